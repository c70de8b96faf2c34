package com.yt.uu.api;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the ad SDK: shows no ads, records its start to the log. */
public class UUAD {
    public static void init(Activity activity) {
        Log.i("UUAD", "init " + activity.getClass().getSimpleName());
    }
}
