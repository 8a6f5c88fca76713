/*
 * Stand-in for the maker's native engine (the libraries that nativelibs.NativeLibraries loads),
 * run under Robolectric as shadows of the own classes that declare the natives. This file: the
 * table of "native pointers". Each engine object gets a non-zero long handle, the same for the
 * same object, and is looked up by it; free drops a handle (its object may still be held by a
 * parent, as a ring is by its polygon).
 */
package nativeengine;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Handles {
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final Map<Object, Long> handles = new IdentityHashMap<>();
    private static long next = 0x10000;

    private Handles() {
    }

    public static synchronized long of(Object o) {
        if (o == null) return 0;
        Long h = handles.get(o);
        if (h == null) {
            h = next++;
            handles.put(o, h);
            objects.put(h, o);
        }
        return h;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(long handle) {
        return (T) objects.get(handle);
    }

    public static synchronized void free(long handle) {
        Object o = objects.remove(handle);
        if (o != null) handles.remove(o);
    }
}
