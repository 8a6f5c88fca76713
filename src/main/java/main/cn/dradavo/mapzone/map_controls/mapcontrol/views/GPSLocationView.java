/*
 * A map overlay view that draws the current GPS position on a `MapControl`. The GPS listener feeds
 * `updateLocation`, which applies any global offset and stores a `geoPoint`. `draw` projects that
 * point to the screen, draws an accuracy circle around it, and draws a colored icon rotated by a
 * stored direction setting. Compass callbacks only trigger redraws when the heading moves by 3
 * degrees or more. Nothing is drawn until both `setMapControl` has been called and a first
 * location has arrived.
 */
package main.cn.dradavo.mapzone.map_controls.mapcontrol.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import app.geometry.PointGeometry;

import app.location.CompassManager;
import app.location.GpsLocationManager;

import app.render.geometry.SymbolStyleFactory;

import sensor.AzimuthData;

import com.mz_map_controlas.R;

import app.util.AppSettings;

import gps.GpsStatusListener;

import layer.Projection;

public class GPSLocationView extends View implements
        CompassManager.OrientationListener {

    /**
     * The last compass heading that triggered a redraw; it only feeds the 3-degree threshold, and
     * `draw` does not read it.
     */
    private float direction;
    /**
     * Created on the first location, then updated in place on later ones.
     */
    private PointGeometry geoPoint;
    private MapControl mapControl;
    /**
     * An offset-adjusted copy of the latest fix; its accuracy sets the circle radius.
     */
    private Location location;
    // 画圆的画笔
    private Paint greenPaint;
    private Paint iconPaint;
    private Bitmap greenIcon;
    private Bitmap redIcon;
    private Bitmap yellowIcon;
    private Bitmap arrowBitmap;
    /**
     * Half the icon's width and height, computed once in `loadIcons`; used to center drawing on
     * the position.
     */
    private int bitmapCenterX;
    private int bitmapCenterY;
    private PointF screenPoint;
    /**
     * WGS84 projection for `geoPoint`, whose X is longitude and Y is latitude.
     */
    private Projection config = Projection.newWgs84();
    private Matrix matrix = null;
    private Context context;
    private CompassManager locationService;
    private Paint yellowPaint;
    private GpsLocationManager locationProvider;

    /**
     * Only `locationChanged` acts; all other GPS events are ignored.
     */
    GpsStatusListener locationListener = new GpsStatusListener() {

        @Override
        public void gpsStatusChanged(int number, int status) {

        }

        @Override
        public void gpsStatusNmeaChanged(long utcTime, String nmea) {

        }

        @SuppressLint("MissingPermission")
        @Override
        public void locationChanged(Location location) {
            Location loc = new Location(location);
            updateLocation(loc);
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

    };
    int mode = 1;

    public GPSLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Decodes the full-size resource and stretches it into a square `sizePx` bitmap, then recycles
     * the decoded original. Every icon therefore has the same square size.
     */
    private Bitmap loadScaledBitmap(Context context, int drawableId, int sizePx) {
        Bitmap raw = BitmapFactory.decodeResource(context.getResources(), drawableId);
        Bitmap scaled = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        canvas.drawBitmap(raw, null, new Rect(0, 0, sizePx, sizePx), null);
        raw.recycle();
        return scaled;
    }

    private void loadIcons() {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 28 dp at density 1.5 gives 42 px; fractional pixels are truncated by the
        // cast.
        int sizePx = (int) (iconSizeDp * density);
        redIcon = loadScaledBitmap(context, R.drawable.gps_location_red, sizePx);
        yellowIcon = loadScaledBitmap(context, R.drawable.gps_location_yellow, sizePx);
        greenIcon = loadScaledBitmap(context, R.drawable.gps_location_green, sizePx);
        // The centering offsets come from the green icon, which is valid for all three because
        // they share one size.
        arrowBitmap = greenIcon;
        bitmapCenterX = arrowBitmap.getWidth() / 2;
        bitmapCenterY = arrowBitmap.getHeight() / 2;
    }

    private void registerLocationListener() {
        // Registers only if a provider is already set; `setmMyLocationProvider` also adds the
        // listener itself.
        if (locationProvider != null) {
            //         添加监听器
            locationProvider.addListener(locationListener);
        }
    }

    public GPSLocationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        matrix = new Matrix();
        float iconStrokeScreen = SymbolStyleFactory.convertUnits(5, 0.3f);
        this.context = getContext();
        greenPaint = new Paint();
        greenPaint.setStyle(Paint.Style.STROKE);
        greenPaint.setStrokeWidth(iconStrokeScreen);
        greenPaint.setColor(Color.GREEN);

        yellowPaint = new Paint();
        yellowPaint.setStyle(Paint.Style.STROKE);
        yellowPaint.setStrokeWidth(iconStrokeScreen);
        yellowPaint.setColor(Color.YELLOW);

        iconPaint = new Paint();
        iconPaint.setAlpha(255);
        locationService = CompassManager.getInstance(this.context);
        // Subscribes this view to orientation callbacks from the shared `CompassManager`.
        locationService.addListener(this);//注册
        // Must follow the `this.context` assignment, because `loadIcons` reads resources through
        // that field.
        loadIcons();
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        // The screen size is read once here and used by `isOnScreen`; later rotation or resizing
        // does not update it.
        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;
        registerLocationListener();

    }

    private int screenWidth;
    private int screenHeight;

    /**
     * Bounds are inclusive, so a point exactly at x = `screenWidth` still counts as on screen.
     */
    private boolean isOnScreen(PointF screenPoint2) {
        if (screenPoint2.x < 0 || screenPoint2.y < 0 || screenPoint2.x > screenWidth || screenPoint2.y > screenHeight) {

            return false;
        }
        return true;
    }

    @Override
    public void onOrientationChanged(float orientation, AzimuthData azimuthData) {
        //这里要先判断下orientation变化没有，如果变化小于3度, 就忽略
        if (Math.abs(orientation - direction) < 3) {
            return;
        }
        direction = orientation;
        invalidate();


    }

    public PointGeometry getGeoPoint() {
        return geoPoint;
    }

    public GpsLocationManager getmMyLocationProvider() {
        return locationProvider;
    }

    @Override
    public void draw(Canvas canvas) {
        // 当MapControl非空且location非空才进行绘制
        if (mapControl == null || geoPoint == null) {
            return;
        }
        // `location` is assigned in the same call that creates `geoPoint`, so it is non-null past
        // the check above.
        screenPoint = mapControl.geoToScreen(geoPoint);
        if (!isOnScreen(screenPoint)) return;

        //把画布的坐标系平移到我们need point的地方
        canvas.save();
        // After this translation the icon's top-left corner sits at the origin, and the position
        // itself is at (`bitmapCenterX`, `bitmapCenterY`).
        canvas.translate(screenPoint.x - bitmapCenterX,
                screenPoint.y - bitmapCenterY);

        Paint circlePaint = greenPaint;
        // A yellow ring signals that a coordinate offset is being applied to the fix.
        if (GpsLocationManager.hasOffset()) {
            circlePaint = yellowPaint;
        }


        // The radius is accuracy divided by viewport resolution; for example, an accuracy of 10 at
        // resolution 2 gives a 5-pixel circle.
        float radius = (float) (location.getAccuracy() / mapControl.getGeoMap().getViewport().getResolution());
        canvas.drawCircle(bitmapCenterX, bitmapCenterY, radius, circlePaint);
        // The icon is chosen anew on every draw, so a bitmap set through `setDirectionArrowBitmap`
        // is replaced here.
        arrowBitmap = getIcon();
        // The rotation comes from the stored `mTargetDirection` setting, defaulting to 0, not from
        // the compass heading.
        float dest = AppSettings.getInstance().getFloat2("mTargetDirection", 0.0f);
        matrix.reset();//得到一个空矩阵
        // The icon is square, so using its width for both pivot coordinates rotates it about its
        // center.
        matrix.postRotate(dest, arrowBitmap.getWidth() / 2, arrowBitmap.getWidth() / 2);//绕该定位点中央旋转

        matrix.postTranslate(0, 0);//平移
        canvas.drawBitmap(arrowBitmap, matrix, iconPaint);
        // Undoes the translation so later drawing on this canvas is unaffected.
        canvas.restore();// 把画布恢复到之前
    }

    /**
     * 更新当前的位置
     */
    public void updateLocation(Location location) {
        if (location == null) return;
        // Copied so that adding offsets never alters the caller's `Location` object.
        this.location = new Location(location);

        if (GpsLocationManager.hasOffset()) {
            // For example, a latitude of 30.0 with a `latOffset` of 0.001 is stored as 30.001.
            this.location.setLatitude(location.getLatitude() + GpsLocationManager.latOffset);
            this.location.setLongitude(location.getLongitude() + GpsLocationManager.lngOffset);
        }
        if (geoPoint == null) {
            geoPoint = new PointGeometry(config, this.location.getLongitude(), this.location.getLatitude());
        }
        geoPoint.setX(this.location.getLongitude());
        geoPoint.setY(this.location.getLatitude());
        this.invalidate();
    }

    public void setMapControl(MapControl mapControl) {
        this.mapControl = mapControl;
        // Registers this view with the map so the map can reach it.
        mapControl.setLocationView(this);																	// 将自己添加到mapControl里面
    }

    public void setmMyLocationProvider(GpsLocationManager locationProvider) {
        this.locationProvider = locationProvider;
        this.locationProvider.addListener(locationListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen's window goes at its destroy, so neither the shared compass nor the location
        // provider keeps this view after that.
        locationService.removeListener(this);
        if (locationProvider != null) {
            locationProvider.removeListener(locationListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 返回当前GPS定位的实时图标Bitmap
     *
     * @return
     */
    private Bitmap getIcon() {
        AppSettings appSetting = AppSettings.getInstance();
        // The color must match `Color.RED` or `Color.YELLOW` exactly; any other value falls back
        // to green.
        int color = appSetting.getGnssIconColor();
        Bitmap iGps = greenIcon;
        if (Color.RED == color) {
            iGps = redIcon;
        } else if (Color.YELLOW == color) {
            iGps = yellowIcon;
        } else {
            iGps = greenIcon;
        }
        return iGps;
    }

    public void setDirectionArrowBitmap(Bitmap bitmap) {
        this.arrowBitmap = bitmap;
    }

    /**
     * Static and read only in `loadIcons` during construction, so a change affects only views
     * created afterwards.
     */
    public static int iconSizeDp = 28;

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
