/*
 * Backing store for objects bound to rows; DataRow.getFieldValue calls loadValue with the row's
 * primary key value.
 */
package data;

public interface RowStore
{
    /**
     * 获取指定值对应的对象
     * @param colName
     * @return
     */
    public Object loadValue(String colName);

    public boolean saveRow(DataRow dr);

    public boolean deleteRow(DataRow dr);

    /**
     * 获取行对应的字符串标记
     * @param dr
     * @return
     */
    public String getRowKey(DataRow dr);
}
