/*
 * Wraps one photo-wall grid cell with a FrameLayout root. It holds front and back LinearLayouts, a
 * placeholder view, a menu bar, a circular progress bar, the photo ImageView, and four action
 * ImageViews. bind checks ten children in a fixed order and throws on the first missing one. The
 * root itself fills two fields, rootView and pwLl, so the cell has no separate pw_ll child to look
 * up.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.CircleProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotowallItem2Binding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout backLL;
    public final LinearLayout frontLL;
    /**
     * Stored as plain View, so any view type under the nothing_view id is accepted without a cast.
     */
    public final View nothingView;
    public final LinearLayout photoWallMenus;
    public final CircleProgressBar photoWallProgressProItem;
    public final ImageView pwIv;
    public final ImageView pwIvChakan;
    public final ImageView pwIvDelete;
    public final ImageView pwIvDownload;
    public final ImageView pwIvTianjia;
    /**
     * The same instance as rootView, because bind passes the cast root for both. Changing either
     * one changes the whole cell.
     */
    public final FrameLayout pwLl;

    /**
     * Parameter order must follow the return statement in bind. Five ImageViews and three
     * LinearLayouts share types, so a reordering still compiles but misplaces widgets.
     */
    private PhotowallItem2Binding(FrameLayout frameLayout, LinearLayout linearLayout, LinearLayout linearLayout2,
             View view, LinearLayout linearLayout3, CircleProgressBar circleProgressBar, 
            ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.backLL = linearLayout;
        this.frontLL = linearLayout2;
        this.nothingView = view;
        this.photoWallMenus = linearLayout3;
        this.photoWallProgressProItem = circleProgressBar;
        this.pwIv = imageView;
        this.pwIvChakan = imageView2;
        this.pwIvDelete = imageView3;
        this.pwIvDownload = imageView4;
        this.pwIvTianjia = imageView5;
        this.pwLl = frameLayout2;
    }

    /**
     * The lookup order is back, front, nothing, menus, progress, photo, then the four action
     * icons. i is set just before each lookup, so a miss leaves it on the failing id. For example,
     * if pw_iv_delete is absent, the message names pw_iv_delete, and pw_iv_download and
     * pw_iv_tianjia are never searched.
     */
    public static PhotowallItem2Binding bind(View view) {
        int i = R.id.back_LL;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.front_LL;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout2 != null) {
                i = R.id.nothing_view;
                View nothingView = ViewBindings.findChildViewById(view, i);
                if (nothingView != null) {
                    i = R.id.photo_wall_menus;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout3 != null) {
                        i = R.id.photo_wall_progress_pro_item;
                        CircleProgressBar circleProgressBar = (CircleProgressBar) ViewBindings.findChildViewById(view, i);
                        if (circleProgressBar != null) {
                            i = R.id.pw_iv;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView != null) {
                                i = R.id.pw_iv_chakan;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView2 != null) {
                                    i = R.id.pw_iv_delete;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (imageView3 != null) {
                                        i = R.id.pw_iv_download;
                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (imageView4 != null) {
                                            i = R.id.pw_iv_tianjia;
                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (imageView5 != null) {
                                                // The root is cast to FrameLayout twice: once for
                                                // rootView and once for pwLl. A non-FrameLayout root
                                                // throws ClassCastException here.
                                                return new PhotowallItem2Binding((FrameLayout) view, linearLayout, linearLayout2, nothingView, linearLayout3, circleProgressBar, imageView, imageView2, imageView3, imageView4, imageView5, (FrameLayout) view);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed level of the nested checks. getResourceName turns the int id in
        // i into its package:id/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PhotowallItem2Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Suits adapter use: with z false the cell is sized by the parent's layout params but left for
     * the caller to attach. bind runs on every new cell.
     */
    public static PhotowallItem2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.photowall_item2, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
