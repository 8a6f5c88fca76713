/*
 * One item of a code table (dictionary): its stored code, its name and display label, its id and
 * its parent's id in a tree dictionary, its level and sort order, and, once a tree is built, its
 * parent and children and whether the tree view shows it expanded.
 */
package dictionary;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class CodeEntry implements Serializable {
    /** A mode shared by all entries: the fixed-value fragment holds it at 1 while it is open. */
    public static int state;

    public String name;
    public String code;
    public String label;
    public long id;
    public long parentId;
    public int level;
    public int sortIndex;
    public String shortName;
    public int weight;

    private boolean selectable = true;
    private boolean expanded;
    private transient CodeEntry parent;
    private final ArrayList<CodeEntry> children = new ArrayList<>();
    private Extra extra;

    public CodeEntry(String name, String code, String label) {
        this(name, code, label, 0, -1, 0, 0);
    }

    public CodeEntry(String name, String code, String label, long id) {
        this(name, code, label, id, -1, 0, 0);
    }

    public CodeEntry(String name, String code, String label, long id, long parentId, int level) {
        this(name, code, label, id, parentId, level, 0);
    }

    public CodeEntry(String name, String code, String label, long id, long parentId, int level, int sortIndex) {
        this.name = name;
        this.code = code;
        this.label = label;
        this.id = id;
        this.parentId = parentId;
        this.level = level;
        this.sortIndex = sortIndex;
    }

    public CodeEntry(String name, String code, String label, boolean selectable, long id, long parentId, int level, int sortIndex) {
        this(name, code, label, id, parentId, level, sortIndex);
        this.selectable = selectable;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getKey() {
        return code;
    }

    public String getId() {
        return String.valueOf(id);
    }

    public int getLevel() {
        return level;
    }

    /** The label, or the name where there is none. */
    public String getDisplayName() {
        return TextUtils.isEmpty(label) ? name : label;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public CodeEntry getParent() {
        return parent;
    }

    public ArrayList<CodeEntry> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public void addChild(CodeEntry child) {
        child.parent = this;
        children.add(child);
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    /** A value that goes with an entry beside its code and name. */
    public static class Extra implements Serializable {
        private final String extraValue;

        public Extra(String extraValue) {
            this.extraValue = extraValue;
        }

        public String getExtraValue() {
            return extraValue;
        }

        @Override
        public String toString() {
            return extraValue == null ? "" : extraValue;
        }
    }
}
