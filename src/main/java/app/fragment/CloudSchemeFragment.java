/*
 * Loads the logged-in user's schemes and each scheme's scopes from the server and shows them in a
 * scheme list child fragment, with a plan list child fragment for the chosen scheme. initData does
 * the requests on a ProgressTask background thread, saves the raw scheme array and a map of scopes
 * per scheme code to two JSON files in the user's directory, sorts the schemes, and then shows
 * them. When loading fails, or when the device is offline at resume, loadCachedSchemeList rebuilds
 * the same list from those two files. initView must create both children before showFragments
 * attaches them, and screen orientation decides whether one pane or two is used.
 */
package app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AppListActivity;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.LoginUserInfo;

import com.calvira.dradavo.base.BaseFragment2;

import app.model.MenuGroup;
import app.model.MenuItem2;
import app.util.AppSettings;
import app.util.HttpDownloader;
import app.util.ListUtils;
import app.dialog.Dialogs;
import app.backup2.FileUtils2;
import app.backup2.MissionApi;
import app.backup2.ScanCodeHandler;
import app.fieldcheck.LoginHelper;
import task.ProgressTask;
import task.TaskCallback;
import constants.AppConstants;

import java.io.File;
import java.io.IOException;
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

public class CloudSchemeFragment extends BaseFragment2 implements PlanController {

    /**
     * Both loaders clear this list and refill it on a worker thread, and then hand it to
     * schemeListFragment. Each MenuGroup gets its scopes through setChildren.
     */
    private List<MenuGroup> schemes;
    /**
     * Connect, read and write timeouts are all 3600 seconds (one hour). This client is used only
     * for the scheme list request, because scope requests use HttpDownloader's client.
     */
    private OkHttpClient httpClient;

    private ProjectSelectFragment schemeListFragment;
    private SelectPlanListFragment planListFragment;

    //加载状态 0 失败 1 成功
    private int loadState = -1;
    private String message = "";

    /**
     * initData resets this to 1. showErrorDialog opens the login screen only when it is -1 and
     * login verification is enabled.
     */
    private int pageIndex = 1;
    /**
     * Passed to MissionApi.fetchSchemes together with the user info when the scheme list is
     * requested.
     */
    public static String DEPUTY_ID_KEY = "deputyId";

    /**
     * showFragments sets this from orientation: 1 is portrait, where one container swaps between
     * the two children, and 2 is landscape, where both children are shown side by side.
     */
    private int displayMode;
    /**
     * Set to 0 when the plan list is updated in place in two-pane mode, and to 1 when the plan
     * list replaces the scheme list in portrait.
     */
    private int currentTab = 0;
    private int dataSource = 0;//0 服务器 1 本地
    private LoginUserInfo userInfo;
    public CloudSchemeFragment() {
        httpClient = new OkHttpClient.Builder().connectTimeout(3600, TimeUnit.SECONDS).readTimeout(3600, TimeUnit.SECONDS).writeTimeout(3600, TimeUnit.SECONDS).build();
        schemes = new ArrayList<>();
    }

