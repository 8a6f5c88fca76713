/*
 * Loads logic-relation check rules from the metadata database, runs them on a table and its
 * related child tables, and keeps a per-rule ignore list saved as a JSON file. init must run
 * first: it sets the ignore file path, fills m_checkRules keyed by lower-case table name, and
 * loads the ignore entries into checkRuleIgnores. checkTable and checkTableWithChildren go through
 * runRules, which calls each CheckRule's queryMatches and reports to the listener. CheckRule reads
 * its ignore string back through the singleton, so both classes share the same ignore state. Every
 * ignore change goes through updateIgnore, which rewrites the whole file, while showCheckResult
 * and showErrorDetail open result screens that a CheckErrorHandler can redirect.
 */
package app.geo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.draderio.mapzone.checkrule.ui.CheckDataResultActivity;
import com.draderio.mapzone.checkrule.ui.DefaultShowCheckErrorActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.data.SQLiteDataProvider;
import task.ProgressTask;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;

import app.data.DataProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 逻辑关系质检：加载质检规则，执行质检，管理质检忽略配置
 */
public class DataCheckLogic {

	/**
	 * Single shared instance; CheckRule reaches the ignore data through it, so every rule sees the
	 * same ignore entries.
	 */
	private final static DataCheckLogic instance = new DataCheckLogic();
	/**
	 * Optional; when null, showErrorDetail and handleError fall back to default behaviour.
	 */
	private CheckErrorHandler m_errorHandler;
	/**
	 * When null, runRules skips both callbacks and the row deduplication done for them.
	 */
	private CheckRuleListener listener;
	/**
	 * Absolute path of the ignore file; it must be set by init before any ignore entry is loaded
	 * or saved.
	 */
	private String ignoreConfigPath;
	/**
	 * Rules keyed by lower-case table name; init replaces the whole map.
	 */
	private HashMap<String, List<CheckRule>> m_checkRules = new HashMap<String, List<CheckRule>>();
	/**
	 * Result activity per lower-case table name, which showErrorDetail consults before the error
	 * handler.
	 */
	private HashMap<String, Class<?>> m_activityList = new HashMap<String, Class<?>>();
	/**
	 * Ignore entries keyed by the rule's OBJECTID, as set on each CheckRule by loadRules.
	 */
	private SparseArray<CheckRuleIgnore> checkRuleIgnores = new SparseArray<CheckRuleIgnore>();

	private DataCheckLogic() {
	}

	/**
	 * 检查质检规则中表名，字段名是否存在
	 */
	private boolean filterBean(final JSONObject obj)throws JSONException{
		//判断表名是否存在
		String tbName = obj.getString("MetadataDataSource");
		// A rule whose table DataManager cannot find is rejected and never loaded.
		TableQuery tm=DataManager.getInstance().getOrFindTable(tbName);
		if (tm==null){
			Log.i("DataCheckLogic", "数据库中不存在表："+tbName);
			return false;
		}
		//判断字段是否存在
		String fieldList = obj.getString("MetadataFields").trim();
		// An empty field list means the rule names no fields, so only the table check applies.
		if (TextUtils.isEmpty(fieldList)){
			return true;
		}

		// Line breaks in the list become spaces before the split on commas.
		fieldList = fieldList.replaceAll("\r\n", " ");

		String[] fields = fieldList.split(",");
		// One missing field rejects the whole rule.
		for(String fieldName:fields){
			Object field=tm.findField(fieldName.trim());
			if (field==null){
				Log.i("DataCheckLogic", "表"+tbName+"不存在字段："+fieldName);
				return false;
			}
		}

		return true;
	}

	/** 判断有无存在表在元数据库 */
	private boolean hasField(final DataProvider db, final String tableName) {
		// Only a SQLite provider can report whether a table exists; any other provider gives
		// false, so loadRules then loads nothing.
		if (db instanceof SQLiteDataProvider) {
			final SQLiteDataProvider provider = (SQLiteDataProvider) db;
			return provider.hasTable(tableName);
		}
		return false;
	}

