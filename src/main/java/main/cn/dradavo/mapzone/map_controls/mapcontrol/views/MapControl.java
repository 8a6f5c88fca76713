/*
 * Draws an interactive map on a TextureView and routes touch, zoom, pan, tool and overlay calls to
 * a GeoMapView held in geoMap. Each frame composes, in order, a cached tile bitmap, map layers,
 * overlays, an optional crosshair, a snap marker and the current tool onto a locked canvas. The
 * frame is built on a single background thread fed by refreshCache. The drawing thread copies
 * geoMap's viewport under its sync lock into a private viewport, so one frame uses one transform.
 * geoMap is only created by rebuildGeoMap, which must run before the delegating methods can work;
 * most of them catch any exception, log it through logException and return a fallback value.
 */
package main.cn.dradavo.mapzone.map_controls.mapcontrol.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import app.map.tile.TileLayerManager;
import app.map.tile.TileNotificationHandler;
import app.map.tile.TileOverlay;
import app.map.tile.TileStore;

import app.location.GpsLocationManager;
import app.map.view.GpsLocationTool;
import app.map.view.MapListener;
import app.map.view.MapViewport;
import app.map.view.SnapHelper;
import app.map.view.TouchDispatcher;

import app.render.geometry.SymbolStyleFactory;

import app.gesture.MapGestureListener;
import app.gesture.NoopRotateListener;
import app.gesture.NoopZoomListener;
import app.gesture.PanListener;
import app.gesture.ScaleListener;

import app.geomap.render.GeoMapView;
import app.geomap.render.MapBuffer;
import app.geomap.render.RenderListener;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.PointGeometry;

import app.layer.FeatureHit;
import app.layer.Layer;
import app.overlay2.ItemOverlay;
import app.overlay2.PhotoOverlayLayer;

import app.util.Logger;

import com.calvira.dradavo.error.ContextTask;

import data.DataRow;

import app.gesture.event.MapEvent;
import app.gesture.event.RotateGesture;
import app.gesture.event.ZoomGesture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import layer.Projection;

import map.touch.MapTouchListener;
import map.touch.QueryResultListener;

import tool.MapTool;

import app.mainpage.MainPageState;
import cn.dradavo.mapzone.activity.BaseMainActivity;

import undo.ListenerSet;

import sketch.SketchCallback;

import threading.NamedThreadFactory;

/**
 * Registers itself as its own SurfaceTextureListener in the constructor. The MapListener callback
 * requestRefresh is routed to refreshCache.
 */
public class MapControl extends TextureView implements TextureView.SurfaceTextureListener, MapListener {

    Paint fillPaint = new Paint();
    Paint strokePaint = new Paint();
    /**
     * Reused by drawTileBitmap on every frame for the source and destination rectangles of the
     * cached bitmap.
     */
    Rect srcRect = new Rect();
    Rect dstRect = new Rect();
    public boolean needsRedraw;
    /**
     * Initialised with this view in the constructor and handed to every GeoMapView that
     * rebuildGeoMap creates, so its state carries over when the map is rebuilt.
     */
    private TileLayerManager tileLayerManager = new TileLayerManager();
    private boolean inEditing = false;
    private TouchDispatcher gestureListenerManager;
    /**
     * Viewport under which the cached MapBuffer bitmap was rendered; drawTileBitmap reads it while
     * holding the buffer's lock.
     */
    private MapViewport currentTransform;
    /**
     * Private copy of geoMap's viewport, refilled at the start of each frame. It also supplies the
     * fallback centre for screenToGeo and getCenterPoint when geoMap throws.
     */
    private MapViewport viewport = new MapViewport();
    private QueryResultListener photoWallSelected;
    private TileOverlay photoOverlayCallback;
    private boolean showPhotoLayer = false;
    private GeoMapView geoMap;
    private int viewWidth;
    // 记录当前视图尺寸
    private int viewHeight;
    ScaleGestureDetector scaleDetector;
    /**
     * Horizontal DPI of the display, passed to each new map viewport through setDpi.
     */
    private float screenPpi;

    // 触摸事件相关
    private GestureDetector gestureDetector;
    private PanListener touchHelper;
    ZoomGesture doubleTapDetector;
    RotateGesture flingDetector;
    MapEvent panDetector;
    private boolean debugShow = false;
    private boolean historyTrackStatus;

