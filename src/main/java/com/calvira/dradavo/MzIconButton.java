/*
 * Button that shows an icon as text: the ib_ico attribute gives the icon string and ib_size its
 * text size. Callers may replace both later with setText and setTextSize.
 */
package com.calvira.dradavo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.calvira.R;

@SuppressLint("AppCompatCustomView")
public class MzIconButton extends Button {

    public MzIconButton(Context context) {
        this(context, null);
    }

    public MzIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MzIconButton);
        String icon = a.getString(R.styleable.MzIconButton_ib_ico);
        if (icon != null) {
            setText(icon);
        }
        if (a.hasValue(R.styleable.MzIconButton_ib_size)) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.MzIconButton_ib_size, getTextSize()));
        }
        a.recycle();
    }
}