	/**
	 * tableName is the main table that the caller's where filters; tableName2 is the table whose
	 * rules run and whose data layer executes them. Both are lower-cased to match the map keys.
	 */
	private List<CheckRule> runRules(final String tableName, final String where, final String tableName2){
		String tableName_Lower_case =tableName.toLowerCase();
		String tableName_lower_case2 = tableName2.toLowerCase();
		List<CheckRule> checkRules = m_checkRules.get(tableName_lower_case2);
		if (checkRules != null && checkRules.size() > 0) {
			// Not null here, because rules exist only for tables that filterBean found when they
			// were loaded.
			DataProvider db = DataManager.getInstance().getOrFindTable(tableName_lower_case2).getDataLayer();
			// The listener sees the rule list before any query runs.
			if (listener != null){
				listener.onRulesLoaded(tableName_lower_case2, checkRules);
			}
			for (CheckRule checkRule : checkRules) {
				//执行查询语句，将检查到的结果放到Checkrule中
				checkRule.queryMatches(db, tableName_Lower_case, where);
			}
			// Rows from all matching rules, each primary key kept once.
			if(listener != null){
				List<DataRow> params = collectDistinctRows(filterWithResults(checkRules));
				listener.onRulesChecked(tableName_lower_case2, where, filterWithResults(checkRules), params);
			}
			// All rules for the table are returned, including those with no matches; null means
			// the table has no rules.
			return  checkRules;
		}
		return null;
	}

