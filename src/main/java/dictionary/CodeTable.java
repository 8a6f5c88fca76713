/*
 * A code table: the entries of one dictionary, looked up by code or by name, and arranged as a
 * tree by each entry's parent id where the dictionary is a tree. The markers NONE, EMPTY,
 * NO_PARENT and TOO_LARGE stand for a lookup that found no table, found no entries, found no
 * value in a cascade's parent field, or found more entries than a list can show.
 */
package dictionary;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CodeTable {
    public static final CodeTable NONE = new CodeTable("", "");
    public static final CodeTable EMPTY = new CodeTable("", "");
    public static final CodeTable NO_PARENT = new CodeTable("", "");
    public static final CodeTable TOO_LARGE = new CodeTable("", "");

    private final String name;
    private final String description;
    private String codeColumn = "";
    private String labelColumn = "";
    private final ArrayList<CodeEntry> entries = new ArrayList<>();
    private final Map<String, CodeEntry> byCode = new HashMap<>();
    private ArrayList<CodeEntry> rootNodes;
    /** The tree's root (id 0, level 0): the top entries are its children. */
    private final CodeEntry root = new CodeEntry("", null, "", 0, -1, 0);

    public CodeTable(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public CodeTable(String name, String description, String codeColumn, String labelColumn) {
        this(name, description);
        this.codeColumn = codeColumn;
        this.labelColumn = labelColumn;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCodeColumn() {
        return codeColumn;
    }

    public String getLabelColumn() {
        return labelColumn;
    }

    public void addEntry(CodeEntry entry) {
        entries.add(entry);
        if (entry.code != null && !byCode.containsKey(entry.code)) {
            byCode.put(entry.code, entry);
        }
        rootNodes = null;
    }

    public ArrayList<CodeEntry> getEntries() {
        return entries;
    }

    /** The entry stored under this code, or null. */
    public CodeEntry getEntry(String code) {
        return code == null ? null : byCode.get(code);
    }

    /** The first entry with this name, or null. */
    public CodeEntry findByName(String name) {
        for (CodeEntry entry : entries) {
            if (TextUtils.equals(entry.name, name)) {
                return entry;
            }
        }
        return null;
    }

    /** The entry of this code once the tree is built, so that it knows its parent and children. */
    public CodeEntry getTreeEntry(String code) {
        getRootNodes();
        return getEntry(code);
    }

    /** The top entries of the tree, children of the root: those whose parent id matches no entry's id. */
    public ArrayList<CodeEntry> getRootNodes() {
        if (rootNodes == null) {
            Map<Long, CodeEntry> byId = new HashMap<>();
            for (CodeEntry entry : entries) {
                entry.getChildren().clear();
                byId.put(entry.id, entry);
            }
            root.getChildren().clear();
            rootNodes = root.getChildren();
            for (CodeEntry entry : entries) {
                CodeEntry parent = entry.parentId == entry.id ? null : byId.get(entry.parentId);
                if (parent == null) {
                    root.addChild(entry);
                } else {
                    parent.addChild(entry);
                }
            }
        }
        return rootNodes;
    }

    @Override
    public String toString() {
        return TextUtils.isEmpty(description) ? name : description;
    }
}
