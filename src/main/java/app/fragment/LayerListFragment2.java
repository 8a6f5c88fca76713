/*
 * Shows the stored layers in a searchable, sortable list and lets the user create, import, export
 * or delete them. loadLayers fetches the layers through LayerLoader and always sorts them by the
 * current sortOrder. refreshList, the sort popup and the search button each push a new list into
 * the adapter with replaceLayers. A long press switches the list into manager mode, whose export
 * and delete actions go to LayerActionHandler; confirmed deletion ends in deleteLayers, which
 * drops a layer's tables, attachments and map layers. initActions must run before initView,
 * because initView hands menuActions to the list view.
 */
package app.fragment;

import android.content.Intent;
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

import app.store.ObjectStore;

import app.adapter.LayerListAdapter4;

import app.dialog4.CreateLayerPopup;
import app.dialog4.SortPopup;

import app.util.AppInfo;
import app.util.AppSettings;

import app.backup2.FileUtils2;
import app.backup2.LayerLoader;
import app.backup2.LogUploader;

import app.layer.Layer;
import app.project.MapDocumentManager;
import app.geomap.render.GeoMapView;

import app.data.DataProvider;
import data.DataManager;

import pinyin.PinyinHelper;
import geodb.SqliteGeoDatabase;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DataManageActivity;
import cn.dradavo.mapzone.activity.LayerPropertiesActivity;
import cn.dradavo.mapzone.activity.SelectTemplateActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.LayerBean;
import cn.dradavo.mapzone.wiget.SavedItemState;

import com.evvinor.basic.view.list.ManagerAction;
import com.evvinor.basic.view.list.ManagerActionListener;
import com.evvinor.basic.view.list.MzListView;
import com.lorvetec.api.spatialdatabase.mzDataSource;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 图层列表Fragment
 */
public class LayerListFragment2 extends Fragment {

    /**
     * A search text counts as digits only, or as letters only, when every character falls in these
     * classes. The empty string matches both, but filterLayers never tests an empty pattern.
     */
    private static final Pattern digitPattern = Pattern.compile("[0-9]*");
    private static final Pattern letterPattern = Pattern.compile("[a-zA-Z]*");

    private ImageView clearButton;
    private ImageView addButton;
    private ImageView importButton;
    private ImageView sortButton;
    private EditText searchEdit;
    private TextView searchButton;
    private MzListView listView;
    private LayerListAdapter4 adapter;

    /**
     * Last text seen by the search box watcher; afterTextChanged reads it to decide whether the
     * clear button shows.
     */
    private CharSequence searchText;
    /**
     * Set in onCreateView; LayerActionHandler and DeleteTaskCallback call resetCurrentPage on it
     * after an export or delete.
     */
    DataManageActivity activity;
    /**
     * Layer list loaded in initView and reloaded by each search; the search button filters this
     * list, not the adapter's current content.
     */
    private ArrayList<LayerBean> layers;
    private SortPopup sortPopup;
    private CreateLayerPopup addPopup;