    /**
     * Passed to snapHelper.snapVertex on every frame along with the screen centre.
     */
    private List<FeatureHit> highlightedItems = new ArrayList<FeatureHit>();
    private SnapHelper snapHelper;
    private MapTool currentTool;
    private boolean crossShow = true;
    private boolean trackStatus;
    private PhotoOverlayLayer photoLayer = null;
    private GPSLocationView locationView;
    /**
     * The main screen that shows this map and its page state, handed on when a project opens; both
     * listen to the renders of the map built for it.
     */
    private BaseMainActivity activity;
    private MainPageState mainPageState;
    private GpsLocationTool pointCollector;
    /**
     * Set by drawTask on the drawing thread; drawTileBitmap draws onto this field, so it is only
     * valid between lockCanvas and unlockCanvasAndPost.
     */
    private Canvas canvas;
    private Handler tileRequestHandler;

    private ThreadPoolExecutor drawExecutor;

    /**
     * Delegates with a null handler, which makes the main constructor create its own
     * TileNotificationHandler.
     */
    public MapControl(Context context, AttributeSet attributeSet) {
        this(context, 256, null, attributeSet);
    }

    /**
     * Passes 4/3 as zoomDelta, so the zoomBy factor is a third larger than the bare ratio of
     * envelope span to visible span.
     */
    public void zoomToEnvelope(Envelope r) {
        zoomToExtent(r, 4.0 / 3.0);
    }

    /**
     * Every wrapper in this class sends failures here, so exceptions are printed and logged
     * instead of reaching the caller.
     */
    public static final void logException(Exception error) {
        error.printStackTrace();
        Logger.log(error.getMessage());
    }

    /**
     * The same instance is always submitted to drawExecutor, so at most one frame runs and one
     * waits at any time.
     */
    private ContextTask drawTask = new ContextTask(null) {
        @Override
        public void run_try(Context context) throws Exception {

            long lastTime = System.currentTimeMillis();
            if (geoMap == null) {
                return;
            }
            // The copy is taken under the viewport's syncLock, so a pan or zoom on another thread
            // cannot change the transform halfway through a frame.
            synchronized (geoMap.getViewport().syncLock) {
                geoMap.getViewport().copyTo(viewport);
            }

            // TextureView returns null when the surface cannot be locked, for example before it is
            // available; the frame is then skipped with nothing drawn.
            canvas = lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                // The view is set opaque in the constructor, so each frame must paint the whole
                // background before the cached bitmap is laid on top.
                canvas.drawColor(Color.WHITE); // 背景色重置
                lastTime = System.currentTimeMillis();
                drawTileBitmap(geoMap.getMainBuffer());
                lastTime = System.currentTimeMillis();
                geoMap.drawImageOverlay(canvas, viewport);
                lastTime = System.currentTimeMillis();
                geoMap.drawOverlays(canvas, viewport);

                lastTime = System.currentTimeMillis();
                if (isCrossShown()) {
                    geoMap.drawCrosshair(canvas);
                }

                // 绘制图层捕捉点
                lastTime = System.currentTimeMillis();
                // The snap test uses the live viewport's screen centre, while the marker is drawn with
                // the frame's copied viewport.
                PointF cursorScreenPoint = geoMap.getViewport().getCenterScreen();
                if (snapHelper.snapVertex(cursorScreenPoint, highlightedItems)) {
                    snapHelper.drawSnapMarker(cursorScreenPoint, canvas, viewport);
                }

                // 绘制当前工具
                lastTime = System.currentTimeMillis();
                if (currentTool != null) {
                    currentTool.drawOverlay(canvas, viewport);
                }

                lastTime = System.currentTimeMillis();
            } finally {
                // Posts the frame. The location view is a separate View, so it is redrawn afterwards
                // with postInvalidate, because this code runs off the UI thread.
                unlockCanvasAndPost(canvas);
            }
            lastTime = System.currentTimeMillis();
            if (locationView != null && locationView.getVisibility() == View.VISIBLE) {
                locationView.postInvalidate(); // 请求更新，重绘View
            }
            lastTime = System.currentTimeMillis();
        }

