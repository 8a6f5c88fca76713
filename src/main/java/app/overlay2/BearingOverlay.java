/*
 * Draws a red line with endpoint markers between a start and an end map point, and on each draw
 * turns a stored target direction into a compass bearing saved in app settings. The constructor
 * records the pair in the shared navigation log. When the mTargetDirection setting is not 1000,
 * draw projects a screen point along that direction, maps it back to map coordinates and passes it
 * to updateBearing, which saves MATCHINGANGLE and MATCHINGDIRECTION. hide stops drawing, and
 * setStartPoint keeps the start field and the points list in step.
 */
package app.overlay2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import app.geometry.Envelope;
import app.geometry.PointGeometry;
import app.geomap.render.Cancelable;
import app.layer.SelectableLayer;
import app.map.view.MapViewport;
import app.render.geometry.LineSegmentRenderer;
import app.render.geometry.SymbolStyleFactory;
import app.style.ArrowStyle;
import app.track.NavigationLog;
import app.util.AppSettings;
import app.util.Logger;
import layer.Projection;
import layer.ZoneType;

import java.util.ArrayList;

/**
 * 定向箭头图层
 */
public class BearingOverlay extends SelectableLayer {
    private Canvas canvas;
    private MapViewport mapView;
    private PointGeometry endPoint;
    private PointGeometry startPoint;
    private ArrowStyle tipRenderer;
    private long createdTime;
    private int arrowLength = 20;
    private LineSegmentRenderer arrowPainter;
    private final float arrowAngle;
    private final Paint redPaint;
    private final Paint greenPaint;
    private ArrayList<PointGeometry> points;
    private float zoomScale;
    /**
     * When false, draw returns at once; only hide clears it.
     */
    boolean enabled3 = true;
    /**
     * 目标方向，单位为度，1000 表示未设置
     */
    public static float targetDirection = 1000;
    private NavigationLog routeTracker;

    /**
     * The points list holds start at index 0 and end at index 1; the pair is logged to
     * NavigationLog only when both are non-null.
     */
    public BearingOverlay(PointGeometry point, PointGeometry point2, long l) {
        startPoint = point;
        endPoint = point2;
        createdTime = l;
        points = new ArrayList<>();
        this.points.add(startPoint);
        this.points.add(endPoint);
        this.tipRenderer = new ArrowStyle();
        this.arrowPainter = SymbolStyleFactory.createSelectionSymbol();
        this.routeTracker = NavigationLog.getInstance();
        if (point != null && point2 != null) {
            this.routeTracker.insertNavigation(point, point2);
        }
        this.greenPaint = new Paint();
        this.greenPaint.setColor(Color.GREEN);
        this.greenPaint.setStyle(Paint.Style.STROKE);
        this.greenPaint.setStrokeWidth(4);
        this.greenPaint.setAntiAlias(true);

        this.arrowAngle = (float) Math.toRadians(135);
        this.redPaint = new Paint();
        this.redPaint.setColor(Color.RED);
        this.redPaint.setStyle(Paint.Style.STROKE);
        this.redPaint.setStrokeWidth(4);
        this.redPaint.setAntiAlias(true);
    }

