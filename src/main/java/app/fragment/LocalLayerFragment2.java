/*
 * Lists the local imagery layers that the loader finds for the main map's projection, and lets the
 * user search by name or pinyin, sort by name, and delete selected layers in bulk. onCreateView
 * loads allItems, then records in selectedItems the entries that are already tile layers on the
 * map, and only then builds the view, because the adapter is created from allItems. Deletion
 * removes each entry that was loaded from the map, deletes the entry's parent folder, refreshes
 * the map and reloads the list. Search, sort and the clear button all work on allItems, which
 * loadImageList replaces on every call.
 */
package app.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.Dialogs;
import app.adapter.LocalLayerAdapter;
import app.dialog4.SortPopup;
import app.layer.Layer;
import app.util.ListUtils;
import app.backup2.FileUtils2;
import pinyin.PinyinHelper;
import layer.Projection;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DataManageActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.dialog.DataManageDeleteDialog;

import com.evvinor.basic.view.list.ManagerAction;
import com.evvinor.basic.view.list.ManagerActionListener;
import com.evvinor.basic.view.list.MzListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import entries.LayerEntry;
import entries.LayerItemLoader;

public class LocalLayerFragment2 extends Fragment implements View.OnClickListener {
    private MzListView listView;
    private ImageView clearButton;
    /**
     * Replaced by each loadImageList call. Search and clear reset the adapter to this list, and
     * the sort methods sort this list in place.
     */
    private ArrayList<LayerEntry> allItems;
    private EditText searchEdit;
    private LocalLayerAdapter adapter;
    private DataManageActivity activity;
    private ImageView sortButton;

