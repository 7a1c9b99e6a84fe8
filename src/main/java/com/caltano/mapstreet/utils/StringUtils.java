/*
 * Small string helpers: a null-tolerant emptiness check, a split on a whole separator that drops
 * empty pieces, and a join.
 */
package com.caltano.mapstreet.utils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Splits on the whole separator; empty parts are left out. */
    public static String[] split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int index;
        // For example, "a,,b," split on "," finds matches at 1, 2 and 4 and yields "a" and "b".
        while ((index = text.indexOf(separator, start)) >= 0) {
            // index == start means two separators are adjacent (or one leads), so the empty piece
            // is skipped.
            if (index > start) {
                parts.add(text.substring(start, index));
            }
            start = index + separator.length();
        }
        if (start < text.length()) {
            parts.add(text.substring(start));
        }
        return parts.toArray(new String[0]);
    }

    public static String join(Iterable<String> items, String separator) {
        return String.join(separator, items);
    }
}
