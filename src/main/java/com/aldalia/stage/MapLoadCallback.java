/*
 * Asset-load callback that builds the shared stage decoration layer from the loaded decor file,
 * then returns true.
 */
package com.aldalia.stage;

import com.badlogic.gdx.files.FileHandle;
import com.aldalia.core.AssetManager;

/** MapLoad 回调 */
final class MapLoadCallback implements AssetManager.AssetLoadCallback {
	@Override
	public Object load(String fileName, FileHandle fileHandle) {
		StageController.loadDecor(fileHandle);
		return true;
	}
}
