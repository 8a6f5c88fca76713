/*
 * Lets the user browse administrative regions on the map, starting from the work zone supplied by
 * BoundaryLayer. The grid lists the children of the last region chosen. Tapping one loads its
 * children, zooms to it, draws its outline on a dedicated sketch layer and appends it to zonePath,
 * which the horizontal breadcrumb list shows. Tapping a breadcrumb trims the path back to that
 * entry, and tapping the title returns to the work zone. Network calls run on the AsyncTask thread
 * pool and post their results back to the UI thread, and the sketch layer is removed when the
 * fragment is destroyed.
 */
package melnenia;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.geometry.Geometry2;
import app.layer.Layer;
import app.offline.SketchLayer;
import boundary.BoundaryLayer;
import boundary.GeoLocationClient;
import layer.Projection;
import result.ApiResult;
import region.adapter.SubZoneAdapter;
import region.adapter.ZoneAdapter;
import region.model.Region;

import cn.dradavo.mapzone.activity.MainActivity;
import cn.dradavo.mzldtmodule.R;
import cn.dradavo.mzldtmodule.view.MzLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class ZoneSelectFragment extends Fragment {
    private View rootView;
    private View progressBar;
    private TextView titleView;         // 标题栏（工作边界）
    private RecyclerView indexRecycler; // 二级以上索引列表
    private TextView steerMessage;      // 提示信息（已至底级）
    private RecyclerView contentRecycler; // 当前级别的所有子级别
    private SubZoneAdapter contentAdapter;   // 当前级别的所有子级别
    private ZoneAdapter indexAdapter;   // 二级以上索引列表
    /**
     * Regions chosen below the work zone, in drill-down order; the work zone itself is kept in
     * currentZone, not here.
     */
    private List<Region> zonePath = new ArrayList<>(); // 二级以上索引列表path
    private Region currentZone;

    /**
     * Created by showLocationLayer in initData, before any region outline can be loaded into it.
     */
    private SketchLayer locationLayer;

    private MapControl getMapControl() {
        return ((MainActivity) getActivity()).getMapControl();
    }

    /**
     * Any earlier layer with the same name is dropped first, so repeated opens never stack several
     * location layers.
     */
    private void showLocationLayer() {
        MapControl mapControl = getMapControl();
        removeLocationLayers(mapControl);
        Projection projection = mapControl.getGeoMap().getProjection();
        locationLayer = new SketchLayer(mapControl, projection, false, false);
        locationLayer.setName("定位图层");
        mapControl.addLayer(locationLayer);
    }

    /**
     * Shows the progress bar until the request finishes. On success the grid shows the returned
     * list, and the bottom-level hint appears only when that list is empty. On error a toast names
     * the region code and the grid keeps its old contents.
     */
    private void loadChildZones(Region zone) {
        if (getActivity() == null) return;
        progressBar.setVisibility(View.VISIBLE);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ApiResult result = GeoLocationClient.getInstance().fetchParents(zone.getCode(), 0);
                // The fragment may have been detached while the request was running.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        if (result.hasError()) {
                            showToast("获取政区（" + zone.getCode() + "）子级列表失败:" + result.getMessage());
                            return;
                        }
                        contentAdapter.setList((List<Region>) result.getData());
                        contentAdapter.notifyDataSetChanged();
                        steerMessage.setVisibility(((List<Region>) result.getData()).size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    // 加载区域并定位
    private void loadZoneShape(Region zone) {
        MapControl mapControl = getMapControl();
        // The zoom uses the extent already held by the region, so the map moves at once and the
        // outline arrives later.
        mapControl.zoomToEnvelope(zone.getExtent());

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ApiResult<Region> result = GeoLocationClient.getInstance().fetchZone(zone.getCode(), 1);
                if (result.hasError()) {
                    // showToast posts to the UI thread itself, so it can be called from this
                    // worker.
                    showToast(result.getMessage());
                    return;
                }
                // 获取所在地图的地理
                Geometry2 geometry = result.getData().getGeometry(mapControl.getGeoMap().getProjection().getCode());
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        locationLayer.setSelected(geometry);
                        mapControl.refreshCache();
                    }
                });
            }
        });
    }

    private ZoneAdapter.ZoneBackListener indexListener = new ZoneAdapter.ZoneBackListener() {
        @Override
        public void onBack(int pos, Region zone) {
            loadChildZones(zone);

            // The loop keeps the last matching index. If nothing matches, index stays 0 and only
            // the first entry survives. Example: with path [A, B, C], a tap on B gives index 1, so
            // C is removed and the path becomes [A, B].
            int index = 0;
            for (int i = 0; i < zonePath.size(); i++) {
                if (zonePath.get(i).getCode().equals(zone.getCode())) {
                    index = i;
                }
            }

            // Removing from the end keeps the lower indices stable while trimming.
            for (int i = zonePath.size() - 1; i > index; i--) {
                zonePath.remove(i);
            }
            refreshIndexList();
        }
    };

    private SubZoneAdapter.ZoneAddListener contentListener = new SubZoneAdapter.ZoneAddListener() {
        @Override
        public void onAdd(int pos, Region zone) {
            // Children and outline are requested before the region is appended; the breadcrumb
            // then shows the extended path.
            loadChildZones(zone);
            loadZoneShape(zone);
            zonePath.add(zone);
            refreshIndexList();
        }
    };

    private void refreshIndexList() {
        if (indexAdapter != null) {
            // The adapter is handed zonePath itself on every refresh.
            indexAdapter.setList(zonePath);
            indexAdapter.notifyDataSetChanged();
        }
    }

    private void removeLocationLayers(MapControl mapControl) {
        List<Layer> layers = mapControl.getGeoMap().getMainLayers();
        // Walking backwards means a removal does not shift the layers still to be checked.
        for (int i = layers.size() - 1; i >= 0; --i) {
            Layer layer = layers.get(i);
            String layerName = layer.getName();
            if (!TextUtils.isEmpty(layerName) && layerName.equals("定位图层")) {
                layers.remove(layer);
            }
        }
    }

    private void initData() {
        // The location layer must exist before any loadZoneShape call sets a geometry on it.
        showLocationLayer();

        // 从后台请求工作区域，显示在界面上，并定位显示
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Region zone = BoundaryLayer.getInstance().getZone();
                if (zone == null) {
                    showToast("获取工作边界失败");
                    return;
                }

                // Written on the worker thread and read later on the UI thread, by the runnable
                // below and by the title click handler.
                currentZone = zone;

                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the UI runnable can run after the fragment is
                        // detached.
                        if (getActivity() == null) return;
                        titleView.setText(currentZone.getName());
                        loadChildZones(currentZone);
                    }
                });
            }
        });
    }

    private void initView(View view) {
        progressBar = view.findViewById(R.id.progress_bar_main_bottom);
        titleView = view.findViewById(R.id.pw_main_bottom_index_title);
        indexRecycler = view.findViewById(R.id.pw_main_bottom_index_recycler);
        steerMessage = view.findViewById(R.id.pw_main_bottom_steer_msg);
        contentRecycler = view.findViewById(R.id.pw_main_bottom_content_recycler);

        MzLinearLayoutManager linearLayoutManager = new MzLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        indexRecycler.setLayoutManager(linearLayoutManager);
        // Adapters outlive a recreated view, so their lists and listeners are reused rather than
        // rebuilt.
        if (indexAdapter == null) {
            indexAdapter = new ZoneAdapter(getContext(), indexListener);
        }
        indexRecycler.setAdapter(indexAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        contentRecycler.setLayoutManager(gridLayoutManager);
        if (contentAdapter == null) {
            contentAdapter = new SubZoneAdapter(getContext(), contentListener);
        }
        contentRecycler.setAdapter(contentAdapter);

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentZone == null) return;
                loadChildZones(currentZone);
                // Calling removeAll with the list itself clears it, leaving the breadcrumb empty
                // at the work-zone level.
                zonePath.removeAll(zonePath);
                refreshIndexList();
                loadZoneShape(currentZone);
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_select_zq_layout, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Removes the location layer and redraws, so the selected outline does not remain on the
        // map after the fragment is gone.
        removeLocationLayers(getMapControl());
        getMapControl().refreshCache();
        super.onDestroy();
    }

    public static ZoneSelectFragment newInstance(int defIndex) {
        return new ZoneSelectFragment();
    }

    private void showToast(String msg) {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

            }
        });
    }
}
