/*
 * Inflates or wraps the attribute_record_filter_fg layout and exposes its button row, reset and
 * confirm text views, the all-query row and the list view as final fields. inflate builds the tree
 * without attaching it, optionally adds it to the parent, and then always routes through bind.
 * bind looks up every required child by ID before it constructs the instance. Because the
 * constructor is reached only through bind, each child field is non-null once bind returns.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AttributeRecordFilterFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout queryFragmentButtonsLl;

  @NonNull
  public final TextView queryFragmentReset;

  @NonNull
  public final TextView queryFragmentSure;

  @NonNull
  public final LinearLayout toolQueryAllLl;

  @NonNull
  public final ListView toolQueryLv;

  private AttributeRecordFilterFgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout queryFragmentButtonsLl, @NonNull TextView queryFragmentReset,
      @NonNull TextView queryFragmentSure, @NonNull LinearLayout toolQueryAllLl,
      @NonNull ListView toolQueryLv) {
    this.rootView = rootView;
    this.queryFragmentButtonsLl = queryFragmentButtonsLl;
    this.queryFragmentReset = queryFragmentReset;
    this.queryFragmentSure = queryFragmentSure;
    this.toolQueryAllLl = toolQueryAllLl;
    this.toolQueryLv = toolQueryLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttributeRecordFilterFgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttributeRecordFilterFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent only supplies
    // layout parameters, and addView attaches the root afterwards, so bind receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.attribute_record_filter_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttributeRecordFilterFgBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labelled block
    // leaves id naming the first missing view. For example, if reset is found but
    // query_fragment_sure is not, the exception names query_fragment_sure.
    missingId: {
      LinearLayout queryFragmentButtonsLl;
      id = R.id.query_fragment_buttons_ll;
      queryFragmentButtonsLl = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentButtonsLl == null) {
        break missingId;
      }

      TextView queryFragmentReset;
      id = R.id.query_fragment_reset;
      queryFragmentReset = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentReset == null) {
        break missingId;
      }

      TextView queryFragmentSure;
      id = R.id.query_fragment_sure;
      queryFragmentSure = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentSure == null) {
        break missingId;
      }

      LinearLayout toolQueryAllLl;
      id = R.id.tool_query_all_ll;
      toolQueryAllLl = ViewBindings.findChildViewById(rootView, id);
      if (toolQueryAllLl == null) {
        break missingId;
      }

      ListView toolQueryLv;
      id = R.id.tool_query_lv;
      toolQueryLv = ViewBindings.findChildViewById(rootView, id);
      if (toolQueryLv == null) {
        break missingId;
      }

      return new AttributeRecordFilterFgBinding((LinearLayout) rootView, queryFragmentButtonsLl,
          queryFragmentReset, queryFragmentSure, toolQueryAllLl, toolQueryLv);
    }
    // Reached only through a break; getResourceName turns the failed ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
