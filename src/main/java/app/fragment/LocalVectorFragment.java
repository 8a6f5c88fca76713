/*
 * Lets the user choose which locally stored vector layers appear on the main map, then writes that
 * choice back to the map. On view creation, the current map layers are matched by name against the
 * loaded layer list to seed the selection. A list adapter then shows all layers, with selected
 * ones moved to the front. Search, the geometry-type filter and the name sort only change what the
 * adapter shows; selectedLayers and extraSelectedLayers hold the choice across these views.
 * Finishing replaces the map's layer list with FeatureLayers built from the selection, saves the
 * map document asynchronously and closes the hosting activity.
 */
package app.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DataManageActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.LayerBean;

import com.evvinor.basic.view.list.MzListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import pinyin.PinyinHelper;
import app.adapter.LayerSelectAdapter2;
import app.backup2.LayerLoader;
import app.dialog4.GeometryFilterPopup;
import app.dialog4.SortPopup;
import app.geometry.GeometryType;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.project.MapDocumentManager;
import app.store.ObjectStore;
import app.util.AppSettings;
import app.util.ListUtils;
import app.data.DataLayer;
import geodatabase.GeoDatabase;

public class LocalVectorFragment extends Fragment {
    private ImageView closeButton;
    private ImageView filterButton;
    private CheckBox selectAllCheckBox;
    private TextView selectAllText;
    private LinearLayout selectAllLayout;
    private MzListView listView;//显示本地数据的listview
    private EditText searchEdit;
    private LayerSelectAdapter2 adapter;
    private LinearLayout bottomLayout;
    private TextView countText;//已经选择的数据个数

    private TextView showSelectText;
    private ImageView showSelectIcon;
    private ImageView dataManageIcon;//图层管理
    private TextView finishText;//完成

    /**
     * Read from the main map in syncSelectedWithMap; used only to seed the selection and the
     * initial count.
     */
    private List<Layer> mapLayers;//已经加入到地图中的图层
    private CharSequence searchText;
    /**
     * Items the adapter reports as selected. loadLayers reads this list so these items are listed
     * first. It is replaced by a new list object whenever an adapter callback fires.
     */
    private ArrayList<LayerBean> selectedLayers = new ArrayList<>();//选中的图层
    /**
     * Filled from the adapter's checked layers. On finish it is added to the map after
     * selectedLayers and counted with them, but the select-all action and the bottom popup ignore
     * it.
     */
    private ArrayList<LayerBean> extraSelectedLayers = new ArrayList<>();//选中的图层,不显示
    /**
     * The list currently loaded for display, with selected items first once a selection exists;
     * the geometry filter works on this list rather than reloading.
     */
    private ArrayList<LayerBean> layers;//所有的layer
    private GeometryFilterPopup filterPopup;
    private SortPopup sortPopup;
    private int sortMode = 0;//排序方式
    /**
     * Starts at -1 so the sort popup shows no current choice; 0 sorts by name ascending and any
     * other value sorts descending.
     */
    private int sortIndex = -1;//按名称正序还是倒序
    private ImageView sortButton;
    /**
     * Toggled by each tap on the select-all row; it is not reset when items are changed one by
     * one.
     */
    private boolean allSelected;
    /**
     * Reused by the geometry filter and cleared on each filter run; the search path uses its own
     * local list instead.
     */
    private ArrayList<LayerBean> filteredLayers = new ArrayList<>();

