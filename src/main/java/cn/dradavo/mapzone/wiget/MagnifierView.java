/*
 * Shows a round, magnified view of the map bitmap around the most recently added point, drawn on
 * its own surface above the window. addPoint queues points on the points list, which also serves
 * as the lock. A RenderThread started in surfaceCreated waits on that list, takes a point and
 * calls cropAroundPoint on the map's bitmap, then keeps the crop through setBitmap and paints it
 * in drawFrame. cropAroundPoint writes offsetX and offsetY, which magnify then reads, so the two
 * must run in that order on the same thread. setBitmapSource must be called before the surface is
 * created, because surfaceCreated and the thread read mapControl.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.dradavo.mapzone.R;

import java.util.LinkedList;

import com.calvira.dradavo.error.SafeRunnable;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

@SuppressWarnings("unused")
public class MagnifierView extends SurfaceView implements SurfaceHolder.Callback {
    private RenderThread renderThread;
    /**
     * Set true in surfaceCreated; while it is false addPoint drops points, and the render loop
     * stops once it is false.
     */
    private boolean running = false;
    /**
     * Pending centre points in source-bitmap coordinates, also the monitor shared by addPoint and
     * the render thread. push adds at the head and removeFirst takes from the head, so the newest
     * point is drawn first and older ones wait behind it.
     */
    private LinkedList<PointF> points;
    /**
     * is bitmapdata source
     */
    private MapControl mapControl;
    /**
     * the location of the MapControl in its window
     */
    private int[] screenLocation;
    //放大倍数
    private int scale = 3;
    //放大镜大小
    private float magnifierSize = getResources().getDimension(R.dimen.magnifier_size_in);
    //裁剪出来的图片偏移的x和y
    private float offsetX, offsetY;

    private SurfaceHolder holder;
    /**
     * Canvas locked from the surface for the frame in progress; written by the render thread and
     * read by drawFrame, which returns early when the lock gave null.
     */
    private Canvas canvas;
    private Bitmap mBitmap;//存放 刷新绘制裁剪好的bitmap
    /**
     * Two thirds of the outer line width, used as the drawing position of the magnified image so
     * it sits inside the white frame; an outer width of 6 px gives 4 px.
     */
    private float strokeOffset = getResources().getDimension(R.dimen.magnifier_linesize_out) / 3 * 2;
    private Paint bitmapPaint = new Paint();//原图画笔
    private Paint whitePaint;//屏幕中心白线画笔
    private Paint bluePaint;//屏幕中心蓝线画笔

    /**
     * Both paints are prepared once here; the surface is translucent and ordered on top so that
     * pixels cleared to transparent in drawFrame show what lies below the view.
     */
    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setStrokeWidth(getResources().getDimension(R.dimen.magnifier_linesize_out));
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bluePaint = new Paint();
        bluePaint.setAntiAlias(true);
        bluePaint.setStrokeWidth(getResources().getDimension(R.dimen.magnifier_linesize));
        bluePaint.setColor(Color.BLUE);
        bluePaint.setStyle(Paint.Style.STROKE);
        setFocusable(true);//键盘事件
        setClickable(true);//点击事件
        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
    }

    //主要是画放大镜顶部的图片和线条框，时时绘制，只画setBitmap中的Bitmap
    private void drawFrame() {
        if (canvas == null)
            return;
        //清空画布
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // No crop exists before the first successful frame, so only the crosshair is drawn then.
        if (mBitmap != null) {
            //放大镜白框距离 画边框。。。
            canvas.drawBitmap(magnify(mBitmap), strokeOffset, strokeOffset, bitmapPaint);
        }
        //画放大镜中心开口的准心
        canvas.drawLine(magnifierSize / 4, magnifierSize / 2, magnifierSize * 3 / 4, magnifierSize / 2, whitePaint);//白色
        // Each arm spans the middle half of the lens: with a size of 300 px the lines run from 75
        // to 225 through 150. The white lines go first and the blue ones are drawn over the same
        // segments, so blue stays on top.
        canvas.drawLine(magnifierSize / 2, magnifierSize / 4, magnifierSize / 2, magnifierSize * 3 / 4, whitePaint);//白色
        canvas.drawLine(magnifierSize / 4, magnifierSize / 2, magnifierSize * 3 / 4, magnifierSize / 2, bluePaint);//蓝色
        canvas.drawLine(magnifierSize / 2, magnifierSize / 4, magnifierSize / 2, magnifierSize * 3 / 4, bluePaint);//蓝色

    }

    /**
     * set current displayed bitmap
     *
     * @param bitmap the bitmap
     */
    private void setBitmap(Bitmap bitmap) {
        // A null crop is logged and ignored, so the previous bitmap stays current.
        if (bitmap == null) {
            Log.e("MagnifierView", "mBitmap == null");
            return;
        }
        // The old crop is recycled before being replaced; this view owns every crop passed in, so
        // a caller must not use one afterwards.
        if (mBitmap != null)
            mBitmap.recycle();
        mBitmap = bitmap;
    }

    /**
     * add a point to be displayed which is on sourch image coordinates
     *
     * @param point on sourch image coordinates values
     */
    public void addPoint(PointF point) {
        // notify wakes the render thread waiting on the same list. Before surfaceCreated, running
        // is false and points is still null, so this check must come first.
        if (running) {
            synchronized (points) {
                points.push(point);
                points.notify();
            }
        }
    }

    //放大
    public Bitmap magnify(Bitmap src) {
        // The output is scale times the crop in each direction, e.g. a 100 by 100 crop at scale 3
        // gives 300 by 300. A white oval filling that area is drawn first, and SRC_IN then keeps
        // source pixels only where the oval is, which cuts the image to a circle.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth() * scale, src.getHeight() * scale, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();

        final Paint bitmapPaint = new Paint();
        Rect dst = new Rect(0, 0, src.getWidth() * scale, src.getHeight() * scale);
        RectF roundRect = new RectF(dst);
        bitmapPaint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        bitmapPaint.setColor(0xffffffff); //在画笔设置颜色（目的）
        canvas.drawOval(roundRect, bitmapPaint);//绘制椭圆
        canvas.restore();

        // The bitmap draw is scaled up and shifted by the offsets from cropAroundPoint, so a point
        // near an image edge still lands at the lens centre.
        canvas.scale(scale, scale);
        canvas.translate(offsetX, offsetY);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, dst, dst, bitmapPaint);

        return bitmap;
    }

    /**
     * 获取截图
     */
    public Bitmap cropAroundPoint(Bitmap sourceMap, PointF centerPoint) {
        if (sourceMap == null) {
            return null;
        }
        // The crop is a square of magnifierSize / scale pixels centred on the point; with size 300
        // and scale 3 it is 100 px, so a point at x 40 gives positionX -10.
        int positionX = (int) (centerPoint.x - magnifierSize / scale / 2);
        int positionY = (int) (centerPoint.y - magnifierSize / scale / 2);
        int swidth = sourceMap.getWidth();
        int sheight = sourceMap.getHeight();

        //如果点在最左边
        if (positionX < 0) {
            offsetX = 0 - positionX;
        } else {
            if (positionX + magnifierSize / scale > swidth) {
                offsetX = swidth - positionX - magnifierSize / scale;
                //点在正常位置的
            } else {
                offsetX = 0;
            }
        }

        if (positionY < 0) {
            offsetY = 0 - positionY;
        } else {
            if (positionY + magnifierSize / scale > sheight) {
                offsetY = sheight - positionY - magnifierSize / scale;
            } else {
                offsetY = 0;
            }
        }

        //处理完偏移量后，把截取位置限制在原图内
        positionX = positionX < 0 ? 0 : positionX;
        positionX = positionX + magnifierSize / scale > swidth ? (int) (swidth - magnifierSize / scale) : positionX;
        positionY = positionY < 0 ? 0 : positionY;
        positionY = positionY + magnifierSize / scale > sheight ? (int) (sheight - magnifierSize / scale) : positionY;

        return Bitmap.createBitmap(sourceMap, positionX, positionY, (int) (magnifierSize / scale), (int) (magnifierSize / scale), null, false);
    }

    /**
     * 描述：设置截图的原图
     */
    public void setBitmapSource(MapControl mapControl) {
        // Needed before the surface is created, since surfaceCreated and the render thread
        // dereference mapControl; the window location is captured once, at this call.
        this.mapControl = mapControl;
        screenLocation = new int[2];
        mapControl.getLocationInWindow(screenLocation);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // running and points are set before the thread starts, so it never locks a null list and
        // addPoint accepts points at once.
        running = true;
        points = new LinkedList<>();
        renderThread = new RenderThread();
        renderThread.start();
        // An initial point is queued so the lens is drawn as soon as the surface exists.
        addPoint(new PointF((int) mapControl.getGeoMap().getCenterX(), (int) mapControl.getGeoMap().getCenterY()));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (points) {
            running = false;
            points.notifyAll();
        }
    }

    /**
     * Holds the points lock while it crops and draws, so addPoint blocks until the current frame
     * is posted.
     */
    private class RenderThread extends Thread {
        @Override
        public void run() {
            super.run();
            new SafeRunnable(getContext()) {
                @Override
                public void run_try(Context context) throws Exception {
                    setActionInfo("");
                    while (running) {
                        synchronized (points) {
                            // The condition is re-checked after every wake-up; an interrupt is
                            // only logged and the wait continues.
                            while (running && points.isEmpty()) {
                                try {
                                    points.wait();
                                } catch (InterruptedException e) {
                                    Log.e("MagnifierView", "InterruptedException:" + e.getMessage());
                                }
                            }
                            if (!running)
                                break;
                            try {
                                canvas = holder.lockCanvas();
                                Bitmap iBmp = cropAroundPoint(mapControl.getGeoMap().getMainBitmap(), points.removeFirst());
                                if (iBmp != null) {
                                    setBitmap(iBmp);
                                    drawFrame();
                                }
                            } catch (Exception e) {
                                Log.e("MagnifierView", "Exception:" + e.getMessage());
                            } finally {
                                try {
                                    // Posting in finally releases the surface even when cropping
                                    // or drawing failed; a failure here is logged too.
                                    holder.unlockCanvasAndPost(canvas);
                                } catch (Exception e) {
                                    Log.e("MagnifierView", "Exception:" + e.getMessage());
                                }
                            }
                        }
                    }
                }
            };
        }
    }

    private CreateListener createListener;

    public void setCreateListener(CreateListener createListener) {
        this.createListener = createListener;
    }

    public interface CreateListener {


    }
}
