/*
 * Holds typed references for the fragment_offline_finish layout: a FrameLayout root and one
 * ListView, found by bind after inflate creates the hierarchy.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentOfflineFinishBinding implements ViewBinding {
    /**
     * Set once in the private constructor, and bind only passes a non-null lookup result.
     */
    public final ListView lvTaskDownloadFinishFragment;
    private final FrameLayout rootView;

    private FragmentOfflineFinishBinding(FrameLayout frameLayout, ListView listView) {
        this.rootView = frameLayout;
        this.lvTaskDownloadFinishFragment = listView;
    }

    /**
     * Casts view to FrameLayout without checking, so it must be the root of this layout; a missing
     * ListView produces a NullPointerException naming lv_task_download_finish_fragment.
     */
    public static FragmentOfflineFinishBinding bind(View view) {
        int i = R.id.lv_task_download_finish_fragment;
        ListView listView = (ListView) ViewBindings.findChildViewById(view, i);
        if (listView != null) {
            return new FragmentOfflineFinishBinding((FrameLayout) view, listView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentOfflineFinishBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentOfflineFinishBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating against viewGroup without attaching gives the root layout params from the
        // parent, while the explicit addView for z keeps attaching separate from binding.
        View inflate = layoutInflater.inflate(R.layout.fragment_offline_finish, viewGroup, false);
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
