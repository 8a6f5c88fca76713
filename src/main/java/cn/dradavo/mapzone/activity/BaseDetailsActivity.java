/*
 * Backs a record detail screen for one row of one table, with the row's form supplied by a
 * subclass. The table name and primary key come from the launching intent, the primary-key column
 * comes from the table, and the row is loaded lazily from those. A popup menu sends each action to
 * a helper: photos, rule check, area/length fetch, coordinate fetch, automatic fill and tree
 * height measurement. The static helpers share one flow: read row 0 of the table from the form,
 * show a confirmation dialog, save, then call fillFieldValues to refresh only the affected cells.
 * The cached row and MZGUID live for the activity's lifetime.
 */
package cn.dradavo.mapzone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.config.DetailsMenuOptions;
import cn.dradavo.mapzone.view.ListAdapterPopup;

import com.draderio.mapzone.mzform.view.UniFormView;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.calvira.dradavo.treeheight.activity.SGMeasureActivity;

import app.action.ActionProvider;
import app.action.ActionRegistry;
import app.adapter.FieldDiffAdapter;
import app.backup2.GeoLocationFiller;
import app.backup2.MapToolUtils;
import app.backup2.ScanCodeHandler;
import app.dialog.Dialogs;
import app.dialog3.PanelHost;
import app.dialog3.PanelManager;
import app.geo.CheckRule;
import app.geo.DataCheckLogic;
import app.ranking.FieldRule;
import app.ranking.FieldValueConfig;
import app.ranking.FormItem;

import autofill.AutoFillCalc;
import autofill.AutoFillFixed;
import autofill.ZoneAttributeFiller;

import app.form.OnFieldChangeListener;

import constants.AppConstants;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableConfig;
import data.TableInfo;
import data.TableQuery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import sketch.SketchUtils;

import task.ProgressTask;
import task.TaskCallback;

/**
 * Subclasses provide the form through getFormView. The tableName, primaryName and primaryKey
 * fields together form the key clauses used for queries and checks, so all three must be set
 * before any menu action runs.
 */
@SuppressWarnings({"FieldCanBeLocal", "ConstantConditions"})
public abstract class BaseDetailsActivity extends MzTitleBarActivity {


    // Set from the "tableName" extra and again by loadTableInfo; getTableInfo returns null while
    // it is empty.
    protected String tableName;

    // Raw key value of the shown record; it is quoted through escapeQuotes whenever it goes into a
    // clause.
    protected String primaryKey;

    // Starts as the table's getPkName and is replaced by the "PRIMARY_NAME" extra only when that
    // extra is non-empty.
    protected String primaryName;

    // Read from the "isShowZoomOut" extra and false when that extra is absent.
    protected boolean showZoomOut;

    // Assigned only when the "checkRule" extra is a CheckRule instance; otherwise it keeps its
    // previous value, which is null on a fresh activity.
    protected CheckRule checkRule;

    // Filled by the first successful query in loadCurrentRecord; a query with no rows leaves it
    // null, so the next call queries again.
    private DataRow cachedRecord;

    // MZGUID of the current record, cached by getGuid once a non-empty value has been read.
    private String guid;

    // The static helpers launched from the menu read row 0 of tableName from this form, so it must
    // already hold the current record.
    public abstract UniFormView getFormView();

    // When DataCheckLogic has rules for the table, shows the check result limited by whereClause,
    // passing the same table name as the companion table and forwarding buttonSource. Otherwise a
    // titled message says the table has no rules.
    public static void runRuleCheck(Activity context, String tableName, String whereClause, int buttonSource) {
        DataCheckLogic checkLogic = DataCheckLogic.getInstance();
        if (checkLogic.hasRules(tableName)) {
            final String companionTableName = tableName;
            checkLogic.showCheckResult(context, tableName, whereClause, companionTableName, null, buttonSource);
        } else {
            Dialogs.getInstance().showTitledText(context, AppConstants.appName, "当前表无质检规则！");
        }
    }

    // Same as runRuleCheck with buttonSource fixed at 0.
    public static void runDefaultRuleCheck(Activity context, String tableName, String whereClause) {
        runRuleCheck(context, tableName, whereClause, 0);
    }


