/*
 * An icon button of the camera and video screens that turns with the device: the orientation
 * listeners hand it the angle that the screen's content has turned by, and it rotates its content
 * to stay upright, animated or at once.
 */
package app.project;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotatableView extends ImageView {

    private static final long ANIMATION_MILLIS = 300;

    public RotatableView(Context context) {
        super(context);
    }

    public RotatableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotatableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the view by -degrees (the device turned by degrees), taking the short way round. */
    public void setOrientation(int degrees, boolean animate) {
        float target = -(degrees % 360);
        float current = getRotation() % 360;
        float delta = target - current;
        if (delta > 180) {
            delta -= 360;
        } else if (delta < -180) {
            delta += 360;
        }
        animate().cancel();
        if (animate) {
            animate().rotation(current + delta).setDuration(ANIMATION_MILLIS).start();
        } else {
            setRotation(current + delta);
        }
    }
}
