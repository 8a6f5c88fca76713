/*
 * Shows a rubber-band rectangle for a press-and-drag reported through SelectTool.PointListener.
 * onPress stores the start point, onMove spans the rectangle between that point and the finger and
 * redraws, and onRelease clears it. The rectangle is drawn as a stroke in the configured blue.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import cn.dradavo.mapzone.R;
import map.tools.SelectTool;

public class FrameSelectionView extends View implements SelectTool.PointListener {
    private Paint paint;

    private RectF showRect;
    private PointF startPoint;
    private SelectTool selectTool;

    public FrameSelectionView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.gps_blue));
        paint.setStrokeWidth(getResources().getDimension(R.dimen.magnifier_linesize_out));
        paint.setStyle(Paint.Style.STROKE);
        // A zero-size rectangle is drawn until a drag begins.
        showRect = new RectF(0, 0, 0, 0);
    }

    public void clearSelection() {
        startPoint = null;
        // A new object is assigned instead of resetting the old one, so a rectangle obtained
        // earlier from getShowRectF keeps its last bounds.
        showRect = new RectF(0, 0, 0, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(showRect, paint);
    }

    public void setEndPoint(PointF endPoint) {
        // A move without a prior press, or with a null point, leaves the rectangle unchanged but
        // still triggers a redraw.
        if (startPoint != null && endPoint != null) {
            // Min and max normalise the corners for any drag direction: start (100, 50) and end
            // (40, 80) give left 40, top 50, right 100, bottom 80.
            float left = Math.min(startPoint.x, endPoint.x);
            float right = Math.max(startPoint.x, endPoint.x);
            float top = Math.min(startPoint.y, endPoint.y);
            float bottom = Math.max(startPoint.y, endPoint.y);
            showRect.set(left, top, right, bottom);
        }
        invalidate();
    }

    public void setStartPoint(PointF startPoint) {
        this.startPoint = startPoint;
    }

    @Override
    public void onPress(PointF firstPoint) {
        setStartPoint(firstPoint);

    }

    @Override
    public void onRelease() {
        clearSelection();

    }

    @Override
    public void onMove(PointF fingerPosition) {
        setEndPoint(fingerPosition);
    }

    public RectF getShowRectF() {
        return showRect;
    }

    public void setSelectTool(SelectTool selectTool) {
        this.selectTool = selectTool;
    }
}
