/*
 * TextView subclass with no behaviour of its own; its constructor passes a null context.
 */
package cn.dradavo.mapzone.view;

import android.widget.TextView;

public class IconButton extends TextView {
    protected IconButton() {
        super(null);
    }
}
