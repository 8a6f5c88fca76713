/*
 * A folder under the image folder that holds several local imagery data sets, each in a folder
 * of its own.
 */
package entries;

import java.util.ArrayList;

public class GroupEntry {

    private final String name;
    private final ArrayList<LayerEntry> entries;

    public GroupEntry(String name, ArrayList<LayerEntry> entries) {
        this.name = name;
        this.entries = entries;
    }

    public String getName() {
        return name;
    }

    public ArrayList<LayerEntry> getEntries() {
        return entries;
    }
}
