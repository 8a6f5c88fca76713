/*
 * Hosts the detail form for one record of a table and builds its title-bar menu. The table name
 * and primary key come from the launching Intent. loadIntentData resolves the form adapter, the
 * resolved form name and the attribute lock, then fills in default table-cell widths. onCreate_try
 * then sets the title and calls initContent, which builds the menus and shows a FormFragment. Menu
 * items come from three sources: child tables, names defined by the table or the form rules, and
 * form-adapter relation buttons. Items beyond what fits the screen width go into a "更多" popup.
 * Child tables open ChildListActivity, and a matching child row is created first if none exists.
 */
package cn.dradavo.mapzone.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import app.adapter.ToolItemAdapter;
import app.backup2.ScanCodeHandler;
import listen.ChildTableListen;
import app.collect.FormFragment;
import app.dialog.Dialogs;
import app.dialog3.PanelHost;
import app.dialog3.PanelManager;
import app.form.FormCell;
import app.form.FormDefinition;
import app.form.FormModel;
import app.form2.FormAdapter;
import app.form2.FormAdapterManager;
import app.form3.FormRow;
import menu.MenuItem2;
import app.ranking.FormItem;
import app.util.ListUtils;
import app.util.Logger;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.ChildListActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.DetailsMenusBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.config.DetailsMenuOptions;
import cn.dradavo.mapzone.view.ListAdapterPopup;

import com.lorvetec.common.formview.view.MzFormView;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableJoin;
import data.TableQuery;

