/*
 * Binds the dialog_node_list layout: a FrameLayout root with a back ImageView, export and save
 * TextViews, a TabLayout and a ViewPager. Instances are made only through bind, reached directly
 * or from inflate. bind resolves each child by id in field order and throws on the first one that
 * is missing. Nothing here links the TabLayout to the ViewPager; this class only holds the
 * references.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.dradavo.mapzone.R;

import com.google.android.material.tabs.TabLayout;

public final class DialogNodeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBackNodeListFragment;

  @NonNull
  public final TextView btnExport;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * btnExport and btnSave are both TextViews, so swapping them in the bind call would still
   * compile but bind the wrong views.
   */
  private DialogNodeListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnBackNodeListFragment, @NonNull TextView btnExport,
      @NonNull TextView btnSave, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBackNodeListFragment = btnBackNodeListFragment;
    this.btnExport = btnExport;
    this.btnSave = btnSave;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here defers attaching; with attachToParent true the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_node_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNodeListBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_back_node_list_fragment;
      ImageView btnBackNodeListFragment = ViewBindings.findChildViewById(rootView, id);
      if (btnBackNodeListFragment == null) {
        break missingId;
      }

      id = R.id.btn_export;
      TextView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // This is the last lookup; when only view_pager is missing, the exception message ends in
      // :id/view_pager.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new DialogNodeListBinding((FrameLayout) rootView, btnBackNodeListFragment, btnExport,
          btnSave, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
