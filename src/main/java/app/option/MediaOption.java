/*
 * Immutable description of one media option: its name, whether it is enabled or required, and its
 * priority.
 */
package app.option;

public final class MediaOption {
    public final String name;
    public final boolean enabled;
    public final boolean required;
    public final int priority;


    public MediaOption(String name, boolean enabled, boolean required) {
        // Priority defaults to 0.
        this(name, enabled, required, 0);
    }

    public MediaOption(String name, boolean enabled, boolean required, int priority) {
        this.name = name;
        this.enabled = enabled;
        this.required = required;
        this.priority = priority;
    }
}
