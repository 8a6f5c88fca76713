package cn.dradavo.mapzone.wiget.offline.ui.administrativedivision;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.map.tile.ServiceTileLayer;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.databinding.FragmentMaplevelLayoutBinding;
import cn.dradavo.mapzone.databinding.MaplevelAdapterItemBinding;

import com.calvira.dradavo.base.MzTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图级别：列出当前显示的在线影像图层可下载的级别（最小级别到最大级别）
 */
public class MapLevelStateActivity extends MzTitleBarActivity {

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        FragmentMaplevelLayoutBinding binding = FragmentMaplevelLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("地图级别");
        final List<String> rows = new ArrayList<>();
        for (ServiceTileLayer layer : MapzoneApplication.getInstance().getGeoMap().getTileLayers()) {
            if (!layer.isEnabled()) {
                continue;
            }
            for (int level = layer.getSource().getMinLevel(); level <= layer.getSource().getMaxLevel(); level++) {
                rows.add(layer.getName() + "  第" + level + "级");
            }
        }
        binding.lvMaplevelList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                MaplevelAdapterItemBinding item = convertView == null
                        ? MaplevelAdapterItemBinding.inflate(getLayoutInflater(), parent, false)
                        : MaplevelAdapterItemBinding.bind(convertView);
                item.maplevelItemTv.setText(rows.get(position));
                item.maplevelResolutionTv.setVisibility(View.GONE);
                return item.getRoot();
            }
        });
    }
}
