/*
 * Saves and loads numbered slots as one binary file in local storage, with each data holder
 * writing or reading its own part of a single data stream in a fixed order. The stream includes
 * both GameProgress classes. Errors are printed and not passed to the caller.
 */
package com.aldalia.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.EnhanceManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class SaveManager {

	public static interface LoadCallback {
	};

	/**
	 * When the slot file is missing, nothing is read and all state stays as it was.
	 */
	public static void load(final int id, final LoadCallback call) {
		final String name = "sg_game_ld2014_" + id;
		FileHandle file = Gdx.files.local(name);
		if (!file.exists()) {
			file = new FileHandle(new File(Gdx.files.getLocalStoragePath(), name));
		} else {
			// The reads must follow save's write order field for field, or every later value comes
			// from the wrong bytes.
			final DataInputStream input = new DataInputStream(file.read());
			try {
				com.aldalia.data.GameProgress.readState(input);
				com.aldalia.data.AchievementTracker.readState(input);
				EnhanceManager.readState(input);
				GameProgress.load(input);
				// At difficulty 0, reading stops after GameProgress.load; difficulty 1 also reads
				// the level flags; difficulty 2 or more reads the rest.
				if (com.aldalia.data.GameProgress.getDifficulty() >= 1) {
					FlagStore.readLevelFlags(input);
				}
				if (com.aldalia.data.GameProgress.getDifficulty() >= 2) {
					com.aldalia.data.GameProgress.setName(input.readUTF());
					com.aldalia.data.GameProgress.readExtraState(input);
					com.aldalia.data.AchievementTracker.readExtra(input);
					FlagStore.readItemFlags(input);
					com.aldalia.data.GameProgress.setLevel(input.readByte());
					com.aldalia.data.GameProgress.setMusicEnabled(input.readBoolean());
					FlagStore.readBossFlags(input);
					FlagStore.readStageFlags(input);
				}
			} catch (IOException e) {
				// If a read fails part way, the holders read before the failure keep their new
				// values and the rest stay unchanged.
				e.printStackTrace();
				System.out.println("read record: " + id + " error ! ");
			}
			finally {
				StreamUtils.closeQuietly(input);
			}
		}
	}

	public static interface SaveCallback {
	};

	public static void save(final int id, final SaveCallback call) {
		final String filename = "sg_game_ld2014_" + id;
		final FileHandle file = Gdx.files.local(filename);
		// The save is written to a side file, which replaces any earlier save with the same id
		// only once it is complete; a failed write leaves the earlier save whole.
		final FileHandle temp = Gdx.files.local(filename + ".tmp");
		// Writing with append false empties any temp file left from an earlier attempt.
		final DataOutputStream output = new DataOutputStream(temp.write(false));

		try {
			com.aldalia.data.GameProgress.writeState(output);
			com.aldalia.data.AchievementTracker.writeState(output);
			EnhanceManager.writeState(output);
			GameProgress.save(output);
			// Every block is written whatever the difficulty; load decides from the difficulty how
			// many blocks to read back.
			FlagStore.writeLevelFlags(output);

			output.writeUTF(com.aldalia.data.GameProgress.getName());
			com.aldalia.data.GameProgress.writeExtraState(output);
			AchievementTracker.writeExtra(output);
			FlagStore.writeItemFlags(output);
			output.writeByte(com.aldalia.data.GameProgress.getLevel());
			output.writeBoolean(com.aldalia.data.GameProgress.isMusicEnabled());
			FlagStore.writeBossFlags(output);
			FlagStore.writeStageFlags(output);
			// Closing before the rename pushes all buffered bytes into the temp file, so the
			// renamed file is complete.
			output.close();
			if (!temp.file().renameTo(file.file()))
				throw new IOException("cannot replace " + filename);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("write record: " + id + " error !");
		}
		finally {
			// Also closes the stream when a write fails part way; closing an already closed stream
			// here does nothing.
			StreamUtils.closeQuietly(output);
		}
	}
}
