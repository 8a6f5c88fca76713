/*
 * Binds an inflated openzdb_list tree, a LinearLayout root with a ListView, two TextViews, a plain
 * View and a nested LinearLayout, to final fields. inflate creates the tree and passes it to bind.
 * bind looks up each id in order and either returns a fully populated instance or throws naming
 * the first id it could not find.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class OpenzdbListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ListView fileList;

    public final TextView filePath;

    /**
     * Typed as plain View, so any widget with this id satisfies bind.
     */
    public final View filePathLine;

    public final TextView fileReturn;

    public final LinearLayout llType;

    /**
     * Reached only from bind once all five lookups have returned non-null views.
     */
    private OpenzdbListBinding(
            LinearLayout rootView,
            ListView fileList,
            TextView filePath,
            View filePathLine,
            TextView fileReturn,
            LinearLayout llType) {
        this.rootView = rootView;
        this.fileList = fileList;
        this.filePath = filePath;
        this.filePathLine = filePathLine;
        this.fileReturn = fileReturn;
        this.llType = llType;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a detached view with no parent layout params; the caller adds it wherever it is
     * needed.
     */
    public static OpenzdbListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OpenzdbListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater, so the addView below requires a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.openzdb_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OpenzdbListBinding bind(View rootView) {
        // Keeps the id of the latest lookup so that, after a break, the throw below reports
        // exactly that view.
        int id;
        // Stops at the first missing view. For example, a missing file_return leaves ll_type
        // unchecked, and the message names file_return.
        missingId: {
            id = R.id.file_list;
            ListView fileList = ViewBindings.findChildViewById(rootView, id);
            if (fileList == null) {
                break missingId;
            }

            id = R.id.file_path;
            TextView filePath = ViewBindings.findChildViewById(rootView, id);
            if (filePath == null) {
                break missingId;
            }

            id = R.id.file_path_line;
            View filePathLine = ViewBindings.findChildViewById(rootView, id);
            if (filePathLine == null) {
                break missingId;
            }

            id = R.id.file_return;
            TextView fileReturn = ViewBindings.findChildViewById(rootView, id);
            if (fileReturn == null) {
                break missingId;
            }

            id = R.id.ll_type;
            LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
            if (llType == null) {
                break missingId;
            }

            return new OpenzdbListBinding((LinearLayout) rootView, fileList, filePath, filePathLine,
                    fileReturn, llType);
        }
        // getResourceName turns the int id into package:id/entry text and throws
        // Resources.NotFoundException for an id the resources do not contain.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
