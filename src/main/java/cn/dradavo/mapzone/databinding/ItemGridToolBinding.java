/*
 * Wraps the item_grid_tool layout: a LinearLayout root, an ImageView and a TextView. inflate
 * builds the tree and passes the root to bind, which looks up the two children by ID and exposes
 * the root twice, as getRoot and as mainToolLl.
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
public final class ItemGridToolBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageView imItemToolBox;

	@NonNull
	public final LinearLayout mainToolLl;

	@NonNull
	public final TextView tvItemToolBox;

	private ItemGridToolBinding(@NonNull LinearLayout rootView,
			@NonNull ImageView imItemToolBox, @NonNull LinearLayout mainToolLl,
			@NonNull TextView tvItemToolBox) {
		this.rootView = rootView;
		this.imItemToolBox = imItemToolBox;
		this.mainToolLl = mainToolLl;
		this.tvItemToolBox = tvItemToolBox;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemGridToolBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates detached; the root gets no container layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemGridToolBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflated detached, then added by hand if requested; a true flag needs a non-null
		// parent.
		View root = inflater.inflate(R.layout.item_grid_tool, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemGridToolBinding bind(@NonNull View rootView) {
		
				int id;
				
					missingId:
{
        			id = R.id.im_item_tool_box;
					ImageView imItemToolBox = ViewBindings.findChildViewById(rootView, id);
					if (imItemToolBox == null) {
					break missingId;
				}
				
				// The root itself is this view, so it is taken by cast rather than looked up and
				// cannot be reported missing.
				LinearLayout mainToolLl = (LinearLayout) rootView;
				
        			id = R.id.tv_item_tool_box;
					TextView tvItemToolBox = ViewBindings.findChildViewById(rootView, id);
					if (tvItemToolBox == null) {
					break missingId;
				}
				
        					// rootView and mainToolLl are the same object, so changes made through
        					// either field show on the other.
        					return new ItemGridToolBinding((LinearLayout) rootView, imItemToolBox, mainToolLl,
					 tvItemToolBox);
		}
				// Only im_item_tool_box or tv_item_tool_box can end up here, whichever is first
				// absent.
				String missingId = rootView.getResources().getResourceName(id);
        	    throw new NullPointerException("Missing required view with ID: " + missingId);
	}
}
