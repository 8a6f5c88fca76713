/*
 * Holds the single shared registry, reached through getInstance. It maps names to form adapters
 * and form modules, comparing names without regard to case. Names are upper-cased both on
 * registration and on lookup. An unknown name falls back to the configured default. The registry
 * also keeps a shared ActionHandler config.
 */
package app.form2;

import java.util.HashMap;

import app.form3.ActionHandler;

public class FormAdapterManager {
    private HashMap<String, BaseFormAdapter> adapters;

    private HashMap<String, FormModule> modules;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static FormAdapterManager instance = new FormAdapterManager();

    private BaseFormAdapter defaultAdapter;

    private FormModule defaultModule;

    private ActionHandler config;

    private FormAdapterManager() {
        adapters = new HashMap<>();
        modules = new HashMap<>();
    }

    /**
     * Example: getModule("survey") looks up "SURVEY". If nothing is found there, defaultModule is
     * returned, which stays null until setDefaultModule is called.
     */
    public FormModule getModule(String name) {
        if (name != null) {
            name = name.toUpperCase();
        }
        FormModule adapter = modules.get(name);

        if (adapter == null) {
            adapter = defaultModule;
        }
        return adapter;
    }

    /**
     * Falls back to defaultAdapter when nothing is stored under the upper-cased name.
     */
    public BaseFormAdapter getAdapter(String name) {
        if (name != null) {
            name = name.toUpperCase();
        }
        BaseFormAdapter adapter = adapters.get(name);

        if (adapter == null) {
            adapter = defaultAdapter;
        }
        return adapter;
    }

    @Deprecated
    public void registerAdapter(String name, FormAdapter adapter) {
        if (name != null) {
            name = name.toUpperCase();
        }

        // A null adapter is ignored, leaving any earlier entry in place. A non-null adapter is
        // wrapped in DelegatingFormAdapter and replaces any earlier entry with the same
        // upper-cased name. A null name is stored under HashMap's null key.
        if (adapter != null) {
            this.adapters.put(name, new DelegatingFormAdapter(adapter));
        }
    }

    public static FormAdapterManager getInstance() {
        return instance;
    }

    /**
     * Called before a form value changes. The registry keeps no per-value state (adapters and
     * modules stay registered), so there is nothing to clear.
     */
    public void reset() {
    }

    public SchemaManager getDefaultCallback() {
        return null;
    }

    public FormModule getDefaultModule() {
        return defaultModule;
    }

    public void setDefaultModule(FormModule defaultModule) {
        this.defaultModule = defaultModule;
    }

    public ActionHandler getConfig() {
        return config;
    }

    public void setConfig(ActionHandler config) {
        this.config = config;
    }
}
