/*
 * Shows the full-screen attribute form for one record of a table, the tool buttons around it, and
 * the child tables linked to it. onCreate_try builds the form through UniFormHelper, then
 * initMenuButtons adds the menu buttons and, when the layer's child-table mode allows it, buttons
 * that open child tables. A click on a child table goes through openChildTable, which resolves the
 * join to the main table, reads the join values from the current row and swaps a child fragment
 * into the sidebar container. Cell edits are forwarded to the table's FormHandler through
 * formViewListener. formHelper must be built by initFormView before menus, queries or the
 * child-table flow run.
 */
package cn.dradavo.mapzone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.action.ActionProvider;
import app.action.ActionRegistry;

import app.adapter.ToolItemAdapter;

import autofill.AutoFillCalc;
import autofill.AutoFillFixed;

import app.backup2.ConfigHolder;
import app.backup2.ScanCodeHandler;

import org.greenrobot.eventbus.EventBus;

import app.sync.FormHandler;
import app.sync.ValueChangeCallback;

import app.cell.DataCell;
import app.cell.NamedCell;
import app.cell.SheetCell;

import app.geo.CheckRule;

import listen.ChildTableListen;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.DetailsMenusBean;
import cn.dradavo.mapzone.bean.ParentTableBean;
import cn.dradavo.mapzone.bean.UniFormHelper;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.config.DetailsMenuOptions;

import com.draderio.mapzone.mzform.view.ScrollFormView;
import com.draderio.mapzone.mzform.view.UniFormView;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.calvira.dradavo.treeheight.activity.SGMeasureActivity;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableJoin;
import data.TableQuery;

import app.dialog.Dialogs;

import codec.GeometryEncoder;

import app.panel.FloatingFragment;

import app.form.FormChangeArg;

import app.fragment.SidebarChildListFragment2;
import app.fragment.SidebarFormFragment2;

import app.geometry.Geometry2;
import app.geometry.PointGeometry;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import menu.MenuItem2;

import org.json.JSONObject;

import app.dialog3.PanelManager;

import config.ConfigProvider;

import app.fieldcheck.ComponentRegistry;

import sketch.SketchUtils;

import app.util.ActivityHelper;
import app.util.Logger;

import app.checkrule.widget.RecordActionListener;

/**
 * 表单详情
 */
public class DetailsActivity extends BaseDetailsActivity {

    /**
     * Created only in initFormView; it stays null when the table is missing or has no fields, and
     * then initMenuButtons, refreshForm and onNewIntent_try all return without doing anything.
     */
    private UniFormHelper formHelper;
    /**
     * Assigned only in initMenuButtons when the form is editable, so it stays null for read-only
     * forms; the child buttons and the popup adapter both read it.
     */
    private ArrayList<TableQuery> childTables;

    /**
     * Handler looked up by the main table's code; null when none is registered, so every listener
     * callback checks it before use.
     */
    private FormHandler formCellValueListener;
    /**
     * Kept in a field so openChildTable can dismiss the popup once a child table has been picked.
     */
    private PopupWindow popupWindow;
    /**
     * Auto-fill handlers for a newly created child record, both created with mode 0 in
     * onCreate_try; openChildTable applies the fixed fill before the computed fill.
     */
    private AutoFillFixed recordInitHandler;
    private AutoFillCalc recordAddHandler;
    /**
     * Stays true until the end of the first onResume_try, so the first resume does not reload the
     * form that onCreate_try has just built.
     */
    public boolean firstLoad = true;

    public boolean isLocked = false;


    protected UniFormView formView;
    private LinearLayout sidebarLayout;

