package com.android.lib;

/** Stand-in for the helper library's string test. */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
