/*
 * One selected or identified element of the map: the layer it belongs to and its key in that
 * layer (the pk_uid of a feature layer's row). A check-point service layer hands in the element's
 * table and data JSON instead of a key. The row and its geometry are read from the feature
 * layer's table when asked for.
 */
package app.selection;

import app.geometry.Geometry2;
import app.layer.FeatureLayer;
import app.layer.Layer;
import data.DataRow;
import data.TableQuery;

public class LayerItem {

    private final Layer layer;

    private final String id;

    private String tableJson;

    private String dataJson;

    public LayerItem(Layer layer, String id) {
        this.layer = layer;
        this.id = id;
    }

    public LayerItem(Layer layer, String tableJson, String dataJson) {
        this(layer, (String) null);
        this.tableJson = tableJson;
        this.dataJson = dataJson;
    }

    public Layer getLayer() {
        return layer;
    }

    public String getId() {
        return id;
    }

    public String getTableJson() {
        return tableJson;
    }

    public String getDataJson() {
        return dataJson;
    }

    /** The label the item lists show, e.g. "小班 12": the layer's name and the key. */
    @Override
    public String toString() {
        return layer.getName() + " " + (id == null ? "" : id);
    }

    /**
     * The row of a feature layer's table whose pk_uid is this key; null for other layers, an
     * empty key or no such row.
     */
    public DataRow getDataRow() {
        if (!(layer instanceof FeatureLayer) || id == null || id.isEmpty()) {
            return null;
        }
        TableQuery table = ((FeatureLayer) layer).getDataTable();
        if (table == null) {
            return null;
        }
        return table.queryRows("*", "pk_uid=" + Long.parseLong(id)).getRow(0);
    }

    public Geometry2 getGeometry() {
        DataRow row = getDataRow();
        return row == null ? null : (Geometry2) row.getFieldValue();
    }
}
