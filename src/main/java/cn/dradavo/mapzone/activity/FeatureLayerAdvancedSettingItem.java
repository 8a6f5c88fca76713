/*
 * Shows the fields of a table as a selectable list, keeps the joined selection in an edit box and
 * an app setting, and on confirm broadcasts the chosen field names under an action equal to the
 * screen title. onCreate_try must run initView before initData, because initData fills the list
 * and edit box found there. initData must also run before the title is built, because it reads
 * tableName. Going back compares the edit box with the value the screen opened with, and asks
 * before discarding a changed selection.
 */
package cn.dradavo.mapzone.activity;

import app.util.AppSettings;
import app.util.Logger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adapter.FieldSelectAdapter;
import app.backup2.ScanCodeHandler;
import app.dialog.Dialogs;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.draderio.mapzone.widget.query.QueryList;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.FieldDef;

import constants.AppConstants;

import java.util.ArrayList;

public class FeatureLayerAdvancedSettingItem extends MzTitleBarActivity {
    private ListView fieldListView;
    private EditText valueEditText;
    private Button cleanButton;

    private FieldSelectAdapter adapter;

    /**
     * Returned through setResult only on the back path in confirmAndFinish; the confirm button
     * reports by broadcast instead.
     */
    private int resultCode = 2;// 固定值
    String title;//标题
    String tableName;

    private String advancedValue;

    /**
     * Number of columns the query result list fits at this screen width, set in initView and used
     * to warn when too many display fields are chosen.
     */
    private int maxFieldCount;

    /**
     * Snapshot of the starting value, taken at the end of initData, that confirmAndFinish compares
     * against to detect a change.
     */
    private String originalValue = "";


