/*
 * Lists the dictionaries held by the app's data file registry and lets the user search, create,
 * import and delete them. onResume reloads the list from the registry and rebuilds the adapter.
 * The menu switches between a normal set (import, new, select) and a select mode that shows only
 * cancel; in select mode the list view's delete action is handled by managerListener. Creating a
 * dictionary checks FL_SYS_BACKUPDICTS for the name, adds it to the registry and opens
 * DictionaryActivity at its index. Deleting one removes its FL_SYS_BACKUPDICTS rows and clears
 * field bindings both in FL_SYS_TABLEMETADATA and in the loaded field definitions, then reloads
 * the registry.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.Dialogs;

import app.adapter.DictionarySettingAdapter;

import app.backup2.LogUploader;

import app.data.DataProvider;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.list.ManagerAction;
import com.evvinor.basic.view.list.ManagerActionListener;
import com.evvinor.basic.view.list.MzListView;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;

import dictionary.DataFileRegistry;
import dictionary.Dictionary2;

import pinyin.PinyinHelper;

import task.ProgressTask;
import task.TaskCallback;

import constants.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DictionarySettingActivity extends MzTitleBarActivity {

	/**
	 * Filled by initData, which onResume runs and the delete task runs again; it is also the
	 * registry that new dictionaries are added to.
	 */
	private DataFileRegistry dictionaryManager;
	private MzListView listView;
	/**
	 * The full, unfiltered list from the registry; searches always filter this list rather than
	 * what the adapter currently shows.
	 */
	private List<Dictionary2> dictionaries;
	private List<Dictionary2> shownDictionaries;
	private DictionarySettingAdapter adapter;
	private EditText searchEdit;
	private TextView searchButton;
	/**
	 * Actions offered by the list view in select mode; addDeleteAction fills it once in onCreate,
	 * before onResume hands it to listView.
	 */
	private List<ManagerAction> managerActions = new ArrayList<ManagerAction>();
	/**
	 * An all-digit query and an all-ASCII-letter query each pick their own branch in
	 * filterDictionaries; an empty query never reaches them.
	 */
	private static final Pattern digitPattern = Pattern.compile("[0-9]*");
	private static final Pattern letterPattern = Pattern.compile("[a-zA-Z]*");
	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.activity_dictionary_setting);
		setActionInfo("字典管理");
		setTitle("字典");
		// Menu buttons are added here once and added again by resetToNormalMode after select mode
		// removes them.
		initMenuButtons();
		initView();
		addDeleteAction();
	}
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// A long click opens select mode with the pressed row already selected.
			enterSelectMode(position);
			return false;
		}

	};
	@Override
	protected void onPause_try() throws Exception {
		super.onPause_try();
		// Leaves select mode when the screen is paused, so the adapter rebuilt in onResume starts
		// out unselected.
		listView.exitManagerMode();
		removeMenuButton("取消");
		removeMenuButton("新建");
		removeMenuButton("导入");
		removeMenuButton("选择");
		initMenuButtons();
	}
	@Override
	protected void onResume_try() throws Exception {
		super.onResume_try();
		// The list and adapter are rebuilt on every resume, so dictionaries created, imported or
		// edited on other screens appear when the user returns.
		initData();
		adapter = new DictionarySettingAdapter(this, dictionaries);
		shownDictionaries = dictionaries;
		adapter.setOnItemClickListener(dictionaryClickListener);
		listView.setAdapter(adapter);
		listView.setManagerActions(managerActions);
		listView.setManagerListen(managerListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
	}
	
	private void initMenuButtons() {
		addMenuButton("导入", new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
			    LogUploader.logOperation("字典-导入");
				Intent in=new Intent(DictionarySettingActivity.this,SelectTemplateActivity.class);
				// The template screen is told to offer spreadsheet dictionary templates.
				in.putExtra("templateType", "EXCEL_DICTIONARY");
				context.startActivity(in);
			}
		});
		addMenuButton("新建", new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
			    LogUploader.logOperation("字典-新建");
				showCreateDialog();
			}
		});
		addMenuButton("选择", new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				 enterSelectMode(-1);
			}
		});
	}
	
	/**
	 * position is -1 when called from the select button and a list position when called from a
	 * long click; the normal buttons are removed so only cancel is offered in this mode.
	 */
	private void enterSelectMode(int position) {
		removeMenuButton("新建");
		removeMenuButton("导入");
		removeMenuButton("选择");
		listView.enterManagerMode();
		this.adapter.setPlaceholderVisibility(View.VISIBLE);
		if (position != -1) {
			// The list position is shifted down by one before it is used as the adapter's
			// selection index.
			this.adapter.setSelect(position - 1, true);
		}
		this.adapter.notifyDataSetChanged();
		addMenuButton("取消", new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				resetToNormalMode();
			}
		});
	}
	private void resetToNormalMode() {
		listView.exitManagerMode();
		this.adapter.setPlaceholderVisibility(View.GONE);
		this.adapter.notifyDataSetChanged();
		removeMenuButton("取消");
		// Puts back the import, new and select buttons that enterSelectMode removed.
		initMenuButtons();
	}
	private void initData() {
		dictionaryManager = DataManager.getInstance().getDataFileRegistry();
		dictionaries = dictionaryManager.getDictionaries();
	}
	private void initView() {
		searchEdit = (EditText) findViewById(R.id.et_search_content);
		searchButton = (TextView) findViewById(R.id.tv_search_bt);
		listView = (MzListView) findViewById(R.id.recycler_view);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty query returns the full list unchanged, so clearing the box and pressing
				// search restores every dictionary.
				List<Dictionary2> filterDictionaries = filterDictionaries(dictionaries,searchEdit.getText().toString().trim());
				adapter.setItems(filterDictionaries);
				shownDictionaries = filterDictionaries;
			}
		});
	}

	public void showCreateDialog() {
		Logger.log("");
		View parentView=LayoutInflater.from(this).inflate(R.layout.singleline_edittext_layout, null);
		TextView mTextView=(TextView) parentView.findViewById(R.id.tv_name_lable);
		mTextView.setText("字典名称");
		final EditText editText=(EditText) parentView.findViewById(R.id.singleline_edittext_et);
		editText.setHint("请输入字典名称");
		// Called before the dialog is shown; the delayed focus request lands once the edit text is
		// on screen.
		showKeyboardDelayed(editText);
		Dialogs.getInstance().showViewWithDefaultButtons(this, parentView, "新建字典", new Dialogs.SafeClickListener() {
			@Override
			public void onClickListener_try(View v, Dialog dialog) {
				String text = editText.getText().toString();
				// The dialog stays open on an empty name or a duplicate name, so the user can
				// correct the entry.
				if (TextUtils.isEmpty(text)) {
					Dialogs.getInstance().showLongToast(DictionarySettingActivity.this, "填写名称不可以为空");
				} else {
					if (DictionarySettingActivity.this.dictionaryExists(text)) {
						Toast.makeText(getBaseContext(), "字典名已存在，请重新填写", Toast.LENGTH_LONG).show();
					} else {
						Dictionary2 newDicData = createDictionary(text);
						// 添加字典到管理
						dictionaryManager.addDictionary(newDicData);
						List<Dictionary2> newDicsData = dictionaryManager.getDictionaries();
						adapter.setItems(newDicsData);
						shownDictionaries = newDicsData;
						// The keyboard is hidden before dismissing, while the edit text's window
						// token still belongs to the showing dialog.
						hideSoftInput(editText);
						dialog.dismiss();
						// The new dictionary's index is looked up by name in the registry's list,
						// because that index is what DictionaryActivity receives; if the name is
						// not found, no editor is opened.
						int positon = -1;
						for (int i = 0; i < newDicsData.size(); i++) {
							if (newDicsData.get(i).getName().equals(newDicData.getName())) {
								positon = i;
								break;
							}
						}
						if (positon != -1) {
							Intent intent = new Intent(DictionarySettingActivity.this.context, DictionaryActivity.class);
							intent.putExtra("USE_TYPE", "create");
							intent.putExtra("dicPosition", positon);
							startActivity(intent);
						}
					}
				}
			}
		});
	}
	private Dictionary2 createDictionary(String dicName) {
		Logger.log("");
		return new Dictionary2(dicName);
	}
	/**
	 * Checks the database table rather than the in-memory list. A null result or zero rows means
	 * the name is free. The statement asks for at most one row.
	 */
	private boolean dictionaryExists(String name) {
		setActionInfo("字典管理是否存在字典域");
		Logger.log("");
		// 转义单引号，避免名称破坏 SQL 语句
		String sql = (new StringBuilder(
				"SELECT *  FROM FL_SYS_BACKUPDICTS  WHERE C_DOMAINNAME='"))
				.append(name.replace("'", "''")).append("' limit 1").toString();
		DataProvider dataprovider = DataManager.getInstance()
				.getDefaultConnection();
		RowSet rowset = dataprovider.queryAll(sql);
		if (rowset == null || rowset.getRowCount() <= 0)
			return false;
		else
			return true;
	}
	/**
	 *
	 * #一栏表
	 * DELETE FROM FL_SYS_BACKUPDICTS where  //删除字典
	 * #二字段表
	 * UPDATE FL_SYS_TABLEMETADATA set S_CODETABLEPK = '',S_CODETABLEWHERE = '',S_RELATIONGROUP = '',I_RELATIONINDEX = '' where S_CODETABLEWHERE like ''   //解除字段关联字典
	 */
	private void deleteDictionaryData(Dictionary2 dictionary2, DataProvider dataProvider) {
		// The dictionary's own where clause selects which FL_SYS_BACKUPDICTS rows are deleted. The
		// delete runs before the try block, so an error there reaches the caller.
		String domainUuid = dictionary2.getWhereClause();
		// The dictionary's string form, with quotes doubled, is the text searched for inside each
		// field's S_CODETABLEWHERE.
		String dictionaryPattern = dictionary2.toString().replace("'", "''");
		// 一栏表
		// 删除字典
		dataProvider.executeSql(("DELETE FROM FL_SYS_BACKUPDICTS where " + domainUuid));
		try {
			// 二字段表
			// 查重是否被字段域绑定
			RowSet query = dataProvider.queryAll("select * FROM FL_SYS_TABLEMETADATA  where S_CODETABLEWHERE like '%" + dictionaryPattern+"%'");
			if (query.getRowCount() > 0) {
				ArrayList<DataRow> rows = query.getRows();
				for (int i = 0; i < rows.size(); i++) {
					DataRow dataRow = rows.get(i);
					String tableId = dataRow.getValue("s_tableid");
					String fieldName = dataRow.getValue("s_fieldname");
					// Each bound field is also cleared in the already-loaded table definitions, so
					// open tables stop using the dictionary without a reload.
					TableQuery tableByName = DataManager.getInstance().getTableByName(tableId);
					if (tableByName != null) {
						FieldDef findField = tableByName.findField(fieldName);
						if (findField != null) {
							findField.codeTableWhere = "";
							findField.codeTablePk = "";
							findField.setRelationGroup("");
							findField.setRelationIndex(0);
						}
					}
				}
			}
			// 解除字段关联字典
			dataProvider.executeSql("UPDATE FL_SYS_TABLEMETADATA set S_CODETABLEPK = '',S_CODETABLEWHERE = '',S_RELATIONGROUP = '',I_RELATIONINDEX = '' where S_CODETABLEWHERE like '%"+dictionaryPattern +"%'");
			// The registry entry is removed only after the metadata update succeeds; any failure
			// from the query onward is printed and passed on to the caller, and the remaining
			// steps are skipped.
			DataManager.getInstance().getDataFileRegistry().removeDictionary(dictionary2.getName() );
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 动态搜索
	 */
	private List<Dictionary2> filterDictionaries(List<Dictionary2> dictionaries, String searchstr) {
		// The query is lowercased. Digit-only queries are matched against the raw name, other
		// queries against the lowercased name.
		// Letter-only queries are matched against the name's pinyin, lowercased, so typed initials
		// can find names written in Chinese. Names shorter than the query are skipped.
		if (TextUtils.isEmpty(searchstr)) return dictionaries;
		searchstr = searchstr.toLowerCase();
		List<Dictionary2> dialist = new ArrayList<Dictionary2>();
		char[] charArray = searchstr.toCharArray();
		int length = charArray.length;
		if (digitPattern.matcher(searchstr).matches()) {
			for (Dictionary2 dictionary : dictionaries) {
				String dickname = dictionary.getName();
				int length2 = dickname.length();
				if (length2 < length) continue;
				boolean iscontains = containsAllChars(charArray, length, dickname);
				if (iscontains) dialist.add(dictionary);
			}
		} else if (letterPattern.matcher(searchstr).matches()) {
			for (Dictionary2 dictionary : dictionaries) {
				String dickname = dictionary.getName();
				dickname = PinyinHelper.toPinyin(dickname).toLowerCase();
				int length2 = dickname.length();
				if (length2 < length) continue;
				boolean iscontains = containsAllChars(charArray, length, dickname);
				if (iscontains) dialist.add(dictionary);
			}
		} else {
			for (Dictionary2 dictionary : dictionaries) {
				String dickname = dictionary.getName();
				int length2 = dickname.length();
				if (length2 < length) continue;
				boolean iscontains = containsAllChars(charArray, length, dickname.toLowerCase());
				if (iscontains) dialist.add(dictionary);
			}
		}
		return dialist;
	}

	/**
	 * Each query character is searched for starting where the previous one was found, so
	 * characters must appear in order. For example, "ac" in "abc" finds a at 0 and then c at 2,
	 * giving true, while "ca" finds c at 2 and then scans for a from 3 onward, giving false. A
	 * found position is stepped past, so each query character needs its own name character. Once
	 * one character is missing, the result stays false.
	 */
	private boolean containsAllChars(char[] charArray, int lengthOfCharArray, String dickname) {
		char[] charArray2 = dickname.toCharArray();
		int lengthOfCharArray2 = charArray2.length;
		boolean iscontains = true;
		int j = 0;
		for (int i = 0; i < lengthOfCharArray; i++) {
			char charAt = charArray[i];
			boolean ischar = false;
			for (; j < lengthOfCharArray2; j++) {
				char charAt2 = charArray2[j];
				if (charAt2 == charAt) {
					ischar = true;
					j++;
					break;
				}
			}
			if (ischar) {
				iscontains = iscontains && true;
			} else {
				iscontains = iscontains && false;
			}
		}
		return iscontains;
	}

	/**
	 * 延迟获取焦点并弹出软键盘
	 */
	private void showKeyboardDelayed(final EditText editText) {
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				editText.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 100);
	}

	private void hideSoftInput(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}
	private ManagerActionListener managerListener = new ManagerActionListener<Dictionary2>() {
		@Override
		public void onManagerAction(ManagerAction action, List<Dictionary2> selected) {
			// The selection is read from the adapter rather than from the selected parameter.
			// Names are joined with "、" to build the confirmation message.
			final List<Dictionary2> selectBeans = (List<Dictionary2>) adapter.getSelectBeans();
			int size = selectBeans.size();
			String dicNames = "";
			for (int i = 0; i < size; i++) {
				Dictionary2 dictionary = selectBeans.get(i);
				if (TextUtils.isEmpty(dicNames)) {
					dicNames += dictionary.getName();
				} else {
					dicNames += "、" + dictionary.getName();
				}
			}
			String message = "确定删除" + dicNames + "字典？";
			Dialogs.getInstance().showChoiceMessage(DictionarySettingActivity.this, AppConstants.appName, message, false,
					new Dialogs.SafeClickListener() {

						@Override
						public void onClickListener_try(View v, Dialog dialog) {
							// Only the confirm button starts deletion; the dialog is dismissed
							// whichever button was pressed.
							if (v.getId() == R.id.dialog_sure) {
								new ProgressTask(context, "删除中.....", false, new TaskCallback() {

									@Override
									public Object doingOperate() throws Exception {
										DataProvider defaultConnection = DataManager.getInstance()
												.getDefaultConnection();
										for (int i = 0; i < selectBeans.size(); i++) {
											Dictionary2 dictionary2 = selectBeans.get(i);
											deleteDictionaryData(dictionary2, defaultConnection);
										}
										// After all deletions, the registry is refreshed and
										// initData reloads dictionaries, so resultOperate shows
										// the list as it now stands.
										DataManager.getInstance().getDataFileRegistry().refresh();
										initData();
										return null;
									}

									@Override
									public boolean resultOperate(Context context, Object result) throws Exception {
										DictionarySettingActivity.this.adapter.setItems(dictionaries);
										shownDictionaries = dictionaries;
										// Leaving select mode also restores the normal menu
										// buttons.
										resetToNormalMode();
										LogUploader.logOperation("字典-删除");
										return false;
									}

									@Override
									public void resultCancel(Context context) throws Exception {

									}
								}).execute();
							}
							dialog.dismiss();
						}
					}).show();
		}
	};

	@Override
	protected boolean keycodeBack() {
		return false;
	}

	private DictionarySettingAdapter.OnItemClickListener2 dictionaryClickListener = new DictionarySettingAdapter.OnItemClickListener2() {

		@Override
		public void onItemClick(int pos) {
			Intent intent = new Intent(DictionarySettingActivity.this.context, DictionaryActivity.class);
			// The tapped dictionary's index in the registry's list is passed to DictionaryActivity.
			String name = shownDictionaries.get(pos).getName();
			List<Dictionary2> all = dictionaryManager.getDictionaries();
			int index = pos;
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).getName().equals(name)) {
					index = i;
					break;
				}
			}
			intent.putExtra("dicPosition", index);
			startActivity(intent);
		}
	};
	/**
	 * Registers the single delete action that managerListener handles; it must run before onResume
	 * passes managerActions to the list view.
	 */
	public void addDeleteAction() {
		this.managerActions.add(new ManagerAction(3, "删除", -1688029));
	}
}
