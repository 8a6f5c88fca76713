package cn.dradavo.mapzone.camera.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自由裁剪框：拖动框内移动，拖动四角改变大小，getFrameRect 返回框在视图中的位置
 */
public class FrameOverlayView extends View {

    private static final int MIN_SIZE = 100;
    private static final int CORNER = 60;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final RectF frame = new RectF();
    private float lastX;
    private float lastY;
    private int dragCorner = -1;

    public FrameOverlayView(Context context) {
        this(context, null);
    }

    public FrameOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        dimPaint.setColor(Color.argb(120, 0, 0, 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frame.set(w * 0.1f, h * 0.2f, w * 0.9f, h * 0.8f);
    }

    public Rect getFrameRect() {
        Rect rect = new Rect();
        frame.round(rect);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                dragCorner = corner(x, y);
                return frame.contains(x, y) || dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (dragCorner == 0) {
                    frame.left = Math.min(Math.max(0, frame.left + dx), frame.right - MIN_SIZE);
                    frame.top = Math.min(Math.max(0, frame.top + dy), frame.bottom - MIN_SIZE);
                } else if (dragCorner == 1) {
                    frame.right = Math.max(Math.min(getWidth(), frame.right + dx), frame.left + MIN_SIZE);
                    frame.top = Math.min(Math.max(0, frame.top + dy), frame.bottom - MIN_SIZE);
                } else if (dragCorner == 2) {
                    frame.left = Math.min(Math.max(0, frame.left + dx), frame.right - MIN_SIZE);
                    frame.bottom = Math.max(Math.min(getHeight(), frame.bottom + dy), frame.top + MIN_SIZE);
                } else if (dragCorner == 3) {
                    frame.right = Math.max(Math.min(getWidth(), frame.right + dx), frame.left + MIN_SIZE);
                    frame.bottom = Math.max(Math.min(getHeight(), frame.bottom + dy), frame.top + MIN_SIZE);
                } else {
                    dx = Math.max(-frame.left, Math.min(getWidth() - frame.right, dx));
                    dy = Math.max(-frame.top, Math.min(getHeight() - frame.bottom, dy));
                    frame.offset(dx, dy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }

    /** 0 左上，1 右上，2 左下，3 右下，-1 不在角上 */
    private int corner(float x, float y) {
        boolean left = Math.abs(x - frame.left) < CORNER;
        boolean right = Math.abs(x - frame.right) < CORNER;
        boolean top = Math.abs(y - frame.top) < CORNER;
        boolean bottom = Math.abs(y - frame.bottom) < CORNER;
        if (left && top) return 0;
        if (right && top) return 1;
        if (left && bottom) return 2;
        if (right && bottom) return 3;
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }
}
