/*
 * Binds R.layout.dialog_select_import_type_layout, whose ConstraintLayout root holds the
 * following, to sixteen typed fields: a title row, Shp and Zdb rows with their select icons and
 * labels, sure and cancel controls, a close frame and icon, and three dividers. Callers get an
 * instance only through inflate or bind. inflate produces the tree and defers to bind, which
 * resolves every field by id in declaration order. A binding comes back only when all sixteen
 * views are found, so code using the fields needs no null checks; otherwise bind throws, naming
 * the first missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSelectImportTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * Typed as AppCompatImageView despite the btn prefix, so callers get image APIs here, not Button
   * ones; the same holds for btnSelectZdb.
   */
  @NonNull
  public final AppCompatImageView btnSelectShp;

  @NonNull
  public final AppCompatImageView btnSelectZdb;

  /**
   * btnSure is a Button and tvSure below is a separate AppCompatTextView; bind requires both ids,
   * so the layout must keep both.
   */
  @NonNull
  public final Button btnSure;

  @NonNull
  public final FrameLayout flClose;

  /**
   * A plain ImageView, distinct from the flClose FrameLayout; both are required lookups.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlShp;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlZdb;

  @NonNull
  public final TextView tvJcMethodTitle;

  @NonNull
  public final TextView tvShp;

  @NonNull
  public final AppCompatTextView tvSure;

  @NonNull
  public final TextView tvZdb;

  /**
   * The three dividers are plain View references with ids v_divider_1, v_divider_3 and
   * v_divider_two, and bind fails if any one is absent.
   */
  @NonNull
  public final View vDivider1;

  @NonNull
  public final View vDivider3;

  @NonNull
  public final View vDividerTwo;

  /**
   * Private; only bind calls it, after every argument has been found non-null.
   */
  private DialogSelectImportTypeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull AppCompatImageView btnSelectShp,
      @NonNull AppCompatImageView btnSelectZdb, @NonNull Button btnSure,
      @NonNull FrameLayout flClose, @NonNull ImageView ivClose, @NonNull RelativeLayout rlShp,
      @NonNull RelativeLayout rlTitle, @NonNull RelativeLayout rlZdb,
      @NonNull TextView tvJcMethodTitle, @NonNull TextView tvShp, @NonNull AppCompatTextView tvSure,
      @NonNull TextView tvZdb, @NonNull View vDivider1, @NonNull View vDivider3,
      @NonNull View vDividerTwo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelectShp = btnSelectShp;
    this.btnSelectZdb = btnSelectZdb;
    this.btnSure = btnSure;
    this.flClose = flClose;
    this.ivClose = ivClose;
    this.rlShp = rlShp;
    this.rlTitle = rlTitle;
    this.rlZdb = rlZdb;
    this.tvJcMethodTitle = tvJcMethodTitle;
    this.tvShp = tvShp;
    this.tvSure = tvSure;
    this.tvZdb = tvZdb;
    this.vDivider1 = vDivider1;
    this.vDivider3 = vDivider3;
    this.vDividerTwo = vDividerTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectImportTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and carries no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectImportTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root; a given parent still supplies layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.dialog_select_import_type_layout, parent, false);
    // attachToParent must only be true with a non-null parent, because parent.addView is called
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectImportTypeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Each null lookup breaks out here with id left at the failing view; if tv_shp and v_divider_3
    // are both absent, the tv_shp check fires first and only that id is reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_select_shp;
      AppCompatImageView btnSelectShp = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectShp == null) {
        break missingId;
      }

      id = R.id.btn_select_zdb;
      AppCompatImageView btnSelectZdb = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectZdb == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // findChildViewById is generic, so a view with this id that is not an ImageView fails the
      // assignment with ClassCastException rather than yielding null.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_shp;
      RelativeLayout rlShp = ViewBindings.findChildViewById(rootView, id);
      if (rlShp == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rl_zdb;
      RelativeLayout rlZdb = ViewBindings.findChildViewById(rootView, id);
      if (rlZdb == null) {
        break missingId;
      }

      id = R.id.tv_jc_method_title;
      TextView tvJcMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJcMethodTitle == null) {
        break missingId;
      }

      id = R.id.tv_shp;
      TextView tvShp = ViewBindings.findChildViewById(rootView, id);
      if (tvShp == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_zdb;
      TextView tvZdb = ViewBindings.findChildViewById(rootView, id);
      if (tvZdb == null) {
        break missingId;
      }

      id = R.id.v_divider_1;
      View vDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider1 == null) {
        break missingId;
      }

      id = R.id.v_divider_3;
      View vDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider3 == null) {
        break missingId;
      }

      id = R.id.v_divider_two;
      View vDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a ConstraintLayout.
      return new DialogSelectImportTypeLayoutBinding((ConstraintLayout) rootView, btnCancel,
          btnSelectShp, btnSelectZdb, btnSure, flClose, ivClose, rlShp, rlTitle, rlZdb,
          tvJcMethodTitle, tvShp, tvSure, tvZdb, vDivider1, vDivider3, vDividerTwo);
    }
    // getResourceName converts the numeric id into its full resource name so the exception text
    // identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
