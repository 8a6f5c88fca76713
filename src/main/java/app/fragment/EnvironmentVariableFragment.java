/*
 * Lets the user pick one field name for a preset value from a spinner filled with the map
 * manager's field list. A PresetValue passed to newInstanceWith selects its field when the view is
 * built, and getSelectedValue turns the current choice back into a new PresetValue. A placeholder
 * entry at index 0 stands for no choice and is returned as an empty name.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;

import app.util.AppSettings;

import app.ranking.JsonEntity;
import app.ranking.PresetValue;
import preset.FieldInfo;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentVariableFragment extends Fragment {

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
        public void onClick(View v) {
			int id = v.getId();
		}
	};

	private List<FieldInfo> fieldInfos;
	private Spinner spinner;
	private PresetValue presetValue;

	/**
	 * A shallow copy, so inserting the placeholder does not change the list returned by the map
	 * manager; the FieldInfo objects themselves are shared.
	 */
	private List<FieldInfo> copyOptions(List<FieldInfo> fieldInfos) {
		List<FieldInfo> newOptions = new ArrayList<FieldInfo>();
		for (FieldInfo option : fieldInfos) {
			newOptions.add(option);
		}
		return newOptions;
	}

	public static EnvironmentVariableFragment newInstanceWith(PresetValue value) {
		EnvironmentVariableFragment environmentVarFragment = new EnvironmentVariableFragment();
		environmentVarFragment.setSelectedValue(value);
		return environmentVarFragment;
	}

	/**
	 * Returns the first index whose name equals the preset's field name, or 0 (the placeholder)
	 * when there is no preset or no match. For example, with [placeholder, A, B] and preset field
	 * B, it returns 2.
	 */
	private int findSelectedIndex() {
		int index = 0;
		if (presetValue != null) {
			String fieldName = presetValue.getFieldName();

			for (int i = 0; i < fieldInfos.size(); i++) {
				FieldInfo optionBean = fieldInfos.get(i);
				if (optionBean.getName().equals(fieldName)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * A null field list counts as empty, and the placeholder is added only when at least one real
	 * field exists, so an empty result means no preset values are available.
	 */
	private List<FieldInfo> loadOptions() {
		ArrayList<FieldInfo> field = AppSettings.getInstance().getMapManager().getFieldInfos();

		if (field == null) {
			field = new ArrayList<FieldInfo>();
		}

		List<FieldInfo> copy = copyOptions(field);
		if (copy.size() > 0) {
			FieldInfo option = new FieldInfo(0, "--点击选择--", "");
			copy.add(0, option);
		}

		return copy;
	}

	private void setupSpinner(Context context, Spinner spinner) {
		fieldInfos = loadOptions();
		if (fieldInfos.isEmpty()) {
			Toast.makeText(context, "当前程序没有预设值", Toast.LENGTH_LONG).show();
		} else {
			ArrayAdapter<FieldInfo> adapter = new ArrayAdapter<FieldInfo>(context,
					android.R.layout.simple_spinner_item, fieldInfos);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			int position = findSelectedIndex();
			// Selects the preset's field, or the placeholder when none matches.
			spinner.setSelection(position, true);
		}
	}

	private void initView(View view) {
		spinner = (Spinner) view.findViewById(R.id.sp_select_field_name_environment_variable);
		setupSpinner(getContext(), spinner);
	}

	/**
	 * Reads the spinner's current item; the placeholder's name maps to an empty field name in the
	 * returned PresetValue.
	 */
	public JsonEntity getSelectedValue() {
		FieldInfo selected = (FieldInfo) spinner.getSelectedItem();

		String selValue = selected == null ? "" : selected.getName();

		if (selValue.equals("--点击选择--")) {
			selValue = "";
		}

		JsonEntity json = new PresetValue(selValue);

		return json;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_auto_set_environment_var_layout, container, false);
		initView(rootView);
		return rootView;
	}

	public void setSelectedValue(PresetValue value) {
		presetValue = value;
	}
}
