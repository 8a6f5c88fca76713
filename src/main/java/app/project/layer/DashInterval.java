/*
 * One interval of a dashed line's pattern: its place in the pattern, its length and whether it is
 * drawn (a dash) or left empty (a gap).
 */
package app.project.layer;

public class DashInterval {
    private int index;
    private double interval;
    private boolean solidLine;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getInterval() {
        return interval;
    }

    public void setInterval(double interval) {
        this.interval = interval;
    }

    public boolean isSolidLine() {
        return solidLine;
    }

    public void setSolidLine(boolean solidLine) {
        this.solidLine = solidLine;
    }
}
