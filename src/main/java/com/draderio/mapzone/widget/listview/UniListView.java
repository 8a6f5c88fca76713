/*
 * Keeps the paging, width and edit state of a table-backed expandable list inside a LinearLayout,
 * and acts as a CellStore so cells read and write rows of its current RowSet. Paging runs through
 * getNextData, which takes the table from the first row, recounts records, derives the last
 * zero-based page, moves currentPage forward when it can and swaps in that page's rows. Column
 * width is the measured width, less the action column when the more-action menu is on, split over
 * the visible fields.
 */
package com.draderio.mapzone.widget.listview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Scroller;

import app.cell.CellStore;
import app.cell.CellStyle2;
import app.cell.NamedCell;
import app.paths.UiDimens;
import app.util.AppSettings;

import com.draderio.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;

import java.util.Map;

@SuppressWarnings("deprecation")
/**
 * 统一填充扩展列表
 */
public class UniListView extends LinearLayout implements CellStore{
	private Context context;
	private PullToRefreshExpandableListView pullToRefreshList;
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
	private int allWidth;
	public boolean itemSelectable = false;// 是否item项可以选择，默认不可以
	private boolean expandableListViewChildClick;
	private int pageSize;
	private String order;// 外界传进来的存放排序信息的字符串
	private RowSet fieldSet;// 表查询得到的数据
	private UniListViewListener listViewListener;
	/**
	 * Shared by every instance; it stays null until setDefaultValueFormatSize runs, and
	 * clearDefaultValueFormat sets it back to null.
	 */
	private static CellStyle2 defaultValueFormat;
	private String where; // 存放查询信息的字符串
	public String table;

	static {
		// -1 marks a size that was never saved, so the shared style is created when the class
		// loads only if a size was stored.
		int size = AppSettings.getInstance().getIntSetting(
				UiDimens.formTextSizeKey, -1);
		if (size != -1) {
			setDefaultValueFormatSize(size);
		}
	}

	public static CellStyle2 getDefaultValueFormat() {
		return defaultValueFormat;
	}

	Map<String, Integer> fieldWeights;// 用于控制某些单元格宽度
	private Scroller scroller;

	protected UniListView() {
		super(null);
	}

	/**
	 * Example: a 600 px width with a 100 px action column leaves 500 px, and 5 visible fields get
	 * 100 px each. A width of 0 means the view is not measured yet, so the fixed default is used.
	 */
	private int getDefaultColumnWidth() {
		allWidth = getAllWidth();
		if (allWidth != 0 && getVisibleFieldCount() != 0) {
			return allWidth / getVisibleFieldCount();
		}
		return (int) ListViewDefaults.defaultColumnWidth;
	}

	public int getAllWidth() {
		if (isShowMoreActionMenu()) {
			return (int) (getMeasuredWidth() - getResources()
					.getDimension(R.dimen.listview_action_width));
		} else {
			return getMeasuredWidth();
		}
	}

	public int getFieldCount() {
		if (fieldSet == null) {
			return 0;
		}
		return fieldSet.getColumnCount();
	}

	/**
	 * Counts the columns that the RowSet reports as isPrimaryKey; with no RowSet the count is 0.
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
		// Each visible field with no entry in fieldWeights adds weight 1, e.g. weights {a=3, b=2}
		// with 5 visible fields give 3 + 2 + (5 - 2) = 8.
		sumWeight += getVisibleFieldCount() - fieldWeights.size();
		return sumWeight;
	}

	/***
	 * 加载下一页数据
	 */
	private void getNextData() {
		// Needs a loaded RowSet that has a row 0, which supplies the table name. The steps run in
		// this order because pageCount is derived from totalCount, and the next page is derived
		// from pageCount.
		if (fieldSet.getRow(0) != null) {
			table = fieldSet.getRow(0).getTableName(); // 对表名进行赋值
			TableQuery tq = DataManager.getInstance().getOrFindTable(table);
			totalCount = getTotalCount(); // 得到总的记录数
			pageCount = getPageCount(); // 得到最后一页的页号
			currentPage = getNextPage(); // 当前页添加1之后的页号
			// Replaces the whole RowSet, so getCell and setValue index into the new page after
			// this.
			fieldSet = tq.queryPage(where, order, pageSize, currentPage); // 根据查询参数得到对应的值
		}
	}

	/***
	 * 得到总的记录数
	 * 
	 * @return
	 */
	private int getTotalCount() {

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
		// Example with pageSize 10: 25 records give 25 / 10 = 2, so pages run 0 to 2, and 20
		// records give 20 / 10 - 1 = 1. With 0 records, or a negative stored pageCount, it returns
		// 0 and leaves the field unchanged.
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
		// Changes currentPage in place. At the last page it stays unchanged, so getNextData then
		// queries that same page again.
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
		// Only turns pull-to-refresh off; passing false keeps whatever mode is set.
		if (addMoreButtonShow && pullToRefreshList != null) {
			pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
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

	/***
	 * 获得更多动作的宽度
	 * 
	 * @return
	 */
	public int getMoreActionWidth() {
		return (int) getResources().getDimension(
				R.dimen.listview_action_width);
	}

	public void setColumnsWith(float[] columnsWith) {
		this.columnWeights = columnsWith;
	}

	public void setLoadMode(LoadMode loadMode) {
		this.loadMode = loadMode;
	}

	public static void setDefaultValueFormatSize(int fontSize) {
		if (defaultValueFormat == null) {
			defaultValueFormat = CellStyle2.createDefaultStyle();

		}
		defaultValueFormat.setFontSize(fontSize);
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
		// The row is saved as soon as it is written.
		DataRow row = fieldSet.getRows().get(nc.getIndex());
		row.setValue(nc.getCellName(), value);
		row.save();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// 滚动动画未结束时，继续滚动到新的位置
		if (scroller != null && scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();// 通知view重绘
		}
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

	public static void clearDefaultValueFormat() {
		defaultValueFormat = null;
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

	public boolean isShowMoreActionMenu() {
		return showMoreActionMenu;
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
