/*
 * Lets the user pick one field of a layer and a fill method (cross-layer, fixed value or preset
 * value) for automatic value filling, then stores the resulting FieldValueConfig in the layer's
 * auto-fill list. onCreate_try must run initFromIntent before initView, because the spinners need
 * layerName, fillBean and isNewBean. Both spinners share one listener that routes to setFieldName
 * and setFillType, which swap the method-specific fragment shown in the content frame. trySave
 * pulls the value out of currentFragment, validates it, checks cross-layer type consistency and
 * then calls saveFillBean. fillBean, modified, currentFragment and the cached fragments are the
 * state all these methods share.
 */
package cn.dradavo.mapzone.activity;

import app.util.AppSettings;
import app.util.Logger;
import app.dialog.Dialogs;
import app.dialog.Dialogs.SafeClickListener;
import app.cell.ValueFormat;
import app.query.QueryConditionFragment;
import app.ranking.AttributeRuleValue;
import app.ranking.FieldValueConfig;
import app.ranking.FixedValue;
import app.ranking.JsonEntity;
import app.ranking.PresetValue;
import app.layer.FeatureLayer;
import app.fragment.AutoFillConstFragment;
import app.fragment.CrossLayerFillFragment;
import app.fragment.EnvironmentVariableFragment;
import data.DataManager;
import data.FieldDef;
import data.TableConfig;
import data.TableInfo;
import data.TableQuery;
import constants.AppConstants;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemSelectedListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 新建/编辑“自动填写字段值”的时候弹出此页面，根据专属entity类FieldValueConfig相关的值去初始化当前页面的界面
 */
public class AutoFillFieldValueActivity extends MzTitleBarActivity {
    private String layerName;
    private String layerAlias; // 图层别名

    /**
     * Index of the edited entry in the layer's auto-fill list; defaults to -1 when the intent has
     * no "position" extra.
     */
    private int position;
    private FieldValueConfig fillBean;
    /**
     * True only when the intent carried no "fillBean" extra; it decides both append versus replace
     * in saveFillBean and which fields the field spinner offers.
     */
    private boolean isNewBean = false;
    /**
     * Sticky flag: once set by a field or type change, or by a fragment reporting a change in
     * hasUnsavedChanges, it is never cleared here.
     */
    private boolean modified = false; // 用户是否修改了设置
    /**
     * Set in initView before getFillTypeIndex runs, because the spinner positions of the later
     * fill types shift by one when this is false.
     */
    private boolean hasCrossLayer; // 是否提供跨图层获取填写方式

    /**
     * Also read by getSelectedFieldName, so the fixed-value fragment is built for the field
     * currently shown in this spinner.
     */
    private Spinner fieldSpinner;

    /**
     * Null when no field is chosen or type 0 is selected; trySave then stores a null value source.
     */
    private Fragment currentFragment; // 当前显示的Fragment
    /**
     * The fixed-value and cross-layer fragments are cached and reused, but the listener clears
     * both caches whenever the field changes.
     */
    private AutoFillConstFragment fixedValueFragment; // 固定值
    private CrossLayerFillFragment crossLayerFragment; // 跨图层获取数据设置
    private EnvironmentVariableFragment presetFragment; // 预设值Fragment

    /**
     * Validates the consistency of value-source type and field type.
     *
     * @return 0 if consistent; -1 if inconsistent
     */
    private int checkTypeConsistency(FieldValueConfig fillBean) {
        Logger.trace("");

        // Returns -1 only for type 1 with an AttributeRuleValue source whose source field format
        // differs from the target field format; any other type or source gives 0.
        int consistency = 0;

        if (fillBean.getType() == 1) { // is "Cross-Layer" fill type
            // Looks up the unified format of the target field in this layer so it can be compared
            // with the source field in another table.
            ValueFormat fieldFormat = getLayerSchema(layerName).getField(fillBean.getName()).getUniFormat();
            JsonEntity src = fillBean.getValueSource();
            if (src instanceof AttributeRuleValue) {
                AttributeRuleValue attrRuleVal = (AttributeRuleValue) src;
                ValueFormat srcFormat = getLayerSchema(attrRuleVal.getTableName())
                        .getField(attrRuleVal.getFieldName()).getUniFormat();
                if (fieldFormat != srcFormat) {
                    consistency = -1;
                }
            }
        }

        return consistency;
    }

