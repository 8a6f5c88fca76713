/*
 * Binds the item_listview_weblayer views, which are inflated straight into a parent the caller
 * supplies rather than under a root of their own. That parent serves as rootView, typed as a plain
 * View. bind looks up the check box, image, menu button and layer name text among the parent's
 * descendants. Only a two-argument inflate is offered, because this code always needs a parent to
 * hold the views.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import java.util.Objects;

public final class ItemListviewWeblayerBinding implements ViewBinding {
    private final View rootView;
    @NonNull
    public final CheckBox cbItemListWeblayer;
    @NonNull
    public final ImageView imItemWeblayer;
    @NonNull
    public final ImageButton listMenu;
    @NonNull
    public final TextView tvLayerNameWeblayer;

    private ItemListviewWeblayerBinding(View rootView, @NonNull CheckBox cbItemListWeblayer, @NonNull ImageView imItemWeblayer, @NonNull ImageButton listMenu, @NonNull TextView tvLayerNameWeblayer) {
        this.rootView = rootView;
        this.cbItemListWeblayer = cbItemListWeblayer;
        this.imItemWeblayer = imItemWeblayer;
        this.listMenu = listMenu;
        this.tvLayerNameWeblayer = tvLayerNameWeblayer;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ItemListviewWeblayerBinding bind(View view) {
        int id;
        id = R.id.cb_item_list_weblayer;
        CheckBox cbItemListWeblayer = ViewBindings.findChildViewById(view, id);
        if (cbItemListWeblayer != null) {
            id = R.id.im_item_weblayer;
            ImageView imItemWeblayer = ViewBindings.findChildViewById(view, id);
            if (imItemWeblayer != null) {
                id = R.id.list_menu;
                ImageButton listMenu = ViewBindings.findChildViewById(view, id);
                if (listMenu != null) {
                    id = R.id.tv_layer_name_weblayer;
                    TextView tvLayerNameWeblayer = ViewBindings.findChildViewById(view, id);
                    if (tvLayerNameWeblayer != null) {
                        // The view passed in is stored as it is, with no cast, because the root
                        // here is whatever ViewGroup the caller supplied.
                        return new ItemListviewWeblayerBinding(view, cbItemListWeblayer, imItemWeblayer, listMenu, tvLayerNameWeblayer);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemListviewWeblayerBinding inflate(LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected here with the message parent, before any inflation, because
        // the inflated views are added straight into it.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
        // parent. That is why bind is called on parent rather than on the returned view.
        inflater.inflate(R.layout.item_listview_weblayer, parent);
        return bind(parent);
    }
}
