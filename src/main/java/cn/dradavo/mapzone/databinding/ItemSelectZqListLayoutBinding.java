/*
 * Gives typed access to the single title TextView inside the FrameLayout root of
 * item_select_zq_list_layout. inflate creates the tree and passes it to bind. bind requires that
 * TextView to exist and throws a NullPointerException naming its id if it does not.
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

public final class ItemSelectZqListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitleNameSelectZqLayout;

  private ItemSelectZqListLayoutBinding(@NonNull FrameLayout rootView,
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
  public static ItemSelectZqListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectZqListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout parameters.
    // addView then runs only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_zq_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectZqListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one required view there is only one way to break out of this block: that TextView is
    // absent.
    missingId: {
      id = R.id.tv_title_name_select_zq_layout;
      TextView tvTitleNameSelectZqLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNameSelectZqLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemSelectZqListLayoutBinding((FrameLayout) rootView, tvTitleNameSelectZqLayout);
    }
    // The message uses the resource name of the looked-up id, so the failing layout can be
    // identified from the exception alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
