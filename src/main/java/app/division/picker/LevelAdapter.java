/*
 * The grid of tile levels in the offline download view (maplevel_adapter_item): each cell shows
 * the level, its ground resolution and whether it is chosen, carries its position as the tag and
 * hands clicks to the item click listener. The compact layout leaves the resolution out. In
 * portrait three cells follow the levels, the last one reading 地图级别.
 */
package app.division.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.databinding.MaplevelAdapterItemBinding;

public class LevelAdapter extends BaseAdapter {

    /**
     * Metres per pixel of a 256-pixel web tile at level 0 on the equator.
     */
    private static final double LEVEL0_RESOLUTION = 156543.03392;

    private final Context context;

    private List<LevelItem> items = new ArrayList<>();

    private boolean compact;

    private SafeViewClickListener itemClickListener;

    public LevelAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<LevelItem> items) {
        this.items = items == null ? new ArrayList<LevelItem>() : items;
        notifyDataSetChanged();
    }

    public List<LevelItem> getItems() {
        return items;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setOnItemClickListener(SafeViewClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The chosen levels, in list order.
     */
    public int[] getSelectedLevels() {
        List<Integer> levels = new ArrayList<>();
        for (LevelItem item : items) {
            if (item.isChecked()) {
                levels.add(item.getLevel());
            }
        }
        int[] result = new int[levels.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = levels.get(i);
        }
        return result;
    }

    @Override
    public int getCount() {
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return portrait ? items.size() + 3 : items.size();
    }

    @Override
    public LevelItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaplevelAdapterItemBinding binding;
        if (convertView == null) {
            binding = MaplevelAdapterItemBinding.inflate(LayoutInflater.from(context), parent, false);
            binding.getRoot().setTag(R.id.maplevel_item_tv, binding);
        } else {
            binding = (MaplevelAdapterItemBinding) convertView.getTag(R.id.maplevel_item_tv);
        }
        if (position >= items.size()) {
            binding.maplevelItemTv.setText(position == items.size() + 2 ? "地图级别" : "");
            binding.maplevelItemIv.setImageDrawable(null);
            binding.maplevelResolutionTv.setVisibility(View.GONE);
        } else {
            LevelItem item = items.get(position);
            binding.maplevelItemTv.setText(String.valueOf(item.getLevel()));
            binding.maplevelItemIv.setImageResource(item.isChecked() ? R.drawable.btn_xuanzhong : R.drawable.btn_weixuanzhong);
            if (compact) {
                binding.maplevelResolutionTv.setVisibility(View.GONE);
            } else {
                binding.maplevelResolutionTv.setVisibility(View.VISIBLE);
                double resolution = LEVEL0_RESOLUTION / Math.pow(2, item.getLevel());
                binding.maplevelResolutionTv.setText(String.format(Locale.ROOT, "%.2fm", resolution));
            }
        }
        View root = binding.getRoot();
        root.setTag(position);
        root.setOnClickListener(itemClickListener);
        return root;
    }
}
