/*
 * Form-level field kinds, finer than the storage types: they add GPS coordinate and time kinds,
 * area division, and tree species composition, which DataRow formats specially.
 */
package data;

public enum FieldType
{
    FIELD_TYPE_STRING, //字符串、文本类型
    FIELD_TYPE_GPS_DATE,// gps时间
    FIELD_TYPE_DATE,
    FIELD_TYPE_TIME,
    FIELD_TYPE_DATE_AND_TIME,
    FIELD_TYPE_INTEGER,
    FIELD_TYPE_DOUBLE,//数字类型
    FIELD_TYPE_BLOB,//多媒体
    FIELD_TYPE_GPSX,
    FIELD_TYPE_GPSY,
    FIELD_TYPE_GPSZ,
    FIELD_TYPE_DICLAYOUT,//区划
    FIELD_TYPE_TREE_CATEGORY,//树种组成
    FIELD_TYPE_GPSX80,
    FIELD_TYPE_GPSY80
}
