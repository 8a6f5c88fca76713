/*
 * Lets the logged-in user pick a scheme from a list fetched from the server, and falls back to a
 * local JSON cache when offline or when the request fails. On resume, an empty list starts
 * initData when the network is connected and loadLocalSchemes when it is not; a non-empty list
 * calls refresh instead. initData downloads the scheme list and saves it to "<user>-scheme.json".
 * It then fetches each scheme's scopes, saves them to "<user>_scheme_info.json" keyed by scheme
 * code, sorts the list and hands it to listFragment. loadLocalSchemes rebuilds the same MenuGroup
 * list from those two files, and every file path depends on userInfo being set first.
 */
package cn.dradavo.mapzone.activity;

import app.backup2.FileUtils2;
import app.backup2.MissionApi;
import app.backup2.ScanCodeHandler;
import app.dialog.Dialogs;
import app.fieldcheck.LoginHelper;
import app.fragment.PlanController;
import app.fragment.ProjectSelectFragment;
import app.fragment.SelectPlanListFragment;
import app.model.MenuGroup;
import app.model.MenuItem2;
import app.util.AppSettings;
import app.util.HttpDownloader;
import app.util.ListUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.LoginUserInfo;

import com.calvira.dradavo.base.MzTitleBarActivity;

import task.ProgressTask;
import task.TaskCallback;

import updatecore.RequestResultDispatcher;

import constants.AppConstants;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择方案activity
 */
public class SelectPlanActivity extends MzTitleBarActivity implements PlanController {
    /**
     * Passed as the second argument of MissionApi.fetchSchemes; it is static and not final.
     */
    public static String DEPUTY_ID_KEY = "deputyId";
    private ProjectSelectFragment listFragment;
    private SelectPlanListFragment detailFragment;
    private View toolBarBack;
    private int orientationMode;
    /**
     * Used only for the scheme-list request, with 3600-second timeouts; scope requests go through
     * HttpDownloader's client instead.
     */
    private OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(3600, TimeUnit.SECONDS)//设置连接超时
            .readTimeout(3600, TimeUnit.SECONDS)//设置读取超时
            .writeTimeout(3600, TimeUnit.SECONDS)//设置写入超时
            .build();

    /**
     * Shared by the network task, the local-cache runnable and listFragment; each loader clears it
     * before refilling it.
     */
    private List<MenuGroup> schemes = new ArrayList<>();
    /**
     * Result of the last network load: -1 before any load, 0 on failure, 1 on success;
     * resultOperate has no case for -1, so it does nothing then.
     */
    private int loadState = -1;
    private String errorMessage = "";
    private LoginUserInfo userInfo;
    /**
     * Reset to 1 at the start of every network load; showErrorDialog opens the login screen only
     * when this is -1.
     */
    private int schemeRequestState = 1;
    /**
     * keycodeBack acts only when this is 1 in portrait mode, and then resets it to 0.
     */
    private int backState = 0;

    public static String SELECT_SCHEME_ID_KEY = "SELECT_SCHEME_ID";

    /**
     * Set to 1 each time loadLocalSchemes runs.
     */
    private int localLoadFlag = 0;

