/*
 * Draws collected map points as circle markers with coordinate labels. Callers add points with
 * addPoint and pick a drawing mode with setMode. clearPoints empties the list and resets the mode
 * to 0, in which nothing is drawn. draw both reads and changes this state: mode 2 drops the newest
 * point once and then moves on to mode 3, which draws every remaining point with its label.
 */
package app.overlay2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.geomap.render.Cancelable;
import app.geometry.Envelope;
import app.geometry.PointGeometry;
import app.layer.SelectableLayer;
import app.map.view.MapViewport;
import app.style.ArrowStyle;
import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import marker.ShapeMarker;

public class CoordinateOverlay extends SelectableLayer {

    /**
     * These values and the stroke color are passed to the ShapeMarker built in the constructor.
     * Changing them afterwards does not affect that marker.
     */
    private float arrowRatio = 0.2f;
    private float arrowWidth = 2;
    private int strokeColor = Color.argb(255, 255, 0, 0);
    private int fillColor = Color.argb(255, 0, 255, 0);
    private PointGeometry lastPoint;
    private ArrayList<PointGeometry> points = new ArrayList<>();
    private ShapeMarker arrow;
    private final ArrowStyle textPainter;

    private final DecimalFormat formatter;

    private int mode;
    public MapControl mapControl;

    public CoordinateOverlay(MapControl mapControl) {
        this.mapControl = mapControl;
        arrow = new ShapeMarker("circle", arrowWidth, arrowRatio, strokeColor, true, strokeColor);
        textPainter = new ArrowStyle();
        // Labels show each coordinate with up to six fraction digits.
        formatter = new DecimalFormat(".######");
    }

    public void clearPoints() {
        mode = 0;
        if (points != null) {
            points.clear();
        }
    }

    /**
     * Appends p at the end, so the newest point is the one that mode 2 removes. Duplicates are
     * kept.
     */
    public void addPoint(PointGeometry p) {
        lastPoint = p;
        if (points == null) {
            points = new ArrayList<>();
        }
        points.add(p);
    }

    @Override
    public void draw(Canvas canvas, MapViewport context, Cancelable cancel) {
        if (points.size() != 0) {
            // Mode 1 labels every point except the newest. With points A, B and C it draws three
            // markers and labels only A and B. A single point gets only its marker.
            if (mode == 1) {
                if (points.size() == 1) {
                    PointGeometry p0 = points.get(0);
                    arrow.drawGeometry(p0, canvas, context);
                } else {
                    for (int i = 0; i < points.size(); i++) {
                        PointGeometry p0 = points.get(i);
                        arrow.drawGeometry(p0, canvas, context);
                        if (i != points.size() - 1) {
                            PointF currPoint = context.geoToScreen(p0);//地图经纬度转屏幕位置
                            // Text size and color are set again on the shared ArrowStyle before
                            // each label.
                            textPainter.setSize(8);
                            textPainter.setColor(0xffff0000);
                            double x = p0.getX();
                            double y = p0.getY();
                            textPainter.drawText(canvas, currPoint, "  X:" + formatter.format(x) + " Y:" + formatter.format(y));
                        }
                    }
                }
            } else if (mode == 2) {
                // Removes the newest point from the list itself, not just from the drawing, then
                // draws and labels the rest. With A, B and C, only A and B remain afterwards.
                if (points.size() > 0) {
                    points.remove(points.size() - 1);//删除最后一个
                    if (points.size() > 0) {
                        for (int i = 0; i < points.size(); i++) {
                            PointGeometry p0 = points.get(i);
                            arrow.drawGeometry(p0, canvas, context);
                            PointF currPoint = context.geoToScreen(p0);//地图经纬度转屏幕位置
                            textPainter.setSize(8);
                            textPainter.setColor(0xffff0000);
                            double x = p0.getX();
                            double y = p0.getY();
                            textPainter.drawText(canvas, currPoint, "  X:" + formatter.format(x) + " Y:" + formatter.format(y));

                        }
                    }
                }
                // Switching to mode 3 means the removal happens on only one draw per setMode(2)
                // call, so later redraws keep the shortened list.
                mode = 3;
            } else if (mode == 3) {
                // Mode 3 draws and labels every stored point without changing the list.
                if (points.size() > 0) {
                    for (int i = 0; i < points.size(); i++) {
                        PointGeometry p0 = points.get(i);
                        arrow.drawGeometry(p0, canvas, context);
                        PointF currPoint = context.geoToScreen(p0);//地图经纬度转屏幕位置
                        textPainter.setSize(8);
                        textPainter.setColor(0xffff0000);
                        double x = p0.getX();
                        double y = p0.getY();
                        textPainter.drawText(canvas, currPoint, "  X:" + formatter.format(x) + " Y:" + formatter.format(y));
                    }
                }
            }


        }
    }

    /**
     * Not dynamic, and it supplies a null projection and envelope, so the overlay carries no
     * extent of its own.
     */
    @Override
    public boolean isProjectionIndependent() {
        return false;
    }

    /**
     * Any value other than 1, 2 or 3 makes draw skip all points.
     */
    public void setMode(int i) {
        mode = i;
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
