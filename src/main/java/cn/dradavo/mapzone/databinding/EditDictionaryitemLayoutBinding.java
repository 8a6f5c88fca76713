/*
 * Exposes the edit_dictionaryitem_layout views as fields under a LinearLayout root: two EditText
 * inputs for a code and a name, and a TextView label. inflate produces the tree and bind validates
 * it, so every binding instance that exists has all three references non-null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class EditDictionaryitemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCodeValue;

  @NonNull
  public final EditText etNameValue;

  @NonNull
  public final TextView tvNameLable;

  private EditDictionaryitemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCodeValue, @NonNull EditText etNameValue, @NonNull TextView tvNameLable) {
    this.rootView = rootView;
    this.etCodeValue = etCodeValue;
    this.etNameValue = etNameValue;
    this.tvNameLable = tvNameLable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDictionaryitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditDictionaryitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; when attachToParent is true, the root is
    // added to parent afterwards. A non-null parent is therefore a precondition for that case.
    View root = inflater.inflate(R.layout.edit_dictionaryitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDictionaryitemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null jumps past the constructor call to the error
    // path with id set to that view's ID. For example, id is et_name_value when et_code_value
    // exists but et_name_value does not.
    missingId: {
      id = R.id.et_code_value;
      EditText etCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (etCodeValue == null) {
        break missingId;
      }

      id = R.id.et_name_value;
      EditText etNameValue = ViewBindings.findChildViewById(rootView, id);
      if (etNameValue == null) {
        break missingId;
      }

      id = R.id.tv_name_lable;
      TextView tvNameLable = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLable == null) {
        break missingId;
      }

      return new EditDictionaryitemLayoutBinding((LinearLayout) rootView, etCodeValue, etNameValue,
          tvNameLable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
