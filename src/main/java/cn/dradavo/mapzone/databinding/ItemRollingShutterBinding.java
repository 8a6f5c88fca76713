/*
 * Binds the item_rolling_shutter layout to typed final fields. Its RelativeLayout root holds two
 * SeekBars, a CheckBox, a slide image, two tile layer name labels, close texts, a feature
 * selection row and a RecyclerView. Callers get an instance from inflate or bind; inflate builds
 * the tree and then runs bind, which checks the eleven children by ID in a fixed order.
 * Construction happens only after every lookup succeeds, so no field of a returned binding is
 * null. The root returned by getRoot is the same tree those children were found in.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ItemRollingShutterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBoxRollingLeft;

  @NonNull
  public final ImageView ivSlideView;

  @NonNull
  public final TextView leftTilelayerName;

  @NonNull
  public final LinearLayout linearlayoutRolling;

  @NonNull
  public final LinearLayout llSelectFeature;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView rightTilelayerName;

  @NonNull
  public final TextView rollingShutterClose;

  @NonNull
  public final SeekBar rollingShutterLeft;

  @NonNull
  public final SeekBar rollingShutterRight;

  @NonNull
  public final TextView tvClose;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemRollingShutterBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBoxRollingLeft, @NonNull ImageView ivSlideView,
      @NonNull TextView leftTilelayerName, @NonNull LinearLayout linearlayoutRolling,
      @NonNull LinearLayout llSelectFeature, @NonNull RecyclerView recyclerview,
      @NonNull TextView rightTilelayerName, @NonNull TextView rollingShutterClose,
      @NonNull SeekBar rollingShutterLeft, @NonNull SeekBar rollingShutterRight,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.checkBoxRollingLeft = checkBoxRollingLeft;
    this.ivSlideView = ivSlideView;
    this.leftTilelayerName = leftTilelayerName;
    this.linearlayoutRolling = linearlayoutRolling;
    this.llSelectFeature = llSelectFeature;
    this.recyclerview = recyclerview;
    this.rightTilelayerName = rightTilelayerName;
    this.rollingShutterClose = rollingShutterClose;
    this.rollingShutterLeft = rollingShutterLeft;
    this.rollingShutterRight = rollingShutterRight;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRollingShutterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is built detached, without any
    // parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRollingShutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards lets the parent shape layout
    // parameters while bind still receives the inflated root, not the parent. With attachToParent
    // true and a null parent, addView fails.
    View root = inflater.inflate(R.layout.item_rolling_shutter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRollingShutterBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing child view.
    int id;
    // Lookups run from checkBox_rolling_left to tv_close. Because id is overwritten before each
    // one, a null result leaves id naming the missing view, for example recyclerview if the first
    // five were found.
    missingId: {
      id = R.id.checkBox_rolling_left;
      CheckBox checkBoxRollingLeft = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRollingLeft == null) {
        break missingId;
      }

      id = R.id.iv_slide_view;
      ImageView ivSlideView = ViewBindings.findChildViewById(rootView, id);
      if (ivSlideView == null) {
        break missingId;
      }

      id = R.id.left_tilelayer_name;
      TextView leftTilelayerName = ViewBindings.findChildViewById(rootView, id);
      if (leftTilelayerName == null) {
        break missingId;
      }

      id = R.id.linearlayout_rolling;
      LinearLayout linearlayoutRolling = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutRolling == null) {
        break missingId;
      }

      id = R.id.ll_select_feature;
      LinearLayout llSelectFeature = ViewBindings.findChildViewById(rootView, id);
      if (llSelectFeature == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.right_tilelayer_name;
      TextView rightTilelayerName = ViewBindings.findChildViewById(rootView, id);
      if (rightTilelayerName == null) {
        break missingId;
      }

      id = R.id.rolling_shutter_close;
      TextView rollingShutterClose = ViewBindings.findChildViewById(rootView, id);
      if (rollingShutterClose == null) {
        break missingId;
      }

      id = R.id.rolling_shutter_left;
      SeekBar rollingShutterLeft = ViewBindings.findChildViewById(rootView, id);
      if (rollingShutterLeft == null) {
        break missingId;
      }

      id = R.id.rolling_shutter_right;
      SeekBar rollingShutterRight = ViewBindings.findChildViewById(rootView, id);
      if (rollingShutterRight == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new ItemRollingShutterBinding((RelativeLayout) rootView, checkBoxRollingLeft,
          ivSlideView, leftTilelayerName, linearlayoutRolling, llSelectFeature, recyclerview,
          rightTilelayerName, rollingShutterClose, rollingShutterLeft, rollingShutterRight,
          tvClose);
    }
    // The integer ID is mapped to its full resource name, so the NullPointerException message
    // identifies the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
