/*
 * One vertex of a shape under edit: its number within its part (counted from 1), its coordinates
 * in the part's spatial reference and the point they came from.
 */
package app.edit;

import app.geometry.PointGeometry;

public class EditVertex {
    private int index;
    private double x;
    private double y;
    private PointGeometry point;

    public EditVertex(int index, double x, double y, PointGeometry point) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.point = point;
    }

    public int getIndex() {
        return index;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public PointGeometry getPoint() {
        return point;
    }

    public void setPoint(PointGeometry point) {
        this.point = point;
    }
}
