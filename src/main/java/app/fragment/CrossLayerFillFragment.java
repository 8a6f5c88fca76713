/*
 * Edits one cross-layer fill rule, an AttributeRuleValue passed in through the fragment arguments
 * together with the name of the table being edited. onCreate_try restores that config, then
 * onCreateView_try builds a spinner of the other feature layers, a single-choice list of the
 * chosen layer's fields and a radio group for the match rule. Each UI change writes straight into
 * config and raises the changed flag when the value differs from the stored one. The chosen field
 * is only copied in by saveConfig, which isChanged calls before reporting the flag.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeItemSelectedListener;

import app.layer.FeatureLayer;
import app.layer.Layer;
import app.ranking.AttributeRuleValue;
import app.ranking.JsonEntity;
import app.util.Logger;
import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 跨图层获取
 */
public class CrossLayerFillFragment extends BaseFragment2 {
	private AttributeRuleValue config;
	private String tableName;
	/**
	 * Set true whenever the table, rule or field departs from config's stored value; nothing shown
	 * resets it.
	 */
	private boolean changed = false;
	private ArrayAdapter<FieldDef> adapter;
	private ListView fieldList;
	/**
	 * Fires for every selection, including the placeholder at position 0 whose empty name clears
	 * the field list.
	 */
	private SafeItemSelectedListener itemListener = new SafeItemSelectedListener() {
		@Override
		public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {
			FieldOption fieldItem = (FieldOption) parent.getAdapter().getItem(position);
			loadFields(fieldItem.name);
		}

		@Override
		public void onNothingSelected_try(AdapterView<?> parent) {
		}
	};

