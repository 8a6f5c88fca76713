/*
 * Renders a SheetModel as an Android GridLayout form. Once the view has a measured width,
 * refreshWhenReady schedules reloadForm. reloadForm clears the children, scales the cell widths to
 * fit, and packs each snapshot row into ContainerLinearLayout rows of one label followed by its
 * value cells. Each value cell is a TextView whose tag holds its NamedCell, and cellViews collects
 * them so that refreshCells can fill their text from the model's DataRows, set backgrounds from
 * required, error and calc state, and mark required labels. CellEditDelegate and CellClickHandler
 * share one CoordinateFieldEditor for editing, while this view tracks focus, check-rule
 * highlights, keyboard scrolling and bottom padding.
 */
package com.draderio.mapzone.mzform.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.cell.CellStyle2;
import app.cell.DataCell;
import app.cell.ExportMode;
import app.cell.NamedCell;
import app.cell.SheetCell;
import app.cell.SheetModel;
import app.cell.SpacerCell;
import app.cell.ValueFormat;
import app.form.cell.CellViewFactory;
import app.form.cell.CoordinateFieldEditor;
import app.form.cell.OnCellActionListener;
import app.form.cell.RoundRectDrawable;
import app.form.FormChangeArg;
import app.geo.CheckRule;
import dictionary.CodeEntry;
import dictionary.CodeTable;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.draderio.R;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.FieldType;
import data.RowSet;
import data.TableQuery;
import app.dialog3.PanelFragment;
import app.dialog3.PanelHost;
import app.dialog3.PanelManager;
import app.paths.UiDimens;
import app.panel.FloatingFragment;
import app.domain.FocusListener;
import app.checkrule.widget.RecordActionListener;
import app.checkrule.widget.TreeMenuCallback;
import app.util.AppSettings;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniFormView extends GridLayout implements TreeMenuCallback, OnCellActionListener {

	static {
		// Loads a saved form font size once for all instances. -1 means none is saved, so the
		// static default formats stay null and applyTextStyle keeps each cell's own style.
		int textSize = AppSettings.getInstance().getIntSetting(UiDimens.formTextSizeKey, -1);
		if (textSize != -1) {
			setDefaultValueFormatSize(textSize); // 修改字体大小
			setDefaultLabekFormatSize(textSize); // 修改字体大小
		}
	}

	/**
	 * Every value (NamedCell) TextView made by createCellView, in creation order. refreshCells,
	 * isAllRequiredFilled and the bind methods walk this list, and clearAll empties it.
	 */
	private ArrayList<View> cellViews = new ArrayList<View>();

	/**
	 * When true, computeCellScale stretches or shrinks cell widths to the measured width. clearAll
	 * sets it back to true.
	 */
	private boolean contentFitToView = true; // 表单内容可适应于视图大小

	/**
	 * Optional. Without it, scrollToView returns at once.
	 */
	private ViewGroup scrollView;

	/**
	 * Multiplies every style width. computeCellScale only computes it while it is still 1, so
	 * clearAll must reset it before a new value can be taken.
	 */
	private double scaleFactor = 1; // 缩放比例

	/**
	 * 0.3 dp in pixels, set in initMetrics. Padding derived from it is raised to at least 1px.
	 */
	public float borderWidth;

	/**
	 * Cells queued for the next refreshCells. Labels get their text reset, and value cells get
	 * both their text and background refreshed. The list is cleared after each pass.
	 */
	private ArrayList<SheetCell> pendingLabelCells = new ArrayList<SheetCell>();

	/**
	 * Second queue for refreshCells. Labels get their text reset, but value cells only get their
	 * background reset, not their text.
	 */
	private ArrayList<SheetCell> pendingValueCells = new ArrayList<SheetCell>();

	/**
	 * One twelfth of cellHeight, set in initMetrics. It is not recomputed when setCellHeight is
	 * called.
	 */
	private int verticalMargin = 0; // 上下边距

	public int dummyCount = 0;

	/**
	 * 6 dp in pixels; used as both the margin around value cells and the inset used when scaling
	 * to the view width.
	 */
	private int horizontalMargin = 0; // 左右边距

	/**
	 * Built in initView around inputPanel. Its clickListener is attached to every value cell view.
	 */
	private CellEditDelegate valueCellListener; // 事件处理器

	/**
	 * Shared by valueCellListener and keyboardHelper. updatePanel releases it when no panel is
	 * open.
	 */
	private CoordinateFieldEditor inputPanel; // 所有数据编辑的放置类

	private SheetModel form; // 表单对象

	private ExportMode uniFormStyle; // 汇聚表单展现类型

	/**
	 * When true, onInterceptTouchEvent takes every touch so child cells get none.
	 */
	private boolean readOnly; // 是否只读

	/**
	 * Read from the isPaddingBottomWhiteSpace XML attribute, which defaults to true. When false,
	 * setPaddingBottom does nothing.
	 */
	private boolean paddingBottomWhiteSpace = true; // 填充底部空白位置

	private RecordActionListener formViewListener;

	private FocusListener focusChangeListener;

	// 布局是否完成
	private boolean layoutReady;

	/**
	 * False makes the next refreshCells reset every value background and rebuild the required
	 * hints and label asterisks.
	 */
	private boolean labelsFilled;

	/**
	 * False makes the next refreshCells rewrite every value cell's text from the model.
	 */
	private boolean valuesFilled;

	/**
	 * Captured by refreshWhenReady. While it is 0, the pre-draw listener keeps calling
	 * refreshWhenReady on every frame.
	 */
	private int measuredWidth;

	private float density; // 屏幕密度

	/**
	 * Painted with the highlight background. refreshCells reapplies it last, so the focus outline
	 * survives background resets.
	 */
	private TextView focusedCell; // 当前焦点单元格

	// 记录上一个编辑TextView
	private TextView previousEditCell;

	/**
	 * Set by bindDataSource. When present, reloadForm rebinds through it instead of through
	 * keyNames.
	 */
	private CheckRule dataSource;

	private CellClickHandler keyboardHelper;

	/**
	 * Default row height in pixels, taken from the touch-target size. Row and value heights are
	 * multiples of it.
	 */
	private int cellHeight;  //控件高度

	/**
	 * Static, so they are shared by every UniFormView. applyTextStyle only applies them when both
	 * are non-null.
	 */
	private static CellStyle2 defaultValueFormat, defaultLabelFormat;

	/**
	 * Attached to label views. It forwards the tapped view and its DataCell tag to
	 * formViewListener.onNodeExpand.
	 */
	SafeViewClickListener onCellClickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View view) {
			// 点击文本事件
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				DataCell textCell = (DataCell) textView.getTag();
				if (formViewListener != null) {
                    formViewListener.onNodeExpand(textCell, textView);
				}

			}
		}
	};

	/**
	 * No-op listener that refuses edit, remove and check for every cell.
	 */
	private RecordActionListener defaultFormListener = new RecordActionListener() {
		@Override
		public void onSelected(NamedCell cell) {
		}

		@Override
		public boolean canEdit(NamedCell cell) {
			return false;
		}

		@Override
		public boolean canRemove(NamedCell cell, String code) {
			return false;
		}

		@Override
		public boolean canCheck(NamedCell cell) {
			return false;
		}

		@Override
		public void onRecordChanged(FormChangeArg arg) {
		}

		@Override
		public void onDetailOpen(FloatingFragment detailFragment) {
		}

		@Override
		public void onAdjunctAction(SheetCell cell, View adjunctButton) {
		}

		@Override
		public void onNodeExpand(DataCell textCell, View view) {
		}

		@Override
		public void onRemarkSaved(SheetCell cell, String remark) {
		}
	};

	/**
	 * Views flagged by bindDataSource or bindKeys. While the list is non-empty, both bind methods
	 * return without rebinding; clearAll empties it.
	 */
	private ArrayList<View> highlightedViews = new ArrayList<View>();

	private HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();

	/**
	 * Creates the empty, label and edit TextViews for cells in createCellView.
	 */
	private CellViewFactory cellViewFactory;

	/**
	 * 4 dp of extra clearance kept above the soft keyboard in scrollToView.
	 */
	private int bottomMargin;

	/**
	 * Display height in pixels captured at construction; used by scrollToView.
	 */
	private int screenHeight;

	private int unusedPadding = 0;

	private int unusedCount = 0;

	// key字段名数组
	private String[] keyNames = null;

	/**
	 * Remembered with keyNames so reloadForm can redo the check-rule or key highlighting after
	 * rebuilding the views.
	 */
	private String tableName = null;

	private Context appContext;

	public int getCellHeightInPx() {
		return cellHeight;
	}

	public boolean isPanelShowing() {
		// Reports whether the editing panel (the one PanelManager holds, built on the shared
		// CoordinateFieldEditor) is currently shown.
		PanelHost panel = PanelManager.getCurrent();
		return panel != null && panel.isShown();
	}

	/**
	 * Unscaled widths of the first snapshot row's cells, with negative widths clamped to 0.
	 */
	public int[] getColumnWidthsInWeight() {
		return getColumnWidths(0);
	}

	public SheetModel getForm() {
		return form;
	}

	public RecordActionListener getFormViewListener() {
		return formViewListener;
	}

	public ExportMode getUniFormStyle() {
		return uniFormStyle;
	}

	public CellEditDelegate getValueCellClickListen() {
		return valueCellListener;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * One horizontal grid entry made of a label and the value cells that follow it. addCellToRow
	 * adds up its grid spans and pixel size while cells are added, and addRowLayout then places it
	 * in the grid with those values.
	 */
	public class ContainerLinearLayout extends LinearLayout {

		/**
		 * -1 until set. setRow and setColumn only take the first value, but addRowLayout writes
		 * row directly.
		 */
		private int row = -1;

		private int column = -1;

		/**
		 * Largest rowSpan of the cells added, while colSpan is the sum of their column spans.
		 */
		private int rowSpan = 0;

		private int colSpan = 0;

		/**
		 * Sum of the scaled cell widths; height is the largest cell height.
		 */
		private int width;

		private int height;

		/**
		 * Counts label and value cells added through addCellToRow. layoutRows uses it to spot rows
		 * holding a single label.
		 */
		private int cellCount;

		private List<SheetCell> cells;

		/**
		 * The last DataCell added. needNewRow and the hint updates use it as the label owning the
		 * row's value cells.
		 */
		private DataCell labelCell;

		public ContainerLinearLayout(Context context) {
			super(context);
			setOrientation(LinearLayout.HORIZONTAL);
			// Reads the outer view's borderWidth at construction, so containers must be created
			// after initMetrics has run.
			setBackgroundDrawable(new RoundRectDrawable(Color.LTGRAY,
					Color.WHITE, borderWidth, 0));
			cells = new ArrayList<SheetCell>();
		}

		public void setColumn(int column) {
			if (this.column == -1) {
				this.column = column;
			}
		}

		public void setRow(int row) {
			if (this.row == -1) {
				this.row = row;
			}
		}

		@Override
		public String toString() {
			return "row>>" + row + " rowSpan>>" + rowSpan + " col>>" + column
					+ " colSpan>>" + colSpan + " width>>" + width + " height>>"
					+ height;
		}

		@Override
		public boolean addViewInLayout(View child, int index,
				ViewGroup.LayoutParams params, boolean preventRequestLayout) {
			// Widened to public so the enclosing form can add children directly without requesting
			// a layout for each one.
			return super.addViewInLayout(child, index, params,
					preventRequestLayout);
		}

		public int getChildUniCellSize() {
			return cells.size();
		}

		public DataCell getLabelCell() {
			return labelCell;
		}

		public void setLabelCell(DataCell labelCell) {
			this.labelCell = labelCell;
		}


	}

	/**
	 * Picks the view kind from getCellType: 0 gives an empty view, 1 a label, 2 an editable value.
	 * The tag and cell.view link the view and its model cell both ways, which later refreshes
	 * depend on. Only value views are recorded in cellViews.
	 */
	private void createCellView(SheetCell cell, Context context) {
		int type = getCellType(cell);
		TextView textView = null;
		switch (type) {
		case 0:
			textView = cellViewFactory.createEmptyView(context);
			break;
		case 1: // 前面固定部分，标题，文本格式
			DataCell textCell = (DataCell) cell;
			textView = cellViewFactory.createTextView(context, textCell,
					onCellClickListener);
			if (formViewListener != null) {
                // Lets the listener attach an extra action to the label view right after it is
                // created.
                formViewListener.onAdjunctAction(cell, textView);
			}
			break;
		case 2:
			NamedCell acell = (NamedCell) cell;
			// Either helper may be absent, so a null listener is passed instead of failing.
			SafeViewClickListener viewListener = valueCellListener != null ? valueCellListener.clickListener : null;
			SafeViewClickListener clickListener = keyboardHelper != null ? keyboardHelper.cellClickListener : null;
			textView = cellViewFactory.createEditText(context, acell, viewListener, clickListener);
			cellViews.add(textView);
			break;
		default:
			break;
		}
        textView.setTag(cell);
        cell.view = textView;
        applyTextStyle(textView, cell);

	}

	/**
	 * Appends views for snapshot rows that are not yet in the grid, placing each cell directly at
	 * its own grid position instead of grouping it into a container. Example: the grid reports 5
	 * rows and the snapshots hold 7, so only rows 5 and 6 are built.
	 */
	private void addRecordRows() {
		int i = getRowCount();
		int numRows = form.getSnapshots().size();
		while (i < numRows) {
			ArrayList<SheetCell> line = form.getSnapshots().get(i);
			for (int j = 0; j < line.size(); ++j) {
				createCellView(line.get(j), getContext());
				addCellToGrid(line.get(j));
			}
			i++;
		}

		// addViewInLayout does not request a layout itself, so one layout and redraw are requested
		// after the batch.
		requestLayout();
		invalidate();
	}

	/**
	 * Splits each value cell name on "-". For names with at least three parts, it compares the
	 * second part with the listed fields, ignoring case, and sets matches to CellYNStateR.
	 * Example: "#T-MZAREA-0" gives "MZAREA", which matches. The surrounding commas prevent partial
	 * matches such as "AREA".
	 */
	private void markRequiredCells(SheetModel cellForm) {
		ArrayList<ArrayList<SheetCell>> snapshots = cellForm.getSnapshots();
		String AREA = ",MZAREA,MZLENGTH,".toUpperCase();
		for (ArrayList<SheetCell> line : snapshots) {
			for (SheetCell sitem : line) {
				if (sitem instanceof NamedCell) {
					NamedCell cell = (NamedCell) sitem;
					String[] parts = cell.getName().split("-");
					if (parts.length < 3)
						continue;
					if (AREA.contains("," + parts[1].toUpperCase() + ",")) {
						cell.yesNoState = SheetCell.YesNoState.CellYNStateR;
					}
				}
			}
		}
	}

	/**
	 * The cell's group key names the table. An unknown table gives null, and refreshValue then
	 * leaves the cell untouched.
	 */
	private FieldDef getFieldDef(NamedCell cell) {
		TableQuery table = DataManager.getInstance().getTableByName(
				cell.getGroupKey());
		if (table == null) {
			return null;
		}
		return table.findField(cell.getCellName());
	}

	/**
	 * Reads the raw value from the group's row at the cell's index and turns codes into display
	 * text. An empty value or a missing field definition gives "", and a field without a code
	 * table keeps the raw value. Tree-category fields go to formatTreeCategoryValue. A single code
	 * becomes its label or buildName, and a comma list maps each known code through buildName.
	 * Codes with no entry are left out.
	 */
	private String formatCellValue(NamedCell cell, FieldDef def) {
		DataRow row = form.getGroups().getCells(cell.getGroupKey())
				.get(cell.getIndex());
		String value = row.getValue(cell.getCellName());
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		if (def == null) {
			return "";
		}
		if (!def.hasCodeTable()) {
			return value;
		}
		CodeTable codetable = row.loadOptions(def);
		if (codetable == null) {
			return value;
		}
		if (def.getUniFormat() == ValueFormat.UniValueFormatTreeCategorg) { // 树形结构多维值特殊处理
			if (!TextUtils.isEmpty(value)) {
				value = formatTreeCategoryValue(def, value, codetable);
			} else {
				value = "";
			}
		} else {
			// 多值取名称处理
			if (value.indexOf(",") < 0) {
				CodeEntry entry = codetable.getEntry(value);
				if (entry != null) {
					String label = entry.label;
					// Outside tree-category fields and while the form is not ready, a code whose
					// label differs from it is shown through buildName. Otherwise the plain label
					// replaces the value.
					if (def.fieldType != FieldType.FIELD_TYPE_TREE_CATEGORY && !form.isReady()) {
						if (!value.equals(label)) {
							value = def.buildName(entry);
						}
					} else {
						value = label;
					}
				}
			} else {
				// 多值处理
				StringBuffer buffer = new StringBuffer();
				String[] values = value.split(",");
				for (int k = 0; k < values.length; k++) {
					CodeEntry entry = codetable.getEntry(values[k]);
					if (entry != null) {

						if (buffer.length() > 0) {
							buffer.append(",");
						}
						buffer.append(def.buildName(entry));
					}
				}
				value = buffer.toString();
			}
		}
		return value;
	}

	/**
	 * Each comma item must have the form prefix_code. Items without an underscore are skipped, and
	 * unknown codes are dropped. The results are joined with no separator. Example: "A_01,B_02"
	 * with 01 labelled x and 02 labelled y gives "AxBy".
	 */
	public static String formatTreeCategoryValue(FieldDef def, String value,
			CodeTable codetable) {
		CodeEntry entry;
		String[] values = value.split(",");
		StringBuilder valuesSbr = new StringBuilder();
		for(String itemValue:values){				
			String[] itemVals = itemValue.split("_");	
			if(itemVals==null || itemVals.length<=1)
				continue;
			entry = codetable.getEntry(itemVals[1]);
			if (entry != null) {
				valuesSbr.append(itemVals[0]).append(entry.label);
			}
		}
		
		return valuesSbr.toString();
	}

	/**
	 * 获取单元格类型
	 * 
	 * @param cell
	 * @return 0:空|1:标题，文本格式|2:数据编辑
	 */
	private int getCellType(SheetCell cell) {
		int type = -1;
		if (cell instanceof DataCell) {
			type = 1;
		} else if (cell instanceof NamedCell) {
			type = 2;
		} else {
			type = 0;
		}

		return type;
	}

	public UniFormView(Context context) {
		this(context, null, 0);
	}

	public UniFormView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.appContext = context;
		boolean fillWhiteSpace = true;
		// The attribute defaults to true when it is absent or when no attribute set is given.
		TypedArray styled = context.obtainStyledAttributes(attrs,
				R.styleable.UniFormView);
		fillWhiteSpace = styled.getBoolean(
				R.styleable.UniFormView_isPaddingBottomWhiteSpace, true);
		styled.recycle();
		paddingBottomWhiteSpace = fillWhiteSpace;

		initView(context);

	}

	/**
	 * Order matters: initMetrics sets cellHeight and borderWidth before anything reads them, and
	 * inputPanel must exist before the two helpers that wrap it.
	 */
	private void initView(Context context) {
		setOrientation(HORIZONTAL);

		initMetrics(context);

		setUniFormStyle(ExportMode.Normal); // 设置默认显示


		setFocusable(true);
		setFocusableInTouchMode(true);
		// On key-up of Back, closes the current panel and consumes the event. With no panel open,
		// the event passes on.
		setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
						PanelHost current = PanelManager.getCurrent();
						if (current != null) {
							current.close();
							return true;
						}
					}
				}
				return false;
			}
		});

		// 获取面板动画和冲突的补偿底部
		int bottomOffset = 4;
		// Example: density 2 gives an 8px margin.
		bottomMargin = (int) (bottomOffset * context.getResources()
				.getDisplayMetrics().density);
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// 初始视图化
		cellViewFactory = new CellViewFactory();
		inputPanel = new CoordinateFieldEditor(context, this);
		valueCellListener = new CellEditDelegate(inputPanel, this, context);
		// Forces the label line spacing back to 1 each time a view is constructed, overriding an
		// earlier setDefaultLabelFormatLineCount.
		if (defaultLabelFormat != null) {
			defaultLabelFormat.setLineSpacing(1);
		}

		keyboardHelper = new CellClickHandler(this, inputPanel);
	}

	/**
	 * An empty row (width 0) never breaks, and a label always starts a new row. A value cell
	 * starts a new row when the row has no label, its label key is empty, or its rowSpan differs
	 * from the label's. Example: label, value, value with rowSpan 1 share one row, and the next
	 * label breaks.
	 */
	private boolean needNewRow(ContainerLinearLayout row, SheetCell newItem) {
		if (row.width == 0) {
			return false;
		}
		if (newItem instanceof DataCell) {
			return true;
		}
		if (newItem instanceof NamedCell) {
			DataCell label = row.getLabelCell();
			if (label == null || TextUtils.isEmpty(label.getKey())
					|| label.rowSpan != newItem.rowSpan) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The visible bottom is screenHeight minus the keyboard height and bottomMargin. Example: 1920
	 * - 800 - 8 = 1112. A view at screen y 1050 with height 100 reaches 1150, so the scroll view
	 * moves down by 38.
	 */
	private void scrollToView(TextView textView, int softKeyboardHeight) {
		// 如果没有滚动视图绑定无需滚动窗口
		if (scrollView == null) {
			return;
		}
		int visibleBottom = screenHeight - softKeyboardHeight - bottomMargin;

		int[] viewLoc = new int[2];
		textView.getLocationOnScreen(viewLoc);
		int viewHeight = textView.getBottom() - textView.getTop();
		int top = viewLoc[1] + viewHeight;
		// 如果视图在键盘下方弹出，滚动视图
		if (top > visibleBottom) {
			scrollView.scrollBy(0, top - visibleBottom);
		}

	}

	/**
	 * Walks each snapshot row and flushes a container whenever needNewRow asks for one. columnSpan
	 * only grows when a row is split partway, so a row that ends as a single label with nothing
	 * flushed is widened to full width and restyled. Each row's containers all use the row index
	 * of its first non-spacer cell.
	 */
	private void layoutRows() {
		if (form == null) {
			return;
		}
		
		ArrayList<ArrayList<SheetCell>> cells = form.getSnapshots();
		ContainerLinearLayout rowLayout = new ContainerLinearLayout(getContext());

		for (int i = 0; i < cells.size(); i++) {
			ArrayList<SheetCell> row = cells.get(i);
			int rowIndex = -1;
			int columnSpan = 0;
			// 逐个列
			for (int j = 0; j < row.size(); ++j) {

				SheetCell sheetCell = row.get(j);
				if (rowIndex == -1 && !(sheetCell instanceof SpacerCell)) {
					rowIndex = sheetCell.row;
				}
				if (needNewRow(rowLayout, sheetCell)) {
					// 添加到视图当中去
					addRowLayout(rowLayout, rowIndex);
					columnSpan += rowLayout.cellCount;
					// 新建一行
					rowLayout = new ContainerLinearLayout(getContext());
				}

				// 创建视图并添加到行布局当中
				createCellView(sheetCell, getContext());
				addCellToRow(rowLayout, sheetCell);
			}
			// 这里只需要单一的标题单元格
			if (columnSpan == 0 && rowLayout.cellCount == 1
					&& rowLayout.labelCell != null) {
				SheetCell labelCell = rowLayout.labelCell;
				((TextView) labelCell.view)
						.setTextColor(0xff3c763d);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelCell.view
						.getLayoutParams();
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.setMargins(horizontalMargin, verticalMargin,
						horizontalMargin, verticalMargin);
				labelCell.view
						.setBackgroundResource(R.drawable.uni_cell_single_label);
			}

			// Flushes the row's last container; addRowLayout ignores it if it is empty.
			addRowLayout(rowLayout, rowIndex);

			rowLayout = new ContainerLinearLayout(getContext());
		}

		// 添加额外的空间在底部
		setPaddingBottom(cells);
	}

	/**
	 * Adds bottom padding when the open panel is taller than the free space below the rows.
	 * Example: screen 1920 with the view top at 200 leaves 1720; 10 rows of 96 use 960, leaving
	 * 760. A panel of 900 then gives a bottom padding of 900 + border + 48. It needs an Activity
	 * context.
	 */
	private void setPaddingBottom(ArrayList<ArrayList<SheetCell>> cells) {
		if (!paddingBottomWhiteSpace) { // 没有控制值
			return;
		}
		Activity context = ((Activity) getContext());
		int panelHeight = PanelFragment.getPanelHeight(context);
		int globalTop = 0;
		int[] out = new int[2];
		this.getLocationOnScreen(out);
		globalTop = out[1];
		int rowCount = cells.size();
		Point outSize = new Point();
		context.getWindowManager().getDefaultDisplay().getSize(outSize);
		int screenHeight = outSize.y;
		int renderAreaHeight = screenHeight - globalTop;
		int rowHeight = cellHeight;
		if (paddingBottomWhiteSpace && panelHeight >
						(renderAreaHeight - rowCount * rowHeight)) {
			int pad = 1;
			// Side padding is at least 1px, even when the border is thinner than a pixel.
			if (!(borderWidth < 1)) {
				pad = (int) borderWidth;
			}
			UniFormView.this.setPadding(pad, pad, pad,
					(int) (panelHeight + borderWidth + rowHeight / 2));

		}
	}

	/**
	 * Derives all sizes from the touch-target height and the screen density. The pre-draw listener
	 * triggers rendering on the first frame, and keeps retrying on later frames while no width has
	 * been measured. It returns true so drawing is never cancelled.
	 */
	private void initMetrics(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		cellHeight = UiDimens.getTouchTargetSize((Activity) context);    //单元格高度的默认尺寸
		density = metrics.density;
		borderWidth = density * 0.3f;
		verticalMargin = cellHeight / 12;
		horizontalMargin = (int) (density * 6);

		getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						if (!layoutReady || measuredWidth == 0) {
							layoutReady = true;
							refreshWhenReady();
						}
						return true;
					}
				});
	}

	/**
	 * Processes the two pending queues and updates hints only for the cells in them. It then does
	 * the full pass over cellViews if either filled flag is false. Check-rule highlights come next
	 * so resets don't erase them, and the focused cell is painted last so it wins.
	 */
	private void refreshCells() {
		View textView;
		for (int i = 0; i < pendingLabelCells.size(); i++) {
			textView = pendingLabelCells.get(i).view;
			if (textView == null) {
				continue;
			}
			if (pendingLabelCells.get(i) instanceof DataCell) {
				refreshLabel(textView);
			} else if (pendingLabelCells.get(i) instanceof NamedCell) {
				refreshValue(textView);
				resetValueBackground(textView);
			}
		}
		updateLabelHints(pendingLabelCells);
		pendingLabelCells.clear();

		for (int i = 0; i < pendingValueCells.size(); i++) {
			textView = pendingValueCells.get(i).view;
			if (textView == null) {
				continue;
			}
			if (pendingValueCells.get(i) instanceof DataCell) {
				refreshLabel(textView);
			} else if (pendingValueCells.get(i) instanceof NamedCell) {
				resetValueBackground(textView);
			}
		}
		updateLabelHints(pendingValueCells);
		pendingValueCells.clear();

		// Text and backgrounds are refreshed independently, so reloadCells can rewrite values
		// without touching their state colors.
		if (!labelsFilled || !valuesFilled) {
			for (int i = 0; i < cellViews.size(); i++) {
				textView = cellViews.get(i);
				if (!valuesFilled) {
					refreshValue(textView);
				}
				if (!labelsFilled) {
					resetValueBackground(textView);
				}
			}
			if (!labelsFilled) {
				updateValueHints(cellViews);
			}
			valuesFilled = true;
			labelsFilled = true;
		}

		highlightCells();

		// Refresh focused cell
		highlightFocusedCell();
	}

	/**
	 * Replaces each flagged view's background with a fixed translucent color.
	 */
	private void highlightCells() {
		if (highlightedViews == null && highlightedViews.size() > 0) {
			return;
		}
		for (View textCell : highlightedViews) {
			((TextView) textCell).setBackgroundColor(0x66ff0000);
		}
	}

	/**
	 * The focused view's tag must be a NamedCell.
	 */
	private void highlightFocusedCell() {
		if (focusedCell != null) {
			NamedCell cell = (NamedCell) focusedCell.getTag();
			applyCellBackground(focusedCell, cell, R.drawable.shape_form_cell_highlight);
		}
	}

	/**
	 * A positive state is compared with drawable resource ids only to pick colors, and the
	 * drawable resource itself is never loaded. A state of -1 picks colors from the cell, in this
	 * order: error, required (Y/YC), A states, N/R states, calculated, then the default. A
	 * required cell with empty text gets the same colors as an error. Example at density 2:
	 * rounded is 1.5 and cornerRound is 8.
	 */
	private void applyCellBackground(TextView textCell, NamedCell cell, int state) {
		RoundRectDrawable bgDo = null;

		// 实例化状态
		bgDo = new RoundRectDrawable();

		// 圆角样式
		float density = getResources().getDisplayMetrics().density;
		float rounded = density * 0.5f + 0.5f;
		float cornerRound = 4 * density;

		if (state > 0) {
			if (state == R.drawable.shape_form_cell_highlight) {
				bgDo.init(0xff6dbbff, Color.TRANSPARENT, rounded, cornerRound);
			} else if (state == R.drawable.shape_check_rule_error_state) {
				bgDo.init(Color.TRANSPARENT, 0x66ff0000, rounded, cornerRound);
			} else if (state == R.drawable.uni_cell_container_excel) {
				bgDo.init(0xffadadad, Color.WHITE, (int) rounded - 1, 0);
			}
		} else if (cell.errorMode == SheetCell.ErrorMode.CellErrorY) {
			bgDo.init(0xffdc0000, Color.WHITE, rounded, cornerRound);
		} else if (cell.yesNoState == SheetCell.YesNoState.CellYNStateY
				|| cell.yesNoState == SheetCell.YesNoState.CellYNStateYC) {
			if (TextUtils.isEmpty(textCell.getText().toString())) {
				bgDo.init(0xffdc0000, Color.WHITE, rounded,
						cornerRound);
			} else {
				bgDo.init(0xffcccccc, Color.WHITE, rounded, cornerRound);
			}
		} else if (cell.yesNoState == SheetCell.YesNoState.CellYNStateA
				|| cell.yesNoState == SheetCell.YesNoState.CellYNStateAC) {
			bgDo.init(0xffcccccc, Color.WHITE, rounded, cornerRound);
		} else if (cell.yesNoState == SheetCell.YesNoState.CellYNStateN
				|| cell.yesNoState == SheetCell.YesNoState.CellYNStateR
				|| cell.yesNoState == SheetCell.YesNoState.CellYNStateNC
				|| cell.yesNoState == SheetCell.YesNoState.CellYNStateRC) {
			bgDo.init(0xffd9d9d9, 0xfff4f5f9, rounded, cornerRound);
		} else if (cell.calcMode == SheetCell.CalcMode.CellCalcY) {
			bgDo.init(0xff64a7f6, Color.TRANSPARENT, rounded, cornerRound);
		} else {
			// 默认灰色
			bgDo.init(0xffcccccc, Color.WHITE, rounded, cornerRound);
		}

		textCell.setBackgroundDrawable(bgDo);

	}

	/**
	 * Sets the plain key, which drops any asterisk; the hint update that follows adds it back when
	 * needed.
	 */
	private void refreshLabel(View textView) {
		DataCell labelCell = (DataCell) textView.getTag();
		((TextView) textView).setText(labelCell.getKey());
	}

	/**
	 * 刷新编辑单元格值
	 * 
	 * @param textView
	 */
	private void refreshValue(View textView) {
		TextView cellView = (TextView) textView;
		NamedCell cellNode = (NamedCell) textView.getTag();
		FieldDef fieldDef = getFieldDef(cellNode);
		if (fieldDef == null) {
			return;
		}
		String adptValue = formatCellValue(cellNode, fieldDef);
		String oldValue = cellView.getText().toString();
		if (fieldDef.getUniFormat() == ValueFormat.UniValueFormatDouble) {
			if (oldValue.endsWith(".")) {
				oldValue = oldValue.substring(0, oldValue.length() - 1);
			}
		}
		if (!adptValue.equals(oldValue.toString())) {
			cellView.setText(adptValue);
		}
	}

	/**
	 * Empty containers are skipped. The row index is written past setRow's first-value rule, and
	 * the spans and pixel size come from the container's totals.
	 */
	private void addRowLayout(ContainerLinearLayout layout, int row) {
		if (layout.getLabelCell() == null && layout.cells.isEmpty()) {
			return;
		}
		layout.row = row;
		GridLayout.LayoutParams gsp = new GridLayout.LayoutParams(
				GridLayout.spec(layout.row, layout.rowSpan, GridLayout.FILL),
				GridLayout.spec(layout.column, layout.colSpan, GridLayout.FILL));
		gsp.width = layout.width;
		gsp.height = layout.height;
		addViewInLayout(layout, -1, gsp, false);

	}

	/**
	 * Width is the scaled style width, clamped at 0. Height is 0.9 times the width when the form
	 * is ready, otherwise cellHeight. Example: width 200 at scale 1.5 gives 300, and a ready form
	 * makes it 270 high. Value cells lose both side margins from their width.
	 */
	private void addCellToGrid(SheetCell cell) {
		View cellView = cell.view;
		GridLayout.LayoutParams gslp = null;
		gslp = new GridLayout.LayoutParams(GridLayout.spec(cell.row,
				cell.rowSpan, GridLayout.FILL), GridLayout.spec(
				cell.column, cell.columnSpan, GridLayout.FILL));

		gslp.width = (int) (cell.style.getWidth() * scaleFactor);
		gslp.width = gslp.width < 0 ? 0 : gslp.width;
		if (form.isReady()) {
			gslp.height = (int) (gslp.width * 9 / 10.0);
		} else {
			gslp.height = cellHeight;
		}
		if (cell instanceof DataCell) {
			cellView.setPadding(horizontalMargin, verticalMargin,
					horizontalMargin, verticalMargin);
			if (cell.columnSpan == form.getRowCount()) {
				cellView.setBackgroundColor(0xffdff0d8);
			}
		} else if (cell instanceof NamedCell) {
			gslp.width = gslp.width- horizontalMargin*2;	// 单元格之间有空隙				
			gslp.setMargins(horizontalMargin, verticalMargin,		//左右外边距
					horizontalMargin, verticalMargin);     //上下边距
		
			// 记录上一个编辑TextView
			if(previousEditCell != null ){
				// Each value view stores the next value view created, under tag_next_edit_cell,
				// which chains the cells in creation order.
				previousEditCell.setTag(R.string.tag_next_edit_cell,(TextView)cellView);
			}
			previousEditCell = (TextView)cellView;
			
			
		}
		addViewInLayout(cellView, -1, gslp, false);
	}

	/**
	 * Adds the cell's spans and pixel size to the container, then sizes the cell's view inside it.
	 * Labels fill the height with thin margins, and value heights come from the style indent.
	 */
	private void addCellToRow(ContainerLinearLayout rl, SheetCell scell) {

		View cellView = scell.view;

		rl.colSpan += scell.columnSpan;
		rl.rowSpan = Math.max(scell.rowSpan, rl.rowSpan);

		int width = (int) (scell.style.getWidth() * scaleFactor);
		// Example: not ready, rowSpan 2, cellHeight 96 gives a height of 192.
		int height = form.isReady() ? (int) (width * 9 / 10.0) : cellHeight
				* scell.rowSpan;

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, 0);
		llp.gravity = Gravity.CENTER_VERTICAL;
		rl.width += width;
		rl.height = Math.max(height, rl.height);

		if (scell instanceof DataCell) {
			llp.height = LayoutParams.MATCH_PARENT;
			rl.setLabelCell((DataCell) scell);

			
			// Example: density 3 gives a pad of 4px.
			int pad = (int) (density * 1.0f) + 1;
			int w = 1;
			if (!(borderWidth < 1)) {
				w = (int) borderWidth;
			}
			
			int labelPadding = pad;
			

			// The label loses one pad on each side, but drops to width 0 if it is narrower than a
			// single pad.
			llp.width = llp.width < labelPadding ? 0 : llp.width - labelPadding * 2;
			llp.setMargins(pad, w, pad, w);
			cellView.setPadding(horizontalMargin, 0, horizontalMargin, 0);
			if (scell.columnSpan == form.getRowCount()) {
				cellView.setBackgroundColor(0xffdff0d8);
			}
			rl.cellCount++;
			rl.column = rl.column == -1 ? scell.column : rl.column;
			rl.cells.add(scell);
		} else if (scell instanceof NamedCell) {
			// The value cell keeps its container so the hint updates can find the label that owns
			// it.
			scell.setData(rl);
			int indent = scell.style.getIndent();
			// indent -1 fills the row height, 0 gives one line less the margins, and n gives n
			// lines. Example: indent 3, cellHeight 96, verticalMargin 8 gives 288 - 16 = 272.
			if (indent == -1) {
				llp.height = LayoutParams.MATCH_PARENT;
			} else if (indent == 0) {
				llp.height = cellHeight - 2* verticalMargin; //调整输入框高度
			} else { // 折行输入框控制
				llp.height = cellHeight * indent - 2* verticalMargin;
			}
			llp.width -= horizontalMargin*2; //单元格左右边距尺寸
			llp.setMargins(horizontalMargin, verticalMargin,	
					horizontalMargin, verticalMargin);  //上下边距
			
		

		   // 记录前一个编辑TextView的跳转目标
		    if(previousEditCell != null ){				
				previousEditCell.setTag(R.string.tag_next_edit_cell,(TextView)cellView);
			}
			previousEditCell = (TextView)cellView;				
			
			
			rl.cellCount++;
			rl.column = rl.column == -1 ? scell.column : rl.column;
			rl.cells.add(scell);
		}

		rl.addViewInLayout(cellView, rl.getChildCount(), llp, false);
	}

	/**
	 * 更新标题的请输入提示
	 */
	private void updateLabelHints(List<SheetCell> pendingCells) {
		Map<DataCell, Boolean> labelStates = new HashMap<DataCell, Boolean>();
		for (SheetCell item : pendingCells) {
			if (!(item instanceof NamedCell)) {
				continue;
			}
			boolean isRequired = item.yesNoState == SheetCell.YesNoState.CellYNStateY
					|| item.yesNoState == SheetCell.YesNoState.CellYNStateYC;
			ContainerLinearLayout container = (ContainerLinearLayout) item
					.getData();
			DataCell label = container.getLabelCell();
			Boolean isRequireds = labelStates.get(label);
			// A label's entry can only change from false to true, never back, within one call.
			if (isRequireds == null || !isRequireds) {
				labelStates.put(label, isRequired);
			}
			if (isRequired) {
				((TextView) item.view).setHint("必须填写");
			} else {
				((TextView) item.view).setHint("");
			}
		}
		for (SheetCell key : labelStates.keySet()) {
			setLabelText(key, labelStates.get(key));
		}

	}

	/**
	 * 更新内容的请输入提示
	 */
	private void updateValueHints(List<View> pendingCells) {
		Map<DataCell, Boolean> labelStates = new HashMap<DataCell, Boolean>();
		for (View view : pendingCells) {
			NamedCell item = (NamedCell) view.getTag();
			boolean isRequired = item.yesNoState == SheetCell.YesNoState.CellYNStateY
					|| item.yesNoState == SheetCell.YesNoState.CellYNStateYC;
			ContainerLinearLayout container = (ContainerLinearLayout) item
					.getData();
			DataCell label = container.getLabelCell();
			Boolean isRequireds = labelStates.get(label);
			if (isRequireds == null || !isRequireds) {
				labelStates.put(label, isRequired);
			}
			if (isRequired) {
				((TextView) view).setHint("必须填写");
			} else {
				((TextView) view).setHint("");
			}
		}
		for (SheetCell key : labelStates.keySet()) {
			setLabelText(key, labelStates.get(key));
		}

	}

	/**
	 * Works on a copy so the cell's own style is never changed. When either static default is
	 * null, the cell's style is used as it is. Value cells take the default font size unless it is
	 * -1, and their line count comes from the indent: -1 uses rowSpan, 0 uses 1. Labels take their
	 * line count from the default, falling back to the cell's line spacing when it is -1. A ready
	 * form enlarges text by 1.2, so 14 becomes 16.8.
	 */
	@SuppressLint("NewApi")
	private void applyTextStyle(TextView view, SheetCell cell) {
		/* 单元格样式 */
		int lineCount = 1;
		float textSize = 15;

		CellStyle2 finalStyle = cell.style.copy();
		if (defaultValueFormat == null || defaultLabelFormat == null) {
		} else {
			// 编辑值cell样式和标题cell样式分开设置
			if (cell instanceof NamedCell) {
				// 编辑值cell样式
				textSize = defaultValueFormat.getFontSize();
				if (textSize != -1) {
					finalStyle.setFontSize(textSize); 
				}
				lineCount = finalStyle.getIndent();
				
				if (lineCount == -1) { // 如果未设置，则按单元格跨越的行数
					lineCount = cell.rowSpan;
				} else if(lineCount == 0) {
					lineCount = 1;
				}
				view.setMaxLines(lineCount);
				if (lineCount > 1) {
					view.setSingleLine(false); // 换行输入框控制
				} else {
					view.setSingleLine(true);
					view.setEllipsize(TextUtils.TruncateAt.END); // 单行时，文字过长显示...号
				}
			} else {
				// 标题cell样式
				textSize = defaultLabelFormat.getFontSize();
				lineCount = defaultLabelFormat.getLineSpacing();
				// 字体大小
				if (textSize != -1) {
					finalStyle.setFontSize(textSize); //重设字体大小
				}

				// 行数
				if (lineCount == -1) {
					lineCount = finalStyle.getLineSpacing();
				}
				view.setLines(lineCount);
				if (lineCount > 1) {
					view.setSingleLine(false);
				}
			}

		}
		finalStyle.setFontSize(finalStyle.getFontSize());
		view.getPaint().setFakeBoldText(finalStyle.isBold());
		view.setGravity(finalStyle.getAlignment());
		view.setTextSize(finalStyle.getFontSize());
		view.setTextColor(finalStyle.getTextColor());
		if (form.isReady()) {
			// 加大字体
			view.setTextSize(finalStyle.getFontSize() * 1.2f);
		}
	}

	/**
	 * Null labels and unbuilt views are ignored. A required label is shown as HTML so a red
	 * asterisk precedes its key.
	 */
	private void setLabelText(SheetCell label, boolean isRequired) {
		if (label == null) {
			return;
		}
		TextView labelView = (TextView) label.view;
		if (labelView == null) {
			return;
		}
		if (isRequired) {
			String fontHtml = "<html><body><font color=\"#FF0000\">*</body><html>";
			String newText = fontHtml + label.getKey();
			labelView.setText(Html.fromHtml(newText));
		} else {
			labelView.setText(label.getKey());
		}
	}

	/**
	 * 恢复单元格的颜色样式
	 * 
	 * @param textView
	 */
	private void resetValueBackground(View textView) {
		TextView cellView = (TextView) textView;
		NamedCell cell = (NamedCell) textView.getTag();
		applyCellBackground(cellView, cell, -1);
	}

	/**
	 * Queues the cell as a label-type update and refreshes right away.
	 */
	public void addCell(SheetCell cell) {
		pendingLabelCells.add(cell);
		refreshCells();
	}

	/**
	 * Finds the cell named "#" + cellName + "-" + times at the given record index. Before queuing
	 * the cell for refresh, it hands the listener the value in column times of that row.
	 */
	public void addCellWithValue(String cellName, String times, int index) {
		NamedCell cell = form.findCell("#" + cellName + '-' + times, index);
		if (cell != null) {
			if (formViewListener != null) {
				DataRow row = form.getCell(cellName, index);
                formViewListener.onRemarkSaved(cell, row.getValue(times));
			}
			addCell(cell);
		}

	}

	/**
	 * Only acts when the form has repeated names. The group key comes from the first cell of the
	 * last snapshot row. It finds the row set whose first row belongs to that table, and if it
	 * holds more records than the group, it adds the difference. Example: 2 group rows and 5
	 * records call addRows(3).
	 */
	@Deprecated
	private boolean expandRowsForRecords(ArrayList<RowSet> rowSets) {
		if (!form.hasSameNames()) {
			return false;
		}
		ArrayList<ArrayList<SheetCell>> snaps = form.getSnapshots();
		NamedCell lastNodeCell = (NamedCell) snaps.get(snaps.size() - 1).get(0);
		String groupKey = lastNodeCell.getGroupKey();
		RowSet rows = null;
		if (rowSets == null) {
			return false;
		}
		int rowCnt = form.getGroups().countCells(groupKey);
		for (int i = 0; i < rowSets.size(); i++) {
			if (rowSets.get(i).getRowCount() == 0) {
				continue;
			}
			String rowKeyName = rowSets.get(i).getRow(0).getTableName();
			if (rowKeyName.equals(groupKey)) {
				rows = rowSets.get(i);
			} else {
				continue;
			}
			if (rows == null) {
				continue;
			}
			int dataCnt = rows.getRowCount();
			if (rowCnt < dataCnt) {
				this.addRows(dataCnt - rowCnt);
				return true;
			}
		}
		return false;
	}

	/**
	 * Only value text is rewritten; backgrounds and hints keep their state.
	 */
	public void reloadCells() {
		valuesFilled = false;
		refreshCells();
	}

	/**
	 * Creates the static label format on first use, so the change applies to every view styled
	 * afterwards.
	 */
	public static void setDefaultLabekFormatSize(int textSize) {
		if (defaultLabelFormat == null) {
			defaultLabelFormat = CellStyle2.createCenteredStyle();
		}
		defaultLabelFormat.setFontSize(textSize);
	}

	/**
	 * Sets the same line count on both static formats, creating either one if it is missing.
	 */
	public static void setDefaultLabelFormatLineCount(int lineCount) {
		if (defaultLabelFormat == null) {
			defaultLabelFormat = CellStyle2.createCenteredStyle();
		}
		if (defaultValueFormat == null) {
			defaultValueFormat = CellStyle2.createDefaultStyle();
		}
		defaultValueFormat.setLineSpacing(lineCount);
		defaultLabelFormat.setLineSpacing(lineCount);

	}

	public static void setDefaultValueFormatSize(int textSize) {

		if (defaultValueFormat == null) {
			defaultValueFormat = CellStyle2.createDefaultStyle();
		}
		defaultValueFormat.setFontSize(textSize);
	}

	/**
	 * 获取指定行中各单元格的宽度
	 */
	public int[] getColumnWidths(int level) {
		if (form == null) {
			return null;
		}
		ArrayList<ArrayList<SheetCell>> cells = form.getSnapshots();
		int[] colsRation = null;
		if ((cells != null) && (!cells.isEmpty())) {
			List<SheetCell> rows = form.getSnapshots().get(level);
			colsRation = new int[rows.size()];
			int index = 0;
			for (SheetCell cell : rows) {
				int w = cell.style.getWidth();
				if (w < 0) {
					w = 0;
				}
				colsRation[index] = w;
				index++;
			}

		}

		return colsRation;
	}

	/**
	 * The snapshots must grow and the cells be rebuilt first, because addRecordRows builds views
	 * for the rows that are not yet in the grid.
	 */
	public void addRows(int numRows) {
		form.snapshot(numRows);
		form.rebuildCells();
		addRecordRows();
	}

	/**
	 * A read-only flag of 1 on the layer makes the view read-only. It queries the main table with
	 * the filter. When exactly one record comes back, each related table is queried with a
	 * condition built from the main table code, that related table's code and that record,
	 * and non-empty results are added before applyRecords.
	 */
	public void loadData(String tableName, String filter) {
		ArrayList<RowSet> rowSets = new ArrayList<RowSet>();
		TableQuery table = DataManager.getInstance().getTableByName(
				tableName);
		boolean isReadOnly = Integer.valueOf(table.getLayerDef()
				.getLockStatus()) == 1;
		this.setReadOnly(isReadOnly);
		ArrayList<TableQuery> rcds = DataManager.getInstance()
				.findTablesByTableName(tableName);
		Logger.info("表单loadData中,准备查询记录：表名[" + tableName + "] ,查询条件[ " + filter + " ]");
		RowSet rows = table.queryRows("*", filter);
		Logger.info("表单loadData中,查询结果记录数count = "+rows.getRowCount());		
		rowSets.add(rows);
		// 附加表
		if (rows.getRowCount() == 1 && rcds != null) {
			for (int i = 0; i < rcds.size(); ++i) {
				String condition = DataManager.getInstance().formatValue(
						table.getTableCode(), rcds.get(i).getTableCode(), rows.getRow(0));
				RowSet rec = rcds.get(i).queryRows("*",
						condition);
				if (rec.getRowCount() > 0) {
					rowSets.add(rec);
				}
			}
		}
		applyRecords(rowSets);
	}

	/**
	 * 填充并渲染卡片视图
	 * 
	 * @param records
	 */
	public void applyRecords(ArrayList<RowSet> records) {
		expandRowsForRecords(records);
		form.setRows(records);
		markRequiredCells(form);
		updatePanel();
	}

	/**
	 * Resets each value background while scanning, and returns false at the first Y or YC cell
	 * with empty text, leaving later cells unreset. With no value views it returns true.
	 */
	public boolean isAllRequiredFilled() {
		View drawableNode = null;
		NamedCell cellNode = null;
		SheetCell.YesNoState errorMode;
		TextView cellView;
		for (View view : cellViews) {
			drawableNode = view;
			cellView = (TextView) drawableNode;
			cellNode = (NamedCell) cellView.getTag();
			this.resetValueBackground(drawableNode);
			errorMode = cellNode.yesNoState;
			if (errorMode == SheetCell.YesNoState.CellYNStateY
					|| errorMode == SheetCell.YesNoState.CellYNStateYC) {
				if (TextUtils.isEmpty(cellView.getText().toString())) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * @return 必填项均已填写时为0，否则为-1
	 */
	public int checkRequired() {
		return !isAllRequiredFilled() ? -1 : 0;
	}

	/**
	 * A null form is stored but nothing else is done. Otherwise this view becomes the model's
	 * listener and rendering is attempted.
	 */
	public void setForm(SheetModel form) {
		this.form = form;
		if (form == null) {
			return;
		}
		form.setListener(this);
		refreshWhenReady();
	}

	/**
	 * The focus listener is notified before the highlight is painted.
	 */
	public void setFocusView(TextView textView) {
		this.focusedCell = textView;
		if (focusChangeListener != null) {
			focusChangeListener.onFocusChange(textView, true);
		}

		// 高亮焦点单元格
		highlightFocusedCell();
	}

	public void clearFocusedCell() {
		if (focusedCell != null) {
			this.unfocusView(this.focusedCell);
			this.focusedCell = null;
		}
	}

	/**
	 * 失去焦点
	 * 
	 * @param view
	 */
	public void unfocusView(View view) {
		if (view == null) {
			return;
		}
		if (focusChangeListener != null) {
			focusChangeListener.onFocusChange(view, false);
		}

		if (highlightedViews.contains(view)) {
			highlightCells();
		} else {
			TextView textView = (TextView) view;
			applyCellBackground(textView, (NamedCell) textView.getTag(), -1);
		}
	}

	/**
	 * Rebuilds everything in order: clear, rescale, lay out, rebind highlights, then fill values.
	 * Rebinding works only because clearAll emptied highlightedViews and layoutRows refilled
	 * cellViews.
	 */
	public void reloadForm() {
		// 清空
		clearAll();
		// 缩放并重绘
		computeCellScale();
		layoutRows();

		// 绑定检核规则或者关键字段
		if (tableName != null && keyNames != null) {
			if (dataSource != null) {
				bindDataSource(tableName, dataSource);
			} else {
				bindKeys(tableName, keyNames);
			}
		}
		// 重置表单
		resetForm();
	}

	/**
	 * 
	 * 执行表单渲染
	 */
	public void refreshWhenReady() {
		// 获取表单当前的宽度
		measuredWidth = getMeasuredWidth();
		// 执行表单加载
		if (getChildCount() < 1 && measuredWidth > 0 && form != null) {
			// 延转一个计时器，确保表单真正加载完成
			postDelayed(new Runnable() {
				@Override
				public void run() {
					computeCellScale();
					reloadForm();
				}
			}, 18);
		}
	}

	/**
	 * Also releases any open panel so it is not left pointing at removed views.
	 */
	private void clearAll() {
		// 初始化
		contentFitToView = true;
		scaleFactor = 1;
		cellViews.clear();
		highlightedViews.clear();
		PanelManager.releaseCurrent();
		removeAllViews();
	}

	/**
	 * Forwards the listener to both edit helpers, which exist from construction onward.
	 */
	public void setFormViewListener(RecordActionListener newFormViewListener) {
		this.formViewListener = newFormViewListener;

		valueCellListener.setListener(this.formViewListener);
		keyboardHelper.setActionListener(this.formViewListener);
	}

	/**
	 * 指定面板的布局id
	 *
	 * @param layoutId
	 */
	public void setKeyboardShowLayoutId(int layoutId) {
		valueCellListener.setMode(layoutId);
		keyboardHelper.setMode(layoutId);

	}

	/*
	 * 设置控制的容器
	 */
	public void setPanelParentView(FrameLayout frameLayout) {
		valueCellListener.setContainer(frameLayout);
		keyboardHelper.setContainer(frameLayout);
	}


	/**
	 * In read-only mode every touch is intercepted, so no cell can open an editor.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return isReadOnly();
	}

	/**
	 * With no panel open, focus is dropped and the shared editor is released.
	 */
	public void updatePanel() {
		// 没有打开的面板时，清除焦点并释放编辑面板
		if (PanelManager.getCurrent() == null) {
			clearFocusedCell();
			this.inputPanel.release();
		}
	}

	/**
	 * 绑定到检核规则的错误报告
	 * 
	 * @param tableName
	 *            表名
	 * @param dataSource
	 *            检核规则
	 */
	public void bindDataSource(String tableName, CheckRule dataSource) {
		this.tableName = tableName;
		this.keyNames = dataSource.getFields().split(",");
		this.dataSource = dataSource;

		if (form == null) {
			return;
		}

		// Binding waits until value views exist, and is skipped while highlights are already
		// applied.
		if (cellViews.size() <= 0 || highlightedViews.size() > 0) {
			return;
		}

		ArrayList<String> selectedIds = dataSource.getMatchedIds();
		int selectCount = selectedIds.size();
		int[] selectedRows = new int[selectCount];
		int row = 0;
		ArrayList<DataRow> dataRows = form.getGroups().getCells(tableName);
		for (String id : selectedIds) {
			int count = 0;
			boolean found = false;
			for (DataRow dataRow : dataRows) {
				String idValue = dataRow.getPrimaryKeyValue();
				if (id.equals(idValue)) {
					selectedRows[row] = count;
					found = true;
				}
				count++;
			}
			if (found) {
				row++;
			}
		}
		selectCount = row;
		selectedRows = Arrays.copyOf(selectedRows, row);
		int cellSize = keyNames.length * selectedRows.length;
		String[] cellNames = new String[cellSize];
		int keyIndex = 0;
		for (String keyName : keyNames) {
			for (int i = 0; i < selectedRows.length; i++) {
				cellNames[keyIndex * selectCount + i] = "#" + tableName + '-'
						+ keyName + '-' + selectedRows[i];
			}
			keyIndex++;
		}

		ArrayList<NamedCell> cells = form.findCellsByNames(cellNames);
		if (cells == null || cells.isEmpty()) {
			return;
		}
		for (NamedCell dataCell : cells) {
			if (dataCell.view != null) {
				highlightedViews.add(dataCell.view);
			}
		}
		highlightCells();
	}

	/**
	 * 绑定到表和字段来指示错误报告
	 */
	public void bindKeys(String tableName, String[] keys) {
		this.tableName = tableName;
		this.keyNames = keys;
		if (form == null) {
			return;
		}

		if (cellViews.size() <= 0 || highlightedViews.size() > 0) {
			return;
		}

		for (String key : keyNames) {
			NamedCell dataCell = form.findCell("#" + tableName + '-' + key, 0);
			if (dataCell == null) {
				continue;
			}
			if (dataCell.view != null) {
				highlightedViews.add(dataCell.view);
			}
		}
		highlightCells();
	}

	/**
	 * Looks up each name at the given record position, queues the cells it finds, and refreshes
	 * once.
	 */
	@Override
	public void onMenuSelected(ArrayList<String> list, int position) {
		if (list == null) {
			return;
		}
		NamedCell node;
		for (int i = 0; i < list.size(); i++) {
			String cellName = list.get(i);
			node = form.findCell(cellName, position);
			if (node != null) {
				// 添加节点到pendingLabelCells列表
				pendingLabelCells.add(node);
			}

		}
		refreshCells();
	}

	public void setContentFitToView(boolean contentFitToView) {
		this.contentFitToView = contentFitToView;
	}

	/**
	 * The total width is form.getLevel() when it is positive, otherwise the sum of the first row's
	 * non-spacer widths. Then scale = (measuredWidth - 2 * horizontalMargin) / total. Example:
	 * (1080 - 36) / (300 + 400 + 300) = 1.044.
	 */
	private void computeCellScale() {
		if (!contentFitToView) {
			return;
		}
		if (scaleFactor != 1) {
			return;
		}
		double width = form.getLevel();
		if (width <= 0) { // 按首行单元格宽度累加

			ArrayList<ArrayList<SheetCell>> snapshots = form.getSnapshots();
			if (snapshots == null || snapshots.isEmpty()) {
				return;
			}
			ArrayList<SheetCell> cells = snapshots.get(0);
			int i = 0;
			SheetCell cell;
			int w;
			while (i < cells.size()) {
				cell = cells.get(i);
				if (cell instanceof SpacerCell) {
				} else {
					w = cell.style.getWidth();
					width += w < 0 ? 0 : w;
				}
				i++;
			}
		}
		scaleFactor = (measuredWidth - horizontalMargin * 2) / width;
	}

	public void setReadOnly(boolean isReadOnly) {
		this.readOnly = isReadOnly;
	}

	public void setUniFormStyle(ExportMode uniFormStyle) {
		this.uniFormStyle = uniFormStyle;
	}

	/**
	 * Takes effect at the next layout; margins already derived from the old height are kept.
	 */
	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
	}

	public void setFocusChangeListener(FocusListener focusChangeListener) {
		this.focusChangeListener = focusChangeListener;
	}

	public void setScrollFormView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	/**
	 * Model listener callback; redraws every value and state.
	 */
	@Override
	public void onRefresh() {
		resetForm();
	}

	/**
	 * 重置表单 <br>
	 */
	public void resetForm() {
		valuesFilled = false;
		labelsFilled = false;
		refreshCells();
		updatePanel();
	}

	/**
	 * Queues the selected cell for refresh.
	 */
	@Override
	public void onNodeSelected(SheetCell cell) {
		addCell(cell);
	}

	/**
	 * The previous focus is restored first, so only one cell carries the focus outline.
	 */
	@Override
	public void onEditorReady(TextView editText) {
		if (focusedCell != null) {
			unfocusView(focusedCell);
		}
		// 焦点值
		setFocusView(editText);
	}

	/**
	 * Keeps the focused cell above the soft keyboard of the given height.
	 */
	@Override
	public void onCellMoved(int cellIndex, int lastSoftKeyboardHeight) {
		if (focusedCell != null) {
			scrollToView(focusedCell, lastSoftKeyboardHeight);
		}
	}

}
