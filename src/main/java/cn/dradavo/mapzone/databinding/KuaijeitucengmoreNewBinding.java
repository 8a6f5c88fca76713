/*
 * Wraps a layout whose root is a CardView and holds typed references to nineteen of its child
 * views, so callers never look them up by ID themselves. Both inflate methods inflate the same
 * layout resource and pass the result to bind, which looks up every required child and builds the
 * instance through the private constructor. Construction is all-or-nothing: a missing child makes
 * bind throw, so a returned binding always has every field set to a non-null view.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable once built: every field is final and set only by the private constructor, which only
 * bind calls.
 */
public final class KuaijeitucengmoreNewBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, which declares the narrower CardView type in place
     * of the plain View that ViewBinding asks for.
     */
    private final CardView rootView;
    /**
     * Each public field maps to the child view ID of the same name in snake case, for example
     * gpRemove to gp_remove; adding a field means adding a lookup in bind and a constructor
     * parameter.
     */
    public final LinearLayout gpAdvancedSettings;
    public final LinearLayout gpAttachmentSettings;
    public final LinearLayout gpDataDefault;
    public final LinearLayout gpGroupStatistics;
    public final LinearLayout gpImportData;
    public final LinearLayout gpLayerAttribute;
    public final LinearLayout gpMarking;
    public final LinearLayout gpRemove;
    public final LinearLayout gpRendering;
    public final ImageView ivClose;
    public final LinearLayout linearOnePart;
    public final LinearLayout linearThreePart;
    public final LinearLayout linearTwoPart;
    /**
     * Declared as plain View rather than a subclass, so bind stores their lookups without a cast.
     */
    public final View splitLineOne;
    public final View splitLineThree;
    public final View splitLineTwo;
    public final View splitLineVerticalOne;
    public final View splitLineVerticalTwo;
    public final TextView tvLayerName;

    /**
     * Parameters follow the field declaration order, which is alphabetical by ID, not the order
     * the views take in the layout; the call in bind passes arguments by position, so reordering
     * either side silently swaps which view lands in which field.
     */
    private KuaijeitucengmoreNewBinding(CardView cardView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7, LinearLayout linearLayout8, LinearLayout linearLayout9, ImageView imageView, LinearLayout linearLayout10, LinearLayout linearLayout11, LinearLayout linearLayout12, View view, View view2, View view3, View view4, View view5, TextView textView) {
        this.rootView = cardView;
        this.gpAdvancedSettings = linearLayout;
        this.gpAttachmentSettings = linearLayout2;
        this.gpDataDefault = linearLayout3;
        this.gpGroupStatistics = linearLayout4;
        this.gpImportData = linearLayout5;
        this.gpLayerAttribute = linearLayout6;
        this.gpMarking = linearLayout7;
        this.gpRemove = linearLayout8;
        this.gpRendering = linearLayout9;
        this.ivClose = imageView;
        this.linearOnePart = linearLayout10;
        this.linearThreePart = linearLayout11;
        this.linearTwoPart = linearLayout12;
        this.splitLineOne = view;
        this.splitLineThree = view2;
        this.splitLineTwo = view3;
        this.splitLineVerticalOne = view4;
        this.splitLineVerticalTwo = view5;
        this.tvLayerName = textView;
    }

    /**
     * Looks up each child in turn and stops at the first one that comes back null. Only when all
     * nineteen are found does it reach the constructor; any other path falls through to the throw
     * at the end.
     */
    public static KuaijeitucengmoreNewBinding bind(View view) {
        // The variable is reassigned before every lookup so that, on failure, it still holds the
        // ID whose lookup just failed, which the error message then names.
        int i = R.id.gp_advanced_settings;
        // The cast assumes the layout declares this ID on a LinearLayout; a view of another type
        // under the same ID fails here with a ClassCastException rather than the missing-view
        // exception.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.gp_attachment_settings;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout2 != null) {
                i = R.id.gp_data_default;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout3 != null) {
                    i = R.id.gp_group_statistics;
                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout4 != null) {
                        i = R.id.gp_import_data;
                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout5 != null) {
                            i = R.id.gp_layer_attribute;
                            LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout6 != null) {
                                i = R.id.gp_marking;
                                LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (linearLayout7 != null) {
                                    i = R.id.gp_remove;
                                    LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                    if (linearLayout8 != null) {
                                        i = R.id.gp_rendering;
                                        LinearLayout linearLayout9 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                        if (linearLayout9 != null) {
                                            i = R.id.iv_close;
                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (imageView != null) {
                                                i = R.id.linear_one_part;
                                                LinearLayout linearLayout10 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                if (linearLayout10 != null) {
                                                    i = R.id.linear_three_part;
                                                    LinearLayout linearLayout11 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                    if (linearLayout11 != null) {
                                                        i = R.id.linear_two_part;
                                                        LinearLayout linearLayout12 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                        if (linearLayout12 != null) {
                                                            i = R.id.split_line_one;
                                                            // No cast is needed, since the divider fields are
                                                            // typed as View.
                                                            View splitLineOne = ViewBindings.findChildViewById(view, i);
                                                            if (splitLineOne != null) {
                                                                i = R.id.split_line_three;
                                                                View splitLineThree = ViewBindings.findChildViewById(view, i);
                                                                if (splitLineThree != null) {
                                                                    i = R.id.split_line_two;
                                                                    View splitLineTwo = ViewBindings.findChildViewById(view, i);
                                                                    if (splitLineTwo != null) {
                                                                        i = R.id.split_line_vertical_one;
                                                                        View splitLineVerticalOne = ViewBindings.findChildViewById(view, i);
                                                                        if (splitLineVerticalOne != null) {
                                                                            i = R.id.split_line_vertical_two;
                                                                            View splitLineVerticalTwo = ViewBindings.findChildViewById(view, i);
                                                                            if (splitLineVerticalTwo != null) {
                                                                                i = R.id.tv_layer_name;
                                                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                if (textView != null) {
                                                                                    // The argument order must match the constructor's
                                                                                    // parameter list exactly. The cast of the passed-in
                                                                                    // view to CardView requires bind to be given the
                                                                                    // layout's root itself, not a child or a wrapper.
                                                                                    return new KuaijeitucengmoreNewBinding((CardView) view, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8, linearLayout9, imageView, linearLayout10, linearLayout11, linearLayout12, splitLineOne, splitLineThree, splitLineTwo, splitLineVerticalOne, splitLineVerticalTwo, textView);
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
            }
        }
        // i holds the ID of the first child view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until the caller
     * adds it to one.
     */
    public static KuaijeitucengmoreNewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When the flag is true the parent must be non-null, because it is dereferenced to attach the
     * new view.
     */
    public static KuaijeitucengmoreNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed so the root's layout params are generated for that container type,
        // but attachToRoot is always false; attaching is done by hand below so that inflate
        // returns the new root rather than the parent, which bind needs.
        View inflate = layoutInflater.inflate(R.layout.kuaijeitucengmore_new, viewGroup, false);
        if (z) {
            // The view is added before bind runs, so if bind then throws for a missing child, the
            // half-built view stays attached to the parent.
            viewGroup.addView(inflate);
        }
        // Throws NullPointerException, naming the ID, if the inflated layout lacks any required
        // child.
        return bind(inflate);
    }

    @Override
    public CardView getRoot() {
        // Returns the view bind received, which is the inflated layout root when one of the
        // inflate methods built this binding.
        return this.rootView;
    }
}
