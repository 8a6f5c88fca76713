/*
 * Adapter that shows CodeEntry items as text rows built by FieldDef.buildLevelName with the
 * current display mode. In multi-choice mode, rows found in the selected list get the blue-grey
 * background and all others white-grey.
 */
package app.dialog3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draderio.R;

import data.FieldDef;

import java.util.ArrayList;
import java.util.List;

import dictionary.CodeEntry;

/**
 * 字典adapter
 */
public class DictionaryAdapter extends BaseAdapter {

    private Context context;
    private List<CodeEntry> items = new ArrayList<>();
    private ArrayList<CodeEntry> selectedItems = new ArrayList<>();
    private boolean multiChoice;
    private int displayMode;

    public DictionaryAdapter(Context ctx, List<CodeEntry> items) {
        this.context = ctx;
        this.items = items;
    }

    /**
     * Only mode 1 turns multi-choice on; any other value turns it off.
     */
    public void setMultiChoice(int mode) {
        this.multiChoice = 1 == mode;
        notifyDataSetChanged();
    }

    public void setItems(List<CodeEntry> values) {
        this.items = values;
        notifyDataSetChanged();
    }

    /**
     * The caller's list is kept, not copied, so later changes to it show on the next redraw; null
     * becomes an empty list.
     */
    public void setSelectedItems(ArrayList<CodeEntry> items) {
        if (items == null)
            selectedItems = new ArrayList<>();
        else
            selectedItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CodeEntry getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View _view, ViewGroup adapter) {
        ViewHolder holder;
        View view = _view;
        // Recycled rows keep their ViewHolder in the tag, so only new rows inflate
        // item_dictionary.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dictionary, adapter, false);
            holder = new ViewHolder();
            holder.label = (TextView) view.findViewById(R.id.dic_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CodeEntry node = items.get(i);
        String text = FieldDef.buildLevelName(displayMode, node);
        holder.label.setText(text);
        // Matching uses CodeEntry's equals through contains; the background is set on every bind
        // so recycled rows never keep an old highlight.
        if (multiChoice && selectedItems.contains(node)) {
            view.setBackgroundResource(R.drawable.selector_blue_grey);
        } else {
            view.setBackgroundResource(R.drawable.selector_white_grey);
        }
        return view;
    }

    /**
     * Does not call notifyDataSetChanged; the new mode shows when rows are next drawn.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    class ViewHolder {
        private TextView label;
    }
}
