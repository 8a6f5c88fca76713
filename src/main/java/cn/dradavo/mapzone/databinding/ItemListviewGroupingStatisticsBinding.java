/*
 * Wraps the root LinearLayout of the item_listview_grouping_statistics layout; no child views are
 * exposed, and the inflate and bind entry points all end at that same root.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

import java.util.Objects;

public final class ItemListviewGroupingStatisticsBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ItemListviewGroupingStatisticsBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemListviewGroupingStatisticsBinding bind(View view) {
        // A null view fails here with a NullPointerException whose message is rootView; a root
        // that is not a LinearLayout throws ClassCastException on the next line.
        Objects.requireNonNull(view, "rootView");
        return new ItemListviewGroupingStatisticsBinding((LinearLayout) view);
    }

    public static ItemListviewGroupingStatisticsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemListviewGroupingStatisticsBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to supply layout params, and the root is attached by hand so
        // that bind always receives the item root. Passing attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_listview_grouping_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
