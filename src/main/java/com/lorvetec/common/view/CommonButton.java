/*
 * TextView button whose background and text colours come from a short style string, given either
 * by the btn_style attribute or by the String constructor. applyStyle splits the string into
 * background colours, a corner radius and text colours. It then builds shape drawables and a
 * pressed/selected state list for the background, and a ColorStateList for the text. A missing
 * style falls back to DEFAULT_STYLE.
 */
package com.lorvetec.common.view;

import app.util.ParseUtils;
import cn.dradavo.mapzone.view.ColorPickerPreference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.lorvetec.common.R;

@SuppressLint("AppCompatCustomView")
public class CommonButton extends TextView {

    /**
     * Read in init before applyStyle runs, because the corner radius is scaled by it.
     */
    private float mDensity;

    public CommonButton(Context context, String style) {
        // The delegate constructor already applies the attribute style or the default style
        // through init; the given style is then applied on top and replaces the parts it sets.
        this(context, null, 0);
        applyStyle(style);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Format: normal and pressed background colours, a semicolon, the radius in dp, a semicolon,
     * then normal and pressed text colours; commas separate the values inside each part.
     */
    public static String DEFAULT_STYLE = "#FF3c9efc,#dddddd;4;#ffffff,#FF3c9efc";

    private ColorStateList createTextColor(int n, int p, int f, int e) {
        // colors and states are parallel arrays. ColorStateList uses the first state set that
        // matches, so the specific sets come first and the empty set at the end catches everything
        // else.
        int[] colors = {p, f, n, f, e, n};
        int[][] states = {{android.R.attr.state_pressed, android.R.attr.state_enabled}, {android.R.attr.state_enabled, android.R.attr.state_focused}, {android.R.attr.state_enabled}, {android.R.attr.state_focused},
                {android.R.attr.state_window_focused}, {}};
        return new ColorStateList(states, colors);
    }

    private Drawable createBackground(int _n, int _p, float r) {
        // A colour of 0 counts as absent: with both absent there is no background and the current
        // one is kept; with only a normal colour, a plain shape is used.
        if (_n == 0 && _p == 0)
            return null;
        ShapeDrawable n = createShape(r, _n);
        if (_p == 0) {
            return n;
        }
        StateListDrawable states = new StateListDrawable();
        ShapeDrawable p = createShape(r, _p);
        states.addState(new int[]{android.R.attr.state_pressed}, p);
        states.addState(new int[]{android.R.attr.state_selected}, p);
        // Added last, because StateListDrawable picks the first matching entry; an empty set here
        // makes this the fallback.
        states.addState(new int[]{}, n);
        return states;
    }

    private ShapeDrawable createShape(float r, int color) {
        RectShape rectShape = null;
        if (r > 0) {
            // Eight values: the x and y radius for each of the four corners.
            float[] rs = {r, r, r, r, r, r, r, r};
            rectShape = new RoundRectShape(rs, null, null);
        } else
            rectShape = new RectShape();

        ShapeDrawable shape = new ShapeDrawable(rectShape);
        shape.getPaint().setStyle(Paint.Style.FILL);
        shape.getPaint().setColor(color);
        return shape;
    }

    private void init(Context context, AttributeSet attrs) {
        mDensity = context.getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonButton);
        String style = ta.getString(R.styleable.CommonButton_btn_style);
        applyStyle(style);
        ta.recycle();
        // Adds 16 dp of padding on the left and right only when neither side has padding; at
        // density 2 that is 32 px.
        if (getPaddingLeft() <= 0 && getPaddingRight() <= 0) {
            int p = (int) (16 * mDensity);
            setPadding(p, getPaddingTop(), p, getPaddingBottom());
        }
    }

    private void applyStyle(String style) {
        if (style == null)
            style = DEFAULT_STYLE;
        else
            style = style.trim();
        // Full-width semicolons and commas are turned into ASCII ones so the split below also
        // works on them.
        style = style.replace("；", ";").replace("，", ",");
        String[] array = style.split(";");
        String[] n_p = array[0].split(",");
        int n = ColorPickerPreference.parseColor(n_p[0]);
        int p = 0;
        if (n_p.length > 1)
            p = ColorPickerPreference.parseColor(n_p[1]);
        float r = 0;
        if (array.length > 1) {
            // Only the first comma-separated value of the second part is used, scaled by density;
            // a parsed 4 at density 3 gives 12 px.
            r = ParseUtils.parseFloat(array[1].split(",")[0]) * mDensity;
        }
        Drawable bg = createBackground(n, p, r);
        if (bg != null)
            setBackgroundDrawable(bg);
        if (array.length > 2) {
            String[] n_p2 = array[2].split(",");
            int tn = ColorPickerPreference.parseColor(n_p2[0]);
            int tp = 0;
            if (n_p2.length > 1)
                tp = ColorPickerPreference.parseColor(n_p2[1]);
            // Text colours apply only when the normal text colour is nonzero. When a pressed
            // colour is also given, it is used for both the pressed and the focused states.
            if (tn != 0) {
                if (tp != 0) {
                    ColorStateList cols = createTextColor(tn, tp, tp, tn);
                    if (cols != null) {
                        setTextColor(cols);
                    }
                } else
                    setTextColor(tn);
            }
        }
    }

}
