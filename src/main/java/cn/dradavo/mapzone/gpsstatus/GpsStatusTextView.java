/*
 * A TextView subclass with no behaviour of its own; its detach override only delegates to
 * TextView.
 */
package cn.dradavo.mapzone.gpsstatus;

import android.widget.TextView;

public class GpsStatusTextView extends TextView {

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected GpsStatusTextView() {
        super(null);
    }
}
