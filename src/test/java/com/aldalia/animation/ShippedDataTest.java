/*
 * Reads the real assets under src/main/assets through the game's loaders. Gdx.files is swapped for
 * a proxy, so no libGDX backend is started. The tests check three things: every animation element
 * points at an atlas region or a loaded animation, every script event and map step builds an
 * action, and every listed bullet pattern has a bullet type.
 */
package com.aldalia.animation;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.aldalia.c.a.script.ActionScriptLoader;
import com.aldalia.data.ActionStep;
import com.aldalia.data.BulletPattern;

/** The shipped data in src/main/assets reads through the animation, script, map and pattern loaders. */
public class ShippedDataTest {
	private static final File ROOT = new File("src/main/assets");

	@BeforeClass
	public static void internalFiles() {
		// Whatever Files method is called, its first argument is taken as a path under ROOT.
		Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(com.badlogic.gdx.Files.class.getClassLoader(),
				new Class[] { com.badlogic.gdx.Files.class }, (proxy, method, args) -> new FileHandle(new File(ROOT, (String) args[0])));
	}

	private static boolean hasRegion(String atlas, String region) {
		File pack = new File(ROOT, atlas + ".pack");
		// A missing pack returns false, so the assertion message names it instead of a parse
		// exception.
		if (!pack.isFile())
			return false;
		// TextureAtlasData only parses the pack text, with Y flipped, and loads no textures, so no
		// GL context is needed.
		for (TextureAtlasData.Region r : new TextureAtlasData(new FileHandle(pack), new FileHandle(pack.getParentFile()), true).getRegions())
			if (r.name.equals(region))
				return true;
		return false;
	}

	@Test
	public void animationsLoadAndTheirRegionsExist() {
		for (File f : new File(ROOT, "anim").listFiles())
			if (f.getName().endsWith(".json"))
				AnimationManager.load(f.getName().substring(0, f.getName().length() - 5));
		assertNotNull(AnimationManager.findData("airplane", "g_3"));
		// Type 0 elements must be a region of resDir.pack; any other type must name an animation
		// resName in the loaded file resDir.
		for (String key : AnimationManager.getNames())
			for (AnimationManager.ElementData[] frame : AnimationManager.findData(key).elements)
				for (AnimationManager.ElementData e : frame)
					if (e.resType == 0)
						assertTrue(key + ": " + e.resDir + ".pack/" + e.resName, hasRegion(e.resDir, e.resName));
					else
						assertNotNull(key + ": " + e.resDir + "@" + e.resName, AnimationManager.findData(e.resDir, e.resName));
	}

	@Test
	public void everyEventAndMapStepBuilds() throws Exception {
		FileHandle script = new FileHandle(new File(ROOT, "data/eScript.json"));
		ActionScriptLoader loader = new ActionScriptLoader(script);
		for (JsonValue e = new JsonReader().parse(script).get("event").child; e != null; e = e.next)
			assertNotNull(e.getString("eventID"), loader.createAction(e.getString("eventID")));
		for (File f : new File(ROOT, "map").listFiles())
			if (f.getName().endsWith(".map")) {
				ActionStep[] steps = ActionStep.loadAll(new FileHandle(f));
				assertNotNull(f.getName(), steps);
				// Steps must not go down in pos; equal positions pass.
				for (int i = 1; i < steps.length; i++)
					assertTrue(f.getName() + " sorted by pos", steps[i - 1].getPos() <= steps[i].getPos());
				for (ActionStep s : steps)
					assertTrue(f.getName() + " action " + s.getAction(), s.getAction() == null || loader.createAction(s.getAction()) != null);
			}
	}

	@Test
	public void listedBulletPatternsParse() throws Exception {
		// Splitting on whitespace can give a leading empty string, which isEmpty() skips.
		for (String dir : new String[] { "data/", "data/user/" })
			for (String name : new String(Files.readAllBytes(new File(ROOT, dir + "list.txt").toPath()), "UTF-8").split("\\s+"))
				if (!name.isEmpty())
					for (BulletPattern p : BulletPattern.parsePatterns(new FileHandle(new File(ROOT, dir + name))))
						assertNotNull(dir + name + " [" + p.getName() + "] bulletType", p.getBulletType());
	}
}
