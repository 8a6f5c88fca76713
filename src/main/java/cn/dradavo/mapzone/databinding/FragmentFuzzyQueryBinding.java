/*
 * Holds typed references to ten children of the fragment_fuzzy_query layout, whose root is a
 * LinearLayout. The children are a Button, an EditText, an ImageView, a ListView, a Spinner, three
 * RelativeLayouts and two TextViews. Both inflate overloads inflate the layout and hand its root
 * to bind, which may also be called on a root inflated elsewhere. bind checks the ten ids in
 * alphabetical order and returns a binding only when all exist. If any is missing it throws with
 * the resource name of the first missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder. The constructor is private and only bind, after its null checks, creates
 * instances.
 */
public final class FragmentFuzzyQueryBinding implements ViewBinding {
    /**
     * Exposed by getRoot with its concrete LinearLayout type.
     */
    private final LinearLayout rootView;

    public final Button btnSearchFuzzyFragment;

    public final EditText etInputFuzzyFragment;

    public final ImageView imgSearchFuzzyFragment;

    public final ListView lvHistoryFuzzyQuery;

    public final RelativeLayout rlbtnClearFuzzyFragment;

    public final RelativeLayout rlbtnSetFuzzyFragment;

    public final Spinner spTableFuzzyFragment;

    /**
     * Its id starts with tlbtn, unlike the two rlbtn ids above. bind looks it up under that exact
     * id, so renaming the id in the layout alone would make bind throw.
     */
    public final RelativeLayout tlbtnClearHistoryFuzzyFragment;

    public final TextView tvClearHistoryFuzzyFragment;

    public final TextView tvTitleTableName;

    /**
     * Argument order must follow the fields. There are three RelativeLayout and two TextView
     * parameters, and mixing up two of the same type compiles but binds the wrong views.
     */
    private FragmentFuzzyQueryBinding(LinearLayout rootView, Button btnSearchFuzzyFragment,
            EditText etInputFuzzyFragment, ImageView imgSearchFuzzyFragment, ListView lvHistoryFuzzyQuery,
            RelativeLayout rlbtnClearFuzzyFragment, RelativeLayout rlbtnSetFuzzyFragment, Spinner spTableFuzzyFragment,
            RelativeLayout tlbtnClearHistoryFuzzyFragment, TextView tvClearHistoryFuzzyFragment,
            TextView tvTitleTableName) {
        this.rootView = rootView;
        this.btnSearchFuzzyFragment = btnSearchFuzzyFragment;
        this.etInputFuzzyFragment = etInputFuzzyFragment;
        this.imgSearchFuzzyFragment = imgSearchFuzzyFragment;
        this.lvHistoryFuzzyQuery = lvHistoryFuzzyQuery;
        this.rlbtnClearFuzzyFragment = rlbtnClearFuzzyFragment;
        this.rlbtnSetFuzzyFragment = rlbtnSetFuzzyFragment;
        this.spTableFuzzyFragment = spTableFuzzyFragment;
        this.tlbtnClearHistoryFuzzyFragment = tlbtnClearHistoryFuzzyFragment;
        this.tvClearHistoryFuzzyFragment = tvClearHistoryFuzzyFragment;
        this.tvTitleTableName = tvTitleTableName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's XML layout params are dropped and the view is not attached.
     */
    public static FragmentFuzzyQueryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFuzzyQueryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Never lets the inflater attach, because it would then return the parent and bind would
        // search and cast the wrong root. A non-null parent is still used to build layout params.
        View root = inflater.inflate(R.layout.fragment_fuzzy_query, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFuzzyQueryBinding bind(View rootView) {
        // Each lookup records its id so that the first missing view can be reported by name.
        int id;
        // The first null result breaks out, with id still holding that lookup. For example, if
        // sp_table_fuzzy_fragment is missing, the six earlier lookups succeed, the seventh breaks,
        // and the last three ids are never checked.
        missingId:{
            id = R.id.btn_search_fuzzy_fragment;
            Button btnSearchFuzzyFragment = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchFuzzyFragment == null) {
                break missingId;
            }

            id = R.id.et_input_fuzzy_fragment;
            EditText etInputFuzzyFragment = ViewBindings.findChildViewById(rootView, id);
            if (etInputFuzzyFragment == null) {
                break missingId;
            }

            id = R.id.img_search_fuzzy_fragment;
            ImageView imgSearchFuzzyFragment = ViewBindings.findChildViewById(rootView, id);
            if (imgSearchFuzzyFragment == null) {
                break missingId;
            }

            id = R.id.lv_history_fuzzy_query;
            ListView lvHistoryFuzzyQuery = ViewBindings.findChildViewById(rootView, id);
            if (lvHistoryFuzzyQuery == null) {
                break missingId;
            }

            id = R.id.rlbtn_clear_fuzzy_fragment;
            RelativeLayout rlbtnClearFuzzyFragment = ViewBindings.findChildViewById(rootView, id);
            if (rlbtnClearFuzzyFragment == null) {
                break missingId;
            }

            id = R.id.rlbtn_set_fuzzy_fragment;
            RelativeLayout rlbtnSetFuzzyFragment = ViewBindings.findChildViewById(rootView, id);
            if (rlbtnSetFuzzyFragment == null) {
                break missingId;
            }

            id = R.id.sp_table_fuzzy_fragment;
            Spinner spTableFuzzyFragment = ViewBindings.findChildViewById(rootView, id);
            if (spTableFuzzyFragment == null) {
                break missingId;
            }

            id = R.id.tlbtn_clear_history_fuzzy_fragment;
            RelativeLayout tlbtnClearHistoryFuzzyFragment = ViewBindings.findChildViewById(rootView, id);
            if (tlbtnClearHistoryFuzzyFragment == null) {
                break missingId;
            }

            id = R.id.tv_clear_history_fuzzy_fragment;
            TextView tvClearHistoryFuzzyFragment = ViewBindings.findChildViewById(rootView, id);
            if (tvClearHistoryFuzzyFragment == null) {
                break missingId;
            }

            id = R.id.tv_title_table_name;
            TextView tvTitleTableName = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTableName == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new FragmentFuzzyQueryBinding((LinearLayout) rootView, btnSearchFuzzyFragment, etInputFuzzyFragment,
                    imgSearchFuzzyFragment, lvHistoryFuzzyQuery, rlbtnClearFuzzyFragment, rlbtnSetFuzzyFragment,
                    spTableFuzzyFragment, tlbtnClearHistoryFuzzyFragment, tvClearHistoryFuzzyFragment, tvTitleTableName);
        }
        // Converts the failing id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a caller never gets a binding with an absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
