/*
 * Shows one fixed field of an attribute query as a label plus either a value spinner or a min/max
 * pair of edits, and turns the entry into a where fragment. The row's field is always index 0 of
 * callback.getFields(), so the callback decides the field at the moment bindField runs. bindField
 * stores the preset value, sets the label, picks the mode and fills plain label lists at once.
 * Code-table options arrive later through refreshOptions. getFilter returns either an expression
 * or the text "填写不完整", never an empty string.
 */
package cn.dradavo.mapzone.query;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import data.FieldDef;

import dictionary.CodeEntry;

import java.util.ArrayList;

import query.advanced.QueryDataSource;

/**
 * 属性查询 单行键值对视图
 */
public class QueryKVItemView extends LinearLayout {
    /**
     * Single placeholder entry with an empty code, shown until real options are loaded.
     */
    private static final ArrayList<CodeEntry> defaultOptions = new ArrayList<CodeEntry>() {{
        add(new CodeEntry("--请选择--", "", ""));
    }};
    // views
    private View rootView;
    private TextView labelView;
    private Spinner valueSpinner;   // 数据区 字段文本列表
    private LinearLayout rangeLayout;   // 字段范围 最大最小值
    private EditText minEdit; // 最小值
    private EditText maxEdit; // 最大值
    // callback
    private QueryDataSource callback;
    // datasource
    private Context context;
    private float density;
    ArrayList<FieldDef> fields;
    /**
     * Set only by refreshOptions; getFilter indexes it by spinner position for code-table fields,
     * so refreshOptions must have run first.
     */
    public ArrayList<CodeEntry> options;
    // vars
    public String value;
    /**
     * Starts at 0, so a first setMode(0) returns early without resetting anything.
     */
    private int mode = 0;   // 0 = 未选字段, 1 = 下拉选值, 2 = 数值范围

    public QueryKVItemView(Context context, ViewGroup parent, QueryDataSource callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.density = context.getResources().getDisplayMetrics().density;
        // Inflated without attaching, so the row is added once, by addView below.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_query_kv_view, parent, false);

        initViews(rootView);

        // Horizontal padding of 8 dp converted to pixels with the screen density; vertical padding
        // is 0.
        setPadding((int) (8 * density), (int) (0 * density), (int) (8 * density), (int) (0 * density));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(rootView);
    }

    /**
     * Returns only the operator part, and getFilter prefixes the field name. Min "3" with max ""
     * gives " >= 3"; both empty gives "", which getFilter reports as incomplete.
     */
    private String buildRangeText(String minValue, String maxValue) {
        switch (rangeMode(minValue, maxValue)) {
            case 1: // min
                return " >= " + minValue;
            case 2: // max
                return " <= " + maxValue;
            case 3: // between
                return " between " + minValue + " and " + maxValue;
        }

        return "";
    }

    /**
     * An empty bound is accepted as "no limit"; whitespace is trimmed before parsing.
     */
    private static boolean isNumberOrEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Doubles single quotes so the value stays inside its '...' literal.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Adds 1 for a non-empty min and 2 for a non-empty max: 0 none, 1 min, 2 max, 3 both.
     */
    private int rangeMode(String minValue, String maxValue) {
        int mode = 0;

        if (!TextUtils.isEmpty(minValue)) {
            mode += 1;
        }
        if (TextUtils.isEmpty(maxValue)) {
            mode += 0;
        } else {
            mode += 2;
        }

        return mode;
    }

    private void initViews(View view) {
        labelView = view.findViewById(R.id.query_kv_field_tv);
        valueSpinner = view.findViewById(R.id.query_kv_value_tv);
        rangeLayout = view.findViewById(R.id.ll_value_item_advanced_select);
        minEdit = rangeLayout.findViewById(R.id.et_min_value_item_advanced_select);
        maxEdit = rangeLayout.findViewById(R.id.et_max_value_item_advanced_select);
    }

