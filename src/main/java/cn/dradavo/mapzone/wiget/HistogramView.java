/*
 * Hosts a SatelliteHistogramThread that draws on this SurfaceView's surface. Each surfaceCreated
 * stops any earlier thread and starts a new one, surfaceChanged passes the new size to it, and the
 * thread is told to stop when the surface is destroyed or the view is hidden. The view always
 * measures as a square.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class HistogramView extends SurfaceView implements SurfaceHolder.Callback {

    private Context context;
    private SatelliteHistogramThread thread; // 直方图绘制类
    private SurfaceHolder holder;

    public void stopThread() {
        if (null != thread) {
            thread.setRunning(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 此View长度和宽度一致始终正方形
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width;
        setMeasuredDimension(width, height);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            this.stopThread();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        // 启动绘图线程
        if (this.thread != null) {
            this.thread.setRunning(false);
        }
        this.thread = new SatelliteHistogramThread(holder, context);
		this.thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
		if (null != thread) {
			thread.setRunning(false);
		}
    }

    public SatelliteHistogramThread getThread() {
        return this.thread;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Depends on surfaceCreated having set the thread first; SurfaceHolder calls
        // surfaceCreated before surfaceChanged.
        this.thread.onSizeChanged(width, height); // 宽高
    }

    protected HistogramView() {
        super(null);
    }
}
