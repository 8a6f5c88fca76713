/*
 * Base ListView adapter that shows a tree of DivisionItem as a flat, indented list. items holds
 * the tree's top-level entries, and visibleItems is the depth-first list of rows currently shown,
 * rebuilt from each item's expanded flag by refresh and setItems. Subclasses create and bind each
 * row view and compute its indent. Each row is wrapped in a FrameLayout whose left padding applies
 * that indent and whose click either goes to the interceptor or toggles expansion.
 */
package app.division.picker;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import cn.dradavo.mapzone.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeListAdapter extends BaseAdapter {

    protected Context context;

    protected ArrayList<DivisionItem> items = new ArrayList<>();
    protected ArrayList<DivisionItem> visibleItems = new ArrayList<>();

    protected int indentStep = 16;

    /**
     * Items below this level are left out of the rows, though their expanded children are still
     * listed.
     */
    protected int minLevel = 2;     // 政区元素最小显示层级

    private int positionTagKey = R.string.tag_key_item_position;

    // 拦截器
    private OnItemInterceptor interceptor;

    public TreeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Pre-order walk in which each item comes before its expanded descendants. Example: with
     * minLevel 2, an expanded level-1 root with two level-2 children yields just those two
     * children, and collapsed items contribute no descendants.
     */
    private ArrayList<DivisionItem> flattenItems(List<DivisionItem> items) {
        ArrayList<DivisionItem> visibles = new ArrayList<>();
        if (items != null)
            for (DivisionItem item : items) {
                if (item.getLevel() >= minLevel) {
                    visibles.add(item);
                }
                if (item.isExpanded()) {
                    visibles.addAll(flattenItems(item.getChildren()));
                }
            }
        return visibles;
    }

    public int dpToPx(int dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The cast truncates toward zero; for example, 16 dp at density 1.5 gives 24 px.
        return (int) (dp * dm.density);
    }

    @Override
    public DivisionItem getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own top-level list, so expansion flags changed by clicks are seen by
     * whoever stores it.
     */
    public ArrayList<DivisionItem> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        // The wrapper and its child view are built once per recycled view, so createItemView only
        // receives the position of the first row that used it.
        if (convertView == null) {
            // 将自定义界面与父控件脱离，构成单独的一个控件出来，在外层放一个FrameLayout，设置padding进行缩进。
            FrameLayout itemLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_tree_list_layout, group, false);
            itemLayout.addView(createItemView(position, itemLayout));
            itemLayout.setOnClickListener(clickListener);
            convertView = itemLayout;
        }

        FrameLayout itemLayout = (FrameLayout) convertView;
        // The position is written on every bind because recycled wrappers move between rows, and
        // the click handler reads the position from this tag.
        itemLayout.setTag(positionTagKey, position);

        View itemView = itemLayout.getChildAt(0);

        DivisionItem item = getItem(position);
        bindItemView(position, item, itemView);
        int padding = getIndent(item);
        itemLayout.setPadding(padding, 0, 0, 0);

        return convertView;
    }

    public void refresh() {
        visibleItems = flattenItems(items);
        notifyDataSetChanged();
    }

    /**
     * 重置 Items
     */
    public void setItems(ArrayList<DivisionItem> items) {
        // This does not notify the list; callers follow it with notifyDataSetChanged, as the
        // picker fragment does.
        this.items = items;
        visibleItems = flattenItems(items);
    }

    protected abstract int getIndent(DivisionItem item);

    protected abstract void bindItemView(int position, DivisionItem item, View itemView);

    protected abstract View createItemView(int position, ViewGroup itemLayout);

    private SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) throws Exception {
            int position = (Integer) view.getTag(positionTagKey);
            DivisionItem item = getItem(position);
            // An interceptor that returns true consumes the click, and the expansion state stays
            // as it was.
            if (interceptor != null && interceptor.intercept(position, item)) {
                return;
            }

            // 非叶子节点时切换展开状态
            if (!item.isLeaf()) {
                item.setExpanded(!item.isExpanded());
                refresh();
            }
        }
    };

    /**
     * 点击某项时的拦截，返回 true 时不再切换展开状态。
     */
    public interface OnItemInterceptor {
        boolean intercept(int position, DivisionItem item);
    }


    /**
     * 设置政区图元素显示的最小层级
     */
    public void setMinLevel(int level) {
        // Takes effect on the next setItems or refresh, since the visible rows are not rebuilt
        // here.
        this.minLevel = level;
    }

    public void setInterceptor(OnItemInterceptor interceptor) {
        this.interceptor = interceptor;
    }
}