    // 重置 Value Spinner 的值 它即可以清除下拉框也可以切换设置数据源
    private void resetValueSpinner() {
        ArrayAdapter<CodeEntry> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_query, defaultOptions);
        adapter.setDropDownViewResource(R.layout.item_spinner_query);
        valueSpinner.setAdapter(adapter);
    }

    // 更新字段名称标签
    private void updateFieldLabel() {
        if (callback == null) {
            labelView.setText("");
            return;
        }

        // Stored in the field so loadFieldValue, getFilter and refreshOptions all use this same
        // list's first entry. A null list leaves the label as it was.
        fields = callback.getFields();
        if (fields == null)
            return;

        labelView.setText(fields.get(0).toString() + ":");
    }

    // 更新视图中的值
    private void setTextFieldValue(String value) {
        // 无数据源时显示默认选项
        if (callback == null || fields == null) {
            resetValueSpinner();
            return;
        }

        // A preset value locks the spinner so the user cannot change the condition.
        if (!TextUtils.isEmpty(value)) {
            valueSpinner.setEnabled(false);
            valueSpinner.setClickable(false);
        }

        // Always position 0, since each row carries exactly one field.
        loadFieldValue(0, value);
    }

    public ArrayList<CodeEntry> loadOptions(FieldDef field, String selectedValue) {
        // With a selected value the callback returns only matching entries and no placeholder is
        // added, so position 0 is the preset entry; otherwise the placeholder is at 0.
        ArrayList<CodeEntry> optionList = callback.queryFieldItems(field, selectedValue);
        if (TextUtils.isEmpty(selectedValue)) {
            optionList.add(0, new CodeEntry("--请选择--", "", "--请选择--"));
        }
        return optionList;
    }

    public void bindField(String name, String value) {
        this.value = value;
        // updateFieldLabel must run first: it fills fields, which loadFieldValue reads.
        updateFieldLabel();
        setTextFieldValue(this.value);
    }

    public void loadFieldValue(int pos, String value) {
        FieldDef field = fields.get(pos);
        if (field.isNumeric()) {
            setMode(2);
        } else {
            setMode(1);
            if (field.hasCodeTable()) {
                // Code-table fields only show the placeholder until refreshOptions replaces the
                // adapter.
                resetValueSpinner();
            } else {
                ArrayList<String> allValues = callback.getFieldLabels(field);
                allValues.add(0, "--请选择--");
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_query, allValues);
                adapter.setDropDownViewResource(R.layout.item_spinner_query);
                valueSpinner.setAdapter(adapter);
                int presetIndex = TextUtils.isEmpty(value) ? -1 : allValues.indexOf(value);
                if (presetIndex > 0) {
                    valueSpinner.setSelection(presetIndex);
                }
            }
        }
    }

    // 构造过滤条件
    public String getFilter() {
        // Starts as the incomplete marker and stays so when no bound is given or the plain-label
        // placeholder is selected.
        String filter = "填写不完整";
        FieldDef f = fields.get(0);
        if (f.isNumeric()) {
            String maxValue = maxEdit.getText().toString();
            String minValue = minEdit.getText().toString();
            if (!isNumberOrEmpty(minValue) || !isNumberOrEmpty(maxValue)) {
                return "填写不完整";
            }
            String rangeText = buildRangeText(minValue, maxValue);
            // Both bounds empty leaves the marker, so every numeric row needs at least one bound.
            if (!TextUtils.isEmpty(rangeText)) {
                filter = String.format("%s%s", f.fieldName, rangeText);
            }
        } else if (f.hasCodeTable()) {
            int selectedItemPosition = valueSpinner.getSelectedItemPosition();
            CodeEntry selectedCodeEntry = options.get(selectedItemPosition);
            // The placeholder is recognised by its name "--请选择--".
            if (selectedCodeEntry == null || selectedCodeEntry.name.equals("--请选择--")) {
                return "填写不完整";
            }
            filter = String.format("%s = '%s'", f.fieldName, quoteLiteral(selectedCodeEntry.code));
        } else {
            String value = valueSpinner.getSelectedItem().toString();
            if (!"--请选择--".equals(value)) {
                filter = String.format("%s = '%s'", f.fieldName, quoteLiteral(value));
            }
        }
        return filter;
    }


    /**
     * Returns false when the mode is unchanged. Mode 2 shows the range edits and hides the
     * spinner; other modes show the spinner, and mode 0 also resets it.
     */
    public boolean setMode(int newMode) {
        if (this.mode == newMode)
            return false;

        this.mode = newMode;
        if (mode == 2) { // 切换为字段数值范围模式
            rangeLayout.setVisibility(View.VISIBLE);
            valueSpinner.setVisibility(View.GONE);
        } else { // 切换为下拉选值模式
            if (mode == 0) {
                resetValueSpinner();
            }
            rangeLayout.setVisibility(View.GONE);
            valueSpinner.setVisibility(View.VISIBLE);
        }

        return true;
    }

    public void refreshOptions() {
        // Only code-table fields are rebuilt. Selection 0 is either the placeholder or, with a
        // preset value, the preset entry.
        if (fields.get(0).hasCodeTable()) {
            options = loadOptions(fields.get(0), this.value);
            ArrayAdapter<CodeEntry> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_query, options);
            adapter.setDropDownViewResource(R.layout.item_spinner_query);
            valueSpinner.setAdapter(adapter);
            valueSpinner.setSelection(0);
        }
    }
}
