/*
 * Callback contract for queries: it receives fetched row lists with a result code and the
 * originating query parameters, and it is told when a field value is set or cleared.
 */
package data;

import java.util.ArrayList;

import com.draderio.mapzone.widget.query.QueryTask;

public interface QueryListener
{
    /**
     * 读取行集
     * @param rows
     * @param code
     * @return
     */
    public boolean onRowsFetched(ArrayList<DataRow> rows, int code, QueryTask.QueryParams qp);

    /**
     * 设置字段值
     * @param fieldName
     * @param fieldValue
     * @return
     */
    public boolean onFieldSet(String fieldName, String fieldValue);

    /**
     * 清空字段值
     * @param fieldName
     * @param tableName
     * @return
     */
    public boolean onFieldCleared(String fieldName, String tableName);
}
