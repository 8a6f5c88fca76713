/*
 * Binds the share-selection layout, whose root is a LinearLayout holding four share entries and a
 * title container, all typed as LinearLayout. inflate inflates the root without attaching it, adds
 * it to parent only on request, and then passes it to bind. bind finds the five children by id in
 * a fixed order. It builds the holder only if all are present, and otherwise throws naming the
 * first absent id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class FragmentSelectShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a LinearLayout, so the layout's btn_share_more entry must be a LinearLayout or a
   * subclass, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnShareMore;

  @NonNull
  public final LinearLayout btnShareQq;

  @NonNull
  public final LinearLayout btnShareUrl;

  @NonNull
  public final LinearLayout btnShareWx;

  @NonNull
  public final LinearLayout llTitleLayout;

  private FragmentSelectShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnShareMore, @NonNull LinearLayout btnShareQq,
      @NonNull LinearLayout btnShareUrl, @NonNull LinearLayout btnShareWx,
      @NonNull LinearLayout llTitleLayout) {
    this.rootView = rootView;
    this.btnShareMore = btnShareMore;
    this.btnShareQq = btnShareQq;
    this.btnShareUrl = btnShareUrl;
    this.btnShareWx = btnShareWx;
    this.llTitleLayout = llTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_select_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go more, qq, url, wx, then the title layout. With btn_share_url and ll_title_layout
    // both absent, id stops at btn_share_url and only that one is reported.
    missingId: {
      id = R.id.btn_share_more;
      LinearLayout btnShareMore = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMore == null) {
        break missingId;
      }

      id = R.id.btn_share_qq;
      LinearLayout btnShareQq = ViewBindings.findChildViewById(rootView, id);
      if (btnShareQq == null) {
        break missingId;
      }

      id = R.id.btn_share_url;
      LinearLayout btnShareUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnShareUrl == null) {
        break missingId;
      }

      id = R.id.btn_share_wx;
      LinearLayout btnShareWx = ViewBindings.findChildViewById(rootView, id);
      if (btnShareWx == null) {
        break missingId;
      }

      id = R.id.ll_title_layout;
      LinearLayout llTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTitleLayout == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root's own type must be LinearLayout for
      // the cast.
      return new FragmentSelectShareBinding((LinearLayout) rootView, btnShareMore, btnShareQq,
          btnShareUrl, btnShareWx, llTitleLayout);
    }
    // The message gets the resource's package:type/entry name instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
