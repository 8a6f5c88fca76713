/*
 * Lets the user build a template string for one of three per-layer settings, picked by the title
 * extra: brief info, attachment naming, or a distinguishing label. onCreate_try reads the setting
 * type, builds the symbol keypad in initView, and fills the field list and editor from the layer's
 * table in initData. Field buttons and symbol buttons insert text at the cursor. In edit mode a
 * text watcher keeps `value` and each field's selected flag in step with the text. Confirming
 * broadcasts the value under an action chosen by the setting type, while backing out returns it as
 * an activity result.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.AdvancedSettingAdapter;
import app.backup2.FileUtils2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import constants.AppConstants;
import app.dialog.Dialogs;
import app.fragment.IdentifyFragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.AdvancedSettingBean;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.FieldDef;
import data.TableInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Field references are written as "[fieldName]"; that bracketed form is what both the selection
 * check and the insert buttons rely on.
 */
public class FeatureLayerAdvancedSettingItem_new extends MzTitleBarActivity {
    private ListView fieldList;
    private EditText valueEdit;
    private Button clearButton;
    private String layerName;
    private DataManager dataSource;
    private TableInfo table;
    private String value;
    private String tableName;
    private boolean isEdit;
    private AdvancedSettingAdapter adapter;
    /**
     * One entry per table field except the skipped system fields; adapter rows carry their index
     * into this list as a view tag.
     */
    private List<AdvancedSettingBean> fields = new ArrayList<AdvancedSettingBean>();
    private int defaultCode = 1;
    private int resultCode = 2;
    /**
     * Snapshot of the text taken at the end of initData; exitWithConfirm compares against it to
     * decide whether to ask before leaving.
     */
    String initialValue = "";
    /**
     * Read from the intent before initView runs, because initView, initData and the confirm
     * handler all branch on it with equals and would fail if it were null.
     */
    String settingType;
    TextView previewText;
    ScrollView previewScroll;
    /**
     * Back-out path: hands the current value to the caller through setResult with resultCode (2),
     * unlike the confirm button, which broadcasts instead.
     */
    private void returnResult() {
        Logger.log("");
        Intent intent = new Intent();
        intent.putExtra("INTENTLAYERADVANCESEVALUE", value);

        MapzoneApplication.getInstance().removeStack(0);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Inserts the punctuation that belongs to the clicked button at the cursor; the tab button
     * inserts four spaces rather than a tab character.
     */
    private SafeViewClickListener symbolListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();
            if (id == R.id.custom_maohao) {
                insertText("：");
            } else if (id == R.id.custom_semicolon) {
                insertText("；");
            } else if (id == R.id.custom_median) {
                insertText("—");
            } else if (id == R.id.custom_virgule) {
                insertText("|");
            } else if (id == R.id.custom_newline) {
                insertText("\n");
            } else if (id == R.id.custom_tab) {
                insertText("    ");
            } else if (id == R.id.custom_blank) {
                insertText(" ");
            } else if (id == R.id.custom_bracket_left) {
                insertText("(");
            } else if (id == R.id.custom_bracket_right) {
                insertText(")");
            }
        }
    };

    /**
     * 在光标位置插入指定文本
     *
     * @param text
     */
    private void insertText(String text) {
        Logger.log("");
        int selectionStart = valueEdit.getSelectionStart();
        Editable editable = valueEdit.getText();
        editable.insert(selectionStart, text);
        value = valueEdit.getText().toString();

        String previewName = "附件名预览：" + valueEdit.getText().toString() + "_" +
                FileUtils2.getTimestamp() + ".jpg";
        previewText.setText(previewName);
    }
    /**
     * Handles the three per-row buttons. The tag must be an Integer index into fields and the view
     * must be a Button, otherwise the click is ignored.
     */
    private SafeViewClickListener fieldListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof Integer)) {
                return;
            }
            if (!(v instanceof Button)) {
                return;
            }
            int index = (Integer) tag;
            int id = v.getId();
            String fieldAliasName = fields.get(index).getFieldAliasName();
            String fieldName = fields.get(index).getFieldName();
            if (id == R.id.custom_name) {
                if (TextUtils.isEmpty(fieldAliasName)) {
                    return;
                }
                insertText(fieldAliasName);
            } else if (id == R.id.custom_value) {
                if (TextUtils.isEmpty(fieldName)) {
                    return;
                }
                insertText("[" + fieldName + "]");
            } else if (id == R.id.custom_name_value) {
                // 字段名和字段别名都不为空时才插入
                if (!TextUtils.isEmpty(fieldAliasName) &&
                        !TextUtils.isEmpty(fieldName)) {
                    int selectionStart = valueEdit.getSelectionStart();

                    Editable editable = valueEdit.getText();
                    if(settingType.equals("附件命名定义")){
                        editable.insert(selectionStart, fieldAliasName + "_" + "[" + fieldName + "]");
                        String previewName = "附件名预览：" + valueEdit.getText().toString() + "_" +
                                FileUtils2.getTimestamp() + ".jpg";
                        previewText.setText(previewName);
                    }else{
                        editable.insert(selectionStart, fieldAliasName + "：" + "[" + fieldName + "]");
                    }
                    value = valueEdit.getText().toString();

                }

            }
        }
    };
    /**
     * 清除
     */
    private SafeViewClickListener clearListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            Dialogs.getInstance();
            Dialogs.showChoiceMessage(FeatureLayerAdvancedSettingItem_new.this, AppConstants.appName, "是否清除所有内容", false,
                    new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View view, Dialog dialog) {
                            dialog.dismiss();
                            if (view.getId() == R.id.dialog_cancel) {
                                return;
                            }
                            value = "";
                            for (AdvancedSettingBean fieldNameBean : fields) {
                                fieldNameBean.setSelect(false);
                            }
                            adapter.notifyDataSetChanged();
                            valueEdit.setText(value);
                            String previewName = "附件名预览：" + value + "_" +
                                    FileUtils2.getTimestamp() + ".jpg";
                            previewText.setText(previewName);
                        }
                    });
        }
    };

    /**
     * Sends the value to listeners under one action per setting type. Only the brief-info
     * broadcast also carries request code 1 and the layer name, and an unknown type sends nothing.
     */
    private void openSetting(String settingType) {
        switch (settingType) {
            case "简要信息定义":
                Intent intent = new Intent("custorm_setting");
                intent.putExtra(IdentifyFragment.requestCodeKey, 1);
                intent.putExtra("INTENTLAYERADVANCESEVALUE", value);
                intent.putExtra("FeatureLayerName", layerName);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
            case "附件命名定义":
                Intent adjunctIntent = new Intent("adjunct_setting");
                adjunctIntent.putExtra("INTENTLAYERADVANCESEVALUE", value);
                LocalBroadcastManager.getInstance(this).sendBroadcast(adjunctIntent);
                break;
            case "可区分标识定义":
                Intent identifyIntent = new Intent("distinguishable_setting");
                identifyIntent.putExtra("INTENTLAYERADVANCESEVALUE", value);
                LocalBroadcastManager.getInstance(this).sendBroadcast(identifyIntent);
                break;

            default:
                break;
        }
    }

    /**
     * Must run after initView, since it fills fieldList, valueEdit and previewText. It looks up
     * the table by the TableName extra and builds one bean per field. A missing value extra
     * becomes "" so the contains checks and setSelection in onCreate_try work.
     */
    private void initData() {
        layerName = getIntent().getStringExtra("FeatureLayerName");
        isEdit = getIntent().getBooleanExtra("INTENTLAYERADVANCESEISEDIT", false);
        value = getIntent().getStringExtra("INTENTLAYERADVANCESEVALUE");
        tableName = getIntent().getStringExtra("TableName");
        if (value == null) {
            value = "";
        }
        dataSource = DataManager.getInstance();
        table = dataSource.getTableByName(tableName).getLayerDef();

        ArrayList<FieldDef> tableFields = table.getFields();
        for (int i = 0; i < tableFields.size(); i++) {
            String fieldName = tableFields.get(i).fieldName;
            if (fieldName.equalsIgnoreCase("EXTBLOB") || fieldName.equalsIgnoreCase("PK_UID") ||
                    fieldName.equalsIgnoreCase("MZGUID")) {
                // 这些字段不作为设置项
                continue;
            }
            AdvancedSettingBean advanceBean = new AdvancedSettingBean();
            advanceBean.setFieldName(tableFields.get(i).fieldName);
            // An empty alias falls back to the field name, so the name button always has text to
            // insert.
            if (TextUtils.isEmpty(tableFields.get(i).aliasName)) {
                advanceBean.setFieldAliasName(tableFields.get(i).fieldName);
            } else {
                advanceBean.setFieldAliasName(tableFields.get(i).aliasName);
            }

            // Marks fields already referenced in the incoming value, e.g. value "[XBH]_[DM]"
            // preselects XBH and DM.
            if (value.contains("[" + tableFields.get(i).fieldName + "]")) {
                advanceBean.setSelect(true);
            }
            fields.add(advanceBean);
        }

        adapter = new AdvancedSettingAdapter(fields, this);
        adapter.setItemClickListener(fieldListener);
        adapter.setMode(settingType);
        fieldList.setAdapter(adapter);
        // The editor is enabled only when the caller passed the edit flag; the text watcher is
        // attached under the same flag in initListener.
        if (isEdit) {
            valueEdit.setFocusable(true);
            valueEdit.setEnabled(true);
        } else {
            valueEdit.setFocusable(false);
            valueEdit.setEnabled(false);
        }
        valueEdit.setText(value);
        // Provisional preview without a timestamp; onCreate_try replaces it for the attachment
        // type.
        previewText.setText("附件名预览："+value+".jpg");
        initialValue = value;
    }

    /**
     * On every change, recomputes each field's selected flag by searching the text for
     * "[fieldName]" and copies the text into value. The brackets keep "[A]" from matching inside
     * "[AB]".
     */
    private TextWatcher valueWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(final CharSequence text, int start, int before, int count) {
            // 文字改变，进行判断
            new SafeRunnable(FeatureLayerAdvancedSettingItem_new.this) {
                @Override
                public void run_try(Context clazz) throws Exception {
                    setActionInfo("");
                    for (AdvancedSettingBean fieldNameBean : fields) {
                        if (text.toString().contains("[" + fieldNameBean.getFieldName() + "]")) {
                            fieldNameBean.setSelect(true);
                        } else {
                            fieldNameBean.setSelect(false);
                        }
                    }
                    value = text.toString();
                    adapter.notifyDataSetChanged();
                }
            };

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 字段是否能编辑(即加输入框监听)
     */
    private void initListener() {
        clearButton.setOnClickListener(clearListener);
        if (isEdit) {
            valueEdit.addTextChangedListener(valueWatcher);
        }
    }

    private void initView() {
        fieldList = (ListView) findViewById(R.id.fieldlistview);
        valueEdit = (EditText) findViewById(R.id.valuetext);

        Button custom_maohao = (Button) findViewById(R.id.custom_maohao);
        Button custom_semicolon = (Button) findViewById(R.id.custom_semicolon);
        ImageButton custom_median = (ImageButton) findViewById(R.id.custom_median);
        Button custom_virgule = (Button) findViewById(R.id.custom_virgule);
        ImageButton customNewLine = (ImageButton) findViewById(R.id.custom_newline);
        Button customTab = (Button) findViewById(R.id.custom_tab);
        ImageButton customBlank = (ImageButton) findViewById(R.id.custom_blank);
        Button customBracketLeft = (Button) findViewById(R.id.custom_bracket_left);
        Button custom_bracket_right = (Button) findViewById(R.id.custom_bracket_right);
        clearButton = (Button) findViewById(R.id.cleanvalue);
        custom_maohao.setOnClickListener(symbolListener);
        custom_semicolon.setOnClickListener(symbolListener);
        custom_median.setOnClickListener(symbolListener);
        custom_virgule.setOnClickListener(symbolListener);
        customNewLine.setOnClickListener(symbolListener);
        customTab.setOnClickListener(symbolListener);
        customBlank.setOnClickListener(symbolListener);
        customBracketLeft.setOnClickListener(symbolListener);
        custom_bracket_right.setOnClickListener(symbolListener);
        // Disabling clicks alone would not show the buttons as unusable, so they also get a greyed
        // background.
        if(settingType.equals("附件命名定义")){//“：”“|”不能用在文件名里面
            custom_maohao.setClickable(false);
            custom_virgule.setClickable(false);
            custom_maohao.setBackgroundResource(R.drawable.bg_button_cannotclick);
            custom_virgule.setBackgroundResource(R.drawable.bg_button_cannotclick);
        }else{
            custom_maohao.setClickable(true);
            custom_virgule.setClickable(true);
        }

        // The first five keys use GONE and drop out of the layout, while the last four use
        // INVISIBLE and keep their space. The clear button gets a 5dp bottom margin converted to
        // pixels, e.g. density 2.0 gives 10 px.
        if(settingType.equals("可区分标识定义")){
            custom_maohao.setVisibility(View.GONE);
            custom_semicolon.setVisibility(View.GONE);
            custom_median.setVisibility(View.GONE);
            custom_virgule.setVisibility(View.GONE);
            customNewLine.setVisibility(View.GONE);
            customTab.setVisibility(View.INVISIBLE);
            customBlank.setVisibility(View.INVISIBLE);
            customBracketLeft.setVisibility(View.INVISIBLE);
            custom_bracket_right.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) clearButton.getLayoutParams();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int margin = (int) (5 * dm.density);
            layoutParams.setMargins(0, 0, 0, margin);

        }else{
            custom_maohao.setVisibility(View.VISIBLE);
            custom_semicolon.setVisibility(View.VISIBLE);
            custom_median.setVisibility(View.VISIBLE);
            custom_virgule.setVisibility(View.VISIBLE);
            customNewLine.setVisibility(View.VISIBLE);
            customTab.setVisibility(View.VISIBLE);
            customBlank.setVisibility(View.VISIBLE);
            customBracketLeft.setVisibility(View.VISIBLE);
            custom_bracket_right.setVisibility(View.VISIBLE);
        }
        previewText = (TextView) findViewById(R.id.adjunct_preview);
        previewScroll = (ScrollView) findViewById(R.id.sv_preview);
    }

    /**
     * Leaves at once when the editor text equals initialValue. Otherwise it asks whether to
     * discard changes, and cancel keeps the screen open. Both exits go through returnResult.
     */
    public void exitWithConfirm() {
        if (valueEdit.getText().toString().equals(initialValue)) {
            returnResult();
            return;
        }
        Dialogs.getInstance();
        Dialogs.showChoiceMessage(FeatureLayerAdvancedSettingItem_new.this, AppConstants.appName, "是否放弃修改", false,
                new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        dialog.dismiss();
                        if (v.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        value = initialValue;
                        returnResult();
                    }
                });
    }

    @Override
    public boolean beforeActivityFinish() {
        exitWithConfirm();
        return false;
    }

    @Override
    protected boolean keycodeBack() {
        exitWithConfirm();
        return true;
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.advanced_setting_item_new);

        // Order matters: settingType before initView, initView before initData, and layerName is
        // only set once initData has run for the title.
        settingType = getIntent().getStringExtra("INTENTLAYERADVANCESETITLE");
        initView();
        initData();
        setTitle(settingType + " (" + layerName + ")");
        setActionInfo(settingType + " (" + layerName + ")");
        // Places the cursor at the end so field and symbol inserts append by default.
        valueEdit.setSelection(value.length());

        if(settingType.equals("附件命名定义")){
            previewScroll.setVisibility(View.VISIBLE);
            previewText.setVisibility(View.VISIBLE);
            String previewName = "附件名预览：" + value + "_" +
                    FileUtils2.getTimestamp() + ".jpg";
            previewText.setText(previewName);
        }else{
            previewText.setVisibility(View.GONE);
            previewScroll.setVisibility(View.GONE);
        }


        initListener();
        // Confirm button. For the attachment type the value must be non-empty and fully match a
        // case-insensitive pattern before it is broadcast and the screen closes. A mismatch shows
        // the list of barred characters and keeps the screen open. Other types are broadcast
        // without checks.
        addMenuButton("确定", new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                setActionInfo("简要信息定义点击确定");
                if(settingType.equals("附件命名定义")) {
                    Pattern p = Pattern.compile("(?!((^(con)$)|^(con)\\..*|(^(prn)$)|^(prn)\\..*|(^(aux)$)|^(aux)\\..*|(^(nul)$)|^(nul)\\..*|(^(com)[1-9]$)|^(com)[1-9]\\..*|(^(lpt)[1-9]$)|^(lpt)[1-9]\\..*)|^\\s+|.*\\s$)(^[^\\\\/////://*//?///\"//<//>//|]{1,255}$)", Pattern.CASE_INSENSITIVE);
                    if (TextUtils.isEmpty(value)) {
                        Toast.makeText(getBaseContext(), "附件名不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Matcher m = p.matcher(value);
                    boolean b = m.matches();

                    if (b) {
                        MapzoneApplication.getInstance().removeStack(0);
                        openSetting(settingType);
                        finish();
                    } else {
                        Dialogs.getInstance();
                        Dialogs.showTitledText(FeatureLayerAdvancedSettingItem_new.this, AppConstants.appName, "附件文件名不能包含下列任何字符：\\ / : * ? \" < > |");
                    }
                }else{
                    MapzoneApplication.getInstance().removeStack(0);
                    openSetting(settingType);
                    finish();
                }



            }
        });
    }
}
