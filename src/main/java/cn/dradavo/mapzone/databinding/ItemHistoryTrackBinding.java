/*
 * Wraps the item_history_track layout, whose RelativeLayout root holds an MzIconButton, a CheckBox
 * and a TextView. inflate builds the tree and passes the root to bind, which looks up the three
 * children by ID and exposes the root twice, as getRoot and as itemHistoryTrackRl.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.MzIconButton;

/**
 * Viewbinding
 */
public final class ItemHistoryTrackBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final MzIconButton historyItemImg;

	@NonNull
	public final RelativeLayout itemHistoryTrackRl;

	@NonNull
	public final CheckBox mlistItemCbshow;

	@NonNull
	public final TextView trackNameTv;

	private ItemHistoryTrackBinding(@NonNull RelativeLayout rootView,
			@NonNull MzIconButton historyItemImg,
			@NonNull RelativeLayout itemHistoryTrackRl,
			@NonNull CheckBox mlistItemCbshow, @NonNull TextView trackNameTv) {
		this.rootView = rootView;
		this.historyItemImg = historyItemImg;
		this.itemHistoryTrackRl = itemHistoryTrackRl;
		this.mlistItemCbshow = mlistItemCbshow;
		this.trackNameTv = trackNameTv;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemHistoryTrackBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent, so the root stays unattached without container layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemHistoryTrackBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflation never attaches; addView runs afterwards when asked, so a true flag needs a
		// non-null parent.
		View root = inflater.inflate(R.layout.item_history_track, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemHistoryTrackBinding bind(@NonNull View rootView) {
		
				// Assigned before each lookup so a break leaves it holding the absent view's ID.
				int id;
				
					missingId:
{
        			id = R.id.history_item_img;
					MzIconButton historyItemImg = ViewBindings.findChildViewById(rootView, id);
					if (historyItemImg == null) {
					break missingId;
				}
				
        			// The root is this view itself, so it comes from a cast, not a lookup, and is
        			// never reported missing.
        			RelativeLayout itemHistoryTrackRl = (RelativeLayout) rootView;
        			id = R.id.mlist_item_cbshow;
					CheckBox mlistItemCbshow = ViewBindings.findChildViewById(rootView, id);
					if (mlistItemCbshow == null) {
					break missingId;
				}
				
        			id = R.id.track_name_tv;
					TextView trackNameTv = ViewBindings.findChildViewById(rootView, id);
					if (trackNameTv == null) {
					break missingId;
				}
				
        					// rootView and itemHistoryTrackRl are the same object, so changes made
        					// through either field show on the other.
        					return new ItemHistoryTrackBinding((RelativeLayout) rootView, historyItemImg,
					 itemHistoryTrackRl, mlistItemCbshow, trackNameTv);
		}
				// Lookups run in field order: with history_item_img present and mlist_item_cbshow
				// absent, the message names mlist_item_cbshow even if track_name_tv is absent too.
				String missingId = rootView.getResources().getResourceName(id);
        	    throw new NullPointerException("Missing required view with ID: " + missingId);
	}
}
