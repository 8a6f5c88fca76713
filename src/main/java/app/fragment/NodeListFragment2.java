/*
 * Shows the vertices of the map's first edit geometry as an expandable list grouped into parts,
 * and can export their coordinates to a text file. When the view is created, a progress task calls
 * buildRings to turn the geometry into a list of EditParts (exterior boundaries, then their
 * holes). It hands that same list to the map's node overlay, and only afterwards does initView
 * build the adapter over it. Because the list, the adapter and the overlay share the same part
 * order, a tapped child's group and child positions select the matching node on the map.
 * Destroying the fragment clears the node overlay again.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.adapter.NodeExpandableListAdapter;
import constants.AppConstants;
import app.dialog.Dialogs;
import app.edit.EditPart;
import app.edit.EditVertex;
import app.geomap.render.GeoMapView;
import app.geometry.Geometry2;
import app.geometry.MultiPointGeometry;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import task.ProgressTask;
import task.TaskCallback;
import app.util.AppSettings;
import app.util.Logger;
import layer.Projection;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPoint;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NodeListFragment2 extends BaseFragment2 {

    /**
     * Taken from the application when the view is created; used to select nodes, to receive the
     * parts list and to clear the overlay on destroy.
     */
    private GeoMapView geoMap;
    /**
     * One EditPart per exterior boundary or hole, in build order. It stays null until buildRings
     * runs, so initView and exportToFile depend on buildRings having run first.
     */
    private List<EditPart> rings;
    /**
     * Spatial reference of the listed geometry; it decides how many decimals the export writes and
     * is passed to the list adapter.
     */
    private Projection coordSystem;

    // 输入文件名后将节点坐标导出为文本文件
    private void exportToFile() {
        // Inflated without a parent because the view is placed into a dialog rather than into this
        // fragment's layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.singleline_edittext_layout, null);
        final EditText et = view.findViewById(R.id.singleline_edittext_et);
        final TextView lableTextView = (TextView) view.findViewById(R.id.tv_name_lable);
        lableTextView.setText("请输入导出文件名:");
        Dialogs.getInstance();
        Dialogs.getInstance().showViewWithDefaultButtons(getContext(), view, AppConstants.appName, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View v, Dialog dialog) {
                String name = et.getText().toString();
                // Files go under the node export directory in a subfolder named after the product;
                // mkdirs also creates any missing parent folders.
                File fileDir = new File(AppSettings.getInstance().getNodeExportDir() + "/" + AppSettings.getInstance().getProductName());
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                long timeMillis = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = new Date(timeMillis);
                // The file name is the typed name, an underscore, a 14-digit yyyyMMddHHmmss
                // timestamp and ".txt". Two exports under one name therefore get different files
                // unless they fall in the same second.
                File file = new File(fileDir.getAbsolutePath() + "/" + name + "_" + sdf.format(date) + ".txt");
                try {
                    file.createNewFile();
                    FileWriter fileWriter = null;
                    fileWriter = new FileWriter(file);
                    // Header row with the columns index, x and y; every line ends with CRLF.
                    fileWriter.write("序号,x坐标,y坐标" + "\r\n");
                    fileWriter.flush();
                    for (int i = 0; i < rings.size(); i++) {
                        // Each part writes its name on its own line, followed by one line per
                        // vertex.
                        fileWriter.write(rings.get(i).getName() + "\r\n");
                        List<EditVertex> vect = rings.get(i).getVertices();
                        DecimalFormat df = null;
                        // Geographic coordinates get eight decimals and projected ones two. With
                        // the pattern "#.00", 3.14159 becomes "3.14" and 0.5 becomes ".50",
                        // because "#" prints no leading zero.
                        if (coordSystem.isGeographic()) {
                            df = new DecimalFormat("#.00000000");
                        } else {
                            df = new DecimalFormat("#.00");
                        }
                        for (int j = 0; j < vect.size(); j++) {
                            EditVertex v2 = vect.get(j);
                            // Rows look like "3,512345.67,4123456.78"; the id is the 1-based
                            // position within its part, as assigned in buildRings.
                            fileWriter.write(v2.getIndex() + "," + (df.format(v2.getX())) + "," + df.format(v2.getY()) + "\r\n");
                        }
                        fileWriter.flush();
                    }
                    fileWriter.close();
                    Dialogs.getInstance();
                    Dialogs.showAppMessage(getContext(), "导出成功");
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Dialogs.getInstance();
                    Dialogs.showAppMessage(getContext(), "导出失败" + e1.toString());
                }
                dialog.dismiss();
            }
        });
    }

    // view模型列表
    private void initView(View view) {
        // Must run after buildRings, because the adapter reads rings and coordSystem when it is
        // built.
        ExpandableListView expandableListView = (ExpandableListView) view.findViewById(R.id.lv_list_node_list);
        final NodeExpandableListAdapter maAdapter = new NodeExpandableListAdapter(rings, getContext(), coordSystem);
        expandableListView.setAdapter(maAdapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group position indexes rings and the child position indexes that part's
                // vertices. The overlay was given the same list in doingOperate, so both positions
                // point at the same node there.
                geoMap.getVertexTool().selectVertex(groupPosition, childPosition, true);
                // The adapter records the selection itself; notifyDataSetChanged redraws the list
                // so the highlight moves.
                maAdapter.selectChild(groupPosition, childPosition);
                maAdapter.notifyDataSetChanged();
                return false;
            }
        });
        // Read before any group is expanded, so the visible count equals the number of groups,
        // which is rings.size().
        int groupCount = expandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
        view.findViewById(R.id.btn_back_node_list_fragment).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                NodeListFragment2.this.closeFragment();
            }
        });
        view.findViewById(R.id.btn_export).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                setActionInfo("导出");
                exportToFile();
            }
        });
    }

    /**
     * Does nothing when the fragment is detached. commitAllowingStateLoss lets the removal go
     * through even after the activity has saved its state.
     */
    public void closeFragment() {
        FragmentActivity activity = this.getActivity();
        if (activity == null) return;
        activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    // 按几何类型把节点分组为外边界和岛洞
    public void buildRings(Geometry2 geometry) {
        // Each call starts a new list. A geometry that matches none of the branches below leaves
        // the list empty, and the screen then shows no groups.
        rings = new ArrayList<EditPart>();
        // Every part and every wrapped point below shares this spatial reference.
        coordSystem = geometry.getSpatialReference();
        if (geometry instanceof PointGeometry) {
            // A single point becomes one part holding one vertex with id 1.
            EditPart part = new EditPart("第1个外边界", coordSystem);
            PointGeometry pg = (PointGeometry) geometry;
            EditVertex vertex = new EditVertex(1, pg.getX(), pg.getY(), pg);
            part.getVertices().add(vertex);
            rings.add(part);
        } else if (geometry instanceof MultiPointGeometry) {
            MultiPointGeometry multiPointGeometry = (MultiPointGeometry) geometry;
            int pointCou = multiPointGeometry.getPointCount();
            EditPart part = null;
            // Every point of a multipoint becomes its own part, and each vertex has id 1. Three
            // points give the parts "第1个外边界" to "第3个外边界".
            for (int i = 0; i < pointCou; i++) {
                part = new EditPart("第" + (i + 1) + "个外边界", coordSystem);
                PointGeometry pg = multiPointGeometry.getPoint(i);
                EditVertex vertex = new EditVertex(1, pg.getX(), pg.getY(), pg);
                part.getVertices().add(vertex);
                rings.add(part);
            }
        } else if (geometry instanceof MultiPolylineGeometry) {
            MultiPolylineGeometry mg = (MultiPolylineGeometry) geometry;
            int plCou = mg.getPolylineCount();
            // One part per polyline, with vertex ids running from 1 to that polyline's point
            // count.
            for (int i = 0; i < plCou; i++) {
                EditPart part = new EditPart("第" + (i + 1) + "个外边界", coordSystem);
                PolylineGeometry pl = mg.getPolyline(i);
                int pointCount = pl.getPointCount();
                for (int j = 0; j < pointCount; j++) {
                    PointGeometry point = pl.getPoint(j);
                    EditVertex vertex = new EditVertex(j + 1, point.getX(), point.getY(), point);
                    part.getVertices().add(vertex);
                }
                rings.add(part);
            }

        } else if (geometry instanceof PolylineGeometry) {
            EditPart part = new EditPart("第1个外边界", coordSystem);
            PolylineGeometry polylineGeometry = (PolylineGeometry) geometry;
            int pointCount = polylineGeometry.getPointCount();
            for (int i = 0; i < pointCount; i++) {
                PointGeometry point = polylineGeometry.getPoint(i);
                EditVertex vertex = new EditVertex(i + 1, point.getX(), point.getY(), point);
                part.getVertices().add(vertex);
            }
            rings.add(part);
        } else if (geometry instanceof PolygonGeometry) {
            PolygonGeometry polygonGeometry = (PolygonGeometry) geometry;
            // Ring points are raw mzPoints, so each one is wrapped in a new PointGeometry in the
            // same spatial reference before it becomes a vertex.
            mzPath mzPath = polygonGeometry.getExteriorRing();
            int pointCount = mzPath.getPointCount();
            EditPart part = new EditPart("第1个外边界", coordSystem);
            for (int i = 0; i < pointCount; i++) {
                mzPoint point = mzPath.getPoint(i);
                EditVertex vertex = new EditVertex(i + 1, point.getX(), point.getY(), new PointGeometry(coordSystem, point));
                part.getVertices().add(vertex);
            }
            rings.add(part);
            //添加岛
            int interCount = polygonGeometry.getRingCount();
            for (int i = 0; i < interCount; i++) {
                part = new EditPart("第1个外边界，" + "第" + (i + 1) + "个岛洞", coordSystem);
                mzPath interPath = polygonGeometry.getInteriorRing(i);
                int pointCount1 = interPath.getPointCount();
                for (int j = 0; j < pointCount1; j++) {
                    mzPoint point = interPath.getPoint(j);
                    EditVertex vertex = new EditVertex(j + 1, point.getX(), point.getY(), new PointGeometry(coordSystem, point));
                    part.getVertices().add(vertex);
                }
                rings.add(part);
            }
        } else if (geometry instanceof MultiPolygonGeometry) {
            MultiPolygonGeometry multiPolygonGeometry = (MultiPolygonGeometry) geometry;
            // The loop bound comes from getRingCount on the multipolygon, and each index is passed
            // to getPolygon.
            int polyGeoCount = multiPolygonGeometry.getRingCount();
            EditPart part = null;
            for (int i = 0; i < polyGeoCount; i++) {
                PolygonGeometry polygonGeometry = multiPolygonGeometry.getPolygon(i);
                mzPath mzPath = polygonGeometry.getExteriorRing();
                int pointCount = mzPath.getPointCount();
                // Each polygon contributes its exterior part and then its own holes, so every hole
                // appears right after its boundary. Polygon 2 with one hole gives "第2个外边界"
                // followed by "第2个外边界，第1个岛洞".
                part = new EditPart("第" + (i + 1) + "个外边界", coordSystem);
                for (int j = 0; j < pointCount; j++) {
                    mzPoint point = mzPath.getPoint(j);
                    EditVertex vertex = new EditVertex(j + 1, point.getX(), point.getY(), new PointGeometry(coordSystem, point));
                    part.getVertices().add(vertex);
                }
                rings.add(part);
                //添加岛
                int interCount = polygonGeometry.getRingCount();
                for (int j = 0; j < interCount; j++) {
                    part = new EditPart("第" + (i + 1) + "个外边界，第" + (j + 1) + "个岛洞", coordSystem);
                    mzPath interPath = polygonGeometry.getInteriorRing(j);
                    int pointCount1 = interPath.getPointCount();
                    for (int k = 0; k < pointCount1; k++) {
                        mzPoint point = interPath.getPoint(k);
                        EditVertex vertex = new EditVertex(k + 1, point.getX(), point.getY(), new PointGeometry(coordSystem, point));
                        part.getVertices().add(vertex);
                    }
                    rings.add(part);
                }
            }
        }
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_node_list_layout, null);
        setActionInfo("节点列表");
        // Registers the fragment with the application's stack; the map view is then fetched from
        // the application.
        MapzoneApplication.getInstance().addStack(this);
        geoMap = MapzoneApplication.getInstance().getGeoMap();
        // doingOperate fills rings and passes them to the overlay, and resultOperate then builds
        // the list. This order means the adapter never sees an unbuilt list.
        ProgressTask progressTask = new ProgressTask(this.getContext(), "请稍等", new TaskCallback() {
            @Override
            public Object doingOperate() {
                // Only the first edit geometry is listed, which assumes the edit list holds at
                // least one entry.
                Geometry2 geometry = MapzoneApplication.getInstance().getGeoMap().getSelectedItems().get(0).getGeometry();
                buildRings(geometry);
                geoMap.addVertexTool(MapzoneApplication.getInstance().getMainMapControl());
                // The overlay receives the same list instance that the adapter is given later,
                // which keeps map selection and list positions in step.
                geoMap.getVertexTool().setParts(rings);
                return null;
            }

            @Override
            public boolean resultOperate(Context context, Object resultObj) {
                initView(view);
                // The main map is redrawn so the newly set nodes become visible.
                MapzoneApplication.getInstance().getMainMapControl().refreshMap();
                return false;
            }

            @Override
            public void resultCancel(Context context) {
            }
        });
        progressTask.execute();
        Logger.log("NodeListFragment，节点列表");
        return view;
    }

    @Override
    public void onDestroy_try() throws Exception {
        // Removes the node overlay and refreshes the edit state before the base class cleanup
        // runs.
        geoMap.removeVertexTool();
        geoMap.requestRedraw();
        super.onDestroy_try();
    }

    /**
     * Takes no arguments; the geometry to list is read from the application when the view is
     * created.
     */
    public static NodeListFragment2 newInstance() {
        return new NodeListFragment2();
    }
}
