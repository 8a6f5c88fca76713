/*
 * Hosts layer management as two tabs: a vector-layer fragment and a tile/imagery-layer fragment,
 * created lazily and swapped through repaceFragment. The tab shown first comes from the intent's
 * "key_data" extra. An overflow menu leads to online imagery management, clearing the tile cache,
 * downloading imagery for the first enabled tile layer, and creating a layer. The layer-creation
 * result can refresh the vector fragment. The map document is saved asynchronously both on back
 * and before finish. A mapDirty flag that other code can set makes the map refresh when this
 * screen is destroyed.
 */
package cn.dradavo.mapzone.activity;

import app.util.AppSettings;
import app.util.Logger;
import app.dialog.Dialogs;
import app.fragment.LayerListFragment;
import app.fragment.LayerManagerFragment;
import app.layer.Layer;
import app.map.tile.LocalTileLayer;
import app.map.tile.ServiceTileLayer;
import app.project.MapDocumentManager;
import task.ProgressTask;
import constants.AppConstants;
import cache.TileCache;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.ListAdapterPopup;
import cn.dradavo.mapzone.wiget.offline.ui.OfflineMapActivity;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.File;
import java.util.ArrayList;

public class LayerManagerActivity extends MzTitleBarActivity {

    /**
     * 矢量图层管理
     */
    private LayerManagerFragment vectorFragment;
    /**
     * 栅格图层管理
     */
    private LayerListFragment imageFragment;
    /**
     * 加载的Fragment
     */
    private Fragment currentFragment;

    private RadioGroup tabGroup;

    /**
     * Set from outside through setMapDirty; read only in onDestroy_try to decide whether the map
     * is refreshed.
     */
    private boolean mapDirty = false;

    /**
     * 1 selects the vector tab; any other value selects the imagery tab.
     */
    private int selectedTab = 1;

    // 遍历激活的在线图层，目前总是返回 false
    private boolean checkOnlineTileLayers() {
        for (Layer l : MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().getLayers()) {
            if (l.isEnabled() && l instanceof ServiceTileLayer) {
                l.getTitle().toLowerCase();
            }
        }

        return false;
    }

    /**
     * 增加图层的方法
     */
    private void openCreateLayer() {
        // Request code 3 is the one onActivityResult_try checks. The stored ZDBPATH setting and
        // the main map's SRID are passed on.
        Intent intent = new Intent(LayerManagerActivity.this, CreateLayerActivity.class);
        intent.putExtra("zdbpath", AppSettings.getInstance().getString3("ZDBPATH"));
        intent.putExtra("coorsric", MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getProjection().getCode());
        startActivityForResult(intent, 3);
    }

    /**
     * 下载影像
     */
    private void downloadImagery() {
        // Downloading is only attempted for the first enabled tile layer, and only if it is not a
        // LocalTileLayer. No layer, or a local one, ends with a toast.
        Layer imageLayer = getActiveTileLayer();
        if (imageLayer == null) {
            Toast.makeText(getBaseContext(), "当前没有选中的底图，请选择底图后下载影像！", Toast.LENGTH_SHORT).show();
            return;
        }

        /**判断是否是在线影像，是的话进入下载流程*/
        if (imageLayer instanceof LocalTileLayer) {
            Toast.makeText(getBaseContext(), "请选择一个在线影像，本地影像不需要下载！", Toast.LENGTH_SHORT).show();
            return;
        }

        /** 检查现有影像下载队列中是否已经存在当前想要下载的影像 */
        if (checkOnlineTileLayers()) {
            Toast.makeText(getBaseContext(), "当前影像已在下载队列中，请稍后下载", Toast.LENGTH_SHORT).show();
            return;
        }

        /** 进入下载流程 */
        Intent intent = new Intent(BaseMainActivity.broadcastAction);
        intent.putExtra("intentFlag", 108);
        sendBroadcast(intent);
        MapzoneApplication.getInstance().returnHomePage();
    }

    // 获取当前激活TileLayer
    public static Layer getActiveTileLayer() {

        // Returns the first enabled layer in the tile layer manager's order, or null when none is
        // enabled. It is static so other classes can call it without an instance.
        Layer ret = null;
        for (Layer l : MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().getLayers()) {
            if (l.isEnabled()) {
                ret = l;
                break;
            }
        }
        return ret;
    }

