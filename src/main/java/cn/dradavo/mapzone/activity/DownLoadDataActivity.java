/*
 * Lets the user choose what to download from a server and hands that choice back to the caller as
 * an activity result. On creation a progress task picks one of two paths: if
 * ServerConfig.serverHost is set, it fetches and sorts a mission list and shows
 * DownloadMissionFragment; otherwise it fetches a scheme list and either shows
 * DownloadSchemeFragment or, when there is only one scheme, goes straight to loading that scheme's
 * scopes into a DownloadRangeFragment. The background step records its outcome in loadState, and
 * the result step reads it to pick the next screen or an error dialog. The returnSchemeResult and
 * returnMissionResult methods end the flow by setting a result and finishing.
 */
package cn.dradavo.mapzone.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog.Dialogs;
import app.fieldcheck.LoginHelper;
import app.model.MenuGroup;
import app.model.MenuItem2;
import app.model.SyncRecord;
import app.backup2.MissionApi;
import app.backup2.ServerConfig;
import app.fragment.DownloadMissionFragment;
import app.fragment.DownloadRangeFragment;
import app.fragment.DownloadSchemeFragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.LoginUserInfo;

import com.calvira.dradavo.base.MzTitleBarActivity;

import constants.AppConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadDataActivity extends MzTitleBarActivity {
    /**
     * Public, static and mutable, so any code can change it; its current value is passed to
     * MissionApi.fetchSchemes on every scheme-list request.
     */
    public static String deputyIdKey = "deputyId";
    private DownloadMissionFragment missionFragment;
    private DownloadSchemeFragment schemeFragment;
    private DownloadRangeFragment scopeFragment;
    /**
     * One-hour connect, read and write timeouts (3600 seconds each). This single client is shared
     * by every MissionApi call here and is also given to the scheme fragment.
     */
    private OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(3600, TimeUnit.SECONDS).readTimeout(3600, TimeUnit.SECONDS).writeTimeout(3600, TimeUnit.SECONDS).build();
    /**
     * Captured once when the activity is constructed, so later reassignment of LoginSet.userInfo
     * is not seen by these requests.
     */
    private LoginUserInfo userInfo = LoginSet.userInfo;
    /**
     * Filled by the background step of the first task and read by its result step, which checks
     * its size to decide whether to skip the scheme list.
     */
    private List<MenuGroup> schemeList = new ArrayList();
    // 0 = error, 1 = schemes loaded, 2 = missions loaded
    private int loadState = -1;
    private String missionId = "";
    /**
     * Both progress tasks reset this to 1 before working, and the error dialogs reopen login only
     * when it equals -1.
     */
    private int exitState = 1;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        super.setContentView(R.layout.download_data_activity);
        setTitle("数据下载");
        setActionInfo("数据下载");
        // Every return path of doingOperate sets loadState first; resultOperate relies on that to
        // know whether the returned object is an error string (state 0) or can be ignored.
        new task.ProgressTask(this, "请稍等", new task.TaskCallback() {
            @Override
            public Object doingOperate() {
                DownLoadDataActivity.this.exitState = 1;
                // An empty host selects the scheme path below. A null host also takes the mission
                // path, because "".equals(null) is false.
                if (!"".equals(ServerConfig.serverHost)) {
                    List<SyncRecord> list = new ArrayList<>();
                    try {
                        Response missionResponse = DownLoadDataActivity.this.requestMissionList(ServerConfig.serverHost);
                        // Only HTTP 200 is parsed; the body is read to a string once here and then
                        // reused, including as the error text.
                        if (missionResponse.code() == 200) {
                            String resultStr = missionResponse.body().string();
                            try {
                                JSONObject json = new JSONObject(resultStr);
                                // "100" is the server-level success code; any other value returns
                                // the raw response body, which the result step shows as the error.
                                if (json.getString("code").equals("100")) {
                                    JSONArray dataArr = json.getJSONArray("data");
                                    for (int i = 0; i < dataArr.length(); i++) {
                                        JSONObject data = dataArr.getJSONObject(i);
                                        // Every mission field is optional: missing strings become
                                        // "", missing enableDownload or enableUpload become 1, and
                                        // a missing downloadCount becomes 0. For example,
                                        // {"missionID":"a"} yields enable flags 1/1, a count of 0
                                        // and empty names.
                                        String createTime = data.has("createTime") ? data.getString("createTime") : "";
                                        String createUserID = data.has("createUserID") ? data.getString("createUserID") : "";
                                        int enableDownload = data.has("enableDownload") ? data.getInt("enableDownload") : 1;
                                        int enableUpload = data.has("enableUpload") ? data.getInt("enableUpload") : 1;
                                        String missionID = data.has("missionID") ? data.getString("missionID") : "";
                                        String missionName = data.has("missionName") ? data.getString("missionName") : "";
                                        int downloadCount = data.has("downloadCount") ? data.getInt("downloadCount") : 0;
                                        // Each record also stores the host it came from, so a
                                        // returned mission carries its server.
                                        list.add(new SyncRecord(createTime, createUserID, enableDownload, enableUpload, missionID, missionName, downloadCount, ServerConfig.serverHost));
                                    }
                                } else {
                                    DownLoadDataActivity.this.loadState = 0;
                                    return resultStr;
                                }
                            } catch (JSONException ex) {
                                DownLoadDataActivity.this.loadState = 0;
                                return "解析任务列表json失败：" + ex.toString();
                            }
                        } else {
                            DownLoadDataActivity.this.loadState = 0;
                            missionResponse.close();
                            return "获取任务列表失败 code=" + missionResponse.code();
                        }
                    } catch (IOException ex) {
                        DownLoadDataActivity.this.loadState = 0;
                        return "获取任务列表失败" + ex.toString() + " 地址：" + ServerConfig.getServerAddress() + "/v1/missions.do";
                    }
                    // Collections.sort is stable, so missions with equal kind keep the order the
                    // server sent.
                    Collections.sort(list, new MissionComparator());
                    DownLoadDataActivity.this.missionFragment = new DownloadMissionFragment();
                    DownLoadDataActivity.this.missionFragment.setMissions(list);
                    DownLoadDataActivity.this.missionFragment.setProjectId(ServerConfig.serverHost);
                    DownLoadDataActivity.this.loadState = 2;
                    // The returned value is unused because loadState is 2; only state 0 reads the
                    // result.
                    return 0;
                }
                try {
                    // Unlike missions, createTime, schemeID and schemeName are required. A single
                    // entry missing one makes getString throw, and the JSONException branch below
                    // fails the whole list; only "enable" defaults to 1.
                    Response schemeResponse = DownLoadDataActivity.this.requestSchemeList();
                    if (schemeResponse.code() == 200) {
                        String resultStr = schemeResponse.body().string();
                        JSONObject json = new JSONObject(resultStr);
                        if (json.getString("code").equals("100")) {
                            JSONArray dataArr = json.getJSONArray("data");
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject data = dataArr.getJSONObject(i);
                                String createTime = data.getString("createTime");
                                int enable = data.has("enable") ? data.getInt("enable") : 1;
                                String schemeID = data.getString("schemeID");
                                String schemeName = data.getString("schemeName");
                                MenuGroup schemeMenu = new MenuGroup(createTime, enable, schemeID, schemeName);
                                DownLoadDataActivity.this.schemeList.add(schemeMenu);
                            }
                            SchemeComparator comparator = new SchemeComparator();
                            // Descending by index, as defined in SchemeComparator; ties keep the
                            // server order.
                            Collections.sort(DownLoadDataActivity.this.schemeList, comparator);
                            DownLoadDataActivity.this.schemeFragment = new DownloadSchemeFragment();
                            DownLoadDataActivity.this.schemeFragment.setHttpClient(DownLoadDataActivity.this.httpClient);
                            DownLoadDataActivity.this.schemeFragment.setSchemes(DownLoadDataActivity.this.schemeList);
                            DownLoadDataActivity.this.loadState = 1;
                            return null;
                        }
                        DownLoadDataActivity.this.loadState = 0;
                        return resultStr;
                    }
                    DownLoadDataActivity.this.loadState = 0;
                    schemeResponse.close();
                    return "获取方案列表失败 code=" + schemeResponse.code();
                } catch (IOException ex) {
                    DownLoadDataActivity.this.loadState = 0;
                    // These two branches return only the exception text, with no prefix or
                    // address.
                    return "" + ex.toString();
                } catch (JSONException ex) {
                    DownLoadDataActivity.this.loadState = 0;
                    return "" + ex.toString();
                }
            }

            @Override
            public boolean resultOperate(Context context, Object result) {
                // loadState -1 matches no branch, so nothing is shown. With state 1 and exactly
                // one scheme, the scheme list is skipped; two or more schemes show the selection
                // fragment.
                int i = DownLoadDataActivity.this.loadState;
                if (i == 0) {
                    String error = (String) result;
                    DownLoadDataActivity.this.showErrorAndExit(error);
                } else if (i != 1) {
                    if (i == 2) {
                        DownLoadDataActivity.this.setTitle("数据下载（选择任务）");
                        DownLoadDataActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.download_data_framelayout, DownLoadDataActivity.this.missionFragment).commit();
                    }
                } else if (DownLoadDataActivity.this.schemeList.size() == 1) {
                    DownLoadDataActivity downLoadDataActivity = DownLoadDataActivity.this;
                    // The scheme fragment was still created in the background step, so pressing
                    // back from the range screen later shows a list holding this single scheme.
                    downLoadDataActivity.loadSchemeDetail(downLoadDataActivity.schemeList.get(0));
                } else {
                    DownLoadDataActivity.this.setTitle("数据下载（选择方案）");
                    DownLoadDataActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.download_data_framelayout, DownLoadDataActivity.this.schemeFragment).commit();
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) {
            }
        }).execute(new Void[0]);
    }

    public Response requestMissionList(String serverHost) throws IOException {
        // Each request method here delegates to MissionApi with the shared client and this
        // activity, adding the captured userInfo where the call takes it.
        return MissionApi.fetchMissions(serverHost, this, this.httpClient);
    }

    public Response requestSchemeInfo(String missionId, String scopeCode) throws IOException {
        return MissionApi.fetchMissionId(missionId, scopeCode, this.userInfo, this, this.httpClient);
    }

    private Response requestSchemeList() throws IOException {
        return MissionApi.fetchSchemes(this.userInfo, deputyIdKey, this, this.httpClient);
    }

    public Response requestSchemeDetail(String code) throws IOException {
        // The argument order differs from the other calls: the client comes before the context.
        return MissionApi.fetchSchemeInfo(code, this.userInfo, this.httpClient, this);
    }

    public Response requestScopeData(MenuItem2 mainScope, String url) throws IOException {
        return MissionApi.fetchScope(mainScope, url, this.userInfo, this, this.httpClient);
    }

    /**
     * This task does not touch loadState. A null result means success and the range fragment is
     * ready; any non-null result is an error string for the dialog.
     */
    private void loadSchemeDetail(final MenuGroup schemeOne) {
        new task.ProgressTask(this, "请稍等", new task.TaskCallback() {
            @Override
            public Object doingOperate() {
                DownLoadDataActivity.this.exitState = 1;
                // Both maps are keyed by each top-level group's label: the first keeps that
                // group's items in server order, and the second maps each item's description to
                // the item. A repeated label replaces the earlier group, and a repeated
                // description inside a group stays in the list but only the last one remains in
                // the map.
                Map<String, List<MenuItem2>> scopesByScheme = new HashMap<>();
                Map<String, Map<String, MenuItem2>> scopeMaps = new HashMap<>();
                try {
                    Response helper = DownLoadDataActivity.this.requestSchemeDetail(schemeOne.getCode());
                    // The HTTP status is not checked here, so a non-JSON error body ends up in the
                    // JSONException branch as a parse failure.
                    String resultStr = helper.body().string();
                    try {
                        JSONObject json = new JSONObject(resultStr);
                        if (json.getString("code").equals("100")) {
                            JSONObject data = json.getJSONObject("data");
                            String path = data.getString("schemeName");
                            JSONArray codes = data.getJSONArray("topScopeCodes");
                            for (int i = 0; i < codes.length(); i++) {
                                List<MenuItem2> mainScopes = new ArrayList<>();
                                Map<String, MenuItem2> mapMainScopeMap = new HashMap<>();
                                JSONObject scopeObj = codes.getJSONObject(i);
                                String labelName = scopeObj.getString("lableName");
                                JSONArray scopeCodes = scopeObj.getJSONArray("subScopes");
                                for (int j = 0; j < scopeCodes.length(); j++) {
                                    JSONObject dataSub = scopeCodes.getJSONObject(j);
                                    // The raw JSON object of the sub-scope is kept inside the item
                                    // alongside the extracted code, ID and name.
                                    MenuItem2 menuItem = new MenuItem2(0, dataSub.getString("scopeCode"), dataSub.getString("scopeID"), dataSub.getString("scopeName"), dataSub);
                                    try {
                                        // The enabled flag is overwritten only when "download" is
                                        // present and readable as a boolean; otherwise the
                                        // exception is swallowed and the item keeps the state
                                        // MenuItem2 gives it.
                                        if (dataSub.has("download")) {
                                            menuItem.setEnabled(dataSub.getBoolean("download"));
                                        }
                                    } catch (Exception ex) {
                                    }
                                    mainScopes.add(menuItem);
                                    mapMainScopeMap.put(menuItem.getDescription(), menuItem);
                                }
                                scopesByScheme.put(labelName, mainScopes);
                                scopeMaps.put(labelName, mapMainScopeMap);
                            }
                            DownloadRangeFragment scopeFragment = new DownloadRangeFragment();
                            // The project name is the scheme's code from the list entry, while the
                            // path is the schemeName returned by the detail request.
                            scopeFragment.setProjectName(schemeOne.getCode());
                            scopeFragment.setProjectPath(path);
                            scopeFragment.setScopesByScheme(scopesByScheme);
                            scopeFragment.setScopeMaps(scopeMaps);
                            // Stored in the field because the local variable shadows it;
                            // resultOperate fetches it back through getScopeFragment.
                            DownLoadDataActivity.this.setScopeFragment(scopeFragment);
                            return null;
                        }
                        return resultStr;
                    } catch (JSONException ex) {
                        return "解析方案详情json失败：" + ex.toString();
                    }
                } catch (IOException ex) {
                    // The error text includes the full address built from the server address and
                    // the default service name, for display in the dialog.
                    return "获取方案详情失败" + ex.toString() + " 地址：" + ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName + "/v1/scheme_info.do";
                }
            }

            @Override
            public boolean resultOperate(Context context, Object result) {
                if (result != null) {
                    // The dialog closes on click; the activity finishes only when exitState is -1,
                    // and in that case it opens login first if login verification is enabled.
                    Dialogs.getInstance().showChoiceMessage(DownLoadDataActivity.this, AppConstants.appName, (String) result, true, new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View view, Dialog dialog) {
                            dialog.dismiss();
                            if (DownLoadDataActivity.this.exitState == -1) {
                                if (APPConfiguration.MainPager.isLoginVerification) {
                                    LoginHelper.getInstance().openLoginActivity(DownLoadDataActivity.this, false);
                                }
                                DownLoadDataActivity.this.finish();
                            }
                        }
                    });
                } else {
                    // Runs only on success, when setScopeFragment has already been called, so the
                    // fragment replacing the container is never the one from an earlier attempt.
                    DownLoadDataActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.download_data_framelayout, DownLoadDataActivity.this.getScopeFragment()).commit();
                    DownLoadDataActivity.this.setTitle("数据下载（选择范围）");
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) {
            }
        }).execute(new Void[0]);
    }

    public DownloadRangeFragment getScopeFragment() {
        return this.scopeFragment;
    }

    public void setScopeFragment(DownloadRangeFragment scopeFragment) {
        this.scopeFragment = scopeFragment;
    }

    /**
     * Unlike the scheme-detail dialog, this one always finishes the activity on click, and it
     * finishes before opening login when exitState is -1 and verification is on.
     */
    public void showErrorAndExit(String errMsg) {
        Dialogs.getInstance().showChoiceMessage(this, AppConstants.appName, errMsg, true, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View v, Dialog dialog) {
                DownLoadDataActivity.this.finish();
                if (DownLoadDataActivity.this.exitState == -1 && APPConfiguration.MainPager.isLoginVerification) {
                    LoginHelper.getInstance().openLoginActivity(DownLoadDataActivity.this, false);
                }
            }
        });
    }

    @Override
    protected boolean keycodeBack() {
        DownloadSchemeFragment downloadSchemeFragment = this.schemeFragment;
        // The scheme fragment is null on the mission path or when the scheme list failed to load,
        // so back exits straight away.
        if (downloadSchemeFragment == null) {
            return false;
        }
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.download_data_framelayout);
        // From either the mission list or the range screen, back returns to the scheme list; from
        // the scheme list itself it falls through to false.
        if (currentFragment != null && (currentFragment instanceof DownloadMissionFragment)) {
            setTitle("数据下载（选择方案）");
            getSupportFragmentManager().beginTransaction().replace(R.id.download_data_framelayout, this.schemeFragment).commit();
            return true;
        }
        if (currentFragment != null && (currentFragment instanceof DownloadRangeFragment)) {
            setTitle("数据下载（选择方案）");
            getSupportFragmentManager().beginTransaction().replace(R.id.download_data_framelayout, this.schemeFragment).commit();
            return true;
        }
        return false;
    }

    public void returnSchemeResult(String path, String scope, String schemeID, String schemeName, String projectName) {
        // The path argument is stored under SCHEME_SCOPE and the scope argument under
        // SCHEME_SCOPE_JSON; callers must pass them in that order.
        Intent intent = new Intent();
        intent.putExtra("SCHEME_SCOPE", path);
        intent.putExtra("SCHEME_ID", schemeID);
        intent.putExtra("SCHEME_NAME", schemeName);
        intent.putExtra("SCHEME_SCOPE_JSON", scope);
        intent.putExtra("SCHEME_PROJECT_NAME", projectName);
        // This result code is distinct from the 4863 used by returnMissionResult, so the caller
        // can tell a scheme choice from a mission choice.
        setResult(4864, intent);
        finish();
    }

    public void returnMissionResult(SyncRecord result) {
        Intent intent = new Intent();
        // The whole SyncRecord goes back to the caller, including the server host it was stamped
        // with.
        intent.putExtra("KEY_MISSION", result);
        setResult(4863, intent);
        finish();
    }

    // Sorts schemes in descending index order
    class SchemeComparator implements Comparator {
        SchemeComparator() {
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            MenuGroup oLeft = (MenuGroup) lhs;
            MenuGroup oRight = (MenuGroup) rhs;
            if (oLeft.getIndex() > oRight.getIndex()) {
                return -1;
            }
            if (oLeft.getIndex() == oRight.getIndex()) {
                return 0;
            }
            return 1;
        }
    }

    // Sorts missions in descending kind order
    class MissionComparator implements Comparator {
        MissionComparator() {
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            // Like SchemeComparator, but it compares SyncRecord.getKind(). For kinds 2 and 1 it
            // returns -1, so kind 2 sorts first, and equal kinds return 0.
            SyncRecord oLeft = (SyncRecord) lhs;
            SyncRecord oRight = (SyncRecord) rhs;
            if (oLeft.getKind() > oRight.getKind()) {
                return -1;
            }
            if (oLeft.getKind() == oRight.getKind()) {
                return 0;
            }
            return 1;
        }
    }
}
