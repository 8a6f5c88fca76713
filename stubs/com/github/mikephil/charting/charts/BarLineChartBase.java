/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: the
 * part that the tree-height curve screen uses. A chart with an x axis and two y
 * axes: it draws the axes with their labels, each data set (a line or points, in the set's
 * colour), the values when asked, the legend and the description, or the no-data text while there
 * is no data. A touch picks the nearest value and shows the marker view there.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends View {

    private static final int LABELS = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private Description description = new Description();
    private T data;
    private String noDataText = "No chart data available.";
    private boolean drawBorders;
    private boolean scaleEnabled = true;
    private MarkerView marker;
    private Entry touched;
    private Highlight highlight;
    // the ranges and the plot area of the last drawing, for finding a touched value
    private float minX, maxX, minY, maxY, left, top, right, bottom;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
    }

    public void setData(T data) {
        this.data = data;
        touched = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Pinching is not followed here; the flag is kept. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        measureRanges();
        left = getPaddingLeft() + (axisLeft.isEnabled() ? 32 * dp : 8 * dp);
        right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? 32 * dp : 8 * dp);
        top = getPaddingTop() + 8 * dp;
        bottom = getHeight() - getPaddingBottom() - 16 * dp - (legend.isEnabled() ? 16 * dp : 0);
        drawAxes(canvas);
        List<? extends IDataSet> sets = data.getDataSets();
        for (IDataSet set : sets) {
            drawDataSet(canvas, set);
        }
        drawLegend(canvas, sets);
        if (description.isEnabled()) {
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, bottom - 4 * dp, paint);
        }
        if (marker != null && touched != null) {
            marker.refreshContent(touched, highlight);
            MPPointF offset = marker.getOffset();
            canvas.save();
            canvas.translate(px(touched.getX()) + offset.x, py(touched.getY()) + offset.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    private void measureRanges() {
        float x0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE, y0 = Float.MAX_VALUE, y1 = -Float.MAX_VALUE;
        for (IDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                x0 = Math.min(x0, e.getX());
                x1 = Math.max(x1, e.getX());
                y0 = Math.min(y0, e.getY());
                y1 = Math.max(y1, e.getY());
            }
        }
        if (x0 > x1) {
            x0 = y0 = 0;
            x1 = y1 = 1;
        }
        minX = xAxis.getAxisMinimum(x0);
        maxX = xAxis.getAxisMaximum(x1);
        minY = axisLeft.getAxisMinimum(y0);
        maxY = axisLeft.getAxisMaximum(y1);
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        if (maxY <= minY) {
            maxY = minY + 1;
        }
    }

    private float px(float x) {
        return left + (x - minX) / (maxX - minX) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - minY) / (maxY - minY) * (bottom - top);
    }

    private void drawAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        if (drawBorders) {
            paint.setColor(Color.GRAY);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        float axisY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, axisY, right, axisY, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(right, top, right, bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i <= LABELS; i++) {
            float x = step(minX, maxX, i, xAxis.getGranularity());
            float y = step(minY, maxY, i, axisLeft.getGranularity());
            if (xAxis.isEnabled()) {
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                float labelY = axisY == top ? top - 2 * dp : bottom + 12 * dp;
                canvas.drawText(data.getValueFormatter().getAxisLabel(x, xAxis), px(x), labelY, paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(data.getValueFormatter().getAxisLabel(y, axisLeft), left - 2 * dp, py(y), paint);
            }
            if (axisRight.isEnabled()) {
                paint.setColor(axisRight.getTextColor());
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(data.getValueFormatter().getAxisLabel(y, axisRight), right + 2 * dp, py(y), paint);
            }
        }
    }

    /** The i-th of the evenly spread labels, rounded to the granularity when there is one. */
    private static float step(float min, float max, int i, float granularity) {
        float value = min + (max - min) * i / LABELS;
        return granularity > 0 ? Math.round(value / granularity) * granularity : value;
    }

    private void drawDataSet(Canvas canvas, IDataSet set) {
        List<Entry> entries = set.getEntries();
        paint.setColor(set.getColor());
        if (set instanceof LineDataSet) {
            LineDataSet line = (LineDataSet) set;
            Path path = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = px(entries.get(i).getX());
                float y = py(entries.get(i).getY());
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (line.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float prevX = px(entries.get(i - 1).getX());
                    float prevY = py(entries.get(i - 1).getY());
                    float midX = (prevX + x) / 2;
                    path.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getLineWidth() * dp);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            if (line.isDrawCirclesEnabled()) {
                for (Entry e : entries) {
                    canvas.drawCircle(px(e.getX()), py(e.getY()), 4 * dp, paint);
                }
            }
        } else if (set instanceof ScatterDataSet) {
            ScatterDataSet scatter = (ScatterDataSet) set;
            float half = scatter.getScatterShapeSize() * dp / 2;
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                float x = px(e.getX());
                float y = py(e.getY());
                if (scatter.getScatterShape() == ScatterChart.ScatterShape.CIRCLE) {
                    canvas.drawCircle(x, y, half, paint);
                } else {
                    canvas.drawRect(x - half, y - half, x + half, y + half, paint);
                }
            }
        }
        if (data.isDrawValuesEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : entries) {
                canvas.drawText(data.getValueFormatter().getPointLabel(e), px(e.getX()), py(e.getY()) - 6 * dp, paint);
            }
        }
    }

    private void drawLegend(Canvas canvas, List<? extends IDataSet> sets) {
        if (!legend.isEnabled()) {
            return;
        }
        float box = 8 * dp;
        float width = 0;
        for (IDataSet set : sets) {
            width += box + 4 * dp + paint.measureText(String.valueOf(set.getLabel())) + 8 * dp;
        }
        float x;
        switch (legend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - width) / 2;
                break;
            case RIGHT:
                x = getWidth() - getPaddingRight() - width;
                break;
            default:
                x = getPaddingLeft();
                break;
        }
        float y = getHeight() - getPaddingBottom() - 4 * dp;
        paint.setTextAlign(Paint.Align.LEFT);
        for (IDataSet set : sets) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, paint);
            x += box + 4 * dp;
            paint.setColor(legend.getTextColor());
            String label = String.valueOf(set.getLabel());
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + 8 * dp;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || marker == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            touched = null;
            float best = Float.MAX_VALUE;
            for (IDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    float dx = px(e.getX()) - event.getX();
                    float dy = py(e.getY()) - event.getY();
                    if (dx * dx + dy * dy < best) {
                        best = dx * dx + dy * dy;
                        touched = e;
                    }
                }
            }
            highlight = touched == null ? null : new Highlight(touched.getX(), touched.getY());
            invalidate();
        }
        return true;
    }
}