    /**
     * Blocking request for one scheme's scopes, called once per scheme from initData. A server
     * code other than "100", or any IO or JSON error, gives null. Otherwise the subScopes of every
     * top scope are flattened into one list, so two top scopes with 3 and 2 subScopes give 5
     * items, each keeping its raw JSON as extras.
     */
    private List<MenuItem2> fetchScopes(MenuGroup scheme) {
        List<MenuItem2> list = new ArrayList<>();
        try {
            Response response = requestScopeInfo(context, scheme.getCode());

            String ret = response.body().string();
            JSONObject jsonObjects = new JSONObject(ret);
            String code100 = jsonObjects.getString("code");
            if (!code100.equals("100")) {
                return null;
            }
            JSONObject json = jsonObjects.getJSONObject("data");
            // getString throws when "schemeName" is absent, so such a response also ends in the
            // catch and returns null.
            String schemeName = json.getString("schemeName");

            JSONArray topScopeCodes = json.getJSONArray("topScopeCodes");
            for (int i = 0; i < topScopeCodes.length(); i++) {
                JSONArray jsonArray = topScopeCodes.getJSONObject(i).getJSONArray("subScopes");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject json2 = jsonArray.getJSONObject(j);
                    String code = json2.getString("scopeCode");
                    String id = json2.getString("scopeID");
                    String name = json2.getString("scopeName");
                    list.add(new MenuItem2(0, code, id, name, json2));
                }
            }

            return list;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Rebuilds the cached form from each item's stored JSON; a null or empty list gives an empty
     * array, so a scheme whose scope fetch failed is still written with [].
     */
    private JSONArray scopesToJson(List<MenuItem2> scopes) {
        JSONArray jsonArray = new JSONArray();
        if (ListUtils.isEmpty(scopes)) {
            return jsonArray;
        }

        for (MenuItem2 item2 : scopes) {
            jsonArray.put(item2.getExtras());
        }
        return jsonArray;
    }

    /**
     * Reattaches cached scopes to schemes loaded from the local list by looking up each scheme
     * code in the scope file. A missing or empty file leaves every scheme without children. A code
     * absent from the file throws JSONException, caught after the loop, so that scheme and all
     * later ones get no children here.
     */
    private void loadCachedScopes(List<MenuGroup> schemes) {
        File schemeInfoFile = getSchemeInfoFile();
        if (!schemeInfoFile.exists()) {
            return;
        }
        String content = FileUtils2.readFileText(schemeInfoFile);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(content);
            for (MenuGroup scheme : schemes) {
                JSONArray scopes = json.getJSONArray(scheme.getCode());
                List<MenuItem2> list = new ArrayList<>();
                if (scopes != null) {
                    for (int i = 0; i < scopes.length(); i++) {
                        JSONObject jsonObject = scopes.getJSONObject(i);
                        if (jsonObject != null) {
                            list.add(new MenuItem2(0, jsonObject.getString("scopeCode"),
                                    jsonObject.getString("scopeID"), jsonObject.getString("scopeName"), jsonObject));
                        }
                    }
                }
                scheme.setChildren(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without loading when nobody is logged in. doingOperate makes the blocking requests
     * and returns an error string or null, and resultOperate then acts on loadState.
     */
    private void initData() {
        userInfo = LoginSet.userInfo;
        if (userInfo == null) {
            return;
        }

        ProgressTask progressTask = new ProgressTask(SelectPlanActivity.this, "请稍等", new TaskCallback() {
            @Override
            public Object doingOperate() {
                schemes.clear();
                schemeRequestState = 1;
                String ret = "";
                try {
                    Response response = requestSchemeList();
                    // A non-200 status gives a message carrying the code, which resultOperate
                    // shows before falling back to the cache.
                    if (response.code() != HttpURLConnection.HTTP_OK) {
                        loadState = 0;
                        return "获取方案列表失败 code=" + response.code();
                    }

                    ret = response.body().string();
                    JSONObject jsonObjects = new JSONObject(ret);
                    String code100 = jsonObjects.getString("code");
                    // A server-level failure is a "code" other than "100"; the whole raw body
                    // becomes the message shown to the user.
                    if (!code100.equals("100")) {
                        loadState = 0;
                        return ret;
                    }
                    JSONArray array = jsonObjects.getJSONArray("data");

                    // Saved before parsing, so the cache is refreshed even if a later entry fails
                    // to parse; this also creates the user directory that getSchemeInfoFile needs.
                    saveSchemeList(array);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String createTime = jsonObject.getString("createTime");
                        // A scheme without an "enable" field counts as enabled (1).
                        int enable = jsonObject.has("enable") ? jsonObject.getInt("enable") : 1;
                        String id = jsonObject.getString("schemeID");
                        String name = jsonObject.getString("schemeName");
                        MenuGroup scheme = new MenuGroup(createTime, enable, id, name);
                        schemes.add(scheme);
                    }
                    // Maps each scheme code to its scope array, for loadCachedScopes to read
                    // later.
                    JSONObject schemeInfo = new JSONObject();
                    for (MenuGroup scheme : schemes) {
                        // One request per scheme, made in sequence, so n schemes cost n+1 requests
                        // in total; a failed fetch stores [] in the file but sets null children.
                        List<MenuItem2> scopes = fetchScopes(scheme);
                        schemeInfo.put(scheme.getCode(), scopesToJson(scopes));
                        scheme.setChildren(scopes);
                    }
                    // 保存方案信息（范围码，范围ID，范围名称）
                    FileUtils2.writeTextAppend(schemeInfo.toString(), getSchemeInfoFile(), false);
                    // 降序排序
                    Comparator comp = new SchemeComparator();
                    // Sorted only after all scopes are fetched, so the children stay with their
                    // schemes.
                    Collections.sort(schemes, comp);
                    loadState = 1;
                } catch (IOException e) {
                    e.printStackTrace();
                    loadState = 0;
                    return "" + e.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadState = 0;
                    // On a parse error the raw body is logged under "TAG".
                    Log.e("TAG", ret);
                    return "" + e.toString();
                }

                // null means success; resultOperate ignores err when loadState is 1.
                return null;
            }

            @Override
            public boolean resultOperate(Context context, Object err) {
                // In case 0 err is cast to String, which holds because every failure path returns
                // a string.
                switch (loadState) {
                    case 0:
                        String message = (String) err;
                        showErrorDialog(message);
                        // 改为从本地缓存加载方案列表
                        loadLocalSchemes();
                        break;
                    case 1:
                        // 获取方案列表成功，展示方案列表
                        listFragment.showPlans(schemes);
                        break;
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) {

            }
        });

        progressTask.execute();

    }

    /**
     * In portrait only the list fragment is added to the main container (mode 1). In landscape the
     * list and detail fragments are shown side by side (mode 2), and keycodeBack depends on this
     * mode.
     */
    private void initView() {
        setTitle(getResources().getString(R.string.scheme_title_name));
        toolBarBack = findViewById(R.id.tool_bar_back);
        toolBarBack.setVisibility(View.VISIBLE);

        listFragment = new ProjectSelectFragment();
        listFragment.setPlanController(this);
        detailFragment = new SelectPlanListFragment();
        detailFragment.setHost(this);

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setOrientationMode(1);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.download_data_framelayout, listFragment).commitAllowingStateLoss();
        } else {
            setOrientationMode(2);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.download_data_framelayout, listFragment)
                    .add(R.id.fragment_data_list_plan, detailFragment).commitAllowingStateLoss();
        }

        setOrientationMode(orientationMode);

        if (orientationMode == 1) {
            TextUtils.isEmpty(AppSettings.getInstance().getXmlPath());
        }
    }

    @Override
    protected boolean keycodeBack() {
        // In portrait with the detail page showing (backState 1), this swaps the list back in,
        // restores the title and back button, and consumes the key; otherwise back is left to the
        // caller.
        if (orientationMode == 1 && getBackState() == 1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.download_data_framelayout, listFragment)
                    .commitAllowingStateLoss();
            setBackState(0);
            toolBarBack.setVisibility(View.VISIBLE);
            setTitle(getResources().getString(R.string.scheme_title_name));
            return true;
        }
        return false;
    }

