/*
 * Binds the child list item layout, a FrameLayout root holding a LinearLayout, four numbered text
 * views and two plain views, and exposes each as a field. Both inflate overloads end in bind,
 * which checks the seven ids in a fixed order and builds the binding only when every one is found.
 * The first missing id ends the search and is reported by resource name in a NullPointerException,
 * so a returned binding never has a null field.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChildListAdapterItemBinding implements ViewBinding {
  /**
   * bind casts the given root to FrameLayout only after all seven lookups succeed.
   */
  private final FrameLayout rootView;

  public final LinearLayout childListLvLl;

  public final TextView childListLvTv1;

  public final TextView childListLvTv2;

  public final TextView childListLvTv3;

  public final TextView childListLvTv4;

  public final View queryContentLvSpace;

  public final View queryContentLvSpaceSelect;

  /**
   * Private, so a binding can come only from bind, whose checks guarantee that every argument is
   * non-null.
   */
  private ChildListAdapterItemBinding(FrameLayout rootView,
      LinearLayout childListLvLl, TextView childListLvTv1,
      TextView childListLvTv2, TextView childListLvTv3,
      TextView childListLvTv4, View queryContentLvSpace,
      View queryContentLvSpaceSelect) {
    this.rootView = rootView;
    this.childListLvLl = childListLvLl;
    this.childListLvTv1 = childListLvTv1;
    this.childListLvTv2 = childListLvTv2;
    this.childListLvTv3 = childListLvTv3;
    this.childListLvTv4 = childListLvTv4;
    this.queryContentLvSpace = queryContentLvSpace;
    this.queryContentLvSpaceSelect = queryContentLvSpaceSelect;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no parent, so the caller must add getRoot to a container itself.
   */
  public static ChildListAdapterItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChildListAdapterItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the return value is the item's own root. With true it would be
    // parent instead.
    View root = inflater.inflate(R.layout.child_list_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChildListAdapterItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.child_list_lv_ll;
      LinearLayout childListLvLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (childListLvLl == null) {
        break missingId;
      }

      id = R.id.child_list_lv_tv1;
      TextView childListLvTv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (childListLvTv1 == null) {
        break missingId;
      }

      id = R.id.child_list_lv_tv2;
      TextView childListLvTv2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (childListLvTv2 == null) {
        break missingId;
      }

      id = R.id.child_list_lv_tv3;
      TextView childListLvTv3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (childListLvTv3 == null) {
        break missingId;
      }

      id = R.id.child_list_lv_tv4;
      TextView childListLvTv4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (childListLvTv4 == null) {
        break missingId;
      }

      id = R.id.query_content_lv_space;
      // Stored as a plain View with no cast, so a view of any class with this id is accepted.
      View queryContentLvSpace = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvSpace == null) {
        break missingId;
      }

      id = R.id.query_content_lv_space_select;
      View queryContentLvSpaceSelect = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvSpaceSelect == null) {
        break missingId;
      }

      return new ChildListAdapterItemBinding((FrameLayout) rootView, childListLvLl, childListLvTv1,
          childListLvTv2, childListLvTv3, childListLvTv4, queryContentLvSpace,
          queryContentLvSpaceSelect);
    }
    // If the first four lookups pass and child_list_lv_tv4 is absent, id holds
    // R.id.child_list_lv_tv4 and its resource name ends the message. The remaining two ids go
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
