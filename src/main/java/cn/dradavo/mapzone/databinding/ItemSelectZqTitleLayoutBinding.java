/*
 * Gives typed access to the single title TextView inside the FrameLayout root of
 * item_select_zq_title_layout. inflate creates the tree and passes it to bind. bind looks up the
 * view by R.id.tv_title_name_select_zq_layout, the same id used by the list item binding, and
 * throws a NullPointerException naming it if it is absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSelectZqTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitleNameSelectZqLayout;

  private ItemSelectZqTitleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvTitleNameSelectZqLayout) {
    this.rootView = rootView;
    this.tvTitleNameSelectZqLayout = tvTitleNameSelectZqLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectZqTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectZqTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters at this point. Attaching happens below only on
    // request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_zq_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectZqTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The only exit from this block by break is a missing title TextView. Otherwise the method
    // returns from inside the block.
    missingId: {
      id = R.id.tv_title_name_select_zq_layout;
      TextView tvTitleNameSelectZqLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNameSelectZqLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new ItemSelectZqTitleLayoutBinding((FrameLayout) rootView, tvTitleNameSelectZqLayout);
    }
    // The id still holds the failed lookup, so its resource name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
