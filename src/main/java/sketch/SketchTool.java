/*
 * Collects the vertices of a map sketch and hands them to the active SketchAction when the user
 * finishes. Vertices come from touches, freehand drags, screen-centre snapping, GPS stream
 * callbacks and the map's point collector, and most of them go into the points list through an
 * undoable Command history. Each start method picks a SketchAction and sets active; the buffer,
 * copy and select-split starts run their action at once, with no vertices. Commands arrive as
 * strings through executeCommand. After edits, updateFinishState and updateLastPoint post
 * TileEntry events so listeners can track whether finishing is possible. attach must run before
 * sketching, because it sets mapControl, pointCollector and editHistory.
 */
package sketch;

import app.util.AppSettings;
import app.util.Logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.map.render.MapGeometryUtils;
import app.map.tool.OverlayDrawer;
import app.map.view.MapViewport;
import app.map.view.SnapHelper;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.overlay2.BufferOverlayLayer;
import app.render.geometry.LineSegmentRenderer;
import app.render.geometry.SymbolStyleFactory;
import app.sketch.BufferSketchAction;
import app.sketch.LineSplitSketchAction;
import app.sketch.ListSketchAction;
import app.sketch.MultiSegmentSketch;
import app.sketch.PassThroughSketchAction;
import app.sketch.SingleSegmentSketch;
import app.sketch.SketchAction;
import app.sketch.ShapeSketchAction;
import app.tile.model.TileEntry;
import app.geometry.Geometry2;
import app.geometry.GeometryType;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import map.touch.MapTouchListener;
import map.tools.MeasureDrawer;
import layer.CoordTransform;
import layer.Projection;
import layer.ZoneType;
import app.gesture.event.MapEvent;
import autofill.DrawingEditCommand;
import command.Command;
import data.DataRow;
import data.TableQuery;
import org.greenrobot.eventbus.EventBus;
import feature.FeatureRecord;
import app.selection.LayerItem;
import undo.ListenerSet;
import undo.UndoCommand;
import tool.MapTool;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * Receives points from the point collector and the map through its overridden callbacks, and draws
 * the in-progress sketch in drawOverlay.
 */
public class SketchTool extends MapTool implements SketchGeometryListener, MapTouchListener {

    private Map<String, Object> attributes;
    private boolean active;
    /**
     * Renderer for the sketch overlay, created in the constructor from
     * SymbolStyleFactory.createSelectionSymbol.
     */
    private LineSegmentRenderer sketchRenderer;
    /**
     * The live vertex list. The same instance is passed to DrawingEditCommand, MeasureDrawer and
     * BufferOverlayLayer and is returned by getPoints, so it is cleared in place rather than
     * replaced.
     */
    private   List<PointGeometry> points ;
    /** What drawOverlay draws over the sketch, such as a measure's labels; emptied on each start. */
    private final List<OverlayDrawer> cachedItems = new ArrayList<>();
    /**
     * Tail vertex of the sketch, or null when there are none. Its change from null to a point is
     * what triggers the TileEntry(8) ready-false post.
     */
    private PointGeometry lastPoint;

    private double totalLength;

    /**
     * Screen-distance threshold in replaceGeometry for treating a touch as landing on the last
     * vertex.
     */
    private  double snapDistance;
    /**
     * Written by replaceGeometry: 1 means there is no last vertex, 5 means the touch is within
     * snapDistance of it, 6 means it is farther away. moveGeometry sets 9 and skips adding while
     * the value is 5. onTouchPoint sets 3 during a freehand drag, and onFeatureTouchEnd adds a
     * release point only for 3.
     */
    private  int touchState;
    /**
     * Flipped on each successful reverseDirection.
     */
    private boolean forwardDirection;
    /**
     * True once points reach the count that updateFinishState requires. Posts happen only when
     * this flag changes.
     */
    private boolean readyToFinish;

    /**
     * Current way of taking input. setMapCaptureEnabled(false) resets it to null.
     */
    private InputMode inputMode;
    private MapControl mapControl;
    private SketchAction currentSketch;
    private SketchSimpleType sketchType;
    private GeometryType geometryType;
    /**
     * Undo/redo history for vertex edits, created in attach and cleared on finish, cancel and
     * reset.
     */
    private  ListenerSet editHistory;
    /**
     * Last point accepted by shouldAcceptPoint; the next stream point is measured from here.
     */
    private PointGeometry anchorPoint;
    /**
     * Measure tag passed to each DrawingEditCommand. drawOverlay also uses it when sketchType is
     * null.
     */
    private  UndoCommand measureMode;
    private boolean freehandMode;
    /**
     * -1 is normal sketching. 0 keeps only the latest vertex. 1 renders as a polyline and needs
     * two vertices. Any value other than -1 mirrors points into BufferOverlayLayer, and
     * applySketch then reads that layer's points.
     */
    private  int pointMode =-1;
    private PointGeometry lastCenterPoint;
    private  long lastCenterTime;
    /**
     * Time of the last accepted stream point, in milliseconds.
     */
    private long lastAcceptTime;
    /**
     * Minimum gap between accepted stream points, in seconds; shouldAcceptPoint multiplies it by
     * 1000.
     */
    private float timeSpace;
    /**
     * Minimum distance between accepted stream points, in metres, compared with
     * MapGeometryUtils.distanceMeters.
     */
    private float distanceSpace;
    private double lastTouchValue;
    /**
     * Minimum screen distance between consecutive freehand vertices in onTouchPoint.
     */
    private double freehandSpacing;
    /**
     * The map's point collector. executeCommand and cancelSketch drive its steps, and
     * addSnappedPoint uses its current geometry as a fallback.
     */
    private  SketchCallback pointCollector;






    private  final int pointLimitOne = 1;

    private  final int pointLimitTwo = 2;

    private  final int pointLimitThree = 3;

    private  final int pointLimitFive = 5;