        @Override
        public boolean onError(Exception ex, Context context, View targetView) {
            return true;
        }
    };

    public MapControl(Context context, int i, Handler handler, AttributeSet attributeSet) {
        super(context, attributeSet);
        try {
            // Has one thread and a one-slot queue with DiscardOldestPolicy: if three refreshes
            // arrive while a frame is drawing, the later ones replace the waiting one and only one
            // extra frame runs.
            drawExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(1), new NamedThreadFactory(Thread.NORM_PRIORITY, "MapControl Draw Thread Pool."), new ThreadPoolExecutor.DiscardOldestPolicy());

            setOpaque(true); // 设置为不透明
            setSurfaceTextureListener(this);
            setFocusable(true);
            setFocusableInTouchMode(true);
            setKeepScreenOn(true);

            // Initialises the shared tile store with a limit of 100 * 1024 * 1024 = 104,857,600
            // bytes.
            TileStore.init(context, 100 * 1024 * 1024, true);
            setWillNotDraw(false);
            this.screenPpi = context.getResources().getDisplayMetrics().xdpi;//横向ppi
            SymbolStyleFactory.setDisplayMetrics(context.getResources().getDisplayMetrics());
            // A caller-supplied handler takes precedence; otherwise a TileNotificationHandler
            // bound to this view is used.
            if (handler != null) {
                this.tileRequestHandler = handler;
            } else {
                this.tileRequestHandler = new TileNotificationHandler(this);
            }

            this.gestureListenerManager = new TouchDispatcher();

            // 在构造函数中，移动相关
            pointCollector = new GpsLocationTool(this);
            addGestureListener(pointCollector);

            this.gestureDetector = new GestureDetector(context, new MapGestureListener(this));
            touchHelper = new PanListener(this);
            // panDetector feeds touchHelper, the PanListener that setMoveable switches on and off.
            panDetector = new MapEvent(context, this.touchHelper);
            doubleTapDetector = new ZoomGesture(getContext(), new NoopZoomListener(this));
            flingDetector = new RotateGesture(getContext(), new NoopRotateListener(this));
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener(this));
            // Sets a software layer type on this view.
            setLayerType(LAYER_TYPE_SOFTWARE, null);

            this.tileLayerManager.init(this);
            this.snapHelper = new SnapHelper(this);
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * 重置地图缩放过程中画布的尺寸
     *
     * @param width
     * @param height
     */
    private void resizeGeoMap(int width, int height) {
        // Ignores calls while the map is not built or the size is zero or negative.
        try {
            if (geoMap != null && width > 0 && height > 0) {
                geoMap.resizeBuffers(width, height);
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Holds mapBuffer.lock for the whole draw, so the renderer cannot replace the buffer's bitmap
     * or viewport while it is being stretched onto the canvas.
     */
    private void drawTileBitmap(MapBuffer mapBuffer) {
        try {
            synchronized (mapBuffer.lock) {
                currentTransform = mapBuffer.getViewport();
                // No buffered frame yet: the tile bitmap is skipped and the rest of the frame is
                // still drawn.
                if (currentTransform == null) {
                    return;
                }

                // 记录使用时的视图参数
                PointGeometry geoCorner = currentTransform.screenToGeo(0, 0);
                PointF screenCorner = viewport.geoToScreen(geoCorner);

                // 源矩形（整个缓存位图）
                srcRect.left = 0;
                srcRect.top = 0;
                // Takes twice the buffer viewport's origin as the bitmap's width and height.
                srcRect.right = (int) (currentTransform.getOriginX() * 2);
                srcRect.bottom = (int) (currentTransform.getOriginY() * 2);

                // 计算目标绘制尺寸（考虑分辨率变化）
                double scale = currentTransform.getResolution() / viewport.getResolution();

                int scaledWidth = (int) (currentTransform.getOriginX() * 2 * scale);
                int scaledHeight = (int) (currentTransform.getOriginY() * 2 * scale);

                // 目标矩形（保持缓存左上角在正确位置）
                dstRect.left = (int) screenCorner.x;
                dstRect.top = (int) screenCorner.y;
                dstRect.right = (int) screenCorner.x + scaledWidth;
                dstRect.bottom = (int) screenCorner.y + scaledHeight;
                canvas.drawBitmap(mapBuffer.getBitmap(), srcRect, dstRect, null);
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Returns screen point (0,0) if the conversion throws.
     */
    public PointF geoToScreen(PointGeometry poiGeom) {
        try {
            return geoMap.geoToScreen(poiGeom);
        } catch (Exception e) {
            logException(e);
        }
        return new PointF((float) 0.0, (float) 0.0);
    }

    /**
     * 移动地图
     *
     * @param dx
     * @param dy
     */
    public void scrollMap(float dx, float dy) {

        // Sub-pixel moves are dropped only when both axes are under one pixel: (0.6, -0.9) is
        // ignored, while (1.0, 0) pans.
        if (Math.abs(dx) < 1 && Math.abs(dy) < 1) {
            return;
        }
        try {
            Logger.log("滑动地图中 执行缓存刷新");

            // Queues a frame before asking geoMap to pan by the screen offset.
            refreshCache();

            geoMap.moveMap(dx, dy); // 触发地图滑动
        } catch (Exception e) {
            logException(e);
        }
    }

    public void refreshMap() {
        // 当前没有取切换的时候再进行图层绘制
        try {
            // Only asks geoMap to refresh when getStatus() returns 0.
            if (getGeoMap().getSuspendState() == 0) {
                this.geoMap.requestRedraw();
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    // 刷新图层缓存
    public void refreshCache() {
        // 当前没有取切换的时候再进行图层绘制
        try {
            // Uses the same status-0 gate as refreshMap. After destroyDrawingCache has shut the
            // executor down, DiscardOldestPolicy drops new submissions without throwing.
            if (getGeoMap().getSuspendState() == 0) {
                synchronized (drawExecutor) {
                    // 每次只会存在一个同样的任务 最新的任务
                    drawExecutor.execute(drawTask);
                }
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    public void invalidateLocationView() {
        try {
            if (this.locationView != null) {
                this.locationView.invalidate(); // 请求重绘
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    public void removeGestureListener(MapTouchListener mMEListener) {
        try {
            gestureListenerManager.removeHandler(mMEListener);
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Removes the photo overlay from the touch dispatcher and from geoMap's overlays, then
     * detaches the photo overlay; the dropped layer stops taking attachment changes. Only
     * photoLayer is cleared here; showPhotoLayer is left as it is.
     */
    public void clearPhotoLayer() {
        try {
            if (photoLayer != null) {
                photoLayer.detach();
            }
            removeGestureListener(geoMap.getPhotoOverlay());
            geoMap.removeOverlayLayer(geoMap.getPhotoOverlay());
            this.geoMap.setPhotoOverlay(null);
            photoLayer = null;
        } catch (Exception e) {
            logException(e);
        }
    }

    // 设置地图数据提供器
    public void setTileProvider(Layer l) {

        try {
            // Adds the new layer as an overlay, then removes and re-adds the photo overlay above it.
            this.geoMap.addLayerOnce(l);
            geoMap.removeOverlayLayer(geoMap.getPhotoOverlay());
            geoMap.addLayerOnce(geoMap.getPhotoOverlay());
        } catch (Exception localexception) {
            logException(localexception);
        }
    }

    // MyLocation 放到这里面 , 定位到我的位置;
    public boolean locateToMyLocation() {
        if (locationView == null) {
            return false;
        }
        try {
            PointGeometry locationPoint = locationView.getGeoPoint();
            if (locationPoint == null) {
                return false;
            }
            this.geoMap.setMapCenter(locationPoint);
            return true;
        } catch (Exception e) {
            // 这个方法可能报空指针异常
            logException(e);

        }
        return false;
    }

    public boolean setCurrentTool(MapTool mapTool) {
        // A tool that has not completed cannot be replaced; the call returns false and the old
        // tool stays.
        if (currentTool != null && !currentTool.isCompleted()) {
            return false;
        }
        // The tool is stored even if attach then returns false. A null tool clears the slot and
        // returns false.
        this.currentTool = mapTool;
        return mapTool != null && mapTool.attach(this);
    }

    /**
     * 地图视图中心点移动到指定经纬度坐标
     *
     * @param dLongitude 点的经度
     * @param dLatitude  点的纬度
     */
    public void moveToCoordinate(double dLongitude, double dLatitude) {
        try {
            this.geoMap.setCenterAndRedraw(dLongitude, dLatitude); // 触发地图滑动

        } catch (Exception e) {
            logException(e);
        }
    }

    public void setPhotoLayerVisible(boolean visible, boolean paramBoolean2) {
        try {
            // Only the first flag is used. With no map yet, the flag alone is recorded and
            // rebuildGeoMap creates the layer later. An existing layer just reloads its photos.
            showPhotoLayer = visible;
            if (!showPhotoLayer) {
                clearPhotoLayer();
                return;
            }
            if (geoMap == null) {
                return;
            }
            if (photoLayer != null) {
                photoLayer.refreshPhotos();
                return;
            }
            photoLayer = new PhotoOverlayLayer(getContext());
            photoLayer.setSelectionListener(photoWallSelected);
            this.geoMap.setPhotoOverlay(photoLayer);
            photoLayer.attachTo(this);
            photoLayer.refreshPhotos();
        } catch (Exception e) {
            logException(e);
        }
    }

    public void setAnimationEnabled(boolean enabled) {
        try {
            this.geoMap.setAnimation(enabled);
        } catch (Exception e) {
            logException(e);
        }
    }

    //以给定的点screenPoint为中心缩放尺度
    public void zoomAt(PointF screenPoint, double zoomFactor) {
        try {
            this.geoMap.zoomAtPoint(screenPoint, zoomFactor);
        } catch (Exception e) {
            logException(e);
        }
    }

    // 设置原始
    public void setGeometry(Geometry2 geometry) {
        try {
            this.geoMap.zoomToGeometry(geometry);
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Computes the zoomBy argument as the larger of two ratios, envelope span over visible span,
     * times zoomDelta. Example: an envelope 200 by 100 in a view 1000 by 800 gives 0.2 and 0.125,
     * and with zoomDelta 1.1 the argument is 0.22.
     */
    public void zoomToExtent(Envelope r, double zoomDelta) {
        try {
            // An envelope without a spatial reference is ignored, because it cannot be projected.
            if (r.getSpatialReference() == null) {
                return;
            }
            // The centre is taken from the envelope before projection and is passed to centerOn in
            // its own spatial reference.
            PointGeometry center = r.getCenter();

            // Projected into the map's spatial reference, so its spans share units with the
            // viewport's geo bounds.
            Envelope env = Projection.transformEnvelope(r.getSpatialReference(), this.geoMap.getGeoMapProjection(), r);
            Envelope renderBounds = this.geoMap.getViewport().getGeoBounds();
            double x = env.getMaxX() - env.getMinX();
            double y = env.getMaxY() - env.getMinY();

            double resolutionX = x / (renderBounds.getMaxX() - renderBounds.getMinX());
            double resolutionY = y / (renderBounds.getMaxY() - renderBounds.getMinY());

            double resolution = Math.max(resolutionX, resolutionY) * zoomDelta;

            this.geoMap.getViewport().zoomBy(resolution);
            // 注意，其他地图操作都通过这个地图操作对象进行，比如标注等
            this.geoMap.setMapCenter(center);
        } catch (Exception e) {
            logException(e);
        }
    }

    // 地图放大
    public void zoomIn() {
        try {
            // 获取当前范围四至经纬度
            Envelope envelope = this.geoMap.getViewGeoBounds();
            zoomToExtent(envelope, 1.1); // 放大1.1倍

            // 刷新地图
            this.geoMap.requestRedraw();
        } catch (Exception e) {
            logException(e);
        }
    }

    // 移动地图
    public void panTo(Geometry2 paramgeometry) {
        try {
            this.geoMap.centerOnGeometry(paramgeometry);
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * 视图转换
     *
     * @param x 屏幕x
     * @param y 屏幕y
     */
    public PointGeometry screenToGeo(float x, float y) {
        try {
            return geoMap.screenToGeo(x, y);
        } catch (Exception e) {
            logException(e);
        }
        // Fallback is the centre of the last copied viewport, which may trail the live map by one
        // frame.
        return new PointGeometry(this.viewport.getGeoMap(), this.viewport.getCenterX(), this.viewport.getCenterY());

    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        try {
            // shutdownNow interrupts a frame in progress, and later refreshCache calls are
            // silently discarded until the view is attached again.
            this.drawExecutor.shutdownNow();
        } catch (Exception e) {
            logException(e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (drawExecutor == null || drawExecutor.isShutdown()) {
                drawExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(1), new NamedThreadFactory(Thread.NORM_PRIORITY, "MapControl Draw Thread Pool."), new ThreadPoolExecutor.DiscardOldestPolicy());
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    // 停止当前正在进行的地图动画
    public void cancelAnimation() {
        try {
            this.geoMap.setAnimation(false);
        } catch (Exception e) {
            logException(e);
        }
    }

    // 地图视图中心点移动到指定屏幕坐标
    public void moveToPoint(PointF screenPoint) {
        try {
            this.geoMap.setMapCenter(this.geoMap.screenToGeoPoint(screenPoint)); // 触发地图滑动
        } catch (Exception e) {
            logException(e);
        }
    }

    // 滑动地图
    public boolean getCanTouchScrollOrScale() {

        try {
            // Reports false when geoMap is missing or throws.
            return this.geoMap.isTouchEnabled();
        } catch (Exception e) {
            logException(e);
        }
        return false;
    }

    // 获取中心点
    public PointGeometry getCenterPoint() {
        try {
            return this.geoMap.getCurrentCenter();
        } catch (Exception e) {
            logException(e);
        }
        return new PointGeometry(this.viewport.getGeoMap(), this.viewport.getCenterX(), this.viewport.getCenterY());
    }

    // 获取会被编辑的图层名称列表
    public ArrayList<String> getEditLayerNames() {
        try {
            return this.geoMap.getActiveLayerNames();
        } catch (Exception e) {
            logException(e);
        }
        // Empty list when the map cannot answer.
        return new ArrayList<String>();
    }

    public PointGeometry getMyLocationGeoPoint() {
        // Null when there is no location view; otherwise whatever the view holds, which may itself
        // be null.
        if (locationView == null) {
            return null;
        }
        return locationView.getGeoPoint();
    }

    public void stopAllLayers() {
        try {
            this.geoMap.advanceRenderId();
        } catch (Exception e) {
            logException(e);
        }
    }

    // 恢复绘制
    public void resume() {
        try {
            this.geoMap.setPaused(false);
        } catch (Exception e) {
            logException(e);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        try {
            // Stored before resizing, so a map built later gets the same size.
            viewWidth = w;
            viewHeight = h;
            resizeGeoMap(w, h); // 调整地图视图尺寸
        } catch (Exception e) {
            logException(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {

            // Single-finger events skip the scale detector; every event then goes to the pan
            // detector and after that to the gesture detector.
            if (event.getPointerCount() != 1) {
                scaleDetector.onTouchEvent(event);
            }

            // 处理拖动事件
            panDetector.onTouch(event);
            gestureDetector.onTouchEvent(event);
        } catch (Exception e) {
            logException(e);
        }
        // Always consumes the event, even after a failure, so this view keeps receiving the rest
        // of the gesture.
        return true;
    }

    // 添加事件监听
    public void addGestureListener(MapTouchListener mMEListener) {
        try {

            // Only writes a log entry; photo layers are registered like any other listener.
            if (mMEListener instanceof PhotoOverlayLayer) {
                Log.e("addMapEventListener", "addMapEventListener: ");
            }

            this.gestureListenerManager.addHandler(mMEListener);
        } catch (Exception e) {
            logException(e);

        }

    }

    // 添加图层
    public void addLayer(Layer layer) {
        try {
            this.geoMap.addMainLayer(layer);
        } catch (Exception e) {
            logException(e);
        }
    }

    // 设置屏幕中央是不是要显示调试信息
    public void setDebugShow(boolean show) {
        try {
            this.debugShow = show;
        } catch (Exception e) {
            logException(e);
        }
    }

    // 设置图层是不是可以被编辑
    public void setEditLayerName(String layerName) {
        try {
            this.geoMap.setSelectedLayer(layerName);
        } catch (Exception e) {
            logException(e);
        }
    }

    // GNSS定位显示
    public void setGnssShow(boolean show) {
        try {
            // Shows the location view only for true; false hides it with GONE. Nothing happens
            // without a location view.
            if (locationView != null && show) {
                locationView.setVisibility(VISIBLE);
                return;
            }
            if (locationView != null) {
                locationView.setVisibility(GONE);
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    // 设置屏幕动画
    public void setInAnimation(boolean enabled) {
        try {
            this.geoMap.setAnimation(enabled);
        } catch (Exception e) {
            logException(e);
        }
    }

    // 设置范围中心
    public void setMapCenter(ArrayList<DataRow> rows) {
        try {
            // 获取要素集合对象的范围四至经纬度

            Envelope envelope = this.geoMap.envelopeOfRows(rows);
            if (envelope == null) {
                return;
            }
            zoomToExtent(envelope, 1.1); // 放大1.1倍
            // 刷新地图
            this.geoMap.requestRedraw();
        } catch (Exception e) {
            logException(e);
        }
    }

    // 设置定位到指定比例尺
    public void setMapScale(double scale) {
        try {
            this.geoMap.setScaleAndRefresh(scale);
        } catch (Exception e) {
            logException(e);
        }
    }

    // 设置是否显示照片图层
    public void setShowPhotoLayer(boolean show) {
        try {
            setPhotoLayerVisible(show, true);
        } catch (Exception e) {
            logException(e);
        }
    }

    public void setActivity(BaseMainActivity activity) {
        this.activity = activity;
        geoMap.addRenderListener(activity);
    }

    public void setMainPageState(MainPageState mainPageState) {
        this.mainPageState = mainPageState;
        geoMap.addRenderListener(mainPageState);
    }

    /** Redraws the map so the track overlay shows the track recorded so far. */
    public void refreshTrack() {
        refreshMap();
    }

    /** Redraws the map so a point just added to the sketch shows. */
    public void drawGeometry(PointGeometry point) {
        refreshMap();
    }

    public void setTrackStatus(boolean b) {
        // The flag is stored before geoMap is called, so rebuildGeoMap can restore tracking even
        // if this call throws.
        this.trackStatus = b;
        try {
            if (trackStatus) {
                geoMap.addTrackOverlay(this);
            } else {
                geoMap.removeTrackOverlay();
            }
        } catch (Exception e) {
            logException(e);

        }
    }

    // 添加轨迹图层
    public void addTrackLayer(RenderListener renderListener) {
        try {
            this.geoMap.addRenderListener(renderListener);
        } catch (Exception e) {
            logException(e);

        }
    }

    // 设置图层是否正在被编辑
    public void setEditLayer(boolean b, String layerName) {
        try {
            // With no map yet the request is ignored. True sets layerName as the edit layer with
            // this view; false clears it.
            if (geoMap != null) {
                if (b) {
                    // 设置要编辑的图层名称
                    this.geoMap.addSimplifiedPath(layerName, this);
                } else {
                    this.geoMap.removeSimplifiedPath(layerName);
                }

            }
        } catch (Exception e) {
            logException(e);
        }
    }

    /***
     * 如果状态切换就会返回true，否则是false
     *
     * @return
     */
    public boolean refreshGeoMapStatus() {
        boolean isChanged = false;
        try {
            // 检查是否有任何图层状态改变
            isChanged = geoMap.hasSelection();
            if (isChanged) {
                // 标记地图需要重绘
                getGeoMap().requestRedraw();
            }
        } catch (Exception e) {
            logException(e);
        }
        return isChanged;
    }

    // 如果坐标点没有超出屏幕，则不移动图层；如果已经超出当前屏幕范围，就让点到中间位置
    public void panToGeoPoint(PointGeometry geoPoint) {
        try {
            // 获取范围 判断是否在范围中
            Envelope envelope = this.geoMap.getViewGeoBounds();
            // 目标点投影转换
            PointGeometry targetPoint = new PointGeometry(this.geoMap.getGeoMapProjection(), 0, 0);
            Projection.transformPoint(geoPoint, targetPoint);

            // Pans only when the projected point lies outside the visible envelope; a point
            // already on screen leaves the view still.
            if (!envelope.contains(targetPoint.getX(), targetPoint.getY())) {
                panTo(targetPoint);
            }
        } catch (Exception e) {
            logException(e);

        }
    }

    // 重建地图
    /**
     * 释放旧的地图对象并重新创建，恢复照片图层和轨迹状态。
     *
     * @throws Exception
     */
    public void rebuildGeoMap() throws Exception {

        try {

            if (this.geoMap != null) {
                // The old map is released before the replacement is built; every setting below is
                // then re-applied to the new instance.
                if (photoLayer != null) {
                    // Detached while the old map still holds its photo overlay.
                    clearPhotoLayer();
                }
                this.geoMap.disposeDataLayers();
            }
            // 重新创建地图对象
            this.geoMap = new GeoMapView(getContext());
            this.geoMap.getViewport().setDpi(screenPpi);
            this.geoMap.setMapListener(this);

            if (locationView != null) {
                // 设置定位图层
                this.geoMap.setGpsManager(locationView.getmMyLocationProvider());
            }

            // Uses the size saved by onSizeChanged; a zero size is ignored until the next size
            // change.
            resizeGeoMap(viewWidth, viewHeight);
            this.geoMap.setTileLayerManager(tileLayerManager);
            // 设置图层移动回调
            if (photoOverlayCallback != null) {
                this.geoMap.setTileOverlay(photoOverlayCallback);
            }
            //判断是否显示照片图层
            if (showPhotoLayer) {
                photoLayer = new PhotoOverlayLayer(getContext());
                photoLayer.setSelectionListener(photoWallSelected);
                this.geoMap.setPhotoOverlay(photoLayer);
                photoLayer.attachTo(this);
            }


            // Restarts tracking on the new map when it was on before the rebuild.
            if (trackStatus == true) { // 原来是否有轨迹，那么就继续绘制轨迹;
                setTrackStatus(true);
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    @Override
    public void requestRefresh() {
        refreshCache();
    }

    public PointGeometry screenToGeoPoint(PointF screenPoint) {
        // Unlike most methods here, this has no try block, so it needs geoMap to be built.
        return this.geoMap.screenToGeoPoint(screenPoint);
    }

    public MapTool getCurrentTool() {
        return currentTool;
    }

    public String getEditLayerName() {
        return this.geoMap.getSelectedLayerName();
    }

    public GeoMapView getGeoMap() {
        return geoMap;
    }

    public TouchDispatcher getGestureListenerManager() {
        return this.gestureListenerManager;
    }

    public boolean getHistoryTrackStatus() {
        return this.historyTrackStatus;
    }

    public ItemOverlay getIdentifyOverlayLayer() {
        return this.geoMap.getItemOverlay();
    }

    public boolean getIsInEditing() {
        return this.inEditing;
    }

    public boolean getIsShowPhotoLayer() {
        return this.showPhotoLayer;
    }

    public double getMapScale() {
        return this.geoMap.getScale();
    }

    public MapViewport getMapTransform() {
        return this.geoMap.getViewport();
    }

    public SketchCallback getPointCollector() {
        return pointCollector;
    }

    public float getScreenPPI() {
        return this.screenPpi;
    }

    public SnapHelper getSnapHelper() {
        return this.snapHelper;
    }

    public TileLayerManager getTileLayerManager() {
        return tileLayerManager;
    }

    public Handler getTileRequestCompleteHandler() {
        return tileRequestHandler;
    }

    public boolean getTrackStatus() {
        return this.trackStatus;
    }

    public ListenerSet getUndoRedoManager() {
        return this.geoMap.getListenerSet();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first frame is requested as soon as the surface can be locked.
        requestRefresh();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen's window goes at its destroy, so the shared location manager does not keep
        // this map's point collector after that.
        GpsLocationManager.getInstance(getContext()).removeListener(pointCollector);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public boolean isCrossShown() {
        return this.crossShow;
    }

    public void setCrossShow(boolean showCross) {
        this.crossShow = showCross;
    }

    public void setHistoryTrackStatus(boolean historyTrackStatus) {
        this.historyTrackStatus = historyTrackStatus;
    }

    public void setInEditing(boolean InEditing) {
        this.inEditing = InEditing;
    }

    public void setLocationView(GPSLocationView mylocationView) {
        this.locationView = mylocationView;
    }

    /** The location layer: the view that draws the GPS position over the map. */
    public GPSLocationView getLocationView() {
        return locationView;
    }

    public void setMoveable(boolean moveable) {
        // Enables or disables only the PanListener; scale and other gestures keep working.
        this.touchHelper.setEnabled(moveable);
    }

    // 设置图层移动回调
    public void setPhotoOverLayerCallBack(TileOverlay overlay) {
        this.photoOverlayCallback = overlay;
    }

    public void setPhotoWallSelected(QueryResultListener listener) {
        this.photoWallSelected = listener;
    }

    public boolean isDrawingSuspended() {
        // Always reports that drawing is not suspended.
        return false;
    }
}
