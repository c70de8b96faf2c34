/*
 * Asset-load callback that LoadStage registers for its script file. Each load wraps the given file
 * handle in a new ActionScriptLoader and returns it as the loaded asset.
 */
package com.aldalia.ui;

import com.badlogic.gdx.files.FileHandle;
import com.aldalia.core.AssetManager;
import com.aldalia.c.a.script.ActionScriptLoader;

class PackLoaderFactory implements AssetManager.AssetLoadCallback {

    final LoadStage stage;

    PackLoaderFactory(LoadStage stage) {
        this.stage = stage;
    }

    @Override
    public Object load(String key, FileHandle file) {

        return new ActionScriptLoader(file);
    }
}
