package com.android.lib;

import android.util.Log;

/** Stand-in for the helper library's start hook; nothing to set up here. */
public class xyz {
    public static void init() {
        Log.i("xyz", "init");
    }
}
