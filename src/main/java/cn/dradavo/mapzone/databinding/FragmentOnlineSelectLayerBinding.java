/*
 * Inflates or wraps the fragment_online_select_layer layout and exposes its 28 required descendant
 * views as typed, non-null public fields. Both inflate overloads end in bind. bind looks up each
 * child id in a fixed order, stops at the first one that is not found and throws a
 * NullPointerException naming that id, so a binding object only exists with every field set. The
 * private constructor is reached only from bind. The root must be a LinearLayout; it is kept
 * privately and handed out by getRoot. Nothing is held beyond these final references, so a binding
 * stays tied to the one view tree it was built from.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.ColorImageView;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot. Every view is captured once in bind and never reassigned, because all fields are final.
 */
public final class FragmentOnlineSelectLayerBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout. It is the inflated root itself, not a child,
     * and getRoot returns this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * cb_select is the first id bind checks. A layout lacking it fails before any other lookup
     * runs, and the error names cb_select even if later views are missing too.
     */
    @NonNull
    public final CheckBox cbSelect;

    /**
     * Declared as ColorImageView rather than ImageView, so the view under iv_lcdt_wenhao must be
     * that class or a subclass. A plain ImageView there fails the typed assignment in bind with
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final ColorImageView ivLcdtWenhao;

    /**
     * Looked up third, straight after the two views above, so its id is reported only when
     * cb_select and iv_lcdt_wenhao both exist.
     */
    @NonNull
    public final ImageView ivShowselect;

    /**
     * First of ten LinearLayout fields, from linear_custom_infor through
     * rl_empty_custom_map_layers. bind checks them in the same order they are declared here.
     */
    @NonNull
    public final LinearLayout linearCustomInfor;

    @NonNull
    public final LinearLayout linearCustomMapTitle;

    @NonNull
    public final LinearLayout linearLcdt;

    @NonNull
    public final LinearLayout linearLcdtTitle;

    @NonNull
    public final LinearLayout linearNetworkTitle;

    @NonNull
    public final LinearLayout linearSelectAll;

    @NonNull
    public final LinearLayout linearTileNotLogin;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llExpand;

    /**
     * Last of the LinearLayout lookups. After it, bind moves on to the three RecyclerView ids.
     */
    @NonNull
    public final LinearLayout rlEmptyCustomMapLayers;

    /**
     * The three RecyclerView fields only hold the views. Nothing here sets an adapter or layout
     * manager; that is left to the code using the binding.
     */
    @NonNull
    public final RecyclerView rvCustomMapLayersList;

    @NonNull
    public final RecyclerView rvLcLayersList;

    @NonNull
    public final RecyclerView rvNetworkLayersList;

    /**
     * Typed as plain View, so any view class under split_view1 satisfies bind. Only View methods
     * are available through this field without a cast.
     */
    @NonNull
    public final View splitView1;

    /**
     * Held as android.widget.Switch. A view under sw_show_lcdt that is neither that class nor a
     * subclass fails the typed assignment in bind with ClassCastException.
     */
    @NonNull
    public final Switch swShowLcdt;

    /**
     * First of ten TextView fields, looked up in declaration order at the end of bind. Because
     * they come last, a layout missing one of them has already passed every earlier check.
     */
    @NonNull
    public final TextView tvCustomAdd;

    @NonNull
    public final TextView tvCustomMapTile;

    @NonNull
    public final TextView tvCustomRemove;

    @NonNull
    public final TextView tvFinish;

    @NonNull
    public final TextView tvLcdtTileLogin;

    @NonNull
    public final TextView tvLocaldataNum;

    @NonNull
    public final TextView tvNetworkTile;

    @NonNull
    public final TextView tvSelectAll;

    @NonNull
    public final TextView tvShowselect;

    /**
     * tv_tile_login_exit is the final id bind checks. Reaching it means the other 27 child lookups
     * all succeeded, so its id can only be the one reported if every other view exists.
     */
    @NonNull
    public final TextView tvTileLoginExit;

    /**
     * Private, so instances come only from bind, which calls it only after every lookup has
     * returned non-null. The argument order in bind must match this parameter list exactly.
     * Several neighbours share a type (ten LinearLayouts, ten TextViews), so swapped arguments
     * would still compile and silently bind the wrong view to a field.
     */
    private FragmentOnlineSelectLayerBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
            @NonNull ColorImageView ivLcdtWenhao, @NonNull ImageView ivShowselect,
            @NonNull LinearLayout linearCustomInfor, @NonNull LinearLayout linearCustomMapTitle,
            @NonNull LinearLayout linearLcdt, @NonNull LinearLayout linearLcdtTitle,
            @NonNull LinearLayout linearNetworkTitle, @NonNull LinearLayout linearSelectAll,
            @NonNull LinearLayout linearTileNotLogin, @NonNull LinearLayout llBottom, @NonNull LinearLayout llExpand,
            @NonNull LinearLayout rlEmptyCustomMapLayers, @NonNull RecyclerView rvCustomMapLayersList,
            @NonNull RecyclerView rvLcLayersList, @NonNull RecyclerView rvNetworkLayersList, @NonNull View splitView1,
            @NonNull Switch swShowLcdt, @NonNull TextView tvCustomAdd, @NonNull TextView tvCustomMapTile,
            @NonNull TextView tvCustomRemove, @NonNull TextView tvFinish, @NonNull TextView tvLcdtTileLogin,
            @NonNull TextView tvLocaldataNum, @NonNull TextView tvNetworkTile, @NonNull TextView tvSelectAll,
            @NonNull TextView tvShowselect, @NonNull TextView tvTileLoginExit) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivLcdtWenhao = ivLcdtWenhao;
        this.ivShowselect = ivShowselect;
        this.linearCustomInfor = linearCustomInfor;
        this.linearCustomMapTitle = linearCustomMapTitle;
        this.linearLcdt = linearLcdt;
        this.linearLcdtTitle = linearLcdtTitle;
        this.linearNetworkTitle = linearNetworkTitle;
        this.linearSelectAll = linearSelectAll;
        this.linearTileNotLogin = linearTileNotLogin;
        this.llBottom = llBottom;
        this.llExpand = llExpand;
        this.rlEmptyCustomMapLayers = rlEmptyCustomMapLayers;
        this.rvCustomMapLayersList = rvCustomMapLayersList;
        this.rvLcLayersList = rvLcLayersList;
        this.rvNetworkLayersList = rvNetworkLayersList;
        this.splitView1 = splitView1;
        this.swShowLcdt = swShowLcdt;
        this.tvCustomAdd = tvCustomAdd;
        this.tvCustomMapTile = tvCustomMapTile;
        this.tvCustomRemove = tvCustomRemove;
        this.tvFinish = tvFinish;
        this.tvLcdtTileLogin = tvLcdtTileLogin;
        this.tvLocaldataNum = tvLocaldataNum;
        this.tvNetworkTile = tvNetworkTile;
        this.tvSelectAll = tvSelectAll;
        this.tvShowselect = tvShowselect;
        this.tvTileLoginExit = tvTileLoginExit;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
     * methods on the root without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. With a null root, LayoutInflater does not resolve the XML root's
     * layout_ attributes against any container; use the three-argument form when the target parent
     * is known.
     */
    @NonNull
    public static FragmentOnlineSelectLayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout parameters for the new root even when attachToParent is false.
     * Either way the binding's root is the freshly inflated view, never the parent. parent must be
     * non-null whenever attachToParent is true, because addView is called on it directly.
     */
    @NonNull
    public static FragmentOnlineSelectLayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_online_select_layer, parent, false);
        // Passing true to inflate would make it return the parent instead of the new view. bind
        // needs the new view as its root, so inflation always uses false and attaching is done
        // here by hand.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after the view has been added. If a required child is missing, the exception
        // is thrown while the view already sits inside parent.
        return bind(view);
    }

    /**
     * Works on any view whose tree matches the layout, not only one produced by inflate. Each
     * lookup searches beneath the given view by id. id is reassigned before every lookup, so when
     * a lookup fails and control falls out of the nesting, id holds the id that failed. For
     * example, if cb_select and iv_lcdt_wenhao exist but iv_showselect does not, id is
     * R.id.iv_showselect at the end and the message names it.
     */
    @NonNull
    public static FragmentOnlineSelectLayerBinding bind(@NonNull View view) {
        // The lookup order below matches field order. Reordering it changes which id is reported
        // when several are missing, because only the first failure is named.
        int id = R.id.cb_select;
        CheckBox cbSelect = ViewBindings.findChildViewById(view,id);
        if (cbSelect != null) {
            id = R.id.iv_lcdt_wenhao;
            ColorImageView ivLcdtWenhao = ViewBindings.findChildViewById(view,id);
            if (ivLcdtWenhao != null) {
                id = R.id.iv_showselect;
                ImageView ivShowselect = ViewBindings.findChildViewById(view,id);
                if (ivShowselect != null) {
                    id = R.id.linear_custom_infor;
                    LinearLayout linearCustomInfor = ViewBindings.findChildViewById(view,id);
                    if (linearCustomInfor != null) {
                        id = R.id.linear_custom_map_title;
                        LinearLayout linearCustomMapTitle = ViewBindings.findChildViewById(view,id);
                        if (linearCustomMapTitle != null) {
                            id = R.id.linear_lcdt;
                            LinearLayout linearLcdt = ViewBindings.findChildViewById(view,id);
                            if (linearLcdt != null) {
                                id = R.id.linear_lcdt_title;
                                LinearLayout linearLcdtTitle = ViewBindings.findChildViewById(view,id);
                                if (linearLcdtTitle != null) {
                                    id = R.id.linear_network_title;
                                    LinearLayout linearNetworkTitle = ViewBindings.findChildViewById(view,id);
                                    if (linearNetworkTitle != null) {
                                        id = R.id.linear_select_all;
                                        LinearLayout linearSelectAll = ViewBindings.findChildViewById(view,id);
                                        if (linearSelectAll != null) {
                                            id = R.id.linear_tile_not_login;
                                            LinearLayout linearTileNotLogin = ViewBindings.findChildViewById(view,id);
                                            if (linearTileNotLogin != null) {
                                                id = R.id.ll_bottom;
                                                LinearLayout llBottom = ViewBindings.findChildViewById(view,id);
                                                if (llBottom != null) {
                                                    id = R.id.ll_expand;
                                                    LinearLayout llExpand = ViewBindings.findChildViewById(view,id);
                                                    if (llExpand != null) {
                                                        id = R.id.rl_empty_custom_map_layers;
                                                        LinearLayout rlEmptyCustomMapLayers = ViewBindings.findChildViewById(view,id);
                                                        if (rlEmptyCustomMapLayers != null) {
                                                            id = R.id.rv_custom_map_layers_list;
                                                            RecyclerView rvCustomMapLayersList = ViewBindings.findChildViewById(view,id);
                                                            if (rvCustomMapLayersList != null) {
                                                                id = R.id.rv_lc_layers_list;
                                                                RecyclerView rvLcLayersList = ViewBindings.findChildViewById(view,id);
                                                                if (rvLcLayersList != null) {
                                                                    id = R.id.rv_network_layers_list;
                                                                    RecyclerView rvNetworkLayersList = ViewBindings.findChildViewById(view,id);
                                                                    if (rvNetworkLayersList != null) {
                                                                        id = R.id.split_view1;
                                                                        // Any view type is accepted here. The null check is
                                                                        // the only requirement for split_view1.
                                                                        View splitView1 = ViewBindings.findChildViewById(view,id);
                                                                        if (splitView1 != null) {
                                                                            id = R.id.sw_show_lcdt;
                                                                            Switch swShowLcdt = ViewBindings.findChildViewById(view,id);
                                                                            if (swShowLcdt != null) {
                                                                                id = R.id.tv_custom_add;
                                                                                TextView tvCustomAdd = ViewBindings.findChildViewById(view,id);
                                                                                if (tvCustomAdd != null) {
                                                                                    id = R.id.tv_custom_map_tile;
                                                                                    TextView tvCustomMapTile = ViewBindings.findChildViewById(view,id);
                                                                                    if (tvCustomMapTile != null) {
                                                                                        id = R.id.tv_custom_remove;
                                                                                        TextView tvCustomRemove = ViewBindings.findChildViewById(view,id);
                                                                                        if (tvCustomRemove != null) {
                                                                                            id = R.id.tv_finish;
                                                                                            TextView tvFinish = ViewBindings.findChildViewById(view,id);
                                                                                            if (tvFinish != null) {
                                                                                                id = R.id.tv_lcdt_tile_login;
                                                                                                TextView tvLcdtTileLogin = ViewBindings.findChildViewById(view,id);
                                                                                                if (tvLcdtTileLogin != null) {
                                                                                                    id = R.id.tv_localdata_num;
                                                                                                    TextView tvLocaldataNum = ViewBindings.findChildViewById(view,id);
                                                                                                    if (tvLocaldataNum != null) {
                                                                                                        id = R.id.tv_network_tile;
                                                                                                        TextView tvNetworkTile = ViewBindings.findChildViewById(view,id);
                                                                                                        if (tvNetworkTile != null) {
                                                                                                            id = R.id.tv_select_all;
                                                                                                            TextView tvSelectAll = ViewBindings.findChildViewById(view,id);
                                                                                                            if (tvSelectAll != null) {
                                                                                                                id = R.id.tv_showselect;
                                                                                                                TextView tvShowselect = ViewBindings.findChildViewById(view,id);
                                                                                                                if (tvShowselect != null) {
                                                                                                                    id = R.id.tv_tile_login_exit;
                                                                                                                    TextView tvTileLoginExit = ViewBindings.findChildViewById(view,id);
                                                                                                                    if (tvTileLoginExit != null) {
                                                                                                                        // The root is cast only at this point, after all
                                                                                                                        // children are found. A root that is not a
                                                                                                                        // LinearLayout therefore throws ClassCastException
                                                                                                                        // here instead of the missing-view error.
                                                                                                                        return new FragmentOnlineSelectLayerBinding((LinearLayout) view,
                                                                                                                                cbSelect, ivLcdtWenhao, ivShowselect, linearCustomInfor,
                                                                                                                                linearCustomMapTitle, linearLcdt, linearLcdtTitle,
                                                                                                                                linearNetworkTitle, linearSelectAll, linearTileNotLogin,
                                                                                                                                llBottom, llExpand, rlEmptyCustomMapLayers, rvCustomMapLayersList,
                                                                                                                                rvLcLayersList, rvNetworkLayersList, splitView1, swShowLcdt,
                                                                                                                                tvCustomAdd, tvCustomMapTile, tvCustomRemove, tvFinish,
                                                                                                                                tvLcdtTileLogin, tvLocaldataNum, tvNetworkTile, tvSelectAll,
                                                                                                                                tvShowselect, tvTileLoginExit);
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
        // Reached only when some lookup returned null, with id still set to that lookup's id.
        // getResourceName turns the int into its package:type/name form and throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = view.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull promise. A caller that must
        // cope with a layout lacking some of these views has to catch this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
