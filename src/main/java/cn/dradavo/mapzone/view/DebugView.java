/*
 * View that redraws the map's debug info every 500 ms once startRefresh is called.
 */
package cn.dradavo.mapzone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.dradavo.mapzone.application.MapzoneApplication;
import com.calvira.dradavo.error.ContextTask;

public class DebugView extends View {
    private int refreshInterval = 500; // Refresh interval in milliseconds
    private boolean refreshing = false;
    public DebugView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    Handler handler = new Handler();
    /**
     * Schedules its next run before invalidating, so the refresh keeps repeating on the handler's
     * thread.
     */
    ContextTask refreshTask = new ContextTask(getContext()) {
        @Override
        public void run_try(Context context) throws Exception {
            try {
                handler.postDelayed(this, refreshInterval);
                invalidate(); // Redraw now; the next refresh is already scheduled
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Shows the view and queues the first refresh; each further one is queued by the task itself.
     */
    public void startRefresh() {
        setVisibility(View.VISIBLE);
        refreshing = true;
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, refreshInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshing) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, refreshInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(refreshTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the current debug info from the application's map onto this view's canvas.
        MapzoneApplication.getInstance().getGeoMap().drawInfoOverlay(canvas, MapzoneApplication.getInstance().getGeoMap().getViewport());
        super.onDraw(canvas);
    }

}
