/*
 * Gives typed access to the views in the activity_rule_result layout, whose root is a ScrollView.
 * The layout holds an app bar with toolbar, title and setting icon, a head row of text views, and
 * two TempListView lists. inflate creates the tree and calls bind. bind resolves ten IDs in a
 * fixed order and keeps them in final fields. It throws at the first lookup returning null, naming
 * that ID, so a finished binding has every field set.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.view.listview.TempListView;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityRuleResultBinding implements ViewBinding 
{
	private final ScrollView rootView;
	
	public final AppBarLayout ablToolbar;
	
	/**
	 * headView and listView share the TempListView type but come from separate IDs, head_view and
	 * listView. Swapping the IDs would still type-check yet bind the wrong lists.
	 */
	public final TempListView headView;
	
	public final ImageView ivSetting;
	
	public final LinearLayout linearHead;
	
	public final TempListView listView;
	
	public final Toolbar toolbar;
	
	public final TextView tvHead;
	
	public final TextView tvMianji;
	
	public final AppCompatTextView tvTitle;
	
	public final TextView tvXingzhuang;
	
	private ActivityRuleResultBinding(final ScrollView rootView, final AppBarLayout ablToolbar, final TempListView headView, final ImageView ivSetting, final LinearLayout linearHead, final TempListView listView, final Toolbar toolbar, final TextView tvHead, final TextView tvMianji, final AppCompatTextView tvTitle, final TextView tvXingzhuang) 
	{
		this.rootView = rootView;
		this.ablToolbar = ablToolbar;
		this.headView = headView;
		this.ivSetting = ivSetting;
		this.linearHead = linearHead;
		this.listView = listView;
		this.toolbar = toolbar;
		this.tvHead = tvHead;
		this.tvMianji = tvMianji;
		this.tvTitle = tvTitle;
		this.tvXingzhuang = tvXingzhuang;
	}
	
	public static ActivityRuleResultBinding bind(final View rootView) 
	{
		// id tracks the lookup in progress, so the failure message after the nested checks names
		// precisely the view whose lookup returned null.
		int id = R.id.abl_toolbar;
		final AppBarLayout ablToolbar = (AppBarLayout) ViewBindings.findChildViewById(rootView,id);
		if (ablToolbar != null)
		{
			id = R.id.head_view;
			final TempListView headView = (TempListView) ViewBindings.findChildViewById(rootView,id);
			if (headView != null)
			{
				id = R.id.iv_setting;
				final ImageView ivSetting = (ImageView) ViewBindings.findChildViewById(rootView,id);
				if (ivSetting != null)
				{
					id = R.id.linear_head;
					final LinearLayout linearHead = (LinearLayout) ViewBindings.findChildViewById(rootView,id);
					if (linearHead != null)
					{
						id = R.id.listView;
						final TempListView listView = (TempListView) ViewBindings.findChildViewById(rootView,id);
						if (listView != null)
						{
							id = R.id.toolbar;
							final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView,id);
							if (toolbar != null)
							{
								id = R.id.tv_head;
								final TextView tvHead = (TextView) ViewBindings.findChildViewById(rootView,id);
								if (tvHead != null)
								{
									id = R.id.tv_mianji;
									final TextView tvMianji = (TextView) ViewBindings.findChildViewById(rootView,id);
									if (tvMianji != null)
									{
										id = R.id.tv_title;
										final AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView,id);
										if (tvTitle != null)
										{
											id = R.id.tv_xingzhuang;
											final TextView tvXingzhuang = (TextView) ViewBindings.findChildViewById(rootView,id);
											if (tvXingzhuang != null)
											{
												// Only after all ten views are found is rootView
												// cast to ScrollView; a root of another type would
												// fail here with a cast error, not the missing-view
												// message.
												return new ActivityRuleResultBinding((ScrollView)rootView,ablToolbar,headView,ivSetting,linearHead,listView,toolbar,tvHead,tvMianji,tvTitle,tvXingzhuang);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached when any lookup returned null. For example, if abl_toolbar and head_view are
		// found but iv_setting is absent, id is R.id.iv_setting and the message carries its
		// package:id/iv_setting name. Views after it are never looked up.
		final String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	
	public static ActivityRuleResultBinding inflate(final LayoutInflater inflater) 
	{
		return inflate(inflater,null,false);
	}
	
	public static ActivityRuleResultBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) 
	{
		// Inflated with attach false so the parent only supplies layout params. attachToParent
		// true then calls addView, which needs a non-null parent; the one-argument inflate passes
		// null and false.
		final View rootView = inflater.inflate(R.layout.activity_rule_result,parent,false);
		if (attachToParent)
		{
			parent.addView(rootView);
		}
		return bind(rootView);
	}
	
	@Override
	public ScrollView getRoot() 
	{
		return rootView;
	}
}
