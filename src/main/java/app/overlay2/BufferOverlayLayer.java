/*
 * Builds and draws a buffer polygon around either a single point or a polyline, using the JTS
 * BufferOp. Geographic input is first projected into a 3-degree zone projection chosen from the
 * first point, so the buffer width is measured in projected units, and the result is projected
 * back. Callers set the points, geometry type, width, cap style and side mode through the setters;
 * draw() rebuilds the buffer from that state each time and passes it to a PathOverlay.
 */
package app.overlay2;

import android.graphics.Canvas;

import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPoint;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;

import java.util.ArrayList;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.operation.buffer.BufferOp;
import org.locationtech.jts.operation.buffer.BufferParameters;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geomap.render.Cancelable;
import app.layer.SelectableLayer;
import app.map.view.MapViewport;
import app.overlay.PathOverlay;
import layer.CoordTransform;
import layer.Projection;
import layer.ZoneType;

/**
 * 缓冲区分析绘图类
 */
public class BufferOverlayLayer extends SelectableLayer {
    //设定：0----点，1----线
    private int geometryType = -1;

    /**
     * Renders the buffer polygon; its stroke and fill settings are fixed in the constructor.
     */
    private PathOverlay shapeRenderer;
    /**
     * Buffer distance, measured in the projected coordinate units used during buffering.
     */
    private double bufferWidth;
    /**
     * JTS end cap style, applied only when buffering a point.
     */
    private int endCapStyle;
    private List<PointGeometry> points;
    private Geometry2 bufferShape;
    /**
     * 1 buffers only the side reached with a negative distance, 2 only the side reached with a
     * positive distance, and any other value both sides; applies only to lines.
     */
    private int sideMode;
    private MapControl mapControl;

    public BufferOverlayLayer(MapControl mapControl) {
        this.mapControl = mapControl;
        shapeRenderer = new PathOverlay(0.5f, 0xFF3366CC, true, 0xFF1F9BAA);
        shapeRenderer.setZoomLevel(100);
    }


    /**
     * Asks the transform from the buffer's reference to the map projection whether the shape lies
     * inside it.
     */
    private boolean isInView(Geometry2 bufferShape) {
        Projection mapProjection = mapControl.getGeoMap().getGeoMapProjection();
        CoordTransform transform =
                Projection.getTransform(bufferShape.getSpatialReference(), mapProjection);
        return transform.isInside(bufferShape);
    }