    /**
     * Validates AutoFillBean instance.
     *
     * @return empty string for valid bean; otherwise parts of error message.
     */
    private String validateFillBean(FieldValueConfig fillBean) {
        Logger.trace("");
        // Called from trySave only after fillBean.isEmpty() is true; it returns just the reason
        // text that is appended to the failure toast.
        if (TextUtils.isEmpty(fillBean.getName())) {
            return "请选择自动填写的字段";
        } else if (fillBean.getType() != 0) {
            JsonEntity src = fillBean.getValueSource();
            if (src != null) {
                String errMsg = "";
                if (src instanceof FixedValue) {
                    FixedValue fixedVal = (FixedValue) src;
                    if (TextUtils.isEmpty(fixedVal.getFixedValue())) {
                        errMsg = "请填写固定值的值";
                    }
                } else if (src instanceof AttributeRuleValue) {
                    AttributeRuleValue attrRuleVal = (AttributeRuleValue) src;
                    if (TextUtils.isEmpty(attrRuleVal.getTableName())) {
                        errMsg = "请选择跨图层获取的图层";
                    } else if (TextUtils.isEmpty(attrRuleVal.getFieldName())) {
                        errMsg = "请选择跨图层获取的字段";
                    }
                }
                // An empty string here means the source passed these checks (for example a preset
                // source), so the toast shows only the prefix.
                return errMsg;
            }
        }
        return "请选择一种填写方式";
    }

    /**
     * 获取图层中已设置自动填写的字段名称
     */
    private HashMap<String, Boolean> getExistingFieldNames() {
        Logger.trace("");

        // Used as a set: the keys are the stored field names, matched case-sensitively by
        // getAvailableFieldItems.
        HashMap<String, Boolean> fieldNames = new HashMap<String, Boolean>();
        TableConfig layerSchema = getLayerSchema(layerName);
        if (layerSchema != null) {
            List<FieldValueConfig> beans = layerSchema.getAutoFillFields();
            for (FieldValueConfig bean : beans) {
                fieldNames.put(bean.getName(), true);
            }
        }
        return fieldNames;
    }

    /*
     * 收集当前显示的Fragment中设置的值
     */
    private JsonEntity getCurrentFragmentValue() {
        Logger.trace("");

        // Each fragment type exposes its result through a different method; type 0 or no chosen
        // field leaves this null.
        if (currentFragment != null) {
            if (currentFragment instanceof AutoFillConstFragment) {
                return ((AutoFillConstFragment) currentFragment).collectValue();
            } else if (currentFragment instanceof CrossLayerFillFragment) {
                CrossLayerFillFragment crossLayerFillFragment = (CrossLayerFillFragment) currentFragment;
                return crossLayerFillFragment.saveConfig();
            } else if (currentFragment instanceof EnvironmentVariableFragment) {
                EnvironmentVariableFragment environmentVariableFragment = (EnvironmentVariableFragment) currentFragment;
                return environmentVariableFragment.getSelectedValue();
            }
        }

        return null;
    }

    /**
     * Loads field items for the Field Spinner widget.
     */
    private ArrayList<FieldItem> loadFieldItems() {
        Logger.trace("");

        ArrayList<FieldItem> items = new ArrayList<FieldItem>();
        TableQuery table = DataManager.getInstance().getOrFindTable(layerName);
        if (table != null) {
            for (FieldDef fldp : table.getDataFields()) {

                // Exclusion uses upper-cased names, so the excluded list must hold upper-case
                // entries to match.
                String name = fldp.fieldName.toUpperCase();
                if (QueryConditionFragment.excludedFieldNames != null
                        && QueryConditionFragment.excludedFieldNames.contains(name.toUpperCase())) {
                    continue;
                }
                // The label comes from FieldDef.toString(), while the stored key is the raw
                // fieldName.
                items.add(new FieldItem(fldp.fieldName, fldp.toString()));
            }
        }
        // 在第一个位置加入提示项
        items.add(0, new FieldItem("", "选择字段"));
        return items;
    }

