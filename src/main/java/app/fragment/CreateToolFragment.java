/*
 * Builds and drives the bottom tool bar shown while a geometry is being sketched on the main map.
 * A host configures it through the public setters before the view is created. These setters cover
 * the layers, the selected layer, clear mode, the sketch controller and the listeners.
 * onCreateView_try then reads the current page state, builds the button list and wires every
 * button to one shared click listener that dispatches on the button text. Tool enablement follows
 * the TileEntry events received in onEventMainThread, and finishing fills geometry data on a
 * background thread before completing on the UI thread. A per-table folder named after the table
 * plus "临时" under the project directory is created when sketching starts, and removed on cancel or
 * finish, or at destroy when it is empty.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.MainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.TextIconButtonBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.view.MenuPopup;
import cn.dradavo.mapzone.wiget.ImageTextView;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.adapter.ImageTextAdapter;
import app.adapter.PopupMenuAdapter;
import adjunct.AdjunctManager;
import adjunct.AdjunctOperation;
import constants.AppRequestCodes;
import app.backup2.GeoLocationFiller;
import app.backup2.LogUploader;
import app.backup2.MapToolUtils;
import constants.AppConstants;
import app.dialog.Dialogs;
import exif.ExifParser;
import app.geometry.GeometryType;
import app.cyrobex.CapturePointController;
import app.layer.FeatureLayer;
import app.mainpage.MainPageState;
import app.selection.LayerItem;
import app.tile.model.TileEntry;
import app.util.AppSettings;
import app.backup2.FileUtils2;
import app.util.Logger;
import data.DataManager;
import data.DataRow;
import data.TableConfig;
import sketch.SketchResultCode;
import sketch.SketchTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment showing the tool bar used while sketching geometries.
 */
public class CreateToolFragment extends BaseFragment2 {
    /**
     * Main map control taken from the application; used for the geo map and handed to
     * GeoLocationFiller when finishing.
     */
    private MapControl mapControl;
    /**
     * Created fresh in initData; holds the 手绘/轨迹 capture mode read by updateTrackToolState and the
     * tracking toggles used by the 更多 menu.
     */
    private CapturePointController sketchTool;

    // UI components
    private HashMap<String, ImageTextView> toolViews = new HashMap<>();
    private final int defaultToolCount = 11;

    // Event handlers
    private SafeViewClickListener toolClickListener;
    /**
     * Null means no layer header. In that case buildToolBeans offers 放弃 or 清除 instead of 更多, and
     * bindViews hides the top bar. Set it before the view is created.
     */
    private FeatureLayer selectedLayer;
    /**
     * List shown by the layer picker. When a layer is picked, labels are turned off on every layer
     * in it, so it must be set before the picker opens.
     */
    private List<FeatureLayer> layers;
    /**
     * Snapshot of the MainPageState state taken in initData. getSketchTypeName maps 2, 31, 32 and
     * 33 to names, and handleEditResult and showEditError branch on 2 versus the rest.
     */
    private int sketchType;
    /**
     * When true, the last tool reads 清除 and is enabled and disabled together with 回退; when false
     * it reads 放弃. It is read at build time.
     */
    private boolean clearMode = false;
    private ImageView layerTypeIcon;
    private TextView layerNameView;
    /**
     * Supplied by the host through setSketchController; every sketch command goes through it, and
     * handleBack treats null as nothing to discard.
     */
    private SketchTool sketchController;
    /**
     * Optional; consulted first on every click, and it consumes the click by returning true.
     */
    private ClickInterceptor clickInterceptor;

    // Callbacks
    private LayerSelectListener layerSelectListener;

