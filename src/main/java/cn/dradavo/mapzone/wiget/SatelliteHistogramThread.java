/*
 * Draws a bar chart of satellite signal strength onto a SurfaceView surface from its own thread.
 * run blocks on the shared static queue for a satellite list, locks the canvas, repaints the
 * background and draws one bar per satellite, at most 19. onSizeChanged must run before any
 * drawing, because only it loads and scales the background bitmap and sets the chart origin, and
 * every bar size is derived from that bitmap. Drawing and resizing both lock on the holder, so a
 * frame is never drawn while the bitmap or origin is changing.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.location.GpsSatellite;
import android.view.SurfaceHolder;

import cn.dradavo.mapzone.R;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class SatelliteHistogramThread extends Thread {

    /**
     * Static, so every instance reads the same queue; it holds at most 60 lists, and run consumes
     * one list per frame.
     */
    public final static LinkedBlockingQueue<List<GpsSatellite>> satelliteQueue = new LinkedBlockingQueue<>(60);
    private SurfaceHolder holder;
    private boolean running = true;
    private Resources resources;
    private Bitmap bitmap;
    private Paint paint;

    private int offsetX = 0;
    private int offsetY = 0;

    public SatelliteHistogramThread(SurfaceHolder holder, Context context) {

        this.holder = holder;
        this.resources = context.getResources();

        paint = new Paint();
        paint.setSubpixelText(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setARGB(255, 20, 20, 20);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    // 去锯齿
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);


    /**
     * Repainting the background first erases the previous frame's bars. Entries past index 18 are
     * counted but not drawn, and a null list draws only the background, which redraw relies on.
     */
    private void drawSatellites(Canvas canvas, List<GpsSatellite> satellites) {

        if (canvas != null) {

            // 画卫星状态栏的背景图
            drawBackground(canvas, 0, 0, 0);
            int iSize = 0;
            if (satellites != null) {
                for (GpsSatellite item : satellites) {

                    if (iSize < 19) {
                        drawSatelliteBar(canvas, item, offsetX, offsetY, iSize);
                    }
                    iSize++;
                }
            }
        }
    }

    /**
     * Example for a 1000 x 500 background at iSize 2: barW 28, space 14 and offsetX 94 give sX =
     * 14 + 42 * 2 + 94 = 192 and eX = 220. The bar grows up from the baseline offsetY = 429, so
     * SNR 30 gives sY = 429 - 220 = 209.
     */
    private void drawSatelliteBar(Canvas canvas, GpsSatellite item, int originX, int originY, int iSize) {

        int satellitesID = item.getPrn();
        float satellitesSNR = item.getSnr();

        int barW = (int) (bitmap.getWidth() * 0.02823529411764706);
        int space = (int) (bitmap.getWidth() * 0.01411764705882353);
        float sX = space + (barW + space) * iSize + originX;
        float sY = originY - (int) (bitmap.getHeight() * 0.014705882352941176 * satellitesSNR);
        float eX = sX + barW;
        float eY = originY;

        switch (iSize) {
            case 0:
                paint.setARGB(255, 254, 12, 48);
                break;
            case 1:
                paint.setARGB(255, 70, 253, 38);
                break;
            case 2:
                paint.setARGB(255, 230, 124, 62);
                break;
            case 3:
                paint.setARGB(255, 193, 197, 219);
                break;
            case 4:
                paint.setARGB(255, 233, 58, 206);
                break;
            case 5:
                paint.setARGB(255, 247, 237, 62);
                break;
            case 6:
                paint.setARGB(255, 125, 57, 251);
                break;
            case 7:
                paint.setARGB(255, 159, 251, 57);
                break;
            case 8:
                paint.setARGB(255, 43, 249, 149);
                break;
            case 9:
                paint.setARGB(255, 254, 138, 70);
                break;
            case 10:
                paint.setARGB(255, 80, 149, 4);
                break;
            default:
                // Indices 11 to 18 get computed colors; for example, iSize 11 gives (805 % 255,
                // 120, 660 % 255) = (40, 120, 150).
                paint.setARGB(255, (iSize * 55 + 200) % 255, (iSize * 10 + 10) % 255, (iSize * 60 + 0) % 255);
                break;
        }
        canvas.drawRect(sX, sY, eX, eY, paint);

        String strID = String.format("%s", satellitesID);
        // The PRN is centered below the baseline, and the SNR goes 5 px above the bar top in the
        // float's default text form, such as "30.0". Both use the bar's color, because the paint
        // is shared.
        canvas.drawText(strID, (sX + eX) / 2, eY + (int) (bitmap.getHeight() * 0.058823529411764705), paint);
        String strVal = String.format("%s", satellitesSNR);
        canvas.drawText(strVal, (sX + eX) / 2, sY - 5, paint);
    }


    public void redraw() {
        Canvas c = null;
        try {
            synchronized (holder) {
                c = holder.lockCanvas(null);
                drawSatellites(c, null);
            }
        } finally {
            // do this in a finally so that if an exception is thrown
            // during the above, we don't leave the Surface in an
            // inconsistent state
            if (c != null) {
                holder.unlockCanvasAndPost(c);
            }
        }
    }

    /**
     * Because the lock is held here, run cannot draw with a half-updated bitmap or origin. Java
     * monitors are reentrant, so the redraw call inside this lock does not block.
     */
    public void onSizeChanged(int width, int height) {
        synchronized (holder) {
            // 卫星数据状态的背景图
            bitmap = BitmapFactory.decodeResource(resources, R.drawable.histogram);
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

            paint.setTextSize((int) (bitmap.getWidth() * 0.023529411764705882));

            offsetX = (int) (bitmap.getWidth() * 0.09411764705882353);
            offsetY = (int) (bitmap.getHeight() * 0.8588235294117647);

            redraw();
        }
    }

    @Override
    public void run() {
        Canvas c = null;
        // The flag is checked only between frames. A thread blocked in take waits until a list
        // arrives or it is interrupted, and an interrupt is only logged before the loop checks the
        // flag again.
        while (running) {
            try {
                // The pause caps drawing at about 58 frames per second, on top of waiting for
                // data.
                Thread.sleep(17);
                List<GpsSatellite> satellites = satelliteQueue.take();
                synchronized (holder) {
                    c = holder.lockCanvas(null);
                    drawSatellites(c, satellites);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                    c = null;
                }
            }
        }
    }

    /**
     * 画卫星状态栏的背景图
     */
    private void drawBackground(Canvas canvas, int centerX, int centerY, int iPrecision) {

        // Drawn at the origin; it covers the area passed to onSizeChanged, because it was scaled
        // to that size.
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    public void setRunning(boolean isRunning) {
        this.running = isRunning;
    }
}
