/*
 * Shows and edits one table record as a form inside a fragment, with photo cells, tabs, GPS
 * capture and values written back from other screens. onCreate_try reads the table name, data id
 * and form id, then setupForm loads the form definition, builds or loads the record model, inserts
 * photo cells and registers a media handler and a data callback. onCreateView_try inflates the
 * layout and initView wires the form view to this fragment as its dictionary, record and GPS
 * provider. Values written back through the registered callback or the back-fill screen are saved
 * into the form's data bean, and dataChanged makes the next onResume_try restore the view from it.
 * onPause_try and onDestroy_try undo the GPS listener and callback registrations.
 */
package app.collect;

import app.util.AppSettings;
import app.util.AppUtils;
import app.util.ListUtils;
import app.util.Logger;
import app.util.ParseUtils;

import constants.AppRequestCodes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import dictionary.Dictionary2;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BackFillSettingActivity;
import cn.dradavo.mapzone.activity.BaseDetailsActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.common.CommonFormActivity;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.service.LocationService;
import cn.dradavo.mapzone.view.PhotoWMAlphaPreference;

import com.google.android.material.tabs.TabLayout;
import com.lorvetec.common.formview.view.MzFormView;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.backup2.LogUploader;
import app.backup2.MapToolUtils;
import app.capture.MediaCaptureHandler;
import app.dialog.Dialogs;
import app.form.FormCell;
import app.form.FormDefinition;
import app.form.FormModel;
import app.form.RecordSource;
import app.form2.FormAdapter;
import app.form2.FormAdapterManager;
import app.form3.FormEventHandler;
import app.form3.FormRow;
import app.form3.ResultCallback;
import app.geometry.Geometry2;
import app.geometry.PointGeometry;
import app.model2.BackFillHelper;
import app.view.DataCallback;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableConfig;
import data.TableQuery;

import codec.GeometryEncoder;
import filemodel.Classification;
import filemodel.FileInfo;
import filemodel.HandlerRegistry;

import form.config.FormConfigManager;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parentfield.DictionaryCallback;
import parentfield.DictionarySource;

import calculate.CalculateCallback;
import calculate.CalculateManager;
import calculate.CalculateService;

import records.DataStore;

import sketch.SketchUtils;

