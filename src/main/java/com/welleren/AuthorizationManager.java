/*
 * Checks the licenses for one account through the mzDradavoAuth library and reports the module it
 * picks to the registered listeners. initAuthorization, startAuthorization and startAuthTask each
 * run verifyAuthorization on a ProgressTask. verifyAuthorization picks a device id and initialises
 * the library, then loadModules turns every library module into an AuthResult2 and selects
 * currentModule, and the result goes to notifySuccess or notifyCallbacks. networkTime is shared
 * state: -1 means no time is known yet, and it goes back to -1 after each check. While the chosen
 * module is in the online state, the GPS listener and the network receiver stay registered and
 * start the check again when a fix or a network arrives. initAuthorization must run first, because
 * it creates authStore and the receiver that the other entry points use.
 */
package com.welleren;

import app.util.Logger;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import authutil.AuthUtils;

import license.AuthCheckListener;
import license.AuthListener2;
import license.AuthResult2;
import license.DeviceInfoManager;
import license.LicenseActivator;
import license.LicenseRequest;

import com.lorvetec.api.superauthority.mzDradavoAuth;
import com.lorvetec.api.superauthority.mzModuleInfo;

import com.calvira.dradavo.error.SafeRunnable;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import task.ProgressTask;
import task.TaskCallback;

/**
 * Single shared instance from getInstance; every field below is mutable state shared by the entry
 * points, the listeners and the background task.
 */
public class AuthorizationManager {
    private String userId;
    private String accountId;
    private Context context;
    private NetWorkStateReceiver netWorkStateReceiver;
    /**
     * Milliseconds since the epoch. A value other than -1 on entry to loadModules means the time
     * came from a GPS fix, and loadModules then tags the modules STATE_LOCAL.
     */
    private long networkTime = -1;
    /**
     * Tried in order; the first reply carrying a nonzero Date header supplies networkTime.
     */
    private static String[] testUrls = new String[]{"https://www.baidu.com", "https://www.taobao.com", "https://www.360.cn"};
    private DeviceInfoManager authStore; //授权信息,包括uid信息
    /**
     * Every module read by the last loadModules; each entry point clears it before a new check.
     */
    private List<AuthResult2> modules = new ArrayList<>();//所有模块
    /**
     * Only a library module whose sub-module id equals this value can become currentModule.
     */
    private static int moduleId = 181;

    private static AuthorizationManager instance = null;
    private AuthResult2 currentModule; //当前模块

    /**
     * Used as a set: key and value are the same listener, so adding one listener twice keeps a
     * single entry.
     */
    private Map<AuthCheckListener, AuthCheckListener> callbacks = new HashMap<>();
    private AuthListener2 listener;
    /**
     * Set by every notifySuccess call; after that the single listener no longer gets onResult.
     */
    private boolean notified = false;

    //许可证类型,本地还是服务器,还是 在线授权
    private static int STATE_LOCAL = 3;
    /**
     * STATE_ONLINE is also given when no network time could be fetched, and only in that state do
     * the GPS and network hooks start another check.
     */
    private static int STATE_ONLINE = 1;
    private static int STATE_SERVER = 2;

    /**
     * In the current-info branch of verifyAuthorization, a selected module whose license key
     * differs from this value is replaced by a result with status -4.
     */
    private String licenseKey = "BZW1E52NP3RMFJNXLMCD"; // 模块需匹配的licenseKey

    /**
     * Private so that callers go through getInstance.
     */
    private AuthorizationManager() {
    }

