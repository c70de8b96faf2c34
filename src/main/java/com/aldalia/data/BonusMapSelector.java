package com.aldalia.data;

import com.aldalia.core.AssetManager;

/** Remembers which bonus config (0 or 1) an even level uses, and loads that config's text. */
public class BonusMapSelector {
    private static int index;

    public static final AssetManager.AssetLoadCallback loader = (fileName, file) -> file.readString("UTF-8");

    public static void select(int idx) {
        index = idx;
    }

    public static int current() {
        return index;
    }
}