import formtab.TabItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class FormFragment extends com.calvira.dradavo.base.BaseFragment2 implements DictionarySource, FormEventHandler, DataCallback {
    /**
     * Per-table adapter found in onCreate_try by the upper-cased table name; it may be null, so
     * every use below is guarded.
     */
    private FormAdapter formListener;
    public boolean isNewRecord() {
        // Answers from the record model's modified flag, so it depends on dataModel having been
        // built by setupForm.
        return dataModel.isModified();
    }
    public int getLayoutId() {
        // The adapter can swap in its own layout: any nonzero value from getState replaces the
        // default layout, while 0 keeps it.
        int result = R.layout.fragment_base_form;
        if (formListener != null) {
            int state = formListener.getState();
            if (state != 0) {
                result = state;
            }
        }
        return result;

    }

    private String tableName;
    private String dataId;
    private MzFormView formView;
    private FormModel formData;
    /**
     * Lets onResume_try skip the save/restore step on the first resume, when the form view has
     * just been built.
     */
    private boolean firstResume = true;
    private boolean editable = true;
    private MediaCaptureHandler formController;
    /**
     * Set after external values are saved into the data bean; onResume_try clears it and restores
     * the form view so the new values appear.
     */
    private boolean dataChanged = false;
    /**
     * Registered with the shared callback registry in setupForm and removed in onDestroy_try, so
     * it only receives data while the fragment exists.
     */
    private CalculateCallback dataCallback = new CalculateCallback() {

        @Override
        public void onSuccess(String[] data) {

            // Only the first string of the array is used, as a JSON object; a null or empty array
            // is ignored.
            if (data != null && data.length > 0) {
                String json = data[0];
                try {
                    JSONObject tmp = new JSONObject(json);
                    // A payload carrying SUBCOMPARTMENT_ID is dropped unless that id equals the
                    // current record's formatted mzguid, so data meant for another record is not
                    // written here; payloads without that key are always applied.
                    if (tmp.has("SUBCOMPARTMENT_ID")) {
                        String compId = tmp.getString("SUBCOMPARTMENT_ID");
                        if (!dataModel.getFormattedValue("mzguid").equals(compId)) {
                            return;
                        }
                    }
                    // The helper converts the raw JSON for this table before the values are
                    // written.
                    JSONObject values = dataLoader.toJsonObject(json, tableName);
                    saveJsonToRecord(values);

                } catch (JSONException e) {
                    Logger.logError(e);
                }
            }

        }
    };

    /**
     * Handles the backFillValues string returned by the back-fill screen; malformed JSON is only
     * printed and nothing is saved.
     */
    private void applyBackFillJson(String jsonStr) {
        try {
            JSONObject tmp = new JSONObject(jsonStr);
            saveJsonToRecord(tmp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every key of the object into the form view's data bean as a string and then saves the
     * bean once. If any key throws, the catch skips the save and leaves dataChanged false, so
     * partial values are not reported as changed.
     */
    private void saveJsonToRecord(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // 保存数据到Bean、Record
            DataStore dataBean = formView.getDataBean();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                String value = json.getString(key);
                dataBean.setValue(key, value);
            }
            dataBean.save();
            this.dataChanged = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BackFillHelper dataLoader;
    private int tabIndex;
    private List<TabItem> tabs;
    private List<String> errorFields;


    /**
     * 显示第 position 个 tab 页。
     */
    private void showTab(final int position) {
        // tabIndex is stored before the null check, so a tab chosen before the view exists is
        // still the child that initView shows.
        tabIndex = position;
        if (formData == null || formView == null)
            return;

        formView.setForm(formData.getChild(tabIndex));

        if (formListener != null) {
            // Lets the adapter react to the newly shown child form with the same data bean.
            formListener.onDataChanged(formView, formView.getDataBean());
        }
    }

    private LocationTracker gpsListener;

    @SuppressLint("MissingPermission")
    private boolean startGps(String from, final ResultCallback result) {
        LocationService service = getLocationService();
        if (service != null) {
            unRegisterGPS();
            gpsListener = new LocationTracker(from, tableName, result);
            service.addListener(gpsListener);
            return true;
        }
        return false;
    }

    /**
     * Resets and detaches the single tracker and nulls the field, so calling it twice, from
     * stopGps and onPause_try, is harmless.
     */
    private void unRegisterGPS() {
        if (this.gpsListener != null) {
            this.gpsListener.reset();
            LocationService service = getLocationService();
            if (service != null) {
                service.removeListener(gpsListener);
            }
            this.gpsListener = null;
        }
    }

    private LocationService getLocationService() {
        // Casts the activity's application object, so the fragment must be attached when this
        // runs.
        MapzoneApplication application = (MapzoneApplication) getActivity().getApplication();
        return application.getLocationService();
    }

    /**
     * Replaces the shown form with the first child of another registered form definition chosen by
     * id, keeping the same data bean.
     */
    private void switchForm(String formId) {
        if (formData != null) {
            if (formView != null) {
                FormModel formData2 = FormConfigManager.getInstance().findForm(formId);
                formView.setForm(formData2.getChild(0));
                if (formListener != null) {
                    formListener.onDataChanged(formView, formView.getDataBean());
                }
            }
        }
    }

    public void openReport() {
        // Needs a non-empty MZGUID; the messages tell apart a table with no MZGUID field from a
        // record whose value is empty. If the table is not found, the empty-value message is
        // shown.
        String guid = getMzGuid();

        if (TextUtils.isEmpty(guid)) {
            TableQuery table = DataManager.getInstance().getTableByName(tableName);
            if (table != null) {
                FieldDef mzguid = table.findField("MZGUID");
                if (mzguid == null) {
                    Dialogs.getInstance().showAppMessage(getActivity(), "当前表没有MZGUID 字段");
                    return;
                }
            }
            Dialogs.getInstance().showAppMessage(getActivity(), "当前记录 MZGUID 的值为空");
            return;
        }

        DataRow recordItem = getDataRecord();

        // The whole record row is passed along with its guid and table name.
        MapToolUtils.takePhotoWithPermission(getActivity(), guid, tableName, recordItem);
    }

    public void openMzGuidRecord() {
        String guid = getMzGuid();

        if (TextUtils.isEmpty(guid)) {
            TableQuery table = DataManager.getInstance().getTableByName(tableName);
            if (table != null) {
                FieldDef mzguid = table.findField("MZGUID");
                if (mzguid == null) {
                    Dialogs.getInstance().showAppMessage(getActivity(), "当前表没有MZGUID 字段");
                    return;
                }
            }
            Dialogs.getInstance().showAppMessage(getActivity(), "当前记录 MZGUID 的值为空");
            return;
        }

        // Same MZGUID check as openReport, then opens the photo grid for this record by table name
        // and guid.
        MapToolUtils.openPhotoGridForRecord(getActivity(), tableName, guid);
    }

    // 按主键打开当前记录的详情页
    public void openDetails() {
        String pkName = DataManager.getInstance().getTableByName(tableName).getPkName();
        // The filter is built as "pk = id" with the id unquoted, for example "PK_UID = 12".
        BaseDetailsActivity.runRuleCheck(getActivity(), tableName, pkName + " = " + dataId, 2);
    }

    /**
     * Matches the control type case-insensitively, so "FsImgFile" and "fsimgfile" both count as
     * photo fields.
     */
    private static boolean isPhotoField(FieldDef fd) {

        if (fd == null) {
            return false;
        }
        return !TextUtils.isEmpty(fd.controlType)
                && fd.controlType.toLowerCase().equals("fsimgfile");
    }

    /**
     * Builds a photo classification from the table's layer settings: the photo entries, watermark
     * settings and the layer's use-database-photo flag. Used by setupForm when the form definition
     * carries no entries of its own.
     */
    private static Classification buildPhotoConfig(String tableName) {
        TableQuery tb = DataManager.getInstance().getOrFindTable(tableName);
        TableConfig table = tb.getLayerDef();
        List<Classification.Entry> items = buildPhotoItems(tb);
        Classification.Settings2 setting2 = buildWatermarkConfig(tb);
        boolean useDbPhoto = table.isUseDbPhoto();
        return new Classification("", "", items, setting2, useDbPhoto);
    }

    /**
     * Returns null, not an empty list, when the layer has no custom attach value and photos are
     * not enabled.
     */
    private static List<Classification.Entry> buildPhotoItems(TableQuery table) {
        List<Classification.Entry> items = new ArrayList<>();

        TableConfig layer = table.getLayerDef();
        boolean useDbPhoto = layer.isUseDbPhoto();
        String fieldStr = layer.getAttachCustomValue();
        if (TextUtils.isEmpty(fieldStr)) {
            List<String> toolboxList = layer.getToolboxCopy();
            // Because && binds tighter than ||, the global camera flag alone is enough to return
            // an empty list even if the toolbox has no "拍照" entry.
            if (!ListUtils.isEmpty(toolboxList) && toolboxList.contains("拍照")
                    || APPConfiguration.DetailSettings.isShowCamera) {
                return items;
            } else {
                return null;
            }
        }
        try {
            // The attach value is a JSON array of names; blank names are skipped and a parse error
            // keeps the entries added before it.
            JSONArray names = new JSONArray(fieldStr);
            for (int i = 0, length = names.length(); i < length; ++i) {
                String name = names.getString(i);
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                // With database photos each name must be a photo field of the table and is titled
                // by its alias; otherwise the name is both code and title.
                if (useDbPhoto) {
                    FieldDef fd = table.findField(name);
                    if (isPhotoField(fd)) {
                        items.add(new Classification.Entry(name, fd.aliasName));
                    } else {
                        Logger.logWarning("照片分组字段配置错误，在数据库未找到相应的字段：" + name);
                    }
                } else {
                    items.add(new Classification.Entry(name, name));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return items;

    }

    // 优先使用矢量图层中的水印设置，如果没有则使用应用（全局）中的水印设置
    private static Classification.Settings2 buildWatermarkConfig(TableQuery tb) {
        TableConfig cfg = tb.getLayerDef();
        if (cfg.getWatermarkConfig() != null) {
            boolean showWatermark = cfg.isShowWatermark();
            String wmPosition = cfg.getWatermarkPosition();
            int fontSize = ParseUtils.parseIntWithDefault(cfg.getWatermarkFontSize(), 16);
            final String fontFg = toArgbColor(cfg.getWatermarkFontColor(), cfg.getWatermarkFontAlpha());
            // An empty layer background colour falls back to #66555555 before the alpha is
            // applied.
            final String fontBg = TextUtils.isEmpty(cfg.getWatermarkBgColor())
                    ? toArgbColor("#66555555", cfg.getWatermarkBgAlpha())
                    : toArgbColor(cfg.getWatermarkBgColor(), cfg.getWatermarkBgAlpha());
            String text = cfg.getWatermarkField();

            return new Classification.Settings2(showWatermark, wmPosition, fontSize, fontFg, fontBg, text);
        } else {

            // 全局默认值：
            AppSettings settings = AppSettings.getInstance();
            final boolean showWatermark = settings.getBoolean2(AppRequestCodes.KEY_SHOW_WATERMARK, false);
            String wmPosition = AppSettings.getInstance().getString2(AppRequestCodes.KEY_WATERMARK_POSITION, "9");
            final String fontFg = settings.getString2(AppRequestCodes.KEY_WATERMARK_FONT_COLOR, "#66FFFFFF");

            final int transparentPercent = PhotoWMAlphaPreference.toAlphaPercent(AppSettings.getInstance().getIntSetting(AppRequestCodes.KEY_WATERMARK_ALPHA, 0));
            int fontSize = ParseUtils.parseIntWithDefault(cfg.getWatermarkFontSize(), 16);
            final String fontBg = toArgbColor(fontFg, Integer.toString(transparentPercent));
            boolean showLocation = settings.getBoolean2(AppRequestCodes.KEY_SHOW_LOCATION, false);
            boolean showPhotoTime = settings.getBoolean2(AppRequestCodes.KEY_SHOW_TIME, false);
            // The text is built from placeholders: longitude and latitude when location is on,
            // plus a capture-time line when time is on; with both off it stays empty.
            String txt = showLocation ? "经度:[#LON#]纬度:[#LAT#]" : "";
            if (showPhotoTime) {
                txt = txt + "\\n拍摄时间:[#TIME#]";
            }
            final String text = txt;
            return new Classification.Settings2(showWatermark, wmPosition, fontSize, fontBg, "#66555555", text);
        }
    }

    // #AARRGGBB
    private static String toArgbColor(String rgb, String percentStr) {
        // An empty colour becomes opaque white, and any 9-character value starting with '#' is
        // returned unchanged, ignoring the percentage.
        if (TextUtils.isEmpty(rgb)) {
            rgb = "#FFFFFFFF";
        }
        if (rgb.charAt(0) == '#' && rgb.length() == 9) {
            return rgb;
        }
        String alpha = "FF";
        if (!TextUtils.isEmpty(percentStr)) {
            // The percentage becomes a two-digit hex alpha: "50" gives 0.5*255=127.5, cast to 127,
            // hex "7f", so "#FFFFFF" becomes "#7fFFFFFF". The first character of rgb is dropped as
            // the '#', so the input is expected as #RRGGBB.
            int transparency = (int) ((ParseUtils.parseFloat(percentStr) / 100.0f) * 255.0f);
            alpha = "00" + Integer.toHexString(transparency);
            alpha = alpha.substring(alpha.length() - 2);
        }
        return "#" + alpha + rgb.substring(1);

    }

    // 当前模式：
    // 0 表示无拍照功能；
    // 1 表示只有相册功能，没有拍照功能；
    // 2 表示拍照 + 相册
    private int getPhotoMode() {

        // Missing table or layer means no photo features at all.
        TableQuery tableQuery = DataManager.getInstance().getOrFindTable(tableName);
        if (tableQuery == null) {
            return 0;
        }

        TableConfig layer = tableQuery.getLayerDef();
        if (layer == null) {
            return 0;
        }

        // A lock status of "1" limits the form to mode 1 regardless of the toolbox.
        if (!TextUtils.isEmpty(layer.getLockStatus()) && layer.getLockStatus().equals("1")) {
            return 1;
        }

        List<String> toolboxList = layer.getToolboxCopy();
        // An empty toolbox falls back to the global flags, camera first. Otherwise "拍照" anywhere
        // wins at once with 2, while "浏览照片" gives 1 only when no "拍照" entry follows.
        if (ListUtils.isEmpty(toolboxList)) {
            if (APPConfiguration.DetailSettings.isShowCamera) {
                return 2;
            } else if (APPConfiguration.DetailSettings.isShowPhotos) {
                return 1;
            }
        } else {
            int result = 0;
            for (String item : toolboxList) {
                if (item.equals("拍照")) {
                    return 2;
                }
                if (item.equals("浏览照片")) {
                    result = 1;
                }
            }
            return result;
        }

        return 0;

    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        Bundle bundle = getArguments();

        // Table names are upper-cased so that lower-case layer names still find their adapter and
        // form.
        this.tableName = bundle.getString("tableName");
        if (!TextUtils.isEmpty(tableName)) {
            tableName = tableName.toUpperCase();//兼容小写图层
        }

        // The adapter must be known before resolveFormId and setupForm, which both consult it.
        this.formListener = FormAdapterManager.getInstance().getAdapter(tableName);


        this.dataId = bundle.getString("dataId");
        this.formId = bundle.getString("formId", "");
        if (TextUtils.isEmpty(this.formId)) {
            // With no form id in the arguments, resolveFormId supplies one.
            this.formId = resolveFormId();
        }

        setupForm();
    }

    /**
     * Uses the adapter's type id for the table if it gives a non-empty one, else the table name
     * itself.
     */
    private String resolveFormId() {
        if (TextUtils.isEmpty(this.formId)) {
            this.formId = tableName;
            if (this.formListener != null) {
                String id = this.formListener.getTypeId(tableName);
                if (!TextUtils.isEmpty(id)) {
                    this.formId = id;
                }
            }
        }
        return this.formId;
    }

    private void setupForm() {
        this.dataLoader = new BackFillHelper(getActivity());
        this.tabIndex = 0;

        // formData must be set before createDataModel runs, because that method checks formData
        // for check items.
        this.formData = FormConfigManager.getInstance().findForm(this.formId);

        // An empty dataId means a new record; otherwise the row is loaded by primary key.
        if (TextUtils.isEmpty(dataId)) {
            this.dataModel = createDataModel();
        } else {
            this.dataModel = createRecordModel();
        }


        // On row 0 photo cells are added only when getPhotoMode allows photos; on other rows they
        // are always added, with mode 1 passed as the edit flag.
        if (this.formData.getCurrentRow() == 0)//在主表时要根据相应的条件配置把相应的照片项显示出来
        {

            int mode = getPhotoMode();
            if (mode > 0) {
                Classification config = formData.getSchema();
                // The form definition's own entries are preferred; a table-built config is used
                // when it has none.
                if (config == null || ListUtils.isEmpty(config.getEntries())) {
                    config = buildPhotoConfig(tableName);
                }
                fillPhotoItems(config, this.formData, mode == 1);
                this.formData.setOwner(config);
            }


        } else {
            int mode = getPhotoMode();
            Classification config = formData.getSchema();
            if (config == null || ListUtils.isEmpty(config.getEntries())) {
                config = buildPhotoConfig(tableName);
            }
            fillPhotoItems(config, this.formData, mode == 1);
            this.formData.setOwner(config);
        }




        // The media handler gets the form's schema and this record model and is registered under
        // the table name, so other code can find it by table.
        formController = new MediaCaptureHandler(this.formData.getSchema(), this.dataModel);
        formController.setListener(formListener);

        HandlerRegistry.getInstance().putHandler(this.tableName, formController);


        // Paired with the removal in onDestroy_try; a null registry means no external data
        // callbacks are received.
        CalculateService registry = CalculateManager.getInstance().getCalculate();
        if (registry != null) {
            registry.addCallBack(dataCallback);
        }
    }


    // 如果有照片功能：则更新 Classification
    private static void fillPhotoItems(Classification config, FormModel form, boolean isPhotoEditable) {
        if (form.hasCheckItemCell()) {
            return;
        }

        List<FormCell> cells = form.getChild(0).getCells();
        List<Classification.Entry> adds = config.getEntries();
        if (adds == null) {
            return;
        }
        // An empty entry list gets a default "照片" entry with the photo code; this adds to the
        // config's own list.
        if (adds.isEmpty()) {
            adds.add(new Classification.Entry(Classification.defaultClassifyId, "照片"));
        }

        FormCell photo = null;
        // Walking backwards while inserting at index 0 keeps the entry order: entries [A, B]
        // insert B, then A, giving A, B, followed by the old cells.
        for (int index = adds.size() - 1; index >= 0; --index) {
            Classification.Entry item = adds.get(index);
            photo = new FormCell(18, item.getCode(), item.getTitle());
            photo.setStyleProvider(form.getLayerStyle());
            if (isPhotoEditable) {
                photo.setState(2);
            }
            cells.add(0, photo);
        }

        if (config.getEntries() == null)
            return;
        // For an enabled form every type 18 cell of the first child gets state 2, even when
        // isPhotoEditable is false.
        if (form.isEnabled()) {
            List<FormCell> cellsRecs = form.getChild(0).getCells();
            for (FormCell cell : cellsRecs) {
                if (cell.getType() == 18) {
                    cell.setState(2);
                }
            }
        }
    }

    /**
     * Shows the tab strip in one of two cases: form mode 1 with a non-empty tabs list, titled from
     * those items; or a secondary form, titled from its child definitions. Otherwise the strip
     * stays hidden.
     */
    private void setupTabs(View view) {

        if (formData.getMode() == 1 && this.tabs != null && this.tabs.size() > 0) {

            view.findViewById(R.id.v_split_line_common_form_activity).setVisibility(View.VISIBLE);
            TabLayout tb = view.findViewById(R.id.tl_tab_layout_dc_form_activity);
            tb.setVisibility(View.VISIBLE);

            for (TabItem item : tabs) {
                tb.addTab(tb.newTab().setText(item.title));
            }

            tb.addOnTabSelectedListener(tabSelectListener);

        } else if (formData.isSecondary()) {
            view.findViewById(R.id.v_split_line_common_form_activity).setVisibility(View.VISIBLE);
            TabLayout tb = view.findViewById(R.id.tl_tab_layout_dc_form_activity);
            tb.setVisibility(View.VISIBLE);

            for (FormDefinition child : formData.getChildren()) {
                tb.addTab(tb.newTab().setText(child.getTitle()));
            }

            tb.addOnTabSelectedListener(tabSelectListener);
        }
    }

    private TabLayout.OnTabSelectedListener tabSelectListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // With more than one child definition the position picks a child and showTab displays
            // it; otherwise it indexes the tabs list and switchForm loads the form with that key.
            int position = tab.getPosition();
            List<FormDefinition> children = formData.getChildren();
            if (children != null && children.size() > 1) {
                showTab(position);
            } else {
                String formId = tabs.get(position).key;
                switchForm(formId);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    /**
     * Order matters: tabs first, then the form view is wired to this fragment before the form is
     * applied, so the view can ask for the record, dictionaries and GPS while building.
     */
    private void initView(View view) {
        setupTabs(view);

        this.formView = view.findViewById(R.id.fv_form_view_base_form_fragment);

        formView.setDictionaryProvider(this);
        this.formView.setModel(this);
        this.formView.setGpsProvider(this);
        this.formView.setFormListen(formListener);

        if (formData != null) {
            // The locked flag is read from the host activity cast to CommonFormActivity, so this
            // fragment expects that host; an unlocked record is editable.
            formView.applyForm(formData.getChild(tabIndex), true, !((CommonFormActivity) getActivity()).isLocked());

            if (formListener != null) {
                formListener.onDataChanged(formView, formView.getDataBean());
            }
        } else {
            Toast.makeText(getContext(), "获取表单失败！", Toast.LENGTH_LONG).show();
        }

        // Error fields passed in through setErrorFields before the view exists are applied here.
        this.formView.setErrorFields(errorFields);

        FragmentActivity act = getActivity();
        if (act instanceof CommonFormActivity) {
            ((CommonFormActivity) act).onFormViewReady(this, formView);
        }

        if (formListener != null) {
            formListener.onAttach(view);
            // The adapter decides whether the table is editable, which onResume_try and
            // onPause_try use later.
            this.editable = formListener.isEditable(tableName);
        }

        // Sends the record's geometry as WKT, a point from its envelope, the area, MZGUID and a
        // display name built from the table name and PK_UID over the event bus under a "goToAccu"
        // prefix.
        view.findViewById(R.id.btn_go_to_accu).setOnClickListener(new SafeViewClickListener() {

            // 把当前记录的图形、面积等信息发给蓄积调查
            @Override
            public void onClick_try(View v) throws Exception {

                DataRow dataRow = getDataRecord();
                TableQuery tq = DataManager.getInstance().getTableByName(dataRow.getTableName());
                Geometry2 geometry2 = (Geometry2) dataRow.getFieldValue();
                String wkt = GeometryEncoder.toWkt(GeometryEncoder.toJtsGeometry(geometry2));
                Log.i("TAG", "onClick_try: wkt = " + wkt);

                String sr = String.valueOf(geometry2.getSpatialReference().getCode());
                // Area is computed from the geometry with its spatial reference id as a string.
                double areaValue = SketchUtils.getAreaValue(geometry2, "3", sr, "");
                BigDecimal bd1 = new BigDecimal(areaValue);
                Log.i("TAG", "onClick_try: bd1.toPlainString() = " + bd1.toPlainString());
                Log.i("TAG", "onClick_try: areaEx = " + areaValue);

                PointGeometry pointGeometry = geometry2.getEnvelope().getCenter();
                Log.i("TAG", "onClick_try: geoPoint x = " + pointGeometry.getX());
                Log.i("TAG", "onClick_try: geoPoint y = " + pointGeometry.getY());

                String mzguid = dataRow.getValue("MZGUID");

                Log.i("TAG", "onClick_try: mzguid = " + mzguid);
                String name = tq.getDisplayName() + "-" + dataRow.getValue("PK_UID");

                Log.i("TAG", "onClick_try: name = " + name);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("wkt", wkt);
                jsonObject.put("gpsx", pointGeometry.getX());
                jsonObject.put("gpsy", pointGeometry.getY());
                jsonObject.put("mzguid", mzguid);
                jsonObject.put("area", areaValue);
                jsonObject.put("name", name);

                Log.i("TAG", "onClick_try: jsonObject.toString() = " + jsonObject.toString());

                // The JSON is built before this check, but nothing is posted when MZGUID is empty.
                if (TextUtils.isEmpty(mzguid)) {
                    Dialogs.showAppMessage(requireActivity(), "MZGUID不可为空");
                    return;
                }

                LogUploader.logOperation("蓄积调查");
                EventBus.getDefault().post("goToAccu" + jsonObject.toString());


            }
        });

        view.findViewById(R.id.linear_back_fill_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUploader.logOperation("回填设置");
                Intent intent = new Intent(act, BackFillSettingActivity.class);
                intent.putExtra("tableName", tableName);
                // Despite the key name, the record's MZGUID is sent as dataId, not the primary key
                // value.
                intent.putExtra("dataId", formView.getDataBean().getValue("MZGUID"));

                // The same request code is matched in onActivityResult_try to apply the returned
                // values.
                startActivityForResult(intent, 234383);
            }
        });
    }


    /**
     * Looks the field up in this fragment's table; null when the table or field is missing.
     */
    private FieldDef findTableField(String fieldName) {
        TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
        if (table != null) {
            return table.findField(fieldName);
        }
        return null;
    }

    private String formId;

    public DataRow getDataRecord() {
        return dataModel.getDataSession();
    }

    private FormRecord dataModel;

    /**
     * Loads the record whose primary key equals dataId, with single quotes doubled, for example
     * O'Neil becomes 'O''Neil'.
     */
    private FormRecord createRecordModel() {
        // 打开旧数据（实体表里的某一条记录）
        if (!TextUtils.isEmpty(dataId)) {
            TableQuery tb = DataManager.getInstance().getOrFindTable(this.tableName);
            String sql = tb.getPkName() + "=\'" + this.dataId.replace("'", "''") + "\'";
            RowSet rset = tb.queryRows("*", sql);
            FormRecord tmpDataSource = null;

            // Only the first row is used; no row shows a warning about registered fields and
            // returns null.
            if (rset != null && rset.getRows().size() > 0) {
                DataRow record = rset.getRow(0);

                tmpDataSource = new FormRecord(record, formListener);
            }
            if (tmpDataSource == null) {
                Dialogs.showInfo(getActivity(), "警告！", "获取记录失败,请检查FL_SYS_TABLEMETADATA中注册的字段，在实体表中是否都存在。");
            }
            return tmpDataSource;
        }

        return null;
    }

    /**
     * The adapter may supply a prepared model for the table; otherwise an empty row for the table
     * is wrapped.
     */
    private FormRecord createDataModel() {
        // 业务逻辑：新建记录
        FormRecord data = null;
        if (formListener != null) {
            data = (FormRecord) formListener.findField(tableName, "");
        }
        if (data == null) {
            DataRow record = new DataRow(tableName);
            data = new FormRecord(record, formListener);
        }

        // Forms with check items need a MZGUID, so a random UUID is set when the value is still
        // empty.
        if (formData != null && formData.hasCheckItemCell() && TextUtils.isEmpty(data.getValue("MZGUID"))) {
            String guid = UUID.randomUUID().toString();
            data.setValue("MZGUID", guid);
        }

        return data;

    }

    //BackFillSettingActivity页面的值给父页面
    @Override
    public void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
        super.onActivityResult_try(requestCode, resultCode, data);
        switch (requestCode) {
            case 234383:
                if (data != null) {
                    // The back-fill screen returns its values as one JSON string under
                    // backFillValues; empty or missing data is ignored.
                    String vs = data.getStringExtra("backFillValues");
                    if (!TextUtils.isEmpty(vs)) {
                        applyBackFillJson(vs);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume_try() throws Exception {
        super.onResume_try();
        // On later resumes an editable form saves its view state and a read-only one restores it.
        if (!firstResume) {
            if (editable) {
                formView.saveState();
            } else {
                formView.refresh();
            }
        }
        this.firstResume = false;

        // Values saved while the fragment was hidden, by the back-fill result or the data
        // callback, are shown by restoring the view from the data bean.
        if (this.dataChanged) {
            this.dataChanged = false;
            formView.refresh();
        }
    }

    @Override
    public void onPause_try() throws Exception {
        if (formView != null) {
            // Only a modified view resets its cells, and only an editable one is validated.
            if (formView.isModified()) {
                formView.resetCells();
                if (editable) {
                    formView.isValid();
                }
            }
        }
        // Removing the GPS tracker here keeps location updates from reaching a paused fragment.
        unRegisterGPS();

        super.onPause_try();
    }

    @Override
    public void onDestroy_try() throws Exception {
        CalculateService registry = CalculateManager.getInstance().getCalculate();
        if (registry != null) {
            registry.removeCallBack(dataCallback);
        }

        super.onDestroy_try();
    }

    /**
     * Argument keys must match those read in onCreate_try; a null or empty formId makes
     * onCreate_try resolve one.
     */
    public static FormFragment newInstance(String tableName, String dataId, String formId) {
        FormFragment fragmentFirst = new FormFragment();
        Bundle args = new Bundle();
        args.putString("tableName", tableName);
        args.putString("dataId", dataId);
        args.putString("formId", formId);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Passes form row events to the table adapter; without one the event is reported as not
     * handled.
     */
    public boolean handleFormEvent(FormRow model) {
        if (formListener != null) {
            return formListener.handleRow(formView, model);
        }
        return false;
    }

    public String getMzGuid() {
        return dataModel.getValue("MZGUID");
    }

    public void setErrorFields(List<String> errorFields) {
        this.errorFields = errorFields;
    }
    /**
     * Collects two kinds of problems across all child forms: photo cells with fewer files than the
     * entry's sort-order value, and cells in enabled state whose value in the record is empty.
     */
    public boolean checkRequiredPhotos(List<String> outErrorMessages) {

        StringBuilder msgErr = new StringBuilder();
        boolean hasError = false;
        for (FormDefinition form : formData.getChildren()) {
            for (FormCell cell : form.getCells()) {
                if (cell.getType() == 18) {
                    Classification config = form.getClassification();
                    if (config != null) {
                        Classification.Entry item = config.findEntry(cell.getDataKey());
                        if (item != null) {
                            // The entry's sort order is the required minimum count; for example 2
                            // with one file adds "【code】需要拍摄2张以上的照片。".
                            int quantity = item.getSortOrder();
                            if (quantity > 0) {
                                List<FileInfo> files = cell.getFeatures();
                                if (files == null || files.size() < quantity) {
                                    if (hasError) {
                                        msgErr.append(",");
                                    }
                                    msgErr.append("\n【").append(item.getCode()).append("】需要拍摄" + quantity + "张以上的照片。");
                                    hasError = true;

                                }
                            }
                        }
                    }
                }
                if (cell.isEnabledState()) {
                    String value = dataModel.getValue(cell.getDataKey());

                    if (TextUtils.isEmpty(value)) {
                        // Messages are joined with a comma before each new line, so two failures
                        // read "\n【A】…,\n【B】".
                        if (hasError) {
                            msgErr.append(",");
                        }
                        msgErr.append("\n【").append(cell.getTitle()).append("】");
                        hasError = true;
                    }
                }
            }
        }

        // All messages go into the list as one string, and only when something failed.
        if (hasError && outErrorMessages != null) {
            outErrorMessages.add(msgErr.toString());
        }

        return hasError;
    }

    @Override
    public void deliverResult(DictionaryCallback<RecordSource> callback) {
        // Existing records are reloaded from the table each time, so the media handler and caller
        // get the current row; new records keep the in-memory model.
        if (!TextUtils.isEmpty(dataId)) {
            this.dataModel = createRecordModel();
        }
        this.formController.setType(this.dataModel);
        callback.onSuccess(this.dataModel);

    }

    @Override
    public void stopGps(ResultCallback callback) {
        unRegisterGPS();
    }

    @Override
    public boolean checkAndStartGps(String from, String name, ResultCallback result, List<String> errorMessages) {
        // Fails with a message when fine-location permission is missing or the device location
        // switch is off, and only then tries to register the tracker.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            errorMessages.add("程序没有获取GPS的权限。");
            return false;
        }

        if (!AppUtils.isLocationEnabled(getContext())) {
            errorMessages.add("请打开设备的GPS开关。");
            return false;
        }


        // The name argument, not from, is what reaches startGps as the tracker's source.
        return startGps(name, result);
    }

    @Override
    public Dictionary2 findDictionary(String fieldName, String tbName) {

        // The tbName argument is ignored; fields are looked up in this fragment's own table.
        FieldDef fd = findTableField(fieldName);
        // Before a record model exists the dictionary depends on the field alone; afterwards the
        // record's row is passed as well.
        if (dataModel == null) {
            return RouteCacheLoader.loadRouteDirect(fd);
        } else {
            return RouteCacheLoader.loadRoute(dataModel.getDataSession(), fd);
        }
    }
}
