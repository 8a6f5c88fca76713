/*
 * Builds one condition row of the advanced query: a field spinner, then either a value spinner or
 * a min/max pair of edits, plus an add/delete button. Choosing a field calls loadField, which
 * picks mode 2 (numeric range) or mode 1 (value list filled from the callback's field labels or
 * code entries). getFilter turns the row into a where fragment, while toString gives a display
 * text. applyFilterExpression parses that display text back: it selects the field and stores
 * pending values, and loadField applies them once the field's values are loaded. The
 * QueryDataSource callback supplies the fields and values and handles the button.
 */
package cn.dradavo.mapzone.query;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.listen.SafeItemSelectedListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.FieldDef;

import dictionary.CodeEntry;

import java.util.ArrayList;

import query.advanced.QueryDataSource;

/**
 * 高级查询 单项条件视图
 */
public class QueryItemView extends LinearLayout {

    /**
     * Shared placeholder list shown whenever no field is chosen; its single entry has an empty
     * code, so the value listener ignores it.
     */
    private static final ArrayList<CodeEntry> defaultOptions = new ArrayList<CodeEntry>() {{
        add(new CodeEntry("--请选择--", "", ""));
    }};
    // views
    private final View rootView;
    public Spinner fieldSpinner; // 字段选择器
    /**
     * Position in this list equals position in the field spinner; index 0 is treated as "no field"
     * by getFilter, toString and the field listener.
     */
    public ArrayList<FieldDef> fields; // 字段数据源
    public Spinner valueSpinner; // 字段值选择 下拉框
    public RelativeLayout actionLayout; // 按钮操作区
    public ImageView actionImage; // 操作图标
    private LinearLayout valueLayout; // 范围值区
    private ImageView iconView; // 图标
    private EditText minEdit; // 最小值
    private EditText maxEdit; // 最大值
    // callback
    private final QueryDataSource callback;
    // vars
    public int fieldIndex;
    /**
     * Starting at 0 makes the first switchMode(0) a no-op, because switchMode returns early when
     * the mode is unchanged.
     */
    private int mode = 0;   // 0 = 未选字段, 1 = 下拉选值, 2 = 数值范围
    /**
     * getFilter and toString use this to tell an empty add-type row, which yields "", from an
     * incomplete row.
     */
    private int actionType = 1; // 1 = 添加条件, 2 = 删除条件
    // datasource
    private final Context context;
    private final float density;
    private String fieldName;
    /**
     * Code entries of the current field, with the placeholder at position 0 and "未填写" at 1;
     * getFilter and toString index it by the value spinner position.
     */
    private ArrayList<CodeEntry> options;
    /**
     * Values parsed by applyFilterExpression and held until loadField runs for the chosen field,
     * which then applies and clears them.
     */
    private String pendingValue;
    private String pendingMin;
    private String pendingMax;

    public QueryItemView(Context context, ViewGroup parent, QueryDataSource callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.density = context.getResources().getDisplayMetrics().density;
        // Inflated without attaching, so the row is added exactly once, by the addView call below.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_select_advanced, parent, false);

        // initViews calls callback.getFields, so callback must be assigned before this point.
        initViews(rootView);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(rootView);
    }