    /**
     * Gets FillType Item index for Fill-Type widget.
     */
    private int getFillTypeIndex() {
        int index = 0;
        // Maps a type code to a spinner position. Without the cross-layer entry the list is
        // [select, fixed, preset], so type 4 gives 2 and type 1 falls back to 0; codes outside 0,
        // 1, 2 and 4 also give 0.
        switch (fillBean.getType()) {
            case 0: {
                index = 0;
                break;
            }
            case 1: {
                if (hasCrossLayer) {
                    index = 1;
                } else {
                    index = 0;
                }
                break;
            }
            case 2: {
                if (hasCrossLayer) {
                    index = 2;
                } else {
                    index = 1;
                }
                break;
            }

            case 4: {
                if (hasCrossLayer) {
                    index = 3;
                } else {
                    index = 2;
                }
                break;
            }
        }
        return index;
    }

    /**
     * Gets fragment instance of Fixed-Value fill-type.
     */
    private AutoFillConstFragment getFixedValueFragment() {
        if (fixedValueFragment == null) {
            // Reuses an existing fixed value only when the stored source is a FixedValue; a source
            // left over from another type starts the fragment empty.
            JsonEntity src = fillBean.getValueSource();
            FixedValue fixedVal = null;
            if (src != null && src instanceof FixedValue) {
                fixedVal = (FixedValue) src;
            }

            String fieldName = getSelectedFieldName(); // use field name selected in the Spinner
            // The fragment is tied to this field name, which is why the listener drops the cache
            // when the field changes.
            fixedValueFragment = AutoFillConstFragment.newInstance(layerName, fieldName, fixedVal);
        }
        return fixedValueFragment;
    }

    /**
     * Gets fragment instance of CrossLayerFill fill-type.
     */
    private CrossLayerFillFragment getCrossLayerFragment() {
        Logger.trace("");

        if (crossLayerFragment == null) {
            JsonEntity src = fillBean.getValueSource();
            AttributeRuleValue attrRuleVal = null;
            if (src != null && src instanceof AttributeRuleValue) {
                attrRuleVal = (AttributeRuleValue) src;
            }
            // An AttributeRuleValue source is passed on for editing; otherwise the fragment starts
            // with no rule.
            crossLayerFragment = CrossLayerFillFragment.newInstance(attrRuleVal, layerName);
        }
        return crossLayerFragment;
    }

    private Fragment getPresetFragment() {
        if (presetFragment == null) {
            // Built from the stored source only when it is a PresetValue, and unlike the other two
            // fragments it is not dropped on a field change.
            presetFragment = EnvironmentVariableFragment.newInstanceWith(
                    fillBean.getValueSource() instanceof PresetValue ? (PresetValue) fillBean.getValueSource() : null);
        }
        return presetFragment;
    }

    private String getSelectedFieldName() {
        Logger.trace("");

        // Returns an empty string when nothing is selected or the selection is not a FieldItem.
        String name = "";
        Object item = fieldSpinner.getSelectedItem();
        if (item != null && item instanceof FieldItem) {
            name = ((FieldItem) item).fieldName;
        }
        return name;
    }

    /**
     * Gets available field items for the Field Spinner.
     *
     * @param forAdding true for adding-field; false for editing-field.
     */
    private ArrayList<FieldItem> getAvailableFieldItems(boolean forAdding) {
        ArrayList<FieldItem> fieldItems = loadFieldItems();
        HashMap<String, Boolean> existingFieldNames = getExistingFieldNames();

        // Iterates backwards so that removing an item never shifts an item not yet visited. For
        // example, with items [placeholder, A, B] where A is already configured, adding removes A,
        // while editing A keeps it.
        for (int i = fieldItems.size() - 1; i >= 0; i--) {
            FieldItem fieldItem = fieldItems.get(i);
            if (existingFieldNames.containsKey(fieldItem.fieldName)) {
                if (forAdding
                        || fillBean.getName().equalsIgnoreCase(fieldItem.fieldName) == false) {
                    fieldItems.remove(i);
                }
                // else is the field being edited; do not remove it.
            }
        }

        return fieldItems;
    }

    /**
     * Gets the layer config of the specified table.
     */
    private TableInfo getLayerSchema(String tableName) {
        Logger.trace("");

        TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
        // Returns null when the table cannot be found, and callers such as saveFillBean then do
        // nothing.
        return table != null ? table.getLayerDef() : null;
    }

