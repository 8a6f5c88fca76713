/*
 * Wraps an inflated layout_file_dir_list tree so its list, path, divider and return views are
 * reachable as typed fields. The inflate overloads inflate the layout unattached, optionally add
 * it to the parent, and hand the root to bind. bind requires every child, checks them in
 * declaration order, and stops at the first absent one, whose resource name goes into the
 * NullPointerException.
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
import cn.dradavo.mapzone.R;

public final class LayoutFileDirListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView fileList;

    @NonNull
    public final TextView filePath;

    @NonNull
    public final View filePathLine;

    @NonNull
    public final TextView fileReturn;

    private LayoutFileDirListBinding(@NonNull LinearLayout rootView, @NonNull ListView fileList,
            @NonNull TextView filePath, @NonNull View filePathLine,
            @NonNull TextView fileReturn) {
        this.rootView = rootView;
        this.fileList = fileList;
        this.filePath = filePath;
        this.filePathLine = filePathLine;
        this.fileReturn = fileReturn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFileDirListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFileDirListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens below, so bind always
        // receives the layout's own root.
        View root = inflater.inflate(R.layout.layout_file_dir_list, parent, false);
        if (attachToParent) {
            // Dereferences parent, so a null parent with attachToParent true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFileDirListBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so the error after a break can name it.
        int id;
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

            // All four lookups passed their checks, so every field is non-null; the root cast
            // throws ClassCastException if the layout root is not a LinearLayout.
            return new LayoutFileDirListBinding((LinearLayout) rootView, fileList, filePath,
                    filePathLine, fileReturn);
        }
        // Runs only after a break, with id still holding the first missing view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