    //清楚按钮点击事件
    private SafeViewClickListener cleanClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            // Asks first; a cancel click only closes the dialog, otherwise the adapter selection,
            // advancedValue and the edit box are all emptied together so they stay in step.
            Dialogs.getInstance().showChoiceMessage(FeatureLayerAdvancedSettingItem.this, AppConstants.appName,
                    "是否清除所有内容", false, new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View v, Dialog dialog) {
                            dialog.dismiss();
                            // 点击取消
                            if (v.getId() == R.id.dialog_cancel) {
                                return;
                            }
                            adapter.clearSelection();
                            advancedValue = "";// 清除
                            valueEditText.setText(advancedValue);
                            AppSettings.getInstance().setString("SELECTFIELDS", advancedValue);

                        }
                    });

        }
    };

    //Item点击事件
    private SafeItemClickListener itemClickListener = new SafeItemClickListener() {
        @Override
        public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
            //更新数据状态
            adapter.toggleSelection(position);
            // The adapter's joined text of all selected fields is the single source for
            // advancedValue, so every toggle rebuilds the whole value rather than appending one
            // name.
            advancedValue = adapter.getSelectedText();//选中的值
            valueEditText.setText(advancedValue);//同步显示
            // Each toggle also writes the current selection to the SELECTFIELDS setting at once,
            // before any confirm or discard.
            AppSettings.getInstance().setString("SELECTFIELDS", advancedValue);


        }
    };

    /**
     * Called for both the back key and the base class finish hook, so every way out passes through
     * the same change check.
     */
    public void confirmAndFinish() {//返回前检查是否有修改

        // An unchanged value closes without a prompt; for example opening with an empty value and
        // toggling a field on and off again leaves the text empty, so no dialog appears.
        if (valueEditText.getText().toString().equals(originalValue)) {//值未变
            Intent data = new Intent();
            data.putExtra("INTENTLAYERADVANCESEVALUE", advancedValue);
            MapzoneApplication.getInstance().removeStack(0);
            setResult(resultCode, data);
            finish();
            return;
        } else {
            Dialogs.getInstance().showChoiceMessage(this, AppConstants.appName,
                    "是否放弃修改", false, new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View v, Dialog dialog) {
                            dialog.dismiss();
                            // Cancel keeps the screen open; any other button returns the
                            // original value and closes.
                            if (v.getId() == R.id.dialog_cancel) {
                                return;
                            }
                            Intent data = new Intent();
                            data.putExtra("INTENTLAYERADVANCESEVALUE", originalValue);
                            MapzoneApplication.getInstance().removeStack(0);
                            setResult(resultCode, data);
                            finish();
                        }
                    });
        }

    }


    /**
     * Only the two known titles send anything; the broadcast action equals the title, so the
     * receiver is chosen by that text, and any other title sends nothing.
     */
    private void dispatchResult(String title) {
        if (title.equals("查询显示字段")) {
            Intent intent =new Intent("查询显示字段");
            intent.putExtra("INTENTLAYERADVANCESEVALUE", advancedValue);
            // Carries the selected field names as a list next to the joined text value.
            intent.putStringArrayListExtra("SHOWFIELDSFORQUERYRESULT",adapter.getSelectedNames());
            LocalBroadcastManager.getInstance(FeatureLayerAdvancedSettingItem.this).sendBroadcast(intent);

        } else if (title.equals("查询字段定义")) {
            Intent intent = new Intent("查询字段定义");
            intent.putExtra("INTENTLAYERADVANCESEVALUE", advancedValue);
            intent.putStringArrayListExtra("SHOWFIELDSFORQUERYRESULT",adapter.getSelectedNames());
            LocalBroadcastManager.getInstance(FeatureLayerAdvancedSettingItem.this).sendBroadcast(intent);

        }
    }


    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.advanced_setting_item1);
        initView();  // 初始化所有控件
        initData(); // 初始化所有数据
        initListener(); // 初始化所有事件

        // Uses the feature name for the table when one is found, otherwise falls back to the raw
        // table name in the title.
        String title1 = ScanCodeHandler.getFeatureName(tableName);
        if (!TextUtils.isEmpty(title1)) {
            setTitle(title + " (" + title1 + ")");
            setActionInfo(title + " (" + title1 + ")");
        } else {
            setTitle(title + " (" + tableName + ")");
            setActionInfo(title + " (" + tableName + ")");
        }

        this.addMenuButton("确定", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // The warning applies only to the query display fields title; for example with
                // maxFieldCount 4 and 6 fields selected, the user must confirm before 6 columns
                // are used.
                if (title.equals("查询显示字段") && adapter.getSelectedNames().size() > maxFieldCount) {//查询结果显示字段 且当前选择的字段个数大于最大字段（页面划分宽度）
                    int count = adapter.getSelectedNames().size();
                    String message = "建议设置不超过 " + maxFieldCount + "个字段，否则可能会导致设置的字段显示不全，确认是否使用设置的这" + count + "个字段？";

                    Dialogs.getInstance().showChoiceMessage(FeatureLayerAdvancedSettingItem.this, AppConstants.appName,
                            message, false, new Dialogs.SafeClickListener() {
                                @Override
                                public void onClickListener_try(View v, Dialog dialog) {
                                    dialog.dismiss();
                                    // 点击取消
                                    if (v.getId() == R.id.dialog_cancel) {
                                        return;
                                    }

                                    // Confirming the warning takes the same path as the no-warning
                                    // branch: pop the stack entry, broadcast, close.
                                    MapzoneApplication.getInstance().removeStack(0);
                                    dispatchResult(title);
                                    finish();
                                }
                            });

                } else {//其他字段
                    MapzoneApplication.getInstance().removeStack(0);
                    dispatchResult(title);
                    finish();
                }

            }
        });


    }

    /**
     * 初始化lauout中所有控件
     */
    private void initView() {
        fieldListView = ((ListView) findViewById(R.id.fieldlistview));
        valueEditText = ((EditText) findViewById(R.id.valuetext));
        cleanButton = ((Button) findViewById(R.id.cleanvalue));

        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm1);
        // Converts the pixel width to dp before asking QueryList for a column count; for example
        // 1080 px at density 3.0 gives 360 dp.
        int screenWidthDp = (int) (dm1.widthPixels / dm1.density);
        maxFieldCount = QueryList.getMaxColumnCount(screenWidthDp);
    }

    /**
     * 初始化层和相关数据
     */
    private void initData() {
        Logger.log("");
        Intent intent = getIntent();
        tableName = intent.getStringExtra("TableName");
        title = intent.getStringExtra("INTENTLAYERADVANCESETITLE");
        advancedValue = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");
        // A missing extra becomes an empty string so later comparisons and setText never see null.
        advancedValue = (advancedValue == null ? "" : advancedValue);

        ArrayList<FieldDef> alFields = DataManager.getInstance().getTableByName(tableName).getFieldDefs();
        // A null or empty field list becomes an empty list, leaving an empty field list on screen.
        if (alFields == null || alFields.size() == 0) {
            alFields = new ArrayList<>();
        }
        ArrayList<FieldDef> fields = new ArrayList<>();

        for (int i = 0; i < alFields.size(); i++) {
            String fieldName = alFields.get(i).fieldName;
            // EXTBLOB, PK_UID and MZGUID are skipped, case-insensitively, so they are never
            // offered for selection.
            if (fieldName.equalsIgnoreCase("EXTBLOB")
                    || fieldName.equalsIgnoreCase("PK_UID")
                    || fieldName.equalsIgnoreCase("MZGUID")) {


            } else {
                fields.add(alFields.get(i));
            }
        }


        // The adapter receives the starting value, so previously chosen fields can show as
        // selected on opening.
        adapter = new FieldSelectAdapter(fields, this, advancedValue);
        fieldListView.setAdapter(adapter);
        valueEditText.setText(advancedValue);
        originalValue = advancedValue;
    }

    /**
     * 初始化所有控件事件
     */
    private void initListener() {
        cleanButton.setOnClickListener(cleanClickListener);
        fieldListView.setOnItemClickListener(itemClickListener);
        //确定按钮点击事件由标题栏里确定按钮提供
    }

    @Override
    protected boolean keycodeBack() {
        confirmAndFinish();
        // Returning true marks the back key as handled here, so confirmAndFinish decides whether
        // the screen closes.
        return true;
    }

    @Override
    public boolean beforeActivityFinish() {
        confirmAndFinish();
        return false;
    }

}
