/*
 * Lets the user edit one FixedValue auto-fill rule for a field. The rule is either a constant or,
 * when the check box is ticked (type 1), a source picked from a fixed list of feature-coordinate
 * and login-user options. A constant is typed into a text box, or picked from the field's code
 * table when it has one. onCreate_try reads the arguments built by newInstance and resolves the
 * FieldDef, and onCreateView_try builds the views through initView and applyFillMode. Spinner
 * picks and mode switches write into fillContent and set changed, and collectValue stores the
 * visible widget's value. The static CodeEntry.state is held at 1 for the fragment's lifetime and
 * put back on destroy.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.dradavo.mapzone.R;

import app.util.Logger;
import app.ranking.FixedValue;
import app.ranking.JsonEntity;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeCheckedChangeListener;
import com.calvira.dradavo.listen.SafeItemSelectedListener;

import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import dictionary.CodeEntry;
import dictionary.CodeTable;

import java.io.Serializable;
import java.util.ArrayList;

public class AutoFillConstFragment extends BaseFragment2 {
	/**
	 * Holds CodeEntry.state as it was before onCreate_try set it to 1, so onDestroy_try can put it
	 * back.
	 */
	private int savedMode;

	private FixedValue fillContent;// 需要修改的赋值

	private CheckBox checkBox;
	private EditText valueInput;
	private Spinner spinner;
	private View arrowView;
	private LinearLayout spinnerLayout;

	/**
	 * Null when the table or field cannot be found; initView then returns early and every widget
	 * field stays null.
	 */
	private FieldDef field;

	// 用户是否修改了填写内容
	private boolean changed = false;

	/**
	 * Reads from whichever widget applyFillMode made visible: the SpinnerItem value in type 1, the
	 * CodeEntry code for a code-table field, otherwise the raw text. The casts rely on the spinner
	 * adapter having been set by applyFillMode for the same mode.
	 */
	private String getSelectedValue() {
		if (fillContent.getType() == 1) {
			SpinnerItem item = (SpinnerItem) spinner.getSelectedItem();
			return item.value;
		} else {
			if (field.hasCodeTable()) {
				CodeEntry entry = (CodeEntry) spinner.getSelectedItem();
				if (entry == null) {
					return fillContent.getFixedValue();
				}
				return entry.code;
			} else {
				return valueInput.getText().toString();
			}
		}
	}

	/**
	 * Switches to mode (1 for the source list, anything else for a constant), marking changed only
	 * when the mode differs from the stored type, then shows the spinner group or the text box and
	 * fills it. The check box passes an empty oldValue, so the spinner keeps its first entry and
	 * the text box is cleared; initView passes the stored fixed value to preselect it.
	 */
	private void applyFillMode(int mode, String oldValue) {
		if (fillContent.getType() != mode) {
			changed = true;
		}
		fillContent.setType(mode);
		// A code-table field uses the spinner even in constant mode, so the text box appears only
		// for a plain constant.
		if (mode == 1 || field.hasCodeTable()) {
			valueInput.setVisibility(View.GONE);
			spinner.setVisibility(View.VISIBLE);
			spinnerLayout.setVisibility(View.VISIBLE);
			arrowView.setVisibility(View.VISIBLE);
		} else {
			valueInput.setVisibility(View.VISIBLE);
			spinner.setVisibility(View.GONE);
			spinnerLayout.setVisibility(View.GONE);
			arrowView.setVisibility(View.GONE);
		}
		Context context = getContext();
		// 类型 1：从当前要素或登录用户取值
		if (mode == 1) {
			ArrayList<SpinnerItem> fillFieldTypes = new ArrayList<>();
			// Each item pairs the stored value with its label; the values are not consecutive (6
			// is absent and 8 precedes 7), so lookups must go by value, never by list position.
			fillFieldTypes.add(new SpinnerItem("0", "\u5f53\u524d\u8981\u7d20-x \u4e2d\u5fc3\u70b9"));
			fillFieldTypes.add(new SpinnerItem("1", "\u5f53\u524d\u8981\u7d20-y \u4e2d\u5fc3\u70b9"));
			fillFieldTypes.add(new SpinnerItem("2", "\u5f53\u524d\u8981\u7d20-x \u6700\u5c0f\u503c"));
			fillFieldTypes.add(new SpinnerItem("3", "\u5f53\u524d\u8981\u7d20-y \u6700\u5c0f\u503c"));
			fillFieldTypes.add(new SpinnerItem("4", "\u5f53\u524d\u8981\u7d20-x \u6700\u5927\u503c"));
			fillFieldTypes.add(new SpinnerItem("5", "\u5f53\u524d\u8981\u7d20-y \u6700\u5927\u503c"));
			fillFieldTypes.add(new SpinnerItem("8", "\u767b\u9646\u7528\u6237\u540d\u79f0"));
			fillFieldTypes.add(new SpinnerItem("7", "\u767b\u9646\u7528\u6237ID"));
			ArrayAdapter<SpinnerItem> designField = new ArrayAdapter<SpinnerItem>(context, R.layout.item_spinner_query,
					fillFieldTypes);
			designField.setDropDownViewResource(R.layout.item_spinner_query);
			spinner.setAdapter(designField);
			if (!TextUtils.isEmpty(oldValue)) {
				// An unknown old value falls back to index 0, the first entry.
				int index = indexOfValue(oldValue, fillFieldTypes);
				spinner.setSelection(index, true);
			}
		} else {
			if (field.hasCodeTable()) {
				// When no code table is found the spinner is given an empty list.
				CodeTable codeTable = DataManager.getInstance().getFileSourceFor(field, "");
				ArrayList<CodeEntry> codes = new ArrayList<>();
				if (codeTable != null) {
					codes = codeTable.getEntries();
				}
				ArrayAdapter<CodeEntry> adapter = new ArrayAdapter<>(context, R.layout.item_spinner_query, codes);
				adapter.setDropDownViewResource(R.layout.item_spinner_query);
				spinner.setAdapter(adapter);
				if (!TextUtils.isEmpty(oldValue)) {
					// Matches by code, so an old value missing from the table selects the first
					// code.
					int index = indexOfLabel(codes, oldValue);
					spinner.setSelection(index, true);
				}
			} else {
				valueInput.setText(oldValue);
			}
		}
	}

	/**
	 * Linear search by value; returns 0 when nothing matches, so a missing value selects the first
	 * entry rather than leaving the spinner unset.
	 */
	private int indexOfValue(String oldValue, ArrayList<SpinnerItem> fillFieldTypes) {
		int count = fillFieldTypes.size();
		for (int i = 0; i < count; i++) {
			SpinnerItem entry = fillFieldTypes.get(i);
			if (entry.value.equals(oldValue)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Same search as indexOfValue but compares CodeEntry codes; 0 on no match.
	 */
	private int indexOfLabel(ArrayList<CodeEntry> codes, String oldValue) {
		int count = codes.size();
		for (int i = 0; i < count; i++) {
			CodeEntry entry = codes.get(i);
			if (entry.code.equals(oldValue)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * One source option; toString returns the label because ArrayAdapter shows each item's
	 * toString in the spinner rows.
	 */
	class SpinnerItem {
		public String label;
		public String value;

		public SpinnerItem(String value, String label) {
			this.value = value;
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	/**
	 * The three bundle keys must match the ones onCreate_try reads back.
	 */
	public static AutoFillConstFragment newInstance(String tableName, String fieldName, FixedValue fillContent) {
		AutoFillConstFragment fragment = new AutoFillConstFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tableName", tableName);
		bundle.putString("fieldName", fieldName);
		bundle.putSerializable("fillContent", fillContent);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The check box is set before its listener is attached, so restoring the initial state does
	 * not call applyFillMode with an empty value; the explicit call below restores the stored type
	 * and value instead.
	 */
	private void initView(View view) {
		if (field == null) {
			return;
		}
		valueInput = view.findViewById(R.id.et_field_value_auto_fill_const_fragment);
		spinner = view.findViewById(R.id.sp_field_value_auto_fill_const_fragment);
		spinnerLayout = view.findViewById(R.id.sp_field_value_auto_fill_const_fragment_ll);
		arrowView = view.findViewById(R.id.im_field_value_auto_fill_const_fragment);
		checkBox = view.findViewById(R.id.cb_const_type_auto_fill_const_fragment);
		checkBox.setChecked(fillContent.getType() == 1);// 字段
		checkBox.setOnCheckedChangeListener(new SafeCheckedChangeListener() {

			@Override
			public void onCheckedChanged_try(CompoundButton buttonView, boolean isChecked) {
				applyFillMode(isChecked ? 1 : 0, "");
			}
		});

		applyFillMode(fillContent.getType(), fillContent.getFixedValue());

		spinner.setOnItemSelectedListener(itemListener);
	}

	/**
	 * Overwrites the fixed value with the visible widget's current value, the only place typed
	 * text is captured, and returns fillContent itself.
	 */
	public JsonEntity collectValue() {
		if (field == null) {
			return fillContent;
		}

		String value = getSelectedValue();

		fillContent.setFixedValue(value);
		return fillContent;
	}

	/**
	 * Forwards the code or value of whichever item type the current adapter holds to
	 * onValueSelected; other item types are ignored.
	 */
	private SafeItemSelectedListener itemListener = new SafeItemSelectedListener() {

		@Override
		public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {
			Adapter adapter;
			adapter = parent.getAdapter();
			Object item = adapter.getItem(position);
			if (item instanceof CodeEntry) {
				CodeEntry entry = (CodeEntry) item;
				onValueSelected(entry.code);
			} else if (item instanceof SpinnerItem) {
				SpinnerItem ff = (SpinnerItem) item;
				onValueSelected(ff.value);
			}
		}

		@Override
		public void onNothingSelected_try(AdapterView<?> parent) {
		}
	};

	// 选中的值跟目标值不一样时，设置 changed
	public void onValueSelected(String value) {
		if (!fillContent.getFixedValue().equals(value)) {
			changed = true;
		}
		fillContent.setFixedValue(value);
	}

	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_layout_auto_fill_const, container, false);
		initView(view);
		Logger.info("FragmentAutoFillFieldConst\uff0c\u5c5e\u6027\u81ea\u52a8\u586b\u5199-\u56fa\u5b9a\u503c\u83b7\u53d6");
		return view;
	}

	@Override
	public void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		// Without arguments both fillContent and field stay null.
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			String tableName = bundle.getString("tableName");
			String fieldName = bundle.getString("fieldName");

			Serializable obj = bundle.getSerializable("fillContent");
			if (obj != null && obj instanceof FixedValue) {
				fillContent = (FixedValue) obj;
			}

			TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
			if (table != null) {
				field = table.findField(fieldName);
			}
			// Falls back to a fresh FixedValue when the argument is missing or of another type.
			if (fillContent == null) {
				fillContent = new FixedValue();
			}
		}
		// Saves the global CodeEntry.state and sets it to 1 while this fragment exists;
		// onDestroy_try restores it, so the two steps must stay paired.
		savedMode = CodeEntry.state;
		CodeEntry.state = 1;
	}

	@Override
	public void onDestroy_try() throws Exception {
		super.onDestroy_try();
		CodeEntry.state = savedMode;
	}

	public boolean isChanged() {
		return changed;
	}

}
