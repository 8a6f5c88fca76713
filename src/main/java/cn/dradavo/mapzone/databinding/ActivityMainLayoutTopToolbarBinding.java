/*
 * Wraps the inflated top-toolbar layout and exposes typed references to its nine required and six
 * optional views. inflate loads the layout and passes its root to bind, or a caller binds an
 * existing root directly. bind walks the ids in a fixed order. A missing required view ends the
 * walk with a NullPointerException carrying its resource name. A missing optional view leaves its
 * field null. The finished binding is immutable and tied to the one view tree it was built from.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.CompassViewSmall;

import com.calvira.dradavo.MzIconButton;

public final class ActivityMainLayoutTopToolbarBinding implements ViewBinding {
  @NonNull
  public final ImageView btnNodeAreaSettings;

  @NonNull
  public final CompassViewSmall compassPointer;

  @NonNull
  public final FrameLayout flTopCenterPagerMainActivity;

  @NonNull
  public final FrameLayout flTopCenterShowZqTitle;

  @NonNull
  public final LinearLayout fuzzySearchBt;

  @Nullable
  public final TextView importWurenji;

  /**
   * Looked up only inside this layout's own root, so it is a separate view from the field of the
   * same name in the right-toolbar binding whenever the two layouts are inflated separately.
   */
  @Nullable
  public final LinearLayout kuaijietuceng;

  @NonNull
  public final LinearLayout llGemotryArea;

  @Nullable
  public final FrameLayout mainRigjtFuzzySearchFl;

  @Nullable
  public final RelativeLayout rlTools;

  @Nullable
  public final RecyclerView rvMainToolsName;

  @NonNull
  public final MzIconButton shuxingbiao;

  @Nullable
  public final LinearLayout toolsMainActivity;

  @NonNull
  public final TextView tvFieldTitle;

  @NonNull
  public final TextView tvGeometryArea;

  @NonNull
  public final TextView tvLocation;

  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so inflating into a layout whose
   * root has another class throws ClassCastException before any binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  private ActivityMainLayoutTopToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnNodeAreaSettings, @NonNull CompassViewSmall compassPointer,
      @NonNull FrameLayout flTopCenterPagerMainActivity,
      @NonNull FrameLayout flTopCenterShowZqTitle, @NonNull LinearLayout fuzzySearchBt,
      @Nullable TextView importWurenji, @Nullable LinearLayout kuaijietuceng,
      @NonNull LinearLayout llGemotryArea, @Nullable FrameLayout mainRigjtFuzzySearchFl,
      @Nullable RelativeLayout rlTools, @Nullable RecyclerView rvMainToolsName,
      @NonNull MzIconButton shuxingbiao, @Nullable LinearLayout toolsMainActivity,
      @NonNull TextView tvFieldTitle, @NonNull TextView tvGeometryArea, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.btnNodeAreaSettings = btnNodeAreaSettings;
    this.compassPointer = compassPointer;
    this.flTopCenterPagerMainActivity = flTopCenterPagerMainActivity;
    this.flTopCenterShowZqTitle = flTopCenterShowZqTitle;
    this.fuzzySearchBt = fuzzySearchBt;
    this.importWurenji = importWurenji;
    this.kuaijietuceng = kuaijietuceng;
    this.llGemotryArea = llGemotryArea;
    this.mainRigjtFuzzySearchFl = mainRigjtFuzzySearchFl;
    this.rlTools = rlTools;
    this.rvMainToolsName = rvMainToolsName;
    this.shuxingbiao = shuxingbiao;
    this.toolsMainActivity = toolsMainActivity;
    this.tvFieldTitle = tvFieldTitle;
    this.tvGeometryArea = tvGeometryArea;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainLayoutTopToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLayoutTopToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so inflate returns the
    // layout root itself. Attaching is left to addView, which needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_layout_top_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLayoutTopToolbarBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing required view.
    int id;
    missingId: {
      // The sequence below decides which id the error reports. Required views are checked in this
      // order, and the first null one ends the search even if later ones are missing too.
      id = R.id.btn_node_area_settings;
      ImageView btnNodeAreaSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnNodeAreaSettings == null) {
        break missingId;
      }

      id = R.id.compass_pointer;
      // findChildViewById is generic, so its result is cast to CompassViewSmall. A view with this
      // id of another class throws ClassCastException instead of taking the missing-view path.
      CompassViewSmall compassPointer = ViewBindings.findChildViewById(rootView, id);
      if (compassPointer == null) {
        break missingId;
      }

      id = R.id.fl_top_center_pager_main_activity;
      FrameLayout flTopCenterPagerMainActivity = ViewBindings.findChildViewById(rootView, id);
      if (flTopCenterPagerMainActivity == null) {
        break missingId;
      }

      id = R.id.fl_top_center_show_zq_title;
      FrameLayout flTopCenterShowZqTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTopCenterShowZqTitle == null) {
        break missingId;
      }

      id = R.id.fuzzy_search_bt;
      LinearLayout fuzzySearchBt = ViewBindings.findChildViewById(rootView, id);
      if (fuzzySearchBt == null) {
        break missingId;
      }

      // Optional lookups like this one skip both the id variable and the null check, so their
      // absence never stops bind.
      TextView importWurenji = ViewBindings.findChildViewById(rootView, R.id.import_wurenji);

      LinearLayout kuaijietuceng = ViewBindings.findChildViewById(rootView, R.id.kuaijietuceng);

      id = R.id.ll_gemotry_area;
      LinearLayout llGemotryArea = ViewBindings.findChildViewById(rootView, id);
      if (llGemotryArea == null) {
        break missingId;
      }

      FrameLayout mainRigjtFuzzySearchFl =
          ViewBindings.findChildViewById(rootView, R.id.main_rigjt_fuzzy_search_fl);

      RelativeLayout rlTools = ViewBindings.findChildViewById(rootView, R.id.rl_tools);

      RecyclerView rvMainToolsName =
          ViewBindings.findChildViewById(rootView, R.id.rv_main_tools_name);

      id = R.id.shuxingbiao;
      MzIconButton shuxingbiao = ViewBindings.findChildViewById(rootView, id);
      if (shuxingbiao == null) {
        break missingId;
      }

      LinearLayout toolsMainActivity =
          ViewBindings.findChildViewById(rootView, R.id.tools_main_activity);

      id = R.id.tv_field_title;
      TextView tvFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldTitle == null) {
        break missingId;
      }

      id = R.id.tv_geometry_area;
      TextView tvGeometryArea = ViewBindings.findChildViewById(rootView, id);
      if (tvGeometryArea == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // Reached only when all nine required views were found. The six optional views are passed on
      // as found, possibly null.
      return new ActivityMainLayoutTopToolbarBinding((RelativeLayout) rootView, btnNodeAreaSettings,
          compassPointer, flTopCenterPagerMainActivity, flTopCenterShowZqTitle, fuzzySearchBt,
          importWurenji, kuaijietuceng, llGemotryArea, mainRigjtFuzzySearchFl, rlTools,
          rvMainToolsName, shuxingbiao, toolsMainActivity, tvFieldTitle, tvGeometryArea,
          tvLocation);
    }
    // Example: if ll_gemotry_area is absent, id still holds that value, getResourceName turns it
    // into a name of the form package:id/ll_gemotry_area, and the exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
