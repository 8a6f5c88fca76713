/*
 * Lets a user edit the vertices of one feature's geometry on the map. loadFeature copies the row's
 * shape into currentShape; moveVertex and deleteVertex rebuild that shape, and after each change a
 * copy is re-projected into previewShape for drawing. The parts list of EditPart vertices,
 * supplied through setParts, mirrors the shape's rings or paths and must stay index-aligned with
 * it, because both edit methods update the shape and the matching EditVertex by the same part and
 * vertex numbers. VertexTouchHandler hit-tests touches against those vertices, selects one, and
 * drags it through moveVertex while reporting to a ShapeChangeListener. commitShape hands a
 * finished shape to the map's command manager.
 */
package app.overlay2;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;

import com.lorvetec.api.geometry.mzMultiLineString;
import com.lorvetec.api.geometry.mzMultiPolygon;
import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPoint;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;

import java.util.ArrayList;
import java.util.List;

import app.dialog.Dialogs;
import app.edit.EditPart;
import app.edit.EditVertex;
import app.gesture.event.MapEvent;
import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.MultiPointGeometry;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import app.geomap.render.Cancelable;
import app.geomap.render.GeoMapView;
import app.gesture.MapGestureAdapter;
import app.layer.SelectableLayer;
import app.map.view.MapViewport;
import app.overlay.PathOverlay;
import app.render.geometry.SymbolStyleFactory;
import autofill.FeatureUpdateCommand;
import data.DataRow;
import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import map.render.PolylineRenderer;
import map.touch.MapTouchListener;
import marker.ShapeMarker;

/**
 * 顶点编辑工具
 */
public class VertexEditTool extends SelectableLayer {

    /**
     * Map view that supplies the display projection, the visible extent, centering, and the
     * command manager used by commitShape.
     */
    private GeoMapView mapHost;
    /**
     * Editable vertices per part. For a polygon, part 0 is the exterior ring and part k is
     * interior ring k-1. For a multipolygon the parts run flat across the polygons, each polygon
     * taking one slot for its exterior ring and then one slot per interior ring.
     */
    private List<EditPart> parts = new ArrayList<>();

    /**
     * -1 means nothing is selected. Both indices are reset to -1 after a deletion and are compared
     * as a pair in selectVertex and draw.
     */
    private int selectedPart = -1; // 当前选中的要素部分索引
    private int selectedVertex = -1; // 当前选中的顶点索引

    /**
     * Outer map control, used to refresh the cached map after a selection or a move.
     */
    private MapControl mapControl;

    /**
     * Covered width in map units, subtracted from the right edge of the visible extent when
     * selectVertex decides whether a vertex is in view.
     */
    private double mapOffset = 0;

    // 地图点击检测
    private VertexTouchHandler touchHandler = new VertexTouchHandler();

    /**
     * Optional; the notify methods skip the call when it is null.
     */
    private ShapeChangeListener listener;

    /**
     * Marker for unselected vertices. The selected vertex uses selectedVertexStyle and is drawn
     * after all the others.
     */
    private ShapeMarker vertexStyle;
    private ShapeMarker selectedVertexStyle;
    /**
     * faceStyle and edgeStyle draw polygon shapes, face first and edge on top; selectionStyle
     * draws line shapes.
     */
    private PathOverlay edgeStyle;
    private PathOverlay faceStyle;
    private PolylineRenderer selectionStyle;

    /**
     * Vertex labels: labelHaloPaint draws a bold white outline first, and labelPaint draws the
     * black text over it at the same position.
     */
    private TextPaint labelPaint;
    private TextPaint labelHaloPaint;

    // 投影到地图坐标系后用于显示的图形
    private Geometry2 previewShape;
    // 当前正在编辑的图形
    private Geometry2 currentShape;

    /**
     * Row whose geometry is being edited; commitShape passes it to the update command.
     */
    private DataRow feature;

    /**
     * Builds the drawing styles and label paints only. No shape or parts exist until loadFeature
     * and setParts are called.
     */
    public VertexEditTool(GeoMapView mapHost, MapControl mapControl) {
        super();
        this.mapHost = mapHost;
        this.mapControl = mapControl;

        vertexStyle = new ShapeMarker(
            "circle",
            .3f,
            .3f,
            Color.RED,
            true,
            Color.RED);

        selectedVertexStyle = new ShapeMarker(
            "circle",
            .5f,
            .5f,
            Color.BLUE,
            true,
            Color.YELLOW);

        edgeStyle = new PathOverlay(
            0.4f,
            Color.YELLOW,
            false,
            Color.YELLOW);

        faceStyle = new PathOverlay(
            0.7f,
            Color.WHITE,
            false,
            Color.YELLOW);

        selectionStyle = new PolylineRenderer(
            0.8f,
            Color.YELLOW,
            true,
            .3f,
            Color.YELLOW);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStrokeWidth(0);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setFakeBoldText(false);
        labelPaint.setTextSize(30);
        labelPaint.setColor(Color.BLACK);
        labelHaloPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelHaloPaint.setColor(Color.WHITE);
        labelHaloPaint.setStrokeWidth(2);
        labelHaloPaint.setTextSize(30);
        labelHaloPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelHaloPaint.setFakeBoldText(true);
    }

