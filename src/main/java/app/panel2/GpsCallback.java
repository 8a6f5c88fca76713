/*
 * Receives confirmed coordinates and next-button notifications from the GPS panels.
 */
package app.panel2;

public interface GpsCallback {
    void onBeforeConfirm();

    boolean onLocationConfirmed(double x, double y, double z);

    /**
     * 点击了下一项按钮
     */
    boolean onConfirmed();
}