    // Builds a table-qualified equality: tableName "T", primaryName "ID" and primaryKey "a'b" give
    // T.ID='a''b'. The data check menu item passes this so the check covers only this record.
    public String getTableKeyClause() {
        return tableName + "." + primaryName + "='" + escapeQuotes(primaryKey) + "'";
    }

    // Compares area/length values computed from the feature's geometry with those stored in the
    // form row, and asks before overwriting. It stops with a message when all attributes are
    // locked or when neither area nor length is enabled.
    public static void showAreaLengthConfirm(final UniFormView formView, final String tableName) {
        Context context = formView.getContext();
        DataRow values = formView.getForm().getCell(tableName, 0);
        TableQuery table = DataManager.getInstance().getTableByName(tableName);
        TableInfo tableInfo = table.getLayerDef();
        // 判断图层是否锁定
        String isLockSystem = tableInfo.getLockStatus();
        // 所有的属性都锁定则跳出提示
        boolean isAllLock = (!TextUtils.isEmpty(isLockSystem) && isLockSystem.equals("1"));
        if (isAllLock) {
            Dialogs.getInstance().showAppMessage(context, "属性已锁定，无法获取面积/长度值!");
            return;
        }

        // Both configs are read unconditionally, so at least one of them must be enabled for the
        // lines after this to run.
        FieldRule areaConfig = tableInfo.getAreaConfig();
        FieldRule lengthConfig = tableInfo.getLengthConfig();
        boolean enable = areaConfig.isComplete() || lengthConfig.isComplete();
        if (!enable) {
            Dialogs.getInstance().showAppMessage(context, "请在高级设置中配置面积或长度！");
            return;
        }
        // From the reads below, the array holds 0 = length field, 1 = length unit, 2 = new length,
        // 3 = area field, 4 = area unit, 5 = new area. The same array is later written back by
        // setLabelFields when the user confirms.
        final String[] newValues = SketchUtils.buildLabelArray(table, values);
        String areaCaption = newValues[3];
        String lengthCaption = newValues[0];
        String areaUnit = newValues[4];
        String lengthUnit = newValues[1];
        // An old value is read only when a field is configured; an empty caption yields "" and no
        // line is built for it.
        String areaOldVal = TextUtils.isEmpty(areaCaption) ? "" : values.getValue(areaCaption);
        String lengthOldVal = TextUtils.isEmpty(lengthCaption) ? "" : values.getValue(lengthCaption);
        List<String> msgAry = new ArrayList<>();
        // Example: caption "A", unit "u", no old value and new value "1.5" give
        // "A(u):原值(0),新值(1.5)". With old value "1.2" the comma is followed by a newline, so the
        // item shows two lines.
        if (!TextUtils.isEmpty(newValues[3])) {
            StringBuilder msg = new StringBuilder();
            msg.append(tableInfo.getField(areaCaption).aliasName + "(" + areaUnit + "):");
            if (TextUtils.isEmpty(areaOldVal)) {
                msg.append("原值(0)" + ",");
            } else {
                msg.append("原值(" + areaOldVal + ")" + ",\n");
            }
            msg.append("新值(" + newValues[5] + ")");
            msgAry.add(msg.toString());

        }
        if (!TextUtils.isEmpty(newValues[0])) {
            StringBuilder msg = new StringBuilder();
            msg.append(tableInfo.getField(lengthCaption).aliasName + "(" + lengthUnit + "):");
            if (TextUtils.isEmpty(lengthOldVal)) {
                msg.append("原值(0)" + ",");
            } else {
                msg.append("原值(" + lengthOldVal + ")" + ",\n");
            }
            msg.append("新值(" + newValues[2] + ")");
            msgAry.add(msg.toString());

        }
        // The closing question is always appended, so the dialog has at least one line even when
        // neither field produced a message.
        msgAry.add("是否保存？");
        String[] msgs = msgAry.toArray(new String[msgAry.size()]);
        showAreaConfirmDialog(formView, tableName, newValues, msgs);
    }

