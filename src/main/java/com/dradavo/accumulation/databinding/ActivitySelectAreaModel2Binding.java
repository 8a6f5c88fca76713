/*
 * Gives typed access to the views in the activity_select_area_model2 layout. These are an app bar
 * with toolbar and title, a RecyclerView, a reminder row, a text view and a FrameLayout container.
 * inflate builds the tree and hands its root to bind. bind resolves seven IDs in a fixed order and
 * throws at the first lookup returning null, so a returned binding has every field set. getRoot
 * returns the root cast to ConstraintLayout.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySelectAreaModel2Binding implements ViewBinding 
{
	private final ConstraintLayout rootView;
	
	public final AppBarLayout ablToolbar;
	
	/**
	 * Looked up only as a FrameLayout; this binding places nothing in it.
	 */
	public final FrameLayout fragmentContainer;
	
	public final LinearLayout linearRemind;
	
	public final RecyclerView rvSelectArea;
	
	public final Toolbar toolbar;
	
	public final TextView tvCurrentUsedModelName;
	
	public final AppCompatTextView tvTitle;
	
	private ActivitySelectAreaModel2Binding(final ConstraintLayout rootView, final AppBarLayout ablToolbar, final FrameLayout fragmentContainer, final LinearLayout linearRemind, final RecyclerView rvSelectArea, final Toolbar toolbar, final TextView tvCurrentUsedModelName, final AppCompatTextView tvTitle) 
	{
		this.rootView = rootView;
		this.ablToolbar = ablToolbar;
		this.fragmentContainer = fragmentContainer;
		this.linearRemind = linearRemind;
		this.rvSelectArea = rvSelectArea;
		this.toolbar = toolbar;
		this.tvCurrentUsedModelName = tvCurrentUsedModelName;
		this.tvTitle = tvTitle;
	}
	
	public static ActivitySelectAreaModel2Binding bind(final View rootView) 
	{
		// id is updated before each lookup, so it always names the view being checked. The message
		// after the nested checks therefore reports the first missing one.
		int id = R.id.abl_toolbar;
		final AppBarLayout ablToolbar = (AppBarLayout) ViewBindings.findChildViewById(rootView,id);
		if (ablToolbar != null)
		{
			id = R.id.fragment_container;
			final FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView,id);
			if (fragmentContainer != null)
			{
				id = R.id.linear_remind;
				final LinearLayout linearRemind = (LinearLayout) ViewBindings.findChildViewById(rootView,id);
				if (linearRemind != null)
				{
					id = R.id.rv_select_area;
					final RecyclerView rvSelectArea = (RecyclerView) ViewBindings.findChildViewById(rootView,id);
					if (rvSelectArea != null)
					{
						id = R.id.toolbar;
						final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView,id);
						if (toolbar != null)
						{
							id = R.id.tv_current_used_model_name;
							final TextView tvCurrentUsedModelName = (TextView) ViewBindings.findChildViewById(rootView,id);
							if (tvCurrentUsedModelName != null)
							{
								id = R.id.tv_title;
								final AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView,id);
								if (tvTitle != null)
								{
									// Reached only when all seven views exist; the
									// ConstraintLayout cast of the root happens here, after every
									// lookup.
									return new ActivitySelectAreaModel2Binding((ConstraintLayout)rootView,ablToolbar,fragmentContainer,linearRemind,rvSelectArea,toolbar,tvCurrentUsedModelName,tvTitle);
								}
							}
						}
					}
				}
			}
		}
		// For example, with abl_toolbar, fragment_container and linear_remind found but
		// rv_select_area missing, id is R.id.rv_select_area. The exception then carries that ID's
		// package:id/rv_select_area name, and the later IDs are never checked.
		final String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	
	public static ActivitySelectAreaModel2Binding inflate(final LayoutInflater inflater) 
	{
		return inflate(inflater,null,false);
	}
	
	public static ActivitySelectAreaModel2Binding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) 
	{
		// The parent lends layout params while attach is false. A true attachToParent then calls
		// addView on the parent, so it must not be null.
		final View rootView = inflater.inflate(R.layout.activity_select_area_model2,parent,false);
		if (attachToParent)
		{
			parent.addView(rootView);
		}
		return bind(rootView);
	}
	
	@Override
	public ConstraintLayout getRoot() 
	{
		return rootView;
	}
}
