/*
 * Emptiness checks for any CharSequence, with null counted as empty.
 */
package com.selvovel.glxss.common.utils;

public class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
