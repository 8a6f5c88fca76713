/*
 * Binds the maplevel_adapter_item layout: a LinearLayout root with an ImageView and two TextViews.
 * inflate creates the view tree and bind collects the three children by id. If any child is
 * missing, bind throws a NullPointerException that names that child's resource. getRoot returns
 * the root typed as a LinearLayout.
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

public final class MaplevelAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor; a binding keeps pointing at the same three views for the life of
   * the tree it wraps.
   */
  @NonNull
  public final ImageView maplevelItemIv;

  @NonNull
  public final TextView maplevelItemTv;

  @NonNull
  public final TextView maplevelResolutionTv;

  private MaplevelAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView maplevelItemIv, @NonNull TextView maplevelItemTv,
      @NonNull TextView maplevelResolutionTv) {
    this.rootView = rootView;
    this.maplevelItemIv = maplevelItemIv;
    this.maplevelItemTv = maplevelItemTv;
    this.maplevelResolutionTv = maplevelResolutionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaplevelAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaplevelAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false, so it has no parent here unless the addView
    // below runs.
    View root = inflater.inflate(R.layout.maplevel_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaplevelAdapterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.maplevel_item_iv;
      ImageView maplevelItemIv = ViewBindings.findChildViewById(rootView, id);
      if (maplevelItemIv == null) {
        break missingId;
      }

      id = R.id.maplevel_item_tv;
      TextView maplevelItemTv = ViewBindings.findChildViewById(rootView, id);
      if (maplevelItemTv == null) {
        break missingId;
      }

      id = R.id.maplevel_resolution_tv;
      TextView maplevelResolutionTv = ViewBindings.findChildViewById(rootView, id);
      if (maplevelResolutionTv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a LinearLayout fails with
      // a ClassCastException at this cast.
      return new MaplevelAdapterItemBinding((LinearLayout) rootView, maplevelItemIv, maplevelItemTv,
          maplevelResolutionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
