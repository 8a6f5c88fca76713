/*
 * Shows the open map's feature layers and tile layers in two stacked lists, and writes a
 * layer.config JSON file into the folder that holds the data source file. onCreate_try takes the
 * main MapControl from the application, sets up the lists and writes the config only if none
 * exists yet. onStart_try rebuilds both adapters from the map's current layer lists every time the
 * screen becomes visible, so changes made while it was hidden show up. On back, any existing
 * config is deleted first, because saveLayerConfig skips existing files; the file is then
 * rewritten with the current visibility of each layer.
 */
package cn.dradavo.mapzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CheckableRowAdapter;
import app.adapter.TileLayerListAdapter;
import app.backup2.FileUtils2;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.map.tile.LocalTileLayer;
import app.map.tile.ServiceTileLayer;
import app.util.AppSettings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.File;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayersActivity extends MzTitleBarActivity {
    private List<Layer> tileLayers;
    private List<FeatureLayer> layers;
    private MapControl mapControl;
    private RecyclerView topRecyclerView, bottomRecyclerView;

    /**
     * Re-reads both layer lists from the map on every call and installs new adapters instead of
     * updating the old ones: feature layers go to the top list, tile layers to the bottom.
     */
    private void refreshAdapters() {
        layers = mapControl.getGeoMap().getFeatureLayers();
        tileLayers = mapControl.getTileLayerManager().getLayers();
        RecyclerView.Adapter<?> topAdapter = new CheckableRowAdapter(layers, this);
        RecyclerView.Adapter<?> bottomAdapter = new TileLayerListAdapter(tileLayers, this);
        topRecyclerView.setAdapter(topAdapter);
        bottomRecyclerView.setAdapter(bottomAdapter);
        topAdapter.notifyDataSetChanged();
        bottomAdapter.notifyDataSetChanged();
    }
    /**
     * 保存配置在zdb文件夹下
     */
    private void saveLayerConfig() {
        //需生成配置文件layer.config
        File file = new File(AppSettings.getInstance().getDataSourceName()).getParentFile();
        // The config sits next to the data source file. When a layer.config already exists nothing
        // is written, so a caller that wants fresh content must delete the file first, as
        // keycodeBack does.
        File f = new File(file.getAbsolutePath() + "/layer.config");
        if(f.exists()){
            return;
        }
        String fileName = "layer.config";
        // The resulting shape is {"version":1,"图层":[...]}, with one array item per layer.
        JSONObject layerJsonObj = new JSONObject();
        JSONArray layerTableList = new JSONArray();
        try {
            layerJsonObj.put("version", 1);
            // Feature layers come first in the array. Each is typed "0" and records its data table
            // name.
            for (FeatureLayer featureLayer : mapControl.getGeoMap().getFeatureLayers()) {
                JSONObject item = new JSONObject();
                item.put("图层名称", featureLayer.getName());
                item.put("图层表名", featureLayer.getDataLayer().getName());
                item.put("图层类型", "0");
                item.put("是否开启", featureLayer.isVisible());
                layerTableList.put(item);
            }
            // The array is put into the object before the tile layers are added. org.json keeps
            // the same JSONArray reference, so items appended in the next loop still end up under
            // "图层".
            layerJsonObj.put("图层", layerTableList);

            // Only ServiceTileLayer and LocalTileLayer are written; tile layers of any other class
            // are left out of the file.
            for (Layer tileLayer : mapControl.getTileLayerManager().getLayers()) {
                if (tileLayer instanceof ServiceTileLayer) {
                    ServiceTileLayer serviceTileLayer = (ServiceTileLayer) tileLayer;
                    JSONObject item = new JSONObject();
                    item.put("图层名称", tileLayer.getName());
                    item.put("图层标识", serviceTileLayer.getTitle());
                    // A service layer with no metadata table name is typed "1". One with a table
                    // name is typed "2" and also records that table name.
                    if (TextUtils.isEmpty(serviceTileLayer.getConfig().getLabel())) {
                        item.put("图层类型", "1");//瓦片图层
                    } else {
                        item.put("元数据表名", serviceTileLayer.getConfig().getLabel());
                        item.put("图层类型", "2");//矢量瓦片图层
                    }
                    item.put("是否开启", tileLayer.isVisible());
                    layerTableList.put(item);
                } else if (tileLayer instanceof LocalTileLayer) {
                    LocalTileLayer localTileLayer = (LocalTileLayer) tileLayer;
                    JSONObject item = new JSONObject();
                    item.put("图层名称", tileLayer.getName());
                    item.put("图层标识", localTileLayer.getTitle());
                    item.put("图层类型", "1");
                    item.put("是否开启", tileLayer.isVisible());
                    layerTableList.put(item);
                }
            }
            // The file is written only after every layer has been serialized. A JSONException
            // thrown midway skips the write entirely, so no partial file is produced, and the
            // error is only printed.
            FileUtils2.writeJsonFile(layerJsonObj, file, fileName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    private void initRecyclerViews() {
        topRecyclerView = (RecyclerView) findViewById(R.id.rvTop);
        bottomRecyclerView = (RecyclerView) findViewById(R.id.rvBottom);

        topRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Both branches end in saveLayerConfig; the delete in the else branch is what lets it write
     * again, so the saved visibility matches what the user left on this screen.
     */
    @Override
    protected boolean keycodeBack() {
        //需生成配置文件layer.config
        File file = new File(AppSettings.getInstance().getDataSourceName()).getParentFile();
        File f = new File(file.getAbsolutePath() + "/layer.config");
        if (!f.exists()) {
            saveLayerConfig();
        } else {
            f.delete();
            saveLayerConfig();
        }
        return false;
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_layers);
        // mapControl must be set here, before saveLayerConfig below and the refresh in
        // onStart_try, both of which read layers from it.
        mapControl = MapzoneApplication.getInstance().getMainMapControl();
        mapControl.getTileLayerManager().getLayers();
        initRecyclerViews();
        setTitle("图层管理");
        // When the flag is set, a create button opens CreateLayerActivity. It passes the ZDBPATH
        // config value as "zdbpath" and the main map's coordinate system sric as "coorsric".
        if (APPConfiguration.ShortCutLayer.isShowCreateButton) {
            //新建图层的按钮显示（依据图层列表页面的一个参数控制）
            addMenuButton("创建", new SafeViewClickListener() {
                @Override
                public void onClick_try(View v) throws Exception {
                    //创建图层，需要传入该工程的zdb路径和工程坐标系
                    Intent intent = new Intent(LayersActivity.this, CreateLayerActivity.class);
                    String dataSource = AppSettings.getInstance().getString3("ZDBPATH");
                    intent.putExtra("zdbpath", dataSource);
                    int coorSric = MapzoneApplication.getInstance().getMainMapControl()
                            .getGeoMap().getProjection().getCode();
                    intent.putExtra("coorsric", coorSric);
                    LayersActivity.this.startActivity(intent);
                }
            });
        }

        //生成配置文件layer.config
        saveLayerConfig();
    }

    /**
     * onStart runs after onCreate and again on each return to this screen, so the lists are always
     * rebuilt from live map state.
     */
    @Override
    protected void onStart_try() throws Exception {
        super.onStart_try();
        refreshAdapters();
    }
}
