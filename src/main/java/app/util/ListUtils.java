/*
 * Null-safe helpers for lists: the empty check, and splitting text into a list and joining a list
 * into text around a separator.
 */
package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Empty or null text gives an empty list; otherwise the pieces between separators, in order.
     */
    public static List<String> split(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(text.split(java.util.regex.Pattern.quote(separator))));
    }

    public static String join(Collection<?> list, String separator) {
        if (isEmpty(list)) {
            return "";
        }
        return TextUtils.join(separator, list);
    }
}
