/*
 * A rectangle given by its left, top, right and bottom edges: an image's footprint in degrees
 * (left and right longitudes, top and bottom latitudes) or in screen pixels.
 */
package media.drone;

public class Bounds {
    private double left;
    private double top;
    private double right;
    private double bottom;

    public Bounds() {
    }

    public Bounds(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public double getRight() {
        return right;
    }

    public void setRight(double right) {
        this.right = right;
    }

    public double getBottom() {
        return bottom;
    }

    public void setBottom(double bottom) {
        this.bottom = bottom;
    }

    /** Swaps the edges where needed so that left <= right and top <= bottom. */
    public void normalize() {
        if (left > right) {
            double t = left;
            left = right;
            right = t;
        }
        if (top > bottom) {
            double t = top;
            top = bottom;
            bottom = t;
        }
    }

    public double getWidth() {
        return right - left;
    }

    public double getHeight() {
        return bottom - top;
    }
}
