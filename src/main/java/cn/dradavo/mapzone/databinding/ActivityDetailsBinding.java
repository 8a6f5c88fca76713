/*
 * Binds the activity_details layout, a FrameLayout root holding a ScrollFormView and several
 * container views. Three lookups are not checked: btnGoToAccu, flLayoutSidebarFormThird and
 * layoutSidebarFormLayer may be null, and the binding is built anyway. Only the three required
 * views can make bind throw, and the inflate overloads reach bind in the same way as for every
 * other layout.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.draderio.mapzone.mzform.view.ScrollFormView;

public final class ActivityDetailsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ScrollFormView autoFromView;

    /**
     * Callers must null-check this field before use, because bind stores whatever the lookup
     * returned, including null.
     */
    @Nullable
    public final LinearLayout btnGoToAccu;

    @NonNull
    public final FrameLayout flLayoutSidebarForm;

    @NonNull
    public final FrameLayout flLayoutSidebarFormChild;

    @Nullable
    public final FrameLayout flLayoutSidebarFormThird;

    @Nullable
    public final LinearLayout layoutSidebarFormLayer;

    /**
     * The required parameters were checked for null in bind; the three nullable ones are passed
     * through unchecked.
     */
    private ActivityDetailsBinding(@NonNull FrameLayout rootView, @NonNull ScrollFormView autoFromView,
            @Nullable LinearLayout btnGoToAccu, @NonNull FrameLayout flLayoutSidebarForm,
            @NonNull FrameLayout flLayoutSidebarFormChild, @Nullable FrameLayout flLayoutSidebarFormThird,
            @Nullable LinearLayout layoutSidebarFormLayer) {
    this.rootView = rootView;
    this.autoFromView = autoFromView;
    this.btnGoToAccu = btnGoToAccu;
    this.flLayoutSidebarForm = flLayoutSidebarForm;
    this.flLayoutSidebarFormChild = flLayoutSidebarFormChild;
    this.flLayoutSidebarFormThird = flLayoutSidebarFormThird;
    this.layoutSidebarFormLayer = layoutSidebarFormLayer;
  }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = R.id.auto_from_view;
        ScrollFormView autoFromView = ViewBindings.findChildViewById(rootView, id);
        if (autoFromView == null) {
            break missingId;
        }

        // Optional view, may be null
        LinearLayout btnGoToAccu = ViewBindings.findChildViewById(rootView, R.id.btn_go_to_accu);

      // The optional lookups above and below pass their id directly without updating id. They
      // never break out of the block, so they never need to be named in the message.
      id = R.id.fl_layout_sidebar_form;
        FrameLayout flLayoutSidebarForm = ViewBindings.findChildViewById(rootView, id);
        if (flLayoutSidebarForm == null) {
            break missingId;
        }

      id = R.id.fl_layout_sidebar_form_child;
        FrameLayout flLayoutSidebarFormChild = ViewBindings.findChildViewById(rootView, id);
        if (flLayoutSidebarFormChild == null) {
            break missingId;
        }

        // Optional views, may be null
        FrameLayout flLayoutSidebarFormThird = ViewBindings.findChildViewById(rootView, R.id.fl_layout_sidebar_form_third);

        // As with the other optional lookups, a null result is stored unchanged.
        LinearLayout layoutSidebarFormLayer = ViewBindings.findChildViewById(rootView, R.id.layout_sidebar_form_layer);

      // The cast assumes a FrameLayout root. At this point only auto_from_view and the two
      // required sidebar form frames are known to be non-null.
      return new ActivityDetailsBinding((FrameLayout) rootView, autoFromView, btnGoToAccu,
          flLayoutSidebarForm, flLayoutSidebarFormChild, flLayoutSidebarFormThird,
          layoutSidebarFormLayer);
    }
    // Reached only when one of the three required lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
