/*
 * Abstract base for form back ends that list forms and records, open a form page, create forms and
 * records, and load field data. Results are reported through callbacks. It also serves as the form
 * view's listener. Cell style, cell value changes and cell actions are passed to FormViewHelper
 * with this module, so subclasses only override those methods to change that routing.
 */
package app.form2;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.lorvetec.common.formview.view.FormViewHelper;
import com.lorvetec.common.formview.view.MzCellView;
import com.lorvetec.common.formview.view.MzFormView;
import com.calvira.dradavo.listen.StatusCallback;

import java.util.List;

import adjunct.AdjunctPreviewArgs;
import app.form.FormCell;
import app.form.FormModel;
import app.form.RecordSource;
import app.form3.ContentNode;
import app.form3.FormTemplate;
import app.view.PageView;
import parentfield.DictionaryCallback;
import parentfield.FieldTranslator;

public abstract class FormModule implements MzFormView.FormViewListener {
    /**
     * Results arrive through the callback and not as a return value. MemoryFormAdapter invokes it
     * synchronously.
     */
    public abstract void listForms(String record, String typeId, DictionaryCallback<List<ContentNode>> callback);

    public abstract boolean isReadOnly();

    public abstract boolean supportsOffline();

    public abstract boolean supportsUpload();

    public abstract boolean supportsEditing();

    public abstract void listRecords(String record, String typeId, DictionaryCallback<List<FormTemplate>> callback);

    public abstract boolean canDelete(Context context, ContentNode node, FormCell cell);

    public abstract void openForm(FragmentActivity activity, String pageId, RecordSource sender, FieldTranslator fieldTranslator);

    /**
     * The empty default means subclasses that ignore field changes need not override it.
     */
    public void onFieldChanged(FormModel bindData, RecordSource field, FieldTranslator fieldTranslator) {}

    @Override
    public int getViewType(Context context, FormCell cell) {
        return FormViewHelper.getCellStyle(this, context, cell);
    }

    public abstract String getTypeId(String formId);

    @Override
    public boolean onCellValueChanged(MzCellView cellView, FormCell cell, RecordSource sender) {
        return FormViewHelper.onCellEvent(this, cellView, cell, sender);
    }


    @Override
    public boolean onCellAction(PageView view, Activity context, AdjunctPreviewArgs cellAction) {
        return FormViewHelper.handleActivityResult(this, view, context, cellAction);
    }



    /**
     * Returns a boolean and also reports through the callback. MemoryFormAdapter invokes the
     * callback first, then returns true.
     */
    public abstract boolean createForm(Context context, String parentId, String formId, String name, StatusCallback<Boolean> callback);
    public abstract void createRecord(String parentId, String typeId, List<FormCell> cells, StatusCallback<String> callback);

    /**
     * The record is delivered only through the callback. MemoryFormAdapter does this
     * synchronously, with a new MapRecord.
     */
    public abstract void loadField(String applyId, String type, DictionaryCallback<RecordSource> callback);
}
