/*
 * Drives data upload and download. Each public entry checks login, stores the Context, builds a
 * RegionDownloadDialog task and hands work to it, and the task reports back through the
 * DownloadCallback methods here. The fields context, task, regionCode and extraParams are shared
 * between these steps: createParams records the last region code and merges in extraParams, and
 * onSuccess later reads regionCode and the task's node list. The download path depends on
 * AppConfig's mode (1, 2 or 3), and an optional UploadCallback can add parameters, replace the
 * default dialog, take over confirmation and handle results. The context field must be set before
 * a task is created, because each task captures it at construction.
 */
package app.backup2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.charset.SyncConstants;
import app.dialog.Dialogs;
import app.download.DownloadCallback;
import app.download.DownloadDialog;
import app.download.RegionDownloadDialog;
import app.fieldcheck.LoginHelper;
import app.filter.ZoneRemoteService;
import app.model.SyncRecord;
import app.model.TagSet;
import app.util.AppSettings;
import app.util.Logger;
import adjunct.AdjunctManager;
import adjunct.SchemaManager;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DownLoadDataActivity;
import cn.dradavo.mapzone.activity.MapPropertyActivity;
import cn.dradavo.mapzone.activity.SelectIncrementActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.ProgrammeFileBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import data.DataManager;
import result.OperationResult;
import tree.TreeNode;
import task.ProgressTask;
import task.TaskCallback;
import constants.AppConstants;
import config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上传与下载管理器。<br>
 * 实现 DownloadCallback 接收上传下载结果，可通过 {@link UploadCallback} 扩展处理逻辑。
 */
public class TransferManager implements DownloadCallback {

    /** 上传下载扩展回调 */
    private UploadCallback callback;

    /**
     * Set only by setContext and the login-checked entry points, never by the constructor; tasks
     * and result handling use whatever it holds at that moment.
     */
    private Context context;

    // 最近一次处理的区划编码
    private String regionCode;

    /**
     * Current task; checkAndUpload, openDataDirectory and dispatchDownload replace it, while
     * uploadIncrement and uploadWithDetail reuse it if one exists. onSuccess reads its node list.
     */
    private RegionDownloadDialog task;

    /**
     * Passed unchanged to buildTaskParams and showDownloadDialog; nothing in this class sets it to
     * true.
     */
    private boolean allowOverwrite = false;

    /** 额外的图层ID，以分号分隔 */
    private String selectedIds = null;

    /** 地图标识：格式为 "mapzone_id" 或 "mapzone_id-secondary_mapzone_id" */
    private String mapzoneId;

    private String filterText = "";

    /** 上传模式 */
    private int uploadMode = 1;

    /** 回调提供的附加请求参数 */
    private Map<String, Object> extraParams;

    /** 级别选择过滤器，为 null 时不过滤 */
    private LevelFilter levelFilter;

    /**
     * Optional extra test that the region task's isSelectableCode applies before its level check;
     * a false result makes the node unselectable.
     */
    public interface LevelFilter {
        boolean accept(TreeNode node);
    }

    /**
     * @param ctx 用于读取地图标识的 Context
     */
    public TransferManager(Context ctx) {
        // ctx is used only to compute mapzoneId and is not kept.
        this.mapzoneId = buildMapzoneId(ctx);
    }

    // ======================== 公开入口 ========================

    /**
     * 上传增量记录
     * @param increment 增量上传的 SyncRecord
     */
    public void uploadIncrement(SyncRecord increment) {
        // Lazy creation keeps a task built by an earlier call, together with the context that task
        // captured.
        if (task == null) task = createUploadTask();
        // The service address is the server address and the default service name joined by "/",
        // with no protocol prefix.
        task.getUploader().startDownload(
            increment.getRemark(),
            ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName,
            ServerConfig.getDataProjectName(),
            context,
            increment);
    }

    public void uploadWithDetail(String userId, String userSecret, String mapService,
                                 String dataService, String updatePath) {
        if (task == null) task = createUploadTask();
        task.getUploader().startDownloadWithParams(
            ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName,
            context, userId, userSecret, mapService, dataService, updatePath);
    }

