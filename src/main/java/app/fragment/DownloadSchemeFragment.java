/*
 * Lists the download schemes handed in through setSchemes and, when one is tapped, fetches its
 * detail from the server inside a progress task. The response is parsed into per-label scope lists
 * and lookup maps, packed into a DownloadRangeFragment and stored on the host DownLoadDataActivity. On
 * success the result step swaps that DownloadRangeFragment into the activity's frame layout as the scope
 * screen; on failure it shows the error text in a dialog. The host must be a DownLoadDataActivity,
 * and setSchemes must run before the view is created.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DownLoadDataActivity;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.calvira.dradavo.base.BaseFragment2;

import app.adapter.SchemeListAdapter;
import constants.AppConstants;
import app.dialog.Dialogs;
import app.model.MenuGroup;
import app.model.MenuItem2;
import app.backup2.ServerConfig;
import app.fieldcheck.LoginHelper;
import task.ProgressTask;
import task.TaskCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSchemeFragment extends BaseFragment2 {
    private List<MenuGroup> schemes;
    private RecyclerView recyclerView;
    private String filterText = "";
    private OkHttpClient httpClient;
    /**
     * Reset to 1 at the start of each detail load. If it is -1 when the error dialog is dismissed,
     * the user is sent to login (when login verification is configured) and the activity is
     * closed.
     */
    private int resultCode = 1;

    @Nullable
    @Override
    public View onCreateView_try(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View return_view = inflater.inflate(R.layout.download_data_scheme_fragment, container, false);
        recyclerView = return_view.findViewById(R.id.scheme_recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the schemes list as set at this point, and clicks index into the same
        // field, so positions line up only while both refer to one list.
        SchemeListAdapter schemeListAdapter = new SchemeListAdapter(getActivity(), schemes);
        recyclerView.setAdapter(schemeListAdapter);
        schemeListAdapter.setOnItemClickListener(new SchemeListAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View item, int position) {
                MenuGroup schemeItem = schemes.get(position);
                DownLoadDataActivity activity = (DownLoadDataActivity) getActivity();
                loadSchemeDetail(schemeItem,activity);
            }
        });

        return return_view;
    }

    /**
     * doingOperate returns null on success or a message string on failure, and resultOperate picks
     * its branch from that value.
     */
    private void loadSchemeDetail(MenuGroup schemeItem, DownLoadDataActivity activity) {
        ProgressTask progressTask = new ProgressTask(getActivity(), "请稍等", new TaskCallback() {
            @Override
            public Object doingOperate() {
                try {
                    resultCode = 1;
                    Map<String, List<MenuItem2>> topMap = new HashMap<>();
                    Map<String, Map<String, MenuItem2>> topMap2 = new HashMap<>();
                    Response response = activity.requestSchemeDetail(schemeItem.getCode());
                    // Reads the whole response body as text, so it can be parsed as JSON or
                    // returned unchanged as an error message.
                    String responseRight = response.body().string();
                    org.json.JSONObject schemeDetailJson = new org.json.JSONObject(responseRight);
                    String code = schemeDetailJson.getString("code");
                    // Any code other than 100 returns the raw response body, which resultOperate
                    // then shows as the error message; a rejected session ("106"/"1055") also
                    // sends the user to login.
                    if(!code.equals("100")) {
                        if (code.equals("106") || code.equals("1055")) {
                            resultCode = -1;
                        }
                        return responseRight;
                    }
                    org.json.JSONObject data = schemeDetailJson.getJSONObject("data");
                    String schemeName = data.getString("schemeName");
                    JSONArray topScopeCodes = data.getJSONArray("topScopeCodes");
                    // Example: topScopeCodes [{lableName: A, subScopes: [s1, s2]}] gives topMap
                    // {A: [m1, m2]} in server order and topMap2 {A: {desc(m1): m1, desc(m2): m2}}.
                    // A repeated label or description replaces the earlier entry.
                    for (int ti = 0; ti < topScopeCodes.length(); ti++) {
                        List<MenuItem2> topList = new ArrayList<>();
                        Map<String, MenuItem2> topMapMenu = new HashMap<>();
                        JSONObject topListItem = topScopeCodes.getJSONObject(ti);
                        String lableName = topListItem.getString("lableName");
                        JSONArray subScopes = topListItem.getJSONArray("subScopes");
                        for (int si = 0; si < subScopes.length(); si++) {
                            JSONObject subScopeItem = subScopes.getJSONObject(si);
                            MenuItem2 menuItem = new MenuItem2(0, subScopeItem.getString("scopeCode"), subScopeItem.getString("scopeID"), subScopeItem.getString("scopeName"), subScopeItem);
                            // The download flag is optional; when it is absent or not a boolean,
                            // the item keeps the enabled state MenuItem2 starts with.
                            try {
                                if(subScopeItem.has("download"))
                                    menuItem.setEnabled(subScopeItem.getBoolean("download"));
                            } catch (Exception e){

                            }

                            topList.add(menuItem);
                            topMapMenu.put(menuItem.getDescription(), menuItem);
                        }
                        topMap.put(lableName, topList);
                        topMap2.put(lableName, topMapMenu);
                    }
                    DownloadRangeFragment schemeData = new DownloadRangeFragment();
                    schemeData.setProjectName(schemeItem.getCode());
                    schemeData.setProjectPath(schemeName);
                    schemeData.setScopesByScheme(topMap);
                    schemeData.setScopeMaps(topMap2);
                    // The result is parked on the activity because resultOperate reads it back
                    // from there before showing it.
                    activity.setScopeFragment(schemeData);
                } catch (IOException e) {
                    // The message includes the request address, so the server that failed can be
                    // seen in the dialog.
                    return "获取方案详情失败" + e.toString() + " 地址：" + ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName + "/v1/scheme_info.do";
                } catch (JSONException e) {
                    return "解析方案详情json失败：" + e.toString();
                }
                return null;
            }

            @Override
            public boolean resultOperate(Context context, Object item) {
                if (item != null) {
                    String errorMsg = (String) item;
                    Dialogs.getInstance().showChoiceMessage(getActivity(), AppConstants.appName, errorMsg, true, new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View v, Dialog dialog) {
                            dialog.dismiss();
                            if(resultCode == -1) {
                                //需要去登录
                                if(APPConfiguration.MainPager.isLoginVerification){
                                    LoginHelper.getInstance().openLoginActivity(getActivity(),false);
                                }
                                getActivity().finish();
                            }
                        }
                    });
                } else {
                    // On success the DownloadRangeFragment, which is a fragment, replaces whatever fills
                    // download_data_framelayout, and the title then changes to the scope step.
                    DownLoadDataActivity activity = (DownLoadDataActivity) getActivity();
                    FragmentTransaction transaction = activity
                            .getSupportFragmentManager()
                            .beginTransaction();
                    DownloadRangeFragment schemeData = activity.getScopeFragment();
                    transaction.replace(R.id.download_data_framelayout, schemeData);
                    transaction.commit();
                    activity.setTitle("数据下载（选择范围）");
                }

                return false;
            }

            @Override
            public void resultCancel(Context cxt) {

            }
        });
        progressTask.execute();

    }

    public void setSchemes(List<MenuGroup> topContent) {
        this.schemes = topContent;
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
