/*
 * Contract for map overlays that draw photo items, including a selected one, onto a canvas, with
 * ordering, type, visibility, reset and start hooks and an icon with its size.
 */
package app.map.tile;

import android.graphics.Canvas;
import android.graphics.Point;

import java.util.ArrayList;

import app.map.view.MapViewport;
import app.overlay2.PhotoOverlayLayer;

public interface TileOverlay {

    public int getOrder();

    public int getType();

    /**
     * 显示在地图上的渲染操作
     */

    public boolean drawItems(Canvas canvas, MapViewport viewport,
                             ArrayList<PhotoOverlayLayer.PhotoItem> result, PhotoOverlayLayer.PhotoItem selected);

    public boolean isShown();

    public void reset();

    public int getIcon();

    void onStart();

    public Point getIconSize();
}
