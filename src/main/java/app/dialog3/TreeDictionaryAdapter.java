/*
 * Backs a fixed ten‑row list in which each row pairs a share count with a code entry from a
 * dictionary, the two together making up a species composition. The initial value is parsed into
 * rows; the count and name cells select a row, and applyCount and applyEntry fill the selected
 * row. A bottom dialog hosting a TreeDictionaryView picks the entry. toString encodes the rows as
 * "count_code" pairs or returns one of three status words, and validateAndGet turns those words
 * into toasts or an empty string. totalCount tracks the running sum so that a count pushing the
 * total past ten is refused.
 */
package app.dialog3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.draderio.R;
import com.draderio.mapzone.mzform.panel.TreeDictionaryView;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.paths.ScreenOrientation;
import dictionary.CodeEntry;
import dictionary.CodeTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreeDictionaryAdapter extends BaseAdapter {
    private Context context;
    /**
     * One inflated row view per position, reused on every getView call until clearAll empties it.
     */
    private HashMap<Integer, View> viewCache;
    private LayoutInflater inflater;
    private CodeTable dictionarySource;
    private List<TreeItem> items;

    /**
     * -1 means no row is selected. selectedHolder is the holder of the highlighted row and is what
     * applyCount, applyEntry and clearSelected write into.
     */
    private int selectedPosition = -1;
    private ViewHolder selectedHolder;
    /**
     * Sets both the number of rows and the exact total the counts must reach.
     */
    private final int maxCount = 10;

    /**
     * Status words that toString returns in place of an encoded value. validateAndGet maps each
     * one to a toast or to an empty string.
     */
    private final String errorRepeat = "repeat";
    private final String errorSumInvalid = "sumInvalid";
    private final String valueClear = "clear";

    private final String labelTreeCount = "树种成数";
    private final String labelTree = "树种";

    /**
     * count stays -1 until a share is entered, and entry stays null until a dictionary entry is
     * chosen.
     */
    public class TreeItem {
        public CodeEntry entry;
        public int count = -1;
    }

    class ViewHolder {
        TextView countView;
        TextView nameView;
        int position;
    }

    private int totalCount;

    /**
     * 键盘监听事件
     */
    SafeViewClickListener dialogClickListener = new SafeViewClickListener() {
        // Cancel closes the dialog and discards the picked entry. Confirm closes it and, when an
        // entry was picked, writes it into the selected row.
        public void onClick_try(View v) throws Exception {
            int i = v.getId();
            if (i == R.id.dialog_dic_choice_cancel) {
                dialog.dismiss();
                dialog = null;
                selectedEntry = null;
            } else if (i == R.id.dialog_dic_choice_sure) {
                dialog.dismiss();
                dialog = null;
                if (selectedEntry == null) {
                    return;
                }
                applyEntry(selectedEntry);
                selectedEntry = null;
            }
        }
    };

    private AlertDialog dialog;
    private TextView valueLabel;
    private CodeEntry selectedEntry;

    /**
     * Callback from the dictionary view. Picking or changing an entry only records it in
     * selectedEntry; nothing reaches the list until the dialog is confirmed. currentText mirrors
     * the typed text so that getText can return it.
     */
    private ItemNavigator dictionaryListener = new ItemNavigator() {
        String currentText = "";

        @Override
        public void selectItem(CodeEntry entry) {
            selectedEntry = entry;
            valueLabel.setText(entry.getDisplayName());
            currentText = "";
        }

        @Override
        public void onKeyboardShown() {
        }

        @Override
        public void onKeyboardChanged() {
            // When the dictionary view is not in number mode, its letter panel's next button is
            // hidden. The picked entry and label are cleared each time the view becomes ready.
            treeViewFlag = treeView == null || treeView.isNumberMode;
            resetSelection();
            if (!treeViewFlag) {
                treeView.findViewById(R.id.btn_next_dictionary_letter_panel).setVisibility(View.GONE);
            }
        }

        @Override
        public void next() {
            // Do nothing.
        }

        @Override
        public void close() {
            // Do nothing.
        }

        // Typed text is echoed into the dialog label. Returning false leaves the text change to
        // the view.
        @Override
        public boolean setFilterText(String text) {
            currentText = text;
            valueLabel.setText(text);
            return false;
        }

        @Override
        public boolean canFinish() {
            return false;
        }

        @Override
        public String getFilterText() {
            return currentText;
        }

        @Override
        public void setCurrentItem(CodeEntry entry) {
            selectedEntry = entry;
        }
    };

    private boolean treeViewFlag;
    private TreeDictionaryView treeView;

    /**
     * valueLabel is null until the dialog has been built, so it is checked before use.
     */
    private void resetSelection() {
        selectedEntry = null;
        if (valueLabel != null) {
            valueLabel.setText("");
        }
    }

    public TreeDictionaryAdapter(Context context, String initValue, CodeTable dic) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        dictionarySource = dic;
        parseItems(initValue);
    }

    /**
     * Looks the value up as a code first and falls back to matching it as a name. The result may
     * be null.
     */
    private CodeEntry findDictionaryEntry(String value) {
        CodeEntry entry = dictionarySource.getEntry(value);
        if (entry != null) {
            return entry;
        }
        return dictionarySource.findByName(value);
    }

    /**
     * Always builds ten empty rows first, then fills them from the initial value. ":" is preferred
     * over "," as the pair separator. Empty pieces still use up a row index, so "6_A::4_B" puts 6
     * of A in row 0 and 4 of B in row 2. A value without "_" leaves every row empty.
     */
    private void parseItems(String initValue) {
        viewCache = new HashMap<>();
        items = new ArrayList<>();
        for (int i = 0; i < maxCount; i++) {
            items.add(new TreeItem());
        }

        if (TextUtils.isEmpty(initValue)) {
            return;
        }

        // 判断是否存在"_"，不存在一定为非法的初始值
        if (!initValue.contains("_")) {
            return;
        }

        String[] selectedItems;
        // "," 和 ":" 为可能的分隔符
        if (initValue.contains(":")) {
            selectedItems = initValue.split(":");
        } else if (initValue.contains(",")) {
            selectedItems = initValue.split(",");
        } else {
            selectedItems = initValue.split(":");
        }

        if (selectedItems == null || selectedItems.length == 0) {
            return;
        }
        for (int i = 0; i < selectedItems.length; i++) {
            if (TextUtils.isEmpty(selectedItems[i])) {
                continue;
            }
            if (!selectedItems[i].contains("_")) {
                continue;
            }
            String[] index = selectedItems[i].split("_");
            TreeItem treeItem = items.get(i);
            // The count is added to totalCount even when the name is not found and the entry stays
            // null.
            treeItem.count = Integer.parseInt(index[0].trim());
            treeItem.entry = findDictionaryEntry(index[1].trim());
            totalCount += treeItem.count;
        }
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        if (viewCache.get(position) == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.item_treecategorg_list, null);
            holder.countView = (TextView) v.findViewById(R.id.item_treecateg_num);
            holder.nameView = (TextView) v.findViewById(R.id.item_treecateg_dictionary);
            viewCache.put(position, v);
            v.setTag(holder);
            // Each row is at least a sixth of the panel height.
            v.setMinimumHeight(PanelFragment.getPanelHeight((Activity) this.context) / 6);
            Log.e("tree", "执行了..." + position);
        } else {
            v = viewCache.get(position);
            holder = (ViewHolder) v.getTag();
        }

        TreeItem item = getItem(position);
        holder.position = position;
        holder.countView.setText(item.count == -1 ? labelTreeCount : "" + item.count);
        holder.countView.setTag(holder);
        holder.countView.setOnClickListener(countClickListener);
        holder.nameView.setText(item.entry == null ? labelTree : item.entry.name);
        holder.nameView.setTag(holder);
        holder.nameView.setOnClickListener(entryClickListener);

        // While nothing is selected, the first row without an entry to be drawn becomes the
        // selection, so the keypad and dialog have a target.
        if (item.entry == null) {
            if (selectedHolder == null) {
                // Select the first one, for entry selecting.
                selectedHolder = holder;
                selectedPosition = position;
            }
        }
        if (selectedPosition == position) {
            holder.nameView.setBackgroundResource(R.drawable.shape_form_cell_highlight);
            holder.countView.setBackgroundResource(R.drawable.shape_form_cell_highlight);
        } else {
            holder.countView.setBackgroundResource(R.drawable.uni_cell_normal);
            holder.nameView.setBackgroundResource(R.drawable.uni_cell_normal);
        }

        return v;
    }

    /**
     * Returns null after showing a toast when the rows are empty‑but‑touched, do not sum to ten,
     * or repeat a species. "clear" becomes "", meaning the value was cleared.
     */
    public String validateAndGet() {
        String value = this.toString();

        // 树种必填且最大比例之和应该为10
        if (TextUtils.isEmpty(value) || value.equals(errorSumInvalid)) {
            Toast.makeText(context, "树种必须填写，且树种所占比例之和应该为10", Toast.LENGTH_SHORT).show();
            return null;
        }

        // 树种不能重复
        if (value.equals(errorRepeat)) {
            Toast.makeText(context, "选择列表中存在相同树种，不能完成", Toast.LENGTH_SHORT).show();
            return null;
        }

        if (value.equals(valueClear)) {
            value = "";
        }

        return value;
    }

    /**
     * Rebuilds ten empty rows and drops the cached views, so every row is inflated again on the
     * next draw. The sum and the selected position are reset as well.
     */
    public void clearAll() {
        items.clear();
        viewCache.clear();
        for (int i = 0; i < maxCount; i++) {
            items.add(new TreeItem());
        }
        totalCount = 0;
        selectedPosition = -1;
        selectedHolder = null;
        notifyDataSetChanged();
    }

    public void clearSelected() {
        // Rows with no count and no entry are left alone. The count taken off the total is read
        // back from the count cell's text, so that text must match item.count.
        TreeItem item = getItem(selectedPosition);
        if (item.count == -1 && item.entry == null) {
            return;
        }
        int tempCount = item.count == -1 ? 0 : Integer.valueOf(selectedHolder.countView.getText().toString());
        selectedHolder.countView.setText(labelTreeCount);
        selectedHolder.nameView.setText(labelTree);
        item.entry = null;
        item.count = -1;
        totalCount -= tempCount;
    }

    /**
     * <p>
     * Description: 获取相应的值
     * 
     * @return 成功则为对应的值，否则为 repeat、sumInvalid 或 clear
     */

    @Override
    public String toString() {
        // Builds "count_code" pairs joined by commas. Rows with entries of 6 A and 4 B give
        // "6_A,4_B". A repeated code stops the loop at once, and the final sum must equal
        // maxCount.
        StringBuilder sb = new StringBuilder();
        boolean setValue = false, legal = true;
        int sumCount = 0;
        Map<String, String> usedTree = new HashMap<>();
        for (TreeItem item : items) {
            if (item.entry != null) {
                setValue = true;
                // 只要重复就认为非法
                if (usedTree.containsKey(item.entry.code)) {
                    legal = false;
                    break;
                }

                usedTree.put(item.entry.code, item.entry.code);
                sumCount += item.count;
                sb.append(item.count).append("_").append(item.entry.code).append(",");
            } else if (item.count != -1) {
                setValue = true;
            }
        }

        // 既未设置，也未去重
        if (!setValue) {
            return valueClear;
        }

        if (legal == false) {
            return errorRepeat;
        }

        if (sumCount != maxCount) {
            return errorSumInvalid;
        }

        String value = sb.toString();
        // Removes the trailing comma that the loop adds after the last pair.
        return value.substring(0, sb.length() - 1);
    }

    public void showDictionaryDialog() {
        // Only one dialog at a time; the field is reset to null when the dialog is confirmed or
        // cancelled.
        if (dialog != null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_dic_choice_layout, null);

        float density = context.getResources().getDisplayMetrics().density;

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // In landscape the dialog is 400 dp wide; in portrait it fills the width. Its height is
        // fixed at 250 dp.
        int landOffect = ScreenOrientation.getOrientation() == Configuration.ORIENTATION_LANDSCAPE ? 400 : 0;
        if (landOffect > 0) {
            width = (int) (landOffect * density);
        }

        int height = (int) (250 * density);
        viewGroup.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        treeView = new TreeDictionaryView(context, dictionarySource, dictionaryListener, 1);
        viewGroup.addView(treeView);
        // The number panel's next button is hidden, since picking an entry here ends with the
        // dialog's own confirm button.
        treeView.findViewById(R.id.btn_next_dictionary_number_panel).setVisibility(View.GONE);
        ViewGroup.LayoutParams dfsa = treeView.getLayoutParams();
        dfsa.height = height;
        treeView.setLayoutParams(dfsa);
        // 提示信息
        valueLabel = (TextView) viewGroup.findViewById(R.id.dialog_dic_choice_show);
        // 键盘的监听事件
        viewGroup.findViewById(R.id.dialog_dic_choice_sure).setOnClickListener(dialogClickListener);
        viewGroup.findViewById(R.id.dialog_dic_choice_cancel).setOnClickListener(dialogClickListener);

        builder.setView(viewGroup);
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        // Anchors the dialog to the bottom of the screen.
        wl.gravity = Gravity.BOTTOM;
        dialog.show();
    }

    /**
     * Tapping a count cell only moves the highlight to that row, so the keypad's next number goes
     * there. Tapping the row that is already selected does nothing.
     */
    private SafeViewClickListener countClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder.position == selectedPosition) {
                return;
            }
            selectedHolder.countView.setBackgroundResource(R.drawable.uni_cell_normal);
            selectedHolder.nameView.setBackgroundResource(R.drawable.uni_cell_normal);
            selectedPosition = holder.position;
            holder.nameView.setBackgroundResource(R.drawable.shape_form_cell_highlight);
            holder.countView.setBackgroundResource(R.drawable.shape_form_cell_highlight);
            selectedHolder = holder;
        }
    };

    /**
     * Tapping a name cell moves the highlight to that row if needed, then opens the dictionary
     * dialog to choose its entry.
     */
    private SafeViewClickListener entryClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder.position != selectedPosition) {
                selectedHolder.countView.setBackgroundResource(R.drawable.uni_cell_normal);
                selectedHolder.nameView.setBackgroundResource(R.drawable.uni_cell_normal);
                selectedPosition = holder.position;
                holder.nameView.setBackgroundResource(R.drawable.shape_form_cell_highlight);
                holder.countView.setBackgroundResource(R.drawable.shape_form_cell_highlight);
                selectedHolder = holder;
            }
            showDictionaryDialog();
        }
    };

    /**
     * Only the entry and the name text change. The count and totalCount stay as they were.
     */
    public void applyEntry(CodeEntry entry) {
        TreeItem item = getItem(selectedPosition);
        item.entry = entry;
        selectedHolder.nameView.setText(entry.name);
    }

    /**
     * The new total is the old total minus this row's old count plus the new value, and it is
     * rejected above ten. With a total of 7, a row holding 3 and an input of 5, the result is 9,
     * so the input is accepted. An unset count is treated as 0.
     */
    public void applyCount(int numberValue) {
        if (selectedPosition != -1) {
            TreeItem item = getItem(selectedPosition);
            int count = item.count;

            if (count == -1) {
                count = 0;
            }
            if (totalCount - count + numberValue > 10) {
                Toast.makeText(context, "输入的比例值之和超过最大比例，不能进行添加", Toast.LENGTH_SHORT).show();
                return;
            }
            item.count = numberValue;
            selectedHolder.countView.setText(String.valueOf(numberValue));
            totalCount = totalCount - count + numberValue;
        } else {
            Toast.makeText(context, "请先选择树种", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getCount() {
        // Always ten rows, whatever the data holds.
        return maxCount;
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0.
        return 0;
    }

    @Override
    public TreeItem getItem(int position) {
        return items.get(position);
    }
}
