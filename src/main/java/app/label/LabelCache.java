/*
 * The label items of a layer's label tree in order: each one's text is kept by a LabelRenderer at
 * the item's index here.
 */
package app.label;

import java.util.ArrayList;
import java.util.List;

public class LabelCache {
    private final List<LabelItem> items = new ArrayList<>();

    void add(LabelItem item) {
        items.add(item);
    }

    int indexOf(LabelItem item) {
        return items.indexOf(item);
    }

    List<LabelItem> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
    }
}
