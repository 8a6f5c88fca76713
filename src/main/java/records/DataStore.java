/*
 * Named string values that can be read, written and saved.
 */
package records;

public interface DataStore {

    String getValue(String name);
    /**
     * Saves the stored values
     */
    boolean save();

    boolean setValue(String name, String value);
}
