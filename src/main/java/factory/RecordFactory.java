/*
 * Builds the record of one taken photo or video: the record it belongs to, where it was taken and
 * its info text, under the column names of the attachment table.
 */
package factory;

import android.location.Location;

import java.util.HashMap;

import records.MapDataStore;
import records.Record;

public class RecordFactory {

    public static MapDataStore create(Location location, Record owner, String info) {
        MapDataStore data = new MapDataStore(new HashMap<String, String>());
        data.setLocation(location);
        if (owner != null) {
            data.setValue("MAIN_BODY_TABLE_ID", owner.getTableId());
            data.setValue("MAIN_BODY_GUID", owner.getId());
        }
        data.setValue("ADJUNCT_LON", String.valueOf(location == null ? 0 : location.getLongitude()));
        data.setValue("ADJUNCT_LAT", String.valueOf(location == null ? 0 : location.getLatitude()));
        data.setValue("ADJUNCT_INFO", info);
        return data;
    }
}
