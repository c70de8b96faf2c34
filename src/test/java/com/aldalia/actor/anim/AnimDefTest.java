package com.aldalia.actor.anim;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.aldalia.core.StageManager;

/** Effects: animation "g_0" of anim/<name>.json; one-shot ones release themselves, looping ones on finish(). */
public class AnimDefTest {
	private static final float STEP = StageManager.getFixedStep();

	@BeforeClass
	public static void animationFiles() throws Exception {
		File root = Files.createTempDirectory("anim").toFile();
		new File(root, "anim").mkdir();
		// two frames with no elements: nothing to draw, no atlas to load
		Files.write(new File(root, "anim/fxtest.json").toPath(), ("[{\"name\":\"g_0\",\"originX\":5,\"originY\":5,\"w\":10,\"h\":10,"
				+ "\"frames\":[{\"delay\":1,\"elements\":[]},{\"delay\":1,\"elements\":[]}]}]").getBytes("UTF-8"));
		Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(com.badlogic.gdx.Files.class.getClassLoader(),
				new Class[] { com.badlogic.gdx.Files.class },
				(proxy, method, args) -> new FileHandle(new File(root, (String) args[0])));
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
}
