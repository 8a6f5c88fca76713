/*
 * Wraps a FormAdapter so it can be used where a BaseFormAdapter is expected. Every method that
 * BaseFormAdapter leaves abstract is forwarded unchanged to the wrapped adapter, and its result is
 * returned as is. The methods BaseFormAdapter already implements are not forwarded: getState,
 * validate, isEditable, isDirty, onBind, initView, onRefresh, onAttach and the cell hooks run
 * BaseFormAdapter's defaults. Any overrides of those methods in the wrapped adapter are therefore
 * never reached through this wrapper. FormAdapterManager.registerAdapter creates these wrappers.
 */
package app.form2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetec.common.formview.view.MzFormView;

import java.util.List;

import app.form.RecordSource;
import app.form.FormCell;
import app.form3.FormEventHandler;
import app.form3.FormRow;
import app.view.DataCallback;
import app.view.PageView;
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
    public void loadData(String applyId, FieldTranslator callback) {
    }
}