    /**
     * Blocking network call, so it runs only inside initData's background task. Every top scope's
     * subScopes are flattened into one list, and each MenuItem2 keeps its raw JSON object as
     * extras so the object can be cached later. For example, top scopes holding 3 and 2 sub scopes
     * give a list of 5. The method returns null when the response code is not "100" or when IO or
     * JSON parsing fails.
     */
    private List<MenuItem2> loadScopes(MenuGroup scheme) {

        List<MenuItem2> scopes = new ArrayList<>();

        Response response = null;
        String resultStr = null;

        try {
            response = requestScopeList(getActivity(), scheme.getCode());
            resultStr = response.body().string();
            JSONObject resultObj = new JSONObject(resultStr);

            String code = resultObj.getString("code");
            if (!code.equals("100")) {
                return null;
            }

            JSONObject dataObj = resultObj.getJSONObject("data");
            String schemeName = dataObj.getString("schemeName");

            JSONArray topScopeCodesArray = dataObj.getJSONArray("topScopeCodes");
            for (int i = 0; i < topScopeCodesArray.length(); i++) {
                JSONObject scopeObj = topScopeCodesArray.getJSONObject(i);
                JSONArray subScopesArray = scopeObj.getJSONArray("subScopes");

                for (int j = 0; j < subScopesArray.length(); j++) {
                    JSONObject subScopeObj = subScopesArray.getJSONObject(j);
                    MenuItem2 scope = new MenuItem2(0,
                            subScopeObj.getString("scopeCode"),
                            subScopeObj.getString("scopeID"),
                            subScopeObj.getString("scopeName"), subScopeObj);

                    scopes.add(scope);
                }

            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }

        return scopes;
    }

    /**
     * A null or empty list gives an empty array, so a scheme whose scopes failed to load is cached
     * as [].
     */
    private JSONArray toJsonArray(List<MenuItem2> scopes) {
        JSONArray arr = new JSONArray();

        if (!ListUtils.isEmpty(scopes)) {
            for (MenuItem2 s : scopes) {
                arr.put(s.getExtras());
            }
        }
        return arr;
    }

    /**
     * Does nothing when nobody is logged in, because the cache paths are built from userInfo.
     * doingOperate returns an error message or null and sets loadState, and resultOperate then
     * picks the UI path from loadState, not from the returned value.
     */
    private void initData() {
        userInfo = LoginSet.userInfo;
        if (userInfo == null) {
            return;
        }
        ProgressTask task = new ProgressTask(getActivity(), "请稍等", new TaskCallback() {

            // 后台操作
            @Override
            public Object doingOperate() {
                schemes.clear();
                pageIndex = 1;

                String resultStr = "";
                try {
                    Response response = requestSchemeList();
                    // A non-200 HTTP status is reported with its code, and the body is never read.
                    if (response.code() != 200) {
                        loadState = 0;
                        response.close();
                        return "获取方案列表失败 code=" + response.code();
                    }

                    resultStr = response.body().string();

                    JSONObject rootObj = new JSONObject(resultStr);

                    String code = rootObj.getString("code");
                    // The server signals failure with any code other than "100" in the body, and
                    // the whole raw body then becomes the error message.
                    if (!code.equals("100")) {
                        loadState = 0;
                        return resultStr;
                    }

                    JSONArray dataArray = rootObj.getJSONArray("data");
                    // The raw array is saved before it is parsed, so the cache file holds exactly
                    // what the server sent.
                    saveSchemeList(dataArray);

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject schemeObj = dataArray.getJSONObject(i);
                        String createTime = schemeObj.getString("createTime");
                        // Schemes whose JSON has no "enable" key count as enabled (1).
                        int enable = 1;
                        if (schemeObj.has("enable")) {
                            enable = schemeObj.getInt("enable");
                        }

                        String schemeId = schemeObj.getString("schemeID");
                        String schemeName = schemeObj.getString("schemeName");

                        MenuGroup scheme = new MenuGroup(createTime, enable, schemeId, schemeName);

                        schemes.add(scheme);
                    }

                    // 创建另一个对象，包含子节点的内容
                    JSONObject schemeInfos = new JSONObject();

                    // Scope requests run one after another, one per scheme. A failed request
                    // leaves that scheme's children null and stores [] under its code.
                    for (MenuGroup schemeGroup : schemes) {
                        List<MenuItem2> scopes = loadScopes(schemeGroup);
                        JSONArray arr = toJsonArray(scopes);
                        schemeInfos.put(schemeGroup.getCode(), arr);

                        schemeGroup.setChildren(scopes);
                    }

                    // 保存方案详情
                    String infoStr = schemeInfos.toString();
                    // This map from scheme code to scope array is the file that loadCachedScopes
                    // reads when offline.
                    FileUtils2.writeTextAppend(infoStr, getSchemeInfoFile(), false);


                    SchemeComparator comparator = new SchemeComparator();
                    // SchemeComparator orders the schemes by getIndex, highest first.
                    Collections.sort(schemes, comparator);

                    // Reached only when every request and parse step above has succeeded.
                    loadState = 1;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    loadState = 0;

                    return "" + ex.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadState = 0;

                    Log.e("TAG", resultStr);
                    return "" + e.toString();
                }
                return null;
            }

            // 后台操作完成后回到主Activity对结果执行判断或处理
            @Override
            public boolean resultOperate(Context context, Object result) {
                switch (loadState) {
                    case 0:
                        String msg = (String) result;
                        // Shows the failure message and then falls back to whatever the cache
                        // files hold.
                        showErrorDialog(msg);
                        loadCachedSchemeList();
                        break;
                    case 1:
                        schemeListFragment.showPlans(schemes);
                        break;
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) {

            }
        });
        task.execute();
    }


    /**
     * New child fragments are created on every call, and the root view is not used. showFragments
     * decides which children are attached.
     */
    private void initView(View rootView) {
        schemeListFragment = new ProjectSelectFragment();
        schemeListFragment.setPlanController(this);

        planListFragment = new SelectPlanListFragment();
        planListFragment.setHost(this);

        showFragments();
    }

    /**
     * A missing or empty info file leaves every scheme without children. getJSONArray throws for a
     * scheme code that is absent from the file, and the catch then ends the loop, so the schemes
     * after it keep no children.
     */
    private void loadCachedScopes(List<MenuGroup> schemes) {
        File infoFile = getSchemeInfoFile();
        if (!infoFile.exists()) {
            return;
        }

        String content = FileUtils2.readFileText(infoFile);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        try {
            JSONObject infoObj = new JSONObject(content);
            for (MenuGroup scheme : schemes) {
                JSONArray arr = infoObj.getJSONArray(scheme.getCode());
                List<MenuItem2> scopes = new ArrayList<>();

                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        if (obj != null) {
                            MenuItem2 scope = new MenuItem2(0, obj.getString("scopeCode"), obj.getString("scopeID"),
                                    obj.getString("scopeName"), obj);

                            scopes.add(scope);
                        }
                    }
                }

                scheme.setChildren(scopes);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes to <userDir>/<user>/<user>-scheme.json, which loadCachedSchemeList reads back. The
     * parent directory is created first if it is missing.
     */
    private void saveSchemeList(JSONArray array) {
        String content = array.toString();

        File file = new File(getSchemeDir() + userInfo.getUser() + "-scheme.json");

        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileUtils2.writeTextAppend(content, file, false);
    }


    //展示碎片方式
    public void showFragments() {
        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation;
        //竖屏
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            displayMode = 1;
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.download_data_framelayout, schemeListFragment).commitAllowingStateLoss();
        } else {
            displayMode = 2;
            // Landscape attaches both children at once into two separate containers, so no
            // fragment swapping is needed later.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.download_data_framelayout, schemeListFragment).add(R.id.fragment_data_list_plan, planListFragment).commitAllowingStateLoss();
        }
        setDisplayMode(displayMode);
        if (displayMode == 1) {
            String xmlPath = AppSettings.getInstance().getXmlPath();
            if (!TextUtils.isEmpty(xmlPath)) {
            }
        }
    }

