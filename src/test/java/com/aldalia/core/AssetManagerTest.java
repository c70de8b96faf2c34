/*
 * Runs the game's AssetManager wrapper with Gdx.files resolving under src/main/assets. A custom
 * callback runs once per file name, and its result is cached even when it is null. unload()
 * forgets a name, so the next load calls the callback again.
 */
package com.aldalia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Custom data goes through the one libGDX AssetManager: loaded once, null results allowed. */
public class AssetManagerTest {

	@BeforeClass
	public static void internalFiles() {
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
				(proxy, method, args) -> new FileHandle(new File("src/main/assets", (String) args[0])));
	}

	@Test(timeout = 10000)
	public void queuedDataLoadsOnceAndToleratesNull() {
		final List<String> calls = new ArrayList<String>();
		AssetManager.AssetLoadCallback callback = (fileName, file) -> {
			calls.add(fileName);
			// Null for names ending in "a", otherwise the name's length, so "data/bb" gives 7.
			return fileName.endsWith("a") ? null : fileName.length();
		};
		AssetManager.queueCustom("data/a", callback);
		AssetManager.queueCustom("data/bb", callback);
		// Queueing "data/a" again adds no third call: calls ends at size 2.
		AssetManager.queueCustom("data/a", callback);
		// update() returns true once the queue is empty; the timeout stops the loop if it never
		// does.
		while (!AssetManager.update()) {
		}
		assertTrue(AssetManager.isFinished());
		assertEquals(100f, AssetManager.getProgress(), 0.001f);
		assertNull(AssetManager.loadCustom("data/a", callback));
		assertEquals(7, AssetManager.loadCustom("data/bb", callback));
		assertEquals(2, calls.size());
	}

	@Test(timeout = 10000)
	public void unloadForgetsTheNameAndIgnoresUnknownOnes() {
		final int[] count = new int[1];
		// The counter gives 1 on the first load and 2 on the reload after unload(), showing the
		// callback ran again.
		AssetManager.AssetLoadCallback callback = (fileName, file) -> ++count[0];
		assertEquals(1, AssetManager.loadCustom("data/c", callback));
		AssetManager.unload("data/c");
		AssetManager.unload("");
		AssetManager.unload("never-queued");
		assertEquals(2, AssetManager.loadCustom("data/c", callback));
	}
}
