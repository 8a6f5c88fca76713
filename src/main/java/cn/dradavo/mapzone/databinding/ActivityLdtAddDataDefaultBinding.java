/*
 * Gives typed access to every view in the activity_ldt_add_data_default layout through final
 * fields, so callers reach those views without looking them up again. Callers use an inflate
 * overload, which inflates the layout and passes the new root to bind, or call bind directly on a
 * view tree already built from that layout. bind looks up each required child by id in a fixed
 * order and, only when every lookup succeeds, hands them with the root cast to LinearLayout to the
 * private constructor. The first id that finds nothing ends the lookups and raises a
 * NullPointerException naming that id, so no partly filled binding is ever returned. After
 * construction the instance keeps fixed references and never searches the tree again.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

/**
 * Instances come only from bind, because the constructor is private, so every field is guaranteed
 * non-null and points into the tree returned by getRoot.
 */
public final class ActivityLdtAddDataDefaultBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; bind casts the bound root to LinearLayout before
     * storing it, so a root of any other class fails in bind instead of reaching this field.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field below is final and set once from bind's lookup under the snake-case id of
     * the same name, for example btn_title_base_activity for this one. Replacing a view in the
     * live tree later does not update the field.
     */
    @NonNull
    public final ImageView btnTitleBaseActivity;

    @NonNull
    public final LinearLayout changduCoordinateLayout;

    @NonNull
    public final TextView changduCoordinateText;

    @NonNull
    public final LinearLayout changduSchemeLayout;

    @NonNull
    public final TextView changduSchemeText;

    /**
     * Typed as RadioGroup so callers can use its checked-state methods, such as
     * getCheckedRadioButtonId, without a cast.
     */
    @NonNull
    public final RadioGroup changduUnitGroup;

    @NonNull
    public final LinearLayout changduUnitLayout;

    /**
     * Held as a separate RadioButton field, so its checked state can be read or set directly
     * without going through changduUnitGroup.
     */
    @NonNull
    public final RadioButton changduUnitRadioButton1;

    @NonNull
    public final RadioButton changduUnitRadioButton2;

    /**
     * One of six childLayout containers. bind requires all six, so the layout must keep each of
     * them, even ones a screen only hides.
     */
    @NonNull
    public final LinearLayout childLayoutChangdu;

    @NonNull
    public final LinearLayout childLayoutGudingzhi;

    @NonNull
    public final LinearLayout childLayoutKuatuceng;

    @NonNull
    public final LinearLayout childLayoutMianji;

    @NonNull
    public final LinearLayout childLayoutTeshuzhi;

    @NonNull
    public final LinearLayout childLayoutWeizhi;

    @NonNull
    public final LinearLayout fieldLayout;

    @NonNull
    public final TextView fieldText;

    @NonNull
    public final LinearLayout gudingzhiDicLayout;

    @NonNull
    public final TextView gudingzhiDicText;

    @NonNull
    public final LinearLayout gudingzhiTextLayout;

    /**
     * The only EditText here. bind's lookup for gudingzhi_text_text is typed to EditText, so a
     * plain TextView under that id fails with a ClassCastException there, not with the
     * missing-view message.
     */
    @NonNull
    public final EditText gudingzhiTextText;

    @NonNull
    public final LinearLayout kuatucengLayerFieldLayout;

    @NonNull
    public final TextView kuatucengLayerFieldText;

    @NonNull
    public final LinearLayout kuatucengLayerLayout;

    @NonNull
    public final LinearLayout kuatucengLayerRuleLayout;

    @NonNull
    public final TextView kuatucengLayerRuleText;

    @NonNull
    public final TextView kuatucengLayerText;

    @NonNull
    public final LinearLayout menuBarActivityBase;

    @NonNull
    public final LinearLayout mianjiCoordinateLayout;

    @NonNull
    public final TextView mianjiCoordinateText;

    @NonNull
    public final LinearLayout mianjiSchemeLayout;

    @NonNull
    public final TextView mianjiSchemeText;

    /**
     * Typed as RadioGroup like changduUnitGroup, but three mianji unit buttons are bound below
     * instead of two.
     */
    @NonNull
    public final RadioGroup mianjiUnitGroup;

    @NonNull
    public final LinearLayout mianjiUnitLayout;

    @NonNull
    public final RadioButton mianjiUnitRadioButton1;

    @NonNull
    public final RadioButton mianjiUnitRadioButton2;

    @NonNull
    public final RadioButton mianjiUnitRadioButton3;

    @NonNull
    public final LinearLayout ruleLayout;

    @NonNull
    public final TextView ruleText;

    @NonNull
    public final TextView saveDataDefault;

    @NonNull
    public final LinearLayout teshuzhiShowLayout;

    @NonNull
    public final TextView teshuzhiShowTitleText;

    @NonNull
    public final TextView teshuzhiShowValueText;

    /**
     * The toolbar views from here to tvTitleBaseActivity are required like every other field, so a
     * layout without the toolbar block cannot be bound.
     */
    @NonNull
    public final FrameLayout toolBarBack;

    @NonNull
    public final RelativeLayout toolbarActivityBase;

    @NonNull
    public final TextView tvTitleBaseActivity;

    @NonNull
    public final LinearLayout weizhiCoordinateLayout;

    @NonNull
    public final TextView weizhiCoordinateText;

    @NonNull
    public final LinearLayout weizhiSchemeLayout;

    @NonNull
    public final TextView weizhiSchemeText;

    /**
     * Stores each argument unchanged. Many parameters share a type (LinearLayout, TextView), so
     * swapping two of them in the call inside bind would still compile but would attach fields to
     * the wrong views. The argument order there must match this list exactly.
     */
    private ActivityLdtAddDataDefaultBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnTitleBaseActivity, @NonNull LinearLayout changduCoordinateLayout, @NonNull TextView changduCoordinateText, @NonNull LinearLayout changduSchemeLayout, @NonNull TextView changduSchemeText, @NonNull RadioGroup changduUnitGroup, @NonNull LinearLayout changduUnitLayout, @NonNull RadioButton changduUnitRadioButton1, @NonNull RadioButton changduUnitRadioButton2, @NonNull LinearLayout childLayoutChangdu, @NonNull LinearLayout childLayoutGudingzhi, @NonNull LinearLayout childLayoutKuatuceng, @NonNull LinearLayout childLayoutMianji, @NonNull LinearLayout childLayoutTeshuzhi, @NonNull LinearLayout childLayoutWeizhi, @NonNull LinearLayout fieldLayout, @NonNull TextView fieldText, @NonNull LinearLayout gudingzhiDicLayout, @NonNull TextView gudingzhiDicText, @NonNull LinearLayout gudingzhiTextLayout, @NonNull EditText gudingzhiTextText, @NonNull LinearLayout kuatucengLayerFieldLayout, @NonNull TextView kuatucengLayerFieldText, @NonNull LinearLayout kuatucengLayerLayout, @NonNull LinearLayout kuatucengLayerRuleLayout, @NonNull TextView kuatucengLayerRuleText, @NonNull TextView kuatucengLayerText, @NonNull LinearLayout menuBarActivityBase, @NonNull LinearLayout mianjiCoordinateLayout, @NonNull TextView mianjiCoordinateText, @NonNull LinearLayout mianjiSchemeLayout, @NonNull TextView mianjiSchemeText, @NonNull RadioGroup mianjiUnitGroup, @NonNull LinearLayout mianjiUnitLayout, @NonNull RadioButton mianjiUnitRadioButton1, @NonNull RadioButton mianjiUnitRadioButton2, @NonNull RadioButton mianjiUnitRadioButton3, @NonNull LinearLayout ruleLayout, @NonNull TextView ruleText, @NonNull TextView saveDataDefault, @NonNull LinearLayout teshuzhiShowLayout, @NonNull TextView teshuzhiShowTitleText, @NonNull TextView teshuzhiShowValueText, @NonNull FrameLayout toolBarBack, @NonNull RelativeLayout toolbarActivityBase, @NonNull TextView tvTitleBaseActivity, @NonNull LinearLayout weizhiCoordinateLayout, @NonNull TextView weizhiCoordinateText, @NonNull LinearLayout weizhiSchemeLayout, @NonNull TextView weizhiSchemeText) {
        this.rootView = rootView;
        this.btnTitleBaseActivity = btnTitleBaseActivity;
        this.changduCoordinateLayout = changduCoordinateLayout;
        this.changduCoordinateText = changduCoordinateText;
        this.changduSchemeLayout = changduSchemeLayout;
        this.changduSchemeText = changduSchemeText;
        this.changduUnitGroup = changduUnitGroup;
        this.changduUnitLayout = changduUnitLayout;
        this.changduUnitRadioButton1 = changduUnitRadioButton1;
        this.changduUnitRadioButton2 = changduUnitRadioButton2;
        this.childLayoutChangdu = childLayoutChangdu;
        this.childLayoutGudingzhi = childLayoutGudingzhi;
        this.childLayoutKuatuceng = childLayoutKuatuceng;
        this.childLayoutMianji = childLayoutMianji;
        this.childLayoutTeshuzhi = childLayoutTeshuzhi;
        this.childLayoutWeizhi = childLayoutWeizhi;
        this.fieldLayout = fieldLayout;
        this.fieldText = fieldText;
        this.gudingzhiDicLayout = gudingzhiDicLayout;
        this.gudingzhiDicText = gudingzhiDicText;
        this.gudingzhiTextLayout = gudingzhiTextLayout;
        this.gudingzhiTextText = gudingzhiTextText;
        this.kuatucengLayerFieldLayout = kuatucengLayerFieldLayout;
        this.kuatucengLayerFieldText = kuatucengLayerFieldText;
        this.kuatucengLayerLayout = kuatucengLayerLayout;
        this.kuatucengLayerRuleLayout = kuatucengLayerRuleLayout;
        this.kuatucengLayerRuleText = kuatucengLayerRuleText;
        this.kuatucengLayerText = kuatucengLayerText;
        this.menuBarActivityBase = menuBarActivityBase;
        this.mianjiCoordinateLayout = mianjiCoordinateLayout;
        this.mianjiCoordinateText = mianjiCoordinateText;
        this.mianjiSchemeLayout = mianjiSchemeLayout;
        this.mianjiSchemeText = mianjiSchemeText;
        this.mianjiUnitGroup = mianjiUnitGroup;
        this.mianjiUnitLayout = mianjiUnitLayout;
        this.mianjiUnitRadioButton1 = mianjiUnitRadioButton1;
        this.mianjiUnitRadioButton2 = mianjiUnitRadioButton2;
        this.mianjiUnitRadioButton3 = mianjiUnitRadioButton3;
        this.ruleLayout = ruleLayout;
        this.ruleText = ruleText;
        this.saveDataDefault = saveDataDefault;
        this.teshuzhiShowLayout = teshuzhiShowLayout;
        this.teshuzhiShowTitleText = teshuzhiShowTitleText;
        this.teshuzhiShowValueText = teshuzhiShowValueText;
        this.toolBarBack = toolBarBack;
        this.toolbarActivityBase = toolbarActivityBase;
        this.tvTitleBaseActivity = tvTitleBaseActivity;
        this.weizhiCoordinateLayout = weizhiCoordinateLayout;
        this.weizhiCoordinateText = weizhiCoordinateText;
        this.weizhiSchemeLayout = weizhiSchemeLayout;
        this.weizhiSchemeText = weizhiSchemeText;
    }

    /**
     * Returns the same object that bind received as rootView, narrowed to LinearLayout; the
     * ViewBinding interface exposes it to callers that only know that interface.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching, so the inflater has no parent to build layout
     * params from and ignores the root's layout_ attributes. The returned root is detached until
     * the caller adds it somewhere.
     */
    @NonNull
    public static ActivityLdtAddDataDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and attaches by hand afterwards, so bind always receives the
     * layout's own root view, never the parent.
     */
    @NonNull
    public static ActivityLdtAddDataDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while still using false lets the inflater build layout params that fit
        // parent without adding the view. Inflating with true would return parent itself, and bind
        // would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_ldt_add_data_default, parent, false);
        // attachToParent set to true requires a non-null parent; with null, the addView call below
        // throws NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attachment happens before binding, so if bind throws for a missing view, the inflated
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Works on any view tree built from this layout, including one inflated elsewhere. It either
     * returns a binding with every field set or throws; it never returns null.
     */
    @NonNull
    public static ActivityLdtAddDataDefaultBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up; on the first missing view we leave the block with it.
        int id;
        // A break out of this labeled block skips the return below and falls through to the error
        // path, carrying the failing lookup's id in id. The label and the later String missingId
        // share a spelling but live in separate namespaces, so they do not clash.
        missingId: {
            // Lookups run in alphabetical order of field name, and only the first failure is
            // reported. For example, if both field_text and rule_text are absent, the message
            // names field_text, and rule_text is never checked.
            id = R.id.btn_title_base_activity;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself. Assigning the result to a typed local inserts a cast, so a view of
            // an incompatible class under this id throws ClassCastException here.
            ImageView btnTitleBaseActivity = ViewBindings.findChildViewById(rootView, id);
            if (btnTitleBaseActivity == null) {
                break missingId;
            }

            id = R.id.changdu_coordinate_layout;
            LinearLayout changduCoordinateLayout = ViewBindings.findChildViewById(rootView, id);
            if (changduCoordinateLayout == null) {
                break missingId;
            }

            id = R.id.changdu_coordinate_text;
            TextView changduCoordinateText = ViewBindings.findChildViewById(rootView, id);
            if (changduCoordinateText == null) {
                break missingId;
            }

            id = R.id.changdu_scheme_layout;
            LinearLayout changduSchemeLayout = ViewBindings.findChildViewById(rootView, id);
            if (changduSchemeLayout == null) {
                break missingId;
            }

            id = R.id.changdu_scheme_text;
            TextView changduSchemeText = ViewBindings.findChildViewById(rootView, id);
            if (changduSchemeText == null) {
                break missingId;
            }

            id = R.id.changdu_unit_group;
            RadioGroup changduUnitGroup = ViewBindings.findChildViewById(rootView, id);
            if (changduUnitGroup == null) {
                break missingId;
            }

            id = R.id.changdu_unit_layout;
            LinearLayout changduUnitLayout = ViewBindings.findChildViewById(rootView, id);
            if (changduUnitLayout == null) {
                break missingId;
            }

            // The id keeps its mixed-case spelling, changdu_unit_radioButton1, and the field name
            // follows it. Renaming the id in the layout changes both the R constant used here and
            // the field.
            id = R.id.changdu_unit_radioButton1;
            RadioButton changduUnitRadioButton1 = ViewBindings.findChildViewById(rootView, id);
            if (changduUnitRadioButton1 == null) {
                break missingId;
            }

            id = R.id.changdu_unit_radioButton2;
            RadioButton changduUnitRadioButton2 = ViewBindings.findChildViewById(rootView, id);
            if (changduUnitRadioButton2 == null) {
                break missingId;
            }

            id = R.id.child_layout_changdu;
            LinearLayout childLayoutChangdu = ViewBindings.findChildViewById(rootView, id);
            if (childLayoutChangdu == null) {
                break missingId;
            }

            id = R.id.child_layout_gudingzhi;
            LinearLayout childLayoutGudingzhi = ViewBindings.findChildViewById(rootView, id);
            if (childLayoutGudingzhi == null) {
                break missingId;
            }

            id = R.id.child_layout_kuatuceng;
            LinearLayout childLayoutKuatuceng = ViewBindings.findChildViewById(rootView, id);
            if (childLayoutKuatuceng == null) {
                break missingId;
            }

            id = R.id.child_layout_mianji;
            LinearLayout childLayoutMianji = ViewBindings.findChildViewById(rootView, id);
            if (childLayoutMianji == null) {
                break missingId;
            }

            id = R.id.child_layout_teshuzhi;
            LinearLayout childLayoutTeshuzhi = ViewBindings.findChildViewById(rootView, id);
            if (childLayoutTeshuzhi == null) {
                break missingId;
            }

            id = R.id.child_layout_weizhi;
            LinearLayout childLayoutWeizhi = ViewBindings.findChildViewById(rootView, id);
            if (childLayoutWeizhi == null) {
                break missingId;
            }

            id = R.id.field_layout;
            LinearLayout fieldLayout = ViewBindings.findChildViewById(rootView, id);
            if (fieldLayout == null) {
                break missingId;
            }

            id = R.id.field_text;
            TextView fieldText = ViewBindings.findChildViewById(rootView, id);
            if (fieldText == null) {
                break missingId;
            }

            id = R.id.gudingzhi_dic_layout;
            LinearLayout gudingzhiDicLayout = ViewBindings.findChildViewById(rootView, id);
            if (gudingzhiDicLayout == null) {
                break missingId;
            }

            id = R.id.gudingzhi_dic_text;
            TextView gudingzhiDicText = ViewBindings.findChildViewById(rootView, id);
            if (gudingzhiDicText == null) {
                break missingId;
            }

            id = R.id.gudingzhi_text_layout;
            LinearLayout gudingzhiTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (gudingzhiTextLayout == null) {
                break missingId;
            }

            id = R.id.gudingzhi_text_text;
            // The only lookup typed to EditText. An EditText, or a subclass of it, is required
            // under gudingzhi_text_text.
            EditText gudingzhiTextText = ViewBindings.findChildViewById(rootView, id);
            if (gudingzhiTextText == null) {
                break missingId;
            }

            id = R.id.kuatuceng_layer_field_layout;
            LinearLayout kuatucengLayerFieldLayout = ViewBindings.findChildViewById(rootView, id);
            if (kuatucengLayerFieldLayout == null) {
                break missingId;
            }

            id = R.id.kuatuceng_layer_field_text;
            TextView kuatucengLayerFieldText = ViewBindings.findChildViewById(rootView, id);
            if (kuatucengLayerFieldText == null) {
                break missingId;
            }

            id = R.id.kuatuceng_layer_layout;
            LinearLayout kuatucengLayerLayout = ViewBindings.findChildViewById(rootView, id);
            if (kuatucengLayerLayout == null) {
                break missingId;
            }

            id = R.id.kuatuceng_layer_rule_layout;
            LinearLayout kuatucengLayerRuleLayout = ViewBindings.findChildViewById(rootView, id);
            if (kuatucengLayerRuleLayout == null) {
                break missingId;
            }

            id = R.id.kuatuceng_layer_rule_text;
            TextView kuatucengLayerRuleText = ViewBindings.findChildViewById(rootView, id);
            if (kuatucengLayerRuleText == null) {
                break missingId;
            }

            // kuatuceng_layer_text is looked up last in its group, after the field and rule
            // entries, because the order is alphabetical rather than the order of the views in the
            // layout.
            id = R.id.kuatuceng_layer_text;
            TextView kuatucengLayerText = ViewBindings.findChildViewById(rootView, id);
            if (kuatucengLayerText == null) {
                break missingId;
            }

            id = R.id.menu_bar_activity_base;
            LinearLayout menuBarActivityBase = ViewBindings.findChildViewById(rootView, id);
            if (menuBarActivityBase == null) {
                break missingId;
            }

            id = R.id.mianji_coordinate_layout;
            LinearLayout mianjiCoordinateLayout = ViewBindings.findChildViewById(rootView, id);
            if (mianjiCoordinateLayout == null) {
                break missingId;
            }

            id = R.id.mianji_coordinate_text;
            TextView mianjiCoordinateText = ViewBindings.findChildViewById(rootView, id);
            if (mianjiCoordinateText == null) {
                break missingId;
            }

            id = R.id.mianji_scheme_layout;
            LinearLayout mianjiSchemeLayout = ViewBindings.findChildViewById(rootView, id);
            if (mianjiSchemeLayout == null) {
                break missingId;
            }

            id = R.id.mianji_scheme_text;
            TextView mianjiSchemeText = ViewBindings.findChildViewById(rootView, id);
            if (mianjiSchemeText == null) {
                break missingId;
            }

            id = R.id.mianji_unit_group;
            RadioGroup mianjiUnitGroup = ViewBindings.findChildViewById(rootView, id);
            if (mianjiUnitGroup == null) {
                break missingId;
            }

            id = R.id.mianji_unit_layout;
            LinearLayout mianjiUnitLayout = ViewBindings.findChildViewById(rootView, id);
            if (mianjiUnitLayout == null) {
                break missingId;
            }

            // The three mianji unit buttons are each required. A layout offering only two of them
            // fails at whichever is missing first, for example mianji_unit_radioButton3.
            id = R.id.mianji_unit_radioButton1;
            RadioButton mianjiUnitRadioButton1 = ViewBindings.findChildViewById(rootView, id);
            if (mianjiUnitRadioButton1 == null) {
                break missingId;
            }

            id = R.id.mianji_unit_radioButton2;
            RadioButton mianjiUnitRadioButton2 = ViewBindings.findChildViewById(rootView, id);
            if (mianjiUnitRadioButton2 == null) {
                break missingId;
            }

            id = R.id.mianji_unit_radioButton3;
            RadioButton mianjiUnitRadioButton3 = ViewBindings.findChildViewById(rootView, id);
            if (mianjiUnitRadioButton3 == null) {
                break missingId;
            }

            id = R.id.rule_layout;
            LinearLayout ruleLayout = ViewBindings.findChildViewById(rootView, id);
            if (ruleLayout == null) {
                break missingId;
            }

            id = R.id.rule_text;
            TextView ruleText = ViewBindings.findChildViewById(rootView, id);
            if (ruleText == null) {
                break missingId;
            }

            id = R.id.save_data_default;
            TextView saveDataDefault = ViewBindings.findChildViewById(rootView, id);
            if (saveDataDefault == null) {
                break missingId;
            }

            id = R.id.teshuzhi_show_layout;
            LinearLayout teshuzhiShowLayout = ViewBindings.findChildViewById(rootView, id);
            if (teshuzhiShowLayout == null) {
                break missingId;
            }

            id = R.id.teshuzhi_show_title_text;
            TextView teshuzhiShowTitleText = ViewBindings.findChildViewById(rootView, id);
            if (teshuzhiShowTitleText == null) {
                break missingId;
            }

            id = R.id.teshuzhi_show_value_text;
            TextView teshuzhiShowValueText = ViewBindings.findChildViewById(rootView, id);
            if (teshuzhiShowValueText == null) {
                break missingId;
            }

            id = R.id.tool_bar_back;
            // A FrameLayout is required under tool_bar_back; another container class there fails
            // with a ClassCastException instead of the missing-view message.
            FrameLayout toolBarBack = ViewBindings.findChildViewById(rootView, id);
            if (toolBarBack == null) {
                break missingId;
            }

            id = R.id.toolbar_activity_base;
            // A RelativeLayout is required under toolbar_activity_base, with the same cast rule as
            // the other typed lookups.
            RelativeLayout toolbarActivityBase = ViewBindings.findChildViewById(rootView, id);
            if (toolbarActivityBase == null) {
                break missingId;
            }

            id = R.id.tv_title_base_activity;
            TextView tvTitleBaseActivity = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleBaseActivity == null) {
                break missingId;
            }

            id = R.id.weizhi_coordinate_layout;
            LinearLayout weizhiCoordinateLayout = ViewBindings.findChildViewById(rootView, id);
            if (weizhiCoordinateLayout == null) {
                break missingId;
            }

            id = R.id.weizhi_coordinate_text;
            TextView weizhiCoordinateText = ViewBindings.findChildViewById(rootView, id);
            if (weizhiCoordinateText == null) {
                break missingId;
            }

            id = R.id.weizhi_scheme_layout;
            LinearLayout weizhiSchemeLayout = ViewBindings.findChildViewById(rootView, id);
            if (weizhiSchemeLayout == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means all fifty child views were found.
            id = R.id.weizhi_scheme_text;
            TextView weizhiSchemeText = ViewBindings.findChildViewById(rootView, id);
            if (weizhiSchemeText == null) {
                break missingId;
            }

            // The root cast happens only after every child lookup succeeds, so a layout whose top
            // view is not a LinearLayout throws ClassCastException here rather than reporting a
            // missing id.
            return new ActivityLdtAddDataDefaultBinding((LinearLayout) rootView, btnTitleBaseActivity,
                    changduCoordinateLayout, changduCoordinateText, changduSchemeLayout, changduSchemeText,
                    changduUnitGroup, changduUnitLayout, changduUnitRadioButton1, changduUnitRadioButton2,
                    childLayoutChangdu, childLayoutGudingzhi, childLayoutKuatuceng, childLayoutMianji,
                    childLayoutTeshuzhi, childLayoutWeizhi, fieldLayout, fieldText, gudingzhiDicLayout,
                    gudingzhiDicText, gudingzhiTextLayout, gudingzhiTextText, kuatucengLayerFieldLayout,
                    kuatucengLayerFieldText, kuatucengLayerLayout, kuatucengLayerRuleLayout, kuatucengLayerRuleText,
                    kuatucengLayerText, menuBarActivityBase, mianjiCoordinateLayout, mianjiCoordinateText,
                    mianjiSchemeLayout, mianjiSchemeText, mianjiUnitGroup, mianjiUnitLayout, mianjiUnitRadioButton1,
                    mianjiUnitRadioButton2, mianjiUnitRadioButton3, ruleLayout, ruleText, saveDataDefault,
                    teshuzhiShowLayout, teshuzhiShowTitleText, teshuzhiShowValueText, toolBarBack, toolbarActivityBase,
                    tvTitleBaseActivity, weizhiCoordinateLayout, weizhiCoordinateText, weizhiSchemeLayout,
                    weizhiSchemeText);
        }
        // Reached only through a break. id still holds the failing lookup's resource id, and
        // getResourceName turns it into a full name of the form package:type/entry, for example
        // one ending in id/rule_text.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with that name attached, so the failure shows exactly
        // which view the layout lacks; callers get no partial binding to fall back on.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