    // 重置 Value Spinner 的值 它即可以清除下拉框也可以切换设置数据源
    private void resetValueSpinner() {
        ArrayAdapter<CodeEntry> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_query, defaultOptions);
        adapter.setDropDownViewResource(R.layout.item_spinner_query);
        valueSpinner.setAdapter(adapter);
    }

    // 执行操作按钮的动作
    private boolean performAction() {
        // Delete-type rows hand themselves to callback.acceptItem; add-type rows only ask
        // isEditable.
        if (actionType == 2) {
            return callback.acceptItem(this);
        }

        return callback.isEditable();
    }

    // 构造范围表达式
    private String buildBetweenCondition(String minValue, String maxValue, String param) {
        // rangeMode yields 0 to 3. For example, min "5" with max "" is case 1, giving "AREA >= 5";
        // both filled gives "AREA between 5 and 10"; both empty gives a null-or-empty test. Bounds
        // go in unquoted, so getFilter checks that they parse as numbers first.
        switch (rangeMode(minValue, maxValue)) {
            case 0: // 未填写
                return "(  " + param + " is null or " + param + " =  '' )";
            case 1: // min
                return param + " >= " + minValue;
            case 2: // max
                return param + " <= " + maxValue;
            case 3: // between
                return param + " between " + minValue + " and " + maxValue;
        }

        return "";
    }

    /**
     * Display form for toString: it uses the field's toString rather than fieldName. With both
     * bounds it writes "10 <= X <= 20", the shape applyFilterExpression splits on "=". With no
     * bound it returns only the field text.
     */
    private String buildRangeFilter(FieldDef field, String minValue, String maxValue) {
        String filter = field.toString();
        switch (rangeMode(minValue, maxValue)) {
            case 1: // min
                filter += " >= " + minValue;
                break;
            case 2: // max
                filter += " <= " + maxValue;
                break;
            case 3: // between
                filter = minValue + " <= " + filter + " <= " + maxValue;
                break;
        }
        return filter;
    }

    /**
     * An empty bound counts as valid because it means "no limit"; surrounding whitespace is
     * ignored when parsing.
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
     * Doubles single quotes so the value stays inside its '...' literal, e.g. O'Neil becomes
     * O''Neil.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Sums two flags: 1 when min is non-empty and 2 when max is non-empty, giving 0 for none, 1
     * for min only, 2 for max only and 3 for both.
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
        // 字段选择器
        fieldSpinner = view.findViewById(R.id.sp_field_item_advanced_select);
        fields = callback.getFields();
        ArrayAdapter<FieldDef> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_query, fields);
        adapter.setDropDownViewResource(R.layout.item_spinner_query);
        fieldSpinner.setAdapter(adapter);
        fieldSpinner.setOnItemSelectedListener(new SafeItemSelectedListener() {
            @Override
            public void onNothingSelected_try(AdapterView<?> arg0) {
            }

            @Override
            public void onItemSelected_try(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Stored before branching so later reads of fields.get(fieldIndex) use this
                // choice. Position 0 is the placeholder field, so the row goes back to mode 0 and
                // its values are cleared.
                fieldIndex = arg2;
                if (arg2 == 0) {
                    switchMode(0);
                } else {
                    loadField(arg2);
                }
            }
        });

        // 操作部分
        actionLayout = view.findViewById(R.id.rl_action_item_advanced_select);
        actionImage = view.findViewById(R.id.im_action_item_advanced_select);
        actionLayout.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                performAction();
            }
        });

        // 数据区
        // 字段文本列表
        valueSpinner = view.findViewById(R.id.sp_value_item_advanced_select);
        iconView = view.findViewById(R.id.iv_item_advanced_select);
        resetValueSpinner();

        // 字段范围 最大最小值
        valueLayout = view.findViewById(R.id.ll_value_item_advanced_select);
        minEdit = valueLayout.findViewById(R.id.et_min_value_item_advanced_select);
        maxEdit = valueLayout.findViewById(R.id.et_max_value_item_advanced_select);
        valueSpinner.setOnItemSelectedListener(new SafeItemSelectedListener() {
            @Override
            public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {
                Object selectedItem = parent.getItemAtPosition(position);
                // Only CodeEntry items reach the callback. Plain-label adapters hold Strings and
                // are skipped, and placeholder entries with an empty code are ignored.
                if (selectedItem instanceof CodeEntry) {
                    CodeEntry selected = (CodeEntry) selectedItem;
                    if (TextUtils.isEmpty(selected.code))
                        return;
                    if (callback != null) {
                        // fieldIndex is kept current by the field spinner listener, so this is the
                        // field chosen at the moment.
                        FieldDef field = fields.get(fieldIndex);
                        callback.setFieldFilter(field, selected.code);
                    }
                }
            }

            @Override
            public void onNothingSelected_try(AdapterView<?> parent) {

            }
        });
    }

    // 设置选择的字段名
    private void setField(String name) {
        // Trimming is needed because applyFilterExpression passes split pieces such as "AREA ".
        // Matching uses the FieldDef's toString, not fieldName; with no match the selection is
        // left unchanged.
        name = name.trim();
        int i = 0;
        FieldDef f;
        for (int n = fields.size(); i < n; i++) {
            f = fields.get(i);
            if (!(f.toString().equals(name))) continue;
            // Changing the selection makes the field listener call loadField, which is how pending
            // values get applied.
            fieldSpinner.setSelection(i);
            break;
        }
    }

    // 构造过滤条件
    public String getFilter() {
        String filter = "";
        // Marker text for an incomplete row; callers recognise an incomplete condition by this
        // exact string.
        String empty = "填写不完整"; // 不完整的条件

        // With the placeholder field, an add-type row contributes nothing (""); any other row is
        // incomplete.
        if (fieldIndex == 0) {
            if (actionType != 1) {
                return empty;
            }
            return filter;
        }

        FieldDef f = fields.get(fieldIndex);
        if (f.isNumeric()) {
            String maxValue = maxEdit.getText().toString();
            String minValue = minEdit.getText().toString();
            // A bound that is not a number makes the row incomplete instead of producing a broken
            // expression.
            if (!isNumberOrEmpty(minValue) || !isNumberOrEmpty(maxValue)) {
                return empty;
            }
            filter = buildBetweenCondition(minValue, maxValue, f.fieldName);
            if (TextUtils.isEmpty(filter)) {
                return empty;
            }
        } else if (!f.hasCodeTable()) {
            // The label list has "--请选择--" at position 0, so selecting it means no value was
            // chosen.
            String value = valueSpinner.getSelectedItem().toString();
            if ("--请选择--".equals(value)) {
                return empty;
            }
            filter = String.format("%s = '%s'", f.fieldName, quoteLiteral(value));
        } else {
            // Position 0 is the placeholder. Position 1 is the "未填写" entry with code "null", which
            // maps to a null-or-empty test rather than an equality.
            int selectedItemPosition = valueSpinner.getSelectedItemPosition();
            if (selectedItemPosition == 0) {
                return empty;
            }
            CodeEntry codeEntry = options.get(selectedItemPosition);
            if (codeEntry.code.equals("null")) {
                filter = "( " + f.fieldName + "  is  null  or  " + f.fieldName + " = '' )";
            } else {
                // Compares against the entry's code, not its display name.
                filter = String.format("%s = '%s'", f.fieldName, quoteLiteral(codeEntry.code));
            }
        }

        String val = filter;
        // spinner 选项未填写
        if ("--请选择--".equals(val)) {
            if (actionType == 1) {
                filter = "";
            }
        }

        return filter;
    }

    // 从表达式还原状态
    public void applyFilterExpression(String filter) {
        // Accepts the text toString produces. "10 <= AREA <= 20" splits into 3 parts; "AREA >= 10"
        // and "NAME = 'x'" each split into 2.
        if (TextUtils.isEmpty(filter))
            return;

        String[] parts = filter.split("=");
        int len = parts.length;
        // For "10 <= AREA <= 20" the parts are "10 <", " AREA <" and " 20", giving field AREA, min
        // 10 and max 20.
        if (len == 3) { // between
            String fname = parts[1].trim().replace("<", "").trim();
            setField(fname);
            pendingMin = parts[0].trim().replace("<", "").trim();
            pendingMax = parts[2].trim();
        } else if (len == 2) { // 单个条件
            String tag = parts[0].trim();
            // One-sided range: the field is selected and the single bound is stored as pending.
            if (tag.contains("<")) {
                String fname = tag.split("<")[0];
                setField(fname);
                pendingMax = parts[1].trim();
            } else if (tag.contains(">")) {
                String fname = tag.split(">")[0];
                setField(fname);
                pendingMin = parts[1].trim();
            } else {
                String fname = tag;
                setField(fname);
                // Quotes are stripped so the value can match a label, or an entry's text or code,
                // in loadField.
                pendingValue = parts[1].trim().replace("'", "").trim();
            }
        }

    }

    /**
     * The mode is switched first so the right widgets are visible before their content is filled.
     */
    public void loadField(int pos) {
        FieldDef field = fields.get(pos);
        fieldName = field.fieldName;
        if (field.isNumeric()) {
            switchMode(2);
            // Pending bounds are copied into the edits and then cleared, so a later field change
            // does not apply them again.
            if (!TextUtils.isEmpty(pendingMax + pendingMin)) {
                minEdit.setText(pendingMin);
                maxEdit.setText(pendingMax);
                pendingMin = null;
                pendingMax = null;
            }
        } else {
            switchMode(1);
            if (!field.hasCodeTable()) {
                ArrayList<String> allValues = callback.getFieldLabels(field);
                // The placeholder is put at position 0 so that position 0 always means nothing
                // chosen, as getFilter expects.
                allValues.add(0, "--请选择--");
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_query, allValues);
                adapter.setDropDownViewResource(R.layout.item_spinner_query);
                valueSpinner.setAdapter(adapter);
                // 等待状态下 延迟选值
                if (!TextUtils.isEmpty(pendingValue)) {
                    // The pending value is compared with label text and is cleared whether or not
                    // a match is found.
                    for (int i = 0, n = allValues.size(); i < n; i++) {
                        if (allValues.get(i).equals(pendingValue)) {
                            valueSpinner.setSelection(i);
                            break;
                        }
                    }
                    pendingValue = null;
                }

            } else {
                options = callback.getFieldItems(field);
                // Inserts into the list returned by getFieldItems, so real entries start at
                // position 2.
                options.add(0, new CodeEntry("--请选择--", "", "--请选择--"));
                options.add(1, new CodeEntry("未填写", "null", "未填写"));
                ArrayAdapter<CodeEntry> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_query, options);
                adapter.setDropDownViewResource(R.layout.item_spinner_query);
                valueSpinner.setAdapter(adapter);
                // 等待状态下 延迟选值
                if (!TextUtils.isEmpty(pendingValue)) {
                    for (int i = 0, n = options.size(); i < n; i++) {
                        // Matches either the entry's display text, as written by toString, or its
                        // code.
                        if ((options.get(i).toString().equals(pendingValue)) || (options.get(i).code.equals(pendingValue))) {
                            valueSpinner.setSelection(i, true);
                            break;
                        }
                    }
                    pendingValue = null;
                }

            }
        }
    }

    /**
     * Returns false and changes nothing when the mode is unchanged. Mode 2 shows the range edits
     * and hides the spinner and icon; modes 0 and 1 do the reverse, and mode 0 also resets the
     * value spinner to the placeholder.
     */
    public boolean switchMode(int newMode) {
        if (mode == newMode)
            return false;

        mode = newMode;
        if (mode == 2) { // 切换为字段数值范围模式
            valueLayout.setVisibility(View.VISIBLE);

            valueSpinner.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        } else { // 切换为下拉选值模式
            if (mode == 0) {
                resetValueSpinner();
            }
            valueLayout.setVisibility(View.GONE);

            valueSpinner.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
        }

        return true;
    }

    public String getFieldName() {
        return fieldName;
    }

    // 设置操作类型 1 = 添加条件, 2 = 删除条件
    public void setActionType(int type) {
        // No-op when the type is unchanged; otherwise only the icon is swapped.
        if (actionType == type)
            return;

        actionType = type;

        if (actionType == 1) {
            actionImage.setImageResource(R.drawable.ic_query_condition_add);
        } else {
            actionImage.setImageResource(R.drawable.ic_query_condition_delete);
        }
    }

    /**
     * Human-readable form that applyFilterExpression can parse back. It uses display texts instead
     * of field names and codes, so it differs from getFilter.
     */
    @Override
    public String toString() {
        // 第一个空条件清空
        if (actionType == 1 && fieldIndex == 0)
            return "";

        String filter = "";
        FieldDef f = fields.get(fieldIndex);

        if (f.isNumeric()) {
            String maxValue = maxEdit.getText().toString();
            String minValue = minEdit.getText().toString();
            filter = buildRangeFilter(f, minValue, maxValue);
        } else if (f.hasCodeTable()) {
            int selectedItemPosition = valueSpinner.getSelectedItemPosition();
            if (selectedItemPosition == 0) {
                return "";
            }
            CodeEntry codeEntry = options.get(selectedItemPosition);
            // Uses the entry's display text rather than its code, which loadField also accepts
            // when restoring.
            filter = f.toString() + " = '" + codeEntry.toString() + "'";
        } else { // 无代码表数据
            String value = valueSpinner.getSelectedItem().toString();
            if ("--请选择--".equals(value)) {
                return "";
            }
            filter = f.toString() + " = '" + value + "'";
        }

        return filter;
    }

}
