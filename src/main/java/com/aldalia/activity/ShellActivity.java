/*
 * Base activity over libGDX's AndroidApplication that publishes itself as a static context,
 * switches logging on or off, and starts and pauses Umeng analytics along with the activity
 * lifecycle.
 */
package com.aldalia.activity;

import android.content.Context;
import android.os.Bundle;

import com.android.lib.LogUtil;
import com.android.lib.app.AppInfo;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.umeng.UmengImpl;

public class ShellActivity extends AndroidApplication {
    /**
     * Holds the most recently created activity; stays null until an onCreate gets past
     * super.onCreate.
     */
    private static Context appContext = null;
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);

            appContext = this;

            LogUtil.setEnabled(AppInfo.isDebuggable(this));
            // This second call overrides the first, so only AppInfo.isDebug() decides whether
            // logging is on.
            LogUtil.setEnabled(AppInfo.isDebug());

            UmengImpl.init(this);
            UmengImpl.OnlineConfig.init(this);

            initExtras();
        } catch (Exception ex) {
            LogUtil.error("=====ShellActivity::onCreate() err====" + ex.toString());
        }
    }

    private void initExtras() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        UmengImpl.Analytics.onResume(this);
    }

    @Override
    protected void onPause() {
        // The analytics pause is reported before the framework pause runs.
        UmengImpl.Analytics.onPause(this);

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
