/*
 * Runs the main map page as one shared object that switches between integer-coded states. A
 * request to setState or changeState is checked by checkOperation, the resources of the old state
 * are released by releaseStateResources, and the tool, popup or panel for the new state is opened.
 * The new state is then stored and listeners registered by class name are told about the change.
 * init must run before any other instance method, because it supplies the activity, context, map
 * control, listener map, cached-feature list and undo stacks. The back key goes through
 * onBackPressed, merge results arrive as TileHolder events, and a pair of layer-name stacks
 * follows the map control's undo/redo manager so that steps on locked layers are refused.
 */
package app.mainpage;

import app.offline.DownloadOfflineView;

import app.util.AppSettings;

import app.util.Logger;

import app.dialog.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.MainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.BufferPopup;
import cn.dradavo.mapzone.view.CopyLayerPopup;
import cn.dradavo.mapzone.view.CreateLayerPopup;
import cn.dradavo.mapzone.view.DeleteLayerPopup;
import cn.dradavo.mapzone.view.LoadingView;
import cn.dradavo.mapzone.view.MergePopup;
import cn.dradavo.mapzone.view.NavigationPopup;
import cn.dradavo.mapzone.view.SegmentLayerPopup;

import app.offline2.TaskInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import app.offline3.OfflineTileTask;

import offline.OfflineTaskStore;

import data.DataManager;
import data.TableConfig;
import data.TableQuery;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sketch.SketchTool;

import app.geomap.render.GeoMapView;
import app.geomap.render.RenderListener;

import app.fragment.BufferFragment;
import app.fragment.CoordinateInputFragment;
import app.fragment.MelneNiaFragment;
import app.fragment.RollingShutterFragment;

import mapzone.parameter.calculation.DatumParameterPanel;

import app.geometry.PointGeometry;

import app.layer.FeatureLayer;
import app.layer.Layer;

import app.overlay2.BufferOverlayLayer;

import app.tile.model.TileHolder;

import map.tools.SelectTool;

import app.selection.LayerItem;

import edit.EditCommand;
import app.listener.TrackStateListener;

import tool.MapTool;

import constants.AppConstants;

import com.calvira.dradavo.error.SafeRunnable;

/**
 * Implements RenderListener with empty callbacks; handleMergeResult also calls onFinish directly
 * after a successful merge.
 */
public class MainPageState implements RenderListener {


    /**
     * getInstance creates this lazily, and init overwrites it with the object init runs on, so the
     * shared instance is whichever object init was last called on.
     */
    private static MainPageState instance;
    private BaseMainActivity activity;
    private MapControl mapControl;

    /**
     * Returns the shared object; activity, context, mapControl, the listener map and the stacks
     * stay null until init has run with an activity.
     */
    public static MainPageState getInstance(){
        if(instance == null)
            instance = new MainPageState();
        return instance;
    }

    private MainPageState(){ }

    // 状态
    private int state = -1;

    // Fields
    private List<EditCommand> selectedFeatures = new ArrayList<EditCommand>();
    /**
     * Created in init, so addCachedFeature or getCachedFeatures before init works on null.
     */
    private ArrayList<TrackStateListener> cachedFeatures;
    private MergePopup mergeTool;
    private NavigationPopup sketchPopup;
    private MapTool snapper;

    private Context context;

    // 状态监听器，按类名保存
    private Map<String, StateListener> listenersByClass;

    /**
     * Called after setState stores a new state, and also by clearSelection with 11 as the new
     * value even though the stored state does not change.
     */
    public interface StateListener {
        void onStateChanged(int oldState, int newState);
    }
    /**
     * Must be called before anything else. Each call replaces listenersByClass and cachedFeatures,
     * so previously registered listeners and cached features are dropped, and it registers this
     * object with the event bus so onEventMainThread receives TileHolder events.
     */
    public void init(BaseMainActivity activity) {

        instance = this;
        this.activity = activity;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = activity;
        mapControl = MapzoneApplication.getInstance().getMainMapControl();
        listenersByClass = new HashMap<>();
        cachedFeatures = new ArrayList<TrackStateListener>();

        // 初始化
        initUndoStacks();
    }
    // 撤销和重做所涉及的图层名
    private Stack<String> redoStack, undoStack;
    /**
     * The layer being edited. checkEditPrecondition and updateSketchState set it, and
     * isEditingLayer, pushUndoLayer and getMergeBoundaryName read it.
     */
    private String layerName;

    /**
     * True only when the state is 2, 31 or 32 and the name equals layerName, and only then is a
     * warning dialog shown. For example, state 31 with layerName "A" and argument "A" returns
     * true, while state 33 with the same names returns false.
     */
    public boolean isEditingLayer(String layerName, Context context) {

        boolean isEditing = false;

        if (state == 2 || state == 32 || state == 31) {
            if (layerName.equals(this.layerName)) {
                isEditing = true;
            }
        }
        if (isEditing) {
            Dialogs.getInstance().showTitledText(context, AppConstants.appName, "“" + layerName + "”图层正在编辑中，请关闭编辑状态，再进行设置");
        }
        return isEditing;
    }

