/*
 * A dialog anchored to the bottom of the screen that lists the registered dictionaries and, for
 * the one picked, shows a tree of its entries read from FL_SYS_BACKUPDICTS. Callers set the level,
 * initial dictionary, multi-select flag, field, selected value and listeners before showing it.
 * onCreateView finds the views, onStart sizes and dims the windows, and onResume builds the
 * adapters and pre-selects the initial dictionary. Picking a dictionary rebuilds the entry tree
 * and switches between the "all" and "specified level" states. Confirm passes the dictionary and a
 * condition to ConfirmListener, and clear wipes the field's dictionary binding, then calls
 * DismissListener.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.adapter.DictionaryListAdapter;
import app.adapter.TreeDictionaryAdapter;
import app.data.DataProvider;
import app.dialog.Dialogs;
import app.util.Logger;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DictionarySettingActivity;

import com.calvira.dradavo.listen.SafeItemClickListener;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;

import java.util.ArrayList;
import java.util.List;

import dictionary.CodeEntry;
import dictionary.Dictionary2;

/**
 * 选择字典
 * 
 */
public class SelectDictionaryDialog extends DialogFragment implements View.OnClickListener {

	private List<Dictionary2> dictionaries;
	private LinearLayout llTopRadio,ll_dictionary_set,ll_right_content;
	private RadioButton rb_quanbu, rb_zhiding;
	private TextView tv_sure, tv_close;
	private ImageView iv_close, iv_clear_dic, iv_add_dic;
	private Switch sw_duoxuan;
	private TreeDictionaryAdapter itemAdapter;
	private DictionaryListAdapter dictionaryAdapter;
	private View rootView;
	private ListView listDictionaries, listItems;
	/**
	 * The dictionary whose entries are loaded; onDictionarySelected compares it by reference so
	 * tapping the loaded row again does not re-query or reset the controls.
	 */
	private Dictionary2 selectedDictionary;
	private DismissListener dismissListener;
	private ConfirmListener confirmListener;
	private boolean multiSelect = false;
	/**
	 * Matched against Dictionary2.toString() both to pre-select a row in initData and, in
	 * refreshSelection, to decide whether the field's own level is restored or the controls are
	 * reset.
	 */
	private String initialDictionary = "";
	/**
	 * Used as the adapter check mode; the value 1 switches the controls to the specified-level
	 * state with the hint shown and the dictionary settings hidden.
	 */
	private int level = 0;
	/**
	 * Handed to the item adapter through setCurrentJb in initData; setDomainFilter strips quotes
	 * and whitespace before storing it.
	 */
	private String domainFilter = "";
	private FieldDef fieldInfo;
	private TextView tv_tishi_content, tv_shili;
	private String selectedValue;

	// 字典条目监听
	private TreeDictionaryAdapter.TreeItemListener itemCallback = new TreeDictionaryAdapter.TreeItemListener() {

		@Override
		public boolean onMenuClick(View view, CodeEntry entry) {
			return false;
		}

		@Override
		public boolean onBeforeExpand(CodeEntry entry) {
			return true;
		}
	};

	/**
	 * 查询字典条目
	 */
	private ArrayList<CodeEntry> queryDictionaryChain(Dictionary2 info) {
		// Builds one chain, not a whole tree. It takes the single row with the highest I_JB (ties
		// go to the smallest I_PARID), then keeps looking up the row whose I_ID equals the current
		// parentId and hangs the current node under it. It stops when no parent is found and
		// returns only the topmost node reached. Example: rows at levels 1, 2 and 3 linked by
		// parent ids give root(1) -> 2 -> 3 in a one-element list. A domain with no rows gives an
		// empty list.
		ArrayList<CodeEntry> items = new ArrayList<>();
		// 执行查询脚本
		DataProvider ws = DataManager.getInstance().getDefaultConnection();
		// Single quotes in the domain name are doubled so the name stays inside one SQL string
		// literal.
		String sql = "SELECT * FROM FL_SYS_BACKUPDICTS WHERE C_DOMAINNAME='" + info.getName().replace("'", "''") + "'";
		CodeEntry curr = queryDictionaryNode(ws, sql + " ORDER BY I_JB DESC,I_PARID ASC LIMIT 1");// 最底层一级
		if (curr == null) {
			return items;
		}
		int parid = (int) curr.parentId;
		while (true) {
			CodeEntry parent = queryDictionaryNode(ws, sql + " AND I_ID=" + parid);// 按I_ID字段查询
			if (parent == null) {
				break;
			}
			parent.addChild(curr);// 挂到上级节点下
			curr = parent;
			parid = (int) curr.parentId;
		}

		items.add(curr);
		return items;
	}

