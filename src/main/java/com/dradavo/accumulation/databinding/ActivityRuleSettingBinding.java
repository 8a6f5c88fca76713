/*
 * Gives typed access to the views in the activity_rule_setting layout. These are two check boxes,
 * a radio group with two buttons, text views, a calculation-model container, dividers and the
 * toolbar area. inflate builds the tree and calls bind, which resolves fifteen child IDs in a
 * fixed order. It takes one field, clQuickcreatemarker, straight from the root instead of by
 * lookup. The first lookup returning null stops bind with an exception naming that ID, so every
 * field of a returned binding is non-null. getRoot and clQuickcreatemarker end up as the same
 * ConstraintLayout object.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradavo.accumulation.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityRuleSettingBinding implements ViewBinding 
{
	private final ConstraintLayout rootView;
	
	public final AppBarLayout ablToolbar;
	
	public final CheckBox cbShowSaveTree;
	
	public final CheckBox cbShowTreeHeight;
	
	/**
	 * The same object as rootView, so whatever is done through this field also affects the view
	 * getRoot returns.
	 */
	public final ConstraintLayout clQuickcreatemarker;
	
	public final ImageView ivSetting;
	
	public final RadioButton rbJingJie;
	
	public final RadioButton rbRealTime;
	
	public final RadioGroup rgShape;
	
	public final LinearLayout rlLayoutCalModel;
	
	public final Toolbar toolbar;
	
	public final TextView tvJingjie;
	
	public final AppCompatTextView tvTitle;
	
	public final TextView tvXiongJingDesc;
	
	public final View vDividerOne;
	
	public final View vDividerTwo;
	
	/**
	 * The constructor only stores references; all validation happens in bind, which is the only
	 * caller.
	 */
	private ActivityRuleSettingBinding(final ConstraintLayout rootView, final AppBarLayout ablToolbar, final CheckBox cbShowSaveTree, final CheckBox cbShowTreeHeight, final ConstraintLayout clQuickcreatemarker, final ImageView ivSetting, final RadioButton rbJingJie, final RadioButton rbRealTime, final RadioGroup rgShape, final LinearLayout rlLayoutCalModel, final Toolbar toolbar, final TextView tvJingjie, final AppCompatTextView tvTitle, final TextView tvXiongJingDesc, final View vDividerOne, final View vDividerTwo) 
	{
		this.rootView = rootView;
		this.ablToolbar = ablToolbar;
		this.cbShowSaveTree = cbShowSaveTree;
		this.cbShowTreeHeight = cbShowTreeHeight;
		this.clQuickcreatemarker = clQuickcreatemarker;
		this.ivSetting = ivSetting;
		this.rbJingJie = rbJingJie;
		this.rbRealTime = rbRealTime;
		this.rgShape = rgShape;
		this.rlLayoutCalModel = rlLayoutCalModel;
		this.toolbar = toolbar;
		this.tvJingjie = tvJingjie;
		this.tvTitle = tvTitle;
		this.tvXiongJingDesc = tvXiongJingDesc;
		this.vDividerOne = vDividerOne;
		this.vDividerTwo = vDividerTwo;
	}
	
	public static ActivityRuleSettingBinding bind(final View rootView) 
	{
		// id follows each lookup, so the failure path can name the first missing view without a
		// separate variable per view.
		int id = R.id.abl_toolbar;
		final AppBarLayout ablToolbar = (AppBarLayout) ViewBindings.findChildViewById(rootView,id);
		if (ablToolbar != null)
		{
			id = R.id.cb_show_save_tree;
			final CheckBox cbShowSaveTree = (CheckBox) ViewBindings.findChildViewById(rootView,id);
			if (cbShowSaveTree != null)
			{
				id = R.id.cb_show_tree_height;
				final CheckBox cbShowTreeHeight = (CheckBox) ViewBindings.findChildViewById(rootView,id);
				if (cbShowTreeHeight != null)
				{
					// the root layout itself is the quick-create-marker container
					final ConstraintLayout clQuickcreatemarker = (ConstraintLayout) rootView;
					// clQuickcreatemarker needs no lookup, so it can never be the view named in
					// the error. After cb_show_tree_height the next possible failure is
					// iv_setting.
					id = R.id.iv_setting;
					final ImageView ivSetting = (ImageView) ViewBindings.findChildViewById(rootView,id);
					if (ivSetting != null)
					{
						id = R.id.rb_jing_jie;
						final RadioButton rbJingJie = (RadioButton) ViewBindings.findChildViewById(rootView,id);
						if (rbJingJie != null)
						{
							id = R.id.rb_real_time;
							final RadioButton rbRealTime = (RadioButton) ViewBindings.findChildViewById(rootView,id);
							if (rbRealTime != null)
							{
								id = R.id.rg_shape;
								// rbJingJie and rbRealTime are found by ID on their own,
								// separately from rgShape. All three must be present regardless of
								// how the layout nests them.
								final RadioGroup rgShape = (RadioGroup) ViewBindings.findChildViewById(rootView,id);
								if (rgShape != null)
								{
									id = R.id.rl_layout_cal_model;
									final LinearLayout rlLayoutCalModel = (LinearLayout) ViewBindings.findChildViewById(rootView,id);
									if (rlLayoutCalModel != null)
									{
										id = R.id.toolbar;
										final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView,id);
										if (toolbar != null)
										{
											id = R.id.tv_jingjie;
											final TextView tvJingjie = (TextView) ViewBindings.findChildViewById(rootView,id);
											if (tvJingjie != null)
											{
												id = R.id.tv_title;
												final AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView,id);
												if (tvTitle != null)
												{
													id = R.id.tv_xiong_jing_desc;
													final TextView tvXiongJingDesc = (TextView) ViewBindings.findChildViewById(rootView,id);
													if (tvXiongJingDesc != null)
													{
														id = R.id.v_divider_one;
														final View vDividerOne = ViewBindings.findChildViewById(rootView,id);
														if (vDividerOne != null)
														{
															id = R.id.v_divider_two;
															final View vDividerTwo = ViewBindings.findChildViewById(rootView,id);
															if (vDividerTwo != null)
															{
																// Reached only with all fifteen lookups non-null.
																// The root is cast to ConstraintLayout a second time
																// here, matching the cast made earlier for
																// clQuickcreatemarker.
																return new ActivityRuleSettingBinding((ConstraintLayout)rootView,ablToolbar,cbShowSaveTree,cbShowTreeHeight,clQuickcreatemarker,ivSetting,rbJingJie,rbRealTime,rgShape,rlLayoutCalModel,toolbar,tvJingjie,tvTitle,tvXiongJingDesc,vDividerOne,vDividerTwo);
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
		}
		// Reached when any check fails; lookups run from abl_toolbar to v_divider_two. For
		// example, with everything up to tv_title present but tv_xiong_jing_desc missing, id is
		// R.id.tv_xiong_jing_desc. The message then ends in its package:id/tv_xiong_jing_desc
		// name.
		final String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	
	public static ActivityRuleSettingBinding inflate(final LayoutInflater inflater) 
	{
		return inflate(inflater,null,false);
	}
	
	public static ActivityRuleSettingBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) 
	{
		// Attach is false so the parent is used only for the root's layout params. The addView
		// call below does the attaching and needs a non-null parent when attachToParent is true.
		final View rootView = inflater.inflate(R.layout.activity_rule_setting,parent,false);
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
