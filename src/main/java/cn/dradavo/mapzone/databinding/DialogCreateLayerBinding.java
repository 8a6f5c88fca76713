/*
 * Holds typed references to the views of the create-layer dialog layout: a title, two row
 * containers with their arrow images, a divider view and a cancel text. A caller either calls
 * inflate, which builds the view tree and passes it to bind, or calls bind on a tree it already
 * has. bind finds every child once and throws if any is absent, so once an instance exists every
 * public field is non-null. getRoot returns the CardView at the top of the tree.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogCreateLayerBinding implements ViewBinding {
    /**
     * Root of the bound tree, taken from the cast in bind; a root that is not a CardView throws
     * ClassCastException there, before any instance is made.
     */
    @NonNull
    private final CardView rootView;
    @NonNull
    public final AppCompatTextView llCreateLayerTitle;
    @NonNull
    public final LinearLayout llImportExcelTemplate;
    @NonNull
    public final ImageView rightArrow1;
    @NonNull
    public final ImageView rightArrow2;
    @NonNull
    public final View splitView;
    @NonNull
    public final AppCompatTextView tvCancelCreateLayer;
    @NonNull
    public final LinearLayout tvCreateLayer;

    /**
     * Private, so instances come only from bind, after every argument has passed its null check.
     */
    private DialogCreateLayerBinding(@NonNull CardView rootView, @NonNull AppCompatTextView llCreateLayerTitle,
                                     @NonNull LinearLayout llImportExcelTemplate, @NonNull ImageView rightArrow1,
                                     @NonNull ImageView rightArrow2, @NonNull View splitView, @NonNull AppCompatTextView tvCancelCreateLayer,
                                     @NonNull LinearLayout tvCreateLayer) {
        this.rootView = rootView;
        this.llCreateLayerTitle = llCreateLayerTitle;
        this.llImportExcelTemplate = llImportExcelTemplate;
        this.rightArrow1 = rightArrow1;
        this.rightArrow2 = rightArrow2;
        this.splitView = splitView;
        this.tvCancelCreateLayer = tvCancelCreateLayer;
        this.tvCreateLayer = tvCreateLayer;
    }

    @NonNull
    public static DialogCreateLayerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCreateLayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while always inflating with attach false lets the inflater size the root
        // from parent's layout params and still return the root rather than the parent. When
        // attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.dialog_create_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCreateLayerBinding bind(@NonNull View rootView) {
        // id always holds the id last tried, so a failed check leaves it set when the nested ifs
        // fall through. If ll_import_excel_template is absent, the title lookup passes, id is
        // reassigned, and the exception names that second view; later views are never looked up.
        int id = R.id.ll_create_layer_title;
        AppCompatTextView llCreateLayerTitle = ViewBindings.findChildViewById(rootView, id);
        if (llCreateLayerTitle != null) {
            id = R.id.ll_import_excel_template;
            LinearLayout llImportExcelTemplate = ViewBindings.findChildViewById(rootView, id);
            if (llImportExcelTemplate != null) {
                id = R.id.rightArrow1;
                ImageView rightArrow1 = ViewBindings.findChildViewById(rootView, id);
                if (rightArrow1 != null) {
                    id = R.id.rightArrow2;
                    ImageView rightArrow2 = ViewBindings.findChildViewById(rootView, id);
                    if (rightArrow2 != null) {
                        id = R.id.split_view;
                        View splitView = ViewBindings.findChildViewById(rootView, id);
                        if (splitView != null) {
                            id = R.id.tv_cancel_create_layer;
                            AppCompatTextView tvCancelCreateLayer = ViewBindings.findChildViewById(rootView, id);
                            if (tvCancelCreateLayer != null) {
                                id = R.id.tv_create_layer;
                                LinearLayout tvCreateLayer = ViewBindings.findChildViewById(rootView, id);
                                if (tvCreateLayer != null) {
                                    return new DialogCreateLayerBinding((CardView) rootView, llCreateLayerTitle, llImportExcelTemplate,
                                            rightArrow1, rightArrow2, splitView, tvCancelCreateLayer,
                                            tvCreateLayer);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int id into a
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

}
