/*
 * Holds typed references to the child views of the item_tree_data layout so callers can reach them
 * without repeated lookups. The inflate overloads build R.layout.item_tree_data and hand its root
 * to bind. bind can also be called directly on a root that was inflated elsewhere. bind resolves
 * every required child by id and passes them all to the private constructor. Construction is all
 * or nothing: if any child is absent, bind throws before an instance exists, so every field of a
 * created binding is non-null, and the instance holds nothing beyond these final references.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTreeDataBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object as clItem, because bind
     * passes the root both as itself and, cast, as clItem.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnAddOne;

    @NonNull
    public final TextView btnAddTwo;

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnSubtractOne;

    @NonNull
    public final TextView btnSubtractTwo;

    @NonNull
    public final ConstraintLayout clCzContainer;

    @NonNull
    public final ConstraintLayout clFourItems;

    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final ConstraintLayout clLzContainer;

    @NonNull
    public final ConstraintLayout gpDetailControl;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ConstraintLayout llDelete;

    /**
     * tvCaiZhu, tvLiuZhu, tvTreeHeight and tvXiongJing are declared as AppCompatEditText, while
     * tvDanXuji and tvJiXuji are AppCompatTextView; if the layout changes a widget's type, the
     * field type and the matching local in bind must change with it.
     */
    @NonNull
    public final AppCompatEditText tvCaiZhu;

    @NonNull
    public final TextView tvCz;

    @NonNull
    public final AppCompatTextView tvDanXuji;

    @NonNull
    public final AppCompatTextView tvJiXuji;

    @NonNull
    public final AppCompatEditText tvLiuZhu;

    @NonNull
    public final TextView tvLz;

    @NonNull
    public final AppCompatEditText tvTreeHeight;

    @NonNull
    public final AppCompatEditText tvXiongJing;

    /**
     * The six divider fields are typed only as View, so only base View methods are available on
     * them without a cast.
     */
    @NonNull
    public final View vDividerBottom;

    @NonNull
    public final View vDividerCzAdd;

    @NonNull
    public final View vDividerCzDesc;

    @NonNull
    public final View vDividerLzAdd;

    @NonNull
    public final View vDividerLzDesc;

    @NonNull
    public final View vDividerOne;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each argument is
     * non-null. Many parameters share a type, so swapping two in bind's call would still compile;
     * the argument order there must match this list exactly.
     */
    private ItemTreeDataBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView btnAddOne,
        @NonNull TextView btnAddTwo,
        @NonNull TextView btnDelete,
        @NonNull TextView btnSubtractOne,
        @NonNull TextView btnSubtractTwo,
        @NonNull ConstraintLayout clCzContainer,
        @NonNull ConstraintLayout clFourItems,
        @NonNull ConstraintLayout clItem,
        @NonNull ConstraintLayout clLzContainer,
        @NonNull ConstraintLayout gpDetailControl,
        @NonNull ImageView ivDelete,
        @NonNull ConstraintLayout llDelete,
        @NonNull AppCompatEditText tvCaiZhu,
        @NonNull TextView tvCz,
        @NonNull AppCompatTextView tvDanXuji,
        @NonNull AppCompatTextView tvJiXuji,
        @NonNull AppCompatEditText tvLiuZhu,
        @NonNull TextView tvLz,
        @NonNull AppCompatEditText tvTreeHeight,
        @NonNull AppCompatEditText tvXiongJing,
        @NonNull View vDividerBottom,
        @NonNull View vDividerCzAdd,
        @NonNull View vDividerCzDesc,
        @NonNull View vDividerLzAdd,
        @NonNull View vDividerLzDesc,
        @NonNull View vDividerOne) {
        this.rootView = rootView;
        this.btnAddOne = btnAddOne;
        this.btnAddTwo = btnAddTwo;
        this.btnDelete = btnDelete;
        this.btnSubtractOne = btnSubtractOne;
        this.btnSubtractTwo = btnSubtractTwo;
        this.clCzContainer = clCzContainer;
        this.clFourItems = clFourItems;
        this.clItem = clItem;
        this.clLzContainer = clLzContainer;
        this.gpDetailControl = gpDetailControl;
        this.ivDelete = ivDelete;
        this.llDelete = llDelete;
        this.tvCaiZhu = tvCaiZhu;
        this.tvCz = tvCz;
        this.tvDanXuji = tvDanXuji;
        this.tvJiXuji = tvJiXuji;
        this.tvLiuZhu = tvLiuZhu;
        this.tvLz = tvLz;
        this.tvTreeHeight = tvTreeHeight;
        this.tvXiongJing = tvXiongJing;
        this.vDividerBottom = vDividerBottom;
        this.vDividerCzAdd = vDividerCzAdd;
        this.vDividerCzDesc = vDividerCzDesc;
        this.vDividerLzAdd = vDividerLzAdd;
        this.vDividerLzDesc = vDividerLzDesc;
        this.vDividerOne = vDividerOne;
    }

    /**
     * Returns the outermost view of the inflated layout, the view a caller must attach to a
     * hierarchy itself when it inflated without attaching.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout parameters from a container and is not attached, so
     * the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static ItemTreeDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTreeDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. A non-null parent is used only to give root
        // layout parameters. Attaching is done below with addView, so root stays the layout's own
        // root and not the parent that inflate returns when it attaches.
        View root = inflater.inflate(R.layout.item_tree_data, parent, false);
        // Passing attachToParent as true requires a non-null parent, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves children in a fixed order and stops at the first one that is missing, so this order
     * decides which id is reported when several are absent. For example, if both tv_cz and
     * v_divider_one were missing, the message would name tv_cz, because its lookup runs first.
     */
    @NonNull
    public static ItemTreeDataBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A labeled block. A failed check breaks out with id still holding the id just tried,
        // skips the return at the end, and falls through to the error path below it.
        missingId: {
            id = R.id.btn_add_one;
            TextView btnAddOne = ViewBindings.findChildViewById(rootView, id);
            if (btnAddOne == null) {
                break missingId;
            }

            id = R.id.btn_add_two;
            TextView btnAddTwo = ViewBindings.findChildViewById(rootView, id);
            if (btnAddTwo == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_subtract_one;
            TextView btnSubtractOne = ViewBindings.findChildViewById(rootView, id);
            if (btnSubtractOne == null) {
                break missingId;
            }

            id = R.id.btn_subtract_two;
            TextView btnSubtractTwo = ViewBindings.findChildViewById(rootView, id);
            if (btnSubtractTwo == null) {
                break missingId;
            }

            id = R.id.cl_cz_container;
            ConstraintLayout clCzContainer = ViewBindings.findChildViewById(rootView, id);
            if (clCzContainer == null) {
                break missingId;
            }

            id = R.id.cl_four_items;
            ConstraintLayout clFourItems = ViewBindings.findChildViewById(rootView, id);
            if (clFourItems == null) {
                break missingId;
            }

            // The root itself serves as clItem without any lookup or null check. If the root is
            // not a ConstraintLayout, this cast throws ClassCastException before the remaining
            // children are checked.
            ConstraintLayout clItem = (ConstraintLayout) rootView;

            id = R.id.cl_lz_container;
            ConstraintLayout clLzContainer = ViewBindings.findChildViewById(rootView, id);
            if (clLzContainer == null) {
                break missingId;
            }

            id = R.id.gp_detail_control;
            ConstraintLayout gpDetailControl = ViewBindings.findChildViewById(rootView, id);
            if (gpDetailControl == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ll_delete;
            ConstraintLayout llDelete = ViewBindings.findChildViewById(rootView, id);
            if (llDelete == null) {
                break missingId;
            }

            id = R.id.tv_cai_zhu;
            AppCompatEditText tvCaiZhu = ViewBindings.findChildViewById(rootView, id);
            if (tvCaiZhu == null) {
                break missingId;
            }

            id = R.id.tv_cz;
            TextView tvCz = ViewBindings.findChildViewById(rootView, id);
            if (tvCz == null) {
                break missingId;
            }

            id = R.id.tv_dan_xuji;
            AppCompatTextView tvDanXuji = ViewBindings.findChildViewById(rootView, id);
            if (tvDanXuji == null) {
                break missingId;
            }

            id = R.id.tv_ji_xuji;
            AppCompatTextView tvJiXuji = ViewBindings.findChildViewById(rootView, id);
            if (tvJiXuji == null) {
                break missingId;
            }

            id = R.id.tv_liu_zhu;
            AppCompatEditText tvLiuZhu = ViewBindings.findChildViewById(rootView, id);
            if (tvLiuZhu == null) {
                break missingId;
            }

            id = R.id.tv_lz;
            TextView tvLz = ViewBindings.findChildViewById(rootView, id);
            if (tvLz == null) {
                break missingId;
            }

            id = R.id.tv_tree_height;
            AppCompatEditText tvTreeHeight = ViewBindings.findChildViewById(rootView, id);
            if (tvTreeHeight == null) {
                break missingId;
            }

            id = R.id.tv_xiong_jing;
            AppCompatEditText tvXiongJing = ViewBindings.findChildViewById(rootView, id);
            if (tvXiongJing == null) {
                break missingId;
            }

            id = R.id.v_divider_bottom;
            View vDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (vDividerBottom == null) {
                break missingId;
            }

            id = R.id.v_divider_cz_add;
            View vDividerCzAdd = ViewBindings.findChildViewById(rootView, id);
            if (vDividerCzAdd == null) {
                break missingId;
            }

            id = R.id.v_divider_cz_desc;
            View vDividerCzDesc = ViewBindings.findChildViewById(rootView, id);
            if (vDividerCzDesc == null) {
                break missingId;
            }

            id = R.id.v_divider_lz_add;
            View vDividerLzAdd = ViewBindings.findChildViewById(rootView, id);
            if (vDividerLzAdd == null) {
                break missingId;
            }

            id = R.id.v_divider_lz_desc;
            View vDividerLzDesc = ViewBindings.findChildViewById(rootView, id);
            if (vDividerLzDesc == null) {
                break missingId;
            }

            id = R.id.v_divider_one;
            View vDividerOne = ViewBindings.findChildViewById(rootView, id);
            if (vDividerOne == null) {
                break missingId;
            }

            // Reached only when every check has passed. The root is cast again for the private
            // rootView, so rootView and clItem refer to one object.
            return new ItemTreeDataBinding((ConstraintLayout) rootView, btnAddOne, btnAddTwo,
                    btnDelete, btnSubtractOne, btnSubtractTwo, clCzContainer, clFourItems, clItem,
                    clLzContainer, gpDetailControl, ivDelete, llDelete, tvCaiZhu, tvCz, tvDanXuji,
                    tvJiXuji, tvLiuZhu, tvLz, tvTreeHeight, tvXiongJing, vDividerBottom,
                    vDividerCzAdd, vDividerCzDesc, vDividerLzAdd, vDividerLzDesc, vDividerOne);
        }
        // getResourceName turns the numeric id into its package:type/entry form, for example a
        // name ending in id/tv_cz. It throws Resources.NotFoundException if the id cannot be
        // resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception is used, so callers of inflate and bind need no try block. The
        // message names the single id that stopped the lookups.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
