/*
 * Holds typed references to the cancel text, the confirm text and the ListView of the
 * dialog_detail_auto_fill_fields_listview layout. inflate builds the tree and passes it to bind,
 * and bind throws unless all three children exist under a LinearLayout root.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogDetailAutoFillFieldsListviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogCancel;
    @NonNull
    public final TextView dialogSure;
    @NonNull
    public final ListView listviewDialogContent;

    /**
     * Private, so instances come only from bind, after all three views were found.
     */
    private DialogDetailAutoFillFieldsListviewBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogCancel,
                                                      @NonNull TextView dialogSure, @NonNull ListView listviewDialogContent) {
        this.rootView = rootView;
        this.dialogCancel = dialogCancel;
        this.dialogSure = dialogSure;
        this.listviewDialogContent = listviewDialogContent;
    }

    @NonNull
    public static DialogDetailAutoFillFieldsListviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDetailAutoFillFieldsListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false while passing parent applies parent's layout params and
        // still returns the root. When attachToParent is true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.dialog_detail_auto_fill_fields_listview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDetailAutoFillFieldsListviewBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the throw, with id still set to the view that failed. If
        // dialog_sure is absent, dialog_cancel passes, id becomes R.id.dialog_sure, and the
        // message names it. The ListView is then never looked up.
        missingId: {
            id = R.id.dialog_cancel;
            TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogCancel == null) {
                break missingId;
            }
            id = R.id.dialog_sure;
            TextView dialogSure = ViewBindings.findChildViewById(rootView, id);
            if (dialogSure == null) {
                break missingId;
            }
            id = R.id.listview_dialog_content;
            ListView listviewDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (listviewDialogContent == null) {
                break missingId;
            }

            return new DialogDetailAutoFillFieldsListviewBinding((LinearLayout) rootView, dialogCancel, dialogSure,
                    listviewDialogContent);
        }
        // getResourceName turns the int id into a readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
