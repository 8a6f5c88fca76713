/*
 * Custom view for a plot map. It keeps named anchors, origin points, a paint, a drawing helper and
 * an integer state, and onDraw hands the canvas to the helper once one has been set through
 * setPlotMapHelper. Anchor lookup goes through setDefaultAnchor and getDefaultAnchor, which fall
 * back to an arbitrary stored anchor when no default is chosen.
 */
package com.draderio.mapzone.sampletree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

import plot.MapAnchor;
import plot.MapTransform;
import plot.PlotHelper;
import plot.SelectTree;
import plot.TreeLayer;

public class PlotMap extends View {
    private PlotHelper plotHelper;
    /**
     * Anchors keyed by name; both default-anchor methods read this map.
     */
    private HashMap<String, MapAnchor> anchors = new HashMap<String, MapAnchor>();
    private HashMap<String, MapAnchor> originPointMap = new HashMap<String, MapAnchor>();
    private MapAnchor defaultAnchor;
    private Paint paint;
    private int mapState;

    public PlotMap(Context context) {
        super(context);
    }

    public PlotMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawOriginPoints(Canvas canvas, MapTransform trans, PlotHelper phelper,
                                  Paint paint) {
        Rect ptrn = new Rect(0, 0, 0, 0);

        // Only the first key that the HashMap iterator yields is used. HashMap order is
        // unspecified, so with several origin points, which one is drawn is not fixed. An empty
        // map draws nothing.
        Iterator<String> ito = originPointMap.keySet().iterator();
        if (!ito.hasNext()) {
            return;
        }

        String key = ito.next();
        MapAnchor anchor = originPointMap.get(key);
        phelper.drawAnchor(anchor);
        anchor.getX();
        anchor.getY();
        throw null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing errors are caught and printed so that they never propagate out of onDraw. The
        // transform is passed as null to both drawing calls.
        try {
            if (plotHelper != null) {
                drawOriginPoints(canvas, null, plotHelper, paint);
                plotHelper.draw(canvas, null);
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            super.onSizeChanged(w, h, oldw, oldh);
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDefaultAnchor(String anchorName) {
        // An unknown name stores null, which makes getDefaultAnchor fall back to the first value
        // of the map.
        defaultAnchor = anchors.get(anchorName);
    }

    public void setMapState(int state) {
        if (state == 4) {
            throw null;
        }
        mapState = state;
    }

    public void setPlotMapHelper(PlotHelper plotHelper) {
        this.plotHelper = plotHelper;
    }

    public MapAnchor getDefaultAnchor() {
        // Without a default, the first value of anchors is returned; on an empty map,
        // iterator.next() throws NoSuchElementException.
        if (defaultAnchor != null) {
            return defaultAnchor;
        }
        Iterator iterator = anchors.values().iterator();
        return (MapAnchor) iterator.next();
    }

    public double getMapScale() {
        throw null;
    }

    public int getMapState() {
        return (mapState);
    }

    public MapTransform getMapTransform() {
        return (null);
    }

    public HashMap<String, MapAnchor> getOriginPointMap() {
        return (originPointMap);
    }

    public double getScreenCenterX() {
        throw null;
    }

    public double getScreenCenterY() {
        throw null;
    }

    public TreeLayer getPreTreeLayer() {
        return (null);
    }

    public TreeLayer getTreeLayer() {
        return (null);
    }

    public void setMapScale(double scale) {
        throw null;
    }

    public void setMaxScale(double maxScale) {
        throw null;
    }

    public void setMinScale(double minScale) {
        throw null;
    }

    public void setPlotTreeLayerVisible(boolean visible) {
        throw null;
    }

    public void setPrePlotTreeLayerVisible(boolean visible) {
        throw null;
    }

    public void setSelectTree(int index) {
        throw null;
    }

    public SelectTree getSelectTree() {
        throw null;
    }
}
