/*
 * Shows one record of a table as an editable form inside one of three sidebar containers (left,
 * middle or right), with a toolbar of record actions and a button that opens related child tables.
 * onCreateView_try inflates the layout and calls initView, which wires the title and buttons, then
 * setupFormView loads the form definition and record through loadFormData, then setupToolButtons
 * builds the toolbar. Edits in the form reach the table's FormHandler through formViewListener.
 * Opening a child table or going back rewrites the activity's parent-table list and swaps
 * fragments in the containers to the right. A per-table ActionProvider, if one is registered, gets
 * the first chance to handle most of these steps.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseDetailsActivity;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.DetailsMenusBean;
import cn.dradavo.mapzone.bean.ParentTableBean;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.draderio.mapzone.mzform.view.ScrollFormView;
import com.draderio.mapzone.mzform.view.UniFormView;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.action.ActionProvider;
import app.action.ActionRegistry;
import app.adapter.ToolItemAdapter;
import app.adapter.ToolMenuAdapter;
import app.backup2.ConfigHolder;
import app.backup2.MapToolUtils;
import app.backup2.ScanCodeHandler;
import app.cell.DataCell;
import app.cell.NamedCell;
import app.cell.SheetCell;
import app.cell.SheetModel;
import app.checkrule.widget.RecordActionListener;
import app.dialog.Dialogs;
import app.dialog3.PanelManager;
import app.fieldcheck.ComponentRegistry;
import app.importer.ParserFacade;
import app.panel.FloatingFragment;
import app.util.AppSettings;
import app.util.Logger;

import autofill.AutoFillCalc;
import autofill.AutoFillFixed;

import app.sync.FormHandler;
import app.sync.ValueChangeCallback;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableJoin;
import data.TableQuery;

import app.form.FormChangeArg;

import config.ConfigProvider;

import listen.ChildTableListen;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * Subclasses can change the behaviour through the protected hooks: onFieldChanged, getLayoutRes,
 * loadFormData, createFormDefine, getCacheKey, getMenuIconRes and onMenuItemClicked. setTableName
 * and setPrimaryKeyValue must run before the view is created, because initView and loadFormData
 * read tableName, title and the key fields.
 */
public class SidebarFormFragment extends BaseFragment2 {
    //主键名称
    protected String primaryKeyName = "PK_UID";
    //表名
    protected String tableName;
    //主键
    protected String primaryKeyValue;
    /**
     * 工具栏按钮的控件集合
     * [0][0]=单个功能按钮； [0][1]=单个功能按钮图片； [0][2]=单个功能按钮文字
     */
    private View[][] toolButtons = new View[3][3];
    //编辑表单
    protected UniFormView formView;
    //主表单记录
    protected DataRow formRecord;
    //图层名
    protected String title;
    //表单模型
    protected SheetModel formDefine;
    //标题控件
    protected TextView titleView;
    //工具栏子表按钮
    protected View childTableButton;
    //工具栏子表按钮文字控件
    protected TextView childTableNameView;
    //当前图层包含的子表
    protected ArrayList<TableQuery> childTables;
    //主表mzguid
    protected String mzguid;
    //对应的Activity实例
    private BaseMainActivity activity;
    //侧栏容器
    protected int containerId;


    /**
     * Popup listing the child tables. It is rebuilt each time it is shown, and openChildTable
     * dismisses it if it is still open.
     */
    private PopupWindow toolsPopup;
    /**
     * Popup holding the toolbar entries from the fourth onwards. Its grid click handler dismisses
     * it, so it must have been assigned before an item can be clicked.
     */
    private PopupWindow formMenuPopup;
    /**
     * Per-table handler for saving, validating and opening form cells. It is looked up again on
     * every loadFormData call and may be null, in which case the listener callbacks skip it.
     */
    private FormHandler valueChangeListen;
    /**
     * Both auto-fill helpers are created in onCreateView_try with mode 0. openChildTable uses them
     * when it creates a missing one-to-one child row, so it must not run before the view exists.
     */
    private AutoFillFixed autoFillFixed;
    private AutoFillCalc autoFillCalc;
    /**
     * Kept so that hideToolButtons and reloadWith can reach the toolbar views after creation. It
     * stays null until onCreateView_try runs.
     */
    private View rootView;


    /**
     * Bridge from the form view to this fragment. Only value changes, validation and opening a
     * cell do any work; the other callbacks are left empty.
     */
    private RecordActionListener formViewListener = new RecordActionListener() {
        @Override
        public void onNodeExpand(DataCell cell, View view) {
        }

        @Override
        public void onAdjunctAction(SheetCell cell, View view) {
        }

        @Override
        public void onRemarkSaved(SheetCell cell, String value) {

            // The SafeRunnable wraps the whole reaction to an edit. The subclass hook runs first,
            // then linked fragments are updated, then the table handler may save.
            new SafeRunnable(getContext()) {

                @Override
                public void run_try(Context context) throws Exception {
                    //值变化后的操作，由子类实现
                    onFieldChanged(cell, value);

                    // The cast assumes that every cell reporting a change is a NamedCell, because
                    // the field name is needed both for the child notification and for the
                    // handler.
                    NamedCell namedCell = (NamedCell) cell;
                    String fieldName = namedCell.getCellName();
                    // Linked fragments are only notified when the activity holds at least one
                    // parent-table entry. That list is only filled by openChildTable, so a form
                    // opened directly never notifies anything.
                    if (activity.getParentTables().size() > 0) {

                        notifyChildFragment(((NamedCell) cell).getCellName(), value);
                    }

                    if (valueChangeListen != null) {

                        DataRow record = getCurrentRecord();
                        // A true result from handleSave means the handler changed values in the
                        // row, so every cell is reloaded to show them.
                        boolean mValue = valueChangeListen.handleSave(getActivity(), fieldName, value, record, valueChangeCallback, formView);

                        if (mValue) {

                            //刷新表单的显示信息
                            formView.reloadCells();
                        }
                    }
                }
            };

        }

        // Validation is left entirely to the table handler. Without one, the method always returns
        // false.
        @Override
        public boolean canEdit(NamedCell cell) {


            if (valueChangeListen != null) {

                DataRow row = getCurrentRecord();
                String fieldName = cell.getCellName();
                return valueChangeListen.handleValidate(getActivity(), fieldName, row, valueChangeCallback, formView);

            }

            return false;
        }

        @Override
        public boolean canRemove(NamedCell cell, final String value) {

            // The one-element array lets the anonymous SafeRunnable hand its result back to the
            // enclosing method, because a captured local must be effectively final.
            final boolean[] isValue = {false};
            new SafeRunnable(getContext()) {

                @Override
                public void run_try(Context context) throws Exception {

                    // The action info is reset before the handler is asked whether it takes over
                    // opening this cell.
                    setActionInfo("");

                    if (valueChangeListen != null) {
                        DataRow row = getCurrentRecord();
                        String fieldName = cell.getCellName();
                        isValue[0] = valueChangeListen.handleOpen(getActivity(), fieldName, value, row, valueChangeCallback, formView);
                    }

                }
            };


            return isValue[0];

        }

        @Override
        public boolean canCheck(NamedCell cell) {
            return false;
        }

        @Override
        public void onSelected(NamedCell namedCell) {

        }

        @Override
        public void onDetailOpen(FloatingFragment fragment) {

        }

        @Override
        public void onRecordChanged(FormChangeArg arg) {

        }
    };

