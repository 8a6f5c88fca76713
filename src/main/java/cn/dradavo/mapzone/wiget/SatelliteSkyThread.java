/*
 * Plots satellite positions on a circular sky chart on a SurfaceView surface from its own thread.
 * Callers push data through offerSatellites or offerGnssStatus into static queues. run sleeps
 * briefly, then blocks on one queue chosen by API level: GpsSatellite lists below Android R,
 * GnssStatus from R on. It then locks the canvas and draws the background and one dot per
 * satellite. Each satellite is placed by elevation and azimuth inside the circle whose center and
 * radius onSizeChanged derives from the surface size. onSizeChanged must run before drawing, and
 * recycleBitmap clears the bitmap again.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.os.Build;
import android.view.SurfaceHolder;

import app.render.geometry.SymbolStyleFactory;
import cn.dradavo.mapzone.R;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class SatelliteSkyThread extends Thread {

    /**
     * Both queues are static, so every instance shares them, and each holds up to 60 entries; run
     * reads only one of them, chosen by API level.
     */
    public final static LinkedBlockingQueue<List<GpsSatellite>> satelliteQueue = new LinkedBlockingQueue<>(60);
    public final static LinkedBlockingQueue<GnssStatus> gnssQueue = new LinkedBlockingQueue<>(60);
    private SurfaceHolder holder;
    private boolean running = true;
    private Resources resources;
    private Bitmap bitmap;
    /**
     * Shared by background, dots and labels. It starts at alpha 125 and each dot sets an opaque
     * color, so each background is drawn with the alpha left by the previous frame.
     */
    private Paint paint;
    private int centerX = 0;
    private int centerY = 0;
    /**
     * Half the background width once onSizeChanged has run; 217 holds only until then.
     */
    public int radius = 217;

    public SatelliteSkyThread(SurfaceHolder holder, Context context) {
        this.holder = holder;
        this.resources = context.getResources();

        paint = new Paint();
        paint.setSubpixelText(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setARGB(125, 20, 20, 20);
        paint.setTextSize(SymbolStyleFactory.convertToPixels(2, 12.0F));

        paint.setTextAlign(Paint.Align.CENTER);
    }

    // 去锯齿
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);

    /**
     * The N check guards the GnssStatus accessors, and a null status leaves only the background.
     */
    private void drawGnssStatus(Canvas canvas, GnssStatus status) {

        if (canvas != null) {
            drawBackground(canvas, centerX, centerY, radius);
            if (status != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                drawGnssSatellites(canvas, status, centerX, centerY, radius, 0);
            }
        }
    }

    private void drawGpsSatellites(Canvas canvas, List<GpsSatellite> satellites) {

        if (canvas != null) {

            // 画卫星状态栏的背景图
            drawBackground(canvas, centerX, centerY, radius);
            int iSize = 0;
            if (satellites != null) {
                for (GpsSatellite item : satellites) {
                    drawGpsSatellite(canvas, item, centerX, centerY, radius, iSize);
                    iSize++;
                }
            }
        }
    }

    /**
     * Distance from the center is (iPrecision - 2) * (90 - elevation) / 90, so a satellite
     * overhead sits at the center and one on the horizon sits 2 px inside the edge. The angle is
     * 450 minus the azimuth, with screen y pointing down. Example: radius 217, elevation 45 and
     * azimuth 90 give distance 107.5 and angle 360, so the dot lands at (centerX + 107.5,
     * centerY).
     */
    private void drawGnssSatellites(Canvas canvas, GnssStatus status, int centerX, int centerY, int iPrecision, int offset) {
        int satellitesSize = status.getSatelliteCount();
        for (int iSize = 0; iSize < satellitesSize; iSize++) {
            float avel = 90 - status.getElevationDegrees(iSize);
            float scaleRatio = avel / 90;
            float over = iPrecision - 2;
            double multiple = over * scaleRatio;
            double azimuth = 360.0 - status.getAzimuthDegrees(iSize);
            //X坐标的角度矫正
            azimuth += 90;
            double xx = toRadians(azimuth);

            double cos = Math.cos(xx);
            cos *= multiple;
            double x = centerX + cos;
            double sin = Math.sin(xx);
            sin *= multiple;
            double y = centerY + sin;

            // the color is chosen by the passed index, not by the satellite's position in the list
            switch (offset) {
                // drawGnssStatus always passes 0, so every dot and label drawn from a GnssStatus
                // uses this first color.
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
                    paint.setARGB(255, (offset * 55 + 200) % 255, (offset * 10 + 10) % 255, (offset * 60 + 0) % 255);
                    break;
            }
            // A 6 px dot, with the svid label centered 35 px below it.
            canvas.drawCircle((float) x, (float) y, 6, paint);

            int satellitesID = status.getSvid(iSize);

            canvas.drawText(satellitesID + "", (float) x, (float) (y + 35), paint);
        }

    }

    /**
     * Uses the same mapping as drawGnssSatellites, but the color follows the list index; from
     * index 11 on the default branch computes it, for example (40, 120, 150) for index 11.
     */
    private void drawGpsSatellite(Canvas canvas, GpsSatellite item, int centerX, int centerY, int iPrecision, int iSize) {
        float elevation = item.getElevation();
        float avel = 90 - elevation;
        float scaleRatio = avel / 90;
        float over = iPrecision - 2;
        double multiple = over * scaleRatio;
        double azimuth = 360.0 - item.getAzimuth();
        //X坐标的角度矫正
        azimuth += 90;
        double xx = toRadians(azimuth);

        double cos = Math.cos(xx);
        cos *= multiple;
        double x = centerX + cos;
        double sin = Math.sin(xx);
        sin *= multiple;
        double y = centerY + sin;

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
                paint.setARGB(255, (iSize * 55 + 200) % 255, (iSize * 10 + 10) % 255, (iSize * 60 + 0) % 255);
                break;
        }
        canvas.drawCircle((float) x, (float) y, 6, paint);

        float satellitesSNR = item.getSnr();
        int satellitesID = item.getPrn();

        canvas.drawText(satellitesID + "", (float) x, (float) (y + 35), paint);
    }

    /**
     * Paints only the background, so the chart shows empty; it needs the bitmap set by
     * onSizeChanged.
     */
    public void redraw() {
        Canvas c = null;
        try {
            synchronized (holder) {
                c = holder.lockCanvas();
                drawGpsSatellites(c, null);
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
     * Afterwards bitmap is null, so any further drawing needs onSizeChanged to load it again.
     */
    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * offer never blocks. When 60 statuses are already waiting, the new one is dropped and the
     * false result is ignored. A null status makes offer throw, and that exception is caught and
     * logged.
     */
    public void offerGnssStatus(GnssStatus status) {
        synchronized (holder) {
            try {
                gnssQueue.offer(status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void offerSatellites(List<GpsSatellite> satellites) {
        synchronized (holder) {
            try {
                satelliteQueue.offer(satellites);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Centers the chart and sizes the square background to the shorter side minus imageViewWidth,
     * which must leave a positive diameter for createScaledBitmap. Example: 800 x 600 with 40
     * gives center (400, 300), diameter 560, radius 280, and the background drawn at (120, 20).
     */
    public void onSizeChanged(int width, int height, int imageViewWidth) {
        synchronized (holder) {

            int centerX = width / 2;
            int centerY = height / 2;

            this.centerX = centerX;
            this.centerY = centerY;


            int diameter = Math.min(width, height) - imageViewWidth;
            // 卫星数据状态的背景图
            bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_gnss_satellites_bg);
            bitmap = Bitmap.createScaledBitmap(bitmap, diameter, diameter, true);
            radius = bitmap.getWidth() / 2;

            redraw();
        }
    }

    @Override
    public void run() {
        Canvas c = null;
        // The flag is read only between frames; a take that is waiting returns only on new data or
        // an interrupt, and the interrupt is just logged.
        while (running) {
            try {
                Thread.sleep(17);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    List<GpsSatellite> satellites = satelliteQueue.take();
                    synchronized (holder) {
                        c = holder.lockCanvas(null);
                        drawGpsSatellites(c, satellites);
                    }
                } else {
                    GnssStatus status = gnssQueue.take();
                    synchronized (holder) {
                        c = holder.lockCanvas(null);
                        drawGnssStatus(c, status);
                    }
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

    private double toRadians(double d) {
        return d * Math.PI / 180;
    }

    /**
     * 画卫星状态栏的背景图
     */
    private void drawBackground(Canvas canvas, int centerX, int centerY, int iPrecision) {

        // 背景图
        canvas.drawBitmap(bitmap, centerX - iPrecision, centerY - iPrecision, paint);
    }

    public void setRunning(boolean isRunning) {
        this.running = isRunning;
    }
}
