/*
 * Callback interface with three no-argument notifications: finish, start and progress.
 */
package app.geomap.render;

public interface RenderListener {
    public void onFinish();
    public void onStart2();
    public void onProgress();
}
