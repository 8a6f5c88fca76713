/*
 * Renders query choice entries as centered text cells, each entry read as a value, a hyphen and a
 * display label. getView splits the entry and shows the label. It then compares the value with the
 * comma-separated selection that QueryFieldAdapter.conditionValues holds under the field name of
 * queryParams, and switches to the selected background on a match. setData only swaps the
 * references, so the caller has to trigger any redraw.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import data.FieldDef;

import java.util.ArrayList;

public class QueryItemAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 选中列表
     */
    private ArrayList<String> items;
    boolean selectable = false;
    private FieldDef queryParams;

    public QueryItemAdapter(Context context, ArrayList<String> items, FieldDef queryParams) {
        this.context = context;
        this.items = items;
        this.queryParams = queryParams;
    }

    /**
     * Replaces the list and the field without calling notifyDataSetChanged, so the rows on screen
     * stay as they were until the caller refreshes the list.
     */
    public void setData(ArrayList<String> items, FieldDef queryParams) {
        this.items = items;
        this.queryParams = queryParams;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call and convertView is never reused, so no state
        // carries over between rows.
        TextView textView = new TextView(context);

        int itemLfen = position;
        // An entry made only of hyphens, such as "--", splits to an empty array, so this whole
        // block is skipped and a blank view is returned.
        if (items.get(itemLfen).split("-").length > 0) {
            // 条目格式为“值-显示文本”，值用于判断是否已选中
            String fieldValue;
            String temp = items.get(itemLfen);
            if (temp.contains("-")) {
                String[] strings = temp.split("-");

                // For "01-Pine" the value is "01" and the label "Pine". For "01-A-B" the label is
                // rejoined as "A-B". Four or more parts, or "01-" (which splits to one part), keep
                // the whole entry as the value and set no label.
                if (strings.length == 2) {
                    fieldValue = strings[0];
                    textView.setText(strings[1]);
                } else if (strings.length == 3) {
                    fieldValue = strings[0];
                    textView.setText(strings[1] + "-" + strings[2]);
                } else {
                    fieldValue = items.get(itemLfen);
                }
            } else {
                fieldValue = items.get(itemLfen);
                textView.setText(items.get(itemLfen));
            }


            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setSingleLine(true);

            boolean isInSet = false;
            // A null or empty selection leaves the default background that is set just below.
            String currItem = QueryFieldAdapter.conditionValues.get(queryParams.fieldName);

            textView.setBackgroundResource(R.drawable.query_simple_item_bg);
            if (!TextUtils.isEmpty(currItem)) {
                // Each comma-separated value is matched exactly: with the selection "01,03", the
                // entry "01-Pine" is highlighted and "1-Pine" is not.
                for (String value : currItem.split(",")) {
                    if (fieldValue.equals(value)) {
                        isInSet = true;
                    }
                }
                if (isInSet)
                    textView.setBackgroundResource(R.drawable.query_simple_item_selected_bg);
            }
            textView.setPadding(2, (int) context.getResources().getDimension(R.dimen.padding_8), 2, (int) context.getResources().getDimension(R.dimen.padding_8));
        }

        return textView;
    }
}
