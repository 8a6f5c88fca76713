/*
 * Gives typed access to the views in the activity_rule layout: buttons, a WebView, three lists,
 * empty-state and divider views, plus a header that has its own binding. inflate builds the tree
 * and passes its root to bind. bind checks thirteen IDs in a fixed order and stops at the first
 * lookup that returns null. It then throws with that view's resource name, so no binding ever
 * holds a null view. getRoot returns the root, which is cast to ConstraintLayout only after every
 * view is found.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.recyclerview.LeftWipeRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityRuleBinding implements ViewBinding 
{
	private final ConstraintLayout rootView;
	
	public final AppBarLayout ablToolbar;
	
	public final AppCompatButton btnAddData;
	
	public final AppCompatButton btnCalcData;
	
	public final WebView calWebView;
	
	/**
	 * This holds a nested binding rather than a view. It is made by handing the found cl_head_view
	 * view to ItemTreeDataHeadBinding.bind, so the header's own children are reached through it.
	 */
	public final ItemTreeDataHeadBinding clHeadView;
	
	public final ImageView ivSetting;
	
	public final LinearLayout llEmpty;
	
	public final RecyclerView rcvRuleData;
	
	public final LeftWipeRecyclerView rcvTreeData;
	
	public final RecyclerView rcvTreeName;
	
	public final Toolbar toolbar;
	
	public final AppCompatTextView tvTitle;
	
	public final View vDivider;
	
	private ActivityRuleBinding(final ConstraintLayout rootView, final AppBarLayout ablToolbar, final AppCompatButton btnAddData, final AppCompatButton btnCalcData, final WebView calWebView, final ItemTreeDataHeadBinding clHeadView, final ImageView ivSetting, final LinearLayout llEmpty, final RecyclerView rcvRuleData, final LeftWipeRecyclerView rcvTreeData, final RecyclerView rcvTreeName, final Toolbar toolbar, final AppCompatTextView tvTitle, final View vDivider) 
	{
		this.rootView = rootView;
		this.ablToolbar = ablToolbar;
		this.btnAddData = btnAddData;
		this.btnCalcData = btnCalcData;
		this.calWebView = calWebView;
		this.clHeadView = clHeadView;
		this.ivSetting = ivSetting;
		this.llEmpty = llEmpty;
		this.rcvRuleData = rcvRuleData;
		this.rcvTreeData = rcvTreeData;
		this.rcvTreeName = rcvTreeName;
		this.toolbar = toolbar;
		this.tvTitle = tvTitle;
		this.vDivider = vDivider;
	}
	
	public static ActivityRuleBinding bind(final View rootView) 
	{
		// id always holds the ID currently being looked up, so the failure path after the nesting
		// reports exactly the first view that is missing.
		int id = R.id.abl_toolbar;
		final AppBarLayout ablToolbar = (AppBarLayout) ViewBindings.findChildViewById(rootView,id);
		if (ablToolbar != null)
		{
			id = R.id.btn_add_data;
			final AppCompatButton btnAddData = (AppCompatButton) ViewBindings.findChildViewById(rootView,id);
			if (btnAddData != null)
			{
				id = R.id.btn_calc_data;
				final AppCompatButton btnCalcData = (AppCompatButton) ViewBindings.findChildViewById(rootView,id);
				if (btnCalcData != null)
				{
					id = R.id.calWebView;
					final WebView calWebView = (WebView) ViewBindings.findChildViewById(rootView,id);
					if (calWebView != null)
					{
						id = R.id.cl_head_view;
						// The header is looked up as a plain View and wrapped only once it is
						// known to be non-null. Its bind call runs before iv_setting is checked,
						// so an exception from it ends this bind before the remaining lookups.
						final View viewHead = ViewBindings.findChildViewById(rootView,id);
						if (viewHead != null)
						{
							final ItemTreeDataHeadBinding clHeadView = ItemTreeDataHeadBinding.bind(viewHead);
							id = R.id.iv_setting;
							final ImageView ivSetting = (ImageView) ViewBindings.findChildViewById(rootView,id);
							if (ivSetting != null)
							{
								id = R.id.ll_empty;
								final LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView,id);
								if (llEmpty != null)
								{
									id = R.id.rcv_rule_data;
									final RecyclerView rcvRuleData = (RecyclerView) ViewBindings.findChildViewById(rootView,id);
									if (rcvRuleData != null)
									{
										id = R.id.rcv_tree_data;
										final LeftWipeRecyclerView rcvTreeData = (LeftWipeRecyclerView) ViewBindings.findChildViewById(rootView,id);
										if (rcvTreeData != null)
										{
											id = R.id.rcv_tree_name;
											final RecyclerView rcvTreeName = (RecyclerView) ViewBindings.findChildViewById(rootView,id);
											if (rcvTreeName != null)
											{
												id = R.id.toolbar;
												final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView,id);
												if (toolbar != null)
												{
													id = R.id.tv_title;
													final AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView,id);
													if (tvTitle != null)
													{
														id = R.id.v_divider;
														final View vDivider = ViewBindings.findChildViewById(rootView,id);
														if (vDivider != null)
														{
															// Reached only when all thirteen lookups succeeded.
															// The root is cast to ConstraintLayout only here, so
															// a root of another type fails with a cast error
															// rather than the missing-view message.
															return new ActivityRuleBinding((ConstraintLayout)rootView,ablToolbar,btnAddData,btnCalcData,calWebView,clHeadView,ivSetting,llEmpty,rcvRuleData,rcvTreeData,rcvTreeName,toolbar,tvTitle,vDivider);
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
				}
			}
		}
		// Reached when any check fails; lookups run from abl_toolbar through v_divider. For
		// example, with the buttons and WebView found but cl_head_view missing, id is
		// R.id.cl_head_view. Later IDs are never checked, so only the first missing view is named.
		final String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	
	public static ActivityRuleBinding inflate(final LayoutInflater inflater) 
	{
		return inflate(inflater,null,false);
	}
	
	public static ActivityRuleBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) 
	{
		// The inflater gets the parent only for layout params; attach stays false. The root is
		// added by addView below, so attachToParent true needs a non-null parent.
		final View rootView = inflater.inflate(R.layout.activity_rule,parent,false);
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
