/*
 * Wraps the item_gridview_filter_zq layout, a FrameLayout root with one required TextView; inflate
 * builds the tree and bind checks that view and returns the holder.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

/**
 * Viewbinding
 */
public final class ItemGridviewFilterZqBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final TextView zqNameTv;

	private ItemGridviewFilterZqBinding(@NonNull FrameLayout rootView,
			@NonNull TextView zqNameTv) {
		this.rootView = rootView;
		this.zqNameTv = zqNameTv;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemGridviewFilterZqBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes no parent, so the root is returned unattached and without container layout
		// params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemGridviewFilterZqBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates detached and adds the root by hand when asked; attachToParent true needs a
		// non-null parent.
		View root = inflater.inflate(R.layout.item_gridview_filter_zq, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemGridviewFilterZqBinding bind(@NonNull View rootView) {
		
				int id;
				
					missingId:
{
        			id = R.id.zq_name_tv;
					TextView zqNameTv = ViewBindings.findChildViewById(rootView, id);
					if (zqNameTv == null) {
					break missingId;
				}
				
        					// The root must be a FrameLayout, or this cast throws
        					// ClassCastException.
        					return new ItemGridviewFilterZqBinding((FrameLayout) rootView, zqNameTv);
		}
				// Reached only when zq_name_tv is absent, so the message always names that ID.
				String missingId = rootView.getResources().getResourceName(id);
        	    throw new NullPointerException("Missing required view with ID: " + missingId);
	}
}
