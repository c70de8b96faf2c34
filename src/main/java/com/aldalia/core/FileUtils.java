/*
 * Turns bare names into paths relative to the assets root and reads internal files.
 */
package com.aldalia.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/** Paths of the data files under the assets root. */
public final class FileUtils {

	public static String resolve(String name) {
		return "data/" + name;
	}

	public static String resolveData(String name) {
		return "data/" + name;
	}

	public static String mapPath(String mapFile) {
		return "map/" + mapFile;
	}

	/**
	 * bonusPath("1") gives "map/bonus1.cfg".
	 */
	public static String bonusPath(String index) {
		return "map/bonus" + index + ".cfg";
	}

	public static String decorPath(String bgIndex) {
		return "map/dec" + bgIndex + ".json";
	}

	public static String resolvePath(String name) {
		return "anim/" + name;
	}

	/**
	 * Internal handles resolve against the packaged assets.
	 */
	public static FileHandle read(String path) {
		return Gdx.files.internal(path);
	}

	public static String readString(FileHandle file) {
		// Reads the whole file at once, decoded as UTF-8.
		return file.readString("UTF-8");
	}
}
