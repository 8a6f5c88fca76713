/*
 * TextView that paints a filled, anti-aliased circle behind its centred bold text, in the colour
 * given to setBackgroundColor.
 */
package com.lorvetec.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ListMenuView extends TextView {
    private Paint mPaint = new Paint();
    private int mRadius;
    private int mBgColor;

    public ListMenuView(Context context) {
        this(context, null, 0);
    }

    public ListMenuView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before super.onDraw so the text appears on top. Its radius is half
        // the smaller side: a 80×60 view gets a radius of 30.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRadius, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRadius = Math.min(w, h) / 2;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden so the colour goes to the circle paint rather than to the view's background.
        mBgColor = color;
        mPaint.setColor(mBgColor);
    }
}
