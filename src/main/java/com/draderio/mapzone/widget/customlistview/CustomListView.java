/*
 * Backs a paged list widget with a RowSet and exposes its rows as cells through CellStore: getCell
 * picks a row by index, getValue reads a named field, and setValue writes that field and saves the
 * row at once. Paging state in currentPage, totalCount and pageCount is shared by the page
 * helpers. getNextData takes the table name from the first row, refreshes the count, advances
 * currentPage and replaces recordSet with that page from TableQuery.queryPage. Column widths
 * come from the measured width, less the action-menu dimension when that menu shows, split evenly
 * across the columns the row set marks as primary keys.
 */
package com.draderio.mapzone.widget.customlistview;

import app.cell.CellStore;
import app.cell.NamedCell;
import app.paths.UiDimens;
import app.util.AppSettings;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.draderio.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.draderio.mapzone.widget.listview.ListViewDefaults;
import com.draderio.mapzone.widget.listview.UniListView;
import com.draderio.mapzone.widget.listview.UniListViewListener;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;

import java.util.Map;

import listener.CustomListViewListener;

/**
 * 自定义ListView
 */
public class CustomListView extends LinearLayout implements CellStore
{

    // 加载模式
    public enum LoadMode
    {
        LoadMode_Page,// 按页加载
        LoadMode_Pull, // 下拉刷新
        LoadMode_None // 不刷新（无底部，无下拉刷新）
    }

    /**
     * Never assigned; getAllWidth looks up the action-width dimension through the view's own context.
     */
    private Context context;

    // 是否可编辑
    public boolean editable;

    // 是否可选
    public boolean itemSelectable;

    // 每页显示几条数据
    private int pageSize;

    /**
     * Row count of the current table, cached by getTotalCount; zero when the table name is empty.
     */
    public int totalCount;

    /**
     * Holds the zero-based index of the last page as computed by getPageCount, not a number of
     * pages: 25 rows at 10 per page gives 2.
     */
    public int pageCount;

    /**
     * Zero-based page index; getNextPage and getPrePage keep it between 0 and the last page index.
     */
    private int currentPage;

    private PullToRefreshExpandableListView pullToRefreshListView;

    public String table;

    /**
     * Rows currently shown; getCell, getValue and setValue index into it, and getNextData replaces
     * it with each newly queried page.
     */
    private RowSet recordSet;

    private int addNewRowsStep;

    private int initBlankRows;

    private String whereClause;

    private int allWidth;

    private float[] columnWidths;

    /**
     * Per-field weights keyed by name; visible fields missing from the map count as weight 1 in
     * getSumWeight.
     */
    Map<String, Integer> columnWeights;

    private boolean showMoreActionMenu;

    public boolean addMoreButtonShow;

    private String orderBy;

    private LoadMode loadMode;

    /**
     * Multiplier applied to the base width of 13 in getMoreActionWidth.
     */
    private float moreActionScale;

    protected CustomListView()
    {
        super(null);
    }

    /**
     * Runs once when the class loads. -1 is the fallback meaning no setting is stored, so the
     * list's default value font size is overridden only when a form text size has been saved.
     */
    static
    {
        // 设置列表字段的默认字体大小
        int size = AppSettings.getInstance().getIntSetting(UiDimens.formTextSizeKey, -1);
        if (size != -1)
        {
            UniListView.setDefaultValueFormatSize(size);
        }
    }

    private Scroller scroller;

    /**
     * 列表监听
     */
    private UniListViewListener listViewListener;

    /**
     * 自定义列表监听
     */
    private CustomListViewListener customListViewListener;

    private boolean expandableListViewChildClick;

    /**
     * 获取当前记录集中的字段值
     * 
     * @param group 分组key（这里不使用）
     * @param index 索引
     * @return
     */
    @Override
    public DataRow getCell(String group, int index)
    {
        // The group key is ignored; only the index selects the row.
        return recordSet.getRow(index);
    }

    @Override
    public String getValue(NamedCell namedCell)
    {
        // Resolves the row from the cell's index and reads the field named by the cell; the group
        // key is passed through but getCell does not use it.
        DataRow row = getCell(namedCell.getGroupKey(), namedCell.getIndex());
        return row.getValue(namedCell.getCellName());
    }

