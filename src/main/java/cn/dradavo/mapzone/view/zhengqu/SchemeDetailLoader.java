/*
 * Fetches one scheme's details from the server and turns the JSON reply into a SchemeDetail
 * holding its scopes grouped by label. loadSchemeDetail runs the request and the parsing inside a
 * ProgressTask's doingOperate, which stores the parsed result and returns null on success, or
 * returns a message string on failure. resultOperate then either shows that message in a dialog or
 * hands the stored result to the caller's callback.
 */
package cn.dradavo.mapzone.view.zhengqu;

import android.app.Activity;
import android.content.Context;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.calvira.dradavo.listen.ResultCallback;

import app.dialog.Dialogs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.MenuItem2;

import app.util.HttpDownloader;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.backup2.MissionApi;
import app.backup2.ServerConfig;

import task.ProgressTask;
import task.TaskCallback;

public class SchemeDetailLoader {

	/**
	 * Holds one parsed scheme: the same labels key both maps, one keeping each label's scopes in
	 * server order and the other indexing them by MenuItem2 description.
	 */
	public class SchemeDetail {

		private String schemeName;// 方案名字
		private String schemeId;// 方案ID
		private Map<String, List<MenuItem2>> scopesByLabel;
		private Map<String, Map<String, MenuItem2>> scopeIndexByLabel;// 按标签分组的索引

		public SchemeDetail(String schemeId, String schemeName, Map<String, List<MenuItem2>> scopesByLabel,
				Map<String, Map<String, MenuItem2>> scopeIndexByLabel) {
			super();
			this.schemeName = schemeName;
			this.schemeId = schemeId;
			this.scopesByLabel = scopesByLabel;
			this.scopeIndexByLabel = scopeIndexByLabel;
		}

		public String getSchemeId() {
			return schemeId;
		}

		public String getSchemeName() {
			return schemeName;
		}

		public Map<String, Map<String, MenuItem2>> getScopeIndexByLabel() {
			return scopeIndexByLabel;
		}

		public Map<String, List<MenuItem2>> getScopesByLabel() {
			return scopesByLabel;
		}

	}

	private String detail = "";
	private int state = 1;

	/**
	 * Passes the logged-in user's info and the shared HTTP client to MissionApi; a network
	 * IOException propagates to the caller.
	 */
	public Response requestScheme(Context context, String schemeId) throws IOException {
		return MissionApi.fetchSchemeInfo(schemeId, LoginSet.userInfo, HttpDownloader.getHttpClient(), context);
	}

	public void loadSchemeDetail(final Activity activity, String schemeId, final ResultCallback<SchemeDetail> callback) {
		new ProgressTask(activity, "请稍等", new TaskCallback() {

			// Written by doingOperate and read by resultOperate, so it carries the success value
			// between the two callbacks; it stays null when the reply code is not 100.
			private SchemeDetail result;

			@Override
			public Object doingOperate() {
				try {
					state = 1;
					Map<String, List<MenuItem2>> scopesByLabel = new HashMap<String, List<MenuItem2>>();
					Map<String, Map<String, MenuItem2>> scopeIndexByLabel = new HashMap<String, Map<String, MenuItem2>>();

					Response r = requestScheme(activity, schemeId);
					String sresult = r.body().string();

					JSONObject jsonObject = new JSONObject(sresult);
					String code = jsonObject.getString("code");
					// Only code "100" is parsed; for any other code the whole reply body is
					// returned and shown to the user as the error text.
					if (code.equals("100")) {
						JSONObject jddata = jsonObject.getJSONObject("data");
						String schemeName = jddata.getString("schemeName");
						JSONArray topscopecodes = jddata.getJSONArray("topScopeCodes");
						for (int i = 0; i < topscopecodes.length(); i++) {
							List<MenuItem2> items = new ArrayList<MenuItem2>();
							Map<String, MenuItem2> itemsByCode = new HashMap<String, MenuItem2>();
							JSONObject j1 = topscopecodes.getJSONObject(i);
							// Each entry has the form {lableName, subScopes[...]}; a repeated
							// label replaces the earlier label's list and index in both maps.
							String labelName = j1.getString("lableName");
							JSONArray subScoper = j1.getJSONArray("subScopes");
							for (int k = 0; k < subScoper.length(); k++) {
								JSONObject j2 = subScoper.getJSONObject(k);
								MenuItem2 item = new MenuItem2(0, j2.getString("scopeCode"), j2.getString("scopeID"),
										j2.getString("scopeName"), j2);
								// A missing or non-boolean download flag leaves the item's enabled
								// state as constructed instead of failing the whole parse.
								try {
									if (j2.has("download")) {
										item.setEnabled(j2.getBoolean("download"));
									}
								} catch (Exception ex) {
								}
								items.add(item);
								// Items with the same description all stay in the list, but only
								// the last one stays in the index.
								itemsByCode.put(item.getDescription(), item);
							}
							scopesByLabel.put(labelName, items);
							scopeIndexByLabel.put(labelName, itemsByCode);
						}
						result = new SchemeDetail(schemeId, schemeName, scopesByLabel, scopeIndexByLabel);

					} else {
						return sresult;
					}

				} catch (final IOException e) {
					// Network failures report the scheme_info endpoint built from the configured
					// server address and service name.
					return "获取方案详情失败" + e.toString() + " 地址：" + ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName
							+ "/v1/scheme_info.do";
				} catch (JSONException e) {
					return "解析方案详情json失败：" + e.toString();
				}
				return null;
			}

			@Override
			public boolean resultOperate(Context con, Object res) {
				if (res != null) {
					final String m = (String) res;
					Dialogs.showMessage(activity, m);

				} else {
					// On the success path res is null, so the stored result is delivered with a
					// true flag; failures never reach the callback.
					callback.onResult(true, result);
				}
				return false;
			}

			@Override
			public void resultCancel(Context con) {
			}
		}).execute();

	}
}
