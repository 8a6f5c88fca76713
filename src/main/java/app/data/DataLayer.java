/*
 * A vector layer of a spatial database: a table of features with one geometry each. It names its
 * table, gives its geometry type, projection and extent, searches its features by extent, and,
 * as the RowStore of its table, loads, inserts, updates and deletes the geometry of a row.
 */
package app.data;

import app.geomap.render.Cancelable;
import app.geometry.Envelope;
import app.geometry.GeometryType;

import data.RowStore;

import feature.FeatureCursor;
import feature.LayerListener;

import geodatabase.GeoDatabase;
import geodb.FieldSet;

import layer.Projection;

public abstract class DataLayer implements RowStore {

    /** The table name of the layer. */
    public abstract String getName();

    public abstract String getAlias();

    public abstract GeometryType getGeometryType();

    public abstract Projection getProjection();

    public abstract Envelope getEnvelope();

    public abstract GeoDatabase getDatabase();

    /** The database file that a project layer names as its source. */
    public abstract String getSource();

    /** The fields of the layer; a field added to the table is added here too. */
    public abstract FieldSet getFieldSetBuilder();

    /**
     * The features in the listener's extent; null when check is already cancelled or the query
     * fails.
     */
    public abstract FeatureCursor search(LayerListener params, Cancelable check);

    public FeatureCursor queryFeatures(LayerListener params, Cancelable check) {
        return search(params, check);
    }

    public FeatureCursor query(LayerListener params, Cancelable check) {
        return search(params, check);
    }
}
