/*
 * Hosts a form as a vertical RecyclerView with one row per field. FormCellAdapter builds and binds
 * the cell views, and FormEditor holds the record, the current cell and the modified state. A form
 * is applied first through setForm, loadForm or applyForm; data is then pushed with showData or
 * setDataBean, and refresh posts a rebind that leaves the row being edited alone. For
 * code-scanning fields, captureListener starts the capture activity and remembers the requesting
 * cell; the host must pass its activity result to handleActivityResult so that the matching send
 * cell receives it.
 */
package com.lorvetec.common.formview.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.common.R;
import com.calvira.dradavo.error.ContextTask;

import java.util.List;

import adjunct.FormCellAdapter;

import app.form.CellClickListener;
import app.form.FormCell;
import app.form.FormContext;
import app.form.RecordSource;
import app.form.FormDefinition;

import app.form2.FormLayoutSettings;

import app.form3.FormEventHandler;

import app.panel2.BasePanelDialog;

import app.view.DataCallback;
import app.view.PageView;

import formedit.FormEditor;

import formsend.FormSendCell;
import formsend.FormSender;

import parentfield.DictionarySource;
import parentfield.FieldTranslator;
import parentfield.ParentFieldResolver;

import dictionary.Dictionary2;

import adjunct.AdjunctPreviewArgs;

import yangxixi.zxinglib.CaptureActivity;

/**
 * 个性化实现的表单视图组件。提供批量加载属性控件的RecyclerView功能
 */

public class MzFormView extends FrameLayout implements PageView {

    /**
     * Callbacks from the host, set through setFormListen and handed to the FormEditor, which
     * drives the form's cell views and value changes.
     */
    public interface FormViewListener {
        int getViewType(Context context, FormCell cell);

        View createCellView(Context context, ViewGroup parent, FormCell cell);

        void bindCellView(View cellView, FormCell cell, RecordSource dataRow);

        boolean onCellValueChanged(MzCellView cellView, FormCell cell, RecordSource dataRow);

        void onValueChanged(PageView view, String dataKey, String value);

        boolean onCellAction(PageView pageView, Activity caller, AdjunctPreviewArgs args);

        void onDataChanged(PageView view, RecordSource dataBean);

        boolean onBeforeValueChange(PageView view, String dataKey, String value);
    }

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FormCellAdapter adapter;

    private FormDefinition form;
    /**
     * The field waiting for a scan result; it is cleared once a matching send cell has been given
     * the result.
     */
    private FormCell pendingCell;
    private FormEditor cellController;