    /**
     * 检查登录后上传数据；模式 3 时先向服务器检查上传权限
     */
    public void checkAndUpload(final String filepath,
                                       final Context context,
                                       final ProgrammeFileBean bean,
                                       final List<TagSet> tsItems) {
        Logger.log("");
        // Without a login only the login screen is shown, so context and task stay as they were.
        if (!isLoggedIn()) {
            LoginHelper.showLogin(context);
            return;
        }
        // Stored before createUploadTask so that the new task captures this context.
        this.context = context;
        task = createUploadTask();
        // 额外参数图层id
        String idsExtra = DataManager.getInstance().getAdvancedSettings().getGenerateDeltaTable();
        // Extra layer ids from advanced settings are appended after a ";" separator.
        final String uploadIds;
        if (!TextUtils.isEmpty(idsExtra)) {
            uploadIds = TextUtils.isEmpty(selectedIds) ? idsExtra : selectedIds + ";" + idsExtra;
        } else {
            uploadIds = selectedIds;
        }


        // 模式 3 时先检查上传权限
        if (AppConfig.getInstance().getMode() == 3) {
            // Mode 3 checks permission off the main thread: doingOperate returns null when upload
            // is allowed, or an error message string, and resultOperate then either uploads or
            // shows that message.
            new ProgressTask(context, "正在检查上传权限", new TaskCallback(){

                @Override
                public Object doingOperate() {
                    uploadMode  = 1;
                    // A missing project bean stops the check before any network call, so when
                    // resultOperate sees a null result the bean is known to be non-null.
                    if (bean == null) {
                        return "数据目录下没有" + SyncConstants.projectConfigFileName + "文件无法上传";
                    }
                    OkHttpClient client;
                    //设置超时
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    //设置连接超时
                    builder.connectTimeout(60 * 60, TimeUnit.SECONDS)
                            .readTimeout(60 * 60, TimeUnit.SECONDS)
                            .writeTimeout(60 * 60, TimeUnit.SECONDS);
                    // The connect, read and write timeouts are each 60 * 60 = 3600 seconds.
                    client = builder.build();


                    // The protocol comes from settings, giving
                    // "<protocol>://<server>/<service>/v1/mission_info.do".
                    String baseUrl = AppSettings.getInstance().getString3(
                            "USER_SERVICE_TRANSPORT_PROTOCOL") +
                            "://" +
                            ServerConfig.getServerAddress() +
                            "/" +
                            ServerConfig.defaultServiceName + "/v1/mission_info.do";
                    // 获取任务详情
                    FormBody.Builder fromBodyBuilder = new FormBody.Builder().add("token", LoginSet.userInfo.getToken()).add("user_id", LoginSet.userInfo.getUserID()).add("mission_id", bean.getMissionID());

                    // The form posts the token, the user id and the bean's mission id.
                    Request request2 = new Request.Builder().url(baseUrl).post(fromBodyBuilder.build()).build();

                    Response response2 = null;
                    // 获取任务详情
                    try {
                        response2 = client.newCall(request2).execute();
                        if (response2 != null && response2.code() == 200) {
                            JSONObject jsonObject = new JSONObject(response2.body().string());
                            String missionDetailCode = jsonObject.getString("code");
                            // Any code other than "100" counts as failure, and the server message
                            // is returned for display along with the URL.
                            if (!"100".equals(missionDetailCode)) {
                                return "服务器：获取任务详情失败：" + "code：" + missionDetailCode + " 地址：" + baseUrl + " message：" + jsonObject.getString("message");
                            }
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            // Upload counts as allowed when enableUpload is absent; only an
                            // explicit 0 blocks it.
                            int isUpload = 1;
                            if (jsonData.has("enableUpload")) {
                                isUpload = jsonData.getInt("enableUpload");
                            }
                            if (isUpload == 0) {
                                return  "当前用户不允许上传数据";
                            }
                        } else {
                            // A non-200 HTTP status produces an error message with the status code
                            // and the URL.
                            int statusCode = response2.code();
                            response2.close();
                            return "检查上传权限失败 code：" + statusCode + " 地址：" + baseUrl;
                        }
                    } catch (IOException exception2) {
                        // Network and JSON parsing errors become messages instead of being thrown,
                        // so these failures reach resultOperate as a String.
                        return "检查上传权限失败 ：" + exception2.toString() + " 地址：" + baseUrl;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return "解析任务详情json信息失败 ：" + e.toString() + " 地址：" + baseUrl;
                    }
                    // Reaching this point means the details call succeeded and upload was not
                    // disabled.
                    return null;
                }

                @Override
                public boolean resultOperate(Context context, Object result) {

                    if (result == null) {

                        // Before the adjunct upload starts, the task id is set to the same server
                        // address and service path used for incremental uploads.
                        task.setTaskId(ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName);
                        // Uses the bean's project id; tsItems is null when the call comes from
                        // uploadProgramme.
                        task.uploadAdjunct(filepath, uploadIds,bean.getProjectId(), null, tsItems);
                    } else {
                        // Any non-null result is the message text produced by doingOperate.
                        String msg = (String) result;
                        Dialogs.getInstance().showChoiceMessage(
                                context,
                                AppConstants.appName,msg,true,
                                new Dialogs.SafeClickListener() {
                                    @Override
                                    public void onClickListener_try(
                                            View v,
                                            Dialog dialog) {
                                        dialog.dismiss();

                                        // The login screen opens on dismiss only when uploadMode
                                        // is -1 and login verification is enabled in
                                        // configuration.
                                        if (uploadMode == -1 && APPConfiguration.MainPager.isLoginVerification) {
                                            LoginHelper.getInstance().openLoginActivity(context, false);
                                        }

                                    }});
                    }
                    return false;
                }

                @Override
                public void resultCancel(Context context) {

                }
            }
            ).execute();
        } else {
            // Modes other than 3 upload the files directly, with no permission check and no
            // project id.
            task.uploadAdjunctFiles(filepath, uploadIds, tsItems);
        }
    }

