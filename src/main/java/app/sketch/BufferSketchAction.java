/*
 * Turns the geometry of one existing row into a polygon buffer and adds that buffer to the layer
 * as new rows. buildBuffer converts the row's geometry to a JTS geometry and buffers it. For
 * geographic input it first reprojects into a zone projection, so the distance is not in degrees,
 * and converts back afterwards. execute may union the buffer with nearby features of this layer
 * and with overlapping features of other named layers. It then splits the result into parts, runs
 * the business checks and records everything as one undoable Editor on the map's command stack.
 */
package app.sketch;

import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPoint;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;

import java.util.ArrayList;
import java.util.List;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.MultiPointGeometry;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;

import app.layer.FeatureLayer;

import app.map.render.SpatialOps;

import autofill.SketchNewRowsTask;

import data.DataRow;

import editing.Editor;

import feature.FeatureCursor;
import feature.FeatureRecord;
import feature.LayerListener;

import layer.CoordTransform;
import layer.Projection;
import layer.ZoneType;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.operation.buffer.BufferOp;
import org.locationtech.jts.operation.buffer.BufferParameters;

import sketch.SketchResultCode;
import sketch.SketchSimpleType;
import sketch.SketchUtils;

import undo.UndoCommand;

public class BufferSketchAction implements SketchAction {
    /**
     * Public and not set by the constructor, so getTarget returns whatever a caller assigns here,
     * or null otherwise.
     */
    public SketchSimpleType target;
    private MapControl mapControl;
    private FeatureLayer map;
    private Geometry2 original;
    private DataRow feature;
    private Editor history;
    /**
     * Radius passed to JTS. For geographic input it is in the zone projection's units; for
     * projected input it is in the row's own coordinate units.
     */
    private double bufferDistance;
    /**
     * Applies only to point and polygon input; polylines always use cap style 2.
     */
    private int endCapStyle;

    /**
     * The cast throws ClassCastException if the row's field value is not a Geometry2. buildBuffer
     * reads input again rather than using original, so it buffers the row's value as it stands at
     * execute time.
     */
    public BufferSketchAction(MapControl mapControl, DataRow input, FeatureLayer geoMap, double bufferDistance, int endCapStyle) {
        this.mapControl = mapControl;
        this.map = geoMap;
        this.original = (Geometry2) input.getFieldValue();
        this.feature = input;
        this.bufferDistance = bufferDistance;
        this.endCapStyle = endCapStyle;
    }

    /**
     * Each call starts a fresh Editor, so one run is one undo entry. Returns SketchUnKnownError
     * when buildBuffer gives null and SketchBusinessCheckError when either row check fails; in
     * both cases nothing is pushed. Returns SketchTOPOLOGYError when a merge returns null, and
     * SketchSuccessfull after the push.
     */
    @Override
    public int execute(List<PointGeometry> points) {
        this.history = new Editor();
        DataRow polygonRow = buildBuffer();
        if (polygonRow == null) {
            return SketchResultCode.SketchUnKnownError.getCode();
        }
        Geometry2 bufferGeometry = (Geometry2) polygonRow.getFieldValue();
        // The merge with this layer's own features runs only when SketchUtils.isEnabledFlag
        // reports false for the table.
        if (!SketchUtils.isEnabledFlag(map.getDataTable())) {
            // Union with the layer's features found within the buffer's envelope.
            bufferGeometry = mergeConnected(bufferGeometry);
        }
        // Each name from the table's field-name list is looked up as a layer id, and names with no
        // matching layer are skipped. Found layers are merged in turn, so the output of one merge
        // feeds the next.
        for (String layerId : SketchUtils.getFieldNames(map.getDataTable())) {
            FeatureLayer layer = mapControl.getGeoMap().findFeatureLayerByName(layerId);
            if (layer != null) {
                bufferGeometry = SketchUtils.mergeOverlapping(bufferGeometry, layer);
            }
        }
        List<Geometry2> list = new ArrayList<>();
        ArrayList<DataRow> addedRows = new ArrayList<>();
        if (bufferGeometry != null) {
            // A multi-part result becomes one new row per part, each with only its geometry set.
            // For example, a buffer that merges into two disjoint polygons yields two rows.
            list.addAll(SpatialOps.splitParts(bufferGeometry));
            for (int i = 0; i < list.size(); i++) {
                Geometry2 geometry = list.get(i);
                DataRow row = new DataRow(map.getDataTable().getTableName());
                row.setFieldValue(geometry);
                addedRows.add(row);
            }
            SketchNewRowsTask task = new SketchNewRowsTask(addedRows, this.history, this.map, this.mapControl);
            if (!task.checkBeforeAdd(this.map.getDataTable(), addedRows)) {
                return SketchResultCode.SketchBusinessCheckError.getCode();
            }
            if (!task.checkRows(this.map.getDataTable(), addedRows)) {
                return SketchResultCode.SketchBusinessCheckError.getCode();
            }
            // The task goes into the history before the history is pushed, so the pushed entry
            // already holds the insert.
            this.history.addCommand(task);
            this.mapControl.getGeoMap().getListenerSet().push(this.history);
            return SketchResultCode.SketchSuccessfull.getCode();
        } else {
            return SketchResultCode.SketchTOPOLOGYError.getCode();
        }
    }