    /**
     * Removes one vertex from currentShape and from the matching EditPart, then rebuilds
     * previewShape. Line and polygon shapes are rebuilt from native mz objects, and paths and
     * rings that are not touched are copied over. For a closed ring, a request for the last index
     * becomes index 0, since the first and last stored points share one position; the closing
     * EditVertex is then reset to the new first vertex. Example: the ring A,B,C,D,A with vertex 4
     * removes A at index 0, leaving B,C,D,A, and the last entry is moved to B. The selection is
     * cleared at the end.
     */
    public void deleteVertex(int part, int vertex) {
        this.selectedPart = part;
        this.selectedVertex = vertex;
        boolean isPointEntity = false;
        if (currentShape instanceof MultiPointGeometry) {
            MultiPointGeometry shape = (MultiPointGeometry) currentShape;

            shape.setPointSize(part, part);
            currentShape = shape;

        } else if (currentShape instanceof PolylineGeometry) {
            PolylineGeometry shape = (PolylineGeometry) currentShape;

            int count = shape.getPointCount();
            for (int i = vertex; i < count - 1; i++) {
                PointGeometry next = shape.getPoint(i + 1);
                mzPoint point = new mzPoint();
                point.setX(next.getX());
                point.setY(next.getY());
                point.setSRID(shape.getSpatialReference().getCode());
                shape.setPoint(i, point);
            }
            shape.setPointCount(count - 1);

            currentShape = shape;

        } else if (currentShape instanceof MultiPolylineGeometry) {


            // Rebuilds every path. Only the path at index part is copied point by point, skipping
            // the point at index vertex; the other paths are reused through their native geometry.
            mzMultiLineString mline = new mzMultiLineString();
            MultiPolylineGeometry mpolyline = (MultiPolylineGeometry) currentShape;
            int polylineCount = mpolyline.getPolylineCount();
            for (int i = 0; i < polylineCount; i++) {
                PolylineGeometry line = mpolyline.getPolyline(i);
                if (part == i) {
                    int count = line.getPointCount();
                    mzPath path = new mzPath();
                    for (int j = 0; j < count; j++) {
                        PointGeometry point = line.getPoint(j);
                        if (vertex != j) {
                            path.addPointByXY(point.getX(), point.getY());
                        }
                    }
                    path.setSRID(mpolyline.getSpatialReference().getCode());
                    mline.addPath(path);
                } else {
                    mline.addPath((mzPath) line.getNativeGeometry());
                }
            }
            mline.setSRID(mpolyline.getSpatialReference().getCode());
            currentShape = new MultiPolylineGeometry(mpolyline.getSpatialReference(), mline);

        } else if (currentShape instanceof PolygonGeometry) {
            PolygonGeometry shape = (PolygonGeometry) currentShape;

            mzPolygon polygon = new mzPolygon();
            polygon.setSRID(shape.getSpatialReference().getCode());
            // The edit is made on a clone of the exterior ring. The new polygon is assembled as
            // the exterior ring first and then the interior rings, matching the part numbering.
            mzRing ring = (mzRing) shape.getExteriorRing().clone();
            if (part == 0) {
                // 是外环,删除外环中的点
                // 顶点是否是首尾点
                int ringLastPointIndex = ring.getPointCount() - 1;
                // True when the removed vertex is the ring's start or its closing point, so the
                // duplicated closing EditVertex must be resynchronized after the removal.
                isPointEntity = (vertex == ringLastPointIndex) || (vertex == 0);

                // 去除的点索引是最后一个点，需要改为去除第一个点。起始点和终止点是相同的，如果不修改，则无法去除环
                if (vertex == ringLastPointIndex) {
                    vertex = 0;
                }

                ring.removePoint(vertex);

                polygon.addRing(ring);
                int ringCount = shape.getRingCount();
                // Interior rings are copied unchanged after the edited exterior ring, keeping the
                // exterior-first ring order.
                for (int i = 0; i < ringCount; i++) {
                    polygon.addRing(shape.getInteriorRing(i));
                }
            } else {
                // 是内环, 删除内环中的点
                polygon.addRing(ring);
                int ringCount = shape.getRingCount();

                for (int i = 0; i < ringCount; i++) {
                    ring = (mzRing) shape.getInteriorRing(i).clone();

                    // Part numbers for interior rings are offset by one because part 0 is the
                    // exterior ring.
                    if (part - 1 == i) {
                        // 此内环就是需要处理的内环
                        int ringLastPointIndex = ring.getPointCount() - 1;
                        isPointEntity =
                            (vertex == ringLastPointIndex) || (vertex == 0);

                        if (vertex == ringLastPointIndex) // 去除的点索引是最后一个点，需要改为去除第一个点
                        {
                            vertex = 0;
                        }

                        ring.removePoint(vertex);

                        polygon.addRing(ring);

                    } else {
                        polygon.addRing(ring);
                    }

                }
            }
            // Wraps the rebuilt native polygon in a new PolygonGeometry with the old spatial
            // reference.
            currentShape = new PolygonGeometry(shape.getSpatialReference(), polygon);

        } else if (currentShape instanceof MultiPolygonGeometry) {

            MultiPolygonGeometry shape = (MultiPolygonGeometry) currentShape;

            mzMultiPolygon multiPolygon = new mzMultiPolygon();
            multiPolygon.setSRID(shape.getSpatialReference().getCode());
            int polygonCount = shape.getRingCount();

            // es counts down through the flat part numbering. Each polygon before the target uses
            // up 1 plus its interior ring count, so es reaches 0 at the target polygon's exterior
            // ring, or falls in 1..ringCount for one of its interior rings. Example: polygon 0
            // with two holes takes parts 0–2, so part 4 leaves es = 1 at polygon 1 and selects its
            // first interior ring.
            int es = part;
            for (int ix = 0; ix < polygonCount; ix++) {
                PolygonGeometry polygon = shape.getPolygon(ix);

                mzPolygon poly = new mzPolygon();
                poly.setSRID(polygon.getSpatialReference().getCode());
                mzRing ring = (mzRing) polygon.getExteriorRing().clone();


                if (es == 0) {
                    // 是外环,删除外环中的点
                    int ringLastPointIndex = ring.getPointCount() - 1;
                    isPointEntity = (vertex == ringLastPointIndex) || (vertex == 0);

                    // 去除的点索引是最后一个点，需要改为去除第一个点。起始点和终止点是相同的，如果不修改，则无法去除环
                    if (vertex == ringLastPointIndex) {
                        vertex = 0;
                    }

                    int ringIdx = vertex;

                    ring.removePoint(ringIdx);
                    poly.addRing(ring);
                    int ringCount = polygon.getRingCount();
                    for (int i = 0; i < ringCount; i++) {
                        poly.addRing(polygon.getInteriorRing(i));
                    }

                    multiPolygon.addPolygon(poly);

                    // After the target exterior ring, es becomes negative, so every later polygon
                    // falls into the other branch and is copied without a match.
                    es--;

                } else {
                    // 是内环, 删除内环中的点
                    poly.addRing(ring);
                    int ringCount = polygon.getRingCount();

                    for (int i = 0; i < ringCount; i++) {
                        ring = (mzRing) polygon.getInteriorRing(i).clone();

                        // es - 1 is the interior ring index within this polygon. A non-positive es
                        // never matches, so polygons after the target pass through unchanged.
                        if (es - 1 == i) {
                            // 此内环就是需要处理的内环
                            int ringLastPointIndex = ring.getPointCount() - 1;

                            isPointEntity = (vertex == ringLastPointIndex) || (vertex == 0);

                            // 去除的点索引是最后一个点，需要改为去除第一个点。起始点和终止点是相同的，如果不修改，则无法去除环
                            if (vertex == ringLastPointIndex) {
                                vertex = 0;
                            }

                            ring.removePoint(vertex);

                            poly.addRing(ring);


                        } else {
                            poly.addRing(ring);
                        }

                    }
                    multiPolygon.addPolygon(poly);
                    es--;
                    // Steps past this polygon's exterior slot and its interior ring slots.
                    es = es - ringCount;
                }

            }

            currentShape = new MultiPolygonGeometry(shape.getSpatialReference(), multiPolygon);
        }
        // 编辑中的要素部分
        List<EditVertex> vs = parts.get(part).getVertices();
        // 删除对应顶点
        vs.remove(vertex);

        // The EditVertex removal above uses the int index, already remapped from the closing index
        // to 0 for rings, so the list loses the same position the ring lost. For a closed ring,
        // the list's last entry still holds the old start and is reset here to the new first
        // vertex.
        if (isPointEntity) {
            // 首尾点相同，同步最后一个顶点
            EditVertex firstVtx = parts.get(part).getVertices().get(0);
            List<EditVertex> allVtxs = parts.get(part).getVertices();
            EditVertex lastVtx = allVtxs.get(allVtxs.size() - 1);

            // 修改显示
            lastVtx.setX(firstVtx.getX());
            lastVtx.setY(firstVtx.getY());
            // 修改真实点
            lastVtx.setPoint(new PointGeometry(lastVtx.getPoint()
                .getSpatialReference(), firstVtx.getX(), firstVtx.getY()));
        }

        // Projection is applied to a copy, so currentShape keeps the layer's spatial reference,
        // which is what the listener and commitShape receive.
        previewShape = currentShape.copy();
        Projection
            .getTransform(currentShape.getSpatialReference(), mapHost.getGeoMapProjection())
            .transform(previewShape);

        this.selectedPart = -1;
        this.selectedVertex = -1;
    }

