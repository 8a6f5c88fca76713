/*
 * Connects a form page view to one record. It answers the cell view callbacks by handing view
 * creation, binding and value hooks to an optional FormViewListener. It writes edited values into
 * the record, re-runs the form's rules and tracks which cell is current. All rules are applied
 * when data arrives through onSuccess or setData, and the rules tied to a key run again when
 * that key changes. Listener exceptions are printed and sent through CrashReport instead of being
 * thrown. isChecked moves the page to the next editable cell and keeps that cell pending until
 * consumePendingCell takes it.
 */
package formedit;

import app.util.Logger;
import app.form.FormCell;
import app.form.FormDefinition;
import app.form.RecordSource;
import app.form2.FormAdapterManager;
import app.view.DataCallback;
import app.view.PageView;
import app.view.ToggleControl;
import parentfield.DictionaryCallback;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lorvetec.common.formview.view.CellHelper;
import com.lorvetec.common.formview.view.FormViewListener;
import com.lorvetec.common.formview.view.MzCellView;
import com.lorvetec.common.formview.view.MzEditView;
import com.lorvetec.common.formview.view.MzFormView;
import com.calvira.dradavo.error.CrashReport;

import java.util.List;
import java.util.Objects;

import hint.CellHint;
import adjunct.AdjunctPreviewArgs;
import formrule.FormRule;
import config.AppConfig;

public class FormEditor implements ToggleControl, DictionaryCallback<RecordSource>, FormViewListener {
    private DataCallback formController;
    private RecordSource data;
    private PageView formView;
    private FormCell pendingCell;
    private MzCellView currentCell;
    private MzFormView.FormViewListener formListener;
    private boolean modified;
    /**
     * When true, onValueChanged skips the form refresh; setChecked sets it and isChecked always
     * clears it.
     */
    private boolean suppressRefresh;
    private Context context;
    private CrashReport.CrashInfo errorReporter;

    public FormEditor(Context context, PageView formView) {
        this.context = context;
        this.formView = formView;
        this.errorReporter = new CrashReport.CrashInfo();
    }

