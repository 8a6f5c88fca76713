/*
 * Gives typed access to the views of the activity_layermanager_new layout: a LinearLayout root
 * holding a FrameLayout, a RadioGroup and two RadioButton views. inflate builds the layout and
 * passes the root to bind. bind checks the four ids in order and builds the object only when all
 * exist; otherwise it throws naming the first missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

/**
 * All references are final and non-null, set once by the private constructor that only bind calls.
 */
public final class ActivityLayermanagerNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentRealtabContent;

  @NonNull
  public final RadioGroup layermanageTab;

  @NonNull
  public final RadioButton tvTileImager;

  @NonNull
  public final RadioButton tvVectorData;

  private ActivityLayermanagerNewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentRealtabContent, @NonNull RadioGroup layermanageTab,
      @NonNull RadioButton tvTileImager, @NonNull RadioButton tvVectorData) {
    this.rootView = rootView;
    this.fragmentRealtabContent = fragmentRealtabContent;
    this.layermanageTab = layermanageTab;
    this.tvTileImager = tvTileImager;
    this.tvVectorData = tvVectorData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayermanagerNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent for addView. Otherwise the parent is used only
   * so the inflater can derive layout parameters, since attachToRoot is always false.
   */
  @NonNull
  public static ActivityLayermanagerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_layermanager_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayermanagerNewBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception names the first missing view.
    int id;
    // A null lookup breaks to the throw below with id still set to the failing resource id.
    missingId: {
      id = R.id.fragment_realtab_content;
      FrameLayout fragmentRealtabContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRealtabContent == null) {
        break missingId;
      }

      id = R.id.layermanage_tab;
      RadioGroup layermanageTab = ViewBindings.findChildViewById(rootView, id);
      if (layermanageTab == null) {
        break missingId;
      }

      // The resource entry is tv_tile_Imager with a capital I, so the layout id must keep that
      // exact case for R.id to match.
      id = R.id.tv_tile_Imager;
      RadioButton tvTileImager = ViewBindings.findChildViewById(rootView, id);
      if (tvTileImager == null) {
        break missingId;
      }

      id = R.id.tv_vector_data;
      RadioButton tvVectorData = ViewBindings.findChildViewById(rootView, id);
      if (tvVectorData == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after all four lookups succeed, so a wrong
      // root type fails with ClassCastException here.
      return new ActivityLayermanagerNewBinding((LinearLayout) rootView, fragmentRealtabContent,
          layermanageTab, tvTileImager, tvVectorData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
