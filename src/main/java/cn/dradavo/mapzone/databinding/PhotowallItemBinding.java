/*
 * Wraps a simple photo-wall cell: a FrameLayout root with a photo ImageView and a delete
 * ImageView. bind requires both children and exposes the root a second time as pwLl, and the
 * inflate methods create the layout and bind it.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotowallItemBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView pwIv;
    public final ImageView pwIvDelete;
    /**
     * The same instance as rootView, because bind passes the root for both arguments.
     */
    public final FrameLayout pwLl;

    private PhotowallItemBinding(FrameLayout frameLayout, ImageView imageView, ImageView imageView2,  
            FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.pwIv = imageView;
        this.pwIvDelete = imageView2;
        this.pwLl = frameLayout2;
    }

    /**
     * pw_iv is checked first and pw_iv_delete second. The first missing id is the one named in the
     * exception.
     */
    public static PhotowallItemBinding bind(View view) {
        int i = R.id.pw_iv;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.pw_iv_delete;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                // Both root arguments come from the same cast, so a root that is not a FrameLayout
                // throws ClassCastException.
                return new PhotowallItemBinding((FrameLayout) view, imageView, imageView2,  
                        (FrameLayout) view);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PhotowallItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaches to viewGroup only when z is true, then binds the new view.
     */
    public static PhotowallItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.photowall_item, viewGroup, false);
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
