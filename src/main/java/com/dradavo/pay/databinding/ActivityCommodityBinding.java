/*
 * Gives typed access to the views of the commodity layout. inflate builds the layout unattached,
 * adds it to a parent only when asked, and hands the root to bind. bind looks up each required
 * child by ID in a fixed order and throws at the first one that is absent; when all are found, it
 * passes them to the private constructor. The root must be a ConstraintLayout, since bind casts it
 * to one.
 */
package com.dradavo.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.pay.R;

public final class ActivityCommodityBinding implements ViewBinding {
    /**
     * Root of the hierarchy, exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field below is final and non-null, because the constructor is reached only
     * after bind has found each view.
     */
    @NonNull
    public final AppCompatCheckBox cbCheck;

    @NonNull
    public final ImageView headPortrait;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final LinearLayout llUpload;

    @NonNull
    public final ImageView pay;

    @NonNull
    public final AppCompatButton payBtn;

    @NonNull
    public final LinearLayout payLayout;

    @NonNull
    public final TextView phone;

    /**
     * The three RecyclerView fields are only located here; this class sets no adapter or layout
     * manager on them.
     */
    @NonNull
    public final RecyclerView rcvProductContainer;

    @NonNull
    public final RecyclerView rcvProductDesc;

    @NonNull
    public final RecyclerView rcvProductInfo;

    @NonNull
    public final TextView time;

    @NonNull
    public final AppCompatTextView tvDescOne;

    @NonNull
    public final TextView tvTempTitle;

    @NonNull
    public final TextView tvXieyi;

    /**
     * The divider fields are typed as plain View, so only View members are available on them
     * without a cast.
     */
    @NonNull
    public final View vDividerOne;

    @NonNull
    public final View vDividerOneFour;

    @NonNull
    public final View vDividerOneSix;

    @NonNull
    public final View vDividerThree;

    @NonNull
    public final View vDividerTwo;

    @NonNull
    public final ImageView wpay;

    @NonNull
    public final LinearLayout wpayLayout;

