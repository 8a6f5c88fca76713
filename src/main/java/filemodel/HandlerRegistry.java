/*
 * Holds one process-wide table of file handlers keyed by name, created lazily on the first
 * getInstance call. Names are upper-cased both when stored and when looked up, so matching ignores
 * case. A null name and an empty name share one entry.
 */
package filemodel;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {
    private static volatile HandlerRegistry instance;
    private Map<String, FileHandler> handlers = new HashMap<>();
    private FileHandler defaultHandler;
    private DivisionManager listener;

    private HandlerRegistry() {
    }

    public static HandlerRegistry getInstance() {
        // The outer test skips locking once the instance exists. The inner test stops two racing
        // first callers from both creating one.
        if (instance == null) {
            synchronized (HandlerRegistry.class) {
                if (instance == null) {
                    instance = new HandlerRegistry();
                }
            }
        }
        return instance;
    }

    public FileHandler getHandler(String name) {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        FileHandler handler = handlers.get(name.toUpperCase());
        // Unknown names fall back to the default handler, which stays null until setDefaultHandler
        // is called.
        if (handler == null) {
            return defaultHandler;
        } else {
            return handler;
        }
    }

    public void putHandler(String name, FileHandler handler) {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        handlers.put(name.toUpperCase(), handler);
    }

    public void setFocusListener(DivisionManager listener) {
        this.listener = listener;
    }

    public void setDefaultHandler(FileHandler fileHandler) {
        defaultHandler = fileHandler;
    }
}