    /**
     * An empty or missing point list clears bufferShape. Every point is read in the first point's
     * reference system, and the zone is picked from the first point's X coordinate.
     */
    public void buildBuffer() {
        if (points == null || points.size() == 0 || (geometryType == 1 && points.size() < 2)) {
            bufferShape = null;
            return;
        }
        // 投影带参考系
        Projection projectZoneProj = Projection.projectionForZone(points.get(0).getSpatialReference()
                , points.get(0).getX(), ZoneType.ZoneType3, true);

        // 构造投影带参考系转换
        CoordTransform toProjectTransform = Projection.getTransform(points.get(0).getSpatialReference(),
                projectZoneProj);
        // 构造反投影转换
        CoordTransform fromProjectTransform = Projection.getTransform(projectZoneProj,
                points.get(0).getSpatialReference());

        Geometry geometry = null;
        GeometryFactory factory = new GeometryFactory();

        //根据所绘制的图形类类型构造不同类型的jst的Geometry类
        if (geometryType == 1) {
            // Points are added in list order, which fixes the direction of the line and so which
            // side a single-sided buffer falls on.
            Coordinate[] coords = new Coordinate[points.size()];
            for (int i = 0; i < points.size(); i++) {
                double[] xy = new double[2];
                xy[0] = points.get(i).getX();
                xy[1] = points.get(i).getY();

                //如果不是投影坐标，则先投影到投影带
                if (!points.get(0).getSpatialReference().isProjected()) {
                    toProjectTransform.transform(xy);
                }

                Coordinate c = new Coordinate(xy[0], xy[1]);
                //添加顺序决定绘制点的顺序
                coords[i] = c;
            }
            geometry = factory.createLineString(coords);
        } else if (geometryType == 0) {
            double[] xy = new double[2];
            xy[0] = points.get(0).getX();
            xy[1] = points.get(0).getY();

            //如果不是投影坐标，则先投影到投影带
            if (!points.get(0).getSpatialReference().isProjected()) {
                toProjectTransform.transform(xy);
            }
            Coordinate c = new Coordinate(xy[0], xy[1]);
            geometry = factory.createPoint(c);
        }

        double distance = bufferWidth;

        BufferParameters bufParam = new BufferParameters();
        if (geometryType == 0) {
            bufParam.setEndCapStyle(endCapStyle);
        } else if (geometryType == 1) {
            // Lines always get flat ends and mitred joins, regardless of endCapStyle.
            bufParam.setEndCapStyle(BufferParameters.CAP_FLAT);
            bufParam.setJoinStyle(BufferParameters.JOIN_MITRE);
        }

        //单侧或双侧缓冲
        if (geometryType == 1) {
            if (sideMode == 1) {
                bufParam.setSingleSided(true);
                // Negating the width moves a single-sided buffer to the other side of the line;
                // for example a width of 10 becomes -10.
                distance = 0 - bufferWidth;
            } else if (sideMode == 2) {
                bufParam.setSingleSided(true);
            }
        }

        BufferOp geometryBufOp = new BufferOp(geometry, bufParam);
        Geometry resGeom = geometryBufOp.getResultGeometry(distance);
        // All result coordinates go into one ring, in the order JTS returns them.
        Coordinate[] resCoords = resGeom.getCoordinates();
        //第一步：构造面要素
        mzPolygon polygon = new mzPolygon();

        //第二步：构造面的环
        mzRing ring = new mzRing();

        //第三步：向环中添加点
        for (int i = 0; i < resCoords.length; i++) {
            double[] xy = new double[2];
            xy[0] = resCoords[i].x;
            xy[1] = resCoords[i].y;

            //如果原始数据为地理坐标，则需要反投影
            if (!points.get(0).getSpatialReference().isProjected()) {
                fromProjectTransform.transform(xy);
            }

            ring.addPointByXY(xy[0], xy[1]);
        }
        //第四步：设置环的SRID
        ring.setSRID(points.get(0).getSpatialReference().getCode());

        //第五步：设置polygon的SRID
        polygon.setSRID(points.get(0).getSpatialReference().getCode());
        //第六步：向polygon要素中添加环
        polygon.addRing(ring);
        //第七步：重新计算边界
        polygon.reCalcBound();

        //创建polygonGeom
        bufferShape = new PolygonGeometry(points.get(0).getSpatialReference(), polygon);
    }


    /**
     * Requires bufferShape to be a PolygonGeometry; returns the exterior ring points in the
     * buffer's reference, or an empty list when there is no ring.
     */
    public List<PointGeometry> getBufferPoints() {
        List<PointGeometry> formPoints = new ArrayList<>();
        mzPath polygon = ((PolygonGeometry) bufferShape).getExteriorRing();
        if (polygon == null) {
            return formPoints;
        } else {
            for (int i = 0; i < polygon.getPointCount(); i++) {
                mzPoint pt = polygon.getPoint(i);
                PointGeometry geom = new PointGeometry(bufferShape.getSpatialReference(), pt);
                formPoints.add(geom);
            }

            return formPoints;
        }
    }


    @Override
    public void draw(Canvas canvas, MapViewport viewport, Cancelable cancelable) {
        // The buffer is rebuilt on every draw, so setter changes show on the next frame and a
        // shape given through setBufferShape is replaced here.
        buildBuffer();
        if (bufferShape != null) {
            isInView(bufferShape);
            shapeRenderer.drawGeometry(bufferShape, canvas, viewport);
        }
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public Projection getProjection() {
        return null;
    }

    @Override
    public Envelope getExtent() {
        return null;
    }

    public void setSideMode(int sideMode) {
        this.sideMode = sideMode;
    }

    public void setBufferWidth(double bufferWidth) {
        this.bufferWidth = bufferWidth;
    }

    public void setEndCapStyle(int endCapStyle) {
        this.endCapStyle = endCapStyle;
    }

    /**
     * The list is kept by reference, so later changes to it show up in the next buffer build.
     */
    public void setPoints(List<PointGeometry> points) {
        this.points = points;
    }

    public void setGeometryType(int geometryType) {
        this.geometryType = geometryType;
    }

    public void setBufferShape(Geometry2 bufferShape) {
        this.bufferShape = bufferShape;
    }
}
