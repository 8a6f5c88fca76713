/*
 * Wraps a single UniFormView in a white scroll view that has a rounded border background. The
 * constructor casts its context to Activity, so the view must be created with an Activity.
 */
package com.draderio.mapzone.mzform.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import app.form.cell.RoundRectDrawable;

import app.paths.UiDimens;

public class ScrollFormView extends ScrollView
{
	private UniFormView formView;
	private int sideMargin;

	public ScrollFormView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * @param context      上下文对象
	 * @param attrs        属性集合
	 * @param defStyleAttr 默认风格
	 */
	public ScrollFormView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		initBackground(context);
		initFormView(context);
	}

	private void initBackground(Context context)
	{
		setBackgroundColor(Color.WHITE);
		// The outer margin is one twelfth of the touch target size; a 96 px target gives 8 px.
		sideMargin = UiDimens.getTouchTargetSize((Activity) context) / 12;
	}

	private void initFormView(Context context)
	{
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		formView = new UniFormView(context);
		formView.setScrollFormView(this);
		setBackgroundDrawable(new RoundRectDrawable(0xFFADADAD, 0, formView.borderWidth, 0));
		// The negative right margin widens the form by twice the border width.
		int offset = (int) (-formView.borderWidth * 2);
		layoutParams.rightMargin = offset;
		addView(formView, layoutParams);
	}

	public UniFormView getFormView()
	{
		return formView;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Assumes the parent supplies MarginLayoutParams. Margins and border-width padding are
		// reapplied on the left, top and right at every size change, and the bottom stays at zero.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
		int offset = (int) formView.borderWidth;
		layoutParams.setMargins(sideMargin, sideMargin, sideMargin, 0);
		setPadding(offset, offset, offset, 0);
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
