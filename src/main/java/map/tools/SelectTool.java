/*
 * A map gesture tool for selecting features. A double tap first tries point features, then line or
 * polygon features, and when nothing local is hit it sends an asynchronous service point query
 * through TileQueryClient. onTouchCancel records the drag start, onFeatureClick records the
 * current corner, and onFeatureTouchEnd selects everything inside the envelope of the two corners.
 * Every double tap gets a fresh random id, and the result callback drops any answer whose id
 * differs from the one the client last sent. The Context must be an Activity that also implements
 * RenderListener, because it is cast to both without checks.
 */
package map.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.Toast;

import app.selection.LayerItem;
import app.geometry.Envelope;
import app.geometry.PointGeometry;
import app.geomap.render.GeoMapView;
import app.geomap.render.RenderListener;
import app.layer.SelectMode;
import app.layer.SelectableLayer;
import app.gesture.event.MapEvent;
import app.map.tile.ServiceTileLayer;
import tool.MapTool;
import map.touch.MapTouchListener;

import com.calvira.dradavo.listen.ResultCallback;

import java.util.UUID;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 要素选择工具类
 * 功能：点击选择要素，未选中时发起服务点查；拖动时框选要素
 */
public class SelectTool extends MapTool implements MapTouchListener {
    /**
     * Bit mask of the pick steps to try. POINT_FLAG (1) and LINE_FLAG (2) are both set by default,
     * and (layerMask & flag) > 0 turns each step on.
     */
    private int layerMask;
    private SelectMode selectMode;

    // 为 true 时抬起不进行框选
    private boolean pinned;
    // 宿主 Activity，同时作为渲染监听
    private Context context;
    /**
     * Screen corners of the drag rectangle. Both must be non-null at touch end for an envelope
     * selection, and both are reset afterwards unless pinned is set.
     */
    private PointF downPoint, upPoint;
    private MapControl mapControl;
    private SelectTool.PointListener listener;
    /**
     * Id of the latest double tap. It is compared with the client's id so that results from older
     * requests are ignored.
     */
    private String requestId;
    public final int POINT_FLAG;
    public final int LINE_FLAG;

