/*
 * Gives FormAdapter implementations default behaviour for the optional hooks. Subclasses then only
 * supply the remaining FormAdapter methods plus loadData. Most defaults call FormAdapterDefaults
 * with this adapter. The cell-style, cell-change and cell-action hooks go to FormViewHelper
 * instead, through the same three calls that FormModule makes.
 */
package app.form2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorvetec.common.formview.view.FormViewHelper;
import com.lorvetec.common.formview.view.MzCellView;
import com.calvira.dradavo.listen.StatusCallback;

import java.util.List;

import adjunct.AdjunctPreviewArgs;
import records.Record;
import app.form.FormCell;
import app.form.RecordSource;
import app.view.PageView;
import filemodel.FileInfo;
import parentfield.FieldTranslator;

@Deprecated
public abstract class BaseFormAdapter implements FormAdapter {
    @Override
    public int getState() {
        // The default state is always 0.
        return FormAdapterDefaults.defaultState(this);
    }

    @Override
    public int getViewType(Context context, FormCell cell) {
        return FormViewHelper.getCellStyle(this, context, cell);
    }

    /**
     * With the default, validation reports false synchronously through the callback. A subclass
     * whose records must pass validation has to override this method.
     */
    @Override
    public void validate(Context context, Record record, List<FileInfo> files, StatusCallback<Boolean> callback) {
        FormAdapterDefaults.defaultValidate(this, context, record, files, callback);
    }

    @Override
    public boolean isEditable(String pid) {
        // By default every pid counts as editable, and isDirty below reports false.
        return FormAdapterDefaults.defaultIsEditable(this, pid);
    }

    @Override
    public void onBind(Record info, FileInfo value) {
        FormAdapterDefaults.defaultBind(this, info, value);

    }

    @Override
    public boolean onCellValueChanged(MzCellView cellView, FormCell cell, RecordSource sender) {
        return FormViewHelper.onCellEvent(this, cellView, cell, sender);
    }

    @Override
    public void initView(Context context, FileInfo info, Record item) {
        FormAdapterDefaults.defaultInitView(this, context, info, item);

    }

    @Override
    public void onRefresh(Context context, Record info, List<FileInfo> childFiles) {
        FormAdapterDefaults.defaultRefresh(this, context, info, childFiles);

    }



    @Override
    public boolean onCellAction(PageView view, Activity context, AdjunctPreviewArgs cellAction) {
        return FormViewHelper.handleActivityResult(this, view, context, cellAction);
    }

    @Override
    public boolean isDirty() {
        return FormAdapterDefaults.defaultIsDirty(this);
    }

    @Override
    public void onAttach(View v) {
        FormAdapterDefaults.defaultAttach(this, v);
    }

    /**
     * Left for subclasses. DelegatingFormAdapter implements it with an empty body.
     */
    public abstract void loadData(String workItemInstanceId, FieldTranslator callback);
}
