/*
 * An administrative division in the picker's tree: its id and parent id, its code, its name and
 * level, and the centre that the division service reports. Preset nodes are the fixed zones of
 * the offline mode; checked marks the nodes chosen in the area filter.
 */
package app.division.picker;

public class DivisionNode extends DivisionItem {

    private final long id;

    private final long pid;

    private final String code;

    private String center;

    private boolean preset;

    private boolean checked;

    public DivisionNode(long id, long pid, String code, String name, int level) {
        super(name, level);
        this.id = id;
        this.pid = pid;
        this.code = code;
    }

    public long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
