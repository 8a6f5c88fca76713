/*
 * Presents a dialog for choosing a region scope of one scheme from a tree, then checks and starts
 * the download of that scope. onStart sizes the window and loads the scheme detail, and initTree
 * then shows the root scopes of the first label. Tapping a node selects it and toggles it. On its
 * first expansion the node's children are fetched from the server in a ProgressTask and appended
 * to the shared treeNodes, scopeList and scopeMap, after which refreshTree either rebuilds the
 * adapter or just notifies it. Commit wraps the selected scope's extras in a nested parentScope
 * chain and runs MissionCheckTask, which reads planInfo, scopeNames, resultCode and the project
 * fields directly.
 */
package cn.dradavo.mapzone.view.zhengqu;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import constants.AppConstants;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;

import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.ResultCallback;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.util.HttpDownloader;

import app.dialog.Dialogs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.fieldcheck.LoginHelper;

import app.model.MenuItem2;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.backup2.MissionApi;
import app.backup2.ServerConfig;

import task.ProgressTask;
import task.TaskCallback;

import tree.TreeAdapter;
import tree.TreeEvents;
import tree.TreeItem;
import tree.TreeNode;

public class PlanZQListFragment extends DialogFragment {


  /**
   * Scope list of the root label; parseSubScopes appends every fetched child to it, so it grows as
   * nodes are expanded.
   */
  private List<MenuItem2> scopeList;
  private ListView treeView;
  /**
   * Index of every loaded scope keyed by its description, which is also the tree node id, so
   * lookups use node.getId() + "".
   */
  private Map<String, MenuItem2> scopeMap;
  private TreeAdapter<TreeNode> treeAdapter;
  /**
   * Flat list of all nodes loaded so far: roots have parent id 0, and children are appended to the
   * end as they arrive.
   */
  private List<TreeNode> treeNodes;
  /**
   * Label keys of the scheme detail; only index 0 is used, as the tree root and in the
   * confirmation and mission names.
   */
  List<String> scopeNames = new ArrayList<>();
  private int sizeBefore;// 当前节点下之前的树结构大小
  private int sizeAfter;// 当前节点下的树结构大小
  SchemeDetailLoader.SchemeDetail planInfo;// 方案详情
  private String scheme;// 方案编号
  private View commitButton;
  private ImageView closeButton;
  Activity activity;
  private String emptyValue = "";// 空数据
  private SchemeDetailLoader loader;// 请求处理工具类
  String projectName, projectZdbPath;// 本地已存在的工程名称和路径
  /**
   * Any value other than 2 gives the bottom layout.
   */
  private int level;// 方案选择框弹出框从底部弹出 2:表示是居中显示的
  // 树节点的点击事件,两种状态。1.展开 2.未展开
  private TreeEvents.ExpandListener nodeClickListener = new TreeEvents.ExpandListener() {

    @Override
    public void onExpand(TreeItem node, int position) {
      // Taken before any child fetch so that refreshTree can compare it with sizeAfter to see
      // whether new nodes were added.
      sizeBefore = treeNodes.size();
      // 记录选中位置并更新提交按钮
      treeAdapter.setSelectedPosition(position);
      // The commit button is shown only when the tapped scope exists in scopeMap and is marked
      // enabled.
      updateCommitVisibility();

      for (TreeNode c_ : treeNodes) {
        // 节点id如果一样，再做后面处理
        if (node.getId() == c_.get_id() && node.getDesc().equals(c_.getDesc())) {
          // 设置展开关闭状态
          c_.setExpandTree(!node.isExpand());

          // isGetChild becomes true after the first parse, so the network is asked only once per
          // node and later taps just redraw.
          if (!c_.isGetChild()) {
            // 请求子类并且展开
            treeAdapter.setSelectedNode(c_);
            // Refreshing happens in the task's result callback, after the children have been
            // appended.
            loadChildScopes(c_);
          } else {
            // 不需要请求，仅展开
            treeAdapter.setSelectedNode(c_);
            refreshTree();
          }
          break;
        }
      }

    }
  };


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_select_plan_zq_dialog, container, false);
    activity = getActivity();
    MapzoneApplication.getInstance().getDataTransmissionNineteen().setContext(activity);
    commitButton = view.findViewById(R.id.tv_commit);
    // 加载树形目录
    treeView = view.findViewById(R.id.treeview);
    // 加载关闭/提交按钮
    closeButton = view.findViewById(R.id.iv_close);
    closeButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        dismiss();
      }
    });

    commitButton.setOnClickListener(commitClickListener);
    return view;

  }

 

 
  /**
   * 提交
   */
  private SafeViewClickListener commitClickListener = new SafeViewClickListener() {

    @Override
    public void onClick_try(View v) throws Exception {
      submitDownload();
    }
  };

  
  /**
   * Walks up through pId: for each ancestor it stores that ancestor's extras, itself extended the
   * same way, under "parentScope", stopping at pId 0 (a root) or a null node. Example: county C
   * under city B under root A gives C{parentScope: B{parentScope: A}}.
   */
  final JSONObject appendParentScope(TreeItem node, JSONObject json){
    // 递归遍历添加所选节点的父节点
    if (node == null){
      return json;
    }
    String pid = node.getpId() + "";
    if ("0".equals(pid)) {
      return json;
    } else {
      MenuItem2 pMenuItemInfo = scopeMap.get(pid);
      TreeItem pNode = null;
      // Without a break the last match wins; if none is found, pNode stays null and the ancestor's
      // extras are nested without going further up.
      for (TreeItem tNode : treeNodes) {
        if (tNode.getId() == node.getpId()) {
          pNode = tNode;
        }
      }
      try {
        json.put("parentScope", appendParentScope(pNode,pMenuItemInfo.getExtras()));
        return json;
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    
    return json;
  }
  /**
   * 构建json 开始下载
   */
  private void submitDownload() {
    TreeNode treeNode = getSelectedNode();
    // 如果选择未选树，则给出提示
    if (treeNode == null) {
      Dialogs.getInstance().showTitledText(getActivity(), AppConstants.appName, "请先选择范围");
      return;
    }
    MenuItem2 scopeInfo = scopeMap.get(treeNode.getId() + "");

    //需要根据当前选中的范围向上遍历 添加所有的父节点
    JSONObject json = appendParentScope(treeNode,scopeInfo.getExtras());
    JSONArray jsonArray = new JSONArray();
    jsonArray.put(json);
    String scopes = jsonArray.toString();
    // scopes is a one-element JSON array string; the mission check runs in the background behind a
    // progress dialog.
    new ProgressTask(getActivity(), "请稍等", new MissionCheckTask(this, scopes, scopeInfo, treeNode))
        .execute();
  }

  /**
   * 控制选择对话框布局
   */
  private void setDialogLayout() {
    // Without a dialog there is no window to size.
    if (getDialog() == null) {return;}
    Window window = getDialog().getWindow();
    window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    WindowManager.LayoutParams params = window.getAttributes();
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    Log.i("TAG", ""+getLevel());
    // Level 2: centred, 80% of screen height, width wrapping the content. Otherwise: bottom, full
    // width, 45% of height but at least 350 dp; for example, a 1920 px screen at density 3 gives
    // max(864, 1050) = 1050 px.
    if (getLevel() == 2) {
      params.gravity = Gravity.CENTER;
      params.height = (int) (metrics.heightPixels * 0.8);
      params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    } else {
      params.gravity = Gravity.BOTTOM;
      int height = (int) (metrics.heightPixels * 0.45);
      params.height = (int) Math.max(height, 350 * metrics.density);
      params.width = metrics.widthPixels;
    }

    window.setAttributes(params);
  }

  private void initTree() {
    Set<String> keys = planInfo.getScopesByLabel().keySet();
    scopeNames.clear();
    for (String key2 : keys) {
      scopeNames.add(key2);
    }

    // Requires at least one label, since only the first label's scopes become the roots.
    treeNodes = this.buildTreeNodes(scopeNames.get(0));
    try {
      treeAdapter = new TreeAdapter<TreeNode>(treeView, getActivity(), treeNodes, 0);
      treeAdapter.setOnExpandListener(nodeClickListener);
      treeView.setAdapter(treeAdapter);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }
  private void updateCommitVisibility() {
    int position = treeAdapter.getSelectedPosition();
    TreeItem selectedNode = treeAdapter.getItem(position);

    boolean isEnabled = false;

    // With no item at the selected position the button stays hidden.
    if (selectedNode != null) {
      String key = String.valueOf(selectedNode.getId());
      MenuItem2 menuItem = scopeMap.get(key);
      if (menuItem != null && menuItem.isEnabled()) {
        isEnabled = true;
      }
    }
    commitButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
  }
  /**
   * @param rootScopeTxt 根范围名称
   */
  public List<TreeNode> buildTreeNodes(String rootScopeTxt) {
    // Replaces the node list and points scopeList and scopeMap at the label's own collections,
    // which parseSubScopes later appends to.
    treeNodes = new ArrayList<TreeNode>();

    // 加入根节点，后面再拉取子节点
    scopeList = planInfo.getScopesByLabel().get(rootScopeTxt);
    scopeMap = planInfo.getScopeIndexByLabel().get(rootScopeTxt);

    for (MenuItem2 scope : scopeList) {
      // The node id is the description parsed as a long; parent 0 marks a root, which is where
      // appendParentScope stops.
      TreeNode scopeNode = new TreeNode(Long.parseLong(scope.getDescription()), 0,
          scope.getName(), scope.getUrl(), scope.getNumber());
      treeNodes.add(scopeNode);
    }

    return treeNodes;
  }

  /**
   * 展开的时加载子节点
   **/
  public void loadChildScopes(final TreeNode current) {
    // doingOperate runs the request in the background and returns null on success or a message;
    // resultOperate shows any message and refreshes the tree in both cases.
    ProgressTask task = new ProgressTask(getActivity(), "请稍等", new TaskCallback() {

      @Override
      public boolean resultOperate(Context ctx, Object result) {
        if (result != null) {
          String msg = (String) result;
          Dialogs.getInstance().showChoiceMessage(getActivity(), AppConstants.appName, msg, true,
              new Dialogs.SafeClickListener() {

                @Override
                public void onClickListener_try(View v, Dialog dialog) {
                  dialog.dismiss();
                  // resultCode is set to 1 at the start of doingOperate; -1 closes the activity,
                  // first opening login when login verification is configured.
                  if (resultCode == -1) {
                    if (APPConfiguration.MainPager.isLoginVerification) {
                      LoginHelper.getInstance().openLoginActivity(getActivity(), false);
                    }

                    getActivity().finish();
                  }
                }
              });
        }
        // 刷新列表
        refreshTree();
        return false;
      }

      @Override
      public void resultCancel(Context ctx) {

      }

      @Override
      public Object doingOperate() {
        resultCode = 1;
        try {
          Response response =
              requestSubScopes(scopeMap.get(current.getId() + ""), planInfo.getSchemeId());
          // A non-200 status is reported with its code before the body is read.
          if (response.code() != 200) {
            response.close();
            return "获取范围失败 code=" + response.code();
          }
          String responseString = response.body().string();
          // 获得结果
          final JSONObject jsonObject = new JSONObject(responseString);
          // "100" is the server's success code; any other body is shown as-is as the message.
          if (jsonObject.getString("code").equals("100")) {
            String errMsg = parseSubScopes(responseString, current);
            if (!TextUtils.isEmpty(errMsg)) {
              return errMsg;
            }
          } else {
            return responseString;
          }
        } catch (IOException e) {
          return "获取范围失败" + e.toString() + " 地址：" + ServerConfig.getServerAddress() + "/"
              + ServerConfig.defaultServiceName + "/v1/scope.do";
        } catch (JSONException e) {
          e.printStackTrace();
          return "读取下一级范围json失败 " + e.toString() + " 地址："
              + ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName
              + "/v1/scope.do";
        }


        // null tells resultOperate that the fetch succeeded.
        return null;
      }
    });
    task.execute();
  }

  /**
   * 根据树节点的点击位置刷新树节点
   * 如果当前树的节点数没有变化，则单纯刷新
   * 如果当前树的节点数有变换，则重新加载树的adapter
   */
  private void refreshTree() {
    new SafeRunnable(activity) {

      @Override
      public void run_try(Context context) throws Exception {
        setActionInfo("刷新政区");// 记录出错信息
        final int position = treeAdapter.getSelectedPosition();
        final TreeNode node = getSelectedNode();
        // A changed node count means children were appended, so a new adapter is built at the
        // node's level + 1 with the selection and expanded node restored; otherwise the existing
        // adapter is just redrawn.
        if (sizeBefore != sizeAfter) {
          try {
            treeAdapter =
                new TreeAdapter<TreeNode>(treeView, activity, treeNodes, node.getLevel() + 1);
            treeAdapter.setSelectedNode(node);
            treeView.setAdapter(treeAdapter);
            treeView.setSelection(position);
            // The new adapter needs the listener again, or taps would no longer expand nodes.
            treeAdapter.setOnExpandListener(nodeClickListener);
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        } else {
          // 树节点总数没变就只刷新
          treeAdapter.setSelectedNode(node);
          treeAdapter.expandOrCollapse(treeAdapter.getSelectedPosition());
          treeAdapter.notifyDataSetChanged();
        }
        try {
          TreeItem selectedItem = getSelectedNode();
          MenuItem2 menuItem2 = scopeMap.get(selectedItem.getId() + "");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
  }

  /**
   * Converts each entry of data.subScopes into a MenuItem2 one level below current, with the raw
   * JSON as extras, then registers it in scopeList, scopeMap and treeNodes with current's id as
   * parent. Returns null on success or an error message.
   */
  private String parseSubScopes(String responseString, TreeNode current) {
    String errMsg = null;
    try {
      JSONObject json = new JSONObject(responseString);
      String code = json.getString("code");
      if ("100".equals(code)) {
        JSONObject js_dat = json.getJSONObject("data");
        JSONArray subScopes = js_dat.getJSONArray("subScopes");
        for (int i = 0; i < subScopes.length(); i++) {
          JSONObject js = subScopes.getJSONObject(i);
          MenuItem2 scope = new MenuItem2(current.getLevel() + 1, js.getString("scopeCode"),
              js.getString("scopeID"), js.getString("scopeName"), js);

          // 标识该范围是否可下载
          try {
            // The download flag is optional; if it is missing or unreadable, MenuItem2 keeps its
            // default enabled state.
            if (js.has("download")) {
              scope.setEnabled(js.getBoolean("download"));
            }
          } catch (Exception e) {

          }

          scopeList.add(scope);
          scopeMap.put(scope.getDescription(), scope);

          TreeNode scopeNode =
              new TreeNode(Long.parseLong(scope.getDescription()), current.getId(),
                  scope.getName(), scope.getUrl(), scope.getNumber());

          treeNodes.add(scopeNode);

        }
      } else {
        errMsg = "读取下一级范围失败 服务器返回code：" + json.get("code") + " 地址："
            + ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName
            + "/v1/scope.do";
      }
      // Updated even when the code is not "100", so refreshTree then sees an unchanged size.
      sizeAfter = treeNodes.size();
      // 标记当前节点已经加载子节点，展开时不需要再请求网络
      getSelectedNode().setGetChild(true);

    } catch (JSONException e) {
      e.printStackTrace();
      return "读取下一级范围json失败 " + e.toString() + " 地址："
          + ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName
          + "/v1/scope.do";
    }
    return errMsg;
  }

  public Response requestMissionId(String scopes, String schemaId) throws IOException {
    // Both server calls pass the logged-in user info and the shared HTTP client.
    return MissionApi.fetchMissionId(scopes, schemaId, LoginSet.userInfo, getActivity(), HttpDownloader.getHttpClient());
  }


  public Response requestSubScopes(MenuItem2 selectedScope, String planId) throws IOException {
    return MissionApi.fetchScope(selectedScope, planId, LoginSet.userInfo, getActivity(), HttpDownloader.getHttpClient());
  }

  public int getLevel() {
    return level;
  }

  /**
   * 获取当前选中的节点
   */
  public TreeNode getSelectedNode() {
    return treeAdapter.getSelectedNode();
  }

  public void setScheme(String scheme) {
    this.scheme = scheme;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  @Override
  public void onStart() {
    super.onStart();
    setDialogLayout();
    // Runs on every start, so the scheme detail is reloaded and the tree rebuilt each time the
    // dialog becomes visible.
    loader = new SchemeDetailLoader();
    loadPlanData();
  }

  /**
   * Shared with MissionCheckTask and DismissListener; -1 makes the error dialog close the
   * activity.
   */
  int resultCode = 1;

  private void loadPlanData() {
    loader.loadSchemeDetail(activity, scheme, new ResultCallback<SchemeDetailLoader.SchemeDetail>() {

      @Override
      protected void onResult_try(boolean success, SchemeDetailLoader.SchemeDetail result) throws Exception {
        // On failure planInfo stays unset and the tree is never built.
        if (success) {
          planInfo = result;
          initTree();
        }
      }
    });
  }
 
}
