/*
 * A row of stars (numStars, five by default) of which the first ones are selected: a tap selects
 * the star under the finger and those before it and tells the listener how many are selected.
 */
package com.lorvetec.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvetec.common.R;

public class MzRatingBar extends View {
    public interface OnSelectListener {
        void onSelect(MzRatingBar ratingBar, int i);
    }

    private int numStars = 5;
    private int selected;
    private float starMargin;
    private int normalColor = Color.LTGRAY;
    private int selectColor = Color.rgb(0xFF, 0xB3, 0x00);
    private OnSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public MzRatingBar(Context context) {
        this(context, null);
    }

    public MzRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starMargin = 4 * getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MzRatingBar);
            numStars = Math.max(1, a.getInt(R.styleable.MzRatingBar_numStars, numStars));
            selected = a.getInt(R.styleable.MzRatingBar_init_value, 0);
            starMargin = a.getDimension(R.styleable.MzRatingBar_star_margin, starMargin);
            normalColor = a.getColor(R.styleable.MzRatingBar_start_normal_color, normalColor);
            selectColor = a.getColor(R.styleable.MzRatingBar_start_select_color, selectColor);
            a.recycle();
        }
    }

    public void setSelectListen(OnSelectListener listener) {
        this.listener = listener;
    }

    private float starSize() {
        return (getWidth() - getPaddingLeft() - getPaddingRight() - starMargin * (numStars - 1)) / numStars;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = 24 * getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (size * numStars + starMargin * (numStars - 1)) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(starSize(), getHeight() - getPaddingTop() - getPaddingBottom());
        float r = size / 2;
        for (int i = 0; i < numStars; i++) {
            float cx = getPaddingLeft() + i * (starSize() + starMargin) + starSize() / 2;
            float cy = getHeight() / 2f;
            star.reset();
            for (int k = 0; k < 10; k++) {
                double angle = -Math.PI / 2 + k * Math.PI / 5;
                float radius = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (radius * Math.cos(angle)), y = cy + (float) (radius * Math.sin(angle));
                if (k == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(i < selected ? selectColor : normalColor);
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = (int) ((event.getX() - getPaddingLeft()) / (starSize() + starMargin));
            selected = Math.max(1, Math.min(numStars, index + 1));
            invalidate();
            if (listener != null) listener.onSelect(this, selected);
        }
        return true;
    }
}