    /**
     * Callback given to every FormHandler call. It overrides nothing, so the interface's default
     * behaviour applies.
     */
    private ValueChangeCallback valueChangeCallback = new ValueChangeCallback() {
    };

    // 供子类重写
    protected void onFieldChanged(SheetCell cell, String value) {

    }


    /**
     * The back button closes this form and everything to its right, unless the table's
     * ActionProvider reports through canHandle that it has dealt with the request itself.
     */
    private void goBack() {
        ActionProvider provider = ActionRegistry.getInstance().findAction(tableName);
        if (provider != null && provider.canHandle(getActivity(), tableName)) {
            return;
        }
        refreshFragmentStack();
    }

    /**
     * Builds the content of the child-table popup from the current childTables list. Choosing an
     * entry goes straight to openChildTable, which also dismisses the popup.
     */
    private View buildToolsView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.popup_tool_layout_sidebar_child, null, false);
        ListView listView = mView.findViewById(R.id.gl_tool_sidebar_listview);

        listView.setAdapter(new ToolItemAdapter(context, this.childTables));
        listView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> adapterView, View view, int i, long l) {
                TableQuery layerItem = (TableQuery) adapterView.getAdapter().getItem(i);
                openChildTable(layerItem);
            }
        });
        return mView;
    }


    /**
     * setTableName also replaces primaryKeyName with the table's own key name when the table is
     * known. This factory therefore always uses that name, or the field's default when the table
     * cannot be found.
     */
    public static SidebarFormFragment newInstance(String tableName, String primaryKeyValue, int layoutContainerId) {
        SidebarFormFragment fragment = new SidebarFormFragment();
        fragment.setTableName(tableName);
        fragment.setPrimaryKeyValue(primaryKeyValue);
        fragment.setContainerId(layoutContainerId);
        return fragment;
    }

    /**
     * Chooses the key under which a prepared form definition is looked up. When a ConfigProvider
     * is present, it is asked for a form name based on the record's first matching row. For table
     * "T" the fallback is "T-side", and it is used both without a provider and when the provider
     * returns an empty name.
     */
    protected String getCacheKey(){

        ConfigProvider configProvider = ConfigHolder.getInstance().getConfig();

        if (configProvider != null){

            // Fetches the record by its primary-key condition and takes row 0, so the configured
            // form name can depend on the record's values.
            DataRow row = DataManager.getInstance().getTableByName(tableName).queryRows("*", getPrimaryKeyWhere()).getRow(0);

           String cname = configProvider.getFormName(row,tableName,tableName + "-side");

           if (TextUtils.isEmpty(cname)){

               return tableName + "-side";
           }

           return cname;
        }


        return tableName + "-side";
    }

    // 交给表对应的扩展调整工具栏菜单
    protected void applyToolsConfig(List<String> list, View[][] toolButtons){

        ActionProvider provider = ActionRegistry.getInstance().findAction(tableName);
        if (provider != null){
            provider.bindViews(tableName, list, toolButtons);
        }

    }


    /**
     * setPrimaryKeyName is called last on purpose: setTableName overwrites primaryKeyName with the
     * table's key name, and calling it in the other order would lose the name passed in.
     */
    public static SidebarFormFragment newInstanceWithPrimaryName(String tableName, String primaryKeyValue,String primaryKeyName, int layoutContainerId) {
        SidebarFormFragment fragment = new SidebarFormFragment();
        fragment.setTableName(tableName);
        fragment.setPrimaryKeyValue(primaryKeyValue);
        fragment.setContainerId(layoutContainerId);
        fragment.setPrimaryKeyName(primaryKeyName);
        return fragment;
    }

    /**
     * Builds the overflow popup. It rebuilds the same menu list that setupToolButtons uses and
     * passes it through applyToolsConfig again, so that the indices match the toolbar.
     */
    private View buildFormToolsView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.popup_tool_layout_sidebar_form, null, false);
        GridView gridView = mView.findViewById(R.id.gl_tool_sidebar_form);


        TableQuery mTableQuery = DataManager.getInstance().getTableByName(tableName);

        // If the layer defines no menus, the defaults come from the APPConfiguration flags in a
        // fixed order. This block must stay identical to the one in setupToolButtons, or the popup
        // would skip the wrong entries.
        List<String> details = mTableQuery.getLayerDef().getToolboxCopy();
        if (details == null || details.size() == 0) {
            details = new ArrayList<>();
            if (APPConfiguration.DetailSettings.isShowCamera) {
                details.add("拍照");
            }
            if (APPConfiguration.DetailSettings.isShowPhotos) {
                details.add("浏览照片");
            }
            if (APPConfiguration.DetailSettings.isShowDataCheck) {
                details.add("数据检查");
            }
            if (APPConfiguration.DetailSettings.isShowGetAreaLength) {
                details.add("获取面积");
            }
            if (APPConfiguration.DetailSettings.isShowGetCoordinate) {
                details.add("获取坐标");
            }
            if (APPConfiguration.DetailSettings.isShowDetailAutoFillFields) {
                details.add("自动填写");
            }
        }

        applyToolsConfig(details, toolButtons);

        //初始化工具按钮数据，前3个显示在工具栏上
        List<DetailsMenusBean> menuList = new ArrayList<>();
        // The first three entries already appear as toolbar buttons, so only indices 3 and up go
        // into the grid. For example, a list of five menus puts entries 3 and 4 in the popup.
        for (int i = 3; i < details.size(); i++) {
            menuList.add(new DetailsMenusBean(1, details.get(i), getMenuIconRes(details.get(i))));
        }

        gridView.setAdapter(new ToolMenuAdapter(context, menuList));
        gridView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> adapterView, View view, int i, long l) {
                DetailsMenusBean detailsMenusBean = (DetailsMenusBean) adapterView.getAdapter().getItem(i);

                // Empty beans are skipped without dismissing the popup.
                if (detailsMenusBean.isEmpty()) {
                    return;
                }

                onMenuItemClicked(detailsMenusBean.getMenuName());

                formMenuPopup.dismiss();

            }
        });


        return mView;
    }

    //启动全屏的Activity
    private void openFullScreen() {

        // The target activity class is resolved per table. The record is passed by table name, key
        // value and key field name, and 117 is the request code used for the result.
        Intent intent = new Intent(getActivity(), APPConfiguration.DetailSettings.getActivityClass(tableName));
        Bundle bundle = new Bundle();
        bundle.putString("tableName", tableName);
        bundle.putString("PRIMARY_KEY", primaryKeyValue);
        bundle.putString("PRIMARY_NAME", primaryKeyName);
        intent.putExtras(bundle);
        startActivityForResult(intent, 117);
    }

    // 按每列300dp计算表单列数
    private int computeColumns(int ref) {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return Math.max(1, ref / (int) (metrics.density * 300));
    }



    /**
     * The child-table button and its label are looked up before setupFormView runs, because
     * loadFormData sets their visibility and text.
     */
    private void initView(View rootView) {
        //标题区
        titleView = rootView.findViewById(R.id.tv_title_sidebar_form);
        View fullScreenButton = rootView.findViewById(R.id.fl_button_full_screen_sidebar_form);
        View backButton = rootView.findViewById(R.id.fl_button_back_sidebar_form);


        //工具栏区
        childTableButton = rootView.findViewById(R.id.fl_button_child_table_sidebar_form);
        childTableNameView = rootView.findViewById(R.id.fl_button_child_table_name);

        //工作区
        backButton.setOnClickListener(clickListener);
        childTableButton.setOnClickListener(clickListener);

        titleView.setText(title);

        // The order matters. The form is loaded first, so childTables and formRecord exist before
        // the full-screen and toolbar buttons are set up.
        setupFormView(rootView);
        setupButtons(fullScreenButton);
        setupToolButtons(rootView);
    }

    //隐藏工具栏
    private void hideToolButtons(List<String> list) {

        rootView.findViewById(R.id.fl_button_tools_sidebar_form_one).setVisibility(View.GONE);
        rootView.findViewById(R.id.fl_button_tools_sidebar_form_two).setVisibility(View.GONE);
        rootView.findViewById(R.id.fl_button_tools_sidebar_form_three).setVisibility(View.GONE);
        rootView.findViewById(R.id.fl_button_tools_sidebar_form_more).setVisibility(View.GONE);
    }


    /**
     * Only one child-table popup is shown at a time. A call while one is showing returns at once.
     */
    private void showToolsPopup(View button) {

        Logger.log("");
        if (toolsPopup != null && toolsPopup.isShowing()) return;

        Context context = button.getContext();
        float density = context.getResources().getDisplayMetrics().density;


        //构造弹出窗口的View
        View contentView = buildToolsView(context);
        // The popup is a 240dp square. xOffset shifts it left by half the difference from the
        // button width, which centres it under the button. At density 2 with a 100px button: size
        // 480, offset -(380 / 2) = -190.
        int toolButtonSize = (int) (240 * density);
        int xOffset = -((toolButtonSize - button.getWidth()) / 2);


        toolsPopup = new PopupWindow(contentView, toolButtonSize, toolButtonSize, true);
        // A background drawable is set (here, colour 0) together with outside-touchable, so a
        // touch outside the popup dismisses it.
        toolsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toolsPopup.setOutsideTouchable(true);
        toolsPopup.setTouchable(true);
        toolsPopup.showAsDropDown(button, xOffset, 0);
    }

    /**
     * Unlike the child-table popup, this one is not checked for an open instance. Each call builds
     * a new window that is 240dp wide and 160dp high and is centred the same way.
     */
    private void showFormToolsPopup(View button) {

        Logger.log("");
        Context context = button.getContext();
        float density = context.getResources().getDisplayMetrics().density;

        int popupHeight = (int) (160 * density);


        //构造弹出窗口的View
        View contentView = buildFormToolsView(context);


        int toolButtonSize = (int) (240 * density);
        int xOffset = -((toolButtonSize - button.getWidth()) / 2);

        formMenuPopup = new PopupWindow(contentView, toolButtonSize, popupHeight, true);
        formMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        formMenuPopup.setOutsideTouchable(true);
        formMenuPopup.setTouchable(true);
        formMenuPopup.showAsDropDown(button, xOffset, 0);
    }


    /**
     * title first takes the raw table name. When the table can be resolved, the key field name and
     * the display title are replaced by the layer's values.
     */
    public void setTableName(String name) {

        Logger.log("");
        tableName = title = name;

        TableQuery layer = DataManager.getInstance().getOrFindTable(name);
        if (layer != null) {
            primaryKeyName = layer.getPkName();
            title = layer.toString();
        }
    }

    public void setPrimaryKeyValue(String primaryKeyValue) {
        this.primaryKeyValue = primaryKeyValue;
    }

    /**
     * The table's ActionProvider may take over any menu by returning true from launchAction.
     * Otherwise the built-in names are handled here, and an unknown name does nothing.
     */
    protected void onMenuItemClicked(String menuName) {

        ActionProvider provider = ActionRegistry.getInstance().findAction(tableName);
        if (null != provider && provider.launchAction(getActivity(), tableName, menuName)) {
            return;
        }
        switch (menuName) {
            case "拍照":
                takePhoto();
                break;
            case "获取面积":
                // 校验并获取面积、长度
                new SafeRunnable(getActivity()) {
                    @Override
                    public void run_try(Context context) throws Exception {

                        setActionInfo("获取面积");
                        BaseDetailsActivity.showAreaLengthConfirm(formView, tableName);
                    }
                };

                break;
            case "获取坐标":

                new SafeRunnable(getActivity()) {
                    @Override
                    public void run_try(Context context) throws Exception {

                        setActionInfo("获取坐标");
                        BaseDetailsActivity.fetchCoordinate(formView, tableName, getPrimaryKeyWhere());
                    }
                };

                break;
            case "数据检查":


                new SafeRunnable(getActivity()) {
                    @Override
                    public void run_try(Context context) throws Exception {
                        setActionInfo("数据检查");
                        String whereString = getPrimaryKeyWhere();

                        BaseDetailsActivity.runDefaultRuleCheck(getActivity(), tableName, whereString);
                    }
                };

                break;
            case "浏览照片":
                //保证只有一个地理照片弹出
                if (!MapzoneApplication.getInstance().getIsOpenNewPhotoW()) {
                    boolean isOpen = AppSettings.getInstance().getBoolean2("PHOTOWALLISOPEN", false);
                    if (isOpen) {
                        Dialogs.showAppMessage(getActivity(), "地理照片已经打开。");
                        return;
                    }

                    new SafeRunnable(getActivity()) {
                        @Override
                        public void run_try(Context context) throws Exception {
                            setActionInfo("浏览照片");
                            MapToolUtils.openPhotoGridForRecord(getActivity(), tableName, getPrimaryValue());
                        }
                    };

                } else {
                    AppSettings.getInstance().setString("mzguid_by_show_photowall", mzguid);
                    AppSettings.getInstance().setString("tablename_by_show_photowall", tableName);
                    AppSettings.getInstance().setString("PHOTOWALLTYPE", "ONLY");
                    MapToolUtils.sendPhotowallTool(activity);
                }

                break;
            case "自动填写":

                new SafeRunnable(getActivity()) {
                    @Override
                    public void run_try(Context context) throws Exception {
                        setActionInfo("自动填写");
                        BaseDetailsActivity.autoFill(formView, tableName);
                    }
                };

                break;
        }


    }

    //刷新Fragment
    public void refreshFragmentStack() {
        Logger.log("");
        List<ParentTableBean> listRemain = new ArrayList<>();
        for (ParentTableBean beanTmp : activity.getParentTables()) {

            //表名，直到当前表名
            if (beanTmp.getParentTableName().equals(tableName)) {
                break;
            }

            listRemain.add(beanTmp);
        }


        Fragment middleFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
        Fragment rightFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);


        // From the left container, both the middle and the right fragments are removed. From the
        // middle container, only the right one is removed. From the right container, nothing to
        // its right exists.
        if (containerId == R.id.fl_layout_sidebar_form) {
            if (middleFragment != null) {

                activity.getSupportFragmentManager().beginTransaction().remove(middleFragment).commitAllowingStateLoss();
            }
            if (rightFragment != null) {

                activity.getSupportFragmentManager().beginTransaction().remove(rightFragment).commitAllowingStateLoss();
            }

        } else if (containerId == R.id.fl_layout_sidebar_form_child) {

            if (rightFragment != null) {

                activity.getSupportFragmentManager().beginTransaction().remove(rightFragment).commitAllowingStateLoss();
            }
        }


        activity.getParentTables().clear();
        activity.getParentTables().addAll(listRemain);
        PanelManager.close();

        // In the left container with a parent entry left over, the first remaining parent is
        // reopened as a form in the left container. Otherwise this fragment simply removes itself.
        if (containerId == R.id.fl_layout_sidebar_form && activity.getParentTables().size() > 0) {
            ParentTableBean param = activity.getParentTables().get(0);
            Fragment formFragment = createFormFragment(param.getParentTableName(), param.getParentPrimaryKeyValue(), param.getParentPrimaryKeyFieldName(), R.id.fl_layout_sidebar_form);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout_sidebar_form, formFragment).commit();
        } else {

            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

    }

    //子表按钮点击
    public void onChildTableClick(View v) {

        ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();

        if (childTableListen != null) {

            boolean isDown = childTableListen.onChildTableClick(activity, tableName, getCurrentRecord(), DataManager.getInstance().getRelationsByTable(tableName));

            if (isDown) {
                return;
            }
        }

        if (this.childTables.size() == 1) {

            openChildTable(this.childTables.get(0));

        } else {

            showToolsPopup(v);
        }
    }

    //打开子表
    public void openChildTable(TableQuery layerItem) {

        Logger.log("");
        //获取当前主表
        TableQuery mainLayer = DataManager.getInstance().getOrFindTable(this.tableName);

        //根据主表-子表，获得2张表的关联关系
        TableJoin join = DataManager.getInstance().getRelation(mainLayer.getTableCode() + "-" + layerItem.getTableCode());

        if (toolsPopup != null && toolsPopup.isShowing()) {
            toolsPopup.dismiss();
        }

        // The values of the main record's linking fields, comma-separated. If they are empty,
        // nothing can be linked, so a message names the fields and the method returns before the
        // parent stack is changed.
        String primaryKeyValueStr = join.getLeftValues(formRecord);

        // 关联字段的值为空时提示
        if (TextUtils.isEmpty(primaryKeyValueStr)) {
            Dialogs.getInstance().showInfo(
                    getContext(), getResources().getString(R.string.app_name),
                    "主子表关联字段[" + join.getLeftFields() + "]的值为空,无法打开子表");

            return;
        }

        // Same trimming as refreshFragmentStack: parent entries for this table and later ones are
        // dropped, and fragments to the right of this container are removed.
        List<ParentTableBean> listRemain = new ArrayList<>();
        for (ParentTableBean beanTmp : activity.getParentTables()) {

            //表名，直到当前表名
            if (beanTmp.getParentTableName().equals(tableName)) {
                break;
            }

            listRemain.add(beanTmp);
        }


        Fragment middleFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
        Fragment rightFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);


        if (containerId == R.id.fl_layout_sidebar_form) {
            if (middleFragment != null) {

                activity.getSupportFragmentManager().beginTransaction().remove(middleFragment).commitAllowingStateLoss();
            }
            if (rightFragment != null) {

                activity.getSupportFragmentManager().beginTransaction().remove(rightFragment).commitAllowingStateLoss();
            }

        } else if (containerId == R.id.fl_layout_sidebar_form_child) {

            if (rightFragment != null) {

                activity.getSupportFragmentManager().beginTransaction().remove(rightFragment).commitAllowingStateLoss();
            }
        }


        activity.getParentTables().clear();
        activity.getParentTables().addAll(listRemain);

        //关闭面板
        PanelManager.close();

        if (join.getLabel().equals("0")) {  //一对一的时候
            // This table is pushed as the parent, with type 0, before the child form is created.
            activity.getParentTables().add(new ParentTableBean(primaryKeyName, primaryKeyValue, tableName, 0));


            //加载所有子表的信息
            String whereString = "";
            String fieldsString = join.getRightFields();
            String primaryValue = primaryKeyValueStr;
            // Right-side fields and left-side values are paired by position. For fields "A,B" and
            // values "1,x'y" the condition becomes A='1' and B='x''y', with single quotes doubled.
            String[] fields = fieldsString.split(",");
            String[] primaryValues = primaryValue.split(",");

            // 构造主子表的查询条件
            for (int i = 0; i < fields.length; i++) {
                String value = primaryValues[i].replace("'", "''");
                if (i == fields.length - 1) {
                    whereString += fields[i] + "='" + value + "'";
                } else {
                    whereString += fields[i] + "='" + value + "' and ";
                }
            }

            RowSet rowSet = layerItem.queryRows("*", whereString);
            //对于一对一，如果子表没有记录，则自动创建一个
            if (rowSet == null || rowSet.getRowCount() == 0) {
                //获得一个空记录
                DataRow childNew = new DataRow(layerItem.getTableName());
                // A fresh mzguid is only set when the child table has that field.
                FieldDef fieldDef = layerItem.findField("mzguid");
                if (fieldDef != null) {
                    childNew.setValue("mzguid", UUID.randomUUID().toString());
                }

                // Copying the parent's values into the linking fields ties the new row to this
                // record, so the query above finds it next time.
                for (int i = 0; i < fields.length; i++) {
                    childNew.setValue(fields[i], primaryValues[i]);
                }

                ConfigProvider configProvider = ConfigHolder.getInstance().getConfig();
                if (configProvider != null){

                    configProvider.initRecord(childNew);
                }

                List<DataRow> rowList = new ArrayList<>();
                rowList.add(childNew);

                MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();

                // Fixed-value auto-fill runs before the computed fill, so the computed fill can
                // use the fixed values. The row is saved only after both.
                autoFillFixed.applyAutoFill(mapControl, layerItem, rowList);
                autoFillCalc.runComputedFill(mapControl,layerItem, rowList);

                rowList.get(0).save();

            }


            // From the left container with two parent entries, the child form goes to the middle
            // container. From the left otherwise, it replaces this fragment in the left container.
            // From any other container, it goes to the right container.
            if (containerId == R.id.fl_layout_sidebar_form && activity.getParentTables().size() == 2) {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_layout_sidebar_form_child,
                                createFormFragment(layerItem.getTableName(), primaryKeyValueStr, join.getRightFields(), R.id.fl_layout_sidebar_form_child))
                        .commit();
            } else if (containerId == R.id.fl_layout_sidebar_form) {


                activity.getSupportFragmentManager()
                        .beginTransaction().remove(this).commitAllowingStateLoss();

                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_layout_sidebar_form,
                                createFormFragment(layerItem.getTableName(), primaryKeyValueStr, join.getRightFields(), R.id.fl_layout_sidebar_form))
                        .commit();
            } else {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_layout_sidebar_form_third,
                                createFormFragment(layerItem.getTableName(), primaryKeyValueStr, join.getRightFields(), R.id.fl_layout_sidebar_form_third))
                        .commit();
            }


        } else if (join.getLabel().equals("1")) {
            // For label "1", this table is pushed as the parent with type 1, and a record list
            // filtered by the linking fields is shown instead of a single form.
            activity.getParentTables().add(new ParentTableBean(this.primaryKeyName, this.primaryKeyValue, tableName, 1));

            //关闭面板
            PanelManager.close();

            // With one parent entry in the left container, the list replaces this fragment in the
            // left container. From the left otherwise, it goes to the middle container. From the
            // middle or right, this fragment is removed and the list takes the middle container.
            if (containerId == R.id.fl_layout_sidebar_form && activity.getParentTables().size() == 1) {
                String fieldsStr = layerItem.getTableName();
                String primaryKeyStr = join.getRightFields();
                String primaryValueStr = primaryKeyValueStr;



                SidebarChildListFragment fragment = createRecordFragment(fieldsStr, primaryKeyStr, primaryValueStr, R.id.fl_layout_sidebar_form);


                activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout_sidebar_form, fragment).commit();
            } else if (containerId == R.id.fl_layout_sidebar_form) {
                String fieldsStr = layerItem.getTableName();
                String primaryKeyStr = join.getRightFields();
                String primaryValueStr = primaryKeyValueStr;

                SidebarChildListFragment fragment = createRecordFragment(fieldsStr, primaryKeyStr, primaryValueStr, R.id.fl_layout_sidebar_form_child);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_layout_sidebar_form_child, fragment).commit();

            } else {
                String fieldsStr = layerItem.getTableName();
                String primaryKeyStr = join.getRightFields();
                String primaryValueStr = primaryKeyValueStr;


                SidebarChildListFragment fragment = createRecordFragment(fieldsStr, primaryKeyStr, primaryValueStr, R.id.fl_layout_sidebar_form_child);
                activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_layout_sidebar_form_child, fragment).commit();
            }

        }


    }

    /**
     * Builds the SQL condition for this record from the comma-separated key names and values,
     * using the same pairing and quote doubling as openChildTable. For a key "PK_UID" with value
     * "5" the result is PK_UID='5'.
     */
    public String getPrimaryKeyWhere() {

        // The one-element array carries the string out of the SafeRunnable. If the runnable does
        // not complete, the method returns the empty string.
        final String[] whereString = {""};
        new SafeRunnable(getContext()) {

            @Override
            public void run_try(Context context) throws Exception {
                Logger.log("");
                String fieldsString = primaryKeyName;
                String primaryValue = primaryKeyValue;
                String[] fields = fieldsString.split(",");
                String[] primaryValues = primaryValue.split(",");

                // 构造主键的查询条件
                for (int i = 0; i < fields.length; i++) {
                    String value = primaryValues[i].replace("'", "''");
                    if (i == fields.length - 1) {
                        whereString[0] += fields[i] + "='" + value + "'";
                    } else {
                        whereString[0] += fields[i] + "='" + value + "' and ";
                    }
                }


            }
        };


        return whereString[0];

    }


    /**
     * A definition cached under getCacheKey is preferred. Otherwise the table is parsed with a
     * column count that fits the given width, and a width of 0 still yields one column.
     */
    protected SheetModel createFormDefine(int screenWidth) {
        Logger.log("");

        SheetModel form = null;

        String key = getCacheKey();

        form = DataManager.getInstance().getValueFormat(key);

        if (form == null){
            ParserFacade parser = new ParserFacade();
            parser.setColumnCount(computeColumns(screenWidth));

            form = parser.parse(tableName);
        }

        return form;

    }

    /**
     * A non-zero resource id from the table's ActionProvider wins. Zero falls back to the built-in
     * icons, and any name not listed gets the default icon.
     */
    protected int getMenuIconRes(String menuName) {

        int resid = 0;
        ActionProvider provider = ActionRegistry.getInstance().findAction(tableName);
        if (provider != null){
            resid = provider.getPriority(menuName);
        }

        if (resid == 0){
            switch (menuName) {
                case "拍照":
                    resid = R.drawable.ic_picture_pressed_a;
                    break;
                case "浏览照片":
                    resid = R.drawable.ic_showphoto_pressed;
                    break;
                case "获取面积":
                    resid = R.drawable.ic_gain_arealength_normal;
                    break;
                case "获取坐标":
                    resid = R.drawable.ic_get_coordinate_normal;
                    break;
                case "数据检查":
                    resid = R.drawable.ic_data_check_normal;
                    break;
                case "自动填写":
                    resid = R.drawable.ic_field_pressed;
                    break;
                default:
                    resid = R.drawable.ic_my_ficker_pressed;
                    break;

            }

        }

        return resid;
    }

    /**
     * The keyboard layout id and panel parent are chosen from containerId. For an unknown
     * container id, parentView stays null.
     */
    protected void setupFormView(View rootView) {
        formView = ((ScrollFormView) rootView.findViewById(R.id.auto_from_view)).getFormView();

        FrameLayout parentView = null;
        if (containerId == R.id.fl_layout_sidebar_form_child) {
            parentView = getActivity().findViewById(R.id.fl_layout_sidebar_form_child);

            formView.setKeyboardShowLayoutId(R.dimen.layout_id_middle_fragmet);
        } else if (containerId == R.id.fl_layout_sidebar_form) {
            parentView = getActivity().findViewById(R.id.fl_layout_sidebar_form);
            formView.setKeyboardShowLayoutId(R.dimen.layout_id_lef_fragmet);
        } else if (containerId == R.id.fl_layout_sidebar_form_third) {
            parentView = getActivity().findViewById(R.id.fl_layout_sidebar_form_third);
            formView.setKeyboardShowLayoutId(R.dimen.layout_id_right_fragmet);
        }

        formView.setPanelParentView(parentView);

        // The data is loaded before the listener is attached.
        loadFormData(formView);

        formView.setFormViewListener(formViewListener);

    }

    /**
     * The full-screen button is hidden only when an ActionProvider exists and reports the table as
     * unavailable. It gets the shared click listener either way.
     */
    protected void setupButtons(View fullScreenButton) {

        ActionProvider p = ActionRegistry.getInstance().findAction(tableName);

        if (p != null && !p.isAvailable(tableName)) {
            fullScreenButton.setVisibility(View.GONE);
        }
        fullScreenButton.setOnClickListener(clickListener);
    }

    /**
     * activity must be set before initView, because the form and toolbar setup code reads it.
     */
    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(getLayoutRes(), container, false);
        this.rootView = rootView;
        activity = (BaseMainActivity) getActivity();
        setActionInfo( "侧栏界面初始化");
        initView(rootView);

        // The sidebar state flag is set to "2" here and back to "1" in onDestroy_try. This
        // fragment is also registered on the application stack until then.
        BaseMainActivity.identifyType = "2";

        MapzoneApplication.getInstance().addStack(this);

        this.autoFillFixed = new AutoFillFixed();
        this.autoFillFixed.setAutoFillMode(0);

        this.autoFillCalc = new AutoFillCalc();
        this.autoFillCalc.setAutoFillMode(0);

        Logger.log("SidebarFormFragment，执行侧栏表单");
        return rootView;
    }

    /**
     * Undoes what onCreateView_try set up, then lets the table's ActionProvider react to the form
     * closing before the base class cleanup runs.
     */
    @Override
    public void onDestroy_try() throws Exception {
        BaseMainActivity.identifyType = "1";
        PanelManager.close();

        MapzoneApplication.getInstance().removeStack(this);
        ActionProvider provider = ActionRegistry.getInstance().findAction(tableName);
        if (null != provider) {
            provider.performOnActivity(getActivity(), tableName);
        }
        super.onDestroy_try();
    }

    protected void setMenuIcon(ImageView imageView, String menuName) {


      int resid = getMenuIconRes(menuName);
      imageView.setImageResource(resid);


    }

    //设置工具栏按钮
    protected void setupToolButtons(View view) {
        TableQuery query = DataManager.getInstance().getTableByName(tableName);
        ArrayList<FieldDef> fieldDefsList = query.getFieldDefs();
        if (fieldDefsList == null || fieldDefsList.isEmpty()) {
            Dialogs.showMessage(getActivity(), "加载表单失败，" + query.toString() + " 没有注册字段");
            return;
        }

        List<String> details = query.getLayerDef().getToolboxCopy();
        if (details == null || details.size() == 0) {
            details = new ArrayList<>();
            if (APPConfiguration.DetailSettings.isShowCamera) {
                details.add("拍照");
            }
            if (APPConfiguration.DetailSettings.isShowPhotos) {
                details.add("浏览照片");
            }
            if (APPConfiguration.DetailSettings.isShowDataCheck) {
                details.add("数据检查");
            }
            if (APPConfiguration.DetailSettings.isShowGetAreaLength) {
                details.add("获取面积");
            }
            if (APPConfiguration.DetailSettings.isShowGetCoordinate) {
                details.add("获取坐标");
            }
            if (APPConfiguration.DetailSettings.isShowDetailAutoFillFields) {
                details.add("自动填写");
            }
        }

        view.findViewById(R.id.ll_tools_sidebar_form_tools).setVisibility(View.VISIBLE);

        // Each row holds the button container, its icon and its label, in the order the loop below
        // expects.
        toolButtons[0][0] = view.findViewById(R.id.fl_button_tools_sidebar_form_one);
        toolButtons[0][1] = view.findViewById(R.id.fl_button_tools_sidebar_form_one_img);
        toolButtons[0][2] = view.findViewById(R.id.fl_button_tools_sidebar_form_one_text);

        toolButtons[1][0] = view.findViewById(R.id.fl_button_tools_sidebar_form_two);
        toolButtons[1][1] = view.findViewById(R.id.fl_button_tools_sidebar_form_two_img);
        toolButtons[1][2] = view.findViewById(R.id.fl_button_tools_sidebar_form_two_text);

        toolButtons[2][0] = view.findViewById(R.id.fl_button_tools_sidebar_form_three);
        toolButtons[2][1] = view.findViewById(R.id.fl_button_tools_sidebar_form_three_img);
        toolButtons[2][2] = view.findViewById(R.id.fl_button_tools_sidebar_form_three_text);

        applyToolsConfig(details, toolButtons);

        // 只有一个空菜单时隐藏工具栏
        if (details.size() == 1 && details.get(0).equalsIgnoreCase("")) {
            view.findViewById(R.id.ll_tools_sidebar_form_tools).setVisibility(View.GONE);
        }

        //工具栏显示的个数,不会超过3个
        int toolbarButtonMax = Math.min(3, details.size());

        hideToolButtons(details);
        for (int i = 0; i < toolbarButtonMax; i++) {
            String menuName = details.get(i);
            toolButtons[i][0].setVisibility(View.VISIBLE);
            // The menu name is stored as the tag, so the shared toolClickListener can dispatch any
            // button through onMenuItemClicked.
            toolButtons[i][0].setTag(menuName);
            toolButtons[i][0].setOnClickListener(toolClickListener);

            toolButtons[i][1].setVisibility(View.VISIBLE);
            toolButtons[i][2].setVisibility(View.VISIBLE);

            ((TextView) toolButtons[i][2]).setText(menuName);
            setMenuIcon((ImageView) toolButtons[i][1], menuName);
        }


        // The "more" button appears only when some entries do not fit on the toolbar, which
        // matches the index-3 cut in buildFormToolsView.
        if (details.size() > toolbarButtonMax) {
            View bt = view.findViewById(R.id.fl_button_tools_sidebar_form_more);
            bt.setVisibility(View.VISIBLE);
            bt.setOnClickListener(clickListener);
        }
    }

    //绑定点击事件
    private SafeViewClickListener toolClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            String menuName = (String) v.getTag();
            onMenuItemClicked(menuName);
        }
    };

    //处理FormView的点击事件
    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {

            int id = v.getId();

            ActionProvider provider = ActionRegistry.getInstance().findAction(tableName);
            if (null != provider) {
                boolean isDone = provider.onViewAction(tableName, v);
                if (isDone) {
                    return;
                }
            }

            if (id == R.id.fl_button_full_screen_sidebar_form) {
                setActionInfo("全屏显示");
                openFullScreen();
            } else if (id == R.id.fl_button_back_sidebar_form) {
                setActionInfo("返回");
                // The current panel is released before the fragment stack is trimmed.
                PanelManager.releaseCurrent();

                goBack();
            } else if (id == R.id.fl_button_child_table_sidebar_form) {
                onChildTableClick(v);


            } else if (id == R.id.fl_button_tools_sidebar_form_more) {

                // The application-wide ChildTableListen may take over the "more" button using the
                // record's mzguid.
                ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();
                if (childTableListen != null) {
                    boolean isDown = childTableListen.handleMoreTools(activity, tableName, mzguid);
                    if (isDown) {
                        return;
                    }
                }

                showFormToolsPopup(v);
            }
        }
    };

    /**
     * 重新加载当前表单数据并刷新显示
     */
    public void refreshForm() {

        loadFormData(formView);
        formView.resetForm();
    }

    public String getTableName() {

        return tableName;
    }

    // 提供给子类进行重写
    protected int getLayoutRes() {


        return R.layout.fragment_sidebar_form_layout;
    }

    /**
     * A form definition is built only once. If none can be built, the method returns before
     * loading data, so formRecord, childTables and valueChangeListen keep their previous values.
     */
    protected void loadFormData(UniFormView formView) {

        Logger.log("");
        formView.setContentFitToView(true);

        // 查询当前记录的表单定义
        if (formDefine == null) {
            // Before layout, the width may be 0, and computeColumns then gives one column.
            formDefine = createFormDefine(formView.getWidth());
            if (formDefine == null) {
                return;
            }
            formView.setForm(formDefine);
        }


        formView.loadData(tableName, getPrimaryKeyWhere());
        // Row 0 of this table in the form is taken as the record that child links, photos and
        // mzguid are read from.
        formRecord = formDefine.getCell(tableName,0);
        mzguid = formRecord.getValue("mzguid");
        TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);

        childTables = new ArrayList<>();
        String tableCode = tableQuery.getTableCode();
        // Child tables are looked up by this table's code.
        childTables = DataManager.getInstance().findTablesByTableName(tableCode);


        String hasChildTable = tableQuery.getLayerDef().getShowSubTable();
        // The child-table button is only shown when the layer's flag is neither empty nor "0" and
        // at least one child table exists.
        if (!TextUtils.isEmpty(hasChildTable) && !hasChildTable.equals("0")) {
            if (childTables.size() > 0) {
                childTableButton.setVisibility(View.VISIBLE);
            } else {
                childTableButton.setVisibility(View.GONE);
            }



            if (childTables.size() == 1) {
                // 只有一个子表，显示为子表名称
                String name = ScanCodeHandler.getLayerName(childTables.get(0));
                childTableNameView.setText(name);
            } else {

                // 多个子表，显示为子表列表
                childTableNameView.setText("子表列表");
            }
        } else {
            childTableButton.setVisibility(View.GONE);
        }

        // 获取图层的事件处理类
        valueChangeListen = MapzoneApplication.getInstance().getFormCellValueChangeListen(tableCode);
    }

    /**
     * 重新加载fragment, 使用新的表名显示
     */
    public void reloadWith(String tableName, String primaryKeyValue) {
        boolean changed = false;
        if (!tableName.equals(this.tableName)) {
            this.formDefine = null;
            changed = true;
        }

        setTableName(tableName);
        // A null key value keeps the previous key, and the title view is not updated.
        if (primaryKeyValue != null) {
            titleView.setText(title);
            setPrimaryKeyValue(primaryKeyValue);
        }

        // 加载新的的数据
        loadFormData(formView);

        // 加载表单区域
        if (changed) {
            // 变更了表结构，表单内容需要替换
            formView.reloadForm();
        } else {
            formView.resetForm();
        }

        // The toolbar is rebuilt because the menu list can differ from one table to another.
        if (rootView != null) {
            setupToolButtons(rootView);
        }
    }

    /**
     * Pushes a changed field value to the fragment one container to the left: from the middle
     * container to the left one, and from the right container to the middle one. Only a
     * SidebarChildListFragment there is updated. From the left container, nothing is notified.
     */
    protected void notifyChildFragment(String fieldName, String value) {


        Fragment fragment = null;
        if (containerId == R.id.fl_layout_sidebar_form_child) {
            fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form);
        } else if (containerId == R.id.fl_layout_sidebar_form_third) {
            fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
        }

        if (fragment == null) {
            return;
        }

        if (fragment instanceof SidebarChildListFragment) {
            ((SidebarChildListFragment) fragment).updateValue(fieldName, value);
        }
    }

    /**
     * Must be set before the view is created, because setupFormView, refreshFragmentStack,
     * openChildTable and notifyChildFragment all branch on which container holds this fragment.
     */
    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    // 创建子表面板
    private SidebarChildListFragment createRecordFragment(String tableName,
                                                          String primaryKey,
                                                          String primaryKeyValue,
                                                          int layoutId) {


        // The list fragment is created through ComponentRegistry, so a table can supply its own
        // implementation.
        return ComponentRegistry.getInstance().createLayer(tableName, primaryKey, primaryKeyValue, layoutId);
    }

    // 创建子表单面板
    private Fragment createFormFragment(String tableName,
                                        String primaryKeyValue,
                                        String primaryKeyField,
                                        int layoutId) {

        return ComponentRegistry.getInstance().createView(tableName, primaryKeyValue, primaryKeyField, layoutId);

    }


    /**
     * The photo is linked to the record through getPrimaryValue, and formRecord is passed along
     * with it.
     */
    public void takePhoto() {
        new SafeRunnable(getActivity()) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("拍照");
                MapToolUtils.takePhotoWithPermission(getActivity(), getPrimaryValue(), tableName, formRecord);
            }
        };

    }

    // 获得主键值，mzguid为空时使用主键值
    private String getPrimaryValue() {
        // Prefers the record's mzguid. When that is empty, it falls back to the primary-key value.
        return TextUtils.isEmpty(mzguid) ? primaryKeyValue : mzguid;
    }


    /**
     * Reads row 0 from the form currently set on the view rather than from the cached formRecord,
     * so the latest cell values are used.
     */
    private DataRow getCurrentRecord() {
        SheetModel formDefine = formView.getForm();
        DataRow formValue = formDefine.getCell(tableName,0);

        return formValue;
    }


    /**
     * setTableName overwrites this value, so it must be called after setTableName for the name to
     * take effect.
     */
    public void setPrimaryKeyName(String primaryName) {
        primaryKeyName = primaryName;
    }
}
