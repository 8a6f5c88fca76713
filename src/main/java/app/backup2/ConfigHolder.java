/*
 * Lazily creates one shared instance, rechecking for null inside a lock on the class so concurrent
 * first calls build only one; getConfig returns its ConfigProvider.
 */
package app.backup2;

import config.ConfigProvider;

public class ConfigHolder {
    private static ConfigHolder instance;
    private ConfigProvider config;

    public static ConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null) {
                    instance = new ConfigHolder();
                }
            }
        }
        return instance;
    }
    private ConfigHolder(){}

    public ConfigProvider getConfig() {
        return config;
    }
}
