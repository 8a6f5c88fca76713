/*
 * Gives typed access to the views of the pay layout, including a TitleBar widget. inflate creates
 * the layout unattached, optionally adds it to the parent, and calls bind. bind finds eighteen
 * required children by ID in a fixed order and throws on the first absent one; otherwise it builds
 * the instance through the private constructor. The root must be a RelativeLayout.
 */
package com.dradavo.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.pay.R;
import com.dradavo.pay.widget.TitleBar;

public final class ActivityPayBinding implements ViewBinding {
    /**
     * Layout root, reachable only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * All public fields are final and set once; bind guarantees that none is null.
     */
    @NonNull
    public final LinearLayout alipay;

    @NonNull
    public final ImageView alipayState;

    @NonNull
    public final TextView currencyType;

    @NonNull
    public final ImageView ivPayResult;

    @NonNull
    public final TextView orderNumber;

    @NonNull
    public final TextView payAmount;

    @NonNull
    public final LinearLayout payAmountContainer;

    @NonNull
    public final LinearLayout payInfo;

    @NonNull
    public final LinearLayout payInfoLl;

    @NonNull
    public final LinearLayout payResult;

    @NonNull
    public final LinearLayout payTypeContainer;

    @NonNull
    public final TextView productName;

    /**
     * Typed as TitleBar, so the layout must create that class under R.id.title_bar, or the
     * lookup's cast fails.
     */
    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvPayAmount;

    @NonNull
    public final TextView tvPayBack;

    @NonNull
    public final TextView tvPayConfirm;

    @NonNull
    public final TextView tvPayResultDesc;

    @NonNull
    public final TextView tvPayStatusConfirm;

    /**
     * Private; only bind calls it, after checking every argument.
     */
    private ActivityPayBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout alipay,
            @NonNull ImageView alipayState, @NonNull TextView currencyType,
            @NonNull ImageView ivPayResult, @NonNull TextView orderNumber,
            @NonNull TextView payAmount, @NonNull LinearLayout payAmountContainer,
            @NonNull LinearLayout payInfo, @NonNull LinearLayout payInfoLl,
            @NonNull LinearLayout payResult, @NonNull LinearLayout payTypeContainer,
            @NonNull TextView productName, @NonNull TitleBar titleBar, @NonNull TextView tvPayAmount,
            @NonNull TextView tvPayBack, @NonNull TextView tvPayConfirm,
            @NonNull TextView tvPayResultDesc, @NonNull TextView tvPayStatusConfirm) {
        this.rootView = rootView;
        this.alipay = alipay;
        this.alipayState = alipayState;
        this.currencyType = currencyType;
        this.ivPayResult = ivPayResult;
        this.orderNumber = orderNumber;
        this.payAmount = payAmount;
        this.payAmountContainer = payAmountContainer;
        this.payInfo = payInfo;
        this.payInfoLl = payInfoLl;
        this.payResult = payResult;
        this.payTypeContainer = payTypeContainer;
        this.productName = productName;
        this.titleBar = titleBar;
        this.tvPayAmount = tvPayAmount;
        this.tvPayBack = tvPayBack;
        this.tvPayConfirm = tvPayConfirm;
        this.tvPayResultDesc = tvPayResultDesc;
        this.tvPayStatusConfirm = tvPayStatusConfirm;
    }

    /**
     * Covariant override returning RelativeLayout instead of View.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns this layout's root rather than
        // the parent; parent is used only for layout params.
        View root = inflater.inflate(R.layout.activity_pay, parent, false);
        // Attaching with a null parent fails at addView, so attachToParent true needs a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPayBinding bind(@NonNull View rootView) {
        // Records the ID of the lookup in progress; the error path reads it to name the missing
        // view.
        int id;
        // Breaking out of this block skips the return and lands on the exception below.
        missingId: {
            id = R.id.alipay;
            // A null result means no view under rootView carries the ID.
            LinearLayout alipay = ViewBindings.findChildViewById(rootView, id);
            if (alipay == null) {
                break missingId;
            }

            id = R.id.alipay_state;
            ImageView alipayState = ViewBindings.findChildViewById(rootView, id);
            if (alipayState == null) {
                break missingId;
            }

            // Order is alphabetical by ID name, so a layout missing several views reports only the
            // earliest one.
            id = R.id.currency_type;
            TextView currencyType = ViewBindings.findChildViewById(rootView, id);
            if (currencyType == null) {
                break missingId;
            }

            // ImageView fields accept any ImageView subclass the layout builds, because the
            // assignment cast checks only that supertype.
            id = R.id.iv_pay_result;
            ImageView ivPayResult = ViewBindings.findChildViewById(rootView, id);
            if (ivPayResult == null) {
                break missingId;
            }

            id = R.id.order_number;
            TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
            if (orderNumber == null) {
                break missingId;
            }

            id = R.id.pay_amount;
            TextView payAmount = ViewBindings.findChildViewById(rootView, id);
            if (payAmount == null) {
                break missingId;
            }

            // Container layouts are bound as LinearLayout, so the layout must declare them as
            // LinearLayout or a subclass.
            id = R.id.pay_amount_container;
            LinearLayout payAmountContainer = ViewBindings.findChildViewById(rootView, id);
            if (payAmountContainer == null) {
                break missingId;
            }

            id = R.id.pay_info;
            LinearLayout payInfo = ViewBindings.findChildViewById(rootView, id);
            if (payInfo == null) {
                break missingId;
            }

            id = R.id.pay_info_ll;
            LinearLayout payInfoLl = ViewBindings.findChildViewById(rootView, id);
            if (payInfoLl == null) {
                break missingId;
            }

            id = R.id.pay_result;
            LinearLayout payResult = ViewBindings.findChildViewById(rootView, id);
            if (payResult == null) {
                break missingId;
            }

            id = R.id.pay_type_container;
            LinearLayout payTypeContainer = ViewBindings.findChildViewById(rootView, id);
            if (payTypeContainer == null) {
                break missingId;
            }

            id = R.id.product_name;
            TextView productName = ViewBindings.findChildViewById(rootView, id);
            if (productName == null) {
                break missingId;
            }

            // Worked case: if title_bar is absent, the twelve lookups above succeed, id stays at
            // R.id.title_bar, and the message names it.
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_pay_amount;
            // tvPayAmount and payAmount are separate TextViews under different IDs; each lookup
            // stands alone.
            TextView tvPayAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvPayAmount == null) {
                break missingId;
            }

            id = R.id.tv_pay_back;
            TextView tvPayBack = ViewBindings.findChildViewById(rootView, id);
            if (tvPayBack == null) {
                break missingId;
            }

            id = R.id.tv_pay_confirm;
            TextView tvPayConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvPayConfirm == null) {
                break missingId;
            }

            // Lookups after a failure are skipped, so a second missing view further down goes
            // unreported until this one is present.
            id = R.id.tv_pay_result_desc;
            TextView tvPayResultDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvPayResultDesc == null) {
                break missingId;
            }

            // Final lookup; after it, all eighteen views are known to exist.
            id = R.id.tv_pay_status_confirm;
            TextView tvPayStatusConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvPayStatusConfirm == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout; a different root type throws ClassCastException.
            return new ActivityPayBinding((RelativeLayout) rootView, alipay, alipayState,
                    currencyType, ivPayResult, orderNumber, payAmount, payAmountContainer, payInfo,
                    payInfoLl, payResult, payTypeContainer, productName, titleBar, tvPayAmount,
                    tvPayBack, tvPayConfirm, tvPayResultDesc, tvPayStatusConfirm);
        }
        // Turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException leaves callers with either a fully bound object or none.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
