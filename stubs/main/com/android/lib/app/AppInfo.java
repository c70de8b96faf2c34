package com.android.lib.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

/** Stand-in for the helper library's app info: the manifest's debuggable flag, and whether a debugger is attached. */
public class AppInfo {
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return Debug.isDebuggerConnected();
    }
}
