package com.aldalia.actor.anim;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.aldalia.animation.AnimationManager;
import com.aldalia.animation.SimpleAnimation;
import com.aldalia.core.StageManager;
import com.aldalia.device.FakeGL;

/**
 * Effects: animation "g_0" of anim/<name>.json; one-shot ones release themselves, looping ones on finish().
 * Drawing an animation's parts (regions of the shipped sparks1.pack) with their tints and containers.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimDefTest {
	private static final float STEP = StageManager.getFixedStep();

	@BeforeClass
	public static void animationFiles() throws Exception {
		File root = Files.createTempDirectory("anim").toFile();
		new File(root, "anim").mkdir();
		// two frames with no elements: nothing to draw, no atlas to load
		Files.write(new File(root, "anim/fxtest.json").toPath(), ("[{\"name\":\"g_0\",\"originX\":5,\"originY\":5,\"w\":10,\"h\":10,"
				+ "\"frames\":[{\"delay\":1,\"elements\":[]},{\"delay\":1,\"elements\":[]}]}]").getBytes("UTF-8"));
		// -2130706433 is 0x80FFFFFF, half alpha; res_type 2 is a container holding another animation of the file
		Files.write(new File(root, "anim/fxdraw.json").toPath(), ("[" + anim("tint", part("lock", 0, 0, -2130706433) + ","
				+ part("hited", 0, 0, -1) + "," + part("one", 2, 0, -2130706433) + "," + part("hited", 0, 0, -1))
				+ "," + anim("one", part("lock", 0, 0, -1))
				+ "," + anim("nest", part("mid", 2, 100, -1))
				+ "," + anim("mid", part("pair", 2, 10, -1).replace("curFrame:0", "curFrame:1") + "," + part("lock", 0, 1, -1))
				+ "," + anim("pair", part("hited", 0, 50, -1), part("lock", 0, 5, -1) + "," + part("hited", 0, 20, -1))
				+ "," + anim("broken", part("lock", 0, 0, -1) + "," + part("lock", 0, 0, -1).replace("sparks1", "nosuch")) + "]").getBytes("UTF-8"));
		Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(com.badlogic.gdx.Files.class.getClassLoader(),
				new Class[] { com.badlogic.gdx.Files.class }, (proxy, method, args) -> {
					File f = new File(root, (String) args[0]);
					return new FileHandle(f.exists() ? f : new File("src/main/assets", (String) args[0]));
				});
		// textures and the batch on the device's GPU stand-in; graphics and app give default answers
		GdxNativesLoader.load();
		Gdx.gl = Gdx.gl20 = FakeGL.create(GL20.class);
		Gdx.graphics = FakeGL.create(Graphics.class);
		Gdx.app = FakeGL.create(Application.class);
	}

	/** Each frame is its parts, joined by commas. */
	private static String anim(String name, String... frames) {
		String s = "{name:" + name + ",originX:0,originY:0,w:50,h:50,frames:[";
		for (int i = 0; i < frames.length; i++)
			s += (i > 0 ? "," : "") + "{delay:1,elements:[" + frames[i] + "]}";
		return s + "]}";
	}

	/** A region of sparks1.pack (type 0) or a container of the animation named res (type 2) at x. */
	private static String part(String res, int type, int x, int argb) {
		return "{res_dir:sparks1,res_name:" + res + ",res_type:" + type + ",name:e,curFrame:0,x:" + x + ",y:0,w:10,h:10,"
				+ "originX:0,originY:0,scaleX:1,scaleY:1,rotation:0,transMode:0,argb:" + argb + "}";
	}

	/** Draws the animation and gives "x@alpha" of each region drawn, then the batch's alpha. */
	private static String drawn(SimpleAnimation a) {
		List<String> out = new ArrayList<String>();
		SpriteBatch batch = new SpriteBatch() {
			@Override
			public void draw(TextureRegion region, float x, float y) {
				out.add((int) x + "@" + getColor().a);
				super.draw(region, x, y);
			}
		};
		batch.begin();
		a.draw(batch, 1);
		batch.end();
		return out + " " + batch.getColor().a;
	}

	private static int actsUntilRemoved(Group group, ActorButton button, int max) {
		for (int i = 1; i <= max; i++) {
			group.act(STEP);
			if (button.getParent() == null)
				return i;
		}
		return -1;
	}

	@Test
	public void oneShotEffectPlaysItsFramesThenReturnsToThePool() {
		AnimDef def = new AnimDef("fxtest", 1, 4);
		Group group = new Group();
		ActorButton button = def.play(group, 100, 50);
		assertSame(group, button.getParent());
		assertEquals(100, button.getX(), 0);
		assertEquals(50, button.getY(), 0);
		assertEquals(3, actsUntilRemoved(group, button, 10));
		button.release(); // a second release is ignored
		assertSame(button, def.create(0, 0));
		assertNotSame(button, def.create(0, 0));
	}

	@Test
	public void loopingEffectStaysUntilFinished() {
		AnimDef def = new AnimDef("fxtest", 1, 4);
		def.setLooping(true);
		Group group = new Group();
		ActorButton button = def.play(group, 0, 0);
		assertEquals(-1, actsUntilRemoved(group, button, 20));
		button.finish();
		assertTrue(actsUntilRemoved(group, button, 5) > 0);
	}

	@Test
	public void setLoopingOnAnInstanceAndClear() {
		AnimDef def = new AnimDef("fxtest", 1, 4);
		Group group = new Group();
		ActorButton button = def.play(group, 0, 0);
		button.setLooping(true);
		assertEquals(-1, actsUntilRemoved(group, button, 20));
		def.clear();
		assertNull(button.getParent());
	}

	@Test
	public void aTintOnlyDimsItsOwnPart() {
		AnimationManager.load("fxdraw");
		assertEquals("[0@0.5019608, 0@1.0, 0@0.5019608, 0@1.0] 1.0", drawn(new SimpleAnimation("fxdraw", "tint")));
	}

	@Test
	public void nestedContainersDrawEachPartInPlace() {
		AnimationManager.load("fxdraw");
		// nest: mid at 100; mid: pair (its second frame) at 10 and lock at 1; pair's second frame: lock at 5, hited at 20
		assertEquals("[115@1.0, 130@1.0, 101@1.0] 1.0", drawn(new SimpleAnimation("fxdraw", "nest")));
		assertEquals("composed once when built", "[115@1.0, 130@1.0, 101@1.0] 1.0",
				drawn(new SimpleAnimation("fxdraw", "nest", (byte) 2, null, null, true)));
	}

	@Test
	public void aChangeThatFailsKeepsDrawingTheOldAnimation() {
		AnimationManager.load("fxdraw");
		SimpleAnimation a = new SimpleAnimation("fxdraw", "one");
		a.setAnimation("fxdraw", "broken"); // its second part's atlas is missing
		assertEquals("[0@1.0] 1.0", drawn(a));
	}
}