	/**
	 * Maps only the first row of the result to a CodeEntry (description, code, id, parent id,
	 * level, I_BH); a null or empty result gives null, which the chain walk treats as "no more
	 * parents".
	 */
	private CodeEntry queryDictionaryNode(DataProvider ws, String sql) {
		Logger.log("SelectDictionaryDialog，执行查询语句" + sql);
		RowSet dsTmp = ws.queryAll(sql);

		CodeEntry entry = null;
		if (dsTmp != null && dsTmp.getRowCount() > 0) {
			DataRow tmp = dsTmp.getRow(0);
			entry = new CodeEntry(tmp.getValue("C_DESCRIBE"), tmp.getValue("C_CODE"), "", false,
					tmp.getInt("I_ID"), tmp.getInt("I_PARID"), tmp.getInt("I_JB"),
					tmp.getInt("I_BH"));
		}
		return entry;
	}

	/**
	 * 当有字典选择时加载
	 */
	private void onDictionarySelected(Context context, int index) {
		// The highlight is updated even for -1, which then returns without loading anything.
		dictionaryAdapter.setSelectedPosition(index);
		if (-1 == index) {
			return;
		}

		Dictionary2 dictionary = dictionaries.get(index);
		// Only a different dictionary triggers a reload; refreshSelection does the actual work of
		// updating the controls and the tree.
		if (selectedDictionary != dictionary) {
			selectedDictionary = dictionary;
			DataProvider ws = DataManager.getInstance().getDefaultConnection();
			String query = "SELECT DISTINCT I_JB FROM FL_SYS_BACKUPDICTS WHERE "
					+ dictionary.getWhereClause() + " ORDER BY I_JB";
		
			Logger.log("SelectDictionaryDialog，执行查询语句" + query);
			RowSet ds = ws.queryAll(query);
			
			ArrayList<Object> levels = new ArrayList<>();
			levels.add("空");
			if (ds != null && ds.getRowCount() > 0) {
				for (DataRow row : ds.getRows()) {
					levels.add(row.getValueAt(0));
				}
			}

			refreshSelection(selectedDictionary);
		}
	}

