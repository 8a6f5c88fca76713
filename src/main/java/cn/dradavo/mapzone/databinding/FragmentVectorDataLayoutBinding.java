/*
 * Binds fragment_vector_data_layout to typed fields: a LinearLayout holding a search field, four
 * image views, an MzListView and a text view. inflate produces the tree, and bind resolves its
 * seven children by id in order. The binding is built only when all seven are present, and the
 * first missing one raises a NullPointerException that names its id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.list.MzListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVectorDataLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EditText etSearch;

    public final ImageView ivAdd;

    public final ImageView ivClose;

    public final ImageView ivImport;

    public final ImageView ivSort;

    /**
     * Holds an MzListView despite the recyclerView name. bind casts the view at recycler_view to
     * MzListView, so the layout must declare that class or a subclass.
     */
    public final MzListView recyclerView;

    public final TextView tvSearchBt;

    private FragmentVectorDataLayoutBinding(LinearLayout rootView,
            EditText etSearch, ImageView ivAdd, ImageView ivClose,
            ImageView ivImport, ImageView ivSort,
            MzListView recyclerView, TextView tvSearchBt) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivAdd = ivAdd;
        this.ivClose = ivClose;
        this.ivImport = ivImport;
        this.ivSort = ivSort;
        this.recyclerView = recyclerView;
        this.tvSearchBt = tvSearchBt;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentVectorDataLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVectorDataLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the new root. Attaching, when
        // requested, is done by addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_vector_data_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the last id looked up, so the message names the first missing view in the
     * order below. The root must be a LinearLayout, or the final cast throws ClassCastException.
     */
    public static FragmentVectorDataLayoutBinding bind(View rootView) {
        int id;
        id = R.id.et_search;
        EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (etSearch != null) {
            id = R.id.iv_add;
            ImageView ivAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAdd != null) {
                id = R.id.iv_close;
                ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivClose != null) {
                    id = R.id.iv_import;
                    ImageView ivImport = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivImport != null) {
                        id = R.id.iv_sort;
                        ImageView ivSort = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivSort != null) {
                            id = R.id.recycler_view;
                            MzListView recyclerView = (MzListView) ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                id = R.id.tv_search_bt;
                                TextView tvSearchBt = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvSearchBt != null) {
                                    return new FragmentVectorDataLayoutBinding((LinearLayout) rootView, etSearch,
                                            ivAdd, ivClose, ivImport, ivSort, recyclerView, tvSearchBt);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the id into its full resource name. For example, a missing
        // iv_sort yields a message ending with that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
