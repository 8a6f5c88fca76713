/*
 * Holds one process-wide flag for whether GPS averaging is on, so the checkbox choice carries over
 * to later panel instances.
 */
package app.dialog3;

public class AvgModeStore {// 均值浮动框开关存类，全局只存一个值
    private static AvgModeStore instance = null;

    private boolean enabled = false;

    public static AvgModeStore getInstance() {
        if (instance == null) {
            synchronized (AvgModeStore.class) {
                instance = new AvgModeStore();
            }
        }
            return instance;
    }

    private AvgModeStore() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
