/*
 * Acts as the process-wide application object. initThirdPartySdks wires up settings, native
 * libraries, authorization callbacks, form providers and transfer helpers, then publishes the
 * instance that other screens reach through the static getInstance. Activity lifecycle callbacks
 * keep activityStack and showActivity current. Those drive the background notification in onStop
 * and onResume, and they give the authorization handler a screen to show dialogs on. A separate
 * object stack, newest at index 0, records non-activity UI pieces such as fragments, so onBack can
 * pop them before leaving the main screen. Shutdown goes through exitApp or closeApp, which close
 * the project, stop services and finally end the process.
 */
package cn.dradavo.mapzone.application;

import app.util.ActivityHelper;
import app.util.ActivityRouter;
import app.util.AppInfo;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.Logger;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import license.AuthCheckListener;
import license.AuthListener2;
import license.AuthResult2;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AuthorizationActivity;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.CoordinateParameterActivity;
import cn.dradavo.mapzone.activity.XhFeedBackActivity;
import cn.dradavo.mapzone.bean.DefaultFillRulesActuator;
import cn.dradavo.mapzone.bean.GPSCoordinateParameterBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.activity.LoginActivity;
import cn.dradavo.mapzone.login.bean.LoginCAS;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.LoginModule;
import cn.dradavo.mapzone.service.LocationService;
import cn.dradavo.mapzone.service.TrackService;

import com.calvira.dradavo.listen.SafeHandler;
import com.welleren.AuthorizationManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import appcore.BoundService;

import app.charset.NotificationHelper;
import app.charset.SyncConstants;

import dictionary.CodeTableManager;

import constants.AppConstants;

import app.dialog.Dialogs;

import app.download.ActivityHolder;
import app.download.DownloadDialog;

import app.fieldcheck.ComponentRegistry;
import app.fieldcheck.FieldChecker;
import app.fieldcheck.LoginHelper;

import app.backup2.BaseTaskHandler;
import app.backup2.DefaultTaskHandler;
import app.backup2.ManualBackup;
import app.backup2.MapToolUtils;
import app.backup2.ProjectOpener;
import app.backup2.ScanCodeHandler;
import app.backup2.TransferManager;
import app.backup2.UserUsageUploader;

import app.business.DataOpener;
import app.form2.FormAdapterManager;
import app.geo.DataCheckLogic;
import app.geomap.render.GeoMapView;
import app.fragment.CollectCoordinateFragment;
import app.fragment.SidebarChildListFragment;
import listen.CheckRuleListener;
import listen.ChildTableListen;
import listener.ProjectOperationListener;
import result.OperationResult;
import androidx.multidex.MultiDex;
import app.sync.FormHandler;
import app.sync.NullProvider;
import task.ProgressTask;
import task.TaskCallback;
import wechat.WXApiManager;
import data.DataManager;
import nativelibs.NativeLibraries;
import offline.tile.OfflineDownloadManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/*
 * Application
 */
public class MapzoneApplication extends Application implements appcore.AppInterface {

    /**
     * Values for appState. The field starts at -1, so onResume changes nothing until onStop has
     * once found the app in the background.
     */
    public final static int STATE_ONSTOP = 0;
    public final static int STATE_ONRESUME = 1;

    /**
     * Tag passed to TrafficStats.setThreadStatsTag in initThirdPartySdks, so traffic from that
     * calling thread is counted under it.
     */
    private static final int THREAD_ID = 10000;
    /**
     * Assigned only inside initThirdPartySdks, so getInstance returns null until that method has
     * run.
     */
    private static MapzoneApplication instance;

    /**
     * Built lazily by onStop the first time the app is found in the background, then reused on
     * later stops. onResume cancels it when the app comes back.
     */
    public NotificationHelper appStateNotify;
    private BaseTaskHandler dataTransmission;
    public DefaultTaskHandler dataTransmission_new;
    private TransferManager dataTransmissionNineteen;
    private FieldChecker.CheckFlagProvider checkListen;// 检查操作监听
    private CheckRuleListener checkRuleListen;// 错误检查监听
    private ChildTableListen childTableListen;
    private ProjectOperationListener projectOperationListen;// 项目操作的监听
    private SidebarChildListFragment.ShowCreateChecker childListIsShowCreate;
    private Context context;
    private Class<?> mainActivityClass;
    /**
     * Set through setMainMapControl. closeApp checks it for null before ending GPS tracking, and
     * getGeoMap returns null while it is unset.
     */
    private MapControl mainMapControl;
    public int appState = -1;
    /**
     * Holds non-activity UI objects with the newest at index 0. addStack and removeStack ignore
     * Activity instances, and onBack treats index 0 as the top.
     */
    private Stack<Object> stack = new Stack<Object>();
    /**
     * Every activity alive in the process, in creation order, kept current by the lifecycle
     * callbacks below. The finish, close and return-home helpers iterate over it.
     */
    private List<Activity> activityStack = new ArrayList<Activity>();

