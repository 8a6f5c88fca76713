/*
 * Shows a feature's photo attachments as a grid, using either a grouped fragment (by time or by
 * custom groups) or a sorted fragment (by time or by name, in either direction). onCreate_try sets
 * up the header, reads the intent in initData, and then has initView wire the buttons and open
 * defaultGroupMode; the fragments get their data back through loadPhotos and getPhotoLoader. A
 * broadcast receiver registered in initData keeps the current fragment and the local photoList in
 * step when photos are deleted elsewhere. The static defaultGroupMode, showSortButton and
 * nameMatcher are shared by every instance, and nameMatcher is cleared on destroy.
 */
package main.com.raltetec.photo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltetec.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.camera.CameraSortPopup;
import app.paths.ScreenOrientation;
import attachment.AttachmentFile;
import data.DataManager;
import data.FieldDef;
import data.TableInfo;
import fieldstore.FieldStore;
import fragments.BasePhotoFragment;
import fragments.GroupedPhotoFragment;
import fragments.SortedPhotoFragment;
import browse.AdjunctPager;
import image.ImageLoader;
import org.json.JSONArray;
import org.json.JSONException;
import settings.CameraSettings;
import ui.dialog.BroadcastKeys;
import ui.dialog.DialogSizer;

/**
 * 标准照片墙
 *
 */
public class MPhotoGridActivity extends CameraBaseActivity {

    /**
     * Photos passed in through the intent; when null, loadPhotos loads them asynchronously
     * instead. The receiver removes entries from it by page position.
     */
    private ArrayList<AttachmentFile> photoList = null;
    private String cameraKey;
    private String tableName;
    private String mzguid;
    private int columnCount;
    private ImageLoader photoLoader;
    /**
     * Fragment last passed to switchFragment; the receiver and applySortOrder act on it.
     */
    private BasePhotoFragment currentFragment;
    private boolean multiSelect = false;

    //照片墙默认的分组显示方式
    public static String defaultGroupMode = "按时间分组显示";

    public static interface NameMatcher extends Serializable {

        public String matchName(AttachmentFile file);
    }
    public static boolean showSortButton = true;
    /**
     * Set in onCreate_try from the layer's key field names and reset to null in onDestroy_try;
     * being static, it is visible to any code that reads it while this activity is alive.
     */
    public static NameMatcher nameMatcher;
    private void initColumnCount() {
        // Six columns when getOrientation returns 2, four otherwise.
        if (ScreenOrientation.getOrientation() == 2) {
            columnCount = 6;
        } else {
            columnCount = 4;
        }

        // Only a size of -1 is replaced, so a size already set elsewhere is kept.
        if (DialogSizer.getSize() == -1) {
            DialogSizer.setSize(columnCount);
        }
    }

    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("groupListen");
        registerReceiver(refreshReceiver, filter);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra(BroadcastKeys.KEY_TYPE, -1);

