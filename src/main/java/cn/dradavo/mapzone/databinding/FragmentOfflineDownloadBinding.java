/*
 * Wraps the fragment_offline_download layout, whose FrameLayout root must contain one
 * SlideListView. inflate creates the view tree and delegates to bind, which resolves that child
 * and returns a holder of both references.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.dradavo.mapzone.R;

import com.draderio.mapzone.swipelistview.SlideListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentOfflineDownloadBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final SlideListView lvTaskDownloadingFragment;

    private FragmentOfflineDownloadBinding(FrameLayout frameLayout, SlideListView slideListView) {
        this.rootView = frameLayout;
        this.lvTaskDownloadingFragment = slideListView;
    }

    /**
     * A null lookup result means the id is absent under view, so construction is refused and the
     * resource name of lv_task_downloading_fragment goes into the exception message.
     */
    public static FragmentOfflineDownloadBinding bind(View view) {
        int i = R.id.lv_task_downloading_fragment;
        SlideListView slideListView = (SlideListView) ViewBindings.findChildViewById(view, i);
        if (slideListView != null) {
            return new FragmentOfflineDownloadBinding((FrameLayout) view, slideListView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentOfflineDownloadBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentOfflineDownloadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so bind always receives the inflated layout root rather than
        // the parent; adding it afterwards when z is true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_offline_download, viewGroup, false);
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