    /**
     * Model string returned by getModel. It starts as "official" and setModel replaces it as
     * given.
     */
    private String SWITCHVERSION = "official";
    private ManualBackup backupUtils;

    /**
     * Free-form key/value store used by setTag and getTag. It is public, so callers may also write
     * to it directly.
     */
    public HashMap<String, Object> tags = new HashMap<String, Object>();
    /**
     * The most recently started activity. It is cleared only when that same activity stops, so
     * null means no activity of this app is currently started.
     */
    private Activity showActivity;// 在前台、显示给用户看的Activity
    private boolean isShowGPSPanelAVG = false;
    private boolean isStartLocationServer = false;// 是否运行定位服务

    /**
     * 是否通过授权
     */
    private boolean isAuthorization = false;

    protected boolean isOpenNewPhotoW = true;
    /**
     * Keeps one FormHandler per table name. Registering again for the same table replaces the
     * previous handler.
     */
    private HashMap<String, FormHandler> cellValueChangeListMap = new HashMap<>();

    /**
     * 授权成功常量
     */
    public final static int AUTHORIZATION_SUC = 5;

    /**
     * 授权失败常量
     */
    public final static int AUTHORIZATION_ERROR = 4;

    /**
     * 离线下载开始常量
     */
    public static final int MESSAGE_WHAT_OFFLINE_DOWLOAD_START = 2;

    /**
     * 离线下载成功常量
     */
    public static final int MESSAGE_WHAT_OFFLINE_DOWLOAD_SUCCEED = 3;

    /**
     * Handles authorization results on the handler's thread. The listeners below only post empty
     * messages whose what is AUTHORIZATION_SUC or AUTHORIZATION_ERROR.
     */
    private SafeHandler handler = new SafeHandler(null) {
        @Override
        public void handleMessage_try(Message msg) throws Exception {
            // Every message, success or failure, sets isAuthorization to true. The flag therefore
            // becomes true after either outcome.
            setContext(getBaseContext());
            isAuthorization = true;

            switch (msg.what) {
                case AUTHORIZATION_ERROR:
                    Logger.log("授权结束 失败");
                    authorizationError();
                    break;
                case AUTHORIZATION_SUC:
                    authSuccess();
                    break;

            }
        }
    };

    /**
     * 授权失败
     */
    private void authorizationError() {
        // If the current screen is not already AuthorizationActivity, that screen is opened from
        // showActivity. Otherwise the open screen only reloads its info, so no second copy is
        // stacked on top of it.
        if (!(showActivity instanceof AuthorizationActivity)) {
            // 授权失败跳转授权界面
            Intent intent = new Intent(showActivity, AuthorizationActivity.class);
            showActivity.startActivity(intent);
        } else {
            ((AuthorizationActivity) showActivity).refreshAuthorizationInfo();
        }
    }

    /**
     * 授权成功
     */
    public void authSuccess() {
        Logger.log("授权结束 成功");
        authorizationSuccess();
    }

