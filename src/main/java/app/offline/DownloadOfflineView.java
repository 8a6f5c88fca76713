/*
 * Drives the offline-imagery download panel, where the user picks an area in one of three modes
 * (sketch, selected feature, administrative division) and a set of zoom levels, then gets an
 * estimate of tile count and storage size before a download task starts. createPanel builds the
 * views, fills the level grid from the enabled tile layers and enters mode 2. The tab and grid
 * listeners change mode or level choice and then call onSketchFinished to refresh the estimate.
 * startDownload builds one OfflineTileTask from the first enabled layer, stores it and hands it to
 * OfflineDownloadManager. The static fields carry state between this panel and other screens.
 */
package app.offline;

import app.backup2.DialogWindowUtils;
import app.backup2.FileUtils2;
import app.division.picker.LevelAdapter;
import app.division.picker.LevelItem;
import app.division.picker.PoliticalDivisionFragment;
import app.division.picker.SketchPanelFragment;
import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.GeometryType;
import app.geometry.MultiPolygonGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.layer.Layer;
import app.map.render.MapGeometryUtils;
import app.map.tile.ServiceTileLayer;
import app.map.tile.TileMatrix;
import app.map.tile.TileRange;
import app.map.tile.TileSourceConfig2;
import app.offline3.OfflineTileTask;
import app.util.AppSettings;
import app.util.Logger;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.wiget.offline.ui.OfflineMapActivity;
import cn.dradavo.mapzone.wiget.offline.ui.administrativedivision.MapLevelStateActivity;

import com.calvira.dradavo.listen.SafeViewClickListener;

import config.AppConfig;

import format.CheckUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import layer.Projection;
import layer.ZoneType;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import offline.OfflineTaskStore;
import offline.tile.OfflineDownloadManager;

public class DownloadOfflineView extends OfflineDownloadBase
{
    /**
     * When set, the next back press returns to mode 2 and clears this flag instead of leaving the
     * panel.
     */
    public static boolean pendingReturn = false;
    /**
     * Optional label put into generated task names; resetToolState clears it to an empty string,
     * which makes generateTaskName use numbered names.
     */
    public static String customTaskName;
    /**
     * Set to true by adjustLayout when the portrait panel would take more than a third of the
     * screen height.
     */
    public static boolean compactLayout = false;

    private ViewGroup rootView;
    /**
     * Starts at -1, so the first setMode call never takes the same-mode early return.
     */
    private int currentMode = -1;

    private TextView handPaintedTab;
    private TextView selectedFeatureTab;
    private TextView administrativeTab;

    private TextView countText;
    private TextView sizeText;

    private GridView levelGrid;
    private LevelAdapter levelAdapter;

    private float screenHeight;
    private float screenWidth;

    private int orientation;
    private Configuration config;

    private PoliticalDivisionFragment popupFragment;

    /**
     * Tile count estimated by onSketchFinished, read back only to format the count and size
     * labels.
     */
    private long estimatedCount;
    private List<LevelItem> levelItems;