    private  final int pointLimitSix = 6;

    private  final int pointLimitEight = 8;

    private  final int pointLimitNine = 9;

    private  final int maxSampleCount = 200;

    private  final int maxPathPoints = 30;

    /**
     * Set to true by CommandXYPoint through setSkipUpdate.
     */
    boolean skipUpdate =false;

    float offsetX = 0 ;


    float offsetY = 0;


    /**
     * Throttles GPS stream points. The first call always accepts and sets the anchor. Later points
     * need both more than timeSpace*1000 ms since the last acceptance and more than distanceSpace
     * metres from the anchor. For example, with 0.1 s and 3 m, a point 2.5 m away is rejected
     * however late it arrives. A rejected point leaves the anchor where it is, so slow drift keeps
     * being measured from the last accepted point.
     */
    private boolean shouldAcceptPoint(PointGeometry point) {
        if (anchorPoint == null) {
            anchorPoint = point;
            lastAcceptTime = System.currentTimeMillis();
            return true;
        }

        long currentTime = System.currentTimeMillis();
        boolean accept = (currentTime - lastAcceptTime) > timeSpace * 1000
                && distanceBetween(point, anchorPoint) > distanceSpace;
        if (accept) {
            lastAcceptTime = currentTime;
            anchorPoint = point;
        }

        return accept;
    }


    /**
     * Metre distance between two points, worked out on copies made by MapGeometryUtils.copyPoint.
     */
    private static double distanceBetween(PointGeometry a, PointGeometry b) {
        return MapGeometryUtils.distanceMeters(
                MapGeometryUtils.copyPoint(a),
                MapGeometryUtils.copyPoint(b)
        );
    }


    /**
     * Returns the area of the ring through the points, with every point reprojected into the first
     * point's projection. Fewer than three points give 0, and so does a wrapped geometry that is
     * not a PolygonGeometry. The area is read with ZoneType3.
     */
    public static double polygonArea(List<PointGeometry> points) {
        mzRing ring =new mzRing();
        mzPolygon polygon =new mzPolygon();
        if(points.size()<=2){
            return 0;
        }
        Projection srs =points.get(0).getSpatialReference();
        double[]coords = toProjectedCoords(srs,points);
        for(int i = 0 ;i<coords.length/2;i++){
            ring.addPointByXY(coords[i*2],coords[i*2+1]);
        }
         ring.setSRID(srs.getCode());
        polygon.setSRID(srs.getCode());
         polygon.addRing(ring);
        Geometry2 geometry = MapGeometryUtils.wrapGeometry(polygon);
        // 再判断几何类型
        if (geometry instanceof PolygonGeometry) {
            PolygonGeometry polygonGeometry = (PolygonGeometry) geometry;
            return polygonGeometry.getAreaAt(ZoneType.ZoneType3);
        }
        return 0;
    }


    /**
     * Returns the length of the path through the points in the first point's projection, or 0 for
     * null or fewer than two points. When closed is true the first coordinate is appended again.
     * So four square corners give three sides when open and four when closed.
     */
    public static double polylineLength(List<PointGeometry> points, boolean closed) {
        if (points == null || points.size() < 2) {
            return 0;
        }
          mzPath polyPath =new mzPath();
        Projection srs =points.get(0).getSpatialReference();
        double [] coords =toProjectedCoords(srs,points);
        for(int i = 0 ;i<coords.length/2;i++){
            polyPath.addPointByXY(coords[i*2],coords[i*2+1]);
        }
        if(closed){
            polyPath.addPointByXY(coords[0],coords[1]);
        }

        polyPath.setSRID(srs.getCode());


        return polyPath.getLengthAt(ZoneType.ZoneType3.getValue());
    }

    /**
     * Re-syncs lastPoint after undo, redo or remove. An empty list posts TileEntry(8) ready true.
     * A non-empty list posts ready false only when lastPoint was null, so repeated calls do not
     * repeat the post.
     */
    private void updateLastPoint() {
        if (points.size() == 0) {
            lastPoint = null;

            EventBus.getDefault().post(new TileEntry(8).setReady(true));
        } else {
            if (lastPoint == null) {
                EventBus.getDefault().post(new TileEntry(8).setReady(false));
            }

            lastPoint = points.get(points.size() - 1);
        }
    }

    /**
     * Posts TileEntry(2) carrying the action's payload, then wipes the vertices, the history, the
     * shared geometries and pointMode. After this the next sketch starts empty and cannot undo
     * into the finished one.
     */
    private void finishSketch( SketchAction sketch) {
        TileEntry event = new TileEntry(2);
        event.setOwner((TileEntry.Payload) sketch.getPayload());
        EventBus.getDefault().post(event);
        lastPoint = null;
        points.clear();
        editHistory.clear();
        pointMode = -1;
        DrawingEditCommand.sharedGeometries.clear();

        readyToFinish = false;
    }

    /**
     * Discards the sketch. A blocked action gets requiresConfirm first. Freehand mode is left by
     * removing the gesture listener, the vertices and history are cleared, and the point collector
     * receives moveStep then undoStep before map capture is turned off.
     */
    private void cancelSketch() {
        if (!active) {
            return;
        }
        if (currentSketch.isBlocked(points)) {
            currentSketch.requiresConfirm(points);
        }
        if (freehandMode) {
            freehandMode = false;
            mapControl.removeGestureListener(this);
        }
        lastPoint = null;
        points.clear();
        DrawingEditCommand.sharedGeometries.clear();
        editHistory.clear();
        pointCollector.moveStep(this);
        pointCollector.undoStep(this);
        setMapCaptureEnabled(false);
    }