    /**
     * Builds a square popup of 240 dp and centres it under the anchor: with density 2 the popup is
     * 480 px, and a 120 px anchor gives xOffset -(480-120)/2 = -180. The transparent background
     * together with outside touch lets a tap outside the popup close it.
     */
    private void showChildPopup(View anchorView) {
        Logger.log("");
        Context context = anchorView.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        View view = buildChildListView(context);
        int popupWidth = (int) (240 * density);
        int xOffset = -(popupWidth - anchorView.getWidth()) / 2;
        popupWindow = new PopupWindow(view, popupWidth, popupWidth, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(anchorView, xOffset, 0);
    }

    /**
     * 构建子表列表
     */
    private View buildChildListView(Context context) {
        Logger.log("");
        // Inflated without a parent, so the popup's own width and height set the size, not layout
        // params from a container.
        View childView = LayoutInflater.from(context).inflate(R.layout.popup_tool_layout_sidebar_child, null, false);
        ListView listView = childView.findViewById(R.id.gl_tool_sidebar_listview);
        listView.setAdapter(new ToolItemAdapter(context, childTables));
        listView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // Adapter items are the TableQuery entries of childTables, so the cast matches the
                // list passed to ToolItemAdapter.
                TableQuery childTable = (TableQuery) parent.getAdapter().getItem(position);
                openChildTable(childTable);
            }
        });
        return childView;
    }

    public void refreshForm() {
        if (formHelper != null) {
            formHelper.refreshFormView();
        }
    }

    /**
     * The relation key is the main table code and the child table code joined by "-". The join's
     * left values are read from the current form row; when they are empty, the method shows a
     * message and returns before any existing child fragments are removed.
     */
    public void openChildTable(TableQuery childTable) {
        String whereStr = "";
        Logger.log("");
        TableQuery mainTable = DataManager.getInstance().getOrFindTable(tableName);
        TableJoin join = DataManager.getInstance().getRelation(mainTable.getTableCode() + "-" + childTable.getTableCode());

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // Comma-joined values of the join's left fields taken from the current row; they are
        // matched by position to the child's right fields further down.
        String primaryKeyValue = join.getLeftValues(formHelper.getDataRow());
        if (TextUtils.isEmpty(primaryKeyValue)) {
            Dialogs.getInstance().showInfo(this, getResources().getString(R.string.app_name), "主子表关联字段[" + join.getLeftFields() + "]的值为空,无法打开子表");
            return;
        }

        List gSArr = new ArrayList();
        // 每次显示子表记录，一定要把原来的子表fragment从管理器清除
        androidx.fragment.app.Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
        androidx.fragment.app.Fragment mainFragment2 = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);
        if (mainFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mainFragment).commitAllowingStateLoss();
        }
        if (mainFragment2 != null) {
            getSupportFragmentManager().beginTransaction().remove(mainFragment2).commitAllowingStateLoss();
        }

        gSArr.clear();
        PanelManager.close();

        // Label "0" shows a single child record and creates one if none exists; label "1" shows a
        // list of child records. For any other label the old fragments have already been removed
        // and nothing new is shown.
        if (join.getLabel().equals("0")) {
            // 子表无记录时创建一条子表记录，然后显示子表记录fragment
            String[] rights = join.getRightFields().split(",");
            String[] lefts = primaryKeyValue.split(",", -1);
            // Pairs each right field with the left value in the same position and joins the pairs
            // with " and ": rights "XB,LB" with values "01,O'K" give XB='01' and LB='O''K'.
            for (int i = 0; i < rights.length; i++) {
                // 值中的单引号需转义
                String leftValue = lefts[i].replace("'", "''");
                if (i == rights.length - 1) {
                    whereStr += rights[i] + "='" + leftValue + "'";
                } else {
                    whereStr += rights[i] + "='" + leftValue + "' and ";
                }
            }
            RowSet sheets = childTable.queryRows("*", whereStr);
            if (sheets == null || sheets.getRowCount() == 0) {
                // The new child row gets a random mzguid only if the child table has that field.
                // The link fields receive the raw values, because here they are stored as data and
                // not placed inside a where string.
                DataRow dr = new DataRow(childTable.getTableName());
                if (childTable.findField("mzguid") != null) {
                    dr.setValue("mzguid", UUID.randomUUID().toString());
                }
                for (int i = 0; i < rights.length; i++) {
                    dr.setValue(rights[i], lefts[i]);
                }
                // Configured default values are applied before auto-fill runs, so the auto-fill
                // steps can overwrite them.
                ConfigProvider config = ConfigHolder.getInstance().getConfig();
                if (config != null) {
                    config.initRecord(dr);
                }

                List<DataRow> rows = new ArrayList<>();
                rows.add(dr);
                MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
                recordInitHandler.applyAutoFill(mapControl, childTable, rows);
                recordAddHandler.runComputedFill(mapControl, childTable, rows);
                // The row is saved before the form fragment is built, so the fragment finds the
                // record when it queries with the same key.
                rows.get(0).save();
            }
            androidx.fragment.app.FragmentTransaction t = getSupportFragmentManager().beginTransaction();

            // createViewFragment takes the key value before the right fields, while
            // createEditFragment takes them in the opposite order; keep this order when editing
            // either call.
            SidebarFormFragment2 formFragment = createViewFragment(tableName, childTable.getTableName(), primaryKeyValue, join.getRightFields(), R.id.fl_layout_sidebar_form);
            t.replace(R.id.fl_layout_sidebar_form, formFragment).commit();
        } else if (join.getLabel().equals("1")) {
            //创建子表Fragment
            PanelManager.close();
            SidebarChildListFragment2 mFormFragment = createEditFragment(tableName, childTable.getTableName(), join.getRightFields(), primaryKeyValue, R.id.fl_layout_sidebar_form);
            // The child list takes the read-only state of the main form, so a read-only parent
            // cannot be used to edit its children.
            mFormFragment.setReadOnly(this.formView.isReadOnly());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout_sidebar_form, mFormFragment).commit();
        }
    }

    /**
     * Dispatches on the button's visible text, so these labels must match the strings added in
     * buildMenuButtons. Any other label goes to the configured DetailsMenuOptions together with
     * the view and its index.
     */
    protected void handleMenuAction(String buttonText, View view, int index) {
        switch (buttonText) {
            case "获取坐标":
                BaseDetailsActivity.fetchCoordinate(getFormView(), tableName, getPrimaryKeyClause());
                break;
            case "获取面积":
                BaseDetailsActivity.showAreaLengthConfirm(getFormView(), tableName);
                break;
            case "拍照":
                takePhoto();
                break;
            case "浏览照片":
                browsePhotos();
                break;
            case "数据检查":
                String queryFilter = getPrimaryKeyClause();
                runDefaultRuleCheck(this, tableName, queryFilter);
                break;
            case "树高测量":
                startActivity(SGMeasureActivity.class);
                break;
            case "自动填写":
                autoFill(getFormView(), tableName);
                break;
            default:
                // 其他菜单交给配置的菜单处理
                DetailsMenuOptions detailsMenuOptions = APPConfiguration.DetailSettings.detailsMenuOptions;
                if (detailsMenuOptions != null) {
                    detailsMenuOptions.doMenusOption(context, buttonText, view, index);
                }
        }
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setActionInfo("属性界面初始化");
        int layoutId = getLayoutId();
        setContentView(layoutId);
        updateTitle(isAttributeLocked());

        initFormView();
        initMenuButtons();

        sidebarLayout = findViewById(R.id.layout_sidebar_form_layer);

        firstLoad = true;
        recordInitHandler = new AutoFillFixed();
        recordInitHandler.setAutoFillMode(0);
        recordAddHandler = new AutoFillCalc();
        recordAddHandler.setAutoFillMode(0);
        Logger.log("DetailsActivity，执行全屏表单");
    }

    @Override
    protected void onDestroy_try() throws Exception {
        PanelManager.releaseCurrent();// 关闭面板
        ActionProvider action = ActionRegistry.getInstance().findAction(tableName);
        if (action != null) {
            action.performOnActivity(this, tableName);
        }
        super.onDestroy_try();

        if (formView.isPanelShowing()) {
            MapzoneApplication.getInstance().getMainMapControl().getGeoMap().requestRedraw();
        }
    }

    @Override
    protected void onNewIntent_try(Intent intent) throws Exception {
        super.onNewIntent_try(intent);

        Serializable ruleObj = intent.getSerializableExtra("checkRule");
        if (formHelper == null) {
            return;
        }
        if (ruleObj == null) {
            return;
        }
        if (ruleObj instanceof CheckRule) {
            this.checkRule = (CheckRule) ruleObj;
            formHelper.setCheckRule(checkRule);
        }
    }


    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        if (!firstLoad) {
            TableQuery mainTable = DataManager.getInstance().getOrFindTable(tableName);
            if (mainTable != null) {
                refreshForm();
            }
        }
        firstLoad = false;

        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form);
        if (fragment != null) {
            if (fragment instanceof SidebarFormFragment2) {
                SidebarFormFragment2 formFragment = (SidebarFormFragment2) fragment;
                formFragment.refreshForm();
            }
        }
        androidx.fragment.app.Fragment secondFragment = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
        if (secondFragment != null) {
            if (secondFragment instanceof SidebarFormFragment2) {
                SidebarFormFragment2 secondform = (SidebarFormFragment2) secondFragment;
                secondform.refreshForm();
            }
        }

    }

    /**
     * Passes the final list of menu labels to the table's ActionProvider, if one is registered.
     */
    protected void reportMenuItems(List<String> list) {
        ActionProvider action = ActionRegistry.getInstance().findAction(tableName);
        if (action != null) {
            action.bindViews(tableName, list, null);
        }
    }

    /**
     * Built-in labels map to fixed icons. Any other label is looked up in the configured options:
     * a match returns its resource id, no match returns null, and when no options are configured
     * the default icon is returned. A null return ends up in the icon list given to showMoreMenu.
     */
    protected Integer getMenuIcon(String name) {
        switch (name) {
            case "拍照":
                return R.drawable.ic_picture_pressed;
            case "浏览照片":
                return R.drawable.ic_showphoto_pressed;
            case "数据检查":
                return R.drawable.ic_data_check_normal;
            case "获取坐标":
                return R.drawable.ic_get_coordinate_normal;
            case "获取面积":
                return R.drawable.ic_gain_arealength_normal;
            case "树高测量":
                return R.drawable.ic_tree_height;
            case "自动填写":
                return R.drawable.ic_field_pressed;
            default:
                DetailsMenuOptions detailsMenuOptions = APPConfiguration.DetailSettings.detailsMenuOptions;
                if (detailsMenuOptions != null) {
                    for (DetailsMenusBean detailsMenusBean : detailsMenuOptions.getDetailsMenusBeanList()) {
                        if (detailsMenusBean.getMenuName().equals(name)) {
                            return detailsMenusBean.getMenuImgResourceId();
                        }
                    }
                    return null;
                }
                break;
        }
        return R.drawable.ic_my_ficker_pressed;
    }

    /**
     * 子表按钮
     */
    protected void addChildTableButtons() {
        if (childTables.size() > 0) {
            if (childTables.size() == 1) {
                // 子表按钮
                addMenuButton(ScanCodeHandler.getLayerName(childTables.get(0)), new SafeViewClickListener() {
                    @Override
                    public void onClick_try(View v) {
                        setActionInfo("点击" + ScanCodeHandler.getLayerName(childTables.get(0)));
                        Logger.log("");
                        ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();
                        if (childTableListen != null) {
                            DataRow row = formView.getForm().getCell(tableName, 0);
                            List<TableJoin> childRelations = DataManager.getInstance().getRelationsByTable(tableName);
                            if (childTableListen.onChildTableClick(DetailsActivity.this, tableName, row, childRelations)) {
                                return;
                            }
                        }
                        openChildTable(childTables.get(0));
                    }
                });
            } else if (APPConfiguration.DetailSettings.isShowChildInTitle) {
                // Each per-table button gets a consecutive number starting at 6, in the order of
                // childTables.
                int x = 6;
                for (final TableQuery childTable : childTables) {
                    addMenuButton(new MenuItem2(x, ScanCodeHandler.getLayerName(childTable), new ChildTableClickListener(childTable)));
                    x++;
                }
            } else {
                // 子表列表按钮
                addMenuButton("子表列表", new SafeViewClickListener() {
                    @Override
                    public void onClick_try(View v) {
                        setActionInfo("点击子表列表");
                        Logger.log("");
                        // 子表监听
                        ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();

                        if (childTableListen != null) {
                            DataRow row = formView.getForm().getCell(tableName, 0);
                            List<TableJoin> childRelations = DataManager.getInstance().getRelationsByTable(tableName);
                            if (childTableListen.onChildTableClick(DetailsActivity.this, tableName, row, childRelations)) {
                                return;
                            }
                        }
                        showChildPopup(v);
                    }
                });
            }
        }
    }

    /**
     * formView is set before the table checks, so it is non-null even when loading fails. If the
     * table is missing or has no fields, only a message is shown and formHelper stays null. The
     * FormHandler is initialised after the helper has built the form view.
     */
    public void initFormView() {
        Logger.log("");
        ScrollFormView scrollView = findViewById(R.id.auto_from_view);
        formView = scrollView.getFormView();
        TableQuery mainTable = DataManager.getInstance().getOrFindTable(tableName);
        if (mainTable == null) {
            Toast.makeText(this, "加载表单失败，表不存在，表名:" + tableName, Toast.LENGTH_LONG).show();
            return;
        }
        ArrayList<FieldDef> defs = mainTable.getFieldDefs();
        if (defs == null || defs.isEmpty()) {
            Dialogs.showMessage(this, "加载表单失败，" + mainTable.toString() + " 没有注册字段");
            return;
        }

        formCellValueListener = MapzoneApplication.getInstance().getFormCellValueChangeListen(mainTable.getTableCode());
        formView.setFormViewListener(formViewListener);
        this.formHelper = new UniFormHelper(context, tableName, primaryName, primaryKey);
        this.formHelper.setCheckRule(checkRule);
        this.formHelper.initFormView(scrollView);
        if (formCellValueListener != null) {
            formCellValueListener.handleClose(context, tableName, formView);
        }

        // 将当前记录的图形、面积、坐标等信息以JSON形式发送
        View btn_go_to_accu = findViewById(R.id.btn_go_to_accu);
        btn_go_to_accu.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                DataRow dataRow = DetailsActivity.this.loadCurrentRecord();
                Geometry2 geometry = (Geometry2) dataRow.getFieldValue();
                String wkt = GeometryEncoder.toWkt(GeometryEncoder.encode(geometry));
                Log.i("TAG", "onClick_try: wkt = " + wkt);

                // The area is computed in the geometry's own SRID; the BigDecimal log shows it
                // without exponent notation.
                double areaEx = SketchUtils.getAreaValue(geometry, "3", String.valueOf(geometry.getSpatialReference().getCode()), "");

                Log.i("TAG", "onClick_try: bd1.toPlainString() = " + new BigDecimal(areaEx).toPlainString());

                Log.i("TAG", "onClick_try: areaEx = " + areaEx);

                // The envelope's centre is read as a point, and its x and y are sent as gpsx and
                // gpsy.
                PointGeometry geoPoint = geometry.getEnvelope().getCenter();
                Log.i("TAG", "onClick_try: geoPoint x = " + geoPoint.getX());
                Log.i("TAG", "onClick_try: geoPoint y = " + geoPoint.getY());

                String mzguid = dataRow.getValue("MZGUID");
                Log.i("TAG", "onClick_try: mzguid = " + mzguid);

                String tableCode = dataRow.getTableName();

                String formType = DataManager.getInstance().getTableByName(tableCode).getDisplayName();
                String pkUid = dataRow.getValue("PK_UID");

                String name = formType + "-" + pkUid;

                Log.i("TAG", "onClick_try: name = " + name);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("wkt", wkt);
                jsonObject.put("gpsx", geoPoint.getX());
                jsonObject.put("gpsy", geoPoint.getY());
                jsonObject.put("mzguid", mzguid);
                jsonObject.put("area", areaEx);
                jsonObject.put("name", name);

                Log.i("TAG", "onClick_try: jsonObject.toString() = " + jsonObject.toString());

                // The JSON is already built, but nothing is posted when MZGUID is empty; only a
                // message is shown.
                if (TextUtils.isEmpty(mzguid)) {
                    Dialogs.showAppMessage(DetailsActivity.this, "MZGUID不可为空");
                    return;
                } else {
                    EventBus.getDefault().post("goToAccu" + jsonObject.toString());
                }

            }
        });
    }

    /**
     * Read-only or unbuilt forms get no buttons at all, and childTables stays null for them. The
     * menu buttons are added before the child buttons, so the child buttons come after them.
     */
    public void initMenuButtons() {
        if (formHelper == null) {
            return;
        }

        final boolean readOnly = isReadOnlyForm();
        if (readOnly) {
            // 只读FORM时，不显示子表listView
            return;
        }
        childTables = new ArrayList<>();
        childTables = DataManager.getInstance().findTablesByTableName(DataManager.getInstance().getTableByName(tableName).getTableCode());
        TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
        // The child-table mode has to be non-empty and not "0" for child buttons to be added.
        String p = table.getLayerDef().getShowSubTable();
        buildMenuButtons(table);
        // 值不为空且不为“0”时显示子表按钮
        if (!TextUtils.isEmpty(p)) {
            if (!p.equals("0")) {
                addChildTableButtons();
            }
        }
    }

    /**
     * Labels configured on the layer take precedence; when there are none, the labels come from
     * the DetailSettings flags. Configured options are appended only if their name is not already
     * in the list.
     */
    public void buildMenuButtons(TableQuery mainTable) {
        List<String> menuItems = mainTable.getLayerDef().getToolboxCopy();
        //未配置菜单时根据配置添加菜单
        ArrayList<Integer> iconIds = new ArrayList<>();
        if (menuItems == null || menuItems.size() == 0) {
            menuItems = new ArrayList<>();
            if (APPConfiguration.DetailSettings.isShowCamera) {
                menuItems.add("拍照");
            }
            if (APPConfiguration.DetailSettings.isShowPhotos) {
                menuItems.add("浏览照片");
            }
            if (APPConfiguration.DetailSettings.isShowDataCheck) {
                menuItems.add("数据检查");
            }
            if (APPConfiguration.DetailSettings.isShowGetAreaLength) {
                menuItems.add("获取面积");
            }
            if (APPConfiguration.DetailSettings.isShowGetCoordinate) {
                menuItems.add("获取坐标");
            }
            if (APPConfiguration.DetailSettings.isShowDetailAutoFillFields) {
                menuItems.add("自动填写");
            }
            if (APPConfiguration.DetailSettings.isShowDetailTreeMeasuring) {
                menuItems.add("树高测量");
            }
        }
        DetailsMenuOptions detailsMenuOptions = APPConfiguration.DetailSettings.detailsMenuOptions;
        if (detailsMenuOptions != null) {
            for (DetailsMenusBean detailsMenusBean : detailsMenuOptions.getDetailsMenusBeanList()) {
                if (!menuItems.contains(detailsMenusBean.getMenuName())) {
                    menuItems.add(detailsMenusBean.getMenuName());
                }
            }
        }

        int width = ActivityHelper.getScreenWidth(this);
        reportMenuItems(menuItems);
        // Shows 3 direct buttons, or none on small screens. With 5 labels, labels 3 and 4 go to
        // "更多" and labels 0 to 2 become buttons; on a small screen all 5 go to "更多".
        int levelCount = 3;
        if (width <= ActivityHelper.smallScreenWidth) {
            levelCount = 0;
        }

        // 添加更多按钮
        if (menuItems.size() > levelCount) {
            ArrayList<String> menuItems2 = new ArrayList<>();
            for (int i = levelCount; i < menuItems.size(); i++) {
                menuItems2.add(menuItems.get(i));
                iconIds.add(getMenuIcon(menuItems.get(i)));
            }
            final ArrayList<String> finalMenuItems = menuItems2;
            final ArrayList<Integer> finalIconIds = iconIds;
            addMenuButton("更多", new SafeViewClickListener() {
                @Override
                public void onClick_try(View v) throws Exception {
                    showMoreMenu(v, finalIconIds, finalMenuItems);
                }
            });
        }

        // With fewer labels than slots, only as many buttons are added as there are labels; 2
        // labels give 2 buttons and no "更多".
        if (menuItems.size() < levelCount) {
            levelCount = menuItems.size();
        }
        for (int i = 0; i < levelCount; i++) {
            final int finalI = i;
            addMenuButton(menuItems.get(i), new SafeViewClickListener() {
                @Override
                public void onClick_try(View v) throws Exception {
                    // The label is read back from the clicked view, and finalI is passed as the
                    // index for configured menu handlers.
                    TextView textView = (TextView) v;
                    String text = textView.getText().toString();
                    handleMenuAction(text, v, finalI);
                }
            });
        }

    }

    /**
     * Empty callback passed to every FormHandler call.
     */
    private ValueChangeCallback cellEventListener = new ValueChangeCallback() {
    };

    /**
     * Refreshes only when the sidebar form container holds a child list fragment; a single-record
     * fragment is left unchanged.
     */
    public void refreshFormFragment() {
        androidx.fragment.app.Fragment formFragment = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form);
        if (formFragment != null && formFragment instanceof SidebarChildListFragment2) {
            SidebarChildListFragment2 mainForm = (SidebarChildListFragment2) formFragment;
            mainForm.refreshList();
        }
    }

    private SidebarChildListFragment2 createEditFragment(String parentTable, String childTable, String rightFields, String keyVal, int resId) {
        SidebarChildListFragment2 fragment = ComponentRegistry.getInstance().createFeature(parentTable, childTable, rightFields, keyVal, resId);
        return fragment;
    }

    private SidebarFormFragment2 createViewFragment(String parentTable, String childTable, String keyVal, String rightField, int resId) {
        SidebarFormFragment2 fragment = ComponentRegistry.getInstance().createTableRecord(parentTable, childTable, keyVal, rightField, resId);
        return fragment;
    }

    @Override
    public UniFormView getFormView() {
        return formView;
    }

    @Override
    public String getPrimaryKeyClause() {
        // Delegates to formHelper, so it can only be called after initFormView has succeeded.
        return this.formHelper.getQueryFilter();
    }

    @Override
    public boolean beforeActivityFinish() {
        // Returns the negation of keycodeBack().
        return !keycodeBack();
    }

    private List<ParentTableBean> parentTables = new ArrayList<>();

    public int getLayoutId() {
        return R.layout.activity_details;
    }

    public List<ParentTableBean> getParentTables() {
        return parentTables;
    }

    /**
     * Reads formHelper directly; initMenuButtons checks for null before calling it.
     */
    public boolean isReadOnlyForm() {
        return formHelper.isReadOnly();
    }

    protected void onCellValueChanged(SheetCell cell, String newStringVal) {

    }

    /**
     * Binds one child table to its own title button and follows the same steps as the single-table
     * button: ChildTableListen first, then openChildTable.
     */
    private class ChildTableClickListener extends SafeViewClickListener {

        private TableQuery childTable;

        public ChildTableClickListener(TableQuery childTable) {
            this.childTable = childTable;

        }

        @Override
        public void onClick_try(View v) {
            // 子表监听
            ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();
            if (childTableListen != null) {
                DataRow row = formView.getForm().getCell(tableName, 0);
                List<TableJoin> childRelations = DataManager.getInstance().getRelationsByTable(tableName);
                if (childTableListen.onChildTableClick(DetailsActivity.this, tableName, row, childRelations)) {
                    return;
                }
            }

            openChildTable(childTable);
        }
    }

    private RecordActionListener formViewListener = new RecordActionListener() {
        @Override
        public void onNodeExpand(DataCell cell, View view) {


        }

        // The subclass hook runs first; the cell is then cast to NamedCell to get its column name,
        // and the cells are reloaded only when the handler returns true.
        @Override
        public void onRemarkSaved(SheetCell sheetCell, String value) {
            DetailsActivity.this.onCellValueChanged(sheetCell, value);
            String columnName = ((NamedCell) sheetCell).getCellName();
            if (formCellValueListener != null) {
                DataRow dataRow = formView.getForm().getCell(tableName, 0);
                if (formCellValueListener.handleSave(DetailsActivity.this, columnName, value, dataRow, cellEventListener, formView)) {
                    formView.reloadCells();
                }
            }

        }

        @Override
        public boolean canCheck(NamedCell cell) {
            return false;
        }

        @Override
        public void onDetailOpen(FloatingFragment fragment) {


        }

        // Passes the pending value to the handler and returns its answer; returns false when no
        // handler is registered.
        @Override
        public boolean canRemove(NamedCell sheetCell, String value) {
            Logger.log("");
            if (formCellValueListener != null) {
                DataRow dataRow = formView.getForm().getCell(tableName, 0);
                String columnName = sheetCell.getCellName();
                return formCellValueListener.handleOpen(DetailsActivity.this, columnName, value, dataRow, cellEventListener, formView);
            }
            return false;
        }

        @Override
        public void onSelected(NamedCell cell) {

        }

        // Same flow as onValueChanging for starting an edit: the handler's answer is returned, and
        // false when there is none.
        @Override
        public boolean canEdit(NamedCell cell) {
            Logger.log("");
            if (formCellValueListener != null) {
                DataRow dataRow = formView.getForm().getCell(tableName, 0);
                String columnName = cell.getCellName();
                return formCellValueListener.handleValidate(DetailsActivity.this, columnName, dataRow, cellEventListener, formView);
            }
            return false;
        }

        @Override
        public void onRecordChanged(FormChangeArg formFrameArg) {


        }



        @Override
        public void onAdjunctAction(SheetCell cell, View view) {

        }
    };

}