    /**
     * 根据当前附件源拼接云端地址并上传附件
     */
    public void openDataDirectory(final Context context) {
        // The same login gate as the other entries.
        if (!isLoggedIn()) {
            LoginHelper.showLogin(context);
            return;
        }
        this.context = context;
        // 云盘上传路径
        SchemaManager as = AdjunctManager.getInstance().getAdjunctOption();
        // Builds "<protocol>://<host>" from the current adjunct source; its path is appended
        // below.
        String cloudPath = AppSettings.getInstance().getString3(
                "USER_SERVICE_TRANSPORT_PROTOCOL") +
                "://" + as.getServiceAddress();
        // A separator is added only when the host part does not already end with one.
        if (!cloudPath.endsWith("/") && !cloudPath.endsWith("\\")) {
            cloudPath += File.separator;
        }
        // Example: the path " /docs " trims to "/docs", loses its leading slash, gains a trailing
        // separator, and gives "<protocol>://<host>/docs/"; an empty path leaves only the host and
        // its separator.
        String subPath = as.getRelativePath().trim();
        if (!subPath.isEmpty()) {
            // Leading slashes and backslashes are stripped so the joined path has no doubled
            // separator after the host.
            while (subPath.startsWith("/") || subPath.startsWith("\\")) {
                subPath = subPath.substring(1);
            }
            if (!subPath.endsWith("/") && !subPath.endsWith("\\")) {
                subPath += File.separator;
            }
            cloudPath += subPath;
        }

        // A fresh task captures the context stored above.
        task = createUploadTask();
        task.uploadAdjunctFile(cloudPath);
    }

    /**
     * 上传工程数据，等同于不带标签集的 checkAndUpload
     */
    public void uploadProgramme(final String regionCode, final Context context,
                                         final ProgrammeFileBean bean) {
        // The value given as regionCode becomes checkAndUpload's filepath, and the tag sets are
        // null.
        checkAndUpload(regionCode, context, bean, null);
    }

    /**
     * 检查登录后开始下载
     * @param context   界面上下文
     */
    public void startDownload(final Context context) {
        Logger.log("");
        if (!isLoggedIn()) {
            LoginHelper.showLogin(context);
            return;
        }
        this.context = context;
        // dispatchDownload takes context as a parameter, but the tasks it creates use the context
        // field, so that field must already be set when dispatchDownload is called directly.
        dispatchDownload(context);
    }

