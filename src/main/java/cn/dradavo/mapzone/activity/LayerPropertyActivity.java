/*
 * Shows the properties of one online tile layer and lets the user delete its offline cache.
 * onCreate_try reads the layer description from the intent, then binds the views and fills them
 * through refreshInfo. The clear button opens a confirmation dialog, and only its confirm button
 * reaches clearOfflineMap. That method deletes the files at storagePath and then recomputes the
 * displayed cache size.
 */
package cn.dradavo.mapzone.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import constants.AppConstants;
import app.dialog.Dialogs;
import app.layer.Layer;
import app.util.Logger;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import app.fragment.MapServiceInfo;
import app.map.tile.ServiceTileLayer;
import app.backup2.FileUtils2;

import java.util.List;

/**
 * 图层属性界面
 */
public class LayerPropertyActivity extends MzTitleBarActivity {

    private TextView nameText;
    private TextView typeText;
    private TextView storagePathText;
    private TextView coordinateText;
    private TextView cacheSizeText;
    private Button clearCacheButton;
    private LinearLayout cacheInfoBar;
    private TextView noCacheView;

    /**
     * Comes from the "webTile" intent extra. It is null when the extra is absent, and refreshInfo
     * then leaves every view unfilled.
     */
    private MapServiceInfo layerInfo;
    private String storagePath = "";

    private void initData() {
        layerInfo = (MapServiceInfo) getIntent().getSerializableExtra("webTile");
        storagePath = getStoragePath();
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_layer_property);//加载布局
        setTitle("\u56fe\u5c42\u5c5e\u6027");//设置大标题
        setActionInfo("\u56fe\u5c42\u5c5e\u6027");//设置小标题
        Logger.info("LayerPropertyActivity\uff0c\u56fe\u5c42\u5c5e\u6027");
        // initData must run before initView, because refreshInfo, reached from initView, reads
        // layerInfo and storagePath.
        initData();
        initView();
    }

    private void initView() {
        View settingView = findViewById(R.id.main_content_layer_property_setting);
        nameText = settingView.findViewById(R.id.tv_layer_property_name_layer_property_activity);
        typeText = settingView.findViewById(R.id.tv_layer_property_type_layer_property_activity);
        storagePathText = settingView.findViewById(R.id.tv_storage_location_layer_property_activity);
        coordinateText = settingView.findViewById(R.id.tv_coordinate_system_layer_property_activity);
        cacheSizeText = settingView.findViewById(R.id.tv_cache_size_layer_property_activity);
        cacheInfoBar = settingView.findViewById(R.id.ll_cache_info_bar_layer_property_activity);
        noCacheView = settingView.findViewById(R.id.tv_no_cache_view_layer_property_activity);
        clearCacheButton = settingView.findViewById(R.id.btn_clear_cache_layer_property_activity);
        clearCacheButton.setOnClickListener(clearClickListener);
        refreshInfo();
    }

    private void refreshInfo() {
        if (layerInfo == null) {
            return;
        }
        nameText.setText(layerInfo.getName());
        typeText.setText(getLayerTypeName());
        storagePathText.setText(storagePath);
        coordinateText.setText(getCoordinateSystemName());
        // The cache size is read from disk, not from layerInfo, so it reflects whatever files
        // exist at storagePath right now.
        refreshCacheSize();
    }

    /**
     * A size of -1 from FileUtils2.getPathSize is the "no cache" case: the size bar is hidden and
     * the no-cache view is shown. Any other value, including 0, is formatted and shown, and this
     * branch never makes the bar visible again.
     */
    private void refreshCacheSize() {
        long cacheSize = FileUtils2.getPathSize(storagePath);
        if (cacheSize != -1) {
            String cacheSizeString = FileUtils2.formatFileSize(cacheSize);
            cacheSizeText.setText(cacheSizeString);
        } else {
            cacheInfoBar.setVisibility(View.GONE);
            noCacheView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fixed label: every layer shown here gets the same coordinate system text regardless of
     * layerInfo.
     */
    private String getCoordinateSystemName() {
        return "Web\u58a8\u5361\u6258";
    }

    private String getLayerTypeName() {
        return "\u5728\u7ebf\u5f71\u50cf";
    }

    /**
     * Always returns the same constant, so storagePath does not vary with the layer.
     */
    private String getStoragePath() {
        return "";
    }

    private SafeViewClickListener clearClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            confirmClearCache();
        }
    };

    /**
     * Uses layerInfo.getName() without a null check, so it relies on layerInfo having been set.
     * Dialogs.reset() runs before the dialog is shown.
     */
    private void confirmClearCache() {
        String message = "\u786e\u5b9a\u6e05\u9664" + layerInfo.getName() + "\u7684\u79bb\u7ebf\u5730\u56fe?";
        Dialogs.getInstance();
        Dialogs.showChoiceMessage(context, AppConstants.appName, message,
                false, new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        // Dismissed first so either button closes the dialog. Only a click whose
                        // id is not dialog_cancel goes on to delete.
                        dialog.dismiss();
                        if (v.getId() == R.id.dialog_cancel) {
                            return;//取消
                        }
                        clearOfflineMap();
                    }
                });
    }

    private void clearOfflineMap() {
        setActionInfo("\u6e05\u9664\u79bb\u7ebf\u5730\u56fe");
        // The returned layer is not kept. The call only walks the main map's tile layers.
        findOfflineLayer(layerInfo.getName());
        if (FileUtils2.deleteFile(storagePath)) {
            Toast.makeText(this, "\u79bb\u7ebf\u5730\u56fe\u6e05\u9664\u5b8c\u6210", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "\u79bb\u7ebf\u5730\u56fe\u6e05\u9664\u5931\u8d25", Toast.LENGTH_LONG).show();
        }
        // The "-journal" companion file is deleted separately, and its result does not affect
        // which toast is shown.
        FileUtils2.deleteFile(storagePath + "-journal");
        refreshCacheSize();
    }

    /**
     * Matches titles case-insensitively by upper-casing both sides, so "Img" matches a layer
     * titled "IMG". It returns the first match that is a ServiceTileLayer, or null when there is
     * no main MapControl or no match.
     */
    private ServiceTileLayer findOfflineLayer(String layerName) {
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        if (mapControl == null) {
            return null;
        }
        layerName = layerName.toUpperCase();
        List<Layer> layerList = mapControl.getTileLayerManager().getLayers();
        for (Layer layer : layerList) {
            if (layerName.equals(layer.getTitle().toUpperCase()) && layer instanceof ServiceTileLayer) {
                return (ServiceTileLayer) layer;
            }
        }
        return null;
    }

    @Override
    protected boolean keycodeBack() {
        return false;
    }
}
