/*
 * Storage-level column types: text, integer, double, date and time kinds, and binary data.
 */
package data;

public enum DbFieldType
{
    DB_FIELDTYPE_STRING, //字符串、文本类型
    DB_FIELDTYPE_INTEGER,
    DB_FIELDTYPE_DOUBLE,//数字类型
    DB_FIELDTYPE_DATE,
    DB_FIELDTYPE_TIME,
    DB_FIELDTYPE_DATETIME,
    DB_FIELDTYPE_BLOB
}
