/*
 * Hook that narrows a list of table descriptors and returns the tables to keep.
 */
package data;

import java.util.ArrayList;

public interface TableFilter {
    /**
     * 表过滤，返回限制后的表
     * @param tableInfos
     * @return
     */
    public ArrayList<TableQuery> filterTables(ArrayList<TableQuery> tableInfos);
}