import form.config.FormConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CommonFormActivity extends MzTitleBarActivity {

    /**
     * Loaded lazily by getCurrentTable and stays null until a table is found for tableName.
     */
    protected TableQuery table;
    protected String tableName;
    protected String primaryKey;
    protected FormFragment formFragment;
    protected FormAdapter formDefine;
    //子表列表
    protected ArrayList<TableQuery> childTables;
    //右侧弹出
    protected PopupWindow sidebarPopup;
    /**
     * Form name used for FormConfigManager lookups. It is the adapter's type id when the adapter
     * has one, otherwise tableName.
     */
    private String resolvedTableName;
    private boolean attributeLocked;

    /**
     * 菜单按钮，注册点击的监听器
     */
    protected SafeViewClickListener menuClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            // Only views tagged with a MenuItem2 react; a click on any other view is ignored.
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof MenuItem2))
                return;
            MenuItem2 menu = (MenuItem2) tag;
            handleMenuClick(menu);
        }
    };


    /**
     * 显示右侧子表的菜单的监听器
     */
    protected SafeViewClickListener childTableClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            // An app-wide listener, when one is registered, gets the first chance to handle the
            // open; if it returns true, the sidebar is not shown.
            ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();
            if (childTableListen != null) {
                if (childTableListen.onChildTableClick(CommonFormActivity.this, tableName, formFragment.getDataRecord(), DataManager.getInstance().getRelationsByTable(tableName))) {
                    return;
                }
            }
            showSidebar(v);
        }
    };

    /**
     * 动态添加子表显示菜单栏
     * @param menus 目前的（菜单列表）对象
     * @param attributeLocked 是否属性锁定
     * @param defaultMenuIndex 索引
     * @return 下一个菜单索引
     */
    private int addChildTableMenus(List<MenuItem2> menus, boolean attributeLocked, int defaultMenuIndex) {
        // 1. 属性锁定时，直接返回
        if (attributeLocked) {
            return defaultMenuIndex;
        }

        // 2. 检查表是否存在
        TableQuery tableInfo = getCurrentTable();
        if (tableInfo == null) {
            return defaultMenuIndex;
        }

        // 3. 获取表定义中的数据关联方式
        String strDataLink = tableInfo.getLayerDef().getShowSubTable();

        // 4. 判断是否需要添加子表菜单
        if (TextUtils.isEmpty(strDataLink) || strDataLink.equals("0")) {
            return defaultMenuIndex;
        }

        // 5. 查找子表集合，没有时直接返回
        childTables = DataManager.getInstance().findTablesByTableName(tableInfo.getTableCode());
        if (childTables == null || childTables.isEmpty()) {
            return defaultMenuIndex;
        }

        // 6. 根据子表数量决定菜单显示方式
        if (childTables.size() == 1) {
            TableQuery childTable = childTables.get(0);
            menus.add(new MenuItem2(
                    defaultMenuIndex++,
                    ScanCodeHandler.getLayerName(childTable),
                    new ChildTableClickListener(childTable)));
        } else {
            boolean isShowChildInTitle = APPConfiguration.DetailSettings.isShowChildInTitle;
            if (isShowChildInTitle) {
                // 添加多个子表菜单
                for (TableQuery childTable : childTables) {
                    menus.add(new MenuItem2(
                            defaultMenuIndex++,
                            ScanCodeHandler.getLayerName(childTable),
                            new ChildTableClickListener(childTable)));
                }
            } else {
                // 添加“子表列表”菜单
                menus.add(new MenuItem2(
                        defaultMenuIndex++,
                        "子表列表",
                        childTableClickListener));
            }
        }
        return defaultMenuIndex;
    }

    /**
     * Adds each adapter relation row straight to the title bar with the row's own id, at the time
     * of the call. These buttons never enter the menus list, so they are not counted against the
     * visible limit and never move into "更多". The index is returned unchanged.
     */
    private int addFormButtons(List<MenuItem2> menus, boolean attributeLocked, int defaultMenuIndex) {

        if (attributeLocked || formDefine == null)
            return defaultMenuIndex;

        List<FormRow> rows = formDefine.getRelations(tableName);
        if (rows != null) {
            for (FormRow row : rows) {
                MenuItem2 menu = new MenuItem2(row.getId(), row.getName(), menuClickListener);
                addMenuButton(menu);
            }
        }

        return defaultMenuIndex;
    }

    private int addDefaultMenus(List<MenuItem2> menus, boolean attributeLocked, int defaultMenuIndex) {
        // Names defined on the layer take precedence; the form's rule-based names are used only
        // when the layer defines none.
        TableQuery tableInfo = getCurrentTable();
        List<String> menuNames = tableInfo == null ? null : tableInfo.getLayerDef().getToolboxCopy();
        if (ListUtils.isEmpty(menuNames)) {
            FormModel formModel = FormConfigManager.getInstance().findForm(resolvedTableName);
            if (formModel != null) {
                menuNames = buildRuleMenuNames(formModel);
            }
        }
        DetailsMenuOptions detailsMenuOptions = APPConfiguration.DetailSettings.detailsMenuOptions;
        if (detailsMenuOptions != null) {
            List<DetailsMenusBean> detailsMenusBeanList = detailsMenuOptions.getDetailsMenusBeanList();
            if (menuNames == null) {
                menuNames = new ArrayList<>();
            }
            // Configured extra menus are appended unless a menu with the same name is already
            // present, so duplicates are skipped.
            for (DetailsMenusBean detailsMenusBean : detailsMenusBeanList) {
                if (!menuNames.contains(detailsMenusBean.getMenuName())) {
                    menuNames.add(detailsMenusBean.getMenuName());
                }
            }
        }
        if (menuNames != null) {
            for (String name : menuNames) {
                // While attributes are locked, only "浏览照片" survives; every other name is dropped.
                if (attributeLocked && !name.equals("浏览照片")) {
                    continue;
                }
                menus.add(new MenuItem2(defaultMenuIndex++, name, menuClickListener));
            }
        }
        return defaultMenuIndex;
    }

    /**
     * Collects the name and icon of every menu from index maxVisibleMenus-1 to the end. This
     * matches setupMenus, which shows indices 0 to maxVisibleMenus-2 and uses the last slot for
     * "更多". For example, with a limit of 4 and 7 menus, indices 0–2 are shown and 3–6 go into the
     * popup.
     */
    private SafeViewClickListener createMoreMenuListener(List<MenuItem2> menus, int maxVisibleMenus){
        ArrayList<String> moreMenuList = new ArrayList<>();
        ArrayList<Integer> moreMenuImages = new ArrayList<>();
        // Icons can be null for names that have no known resource.
        for (int i = maxVisibleMenus - 1; i < menus.size(); i++) {
            MenuItem2 menuItem = menus.get(i);
            String menuName = menuItem.getName();
            moreMenuList.add(menuName);
            Integer imgRes = getMenuIconRes(menuName);
            moreMenuImages.add(imgRes);
        }
        return new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                showMoreMenu(v, moreMenuImages, moreMenuList);
            }
        };
    }

    private List<String> buildRuleMenuNames(FormModel formModel) {
        List<String> menuNames = new ArrayList<>();
        // Photo menus are considered only when the form has no check item. A locked form always
        // gets both photo menus, whatever the camera and photo settings say.
        if (!formModel.hasCheckItemCell()) {
            if (formModel.isLocked()) {
                menuNames.add("拍照");
                menuNames.add("浏览照片");
            } else {
                if (APPConfiguration.DetailSettings.isShowCamera) {
                    menuNames.add("拍照");
                }
                if (APPConfiguration.DetailSettings.isShowPhotos) {
                    menuNames.add("浏览照片");
                }
            }
        }
        // Data check depends only on its setting, whether or not the form has a check item.
        if (APPConfiguration.DetailSettings.isShowDataCheck) {
            menuNames.add("数据检查");
        }
        return menuNames;
    }

    /**
     * 获取表单字段在表格控件中的单元格宽度。
     * <p>
     * 逻辑说明：
     * 1. 优先从表定义中获取字段的显示宽度（rank 和 priority）。
     * 2. 若未取得有效宽度，则从数据表的字段定义中获取字段小数位数。
     * 3. 若主字段和副字段存在，则返回两者中的较大值。
     *
     * @param formCell 表单字段控件
     * @return 单元格宽度，若未找到则返回 -1
     */
    private int calcCellWidth(FormCell formCell) {
        TableQuery tableInfo = getCurrentTable();
        if (tableInfo == null) {
            return -1;
        }
        // 默认值
        int cellWidth = -1;
        // 1. 尝试从表定义中获取字段的显示宽度
        FormItem formItem = tableInfo.getLayerDef().getCoordinateConfig();
        if (formItem != null) {
            // 取 rank 与 priority 中较大的值作为宽度
            cellWidth = Math.max(formItem.getRank(), formItem.getPriority());
        }
        // 2. 若表定义中未找到宽度，则从数据表结构中获取字段小数位数
        if (cellWidth <= 0) {
            FieldDef fieldDef = tableInfo.findField(formCell.getDataKey());
            if (fieldDef != null) {
                // Falls back to the larger decimalDigits of the primary and secondary data keys. A
                // key with no matching field leaves the current value as it is.
                cellWidth = fieldDef.decimalDigits;
            }
            // 获取副字段宽度并取较大值
            fieldDef = tableInfo.findField(formCell.getDataKey2());
            if (fieldDef != null) {
                cellWidth = Math.max(cellWidth, fieldDef.decimalDigits);
            }
        }
        return cellWidth;
    }

    /**
     * 计算可见菜单数量
     *
     * @return 可见菜单数量
     */
    private int calcMaxVisibleMenus() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width to dp. 40 and 120 dp are reserved, and each menu is allotted
        // 100 dp. For example, 1440 px at density 2 gives 720 dp; 560 dp remain, 5.6 rounds to 6.
        // At 1080 px and density 2.75 the result is 392 dp, then 232 dp, which rounds to 2.
        int widthDp = (int) (widthPixels / density);
        int availableWidth = widthDp - 40 - 120;
        double maxMenuWidth = 100.0;
        int calculatedMaxVisible = (int) Math.round(availableWidth / maxMenuWidth);
        // At least two slots are always returned, so a narrow screen still shows one menu plus
        // "更多".
        return Math.max(2, calculatedMaxVisible);
    }

    private void applyFieldDefaults() {
        FormModel formModel = FormConfigManager.getInstance().findForm(resolvedTableName);
        if (formModel == null) {
            return;
        }
        formModel.setEnabled(attributeLocked);

        List<FormDefinition> children = formModel.getChildren();

        if (!ListUtils.isEmpty(children)) {
            for (FormDefinition formDefinition : children) {
                List<FormCell> formCells = formDefinition.getCells();
                if (!ListUtils.isEmpty(formCells)) {
                    for (FormCell formCell : formCells) {
                        //说明该控件是一个表格控件
                        if (formCell.getType() == 7 && formCell.getWidth() == 0 && formCell.getMinWidth() == 0) {
                            int cellWidth = calcCellWidth(formCell);
                            formCell.setWidth(cellWidth);
                            formCell.setMinWidth(cellWidth);
                        }
                    }
                }
            }
        }
    }

    protected View createSidebarView(Context context) {
        Logger.log("");
        View root = LayoutInflater.from(context).inflate(R.layout.popup_tool_layout_sidebar_child, null, false);

        ListView listView = root.findViewById(R.id.gl_tool_sidebar_listview);
        // The list items are the TableQuery objects in childTables; a tap opens the chosen table,
        // and openChildTable dismisses this popup first.
        ToolItemAdapter adapter = new ToolItemAdapter(context, childTables);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                TableQuery tableInfo = (TableQuery) parent.getAdapter().getItem(position);
                openChildTable(tableInfo);
            }
        });

        return root;
    }

    /**
     * 获取表名
     */
    public String resolveTableName() {
        String newTableName = tableName;

        // The adapter may map the table to a different type id; a non-empty id replaces tableName.
        if (formDefine != null && formDefine instanceof FormAdapter) {
            String layerCode = formDefine.getTypeId(tableName);
            if (!TextUtils.isEmpty(layerCode)) {
                newTableName = layerCode;
            }
        }

        return newTableName;
    }

    /**
     * 获取title
     */
    protected String getFormTitle() {
        String newTableName = resolveTableName();

        if (!TextUtils.isEmpty(newTableName)) {
            // A form model found under the resolved name supplies its form id as the title.
            // Otherwise the table's toString is used, and if no table is found either, the raw
            // tableName.
            FormModel formDefinition = FormConfigManager.getInstance().findForm(newTableName);
            if (formDefinition != null) {
                return formDefinition.getFormId();
            }
        }
        String title = tableName;
        TableQuery newTable = DataManager.getInstance().getOrFindTable(tableName);
        if (newTable != null)
            title = newTable.toString();

        return title;
    }

    /**
     * Built-in menu names map to fixed drawables. Any other name takes the icon of the first
     * configured menu with the same name, or null when there is none.
     */
    protected Integer getMenuIconRes(String menuName) {
        switch (menuName) {
            case "拍照":
                return R.drawable.ic_picture_pressed;
            case "数据检查":
                return R.drawable.ic_data_check_normal;
            case "自动填写":
                return R.drawable.ic_field_pressed;
            case "树高测量":
                return R.drawable.ic_tree_height;
            case "获取坐标":
                return R.drawable.ic_get_coordinate_normal;
            case "获取面积":
                return R.drawable.ic_gain_arealength_normal;
            case "浏览照片":
                return R.drawable.ic_showphoto_pressed;
            default:
                DetailsMenuOptions detailsMenuOptions = APPConfiguration.DetailSettings.detailsMenuOptions;
                Integer imgRes = null;
                if (detailsMenuOptions != null) {
                    List<DetailsMenusBean> detailsMenusBeanList = detailsMenuOptions.getDetailsMenusBeanList();
                    for (DetailsMenusBean detailsMenusBean : detailsMenusBeanList) {
                        if (detailsMenusBean.getMenuName().equals(menuName)) {
                            imgRes = detailsMenusBean.getMenuImgResourceId();
                            break;
                        }
                    }
                }
                return imgRes;
        }
    }

    protected TableQuery getCurrentTable() {
        // A null result is not cached, so each call retries the lookup until a table is found.
        if (this.table == null) {
            if (!TextUtils.isEmpty(this.tableName)) {
                table = DataManager.getInstance().getOrFindTable(this.tableName);
            }
        }
        return this.table;
    }

    public CharSequence buildTitle() {
        String title = getFormTitle();
        if (this.attributeLocked) {
            // When locked, a red lock label is appended and the whole string is parsed as HTML, so
            // the result is a styled Spanned rather than a plain String.
            title = title + "<font color='red'>" + getResources().getString(R.string.attribute_locking) + "</font>";
            return Html.fromHtml(title);
        }

        return title;
    }

    protected void loadIntentData(Intent intent) {
        this.tableName = intent.getStringExtra("tableName");
        if (!TextUtils.isEmpty(this.tableName)) {
            // Upper-cased so the adapter, table and relation lookups all use one spelling.
            this.tableName = this.tableName.toUpperCase();
        }
        this.primaryKey = intent.getStringExtra("PRIMARY_KEY");
        // The adapter must be set before resolveTableName, which reads it. The resolved name and
        // the lock flag must both be set before applyFieldDefaults, which uses them.
        this.formDefine = FormAdapterManager.getInstance().getAdapter(this.tableName);

        this.resolvedTableName = resolveTableName();
        this.attributeLocked = checkLockAttribute();

        applyFieldDefaults();
    }


    protected void showFormFragment(List<String> ruleFields) {
        // ruleFields may be null; the base initContent passes null.
        formFragment = FormFragment.newInstance(tableName, primaryKey, resolvedTableName);
        formFragment.setErrorFields(ruleFields);
        // commitAllowingStateLoss lets the transaction go through even if the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content_view_base_activity, formFragment).commitAllowingStateLoss();
    }


    protected void setupMenus() {
        // 0. 1开始添加默认菜单项
        List<MenuItem2> menus = new ArrayList<>();
        // Indices start at 1 and are shared, so child-table menus take the first numbers and
        // default menus continue after them.
        int defaultMenuIndex = 1;

        // 1. 添加子表按钮（如果有）
        defaultMenuIndex = addChildTableMenus(menus, attributeLocked, defaultMenuIndex);

        // 2. 添加默认菜单项
        defaultMenuIndex = addDefaultMenus(menus, attributeLocked, defaultMenuIndex);

        // 3. 添加控制按钮
        addFormButtons(menus, attributeLocked, defaultMenuIndex);

        // 4. 根据屏幕宽度决定菜单的展示方式
        int maxVisibleMenus = calcMaxVisibleMenus();

        //如果照片不可用 则不展示拍照和浏览照片按钮
        if (isPhotoDisabled(FormConfigManager.getInstance().findForm(resolveTableName()))) {
            for (int i = menus.size() - 1; i >= 0; i--) {
                MenuItem2 menu = menus.get(i);
                if (menu.getName().equals("拍照") || menu.getName().equals("浏览照片")) {
                    menus.remove(menu);
                }
            }
        }

        // The first maxVisibleMenus-1 items are shown and the final slot becomes "更多". For
        // example, with a limit of 3 and 5 menus, items 0 and 1 are shown and items 2–4 go into
        // the popup.
        if (menus.size() > maxVisibleMenus) {
            // 添加可见按钮和“更多”按钮
            for (int i = 0; i < maxVisibleMenus - 1; i++) {
                addMenuButton(menus.get(i));
            }
            addMenuButton("更多", createMoreMenuListener(menus, maxVisibleMenus));
        } else {
            // 添加所有按钮
            addMenus(menus);
        }
    }



    protected void initContent(Context context) {
        setupMenus();
        showFormFragment(null);
    }

    public boolean checkLockAttribute() {
        TableQuery table = this.getCurrentTable();

        if (table != null) {
            String isLocked = table.getLayerDef().getLockStatus();
            // Only a lock value of "1" counts, ignoring case and surrounding spaces; a missing
            // table or any other value means unlocked.
            if (!TextUtils.isEmpty(isLocked) && isLocked.trim().equalsIgnoreCase("1")) {
                return true;
            }
        }
        return false;
    }

    public void handleMenuClick(MenuItem2 menu) {
        String title = menu.getName();
        // When a form adapter exists, the fragment may consume the event first. The built-in photo
        // and data-check actions run only if it does not.
        if (formDefine != null && formFragment.handleFormEvent(new FormRow(menu.getId(), menu.getName()))) {
            return;
        }
        if (title.equals("拍照")) {
            formFragment.openReport();
        } else if (title.equals("浏览照片")) {
            formFragment.openMzGuidRecord();
        } else if (title.equals("数据检查")) {
            formFragment.openDetails();
        }
    }

    /**
     * 在按钮下方弹出子表列表
     */
    protected void showSidebar(View v) {
        Logger.log("");
        Context context = v.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        View contentView = createSidebarView(context);
        // A square popup 240 dp wide, shifted left by half the size difference so it is centred
        // under the anchor. For example, at density 3 the size is 720 px, and a 120 px wide button
        // gives an x offset of -300.
        int size = (int) (density * 240.0F);
        int offsetX = -((size - v.getWidth()) / 2);
        sidebarPopup = new PopupWindow(contentView, size, size, true);
        // A transparent background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        sidebarPopup.setBackgroundDrawable(new ColorDrawable(0));
        sidebarPopup.setOutsideTouchable(true);
        sidebarPopup.setTouchable(true);
        sidebarPopup.showAsDropDown(v, offsetX, 0);
    }


    /**
     * Opens one specific child table directly. The app-wide interceptor still gets the first
     * chance, as it does for the sidebar button.
     */
    protected class ChildTableClickListener extends SafeViewClickListener {
        private TableQuery childTable;

        public ChildTableClickListener(TableQuery childTable) {
            this.childTable = childTable;
        }

        @Override
        public void onClick_try(View v) {
            ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();
            if (childTableListen != null) {
                if (childTableListen.onChildTableClick(CommonFormActivity.this, tableName, formFragment.getDataRecord(), DataManager.getInstance().getRelationsByTable(tableName))) {
                    return;
                }
            }
            openChildTable(childTable);
        }
    }

    /**
     * 是否拍照不可用
     */
    public boolean isPhotoDisabled(FormModel formModel) {
        // Photos count as disabled only when a form model exists and its current row is 0. A
        // missing model keeps the photo menus.
        return formModel != null && formModel.getCurrentRow() == 0;
    }

    public void onFormViewReady(FormFragment formFragment, MzFormView m_FormView) {

    }

    protected void showMoreMenu(View v, ArrayList<Integer> imageList, ArrayList<String> menuList) {
        ListAdapterPopup popup = new ListAdapterPopup(
                this, v, imageList, menuList, false, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // Known built-in names go through handleMenuClick, using the list position as the
                // id. A child table name opens that child table. Every other name is passed to the
                // configured menu options, if any.
                String menuName = (String) parent.getItemAtPosition(position);
                switch (menuName) {
                    case "拍照":
                    case "浏览照片":
                    case "数据检查":
                        MenuItem2 menu = new MenuItem2(position, menuName, null);
                        handleMenuClick(menu);
                        break;
                    default:
                        if (childTables != null) {
                            for (TableQuery childTable : childTables) {
                                if (menuName.equals(ScanCodeHandler.getLayerName(childTable))) {
                                    new ChildTableClickListener(childTable).onClick_try(view);
                                    return;
                                }
                            }
                        }
                        DetailsMenuOptions detailsMenuOptions = APPConfiguration.DetailSettings.detailsMenuOptions;
                        if (detailsMenuOptions != null){
                            detailsMenuOptions.doMenusOption(context, menuName, view, position);
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void screenAdaptation() {

    }

    public void openChildTable(TableQuery childTable) {
        if (sidebarPopup != null && sidebarPopup.isShowing()) {
            sidebarPopup.dismiss();
        }

        TableQuery selfTable = DataManager.getInstance().getOrFindTable(tableName);
        // Relations are keyed by "parentCode-childCode". The left values are read from the record
        // currently shown in the fragment.
        TableJoin relation = DataManager.getInstance().getRelation(selfTable.getTableCode() + "-" + childTable.getTableCode());
        String relationValue = relation.getLeftValues(formFragment.getDataRecord());
        if (TextUtils.isEmpty(relationValue)) {
            Dialogs.getInstance();
            Dialogs.showInfo(this, this.getResources().getString(R.string.app_name),
                    "主子表关联字段[" + relation.getLeftFields() + "]的值为空,无法打开子表");
            return;
        }
        // Label "0" links the tables by field values. The comma-separated right fields are matched
        // by position to the comma-separated left values, so both lists are expected to have the
        // same count.
        if (relation.getLabel().equals("0")) {

            String[] fields = relation.getRightFields().split(",");
            String[] relationValues = relationValue.split(",");
            String selection = "";
            for (int i = 0; i < fields.length; i++) {
                // 单引号转义，避免拼接的条件被破坏
                String value = relationValues[i].replace("'", "''");
                if (i == fields.length - 1) {
                    // For example, fields "F1,F2" and values "a,b'c" build F1='a' and F2='b''c'.
                    selection += fields[i] + "='" + value + "'";
                } else {
                    selection += fields[i] + "='" + value + "' and ";
                }
            }

            //查询子表是否有存在子表记录
            RowSet rowSet = childTable.queryRows("*", selection);
            // If the child table has no matching row, one is created with the link values and,
            // when the table has a mzguid field, a fresh random UUID, so the child list opens with
            // a record.
            if (rowSet == null || rowSet.getRowCount() == 0) {//没有子表记录，帮用户创建一个
                DataRow row = new DataRow(childTable.getTableName());
                for (int i = 0; i < fields.length; i++) {
                    row.setValue(fields[i], relationValues[i]);
                }
                if (childTable.findField("mzguid") != null) {
                    //给子表数据设置一个mzguid
                    row.setValue("mzguid", UUID.randomUUID().toString());
                }
                row.save();
            }

            Intent intent = new Intent(this, ChildListActivity.class);
            intent.putExtra("tableName", childTable.getTableName());
            intent.putExtra("relationField", relation.getRightFields());
            intent.putExtra("relationValue", relationValue);
            startActivity(intent);
        } else if (relation.getLabel().equals("1")) {

            // Label "1" creates no row and also passes the parent primary key and table name to
            // the child list. Any other label opens nothing.
            Intent intent = new Intent(this, ChildListActivity.class);
            intent.putExtra("tableName", childTable.getTableName());
            intent.putExtra("dataKey", primaryKey);
            intent.putExtra("parentTableName", tableName);
            intent.putExtra("relationField", relation.getRightFields());
            intent.putExtra("relationValue", relationValue);
            startActivity(intent);
        }
    }

    @Override
    protected boolean keycodeBack() {

        // Returning true consumes the back press. An open panel is closed first, and only if none
        // closes is the required-photo check run.
        PanelHost panel = PanelManager.getCurrent();
        if (panel != null && panel.close()) {
            return true;
        }

        ArrayList<String> nullItems = new ArrayList<>();
        // checkRequiredPhotos fills nullItems; when it reports missing items, the dialog keeps the
        // user on the form.
        if (formFragment.checkRequiredPhotos(nullItems)) {
            showRequiredFieldDialog(nullItems);
            return true;
        }

        return false;
    }

    protected void showRequiredFieldDialog(List<String> nullItems) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEUTRAL:
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        formFragment.isNewRecord();
                        finish();
                        break;
                }
                dialog.dismiss();
            }
        };

        // Only the first missing item is shown. When the adapter reports unsaved changes, the
        // force-exit button is left out.
        if (formDefine != null && formDefine.isDirty()) {
            builder.setTitle("必填项提示").setMessage(nullItems.get(0))
                    .setPositiveButton("继续编辑", listener).show();
        } else {
            builder.setTitle("必填项提示").setMessage(nullItems.get(0))
                    .setPositiveButton("继续编辑", listener)
                    .setNegativeButton("强制退出", listener).show();
        }
    }

    @Override
    protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
        super.onActivityResult_try(requestCode, resultCode, data);

        // Every result is forwarded to the fragment after the base class has handled it, so the
        // fragment must already exist.
        formFragment.onActivityResult_try(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {

        // Intent data is loaded before the base setup, the title and the content, so that
        // buildTitle and initContent see the table, adapter and lock state.
        this.loadIntentData(this.getIntent());

        super.onCreate_try(savedInstanceState);
        this.setContentView(getLayoutId());
        this.setTitle(this.buildTitle());
        this.initContent(this);
    }

    public int getLayoutId() {
        return R.layout.activity_common_form_layout;
    }

    public boolean isLocked() {
        return this.attributeLocked;
    }
}
