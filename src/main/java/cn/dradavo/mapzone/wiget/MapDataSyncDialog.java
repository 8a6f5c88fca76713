/*
 * Runs a blocking data sync inside a non-cancelable dialog and shows its progress and log. A
 * background job logs in if needed, runs an optional pre-upload handler, then checks upload
 * permission, uploads (when enabled), checks download permission, backs up and closes the current
 * project, downloads into a new project, and swaps the old project out. Each step reports a
 * SyncStatus to a main-thread observer, which updates the labels, progress bar and log. A negative
 * status code switches the dialog to its error view. Static fields carry the pre-sync map scale
 * and center to a later restoreMapView call, which applies them once.
 */
package cn.dradavo.mapzone.wiget;

import app.util.HttpDownloader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.MapPropertyActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.ProgrammeFileBean;
import cn.dradavo.mapzone.login.bean.LoginSet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.backup2.ManualBackup;
import app.backup2.ProjectOpener;
import app.backup2.ServerConfig;
import app.backup2.TransferManager;
import app.backup2.UploadCallback;
import app.backup2.FileUtils2;

import app.util.AppSettings;
import app.util.Logger;

import app.charset.SyncConstants;
import app.fileutil.FileUtils;

import app.download.ProjectDataSync;
import app.download.DownloadCallback;

import app.delta.SyncItem;
import app.model.SyncRecord;
import app.fieldcheck.LoginHelper;
import app.geometry.PointGeometry;
import app.geomap.render.GeoMapView;

import data.DataManager;

import operation.OperationHandler;
import operation.OperationManager;

import result.OperationResult;

import json.JsonMap;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.Observable;

public class MapDataSyncDialog extends Dialog {
    private final Context context;
    /**
     * When false, the upload step is skipped, but the upload permission check before it still
     * runs.
     */
    private boolean uploadEnabled;
    /**
     * Loaded only when the project config file exists beside the current project, so it may stay
     * null; the permission checks and the download read it.
     */
    private ProgrammeFileBean programmeFile;
    /**
     * Reset to an empty string at the start of each download and filled from a "工程路径%%<path>"
     * progress message; the layer config copy and the completion close button both use it.
     */
    private String projectPath;
    /**
     * Database path captured when the job starts; openDataFolder reopens its parent directory.
     */
    private String dataPath;
    private String resultPath;
    private String dataChecksum;

    private String syncStatusText;
    /**
     * Fetched in onStart and may be null; uploadData checks for null before notifying it.
     */
    private UploadCallback syncListener;

    private TextView closeButton;
    private TextView stateText;
    private TextView actionText;
    private TextView scopeText;
    private TextView progressText;

    private LinearLayout progressLayout;
    private LinearLayout syncStateLayout;
    private ImageView stateIcon;
    private LinearLayout progressToggle;
    private ImageView arrowIcon;
    private TextView errorLogButton;
    /**
     * Toggled by the progress row to show or hide the log scroll view.
     */
    private boolean logExpanded = false;

    private TextView logConsole;
    private ScrollView logScroll;
    private ProgressBar progressBar;
    /**
     * Still null when bindViews runs from the constructor, so the scope label only gets text once
     * setScopeDescription is called.
     */
    private String scopeDescription;

    /**
     * 同步完成后待恢复的地图参数
     */
    private static boolean pendingMapRestore;
    /**
     * Written by backupProject before the project is replaced and read by restoreMapView; being
     * static, these outlive this dialog instance.
     */
    private static double savedMapScale;
    private static PointGeometry savedMapCenter;

    /**
     * Upload is enabled by default. The dialog cannot be cancelled by back press or outside touch,
     * so only the close button dismisses it.
     */
    public MapDataSyncDialog(Context context) {
        super(context, R.style.custom_dialog);
        uploadEnabled = true;
        this.context = context;
        this.setContentView(this.createContentView(context));
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }


    // canUpload 为 true 时先上传数据，再下载更新数据
    public MapDataSyncDialog(Context context, boolean canUpload) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.uploadEnabled = canUpload;
        // Inflating in the constructor means the views exist before the caller can reach
        // setScopeDescription or show.
        this.setContentView(this.createContentView(context));
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The project directory is the parent of the path from getOrgCode, so for ".../proj/a.zdb" the
     * config is looked up as ".../proj/" plus the config file name.
     */
    private View createContentView(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_data_sync_layout, null);
        this.bindViews(contentView);

