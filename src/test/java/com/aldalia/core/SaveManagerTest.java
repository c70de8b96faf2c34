/*
 * Checks that SaveManager.save and SaveManager.load round-trip progress through a slot file. It
 * also checks that a save failing mid-write on full storage leaves the previous save readable, and
 * that loading an empty slot changes nothing. Before each test, Gdx.files becomes a proxy: local()
 * returns files in a temporary folder whose write streams count bytes against the shared space
 * field, and every other Files method returns that folder's path. GameProgress is static and
 * shared, so each test sets the fields it later checks.
 */
package com.aldalia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A save written by SaveManager.save reads back through SaveManager.load field for field. */
public class SaveManagerTest {
	/**
	 * The rule gives each test a new empty folder, so a slot file written by one test is never
	 * seen by another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Bytes the storage still takes, or -1 for no limit. */
	int space = -1;

	/**
	 * Gdx.files is a static global, so it is replaced before every test; the anonymous FileHandle
	 * wraps each write stream so that every byte passes through the space check.
	 */
	@Before
	public void localFilesInFolder() {
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
				(proxy, method, args) -> method.getName().equals("local")
						? new FileHandle(new File(folder.getRoot(), (String) args[0])) {
							@Override
							public OutputStream write(boolean append) {
								return new FilterOutputStream(super.write(append)) {
									@Override
									public void write(int b) throws IOException {
										// At zero, each further byte throws the IOException a full
										// device would give; with space set to 10, the eleventh
										// byte of a write fails.
										if (space == 0)
											throw new IOException("No space left on device");
										// A value of -1 means no limit, so only positive values
										// count down.
										if (space > 0)
											space--;
										super.write(b);
									}
								};
							}
						}
						: folder.getRoot().getPath() + "/");
	}

	@Test
	public void saveThenLoadRestoresProgress() {
		com.aldalia.data.GameProgress.setName("Ace");
		com.aldalia.data.GameProgress.setLevel((byte) 7);
		com.aldalia.data.GameProgress.setMusicEnabled(true);
		GameProgress.rewardFlags[16] = true;
		// Slot 0 is stored as the file sg_game_ld2014_0 in the folder; the second argument is null
		// in every call here.
		SaveManager.save(0, null);
		assertTrue(new File(folder.getRoot(), "sg_game_ld2014_0").isFile());

		com.aldalia.data.GameProgress.setName("other");
		com.aldalia.data.GameProgress.setLevel((byte) 1);
		com.aldalia.data.GameProgress.setMusicEnabled(false);
		GameProgress.rewardFlags[16] = false;
		SaveManager.load(0, null);

		assertEquals("Ace", com.aldalia.data.GameProgress.getName());
		assertEquals(7, com.aldalia.data.GameProgress.getLevel());
		assertTrue(com.aldalia.data.GameProgress.isMusicEnabled());
		assertTrue(GameProgress.rewardFlags[16]);
	}

	@Test
	public void saveOnFullStorageKeepsTheEarlierSave() {
		com.aldalia.data.GameProgress.setName("Ace");
		SaveManager.save(0, null);
		com.aldalia.data.GameProgress.setName("Bee");
		space = 10; // the storage fills up during the next save
		// The first ten bytes of the "Bee" save go through and then the write throws; the later
		// load must still yield "Ace", so the failed save may not replace the earlier file.
		SaveManager.save(0, null);
		space = -1;

		com.aldalia.data.GameProgress.setName("other");
		SaveManager.load(0, null);
		assertEquals("Ace", com.aldalia.data.GameProgress.getName());
	}

	@Test
	public void loadWithoutSaveKeepsState() {
		com.aldalia.data.GameProgress.setName("kept");
		// Slot 1 was never written in this folder, so load finds no file and must neither change
		// the name nor create the file.
		SaveManager.load(1, null);
		assertEquals("kept", com.aldalia.data.GameProgress.getName());
		assertFalse(new File(folder.getRoot(), "sg_game_ld2014_1").exists());
	}
}
