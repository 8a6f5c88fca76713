package cn.dradavo.mapzone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 填充线样式的预览：0 横线，1 竖线，2 正斜线，3 反斜线，4 网格，5 斜网格
 */
public class InvertStyleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int value = 0;

    public InvertStyleView(Context context) {
        this(context, null);
    }

    public InvertStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF000000);
        paint.setStrokeWidth(2);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int step = Math.max(4, Math.min(w, h) / 5);
        boolean horizontal = value == 0 || value == 4;
        boolean vertical = value == 1 || value == 4;
        boolean slash = value == 2 || value == 5;
        boolean backslash = value == 3 || value == 5;
        for (int y = step / 2; horizontal && y < h; y += step) {
            canvas.drawLine(0, y, w, y, paint);
        }
        for (int x = step / 2; vertical && x < w; x += step) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (int d = -h; slash && d < w; d += step) {
            canvas.drawLine(d, h, d + h, 0, paint);
        }
        for (int d = -h; backslash && d < w; d += step) {
            canvas.drawLine(d, 0, d + h, h, paint);
        }
    }
}
