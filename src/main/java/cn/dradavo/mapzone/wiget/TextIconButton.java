/*
 * A TextView button with a compound icon above or left of its text, whose icon and text colour
 * switch between normal and pressed forms. setup stores the normal icon, derives the pressed icon
 * by resource name, and builds a StateListDrawable and a ColorStateList; setClickState greys the
 * button out and setSelectState pins it in the pressed look. Icon size limits and orientation are
 * read only when drawables are built, so setIconSize and setOrientation belong before setup or
 * setIconDrawables.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

public class TextIconButton extends TextView{
	
	private int normalDrawableId;
	/**
	 * -1 means the pressed icon id has not been found yet; getSelectDrawableId looks it up.
	 */
	private int selectDrawableId =  -1;
	private int normalTextColor;
	private int selectTextColor;
	//Horizontal = 0; Vertical = 1; 默认竖直排列
	private int orientation = 1;
	//图标最大 width/height
	private float maxIconWidth = 0;
	private float maxIconHeight = 0;
	
	private int iconType;
	/**
	 * Colour matrix for disabled icons: each pixel's red, green and blue become the constant 205
	 * while alpha is kept, turning the icon into a flat grey shape.
	 */
	private float[] colorMatrix = 
			{ 0, 0, 0, 0, 205, 
			  0, 0, 0, 0, 205,
			  0, 0, 0, 0, 205, 0, 0, 0, 1, 0 };

	public TextIconButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectTextColor = getResources().getColor(R.color.gps_blue);
		normalTextColor = getResources().getColor(R.color.text_color_gray);
	}
	
	// 设置了最大宽高时按比例缩放图标
	private Drawable loadScaledDrawable(int resId) {
		if (maxIconWidth != 0 && maxIconHeight != 0) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId,
					opt);

			// Fits the bitmap inside the limits keeping its aspect ratio, e.g. 96×64 into 48×48
			// gives scale 0.5 and 48×32; smaller bitmaps are enlarged.
			float scale = Math.min(maxIconWidth / bitmap.getWidth(),
					maxIconHeight / bitmap.getHeight());
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);

			return new BitmapDrawable(getResources(), bitmap);
		} else {
			return getResources().getDrawable(resId);
		}

	}
	
	private Drawable getNormalDrawable() {
		Drawable drawable = getResources().getDrawable(normalDrawableId);
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// Bounds are set to the bitmap's natural size because setCompoundDrawables draws with the
		// drawable's existing bounds.
		drawable.setBounds(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
		return drawable;
	}
	
	private Drawable getSelectDrawable() {
		Drawable drawable = loadScaledDrawable(getSelectDrawableId());
		drawable.clearColorFilter();
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		drawable.setBounds(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
		return drawable;
	}
	
	private int getSelectDrawableId() {
		if(selectDrawableId == -1) {
			// Derived from the full resource name by replacing normal with pressed; the result is
			// cached until setup or setIconDrawables supplies a new icon, and getIdentifier yields
			// 0, kept as -1, when no such drawable exists.
			String idName = getResources().getResourceName(normalDrawableId);
			idName = idName.replace("normal", "pressed");
			selectDrawableId = getResources().getIdentifier(idName, "drawable", getContext().getPackageName());
			if (selectDrawableId == 0)
				selectDrawableId = -1;
		}
		return selectDrawableId;
	}
	
	/**
	 * 设置文字颜色、图标和文字。
	 * 按下时的图标由正常图标资源名中的normal替换为pressed得到。
	 * @param normalTextColor 正常状态文字颜色
	 * @param normalDrawableId 正常状态图标Id
	 * @param iconType 图标类型
	 * @param text 按钮文字
	 * */
	public void setup(int normalTextColor, int normalDrawableId, int iconType, String text) {
		
		this.normalTextColor = normalTextColor;
		this.normalDrawableId = normalDrawableId;
		this.selectDrawableId = -1;
		this.iconType = iconType;
		setText(text);
		applyTextColors();
		setIconDrawables(normalDrawableId, getSelectDrawableId());
	}
	
	/**
	 * 设置图标资源
	 * @param normalDrawableId : -1 无正常状态
	 * @param pressDrawableId : -1 无按下状态
	 * */
	public void setIconDrawables(int normalDrawableId, int pressDrawableId) {
		this.normalDrawableId = normalDrawableId;
		this.selectDrawableId = pressDrawableId;
		StateListDrawable stateListDrawable = new StateListDrawable();
		
		Drawable normalDrawable = normalDrawableId == -1 ? null : loadScaledDrawable(normalDrawableId);
		
		Drawable pressDrawable = pressDrawableId == -1 ? null : loadScaledDrawable(pressDrawableId);
		if(pressDrawable != null) {
			pressDrawable.clearColorFilter();
		}
		
		// StateListDrawable uses the first matching entry, so pressed-and-enabled must come before
		// enabled, with the empty set as the catch-all.
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressDrawable);
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
		stateListDrawable.addState(new int[] {}, normalDrawable);

		// Bounds come from the normal icon's bitmap, or the pressed one when there is no normal
		// icon, and both states draw at its size.
		Drawable sizeDrawable = normalDrawable != null ? normalDrawable : pressDrawable;
		if (sizeDrawable != null) {
			Bitmap bitmap = ((BitmapDrawable) sizeDrawable).getBitmap();
			stateListDrawable.setBounds(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
		}
		
		if (orientation == 0)
			setCompoundDrawables(stateListDrawable, null, null, null);
		else
			setCompoundDrawables(null, stateListDrawable, null, null);
	}
	
	public boolean setIconSize(int maxIconWidth, int maxIconHeight) {
		Resources res = getResources();
		if (res == null)
			return false;
		DisplayMetrics dm = res.getDisplayMetrics();
		// Limits are given in dp and stored in pixels; they only affect icons loaded afterwards.
		this.maxIconWidth = (int) (maxIconWidth * dm.density);
		this.maxIconHeight = (int) (maxIconHeight * dm.density);
		return true;
	}
	
	public void applyTextColors() {
		int[] colors = new int[] { normalTextColor, selectTextColor, normalTextColor };
		// The first matching state wins: not pressed shows normalTextColor, pressed shows
		// selectTextColor.
		int[][] states = new int[][] { { -android.R.attr.state_pressed }, { android.R.attr.state_pressed }, {} };
		ColorStateList csl = new ColorStateList(states, colors);
		setTextColor(csl);
	}
	
	public void setTextColors(int normalTextColor, int selectTextColor) {
		this.normalTextColor = normalTextColor;
		this.selectTextColor = selectTextColor;
		int[] colors = new int[] { normalTextColor, selectTextColor, normalTextColor };
		int[][] states = new int[][] { { -android.R.attr.state_pressed }, { android.R.attr.state_pressed }, {} };
		ColorStateList csl = new ColorStateList(states, colors);
		setTextColor(csl);
	}
	
	public void setClickState(boolean clickeble) {
		// Picks the left or top compound drawable depending on orientation.
		Drawable drawable  =  getCompoundDrawables()[orientation == 0 ? 0 : 1];
		if(clickeble) {
			// Re-enabling rebuilds the drawables from resources, discarding the grey filter
			// applied when disabled.
			setIconDrawables(normalDrawableId, getSelectDrawableId());
			applyTextColors();
			setClickable(true);
		} else {
			setClickable(false);
			setTextColor(0xffcccccc);
			// The filter is set on the current StateListDrawable, so every state of the icon is
			// greyed.
			drawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			if (orientation == 0) {
				setCompoundDrawables(drawable, null, null, null);
			} else {
				setCompoundDrawables(null, drawable, null, null);
			}
		}
	}
	
	public void setSelectState(boolean select) {
		if(select) {
			if (orientation == 0) {
				// Selected shows the pressed icon and colour for all states, with no state list,
				// until setSelectState(false) rebuilds them.
				setCompoundDrawables(getSelectDrawable(), null, null, null);
			} else
				setCompoundDrawables(null, getSelectDrawable(), null, null);
			setTextColor(selectTextColor);
		} else {
			setIconDrawables(normalDrawableId, getSelectDrawableId());
			applyTextColors();
		}
	}
	
	public void setOrientation(int value) {
		orientation = value;
	}
}
