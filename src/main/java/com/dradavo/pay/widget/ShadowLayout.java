/*
 * FrameLayout that draws its background as a rounded rectangle with a soft shadow around it. The
 * hl_cornerRadius, hl_shadowColor, hl_shadowLimit (the shadow's width), hl_shadowOffsetX/Y and
 * hl_layoutBackground attributes set the look; the children are padded by the shadow's width so
 * they sit on the rectangle.
 */
package com.dradavo.pay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dradavo.pay.R;

public class ShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float cornerRadius;
    private float shadowLimit;
    private float offsetX;
    private float offsetY;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int shadowColor = 0x2A333333;
        int background = Color.WHITE;
        cornerRadius = 8 * density;
        shadowLimit = 5 * density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        cornerRadius = array.getDimension(R.styleable.ShadowLayout_hl_cornerRadius, cornerRadius);
        shadowLimit = array.getDimension(R.styleable.ShadowLayout_hl_shadowLimit, shadowLimit);
        offsetX = array.getDimension(R.styleable.ShadowLayout_hl_shadowOffsetX, 0);
        offsetY = array.getDimension(R.styleable.ShadowLayout_hl_shadowOffsetY, 0);
        shadowColor = array.getColor(R.styleable.ShadowLayout_hl_shadowColor, shadowColor);
        background = array.getColor(R.styleable.ShadowLayout_hl_layoutBackground, background);
        array.recycle();
        paint.setColor(background);
        paint.setShadowLayer(shadowLimit, offsetX, offsetY, shadowColor);
        int pad = (int) shadowLimit;
        setPadding(pad, pad, pad, pad);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(shadowLimit - offsetX, shadowLimit - offsetY,
                getWidth() - shadowLimit - offsetX, getHeight() - shadowLimit - offsetY);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        super.onDraw(canvas);
    }
}
