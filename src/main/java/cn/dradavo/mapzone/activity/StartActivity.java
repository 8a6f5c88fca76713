/*
 * Runs the app's launch sequence. On first use it shows a welcome dialog, then it gates on storage
 * access: runtime read/write permissions below Android 11, all-files access from Android 11 on.
 * Once access is granted it prepares the app's directories and bundled files and loads
 * configuration. A background thread then restores the saved login, refreshes the token, checks
 * user rights and device binding, and ends by opening the main screen after a short delay, sending
 * the user to login, or showing a blocking message. A file opened into the app through a VIEW
 * intent is copied into the data folder, and a zip is also unpacked to confirm it holds shape
 * files. State is shared through static holders (AppSettings, LoginSet, ServerConfig,
 * ScanCodeHandler), and loginStarted keeps the login check to one run per activity instance.
 */
package cn.dradavo.mapzone.activity;

import app.backup2.ZipUtils;
import app.backup2.FileUtils;
import app.backup2.FileUtils2;
import app.backup2.ScanCodeHandler;
import app.backup2.ServerConfig;
import app.business.DataOpener;
import constants.AppConstants;
import app.core.SchemaManager;
import app.db.TrackDatabase;
import app.dialog.Dialogs;
import app.dialog4.WelcomeDialog;
import app.fieldcheck.LoginHelper;
import app.fileutil.DataConfigUpdater;
import app.fragment.ConfirmDialogFragment;
import app.fragment.PermissionDialogFragment;
import app.panel2.HistoryStore;
import app.paths.ScreenOrientation;
import grayscale.GrayscaleUpdateManager;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.Logger;
import app.util.NetworkUtils2;
import com.calvira.dradavo.listen.SafeDialogClickListener;
import com.calvira.dradavo.listen.SafeHandler;
import com.calvira.dradavo.listen.StatusCallback;
import license.DeviceInfoManager;
import net.quanerio.ResultCallback;
import net.quanerio.UsageReporter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfigReflection;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.config.APPReleaseFileConfig;
import cn.dradavo.mapzone.config.APPSettingsReflection;
import cn.dradavo.mapzone.login.bean.LoginInfo;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.BindDeviceModule;
import cn.dradavo.mapzone.login.module.LoginBusinessManager;
import cn.dradavo.mapzone.login.module.LoginModule;

import com.lorvetec.api.spatialdatabase.mzSqliteDbDecryptManager;
import com.draderio.R;
import com.calvira.dradavo.base.MzTryActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.content.ContextCompat;

/**
 * Overrides the *_try lifecycle hooks of MzTryActivity rather than the plain Android callbacks.
 */
public class StartActivity extends MzTryActivity {

    /**
     * Runtime permissions to check. The array starts empty and stays empty on Android 11 and
     * later, where storage is gated by all-files access instead. onCreate_try fills it with the
     * two storage permissions on older versions. An empty array makes hasAllPermissions return
     * true.
     */
    public String[] permissions = new String[]{};
    /**
     * Created lazily the first time it is needed and then reused, so repeated onStart calls reshow
     * one dialog instead of stacking new ones. It is dismissed in onFirstOpenAccepted.
     */
    private WelcomeDialog welcomeDialog;
    private boolean permissionRequested = false;
    private boolean permissionGranted = false;
    /**
     * Flipped once by compareAndSet in loadAppConfig. The login/device thread therefore starts
     * only once, even though onStart can reach loadAppConfig again, for example after the user
     * returns from the system settings page.
     */
    private final AtomicBoolean loginStarted = new AtomicBoolean(false);

    // 延迟跳转的 Handler
    SafeHandler mainHandler = new SafeHandler(this) {
        @Override
        public void handleMessage_try(Message msg) throws Exception {
            // Resolves the main screen class stored under "START_MAINACTIVITY" in
            // AppConstants.activityMap and starts it. It then finishes this activity so Back does
            // not return to the start screen.
            Intent intent = new Intent(StartActivity.this, AppConstants.activityMap.get("START_MAINACTIVITY"));
            StartActivity.this.startActivity(intent);
            StartActivity.this.finish();
        }
    };

