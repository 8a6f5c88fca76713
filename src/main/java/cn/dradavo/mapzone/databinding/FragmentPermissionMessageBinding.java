/*
 * Inflates or wraps the fragment_permission_message layout, whose root must be a FrameLayout, and
 * exposes its two Button children and one TextView as non-null fields. Both inflate overloads end
 * in bind. bind checks bt_cancel, bt_sure and pop_name in that order and throws a
 * NullPointerException naming the first one absent, so a returned binding always has all three
 * set.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class FragmentPermissionMessageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btCancel;

    @NonNull
    public final Button btSure;

    @NonNull
    public final TextView popName;

    private FragmentPermissionMessageBinding(@NonNull FrameLayout rootView, @NonNull Button btCancel,
            @NonNull Button btSure, @NonNull TextView popName) {
        this.rootView = rootView;
        this.btCancel = btCancel;
        this.btSure = btSure;
        this.popName = popName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPermissionMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPermissionMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_permission_message, parent, false);
        // parent must be non-null when attachToParent is true. The view is added before bind runs,
        // so a missing child throws after the view is already attached.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPermissionMessageBinding bind(@NonNull View view) {
        int id = R.id.bt_cancel;
        Button btCancel = ViewBindings.findChildViewById(view,id);
        if (btCancel != null) {
            id = R.id.bt_sure;
            Button btSure = ViewBindings.findChildViewById(view,id);
            if (btSure != null) {
                id = R.id.pop_name;
                TextView popName = ViewBindings.findChildViewById(view,id);
                if (popName != null) {
                    return new FragmentPermissionMessageBinding((FrameLayout) view, btCancel, btSure,
                            popName);
                }
            }
        }
        // id still holds the id of the failed lookup. For example, with bt_cancel present and
        // bt_sure absent, id is R.id.bt_sure and the message names bt_sure.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
