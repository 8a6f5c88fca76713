/*
 * Shows and edits the auto-fill rules of one layer's table as a list. onCreate looks up the table
 * named in the intent and keeps its layer definition. loadDefaultBeans turns the area, length,
 * coordinate and auto-fill settings of that definition into DataDefaultBean rows in the shared
 * ServerConfig.dataDefaults list, and the adapter shows that list. Adding or editing a row opens
 * LDTAddDataDefaultActivity, and an OK result rebuilds the list. Deleting clears or rebuilds
 * settings in the layer definition, saves it to the advanced settings file and rebuilds the list,
 * so the definition is always the source and the list is only a derived view.
 */
package cn.dradavo.mapzone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.adapter.DataDefaultAdapter;
import app.backup2.FileUtils2;
import app.backup2.ServerConfig;
import app.dialog.Dialogs;
import app.ranking.AttributeRuleValue;
import app.ranking.FieldRule;
import app.ranking.FieldValueConfig;
import app.ranking.FixedValue;
import app.ranking.FormItem;
import app.ranking.JsonEntity;
import app.util.AppSettings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.DataDefaultBean;

import com.evvinor.basic.view.list.MzListView;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.FieldDef;
import data.TableInfo;
import data.TableQuery;

import dictionary.CodeEntry;
import dictionary.CodeTable;

import java.util.ArrayList;
import java.util.List;

public class LDTDataDefaultActivity extends MzTitleBarActivity {

    /**
     * Read from the intent extras in onCreate: layerName is only used in the title, while
     * tableName picks the table and is passed on to the add/edit screen.
     */
    private String layerName;
    private String tableName;

    private MzListView listView;
    private DataDefaultAdapter adapter;
    /**
     * The layer definition of featureLayer; loadDefaultBeans reads it and deleteSelectedDefaults
     * changes it in place before saving it.
     */
    private TableInfo dataDefaultConfig;
    private TableQuery featureLayer;


