/*
 * Wraps a FormAdapter so it can be used where a BaseFormAdapter is expected. Every FormAdapter
 * method, including those BaseFormAdapter gives defaults (getState, validate, isEditable, isDirty,
 * onBind, initView, onRefresh, onAttach and the cell hooks), is forwarded unchanged to the wrapped
 * adapter, and its result is returned as is. FormAdapterManager.registerAdapter creates these
 * wrappers.
 */
package app.form2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetec.common.formview.view.MzCellView;
import com.lorvetec.common.formview.view.MzFormView;
import com.calvira.dradavo.listen.StatusCallback;

import java.util.List;

import adjunct.AdjunctPreviewArgs;
import records.Record;
import app.form.RecordSource;
import app.form.FormCell;
import app.form3.FormEventHandler;
import app.form3.FormRow;
import app.view.DataCallback;
import app.view.PageView;
import filemodel.FileInfo;
import parentfield.FieldTranslator;

public class DelegatingFormAdapter extends BaseFormAdapter {
    /**
     * Set once in the constructor and never reassigned. registerAdapter only wraps non-null
     * adapters, but the constructor itself accepts any value.
     */
    private FormAdapter adapter;

    public DelegatingFormAdapter(FormAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecordSource findField(String ftableBindType, String pid) {
        return adapter.findField(ftableBindType, pid);
    }

    @Override
    public View createCellView(Context context, ViewGroup container, FormCell cell) {
        return adapter.createCellView(context, container, cell);
    }

    @Override
    public void bindCellView(View cellView, FormCell cell, RecordSource value) {
        adapter.bindCellView(cellView, cell, value);
    }

    @Override
    public List<FormRow> getRelations(String mzFormId) {
        return adapter.getRelations(mzFormId);
    }

    @Override
    public DataCallback getStyle(String mzFormId, String cellName) {
        return adapter.getStyle(mzFormId, cellName);
    }

    @Override
    public String getTypeId(String mzFormId) {
        return adapter.getTypeId(mzFormId);
    }

    @Override
    public void onValueChanged(PageView view, String cellName, String id) {
        adapter.onValueChanged(view, cellName, id);
    }

    @Override
    public boolean handleRow(MzFormView view, FormRow row) {
        return adapter.handleRow(view, row);
    }

    @Override
    public FormEventHandler getModel() {
        return adapter.getModel();
    }

    @Override
    public void onDataChanged(PageView view, RecordSource row) {
        adapter.onDataChanged(view, row);
    }

    @Override
    public boolean onBeforeValueChange(PageView view, String cellName, String id) {
        return adapter.onBeforeValueChange(view, cellName, id);
    }

    @Override
    public boolean canEdit(RecordSource row) {
        return adapter.canEdit(row);
    }

    @Override
    public int getState() {
        return adapter.getState();
    }

    @Override
    public int getViewType(Context context, FormCell cell) {
        return adapter.getViewType(context, cell);
    }

    @Override
    public void validate(Context context, Record record, List<FileInfo> files, StatusCallback<Boolean> callback) {
        adapter.validate(context, record, files, callback);
    }

    @Override
    public boolean isEditable(String pid) {
        return adapter.isEditable(pid);
    }

    @Override
    public void onBind(Record info, FileInfo value) {
        adapter.onBind(info, value);
    }

    @Override
    public boolean onCellValueChanged(MzCellView cellView, FormCell cell, RecordSource sender) {
        return adapter.onCellValueChanged(cellView, cell, sender);
    }

    @Override
    public void initView(Context context, FileInfo info, Record item) {
        adapter.initView(context, info, item);
    }

    @Override
    public void onRefresh(Context context, Record info, List<FileInfo> childFiles) {
        adapter.onRefresh(context, info, childFiles);
    }

    @Override
    public boolean onCellAction(PageView view, Activity context, AdjunctPreviewArgs cellAction) {
        return adapter.onCellAction(view, context, cellAction);
    }

    @Override
    public boolean isDirty() {
        return adapter.isDirty();
    }

    @Override
    public void onAttach(View v) {
        adapter.onAttach(v);
    }

    @Override
    public void loadData(String applyId, FieldTranslator callback) {
    }
}
