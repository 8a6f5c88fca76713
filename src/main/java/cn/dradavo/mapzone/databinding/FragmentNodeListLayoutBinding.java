/*
 * Binds the fragment_node_list_layout hierarchy to typed fields. inflate builds the views and
 * hands the root to bind, which looks up three required children by id and fails if any is absent.
 * The result only holds references and needs no call order beyond creation.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNodeListLayoutBinding implements ViewBinding {
    public final FrameLayout btnBackNodeListFragment;
    public final TextView btnExport;
    private final FrameLayout rootView;
    public final ExpandableListView lvListNodeList;

    private FragmentNodeListLayoutBinding(FrameLayout frameLayout, FrameLayout frameLayout2, TextView textView, ExpandableListView expandableListView) {
        this.rootView = frameLayout;
        this.btnBackNodeListFragment = frameLayout2;
        this.btnExport = textView;
        this.lvListNodeList = expandableListView;
    }

    /**
     * Looks up the children in a fixed order and sets i before each lookup, so the thrown message
     * names the first id not found. For example, if btn_export is absent, i still holds
     * R.id.btn_export at the throw. The root is cast to FrameLayout, so a different root type
     * throws ClassCastException.
     */
    public static FragmentNodeListLayoutBinding bind(View view) {
        int i = R.id.btn_back_node_list_fragment;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = R.id.btn_export;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.lv_list_node_list;
                ExpandableListView expandableListView = (ExpandableListView) ViewBindings.findChildViewById(view, i);
                if (expandableListView != null) {
                    return new FragmentNodeListLayoutBinding((FrameLayout) view, frameLayout, textView, expandableListView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentNodeListLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentNodeListLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // viewGroup without adding the view, and bind then receives the layout root; when z is
        // true the view is added here, so viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_node_list_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
