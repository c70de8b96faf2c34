package com.android.lib;

import android.util.Log;

/** Stand-in for the helper library's log: writes to android.util.Log while enabled. */
public class LogUtil {
    private static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void error(String msg) {
        if (enabled) Log.e("LogUtil", msg);
    }

    public static void info(String msg) {
        if (enabled) Log.i("LogUtil", msg);
    }
}
