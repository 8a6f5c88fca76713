/*
 * One preset value (environment variable): its type as chosen when it was added, its name and its
 * current value. toString gives the name, which lists and spinners show.
 */
package preset;

public class FieldInfo {
    private final int type;
    private final String name;
    private String value;

    public FieldInfo(int type, String name, String value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name;
    }
}
