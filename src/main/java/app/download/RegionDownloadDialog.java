/*
 * Lets the user pick an administrative region from a lazily loaded tree in an AlertDialog and
 * download data for it, and also starts attachment uploads, all through the UploadDialog built in
 * the constructor. showDownloadDialog must run first, because it creates the progress dialog, node
 * list, adapter and dialog that the other methods use. Clicking a node either requests its
 * children from the server or expands it. Server responses arrive on the callback methods, are
 * appended to the shared node list, and a Handler message refreshes the tree. Subclasses supply
 * the request parameters, the name encoding and an optional download override.
 */
package app.download;

import app.delta.SyncItem;
import app.widget.ProgressDialog2;
import app.http.ActionRequestCallback;
import app.http.HttpClientHolder;
import app.model.TagSet;
import tree.TreeAdapter;
import tree.TreeEvents;
import tree.TreeItem;
import tree.TreeNode;
import app.util.AppSettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.mzdatatransmission.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Dialog
 */
public abstract class RegionDownloadDialog extends DataListener {

	private Context context;
	private String taskId;
	private String appKey;
	private String baseUrl;
	private List<TreeNode> nodeItems;
	private AlertDialog dialog;
	/**
	 * When the context is an Activity and the constructor runs off the UI thread, this is only set
	 * once the posted Runnable has run.
	 */
	private UploadDialog uploader;
	private int pageIndex = 0;
	private String layerName;

	private TreeAdapter<TreeNode> treeAdapter;
	private HttpClientHolder requestQueue = new HttpClientHolder();
	private ProgressDialog2 progressDialog = null;
	/**
	 * Node count taken before a click and compared with loadedCount, the count after appending, to
	 * tell whether children were actually added.
	 */
	private int totalCount;
	private int loadedCount;
	private AppSettings settings = AppSettings.getInstance();
	private ListView treeListView;

