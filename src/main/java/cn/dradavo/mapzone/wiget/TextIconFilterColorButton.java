/*
 * Draws a text label with a 20dp compound icon whose look follows pressed, selected and disabled
 * states. setup takes the pressed-icon resource and derives the normal icon by renaming that
 * resource. It then either grays the control out or installs state lists, so the icon and the text
 * change while pressed. setSelectState later switches between a fixed highlighted look and the
 * press-sensitive selector. Call setOrientation before setup or setSelectState, because
 * orientation is read only when a drawable is applied.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

public class TextIconFilterColorButton extends TextView {
	/**
	 * ColorMatrix rows produce R, G, B and A. Each colour row here is only the offset 205 and the
	 * alpha row copies alpha, so every visible pixel becomes the same flat RGB 205 and
	 * transparency is kept.
	 */
	private final float[] mGrayMatrix = { 0, 0, 0, 0, 205, 0, 0, 0, 0, 205, 0,
			0, 0, 0, 205, 0, 0, 0, 1, 0 };
	/**
	 * All colour channels become zero and alpha is copied, so the icon draws as a solid black
	 * shape with its own outline.
	 */
	private final float[] mNormalMatrix = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 1, 0 };
	private int textId;
	private int normalDrawableId = -1;
	private int pressedDrawableId = -1;
	private int activeColor, normalTextColor;
	private int iconSize;
	/**
	 * 0 puts the icon left of the text; any other value, including the default 1, puts it above.
	 */
	private int orientation = 1;

	/**
	 * Builds the normal icon's name by replacing "pressed" with "normal" in the full resource
	 * name, then looks it up in this app's package. The result is cached until the next setup
	 * call.
	 */
	private int getNormalDrawableId() {
		if (normalDrawableId == -1) {
			String name = getResources().getResourceName(pressedDrawableId)
					.replace("pressed", "normal");
			normalDrawableId = getResources().getIdentifier(name, "drawable",
					getContext().getPackageName());
		}
		return normalDrawableId;
	}

	/**
	 * Both branches force the bounds to an iconSize square, which replaces any bounds a caller set
	 * earlier.
	 */
	private void setCompoundDrawable(Drawable drawable) {
		if (orientation == 0) {
			drawable.setBounds(0, 0, iconSize, iconSize);
			setCompoundDrawables(drawable, null, null, null);
		} else {
			drawable.setBounds(0, 0, iconSize, iconSize);
			setCompoundDrawables(null, drawable, null, null);
		}
	}

	public TextIconFilterColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		activeColor = getResources().getColor(R.color.gps_blue);
		normalTextColor = getResources().getColor(R.color.text_normal);
		// 20dp converted to pixels and truncated: density 1.5 gives 30 and density 2.0 gives 40.
		iconSize = (int) (20 * getResources().getDisplayMetrics().density);
	}

	private boolean selected;

	public void setup(boolean isEnable, int state, int iconId, String name) {
		this.selected = isEnable;
		pressedDrawableId = iconId;
		normalDrawableId = -1;
		textId = state;
		setText(name);
		BitmapFactory.Options outOpt = new BitmapFactory.Options();
		BitmapFactory.decodeResource(getResources(), pressedDrawableId, outOpt);
		Drawable d = getResources().getDrawable(pressedDrawableId);

		// Disabled: the icon gets the flat gray filter and the text turns light gray, with no
		// state list, so pressing changes nothing.
		if (!isEnable) {
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(mGrayMatrix);
			setTextColor(Color.LTGRAY);
			d = d.mutate();
			d.setColorFilter(f);
			setCompoundDrawable(d);
		} else {
			applyTextColors();
			setIconSelector(d);
		}
	}

	/**
	 * ColorStateList uses the first entry whose states match: not pressed gives normalTextColor,
	 * pressed gives activeColor, and the empty set is the fallback.
	 */
	public void applyTextColors() {
		int colors[] = { normalTextColor, activeColor, normalTextColor };
		int[][] states = new int[3][];
		states[0] = new int[] { -android.R.attr.state_pressed };
		states[1] = new int[] { android.R.attr.state_pressed };
		states[2] = new int[] { };
		ColorStateList colorStates = new ColorStateList(states, colors);
		setTextColor(colorStates);
	}

	/**
	 * The pressed+enabled entry comes first because StateListDrawable picks the first match. The
	 * normal drawable must be a BitmapDrawable, or the cast throws ClassCastException.
	 */
	public void setIconSelector(Drawable pressedDrawable) {
		StateListDrawable d = new StateListDrawable();
		Drawable normalDrawable = getNewDrawable();
		d.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressedDrawable);
		d.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
		d.addState(new int[] { }, normalDrawable);
		BitmapDrawable bd = (BitmapDrawable) normalDrawable;
		Bitmap bitmap = bd.getBitmap();
		d.setBounds(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
		setCompoundDrawable(d);
	}

	/**
	 * Not selected: the pressed icon is darkened and used only as the pressed entry of a new
	 * selector. Selected: it is shown unfiltered as a fixed icon, with activeColor text.
	 */
	public void setSelectState(boolean selected) {
		Drawable d = getResources().getDrawable(pressedDrawableId);
		d.clearColorFilter();
		if (!selected) {
			d.setColorFilter(new ColorMatrixColorFilter(mNormalMatrix));
			applyTextColors();
			setIconSelector(d);
		} else {
			setTextColor(activeColor);

			BitmapDrawable bd = (BitmapDrawable) d;
			Bitmap bitmap = bd.getBitmap();
			d.setBounds(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
			setCompoundDrawable(d);
		}
	}

	public Drawable getNewDrawable() {
		return getResources().getDrawable(getNormalDrawableId());
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
