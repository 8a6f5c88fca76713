/*
 * Runs the data-update and data-upload flows for one project from an activity. An update goes
 * through confirmUpdate, which checks for unsent rows and then either starts an upload
 * (uploadData, then selectUploadData, then startUpdate) or confirms a direct update
 * (confirmDirectUpdate, then checkDownloadPermission). checkDownloadPermission asks the server
 * whether the mission may be downloaded; if so, it backs up and closes the project and finishes
 * the activity with a result code. startUpdate fills the shared tables field, which
 * openSelectActivity and generateIncrement read later, so it must run before either of them.
 */
package app.action;

import app.util.AppSettings;
import app.util.Logger;
import app.dialog.DialogBuilder;
import app.dialog.DialogClickListener;
import app.dialog.Dialogs;
import app.fileutil.FileUtils;
import app.charset.SyncConstants;
import app.backup2.FileUtils2;
import app.backup2.ManualBackup;
import app.backup2.ProjectOpener;
import app.backup2.ServerConfig;
import app.model.SyncRecord;
import app.download.DownloadDialog;
import app.fieldcheck.LoginHelper;
import app.dialog4.DownloadTipDialog;
import app.data.CursorCallback;
import app.data.DataProvider;
import app.delta.DeltaPackageBuilder;
import data.DataManager;
import task.ProgressTask;
import task.TaskCallback;
import operation.OperationHandler;
import operation.OperationManager;
import result.OperationResult;
import constants.AppConstants;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.SelectIncrementActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.ProgrammeFileBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;

import com.draderio.mapzone.data.provider.UniNativeDBCursor;
import com.calvira.dradavo.error.SafeRunnable;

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

public class DataUpdater {

    /**
     * Source of the mission and scheme ids, names and scope sent to the server and returned in the
     * activity result.
     */
    private ProgrammeFileBean programme;
    private Activity activity;
    private String projectName;
    /**
     * Names of the tables to upload. It stays null until startUpdate fills it, and startUpdate may
     * narrow it to upload-enabled tables.
     */
    private String[] tables = null;
    private String placeHolder = "";
    /**
     * Reset to 1 at the start of each permission check; the error dialog opens the login screen
     * only when it is -1.
     */
    private int resultCode = 1;

    public DataUpdater(Activity activity, ProgrammeFileBean programme, String projectName) {
        this.activity = activity;
        this.programme = programme;
        this.projectName = projectName;
        MapzoneApplication application = MapzoneApplication.getInstance();
        application.getDataTransmission_new();
    }

    /**
     * 增量生成操作
     */
    private void generateIncrement() {
        // Builds the delta package on a background task and shows a dialog for its integer result
        // when the task finishes.
        new ProgressTask(activity, "生成增量中...") {

            // Set when a registered handler takes over the operation, so onWorkFinished shows
            // nothing.
            boolean handled = false;

            // Maps the builder's result codes to messages. A code not listed here, such as -5,
            // leaves the tip empty and shows an empty dialog.
            private void showResult(int resultMessage) {
                String tip = "";
                if (resultMessage == 0) {
                    tip = "增量生成成功!";
                } else if (resultMessage == -1) {
                    tip = SyncConstants.dbMissingMsg;
                } else if (resultMessage == -2) {
                    tip = SyncConstants.dbOpenFailedMsg;
                } else if (resultMessage == -3) {
                    tip = SyncConstants.noChangeMsg;
                } else if (resultMessage == -4) {
                    tip = SyncConstants.deltaBuildFailedMsg;
                } else if (resultMessage == -6) {
                    tip = SyncConstants.deltaUnsupportedMsg;
                } else if (resultMessage == -10) {
                    tip = "获取工程路径失败。";
                }
                Dialogs.getInstance().showTitledText(activity, AppConstants.appName, tip);

            }

            @Override
            protected Object doInBackground() {
                // The same task object may be reused, so the flag is cleared before each run.
                handled = false;
                OperationHandler operationHandler = OperationManager.getInstance().getHandler("生成增量");
                // A true return from beforeOperate means the handler has done the work itself;
                // null is returned and no delta is built.
                if (operationHandler != null && operationHandler.beforeOperate(activity, "生成增量", null)) {
                    handled = true;
                    return null;
                }

                DeltaPackageBuilder deltaPackageBuilder = new DeltaPackageBuilder(
                        AppSettings.getInstance().getDataDir());
                String dbPath = DataManager.getInstance().getDbPath();
                // An empty database path is reported as -10 before the builder runs, so
                // afterOperate is not called in that case.
                if (TextUtils.isEmpty(dbPath)) {
                    return -10;//如果获取到的工程路径是空
                }
                // Builds deltas only for the tables chosen by startUpdate; 0 means success and the
                // negative codes are those handled in showResult.
                int result = deltaPackageBuilder.generateForTables(dbPath,
                        tables, ServerConfig.loginRetryCount);

                if (operationHandler != null) {
                    operationHandler.afterOperate(activity, "生成增量", null);
                }
                return result;
            }

            @Override
            protected boolean onResult(Context context, Object resultObj) {
                // The handler already dealt with the operation, so no result dialog is shown.
                if (handled) {
                    return false;
                }

                // Only integer results get a dialog; the null from the handled path is skipped.
                if (resultObj != null && resultObj instanceof Integer) {
                    showResult((Integer) resultObj);
                }

                return false;
            }
        }.execute();
    }

