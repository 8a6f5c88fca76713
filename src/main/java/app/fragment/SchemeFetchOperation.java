/*
 * Fetches a scheme's detail from the server through a progress task and turns it into DownloadRangeFragment
 * for the scope-selection screen. doingOperate requests the detail for the fragment's projectId.
 * It groups each top scope's sub-scopes into a list and a map keyed by description, both filed
 * under the scope's label. It stores the result on the activity and returns null on success or an
 * error message string on failure. resultOperate then either shows that message or swaps the
 * download frame to the activity's scope fragment and retitles the screen. That swap depends on
 * setScopeFragment having already run in doingOperate.
 */
package app.fragment;

import android.content.Context;

import app.dialog.Dialogs;

import constants.AppConstants;

import app.backup2.ServerConfig;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DownLoadDataActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.MenuItem2;

import task.TaskCallback;

class SchemeFetchOperation implements TaskCallback {
    /**
     * Gives access to the fragment, for projectId and its activity, and to the host activity used
     * for the request.
     */
    final SchemeLoadClickListener clickListener;

    @Override
    public Object doingOperate() {
        try {
            Map<String, List<MenuItem2>> scopes = new HashMap<>();
            Map<String, Map<String, MenuItem2>> scopeMap = new HashMap<>();
            final String body = clickListener.activity.requestSchemeDetail(clickListener.fragment.projectId).body().string();
            // Each getX call throws JSONException when its key is missing, so one absent field
            // ends the parse and the error text is returned instead.
            JSONObject jsonData = new JSONObject(body).getJSONObject("data");
            String projectName = jsonData.getString("schemeName");
            JSONArray jsonSelectedScopes = jsonData.getJSONArray("topScopeCodes");
            for (int i = 0; i < jsonSelectedScopes.length(); i++) {
                List<MenuItem2> children = new ArrayList<>();
                Map<String, MenuItem2> childMap = new HashMap<>();
                JSONObject jsonScope = jsonSelectedScopes.getJSONObject(i);
                String lableName = jsonScope.getString("lableName");
                JSONArray jsonSubScopes = jsonScope.getJSONArray("subScopes");
                for (int j = 0; j < jsonSubScopes.length(); j++) {
                    JSONObject item = jsonSubScopes.getJSONObject(j);
                    final MenuItem2 subScope = new MenuItem2(0,
                            item.getString("scopeCode"), item.getString("scopeID"), item.getString("scopeName"), item);
                    children.add(subScope);
                    // Sub-scopes that share a description overwrite each other in the map, but all
                    // of them stay in the list.
                    childMap.put(subScope.getDescription(), subScope);
                }
                // A label that appears twice replaces the earlier label's list and map.
                scopes.put(lableName, children);
                scopeMap.put(lableName, childMap);
            }
            DownloadRangeFragment scheme = new DownloadRangeFragment();
            scheme.setProjectName(clickListener.fragment.projectId);
            scheme.setProjectPath(projectName);
            scheme.setScopesByScheme(scopes);
            scheme.setScopeMaps(scopeMap);
            clickListener.activity.setScopeFragment(scheme);
        } catch (IOException e) {
            // Failures come back as strings because resultOperate treats any non-null result as a
            // message to show.
            return "获取方案范围失败" + e.toString() + " 地址：" + ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName + "/v1/scheme_info.do";
        } catch (JSONException e) {
            return "解析方案详情json失败：" + e.toString();
        }
        return null;
    }

    @Override
    public boolean resultOperate(Context context, Object result) {
        if (result != null) {
            String s = (String) result;
            Dialogs.getInstance();
            Dialogs.showChoiceMessage(clickListener.fragment.getActivity(), AppConstants.appName,
                    s, true, new DismissCallback(this));
            return false;
        }
        // Reached only on success, when doingOperate has already given the activity its scope
        // fragment.
        DownLoadDataActivity a = (DownLoadDataActivity) clickListener.fragment.getActivity();
        a.getSupportFragmentManager().beginTransaction().replace(R.id.download_data_framelayout,
                a.getScopeFragment()).commit();
        a.setTitle("数据下载（选择范围）");
        return false;
    }

    @Override
    public void resultCancel(Context context) {
    }

    SchemeFetchOperation(SchemeLoadClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