    /**
     * 分发下载逻辑
     */
    public void dispatchDownload(Context context) {
        Logger.log("");
        // 按当前模式分发
        int stateMode = AppConfig.getInstance().getMode();
        // Mode 1 uses the general task, mode 2 uses the region-tree task after fetching the
        // current zone, mode 3 opens a separate download screen, and any other mode does nothing.
        if (stateMode == 1) {
            task = createUploadTask();
            if (callback != null) {
                extraParams = null;
                // The callback's map becomes extraParams, which every later createParams copies
                // into its request; a null return means the callback did not take over, so the
                // default dialog is shown.
                extraParams = callback.buildTaskParams(task, allowOverwrite);
                if (extraParams == null) {
                    task.showDownloadDialog(allowOverwrite);
                }
            }
            else{
                task.showDownloadDialog(allowOverwrite);
            }
        } else if (stateMode == 2) {
            // This task overrides child loading and the selectability checks, so its region nodes
            // come from ZoneRemoteService.
            task = createDownloadTask();

            // The dialog opens only inside this callback, after fetchCurrentZone reports back.
            ZoneRemoteService.getInstance().fetchCurrentZone(new ZoneRemoteService.MessageCallback() {
                @Override
                public void onMessages(List<String> messages) {
                    // Only the first message is shown, titled with the base map name; the dialog
                    // still opens afterward.
                    if (!messages.isEmpty()) {
                        String baseMap = AppSettings.getInstance().getBaseMapName();
                        Dialogs.getInstance().showInfo(TransferManager.this.context, baseMap, messages.get(0));
                    }
                    
                    if (callback != null) {
                        extraParams = null;
                        extraParams = callback.buildTaskParams(task, allowOverwrite);
                        if (extraParams == null) {
                            task.showDownloadDialog(allowOverwrite);
                        }
                    } else {
                        task.showDownloadDialog(allowOverwrite);
                    }
                }
            });
        }
        else if (stateMode == 3) {
            // 已有下载进行中时提示等待
            if (DownloadDialog.getInstance().isShowing()) {
                // A download dialog that is already showing blocks a new download, and the user is
                // asked to wait.
                Dialogs.getInstance().showTitledText(context, AppConstants.appName, "已经有正在下载的数据，请等待数据下载完成后再下载新的数据");
                return;
            }

            // Because the old-project path key is cleared here, onSuccess deletes old data only if
            // the key is set again after this point.
            AppSettings.getInstance().setString(SyncConstants.deleteProjectPathKey,"");
            task = createUploadTask();
            // context must be an Activity here, since it is cast to start the screen for a result.
            Intent intent = new Intent(context, DownLoadDataActivity.class);
            ((Activity) context).startActivityForResult(intent,
                    455);
        }
    }

