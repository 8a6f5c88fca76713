/*
 * Binds view_mz_list_view differently from the other bindings: its only inflate method adds the
 * layout's views straight into a required parent and then binds that parent. As a result, getRoot
 * returns the caller's container rather than a view of this layout. bind then resolves six
 * children, among them a MzFloatingButton and a PullToRefreshListView, in a fixed order and throws
 * on the first one that is absent. There is no one-argument inflate, since a parent is always
 * needed to receive the views.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.MzFloatingButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class ViewMzListViewBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever container the caller passed, so no specific
     * layout type is assumed or cast.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final MzFloatingButton btnBackUp;

    @NonNull
    public final CheckBox cbSelectAll;

    @NonNull
    public final RelativeLayout llManager;

    @NonNull
    public final LinearLayout llManagerActionBar;

    @NonNull
    public final FrameLayout llSelectAll;

    @NonNull
    public final PullToRefreshListView pullRefreshList;

    private ViewMzListViewBinding(@NonNull View rootView, @NonNull MzFloatingButton btnBackUp, @NonNull CheckBox cbSelectAll, @NonNull RelativeLayout llManager, @NonNull LinearLayout llManagerActionBar, @NonNull FrameLayout llSelectAll, @NonNull PullToRefreshListView pullRefreshList) {
        this.rootView = rootView;
        this.btnBackUp = btnBackUp;
        this.cbSelectAll = cbSelectAll;
        this.llManager = llManager;
        this.llManagerActionBar = llManagerActionBar;
        this.llSelectAll = llSelectAll;
        this.pullRefreshList = pullRefreshList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMzListViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected up front with the message parent, since the layout is added
        // into it and the same object is bound below.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // With a non-null root and no flag, the inflater attaches the inflated views to parent, so
        // they are already its children when bind searches it.
        inflater.inflate(R.layout.view_mz_list_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewMzListViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run under the caller's container in child order, so an earlier child
            // carrying the same ID would be matched first. Among the six IDs, the first one
            // missing in this order is the one reported.
            id = R.id.btn_back_up;
            MzFloatingButton btnBackUp = ViewBindings.findChildViewById(rootView, id);
            if (btnBackUp == null) {
                break missingId;
            }
            id = R.id.cb_select_all;
            CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (cbSelectAll == null) {
                break missingId;
            }
            id = R.id.ll_manager;
            RelativeLayout llManager = ViewBindings.findChildViewById(rootView, id);
            if (llManager == null) {
                break missingId;
            }
            id = R.id.ll_manager_action_bar;
            LinearLayout llManagerActionBar = ViewBindings.findChildViewById(rootView, id);
            if (llManagerActionBar == null) {
                break missingId;
            }
            id = R.id.ll_select_all;
            FrameLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (llSelectAll == null) {
                break missingId;
            }
            id = R.id.pull_refresh_list;
            PullToRefreshListView pullRefreshList = ViewBindings.findChildViewById(rootView, id);
            if (pullRefreshList == null) {
                break missingId;
            }

            return new ViewMzListViewBinding(rootView, btnBackUp, cbSelectAll, llManager, llManagerActionBar,
                    llSelectAll, pullRefreshList);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
