/*
 * Shows the earlier input values of a field in a grid and hands the tapped entry back through the
 * host callback. The caller sets the records, key, column count and multi-select mode before
 * initContent builds the grid. The clear button asks for confirmation, then wipes the HistoryStore
 * entry for the key, reloads the adapter and notifies the clear listener.
 */
package app.dialog3;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.draderio.R;

import java.util.ArrayList;

import app.util.AppSettings;
import app.panel2.HistoryStore;
import com.calvira.dradavo.listen.SafeItemClickListener;

// ************************* 历史记录浮动框 *************************//
public class HistoryPopup extends PanelFragment {
    private ArrayList<String> records;
    private String historyKey;
    private boolean multiSelect = false;

    private HistoryAdapter adapter;
    private int columns = 3;
    private HistoryClearListener clearListener;

    /**
     * In multi-select mode, each comma-separated part is cut at its first "-" to form the value,
     * and the full entry is passed as the text. For example, "01-Pine,02-Oak" saves the value
     * "01,02" with that text. In single mode the whole entry is the value and the text is empty.
     */
    public SafeItemClickListener itemClickListener = new SafeItemClickListener() {
        @Override
        public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
            vibrate();
            String temp = adapter.getItem(position);

            if (multiSelect) {
                String codes = "";
                // A comma at position 0 does not count, so such an entry is cut as a single part.
                if (temp.indexOf(",", 0) > 0) {
                    StringBuffer sb = new StringBuffer();
                    String[] arr = temp.split(",");
                    final int len = arr.length;
                    for (int i = 0; i < len; i ++) {
                        sb.append(arr[i].split("-")[0]);
                        if (i != len - 1) sb.append(",");
                    }
                    codes = sb.toString();
                } else {
                    codes = temp.split("-")[0];
                }
                callback.saveRecord(codes, temp);
            } else {
                callback.saveRecord(temp, "");
            }
        }
    };


    private void initView() {
        contentGroup.findViewById(R.id.btn_clear_base_panel_fragment).setVisibility(View.VISIBLE);

        GridView gv = contentGroup.findViewById(R.id.gv_history_records_fragment_history);
        // Columns are read only here, so setGridColumns must be called before initContent.
        gv.setNumColumns(columns);
        // The adapter keeps the same list reference that setRecords received.
        adapter = new HistoryAdapter(getContext(), records);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(itemClickListener);
    }

    private void showClearDialog(Context activity) {
        new AlertDialog.Builder(activity)
                .setTitle(AppSettings.getInstance().getBaseMapName())
                .setMessage("确定清除当前字段的所有历史项？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store is cleared and then re-read, and the new list replaces the
                        // adapter's reference before the grid is refreshed.
                        HistoryStore.getInstance().deleteHistory(historyKey);

                        adapter.setItems(HistoryStore.getInstance().loadHistory(historyKey));
                        adapter.notifyDataSetChanged();

                        if (clearListener != null) clearListener.onCleared();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void setTitle2(String aTitle)
    {
        super.setTitle2(aTitle);
        // The title is also shown in the hint view, in black.
        if (hintView != null) {
            hintView.setTextColor(Color.BLACK);
            hintView.setText(aTitle);
        }
    }

    @Override
    public void initContent(ViewGroup container) {
        inflateContent(R.layout.popup_history_list_layout);
        setTitle2("历史录入");

        initView();
    }

    @Override
    protected void onClear() {
        showClearDialog(getActivity());
    }

    @Override
    public boolean close() {
        dismiss();

        return true;
    }

    /**
     * Each cell inflates the row layout and casts it to TextView, so that layout's root must be a
     * TextView.
     */
    public class HistoryAdapter extends BaseAdapter {
        private ArrayList<String> items = new ArrayList<String>();
        private Context context;

        public HistoryAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater
                        .inflate(R.layout.item_list_history_recoders, parent, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(items.get(position));
            return convertView;
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Only swaps the list and does not refresh the grid; the caller must call
         * notifyDataSetChanged.
         */
        public void setItems(ArrayList<String> newItems) {
            items = newItems;
        }
    }

    public void setRecords(ArrayList<String> records) {
        this.records = records;
    }

    public void setClearListener(HistoryClearListener listener) {
        clearListener = listener;
    }

    public void setMultiSelect(boolean select) {
        multiSelect = select;
    }

    /**
     * The key names the HistoryStore entry that the clear dialog wipes and reloads.
     */
    public void setKey(String key) {
        historyKey = key;
    }

    public void setGridColumns(int columns) {
        this.columns = columns;
    }

    public interface HistoryClearListener {
        void onCleared();
    }
}