    /**
     * Queries the layer by the geometry's envelope, collects every non-null geometry returned and
     * unions them all with the input in one SpatialOps.unionLists call. If the query gives no
     * cursor or no geometries, the input comes back unchanged.
     */
    private Geometry2 mergeConnected(Geometry2 geometry) {
        Envelope envelope = geometry.getEnvelope();
        LayerListener listener = new LayerListener("", "", envelope, -1.0);
        FeatureCursor cursor = map.getDataLayer().search(listener, null);
        if (cursor != null) {
            FeatureRecord record = cursor.nextRecord();
            List<Geometry2> list = new ArrayList<>();
            List<Geometry2> oldList = new ArrayList<>();
            list.add(geometry);
            while (record != null) {
                Geometry2 g = record.getGeometry();
                if (g == null) {
                    record = cursor.nextRecord();
                    continue;
                }
                oldList.add(g);
                record = cursor.nextRecord();
            }
            cursor.close();
            if (oldList.size() > 0) {
                geometry = SpatialOps.unionLists(list, oldList);
            }
        }
        return geometry;
    }

    /**
     * Buffers only one part of the row's geometry: the exterior ring of the first polygon, the
     * first polyline or the first point, so holes and further parts are left out. Geographic
     * coordinates go through tw, are buffered and come back through wt; projected coordinates are
     * used as they are. The result is always a one-polygon row for the layer's table.
     */
    public DataRow buildBuffer() {
        Geometry2 geometry = (Geometry2) this.feature.getFieldValue();
        GeometryFactory factory = new GeometryFactory();
        int size = 0;
        Geometry jtsGeometry = null;
        Projection projection = null;
        CoordTransform wt = null;          // zone projection to the geometry's reference
        CoordTransform tw = null;           // geometry's reference to zone projection
        if (geometry instanceof MultiPolygonGeometry || geometry instanceof PolygonGeometry) {
            mzPath ring;
            if (geometry instanceof MultiPolygonGeometry) {
                ring = ((MultiPolygonGeometry) geometry).getPolygon(0).getExteriorRing();
            } else {
                ring = ((PolygonGeometry) geometry).getExteriorRing();
            }

            // The zone is chosen from the first vertex's X, so a geometry that spans zones is
            // buffered in the zone of its first point.
            projection = Projection.projectionForZone(geometry.getSpatialReference(), ring.getPoint(0).getX(), ZoneType.ZoneType3, true);
            tw = Projection.getTransform(geometry.getSpatialReference(), projection);
            wt = Projection.getTransform(projection, geometry.getSpatialReference());
            Coordinate[] coordinates = new Coordinate[ring.getPointCount()];
            for (int i = 0; i < ring.getPointCount(); i++) {
                mzPoint point = ring.getPoint(i);
                double[] coords = new double[2];
                coords[0] = point.getX();
                coords[1] = point.getY();

                // Both transforms are always built, but coordinates are transformed in place only
                // for a geographic reference.
                if (!geometry.getSpatialReference().isProjected()) {
                    tw.transform(coords);
                }

                coordinates[i] = new Coordinate(coords[0], coords[1]);
            }
            // The ring's point list becomes the JTS shell directly, so it must be closed, with its
            // first point repeated last, or createPolygon rejects it.
            jtsGeometry = factory.createPolygon(coordinates);
        } else if (geometry instanceof PolylineGeometry || geometry instanceof MultiPolylineGeometry) {
            PolylineGeometry geometry2;
            if (geometry instanceof MultiPolylineGeometry) {
                geometry2 = ((MultiPolylineGeometry) geometry).getPolyline(0);
            } else {
                geometry2 = (PolylineGeometry) geometry;
            }

            projection = Projection.projectionForZone(geometry.getSpatialReference(), geometry2.getPoint(0).getX(), ZoneType.ZoneType3, true);
            tw = Projection.getTransform(geometry.getSpatialReference(), projection);
            wt = Projection.getTransform(projection, geometry.getSpatialReference());
            size = geometry2.getPointCount();
            Coordinate[] coordinates = new Coordinate[size];
            for (int i = 0; i < size; i++) {
                double[] coords = new double[2];
                coords[0] = geometry2.getPoint(i).getX();
                coords[1] = geometry2.getPoint(i).getY();

                if (!geometry.getSpatialReference().isProjected()) {
                    tw.transform(coords);
                }
                coordinates[i] = new Coordinate(coords[0], coords[1]);
            }
            jtsGeometry = factory.createLineString(coordinates);
        } else if (geometry instanceof PointGeometry || geometry instanceof MultiPointGeometry) {
            PointGeometry point2;
            if (geometry instanceof MultiPointGeometry) {
                point2 = ((MultiPointGeometry) geometry).getPoint(0);
            } else {
                point2 = (PointGeometry) geometry;
            }

            projection = Projection.projectionForZone(geometry.getSpatialReference(), point2.getX(), ZoneType.ZoneType3, true);
            tw = Projection.getTransform(geometry.getSpatialReference(), projection);
            wt = Projection.getTransform(projection, geometry.getSpatialReference());
            double[] coords = new double[2];
            coords[0] = point2.getX();
            coords[1] = point2.getY();
            if (!geometry.getSpatialReference().isProjected()) {
                tw.transform(coords);
            }
            jtsGeometry = factory.createPoint(new Coordinate(coords[0], coords[1]));
        }
        double bufferRadius = bufferDistance;
        BufferParameters bufferParameters = new BufferParameters();

        // Polylines ignore the endCapStyle argument and always get end cap and join style 2.
        if (geometry instanceof PolylineGeometry || geometry instanceof MultiPolylineGeometry) {
            bufferParameters.setEndCapStyle(2);
            bufferParameters.setJoinStyle(2);
        } else {
            if (geometry instanceof PointGeometry || geometry instanceof MultiPointGeometry) {
                // Points get 40 segments per quarter circle, which gives a smoother circle than
                // the JTS default.
                bufferParameters.setQuadrantSegments(40);
            }
            bufferParameters.setEndCapStyle(endCapStyle);
        }
        BufferOp bufferOp = new BufferOp(jtsGeometry, bufferParameters);
        Geometry newGeometry = bufferOp.getResultGeometry(bufferRadius);
        // Each exterior and interior ring of each part of the buffer result becomes one ring of
        // one polygon.
        mzPolygon polygon = new mzPolygon();
        for (int p = 0; p < newGeometry.getNumGeometries(); p++) {
            Polygon part = (Polygon) newGeometry.getGeometryN(p);
            for (int r = 0; r <= part.getNumInteriorRing(); r++) {
                Coordinate[] coordinates = (r == 0 ? part.getExteriorRing() : part.getInteriorRingN(r - 1)).getCoordinates();
                mzRing ring = new mzRing();
                for (int i = 0; i < coordinates.length; i++) {
                    double[] coords = new double[2];
                    coords[0] = coordinates[i].x;
                    coords[1] = coordinates[i].y;

                    // Mirrors the forward step, using wt only for geographic input, so the ring ends up in
                    // the row's original reference.
                    if (!geometry.getSpatialReference().isProjected()) {
                        wt.transform(coords);
                    }
                    ring.addPointByXY(coords[0], coords[1]);
                }
                // The SRID comes from the layer's spatial reference, not from the input geometry's.
                ring.setSRID(map.getProjection().getCode());
                polygon.addRing(ring);
            }
        }

        polygon.setSRID(map.getProjection().getCode());
        polygon.reCalcBound();
        DataRow row = new DataRow(map.getDataTable().getTableName());
        row.setFieldValue(new PolygonGeometry(map.getProjection(), polygon));
        return row;
    }

    @Override
    public Object getPayload() {
        return null;
    }

    @Override
    public boolean requiresConfirm(List<PointGeometry> points) {
        return false;
    }

    @Override
    public boolean isBlocked(List<PointGeometry> points) {
        return false;
    }

    @Override
    public SketchSimpleType getTarget() {
        return target;
    }

    @Override
    public boolean isEnabled(List<PointGeometry> points) {
        return true;
    }

    /**
     * Returns null even after execute; the Editor built there is reachable only through the map's
     * command stack.
     */
    @Override
    public UndoCommand getHistory() {
        return null;
    }
}
