/*
 * Runs a project's data-sync actions from one host activity: the update flow, the upload flow,
 * delta generation and the server check that gates a direct update. startUpdateFlow asks for
 * confirmation and checks for rows not yet uploaded. It then leads either to startUpload, which
 * reaches startUpdate with type 2, or to confirmDirectUpdate, which reaches
 * checkDownloadPermission. startUpdate fills the shared tableNames array and resets each table's
 * RecordState. It then generates a delta, uploads the database, or opens the selection screen.
 * generateIncrement and openSelectActivity read tableNames, so they must run after startUpdate has
 * filled it; updateState is shared between the permission task's two callbacks.
 */
package update;

import app.util.AppSettings;
import app.util.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import app.dialog.DialogBuilder;
import app.dialog.DialogClickListener;
import app.dialog.Dialogs;

import app.data.CursorCallback;
import app.data.DataProvider;

import app.delta.DeltaPackageBuilder;

import app.fileutil.FileUtils;
import app.charset.SyncConstants;

import app.model.SyncRecord;

import app.fieldcheck.LoginHelper;

import app.backup2.FileUtils2;
import app.backup2.ManualBackup;
import app.backup2.ProjectOpener;
import app.backup2.ServerConfig;

import app.download.DownloadDialog;

import data.DataManager;

import constants.AppConstants;

import operation.OperationHandler;
import operation.OperationManager;

import result.OperationResult;

import task.ProgressTask;
import task.TaskCallback;

import com.calvira.dradavo.error.SafeRunnable;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.SelectIncrementActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.ProgrammeFileBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import com.draderio.mapzone.data.provider.UniNativeDBCursor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据更新相关逻辑。
 * 负责：生成增量、选择上传/增量、直接更新、数据上传、下载权限检查
 */
public class DataUpdater {

    /**
     * Host for every dialog, progress task and intent here; the non-task-download branch of direct
     * update casts it to LDTMainActivity, so there it must be that type.
     */
    private Activity activity;
    /**
     * Mission or scheme description whose fields feed the permission request, the confirmation
     * text, the returned SyncRecord and the direct-update call.
     */
    private ProgrammeFileBean programme;
    /**
     * Shown only in the confirmation text of startUpdateFlow.
     */
    private String projectName;
    /**
     * Null until startUpdate fills it; generateIncrement passes it to the delta builder and
     * openSelectActivity passes it as the "tables" extra, so both depend on startUpdate running
     * first.
     */
    private String[] tableNames = null;
    private String message = "";
    /**
     * Reset to 1 at the start of each permission check; the error dialog opens the login screen
     * only when it equals -1.
     */
    private int updateState = 1;

    public DataUpdater(Activity activity, ProgrammeFileBean programme, String projectName) {
        this.activity = activity;
        this.programme = programme;
        this.projectName = projectName;
        // Called for its effect only; the returned value is not kept.
        MapzoneApplication.getInstance().getDataTransmission_new();
    }