    // 保存方案列表
    private void saveSchemeList(JSONArray array) {
        String content = array.toString();
        String jsonName = getUserDir() + userInfo.getUser() + "-scheme" + ".json";
        File file = new File(jsonName);

        File f = file.getParentFile();
        if (!f.exists()) {
            f.mkdirs();
        }

        FileUtils2.writeTextAppend(content, file, false);
    }

    /**
     * The network load reruns only when the list fragment has nothing to show, while the detail
     * fragment always reloads its projects.
     */
    public void refresh() {
        if (listFragment.hasNoPlans()) {
            initData();
        }
        detailFragment.reloadProjects(this);
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        super.setContentView(R.layout.activity_select_plan);
        initView();
    }

    @Override
    protected void onPause_try() throws Exception {
        super.onPause_try();
        // Paired with onResume in onResume_try, so results are dispatched to this activity only
        // while it is in the foreground.
        RequestResultDispatcher.getInstance().onPause(this);
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        RequestResultDispatcher.getInstance().onResume(this);
        // An empty list picks the source by connectivity; a filled list only refreshes.
        if (0 == schemes.size()) {
            if (ScanCodeHandler.isNetworkConnected(context)) {
                initData();
            } else {
                loadLocalSchemes();
            }

        } else {
            refresh();
        }
    }

    private File getSchemeInfoFile() {
        // Sibling of the scheme-list file in the same user folder.
        return new File(getUserDir() + userInfo.getUser() + "_scheme_info.json");
    }

