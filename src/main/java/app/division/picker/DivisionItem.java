/*
 * One entry of the division tree that TreeListAdapter lists: its name, its administrative level,
 * its parent and its children, and whether it is expanded. A root has no parent; the depth counts
 * the parents above it. An entry whose children have been loaded and are none is a leaf.
 */
package app.division.picker;

import java.util.ArrayList;
import java.util.List;

public class DivisionItem {

    private String name;

    private int level;

    private DivisionItem parent;

    private List<DivisionItem> children = new ArrayList<>();

    private boolean childrenLoaded;

    private boolean expanded;

    public DivisionItem(String name, int level) {
        this.name = name;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public DivisionItem getParent() {
        return parent;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public int getDepth() {
        int depth = 0;
        for (DivisionItem p = parent; p != null; p = p.parent) {
            depth++;
        }
        return depth;
    }

    public List<DivisionItem> getChildren() {
        return children;
    }

    /**
     * Marks the children as loaded, even when the list is empty or null, and makes this entry
     * their parent.
     */
    public void setChildren(List<DivisionItem> children) {
        this.children = children == null ? new ArrayList<DivisionItem>() : children;
        this.childrenLoaded = true;
        for (DivisionItem child : this.children) {
            child.parent = this;
        }
    }

    public void addChild(DivisionItem child) {
        child.parent = this;
        children.add(child);
    }

    public boolean isChildrenLoaded() {
        return childrenLoaded;
    }

    public boolean isLeaf() {
        return childrenLoaded && children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