    /**
     * Initialized activity instance from launch intent of the activity.
     *
     * @return layer-name passed to the activity.
     */
    private String initFromIntent() {
        Intent intent = getIntent();
        layerName = intent.getStringExtra("layerName");
        position = intent.getIntExtra("position", -1);
        // A config passed in the intent means edit mode; otherwise a new empty config is created
        // and isNewBean is set.
        Serializable fillBeanObj = intent.getSerializableExtra("fillBean");
        if (fillBeanObj != null) {
            fillBean = (FieldValueConfig) fillBeanObj;
        } else {
            isNewBean = true;
            fillBean = new FieldValueConfig();
        }

        // get layer alias for displaying it
        layerAlias = layerName;
        if (!TextUtils.isEmpty(layerAlias)) {

            FeatureLayer layer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName);
            if (layer != null) {
                layerAlias = layer.getName();
            } else {
                layerAlias = DataManager.getInstance().getTableByName(layerName)
                        .getDisplayName();
            }
        }
        return layerName;
    }

    /**
     * 判断是否有没保存的修改
     */
    private boolean hasUnsavedChanges() {
        // Asks the visible fragment only while the flag is still false; the preset fragment is not
        // asked.
        if (modified == false && currentFragment != null) {
            if (currentFragment instanceof AutoFillConstFragment) {
                if (((AutoFillConstFragment) currentFragment).isChanged()) {
                    modified = true;
                }
            } else if (currentFragment instanceof CrossLayerFillFragment) {
                if (((CrossLayerFillFragment) currentFragment).isChanged()) {
                    modified = true;
                }
            }
            // else is EnvironmentVariableFragment, no need to handle here
        }

        return modified;
    }

    /**
     * Saves the FillBean instance.
     */
    private void saveFillBean(FieldValueConfig fillBean) {
        Logger.trace("");

        TableConfig layerSchema = getLayerSchema(layerName);
        if (layerSchema != null) {
            // New configs are appended; edits overwrite the entry at position.
            if (isNewBean) {
                layerSchema.addAutoFillField(fillBean);
            } else { // 编辑时替换原位置的配置
                List<FieldValueConfig> afields = layerSchema.getAutoFillFields();
                // Replaces the entry only when position is below the list size; otherwise the edit
                // is not stored, but the success toast is still shown.
                if (afields.size() > position) {
                    afields.set(position, fillBean);
                }
            }
            Toast.makeText(getBaseContext(), "保存成功", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 校验并保存当前配置，保存成功返回true
     */
    private boolean trySave() {
        // The fragment's value is copied into fillBean first, so validation and the type check see
        // what is on screen.
        fillBean.setValueSource(getCurrentFragmentValue());
        if (fillBean.isEmpty()) {
            String invalidParts = validateFillBean(fillBean);
            Toast.makeText(getBaseContext(), "保存失败！" + invalidParts, Toast.LENGTH_LONG).show();
            return false;
        } else if (checkTypeConsistency(fillBean) < 0) {
            // cross-layer fill-type is not consistent
            String baseMapName = AppSettings.getInstance().getBaseMapName();

            Dialogs.getInstance().showChoiceMessage(this, baseMapName, "跨图层获取目标字段和源字段的类型不一致，有可能会导致保存和显示出错，是否继续保存？",
                    false, new SafeClickListener() {

                        // On confirm this saves and closes the activity; any other button only
                        // dismisses the dialog and leaves the page open.
                        @Override
                        public void onClickListener_try(View view, Dialog dialog) {
                            // Only the sure button saves; the dialog is dismissed on every click.
                            if (view.getId() == R.id.dialog_sure) {
                                setActionInfo("跨图层字段值保存");
                                saveFillBean(fillBean);
                                finish();
                            }
                            dialog.dismiss();
                        }

                    });
            return false;
        } else {
            // Returning true tells the caller it may close the page; every other branch has either
            // failed or handed the save to the dialog.
            saveFillBean(fillBean);
            return true;
        }
    }

    /**
     * Sets the field name to the FieldValueConfig entity instance.
     */
    private void setFieldName(String fieldName) {
        Logger.trace("");
        // The name is compared case-insensitively, so a case-only change is not counted as a
        // modification.
        if (fieldName.equalsIgnoreCase(fillBean.getName()) == false) {
            modified = true; // value changed
        }
        fillBean.setName(fieldName);
    }

    /**
     * 根据选择的填写方式，生成对应的页面
     */
    private void setFillType(int fillType) {
        Logger.trace("");

        // The type is stored even with no field chosen, so picking a field later shows the page
        // for the type already chosen.
        if (fillType != fillBean.getType()) {
            modified = true; // value changed
        }

        fillBean.setType(fillType);

        // 未选择字段时不显示填写方式页面
        if (TextUtils.isEmpty(fillBean.getName())) {
            return;
        }
        switch (fillType) {
            case 0: { // selected "select fill type"
                // Removal uses an asynchronous commit, while showFragment commits synchronously.
                if (currentFragment != null) {
                    getSupportFragmentManager().beginTransaction()
                            .remove(currentFragment)
                            .commit();
                    currentFragment = null;
                }
                break;
            }
            case 1: { // selected "cross-layer"
                showFragment(getCrossLayerFragment());
                break;
            }
            case 2: { // selected "fixed-value"
                showFragment(getFixedValueFragment());
                break;
            }
            // Type 3 has no branch; unknown codes leave the current fragment as it is.
            case 4: { // 选择的是预设值
                showFragment(getPresetFragment());
                break;
            }
        }
    }

    /**
     * 初始化页面的各种控件
     */
    private void initView() {
        fieldSpinner = (Spinner) findViewById(R.id.sp_field_list_auto_fill_field);
        // In edit mode the edited field stays in the list, so its index below can be found.
        ArrayList<FieldItem> fieldItems = getAvailableFieldItems(isNewBean);
        ArrayAdapter<FieldItem> adapter = new ArrayAdapter<FieldItem>(context, R.layout.item_spinner_query, fieldItems);
        // 说明下拉样式的
        adapter.setDropDownViewResource(R.layout.item_spinner_query);
        fieldSpinner.setAdapter(adapter);

        Spinner fillTypeSpinner = findViewById(R.id.sp_fill_type_auto_fill_field);

        // fill types
        List<FillTypeItem> fillTypeItems = new ArrayList<FillTypeItem>();
        fillTypeItems.add(new FillTypeItem("选择填写方式", 0));
        // 根据图层属性决定是否提供跨图层获取
        hasCrossLayer = DataManager.getInstance().getTableByName(layerName).isGeometry();
        if (hasCrossLayer) {
            fillTypeItems.add(new FillTypeItem("跨图层获取", 1));
        }

        fillTypeItems.add(new FillTypeItem("固定值", 2));
        fillTypeItems.add(new FillTypeItem("预设值", 4));

        ArrayAdapter<FillTypeItem> fillTypeAdapter = new ArrayAdapter<FillTypeItem>(context, R.layout.item_spinner_query,
                fillTypeItems);
        fillTypeAdapter.setDropDownViewResource(R.layout.item_spinner_query);
        fillTypeSpinner.setAdapter(fillTypeAdapter);

        // Falls back to index 0, the placeholder, when the stored name is empty or is no longer
        // available.
        int selectedIndex = indexOfField(fieldItems, fillBean.getName());

        fieldSpinner.setSelection(selectedIndex, true);
        fillTypeSpinner.setSelection(getFillTypeIndex(), true);

        // Listeners are attached after the initial selections are set, and the fragment for the
        // stored type is then shown explicitly by the setFillType call below.
        fillTypeSpinner.setOnItemSelectedListener(itemSelectedListener);
        fieldSpinner.setOnItemSelectedListener(itemSelectedListener);

        setFillType(fillBean.getType());
    }

    // 专门用来显示fragment内容的
    private void showFragment(Fragment fragment) {
        // The reference is updated before the commit so that getCurrentFragmentValue and
        // hasUnsavedChanges see the new fragment.
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content_auto_fill_field_value, fragment)
                .commitNow();
    }

    public int indexOfField(ArrayList<FieldItem> fieldItems, String fieldName) {
        Logger.trace("");

        int index = 0;
        if (TextUtils.isEmpty(fieldName) == false) {
            Iterator<FieldItem> iter = fieldItems.iterator();
            // Each failed match increments index. With items ["", A, B] and name "b" this stops at
            // 2; with name "C" it runs to 3, which equals the size, and is reset to 0 below.
            while (iter.hasNext() && !iter.next().fieldName.equalsIgnoreCase(fieldName)) {
                ++index;
            }
            if (index >= fieldItems.size()) {
                index = 0;
            }
        }
        return index;
    }

    @Override
    protected boolean keycodeBack() {
        Log.i("TAG", "keycodeBack");
        // Returning true consumes the back key while the save prompt is open; false lets the
        // normal back handling close the page.
        if (hasUnsavedChanges()) {
            String title = AppConstants.appName;
            String message = "是否保存当前修改的内容？";
            boolean hasCancelButton = false;

            SafeClickListener listener = new SafeClickListener() {
                @Override
                public void onClickListener_try(View view, Dialog dialog) {
                    if (view.getId() == R.id.dialog_sure) {
                        // The page closes only when trySave returns true; a validation failure or
                        // a type mismatch keeps it open.
                        if (trySave()) {
                            Toast.makeText(view.getContext(), "保存成功", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            closeActivity();
                        }
                    } else if (view.getId() == R.id.dialog_cancel) {
                        dialog.dismiss();
                        closeActivity();
                    }
                }
            };

            Dialogs.getInstance().showChoiceMessage(this, title, message, hasCancelButton, listener);
            return true;
        } else {

            return false;
        }
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        // initFromIntent must run before the title is set, because the title uses layerAlias.
        setContentView(R.layout.activity_auto_fill_field_value);

        initFromIntent();

        setActionInfo("属性自动填写（" + layerAlias + ")界面初始化");
        setTitle("属性自动填写（" + layerAlias + ")");

        addMenuButton("确定", new SafeViewClickListener() {

            // The confirm button saves and closes only on a direct success; a type mismatch leaves
            // closing to the dialog.
            @Override
            public void onClick_try(View v) throws Exception {
                if (trySave()) {
                    finish();
                }
            }
        });

        initView();
    }


    // 下面是几个类的定义

    static class FillTypeItem {

        /**
         * The label is what the spinner shows, through toString; type is the code passed to
         * setFillType.
         */
        public String label;
        public int type;

        public FillTypeItem(String label, int type) {
            this.label = label;
            this.type = type;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    static class FieldItem {

        /**
         * fieldName is the stored key, with the empty string for the placeholder; displayName is
         * the spinner label.
         */
        public String fieldName;
        public String displayName;

        public FieldItem(String fieldName, String displayName) {
            this.fieldName = fieldName;
            this.displayName = displayName;
        }

        @Override
        public String toString() {
            // The spinner label falls back to the raw field name when no display name is set.
            return displayName != null ? displayName : fieldName;
        }
    }

    // 点击页面选择切换不同的属性填写项，注意上下两个是不同的下拉选择框，属于不同的ui控件
    // 注意根据上面静态类的定义，他们的值data类型不一样，一个是（String类型）一个是（int类型）
    private SafeItemSelectedListener itemSelectedListener = new SafeItemSelectedListener() {

        @Override
        public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {
            // One listener serves both spinners and tells them apart by the class of the selected
            // item.
            Object item = parent.getAdapter().getItem(position);
            if (item instanceof FieldItem) {
                setActionInfo("属性自动填写设置字段");
                FieldItem fieldItem = (FieldItem) item;
                setFieldName(fieldItem.fieldName);
                // 字段改变后重新创建填写方式页面
                fixedValueFragment = null;
                crossLayerFragment = null;
                setFillType(fillBean.getType());
            } else if (item instanceof FillTypeItem) {
                setActionInfo("属性自动填写设置填写方式");
                FillTypeItem fillTypeItem = (FillTypeItem) item;
                // The type is applied even with no field chosen; the toast only explains why no
                // page appears.
                setFillType(fillTypeItem.type);
                if (TextUtils.isEmpty(fillBean.getName())) {
                    Toast.makeText(view.getContext(), "请先选择一个自动填写字段", Toast.LENGTH_LONG).show();
                }

            }
        }

        @Override
        public void onNothingSelected_try(AdapterView<?> parent) {
            // nothing to do
        }
    };
}