    /**
     * 获取方案列表
     */
    private Response requestSchemeList() throws IOException {
        // Sends DEPUTY_ID_KEY itself as the second argument.
        return MissionApi.fetchSchemes(userInfo, DEPUTY_ID_KEY, this, httpClient);
    }

    private String getUserDir() {
        return AppSettings.getInstance().getDataDir() + "/" + userInfo.getUser() + "/";
    }

    // 从本地缓存获取方案列表
    private void loadLocalSchemes() {
        // Runs on AsyncTask's pool, off the UI thread, and rereads LoginSet.userInfo before
        // building paths. When the file is missing nothing is shown. Only showPlans is posted back
        // through runOnUiThread. A parse error leaves the entries read so far in schemes without
        // showing them.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                schemes.clear();
                localLoadFlag = 1;
                userInfo = LoginSet.userInfo;
                String jsonName = getUserDir() + userInfo.getUser() + "-scheme" + ".json";
                File configFile = new File(jsonName);
                if (configFile.exists()) {
                    String content = FileUtils2.readFileText(configFile);
                    try {
                        JSONArray array = new JSONArray(content);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String createTime = jsonObject.getString("createTime");
                            int enable = jsonObject.has("enable") ? jsonObject.getInt("enable") : 1;
                            String id = jsonObject.getString("schemeID");
                            String name = jsonObject.getString("schemeName");
                            MenuGroup scheme = new MenuGroup(createTime, enable, id, name);
                            schemes.add(scheme);
                        }
                        loadCachedScopes(schemes);
                        // 降序排序
                        Comparator comp = new SchemeComparator();
                        Collections.sort(schemes, comp);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listFragment.showPlans(schemes);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * In landscape the plan list beside the schemes shows the chosen scheme's projects; in
     * portrait it takes the scheme list's place until back (keycodeBack) brings the list again.
     * The chosen scheme's id is kept for the project management list.
     */
    @Override
    public void onSchemeSelected(MenuGroup scheme) {
        AppSettings.getInstance().setString(SELECT_SCHEME_ID_KEY, scheme.getCode());
        if (orientationMode == 2) {
            detailFragment.selectScheme(scheme);
            return;
        }
        detailFragment.setScheme(scheme, false);
        showDetail();
        detailFragment.loadProjects(this);
    }

    @Override
    public void showPlanView() {
        if (orientationMode == 2) {
            detailFragment.switchToAllProjects();
            return;
        }
        detailFragment.setShowAllProjects(true);
        showDetail();
    }

    private void showDetail() {
        getSupportFragmentManager().beginTransaction().replace(R.id.download_data_framelayout, detailFragment)
                .commitAllowingStateLoss();
        setBackState(1);
    }

    @Override
    public int getDisplayMode() {
        return orientationMode;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    public void setOrientationMode(int orientationMode) {
        this.orientationMode = orientationMode;
    }

    public int getBackState() {
        return backState;
    }

    /**
     * Orders schemes by getIndex, largest first; indexes 3, 7, 5 become 7, 5, 3. Equal indexes
     * keep their order because Collections.sort is stable.
     */
    class SchemeComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            MenuGroup user0 = (MenuGroup) arg0;
            MenuGroup user1 = (MenuGroup) arg1;

            if (user0.getIndex() > user1.getIndex()) {
                return -1;
            } else if (user0.getIndex() == user1.getIndex()) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    public void setBackState(int backState) {
        this.backState = backState;
    }

    // 获取方案范围
    public Response requestScopeInfo(Context context, String schemeCode) throws IOException {
        // Uses HttpDownloader's shared client rather than this activity's httpClient.
        return MissionApi.fetchSchemeInfo(schemeCode, userInfo, HttpDownloader.getHttpClient(), context);
    }

    /**
     * 显示错误提示
     */
    public void showErrorDialog(String message) {
        // Dialog under AppConstants.appName; the click always dismisses it, and first opens
        // the login activity when schemeRequestState is -1 and login verification is on.
        Dialogs.getInstance().showChoiceMessage(this, AppConstants.appName, message, true, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View v, Dialog dialog) {
                if (schemeRequestState == -1) {
                    if (APPConfiguration.MainPager.isLoginVerification) {
                        LoginHelper.getInstance().openLoginActivity(SelectPlanActivity.this, false);
                    }
                }
                dialog.dismiss();
            }
        });
    }
}
