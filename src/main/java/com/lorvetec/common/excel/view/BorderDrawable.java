/*
 * Paints a cell background as a filled rectangle over the drawable bounds, optionally outlined.
 * The fill paint belongs to each instance and can be recolored. The outline paint is static and
 * shared, is set by setBorderStyle, and is drawn only for instances flagged as highlighted.
 */
package com.lorvetec.common.excel.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BorderDrawable extends Drawable {

    private static Paint borderPaint;
    private final Paint fillPaint;
    private boolean highlighted;

    public static void setBorderStyle(int color, int strokeWidth) {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(strokeWidth);
    }

    public BorderDrawable(int bgColor) {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(bgColor);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRect(getBounds(), fillPaint);
        // Without a prior setBorderStyle call the border paint is null, so highlighted cells show
        // only the fill.
        if (highlighted && borderPaint != null) {
            canvas.drawRect(getBounds(), borderPaint);
        }
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