	private void refreshSelection(Dictionary2 dictionary) {
		if (dictionary == null) {
			return;
		}
		DataProvider ws = DataManager.getInstance().getDefaultConnection();
		String query = "SELECT DISTINCT I_JB FROM FL_SYS_BACKUPDICTS WHERE "
				+ dictionary.getWhereClause() + " ORDER BY I_JB";
		
		Logger.log("SelectDictionaryDialog，执行查询语句" + query);
		// The distinct I_JB values of this dictionary decide whether the level radio row is shown:
		// it needs at least two levels, since one level leaves nothing to pick.
		RowSet ds = ws.queryAll(query);
		ArrayList<Object> levels = new ArrayList<>();
		if (ds != null && ds.getRowCount() > 0) {
			for (DataRow row : ds.getRows()) {
				levels.add(row.getValueAt(0));
			}
		}

		if(levels.size()>1){
			llTopRadio.setVisibility(View.VISIBLE);
		}else{
			llTopRadio.setVisibility(View.GONE);
		}

		//当前是否为字段自己的字典
		if(!dictionary.toString().equals(initialDictionary)){
			ll_dictionary_set.setVisibility(View.VISIBLE);

			itemAdapter.setCheckMode(0);
			itemAdapter.setDisplayMode(0);
			rb_quanbu.setChecked(true);
			rb_zhiding.setChecked(false);
			tv_tishi_content.setVisibility(View.GONE);
			tv_shili.setText("字典示例");

			//重置多选
			sw_duoxuan.setChecked(false);
		}else{
			itemAdapter.setCheckMode(level);
			if (level == 1) {
				itemAdapter.setDisplayMode(1);
				//设置按钮状态
				rb_quanbu.setChecked(false);
				rb_zhiding.setChecked(true);
				tv_tishi_content.setVisibility(View.VISIBLE);
				ll_dictionary_set.setVisibility(View.GONE);
				tv_shili.setText("选择级别");
			}
		}

		// The tree is rebuilt on every call, with selectedValue passed so the adapter can mark the
		// value already set on the field.
		ArrayList<CodeEntry> dataSource = queryDictionaryChain(dictionary);
		itemAdapter.setData(dataSource, true,dictionary,selectedValue);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Runs on every onResume, so the dictionary list is re-read and the adapters and click
		// listener are recreated each time the dialog returns to the front, for example after
		// DictionarySettingActivity.
		selectedDictionary = null;
		dictionaries = DataManager.getInstance().getDataFileRegistry().getDictionaries();
		dictionaryAdapter = new DictionaryListAdapter(getActivity(), dictionaries);
		itemAdapter = new TreeDictionaryAdapter(getActivity(), itemCallback, 48, false, 10);
		itemAdapter.setCheckMode(level);
		itemAdapter.setCurrentJb(domainFilter);
		if(this.fieldInfo != null){
			itemAdapter.setCurrentField(fieldInfo);
		}

		// Same level-1 state as in refreshSelection, applied here so the controls are right even
		// when no dictionary gets pre-selected.
		if (level == 1) {
			itemAdapter.setDisplayMode(1);
			//设置按钮状态
			rb_quanbu.setChecked(false);
			rb_zhiding.setChecked(true);
			tv_tishi_content.setVisibility(View.VISIBLE);
			ll_dictionary_set.setVisibility(View.GONE);
			tv_shili.setText("选择级别");
		}

		if (multiSelect) {
			//设置按钮状态
			sw_duoxuan.setChecked(true);
		}else{
			sw_duoxuan.setChecked(false);
		}

		listDictionaries.setAdapter(dictionaryAdapter);

		//若有初始列表值则选中
		int selectedPosition = -1;
		// Linear scan by toString(); the first match wins. With no match the position stays -1,
		// nothing is loaded, and the entry list is left with no data.
		if (!TextUtils.isEmpty(initialDictionary)) {
			for (int i = 0, c = dictionaries.size(); i < c; ++i) {
				if (dictionaries.get(i).toString().equals(initialDictionary)) {
					selectedPosition = i;
					dictionaryAdapter.setSelectedPosition(selectedPosition);
					break;
				}
			}
		}

		if (-1 != selectedPosition) {
			listDictionaries.smoothScrollToPosition(selectedPosition);
			onDictionarySelected(getActivity(), selectedPosition);
		}

		listDictionaries.setOnItemClickListener(new SafeItemClickListener() {
			@Override
			public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
				onDictionarySelected(view.getContext(), position);
			}
		});

