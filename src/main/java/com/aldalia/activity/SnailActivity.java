/*
 * Entry activity that runs MainActivity's setup and then initialises UUAD with this activity, so
 * UUAD.init always runs after the parent's onCreate has finished.
 */
package com.aldalia.activity;

import android.os.Bundle;

import com.aldalia.main.MainActivity;
import com.yt.uu.api.UUAD;

public class SnailActivity extends MainActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //------------------------------------------------------------ Init Sdk Here
        UUAD.init(this);
    }
}