    // Properties
    public BaseMainActivity getActivity() {
        return activity;
    }
    // 状态

    public int getState() {
        return state;
    }

    /**
     * True in the sketch states 2, 31 and 32, the same ones isEditingLayer checks.
     */
    public boolean isSketching() {
        return state == 2 || state == 32 || state == 31;
    }
    public String getLayerName() {
        return layerName;
    }
    public List<EditCommand> getSelectedFeatures() {
        return selectedFeatures;
    }

    public ArrayList<TrackStateListener> getCachedFeatures() {
        return cachedFeatures;
    }

    public void addCachedFeature(TrackStateListener cachedFeature) {
        cachedFeatures.add(cachedFeature);
    }

    public void setSnapper(MapTool snapper) {
        this.snapper = snapper;
    }


    /* ------------------------------状态相关--------------------------------- */
    private SelectTool geoTool;
    private SketchTool sketchTool;

    // 获取选择工具
    public SelectTool getRecordTool() {
        if (geoTool == null) {
            geoTool = new SelectTool(activity, mapControl);
        }
        return geoTool;
    }
    // 获取采编工具
    public SketchTool getSketchTool() {
        // Created once. Its distance and time sampling values are read from AppSettings at
        // creation, defaulting to 3.0 and 0.1, so later settings changes do not reach the existing
        // tool.
        if (sketchTool == null) {
            sketchTool = new SketchTool("SketchTool", "图形采集");
            // 设置属性
            AppSettings appsettings = AppSettings.getInstanceWithContext(context);
            sketchTool.setDistanceSpace(appsettings.getFloat2("distancespace", 3.0f));
            sketchTool.setTimeSpace(appsettings.getFloat2("timespace", 0.1f));
        }

        return sketchTool;
    }
    // 点坐标相关
    private CoordinateInputFragment sketchInputFragment;
    /**
     * commitAllowingStateLoss lets the removal go through even after the activity has saved its
     * state. The reference is kept, so a later call targets the same fragment again.
     */
    public void removeSketchInputFragment() {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (sketchInputFragment != null) {
            ft.remove(sketchInputFragment).commitAllowingStateLoss();
        }
    }
    /**
     * Keeps a single NavigationPopup and retargets it instead of creating a second one; a null
     * target is ignored.
     */
    public void showSketchInfo(PointGeometry targetPoint) {
        if (targetPoint == null) {
            return;
        }
        if (sketchPopup == null) {
            sketchPopup = new NavigationPopup(context, targetPoint);
        } else {
            sketchPopup.updateTarget(targetPoint);
        }
        sketchPopup.showPopup();
    }
    /**
     * Resize mode keeps the input panel above the soft keyboard. replace swaps out whatever
     * occupies the navigation input container, the same container showNavigationInput uses.
     */
    public void showSketchInput() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Fragment fragment = new CoordinateInputFragment();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        sketchInputFragment = (CoordinateInputFragment) fragment;
        ft.replace(R.id.main_bottom_navigation_input, fragment).commit();
    }
    // 停止采编点
    public void dismissSketchWithMessage(String message) {
        Logger.log("message = " + message);
        if (sketchPopup != null) {
            MainPageState.getInstance().changeState(0);
            LoadingView.getInstance().setVisible(false);
            sketchPopup.stopNavigation();
            sketchPopup = null;
            Dialogs.getInstance().showLongToast(context, message);
        }
    }

    private List<FeatureFilter> featureFilters = new ArrayList<MainPageState.FeatureFilter>();
    // 只由第一个过滤器决定结果
    public boolean dispatchToFilters(Object target) {
        for (FeatureFilter filter : featureFilters) {
            return filter.accept(target);
        }
        // 没有过滤器
        return true;
    }
    // 返回键处理，返回true表示已处理
    public boolean onBackPressed() {
        switch (state) {	// 回退
        case 4: // 导航
            confirmStopNavigation();
            return true;
        case 5:
            resetState();	// 重置状态
            return true;
        case 6:
            changeState(0);
            return true;
        case 7: // 影像下载
            // releaseDownloadTask always returns true, so the key counts as consumed whether or
            // not the download view agreed to close.
            return releaseDownloadTask();
        case 8:	// 输入点
            changeState(0);
            break;
        case 9: // 地图配准
            // Only the panel is exited here and the state stays 9. A later
            // releaseStateResources(9) then finds registrationTask null and skips it.
            if (registrationTask != null) {
                registrationTask.exitCalculation(true);
                registrationTask = null;
            }
            return true;
        case 12:

            if (clearMapTask != null) {
                // The state stays 12; the task view's own back handling decides what closes.
                clearMapTask.handleBack();
            }
            return true;
        case 18:
            changeState(0); // 重置状态
            // The zoom controls are static fields of MainActivity, made visible again when leaving
            // state 18.
            MainActivity.zoomOutView.setVisibility(View.VISIBLE);
            MainActivity.zoomInView.setVisibility(View.VISIBLE);
            return true;
        case 34: // 删除
            break;
        case 33: // 合并
            if (mergeTool != null) {
                mergeTool.close();
                mergeTool = null;
            }
            return true;
        case 35: // 分割
            if (splitTool != null) {
                splitTool.dismissPopup();
            }
            break;
        case 36:	// 复制
            if (copyTool != null) {
                copyTool.dismissPopup();
            }
            break;
        case 37: // 生成面
            if (createTool != null) {
                createTool.closePopup();
            }
            break;
        case 38: // 生成缓冲区
            if (bufferTool != null) {
                bufferTool.closePopup();
            }
            break;
        default:
            break;
        }
        return false;
    }
    /**
     * Keeps one BufferFragment per mode. The same mode reuses it, returning early if it is already
     * resumed and otherwise putting its overlay back on the map when none is there; a different
     * mode builds a new fragment. For example, mode 1 twice while resumed does nothing, and mode 1
     * then 2 creates a fresh fragment. The sketch tool's point mode then follows the requested
     * mode.
     */
    public void showBottomToolFragment(int mode) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (bufferFragment == null) {
            bufferFragment = new BufferFragment();
            bufferFragment.setMode(mode);
        } else if (bufferFragment.getMode() == mode) {
            if (bufferFragment.isResumed()) {
                return;
            }
            List<Layer> layers = mapControl.getGeoMap().getOverlayLayers();
            BufferOverlayLayer bufferTool = null;
            // Keeps the last BufferOverlayLayer found; only whether any exists is used.
            for (Layer layer : layers) {
                if (layer instanceof BufferOverlayLayer) {
                    bufferTool = (BufferOverlayLayer) layer;
                }
            }
            // 地图上没有缓冲区图层时重新添加
            if (bufferTool == null) {
                mapControl.getGeoMap().addLayerOnce(bufferFragment.getBufferTool());
            }
        } else if (bufferFragment.getMode() != mode) {
            bufferFragment = new BufferFragment();
            bufferFragment.setMode(mode);
        }
        transaction.replace(R.id.main_bottom_uni_bufferarea_tool_fragment, bufferFragment).commit();
        getSketchTool().setPointMode(mode);
        getSketchTool().updateFinishState();
    }
    // 导航相关
    private void showNavigationInput() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        navigationInputFragment = new MelneNiaFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_bottom_navigation_input,
                navigationInputFragment).commit();
    }
    // 停止导航
    private void confirmStopNavigation() {
        // Expects sketchPopup to be set while state 4 is active.
        sketchPopup.confirmStopNavigation();
    }

    private BufferFragment bufferFragment;
    /**
     * Acts only on a resumed fragment. It resets the point mode to -1 and gives the fragment's
     * buffer tool to the map as tile provider, and the fragment is kept so showBottomToolFragment
     * can reuse it for the same mode.
     */
    public void hideBufferFragment() {
        if (bufferFragment != null && bufferFragment.isResumed()) {
            activity.getSupportFragmentManager().beginTransaction().remove(bufferFragment).commit();
            getSketchTool().setPointMode(-1);
            mapControl.setTileProvider(bufferFragment.getBufferTool());
        }
    }
    /**
     * Closes the panel only while the navigation input fragment is visible; closeRollingShutter
     * also calls this.
     */
    public void refreshInputFragment() {
        if (navigationInputFragment != null && navigationInputFragment.isVisible()) {
            navigationInputFragment.closePanel();
        }
    }
    // 直接退到无状态模式
    public void exitCurrentState() {
        changeState(0);//复位到默认状态

        BaseMainActivity activity = getActivity();

        // 关闭卷帘
        closeRollingShutter(activity);

        // 关闭拍照墙
        closePhotoWall(activity);

        // 关闭采编点popup
        dismissPopup();
    }
    private void dismissPopup() {
        if (sketchPopup != null && sketchPopup.isShowing()) {
            sketchPopup.closePopup();
        }
    }
    /**
     * Clears the persisted open flag along with closing the dialog, and drops the activity's
     * reference so a later check finds no photo wall.
     */
    private void closePhotoWall(BaseMainActivity activity) {
        if (activity.photoWallDialog != null && activity.photoWallDialog.isShowingDialog()) {
            activity.photoWallDialog.dismiss();
            AppSettings.getInstance().setBoolean("PHOTOWALLISOPEN", false);
            activity.photoWallDialog = null;
        }
    }
    /**
     * resetMap runs only when the fragment in that container is a visible RollingShutterFragment,
     * while refreshInputFragment runs in every case.
     */
    private void closeRollingShutter(BaseMainActivity activity) {
        //把卷帘关了
        Fragment rs = activity.getSupportFragmentManager().findFragmentById(R.id.main_rollingshutter_fragment);
        if (rs != null) {
            if (rs instanceof RollingShutterFragment && rs.isVisible()) {
                RollingShutterFragment rollingShutterFragment = (RollingShutterFragment)rs;
                rollingShutterFragment.resetMap();
            }
        }
        refreshInputFragment();
    }

    /**
     * Calls refresh on the open download view, if there is one; otherwise does nothing.
     */
    public void pauseImageDownload() {
        //影像下载界面恢复
        if (downloadTask != null) {
            downloadTask.refresh();
        }
    }
    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }
    // 切换状态，不带附加参数
    public boolean changeState(int newState) {
        return setState(newState, null);
    }

    /**
     * Creates each stack only when it is absent, so repeated calls keep the layer names already
     * recorded.
     */
    private void initUndoStacks(){
        if(redoStack == null)
            redoStack = new Stack<String>();
        if(undoStack == null)
            undoStack = new Stack<String>();
    }

    // 与撤销重做管理器同步
    private void syncUndoStacks(){
        if (!mapControl.getUndoRedoManager().canUndo() && undoStack != null) {
            undoStack.clear();
        }
        if (!mapControl.getUndoRedoManager().canRedo() && redoStack != null) {
            redoStack.clear();
        }
    }

    /**
     * Reports through a dialog when there is nothing to undo. confirmUndo checks this before
     * asking, and undo checks it again after confirmation.
     */
    private boolean canUndo(){
        if (!mapControl.getUndoRedoManager().canUndo()) {
            showMessage("没有要撤销的数据");
            return false;
        }
        return true;
    }
    private boolean canRedo() {
        if(!mapControl.getUndoRedoManager().canRedo()){
            showMessage("没有要重做的数据");
            return false;
        }

        return true;
    }

    // 检查撤销的图层，图层被锁定时不撤销
    private boolean popUndoStack(){
        // 栈顶的图层
        String str = undoStack.peek();
        if(TextUtils.isEmpty(str)) return false;
        if(!isLayerLocked(str, true)){
            redoStack.push(undoStack.pop());
            return true;
        }else{
            return false;
        }
    }

    /**
     * Mirror of popUndoStack: an unlocked top name moves back to undoStack, while a locked or
     * empty name blocks the redo.
     */
    private boolean popRedoStack(){
        String str = redoStack.peek();
        if(TextUtils.isEmpty(str)) return false;
        if(!isLayerLocked(str, true)){
            undoStack.push(redoStack.pop());
            return true;
        }else{
            return false;
        }
    }
    // Stack Actions
    public void pushUndoLayer() {
        undoStack.push(layerName);
    }
    // 图层锁定状态
    private boolean isLayerLocked(String layerName, boolean lock) {
        TableConfig tableConfig = null;
        TableQuery tableQuery = DataManager.getInstance().getTableByName(layerName);
        if(tableQuery != null){
            tableConfig = tableQuery.getLayerDef();
        }
        if(tableConfig != null && !TextUtils.isEmpty(tableConfig.getLockStatus())&& !tableConfig.getLockStatus().equals("0")){
            if(lock){
                String mLayerName = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName).getName();
                Dialogs.getInstance().showTitledText(activity, AppConstants.appName, "“"+ mLayerName +"”图层被锁定，无法编辑");
            }
            return true;
        }else{
            return false;
        }
    }
    // 重做
    private void redo() {
        if (mapControl.getUndoRedoManager().canRedo() && popRedoStack()) {
            mapControl.getUndoRedoManager().redo();
        }

    }
    // 撤销
    private void undo() {
        if (canUndo()) {
            if (popUndoStack()) {
                mapControl.getUndoRedoManager().undo();
            }
        }
    }
    public void registerStateListener(StateListener stateListener) {
        String className = stateListener.getClass().getName();
        if (!listenersByClass.containsKey(className)) {
            listenersByClass.put(className, stateListener);
        }
    }
    // 通知状态变换
    public void notifyStateChanged(int preState, int newState) {
        for (Iterator<String> iterator = listenersByClass.keySet().iterator(); iterator.hasNext();) {
            String className = iterator.next();
            StateListener stateListener = listenersByClass.get(className);
            stateListener.onStateChanged(preState, newState);
        }
    }

    /**
     * Keeps the view when its handleBack returns false, so a later back press or state change can
     * still close it.
     */
    private boolean releaseDownloadTask() {
        if (downloadTask != null && downloadTask.handleBack()) {
            downloadTask = null;
        }
        return true;
    }
    /* ------------------------------------------------------------------------
     * START: 清理影像
     * ------------------------------------------------------------------------
     */
    private void clearOfflineMap(long taskId) {
        OfflineTileTask offlineTileTask = OfflineTaskStore.getInstance().findTask(taskId);
        if (offlineTileTask != null) {
            clearMapTask = new TaskInfoView(context, mapControl, offlineTileTask);
            clearMapTask.showPanel();
            Logger.log("MainPageStateBiz，执行clearOfflineMap ");
        }
    }
    /* ------------------------------------------------------------------------
     * END: 清理影像
     * ------------------------------------------------------------------------
     */

    private LayerItem getFirstSelectedItem() {
        // 选中的第一个item
        return mapControl.getGeoMap().getSelectedItems().get(0);
    }

    // 更新采编之前选择后的状态
    private void updateSketchState(final int newState) {
        new SafeRunnable(activity) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("更新采编状态");
                if (newState == 31) {			// 图形修边
                    mapControl.setCurrentTool(getSketchTool());

                    LayerItem item = getFirstSelectedItem();

                    getSketchTool().startTrimSketch(item);
                    layerName = item.getLayer().getName();

                } else if (newState == 32) {	// 图形分割
                    mapControl.setCurrentTool(getSketchTool());

                    LayerItem item = getFirstSelectedItem();
                    getSketchTool().startSplitSketch(item.getDataRow());
                    layerName = item.getLayer().getName();
                }

                syncUndoStacks();
            }
        };
    }

    private void showToast(Activity activity, String message) {
        Dialogs.getInstance().showTitledText(activity, AppConstants.appName, message);
    }

    private ArrayList<LayerItem> getSelectedItems() {
        return (ArrayList<LayerItem>) mapControl.getGeoMap().getSelectedItems();
    }
    /**
     * False until the sketch tool has been created.
     */
    public boolean hasPoints() {
        return sketchTool != null && sketchTool.hasPoints();
    }
    /**
     * Only holders with resultCode 3 are passed on to handleMergeResult; other codes are ignored
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TileHolder holder) {
        if (holder.level == 3) {
            new SafeRunnable(activity) {
                @Override
                public void run_try(Context context) throws Exception {
                    setActionInfo("采编完成");
                    MainPageState.this.handleMergeResult(holder);
                }
            };
        }
    }
    // 提示合并结果
    private void handleMergeResult(final TileHolder holder) {
        switch (holder.getTile()) {
            case EditSuccessfull:
                pushUndoLayer();
                onFinish();
                break;
            case EditDataInvalid:
                Dialogs.getInstance().showAppMessage(context, "合并失败！\n失败原因:所选要素不相连");
                mapControl.getGeoMap().requestRedraw();
                break;
            case EditBeyondBoundary:
                String message = getMergeBoundaryName();
                if(TextUtils.isEmpty(message)){
                    Dialogs.getInstance().showAppMessage(context, "合并失败！\n失败原因:合并后图形超出边界");
                }else{
                    Dialogs.getInstance().showAppMessage(context, "合并失败！\n失败原因:合并后图形超出了["+ message +"]的边界");
                }
                mapControl.getGeoMap().requestRedraw();
                break;
            case EditTOPOLOGYTOOTLError:
                Dialogs.getInstance().showAppMessage(context, "合并失败！\n失败原因:跨图层拓扑后，没有需要合并的图形");
                mapControl.getGeoMap().requestRedraw();
                break;
            case EditBusinessError:
                mapControl.getGeoMap().requestRedraw();
                break;
            default:
                break;
        }
        if (mergeTool != null) {
            mergeTool.close();
            mergeTool = null;
        }
    }
    // 取当前图层禁止越界的边界图层的显示名
    private String getMergeBoundaryName() {
        String layerName = getLayerName();
        String tableName = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().findFeatureLayer(layerName).getDataTable().getTableName();
        TableConfig config = DataManager.getInstance().getOrFindTable(tableName).getLayerDef();
        String forbidBoundary = config == null?null:config.getForbidBoundary();
        if(!TextUtils.isEmpty(forbidBoundary)){
            return DataManager.getInstance().getOrFindTable(forbidBoundary).getDisplayName();
        }
        return null;
    }

    /* ------------------------------------------------------------------------
     * Start: 复制
     * ------------------------------------------------------------------------
     */
    private CopyLayerPopup copyTool;
    /**
     * Anchored to the window's decor view; the popup is kept in copyTool so the back key and
     * releaseStateResources can dismiss it.
     */
    private void showCopyTool() {
        View anchor = getActivity().getWindow().getDecorView();

        copyTool = new CopyLayerPopup(context, anchor);
        copyTool.show3();
    }
    /* ------------------------------------------------------------------------
     * End: 复制
     * ------------------------------------------------------------------------
     */
    /* ------------------------------------------------------------------------
     * Start: 分割
     * ------------------------------------------------------------------------
     */
    private SegmentLayerPopup splitTool;
    /**
     * Kept in splitTool so states 35 back handling and release can dismiss it.
     */
    private void startSplitTool() {
        View anchor = getActivity().getWindow().getDecorView();

        splitTool = new SegmentLayerPopup(context, anchor);
        splitTool.show6();
    }
    /* ------------------------------------------------------------------------
     * End: 分割
     * ------------------------------------------------------------------------
     */
    /* ------------------------------------------------------------------------
     * Start: 合并
     * ------------------------------------------------------------------------
     */
    private void showMergeTool() {
        View anchor = getActivity().getWindow().getDecorView();

        mergeTool = new MergePopup(context, anchor, getSelectedItems());
        mergeTool.show();
    }
    /* ------------------------------------------------------------------------
     * End: 合并
     * ------------------------------------------------------------------------
     */
    /* ------------------------------------------------------------------------
     * Start: 删除
     * ------------------------------------------------------------------------
     */
    private DeleteLayerPopup deleteTool;
    /**
     * Returns false with a message when nothing is selected, which makes setState(34) return false
     * before the state is stored.
     */
    public boolean startDelete() {
        if (mapControl.getGeoMap().hasPendingSelection()) {
            deleteTool = new DeleteLayerPopup(activity, mapControl.getGeoMap().getSelectedItems());
            deleteTool.show();
        } else {
            Dialogs.getInstance().showAppMessage(activity, "请选择要删除的项");
            return false;
        }
        return true;
    }

    /* ------------------------------------------------------------------------
     * End: 删除
     * ------------------------------------------------------------------------
     */

    /* ------------------------------创建面--------------------------------- */
    private CreateLayerPopup createTool;
    /**
     * Kept in createTool so leaving state 37 or pressing back can close it.
     */
    private void showCreateTool() {
        View anchor = getActivity().getWindow().getDecorView();

        createTool = new CreateLayerPopup(context, anchor);
        createTool.showPopup();
    }

    /* ------------------------------辅助任务--------------------------------- */
    private DownloadOfflineView downloadTask;
    private TaskInfoView clearMapTask;
    private MelneNiaFragment navigationInputFragment;
    private DatumParameterPanel registrationTask;

    // 离开旧状态时释放其资源
    private void releaseStateResources(int oldState) {
        switch (oldState) {
        case 2:
        case 5:
        case 6:
        case 31:
        case 32:
            activity.clearFragmentSwitcher();
            break;
        case 4: // 导航
            if (sketchPopup != null && NavigationPopup.navigating) {
                sketchPopup.closePopup();
            }
            break;
        case 9://地图配准
            if (registrationTask != null) {
                registrationTask.dismissPanel();
                registrationTask = null;
            }
            break;
        case 7: // 影像下载
            if (downloadTask != null) {
                downloadTask.close();
                downloadTask = null;
            }
            break;
        case 12: // 清理影像
            if (clearMapTask != null) {
                clearMapTask.close();
                clearMapTask = null;
            }
            break;
        case 35:
            if (splitTool != null) {
                splitTool.dismissPopup();
            }
            break;
        case 36:
            if (copyTool != null) {
                copyTool.dismissPopup();
            }
            break;
        case 37:
            if (createTool != null) {
                createTool.closePopup();
            }
            break;
        case 38:
            if (bufferTool != null) {
                bufferTool.closePopup();
            }
            break;
        default:
            break;
        }
    }
    // ------------------------------------------------------------------------
    // Start: 生成缓冲区
    // ------------------------------------------------------------------------
    private BufferPopup bufferTool;
    /**
     * The static fragment switcher is cleared first so no other bottom fragment stays open beside
     * the buffer popup.
     */
    private void showBufferTool() {
        View anchor = getActivity().getWindow().getDecorView();
        BaseMainActivity.fragmentSwitcher.close(activity);
        bufferTool = new BufferPopup(context, anchor);
        bufferTool.showPopup();
    }
    // ------------------------------------------------------------------------
    // END: 生成缓冲区
    // ------------------------------------------------------------------------

    // 有选中要素时通知监听器，清除选择并刷新地图
    public void clearSelection() {
        GeoMapView geoMap = mapControl.getGeoMap();
        if (geoMap.hasPendingSelection()) {
            notifyStateChanged(state, 11);
            geoMap.checkSelection(true);
            geoMap.requestRedraw();
        }
    }

    // 更新状态
    public boolean setState(int newState, Object extra) {
        // 不允许
        if (newState == 19 || newState == 20 || newState == 21) {
            return false;
        }

        Logger.log("MainPageStateBiz，执行setState状态 " + newState);

        // Returns before validation and notification, so asking again for the current state never
        // repeats its setup.
        if(state == newState)	// 状态相同
            return true;

        // 分割、修边、合并操作之前先判断
        if (!checkOperation(newState, activity)) {
            return false;
        }
		/* ---------------------------------------------------- */
		// 清理旧状态的资源
        int preState = state;
        releaseStateResources(preState);

        switch (newState) {
        case 0:	// 无状态
            mapControl.setCurrentTool(getRecordTool());

            break;
        case 2:
            updateSketchState(newState);
            // Runs after updateSketchState, which reads nothing from the selection for state 2.
            clearSelection();
            break;
		/* ------------------------------------------------------------------------
		 * Start: 清理影像
		 * ------------------------------------------------------------------------
		 */
        case 12:
            new SafeRunnable(activity) {
                @Override
                public void run_try(Context context) throws Exception {
                    setActionInfo("影像清理");
                    mapControl.getGeoMap().setBusy(true);
                    mapControl.getGeoMap().requestRedraw();
                    // extra must be a Long task id for this state.
                    clearOfflineMap((Long) extra);
                }
            };
            break;
		/* ------------------------------------------------------------------------
		 * END: 清理影像
		 * ------------------------------------------------------------------------
		 */
        case 99: // 打开捕捉
            // Without a snapper the state still becomes 99, but the current tool is not switched.
            if (snapper != null) {
                mapControl.setCurrentTool(snapper);
                clearSelection();
            }
            break;
        case 32:	// 图形分割
        case 31:	// 图形修边
            updateSketchState(newState);
            break;
        case 8:
            new SafeRunnable(context) {

                @Override
                public void run_try(Context context) throws Exception {
                    setActionInfo("");
                    showNavigationInput();
                }
            };
            break;
        case 33: // 合并
            showMergeTool();
            break;
        case 34:	// 删除
                // Returning here skips storing and notifying, although releaseStateResources for
                // the old state has already run.
                if (!startDelete()) {
                    return false;
                }
            break;
		/* ------------------------------------------------------------------------
		 * Start: 影像下载
		 * ------------------------------------------------------------------------
		 */
        case 7:
            new SafeRunnable(activity) {
                @Override
                public void run_try(Context context) throws Exception {
                    setActionInfo("影像下载");
                    mapControl.getGeoMap().setBusy(true);
                    mapControl.getGeoMap().requestRedraw();

                    // extra must be the layer name string to download for.
                    startImageDownload((String)extra);
                }
            };
            break;
		/* ------------------------------------------------------------------------
		 * End: 影像下载
		 * ------------------------------------------------------------------------
		 */
        case 9: // 地图配准
            new SafeRunnable(context) {
                @Override
                public void run_try(Context context) throws Exception {
                setActionInfo("地图配准");
                mapControl.getGeoMap().setBusy(true);
                mapControl.getGeoMap().requestRedraw();
                startMapRegistration();
                }
            };
            break;
        case 36: // 复制
            new SafeRunnable(context) {
                @Override
                public void run_try(Context context) throws Exception {
                setActionInfo("复制到");
                showCopyTool();
                }
            };
            break;
        case 35: // 分割
            new SafeRunnable(context) {
                @Override
                public void run_try(Context context) throws Exception {
                setActionInfo("选择要素分割");
                startSplitTool();
                }
            };
            break;
            /* ------------------------------------------------------------------------
             * 创建面
             * ------------------------------------------------------------------------
             */
        case 37:
            new SafeRunnable(context) {
                @Override
                public void run_try(Context context) throws Exception {
                    setActionInfo("选择创建要素");
                    showCreateTool();
                }
            };
            break;
			/* ------------------------------------------------------------------------
			 * 生成缓冲区
			 * ------------------------------------------------------------------------
			 */
        case 38:
            new SafeRunnable(context) {
                @Override
                public void run_try(Context context) throws Exception {
                    setActionInfo("生成缓冲区");
                    showBufferTool();
                }
            };
            break;
        default:
            break;
        }

        // Stored only after setup, so setup code that reads the state still sees the old value.
        state = newState;

        notifyStateChanged(preState, newState);

        return true;
    }
    private void startMapRegistration() {
        registrationTask = new DatumParameterPanel(activity);
        registrationTask.showPanel();
    }
    private void showMessage(String message) {

        Dialogs.getInstance().showAppMessage(context, message);
    }
    private void startImageDownload(String layerName) {
        downloadTask = new DownloadOfflineView(activity, mapControl, layerName);
        downloadTask.showPanel();
    }

    private void resetState() {
        changeState(0);//复位到默认状态
    }

    /**
     * canUndo runs here before the dialog opens and runs again inside undo after confirmation.
     */
    public void confirmUndo() {
        if (canUndo()) {
            Dialogs.getInstance().showChoiceMessage(activity, AppConstants.appName, "是否确定进行撤销？", false, new Dialogs.SafeClickListener() {
                @Override
                public void onClickListener_try(View view, Dialog dialog) {
                    // 隐藏对话框
                    dialog.dismiss();
                    // 恢复窗口透明度
                    restoreWindowAlpha();

                    // Any view other than the cancel button counts as confirmation.
                    if (view.getId() != R.id.dialog_cancel) {	// 不是取消按钮
                        undo();
                    }
                }
            });
        }
    }
    public void confirmRedo() {
        if (canRedo()) {
            Dialogs.getInstance().showChoiceMessage(activity, AppConstants.appName, "是否确定进行重做？", false, new Dialogs.SafeClickListener() {
                @Override
                public void onClickListener_try(View view, Dialog dialog) {
                    // 隐藏对话框
                    dialog.dismiss();
                    // 恢复窗口透明度
                    restoreWindowAlpha();

                    // As in confirmUndo, any view other than cancel confirms, and redo checks the
                    // manager again before acting.
                    if (view.getId() != R.id.dialog_cancel) {	// 不是取消按钮
                        redo();
                    }
                }
            });
        }
    }
    /**
     * 恢复窗口的透明度
     */
    private void restoreWindowAlpha() {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (params.alpha != 1.0f) {
            params.alpha = 1.0f;
            window.setAttributes(params);
        }
    }

    /**
     * 检查编辑要素前提条件
     */
    private boolean checkEditPrecondition(int newState, Activity activity) {
        if(newState == 0) {
            return true;
        } else if (newState == 2) {
            if (!DataManager.getInstance().hasCurrentPath()) {
                Dialogs.getInstance().showAppMessage(activity, "没有可编辑的图层，请先打开工程数据");
                return false;
            }

            // 判断是否有可编辑图层
            List<String> editLayerNames = mapControl.getEditLayerNames();
            if (editLayerNames.size() == 0) {
                Dialogs.getInstance().showAppMessage(activity, "没有可编辑的图层，请检查图层设置");
                MainActivity main = ((MainActivity)getActivity());
                main.createButton.setSelected(false);
                main.createButton.setTag(Boolean.FALSE);
                return false;
            }
        } else if(newState == 33 || newState == 31 || newState == 32) {
            // 判断是否有可编辑图层
            List<String> editLayerNames = mapControl.getEditLayerNames();
            if (editLayerNames.size() == 0) {
                Dialogs.getInstance().showAppMessage(activity, "没有可编辑的图层，请检查图层设置");
                MainActivity main = ((MainActivity)getActivity());
                main.createButton.setSelected(false);
                main.createButton.setTag(Boolean.FALSE);
                return false;
            }
            // 判断当前图层是否锁定
            FeatureLayer featureLayer = (FeatureLayer)getSelectedItems().get(0).getLayer();
            if(isFeatureLocked(featureLayer)){
                Dialogs.getInstance().showTitledText(context, AppConstants.appName, "“"+ featureLayer.getName() +"”图层被锁定，无法编辑");
                return false;
            }
            // Set during validation, so layerName changes even when the later isSameLayer check
            // refuses the merge.
            layerName = featureLayer.getName();
        }
        // 对执行合并操作的图层进行判断
        if(newState == 33) {
            if(!isSameLayer()){
                Dialogs.getInstance().showShortToast(context, "所选要素不在同一图层，请重新选择");
                return false;
            }

        }

        return true;
    }

    /**
     * 检查状态正确性
     */
    private boolean checkOperation(int newState, Activity activity) {

        if (newState == 2 || newState == 31 || newState == 32 || newState == 33) {
            // 检查要素选择状态
            if(!checkSelection(newState, activity)){
                return false;
            }
            if (!checkEditPrecondition(newState, activity)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 检查要素选择状态
     */
    private boolean checkSelection(int newState, Activity activity) {
        ArrayList<LayerItem> selectedItems = getSelectedItems();
        if(selectedItems.size() == 0){
            if(newState != 31 && newState != 32 && newState != 33){
                return true;
            }
            showToast(activity, "请选择图形后再进行操作！");
        }else if(selectedItems.size() == 1){
            if(newState != 33){
                return true;
            }
            showToast(activity, "最少选择两个才可以进行合并操作！");
        }else{
            if(newState != 31 && newState != 32){
                return true;
            }
            String message = "只能选择一个图形进行";
            if(newState == 31){
                message += "修边操作";
            }else{
                message += "分割操作";
            }
            showToast(activity, message);
        }

        return false;
    }

    /**
     *  判断是否为同一图层下的要素
     */
    private boolean isSameLayer(){
        final List<LayerItem> layerItems = getSelectedItems();
        if(layerItems == null || layerItems.size() == 0){
            return false;
        }
        // 得到第一个图层的Name
        String message = layerItems.get(0).getLayer().getName();
        for(LayerItem item: layerItems){
            if(!item.getLayer().getName().equals(message)){
                return false;
            }
        }
        return true;
    }

    /**
     * 图层锁定状态
     */
    public boolean isFeatureLocked(FeatureLayer layer){
        TableConfig tableConfig = layer.getDataTable().getLayerDef();
        if(tableConfig != null && !TextUtils.isEmpty(tableConfig.getLockStatus())&& !tableConfig.getLockStatus().equals("0")){
            return true;
        }else{
            return false;
        }
    }


    // 要素过滤
    public interface FeatureFilter {
        boolean accept(Object target);
    }

    @Override
    public void onStart2() {
    }

    /**
     * Empty, and also called after a successful merge, so a body added here would run there as
     * well.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onProgress() {
    }
}