    /**
     * Starts editing a row. The row's field value is taken as the geometry, copied into
     * currentShape, and copied again into previewShape, which is re-projected for display. The
     * parts list is not built here; setParts must supply one that matches this shape.
     */
    public void loadFeature(DataRow feature) {
        this.feature = feature;
        Geometry2 shape = (Geometry2) feature.getFieldValue();
        currentShape = shape.copy();
        previewShape = currentShape.copy();
        Projection
            .getTransform(currentShape.getSpatialReference(), mapHost.getGeoMapProjection())
            .transform(previewShape);
    }

    /**
     * Selects a vertex and brings it into view. Returns false without doing anything when the same
     * part and vertex are already selected. The vertex is projected to the display projection and
     * tested strictly inside the visible extent, whose right edge is pulled in by mapOffset.
     * Example: a visible x range of 0 to 100 with an offset of 20 gives a limit of 80, so a vertex
     * at x 90 counts as hidden and the map centers on it when movePosition is true. A hidden
     * vertex with movePosition false triggers no refresh.
     */
    public boolean selectVertex(int part, int vertex, boolean movePosition) {
        if (selectedPart == part && selectedVertex == vertex) {
            return false;
        }
        // 高亮显示当前顶点
        this.selectedPart = part;
        this.selectedVertex = vertex;

        // 编辑中的要素部分 EditPart
        EditPart ep = parts.get(part);
        // 编辑中的顶点信息 EditVertex
        EditVertex vtx = ep.getVertices().get(vertex);
        // Built from the EditVertex display coordinates in the part's spatial reference, then
        // transformed in place below.
        PointGeometry pointInLayer = new PointGeometry(ep.getSpatialReference(), vtx.getX(), vtx.getY());

        // 是否需要移动地图
        Envelope mapEnvelope = mapHost.getViewGeoBounds();
        double minx = mapEnvelope.getMinX();
        double maxx = mapEnvelope.getMaxX() - mapOffset; // 减去被遮挡的宽度
        double miny = mapEnvelope.getMinY();
        double maxy = mapEnvelope.getMaxY();

        // 是否在地图范围以内
        Projection
            .getTransform(pointInLayer.getSpatialReference(), mapHost.getGeoMapProjection())
            .transform(pointInLayer);

        boolean isVisible =
            pointInLayer.getX() > minx && pointInLayer.getX() < maxx
                && pointInLayer.getY() > miny
                && pointInLayer.getY() < maxy;

        if (isVisible) {
            mapControl.refreshCache();
        } else if (movePosition) {
            mapHost.setMapCenter(pointInLayer);
        }

        return true;
    }

