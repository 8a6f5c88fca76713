/*
 * Holds typed references to the views of the item_data_default layout, whose root is a
 * FrameLayout. The inflate overloads build the tree from that resource and hand its root to bind.
 * bind finds six required children by ID, among them a RoundTextView and a plain View, and returns
 * a holder whose fields never change afterwards. Every path ends in bind, so any missing ID fails
 * with the same exception.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.RoundTextView;

/**
 * Viewbinding
 */
public final class ItemDataDefaultBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final CheckBox cbSelectItem;

	@NonNull
	public final ImageView ivAttributeDetail;

	@NonNull
	public final TextView tvFieldDetail;

	@NonNull
	public final RoundTextView tvFieldType;

	@NonNull
	public final TextView tvFiledName;

	/**
	 * Typed only as View, so bind accepts any view class carrying this ID.
	 */
	@NonNull
	public final View viewSlPlaceholder;

	private ItemDataDefaultBinding(@NonNull FrameLayout rootView,
			@NonNull CheckBox cbSelectItem,
			@NonNull ImageView ivAttributeDetail, @NonNull TextView tvFieldDetail,
			@NonNull RoundTextView tvFieldType, @NonNull TextView tvFiledName,
			@NonNull View viewSlPlaceholder) {
		this.rootView = rootView;
		this.cbSelectItem = cbSelectItem;
		this.ivAttributeDetail = ivAttributeDetail;
		this.tvFieldDetail = tvFieldDetail;
		this.tvFieldType = tvFieldType;
		this.tvFiledName = tvFiledName;
		this.viewSlPlaceholder = viewSlPlaceholder;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemDataDefaultBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent: the root is left detached and without container layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemDataDefaultBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is passed only for layout params; attaching is done separately below so bind
		// always receives the layout's own root. A true flag needs a non-null parent.
		View root = inflater.inflate(R.layout.item_data_default, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemDataDefaultBinding bind(@NonNull View rootView) {
		
								// Assigned before each lookup; after a break it still holds the ID
								// that was not found.
								int id;
				
					missingId:
{
        			id = R.id.cb_select_item;
					CheckBox cbSelectItem = ViewBindings.findChildViewById(rootView, id);
					if (cbSelectItem == null) {
					break missingId;
				}
				
        			id = R.id.iv_attribute_detail;
					ImageView ivAttributeDetail = ViewBindings.findChildViewById(rootView, id);
					if (ivAttributeDetail == null) {
					break missingId;
				}
				
        			id = R.id.tv_field_detail;
					TextView tvFieldDetail = ViewBindings.findChildViewById(rootView, id);
					if (tvFieldDetail == null) {
					break missingId;
				}
				
        			id = R.id.tv_field_type;
					// The lookup result takes the variable's declared type, so a view with this ID
					// that is not a RoundTextView fails with ClassCastException here.
					RoundTextView tvFieldType = ViewBindings.findChildViewById(rootView, id);
					if (tvFieldType == null) {
					break missingId;
				}
				
        			id = R.id.tv_filed_name;
					TextView tvFiledName = ViewBindings.findChildViewById(rootView, id);
					if (tvFiledName == null) {
					break missingId;
				}
				
        			id = R.id.view_sl_placeholder;
					View viewSlPlaceholder = ViewBindings.findChildViewById(rootView, id);
					if (viewSlPlaceholder == null) {
					break missingId;
				}
				
        					return new ItemDataDefaultBinding((FrameLayout) rootView, cbSelectItem, ivAttributeDetail,
					 tvFieldDetail, tvFieldType, tvFiledName,
					 viewSlPlaceholder);
		}
				// Lookups run in field order, so only the first absent view is reported: with
				// cb_select_item present and tv_field_type absent, the message names
				// tv_field_type.
				String missingId = rootView.getResources().getResourceName(id);
        	    throw new NullPointerException("Missing required view with ID: " + missingId);
	}
}
