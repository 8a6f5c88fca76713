/*
 * Wraps the upload-error layout: a ConstraintLayout root containing a title-row LinearLayout, a
 * ListView for the errors, four TextViews for the error message, field name, field value and table
 * name, and a divider View. inflate builds the layout and passes its root to bind, which resolves
 * all seven children once. The resulting object holds only view references, so the ListView still
 * needs an adapter from the caller before it shows any rows. Unlike the other dialog bindings
 * here, this root is a ConstraintLayout.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

public final class FragmentShowUploadErroBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot() returns that type without a cast by the caller.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout llTitleLayoutShowUploadErrorLayout;

  public final ListView lvErrorListShowUploadErrorLayout;

  public final TextView tvErrorMessageShowUploadErrorLayout;

  public final TextView tvFieldNameShowUploadErrorLayout;

  public final TextView tvFieldValueShowUploadErrorLayout;

  public final TextView tvTableNameShowUploadErrorLayout;

  public final View vSplitLineShowUploadErrorLayout;

  private FragmentShowUploadErroBinding(ConstraintLayout rootView,
      LinearLayout llTitleLayoutShowUploadErrorLayout, ListView lvErrorListShowUploadErrorLayout,
      TextView tvErrorMessageShowUploadErrorLayout, TextView tvFieldNameShowUploadErrorLayout,
      TextView tvFieldValueShowUploadErrorLayout, TextView tvTableNameShowUploadErrorLayout,
      View vSplitLineShowUploadErrorLayout) {
    this.rootView = rootView;
    this.llTitleLayoutShowUploadErrorLayout = llTitleLayoutShowUploadErrorLayout;
    this.lvErrorListShowUploadErrorLayout = lvErrorListShowUploadErrorLayout;
    this.tvErrorMessageShowUploadErrorLayout = tvErrorMessageShowUploadErrorLayout;
    this.tvFieldNameShowUploadErrorLayout = tvFieldNameShowUploadErrorLayout;
    this.tvFieldValueShowUploadErrorLayout = tvFieldValueShowUploadErrorLayout;
    this.tvTableNameShowUploadErrorLayout = tvTableNameShowUploadErrorLayout;
    this.vSplitLineShowUploadErrorLayout = vSplitLineShowUploadErrorLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Seven lookups run in declaration order, and the first one that fails stops the rest. For
   * example, if the ListView and the divider are both absent, only
   * lv_error_list_show_upload_error_layout is reported.
   */
  public static FragmentShowUploadErroBinding bind(View view) {
    // id holds the last looked-up view so a failure can report which one is missing.
    int id;
    missingId: {
      id = R.id.ll_title_layout_show_upload_error_layout;
      LinearLayout llTitleLayoutShowUploadErrorLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (llTitleLayoutShowUploadErrorLayout == null) {
        break missingId;
      }

      id = R.id.lv_error_list_show_upload_error_layout;
      ListView lvErrorListShowUploadErrorLayout = (ListView) ViewBindings.findChildViewById(view, id);
      if (lvErrorListShowUploadErrorLayout == null) {
        break missingId;
      }

      id = R.id.tv_error_message_show_upload_error_layout;
      TextView tvErrorMessageShowUploadErrorLayout = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvErrorMessageShowUploadErrorLayout == null) {
        break missingId;
      }

      id = R.id.tv_field_name_show_upload_error_layout;
      TextView tvFieldNameShowUploadErrorLayout = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvFieldNameShowUploadErrorLayout == null) {
        break missingId;
      }

      id = R.id.tv_field_value_show_upload_error_layout;
      TextView tvFieldValueShowUploadErrorLayout = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvFieldValueShowUploadErrorLayout == null) {
        break missingId;
      }

      id = R.id.tv_table_name_show_upload_error_layout;
      TextView tvTableNameShowUploadErrorLayout = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvTableNameShowUploadErrorLayout == null) {
        break missingId;
      }

      id = R.id.v_split_line_show_upload_error_layout;
      // Kept as a plain View with no cast, so any widget type carrying this id satisfies the
      // lookup. Only its presence is required.
      View vSplitLineShowUploadErrorLayout = ViewBindings.findChildViewById(view, id);
      if (vSplitLineShowUploadErrorLayout == null) {
        break missingId;
      }

      // The root is cast, not searched for. A layout whose root is not a ConstraintLayout throws a
      // ClassCastException here, after all seven children were found.
      return new FragmentShowUploadErroBinding((ConstraintLayout) view, llTitleLayoutShowUploadErrorLayout, lvErrorListShowUploadErrorLayout, tvErrorMessageShowUploadErrorLayout, tvFieldNameShowUploadErrorLayout, tvFieldValueShowUploadErrorLayout, tvTableNameShowUploadErrorLayout, vSplitLineShowUploadErrorLayout);
    }
    // The id left from the last assignment is the one whose lookup returned null. Its resource
    // name makes the exception message readable.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentShowUploadErroBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentShowUploadErroBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the new root, which bind expects.
    // Passing parent still lets the root's layout parameters be built for that parent. Requesting
    // attachment with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_show_upload_erro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