    /**
     * 生成增量。
     */
    private void generateIncrement() {
        // The delta build runs in the background and its integer status is turned into a dialog
        // message in onResult.
        new ProgressTask(activity, "生成增量中...") {

            // Set when a registered "生成增量" handler takes over, so onResult shows nothing for that
            // run.
            private boolean handled = false;

            @Override
            protected Object doInBackground() {
                handled = false;
                OperationHandler h = OperationManager.getInstance().getHandler("生成增量");
                // A true result from beforeOperate means the handler did the work: the builder is
                // skipped and afterOperate is not called.
                if (h != null && h.beforeOperate(activity, "生成增量", null)) {
                    handled = true;
                    return null;
                }
                DeltaPackageBuilder builder = new DeltaPackageBuilder(AppSettings.getInstance().getDataDir());
                String dbPath = DataManager.getInstance().getDbPath();
                // -10 is this method's own code for a missing database path; onResult maps it to
                // "获取工程路径失败。".
                if (TextUtils.isEmpty(dbPath)) {
                    return -10;
                }
                // The builder's status selects the message below: 0 is success, and -1, -2, -3, -4
                // and -6 each map to a SyncConstants message.
                int result = builder.generateForTables(dbPath, tableNames, ServerConfig.loginRetryCount);
                // afterOperate runs only after a build has actually been attempted.
                if (h != null) {
                    h.afterOperate(activity, "生成增量", null);
                }
                return result;
            }

            @Override
            protected boolean onResult(Context context, Object result) {
                // The handler path returns null, so no dialog is shown for it.
                if (handled) {
                    return false;
                }
                // An unlisted status such as -5 leaves msg empty, so a dialog with empty text is
                // still shown; a null result shows nothing.
                if (result != null && result instanceof Integer) {
                    int status = (int) result;
                    String msg = "";
                    if (status == 0) {
                        msg = "增量生成成功!";
                    } else if (status == -1) {
                        msg = SyncConstants.dbMissingMsg;
                    } else if (status == -2) {
                        msg = SyncConstants.dbOpenFailedMsg;
                    } else if (status == -3) {
                        msg = SyncConstants.noChangeMsg;
                    } else if (status == -4) {
                        msg = SyncConstants.deltaBuildFailedMsg;
                    } else if (status == -6) {
                        msg = SyncConstants.deltaUnsupportedMsg;
                    } else if (status == -10) {
                        msg = "获取工程路径失败。";
                    }
                    Dialogs.getInstance();
                    Dialogs.showTitledText(activity, AppConstants.appName, msg);
                }
                return false;
            }
        }.execute();
    }

    /**
     * type follows startUpdate's meaning (1 delta generation, 2 upload), and tableNames must
     * already hold the tables chosen there.
     */
    private void openSelectActivity(String title, int type) {
        // 进入上传/增量页面
        Intent intent = new Intent(activity, SelectIncrementActivity.class);
        // 传递参数
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("tables", tableNames);
        activity.startActivity(intent);
    }

