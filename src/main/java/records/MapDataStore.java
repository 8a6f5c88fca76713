/*
 * Keeps values in a HashMap under upper-cased keys, so names match regardless of case; save always
 * throws.
 */
package records;

import android.location.Location;

import java.util.HashMap;

public class MapDataStore implements DataStore {

    private Location location;
    private HashMap<String, String> values;

    public MapDataStore(HashMap<String, String> map) {
        // The given map is used as is, so its entries are found by getValue only if their keys are
        // already upper case.
        this.values = map == null ? new HashMap<>() : map;
    }

    @Override
    public String getValue(String name) {
        if (name == null) {
            return "";
        }
        name = name.toUpperCase();
        // A missing key returns an empty string, but a key stored with a null value returns null.
        return values.containsKey(name) ? values.get(name) : "";
    }

    @Override
    public boolean setValue(String name, String value) {
        name = (name == null) ? "" : name;
        name = name.toUpperCase();
        values.put(name, value);
        return true;
    }

    @Override
    public boolean save() {
        // the map is not backed by any storage
        throw new UnsupportedOperationException();
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location lastLocation) {
        this.location = lastLocation;
    }
}
