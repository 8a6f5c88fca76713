/*
 * Binds the activity_create_by_file layout, rooted in a LinearLayout, to three TextView fields and
 * three FrameLayout fields. inflate creates the view tree and hands it to bind. bind looks up the
 * six ids in field order and builds the object only when all of them are present. Otherwise it
 * throws a NullPointerException that names the first id it could not find.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityCreateByFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView filefootTv;

    @NonNull
    public final FrameLayout findLanyaLayout;

    @NonNull
    public final FrameLayout findQqLayout;

    @NonNull
    public final FrameLayout findShpLayout;

    @NonNull
    public final TextView lyTv;

    @NonNull
    public final TextView qqTv;

    private ActivityCreateByFileBinding(@NonNull LinearLayout rootView,
            @NonNull TextView filefootTv, @NonNull FrameLayout findLanyaLayout,
            @NonNull FrameLayout findQqLayout, @NonNull FrameLayout findShpLayout,
            @NonNull TextView lyTv, @NonNull TextView qqTv) {
        this.rootView = rootView;
        this.filefootTv = filefootTv;
        this.findLanyaLayout = findLanyaLayout;
        this.findQqLayout = findQqLayout;
        this.findShpLayout = findShpLayout;
        this.lyTv = lyTv;
        this.qqTv = qqTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateByFileBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so on a miss it names the view that failed rather than the
        // last one found.
        int id;
        // Leaving this block by break is the only way to reach the throw below; every path that
        // finds all six views returns from inside it.
        missingId: {
            id = R.id.filefoot_tv;
            TextView filefootTv = ViewBindings.findChildViewById(rootView, id);
            if (filefootTv == null) {
                break missingId;
            }

            id = R.id.find_lanya_layout;
            FrameLayout findLanyaLayout = ViewBindings.findChildViewById(rootView, id);
            if (findLanyaLayout == null) {
                break missingId;
            }

            id = R.id.find_qq_layout;
            FrameLayout findQqLayout = ViewBindings.findChildViewById(rootView, id);
            if (findQqLayout == null) {
                break missingId;
            }

            id = R.id.find_shp_layout;
            FrameLayout findShpLayout = ViewBindings.findChildViewById(rootView, id);
            if (findShpLayout == null) {
                break missingId;
            }

            id = R.id.ly_tv;
            TextView lyTv = ViewBindings.findChildViewById(rootView, id);
            if (lyTv == null) {
                break missingId;
            }

            id = R.id.qq_tv;
            TextView qqTv = ViewBindings.findChildViewById(rootView, id);
            if (qqTv == null) {
                break missingId;
            }

            // The LinearLayout cast is checked only here, after all six lookups, so a root of
            // another type fails with ClassCastException rather than with a missing-view message.
            return new ActivityCreateByFileBinding((LinearLayout) rootView, filefootTv,
                    findLanyaLayout, findQqLayout, findShpLayout, lyTv, qqTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException although no null is dereferenced; its message is
        // the fixed prefix followed by the id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCreateByFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach, which leaves the caller to place the
        // returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateByFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_create_by_file, parent, false);
        // The root is added to parent only after it was inflated without attachment, and parent
        // must be non-null on this path.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