    /**
     * Opens the selection screen and passes it the current tables array, so startUpdate must have
     * set it first.
     */
    private void openSelectActivity(String title, int type) {
        Intent intent = new Intent(activity, SelectIncrementActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("tables", tables);
        activity.startActivity(intent);
    }

    /**
     * Warns that a direct update deletes unsent data. Only the confirm button goes on to the
     * download-permission check.
     */
    private void confirmDirectUpdate() {

        DialogBuilder dialogBuilder = new DialogBuilder(
                activity, AppConstants.appName, 0);
        dialogBuilder.setMessage("是否确认直接更新，直接更新后未上传的数据将会被删除");
        dialogBuilder.setCancelable(true);
        dialogBuilder.setCancelText("取消");
        dialogBuilder.setSureText("确认");
        // The dialog is created before the listener is attached, because DialogClickListener needs
        // the dialog instance.
        final AlertDialog alertDialog2 = dialogBuilder.create();

        dialogBuilder.setButtonsListener(new DialogClickListener(
                new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View view, Dialog dialog) {
                        dialog.dismiss();
                        // Cancel just closes the dialog.
                        if (view.getId() == R.id.dialog_cancel)
                            return;

                        checkDownloadPermission();

                    }
                }, alertDialog2, true));
        alertDialog2.show();

    }


    /**
     * Always starts the flow with type 2, which in startUpdate means a direct upload instead of
     * building a delta.
     */
    private void selectUploadData() {
        final MapzoneApplication app = MapzoneApplication.getInstance();
        app.getDataTransmission();

        String title = "选择数据上传";
        int type = 2;

        startUpdate(title, type);

    }

    /**
     * Resolves the tables to upload, marks their rows as unsent, and picks an action. If
     * errorCount is 1 and at least one table is upload-enabled, it may offer an attachment-only
     * upload or open the selection screen. Otherwise type 2 uploads and type 1 builds a delta.
     * Example: with errorCount 0 and type 2, the else branch checks for records and then calls
     * startUpload.
     */
    @SuppressLint("StaticFieldLeak")
    public void startUpdate(String title, int type) {

        //获取高级配置中的设置要上传的表名
        String tableNames = DataManager.getInstance().getAdvancedSettings().getGenerateDeltaTable();
        DataProvider connection = DataManager.getInstance().getMetaConnection();
        boolean filtered = false;

        // The advanced setting takes priority; its value is a semicolon-separated list, such as
        // "A;B" giving two tables.
        if (!TextUtils.isEmpty(tableNames)) {
            tables = tableNames.split(";");
        } else {
            //执行SQL语句查询表名
            final List<String> tabNames = new ArrayList<>();
            // No names are configured, so every value from every column of the dataset-name query
            // is collected as a table name.
            connection
                    .readInto(
                            new CursorCallback() {
                                @Override
                                public void onCursor(Cursor cursor) {

                                }

                                @Override
                                public void onNativeCursor(UniNativeDBCursor tableNameCursor) {
                                    if (tableNameCursor.isClosed()) {
                                        return;
                                    }
                                    String[] readColumnnames = tableNameCursor.getColumnNames();
                                    if (readColumnnames != null
                                            && readColumnnames.length != 0) {
                                        int columnCount = readColumnnames.length;
                                        while (tableNameCursor.moveToNext()) {
                                            for (int i = 0; i < columnCount; ++i) {
                                                String realFieldName = readColumnnames[i].toLowerCase();
                                                String value = tableNameCursor.getValue(i);
                                                // A null cell becomes an empty name, so it still
                                                // takes a place in the array.
                                                if (value == null) {
                                                    value = "";
                                                }
                                                tabNames.add(value);

                                            }
                                        }
                                    } else {
                                        // This return leaves only the callback. tabNames stays
                                        // empty, so the check below shows the same message again.
                                        Logger.log("未检测到上传的表名");
                                        Dialogs.showTitledText(activity, AppConstants.appName, "未检测到更新内容");
                                        return;
                                    }
                                }
                            },
                            "select "
                                    + SyncConstants.tableNameColumn
                                    + " from "
                                    + SyncConstants.geoDatasetTable);

            // No table names were found, so nothing is changed and the user is told there is
            // nothing to update.
            if (tabNames.size() == 0) {
                Dialogs.showTitledText(activity, AppConstants.appName, "未检测到更新内容");
                return;
            }
            tables = new String[tabNames.size()];
            for (int i = 0; i < tabNames.size(); i++) {
                tables[i] = tabNames.get(i);
            }
        }

        //执行SQL语句修改对应表名中的状态更改为未上传
        for (String realTable : tables) {
            connection
                    .executeSql("UPDATE [" + realTable
                            + "_M] SET RecordState = 0");
        }

        // When errorCount is 1, only editable tables are kept.
        if (ServerConfig.errorCount == 1) {
            List<String> tableList = new ArrayList<>();
            for (String table : tables) {
                // A table whose lookup or structure call throws is left out and the loop goes on.
                try {
                    if (DataManager.getInstance()
                            .getTableByName(table).getLayerDef().isEditable()) {
                        tableList.add(table);
                    }
                } catch (Exception e) {
                }
            }
            // If no table qualifies, the full list is kept and filtered stays false, so the else
            // branch below runs.
            if (tableList.size() > 0) {
                tables = tableList.toArray(new String[tableList.size()]);
                filtered = true;
            }
        }

        // The code only reaches this branch when errorCount is 1 and the filter kept at least one
        // table. Any other errorCount, or an empty filter result, falls to the else branch.
        if (ServerConfig.errorCount != 0 && filtered) {
            //上传照片表格，检测此表是否有记录
            boolean hasPhotos = FileUtils.hasRecords(new String[]{
                    "FS_DOCUMENT"});
            if (!hasPhotos) {

                File photoDir = new File(AppSettings.getInstance().getDataDir()
                        + "/DataUpZip/附件");

                // list() returns null when the folder is missing or cannot be read; the flow then
                // stops with the no-content message only when the chosen tables have no records.
                if (photoDir.list() == null && !FileUtils.hasRecords(tables)) {
                    Logger.log("上传数据失败，附件中没有照片，路径：" + photoDir);
                    Dialogs.showTitledText(activity, AppConstants.appName, "未检测到更新内容");
                    return;
                } else {
                    // An existing but empty folder leaves hasPhotos false without stopping the
                    // flow.
                    if (photoDir.list() != null && photoDir.list().length > 0) {
                        hasPhotos = true;
                    }
                }
            }

            // Checks the chosen tables for tracked records, as the else branch does.
            boolean hasRecord = FileUtils.hasRecords(tables);
            // There are attachments but no changed records, so the user is asked whether to upload
            // the attachments alone.
            if (hasPhotos && !hasRecord) {

                Dialogs.getInstance().showConfirmWithDefaults(activity, AppConstants.appName, "检测到数据未修改，是否进行附件上传?", new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog d) throws Exception {
                        d.dismiss();
                        if (v.getId() == R.id.dialog_cancel) {
                            return;
                        } else {
                            // The project config file sits in the parent folder of the current
                            // project path. It is read to get the programme used for the
                            // attachment upload.
                            File file = new File(
                                    new File(
                                            AppSettings
                                                    .getInstance().getOrgCode())
                                            .getParent()
                                            + "/"
                                            + SyncConstants.projectConfigFileName);
                            ProgrammeFileBean mainBean = FileUtils2.readProgrammeFile(file);
                            // Uploads attachments for the current database with an empty list as
                            // the last argument.
                            MapzoneApplication
                                    .getInstance()
                                    .getDataTransmissionNineteen()
                                    .checkAndUpload(
                                            new File(
                                                    DataManager
                                                            .getInstance()
                                                            .getDbPath())
                                                    .getAbsolutePath(),
                                            activity, mainBean,
                                            new ArrayList<>());

                        }
                    }
                });
                // The attachment-only prompt ends this flow whether or not the user confirms.
                return;
            }

            // There are no changed records here, and attachments did not lead to the prompt above.
            if (!hasRecord) {
                Dialogs.getInstance().showTitledText(activity, AppConstants.appName, "未检测到更新内容");
                return;
            }
            // There are records to send, so the user picks them on the selection screen.
            openSelectActivity(title, type);

        } else {
            // Uses the plain record check on the tables, which may be the unfiltered list.
            boolean hasRecords = FileUtils.hasRecords(tables);
            // The upload format setting defaults to "0" when unset. Only that value lets a
            // non-empty attachment folder count as something to update.
            String photoFormat = AppSettings.getInstance().getString2(
                    FileUtils.uploadFormatKey, "0");

            // Example: with no records and format "1", the folder is not checked and the
            // no-content message follows.
            if (!hasRecords && photoFormat.equals("0")) {

                File photoDir = new File(AppSettings.getInstance().getDataDir()
                        + "/DataUpZip/附件");

                if (photoDir.list() == null) {
                    Logger.log("上传数据失败，附件中没有照片，路径：" + photoDir);
                    Dialogs.showTitledText(activity, AppConstants.appName, "未检测到更新内容");
                    return;
                } else {
                    if (photoDir.list().length > 0) {
                        hasRecords = true;
                    }
                }

            }

            if (!hasRecords) {
                Dialogs.getInstance().showTitledText(activity, AppConstants.appName, "未检测到更新内容");
                return;
            }

            // Type 2 starts the upload with the current programme and type 1 builds a delta. Any
            // other type does nothing after the checks.
            if (type != 1) {
                if (type == 2) {
                    MapzoneApplication
                            .getInstance()
                            .getDataTransmissionNineteen()
                            .uploadProgramme(
                                    new File(DataManager
                                            .getInstance()
                                            .getDbPath())
                                            .getAbsolutePath(), activity,
                                    programme);
                }
            } else {
                generateIncrement();
            }
        }
    }

    /**
     * 检测下载权限
     */
    protected void checkDownloadPermission() {
        // Asks the server for the mission details on a progress task. doingOperate returns null
        // when download is allowed and an error string otherwise, and resultOperate acts on that
        // value.
        new ProgressTask(activity, "正在检查下载权限", new TaskCallback() {
            @Override
            public Object doingOperate() {
                // Cleared before each request so an old value cannot carry over to the dialog
                // handler.
                resultCode = 1;
                // Timeouts of 3600 seconds for connect, read and write, so a stalled server keeps
                // the progress dialog open for up to an hour.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(3600, TimeUnit.SECONDS)
                        .readTimeout(3600, TimeUnit.SECONDS)
                        .writeTimeout(3600, TimeUnit.SECONDS).build();
                // The URL is the configured protocol, the server address and the service name
                // followed by v1/mission_info.do.
                String servceAdr = AppSettings.getInstance().getString3("USER_SERVICE_TRANSPORT_PROTOCOL") + "://" + ServerConfig.getServerAddress()
                        + "/" + ServerConfig.defaultServiceName + "/v1/mission_info.do";
                // Sends the logged-in user's token and id with the programme's mission id. Login
                // has been checked in confirmUpdate before this point.
                FormBody formBody = new FormBody.Builder().add("token", LoginSet.userInfo.getToken()).add("user_id", LoginSet.userInfo.getUserID()).add("mission_id", programme.getMissionID()).build();
                String UserServiceName = activity.getResources().getString(R.string.secondary_mapzone_id);
                // The appCode header comes from a string resource of the app.
                Request request = new Request.Builder().addHeader("appCode", UserServiceName).url(servceAdr).post(formBody).build();
                try {
                    Response excute = okHttpClient.newCall(request).execute();
                    // Any HTTP status other than 200 is returned as an error text with the
                    // address.
                    if (excute == null || excute.code() != 200) {
                        String failText = "检查下载权限失败 code\uFF1A" + excute.code() + " 地址：" + servceAdr;
                        if (excute != null) {
                            excute.close();
                        }
                        return (failText);
                    }
                    JSONObject json = new JSONObject(excute.body().string());
                    String code = json.getString("code");
                    // Only the body code "100" counts as success; any other code returns the
                    // server's message.
                    if ("100".equals(code)) {//成功的返回码
                        JSONObject data = json.getJSONObject("data");
                        // A missing enableDownload field counts as allowed, and only an explicit 0
                        // blocks the update.
                        int enableDownload = 1;//表示是否允许下载
                        if (data.has("enableDownload"))
                            enableDownload = data.getInt("enableDownload");
                        if (0 == enableDownload) {
                            return "当前用户不允许更新数据";
                        } else {
                            // Null is the single result that lets resultOperate go on with the
                            // update.
                            return null;//表示可以下载
                        }
                    } else {
                        return ("服务器：获取任务详情失败：" + "code：" + code + " 地址：" + servceAdr + " message：" + json.getString("message"));
                    }
                } catch (IOException e1) {
                    // Network and JSON failures are also returned as text, so resultOperate shows
                    // them in the same dialog.
                    return ("检查下载权限失败 ：" + e1.toString() + " 地址：" + servceAdr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return ("解析任务详情json信息失败 ：" + e.toString() + " 地址：" + servceAdr);
                }

            }

            @Override
            public boolean resultOperate(Context context, Object result) {
                // Download is allowed; the next steps depend on whether the programme is
                // downloaded by mission or by scheme.
                if (result == null) {
                    // Mission download returns a SyncRecord built from the programme. The other
                    // path returns the scheme fields as separate extras.
                    if ("选择任务下载".equals(programme.getDownLoadType())) {//任务下载方式
                        // A download already in progress blocks the update, and the project is
                        // left open.
                        if (DownloadDialog.getInstance().isShowing()) {
                            Dialogs.getInstance().showTitledText(context, AppConstants.appName, "已经有正在下载的数据，请等待数据下载完成后再进行数据更新");
                            return false;
                        }

                        SyncRecord mission = new SyncRecord(programme.getCreateTime(), programme.getCreateUserID(), programme.isEnableDownload(), programme.isEnableUpload(), programme.getMissionID(),
                                programme.getMissionName(), programme.getProjectCount(), programme.getSchemeID());

                        // Saves the current project path under the delete key before the project
                        // is closed, so later steps can find the old project.
                        AppSettings.getInstance().setString(SyncConstants.deleteProjectPathKey, AppSettings.getInstance().getOrgCode());//记录更新前的工程路径

                        // Takes a backup before the update. An IOException cancels the update,
                        // and the project stays open.
                        ManualBackup backup = new ManualBackup("", "", context);
                        ArrayList<OperationResult> listResults = new ArrayList<>();
                        try {
                            backup.startBackup("BACKUP_TO_UPDATABEFORE", listResults);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Dialogs.getInstance().showTitledText(context, AppConstants.appName, "数据备份失败，已取消更新：" + e.toString());
                            return false;
                        }

                        // Closes the project on the main map before the activity finishes.
                        ProjectOpener.closeProject(context, MapzoneApplication.getInstance().getMainMapControl());

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("RESULT_KEY_MISSION", mission);
                        // Result code 4488 carries the mission record back to the calling
                        // activity.
                        activity.setResult(4488, resultIntent);
                        // The activity is removed from the application's stack before finish, in
                        // both download paths.
                        MapzoneApplication.getInstance().removeStack(activity);
                        activity.finish();
                    } else {
                        if (DownloadDialog.getInstance().isShowing()) {
                            Dialogs.getInstance().showTitledText(context, AppConstants.appName, "已经有正在下载的数据，请等待数据下载完成后再进行数据更新");
                            return false;
                        }
                        AppSettings.getInstance().setString(SyncConstants.deleteProjectPathKey, AppSettings.getInstance().getOrgCode());//记录更新前的工程路径

                        ManualBackup backup = new ManualBackup("", "", context);
                        ArrayList<OperationResult> listResults = new ArrayList<>();
                        try {
                            backup.startBackup("BACKUP_TO_UPDATABEFORE", listResults);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Dialogs.getInstance().showTitledText(context, AppConstants.appName, "数据备份失败，已取消更新：" + e.toString());
                            return false;
                        }
                        ProjectOpener.closeProject(context, MapzoneApplication.getInstance().getMainMapControl());

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("SCHEME_SCOPE", programme.getScopeMessage());
                        resultIntent.putExtra("SCHEME_ID", programme.getSchemeID());
                        resultIntent.putExtra("SCHEME_NAME", programme.getSchemeName());
                        resultIntent.putExtra("SCHEME_SCOPE_JSON", programme.getScopeJson());
                        resultIntent.putExtra("SCHEME_PROJECT_NAME", programme.getProjcetName());
                        // Result code 4489 carries the scheme id, name, scope and project name
                        // instead of a mission record.
                        activity.setResult(4489, resultIntent);
                        MapzoneApplication.getInstance().removeStack(activity);
                        activity.finish();
                    }

                } else {
                    // A non-null result is always the error text built in doingOperate.
                    String message = (String) result;
                    Dialogs.getInstance().showChoiceMessage(activity, AppConstants.appName, message, true, new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View v, Dialog dialog) {
                            dialog.dismiss();
                            // The login screen opens only when login verification is configured
                            // and resultCode is -1.
                            if (resultCode == -1 && APPConfiguration.MainPager.isLoginVerification) {
                                LoginHelper.getInstance().openLoginActivity(activity, false);
                            }
                        }
                    });
                }
                // Both paths return false from resultOperate.
                return false;
            }

            @Override
            public void resultCancel(Context context) {

            }
        }).execute();
    }

    /**
     * 确认更新
     */
    public void confirmUpdate() {

        // The update needs a logged-in user, whose token the permission check sends; otherwise the
        // login prompt is shown.
        if (!isLoggedIn()) {
            LoginHelper.showLogin(activity);
            return;
        }

        // The confirmation shows the mission name for mission download, or the scheme name and
        // scope for scheme download.
        String message = "选择任务下载".equals(programme.getDownLoadType()) ? "注意！数据更新会关闭当前工程并且在更新过程中无法打开\n\n确认更新工程\n工程名称：" + projectName + "\n任务名称：" + programme.getMissionName()
                : "注意！数据更新会关闭当前工程并且在更新过程中无法打开\n\n确认更新工程\n工程名称：" + projectName + "\n方案名称：" + programme.getSchemeName() + "\n方案范围：" + programme.getScopeMessage();
        Dialogs.getInstance()
                .showChoiceMessage(
                        activity,
                        AppConstants.appName,
                        message,
                        false,
                        new Dialogs.SafeClickListener() {
                            @Override
                            public void onClickListener_try(View view, Dialog dialog) {
                                dialog.dismiss();
                                // Cancel stops the update here with no change made.
                                if (view.getId() == R.id.dialog_cancel) {
                                    return;
                                }

                                dialog.dismiss();

                                // If any table still has unsent rows, the user chooses between
                                // uploading first and updating directly.
                                if (hasUnuploadedData()) {
                                    DialogBuilder dialogBuilder = new DialogBuilder(
                                            activity, AppConstants.appName, 0);
                                    dialogBuilder.setMessage("检测到当前工程有未上传的数据，是否先上传数据\n如果选择直接更新，未上传的数据将会被删除");
                                    dialogBuilder.setCancelable(true);
                                    // In this dialog the cancel button means direct update, so the
                                    // cancel id below leads to confirmDirectUpdate and not to a
                                    // plain close.
                                    dialogBuilder.setCancelText("直接更新");
                                    dialogBuilder.setSureText("上传数据");
                                    final AlertDialog alertDialog2 = dialogBuilder.create();

                                    dialogBuilder.setButtonsListener(new DialogClickListener(
                                            new Dialogs.SafeClickListener() {
                                                @Override
                                                public void onClickListener_try(View view, Dialog dialog) {
                                                    dialog.dismiss();
                                                    // Cancel continues as a direct update, which shows a
                                                    // second warning before the permission check.
                                                    if (view.getId() == R.id.dialog_cancel) {
                                                        //直接更新
                                                        confirmDirectUpdate();
                                                    } else {
                                                        // When the stored checkbox flag is true, the tip
                                                        // dialog is skipped and the upload starts at once.
                                                        if (AppSettings.getInstance().getBoolean3("isClickCheckBox")
                                                        ) {
                                                            uploadData();
                                                        } else {
                                                            DownloadTipDialog remindFragment = new DownloadTipDialog();
                                                            remindFragment.setCallback(new DownloadTipDialog.DownloadTipListener() {
                                                                @Override
                                                                public void onConfirm() {
                                                                    uploadData();
                                                                }

                                                                @Override
                                                                public void cancel() {

                                                                }
                                                            });
                                                            // Shows the tip as a fragment dialog, which requires
                                                            // the activity to be a FragmentActivity.
                                                            remindFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "settingRemindFragment");
                                                        }

                                                    }
                                                }
                                            }, alertDialog2, true));
                                    alertDialog2.show();

                                } else {
                                    // With no unsent data, the flow goes straight to the
                                    // direct-update confirmation.
                                    confirmDirectUpdate();
                                }
                            }
                        });
    }

    /**
     * Starts an upload after a login check and an optional pre-upload handler that can take over
     * the operation.
     */
    @SuppressLint("StaticFieldLeak")
    public void uploadData() {

        // Uploading requires a logged-in user; otherwise the login prompt is shown and nothing is
        // sent.
        if (!isLoggedIn()) {
            LoginHelper.showLogin(activity);
            return;
        }
        // The work is wrapped in a SafeRunnable, with "数据上传" set as its action label.
        new SafeRunnable(activity) {

            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("数据上传");
                // When a handler is registered, its beforeOperate runs on a progress task before
                // anything is selected.
                final OperationHandler uploadOperationHandler = OperationManager.getInstance().getHandler("数据上传");
                if (uploadOperationHandler != null) {
                    new ProgressTask(activity, "执行数据上传前的业务……") {

                        boolean handled = false;

                        @Override
                        protected Object doInBackground() {
                            handled = false;
                            // A true return means the handler dealt with the upload, so selection
                            // is skipped.
                            if (uploadOperationHandler.beforeOperate(activity, "数据上传", null)) {
                                handled = true;
                            }
                            return null;
                        }

                        @Override
                        protected boolean onResult(Context context_, Object resultObj) {
                            // The selection flow starts only when the handler did not take over.
                            if (!handled) {
                                selectUploadData();
                            }
                            return false;
                        }
                    }.execute();
                } else {
                    // With no handler registered, selection starts right away.
                    selectUploadData();
                }

            }
        };

    }

    /**
     * Reads the login flag from the shared user info; the upload and update entry points call this
     * check.
     */
    private boolean isLoggedIn() {
        return LoginSet.userInfo.isLogin();
    }

    /**
     * Returns true as soon as any dataset table's _m companion has a row with RecordState '0'.
     * startUpdate sets that value on every row it resets.
     */
    public boolean hasUnuploadedData() {
        // A one-element array lets the callbacks set the flag. It is read right after the
        // SafeRunnable is constructed, so it holds only what ran by then.
        final boolean[] has = {false};

        new SafeRunnable(activity) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("检测上传状态");
                DataProvider connection = DataManager.getInstance().getMetaConnection();
                final List<String> tableNames = new ArrayList<>();
                connection.readInto(new CursorCallback() {
                    @Override
                    public void onCursor(Cursor cursor) {

                    }

                    @Override
                    public void onNativeCursor(UniNativeDBCursor tableNameCursor) {
                        if (tableNameCursor.isClosed()) {
                            return;
                        }

                        while (tableNameCursor.moveToNext()) {
                            // Unlike startUpdate, only the first column is read, and a null value
                            // is added as it is.
                            String value = tableNameCursor.getValue(0);
                            tableNames.add(value);
                        }
                    }
                }, "select "
                        + SyncConstants.tableNameColumn
                        + " from "
                        + SyncConstants.geoDatasetTable);


                // One callback is shared by every count query and only ever sets the flag to true.
                final CursorCallback callback = new CursorCallback() {
                    @Override
                    public void onCursor(Cursor cursor) {

                    }

                    @Override
                    public void onNativeCursor(UniNativeDBCursor nativeCursor) {
                        if (nativeCursor.isClosed()) {
                            return;
                        }

                        while (nativeCursor.moveToNext()) {
                            String unupLoadCount = nativeCursor.getValue(0);
                            // Each row holds a count(*) value; any count above 0 marks the project
                            // as having unsent data.
                            int count = Integer.parseInt(unupLoadCount);
                            if (count > 0) {
                                has[0] = true;
                            }
                        }
                    }
                };

                // The loop stops at the first table with unsent rows, so later tables are not
                // queried.
                for (int i = 0; i < tableNames.size(); i++) {
                    connection.readInto(callback, "select count(*) from " + tableNames.get(i) +
                            "_m  where RecordState='0'");
                    if (has[0]) {
                        return;
                    }
                }

            }
        };
        // False when no table had unsent rows or no dataset tables were found.
        return has[0];
    }
}
