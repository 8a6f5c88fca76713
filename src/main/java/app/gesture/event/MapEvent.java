/*
 * Turns a single-finger touch sequence on the map into a drag for its ScrollListener, and is
 * itself the event handed to the listener and to the map's touch handlers: getX, getY and
 * getScreenPoint give the point of the current step. A drag starts, at the point where the
 * finger went down, once the finger has moved further than the touch slop; a second finger ends
 * it, and it ends with the finger lifted or the gesture cancelled.
 */
package app.gesture.event;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MapEvent {

    public interface ScrollListener {

        boolean onDragStart(MapEvent event);

        boolean onDrag(MapEvent event);

        void onDragEnd(MapEvent event);

        boolean isDragging();
    }

    private final ScrollListener listener;

    private final int touchSlop;

    private float downX;

    private float downY;

    private float x;

    private float y;

    private boolean tracking;

    private boolean dragging;

    public MapEvent(Context context, ScrollListener listener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public PointF getScreenPoint() {
        return new PointF(x, y);
    }

    public boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tracking = true;
                dragging = false;
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                endDrag(event.getX(), event.getY());
                tracking = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking || event.getPointerCount() != 1) {
                    return false;
                }
                if (!dragging) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    if (dx * dx + dy * dy <= (float) touchSlop * touchSlop) {
                        return false;
                    }
                    x = downX;
                    y = downY;
                    dragging = true;
                    listener.onDragStart(this);
                }
                x = event.getX();
                y = event.getY();
                return listener.onDrag(this);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag(event.getX(), event.getY());
                tracking = false;
                return false;
            default:
                return false;
        }
    }

    private void endDrag(float endX, float endY) {
        if (dragging) {
            dragging = false;
            x = endX;
            y = endY;
            listener.onDragEnd(this);
        }
    }
}