    private SortPopup sortPopup;
    /**
     * Holds the latest text from onTextChanged. afterTextChanged reads it to decide whether the
     * clear button is visible.
     */
    private CharSequence searchText;
    /**
     * Both patterns allow an empty match, but filterItems returns before using them when the
     * filter is empty. A digits-only filter is matched against names and a letters-only filter
     * against the pinyin of names.
     */
    private static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]*");
    private static final Pattern LETTERS_PATTERN = Pattern.compile("[a-zA-Z]*");
    /**
     * Stays -1 until the user picks a sort. sortItems treats any value other than 0 as descending.
     */
    private int sortMode = -1;//排序模式 0升序 1降序

    /**
     * Holds ManagerAction entries for the list's manager toolbar, and initActions replaces it
     * before initView installs it.
     */
    private List toolbarActions = new ArrayList<>();

    /**
     * Removes a layer from the map only if it was already on the map when this fragment was
     * created, because isLayerLoaded checks selectedItems. Each entry's whole parent directory is
     * deleted. Afterwards the list is reloaded unfiltered and unsorted.
     */
    private void deleteImages(List<LayerEntry> entries) {
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        for (LayerEntry entry : entries) {
            String name = entry.getName();
            if (isLayerLoaded(name)) {
                mapControl.getTileLayerManager().removeActive(name);
            }
            FileUtils2.deleteDirectory(entry.getFile().getParentFile().getAbsolutePath());
        }
        activity.resetCurrentPage();

        mapControl.getGeoMap().requestRedraw();
        mapControl.getGeoMap().requestRedraw();

        ArrayList<LayerEntry> items = loadImageList();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * 过滤
     */
    private ArrayList<LayerEntry> filterItems(ArrayList<LayerEntry> srcList, String filterStr) {
        if (TextUtils.isEmpty(filterStr)) {
            return srcList;
        }

        filterStr = filterStr.toLowerCase();
        ArrayList<LayerEntry> filteredList = new ArrayList<>();
        char[] chars = filterStr.toCharArray();
        int textLength = chars.length;

        String temp = "";
        boolean isContain = false;
        String digitsFilter = filterStr.toLowerCase();
        if (DIGITS_PATTERN.matcher(digitsFilter).matches()) {
            for (LayerEntry entry : srcList) {
                temp = entry.getName();
                if (temp.length() < textLength) {
                    continue;
                }

                isContain = containsAllChars(chars, textLength, temp);
                if (isContain) {
                    filteredList.add(entry);
                }
            }
        } else if (LETTERS_PATTERN.matcher(digitsFilter).matches()) {
            for (LayerEntry entry : srcList) {
                // The pinyin of the name is lowercased, so a letter query matches whatever the
                // case of the original name.
                temp = PinyinHelper.toPinyin(entry.getName()).toLowerCase();
                if (temp.length() < textLength) {
                    continue;
                }

                isContain = containsAllChars(chars, textLength, temp);
                if (isContain) {
                    filteredList.add(entry);
                }
            }
        } else {
            for (LayerEntry entry : srcList) {
                temp = entry.getName().toLowerCase();
                if (temp.length() < textLength) {
                    continue;
                }

                isContain = containsAllChars(chars, textLength, temp);
                if (isContain) {
                    filteredList.add(entry);
                }
            }
        }

        return filteredList;
    }

    /**
     * 加载本地数据
     * 把本地影像加载到列表中
     */
    private ArrayList<LayerEntry> loadImageList() {
        // The map's current projection is passed to the loader, and the returned list also becomes
        // allItems.
        Projection projection = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getProjection();
        allItems = new LayerItemLoader().loadLayers(projection, getActivity());

        return allItems;
    }

    /**
     * 初始化 批量操作的功能按钮
     */
    private void initActions() {
        // Id 1 is the value managerListener checks to start a deletion.
        toolbarActions = new ArrayList<>();
        toolbarActions.add(new ManagerAction(1, "删除", -1688029));
    }


    /**
     * A long press puts the list into manager (multi-select) mode and returns false, so the event
     * is not consumed.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            exitSelectMode();
            return false;
        }
    };
    // 判断 chars 的前 len 个字符是否按顺序出现在 dst 中
    private boolean containsAllChars(char[] chars, int len, String dst) {
        boolean containsAll = true;

        char[] text = dst.toCharArray();
        int textLength = text.length;
        boolean contains;

        int index = 0;
        for (int i = 0; i < len; i++) {
            contains = false;
            for (int j = index; j < textLength; j++) {
                if (text[j] == chars[i]) {
                    contains = true;
                    index = j + 1;
                    break;
                }
            }

            if (!contains) {
                containsAll = false;
            }
        }

        return containsAll;
    }
    /**
     * 本地影像Factory
     */
    public static LocalLayerFragment2 newInstance(int index) {
        Bundle args = new Bundle();
        LocalLayerFragment2 fragment = new LocalLayerFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also shows the host activity's cancel button, so the host must be a DataManageActivity.
     */
    private void exitSelectMode() {
        listView.enterManagerMode();

        //显示取消按钮
        setListMode(0);
        ((DataManageActivity) getActivity()).showCancelButton();

    }

    /**
     * The popup is created once and reused, and nothing happens while it is already showing.
     * Picking a sort reloads the list from the loader, so any search filter is dropped. On API 23
     * and above the window is dimmed to 0.8 while the popup is open and set back to 1 when it is
     * dismissed.
     */
    private void showSortPopup() {
        if (sortPopup == null) {
            sortPopup = new SortPopup();
        }

        if (!sortPopup.isShowing()) {
            sortPopup.setOnSortListener(new SortPopup.OnSortListener() {
                @Override
                public void onSortChanged(int sortType) {
                    sortMode = sortType;

                    ArrayList<LayerEntry> items = loadImageList();
                    items = sortItems(sortMode, items);
                    adapter.setItemList(items);
                    adapter.notifyDataSetChanged();
                }
            });

            sortPopup.setSortType(sortMode);
            sortPopup.setLabels("按名称正序(A-Z)", "按名称倒序(Z-A)");

            sortPopup.show(getActivity(), sortButton);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sortPopup.setWindowAlpha(0.8f);
                sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        sortPopup.setWindowAlpha(1f);
                    }
                });
            }
        }
    }

    /**
     * Sorts allItems in place by the first character of each name's lowercase pinyin only.
     * Collections.sort is stable, so names that share a first letter keep their loaded order. The
     * list passed in is allItems itself when the call comes from the popup, because loadImageList
     * returns that list.
     */
    private ArrayList<LayerEntry> sortAscending(ArrayList<LayerEntry> entries) {
        sortButton.setImageResource(R.drawable.btn_shengxu);
        Collections.sort(allItems, new Comparator<LayerEntry>() {
            @Override
            public int compare(LayerEntry o1, LayerEntry o2) {
                String td1 = o1.getName();
                String td2 = o2.getName();
                td1 = PinyinHelper.toPinyin(td1).toLowerCase();
                td2 = PinyinHelper.toPinyin(td2).toLowerCase();
                char[] payMonth1 = td1.toCharArray();
                char[] payMonth2 = td2.toCharArray();
                return Character.compare(payMonth1[0], payMonth2[0]);
            }
        });


        return entries;
    }

    private ArrayList<LayerEntry> sortDescending(ArrayList<LayerEntry> entries) {
        sortButton.setImageResource(R.drawable.btn_jiangxu);
        // The two names are swapped before comparing, which reverses the order: "an" sorts after
        // "zhang".
        Collections.sort(allItems, new Comparator<LayerEntry>() {
            @Override
            public int compare(LayerEntry o1, LayerEntry o2) {
                String td1 = o1.getName();
                String td2 = o2.getName();
                td1 = PinyinHelper.toPinyin(td1).toLowerCase();
                td2 = PinyinHelper.toPinyin(td2).toLowerCase();
                char[] payMonth1 = td2.toCharArray();
                char[] payMonth2 = td1.toCharArray();
                return Character.compare(payMonth1[0], payMonth2[0]);
            }
        });

        return allItems;
    }
    // 初始化View的代码写在这个方法中


    private void initView(View view) {
        clearButton = view.findViewById(R.id.iv_close);
        listView = view.findViewById(R.id.recycler_view);

        adapter = new LocalLayerAdapter(getContext(), allItems);
        listView.setAdapter(adapter);

        searchEdit = view.findViewById(R.id.et_search);

        TextView searchButton = view.findViewById(R.id.tv_search_bt);
        searchButton.setOnClickListener(this);

        sortButton = view.findViewById(R.id.iv_sort);
        sortButton.setOnClickListener(this);

        listView.setManagerActions(toolbarActions);
        listView.setManagerListen(managerListener);

        listView.setOnItemLongClickListener(itemLongClickListener);
        //为清空按钮添加点击事件
        clearButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //搜索框中的内容，随着搜索框中的内容的不断增加而不断地赋值给 searchText
                searchText = s;
            }

            // searchText is set in onTextChanged, which runs before afterTextChanged for the same
            // edit.
            @Override
            public void afterTextChanged(Editable s) {
                //如果搜索框内容为空，清空按钮就会不可见；反之，清空按钮就会可见
                if (searchText.length() != 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Returns the list it received. The sort happens in place on allItems, which is the same list
     * when the call comes from the sort popup.
     */
    private ArrayList<LayerEntry> sortItems(int sortMode, ArrayList<LayerEntry> items) {
        if (sortMode == 0) {//升序
            sortAscending(items);
        } else {//降序
            sortDescending(items);
        }
        return items;
    }

    /**
     * 获取已加载的图层
     * 获取到选择项
     */
    public void markLoadedLayers() {
        List<Layer> layers = MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().getLayers();
        for (int i = 0; i < allItems.size(); i++) {
            LayerEntry entry = allItems.get(i);
            String name = allItems.get(i).getName();

            for (int j = 0; j < layers.size(); j++) {
                if (name.equals(layers.get(j).getName())) {
                    selectedItems.add(entry);
                    break;
                }
            }
        }
    }

    /**
     * Holds the entries found on the map when the fragment was created. isLayerLoaded and
     * deleteImages depend on it.
     */
    private ArrayList<LayerEntry> selectedItems = new ArrayList<>();

    /**
     * 判断指定图层是否已加载
     */
    public boolean isLayerLoaded(String name) {
        if (selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (name.equals(selectedItems.get(i).getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置列表模式
     */
    public void setListMode(int mode) {
        if (adapter != null) {
            adapter.setPlaceholderVisibility(mode);
            adapter.notifyDataSetChanged();
        }
    }

    //管理监听操作
    private ManagerActionListener<LayerEntry> managerListener = new ManagerActionListener<LayerEntry>() {
        @Override
        public void onManagerAction(ManagerAction action, List<LayerEntry> selectItem) {
            if (action.getId() == 1) {
                if (ListUtils.isEmpty(selectItem)) {
                    Dialogs.showMessage(getContext(), "请选择要删除的数据");
                    return;
                }

                String layerNames = "";
                for (LayerEntry layerEntry : selectItem) {
                    // The selection A and B gives "【A】,【B】," including the trailing comma.
                    layerNames += "【" + layerEntry.getName() + "】" + ",";
                }
                String msg = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;您正在删除影像<font color='#1386EE'>" + layerNames + "</font>影像文件会被彻底删除且此操作不恢复。同时在所有使用此影像的工程里都会被删除，如果仅想让影像在工程中不可见，请使用移除功能。<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;请仔细确认是否执行删除操作！</br>";

                DataManageDeleteDialog dialog2 = new DataManageDeleteDialog();
                //设置确认按钮显示文字
                dialog2.setConfirmText("删除影像");
                dialog2.setMessage(msg);
                //显示批量删除的 二次确认窗口
                dialog2.setConfirmListener(new DataManageDeleteDialog.DeleteConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog2.dismiss();
                        deleteImages(selectItem);
                    }
                });
                dialog2.show(getActivity().getFragmentManager(), "");
            }
        }
    };

    //设置搜索文本框字段
    public void setSearchText(String msg) {
        if (searchEdit != null) {
            searchEdit.setText(msg);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        // The query is trimmed, and a blank query shows all of allItems instead of filtering.
        if (viewId == R.id.tv_search_bt) {
            if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                adapter.setItemList(allItems);
                adapter.notifyDataSetChanged();
            } else {
                ArrayList<LayerEntry> items = filterItems(allItems, searchEdit.getText().toString().trim());
                adapter.setItemList(items);
                adapter.notifyDataSetChanged();
            }
        } else if (viewId == R.id.iv_sort) {
            showSortPopup();
        } else if (viewId == R.id.iv_close) {
            //删除图标，清空搜索框中的内容
            searchEdit.setText("");
            adapter.setItemList(allItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_layer_layout, container, false);
        activity = (DataManageActivity) getActivity();

        //加载本地影像列表
        loadImageList();
        //找出已加载到地图中的影像
        markLoadedLayers();

        initActions();

        initView(view);
        return view;
    }

    public MzListView getListView() {
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