    /**
     * Handles the cancel, download and three mode tabs; each mode tab shows a hint, collapses the
     * main fragment switcher and then enters its mode.
     */
    private SafeViewClickListener tabClickListener = new SafeViewClickListener()
    {
        @Override
        public void onClick_try(View view)
                throws Exception
        {
            int id = view.getId();
            if (id == R.id.tv_canel_clip_pager)
            {
                deactivateMode();
            }
            else if (id == R.id.tv_dowload_clip_pager)
            {
                startDownload();
            }
            else if (id == R.id.tv_hand_painted_download_offline)
            {
                Toast.makeText(context, "请在地图上绘制要下载影像的范围",
                        Toast.LENGTH_LONG).show();
                BaseMainActivity.fragmentSwitcher.hide((FragmentActivity) context);
                setMode(0);
            }
            else if (id == R.id.tv_selected_feature_download_offline)
            {
                Toast.makeText(context, "请在地图上选择要下载的图斑（要素）",
                        Toast.LENGTH_LONG).show();
                BaseMainActivity.fragmentSwitcher.hide((FragmentActivity) context);
                setMode(1);
            }
            else if (id == R.id.tv_selected_administrative_division_download_offline)
            {
                // Administrative-division mode is refused while logged out, but only for accounts
                // whose type equals 2.
                if (((AppConfig.getInstance().getAccountType() == 2)))
                {
                    if (!isLoggedIn())
                    {
                        Toast.makeText(context, "请登录后，再进行下载。",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                Toast.makeText(context, "请在政区列表选择要下载的政区",
                        Toast.LENGTH_LONG).show();
                BaseMainActivity.fragmentSwitcher.hide((FragmentActivity) context);
                setMode(2);
            }
        }
    };

    private SafeViewClickListener gridClickListener = new SafeViewClickListener()
    {
        @Override
        public void onClick_try(View view) throws Exception {
            // The tag holds the adapter position; in portrait the three positions starting at
            // levelItems.size() are treated separately from the level cells.
            int position = (Integer) view.getTag();
            if (orientation == Configuration.ORIENTATION_PORTRAIT
                    && position == levelItems.size() + 2)
            {
                Intent intent = new Intent(context, MapLevelStateActivity.class);
                context.startActivity(intent);
            }
            else if (orientation == Configuration.ORIENTATION_PORTRAIT
                    && position == levelItems.size() + 1)
            {
                return;
            }
            else if (orientation == Configuration.ORIENTATION_PORTRAIT
                    && position == levelItems.size())
            {
                return;
            }
            else
            {
                // In sketch mode the drawing is finished first, so the estimate below uses a
                // completed shape.
                if (currentMode == 0)
                {
                    finishSketch();
                }

                LevelItem item = levelAdapter.getItem(position);
                boolean oldChecked = item.isChecked();
                boolean newChecked = !oldChecked;
                item.setChecked(newChecked);

                // Only checking adds lower levels; unchecking clears just the tapped level and
                // leaves the others as they are.
                if (newChecked)
                {
                    int startLevel = item.getLevel();
                    selectLevelsUpTo(startLevel);
                }

                levelAdapter.notifyDataSetChanged();
                // Recomputes the count and size labels for the new level set.
                onSketchFinished();
            }
        }
    };

    /**
     * Fills in every level from the lowest up to startLevel, unless some checked level is already
     * higher. Example: levels 10..18 with nothing checked; tapping 14 checks 10..14. If 16 was
     * already checked, tapping 12 checks only 12. The tapped item is already checked by the
     * caller, but its level equals startLevel, so it never triggers the early return.
     */
    private void selectLevelsUpTo(int startLevel)
    {
        List<LevelItem> list = levelAdapter.getItems();
        for (LevelItem candidate : list)
        {
            if (candidate.isChecked())
            {
                if (candidate.getLevel() > startLevel)
                {
                    // 已选中更高级别时不再补选
                    return;
                }
            }
        }
        for (LevelItem candidate : list)
        {
            if (candidate.getLevel() <= startLevel)
            {
                candidate.setChecked(true);
            }
        }
    }

    /**
     * Sizes the grid for 45dp cells. Example in portrait: density 2, width 1080 px, 90dp padding =
     * 180 px and cells of 90 px give cols = 900 / 90 = 10, and gap = (1080 - 180 - 900) / 9 + 10 =
     * 10 px.
     */
    private void initLevelGrid()
    {
        levelGrid = rootView.findViewById(R.id.gv_select_level_download_offline_pager);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            float itemDp = 45.0F;
            float hPadding = 90.0F * density;
            float itemWidth = itemDp * density;
            int cols = (int) ((screenWidth - hPadding) / itemWidth);
            levelGrid.setNumColumns(cols);
            float gap = (screenWidth - hPadding - itemWidth * cols) / (cols - 1) + 5.0F * density;
            levelGrid.setHorizontalSpacing((int) gap);
        }
        else
        {
            // Landscape uses the fixed panel width from resources with 16dp padding instead of the
            // full screen width.
            float panelWidth = context.getResources().getDimension(
                    R.dimen.landscape_mapdownload_width);
            float itemDp = 45.0F;
            float hPadding = 16.0F * density;
            float itemWidth = itemDp * density;
            int cols = (int) ((panelWidth - hPadding) / itemWidth);
            levelGrid.setNumColumns(cols);
            float gap = (panelWidth - hPadding - itemWidth * cols) / (cols - 1) + 5.0F * density;
            levelGrid.setHorizontalSpacing((int) gap);
        }

        levelAdapter = new LevelAdapter(context);
        levelAdapter.setOnItemClickListener(gridClickListener);
        levelGrid.setAdapter(levelAdapter);
    }

    /**
     * Portrait only: measures the grid and bottom bar without constraints and, if together they
     * exceed a third of the screen height (640 px on a 1920 px screen), rebuilds the grid with
     * 35dp cells and a 35dp title row.
     */
    private void adjustLayout(ViewGroup root)
    {
        if (orientation != Configuration.ORIENTATION_PORTRAIT)
        {
            return;
        }

        View bottomBar =
                root.findViewById(R.id.ll_bottom_bar_download_offline);
        // Measuring the root first lets the grid and bar report their natural sizes before the
        // comparison below.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        levelGrid.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int gridHeight = levelGrid.getMeasuredHeight();
        bottomBar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int barHeight = bottomBar.getMeasuredHeight();

        // 级别列表与底栏超过屏幕高度的三分之一时改用紧凑布局
        if (gridHeight + barHeight > screenHeight / 3.0F)
        {

            compactLayout = true;
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout titleLayout = root.findViewById(R.id.download_title_ll);
            // The same 35dp value is used as the title height and as the compact cell width.
            float itemWidth = 35.0F * density;
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) itemWidth);
            titleLayout.setLayoutParams(lp);
            float hPadding = 90.0F * density;
            int cols = (int) ((screenWidth - hPadding) / itemWidth);
            levelGrid.setNumColumns(cols);
            float gap = (screenWidth - hPadding - itemWidth * cols) / (cols - 1) + 5.0F * density;
            levelGrid.setHorizontalSpacing((int) gap);

            if (compactLayout)
            {
                levelGrid.setVerticalSpacing((int) (4.0F * density));
                levelAdapter.setCompact(true);
            }

            levelAdapter.notifyDataSetChanged();
            root.findViewById(R.id.ll_bottom_bar_download_offline).invalidate();
        }
    }

