/*
 * Shows a dialog where the user picks options from a Dictionary2, either as a tree in a linear
 * list or as a flat grid, and passes the picked options to a MultiChoiceCallback. The two adapters
 * each hold their own selection. Whenever the view mode is rebuilt, refreshList copies the
 * selection out of the adapter last shown into the one being shown, and applyData seeds both
 * adapters. Typing in the search box refilters all items into the active adapter. Confirm, clear
 * and next all end in onConfirmClick, which keeps the panel open when onCloseRequested returns
 * true.
 */
package app.panel2;

import adjunct.MultipleChoiceAdapter;
import adjunct.TreeAdapter;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dictionary.ChoiceOption;
import dictionary.Dictionary2;

import com.lorvetec.common.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.List;

import config.AppConfig;

/**
 * 多项选择面板，支持树形和平铺两种显示方式。
 */
public class MultiChoicePanel extends BasePanelDialog implements ItemSelectListener {
    private final RecyclerView recyclerView;
    private final boolean multiSelect;
    private final EditText searchInput;
    private final Context context;
    private final MultipleChoiceAdapter gridAdapter;
    /**
     * Optional; when it is null, confirming simply dismisses the panel.
     */
    private MultiChoiceCallback listener;
    private Dictionary2 sourceData;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private boolean showAllItems; // 是否显示全部可选项目而不管它们的可见性
    private ImageView showCodeView;
    private boolean showCode;
    private ImageView panelTypeView;
    /**
     * Starts from AppConfig.defaultTreeMode and decides which adapter, layout manager and
     * selection every operation uses.
     */
    private boolean treeMode;
    private TreeAdapter treeAdapter;
    /**
     * Passed back unchanged to the callback on confirm, so one handler can tell panels apart.
     */
    private String panelKey;
    private String searchText;

    public MultiChoicePanel(Context context, String panelKey, String title, boolean multiSelect) {
        super(context);
        treeMode = AppConfig.defaultTreeMode;
        showAllItems = false;
        this.panelKey = panelKey;
        this.context = context;
        this.multiSelect = multiSelect;
        setTitleText(title);
        showCodeView = findViewById(R.id.iv_show_code);
        panelTypeView = findViewById(R.id.iv_panel_type);
        recyclerView = findViewById(R.id.lv_list_view_multiple_choice_panel);
        searchInput = findViewById(R.id.et_input_multiple_choice_panel);

        // Panel style 1 hides the search row and both toggle icons, so the mode taken from
        // AppConfig.defaultTreeMode cannot be changed for the life of the panel.
        if(AppConfig.panelStyle==1){
            View search_layout_view = findViewById(R.id.ll_search_layout_multiple_panel);
            if(search_layout_view!=null){
                search_layout_view.setVisibility(View.GONE);
            }
            showCodeView.setVisibility(View.GONE);
            panelTypeView.setVisibility(View.GONE);
        }
        linearLayoutManager = new LinearLayoutManager(context);
        // The column count comes from the screen width, with at least two columns of at least
        // 200dp each; see HistoryInputPanel.calcColumnCount.
        gridLayoutManager = new GridLayoutManager(context,
                HistoryInputPanel.calcColumnCount(context));

        recyclerView.addItemDecoration(new SpacingDecoration(context));
        // The grid is installed here whatever treeMode is; onStart calls refreshList, which
        // installs the layout manager and adapter that match the mode.
        recyclerView.setLayoutManager(gridLayoutManager);


        gridAdapter = new MultipleChoiceAdapter(context, multiSelect);
        treeAdapter = new TreeAdapter(context, true, multiSelect);

        // Both adapters report to onItemSelected, which ignores the event; the selection is only
        // read from the adapter at confirm time.
        gridAdapter.setSelectionListener(this);
        treeAdapter.setListener(this);

        recyclerView.setAdapter(gridAdapter);

        panelTypeView.setOnClickListener(viewToggleListener);
        showCodeView.setOnClickListener(viewToggleListener);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter always runs over getAllItems, even when showAllItems is false, and
                // only feeds the adapter of the current mode; the other adapter keeps its earlier
                // list.
                searchText = s.toString();
                if(sourceData!=null){
                    List<ChoiceOption> items = Dictionary2.filter(sourceData.getOptions(),searchText);
                    if (treeMode) {
                        treeAdapter.setList(items);
                        treeAdapter.notifyDataSetChanged();
                    } else {
                        gridAdapter.setItems(items);
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        findViewById(R.id.btn_next).setOnClickListener(clickListener);
        findViewById(R.id.tv_clear_button_base_panel).setOnClickListener(clearClickListener);
    }

    /**
     * Clearing also confirms, so the callback receives the emptied selection and may close the
     * panel.
     */
    SafeViewClickListener clearClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) throws Exception {
            clearSelection();
        }
    };

