/*
 * Shows a side-panel list of a table's fields so the user can choose which copied attribute values
 * to paste. The fields come from a preselected list when one is non-empty, otherwise from the
 * table named by the copied feature, and names passed in at creation start out checked. Header
 * buttons select all, invert, close, or hand the selected keys to the paste callback. Both the
 * button actions and per-item toggles keep the "all" checkbox and the selected-count label in
 * step. The factory methods must set the listeners before the view is created, because building
 * the adapter reads the copied feature's table name and attributes.
 */
package app.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.adapter.CopyFieldsSelectAdapter;
import app.fieldcheck.CopyAttributesController;
import app.util.Logger;
import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import java.util.ArrayList;
import java.util.List;

public class SelectCopyFieldsFragment extends BaseFragment2 {
	
	private TextView selectedCount;
	private CheckBox checkAll;
	private LinearLayout selectInfo;
	private CopyFieldsSelectAdapter adapter;
	/**
	 * Names the adapter checks when the view is built; stored only through the factory or setter.
	 */
	private List<String> fieldNames;
	/**
	 * Called without a null check in initView and loadSelectedFields, so it must be set before the
	 * view is created.
	 */
	private CopyAttributesController.CopiedFeature selectListener;
	private CopyAttributesController.FieldSelectionCallback pasteListener;
	
	 /**
	  * When non-empty, used as the field source in place of the table lookup.
	  */
	 private List<FieldDef> preselectedFields;
	 
