/*
 * Builds and shows a full-screen dialog for editing a tally configuration: three integer fields
 * (min, max, step) and a set of selected tree species picked from a dictionary grid. show()
 * inflates the content through createContentView, which fills the fields and both grids from the
 * GaugeConfig and Dictionary2 passed to the constructor. Tapping a dictionary cell appends its
 * option to the selected grid, and tapping a selected cell's delete icon removes it. On the
 * positive button, validateAndSave checks the inputs, builds a new GaugeConfig and hands it to the
 * SaveListener, and the dialog closes only when that succeeds. The emptyView hint is shared state
 * that both the click listener and the selected adapter toggle as the selection becomes non-empty
 * or empty.
 */
package gauge.setting;

import util.DensityUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dictionary.ChoiceOption;
import dictionary.Dictionary2;

import com.lorvetec.common.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import config.GaugeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 树种检尺设置对话框
 */
public class GaugeSettingDialog {

    /**
     * Holds the chosen species, and its data list is what getSelectedTreeCodes reads when saving,
     * so createContentView must create it before any click or save.
     */
    private SelectedAdapter selectedAdapter;

    /**
     * Attached to every dictionary cell. The cell's tag is the adapter position set in
     * DictionaryAdapter.onBindViewHolder, so the option is read back through dictAdapter. The
     * empty hint is hidden first. addItem ignores an option whose code is already selected, but
     * the grid is refreshed either way.
     */
    protected SafeViewClickListener itemClickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) {
            int position = (int) v.getTag();
            ChoiceOption choseOption = dictAdapter.getItem(position);
            setEmptyVisibility(View.GONE);
            selectedAdapter.addItem(choseOption);
            selectedAdapter.notifyDataSetChanged();
        }
    };

    private View emptyView;

    /**
     * Filled from the config by fillInputs and read back as text by validateAndSave.
     */
    private EditText minEdit, maxEdit, stepEdit;

    private Context context;
    private Dictionary2 repository;
    private GaugeConfig gaugeConfig;
    private AlertDialog dialog;

    private DictionaryAdapter dictAdapter;

    /**
     * Lets the caller veto or receive a save. shouldIntercept is asked first, and when it returns
     * true onSaved is not called and the dialog stays open.
     */
    public interface SaveListener {
        void onSaved(GaugeConfig config);

        boolean shouldIntercept(GaugeConfig config);
    }

    public GaugeSettingDialog(Context context, Dictionary2 data, GaugeConfig config) {
        this.context = context;
        this.repository = data;
        this.gaugeConfig = config;
    }

    private SaveListener saveListener;

    /**
     * Maps stored codes back to dictionary options in code order. A null list yields an empty
     * result, and codes the dictionary returns no option for are dropped, so codes "A","X","B"
     * with only X unknown give the two options for A and B.
     */
    private List<ChoiceOption> resolveTrees(Dictionary2 dict, List<String> selectedCodes) {
        List<ChoiceOption> trees = new ArrayList<>();
        if (selectedCodes != null) {
            for (String code : selectedCodes) {
                ChoiceOption option = dict.getOption(code);
                if (option != null) {
                    trees.add(option);
                }
            }
        }
        return trees;
    }

    /**
     * Moves the cursor to the end of each field so typing appends to the current value; a min of 6
     * shows "6" with the cursor at index 1.
     */
    private void fillInputs(GaugeConfig config) {
        String textMin = Integer.toString(config.getMin());
        minEdit.setText(textMin);
        minEdit.setSelection(textMin.length());
        String maxValue = Integer.toString(config.getMax());
        maxEdit.setText(maxValue);
        maxEdit.setSelection(maxValue.length());
        String valueStep = Integer.toString(config.getStep());
        stepEdit.setText(valueStep);
        stepEdit.setSelection(valueStep.length());
    }

    /**
     * Must run before any callback fires, because it assigns the edit fields, the empty hint and
     * both adapters that every later method uses. Both grids share the same column count and
     * spacing.
     */
    private View createContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_jianchi_setting_layout, null);
        minEdit = contentView.findViewById(R.id.et_value_min_jj_js_setting);
        maxEdit = contentView.findViewById(R.id.et_value_max_jj_js_setting);
        stepEdit = contentView.findViewById(R.id.et_value_step_width_js_setting);
        emptyView = contentView.findViewById(R.id.tv_empty_aleart_message);
        fillInputs(gaugeConfig);
        RecyclerView selectedView = contentView.findViewById(R.id.rv_show_select_tree_code_jcsettin_dialog_layout);
        RecyclerView gridView = contentView
                .findViewById(R.id.rv_show_dictionary_jcsettin_dialog_layout);
        int spanCount = getColumnCount();
        selectedView.setLayoutManager(new GridLayoutManager(context, spanCount));
        List<ChoiceOption> trees = resolveTrees(repository, gaugeConfig.getCodeList());
        // Hides the empty hint only when at least one stored code resolved; otherwise the hint
        // keeps whatever visibility the layout gives it.
        if (trees != null && trees.size() > 0) {
            setEmptyVisibility(View.GONE);
        }
        selectedAdapter = new SelectedAdapter(context, trees);
        selectedView.addItemDecoration(new SpacingDecoration(context));
        selectedView.setAdapter(selectedAdapter);
        gridView.setLayoutManager(new GridLayoutManager(context, spanCount));
        gridView.addItemDecoration(new SpacingDecoration(context));
        dictAdapter = new DictionaryAdapter(context, repository.getOptions());
        // The listener is set before setAdapter so it is already in place when onCreateViewHolder
        // copies it into each new cell.
        dictAdapter.setClickListener(itemClickListener);
        gridView.setAdapter(dictAdapter);
        return contentView;
    }

    /**
     * Returns -1 for text that is not an integer, for example "12.5" or a value beyond int range,
     * and validateAndSave then rejects it with its non-positive check.
     */
    private int parseIntSafe(String text) {
        int value = -1;
        try {
            value = Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Builds the code list in the selected adapter's display order, so the saved config keeps the
     * order in which species were picked.
     */
    private List<String> getSelectedTreeCodes() {
        List<ChoiceOption> trees = selectedAdapter.getData();
        List<String> codes = new ArrayList<>();
        for (ChoiceOption option : trees) {
            codes.add(option.getValue());
        }
        return codes;
    }

    /**
     * Only ever makes the hint visible; hiding it is done by the click listener and
     * createContentView.
     */
    private void updateEmptyView() {
        if (selectedAdapter.getData().isEmpty()) {
            setEmptyVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whether the dialog may close, which is false only when the listener intercepts. With
     * no listener set, nothing receives the config, but true is still returned and the dialog
     * closes.
     */
    private boolean saveGauge(int min, int max, int step, List<String> treeCodes) {
        GaugeConfig config = new GaugeConfig(min, max, step, treeCodes);
        if (saveListener != null) {
            if (saveListener.shouldIntercept(config)) {
                return false;
            }
            saveListener.onSaved(config);
        }
        return true;
    }

    /**
     * Checks in this order: all three fields non-empty, all three positive after parsing, then at
     * least one species selected. The first failure shows a long toast and returns false, so the
     * dialog stays open. For example, min "4", max "40", step "2" with two species selected goes
     * on to saveGauge.
     */
    private boolean validateAndSave() {
        String minText = minEdit.getText().toString();
        String maxText = maxEdit.getText().toString();
        String stepText = stepEdit.getText().toString();
        if (TextUtils.isEmpty(minText) || TextUtils.isEmpty(maxText) || TextUtils.isEmpty(stepText)) {
            Toast.makeText(context, "径阶信息填写不完整，无法保存。", Toast.LENGTH_LONG).show();
            return false;
        }
        int min = parseIntSafe(minText);
        int max = parseIntSafe(maxText);
        int step = parseIntSafe(stepText);
        if (max <= 0 || min <= 0 || step <= 0) {
            Toast.makeText(context, "输入的值不正确", Toast.LENGTH_LONG).show();
            return false;
        }
        List<String> treeCodes = getSelectedTreeCodes();
        if (treeCodes == null || treeCodes.isEmpty()) {
            Toast.makeText(context, "请选择检尺树种", Toast.LENGTH_LONG).show();
            return false;
        }
        return saveGauge(min, max, step, treeCodes);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The same value sizes both the selected grid and the dictionary grid.
     */
    private int getColumnCount() {
        return 3;
    }

    /**
     * Builds the dialog with a null positive listener and replaces the button's click handler
     * after show(), because AlertDialog hands out its buttons only once shown. A handler set this
     * way does not dismiss the dialog by itself, so the dialog stays open when validation fails
     * and dismiss runs only on success.
     */
    public void show() {
        View contentView = createContentView(context);
        dialog = new AlertDialog.Builder(context).setView(contentView).setTitle("检尺设置").setNegativeButton("取消", null)
                .setPositiveButton("确定", null).create();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveBtn.setOnClickListener(new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) {
                if (validateAndSave()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Shared by both adapters. DictionaryAdapter passes its plain TextView as both the item and
     * the name view with a null delete view, so only SelectedAdapter holders may use deleteView.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView deleteView;

        public ItemViewHolder(View itemView, TextView nameView, ImageView deleteView) {
            super(itemView);
            this.nameView = nameView;
            this.deleteView = deleteView;
        }
    }

    /**
     * Requires createContentView to have run, since emptyView is assigned there.
     */
    public void setEmptyVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Shows every dictionary option as a centred text cell whose height depends on the longest
     * label in the list.
     */
    private class DictionaryAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private Context context;
        private List<ChoiceOption> items;
        private RecyclerView.LayoutParams itemParams;
        private SafeViewClickListener clickListener;
        /**
         * Either 1 or 2, computed in setItems and applied to every cell.
         */
        private int lines;

        public DictionaryAdapter(Context context, List<ChoiceOption> items) {
            this.context = context;
            setItems(items);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            ChoiceOption node = items.get(position);
            holder.nameView.setText(node.toString());
            // This tag is the position that itemClickListener reads back.
            holder.nameView.setTag(position);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView itemView = new TextView(context);
            itemView.setLines(lines);
            itemView.setTextColor(0xff666666);
            itemView.setGravity(Gravity.CENTER);
            itemView.setOnClickListener(clickListener);
            itemView.setBackgroundResource(R.drawable.shape_jc_setting_item_view_normal);
            itemView.setLayoutParams(itemParams);
            return new ItemViewHolder(itemView, itemView, null);
        }

        /**
         * Any label longer than 10 characters switches all cells to two lines and 48 dp instead of
         * one line and 32 dp; at density 2.0 that is 96 px versus 64 px. One LayoutParams object
         * is shared by every cell.
         */
        public void setItems(List<ChoiceOption> items) {
            this.items = items;
            int maxLength = 1;
            for (ChoiceOption node : items) {
                if (node.toString().length() > 10) {
                    maxLength = 2;
                }
            }
            lines = maxLength;
            float density = this.context.getResources().getDisplayMetrics().density;
            int itemHeight = lines == 1 ? 32 : 48;
            itemParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (itemHeight * density));
        }

        public ChoiceOption getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setClickListener(SafeViewClickListener listener) {
            this.clickListener = listener;
        }
    }

    /**
     * Adds 6 dp above and to the right of every cell, with no left or bottom offset.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int rightSpacing;
        private int topSpacing;

        public SpacingDecoration(Context context) {
            rightSpacing = DensityUtils.dp(context, 6);
            topSpacing = DensityUtils.dp(context, 6);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, topSpacing, rightSpacing, 0);
        }

    }

    /**
     * Keeps the selected options in insertion order with no duplicate codes. selectedKeys is used
     * only as a set of codes and must change together with data.
     */
    private class SelectedAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private Context context;
        private List<ChoiceOption> data;
        private final Drawable background;

        private HashMap<String, String> selectedKeys;

        public SelectedAdapter(Context context, List<ChoiceOption> items) {
            this.context = context;
            background = context.getResources().getDrawable(R.drawable.shape_filter_view_select);
            data = new ArrayList<>();
            selectedKeys = new HashMap<String, String>();
            if (items != null) {
                for (ChoiceOption node : items) {
                    addItem(node);
                }
            }
        }

        /**
         * The tag is the position set at bind. notifyDataSetChanged after a removal rebinds every
         * cell, so the remaining tags match their new positions.
         */
        private SafeViewClickListener removeClickListener = new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) {
                int position = (int) v.getTag();
                removeAt(position);
                notifyDataSetChanged();
            }
        };

        /**
         * Removes the option from both the list and the code set, then shows the empty hint if
         * nothing is left.
         */
        private void removeAt(int position) {
            ChoiceOption removed = data.remove(position);
            selectedKeys.remove(removed.getValue());
            updateEmptyView();
        }

        /**
         * Duplicates are judged by code alone, so two options with equal codes count as one.
         */
        public void addItem(ChoiceOption item) {
            boolean exist = selectedKeys.containsKey(item.getValue());
            if (!exist) {
                data.add(item);
                selectedKeys.put(item.getValue(), null);
            }
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            ChoiceOption option = data.get(position);
            holder.nameView.setText(option.toString());
            // The position goes on the delete icon rather than the whole cell, so only the icon
            // removes the item.
            holder.deleteView.setTag(position);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.item_gridview_layout_select_tree_dialog, parent, false);
            contentView.setBackgroundDrawable(background);
            TextView nameView = contentView.findViewById(R.id.tv_name_item_show_select_tree_gridview);
            ImageView deleteView = contentView.findViewById(R.id.icon_delete_item_show_select_tree_gridview);
            deleteView.setOnClickListener(removeClickListener);
            return new ItemViewHolder(contentView, nameView, deleteView);
        }

        public List<ChoiceOption> getData() {
            return data;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

}
