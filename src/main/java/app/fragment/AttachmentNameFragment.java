/*
 * Edits the naming rule for the attachment files of the table chosen in AttachmentActivity. The
 * rule is free text in which a field name in square brackets stands for that field's value.
 * Buttons insert symbols, aliases or bracketed field names at the cursor, and each insertion
 * refreshes a preview built from the rule, an underscore, a timestamp and .jpg. The text watcher
 * keeps currentValue and the field list's selection marks in step with the edit box. confirmName
 * checks currentValue and writes it back into the table configuration file.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.AdvancedSettingAdapter;
import app.backup2.FileUtils2;
import app.dialog.Dialogs;
import app.util.Logger;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AttachmentActivity;
import cn.dradavo.mapzone.bean.AdvancedSettingBean;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.FieldDef;
import data.TableConfig;
import data.TableInfo;

import constants.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AttachmentNameFragment extends BaseFragment2 {

    private AttachmentActivity activity;
    private ListView fieldListView;
    private EditText valueEdit;
    private Button cleanButton;
    private AdvancedSettingAdapter fieldAdapter;
    private String currentValue;
    TextView previewText;
    ScrollView previewScroll;

    private TableInfo tableInfo;
    private View rootView;
    /**
     * One entry per table field except EXTBLOB, PK_UID and MZGUID, in table order. The adapter
     * shows this list, and each row's click tag is an index into it.
     */
    private List<AdvancedSettingBean> settingItems = new ArrayList<>();

    private boolean editable = true;

    private int modeOne = 1;
    private int modeTwo = 2;

    String lastValue = "";

    /**
     * Maps each symbol button to the exact string it inserts at the cursor; the tab button inserts
     * four spaces, not a tab character.
     */
    SafeViewClickListener symbolListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();
            if (id == R.id.custom_maohao) {
                AttachmentNameFragment.this.insertText("：");

            } else if (id == R.id.custom_semicolon) {

                AttachmentNameFragment.this.insertText("；");

            } else if (id == R.id.custom_median) {

                AttachmentNameFragment.this.insertText("—");

            } else if (id == R.id.custom_virgule) {

                AttachmentNameFragment.this.insertText("|");

            } else if (id == R.id.custom_newline) {

                AttachmentNameFragment.this.insertText("\n");

            } else if (id == R.id.custom_tab) {

                AttachmentNameFragment.this.insertText("    ");

            } else if (id == R.id.custom_blank) {

                AttachmentNameFragment.this.insertText(" ");

            } else if (id == R.id.custom_bracket_left) {

                AttachmentNameFragment.this.insertText("(");

            } else if (id == R.id.custom_bracket_right) {

                AttachmentNameFragment.this.insertText(")");

            }
        }
    };

    /**
     * Inserts at the selection start, which initData places at the end of the loaded rule.
     * Changing the Editable fires the text watcher, which updates currentValue and the field
     * marks. The preview is then rebuilt from the whole edit text with a fresh timestamp: for the
     * rule [XMMC] and timestamp T it shows the prefix followed by [XMMC]_T.jpg.
     */
    private void insertText(String text) {
        Logger.log("");
        int index = valueEdit.getSelectionStart();
        valueEdit.getText().insert(index, text);
        String prefixStr = "附件名预览：";
        String timestamp = FileUtils2.getTimestamp();
        String editText = valueEdit.getText().toString();
        // The local previewText shadows the field of the same name, so the field is reached
        // through AttachmentNameFragment.this on the next line.
        String previewText = prefixStr + editText + "_" + timestamp + ".jpg";
        AttachmentNameFragment.this.previewText.setText(previewText);
    }


    private SafeViewClickListener fieldListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {

            Object tag = v.getTag();
            // The adapter tags each row button with its position in settingItems. Clicks on a view
            // without an Integer tag, or on a view that is not a Button, are ignored.
            if (tag != null && tag instanceof Integer && v instanceof Button) {
                Integer integer = (Integer) tag;
                int id = v.getId();
                String fieldName = settingItems.get(integer).getFieldAliasName();
                String field = settingItems.get(integer).getFieldName();
                // The name button inserts the field alias, and the value button inserts the
                // bracketed field name that acts as a placeholder. The third button inserts both,
                // joined by an underscore. An empty part makes the click do nothing.
                if (id == R.id.custom_name) {
                    if (TextUtils.isEmpty(fieldName)) {
                        return;
                    }
                    insertText(fieldName);

                } else if (id == R.id.custom_value) {
                    if (TextUtils.isEmpty(field)) {
                        return;
                    }
                    insertText("[" + field + "]");

                } else if (id == R.id.custom_name_value) {
                    if (TextUtils.isEmpty(fieldName) || TextUtils.isEmpty(field)) {
                        return;
                    }
                    // Inserts directly instead of calling insertText, but rebuilds the preview the
                    // same way: alias Name and field XMMC insert Name_[XMMC].
                    int index = valueEdit.getSelectionStart();
                    valueEdit.getText().insert(index, fieldName + "_" + "[" + field + "]");

                    String prefixStr = "附件名预览：";
                    String timestamp = FileUtils2.getTimestamp();
                    String editText = valueEdit.getText().toString();

                    String previewText = prefixStr + editText + "_" + timestamp + ".jpg";

                    AttachmentNameFragment.this.previewText.setText(previewText);

                }


            }

        }
    };

    private SafeViewClickListener cleanListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {

            Dialogs.showChoiceMessage(AttachmentNameFragment.this.getActivity(), AppConstants.appName, "是否清除所有内容", false, new Dialogs.SafeClickListener() {
                @Override
                public void onClickListener_try(View v, Dialog dlg) {

                    // The dialog is closed before the button is checked, so cancel only closes it
                    // and any other button clears the rule.
                    dlg.dismiss();

                    int vid = v.getId();

                    if (vid == R.id.dialog_cancel) {
                        return;
                    }

                    // Clears currentValue and every selection mark directly rather than relying on
                    // the watcher. The preview then shows only the prefix, an underscore, the
                    // timestamp and .jpg.
                    currentValue = "";
                    for (AdvancedSettingBean item : settingItems) {
                        item.setSelect(false);
                    }

                    fieldAdapter.notifyDataSetChanged();

                    valueEdit.setText(currentValue);
                    String prefixStr = "附件名预览：";
                    String timestamp = FileUtils2.getTimestamp();
                    String previewText = prefixStr + currentValue + "_" + timestamp + ".jpg";
                    AttachmentNameFragment.this.previewText.setText(previewText);

                }
            });

        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {


            // The body marks a field as selected when its bracketed name appears anywhere in the
            // new text: for A_[XMMC] only XMMC is marked and every other field is unmarked. It
            // also copies the text into currentValue, which is what confirmName checks and saves.
            new SafeRunnable(getActivity()) {
                @Override
                public void run_try(Context _activity) throws Exception {

                    String str = "";

                    setActionInfo(str);

                    for (AdvancedSettingBean item : settingItems) {

                        if (s.toString().contains("[" + item.getFieldName() + "]")) {
                            item.setSelect(true);
                        } else {
                            item.setSelect(false);
                        }

                    }

                    AttachmentNameFragment.this.currentValue = s.toString();
                    fieldAdapter.notifyDataSetChanged();
                }
            };

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    public static AttachmentNameFragment newInstance() {
        Bundle args = new Bundle();
        AttachmentNameFragment fragment = new AttachmentNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        // tableName comes from the host activity here and is reused by confirmName, so initData
        // has to run before confirmName.
        tableName = activity.getTableName();
        tableInfo = DataManager.getInstance().getTableByName(tableName).getLayerDef();

        // The saved rule seeds both the edit box and the initial selection marks.
        currentValue = tableInfo.getAttachNameRule();
        ArrayList<FieldDef> fields = tableInfo.getFields();
        for (int i = 0; i < fields.size(); i++) {
            String fieldName = fields.get(i).fieldName;


            // Internal columns are left out of the fields a user can pick; the comparisons ignore
            // case.
            if (fieldName.equalsIgnoreCase("EXTBLOB")) {
                continue;
            }

            if (fieldName.equalsIgnoreCase("PK_UID")) {
                continue;
            }

            if (fieldName.equalsIgnoreCase("MZGUID")) {
                continue;
            }

            AdvancedSettingBean item = new AdvancedSettingBean();
            item.setFieldName(fields.get(i).fieldName);
            // A field without an alias shows its field name as the alias, so the name button
            // always has text to insert.
            if (TextUtils.isEmpty(fields.get(i).aliasName)) {
                item.setFieldAliasName(fields.get(i).fieldName);
            } else {
                item.setFieldAliasName(fields.get(i).aliasName);
            }

            // A field starts selected when its bracketed name already appears in the saved rule,
            // the same test the text watcher applies later.
            if (currentValue.contains("[" + fields.get(i).fieldName + "]")) {
                item.setSelect(true);
            }

            settingItems.add(item);
        }

        fieldAdapter = new AdvancedSettingAdapter(settingItems, getActivity());
        fieldAdapter.setItemClickListener(fieldListener);

        fieldAdapter.setMode("附件命名");

        fieldListView.setAdapter(fieldAdapter);

        if (editable) {
            valueEdit.setFocusable(true);
            valueEdit.setEnabled(true);
        } else {
            valueEdit.setFocusable(false);
            valueEdit.setEnabled(false);
        }
        // Set before initListener attaches the watcher, so loading the saved rule does not pass
        // through the watcher; currentValue already holds that rule.
        valueEdit.setText(currentValue);

        String prefixStr = "附件名预览：";


        previewText.setText(prefixStr + currentValue + ".jpg");
        lastValue = currentValue;
        // Puts the cursor after the loaded rule so the first insertion appends to it.
        valueEdit.setSelection(lastValue.length());

        previewScroll.setVisibility(View.VISIBLE);
        previewText.setVisibility(View.VISIBLE);
        String timestamp = FileUtils2.getTimestamp();
        previewText.setText(prefixStr + currentValue + "_" + timestamp + ".jpg");
    }

    private void initListener() {
        cleanButton.setOnClickListener(cleanListener);
        if (editable) {
            // Without this watcher currentValue would keep the loaded rule whatever is typed.
            valueEdit.addTextChangedListener(textWatcher);
        }
    }

    private void initView() {
        fieldListView = rootView.findViewById(R.id.fieldlistview);
        valueEdit = rootView.findViewById(R.id.valuetext);
        Button symbolMaohao = rootView.findViewById(R.id.custom_maohao);
        Button symbolSemicolon = rootView.findViewById(R.id.custom_semicolon);
        ImageButton symbolMedian = rootView.findViewById(R.id.custom_median);
        Button symbolVirgule = rootView.findViewById(R.id.custom_virgule);
        ImageButton symbolNewline = rootView.findViewById(R.id.custom_newline);
        Button symbolTab = rootView.findViewById(R.id.custom_tab);
        ImageButton symbolBlank = rootView.findViewById(R.id.custom_blank);
        Button symbolLeftBracket = rootView.findViewById(R.id.custom_bracket_left);
        Button symbolRightBracket = rootView.findViewById(R.id.custom_bracket_right);

        cleanButton = rootView.findViewById(R.id.cleanvalue);

        symbolMaohao.setOnClickListener(symbolListener);
        symbolSemicolon.setOnClickListener(symbolListener);
        symbolMedian.setOnClickListener(symbolListener);
        symbolVirgule.setOnClickListener(symbolListener);
        symbolNewline.setOnClickListener(symbolListener);
        symbolTab.setOnClickListener(symbolListener);
        symbolBlank.setOnClickListener(symbolListener);
        symbolLeftBracket.setOnClickListener(symbolListener);
        symbolRightBracket.setOnClickListener(symbolListener);

        // setOnClickListener makes a view clickable, so symbolMaohao and symbolVirgule are made
        // unclickable only after their listeners are set, and both get the disabled background.
        symbolMaohao.setClickable(false);
        symbolVirgule.setClickable(false);

        symbolMaohao.setBackgroundResource(R.drawable.bg_button_cannotclick);
        symbolVirgule.setBackgroundResource(R.drawable.bg_button_cannotclick);

        previewText = rootView.findViewById(R.id.adjunct_preview);
        previewScroll = rootView.findViewById(R.id.sv_preview);
    }

    public boolean confirmName() {
        setActionInfo("简要信息定义点击确定");
        // The pattern is compiled to ignore case and must match the whole of currentValue. A
        // mismatch shows a message listing the characters a file name cannot contain, and nothing
        // is saved. Blanks at either end are allowed: the blank and tab buttons insert them, and the
        // file name always goes on past the rule (timestamp, extension).
        String FILE_NAME_REGEX = "(?!((^(con)$)|^(con)\\..*|(^(prn)$)|^(prn)\\..*|(^(aux)$)|^(aux)\\..*|(^(nul)$)|^(nul)\\..*|(^(com)[1-9]$)|^(com)[1-9]\\..*|(^(lpt)[1-9]$)|^(lpt)[1-9]\\..*))(^[^\\\\/:*?\"<>|]{1,255}$)";
        Pattern ptn = Pattern.compile(FILE_NAME_REGEX, Pattern.CASE_INSENSITIVE);


        // An empty rule is rejected with a toast before the pattern is tried.
        if (TextUtils.isEmpty(currentValue)) {
            Toast.makeText(activity, "附件名不能为空", Toast.LENGTH_LONG).show();
            return false;
        }

        if (!ptn.matcher(currentValue).matches()) {
            Dialogs.getInstance();
            Dialogs.showTitledText(activity, AppConstants.appName, "附件文件名不能包含下列任何字符：\\ / : * ? \" < > |");
            return false;
        }


        // The rule is stored in the table's configuration, and that configuration saved under the
        // advanced settings path, only after both checks pass. A true result tells the caller the
        // rule was stored.
        TableConfig tableConfig = DataManager.getInstance().getTableByName(tableName).getLayerDef();
        tableConfig.setAttachNameRule(currentValue);
        tableConfig.saveTableFile(FileUtils2.getAdvancedSettingsPath());
        return true;

    }

    private String tableName;
    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.advanced_setting_item_new, container, false);
        // initView must run first, because initData fills the views it finds.
        initView();
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        // The cast requires the host to be AttachmentActivity; initData later reads the table name
        // from it.
        activity = (AttachmentActivity) getActivity();
    }

}
