/*
 * Lets the user choose local tile layers to show on the main map and applies that choice.
 * onCreateView first loads all local layer entries and marks those whose names match a current
 * tile layer as checked. Only then does initView build the list adapter over those two lists.
 * Searching narrows the list by raw name or pinyin. A bottom popup lets the user review and remove
 * checked entries. confirmSelection turns the locked, selected and checked state into a new set of
 * visible local tile layers on the shared main MapControl, saves the map document and redraws.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.LocalVectorAdapter;
import app.layer.Layer;
import entries.LayerEntry;
import entries.LayerItemLoader;
import app.backup2.LogUploader;
import app.map.tile.LocalTileLayer;
import app.map.tile.TileSourceConfig2;
import pinyin.PinyinHelper;
import app.project.MapDocumentManager;
import app.util.AppSettings;
import layer.Projection;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DataManageActivity;
import cn.dradavo.mapzone.activity.LocalDataActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.evvinor.basic.view.list.MzListView;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class LocalLayerFragment extends Fragment implements View.OnClickListener {
    private LinearLayout bottomLayout;
    private LinearLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private MzListView recyclerView;
    private LocalVectorAdapter adapter;
    /**
     * Nothing in this class reads or writes this list.
     */
    private List tempList = new ArrayList();
    private List<Layer> mapLayers;
    /**
     * Full, unfiltered list from loadItems; searches filter a copy of it and the clear action
     * restores it.
     */
    private ArrayList<LayerEntry> items = new ArrayList<LayerEntry>();
    /**
     * Entries whose names match tile layers already on the map. The popup can replace this list
     * with its own adapter's items.
     */
    private ArrayList<LayerEntry> checkedItems = new ArrayList<LayerEntry>();
    private TextView finishView;
    private ImageView manageView;

    private MapControl mapControl;

    private ImageView clearSearchView;
    private EditText searchEdit;
    private TextView localLayerCountView;
    /**
     * Last row the user tapped in the main list; confirmSelection uses its source type to decide
     * which matched layers become visible.
     */
    private LayerEntry selectedItem;

    /**
     * Written by onTextChanged before afterTextChanged runs, so it is set by the time the clear
     * icon's visibility is toggled.
     */
    private CharSequence searchText;
    private LocalDataActivity localActivity;

    /**
     * Opens DataManageActivity when the manage icon is tapped; it is attached directly to
     * manageView instead of going through onClick.
     */
    private SafeViewClickListener manageClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            if (v.getId() == R.id.iv_tucengguanli) {
                Intent intent = new Intent(getActivity(), DataManageActivity.class);
                getActivity().startActivity(intent);
            }
        }
    };

    /**
     * Both patterns allow zero characters, but filterItems returns before testing them when the
     * key is empty.
     */
    private static final Pattern digitPattern = Pattern.compile("[0-9]*");
    private static final Pattern letterPattern = Pattern.compile("[a-zA-Z]*");

    /**
     * Returns the same list instance for an empty key, otherwise a new list. The key is lowercased
     * first. An all-digit key is matched against raw names, an all-letter key against lowercased
     * pinyin of the names, and anything else against lowercased names. For example key "bj" keeps an
     * entry whose pinyin is "beijing" because b and j appear in that order.
     */
    private ArrayList<LayerEntry> filterItems(ArrayList<LayerEntry> list, String matchKey) {
        if (TextUtils.isEmpty(matchKey)) {
            return list;
        } else {
            matchKey = matchKey.toLowerCase();
            ArrayList<LayerEntry> newItems = new ArrayList<LayerEntry>();
            char[] characters = matchKey.toCharArray();
            int keyLength = characters.length;
            String itemName;
            boolean isMatch;
            if (digitPattern.matcher(matchKey).matches()) {
                for (LayerEntry item : list) {
                    itemName = item.getName();
                    // The length check skips names shorter than the key before the character scan
                    // runs.
                    isMatch = itemName.length() >= keyLength && this.containsAllChars(characters, keyLength, itemName);
                    if (isMatch) {
                        newItems.add(item);
                    }
                }
            } else if (letterPattern.matcher(matchKey).matches()) {
                for (LayerEntry item : list) {
                    // Letters are compared with pinyin so Latin keys can find names written in
                    // other scripts.
                    itemName = PinyinHelper.toPinyin(item.getName()).toLowerCase();
                    isMatch = itemName.length() >= keyLength && this.containsAllChars(characters, keyLength, itemName);
                    if (isMatch) {
                        newItems.add(item);
                    }
                }
            } else {
                for (LayerEntry item : list) {
                    itemName = item.getName().toLowerCase();
                    isMatch = itemName.length() >= keyLength && this.containsAllChars(characters, keyLength, itemName);
                    if (isMatch) {
                        newItems.add(item);
                    }
                }
            }
            return newItems;
        }
    }

    /**
     * Must run before initView, which builds the adapter from items and checkedItems. items is
     * replaced on each call, but checkedItems is only appended to.
     */
    private void loadItems() {
        MapControl mainMapControl = MapzoneApplication.getInstance().getMainMapControl();
        // The loader needs the main map's projection to build its entries.
        Projection projection = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getProjection();
        LayerItemLoader layerItemLoader = new LayerItemLoader();
        items = layerItemLoader.loadLayers(projection, getActivity());
        mapLayers = mainMapControl.getTileLayerManager().getActiveLayers();

        for (int i = 0; i < items.size(); ++i) {
            LayerEntry layerEntry = items.get(i);
            String name = items.get(i).getName();

            // Name equality is the only link between a loader entry and a live tile layer; the
            // break stops after the first match so an entry is added once per pass.
            for (int j = 0; j < mapLayers.size(); ++j) {
                if (name.equals(this.mapLayers.get(j).getName())) {
                    checkedItems.add(layerEntry);
                    break;
                }
            }
        }
    }

    /**
     * Tests whether the first keyLength key characters appear in name in the same order, not
     * necessarily next to each other. The scan index j carries over between key characters. For
     * example "13" in "a1b3" finds 1 at index 1 and 3 at index 3, giving true, while "31" finds 3
     * at index 3 and then no 1 after it, giving false.
     */
    private boolean containsAllChars(char[] chars, int keyLength, String name) {
        char[] characters = name.toCharArray();
        int characterLength = characters.length;
        boolean hasMatch = true;
        int j = 0;

        for (int i = 0; i < keyLength; ++i) {
            char key = chars[i];
            boolean match = false;

            for (; j < characterLength; ++j) {
                if (characters[j] == key) {
                    match = true;
                    ++j;
                    break;
                }
            }

            if (!match) {
                hasMatch = false;
            }
        }

        return hasMatch;
    }

    /**
     * The argument bundle is left empty; launcherStatus is not stored.
     */
    public static LocalLayerFragment newInstance(int launcherStatus) {
        Bundle args = new Bundle();
        LocalLayerFragment fragment = new LocalLayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Layers are updated before the redraw so the refresh draws the new visibility.
     */
    private void refreshMap() {
        mapControl.getGeoMap().requestRedraw();
        mapControl.getGeoMap().requestRedraw();
    }

    private void showSelectPopup() {
        float density = this.getResources().getDisplayMetrics().density;
        View popupView = View.inflate(this.getActivity(), R.layout.activity_local_vdata_dialog, (ViewGroup) null);
        // Width -1 is MATCH_PARENT. The height is 300 dp converted to pixels, so at a density of
        // 2.0 it is 600 px.
        final PopupWindow pop = new PopupWindow(popupView, -1, (int) (300.0F * density));
        // Focusable so the popup takes touches and the back key until it is dismissed.
        pop.setFocusable(true);
        // Gravity 80 is Gravity.BOTTOM, anchoring the popup to the bottom of the window that holds
        // bottomLayout.
        pop.showAtLocation(this.bottomLayout, 80, 0, 0);
        // Dims the activity behind the popup; the dismiss listener below restores full opacity on
        // every close path.
        this.setWindowAlpha(0.6F);
        final TextView countText = (TextView) popupView.findViewById(R.id.tv_service_bottomnum);
        countText.setText("" + checkedItems.size());
        MzListView recyclerView1 = (MzListView) popupView.findViewById(R.id.recycler_bottom);
        final LocalVectorAdapter localAdapter = new LocalVectorAdapter(this.getActivity(), checkedItems);
        localAdapter.setMode(1);
        recyclerView1.setAdapter(localAdapter);
        // When an item is removed in the popup, its adapter's list becomes the new checkedItems.
        // That list is pushed to the main adapter, and both count labels are updated.
        localAdapter.setListener(new LocalVectorAdapter.OnItemActionListener() {
            @Override
            public void onAction(int position) {
                LocalLayerFragment.this.checkedItems = localAdapter.getItems();
                LocalLayerFragment.this.adapter.setLockedItems(LocalLayerFragment.this.checkedItems);
                LocalLayerFragment.this.adapter.notifyDataSetChanged();
                countText.setText("" + LocalLayerFragment.this.checkedItems.size());
                updateLayerCount();
            }
        });
        TextView textFinish = (TextView) popupView.findViewById(R.id.tv_finish);
        textFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's finish applies the selection but, unlike the main finish button,
                // keeps the activity open.
                confirmSelection();
                pop.dismiss();
            }
        });
        ImageView imageViewClose = (ImageView) popupView.findViewById(R.id.iv_close);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LocalLayerFragment.this.setWindowAlpha(1.0F);
            }
        });
    }

    private void updateLayerCount() {
        // The shown count is the checked entries plus the main adapter's current selections.
        int count = checkedItems.size() + adapter.getSelectedItems().size();
        localLayerCountView.setText("" + count);
    }

    /**
     * Applies the choice to the map. tileLayersAll is copied before any change so
     * replaceTileLayers receives the old set. With no locked or selected entries, only a redraw
     * happens.
     */
    private void confirmSelection() {
        List<Layer> tileLayersAll = new ArrayList<Layer>();
        tileLayersAll.addAll(mapControl.getTileLayerManager().getActiveLayers());
        List<Layer> tileLayersNew = new ArrayList<Layer>();
        List<LayerEntry> selectedItems = new ArrayList<LayerEntry>();
        selectedItems.addAll(adapter.getLockedItems());
        selectedItems.addAll(adapter.getSelectedItems());
        if (selectedItems.size() > 0) {
            LogUploader.logOperation("\u4f7f\u7528\u672c\u5730\u5f71\u50cf");
            List<Layer> tileLayers = this.mapControl.getTileLayerManager().getLayers();

            int i;
            // Every local tile layer is hidden first, so any layer not matched below stays hidden.
            for (i = 0; i < tileLayers.size(); ++i) {
                Layer layer = tileLayers.get(i);
                if (layer instanceof LocalTileLayer) {
                    this.mapControl.getTileLayerManager().toggleLayer(layer.getName(), false);
                }
            }

            for (int j = 0; j < tileLayers.size(); ++j) {
                String name = tileLayers.get(j).getName();

                // A tile layer joins tileLayersNew when its name equals a chosen entry's name. If
                // no row was tapped it is simply made visible; otherwise it is visible only when
                // its entry's source type equals the tapped entry's type.
                for (i = 0; i < selectedItems.size(); ++i) {
                    LayerEntry selectedItem = selectedItems.get(i);
                    if (name.equals(selectedItems.get(i).getName())) {
                        tileLayersNew.add(tileLayers.get(j));
                        if (this.selectedItem == null) {
                            this.mapControl.getTileLayerManager().toggleLayer(name, true);
                            break;
                        }

                        boolean isSelected = this.selectedItem.getSource().getType() == selectedItem.getSource().getType();
                        this.mapControl.getTileLayerManager().toggleLayer(name, isSelected);
                    }
                }
            }
            // Replaces the old tile layer set with the new one for the TieServiceLocal service
            // type, then saves the main map's document so the choice persists.
            this.mapControl.getGeoMap().mergeTileLayers(tileLayersNew, tileLayersAll, TileSourceConfig2.ServiceType.TieServiceLocal);
            MapDocumentManager.getInstance(this.getContext()).saveMapAsync(MapzoneApplication.getInstance().getMainMapControl());
        }
        refreshMap();
    }

    private void initView(View view) {
        this.selectAllLayout = (LinearLayout) view.findViewById(R.id.linear_select_all);
        this.selectAllCheckBox = (CheckBox) view.findViewById(R.id.cb_select);
        this.mapControl = MapzoneApplication.getInstance().getMainMapControl();
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.localLayerCountView = view.findViewById(R.id.tv_locallayer_num);
        this.manageView = view.findViewById(R.id.iv_tucengguanli);
        this.bottomLayout = view.findViewById(R.id.ll_bottom);
        this.finishView = view.findViewById(R.id.tv_finish);
        this.clearSearchView = view.findViewById(R.id.iv_close);
        this.clearSearchView.setOnClickListener(this);
        this.selectAllLayout.setOnClickListener(this);
        view.findViewById(R.id.ll_expand).setOnClickListener(this);
        this.searchEdit = view.findViewById(R.id.et_search);
        TextView searchBtn = view.findViewById(R.id.tv_search_bt);
        searchBtn.setOnClickListener(this);
        manageView.setOnClickListener(manageClickListener);
        view.findViewById(R.id.tv_showselect).setOnClickListener(this);
        finishView.setOnClickListener(this);
        // The adapter holds the items list loaded in onCreateView; searches later swap its items
        // through setItems.
        this.adapter = new LocalVectorAdapter(this.getContext(), this.items);
        this.adapter.setLockedItems(this.checkedItems);
        this.recyclerView.setAdapter(this.adapter);
        this.updateLayerCount();
        this.adapter.setListener(new LocalVectorAdapter.OnItemActionListener() {
            @Override
            public void onAction(int pos) {
                // Remembers the tapped row for confirmSelection before the count is refreshed.
                selectedItem = adapter.getItem(pos);
                updateLayerCount();
            }
        });
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the clear icon while the field is empty.
                if (searchText.length() == 0) {
                    clearSearchView.setVisibility(View.GONE);
                } else {
                    clearSearchView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Alpha 1.0 clears flag 2, FLAG_DIM_BEHIND, and any other value sets it. The attributes are
     * written back last so the change takes effect.
     */
    public void setWindowAlpha(float bgAlpha) {
        Window window = this.getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = bgAlpha;
        if (bgAlpha == 1.0F) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        window.setAttributes(params);
    }

    public void onClick(View v) {
        int id = v.getId();
        // These ids all open the review popup.
        if (id == R.id.tv_showselect || id == R.id.ll_expand || id == R.id.iv_showselect) {
            this.showSelectPopup();
        } else if (id == R.id.tv_finish) {
            // Applies the selection before finishing, since the map changes must be made while the
            // activity still exists.
            this.confirmSelection();
            this.getActivity().finish();
        } else if (id == R.id.tv_search_bt) {
            // A blank or whitespace-only query shows the full list instead of filtering.
            if (TextUtils.isEmpty(this.searchEdit.getText().toString().trim())) {
                this.adapter.setItems(this.items);
            } else {
                LocalVectorAdapter targetAdapter = this.adapter;
                ArrayList<LayerEntry> allItems = this.items;
                EditText editText = this.searchEdit;
                String keyword = editText.getText().toString().trim();
                ArrayList<LayerEntry> adapterItems = this.filterItems(allItems, keyword);
                targetAdapter.setItems(adapterItems);
            }
        } else if (id == R.id.iv_close) {
            // Clearing the text also triggers the watcher, which hides the clear icon.
            this.searchEdit.setText("");
            this.adapter.setItems(this.items);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locallayer_data_layout, container, false);
        // The host is cast to LocalDataActivity, so this fragment only works inside that activity.
        this.localActivity = (LocalDataActivity) this.getActivity();
        this.loadItems();
        this.initView(view);
        return view;
    }

    public void onResume() {
        super.onResume();
        // Both branches hide the manage icon on every resume.
        if (AppSettings.getInstance().getSourceType() == 1) {
            this.manageView.setVisibility(View.GONE);
        } else {
            this.manageView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the field set in initView; it is null until onCreateView has run.
     */
    public EditText getSearchEdit() {
        return searchEdit;
    }
}
