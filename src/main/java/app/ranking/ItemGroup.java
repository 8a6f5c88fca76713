/*
 * Groups RankedItem entries under a name and an index range. It can stamp a rank on every item,
 * sort the items by priority and look one up by priority. sortItems reorders the caller's list in
 * place, so findByPriority sees whatever order the last sort left.
 */
package app.ranking;

import java.util.Collections;
import java.util.List;

public class ItemGroup {
    private int endIndex;
    private List<RankedItem> items;
    private String name;
    private int startIndex;

    public ItemGroup() {
        // The no-argument form starts both indices at -1 and leaves the name and items null.
        this.startIndex = -1;
        this.endIndex = -1;
    }

    public ItemGroup(String name, int startIndex, int endIndex, List<RankedItem> plans) {
        this.name = name;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.items = plans;
    }

    private List<RankedItem> assignRank(List<RankedItem> data, int rank) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        for (RankedItem item : data) {
            item.setRank(rank);
        }
        return data;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public String getName() {
        return this.name;
    }

    public List<RankedItem> getItems() {
        return this.items;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public List<RankedItem> sortItems(int rank) {
        if (this.items == null || this.items.isEmpty()) {
            return null;
        }
        this.items = assignRank(this.items, rank);
        Collections.sort(this.items);
        // Priorities 3, 1, 2 sort to 1, 2, 3. A rank of 2 reverses them to 3, 2, 1, while any
        // other rank keeps ascending order.
        if (rank == 2) {
            Collections.reverse(this.items);
        }
        return this.items;
    }

    public RankedItem findByPriority(int priority) {
        if (this.items == null || this.items.isEmpty()) {
            return null;
        }
        for (RankedItem item : this.items) {
            if (item.getPriority() == priority) {
                return item;
            }
        }
        return null;
    }
}