    public static LocalVectorFragment newInstance(int fragmentType) {
        Bundle args = new Bundle();
        LocalVectorFragment fragment = new LocalVectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: syncSelectedWithMap must run before initView, because the adapter is built
     * from layers and selectedLayers and the count text reads mapLayers, all of which are set
     * there.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_localvector_data_layout, container, false);
        syncSelectedWithMap();
        initView(view);
        return view;
    }

    /**
     * Reloads the list each time the fragment resumes, for example after returning from another
     * activity. By now selectedLayers may be non-empty, so loadLayers moves selected items to the
     * front. The adapter is null only before the first onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            layers = loadLayers();
            adapter.setSelectedLayers(selectedLayers);
            adapter.setLayers(layers);
        }
        if (AppSettings.getInstance().getSourceType() == 1) {
            dataManageIcon.setVisibility(View.GONE);
        }else{
            dataManageIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views, routes all taps to clickListener and creates the main adapter. Until the
     * adapter first reports a change, the starting count is the number of layers already on the
     * map, not the number of matched selections.
     */
    private void initView(@NonNull View view) {
        closeButton = view.findViewById(R.id.iv_close);
        filterButton = view.findViewById(R.id.iv_shaixuan);
        selectAllCheckBox = view.findViewById(R.id.cb_select);
        selectAllText = view.findViewById(R.id.tv_select_all);
        selectAllLayout = view.findViewById(R.id.linear_select_all);
        listView = view.findViewById(R.id.recycler_view);
        bottomLayout = view.findViewById(R.id.ll_bottom);
        countText = view.findViewById(R.id.tv_localdata_num);
        showSelectText = view.findViewById(R.id.tv_showselect);
        showSelectIcon = view.findViewById(R.id.iv_showselect);
        dataManageIcon = view.findViewById(R.id.iv_tucengguanli);
        finishText = view.findViewById(R.id.tv_finish);
        sortButton = view.findViewById(R.id.iv_paixu);
        if (ListUtils.isEmpty(mapLayers)) {
            countText.setText("0");
        } else {
            countText.setText("" + mapLayers.size());
        }
        searchEdit = view.findViewById(R.id.et_search);
        TextView searchIcon = view.findViewById(R.id.tv_search);
        //点击查询数据所占区域
        View popupLayout = view.findViewById(R.id.ll_expand);
        popupLayout.setOnClickListener(clickListener);
        showSelectText.setOnClickListener(clickListener);
        showSelectIcon.setOnClickListener(clickListener);
        dataManageIcon.setOnClickListener(clickListener);
        finishText.setOnClickListener(clickListener);
        searchIcon.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        selectAllLayout.setOnClickListener(clickListener);
        sortButton.setOnClickListener(clickListener);
        filterButton.setOnClickListener(clickListener);
        adapter = new LayerSelectAdapter2(getContext(), layers);
        adapter.setSelectedLayers(selectedLayers);
        listView.setAdapter(adapter);
        // Each selection change re-reads both lists from the adapter and shows their combined
        // size; for example, 3 selected plus 1 checked shows 4.
        adapter.setSelectListener(new LayerSelectAdapter2.LayerSelectListener() {
            @Override
            public void onSelectChanged(int count) {
                selectedLayers = adapter.getSelectedLayers();
                extraSelectedLayers = adapter.getCheckedLayers();
                int len = selectedLayers.size() + extraSelectedLayers.size();
                countText.setText("" + len);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Saved here because afterTextChanged receives an Editable rather than this
                // sequence. The watcher only toggles the clear button; filtering waits for the
                // search button.
                searchText = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (searchText.length() == 0) {
                    closeButton.setVisibility(View.GONE);
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds the selection from the map. A loaded layer is selected when some map layer has
     * exactly the same display name, and the inner loop stops at the first hit so each bean is
     * added once. Clearing first means loadLayers sees no selection and returns the list in loader
     * order.
     */
    private void syncSelectedWithMap() {
        selectedLayers.clear();
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        mapLayers = mapControl.getGeoMap().getMainLayers();
        layers = loadLayers();
        for (int i = 0; i < layers.size(); i++) {
            LayerBean bean = layers.get(i);
            String name = bean.getName();
            for (int j = 0; j < mapLayers.size(); j++) {
                if (mapLayers.get(j).getName().equals(name)) {
                    selectedLayers.add(bean);
                    break;
                }
            }
        }
    }

    /**
     * One listener serves every button in the fragment layout, dispatching on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_showselect || id == R.id.iv_showselect || id == R.id.ll_expand) {
                showSelectedPopup();
            } else if (id == R.id.iv_tucengguanli) {
                Intent intent = new Intent(getActivity(), DataManageActivity.class);
                getActivity().startActivity(intent);
            } else if (id == R.id.tv_finish) {
                // The map's layer list is replaced, not appended to, so any map layer not in
                // either selection list is removed. Selected layers come first, then checked ones.
                ArrayList<Layer> layers = new ArrayList<>();
                MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
                addLayersToList(layers, selectedLayers);
                addLayersToList(layers, extraSelectedLayers);
                mapControl.getGeoMap().setMainLayers(layers);
                MapDocumentManager.getInstance(getActivity()).saveMapAsync(mapControl);
                getActivity().finish();
            } else if (id == R.id.tv_search) {
                // Every search reloads the full list before filtering, so a new query never
                // narrows an earlier result. A blank or whitespace-only query restores the whole
                // list.
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    layers = loadLayers();
                    adapter.setLayers(layers);
                } else {
                    ArrayList<LayerBean> layerList = loadLayers();
                    ArrayList<LayerBean> filteredLayers = filterLayers(layerList, searchEdit.getText().toString().trim());
                    adapter.setLayers(filteredLayers);
                }
            } else if (id == R.id.iv_paixu) {
                showSortPopup();
            } else if (id == R.id.iv_close) {
                // Clearing the text also fires the watcher, which hides this button again.
                searchEdit.setText("");
                layers = loadLayers();
                adapter.setLayers(layers);
            } else if (id == R.id.linear_select_all) {
                // selectedLayers is cleared before loadLayers so the reload is not reordered.
                // Select-all assigns a fresh list of every layer, while deselect leaves an empty
                // one. The count shown here covers selectedLayers only.
                allSelected = !allSelected;
                selectAllCheckBox.setChecked(allSelected);
                selectedLayers.clear();
                if (allSelected) {//全选
                    selectedLayers = loadLayers();
                }
                adapter.setSelectedLayers(selectedLayers);
                adapter.notifyDataSetChanged();
                countText.setText(selectedLayers.size() + "");
            } else if (id == R.id.iv_shaixuan) {
                showFilterPopup();
            }
        }
    };

    /**
     * Both patterns use *, so they also match an empty string; filterLayers returns early before
     * that case can reach them.
     */
    private static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]*"); // 数字
    private static final Pattern LETTERS_PATTERN = Pattern.compile("[a-zA-Z]*");//字母

    /**
     * Returns the input list itself for an empty query. Otherwise the query is lowercased and
     * classified. All-digit queries are matched against the raw display name, and any other mixed
     * text against the lowercased display name. All-letter queries are matched against the
     * lowercased pinyin of the name, so "bj" can
     * find a name whose pinyin holds those letters in order. A name shorter than the query is
     * skipped before matching.
     */
    private ArrayList<LayerBean> filterLayers(ArrayList<LayerBean> layers, String text) {
        if (TextUtils.isEmpty(text)) {
            return layers;
        }
        text = text.toLowerCase();
        ArrayList<LayerBean> filteredLayers = new ArrayList<>();
        char[] chars = text.toCharArray();
        int len = chars.length;
        Matcher matcher = DIGITS_PATTERN.matcher(text);
        boolean isDigit = matcher.matches();
        if (isDigit) {//数字
            for (LayerBean bean : layers) {
                String name = bean.getName();
                if (name.length() < len) {
                    continue;
                }
                boolean validate = containsChars(chars, len, name);
                if (validate) {
                    filteredLayers.add(bean);
                }
            }
        } else {
            Matcher matcher2 = LETTERS_PATTERN.matcher(text);
            boolean isLetter = matcher2.matches();
            if (isLetter) {//字母
                for (LayerBean bean : layers) {
                    String name = bean.getName();
                    String pinyin = PinyinHelper.toPinyin(name);
                    pinyin = pinyin.toLowerCase();
                    if (pinyin.length() < len) {
                        continue;
                    }
                    boolean validate2 = containsChars(chars, len, pinyin);
                    if (validate2) {
                        filteredLayers.add(bean);
                    }
                }

            } else {//汉字
                for (LayerBean bean : layers) {
                    String name = bean.getName();
                    if (name.length() < len) {
                        continue;
                    }
                    boolean validate3 = containsChars(chars, len, name.toLowerCase());
                    if (validate3) {
                        filteredLayers.add(bean);
                    }
                }
            }
        }
        return filteredLayers;
    }

    // 依次在name中查找chars的前len个字符
    private boolean containsChars(char[] chars, int len, String name) {
        // Checks that the first len query chars occur in name in the same order, not necessarily
        // adjacent; each search resumes just after the index of the previous match. Example:
        // for "bd" in "abcd", b is found at 1, then d is searched from 2 and found at 3, so the
        // result is true. For "db", d is found at 3, then b is not found from 4 on, so the result
        // is false. The loop keeps going after a miss, but the result stays false.
        char[] array = name.toCharArray();
        int len2 = array.length;
        int next = 0;
        boolean validate = true;
        for (int i = 0; i < len; i++) {
            char ch = chars[i];
            boolean matches = false;
            for (int j = next; j < len2; j++) {
                next = j + 1;
                if (array[j] == ch) {
                    matches = true;
                    break;
                }
                next = j + 1;
            }
            if (!matches) {
                validate = false;
            }
        }
        return validate;
    }

    /**
     * 添加已选的图层
     */
    private void addLayersToList(ArrayList<Layer> lists, ArrayList<LayerBean> selectedLayers) {
        // Looks each bean up by table name, not display name. An existing FeatureLayer on the map
        // is reused; otherwise a new one is built from the DataLayer of the first ObjectStore
        // listener, which is cast to GeoDatabase. Beans with no matching DataLayer are left out
        // without notice, and null or empty input adds nothing.
        if (selectedLayers == null || selectedLayers.size() == 0) {
            return;
        }
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        for (int i = 0, len = selectedLayers.size(); i < len; i++) {
            LayerBean bean = selectedLayers.get(i);
            String name = bean.getTableName();
            FeatureLayer layer = mapControl.getGeoMap().findFeatureLayerByName(name);
            if (layer == null) {
                GeoDatabase database = (GeoDatabase) ObjectStore.getInstance().getListeners().get(0);
                DataLayer dataLayer = database.getDataLayer(name);
                if (dataLayer != null) {
                    FeatureLayer f = new FeatureLayer(dataLayer);
                    lists.add(f);
                }
            } else {
                lists.add(layer);
            }
        }
    }

    /**
     * The source comes from AppSettings: type 1 loads geodataset layers, and anything else loads
     * ldt layers. When a selection exists, the result is reordered by mergeSelected and copied
     * back into the loader's list, which is returned.
     */
    private ArrayList<LayerBean> loadLayers() {
        ArrayList<LayerBean> layers = new ArrayList<>();
        if (AppSettings.getInstance().getSourceType() == 1) {
            layers = LayerLoader.loadGeodatasetLayers();
        } else {
            layers = LayerLoader.loadLdtLayers();
        }
        if (selectedLayers != null && selectedLayers.size() > 0) {
            ArrayList<LayerBean> newList = mergeSelected(layers);
            layers.clear();
            layers.addAll(newList);
        }
        return layers;
    }

    /**
     * Null until onCreateView has run.
     */
    public EditText getSearchEdit() {
        return searchEdit;
    }

    /**
     * 显示已选择数据的Popup
     */
    private void showSelectedPopup() {
        //		  设置contentView
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Builds a bottom popup listing only selectedLayers. Its height is 300 dp converted with
        // the screen density (density 2.0 gives 600 px), and it spans the full width. The activity
        // window is dimmed while the popup shows and restored by the dismiss listener.
        View contentView = View.inflate(getActivity(), R.layout.activity_local_vdata_dialog, null);
        float dpi = dm.density;
        final PopupWindow window = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, (int) (300 * dpi));
        window.setFocusable(true);
        // 显示在底部
        window.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.6f);
        final TextView bottomNumText = contentView.findViewById(R.id.tv_service_bottomnum);
        bottomNumText.setText("" + selectedLayers.size());
        MzListView listView = contentView.findViewById(R.id.recycler_bottom);
        // Mode 1 is set on this adapter. When it reports a change, its current list becomes the
        // selection, and the main list and both counts are refreshed.
        final LayerSelectAdapter2 bottomAdapter = new LayerSelectAdapter2(getActivity(), selectedLayers);
        bottomAdapter.setMode(1);
        listView.setAdapter(bottomAdapter);
        bottomAdapter.setSelectListener(new LayerSelectAdapter2.LayerSelectListener() {
            @Override
            public void onSelectChanged(int count) {
                selectedLayers = bottomAdapter.getLayers();
                adapter.setSelectedLayers(selectedLayers);
                adapter.notifyDataSetChanged();
                countText.setText("" + selectedLayers.size());
                bottomNumText.setText("" + selectedLayers.size());
            }
        });
        TextView finishText = contentView.findViewById(R.id.tv_finish);
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the main adapter's selected layers are written, so extraSelectedLayers is
                // not added here. With an empty selection the popup just closes and the map is
                // left unchanged. Otherwise the map layers are replaced, saved and the activity
                // finished, using the same lookup as addLayersToList.
                ArrayList<Layer> layers = new ArrayList<>();
                ArrayList<LayerBean> list = adapter.getSelectedLayers();
                countText.setText("" + list.size());
                if (list.size() > 0) {
                    MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
                    for (int i = 0; i < list.size(); i++) {
                        LayerBean bean = list.get(i);
                        String name = bean.getTableName();
                        FeatureLayer layer = mapControl.getGeoMap().findFeatureLayerByName(name);
                        if (layer != null) {
                            layers.add(layer);
                        } else {
                            GeoDatabase database = (GeoDatabase) ObjectStore.getInstance().getListeners().get(0);
                            DataLayer dataLayer = database.getDataLayer(name);
                            if (dataLayer != null) {
                                FeatureLayer f = new FeatureLayer(dataLayer);
                                layers.add(f);
                            }
                        }
                    }
                    mapControl.getGeoMap().setMainLayers(layers);
                    MapControl mapControl2 = MapzoneApplication.getInstance().getMainMapControl();
                    MapDocumentManager.getInstance(getActivity()).saveMapAsync(mapControl2);
                    window.dismiss();
                    getActivity().finish();
                } else {
                    window.dismiss();
                }
            }
        });
        ImageView closeIcon = contentView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popWindow消失监听方法
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Creates the popup once and reuses it, registering a fresh listener on each show. Dimming and
     * its reset on dismiss are applied only on API 23 and above.
     */
    private void showFilterPopup() {
        if (filterPopup == null) {
            filterPopup = new GeometryFilterPopup();
        }
        if (!filterPopup.isShowing()) {
            filterPopup.show(getActivity(), filterButton);
            filterPopup.setListener(new GeometryFilterPopup.GeometryFilterListener() {
                @Override
                public void onFilter(GeometryType geo1, GeometryType geo2) {
                    filteredLayers.clear();
                    // Either type being null means no filter, and all layers are shown again.
                    // Otherwise a layer is kept when its geometry type equals either given type;
                    // the filter reads the current layers field and does not reload.
                    if (geo1 == null || geo2 == null) {//不过滤,显示所有的数据
                        adapter.setLayers(layers);
                        adapter.notifyDataSetChanged();
                    } else {
                        for (LayerBean layer : layers) {
                            GeometryType type = layer.getGeometryType();
                            if (type.equals(geo1) || type.equals(geo2)) {
                                filteredLayers.add(layer);
                            }
                        }
                        adapter.setLayers(filteredLayers);
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                filterPopup.setWindowAlpha(0.8f);
                filterPopup.setDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        filterPopup.setWindowAlpha(1.0f);
                    }
                });
            }
        }
    }


    /**
     * 弹出来排序的Popup
     */
    private void showSortPopup() {
        // Each chosen sort reloads the layers, which puts selected ones first, then sorts the
        // whole list, so the selected-first order does not survive a sort. The current sortIndex
        // is passed to the popup before showing.
        if (sortPopup == null) {
            sortPopup = new SortPopup();
        }
        if (!sortPopup.isShowing()) {
            sortPopup.setOnSortListener(new SortPopup.OnSortListener() {
                @Override
                public void onSortChanged(int sort) {
                    sortIndex = sort;
                    ArrayList<LayerBean> files = loadLayers();
                    sortBy(sortIndex, files);
                    adapter.setLayers(files);
                }
            });

            sortPopup.setSortType(sortIndex);
            sortPopup.setLabels("按名称正序(A-Z)", "按名称倒序(Z-A)");
            sortPopup.show(getActivity(), sortButton);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sortPopup.setWindowAlpha(0.8f);
                sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        sortPopup.setWindowAlpha(1.0f);
                    }
                });
            }
        }
    }

    /**
     * Sorts in place by comparing only the first character of each name's lowercased pinyin, and
     * switches the sort icon. Collections.sort is stable, so names sharing a first letter keep
     * their loaded order. For example, "beta" and "alpha" compare 'b' with 'a', which puts "alpha"
     * first.
     */
    private ArrayList<LayerBean> sortAscending(ArrayList<LayerBean> layers) {
        sortButton.setImageResource(R.drawable.btn_shengxu);
        Collections.sort(layers, new Comparator<LayerBean>() {
            @Override
            public int compare(LayerBean a, LayerBean b) {
                String name1 = a.getName();
                String name2 = b.getName();
                name1 = PinyinHelper.toPinyin(name1).toLowerCase();
                name2 = PinyinHelper.toPinyin(name2).toLowerCase();
                char[] name1Array = name1.toCharArray();
                char[] name2Array = name2.toCharArray();
                //第一个字母比较
                return Character.compare(name1Array[0], name2Array[0]);
            }
        });
        return layers;
    }

    /**
     * Uses the same first-character comparison with the arguments swapped, giving reverse order,
     * and shows the descending icon.
     */
    private ArrayList<LayerBean> sortDescending(ArrayList<LayerBean> layers) {
        sortButton.setImageResource(R.drawable.btn_jiangxu);
        Collections.sort(layers, new Comparator<LayerBean>() {
            @Override
            public int compare(LayerBean a, LayerBean b) {
                String name1 = a.getName();
                String name2 = b.getName();
                name1 = PinyinHelper.toPinyin(name1).toLowerCase();
                name2 = PinyinHelper.toPinyin(name2).toLowerCase();
                char[] name1Array = name1.toCharArray();
                char[] name2Array = name2.toCharArray();
                //第一个字母比较
                return Character.compare(name2Array[0], name1Array[0]);
            }
        });
        return layers;
    }

    /**
     * Sorts the given list in place and returns the same list.
     */
    private ArrayList<LayerBean> sortBy(int sortIndex, ArrayList<LayerBean> layers) {
        //只按照名称排序,不按照时间排序
        if (sortIndex == 0) {//按照名称正序
            sortAscending(layers);
        } else {
            sortDescending(layers);
        }
        return layers;
    }

    //设置窗口背景透明度
    public void setBackgroundAlpha(float alpha) {
        // An alpha of exactly 1 removes the dim-behind flag, and any other value adds it; the
        // attributes are then written back so the change takes effect.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 移除遮罩
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 所有不是1f的透明度都显示灰色遮罩
        }
        window.setAttributes(lp);
    }

    /**
     * 合并list1和selectedList两个集合,选中的list重新放置到第一位
     */
    private ArrayList<LayerBean> mergeSelected(ArrayList<LayerBean> list1) {
        // Builds a new list with every selected item first, in selection order, followed by the
        // items of list1 not in the selection. Duplicates are detected with contains, so equals on
        // LayerBean decides them. Example: list1 [A, B, C] with selection [C] gives [C, A, B].
        // Selected items absent from list1 are still kept. An empty selection or an empty list1
        // returns list1 unchanged.
        if (selectedLayers == null || selectedLayers.size() == 0) {
            return list1;
        }
        if (list1 == null || list1.size() == 0) {
            return list1;
        }
        ArrayList<LayerBean> list = new ArrayList<>();
        list.addAll(selectedLayers);
        for (LayerBean s : list1) {
            if (selectedLayers.contains(s)) {
                continue;
            }
            list.add(s);
        }
        return list;
    }
}
