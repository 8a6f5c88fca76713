/*
 * Holds typed references to the views of the activity_data_manage_layout layout, whose root is a
 * LinearLayout and which contains a TabLayout and a ViewPager. inflate creates the tree and
 * forwards it to bind. bind finds each of the seven required views by id, in field order, and
 * throws naming the first one that is absent; otherwise it builds the object through the private
 * constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.dradavo.mapzone.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityDataManageLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnTitleBaseActivity;

    /**
     * Nothing here links tabLayout to viewPager; any pairing between them happens in the code that
     * uses this binding.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FrameLayout toolBarBack;

    @NonNull
    public final RelativeLayout toolbarActivityBase;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTitleBaseActivity;

    @NonNull
    public final ViewPager viewPager;

    private ActivityDataManageLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView btnTitleBaseActivity, @NonNull TabLayout tabLayout,
            @NonNull FrameLayout toolBarBack, @NonNull RelativeLayout toolbarActivityBase,
            @NonNull TextView tvCancel, @NonNull TextView tvTitleBaseActivity,
            @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnTitleBaseActivity = btnTitleBaseActivity;
    this.tabLayout = tabLayout;
    this.toolBarBack = toolBarBack;
    this.toolbarActivityBase = toolbarActivityBase;
    this.tvCancel = tvCancel;
    this.tvTitleBaseActivity = tvTitleBaseActivity;
    this.viewPager = viewPager;
  }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDataManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDataManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent to get layout params, but leaves the root unattached. When
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.activity_data_manage_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDataManageLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so after a break the code below the block knows which
        // view was missing.
        missingId: {
        id = R.id.btn_title_base_activity;
        ImageView btnTitleBaseActivity = ViewBindings.findChildViewById(rootView, id);
        if (btnTitleBaseActivity == null) {
            break missingId;
        }

      id = R.id.tab_layout;
        // The lookup is generic and its type comes from the variable. If the view under this id
        // were of another class, the assignment would throw ClassCastException rather than yield
        // null.
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView,id);
        if (tabLayout == null) {
            break missingId;
        }

      id = R.id.tool_bar_back;
        FrameLayout toolBarBack = ViewBindings.findChildViewById(rootView,id);
        if (toolBarBack == null) {
            break missingId;
        }

      id = R.id.toolbar_activity_base;
        RelativeLayout toolbarActivityBase = ViewBindings.findChildViewById(rootView,id);
        if (toolbarActivityBase == null) {
            break missingId;
        }

      id = R.id.tv_cancel;
        TextView tvCancel = ViewBindings.findChildViewById(rootView,id);
        if (tvCancel == null) {
            break missingId;
        }

      id = R.id.tv_title_base_activity;
        TextView tvTitleBaseActivity = ViewBindings.findChildViewById(rootView,id);
        if (tvTitleBaseActivity == null) {
            break missingId;
        }

      id = R.id.view_pager;
        ViewPager viewPager = ViewBindings.findChildViewById(rootView,id);
        if (viewPager == null) {
            break missingId;
        }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new ActivityDataManageLayoutBinding((LinearLayout) rootView, btnTitleBaseActivity,
          tabLayout, toolBarBack, toolbarActivityBase, tvCancel, tvTitleBaseActivity, viewPager);
    }
    // Converts the failing id to its resource name for the exception text; for example, the name
    // would end in id/tv_cancel if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