    /**
     * 切换tab
     */
    private RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ignores a change to the tab that is already shown, so the fragment is not replaced
            // again.
            if (lastCheckedId != -1 && lastCheckedId == checkedId) {
                return;
            }
            switchTab(checkedId);
        }
    };

    /**
     * Stays -1 until the first switchTab call, so the first change is never ignored.
     */
    private int lastCheckedId = -1;

    /**
     * Fragments are created on first use and reused afterwards, so each tab keeps the same
     * instance. An unknown id leaves currentFragment unchanged but still replaces with it.
     */
    private void switchTab(int checkedId) {
        if (checkedId == R.id.tv_vector_data) {
            if (vectorFragment == null) {
                vectorFragment = new LayerManagerFragment();
            }
            currentFragment = vectorFragment;
        } else if (checkedId == R.id.tv_tile_Imager) {
            if (imageFragment == null) {
                imageFragment = new LayerListFragment();
            }
            currentFragment = imageFragment;
        }
        lastCheckedId = checkedId;
        this.repaceFragment(currentFragment);
    }

    private void showMorePopup(View v) {
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.ic_online_image_pressed);
        images.add(R.drawable.ic_select_clear);
        images.add(R.drawable.ic_shortcut_downloadmap_pressed);
        images.add(R.drawable.ic_shortcut_createlayer_pressed);
        ArrayList<String> names = new ArrayList<>();
        names.add("在线影像管理");
        names.add("清除影像缓存");
        names.add("下载影像");
        names.add("创建图层");

        new ListAdapterPopup(this, v, images, names, false, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the names list: 0 online imagery, 1 clear cache, 2
                // download, 3 create layer.
                switch (position) {
                    case 0:
                        setActionInfo("在线影像管理");
                        startActivity(new Intent(LayerManagerActivity.this, OfflineMapActivity.class));
                        break;
                    case 1:
                        setActionInfo("清除影像缓存");
                        clearImageCache();
                        break;
                    case 2:
                        setActionInfo("下载影像");
                        downloadImagery();
                        break;
                    case 3:
                        setActionInfo("创建图层");
                        openCreateLayer();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private void initView() {
        // The tab is checked before the listener is attached, and switchTab is called directly, so
        // the first fragment is loaded exactly once. lastCheckedId is also set so a later event
        // for the same tab is ignored.
        selectedTab = this.getSelectedTab(1);
        int checkedId = selectedTab == 1 ? R.id.tv_vector_data : R.id.tv_tile_Imager;
        tabGroup = findViewById(R.id.layermanage_tab);
        tabGroup.check(checkedId);
        this.switchTab(checkedId);
        tabGroup.setOnCheckedChangeListener(tabCheckListener);

        this.addMenuButton(R.drawable.icon_more_bg, new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                showMorePopup(v);
            }
        });
    }

    @Override
    public boolean beforeActivityFinish() {
        // Saves the main map into the default document before the activity finishes; keycodeBack
        // does the same for the back key.
        MapDocumentManager.getInstance(LayerManagerActivity.this).saveMapToDefaultPathAsync(MapzoneApplication.getInstance().getMainMapControl());
        return super.beforeActivityFinish();
    }

    @Override
    protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
        super.onActivityResult_try(requestCode, resultCode, data);
        // The vector list is rebuilt only when the vector tab is the one shown and the returned
        // data carries isedited=true; resultCode is not read.
        if (requestCode == 3) {
            if (currentFragment instanceof LayerManagerFragment) {
                if (data != null) {
                    boolean isedited = data.getBooleanExtra("isedited", false);
                    if (isedited) {
                        vectorFragment.setupAdapter();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_layermanager_new);

        setTitle("图层管理");
        setActionInfo("图层管理");
        Logger.log("LayerManagerActivity，图层管理");
        setFragmentId(R.id.fragment_realtab_content);
        initView();
    }

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();
        // The map is refreshed only when some code set mapDirty during this screen's life.
        if (mapDirty) {
            MapzoneApplication.getInstance().getGeoMap().requestRedraw();
        }
    }

    /**
     * 清除影像缓存
     */
    private void clearImageCache() {
        // Asks for confirmation first; the cache is deleted only when a button other than
        // dialog_cancel is pressed.
        Dialogs.getInstance();
        Dialogs.showChoiceMessage(LayerManagerActivity.this, AppConstants.appName, "确定清除浏览影像时产生的缓存？", false,
                new Dialogs.SafeClickListener() {

                    @Override
                    @SuppressLint("StaticFieldLeak")
                    public void onClickListener_try(View view, final Dialog dialog1) {
                        // The dialog is dismissed for both buttons before the button id is
                        // checked.
                        dialog1.dismiss();
                        if (view.getId() == R.id.dialog_cancel) {
                            return;
                        }

                        new ProgressTask(LayerManagerActivity.this, "") {

                            // A directory's children are deleted first because File.delete fails
                            // on a non-empty directory. The returned value reflects only the
                            // deletion of `f` itself; failures on children are ignored.
                            private boolean deleteRecursively(File f) {
                                if (f.isDirectory()) {
                                    File[] listFiles = f.listFiles();
                                    for (int i = 0; i < listFiles.length; i++) {
                                        deleteRecursively(listFiles[i]);
                                    }
                                }
                                return f.delete();
                            }

                            @Override
                            protected Object doInBackground() throws Exception {
                                // The cache directory itself is removed along with its contents,
                                // so the result is true only if that top-level delete succeeds.
                                boolean isfinish = deleteRecursively(TileCache.getCacheDir(LayerManagerActivity.this.getBaseContext()));
                                return isfinish;
                            }

                            @Override
                            protected void onStart() throws Exception {
                                super.onStart();
                            }

                            @Override
                            protected boolean onResult(Context context, Object result) throws Exception {
                                // The completion toast is shown whatever the deletion result was.
                                Toast.makeText(LayerManagerActivity.this.getBaseContext(), "影像缓存清除完成", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }.execute();

                    }
                });
    }

    public int getSelectedTab(int defaultValue) {
        // Reads the tab choice from the launching intent's "key_data" extra, falling back to the
        // given default when the extra is absent.
        return this.getIntent().getIntExtra("key_data", defaultValue);
    }

    public void setMapDirty(boolean mapDirty) {
        this.mapDirty = mapDirty;
    }

    @Override
    protected boolean keycodeBack() {
        // Back triggers the same asynchronous save as beforeActivityFinish.
        MapDocumentManager.getInstance(LayerManagerActivity.this).saveMapToDefaultPathAsync(MapzoneApplication.getInstance().getMainMapControl());
        return false;
    }

}