    @Override
    public void computeScroll()
    {

        super.computeScroll();
        // Drives the Scroller animation: while computeScrollOffset reports an unfinished scroll,
        // jump to its current Y and postInvalidate so the next frame calls computeScroll again.
        if (scroller != null && scroller.computeScrollOffset())
        {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void setValue(NamedCell namedCell, String value)
    {
        // 第一步：获取记录
        DataRow row = recordSet.getRows().get(namedCell.getIndex());
        // The value is written and saved straight away, so each edit reaches storage without a
        // separate commit step.
        row.setValue(namedCell.getCellName(), value);
        row.save();
    }

    public void setExpandableListViewChildClick(boolean expandableListViewChildClick)
    {
        this.expandableListViewChildClick = expandableListViewChildClick;
    }

    /** 是否显示更多操作菜单 */
    public boolean isShowMoreActionMenu()
    {
        return showMoreActionMenu;
    }

    /**
     * 是否显示添加按钮
     * 
     * 注意：显示添加按钮时禁用下拉刷新
     * 
     * @param addMoreButtonShow
     */
    public void setAddMoreButtonShow(boolean addMoreButtonShow)
    {
        this.addMoreButtonShow = addMoreButtonShow;
        // Only enabling the add button changes the pull mode; passing false later leaves
        // pull-to-refresh disabled.
        if (addMoreButtonShow && pullToRefreshListView != null)
        {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        }
    }

    public int getAddNewRowsStep()
    {
        return addNewRowsStep;
    }

    public CustomListViewListener getCustomListViewListener()
    {
        return customListViewListener;
    }

    public boolean getEditable()
    {
        return editable;
    }

    public int getInitBlankRows()
    {
        return initBlankRows;
    }

    public UniListViewListener getListViewListener()
    {
        return listViewListener;
    }

    /**
     * 获取操作按钮所占宽度
     * 
     * @return
     */
    public int getMoreActionWidth()
    {
        // The cast truncates toward zero: a scale of 1.5 gives 19.5, which returns 19.
        return (int)(13 * moreActionScale);
    }

    public int getPageSize()
    {
        return pageSize;
    }

    /**
     * Reads the same field as getPageSize; the two names are interchangeable.
     */
    public int getRowsPerPage()
    {
        return pageSize;
    }

    public String getTable()
    {
        return table;
    }

    public int getAllWidth()
    {
        // Before layout this ends up zero, because getMeasuredWidth stays zero until the view has
        // been measured.
        int allWidth = 0;
        if (isShowMoreActionMenu())
        {
            // Reserves room for the action menu by subtracting the listview_action_width dimension
            // from the measured width.
            allWidth = (int)(this.getMeasuredWidth() - getContext().getResources().getDimension(R.dimen.listview_action_width));
        }
        else
        {
            allWidth = this.getMeasuredWidth();
        }
        return allWidth;
    }

    /**
     * 按可见字段平分宽度，宽度未知时使用默认列宽
     */
    private int getDefaultColumnWidth()
    {
        // Caches the usable width in allWidth as a side effect. When it is zero, because the view
        // is not yet measured, the fixed default width is used. Example: 600 px over 3 visible
        // fields gives 200 px each.
        allWidth = getAllWidth();
        if (allWidth != 0 && getVisibleFieldCount() != 0)
        {
            int visibleFieldCount = getVisibleFieldCount();
            return allWidth / visibleFieldCount;
        }
        return (int) ListViewDefaults.defaultColumnWidth;
    }

    /**
     * 权重总和，未设置权重的可见字段按1计算
     */
    private int getSumWeight()
    {
        int sum = 0;
        for (String key : columnWeights.keySet())
        {
            sum += columnWeights.get(key).intValue();
        }
        // Each visible field without an explicit weight adds 1. Example: weights {a=2, b=3} with 4
        // visible fields gives 5 + (4 - 2) = 7.
        return sum + (getVisibleFieldCount() - columnWeights.size());
    }

    public int getFieldCount()
    {
        return recordSet == null ? 0 : recordSet.getColumnCount();
    }

    public int getVisibleFieldCount()
    {
        if (recordSet == null)
        {
            return 0;
        }
        int visibleCount = 0;

        // A column counts as visible when the row set reports it as a primary key, the same test
        // MZListview uses for its heading columns.
        for (int col = 0; col < getFieldCount(); col++)
        {

            if (recordSet.isPrimaryKey(col))
            {
                visibleCount++;

            }
        }
        return visibleCount;
    }

    private boolean hasPrePage()
    {
        // Page indexes are zero-based, so a previous page exists only when currentPage is at least
        // 1.
        return currentPage - 1 >= 0;
    }

    private boolean hasNextPage()
    {
        // Compares against the last page index, not a page count; calling getPageCount also
        // refreshes pageCount.
        return currentPage + 1 <= getPageCount();
    }

    private int getPrePage()
    {

        // Moves back one page but stays at 0 on the first page; the field is updated and also
        // returned.
        if (hasPrePage())
        {
            currentPage--;
        }
        return currentPage;
    }

    private int getNextPage()
    {
        // Advances only while a next page exists, so repeated calls at the end keep returning the
        // last index.
        if (hasNextPage())
        {
            currentPage++;
        }
        return currentPage;
    }

    private int getPageCount()
    {
        // Computes the zero-based last page index. With pageSize 10, 25 rows gives 25 / 10 = 2
        // (pages 0 to 2), and 20 rows divides evenly, giving 20 / 10 - 1 = 1. No rows, or a
        // negative cached pageCount, returns 0 without changing the field.
        if (pageCount >= 0 && totalCount != 0)
        {
            if (totalCount % pageSize == 0)
            {
                pageCount = totalCount / pageSize - 1;
            }
            else
            {
                pageCount = totalCount / pageSize;
            }
            return pageCount;
        }

        return 0;

    }

    /**
     * 获取查询的总记录数
     * 
     * @return
     */
    private int getTotalCount()
    {
        int count;
        // An empty table name gives a count of zero without querying DataManager.
        if (table.equals(""))
        {
            totalCount = 0;
            return totalCount;
        }
        else
        {
            // 第一步：获取表对象
            TableQuery tableInfo = DataManager.getInstance().getOrFindTable(table);

            // getTotalCount........
            count = tableInfo.countRows(whereClause);
            // The result is cached in totalCount as well as returned, so callers that assign it
            // back see the same value.
            totalCount = count;
            return totalCount;

        }

    }

    /**
     * 获取下一个页码的数据
     */
    private void getNextData()
    {

        // Needs a non-null recordSet. When its first row is absent nothing is fetched and the
        // current page stays as it is.
        if (recordSet.getRow(0) != null)
        {

            // // 第一步：获取表名称
            table = recordSet.getRow(0).getTableName();

            // 第二步：获取表对象
            TableQuery tableInfo = DataManager.getInstance().getOrFindTable(table);
            // getTotalCount........
            totalCount = getTotalCount();
            pageCount = getPageCount();
            // At the last page getNextPage does not advance, so the same page is queried again.
            currentPage = getNextPage();
            // 第七步：获取当前页查询出来的记录集
            recordSet = tableInfo.queryPage(whereClause, orderBy, pageSize, currentPage);

        }
    }

    public void setAddNewRowsStep(int addNewRowsStep)
    {
        this.addNewRowsStep = addNewRowsStep;
    }

    public void setColumnsWith(float[] columnsWidths)
    {
        this.columnWidths = columnsWidths;
    }

    public void setCustomListViewListener(CustomListViewListener customListViewListener)
    {
        this.customListViewListener = customListViewListener;
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    public void setInitBlankRows(int initBlankRows)
    {
        this.initBlankRows = initBlankRows;
    }

    /** 设置是否显示更多操作菜单 */
    public void setIsShowMoreActionMenu(boolean showMoreActionMenu)
    {
        this.showMoreActionMenu = showMoreActionMenu;
    }

    public void setItemSelectable(boolean itemSelectable)
    {
        this.itemSelectable = itemSelectable;
    }

    public void setListViewListener(UniListViewListener listViewListener)
    {
        this.listViewListener = listViewListener;
    }

    /**
     * 设置加载模式
     * 
     * @param loadMode
     *            LoadMode
     */
    public void setLoadMode(LoadMode loadMode)
    {
        this.loadMode = loadMode;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setRowsPerPage(int rowsPerPage)
    {
        this.pageSize = rowsPerPage;
    }

    public void setSelectItem(int index)
    {
        throw null;
    }
}