        String projectDir = new File(AppSettings.getInstance().getOrgCode()).getParent();
        File file = new File(projectDir + "/" + SyncConstants.projectConfigFileName);
        if (file.exists()) {
            programmeFile = FileUtils2.readProgrammeFile(file);
        }
        return contentView;
    }

    protected void bindViews(View contentView) {
        actionText = contentView.findViewById(R.id.tv_run_action_data_sync_layout);
        closeButton = contentView.findViewById(R.id.btn_close_data_sync_dialog);
        scopeText = contentView.findViewById(R.id.tv_data_scope);
        progressText = contentView.findViewById(R.id.sync_progress_bar_bit_tv);

        progressLayout = contentView.findViewById(R.id.ll_sync_progress);
        syncStateLayout = contentView.findViewById(R.id.ll_sync_state);
        stateIcon = contentView.findViewById(R.id.iv_sync_state);
        stateText = contentView.findViewById(R.id.tv_sync_state);
        progressToggle = contentView.findViewById(R.id.linear_progress);
        arrowIcon = contentView.findViewById(R.id.iv_jiantou);
        errorLogButton = contentView.findViewById(R.id.btn_send_error_log);
        logConsole = contentView.findViewById(R.id.tv_log_console_action_data_sync_layout);
        logScroll = contentView.findViewById(R.id.sv_log_console_action_data_sync_layout);
        progressBar = contentView.findViewById(R.id.pb_state_data_sync_dialog);

        // The close button stays hidden until the run finishes or fails, so the user cannot leave
        // mid-sync.
        closeButton.setVisibility(View.GONE);
        scopeText.setText(this.scopeDescription);

        // Initial close action, used after an error: reopen the data folder if no project is open,
        // then dismiss. onComplete replaces this listener.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDataFolder();
                MapDataSyncDialog.this.dismiss();
            }
        });

        progressToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logExpanded = !logExpanded;
                if (logExpanded) {
                    logScroll.setVisibility(View.VISIBLE);
                    arrowIcon.setImageResource(com.mzdatatransmission.R.drawable.ic_showlog_shousuo);
                } else {
                    logScroll.setVisibility(View.GONE);
                    arrowIcon.setImageResource(com.mzdatatransmission.R.drawable.ic_showlog_xianshi);
                }
            }
        });

        // Shares the whole log text so an error report can be sent.
        errorLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.shareText(context, logConsole.getText().toString());
            }
        });
    }

    /**
     * Sets the label directly as well, because the views were already bound in the constructor.
     */
    public void setScopeDescription(String scopeDescription) {
        this.scopeDescription = scopeDescription;
        scopeText.setText(scopeDescription);
    }

    /**
     * Each start begins a new sync. Posting to a view defers startSync until after onStart returns
     * and the dialog's view is attached.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Logger.log("onStart  开始");
        syncListener = MapzoneApplication.getInstance().getDataTransmissionNineteen().getCallback();
        actionText.post(new Runnable() {
            @Override
            public void run() {
                startSync(context);
            }
        });
        Logger.log("onStart  结束");
    }

    /**
     * Code 0 is a blank starting value; 1–10 are step markers turned into labels by describe.
     * Codes above 100 carry progress text (101 for upload and backup, 102 for download). Negative
     * codes carry an error text and trigger the error view.
     */
    public static class SyncStatus {
        int code;
        String message;

        /**
         * An unlisted code falls back to its number as text; for example 101 gives "101". onNext
         * never shows that for such codes, because it displays their message instead.
         */
        public String describe() {
            switch (code) {
                case 1:
                    return "执行上传之前的业务";
                case 2:
                    return "检查上传权限";
                case 3:
                    return "自动登录";
                case 4:
                    return "上传数据到服务器";
                case 5:
                    return "检查下载权限";
                case 6:
                    return "从服务器下载数据";
                case 7:
                    return "备份地图文档";
                case 8:
                    return "更新数据";
                case 9:
                    return "数据同步完成";
                case 10:
                    return "还原地图文档";
            }
            return Integer.toString(code);
        }

        public SyncStatus(int code) {
            this(code, "");
        }

        public SyncStatus(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Returns a new instance with the given values, so a status object can be emitted inline
         * many times without changing one already emitted.
         */
        public SyncStatus update(int code, String message) {
            return new SyncStatus(code, message);
        }

        public static SyncStatus ofCode(int code) {
            return new SyncStatus(code);
        }

        /**
         * Returns a new instance with the current message and the given code.
         */
        public SyncStatus withCode(int code) {
            return new SyncStatus(code, message);
        }

    }

    /**
     * If the user is not logged in, only the login screen is shown and no job is started.
     */
    private void startSync(Context context) {

        if (!LoginHelper.isUserLoggedIn()) {
            LoginHelper.showLogin(context);
            return;
        }

        Observable.create(new ObservableOnSubscribe<SyncStatus>() {

            @Override
            public void subscribe(ObservableEmitter<SyncStatus> listener) throws Exception {
                // Code 1 is emitted first; a copy of it with the completion code 9 is emitted
                // last.
                SyncStatus status = SyncStatus.ofCode(1);

                resultPath = null;
                // Cleared up front so a failed run never lets restoreMapView apply scale and
                // center from an earlier run.
                pendingMapRestore = false;
                dataPath = DataManager.getInstance().getDbPath();
                dataChecksum = FileUtils.computeMd5Hex(dataPath);

                listener.onNext(status);
                // The handler is looked up by name. If none is registered the step passes; only an
                // explicit false result aborts the run with code -1.
                OperationHandler handler = OperationManager.getInstance().getHandler("数据上传");
                if (handler != null && !handler.beforeOperate(context, "数据上传", null)) {
                    listener.onNext(status.update(-1, "执行上传之前的业务出错。"));
                    return;
                }

                // 所有上传操作前都加入权限判断
                if (!checkUploadPermission(listener)) return;
                if (uploadEnabled) {
                    if (!uploadData(listener)) return;
                }

                // 所有下载操作前都加入权限判断
                if (!checkDownloadPermission(listener)) return;
                // Reports no result. A backup failure ends the stream with an error; its other
                // failures are only logged as code 101 messages, so the run continues to the download.
                backupProject(listener);
                if (listener.isDisposed()) return;
                if (!downloadData(listener)) return;
                if (!applyDownloadedData(listener)) return;

                // Set only after download and apply both succeed; restoreMapView later consumes
                // it.
                pendingMapRestore = true;

                // The code-1 object still has an empty message, so code 9 is shown through
                // describe as the completion step.
                listener.onNext(status.withCode(9));

                resultPath = projectPath;
                // Ends the stream, which triggers onComplete on the observer.
                listener.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SyncStatus>() {

            // Drops a line identical to the one just written; two successive progress messages
            // with the same text appear once.
            private String lastLine = "";

            private void appendLog(String line) {
                if (line.equals(lastLine)) {
                    return;
                }
                logConsole.append(line + "\n");
                // Scrolling is posted so it runs after the TextView has laid out the appended
                // line; an immediate scroll would stop short of it.
                logConsole.post(new Runnable() {
                    @Override
                    public void run() {
                        logScroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                lastLine = line;
            }

            @Override
            public void onComplete() {
                // Records the completion time under "sync_time" in the "sync_sign" preferences;
                // commit writes synchronously.
                SharedPreferences prefs = getContext().getSharedPreferences("sync_sign", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("sync_time", System.currentTimeMillis());
                editor.commit();
                actionText.setText("数据同步");
                progressBar.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                logScroll.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                syncStateLayout.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.img_wancheng);
                stateText.setText("数据同步完成");
                allowScreenOff();
                // After success, closing opens the newly downloaded project instead of the
                // data-folder action set in bindViews.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProjectOpener.loadProject(MapzoneApplication.getInstance().getShowActivity(), projectPath);
                        MapDataSyncDialog.this.dismiss();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // Uses the exception message, or its toString when the message is null, so the log
                // never gets a "null" line.
                appendLog(e.getMessage() != null ? e.getMessage() : e.toString());
                showErrorState();
                Log.e("TAG", Log.getStackTraceString(e));
            }

            @Override
            public void onNext(SyncStatus status) {
                // Codes below 0 or above 100 are logged by their message text; step codes update
                // the action label and log their describe text. For example 102 "x" only appends
                // "x", while 6 sets the label to the download step.
                if (isErrorStatus(status)) {
                    appendLog(status.message.trim());
                } else {
                    Log.i("action", status.describe());
                    actionText.setText(status.describe());
                    appendLog(status.describe());
                }

                // Only negative codes switch to the error view; message codes above 100 do not.
                if (status.code < 0) {
                    showErrorState();
                }

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

        });

    }

    /*
     * 备份当前工程，关闭工程并保存地图参数
     */
    private void backupProject(ObservableEmitter<SyncStatus> listener) {
        // The old project path is stored under deleteProjectPathKey before closing, so
        // applyDownloadedData can find and delete it after the new project arrives.
        listener.onNext(SyncStatus.ofCode(7));
        SyncStatus status = new SyncStatus(0);

        syncStatusText = "";
        try {

            AppSettings.getInstance().setString(SyncConstants.deleteProjectPathKey, AppSettings.getInstance().getOrgCode());

            listener.onNext(status.update(101, "备份当前工程"));
            // An IOException from the backup ends the stream with an error, so the project is not
            // closed.
            ManualBackup backup = new ManualBackup("", "", context);
            ArrayList<OperationResult> list = new ArrayList<>();
            try {
                backup.startBackup("BACKUP_TO_UPDATABEFORE",list);
            } catch (IOException e) {
                e.printStackTrace();
                listener.onError(new IOException("备份当前工程出错：" + e.getMessage(), e));
                return;
            }

            listener.onNext(status.update(101, "关闭当前工程"));
            ProjectOpener.closeProject(context, MapzoneApplication.getInstance().getMainMapControl());
            listener.onNext(status.update(101, "备份地图参数"));
            // The scale and center are read from the main map control after the project is closed
            // and are kept in the static fields.
            GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
            savedMapScale = map.getScale();
            savedMapCenter = map.getCurrentCenter();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onNext(status.update(101, "关闭当前工程出错：" + e.getMessage()));
        }
    }

    /**
     * POSTs token, user_id and mission_id to mission_info.do. Success needs HTTP 200, a JSON
     * "code" equal to the string "100", and a data.enableUpload value other than 0 (missing counts
     * as 1). Each failure emits code -2 and returns false.
     */
    private boolean checkUploadPermission(ObservableEmitter<SyncStatus> listener) {
        listener.onNext(SyncStatus.ofCode(2));

        SyncStatus status = new SyncStatus(0);
        OkHttpClient client = HttpDownloader.getHttpClient();

        // URL shape: stored protocol + "://" + server address + "/" + service name +
        // "/v1/mission_info.do".
        String url = AppSettings.getInstance().getString3("USER_SERVICE_TRANSPORT_PROTOCOL") + "://"
                + ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName + "/v1/mission_info.do";

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", LoginSet.userInfo.getToken());
        builder.add("user_id", LoginSet.userInfo.getUserID());
        // Requires programmeFile to have been loaded by createContentView.
        if (programmeFile == null) {
            listener.onNext(status.update(-2, "检查上传权限失败: 数据目录下没有" + SyncConstants.projectConfigFileName + "文件"));
            return false;
        }
        builder.add("mission_id", programmeFile.getMissionID());
        FormBody body = builder.build();

        Request req = new Request.Builder()
                .addHeader("appCode", context.getResources().getString(R.string.secondary_mapzone_id)).url(url)
                .post(body).build();

        Response response = null;
        try {

            response = client.newCall(req).execute();
            if (response == null || response.code() != 200) {
                listener.onNext(status.update(-2, "检查上传权限失败: code：" + response.code()));
                return false;
            }

            String s3 = response.body().string();
            JsonMap jo1 = new JsonMap(s3);
            if (jo1.hasParseError()) {
                listener.onNext(status.update(-2, "检查上传权限失败: json解析出错" + s3));
                return false;
            }

            String code = jo1.getString("code");
            if (!"100".equals(code)) {
                listener.onNext(status.update(-2, "检查上传权限失败: message:" + jo1.getString("message")));
                return false;
            }

            // 任务信息
            JsonMap data = jo1.getObject("data");
            // The value defaults to 1 when absent, so only an explicit 0 blocks the upload.
            int enableUpload = data.has("enableUpload") ? data.getInt("enableUpload") : 1;
            if (enableUpload == 0) {
                listener.onNext(status.update(-2, "当前用户不允许上传数据"));
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            listener.onNext(status.update(-2, "检查上传权限失败 ：" + e.toString()));

            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return true;
    }

    /**
     * Copies layer.config from the old project's directory into the new projectPath. It closes the
     * old project if it is the one open, deletes its directory and refreshes MapPropertyActivity.
     * For example, a saved path ".../old/a.zdb" copies ".../old/layer.config" to projectPath +
     * "/layer.config" and deletes ".../old".
     */
    private boolean applyDownloadedData(ObservableEmitter<SyncStatus> listener) {
        listener.onNext(SyncStatus.ofCode(8));

        try {

            // 取出并清除同步前备份的工程路径
            String path = AppSettings.getInstance().getString2(SyncConstants.deleteProjectPathKey, "");
            // Cleared before any file work, so the stored path is used at most once even if a
            // later step throws.
            AppSettings.getInstance().setString(SyncConstants.deleteProjectPathKey, "");

            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                File fromLayerConfig = new File(file.getParent() + "/layer.config");
                File toLayerConfig = new File(projectPath + "/layer.config");
                FileUtils2.copyFile(fromLayerConfig.getAbsolutePath(), toLayerConfig.getAbsolutePath());
                //  如果将要删除的工程是当前工程，则先关闭地图文档
                String path2 = new File(AppSettings.getInstance().getOrgCode()).getName();
                String deletePath = new File(path).getName();
                if (deletePath.equals(path2)) {
                    ProjectOpener.closeProject(context, MapzoneApplication.getInstance().getMainMapControl());
                }
                // Removes the whole parent directory of the saved path, not just the single file.
                FileUtils2.deleteDirectory(new File(path).getParentFile().getAbsolutePath());

                Activity activity = MapzoneApplication.getInstance().getShowActivity();
                // Both branches refresh the screen when the shown activity is MapPropertyActivity,
                // whether or not an old project was deleted.
                if (activity instanceof MapPropertyActivity) {
                    ((MapPropertyActivity) activity).refreshFragment();
                }
            } else {
                Activity activity = MapzoneApplication.getInstance().getShowActivity();
                if (activity instanceof MapPropertyActivity) {
                    ((MapPropertyActivity) activity).refreshFragment();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            listener.onNext(new SyncStatus(-8, "更新数据出错：" + e.getMessage()));
            return false;
        }

        return true;
    }

    /**
     * Calls the same mission_info.do endpoint as the upload check but reads data.enableDownload,
     * treating a missing value as 1. Failures emit code -5. Only I/O and JSON exceptions are
     * caught; any other exception reaches the observer's onError.
     */
    private boolean checkDownloadPermission(ObservableEmitter<SyncStatus> listener) {
        listener.onNext(SyncStatus.ofCode(5));

        SyncStatus status = new SyncStatus(0);
        OkHttpClient client = HttpDownloader.getHttpClient();

        String url = AppSettings.getInstance().getString3("USER_SERVICE_TRANSPORT_PROTOCOL") + "://"
                + ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName + "/v1/mission_info.do";

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", LoginSet.userInfo.getToken());
        builder.add("user_id", LoginSet.userInfo.getUserID());
        builder.add("mission_id", programmeFile.getMissionID());
        FormBody body = builder.build();

        Request req = new Request.Builder()
                .addHeader("appCode", context.getResources().getString(R.string.secondary_mapzone_id)).url(url)
                .post(body).build();

        Response response = null;
        try {

            response = client.newCall(req).execute();
            if (response == null || response.code() != 200) {
                listener.onNext(status.update(-5, "检查下载权限失败 code：" + response.code()));
                return false;
            }

            String result = response.body().string();
            JSONObject jo1 = new JSONObject(result);
            // getString throws JSONException when "code" is absent; the second catch reports that
            // as a parse failure.
            String code = jo1.getString("code");
            if (!"100".equals(code)) {
                listener.onNext(status.update(-5, "服务器：获取任务详情失败：code：" + code
                        + " message：" + jo1.getString("message")));

                return false;
            }

            // 任务信息
            JSONObject data = jo1.getJSONObject("data");
            int enableDownloadData = 1;
            if (data.has("enableDownload")) {
                enableDownloadData = data.getInt("enableDownload");
            }
            if (enableDownloadData == 0) {
                listener.onNext(status.update(-5, "当前用户不允许更新数据"));
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            listener.onNext(status.update(-5, "检查下载权限失败 ：" + e.toString()));

            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onNext(status.update(-5, "解析任务详情json信息失败 ：" + e.toString()));
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return true;
    }

    /**
     * The one-element array lets the anonymous callback, which can only capture effectively final
     * locals, record the outcome. The method returns the value the callbacks last stored, or true
     * if none of them fired.
     */
    private boolean downloadData(ObservableEmitter<SyncStatus> listener) {
        projectPath = "";
        final boolean[] okRef = new boolean[] { true };

        {
            listener.onNext(SyncStatus.ofCode(6));
            final SyncStatus status = new SyncStatus(0);

            ProgrammeFileBean programmeFileBean = programmeFile;

            // Copies the programme's mission fields into a SyncRecord; the mission-based download
            // takes its project name from this record's remark.
            SyncRecord articleParam = new SyncRecord(programmeFileBean.getCreateTime(),
                    programmeFileBean.getCreateUserID(), programmeFileBean.isEnableDownload(),
                    programmeFileBean.isEnableUpload(), programmeFileBean.getMissionID(),
                    programmeFileBean.getMissionName(), programmeFileBean.getProjectCount(),
                    programmeFileBean.getSchemeID());

            ProjectDataSync projectDataSync = new ProjectDataSync(AppSettings.getInstance().getDataDir());

            projectDataSync.setProgressCallback(new DownloadCallback() {

                @Override
                public void onMessage(int id, String message, Object object) {
                    logDebug("receive_message" + id + " ; " + message + " ; " + object);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(id);
                            progressText.setText(id + "%");
                        }
                    });
                    listener.onNext(status.update(102, message));

                    // For example "工程路径%%/sdcard/p" splits into ["工程路径", "/sdcard/p"], and
                    // projectPath becomes "/sdcard/p".
                    if (message.contains("工程路径")) {
                        // 消息格式：工程路径%%<路径>
                        String[] paths = message.split("%%");
                        projectPath = paths[1];
                        logDebug("zdbPath = " + projectPath);
                    }
                }

                @Override
                public void onFailure(String message, Object object) {
                    okRef[0] = false;
                    // Code -6 makes onNext switch the dialog to its error view.
                    listener.onNext(status.update(-6, message));
                    logDebug("onFail" + message + " ; " + object);
                }

                @Override
                public void onSuccess(String message, Object object) {
                    // A later success sets the flag back to true, so the last callback decides the
                    // result.
                    okRef[0] = true;
                    logDebug("onSuccess" + message + " ; " + object);
                    listener.onNext(status.update(102, message));
                }
            });

            String serviceAddress = ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName;

            String downloadType = programmeFile.getDownLoadType();
            // The "选择任务下载" type builds the project from the mission record; any other type builds
            // it from the programme's scheme, scope and project name.
            if ("选择任务下载".equals(downloadType)) {
                String projectName = articleParam.getRemark();
                projectDataSync.createProjectByMission(projectName, serviceAddress, articleParam);

            } else {
                projectDataSync.createProjectByScheme(programmeFile.getProjcetName(), // 项目名称
                    serviceAddress, // 服务地址
                    programmeFile.getScopeMessage(),
                    programmeFile.getSchemeID(), // 方案ID
                    programmeFile.getSchemeName(), // 方案名称
                    programmeFile.getScopeJson());
            }
        }

        return okRef[0];
    }

    private void logDebug(String string) {
    }

    /**
     * Uploads the current database plus selected attachments and enabled layers through
     * ProjectDataSync. Failures emit code -4; progress and success messages use code 101.
     */
    private boolean uploadData(final ObservableEmitter<SyncStatus> listener) {
        final boolean[] okRef = new boolean[] { true };

        listener.onNext(SyncStatus.ofCode(4));

        final SyncStatus status = new SyncStatus(0);

        // Without a programme config there is no project id to upload under, so code -4 is emitted
        // and nothing is sent.
        if (programmeFile == null) {
            String text = "数据目录下没有" + SyncConstants.projectConfigFileName + "文件无法上传";
            listener.onNext(status.update(-4, text));

            return okRef[0];
        }

        // 获取上传到服务器的业务数据
        TransferManager dataTransmission = MapzoneApplication.getInstance().getDataTransmissionNineteen();
        String zdbPath = new File(DataManager.getInstance().getDbPath()).getAbsolutePath();
        String adjunctPaths = dataTransmission.getSelectedIds();

        // 勾选要上传的图层文件
        String enabledLayers = DataManager.getInstance().getAdvancedSettings().getGenerateDeltaTable();
        if (!TextUtils.isEmpty(enabledLayers)) {
            // Joins with ";": selected ids "x" and enabled layers "L1" give "x;L1".
            adjunctPaths = TextUtils.isEmpty(adjunctPaths) ? enabledLayers : adjunctPaths + ";" + enabledLayers;
        }
        String projectCode = programmeFile.getProjectId();

        String userCode = LoginSet.userInfo.getUser();
        String token = LoginSet.userInfo.getToken();
        String url = ServerConfig.buildServiceUrl() + "uploadAdjunct.do";
        SyncItem syncItem = new SyncItem(AppSettings.getInstance().getAttachmentDir(), url, projectCode, userCode,
                token);

        syncItem.setState(1);

        ProjectDataSync projectDataSync = new ProjectDataSync(AppSettings.getInstance().getDataDir());
        projectDataSync.setProgressCallback(new DownloadCallback() {

            @Override
            public void onFailure(final String message, final Object object) {
                logDebug("onFail" + message + " ; " + object);
                listener.onNext(status.update(-4, message));

                okRef[0] = false;
            }

            @Override
            public void onMessage(final int arg0, final String arg1, final Object arg2) {
                logDebug("receive_message" + arg0 + " ; " + arg1 + " ; " + arg2);
                listener.onNext(status.update(101, arg1));

            }

            @Override
            public void onSuccess(final String message, final Object object) {
                logDebug("onSuccess" + message + " ; " + object);
                listener.onNext(status.update(101, message));
                // The upload listener is notified only when the success message is exactly
                // "数据增量上传完成".
                if (message.equals("数据增量上传完成")) {
                    if (syncListener != null) {
                        syncListener.onUploadComplete(context);
                    }
                }

                okRef[0] = true;
            }
        });

        // A fresh random UUID is passed with every upload call.
        projectDataSync.uploadData(zdbPath,
                ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName,
                ServerConfig.getDataProjectName(),
                UUID.randomUUID().toString(),
                adjunctPaths,
                syncItem,
                projectCode,
                null);
        return okRef[0];
    }

    /**
     * Undoes the keep-screen-on flag set in show; called on both completion and error.
     */
    private void allowScreenOff() {
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 设置屏幕常亮
     */
    private void keepScreenOn() {
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Centers the dialog at wrap-content height (-2) and 4/5 of the screen width, with integer
     * division first: 1080 px gives 1080/5*4 = 864.
     */
    @Override
    public void show() {
        super.show();
        DisplayMetrics dm = new DisplayMetrics();//获取屏幕分辨率
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;// 居中
        lp.height = -2;//高度自适应
        lp.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 4;// 宽度为屏幕的4/5
        this.getWindow().setAttributes(lp);
        // Keeps the screen on while the sync runs, until completion or error clears the flag.
        keepScreenOn();
    }

    /**
     * Acts only when no project is currently open, reopening the directory that held the database
     * used at the start of the run.
     */
    private void openDataFolder() {

        if (!DataManager.getInstance().hasCurrentPath()) {
            File file = new File(dataPath).getParentFile();
            if (file != null) {
                String projectPath2 = file.getAbsolutePath();
                ProjectOpener.loadProject(MapzoneApplication.getInstance().getShowActivity(), projectPath2);
            }
        }
    }

    /**
     * Applies the saved scale and center once and clears the flag. After a successful sync the
     * first call returns true and moves the map; later calls return false until another sync
     * succeeds.
     */
    public static boolean restoreMapView(MapControl mapControl) {
        if (pendingMapRestore) {
            mapControl.setMapScale(savedMapScale);
            mapControl.moveToCoordinate(savedMapCenter.getX(), savedMapCenter.getY());
            pendingMapRestore = false;
            return true;
        }

        return false;
    }

    /**
     * Unlike the completion view, this keeps the close button's data-folder action and shows the
     * log and share-log button.
     */
    private void showErrorState() {
        closeButton.setVisibility(View.VISIBLE);
        errorLogButton.setVisibility(View.VISIBLE);
        // 显示日志区域
        logScroll.setVisibility(View.VISIBLE);
        // 隐藏进度内容
        progressLayout.setVisibility(View.GONE);
        syncStateLayout.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(R.drawable.img_chucuo);
        stateText.setText("数据同步出错");
        allowScreenOff();
    }


    /**
     * Returns true for negative codes and for message codes above 100; for example -2 and 101 are
     * true, while 9 is false.
     */
    private boolean isErrorStatus(SyncStatus status) {
        int code = status.code;
        return code > 100 || code < 0;
    }

}
