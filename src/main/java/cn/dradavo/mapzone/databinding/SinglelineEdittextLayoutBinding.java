/*
 * Binds singleline_edittext_layout, a RelativeLayout root with an EditText and a TextView label.
 * inflate creates the tree and passes its root to bind, which also accepts a root inflated
 * elsewhere. bind looks up the edit field and then the label, building the binding only when both
 * exist, so both fields are non-null afterwards.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class SinglelineEdittextLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText singlelineEdittextEt;

  @NonNull
  public final TextView tvNameLable;

  private SinglelineEdittextLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText singlelineEdittextEt, @NonNull TextView tvNameLable) {
    this.rootView = rootView;
    this.singlelineEdittextEt = singlelineEdittextEt;
    this.tvNameLable = tvNameLable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SinglelineEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Called without a parent, so the root is inflated detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SinglelineEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attachment is done by hand afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.singleline_edittext_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SinglelineEdittextLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // The edit field is checked first; with both missing, the error names singleline_edittext_et.
    missingId: {
      id = R.id.singleline_edittext_et;
      EditText singlelineEdittextEt = ViewBindings.findChildViewById(rootView, id);
      if (singlelineEdittextEt == null) {
        break missingId;
      }

      id = R.id.tv_name_lable;
      TextView tvNameLable = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLable == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a RelativeLayout or the cast
      // throws.
      return new SinglelineEdittextLayoutBinding((RelativeLayout) rootView, singlelineEdittextEt,
          tvNameLable);
    }
    // Only a break leads here, so id holds the missing child's id, reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
