/*
 * Picks the build variant at app start from the RAIDEN_VERSION manifest meta-data value and stores
 * it in static fields. PayApplication calls init once from onCreate, before PaySdk is set up.
 */
package com.aldalia.config;

import android.content.Context;

import com.android.lib.util.meta.MetaDataUtil;
import com.android.lib.xyz;

public class VersionConfig {
    public static enum Version {
        VER_SKYMOBI_ZHIYIFU,
        VER_SKYMOBI_DAIJI,
        VER_MMBILLING,
    }

    public static Version version = Version.VER_SKYMOBI_ZHIYIFU;
    public static boolean clearData = false;

    public static boolean mmBilling = Boolean.FALSE;
    public static boolean adsEnabled = Boolean.TRUE;

    public static void init(Context context) {
        readVersion(context);

        xyz.init();
    }

    private static void readVersion(Context context) {
        // Matching ignores case; a value matching none of the four codes keeps the defaults:
        // VER_SKYMOBI_ZHIYIFU with adsEnabled still true, unlike an explicit
        // raiden_skymobi_zhiyifu, which turns ads off.
        String code = MetaDataUtil.getMetaData(context, "RAIDEN_VERSION");
        if (code.equalsIgnoreCase("raiden_skymobi_zhiyifu")) {
            VersionConfig.adsEnabled = Boolean.FALSE;
            VersionConfig.version = Version.VER_SKYMOBI_ZHIYIFU;
        } else if (code.equalsIgnoreCase("raiden_skymobi_daiji")) {
            VersionConfig.version = Version.VER_SKYMOBI_DAIJI;
        } else if (code.equalsIgnoreCase("raiden_mmbilling")) {
            VersionConfig.mmBilling = Boolean.TRUE;
            VersionConfig.adsEnabled = Boolean.FALSE;
            VersionConfig.version = Version.VER_MMBILLING;
        } else if (code.equalsIgnoreCase("raiden_skymobi_daiji_clear")) {
            // The _clear code reuses the daiji version and only adds clearData = true.
            VersionConfig.version = Version.VER_SKYMOBI_DAIJI;
            VersionConfig.clearData = true;
        }
    }
}
