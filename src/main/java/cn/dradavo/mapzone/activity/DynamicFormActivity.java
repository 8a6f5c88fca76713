/*
 * Shows one record of a table in a dynamic form and adds the title, photo menu buttons and exit
 * checks around it. The intent's table name, primary key and read-only flag are read first, and
 * the fragment is built from them and placed in the layout. Every photo action, the required-field
 * check and the delete run through the record source the fragment exposes. Pressing back calls
 * confirmLeave, which may ask to keep filling in, delete the record or leave the page.
 */
package cn.dradavo.mapzone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.DynamicFormDataBean;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.DataRow;
import data.TableQuery;

import app.data.DataProvider;

import app.dialog.Dialogs;

import dynamicform.DynamicFormFragment;

import app.form.FormCell;
import app.form.FormDefinition;
import app.form.FormModel;
import app.form.RecordSource;

import form.config.FormConfigManager;

import java.util.ArrayList;
import java.util.List;

import keys.FieldKeys;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import records.DataStore;

import app.backup2.MapToolUtils;

import app.util.ListUtils;

public class DynamicFormActivity extends MzTitleBarActivity {

    /**
     * Static, so changing either value affects the title suffix for every instance that builds its
     * title afterwards.
     */
    public static String readOnlyHint = "无编辑权限";
    public static String hintColor = "#FF0000";

    protected String tableName;
    protected String primaryKey;
    /**
     * Defaults to true, so a missing intent or extra leaves the form read-only; it hides the
     * camera button and adds the red hint to the title.
     */
    private boolean readOnly = true;
    private DynamicFormFragment formFragment;

    @Override
    public void screenAdaptation() {
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        // Must run before loadFormFragment, which reads the tableName and primaryKey that init
        // fills from the intent.
        init();

        setContentView(R.layout.activity_dynamic_form);

        loadFormFragment();
    }

    /**
     * A protected hook, so a subclass can supply a different fragment; it is called only after
     * tableName and primaryKey are known to be non-empty.
     */
    protected DynamicFormFragment createFormFragment() {
        return DynamicFormFragment.create("", tableName, primaryKey, false);
    }

    private void loadFormFragment() {
        // Without both values no fragment is created and formFragment stays null, which every
        // later method that reads it depends on.
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(primaryKey)) {
            return;
        }