    /**
     * The scheme list is fetched again only when it currently shows nothing, while plans are
     * reloaded on every call.
     */
    public void refresh() {
        if (schemeListFragment.hasNoPlans()) {
            initData();
        }
        planListFragment.reloadProjects(getActivity());
    }

    /**
     * In two-pane mode the plan list is updated in place. In portrait the plan list replaces the
     * scheme list and gets its scheme before loadProjects runs, and the host must be an
     * AppListActivity, whose tab is set to 2.
     */
    public void onSchemeSelected(MenuGroup scheme) {

        if (getDisplayMode() == 2) {
            planListFragment.selectScheme(scheme);
            setCurrentTab(0);
        } else {
            planListFragment.setShowAllProjects(false);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.download_data_framelayout, planListFragment).commitAllowingStateLoss();
            setCurrentTab(1);
            planListFragment.setScheme(scheme, false);
            planListFragment.loadProjects(getActivity());


            AppListActivity activity = (AppListActivity) CloudSchemeFragment.this.getActivity();
            activity.setTabIndex(2);
        }
    }

    /**
     * Sorts by getIndex in descending order, so indices 3, 1 and 2 come out as 3, 2, 1. Equal
     * indices return 0.
     */
    class SchemeComparator implements Comparator {

        public int compare(Object left, Object right) {
            MenuGroup book1 = (MenuGroup) left;//方案的顺序
            MenuGroup book2 = (MenuGroup) right;
            if (book1.getIndex() > book2.getIndex())
                return -1;
            else if (book1.getIndex() == book2.getIndex())
                return 0;
            else
                return 1;
        }
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmet_cloud_platformapp, container, false);

        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume_try() throws Exception {
        super.onResume_try();
        // The first resume loads from the server when a network is available, and otherwise from
        // the cache files. Later resumes only call refresh.
        if (schemes.size() == 0) {
            if (ScanCodeHandler.isNetworkConnected(getActivity())) {
                initData();
            } else {
                loadCachedSchemeList();
            }

        } else {
            refresh();
        }
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * Gives <userDir>/<user>/. userInfo must be non-null here, so callers set it from LoginSet
     * first.
     */
    private String getSchemeDir() {
        return AppSettings.getInstance().getUserDir() + "/" + userInfo.getUser() + "/";
    }

    /**
     * In portrait the plan list replaces the scheme list with all projects shown, and the
     * AppListActivity host's tab is set to 2 so that back returns to the scheme list. In landscape
     * the visible plan list switches mode in place.
     */
    public void showPlanView() {
        if (displayMode == 1) {
            planListFragment.setShowAllProjects(true);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.download_data_framelayout, planListFragment).commitAllowingStateLoss();
            setCurrentTab(1);
            ((AppListActivity) getActivity()).setTabIndex(2);
        } else {
            planListFragment.switchToAllProjects();
        }
    }

    /**
     * The name uses "_scheme_info.json", unlike the "-scheme.json" scheme list file, and both
     * files sit in the same directory.
     */
    private File getSchemeInfoFile() {
        return new File(getSchemeDir() + userInfo.getUser() + "_scheme_info.json");
    }

    /**
     * Runs on AsyncTask's thread pool and re-reads userInfo from LoginSet because it can run
     * before initData has set it. When no cache file exists nothing is shown, and a JSON error
     * leaves the list partly filled and not shown.
     */
    private void loadCachedSchemeList() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                schemes.clear();
                // Marks the list as coming from the local cache, where 0 means the server.
                dataSource = 1;//本地

                userInfo = LoginSet.userInfo;
                if (userInfo == null) {
                    return;
                }
                File file = new File(getSchemeDir() + userInfo.getUser() + "-scheme.json");
                if (file.exists()) {
                    String content = FileUtils2.readFileText(file);
                    try {
                        JSONArray dataArray = new JSONArray(content);
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject schemeObj = dataArray.getJSONObject(i);
                            String createTime = schemeObj.getString("createTime");
                            int enable = 1;
                            if (schemeObj.has("enable")) {
                                enable = schemeObj.getInt("enable");
                            }

                            String schemeId = schemeObj.getString("schemeID");
                            String schemeName = schemeObj.getString("schemeName");

                            MenuGroup scheme = new MenuGroup(createTime, enable, schemeId, schemeName);

                            schemes.add(scheme);
                        }

                        // Scopes are attached before sorting, so they stay with their scheme when
                        // the order changes.
                        loadCachedScopes(schemes);

                        SchemeComparator comparator = new SchemeComparator();
                        Collections.sort(schemes, comparator);

                        // Only the main thread may touch the child fragment's views, so the
                        // finished list is posted back to it.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // UI 线程
                                schemeListFragment.showPlans(schemes);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private Response requestSchemeList() throws IOException {
        return MissionApi.fetchSchemes(userInfo, DEPUTY_ID_KEY, getActivity(), httpClient);
    }

    /**
     * Uses HttpDownloader's shared client rather than this fragment's one-hour-timeout client.
     */
    public Response requestScopeList(Context context, String schemeCode) throws IOException {
        return MissionApi.fetchSchemeInfo(schemeCode, userInfo, HttpDownloader.getHttpClient(), context);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * The message is shown with the app's standard dialog title, and clicking dismisses the dialog
     * after the optional login redirect.
     */
    public void showErrorDialog(String msg) {
        Dialogs.getInstance().showChoiceMessage(getActivity(),
                AppConstants.appName, msg, true, new Dialogs.SafeClickListener() {

                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        int type = pageIndex;
                        if (type == -1 && APPConfiguration.MainPager.isLoginVerification) {
                            LoginHelper.getInstance().openLoginActivity(getActivity(), false);
                        }
                        dialog.dismiss();
                    }
                });
    }
}
