/*
 * Binds the views of the layer_filed_item layout to typed fields so callers reach them without
 * repeated id lookups. Both inflate overloads inflate the layout without attaching it, add it to
 * the parent only when asked, and pass the root to bind. bind is the one place that resolves and
 * checks all ten child views. It looks them up in a fixed order and either builds an instance
 * holding all of them or throws, naming the first id it could not find, so a constructed binding
 * never holds a null view. The root must be a LinearLayout, because bind casts it.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayerFiledItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView fieldDictionary;

    public final ImageButton fieldItemMore;

    public final TextView fieldLength;

    public final ImageView fieldMove;

    public final TextView fieldName;

    public final ImageView fieldSelected;

    public final TextView fieldType;

    public final LinearLayout leftImageLl;

    public final LinearLayout leftImageselectedLl;

    public final LinearLayout rightFieldLl;

    /**
     * Private, so instances come only from bind, after every view has been found; the arguments
     * are stored as given.
     */
    private LayerFiledItemBinding(LinearLayout rootView,
            TextView fieldDictionary, ImageButton fieldItemMore,
            TextView fieldLength, ImageView fieldMove, TextView fieldName,
            ImageView fieldSelected, TextView fieldType,
            LinearLayout leftImageLl, LinearLayout leftImageselectedLl,
            LinearLayout rightFieldLl) {
        this.rootView = rootView;
        this.fieldDictionary = fieldDictionary;
        this.fieldItemMore = fieldItemMore;
        this.fieldLength = fieldLength;
        this.fieldMove = fieldMove;
        this.fieldName = fieldName;
        this.fieldSelected = fieldSelected;
        this.fieldType = fieldType;
        this.leftImageLl = leftImageLl;
        this.leftImageselectedLl = leftImageselectedLl;
        this.rightFieldLl = rightFieldLl;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayerFiledItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayerFiledItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent while leaving attachment to the next step, so root is always this layout's
        // own root view and not parent.
        View root = inflater.inflate(R.layout.layer_filed_item, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayerFiledItemBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Example: if field_dictionary and field_item_more are found but field_length is not, the
        // break happens with id equal to R.id.field_length, the later seven lookups never
        // run, and the exception below names that resource.
        missingId: {
            id = R.id.field_dictionary;
            TextView fieldDictionary = ViewBindings.findChildViewById(rootView, id);
            if (fieldDictionary == null) {
                break missingId;
            }

            id = R.id.field_item_more;
            ImageButton fieldItemMore = ViewBindings.findChildViewById(rootView, id);
            if (fieldItemMore == null) {
                break missingId;
            }

            id = R.id.field_length;
            TextView fieldLength = ViewBindings.findChildViewById(rootView, id);
            if (fieldLength == null) {
                break missingId;
            }

            id = R.id.field_move;
            ImageView fieldMove = ViewBindings.findChildViewById(rootView, id);
            if (fieldMove == null) {
                break missingId;
            }

            id = R.id.field_name;
            TextView fieldName = ViewBindings.findChildViewById(rootView, id);
            if (fieldName == null) {
                break missingId;
            }

            id = R.id.field_selected;
            ImageView fieldSelected = ViewBindings.findChildViewById(rootView, id);
            if (fieldSelected == null) {
                break missingId;
            }

            id = R.id.field_type;
            TextView fieldType = ViewBindings.findChildViewById(rootView, id);
            if (fieldType == null) {
                break missingId;
            }

            id = R.id.left_image_ll;
            LinearLayout leftImageLl = ViewBindings.findChildViewById(rootView, id);
            if (leftImageLl == null) {
                break missingId;
            }

            id = R.id.left_imageselected_ll;
            LinearLayout leftImageselectedLl = ViewBindings.findChildViewById(rootView, id);
            if (leftImageselectedLl == null) {
                break missingId;
            }

            id = R.id.right_field_ll;
            LinearLayout rightFieldLl = ViewBindings.findChildViewById(rootView, id);
            if (rightFieldLl == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new LayerFiledItemBinding((LinearLayout) rootView, fieldDictionary, fieldItemMore,
                    fieldLength, fieldMove, fieldName, fieldSelected, fieldType, leftImageLl,
                    leftImageselectedLl, rightFieldLl);
        }
        // Turns the numeric id into its resource name so the message names the layout id rather
        // than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
