/*
 * Shows a query panel as a dialog fragment whose header changes with a numeric state and whose
 * body swaps among content fragments. newInstance records the activity and window mode, blanks
 * each table's saved query settings and resets state to 1. onCreateView then picks the first
 * visible table, wires the header views, installs the stateListener, and posts the display of that
 * table's condition fragment. Content fragments and the header buttons report state changes
 * through the static stateListener, which redraws the header and, in state 1, may redisplay or
 * switch tables according to the static pending flags. The static state, caches, flags and
 * fragment manager are shared by every instance and by other classes.
 */
package app.query;

import app.util.AppSettings;
import app.util.Logger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import util.DensityUtils;

import app.layer.Layer;
import app.paths.ScreenOrientation;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.listen.SafePopupMenuListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.DataProperties;
import data.TableQuery;

import app.listener.QueryStateListener;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class QueryFragment extends DialogFragment {

	// 查询功能的初始状态值为1
	public static int state = 1;

	/**
	 * When set, the next state-1 notification rebinds the existing condition fragment to the
	 * reported table and shows it again, then clears the flag; it is checked before switchPending.
	 */
	public static boolean refreshPending = false;
	/**
	 * When set and refreshPending is not, the next state-1 notification clears the flag and runs
	 * showTable, which checks the table against the visible list.
	 */
	public static boolean switchPending = false;

	// 查询功能顶部切换问题布局
	private LinearLayout titleLayout2;
	private LinearLayout settingLayout;
	private LinearLayout cancelLayout;

	private TextView titleView;

	/**
	 * Value of the "AppScreenOrientation" setting, read once in setActivityAndMode. 1 makes cancel
	 * finish the activity and hides the cancel button; 2 registers this fragment on the
	 * application stack.
	 */
	private int orientation;

	/**
	 * Activity passed to newInstance rather than getActivity(); it is used for the popup, for
	 * finish, and is cast to BaseMainActivity in landscape.
	 */
	private Activity activity;

	/**
	 * Replaced every time initView runs, so it always drives the header of the most recently
	 * created view.
	 */
	public static QueryStateListener stateListener;

	private QueryStateListener ownStateListener;

	/**
	 * Rebuilt by loadTables: the entries of allTables that appear in the advanced settings and
	 * whose map layer is visible or missing.
	 */
	private ArrayList<TableQuery> visibleTables;

	private String tableName;
	private String tableTitle;

	protected View rootView;

	// 表节点布局中控件
	private LinearLayout titleLayout;
	private TextView tableNameView;// 当前查询表名称
	private RelativeLayout queryAllLayout;

	/**
	 * Reused across table switches: showTable creates it only when it is null, while
	 * showDefaultTable always replaces it.
	 */
	protected QueryConditionFragment tableFragment;

	/**
	 * Manager last used by showFragment, which is the parent manager in portrait and the child
	 * manager in landscape; resolveFragmentManager falls back to the activity's support manager
	 * while it is null.
	 */
	public static FragmentManager contentFragmentManager;

	// 用于缓存当前表的字段值
	public static HashMap<String, ArrayList<String>> cachedFields = new HashMap<String, ArrayList<String>>();

	/**
	 * Both caches are cleared in onDestroyView unless the panel is then in state 4.
	 */
	public static HashMap<String, BaseAdapter> cachedAdapters = new HashMap<String, BaseAdapter>();

	/**
	 * Full filtered list from the last loadTables; the popup falls back to it when no table is
	 * visible.
	 */
	private ArrayList<TableQuery> allTables;

	private int pendingIndex = 0;

	/**
	 * Only DialogFragment.STYLE_NO_TITLE makes onStart apply the custom window sizing.
	 */
	private int windowMode = 0;

	/**
	 * Title click opens the table popup only in state 1. Cancel steps back by state: 1 closes the
	 * panel, 8 returns to results (state 4), 5 returns to the condition view (state 1), and any
	 * other state reloads the condition view. Setting opens the filter-fields fragment as state 7.
	 */
	private SafeViewClickListener clickListener = new SafeViewClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick_try(View v) throws Exception {
			int ids = v.getId();
			if (ids == R.id.query_fragment_querytitle_ll) {// 表格查询title布局
				if (state == 1) {
					View view = rootView
							.findViewById(R.id.query_fragment_querytitle_tablename);
					showTablePopup(view);
				}
			} else if (ids == R.id.query_fragment_cancel) {// 取消按钮
				if (state == 1) {
					if (orientation == 1) {
						activity.finish();
					} else {
						// In any orientation other than 1 the fragment removes itself;
						// commitAllowingStateLoss lets this run even after the host has saved its
						// state.
						if (getFragmentManager() != null) {
							getFragmentManager().beginTransaction()
									.remove(QueryFragment.this)
									.commitAllowingStateLoss();
							MapzoneApplication.getInstance().removeStack(0);
						}
					}
				} else if (state == 8) {// 字段设置
					Fragment fragment = QueryContentFragment
							.newInstance(tableName);
					showFragment(fragment);
					state = 4;
					stateListener.onStateChanged(state, tableName);
				} else if (state == 5) {
					if(tableFragment!=null){
						showFragment(tableFragment);
					}
					state = 1;
					stateListener.onStateChanged(state, tableName);
				} else {
					// Reached from states 2, 3, 4, 6 and 7: showTable rebuilds the visible list
					// and returns to the condition view for the current tableName.
					showTable(tableName);
				}
			} else if (ids == R.id.query_fragment_setting_ll) {// 设置按钮
				QueryFilterFieldsFragment queryFilterFieldsFragment = QueryFilterFieldsFragment
						.newInstance(tableName);
				showFragment(queryFilterFieldsFragment);
				state = 7;
				stateListener.onStateChanged(state, tableName);
			}
		}
	};

	/**
	 * Sets state 1, then picks the table to show: the requested name if it is among the visible
	 * tables, else the first visible table, else the requested name unchanged when nothing is
	 * visible. For example, with visible [A, B] and a request for C, A is shown. Only the
	 * parameter is reassigned; the field tableName keeps its value.
	 */
	private void showTable(String tableName) {
		state = 1;
		loadTables();
		if (visibleTables.size() > 0) {
			// 查找当前选定的表是否在可见表中
			boolean isTableVisible = false;
			for (int i = 0; i < visibleTables.size(); i++) {
				if (visibleTables.get(i).getTableName().equals(tableName)) {
					isTableVisible = true;
					break;
				}
			}
			if (isTableVisible) {
				if (this.tableFragment == null) {
					this.tableFragment = QueryConditionFragment
							.newInstance(tableName);
				}
				// 如果表在可见表中，更新当前表
				this.tableFragment.setLayerName(tableName);
			} else {
				// 如果表不在可见表中，显示第一个可见表
				tableName = visibleTables.get(0).getTableName();
				if (this.tableFragment == null) {
					this.tableFragment = QueryConditionFragment
							.newInstance(tableName);
				}
				this.tableFragment.setLayerName(tableName);
			}
		} else {
			if (this.tableFragment == null) {
				this.tableFragment = QueryConditionFragment.newInstance(tableName);
			}
			// 更新当前表
			this.tableFragment.setLayerName(tableName);
		}
		showFragment(this.tableFragment);
		// The listener's state-1 branch can call showTable again only through switchPending, which
		// it clears first, so this notification does not recurse.
		stateListener.onStateChanged(state, tableName);
	}

	public static QueryFragment newInstance(Activity activity, int mode) {
		QueryFragment fragment = new QueryFragment();
		fragment.setActivityAndMode(activity, mode);
		return fragment;
	}

	public static FragmentManager resolveFragmentManager(Context context) {
		FragmentManager fm = contentFragmentManager;
		if (fm == null && context instanceof FragmentActivity) {
			fm = ((FragmentActivity) context).getSupportFragmentManager();
		}

		return fm;
	}

	// 获取可见表格
	private void loadTables() {
		// A new list on every call, so tables hidden since the last call drop out.
		visibleTables = new ArrayList<TableQuery>();

		// 获取可见表格
		DataProperties properties = DataManager.getInstance()
				.getAdvancedSettings();

		allTables = DataManager.getInstance().getFilteredTables(false);
		for (int pos = 0; pos < allTables.size(); pos++) {
			TableQuery tableQuery = allTables.get(pos);
			if (properties.containsTableItem(tableQuery)) {
				Layer layer = MapzoneApplication.getInstance()
						.getMainMapControl().getGeoMap()
						.findLayerByName(tableQuery.getTableName());
				// A table with no layer on the map is still listed, since there is no layer
				// visibility to test.
				if (layer != null) {
					if (layer.isVisible()) {
						visibleTables.add(tableQuery);
					}
				} else {
					visibleTables.add(tableQuery);
				}

			}
		}

	}

	/**
	 * 显示关联的内容Fragment
	 * 
	 * @param fragment
	 */
	private void showFragment(Fragment fragment) {
		// Logs the current call stack at info level on every content swap.
		logStackTrace();
		// The fragment manager chosen here must host a view containing query_fragment_content_fl.
		// The result is stored statically so that other classes can reach it through
		// resolveFragmentManager.
		contentFragmentManager = getParentFragmentManager();
		if (ScreenOrientation.isLandscape()) {
			contentFragmentManager = getChildFragmentManager();
		}
		contentFragmentManager
				.beginTransaction()
				.replace(R.id.query_fragment_content_fl, fragment)
				.commitAllowingStateLoss();
	}

	// 初始化窗口参数
	private void initWindowParams() {
		// Runs from onStart only in STYLE_NO_TITLE mode, when the dialog exists.
		Dialog dg = getDialog();
		Window dgWindow = dg.getWindow();

		// 设置窗口位置
		dgWindow.setGravity(Gravity.TOP | Gravity.LEFT);
		dgWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dgWindow.setDimAmount(0);

		// 设置宽高
		LayoutParams lp = dgWindow.getAttributes();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Width is the larger of 320dp and a third of the screen width. At density 2 with 1080px,
		// that is max(640, 360) = 640; with 2400px it is max(640, 800) = 800.
		int deWidth = (int) (320 * metrics.density);
		int v3Width = metrics.widthPixels / 3;
		lp.width = Math.max(deWidth, v3Width);
		lp.height = LayoutParams.MATCH_PARENT;
		// Pushes the content down by 50dp (100px at density 2) through decor view padding.
		int statusBarHeight = (int) (50 * getResources().getDisplayMetrics().density);
		dgWindow.getDecorView().setPadding(0, statusBarHeight, 0, 0);

		// 窗口外的触摸事件传递给下层窗口
		lp.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL;
		getDialog().setCanceledOnTouchOutside(false);

		// The changed attributes take effect only when written back here.
		dgWindow.setAttributes(lp);

		dgWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dgWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		dgWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	/**
	 * Besides storing the arguments, this blanks saved table settings, reads the orientation, and
	 * resets the shared static state to 1 for every instance.
	 */
	public void setActivityAndMode(Activity activity, int windowMode) {
		this.activity = activity;
		this.windowMode = windowMode;
		clearTableSettings();
		orientation = AppSettings.getInstance().getIntSetting("AppScreenOrientation", 0);
		if (this.orientation == 2) {
			MapzoneApplication.getInstance().addStack(this);
		}
		state = 1;
	}

	// 清除各表在窗口打开之前保存的查询设置
	protected void clearTableSettings() {
		// For each filtered table, blanks its click-point, date and filter keys. The org-code key
		// is overwritten on every pass, so it ends holding the last table's name; an empty list
		// leaves it unchanged.
		ArrayList<TableQuery> tables = DataManager.getInstance().getFilteredTables(false);
		for (int i = 0; i < tables.size(); i++) {
			// 清楚窗口打开之前的默认定位点
			String tableName = tables.get(i).getTableName();
			AppSettings.getInstance().setString(
					tableName + QueryConditionFragment.clickPointKey, "");
			// 清楚窗口打开之前的默认日期设置
			AppSettings.getInstance().setString(
					tableName + QueryConditionFragment.dateKey, "");
			// 清楚窗口打开之前的默认筛选设置
			AppSettings.getInstance().setString(
					tableName + QueryConditionFragment.filterStrKey, "");
			// 清楚窗口打开之前的默认查询表
			String orgCode = AppSettings.getInstance().getOrgCode();
			AppSettings.getInstance().setString(orgCode, tableName);
		}
	}

	/**
	 * Always builds a new condition fragment for the tableName chosen in initData; that field
	 * stays null if neither list had entries.
	 */
	protected void showDefaultTable() {
		tableFragment = QueryConditionFragment.newInstance(tableName);
		// 更新当前表
		tableFragment.setLayerName(tableName);
		showFragment(tableFragment);
	}

	@SuppressLint("ResourceType")
	protected void showTablePopup(View view) {

		PopupMenu popup = new PopupMenu(activity, view);
		Menu menu = popup.getMenu();

		if (visibleTables.size() > 0) {
			for (int i = 0; i < visibleTables.size(); i++) {
				menu.add(0, i + 1, i, visibleTables.get(i).getDisplayName());
			}
		} else {
			for (int i = 0; i < allTables.size(); i++) {
				menu.add(0, i + 1, i, allTables.get(i).getDisplayName());
			}
		}

		// 监听
		popup.setOnMenuItemClickListener(new SafePopupMenuListener(
				getActivity()) {

			@Override
			public void onMenuItemClick_try(MenuItem item) throws Exception {
				// The handler makes the same visible-or-all choice and subtracts one, so item id 3
				// maps to index 2. This depends on the lists staying as they were when the menu
				// was built.
				int itemId = item.getItemId() - 1;
				if (visibleTables.size() > 0) {
					tableName = visibleTables.get(itemId).getTableName();
					tableNameView.setText(visibleTables.get(itemId)
							.getDisplayName());
				} else {
					tableName = allTables.get(itemId).getTableName();
					tableNameView.setText(allTables.get(itemId)
							.getDisplayName());
				}
				// Only the condition fragment is told about the new table; the state is not
				// changed.
				tableFragment.refreshLayer(tableName);
			}
		});

		popup.show();

	}

	/**
	 * 取第一个表的tableName和显示名，用于查询面板的展示
	 */
	protected void initData() {
		loadTables();
		// 获取第一个表，如果可见表有数据，则获取可见表的第一个表，否则获取所有表的第一个表
		if (visibleTables.size() > 0) {
			tableName = visibleTables.get(0).getTableName();
			tableTitle = visibleTables.get(0).getDisplayName();
		} else if (allTables.size() > 0) {
			tableName = allTables.get(0).getTableName();
			tableTitle = allTables.get(0).getDisplayName();
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void initView() {

		// 表格查询至title
		tableNameView = (TextView) rootView
				.findViewById(R.id.query_tablename_tv);
		tableNameView.setText(tableTitle);

		queryAllLayout = (RelativeLayout) rootView
				.findViewById(R.id.tool_query_all_rl);
		queryAllLayout.setOnClickListener(clickListener);

		titleLayout = (LinearLayout) rootView
				.findViewById(R.id.query_fragment_querytitle_ll);
		titleLayout2 = (LinearLayout) rootView
				.findViewById(R.id.query_fragment_querytitle_ll2);
		titleView = (TextView) rootView
				.findViewById(R.id.query_fragment_querytitle_tv);
		LinearLayout titleTableNameLayout = (LinearLayout) rootView
				.findViewById(R.id.query_fragment_querytitle_tablename);

		titleLayout.setOnClickListener(clickListener);

		cancelLayout = (LinearLayout) rootView
				.findViewById(R.id.query_fragment_cancel);
		cancelLayout.setOnClickListener(clickListener);

		if (orientation == 1) {
			// INVISIBLE keeps the button's space in the header, so the layout does not shift.
			cancelLayout.setVisibility(View.INVISIBLE);
		}
		settingLayout = (LinearLayout) rootView
				.findViewById(R.id.query_fragment_setting_ll);
		settingLayout.setOnClickListener(clickListener);

		stateListener = ownStateListener = new QueryStateListener() {
			@Override
			public void onStateChanged(int newState, String data) {
				// An empty data argument changes nothing, so every branch can rely on having a
				// table name or title.
				if (TextUtils.isEmpty(data)) {
					return;
				}
				// This branch does not assign state; callers set it before notifying. Here data
				// must name a table that getTableByName can find.
				if (newState == 1) {// 表格查询
					titleLayout.setVisibility(View.VISIBLE);
					titleLayout2.setVisibility(View.GONE);
					settingLayout.setVisibility(View.VISIBLE);
					tableNameView.setText(DataManager.getInstance()
							.getTableByName(data).getDisplayName());
					if (refreshPending) {
						if(tableFragment!=null){
							tableFragment.setLayerName(data);
							showFragment(tableFragment);
						}
						refreshPending = false;
					} else if (switchPending) {
						switchPending = false;
						showTable(data);
					}
					if (orientation == 1) {
						cancelLayout.setVisibility(View.INVISIBLE);
					}
				} else if (newState == 2) {// 查询设置列表
					// QueryFragment.this.state writes the shared static field.
					QueryFragment.this.state = newState;
					titleLayout.setVisibility(View.GONE);
					titleLayout2.setVisibility(View.VISIBLE);
					settingLayout.setVisibility(View.GONE);
					titleView.setText("查询设置");
					cancelLayout.setVisibility(View.VISIBLE);
				} else if (newState == 3) {// 查询历史
					QueryFragment.this.state = newState;
					titleLayout.setVisibility(View.GONE);
					settingLayout.setVisibility(View.GONE);
					titleLayout2.setVisibility(View.VISIBLE);
					titleView.setText("查询历史");
					// States 3 and 4 also make data the current tableName, so a later cancel
					// returns to that table.
					tableName = data;
					cancelLayout.setVisibility(View.VISIBLE);
				} else if (newState == 4) {// 查询结果
					QueryFragment.this.state = newState;
					titleLayout.setVisibility(View.GONE);
					settingLayout.setVisibility(View.GONE);
					titleLayout2.setVisibility(View.VISIBLE);
					titleView.setText("查询结果");
					tableName = data;
					cancelLayout.setVisibility(View.VISIBLE);
				} else if (newState == 5) {// 图层筛选条件列表
					QueryFragment.this.state = newState;
					titleLayout.setVisibility(View.GONE);
					settingLayout.setVisibility(View.GONE);
					titleLayout2.setVisibility(View.VISIBLE);
					// In state 5, data is used only as a title suffix, and tableName is kept.
					titleView.setText("条件选择--" + data);
					cancelLayout.setVisibility(View.VISIBLE);
				} else if (newState == 6) {// 可查询表设置
					QueryFragment.this.state = newState;
					titleLayout.setVisibility(View.GONE);
					settingLayout.setVisibility(View.GONE);
					titleLayout2.setVisibility(View.VISIBLE);
					titleView.setText("设置可查询表");
					cancelLayout.setVisibility(View.VISIBLE);
				} else if (newState == 7) {// 查询源和查询字段设置
					QueryFragment.this.state = newState;
					titleLayout.setVisibility(View.GONE);
					settingLayout.setVisibility(View.GONE);
					titleLayout2.setVisibility(View.VISIBLE);
					titleView.setText("设置查询源和查询字段");
					cancelLayout.setVisibility(View.VISIBLE);
				} else if (newState == 8) {// 查询结果字段设置
					QueryFragment.this.state = newState;
					titleLayout.setVisibility(View.GONE);
					settingLayout.setVisibility(View.GONE);
					titleLayout2.setVisibility(View.VISIBLE);
					titleView.setText("设置查询结果字段");
					cancelLayout.setVisibility(View.VISIBLE);
				}
			}
		};

	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.liebiao_query__fg, container,
				false);
		Logger.log("QueryFragment，执行查询");
		// initData must run before initView, which reads tableTitle.
		initData();

		initView();

		if (ScreenOrientation.isLandscape()) {
			// In landscape the host must be a BaseMainActivity. Height is the screen height minus
			// its coordinate bar and status bar, for example 1600 − 60 − 40 = 1500px, and width is
			// 380dp.
			BaseMainActivity ativity = (BaseMainActivity) this.activity;
			DisplayMetrics dm = new DisplayMetrics();
			this.activity.getWindow().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			int width = DensityUtils.dp(activity, 380);
			int height = dm.heightPixels - ativity.getCoordinateViewHeight()
					- ativity.getStatusBarHeight();
			FrameLayout.LayoutParams mContainerFragmentParams = new FrameLayout.LayoutParams(
					width, height);
			mContainerFragmentParams.gravity = Gravity.BOTTOM;
			rootView.setLayoutParams(mContainerFragmentParams);
		} else {
			LinearLayout.LayoutParams mContainerFragmentParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			mContainerFragmentParams.gravity = Gravity.TOP;
			rootView.setLayoutParams(mContainerFragmentParams);
		}

		// 视图布局完成后再显示默认表
		rootView.post(new Runnable() {
			@Override
			public void run() {
				showDefaultTable();
			}
		});

		return rootView;
	}

	@Override
	public void onDestroy() {
		// Blanks the per-table query settings again, so they do not outlive the panel.
		clearTableSettings();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The field caches survive only when the view is destroyed while showing results (state
		// 4).
		if (state != 4) {
			QueryFragment.cachedFields.clear();
			QueryFragment.cachedAdapters.clear();
		}
		if (stateListener == ownStateListener) {
			stateListener = null;
		}
		ownStateListener = null;
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Other window modes keep the dialog's default window attributes.
		if (windowMode == DialogFragment.STYLE_NO_TITLE) {
			initWindowParams();
		}
	}

	public static void logStackTrace() {
		// A Throwable is created only to capture the stack for logging; it is never thrown.
		Throwable ex = new Throwable();
		String localStackTrace = Log.getStackTraceString(ex);
		Log.i("TAG_dev", localStackTrace);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

}
