/*
 * A vector dataset of a .zdb as a data layer, over the engine's mzDatasetVector. Its features are
 * the rows of its table, keyed by PK_UID; a search runs the engine's display query over an
 * extent, and the RowStore calls read and write the geometry and values of one row as a feature.
 */
package feature;

import app.data.DataProvider;
import app.dataset.TableLayer;
import app.geomap.render.Cancelable;
import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.GeometryType;
import app.map.render.MapGeometryUtils;

import com.lorvetec.api.geometry.mzEnvelope;
import com.lorvetec.api.geometry.mzGeometry;
import com.lorvetec.api.spatialdatabase.mzDatasetVector;
import com.lorvetec.api.spatialdatabase.mzFeature;
import com.lorvetec.api.spatialdatabase.mzFeatureCursor;
import com.lorvetec.api.spatialdatabase.mzQueryDef;

import data.DataRow;
import data.FieldDef;
import data.TableInfo;

import geodatabase.GeoDatabase;
import geodb.FieldSet;

import layer.Projection;

import java.io.File;

import schema.FieldSetBuilder;

public class FeatureClass extends TableLayer {
    private final GeoDatabase database;
    private final mzDatasetVector dataset;
    private final FieldSet fields;

    public FeatureClass(GeoDatabase database, mzDatasetVector dataset, FieldSet fields) {
        this.database = database;
        this.dataset = dataset;
        this.fields = fields == null ? new FieldSetBuilder() : fields;
    }

    @Override
    public String getName() {
        return dataset.getName();
    }

    @Override
    public String getAlias() {
        return dataset.getAlias();
    }

    /** The engine's type codes, as MapGeometryUtils.wrapGeometry reads them. */
    @Override
    public GeometryType getGeometryType() {
        switch (dataset.getType()) {
            case 1:
                return GeometryType.GeometryTypePoint;
            case 2:
                return GeometryType.GeometryTypeMultiPoint;
            case 3:
                return GeometryType.GeometryTypePolyline;
            case 5:
                return GeometryType.GeometryTypeMultiPolyline;
            case 6:
                return GeometryType.GeometryTypePolygon;
            case 7:
                return GeometryType.GeometryTypeMultiPolygon;
            default:
                return GeometryType.GeometryTypeUnknown;
        }
    }

    @Override
    public Projection getProjection() {
        return Projection.fromCode(dataset.getSrid());
    }

    @Override
    public Envelope getEnvelope() {
        mzEnvelope bounds = dataset.getBounds();
        if (bounds == null)
            return null;
        return new Envelope(getProjection(), bounds.getLeft(), bounds.getRight(), bounds.getBottom(), bounds.getTop());
    }

    /** Computes the extent of the features again. */
    public void updateExtent() {
        dataset.reCalcBounds();
    }

    /** The geometry column, whose name the spatial index tables (idx_table_column) carry. */
    public String getGeometryTableName() {
        return dataset.getGeometryFieldName();
    }

    public String getIdFieldName() {
        return "PK_UID";
    }

    @Override
    public GeoDatabase getDatabase() {
        return database;
    }

    @Override
    public String getSource() {
        return new File(database.getPath()).getName();
    }

    @Override
    public FieldSet getFieldSetBuilder() {
        return fields;
    }

    @Override
    public FeatureCursor search(LayerListener params, Cancelable check) {
        if (check != null && check.isCanceled())
            return null;
        mzQueryDef query = new mzQueryDef();
        String names = params.getFields();
        if (names != null && !names.trim().isEmpty() && !names.trim().equals("*")) {
            for (String name : names.split(","))
                query.addQueryField(name.trim());
        }
        Envelope extent = params.getExtent();
        if (extent != null) {
            Projection from = extent.getSpatialReference();
            if (from != null && !from.equals(getProjection()))
                extent = Projection.transformEnvelope(from, getProjection(), extent);
            query.setQueryBounds(new mzEnvelope(extent.getMinX(), extent.getMaxY(), extent.getMaxX(), extent.getMinY()));
        }
        mzFeatureCursor cursor = dataset.displayQuery(query, params.getOffsetX());
        return cursor == null ? null : new FeatureCursor(cursor, dataset.getSrid());
    }

    /** The geometry of the feature with this PK_UID, or null. */
    @Override
    public Object loadValue(String id) {
        mzFeature feature = dataset.getFeature(Integer.parseInt(id));
        mzGeometry source = feature == null ? null : feature.getGeometry();
        if (source == null)
            return null;
        // The feature's own geometry goes with the feature, so the row gets a copy.
        mzGeometry geometry = source.clone();
        geometry.setSRID(dataset.getSrid());
        return MapGeometryUtils.wrapGeometry(geometry);
    }

    /** Inserts the row as a new feature and gives it, and returns, the new PK_UID. */
    @Override
    public String getRowKey(DataRow row) {
        int id = dataset.addFeature(toFeature(row));
        if (id < 0)
            return "";
        row.setValue(row.getPrimaryKeyName(), String.valueOf(id));
        return String.valueOf(id);
    }

    @Override
    public boolean saveRow(DataRow row) {
        mzFeature feature = toFeature(row);
        feature.setID(Integer.parseInt(row.getPrimaryKeyValue()));
        return dataset.updateFeature(feature);
    }

    @Override
    public boolean deleteRow(DataRow row) {
        return dataset.deleteFeature(Integer.parseInt(row.getPrimaryKeyValue()));
    }

    /**
     * The row's geometry and the values of the row's fields that are columns of the table, the key
     * and the geometry column left out; an empty value is written as null.
     */
    private mzFeature toFeature(DataRow row) {
        mzFeature feature = new mzFeature();
        Object geometry = row.getFieldValue();
        if (geometry instanceof Geometry2)
            feature.setGeometry((mzGeometry) ((Geometry2) geometry).getNativeGeometry());
        DataProvider provider = database.getDataProvider();
        TableInfo table = provider == null ? null : provider.getTableDefinition(getName());
        String key = row.getPrimaryKeyName();
        String geometryColumn = getGeometryTableName();
        for (int i = 0; i < row.getFieldCount(); i++) {
            String name = row.getFieldName(i);
            if (name.equalsIgnoreCase(key) || name.equalsIgnoreCase(geometryColumn) || !isColumn(table, name))
                continue;
            String value = row.getValue(name);
            feature.setValueString(name, value == null || value.isEmpty() ? null : value);
        }
        return feature;
    }

    private static boolean isColumn(TableInfo table, String name) {
        if (table == null)
            return true;
        for (FieldDef field : table.getFields()) {
            if (name.equalsIgnoreCase(field.fieldName))
                return true;
        }
        return false;
    }
}