    public SelectTool(Context context, MapControl mapControl) {
        this.POINT_FLAG = 1;
        this.LINE_FLAG = 2;
        this.layerMask = POINT_FLAG | LINE_FLAG;// 没有定义，就不能选择
        this.selectMode = SelectMode.SelectOne;
        this.pinned = false;
        this.requestId = "";
        this.resultListener = new ResultCallback<String[]>() {
            @Override
            protected void onResult_try(boolean success, String[] result) throws Exception {
                // 可能发生: 快速点或框选后，快速点另外一个地方。 这里避免结果冲突。
                if (!SelectTool.this.requestId.equals(queryClient.getRequestId())) return;

                // Requires the Context parameter to be an Activity. The result may arrive on an
                // OkHttp worker thread, so map updates and toasts are posted to the UI thread.
                final Activity activity = (Activity) context;
                // 在UI线程处理结果
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (success) {
                            // On success, result is the [type, tableName, responseText, metaData]
                            // array. It is applied together with the first active, enabled service
                            // tile layer that TileQueryClient finds.
                            ServiceTileLayer tileLayer = queryClient.findTileLayer(SelectTool.this.mapControl);
                            SelectTool.this.mapControl.getGeoMap().addFeatures(tileLayer, result);
                        } else {
                            try {
                                // On failure, result[0] holds the message. Any exception from the
                                // toast is swallowed so that the selection refresh below still
                                // runs.
                                Toast.makeText(activity, result[0], Toast.LENGTH_LONG).show();
                            } catch (Exception e) {

                            }
                            if (SelectTool.this.mapControl.refreshGeoMapStatus()) {
                                SelectTool.this.mapControl.getGeoMap().requestRedraw();
                            }
                        }
                    }
                });
            }
        };
        this.mapControl = mapControl;
        this.context = context;
        // The client keeps resultListener, so the listener must be assigned above before this line
        // runs.
        queryClient = new TileQueryClient(resultListener);
    }
    ResultCallback<String[]> resultListener;
    private TileQueryClient queryClient;


    /**
     * Converts both screen corners to map coordinates through the viewport. It then adds them to
     * an Envelope created in the map's spatial reference.
     */
    private Envelope buildRectPolygon(PointF a, PointF b) {

        PointGeometry pa = mapControl.getGeoMap().getViewport().screenToGeoPoint(a);
        PointGeometry pb = mapControl.getGeoMap().getViewport().screenToGeoPoint(b);
        Envelope polyline=new Envelope(mapControl.getGeoMap().getProjection());
        polyline.addPoint(pa.getX(), pa.getY());
        polyline.addPoint(pb.getX(), pb.getY());

        return polyline;
    }

    @Override
    public boolean onFeatureClick(MapEvent e, MapControl m) {
        if (listener != null) {
            // Any mode except SelectNew clears the existing selection before the corner is
            // reported.
            if (selectMode != SelectMode.SelectNew) {
                m.getGeoMap().checkSelection(true);
            }
            // The event point becomes the far corner of the pending rectangle and is passed to
            // listener.onMove.
            upPoint = new PointF(e.getScreenPoint().x, e.getScreenPoint().y);
            listener.onMove(upPoint);
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e, MapControl mapControl) {
        // A new id is made before any lookup. A service result from an earlier tap is therefore
        // ignored, even when this tap hits a local feature and sends no new query.
        requestId = UUID.randomUUID().toString();
        PointF p = new PointF(e.getX(), e.getY());
        GeoMapView geoMap = mapControl.getGeoMap();

        LayerItem f = null;
        // SelectOne order: point layers, then line or polygon layers. If both miss, the selection
        // state is refreshed and a service query is sent for the tap point.
        if (selectMode == SelectMode.SelectOne) {
            // 优先针对点图层
            if ((layerMask & POINT_FLAG) > 0) {
                f = geoMap.selectAtPoint(p, selectMode);
            }
            // 接着针对线或面
            if (f == null && ((layerMask & LINE_FLAG) > 0)) {
                f = geoMap.selectAtTouch(p, selectMode);
            }

            if (f == null) {
                if (mapControl.refreshGeoMapStatus()) {
                    geoMap.requestRedraw();
                }
            }

            if (f == null) {
                queryClient.queryAt(mapControl, p, requestId);
            }
        } else {
            // In other modes the point step uses pickSelectedFeature and selects the hit by
            // feature id when its layer is a SelectableLayer. This branch never sends a service
            // query.
            if ((layerMask & POINT_FLAG) > 0) {
                f = geoMap.hitTestItem(p);
                if (f != null) {
                    if (f.getLayer() != null) {
                        app.layer.Layer layer=geoMap.findLayerByName(f.getLayer().getName());
                        if(layer instanceof SelectableLayer){
                            ((SelectableLayer)layer).select(f.getId());
                        }
                    }
                    geoMap.requestRedraw();
                }
            }
            // 接着针对线或面
            if ((f == null) && (layerMask & LINE_FLAG) > 0) {
                f = geoMap.selectAtTouch(p, selectMode);
            }

            if (f == null) {
                if (mapControl.refreshGeoMapStatus()) {
                    geoMap.requestRedraw();
                }
            }
        }

        return false;
    }

    @Override
    public boolean onUpEvent(MotionEvent e, MapControl mapControl) {
        PointF p = new PointF(e.getX(), e.getY());
        this.mapControl.moveToPoint(p);
        return true;
    }

    @Override
    public boolean onFeatureTouchEnd(MapEvent e, MapControl m) {
        if (listener != null) {
            // With pinned set, the corners are kept and no envelope selection happens. The
            // listener is still released and animation is still turned off.
            if (!pinned) {
               if (downPoint != null && upPoint != null) {
                    Envelope lineString = this.buildRectPolygon(downPoint, upPoint);
                    m.getGeoMap().selectAllInView(lineString, selectMode);
                }
                // Clearing both corners stops a later touch end from reusing an old rectangle.
                downPoint = null;
                upPoint = null;
            }
            listener.onRelease();
            m.setAnimationEnabled(false);
        }
        return false;
    }

    @Override
    public boolean onDownEvent(MotionEvent e, MapControl m) {
        return false;
    }


    @Override
    public boolean attach(MapControl mapControl) {
        this.mapControl = mapControl;
        // Registers for gestures and installs the host Context as render listener, which requires
        // it to implement RenderListener. onDetach removes only the gesture listener.
        mapControl.addGestureListener(this);
        mapControl.getGeoMap().addRenderListener((RenderListener) this.context);
        super.attach(mapControl);
        return true;
    }

    @Override
    public boolean onDetach() {
        this.mapControl.removeGestureListener(this);
        return true;
    }

    @Override
    public boolean onTouchCancel(MotionEvent e, MapControl m) {
        if (listener != null) {
            // Starts a drag. Animation is turned on here and off again in onFeatureTouchEnd, and
            // the event point becomes downPoint.
            m.setAnimationEnabled(true);
            listener.onPress(new PointF(e.getX(), e.getY()));
            downPoint = new PointF(e.getX(), e.getY());
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY,
                           MapControl m) {
        return false;
    }

    @Override
    public boolean onSingleTap(MotionEvent e, MapControl m) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY,
                            MapControl m) {
        return false;
    }


    @Override
    public boolean onLongPress(MotionEvent e, MapControl m) {
        return false;
    }


    public void setListener(SelectTool.PointListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onFeatureLongPress(MapEvent e, MapControl m) {
        return false;
    }

    public void setSelectMode(SelectMode mode) {
        this.selectMode = mode;
    }

    /**
     * Callbacks for the drag rectangle: onPress at the start, onMove with the current corner,
     * onRelease at the end. With no listener set, the drag handlers do nothing.
     */
    public static interface PointListener {
        void onPress(PointF point);

        void onRelease();

        void onMove(PointF point);
    }

}
