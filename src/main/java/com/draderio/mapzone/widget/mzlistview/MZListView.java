/*
 * Holds paging, column-width and editing state for a table-backed list wrapped in a LinearLayout
 * around a PullListView, and serves as a CellStore over its current RowSet. getNextData reads the
 * table from row 0 and recounts records. It then derives the last zero-based page, moves
 * currentPage forward when a later page exists, and queries that page into fieldSet. Cell edits
 * are saved to the row at once, and then refreshLayout runs, which also runs on every size change.
 */
package com.draderio.mapzone.widget.mzlistview;

import android.content.Context;
import android.widget.LinearLayout;

import app.cell.CellStore;
import app.cell.NamedCell;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.draderio.mapzone.widget.listview.ListViewDefaults;
import com.draderio.mapzone.widget.listview.UniListViewListener;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;

import java.util.Map;

/**
 * 统一填充列表
 */
public class MZListView extends LinearLayout implements
		CellStore {
	private PullListView pullListView;

	public int pageCount;
	private int currentPage;
	public int totalCount;
	private LoadMode loadMode;
	private int initBlankRows;// 当表为空时自动填充的空白行数
	private int addNewRowsStep;// 当启用自动扩展行时 一次增加的行数
	private float[] columnWeights;// 列宽度
	public boolean addMoreButtonShow = false;// 是否显示添加按钮，默认不显示
	public boolean editable;// 控件是否可由用户编辑
	private boolean showMoreActionMenu = false;// 是否显示更多按钮
	private int measuredWidth;
	public boolean itemSelectable = false;// 是否item项可以选择，默认不可以
	private boolean expandableListViewChildClick;
	private int pageSize;
	private String order;// 外界传进来的存放排序信息的字符串
	private RowSet fieldSet;// 表查询得到的数据
	private UniListViewListener listViewListener;
	private String where; // 存放查询信息的字符串
	public String table;

	Map<String, Integer> fieldWeights;// 用于控制某些单元格宽度

	protected MZListView(Context context) {
		super(context);
	}

	// 重写这个方法 以及刷新视图
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass call comes first so the new size is recorded before refreshLayout runs.
		super.onSizeChanged(w, h, oldw, oldh);
		refreshLayout();
	}

	/**
	 * Uses the full measured width with no action column subtracted. Example: 500 px over 4
	 * visible fields gives 125 px each. Before measurement the width is 0 and the fixed default
	 * applies.
	 */
	private int getDefaultColumnWidth() {
		measuredWidth = getMeasuredWidth();
		if (measuredWidth != 0 && getVisibleFieldCount() != 0) {
			return measuredWidth / getVisibleFieldCount();
		}
		return (int) ListViewDefaults.defaultColumnWidth;
	}

	public int getFieldCount() {
		if (fieldSet == null) {
			return 0;
		}
		return fieldSet.getColumnCount();
	}

	/**
	 * Only columns reported as isPrimaryKey are counted; with no RowSet the count is 0.
	 */
	public int getVisibleFieldCount() {
		if (fieldSet == null) {
			return 0;
		}
		int visibleFieldCount = 0;
		for (int i = 0; i < getFieldCount(); i++) {
			if (fieldSet.isPrimaryKey(i)) {
				visibleFieldCount++;
			}
		}
		return visibleFieldCount;
	}

	/***
	 * 取得权重之和
	 * 
	 * @return
	 */
	private int getSumWeight() {
		int sumWeight = 0;
		for (String key : fieldWeights.keySet()) {
			sumWeight += fieldWeights.get(key);
		}
		// Visible fields missing from fieldWeights each count 1. Example: {a=2} with 3 visible
		// fields gives 2 + (3 - 1) = 4.
		sumWeight += getVisibleFieldCount() - fieldWeights.size();
		return sumWeight;
	}

	private void refreshLayout() {
	}

	/***
	 * 加载下一页数据
	 */
	private void getNextData() {
		// Row 0 must exist because it supplies the table name. The order matters: totalCount feeds
		// pageCount, which bounds the next page.
		if (fieldSet.getRow(0) != null) {
			table = fieldSet.getRow(0).getTableName(); // 对表名进行赋值
			TableQuery tq = DataManager.getInstance().getOrFindTable(table);
			totalCount = getTotalCount(); // 得到总的记录数
			pageCount = getPageCount(); // 得到最后一页的页号
			currentPage = getNextPage(); // 当前页添加1之后的页号
			fieldSet = tq.queryPage(where, order, pageSize, currentPage); // 根据查询参数得到对应的值
		}
	}

	/***
	 * 得到总的记录数
	 * 
	 * @return
	 */
	private int getTotalCount() {

		// An empty table name gives 0 with no query. Otherwise countRows is called with the where
		// string.
		if (table.equals("")) {
			totalCount = 0;
		} else {
			TableQuery tq = DataManager.getInstance().getOrFindTable(table);
			totalCount = tq.countRows(where);
		}
		return totalCount;
	}

	/***
	 * 设置分页大小
	 * 
	 * @param pageSize
	 */

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Sets the same pageSize field as setPageSize.
	 */
	public void setRowsPerPage(int pageSizeView) {
		pageSize = pageSizeView;
	}

	public int getRowsPerPage() {
		return pageSize;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	/***
	 * 得到最后一页的页号
	 * 
	 * @return
	 */
	private int getPageCount() {
		// Returns the last zero-based page. Example with pageSize 5: 12 records give 12 / 5 = 2,
		// and 10 records give 10 / 5 - 1 = 1. With no records, or a negative stored pageCount, it
		// returns 0 and leaves the field unchanged.
		if (pageCount >= 0 && totalCount != 0) {
			if (totalCount % pageSize == 0) {
				pageCount = totalCount / pageSize - 1;
			} else {
				pageCount = totalCount / pageSize;
			}
			return pageCount;
		}
		return 0;
	}

	/**
	 * 获得前一页
	 * 
	 * @return
	 */
	private int getPrePage() {
		if (hasPrePage()) {
			return --currentPage;
		}
		return currentPage;
	}

	/***
	 * 获得后一页
	 * 
	 * @return
	 */
	private int getNextPage() {
		// Advances currentPage in place unless it is already the last page, in which case the same
		// page is queried again.
		if (hasNextPage()) {
			return ++currentPage;
		}
		return currentPage;
	}

	/***
	 * 判断下一页是否存在
	 * 
	 * @return
	 */
	private boolean hasNextPage() {
		if ((currentPage + 1) <= getPageCount()) {
			return true;
		}
		return false;
	}

	/***
	 * 判断前一页是否存在，当前页只要不是第一页的时候得到的值都为真
	 * 
	 * @return
	 */
	private boolean hasPrePage() {
		if ((currentPage - 1) >= 0) {
			return true;
		}
		return false;
	}



	public void setListViewListener(UniListViewListener listViewListener) {
		this.listViewListener = listViewListener;
	}

	public UniListViewListener getListViewListener() {
		return listViewListener;
	}

	/***
	 * 设置是否显示添加按钮，显示时禁用下拉刷新
	 * 
	 * @param isShow
	 */
	public void setAddMoreButtonShow(boolean isShow) {
		addMoreButtonShow = isShow;
		// Passing false does not turn pull-to-refresh back on.
		if (addMoreButtonShow && pullListView != null) {
			pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	/***
	 * 外界设置选中状态
	 * 
	 * @param position
	 *            选中的坐标
	 */
	public void setSelectItem(int position) {
	}

	public void setColumnsWith(float[] columnsWith) {
		this.columnWeights = columnsWith;
	}

	public void setLoadMode(LoadMode loadMode) {
		this.loadMode = loadMode;
	}

	@Override
	public DataRow getCell(String groupKey, int row) {
		// groupKey is ignored; rows are looked up by index in the current page.
		return fieldSet.getRow(row);
	}

	@Override
	public String getValue(NamedCell nc) {
		return getCell(nc.getGroupKey(), nc.getIndex()).getValue(
				nc.getCellName());
	}

	@Override
	public void setValue(NamedCell nc, String value) {
		DataRow row = fieldSet.getRows().get(nc.getIndex());
		row.setValue(nc.getCellName(), value);
		row.save();
		// Runs after the save, so the view is refreshed from the stored value.
		this.refreshLayout();
	}

	public int getInitBlankRows() {
		return initBlankRows;
	}

	public void setInitBlankRows(int initBlankRows) {
		this.initBlankRows = initBlankRows;
	}

	public int getAddNewRowsStep() {
		return addNewRowsStep;
	}

	public void setAddNewRowsStep(int addNewRowsStep) {
		this.addNewRowsStep = addNewRowsStep;
	}

	/**
	 * loadMode
	 * <p>
	 * LoadMode_Page 会增加一个分页显示控件
	 * <p>
	 * LoadMode_Pull 会增加一个下拉刷新
	 * <p>
	 * LoadMode_None 不会增加控件
	 */
	public enum LoadMode {
		LoadMode_Page, LoadMode_Pull, LoadMode_None
	}

	public boolean getEditable() {
		return editable;
	}

	/***
	 * 设置控件是否可由用户编辑
	 * 
	 * @param editable
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public String getTable() {
		return table;
	}

	/***
	 * 设置这个控件是否显示更多按钮，外界传true则显示更多按钮
	 * 
	 * @param isShowMoreActionMenu
	 */
	public void setIsShowMoreActionMenu(boolean isShowMoreActionMenu) {
		showMoreActionMenu = isShowMoreActionMenu;
	}

	/**
	 * 设置item项是否可以选择
	 * 
	 * @param itemSelectable
	 */
	public void setItemSelectable(boolean itemSelectable) {
		this.itemSelectable = itemSelectable;
	}

	/**
	 * 设置扩展列表子项可以点击的状态
	 * 
	 * @param isConfirm
	 *            true 为可以 ，false 为不可以
	 */
	public void setExpandableListViewChildClick(boolean isConfirm) {
		expandableListViewChildClick = isConfirm;
	}
}
