/*
 * Treats null and zero-length text alike as empty; whitespace-only text is not empty.
 */
package net.dravator.brilenor.cydarex;

/**
 * String checks used by the video editor and the screens.
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