    /**
     * Must run before initLevelGrid and adjustLayout, because both read the screen size and
     * orientation stored here.
     */
    private void updateScreenMetrics()
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        config = context.getResources().getConfiguration();
        orientation = config.orientation;
    }
    /**
     * Shows SketchPanelFragment in the popup container, but only in landscape; portrait modes 0
     * and 1 show no side panel.
     */
    private void showPopupFragment()
    {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            SketchPanelFragment panel = new SketchPanelFragment();
            FragmentActivity activity = (FragmentActivity) context;
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_show_popup_window_download_offline, panel)
                    .commitAllowingStateLoss();
        }
    }
    /**
     * Shows the administrative-division picker; in portrait it also makes the popup container
     * visible first. The fragment is kept in popupFragment so removePopupFragment can take it off
     * later.
     */
    private void showPopupWindow() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            popupFragment = new PoliticalDivisionFragment();
            FragmentActivity activity = (FragmentActivity) context;
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_show_popup_window_download_offline, popupFragment)
                    .commitAllowingStateLoss();
        }
        else if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            popupFragment = new PoliticalDivisionFragment();
            rootView.findViewById(
                    R.id.ll_show_popup_window_download_offline)
                    .setVisibility(View.VISIBLE);
            BaseMainActivity activity = (BaseMainActivity) context;
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_show_popup_window_download_offline, popupFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Clearing the field after removal makes repeated calls do nothing.
     */
    private void removePopupFragment()
    {
        if (popupFragment != null)
        {
            FragmentActivity activity = (FragmentActivity) context;
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(popupFragment)
                    .commitAllowingStateLoss();
            popupFragment = null;
        }
    }

    /**
     * Mode 0 sketches an area, mode 1 selects a feature and mode 2 picks an administrative
     * division. Choosing the current mode again does nothing, except mode 2, which always rebuilds
     * so its picker is shown again.
     */
    public void setMode(int mode)
    {
        if (mode == currentMode && mode != 2) {
            return;
        }
        // Must come before the new mode is set up: it clears the tab highlights, sketch, result
        // and popup fragments and the map tool left from the previous mode.
        resetToolState();
        currentMode = mode;
        setMode("download");

        if (mode == 0)
        {
            handPaintedTab.setBackgroundResource(R.color.gps_blue);
            startSketch();
            showPopupFragment();
        }
        else if (mode == 1)
        {
            selectedFeatureTab.setBackgroundResource(R.color.gps_blue);
            startTouchHandler(false);
            showPopupFragment();
        }
        else if (mode == 2)
        {
            administrativeTab.setBackgroundResource(R.color.gps_blue);
            showPopupWindow();
        }
    }

    @Override
    public boolean handleBack()
    {
        // If the tool fragment's "完成" button is enabled, back completes the current sketch and
        // stops here instead of closing the panel.
        if (getToolFragment() != null
                && getToolFragment().getToolViews().get("完成").isEnabled())
        {
            DownloadOfflineView.this.finishSketch();
            return false;
        }
        if (pendingReturn)
        {
            setMode(2);
            pendingReturn = false;
            mapControl.refreshMap();
            return false;
        }
        return super.handleBack();
    }

    @Override
    public void resetToolState() {
        handPaintedTab.setBackgroundDrawable(null);
        selectedFeatureTab.setBackgroundDrawable(null);
        administrativeTab.setBackgroundDrawable(null);
        // Clearing the custom name here means every mode change goes back to numbered task names.
        customTaskName = "";
        clearSketch();
        removeResultFragment();
        removePopupFragment();
        mapControl.setCurrentTool(null);
        mapControl.invalidate();
    }

    private boolean isTaskNameTaken(String taskName)
    {
        OfflineTaskStore store = OfflineTaskStore.getInstance();
        return store.hasTaskNamed(taskName);
    }

    /**
     * With a custom name the result is "Title(name)", then "Title(name1)", "Title(name2)" and so
     * on until an unused name is found. Otherwise it is one more than the highest task index among
     * stored tasks of the same service id. Example: indexes 1 and 3 give "Title(任务4)"; no tasks
     * gives 1.
     */
    private String generateTaskName(ServiceTileLayer layer)
    {
        String layerTitle = layer.getTitle();
        int suffix;
        if (!TextUtils.isEmpty(customTaskName))
        {
            String name = layerTitle + "("
                    + customTaskName + ")";
            for (suffix = 0; isTaskNameTaken(name); name = layerTitle + "(" + customTaskName + suffix + ")")
            {
                suffix++;
            }
            return name;
        }
        String layerName = layer.getConfig().getUrl();
        List<OfflineTileTask> tasks = OfflineTaskStore.getInstance().findTasksBySource(layerName);
        suffix = 0;
        for (OfflineTileTask task : tasks)
        {
            suffix = Math.max(suffix, task.getTaskIndex());
        }
        suffix++;
        return layerTitle + "(任务" + Integer.toString(suffix) + ")";
    }

    /**
     * Both bounds start at 0, so minLevel is never above 0 and the list always starts at level 10.
     * It runs up to the highest max level of any layer. Example: max levels 18 and 20 give items
     * 10..20; if no layer reaches 10 the list is empty.
     */
    private List<LevelItem> buildLevelItems(ArrayList<ServiceTileLayer> allLayers)
    {
        int minLevel = 0;
        int maxLevel = 0;
        for (ServiceTileLayer layer : allLayers) {
            TileMatrix matrix = layer.getSource();
            int min = matrix.getMinLevel();
            int max = matrix.getMaxLevel();
            minLevel = Math.min(min, minLevel);
            maxLevel = Math.max(max, maxLevel);
        }
        int displayMin = Math.max(10, minLevel);
        List<LevelItem> items = new ArrayList<>();

        for (int lvl = displayMin; lvl <= maxLevel; lvl++) {
            LevelItem item = new LevelItem(lvl, false);
            items.add(item);
        }
        return items;
    }

    /**
     * Keeps only enabled tile layers, in map order; buildTasks and countFeatures use the first of
     * them.
     */
    private ArrayList<ServiceTileLayer> getVisibleLayers() {
        ArrayList<ServiceTileLayer> visibleLayers = new ArrayList<>();
        Iterator<ServiceTileLayer> iterator = mapControl.getGeoMap().getTileLayers().iterator();
        while (iterator.hasNext()) {
            Layer layer = (Layer)iterator.next();
            if (layer.isEnabled()) {
                ServiceTileLayer tileLayer = (ServiceTileLayer)layer;
                visibleLayers.add(tileLayer);
            }
        }
        return visibleLayers;
    }

    /**
     * Only polygon and multipolygon geometries have an area here; every other type returns 0.
     */
    public static double computeArea(Geometry2 geometry)
    {
        double area = 0.0D;
        GeometryType type = geometry.getGeometryType();
        switch (type) {
            case GeometryTypePolygon:
                area = ((PolygonGeometry)geometry).getAreaAt(ZoneType.fromValue(3));
                break;
            case GeometryTypeMultiPolygon:
                area = ((MultiPolygonGeometry)geometry).getAreaAt(ZoneType.fromValue(3));
                break;
            default:
                break;
        }
        return area;
    }

    /**
     * Uses binary units with strict comparisons, so sizes from 1 to 1024 bytes fall through and
     * show " 0MB". Example: 7,910,400 bytes is over 1,048,576, giving 7,910,400 / 1,048,576 ≈ 7.54
     * before formatting, then "MB".
     */
    public static String formatSize(long size)
    {
        String sizeStr = " 0MB";

        if (size <= 0L) {
            return " 0MB";
        }
        else if (size > 1099511627776L) {
            double value = size / 1099511627776.0D;
            sizeStr = FileUtils2.formatNumber(value, 2, false) + "TB";
        } else if (size > 1073741824L) {
            double value = size / 1073741824.0D;
            sizeStr = FileUtils2.formatNumber(value, 2, false) + "GB";
        } else if (size > 1048576L) {
            double value = size / 1048576.0D;
            sizeStr = FileUtils2.formatNumber(value, 2, false) + "MB";
        } else if (size > 1024L) {
            double value = size / 1024.0D;
            sizeStr = FileUtils2.formatNumber(value, 2, false) + "KB";
        }
        return sizeStr;
    }

    /**
     * Returns at most one task, for the first enabled layer, and an empty list when no tile layer
     * is enabled.
     */
    private ArrayList<OfflineTileTask> buildTasks(int[] selectedLevels, Geometry2 geometry)
    {
        ArrayList<OfflineTileTask> tasks = new ArrayList();
        ArrayList<ServiceTileLayer> allLayers = getVisibleLayers();
        if (allLayers.size() > 0)
        {
            tasks.add(createTask(allLayers.get(0), selectedLevels, geometry));
        }
        return tasks;
    }

    /**
     * Builds a closed ring from the envelope's four corners; the first point is added again at the
     * end to close it.
     */
    private PolygonGeometry buildRectangle(Envelope envelope) {
        PolygonGeometry result = null;
        List<PointGeometry> points = new ArrayList();
        double xMax = envelope.getMaxX();
        double xMin = envelope.getMinX();
        double yMax = envelope.getMaxY();
        double yMin = envelope.getMinY();
        Projection spatialReference = envelope.getSpatialReference();
        PointGeometry first = new PointGeometry(spatialReference, xMin, yMin);
        points.add(first);
        points.add(new PointGeometry(spatialReference, xMax, yMin));
        points.add(new PointGeometry(spatialReference, xMax, yMax));
        points.add(new PointGeometry(spatialReference, xMin, yMax));
        points.add(first);
        result = buildPolygon(points);
        return result;
    }

    /**
     * The resolution is taken at the last entry of selectedLevels, and tiles are written under the
     * offline map directory in a subfolder named by the source URL.
     */
    private OfflineTileTask createTask(ServiceTileLayer layer, int[] selectedLevels, Geometry2 geometry) {
        String taskName = generateTaskName(layer);
        TileSourceConfig2 tileSource = layer.getConfig();
        String outputPath = AppSettings.getInstance()
                .getOfflineMapDir() + File.separator + tileSource.getUrl();
        String tileSourceName = tileSource.getAlias();

        String sourceUrl = tileSource.getUrl();
        TileMatrix tileMatrix = layer.getSource();
        int levelId = selectedLevels[selectedLevels.length - 1];
        double resolution = tileMatrix.getResolution(levelId);
        GeometryType geometryType = geometry.getGeometryType();
        switch (geometryType) {
            case GeometryTypePolygon:
                MapGeometryUtils.extractPolygon(geometry, resolution, 1.0D);
                break;
            case GeometryTypeMultiPolygon:
                MapGeometryUtils.extractMultiPolygon(geometry, resolution, 1.0D);
                break;
            default:
                break;
        }
        OfflineTileTask task = new OfflineTileTask(taskName, tileSourceName, sourceUrl, outputPath,
                selectedLevels, tileMatrix, geometry);
        task.setState(6);
        return task;
    }

    /**
     * Adds up the tile counts of every range that OfflineTileTask.buildTilePoints makes for the
     * geometry and levels, using the tile matrix of the first enabled layer. It returns 0 when the
     * geometry is null or no level is chosen.
     */
    private long countFeatures(Geometry2 geometry, int[] selectedLevels) {
        long count = 0L;
        if (geometry != null && selectedLevels.length > 0) {
            ArrayList<ServiceTileLayer> allLayers = getVisibleLayers();
            ServiceTileLayer first = allLayers.get(0);
            TileMatrix tileMatrix = first.getSource();
            for (TileRange tile : OfflineTileTask.buildTilePoints(geometry, selectedLevels, tileMatrix))
            {
                long tileTotal = tile.getTileCount();
                count += tileTotal;
            }
        }
        return count;
    }

    /**
     * Uses Chinese count units: above 100,000,000 the value is divided by 1e8 and shown with "亿",
     * above 10,000 it is divided by 10,000 and shown with "万". Example: 123,456 becomes 12.3456
     * before formatting.
     */
    private String formatCount(long count)
    {
        if (count > 100000000L)
        {
            double value = count / 1E08;
            return FileUtils2.formatNumber(value, 2, false) + "亿";
        }
        else if (count > 10000L)
        {
            double value = count / 10000.0D;
            return FileUtils2.formatNumber(value, 2, false) + "万";
        }
        return Long.toString(count);
    }
    @Override
    protected ViewGroup createPanel(Context context, ViewGroup anchorView)
    {
        // Screen metrics must be read before inflating, because the grid sizing and layout
        // adjustment below depend on them.
        updateScreenMetrics();
        rootView = (ViewGroup) LayoutInflater.from(context)
                        .inflate(R.layout.layout_download_offline_pager, anchorView, false);

        int[] buttonIds = new int[] {R.id.tv_canel_clip_pager, R.id.tv_selected_feature_download_offline,
            R.id.tv_dowload_clip_pager, R.id.tv_hand_painted_download_offline, R.id.tv_selected_administrative_division_download_offline};
        DialogWindowUtils.setClickListeners(rootView, buttonIds, tabClickListener);

        handPaintedTab = rootView.findViewById(R.id.tv_hand_painted_download_offline);
        selectedFeatureTab = rootView.findViewById(R.id.tv_selected_feature_download_offline);
        administrativeTab = rootView.findViewById(R.id.tv_selected_administrative_division_download_offline);
        countText = rootView.findViewById(R.id.tv_title_count_download_offline_pager);
        sizeText = rootView.findViewById(R.id.tv_title_size_download_offline_pager);
        // The grid and adapter must exist before adjustLayout measures them and before the level
        // items are set.
        initLevelGrid();
        adjustLayout(rootView);
        ArrayList<ServiceTileLayer> visibleLayers = getVisibleLayers();
        levelItems = buildLevelItems(visibleLayers);
        levelAdapter.setItems(levelItems);
        // Enters administrative-division mode by default once the levels are in place.
        setMode(2);
        return rootView;
    }

    @Override
    protected void onSketchFinished() {
        int[] selectedLevels = levelAdapter.getSelectedLevels();
        Geometry2 featureGeometry = getCurrentLayer();
        if (featureGeometry != null) {
            long featureCount = countFeatures(featureGeometry, selectedLevels);
            Envelope envelope = featureGeometry.getEnvelope();
            PolygonGeometry rectangle = buildRectangle(envelope);
            double bufferArea = computeArea(featureGeometry);
            double rectangleArea = rectangle.getAreaAt(ZoneType.fromValue(3));
            // 按图形面积占外包矩形面积的比例估算瓦片数量
            long ratio = (long) (bufferArea / rectangleArea * featureCount);
            estimatedCount = Math.round(ratio * 1.03D);
        } else {
            estimatedCount = 0L;
        }
        countText.setText("数量 ：约" + formatCount(estimatedCount) + " 张");
        // 每张瓦片按 15KB 估算
        long byteSize = estimatedCount * 15360L;
        String sizeStr = formatSize(byteSize);
        sizeText.setText("占用内存 ：约" + sizeStr);
    }

    public DownloadOfflineView(Context context, MapControl mapControl, String layerType) {
        super(context, mapControl, layerType);
        Logger.log("DownloadOfflineView，执行影像下载 ");
    }

    public Geometry2 getCurrentLayer() {
        return (sketchLayer.getSelected());
    }

    public boolean isLoggedIn()
    {
        return LoginSet.userInfo.isLogin();
    }

    public void refresh() {
        onSketchFinished();
    }

    @Override
    public void onFeatureSelected(Geometry2 geometry) {
        onSketchFinished();
    }

    /**
     * Checks run in order: CheckUtils.isAvailable, then a geometry, then at least one level; each
     * failure returns with the panel still open.
     */
    private void startDownload() {
        if (!CheckUtils.isAvailable(context, true)) {
            return;
        }

        Geometry2 geometry = getCurrentLayer();
        int[] selectedLevels = levelAdapter.getSelectedLevels();
        if (geometry == null)
        {
            Toast.makeText(context, "未获取到影像下载的图形", Toast.LENGTH_LONG).show();
            return;
        }

        if ((selectedLevels == null) || (selectedLevels.length <= 0))
        {
            Toast.makeText(context, "请选择影像下载的级别", Toast.LENGTH_LONG).show();
            return;
        }

        ArrayList<OfflineTileTask> tasks = buildTasks(selectedLevels, geometry);
        if (tasks.size() == 0)
        {
            return;
        }
        if (tasks.size() == 1)
        {
            submitTask(tasks.get(0));
        }
        else
        {
            submitTask(tasks.get(tasks.size() - 1));
        }
        // The panel leaves its mode only after the task has been handed off; the earlier returns
        // keep the current mode and selection.
        deactivateMode();
    }

    /**
     * The task is stored before it starts. A start result of 0 or -21 opens OfflineMapActivity;
     * any other code shows the manager's message for that code.
     */
    private void submitTask(OfflineTileTask task) {
        OfflineTaskStore.getInstance().addTask(task);
        OfflineDownloadManager manager = OfflineDownloadManager.getInstance();
        int errorCode = manager.startTask(context, task);
        if ((errorCode == 0) || (errorCode == -21)) {
            Intent intent = new Intent(context, OfflineMapActivity.class);
            context.startActivity(intent);
        }
        else
        {
            String errorMessage = manager.getErrorMessage(errorCode);
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
