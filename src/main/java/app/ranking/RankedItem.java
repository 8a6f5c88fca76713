/*
 * Holds a code, a label and a priority, plus a rank that is set later by the group that sorts it.
 * Ordering uses priority alone.
 */
package app.ranking;

public class RankedItem implements Comparable<RankedItem> {
    private String code;
    private String label;
    private int priority;
    private int rank;

    public RankedItem(String code, int priority, String label) {
        this.code = code;
        this.priority = priority;
        this.label = label;
    }

    public RankedItem() {
    }

    @Override
    public int compareTo(RankedItem item) {
        // Integer.compare avoids the overflow that subtracting priorities could cause near
        // Integer.MIN_VALUE.
        return Integer.compare(this.priority, item.getPriority());
    }

    public String getLabel() {
        return this.label;
    }

    public String getCode() {
        return this.code;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
