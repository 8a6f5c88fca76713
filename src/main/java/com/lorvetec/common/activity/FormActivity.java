/*
 * Shows a form picked by the intent, either a registered form found by "formId" or one parsed from
 * a "jsonForm" string, filled with a record built from the "jsonData" extra. onCreate sets the
 * layout, then initData loads the form, sets the title and binds MzFormView to the form's first
 * child, a field translator, an event handler and a data callback. When an adapter is registered
 * under the form's name, it supplies or overrides those parts and decides whether the bottom
 * button may close the screen. Resume, pause and activity results are passed on to the form view.
 */
package com.lorvetec.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorvetec.common.R;
import com.lorvetec.common.formview.view.MzFormView;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import support.FormParser;
import app.dialog.Dialogs;
import app.dialog3.PanelHost;
import app.dialog3.PanelManager;
import app.form.CellClickListener;
import app.form.CellOption;
import app.form.FormModel;
import app.form.JsonRecord;
import app.form.RecordSource;
import app.form2.BaseFormAdapter;
import app.form2.FormAdapterManager;
import app.form3.FormEventHandler;
import app.form3.PermissiveChecker;
import app.form3.TaskRegistry;
import app.view.DataCallback;
import translator.DefaultFieldTranslator;
import form.config.FormConfigManager;
import parentfield.DictionaryCallback;
import parentfield.FieldTranslator;

/**
 * 基础表单界面
 */
public class FormActivity extends MzTitleBarActivity {

    protected FormModel form;
    protected RecordSource record;
    /**
     * Null when no adapter is registered for the form name; every use checks this and falls back
     * to defaults.
     */
    protected BaseFormAdapter formListener;
    protected boolean jsonReadOnly;
    protected String jsonData;
    protected MzFormView formView;
    protected View bottomButton;

