/*
 * Wraps the fragment_query_item layout, which has back and close text views, back and next image
 * buttons, a table-name text view and a ViewPager. Either inflate overload feeds the root into
 * bind, which resolves all six children by id before constructing the holder. Because the lookups
 * stop at the first null, a layout missing several views reports only the earliest in bind's
 * order, so fixing one may expose the next. The fields are final and public for direct use by
 * callers.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentQueryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBackQueryItemFragment;

  @NonNull
  public final TextView btnCloseQueryItemFragment;

  @NonNull
  public final ImageButton fragmentQueryitemBack;

  @NonNull
  public final ImageButton fragmentQueryitemNext;

  @NonNull
  public final TextView tvTableNameQueryItemFragment;

  @NonNull
  public final ViewPager vpLocationDataQueryItemFragment;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private FragmentQueryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBackQueryItemFragment, @NonNull TextView btnCloseQueryItemFragment,
      @NonNull ImageButton fragmentQueryitemBack, @NonNull ImageButton fragmentQueryitemNext,
      @NonNull TextView tvTableNameQueryItemFragment,
      @NonNull ViewPager vpLocationDataQueryItemFragment) {
    this.rootView = rootView;
    this.btnBackQueryItemFragment = btnBackQueryItemFragment;
    this.btnCloseQueryItemFragment = btnCloseQueryItemFragment;
    this.fragmentQueryitemBack = fragmentQueryitemBack;
    this.fragmentQueryitemNext = fragmentQueryitemNext;
    this.tvTableNameQueryItemFragment = tvTableNameQueryItemFragment;
    this.vpLocationDataQueryItemFragment = vpLocationDataQueryItemFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that the inflater always returns the layout root, which bind then
    // casts to LinearLayout; if attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_query_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueryItemBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, report its id.
    int id;
    // Six lookups in declaration order; the first one that comes back null breaks out with id
    // still set to its id.
    missingId: {
      id = R.id.btn_back_query_item_fragment;
      TextView btnBackQueryItemFragment = ViewBindings.findChildViewById(rootView, id);
      if (btnBackQueryItemFragment == null) {
        break missingId;
      }

      id = R.id.btn_close_query_item_fragment;
      TextView btnCloseQueryItemFragment = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseQueryItemFragment == null) {
        break missingId;
      }

      id = R.id.fragment_queryitem_back;
      ImageButton fragmentQueryitemBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQueryitemBack == null) {
        break missingId;
      }

      id = R.id.fragment_queryitem_next;
      ImageButton fragmentQueryitemNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQueryitemNext == null) {
        break missingId;
      }

      id = R.id.tv_table_name_query_item_fragment;
      TextView tvTableNameQueryItemFragment = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNameQueryItemFragment == null) {
        break missingId;
      }

      // Last lookup: a missing ViewPager is reported only if the five views before it were all
      // found.
      id = R.id.vp_location_data_query_item_fragment;
      ViewPager vpLocationDataQueryItemFragment = ViewBindings.findChildViewById(rootView, id);
      if (vpLocationDataQueryItemFragment == null) {
        break missingId;
      }

      return new FragmentQueryItemBinding((LinearLayout) rootView, btnBackQueryItemFragment,
          btnCloseQueryItemFragment, fragmentQueryitemBack, fragmentQueryitemNext,
          tvTableNameQueryItemFragment, vpLocationDataQueryItemFragment);
    }
    // Converts the failing id to its full resource name, so the message reads as package:id/name
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
