/*
 * The map's double-tap zoom gesture and the listener it reports to (NoopZoomListener, which asks
 * for no zoom).
 */
package app.gesture.event;

import android.content.Context;

public class ZoomGesture {

    public interface ZoomListener {

        void onZoomStart(ZoomGesture gesture);

        boolean onZoomCheck(ZoomGesture gesture);
    }

    private final Context context;

    private final ZoomListener listener;

    public ZoomGesture(Context context, ZoomListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
