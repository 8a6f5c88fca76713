/*
 * Lists the rows of a child table that belong to one parent record, in one of three nested sidebar
 * containers, and moves down or back through those levels. The parent key is carried as two
 * parallel comma-separated strings, field names and values. They build the SQL filter and preset
 * the keys of new rows, and each deeper level adds one pair: the chosen row's primary key under
 * PK_UID. Clicking or creating a row fills the next container with a fragment from
 * ComponentRegistry. Going back removes the deeper containers and trims the activity's
 * parent-table list. selectedIndex marks the row opened one level down, so updateValue can refresh
 * its header columns.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.ChildListAdapter;
import app.backup2.ConfigHolder;
import config.ConfigProvider;
import app.dialog3.PanelManager;
import app.fieldcheck.ComponentRegistry;
import listen.ChildTableListen;
import app.ranking.FormSpec;
import app.util.Logger;
import autofill.AutoFillCalc;
import autofill.AutoFillFixed;
import autofill.AutoIncreaseFiller;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.ParentTableBean;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class SidebarChildListFragment extends BaseFragment2 {

	public SidebarChildListFragment() {
		Log.i("TAG", "new SidebarChildListFragment()");
	}


	/**
	 * Removes every fragment below this one's container and cuts the parent-table list just before
	 * this table's entry. It then shows the first remaining parent in the top container, or
	 * removes this fragment. Example: parents [A, B, C] and tableName B leave [A]; in the top
	 * container, A's fragment replaces this one using A's saved key field and value.
	 */
	private void backOneLevel() {
		List<ParentTableBean> tempList = new ArrayList<>();
		Fragment mChildFragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
		Fragment mChildChildFragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);

		// The top container owns both deeper levels and the child container owns only the third; a
		// third-level fragment has nothing below it to remove.
		if (containerId == R.id.fl_layout_sidebar_form) {
			if (mChildFragment != null) {
				mainActivity.getSupportFragmentManager().beginTransaction().remove(mChildFragment).commitAllowingStateLoss();
			}
			if (mChildChildFragment != null) {
				mainActivity.getSupportFragmentManager().beginTransaction().remove(mChildChildFragment).commitAllowingStateLoss();
			}
		} else if (containerId == R.id.fl_layout_sidebar_form_child) {
			if (mChildChildFragment != null) {
				mainActivity.getSupportFragmentManager().beginTransaction().remove(mChildChildFragment).commitAllowingStateLoss();
			}
		}

		// Keeps entries up to, not including, the first whose name equals tableName; if none
		// matches, the whole list is kept.
		for (ParentTableBean bean : mainActivity.getParentTables()) {
			if (bean.getParentTableName().equals(tableName)) {
				break;
			}
			tempList.add(bean);
		}

		mainActivity.getParentTables().clear();
		mainActivity.getParentTables().addAll(tempList);
		PanelManager.close();

		// Only the top level falls back to a parent table; any other level, or an empty list, just
		// removes this fragment.
		if (containerId == R.id.fl_layout_sidebar_form && mainActivity.getParentTables().size() > 0) {
			ParentTableBean bean = mainActivity.getParentTables().get(0);
			mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout_sidebar_form, createChildFragment(bean.getParentTableName(), bean.getParentPrimaryKeyValue(), bean.getParentPrimaryKeyFieldName(), R.id.fl_layout_sidebar_form)).commit();
		} else {
			mainActivity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}

	/**
	 * Field names and values are paired by position after splitting on commas, so a value cannot
	 * itself contain a comma.
	 */
	private String keyFields;
	private String keyValues;
	private String tableName;
	private int containerId;
	private String title;
	private BaseMainActivity mainActivity;
	private ListView listView;
	private ChildListAdapter adapter;
	private ArrayList<String> titleColumns;
	/**
	 * For the add button, a registered ChildTableListen goes first; if its onAddClick returns
	 * true, the built-in addNewRecord is skipped.
	 */
	private SafeViewClickListener clickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			int id = v.getId();
			if (id == R.id.fl_button_back_sidebar_form) {
				backOneLevel();
			} else if (id == R.id.fl_button_sidebar_add) {

				ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();
				if (childTableListen != null) {
					if (childTableListen.onAddClick(getActivity(), tableName, keyFields, keyValues)) {
						return;
					}
				}
				addNewRecord();
			}
		}
	};
	private TextView titleView;

	/**
	 * The values are kept in fields and also in an arguments Bundle, so a fragment rebuilt by the
	 * framework through the empty constructor gets them back in onCreate_try. setTableName also
	 * looks up the table to derive the title.
	 */
	public static SidebarChildListFragment newInstance(String tableName, String keyFields, String keyValues, int containerId) {
		SidebarChildListFragment fragment = new SidebarChildListFragment();
		Bundle args = new Bundle();
		args.putString("tableName", tableName);
		args.putString("keyFields", keyFields);
		args.putString("keyValues", keyValues);
		args.putInt("containerId", containerId);
		fragment.setArguments(args);
		fragment.setTableName(tableName);
		fragment.setKeyValues(keyValues);
		fragment.setKeyFields(keyFields);
		fragment.setContainerId(containerId);
		return fragment;
	}

	private void initView(View mRootView) {
		titleView = (TextView) mRootView.findViewById(R.id.tv_title_sidebar_list);
		mRootView.findViewById(R.id.fl_button_back_sidebar_form).setOnClickListener(clickListener);
		// The add button is only hidden; it still gets the listener on the next line.
		if (!canShowCreate(tableName)) {
			mRootView.findViewById(R.id.fl_button_sidebar_add).setVisibility(View.GONE);
		}
		mRootView.findViewById(R.id.fl_button_sidebar_add).setOnClickListener(clickListener);
		titleView.setText(title);

		TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);


		List<FieldDef> columns = getTitleColumns(tableQuery);


		titleColumns = new ArrayList<String>();


		// The layout has exactly four header views; maxTitleColumns is at most 4, so newCount
		// never indexes past this array.
		int[] titles_id = {R.id.fl_sidebar_listview_title_v1, R.id.fl_sidebar_listview_title_v2, R.id.fl_sidebar_listview_title_v3, R.id.fl_sidebar_listview_title_v4};
		int newCount = Math.min(maxTitleColumns, columns.size());

		for (int i = 0; i < newCount; i++) {
			TextView editText = (TextView) mRootView.findViewById(titles_id[i]);
			editText.setVisibility(View.VISIBLE);
			// Names are stored upper-cased so updateValue can match keys regardless of case.
			titleColumns.add(columns.get(i).fieldName.toUpperCase());
			editText.setText(columns.get(i).toString());
		}

		String where = buildWhereClause();

		// Loads all columns of the rows that match the parent key, e.g. PARENT_ID='7' and
		// PK_UID='12'.
		ArrayList<DataRow> records = tableQuery.queryRows("*", where).getRows();
		adapter = new ChildListAdapter(getActivity(), records, tableQuery, canShowCreate(tableName));
		adapter.setColumns(columns);// 设置列名称
		adapter.setSelectionHolder(this); // 注入状态处理器
		listView = (ListView) mRootView.findViewById(R.id.fl_sidebar_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SafeItemClickListener() {
			@Override
			public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
				onItemClicked(parent, view, position, id);
			}

		});
	}

	private int maxTitleColumns = 4;

	/**
	 * Uses the layer's comma-separated title item list, upper-cased and looked up in order,
	 * stopping at four entries. Example: "name,code" gives the NAME and CODE fields.
	 */
	private List<FieldDef> getTitleColumns(TableQuery tableQuery) {

		String titleItem = tableQuery.getLayerDef().getDisplayFieldDefinition();

		List<FieldDef> columns = new ArrayList<FieldDef>();


		if (!TextUtils.isEmpty(titleItem)) {
			String[] columnNames = titleItem.toUpperCase().split(",");
			if (columnNames != null && columnNames.length > 0) {
				for (String s : columnNames) {
					FieldDef column = tableQuery.findField(s);
					if (column == null) {
						continue;
					}
					columns.add(column);
					if (columns.size() == maxTitleColumns) {
						break;
					}
				}
			}
		}

		// Falls back only when the configured list gave no entries, taking the first data fields
		// in table order.
		if (columns.size() <= 0) {
			ArrayList<FieldDef> allColumns = tableQuery.getDataFields();

			// This lowers the shared field, so initView's header loop, which runs afterwards, is
			// capped too. Example: two data fields make it 2 for the rest of this fragment's life.
			if (allColumns.size() < maxTitleColumns) {
				maxTitleColumns = allColumns.size();
			}

			for (int i = 0; i < maxTitleColumns; i++) {
				columns.add(allColumns.get(i));
			}
		}

		return columns;

	}

	/**
	 * With no checker registered, creating is always allowed.
	 */
	private static boolean canShowCreate(String tableName) {
		ShowCreateChecker checker = MapzoneApplication.getInstance().getChildListIsShowCreate();
		if (checker != null) {
			return checker.isShowCreate(tableName);
		}
		return true;
	}

	/**
	 * Opens the clicked row one level down and extends the key with its primary key. Example:
	 * keyFields "PARENT_ID" and keyValues "7", with row key 12, give "PARENT_ID,PK_UID" and
	 * "7,12". In the third container, only the index and the redraw happen.
	 */
	public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
		DataRow record = adapter.getRecords().get(position);
		selectedIndex = position;
		if (containerId == R.id.fl_layout_sidebar_form_child) {
			mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout_sidebar_form_third, createChildFragment(record.getTableName(), keyValues + "," + record.getPrimaryKeyValue(), keyFields + ",PK_UID", R.id.fl_layout_sidebar_form_third)).commit();
		} else if (containerId == R.id.fl_layout_sidebar_form) {
			// A third-level fragment belongs to the row chosen before, so it is removed before the
			// child container is replaced.
			Fragment mChildChildFragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);
			if (mChildChildFragment != null) {
				mainActivity.getSupportFragmentManager().beginTransaction().remove(mChildChildFragment).commitAllowingStateLoss();
			}

			mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout_sidebar_form_child, createChildFragment(record.getTableName(), keyValues + "," + record.getPrimaryKeyValue(), keyFields + ",PK_UID", R.id.fl_layout_sidebar_form_child)).commit();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Re-runs the same filter and swaps in the new rows; selectedIndex is kept, so afterwards it
	 * may point at a different row.
	 */
	public void reloadList() {
		String where = buildWhereClause();
		TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
		ArrayList<DataRow> records = tableQuery.queryRows("*", where).getRows();
		adapter.setRecords(records);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Changes only the in-memory row at selectedIndex and redraws; nothing is saved. selectedIndex
	 * must point at a row, set by a click, addNewRecord or setSelectedIndex.
	 */
	public void updateValue(String key, String value) {
		if (titleColumns.contains(key.toUpperCase())) {
			DataRow record = adapter.getRecords().get(selectedIndex);
			record.setValue(key, value);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The title falls back to the table name when getOrFindTable finds no table.
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
		this.title = tableName;

		TableQuery tableQuery = DataManager.getInstance().getOrFindTable(tableName);
		if (tableQuery != null) {
			title = tableQuery.toString();
		}
	}


	/**
	 * Auto-fill helpers are created in onCreate_try with mode 0 and applied to every new record
	 * before it is saved.
	 */
	private AutoFillFixed postCreateUpdater;
	private AutoFillCalc postCreateLinker;

	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_sidebar_list_layout, container, false);
		initView(rootView);

		Logger.log("SidebarChildListFragment，执行侧栏列表");
		return rootView;
	}

	@Override
	public void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		// The host must be a BaseMainActivity, or this cast throws.
		mainActivity = (BaseMainActivity) getActivity();
		Bundle args = getArguments();
		if (tableName == null && args != null) {
			setTableName(args.getString("tableName"));
			keyFields = args.getString("keyFields");
			keyValues = args.getString("keyValues");
			containerId = args.getInt("containerId");
		}

		setActionInfo("子列表界面初始化");
		BaseMainActivity.identifyType = "2";
		// Registration here is undone in onDestroy_try.
		MapzoneApplication.getInstance().addStack(this);

		postCreateUpdater = new AutoFillFixed();
		postCreateUpdater.setAutoFillMode(0);

		postCreateLinker = new AutoFillCalc();
		postCreateLinker.setAutoFillMode(0);

		postCreateRefresher = new AutoIncreaseFiller();
		postCreateRefresher.setMode(0);
	}

	@Override
	public void onDestroy_try() throws Exception {

		MapzoneApplication.getInstance().removeStack(this);
		PanelManager.close();
		super.onDestroy_try();
	}

	/**
	 * Does the same trimming as backOneLevel, but never replaces or removes this fragment.
	 */
	public void clearChildFragments() {

		List<ParentTableBean> tempList = new ArrayList<>();
		Fragment mChildFragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
		Fragment mChildChildFragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);

		if (containerId == R.id.fl_layout_sidebar_form) {
			if (mChildFragment != null) {
				mainActivity.getSupportFragmentManager().beginTransaction().remove(mChildFragment).commitAllowingStateLoss();
			}
			if (mChildChildFragment != null) {
				mainActivity.getSupportFragmentManager().beginTransaction().remove(mChildChildFragment).commitAllowingStateLoss();
			}
		} else if (containerId == R.id.fl_layout_sidebar_form_child) {
			if (mChildChildFragment != null) {
				mainActivity.getSupportFragmentManager().beginTransaction().remove(mChildChildFragment).commitAllowingStateLoss();
			}
		}

		for (ParentTableBean bean : mainActivity.getParentTables()) {
			if (bean.getParentTableName().equals(tableName)) {
				break;
			}
			tempList.add(bean);
		}

		mainActivity.getParentTables().clear();
		mainActivity.getParentTables().addAll(tempList);
		PanelManager.close();

	}

	/**
	 * Values are set in this order: mzguid, parent keys, config provider defaults, copies from the
	 * max row, the listener, then the three auto-fill passes. A later step can overwrite an
	 * earlier one. Only a successful save adds the row, selects it and opens it one level down,
	 * the same way a click does.
	 */
	private void addNewRecord() {
		new SafeRunnable(getActivity()) {
			@Override
			public void run_try(Context mContext) throws Exception {
				setActionInfo("新增记录");
				DataRow record = new DataRow(tableName);
				TableQuery table = DataManager.getInstance().getTableByName(tableName);
				if (table.findField("mzguid") != null) {
					record.setValue("mzguid", UUID.randomUUID().toString());
				}

				// Expects at least as many key values as key fields, paired by position.
				String[] paths = keyFields.split(",");
				String[] ids = keyValues.split(",");

				for (int i = 0; i < paths.length; i++) {
					record.setValue(paths[i], ids[i]);
				}


				FormSpec config = table.getLayerDef().getInheritRule();


				ConfigProvider mConfigProvider = ConfigHolder.getInstance().getConfig();
				if (mConfigProvider != null) {
					mConfigProvider.initRecord(record);
				}


				// A non-empty FormSpec turns on copying values from the row with the largest
				// number in its form column.
				if (!config.isEmpty()) {
					fillFromMaxRow(record, config);
				}

				ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();
				if (childTableListen != null) {
					childTableListen.onRecordCreated(tableName, record);
				}

				List<DataRow> tempRows = new ArrayList<>();
				tempRows.add(record);

				MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
				TableQuery mTable = DataManager.getInstance().getTableByName(tableName);

				postCreateUpdater.applyAutoFill(mapControl, mTable, tempRows);
				postCreateLinker.runComputedFill(mapControl, mTable, tempRows);
				postCreateRefresher.applyToNewRows(mapControl, mTable, tempRows);

				if (tempRows.get(0).save()) {
					adapter.getRecords().add(tempRows.get(0));
					selectedIndex = adapter.getRecords().size() - 1;
					if (containerId == R.id.fl_layout_sidebar_form_child) {
						mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout_sidebar_form_third, createChildFragment(record.getTableName(), keyValues + "," + record.getPrimaryKeyValue(), keyFields + ",PK_UID", R.id.fl_layout_sidebar_form_third)).commit();
					} else if (containerId == R.id.fl_layout_sidebar_form) {
						Fragment mChildChildFragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);
						if (mChildChildFragment != null) {
							mainActivity.getSupportFragmentManager().beginTransaction().remove(mChildChildFragment).commitAllowingStateLoss();
						}

						mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout_sidebar_form_child, createChildFragment(record.getTableName(), keyValues + "," + record.getPrimaryKeyValue(), keyFields + ",PK_UID", R.id.fl_layout_sidebar_form_child)).commit();
					}
					adapter.notifyDataSetChanged();
				}
			}
		};

	}

	// Copies the configured fields from the row holding the current maximum value into the new record.
	private void fillFromMaxRow(DataRow record, FormSpec config) {

		// Builds e.g. SELECT max(CAST(SEQ AS INTEGER)), * FROM T, where SEQ is the form column;
		// the cast compares text numbers as integers.
		String tableName = record.getTableName();

		String newColumnName = config.getFormName();
		String function = "max(CAST(" + newColumnName + " AS INTEGER))";
		String sql = "SELECT " + function + ", *  FROM " + tableName;


		String idPath = config.getFormId();

		if (!TextUtils.isEmpty(idPath)) {
			// Limits the maximum to rows that share the new record's value in the form-id field.
			// Quotes are doubled, so O'Hara becomes 'O''Hara'.
			sql += " WHERE " + idPath + "='" + String.valueOf(record.getValue(idPath)).replace("'", "''") + "'";
		}


		TableQuery table = DataManager.getInstance().getTableByName(tableName);
		RowSet rows = table.getDataLayer().queryAll(sql);

		// An aggregate without GROUP BY gives one row; any other count stops the copy.
		if (rows.getRowCount() != 1) {
			return;
		}
		DataRow maxRow = rows.getRow(0);

		// The maximum is read back under the exact function text as its column name. An empty
		// value means no row had one, so nothing is copied.
		String maxName = maxRow.getValue(function);

		if (TextUtils.isEmpty(maxName)) {
			return;
		}

		List<String> columns = config.getFields();
		if (columns.size() > 0) {

			for (int i = 0; i < columns.size(); i++) {
				String column = columns.get(i);
				FieldDef dataColumn = table.findField(column);
				// Configured fields that the table lacks are skipped.
				if (dataColumn == null) {
					continue;
				}

				record.setValue(column, maxRow.getValue(column));
			}
		}


	}

	/**
	 * Example: "A,PK_UID" with "7,12" gives A='7' and PK_UID='12'. Single quotes in values are
	 * doubled; field names go in as given.
	 */
	private String buildWhereClause() {
		String[] paths = keyFields.split(",");
		String[] ids = keyValues.split(",");
		String where = "";
		for (int i = 0; i < paths.length; i++) {

			if (i == paths.length - 1) {
				where += paths[i] + "='" + ids[i].replace("'", "''") + "'";
			} else {
				where += paths[i] + "='" + ids[i].replace("'", "''") + "' and ";
			}
		}
		return where;
	}

	/**
	 * ComponentRegistry decides which fragment type shows the given table and key.
	 */
	private Fragment createChildFragment(String tableName, String keyValues, String keyPaths, int containerId) {

		Fragment fragment = ComponentRegistry.getInstance().createView(tableName, keyValues, keyPaths, containerId);

		return fragment;
	}

	/**
	 * Stays -1 until a row is clicked or created.
	 */
	private int selectedIndex = -1;

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public String getTableName() {
		return tableName;
	}

	public int getPosition() {
		return selectedIndex;
	}

	public void setContainerId(int containerId) {
		this.containerId = containerId;
	}

	/**
	 * Registered with the application; decides per table whether the add button shows and what the
	 * adapter is told.
	 */
	public static interface ShowCreateChecker {
		boolean isShowCreate(String tableName);
	}

	public void setKeyFields(String keyFields) {
		this.keyFields = keyFields;
	}

	public void setKeyValues(String keyValues) {
		this.keyValues = keyValues;
	}

	/**
	 * The third auto-fill pass, set to mode 0 in onCreate_try and run by addNewRecord.
	 */
	private AutoIncreaseFiller postCreateRefresher;
}
