package com.aldalia.data;

import com.badlogic.gdx.files.FileHandle;
import com.aldalia.core.AssetManager;

/**
 * Asset callback returning ActionStep.loadAll's array for the handle; the name argument is unused.
 */
final class ActionStepLoader implements AssetManager.AssetLoadCallback {
	@Override
	public Object load(String name, FileHandle handle) {
		return ActionStep.loadAll(handle);
	}
}
