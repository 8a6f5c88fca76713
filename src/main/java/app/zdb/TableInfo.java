/*
 * Mutable record describing one table read from a zdb file: its id, name, display alias, SRID,
 * geometry type and two flags. ZdbReader.loadTableInfo fills it and sets attributeTable to true
 * only when mapped stays false, so the two flags normally end up opposite.
 */
package app.zdb;

import app.geometry.GeometryType;

public class TableInfo {
    public String getAlias() {
        return alias;
    }

    public GeometryType getGeometryType() {
        return geometryType;
    }

    public String getTableName() {
        return tableName;
    }

    public int getSrid() {
        return srid;
    }

    public String getTableId() {
        return tableId;
    }

    public boolean isMapped() {
        return mapped;
    }

    public boolean isAttributeTable() {
        return attributeTable;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setMapped(boolean mapped) {
        this.mapped = mapped;
    }

    public void setGeometryType(GeometryType geometryType) {
        this.geometryType = geometryType;
    }


    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setAttributeTable(boolean attributeTable) {
        this.attributeTable = attributeTable;
    }

    public void setSrid(int srid) {
        this.srid = srid;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    private String tableId;
    private String tableName;

    private String alias;
    private boolean mapped = false;
    /**
     * Starts as unknown, so a table with no FL_SYS_GEODATASET row still has a non-null geometry
     * type.
     */
    private GeometryType geometryType = GeometryType.GeometryTypeUnknown;





    /**
     * Stays 0 until setSrid is called, which happens only when a geodataset row exists for the
     * table.
     */
    private int srid;

    private boolean attributeTable = false;

}
