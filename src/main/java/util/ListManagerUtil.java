/*
 * List helper of the list widgets: whether a list has anything in it (MzListView enters its
 * manager mode only with actions to show).
 */
package util;

import java.util.Collection;

public final class ListManagerUtil {

    private ListManagerUtil() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