    /**
     * 授权成功 是否弹出来时间推送提醒
     */
    private void authorizationSuccess() {
        // Dates are compared as yyyyMMdd numbers. The module's current time is formatted and
        // parsed to a long, and the end date string is parsed as a long in the same form.
        // daysBetween then counts the days left.
        SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyyMMdd");
        try {
            // Modules whose license type is 1 return here. No reminder is shown, and an open
            // AuthorizationActivity is not finished.
            if (AuthorizationManager.getInstance().getCurrentModule().getPermanentFlag() == 1) {
                return;
            }

            long nowDataOfTime = AuthorizationManager.getInstance().getCurrentModule().getCheckTime();
            long nowDataOfNumber = Long.parseLong(simpleFormatter.format(new Date(nowDataOfTime)));
            long endDataNumber = Long.parseLong(AuthorizationManager.getInstance().getCurrentModule().getExpireDate());
            long residueSurvivalTime = ScanCodeHandler.daysBetween("" + nowDataOfNumber, "" + endDataNumber);
            // authorizationToastTime holds the last reminder band shown, or -1 when none has been
            // shown. The bands are 21–30, 11–20, 6–10, 3–5, 2, 1 and 0 days, numbered 1 to 7. A
            // dialog appears only when the current band differs from the stored one, so each band
            // prompts once. Example: with 15 days left and 1 stored, band 2 applies, the dialog
            // shows and 2 is saved. The next day, with 14 days left, 2 is already stored and
            // nothing shows. More than 30 or fewer than 0 days matches no band.
            int time = AppSettings.getInstance().getIntSetting("authorizationToastTime", -1);
            boolean isPushTime = false;
            if (residueSurvivalTime <= 30 && residueSurvivalTime > 20) {
                if (time != 1) {
                    isPushTime = true;
                    AppSettings.getInstance().setInt("authorizationToastTime", 1);
                }
            } else if (residueSurvivalTime <= 20 && residueSurvivalTime > 10) {
                if (time != 2) {
                    isPushTime = true;
                    AppSettings.getInstance().setInt("authorizationToastTime", 2);
                }
            } else if (residueSurvivalTime <= 10 && residueSurvivalTime > 5) {
                if (time != 3) {
                    isPushTime = true;
                    AppSettings.getInstance().setInt("authorizationToastTime", 3);
                }
            } else if (residueSurvivalTime <= 5 && residueSurvivalTime > 2) {
                if (time != 4) {
                    isPushTime = true;
                    AppSettings.getInstance().setInt("authorizationToastTime", 4);
                }
            } else if (residueSurvivalTime == 2) {
                if (time != 5) {
                    isPushTime = true;
                    AppSettings.getInstance().setInt("authorizationToastTime", 5);
                }
            } else if (residueSurvivalTime == 1) {
                if (time != 6) {
                    isPushTime = true;
                    AppSettings.getInstance().setInt("authorizationToastTime", 6);
                }
            } else if (residueSurvivalTime == 0) {
                if (time != 7) {
                    isPushTime = true;
                    AppSettings.getInstance().setInt("authorizationToastTime", 7);
                }
            }
            // Start and end dates are parsed with the yyyyMMdd format and shown in a Chinese
            // year-month-day form. Day 0 gets its own "expires today" wording instead of a day
            // count.
            if (isPushTime) {
                Date start = simpleFormatter.parse(AuthorizationManager.getInstance().getCurrentModule().getStartDate());
                Date end = simpleFormatter.parse(AuthorizationManager.getInstance().getCurrentModule().getExpireDate());

                SimpleDateFormat chineseFormat = new SimpleDateFormat("yyyy年MM月dd日");

                String message = "";
                if (residueSurvivalTime == 0) {
                    message = "授权将于本日到期 \n有效期:" + chineseFormat.format(start) + "到"
                            + chineseFormat.format(end);
                } else {
                    message = "授权剩余时间" + residueSurvivalTime + "天 \n有效期" + ":"
                            + chineseFormat.format(start) + "到" + chineseFormat.format(end);
                }

                Dialogs.getInstance();
                // The dialog is shown on showActivity. Closing it also finishes
                // AuthorizationActivity when that is the current screen, the same as the branch
                // below where no dialog is needed.
                Dialogs.showChoiceMessage(showActivity, AppConstants.appName, message, true,
                        new Dialogs.SafeClickListener() {

                            @Override
                            public void onClickListener_try(View view, Dialog dialog) {
                                if (showActivity instanceof AuthorizationActivity) {
                                    ((AuthorizationActivity) showActivity).finish();
                                }
                                dialog.dismiss();
                            }
                        });
            } else {
                if (showActivity instanceof AuthorizationActivity) {
                    ((AuthorizationActivity) showActivity).finish();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a date string that does not parse, is printed and the method
            // ends without a dialog.
            e.printStackTrace();
            return;
        }
    }

    /**
     * Registered with AuthorizationManager.addCallback. onNotify counts as success and
     * onNotifyWithTime as failure; neither reads the AuthResult itself.
     */
    private AuthCheckListener authorizationResultListener = new AuthCheckListener() {

        @Override
        public void onNotify(AuthResult2 result) {
            handler.sendEmptyMessage(AUTHORIZATION_SUC);
        }

        @Override
        public void onNotifyWithTime(AuthResult2 result, long ndt) {
            handler.sendEmptyMessage(AUTHORIZATION_ERROR);
        }
    };

    /**
     * Registered with AuthorizationManager.setListener. onResult maps to success and
     * onResultWithTime to failure, the same way as the callback above.
     */
    private AuthListener2 authorizationGPSResultListener = new AuthListener2() {

        @Override
        public void onResult(AuthResult2 result) {
            handler.sendEmptyMessage(AUTHORIZATION_SUC);

        }

        @Override
        public void onResultWithTime(AuthResult2 result, long ndt) {
            handler.sendEmptyMessage(AUTHORIZATION_ERROR);

        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs right after the base context is attached and before
        // onCreate, so its setup can already use this context.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Tracks activities for the whole process. Only the stopped, started, created and destroyed
     * callbacks do any work.
     */
    private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the activity currently shown can clear showActivity. When another activity
            // starts first, showActivity already points at the new one and the old one's stop is
            // ignored. As a result, onStop runs only when the last visible activity stops.
            if (showActivity == activity) {
                showActivity = null;

                Logger.log("程序切换到后台：" + activity);
                onStop(activity.getClass());
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Logger.log("onActivityStarted： ");
            // 第一个显示给用户看的Activity
            if (showActivity == null) {
                showActivity = activity;
                Logger.log("程序切换到前台： " + activity);

                DownloadDialog.getInstance().setActivity(activity);

                new UserUsageUploader().scheduleUpload(activity.getBaseContext());
            } else {
                showActivity = activity;
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Drops the destroyed activity. The loop only builds a comma-led list of the remaining
            // class names for the log.
            activityStack.remove(activity);
            String result = "";
            for (int i = 0; i < activityStack.size(); i++) {
                result += "," + activityStack.get(i).getClass().getName();
            }
            Logger.log("activityStack.remove(activity): " + result);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Activities are appended in creation order, so index 0 is the oldest one still alive.
            activityStack.add(activity);
            String result = "";
            for (int i = 0; i < activityStack.size(); i++) {
                result += "," + activityStack.get(i).getClass().getName();
            }
            Logger.log("activityStack.add(activity): " + result);

        }
    };

    /**
     * Performs the app-wide setup and publishes instance. It must run before anything calls
     * getInstance, setDefaultCheckErrorActivity or setDownloadDataListen, because those rely on
     * objects created here.
     */
    public void initThirdPartySdks() {
        // Binds AppSettings to this context first, because initData and every later step call
        // AppSettings.getInstance().
        AppSettings.getInstanceWithContext(this);

        AppSettings.getInstance().setString(SyncConstants.deleteProjectPathKey, "");

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        instance = this;

        // initData runs before the native libraries load. It fills the app name, product name and
        // folder name into AppSettings.
        initData();
        NativeLibraries.loadLibraries();


        // checkRuleListen is created only here, and setDefaultCheckErrorActivity dereferences it.
        checkRuleListen = new CheckRuleListener();
        DataCheckLogic.getInstance().setErrorHandler(checkRuleListen);

        // Both listeners feed handler, which turns their results into authSuccess or
        // authorizationError.
        AuthorizationManager.getInstance().setListener(authorizationGPSResultListener);
        AuthorizationManager.getInstance().addCallback(authorizationResultListener);

        modificationGNSSParamBefore15();

        // Built through the protected factory, so a subclass can supply a different
        // TransferManager.
        dataTransmissionNineteen = createDataTransmissionNineteen();

        AppSettings.getInstance().setBoolean("PHOTOWALLISOPEN", false);

        String code = getResources().getString(R.string.secondary_mapzone_id);
        AppSettings.getInstance().setSystemCode(code);

        // The router is initialised before the login screen is registered under
        // LoginCAS.LOGIN_ACTIVITY.
        ActivityRouter.getInstance().init(this);
        ActivityRouter.getInstance().registerActivity(LoginCAS.LOGIN_ACTIVITY, LoginActivity.class);
        // A login that the launcher opened has no main screen to return to: it opens one.
        cn.dradavo.mapzone.login.module.LoginBusinessManager.getInstance().setLoginListen(new cn.dradavo.mapzone.login.listener.LoginListen() {
            @Override
            public boolean onLoginSuccessful(Activity activity) {
                for (Activity open : activityStack) {
                    if (open instanceof BaseMainActivity) return false;
                }
                activity.startActivity(new Intent(activity, AppConstants.activityMap.get("START_MAINACTIVITY")));
                return false;
            }

            @Override
            public boolean onLoginActivityExit(Activity activity) {
                return false;
            }

            @Override
            public boolean onBeforeUserCancel(Activity activity) {
                return false;
            }
        });

        // Replaces the scaleValue set in onCreate whenever this method runs after it.
        ActivityHelper.scaleValue = 4.5F;
        LoginHelper.initLoginService(this);

        // 按线程进行网络流量统计
        TrafficStats.setThreadStatsTag(THREAD_ID);

        FormAdapterManager.getInstance().setConfig(new DefaultFillRulesActuator());

        initForm();

        // Three resource booleans choose data modes. is_encrypt_data and is_used_app_id go into
        // DataOpener's static flags, and is_encrypt_database goes into AppUtils.debugEnabled.
        final boolean myMapzoneMode = getResources().getBoolean(R.bool.is_encrypt_data);
        final boolean myAppIdEnabled = getResources().getBoolean(R.bool.is_used_app_id);

        DataOpener.mapzoneMode = myMapzoneMode;
        DataOpener.enabled = myAppIdEnabled;

        AppUtils.debugEnabled = getResources().getBoolean(R.bool.is_encrypt_database);

        // Sets XhFeedBackActivity as the target class held by ActivityHolder.
        ActivityHolder.getInstance().setTargetClass(XhFeedBackActivity.class);

    }

    /**
     * GNSS参数的改正：把保存的坐标转换参数的dx、dy、dz取反
     */
    private void modificationGNSSParamBefore15() {
        // 是否已经修改过经纬度参数的标志
        boolean paramISModification = AppSettings.getInstance().getBoolean3("GNSSISMODIFICATION");
        // Runs only while the GNSSISMODIFICATION flag reads false. Each stored parameter set then
        // has its dx, dy and dz negated and saved back.
        if (!paramISModification) {
            AppSettings.getInstance().setBoolean("GNSSISMODIFICATION", true);
            String[] mynames = CoordinateParameterActivity.loadSettingNames();
            if (mynames != null && mynames.length > 0) {

                for (String argg : mynames) {
                    // An empty name ends the whole method, so names later in the array are not
                    // processed.
                    if (TextUtils.isEmpty(argg)) {
                        return;
                    }
                    String textStr = AppSettings.getInstance().getString2(argg, "");
                    if (!TextUtils.isEmpty(textStr)) {
                        // 54到80、54到2000、80到2000的参数不做改正
                        String parts[] = argg.split(",");
                        String paramNames[] = parts[0].split("到");
                        String from = paramNames[0];
                        String to = paramNames[1];
                        if (from.equals("54参数") && to.equals("80参数")
                                || from.equals("54参数") && to.equals("2000参数")
                                || from.equals("80参数") && to.equals("2000参数")) {
                            continue;
                        }
                        // Each of dx, dy and dz is replaced by its negation; for example, dx 12.5
                        // becomes -12.5. The same three values are also written into the canshu
                        // array, so both forms in the bean agree before it is saved under its
                        // field name.
                        GPSCoordinateParameterBean parameterBean = new GPSCoordinateParameterBean(textStr);
                        double dx = 0 - parameterBean.getDx();
                        double dy = 0 - parameterBean.getDy();
                        double dz = 0 - parameterBean.getDz();
                        parameterBean.setDx(dx);
                        parameterBean.setDy(dy);
                        parameterBean.setDz(dz);

                        double[] cs = new double[3];
                        cs[0] = dx;
                        cs[1] = dy;
                        cs[2] = dz;
                        parameterBean.setCanshu(cs);
                        AppSettings.getInstance().setString(parameterBean.getFieldName(), parameterBean.toString());
                    }
                }
            }
        }
    }

    /**
     * Creates the directory, with any missing parents, only when the path does not exist yet.
     */
    private void notExistMkdirs(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Joins every error message, one per line, logs each one, and shows them in a dialog. The
     * dialog's only button closes the whole app.
     */
    private void showErrorMessage(Context context, List<OperationResult> errors) {
        String title = AppInfo.getAppTitle(context);
        StringBuilder builder = new StringBuilder();
        for (OperationResult error : errors) {
            builder.append(error.getMessage());
            builder.append("\n");
            Logger.log(error.getMessage());
        }
        String message = builder.toString();
        Dialogs.getInstance().showMessageWithSure(context, title, message, "退出程序", false, new Dialogs.SafeClickListener() {

            @Override
            public void onClickListener_try(View view, Dialog dialog) {
                dialog.dismiss();
                closeApp();
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * AppConstants.appName is set first because the settings below copy it. The app folder name is
     * the app_name string too, obtained through getPackagePath.
     */
    private void initData() {
        AppConstants.appName = getResources().getString(R.string.app_name);
        AppSettings n_ = AppSettings.getInstanceWithContext(this);
        n_.setBaseMapName(AppConstants.appName);
        n_.setProductName(getResources().getString(R.string.app_controlas_type));
        n_.setAppFolderName(getPackagePath());
        n_.setInt("query status", 0);

        // 记录是否存在异常强杀留下的文件
        String path = AppSettings.getInstance().getRootDir() + "/beMurderedFile";
        File file = new File(path);
        Logger.log("initData: Check MAPZONE_WAS_KILL_BY_CRASHHANDLER = " + file.exists() +
                "\n\rbeMurderedFile = " + file.getAbsolutePath() +
                "\n\rBuild.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
    }

    public void initForm() {
        // Installs a NullProvider as the code-table source.
        CodeTableManager.getInstance().setProvider(new NullProvider());
    }

    /**
     * 注册全局表格CellData值的监听事件
     *
     * @param tableName 要监听那表格的值变化
     * @param listen
     */
    public void registerFormCellValueChangeListen(String tableName, FormHandler listen) {
        cellValueChangeListMap.put(tableName, listen);
    }

    public FormHandler getFormCellValueChangeListen(String tableName) {
        return cellValueChangeListMap.get(tableName);
    }

    protected TransferManager createDataTransmissionNineteen() {
        return new TransferManager(this);
    }

    public ManualBackup getBackupUtils() {
        return backupUtils;
    }

    public static MapzoneApplication getInstance() {
        return instance;
    }

    public BaseTaskHandler getDataTransmission() {
        return null;
    }

    public TransferManager getDataTransmissionNineteen() {
        return dataTransmissionNineteen;
    }

    public DefaultTaskHandler getDataTransmission_new() {
        return null;
    }

    public void setDataTransmission_new(DefaultTaskHandler dataTransmission_new) {
    }

    public void setDataTransmissionNineteen(TransferManager dataTransmissionNineteen) {
        this.dataTransmissionNineteen = dataTransmissionNineteen;
    }

    public void setDataTransmission(BaseTaskHandler dataTransmission) {
    }

    /**
     * Has no effect until initThirdPartySdks has created dataTransmissionNineteen, or after it has
     * been set to null.
     */
    public void setDownloadDataListen(TransferManager.LevelFilter listener) {
        if (dataTransmissionNineteen != null) {
            dataTransmissionNineteen.setLevelFilter(listener);
        }
    }

    // 获取检查操作的监听事件
    public FieldChecker.CheckFlagProvider getCheckListen() {
        return checkListen;
    }

    // 设置检查操作的监听事件
    public void setCheckListen(FieldChecker.CheckFlagProvider checkListen) {
        this.checkListen = checkListen;
    }

    /**
     * Needs checkRuleListen, so it must be called after initThirdPartySdks.
     */
    public void setDefaultCheckErrorActivity(Class<?> activityClass) {
        checkRuleListen.setDefaultErrorActivity(activityClass);
    }

    public void setChildTableListen(ChildTableListen childTableListen) {
        this.childTableListen = childTableListen;
    }

    public ChildTableListen getChildTableListen() {
        return childTableListen;
    }

    public void setProjectOperationListen(ProjectOperationListener listen) {
        this.projectOperationListen = listen;
    }

    public ProjectOperationListener getProjectOperationListen() {
        return projectOperationListen;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags. Any exception gives false.
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Activities are skipped because activityStack already tracks them. New entries go to index 0,
     * so the stack reads newest first: adding A and then B gives [B, A].
     */
    @Override
    public void addStack(Object datas) {
        if (datas instanceof Activity) {
            return;
        }

        if (stack.size() < 1) {
            stack.add(datas);
        } else {
            stack.add(0, datas);
        }

        String result = "";
        for (int i = 0; i < stack.size(); i++) {
            result += "," + stack.get(i).getClass().getName();
        }
        Logger.log("add " + result);
    }

    /**
     * Matches by class, not by identity. The first entry of the same class, the one nearest the
     * top, is removed even if it is a different instance. With [B1, A, B2], removing B2 removes
     * B1.
     */
    @Override
    public void removeStack(Object datas) {
        if (datas instanceof Activity) {
            return;
        }

        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).getClass().equals(datas.getClass())) {
                stack.remove(i);
                break;
            }
        }

        String result = "";
        for (int i = 0; i < stack.size(); i++) {
            result += "," + stack.get(i).getClass().getName();
        }
        Logger.log("remove " + result);
    }

    /**
     * The index must lie within the stack; only an empty stack is skipped. Index 0 is the top
     * entry.
     */
    public void removeStack(int index) {
        if (!stack.isEmpty()) {
            stack.remove(index);
        }

        String result = "";
        for (int i = 0; i < stack.size(); i++) {
            result += "," + stack.get(i).getClass().getName();
        }
        Logger.log("removeStack " + result);
    }

    /**
     * Walks from the last index down to 0, so removing an entry never shifts one that has yet to
     * be visited. Each Fragment still attached to an activity is removed with
     * commitAllowingStateLoss, which does not throw after the activity's state is saved.
     * Non-fragment entries stay on the stack.
     */
    public void clearFragment() {
        Logger.log("");

        Fragment fragment;
        Object object;
        for (int i = stack.size() - 1; i > -1; i--) {
            object = stack.get(i);
            if (object != null && object instanceof Fragment) {
                fragment = (Fragment) object;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                stack.remove(object);
            }
        }

        String result = "";
        for (int i = 0; i < stack.size(); i++) {
            result += "," + stack.get(i).getClass().getName();
        }
        Logger.log("clearFragment " + result);
    }

    public Activity getShowActivity() {
        return showActivity;
    }

    public Stack<Object> getStack() {
        return stack;
    }

    /**
     * Returns null only for an empty stack. Any other out-of-range index is still passed to
     * Stack.get.
     */
    public Object getStack(int index) {
        if (stack.isEmpty()) {
            return null;
        }
        return stack.get(index);
    }

    public List<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Empties both lists without finishing anything. Activities that are still open are no longer
     * tracked, and their destroy callbacks later find nothing to remove.
     */
    public void removeAllStack() {
        if (stack != null) {
            stack.clear();
        }
        if (activityStack != null) {
            activityStack.clear();
        }
    }

    /**
     * Finishes every tracked activity and then ends the process. finish only schedules
     * destruction, so onActivityDestroyed does not change the list while this loop runs.
     */
    public void closeActivity() {
        for (Object object : activityStack) {
            if (object instanceof Activity) {
                ((Activity) object).finish();
            }
        }
        System.exit(1);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Teardown runs in this order: pause offline downloads, end GPS tracking on the map, stop
     * TrackService, clear all notifications, take the location service out of the foreground,
     * remove fragments and flush the log. closeActivity comes last because it ends the process.
     */
    public void closeApp() {
        OfflineDownloadManager.getInstance().pauseAll(getBaseContext());
        // 结束GPS测轨迹流程
        if (mainMapControl != null && mainMapControl.getTrackStatus()) {
            mainMapControl.setTrackStatus(false);
        }
        // 停止后台的测量轨迹的服务
        stopTrackService();
        // 清理Notification内容栏的消息
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // 结束定位服务的前台状态
        if (mLocationService != null) {
            mLocationService.stopForeground(true);
        }

        clearFragment();

        Logger.flush();

        closeActivity();
    }

    /**
     * 关闭主页面以外的所有Activity
     */
    public void returnHomePage() {
        // Finishes every activity except BaseMainActivity instances. Entries leave activityStack
        // later through onActivityDestroyed, so the list does not change during this loop.
        List<Activity> activityStacks = activityStack;
        for (Activity activity : activityStacks) {
            if (activity instanceof BaseMainActivity) {
                // 主页面不消除,所以跳过主页面
                continue;
            }
            activity.finish();
        }
    }

    @Override
    public void exitApp(final Context context) {
        // With an Activity context, the project is closed inside a ProgressTask. Any other
        // context, including null, closes the app at once.
        if ((context != null) && (context instanceof Activity)) {

            Logger.log("MapzoneApplication，退出程序中");

            ProgressTask task = new ProgressTask(context, "退出程序中……", new TaskCallback() {

                @Override
                public Object doingOperate() {
                    try {
                        // An empty result list counts as a successful close. Only then is the
                        // current map key prefix marked true in the CHECKDATA preferences, and an
                        // empty prefix is skipped.
                        List<?> resultList = ProjectOpener.closeProject(context, getMainMapControl());
                        if (resultList.size() == 0)// 关闭成功
                        {
                            String mapKeyPrefix = AppSettings.getInstance().getMapKeyPrefix();
                            if (!TextUtils.isEmpty(mapKeyPrefix)) {
                                SharedPreferences sharedPreferences = context.getSharedPreferences("CHECKDATA", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putBoolean(mapKeyPrefix, true);
                                editor.commit();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log("退出程序出错，错误信息: " + e.toString());
                    }
                    // resultOperate ignores this value and closes the app whether the project
                    // closed, reported problems or threw.
                    return false;
                }

                @Override
                public boolean resultOperate(Context context, Object object) {
                    closeApp();
                    return false;
                }

                @Override
                public void resultCancel(Context context) {

                }
            });
            task.execute();

        } else {
            closeApp();
        }
    }

    /**
     * Clears login state in LoginModule, AppSettings and LoginSet, resets the XML path and
     * broadcasts a refresh before the delegate re-initialises. When login verification is on, the
     * login screen opens. Otherwise context is cast to Activity and finished, so callers must pass
     * an Activity in that case.
     */
    public void exitLogin(Context context) {
        // 进行必要数据的清除
        LoginModule.getInstance().clearLoginInfo();
        AppSettings.getInstance().clearLoginInfo();
        AppSettings.getInstance().setString(LoginSet.tileLogin.LOGININFO_ENCRYPT_JSON, "");
        LoginSet.tileLogin.setLoginInfo(null);
        AppSettings.getInstance().setXmlPath("");
        MapToolUtils.sendRefreshBroadcast(context);

        ApplicationDelegate delegate = ComponentRegistry.getInstance().getApplication();
        if (delegate != null) {
            delegate.initialize(context);
        }
        if (APPConfiguration.MainPager.isLoginVerification) {
            LoginHelper.openLoginActivity(context, false);
        } else {
            // 销毁主页面
            ((Activity) context).finish();
        }
    }

    public Class<?> getMainActivityClass() {
        return mainActivityClass;
    }

    public void setMainActivityClass(Class<?> mainActivityClass) {
        this.mainActivityClass = mainActivityClass;
    }

    /**
     * 通过该方法获取主地图控件
     *
     * @return
     */
    public MapControl getMainMapControl() {
        return mainMapControl;
    }

    /**
     * Returns null when no main map control has been set.
     */
    public GeoMapView getGeoMap() {
        if (getMainMapControl() == null) {
            return null;
        }
        return getMainMapControl().getGeoMap();
    }

    /**
     * 设置主地图控件
     *
     * @param mainMapControl
     */
    public void setMainMapControl(MapControl mainMapControl) {
        this.mainMapControl = mainMapControl;
    }

    public void setModel(String model) {
        SWITCHVERSION = model;
    }

    public String getModel() {
        return SWITCHVERSION;
    }

    public void setTag(String key, Object value) {
        tags.put(key, value);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object getTag(String key) {
        if (tags.containsKey(key)) {
            return tags.get(key);
        }
        return null;
    }

    public SidebarChildListFragment.ShowCreateChecker getChildListIsShowCreate() {
        return childListIsShowCreate;
    }

    public void setChildListIsShowCreate(SidebarChildListFragment.ShowCreateChecker childListIsShowCreate) {
        this.childListIsShowCreate = childListIsShowCreate;
    }

    public boolean isShowGPSPanelAVG() {
        return isShowGPSPanelAVG;
    }

    public void setShowGPSPanelAVG(boolean isShowGPSPanelAVG) {
        this.isShowGPSPanelAVG = isShowGPSPanelAVG;
    }

    public boolean isStartLocationServer() {
        return isStartLocationServer;
    }

    public void setIsStartLocationServer(boolean isStartLocationServer) {
        this.isStartLocationServer = isStartLocationServer;
    }

    public boolean isAuthorization() {
        return isAuthorization;
    }

    /**
     * 得到应用名称
     *
     * @return
     */
    public String getPackagePath() {
        // Returns the app_name string, which initData also uses as the app folder name.
        return getResources().getString(R.string.app_name);
    }

    /**
     * Falls back to an empty string when the package cannot be found.
     */
    public String getVersionName() {
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public IWXAPI getApi() {
        return WXApiManager.getInstance().getApi();
    }

    /**
     * Finishes each tracked activity, skipping null entries, then empties activityStack at once
     * instead of waiting for the destroy callbacks. Their later remove calls find nothing to
     * remove.
     */
    public void finishAllActivities() {
        int count = activityStack.size();
        for (int i = 0; i < count; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    // 停止后台的测量轨迹的服务
    public void stopTrackService() {
        // Stops TrackService only when ScanCodeHandler reports that it is running.
        if (ScanCodeHandler.isServiceRunning(this, TrackService.class.getName())) {
            Intent intent = new Intent(this, TrackService.class);
            stopService(intent);
        }
    }

    @Override
    public void onCreate() {
        // These ActivityHelper and DataManager settings are applied before super.onCreate.
        // initThirdPartySdks later overwrites scaleValue if it runs after this.
        ActivityHelper.flagEnabled = true;
        ActivityHelper.limitValue = 399;
        ActivityHelper.scaleValue = 6.8F;

        DataManager.getInstance().setEngine(DataManager.EngineKind.DBEngineNative);

        super.onCreate();
        // The settings store gets this context first: the launcher reads it before the consent
        // dialog, that is before initThirdPartySdks.
        AppSettings.getInstanceWithContext(this);
    }

    /**
     * Always returns true, so the key event counts as handled. On BaseMainActivity the object
     * stack decides what happens. An empty stack calls exitApp2. A CollectCoordinateFragment on
     * top is only popped, while the fragment itself stays in the fragment manager. Any other
     * Fragment on top is removed from the fragment manager and then from the stack. A non-fragment
     * on top leaves everything unchanged. Any other activity is finished.
     */
    @Override
    public boolean onBack(FragmentActivity activity, KeyEvent keyEvent) {

        if (activity instanceof BaseMainActivity) {
            Object o = getStack(0);

            if (o == null) {
                ((BaseMainActivity) activity).exitApp2();
            } else {
                if (o instanceof Fragment) {
                    if (getStack(0) instanceof CollectCoordinateFragment) {
                        // 不移除Fragment，只出栈
                        removeStack(0);
                        return true;
                    }
                    //移除掉上一个Fragment
                    activity.getSupportFragmentManager().beginTransaction().remove((Fragment) getStack(0)).commit();
                    // removeStack(Object) matches by class and scans from index 0, so it drops
                    // exactly the top entry read above.
                    removeStack(getStack(0));
                }
            }

        } else {
            activity.finish();
        }

        return true;
    }

    @Override
    public void onResume() {
        // Only a switch from STATE_ONSTOP to STATE_ONRESUME cancels the background notification.
        // DataOpener.initSuffix runs on every call.
        if (isAppOnForeground()) {
            if (appState == STATE_ONSTOP) {
                appState = STATE_ONRESUME;
                //应用切换回来，取消通知
                if (appStateNotify != null) {
                    appStateNotify.cancel();
                }
            }
        }

        DataOpener.initSuffix(this);

    }

    /**
     * Called from onActivityStopped with the class of the last shown activity. When the app is no
     * longer in the foreground, it records STATE_ONSTOP and builds the notification once using the
     * app name. It then points the notification at that class and shows it.
     */
    public void onStop(Class<? extends Activity> clazz) {
        // 应用进入后台
        if (!isAppOnForeground()) {
            appState = STATE_ONSTOP;
            if (appStateNotify == null) {
                AppConstants.appName = getResources().getString(R.string.app_name);
                appStateNotify = new NotificationHelper(this, AppConstants.appName + "进入后台运行", AppConstants.appName + "正在后台运行",
                        AppConstants.appName + "正在后台，点击进入程序", null);
            }
            appStateNotify.setContentActivity(this.getBaseContext(), clazz);
            appStateNotify.clearDefaults();
            appStateNotify.show(5231);
        }
    }

    /**
     * Looks for this package's process among the running processes. The result is true only when
     * that process has IMPORTANCE_FOREGROUND; a null list or no matching process gives false.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean getIsOpenNewPhotoW() {
        return isOpenNewPhotoW;
    }

    public void setLocationService(LocationService locationService) {
        this.mLocationService = locationService;
    }

    public LocationService getLocationService() {
        return mLocationService;
    }

    /**
     * Returns the same LocationService as getLocationService, which is null until
     * setLocationService is called.
     */
    @Override
    public BoundService getBoundService() {
        return mLocationService;
    }

    private ServiceConnection mConnection;
    private boolean mIsBound;
    /**
     * Set from outside through setLocationService. closeApp uses it to take the service out of the
     * foreground.
     */
    protected LocationService mLocationService;

    /**
     * Counts only activities that have been created and not yet destroyed, as tracked by the
     * lifecycle callbacks.
     */
    public int howManyActivities() {
        return activityStack.size();
    }

}
