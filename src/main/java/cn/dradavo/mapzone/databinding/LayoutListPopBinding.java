/*
 * Wraps an inflated layout_list_pop tree whose only bound child is one image button under a
 * RelativeLayout root. The inflate overloads inflate the layout unattached, optionally add it to
 * the parent, and pass the root to bind, which throws a NullPointerException naming the ID when
 * the button is absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

public final class LayoutListPopBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton listMenu;

    /**
     * Private, so instances exist only after bind has confirmed the button is present.
     */
    private LayoutListPopBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton listMenu) {
        this.rootView = rootView;
        this.listMenu = listMenu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutListPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutListPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; attaching is done separately so bind receives
        // this layout's root.
        View root = inflater.inflate(R.layout.layout_list_pop, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutListPopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.list_menu;
            ImageButton listMenu = ViewBindings.findChildViewById(rootView, id);
            if (listMenu == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new LayoutListPopBinding((RelativeLayout) rootView, listMenu);
        }
        // Runs only after the break, with id still set to the button's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
