/*
 * Holds typed references to the item_dictionary_setting_layout views under a LinearLayout root:
 * two ImageViews, four TextViews and one plain View. The inflate overloads produce the tree and
 * delegate to bind. bind requires all seven IDs and either returns the filled holder or throws,
 * naming the first one missing. The holder only stores references; reading or changing the views
 * is left to whoever receives it.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

/**
 * Viewbinding
 */
public final class ItemDictionarySettingLayoutBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageView ivSetting;

	@NonNull
	public final ImageView ivType;

	@NonNull
	public final TextView tvAdjNum;

	@NonNull
	public final TextView tvSize;

	@NonNull
	public final TextView tvTime;

	@NonNull
	public final TextView tvTypeName;

	/**
	 * Declared as View, so any widget with this ID satisfies the lookup.
	 */
	@NonNull
	public final View viewSlPlaceholder;

	private ItemDictionarySettingLayoutBinding(@NonNull LinearLayout rootView,
			@NonNull ImageView ivSetting, @NonNull ImageView ivType,
			@NonNull TextView tvAdjNum, @NonNull TextView tvSize,
			@NonNull TextView tvTime, @NonNull TextView tvTypeName,
			@NonNull View viewSlPlaceholder) {
		this.rootView = rootView;
		this.ivSetting = ivSetting;
		this.ivType = ivType;
		this.tvAdjNum = tvAdjNum;
		this.tvSize = tvSize;
		this.tvTime = tvTime;
		this.tvTypeName = tvTypeName;
		this.viewSlPlaceholder = viewSlPlaceholder;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemDictionarySettingLayoutBinding inflate(
			@NonNull LayoutInflater inflater) {
		// Passes a null parent and false, so the root is returned unattached and without container
		// layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemDictionarySettingLayoutBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflation never attaches; the parent only shapes layout params, and addView runs
		// afterwards when requested, which needs a non-null parent.
		View root = inflater.inflate(R.layout.item_dictionary_setting_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemDictionarySettingLayoutBinding bind(@NonNull View rootView) {
		
				// Holds the ID of the lookup in progress so the exception after the block can name
				// it.
				int id;
				
					missingId:
{
        			id = R.id.iv_setting;
					ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
					if (ivSetting == null) {
					break missingId;
				}
				
        			id = R.id.iv_type;
					ImageView ivType = ViewBindings.findChildViewById(rootView, id);
					if (ivType == null) {
					break missingId;
				}
				
        			id = R.id.tv_adj_num;
					TextView tvAdjNum = ViewBindings.findChildViewById(rootView, id);
					if (tvAdjNum == null) {
					break missingId;
				}
				
        			id = R.id.tv_size;
					TextView tvSize = ViewBindings.findChildViewById(rootView, id);
					if (tvSize == null) {
					break missingId;
				}
				
        			id = R.id.tv_time;
					TextView tvTime = ViewBindings.findChildViewById(rootView, id);
					if (tvTime == null) {
					break missingId;
				}
				
        			id = R.id.tv_type_name;
					TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
					if (tvTypeName == null) {
					break missingId;
				}
				
        			id = R.id.view_sl_placeholder;
					View viewSlPlaceholder = ViewBindings.findChildViewById(rootView, id);
					if (viewSlPlaceholder == null) {
					break missingId;
				}
				
        					// Reached only when all seven lookups found a view. Argument order
        					// must match the constructor's parameter order, because six of the
        					// arguments share two types and a swap would still compile.
        					return new ItemDictionarySettingLayoutBinding((LinearLayout) rootView,
					 ivSetting, ivType, tvAdjNum, tvSize, tvTime, tvTypeName, viewSlPlaceholder);
		}
				// With tv_size present but tv_time absent, the break leaves id at R.id.tv_time and
				// the message names that resource.
				String missingId = rootView.getResources().getResourceName(id);
        	    throw new NullPointerException("Missing required view with ID: " + missingId);
	}
}
