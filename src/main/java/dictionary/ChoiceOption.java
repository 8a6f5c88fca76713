/*
 * One option of a choice list: the value stored, the label shown, and optionally a key and an
 * extra value; options of a tree list also keep their level, children and expanded state.
 */
package dictionary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoiceOption implements Serializable {
    private final String key;
    private final String value;
    private final String label;
    private final String extra;
    private int level;
    private boolean expanded;
    private final List<ChoiceOption> children = new ArrayList<>();

    public ChoiceOption(String value, String label) {
        this(value, value, label, "");
    }

    public ChoiceOption(String key, String value, String label, String extra) {
        this.key = key;
        this.value = value;
        this.label = label;
        this.extra = extra;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getExtra() {
        return extra;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<ChoiceOption> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    @Override
    public String toString() {
        return label;
    }
}
