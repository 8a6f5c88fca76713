/*
 * Extends JSONArray to also carry an array of names, where null becomes an empty array so getNames
 * never returns null.
 */
package data;

import org.json.JSONArray;

public class StringArray extends JSONArray {

    private String[] names = new String[0];

    public void setNames(String[] names) {
        if (names == null) {
            this.names = new String[0];
        } else {
            this.names = names;
        }
    }

    public String[] getNames() {
        return names;
    }
}
