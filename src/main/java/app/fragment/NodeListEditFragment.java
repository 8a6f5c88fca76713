/*
 * Vertex-editing panel for one geometry, driven by a GeometryEditor that newInstance binds. On
 * creation it hides the main menu. It then wires views from the activity layout (location, measure
 * label and value, unit settings) and a tool bar in its own layout, reads the saved units, derives
 * point, line or polygon mode from the geometry, and registers for shape and vertex events. Shape
 * changes update the coordinate readout and the length or area shown in the chosen unit, and save
 * checks the edited shape before writing it back. On destroy it unregisters, clears editing on the
 * map and restores the main menu.
 */
package app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.Dialogs;
import app.edit.EditPart;
import app.edit.EditVertex;
import app.selection.LayerItem;
import app.geometry.GeometryType;
import app.geometry.Geometry2;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import app.cyrobex.GeometryEditor;
import app.geomap.render.GeoMapView;
import app.mainpage.MainPageState;
import app.map.render.SpatialOps;
import app.overlay2.VertexEditTool;
import app.util.AppSettings;
import app.util.ParseUtils;
import layer.ZoneType;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.MainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.wiget.ImageTextView;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.ResultCallback;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 节点管理
 */
public class NodeListEditFragment extends BaseFragment2 implements
        GeometryEditor.PartsListener,
        VertexEditTool.ShapeChangeListener,
        PopupMenu.OnMenuItemClickListener {


    private TextView locationView;
    private TextView fieldTitleView;
    private TextView areaView;

    private View areaLayout;

    private LinearLayout toolsBar;
    /**
     * 0 shows metres and 1 shows kilometres; the value is persisted under its settings key.
     */
    private int lengthUnit = 0;
    /**
     * 0 shows mu and 1 shows square metres; the default of 0 means areas appear in mu until the
     * user changes it.
     */
    private int areaUnit = 0;
    /**
     * Set from the geometry by setupGeometryType; point mode produces no measure text at all.
     */
    private int geometryType = GEOMETRY_POLYGON;
    static final int GEOMETRY_POINT = 0;
    static final int GEOMETRY_LINE = 1;
    static final int GEOMETRY_POLYGON = 2;
    /**
     * Last raw length in metres or area in square metres, kept so a unit change can reformat it
     * without measuring again.
     */
    private double measuredValue = 0.0;

    private GeometryEditor controller;
    private HashMap<String, ImageTextView> toolViews = new HashMap<>();
    /**
     * The settings button is matched by id before the cast because it is not a tool-bar button.
     * Tool buttons are told apart by their text, so the titles in buildTools must match these case
     * labels exactly, and unknown text does nothing.
     */
    public SafeViewClickListener toolClickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) throws Exception {
            int id = view.getId();

            if (id == R.id.btn_node_area_settings) {
                showUnitMenu(areaLayout);
                return;
            }

            ImageTextView buttonView = (ImageTextView) view;
            String buttonText = buttonView.getText();
            switch (buttonText) {
                // 列表
                case "列表":
                    showNodeList();
                    break;
                //放弃
                case "放弃":
                    closeFragment();
                    break;
                //保存
                case "保存":
                    saveNode();
                    break;
                //删除
                case "删除":
                    deleteNode();
                    break;
                //导出
                case "导出":
                    controller.showExportDialog(getActivity());
                    break;

            }

        }
    };


    /**
     * Removing the fragment runs onDestroy_try, which does all the map and menu cleanup.
     * commitAllowingStateLoss lets this commit go through even after the activity state is saved.
     */
    private void closeFragment() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            tx.remove(this);
            tx.commitAllowingStateLoss();
        }

    }

    /**
     * Refreshes the main map once parts are fetched and ignores both the result flag and the list.
     */
    private ResultCallback<List<EditPart>> resultListener = new ResultCallback<List<EditPart>>() {
        @Override
        protected void onResult_try(boolean result, List<EditPart> vertexs) throws Exception {
            MapzoneApplication.getInstance().getMainMapControl().refreshMap();
        }
    };

    /**
     * Binding registers this fragment as a controller listener at once, before its views exist.
     */
    public static NodeListEditFragment newInstance(GeometryEditor controller) {
        NodeListEditFragment fragment = new NodeListEditFragment();
        fragment.bindController(controller);
        return fragment;
    }

    /**
     * The three-argument constructor gives id -1, so every tool button shares that view id and is
     * identified by its title instead.
     */
    public static class ToolItem {
        private String title;
        private View.OnClickListener listener;
        private int id;
        private int iconRes;

        public ToolItem(String title, int iconRes, View.OnClickListener listener) {
            this(-1, title, iconRes, listener);
        }

        public ToolItem(int id, String title, int iconRes, View.OnClickListener listener) {
            this.title = title;
            this.id = id;
            this.iconRes = iconRes;
            this.listener = listener;
        }

        public int getId() {
            return id;
        }

        public int getIconRes() {
            return iconRes;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Measures with ZoneType3; any type other than polygon or multipolygon gives 0.0.
     */
    private double getPolygonArea(Geometry2 geometry) {
        double area = 0.0;
        GeometryType geometryType = geometry.getGeometryType();
        switch (geometryType) {
            case GeometryTypePolygon:
                PolygonGeometry polygon = (PolygonGeometry) geometry;
                area = polygon.getAreaAt(ZoneType.ZoneType3);
                break;
            case GeometryTypeMultiPolygon:
                MultiPolygonGeometry multiPolygon = (MultiPolygonGeometry) geometry;
                area = multiPolygon.getAreaAt(ZoneType.ZoneType3);
                break;
        }
        return area;
    }

    /**
     * Same pattern as getPolygonArea: polyline or multipolyline length with ZoneType3, otherwise
     * 0.0.
     */
    private double getPolylineLength(Geometry2 geometry) {
        double length = 0.0;
        GeometryType geometryType = geometry.getGeometryType();
        switch (geometryType) {
            case GeometryTypePolyline:
                PolylineGeometry polyline = (PolylineGeometry) geometry;
                length = polyline.getLengthAt(ZoneType.ZoneType3);
                break;
            case GeometryTypeMultiPolyline:
                MultiPolylineGeometry multiPolyline = (MultiPolylineGeometry) geometry;
                length = multiPolyline.getLengthAt(ZoneType.ZoneType3);
                break;
        }
        return length;
    }

    private View createToolView(ToolItem item) {
        String title = item.getTitle();
        ImageTextView tv = new ImageTextView(getActivity(), null);
        tv.setColors(getActivity().getResources().getColor(R.color.white),
                getActivity().getResources().getColor(R.color.blue_color));
        tv.setTextAndIcon(title, item.getIconRes());
        tv.setChangeBgColor(true);
        tv.setOnClickListener(item.getListener());
        tv.setId(item.getId());
        // The tag keeps the ToolItem with its view, and the map below indexes views by title, so a
        // duplicate title replaces the earlier entry.
        tv.setTag(item);
        toolViews.put(title, tv);
        return tv;
    }

    /**
     * Point types hide the measure row and leave the label unchanged; lines and polygons set the
     * label. The initial measure is computed in every case.
     */
    private void setupGeometryType(Geometry2 geometry) {
        GeometryType g = geometry.getGeometryType();
        switch (g) {
            case GeometryTypePoint:
            case GeometryTypeMultiPoint:
                geometryType = GEOMETRY_POINT;
                areaLayout.setVisibility(View.GONE);
                break;
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                geometryType = GEOMETRY_LINE;
                fieldTitleView.setText("长度：");
                break;
            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon:
                geometryType = GEOMETRY_POLYGON;
                fieldTitleView.setText("面积：");
                break;
        }
        updateMeasure(geometry);
    }

    private void initToolsBar(View root, List<ToolItem> tools) {
        toolViews.clear();
        toolsBar = (LinearLayout) root.findViewById(R.id.ll_select_tools_bar);

        // Zero width with weight 1 gives every tool an equal share of the bar.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        p.topMargin = 5;
        p.weight = 1f;
        for (ToolItem tool : tools) {
            toolsBar.addView(createToolView(tool), p);
        }
    }

    /**
     * These views are looked up in the activity, not in root, so they must exist in the activity
     * layout. The measure row is made visible here and hidden again in onDestroy_try or by point
     * mode.
     */
    private void initViews(View root, List<ToolItem> tools) {
        Activity activity = getActivity();
        areaLayout = activity.findViewById(R.id.ll_gemotry_area);
        View areaSetView = activity.findViewById(R.id.btn_node_area_settings);
        fieldTitleView = (TextView) activity.findViewById(R.id.tv_field_title);
        areaView = (TextView) activity.findViewById(R.id.tv_geometry_area);
        locationView = (TextView) activity.findViewById(R.id.tv_location);
        areaView.setText("");
        locationView.setText("");
        areaLayout.setVisibility(View.VISIBLE);
        initToolsBar(root, tools);
        areaSetView.setOnClickListener(toolClickListener);
    }


    /**
     * Units are read before setupGeometryType so the first refreshArea already uses the saved
     * units. This needs the views from initViews.
     */
    private void loadSettings() {
        lengthUnit = AppSettings.getInstance().getIntSetting("node_edit_length_uint", 0);
        areaUnit = AppSettings.getInstance().getIntSetting("node_edit_area_unit", 0);
        setupGeometryType(controller.getGeometry());
        controller.getSession().setListener(this);
        controller.fetchPartsAsync(getActivity(), resultListener);
    }

    private void saveNode() {
        // The do-while(false) lets each failed check break out after showing its message, while a
        // null shape returns silently.
        do {
            Geometry2 newShape = controller.getCurrentShape();
            if (newShape == null) {
                return;
            }
            LayerItem layer = controller.getDataHolder();
            MainPageState.getInstance().setLayerName(layer.getLayer().getName());
            // More than one part after splitting is reported as a self-intersecting shape, and
            // nothing is saved.
            List<Geometry2> parts = SpatialOps.splitParts(newShape);
            if (parts.size() > 1) {
                //根据节点结果判断图形是否自相交的
                Dialogs.showAppMessage(getActivity(), "节点编辑失败，不能生成自相交的图形！");
                break;
            }
            Geometry2 part = parts.get(0);
            // When isInCurrentLayer returns true, the out-of-boundary message is shown and the
            // save is skipped.
            if (controller.isInCurrentLayer(part)) {
                String name = controller.getTargetLayerName();
                Dialogs.showAppMessage(getActivity(), "节点编辑失败，图形超出了[" + name + "]的边界！");
                break;
            }
            // Saving is followed by closing, which runs the onDestroy_try cleanup.
            controller.saveGeometry(part);
            closeFragment();
        } while (false);
    }

    private void setMainMenuVisible(boolean visible) {
        // Assumes the host is MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.onMeasureStateChanged(visible);
    }

    private void showNodeList() {
        NodeListFragment nodeListFragment = NodeListFragment.newInstance(controller);
        final FragmentActivity a = getActivity();
        if (a != null) {
            final FragmentManager fm = a.getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            // Replaces whatever is in the node-list container, so repeated taps do not stack
            // lists.
            tx.replace(R.id.fl_node_list, nodeListFragment);
            tx.commit();
        }
    }

    private void showUnitMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(getContext(), anchor);
        // Line mode gets the length-unit menu; polygon and point modes both get the area-unit
        // menu.
        int menu = (geometryType == GEOMETRY_LINE) ? R.menu.menu_line_unit : R.menu.menu_area_unit;
        popupMenu.inflate(menu);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    /**
     * Example: a 1234.6 m line shows "1235m" with lengthUnit 0, or 1.2346 formatted to two
     * decimals plus "km" with unit 1. A 2000 m² polygon shows 2000 / 666.667, about 3.00, plus "亩"
     * with areaUnit 0, or "2000m²" with unit 1. Point mode writes empty text.
     */
    private void refreshArea() {
        String text = "";
        if (geometryType == GEOMETRY_LINE) {
            if (lengthUnit == 0) {
                text = ParseUtils.intToString((int) Math.round(measuredValue)) + "m";
            } else {
                text = ParseUtils.formatDouble(measuredValue / 1000.0, 2) + "km";
            }
        } else if (geometryType == GEOMETRY_POLYGON) {
            if (areaUnit == 1) {
                text = ParseUtils.intToString((int) Math.round(measuredValue)) + "m²";
            } else {
                text = ParseUtils.formatDouble(measuredValue / 666.667, 2) + "亩";
            }
        }
        areaView.setText(text);
    }

    /**
     * Point mode leaves measuredValue unchanged, and refreshArea then clears the text.
     */
    private void updateMeasure(Geometry2 geometry) {
        if (geometryType == GEOMETRY_LINE) {
            measuredValue = getPolylineLength(geometry);
        } else if (geometryType == GEOMETRY_POLYGON) {
            measuredValue = getPolygonArea(geometry);
        }
        refreshArea();
    }

    /**
     * Any coordinate beyond ±180 drops precision to one decimal. For example, (116.4, 39.9) prints
     * with 7 decimals and (500000.0, 4400000.0) with 1.
     */
    private void updateLocation(double x, double y) {
        int precision = 7;
        if (Math.abs(x) > 180 || Math.abs(y) > 180) {
            precision = 1;
        }
        locationView.setText(ParseUtils.formatDouble(x, precision) + "," + ParseUtils.formatDouble(y, precision));
    }


    /**
     * 删除节点
     */
    protected void deleteNode() {
        // -1 means no vertex is selected. If submitEdit returns false, deletion stops with no
        // message.
        int selected = controller.getSelectedPointIndex();
        if (selected == -1) {
            Toast.makeText(getActivity(), "请先选择需要删除的节点。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!controller.submitEdit(getActivity())) {
            return;
        }
        // The prompt uses a 1-based number, so selected index 2 is shown as node 3.
        String displayIndex = Integer.toString(selected + 1);
        String title = "是否删除当前选中的" + displayIndex + "号节点？";
        Dialogs.showMessageWithCancel(getActivity(), title, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View view, Dialog dialog) throws Exception {
                if (view.getId() == R.id.dialog_sure) {
                    // Only the confirm button reloads the parts; the dialog is dismissed for
                    // either button.
                    controller.loadPartsAsync(getActivity());
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * List order sets the left-to-right order in the bar, and the titles double as dispatch keys
     * in toolClickListener.
     */
    public List<ToolItem> buildTools() {
        List<ToolItem> results = new ArrayList<ToolItem>();
        results.add(new ToolItem("导出", R.drawable.ic_export, toolClickListener));
        results.add(new ToolItem("删除", R.drawable.ic_sketch_delete, toolClickListener));
        results.add(new ToolItem("放弃", R.drawable.ic_sketch_giveup, toolClickListener));
        results.add(new ToolItem("保存", R.drawable.ic_sketch_finish, toolClickListener));
        results.add(new ToolItem("列表", R.drawable.ic_sketch_roolback, toolClickListener));
        return results;
    }

    /**
     * Paired with removeListener in onDestroy_try; skipping that would leave the controller
     * calling a destroyed fragment.
     */
    public void bindController(GeometryEditor controller) {
        this.controller = controller;
        controller.addListener(this);
    }

    @Override
    public void onShapeChanged(int partIndex, int vertexIndex, double x, double y, Geometry2 newShape) {
        updateLocation(x, y);
        updateMeasure(newShape);
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_node_list_edit, container, false);
        // initViews must run before loadSettings because setupGeometryType writes to the views it
        // finds.
        initViews(root, buildTools());
        loadSettings();
        return root;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        // Hidden here and shown again at the end of onDestroy_try.
        setMainMenuVisible(false);
    }

    @Override
    public void onDestroy_try() throws Exception {
        areaLayout.setVisibility(View.GONE);
        // notifyClosed runs while this fragment is still registered, before removeListener.
        controller.notifyClosed();
        controller.removeListener(this);
        GeoMapView mapView = controller.getMapControl().getGeoMap();
        mapView.removeVertexTool();

        MainPageState mps = MainPageState.getInstance();
        // Clears the snapper and returns the main page to state 0 before the map is redrawn.
        mps.setSnapper(null);
        mps.changeState(0);
        mapView.requestRedraw();

        setMainMenuVisible(true);
        super.onDestroy_try();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Both units are saved on every pick, even though only one changed. Returning false does
        // not claim the event.
        int id = item.getItemId();
        if (id == R.id.unit_m) {
            lengthUnit = 0;
        } else if (id == R.id.uni_km) {
            lengthUnit = 1;
        } else if (id == R.id.unit_mu) {
            areaUnit = 0;
        } else if (id == R.id.unit_m2) {
            areaUnit = 1;
        }
        AppSettings.getInstance().setInt("node_edit_length_uint", lengthUnit);
        AppSettings.getInstance().setInt("node_edit_area_unit", areaUnit);
        refreshArea();
        return false;
    }

    @Override
    public void onVertexSelected(int partIndex, int vertexIndex) {
        // Forwards the selection so deleteNode later reads it through getSelectedPointIndex.
        controller.updateSelection(partIndex, vertexIndex);
    }

    @Override
    public void onPartsChanged(List<EditPart> parts) {

    }

    @Override
    public void onPointChanged(int partIndex, int vertexIndex, EditVertex v) {
        // Only the coordinate readout changes here; the measure is updated by onShapeChanged.
        updateLocation(v.getX(), v.getY());
    }

    @Override
    public void onClose() {

    }
}
