/*
 * Shows one record of a table in the form configured for it (FormConfigManager, looked up by the
 * form id, or by the table name when the id is empty or unknown). The record is the table's row
 * whose primary key is given, wrapped as a DynamicFormDataBean so fields kept in its c_data JSON
 * are read and written too. A read-only fragment shows the form without editing. With no form or
 * no row the fragment stays empty and its getters return null.
 */
package dynamicform;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.form.FormCell;
import app.form.FormDefinition;
import app.form.FormModel;
import app.form.RecordSource;
import cn.dradavo.mapzone.bean.DynamicFormDataBean;
import com.lorvetec.common.formview.view.MzFormView;
import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;
import form.config.FormConfigManager;

public class DynamicFormFragment extends Fragment {
    private static final String ARG_FORM_ID = "form_id";
    private static final String ARG_TABLE_NAME = "table_name";
    private static final String ARG_PRIMARY_KEY = "primary_key";
    private static final String ARG_READ_ONLY = "read_only";
    /** The form cell whose value tells the record's data category. */
    private static final String CATEGORY_TITLE = "数据分类";

    private String formId;
    private String tableName;
    private String primaryKey;
    private boolean readOnly;
    private FormModel formModel;
    private RecordSource recordSource;
    private MzFormView formView;

    public static DynamicFormFragment create(String formId, String tableName, String primaryKey, boolean readOnly) {
        DynamicFormFragment fragment = new DynamicFormFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FORM_ID, formId);
        args.putString(ARG_TABLE_NAME, tableName);
        args.putString(ARG_PRIMARY_KEY, primaryKey);
        args.putBoolean(ARG_READ_ONLY, readOnly);
        fragment.setArguments(args);
        return fragment;
    }

    public static DynamicFormFragment newInstance(String formId, String tableName, String primaryKey, boolean readOnly) {
        return create(formId, tableName, primaryKey, readOnly);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            formId = args.getString(ARG_FORM_ID);
            tableName = args.getString(ARG_TABLE_NAME);
            primaryKey = args.getString(ARG_PRIMARY_KEY);
            readOnly = args.getBoolean(ARG_READ_ONLY, true);
        }
        FormConfigManager forms = FormConfigManager.getInstance();
        if (!TextUtils.isEmpty(formId)) {
            formModel = forms.findForm(formId);
        }
        if (formModel == null && !TextUtils.isEmpty(tableName)) {
            formModel = forms.findForm(tableName);
        }
        recordSource = loadRecord();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        formView = new MzFormView(inflater.getContext(), null);
        showRecord();
        return formView;
    }

    private RecordSource loadRecord() {
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(primaryKey)) {
            return null;
        }
        TableQuery table = DataManager.getInstance().getTableByName(tableName);
        if (table == null) {
            return null;
        }
        RowSet rows = table.queryRows("*",
                table.getPkName() + "=" + DatabaseUtils.sqlEscapeString(primaryKey));
        if (rows == null || rows.getRowCount() == 0) {
            return null;
        }
        return new DynamicFormDataBean(rows.getRow(0));
    }

    private void showRecord() {
        if (formView == null || formModel == null || recordSource == null) {
            return;
        }
        FormDefinition form = formModel.getChild(0);
        if (form == null) {
            return;
        }
        formView.setDataBean(recordSource);
        formView.applyForm(form, true, !readOnly);
        formView.showData(recordSource);
    }

    public FormModel getFormModel() {
        return formModel;
    }

    public RecordSource getRecordSource() {
        return recordSource;
    }

    public String getPrimaryKeyValue() {
        if (recordSource instanceof DynamicFormDataBean) {
            DataRow row = ((DynamicFormDataBean) recordSource).getDataRow();
            return row.getPrimaryKeyValue();
        }
        return primaryKey;
    }

    /**
     * True when the form has no data category cell or that cell holds a value.
     */
    public boolean isCategoryFilled() {
        if (formModel == null || recordSource == null) {
            return true;
        }
        FormDefinition form = formModel.getChild(0);
        if (form == null) {
            return true;
        }
        for (FormCell cell : form.getCells()) {
            if (CATEGORY_TITLE.equals(cell.getTitle())) {
                return !TextUtils.isEmpty(recordSource.getValue(cell.getDataKey()));
            }
        }
        return true;
    }

    /**
     * Reads the record again, as a photo taken for it may have changed it, and shows it.
     */
    public void refreshAfterCapture(Activity activity) {
        RecordSource reloaded = loadRecord();
        if (reloaded != null) {
            recordSource = reloaded;
        }
        showRecord();
    }
}