	/** 把质检项的参数转化为CheckRule，规则中的表或字段不存在时返回null */
	private CheckRule parseRule(DataRow checkItemRow)
			throws UnsupportedEncodingException, JSONException {
		String jsonStr;
		// The rule text is read from the row's JSON under the lower-case column name.
		Object blob = checkItemRow.getJson().get("B_DATACHECKPARAMETER".toLowerCase());
		// byte[] is decoded as GB2312; encoding it to UTF-8 and decoding it again yields the same
		// string. A null or any other type gives no rule.
		if (blob instanceof byte[]) {
			String str = new String((byte[]) blob, "GB2312");
			jsonStr = new String(str.getBytes("UTF-8"), "UTF-8");
		} else if (blob instanceof String){
			jsonStr = (String)blob;
		} else {
			return null;
		}
		try {
			// MetadataDataSource, MetadataFields, LogicCondition and LogicResult are all required;
			// a missing key throws JSONException, which the catch below turns into null.
			JSONObject jsObj = new JSONObject(jsonStr);
			if (!filterBean(jsObj)){
				Log.i("DataCheckLogic", "bean不合格bean:"+checkItemRow.getValue("C_DATACHECTITEMNAME"));
				return null;
			}
			String checkItemName = checkItemRow.getValue("C_DATACHECTITEMNAME");
			String objClassName = jsObj.getString("MetadataDataSource");
			// LogicCondition picks the rows to check, and LogicResult is what they must satisfy;
			// CheckRule combines them in buildWhereClause.
			String where = jsObj.getString("LogicCondition").replaceAll("\r\n", " ");
			String except = jsObj.getString("LogicResult").replaceAll("\r\n", " ");
			String fields = jsObj.getString("MetadataFields");
			CheckRule bean = new CheckRule(checkItemName, objClassName, where,
					except, fields);
			return bean;
		} catch (JSONException e) {
			Log.i("DataCheckLogic", "convertLogicRelationToCheckBean:error"+checkItemRow.getValue("C_DATACHECTITEMNAME"));
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Keeps the first row seen for each primary key, in rule order: if rule A matches rows 1 and 2
	 * and rule B matches 2 and 3, the result is 1, 2, 3. Callers pass only rules with matches, so
	 * getMatchedRows is non-null.
	 */
	private List<DataRow> collectDistinctRows(List<CheckRule> rules) {
		List<DataRow> result = new ArrayList<>();
		HashMap<String, Object> hashMap = new HashMap<>();
		for (CheckRule rule : rules) {
			List<DataRow> matchedRows = rule.getMatchedRows();
			for (DataRow row : matchedRows) {
				if (!hashMap.containsKey(row.getPrimaryKeyValue())){
					result.add(row);
					hashMap.put(row.getPrimaryKeyValue(), null);
				}
			}
		}
		return result;
	}


	/**
	 * Always returns a fresh array: it is empty when the file is missing, and on a JSON or IO
	 * error it keeps the entries parsed before the error.
	 */
	private SparseArray<CheckRuleIgnore> loadIgnoreConfig() {
		SparseArray<CheckRuleIgnore> checkRuleIgnores = new SparseArray<CheckRuleIgnore>();
		if(!new File(ignoreConfigPath).exists())
			return checkRuleIgnores;
		BufferedReader bufferedReader = null;
		try {
			FileInputStream in = new FileInputStream(ignoreConfigPath);
			bufferedReader = new BufferedReader(new InputStreamReader(in));
			StringBuilder builder = new StringBuilder();
			String line;
			// Lines are joined without separators, which is enough for the single JSON array that
			// saveIgnoreConfig writes.
			while ((line = bufferedReader.readLine()) != null) {
				builder.append(line);
			}
			JSONTokener result = new JSONTokener(builder.toString());
			// The file holds the JSON array of entries that saveIgnoreConfig writes.
			JSONArray jsonArray = (JSONArray) result.nextValue();
			for (int i = 0; i < jsonArray.length(); i++) {
				CheckRuleIgnore ignore = new CheckRuleIgnore(jsonArray.getJSONObject(i));
				// If a rule id appears twice, the later entry replaces the earlier one.
				checkRuleIgnores.put(ignore.getCheckRuleId(), ignore);
			}
			return checkRuleIgnores;
		} catch (JSONException e) {
			e.printStackTrace();
			return checkRuleIgnores;
		} catch (IOException e) {
			e.printStackTrace();
			return checkRuleIgnores;
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * 获取有执行结果的质检项
	 */
	public static List<CheckRule> filterWithResults(List<CheckRule> check_items){
		// Builds a new list in input order and leaves the input unchanged.
		List<CheckRule> results = new ArrayList<>();
		for (CheckRule item : check_items){
			if (item.hasMatches()){
				results.add(item);
			}
		}
		return results;
	}

	/**
	 * 把检查项的质检规则转化为检查项bean，以表名为key<br/>
	 * FS_DATACHECK_ITEM为检查项的相关表，其中I_DATACHECTITEMID为LogicRelationCheckItem时，为逻辑规则的检查项<br/>
	 * B_DATACHECKPARAMETER为检查项的规则内容<br/>
	 * 在转化的过程中，将会检查规则中的表，字段是否在数据库中
	 */
	private HashMap<String, List<CheckRule>> loadRules() {
		// A fresh map, so calling init again drops rules loaded before.
		HashMap<String, List<CheckRule>> checkRules = new HashMap<>();
		//获取元数据库
		DataProvider db = DataManager.getInstance().getMetaConnection();
		// Without the check-item table in the metadata database, the result stays an empty map.
		if (hasField(db, "FS_DATACHECK_ITEM")) {
			String sbSql = "SELECT "
					+ "OBJECTID,"
					+ "C_DATACHECTITEMNAME"+","
					+ "B_DATACHECKPARAMETER"
					+" FROM "
					+ "FS_DATACHECK_ITEM"
					+" where "
					+ "I_DATACHECTITEMID" + "=" + "'"
					+ "LogicRelationCheckItem" + "'"
					+ " ";
			RowSet rs = db.queryTable(sbSql, true);
			// 转换为质检检查项bean
			if ((rs != null) && (rs.getRowCount() > 0)) {
				ArrayList<DataRow> checkItemRows = rs.getRows();
				// An exception escaping parseRule ends the loop; rules added before it stay in the
				// map.
				try {
					for (DataRow checkItemRow : checkItemRows) {
						CheckRule bean = parseRule(checkItemRow);
						if (bean == null) {
							Log.i("DataCheckLogic","bean is null, bean:"+checkItemRow.getValue("C_DATACHECTITEMNAME"));
							continue;
						}
						// OBJECTID becomes the key under which this rule's ignore entry is stored
						// and looked up.
						bean.setObjectId(checkItemRow.getInt("OBJECTID"));

						// CheckRule already lower-cases its table name, so this key matches the
						// lookups in runRules and hasRules.
						String table_key = bean.getTableName().toLowerCase();

						List<CheckRule> souBeans = checkRules.get(table_key);
						if (souBeans == null) {
							souBeans = new ArrayList<>();
							checkRules.put(table_key, souBeans);
						}
						souBeans.add(bean);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return checkRules;
	}

	/**
	 * Overwrites the whole file (append false) with every entry; write errors are only logged.
	 */
	private void saveIgnoreConfig(SparseArray<CheckRuleIgnore> list) {
		JSONArray jsonArray = new JSONArray();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			// SparseArray iterates in ascending key order, so the file lists rules by id.
			JSONObject jsonObject = (list.valueAt(i)).toJsonObject();
			jsonArray.put(jsonObject);
		}
		OutputStreamWriter out = null;
		try {
			out = new OutputStreamWriter(
					new FileOutputStream(ignoreConfigPath, false));
			out.write(jsonArray.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A null toIgnoreIds means no ignores: it deletes an existing entry, and for an unknown id it
	 * returns without saving. Every other path rewrites the file.
	 */
	private void updateIgnore(int objectClassId, String toIgnoreIds) {
		CheckRuleIgnore checkRuleIgnore = checkRuleIgnores.get(objectClassId);
		if (checkRuleIgnore == null) {
			if (toIgnoreIds == null) {
				return;
			}
			checkRuleIgnore = new CheckRuleIgnore(objectClassId, toIgnoreIds);
			checkRuleIgnores.put(objectClassId, checkRuleIgnore);
		} else {
			if (toIgnoreIds == null) {
				checkRuleIgnores.remove(objectClassId);
			} else {
				// An unchanged string is not set again, but the file is still rewritten below.
				if (!checkRuleIgnore.getIgnoreDataIds().equals(toIgnoreIds)) {
					checkRuleIgnore.setIgnoreDataIds(toIgnoreIds);
				}
			}
		}
		saveIgnoreConfig(checkRuleIgnores);
	}

	/**
	 * 执行质检并显示质检结果
	 * @param context
	 */
	public void showCheckResult(final Context context, final String tableName, final String where, final String table, final CheckResultFilter filter, final int showType) {
		// The checks run in background(), and the map it returns is what success() casts back.
		new ProgressTask(context, ""){

			@Override
			protected Object doInBackground() throws Exception {
				return checkTable(tableName, where, table);
			}

			@Override
			protected boolean onResult(Context context, Object o) throws Exception {
				HashMap<String, List<CheckRule>> result = (HashMap<String, List<CheckRule>>) o;
				// A filter that matches suppresses the result screen, and success returns false.
				if (filter != null && filter.matches(result)){
					return false;
				}
				Intent intent = new Intent(context, CheckDataResultActivity.class);
				intent.putExtra("main_tableName", tableName);
				intent.putExtra("tableName", table);
				intent.putExtra("filter", where);
				// HashMap and CheckRule are Serializable; matchedRows is transient, so only the
				// matched ids travel in the intent.
				intent.putExtra("checkRules", result);
				intent.putExtra("showErrorType", showType);
				intent.putExtra("isCheckChildTable", true);

				// 只有一条数据时传递其主键
				TableQuery tb = DataManager.getInstance().getOrFindTable(table);
				if (tb != null){
					DataProvider db = tb.getDataLayer();
					String sql = "SELECT * FROM ";
					String _tName = tableName;
					// Names without '[' are bracket-quoted, e.g. xb becomes [xb].
					if (_tName.indexOf('[') < 0){
						_tName = "[" + _tName + "]";
					}
					sql += _tName + " WHERE " + where + " limit 2";
					RowSet rs = db.queryAll(sql);
					if (rs != null && rs.getRowCount() == 1) {
						String val = rs.getRow(0).getPrimaryKeyValue();
						if(!TextUtils.isEmpty(val))
							intent.putExtra("pk_uid", val);
					}
				}
				context.startActivity(intent);
				return true;
			}
		}.execute();
	}

	/**
	 * 在某表及其关联子表执行检查，并传回检查结果
	 * @param tableName_cur 执行质检规则的表
	 * @param where 该where查询条件到的条目才触发质检
	 *
	 * @return 以表名为key的检查项
	 */
	public HashMap<String, List<CheckRule>> checkTable(String tableName_cur, String where, String table){
		// Always recurses into related child tables.
		return checkTableWithChildren(tableName_cur, where, table, true);
	}


	/**
	 * 在某表执行检查，并传回检查结果
	 * @param tableName_cur 执行质检规则的表
	 * @param where 该where查询条件到的条目才触发质检
	 */
	public  HashMap<String, List<CheckRule>> checkTableWithChildren(String tableName_cur, String where, String table, boolean checkChild){
		HashMap<String, List<CheckRule>> results = new HashMap<>();
		// An empty table means the rules of the main table itself are run.
		if (TextUtils.isEmpty(table)){
			table = tableName_cur;
		}
		List<CheckRule> rules = runRules(tableName_cur, where, table);
		// The result key is the table argument as given, not lower-cased.
		if (rules != null)
			results.put(table, rules);
		if (checkChild){
			//获取有关联的子表名，并执行质检
			List<String> childTables  = DataManager.getInstance().getRelatedTables(table);
			if (childTables != null && childTables.size() > 0){
				for (String subTable : childTables){
					HashMap<String, List<CheckRule>> tmp = checkTable(tableName_cur, where, subTable);
					results.putAll(tmp);
				}

			}
		}
		return results;
	}
	
	/***
	 * 质检规则忽略，增加忽略<br/>
	 * 如果已保存有该质检规则的忽略条目，则增加忽略id<br/>
	 * 如果未找到，则新建该质检规则的忽略条目
	 * @param objectClassId 该质检项的id
	 * @param id 不参与子查询的id
	 */
	public  void addIgnore(int objectClassId, String id) {
		// The stored form is ",'id1','id2',": every id is quoted and followed by a comma, with a
		// leading comma, so contains(",'id',") matches whole ids only. From empty, adding 7 gives
		// ",'7',", and adding 9 then gives ",'7','9',".
		String ignoreIds_old = getIgnoreData(objectClassId);
		String ignoreIds_new = null;
		if (TextUtils.isEmpty(ignoreIds_old)){
			ignoreIds_old = ",";
		} else {
			// An id already present, or a rule set to ignore all, is skipped, so nothing is saved.
			if (ignoreIds_old.equals("*") || ignoreIds_old.contains(",'"+id+"',")){
				return;
			}
		}
		ignoreIds_new = ignoreIds_old + "'" + id +"',";

		updateIgnore(objectClassId, ignoreIds_new);
	}

	/***
	 * 质检规则忽略，移除忽略<br/>
	 * 如果已保存有该质检规则的忽略id，则移除，若移除后忽略条目为空，则移除忽略配置信息<br/>
	 * @param objectClassId 该质检项的id
	 * @param id 不参与子查询的id
	 */
	public  void removeIgnore(int objectClassId, String id) {
		String ignoreIds_old = getIgnoreData(objectClassId);
		if (TextUtils.isEmpty(ignoreIds_old))
			return;
		if (!ignoreIds_old.contains(",'"+id+"',")){
			return;
		}
		// Example: removing 7 from ",'7','9'," gives ",'9',"; removing the last id leaves ",",
		// which becomes null and deletes the entry.
		String ignoreIds =ignoreIds_old.replace(",'"+id+"',", ",");
		ignoreIds = ignoreIds.equals(",") ? null : ignoreIds;
		updateIgnore(objectClassId, ignoreIds);
	}

	/**
	 * 忽略的ID字符串，形如 ,'id1','id2',；全部忽略时为"*"，没有忽略时，返回null
	 * @param objectId 质检项的ObjectId
	 */
	public String getIgnoreData(int objectId){
		// Returns the stored string unchanged, including "*".
		CheckRuleIgnore checkRuleIgnore = checkRuleIgnores.get(objectId);
		return checkRuleIgnore == null ? null : checkRuleIgnore.getIgnoreDataIds();
	}

	public void init(String configFolder){

		// The path must be set before loadIgnoreConfig reads it; the elapsed time is only logged.
		long currentTime = System.currentTimeMillis();
		ignoreConfigPath = new File(configFolder).getAbsolutePath() + File.separator + "checkRuleIgnore" + ".config";
		m_checkRules = loadRules();
		checkRuleIgnores = loadIgnoreConfig();
		long time = System.currentTimeMillis() - currentTime;
		android.util.Log.i("TAG", "加载所有质检项耗时：" + time + "ms");
	}

	/***
	 * 该质检项是否全部忽略
	 * 如果有保存该条目的忽略ID，而且为“*”，则自动跳过执行、不弹出错误信息
	 * @param id
	 */
	public  boolean isIgnoreAll(int id) {
		// Only the exact "*" marker counts; a list of ids does not.
		String ignoreIds = getIgnoreData(id);
		return  ignoreIds != null && ignoreIds.equals("*");
	}

	public void showErrorDetail(Context context, final ArrayList<CheckRule> checkRules, final CheckRule cr, String where, String uid, int checkType) {
		// The handler can veto showing the detail screen.
		if (m_errorHandler != null && m_errorHandler.shouldSkipError(cr, where, uid)) {
			return;
		}
		// Target lookup order: per-table activity, then the handler's activity for checkType, then
		// its default, then DefaultShowCheckErrorActivity. NEW_TASK is added only on the handler
		// path, even when that path ends at the built-in default.
		Class<?> intentTargetClass=getActivityClass(cr.getTableName().toLowerCase());
		Intent intent=new Intent();
		// 如果没找到，寻找外部质检的错误信息处理方式
		if(intentTargetClass==null && m_errorHandler!=null){
			intentTargetClass=m_errorHandler.getErrorActivity(checkType);
			if( intentTargetClass == null ){
				intentTargetClass=m_errorHandler.getDefaultErrorActivity();
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (intentTargetClass == null){
			intentTargetClass = DefaultShowCheckErrorActivity.class;
		}
		intent.setClass(context,intentTargetClass);
		intent.putExtra("tableName", cr.getTableName());
		intent.putExtra("PRIMARY_KEY",uid);
		// matchedRows is transient, so the receiving screen gets matchedIds but not the rows.
		intent.putExtra("checkRule", cr);
		intent.putExtra("checkRuleList", checkRules);
		context.startActivity(intent);
	}

	public static DataCheckLogic getInstance() {
		return instance;
	}

	public boolean hasRules(String className){
		// Matches only tables with at least one rule that passed loading.
		return m_checkRules.keySet().contains(className.toLowerCase());
	}

	public Class<?> getActivityClass(String objClassName){
		return m_activityList.get(objClassName.toLowerCase());
	}

	/***
	 * 修改该质检规则是否忽略所有错误，allow为true时取消全部忽略，否则忽略全部错误<br/>
	 * 自动保存修改
	 * @param id
	 * @param allow
	 */
	public  void setIgnoreAll(int id, boolean allow) {
		// allow true deletes the entry, which also clears any single ids ignored before.
		updateIgnore(id, allow?null:"*");
	}
	
	public CheckErrorHandler getErrorHandler() {
		return m_errorHandler;
	}

	/** 质检错误的处理器 */
	public void setErrorHandler(CheckErrorHandler handler) {
		m_errorHandler = handler;
	}

	public boolean handleError(FragmentActivity fragmentActivity, CheckRule checkRule) {
		if (m_errorHandler != null) {
			// getMatchedIds is null if queryMatches has not run or the rule is fully ignored.
			return m_errorHandler.onCheckError(fragmentActivity, checkRule, checkRule.getTableName(), checkRule.getMatchedIds());
		}
		return false;
	}

}