	/**
	 * Linear search by exact fieldName over the loaded fields; returns -1 for an empty value or no
	 * match.
	 */
	private int indexOfValue(String value) {
		if (!TextUtils.isEmpty(value)) {
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				FieldDef item = adapter.getItem(i);
				if (item.fieldName.equals(value)) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * Keeps only FeatureLayers keyed by their data layer name and skips the edited table
	 * (case-insensitive), so a layer is never offered as its own source.
	 */
	private ArrayList<FieldOption> buildLayerOptions() {
		ArrayList<FieldOption> result = new ArrayList<>();
		for (Layer layer : MapzoneApplication.getInstance().getGeoMap().getMainLayers()) {
			if (layer instanceof FeatureLayer) {
				String itemTableName = ((FeatureLayer) layer).getDataLayer().getName();
				if (tableName.equalsIgnoreCase(itemTableName)) {
					continue;
				}
				result.add(new FieldOption(itemTableName, layer.getName()));
			}
		}
		// Inserted after the loop so the placeholder always sits at index 0, which findPosition
		// uses as its fallback.
		result.add(0, new FieldOption("", "选择图层名"));
		return result;
	}

	/**
	 * An unchecked list yields "", which saveConfig then stores as the field name.
	 */
	private String checkedValue() {
		int checkedItemPosition = fieldList.getCheckedItemPosition();
		if (checkedItemPosition != -1) {
			return adapter.getItem(checkedItemPosition).fieldName;
		}
		return "";
	}

	/**
	 * Case-sensitive match on the table name; an empty or unknown saved table falls back to 0, the
	 * placeholder.
	 */
	private int findPosition(ArrayList<FieldOption> tableOptions, String tableName) {
		if (!TextUtils.isEmpty(tableName)) {
			int size = tableOptions.size();
			for (int i = 0; i < size; i++) {
				FieldOption tableOption = tableOptions.get(i);
				if (tableOption.name.equals(tableName)) {
					return i;
				}
			}
		}
		return 0;
	}

	public static CrossLayerFillFragment newInstance(AttributeRuleValue crossLayerFill, String tableName) {
		CrossLayerFillFragment fragment = new CrossLayerFillFragment();
		Bundle bundle = new Bundle();
		// These keys must match the ones read in onCreate_try.
		bundle.putSerializable("crossLayerFill", crossLayerFill);
		bundle.putString("tableName", tableName);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void loadFields(String tableName) {
		// Compared before overwriting, so changed reflects a move away from the previously stored
		// table; equals is called on config's table name, which must be non-null here.
		if (!config.getTableName().equals(tableName)) {
			changed = true;
		}

		config.setTableName(tableName);
		ArrayList<FieldDef> fields = new ArrayList<FieldDef>();
		if (!TextUtils.isEmpty(tableName)) {
			TableQuery target = DataManager.getInstance().getOrFindTable(tableName);
			// On a failed lookup the list is emptied but config still keeps the new table name.
			if (target == null) {
				Toast.makeText(getContext(), tableName + "获取字段失败", Toast.LENGTH_LONG).show();
			} else {
				fields = target.getFieldDefs();
			}
		}
		adapter.clear();
		adapter.addAll(fields);
		adapter.notifyDataSetChanged();

	}

	private void initView(View inflater) {
		Context context = getContext();
		fieldList = inflater.findViewById(R.id.lv_field_list_auto_fill_field_value);
		adapter = new ArrayAdapter<>(getContext(), R.layout.simple_list_item_single_choice);
		fieldList.setAdapter(adapter);

		ArrayList<FieldOption> tableOptions = buildLayerOptions();
		Spinner tablesSpinner = inflater.findViewById(R.id.sp_table_list_auto_fill_field);
		ArrayAdapter<FieldOption> tablesAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_query,
				tableOptions);
		tablesAdapter.setDropDownViewResource(R.layout.item_spinner_query);
		tablesSpinner.setAdapter(tablesAdapter);

		// 设置选择值
		int spinnerDefaultPosition = findPosition(tableOptions, config.getTableName());

		// The default selection is applied before the listener is attached, and the fields are
		// loaded explicitly below instead.
		tablesSpinner.setSelection(spinnerDefaultPosition, true);
		tablesSpinner.setOnItemSelectedListener(this.itemListener);

		// Reloading the stored table leaves changed false because the names are equal.
		loadFields(config.getTableName());
		int index = indexOfValue(config.getFieldName());
		// The saved field is checked only if it still exists in the loaded table.
		if (index != -1) {
			fieldList.setItemChecked(index, true);
		}

		RadioGroup fillRuleGroup = inflater.findViewById(R.id.rg_fill_field_rules);
		// Rule 0 maps to the contain button; any other value shows intersect-max.
		fillRuleGroup.check(config.getRule() == 0 ? R.id.rb_contain_fill_field_rules : R.id.rb_intersect_max_fill_field_rules);
		fillRuleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the contain button is stored as rule 1.
				int i = 1;
				if (checkedId == R.id.rb_contain_fill_field_rules) {
					i = 0;
				}
				if (i != config.getRule()) {
					changed = true;
				}
				config.setRule(i);
			}
		});

	}

	// 将选中的字段保存到配置
	public JsonEntity saveConfig() {
		new SafeRunnable(getActivity()) {
			@Override
			public void run_try(Context context) throws Exception {
				// Copies the checked field into config, raising changed if it differs from the
				// stored field name.
				String fieldName = checkedValue();
				if (!fieldName.equals(config.getFieldName())) {
					changed = true;
				}
				config.setFieldName(fieldName);
			}
		};

		// Returns the same config instance the UI edits, not a copy.
		return config;
	}

	public boolean isChanged() {
		// Saving first makes a new field choice count as a change.
		saveConfig();
		return changed;
	}
	
	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_cross_layer_auto_fill_field, container, false);
		initView(root);
		Logger.log("FragmentCrossLayer，属性自动填写-跨图层获取");
		return root;
	}

	@Override
	public void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		if (getArguments() != null) {
			Serializable data = getArguments().getSerializable("crossLayerFill");
			this.tableName = getArguments().getString("tableName");
			// Falls back to a fresh AttributeRuleValue when the argument is missing or of another
			// type.
			if (data != null && data instanceof AttributeRuleValue) {
				this.config = (AttributeRuleValue) data;
			}

			if (this.config == null) {
				this.config = new AttributeRuleValue();
			}
		}
	}

	/**
	 * The name is the data table name used for lookup; the label is what the spinner shows through
	 * toString.
	 */
	class FieldOption {
		public String name;
		public String label;

		public FieldOption(String name, String label) {
			this.name = name;
			this.label = label;
		}

		public String toString() {
			return this.label;
		}
	}
}
