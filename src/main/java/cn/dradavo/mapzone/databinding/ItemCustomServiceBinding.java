/*
 * Holds typed references to the views of the item_custom_service layout, whose root is a
 * LinearLayout. Both inflate overloads build the tree from that resource and pass its root to
 * bind, which looks up the four required children by ID and returns one holder with final fields.
 * Calling bind directly on an existing view goes through the same checks.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

/**
 * Viewbinding
 */
public final class ItemCustomServiceBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageView ivDelete;

	@NonNull
	public final ImageView ivWenjianjia;

	@NonNull
	public final RadioButton rbSelect;

	@NonNull
	public final TextView tvDirectoryName;

	private ItemCustomServiceBinding(@NonNull LinearLayout rootView,
			@NonNull ImageView ivDelete, @NonNull ImageView ivWenjianjia,
			@NonNull RadioButton rbSelect, @NonNull TextView tvDirectoryName) {
		this.rootView = rootView;
		this.ivDelete = ivDelete;
		this.ivWenjianjia = ivWenjianjia;
		this.rbSelect = rbSelect;
		this.tvDirectoryName = tvDirectoryName;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemCustomServiceBinding inflate(
			@NonNull LayoutInflater inflater) {
		// Passes no parent, so the root is neither attached nor given layout params from a
		// container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemCustomServiceBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflates detached and adds the root afterwards, so a parent still supplies layout
		// params; attachToParent true needs a non-null parent.
		View root = inflater.inflate(R.layout.item_custom_service, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemCustomServiceBinding bind(@NonNull View rootView) {
		
								// Updated before each lookup, so a break leaves it holding the ID
								// of the first view not found.
								int id;
				
					missingId:
{
        			id = R.id.iv_delete;
					ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
					if (ivDelete == null) {
					break missingId;
				}
				
        			id = R.id.iv_wenjianjia;
					ImageView ivWenjianjia = ViewBindings.findChildViewById(rootView, id);
					if (ivWenjianjia == null) {
					break missingId;
				}
				
        			id = R.id.rb_select;
					RadioButton rbSelect = ViewBindings.findChildViewById(rootView, id);
					if (rbSelect == null) {
					break missingId;
				}
				
        			id = R.id.tv_directory_name;
					TextView tvDirectoryName = ViewBindings.findChildViewById(rootView, id);
					if (tvDirectoryName == null) {
					break missingId;
				}
				
        					return new ItemCustomServiceBinding((LinearLayout) rootView, ivDelete, ivWenjianjia, rbSelect,
					 tvDirectoryName);
		}
				// Reached only through a break. For example, a tree with iv_delete but no
				// iv_wenjianjia reports the iv_wenjianjia resource name.
				String missingId = rootView.getResources().getResourceName(id);
        	    throw new NullPointerException("Missing required view with ID: " + missingId);
	}
}
