/*
 * Shows one record of a table in a sidebar form panel. It also offers a row of up to three menu
 * buttons with an overflow popup, a child-table button, and previous, next and add controls for
 * sibling child records. newInstance stores the table names, key names, key values and panel
 * position. onCreateView_try then inflates the layout, and initView binds the form through
 * bindFormView, builds the list tools and lays out the menu buttons. primaryKeyName and
 * primaryKeyValue feed getQueryFilter, which picks the row shown. currentRecord and childRecords
 * drive navigation and record creation. panelPosition picks which of the three host frames this
 * fragment sits in and which neighbouring list fragment is told about changes. The setters must
 * run before the view is created, because initView binds the form at once.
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
import androidx.fragment.app.FragmentManager;

import app.action.ActionProvider;
import app.action.ActionRegistry;
import app.adapter.ToolItemAdapter;
import app.adapter.ToolMenuAdapter;
import autofill.AutoFillCalc;
import autofill.AutoFillFixed;
import autofill.AutoIncreaseFiller;
import app.backup2.ConfigHolder;
import app.backup2.MapToolUtils;
import app.backup2.ScanCodeHandler;
import app.cell.DataCell;
import app.cell.NamedCell;
import app.cell.SheetCell;
import app.cell.SheetModel;
import app.checkrule.widget.RecordActionListener;
import config.ConfigProvider;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableJoin;
import data.TableQuery;
import app.dialog.Dialogs;
import app.dialog3.PanelManager;
import app.form.FormChangeArg;
import app.fieldcheck.ComponentRegistry;
import app.importer.ParserFacade;
import listen.ChildTableListen;
import offline2.RecordDefaults;
import app.panel.FloatingFragment;
import app.paths.ScreenOrientation;
import app.ranking.FormSpec;
import app.sync.FormHandler;
import app.sync.ValueChangeCallback;
import app.util.Logger;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseDetailsActivity;
import cn.dradavo.mapzone.activity.DetailsActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.DetailsMenusBean;
import cn.dradavo.mapzone.bean.ParentTableBean;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.draderio.mapzone.mzform.view.ScrollFormView;
import com.draderio.mapzone.mzform.view.UniFormView;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class SidebarFormFragment2 extends BaseFragment2 {

    /**
     * Prefix for the log lines written by getQueryFilter and onCreateView_try.
     */
    private static final String TAG = "DeailsSidebarFormFragment";

    /**
     * Three rows of [container, icon ImageView, label TextView], filled by initToolButtons and
     * handed to a registered ActionProvider before the default menu layout is applied.
     */
    private View[][] toolButtons = new View[3][3];

    /**
     * Comma-separated key field names, paired by index with primaryKeyValue. setTableNames
     * overwrites it with the table's own key name, so an explicit name has to be set after that
     * call.
     */
    private String primaryKeyName = "PK_UID";
    /**
     * Comma-separated key values in the same order as primaryKeyName. The form cannot load until
     * this is set, because getQueryFilter splits it.
     */
    private String primaryKeyValue;
    /**
     * First row bound to the form after each load. It supplies the link values copied into new or
     * sibling records and the key used to find the current position among childRecords.
     */
    private DataRow currentRecord;

    protected UniFormView formView;
    protected SheetModel formModel;

    /**
     * Optional hook that receives navigation clicks before this fragment runs its own moveToRecord
     * or addRecord. It is called in addition to them, not instead of them.
     */
    public interface RecordNavigationListener {
        void previousRecord();
        void nextRecord();
        void addRecord();
    }

    /**
     * Null by default. When it is null, only the built-in navigation runs.
     */
    protected RecordNavigationListener navigationListener;

    private TextView titleView;
    /**
     * Hidden in bindFormView when the layer has no child-table flag or no child tables exist.
     */
    protected View childTableButton;
    /**
     * Set to the child table's layer name only when exactly one child table exists.
     */
    protected TextView childTableNameView;
    /**
     * Title shown in titleView. It is the table's display text when the table can be found,
     * otherwise the raw table name.
     */
    private String titleText;
    /**
     * mzguid of currentRecord. getQueryValue prefers it over primaryKeyValue when it is not empty.
     */
    private String recordGuid;

    /**
     * Host activity, cast in onCreateView_try, so this fragment only works inside a
     * DetailsActivity.
     */
    private DetailsActivity detailsActivity;
    /**
     * Id of the host frame: the left frame fl_layout_sidebar_form, the middle frame _child or the
     * right frame _third. It decides the keyboard layout id, which neighbour receives updates and
     * where child tables open.
     */
    private int panelPosition;
    /**
     * Child-table chooser popup. openChildTable dismisses it before switching panels.
     */
    private PopupWindow listPopup;
    /**
     * Overflow menu popup. A new one is created on every showToolMenuPopup call, and its item
     * click dismisses whichever one is current.
     */
    private PopupWindow toolMenuPopup;
    /**
     * Applied only inside bindFormView, so a change after creation needs refreshForm or
     * reloadWithData to take effect.
     */
    private boolean readOnly = false;
    protected String tableName;
    protected String parentTableName;

    /**
     * The three fillers are created in onCreateView_try, so addRecord and openChildTable must not
     * run before the view exists.
     */
    private AutoFillFixed autoFillFixed;
    private AutoFillCalc autoFillCalc;
    private AutoIncreaseFiller autoIncreaseFiller;

    /**
     * Tables whose parent is this table's code, replaced on every bind. One entry opens directly;
     * more than one entry shows the chooser popup.
     */
    private ArrayList<TableQuery> childTables;
    /**
     * Per-table handler looked up by table code in bindFormView. While it is null, cell save,
     * validate and open events get no custom handling.
     */
    private FormHandler formCellValueListener;

    /**
     * Attached to the form after bindFormView. interceptCell returning false means no cell click
     * is taken over here.
     */
    protected RecordActionListener formEventListener = new RecordActionListener() {
        @Override
        public boolean canCheck(NamedCell namedCell) {
            return false;
        }

        @Override
        public void onRecordChanged(FormChangeArg cellChangeArg) {

        }

        // Order: subclass hook, then sync of the neighbouring list and cached sibling, then the
        // table handler. A true result from handleSave means the handler changed the row, so
        // reloadCells redraws the cells with its values.
        @Override
        public void onRemarkSaved(SheetCell sheetCell, String value) {
            onFieldChanged(sheetCell, value);
            NamedCell cell = (NamedCell) sheetCell;
            notifyFieldChanged(cell.getCellName(), value);

            if (formCellValueListener != null) {
                // The form holds one row of tableName, so index 0 is the record being edited.
                DataRow dataRow = formView.getForm().getCell(tableName, 0);
                if (formCellValueListener.handleSave(getActivity(), cell.getCellName(), value, dataRow, formActionHandler, formView))
                    formView.reloadCells();
            }
        }

        @Override
        public void onSelected(NamedCell cell) {

        }

        // Without a handler this reports false for every cell.
        @Override
        public boolean canEdit(NamedCell cell) {
            if (formCellValueListener != null) {
                DataRow dataRow = formView.getForm().getCell(tableName, 0);
                return formCellValueListener.handleValidate(getActivity(), cell.getCellName(), dataRow, formActionHandler, formView);
            }

            return false;
        }

        // Without a handler this reports false and the form falls back to its own handling of the
        // cell.
        @Override
        public boolean canRemove(NamedCell cell, String value) {
            if (formCellValueListener != null) {
                DataRow dataRow = formView.getForm().getCell(tableName, 0);
                return formCellValueListener.handleOpen(getActivity(), cell.getCellName(), value, dataRow, formActionHandler, formView);
            }

            return false;
        }

        @Override
        public void onNodeExpand(DataCell dataCell, View view) {

        }

        @Override
        public void onAdjunctAction(SheetCell sheetCell, View view) {

        }

        @Override
        public void onDetailOpen(FloatingFragment floatingFragment) {

        }
    };

    /**
     * Empty callback passed to every handler call so the handler always receives a non-null
     * object.
     */
    protected ValueChangeCallback formActionHandler = new ValueChangeCallback() {

    };

    /**
     * Subclass hook, called before neighbours and handlers see the new value.
     */
    protected void onFieldChanged(SheetCell sheetCell, String value) {

    }

    /**
     * Photos are keyed by getQueryValue, which is the guid when present and the key value
     * otherwise, and are tied to currentRecord.
     */
    protected void openCamera() {
        MapToolUtils.takePhotoWithPermission(getActivity(), getQueryValue(), tableName, currentRecord);
    }

    /**
     * Siblings sharing the relation's link values with currentRecord, loaded by initListTools.
     * While this is null, navigation does nothing and addRecord and notifyFieldChanged skip the
     * list update.
     */
    protected ArrayList<DataRow> childRecords;

    /**
     * Each form column gets at least 300dp of width, and there is never fewer than one column.
     */
    private static final int MAX_COLUMN_WIDTH_DP = 300;
    private static final int MIN_COLUMN_COUNT = 1;

    /**
     * Prefers a form format registered under getFormConfigName. Otherwise it parses the table's
     * own layout with a column count fitted to the given width. Either source may yield null,
     * which bindFormView checks.
     */
    protected SheetModel getOrCreateFormModel(int width) {
        String formName = getFormConfigName();
        SheetModel formModel = DataManager.getInstance().getValueFormat(formName);

        if (formModel == null) {
            ParserFacade excelParser = new ParserFacade();
            int columns = calcColumnCount(width);

            excelParser.setColumnCount(columns);
            formModel = excelParser.parse(tableName);
        }

        return formModel;
    }

    /**
     * Column count is the width divided by 300dp in pixels, floored and clamped to at least one.
     * At density 2 a width of 2000px gives 2000/600 = 3 columns. A width of 0, as before the view
     * is laid out, gives 1.
     */
    private int calcColumnCount(int width) {
        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int maxWidth = (int) (MAX_COLUMN_WIDTH_DP * dm.density);
        int columns = Math.max(MIN_COLUMN_COUNT, width / maxWidth);

        return columns;
    }

    /**
     * Copies each relation right field from currentRecord into record and returns the copied
     * values joined by commas. With right fields "XIAN,XIANG" and current values 12 and 03, record
     * gets both and the result is "12,03". With no relation or no right fields, it returns an
     * empty string and touches nothing.
     */
    private String fillRecordValues(TableJoin relationRule, DataRow record) {
        String values = "";
        if (relationRule != null && !TextUtils.isEmpty(relationRule.getRightFields())) {
            String[] rightFields = relationRule.getRightFields().split(",");
            for (int i = 0; i < rightFields.length; i++) {
                String rightField = rightFields[i];
                String value = currentRecord.getValue(rightField);
                record.setValue(rightField, value);

                // Only the last value is written without a trailing comma. A null field value is
                // appended as the text "null" by string concatenation.
                if (i == rightFields.length - 1)
                    values += value;
                else
                    values += value + ",";
            }
        }

        return values;
    }

    /**
     * Builds a row for the same table, fills in its guid and parent link values, form-spec
     * defaults, provider and listener initialisation and the three auto-fillers, then saves it. On
     * success it shows the new row and appends it to childRecords. If the save fails, nothing on
     * screen changes.
     */
    private void addRecord() {
        DataRow newRecord = new DataRow(tableName);
        TableQuery tableDef = DataManager.getInstance().getTableByName(tableName);

        // A guid is only generated when the table actually has an mzguid field.
        if (DataManager.getInstance().getTableByName(tableName).findField("mzguid") != null)
            newRecord.setValue("mzguid", UUID.randomUUID().toString());

        // Link values come from currentRecord, so the new row belongs to the same parent as the
        // record being shown.
        TableJoin relationRule = getRelationConfig();
        String autoFillFieldNames = relationRule.getRightFields();
        String autoFillFieldValues = fillRecordValues(relationRule, newRecord);

        FormSpec formSpec = tableDef.getLayerDef().getInheritRule();
        if (!formSpec.isEmpty()) {
            RecordDefaults.apply(newRecord, formSpec);
        }

        ConfigProvider fileProvider = ConfigHolder.getInstance().getConfig();
        if (fileProvider != null) {
            fileProvider.initRecord(newRecord);
        }

        ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();
        if (childTableListen != null) {
            childTableListen.onRecordCreated(tableName, newRecord);
        }

        // The fillers work on lists, so the single row is wrapped in one.
        List<DataRow> list = new ArrayList<>();
        list.add(newRecord);

        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        // Fixed values are filled first, then calculated values, then auto-increment values. Later
        // fillers see what earlier ones wrote.
        autoFillFixed.applyAutoFill(mapControl, tableDef, list);
        autoFillCalc.runComputedFill(mapControl, tableDef, list);

        autoIncreaseFiller.applyToNewRows(mapControl, tableDef, list);

        // save() reports success. The reload and list update below only happen for a stored row.
        if (list.get(0).save()) {
            DataRow data = list.get(0);
            // When there are no link values, the saved row is neither shown in the form nor added
            // to childRecords.
            if (!TextUtils.isEmpty(autoFillFieldValues)) {
                // Appending PK_UID narrows the filter to the new row alone. Names
                // "XIAN,XIANG,PK_UID" with values "12,03,57" give XIAN='12' and XIANG='03' and
                // PK_UID='57'.
                autoFillFieldNames += ",PK_UID";
                autoFillFieldValues += "," + newRecord.getPrimaryKeyValue();
                // With a config provider, the form name may depend on the row, so the whole form
                // is rebuilt. Otherwise the existing form model is reloaded with the new filter.
                List<DataRow> oldRecords = childRecords;
                if (ConfigHolder.getInstance().getConfig() != null) {
                    reloadWithData(parentTableName, tableName, autoFillFieldNames, autoFillFieldValues, true);
                } else {
                    reloadForm(parentTableName, tableName, autoFillFieldNames, autoFillFieldValues);
                }
                if (childRecords != null) {
                    // reloadWithData may have reloaded the siblings, saved row included.
                    if (childRecords == oldRecords)
                        childRecords.add(data);
                    // The row is the newest sibling, so its position is the last index, which
                    // tells the neighbouring list where to add it.
                    int position = childRecords.size() - 1;
                    updateChildFragment(position, data);
                }
            }
        }
    }

    /**
     * Reloads data into the existing form model with the current filter, then refreshes
     * currentRecord and recordGuid and resets the form. An empty value string keeps the previous
     * key value.
     */
    private void reloadForm(String parentTableName, String tableName, String autoFillFieldNames, String autoFillFieldValues) {
        if (!TextUtils.isEmpty(autoFillFieldValues)) setPrimaryKeyValue(autoFillFieldValues);
        formView.loadData(tableName, getQueryFilter());
        currentRecord = formModel.getCell(tableName, 0);
        recordGuid = currentRecord.getValue("mzguid");
        formView.resetForm();
    }

    /**
     * Builds an AND filter from the named fields' current values in dataRow. Keys "XIAN,XIANG"
     * with values 12 and 03 give XIAN='12' and XIANG='03'. initListTools uses it to find sibling
     * records.
     */
    public String buildWhereClause(DataRow dataRow, String keyInfo) {
        String[] keys = keyInfo.split(",");
        StringBuilder sbValue = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            String value = dataRow.getValue(key);
            if (i == keys.length - 1) {
                sbValue.append(key).append("=").append(quoteLiteral(value));
            } else {
                sbValue.append(key).append("=").append(quoteLiteral(value)).append(" and ");
            }
        }
        return sbValue.toString();
    }

    /**
     * Wraps a value in single quotes and doubles any embedded quote, so O'Neil becomes 'O''Neil'.
     * String.valueOf turns null into the text null.
     */
    private static String quoteLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Pairs key names with key values by index into an AND filter of quoted literals. Name PK_UID
     * with value 57 gives PK_UID='57'. primaryKeyValue must be set and must hold at least as many
     * comma-separated entries as there are names.
     */
    public String getQueryFilter() {
        Logger.log(TAG + "，执行getQueryFilter primaryKeyFieldName ："
                + primaryKeyName + " primaryKeyValue: "
                + primaryKeyValue);
        StringBuilder sbValue = new StringBuilder();
        String[] keys = this.primaryKeyName.split(",");
        String[] values = this.primaryKeyValue.split(",");
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            String value = values[i];
            if (i == keys.length - 1) {
                sbValue.append(key).append("=").append(quoteLiteral(value));
            } else {
                sbValue.append(key).append("=").append(quoteLiteral(value)).append(" and ");
            }
        }
        return sbValue.toString();
    }

    /**
     * Lets an action registered for the table bind its own views and behaviour to the button rows.
     * It runs before the default menu layout in initToolButtons.
     */
    protected void applyToolButtonsConfig(List<String> menus, View[][] toolButtons) {
        ActionProvider action = ActionRegistry.getInstance().findAction(tableName);
        if (action != null)
            action.bindViews(tableName, menus, toolButtons);
    }

    /**
     * Without a config provider the form name is "<table>-side". With one, the provider chooses a
     * name from the current row, falling back to "<table>-side" when it returns an empty name.
     * That query needs the filter to match at least one row.
     */
    protected String getFormConfigName() {
        ConfigProvider config = ConfigHolder.getInstance().getConfig();
        if (config != null) {
            TableQuery tableDef = DataManager.getInstance().getTableByName(tableName);
            RowSet rows = tableDef.queryRows("*", getQueryFilter());

            String name = config.getFormName(rows.getRow(0), tableName, tableName + "-side");
            return TextUtils.isEmpty(name) ? tableName + "-side" : name;
        } else
            return tableName + "-side";
    }

    /**
     * Inflates the panel, binds the form and tools, registers this fragment with the application
     * stack, and creates the auto-fillers used by record creation. onDestroy_try undoes the
     * registration.
     */
    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sidebar_form_layout, container, false);
        detailsActivity = (DetailsActivity) getActivity();
        initView(rootView);
        MapzoneApplication.getInstance().addStack(this);
        autoFillFixed = new AutoFillFixed();
        autoFillFixed.setAutoFillMode(0);

        autoFillCalc = new AutoFillCalc();
        autoFillCalc.setAutoFillMode(0);

        autoIncreaseFiller = new AutoIncreaseFiller();
        autoIncreaseFiller.setMode(0);

        Logger.log(TAG + "，执行侧栏表单");

        return rootView;
    }

    /**
     * Unregisters from the application stack. It also asks the host activity to refresh its main
     * form if the fragment is still attached, so edits made here show up there.
     */
    @Override
    public void onDestroy_try() throws Exception {
        MapzoneApplication.getInstance().removeStack(this);

        if (getActivity() != null) {
            DetailsActivity detailsActivity = (DetailsActivity) getActivity();
            detailsActivity.refreshFormFragment();
        }
        super.onDestroy_try();
    }

    /**
     * Resolves the form model, trying a second time if the first attempt yields null. If both
     * attempts fail, it returns before touching the form or currentRecord. Otherwise it loads the
     * row picked by getQueryFilter, applies readOnly and captures the row and its guid. It then
     * decides how the child-table button shows and fetches this table's value handler.
     */
    protected void bindFormView(UniFormView formView) {
        formView.setContentFitToView(true);
        formModel = getOrCreateFormModel(formView.getWidth());
        if (formModel == null) {
            formModel = getOrCreateFormModel(formView.getWidth());
            if (formModel == null)
                return;
        }

        formView.setForm(formModel);
        // loadData has to follow setForm because it fills cells of the model just set.
        formView.loadData(tableName, getQueryFilter());
        formView.setReadOnly(readOnly);
        currentRecord = formModel.getCell(tableName, 0);
        recordGuid = currentRecord.getValue("mzguid");

        TableQuery tableDef = DataManager.getInstance().getTableByName(tableName);

        childTables = new ArrayList<>();

        // Local name shadowing the field. It holds this table's code, which serves as the parent
        // code for child lookup and as the key for the value handler.
        String parentTableName = tableDef.getTableCode();
        childTables = DataManager.getInstance().findTablesByTableName(parentTableName);

        String key = tableDef.getLayerDef().getShowSubTable();
        // An empty flag or "0" hides the child-table button whatever child tables exist.
        if (TextUtils.isEmpty(key) || key.equals("0")) {
            childTableButton.setVisibility(View.GONE);
        } else {

            if (childTables.size() > 0) {
                childTableButton.setVisibility(View.VISIBLE);
            } else
                childTableButton.setVisibility(View.GONE);

            if (childTables.size() == 1) {
                TableQuery tableQuery = childTables.get(0);
                String layerName = ScanCodeHandler.getLayerName(tableQuery);
                childTableNameView.setText(layerName);
            }
        }

        formCellValueListener = MapzoneApplication.getInstance().getFormCellValueChangeListen(parentTableName);
    }

    /**
     * Assigned in onCreateView_try. reloadWithData checks it because it may be called before the
     * view exists.
     */
    private View rootView;

    /**
     * Wires the header buttons and chooses the host frame and keyboard layout id from
     * panelPosition. It then binds the form and builds the list tools and menu buttons. The list
     * tools read currentRecord, so they must come after the bind.
     */
    private void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title_sidebar_form);

        View full = view.findViewById(R.id.fl_button_full_screen_sidebar_form);
        // The full-screen button is hidden, so its branch in toolbarClickListener only runs if the
        // view is shown again.
        full.setVisibility(View.GONE);

        View close = view.findViewById(R.id.fl_button_back_sidebar_form);
        close.setOnClickListener(toolbarClickListener);
        childTableButton = view.findViewById(R.id.fl_button_child_table_sidebar_form);
        childTableButton.setOnClickListener(toolbarClickListener);

        childTableNameView = (TextView) view.findViewById(R.id.fl_button_child_table_name);

        titleView.setText(titleText);
        formView = ((ScrollFormView) view.findViewById(R.id.auto_from_view)).getFormView();

        // Stays null when panelPosition matches none of the three frames, and then no keyboard
        // layout id is set either.
        FrameLayout panelFragment = null;
        if (panelPosition == R.id.fl_layout_sidebar_form_child) {
            panelFragment = (FrameLayout) getActivity().findViewById(R.id.fl_layout_sidebar_form_child);
            formView.setKeyboardShowLayoutId(R.dimen.layout_id_middle_fragmet);
        } else if (panelPosition == R.id.fl_layout_sidebar_form) {
            panelFragment = (FrameLayout) getActivity().findViewById(R.id.fl_layout_sidebar_form);
            formView.setKeyboardShowLayoutId(R.dimen.layout_id_lef_fragmet);
        } else if (panelPosition == R.id.fl_layout_sidebar_form_third) {
            panelFragment = (FrameLayout) getActivity().findViewById(R.id.fl_layout_sidebar_form_third);
            formView.setKeyboardShowLayoutId(R.dimen.layout_id_right_fragmet);
        }
        formView.setPanelParentView(panelFragment);

        bindFormView(formView);
        formView.setFormViewListener(formEventListener);  //放到bind后面

        initListTools(view);

        initToolButtons(view);
    }

    /**
     * setTableNames resets the key name from the table, so setPrimaryKeyName is called after it
     * and the caller's key name wins.
     */
    public static SidebarFormFragment2 newInstance(String parentTableName, String tableName, String primaryKeyValue, String primaryKeyName, int panelPostion) {
        SidebarFormFragment2 fragment = new SidebarFormFragment2();
        fragment.setTableNames(parentTableName, tableName);
        fragment.setPrimaryKeyValue(primaryKeyValue);
        fragment.setPanelPosition(panelPostion);
        fragment.setPrimaryKeyName(primaryKeyName);
        return fragment;
    }

    /**
     * Stores both names and uses the table name as the title. When the table is found, its key
     * name and display text replace the defaults. Any earlier call to setPrimaryKeyName is lost.
     */
    public void setTableNames(String parentTableName, String tableName) {
        this.parentTableName = parentTableName;
        this.tableName = tableName;
        this.titleText = tableName;

        //表单标题采用图层名称
        TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
        if (table != null) {
            this.primaryKeyName = table.getPkName();
            this.titleText = table.toString();
        }
    }

    /**
     * Relations are keyed "<parentCode>-<childCode>". Both tables must be resolvable, and
     * parentTableName must have been set.
     */
    private TableJoin getRelationConfig() {
        TableQuery parentTable = DataManager.getInstance().getOrFindTable(parentTableName);
        TableQuery tableDef = DataManager.getInstance().getOrFindTable(tableName);
        String code = parentTable.getTableCode() + "-" + tableDef.getTableCode();
        return DataManager.getInstance().getRelation(code);
    }

    /**
     * Uses the record's guid when it has one, otherwise the key value string.
     */
    private String getQueryValue() {
        return TextUtils.isEmpty(recordGuid) ? primaryKeyValue : recordGuid;
    }

    /**
     * Must be set before the view is created, since initView reads it to find the host frame.
     */
    public void setPanelPosition(int panelPostion) {
        this.panelPosition = panelPostion;
    }

    public void setPrimaryKeyName(String primaryKeyName) {
        this.primaryKeyName = primaryKeyName;
    }

    public void setPrimaryKeyValue(String primaryKeyValue) {
        this.primaryKeyValue = primaryKeyValue;
    }

    //是否可以编辑
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Rebinds the whole form, which fetches or parses the form model again and reloads the row,
     * then resets the form view.
     */
    public void refreshForm() {
        bindFormView(formView);
        formView.resetForm();
    }

    /**
     * Tells the list panel to the left that the record at position was added or selected. A
     * middle-panel form talks to the left frame and a right-panel form talks to the middle frame.
     * A left-panel form has no list to notify, and nothing happens unless the found fragment is a
     * SidebarChildListFragment2.
     */
    protected void updateChildFragment(int position, DataRow currentDataRow) {
        Fragment fragment = null;
        if (panelPosition == R.id.fl_layout_sidebar_form_child) {
            FragmentManager fm = detailsActivity.getSupportFragmentManager();
            fragment = fm.findFragmentById(R.id.fl_layout_sidebar_form);
        } else if (panelPosition == R.id.fl_layout_sidebar_form_third) {
            FragmentManager fm = detailsActivity.getSupportFragmentManager();
            fragment = fm.findFragmentById(R.id.fl_layout_sidebar_form_child);
        }
        if (fragment instanceof SidebarChildListFragment2)
            ((SidebarChildListFragment2) fragment).addOrUpdateRecord(position, currentDataRow);
    }

    /**
     * Pushes an edited field to the list panel to the left, found the same way as in
     * updateChildFragment. It also updates the cached sibling in childRecords that matches
     * currentRecord's key, compared case-insensitively, so later navigation reuses the new value.
     */
    protected void notifyFieldChanged(String fieldName, String fieldValue) {
        Fragment fragment = null;
        if (panelPosition == R.id.fl_layout_sidebar_form_child) {
            FragmentManager fm = detailsActivity.getSupportFragmentManager();
            fragment = fm.findFragmentById(R.id.fl_layout_sidebar_form);
        } else if (panelPosition == R.id.fl_layout_sidebar_form_third) {
            FragmentManager fm = detailsActivity.getSupportFragmentManager();
            fragment = fm.findFragmentById(R.id.fl_layout_sidebar_form_child);
        }
        if (fragment instanceof SidebarChildListFragment2) {
            ((SidebarChildListFragment2) fragment).refreshField(fieldName, fieldValue);
            if (childRecords != null) {
                for (int i = 0; i < childRecords.size(); i++) {
                    DataRow dataRow = childRecords.get(i);
                    if (dataRow.getPrimaryKeyValue().equalsIgnoreCase(currentRecord.getPrimaryKeyValue())) {
                        dataRow.setValue(fieldName, fieldValue);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Finds currentRecord in childRecords by key and steps one position back or forward. It shows
     * a toast at either end and reloads the form on the target row. If the current key is not
     * found, the position stays 0, so "previous" reports the first record and "next" goes to index
     * 1. With five records and the current one at index 4, "next" gives 5, which is past index 4,
     * so the toast appears.
     */
    private void moveToRecord(boolean isPrevious) {
        if (childRecords == null || childRecords.size() == 0) return;
        int position = 0;
        String currentPrimaryKey = currentRecord.getPrimaryKeyValue();
        for (int i = 0; i < childRecords.size(); i++) {
            String primaryKeyValue = childRecords.get(i).getPrimaryKeyValue();
            if (primaryKeyValue.equalsIgnoreCase(currentPrimaryKey)) {
                position = i;
                break;
            }
        }
        int lastPosition = childRecords.size() - 1;
        if (isPrevious) {
            position = position - 1;
        } else {
            position = position + 1;
        }
        if (isPrevious) {
            if (position < 0) {
                Dialogs.showLongToast(detailsActivity, "当前是第一条记录");
                return;
            }
        } else {
            if (position > lastPosition) {
                Dialogs.showLongToast(detailsActivity, "当前是最后一条记录");
                return;
            }
        }
        DataRow dataRow = childRecords.get(position);

        TableJoin relationRule = getRelationConfig();
        String autoFillNames = relationRule.getRightFields();
        // The target is a sibling, so its link values already equal currentRecord's, and the copy
        // leaves them unchanged while producing the filter values.
        String autoFillValues = fillRecordValues(relationRule, dataRow);

        // With no link values there is no way to filter, so the move is skipped silently.
        if (!TextUtils.isEmpty(autoFillValues)) {
            autoFillNames += ",PK_UID";
            autoFillValues += "," + dataRow.getPrimaryKeyValue();
            if (ConfigHolder.getInstance().getConfig() != null) {
                reloadWithData(parentTableName, tableName, autoFillNames, autoFillValues, true);
            } else {
                reloadForm(parentTableName, tableName, autoFillNames, autoFillValues);
            }
            // Lets the neighbouring list highlight the row now shown.
            updateChildFragment(position, dataRow);
        }
    }

    /*
        图标点击
     */
    private SafeViewClickListener toolbarClickListener = new SafeViewClickListener() {

        // Dispatches header and list-tool clicks by view id. For previous, next and add, the
        // optional navigationListener runs first and the built-in handling always follows.
        @Override
        public void onClick_try(View view) throws Exception {
            int viewId = view.getId();

            if (viewId == R.id.fl_button_full_screen_sidebar_form) {
                // 全屏按钮：跳转到独立表单页面
                openDetailsActivity();
            } else if (viewId == R.id.fl_button_back_sidebar_form) {
                // 返回按钮：关闭侧边栏面板
                requestClose();
            } else if (viewId == R.id.fl_button_child_table_sidebar_form) {
                // 子表按钮：打开子表或展示子表列表弹窗
                onChildTableClick(view);
            } else if (viewId == R.id.fl_button_tools_sidebar_form_more) {
                // "更多"按钮：优先让业务层处理，否则展示工具菜单
                ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();
                // A business listener can take over the "more" button. When it returns true, the
                // popup is not shown.
                if (childTableListen != null) {
                    boolean isCancel = childTableListen.handleMoreTools(detailsActivity, tableName, recordGuid);
                    if (isCancel) {
                        return;
                    }
                }
                showToolMenuPopup(view);

            } else if (viewId == R.id.tv_list_tools_previous_record) {
                if (navigationListener != null) {
                    navigationListener.previousRecord();
                }
                moveToRecord(true);

            } else if (viewId == R.id.tv_list_tools_next_record) {
                if (navigationListener != null) {
                    navigationListener.nextRecord();
                }
                moveToRecord(false);

            } else if (viewId == R.id.tv_list_tools_add_record) {
                if (navigationListener != null) {
                    navigationListener.addRecord();
                }
                addRecord();
            }
        }
    };

    // 工具按钮点击：按钮的tag为菜单名称
    private SafeViewClickListener toolButtonClickListener = new SafeViewClickListener() {
        // The tag is the menu name stored on the button by initToolButtons.
        @Override
        public void onClick_try(View view) throws Exception {
            handleMenuAction((String) view.getTag());
        }
    };

    /**
     * Maps a menu name to its overflow-popup icon. Unknown names get a generic tool icon, whereas
     * setMenuIcon leaves the layout's image unchanged for them.
     */
    private int getMenuIconRes(String menuItem) {
        int iconRes = 0;
        switch (menuItem) {
            case "拍照":
                iconRes = R.drawable.ic_picture_pressed_a;
                break;
            case "数据检查":
                iconRes = R.drawable.ic_data_check_normal;
                break;
            case "浏览照片":
                iconRes = R.drawable.ic_showphoto_pressed;
                break;
            case "获取面积":
                iconRes = R.drawable.ic_gain_arealength_normal;
                break;
            case "获取坐标":
                iconRes = R.drawable.ic_get_coordinate_normal;
                break;
            case "自动填写":
                iconRes = R.drawable.ic_field_pressed;
                break;
            default:
                iconRes = R.drawable.ic_property_tool_button_pressed;
                break;
        }

        return iconRes;
    }

    /**
     * Builds the overflow grid from menu items beyond the first three, which are already shown as
     * buttons. For 5 items the grid holds items 4 and 5. A click on an empty entry returns without
     * dismissing the popup. Any other click tries handleCustomMenu, falls back to handleMenuAction
     * and then dismisses the popup.
     */
    private View createToolMenuView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_tool_layout_sidebar_form, null, false);
        GridView gvListTools = (GridView) contentView.findViewById(R.id.gl_tool_sidebar_form);

        TableQuery tableDef = DataManager.getInstance().getTableByName(tableName);
        List<String> menuItems = getMenuItems(tableDef);
        List<DetailsMenusBean> customList = new ArrayList<>();
        for (int i = 3; i < menuItems.size(); i++) {
            customList.add(new DetailsMenusBean(1, menuItems.get(i), getMenuIconRes(menuItems.get(i))));
        }

        gvListTools.setAdapter(new ToolMenuAdapter(context, customList));
        gvListTools.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                DetailsMenusBean menus = (DetailsMenusBean) parent.getAdapter().getItem(position);
                if (menus.isEmpty())
                    return;
                //自定义菜单的业务代码
                if (!handleCustomMenu(menus))
                    handleMenuAction(menus.getMenuName());

                toolMenuPopup.dismiss();
            }
        });

        return contentView;
    }

    /**
     * Subclass hook for overflow items. Returning false hands the item to handleMenuAction.
     */
    public boolean handleCustomMenu(DetailsMenusBean menu) {
        return false;
    }

    /**
     * A registered action gets the first chance, and a true result ends handling. Otherwise a
     * built-in name runs its default tool, and any other name does nothing.
     */
    private void handleMenuAction(String menu) {
        ActionProvider action = ActionRegistry.getInstance().findAction(tableName);
        if (action != null) {
            if (action.launchAction(getActivity(), tableName, menu))
                return;
        }

        switch (menu) {
            case "拍照":
                openCamera();
                break;
            case "数据检查":
                // The rule check runs against the same filter that selected the displayed row.
                String filter = getQueryFilter();
                BaseDetailsActivity.runDefaultRuleCheck(getActivity(), tableName, filter);
                break;
            case "浏览照片":
                MapToolUtils.openPhotoGridForRecord(getActivity(), tableName, getQueryValue());
                break;
            case "获取面积":
                BaseDetailsActivity.showAreaLengthConfirm(formView, tableName);
                break;
            case "获取坐标":
                BaseDetailsActivity.fetchCoordinate(formView, tableName, getQueryFilter());
                break;
            case "自动填写":
                BaseDetailsActivity.autoFill(formView, tableName);
                break;
        }
    }

    /**
     * Uses the layer's configured detail menus. When there are none, it adds the built-in tools
     * enabled in app settings in a fixed order: camera, photos, data check, area, coordinate, auto
     * fill.
     */
    public List<String> getMenuItems(TableQuery tableDef) {
        List<String> menuItems = tableDef.getLayerDef().getToolboxCopy();
        if (menuItems == null || menuItems.size() == 0) {
            if (menuItems == null)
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
        }
        return menuItems;
    }


    /**
     * Lays out the menu bar. It stops with a message if the table has no registered fields, and
     * hides the bar when the menu list is a single empty name. Otherwise it shows the first
     * min(size, 3) items as buttons and shows the "more" button only when items remain. With 5
     * menus, three buttons and "more" are shown.
     */
    private void initToolButtons(View view) {
        TableQuery tableDef = DataManager.getInstance().getTableByName(tableName);
        ArrayList<FieldDef> fields = tableDef.getFieldDefs();
        if (fields == null || fields.isEmpty()) {
            Dialogs.showMessage(getActivity(), "加载表单失败，" + tableDef.toString() + " 没有注册字段");
            return;
        }

        List<String> menuItems = getMenuItems(tableDef);

        //按钮的显示
        View toolContainer = view.findViewById(R.id.ll_tools_sidebar_form_tools);
        toolContainer.setVisibility(View.VISIBLE);

        toolButtons[0][0] = view.findViewById(R.id.fl_button_tools_sidebar_form_one);
        toolButtons[0][1] = view.findViewById(R.id.fl_button_tools_sidebar_form_one_img);
        toolButtons[0][2] = view.findViewById(R.id.fl_button_tools_sidebar_form_one_text);

        toolButtons[1][0] = view.findViewById(R.id.fl_button_tools_sidebar_form_two);
        toolButtons[1][1] = view.findViewById(R.id.fl_button_tools_sidebar_form_two_img);
        toolButtons[1][2] = view.findViewById(R.id.fl_button_tools_sidebar_form_two_text);

        toolButtons[2][0] = view.findViewById(R.id.fl_button_tools_sidebar_form_three);
        toolButtons[2][1] = view.findViewById(R.id.fl_button_tools_sidebar_form_three_img);
        toolButtons[2][2] = view.findViewById(R.id.fl_button_tools_sidebar_form_three_text);

        // The registered action sees the views before the defaults below set visibility, tags and
        // listeners on them.
        applyToolButtonsConfig(menuItems, toolButtons);

        // A list whose only entry is an empty string means menus were explicitly turned off.
        boolean menusIsEmpty = menuItems.size() == 1 && menuItems.get(0).equalsIgnoreCase("");
        if (menusIsEmpty) {
            toolContainer.setVisibility(View.GONE);
            return;
        }

        //菜单显示为3个，如果菜单超过3个，剩余的就弹窗显示
        hideToolButtons(menuItems);

        // Only three button rows exist, so at most three items are placed here.
        int count = menuItems.size() < 3 ? menuItems.size() : 3;
        for (int i = 0; i < count; i++) {
            String menu = menuItems.get(i);

            toolButtons[i][0].setVisibility(View.VISIBLE);
            toolButtons[i][0].setTag(menu);
            toolButtons[i][0].setOnClickListener(toolButtonClickListener);

            toolButtons[i][1].setVisibility(View.VISIBLE);
            toolButtons[i][2].setVisibility(View.VISIBLE);
            ((TextView) toolButtons[i][2]).setText(menu);

            setMenuIcon((ImageView) toolButtons[i][1], menu);
        }
        if (menuItems.size() > count) {
            View btnMore = view.findViewById(R.id.fl_button_tools_sidebar_form_more);
            btnMore.setVisibility(View.VISIBLE);
            btnMore.setOnClickListener(toolbarClickListener);
        }
    }


    /**
     * Sets a built-in icon by menu name. Any other name keeps whatever image the layout or a
     * registered action gave.
     */
    private void setMenuIcon(ImageView icon, String menuItem) {
        switch (menuItem) {
            case "拍照":
                icon.setImageResource(R.drawable.ic_picture_pressed_a);
                break;
            case "数据检查":
                icon.setImageResource(R.drawable.ic_data_check_normal);
                break;
            case "浏览照片":
                icon.setImageResource(R.drawable.ic_showphoto_pressed);
                break;
            case "获取面积":
                icon.setImageResource(R.drawable.ic_gain_arealength_normal);
                break;
            case "获取坐标":
                icon.setImageResource(R.drawable.ic_get_coordinate_normal);
                break;
            case "自动填写":
                icon.setImageResource(R.drawable.ic_field_pressed);
                break;
        }
    }

    /**
     * Hides all three buttons and the "more" button so a repeated layout, as after reloadWithData,
     * starts from nothing visible.
     */
    private void hideToolButtons(List<String> menuItems) {
        rootView.findViewById(R.id.fl_button_tools_sidebar_form_one).setVisibility(View.GONE);
        rootView.findViewById(R.id.fl_button_tools_sidebar_form_two).setVisibility(View.GONE);
        rootView.findViewById(R.id.fl_button_tools_sidebar_form_three).setVisibility(View.GONE);
        rootView.findViewById(R.id.fl_button_tools_sidebar_form_more).setVisibility(View.GONE);
    }

    /**
     * Shows previous, next and add tools only in portrait when the setting allows them. It also
     * needs a relation with link fields and a label other than "0". It loads every sibling sharing
     * currentRecord's link values into childRecords. When the inner conditions fail, the tools'
     * visibility and childRecords are left as they were.
     */
    private void initListTools(View view) {
        if (!ScreenOrientation.isLandscape() && APPConfiguration.DetailSettings.isShowChildFormEditTool) {
            TableJoin relationRule = getRelationConfig();
            String autoFillFieldNames = relationRule.getRightFields();
            String foreignKey = relationRule.getLabel();

            // Label "0" is the one-to-one relation that openChildTable opens as a single form, so
            // stepping through siblings only applies to other labels.
            if (!(TextUtils.isEmpty(autoFillFieldNames) || foreignKey.equalsIgnoreCase("0"))) {
                String filter = buildWhereClause(currentRecord, autoFillFieldNames);

                if (TextUtils.isEmpty(filter))
                    return;

                View listToolsView = view.findViewById(R.id.ll_list_tools);
                listToolsView.setVisibility(View.VISIBLE);

                View previousView = view.findViewById(R.id.tv_list_tools_previous_record);
                previousView.setOnClickListener(toolbarClickListener);
                View nextView = view.findViewById(R.id.tv_list_tools_next_record);
                nextView.setOnClickListener(toolbarClickListener);

                View addView = view.findViewById(R.id.tv_list_tools_add_record);
                addView.setOnClickListener(toolbarClickListener);
                // An optional checker can hide the add button for this table while keeping
                // previous and next.
                SidebarChildListFragment.ShowCreateChecker checker = MapzoneApplication.getInstance().getChildListIsShowCreate();
                if (checker != null) {
                    boolean isShowCreate = checker.isShowCreate(tableName);
                    if (!isShowCreate) {
                        View layout = view.findViewById(R.id.tv_list_tools_add_record_layout);
                        layout.setVisibility(View.GONE);
                    }
                }
                TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
                RowSet rowSet = tableQuery.queryRows("*", filter);
                childRecords = rowSet.getRows();
            }
        } else {
            view.findViewById(R.id.ll_list_tools).setVisibility(View.GONE);
        }
    }

    /**
     * A business listener may take over, receiving the current row and this table's relations.
     * Otherwise a single child table opens directly and several show the chooser. The button is
     * hidden when there are none.
     */
    protected void onChildTableClick(View view) {
        ChildTableListen childTableListen = MapzoneApplication.getInstance().getChildTableListen();
        if (childTableListen != null) {
            DataRow currentRow = formView.getForm().getCell(tableName, 0);
            boolean needReturn = childTableListen.onChildTableClick(detailsActivity, tableName, currentRow,
                    DataManager.getInstance().getRelationsByTable(tableName));
            if (needReturn)
                return;
        }

        if (childTables.size() == 1) {
            TableQuery tableDef = childTables.get(0);
            openChildTable(tableDef);
        } else {
            showChildTablePopup(view);
        }
    }

    /**
     * Removes every panel to the right of this one and trims the activity's parent-table trail to
     * the entries before this table's entry. It then closes any PanelManager panel and removes
     * this fragment. A trail [A, B, C] closed from B becomes [A]. If this table is not in the
     * trail, every entry is kept.
     */
    public void closePanel() {
        List<ParentTableBean> tempParentTables = new ArrayList<>();
        Fragment fragmentMiddle = detailsActivity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
        Fragment fragmentRight = detailsActivity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);
        if (panelPosition == R.id.fl_layout_sidebar_form) {
            if (fragmentMiddle != null)
                detailsActivity.getSupportFragmentManager().beginTransaction().remove(fragmentMiddle).commitAllowingStateLoss();
            if (fragmentRight != null)
                detailsActivity.getSupportFragmentManager().beginTransaction().remove(fragmentRight).commitAllowingStateLoss();
        } else if (panelPosition == R.id.fl_layout_sidebar_form_child) {
            if (fragmentRight != null)
                detailsActivity.getSupportFragmentManager().beginTransaction().remove(fragmentRight).commitAllowingStateLoss();
        }

        // The trail is rebuilt into a temporary list because clearing and refilling avoids
        // modifying it while iterating.
        for (ParentTableBean parentTable : detailsActivity.getParentTables()) {
            boolean isContain = parentTable.getParentTableName().equals(tableName);
            if (isContain) {
                break;
            } else {
                tempParentTables.add(parentTable);
            }
        }
        detailsActivity.getParentTables().clear();
        detailsActivity.getParentTables().addAll(tempParentTables);
        PanelManager.close();
        getActivity().getSupportFragmentManager().beginTransaction().remove(SidebarFormFragment2.this).commitAllowingStateLoss();

    }

    /**
     * Opens childTable for the shown record. If the relation's left fields are empty in
     * currentRecord, it shows a message and stops. Otherwise it clears panels to the right and
     * trims the trail as closePanel does, then pushes this table onto the trail. Label "0" opens a
     * single child form and label "1" opens a child list.
     */
    protected void openChildTable(TableQuery childTable) {
        TableQuery parentTable = DataManager.getInstance().getOrFindTable(tableName);
        TableJoin relationRule = DataManager.getInstance().getRelation(parentTable.getTableCode() + "-" + childTable.getTableCode());

        if (listPopup != null && listPopup.isShowing())
            listPopup.dismiss();

        // Left values are the parent's link values in currentRecord, comma-separated. They must
        // have at least as many entries as the relation's right fields, since both are split and
        // paired by index.
        String leftRealValue = relationRule.getLeftValues(currentRecord);
        if (TextUtils.isEmpty(leftRealValue)) {
            Dialogs.getInstance();
            Dialogs.showInfo(getContext(), getResources().getString(R.string.app_name),
                    "主子表关联字段[" + relationRule.getLeftFields() + "]的值为空,无法打开子表");
            return;
        } else {
            List<ParentTableBean> tempParentTables = new ArrayList<>();
            Fragment fragmentMiddle = detailsActivity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
            Fragment fragmentRight = detailsActivity.getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);
            if (panelPosition == R.id.fl_layout_sidebar_form) {
                if (fragmentMiddle != null)
                    detailsActivity.getSupportFragmentManager().beginTransaction().remove(fragmentMiddle).commitAllowingStateLoss();
                if (fragmentRight != null)
                    detailsActivity.getSupportFragmentManager().beginTransaction().remove(fragmentRight).commitAllowingStateLoss();
            } else if (panelPosition == R.id.fl_layout_sidebar_form_child) {
                if (fragmentRight != null)
                    detailsActivity.getSupportFragmentManager().beginTransaction().remove(fragmentRight).commitAllowingStateLoss();
            }

            for (ParentTableBean trailEntry : detailsActivity.getParentTables()) {
                boolean isContain = trailEntry.getParentTableName().equals(tableName);
                if (isContain) {
                    break;
                } else {
                    tempParentTables.add(trailEntry);
                }
            }
            detailsActivity.getParentTables().clear();
            detailsActivity.getParentTables().addAll(tempParentTables);
            PanelManager.close();
        }

        // One-to-one case: the child row is matched on right fields equal to the parent's left
        // values. For right keys "XIAN,XIANG" with values 12 and 03, the filter is XIAN='12' and
        // XIANG='03'.
        if (relationRule.getLabel().equals("0")) {
            detailsActivity.getParentTables().add(new ParentTableBean(primaryKeyName, primaryKeyValue, tableName, 0));
            String[] leftValues = leftRealValue.split(",");
            String[] rightKeys = relationRule.getRightFields().split(",");
            String whereClause = "";
            for (int i = 0; i < rightKeys.length; i++) {
                String leftValue = leftValues[i];
                String rightKey = rightKeys[i];
                if (i == rightKeys.length - 1) {
                    whereClause += rightKey + "=" + quoteLiteral(leftValue);
                } else {
                    whereClause += rightKey + "=" + quoteLiteral(leftValue) + " and ";
                }
            }

            //没有关联记录时自动新建子表记录
            RowSet rowSet = childTable.queryRows("*", whereClause);
            // With no matching child row, one is created with a guid, the link values, fixed
            // values and calculated values, then saved so the child form has a row to show.
            if (rowSet == null || rowSet.getRowCount() == 0) {
                DataRow data = new DataRow(childTable.getTableName());
                if (childTable.findField("mzguid") != null)
                    data.setValue("mzguid", UUID.randomUUID().toString());
                for (int i = 0; i < rightKeys.length; i++) {
                    String leftValue = leftValues[i];
                    String rightKey = rightKeys[i];
                    data.setValue(rightKey, leftValue);
                }
                List<DataRow> list = new ArrayList<>();
                list.add(data);
                MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
                autoFillFixed.applyAutoFill(mapControl, childTable, list);
                autoFillCalc.runComputedFill(mapControl, childTable, list);
                list.get(0).save();
            }
            // From the left panel, a trail of two puts the child form in the middle frame, and any
            // other trail size replaces this panel with it. From the middle or right panel, the
            // child form goes to the right frame.
            if (panelPosition == R.id.fl_layout_sidebar_form && detailsActivity.getParentTables().size() == 2) {
                int containerId1 = R.id.fl_layout_sidebar_form_child;
                SidebarFormFragment2 fragment = createSidebarFragment(tableName, childTable.getTableName(), leftRealValue, relationRule.getRightFields(), containerId1);
                detailsActivity.getSupportFragmentManager().beginTransaction().replace(containerId1, fragment).commit();
            } else if (panelPosition == R.id.fl_layout_sidebar_form) {
                detailsActivity.getSupportFragmentManager().beginTransaction().remove(SidebarFormFragment2.this).commitAllowingStateLoss();
                int containerId1 = R.id.fl_layout_sidebar_form;
                SidebarFormFragment2 fragment = createSidebarFragment(tableName, childTable.getTableName(), leftRealValue, relationRule.getRightFields(), containerId1);
                detailsActivity.getSupportFragmentManager().beginTransaction().replace(containerId1, fragment).commit();
            } else {
                int containerId1 = R.id.fl_layout_sidebar_form_third;
                SidebarFormFragment2 fragment = createSidebarFragment(tableName, childTable.getTableName(), leftRealValue, relationRule.getRightFields(), containerId1);
                detailsActivity.getSupportFragmentManager().beginTransaction().replace(containerId1, fragment).commit();
            }
        } else if (relationRule.getLabel().equals("1")) {
            detailsActivity.getParentTables().add(new ParentTableBean(primaryKeyName, primaryKeyValue, tableName, 1));
            PanelManager.close();
            if (panelPosition == R.id.fl_layout_sidebar_form && detailsActivity.getParentTables().size() == 1) {
                int containerId1 = R.id.fl_layout_sidebar_form;
                SidebarChildListFragment2 fragment = createDetailFragment(tableName, childTable.getTableName(), relationRule.getRightFields(), leftRealValue, containerId1);
                detailsActivity.getSupportFragmentManager().beginTransaction().remove(SidebarFormFragment2.this).commitAllowingStateLoss();
                detailsActivity.getSupportFragmentManager().beginTransaction().replace(containerId1, fragment).commit();
            } else if (panelPosition == R.id.fl_layout_sidebar_form) {
                int containerId1 = R.id.fl_layout_sidebar_form_child;
                SidebarChildListFragment2 fragment = createDetailFragment(tableName, childTable.getTableName(), relationRule.getRightFields(), leftRealValue, containerId1);
                detailsActivity.getSupportFragmentManager().beginTransaction().replace(containerId1, fragment).commit();
            } else {
                int containerId1 = R.id.fl_layout_sidebar_form_child;
                SidebarChildListFragment2 fragment = createDetailFragment(tableName, childTable.getTableName(), relationRule.getRightFields(), leftRealValue, containerId1);
                detailsActivity.getSupportFragmentManager().beginTransaction().remove(SidebarFormFragment2.this).commitAllowingStateLoss();
                detailsActivity.getSupportFragmentManager().beginTransaction().replace(containerId1, fragment).commit();
            }
        }
    }

    /**
     * Switches the fragment to another table or row and rebuilds the form, list tools and menu
     * buttons. setTableNames resets the key name from the table, so the given key names and values
     * are applied only when the value is not empty. Clearing formModel first means a failed model
     * lookup leaves it null.
     */
    public void reloadWithData(String parentTableName, String tableName, String primaryKeyFieldName, String primaryKeyFieldValue, boolean isUpDateForm) {
        formModel = null;
        setTableNames(parentTableName, tableName);
        if (!TextUtils.isEmpty(primaryKeyFieldValue)) {
            titleView.setText(titleText);
            setPrimaryKeyName(primaryKeyFieldName);
            setPrimaryKeyValue(primaryKeyFieldValue);
        }
        bindFormView(formView);
        formView.reloadForm();

        if (rootView != null) {
            initListTools(rootView);
            initToolButtons(rootView);
        }
    }

    /**
     * List panels are built through ComponentRegistry instead of being constructed here.
     */
    private SidebarChildListFragment2 createDetailFragment(String parentTableName, String tableName, String primaryKeyFiledName, String primaryKeyFiledValue, int paneId) {
        return ComponentRegistry.getInstance().createFeature(parentTableName, tableName, primaryKeyFiledName, primaryKeyFiledValue, paneId);
    }

    /**
     * Child form panels are built through ComponentRegistry instead of newInstance.
     */
    private SidebarFormFragment2 createSidebarFragment(String parentTableName, String tableName, String primaryKeyFiledName, String primaryKeyFiledValue, int paneId) {
        return ComponentRegistry.getInstance().createTableRecord(parentTableName, tableName, primaryKeyFiledName, primaryKeyFiledValue, paneId);
    }

    /**
     * Lists childTables in the chooser. Picking one calls openChildTable, which dismisses this
     * popup before switching panels.
     */
    private View createChildTablePopupView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_tool_layout_sidebar_child, null, false);
        ListView lvListTools = (ListView) contentView.findViewById(R.id.gl_tool_sidebar_listview);

        lvListTools.setAdapter(new ToolItemAdapter(context, childTables));

        lvListTools.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                TableQuery item = (TableQuery) parent.getAdapter().getItem(position);

                openChildTable(item);
            }
        });

        return contentView;
    }

    /**
     * Opens the chooser unless it is already showing. The popup is a 240dp square centred under
     * the anchor: at density 2 it is 480px, and a 120px anchor gives an x offset of -(480 - 120) /
     * 2 = -180.
     */
    private void showChildTablePopup(View anchorView) {
        if (listPopup != null && listPopup.isShowing())
            return;

        Context context = anchorView.getContext();
        float density = context.getResources().getDisplayMetrics().density;

        View contentView = createChildTablePopupView(context);

        int px240 = (int) (density * 240);

        int xOffset = -((px240 - anchorView.getWidth()) / 2);
        int yOffset = 0;

        listPopup = new PopupWindow(contentView, px240, px240, true);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        listPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listPopup.setOutsideTouchable(true);
        listPopup.setTouchable(true);

        listPopup.showAsDropDown(anchorView, xOffset, yOffset);
    }

    /**
     * Opens the overflow grid at 240 by 160 dp, centred under the "more" button with the same
     * offset arithmetic as the chooser. Unlike the chooser, it does not check whether a popup is
     * already showing.
     */
    private void showToolMenuPopup(View anchorView) {
        Context context = anchorView.getContext();
        float density = context.getResources().getDisplayMetrics().density;

        View contentView = createToolMenuView(context);

        int px240 = (int) (240 * density);
        int px160 = (int) (density * 160);

        int xOffset = -((px240 - anchorView.getWidth()) / 2);
        int yOffset = 0;

        toolMenuPopup = new PopupWindow(contentView, px240, px160, true);
        toolMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toolMenuPopup.setOutsideTouchable(true);
        toolMenuPopup.setTouchable(true);

        toolMenuPopup.showAsDropDown(anchorView, xOffset, yOffset);
    }

    /**
     * Opens the full details screen for the same row, passing the table name and the
     * comma-separated key names and values under the extras DetailsActivity reads.
     */
    private void openDetailsActivity() {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tableName", tableName);
        bundle.putString("PRIMARY_KEY", primaryKeyValue);
        bundle.putString("PRIMARY_NAME", primaryKeyName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A registered action can take over closing. When canHandle returns true, the panel stays open
     * and the action decides what happens.
     */
    private void requestClose() {
        ActionProvider action = ActionRegistry.getInstance().findAction(tableName);
        if (action != null) {
            if (action.canHandle(getActivity(), tableName))
                return;
        }

        closePanel();
    }
}