		/**
		 * Leaves the preselection null, so the list always falls back to the copied feature's
		 * table fields.
		 */
		public static SelectCopyFieldsFragment newInstance(List<String> fieldNames, CopyAttributesController.CopiedFeature selectListener, 
				CopyAttributesController.FieldSelectionCallback pasteListener) {
			
			SelectCopyFieldsFragment fragment = new SelectCopyFieldsFragment();
			fragment.setFieldNames(fieldNames);
			fragment.setSelectListener(selectListener);
			fragment.setPasteListener(pasteListener);
			return fragment;
		}
		/**
		 * The extra list, when non-empty, is shown instead of the table's fields.
		 */
		public static SelectCopyFieldsFragment newInstance(List<String> fieldNames, CopyAttributesController.CopiedFeature selectListener, 
				CopyAttributesController.FieldSelectionCallback pasteListener,List<FieldDef> preselectedFields) {
			
			SelectCopyFieldsFragment fragment = new SelectCopyFieldsFragment();
			fragment.setFieldNames(fieldNames);
			fragment.setSelectListener(selectListener);
			fragment.setPasteListener(pasteListener);
			fragment.setPreselectedFields(preselectedFields);
			return fragment;
		}

	
	/**
	 * The back button and the close icon both lead to dismiss; the other ids are the three list
	 * actions.
	 */
	private SafeViewClickListener clickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View view) throws Exception {
			int viewId = view.getId();
			if (viewId == R.id.btn_back_select_copy_fields_fragment
					|| viewId == R.id.iv_close) {
				onBackClick();
			} else if (viewId == R.id.btn_invert_select_copy_fields_fragment) {
				invertSelection();
				updateSelectionState();

			} else if (viewId == R.id.btn_check_all_select_copy_fields_fragment) {
				selectAll();
				// Only select-all forces the count row visible, since it may still be hidden
				// before any item has changed.
				selectInfo.setVisibility(View.VISIBLE);
				updateSelectionState();
			} else if (viewId == R.id.btn_paste_select_copy_fields_fragment) {
				pasteSelected();
			}
		}
	};
	private boolean paused = false;

	/**
	 * Called by the adapter when an item toggles. The check-all box is ticked only when the count
	 * equals the row count: with 5 rows, 5 selected ticks it and 4 clears it.
	 */
	private CopyFieldsSelectAdapter.SelectionListener itemSelectListener = new CopyFieldsSelectAdapter.SelectionListener() {

		@Override
		public void onSelectionChanged(int selectedCountValue) {
			selectInfo.setVisibility(View.VISIBLE);
			// The number is wrapped in a coloured font tag that Html.fromHtml renders.
			selectedCount.setText(Html.fromHtml("已选择&nbsp" + "<font " + "color='#1386EE'>" + selectedCountValue + "&nbsp</font>" + "个"));
			if (adapter.getCount() == selectedCountValue) {
				checkAll.setChecked(true);
			} else {
				checkAll.setChecked(false);
			}
		}
	};

	/**
	 * 方法摘要：初始化数据
	 */
	private List<FieldDef> loadSelectedFields() {
			// A null or empty preselection falls through to the table lookup.
			if (	preselectedFields!=null&&	preselectedFields.size()>0) {
				return preselectedFields;
			}
		String tableName = selectListener.getLayerName();
		TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
		if (table != null) {
			return table.getDataFields();
		}

		// An unknown table yields an empty list, so the panel shows no rows.
		return new ArrayList<FieldDef>();
	}

	/**
	 * 方法摘要：更新选择状态
	 */
	private void updateSelectionState() {

		// Reads the adapter's own selected keys, so it also holds after select-all or invert. An
		// empty adapter with nothing selected counts as all selected (0 == 0).
		if (adapter.getCount() == adapter.getSelectedKeys().size()) {
			checkAll.setChecked(true);
		} else {
			checkAll.setChecked(false);
		}
		int count = adapter.getSelectedKeys().size();
		selectedCount.setText(Html.fromHtml("已选择&nbsp" + "<font " + "color='#1386EE'>" + count + "&nbsp</font>" + "个"));

	}

	/**
	 * 方法摘要："粘贴选中"
	 */
	private void pasteSelected() {

		if (pasteListener != null) {
			// Hands over the adapter's selected keys and leaves the fragment open; nothing happens
			// when no paste callback was given.
			pasteListener.onFieldsSelected(adapter.getSelectedKeys());
		}

	}

	private void initView(View view) {
		// Every id here must exist in the layout, because each lookup result gets a listener
		// without a null check.
		int[] ids = new int[] { R.id.btn_back_select_copy_fields_fragment,
				R.id.btn_invert_select_copy_fields_fragment,
				R.id.btn_check_all_select_copy_fields_fragment, R.id.btn_paste_select_copy_fields_fragment,R.id.iv_close };
		for (int id : ids) {
			View zw = view.findViewById(id);
			zw.setOnClickListener(clickListener);
		}
		checkAll = (CheckBox) view.findViewById(R.id.ck_all_select);
		selectInfo = (LinearLayout) view.findViewById(R.id.linear_select_info);
		selectedCount = (TextView) view.findViewById(R.id.tv_selected_count);
		final ListView listView = (ListView) view.findViewById(R.id.lv_list_select_copy_fields_fragment);
		List<FieldDef> fields = loadSelectedFields();
		adapter = new CopyFieldsSelectAdapter(getContext(), fields, selectListener.getRow());
		// Keys are checked before the selection listener is attached, so this initial check runs
		// before any listener is set.
		adapter.checkKeys(fieldNames);
		listView.setAdapter(adapter);
		adapter.setSelectionListener(itemSelectListener);
	}

	/**
	 * commitAllowingStateLoss lets removal go through even after the activity saved its state;
	 * nothing happens once detached.
	 */
	public void dismiss() {

		FragmentActivity activity = getActivity();
		if (activity != null) {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.remove(this).commitAllowingStateLoss();
		}

	}

	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_copy_fields_layout, null);
		setActionInfo("选择字段属性粘贴");
		
		initView(view);
		// Registers in the application's shared stack; onDestroy_try removes it again.
		MapzoneApplication.getInstance().addStack(this);
		
		Logger.info("SelectCopyFieldsFragment，选择字段属性粘贴");
		return view;
	}

	/**
	 * 返回
	 */
	private void onBackClick() {
		dismiss();
	}

	@Override
	public void onDestroy_try() throws Exception {
		MapzoneApplication.getInstance().removeStack(this);
		super.onDestroy_try();
		// Set true on destroy and false on resume; isPaused reports it.
		paused = true;
	}

	@Override
	public void onResume_try() throws Exception {
		super.onResume_try();
		paused = false;
	}

	/**
	 * 方法摘要：全选
	 */
	private void selectAll() {
		adapter.selectAll();
	}

	/**
	 * 方法摘要：反选
	 */
	private void invertSelection() {
		adapter.toggleAll();
	}
	

	private void setPreselectedFields(List<FieldDef> preselectedFields2) {
		this.preselectedFields=preselectedFields2;
		
	}

	public boolean isPaused() {
		return paused;
	}

	public void setSelectListener(CopyAttributesController.CopiedFeature listener) {
		this.selectListener = listener;
	}

	public void setPasteListener(CopyAttributesController.FieldSelectionCallback listener) {
		this.pasteListener = listener;
	}

	public void setFieldNames(List<String> fieldNames) {
		this.fieldNames = fieldNames;
	}
	/**
	 * Replaces whatever currently occupies the sidebar container.
	 */
	public void show(FragmentActivity activity){
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		 beginTransaction.replace(R.id.fl_layout_sidebar_form, this) .commitAllowingStateLoss();
	}
	

}
