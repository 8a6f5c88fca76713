/*
 * Serializable holder for a layer's name, table name, geometry layer name, coordinate system text,
 * creation time, record count and geometry type. Every field starts unset and is filled through
 * setters. Equality looks only at the name, so two beans for the same layer name compare equal
 * whatever their other values.
 */
package cn.dradavo.mapzone.bean;

import app.geometry.GeometryType;

import java.io.Serializable;

public class LayerBean implements Serializable {

    private String name;
    private String tableName;
    private String layerCreateTime;
    private String geometryLayerName;
    private String layerCoordinateSystem;

    private int layerRecordCount;

    private GeometryType geometryType;

    public LayerBean() {

    }

    @Override
    public boolean equals(Object obj) {

        if (obj != null && obj instanceof LayerBean) {
            LayerBean another = (LayerBean) obj;
            if (name == null) {
                return another.getName() == null;
            }
            return name.equals(another.getName());
        }
        return false;
    }

    public String getGeometryLayerName() {
        return geometryLayerName;
    }

    public GeometryType getGeometryType() {
        return geometryType;
    }

    public String getLayerCoordinateSystem() {
        return layerCoordinateSystem;
    }

    public String getLayerCreateTime() {
        return layerCreateTime;
    }

    public int getLayerRecordCount() {
        return layerRecordCount;
    }

    public String getName() {
        return name;
    }

    public String getTableName() {
        return tableName;
    }

    public void setGeometryLayerName(String geometryLayerName) {
        this.geometryLayerName = geometryLayerName;
    }

    public void setGeometryType(GeometryType geometryType) {
        this.geometryType = geometryType;
    }

    public void setLayerCoordinateSystem(String layerCoordinateSystem) {
        this.layerCoordinateSystem = layerCoordinateSystem;
    }

    public void setLayerCreateTime(String layerCreateTime) {
        this.layerCreateTime = layerCreateTime;
    }

    public void setLayerRecordCount(int layerRecordCount) {
        this.layerRecordCount = layerRecordCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

}