    /**
     * Draws previewShape first, then every vertex marker and label, and the selected vertex last
     * so its marker sits above the others.
     */
    @Override
    public void draw(Canvas canvas, MapViewport mapTransform, Cancelable task) {
        Geometry2 drawing = previewShape;

        // Line shapes use selectionStyle, and polygon shapes get a face pass followed by an edge
        // pass. Any other shape type draws only its vertices below.
        if (drawing != null) {

            if (drawing instanceof MultiPolylineGeometry) {
                selectionStyle.drawGeometry(drawing, canvas, mapTransform);
            } else if (drawing instanceof PolylineGeometry) {
                selectionStyle.drawGeometry(drawing, canvas, mapTransform);
            } else if (drawing instanceof PolygonGeometry) {

                faceStyle.drawGeometry(drawing, canvas, mapTransform);
                edgeStyle.drawGeometry(previewShape, canvas, mapTransform);

            } else if (drawing instanceof MultiPolygonGeometry) {
                faceStyle.drawGeometry(drawing, canvas, mapTransform);
                edgeStyle.drawGeometry(previewShape, canvas, mapTransform);

            }

        }

        // 绘制所有要素的要素顶点
        EditVertex vtx;
        EditPart ep;
        PointGeometry pointInLayer = null;
        PointGeometry pointInMapDisplay = null;
        Rect rect = new Rect();

        for (int ip = 0; ip < parts.size(); ip++) {
            ep = parts.get(ip);

            List<EditVertex> vs = ep.getVertices();
            for (int iv = 0; iv < vs.size(); iv++) {
                vtx = vs.get(iv);
                pointInLayer = new PointGeometry(ep.getSpatialReference(),
                    vtx.getX(), vtx.getY());

                // The selected vertex is remembered here instead of drawn; its label is still
                // drawn in this pass.
                if (ip == selectedPart && iv == selectedVertex) {
                    // 当前被选中的顶点，最后用高亮样式绘制
                    pointInMapDisplay = pointInLayer;
                } else {
                    this.vertexStyle.drawGeometry(pointInLayer, canvas, mapTransform);
                }

                // 绘制点的编号
                PointF displayPoint = mapTransform.geoToScreen(pointInLayer);
                // The label is shifted right and down by half its text bounds from the vertex's
                // screen point. The halo paint is drawn first so the black text lands on top of
                // its white outline.
                String text = "" + vtx.getIndex();
                labelPaint.getTextBounds(text, 0, text.length(), rect);
                canvas.drawText(text, displayPoint.x + rect.width() / 2,
                    displayPoint.y + rect.height() / 2, labelHaloPaint);
                canvas.drawText(text, displayPoint.x + rect.width() / 2,
                    displayPoint.y + rect.height() / 2, labelPaint);
            }

        }

        // Null when nothing is selected or when the selected indices are not present in parts.
        if (pointInMapDisplay != null) {
            this.selectedVertexStyle.drawGeometry(pointInMapDisplay, canvas, mapTransform);
        }
    }

