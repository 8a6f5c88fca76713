/*
 * Exposes the ImageView and TextView of the item_layer_setting layout, whose root is a
 * ConstraintLayout. inflate produces that root and passes it to bind, which looks up iv_tool and
 * then tv_tool_name through ViewBindings.findChildViewById. The first null result ends in a NullPointerException naming its
 * id, so a returned binding always holds both views.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLayerSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTool;

    @NonNull
    public final TextView tvToolName;

    private ItemLayerSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTool,
            @NonNull TextView tvToolName) {
        this.rootView = rootView;
        this.ivTool = ivTool;
        this.tvToolName = tvToolName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLayerSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayerSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // inflate itself never attaches the layout; attachToParent true adds it to parent
        // afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.item_layer_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayerSettingBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Breaking out of this block skips the constructor call, and id then names the lookup that
        // failed. For example, id is R.id.tv_tool_name when the icon was found but the text
        // was not.
        missingId: {
            id = R.id.iv_tool;
            ImageView ivTool = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTool == null) {
                break missingId;
            }

            id = R.id.tv_tool_name;
            TextView tvToolName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvToolName == null) {
                break missingId;
            }

            return new ItemLayerSettingBinding((ConstraintLayout) rootView, ivTool, tvToolName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
