/*
 * Binds the fragment_online_layer hierarchy, whose root is a NestedScrollView, to twenty typed
 * fields: three layer lists, their title rows, a switch, text actions and a divider view. inflate
 * creates the views and passes the root to bind. bind resolves every child by id in a fixed
 * sequence and constructs the holder only once all nineteen lookups succeed. Nothing is optional,
 * so the first absent id aborts binding with an exception naming it. The holder keeps only
 * references and offers getRoot for placing the layout in a fragment or container.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.ColorImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All public fields are final and non-null once construction succeeds, because bind passes only
 * checked lookup results to the private constructor.
 */
public final class FragmentOnlineLayerBinding implements ViewBinding {
    public final ColorImageView ivLcdtWenhao;
    public final LinearLayout linearCustomInfor;
    public final LinearLayout linearCustomMapTitle;
    public final LinearLayout linearLcdt;
    public final LinearLayout linearLcdtTitle;
    public final LinearLayout linearNetworkTitle;
    public final LinearLayout linearTileNotLogin;
    public final LinearLayout rlEmptyCustomMapLayers;
    public final RecyclerView rvCustomMapLayersList;
    public final RecyclerView rvLcLayersList;
    public final RecyclerView rvNetworkLayersList;
    /**
     * Root of the inflated layout, exposed through getRoot with its concrete NestedScrollView
     * type.
     */
    private final NestedScrollView rootView;
    /**
     * Declared as plain View, so bind stores its lookup result without a cast, unlike every other
     * field.
     */
    public final View splitView1;
    public final Switch swShowLcdt;
    public final TextView tvCustomAdd;
    public final TextView tvCustomMapTile;
    public final TextView tvCustomRemove;
    public final TextView tvLcdtTileLogin;
    public final TextView tvNetworkTile;
    public final TextView tvTileLoginExit;

    /**
     * Parameter order must match the argument order in bind exactly. Several neighbours share a
     * type, so swapping two LinearLayout, RecyclerView or TextView arguments would still compile
     * yet bind the wrong views.
     */
    private FragmentOnlineLayerBinding(NestedScrollView nestedScrollView, ColorImageView colorImageView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7, RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3, View view, Switch switchView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = nestedScrollView;
        this.ivLcdtWenhao = colorImageView;
        this.linearCustomInfor = linearLayout;
        this.linearCustomMapTitle = linearLayout2;
        this.linearLcdt = linearLayout3;
        this.linearLcdtTitle = linearLayout4;
        this.linearNetworkTitle = linearLayout5;
        this.linearTileNotLogin = linearLayout6;
        this.rlEmptyCustomMapLayers = linearLayout7;
        this.rvCustomMapLayersList = recyclerView;
        this.rvLcLayersList = recyclerView2;
        this.rvNetworkLayersList = recyclerView3;
        this.splitView1 = view;
        this.swShowLcdt = switchView;
        this.tvCustomAdd = textView;
        this.tvCustomMapTile = textView2;
        this.tvCustomRemove = textView3;
        this.tvLcdtTileLogin = textView4;
        this.tvNetworkTile = textView5;
        this.tvTileLoginExit = textView6;
    }

    /**
     * Each lookup reassigns i before it runs, and the nested ifs stop at the first null, so the
     * thrown message reports exactly the id that failed. For example, if linear_lcdt is missing, i
     * holds R.id.linear_lcdt when control falls through to the throw, and that id's resource
     * name appears in the message.
     */
    public static FragmentOnlineLayerBinding bind(View view) {
        // Declared ahead so the assignment inside the combined condition below can set it.
        View splitView;
        // Lookups start with the image view, and their order decides which id is reported when
        // several are missing.
        int i = R.id.iv_lcdt_wenhao;
        ColorImageView colorImageView = (ColorImageView) ViewBindings.findChildViewById(view, i);
        if (colorImageView != null) {
            i = R.id.linear_custom_infor;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.linear_custom_map_title;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout2 != null) {
                    i = R.id.linear_lcdt;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout3 != null) {
                        i = R.id.linear_lcdt_title;
                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout4 != null) {
                            i = R.id.linear_network_title;
                            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout5 != null) {
                                i = R.id.linear_tile_not_login;
                                LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (linearLayout6 != null) {
                                    i = R.id.rl_empty_custom_map_layers;
                                    LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                    if (linearLayout7 != null) {
                                        i = R.id.rv_custom_map_layers_list;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                        if (recyclerView != null) {
                                            i = R.id.rv_lc_layers_list;
                                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                            if (recyclerView2 != null) {
                                                i = R.id.rv_network_layers_list;
                                                RecyclerView recyclerView3 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                // Two checks share one condition. If recyclerView3
                                                // is null, short-circuiting skips the split_view1
                                                // lookup and i keeps rv_network_layers_list.
                                                // Otherwise i is reassigned to split_view1 inside
                                                // the expression before the lookup, so a missing
                                                // divider reports its own id.
                                                if (recyclerView3 != null && (splitView = ViewBindings.findChildViewById(view, (i = R.id.split_view1))) != null) {
                                                    i = R.id.sw_show_lcdt;
                                                    // The cast targets android.widget.Switch, so the
                                                    // layout must declare that class or a subclass under
                                                    // sw_show_lcdt.
                                                    Switch switchView = (Switch) ViewBindings.findChildViewById(view, i);
                                                    if (switchView != null) {
                                                        i = R.id.tv_custom_add;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView != null) {
                                                            i = R.id.tv_custom_map_tile;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (textView2 != null) {
                                                                i = R.id.tv_custom_remove;
                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                if (textView3 != null) {
                                                                    i = R.id.tv_lcdt_tile_login;
                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                    if (textView4 != null) {
                                                                        i = R.id.tv_network_tile;
                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                        if (textView5 != null) {
                                                                            i = R.id.tv_tile_login_exit;
                                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                            if (textView6 != null) {
                                                                                // Reached only when every lookup returned non-null.
                                                                                // The root view is cast to NestedScrollView here, so
                                                                                // a different root type throws ClassCastException
                                                                                // instead of the NullPointerException below.
                                                                                return new FragmentOnlineLayerBinding((NestedScrollView) view, colorImageView, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, recyclerView, recyclerView2, recyclerView3, splitView, switchView, textView, textView2, textView3, textView4, textView5, textView6);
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
                        }
                    }
                }
            }
        }
        // Shared exit for all failed lookups. The message uses getResourceName on the last id
        // assigned to i, giving the full resource name rather than the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Convenience form with no parent and no attachment; without a parent the inflater builds no
     * layout params for the root from its layout attributes.
     */
    public static FragmentOnlineLayerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the concrete NestedScrollView so callers need no cast.
     */
    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    public static FragmentOnlineLayerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here so the returned View is the layout root, which bind
        // requires. Attaching is done afterwards by addView when z is true, and that case needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_online_layer, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
