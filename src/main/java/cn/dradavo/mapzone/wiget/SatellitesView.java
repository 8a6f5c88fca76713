/*
 * Square surface that hands every frame of the satellite sky plot to a SatelliteSkyThread worker.
 * Each surfaceCreated tells any previous worker to stop and starts a new one on the new holder.
 * Status updates, satellite lists and size changes are forwarded to the current worker. The start,
 * stop, pause and release calls all act on that worker and do nothing before the first surface
 * exists; hiding the view or destroying the surface stops rendering.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.List;

public class SatellitesView extends SurfaceView implements SurfaceHolder.Callback {
    private SatelliteSkyThread worker;
    private SurfaceHolder holder;
    private Context context;
    private int dotSize;

    public SatellitesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        float scale = context.getResources().getDisplayMetrics().density;

        // Keep the screen on while this view is shown
        setKeepScreenOn(true);

        // Setup callback
        getHolder().addCallback(this);

        // 16 density-independent pixels converted to pixels: at density 2 the dot size is 32.
        this.dotSize = (int) (16 * scale);
    }

    /**
     * Stops the worker.
     */
    public void release() {
        if (worker != null) {
            worker.setRunning(false);
            // Unlike stopRendering, release also asks the worker for one more redraw after telling
            // it to stop.
            worker.redraw();
        }
    }

    /**
     * Stops the worker and frees its bitmap.
     */
    public void pause() {
        if (worker != null) {
            worker.setRunning(false);
            worker.recycleBitmap();
        }
    }

    /**
     * Stops the satellite rendering.
     */
    public void stopRendering() {
        if (worker != null) {
            worker.setRunning(false);
        }
    }

    public void updateStatus(GnssStatus status) {
        if (worker != null) {
            worker.offerGnssStatus(status);
        }
    }

    public void updateSatellites(List<GpsSatellite> satellites) {
        if (worker != null) {
            worker.offerSatellites(satellites);
        }
    }

    /**
     * Starts the rendering.
     */
    public void startRendering() {
        if (worker != null) {
            worker.setRunning(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The smaller of the two offered sizes is used for both sides, so 400 by 600 becomes 400
        // by 400.
        int smallest = Math.min(width, height);
        setMeasuredDimension(smallest, smallest);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility != View.VISIBLE) {
            stopRendering();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (worker != null) {
            worker.onSizeChanged(width, height, 0);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (worker != null) {
            worker.setRunning(false);
        }
        worker = new SatelliteSkyThread(holder, context);
        worker.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (worker != null) {
            worker.setRunning(false);
        }
    }
}