    /** 确认直接更新弹窗 */
    private void confirmDirectUpdate() {
        // Second confirmation before a direct update; only the confirm button goes on to the
        // server permission check.
        DialogBuilder db = new DialogBuilder(activity, AppConstants.appName, 0);
        db.setMessage("是否确认直接更新，直接更新后未上传的数据将会被删除");
        db.setCancelable(true);
        db.setCancelText("取消");
        db.setSureText("确认");
        AlertDialog dialog = db.create();
        // The listener is attached after create() because DialogClickListener needs the built
        // dialog.
        db.setButtonsListener(new DialogClickListener(new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View view, Dialog d) {
                d.dismiss();
                // Any button other than dialog_cancel counts as confirmation.
                if (view.getId() == R.id.dialog_cancel) {
                    return;
                }
                checkDownloadPermission();
            }
        }, dialog, true));
        dialog.show();
    }

    /** 选择数据上传 */
    private void startSelectUpload() {
        // Called for its effect only; the return value is not used.
        MapzoneApplication.getInstance().getDataTransmission();
        // Type 2 sends startUpdate down the upload branch instead of delta generation.
        startUpdate("选择数据上传", 2);
    }

    /**
     * Works out which tables to sync, clears their upload state, optionally narrows the list to
     * editable tables, and then either acts directly (delta or upload) or opens the selection
     * screen. Every path that finds nothing to send shows "未检测到更新内容" and returns.
     */
    @SuppressLint("StaticFieldLeak")
    public void startUpdate(final String title, final int type) {
        // A non-empty setting is a semicolon-separated list that takes precedence over the
        // metadata query; for example "A;B" gives {"A", "B"}.
        String deltaTableSetting = DataManager.getInstance().getAdvancedSettings().getGenerateDeltaTable();

        // 在进行上传之前，需要重置数据的上传状态
        DataProvider pdt = DataManager.getInstance().getMetaConnection();
        if (!TextUtils.isEmpty(deltaTableSetting)) {
            // String.split keeps empty middle segments, so "A;;B" gives three entries, while
            // trailing empty segments are dropped.
            tableNames = deltaTableSetting.split(";");
        } else {
            final List<String> names = new ArrayList<String>();
            // Table names are read from the geo-dataset metadata table through the callback below.
            pdt.readInto(new CursorCallback() {

                @Override
                public void onNativeCursor(UniNativeDBCursor cursor) {
                    if (cursor.isClosed()) {
                        return;
                    }
                    // Returning here leaves only the callback; names stays empty, and the size
                    // check after the query ends startUpdate.
                    String[] cols = cursor.getColumnNames();
                    if (cols == null || cols.length == 0) {
                        // 无法获取列名
                        Logger.log("未检测到上传的表名");
                        Dialogs.showTitledText(activity, AppConstants.appName, "未检测到更新内容");
                        return;
                    }
                    // 行的列数
                    int colCount = cols.length;
                    // Every column of every row is added, but the query selects one column, so
                    // there is one name per row. Null values become "" so the list holds no nulls.
                    while (cursor.moveToNext()) {
                        for (int i = 0; i < colCount; i++) {
                            String colName = cols[i];
                            colName = colName.toLowerCase();
                            String v = cursor.getValue(i);
                            if (v == null) {
                                v = "";
                            }
                            names.add(v);
                        }
                    }

                }

                @Override
                public void onCursor(Cursor cursor) {
                }

            }, "select " + SyncConstants.tableNameColumn + " from " + SyncConstants.geoDatasetTable);

            // Stops before any RecordState reset when no table was found.
            if (names.size() == 0) {
                Dialogs.showTitledText(activity, AppConstants.appName, "未检测到更新内容");
                return;
            }
            tableNames = new String[names.size()];
            for (int i = 0; i < names.size(); i++) {
                tableNames[i] = names.get(i);
            }
        }
        // 重置数据的上传状态
        for (String name : tableNames) {
            // For table "Parcel" this runs "UPDATE [Parcel_M] SET RecordState = 0", so each listed
            // table needs a matching _M table. The reset covers every table before the editable
            // filter below narrows the list.
            StringBuilder sql = new StringBuilder();
            sql.append("UPDATE [").append(name).append("_M] SET ");
            sql.append("RecordState");
            sql.append(" = 0");
            pdt.executeSql(sql.toString());
        }

        // Becomes true only when errorCount is 1 and at least one table is editable.
        boolean needSelectTable = false;
        // ServerConfig.errorCount acts as a mode switch here: only the value 1 narrows the list to
        // editable tables.
        if (ServerConfig.errorCount == 1) {
            // 只保留可编辑的表
            List<String> irregularTables = new ArrayList<>();
            for (String name : tableNames) {
                try {
                    // A lookup that throws is swallowed, so that table is dropped just like a
                    // non-editable one.
                    boolean isEditable = DataManager.getInstance().getTableByName(name).getLayerDef().isEditable();
                    if (isEditable) {
                        irregularTables.add(name);
                    }

                } catch (Exception ce) {
                    // 不处理
                }
            }
            // With no editable table, tableNames keeps the full list and needSelectTable stays
            // false.
            if (irregularTables.size() > 0) {
                tableNames = irregularTables.toArray(new String[irregularTables.size()]);
                needSelectTable = true;
            }
        }

        // Example: errorCount 1 with two editable tables goes to the selection branch; errorCount
        // 2, or 1 with no editable table, takes this direct branch.
        if (ServerConfig.errorCount == 0 || !needSelectTable) {
            //包含附件
            // 提示用户是否进行上传
            boolean hasUpdate = false;
            // Table records count as an update; otherwise the DataUpZip/附件 folder under the data
            // directory is checked for files.
            if (FileUtils.hasRecords(tableNames)) {
                hasUpdate = true;
            } else {
                File unZipSub = new File(AppSettings.getInstance().getDataDir() + "/DataUpZip/附件");
                String[] subFiles = unZipSub.list();
                // File.list returns null when the folder is missing or not a directory, which ends
                // the method. An existing empty folder leaves hasUpdate false and reaches the same
                // message below.
                if (subFiles == null) {
                    Logger.log("上传数据失败，附件中没有照片，路径：" + unZipSub);
                    Dialogs.showTitledText(activity, AppConstants.appName, "未检测到更新内容");
                    return;
                } else if (subFiles.length > 0) {
                    hasUpdate = true;
                }
            }
            if (!hasUpdate) {
                Dialogs.getInstance();
                Dialogs.showTitledText(activity, AppConstants.appName, "未检测到更新内容");
                return;
            }
            // Type 1 builds a delta and type 2 uploads the whole database file; any other type
            // does nothing here.
            if (type == 1) {
                generateIncrement();
            } else if (type == 2) {
                File dbFile = new File(DataManager.getInstance().getDbPath());
                String path = dbFile.getAbsolutePath();
                MapzoneApplication.getInstance().getDataTransmissionNineteen().uploadProgramme(path, activity, programme);
            }
        } else {
            // 有可选择上传的表
            boolean hasAttachments = FileUtils.hasRecords(new String[]{"FS_DOCUMENT"});
            if (!hasAttachments) {
                File unZipSub = new File(AppSettings.getInstance().getDataDir() + "/DataUpZip/附件");
                String[] subFiles = unZipSub.list();
                // Stops only when the folder is missing and no table has records; a missing folder
                // with table records carries on.
                if (subFiles == null && !FileUtils.hasRecords(tableNames)) {
                    Logger.log("上传数据失败，附件中没有照片，路径：" + unZipSub);
                    Dialogs.showTitledText(activity, AppConstants.appName, "未检测到更新内容");
                    return;
                } else if (subFiles != null && subFiles.length > 0) {
                    hasAttachments = true;
                }
            }
            // Checked against the narrowed list of editable tables.
            boolean hasUpdate = FileUtils.hasRecords(tableNames);
            // When only attachments changed, the user is offered an attachment-only upload instead
            // of the selection screen.
            if (hasAttachments && !hasUpdate) {
                // 只有附件变化时，询问是否单独上传附件
                Dialogs.getInstance();
                Dialogs.showConfirmWithDefaults(activity, AppConstants.appName, "检测到数据未修改，是否进行附件上传?", new Dialogs.SafeClickListener() {

                    @Override
                    public void onClickListener_try(View view, Dialog dialog) throws Exception {
                        dialog.dismiss();
                        if (view.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        // The programme is reread from the project config file beside the org-code
                        // path, not taken from the programme field.
                        ProgrammeFileBean bean = FileUtils2.readProgrammeFile(new File(new File(AppSettings.getInstance().getOrgCode()).getParent() + "/" + SyncConstants.projectConfigFileName));
                        MapzoneApplication.getInstance().getDataTransmissionNineteen()
                                .checkAndUpload(new File(DataManager.getInstance().getDbPath()).getAbsolutePath(), activity, bean, new ArrayList<>());
                    }
                });
                // Returns whichever button is later pressed; the upload, if any, happens in the
                // click handler.
                return;
            }
            if (!hasUpdate) {
                Dialogs.getInstance();
                Dialogs.showTitledText(activity, AppConstants.appName, "未检测到更新内容");
                return;
            }
            // Reached only when table data changed, with the narrowed tableNames passed on.
            openSelectActivity(title, type);
        }
    }

    /**
     * The background step returns null when the server allows the download, or a message string
     * otherwise. resultOperate then either performs the direct update or shows that message.
     */
    protected void checkDownloadPermission() {
        // 检验是否可以下载
        new ProgressTask(activity, "正在检查下载权限", new TaskCallback() {

            @Override
            public Object doingOperate() {
                updateState = 1;
                // Connect, read and write timeouts are each 3600 seconds, one hour.
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3600L, TimeUnit.SECONDS)
                        .readTimeout(3600L, TimeUnit.SECONDS).writeTimeout(3600L, TimeUnit.SECONDS).build();
                String requestUrl = "http://" + ServerConfig.getServerAddress() + "/"
                        + ServerConfig.defaultServiceName + "/v1/mission_info.do";
                FormBody formBody = new FormBody.Builder()
                        .add("token", LoginSet.userInfo.getToken())
                        .add("user_id", LoginSet.userInfo.getUserID())
                        .add("mission_id", programme.getMissionID())
                        .build();
                // The appCode header comes from a string resource of the host activity.
                Request request = new Request.Builder()
                        .addHeader("appCode", activity.getResources().getString(R.string.secondary_mapzone_id))
                        .url(requestUrl).post(formBody).build();
                try {
                    Response response = client.newCall(request).execute();
                    // Only HTTP 200 is parsed; the body must be JSON with a string "code", where
                    // "100" means success.
                    if (response != null && response.code() == 200) {
                        JSONObject json = new JSONObject(response.body().string());
                        String code = json.getString("code");
                        // For example, code "101" returns a message carrying the code, the URL and
                        // the server's "message" field.
                        if (!"100".equals(code)) {
                            return "服务器：获取任务详情失败：code：" + code + " 地址：" + requestUrl + " message：" + json.getString("message");
                        } else {
                            JSONObject data = json.getJSONObject("data");
                            // Defaults to 1, so a missing field allows the update and only an
                            // explicit 0 refuses it.
                            int enableDownload = 1;
                            if (data.has("enableDownload")) {
                                enableDownload = data.getInt("enableDownload");
                            }
                            if (enableDownload == 0) {
                                return "当前用户不允许更新数据";
                            } else {
                                // 可以下载的情况下 进行备份
                                return null;
                            }

                        }
                    } else {
                        response.close();
                        return "检查下载权限失败 code：" + response.code() + " 地址：" + requestUrl;
                    }
                } catch (IOException e) {
                    // Network and JSON errors come back as message strings, so resultOperate
                    // reports them in the same dialog as server refusals.
                    return "检查下载权限失败 ：" + e.toString() + " 地址：" + requestUrl;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "解析任务详情json信息失败 ：" + e.toString() + " 地址：" + requestUrl;
                }
            }

            @Override
            public boolean resultOperate(Context ctx, Object result) {
                // Null means permission was granted.
                if (result == null) {
                    // Task-download mode returns a mission record to the calling activity and
                    // finishes. Any other mode clears local data in place and calls
                    // uploadWithDetail with the scheme's scope.
                    if ("选择任务下载".equals(programme.getDownLoadType())) {
                        // 判断是否有任务在下载
                        if (DownloadDialog.getInstance().isShowing()) {
                            Dialogs.getInstance();
                            Dialogs.showTitledText(ctx, AppConstants.appName, "已经有正在下载的数据，请等待数据下载完成后再进行数据更新");
                            return false;
                        }
                        // The record is built from programme fields before the project is closed.
                        SyncRecord sr = new SyncRecord(programme.getCreateTime(), programme.getCreateUserID(),
                                programme.isEnableDownload(), programme.isEnableUpload(),
                                programme.getMissionID(), programme.getMissionName(), programme.getProjectCount(), programme.getSchemeID());
                        // Stores the current org code under deleteProjectPathKey before the backup
                        // runs.
                        AppSettings.getInstance().setString(SyncConstants.deleteProjectPathKey, AppSettings.getInstance().getOrgCode());
                        // 直接更新之前备份一下
                        ManualBackup backup = new ManualBackup("", "", ctx);
                        ArrayList<OperationResult> results = new ArrayList<>();
                        try {
                            // Backup comes before closing anything; an IOException cancels the
                            // update with the project still open.
                            backup.startBackup("BACKUP_TO_UPDATABEFORE", results);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Dialogs.showTitledText(ctx, AppConstants.appName, "数据备份失败，已取消更新：" + e.toString());
                            return false;
                        }
                        // Reached only after a successful backup.
                        ProjectOpener.closeProject(ctx, MapzoneApplication.getInstance().getMainMapControl());
                        Intent intent = new Intent();
                        intent.putExtra("RESULT_KEY_MISSION", sr);
                        // The mission record goes back under "RESULT_KEY_MISSION" with result code
                        // 4488.
                        activity.setResult(4488, intent);
                        // 在APP中删除包含此ACTIVITY的栈
                        MapzoneApplication.getInstance().removeStack(activity);
                        activity.finish();
                    } else {
                        // 判断是否有任务在下载
                        if (DownloadDialog.getInstance().isShowing()) {
                            Dialogs.getInstance();
                            Dialogs.showTitledText(ctx, AppConstants.appName, "已经有正在下载的数据，请等待数据下载完成后再进行数据更新");
                            return false;
                        }
                        AppSettings.getInstance().setString(SyncConstants.deleteProjectPathKey, AppSettings.getInstance().getOrgCode());
                        // 直接更新之前备份一下
                        ManualBackup backup = new ManualBackup("", "", ctx);
                        ArrayList<OperationResult> results = new ArrayList<>();
                        try {
                            backup.startBackup("BACKUP_TO_UPDATABEFORE", results);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Dialogs.showTitledText(ctx, AppConstants.appName, "数据备份失败，已取消更新：" + e.toString());
                            return false;
                        }
                        // Order here: close the map project, then the activity's project, temp
                        // directory and wizard tasks, then clear transmission data, and only then
                        // start uploadWithDetail. The casts throw ClassCastException unless
                        // activity is an LDTMainActivity.
                        ProjectOpener.closeProject(ctx, MapzoneApplication.getInstance().getMainMapControl());
                        ((LDTMainActivity) activity).closeProject(0);
                        ((LDTMainActivity) activity).clearTempDirectory();
                        ((LDTMainActivity) activity).deleteWizardTasks();
                        MapzoneApplication.getInstance().getDataTransmissionNineteen().clearData((LDTMainActivity) activity);
                        String areaCode = programme.getScopeMessage();
                        String areaID = programme.getSchemeID();
                        String areaName = programme.getSchemeName();
                        String areaData = programme.getScopeJson();
                        String projectName = programme.getProjcetName();
                        MapzoneApplication.getInstance().getDataTransmissionNineteen()
                                .uploadWithDetail(areaCode, areaID, areaName, areaData, projectName);
                    }
                } else {
                    // 显示错误信息
                    String tips = (String) result;
                    Dialogs.getInstance();
                    Dialogs.showChoiceMessage(activity, AppConstants.appName, tips, true, new Dialogs.SafeClickListener() {

                        @Override
                        public void onClickListener_try(View view, Dialog dialog) {
                            dialog.dismiss();
                            // The login screen opens only when updateState is -1 and login
                            // verification is enabled.
                            if (updateState == -1
                                    && APPConfiguration.MainPager.isLoginVerification) {
                                LoginHelper.getInstance();
                                LoginHelper.openLoginActivity(activity, false);
                            }
                        }
                    });
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) {
            }
        }).execute();
    }

    /**
     * 开始更新流程。
     */
    public void startUpdateFlow() {
        // 判断是否登录
        if (!isLoggedIn()) {
            // Without a login the flow stops after showing the login prompt.
            LoginHelper.showLogin(activity);
            return;
        }
        String msg;
        // Task-download mode names the mission; other modes name the scheme and its scope.
        if ("选择任务下载".equals(programme.getDownLoadType())) {
            msg = "注意！数据更新会关闭当前工程并且在更新过程中无法打开\n\n确认更新工程\n工程名称：" + projectName + "\n任务名称：" + programme.getMissionName();
        } else {
            msg = "注意！数据更新会关闭当前工程并且在更新过程中无法打开\n\n确认更新工程\n工程名称：" + projectName + "\n方案名称：" + programme.getSchemeName() + "\n方案范围："
                    + programme.getScopeMessage();
        }
        Dialogs.getInstance();
        Dialogs.showChoiceMessage(activity, AppConstants.appName, msg, false, new Dialogs.SafeClickListener() {

            @Override
            public void onClickListener_try(View view, Dialog dialog1) {
                dialog1.dismiss();
                // Cancel ends the flow; any other button continues.
                if (view.getId() == R.id.dialog_cancel) {
                    return;
                }
                dialog1.dismiss();
                // 确认更新后，判断是否存在上传数据，如果存在询问是否上传
                if (hasUnuploadedData()) {
                    // Here the cancel button is labelled "直接更新" and the sure button "上传数据". Cancel
                    // therefore goes to the second direct-update confirmation and sure starts the
                    // upload.
                    DialogBuilder db = new DialogBuilder(activity, AppConstants.appName, 0);
                    db.setMessage("检测到当前工程有未上传的数据，是否先上传数据\n如果选择直接更新，未上传的数据将会被删除");
                    db.setCancelable(true);
                    db.setCancelText("直接更新");
                    db.setSureText("上传数据");
                    AlertDialog dialog = db.create();
                    db.setButtonsListener(new DialogClickListener(new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View v, Dialog d) {
                            d.dismiss();
                            if (v.getId() == R.id.dialog_cancel) {
                                // 直接更新
                                confirmDirectUpdate();
                            } else {
                                // 上传数据
                                startUpload();
                            }
                        }
                    }, dialog, true));
                    dialog.show();
                } else {
                    // 直接更新
                    confirmDirectUpdate();
                }
            }

        });
    }

    /**
     * 启动上传入口。
     * <p>检查登录后进入数据上传。</p>
     */
    @SuppressLint("StaticFieldLeak")
    public void startUpload() {
        // 判断是否登录
        if (!isLoggedIn()) {
            LoginHelper.showLogin(activity);
            return;
        }
        // Runs the upload start under SafeRunnable with the action label "数据上传".
        new SafeRunnable(activity) {

            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("数据上传");
                // 假如有“数据上传前的业务”的处理器，先由它处理
                OperationHandler handler = OperationManager.getInstance().getHandler("数据上传");
                // A registered "数据上传" handler runs beforeOperate in the background. True means it
                // took over and no selection upload follows; false continues to startSelectUpload.
                if (handler != null) {
                    new ProgressTask(activity, "执行数据上传前的业务……") {

                        private boolean handled = false;

                        @Override
                        protected Object doInBackground() {
                            handled = false;
                            boolean succeed = handler.beforeOperate(activity, "数据上传", null);
                            if (succeed) {
                                handled = true;
                            }
                            return null;
                        }

                        @Override
                        protected boolean onResult(Context context, Object result) {
                            if (!handled) {
                                startSelectUpload();
                            }
                            return false;
                        }

                    }.execute();
                } else {
                    // With no handler, the selection upload starts at once.
                    startSelectUpload();
                }
            }

        };
    }

    /** 判断是否已登录 */
    private boolean isLoggedIn() {
        // Login state is read from the shared LoginSet.userInfo.
        return LoginSet.userInfo.isLogin();
    }

    /**
     * 是否有未上传的表数据
     * @return true 表示有编辑过但未上传的数据，false 表示没有
     */
    public boolean hasUnuploadedData() {
        // 数组容器，可在内部类中访问
        final boolean[] hasUpload = {false};
        new SafeRunnable(activity) {
            @Override
            public void run_try(Context context) throws Exception {
                // Reads all table names from the metadata table, then counts rows with RecordState
                // '0' in each table's _m companion. A table with such rows has data not yet
                // uploaded, the same state startUpdate writes before an upload.
                setActionInfo("检测上传状态");
                // 获取所有表名
                DataProvider pdt = DataManager.getInstance().getMetaConnection();
                final List<String> names = new ArrayList<>();

                pdt.readInto(new CursorCallback() {
                    @Override
                    public void onNativeCursor(UniNativeDBCursor cursor) {
                        if (cursor.isClosed()) {
                            return;
                        }
                        while (cursor.moveToNext()) {
                            // Only the first column is read, and null names are not replaced here
                            // as they are in startUpdate.
                            String tableName = cursor.getValue(0);
                            names.add(tableName);
                        }
                    }

                    @Override
                    public void onCursor(Cursor cursor) {

                    }
                }, "select " + SyncConstants.tableNameColumn + " from " + SyncConstants.geoDatasetTable);

                // 遍历每个表，检测是否有RecordState = '0'的记录
                CursorCallback callback = new CursorCallback() {
                    @Override
                    public void onNativeCursor(UniNativeDBCursor cursor) {
                        if (cursor.isClosed()) {
                            return;
                        }
                        while (cursor.moveToNext()) {
                            // 获取当前表的记录数
                            int count = Integer.parseInt(cursor.getValue(0));
                            // Each count query returns one row, so any positive count sets the
                            // flag.
                            if (count > 0) {
                                hasUpload[0] = true;
                            }
                        }
                    }

                    @Override
                    public void onCursor(Cursor cursor) {

                    }
                };
                for (int i = 0; i < names.size(); i++) {
                    StringBuilder sb = new StringBuilder();
                    String name = names.get(i);
                    // For table "Parcel" this builds "select count(*) from Parcel_m  where
                    // RecordState='0'".
                    sb.append("select count(*) from ").append(name).append("_m ");
                    sb.append(" where ").append("RecordState").append("='0'");
                    pdt.readInto(callback, sb.toString());
                    // Stops at the first table with matching rows.
                    if (hasUpload[0]) {
                        break;
                    }
                }
            }
        };
        // False when no table names were found or no table has RecordState '0' rows.
        return hasUpload[0];
    }
}
