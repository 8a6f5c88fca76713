/*
 * Image button with a pressed look of its own: while pressed it shows the pressed_src drawable, or,
 * when only pressed_color is given, the normal image tinted with that colour.
 */
package com.calvira.dradavo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.calvira.R;

@SuppressLint("AppCompatCustomView")
public class CommonImageButton extends ImageButton {

    private Drawable pressedSrc;
    private int pressedColor;
    private Drawable normalSrc;

    public CommonImageButton(Context context) {
        this(context, null);
    }

    public CommonImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonImageButton);
        pressedSrc = a.getDrawable(R.styleable.CommonImageButton_pressed_src);
        pressedColor = a.getColor(R.styleable.CommonImageButton_pressed_color, 0);
        a.recycle();
        normalSrc = getDrawable();
    }

    @Override
    public void setPressed(boolean pressed) {
        if (pressed != isPressed()) {
            if (pressedSrc != null) {
                if (pressed) {
                    normalSrc = getDrawable();
                }
                super.setImageDrawable(pressed ? pressedSrc : normalSrc);
            } else if (pressedColor != 0) {
                if (pressed) {
                    setColorFilter(pressedColor);
                } else {
                    clearColorFilter();
                }
            }
        }
        super.setPressed(pressed);
    }
}
