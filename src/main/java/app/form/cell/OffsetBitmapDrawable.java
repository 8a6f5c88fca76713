/*
 * Draws a bitmap at a fixed offset, scaled to the drawable's bounds. Horizontal padding is added
 * both to the drawing offset and to the right edge of the bounds. The bitmap is replaced by a
 * scaled copy whenever setBounds is called, and draw uses only the stored offsets.
 */
package app.form.cell;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class OffsetBitmapDrawable extends Drawable {
    private int padding;
    private float offsetX;
    private float offsetY;
    private Bitmap bitmap;
    private Bitmap source;
    private Paint paint;

    public OffsetBitmapDrawable(Bitmap bitmap, float offsetX, float offsetY,
                                int padding) {
        // The padding is folded into the x offset only; with offsetX 2 and padding 4 the bitmap is
        // drawn at x = 6, while y is unchanged.
        this.offsetX = offsetX + padding;
        this.offsetY = offsetY;
        this.padding = padding;
        this.bitmap = bitmap;
        this.source = bitmap;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right + padding, bottom);
        // The scale uses the bounds as passed, before padding is added, so the padded area on the
        // right stays outside the bitmap. Each call rescales the original bitmap.
        bitmap = Bitmap.createScaledBitmap(source, right - left, bottom - top,
                true);
    }

    @Override
    public void draw(Canvas canvas) {

        canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

}
