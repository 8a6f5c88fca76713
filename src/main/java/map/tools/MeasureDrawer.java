/*
 * A map overlay that formats the shared measure points as a total length in kilometres or a
 * polygon area in hectares, depending on the mode given at construction. draw compares mode with
 * UndoCommand.MeasureLength and UndoCommand.MeasureArea to pick the branch. The point list is kept
 * by reference, so points the owner adds later are used on the next draw.
 */
package map.tools;

import android.graphics.Canvas;

import app.geometry.PointGeometry;
import undo.UndoCommand;
import app.map.render.MapGeometryUtils;
import app.style.ArrowStyle;
import app.map.tool.OverlayDrawer;
import app.map.view.MapViewport;

import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;

import java.text.NumberFormat;
import java.util.List;

public class MeasureDrawer implements OverlayDrawer {

    private List<PointGeometry> points;
    private ArrowStyle formatter;

    UndoCommand mode;

    public MeasureDrawer(List<PointGeometry> points, UndoCommand mode) {
        this.points = points;
        this.mode = mode;
        formatter = new ArrowStyle();
    }

    /**
     * Asks MapGeometryUtils.distanceMeters for the distance between the results of copyPoint on
     * both vertices.
     */
    private double segmentDistance(PointGeometry a, PointGeometry b) {
        return MapGeometryUtils.distanceMeters(
                MapGeometryUtils.copyPoint(a),
                MapGeometryUtils.copyPoint(b));
    }

    /**
     * 计算面积标签文本
     * @param canvas 画布对象
     * @param viewport 地图视口
     */
    private void drawAreaLabel(Canvas canvas, MapViewport viewport) {
        mzRing ring = new mzRing();
        mzPolygon polygon = new mzPolygon();
        // 检查点集合是否为空
        if (points.size() <= 0) return;
        // 将地理坐标点添加到环中
        for (int i = 0; i < points.size(); i++) {
            // Every vertex goes into one ring in list order, and no closing point is appended. The
            // ring and the polygon both take the SRID of the first point, so all points are
            // expected to share that spatial reference.
            ring.addPointByXY(points.get(i).getX(), points.get(i).getY());
        }
        // 设置环和多边形的空间参考系统ID
        ring.setSRID(points.get(0).getSpatialReference().getCode());
        polygon.setSRID(points.get(0).getSpatialReference().getCode());
        // 将环添加到多边形中
        polygon.addRing(ring);
        // 获取多边形面积并转换为公顷
        double area = polygon.getArea();
        // 创建数字格式化对象
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        // 格式化面积值为公顷单位
        String text = numberFormat.format(area / 10000);
    }

    private void drawLengthLabel(double length, PointGeometry point, Canvas canvas, MapViewport viewport) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        // Dividing by 1000 turns metres into kilometres, so 1530 becomes "1.53". The
        // default-locale NumberFormat keeps at most three fraction digits and uses the locale's
        // decimal separator.
        String distanceText = numberFormat.format(length / 1000);

    }

    private void drawTotalLength(Canvas canvas, MapViewport viewport) {
        if (points.isEmpty()) return;
        double total = 0;
        // Sums the consecutive segments starting at index 1, so a single point gives a total of 0.
        // The label is anchored at the last point.
        for (int i = 1; i < points.size(); i++) {
            total += segmentDistance(points.get(i), points.get(i - 1));
        }
        drawLengthLabel(total, points.get(points.size() - 1), canvas, viewport);
    }

    @Override
    public void draw(Canvas canvas, MapViewport viewport) {
       // A null list produces nothing, and a mode other than the two measure modes falls through
       // both checks.
       if(points == null) return;
       if(mode == UndoCommand.MeasureLength) {
           drawTotalLength(canvas, viewport);
       }

       if(mode == UndoCommand.MeasureArea) {
           drawAreaLabel(canvas, viewport);
       }
    }
}
