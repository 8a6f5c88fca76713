/*
 * Wraps the item_export_data_config layout, a RelativeLayout root holding one required TextView;
 * inflate builds the tree and passes it to bind, which checks that view and returns the holder.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

/**
 * Viewbinding
 */
public final class ItemExportDataConfigBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final TextView exportConfigNameTv;

	private ItemExportDataConfigBinding(@NonNull RelativeLayout rootView,
			@NonNull TextView exportConfigNameTv) {
		this.rootView = rootView;
		this.exportConfigNameTv = exportConfigNameTv;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemExportDataConfigBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates unattached, with no parent to supply layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemExportDataConfigBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is given to inflate only for layout params; attaching happens below so bind
		// sees the layout's root, and attaching needs a non-null parent.
		View root = inflater.inflate(R.layout.item_export_data_config, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemExportDataConfigBinding bind(@NonNull View rootView) {
		
				int id;
				
					missingId:
{
        			id = R.id.export_config_name_tv;
					TextView exportConfigNameTv = ViewBindings.findChildViewById(rootView, id);
					if (exportConfigNameTv == null) {
					break missingId;
				}
				
        					// Casting to RelativeLayout means a root of another type fails with
        					// ClassCastException.
        					return new ItemExportDataConfigBinding((RelativeLayout) rootView, exportConfigNameTv);
		}
				// The only way here is export_config_name_tv being absent, so the message always
				// names it.
				String missingId = rootView.getResources().getResourceName(id);
        	    throw new NullPointerException("Missing required view with ID: " + missingId);
	}
}