    // 处理权限对话框点击事件
    private ConfirmDialogFragment.ConfirmListener permissionDialogListener = new ConfirmDialogFragment.ConfirmListener() {
        // 跳转系统设置授权
        @Override
        public void onConfirm() {
            // Opens this app's system details page through a "package:" URI so the user can grant
            // denied permissions by hand. NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep that
            // page out of this task and out of the recents list. When the user comes back, onStart
            // runs the first-open and permission check again.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }

        // 权限重新申请
        @Override
        public void onCancel() {
            // Re-runs the check with the field array, which shows the request dialog again if
            // access is still missing or loads the configuration if it is now granted.
            checkPermissions(permissions);
        }
    };

    /**
     * 检查登录状态和设备绑定情况
     */
    private void checkLoginAndDevice() {
        // Runs on a plain thread so the login, token, rights and binding steps stay off the UI
        // thread. Every toast, dialog and navigation from here is posted through runOnUiThread or
        // mainHandler.
        new Thread() {
            @Override
            public void run() {
                super.run();

                // Called with null, so nothing here waits on or reads its result.
                GrayscaleUpdateManager.getInstance().syncUpdateInfo(null);

                LoginInfo loginInfo = new LoginInfo();
                // Restores the tile login from its stored encrypted JSON. Only a successful
                // decrypt replaces the info held by LoginSet.tileLogin; a failed decrypt leaves it
                // as it was.
                if (loginInfo.decryptLoginInfo(LoginSet.tileLogin.LOGININFO_ENCRYPT_JSON)) {
                    LoginSet.tileLogin.setLoginInfo(loginInfo);
                }

                // Any result other than 1 counts as an expired session: the stored login is
                // cleared and a toast is posted. The isLogin() test below then decides the route.
                if (LoginModule.getInstance().loadUserInfo() != 1) {
                    LoginModule.getInstance().clearLoginInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplication(), "用户登录已过期,请重新登录", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                // Only a logged-in user goes on to the online checks; everyone else reaches the
                // final else and is sent to the login screen.
                if (LoginSet.userInfo.isLogin()) {
                    if (AppUtils.debugEnabled) {
                        // In debug mode, combines the mapzone_id resource with the user ID through
                        // addLastDigits. The result becomes the data suffix and the database
                        // system ID, and the database password is copied into AppUtils.ownerTag.
                        // The combined value must parse as an int, or Integer.parseInt throws.
                        String mapZoneId = AppUtils.addLastDigits(getResources().getString(R.string.mapzone_id), LoginSet.userInfo.getUserID());
                        DataOpener.setSuffix(mapZoneId);
                        mzSqliteDbDecryptManager.setSystemId(Integer.parseInt(mapZoneId));
                        AppUtils.ownerTag = mzSqliteDbDecryptManager.getPassword();
                    }
                    // A user with a saved login but no network goes straight to the main screen,
                    // skipping the token refresh, rights query and binding checks.
                    if (!NetworkUtils2.isNetworkAvailable()) {
                        gotoMainActivityDelayed();
                        return;
                    }

                    // A failed token swap is only logged. The isLogin() test right after it
                    // decides whether the session can still be used.
                    try {
                        LoginModule.getInstance().replaceToken();
                    } catch (Exception e) {
                        Logger.log("更换token失败：" + e.toString());
                    }

                    // Re-checked after the token swap; a session that no longer counts as logged
                    // in goes to the login screen.
                    if (!LoginSet.userInfo.isLogin()) {
                        exitToLogin();
                        return;
                    }

                    // When no rights are cached, queries them from the schema server URL. On
                    // success the callback reloads the user details using the current token.
                    if (LoginSet.userInfo.getLoginUserRights() == null || LoginSet.userInfo.getLoginUserRights().isEmpty()) {
                        UsageReporter.getInstance().queryRights(SchemaManager.getServerUrl(), "16", new ResultCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                LoginModule.getInstance().queryUserDetail(LoginSet.userInfo.getToken());
                            }
                        });
                    }
                    if (AppUtils.debugEnabled) {
                        String mapZoneId = AppUtils.addLastDigits(getResources().getString(R.string.mapzone_id), LoginSet.userInfo.getUserID());
                        DataOpener.setSuffix(mapZoneId);
                        mzSqliteDbDecryptManager.setSystemId(Integer.parseInt(mapZoneId));
                        AppUtils.ownerTag = mzSqliteDbDecryptManager.getPassword();
                    }

                    // When device binding is required, the result code picks the route. -3 or -1
                    // clears the login, shows a toast and opens login. -2 shows a message the user
                    // must dismiss. 1 or 2 continue to the main screen.
                    if (BindDeviceModule.getInstance().isBindingDevice()) {
                        int result = BindDeviceModule.getInstance().bindDeviceIntegration(StartActivity.this).getCode();
                        switch (result) {
                            case -3:
                            case -1:
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing happens on the UI thread just before
                                        // exitToLogin, so the login screen opens with no saved
                                        // session.
                                        Toast.makeText(getApplication(), "检查设备绑定情况出错，请重新登录", Toast.LENGTH_LONG).show();
                                        LoginModule.getInstance().clearLoginInfo();
                                        exitToLogin();
                                    }
                                });
                                return;
                            case -2:
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dialog is titled with the base map name. On tap, the
                                        // login listener's onLoginActivityExit is asked first, and
                                        // the app exits only when it returns false.
                                        Dialogs.showMessageWithListener(StartActivity.this, AppSettings.getInstance().getBaseMapName(), "当前设备未绑定且本月解绑次数已耗尽，无法使用本设备", new SafeDialogClickListener(StartActivity.this) {
                                            @Override
                                            public void onClick_try(DialogInterface dialog, int which) throws Exception {
                                                if (!LoginBusinessManager.getInstance().getLoginListen().onLoginActivityExit(StartActivity.this)) {
                                                    MapzoneApplication.getInstance().exitApp(StartActivity.this);
                                                }
                                            }
                                        });
                                    }
                                });
                                return;
                            case 1:
                            case 2:
                                gotoMainActivityDelayed();
                                return;
                        }
                    } else {
                        // No binding check is required, so a logged-in, online user with a valid
                        // token goes straight to the main screen.
                        gotoMainActivityDelayed();
                    }
                } else {
                    exitToLogin();
                }
            }
        }.start();
    }

    /**
     * 延迟跳转到主界面
     */
    private void gotoMainActivityDelayed() {
        org.greenrobot.eventbus.EventBus.getDefault().post("initMzDir");
        // Posts mainHandler's delayed work 500 ms out. Its handleMessage_try then opens the main
        // screen and finishes this activity.
        mainHandler.postDelayed(null, 500);
    }

    /**
     * 初始化日志
     *
     * @param context
     */
    public static void initRunLog(Context context) {
        // Static and guarded by isInitialized. Later calls leave the first logger setup in place,
        // including the calls prepareAppFiles makes on every configuration load.
        if (Logger.isInitialized()) {
            return;
        }

        String logName = "MZRunLog";
        String logDir = AppSettings.getInstance().getLogDir();
        long diskSpaceSize = 947912704L;
        int runLogLifeTime = 500;
        // Maximum size of one run log file: 1024 * 1024 * 20 = 20,971,520 bytes, which is 20 MB.
        int runLogMaxFileSize = 1024 * 1024 * 20;

        // Uses the settings log directory, which prepareAppFiles creates before calling this.
        // Recording starts only after init, and the context is attached last.
        Logger.init(logDir, diskSpaceSize, runLogLifeTime, runLogMaxFileSize, logName, logDir);
        Logger.startRecord();
        Logger.setContext(context);
    }

    /**
     * 创建目录
     *
     * @param path
     */
    private void ensureDirectory(String path) {
        // Creates the directory with any missing parents. An existing path is left as it is,
        // whether it is a file or a directory.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 显示权限详情对话框
     *
     * @param deniedPermissions
     */
    private void showPermissionDetail(String deniedPermissions) {
        // Shows the denial text in a confirm dialog wired to permissionDialogListener, so its
        // buttons either open the settings page or re-run the permission check.
        ConfirmDialogFragment frg = new ConfirmDialogFragment();
        frg.setContent(deniedPermissions);
        frg.setListener(permissionDialogListener);
        frg.show(getSupportFragmentManager(), "ShowPermissionDetailFragment");
    }

    /**
     * 将外部传入的zdb文件复制到指定文件，并记录文件名
     *
     * @param zdbFile
     */
    private void importZdbFile(File zdbFile) {
        // Copies only when this activity was launched with a VIEW action; otherwise zdbFile is not
        // touched. The caller deletes any earlier importFile.zdb first, so the copy starts from a
        // new file.
        Intent intent = getIntent();

        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    // Reads the intent's data URI through the content resolver and copies it into
                    // zdbFile in 1 KB chunks until read returns -1.
                    inputStream = this.getContentResolver().openInputStream(uri);

                    int byteread;
                    byte[] buffer = new byte[1024];
                    //创建一个文件，存储外面传过来的文件
                    zdbFile.createNewFile();
                    fos = new FileOutputStream(zdbFile);
                    //从输入流里面读取数据到buffer，再从buffer写入到输出流
                    while ((byteread = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteread);
                    }
                    fos.flush();

                    String zdbFileName = FileUtils.getFileName(uri);
                    // The display name of the source file is stored in ServerConfig.serverAddress
                    // only after the whole copy has been flushed. IO errors are printed and the
                    // name is not stored.
                    ServerConfig.serverAddress = zdbFileName;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 将外部传入的zip文件复制到指定文件并校验其中的shape文件
     *
     * @param zipFile
     * @return 0为正确，1为复制出错，负数为校验失败
     */
    private int importZipFile(File zipFile) {
        // Returns 0 when the archive was copied and is valid, and also when there is no VIEW
        // intent or no data URI, because then nothing is done. Returns 1 when opening or copying
        // fails, and a negative value from checkShapeFile. prepareAppFiles shows the failure
        // dialog only for negative values.
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();

                if (uri == null) {
                    return 0;
                }
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    inputStream = this.getContentResolver().openInputStream(uri);
                    int byteread;
                    byte[] buffer = new byte[1024];
                    //创建一个文件，存储外面传过来的压缩包
                    zipFile.createNewFile();
                    fos = new FileOutputStream(zipFile);
                    //从输入流里面读取数据到buffer，再从buffer写入到输出流
                    while ((byteread = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteread);
                    }
                    fos.flush();
                    // 校验压缩包内的shape文件
                    int checkCode = checkShapeFile(zipFile);
                    if (checkCode == 0) {
                        ServerConfig.serverName = FileUtils.getFileName(uri);
                    } else {
                        return checkCode;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return 1;
                } catch (IOException e) {
                    e.printStackTrace();
                    return 1;
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 显示权限申请对话框
     */
    private void showPermissionDialog() {
        // Uses request type 11000, the same code onRequestPermissionsResult handles; results with
        // any other code are ignored there.
        PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
        permissionDialogFragment.setActivity(this);
        permissionDialogFragment.setPermissions(permissions);
        permissionDialogFragment.setRequestType(11000);
        permissionDialogFragment.show(getSupportFragmentManager(), "ShowPermissionFragment");
    }

    /**
     * 判断是否首次打开APP
     */
    private void checkFirstOpen() {
        // "IS_FIRST_OPEN" defaults to true, so a fresh install shows the welcome dialog and the
        // permission check waits for onFirstOpenAccepted. Later launches initialize the
        // third-party SDKs and go straight to the permission check. Because this runs from
        // onStart, it repeats every time the activity becomes visible.
        boolean isFirstOpen = AppSettings.getInstanceWithContext(this).getBoolean2("IS_FIRST_OPEN", true);
        if (isFirstOpen) {
            ServerConfig.debugMode = true;
            if (welcomeDialog == null) {
                welcomeDialog = new WelcomeDialog(this);
            }
            if (!welcomeDialog.isShowing()) {
                welcomeDialog.show();
            }
        } else {
            ((MapzoneApplication) getApplication()).initThirdPartySdks();
            checkPermissions(permissions);
        }
    }

    /**
     * 获取设备码
     *
     * @return
     */
    private String getDeviceCode() {
        // Prefers the stored UID and falls back to the device ID from getNewInfo when the UID is
        // null or empty.
        DeviceInfoManager mDeviceInfoManager = new DeviceInfoManager(this);
        mDeviceInfoManager.initUid();

        String uid = mDeviceInfoManager.getUid();
        if (uid == null || TextUtils.isEmpty(uid)) {
            uid = mDeviceInfoManager.getNewInfo().getAndroidId();
        }

        // Pads IDs shorter than 20 characters with 'x'. For example, "abc123" has 6 characters, so
        // 14 'x' characters are appended to reach 20. Longer IDs are returned unchanged, and an
        // empty or null ID is returned as is.
        if (!TextUtils.isEmpty(uid)) {
            final int UUID_LEN_SUPPORT = 20;
            if (uid.length() < UUID_LEN_SUPPORT) {
                int len = UUID_LEN_SUPPORT - uid.length();
                StringBuffer formatUid = new StringBuffer();
                formatUid.append(uid);
                for (int i = 0; i < len; i++) {
                    formatUid.append("x");
                }
                uid = formatUid.toString();
            }
        }
        return uid;
    }

    /**
     * 加载应用配置
     */
    private void loadAppConfig() {
        // The steps run in order, and any configuration load that fails returns early and skips
        // the login check. prepareAppFiles creates directories and copies bundled files before any
        // configuration is read; the update SDK logs in once app_settings names its server.
        prepareAppFiles();

        APPConfigReflection appConfigReflection = new APPConfigReflection(this);
        // 反射加载app_configuration配置文件
        if (AppSettings.getInstance().getSourceType() == 1) {
            if (!appConfigReflection.reflectionConfig("app_configuration.conf")) {
                return;
            }
        } else {
            if (!appConfigReflection.reflectionConfig("app_configuration_local.conf")) {
                return;
            }
        }
        // 初始化配置
        APPReleaseFileConfig appReleaseFileConfig = new APPReleaseFileConfig(this);
        if (!appReleaseFileConfig.releaseConfig()) {
            return;
        }

        // 反射加载app_settings配置文件
        APPSettingsReflection appSettingsReflection = new APPSettingsReflection(this);
        if (!appSettingsReflection.reflectionConfig()) {
            return;
        }
        initAuthSdk();

        // Copies the configured tile-login flag into LoginSet before the login thread starts.
        LoginSet.isTileLoginInvalid = APPConfiguration.ShortCutLayer.tileLoginInvalid;
        autoDownloadDataConfig();

        // Opens the track database before creating its tables.
        TrackDatabase.openDatabase();
        TrackDatabase.initTables();

        // Only the first configuration load that gets this far starts the login thread. Later
        // loads still redo the file setup and configuration, but do not start a second login
        // check.
        if (loginStarted.compareAndSet(false, true)) {
            checkLoginAndDevice();
        }
    }

    /**
     * 检查外部调用登录的参数
     */
    private void handleExternalLaunch() {
        // Only an intent whose flags equal exactly 30213 is read as an external login request. Any
        // other flag value is ignored, including one with extra bits set.
        Intent intent = this.getIntent();
        if (intent != null && intent.getFlags() == 30213) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The login name from the extras goes into ScanCodeHandler.pendingScan and the
                // password into ScanCodeHandler.lastScanResult; a missing key stores null. Only
                // the name is written to the log.
                ScanCodeHandler.pendingScan = bundle.getString("appLoginNameKey", null);
                Logger.log("外部登录用户:" + ScanCodeHandler.pendingScan);
                ScanCodeHandler.lastScanResult = bundle.getString("appLoginPassWordKey", null);
            }
        }
    }

    /**
     * 构建权限拒绝信息
     *
     * @param permissions
     * @param grantResults
     * @return
     */
    private String buildDeniedMessage(String[] permissions, int[] grantResults) {
        // Expects grantResults to line up with permissions by index. Each denied entry adds its
        // bracketed description and a newline; a permission with no known description adds only
        // the newline.
        StringBuilder deniedPermissions = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.append(getPermissionDescription(permissions[i]));
                deniedPermissions.append("\n");
            }
        }
        return deniedPermissions.toString();
    }

    @Override
    public void lockInitScreenOrientation() {
        // Records the orientation in effect at launch, both in ScreenOrientation and in the
        // persisted "AppScreenOrientation" setting.
        int orientation = getResources().getConfiguration().orientation;
        ScreenOrientation.setOrientation(orientation);
        AppSettings.getInstance().setInt("AppScreenOrientation", orientation);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        setContentView(cn.dradavo.mapzone.R.layout.activity_start);
        // Below Android 11 (R) the runtime list is the two storage permissions. On R and later it
        // stays empty, because checkPermissions tests all-files access there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissions = new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        // External login extras are read once per creation, before onStart begins the permission
        // flow.
        handleExternalLaunch();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles only the request code used by showPermissionDialog. Granting every runtime
        // permission is not enough on R and later, where all-files access is also required before
        // the configuration loads. Any denial opens the details dialog instead. An empty
        // grantResults counts as all granted.
        if (requestCode == 11000) {
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    showPermissionDialog();
                } else {
                    loadAppConfig();
                }
            } else {
                // 打开权限详情
                String deniedPermissions = buildDeniedMessage(permissions, grantResults);
                showPermissionDetail(deniedPermissions);
            }
        }
    }

    @Override
    protected void onStart_try() throws Exception {
        super.onStart_try();
        // Runs the first-open and permission flow on every start, so returning from the settings
        // page checks access again.
        checkFirstOpen();
    }

    @Override
    protected void onRestart_try() {

    }

    /**
     * 获取权限说明
     *
     * @param permission
     * @return
     */
    private String getPermissionDescription(String permission) {
        String permissionDescription = "";
        // Maps known permission strings to the bracketed labels shown in the denial dialog. Any
        // other permission gets an empty description.
        switch (permission) {
            case "android.permission.POST_NOTIFICATIONS":
                permissionDescription = "[启动服务通知]";
                break;
            case "android.permission.READ_EXTERNAL_STORAGE":
                permissionDescription = "[存储读权限]";
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                permissionDescription = "[存储写权限]";
                break;
            case "android.permission.ACCESS_FINE_LOCATION":
                permissionDescription = "[应用访问精确(如GPS)性的定位]";
                break;
            case "android.permission.READ_PHONE_STATE":
                permissionDescription = "[读取电话状态]";
                break;
            default:
                break;
        }
        return permissionDescription;
    }

    /**
     * 退出到登录界面
     */
    private void exitToLogin() {
        // Opens the login activity and then finishes this one. Both steps are posted to the UI
        // thread, so this can be called from the background login thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginHelper.openLoginActivity(StartActivity.this,false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 显示导入失败对话框
     *
     * @param checkCode
     * @param zipFile
     */
    private void showImportFailure(int checkCode, File zipFile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only code -1 has a message. -2, which means an unzip error, and any other code
                // show an empty message. Confirming deletes the imported zip and exits the app.
                String dbtip;
                switch (checkCode) {
                    case -1:
                        dbtip = "导入失败，文件结构不正确（shape文件包含.shp（图形）、.dbf（属性）、.shx（关联索引）文件）";
                        break;
                    default:
                        dbtip = "";
                        break;
                }
                Dialogs.showSureDialog(StartActivity.this,
                        dbtip,
                        "确定",
                        new SafeDialogClickListener(StartActivity.this) {
                            @Override
                            public void onClick_try(DialogInterface dialog, int which) throws Exception {
                                zipFile.delete();
                                MapzoneApplication.getInstance().exitApp(StartActivity.this);
                            }
                        });
            }
        });
    }

    /**
     * 关闭当前Activity
     */
    public void closeActivity2() {
        this.finish();
    }

    /**
     * 解压zip文件并校验其中是否有shape文件
     *
     * @param zipFile
     * @return 0为正确，-1为没有shape文件，-2为解压出错
     */
    public int checkShapeFile(File zipFile) {
        // Uses a fresh "checkShape" folder under the data directory, deleting and recreating it,
        // so shape files left by an earlier import cannot satisfy this check.
        File shapeDir = new File(AppSettings.getInstance().getDataDir() + "/checkShape");
        if (shapeDir.exists()) {
            FileUtils.deleteRecursively(shapeDir);
        }
        shapeDir.mkdirs();

        try {
            ZipUtils.unzip(zipFile, shapeDir.getAbsolutePath());
            List<File> shapeFiles = new ArrayList<>();
            FileUtils.collectShapeFiles(shapeFiles, AppSettings.getInstance().getDataDir() + "/checkShape");
            // Returns -1 when the unzipped tree holds no shape file and -2 when unzipping throws
            // IOException; otherwise 0. The unzipped files stay in checkShape after the check.
            if (shapeFiles.size() == 0) {
                return -1;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -2;
        }
        return 0;
    }

    /**
     * prepare program necessary files
     * <p>
     * 准备程序所需的必要文件
     */
    public void prepareAppFiles() {
        /***MzSettings system files*********************************************************************************************/
        AppSettings mzSettings = AppSettings.getInstance();
        // Each required directory is created with its parents when missing. The log directory must
        // exist before initRunLog runs below.
        String sysPath = mzSettings.getDataDir();
        File sysRoot = new File(sysPath);
        if (!sysRoot.exists()) {
            sysRoot.mkdirs();
        }

        String userDir = mzSettings.getUserDir();
        File file = new File(userDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        String historyDir = mzSettings.getHistoryDir();
        if (!new File(historyDir).exists()) {
            new File(historyDir).mkdirs();
        }

        // The subfolder name is joined to historyDir without a separator, so it lands inside
        // historyDir only when that path ends with one. HistoryStore is pointed at the folder
        // before the folder is created.
        HistoryStore.getInstance().setDirectory(historyDir + "表单历史录入");
        if (!new File(historyDir + "表单历史录入").exists()) {
            new File(historyDir + "表单历史录入").mkdirs();
        }

        String logDir = mzSettings.getLogDir();
        if (!new File(logDir).exists()) {
            new File(logDir).mkdirs();
        }
        // Logging starts only after the log directory exists, so the logger has a place to write.
        initRunLog(this);

        String attachmentDir = mzSettings.getAttachmentDir();
        if (!new File(attachmentDir).exists()) {
            new File(attachmentDir).mkdirs();
        }

        String formDir = mzSettings.getFormDir();
        if (!new File(formDir).exists()) {
            new File(formDir).mkdirs();
        }

        String cloudRootDir = mzSettings.getImageDir();
        if (!new File(cloudRootDir).exists()) {
            new File(cloudRootDir).mkdirs();
        }
        cloudRootDir = mzSettings.getImageDir();
        mzSettings.setCloudRootDir(cloudRootDir);

        // When external storage is mounted, a "MAPZONE影像" folder at its root becomes the offline
        // base directory. mkdir creates only that one level.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            String strExternalCloudRootDir = sdcardDir.getAbsolutePath() + "/MAPZONE" + "影像";
            File externalCloudRootDir = new File(strExternalCloudRootDir);
            if (!externalCloudRootDir.exists()) {
                externalCloudRootDir.mkdir();
            }
            mzSettings.setOfflineBaseDir(externalCloudRootDir.getAbsolutePath());
        }

        // made once the offline base folder above is known
        String baseMapDir = mzSettings.getOfflineMapDir();
        if (!new File(baseMapDir).exists()) {
            new File(baseMapDir).mkdirs();
        }

        // Export and import folders are built from the volume path returned by
        // FileUtils2.getStoragePath and stored in the settings.
        String basePath = FileUtils2.getStoragePath(this, true);
        String exportPath = basePath + "/" + "影像/";
        mzSettings.setExportPath(exportPath);
        String importPath = basePath + "/" + "MAPZONE影像/";
        mzSettings.setImportPath(importPath);

        /*** 复制基础空间参考文件 ***************************************************************************/
        String path = mzSettings.getSpatialReferenceConfigPath();
        // The spatial reference config is deleted and rewritten from the bundled asset on every
        // run, so the file on disk always matches the installed assets.
        File filePath = new File(path);
        if (filePath.exists()) {
            filePath.delete();
        }
        try {
            filePath.createNewFile();

            BufferedInputStream bis;
            FileOutputStream fos;
            int byteread;
            byte[] buffer = new byte[1024];
            bis = new BufferedInputStream(getAssets().open("spatialreference.cfg"));
            fos = new FileOutputStream(filePath, false);
            while ((byteread = bis.read(buffer, 0, 1024)) != -1) {
                fos.write(buffer, 0, byteread);
            }
            fos.close();
            bis.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        /*** 重新创建GDAL_DATA文件夹并复制其中的文件****************************************************/
        File f = new File(mzSettings.getGdalDataDir());

        // The GDAL data folder is wiped, recreated, and refilled with every file in the gdal_data
        // assets. Each target path is the directory joined directly to the file name, so
        // getGdalDataDir must end with a separator. Append mode writes into empty files because
        // the folder was just recreated.
        if (f.exists()) {
            FileUtils2.deleteDirectory(f.getAbsolutePath());
        }
        f.mkdirs();
        AssetManager assetManager = this.getAssets();
        try {
            String[] fileList = assetManager.list("gdal_data");
            for (String fileName : fileList) {

                File filePath1 = new File(AppSettings.getInstance().getGdalDataDir() + fileName);
                filePath1.createNewFile();

                BufferedInputStream bis;
                FileOutputStream fos;
                int byteread;
                byte[] buffer = new byte[1024];
                bis = new BufferedInputStream(getAssets().open("gdal_data" + "/" + fileName));
                fos = new FileOutputStream(filePath1, true);
                while ((byteread = bis.read(buffer, 0, 1024)) != -1) {
                    fos.write(buffer, 0, byteread);
                }
                fos.close();
                bis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        /*** 在数据文件夹复制data_backup.zdb ***************************************************************************/
        String backupPath = mzSettings.getDataDir() + "/" + "data_backup.zdb";
        File backupFile = new File(backupPath);
        if (!backupFile.exists()) {
            try {
                backupFile.createNewFile();

                BufferedInputStream bis;
                FileOutputStream fos;
                int byteread;
                byte[] buffer = new byte[1024];
                bis = new BufferedInputStream(getAssets().open("data_backup.zdb"));
                fos = new FileOutputStream(backupFile, true);
                while ((byteread = bis.read(buffer, 0, 1024)) != -1) {
                    fos.write(buffer, 0, byteread);
                }
                fos.close();
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /*** 在数据文件夹创建一个更新说明文件夹 ***************************************************************************/
        String noticeDirFile = mzSettings.getDataDir() + "/更新说明";
        File noticeDir = new File(noticeDirFile);
        if (!noticeDir.exists()) {
            noticeDir.mkdirs();
        }


        // version.html is replaced on every run. It is read as a class-path resource at
        // /assets/version.html rather than through AssetManager.
        if (noticeDir.exists()) {
            InputStream is;
            BufferedInputStream bis;
            FileOutputStream fos;
            int byteread;
            byte[] buffer = new byte[1024];
            try {
                is = this.getClass().getResourceAsStream("/assets/version.html");
                bis = new BufferedInputStream(is);

                String versionFileName = AppSettings.getInstance().getDataDir() + "/更新说明/version.html";
                File versionFile = new File(versionFileName);
                if (versionFile.exists()) {
                    versionFile.delete();
                }
                versionFile.createNewFile();
                fos = new FileOutputStream(versionFile, true);
                while ((byteread = bis.read(buffer, 0, 1024)) != -1) {
                    fos.write(buffer, 0, byteread);
                }
                fos.close();
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/rootPath_device_info1/rootPath_device_info1").mkdirs();

        // Files opened into the app are dispatched by extension, ignoring case. A .zdb becomes
        // importFile.zdb; a .zip becomes importFile.zip and is checked for shape files. Any
        // earlier import file is deleted first, and other extensions are ignored.
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                String name = FileUtils.getFileName(intent.getData());
                if (name.toLowerCase().endsWith(".zdb")) {
                    File zdb = new File(AppSettings.getInstance().getDataDir() + "/importFile.zdb");
                    if (zdb.exists()) {
                        zdb.delete();
                    }
                    importZdbFile(zdb);
                } else if (name.toLowerCase().endsWith(".zip")) {
                    File zip = new File(AppSettings.getInstance().getDataDir() + "/importFile.zip");
                    if (zip.exists()) {
                        zip.delete();
                    }
                    int checkCode = importZipFile(zip);
                    // Only negative validation codes show the failure dialog and exit. A copy
                    // error (1) or success (0) lets startup continue.
                    if (checkCode < 0) {
                        showImportFailure(checkCode, zip);
                    }
                }
            }
        }
    }

    private void initAuthSdk() {
        // Sets up GrayscaleUpdateManager with both mapzone IDs, the padded device code, an empty
        // string and the version code. The login callback runs checkUpdate whatever result code it
        // receives.
        String deviceCode = getDeviceCode();

        GrayscaleUpdateManager updateManager = GrayscaleUpdateManager.getInstance();

        updateManager.init(this.getApplicationContext(), getResources().getString(cn.dradavo.mapzone.R.string.mapzone_id),
                getResources().getString(cn.dradavo.mapzone.R.string.secondary_mapzone_id), deviceCode,
                "", getResources().getString(cn.dradavo.mapzone.R.string.app_version_code));

        updateManager.login(new StatusCallback<String>() {
            @Override
            protected void dispatchResult_try(int code, String msg, String result) throws Exception {

                updateManager.checkUpdate(null);
            }
        });

    }

    /**
     * 自动下载平台配置文件
     */
    private void autoDownloadDataConfig() {
        // Does nothing unless ProjectConfig allows automatic config downloads. The config name is
        // mapzone_id alone, or mapzone_id and secondary_mapzone_id joined by "-" when the
        // secondary is not empty; for example, "X" and "P" give "X-P".
        if (!APPConfiguration.ProjectConfig.isAllowAutoDownloadDataConfigUpgrade) {
            return;
        }

        String projectName = getResources().getString(cn.dradavo.mapzone.R.string.secondary_mapzone_id);
        String mapzoneId = getResources().getString(cn.dradavo.mapzone.R.string.mapzone_id);
        String configName = mapzoneId;
        if (!TextUtils.isEmpty(projectName)) {
            configName = mapzoneId + "-" + projectName;
        }
        DataConfigUpdater dataConfigUpdater = new DataConfigUpdater(configName,
                AppSettings.getInstance().getDataDir(),
                MapzoneApplication.getInstance());
        dataConfigUpdater.start();
    }

    // 初始化第三方SDK，记录已非首次打开，并检查权限
    public void onFirstOpenAccepted() {
        ((MapzoneApplication) getApplication()).initThirdPartySdks();
        // Saving the flag makes the next onStart skip the welcome dialog. The SDKs are initialized
        // here because checkFirstOpen does that itself only on later launches.
        AppSettings.getInstance().setBoolean("IS_FIRST_OPEN", false);
        if (welcomeDialog != null) {
            welcomeDialog.dismiss();
        }
        checkPermissions(permissions);
    }

    /**
     * 检查权限是否可用
     *
     * @param permissions 待检查权限列表
     */
    private void checkPermissions(String[] permissions) {
        // On R and later the runtime list is ignored and only all-files access counts. Below R
        // every listed permission must be granted; otherwise the request dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showPermissionDialog();
            } else {
                loadAppConfig();
            }
        } else {
            if (hasAllPermissions(permissions)) {
                loadAppConfig();
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * 检查是否拥有全部权限
     *
     * @param permissions
     * @return
     */
    private boolean hasAllPermissions(String[] permissions) {
        // Returns false at the first permission whose check is not PERMISSION_GRANTED. An empty
        // array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
