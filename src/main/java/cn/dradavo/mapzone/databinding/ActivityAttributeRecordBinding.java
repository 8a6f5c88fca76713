/*
 * Gives typed access to the attribute-record layout, whose FrameLayout root holds two FrameLayout
 * children. Both inflate overloads create the view tree and pass its root to bind, which finds
 * each child by id and builds the instance. bind also works on views that were inflated elsewhere.
 * The fields are final and set only in the private constructor, so a binding keeps the views that
 * were found when it was bound.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityAttributeRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout attributeRecordFilterLayout;

  @NonNull
  public final FrameLayout attributeRecordShowLayout;

  private ActivityAttributeRecordBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout attributeRecordFilterLayout,
      @NonNull FrameLayout attributeRecordShowLayout) {
    this.rootView = rootView;
    this.attributeRecordFilterLayout = attributeRecordFilterLayout;
    this.attributeRecordShowLayout = attributeRecordShowLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttributeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttributeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build the root's layout params. Attaching is left to the
    // next step, so bind always receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_attribute_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttributeRecordBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // Lookups stop at the first absent view. With the filter layout present but the show layout
    // absent, the block is left with id set to R.id.attribute_record_show_layout, and nothing is
    // built.
    missingId: {
      id = R.id.attribute_record_filter_layout;
      FrameLayout attributeRecordFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (attributeRecordFilterLayout == null) {
        break missingId;
      }

      id = R.id.attribute_record_show_layout;
      FrameLayout attributeRecordShowLayout = ViewBindings.findChildViewById(rootView, id);
      if (attributeRecordShowLayout == null) {
        break missingId;
      }

      return new ActivityAttributeRecordBinding((FrameLayout) rootView, attributeRecordFilterLayout,
          attributeRecordShowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