    /**
     * Runs every rule whose appliesTo matches the key, not just the first, and returns true if any
     * apply call returned true; a null rule list gives false.
     */
    private boolean applyFieldRules(RecordSource record, FormDefinition tableForm, String key) {
        List<FormRule> ruleList = tableForm.getRules();
        boolean changed = false;
        if (ruleList != null) {
            for (FormRule formRule : ruleList) {
                if (formRule.appliesTo(key) && formRule.apply(record, tableForm)) {
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Starts from currentCell. Walks the cells in form order, counting only visible ones from
     * 0, and returns the first visible editable cell after the current one. It stores that cell's
     * visible position through setColumnWidth, which isChecked reads back as the page index. With
     * visible cells A, B (current), C (not editable) and D, D gets 3. Returns null when the
     * current cell is the last one, hidden or absent.
     */
    private FormCell findNextEditCell() {

        if (this.currentCell == null) {
            return null;
        }
        List<FormCell> fields = formView.getForm().getCells();
        FormCell cell = this.currentCell.getCell();
        boolean isCurrent = false;
        if (AppConfig.DEBUG) {
            Logger.debug("calcNextEditCell:  current_cell = " + cell.getDataKey() + "   " + cell.getTitle());
        }

        // Starts at -1 so the first visible cell counts as 0.
        int visibleCount = -1;
        FormCell nextEdit = null;

        for (FormCell f : fields) {
            if (f.isVisible()) {
                visibleCount++;
                if (isCurrent) {
                    if (f.isEditable()) {
                        f.setColumnWidth(visibleCount);
                        nextEdit = f;
                        if (AppConfig.DEBUG) {
                            Logger.debug("calcNextEditCell:  next_cell = " + nextEdit.getDataKey() + "   " + cell.getTitle());
                        }
                        return nextEdit;
                    }
                } else if (f.equals(cell)) {
                    isCurrent = true;
                }
            }
        }

        return nextEdit;
    }

    public void setData(RecordSource record) {
        this.data = record;
        validateData();
    }

    /**
     * Unlike applyFieldRules, this applies every rule whatever its key and returns true if any of
     * them reported a change.
     */
    public boolean checkAllRules(RecordSource record, FormDefinition tableForm) {
        List<FormRule> ruleList = tableForm.getRules();
        boolean changed = false;
        if (ruleList != null) {
            for (FormRule next : ruleList) {
                if (next.apply(record, tableForm)) {
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Returns the pending cell at most once; later calls get null until isChecked sets another.
     */
    public FormCell consumePendingCell() {
        FormCell cell = getPendingCell();
        this.pendingCell = null;
        return cell;
    }

    protected void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        View peekDecorView = activity.getWindow().peekDecorView();
        // peekDecorView returns null while the window has no decor yet, and then there is nothing
        // to hide.
        if (peekDecorView != null) {
            inputMethodManager.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }

    /**
     * Returns false without applying any rules when either the record or the form is missing.
     */
    public boolean validateData() {
        FormDefinition form = this.formView.getForm();
        RecordSource record = this.data;
        if (record == null || form == null) {
            return false;
        }
        return checkAllRules(record, form);
    }

    public void restoreCellFocus() {
        MzCellView cellView = this.currentCell;
        if (cellView != null) {
            cellView.onCleared();
        }
    }

    @Override
    public boolean isReadOnly() {
        // Besides returning true, this call drops the current cell, so the next click on any cell
        // is taken as a switch.
        this.currentCell = null;
        return true;
    }

    @Override
    public boolean checkValue(String key, String value, CellHint cellHint) {
        return CellHelper.validateField(this, key, value, cellHint);
    }

    @Override
    public void onError(String message) {
        this.formView.showError(message);
    }

    public boolean saveData() {
        // Requires data to have been set.
        return this.data.save();
    }

    public void setFormListener(MzFormView.FormViewListener formViewListener) {
        this.formListener = formViewListener;
    }

    public void setFormController(DataCallback dataCallback) {
        this.formController = dataCallback;
    }

    @Override
    public void onSuccess(RecordSource data) {
        // setData applies all form rules to the new record before the listener and the view see
        // it.
        setData(data);
        try {
            MzFormView.FormViewListener listener = this.formListener;
            if (listener != null) {
                listener.onDataChanged(this.formView, this.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorReporter.setException(e);
            CrashReport.report(errorReporter, this.context);
        }
        // Runs even when the listener threw, so the view always shows the delivered record.
        this.formView.showData(this.data);
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public MzCellView getCurrentCell() {
        return this.currentCell;
    }

    public RecordSource getData() {
        return data;
    }

    public FormCell getPendingCell() {
        return this.pendingCell;
    }

    public boolean isModified() {
        return modified;
    }

    @Override
    public boolean isChecked() {
        FormCell cell_next = findNextEditCell();
        if (cell_next != null) {
            // The column width here holds the visible position written by findNextEditCell.
            int page_index = cell_next.getColumnWidth();
            formView.setPageIndex(page_index);
            pendingCell = cell_next;
            formView.hideLoading();
        }
        // suppressRefresh is cleared whether or not a next cell was found.
        setChecked(false);
        return true;
    }

    @Override
    public void notifyValueChanged(String key, String value) {
    }

    @Override
    public int getCellHeight(Context context, FormCell cell) {
        MzFormView.FormViewListener listener = this.formListener;
        // Returns the listener's view type when a listener is set, otherwise the result of
        // CellHelper.resolveCellType.
        return listener != null ? listener.getViewType(context, cell) : CellHelper.resolveCellType(this, context, cell);
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup, FormCell cell) {
        View createCellView = null;
        try {
            MzFormView.FormViewListener listener = this.formListener;
            if (listener != null) {
                createCellView = listener.createCellView(context, viewGroup, cell);
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorReporter.setException(e);
            CrashReport.report(errorReporter, context);
        }
        // null when there is no listener or the listener threw.
        return createCellView;
    }

    @Override
    public void bindView(View view, FormCell cell, RecordSource data) {
        try {
            MzFormView.FormViewListener listener = this.formListener;
            if (listener != null) {
                listener.bindCellView(view, cell, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorReporter.setException(e);
            CrashReport.report(errorReporter, this.context);
        }
    }

    @Override
    public boolean saveValue(String key, String value) {
        // The result is the listener's answer, and false when there is no listener or the listener
        // threw.
        boolean onBeforeValueChange = false;
        try {
            MzFormView.FormViewListener listener = this.formListener;
            if (listener != null) {
                onBeforeValueChange = listener.onBeforeValueChange(this.formView, key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorReporter.setException(e);
            CrashReport.report(errorReporter, this.context);
        }
        return onBeforeValueChange;
    }

    @Override
    public boolean onValueChanged(String key, String value) {
        // Objects.equals also treats two nulls as equal. An unchanged value, null included,
        // therefore returns false with no write, no rules, no refresh and no listener call.
        if (Objects.equals(this.data.getValue(key), value)) {
            return false;
        }

        FormDefinition form = this.formView.getForm();
        // The adapter manager is reset before the new value is written and the rules run.
        FormAdapterManager.getInstance().reset();
        this.data.setValue(key, value);
        boolean needs_refresh = applyFieldRules(this.data, form, key);

        FormCell changedCell = form.findCell(key);
        // Select-type cells always refresh and other cells only when a rule changed something; in
        // both cases suppressRefresh takes precedence.
        if ((needs_refresh || (changedCell != null && changedCell.isSelectType())) && !this.suppressRefresh) {
            this.formView.refresh();
        }
        // Set before the listener is told, so the record counts as modified even if the listener
        // throws.
        this.modified = true;
        try {
            MzFormView.FormViewListener listener = this.formListener;
            if (listener != null) {
                listener.onValueChanged(this.formView, key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorReporter.setException(e);
            CrashReport.report(errorReporter, this.context);
        }

        return true;
    }

    @Override
    public boolean startPicker(Activity activity, AdjunctPreviewArgs previewArgs) {
        MzFormView.FormViewListener listener = this.formListener;
        if (listener != null) {
            return listener.onCellAction(this.formView, activity, previewArgs);
        }
        return false;
    }

    @Override
    public boolean onCellClicked(MzCellView cellView) {
        MzFormView.FormViewListener listener = this.formListener;
        // The listener gets the first chance; true from it consumes the click and leaves the
        // current cell unchanged.
        if (listener != null && listener.onCellValueChanged(cellView, cellView.getCell(), this.data)) {
            return true;
        }
        if (cellView == this.currentCell) {
            return false;
        }
        MzCellView current = this.currentCell;
        // When the current cell fails validation, the click is consumed: the clicked cell is
        // validated too, and input focus goes back to the current cell.
        if (current != null && !current.validate()) {
            cellView.validate();
            current.getInputFocus();
            return true;
        }
        this.currentCell = cellView;
        if (!(cellView instanceof MzEditView)) {
            // The cast requires the cell view's context to be an Activity.
            hideKeyboard((Activity) cellView.getContext());
        }
        return false;
    }

    @Override
    public void setChecked(boolean suppress) {
        this.suppressRefresh = suppress;
    }

    public void attachTo() {
        // formController must be set first; this editor is passed to its deliverResult.
        this.formController.deliverResult(this);
    }
}
