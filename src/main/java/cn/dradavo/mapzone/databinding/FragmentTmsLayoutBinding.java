/*
 * Binds the views of fragment_tms_layout to typed fields: six image views and seven text views
 * under a FrameLayout root. inflate creates the view tree and hands it to bind. bind fetches each
 * child by id in a fixed order and constructs the binding only once all thirteen are found, so
 * every public field of a returned instance is non-null. The first absent view stops binding with
 * a NullPointerException naming its resource id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances can only come from bind, and all fields are final, so one binding always describes one
 * view tree.
 */
public final class FragmentTmsLayoutBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts the root to FrameLayout, so a root of another type fails
     * with ClassCastException before any binding is constructed.
     */
    private final FrameLayout rootView;

    public final ImageView ivEditCoordinate;

    public final ImageView ivEditName;

    public final ImageView ivJlyh;

    public final ImageView ivJlyhExplain;

    public final ImageView ivXtdt;

    public final ImageView ivXtdtExplain;

    public final TextView tvAddress;

    public final TextView tvAddressContent;

    public final TextView tvCoordinate;

    public final TextView tvCoordinateContent;

    public final TextView tvName;

    public final TextView tvNameContent;

    public final TextView tvSanfang;

    /**
     * Private. It stores the references without checking them and relies on bind having already
     * rejected nulls.
     */
    private FragmentTmsLayoutBinding(FrameLayout rootView,
            ImageView ivEditCoordinate, ImageView ivEditName,
            ImageView ivJlyh, ImageView ivJlyhExplain, ImageView ivXtdt,
            ImageView ivXtdtExplain, TextView tvAddress,
            TextView tvAddressContent, TextView tvCoordinate,
            TextView tvCoordinateContent, TextView tvName,
            TextView tvNameContent, TextView tvSanfang) {
        this.rootView = rootView;
        this.ivEditCoordinate = ivEditCoordinate;
        this.ivEditName = ivEditName;
        this.ivJlyh = ivJlyh;
        this.ivJlyhExplain = ivJlyhExplain;
        this.ivXtdt = ivXtdt;
        this.ivXtdtExplain = ivXtdtExplain;
        this.tvAddress = tvAddress;
        this.tvAddressContent = tvAddressContent;
        this.tvCoordinate = tvCoordinate;
        this.tvCoordinateContent = tvCoordinateContent;
        this.tvName = tvName;
        this.tvNameContent = tvNameContent;
        this.tvSanfang = tvSanfang;
    }

    /**
     * Returns the root unchanged. When inflate ran with attachToParent false, this view is not yet
     * in any hierarchy.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the attach branch is skipped and the root's layout_*
     * attributes have no parent to resolve against.
     */
    public static FragmentTmsLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTmsLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the new root itself. The parent,
        // when given, only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_tms_layout, parent, false);
        // A true flag with a null parent fails at addView, so callers passing true must supply a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each found view is cast to its field type, so a view of the wrong class raises
     * ClassCastException rather than the missing-view exception.
     */
    public static FragmentTmsLayoutBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so it holds the failing id after a null result drops out
        // of the nesting. If both tv_name and tv_sanfang are missing, tv_name is reported because
        // it is looked up first.
        id = R.id.iv_edit_coordinate;
        ImageView ivEditCoordinate = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivEditCoordinate != null) {
            id = R.id.iv_edit_name;
            ImageView ivEditName = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivEditName != null) {
                id = R.id.iv_jlyh;
                ImageView ivJlyh = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivJlyh != null) {
                    id = R.id.iv_jlyh_explain;
                    ImageView ivJlyhExplain = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivJlyhExplain != null) {
                        id = R.id.iv_xtdt;
                        ImageView ivXtdt = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivXtdt != null) {
                            id = R.id.iv_xtdt_explain;
                            ImageView ivXtdtExplain = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivXtdtExplain != null) {
                                id = R.id.tv_address;
                                TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvAddress != null) {
                                    id = R.id.tv_address_content;
                                    TextView tvAddressContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvAddressContent != null) {
                                        id = R.id.tv_coordinate;
                                        TextView tvCoordinate = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvCoordinate != null) {
                                            id = R.id.tv_coordinate_content;
                                            TextView tvCoordinateContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvCoordinateContent != null) {
                                                id = R.id.tv_name;
                                                TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvName != null) {
                                                    id = R.id.tv_name_content;
                                                    TextView tvNameContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvNameContent != null) {
                                                        id = R.id.tv_sanfang;
                                                        TextView tvSanfang = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvSanfang != null) {
                                                            // Reached only when all thirteen lookups returned
                                                            // views. Only the root needs a cast here, since each
                                                            // child was cast when it was looked up.
                                                            return new FragmentTmsLayoutBinding((FrameLayout) rootView, ivEditCoordinate,
                                                                    ivEditName, ivJlyh, ivJlyhExplain, ivXtdt, ivXtdtExplain, tvAddress,
                                                                    tvAddressContent, tvCoordinate, tvCoordinateContent, tvName, tvNameContent,
                                                                    tvSanfang);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failed int id into its full resource name for the message. For example, a
        // missing iv_xtdt gives a message ending in that entry's name. An id absent from the
        // resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
