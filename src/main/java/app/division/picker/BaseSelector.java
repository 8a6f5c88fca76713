/*
 * The tree list of division nodes with its row view (item_listview_tree_list_adapter): the name,
 * an expansion arrow for entries that may open further, and a locate button that carries the node
 * as its tag and hands clicks to the node click listener. Entries at or below the end level show
 * no arrow.
 */
package app.division.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.dradavo.listen.SafeViewClickListener;
import com.lorvetec.common.R;

import cn.dradavo.mapzone.databinding.ItemListviewTreeListAdapterBinding;

public abstract class BaseSelector extends TreeListAdapter {

    private int endLevel = Integer.MAX_VALUE;

    private SafeViewClickListener nodeClickListener;

    public BaseSelector(Context context) {
        super(context);
    }

    public void setEndLevel(int level) {
        this.endLevel = level;
    }

    public void setNodeClickListener(SafeViewClickListener listener) {
        this.nodeClickListener = listener;
    }

    @Override
    protected View createItemView(int position, ViewGroup itemLayout) {
        ItemListviewTreeListAdapterBinding binding = ItemListviewTreeListAdapterBinding.inflate(
                LayoutInflater.from(context), itemLayout, false);
        binding.getRoot().setTag(binding);
        return binding.getRoot();
    }

    @Override
    protected void bindItemView(int position, DivisionItem item, View itemView) {
        ItemListviewTreeListAdapterBinding binding = (ItemListviewTreeListAdapterBinding) itemView.getTag();
        binding.tvNameExpansionItemTreeAdapter.setText(item.getName());
        if (item.isLeaf() || item.getLevel() >= endLevel) {
            binding.ivIconExpansionItemTreeAdapter.setVisibility(View.INVISIBLE);
        } else {
            binding.ivIconExpansionItemTreeAdapter.setVisibility(View.VISIBLE);
            binding.ivIconExpansionItemTreeAdapter.setImageResource(item.isExpanded()
                    ? R.drawable.ic_tree_arrow_ec : R.drawable.ic_tree_arrow_ex);
        }
        binding.btnLocationTreeListItemPolitical.setTag(item);
        binding.btnLocationTreeListItemPolitical.setOnClickListener(nodeClickListener);
    }
}