    /**
     * Finishes the sketch. It takes the buffer overlay's points when pointMode is set and
     * otherwise the sketch points, and does nothing when that list is empty. It reprojects the
     * list into the map projection and runs the action if isEnabled allows. Success leads to
     * finishSketch; any other code is posted with TileEntry(4).
     */
    private void applySketch() {
        if (!active) {
            return;
        }
        List<PointGeometry> geometryPoints = new ArrayList<>();
        if (pointMode != -1) {
            Iterator<Layer> it = mapControl.getGeoMap().getMainLayers().iterator();

            while (it.hasNext()) {
                Layer layer = it.next();
                // If several BufferOverlayLayer instances exist, the last one in layer order
                // supplies the points.
                if (layer instanceof BufferOverlayLayer) {
                    BufferOverlayLayer lyr = (BufferOverlayLayer) layer;
                    geometryPoints = lyr.getBufferPoints();

                }
            }
        } else {
            geometryPoints = points;
        }

        Projection srs = mapControl.getGeoMap().getProjection();
        int size = geometryPoints.size();
        if (size == 0) {
            return;
        }
        int srid = srs.getCode();
        double[] coords = new double[2];
        for (int i = 0; i < size; i++) {
            PointGeometry point = geometryPoints.get(i);
            coords[0] = point.getX();
            coords[1] = point.getY();

            Projection curSRS = point.getSpatialReference();

            // Converts and overwrites each point in place, so the source list itself ends up in
            // the map projection.
            if (curSRS.getCode() != srid) {
                CoordTransform trans = Projection.getTransform(curSRS, srs);

                trans.transform(coords);
                point.setX(coords[0]);
                point.setY(coords[1]);

                point.setSpatialReference(srs);
            }
        }


        if(currentSketch.isEnabled(geometryPoints)){
            int resultCode = currentSketch.execute(geometryPoints);
            SketchResultCode retCode = SketchResultCode.fromCode(resultCode);
            switch (retCode) {
                case SketchSuccessfull:
                    finishSketch(currentSketch);
                    break;
                default:
                    EventBus.getDefault().post(new TileEntry(4).setSource(retCode));
                    break;
            }
        }

    }



    /**
     * Handles CommandSketchRollback: removes the points through an undoable DrawingEditCommand, so
     * undoEdit can restore them. It then re-syncs lastPoint and re-checks the finish state only if
     * it was ready.
     */
    private void submitPoints() {
        if (!active) {
            return;
        }
        int pointCount = points.size();
        if (pointCount <= 0) {
            return;
        }

        editHistory.execute(DrawingEditCommand.createRemove(points,mapControl).withMeasureType(measureMode));


        notifyEditChange(6, true);



        updateLastPoint();
        if (readyToFinish) {
            updateFinishState();
        }

        mapControl.refreshCache();
    }

    /**
     * Disabling capture also drops inputMode, so touch and freehand callbacks stop adding points
     * until a command sets a mode again.
     */
    private void setMapCaptureEnabled(boolean enabled) {
        if (!enabled) {
            inputMode = null;
        }

        mapControl.setAnimationEnabled(enabled);
    }

    /**
     * Packs the points into an interleaved x,y array in the target projection; three points give
     * [x0,y0,x1,y1,x2,y2]. Only the local copies are transformed, so unlike applySketch this
     * leaves the points unchanged.
     */
    private static double[] toProjectedCoords(Projection target, List<PointGeometry> points) {
        int size = points.size();
        double result[] = new double[size * 2];

        for (int i = 0; i < size; i++) {
            PointGeometry p = points.get(i);

            Projection curSRS = p.getSpatialReference();
            double coord[] = {p.getX(), p.getY()};

            if (curSRS.getCode() != target.getCode()) {
                CoordTransform trans = Projection.getTransform(curSRS, target);
                trans.transform(coord);
            }

            result[i * 2] = coord[0];
            result[i * 2 + 1] = coord[1];
        }

        return result;
    }


