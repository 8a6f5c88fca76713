/*
 * The buttons of the photo and video viewers' bars. They are laid out and used as plain buttons.
 */
package main.com.raltetec.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RotateButton extends Button {
    public RotateButton(Context context) {
        super(context);
    }

    public RotateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
