/*
 * Shows the attachments of one classification of a form record as a grid, with a count, a
 * minimum-count message and a button for the full list. bindData stores the Record, its
 * ItemManager and the Classification, finds or adds the entry for this cell's data key, then calls
 * loadData. The grid adapter is built only after the first size change, because the column count
 * comes from the measured width. loadData does nothing until both model and adapter exist, so
 * whichever runs last, bindData or that posted setup, performs the first load.
 */
package com.lorvetec.common.formview.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.camera.activity.MzCameraActivity;
import com.lorvetec.camera.activity.ShowAdjunctActivity;
import com.lorvetec.common.R;
import com.lorvetec.common.activity.ShowAdjunctListActivity;
import com.calvira.dradavo.listen.StatusCallback;

import java.util.ArrayList;
import java.util.List;

import adjunct.AdjunctGridAdapter;
import config.AppConfig;
import records.Record;
import app.dialog.Dialogs;
import filemodel.Classification;
import filemodel.FileHandler;
import filemodel.FileInfo;
import filemodel.HandlerRegistry;
import filemodel.ItemManager;
import app.form.ActionHandler;
import app.form.ActionTarget;
import app.form.FormCell;
import form.config.FormConfigManager;
import app.form2.FormLayoutSettings;
import adjunct.AdjunctPreviewArgs;
import photo.PhotoConfig;
import app.util.ListUtils;
import app.util.Logger;

/**
 * 附件控件。
 */
public class MzAdjunctView extends MzCellView implements ActionTarget {

    /**
     * Checked by hasPermissions before the camera screen is started; if it is missing, the
     * rationale dialog requests it.
     */
    private static String[] CAMERA_PERMISSIONS = { Manifest.permission.CAMERA };

    private ItemManager adjunctModel;
    private Classification adjunctSettings;

    /**
     * Record whose attachments are shown; set by bindData and dereferenced without a check by the
     * add, list and delete paths.
     */
    private Record cellModel;
    /**
     * Entry of adjunctSettings for this cell's data key; after bindData it is never null, since a
     * missing entry is created there.
     */
    private Classification.Entry adjunctSettingItem;

    private TextView countText;
    private TextView messageText;
    private RecyclerView recyclerView;
    private AdjunctGridAdapter adjunctAdapter;
    private View moreButton;

    // 每行的附件个数。
    private int spanCount;

    public MzAdjunctView(Context context, int edgePadding) {
        super(context, 1, edgePadding);
        initViews();
    }

