/*
 * A named dictionary (a domain of FL_SYS_BACKUPDICTS, or a list built in memory): its choice
 * options, and its entries read from the project's meta database as a tree under a root;
 * the options can be arranged as the entries' tree for the multiple-choice panel.
 */
package dictionary;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Dictionary2 {
    public static final String TABLE = "FL_SYS_BACKUPDICTS";

    private final String name;
    private final List<ChoiceOption> options = new ArrayList<>();
    private CodeTable entries;
    /** The options as a tree (top options holding their children), built by prepareItems. */
    private List<ChoiceOption> rootOptions;

    public Dictionary2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The code table that a field bound to this dictionary names in its S_CODETABLEPK. */
    public String getPrimaryKey() {
        return TABLE;
    }

    /** The condition that selects this dictionary's rows. */
    public String getWhereClause() {
        return "C_DOMAINNAME='" + String.valueOf(name).replace("'", "''") + "'";
    }

    public void add(ChoiceOption option) {
        options.add(option);
    }

    public List<ChoiceOption> getOptions() {
        return options;
    }

    public ChoiceOption getOption(String value) {
        for (ChoiceOption option : options) {
            if (TextUtils.equals(option.getValue(), value)) {
                return option;
            }
        }
        return null;
    }

    /** The options whose label or value holds the text, ignoring case; all of them for no text. */
    public static List<ChoiceOption> filter(List<ChoiceOption> options, String text) {
        if (TextUtils.isEmpty(text)) {
            return options;
        }
        String query = text.toLowerCase();
        List<ChoiceOption> result = new ArrayList<>();
        for (ChoiceOption option : options) {
            if (String.valueOf(option.getLabel()).toLowerCase().contains(query)
                    || String.valueOf(option.getValue()).toLowerCase().contains(query)) {
                result.add(option);
            }
        }
        return result;
    }

    /**
     * Arranges the options as the dictionary's entries are arranged: an option goes under the
     * option of its entry's parent code, and options with no such parent are the top ones.
     */
    public void prepareItems() {
        Map<String, ChoiceOption> byValue = new HashMap<>();
        for (ChoiceOption option : options) {
            option.getChildren().clear();
            byValue.put(option.getValue(), option);
        }
        getEntries(true);
        List<ChoiceOption> roots = new ArrayList<>();
        for (ChoiceOption option : options) {
            CodeEntry entry = findByCode(option.getValue());
            CodeEntry parentEntry = entry == null ? null : entry.getParent();
            ChoiceOption parent = parentEntry == null ? null : byValue.get(parentEntry.getCode());
            if (parent == null || parent == option) {
                roots.add(option);
            } else {
                parent.getChildren().add(option);
            }
        }
        for (ChoiceOption root : roots) {
            setLevels(root, 0);
        }
        rootOptions = roots;
    }

    private static void setLevels(ChoiceOption option, int level) {
        option.setLevel(level);
        for (ChoiceOption child : option.getChildren()) {
            setLevels(child, level + 1);
        }
    }

    /** The top options of the tree that prepareItems built; all options before it ran. */
    public List<ChoiceOption> getVisibleNodes() {
        return rootOptions == null ? options : rootOptions;
    }

    /** The options that can be picked: those without children. */
    public List<ChoiceOption> getVisibleItems() {
        List<ChoiceOption> result = new ArrayList<>();
        for (ChoiceOption option : options) {
            if (!option.hasChildren()) {
                result.add(option);
            }
        }
        return result;
    }

    public boolean isEmpty() {
        return options.isEmpty() && getEntries(false).isEmpty();
    }

    /** Reads the entries again on the next call. */
    public void refresh() {
        entries = null;
    }

    private CodeTable table() {
        if (entries == null) {
            entries = DataFileRegistry.loadCodeTable(name, TABLE, getWhereClause());
        }
        return entries;
    }

    /** The top entries of the tree (the root's children), each holding its children, either way. */
    public ArrayList<CodeEntry> getEntries(boolean tree) {
        return table().getRootNodes();
    }

    public CodeEntry findByCode(String code) {
        return table().getEntry(code);
    }

    /** Adds an entry that the caller has written; with tree true it is placed in the tree at once. */
    public void addEntry(CodeEntry entry, boolean tree) {
        table().addEntry(entry);
        if (tree) {
            table().getRootNodes();
        }
    }

    /** Deletes the entry of this id, with its children, from the dictionary table. */
    public void removeItem(long id) {
        DataFileRegistry.deleteEntry(name, id);
        refresh();
    }

    @Override
    public String toString() {
        return name;
    }
}
