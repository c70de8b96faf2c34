package com.aldalia.core;

import com.badlogic.gdx.utils.JsonValue;

import java.util.regex.Pattern;

/** String helpers for the script and animation loaders. */
public final class StringUtils {

	/** Splits on the literal delimiter; null for a null or empty string. */
	public static String[] split(String s, String delim) {
		if (s == null || s.isEmpty()) {
			return null;
		}
		return s.split(Pattern.quote(delim));
	}

	/** Each child's string value; null for null. */
	public static String[] toStringArray(JsonValue value) {
		if (value == null) {
			return null;
		}
		String[] result = new String[value.size];
		int i = 0;
		for (JsonValue child = value.child; child != null; child = child.next) {
			result[i++] = child.asString();
		}
		return result;
	}
}