        formFragment = createFormFragment();
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // at the cost of losing it if the activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fragment_dynamic_form_activity,
                        formFragment)
                .commitAllowingStateLoss();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        tableName = intent.getStringExtra("tableName");
        primaryKey = intent.getStringExtra("PRIMARY_KEY");
        readOnly = intent.getBooleanExtra("read_only", true);

        // With no matching table the method stops here, so the title keeps its default and no menu
        // buttons are added.
        TableQuery tableQuery = DataManager.getInstance().getTableByCode(tableName);
        if (tableQuery == null) {
            return;
        }

        String caption = tableQuery.getDisplayName();
        FormModel form = FormConfigManager.getInstance().findForm(tableName);
        if (form != null) {
            // A configured form overrides the table display name as the caption; onStart may
            // replace both with the record's title field.
            caption = form.getFormId();
        }
        updateTitle(caption);

        addMenuButtons(tableQuery);
    }

    @Override
    protected void onStart_try() throws Exception {
        super.onStart_try();

        DataStore dataStore = formFragment == null ? null : formFragment.getRecordSource();
        if (dataStore == null) {
            return;
        }
        // The caption is read again on each start, so a title field changed in the form shows up
        // when the activity returns to the front.
        String caption = dataStore.getValue(FieldKeys.TITLE);
        if (!TextUtils.isEmpty(caption)) {
            updateTitle(caption);
        }
    }

    private void updateTitle(String caption) {
        // In read-only mode the caption becomes HTML, so a caption "X" is shown as "X" followed by
        // the red "（无编辑权限）" hint.
        if (readOnly) {
            caption += ("<font color=\"" + hintColor + "\">" + "（" + readOnlyHint + "）" + "</font>");
            setTitle(Html.fromHtml(caption));
        } else {
            setTitle(caption);
        }
    }

    public void addMenuButtons(TableQuery tableQuery) {

        // The layer's own menu names win; the two config flags are consulted only when that list
        // is empty.
        List<String> menuArray = tableQuery.getLayerDef().getToolboxCopy();
        if (ListUtils.isEmpty(menuArray)) {
            menuArray = new ArrayList<>();
            if (APPConfiguration.DetailSettings.isShowPhotos) {
                menuArray.add("浏览照片");
            }
            if (APPConfiguration.DetailSettings.isShowCamera) {
                menuArray.add("拍照");
            }
        }

        // Only the two photo captions make buttons; any other menu name in the list is ignored,
        // and the camera button is left out when read-only.
        for (String field : menuArray) {
            if (field.equals("拍照")) {
                if (!readOnly) {
                    addMenuButton(field, new SafeViewClickListener() {
                        @Override
                        public void onClick_try(View v) throws Exception {
                            handleMenuAction("拍照");
                        }
                    });
                }
            } else if (field.equals("浏览照片")) {
                addMenuButton(field, new SafeViewClickListener() {
                    @Override
                    public void onClick_try(View v) throws Exception {
                        handleMenuAction("浏览照片");
                    }
                });
            }
        }
    }

    private void handleMenuAction(String title) {
        if (title.equals("拍照")) {
            takePhoto();
        } else if (title.equals("浏览照片")) {
            browsePhotos();
        }
    }

    @Override
    protected boolean keycodeBack() {
        // The result is whatever confirmLeave returns, true whenever one of its dialogs was shown.
        return confirmLeave((Activity) this);
    }

    public boolean confirmLeave(final Activity activity) {
        // The required-field check comes first; the category prompt is reached only when every
        // checked cell has a value.
        if (checkRequiredFields(formFragment.getFormModel(), formFragment.getRecordSource())) {
            return true;
        }

        //用户未填写【数据分类】
        if (!formFragment.isCategoryFilled()) {
            new AlertDialog.Builder(activity)
                    .setTitle("提示").setIcon(com.lorvetec.common.R.drawable.ic_launcher)
                    .setMessage("【数据分类】为必填字段，不填写【数据分类】该记录将会被“删除”，是否删除并离开当前页面？")
                    .setPositiveButton("继续填写", null)
                    .setNegativeButton("删除记录并退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The record is deleted before finish so the map refresh inside
                            // deleteData runs while this activity still exists.
                            deleteData();
                            activity.finish();
                        }
                    })
                    .show();
            // Returns true even though the dialog is still open; the choice is made later in its
            // buttons.
            return true;
        }

        // False means both checks passed and no dialog was shown.
        return false;
    }

    public boolean checkRequiredFields(FormModel formModel,
                                       RecordSource recordSource) {
        // Only the first child form is checked; if there is none the method reports nothing
        // missing.
        FormDefinition form = formModel.getChild(0);
        if (form == null) {
            return false;
        }

        StringBuilder cellTitles = new StringBuilder();
        int index = 0;
        boolean findEmpty = false;
        // Every enabled cell counts as required here, apart from the two skipped types. For
        // example, two empty cells titled A and B build "【A】,【B】" into the message.
        for (FormCell cell : form.getCells()) {
            if (!cell.isEnabledState()) {
                continue;
            }

            // cell types 7 and 15 are not checked for required values
            int cellType = cell.getType();
            if (cellType == 7 || cellType == 15) {
                continue;
            }

            String value = recordSource.getValue(cell.getDataKey());
            if (TextUtils.isEmpty(value)) {
                // index counts the empty cells already added, so the comma goes only between
                // titles, never before the first one.
                if (index != 0) {
                    cellTitles.append(",");
                }
                cellTitles.append("【").append(cell.getTitle()).append("】");
                index++;

                findEmpty = true;
            }
        }

        if (findEmpty) {
            String message = "表单中的必填字段" + cellTitles.toString() + "没有填写，是否继续退出？";
            // Choosing 退出 finishes the activity even though required values are empty, while 继续填写
            // only closes the dialog.
            new AlertDialog.Builder(this).setTitle("必填提示").setMessage(message)
                    .setPositiveButton("继续填写", null)
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
        }

        return findEmpty;
    }

    /***
     * 浏览当前记录照片
     */
    public void browsePhotos() {
        // The photo actions need a row; without a DynamicFormDataBean record source they silently
        // do nothing.
        DataRow dataRow = getDataRow2();
        if (dataRow == null) {
            return;
        }

        String mzGuid = dataRow.getValue("MZGUID");
        if (TextUtils.isEmpty(mzGuid)) {
            // Tells apart a table that lacks the MZGUID column from a row whose MZGUID is empty; a
            // table that cannot be found falls into the empty-value message.
            String error;
            TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
            if (tableQuery != null && tableQuery.findField("MZGUID") == null) {
                error = "当前表没有MZGUID 字段";
            } else {
                error = "当前记录 MZGUID 的值为空";
            }
            Dialogs.getInstance().showAppMessage(this, error);
            return;
        }

        MapToolUtils.openPhotoGridForRecord(this, tableName, mzGuid);
    }

    public void takePhoto() {
        // Same row and MZGUID checks as browsePhotos, but the row itself is also passed on to the
        // capture helper.
        DataRow dataRow = getDataRow2();
        if (dataRow == null) {
            return;
        }

        String mzGuid = dataRow.getValue("MZGUID");
        if (TextUtils.isEmpty(mzGuid)) {
            String error;
            TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
            if (tableQuery != null && tableQuery.findField("MZGUID") == null) {
                error = "当前表没有MZGUID 字段";
            } else {
                error = "当前记录 MZGUID 的值为空";
            }
            Dialogs.getInstance().showAppMessage(this, error);
            return;
        }

        MapToolUtils.takePhotoWithPermission(this, mzGuid, tableName, dataRow);
    }

    /**
     * Returns null when there is no fragment or its record source is any other RecordSource type.
     */
    private DataRow getDataRow2() {
        if (formFragment != null) {
            RecordSource recordSource = formFragment.getRecordSource();
            if (recordSource instanceof DynamicFormDataBean) {
                return ((DynamicFormDataBean) recordSource).getDataRow();
            }
        }
        return null;
    }


    public void deleteData() {
        // A null key becomes the text "null" through String.valueOf, so the DELETE then matches
        // pk_uid equal to that text.
        String pk_uid = formFragment.getPrimaryKeyValue();
        // quotes are doubled so the value cannot end the SQL string literal
        String sql = "DELETE FROM " + tableName + " where pk_uid='" + String.valueOf(pk_uid).replace("'", "''") + "'";
        DataProvider provider = DataManager.getInstance().getActiveConnection();
        // With no active connection the delete is skipped, but the map is still refreshed.
        if (provider != null) {
            provider.executeSql(sql);
        }

        MapControl mainMapControl = MapzoneApplication.getInstance().getMainMapControl();
        if (mainMapControl != null) {
            // Redraws the main map so a deleted feature disappears from it.
            mainMapControl.getGeoMap().requestRedraw();
        }
    }

    @Override
    protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
        super.onActivityResult_try(requestCode, resultCode, data);
        switch (requestCode) {
            case 1123:
                // After the activity for request code 1123 returns, the fragment reloads, whatever
                // the resultCode is.
                formFragment.refreshAfterCapture(this);
                break;
            default:
                break;
        }
    }
}
