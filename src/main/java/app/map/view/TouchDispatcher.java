/*
 * Keeps an ordered list of MapTouchListener handlers and passes each map gesture or map event to
 * them in turn, stopping at the first handler that reports it handled the event. addHandler and
 * removeHandler change that shared list, and every dispatch method walks it with an iterator. If a
 * handler changes the list from inside a walk, the iterator can throw
 * ConcurrentModificationException; only dispatchLongPress and dispatchDoubleTap catch it. Each
 * dispatch method calls one listener callback, and the callback names do not always match the
 * dispatch names: dispatchDown calls onTouchCancel, and dispatchScroll calls onFling.
 */
package app.map.view;

import android.view.MotionEvent;

import app.gesture.event.MapEvent;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import map.touch.MapTouchListener;

// Handlers are asked newest first; the first one that returns true consumes the event.
public class TouchDispatcher {
    private ArrayList<MapTouchListener> handlers = new ArrayList<MapTouchListener>();

    public void addHandler(MapTouchListener handler) {
        // Duplicates are ignored, so a handler added twice is still asked once. Inserting at index
        // 0 makes the latest handler the first one asked.
        if (!this.handlers.contains(handler))
            this.handlers.add(0, handler);
    }

    public void removeHandler(MapTouchListener handler) {
        // Removes by equals; removing a handler that is not present leaves the list unchanged.
        this.handlers.remove(handler);
    }

    public boolean dispatchUp(MotionEvent motionEvent, MapControl mapControl) {
        for (MapTouchListener handler : handlers) {
            if (handler.onUpEvent(motionEvent, mapControl))
                return true;
        }
        // Reached when no handler consumed the event, yet true is still returned, the same as
        // after a consumed one. Every boolean dispatcher follows this pattern, so callers cannot
        // tell the two cases apart.
        return true;
    }

    public boolean dispatchDown(MotionEvent motionEvent, MapControl mapControl) {
        // Each handler's onTouchCancel is asked here, not an onDownEvent callback.
        for (MapTouchListener handler : handlers) {
            if (handler.onTouchCancel(motionEvent, mapControl))
                return true;
        }
        return true;
    }

    public boolean dispatchSingleTap(MotionEvent motionEvent, MapControl mapControl) {
        // dispatchSingleTap forwards to onDownEvent; dispatchFling and dispatchScroll likewise
        // call onScroll and onFling respectively.
        for (MapTouchListener handler : handlers) {
            if (handler.onDownEvent(motionEvent, mapControl))
                return true;
        }
        return true;
    }

    public boolean dispatchScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1, MapControl mapControl) {
        for (MapTouchListener handler : handlers) {
            if (handler.onFling(motionEvent, motionEvent1, v, v1, mapControl))
                return true;
        }
        return true;
    }

    public boolean dispatchLongPress(MotionEvent motionEvent, MapControl mapControl) {
        // If a handler adds or removes handlers while the loop runs, the
        // ConcurrentModificationException ends the walk early. The remaining handlers are not
        // asked, and true is still returned.
        try {
            for (MapTouchListener handler : handlers) {
                if (handler.onLongPress(motionEvent, mapControl))
                    return true;
            }
        }
        catch (ConcurrentModificationException e){
        }
        return true;
    }

    public boolean dispatchDoubleTap(MotionEvent motionEvent, MapControl mapControl) {
        // Catches any exception thrown by a handler or by the iterator, prints its stack trace and
        // still returns true.
        try {
            for (MapTouchListener handler : handlers) {
                if (handler.onDoubleTap(motionEvent, mapControl))
                    return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }

    public boolean dispatchFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1, MapControl mapControl) {
        for (MapTouchListener handler : handlers) {
            if (handler.onScroll(motionEvent, motionEvent1, v, v1, mapControl))
                return true;
        }
        return true;
    }

    public void dispatchMove(MotionEvent motionEvent, MapControl mapControl) {
        // Void dispatchers stop at the first handler that returns true but report nothing to the
        // caller; this one asks onSingleTap.
        for (MapTouchListener handler : handlers) {
            if (handler.onSingleTap(motionEvent, mapControl))
                return;
        }
    }

    public void dispatchMapDraw(MapEvent mapEvent, MapControl mapControl) {
        // Map events go to the feature callbacks: draw to onFeatureClick, move start to
        // onFeatureLongPress and move end to onFeatureTouchEnd.
        for (MapTouchListener handler : handlers) {
            if (handler.onFeatureClick(mapEvent, mapControl))
                return;
        }
    }

    public void dispatchMapMoveStart(MapEvent mapEvent, MapControl mapControl) {
        for (MapTouchListener handler : handlers) {
            if (handler.onFeatureLongPress(mapEvent, mapControl))
                return;
        }
    }

    public void dispatchMapMoveEnd(MapEvent mapEvent, MapControl mapControl) {
        for (MapTouchListener handler : handlers) {
            if (handler.onFeatureTouchEnd(mapEvent, mapControl))
                return;
        }
    }
}
