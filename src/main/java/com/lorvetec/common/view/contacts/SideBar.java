/*
 * Vertical bar of index letters (given by setNavigators) beside a list. Touching or sliding over
 * it picks the letter under the finger, which is drawn in the focus colour and reported as pressed
 * and changed; lifting the finger reports it released.
 */
package com.lorvetec.common.view.contacts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvetec.common.R;

import java.util.ArrayList;
import java.util.List;

public class SideBar extends View {
    public interface LetterTouchListener {
        void onLetterChanged(String s);

        void onLetterPressed(String s);

        void onLetterReleased(String s);
    }

    protected List<String> letters = new ArrayList<>();
    protected int letterColor = Color.DKGRAY;
    protected int focusLetterColor = Color.BLUE;
    protected float letterSize;
    protected float letterSpacingExtra;
    private int focus = -1;
    private LetterTouchListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        letterSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SideBar);
            focusLetterColor = a.getColor(R.styleable.SideBar_FocusLetterColor, focusLetterColor);
            letterColor = a.getColor(R.styleable.SideBar_LetterColor, letterColor);
            letterSize = a.getDimension(R.styleable.SideBar_LetterSize, letterSize);
            a.recycle();
        }
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNavigators(List<String> navigators) {
        letters = navigators == null ? new ArrayList<String>() : new ArrayList<>(navigators);
        focus = -1;
        requestLayout();
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(LetterTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (letterSize * 2) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) ((letterSize + letterSpacingExtra) * 1.5f * Math.max(1, letters.size()))
                + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) return;
        float row = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
        paint.setTextSize(letterSize);
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == focus ? focusLetterColor : letterColor);
            float y = getPaddingTop() + row * i + row / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return false;
        float row = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
        int index = Math.max(0, Math.min(letters.size() - 1, (int) ((event.getY() - getPaddingTop()) / row)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                focus = index;
                if (listener != null) {
                    listener.onLetterPressed(letters.get(index));
                    listener.onLetterChanged(letters.get(index));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (index != focus) {
                    focus = index;
                    if (listener != null) listener.onLetterChanged(letters.get(index));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null && focus >= 0) listener.onLetterReleased(letters.get(focus));
                focus = -1;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
