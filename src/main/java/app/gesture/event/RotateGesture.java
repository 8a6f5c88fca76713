/*
 * The map's rotation gesture and the listener it reports to (NoopRotateListener, which refuses to
 * rotate).
 */
package app.gesture.event;

import android.content.Context;

public class RotateGesture {

    public interface RotateListener {

        boolean onRotateStart(RotateGesture gesture);

        void onRotateEnd(RotateGesture gesture);
    }

    private final Context context;

    private final RotateListener listener;

    public RotateGesture(Context context, RotateListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