    public MzFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MzFormView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.view_form_view_layout, this, true);
        initViews(view, context);
    }

    private ContextTask refreshTask = new ContextTask(null) {
        @Override
        public void execute2() {
            // Removes any further queued copies of this task, so several refresh calls in a row
            // produce one rebind.
            removeCallbacks(this);
            adapter.refreshVisibleCells();
            MzCellView currentView = cellController.getCurrentCell();
            // 局部更新，跳过当前编辑项
            if (currentView != null && currentView instanceof MzEditView) {
                int last = layoutManager.getChildCount() - 1;
                int start = layoutManager.getPosition(layoutManager.getChildAt(0));
                int end = layoutManager.getPosition(layoutManager.getChildAt(last));
                String dataKey = currentView.getCell().getDataKey();
                int position = form.indexOfField(dataKey);
                if (position > -1) {
                    if (position < start || position > end) {
                        adapter.notifyItemRangeChanged(start, end - start + 1);
                    } else {
                        adapter.notifyItemRangeChanged(start, position - start);
                        adapter.notifyItemRangeChanged(position + 1, end - position);
                    }
                }
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 启动调用二维码控件子类的事件回调。
     */
    private FormSender captureListener = new FormSender() {
        @Override
        public boolean startCapture(FormCell cell, int position, Object requestCode) {
            pendingCell = cell;
            // The context must be an Activity and requestCode must be an Integer, or the casts
            // throw.
            Activity activity = (Activity) getContext();
            Intent intent = new Intent(activity, CaptureActivity.class);
            activity.startActivityForResult(intent, ((Integer) requestCode).intValue());
            return false;
        }
    };

    private void initViews(View view, Context context) {
        // The controller is created first because the adapter takes it both as its editor and as a
        // listener.
        cellController = new FormEditor(context, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.ls_recycler_view_form_view);
        // The initial bottom padding is the computed maximum panel height, so the last rows can be
        // scrolled above it. applyForm replaces this when the layer style gives a positive
        // padding.
        setBottomPadding(BasePanelDialog.computeMaxHeight(context));

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // 增加直线分隔项
        addSplitLine(R.drawable.shape_recycler_view_split_line);
        adapter = new FormCellAdapter(context, cellController, this, cellController);
        adapter.setFormSender(captureListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        // Reloads the current form, if one has been applied.
        if (form != null) setForm(form);
    }

    @Override
    public void hideLoading() {
        adapter.refreshVisibleCells();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showData(RecordSource dataBean) {
        // The controller gets the record before the adapter, so the rebuilt rows bind against the
        // same data.
        cellController.setData(dataBean);
        adapter.setDataRow(dataBean);
        adapter.refreshVisibleCells();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void setPageIndex(int index) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(index);
        }
    }

    public void addSplitLine(int drawableId) {
        // Requires the view's context to be an Activity.
        Activity context = (Activity) getContext();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(drawableId));
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no waiting field are ignored. If no send cell matches, pendingCell is kept.
        if (pendingCell == null) {
            return;
        }
        for (FormSendCell cell : adapter.getSendCells()) {
            if (pendingCell.equals(cell.getFormCell())) {
                cell.onResult(requestCode, resultCode, data);
                pendingCell = null;
                break;
            }
        }
    }

    public void applyForm(FormDefinition form, boolean isRecycle, boolean editable) {
        this.form = form;
        // The form is prepared before its editable flag is set and before the adapter sees it.
        form.prepare();
        form.setModifiable(editable);
        adapter.setFormDefinition(form);
        FormContext context = form.getFormContext();
        if (context != null) {
            FormLayoutSettings settings = context.getLayerStyle();
            if (settings != null) {
                int bottomPadding = settings.getPadding();
                // Only a positive layer padding replaces the default bottom padding.
                if (bottomPadding > 0) {
                    setBottomPadding(bottomPadding);
                }
            }
        }
        FieldTranslator sets = form.getDictionaryModel();
        if (sets != null) {
            setDictionaryModel(sets);
        }
        // 验证模板数据源
        cellController.validateData();
        // Rows are redrawn only when isRecycle is set; otherwise the adapter keeps its current
        // rows until the next notify.
        if (isRecycle) adapter.notifyDataSetChanged();
    }

    public void applyModel(DataCallback listen, boolean show) {
        cellController.setFormController(listen);
        // attachTo runs only when show is true.
        if (show) cellController.attachTo();
    }

    public RecordSource getDataBean() {
        return cellController.getData();
    }

    @Override
    public FormDefinition getForm() {
        return form;
    }

    public boolean isModified() {
        return cellController.isModified();
    }

    public void resetCells() {
        cellController.restoreCellFocus();
    }

    public void saveState() {
        cellController.attachTo();
    }

    public boolean isValid() {
        return cellController.saveData();
    }

    public void loadForm(FormDefinition form, boolean show) {
        // The show flag is passed on as isRecycle, and the form keeps its own modifiable setting.
        applyForm(form, show, form.isModifiable());
    }

    @Override
    public void refresh() {
        // Posted rather than run at once, so it runs after the current event and repeated calls
        // merge.
        post(refreshTask);
    }

    /**
     * 设置属性条目菜单的点击回调接口
     */
    public void setCellMenuListen(CellClickListener listener) {
        adapter.setCellClickListener(listener);
    }

    public void setBottomPadding(int bottom) {
        // Sets the bottom padding only; the left, top and right padding become 0.
        recyclerView.setPadding(0, 0, 0, bottom);
    }

    public void setDataBean(RecordSource dataRow) {
        cellController.setData(dataRow);
    }

    /**
     * 设置表单属性类型查询接口
     */
    public void setDynamicCellViewListen(TemplateProvider callback) {
        adapter.setViewContext(callback);
    }

    /**
     * 设置包含错误的属性字段名称
     */
    public void setErrorFields(List<String> errorFieldNames) {
        adapter.setInvalidFieldNames(errorFieldNames);
    }

    public void setForm(FormDefinition form) {
        loadForm(form, true);
    }

    /**
     * 设置模板视图中属性控件激活相关事件回调接听器
     */
    public void setFormListen(FormViewListener listener) {
        cellController.setFormListener(listener);
    }

    public void setGpsProvider(FormEventHandler gpsProvider) {
        adapter.setLocationProvider(gpsProvider);
    }

    public void setModel(DataCallback listen) {
        applyModel(listen, true);
    }

    public void setModification(boolean modified) {
        cellController.setModified(modified);
    }

    public void setDictionaryModel(FieldTranslator model) {
        // Combines a new model with the rule set already in the adapter. With no existing set, the
        // new model is installed. If the new model has no "FORM" dictionary, the existing one is
        // passed to the new model's isHandled and the new model replaces the old. If it has one,
        // that dictionary goes to the existing set's isHandled, and the existing set stays
        // installed.
        FieldTranslator base = adapter.getCellRuleSet();
        Dictionary2 item;
        if (base != null) {
            item = model.findDictionary("FORM");
            if (item == null) {
                item = base.findDictionary("FORM");
                if (item != null) {
                    model.isHandled(item);
                }
                adapter.setCellRuleSet(model);
            } else {
                base.isHandled(item);
            }
        } else {
            adapter.setCellRuleSet(model);
        }
    }

    /**
     * 使用字段数据字典源初始化枚举选择字段的字典模型（已不推荐使用）
     *
     * @param provider 字段数据字典源提供对象
     */
    @Deprecated
    public void setDictionaryProvider(final DictionarySource provider) {
        // Wraps the dictionary source in a ParentFieldResolver and merges it like any other model.
        setDictionaryModel(new ParentFieldResolver(provider));
    }
}