    public static LayerListFragment2 newInstance(int type) {
        Bundle args = new Bundle();
        LayerListFragment2 fragment = new LayerListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Manager-mode actions shown for selected rows; their ids are the action types
     * LayerActionHandler checks.
     */
    private List menuActions = new ArrayList<>();
    /**
     * 0 sorts names ascending; any other value sorts descending, as sortLayers decides.
     */
    private int sortOrder = 0;

    /**
     * Handles all five toolbar buttons, dispatching on the clicked view's id.
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) {
            int viewId = v.getId();
            if (viewId == R.id.iv_add) {
                // 显示创建图层菜单
                showAddPopup(v);
            } else if (viewId == R.id.iv_import) {
                // 导入
                startImport();
                LogUploader.logOperation("创建图层-导入");
            } else if (viewId == R.id.iv_sort) {
                // 排序
                showSortPopup();
            } else if (viewId == R.id.tv_search_bt) {
                // 搜索
                LayerListFragment2.this.layers = LayerListFragment2.this.loadLayers();
                ArrayList filterLayers = LayerListFragment2.this.filterLayers(LayerListFragment2.this.layers, LayerListFragment2.this.searchEdit.getText().toString().trim());
                // Only the adapter content changes and the layers field stays whole, so a later
                // search still filters every loaded layer.
                LayerListFragment2.this.adapter.replaceLayers(filterLayers);
            } else if (viewId == R.id.iv_close) {
                // 清空搜索
                LayerListFragment2.this.searchEdit.setText("");
                // Emptying the box does not restore the list by itself; refreshList reloads and
                // re-sorts every layer.
                LayerListFragment2.this.refreshList();
            }

        }
    };

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // 进入管理模式
            listView.enterManagerMode();
            // Mode 0 is handed to the adapter's placeholder visibility while manager mode is
            // active.
            setSelectionMode(0);
            ((DataManageActivity)getActivity()).showCancelButton();
            // Adapter indices sit one below list positions, so the pressed row is selected at
            // position minus one.
            adapter.setSelect(position - 1, true);
            adapter.notifyDataSetChanged();
            // Returning false leaves the long click unconsumed.
            return false;
        }
    };

    private LayerListAdapter4.ItemClickListener itemClickListener = new LayerListAdapter4.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            LayerBean layerBean = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), LayerPropertiesActivity.class);
            // The tapped bean goes to LayerPropertiesActivity under "FeatureLayer", with
            // "allLayers" as its source tag.
            intent.putExtra("FeatureLayer", layerBean);
            intent.putExtra("FeatureSource", "allLayers");
            getActivity().startActivity(intent);
        }
    };

    /**
     * Receives the export and delete actions for the rows selected in manager mode.
     */
    private ManagerActionListener<LayerBean> managerListener = new LayerActionHandler(this);

    /**
     * 删除图层数据
     */
    final String deleteLayers(List<LayerBean> data) {
        // Beans are processed one by one. A bean with no table name is skipped.
        for (LayerBean bean : data) {
            String tabId = bean.getTableName();
            if (TextUtils.isEmpty(tabId))
                continue;

            //删除tableId表
            String orgCode = AppSettings.getInstance().getOrgCode();
            //获取数据库对象
            Object obj = ObjectStore.getInstance().getObject(orgCode);
            // The database is looked up by organisation code on every pass and cast to
            // SqliteGeoDatabase.
            SqliteGeoDatabase geoDatabase = (SqliteGeoDatabase) obj;
            mzDataSource dataSource = geoDatabase.getDataSource();
            DataProvider dataProvider = geoDatabase.getDataProvider();

            // Only when deleteDataset returns 1 are the cached table entry, map layers, side
            // tables, attachments and related tables removed. Any other result leaves all of them
            // untouched.
            if (dataSource.deleteDataset(tabId) == 1) {
                DataManager.getInstance().removeTable(tabId);
                //删除地图上相关图层数据
                // 从地图中移除同名图层并保存工程
                MapControl mainMapControl = MapzoneApplication.getInstance().getMainMapControl();
                GeoMapView mainMap = MapzoneApplication.getInstance().getGeoMap();
                if (mainMap != null) {
                    List<Layer> currentLayers = mainMap.getMainLayers();
                    // Walks backwards so that removing an entry does not shift the indices still
                    // to visit. Every map layer whose name equals the bean's name is removed.
                    for (int i = currentLayers.size() - 1; i >= 0; i--) {
                        if (currentLayers.get(i).getName().equals(bean.getName())) {
                            currentLayers.remove(i);
                        }
                    }
                    // The trimmed list is set back and the project is saved asynchronously, so the
                    // saved map no longer holds the deleted layer.
                    mainMap.setMainLayers(currentLayers);
                    MapDocumentManager.getInstance(getActivity()).saveMapToDefaultPathAsync(mainMapControl);
                }

                // 删除_M,_C附属表
                DataProvider provider = dataProvider;
                // Side-table names are built by suffixing the table id, e.g. "T1" gives "T1_M" and
                // "T1_C". Each is dropped only if tableExists reports it.
                String[] tables = {tabId + "_M", tabId + "_C"};

                for (int i = 0; i < 2; i++) {
                    String tbName = tables[i];
                    if (tableExists(provider, tbName)) {
                        dropTable(provider, tbName);
                    }
                }

                //删除附件
                boolean hasDocumentTable = tableExists(provider, "FS_DOCUMENT");
                if (hasDocumentTable) {
                    // Single quotes in the id are doubled so the id stays inside the SQL literal,
                    // e.g. O'K becomes 'O''K'.
                    provider.executeSql("DELETE FROM FS_DOCUMENT where MAIN_BODY_TABLE_ID = '" + tabId.replace("'", "''") + "'");
                    // The attachment base is the parent folder of the XML path, or the type 0 user
                    // app directory when that path is empty.
                    String tableDocumentPath = AppSettings.getInstance().getXmlPath();
                    String documentAttachmentsPath = new File(tableDocumentPath).getParent();

                    if (AppInfo.isPhoneProject(tableDocumentPath)) {
                        documentAttachmentsPath = AppSettings.getInstance().getUserAppDirByType(0);
                    }
                    // The layer's attachments sit under base/attachmentFolderName/table id, and
                    // that whole directory is deleted.
                    documentAttachmentsPath += File.separator + AppSettings.getInstance().attachmentFolderName + File.separator + tabId;
                    FileUtils2.deleteDirectory(documentAttachmentsPath);
                }
                boolean hasRelationTable = tableExists(provider, "FL_SYS_TABLERELATION");
                if (hasRelationTable) {
                    // Related tables come from DataManager and each is dropped if present. Then
                    // the relation rows that name this table as parent are deleted.
                    List<String> relatedTables = DataManager.getInstance().getRelatedTables(tabId);
                    for (String tableName : relatedTables) {
                        if (tableExists(provider, tableName)) {
                            dropTable(provider, tableName);
                        }
                    }
                    provider.executeSql("DELETE FROM  FL_SYS_TABLERELATION where S_PTABLEID = '" + tabId.replace("'", "''") + "'");
                }
            }
        }
        // Always returns an empty string; DeleteTaskCallback treats an empty result as success.
        return "";
    }

    /**
     * 检测表是否存在
     */
    private boolean tableExists(DataProvider provider, String tableName) {
        // Builds a sqlite_master lookup for the trimmed name, with quotes doubled, and reports
        // whether the query's cursor holds any row.
        String tableBMHasSql = "select name from sqlite_master where type ='table' and name ='" + tableName.trim().replace("'", "''") + "' ";
        return provider.queryAll(tableBMHasSql).getRowCount() > 0;
    }

    /**
     * 删除表
     */
    private boolean dropTable(DataProvider provider, String tableName) {
        // The name goes into the statement as it stands.
        String dropSql = "DROP TABLE " + tableName;
        return provider.executeSql(dropSql);
    }

    /**
     * 导出图层对话框
     */
    final void exportLayers(List<LayerBean> data) {
        // Every selected layer that has a table name becomes one export item, with that table name
        // as both its name and its subtitle.
        ArrayList<SavedItemState> savedItems = new ArrayList<>();

        for (LayerBean bean : data) {
            String id = bean.getTableName();
            if (TextUtils.isEmpty(id)) continue;

            SavedItemState si = new SavedItemState();
            si.setSubtitle(id);
            si.setName(id);
            savedItems.add(si);
        }
        // The export dialog receives the items together with the "EXPORT_SHP_FROM_DATA" mode key.
        ExportDialog exportDialog = new ExportDialog(savedItems, "EXPORT_SHP_FROM_DATA");
        exportDialog.show(getActivity().getSupportFragmentManager(), "DaoChuDialogFragment");
        LogUploader.logOperation("图层导出");
    }

    /**
     * 刷新列表
     */
    final void refreshList() {
        // Loads and sorts the layers afresh; the null check covers a call made before initView has
        // built the adapter.
        ArrayList<LayerBean> ls = loadLayers();
        if (adapter != null) {
            adapter.replaceLayers(ls);
        }
    }

    /**
     * 检测字符集合是否包括在表达式中
     * @param letters 待匹配的字符集合
     * @param len 字符集合的长度
     * @param nameStr 匹配的表达式
     */
    private boolean containsChars(char[] letters, int len, String nameStr) {
        // i is shared by all letters, so the letters must occur in the name in order. After a
        // match, i moves past the matched character, so each letter needs its own character.
        int i = 0;
        boolean contains = true;
        char[] nameChars = nameStr.toCharArray();
        int nameLen = nameChars.length;

        // Example: letters "ab" against "xaxb" find a at 1 and b at 3, giving true. Against "ba",
        // a is found at 1, then the scan for b starts at 2 and fails, giving false.
        for (int k = 0; k < len; k++) {
            char c = letters[k];
            boolean containI = false;
            while (i < nameLen) {
                if (nameChars[i] ==  c) {
                    containI = true;
                    i++;
                    break;
                }
                i++;
            }
            // A missed letter makes the result false, but the loop still runs to the last letter.
            if (!containI) {
                contains = false;
            }
        }
        return contains;
    }


    /**
     * 模糊搜索图层
     */
    private ArrayList<LayerBean> filterLayers(ArrayList<LayerBean> dataList, String patternContent) {
        // An empty pattern does not filter: the method reloads every layer, sorted, and ignores
        // dataList.
        if (!TextUtils.isEmpty(patternContent)) {
            patternContent = patternContent.toLowerCase();

            ArrayList<LayerBean> resultLayerList = new ArrayList<>();
            char[] letters = patternContent.toCharArray();
            int len = letters.length;
            // Digit-only patterns are checked against the raw name and letter-only patterns
            // against the name's lowercased pinyin. Any other pattern is checked against the raw
            // name.
            if (digitPattern.matcher(patternContent).matches()) {
                // 按数字匹配
                for (LayerBean item : dataList) {
                    String nameStr = item.getName();
                    // A name shorter than the pattern cannot hold all its characters, so it is
                    // skipped before the scan.
                    if (nameStr.length() < len) {
                        continue;
                    }
                    if (this.containsChars(letters, len, nameStr)) {
                        resultLayerList.add(item);
                    }
                }
            } else if (letterPattern.matcher(patternContent).matches()) {
                //按拼音匹配
                for (LayerBean item : dataList) {
                    // The pinyin is lowercased so it compares with the lowercased pattern, e.g.
                    // letters typed in any case.
                    String nameStr = PinyinHelper.toPinyin(item.getName());
                    nameStr = nameStr.toLowerCase();

                    if (nameStr.length() < len) {
                        continue;
                    }
                    if (this.containsChars(letters, len, nameStr)) {
                        resultLayerList.add(item);
                    }
                }
            } else {
                //按字符匹配
                for (LayerBean item : dataList) {
                    // Mixed patterns are compared with the name exactly as stored.
                    String nameStr = item.getName();
                    if (nameStr.length() < len) {
                        continue;
                    }
                    if (this.containsChars(letters, len, nameStr)) {
                        resultLayerList.add(item);
                    }
                }
            }
            return resultLayerList;
        }
        return loadLayers();
    }

    private void initActions() {
        // Rebuilt on every call; id 1 is export and id 3 is delete, matching the types
        // LayerActionHandler handles.
        menuActions = new ArrayList<>();
        menuActions.add(new ManagerAction(1, "导出"));
        menuActions.add(new ManagerAction(3, "删除", 0xFFE63E23));
    }

    private void initView(View view) {
        clearButton = (ImageView) view.findViewById(R.id.iv_close);
        addButton = (ImageView) view.findViewById(R.id.iv_add);
        importButton = (ImageView) view.findViewById(R.id.iv_import);
        sortButton = (ImageView) view.findViewById(R.id.iv_sort);
        searchEdit = (EditText) view.findViewById(R.id.et_search);
        searchButton = (TextView) view.findViewById(R.id.tv_search_bt);
        listView = (MzListView) view.findViewById(R.id.recycler_view);

        // 梳理List控件
        layers = loadLayers();
        // sortLayers sorts the layers field in place before it reaches the adapter.
        this.adapter = new LayerListAdapter4(this.getContext(), this.sortLayers(this.sortOrder, this.layers));
        adapter.setItemClickListener(itemClickListener);
        this.listView.setAdapter(this.adapter);

        // 初始化列表控件
        this.listView.setManagerActions(this.menuActions);

        // 此处需要处理点击list中操作
        this.listView.setManagerListen(this.managerListener);
        // A long press is the only entry into manager mode here.
        this.listView.setOnItemLongClickListener(this.itemLongClickListener);

        // 操作按钮绑定事件
        this.addButton.setOnClickListener(this.clickListener);
        this.importButton.setOnClickListener(this.clickListener);
        this.sortButton.setOnClickListener(this.clickListener);
        this.searchButton.setOnClickListener(this.clickListener);
        this.clearButton.setOnClickListener(this.clickListener);

        // 输入框绑定输入监听
        this.searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the text so afterTextChanged can read it.
                LayerListFragment2.this.searchText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box holds text.
                if (LayerListFragment2.this.searchText.length() != 0) {
                    LayerListFragment2.this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    LayerListFragment2.this.clearButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vector_data_layout, container, false);
        // Must be set before any manager action runs, because export and delete call
        // resetCurrentPage on it.
        this.activity = (DataManageActivity) getActivity();

        // Must precede initView, which passes menuActions to the list view.
        this.initActions();

        // 初始化各组件
        this.initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so layers created, imported or edited in other activities
        // appear on return.
        this.refreshList();
    }

    /**
     * 调用createLayer的Dialog，实现创建图层行为
     */
    private void showAddPopup(View view) {
        // One popup instance is kept and reused; tapping again while it is showing does nothing.
        if(addPopup == null) {
            addPopup = new CreateLayerPopup();
        }

        if(!addPopup.isShowing()) {
            addPopup.show(this.getContext(), view);
            // On API 23 and later the window is dimmed to 0.8 alpha while the popup shows, and
            // restored to 1.0 when it is dismissed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                addPopup.setWindowAlpha(0.8f);
                this.addPopup.setDismissListener(
                        new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                addPopup.setWindowAlpha(1.0f);
                            }
                        });
            }
        }
    }

    /**
     * 打开导入模版页面，并设置跳转类型为导入并创建新图层
     */
    private void startImport() {
        Intent intent = new Intent(this.getActivity(), SelectTemplateActivity.class);
        // The templateType extra tells SelectTemplateActivity which flow to run.
        intent.putExtra("templateType", "SHP_IMPORT_NEW_LAYER");
        this.getActivity().startActivity(intent);
    }

    /**
     * 图层排序
     */
    private void showSortPopup() {
        if(sortPopup == null) {
            sortPopup = new SortPopup();

        }
        if(!sortPopup.isShowing()){
            // 设置排序回调
            sortPopup.setOnSortListener(new SortPopup.OnSortListener() {
                @Override
                public void onSortChanged(int order) {
                    LayerListFragment2.this.sortOrder = order;
                    ArrayList<LayerBean> ls = LayerListFragment2.this.loadLayers();
                    LayerListFragment2.this.sortLayers(LayerListFragment2.this.sortOrder, ls);
                    LayerListFragment2.this.adapter.replaceLayers(ls);
                }
            });
            // The popup opens with the current order preselected.
            sortPopup.setSortType(this.sortOrder);
            sortPopup.setLabels("按名称正序(A-Z)", "按名称倒序(Z-A)");
            sortPopup.show(this.getActivity(), this.sortButton);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sortPopup.setWindowAlpha(0.8f);
                this.sortPopup.setOnDismissListener(
                        new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                sortPopup.setWindowAlpha(1.0f);
                            }
                        });
            }
        }
    }

    /**
     * 正序排列
     */
    private ArrayList<LayerBean> sortAscending(ArrayList<LayerBean> layers) {
        // Every sort also switches the sort button icon, so the icon follows sortOrder whenever
        // layers are loaded.
        this.sortButton.setImageResource(R.drawable.btn_shengxu);
        // Only the first character of the lowercased pinyin is compared, e.g. "apple" sorts before
        // "banana" because a < b. Collections.sort is stable, so names that share a first
        // character keep their loaded order.
        Collections.sort(layers, new Comparator<LayerBean>() {
            @Override
            public int compare(LayerBean o1, LayerBean o2) {
                String s1 = o1.getName();
                String s2 = o2.getName();
                String ss1 = PinyinHelper.toPinyin(s1);
                String ss2 = PinyinHelper.toPinyin(s2);
                ss1 = ss1.toLowerCase();
                ss2 = ss2.toLowerCase();
                char[] a1 = ss1.toCharArray();
                char[] a2 = ss2.toCharArray();
                return Character.compare(a1[0], a2[0]);
            }
        });
        return layers;
    }

    /**
     * 倒序排列
     */
    private ArrayList<LayerBean> sortDescending(ArrayList<LayerBean> layers) {
        this.sortButton.setImageResource(R.drawable.btn_jiangxu);
        Collections.sort(layers, new Comparator<LayerBean>() {
            @Override
            public int compare(LayerBean o1, LayerBean o2) {
                String s1 = o1.getName();
                String s2 = o2.getName();
                String ss1 = PinyinHelper.toPinyin(s1);
                String ss2 = PinyinHelper.toPinyin(s2);
                ss1 = ss1.toLowerCase();
                ss2 = ss2.toLowerCase();
                char[] a1 = ss1.toCharArray();
                char[] a2 = ss2.toCharArray();
                // Same key with the operands swapped, which reverses the order of the first
                // characters.
                return Character.compare(a2[0], a1[0]);
            }
        });
        return layers;
    }

    private ArrayList<LayerBean> sortLayers(int order, ArrayList<LayerBean> layers) {
        // Sorts the given list in place and returns that same list.
        if (order == 0) {
            this.sortAscending(layers);
        } else {
            this.sortDescending(layers);
        }
        return layers;
    }

    /**
     * 加载图层
     */
    public ArrayList<LayerBean> loadLayers() {
        // Every load is sorted by the current sortOrder, so every caller receives the chosen
        // order.
        ArrayList<LayerBean> layers = LayerLoader.loadLdtLayers();
        return sortLayers(this.sortOrder, layers);
    }

    //标识管理模式，隐藏占位置View
    public void setSelectionMode(int mode) {
        // The mode is passed straight to the adapter, and the list is redrawn.
        this.adapter.setPlaceholderVisibility(mode);
        adapter.notifyDataSetChanged();
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    public MzListView getListView() {
        return listView;
    }
}
