/*
 * Shows the scopes of one scheme as an expandable tree, fetches a node's sub-scopes from the
 * server the first time it is expanded, and shows the "开始下载" menu button only while the selected
 * scope's item is enabled. The setters must run before the view is created, because
 * onCreateView_try reads scopesByScheme and scopeMapsByScheme and takes the first scheme name.
 * Expanding a node goes through expandListener. A node whose children are already loaded is just
 * redrawn by refreshTree. Otherwise fetchSubScopes runs a ProgressTask that appends the new items
 * to currentScopes, scopeById and treeNodes, then refreshTree rebuilds the adapter. scopeById,
 * treeNodes and attachParentScope are shared with the download listeners, which build the request
 * JSON from them.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.dialog.Dialogs;
import app.fieldcheck.LoginHelper;
import app.backup2.ServerConfig;
import app.model.MenuItem2;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DownLoadDataActivity;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tree.TreeAdapter;
import tree.TreeEvents;
import tree.TreeItem;
import tree.TreeNode;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import task.ProgressTask;
import task.TaskCallback;

import constants.AppConstants;

// 数据下载：选择范围
public class DownloadRangeFragment extends BaseFragment2 {
	private TreeAdapter<TreeNode> treeAdapter;
	/**
	 * Flat list of every node, roots and loaded children alike, linked by parent id. It grows as
	 * nodes are expanded and is only replaced by loadScopeNodes.
	 */
	private List<TreeNode> treeNodes;
	// 范围树控件
	private ListView treeView;

	// 以下变量是保存按照方案分支保存的范围列表，主要包含每个方案的根节点范围
	private Map<String, List<MenuItem2>> scopesByScheme = new HashMap<>();
	// 每个Map集合包含了这个方案的所有的范围
	private Map<String, Map<String, MenuItem2>> scopeMapsByScheme = new HashMap<>();

	// 保存方案名称列表
	List<String> schemeNames = new ArrayList<>();
	// 为了加载子范围和父范围的对应关系，需要将当前方案的所有范围保存一下
	Map<String, MenuItem2> scopeById;
	// 添加之后的节点个数
	private int loadedCount;
	// 添加之前的原有节点个数
	private int previousCount;
	/**
	 * The list stored in scopesByScheme for the shown scheme, not a new one, so parseSubScopes
	 * grows that stored list in place.
	 */
	private List<MenuItem2> currentScopes;
	private String unusedText = "";
	/**
	 * Reset to 1 before each request. When it is -1, closing the message dialog opens the login
	 * page (if login verification is on) and finishes the activity.
	 */
	int exitFlag = 1;

	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.download_data_range_fragment, container, false);

		activity = (DownLoadDataActivity) getActivity();
		activity.setTitle("数据下载（选择范围）");

		treeView = (ListView) view.findViewById(R.id.treeview);

		// Scheme order follows HashMap iteration, so which scheme counts as "first" is not defined
		// by insertion. The list is never cleared, so a recreated view appends the keys again;
		// index 0 stays the same key.
		for (String schemeName : scopesByScheme.keySet()) {
			schemeNames.add(schemeName);
		}

		// Throws if no scheme map was set or it is empty.
		treeNodes = loadScopeNodes(schemeNames.get(0));

		try {
			treeAdapter = new TreeAdapter<>(treeView, getActivity(), treeNodes, 0);
			treeView.setAdapter(treeAdapter);
			// Must be set on every new adapter, because refreshTree replaces the adapter.
			treeAdapter.setOnExpandListener(this.expandListener);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return view;

	}

	// 绑定树节点
	public List<TreeNode> loadScopeNodes(String schemeName) {
		// Root nodes get parent id 0, which attachParentScope treats as the top of the chain. The
		// description must parse as a long, or NumberFormatException is thrown.
		treeNodes = new ArrayList<>();

		currentScopes = scopesByScheme.get(schemeName);
		scopeById = scopeMapsByScheme.get(schemeName);
		for (MenuItem2 item : currentScopes) {
			treeNodes.add(new TreeNode(Long.parseLong(item.getDescription()), 0, item.getName(), item.getUrl(), item.getNumber()));
		}

		return treeNodes;
	}


	// 拉取子范围
	public void fetchSubScopes(final TreeNode node) {
		// doingOperate returns an error message or null, and resultOperate shows any non-null
		// message in a dialog.
		new ProgressTask(getActivity(), "请稍等", new TaskCallback() {

			@Override
			public void resultCancel(Context context) {

			}

			@Override
			public boolean resultOperate(Context context, Object object) {
				if (object != null) {
					Dialogs.getInstance();
					Dialogs.showChoiceMessage(getActivity(), AppConstants.appName,
						(String) object, true, new Dialogs.SafeClickListener() {

							@Override
							public void onClickListener_try(View view, Dialog dialog) {
								dialog.dismiss();
								if (exitFlag == -1) {
									if (APPConfiguration.MainPager.isLoginVerification) {
										LoginHelper.getInstance();
										LoginHelper.openLoginActivity(getActivity(),
											false);
									}
									getActivity().finish();
								}
							}
						});
				}

				// Runs on success and on error alike, so the selection and the button state are
				// restored either way.
				refreshTree();
				return false;
			}


			@Override
			public Object doingOperate() {
				// 试探性的链接请求获取下一级范围下的范围列表
				exitFlag = 1;
				try {

					// The node's MenuItem2 must already be in scopeById under its id as a string;
					// roots are put there by the caller's map, children by parseSubScopes.
					Response response = activity.requestScopeData(
						scopeById.get(node.getId() + ""), projectName);

					// A status other than 200 yields a message with the status. A body code other
					// than "100" returns the raw body as the message. On "100", parseSubScopes
					// returns null on success, so control falls through to return null.
					if (response.code() == 200) {
						String json = response.body().string();
						JSONObject jsonObject = new JSONObject(json);
						String code = jsonObject.getString("code");
						if (code.equals("100")) {
							json = parseSubScopes(json, node);
							if (!TextUtils.isEmpty(json)) {
								return json;
							}
						} else {
							return json;
						}

					} else {
						response.close();
						return "获取范围失败" + " code=" + response.code();
					}
				} catch (IOException e) {
					return "获取范围失败" + e.toString() + " 地址："
						+ ServerConfig.getServerAddress() + "/"
						+ ServerConfig.defaultServiceName + "/v1/scope.do";
				} catch (JSONException e) {
					e.printStackTrace();
					return "读取下一级范围json失败 " + e.toString() + " 地址："
						+ ServerConfig.getServerAddress() + "/"
						+ ServerConfig.defaultServiceName + "/v1/scope.do";
				}

				return null;
			}
		}).execute();
	}

	// 解析json数据,并加载范围
	private String parseSubScopes(String json, TreeNode node) {
		Log.i("TAGG", "解析下一及：" + json);

		// Stays null on success; only a body code other than "100" sets a message.
		String result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if ("100".equals(jsonObject.getString("code"))) {
				JSONArray jsonArray = jsonObject.getJSONObject("data")
					.getJSONArray("subScopes");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					// Children sit one level below the node that was expanded.
					MenuItem2 item = new MenuItem2(node.getLevel() + 1, o
						.getString("scopeCode"), o.getString("scopeID"),
						o.getString("scopeName"), o);
					// "download" is optional. A missing or unreadable flag leaves the item's
					// default enabled state.
					try {
						if (o.has("download")) {
							item.setEnabled(o.getBoolean("download"));
						}
					} catch (Exception e) {
					}
					// 为了便于后面使用，将当前的范围节点保存
					currentScopes.add(item);
					// Lookups build the key as id + "", so the description must be the plain
					// decimal form of the id. For example "0012" would be stored under "0012" but
					// looked up as "12".
					scopeById.put(item.getDescription(), item);
					treeNodes.add(new TreeNode(Long.parseLong(item
						.getDescription()), node.getId(), item.getName(), item
						.getUrl(), item.getNumber()));

				}
			} else {
				result = "读取下一级范围失败 服务器返回code：" + jsonObject.get("code")
					+ " 地址：" + ServerConfig.getServerAddress() + "/"
					+ ServerConfig.defaultServiceName + "/v1/scope.do";
			}

			// 更新树状图的长度信息
			loadedCount = treeNodes.size();
			// 将该范围标记为已加载子节点
			getSelectedNode().setGetChild(true);
		} catch (JSONException e) {
			e.printStackTrace();
			return "读取下一级范围json失败 " + e.toString() + " 地址："
				+ ServerConfig.getServerAddress() + "/"
				+ ServerConfig.defaultServiceName + "/v1/scope.do";
		}

		return result;
	}

	// 沿父节点逐级向上，把父范围挂到 parentScope 字段中
	final JSONObject attachParentScope(TreeItem treeItem, JSONObject scopeObject) {
		// Ends the recursion when a parent node cannot be found in treeNodes.
		if (treeItem == null) {
			return scopeObject;
		}
		String parentId = "" + treeItem.getpId();
		// Parent id 0 marks a root, so nothing is nested above it.
		if (!"0".equals(parentId)) {
			MenuItem2 parentScope = scopeById.get(parentId);
			TreeItem parentItem = null;
			// Linear scan with no break, so the last node with a matching id wins.
			for (TreeItem candidate : treeNodes) {
				if (candidate.getId() == treeItem.getpId()) {
					parentItem = candidate;
				}
			}
			try {
				// Nests the ancestors outward. For node 30 under 20 under root 10:
				// extras30.parentScope = extras20, and extras20.parentScope = extras10.
				// JSONObject.put changes the stored extras in place and overwrites any earlier
				// parentScope.
				scopeObject.put("parentScope", attachParentScope(parentItem, parentScope.getExtras()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return scopeObject;
	}

	@Override
	public void onStart_try() throws Exception {
		// Added on every start and removed in onStop_try, so only one copy exists at a time.
		activity.addMenuButton("开始下载", menuListener);
		// 获取当前选中的 范围目录，选中了，则显示开始下载按钮
		TreeItem treeItem = getSelectedNode();
		// The button is hidden when nothing is selected or when the selected scope is not enabled
		// for download.
		if (treeItem == null) {
			activity.getMenuView("开始下载").setVisibility(View.GONE);
		} else {
			// 读取对应的范围实体判断是否对下级范围下载节点进行了设置
			if (scopeById.get(treeItem.getId() + "").isEnabled()) {
				activity.getMenuView("开始下载").setVisibility(View.VISIBLE);
			} else {
				activity.getMenuView("开始下载").setVisibility(View.GONE);
			}
		}
		super.onStart_try();
	}

	@Override
	public void onStop_try() throws Exception {
		((DownLoadDataActivity) getActivity()).removeMenuButton("开始下载");
		super.onStop_try();
	}

	/**
	 * 刷新树列表
	 */
	private void refreshTree() {
		new SafeRunnable(activity) {

			@Override
			public void run_try(Context context) throws Exception {
				setActionInfo("刷新政区");
				// 获取当前选中的树列表下标
				int scrollerIndex = treeAdapter.getSelectedPosition();
				TreeNode currentNode = getSelectedNode();
				// Counts differ only when parseSubScopes appended children. In that case a new
				// adapter is built so the new nodes appear; otherwise the current one just
				// reselects and redraws.
				if (previousCount != loadedCount) {
					try {
						// 重新绑定数据
						treeAdapter = new TreeAdapter<>(treeView, activity, treeNodes, currentNode.getLevel() + 1);
						treeAdapter.setSelectedNode(currentNode);
						treeView.setAdapter(treeAdapter);
						treeView.setSelection(scrollerIndex);
						treeAdapter.setOnExpandListener(expandListener);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				} else {
					treeAdapter.setSelectedNode(currentNode);
					treeAdapter.expandOrCollapse(treeAdapter.getSelectedPosition());
					treeAdapter.notifyDataSetChanged();
				}

				// Any exception here, such as when nothing is selected, is swallowed and leaves
				// the button as it was.
				try {
					// 设置开始下载按钮的显示
					// 获取当前选中的 范围目录，选中了，则显示开始下载按钮
					TreeItem treeItem = getSelectedNode();
					// 读取对应的范围实体判断是否对下级范围下载节点进行了设置
					if (scopeById.get(treeItem.getId() + "").isEnabled()) {
						activity.getMenuView("开始下载").setVisibility(View.VISIBLE);
					} else {
						activity.getMenuView("开始下载").setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
			}
		};
	}

	/**
	 * 树列表扩展监听器
	 */
	private TreeEvents.ExpandListener expandListener = new TreeEvents.ExpandListener() {

		@Override
		public void onExpand(TreeItem treeItem, int index) {
			// Saved before any fetch, so refreshTree can tell whether children were added.
			previousCount = treeNodes.size();
			treeAdapter.setSelectedPosition(index);
			// 根据ID更新isExpand状态
			for (TreeNode tree : treeNodes) {
				// A node matches only when both its id and its desc agree.
				if (treeItem.getId() == tree.get_id()
					&& treeItem.getDesc().equals(tree.getDesc())) {
					tree.setExpandTree(!(treeItem.isExpand()));

					// Nodes already loaded skip the request and are only redrawn.
					if (tree.isGetChild()) {
						treeAdapter.setSelectedNode(tree);
						refreshTree();
					} else {
						treeAdapter.setSelectedNode(tree);
						// 在这里拉取下一级范围数据
						fetchSubScopes(tree);
					}
					break;
				}
			}
		}

	};

	public void setScopesByScheme(Map<String, List<MenuItem2>> scopesByScheme) {
		this.scopesByScheme = scopesByScheme;
	}

	/**
	 * Returns null when nothing is selected; callers check for that.
	 */
	public TreeNode getSelectedNode() {
		return treeAdapter.getSelectedNode();
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProjectPath(String projectPath) {
		this.projectPath = projectPath;
	}

	public void setScopeMaps(Map<String, Map<String, MenuItem2>> scopeMaps) {
		this.scopeMapsByScheme = scopeMaps;
	}

	// 接收上层页面传过来的工程名称
	String projectName;
	/**
	 * Passed to the activity as the programme path and used as the prefix of the download path.
	 */
	String projectPath;
	/**
	 * Set in onCreateView_try. Methods that use it before then get null.
	 */
	DownLoadDataActivity activity;

	// 开始下载
	private SafeViewClickListener menuListener = new StartDownloadClickListener(
		this);

}
