package com.android.lib.util.meta;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Stand-in for the helper library's manifest reader: application meta-data as text, "" when missing. */
public class MetaDataUtil {
    public static String getMetaData(Context context, String key) {
        try {
            Bundle b = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object v = b == null ? null : b.get(key);
            return v == null ? "" : v.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