    private void initViews() {
        countText = findViewById(R.id.tv_count);
        messageText = findViewById(R.id.tv_message);
        recyclerView = findViewById(R.id.rv_picture_grid_photo_cell_view);
        moreButton = findViewById(R.id.btn_more_adjunct);
        // Opens the full attachment list; loadData shows this button when the grid cannot fit all
        // items.
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openAdjunctList(view.getContext());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_adjunct_cell_view_layout_h;
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public void setText(String newText) {
        // 多媒体控件不处理此方法

    }

    /**
     * 获取控件的类型。
     *
     * @return 控件的类型。
     */
    @Override
    public int getType() {
        return 18;
    }

    @Override
    protected int getValueIconShowState() {
        return GONE;
    }

    @Override
    protected int getDefaultHintRes(FormCell cell) {
        return R.string.cell_hint_photo;
    }

    @Override
    public void setCell(FormCell cell) {
        super.setCell(cell);
    }

    private void initRecyclerView() {
        if (AppConfig.DEBUG) {
            Logger.debug("MzAdjunctView.initRecyclerView()  adjunctGridAdapter = " + adjunctAdapter);
        }
        // The null check makes setup happen once; size changes after the adapter exists leave the
        // grid and its column count unchanged.
        if (adjunctAdapter == null) {
            // post defers setup until after the current layout pass, when getMeasuredWidth
            // reflects the new size.
            post(new Runnable() {
                @Override
                public void run() {
                    Context context = getContext();

                    // 计算每行的个数
                    spanCount = getSpanCount();
                    recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));

                    // The adapter is given spanCount * 2, two rows' worth (e.g. 6 for 3 columns),
                    // together with the current disabled state.
                    adjunctAdapter = new AdjunctGridAdapter(context, spanCount * 2, true, isDisabled());
                    adjunctAdapter.setListener(adapterListener);
                    recyclerView.setAdapter(adjunctAdapter);

                    if (AppConfig.DEBUG) {
                        Logger.debug("MzAdjunctView.initRecyclerView()  spanCount = " + spanCount);
                    }

                    // Loads now in case bindData ran earlier and its loadData returned early for
                    // lack of an adapter.
                    loadData();
                }
            });
        }
    }
    /**
     * Columns are (width - 24dp) / 108dp truncated toward zero, at least 1: a width of 1080px at
     * density 3 gives (1080 - 72) / 324 = 3.11, so 3.
     */
    private int getSpanCount() {
        int width = getMeasuredWidth();
        float density = getResources()
                .getDisplayMetrics().density;

        if (cell != null) {
            FormLayoutSettings settings = cell.getStyleProvider();
            if (settings != null) {
                settings.isAutoHeight();
            }
        }

        int spaceCell = (int) ((width - (24 * density)) / (108 * density));
        return Math.max(1, spaceCell);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Size changes are the trigger for building the grid, since the column count depends on
        // the measured width.
        initRecyclerView();
    }

    @Override
    public void setReadonly(boolean isReadOnly) {
        super.setReadonly(isReadOnly);
        if (adjunctAdapter != null) {
            // Reads isDisabled after super has applied the new state; if the adapter is not built
            // yet, it takes the state at construction.
            adjunctAdapter.setReadOnly(isDisabled());
        }
    }

    private AdjunctGridAdapter.AdjunctActionListener adapterListener = new AdjunctGridAdapter.AdjunctActionListener() {
        @Override
        public void onPhotoClick(List<FileInfo> photos, int curPosition) {
            // Assumes the view is hosted in an Activity, as the cast would fail otherwise.
            Activity context = (Activity) getContext();
            AdjunctPreviewArgs args = new AdjunctPreviewArgs(photos, curPosition, adjunctModel);
            args.setReadOnly(isDisabled());
            args.setRecord(cellModel);
            FormViewListener listener = cellViewListener;
            // A cellViewListener returning true from startPicker takes over the preview; otherwise
            // the built-in preview activity is opened.
            if (listener != null && listener.startPicker(context, args)) {
                return;
            }

            ShowAdjunctActivity.start(context, args);
        }

        @Override
        public void onAddClick() {
            // Each registered ActionHandler gets first chance at the add action; the first one
            // returning true ends it, and the camera opens only if none does.
            for (ActionHandler handler : FormConfigManager.getInstance().getFormList()) {
                if (handler.handleAction(getContext(), MzAdjunctView.this, cellModel)) {
                    // 已经被处理。
                    return;
                }
            }

            openCamera();
        }

        @Override
        public void onPreview(FileInfo adjunct) {
            deleteAdjunct(adjunct);
        }
    };

    /**
     * Read-only cells only show a toast. Otherwise the single item is passed to
     * adjunctModel.addItems, and the delete confirmation appears only when its callback reports
     * false; true or null ends the flow without a dialog.
     */
    private void deleteAdjunct(FileInfo adjunct) {
        if (isDisabled()) {
            Toast.makeText(getContext(), "只读状态不允许删除！", Toast.LENGTH_SHORT).show();
            return;
        }

        final List<FileInfo> items = new ArrayList<>();
        items.add(adjunct);

        adjunctModel.addItems(getContext(), cellModel, items,
                new StatusCallback<Boolean>() {
                    @Override
                    protected void dispatchResult_try(int statusCode, String message,
                                                      Boolean updated) throws Exception {
                        if (updated != null && !updated) {
                            confirmDelete(items);
                        }
                    }
                });
    }

    private StatusCallback<Boolean> deleteCallback = new StatusCallback<Boolean>() {
        @Override
        protected void dispatchResult_try(int statusCode, final String message, Boolean result)
                throws Exception {
            // Both outcomes touch views, so they go through runOnUi: status 0 reloads the grid,
            // and any other code shows the message.
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (statusCode == 0) {
                        loadData();
                    } else {
                        Dialogs.showMessage(getContext(), "删除失败：" + message);
                    }
                }
            });
        }
    };

    /**
     * Checks run in order, and each failing check returns early, so after granting access the user
     * has to tap add again. Next a positive entry limit is compared with the current count. Last,
     * the file handler is configured and the camera activity is started.
     */
    private void openCamera() {
        // All-files access is asked for only with external storage enabled, on Android 11 or later
        // and when hosted in an Activity; the system settings screen opens instead of the camera.
        if (PhotoConfig.useExternalStorage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && getContext() instanceof Activity) {
            Activity context = (Activity) getContext();
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
                return;
            }
        }
        // On API 22 hasPermissions always reports true, so the runtime check applies from API 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Activity context = (Activity) getContext();
            if (!hasPermissions(CAMERA_PERMISSIONS, context)) {
                showPermissionRationale(context);
                return;
            }
        }
        // A count of 0 or less means no limit. Example: a limit of 3 with 3 attachments already in
        // the group shows the maximum message and returns.
        if (adjunctSettingItem != null && adjunctSettingItem.getCount() > 0) {
            // 分类对应的最大数量。
            int maxCount = adjunctSettingItem.getCount();
            // 已有的数量。
            List<FileInfo> adjuncts = adjunctModel.getGroups().get(adjunctSettingItem.getTitle());
            int count = ListUtils.isEmpty(adjuncts) ? 0 : adjuncts.size();

            if (count >= maxCount) {
                String message = "【" + adjunctSettingItem.getCode() + "】照片数量已经达到最大值"
                        + maxCount + "张。";
                Dialogs.showMessage(getContext(), message);
                return;
            }
        }

        // 设置当前要素和附件配置。
        String type = cellModel.getTableId();
        // The handler for the record's table gets the record and classification, while the intent
        // carries only the table id, record id and classify id.
        FileHandler handler = HandlerRegistry.getInstance().getHandler(type);
        handler.setType(cellModel);
        handler.setConfig(adjunctSettings);

        Activity context = (Activity) getContext();
        Intent intent = new Intent(getContext(), MzCameraActivity.class);
        intent.putExtra("TableId", cellModel.getTableId());
        intent.putExtra("DataId", cellModel.getId());
        intent.putExtra("ClassifyId", getClassifyId());
        context.startActivity(intent);
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true; otherwise it returns
     * false at the first permission not granted, and true for an empty array.
     */
    public static boolean hasPermissions(String[] permissions, Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void showPermissionRationale(final Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(activity.getString(R.string.app_name));
        // Not cancelable, so the OK button is the only way out; it requests the camera permission,
        // and the result reaches the Activity with request code 13432.
        dialog.setCancelable(false);
        dialog.setMessage(Html.fromHtml("<font color='#333333'><b>[获取相机使用权限]:</b>用于拍照或者录制视频。<br/><b>请点确定继续。</font>"));
        dialog.setPositiveButton("确定", (dialog1, which) -> {
            onPermissionDialogOk(activity, dialog1, which);
        });
        dialog.create().show();
    }

    private static void onPermissionDialogOk(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, 13432);
    }

    private void loadData() {
        if (AppConfig.DEBUG) {
            Logger.debug("MzAdjunctView.loadData()  adjunctModel = " + adjunctModel + "  ; adjunctGridAdapter = " +adjunctAdapter);
        }
        // No-op until both bindData and the posted grid setup have run.
        if (adjunctModel != null && adjunctAdapter != null) {
            titleView.setText(getClassifyName());

            // The callback sets the adapter data and the cell's features on the thread that
            // delivers it, then posts the view updates to the main thread; any non-zero status
            // goes to showError.
            adjunctModel.loadItems(cellModel, adjunctSettingItem,
                    new StatusCallback<List<FileInfo>>() {
                @Override
                protected void dispatchResult_try(int statusCode, final String message,
                                                  final List<FileInfo> adjuncts) throws Exception {
                    if (AppConfig.DEBUG) {
                        Logger.debug("MzAdjunctView.getAdjuncts.onResult_try code= " + statusCode + "  ; message = " + message + "  ; adjuncts" + adjuncts);
                        if (adjuncts != null) {
                            Logger.debug("MzAdjunctView. adjuncts.size() = " + adjuncts.size());
                        }
                    }
                    if (statusCode == 0) {
                        adjunctAdapter.setData(adjuncts);
                        cell.setFeatures(adjuncts);
                        // 在主线程更新界面。
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Count text: no items with limit 5 gives (0/5), 2 items with
                                // limit 5 give (2/5), 2 items with no limit give (2), and no items
                                // with no limit give empty text.
                                if (ListUtils.isEmpty(adjuncts)) {
                                    if (adjunctSettingItem != null && adjunctSettingItem.getCount() > 0) {
                                        countText.setText("(0/" + adjunctSettingItem.getCount() + ")");
                                    } else {
                                        countText.setText("");
                                    }
                                } else {
                                    if (adjunctSettingItem != null && adjunctSettingItem.getCount() > 0) {
                                        countText.setText("(" + adjuncts.size() + "/" + adjunctSettingItem.getCount() + ")");
                                    } else {
                                        countText.setText("(" + adjuncts.size() + ")");
                                    }
                                }

                                // getSortOrder serves as the required minimum: with 3 and only 1
                                // attachment, the message asks for 3 or more photos.
                                if (adjunctSettingItem != null && adjunctSettingItem.getSortOrder() >= 1
                                        && adjuncts.size() < adjunctSettingItem.getSortOrder()) {
                                    String message = "需要拍摄" + adjunctSettingItem.getSortOrder()
                                            + "张以上的照片。";
                                    messageText.setText(message);
                                } else {
                                    messageText.setText("");
                                }

                                // 当数据(多媒体内容)显示不完时，显示“更多”按钮。
                                moreButton.setVisibility(adjunctAdapter.isFull()
                                        ? View.VISIBLE : View.GONE);

                                if (AppConfig.DEBUG) {
                                    Logger.debug("MzAdjunctView.adjunctGridAdapter.notifyDataSetChanged()");
                                }
                                // 更新适配器的数据。
                                adjunctAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        showError(message);
                    }
                }
            });
        }
    }

    /**
     * The cell title wins when non-empty; the fallback dereferences adjunctSettingItem, which
     * bindData always sets.
     */
    private String getClassifyName() {
        if (cell != null && !TextUtils.isEmpty(cell.getTitle())) {
            return cell.getTitle();
        }

        return adjunctSettingItem.getCode();
    }

    /**
     * Prefers the entry title, the same key openCamera uses for the group lookup, and falls back
     * to the cell's data key.
     */
    private String getClassifyId() {
        if (adjunctSettingItem != null) {
            return adjunctSettingItem.getTitle();
        }

        return cell.getDataKey();
    }

    /**
     * The message names the type of the first item only. Cancel does nothing; delete hands the
     * whole list to deleteItems with deleteCallback, which reloads on success.
     */
    private void confirmDelete(final List<FileInfo> items) {
        FileInfo item = items.get(0);
        String message = "是否删选择的" + item.getType().getLabel() + "？";
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("删除附件").setMessage(message).setNegativeButton("取消", null).
                setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adjunctModel.deleteItems(getContext(), cellModel,
                        items, deleteCallback);
            }
        }).show();
    }

    private void openAdjunctList(Context context) {
        // Configures the file handler the same way as openCamera before starting the list
        // activity, which also receives the column count and read-only state.
        String type = cellModel.getTableId();
        FileHandler handler = HandlerRegistry.getInstance().getHandler(type);
        handler.setType(cellModel);
        handler.setConfig(adjunctSettings);

        Intent intent = new Intent(context, ShowAdjunctListActivity.class);
        intent.putExtra("tableId", cellModel.getTableId());
        intent.putExtra("spanCount", spanCount);
        intent.putExtra("readonly", isDisabled());
        context.startActivity(intent);
    }

    /**
     * 设置控件的数据。
     *
     * @param model    数据。
     * @param settings 配置。
     */
    public void bindData(final Record model, Classification settings) {
        // model must not be null. A null settings is replaced by an empty Classification, so
        // adjunctSettings is never null afterwards.
        this.cellModel = model;
        adjunctModel = model.getAdjunctModel();
        this.adjunctSettings = settings;
        if (settings == null) {
            List<Classification.Entry> entries = new ArrayList<>();
            this.adjunctSettings = new Classification("", "", entries, null, false);
        }

        String classifyId = getDataKey();
        String classifyName = cell != null ? cell.getTitle() : "";
        adjunctSettingItem = this.adjunctSettings != null
                ? this.adjunctSettings.findEntry(classifyId) : null;
        // An entry missing for this data key is created from the key and the cell title, appended
        // to the list from getEntries and set back, so later lookups by the same key find it.
        if (this.adjunctSettings != null && adjunctSettingItem == null) {
            // 添加当前附件分类到模板中。
            adjunctSettingItem = new Classification.Entry(classifyId, classifyName);
            List<Classification.Entry> entries = this.adjunctSettings.getEntries();
            if (entries != null) {
                entries.add(adjunctSettingItem);
            }
            this.adjunctSettings.setEntries(entries);
        }

        // Returns without loading if the grid adapter has not been built yet; the posted setup
        // loads later.
        loadData();
    }

    public ItemManager getAdjunctModel() {
        return adjunctModel;
    }

    public Classification getAdjunctSettings() {
        return adjunctSettings;
    }
}
