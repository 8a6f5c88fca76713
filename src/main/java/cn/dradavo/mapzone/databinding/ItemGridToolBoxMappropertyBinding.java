/*
 * Wraps the item_grid_tool_box_mapproperty layout, a LinearLayout root with one ImageView and one
 * TextView found under the same IDs as in item_grid_tool_box. inflate builds the tree and
 * delegates to bind, which requires both views and returns the holder.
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
public final class ItemGridToolBoxMappropertyBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageView imItemToolBox;

	@NonNull
	public final TextView tvItemToolBox;

	private ItemGridToolBoxMappropertyBinding(@NonNull LinearLayout rootView,
			@NonNull ImageView imItemToolBox, @NonNull TextView tvItemToolBox) {
		this.rootView = rootView;
		this.imItemToolBox = imItemToolBox;
		this.tvItemToolBox = tvItemToolBox;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemGridToolBoxMappropertyBinding inflate(
			@NonNull LayoutInflater inflater) {
		// Inflates detached, with no parent layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemGridToolBoxMappropertyBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The parent contributes layout params only; the root is added afterwards when
		// attachToParent is true, which needs a non-null parent.
		View root = inflater.inflate(R.layout.item_grid_tool_box_mapproperty, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemGridToolBoxMappropertyBinding bind(@NonNull View rootView) {
		
				// Set before each lookup so a break leaves the missing view's ID in it.
				int id;
				
					missingId:
{
        			id = R.id.im_item_tool_box;
					ImageView imItemToolBox = ViewBindings.findChildViewById(rootView, id);
					if (imItemToolBox == null) {
					break missingId;
				}
				
        			id = R.id.tv_item_tool_box;
					TextView tvItemToolBox = ViewBindings.findChildViewById(rootView, id);
					if (tvItemToolBox == null) {
					break missingId;
				}
				
        					// The cast to LinearLayout throws ClassCastException for a root of
        					// another type, separately from the missing-view check.
        					return new ItemGridToolBoxMappropertyBinding((LinearLayout) rootView, imItemToolBox,
					 tvItemToolBox);
		}
				// Only reached through a break; the first absent ID in lookup order is the one
				// reported.
				String missingId = rootView.getResources().getResourceName(id);
        	    throw new NullPointerException("Missing required view with ID: " + missingId);
	}
}
