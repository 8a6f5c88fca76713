/*
 * A named dictionary (a domain of FL_SYS_BACKUPDICTS, or a list built in memory): its choice
 * options, and its entries read from the project's meta database, as a flat list or as a tree.
 */
package dictionary;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Dictionary2 {
    public static final String TABLE = "FL_SYS_BACKUPDICTS";

    private final String name;
    private final List<ChoiceOption> options = new ArrayList<>();
    private CodeTable entries;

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

    /** The entries; with tree true, the top entries of the tree, each holding its children. */
    public ArrayList<CodeEntry> getEntries(boolean tree) {
        return tree ? table().getRootNodes() : table().getEntries();
    }

    public CodeEntry findByCode(String code) {
        return table().getEntry(code);
    }

    /** Adds the entry, and with save true writes it into the dictionary table. */
    public void addEntry(CodeEntry entry, boolean save) {
        if (save) {
            DataFileRegistry.insertEntry(name, entry);
            refresh();
        } else {
            table().addEntry(entry);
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