    private void updateBearing(PointGeometry startPoint, PointGeometry endPoint) {
        Logger.log("");
        if (startPoint == null || endPoint == null) {
            return;
        }
        Projection border;
        // Both points go through a zone-3 projection chosen from endPoint's spatial reference and
        // X; start receives the projected endPoint and end the projected startPoint, so q and p
        // are the north and east deltas from startPoint to endPoint.
        PointGeometry start = new PointGeometry(border = Projection.projectionForZone(endPoint.getSpatialReference(), endPoint.getX(), ZoneType.ZoneType3, false), 0, 0);
        Projection.transformPoint(endPoint, start);
        PointGeometry end = new PointGeometry(border, 0, 0);
        Projection.transformPoint(startPoint, end);

        double k = end.getY();
        double o = end.getX();
        double q = start.getY() - k;
        double p = start.getX() - o;
        // Adding 1 or 2 half-turns puts atan in the right quadrant, counter-clockwise from east:
        // p=-1,q=1 gives r=0.75, angle 135; p=1,q=1 gives r=2.25, (405+360)%360=45.
        double r = Math.atan(q / p) / Math.PI + (p < 0 ? 1 : 2);
        double angle = (r * 180 + 360) % 360;
        // With p zero, q/p is infinite or NaN, so the angle is set directly.
        if (p == 0.0d) {
            if (q > 0.0d) {
                angle = 90;
            } else if (q < 0.0d) {
                angle = 270;
            } else {
                angle = 0;
            }
        }
        AppSettings instance = AppSettings.getInstance();
        // The stored angle is truncated to whole degrees.
        instance.setString("MATCHINGANGLE", (int) angle + "");
        // Turns the east-based counter-clockwise angle into a clockwise bearing from north: angle
        // 135 gives 315, written as 北偏西45.0.
        double tempJiaodu = (90 - angle + 360) % 360;
        StringBuffer sb = new StringBuffer();
        if (tempJiaodu >= 0 && tempJiaodu <= 90) {
            sb.append("北偏东");
            sb.append(tempJiaodu);
        } else if (tempJiaodu > 90 && tempJiaodu <= 180) {
            sb.append("南偏东");
            sb.append(180 - tempJiaodu);
        } else if (tempJiaodu > 180 && tempJiaodu <= 270) {
            sb.append("南偏西");
            sb.append((tempJiaodu - 180));
        } else {
            sb.append("北偏西");
            sb.append((360 - tempJiaodu));
        }
        // Keeps one digit after the decimal point, so 北偏东45.678 becomes 北偏东45.6度; text without a
        // point is kept whole.
        int e = sb.lastIndexOf(".");
        String dirString = sb.substring(0, e == -1 ? sb.length() : (e + 2)) + "度";

        instance.setString("MATCHINGDIRECTION", dirString);
    }

    public PointF offsetPoint(PointF pointF, float angle, float offset) {
        // 沿angle方向将点偏移offset距离
        angle = (float) (angle / 360 * 2 * Math.PI);
        float y = (float) (offset * Math.sin(angle));
        float x = (float) (offset * Math.cos(angle));
        return new PointF(pointF.x + x, pointF.y + y);
    }

    public void hide() {
        this.enabled3 = false;
        this.routeTracker = null;
    }

    public void setScale(float scale) {
        zoomScale = scale;
        // Multiplies the current length, so repeated calls compound; the tip size stays 8 whatever
        // the scale.
        this.arrowLength = (int) (this.arrowLength * scale);
        this.tipRenderer.setSize(8.0F);
    }

    public void setStartPoint(PointGeometry point) {
        startPoint = point;
        // Index 0 of points must stay equal to startPoint.
        points.set(0, point);
    }

    @Override
    public void draw(Canvas canvas, MapViewport viewport, Cancelable cancelable) {
        this.mapView = viewport;
        this.canvas = canvas;
        if (!this.enabled3) {
            return;
        }
        if (this.startPoint == null || this.endPoint == null) {
            return;
        }
        // 开始点
        PointF start = mapView.geoToScreen(startPoint);
        // 结束点
        PointF end = mapView.geoToScreen(endPoint);
        // 画好起点与终点间的连线
        canvas.drawLine(start.x, start.y, end.x, end.y, this.redPaint);

        // 画箭头
        this.arrowPainter.drawEndpointMarkers(start, end, canvas);

        PointF northArrowPoint = mapView.geoToScreen(this.startPoint);
        // 目标方向
        this.targetDirection = AppSettings.getInstance().getFloat2("mTargetDirection", 1000);
        // 根据目标方向更新方位信息
        if (this.targetDirection != 1000) {
            this.targetDirection = targetDirection - 90;// 屏幕角度以正东为0，转换为以正北为0
            // The point 90 pixels from the start along the target direction, mapped back to
            // geographic coordinates, serves as updateBearing's end point.
            PointF o2 = offsetPoint(northArrowPoint, this.targetDirection, 90);
            PointGeometry endPoint = mapView.screenToGeoPoint(o2);
            updateBearing(startPoint, endPoint);
        }
    }

    @Override
    public boolean isSelectable() {
        // The overlay cannot be selected and reports no projection or extent.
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
}
