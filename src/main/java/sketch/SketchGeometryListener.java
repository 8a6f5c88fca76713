/*
 * Receives each geometry change a sketch makes (add, remove, insert, replace, move) and each touch
 * position as an Android PointF.
 */
package sketch;

import android.graphics.PointF;

import app.geometry.PointGeometry;

public interface SketchGeometryListener {
    public void addGeometry(PointGeometry geometry);
    public void removeGeometry(PointGeometry geometry);
    public void insertGeometry(PointGeometry geometry);
    public void replaceGeometry(PointGeometry geometry);
    public void moveGeometry(PointGeometry geometry);
    public void onTouchPoint(PointF pos);
}
