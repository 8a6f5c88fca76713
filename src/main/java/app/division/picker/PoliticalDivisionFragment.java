/*
 * Lets the user browse a tree of administrative divisions and pick one, then fetches that
 * division's boundary, projects it onto the main map's sketch layer and shows a
 * PoliticalFlagFragment label. The app mode read in onCreate_try decides both how the list is
 * filled and what a row click does. Mode 1 loads the shape in a ProgressTask, mode 2 asks
 * RegionService through a callback, and any other value hands the node to the DivisionPresenter,
 * which reports back through the DivisionView methods. The RegionService singleton keeps the
 * expanded item list and scroll position across instances. The static
 * DownloadOfflineView.pendingReturn flag is set after a successful locate and cleared when the
 * label fragment stops, and it decides whether the label is shown.
 */
package app.division.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.wiget.offline.ui.administrativedivision.PoliticalDivisionActivity;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import app.dialog.Dialogs;
import app.filter.ZoneRemoteService;
import app.geometry.Geometry2;
import app.layer.Layer;
import app.offline.DownloadOfflineView;
import app.offline.SketchLayer;
import app.presenter.DivisionPresenter;
import app.presenter.DivisionPresenterImpl;
import task.ProgressTask;
import task.TaskCallback;
import app.view.DivisionView;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;
import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 行政区划选择主界面
 */
public class PoliticalDivisionFragment extends BaseFragment2 implements DivisionView {

    /**
     * Holds the division tree; its top-level list is also what gets saved into RegionService on
     * stop and in the landscape branch of openMap.
     */
    private RegionPicker adapter;
    private ListView listView;
    /**
     * App mode copied from AppConfig in onCreate_try; it selects both the loading path in
     * loadDivisions and the click action in clickListener.
     */
    private int mode;
    /**
     * 来源：0：重新加载区划根节点
     * 1：从离线下载界面进入，恢复之前的区划节点
     */
    private int sourceType;
    /**
     * Label fragment most recently shown by openMap, kept so onStop_try can remove it in
     * landscape, where it sits in the activity's bottom tool area.
     */
    private PoliticalFlagFragment flagFragment;
    /**
     * Orientation captured in onCreateView_try; openMap uses it to choose the label's container
     * and onStop_try to decide whether to remove the label.
     */
    private int orientation;

    private Configuration configuration;
    /**
     * Created only when mode is neither 1 nor 2; in those two modes it stays null.
     */
    private DivisionPresenter presenter;
    private ProgressBar progressBar;
    /**
     * Notified at the end of a successful applyLocation, only when non-null.
     */
    private OnDivisionPickedListener pickedListener;