    /**
     * A long press switches the list into selection mode; returning false leaves the event
     * unconsumed.
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
            setManageMode(false);
            return false;
        }
    };

    /**
     * Shared by the "添加" button and item clicks; any result other than RESULT_OK leaves the list
     * as it is.
     */
    private ActivityResultLauncher<Intent> addLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // loadDefaultBeans only appends, so the shared list must be emptied first or every
                // row would appear twice.
                ServerConfig.dataDefaults.clear();
                loadDefaultBeans();
            }
        }
    });

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        layerName = getIntent().getStringExtra("LAYER_NAME");
        tableName = getIntent().getStringExtra("TABLE_NAME");
        setTitle("自动填写(" + layerName + ")");
        setContentView(R.layout.activity_ldt_data_default);
        // The table is assumed to exist; onCreate calls getLayerDef on the result without a null
        // check.
        featureLayer = DataManager.getInstance().getTableByName(tableName);
        dataDefaultConfig = featureLayer.getLayerDef();
        // ServerConfig.dataDefaults is static and may still hold rows from an earlier screen, so
        // it is emptied before the first load.
        ServerConfig.dataDefaults.clear();
        // initView must run first because it creates the adapter that loadDefaultBeans fills at
        // its end.
        initView();
        loadDefaultBeans();
    }

    //加载配置文件中的填写项目到集合对象中
    private void loadDefaultBeans() {
        // Area rule becomes a type 1 row; the value of getTableName is used as the target field
        // name and getKey as the unit, and the row is skipped when either is empty.
        FieldRule areaConfig = dataDefaultConfig.getAreaConfig();
        if (areaConfig != null) {
            String tableName = areaConfig.getTableName();
            String key = areaConfig.getKey();
            if (!TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(key)) {
                String aliasName = featureLayer.getField(tableName).aliasName;
                DataDefaultBean dataDefaultBean = new DataDefaultBean(tableName, aliasName, 1, "创建或修改图形时，计算图形面积到【" + aliasName + "】");
                dataDefaultBean.setUnit(key);
                dataDefaultBean.setAreaOrLengthBean(areaConfig);
                ServerConfig.dataDefaults.add(dataDefaultBean);
            }
        }

        // Length rule follows the same pattern as the area rule but produces a type 2 row.
        FieldRule lengthConfig = dataDefaultConfig.getLengthConfig();
        if (lengthConfig != null) {
            String tableName = lengthConfig.getTableName();
            String key = lengthConfig.getKey();
            if (!TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(key)) {
                String aliasName = featureLayer.getField(tableName).aliasName;
                DataDefaultBean dataDefaultBean = new DataDefaultBean(tableName, aliasName, 2, "创建或修改图形时，计算图形长度到【" + aliasName + "】");
                dataDefaultBean.setUnit(key);
                dataDefaultBean.setAreaOrLengthBean(lengthConfig);
                ServerConfig.dataDefaults.add(dataDefaultBean);
            }
        }

        // getCode, getLabel and getCategory hold the field names for x, y and elevation; each
        // non-empty one gives its own row of type 3, 4 or 5, all sharing the same FormItem, and
        // deleteSelectedDefaults blanks exactly that property for each type.
        FormItem item = dataDefaultConfig.getCoordinateConfig();
        if (item != null) {
            String tableNameX = item.getCode();
            String tableNameY = item.getLabel();
            String tableNameZ = item.getCategory();
            item.getKind();
            if (!TextUtils.isEmpty(tableNameX)) {
                String aliasName = featureLayer.getField(tableNameX).aliasName;
                DataDefaultBean dataDefaultBean = new DataDefaultBean(tableNameX, aliasName, 3, "点击获取坐标时，将当前位置x坐标填写到【" + aliasName + "】");
                dataDefaultBean.setCustomCoordinateObject(item);
                ServerConfig.dataDefaults.add(dataDefaultBean);
            }
            if (!TextUtils.isEmpty(tableNameY)) {
                String aliasName = featureLayer.getField(tableNameY).aliasName;
                DataDefaultBean dataDefaultBean = new DataDefaultBean(tableNameY, aliasName, 4, "点击获取坐标时，将当前位置y坐标填写到【" + aliasName + "】");
                dataDefaultBean.setCustomCoordinateObject(item);
                ServerConfig.dataDefaults.add(dataDefaultBean);
            }
            if (!TextUtils.isEmpty(tableNameZ)) {
                String aliasName = featureLayer.getField(tableNameZ).aliasName;
                DataDefaultBean dataDefaultBean = new DataDefaultBean(tableNameZ, aliasName, 5, "点击获取坐标时，将当前位置高程填写到【" + aliasName + "】");
                dataDefaultBean.setCustomCoordinateObject(item);
                ServerConfig.dataDefaults.add(dataDefaultBean);
            }
        }

        // Each FieldValueConfig gives at most one row; a null list adds nothing past the
        // coordinate rows.
        List<FieldValueConfig> list = dataDefaultConfig.getAutoFillFields();

        if (list != null) {
            FixedValue fixedValue;
            AttributeRuleValue valueConfig;
            for (FieldValueConfig fieldDefaultValue : list) {
                JsonEntity jsonEntity = fieldDefaultValue.getValueSource();
                String tableName = fieldDefaultValue.getName();
                // The alias name is looked up before the fill type is checked; a field missing
                // from the table gives a null alias instead of stopping the load.
                FieldDef aliasField = featureLayer.getField(tableName);
                String aliasName = aliasField != null ? aliasField.aliasName : null;
                int type = fieldDefaultValue.getType();
                // Only fill types 1 and 2 are handled; any other type, or a fill value of an
                // unexpected class, adds no row.
                switch (type) {
                    case 1:
                        if (jsonEntity instanceof AttributeRuleValue) {
                            valueConfig = (AttributeRuleValue)jsonEntity;
                            String srcTableName = valueConfig.getTableName();
                            String srcFieldName= valueConfig.getFieldName();
                            // The description uses the source table's display name and field alias
                            // when they can be found, and falls back to the raw srcTableName and
                            // srcFieldName otherwise; every branch gives type 18.
                            TableQuery tableQuery= DataManager.getInstance().getOrFindTable(srcTableName);
                            DataDefaultBean dataDefaultBean = null;
                            if (tableQuery != null)
                            {
                                FieldDef fieldDef=tableQuery.findField(srcFieldName);
                                if (fieldDef != null){
                                    dataDefaultBean = new DataDefaultBean(tableName, aliasName, 18, "创建记录时，将【" + tableQuery.getDisplayName() + "】图层中的【" + fieldDef.aliasName + "】填写到【" + aliasName + "】");

                                }
                                else {
                                    dataDefaultBean = new DataDefaultBean(tableName, aliasName, 18, "创建记录时，将【" + tableQuery.getDisplayName() + "】图层中的【" +srcFieldName + "】填写到【" + aliasName+ "】");
                                }

                            } else {
                                dataDefaultBean = new DataDefaultBean(tableName, aliasName, 18, "创建记录时，将【" + srcTableName + "】图层中的【" +srcFieldName + "】填写到【" + aliasName+ "】");
                            }
                            // The row keeps the source names, the fill rules and the original
                            // config object; deleteSelectedDefaults rebuilds the auto-fill list
                            // from these config objects.
                            dataDefaultBean.setSrcFieldName(srcFieldName);
                            dataDefaultBean.setSrcTableName(srcTableName);
                            dataDefaultBean.setFillAttributeRules(valueConfig.getRule());
                            dataDefaultBean.setAutoFillFieldValueBean(fieldDefaultValue);
                            ServerConfig.dataDefaults.add(dataDefaultBean);
                        }
                        break;
                    case 2:
                        if (jsonEntity instanceof FixedValue) {
                            fixedValue = (FixedValue)jsonEntity;
                            int valueType = fixedValue.getType();
                            // valueType 1 means the value is a code for a computed source such as
                            // a coordinate or the login account, not a literal to write.
                            if (valueType == 1) {
                                String value = fixedValue.getFixedValue();
                                int defaultType = 6;
                                String fillAction = "";
                                // The codes do not map in order: for example "3" gives type 10 (y
                                // minimum) and "4" gives type 9 (x maximum), so a value of "4"
                                // produces a row of type 9 describing the x maximum.
                                switch (value) {
                                    case "0":
                                        defaultType = 6;
                                        fillAction = "当前要素中心点x坐标";
                                        break;

                                    case "1":
                                        defaultType = 7;
                                        fillAction = "当前要素中心点y坐标";
                                        break;
                                    case "2":
                                        defaultType = 8;
                                        fillAction = "当前要素x坐标最小值";
                                        break;
                                    case "3":
                                        defaultType = 10;
                                        fillAction = "当前要素y坐标最小值";
                                        break;
                                    case "4":
                                        defaultType = 9;
                                        fillAction = "当前要素x坐标最大值";
                                        break;
                                    case "5":
                                        defaultType = 11;
                                        fillAction = "当前要素y坐标最大值";
                                        break;
                                    case "6":
                                        defaultType = 19;
                                        fillAction = "登录账号";
                                        break;
                                    case "7":
                                        defaultType = 13;
                                        fillAction = "登录账号的ID";
                                        break;
                                    case "8":
                                        defaultType = 12;
                                        fillAction = "登录账号的姓名";
                                        break;
                                    // An unknown code still adds a row, with type -1 and an empty
                                    // action in its description; deleteSelectedDefaults keeps such
                                    // rows deletable through their config object.
                                    default:
                                        defaultType = -1;
                                        fillAction = "";
                                        break;
                                }
                                DataDefaultBean dataDefaultBean = new DataDefaultBean(tableName, aliasName, defaultType, "创建图形时，将" + fillAction + "填写到【" + aliasName + "】");
                                dataDefaultBean.setAutoFillFieldValueBean(fieldDefaultValue);
                                ServerConfig.dataDefaults.add(dataDefaultBean);
                            } else {
                                // A literal value is only listed when the field name is non-empty
                                // and the field exists in the table; otherwise the entry is
                                // silently left out of the list.
                                if (!TextUtils.isEmpty(tableName)) {
                                    FieldDef currentField = featureLayer.getField(tableName);
                                    String value = fixedValue.getFixedValue();
                                    if (currentField != null) {
                                        // With a code table the description shows the entry's
                                        // label, for example the label of code "01" instead of
                                        // "01" itself, while setValue keeps the raw code.
                                        if (currentField.hasCodeTable()) {
                                            CodeTable codeTable = DataManager.getInstance().getFileSource(currentField);
                                            if (codeTable != null) {
                                                CodeEntry entry = codeTable.getEntry(value);
                                                DataDefaultBean dataDefaultBean = new DataDefaultBean(tableName, aliasName, 16, "创建图形时，将\"" + entry.label + "\"填写到【" + aliasName + "】");
                                                dataDefaultBean.setAutoFillFieldValueBean(fieldDefaultValue);
                                                dataDefaultBean.setValue(value);
                                                ServerConfig.dataDefaults.add(dataDefaultBean);
                                            } else {//找不到码表，直接填写value
                                                DataDefaultBean dataDefaultBean = new DataDefaultBean(tableName, aliasName, 16, "创建图形时，将\"" + value + "\"填写到【" + aliasName + "】");
                                                dataDefaultBean.setAutoFillFieldValueBean(fieldDefaultValue);
                                                dataDefaultBean.setValue(value);
                                                ServerConfig.dataDefaults.add(dataDefaultBean);
                                            }
                                        } else {//字段没有码表时，直接填写value
                                            // Fields without a code table get type 17 rather than
                                            // 16, and the literal value is shown as is.
                                            DataDefaultBean dataDefaultBean = new DataDefaultBean(tableName, aliasName, 17, "创建图形时，将\"" + value + "\"填写到【" + aliasName + "】");
                                            dataDefaultBean.setAutoFillFieldValueBean(fieldDefaultValue);
                                            dataDefaultBean.setValue(value);
                                            ServerConfig.dataDefaults.add(dataDefaultBean);
                                        }
                                    }
                                }
                            }
                        }
                        break;

                }


            }

        }
        // The adapter gets the shared static list itself, so clearing it elsewhere also empties
        // what the adapter holds until the next notify.
        adapter.setData(ServerConfig.dataDefaults);
        adapter.notifyDataSetChanged();

    }

    /**
     * manage == true is the normal browsing state with "选择" and "添加" buttons; false is the
     * selection state with checkboxes, the delete bar and a "取消" button.
     */
    private void setManageMode(boolean manage) {
        if (manage) {
            // The old menu buttons are removed before new ones are added so that repeated switches
            // do not stack up duplicate buttons.
            adapter.setSelectMode(false);
            findViewById(R.id.cl_control_manage).setVisibility(View.GONE);

            adapter.notifyDataSetChanged();
            removeMenuButton("取消");
            addMenuButton("选择", new SafeViewClickListener() {
                public void onClick_try(View view) throws Exception {
                    setManageMode(false);
                }
            });
            addMenuButton("添加", new SafeViewClickListener() {
                public void onClick_try(View view) throws Exception {

                    // Without SELECT_ID the add screen creates a new rule; only an OK result
                    // reloads this list.
                    Intent intent = new Intent(LDTDataDefaultActivity.this, LDTAddDataDefaultActivity.class);
                    intent.putExtra("TABLE_NAME", tableName);
                    addLauncher.launch(intent);
                }
            });
        } else {
            adapter.setSelectMode(true);
            findViewById(R.id.cl_control_manage).setVisibility(View.VISIBLE);

            adapter.notifyDataSetChanged();
            removeMenuButton("选择");
            removeMenuButton("添加");
            removeMenuButton("取消");
            addMenuButton("取消", new SafeViewClickListener() {
                public void onClick_try(View view) throws Exception {
                    setManageMode(true);
                }
            });
        }

    }

    private void initView() {

        // The delete bar lives in cl_control_manage, which is only visible in selection mode.
        this.findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteSelectedDefaults();
            }
        });

        this.listView = findViewById(R.id.data_default_recyclerView);
        adapter = new DataDefaultAdapter(this);
        // Clicking a row opens the same add screen in edit mode, passing the row's id so that
        // screen can find the rule.
        adapter.setClickListener(new DataDefaultAdapter.DataDefaultClickListener() {
            @Override
            public void onItemClick(View view, DataDefaultBean oldData) {
                String selectId = oldData.getId();
                Intent intent = new Intent(LDTDataDefaultActivity.this, LDTAddDataDefaultActivity.class);
                intent.putExtra("TABLE_NAME", tableName);
                intent.putExtra("SELECT_ID", selectId);
                addLauncher.launch(intent);
            }
        });

        this.listView.setAdapter(adapter);

        // The screen starts in browsing mode; this also adds the first menu buttons.
        setManageMode(true);
        this.listView.setOnItemLongClickListener(this.onItemLongClickListener);
    }

    /**
     * Asks for confirmation, then removes every selected rule from the layer definition, saves it
     * and reloads the list.
     */
    private void deleteSelectedDefaults() {
        Dialogs.getInstance();
        Dialogs.showChoiceMessage(this, AppSettings.getInstance().getBaseMapName(), "是否删除选择的自动填写项?", false, new Dialogs.SafeClickListener() {
            public void onClickListener_try(View v, Dialog dialog) {
                dialog.dismiss();
                int id = v.getId();
                // The dialog is dismissed first, so cancelling only closes it and changes nothing.
                if (id == com.calvira.R.id.dialog_cancel) {
                    return;
                }
                // Despite the names, listToRemain collects the selected auto-fill rows (the ones
                // to drop), while listToDelete collects every auto-fill row, selected or not.
                List<DataDefaultBean> listToDelete = new ArrayList<>();
                List<DataDefaultBean> listToRemain = new ArrayList<>();

                for (DataDefaultBean dataDefaultBean : adapter.getItems()) {
                    if (dataDefaultBean.isSelect()) {
                        // Area, length and coordinate rules are stored as separate settings, so
                        // they are cleared directly here rather than through the auto-fill list.
                        switch (dataDefaultBean.getDefaultType()) {
                            case 1:
                                // An empty FieldRule with -1 makes loadDefaultBeans skip the area
                                // row, since its name and key are empty.
                                featureLayer.getLayerDef().setAreaConfig(new FieldRule("", "", "", "", -1));
                                break;
                            case 2:
                                featureLayer.getLayerDef().setLengthConfig(new FieldRule("", "", "", "", -1));
                                break;
                            case 3: {
                                // Blanking only the x field name keeps the y and elevation rows
                                // that share this FormItem.
                                FormItem coordinateConfig = featureLayer.getLayerDef().getCoordinateConfig();
                                coordinateConfig.setCode("");
                                featureLayer.getLayerDef().setCoordinateConfig(coordinateConfig);
                                break;
                            }
                            case 4: {
                                FormItem coordinateConfig = featureLayer.getLayerDef().getCoordinateConfig();
                                coordinateConfig.setLabel("");
                                featureLayer.getLayerDef().setCoordinateConfig(coordinateConfig);
                                break;
                            }
                            case 5: {
                                FormItem coordinateConfig = featureLayer.getLayerDef().getCoordinateConfig();
                                coordinateConfig.setCategory("");
                                featureLayer.getLayerDef().setCoordinateConfig(coordinateConfig);
                                break;
                            }
                            // These are all the type codes loadDefaultBeans gives to auto-fill
                            // rows; any code added there must also be listed here and in the
                            // switch below.
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                                listToRemain.add(dataDefaultBean);

                                break;
                            // Rows of other types, such as -1, count as auto-fill rows only when
                            // they carry a config object.
                            default:
                                if (dataDefaultBean.getAutoFillFieldValueBean() != null) {
                                    listToRemain.add(dataDefaultBean);
                                };

                        }

                    }
                    // This switch runs for every row, not only selected ones, so listToDelete ends
                    // up with the complete auto-fill list.
                    switch (dataDefaultBean.getDefaultType()) {
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                            listToDelete.add(dataDefaultBean);
                            break;
                        default:
                            if (dataDefaultBean.getAutoFillFieldValueBean() != null) {
                                listToDelete.add(dataDefaultBean);
                            }

                    }

                }

                // The auto-fill list is only rebuilt when at least one auto-fill row was selected;
                // otherwise it is left untouched.
                if (listToRemain.size() > 0) {//图层自动填写确实有要素被选中
                    // Entries that produced no row are kept as they are.
                    List<FieldValueConfig> unlisted = new ArrayList<>(featureLayer.getLayerDef().getAutoFillFields());
                    for (DataDefaultBean deleteBean : listToDelete) {
                        unlisted.remove(deleteBean.getAutoFillFieldValueBean());
                    }
                    featureLayer.getLayerDef().getAutoFillFields().clear();

                    // Re-adds each auto-fill row that was not selected. Example: rows A (type 6,
                    // selected), B (type 16) and C (type 1, selected) give listToRemain [A] and
                    // listToDelete [A, B]; C already cleared the area rule above, and the list is
                    // rebuilt with only B.
                    for (DataDefaultBean deleteBean : listToDelete) {
                        boolean willAdd = true;
                        for (DataDefaultBean remainBean :listToRemain) {
                            // Rows are matched by id, so two rows with equal ids are treated as
                            // the same rule.
                            if (deleteBean.getId().equals(remainBean.getId())) {
                                willAdd = false;
                                break;
                            }
                        }
                        if (willAdd) {
                            featureLayer.getLayerDef().getAutoFillFields().add(deleteBean.getAutoFillFieldValueBean());
                        }
                    }
                    featureLayer.getLayerDef().getAutoFillFields().addAll(unlisted);
                }

                // Area, length, coordinate and auto-fill changes are all written together in one
                // save of the layer definition.
                featureLayer.getLayerDef().saveTableFile(FileUtils2.getAdvancedSettingsPath());
                // The list is rebuilt from the saved definition instead of being edited in place,
                // so it always matches what was stored.
                ServerConfig.dataDefaults.clear();
                loadDefaultBeans();
                // After deleting, the screen goes back to browsing mode, which also turns off
                // selection mode in the adapter.
                setManageMode(true);

            }
        });
    }


    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();
    }


}
