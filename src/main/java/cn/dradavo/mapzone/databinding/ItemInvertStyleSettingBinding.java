/*
 * Binds the item_invert_style_setting layout, a LinearLayout root holding an InvertStyleView and a
 * TextView, to typed fields. The inflate overloads inflate the layout and pass its root to bind.
 * bind resolves im_invert_style and then tv_invert_style through ViewBindings.findChildViewById and throws a
 * NullPointerException naming the first id that yields null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.InvertStyleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemInvertStyleSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the app's own InvertStyleView, so bind casts the lookup result to that class.
     */
    @NonNull
    public final InvertStyleView imInvertStyle;

    @NonNull
    public final TextView tvInvertStyle;

    private ItemInvertStyleSettingBinding(@NonNull LinearLayout rootView, @NonNull InvertStyleView imInvertStyle,
            @NonNull TextView tvInvertStyle) {
        this.rootView = rootView;
        this.imInvertStyle = imInvertStyle;
        this.tvInvertStyle = tvInvertStyle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInvertStyleSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInvertStyleSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here whatever the caller asks, so the returned view is the layout
        // root passed to bind; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_invert_style_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInvertStyleSettingBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.im_invert_style;
            InvertStyleView imInvertStyle = (InvertStyleView) ViewBindings.findChildViewById(rootView, id);
            if (imInvertStyle == null) {
                break missingId;
            }

            id = R.id.tv_invert_style;
            TextView tvInvertStyle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInvertStyle == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException after both
            // lookups have already succeeded.
            return new ItemInvertStyleSettingBinding((LinearLayout) rootView, imInvertStyle, tvInvertStyle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
