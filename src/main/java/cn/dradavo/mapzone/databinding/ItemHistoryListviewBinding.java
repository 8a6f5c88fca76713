/*
 * Wraps the item_history_listview layout, whose whole tree is a single TextView. With no children
 * there are no IDs to check, so bind only casts the root.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

/**
 * Viewbinding
 */
public final class ItemHistoryListviewBinding implements ViewBinding {
	@NonNull
	private final TextView rootView;

	private ItemHistoryListviewBinding(@NonNull TextView rootView) {
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public TextView getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemHistoryListviewBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates detached, with no container layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemHistoryListviewBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Attached by hand afterwards when requested, which needs a non-null parent.
		View root = inflater.inflate(R.layout.item_history_listview, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemHistoryListviewBinding bind(@NonNull View rootView) {
		// With no lookups, this explicit check is the only null handling before the cast.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		return new ItemHistoryListviewBinding((TextView) rootView);
	}
}
