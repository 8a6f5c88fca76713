/*
 * Describes one table within a table group: its group type and name, its table id and name, its
 * tree and code table fields, its connection, parent key and alias.
 */
package app.data;

import data.DataRow;
import data.TableType;

public class TableGroupInfo {
    /**
     * Type of the group that the table belongs to.
     */
    public TableType group;
    public String groupName;
    public String tableName;
    public String tableId;
    public String treeTableField;
    public String codeTableField;
    public String connectionId;
    public String parentKey;
    public String tableAlias;

    public TableGroupInfo(TableType group, String groupName, String tableName, String s_tableid, String s_treetablefield, String s_codetablefield, String s_connectionid, String parentKey, String s_tableas) {
        this.group = group; this.groupName = groupName;
        this.tableName = tableName; this.tableId = s_tableid;
        this.treeTableField = s_treetablefield; this.codeTableField = s_codetablefield;
        this.connectionId = s_connectionid;
        this.parentKey = parentKey;
        this.tableAlias = s_tableas;
    }

    /**
     * Takes the group name, table name, table id, connection and alias from fldGroup, and only the
     * tree and code table fields from fldTables.
     */
    public static TableGroupInfo fromRow(TableType group, DataRow fldGroup, DataRow fldTables, String parentKey) {
        return new TableGroupInfo(
            group,
            fldGroup.getValue("i_groupname"),
            fldGroup.getValue("s_tablename"),
            fldGroup.getValue("s_tableid"),
            fldTables.getValue("s_treetablefield"),
            fldTables.getValue("s_codetablefield"),
            fldGroup.getValue("s_connectionid"),parentKey,
            fldGroup.getValue("s_tablealiasname")
        );
    }

    /**
     * Same as fromRow, except that the connection id is passed in instead of read from fldGroup;
     * the table name and id are converted with toString, so both must be present.
     */
    public static TableGroupInfo fromRowWithValues(TableType group, DataRow fldGroup, DataRow fldTables, String connectionId, String parentKey) {
        return new TableGroupInfo(
                group,
                fldGroup.getValue("i_groupname"),
                fldGroup.getValue("s_tablename").toString(),
                fldGroup.getValue("s_tableid").toString(),
                fldTables.getValue("s_treetablefield"),
                fldTables.getValue("s_codetablefield"),
                connectionId,parentKey,
                fldGroup.getValue("s_tablealiasname")
        );
    }
}
