/*
 * One tile level offered for offline download, and whether it is chosen.
 */
package app.division.picker;

public class LevelItem {

    private final int level;

    private boolean checked;

    public LevelItem(int level, boolean checked) {
        this.level = level;
        this.checked = checked;
    }

    public int getLevel() {
        return level;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