    // Shows the prepared lines in a list. On the sure button it re-reads row 0 at click time,
    // writes the computed values into it, saves, and refreshes the area and length cells. Any
    // other button only closes the dialog.
    private static void showAreaConfirmDialog(final UniFormView formView, final String tableName,
                                              final String[] newValues, String[] msgAry) {
        Context context = formView.getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_content_listview, null);
        ListView listView = rootView.findViewById(R.id.listview_dialog_content);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.dialog_tv_item, msgAry));
        Dialogs.getInstance().showViewWithDefaultButtons(
                context,
                rootView,
                "获取小班图形面积/长度", new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        // Dismissing before the id check means every button closes the dialog,
                        // while only the sure button writes data.
                        dialog.dismiss();
                        if (v.getId() == R.id.dialog_sure) {
                            DataRow values = formView.getForm().getCell(tableName, 0);
                            SketchUtils.setLabelFields(values, newValues);
                            values.save();
                            fillFieldValues(formView, tableName, "获取面积");
                        }
                    }
                });
    }

    // Returns null when tableName is empty. getOrFindTable can also return null, so callers test
    // the result.
    private TableQuery getTableInfo() {
        if (!TextUtils.isEmpty(tableName)) {
            return DataManager.getInstance().getOrFindTable(tableName);
        }
        return null;
    }

    // Returns false when there are no extras or when the table name or key is empty; in that case
    // primaryName is not resolved here.
    private boolean readIntentExtras() {
        Intent callIntent = getIntent();

        Bundle bundle = callIntent.getExtras();
        if (bundle == null) {
            return false;
        }
        tableName = bundle.getString("tableName");
        primaryKey = bundle.getString("PRIMARY_KEY");
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(primaryKey)) {
            return false;
        }
        // Runs before "PRIMARY_NAME" is read, so an explicit extra overrides the table's own key
        // column.
        loadTableInfo(tableName);
        String tmpKey = bundle.getString("PRIMARY_NAME");
        if (!TextUtils.isEmpty(tmpKey)) {
            primaryName = tmpKey;
        }

        return true;
    }

    // Sets the table name; when the table cannot be found, primaryName keeps whatever value it
    // already had.
    private void loadTableInfo(String tableName1) {
        this.tableName = tableName1;
        TableQuery table = DataManager.getInstance().getOrFindTable(tableName1);
        if (table != null) {
            primaryName = table.getPkName();

        }
    }

    // Lists the current values of the configured code, label and category coordinate fields as
    // "caption：value", skipping any field whose name is empty or that the table lacks. It runs
    // after the GPS fetch has written them, and its listener closes the dialog and refreshes those
    // three cells.
    private static void showCoordinateDialog(final UniFormView formView, final String tableName, String tableKeyClause) {
        Context context = formView.getContext();
        DataRow values = formView.getForm().getCell(tableName, 0);
        TableInfo tableInfo = DataManager.getInstance().getTableByName(tableName).getLayerDef();

        FormItem coordinateConfig = tableInfo.getCoordinateConfig();
        String codeCaption = coordinateConfig.getCode();
        String labelCaption = coordinateConfig.getLabel();
        String categoryCaption = coordinateConfig.getCategory();
        List<String> msgAry = new ArrayList<>();
        if (!TextUtils.isEmpty(codeCaption) && tableInfo.getField(codeCaption) != null) {
            StringBuilder msg = new StringBuilder();
            msg.append(tableInfo.getField(codeCaption).aliasName + "：");
            msg.append(values.getValue(codeCaption));
            msgAry.add(msg.toString());
        }
        if (!TextUtils.isEmpty(labelCaption) && tableInfo.getField(labelCaption) != null) {
            StringBuilder msg = new StringBuilder();
            msg.append(tableInfo.getField(labelCaption).aliasName + "：");
            msg.append(values.getValue(labelCaption));
            msgAry.add(msg.toString());
        }
        if (!TextUtils.isEmpty(categoryCaption) && tableInfo.getField(categoryCaption) != null) {
            StringBuilder msg = new StringBuilder();
            msg.append(tableInfo.getField(categoryCaption).aliasName + "：");
            msg.append(values.getValue(categoryCaption));
            msgAry.add(msg.toString());
        }
        String[] msgs = msgAry.toArray(new String[msgAry.size()]);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_content_listview, null);
        ListView listView = rootView.findViewById(R.id.listview_dialog_content);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.dialog_tv_item, msgs));
        Dialogs.getInstance().showViewWithListener(context, "获取坐标值", true, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View v, Dialog dialog) {
                dialog.dismiss();
                fillFieldValues(formView, tableName, "获取坐标");
            }
        }, rootView);
    }

    // Lets the user choose which auto-filled fields to keep. The form row has already been changed
    // in place, so cancel restores it from the oldValues snapshot and reloads cells without
    // saving. Sure copies only the selected fields from newValues into the snapshot, replaces the
    // row's JSON with it, saves and refreshes.
    private static void showAutoFillDialog(final UniFormView formView, final String tableName,
                                           final List<FieldValueConfig> fieldConfigs, final DataRow oldValues, final DataRow newValues) {
        Context context = formView.getContext();
        final DataRow values = formView.getForm().getCell(tableName, 0);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_detail_auto_fill_fields_listview, null);
        ListView listView = rootView.findViewById(R.id.listview_dialog_content);
        final FieldDiffAdapter adapter = new FieldDiffAdapter(context, fieldConfigs);
        adapter.setCompareData(oldValues, newValues);
        adapter.selectAll();
        listView.setAdapter(adapter);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(rootView);
        dialogBuilder.setTitle("重新获取了可自动获取属性的字段，请选择要更新的字段项");
        // Empty labels with null listeners keep the platform dialog from adding buttons of its
        // own; the layout's dialog_sure and dialog_cancel views carry the actions instead.
        dialogBuilder.setPositiveButton("", null);
        dialogBuilder.setNegativeButton("", null);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        rootView.findViewById(R.id.dialog_cancel).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // The row is reset through its JSON rather than reassigned, because the form still
                // holds this same row object.
                values.setJson(oldValues.getJson());
                formView.reloadCells();
                dialog.dismiss();
            }
        });
        rootView.findViewById(R.id.dialog_sure).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Unselected fields keep their snapshot values, because only the selected names
                // are overwritten in oldValues before it replaces the row.
                List<FieldValueConfig> includeFieldConfigs = adapter.getCheckedItems();
                for (FieldValueConfig fieldConfig : includeFieldConfigs) {
                    String fieldName = fieldConfig.getName();
                    oldValues.setValue(fieldName, newValues.getValue(fieldName));
                }
                values.setJson(oldValues.getJson());

                values.save();
                Dialogs.getInstance().showAppMessage(formView.getContext(), "可自动获取属性的字段值更新成功！");
                fillFieldValues(formView, tableName, "自动填写");
                dialog.dismiss();
            }
        });

    }

    // Runs all configured automatic fills on the form row under a progress display, then opens the
    // selection dialog comparing the result with the pre-fill snapshot. It stops early when all
    // attributes are locked or when no auto-fill fields are configured.
    public static void autoFill(UniFormView formView, final String tableName) {
        final Context context = formView.getContext();
        final DataRow values = formView.getForm().getCell(tableName, 0);
        final TableQuery table = DataManager.getInstance().getTableByName(tableName);
        TableConfig tableInfo = table.getLayerDef();
        // 判断图层是否锁定
        String isLockSystem = tableInfo.getLockStatus();
        // 所有的属性都锁定则跳出提示
        boolean isAllLock = (!TextUtils.isEmpty(isLockSystem) && isLockSystem.equals("1"));
        if (isAllLock) {
            Dialogs.getInstance().showAppMessage(context, "属性已锁定，无法获取自动填写属性值!");
            return;
        }
        final List<FieldValueConfig> fieldConfigs = tableInfo.getAutoFillFields();
        if (fieldConfigs == null || fieldConfigs.size() <= 0) {
            Dialogs.getInstance().showAppMessage(context, "请在高级设置中配置属性自动填写！");
            return;
        }
        // The snapshot must be taken before the task runs, because every filler writes into values
        // itself and the pre-fill state would otherwise be lost.
        final DataRow oldValues = new DataRow(tableName);
        oldValues.copyFrom(values);

        new ProgressTask(context, R.string.load_data, false, new TaskCallback() {
            @Override
            public Object doingOperate() {
                MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
                List<DataRow> dataRows = new ArrayList<>();
                // The list holds the form's own row, so all the fillers below change that same
                // instance in sequence.
                dataRows.add(values);
                // 先获取一下坐标
                GeoLocationFiller geoFiller = new GeoLocationFiller(mapControl);
                geoFiller.onFeatureSelected(values);
                ZoneAttributeFiller zoneFiller = new ZoneAttributeFiller();
                // The mode value is passed through unchanged; each filler receives the same table,
                // map control and one-row list.
                zoneFiller.setMode(0);
                zoneFiller.fillZoneValues(mapControl, table, dataRows);


                AutoFillFixed fFiller = new AutoFillFixed();
                fFiller.setAutoFillMode(0);
                fFiller.applyAutoFill(mapControl, table, dataRows);

                AutoFillCalc cFiller = new AutoFillCalc();
                cFiller.setAutoFillMode(0);
                cFiller.runComputedFill(mapControl, table, dataRows);

                // This is values itself, so the "new" side of the dialog is the filled form row
                // and the "old" side is the snapshot.
                return dataRows.get(0);

            }

            @Override
            public boolean resultOperate(Context context, Object extra) {
                DataRow fieldValues = (DataRow) extra;
                // A null result shows no dialog, and the row keeps whatever the fillers wrote.
                if (fieldValues != null) {
                    showAutoFillDialog(formView, tableName, fieldConfigs, oldValues, fieldValues);
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) {

            }

        }).execute();

    }

    // Asks MapToolUtils to check GPS and fetch a position for the row, keyed by its MZGUID field.
    // When the listener reports true, the coordinate summary dialog opens. convertValue returns
    // null.
    public static void fetchCoordinate(final UniFormView formView, final String tableName,
                                       final String whereClause) {
        Context context = formView.getContext();
        DataRow values = formView.getForm().getCell(tableName, 0);
        OnFieldChangeListener listener = new OnFieldChangeListener() {
            @Override
            public boolean onResult(DataRow map, boolean v) {
                if (v) {
                    showCoordinateDialog(formView, tableName, whereClause);
                }
                return false;
            }
            @Override
            public String convertValue(String newValue) {
                return null;
            }
        };
        String[] guidField = new String[]{"MZGUID"};
        MapToolUtils.checkGpsThenOpen((Activity) context, values, guidField, listener);
    }

    // With no form listener it reloads every cell. Otherwise it re-adds only the cells touched by
    // fillType, which must equal one of the three literals its callers pass; any other value
    // refreshes nothing.
    public static void fillFieldValues(UniFormView formView, String tableName, String fillType) {
        if (formView.getFormViewListener() == null) {
            formView.reloadCells();
            return;
        }
        TableQuery tableInfo = DataManager.getInstance().getTableByName(tableName);
        TableConfig layerDef = tableInfo.getLayerDef();
        switch (fillType) {
            case "获取面积":
                // 获取面积长度
                FieldRule areaConfig = layerDef.getAreaConfig();
                FieldRule lengthConfig = layerDef.getLengthConfig();
                // The field to refresh comes from each rule's getTableName, used here as the cell
                // name for addCellWithValue.
                String areaName = areaConfig.getTableName();
                String lengthName = lengthConfig.getTableName();
                formView.addCellWithValue(tableName, areaName, 0);
                formView.addCellWithValue(tableName, lengthName, 0);
                break;
            case "获取坐标":
                FormItem coordinationConfig = layerDef.getCoordinateConfig();
                String coordCode = coordinationConfig.getCode();
                String coordLabel = coordinationConfig.getLabel();
                String coordCategory = coordinationConfig.getCategory();
                formView.addCellWithValue(tableName, coordCode, 0);
                formView.addCellWithValue(tableName, coordLabel, 0);
                formView.addCellWithValue(tableName, coordCategory, 0);
                break;
            case "自动填写":
                List<FieldValueConfig> fieldConfigs = layerDef.getAutoFillFields();
                // Every configured auto-fill field is refreshed, not only those the user selected,
                // since selection is not passed in.
                for (FieldValueConfig config : fieldConfigs) {
                    formView.addCellWithValue(tableName, config.getName(), 0);
                }
                break;
        }
    }

    // Reads the optional display flag and check rule from the intent; it always returns true.
    protected boolean loadIntentFlags() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        showZoomOut = extras.getBoolean("isShowZoomOut", false);
        Serializable serialExtra = extras.getSerializable("checkRule");
        // instanceof already rejects null, so the cast runs only for a real CheckRule.
        if (serialExtra != null && (serialExtra instanceof CheckRule)) {
            checkRule = (CheckRule) serialExtra;
        }
        return true;
    }

    // Queries all columns with the unqualified key clause and caches the first row; it returns
    // null when the table or the row is not found.
    public DataRow loadCurrentRecord() {
        if (cachedRecord == null) {
            TableQuery table = DataManager.getInstance().getTableByName(tableName);
            if (table != null) {
                RowSet rs = table.getDataLayer().query(tableName, "*", getPrimaryKeyClause(), "", "");
                if (rs != null && rs.getRowCount() > 0) {
                    cachedRecord = rs.getRow(0);
                }
            }
        }
        return cachedRecord;
    }

    // Unqualified form of the key test: primaryName "ID" and primaryKey "a'b" give ID='a''b'. It
    // is used for the row query and the coordinate fetch.
    public String getPrimaryKeyClause() {
        return primaryName + "='" + escapeQuotes(primaryKey) + "'";
    }

    // 转义单引号，防止主键值破坏查询条件
    private static String escapeQuotes(String value) {
        // Doubling each quote keeps the value inside its quotes: "O'Neil" becomes "O''Neil". Null
        // passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    // Returns false when the table cannot be resolved. Otherwise the lock status is parsed with
    // Integer.valueOf and must equal 1.
    protected boolean isAttributeLocked() {
        TableQuery table = getTableInfo();
        if (table == null) {
            return false;
        }
        String lockStatus = table.getLayerDef().getLockStatus();
        return !TextUtils.isEmpty(lockStatus) && Integer.valueOf(lockStatus) == 1;
    }

    // Uses the layer name from ScanCodeHandler. When lock is true it appends a red "locked" note
    // rendered through Html.fromHtml; it does nothing if the table is unknown.
    public void updateTitle(boolean lock) {
        TableQuery table = getTableInfo();
        if (table == null)
            return;
        String name = ScanCodeHandler.getLayerName(table);
        if (lock) {
            setTitle(Html.fromHtml(name + "<font color='red'>(属性已锁定)</font>"));
        } else {
            setTitle(name);
        }
    }

    // Dispatches on the clicked label text, so the labels passed in must match the case strings
    // exactly. Each known label records the action name and runs its work inside a SafeRunnable
    // bound to this activity.
    protected void showMoreMenu(View v, ArrayList<Integer> iconIds,
                                ArrayList<String> labels) {
        new ListAdapterPopup(this, v, iconIds, labels, false,
                new SafeItemClickListener() {
                    @Override
                    public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                        Object item = parent.getItemAtPosition(position);
                        String title = (String) item;
                        switch (title) {
                            case "拍照":
                                setActionInfo("拍照");
                                new SafeRunnable(BaseDetailsActivity.this) {
                                    @Override
                                    public void run_try(Context context0) {
                                        takePhoto();
                                    }
                                };
                                break;
                            case "数据检查":
                                setActionInfo("数据检查");
                                new SafeRunnable(BaseDetailsActivity.this) {
                                    @Override
                                    public void run_try(Context context1) {
                                        String whereClause = getTableKeyClause();
                                        BaseDetailsActivity.runDefaultRuleCheck(BaseDetailsActivity.this, tableName, whereClause);
                                    }
                                };
                                break;
                            case "自动填写":
                                setActionInfo("自动填写");
                                new SafeRunnable(BaseDetailsActivity.this) {
                                    @Override
                                    public void run_try(Context context0) {
                                        autoFill(getFormView(), tableName);
                                    }
                                };
                                break;
                            case "获取面积":
                                setActionInfo("获取面积");
                                new SafeRunnable(BaseDetailsActivity.this) {
                                    @Override
                                    public void run_try(Context context0) {
                                        showAreaLengthConfirm(getFormView(), tableName);
                                    }
                                };
                                break;
                            case "获取坐标":
                                setActionInfo("获取坐标");
                                new SafeRunnable(BaseDetailsActivity.this) {
                                    @Override
                                    public void run_try(Context context0) {
                                        fetchCoordinate(getFormView(), tableName, getPrimaryKeyClause());
                                    }
                                };
                                break;
                            case "浏览照片":
                                setActionInfo("浏览照片");
                                new SafeRunnable(BaseDetailsActivity.this) {
                                    @Override
                                    public void run_try(Context context0) {
                                        browsePhotos();
                                    }
                                };
                                break;
                            case "树高测量":
                                setActionInfo("树高测量");
                                new SafeRunnable(BaseDetailsActivity.this) {
                                    @Override
                                    public void run_try(Context context1) {
                                        startActivity(SGMeasureActivity.class);
                                    }

                                };
                                break;
                            default:
                                // Unknown labels go first to the configured DetailsMenuOptions,
                                // when one is set, and then always to handleMenuOption, so both
                                // can act on the same click.
                                DetailsMenuOptions menuOption = APPConfiguration.DetailSettings.detailsMenuOptions;
                                if (menuOption != null) {
                                    menuOption.doMenusOption(context, title, view, position);
                                }
                                handleMenuOption(title);
                                break;
                        }
                    }

                });

    }

    // Hands the label to the ActionProvider registered for this table, if there is one; subclasses
    // can override this to handle extra labels.
    protected void handleMenuOption(String menuTitle) {
        ActionProvider webAction = ActionRegistry.getInstance().findAction(tableName);
        if (webAction != null) {
            webAction.launchAction(context, tableName, menuTitle);
        }
    }

    // 拍照
    public void takePhoto() {
        // A photo is linked to the record by MZGUID, so none is taken without it. The message
        // tells a table lacking that column apart from a record whose value is empty; an
        // unresolved table falls into the empty-value message.
        String guid = getGuid();
        if (TextUtils.isEmpty(guid)) {
            TableQuery table = DataManager.getInstance().getTableByName(tableName);
            if (table != null && table.findField("MZGUID") == null) {
                Dialogs.getInstance().showAppMessage(context, "当前表没有MZGUID 字段");
            } else {
                Dialogs.getInstance().showAppMessage(context, "当前记录 MZGUID 的值为空");
            }
            return;
        }
        DataRow values = loadCurrentRecord();
        MapToolUtils.takePhotoWithPermission(this, guid, tableName, values);
    }

    // Caches only a non-empty value, so an empty MZGUID is read again on each call from the cached
    // row.
    public String getGuid() {
        if (TextUtils.isEmpty(guid)) {
            DataRow values = loadCurrentRecord();
            if (values != null) {
                guid = values.getValue("MZGUID");
            }
        }
        return guid;
    }

    // Uses the same MZGUID requirement and messages as takePhoto before opening the photo grid for
    // this record.
    public void browsePhotos() {
        String guid = getGuid();
        if (TextUtils.isEmpty(guid)) {
            TableQuery table = DataManager.getInstance().getTableByName(tableName);
            if (table != null && table.findField("MZGUID") == null) {
                Dialogs.getInstance().showAppMessage(context, "当前表没有MZGUID 字段");
            } else {
                Dialogs.getInstance().showAppMessage(context, "当前记录 MZGUID 的值为空");
            }
            return;
        }
        MapToolUtils.openPhotoGridForRecord(this, tableName, guid);
    }

    // An open panel gets the back key first, and a successful close consumes it. Otherwise the
    // activity sets result code 113 with the table name and returns false, so normal back handling
    // continues.
    @Override
    protected boolean keycodeBack() {
        PanelHost current = PanelManager.getCurrent();
        if (current != null) {
            boolean close = current.close();
            if (close)
                return true;
        }
        // 返回Key
        Intent intent = new Intent();
        intent.putExtra("RESULT_TABLE_NAME", tableName);
        setResult(113, intent);
        return false;
    }

    // Pan mode is set before the window is built. The key fields are read before the superclass
    // setup runs, so they are already filled by then, and the optional flags are read last.
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.readIntentExtras();
        super.onCreate_try(savedInstanceState);
        PanelManager.releaseCurrent();
        this.loadIntentFlags();
    }
}