		listItems.setAdapter(itemAdapter);

	}

	/**
	 * Needs rootView, so it can only run after inflation in onCreateView; every clickable view is
	 * routed to onClick.
	 */
	private void initView() {
		listDictionaries = rootView.findViewById(R.id.lv_dictionary_list);
		listItems = rootView.findViewById(R.id.lv_dictionary_items);
		rb_quanbu = rootView.findViewById(R.id.rb_quanbu);
		rb_zhiding = rootView.findViewById(R.id.rb_zhiding);
		iv_close = rootView.findViewById(R.id.iv_close);
		tv_close = rootView.findViewById(R.id.tv_close);
		tv_sure = rootView.findViewById(R.id.tv_sure);
		llTopRadio = rootView.findViewById(R.id.ll_top_radio);
		iv_clear_dic = rootView.findViewById(R.id.iv_clear_dic);
		iv_add_dic = rootView.findViewById(R.id.iv_add_dic);
		tv_tishi_content = rootView.findViewById(R.id.tv_tishi_content);
		tv_shili = rootView.findViewById(R.id.tv_dictionaru_shili);
		ll_right_content = rootView.findViewById(R.id.ll_right_content);
		ll_dictionary_set = rootView.findViewById(R.id.ll_dictionary_set);
		sw_duoxuan = rootView.findViewById(R.id.sw_duoxuan);

		rb_quanbu.setOnClickListener(this);
		rb_zhiding.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		tv_close.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
		iv_clear_dic.setOnClickListener(this);
		iv_add_dic.setOnClickListener(this);
	}

	/**
	 * 设置屏幕透明度
	 * @param bgAlpha 透明度
	 */
	public void setWindowAlpha(float bgAlpha) {
		// Changes the host activity's window, not the dialog's: onStart sets 0.6 with
		// FLAG_DIM_BEHIND added, and onDestroy restores 1.0, which clears the flag.
		Window window = getActivity().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = bgAlpha;// 设置透明度
		if (bgAlpha == 1) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 不使用这个
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 使用这个
		}
		window.setAttributes(lp);
	}

	public void setDomainFilter(String domain) {
		// Trims the value and removes every single quote, e.g. " '2' " becomes "2"; a null
		// argument throws.
		this.domainFilter = domain.trim().replace("\'", "");
	}

	public void initWindowParams() {
		// Needs the dialog to exist already, which is why onStart calls it rather than
		// onCreateView.
		Window window = getDialog().getWindow();
		/**
		 * 设置显示的位置 Gravity.LEFT, Gravity.TOP, Gravity.BOTTOM, Gravity.RIGHT等
		 */
		window.setGravity(Gravity.BOTTOM);
		/**
		 * 背景颜色 0x00000000 是透明 ; 0xffffffff是白色遮照
		 */
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		/**
		 * 0.0f 是全透明 ; 1.0f 是完全不透明 (可以设置遮照程度)
		 */
		window.setDimAmount(0.0f);
		/**
		 * 获取屏幕的宽高
		 */
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = window.getAttributes();
		/**
		 * 宽度占满屏幕
		 */
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Height is 65% of the screen height, e.g. 2000 px gives 1300 px, while the width fills
		// the screen.
		params.height = (int) (dm.heightPixels * 0.65); // 按照屏幕的 宽,高比例设置

		getDialog().setCanceledOnTouchOutside(false);// 点击边缘不被取消
		window.setAttributes(params);

		// 允许获取焦点并弹出软键盘
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				/** 返回键关闭对话框 **/
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					dismiss();
					return true;
				} else {
					return false;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rb_quanbu) {
			//全部
			rb_zhiding.setChecked(!rb_quanbu.isChecked());
			itemAdapter.setDisplayMode(0);
			ll_dictionary_set.setVisibility(View.VISIBLE);
			tv_tishi_content.setVisibility(View.GONE);
			tv_shili.setText("字典示例");
		}else if (id == R.id.rb_zhiding) {
			//指定级别
			rb_quanbu.setChecked(!rb_zhiding.isChecked());
			itemAdapter.setDisplayMode(1);
			tv_tishi_content.setVisibility(View.VISIBLE);
			tv_shili.setText("选择级别");
			ll_dictionary_set.setVisibility(View.GONE);
		}else if (id == R.id.iv_close||id == R.id.tv_close) {
			//关闭
			dismiss();
		}else if (id == R.id.tv_sure) {
			//确定
			if(itemAdapter.getDisplayMode() == 0){
				//全部
				confirmListener.onConfirm(this,selectedDictionary,"全部","",sw_duoxuan.isChecked());
			}else{
				//指定级别
				int level = itemAdapter.getSelectedPosition();
				if (level == -1) {
					Dialogs.showMessage(getActivity(), "请选择级别!");
					return;
				}
				confirmListener.onConfirm(this,selectedDictionary,"等于",level + "",false);
			}
		}else if (id == R.id.iv_clear_dic) {
			//清除字典
			Dialogs.showChoiceMessage(
                    getActivity(),
                    getActivity().getString(R.string.app_name),
                    "该操作会清空字典已设置的字典内容，是否继续？",
                    false,
                    new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View view, Dialog dialog) throws Exception {
                            int id = view.getId();
                            // The prompt closes whichever button was pressed; only the confirm
                            // button goes on to clear anything.
                            dialog.dismiss();
                            if (id == R.id.dialog_sure) {
                            	// Without a field there is no metadata row to clear.
                            	if(fieldInfo == null){
                            		return;
								}
                            	// Empties the code table key, where clause, relation group and
                            	// relation index for this table and field; quotes in both names
                            	// are doubled.
                            	String sqlUpdateToDisplay = "UPDATE FL_SYS_TABLEMETADATA set S_CODETABLEPK = '',S_CODETABLEWHERE = '',S_RELATIONGROUP = '',I_RELATIONINDEX = '' where s_tableid = '" + fieldInfo.tableName.replace("'", "''") + "' and s_fieldname = '" + fieldInfo.fieldName.replace("'", "''") + "'";
								//更新数据库
								DataManager.getInstance().getTableByName(fieldInfo.tableName).getDataLayer().executeSql(sqlUpdateToDisplay);
								// The cached field definition is reset to the same empty values so
								// it agrees with the updated row without re-reading metadata.
								FieldDef sysFiledDef = DataManager.getInstance().getTableByName(fieldInfo.tableName).getLayerDef().getField(fieldInfo.fieldName);
                                sysFiledDef.codeTableWhere = "";
                                sysFiledDef.codeTablePk = "";
                                sysFiledDef.setRelationGroup("");
                                sysFiledDef.relationIndex = 0;
								//刷新字段属性页面
								dismissListener.onDismiss();

                                SelectDictionaryDialog.this.dismiss();
                            }
                        }

                    });
		}else if (id == R.id.iv_add_dic) {
			//新增字典
			Intent intent = new Intent(getActivity(), DictionarySettingActivity.class);
			// On return, onResume runs initData again, so the list reflects dictionaries added
			// there.
			startActivity(intent);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_select_dictionary, container);
		initView();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Restores full opacity on the host window before teardown, undoing the dimming from
		// onStart.
		setWindowAlpha(1.0f);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The window is sized and its dim cleared before the host activity is dimmed.
		initWindowParams();
		setWindowAlpha(0.6f);
	}

	/**
	 * These setters must be called before the dialog is shown; initData and refreshSelection read
	 * the values.
	 */
	public void setLevel(int level){
		this.level = level;
	}

	public void setInitialDictionary(String dictionary) {
		this.initialDictionary = dictionary;
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	public void setDismissListener(DismissListener dismissListener){
		this.dismissListener = dismissListener;
	}

	public void setConfirmListener(ConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public void setFieldInfo(FieldDef info){
		this.fieldInfo = info;
	}

	public void setSelectedValue(String value){
		this.selectedValue = value;
	}

	public interface ConfirmListener {
		/**
		 * condition is "全部" with an empty value, or "等于" with the selected level position as text.
		 */
		void onConfirm(DialogFragment dialog, Dictionary2 dic, String condition, String value, boolean multiSelect);
	}

	public interface DismissListener {
		void onDismiss();
	}

}
