/*
 * Binds the dialog_ocr_result_bottom_layout layout, a LinearLayout root containing a linear_title
 * row, a tv_result_title TextView and the rv_result RecyclerView. inflate creates the tree and
 * passes its root to bind, which finds the three children by id. bind stops at the first one
 * absent and throws naming it, and otherwise returns a binding with every field set.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogOcrResultBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout, separate from the private root even though both share the type; getRoot
   * returns the outer one.
   */
  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final TextView tvResultTitle;

  private DialogOcrResultBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearTitle, @NonNull RecyclerView rvResult,
      @NonNull TextView tvResultTitle) {
    this.rootView = rootView;
    this.linearTitle = linearTitle;
    this.rvResult = rvResult;
    this.tvResultTitle = tvResultTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOcrResultBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOcrResultBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_ocr_result_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOcrResultBottomLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // The order is linear_title, rv_result, tv_result_title, which decides which id the exception
    // reports when several are absent.
    missingId: {
      id = R.id.linear_title;
      LinearLayout linearTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearTitle == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is handed a view of
      // another class.
      return new DialogOcrResultBottomLayoutBinding((LinearLayout) rootView, linearTitle, rvResult,
          tvResultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
