/*
 * Holds a named, indexed menu group with a code and a label. Its child MenuItem2 list is attached
 * after construction and is the only value that can change.
 */
package app.model;

import java.util.List;

public class MenuGroup {
    private String code;
    /**
     * Null until setChildren is called, and the list is stored exactly as it was passed in.
     */
    private List<MenuItem2> children;
    private String label;
    private int index;
    private String name;

    public MenuGroup(String name, int index, String code, String label) {
        this.name = name;
        this.index = index;
        this.code = code;
        this.label = label;
    }

    public String getName() {
        return this.name;
    }

    public List<MenuItem2> getChildren() {
        return this.children;
    }

    public int getIndex() {
        return this.index;
    }

    public String getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }

    public void setChildren(List<MenuItem2> children) {
        this.children = children;
    }
}
