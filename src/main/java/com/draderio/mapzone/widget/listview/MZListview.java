/*
 * Displays a table's rows under a heading row, with either page buttons or pull-to-refresh, and
 * fetches each page from DataManager. The constructor registers a pre-draw listener that records
 * the measured width and calls buildHeadingRow on every frame. A flag makes that build run once:
 * it adds a heading cell for each primary-key column, then wires either the footer buttons in page
 * mode or the refresh listener. Page buttons and pull-to-refresh share currentPage, totalCount and
 * pageCount. They recount rows, keep the page index between 0 and the last page, and replace
 * recordSet with a fresh query. In add mode, appendRecords grows the row set through a
 * RecordProvider.
 */
package com.draderio.mapzone.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import app.business.ActionListener;
import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;

import com.draderio.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.calvira.dradavo.listen.SafeViewClickListener;

/**
 * 自定义ListView
 */
public class MZListview extends LinearLayout {
	/**
	 * Supplies new rows for appendRecords, which calls nextIndex first and then getRecord with the
	 * returned index, once per added row.
	 */
	public interface RecordProvider {
		/**
		 * 根据记录下标，获取填充的记录对象
		 * 
		 * @param index
		 * @return
		 */
		DataRow getRecord(int index);

		/**
		 * 获取下一个记录对象的下标
		 * 
		 * @param rs
		 * @return
		 */
		int nextIndex(RowSet rs);
	}

	public enum EditMode {
		/** 开启编辑功能 */
		EditModeOpen,
		// 关闭编辑功能
		EditModeClose,
	}

	// 加载模式
	public enum LoadMode {
		LoadMode_Page,// 按页加载
		LoadMode_Pull, // 下拉刷新
		LoadMode_None // 不刷新（无底部，无下拉刷新）
	}

	private ActionListener actionListener;
	private boolean actionIsOpen;
	private Context context;

	private ExpandableAdapterContainer mzListViewListener;

	private PannelListener pannelListener;

	public boolean addMoreButtonShow = false;// 标记是否显示添加按钮

	public boolean selectItemExist = false;

	/**
	 * Stored and read back only through its own setter and getter in this class.
	 */
	private int selectGroupPosition = 0;// 选择项

	/**
	 * measured and measuredWidth are set by the pre-draw listener; the width is read again on
	 * later frames while it is still zero.
	 */
	private boolean measured = false;

	private int measuredWidth = 0;

	private int defaultListViewRecord = 1;

	private Button addRecordButton;

	/**
	 * Rows appended per press of the add button; addRecord passes this count to appendRecords.
	 */
	private int addListViewRecord = 1;// 增加模式时每次增加的行数。

	private Button homePageButton;

	// 当前页码
	private int currentPage;

	/**每页显示几条数据*/
	private int pageSize = 10;

	/**
	 * Stays -1 until the first count. getTotalCount then overwrites it with the table's row count,
	 * or with 0 when no table name is known yet.
	 */
	public int totalCount = -1;

	/**
	 * Zero-based index of the last page, refreshed by getPageCount.
	 */
	public int pageCount;
	
	/* 当前的表 */
	public String table = "";

	/**
	 * Shows the one-based current/total page text set by updatePageLabel.
	 */
	private Button currentTotalPageButton;

	private Button nextPageButton;

	private Button previousPageButton;

	private Button endPageButton;

	/**
	 * Guards buildHeadingRow, which the pre-draw listener calls before every frame, so the heading
	 * and footer are built once.
	 */
	private boolean headingRowBuilt;

	private LinearLayout headingRow;

	public EditMode editMode = EditMode.EditModeClose;

	/**
	 * While this is null, addRecord does nothing.
	 */
	private RecordProvider recordProvider;

	private PullToRefreshExpandableListView refreshListView;

	/**
	 * Starts null; setupButtons and getNextData read its first row, so a row set has to be present
	 * before the heading row is built.
	 */
	private RowSet recordSet = null;

	// 加载模式
	private LoadMode loadMode = LoadMode.LoadMode_Page;

	// 自动计算字段
	private boolean autoFitColumns = true;
	private boolean expandableListViewChildClick = true;

	private String orderBy = "";

	/** 查询条件 */
	private String whereClause;

	/**
	 * 设置分页模式
	 * 
	 * @param loadMode
	 *            LoadMode
	 */
	public void setLoadMode(LoadMode loadMode) {
		this.loadMode = loadMode;
	}
	
	
	/**
	 * set select of dropdown list Item
	 * 
	 * @param position
	 */

