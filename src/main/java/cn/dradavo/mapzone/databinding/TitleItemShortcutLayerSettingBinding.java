/*
 * Wraps the inflated title_item_shortcut_layer_setting layout. inflate builds the view tree and
 * hands its root to bind, which looks up each required child by id and passes them all to the
 * private constructor, so every public field refers to a view inside the one tree that getRoot
 * returns. The root must be a ConstraintLayout, and the titleItemShortcutLayerSetting field is
 * that same root object rather than a separate child. If any required child is absent, bind throws
 * before an instance exists, so a constructed binding never holds a null child view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 标题栏快捷栏的单条栏目的布局
 */
public final class TitleItemShortcutLayerSettingBinding implements ViewBinding {

    /**
     * Outermost view of the layout; bind stores the same object here and in
     * titleItemShortcutLayerSetting.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flDragViewLayerItem;

    @NonNull
    public final FrameLayout flDragViewLayerItemSelect;

    @NonNull
    public final ImageView imLayerTypeLayerItem;

    /**
     * 标题栏快捷栏图层选择时显示的类型图标
     */
    @NonNull
    public final ImageView imLayerTypeLayerItemSelect;

    @NonNull
    public final AppCompatImageView layerSelectShortcutLayerMore;

    @NonNull
    public final AppCompatImageView layerSelectShortcutLayerSetting;

    @NonNull
    public final TextView layerShortcutContent;

    /**
     * 快捷栏图层显示控制的图标
     */
    @NonNull
    public final AppCompatImageView layerShowShortcutLayerSetting;

    /**
     * Not looked up by id: bind assigns the root view itself, so this field and getRoot() return
     * the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout titleItemShortcutLayerSetting;

    @NonNull
    public final View vDivider;

    /**
     * Private, so the only way to get an instance is through bind, which has already null-checked
     * every child it passes in.
     */
    private TitleItemShortcutLayerSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flDragViewLayerItem,
            @NonNull FrameLayout flDragViewLayerItemSelect, @NonNull ImageView imLayerTypeLayerItem,
            @NonNull ImageView imLayerTypeLayerItemSelect,
            @NonNull AppCompatImageView layerSelectShortcutLayerMore,
            @NonNull AppCompatImageView layerSelectShortcutLayerSetting,
            @NonNull TextView layerShortcutContent,
            @NonNull AppCompatImageView layerShowShortcutLayerSetting,
            @NonNull ConstraintLayout titleItemShortcutLayerSetting, @NonNull View vDivider) {
        this.rootView = rootView;
        this.flDragViewLayerItem = flDragViewLayerItem;
        this.flDragViewLayerItemSelect = flDragViewLayerItemSelect;
        this.imLayerTypeLayerItem = imLayerTypeLayerItem;
        this.imLayerTypeLayerItemSelect = imLayerTypeLayerItemSelect;
        this.layerSelectShortcutLayerMore = layerSelectShortcutLayerMore;
        this.layerSelectShortcutLayerSetting = layerSelectShortcutLayerSetting;
        this.layerShortcutContent = layerShortcutContent;
        this.layerShowShortcutLayerSetting = layerShowShortcutLayerSetting;
        this.titleItemShortcutLayerSetting = titleItemShortcutLayerSetting;
        this.vDivider = vDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleItemShortcutLayerSettingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent with false means the root gets no layout params from a parent and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleItemShortcutLayerSettingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so the root's layout params are built for it;
        // attaching is done by hand below so that bind always receives the layout's own root
        // rather than the parent. With attachToParent true, parent must be non-null, because
        // addView is called on it.
        View root = inflater.inflate(R.layout.title_item_shortcut_layer_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleItemShortcutLayerSettingBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // Any failed lookup breaks out of this labelled block straight to the exception code after
        // it; only a complete set of views reaches the return inside.
        missingId:
        {
            id = R.id.fl_drag_view_layer_item;
            // The cast means a view that has this id but is not a FrameLayout fails with
            // ClassCastException instead of the missing-view exception.
            FrameLayout flDragViewLayerItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flDragViewLayerItem == null) {
                break missingId;
            }

            id = R.id.fl_drag_view_layer_item_select;
            FrameLayout flDragViewLayerItemSelect = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flDragViewLayerItemSelect == null) {
                break missingId;
            }

            id = R.id.im_layer_type_layer_item;
            ImageView imLayerTypeLayerItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imLayerTypeLayerItem == null) {
                break missingId;
            }

            id = R.id.im_layer_type_layer_item_select;
            ImageView imLayerTypeLayerItemSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imLayerTypeLayerItemSelect == null) {
                break missingId;
            }

            id = R.id.layer_select_shortcut_layer_more;
            AppCompatImageView layerSelectShortcutLayerMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (layerSelectShortcutLayerMore == null) {
                break missingId;
            }

            id = R.id.layer_select_shortcut_layer_setting;
            AppCompatImageView layerSelectShortcutLayerSetting = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (layerSelectShortcutLayerSetting == null) {
                break missingId;
            }

            id = R.id.layer_shortcut_content;
            TextView layerShortcutContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (layerShortcutContent == null) {
                break missingId;
            }

            id = R.id.layer_show_shortcut_layer_setting;
            AppCompatImageView layerShowShortcutLayerSetting = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (layerShowShortcutLayerSetting == null) {
                break missingId;
            }

            // The root is cast, not looked up, so it has no id check; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            ConstraintLayout titleItemShortcutLayerSetting = (ConstraintLayout) rootView;

            id = R.id.v_divider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            return new TitleItemShortcutLayerSettingBinding((ConstraintLayout) rootView,
                    flDragViewLayerItem, flDragViewLayerItemSelect, imLayerTypeLayerItem,
                    imLayerTypeLayerItemSelect, layerSelectShortcutLayerMore,
                    layerSelectShortcutLayerSetting, layerShortcutContent,
                    layerShowShortcutLayerSetting, titleItemShortcutLayerSetting, vDivider);
        }
        // Reached only through a break, so id holds the first id whose lookup came back null;
        // views after it are never tried, and only that one is reported even if several are
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
