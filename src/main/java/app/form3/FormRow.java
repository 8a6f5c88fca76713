/*
 * One relation row of a form, offered as a menu button on the form's title bar: its id (also the
 * button's view id), its name, shown as the title, and an optional icon resource (0 for none).
 */
package app.form3;

public class FormRow {

    private final int id;

    private final String name;

    private int icon;

    public FormRow(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
