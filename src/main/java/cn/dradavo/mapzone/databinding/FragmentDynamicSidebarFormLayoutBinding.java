/*
 * Holds typed references to sixteen children of the fragment_dynamic_sidebar_form_layout layout,
 * whose root is a FrameLayout. The children include several FrameLayouts and LinearLayouts, three
 * ImageView and TextView pairs, a title TextView and an MzFormView. Both inflate overloads inflate
 * the layout and pass its root to bind. bind checks the sixteen ids one by one in alphabetical
 * order and builds the binding only if all are present. Otherwise it throws with the resource name
 * of the first absent id. Because the fields are final and public, callers read the views directly
 * and cannot swap them after binding.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.lorvetec.common.formview.view.MzFormView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable: every reference is set once by the private constructor, which only bind calls.
 */
public final class FragmentDynamicSidebarFormLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot with its concrete FrameLayout type, so callers need no cast to add or
     * position it.
     */
    private final FrameLayout rootView;

    public final FrameLayout flButtonBackSidebarForm;

    /**
     * Declared as a TextView although it shares the fl prefix of the layout fields. bind looks it
     * up under fl_button_child_table_name and assigns it as a TextView, so the layout must use a
     * TextView or subclass there.
     */
    public final TextView flButtonChildTableName;

    public final LinearLayout flButtonChildTableSidebarForm;

    public final FrameLayout flButtonFullScreenSidebarForm;

    public final LinearLayout flButtonToolsSidebarFormMore;

    /**
     * The One, Two and Three tool entries each come as three fields: a LinearLayout, an ImageView
     * and a TextView. bind checks them in alphabetical id order (one, one_img, one_text, three,
     * three_img, three_text, two, two_img, two_text), not in One, Two, Three order.
     */
    public final LinearLayout flButtonToolsSidebarFormOne;

    public final ImageView flButtonToolsSidebarFormOneImg;

    public final TextView flButtonToolsSidebarFormOneText;

    public final LinearLayout flButtonToolsSidebarFormThree;

    public final ImageView flButtonToolsSidebarFormThreeImg;

    public final TextView flButtonToolsSidebarFormThreeText;

    public final LinearLayout flButtonToolsSidebarFormTwo;

    public final ImageView flButtonToolsSidebarFormTwoImg;

    public final TextView flButtonToolsSidebarFormTwoText;

    /**
     * The only field whose type comes from com.lorvetec.common.formview rather than the Android
     * widget set. bind checks it second to last.
     */
    public final MzFormView fvFormViewDynamicSidebarFormFragment;

    public final TextView tvTitleSidebarForm;

    /**
     * Takes seventeen arguments, the root plus sixteen views, in the order bind finds them.
     * Several neighbouring parameters share a type, so swapping two of the same type would still
     * compile but would bind the wrong views.
     */
    private FragmentDynamicSidebarFormLayoutBinding(FrameLayout rootView, FrameLayout flButtonBackSidebarForm,
            TextView flButtonChildTableName, LinearLayout flButtonChildTableSidebarForm,
            FrameLayout flButtonFullScreenSidebarForm, LinearLayout flButtonToolsSidebarFormMore,
            LinearLayout flButtonToolsSidebarFormOne, ImageView flButtonToolsSidebarFormOneImg,
            TextView flButtonToolsSidebarFormOneText, LinearLayout flButtonToolsSidebarFormThree,
            ImageView flButtonToolsSidebarFormThreeImg, TextView flButtonToolsSidebarFormThreeText,
            LinearLayout flButtonToolsSidebarFormTwo, ImageView flButtonToolsSidebarFormTwoImg,
            TextView flButtonToolsSidebarFormTwoText, MzFormView fvFormViewDynamicSidebarFormFragment,
            TextView tvTitleSidebarForm) {
        this.rootView = rootView;
        this.flButtonBackSidebarForm = flButtonBackSidebarForm;
        this.flButtonChildTableName = flButtonChildTableName;
        this.flButtonChildTableSidebarForm = flButtonChildTableSidebarForm;
        this.flButtonFullScreenSidebarForm = flButtonFullScreenSidebarForm;
        this.flButtonToolsSidebarFormMore = flButtonToolsSidebarFormMore;
        this.flButtonToolsSidebarFormOne = flButtonToolsSidebarFormOne;
        this.flButtonToolsSidebarFormOneImg = flButtonToolsSidebarFormOneImg;
        this.flButtonToolsSidebarFormOneText = flButtonToolsSidebarFormOneText;
        this.flButtonToolsSidebarFormThree = flButtonToolsSidebarFormThree;
        this.flButtonToolsSidebarFormThreeImg = flButtonToolsSidebarFormThreeImg;
        this.flButtonToolsSidebarFormThreeText = flButtonToolsSidebarFormThreeText;
        this.flButtonToolsSidebarFormTwo = flButtonToolsSidebarFormTwo;
        this.flButtonToolsSidebarFormTwoImg = flButtonToolsSidebarFormTwoImg;
        this.flButtonToolsSidebarFormTwoText = flButtonToolsSidebarFormTwoText;
        this.fvFormViewDynamicSidebarFormFragment = fvFormViewDynamicSidebarFormFragment;
        this.tvTitleSidebarForm = tvTitleSidebarForm;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout params are not applied and nothing is
     * attached.
     */
    public static FragmentDynamicSidebarFormLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDynamicSidebarFormLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the next step so the inflater returns the layout's own FrameLayout
        // root, which bind needs for its lookups and its cast. A non-null parent still shapes the
        // root's layout params.
        View root = inflater.inflate(R.layout.fragment_dynamic_sidebar_form_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDynamicSidebarFormLayoutBinding bind(View rootView) {
        // Each lookup records its id so that the first missing view can be reported by name.
        int id;
        // The first null lookup breaks out and leaves id at the failing entry. For example, if
        // fl_button_tools_sidebar_form_three_img is absent, the nine lookups before it succeed,
        // the tenth breaks, and the last six are never made, so only that one name is reported
        // even if others are also missing.
        missingId:{
            id = R.id.fl_button_back_sidebar_form;
            FrameLayout flButtonBackSidebarForm = ViewBindings.findChildViewById(rootView, id);
            if (flButtonBackSidebarForm == null) {
                break missingId;
            }

            id = R.id.fl_button_child_table_name;
            TextView flButtonChildTableName = ViewBindings.findChildViewById(rootView, id);
            if (flButtonChildTableName == null) {
                break missingId;
            }

            id = R.id.fl_button_child_table_sidebar_form;
            LinearLayout flButtonChildTableSidebarForm = ViewBindings.findChildViewById(rootView, id);
            if (flButtonChildTableSidebarForm == null) {
                break missingId;
            }

            id = R.id.fl_button_full_screen_sidebar_form;
            FrameLayout flButtonFullScreenSidebarForm = ViewBindings.findChildViewById(rootView, id);
            if (flButtonFullScreenSidebarForm == null) {
                break missingId;
            }

            id = R.id.fl_button_tools_sidebar_form_more;
            LinearLayout flButtonToolsSidebarFormMore = ViewBindings.findChildViewById(rootView, id);
            if (flButtonToolsSidebarFormMore == null) {
                break missingId;
            }

            id = R.id.fl_button_tools_sidebar_form_one;
            LinearLayout flButtonToolsSidebarFormOne = ViewBindings.findChildViewById(rootView, id);
            if (flButtonToolsSidebarFormOne == null) {
                break missingId;
            }

            id = R.id.fl_button_tools_sidebar_form_one_img;
            ImageView flButtonToolsSidebarFormOneImg = ViewBindings.findChildViewById(rootView, id);
            if (flButtonToolsSidebarFormOneImg == null) {
                break missingId;
            }

            id = R.id.fl_button_tools_sidebar_form_one_text;
            TextView flButtonToolsSidebarFormOneText = ViewBindings.findChildViewById(rootView, id);
            if (flButtonToolsSidebarFormOneText == null) {
                break missingId;
            }

            id = R.id.fl_button_tools_sidebar_form_three;
            LinearLayout flButtonToolsSidebarFormThree = ViewBindings.findChildViewById(rootView, id);
            if (flButtonToolsSidebarFormThree == null) {
                break missingId;
            }

            id = R.id.fl_button_tools_sidebar_form_three_img;
            ImageView flButtonToolsSidebarFormThreeImg = ViewBindings.findChildViewById(rootView, id);
            if (flButtonToolsSidebarFormThreeImg == null) {
                break missingId;
            }

            id = R.id.fl_button_tools_sidebar_form_three_text;
            TextView flButtonToolsSidebarFormThreeText = ViewBindings.findChildViewById(rootView, id);
            if (flButtonToolsSidebarFormThreeText == null) {
                break missingId;
            }

            id = R.id.fl_button_tools_sidebar_form_two;
            LinearLayout flButtonToolsSidebarFormTwo = ViewBindings.findChildViewById(rootView, id);
            if (flButtonToolsSidebarFormTwo == null) {
                break missingId;
            }

            id = R.id.fl_button_tools_sidebar_form_two_img;
            ImageView flButtonToolsSidebarFormTwoImg = ViewBindings.findChildViewById(rootView, id);
            if (flButtonToolsSidebarFormTwoImg == null) {
                break missingId;
            }

            id = R.id.fl_button_tools_sidebar_form_two_text;
            TextView flButtonToolsSidebarFormTwoText = ViewBindings.findChildViewById(rootView, id);
            if (flButtonToolsSidebarFormTwoText == null) {
                break missingId;
            }

            id = R.id.fv_form_view_dynamic_sidebar_form_fragment;
            MzFormView fvFormViewDynamicSidebarFormFragment = ViewBindings.findChildViewById(rootView, id);
            if (fvFormViewDynamicSidebarFormFragment == null) {
                break missingId;
            }

            id = R.id.tv_title_sidebar_form;
            TextView tvTitleSidebarForm = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleSidebarForm == null) {
                break missingId;
            }

            // Throws ClassCastException if the root given to bind is not a FrameLayout, even when
            // all sixteen children exist.
            return new FragmentDynamicSidebarFormLayoutBinding((FrameLayout) rootView, flButtonBackSidebarForm,
                    flButtonChildTableName, flButtonChildTableSidebarForm, flButtonFullScreenSidebarForm,
                    flButtonToolsSidebarFormMore, flButtonToolsSidebarFormOne, flButtonToolsSidebarFormOneImg,
                    flButtonToolsSidebarFormOneText, flButtonToolsSidebarFormThree, flButtonToolsSidebarFormThreeImg,
                    flButtonToolsSidebarFormThreeText, flButtonToolsSidebarFormTwo, flButtonToolsSidebarFormTwoImg,
                    flButtonToolsSidebarFormTwoText, fvFormViewDynamicSidebarFormFragment, tvTitleSidebarForm);
        }
        // Looks up the resource name of the id that broke the block; the numeric id alone would
        // not say which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails loudly instead of returning null, so no caller can hold a binding with an absent
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
