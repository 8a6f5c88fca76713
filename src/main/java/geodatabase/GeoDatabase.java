/*
 * A project's spatial database (a .zdb) as the map, the project files and the importers see it:
 * opened by path, kept in ObjectStore under its key, it hands out its vector layers by name or
 * index, creates new ones, and gives the data provider and the native connection handle that
 * DataManager, UniNativeDB and the shape-file calls work on.
 */
package geodatabase;

import android.content.Context;

import app.data.DataLayer;
import app.data.DataProvider;

import geodb.FieldSet;

public interface GeoDatabase {
    /** Opens an existing database file; false when it can't be opened. */
    boolean open(String path);

    /** Opens the database file, creating an empty one first when the file doesn't exist. */
    boolean open(Context context, String path);

    void close();

    String getPath();

    /** The key that ObjectStore holds this database under: its path. */
    String getKey();

    String describe();

    DataProvider getDataProvider();

    /** The native connection of the database, as UniNativeDB(long) and mzShapeIO take it. */
    long getNativeHandle();

    int getLayerCount();

    DataLayer getLayerAt(int index);

    /** The layer whose table has this name, ignoring case; null when there is none. */
    DataLayer getLayer(String name);

    DataLayer createDataLayer(FieldSet fields, String name, String alias, int shapeType, int srid,
                              int compressGeometry, int compressLevel);

    default String getName() {
        return getPath();
    }

    default DataProvider getConnection() {
        return getDataProvider();
    }

    default long getHandle() {
        return getNativeHandle();
    }

    default long getId() {
        return getNativeHandle();
    }

    default long getTimestamp() {
        return getNativeHandle();
    }

    default DataLayer getLayerByName(String name) {
        return getLayer(name);
    }

    default DataLayer findDataLayer(String name) {
        return getLayer(name);
    }

    default DataLayer getDataLayer(String name) {
        return getLayer(name);
    }

    default DataLayer getTableLayer(String name) {
        return getLayer(name);
    }

    default DataLayer openFeatureClass(String name) {
        return getLayer(name);
    }

    default DataLayer getDataset(String name) {
        return getLayer(name);
    }
}
