/*
 * Inflates the item_plotting_scale_layout layout, or wraps a given LinearLayout, and exposes a
 * CheckBox and a Button found by id. bind looks up editpop_item_arrow first and
 * editpop_item_select second, and returns a binding only if both exist.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPlottingScaleLayoutBinding implements ViewBinding {
    public final CheckBox editpopItemArrow;
    public final Button editpopItemSelect;
    private final LinearLayout rootView;

    private ItemPlottingScaleLayoutBinding(LinearLayout rootView, CheckBox editpopItemArrow, Button editpopItemSelect) {
        this.rootView = rootView;
        this.editpopItemArrow = editpopItemArrow;
        this.editpopItemSelect = editpopItemSelect;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemPlottingScaleLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is attached only by the explicit addView, so a true attachToParent with a null
     * parent fails there.
     */
    public static ItemPlottingScaleLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_plotting_scale_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The casts to CheckBox and Button assume the layout's view types. A view of another type
     * under either id throws ClassCastException instead of the missing-view error.
     */
    public static ItemPlottingScaleLayoutBinding bind(View rootView) {
        int id = R.id.editpop_item_arrow;
        CheckBox editpopItemArrow = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (editpopItemArrow != null) {
            int editpopItemSelectId = R.id.editpop_item_select;
            Button editpopItemSelect = (Button) ViewBindings.findChildViewById(rootView, editpopItemSelectId);
            if (editpopItemSelect != null) {
                return new ItemPlottingScaleLayoutBinding((LinearLayout) rootView, editpopItemArrow, editpopItemSelect);
            }
            // If editpop_item_arrow is found but editpop_item_select is not, id switches to the
            // second id and the message reports that one. If the first is missing, the second
            // lookup never runs.
            id = editpopItemSelectId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