    /**
     * Private, so every instance comes from bind, which has already checked all twenty-two
     * children for null.
     */
    private ActivityCommodityBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox cbCheck, @NonNull ImageView headPortrait,
            @NonNull LinearLayout llTitle, @NonNull LinearLayout llUpload, @NonNull ImageView pay,
            @NonNull AppCompatButton payBtn, @NonNull LinearLayout payLayout,
            @NonNull TextView phone, @NonNull RecyclerView rcvProductContainer,
            @NonNull RecyclerView rcvProductDesc, @NonNull RecyclerView rcvProductInfo,
            @NonNull TextView time, @NonNull AppCompatTextView tvDescOne,
            @NonNull TextView tvTempTitle, @NonNull TextView tvXieyi, @NonNull View vDividerOne,
            @NonNull View vDividerOneFour, @NonNull View vDividerOneSix,
            @NonNull View vDividerThree, @NonNull View vDividerTwo, @NonNull ImageView wpay,
            @NonNull LinearLayout wpayLayout) {
        this.rootView = rootView;
        this.cbCheck = cbCheck;
        this.headPortrait = headPortrait;
        this.llTitle = llTitle;
        this.llUpload = llUpload;
        this.pay = pay;
        this.payBtn = payBtn;
        this.payLayout = payLayout;
        this.phone = phone;
        this.rcvProductContainer = rcvProductContainer;
        this.rcvProductDesc = rcvProductDesc;
        this.rcvProductInfo = rcvProductInfo;
        this.time = time;
        this.tvDescOne = tvDescOne;
        this.tvTempTitle = tvTempTitle;
        this.tvXieyi = tvXieyi;
        this.vDividerOne = vDividerOne;
        this.vDividerOneFour = vDividerOneFour;
        this.vDividerOneSix = vDividerOneSix;
        this.vDividerThree = vDividerThree;
        this.vDividerTwo = vDividerTwo;
        this.wpay = wpay;
        this.wpayLayout = wpayLayout;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
     * methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommodityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the inflater gets no parent layout params, and the root is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommodityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater so that it returns the layout's own root, which
        // bind needs; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_commodity, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommodityBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so after a break it identifies the missing view.
        int id;
        // Each failed lookup breaks out of this labelled block to the error path after it; only a
        // full pass reaches the return inside.
        missingId: {
            id = R.id.cb_check;
            // findChildViewById returns null when no view with the ID is found under rootView. Its
            // generic result is cast to the declared type, so a view of another class here fails
            // with ClassCastException instead.
            AppCompatCheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
            if (cbCheck == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of ID name, and only the first absent one is
            // reported.
            id = R.id.head_portrait;
            ImageView headPortrait = ViewBindings.findChildViewById(rootView, id);
            if (headPortrait == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.ll_upload;
            LinearLayout llUpload = ViewBindings.findChildViewById(rootView, id);
            if (llUpload == null) {
                break missingId;
            }

            // Worked case: if R.id.pay is absent, the four lookups above succeed, id is left at
            // R.id.pay, and the exception message ends with that ID's resource name.
            id = R.id.pay;
            ImageView pay = ViewBindings.findChildViewById(rootView, id);
            if (pay == null) {
                break missingId;
            }

            id = R.id.pay_btn;
            AppCompatButton payBtn = ViewBindings.findChildViewById(rootView, id);
            if (payBtn == null) {
                break missingId;
            }

            id = R.id.pay_layout;
            LinearLayout payLayout = ViewBindings.findChildViewById(rootView, id);
            if (payLayout == null) {
                break missingId;
            }

            id = R.id.phone;
            TextView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.rcv_product_container;
            RecyclerView rcvProductContainer = ViewBindings.findChildViewById(rootView, id);
            if (rcvProductContainer == null) {
                break missingId;
            }

            id = R.id.rcv_product_desc;
            RecyclerView rcvProductDesc = ViewBindings.findChildViewById(rootView, id);
            if (rcvProductDesc == null) {
                break missingId;
            }

            id = R.id.rcv_product_info;
            RecyclerView rcvProductInfo = ViewBindings.findChildViewById(rootView, id);
            if (rcvProductInfo == null) {
                break missingId;
            }

            // Typed as a plain TextView while tvDescOne below is an AppCompatTextView. The
            // declared type must match what the layout builds, or the assignment cast fails.
            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.tv_desc_one;
            AppCompatTextView tvDescOne = ViewBindings.findChildViewById(rootView, id);
            if (tvDescOne == null) {
                break missingId;
            }

            id = R.id.tv_temp_title;
            TextView tvTempTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTempTitle == null) {
                break missingId;
            }

            id = R.id.tv_xieyi;
            TextView tvXieyi = ViewBindings.findChildViewById(rootView, id);
            if (tvXieyi == null) {
                break missingId;
            }

            id = R.id.v_divider_one;
            View vDividerOne = ViewBindings.findChildViewById(rootView, id);
            if (vDividerOne == null) {
                break missingId;
            }

            id = R.id.v_divider_one_four;
            View vDividerOneFour = ViewBindings.findChildViewById(rootView, id);
            if (vDividerOneFour == null) {
                break missingId;
            }

            id = R.id.v_divider_one_six;
            View vDividerOneSix = ViewBindings.findChildViewById(rootView, id);
            if (vDividerOneSix == null) {
                break missingId;
            }

            id = R.id.v_divider_three;
            View vDividerThree = ViewBindings.findChildViewById(rootView, id);
            if (vDividerThree == null) {
                break missingId;
            }

            id = R.id.v_divider_two;
            View vDividerTwo = ViewBindings.findChildViewById(rootView, id);
            if (vDividerTwo == null) {
                break missingId;
            }

            id = R.id.wpay;
            ImageView wpay = ViewBindings.findChildViewById(rootView, id);
            if (wpay == null) {
                break missingId;
            }

            // Last of twenty-two lookups; passing it means every required view exists.
            id = R.id.wpay_layout;
            LinearLayout wpayLayout = ViewBindings.findChildViewById(rootView, id);
            if (wpayLayout == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException here.
            return new ActivityCommodityBinding((ConstraintLayout) rootView, cbCheck, headPortrait,
                    llTitle, llUpload, pay, payBtn, payLayout, phone, rcvProductContainer,
                    rcvProductDesc, rcvProductInfo, time, tvDescOne, tvTempTitle, tvXieyi,
                    vDividerOne, vDividerOneFour, vDividerOneSix, vDividerThree, vDividerTwo, wpay,
                    wpayLayout);
        }
        // getResourceName gives the full package:type/entry form of the ID that failed, so the
        // message points at the exact layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never hold a partially bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