            //刷新照片
            if (BroadcastKeys.TYPE_REFRESH_PHOTOS == type) {

                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                // Page positions to drop; the removal further down subtracts the count already
                // removed, which expects ascending positions: [2,5] removes index 2, then index 4,
                // which held the element first at 5.
                ArrayList<Integer> photoList = (ArrayList<Integer>) bundle.getSerializable("feature_photo_list");
                if (photoList == null || photoList.isEmpty()) {
                    return;
                }

                List<AdjunctPager.PageState> list = new ArrayList<AdjunctPager.PageState>();
                AdjunctPager.PageState bean;
                for (Integer page : photoList) {
                    bean = new AdjunctPager.PageState();
                    bean.index = page;
                    list.add(bean);
                }

                ArrayList<AttachmentFile> deleteList = (ArrayList<AttachmentFile>) bundle.getSerializable("delete_adjunct_list");
                // The removed attachments and the page states both go to the fragment before the
                // local list is changed.
                currentFragment.removeAdjuncts(deleteList);
                currentFragment.removePages(list);

                // 同步删除List中的照片，保持数据一致
                if (MPhotoGridActivity.this.photoList != null) {
                    int i = 0;
                    for (AdjunctPager.PageState s : list) {
                        MPhotoGridActivity.this.photoList.remove(s.index - i);
                        i++;
                    }
                }
            }
            //得知删除照片了，更新分组列表
            else if (BroadcastKeys.TYPE_PHOTO_DELETED == type) {

                int fid = intent.getIntExtra(BroadcastKeys.KEY_FEATURE_ID, -1);
                if (fid == -1) return;

                currentFragment.removePhoto(fid);

                //同步删除list的数据
                if (MPhotoGridActivity.this.photoList != null) {
                    // Searches from the end and stops at the first match, so only one entry with
                    // this feature id is removed.
                    for (int i = MPhotoGridActivity.this.photoList.size() - 1; i >= 0; i--) {
                        if (MPhotoGridActivity.this.photoList.get(i).getId() == fid) {
                            MPhotoGridActivity.this.photoList.remove(i);
                            return;
                        }
                    }
                }
            }

        }
    };

    /**
     * 切换分组
     *
     * @param text 分组或排序方式
     */
    private void applySortOption(String text) {
        // Labels not listed here leave the current fragment unchanged.
        switch (text) {
            case "自定义分组显示": {
                GroupedPhotoFragment fragment = new GroupedPhotoFragment();
                fragment.setCustomGroup(true);
                switchFragment(fragment);
                break;
            }
            case "按时间分组显示": {
                GroupedPhotoFragment fragment = new GroupedPhotoFragment();
                fragment.setCustomGroup(false);
                switchFragment(fragment);
                break;
            }
            case "按时间降序"://按时间倒序
                applySortOrder(1);
                break;
            case "按时间升序"://按时间正序
                applySortOrder(0);
                break;
            case "按名称升序":
                applySortOrder(2);
                break;
            case "按名称降序":
                applySortOrder(3);
                break;
        }
    }

    //改变排序
    private void applySortOrder(int sortOption) {

        // An existing sorted fragment is reused with the new mode (0 time ascending, 1 time
        // descending, 2 name ascending, 3 name descending); otherwise a new one is created with
        // the current column count.
        if (currentFragment instanceof SortedPhotoFragment) {
            ((SortedPhotoFragment) currentFragment).setSortMode(sortOption);
        } else {
            SortedPhotoFragment f = new SortedPhotoFragment();
            f.setSortMode(sortOption);
            f.setColumnCount(columnCount);
            switchFragment(f);
        }
    }

    //更换fragment
    private void switchFragment(BasePhotoFragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content_photo_grid_activity, fragment)
                .commitAllowingStateLoss();
        // Updated at once so later sort choices and broadcasts target the new fragment.
        currentFragment = fragment;
    }

    private void showSortMenu() {

        CameraSortPopup.OnSortSelectedListener sortSelectedListener =new CameraSortPopup.OnSortSelectedListener(){
            @Override
            public void onSelected(int itemId) {
                if (itemId == R.id.ll_show_photo_group) {//按时间分组显示
                    applySortOption("按时间分组显示");
                } else if (itemId == R.id.ll_show_photo_group_custom) {//自定义分组显示
                    applySortOption("自定义分组显示");
                } else if (itemId == R.id.above_for_time) {//按时间正序
                    applySortOption("按时间升序");
                } else if (itemId == R.id.behind_for_time) {
                    applySortOption("按时间降序");
                } else if (itemId == R.id.above_for_name) {
                    applySortOption("按名称升序");
                } else if (itemId == R.id.behind_for_name) {
                    applySortOption("按名称降序");
                }
            }
        };

        CameraSortPopup cameraSoartPopup= new CameraSortPopup(sortSelectedListener);
        //是否隐藏自定义分组显示
        cameraSoartPopup.setHidePhotoGroupCustom(multiSelect);
        cameraSoartPopup.show(MPhotoGridActivity.this);
    }

    // 按钮点击事件监听器
    private SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) {
            int id = view.getId();
            if (id == R.id.photo_activity_back) {//返回按钮
                finish();
            } else if (id == R.id.im_sort_camera_photo) {//弹出排序选择菜单
                showSortMenu();
            }
        }
    };

    private void initData() {

        // Must run before initView so columnCount is known when the first sorted fragment is
        // created.
        initColumnCount();

        Bundle bundle = getIntent().getExtras();
        cameraKey = bundle.getString(BroadcastKeys.KEY_CAMERA, "");
        tableName = bundle.getString("tableName", "");
        mzguid = bundle.getString("mzguid", "");
        multiSelect = bundle.getBoolean(BroadcastKeys.KEY_MULTI_SELECT, false);

        // May be null, in which case loadPhotos falls back to the asynchronous load.
        photoList = (ArrayList<AttachmentFile>) bundle.getSerializable("feature_photo_list");
        // Paired with unregisterReceiver in onDestroy_try.
        registerRefreshReceiver();


    }

    private void initView() {
        View view = findViewById(R.id.photo_activity_back);
        view.setOnClickListener(clickListener);

        if (showSortButton) {
            View sortButton = findViewById(R.id.im_sort_camera_photo);
            sortButton.setVisibility(View.VISIBLE);
            sortButton.setOnClickListener(clickListener);
        }

        // Opens the starting fragment and so sets currentFragment, which the receiver relies on.
        applySortOption(defaultGroupMode);


    }

    public ImageLoader getPhotoLoader() {
        if (photoLoader == null) {
            // Created lazily with the columnCount set in initData, and released in onDestroy_try.
            this.photoLoader = PhotoLoader.createImageGrid(this, columnCount);

        }
        return this.photoLoader;
    }

    public void loadPhotos(PhotoLoader.LoadCallback callback) {
        boolean showPopLayer = true;

        FieldStore lfm = CameraSettings.getInstance().getFieldStore();

        if (lfm != null) {
            // When openCamera returns true, the default loading below is skipped.
            showPopLayer = !lfm.openCamera(context, tableName, mzguid, callback);
        }

        if (showPopLayer) {
            // Photos from the intent go back to the callback synchronously; otherwise they are
            // loaded by camera key, table name and guid.
            if (photoList == null) {
                PhotoLoader.loadPhotosAsync(context, cameraKey,
                        tableName, mzguid, callback);
            } else {
                callback.onPhotosLoaded(photoList);
            }
        }
    }



    @Override
    protected void onCreate_try(Bundle savedInstanceState) {

        super.onCreate_try(savedInstanceState);
        // Called after the base layout is set, so the header view can be found, and before the
        // child layout is added.
        initHeadTitle();
        setContentView(R.layout.activity_photo_list);
        initData();
        initView();

        //根据图层配置的关键字段匹配照片名称
        if (!TextUtils.isEmpty(tableName)) {
            TableInfo layerDef = DataManager.getInstance().getTableByName(tableName).getLayerDef();

            String fieldNames = layerDef.getAttachCustomValue();
            boolean isAli = layerDef.isUseDbPhoto();
            if (!TextUtils.isEmpty(fieldNames)) {
                // Captures fieldNames, isAli and layerDef from this call; the JSON array is parsed
                // again on every match.
                nameMatcher = new NameMatcher() {
                    @Override
                    public String matchName(AttachmentFile file) {
                        try {
                            String mTargetFieldName = "";
                            String picName = file.getName();
                            // fieldNames holds a JSON array of field names or, when aliases are
                            // used, aliases that are mapped to names below.
                            JSONArray jsonArray = new JSONArray(fieldNames);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String fileId = (String) jsonArray.get(i);
                                boolean isContain = false;
                                if (isAli) {
                                    if (findFieldByAlias(layerDef, fileId) != null) {
                                        fileId = findFieldByAlias(layerDef, fileId).fieldName;
                                    }
                                }
                                // Underscore-separated names are checked token by token, then by
                                // substring for the same field before moving on; with fields
                                // ["A","B"], x_B_1 fails both tests for A and returns B on an
                                // exact token.
                                if (picName.contains("_")) {
                                    String[] picSerialName = picName.split("_");
                                    for (int j = 0; j < picSerialName.length; j++) {
                                        if (picSerialName[j].equals(fileId)) {
                                            isContain = true;
                                            mTargetFieldName = fileId;
                                            break;
                                        }
                                    }
                                    if (isContain) {
                                        break;
                                    } else {
                                        if (picName.contains(fileId)) {
                                            mTargetFieldName = fileId;
                                            break;
                                        }
                                    }
                                } else {
                                    if (picName.contains(fileId)) {
                                        mTargetFieldName = fileId;
                                        break;
                                    }
                                }
                            }
                            // The first field that matches wins; an empty match becomes null, and
                            // so does a JSON parse failure.
                            return !TextUtils.isEmpty(mTargetFieldName) ? mTargetFieldName : null;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                };
            }
        }
    }

    /** The layer's field whose alias is the given one, or null. */
    private static FieldDef findFieldByAlias(TableInfo layerDef, String alias) {
        for (FieldDef field : layerDef.getFields()) {
            if (alias.equals(field.aliasName)) {
                return field;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy_try() {
        if (null != photoLoader) {
            photoLoader.closeCache();
        }
        unregisterReceiver(refreshReceiver);
        // Cleared because the static matcher holds the layer definition captured in onCreate_try.
        nameMatcher = null;
    }

}
