/*
 * Wraps the menu_more_button layout, whose root is a single ImageButton with no looked-up
 * children, and getRoot returns that button. Every inflate path ends in bind, so the null check
 * and the cast there apply both to freshly inflated views and to views passed in directly.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;

public final class MenuMoreButtonBinding implements ViewBinding {
    private final ImageButton rootView;

    private MenuMoreButtonBinding(ImageButton rootView) {
        this.rootView = rootView;
    }

    public static MenuMoreButtonBinding bind(View rootView) {
        if (rootView != null) {
            return new MenuMoreButtonBinding((ImageButton) rootView);
        }
        throw new NullPointerException("rootView");
    }

    public static MenuMoreButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuMoreButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent lets the inflater give the root matching layout parameters, while attaching is
        // left to the flag check below; with attachToParent true a null parent makes addView
        // throw.
        View root = inflater.inflate(R.layout.menu_more_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ImageButton getRoot() {
        return this.rootView;
    }
}