    /**
     * @return 创建按区划树下载数据的任务对象
     */
    private RegionDownloadDialog createDownloadTask() {
        // Anonymous task that loads region children on demand, limits which nodes can be chosen,
        // and builds request parameters for each node.
        return new RegionDownloadDialog(
            this,
            context,
            mapzoneId,
            ServerConfig.buildServiceUrl(),
            ServerConfig.getServerAddress(),
            ServerConfig.getDataProjectName()) {
            @Override
            public String encodeCode(String code) {
                // Region codes pass through unchanged.
                return code;
            }

            @Override
            public void requestChildren(TreeNode node) {
                // Children load asynchronously by the node's name and desc, and this task is
                // passed as the receiver of the result.
                ZoneRemoteService.getInstance().queryChildrenAsync(
                        TransferManager.this.context, node.getName(), node.getDesc(), this);
            }

            @Override
            public boolean isSelectableCode(TreeNode node) {
                // The level filter runs first, and only nodes it accepts go on to the level check.
                if (levelFilter != null && !levelFilter.accept(node)) {
                    return false;
                }
                // A node is selectable when ZoneRemoteService contains its level.
                int level = node.getLevel();
                // 检查是否包含该级别
                return ZoneRemoteService.getInstance().containsLevel(level);
            }

            @Override
            public boolean canDownload(Context context, TreeNode node) {
                // Delegates to canSelectLevel, which returns true in this class but can be
                // overridden in a subclass.
                return canSelectLevel(context, this, node);
            }

            @Override
            public boolean handleDownload(
                AlertDialog dialog,
                RegionDownloadDialog dlog,
                Map<String, Object> params,
                String zcode,
                Context context) {
                if (callback != null) {
                    // Returns the callback's answer, where true means it handled the confirmation
                    // itself; without a callback the answer is false.
                    return callback.onDialogConfirm(dialog, dlog, params, zcode, context);
                }
                return false;
            }

            @Override
            public Map<String, Object> buildParams(TreeNode node) {
                // The node name serves as the region code, so createParams also updates
                // regionCode.
                String code = node.getName();
                Map<String, Object> params = createParams(code);
                params.put("code", code);
                // The level is sent as a string, so level 3 becomes "3".
                params.put("level", Integer.toString(node.getLevel()));
                return params;
            }

            @Override
            public List<TreeNode> wrapNodes(List<TreeNode> children) {
                TreeNode currentZone =
                        ZoneRemoteService.getInstance().getCurrentZone();
                // The list passed in is modified and returned; when a current zone exists, a copy
                // of it is appended at the end.
                if (currentZone != null) {

                    children.add(
                            new TreeNode(
                                    currentZone.get_id(),
                                    currentZone.getpId(),
                                    currentZone.getName(),
                                    currentZone.getDesc(),
                                    currentZone.getLevel()));
                }
                return children;
            }

            @Override
            public Map<String, Object> createParams(String zch) {
                // A new map is built on each call and seeded with extraParams, so the level and
                // user keys added after it overwrite callback values with the same keys.
                Map<String, Object> params = new HashMap<>();
                if (extraParams != null) {
                    for (String key : extraParams.keySet()) {
                        params.put(key, extraParams.get(key));
                    }
                }
                // Side effect: the last code seen becomes regionCode, which onSuccess later passes
                // to onCheckLevels.
                regionCode = zch;
                String[] dms = splitRegionCodes(regionCode);
                // Only levels that splitRegionCodes filled in are added; "110101" adds province
                // "11", city "1101" and county "110101".
                if (!dms[0].equals("-1")) {
                    params.put("省", dms[0]);
                }
                if (!dms[1].equals("-1")) {
                    params.put("市", dms[1]);
                }
                if (!dms[2].equals("-1")) {
                    params.put("县", dms[2]);
                }
                if (!dms[3].equals("-1")) {
                    params.put("乡", dms[3]);
                }
                if (!dms[4].equals("-1")) {
                    params.put("村", dms[4]);
                }
                // 携带用户ID
                params.put("用户ID", LoginSet.userInfo.getUserID());
                if (callback != null) {
                    // The callback edits params in place, and its return value is not used.
                    callback.buildRequestParams(zch, params);
                }
                return params;
            }
        };
    }

    // ======================== DownloadCallback 接口实现 ========================

