/*
 * Asset-load callback that LoadStage registers for its data entry. The load ignores the key and
 * file, calls LevelMapNames.loadDatabase, and returns true as the loaded value.
 */
package com.aldalia.ui;

import com.badlogic.gdx.files.FileHandle;
import com.aldalia.core.AssetManager;
import com.aldalia.data.LevelMapNames;

class ScriptLoadCallback implements AssetManager.AssetLoadCallback {

    final LoadStage stage;

    ScriptLoadCallback(LoadStage stage) {
        this.stage = stage;
    }

    @Override
    public Object load(String key, FileHandle file) {

        LevelMapNames.loadDatabase();
        return true;
    }
}