    private View.OnClickListener viewToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_show_code) {
                // The same flag means path display in tree mode and code plus name in grid mode.
                showCode = !showCode;
                refreshList();
            } else if (id == R.id.iv_panel_type) {
                // Flipping the mode before refreshList carries the selection over, because
                // refreshList reads it from the adapter of the mode that was just left.
                treeMode = !treeMode;
                if (treeMode) {
                    panelTypeView.setImageResource(R.drawable.ic_tree);
                } else {
                    panelTypeView.setImageResource(R.drawable.ic_pingpu);
                }
                refreshList();
            }
        }
    };


    private void clearSelection() {
        if (treeMode) {
            // Only the active adapter is cleared; the other keeps its old selection until the next
            // refreshList overwrites it.
            treeAdapter.setSelectedNodes(null);
            treeAdapter.notifyDataSetChanged();
        } else {
            gridAdapter.setSelectedItems(null);
            gridAdapter.notifyDataSetChanged();
        }
        onConfirmClick();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.panel_multiple_choice_panel_layout;
    }


    /**
     * 获取当前已选的项目列表
     */
    private List<ChoiceOption> getSelectedItems() {
        // The mode at confirm time decides which adapter's selection is reported.
        if (treeMode) {
            return treeAdapter.getSelectedNodes();
        } else {
            return gridAdapter.getSelectedItems();
        }
    }

    /**
     * Rebuilds the view for the current mode. It reads the selection from the adapter last
     * installed, installs the matching layout manager, and loads either all items or only the
     * visible ones (getVisibleNodes for the tree, getVisibleItems for the grid). It then restores
     * the selection, installs the adapter and applies the code flag.
     */
    private void refreshList() {
        if (treeMode) {
            List<ChoiceOption> list = recyclerView.getAdapter() == treeAdapter
                    ? treeAdapter.getSelectedNodes() : gridAdapter.getSelectedItems(); // 获取测值，这样才能实时记住当前已选项目
            recyclerView.setLayoutManager(linearLayoutManager);
            if (sourceData != null) {
                if (showAllItems) {
                    treeAdapter.setList(sourceData.getOptions());
                } else {
                    treeAdapter.setList(sourceData.getVisibleNodes());
                }
            }
            treeAdapter.setSelectedNodes(list);
            recyclerView.setAdapter(treeAdapter);

            treeAdapter.setShowPath(showCode);
            treeAdapter.notifyDataSetChanged();
        } else {
            List<ChoiceOption> list = recyclerView.getAdapter() == treeAdapter
                    ? treeAdapter.getSelectedNodes() : gridAdapter.getSelectedItems(); // 获取测值，这样才能实时记住当前已选项目
            recyclerView.setLayoutManager(gridLayoutManager);
            if (sourceData != null) {
                if (showAllItems) {
                    gridAdapter.setItems(sourceData.getOptions());
                } else {
                    gridAdapter.setItems(sourceData.getVisibleItems());
                }
            }
            gridAdapter.setSelectedItems(list);
            recyclerView.setAdapter(gridAdapter);

            gridAdapter.setShowCodeAndName(showCode);
            gridAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 设置数据数据源和原有的选择项
     */
    public void setData(Dictionary2 newSourceData, List<ChoiceOption> selectedItems) {
        // Stores the source even when it is null, but only applies it when there is one; a null
        // source leaves the adapters showing their previous list.
        this.sourceData = newSourceData;
        if (sourceData != null && gridAdapter != null) {
            applyData(newSourceData, selectedItems);
        }
    }

    /**
     * Gives both adapters the same selection so a later mode switch starts from it, then loads the
     * active adapter's list according to showAllItems. Unlike refreshList, it leaves the layout
     * manager and the installed adapter untouched.
     */
    public void applyData(Dictionary2 newSourceData, List<ChoiceOption> selectedItems) {
        this.sourceData = newSourceData;
        if (sourceData != null) {
            treeAdapter.setSelectedNodes(selectedItems);
            gridAdapter.setSelectedItems(selectedItems);

            if (treeMode) {
                if (showAllItems) {
                    treeAdapter.setList(sourceData.getOptions());
                } else {
                    treeAdapter.setList(sourceData.getVisibleNodes());
                }
                treeAdapter.notifyDataSetChanged();
            } else {
                if (showAllItems) {
                    gridAdapter.setItems(sourceData.getOptions());
                } else {
                    gridAdapter.setItems(sourceData.getVisibleItems());
                }
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onOtherClick(View v) {
        // Routes the next button to onNextClick; other ids are ignored here.
        if (v.getId() == R.id.btn_next) {
            onNextClick();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the dialog starts, so the layout matches treeMode and a showAllItems
        // value set before showing takes effect.
        refreshList();
    }

    /**
     * 点击确认时触发
     */
    @Override
    public boolean onConfirmClick() {
        // Returns true when the panel was dismissed and false when the callback asked to keep it
        // open.
        if (listener != null) {
            List<ChoiceOption> list = getSelectedItems();

            // A true result from onCloseRequested means the panel stays open.
            boolean stop = listener.onCloseRequested(panelKey, list);
            if (!stop) {
                dismiss();
            } else { // 不关闭
                return false;
            }
            return true;
        } else {
            dismiss();
            return true;
        }
    }

    /**
     * 点击下一项按钮时调用
     */
    public void onNextClick() {
        // The order is onBeforeConfirm, then the normal confirm, then onConfirmed only if the
        // panel actually closed; a refused close skips onConfirmed.
        if (listener != null) {
            listener.onBeforeConfirm();
        }

        boolean success = onConfirmClick();
        if (success && listener != null) {
            listener.onConfirmed();
        }
    }


    /**
     * 设置是否显示全部可选项目
     * @param showAll true显示所有项目，false只显示可见项目
     */
    public void setShowAllItems(boolean showAll) {
        // Only stored; it takes effect at the next refreshList, setData or applyData call, not on
        // the list already shown.
        this.showAllItems = showAll;
    }
    @Override
    public boolean onItemSelected(ChoiceOption item, boolean selected) {
        // Selection changes are ignored and false is always returned; selected items are collected
        // from the adapters at confirm time.
        return false;
    }

    public void setListener(MultiChoiceCallback listener) {
        this.listener = listener;
    }

    public interface MultiChoiceCallback {
        void onBeforeConfirm();

        /**
         * 点击了确认按钮；返回true则不关闭
         */
        boolean onCloseRequested(String panelKey, List<ChoiceOption> list);

        boolean onSaveRequested(String panelKey, List<ChoiceOption> list);

        /**
         * 点击了下一项按钮
         */
        boolean onConfirmed();
    }
}
