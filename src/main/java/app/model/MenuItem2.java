/*
 * Describes one menu entry with a number, name, description, target URL and a JSON object of
 * extras, all fixed at construction. The enabled flag is its only mutable state.
 */
package app.model;

import org.json.JSONObject;

public class MenuItem2 {
    private String description;
    /**
     * New items start enabled, and only setEnabled can turn them off.
     */
    private boolean enabled = true;
    private JSONObject extras;
    private String name;
    private int number;
    private String url;

    /**
     * The extra parameter is stored as the extras object itself.
     */
    public MenuItem2(int number, String name, String description, String url, JSONObject extra) {
        this.number = number;
        this.name = name;
        this.description = description;
        this.url = url;
        this.extras = extra;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public JSONObject getExtras() {
        return this.extras;
    }

    public String getUrl() {
        return this.url;
    }

    public int getNumber() {
        return this.number;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
