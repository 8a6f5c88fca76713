/*
 * Binds the item_listview_xiaobantile row: a root LinearLayout with two TextViews, dilei and
 * dileizhi. Inflation and binding follow one path. inflate creates the root, and bind resolves
 * both children before building the binding, throwing if either is absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ItemListviewXiaobantileBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull
    public final TextView dilei;
    @NonNull
    public final TextView dileizhi;

    private ItemListviewXiaobantileBinding(LinearLayout rootView, @NonNull TextView dilei, @NonNull TextView dileizhi) {
        this.rootView = rootView;
        this.dilei = dilei;
        this.dileizhi = dileizhi;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemListviewXiaobantileBinding bind(View view) {
        // Holds the id last searched for. If dilei is found but dileizhi is not, the message gives
        // the resource name of R.id.dileizhi.
        int id;
        id = R.id.dilei;
        TextView dilei = ViewBindings.findChildViewById(view, id);
        if (dilei != null) {
            id = R.id.dileizhi;
            TextView dileizhi = ViewBindings.findChildViewById(view, id);
            if (dileizhi != null) {
                return new ItemListviewXiaobantileBinding((LinearLayout) view, dilei, dileizhi);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemListviewXiaobantileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemListviewXiaobantileBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The root is added by hand when attachToParent is
        // true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_listview_xiaobantile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
