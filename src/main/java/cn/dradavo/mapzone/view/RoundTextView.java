/*
 * TextView whose background is a GradientDrawable built from the rtvBorderWidth, rtvBorderColor,
 * rtvRadius and rtvBgColor attributes, giving rounded corners and an optional border.
 * setBackGroundColor later recolours that same drawable.
 */
package cn.dradavo.mapzone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.dradavo.mapzone.R;

public class RoundTextView extends AppCompatTextView {
	public RoundTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setBackGroundColor(int color) {
		// The cast holds only while the background is still the GradientDrawable set in the
		// constructor.
		GradientDrawable drawable = (GradientDrawable) getBackground();
		drawable.setColor(color);
	}
	public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundTextView, defStyleAttr, 0);
		if (arr != null) {
			// When an attribute is absent the defaults are no border, a black border colour,
			// square corners and a white fill.
			int borderWidth = arr.getDimensionPixelSize(R.styleable.RoundTextView_rtvBorderWidth, 0);
			int borderColor = arr.getColor(R.styleable.RoundTextView_rtvBorderColor, Color.BLACK);
			float radius = arr.getDimension(R.styleable.RoundTextView_rtvRadius, 0);
			int bgColor = arr.getColor(R.styleable.RoundTextView_rtvBgColor, Color.WHITE);
			// All values are read before recycling, because the TypedArray must not be used after
			// recycle.
			arr.recycle();

			GradientDrawable gd = new GradientDrawable();
			gd.setColor(bgColor);
			gd.setCornerRadius(radius);
			// A stroke is added only for a positive width, so a width of 0 leaves the shape
			// without a border.
			if (borderWidth > 0)gd.setStroke(borderWidth, borderColor);
			setBackground(gd);
		}
	}
}
