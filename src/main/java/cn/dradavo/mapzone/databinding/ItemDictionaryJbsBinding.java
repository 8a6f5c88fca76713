/*
 * Wraps the item_dictionary_jbs layout, a LinearLayout root with one required TextView, tvJb;
 * inflate builds the tree and bind checks the ID and returns the holder.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public final class ItemDictionaryJbsBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView tvJb;

	private ItemDictionaryJbsBinding(@NonNull LinearLayout rootView,
			@NonNull TextView tvJb) {
		this.rootView = rootView;
		this.tvJb = tvJb;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemDictionaryJbsBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates detached, with no container layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemDictionaryJbsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflated detached; the root is added by hand only when asked, which requires a
		// non-null parent.
		View root = inflater.inflate(R.layout.item_dictionary_jbs, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemDictionaryJbsBinding bind(@NonNull View rootView) {
		
				int id;
				
					missingId:
{
        			id = R.id.tv_jb;
					TextView tvJb = ViewBindings.findChildViewById(rootView, id);
					if (tvJb == null) {
					break missingId;
				}
				
        					// The root is cast to LinearLayout, so binding a view of another type
        					// throws ClassCastException instead of the missing-view exception.
        					return new ItemDictionaryJbsBinding((LinearLayout) rootView, tvJb);
		}
				// Only reached when tv_jb is absent, since it is the one ID checked.
				String missingId = rootView.getResources().getResourceName(id);
        	    throw new NullPointerException("Missing required view with ID: " + missingId);
	}
}
