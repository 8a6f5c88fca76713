/*
 * Wraps the activity_export_data_config layout in typed references: a label and container, a
 * ListView, two EditText inputs and a path TextView, all under a LinearLayout root. inflate
 * creates the view tree and passes it to bind, which finds each child by id in a fixed order and
 * only builds the object once all six exist, so every public field is non-null for the binding's
 * lifetime.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityExportDataConfigBinding implements ViewBinding {
    @NonNull
    public final TextView createmapMapstorageLabel;

    @NonNull
    public final LinearLayout createmapMapstoreContainer;

    @NonNull
    public final ListView exportConfigContentListview;

    @NonNull
    public final EditText exportConfigPackageName;

    @NonNull
    public final TextView exportConfigPathTv;

    @NonNull
    public final EditText exportConfigVersion;

    @NonNull
    private final LinearLayout rootView;

    private ActivityExportDataConfigBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull LinearLayout linearLayout2, @NonNull ListView listView, @NonNull EditText editText, @NonNull TextView textView2, @NonNull EditText editText2) {
        this.rootView = linearLayout;
        this.createmapMapstorageLabel = textView;
        this.createmapMapstoreContainer = linearLayout2;
        this.exportConfigContentListview = listView;
        this.exportConfigPackageName = editText;
        this.exportConfigPathTv = textView2;
        this.exportConfigVersion = editText2;
    }

    @NonNull
    public static ActivityExportDataConfigBinding bind(@NonNull View view) {
        // Lookups run in the order the constructor takes its arguments; the nested null checks
        // stop at the first absent view, so later ids are never searched when an earlier one is
        // missing.
        int viewId = R.id.createmap_mapstorage_label;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (textView != null) {
            viewId = R.id.createmap_mapstore_container;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
            if (linearLayout != null) {
                viewId = R.id.export_config_content_listview;
                ListView listView = (ListView) ViewBindings.findChildViewById(view, viewId);
                if (listView != null) {
                    viewId = R.id.export_config_package_name;
                    EditText editText = (EditText) ViewBindings.findChildViewById(view, viewId);
                    if (editText != null) {
                        viewId = R.id.export_config_path_tv;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, viewId);
                        if (textView2 != null) {
                            viewId = R.id.export_config_version;
                            EditText editText2 = (EditText) ViewBindings.findChildViewById(view, viewId);
                            if (editText2 != null) {
                                // The second LinearLayout argument is the
                                // createmap_mapstore_container child, while the cast root becomes
                                // rootView; swapping these arguments would make getRoot return the
                                // inner container.
                                return new ActivityExportDataConfigBinding((LinearLayout) view, textView, linearLayout, listView, editText, textView2, editText2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id back
        // into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityExportDataConfigBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityExportDataConfigBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is always inflated unattached so the same path serves both overloads;
        // attaching, when asked, is done by hand and requires a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.activity_export_data_config, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind received, not a fresh lookup, so it is the same
        // object the inflater produced.
        return this.rootView;
    }
}