    public SafeViewClickListener floatButtonListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) {
            onFloatButtonClick(view);
        }
    };

    /**
     * Default data callback, which hands back the record built from jsonData.
     */
    public DataCallback dataSource = new DataCallback() {

        @Override
        public void deliverResult(DictionaryCallback<RecordSource> result) {
            result.onSuccess(record);
        }
    };

    /**
     * Starts from the form's own rules or a new DefaultFieldTranslator, then lets the adapter load
     * its data into that translator under the form name.
     */
    private FieldTranslator createDictionary() {
        FieldTranslator dictionary = form.getRules();
        if (dictionary == null) {
            dictionary = new DefaultFieldTranslator();
        }
        if (formListener != null) {
            formListener.loadData(form.getName(), dictionary);
        }
        return dictionary;
    }

    /**
     * Wraps the JSON text in a JsonRecord tagged with the form name, so form must already be set.
     */
    public RecordSource createRecord(String jsonData) {
        JsonRecord result = new JsonRecord(jsonData);
        result.setTableId(form.getName());
        return result;
    }

    /**
     * The adapter's callback wins; without an adapter, or when it returns null, dataSource is
     * used.
     */
    public DataCallback getFormModel() {
        DataCallback model = null;
        if (formListener != null) {
            model = formListener.getStyle(form.getName(), jsonData);
        }
        return model == null ? dataSource : model;
    }

    /**
     * Falls back to a PermissiveChecker when there is no adapter or it returns null.
     */
    public FormEventHandler getGpsProvider() {
        FormEventHandler gpsProvider = null;
        if (formListener != null) {
            gpsProvider = formListener.getModel();
        }
        return gpsProvider == null ? new PermissiveChecker() : gpsProvider;
    }

    /**
     * Returns true on failure after showing a message, and false once form, formListener and
     * record are set. A formId that finds a registered form takes precedence; the JSON form is
     * parsed only when that lookup gives nothing, and on a parse failure the first message from
     * the TaskRegistry is shown.
     */
    public boolean loadForm() {
        FormModel form = null;
        // 通过formId: intent.putExtra("formId", String);
        // 通过json: intent.putExtra("jsonForm", String);
        Intent intent = getIntent();
        if (intent != null) {
            String formId = intent.getStringExtra("formId");
            String jsonForm = intent.getStringExtra("jsonForm");
            this.jsonData = intent.getStringExtra("jsonData");
            this.jsonReadOnly = intent.getBooleanExtra("jsonDataIsReadOnly", false);
            if (!TextUtils.isEmpty(formId)) {
                form = FormConfigManager.getInstance().findForm(formId);
            }
            if (form == null && !TextUtils.isEmpty(jsonForm)) {
                TaskRegistry tr = new TaskRegistry();
                form = FormParser.parse(this, "jsonForm", jsonForm, tr, "");
                if (form == null) {
                    Dialogs.showMessage(this, tr.getFirstMessage());
                    return true;
                }
            }
        }
        if (form == null) {
            Dialogs.showMessage(this, "初始化表单失败，没有表单到表单");
            return true;
        }
        this.form = form;
        form.setEnabled(jsonReadOnly);
        formListener = FormAdapterManager.getInstance().getAdapter(form.getName());
        record = createRecord(jsonData);
        return false;
    }

    public void bindViews(Context context) {
        bottomButton = findViewById(R.id.tv_bottom_button_base_form_activity);
        // The button appears only for the latest form when the data is not read-only; otherwise
        // its visibility stays as the layout sets it.
        if (this.form.isLatest() && !jsonReadOnly) {
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setOnClickListener(floatButtonListener);
        }
        formView = findViewById(R.id.fv_form_view_form_activity);
        formView.setForm(form.getChild(0));
        formView.setDictionaryModel(createDictionary());
        formView.setGpsProvider(getGpsProvider());
        formView.setModel(getFormModel());
        formView.setFormListen(formListener);
    }

    @Override
    protected boolean keycodeBack() {
        // While a panel is open the back key goes to that panel, and its close result is returned.
        PanelHost panel = PanelManager.getCurrent();
        if (panel != null) {
            return panel.close();
        }
        return false;
    }

    protected void initData() {
        boolean failed = loadForm();
        initTitle();
        if (failed) {
            return;
        }
        bindViews(this);
        // Marks the "date" field as an error field, and a cell's key is shown in a toast when its
        // menu is clicked.
        List<String> errorFields = new ArrayList<>();
        errorFields.add("date");
        formView.setErrorFields(errorFields);
        formView.setCellMenuListen(new CellClickListener() {
            @Override
            public boolean onCellClick(View view, CellOption entry) {
                Toast.makeText(view.getContext(), entry.getKey(), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
    }


    public void initTitle(){
        if (this.form == null) {
            setTitle("表单");
        } else {
            String title = this.form.getFormId();
            // A ready form gets a red "(属性已锁定)" suffix through Html.fromHtml; otherwise the plain
            // form id is the title.
            if (this.form.isReady()) {
                setTitle(Html.fromHtml(title + "<font color='red'>(属性已锁定)</font>"));
            } else {
                setTitle(title);
            }
        }
    }
    
    @Override
    protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
        super.onActivityResult_try(requestCode, resultCode, data);
        // Every result is passed to the form view without filtering by request code.
        formView.handleActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(getLayoutId());
        initData();
    }

    /**
     * A subclass may return another layout, which must still contain the bottom button and form
     * view ids used in bindViews.
     */
    public int getLayoutId() {
        return R.layout.activity_base_form;
    }


    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        if (formView != null) {
            formView.saveState();
        }
    }

    /**
     * Closes the screen only when an adapter exists and its canEdit accepts the record; without an
     * adapter the button does nothing.
     */
    public void onFloatButtonClick(View view) {
        if (formListener != null) {
            if (formListener.canEdit(record)) {
                finish();
            }
        }
    }

    @Override
    public void screenAdaptation() {

    }

    @Override
    public void onPause_try() throws Exception {
        super.onPause_try();
        // Cells are reset on every pause, while onResume_try calls resume on the same form view.
        if (formView != null) {
            formView.resetCells();
        }
    }
}
