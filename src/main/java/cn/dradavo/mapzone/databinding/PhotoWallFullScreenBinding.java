/*
 * Wraps an older full-screen photo layout with a RelativeLayout root, a LinearLayout used as the
 * back control, previous and next TextViews, and a photo view. bind checks the four children in
 * order and fails on the first missing one, and the inflate methods create the layout and pass it
 * through bind.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoWallFullScreenBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final LinearLayout fullScreenBack;
    public final TextView fullScreenNext;
    /**
     * Held as plain View, unlike the image widget used for the same id in the second full-screen
     * layout, so image calls need a cast by the caller.
     */
    public final View fullScreenPho;
    public final TextView fullScreenUp;

    private PhotoWallFullScreenBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, TextView textView, 
            View view, TextView textView2) {
        this.rootView = relativeLayout;
        this.fullScreenBack = linearLayout;
        this.fullScreenNext = textView;
        this.fullScreenPho = view;
        this.fullScreenUp = textView2;
    }

    /**
     * The order is back, next, photo, up. Each lookup runs only if the previous one succeeded, and
     * i always names the last id tried, which the thrown message reports.
     */
    public static PhotoWallFullScreenBinding bind(View view) {
        int i = R.id.full_screen_back;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.full_screen_next;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.full_screen_pho;
                View phoView = ViewBindings.findChildViewById(view, i);
                if (phoView != null) {
                    i = R.id.full_screen_up;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        // The root must be a RelativeLayout; any other root type throws
                        // ClassCastException here after all children were found.
                        return new PhotoWallFullScreenBinding((RelativeLayout) view, linearLayout, textView, phoView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PhotoWallFullScreenBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view takes the parent's layout params but is attached only when z is true. bind runs on
     * the new view either way.
     */
    public static PhotoWallFullScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.photo_wall_full_screen, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
