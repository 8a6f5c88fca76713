/*
 * Table kinds: plain tables, or tables of points, polylines, polygons or annotations.
 */
package data;

//修改此类时，请注意依赖此类的类|方法
public enum TableType
{
    TableOrdinary,
    TablePoint,
    TablePolyline,
    TablePolygon,
    TableAnnotation
}
