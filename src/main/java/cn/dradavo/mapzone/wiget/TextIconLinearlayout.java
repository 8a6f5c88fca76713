/*
 * Combines an icon child and a label child into one touch target whose highlight follows the
 * finger. Child 0 is taken as the icon and child 1 as the label, so init must run after both
 * exist. In mode 0 the icon is a ToolButton that colours itself and the label. In mode 1 this
 * layout swaps its own icon and label colours using normalDrawableId. In mode 2 setNormalID
 * installs state lists and no touch listener is set. onTouch highlights on down, clears the
 * highlight when the finger leaves or lifts, and clicks only when the finger lifts inside.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

public class TextIconLinearlayout extends LinearLayout implements
		View.OnTouchListener {
	private int normalDrawableId;
	private ImageView iconView;
	private TextView labelView;
	private int normalTextColor;
	private int activeColor;
	private boolean pressed;
	private boolean clickable;
	/**
	 * When false, onTouch swallows every event without highlighting or clicking.
	 */
	private boolean clickEnabled = true;
	private int orientation;
	/**
	 * Screen position captured once in init; it does not follow later moves of the layout.
	 */
	private int[] location = new int[2];
	private int mode;
	private final float[] mGrayMatrix = { 0, 0, 0, 0, 205, 0, 0, 0, 0, 205, 0,
			0, 0, 0, 205, 0, 0, 0, 1, 0 };
	private final float[] mNormalMatrix = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 1, 0 };

	public TextIconLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Vertical layouts in mode 0 defer to the ToolButton's own clickable flag; in other modes they
	 * repaint this layout. Horizontal layouts, and orientation 3, react only in mode 0 and use
	 * this layout's clickable, which is computed on ACTION_DOWN.
	 */
	private void applySelect(boolean enable) {
		if (orientation == LinearLayout.VERTICAL) {
			if (mode == 0) {
				ToolButton button = (ToolButton) iconView;
				if (button.clickable) {
					button.setSelectState(enable);
				}
			} else {
				setSelectState(enable);
			}
		} else if (orientation == LinearLayout.HORIZONTAL
				|| orientation == 3) {

			if (mode == 0) {
				ToolButton button = (ToolButton) iconView;
				if (clickable) {
					button.setSelectState(enable);
				}
			}

		}
	}

	/**
	 * Unselected look: the normal icon filtered with the matrix that zeroes RGB and keeps alpha.
	 * The resource must decode to a BitmapDrawable, and the bounds are set to the bitmap's own
	 * size.
	 */
	private Drawable getNormalDrawable() {
		Drawable drawable = getResources().getDrawable(normalDrawableId);
		drawable.setColorFilter(new ColorMatrixColorFilter(mNormalMatrix));
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bitmap = bd.getBitmap();
		drawable.setBounds(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
		return drawable;
	}

	/**
	 * Selected look: the same normal icon with any filter removed, so it shows in its own colours.
	 */
	private Drawable getSelectDrawable() {
		Drawable drawable = getResources().getDrawable(normalDrawableId);
		drawable.clearColorFilter();
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bitmap = bd.getBitmap();
		drawable.setBounds(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
		return drawable;
	}

	/**
	 * Derives the pressed icon by replacing "normal" with "pressed" in the resource name;
	 * getIdentifier returns 0 when no such resource exists.
	 */
	private int getSelectDrawableId() {
		String name = getResources().getResourceName(normalDrawableId)
				.replace("normal", "pressed");
		return getResources().getIdentifier(name, "drawable",
				getContext().getPackageName());
	}

	/**
	 * Copies normalTextColor into the ToolButton, so setNormalColor must run before init to affect
	 * a mode 0 button. Modes other than 0 and 1 get no touch listener.
	 */
	public void init(int orientation, int mode) {
		iconView = (ImageView) getChildAt(0);
		labelView = (TextView) getChildAt(1);
		activeColor = getResources().getColor(R.color.gps_blue);
		this.normalTextColor = getResources().getColor(R.color.text_normal);
		this.orientation = orientation;
		this.mode = mode;
		if (mode == 0) {
			((ToolButton) iconView).setLabel(labelView, this.normalTextColor);
			setOnTouchListener(this);

		} else if (mode == 1) {
			setOnTouchListener(this);
		}

		getLocationOnScreen(location);
	}

	/**
	 * Compares the event's view-local coordinates with a rectangle from (0,0) to the current width
	 * and height, edges included. With width 100, x = 100 is inside and x = 100.5 is not.
	 */
	public boolean isTouchInside(MotionEvent event) {
		int x = 0;
		int y = 0;
		if (event.getX() < x) {
			return false;
		}
		if (event.getX() > x + getWidth()) {
			return false;
		}
		if (event.getY() < y) {
			return false;
		}
		if (event.getY() > y + getHeight()) {
			return false;
		}
		return true;
	}

	/**
	 * An id of -1 leaves that state's drawable null. The pressed+enabled entry goes first because
	 * StateListDrawable uses the first match.
	 */
	public void setIconDrawables(int normalDrawableId, int selectDrawableId) {
		StateListDrawable d = new StateListDrawable();
		Drawable normalDrawable = null;
		Drawable pressedDrawable = null;

		if (normalDrawableId != -1) {
			normalDrawable = getResources().getDrawable(normalDrawableId);
		}
		if (selectDrawableId != -1) {
			pressedDrawable = getResources().getDrawable(selectDrawableId);
		}

		d.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressedDrawable);
		d.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
		d.addState(new int[] { }, normalDrawable);

		iconView.setImageDrawable(d);
	}

	/**
	 * Colours follow the label's checked state, not its pressed state: checked gives activeColor,
	 * otherwise normalTextColor.
	 */
	public void updateTextColor() {
		int colors[] = { normalTextColor, activeColor, normalTextColor };
		int[][] states = new int[3][];
		states[0] = new int[] { -android.R.attr.state_checked };
		states[1] = new int[] { android.R.attr.state_checked };
		states[2] = new int[] { };
		ColorStateList colorStates = new ColorStateList(states, colors);
		labelView.setTextColor(colorStates);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (clickEnabled == false) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			// For horizontal layouts in mode 0, clickable is refreshed on each press from the
			// ToolButton, so a disabled or already selected button is not highlighted.
			if (mode == 0) {
				if (orientation == LinearLayout.HORIZONTAL
						|| orientation == 3) {
					Log.e("TAG", "selected:" + ((ToolButton) iconView).selected
							+ " clickable:"
							+ ((ToolButton) iconView).clickable);
					// 控件在激活且没有处于选择状态下才允许点击
					clickable = ((ToolButton) iconView).clickable
							&& !((ToolButton) iconView).selected;
				}
			}
			applySelect(true);
			break;
		case MotionEvent.ACTION_UP:
			// pressed is false here once a move has left the bounds, so leaving and then lifting
			// never clicks.
			if (pressed) {
				applySelect(false);
				if (isTouchInside(event)) {
					// v is this layout, since it registered itself as the listener.
					v.performClick();
				}
			} else {
				clickable = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (pressed) {
				boolean inside = isTouchInside(event);
				if (!inside) {
					applySelect(false);
					pressed = false;
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (pressed) {
				applySelect(false);
				pressed = false;
			}
			break;
		}
		return true;
	}

	// 设置控件是否可点击
	public void setClickState(boolean enable) {
		// Besides blocking touches, repaints the icon's current drawable gray or dark, with the
		// matching label colour. The icon must already hold a drawable.
		clickEnabled = enable;
		Drawable drawable = iconView.getDrawable();
		if (enable) {
			drawable.setColorFilter(new ColorMatrixColorFilter(mNormalMatrix));
			labelView.setTextColor(normalTextColor);
		} else {
			labelView.setTextColor(Color.LTGRAY);
			drawable.setColorFilter(new ColorMatrixColorFilter(mGrayMatrix));
		}
		iconView.setImageDrawable(drawable);
	}

	public void setNormalID(int normalDrawableId) {
		this.normalDrawableId = normalDrawableId;
		// Only mode 2 rebuilds the icon at once; modes 0 and 1 just keep the id, which mode 1
		// reads on the next setSelectState. init must run first, because mode defaults to 0.
		if (mode == 2) {
			int selectDrawableId = getSelectDrawableId();
			setIconDrawables(normalDrawableId,
					selectDrawableId != 0 ? selectDrawableId : normalDrawableId);
			updateTextColor();
		}
	}

	public void setSelectState(boolean selected) {
		if (selected) {
			iconView.setImageDrawable(getSelectDrawable());
			labelView.setTextColor(activeColor);
		} else {
			iconView.setImageDrawable(getNormalDrawable());
			labelView.setTextColor(normalTextColor);
		}
	}

	public ImageView getIcon() {
		return iconView;
	}

	/**
	 * Affects only colours applied later. It does not repaint the label or update a ToolButton
	 * that init already set up.
	 */
	public void setNormalColor(int textColor) {
		this.normalTextColor = textColor;
	}
}