    /**
     * 框架回调：处理完成结果
     */
    @Override
    public void onSuccess(String filePath, Object params) {
        // filePath is either a path or a status text; an existing file is tried first.
        File file = new File(filePath);
        if (file.exists()) {
            // 回调已处理时不再打开工程
            if (callback != null) {
                // A true answer from onCheckLevels stops here, and the project is not opened.
                if (callback.onCheckLevels(regionCode, task.getNodeItems(), context)) return;
            }
            String path = file.getAbsolutePath();
            Logger.log("打开工程");
            // Otherwise the downloaded file is opened as a project with the stored context.
            ProjectOpener.loadProject(context, path);

        }
        //增量上传
        else if (filePath.equals("数据增量上传完成")) {
            // Reached only when filePath equals the incremental-upload status text exactly and no
            // file of that name exists; the callback is told the upload finished.
            if (callback != null) {
                callback.onUploadComplete(context);
            }
        }
        // 下载成功后打开下载的数据
        else if (filePath.contains("下载成功")){
            // A non-empty value names old data to replace; the key is cleared at once so the same
            // old data is not handled twice.
            String oldDataPath = AppSettings.getInstance().getString2(SyncConstants.deleteProjectPathKey,"");
            AppSettings.getInstance().setString(SyncConstants.deleteProjectPathKey,"");
            if (!TextUtils.isEmpty(oldDataPath)){
                ManualBackup backup = new ManualBackup("", "", context);
                ArrayList<OperationResult> updateCodeOperationResult = new ArrayList<>();
                boolean backupDone = true;
                try {
                    // A backup runs before the old data is deleted; after an IOException the old
                    // data is kept, and the replacement continues.
                    backup.startBackup("BACKUP_TO_UPDATABEFORE", updateCodeOperationResult);
                } catch (IOException e) {
                    e.printStackTrace();
                    backupDone = false;
                }
                File oldFile = new File(oldDataPath);
                //复制layer.config
                File oldLayerConfig = new File(oldFile.getParent() + "/" + "layer.config");
                // The new data path is the part after "%%" in the status text, so "下载成功%%/x/y"
                // gives "/x/y".
                String newDataPath = filePath.split("%%")[1];
                File newLayerConfig = new File(newDataPath + "/" + "layer.config");
                // The old layer.config sits in the old path's parent folder and is copied into the
                // new data folder, so layer settings carry over.
                FileUtils2.copyFile(oldLayerConfig.getAbsolutePath(), newLayerConfig.getAbsolutePath());
                String orgName = new File(AppSettings.getInstance().getOrgCode()).getName();
                String oldDataName = new File(oldDataPath).getName();
                File oldDataParentPath = new File(oldDataPath).getParentFile();
                // When the old data has the same name as the current one, the open project is
                // closed before its parent folder is deleted below.
                if (oldDataName.equals(orgName))//与当前数据同名时需要先关闭
                {
                    ProjectOpener.closeProject(context, MapzoneApplication.getInstance().getMainMapControl());
                }

                // When the backup succeeded, the whole parent folder of the old data path is
                // removed, not only the data entry.
                if (backupDone) {
                    FileUtils2.deleteDirectory(oldDataParentPath.getAbsolutePath());
                }
                Activity showActivity = MapzoneApplication.getInstance().getShowActivity();
                // A property screen that is showing is refreshed before the new project loads.
                if (showActivity instanceof MapPropertyActivity) {
                    ((MapPropertyActivity) showActivity).refreshFragment();
                }
                if (callback != null) {
                    // The callback's answer is ignored here, and the new project loads either way.
                    callback.onCheckLevels(regionCode, task.getNodeItems(), context);
                }
                // Loads into whichever Activity is showing, not the stored context.
                ProjectOpener.loadProject(MapzoneApplication.getInstance().getShowActivity(), newDataPath);
            }
            else {
                // Without old data the same refresh, notify and load steps run, without the
                // backup, copy and delete.
                Activity showActivity = MapzoneApplication.getInstance().getShowActivity();
                if (showActivity instanceof MapPropertyActivity) {
                    ((MapPropertyActivity) showActivity).refreshFragment();
                }
                if (callback != null) {
                    callback.onCheckLevels(regionCode, task.getNodeItems(), context);
                }

                String newDataPath = filePath.split("%%")[1];
                ProjectOpener.loadProject(MapzoneApplication.getInstance().getShowActivity(), newDataPath);
            }
        } else {
            // Any other text counts as failure: an open increment-selection screen is closed and
            // the callback is told.
            Activity showActivity = MapzoneApplication.getInstance().getShowActivity();
            if (showActivity instanceof SelectIncrementActivity) {
                showActivity.finish();
            }
            if (callback != null) {
                callback.onDownloadFailed(context);
            }
        }
    }

    /**
     * 框架回调：错误
     */
    @Override
    public void onFailure(String code, Object params) {
        // Only the exact username-or-password error string in params triggers a reaction, and only
        // when login verification is enabled; code is not examined.
        if (params instanceof String) {
            if (((String) params).equals("用户名或密码错误")) {
                if (APPConfiguration.MainPager.isLoginVerification) {
                    LoginHelper.getInstance().openLoginActivity(context, false);
                }
            }
        }
    }

    @Override
    public void onMessage(int code, String msg, Object params) {
    }

    /**
     * Hook for the region task's canDownload; this class allows every node.
     */
    public boolean canSelectLevel(Context context, RegionDownloadDialog dialog, TreeNode node) {
        return true;
    }

    // ======================== createUploadTask ========================