    private SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) throws Exception {
            // Each row carries its DivisionNode as the view tag, so the click reads the node
            // straight from the tag rather than from a list position.
            DivisionNode node = (DivisionNode) view.getTag();
            switch (mode) {
                case 1:
                    loadGraphic(view.getContext(), node);
                    break;
                case 2:
                    downloadGraphic(view.getContext(), node);
                    break;
                default:
                    saveNode(node);
                    break;
            }
        }

    };

    /**
     * 标记选中的区划并通知 presenter
     * @param node 当前所定位的区划区域
     */
    private void saveNode(DivisionNode node) {
        // The selection is stored before the presenter is called so that onShapeLoaded, which reads
        // adapter.getSelected(), finds this node when the presenter returns a shape.
        adapter.setSelected(node);
        presenter.onNodeSelected(this, node);
    }

    /**
     * 通过区域服务获取区划图形并在地图中显示
     * @param node 当前所定位的区划区域
     */
    private void downloadGraphic(Context context, DivisionNode node) {
        // On success the shape is placed on the map through openMap; on failure only the service's
        // error text is shown.
        ZoneRemoteService.ShapeCallback callback = new ZoneRemoteService.ShapeCallback() {

            @Override
            public void onShape(Geometry2 geometry) {
                openMap((BaseMainActivity) context, geometry, node);
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                showMessage(errorInfo);
            }

        };
        RegionService.getInstance().loadRegionMap(context, node, callback);
    }

    /**
     * 从服务器下载区划边界
     * @param node 当前所定位的区划区域
     */
    private void loadGraphic(final Context context, final DivisionNode node) {
        // The ProgressTask shows the given text while doingOperate runs the shape lookup, then
        // hands the Result2 that doingOperate returned to resultOperate.
        new ProgressTask(context, "获取政区图形中……", new TaskCallback() {

            @Override
            public Object doingOperate() {
                return RegionService.getInstance().loadShape(node);
            }

            @Override
            public boolean resultOperate(Context context, Object data) {
                Result2 result = (Result2)data;
                // A code of -1 is Result2's failure value: it is the default and is forced by
                // setMessage, so an empty message means no shape came back and a fixed text is
                // shown instead.
                if (result.getCode() == -1) {
                    if (TextUtils.isEmpty(result.getMessage())) {
                        PoliticalDivisionFragment.this.showMessage("获取的图形信息为空！");
                    } else {
                        PoliticalDivisionFragment.this.showMessage(result.getMessage());
                    }
                    return false;
                }
                // The code is not -1 here, so the payload is taken as the boundary geometry.
                Geometry2 geometry = (Geometry2) result.getData();
                openMap((BaseMainActivity) context, geometry, node);
                return false;
            }

            @Override
            public void resultCancel(Context context) {

            }
        }).execute();
    }

    private void initView(View view) {
        progressBar = view.findViewById(R.id.progress_bar);
        listView = view.findViewById(R.id.lv_political_division_list);
        //创建行政区划数据的适配器
        adapter = new RegionPicker(getActivity(), presenter, this);
        adapter.setNodeClickListener(clickListener);
        //将适配器放入listview中显示
        listView.setAdapter(adapter);
        // When the picker is reopened from the label, the list scrolls back to the first visible
        // position saved by onStop_try.
        if (sourceType == 1) {
            int level = RegionService.getInstance().getLevel();
            listView.setSelection(level);
        }
    }

    /**
     * 界面对数据进行打开，进入地图显示界面
     * @param activity 地图界面
     * @param geometry 打开回显图形
     * @param node 当前所定位的区划区域
     */
    private void openMap(BaseMainActivity activity, Geometry2 geometry, DivisionNode node) {
        // applyLocation runs first because on success it sets pendingReturn, which the check below
        // reads; if it returned early, the flag keeps whatever value it already had.
        applyLocation(geometry, node);
        if (DownloadOfflineView.pendingReturn) {
            // Portrait puts the label into the offline-download popup container and makes that
            // container visible.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                flagFragment = new PoliticalFlagFragment();
                flagFragment.setNode(node);
                activity.findViewById(R.id.ll_show_popup_window_download_offline).setVisibility(View.VISIBLE);
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_popup_window_download_offline, flagFragment).commitAllowingStateLoss();
            } else {
                // In landscape the current tree is saved to RegionService before the bottom tool
                // area is replaced, so a later picker instance can restore it.
                RegionService.getInstance().setNodes(adapter.getItems());
                flagFragment = new PoliticalFlagFragment();
                flagFragment.setNode(node);
                activity.findViewById(R.id.fl_bottom_bar_main_activity).setVisibility(View.VISIBLE);
                int fragmentId = R.id.main_bottom_uni_tool_fragment;
                activity.findViewById(fragmentId).setVisibility(View.VISIBLE);
                activity.getSupportFragmentManager().beginTransaction().replace(fragmentId, flagFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 地图界面对数据进行定位，放大显示该地点
     * @param geometry 打开回显图形
     */
    private void applyLocation(Geometry2 geometry, DivisionNode node) {
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        List<Layer> layers = mapControl.getGeoMap().getMainLayers();
        // Locating needs at least one layer, and the topmost must be a SketchLayer; a non-sketch
        // top layer returns silently, while an empty or missing list shows a toast.
        if (layers != null && layers.size() > 0) {
            Layer top = layers.get(layers.size() - 1);
            if (!(top instanceof SketchLayer)) {
                return;
            }
            DownloadOfflineView.customTaskName = node.getName();
            //将图形转换到地图的投影
            Projection mapProjection = mapControl.getGeoMap().getProjection();
            // The transform changes the geometry object itself, so the same instance is then
            // selected and zoomed to in map coordinates.
            Projection.getTransform(geometry.getSpatialReference(), mapProjection).transform(geometry);
            SketchLayer sketchLayer = (SketchLayer) top;
            sketchLayer.setSelected(geometry);
            mapControl.getGeoMap().zoomToGeometry(geometry);
            mapControl.getGeoMap().requestRedraw();
            // When hosted in the standalone picker activity, that activity is closed so the map
            // becomes visible.
            if (getActivity() instanceof PoliticalDivisionActivity) {
                getActivity().finish();
            }
            // Marks that a division was located; openMap reads this right after, and
            // PoliticalFlagFragment clears it when it stops.
            DownloadOfflineView.pendingReturn = true;
            if (pickedListener != null) {
                pickedListener.onPicked();
            }
        } else {
            Toast.makeText(getContext(), "定位图形失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取行政区划数据，使用树状结构填充自定义的适配器，显示数据
     */
    private void loadDivisions() {
        // Any non-zero source restores the tree saved in RegionService; if nothing was saved, the
        // list stays empty and no request is made.
        if (sourceType != 0) {
            //加载之前的区划节点展开数据
            ArrayList<DivisionItem> items = RegionService.getInstance().getNodes();
            if (items != null && items.size() > 0) {
                updateAdapter(items);
            }
            return;
        }
        // In presenter modes the presenter loads the list and returns it through onChildrenLoaded.
        if (mode > 2) {
            presenter.loadDivisions(this);
            return;
        }
        RegionService.RegionCallback callback = new RegionService.RegionCallback() {

            @Override
            public void onRegionSelected(DivisionNode targetGroup) {
                // The root node becomes the single top-level item, and its children appear in the
                // list only once it is expanded.
                if (targetGroup != null) {
                    ArrayList<DivisionItem> sourceGroups = new ArrayList<>();
                    sourceGroups.add(targetGroup);
                    adapter.setItems(sourceGroups);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), "获取政区首节点失败.", Toast.LENGTH_LONG).show();
                }
            }
        };
        if (sourceType == 0) {
            RegionService.getInstance().loadRoot(getActivity(), callback);
        } else {
            // 从离线界面点击政区图按钮进来
            ArrayList<DivisionItem> items = RegionService.getInstance().getNodes();
            if (items == null || items.isEmpty()) {
                RegionService.getInstance().loadRoot(getActivity(), callback);
            } else {
                updateAdapter(items);
            }
        }

    }

    /**
     * The list is copied while the items themselves stay shared, so replacing the adapter's list
     * later leaves the caller's list untouched.
     */
    private void updateAdapter(List<DivisionItem> items) {
        ArrayList<DivisionItem> sourceGroups = new ArrayList<>();
        sourceGroups.addAll(items);
        adapter.setItems(sourceGroups);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_political_division_layout, null);
        // Orientation is read here, before initView and loadDivisions, so that later calls to
        // openMap and onStop_try see it.
        configuration = getActivity().getResources().getConfiguration();
        orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fragmentView.setBackgroundColor(getActivity().getResources().getColor(R.color.grey_mini));
        }
        // initView must run before loadDivisions, since the loading callbacks and updateAdapter
        // write into the adapter that initView creates.
        initView(fragmentView);
        loadDivisions();
        return fragmentView;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        // 建立 MVP 对应关系
        super.onCreate_try(savedInstanceState);
        // This runs before onCreateView_try, so mode and presenter are ready when the view is
        // built.
        mode = AppConfig.getInstance().getMode();
        if (mode != 1 && mode != 2) {
            presenter = new DivisionPresenterImpl();
        }
    }

    @Override
    public void onStop_try() throws Exception {
        super.onStop_try();
        // The tree and scroll position are saved on every stop so that a later instance with
        // source type 1 can restore them.
        RegionService.getInstance().setNodes(adapter.getItems());
        RegionService.getInstance().setLevel(listView.getFirstVisiblePosition());
        // Only the landscape label, placed in the activity's bottom tool area, is removed; the
        // portrait label stays in the popup container.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && flagFragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(flagFragment).commitAllowingStateLoss();
            flagFragment = null;
        }
    }

    @Override
    public void showMessage(String message) {
        Dialogs.showAppMessage(getContext(), message);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Must be called before the fragment's view is created, since initView and loadDivisions read
     * it there.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * 区划定位完成后的回调
     */
    public interface OnDivisionPickedListener {

        void onPicked();

    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void runOnUi(Runnable action) {
        // Runs the action on the application's currently shown activity rather than on this
        // fragment's own activity.
        MapzoneApplication.getInstance().getShowActivity().runOnUiThread(action);
    }

    @Override
    public void onShapeLoaded(Geometry2 geometry) {
        // Used by the presenter path; the node comes from the adapter selection set in saveNode.
        openMap((BaseMainActivity) getActivity(), geometry, adapter.getSelected());
    }

    @Override
    public void onChildrenLoaded(List<DivisionItem> items) {
        updateAdapter(items);
    }
}
