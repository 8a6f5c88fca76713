/*
 * Holds typed references to the four TextViews of layout
 * dialog_detail_update_auto_fill_fileds_item and to its LinearLayout root. inflate creates the
 * view tree and hands it to bind, and only bind checks that all four children exist and calls the
 * private constructor. Callers read the public final fields after that and never look the views up
 * again.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogDetailUpdateAutoFillFiledsItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvFieldName;

  public final TextView tvFieldNewValue;

  public final TextView tvFieldOldValue;

  public final TextView tvFieldSign;

  private DialogDetailUpdateAutoFillFiledsItemBinding(LinearLayout rootView,
      TextView tvFieldName, TextView tvFieldNewValue, TextView tvFieldOldValue,
      TextView tvFieldSign) {
    this.rootView = rootView;
    this.tvFieldName = tvFieldName;
    this.tvFieldNewValue = tvFieldNewValue;
    this.tvFieldOldValue = tvFieldOldValue;
    this.tvFieldSign = tvFieldSign;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Can also be used on a view inflated elsewhere, as long as it is a LinearLayout that contains
   * all four ids.
   */
  public static DialogDetailUpdateAutoFillFiledsItemBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_field_name;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      id = R.id.tv_field_new_value;
      TextView tvFieldNewValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldNewValue == null) {
        break missingId;
      }

      id = R.id.tv_field_old_value;
      TextView tvFieldOldValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldOldValue == null) {
        break missingId;
      }

      id = R.id.tv_field_sign;
      TextView tvFieldSign = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldSign == null) {
        break missingId;
      }

      return new DialogDetailUpdateAutoFillFiledsItemBinding((LinearLayout) rootView, tvFieldName,
          tvFieldNewValue, tvFieldOldValue, tvFieldSign);
    }
    // Reached only through a break, with id holding the first failed lookup; the
    // NullPointerException message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogDetailUpdateAutoFillFiledsItemBinding inflate(LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from its XML layout_ attributes
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  public static DialogDetailUpdateAutoFillFiledsItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent build layout params while still returning
    // the layout root for bind.
    View root = inflater.inflate(R.layout.dialog_detail_update_auto_fill_fileds_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
