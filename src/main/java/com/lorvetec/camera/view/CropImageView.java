/*
 * Shows a picture with a crop frame of a given size in its middle, drawn over it; getCropImage
 * gives the part of the picture inside the frame and getOldImage the whole picture.
 */
package com.lorvetec.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CropImageView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int cropWidth;
    private int cropHeight;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.YELLOW);
    }

    /** The picture and the frame's width and height in the picture's pixels. */
    public void setBitmap(Bitmap bitmap, int cropWidth, int cropHeight) {
        this.bitmap = bitmap;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        invalidate();
    }

    /** The frame in the picture's pixels, kept inside the picture. */
    private Rect cropRect() {
        int w = Math.min(cropWidth, bitmap.getWidth());
        int h = Math.min(cropHeight, bitmap.getHeight());
        int left = (bitmap.getWidth() - w) / 2;
        int top = (bitmap.getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    public Bitmap getCropImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = cropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    public Bitmap getOldImage() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(),
                getHeight() / (float) bitmap.getHeight());
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2;
        float dy = (getHeight() - bitmap.getHeight() * scale) / 2;
        canvas.save();
        canvas.translate(dx, dy);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
        Rect r = cropRect();
        canvas.drawRect(new RectF(dx + r.left * scale, dy + r.top * scale,
                dx + r.right * scale, dy + r.bottom * scale), framePaint);
    }
}