	public void setSelectGroupPosition(int position) {
		this.selectGroupPosition = position;

	}

	public int getSelectGroupPosition() {
		return selectGroupPosition;
	}

	/**
	 * Registers the pre-draw listener at construction, so the heading row is built on the first
	 * draw, once layout has given the view a width.
	 */
	public MZListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupPreDrawListener();
	}

	public void setActionIsOpen(boolean b) {
		actionIsOpen = b;

	}

	private void setupButtons() {
		// / setup buttons
		if (recordSet == null || recordSet.getRow(0) == null) {
			// With no first row the table name is unknown, so no buttons are wired.
			return;
		}
		// // 第一步：获取表名称
		table = recordSet.getRow(0).getTableName();
		// In closed edit mode the footer shows either the add button or page navigation, never
		// both; in open mode only the add button can appear.
		if (editMode == MZListview.EditMode.EditModeClose) {
			if (this.isAddMoreButtonShow()) {
				findViewById(R.id.add_record_btn).setVisibility(View.VISIBLE);
				addRecordButton = (Button) findViewById(R.id.add_record_btn);
				addRecordButton.setOnClickListener(new SafeViewClickListener() {
					@Override
					public void onClick_try(View v) throws Exception {
						addRecord();
					}
				});
			} else {
				findViewById(R.id.footer_row).setVisibility(View.VISIBLE);
				// Nav up
				homePageButton = (Button) findViewById(R.id.listview_home_page_button);
				previousPageButton = (Button) findViewById(R.id.listview_previous_page_button);
				currentTotalPageButton = (Button) findViewById(R.id.listview_current_total_page);
				nextPageButton = (Button) findViewById(R.id.listview_next_page_button);
				endPageButton = (Button) findViewById(R.id.listview_end_page_button);

				// Sets the label before the listeners are attached, using the current page and a
				// freshly counted total.
				updatePageLabel(currentPage);
				
				homePageButton.setOnClickListener(pageButtonListener);
				previousPageButton.setOnClickListener(pageButtonListener);
				nextPageButton.setOnClickListener(pageButtonListener);
				endPageButton.setOnClickListener(pageButtonListener);
			}

		}

		// // 状态为打开，就显示添加按钮
		if (editMode == MZListview.EditMode.EditModeOpen) {
			if (this.isAddMoreButtonShow()) {
				findViewById(R.id.add_record_btn).setVisibility(View.VISIBLE);
				addRecordButton = (Button) findViewById(R.id.add_record_btn);
				addRecordButton.setOnClickListener(new SafeViewClickListener() {
					@Override
					public void onClick_try(View v) throws Exception {
						addRecord();
					}
				});
			}
		}

	}

	/**
	 * One listener serves all four navigation buttons and tells them apart by view id. Each click
	 * recounts rows and sets currentPage: home goes to 0, previous and next move one page while
	 * staying between 0 and the last index, and end goes to the last index. It then queries that
	 * page into recordSet.
	 */
	public SafeViewClickListener pageButtonListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            // 第二步：获取表对象
            TableQuery tableInfo = DataManager.getInstance().getTableByName(table);

            // getTotalCount........
            totalCount = getTotalCount();
            pageCount = getPageCount();
            if (v.getId() == R.id.listview_home_page_button) {
                // 首页
                currentPage = 0;
                recordSet = tableInfo.queryPage(whereClause, orderBy, pageSize, currentPage);
            }
            if (v.getId() == R.id.listview_previous_page_button) {
                // 上一页

                currentPage = getPrePage();
                recordSet = tableInfo.queryPage(whereClause, orderBy, pageSize, currentPage);
            }
            if (v.getId() == R.id.listview_next_page_button) {//下一页
                currentPage = getNextPage();
                recordSet = tableInfo.queryPage(whereClause, orderBy, pageSize, currentPage);
            }
            if (v.getId() == R.id.listview_end_page_button) {//尾页
                // End jumps to the last zero-based index, for example 2 for 25 rows at 10 per
                // page.
                currentPage = getPageCount();
                recordSet = tableInfo.queryPage(whereClause, orderBy, pageSize, currentPage);
            }
            // 更新当前页码
            updatePageLabel(currentPage);
		}
	};

	private void setupRefreshListener() {

		// Each pull fetches the following page through getNextData.
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refresh) {
				// 刷新开始--获取数据
				getNextData();
				refresh.onRefreshComplete();
			}
		});
	}

	private void buildHeadingRow() {

		// heading row
		headingRow = (LinearLayout) findViewById(R.id.heading_row);
		// The view is looked up before this guard, so the field is assigned on every call; only
		// the build work is skipped once done.
		if (headingRowBuilt) {
			return;
		}
		// Clears any earlier heading cells before adding one cell per primary-key column.
		headingRow.removeAllViews();
		int columnCount = getColumnCount();
		for (int col = 0; col < columnCount; col++) 
		{
			//只添加主键列
			if(recordSet.isPrimaryKey(col))
			{
				MZTextView textView = new MZTextView(context);
				textView.setTileSize(MZTextView.TileSize.TileSizeH1);
				textView.setText(getColumnTitle(col));
				// Every heading cell gets the same width: the measured width split evenly, or the
				// fixed default.
				textView.setWidth(getDefaultColumnWidth());
				textView.setTextAlign(Gravity.CENTER);
				headingRow.addView(textView);
			}
		}
		
		// Page mode wires the footer buttons; every other mode hides the bottom bar and uses
		// pull-to-refresh.
		if (loadMode ==  LoadMode.LoadMode_Page) {
			setupButtons();
		} else {
			// 隐藏底部按钮
			findViewById(R.id.bottom_ll).setVisibility(View.GONE);
			// 设置下拉刷新监听
			setupRefreshListener();
		}
		// Set last, so the build runs again on the next frame if an earlier step did not complete.
		headingRowBuilt = true;
	}

	/**
	 * 更新当前页码
	 * 
	 * @param page
	 */
	private void updatePageLabel(int page) {
		// Recounts rows on every call, so the label follows the table's current size.
		totalCount = getTotalCount();
		// Both numbers are shown one-based: page 0 with a last index of 2 reads 1/3.
		pageCount = getPageCount();
		// 显示当前页码
		currentTotalPageButton.setText((page + 1) + "/" + (pageCount + 1));
	}

	/**
	 * 获取下一个页码的数据
	 */
	private void getNextData() {

		// Does nothing unless the current row set has a first row.
		if (recordSet.getRow(0) != null) {

			// // 第一步：获取表名称
			table = recordSet.getRow(0).getTableName();

			// 第二步：获取表对象
			TableQuery tableInfo = DataManager.getInstance().getTableByName(table);
			// getTotalCount........
			totalCount = getTotalCount();
			pageCount = getPageCount();
			// The page index advances only while a next page exists; at the end the last page is
			// queried again.
			currentPage = getNextPage();
			// 第七步：获取当前页查询出来的记录集
			recordSet = tableInfo.queryPage(whereClause, orderBy, pageSize, currentPage);

		}
	}

	private int getNextPage() {
		if (hasNextPage()) {
			currentPage++;
		}
		return currentPage;
	}

	// 获取末页索引，无记录时为0
	private int getPageCount() {
		// With pageSize 10, 25 rows gives last index 25 / 10 = 2, and 20 rows divides evenly to
		// give 20 / 10 - 1 = 1. Zero rows, or a negative cached value, returns 0.
		if (pageCount >= 0 && totalCount != 0) {
			if (totalCount % pageSize == 0) {
				pageCount = totalCount / pageSize - 1;
			}
			else {
				pageCount = totalCount / pageSize;
			}
			return pageCount;
		}

		return 0;

	}

	// 获取上一页索引（不超过首页）
	private int getPrePage() {

		if (hasPrePage()) {
			currentPage--;
		}
		return currentPage;
	}

	/**
	 * 获取查询的总记录数
	 * 
	 * @return
	 */
	private int getTotalCount() {
		int count;
		// Until a table name is taken from a row set, this returns 0 without querying.
		if (table.equals("")) {
			totalCount = 0;
			return totalCount;
		}
		else {
			// 第一步：获取表对象
			TableQuery tableInfo = DataManager.getInstance().getTableByName(table);

			// getTotalCount........
			count = tableInfo.countRows(whereClause);
			totalCount = count;
			return totalCount;

		}

	}

	private void addRecord() {
		if (this.recordProvider != null) {
			// Appends in place and keeps the returned row set, which is the same object that was
			// passed in.
			recordSet = this.appendRecords(recordSet, recordProvider, this.getAddListViewRecord());
			recordSet.getRowCount();
		}
	}

	private String getColumnTitle(int col) {
		// Null when no row set is loaded; otherwise the field name at that column.
		return recordSet == null ? null : recordSet.getFieldName(col);
	}

	private void setupPreDrawListener() {
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Reads the width on the first frame and again on later frames while it is still
				// zero. It then builds the heading, which does nothing after the first complete
				// build.
				if (!measured || measuredWidth == 0) {
					measuredWidth = getMeasuredWidth();
					measured = true;
				}

				buildHeadingRow();
				// Returning true lets the current frame draw.
				return true;
			}
		});
	}

	private boolean hasPrePage() {
		// Pages are zero-based, so a previous page exists only from index 1 up.
		return currentPage - 1 >= 0;
	}

	private boolean hasNextPage() {
		// getPageCount recomputes the last index here, so this check also refreshes pageCount.
		return currentPage + 1 <= getPageCount();
	}

	public ActionListener getActionListener() {
		return actionListener;
	}

	public int getAddListViewRecord() {
		return addListViewRecord;
	}

	public int getDefalutListViewRecord() {
		return defaultListViewRecord;
	}

	public EditMode getEditMode() {
		return editMode;
	}

	public int getPageSize() {
		return pageSize;
	}

	public PannelListener getPannelListener() {
		return pannelListener;
	}

	public boolean isAddMoreButtonShow() {
		return addMoreButtonShow;
	}

	/**
	 * 在已有数据集中添加一个记录
	 * 
	 * @param rs
	 *            数据集
	 * @param provider
	 *            填充新纪录的实现类
	 * @param recordCount
	 *            增加的记录数
	 */
	public RowSet appendRecords(RowSet rs, RecordProvider provider, int recordCount) {

		// Adds recordCount rows; a count of zero or less leaves the set unchanged. The provider
		// sees the set after each addition, so nextIndex can follow its growing size.
		for (int count = 0; count < recordCount; count++) {
			int nextIndex = provider.nextIndex(rs);
			final DataRow record = provider.getRecord(nextIndex);
			rs.addRow(record);

		}
		return rs;

	}

	/**
	 * 获取列数
	 * 
	 * @return int
	 */
	public int getColumnCount() {
		return recordSet == null ? 0 : recordSet.getColumnCount();
	}

	protected int getDefaultColumnWidth() {
		// Reads the width again here rather than relying on the pre-draw value. Example: 600 px
		// with 3 primary-key columns gives 200 px per column.
		measuredWidth = getMeasuredWidth();
		// Falls back to the fixed default when auto-fit is off or the view has not been measured
		// yet.
		if (!autoFitColumns || measuredWidth == 0) {
			return (int) ListViewDefaults.defaultColumnWidth;
		}

		int showFieldColumnCount = getShowFieldColumnCount();
	
		return measuredWidth / showFieldColumnCount;
	}

	public int getShowFieldColumnCount() {
		if (recordSet == null) {
			return 0;
		}
		int visibleCount = 0;

		// Counts the columns the row set marks as primary keys, matching the columns
		// buildHeadingRow adds.
		for (int col = 0; col < getColumnCount(); col++) {

			if (recordSet.isPrimaryKey(col)) {
				visibleCount++;

			}
		}
		return visibleCount;
	}

	/**
	 * 
	 * @param addListViewRecord
	 *            增加模式时每次增加的行数
	 */
	public void setAddListViewRecord(int addListViewRecord) {
		this.addListViewRecord = addListViewRecord;
	}

	public void setAddMoreButtonShow(boolean addMoreButtonShow) {
		this.addMoreButtonShow = addMoreButtonShow;
	}

	public void setAutoFitColumns(boolean fitColumns) {
		autoFitColumns = fitColumns;
	}

	/**
	 * 
	 * @param defaultListViewRecord
	 *            默认情况下显示的记录数
	 */
	public void setDefalutListViewRecord(int defaultListViewRecord) {
		this.defaultListViewRecord = defaultListViewRecord;
	}

	public void setEditModeOpen(boolean open) {
		// Only opens editing; passing false leaves the current mode unchanged.
		if (open == true) {
			editMode = EditMode.EditModeOpen;
		}
	}

	public void setExpandableListViewChildClick(
			boolean expandableListViewChildClick_o) {
		this.expandableListViewChildClick = expandableListViewChildClick_o;
	}

	/**
	 * 设置数据监听
	 * 
	 * @param mZListViewListener
	 */
	public void setMZListViewListener(
			ExpandableAdapterContainer mZListViewListener) {
		this.mzListViewListener = mZListViewListener;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPannelListener(PannelListener p) {
		pannelListener = p;

	}

	public void setSelectItemExist(boolean exist) {
		selectItemExist = exist;
	}

}
