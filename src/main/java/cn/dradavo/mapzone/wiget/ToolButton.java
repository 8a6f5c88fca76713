/*
 * Image button that shows a darkened or grayed icon and repaints an attached label. It keeps
 * public selected and clickable flags that TextIconLinearlayout reads on touch. setLabel and an
 * image must be in place before applyClickable or setSelectState, since both recolour the label
 * and filter the current drawable.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

public class ToolButton extends ImageView {

	public boolean selected;
	public boolean clickable;
	private TextView label;
	private int normalColor;
	private int activeColor;
	private final float[] mGrayMatrix = { 0, 0, 0, 0, 205, 0, 0, 0, 0, 205, 0,
			0, 0, 0, 205, 0, 0, 0, 1, 0 };
	private final float[] mNormalMatrix = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 1, 0 };

	public ToolButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// CENTER draws the image at its own size without scaling.
		setScaleType(ScaleType.CENTER);
		activeColor = context.getResources().getColor(R.color.gps_blue);
		normalColor = context.getResources().getColor(R.color.text_normal);
	}

	/**
	 * Any change to clickability also clears the selection. Not clickable gives a flat-gray icon
	 * and light gray text; clickable gives the icon with RGB zeroed and the normal text colour.
	 */
	public void applyClickable(boolean clickable) {
		this.clickable = clickable;
		selected = false;
		Drawable drawable = getDrawable();
		ColorMatrixColorFilter cmf = null;
		if (!clickable) {
			cmf = new ColorMatrixColorFilter(mGrayMatrix);
			label.setTextColor(Color.LTGRAY);
		} else {
			cmf = new ColorMatrixColorFilter(mNormalMatrix);
			label.setTextColor(normalColor);
		}
		drawable.setColorFilter(cmf);
		setImageDrawable(drawable);
	}

	public void setLabel(TextView labelView, int textColor) {
		this.label = labelView;
		this.normalColor = textColor;
	}

	/**
	 * Selected shows the icon in its own colours with activeColor text; unselected applies the
	 * zero-RGB filter and the normal text colour.
	 */
	public void setSelectState(boolean selected) {
		this.selected = selected;
		Drawable drawable = getDrawable();
		if (!selected) {
			ColorMatrixColorFilter cmf = new ColorMatrixColorFilter(
					mNormalMatrix);
			drawable.setColorFilter(cmf);
			setImageDrawable(drawable);
			label.setTextColor(normalColor);
		} else {
			drawable.clearColorFilter();
			setImageDrawable(drawable);
			label.setTextColor(activeColor);
		}
	}
}
