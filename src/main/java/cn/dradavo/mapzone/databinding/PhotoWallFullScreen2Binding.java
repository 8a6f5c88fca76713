/*
 * Wraps a full-screen attachment viewer: a FrameLayout holding the image view, previous and next
 * buttons, detail and rotate buttons, a back button, a bottom bar, a progress ring, a title, and a
 * scrollable detail area with six photo-detail views. bind finds all seventeen children in one
 * pass, fails on the first missing one, and stores them as final fields. The inflate methods only
 * create the view tree and delegate to bind, so every binding, however it is made, has passed the
 * same checks.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.CircleProgressBar;
import cn.dradavo.mapzone.view.MyDetailsImgView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.com.raltetec.wiget.RotateButton;

public final class PhotoWallFullScreen2Binding implements ViewBinding {
    /**
     * The same object as the view given to bind, cast to FrameLayout. It is returned unchanged by
     * getRoot.
     */
    private final FrameLayout rootView;
    public final RotateButton adjunctDetailsShowAdjunct;
    public final RotateButton adjunctRotateShowAdjunct;
    public final LinearLayout bottomBarShowAdjunctActivity;
    public final LinearLayout extraDirection;
    public final ImageButton fullScreenBack;
    public final RotateButton fullScreenNext;
    public final MyDetailsImgView fullScreenPho;
    public final RotateButton fullScreenUp;
    public final CircleProgressBar photoWallProgressProItem;
    public final ScrollView svPhotoWallDetail;
    /**
     * The six takephoto_detail views are stored as plain View, so setting text or other
     * widget-specific state on them needs a cast by the caller.
     */
    public final View takephotoDetailCoorx;
    public final View takephotoDetailCoory;
    public final View takephotoDetailDatetime;
    public final View takephotoDetailName;
    public final View takephotoDetailPath;
    public final View takephotoDetailResolution;
    public final TextView tvTitleShowAdjunct;

    /**
     * Argument order must match the field order used in bind's return statement. Several
     * parameters share a type, such as the four RotateButtons and the six Views, so a swapped
     * argument still compiles but puts a widget in the wrong field.
     */
    private PhotoWallFullScreen2Binding(FrameLayout frameLayout, RotateButton rotateButton, RotateButton rotateButton2,
            LinearLayout linearLayout, LinearLayout linearLayout2, ImageButton imageButton, RotateButton rotateButton3, MyDetailsImgView myDetailsImgView, RotateButton rotateButton4,
            CircleProgressBar circleProgressBar, ScrollView scrollView, View view, View view2, 
            View view3, View view4, View view5, View view6, TextView textView) {
        this.rootView = frameLayout;
        this.adjunctDetailsShowAdjunct = rotateButton;
        this.adjunctRotateShowAdjunct = rotateButton2;
        this.bottomBarShowAdjunctActivity = linearLayout;
        this.extraDirection = linearLayout2;
        this.fullScreenBack = imageButton;
        this.fullScreenNext = rotateButton3;
        this.fullScreenPho = myDetailsImgView;
        this.fullScreenUp = rotateButton4;
        this.photoWallProgressProItem = circleProgressBar;
        this.svPhotoWallDetail = scrollView;
        this.takephotoDetailCoorx = view;
        this.takephotoDetailCoory = view2;
        this.takephotoDetailDatetime = view3;
        this.takephotoDetailName = view4;
        this.takephotoDetailPath = view5;
        this.takephotoDetailResolution = view6;
        this.tvTitleShowAdjunct = textView;
    }

    /**
     * Every child is required. Lookups run in the same order as the fields, and each success nests
     * one level deeper, so reaching the return means all seventeen were found. On any miss,
     * control falls out of every enclosing if to the single throw at the end. The casts assume
     * each id belongs to a view of the declared type; a mismatch throws ClassCastException instead
     * of the NullPointerException.
     */
    public static PhotoWallFullScreen2Binding bind(View view) {
        // i is updated before each lookup, so whenever a lookup fails it already holds the id that
        // was not found.
        int i = R.id.adjunct_details_show_adjunct;
        RotateButton rotateButton = (RotateButton) ViewBindings.findChildViewById(view, i);
        if (rotateButton != null) {
            i = R.id.adjunct_rotate_show_adjunct;
            RotateButton rotateButton2 = (RotateButton) ViewBindings.findChildViewById(view, i);
            if (rotateButton2 != null) {
                i = R.id.bottom_bar_show_adjunct_activity;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = R.id.extra_direction;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout2 != null) {
                        i = R.id.full_screen_back;
                        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
                        if (imageButton != null) {
                            i = R.id.full_screen_next;
                            RotateButton rotateButton3 = (RotateButton) ViewBindings.findChildViewById(view, i);
                            if (rotateButton3 != null) {
                                i = R.id.full_screen_pho;
                                MyDetailsImgView myDetailsImgView = (MyDetailsImgView) ViewBindings.findChildViewById(view, i);
                                if (myDetailsImgView != null) {
                                    i = R.id.full_screen_up;
                                    RotateButton rotateButton4 = (RotateButton) ViewBindings.findChildViewById(view, i);
                                    if (rotateButton4 != null) {
                                        i = R.id.photo_wall_progress_pro_item;
                                        CircleProgressBar circleProgressBar = (CircleProgressBar) ViewBindings.findChildViewById(view, i);
                                        if (circleProgressBar != null) {
                                            i = R.id.sv_photo_wall_detail;
                                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                                            if (scrollView != null) {
                                                // From here to the resolution view, results are kept
                                                // without a cast, so any View type is accepted for
                                                // these ids.
                                                i = R.id.takephoto_detail_coorx;
                                                View coorxView = ViewBindings.findChildViewById(view, i);
                                                if (coorxView != null) {
                                                    i = R.id.takephoto_detail_coory;
                                                    View cooryView = ViewBindings.findChildViewById(view, i);
                                                    if (cooryView != null) {
                                                        i = R.id.takephoto_detail_datetime;
                                                        View datetimeView = ViewBindings.findChildViewById(view, i);
                                                        if (datetimeView != null) {
                                                            i = R.id.takephoto_detail_name;
                                                            View nameView = ViewBindings.findChildViewById(view, i);
                                                            if (nameView != null) {
                                                                i = R.id.takephoto_detail_path;
                                                                View pathView = ViewBindings.findChildViewById(view, i);
                                                                if (pathView != null) {
                                                                    i = R.id.takephoto_detail_resolution;
                                                                    View resolutionView = ViewBindings.findChildViewById(view, i);
                                                                    if (resolutionView != null) {
                                                                        i = R.id.tv_title_show_adjunct;
                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                                        if (textView != null) {
                                                                            // The root cast requires the inflated layout to have
                                                                            // a FrameLayout at its top; the sixteen child
                                                                            // lookups do not check this.
                                                                            return new PhotoWallFullScreen2Binding((FrameLayout) view, rotateButton, rotateButton2,
                                                                                    linearLayout, linearLayout2, imageButton, rotateButton3,
                                                                                    myDetailsImgView, rotateButton4, circleProgressBar, scrollView, coorxView, cooryView, datetimeView, nameView, pathView, resolutionView, textView);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if every view up to sv_photo_wall_detail is found but
        // takephoto_detail_coory is absent, i was last set to that id. getResourceName then
        // returns the full package:id/name form for it, which is appended to the message. A
        // missing first child reports adjunct_details_show_adjunct.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PhotoWallFullScreen2Binding inflate(LayoutInflater layoutInflater) {
        // With no parent the inflated view gets no layout params from a container and is never
        // attached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false in the inflater call. Attachment happens only through addView
     * when z is true, and only after inflation has finished. bind runs after that step, so a
     * missing child throws even though the view may already sit in viewGroup.
     */
    public static PhotoWallFullScreen2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.photo_wall_full_screen2, viewGroup, false);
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
