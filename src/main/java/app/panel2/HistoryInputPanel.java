/*
 * Shows a grid of quick-input values, the caller's items followed by remembered history for a key,
 * and reports the chosen value to a HistoryInputCallback. setHistory stores the items and the key,
 * then calls refreshItems, which merges them with the list saved in HistoryStore. In single-select
 * mode a tap confirms at once, so the confirm button is hidden; in multi-select mode a tap only
 * records the value until confirm is pressed.
 */
package app.panel2;

import adapter.HistoryItemAdapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史回显面板
 */
public class HistoryInputPanel extends BasePanelDialog implements HistoryItemAdapter.ItemCallback {
    private final RecyclerView historyListView;
    private HistoryInputCallback listener;
    private String historyKey;
    private List<String> historyItems;
    /**
     * Holds only the most recently tapped item, in either mode; null until something is tapped.
     */
    private String currentValue;
    private HistoryItemAdapter historyAdapter;
    private boolean multiSelect;
    private String panelName;

    public HistoryInputPanel(Context context, String panelName, String panelTitle, boolean multiSelect) {
        super(context);
        this.multiSelect = multiSelect;
        if (!multiSelect) {
            confirmButton.setVisibility(View.GONE);
        }
        this.panelName = panelName;
        setTitleText("快速录入（" + panelTitle + "）");
        historyListView = findViewById(R.id.lv_list_view_multiple_choice_panel);
        View clear_btn = findViewById(R.id.im_btn_clear_history_input_panel);
        GridLayoutManager layoutManager = new GridLayoutManager(context,
                calcColumnCount(context));

        historyListView.addItemDecoration(new SpacingDecoration(context));
        historyListView.setLayoutManager(layoutManager);
        historyAdapter = new HistoryItemAdapter(context, multiSelect);
        historyAdapter.setCallback(this);
        historyListView.setAdapter(historyAdapter);

        if (clear_btn != null) {
            clear_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearHistory();
                }
            });
        }
    }


    /**
     * Loads the saved history for the key from the shared HistoryStore and appends it after the
     * given items.
     */
    public static List<String> mergeWithHistory(List<String> items, String key) {
        List<String> historyItems = HistoryStore.getInstance().loadHistory(key);

        return mergeLists(items, historyItems);
    }

    /**
     * Example: a 1080px-wide screen at density 3 is 360dp, and 360 / 200 truncates to 1, which is
     * raised to 2; a 1280dp width gives 6.
     */
    public static int calcColumnCount(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 每个 item 不小于 200dp，dm.widthPixels是像素，需要转换成dp
        // 设px宽度为 w，density为 d，则其对应的 dp 值为 dp = px / d
        float screenWidthDp = dm.widthPixels / dm.density;
        int count = (int) (screenWidthDp / 200); // 每个卡片最小宽度200dp
        if (count < 2) count = 2; // 至少两列
        return count;
    }

    /**
     * Keeps items in order, including any duplicates among them, then adds each history entry not
     * already present; items [A, B] with history [B, C] give [A, B, C]. A null list counts as
     * empty.
     */
    private static List<String> mergeLists(List<String> items, List<String> historyItems) {
        List<String> result = new ArrayList<>();
        int i;
        if (items != null) {
            for (i = 0; i < items.size(); ++i) {
                result.add(items.get(i));
            }
        }

        if (historyItems != null) {
            for (i = 0; i < historyItems.size(); ++i) {
                String item = historyItems.get(i);
                if (!result.contains(item)) {
                    result.add(item);
                }
            }
        }

        return result;
    }

    private void refreshItems() {
        List<String> items = mergeWithHistory(historyItems, historyKey);
        historyAdapter.setItems(items);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Deletes the saved file for historyKey; the rebuild re-merges historyItems with the now empty
     * saved history, so the caller's items remain, and the listener is told afterwards.
     */
    private void clearHistory() {
        HistoryStore.getInstance().deleteHistory(historyKey);
        // 重新加载页面以显示空的或者新的历史和已选项目
        refreshItems();
        if (listener != null) {
            listener.onClearHistory();
        }
    }

    /**
     * The key names the history file in HistoryStore and is also what clearHistory deletes.
     */
    public void setHistory(List<String> history, String key) {
        this.historyItems = history;
        this.historyKey = key;
        refreshItems();
    }

    @Override
    public boolean onItemLongPress(String item) {
        // Without a listener a long press is not handled and false is returned.
        return listener != null ? listener.onLongPress(panelName, item) : false;
    }

    @Override
    public boolean onItemClick(String item) {
        currentValue = item;
        // Single-select confirms on every tap; the result of onConfirmClick is not used.
        if (!multiSelect) {
            onConfirmClick();
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.panel_history_input_panel_layout;
    }

    @Override
    public boolean onConfirmClick() {
        if (listener != null) {
            // currentValue may be null when confirm is pressed before any tap; a true result keeps
            // the panel open.
            boolean stop = listener.onConfirm(panelName, currentValue);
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

    public void setListener(HistoryInputCallback cb) {
        listener = cb;
    }

    public interface HistoryInputCallback {
        /**
         * 长按了历史输入项
         */
        boolean onLongPress(String panelName, String value);

        /**
         * 点击确认后回调；返回true则不关闭面板
         */
        boolean onConfirm(String panelName, String value);

        void onClearHistory();
    }
}
