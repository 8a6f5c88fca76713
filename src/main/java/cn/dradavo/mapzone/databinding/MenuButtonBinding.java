/*
 * Wraps the menu_button layout, whose root is itself a TextView, so the binding keeps only that
 * view and returns it from getRoot. Both inflate overloads create the view and pass it to bind,
 * which casts it and looks up no children.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;

public final class MenuButtonBinding implements ViewBinding {
    private final TextView rootView;

    private MenuButtonBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public static MenuButtonBinding bind(View rootView) {
        if (rootView != null) {
            return new MenuButtonBinding((TextView) rootView);
        }
        // A null view is refused here with the message rootView; a non-null view of another type
        // has already failed at the cast above.
        throw new NullPointerException("rootView");
    }

    public static MenuButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