    /**
     * Moves one vertex to x, y in the shape's coordinates and updates the matching EditVertex.
     * Point shapes and single polylines are changed in place; multilines, polygons and
     * multipolygons are rebuilt from native objects. Closed-ring start and end points are kept in
     * sync as in deleteVertex. For polygons and multipolygons the move is abandoned before
     * anything is updated if the rebuilt ring count differs from parts.size(). A completed move
     * ends with a preview rebuild and a cache refresh.
     */
    public void moveVertex(int part, int vertex, double x, double y) {
        boolean isPointEntity = false;
        if (currentShape instanceof PointGeometry) {
            PointGeometry shape = (PointGeometry) currentShape;

            shape.setX(x);
            shape.setY(y);


            currentShape = shape;

        } else if (currentShape instanceof MultiPointGeometry) {
            MultiPointGeometry shape = (MultiPointGeometry) currentShape;

            shape.setPoint(part, x, y);
            currentShape = shape;

        } else if (currentShape instanceof MultiPolylineGeometry) {
            // Rebuilds every path. Only the path at index part gets x, y at index vertex; the
            // other paths are reused through their native geometry.
            mzMultiLineString mline = new mzMultiLineString();
            MultiPolylineGeometry mpolyline = (MultiPolylineGeometry) currentShape;
            int polylineCount = mpolyline.getPolylineCount();
            for (int i = 0; i < polylineCount; i++) {
                PolylineGeometry line = mpolyline.getPolyline(i);
                if (part == i) {
                    int count = line.getPointCount();
                    mzPath path = new mzPath();
                    for (int j = 0; j < count; j++) {
                        PointGeometry point = line.getPoint(j);
                        if (vertex == j) {
                            path.addPointByXY(x, y);
                        } else {
                            path.addPointByXY(point.getX(), point.getY());
                        }
                    }
                    path.setSRID(mpolyline.getSpatialReference().getCode());
                    mline.addPath(path);
                } else {
                    mline.addPath((mzPath) line.getNativeGeometry());
                }
            }
            mline.setSRID(mpolyline.getSpatialReference().getCode());
            currentShape = new MultiPolylineGeometry(mpolyline.getSpatialReference(), mline);

        } else if (currentShape instanceof PolylineGeometry) {
            // The polyline vertex is replaced in place through setPoint, using a native point in
            // the shape's SRID.
            PolylineGeometry shape = (PolylineGeometry) currentShape;

            mzPoint point = new mzPoint();
            point.setX(x);
            point.setY(y);
            point.setSRID(shape.getSpatialReference().getCode());
            shape.setPoint(vertex, point);

            currentShape = shape;
            Log.i("cry", shape.getPointCount() + "   ");
        } else if (currentShape instanceof PolygonGeometry) {
            PolygonGeometry shape = (PolygonGeometry) currentShape;

            mzPolygon polygon = new mzPolygon();
            polygon.setSRID(shape.getSpatialReference().getCode());
            mzRing ring = (mzRing) shape.getExteriorRing().clone();
            if (part == 0) {
                // 是外环,修改外环中的点
                // 顶点是否是首尾点
                int ringLastPointIndex = ring.getPointCount() - 1;
                // As in deleteVertex, the closing index is mapped to 0, and the closing EditVertex
                // is synchronized after the update.
                isPointEntity = (vertex == ringLastPointIndex) || (vertex == 0);

                if (vertex == ringLastPointIndex) {
                    vertex = 0;
                }

                mzPoint point = new mzPoint();
                point.setSRID(shape.getSpatialReference().getCode());
                point.setX(x);
                point.setY(y);
                ring.updatePoint(vertex, point);

                polygon.addRing(ring);

                int ringCount = shape.getRingCount();
                for (int i = 0; i < ringCount; i++) {
                    polygon.addRing(shape.getInteriorRing(i));
                }
            } else {
                // 是内环, 修改内环中的点
                polygon.addRing(ring);
                int ringCount = shape.getRingCount();

                for (int i = 0; i < ringCount; i++) {
                    ring = (mzRing) shape.getInteriorRing(i).clone();
                    if (part - 1 == i) {
                        // 此内环就是需要处理的内环
                        int ringLastPointIndex = ring.getPointCount() - 1;
                        isPointEntity =
                            (vertex == ringLastPointIndex) || (vertex == 0);

                        if (vertex == ringLastPointIndex) {
                            vertex = 0;
                        }

                        mzPoint point = new mzPoint();
                        point.setSRID(shape.getSpatialReference().getCode());
                        point.setX(x);
                        point.setY(y);
                        ring.updatePoint(vertex, point);

                        polygon.addRing(ring);


                    } else {
                        polygon.addRing(ring);
                    }

                }
            }

            // parts must hold exactly one entry per ring of the rebuilt polygon (getMaxRingIndex()
            // + 1), or the move stops here and currentShape, the EditVertex and the preview are
            // left unchanged. Example: an exterior ring plus one hole needs two parts.
            if (this.parts.size() != polygon.getMaxRingIndex() + 1) {//外环和内环的总数
                return;
            }

            currentShape = new PolygonGeometry(shape.getSpatialReference(), polygon);

        } else if (currentShape instanceof MultiPolygonGeometry) {
            MultiPolygonGeometry shape = (MultiPolygonGeometry) currentShape;

            mzMultiPolygon multiPolygon = new mzMultiPolygon();
            multiPolygon.setSRID(shape.getSpatialReference().getCode());
            int polygonCount = shape.getRingCount();

            // ei walks the flat part numbering the same way es does in deleteVertex.
            int ei = part;
            for (int ix = 0; ix < polygonCount; ix++) {

                PolygonGeometry polygon = shape.getPolygon(ix);
                mzPolygon poly = new mzPolygon();
                poly.setSRID(polygon.getSpatialReference().getCode());
                mzRing ring = (mzRing) polygon.getExteriorRing().clone();
                if (ei == 0) {
                    // 是外环,修改外环中的点
                    int ringLastPointIndex = ring.getPointCount() - 1;
                    isPointEntity = (vertex == ringLastPointIndex) || (vertex == 0);

                    if (vertex == ringLastPointIndex) {
                        vertex = 0;
                    }

                    int ringIdx = vertex;

                    mzPoint point = new mzPoint();
                    point.setSRID(polygon.getSpatialReference().getCode());
                    point.setX(x);
                    point.setY(y);
                    ring.updatePoint(ringIdx, point);

                    poly.addRing(ring);
                    int ringCount = polygon.getRingCount();
                    for (int i = 0; i < ringCount; i++) {
                        poly.addRing(polygon.getInteriorRing(i));
                    }

                    multiPolygon.addPolygon(poly);

                    ei--;

                } else {
                    // 是内环, 修改内环中的点
                    poly.addRing(ring);
                    int ringCount = polygon.getRingCount();

                    for (int i = 0; i < ringCount; i++) {
                        ring = (mzRing) polygon.getInteriorRing(i).clone();

                        if (ei - 1 == i) {
                            // 此内环就是需要处理的内环
                            int ringLastPointIndex = ring.getPointCount() - 1;

                            isPointEntity = (vertex == ringLastPointIndex) || (vertex == 0);

                            if (vertex == ringLastPointIndex) {
                                vertex = 0;
                            }

                            mzPoint point = new mzPoint();
                            point.setSRID(polygon.getSpatialReference().getCode());
                            point.setX(x);
                            point.setY(y);
                            ring.updatePoint(vertex, point);

                            poly.addRing(ring);


                        } else {
                            poly.addRing(ring);
                        }

                    }
                    multiPolygon.addPolygon(poly);
                    ei--;
                    ei = ei - ringCount;
                }


            }
            // Sums getMaxRingIndex() + 1 over the rebuilt polygons to get the total ring count,
            // which must equal parts.size() before the new shape is accepted.
            int polygonCount1 = multiPolygon.getPolygonCount();

            int count = 0;//外环和内环的总数
            for (int i = 0; i < polygonCount1; i++) {
                count = count + multiPolygon.getPolygon(i).getMaxRingIndex() + 1;

            }

            if (this.parts.size() != count) {

                return;
            }

            currentShape = new MultiPolygonGeometry(shape.getSpatialReference(), multiPolygon);

        }

        // 当前被选中的点
        EditVertex vtx = parts.get(part).getVertices().get(vertex);

        // 改变被选中的顶点的信息
        vtx.setX(x);
        vtx.setY(y);
        // 修改真实点
        vtx.setPoint(new PointGeometry(vtx.getPoint().getSpatialReference(), x, y));

        // The EditVertex above, found with the possibly remapped vertex index, gets both new
        // display coordinates and a new real point in its own spatial reference. When a ring's
        // start or end was moved, the other closing entry is set to the same position.
        if (isPointEntity) {
            // 首尾点相同，同步最后一个顶点
            List<EditVertex> allVtxs = parts.get(part).getVertices();
            EditVertex lastVtx = allVtxs.get(allVtxs.size() - 1);

            // 修改显示
            lastVtx.setX(x);
            lastVtx.setY(y);
            // 修改真实点
            lastVtx.setPoint(new PointGeometry(lastVtx.getPoint().getSpatialReference(), x, y));
        }

        previewShape = currentShape.copy();
        Projection
            .getTransform(currentShape.getSpatialReference(), mapHost.getGeoMapProjection())
            .transform(previewShape);

        // Refreshes so the map redraws with the new preview.
        mapControl.refreshCache();
    }

