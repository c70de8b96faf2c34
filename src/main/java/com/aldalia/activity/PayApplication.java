/*
 * Sets up app-wide configuration when the process starts: VersionConfig reads the build variant
 * first, then PaySdk is initialised with the application context.
 */
package com.aldalia.activity;

import android.app.Application;
import android.content.Context;

import com.pay.PaySdk;
import com.aldalia.config.VersionConfig;

public class PayApplication extends Application {

    private void initPaySdk(Context context) {
        PaySdk.init(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        VersionConfig.init(getApplicationContext());

        initPaySdk(getApplicationContext());
    }
}
