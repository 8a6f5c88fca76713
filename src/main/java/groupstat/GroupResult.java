/*
 * Holds the query's columns, group fields followed by sum fields, together with the GroupTables
 * built from the query rows for the adapter to read by index. The no-argument instance has no
 * query, so its column lists stay null; only getGroupCount, isEmpty and getTableName are usable on
 * it.
 */
package groupstat;

import java.util.ArrayList;

/**
 * 保存分组统计数据的类，每个分组为一个列表<br/>
 * <br/>
 * 
 */
public class GroupResult {

    public static final GroupResult EMPTY = new GroupResult();

    private QueryBuilder query;
    private ArrayList<GroupTable> groups = new ArrayList<>();
    private ArrayList<String> allColumns;
    private ArrayList<String> sumColumns;
    private int columnCount;

    public GroupResult(){
    }
    
    public String getTableName(){
        if(query != null){
            return query.getTableName();
        }
        return "";
    }

    public GroupResult(QueryBuilder query) {
        this.query = query;
        // Cloned so that appending the sum columns does not change the builder's group list.
        // sumColumns still shares the builder's own list.
        allColumns = (ArrayList<String>) query.getGroupFields().clone();
        sumColumns = query.getSumFields();
        allColumns.addAll(sumColumns);
        columnCount = allColumns.size();
    }

    public void addGroup(GroupTable group) {
        groups.add(group);
    }

    public int getColumnCount() {
        return columnCount;
    }

    public String getColumnName(int index) {
        return allColumns.get(index);
    }

    public GroupTable getGroup(int index) {
        return groups.get(index);
    }
    
    public ArrayList<String> getSumColumns(){
        return sumColumns;
    }

    public boolean isEmpty() {
        return groups.isEmpty();
    }
    
    public boolean isSumColumn(String fieldDef){
        return sumColumns.contains(fieldDef);
    }

    public int getGroupCount() {
        return groups.size();
    }

}
