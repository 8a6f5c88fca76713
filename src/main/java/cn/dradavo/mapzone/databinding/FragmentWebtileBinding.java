/*
 * Wraps fragment_webtile, whose root is itself a ListView with no child views to resolve, so bind
 * only checks for null and casts.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentWebtileBinding implements ViewBinding {
    private final ListView rootView;

    private FragmentWebtileBinding(ListView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ListView getRoot() {
        return rootView;
    }

    public static FragmentWebtileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWebtileBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_webtile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWebtileBinding bind(View rootView) {
        // With no child lookups there is no id to report, so a null root is rejected by name. A
        // non-null root that is not a ListView fails the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentWebtileBinding((ListView) rootView);
    }
}
