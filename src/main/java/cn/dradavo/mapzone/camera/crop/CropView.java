package cn.dradavo.mapzone.camera.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 显示待裁剪的图片（按视图大小居中缩放），可旋转；crop 把视图中的矩形换算到图片上并截取
 */
public class CropView extends View {

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 载入图片文件；null 时清除
     */
    public void setFilePath(String path) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        invalidate();
    }

    public Bitmap getBitMap() {
        return bitmap;
    }

    public void rotate(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        bitmap = rotated;
        invalidate();
    }

    private void updateMatrix() {
        matrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    /**
     * 截取视图中 frame 范围对应的那部分图片
     */
    public Bitmap crop(Rect frame) {
        if (bitmap == null) {
            return null;
        }
        updateMatrix();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF src = new RectF(frame);
        inverse.mapRect(src);
        int left = (int) Math.max(0, src.left);
        int top = (int) Math.max(0, src.top);
        int right = (int) Math.min(bitmap.getWidth(), src.right);
        int bottom = (int) Math.min(bitmap.getHeight(), src.bottom);
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            updateMatrix();
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }
}