    /**
     * The layer reports no projection or extent of its own and cannot be selected; what it shows
     * comes only from the edit state.
     */
    @Override
    public Projection getProjection() {
        return null;
    }

    @Override
    public Envelope getExtent() {
        return null;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    /**
     * Turns touches into vertex selection and dragging. dragging is set by a successful hit test
     * and cleared at touch end. Its own mapControl is set in attach, so attach must run before any
     * callback that reads it.
     */
    public class VertexTouchHandler extends MapGestureAdapter implements MapTouchListener {

        private PointF downPoint;
        private MapControl mapControl;

        private boolean dragging = false;

        VertexTouchHandler() {
        }

        /**
         * Hit testing runs from this callback: the touch point becomes a square hit area, and a
         * vertex found inside it starts a drag. Always returns false.
         */
        @Override
        public boolean onTouchCancel(MotionEvent event, MapControl control) {
            this.dragging = false;

            downPoint = new PointF(event.getX(), event.getY());

            Envelope hitRect = buildHitRect(downPoint);

            if (hitRect == null) {
                return false;
            }

            // 屏幕点击像素计算
            hitTestVertices(hitRect);

            return false;
        }

        @Override
        public boolean onDownEvent(MotionEvent event, MapControl control) {
            return false;
        }

        /**
         * 检测当前是否点中要素顶点，修改被选中的要素当前顶点
         *
         * @param hitRect 屏幕上的点击范围
         */
        private void hitTestVertices(Envelope hitRect) {
            MapViewport transform = mapControl.getMapTransform()
                .clone();

            EditVertex vtx;
            EditPart ep;
            // Vertices are tested in part order, then vertex order, and the first one inside the
            // hit area wins. Positions come from each EditVertex's real point. A hit notifies the
            // listener, selects the vertex without moving the map, and turns off map panning while
            // the vertex is dragged.
            for (int ix = 0; ix < parts.size(); ix++) {

                ep = parts.get(ix);
                for (int jx = 0; jx < ep.getVertices().size(); jx++) {

                    vtx = ep.getVertices().get(jx);
                    PointF displayPoint = transform.geoToScreen(vtx.getPoint());
                    if (hitRect.contains(displayPoint.x, displayPoint.y)) {
                        this.dragging = true;
                        notifyVertexSelected(ix, jx);
                        selectVertex(ix, jx, false);
                        mapControl.setMoveable(false);
                        return;
                    }
                }
            }
        }

        // 将屏幕中的点转换为 displayProjection 的 PointGeometry
        private PointGeometry screenToGeo(PointF screenPoint, Projection displayProjection) {
            // Converts through the map viewport, then runs transform on x and y only when
            // the point's spatial reference differs from the target. The result is always tagged
            // with the target projection.
            PointGeometry pointInSourceCoord = mapControl.getGeoMap()
                .getViewport().screenToGeoPoint(screenPoint);

            double[] xy = {pointInSourceCoord.getX(), pointInSourceCoord.getY()};

            if (!pointInSourceCoord.getSpatialReference()
                .equals(displayProjection)) {
                // 坐标点坐标系与地图不同
                Projection
                    .getTransform(pointInSourceCoord.getSpatialReference(), displayProjection)
                    .transform(xy);
            }

            return new PointGeometry(displayProjection, xy[0], xy[1]);
        }

        @Override
        public boolean onUpEvent(MotionEvent event, MapControl control) {
            return false;
        }

        /**
         * While a drag is active, each feature click moves the selected vertex to the touch
         * position, converted into the selected part's spatial reference. It then reports the new
         * coordinates and currentShape to the listener. Returns true only in that case.
         */
        @Override
        public boolean onFeatureClick(MapEvent event, MapControl control) {
            if (this.dragging) {
                Projection displayProjection = parts.get(selectedPart).getSpatialReference();

                PointGeometry pointInGeo = screenToGeo(event.getScreenPoint(), displayProjection);
                VertexEditTool.this
                    .moveVertex(selectedPart, selectedVertex, pointInGeo.getX(), pointInGeo.getY());
                notifyShapeChanged(selectedPart, selectedVertex, pointInGeo.getX(),
                    pointInGeo.getY(), currentShape);
                return true;
            }

            return false;
        }

        @Override
        public boolean onFeatureLongPress(MapEvent event, MapControl control) {
            return false;
        }

        /**
         * Ends a drag: panning is turned back on and dragging is cleared, so later clicks no
         * longer move vertices.
         */
        @Override
        public boolean onFeatureTouchEnd(MapEvent event, MapControl control) {
            control.setMoveable(true);
            this.dragging = false;
            return false;
        }

        /**
         * Stores the control used by the hit test and the coordinate conversion, and registers
         * this handler for gestures before the base attach runs.
         */
        @Override
        public boolean attach(MapControl control) {
            mapControl = control;
            mapControl.addGestureListener(this);
            return super.attach(control);
        }

        /**
         * Unregisters from the control stored in attach; the base detach is not called.
         */
        @Override
        public boolean onDetach() {
            mapControl.removeGestureListener(this);
            return true;
        }

        @Override
        public boolean onSingleTap(MotionEvent event, MapControl control) {
            return false;
        }

        @Override
        public boolean onLongPress(MotionEvent event, MapControl control) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event, MapControl control) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX,
            float velocityY,
            MapControl control) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX,
            float distanceY,
            MapControl control) {
            return false;
        }

        /**
         * Builds a square of side twice the fuzz distance around the screen point, in pixel
         * coordinates; the Envelope's WGS84 projection is only its constructor argument. Example:
         * with a fuzz of 10 pixels around (200, 300), the hit area spans x 190–210 and y 290–310.
         */
        public Envelope buildHitRect(PointF pt) {
            float fuzzPixels = SymbolStyleFactory.convertToPixels(5, 2.0f);

            Envelope rect = new Envelope(Projection.newWgs84());
            rect.addPoint(pt.x - fuzzPixels, pt.y - fuzzPixels);
            rect.extend(pt.x + fuzzPixels, pt.y + fuzzPixels);
            return rect;
        }
    }

    /**
     * Handler owned by this tool; callers attach it to the map control.
     */
    public VertexTouchHandler getTouchHandler() {
        return touchHandler;
    }

    public Geometry2 getShape() {
        return currentShape;
    }

    /**
     * Returns false for a null shape. Otherwise it wraps the loaded row and the shape in a
     * FeatureUpdateCommand and runs it through the map's command manager.
     */
    public boolean commitShape(Geometry2 shape) {
        if (shape == null) {
            return false;
        }

        FeatureUpdateCommand command = new FeatureUpdateCommand(feature, shape, mapHost);
        mapHost.getListenerSet().execute(command);
        return true;
    }

    private void notifyShapeChanged(int part, int vertex, double x, double y, Geometry2 shape) {
        if (this.listener != null) {
            this.listener.onShapeChanged(part, vertex, x, y, shape);
        }
    }

    private void notifyVertexSelected(int part, int vertex) {
        if (this.listener != null) {
            this.listener.onVertexSelected(part, vertex);
        }
    }

    public void setListener(ShapeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the vertex model. Its part and vertex order must match the ring and path order of
     * currentShape, since the edit methods index both with the same numbers.
     */
    public void setParts(List<EditPart> parts) {
        this.parts = parts;
    }

    public void setOffset(double offset) {
        this.mapOffset = offset;
    }

    /**
     * The share of the screen width that a panel covers on the right; it becomes mapOffset, the
     * same share of the visible extent's width.
     */
    public void setPanelWidthRatio(double ratio) {
        Envelope mapEnvelope = mapHost.getViewGeoBounds();
        setOffset(ratio * (mapEnvelope.getMaxX() - mapEnvelope.getMinX()));
    }

    /**
     * Callbacks from the touch handler: onVertexSelected after a hit, and onShapeChanged after
     * each drag move, carrying the current shape.
     */
    public interface ShapeChangeListener {

        void onShapeChanged(int part, int vertex, double x, double y, Geometry2 newShape);

        void onVertexSelected(int part, int vertex);
    }

    /**
     * 判断当前选中的要素部分能否删除顶点：面要素的环必须保留3个以上的点
     *
     * @param mContext 用于显示提示信息
     * @param part     要素部分的索引
     * @param vertex   顶点的索引
     */
    public boolean canDeleteVertex(Activity mContext, int part, int vertex) {
        // Only the polygon branches below can return false; other shape types are allowed.
        boolean res = true;//是否允许删除
        if (this.currentShape instanceof MultiPointGeometry) {

        } else if (this.currentShape instanceof PolylineGeometry) {
            PolylineGeometry shape = (PolylineGeometry) this.currentShape;
            int pointCount = shape.getPointCount();

        } else if (this.currentShape instanceof MultiPolylineGeometry) {
            MultiPolylineGeometry shape = (MultiPolylineGeometry) this.currentShape;
            int pointCount = shape.getPolyline(part).getPointCount();

        } else if (this.currentShape instanceof PolygonGeometry) {
            PolygonGeometry shape = (PolygonGeometry) this.currentShape;
            int pointCount;
            mzPath path = shape.getExteriorRing();//默认为外环
            // The ring is picked by the selected part: part 0 is the exterior ring and part k is
            // interior ring k-1.
            if (part != 0) {//内环
                path = shape.getInteriorRing(part - 1);
            }
            pointCount = path.getPointCount();

            // Rings are stored closed, so 4 stored points mean only 3 distinct corners, and
            // deleting one would leave fewer than 3. Example: a triangle A,B,C,A is refused with a
            // message, while a square A,B,C,D,A is allowed.
            if (pointCount <= 4) {
                Dialogs.showMessage(mContext, "删除节点失败：面要素必须有3个以上的点。");
                return false;
            }

        } else if (this.currentShape instanceof MultiPolygonGeometry) {

            MultiPolygonGeometry shape = (MultiPolygonGeometry) this.currentShape;

            PolygonGeometry polygon = shape.getPolygon(0);
            int es = part;
            int polygonCount = shape.getRingCount();
            for (int ix = 0; ix < polygonCount; ix++) {
                polygon = shape.getPolygon(ix);
                int ringCount = polygon.getRingCount();
                if (es <= ringCount) {
                    break;
                }
                es = es - 1 - ringCount;
            }

            mzPath path = polygon.getExteriorRing();//默认为外环
            int pointCount;

            if (es != 0) {//内环
                path = polygon.getInteriorRing(es - 1);
            }

            pointCount = path.getPointCount();

            // Same closed-ring rule as for a single polygon, applied to the ring of the polygon
            // that holds the part.
            if (pointCount <= 4) {
                Dialogs.showMessage(mContext, "删除节点失败：面要素必须有3个以上的点。");
                return false;
            }

        }
        return res;
    }
}
