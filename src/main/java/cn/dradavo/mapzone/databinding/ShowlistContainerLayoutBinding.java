/*
 * Binds showlist_container_layout, a LinearLayout root holding an ImageView and a TextView. Both
 * inflate overloads inflate the layout and delegate to bind, which is also used directly on a root
 * inflated elsewhere. bind looks up the icon and then the text view, and only builds the binding
 * when both exist, so its fields are never null.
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

public final class ShowlistContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView showlistContainerIcon;

  @NonNull
  public final TextView showlistContainerShow;

  private ShowlistContainerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView showlistContainerIcon, @NonNull TextView showlistContainerShow) {
    this.rootView = rootView;
    this.showlistContainerIcon = showlistContainerIcon;
    this.showlistContainerShow = showlistContainerShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowlistContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it stays detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowlistContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but is not attached to by the inflater; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.showlist_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowlistContainerLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // The icon is checked first; if both children are missing, the error names
    // showlist_container_icon.
    missingId: {
      id = R.id.showlist_container_icon;
      ImageView showlistContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (showlistContainerIcon == null) {
        break missingId;
      }

      id = R.id.showlist_container_show;
      TextView showlistContainerShow = ViewBindings.findChildViewById(rootView, id);
      if (showlistContainerShow == null) {
        break missingId;
      }

      // Reached only with both views found; the root must be a LinearLayout or the cast throws.
      return new ShowlistContainerLayoutBinding((LinearLayout) rootView, showlistContainerIcon,
          showlistContainerShow);
    }
    // Runs only after a break, turning the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
