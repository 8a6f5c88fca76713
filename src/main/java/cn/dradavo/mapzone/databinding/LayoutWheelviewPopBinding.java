/*
 * Gives typed access to an inflated layout_wheelview_pop tree: a LinearLayout root, an inner
 * LinearLayout, three TextViews and a WheelView. The inflate overloads inflate the layout,
 * optionally attach it to a parent, and hand the root to bind. bind resolves the five children by
 * id and calls the private constructor. bind also works on its own for views inflated elsewhere.
 * Because bind throws rather than return a partial result, every reference in a constructed
 * instance is final and non-null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.WheelView;

public final class LayoutWheelviewPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final WheelView wheelview;

  /**
   * Arguments are stored in the order bind passes them; title, tvCancel and tvSave share a type,
   * so swapping them would compile and silently mislabel the fields.
   */
  private LayoutWheelviewPopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottom, @NonNull TextView title, @NonNull TextView tvCancel,
      @NonNull TextView tvSave, @NonNull WheelView wheelview) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.wheelview = wheelview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWheelviewPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached here and no container supplies layout params; the caller places getRoot
    // into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWheelviewPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done by hand below so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_wheelview_pop, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWheelviewPopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Five lookups run in field order; the first null ends the chain, so if tv_cancel and
    // wheelview are both absent the message names tv_cancel.
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.wheelview;
      // The result is cast to WheelView on assignment, so a view with this id of another class
      // fails with ClassCastException instead of breaking out.
      WheelView wheelview = ViewBindings.findChildViewById(rootView, id);
      if (wheelview == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or the cast throws ClassCastException
      // after all lookups succeed.
      return new LayoutWheelviewPopBinding((LinearLayout) rootView, llBottom, title, tvCancel,
          tvSave, wheelview);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
