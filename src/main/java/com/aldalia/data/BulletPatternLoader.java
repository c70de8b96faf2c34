/*
 * Adapts pattern files to the asset manager's callback by returning parsePatterns' array for the
 * handle.
 */
package com.aldalia.data;

import com.badlogic.gdx.files.FileHandle;
import com.aldalia.core.AssetManager.AssetLoadCallback;

final class BulletPatternLoader implements AssetLoadCallback {
    @Override
    public Object load(String fileName, FileHandle handle) {
        return BulletPattern.parsePatterns(handle);
    }
}