	public RegionDownloadDialog(DownloadCallback callback, Context context,
			String key, String baseUrl, String taskId, String layerName) {
		if (context != null && context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					uploader = new UploadDialog(callback,
							AppSettings.getInstance().getDataDir());
				}
			});
		} else {
			uploader = new UploadDialog(callback,
					AppSettings.getInstance().getDataDir());
		}
		this.context = context;
		this.appKey = key;
		this.baseUrl = baseUrl;
		this.taskId = taskId;
		this.layerName = layerName;
	}

	public void uploadAdjunctFiles(String uploadTable, String filePath,
			List<TagSet> tags) {
		String username = "";
		String password = "";
		if (LoginSet.userInfo.isLogin()) {
			username = LoginSet.userInfo.getUser();
			password = LoginSet.userInfo.getToken();
		}

		// When nobody is logged in, the user and token stay empty strings; state 1 is set on every
		// upload item built in this class.
		SyncItem syncItem = new SyncItem(AppSettings.getInstance().getDataDir(),
				baseUrl + "uploadAdjunct.do", appKey, username, password);
		syncItem.setState(1);
		uploader.startUpload(uploadTable, taskId, layerName, context, filePath,
				syncItem, tags);
	}

	public void uploadAdjunctFile(String filePath) {
		String username = "";
		String password = "";
		if (LoginSet.userInfo.isLogin()) {
			username = LoginSet.userInfo.getUser();
			password = LoginSet.userInfo.getToken();
		}
		String url = baseUrl + "uploadAdjunct.do";

		SyncItem syncItem = new SyncItem(AppSettings.getInstance().getDataDir(), url,
				appKey, username, password);
		syncItem.setState(1);
		uploader.startIncrementUpload(context, filePath, syncItem, baseUrl);
	}

	public void downloadZone(TreeNode node) {
		Map<String, Object> params = buildParams(node);
		String name = encodeCode(node.getDesc());

		// handleDownload may take over the download. Only when it returns false is the dialog
		// dismissed and the default download started, so the dialog must already exist.
		if (!handleDownload(dialog, this, params, name, context)) {
			dialog.dismiss();
			uploader.startDownloadWithMap(name, taskId, layerName, params,
					context);
		}
	}

	/**
	 * 请求子节点
	 */
	public void requestChildren(TreeNode node) {
		ActionRequestCallback.ActionRequestBuilder builder = new ActionRequestCallback.ActionRequestBuilder();
		String url = baseUrl + "queryZqChildren.do";
		// The response goes to this object's onActionResponse or onFailure. The child query is
		// keyed by the node's name as zqCode.
		builder.setUrl(url).setVersion(1001).setProjectVersion(1001)
				.setProjectId(appKey).putActionParam("zqCode", node.getName())
				.putActionParam("token", LoginSet.userInfo.getToken())
				.setListener(this);
		ActionRequestCallback request = builder.build();
		request.setVersion("1001");
		requestQueue.postAction(request);
	}

	/**
	 * 请求响应逻辑
	 */
	@Override
	public void onActionResponse(String json) throws IOException {
		List<TreeNode> items = new ArrayList<TreeNode>();
		try {
			// The JSON is the text after the first "~" and before any second one; for "x~{...}" it
			// is "{...}".
			JSONObject jsonObj = new JSONObject(json.split("~")[1]);
			JSONArray children = jsonObj.getJSONArray("children");
			TreeNode node = getSelectedNode();
			long _id = node.get_id();
			// Children get the clicked node as parent and a level one deeper.
			int leve = node.getLevel() + 1;
			for (int i = 0; i < children.length(); i++) {
				JSONObject object = children.getJSONObject(i);
				String code = object.getString("code");
				String name = object.getString("name");
				// Ids continue after the existing list. With 10 nodes already loaded, the children
				// get ids 11, 12 and so on, before they are appended.
				TreeNode entity = new TreeNode(nodeItems.size() + i + 1, _id,
						code, name, leve);
				items.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onFailure(e.getMessage());
			return;
		}

		appendChildren(items);
	}

	@Override
	public void onFailure(String errorMsg) {

		Bundle bundle = new Bundle();
		bundle.putString("EXCEPTION_MSG", errorMsg);

		// The failure goes through the Handler as what 1, so the dismiss and the toast run on the
		// Handler's looper thread.
		Message msg = new Message();
		msg.what = 1;
		msg.setData(bundle);
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onDataLoaded(List<TreeNode> items) {
		appendChildren(items);
	}

	/**
	 * Created with the looper of the thread that builds this object. Message 1 carries a failure
	 * text under EXCEPTION_MSG; message 2 refreshes the tree.
	 */
	private Handler messageHandler = new Handler() {
		// 重写消息处理函数
		@Override
		public void handleMessage(Message msg) {

			// 定义处理消息的动作
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: {
				Bundle bundle = msg.getData();
				progressDialog.dismiss();
				Toast.makeText(context,
						"获取政区失败 " + bundle.getString("EXCEPTION_MSG"),
						Toast.LENGTH_LONG).show();
				break;
			}
			case 2: {
				refreshTree();
				break;
			}
			}
		}
	};
	private TreeEvents.ExpandListener nodeClickListener = new TreeEvents.ExpandListener() {
		@Override
		public void onExpand(TreeItem item, int position) {

				progressDialog.show();
				totalCount = nodeItems.size();
				treeAdapter.setSelectedPosition(position);
				for (TreeNode node : nodeItems) {
					// A node is matched on both id and description, because the id alone is
					// compared with the tree item's id.
					if (item.getId() == node.get_id()
							&& item.getDesc().equals(node.getDesc())) {
						node.setExpandTree(!item.isExpand());
						// Children are requested only once per node; appendChildren sets the
						// loaded flag afterwards.
						if (!node.isGetChild()) {
							treeAdapter.setSelectedNode(node);
							requestChildren(node);
						} else {
							treeAdapter.setSelectedNode(node);
							refreshTree();
						}
						break;
					}
				}
				TreeNode node = getSelectedNode();
				if (isSelectableCode(node)) {
					// Button -1 is the positive download button, enabled only while the selected
					// node has a selectable code.
					dialog.getButton(-1).setEnabled(true);
				} else {
					dialog.getButton(-1).setEnabled(false);
				}
		}
	};

	private void appendChildren(List<TreeNode> items) {
		nodeItems.addAll(items);
		loadedCount = nodeItems.size();
		TreeNode selectedItem = getSelectedNode();
		// The selected node is marked loaded even when no children came back, so it is never
		// queried again.
		selectedItem.setGetChild(true);

		Message msg = new Message();
		msg.what = 2;
		messageHandler.sendMessage(msg);
	}

	private void refreshTree() {
		int index = treeAdapter.getSelectedPosition();
		TreeNode node = getSelectedNode();
		// After a fetch that added nodes, for example 5 before and 8 after, the adapter is rebuilt
		// over the whole list. Otherwise, as when an already loaded node is clicked, the existing
		// adapter just toggles the selected row.
		if (totalCount != loadedCount) {
			try {
				treeAdapter = new TreeAdapter<TreeNode>(treeListView, context,
						nodeItems, node.getLevel() + 1);
				treeAdapter.setSelectedNode(node);
				treeListView.setAdapter(treeAdapter);
				treeListView.setSelection(index);
				treeAdapter.setOnExpandListener(nodeClickListener);
			} catch (IllegalAccessException e2) {
				e2.printStackTrace();
			}

		} else {
			treeAdapter.setSelectedNode(node);
			treeAdapter.expandOrCollapse(treeAdapter.getSelectedPosition());
			treeAdapter.notifyDataSetChanged();
		}
		// The progress dialog opened by the node click is closed on both paths.
		progressDialog.dismiss();
	}

	/**
	 * 展示政区选择对话框
	 */
	public void showDownloadDialog(boolean isDatamanager) {
		progressDialog = new ProgressDialog2(context);

		nodeItems = new ArrayList<TreeNode>();
		// Subclasses can seed root nodes here; the default returns the empty list unchanged.
		nodeItems = wrapNodes(nodeItems);

		View listView = LayoutInflater.from(context)
				.inflate(R.layout.tree_list, null);
		treeListView = (ListView) listView.findViewById(R.id.tree_listview);
		try {
			treeAdapter = new TreeAdapter<TreeNode>(treeListView, context,
					nodeItems, 0);
			treeListView.setAdapter(treeAdapter);
			treeAdapter.setOnExpandListener(nodeClickListener);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		dialog = new AlertDialog.Builder(context).setView(listView)
				.setTitle("政区选择").setPositiveButton("开始下载", null).create();
		dialog.show();
		// The listener is replaced after show(), because getButton is only available then.
		// Replacing it also stops the button from closing the dialog automatically.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TreeNode treeNode = getSelectedNode();
						if (treeNode == null) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(context);
							dialog.setCancelable(true)
									.setMessage("请先选择政区再进行下载").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							AlertDialog alert = dialog.create();
							alert.setCanceledOnTouchOutside(true);
							alert.show();
						} else {
							Context context = v.getContext();
							TreeNode node = getSelectedNode();
							// canDownload is a hook for subclasses and defaults to allowing every
							// node.
							if (canDownload(context, node)) {
								downloadZone(node);
							}
						}
					}
				});
		// Stays disabled until a node with a selectable code is clicked.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
	}

	public TreeNode getSelectedNode() {
		return treeAdapter.getSelectedNode();
	}

	public Map<String, Object> buildParams(TreeNode node) {
		String code = node.getName();
		Map<String, Object> params = createParams(code);
		// The node name is written as "code" after createParams, replacing any value the subclass
		// put under that key.
		params.put("code", code);
		return params;
	}

	public abstract Map<String, Object> createParams(String code);

	public boolean isSelectableCode(TreeNode node) {
		String code = node.getName();
		// Six fixed codes cannot be selected for download; every other code can.
		return !(code.equals("200000") || code.equals("200001")
				|| code.equals("200002") || code.equals("200003")
				|| code.equals("200004") || code.equals("200005"));
	}

	public void uploadAdjunct(String table, String filePath, String key,
			String baseUrl, List<TagSet> tags) {
		String username = "";
		String password = "";
		if (LoginSet.userInfo.isLogin()) {
			username = LoginSet.userInfo.getUser();
			password = LoginSet.userInfo.getToken();
		}
		// A non-null baseUrl is used as the full upload URL; null falls back to this object's base
		// plus uploadAdjunct.do.
		if (baseUrl == null) {
			baseUrl = this.baseUrl + "uploadAdjunct.do";
		}
		SyncItem syncItem = new SyncItem(AppSettings.getInstance().getDataDir(), baseUrl, appKey,
				username, password);
		syncItem.setState(1);
		// An empty key starts a plain upload; otherwise the key is passed on for a package upload.
		if (TextUtils.isEmpty(key)) {
			uploader.startUpload(table, taskId, layerName, context, filePath,
					syncItem, tags);
		} else {
			uploader.startUploadWithPackage(table, taskId, layerName, context,
					filePath, syncItem, key, tags);
		}
	}

	public UploadDialog getUploader() {
		return uploader;
	}

	public boolean canDownload(Context context, TreeNode node) {
		return true;
	}

	public abstract String encodeCode(String code);

	public abstract boolean handleDownload(AlertDialog dialog,
			RegionDownloadDialog downloadDialog, Map<String, Object> params,
			String zonename, Context context);

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public List<TreeNode> wrapNodes(List<TreeNode> items) {
		return items;
	}

	public List<TreeNode> getNodeItems() {
		return nodeItems;
	}
}
