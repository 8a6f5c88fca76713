/*
 * Keeps one process-wide list of ExportPlugins, adding each listener at most once.
 */
package app.fieldcheck;

import app.plugin.ExportPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听器注册表
 */
public class ListenerRegistry {

    private static ListenerRegistry instance = new ListenerRegistry();

    private List<ExportPlugin> listeners = new ArrayList<ExportPlugin>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void addListener(ExportPlugin listener) {
        // contains relies on the listener's equals, so an equal listener is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public List<ExportPlugin> getListeners() {
        // Returns the internal list itself, so callers see later additions.
        return listeners;
    }
}
