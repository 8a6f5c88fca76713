/*
 * Drives the header row of the shortcut layer list. Its show and select buttons switch one flag on
 * every layer in the shared SavedItemState list at once, and an edit-mode checkbox ticks or clears
 * every row through ShortcutLayerAdapter. setAllStatus is the single path for all four flags. It
 * writes the flag to each bean, pushes the matching setting to the feature layer and tile layer of
 * the same name in the main map, and skips locked rows and the layer being sketched. It then
 * refreshes the map, both adapters and the header icons, and a button click also saves the map
 * document asynchronously.
 */
package cn.dradavo.mapzone.bean;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.wiget.SavedItemState;

import com.calvira.dradavo.listen.SafeViewClickListener;

import app.layer.FeatureLayer;
import app.layer.Layer;
import app.geomap.render.GeoMapView;
import app.mainpage.MainPageState;
import app.map.tile.ServiceTileLayer;
import app.map.tile.TileSourceConfig2;
import app.project.MapDocumentManager;
import layer.shortcut.ShortcutLayerAdapter;

import java.util.ArrayList;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class StatusLayerSetting {

    /**
     * These pick which flag setAllStatus changes: 1 is visibility (bean checkable, layer enabled),
     * 2 is selection (bean enabled, layer active), 3 is editing (bean expanded, layer snappable)
     * and 4 is labelling (bean checked, layer selectable).
     */
    public static final int REFRESH_TYPE_VISIBLE = 1;
    public static final int REFRESH_TYPE_SELECT = 2;
    public static final int REFRESH_TYPE_EDITABLE = 3;
    public static final int REFRESH_TYPE_LABEL = 4;
    /**
     * These are the values of the local refreshLayerType in setAllStatus; anything but
     * LAYER_NORMAL means some row was skipped, and a warning toast is shown instead of clearing
     * the selection.
     */
    private final int LAYER_LOCKED = 0;
    private final int LAYER_EDITTING = 1;
    private final int LAYER_NORMAL = -1;
    private View titleItem;
    private Context mContext;
    private boolean hasEditSetting = true;
    private FrameLayout frameLayout;
    private boolean hasCheck = false;
    private ImageView imLayerSelectSet;
    private ImageView imLayerShowSet;
    private ImageView imLayerSelect;
    private BaseAdapter shortcutLayerAdapter;
    private ShortcutLayerAdapter shortcutAdapter;
    /**
     * The list is held by reference, not copied, so flags written here show in the list adapter
     * and changes made there are seen here; setData swaps in a new list.
     */
    private ArrayList<SavedItemState> statusLayerBeans = new ArrayList<>();


    public void setData(ArrayList<SavedItemState> statusLayerBeans) {
        this.statusLayerBeans = statusLayerBeans;
    }

    public StatusLayerSetting(View view, ArrayList<SavedItemState> data,
                              BaseAdapter baseAdapter) {
        this.statusLayerBeans = data;
        this.titleItem = view;
        this.shortcutLayerAdapter = baseAdapter;
        initShortcutLayerTitle(view);
        mContext = view.getContext();
    }

    public StatusLayerSetting(View view, ArrayList<SavedItemState> data,
                              BaseAdapter baseAdapter,boolean hasEditSetting) {
        this.hasEditSetting = hasEditSetting;
        this.titleItem = view;
        this.statusLayerBeans = data;
        this.shortcutLayerAdapter = baseAdapter;
        initShortcutLayerTitle(view);
        mContext = view.getContext();
    }

    /**
     * This form leaves statusLayerBeans as the empty default and sets no adapter, so the buttons
     * change nothing until setData is called.
     */
    public StatusLayerSetting(View view,
                              boolean hasEditSetting) {
        this.hasEditSetting = hasEditSetting;
        this.titleItem = view;
        initShortcutLayerTitle(view);
        mContext = view.getContext();
    }

    /**
     * 用于快捷图层配置显示
     *
     * @param view
     */
    private void initShortcutLayerTitle(View view) {
        SafeViewClickListener listen = new SafeViewClickListener() {
            @Override
            public void onClick_try(View v2) throws Exception {
                int id = v2.getId();
                if (id == R.id.layer_show_shortcut_layer_setting) { //显示
                    // A click turns the flag off for all rows if any changeable row has it on, and
                    // on for all only when none has it; an empty list reads as false, so the click
                    // asks to turn everything on.
                    setVisible(!isVisible());

                } else if (id == R.id.layer_select_shortcut_layer_setting) { //选择
                    setSelect(!isSelect());

                }
                // Saving after each click keeps the new layer states in the default map document;
                // it runs whichever view fired the click.
                MapDocumentManager.getInstance(mContext).saveMapToDefaultPathAsync(MapzoneApplication.getInstance().getMainMapControl());
            }
        };
        imLayerSelectSet = view
                .findViewById(R.id.layer_select_shortcut_layer_setting);
        imLayerSelectSet.setOnClickListener(listen);
        // The drag handle, the more arrow and the select-all box are hidden in this header; only
        // showCheck brings the select-all box back.
        FrameLayout titleLayerItem = view.findViewById(R.id.fl_drag_view_layer_item);
        titleLayerItem.setVisibility(View.GONE);
        ImageView ivin = view.findViewById(R.id.layer_select_shortcut_layer_more);
        ivin.setVisibility(View.INVISIBLE);
        imLayerShowSet = view
                .findViewById(R.id.layer_show_shortcut_layer_setting);
        imLayerShowSet.setOnClickListener(listen);

        frameLayout = view.findViewById(R.id.fl_drag_view_layer_item_select);
        frameLayout.setVisibility(View.GONE);

        // This must come after the findViewById calls above, because it uses both buttons.
        initViewStatus();
    }

    /**
     * Also called after every setAllStatus. A button disabled in APPConfiguration.ShortCutLayer
     * stays invisible; otherwise its icon is reset to the same drawable whatever the current flag
     * state.
     */
    public void initViewStatus() {
        if (!APPConfiguration.ShortCutLayer.layerIsVisible) {
            imLayerShowSet.setVisibility(View.INVISIBLE);
        } else {
            imLayerShowSet.setImageResource(R.drawable.btn_xianshi);
        }

        if (!APPConfiguration.ShortCutLayer.layerIsSelected) {
            imLayerSelectSet.setVisibility(View.INVISIBLE);
        } else {
            imLayerSelectSet.setImageResource(R.drawable.btn_dianxuan);
        }
    }

    /**
     * 编辑模式全选框选择
     */
    public void showCheck(boolean hasDate) {
        // True enters edit mode: the two toggle buttons are hidden and the select-all box is
        // shown. False restores the buttons, hides the box and returns before any listener is
        // bound.
        if (hasDate) {
            imLayerShowSet.setVisibility(View.GONE);
            imLayerSelectSet.setVisibility(View.GONE);
        } else {
            imLayerShowSet.setVisibility(View.VISIBLE);
            imLayerSelectSet.setVisibility(View.VISIBLE);
        }
        if (null != frameLayout && !hasDate) {
            frameLayout.setVisibility(View.GONE);
            return;
        }
        if (hasDate) {
            if (null != frameLayout) {
                frameLayout.setVisibility(View.VISIBLE);
            }
        }
        // Each entry into edit mode draws the box unticked and replaces the click listener on the
        // frame.
        imLayerSelect = titleItem.findViewById(R.id.im_layer_type_layer_item_select);
        imLayerSelect.setImageResource(R.drawable.btn_checkbox_normal);
        hasCheck = false;
        frameLayout.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Flips the header state and passes it to shortcutAdapter, which must already be
                // set through setShortcutLayerAdapter1.
                hasCheck = !hasCheck;
                if (hasCheck) {
                    imLayerSelect.setImageResource(R.drawable.btn_checkbox_selected);
                    shortcutAdapter.setAllChecked(true);
                } else {
                    imLayerSelect.setImageResource(R.drawable.btn_checkbox_normal);
                    shortcutAdapter.setAllChecked(false);
                }
            }
        });
    }

    /**
     * This plain adapter is only notified after a status change.
     */
    public void setShortcutLayerAdapter(BaseAdapter shortcutLayerAdapter) {
        this.shortcutLayerAdapter = shortcutLayerAdapter;
    }

    /**
     * This typed adapter is notified after a status change and also receives the select-all calls
     * from the checkbox.
     */
    public void setShortcutLayerAdapter1(ShortcutLayerAdapter adapter) {
        this.shortcutAdapter = adapter;
    }

    /**
     * Each of these four helpers returns true when at least one bean has its flag and false for an
     * empty list; isVisible and isSelect count only rows that setAllStatus does not skip. They read the same
     * flags setAllStatus writes: isCheckable for visibility,
     * isEnabled for selection, isExpanded for editing and isChecked for labelling.
     */
    private boolean isVisible() {
        String sketchName = MainPageState.getInstance().isSketching()
                ? MainPageState.getInstance().getLayerName() : null;
        for (SavedItemState bean : statusLayerBeans) {
            if (bean.isCheckable() && !bean.isVisible()
                    && (sketchName == null || !sketchName.equalsIgnoreCase(bean.getName()))) {
                return true;
            }
        }
        return false;
    }

    private boolean isSelect() {
        String sketchName = MainPageState.getInstance().isSketching()
                ? MainPageState.getInstance().getLayerName() : null;
        for (SavedItemState bean : statusLayerBeans) {
            if (bean.isEnabled() && !bean.isVisible()
                    && (sketchName == null || !sketchName.equalsIgnoreCase(bean.getName()))) {
                return true;
            }
        }
        return false;
    }

    private boolean isEditable() {
        for (SavedItemState bean : statusLayerBeans) {
            if (bean.isExpanded()) {
                return true;
            }
        }
        return false;
    }

    private boolean isLabelVisible() {
        for (SavedItemState bean : statusLayerBeans) {
            if (bean.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * These public entry points apply one value to every row through setAllStatus.
     */
    public void setVisible(boolean b) {
        setAllStatus(REFRESH_TYPE_VISIBLE, b);
    }

    public void setSelect(boolean b) {
        setAllStatus(REFRESH_TYPE_SELECT, b);
    }

    public void setEditable(boolean b) {
        setAllStatus(REFRESH_TYPE_EDITABLE, b);
    }

    public void setLabelling(boolean b) {
        setAllStatus(REFRESH_TYPE_LABEL, b);
    }

    private void setAllStatus(int type, boolean b) {

        // Uses the application's main map control, so that map must already exist.
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        GeoMapView geoMapView = mapControl.getGeoMap();
        boolean isSketching = MainPageState.getInstance().isSketching();
        String layerName = MainPageState.getInstance().getLayerName();
        // Without a sketch layer name there is nothing to protect, so the sketching check is
        // turned off; the name is upper-cased so the comparison ignores case.
        if (layerName != null) {
            layerName = layerName.toUpperCase();
        } else {
            isSketching = false;
        }
        // Starts at LAYER_NORMAL and is overwritten by each skipped row, so when locked and
        // sketched rows both occur, the last one in the list picks the warning text.
        int refreshLayerType = LAYER_NORMAL;     //要刷新的图层样式
        for (SavedItemState beans : statusLayerBeans) {
            // A bean whose isVisible() is true is left untouched and marks the run as locked.
            if (beans.isVisible()) {
                refreshLayerType = LAYER_LOCKED;
                continue;
            }

            FeatureLayer fl = geoMapView.findFeatureLayerByName(beans.getName());
            Layer tl = mapControl.getTileLayerManager().findLayer(beans.getName());
            Layer tileLayer =mapControl.getTileLayerManager().findLayer(beans.getName());
            // The layer being sketched is also left untouched; for example, layerName "xb" matches
            // a feature layer named "XB".
            if (isSketching && null != fl && layerName.equals(fl.getName().toUpperCase())) {
                refreshLayerType = LAYER_EDITTING;
                continue;
            }
            switch (type) {
                case REFRESH_TYPE_VISIBLE:  //显示和隐藏
                    // Tiles of service type TieServiceForestIntelligentPlatform are forced hidden
                    // while LoginSet.tileLogin is not logged in, whatever b asks for, and the row
                    // is then skipped.
                    if(tileLayer instanceof ServiceTileLayer) {
                        ServiceTileLayer tl1 = (ServiceTileLayer) tileLayer;
                       TileSourceConfig2.ServiceType type1 = tl1.getConfig().getServiceType();
                        if(TileSourceConfig2.ServiceType.TieServiceForestIntelligentPlatform == type1) {
                            if (!LoginSet.tileLogin.isLogin()){ //如果未登录则不显示
                                beans.setCheckable(false);
                                if (null != fl) {
                                    fl.setEnabled(false);
                                }
                                if (null != tl) {
                                    tl.setEnabled(false);
                                }
                                if(null != tileLayer) {
                                    tileLayer.setEnabled(false);
                                }
                                continue;
                            }
                        }
                    }

                    // The layer settings are read back from the bean, so the map layers and the
                    // list row always agree.
                    beans.setCheckable(b);
                    if (null != fl) {
                        fl.setEnabled(beans.isCheckable());
                    }
                    if (null != tl) {
                        tl.setEnabled(beans.isCheckable());
                    }
                    if(null != tileLayer) {
                        tileLayer.setEnabled(beans.isCheckable());
                    }

                    break;
                case REFRESH_TYPE_SELECT:  //选中和不选中
                    beans.setEnabled(b);
                    if (null != fl) {
                        fl.setActive(beans.isEnabled());
                    }
                    if (null != tl) {
                        tl.setActive(beans.isEnabled());
                    }
                    if(null != tileLayer) {
                        tileLayer.setActive(beans.isEnabled());
                    }
                    break;
                case REFRESH_TYPE_EDITABLE:  // 编辑和不编辑
                    beans.setExpanded(b);
                    if (null != fl) {
                        fl.setSnappable(beans.isExpanded());
                    }
                    if (null != tl) {
                        tl.setSnappable(beans.isExpanded());
                    }
                    if(null != tileLayer) {
                        tileLayer.setSnappable(beans.isExpanded());
                    }
                    break;
                case REFRESH_TYPE_LABEL:  // 标注和不标注
                    beans.setChecked(b);
                    if (null != fl) {
                        fl.setSelectable(beans.isChecked());
                    }
                    if (null != tl) {
                        tl.setSelectable(beans.isChecked());
                    }
                    if(null != tileLayer){
                        tileLayer.setSelectable(beans.isChecked());
                    }
                    break;

                default:
                    break;
            }
        }

        // After the loop, the icons, the map drawing and both lists are refreshed to match the new
        // flags.
        initViewStatus();
        mapControl.getGeoMap().requestRedraw();
        if (shortcutLayerAdapter != null)
            shortcutLayerAdapter.notifyDataSetChanged();

        if (shortcutAdapter != null)
            shortcutAdapter.notifyDataSetChanged();
        // Any skipped row gives a long toast saying some layers are being collected or are locked
        // and cannot be edited. Otherwise, turning any of the four flags off also clears the map
        // selection.
        if (refreshLayerType != LAYER_NORMAL) {
            String s = "有部分图层";
            s += (refreshLayerType == LAYER_EDITTING ? "正在采编中" : "被锁定");
            s += "，无法进行编辑";
            Toast.makeText(mContext, s, Toast.LENGTH_LONG).show();
        } else if (!b) {
            mapControl.getGeoMap().checkSelection(true);
        }
    }
}