    //获取网络时间
    private void fetchNetworkTime(Context context) {
        // With no network, networkTime stays -1 and loadModules falls back to the device clock.
        if (!AuthUtils.isNetworkAvailable(context)) return;
        for (String url : testUrls) {
            // Stops as soon as an earlier URL has supplied a time.
            if (networkTime != -1) return;
            try {
                URL urlObj = new URL(url);
                URLConnection uc = urlObj.openConnection();
                // One-second limits per URL keep the blocking fetch short; it runs on the task's
                // worker path.
                uc.setConnectTimeout(1000);
                uc.setReadTimeout(1000);
                uc.connect();
                // A Date of 0 means the header was missing, so the next URL is tried; an exception
                // only prints and also moves on.
                if (uc.getDate() != 0) {
                    networkTime = uc.getDate();
                    break;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

    //本地授权
    private boolean tryLocalAuthorization() {

        // Uses the new, not yet applied info's uuid, padded by padUid, as the library device id.
        mzDradavoAuth.setDeviceId(padUid(authStore.getNewInfo().getUuid()));
        mzDradavoAuth.init(userId);

        int size = mzDradavoAuth.getModuleCount();
        loadModules(size);
        // Cleared so that the next check fetches a fresh time instead of being treated as a GPS
        // time.
        networkTime = -1; //置位
        boolean online = false;

        // Only a module that belongs to this account counts as handled; otherwise the caller
        // discards the new info.
        if (currentModule != null && accountId.equals(currentModule.getAccountId() + "")) {

            // Status 0 counts as unlicensed: the selection is dropped and false makes the caller
            // clear the cache and make a new uid.
            if (currentModule.getStatus() == 0) {
                currentModule = null;
                return false;
            }

            if (currentModule == null || currentModule.getState() == STATE_ONLINE) {
                online = true;
            }
            // A positive status is reported as success; a negative one goes through
            // notifyCallbacks with the same online flag.
            if (currentModule.getStatus() > 0) {
                notifySuccess(online);
            } else {
                notifyCallbacks(online);
            }
            return true;
        }
        return false;
    }

    //启动验证任务
    private void startAuthTask(Context context) {
        // Resets the selection, because loadModules keeps an existing currentModule when it is
        // non-null.
        currentModule = null;
        modules.clear();
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        ProgressTask task = new ProgressTask(context, "正在验证授权,请稍后", false, new TaskCallback() {
            @Override
            public Object doingOperate() {
                verifyAuthorization();
                if (currentModule != null) {
                    // When the check ran with a server or GPS time (state not ONLINE), the retry
                    // hooks are no longer needed; any error from removing them is ignored.
                    if (currentModule != null && currentModule.getState() != STATE_ONLINE) {
                        try {
                            locationManager.removeUpdates(locationListener);
                            context.unregisterReceiver(netWorkStateReceiver);
                        } catch (Exception e) {

                        }
                    }
                }
                return null;
            }

            @Override
            public void resultCancel(Context context) {
            }

            @Override
            public boolean resultOperate(Context context, Object result) {
                return false;
            }
        }) {
            @Override
            public boolean onError(final Exception e) throws Exception {
                // On a crash, the cache is cleared, the library is initialised with a placeholder
                // device id, and all callbacks get whatever currentModule holds.
                Logger.log("授权崩溃:" + Log.getStackTraceString(e));
                AuthUtils.clearCache();
                mzDradavoAuth.setDeviceId("xxxxxxxxxx");
                mzDradavoAuth.init(userId);
                notifyCallbacks(true);
                return true;
            }
        };
        task.setCancelable(false);
        task.execute();


    }

    /**
     * GPS hook that gives an online-state check a second chance with the fix's time.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            // Acts only while the selected module came from a check without network time;
            // otherwise every fix is ignored.
            if (!(currentModule != null && currentModule.getState() == STATE_ONLINE && networkTime == -1)) {
                return;
            }
            // Because networkTime is now set, the restarted check's loadModules takes the
            // STATE_LOCAL branch and validates each module against this time.
            networkTime = location.getTime();//授权时间
            startAuthTask(context);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Restarts the check when connectivity changes, under the same condition as the GPS hook, and
     * only if at least one network exists.
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (!(currentModule != null && currentModule.getState() == STATE_ONLINE && networkTime == -1))
                return;
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networkInfos = manager.getAllNetworks();
            if (networkInfos == null || networkInfos.length <= 0) return;
            startAuthTask(context);

        }
    }


    /**
     * Appends "x" until the id has 20 characters, so a 16-character uid gains four; longer ids are
     * returned unchanged.
     */
    private String padUid(String uid) {
        while (uid.length() < 20) uid += "x";
        return uid;
    }

    //按当前时间校验模块的授权状态与过期时间
    private AuthResult2 checkExpiry(AuthResult2 module) {
        Date date = new Date(networkTime);
        module.setCheckTime(networkTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // The yyyyMMdd form makes the day a number that sorts in date order, so the integer
        // comparison below compares days.
        String now = simpleDateFormat.format(date);
        Log.i("Authorization", now);
        module.setStatus(mzDradavoAuth.checkModuleValid(module.getAccountId(), module.getModuleId(), now));
        if (module.getPermanentFlag() == 1) {
            return module;
        }
        // getExpireDate must be a numeric yyyyMMdd string, or parseInt throws and the task's
        // onError path runs.
        if (Integer.parseInt(module.getExpireDate()) < Integer.parseInt(now)) {
            module.setStatus(-1);
        }
        return module;
    }

    private void verifyAuthorization() {
        // First path: no uid yet but a current info exists, so its uuid becomes the device id.
        if (TextUtils.isEmpty(authStore.getUid()) && authStore.getCurrentInfo() != null) {
            mzDradavoAuth.setDeviceId(padUid(authStore.getCurrentInfo().getUuid()));
            mzDradavoAuth.init(userId);
            int size = mzDradavoAuth.getModuleCount();
            // A library with no modules is reported as a fresh result with status -4.
            if (size != 0) {
                loadModules(size);
                if (licenseKey.equals(currentModule.getLicenseKey())) {
                    // True when the module is in the online state: success then reaches every
                    // callback, otherwise only the single listener.
                    boolean done = currentModule == null || currentModule.getState() == STATE_ONLINE;
                    if (currentModule != null && (currentModule.getStatus() > 0) && accountId.equals(currentModule.getAccountId() + "")) {
                        notifySuccess(done);
                    } else {
                        notifyCallbacks(done);
                    }
                    networkTime = -1;
                } else {
                    modules.clear();
                    currentModule = new AuthResult2();
                    currentModule.setStatus(-4);
                    notifyCallbacks(true);
                }
            } else {
                currentModule = new AuthResult2();
                currentModule.setStatus(-4);
                notifyCallbacks(true);
            }
            return;
        }


        //如果token 为空, 而 本地信息 不为空的话 走 本地授权; 本地授权失败则清除缓存并重新生成uid
        if (TextUtils.isEmpty(authStore.getUid()) && authStore.getCurrentInfo() == null && !TextUtils.isEmpty(authStore.getNewInfo().getUuid())) {
            boolean handled = tryLocalAuthorization();
            if (handled) {
                // A handled local check commits the new info; on failure, the cache is cleared,
                // the new info is dropped and a new uid is made, and control falls through to the
                // uid path.
                authStore.applyNewInfo();
                return;
            } else {
                AuthUtils.clearCache();
                authStore.discardNewInfo();
                authStore.initUid();
            }

        }
        // Third path: the stored uid, padded, becomes the device id.
        mzDradavoAuth.setDeviceId(padUid(authStore.getUid()));
        mzDradavoAuth.init(userId);
        int size = mzDradavoAuth.getModuleCount();
        // With no modules, callbacks receive currentModule as the entry points reset it, which is
        // null.
        if (size == 0) {
            notifyCallbacks(true);
            return;
        }
        loadModules(size);
        // Same routing rule as the first path: an online-state or missing module notifies all
        // callbacks.
        boolean done = currentModule == null || currentModule.getState() == STATE_ONLINE;
        if (currentModule != null && (currentModule.getStatus() > 0) && accountId.equals(currentModule.getAccountId() + "")) {
            notifySuccess(done);
        } else {
            notifyCallbacks(done);
        }
        networkTime = -1;
    }

    /**
     * remote true reaches every registered AuthCheckListener, false only the single listener if
     * one is set; the time argument is always 0.
     */
    private void notifyCallbacks(boolean remote) {

        if (remote) {
            for (AuthCheckListener callback : callbacks.keySet()) {
                callback.onNotifyWithTime(currentModule, 0);
            }
        } else {
            if (listener != null) {
                listener.onResultWithTime(currentModule, 0);
            }
        }
    }

    /**
     * First picks one status code and one state from the time source, then builds every module and
     * selects currentModule.
     */
    private void loadModules(int size) {
        int statusCode;
        int state = STATE_ONLINE;
        // A networkTime already set on entry means a GPS fix supplied it.
        if (networkTime == -1) {
            fetchNetworkTime(context);
            if (networkTime == -1) {
                String expire = AuthUtils.getExpireDate();
                // No fetched time: the device clock is used, state stays ONLINE, and the status
                // comes from the saved expiry.
                networkTime = System.currentTimeMillis();
                statusCode = -3;
                if (expire != null) {
                    // A saved expiry of "0" keeps status -3 for every module.
                    if (expire.equals("0")) {
                        state = STATE_ONLINE;
                    } else {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        simpleDateFormat.setLenient(false);
                        String now2 = simpleDateFormat.format(new Date(networkTime));
                        try {
                            // Today before the saved expiry gives -2; on or after it gives 0, so
                            // each module is checked by checkExpiry on the device clock. A saved
                            // expiry that does not parse keeps -3.
                            if (Long.parseLong(now2) < Long.parseLong(expire)) {
                                state = STATE_ONLINE;
                                statusCode = -2;
                            } else {
                                statusCode = 0;
                            }
                        } catch (Exception e) {
                            state = STATE_ONLINE;
                        }
                    }
                } else {
                    // With nothing saved, each module is checked against the device clock.
                    statusCode = 0;
                    state = STATE_ONLINE;
                }
            } else {
                // A fetched time is saved through AuthUtils and gives STATE_SERVER, with each
                // module checked by checkExpiry.
                AuthUtils.saveLocalTime(networkTime);
                state = STATE_SERVER;
                statusCode = 0;
            }
        } else {
            AuthUtils.saveLocalTime(networkTime);
            state = STATE_LOCAL;
            statusCode = 0;
        }

        // The library's module id becomes the result's account id, and its sub-module id becomes
        // the result's module id.
        for (int i = 0; i < size; i++) {
            AuthResult2 result = new AuthResult2();
            mzModuleInfo moduleInfo = mzDradavoAuth.getModuleByIndex(i);
            result.setLicenseKey(moduleInfo.getDeviceCode());
            result.setAccountId(moduleInfo.getModuleId());
            result.setModuleId(moduleInfo.getSubModuleId());
            result.setExpireDate(moduleInfo.getStopTime());
            result.setPermanentFlag(moduleInfo.getLicenseType());
            result.setModuleName(moduleInfo.getModuleName());
            result.setStartDate(moduleInfo.getStartTime());
            result.setUserCount(moduleInfo.getUseTimes());
            result.setVersion(moduleInfo.getReserved());
            result.setDescription(moduleInfo.getSubModuleName());
            // A nonzero code is stamped on each module without a library check; 0 means run
            // checkExpiry.
            if (statusCode != 0) {
                result.setStatus(statusCode);
            } else {
                result = checkExpiry(result);
            }
            result.setState(state);
            modules.add(result);

            //选出当前账号可用的模块
            if (accountId.equals(result.getAccountId() + "")) {
                // The first module of this account with the wanted module id becomes current.
                if (result.getModuleId() == moduleId && currentModule == null) {
                    currentModule = result;
                } else {
                    // A permanent module replaces a non-permanent current one, and the return ends
                    // the loop, so later modules are neither loaded nor compared.
                    if (result.getModuleId() == moduleId && currentModule.getPermanentFlag() != 1 && result.getPermanentFlag() == 1) {
                        currentModule = result;
                        return;
                    }
                    // A positive status beats a non-positive one; when both are on the same side,
                    // the larger yyyyMMdd expiry wins, and a date that does not parse keeps the
                    // current module.
                    if (result.getModuleId() == moduleId && currentModule.getStatus() <= 0 && result.getStatus() > 0) {
                        currentModule = result;
                    } else if (result.getModuleId() == moduleId && (currentModule.getStatus() <= 0 && result.getStatus() <= 0 || (currentModule.getStatus() > 0 && result.getStatus() > 0))) {
                        try {
                            double expire2 = Double.parseDouble(currentModule.getExpireDate());
                            double expire1 = Double.parseDouble(result.getExpireDate());
                            if (expire2 < expire1) {
                                currentModule = result;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * local true notifies every callback; false notifies the single listener only if no success
     * was reported before.
     */
    private void notifySuccess(boolean local) {

        if (local) {
            //通知所有的监听者
            for (AuthCheckListener callback : callbacks.keySet()) {
                callback.onNotify(currentModule);
            }
            notified = true;
        } else {
            //只在尚未通知过时通知
            if (!notified && listener != null) {
                listener.onResult(currentModule);
            }
            notified = true;
        }

    }

    /**
     * Lazily creates the shared instance, checking again under the class lock.
     */
    public static AuthorizationManager getInstance() {
        if (instance == null) {
            synchronized (AuthorizationManager.class) {
                if (instance == null) {
                    instance = new AuthorizationManager();
                }
            }
        }
        return instance;
    }

    //用户再次授权
    public void startAuthorization(Context context, final String id) {
        // Relies on initAuthorization having set authStore and netWorkStateReceiver.
        this.context = context;
        currentModule = null;
        modules.clear();
        // The cache is cleared and a new uid is made before the check, so the check starts from
        // fresh ids.
        AuthUtils.clearCache(); //先清除后授权
        authStore.initUid();// 先重新生成uid
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // A failed GPS registration is only logged; the check still runs.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        } catch (Exception e) {
            Logger.log("授权注册gps监听失败" + e.toString());
        }
        context.registerReceiver(netWorkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        final ProgressTask task = new ProgressTask(context, "请稍后", false, new TaskCallback() {
            @Override
            public Object doingOperate() {
                verifyAuthorization();
                if (currentModule != null) {
                    if (currentModule != null && currentModule.getState() != STATE_ONLINE) {
                        try {
                            locationManager.removeUpdates(locationListener);
                            context.unregisterReceiver(netWorkStateReceiver);
                        } catch (Exception e) {
                        }
                    }
                }

                return null;
            }

            @Override
            public void resultCancel(Context context) {
            }

            @Override
            public boolean resultOperate(Context context, Object result) {
                return false;
            }
        }) {
            @Override
            public boolean onError(final Exception e) throws Exception {
                Logger.log("授权崩溃:" + Log.getStackTraceString(e));
                AuthUtils.clearCache();
                mzDradavoAuth.setDeviceId("xxxxxxxxxx");
                // On a crash, the id passed to this method is used for the fallback library init.
                mzDradavoAuth.init(id);
                notifyCallbacks(true);
                return true;
            }
        };
        task.execute();
    }

    //生成uid文件
    public void prepareUidFile(Context context, LicenseRequest licenseRequest) {

        // Stores the context for the error dialog and makes a uid before the license request.
        this.context = context;
        authStore.initUid();
        final LicenseRequest licenseRequest2 = licenseRequest;
        final SafeRunnable runnable = new SafeRunnable(context) {
            @Override
            public void run_try(Context arg0) {
                setActionInfo("生成uid文件");
                AuthUtils.clearCache();
                // Falls back to the current info's uuid when no uid is stored; both are padded to
                // 20 characters.
                mzDradavoAuth.setDeviceId(TextUtils.isEmpty(authStore.getUid()) ? padUid(authStore.getCurrentInfo().getUuid()) : padUid(authStore.getUid()));
                File file = new File(licenseRequest2.getFilePath());
                // The library is initialised with the directory that holds the request file.
                mzDradavoAuth.init(file.getParent());
                licenseRequest2.findUidFile();
                licenseRequest2.setRemark(authStore.getNewInfo().toJson());
            }
        };
        // Requests a license; its callbacks report either an error or a saved license.
        final LicenseActivator activator = new LicenseActivator(context, licenseRequest2) {
            @Override
            public void onError(String error) {
                // Posts what=1 with the error text, so that messageHandler shows the dialog on its
                // own thread.
                getProgressDialog().dismiss();
                Message message = new Message();
                Bundle data = new Bundle();
                data.putString("message", error);
                message.setData(data);
                message.what = 1;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onLicenseSaved(LicenseRequest licenseRequest) {
                // Reloads the modules from the directory of the saved license and reports the
                // result to all callbacks.
                currentModule = null;
                modules.clear();
                mzDradavoAuth.setDeviceId(TextUtils.isEmpty(authStore.getUid()) ? padUid(authStore.getCurrentInfo().getUuid()) : padUid(authStore.getUid()));
                File file = new File(licenseRequest.getFilePath());
                mzDradavoAuth.init(file.getParent());
                int size = mzDradavoAuth.getModuleCount();
                loadModules(size);
                if (currentModule != null && (currentModule.getStatus() > 0) && accountId.equals(currentModule.getAccountId() + "")) {
                    notifySuccess(true);
                    verifyLicense(true, currentModule);
                } else {

                    notifyCallbacks(true);
                    verifyLicense(false, currentModule);
                }
                // Cleared so that the next check fetches its time again.
                networkTime = -1;
                getProgressDialog().dismiss();
            }
        };
        activator.requestLicense();


    }

    /**
     * Shows server errors as a dialog that only its button closes, built on the last stored
     * context.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String errorMessage = msg.getData().getString("message");
                // The timeout text is shown as is; any other text gets a server error prefix.
                String message = TextUtils.equals("链接超时", errorMessage) ? errorMessage : "服务器返回错误:" + errorMessage;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true)
                        .setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
            super.handleMessage(msg);
        }
    };

    //初始化自己的uid 以及 设置账号 为 自己的
    public void initAuthorization(final Context context, final String uid, String accountId) {
        // Must run before the other entry points: it stores the account, user id and context and
        // creates authStore and the network receiver.
        this.accountId = accountId;
        this.context = context;
        this.userId = uid;
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        AuthUtils.clearCache();
        authStore = new DeviceInfoManager(context);
        currentModule = null;
        modules.clear();
        // A new receiver object is made on each call.
        netWorkStateReceiver = new NetWorkStateReceiver();

        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        } catch (Exception e) {
            Logger.log("授权GPS监听注册失败");
        }

        context.registerReceiver(netWorkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //进行一次 授权
        if (authStore == null) {
            notifyCallbacks(true);
            return;
        }
        // Same task as startAuthTask; the check runs inside doingOperate, and the retry hooks are
        // released once a module is checked with a real time.
        ProgressTask task = new ProgressTask(context, "正在验证授权,请稍后", false, new TaskCallback() {
            @Override
            public Object doingOperate() {
                verifyAuthorization();
                if (currentModule != null) {
                    if (currentModule != null && currentModule.getState() != STATE_ONLINE) {
                        try {
                            locationManager.removeUpdates(locationListener);
                            context.unregisterReceiver(netWorkStateReceiver);
                        } catch (Exception e) {
                        }
                    }
                }

                return null;
            }

            @Override
            public void resultCancel(Context context) {
            }

            @Override
            public boolean resultOperate(Context context, Object result) {
                return false;
            }
        }) {
            @Override
            public boolean onError(final Exception e) throws Exception {
                Logger.log("授权崩溃:" + Log.getStackTraceString(e));
                AuthUtils.clearCache();
                mzDradavoAuth.setDeviceId("xxxxxxxxxx");
                // On a crash, the uid passed here is used for the fallback library init.
                mzDradavoAuth.init(uid);
                notifyCallbacks(true);
                return true;
            }
        };
        task.execute();

    }

    /**
     * May be null before a check completes or when no module matches.
     */
    public AuthResult2 getCurrentModule() {
        return currentModule;
    }

    public DeviceInfoManager getAuthStore() {
        return authStore;
    }

    public void setListener(AuthListener2 l) {
        listener = l;
    }

    /**
     * Each added callback receives both onNotify and onNotifyWithTime results.
     */
    public void addCallback(AuthCheckListener callback) {
        callbacks.put(callback, callback);
    }


}
