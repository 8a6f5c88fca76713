/*
 * Dictionary-table column names that SQL builders read by array position.
 */
package maptemplate;

public interface ColumnNames {
    /*定义字典表常量字段名*/
    public static final String[] COLUMNS = { "OBJECTID", "L_PARENTID",
            "L_LEVEL", "L_ORDERID", "C_DOMAINNAME", "C_DOMAINDESC",
            "C_VALCODE", "C_VALNAME" };
}
