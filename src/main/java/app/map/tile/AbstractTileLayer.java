/*
 * Base for map layers that paint pyramid tiles. A TileLoader picks a level from the TileMatrix
 * source, walks the tile grid covering the viewport, hands each TileKey to onTile and returns the
 * tile count. Two loaders are kept: drawTask paints tiles the provider already holds through
 * drawTile, and refreshTask asks the tile loader to load them. The shared requestId ties them
 * together: startLoad stores a new number, and every walk compares it at each tile. A subclass
 * must assign source, tileLayer and mapControl before any loading.
 */
package app.map.tile;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.geomap.render.MapBuffer;
import app.geometry.Envelope;
import app.geometry.PointGeometry;
import app.layer.Layer;
import app.map.view.MapViewport;
import app.util.Logger;
import bitmap.CacheableTile;
import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public abstract class AbstractTileLayer extends Layer {
    public static boolean debugDraw = false;
    protected app.tile.source.TileLoader tileLayer = null;
    protected TileMatrix source;
    protected MapControl mapControl;
    /**
     * Current request number. A walk that started under a different number stops at its next tile.
     * It is package-visible so RefreshTileTask can read it.
     */
    AtomicInteger requestId = new AtomicInteger(0);
    private final Rect clipRect = new Rect();
    private int loadedCount;
    private boolean visible2 = true;


    public abstract class TileLoader {

        // 返回值，表示本次请求的瓦片数量
        public final int loadTiles(MapViewport viewport, int requestId, MapBuffer mapBuffer, Rect viewRect)
                throws Exception {
            int level = source.findLevel(viewport.getResolution(),
                    mapControl.getScreenPPI()); // 根据当前地图的分辨率，查找合适的金字塔级别
            if (level == -1) return 0;
            // 注记类图层使用低一级的切片
            if (getName() != null && (getName().contains("注记") || getName().contains("标注") || getName().contains("记") || getName().contains("公共等高线"))) {
                // The minimum-level guard keeps the lowered level inside the pyramid: level 12
                // becomes 11, but the minimum level stays as it is.
                if (level != source.getMinLevel())
                    level -= 1;
            }
            Envelope geoBounds = viewport.getGeoBounds();
            TileRange range = source.getTileRange(level, geoBounds.getMinX(), geoBounds.getMaxX(),
                    geoBounds.getMinY(), geoBounds.getMaxY());

            mapControl.getGeoMap().extraLine1 = "级别：" + level + "," + range.toString();
            if (range.isInvalid()) return 0;

            for (int row = range.minRow; row <= range.maxRow; row++) {
                for (int col = range.minCol; col <= range.maxCol; col++) {
                    // Checked before every tile. If startLoad has since stored another number, the
                    // walk posts message 4097 with the stale number in arg1 and returns 0.
                    if (requestId != AbstractTileLayer.this.requestId.get()) {
                        Logger.info("取消本次影像加载");
                        Message msg = new Message();
                        msg.what = 4097;
                        msg.arg1 = requestId;
                        mapControl.getTileRequestCompleteHandler().sendMessage(msg); // 向瓦片请求完成事件处理程序发送消息
                        return 0;
                    }

                    // Each key carries the request number as its state, so later stages such as
                    // RefreshTileTask can drop tiles of an old request.
                    TileKey tileKey = new TileKey(tileLayer.source.getSourceKey(), range.level, col, row);
                    tileKey.setState(requestId);
                    onTile(tileKey, mapBuffer, viewRect);
                }
            }

            // After a full walk, tiles that onTile collected (DrawTileTask adds drawn
            // CacheableTile drawables) are marked not cached, and the list is emptied for the next
            // walk.
            for (CacheableTile t : pending) t.setCached(false);
            pending.clear();

            // Counts every tile in the range, drawn or not: rows 3..5 and columns 10..13 give 3 *
            // 4 = 12.
            return (range.maxRow - range.minRow + 1) * (range.maxCol - range.minCol + 1);
        }

        public abstract void onTile(TileKey tileKey, MapBuffer mapBuffer, Rect viewRect);

        List<CacheableTile> pending = new ArrayList<CacheableTile>();
    }

    public Drawable drawTile(TileKey tileKey, MapBuffer mapBuffer, Rect viewRect) {
        MapViewport viewport = mapBuffer.getViewport();
        Rect rect = new Rect();
        TileBounds r = source.getTileBounds(tileKey.getLevel(), tileKey.getColumn(), tileKey.getRow());
        // Top-left is (minX, maxY) and bottom-right is (maxX, minY) because screen y grows
        // downward while geographic y grows upward. The float screen points are truncated to ints.
        PointGeometry ptLT = new PointGeometry(source.getSpatialRef(), r.minX, r.maxY);
        PointGeometry ptRB = new PointGeometry(source.getSpatialRef(), r.maxX, r.minY);
        PointF pt1 = viewport.geoToScreen(ptLT);
        PointF pt2 = viewport.geoToScreen(ptRB);
        rect.set((int) pt1.x, (int) pt1.y, (int) pt2.x, (int) pt2.y);

        if (!mapBuffer.getCanvas().getClipBounds(clipRect)) return null; // 获取地图缓冲区canvas上的有效矩形区域
        if (clipRect != null && !Rect.intersects(rect, clipRect)) return null;

        Drawable drawable = null;
        tileKey.setBounds(rect);
        drawable = tileLayer.getDrawable(tileKey);
        // On a miss nothing is painted and null is returned. The provider gets the last walk's
        // tile count times the active-layer count.
        if (drawable == null) {
            tileLayer.setLevel(loadedCount * mapControl.getTileLayerManager().getActiveLayers().size());
        } else {
            drawable.setBounds(tileKey.getBounds()); // 设置瓦片将在canvas上的绘制区域
            drawable.draw(mapBuffer.getCanvas()); // 这里只是预先绘制到地图缓冲区上
            if (debugDraw) { // 显示瓦片的级别和行列号
                mapBuffer.getCanvas()
                        .drawText(tileKey.level + "," + tileKey.column + "," + tileKey.row,
                                (int) pt1.x, (int) pt1.y + 20, debugPaint);
            }
        }
        return drawable;
    }

    private final TileLoader drawTask = new DrawTileTask(this);
    private final TileLoader refreshTask = new RefreshTileTask(this);

    public void loadTiles(MapBuffer mapBuffer, Rect viewRect) {
        try {
            if (!isVisibleAt(mapBuffer.getViewport())) return; // 不可见时，外部即使调用该方法，但地图上不会绘制任何内容

            loadedCount = drawTask.loadTiles(mapBuffer.getViewport(), AbstractTileLayer.this.requestId.get(), mapBuffer,
                    viewRect);
        } catch (Exception e) {
            MapControl.logException(e);
        }
    }

    /**
     * 根据当前地图范围自动计算合适的缩放级别，然后进行瓦片加载
     */
    public void startLoad(MapViewport viewPort, int nRequestId, MapBuffer geomap) {
        try {
            // 原子地将当前请求号更新为 nRequestId
            requestId.getAndSet(nRequestId);
            // Storing the new number first makes any walk still running under an older number stop
            // at its next tile. The refresh walk then asks the provider to load each tile, with no
            // view rectangle.
            loadedCount = refreshTask.loadTiles(viewPort, nRequestId, geomap, null);

        } catch (Exception e) {
            MapControl.logException(e);
        }
    }

    @Override
    public boolean isActive() {
        return visible2;
    }

    @Override
    public void setActive(boolean active) {
        this.visible2 = active;
    }

    private Paint debugPaint = new Paint();

    {
        debugPaint.setColor(Color.RED);
        debugPaint.setTextSize(24);
    }

    public AtomicInteger getRequestId() {
        return requestId;
    }

    public TileMatrix getSource() {
        return source;
    }

    protected void resetLoadCount() {
        loadedCount = 0;
    }

    /**
     * Tile layers start disabled until TileLayerManager enables them.
     */
    public AbstractTileLayer() {
        this.setEnabled(false);
    }

    @Override
    public Projection getProjection() {
        // Requires source to be set; the projection is the tile matrix's spatial reference.
        return this.source.getSpatialRef();
    }
}
