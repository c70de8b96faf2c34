/*
 * Each call only logs a line to android.util.Log; nothing is sent.
 */
package com.umeng;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Umeng analytics wrapper: records its calls to the log. */
public class UmengImpl {
    public static void init(Context context) {
        Log.i("Umeng", "init");
    }

    public static class OnlineConfig {
        public static void init(Context context) {
            Log.i("Umeng", "online config init");
        }
    }

    public static class Analytics {
        public static void onResume(Context context) {
            Log.i("Umeng", "resume " + context.getClass().getSimpleName());
        }

        public static void onPause(Context context) {
            Log.i("Umeng", "pause " + context.getClass().getSimpleName());
        }
    }
}
