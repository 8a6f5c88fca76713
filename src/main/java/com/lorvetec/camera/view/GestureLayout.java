/*
 * Frame layout that reports the gestures made on it: every touch event, the pinch scale since the
 * pinch began (1.5 after spreading to one and a half times the start span), and the end of a
 * gesture when the last finger lifts.
 */
package com.lorvetec.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

public class GestureLayout extends FrameLayout {
    public interface GestureListener {
        void onTouch(MotionEvent event);

        void onScale(float value);

        void onGestureEnd();
    }

    private GestureListener listener;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public GestureLayout(Context context) {
        this(context, null);
    }

    public GestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scale = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale *= detector.getScaleFactor();
                if (listener != null) listener.onScale(scale);
                return true;
            }
        });
    }

    public void setGestureListen(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) listener.onTouch(event);
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onGestureEnd();
        }
        return true;
    }
}
