/*
 * Adds an optional history icon at the right edge of a text field and turns taps on that edge into
 * a history callback. The padding, the touch width and the icon drawable are static: they are
 * built on the first construction and shared by every instance. setShowHistory(true) must be
 * called before bindHistory, because bindHistory and both icon methods do nothing while
 * showHistory is false.
 */
package com.draderio.mapzone.mzform.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.cell.SheetCell;

import com.draderio.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.form.cell.OffsetBitmapDrawable;

public class CellEditText extends EditText
{
	private static Drawable rightIcon;

	private static int paddingLeft = -1;
	private static int paddingRight = -1;
	private static int iconTouchWidth = -1;

	private SheetCell.YesNoState state = SheetCell.YesNoState.CellYNStateA;

	// 是否启用历史记录功能
	private boolean showHistory = false;
	private boolean historyVisible = false;
	private String historyKey;
	private View.OnClickListener historyClickListener;

	public CellEditText(Context context)
	{
		super(context);
		// -1 marks the shared sizes as not yet computed; at density 2.0 they become 12 px of
		// padding and a 48 px touch strip.
		if (paddingLeft == -1)
		{
			float density = getResources().getDisplayMetrics().density;
			paddingLeft = (int) (6 * density);
			paddingRight = paddingLeft;
			iconTouchWidth = (int) (24 * density);
			getDrawableRight();
		}
		setPadding(paddingLeft, 0, paddingRight, 0);
	}

	private Drawable getDrawableRight()// 文本框右侧的历史纪录图标
	{
		// One drawable instance with 12 dp square bounds is created and reused by all fields.
		if (rightIcon == null)
		{
			float density = getResources().getDisplayMetrics().density;
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_history_icon);
			OffsetBitmapDrawable drawableRight = new OffsetBitmapDrawable(bitmap, 0, 14 * density / 2, (int) (8 * density));
			int iconSize = (int) (12 * density);
			drawableRight.setBounds(0, 0, iconSize, iconSize);
			rightIcon = drawableRight;
		}
		return rightIcon;
	}

	/**
	 * 显示历史纪录图标，并设置点击图标时的监听
	 */
	public void bindHistory(String key, SafeViewClickListener onClickHistoryListener)
	{
		if (!showHistory)//不显示
			return;

		if (TextUtils.isEmpty(key))
			return;

		historyKey = key;
		historyClickListener = onClickHistoryListener;
		showHistoryIcon();
	}

	public void refreshHistoryIcon()
	{
		if (!showHistory)
			return;

		setCompoundDrawables(null, null, getDrawableRight(), null);
	}

	public void showHistoryIcon()
	{
		if (!showHistory)
			return;

		setCompoundDrawables(null, null, getDrawableRight(), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A tap counts only when it is an ACTION_UP within iconTouchWidth pixels of the right
		// edge, and only while the right compound drawable is set. The event is then consumed, so
		// the field does not also handle it.
		if (showHistory && getCompoundDrawables()[2] != null && event.getX() > (getWidth() - iconTouchWidth) && event.getAction() == MotionEvent.ACTION_UP)
		{
			historyClickListener.onClick(this);
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setOnClickListener(OnClickListener listener)
	{
		super.setOnClickListener(listener);
	}

	public void setShowHistory(boolean showHistory)
	{
		this.showHistory = showHistory;
	}

	public void setState(SheetCell.YesNoState state)
	{
		this.state = state;
	}
}
