/*
 * Binds one history cell layout holding two TextViews, top and bottom, under a LinearLayout root.
 * It follows the same inflate, bind and constructor path as the fragment binding: inflate calls
 * bind, and bind throws at the first id that does not resolve.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MelneNiaHistoryItemBinding implements ViewBinding
{
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView historyGvBottom;

	@NonNull
	public final TextView historyGvTop;

	private MelneNiaHistoryItemBinding(@NonNull LinearLayout rootView,
			@NonNull TextView historyGvBottom, @NonNull TextView historyGvTop)
	{
		this.rootView = rootView;
		this.historyGvBottom = historyGvBottom;
		this.historyGvTop = historyGvTop;
	}

	@Override
	@NonNull
	public LinearLayout getRoot()
	{
		return rootView;
	}

	@NonNull
	public static MelneNiaHistoryItemBinding inflate(
			@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	@NonNull
	public static MelneNiaHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.coordinate_location_history_item, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Looks up history_gv_bottom, then history_gv_top. If the bottom one is missing, the top one
	 * is never looked up, and the exception names the bottom id.
	 */
	@NonNull
	public static MelneNiaHistoryItemBinding bind(@NonNull View rootView)
	{
		int id;
		missingId:
		{
			id = R.id.history_gv_bottom;
			TextView historyGvBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (historyGvBottom == null)
			{
				break missingId;
			}

			id = R.id.history_gv_top;
			TextView historyGvTop = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (historyGvTop == null)
			{
				break missingId;
			}

			// The root is cast only after both text views are found, so a non-LinearLayout root
			// fails here with ClassCastException.
			return new MelneNiaHistoryItemBinding((LinearLayout) rootView, historyGvBottom,
					historyGvTop);
		}
		String missingId = rootView.getResources()
				.getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
