/*
 * Wraps the item_grid_tool_box layout, a LinearLayout root with one ImageView and one TextView.
 * inflate produces the tree and hands it to bind, which requires both IDs and returns a holder
 * whose fields are fixed once built.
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
public final class ItemGridToolBoxBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageView imItemToolBox;

	@NonNull
	public final TextView tvItemToolBox;

	private ItemGridToolBoxBinding(@NonNull LinearLayout rootView,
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
	public static ItemGridToolBoxBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent: the root stays detached and gets no container layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemGridToolBoxBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflation itself never attaches; addView is called separately when asked, so bind always
		// gets the layout root, and a true flag needs a non-null parent.
		View root = inflater.inflate(R.layout.item_grid_tool_box, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemGridToolBoxBinding bind(@NonNull View rootView) {
		
				// Tracks the ID being looked up so the exception can name whichever view was
				// absent.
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
				
        					return new ItemGridToolBoxBinding((LinearLayout) rootView, imItemToolBox,
					 tvItemToolBox);
		}
				// With im_item_tool_box found but tv_item_tool_box absent, id is
				// R.id.tv_item_tool_box and the message names it.
				String missingId = rootView.getResources().getResourceName(id);
        	    throw new NullPointerException("Missing required view with ID: " + missingId);
	}
}