    /**
     * @return 创建通用任务对象
     */
    public RegionDownloadDialog createUploadTask() {
        // General task used by the upload entries and by modes 1 and 3. It builds request
        // parameters the same way as the region task but does not override child loading or the
        // selectability checks.
        return new RegionDownloadDialog(
            this,
            context,
            mapzoneId,
            ServerConfig.buildServiceUrl(),
            ServerConfig.getServerAddress(),
            ServerConfig.getDataProjectName()) {
            @Override
            public String encodeCode(String code) {
                return code;
            }

            @Override
            public boolean handleDownload(
                AlertDialog dialog,
                RegionDownloadDialog dlog,
                Map<String, Object> params,
                String zcode,
                Context context) {
                if (callback != null) {
                    return callback.onDialogConfirm(dialog, dlog, params, zcode, context);
                }
                return false;
            }

            // The same merging as the region task's createParams, including the update of
            // regionCode.
            @Override
            public Map<String, Object> createParams(String zch) {
                Map<String, Object> params = new HashMap<>();
                if (extraParams != null) {
                    for (String key : extraParams.keySet()) {
                        params.put(key, extraParams.get(key));
                    }
                }
                regionCode = zch;
                String[] dms = splitRegionCodes(regionCode);
                if (!dms[0].equals("-1")) {
                    params.put("省", dms[0]);
                }
                if (!dms[1].equals("-1")) {
                    params.put("市", dms[1]);
                }
                if (!dms[2].equals("-1")) {
                    params.put("县", dms[2]);
                }
                if (!dms[3].equals("-1")) {
                    params.put("乡", dms[3]);
                }
                if (!dms[4].equals("-1")) {
                    params.put("村", dms[4]);
                }
                // 携带用户ID
                params.put("用户ID", LoginSet.userInfo.getUserID());
                if (callback != null) {
                    callback.buildRequestParams(zch, params);
                }
                return params;
            }
        };
    }

    /**
     * Login state comes from the shared LoginSet user info.
     */
    private boolean isLoggedIn() {
        return LoginSet.userInfo.isLogin();
    }

    // ======================== 公开状态设置 ========================

    /** Forgets the last task's selection, filter and region before a new upload from the activity. */
    public void clearData(Context context) {
        this.context = context;
        this.task = null;
        this.regionCode = null;
        this.selectedIds = null;
        this.filterText = "";
        this.extraParams = null;
    }

    public void setContext(Context context) {
        // Needed before uploadIncrement, uploadWithDetail or a direct dispatchDownload call when
        // no entry that stores context has run.
        this.context = context;
    }

    // ======================== 辅助方法 ========================

    /**
     * 构建地图标识
     * @param context Activity 或 Application Context
     * @return "mapzone_id" 或 "mapzone_id-secondary_mapzone_id"
     */
    public static String buildMapzoneId(Context context) {
        // 存在次级标识时与主标识合并
        String secondaryMapzoneId = context.getResources().getString(R.string.secondary_mapzone_id);
        String mapzoneId = context.getResources().getString(R.string.mapzone_id);
        // With ids "a" and "b" the result is "a-b"; an empty secondary id gives "a" alone.
        return !TextUtils.isEmpty(secondaryMapzoneId)
                ? mapzoneId + "-" + secondaryMapzoneId
                : mapzoneId;
    }

    public UploadCallback getCallback() {
        return callback;
    }

    public String getSelectedIds() {
        return selectedIds;
    }

    public void setLevelFilter(LevelFilter filter) {
        this.levelFilter = filter;
    }

    /**
     * 将区划编号拆分为省、市、县、乡、村五级
     *
     * @param code 区划编号字符串
     * @return 长度为5的数组，依次为省、市、县、乡、村编号，未设置的级别为 "-1"
     */
    private String[] splitRegionCodes(String code) {
        Logger.log("");
        // Every level starts as "-1", which createParams treats as unset.
        String[] dms = new String[]{"-1", "-1", "-1", "-1", "-1"};
        // Example: "110101" has length 6 and gives ["11", "1101", "110101", "-1", "-1"]; a
        // 12-character code fills all five levels, the last being the full code; lengths 5, 7, 8,
        // 10, 11 and above 12 leave every level at "-1".
        if (code.length() <= 2) {
            dms[0] = code.substring(0, 2);
        } else if (code.length() <= 4) {
            dms[0] = code.substring(0, 2);
            dms[1] = code.substring(0, 4);
        } else if (code.length() == 6) {
            dms[0] = code.substring(0, 2);
            dms[1] = code.substring(0, 4);
            dms[2] = code.substring(0, 6);
        } else if (code.length() == 9) {
            dms[0] = code.substring(0, 2);
            dms[1] = code.substring(0, 4);
            dms[2] = code.substring(0, 6);
            // For a 9-character code the township level is the whole code.
            dms[3] = code;
        } else if (code.length() == 12) {
            dms[0] = code.substring(0, 2);
            dms[1] = code.substring(0, 4);
            dms[2] = code.substring(0, 6);
            dms[3] = code.substring(0, 9);
            dms[4] = code;
        }
        return dms;
    }
}
