/*
 * Pages through the rows of a table query on demand. The constructor takes an already loaded page
 * and the QueryParams, and getDataRow serves a row by its absolute position, first from the cache,
 * otherwise by moving the page offset one page back or forward and reloading through the table's
 * DataProvider. queryBean.pageOffset is shared state: lastPager and nextPager move it, and
 * getDataRow uses it to turn an absolute position into an index into data. Titles come from the
 * table's field definitions when the table is known.
 */
package cn.dradavo.mapzone.bean;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedList;

import com.draderio.mapzone.widget.query.QueryTask.QueryParams;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.TableQuery;
import app.data.DataProvider;

public class QueryData {

    /**
     * 数据 - - - 当前页的数据
     */
    public ArrayList<DataRow> data = new ArrayList<>();
    /**
     * 缓存的数据
     */
    public SparseArray<DataRow> cache = new SparseArray<>();
    /**
     * 缓存数据key 值的集合
     */
    private LinkedList<Integer> cacheIndexs = new LinkedList<>();
    /**
     * 当前显示的数据
     */
    public int position = -1;
    /**
     * 查询的参数
     */
    public QueryParams queryBean;

    /**
     * 页面大小
     */
    private int pageSize;

    /**
     * 添加缓存，超出页面大小时移除最早的缓存
     */
    private void addCache(int position, DataRow row) {
        //将数据保持到缓存中
        cache.put(position, row);
        //将key值保存到缓存key数组中
        cacheIndexs.add(position);
        if (cacheIndexs.size() > pageSize) {
            position = cacheIndexs.remove(0);
            cache.remove(position);
        }
    }

    /**
     * Maps each field name to its field definition's text. Names with no matching field are kept
     * as they are, and if the table is not found the input array itself is returned, so the result
     * always has names.length entries.
     */
    private String[] createTitles(String tableName, String[] names) {
        TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
        if (tableQuery == null) {
            return names;
        }
        int count = names.length;
        String[] keys = new String[count];
        for (int i = 0; i < count; i++) {
            FieldDef field = tableQuery.findField(names[i]);
            if (field == null) {
                keys[i] = names[i];
            } else {
                keys[i] = field.toString();
            }
        }
        return keys;
    }

    /**
     * 查看上一页
     */
    private void lastPager() {
        // Clamped at 0, so from offset 10 with page size 20 the offset becomes 0, not -10.
        queryBean.pageOffset = Math.max(queryBean.pageOffset - queryBean.pageSize, 0);
        data = loadData();
    }

    private ArrayList<DataRow> loadData() {
        // With pageSize 20 and pageOffset 40 this builds " LIMIT 20 OFFSET 40", passed as the last
        // query argument.
        String limit = " LIMIT " + Integer.toString(queryBean.pageSize) + " OFFSET " + Integer.toString(queryBean.pageOffset);
        //查询数据
        TableQuery tableQuery = DataManager.getInstance().getOrFindTable(queryBean.tableName);
        // An unknown table gives an empty page instead of a query.
        if (tableQuery == null) {
            return new ArrayList<>();
        }
        DataProvider layer = tableQuery.getDataLayer();
        return layer.query(queryBean.tableName, queryBean.columns, queryBean.where, "", limit).getRows();
    }

    /**
     * 下一页
     */
    private void nextPager() {
        queryBean.pageOffset += pageSize;
        data = loadData();
    }

    public DataRow getDataRow(int position) {

        /**
         *优先取缓存数据，返回，否则加载数据
         * 而后判断当前是否需要更加分页查询到对应数据
         */
        DataRow row = cache.get(position);
        if (row != null) {
            return row;
        }
        int offset = queryBean.pageOffset;
        // A position more than one page away reloads the page starting at that position; otherwise
        // the reload moves one page and replaces data.
        if (position < offset - queryBean.pageSize || position > offset + 2 * queryBean.pageSize - 1) {
            queryBean.pageOffset = Math.max(position, 0);
            data = loadData();
        } else if (position < offset) {
            //当前的位置比offset小，查上一页数据
            lastPager();
        } else if (position > offset + queryBean.pageSize - 1) {
            //说明需要查询下一页数据
            nextPager();
        }
        // For example, pageOffset 20 and position 27 give index 7; an index outside data leaves
        // row null.
        int current = position - queryBean.pageOffset;
        if (current >= 0 && current < data.size()) {
            row = data.get(current);
            addCache(position, row);
        }
        return row;
    }

    public DataRow getCurrentData() {
        return getDataRow(position);
    }

    public String[] getTitles() {
        // sourceFields is a comma-separated list, and each part becomes one title.
        return createTitles(queryBean.tableName, queryBean.sourceFields.split(","));
    }


    public QueryData(ArrayList<DataRow> data, int position, QueryParams queryBean) {
        this.data = data;
        // The position passed in is relative to the loaded page; adding pageOffset stores it as an
        // absolute row number.
        this.position = queryBean.pageOffset + position;
        this.queryBean = queryBean;
        this.pageSize = queryBean.pageSize;
    }

    /**
     * 数据 - - - 需要显示的字段名
     */
    public String[] showFields() {
        String showFilds = queryBean.sourceFields;
        return showFilds.split(",");
    }
}
