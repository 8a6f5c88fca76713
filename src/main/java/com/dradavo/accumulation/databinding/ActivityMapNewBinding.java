/*
 * Gives typed access to the views in the activity_map_new layout. inflate builds the view tree and
 * passes its root to bind. bind looks up the app bar, toolbar, title text and WebMap by ID, in
 * that fixed order, and keeps them in final fields. It stops at the first lookup that returns null
 * and throws, naming that view's resource ID. getRoot hands back the root, which bind casts to
 * ConstraintLayout.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.map.WebMap;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMapNewBinding implements ViewBinding 
{
	private final ConstraintLayout rootView;
	
	public final AppBarLayout ablToolbar;
	
	public final Toolbar toolbar;
	
	public final AppCompatTextView tvTitle;
	
	public final WebMap webViewMap;
	
	private ActivityMapNewBinding(final ConstraintLayout rootView, final AppBarLayout ablToolbar, final Toolbar toolbar, final AppCompatTextView tvTitle, final WebMap webViewMap) 
	{
		this.rootView = rootView;
		this.ablToolbar = ablToolbar;
		this.toolbar = toolbar;
		this.tvTitle = tvTitle;
		this.webViewMap = webViewMap;
	}
	
	public static ActivityMapNewBinding bind(final View rootView) 
	{
		// id is reassigned before every lookup, so when one fails it still holds that view's ID.
		// For example, with the app bar found and the toolbar missing, id is R.id.toolbar and the
		// message ends in the package:id/toolbar name from getResources.
		int id = R.id.abl_toolbar;
		final AppBarLayout ablToolbar = (AppBarLayout) ViewBindings.findChildViewById(rootView,id);
		if (ablToolbar != null)
		{
			id = R.id.toolbar;
			final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView,id);
			if (toolbar != null)
			{
				id = R.id.tv_title;
				final AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView,id);
				if (tvTitle != null)
				{
					id = R.id.web_view_map;
					final WebMap webViewMap = (WebMap) ViewBindings.findChildViewById(rootView,id);
					if (webViewMap != null)
					{
						return new ActivityMapNewBinding((ConstraintLayout)rootView,ablToolbar,toolbar,tvTitle,webViewMap);
					}
				}
			}
		}
		final String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	
	public static ActivityMapNewBinding inflate(final LayoutInflater inflater) 
	{
		return inflate(inflater,null,false);
	}
	
	public static ActivityMapNewBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) 
	{
		// The parent goes to the inflater, but attach is false, so the root gets layout params
		// from the parent without being added to it. Adding is left to addView below, so a true
		// attachToParent needs a non-null parent.
		final View rootView = inflater.inflate(R.layout.activity_map_new,parent,false);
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