    /**
     * Appends one vertex. A point-target ListSketchAction adds straight to the list with no
     * history and posts TileEntry(12). Any other action first logs the vertex to a per-table text
     * file, then adds it through the undoable history. The pointMode handling at the end applies
     * on both paths.
     */
    private void addPoint(PointGeometry point) {

        if(currentSketch instanceof  ListSketchAction&&((ListSketchAction)currentSketch).target==SketchSimpleType.SketchSimplePoint){
               points.add(point);
            EventBus.getDefault().post(
                    new TileEntry(12).setReady(false));
        }else {
            // The cast sits inside the try, so for an action that is not a ListSketchAction the
            // catch swallows the ClassCastException. The file step is skipped and the vertex is
            // still added below.
            try {
                ListSketchAction listSketch = (ListSketchAction) currentSketch;
                FeatureLayer layer = listSketch.getMap();
                // Path is the project directory, a folder named from the table name plus a fixed
                // suffix, and a fixed file name. If that folder is absent, createNewFile throws
                // IOException, which the catch prints.
                String fileName = AppSettings.getInstance().getProjectDir() + "/" + layer.getDataTable().getTableName() + "临时/" + "点.txt";
                File file = new File(fileName);
                CoordTransform trans = Projection.getTransform(point.getSpatialReference(),layer.getProjection());
                double xy[] ={point.getX(),point.getY()};
                trans.transform(xy);

                // An existing file gets one "x,y" line appended, with coordinates in the layer's
                // projection.
                if (file.exists()) {//添加
                    FileOutputStream fos = new FileOutputStream(file, true);
                    String line = xy[0] + "" + "," + "" + xy[1];
                    line += "\n";
                    byte[] bytes = line.getBytes();
                    fos.write(bytes);
                    fos.close();
                } else {
                    // A new file starts with an "srid:<code>" header line for the layer
                    // projection, followed by the first "x,y" line.
                    file.createNewFile();
                    int code = layer.getProjection().getCode();
                    FileOutputStream fos = new FileOutputStream(file);
                    String header = "srid" + ":" + code;
                    header += "\n";
                    byte[] headerBytes = header.getBytes();
                    fos.write(headerBytes);

                    String line = xy[0] + "" + "," + "" + xy[1];
                    line += "\n";
                    byte[] lineBytes = line.getBytes();
                    fos.write(lineBytes);

                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Read before lastPoint is overwritten, so the ready-false event fires only for the
            // first vertex.
            boolean isFirstPoint = lastPoint == null;
            lastPoint = point;

            editHistory.execute(
                    DrawingEditCommand.createAdd(point, points,mapControl).withMeasureType(measureMode));


            notifyEditChange(6, true);

            // Adding can only raise the count, so the check is needed only while not yet ready.
            if (!readyToFinish) {
                updateFinishState();
            }
            mapControl.refreshCache();

            if (isFirstPoint) {
                EventBus.getDefault().post(
                        new TileEntry(8).setReady(false));
            }
        }
        // Single-point mode keeps only the newest vertex, trimming the list directly rather than
        // through the history.
        if(pointMode==0){
            points.clear();
            points.add(point);
        }
        // Keeps the buffer overlay showing the current vertex list.
        if (pointMode != -1) {
            Iterator<Layer> it = mapControl.getGeoMap().getMainLayers().iterator();

            while (it.hasNext()) {
                Layer layer = it.next();
                if (layer instanceof BufferOverlayLayer) {
                    BufferOverlayLayer lyr = (BufferOverlayLayer) layer;
                    lyr.setPoints(points);

                }
            }
        }
    }

    /**
     * Adds a vertex at the screen centre, snapped where possible; ignored while inactive.
     */
    private void addScreenCenterPoint() {
        if (!active) {
            return;
        }
        addSnappedPoint();

    }

    /**
     * Asks SnapHelper for snap candidates near the screen centre, given the previous vertex and
     * the current list. For a point geometry only the first candidate is added; other types add
     * every candidate as one edit. When no snap is found, the point collector's current geometry
     * is added instead. A successful snap that returns an empty list adds nothing.
     */
    private void addSnappedPoint() {
        List<PointGeometry> mPoints = new ArrayList<>();
        PointGeometry previousPoint=null;
        if(points.size()>0){
            previousPoint =points.get(points.size()-1);
        }

        SnapHelper snapHelper = mapControl.getSnapHelper();
        if(snapHelper.findSnapPoint(previousPoint,points, mapControl.geoToScreen(mapControl.getCenterPoint()),mPoints)){
            if(mPoints.size()>0){
                if(geometryType.equals(GeometryType.GeometryTypePoint)){
                     addPoint(mPoints.get(0));
                }else{
                    addSnappedPoints(mPoints);
                }
            }

        }else{
            addPoint(pointCollector.getCurrentGeometry());
        }




    }


    /**
     * Adds several vertices as one undoable edit. The parameter shadows the field, and this.points
     * is the sketch list being extended. TileEntry(6) is posted only when the history had nothing
     * to undo before this edit.
     */
    private void addSnappedPoints(List<PointGeometry> points) {
        boolean firstPoint = lastPoint==null;
        lastPoint = points.get(points.size() - 1);

        boolean firstEdit = !editHistory.canUndo();
        editHistory.execute(
                DrawingEditCommand.createAddAll(points,this. points,mapControl).withMeasureType(measureMode));


        notifyEditChange(6, firstEdit);

        if (!readyToFinish) {
            updateFinishState();
        }

        if(firstPoint){
            EventBus.getDefault().post(
                    new TileEntry(8).setReady(false));
        }

        mapControl.refreshMap();
    }


    /**
     * Derives the required vertex count and posts only on transitions: TileEntry(1) on becoming
     * ready, TileEntry(0) on dropping below. The count is 3 for a polygon, 2 for a polyline and 1
     * otherwise, and pointMode 0 or 1 overrides it to 1 or 2. For a polygon, the third vertex
     * posts 1 once; undoing back to two vertices posts 0.
     */
    public void updateFinishState() {
        int currentCount = points.size();

        int requiredPoints = 1;
        if (currentSketch instanceof  ListSketchAction) {
            if (((ListSketchAction) currentSketch).target == SketchSimpleType.SketchSimplePolygon) {
                requiredPoints = 3;
            } else if (((ListSketchAction) currentSketch).target == SketchSimpleType.SketchSimplePolyline) {
                requiredPoints = 2;
            } else {
                requiredPoints = 1;
            }
        }
        if (pointMode == 0) {
            requiredPoints = 1;
        } else if (pointMode == 1) {
            requiredPoints = 2;
        }

        if (currentCount >= requiredPoints && !readyToFinish) {
            readyToFinish = true;
            EventBus.getDefault().post(new TileEntry(1));
        } else if ((currentCount == 0 || currentCount <= requiredPoints - 1) && readyToFinish) {
            readyToFinish = false;
            EventBus.getDefault().post(new TileEntry(0));
        }
    }


    /**
     * Unlike submitPoints, this clears the points outside the history and then clears the history
     * as well, so the reset cannot be undone.
     */
    public void resetSketch() {
        // 清除当前绘图层的所有内容
        lastPoint = null;  // 重置最后的点
        points.clear();    // 清空绘图的所有点数据
        DrawingEditCommand.sharedGeometries.clear(); // 清空共享的几何数据

        clearCache();

        // 更新状态
        updateFinishState();

        // 重新绘制地图
        mapControl.refreshMap();
    }


    /**
     * Guards against null because editHistory exists only after attach.
     */
    public void clearCache(){
        if(editHistory!=null){
            editHistory.clear();
        }

    }


    /**
     * Dispatches a named sketch command. It returns false while inactive and true otherwise,
     * including for unrecognised names. Capture is disabled before every command, and the
     * input-mode cases then set their own mode again.
     */
    public boolean executeCommand(String command) {
        if (!active) {
            return false;
        }

        setMapCaptureEnabled(false);
        switch (command) {
            case "CommandSketchCancel":
                cancelSketch();
                break;

            case "CommandSketchFinish":
                applySketch();
                break;

            case "CommandSketchUndo":
                undoEdit();
                break;

            case "CommandSketchRedo":
                redoEdit();
                break;

            case "CommandSketchRollback":
                if (hasPoints()) {
                    submitPoints();
                }
                break;

            case "CommandClearPoints":
                // 模型清除
                resetSketch();
                break;

            case "CommandReverseSketch":
                reverseDirection();
                break;

            case "CommandScreenCenterPoint":
                addScreenCenterPoint();
                break;

            case "CommandGPSPoint":
                // A single GPS point is requested through the collector's addStep.
                pointCollector.addStep(this);
                break;

            case "CommandTouchPoint":
                // Tap-to-add mode: moveGeometry will accept points.
                inputMode = InputMode.SketchTouchPoint;
                pointCollector.moveStep(this);
                break;

            case "CommandGPSStreamPoint":
                // Stream mode stops gesture input; points then arrive through insertGeometry with
                // throttling.
                mapControl.removeGestureListener(this);
                inputMode = InputMode.SketchGPSStreamPoint;
                pointCollector.insertStep(this);
                break;

            case "CommandXYPoint":
                pointCollector.removeStep(this);

                setSkipUpdate(true);
                break;

            case "CommandFreehandPoint":
                // Freehand starts in touch mode. replaceGeometry switches to SketchFreehandPoint
                // once a touch lands near the last vertex.
                inputMode = InputMode.SketchTouchPoint;
                freehandMode = true;
                mapControl.addGestureListener(this);
                pointCollector.moveStep(this);
                break;
        }

        return true;
    }

    /**
     * Reverses vertex order through the history, so it can be undone, and re-reads lastPoint from
     * the new tail. Returns false when inactive or when there are no vertices.
     */
    public boolean reverseDirection() {
        if (!active) {
            return false;
        }



        boolean result = false;
        if (points.size() > 0) {
            result = true;

            forwardDirection = !forwardDirection;

            editHistory.execute(DrawingEditCommand.createReverse(points,mapControl));


            lastPoint = points.get(points.size() - 1);
        }

        return result;
    }


    /**
     * Switching to mode 0 trims the list to its last vertex directly, without a history entry.
     */
    public void setPointMode(int mode) {
        pointMode = mode;
        if (pointMode == 0 && points.size() > 0) {
            PointGeometry point = points.get(points.size() - 1);
            points.clear();
            points.add(point);
        }
    }


    /**
     * Redoes one edit and posts TileEntry(6) when redo was unavailable beforehand or nothing can
     * be undone afterwards. It then refreshes the finish state, lastPoint and the map.
     */
    public void redoEdit() {
        if (!active) {
            return;
        }

        boolean beforeRedo = editHistory.canRedo();
        editHistory.redo();
        boolean changed = !beforeRedo || !editHistory.canUndo();
        notifyEditChange(6, changed);

        updateFinishState();
        updateLastPoint();
        mapControl.refreshMap();
    }

    /**
     * Undoes one edit and posts TileEntry(5) when undo was unavailable beforehand or nothing can
     * be redone afterwards. lastPoint is re-synced before the finish state is recomputed.
     */
    public void undoEdit() {
        if (!active) {
            return;
        }

        boolean redoChanged = editHistory.canUndo();
        editHistory.undo();
        notifyEditChange(5, !redoChanged || !editHistory.canRedo());
        updateLastPoint();
        updateFinishState();
        mapControl.refreshMap();
    }

    /**
     * Registers for gestures, adds the point and pans the map to it.
     */
    @Override
    public void addGeometry(PointGeometry point) {
        if (!active) {
            return;
        }

        mapControl.addGestureListener(this);

        addPoint(point);
        mapControl.panToGeoPoint(point);
    }


    /**
     * Installs an action and marks the tool active. It does not clear points, readyToFinish or the
     * history.
     */
    public boolean startSketch(SketchAction action) {
        cachedItems.clear();

        currentSketch = action;
        setSketchType(currentSketch.getTarget());

        active = true;
        return true;
    }

    /**
     * Adds the point just as addGeometry does, but without panning or registering for gestures.
     */
    @Override
    public void removeGeometry(PointGeometry point) {
        if (!active) {
            return;
        }

        addPoint(point);
    }




    /**
     * Builds a BufferSketchAction for the row of the map's first item, so the map needs at least
     * one item. When isEnabled allows, the action runs at once with no vertices: success posts
     * TileEntry(2), and failure posts TileEntry(4) and returns false. If isEnabled refuses,
     * nothing runs and the method returns true.
     */
    public boolean startBufferSketch(Context app,
                                     FeatureLayer layer, MapControl mapControl, double distance, final int sketchDirectionFlag) {

        this.mapControl = mapControl;
        this.pointCollector = mapControl.getPointCollector();
        LayerItem item = mapControl.getGeoMap().getSelectedItems().get(0);
        DataRow pRow = item.getDataRow();
        measureMode = null;

        sketchType = null;
        Logger.info("执行缓冲区操作，表名[" + pRow.getTableName() + "]，主键值[" + pRow.getPrimaryKeyName() + "=" + pRow.getPrimaryKeyValue() + "]");

        currentSketch=new BufferSketchAction(this.mapControl, pRow, layer, distance, sketchDirectionFlag);

        setSketchType(currentSketch.getTarget());



        active = true;
        readyToFinish =false;
        if(currentSketch.isEnabled(points)){
            int resultCode = currentSketch.execute(null);
            SketchResultCode retCode = SketchResultCode.fromCode(resultCode);
            switch (retCode) {
                case SketchSuccessfull:
                    TileEntry event = new TileEntry(2);
                    event.setOwner((TileEntry.Payload) currentSketch.getPayload());
                    EventBus.getDefault().post(event);
                    break;
                default:
                    EventBus.getDefault().post(new TileEntry(4).setSource(retCode));
                    return false;

            }
        }



        return true;

    }





    /**
     * Same immediate-execute pattern as startBufferSketch, using a ShapeSketchAction built from
     * the first item's row and the target layer.
     */
    public boolean startCopySketch(FeatureLayer layer,MapControl mapControl) {

        this.mapControl = mapControl;
        this.pointCollector = mapControl.getPointCollector();
        LayerItem item = mapControl.getGeoMap().getSelectedItems().get(0);
        DataRow pRow = item.getDataRow();
        measureMode = null;

        sketchType = null;
        Logger.info("正在进行复制到操作，表名[" + pRow.getTableName() + "]，主键值[" + pRow.getPrimaryKeyName() + "=" + pRow.getPrimaryKeyValue() + "]");
        currentSketch=new ShapeSketchAction(this.mapControl, pRow, layer);
        setSketchType(currentSketch.getTarget());

        active = true;
        readyToFinish =false;
        if(currentSketch.isEnabled(points)){
            int resultCode = currentSketch.execute(null);
            SketchResultCode retCode = SketchResultCode.fromCode(resultCode);
            switch (retCode) {
                case SketchSuccessfull:
                    TileEntry event = new TileEntry(2);
                    event.setOwner((TileEntry.Payload) currentSketch.getPayload());
                    EventBus.getDefault().post(event);
                    break;
                default:
                    EventBus.getDefault().post(new TileEntry(4).setSource(retCode));
                    return false;

            }
        }

        return true;

    }




    /**
     * Picks a ListSketchAction from the layer's geometry type, with single and multi types treated
     * alike. Polylines measure length and polygons measure area. The layer's geometry type is
     * recorded for addSnappedPoint, and the rest is delegated to startSketch.
     */
    public boolean startNewLayerSketch(FeatureLayer layer) {
        Logger.info("正在进行新建图层操作,图层名[" + layer.getName() + "]");
        measureMode = null;
        switch (layer.getGeometryType()) {
            case GeometryTypePoint:

            case GeometryTypeMultiPoint:
                currentSketch = new ListSketchAction(mapControl, SketchSimpleType.SketchSimplePoint, layer);
                break;

            case GeometryTypePolyline:

            case GeometryTypeMultiPolyline:
                currentSketch = new ListSketchAction(mapControl, SketchSimpleType.SketchSimplePolyline, layer);
                measureMode = UndoCommand.MeasureLength;
                break;

            case GeometryTypePolygon:

            case GeometryTypeMultiPolygon:
                currentSketch = new ListSketchAction(mapControl, SketchSimpleType.SketchSimplePolygon, layer);
                measureMode = UndoCommand.MeasureArea;
                break;


        }

        geometryType= layer.getGeometryType();

        startSketch(currentSketch);
        readyToFinish = false;


        return true;
    }



    /**
     * The merge-line sketch only collects vertices through a PassThroughSketchAction. A
     * MeasureDrawer draws over the live points list, and sketchType is null so drawOverlay falls
     * back to the measure mode.
     */
    public boolean startMergeLineSketch() {
        Logger.info("正在进行合并线图层操作");

        sketchType = null;
        currentSketch = new PassThroughSketchAction(UndoCommand.MeasureLength);
        resetCachedItems();
        addDrawer(new MeasureDrawer(points, currentSketch.getHistory()));

        setMeasureType(currentSketch.getHistory());
        active = true;
        readyToFinish = false;

        return true;
    }

    /**
     * Like startMergeLineSketch, but measuring area and length, which drawOverlay renders as a
     * dashed polyline.
     */
    public boolean startMergePolygonSketch() {
        Logger.info("正在进行合并面操作");
        sketchType = null;
        currentSketch = new PassThroughSketchAction(UndoCommand.MeasureAreaAndLength);
        resetCachedItems();
        addDrawer(new MeasureDrawer(points, currentSketch.getHistory()));
        setMeasureType(currentSketch.getHistory());

        active = true;
        readyToFinish = false;

        return true;
    }

    /**
     * Stream points are added and followed by the map only when shouldAcceptPoint passes them.
     */
    @Override
    public void insertGeometry(PointGeometry point) {
        if (!active) {
            return;
        }

        if (shouldAcceptPoint(point)) {
            addPoint(point);
            mapControl.panToGeoPoint(point);
        }
    }



    public boolean startTrimSketch(LayerItem item) {
        DataRow pRow = item.getDataRow();
        Logger.info("正在进行修边操作，表名[" + pRow.getTableName() + "]，主键值[" + pRow.getPrimaryKeyName() + "=" + pRow.getPrimaryKeyValue() + "]");


        sketchType = null;
        measureMode = null;



        currentSketch=new LineSplitSketchAction(mapControl, item.getLayer(), pRow, (Geometry2)pRow.getFieldValue(), SketchSimpleType.SketchSimplePolyline);

        setSketchType(currentSketch.getTarget());

        active = true;
        readyToFinish =false;

        return true;
    }

    /**
     * Runs only in freehand mode and classifies a touch by its screen distance from the last
     * vertex. Within snapDistance it switches to freehand input and enables animation (state 5).
     * For example, the last vertex at (100,100) px and a touch at (103,104) px are 5 px apart,
     * which starts freehand if snapDistance exceeds 5.
     */
    @Override
    public void replaceGeometry(PointGeometry pt) {
        if (!freehandMode) {
            return;
        }
        lastCenterPoint = mapControl.getCenterPoint();
        lastCenterTime = System.currentTimeMillis();
        // The local copy shadows the field, so the checks below use one snapshot of it.
        PointGeometry lastPoint = this.lastPoint;
        if (lastPoint != null) {
            touchState = 2;
            PointF previousPoint = mapControl.geoToScreen(lastPoint);
            PointF currentPoint = this.mapControl.geoToScreen(pt);

            float dx = currentPoint.x - previousPoint.x;
            float dy = currentPoint.y - previousPoint.y;

            double distance = Math.sqrt(dx * dx + dy * dy);
            if (distance < snapDistance) {
                this.inputMode = InputMode.SketchFreehandPoint;
                this.mapControl.setAnimationEnabled(true);
                touchState = 5;
            } else {
                touchState = 6;
            }

        } else {
            touchState = 1;
        }


    }



    /**
     * Finds the layer features that intersect the first item's geometry and loads each full row by
     * pk_uid, skipping when the layer has no table or the row is null. It then builds a
     * MultiSegmentSketch over those rows and runs it at once, following the same result handling
     * as startBufferSketch.
     */
    public boolean startSelectSplitSketch(FeatureLayer layer,MapControl mapControl) {

        this.mapControl = mapControl;
        this.pointCollector = mapControl.getPointCollector();
        LayerItem item = mapControl.getGeoMap().getSelectedItems().get(0);
        DataRow pRow = item.getDataRow();
        measureMode = null;

        sketchType = null;
        Logger.info("正在进行选择要素分割操作，表名[" + pRow.getTableName() + "]，主键值[" + pRow.getPrimaryKeyName() + "=" + pRow.getPrimaryKeyValue() + "]");
        List<FeatureRecord> list = SketchUtils.findIntersectingItems(layer, (Geometry2) pRow.getFieldValue());

        List<DataRow> rowList =new ArrayList<DataRow>();


        List<Geometry2> geometryList2 =new ArrayList<Geometry2>();
        for(FeatureRecord record:list){
            TableQuery table = layer.getDataTable();
            if(table==null){
                continue;
            }
            DataRow row = table.queryRows("*", "pk_uid=" + record.getId()).getRow(0);
            if(row!=null){
                rowList.add(row);
                geometryList2.add((Geometry2) row.getFieldValue());
            }

        }


        currentSketch=new MultiSegmentSketch(mapControl, rowList, geometryList2, SketchSimpleType.SketchSimplePolyline,(Geometry2) pRow.getFieldValue());
        setSketchType(currentSketch.getTarget());

        active = true;
        readyToFinish =false;
        if(currentSketch.isEnabled(points)){
            int resultCode = currentSketch.execute(null);
            SketchResultCode retCode = SketchResultCode.fromCode(resultCode);

            switch (retCode) {
                case SketchSuccessfull:
                    TileEntry event = new TileEntry(2);
                    event.setOwner((TileEntry.Payload) currentSketch.getPayload());
                    EventBus.getDefault().post(event);
                    break;
                default:
                    EventBus.getDefault().post(new TileEntry(4).setSource(retCode));
                    return false;

            }
        }

        return true;

    }



    /**
     * A null row returns false with no change. Otherwise it installs a SingleSegmentSketch on the
     * row's geometry, which waits for drawn vertices.
     */
    public boolean startSplitSketch(DataRow row) {
        if (row == null) {
            return false;
        }

        Logger.info("正在进行分割操作，表名[" + row.getTableName() + "]，主键值[" + row.getPrimaryKeyName() + "=" + row.getPrimaryKeyValue() + "]");

        measureMode = null;
        sketchType = null;
        currentSketch=new SingleSegmentSketch(mapControl, row, (Geometry2)row.getFieldValue(), SketchSimpleType.SketchSimplePolyline);
        setSketchType(currentSketch.getTarget());

        active = true;
        readyToFinish = false;


        return true;
    }


    /**
     * Adds tapped points only in touch mode, and not while a freehand drag has started (state 5).
     */
    @Override
    public void moveGeometry(PointGeometry point) {
        if (!active) {
            return;
        }

        if (inputMode == InputMode.SketchTouchPoint && touchState != 5) {
            touchState = 9;
            addPoint(point);
        }
    }

    /**
     * In freehand input, the first vertex is always taken and later ones only at freehandSpacing
     * or more screen pixels from the tail. With a spacing of 10, a move of (6,8) gives exactly 10
     * and is accepted.
     */
    @Override
    public void onTouchPoint(PointF screenPoint) {
        if (!active) {
            return;
        }



    if(inputMode==InputMode.SketchFreehandPoint){
        touchState = 3;

        PointGeometry pt = mapControl.screenToGeoPoint(screenPoint);
        if(points.size()==0){
            addPoint(pt);
        }else{
            PointF previousPoint = mapControl.geoToScreen(points.get(points.size()-1));
            PointF currentPoint = mapControl.geoToScreen(pt);

            float dx = currentPoint.x - previousPoint.x;
            float dy = currentPoint.y - previousPoint.y;

            double distance = Math.sqrt((double) (dx * dx + dy * dy));

            if(distance<freehandSpacing){
                return;
            }

            addPoint(pt);

        }
    }




    }

    /**
     * When a freehand touch ends, a release point is added only in state 3. Input then returns to
     * touch mode, drawing is disabled on the geo map, and TileEntry(7) is posted.
     */
    @Override
    public boolean onFeatureTouchEnd(MapEvent event, MapControl mapview) {
        if (freehandMode) {
            lastTouchValue = 0.0;
            if (touchState == 3) {
                PointGeometry pt = mapview.screenToGeo(event.getScreenPoint().x, event.getScreenPoint().y);
                addPoint(pt);
            }

            inputMode = InputMode.SketchTouchPoint;
            mapview.getGeoMap().setAnimation(false);

            EventBus.getDefault().post(new TileEntry(7));
        }

        return false;
    }

    /**
     * Must run before any sketching: it binds the map and collector, hands the tool to the
     * collector's replaceStep, and starts a fresh history that drops earlier entries.
     */
    @Override
    public boolean attach(MapControl view) {
        this.mapControl = view;
        this.pointCollector = mapControl.getPointCollector();
        pointCollector.replaceStep(this);
        editHistory = new ListenerSet();

        super.attach(view);
        return true;
    }

    /**
     * Nothing is drawn with no vertices, or with neither a sketch type nor a measure mode. With a
     * sketch type, pointMode 0 or 1 overrides the type's own rendering. Otherwise the measure mode
     * chooses dashed or solid lines.
     */
    @Override
    public void drawOverlay(Canvas canvas, MapViewport viewport) {
        if (points.size() == 0) {
            return;
        }

        else if (sketchType == null && measureMode == null) {
            return;
        }

        if (sketchType != null) {
            if (pointMode == 0) {
                sketchRenderer.drawVertexMarkers(points, canvas, viewport);
            } else {
                if (pointMode == 1) {
                    sketchRenderer.drawPolylineWithVertices(points, canvas, viewport, true);
                } else {
                    switch (sketchType) {
                        case SketchSimplePoint:
                            sketchRenderer.drawVertexMarkers(points, canvas, viewport);
                            break;
                        case SketchSimplePolyline:
                            sketchRenderer.drawPolylineWithVertices(points, canvas, viewport, true);
                            break;
                        case SketchSimplePolygon:
                            sketchRenderer.drawPolygon(points, canvas, viewport, true);
                            break;
                    }
                }
            }
        } else {
            if (measureMode != null) {

                switch (measureMode) {
                    case MeasureAreaAndLength:
                    case MeasureArea:
                        sketchRenderer.drawDashedPolyline(points, canvas, viewport, true);
                        break;

                    case MeasureLength:
                        sketchRenderer.drawPolylineWithVertices(points, canvas, viewport, true);
                        break;
                }
            }
        }
        for (OverlayDrawer drawer : cachedItems) {
            drawer.draw(canvas, viewport);
        }


    }

    @Override
    public boolean onFeatureClick(MapEvent event, MapControl mapview) {
        return false;
    }

    @Override
    public boolean onFeatureLongPress(MapEvent event, MapControl mapview) {
        return false;
    }

    /**
     * Posts only codes 5 and 6, and only when firstChange is true.
     */
    private void notifyEditChange(int eventType, boolean firstChange) {
        if (firstChange && (eventType == 5
                || eventType == 6)) {
            EventBus.getDefault().post(new TileEntry(eventType));
        }
    }



    private void resetCachedItems() {
        cachedItems.clear();
    }

    private void addDrawer(OverlayDrawer drawer) {
        cachedItems.add(drawer);
    }

    private void setMeasureType(UndoCommand measureType) {
        measureMode = measureType;
    }

    private void setSketchType(SketchSimpleType type) {
        sketchType = type;
    }

    /**
     * True when the point collector reports it is editing.
     */
    public boolean isPointCollectorReady() {
        return pointCollector.isEditing();
    }

    public boolean hasPoints() {
        return points.size() > 0;
    }


    /**
     * Returns the live list; changes made through it bypass the history and the finish state.
     */
    public List<PointGeometry> getPoints() {
        return points;
    }

    public void setSkipUpdate(boolean enabled) {
        skipUpdate = enabled;
    }


    /**
     * In metres, compared against distanceMeters in shouldAcceptPoint.
     */
    public void setDistanceSpace( float distance){
        distanceSpace = distance;
    }

    /**
     * In seconds; shouldAcceptPoint multiplies it by 1000 to compare with millisecond timestamps.
     */
    public void setTimeSpace(float value){
        timeSpace = value;
    }

    /**
     * These raw gesture callbacks all return false without acting on the event.
     */
    @Override
    public boolean onDownEvent(MotionEvent event, MapControl mapview) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY, MapControl mapview) {
        return false;
    }

    @Override
    public boolean onSingleTap(MotionEvent event, MapControl mapview) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent event, MapControl mapview) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event, MapControl mapview) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY, MapControl mapview) {
        return false;
    }

    @Override
    public boolean onUpEvent(MotionEvent event, MapControl mapview) {
        return false;
    }

    @Override
    public boolean onTouchCancel(MotionEvent event, MapControl mapview) {
        return false;
    }

    /**
     * SketchTouchPoint takes taps, SketchGPSStreamPoint takes throttled stream points, and
     * SketchFreehandPoint takes drag positions spaced by freehandSpacing.
     */
    public enum InputMode {
        SketchTouchPoint,
        SketchGPSStreamPoint,
        SketchFreehandPoint;
    }
    /**
     * Always returns true, whether or not the tool was active.
     */
    public boolean cancelSketchAndStop() {
        cancelSketch();
        return true;
    }

    /**
     * Sets the defaults. Stream throttling reads the settings keys "distancespace" and
     * "timespace", defaulting to 3 m and 0.1 s. The screen thresholds come from
     * SymbolStyleFactory.convertUnits.
     */
    public SketchTool(String shortcut, String label) {
        super();





        attributes = new HashMap<>();
        points =new ArrayList<>();
        totalLength = 0;
        freehandMode = false;
        readyToFinish = false;
        geometryType =GeometryType.GeometryTypeUnknown;
        forwardDirection = true;
        pointMode = -1;
        sketchRenderer = SymbolStyleFactory.createSelectionSymbol();
        snapDistance = SymbolStyleFactory.convertUnits(5, 5.0f);
        freehandSpacing = SymbolStyleFactory.convertUnits(5, 2.3f);
        setDistanceSpace(AppSettings.getInstance().getFloat2("distancespace",3.0f));
        setTimeSpace(AppSettings.getInstance().getFloat2("timespace",0.1f));
    }

    /**
     * Back press cancels the current sketch and reports it as handled.
     */
    @Override
    public boolean onBackPressed() {
        return cancelSketchAndStop();
    }


    /**
     * Unlike the callbacks, this skips the active check and stream throttling.
     */
    public void addPointDirect(PointGeometry point) {
        addPoint(point);
    }
}