    public CreateToolFragment() {
        // One listener serves the close button, the layer button and every tool button. Tool
        // buttons are told apart by their displayed text rather than by view id.
        toolClickListener = new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Check if click should be intercepted
                if (clickInterceptor != null && clickInterceptor.onClick(v)) {
                    // A consumed click skips logging and all built-in handling below.
                    return;
                }

                // Handle close button
                if (v.getId() == R.id.btn_close) {
                    cancelEditing();
                    return;
                }

                // Handle layer edit button
                if (v.getId() == R.id.btn_edit_layer) {
                    // Placed points would be lost on a layer switch, so the user confirms first;
                    // the confirmed path clears points before showing the picker.
                    if (sketchController.hasPoints()) {
                        confirmDiscardThenShowLayers(v);
                    } else {
                        showLayerPicker(v);
                    }
                    return;
                }

                // Handle tool buttons
                String actionName = ((ImageTextView) v).getText();
                // Only ImageTextView tool buttons reach this cast, because the two id-based
                // buttons returned above.
                LogUploader.logOperation("创建-" + actionName);
                // 其他工具动作
                switch (actionName) {
                    case "中心":
                        // Commands are passed to the sketch controller by name, and the controller
                        // decides what each one does.
                        sketchController.executeCommand("CommandScreenCenterPoint");
                        break;
                    case "GNSS":
                        // Guarded by a readiness check that shows a message instead of adding a
                        // point.
                        onGnssClick(v);
                        break;
                    case "手绘":
                        // After a mode change, updateTrackToolState runs again so the 手绘 and 轨迹
                        // buttons show which mode is current.
                        sketchTool.resetMode();
                        updateTrackToolState();
                        break;
                    case "轨迹":
                        sketchTool.startGpsStream(getActivity());
                        updateTrackToolState();
                        break;
                    case "反向":
                        sketchController.executeCommand("CommandReverseSketch");
                        break;
                    case "拍照":
                        // The result arrives in the activity under TAKE_PHOTO; nothing in this
                        // fragment receives it.
                        MapToolUtils.openCamera(getActivity(), AppRequestCodes.TAKE_PHOTO);
                        break;
                    case "输入":
                        MainPageState.getInstance().showSketchInput();
                        break;
                    case "回退":
                        sketchController.executeCommand("CommandSketchRollback");
                        break;
                    case "完成":
                        // false selects the full finish path: after the finish command, the sketch
                        // input panel is removed, EXIF parsing may run and the temp folder is
                        // deleted.
                        finishSketch(false);
                        break;
                    case "清除":
                        clearPoints();
                        break;
                    case "放弃":
                        cancelEditing();
                        break;
                    case "更多":
                        showMoreMenu(v);
                        break;
                    // Labels without a case here are ignored silently.
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Initialize fragment data
     */
    private void initData() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        mapControl = MapzoneApplication.getInstance().getMainMapControl();
        // Read once here, so later state changes do not update this field; updateToolStates reads
        // the state again by itself.
        sketchType = MainPageState.getInstance().getState();
        // A new controller for each view creation; bindViews puts it into its default mode with
        // resetMode.
        sketchTool = new CapturePointController();
    }

    /**
     * Uses the fixed tool bar when all tools fit, otherwise the scrollable one.
     */
    private LinearLayout setupToolBar(ViewGroup root, ArrayList<TextIconButtonBean> tools) {
        LinearLayout toolBar;
        // In portrait the width is the screen width converted from pixels to dp; in landscape the
        // landscape_clearmap_width dimension is converted from pixels to dp as well.
        int currentOrientation = getActivity().getResources().getConfiguration().orientation;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        float density = dm.density;
        float widthInDp = currentOrientation == Configuration.ORIENTATION_PORTRAIT ?
                screenWidth / density :
                getActivity().getResources().getDimension(R.dimen.landscape_clearmap_width) / density;
        int width = (int) widthInDp;
        // Each tool is budgeted 50 units. Example: a 1080 px portrait screen at density 3 gives
        // 360, so eight tools (400) use the scrolling bar, while seven tools (350) fit the fixed
        // bar.
        if (width >= tools.size() * 50) {
            toolBar = root.findViewById(R.id.ll_select_tools_bar);
            toolBar.setVisibility(View.VISIBLE);
        } else {
            HorizontalScrollView hsv = root.findViewById(R.id.hs_select_tools_bar);
            final ImageView iv = root.findViewById(R.id.iv_arrow);
            hsv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            // Buttons go into the inner layout of the scroll view, so the layout returned differs
            // between the two branches.
            toolBar = root.findViewById(R.id.ll_select_tools_bar2);
            hsv.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Right edge of the visible window in content coordinates, plus 2 px of
                        // tolerance so that rounding does not keep the arrow shown at the end.
                        int disTance = (v.getWidth() + ((HorizontalScrollView) v).getScrollX() + 2);
                        int widthSum = ((HorizontalScrollView) v).getChildAt(0).getMeasuredWidth();
                        // The arrow stays while content lies past the visible window. Example:
                        // width 300 and scrollX 100 give 402, so content 500 wide keeps the arrow
                        // and content 400 wide hides it.
                        if (widthSum > disTance) {
                            iv.setVisibility(View.VISIBLE);
                        } else {
                            iv.setVisibility(View.GONE);
                        }
                    }
                    // Returning false leaves the move event to the scroll view, so scrolling still
                    // happens.
                    return false;
                }
            });
        }
        return toolBar;
    }

    /**
     * Initialize UI components
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    private void bindViews(ViewGroup root) {
        Context context = root.getContext();
        // Connect layer toggle button
        root.findViewById(R.id.fl_edit_top_bar).setVisibility(hasSelectedLayer() ? View.VISIBLE : View.GONE);
        View closeButton = root.findViewById(R.id.btn_close);
        View layerEditButton = root.findViewById(R.id.btn_edit_layer);
        layerTypeIcon = root.findViewById(R.id.im_layer_type);
        layerNameView = root.findViewById(R.id.tv_layer_name);
        closeButton.setOnClickListener(toolClickListener);
        layerEditButton.setOnClickListener(toolClickListener);
        // Does nothing when no layer is selected.
        showLayerInfo(selectedLayer);
        ArrayList<TextIconButtonBean> tools = buildToolBeans();
        // Connect tool buttons
        LinearLayout toolLayout = setupToolBar(root, tools);
        // Buttons must exist before updateToolStates runs, because it looks them up by text in
        // toolViews.
        addToolButtons(context, tools, toolLayout);
        updateToolStates();
        sketchTool.resetMode();
    }

    /**
     * Build tool beans
     */
    private ArrayList<TextIconButtonBean> buildToolBeans() {
        // The order added here is the on-screen order from left to right. The list holds seven
        // tools, or eight with 拍照, which is what setupToolBar compares against the width.
        ArrayList<TextIconButtonBean> tools = new ArrayList<>();

        tools.add(new TextIconButtonBean("手绘", R.drawable.img_main_tool_shouhui));
        tools.add(new TextIconButtonBean("轨迹", R.drawable.img_main_tool_guiji));
        tools.add(new TextIconButtonBean("GNSS", R.drawable.img_main_tool_gnss));
        tools.add(new TextIconButtonBean("中心", R.drawable.img_main_tool_zhongxin));
        tools.add(new TextIconButtonBean("回退", R.drawable.img_main_tool_huitui));
        if (APPConfiguration.MainBottomEditingToolbar.isShowPhotoInCreate) {
            tools.add(new TextIconButtonBean("拍照", R.drawable.ic_picture_pressed));
        }
        tools.add(new TextIconButtonBean("完成", R.drawable.img_main_tool_wancheng));
        // Exactly one of 放弃/清除 or 更多 ends up on the bar, depending on whether a layer is selected.
        if (!hasSelectedLayer()) {
            tools.add(new TextIconButtonBean(clearMode ? "清除" : "放弃", R.drawable.img_main_tool_fangqi));
        }
        if (hasSelectedLayer()) {
            tools.add(new TextIconButtonBean("更多", R.drawable.ic_tool_more_pressed));
        }
        return tools;
    }

    private boolean hasSelectedLayer() {
        return selectedLayer != null;
    }

    /**
     * Add tool buttons to layout
     */
    private void addToolButtons(Context context, ArrayList<TextIconButtonBean> tools, LinearLayout toolBar) {
        for (TextIconButtonBean tool : tools) {
            ImageTextView toolButton = new ImageTextView(context, null);
            toolButton.setColors(context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.blue_color));
            toolButton.setTextAndIcon(tool.text, tool.imageId);
            toolButton.setChangeBgColor(true);
            toolButton.setOnClickListener(toolClickListener);

            // Zero width with weight 1 splits the bar evenly among all buttons.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;

            // Keyed by label, so a second tool with the same text would replace the first in this
            // map; every lookup elsewhere uses these labels.
            toolViews.put(tool.text, toolButton);
            toolBar.addView(toolButton, params);
        }
    }

    /**
     * Creates the temp folder for the current layer's table, except for point and multipoint
     * layers. Any failure, such as no layer with that name, is caught and printed. It runs on view
     * creation and again on event 11.
     */
    public void ensureTempDir() {
        try {
            String layerName = MainPageState.getInstance().getLayerName();
            FeatureLayer layer = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().findFeatureLayerByName(layerName);
            String tableName = layer.getDataTable().getTableName();
            if (layer.getGeometryType().equals(GeometryType.GeometryTypePoint)
                    || layer.getGeometryType().equals(GeometryType.GeometryTypeMultiPoint)) {
                return;
            }

            // The path is the project directory plus the table name with 临时 appended;
            // deleteTempDir and deleteEmptyTempDirs build the same path.
            String tempDir = AppSettings.getInstance().getProjectDir() + "/" + tableName + "临时";
            File file = new File(tempDir);
            if (!file.exists()) {//如果文件夹不存在
                try {
                    file.mkdirs();//创建文件夹
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除草稿点并禁用相关工具
     */
    public void clearPoints() {
        // Clears the sketch, then disables the tools that need points. 拍照 is disabled only if it
        // was added, and 清除 only in clear mode, since otherwise that button does not exist.
        sketchController.executeCommand("CommandClearPoints");
        toolViews.get("回退").setEnabled(false);
        toolViews.get("完成").setEnabled(false);
        if (toolViews.containsKey("反向")) {
            toolViews.get("反向").setEnabled(false);
        }
        if (toolViews.containsKey("拍照")) {
            toolViews.get("拍照").setEnabled(false);
        }
        if (clearMode) {
            toolViews.get("清除").setEnabled(false);
        }
    }

    /**
     * Enable tool button
     */
    private void setToolEnabled(String toolName, boolean enabled) {
        // A missing button is ignored, so callers may name tools that are not on this bar.
        ImageTextView toolButton = toolViews.get(toolName);
        if (toolButton != null) {
            // The disabled color is applied on every call, before the enabled state changes.
            toolButton.setDisableColor(getActivity().getResources().getColor(R.color.tool_view_disabled));
            toolButton.setEnabled(enabled);
        }
    }

    /**
     * Set tool button selected state
     */
    private void setToolSelected(String toolName, boolean selected) {
        ImageTextView toolButton = toolViews.get(toolName);
        if (toolButton != null) {
            toolButton.setSelected(selected);
        }
    }

    /**
     * Handle GNSS tool click
     */
    private void onGnssClick(View v) {
        // 检查 GNSS 状态
        if (!sketchController.isPointCollectorReady()) {
            // This message is shown instead of adding a point when the collector is not ready.
            Dialogs.getInstance().showAppMessage(v.getContext(), "没有GNSS信号，请检查是否打开GNSS!");
            return;
        }

        // 执行 GNSS 点命令
        sketchController.executeCommand("CommandGPSPoint");
    }

    /**
     * Update tool states
     */
    private void updateToolStates() {
        // Update button states

        setToolEnabled("回退", false);
        // Tools that act on existing points start disabled; event 8 turns them on later.
        if (clearMode) {
            setToolEnabled("清除", false);
        }
        setToolEnabled("完成", false);

        setToolEnabled("反向", false);
        if (toolViews.containsKey("拍照")) {
            setToolEnabled("拍照", false);
        }
        // 中心、GNSS、输入取决于是否有当前图层
        boolean isCurrentFieldIsEmpty = TextUtils.isEmpty(MainPageState.getInstance().getLayerName());
        setToolEnabled("中心", !isCurrentFieldIsEmpty);
        setToolEnabled("GNSS", !isCurrentFieldIsEmpty);

        // Reads the state again here instead of using the field captured in initData.
        int sketchType = MainPageState.getInstance().getState();
        // In state 7, 输入 is left untouched.
        if (sketchType != 7) {
            setToolEnabled("输入", !isCurrentFieldIsEmpty);
        }
        // In states 31 and 32, which getSketchTypeName names 修边 and 分割, 拍照 stays disabled; event 8
        // applies the same rule.
        if (sketchType == 32 || sketchType == 31) {
            setToolEnabled("拍照", false);
        }

        updateTrackToolState();
    }

    private void updateTrackToolState() {
        // Modes other than 1 and 2 leave both selections as they were.
        switch (sketchTool.getMode()) {
            case 1:
                // 手绘模式选中
                setToolSelected("手绘", true);
                setToolSelected("轨迹", false);
                break;
            case 2:
                // 轨迹模式选中
                setToolSelected("手绘", false);
                setToolSelected("轨迹", true);
                break;

        }
    }

    /**
     * Handle close button click
     */
    public boolean cancelEditing() {
        // Holds the result of handleBack(true): false when a confirmation dialog was shown, true
        // otherwise. The panel removal and temp folder deletion below run only when it is true.
        boolean ret = onExitRequested();
        if (!ret) {
            return (ret);
        }
        MainPageState.getInstance().removeSketchInputFragment();
        deleteTempDir();
        return (ret);
    }

    /**
     * Show layer information
     */
    private void showLayerInfo(FeatureLayer layer) {
        if (layer == null) {
            return;
        }

        // The icon is chosen from the layer's geometry type.
        int spriteId = ImageTextAdapter.getIconResource(layer.getGeometryType(), false);
        layerTypeIcon.setImageResource(spriteId);
        layerNameView.setText(layer.getName());
    }

    /**
     * Show layer picker popup
     */
    private void showLayerPicker(View anchor) {
        // Each entry carries its layer as the tag, so the click handler can recover the
        // FeatureLayer.
        List<MenuPopup.MenuItem2> items = new ArrayList<>();

        // Build menu items from layers
        for (FeatureLayer layer : layers) {
            int spriteId = ImageTextAdapter.getIconResource(layer.getGeometryType(), false);
            items.add(new MenuPopup.MenuItem2(spriteId, layer.getName(), layer));
        }

        PopupWindow popup = new MenuPopup(anchor.getContext(), items, new PopupMenuAdapter.PopupItemClickListener() {
            @Override
            public void onItemClick(MenuPopup.MenuItem2 item) {
                // The new layer updates the field, the labels, the header and the listener, but
                // the tool bar is not rebuilt, so the set of tools chosen at creation stays.
                selectedLayer = (FeatureLayer) item.getTag();
                // Handle layer selection
                // Disable labels for all layers
                for (FeatureLayer layer : layers) {
                    layer.setLabelsEnabled(false);
                }

                // Enable labels for selected layer
                selectedLayer.setLabelsEnabled(true);

                // The header shows the new layer before the listener is told; layerSelectListener
                // is called without a null check, so it must be set before a pick.
                showLayerInfo(selectedLayer);

                // Notify listener
                layerSelectListener.onLayerSelected(selectedLayer);
            }
        });

        // Show popup

        int offsetX = -anchor.getMeasuredWidth();
        int offsetY = -anchor.getMeasuredHeight();
        // Because the popup is shown with Gravity.BOTTOM, y is a distance up from the bottom of
        // the window: 98 dp plus the status bar height.
        int marginTop = dpToPx(98);
        int[] locOfTile2 = new int[2];
        anchor.getLocationOnScreen(locOfTile2);
        // x is the anchor's left edge on screen, shifted left by the anchor's own width.
        int x = locOfTile2[0] + offsetX;
        int y = marginTop + getMainActivity().getStatusBarHeight();
        popup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, x, y);
    }

    /**
     * Show more menu popup
     */
    private void showMoreMenu(View anchor) {
        // Items depend on the geometry of the selected layer, and 输入 and 坐标采集 are always
        // appended last, so a layer of any other type gets a two-item menu.
        List<MenuPopup.MenuItem2> items = new ArrayList<>();

        // Get current geometry type
        if (selectedLayer != null) {
            GeometryType geoType = selectedLayer.getGeometryType();

            switch (geoType) {
                case GeometryTypePolyline:
                case GeometryTypeMultiPolyline:
                    // Line geometry specific options
                    items.add(new MenuPopup.MenuItem2(R.drawable.ic_sketch_reverse, "反向"));
                    break;
                case GeometryTypePolygon:
                case GeometryTypeMultiPolygon:
                    // Polygon geometry specific options
                    items.add(new MenuPopup.MenuItem2(R.drawable.ic_geometry_point, "点缓冲"));
                    items.add(new MenuPopup.MenuItem2(R.drawable.ic_geometry_polyline, "线缓冲"));
                    items.add(new MenuPopup.MenuItem2(R.drawable.ic_sketch_reverse, "反向"));
                    break;
                default:
                    break;
            }
        }

        // Common options for all geometry types
        items.add(new MenuPopup.MenuItem2(R.drawable.navigation_input, "输入"));
        items.add(new MenuPopup.MenuItem2(R.drawable.img_zuobiaodingwei, "坐标采集"));

        PopupWindow popup = new MenuPopup(anchor.getContext(), items, new PopupMenuAdapter.PopupItemClickListener() {
            @Override
            public void onItemClick(MenuPopup.MenuItem2 item) {
                LogUploader.logOperation("创建-" + item.getTitle());
                switch (item.getTitle()) {
                    case "点缓冲":
                        // 点缓冲 and 线缓冲 switch tracking on the capture controller on and off.
                        sketchTool.enableTracking();
                        break;
                    case "线缓冲":
                        sketchTool.disableTracking();
                        break;

                    case "反向":
                        sketchController.executeCommand("CommandReverseSketch");
                        break;
                    case "输入":
                        MainPageState.getInstance().showSketchInput();
                        break;
                    case "坐标采集":
                        // typed coordinates locate the map or become the sketch's next point
                        CollectCoordinateFragment collect = new CollectCoordinateFragment();
                        collect.setAddPointCallback(MainPageState.getInstance().getSketchTool());
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.main_bottom_navigation_input, collect).commit();
                        break;
                    default:
                        break;
                }
            }
        });

        // Show popup above anchor
        int xOffset = 0;
        // The negative offset lifts the popup above the anchor by an estimated height of 38 dp per
        // item plus 48 dp. Example: a polygon layer has five items, and (5*38+48)=238 dp is 714 px
        // at density 3.
        int yOffset = -(int) ((items.size() * 38 + 48) * anchor.getContext().getResources().getDisplayMetrics().density);
        popup.showAsDropDown(anchor, xOffset, yOffset);
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) inflater
                .inflate(R.layout.fragment_create_tools, container, false);
        Logger.info("CreateToolFragment，执行创建图层");
        // Order matters. initData creates sketchTool and reads the state that bindViews relies on,
        // and ensureTempDir runs last, once the view is set up.
        initData();
        bindViews(root);
        ensureTempDir();
        return root;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        // The main menu is hidden while this fragment exists and shown again in onDestroy_try.
        setMainMenuVisible(false);
    }

    @Override
    public void onDestroy_try() throws Exception {
        super.onDestroy_try();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // On destroy the input and buffer panels are removed, empty temp folders are pruned, the
        // activity's current action is cancelled and the menu is restored.
        MainPageState.getInstance().removeSketchInputFragment();
        MainPageState.getInstance().hideBufferFragment();

        deleteEmptyTempDirs();

        getMainActivity().cancelCurrentAction();
        setMainMenuVisible(true);
    }

    /**
     * Goes through every layer still in the map and deletes its temp folder only when it holds no
     * files, so non-empty folders keep their contents. Any exception ends the loop and is printed.
     */
    private void deleteEmptyTempDirs() {
        try {
            String projectDir = AppSettings.getInstance().getProjectDir();
            List<FeatureLayer> remainLayers = mapControl.getGeoMap().getFeatureLayers();

            for (int i = 0; i < remainLayers.size(); i++) {
                String tableName = remainLayers.get(i).getDataTable().getTableName();
                String tempDir = projectDir + "/" + tableName + "临时";
                File file = new File(tempDir);
                if (file.exists()) {
                    File[] files = file.listFiles();
                    //删除空文件夹
                    if (files.length == 0) {
                        // File.delete removes only an empty directory, which matches the check
                        // above.
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除临时文件夹
     */
    private void deleteTempDir() {
        // Removes the current layer's temp folder together with its contents; if the layer or
        // table cannot be found, the exception is caught and nothing is deleted.
        try {
            String layerName = MainPageState.getInstance().getLayerName();
            String tableName = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().findFeatureLayerByName(layerName).getDataTable().getTableName();
            String tempDir = AppSettings.getInstance().getProjectDir() + "/" + tableName + "临时";
            if (new File(tempDir).exists()) {
                FileUtils2.deleteDirectory(tempDir);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts the activity to MainActivity, so this fragment must be hosted by one.
     */
    private void setMainMenuVisible(boolean showMenu) {

        ((MainActivity) getActivity()).onMeasureStateChanged(showMenu);
    }

    /**
     * Returns true when the caller may leave the sketch: there is no controller, there are no
     * points, or needShowDialog is false. With points and a dialog requested it returns false, and
     * the dialog settles the outcome later.
     */
    public boolean handleBack(boolean needShowDialog) {
        if (sketchController == null) {
            return true;
        }

        if (needShowDialog && sketchController.hasPoints()) {
            confirmDiscard();
            return false;
        }

        // 放弃编辑：清点并重置状态
        sketchController.executeCommand("CommandClearPoints");

        // After the discard, MainPageState returns to state 0.
        MainPageState.getInstance().changeState(0);
        return true;
    }

    /**
     * Cancel only dismisses the dialog. Confirm deletes the temp folder, clears the points and
     * sets state 0, which matches handleBack's direct path plus the folder deletion.
     */
    private void confirmDiscard() {
        Dialogs.getInstance().showChoiceMessage(getActivity(), AppConstants.appName,
                "图形采编中，是否放弃本次正在编辑的图形？", false, new Dialogs.SafeClickListener() {

                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        dialog.dismiss();
                        // Any button other than cancel counts as confirmation.
                        if (v.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        deleteTempDir();
                        // 放弃编辑：清点并重置状态
                        sketchController.executeCommand("CommandClearPoints");
                        MainPageState.getInstance().changeState(0);
                    }
                });
    }


    /**
     * Confirm discard then show layers popup
     */
    private void confirmDiscardThenShowLayers(final View anchor) {
        // Same dialog as confirmDiscard, but confirming keeps the page state and opens the layer
        // picker at the original anchor.
        Dialogs.getInstance().showChoiceMessage(getActivity(), AppConstants.appName,
                "图形采编中，是否放弃本次正在编辑的图形？", false, new Dialogs.SafeClickListener() {

                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        dialog.dismiss();
                        if (v.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        deleteTempDir();
                        // 放弃编辑：清点
                        sketchController.executeCommand("CommandClearPoints");
                        // 显示图层列表
                        showLayerPicker(anchor);
                    }
                });
    }

    // region Public API
    public void setLayers(List<FeatureLayer> layers) {
        // Stored by reference and read when the picker opens and when a layer is picked.
        this.layers = layers;
    }

    public void setSelectedLayer(FeatureLayer layer) {
        this.selectedLayer = layer;
    }

    public void setLayerSelectListener(LayerSelectListener listener) {
        this.layerSelectListener = listener;
    }

    public void setClickInterceptor(ClickInterceptor interceptor) {
        this.clickInterceptor = interceptor;
    }

    /**
     * Must be called before the view is built, because buildToolBeans picks the button label from
     * it.
     */
    public void setClearMode(boolean clearMode) {
        this.clearMode = clearMode;
    }

    /**
     * Must be set before any click or event, because the handlers call it without null checks.
     */
    public void setSketchController(SketchTool controller) {
        this.sketchController = controller;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TileEntry tileEntry) {

        new SafeRunnable(getActivity()) {

            @Override
            public void run_try(Context ctx) throws Exception {
                setActionInfo("申明接收Skecth事件");

                // The level picks the reaction; codes not listed here are ignored.
                switch (tileEntry.level) {
                    case 0:
                        // Codes 0 and 1 change only the enabled state of 完成.
                        toolViews.get("完成").setEnabled(false);
                        break;
                    case 1:
                        toolViews.get("完成").setEnabled(true);
                        break;
                    // Completion disables the finishing tools, returns to state 0 and then handles
                    // the result for the current sketch type.
                    case 2:///完成收图
                        toolViews.get("完成").setEnabled(false);
                        toolViews.get("回退").setEnabled(false);
                        if (clearMode) {
                            toolViews.get("清除").setEnabled(false);
                        }
                        Logger.info("执行采编操作结束，采编成功");
                        LogUploader.uploadOperation("采编完成", "执行采编操作结束，采编成功");
                        MainPageState.getInstance().changeState(0);
                        handleEditResult(tileEntry);
                        break;
                    case 4:
                        Logger.info("执行采编操作结束，采编失败");
                        // The failure message is chosen from the result code carried as the event
                        // source.
                        showEditError(tileEntry.getSource());
                        break;
                    case 8:
                        // When isReady is true the point-dependent tools are disabled. When it is
                        // false they are enabled, except that 拍照 stays off in states 31 and 32, as
                        // in updateToolStates.
                        if (tileEntry.isReady()) {
                            setToolEnabled("回退", false);
                            setToolEnabled("反向", false);
                            setToolEnabled("拍照", false);
                            if (clearMode) {
                                setToolEnabled("清除", false);
                            }
                        } else {
                            setToolEnabled("回退", true);
                            setToolEnabled("反向", true);
                            if (sketchType == 32 || sketchType == 31) {
                                setToolEnabled("拍照", false);
                            } else {
                                setToolEnabled("拍照", true);
                            }
                            if (clearMode) {
                                setToolEnabled("清除", true);
                            }
                        }
                        break;
                    case 11:
                        // Code 11 makes center, GNSS and input follow isReady, and then tries
                        // again to create the temp folder.
                        setToolEnabled("中心", tileEntry.isReady());
                        setToolEnabled("GNSS", tileEntry.isReady());
                        setToolEnabled("输入", tileEntry.isReady());
                        ensureTempDir();
                        break;
                    case 12:
                        // Code 12 finishes silently: the finish command runs, but the panels and
                        // the temp folder are left as they are.
                        finishSketch(true);
                        break;
                }
            }
        };
    }

    /**
     * 在后台线程补全图形信息后，在界面线程完成采编
     */
    private void finishSketch(final boolean silent) {
        // GeoLocationFiller runs off the main thread; only the finish command and the UI cleanup
        // are posted back to the UI thread.
        new Thread() {
            @Override
            public void run() {
                new GeoLocationFiller(mapControl).onLocationUpdate(sketchController);
                getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The finish command is sent only when points exist; the cleanup below
                        // runs either way.
                        if (sketchController.hasPoints()) {
                            sketchController.executeCommand("CommandSketchFinish");
                        }
                        if (silent) {
                            return;
                        }
                        try {
                            MainPageState.getInstance().removeSketchInputFragment();
                            List<LayerItem> layerItems = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getSelectedItems();
                            // EXIF parsing runs only when the map has exactly one layer item, and
                            // it uses that item's value.
                            if (layerItems.size() == 1) {
                                ExifParser.getInstance().init(getContext());
                                ExifParser.getInstance().parse(layerItems.get(0).getId());
                            }
                            deleteTempDir();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();
    }

    private void handleEditResult(TileEntry tileEntry) {
        FragmentActivity act = getActivity();
        // The autointodetail setting decides whether the detail screen opens after a new feature
        // is created.
        boolean isAutoIntoDetail = AppSettings.getInstanceWithContext(act).getBoolean3("autointodetail");
        if (sketchType == 2) {//新建采编完成

            if (isAutoIntoDetail) {

                // The first selected feature supplies the table name and primary key. The detail
                // activity class is looked up per table and started with request code 117.
                List<DataRow> selectedNewFeatures = mapControl.getGeoMap().collectSelectedRows();
                DataRow first = selectedNewFeatures.get(0);
                String tableName = first.getTableName();

                Intent it = new Intent(act, APPConfiguration.DetailSettings.getActivityClass(tableName));

                Bundle args = new Bundle();

                args.putString("tableName", tableName);

                args.putString("PRIMARY_KEY", first.getPrimaryKeyValue());

                it.putExtras(args);

                getActivity().startActivityForResult(it, 117);

            }
        } else { //修边、合并、分割采编完成
            // For other sketch types, the owner payload is passed to openRoute when it is present.
            TileEntry.Payload payload = tileEntry.getOwner();
            if (payload != null) {
                openRoute(payload);
            }
        }

        // The undo layer is pushed in every branch.
        MainPageState.getInstance().pushUndoLayer();

    }

    /**
     * Tries the activity first and then the context; returns null when neither is a MainActivity.
     */
    private MainActivity getMainActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            return (MainActivity) activity;
        }

        Context context = getContext();
        if (context != null && context instanceof MainActivity) {
            return (MainActivity) context;
        }

        return null;
    }

    private void showEditError(SketchResultCode editResultCode) {
        FragmentActivity act = getActivity();
        String msg = null;
        // The name is empty for states other than 2, 31, 32 and 33.
        String sketchTypeName = getSketchTypeName();
        switch (editResultCode) {
            case SketchBeyondBoundary:
                // The boundary messages name the limiting layer when getBoundaryLayerName returns
                // a non-empty name.
                String boundaryLayerName = getBoundaryLayerName();
                if (sketchType == 2) {
                    if (TextUtils.isEmpty(boundaryLayerName)) {
                        msg = "创建失败！\n失败原因:新建图形超出边界";
                    } else {
                        msg = "创建失败！\n失败原因:新建的图形超出了[" + boundaryLayerName + "]的边界";
                    }
                } else {
                    if (TextUtils.isEmpty(boundaryLayerName)) {
                        msg = sketchTypeName + "失败!\n失败原因:" + sketchTypeName + "后，图形超出边界";
                    } else {
                        msg = sketchTypeName + "失败!\n失败原因:" + sketchTypeName + "后，图形超出了[" + boundaryLayerName + "]的边界";
                    }
                }
                Logger.info(msg);

                break;
            case SketchLineInvalid:
                if (sketchType == 2) {
                    msg = "创建失败！\n失败原因:新建图形与已有图形完全重叠";
                } else {
                    msg = sketchTypeName + "失败!\n失败原因:" + sketchTypeName + "线自相交或没有与编辑要素形成闭合";
                }
                break;
            case SketchTOPOLOGYError:
                msg = sketchTypeName + "失败!\n失败原因:修边的图形被跨图层拓扑的图形完全覆盖";
                break;
        }

        // Result codes without a case leave msg null, so no dialog appears.
        if (!TextUtils.isEmpty(msg)) {
            Dialogs.getInstance().showAppMessage(act, msg);
        }
    }

    /**
     * 用采编结果中的要素标识执行附件操作
     */
    private void openRoute(TileEntry.Payload payload) {
        // The payload value is cast to a String array; fewer than three entries or an empty first
        // entry means nothing is executed.
        String[] feature = (String[]) payload.getValue();

        if ((feature.length < 3) || TextUtils.isEmpty(feature[0])) {
            return;
        }

        // Only the first element is used, as the operation id.
        String routeId = feature[0];

        AdjunctManager.getInstance()
                .execute(new AdjunctOperation.AdjunctOperationBuilder().setId(routeId).build());
    }

    public int dpToPx(float dp) {
        float scale = getActivity().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 98 dp at density 2.75 is 269.5 + 0.5, which truncates to
        // 270 px.
        return (int) (dp * scale + 0.5f);
    }

    // getters
    public HashMap<String, ImageTextView> getToolViews() {
        // Returns the live map, so callers see and can change the same buttons this fragment uses.
        return toolViews;
    }

    /**
     * Used in failure messages; an unknown state gives an empty name.
     */
    public String getSketchTypeName() {
        String name = "";
        switch (sketchType) {
            case 2:
                name = "新建";
                break;
            case 31:
                name = "修边";
                break;
            case 32:
                name = "分割";
                break;
            case 33:
                name = "合并";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * 获取当前图层禁止超出的边界图层名称
     */
    private String getBoundaryLayerName() {
        // Follows the current layer's table config: a non-empty forbidden-boundary table name
        // leads to that table's display name, which is returned as the name. Returns null
        // when there is no config or no boundary.
        String layerName = MainPageState.getInstance().getLayerName();
        String tableName = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().findFeatureLayerByName(layerName).getDataTable().getTableName();
        TableConfig tableConfig = DataManager.getInstance().getOrFindTable(tableName).getLayerDef();
        String forbidBoundary = tableConfig == null ? null : tableConfig.getForbidBoundary();
        if (!TextUtils.isEmpty(forbidBoundary)) {
            return DataManager.getInstance().getOrFindTable(forbidBoundary).getDisplayName();
        }

        return null;
    }

    /**
     * Always asks for confirmation when points exist.
     */
    public boolean onExitRequested() {
        return (handleBack(true));
    }

    // endregion

    // region Interfaces
    public interface ClickInterceptor {
        /**
         * Return true to consume the click before any built-in handling.
         */
        boolean onClick(View v);
    }

    public interface LayerSelectListener {
        /**
         * The returned value is ignored by the layer picker.
         */
        boolean onLayerSelected(FeatureLayer layer);
    }

// endregion
}
