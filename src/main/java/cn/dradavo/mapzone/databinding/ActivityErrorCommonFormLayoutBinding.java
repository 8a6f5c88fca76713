/*
 * Binds the activity_error_common_form_layout layout: bind looks up a content FrameLayout, a close
 * ImageView and two TextViews under a ConstraintLayout root and stores them as final fields, while
 * the inflate overloads inflate the layout first and then call bind. Callers reach the child views
 * through the public fields and the root through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityErrorCommonFormLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout flContentViewBaseActivity;

    @NonNull
    public final ImageView imCloseMessageBarBaseMainActivity;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvNotifyBarBaseActivity;

    @NonNull
    public final TextView tvTitleErrorCheckRule;

    private ActivityErrorCommonFormLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.flContentViewBaseActivity = frameLayout;
        this.imCloseMessageBarBaseMainActivity = imageView;
        this.tvNotifyBarBaseActivity = textView;
        this.tvTitleErrorCheckRule = textView2;
    }

    @NonNull
    public static ActivityErrorCommonFormLayoutBinding bind(@NonNull View view) {
        // viewId is reassigned before each lookup, so when a lookup returns null the exception
        // names exactly that id; for example, if the ImageView is missing the message carries the
        // close button's resource name rather than the FrameLayout's.
        int viewId = R.id.fl_content_view_base_activity;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
        if (frameLayout != null) {
            viewId = R.id.im_close_message_bar_base_main_activity;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, viewId);
            if (imageView != null) {
                viewId = R.id.tv_notify_bar_base_activity;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (textView != null) {
                    viewId = R.id.tv_title_error_check_rule;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, viewId);
                    if (textView2 != null) {
                        // The root is cast to ConstraintLayout only after every child is found; a
                        // layout whose top element is another type would throw ClassCastException
                        // here.
                        return new ActivityErrorCommonFormLayoutBinding((ConstraintLayout) view, frameLayout, imageView, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityErrorCommonFormLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityErrorCommonFormLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_error_common_form_layout, viewGroup, false);
        if (attachToParent) {
            // addView runs on the freshly inflated view before bind, so a missing child view still
            // throws after the view has already joined the parent.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
