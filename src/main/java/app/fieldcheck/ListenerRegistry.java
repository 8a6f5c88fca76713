/*
 * Keeps one process-wide list of ChangeListeners, adding each listener at most once.
 */
package app.fieldcheck;

import app.listener.ChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听器注册表
 */
public class ListenerRegistry {

    private static ListenerRegistry instance = new ListenerRegistry();

    private List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void addListener(ChangeListener listener) {
        // contains relies on the listener's equals, so an equal listener is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public List<ChangeListener> getListeners() {
        // Returns the internal list itself, so callers see later additions.
        return listeners;
    }
}
