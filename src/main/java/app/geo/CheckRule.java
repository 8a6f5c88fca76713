/*
 * Describes one logic check rule and runs it. queryMatches gets this rule's ignore string from
 * DataCheckLogic by objectId and builds a base query over the main table, joined to the rule table
 * when they differ. That query is limited by the caller's where and leaves out ignored MZGUID
 * values; an outer query then keeps only rows inside whereCondition that fail excludeCondition.
 * Results are kept as ids, which are serialized, and as rows, which are transient. All ignore
 * methods delegate to the singleton under objectId, which loadRules sets after construction.
 */
package app.geo;

import app.util.ListUtils;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.data.DataProvider;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableJoin;

/**
 * 质检项的数据bean，tableName为质检的数据表名，whereCondition为获取检查数据的WHERE子句，
 * excludeCondition为检查结果应满足的条件，不满足的数据即为质检错误
 */
@SuppressWarnings("serial")
public class CheckRule implements Serializable{
    /**
     * OBJECTID from the check-item table; it keys the ignore entry and stays 0 until setObjectId.
     */
    private int objectId;
    private String itemName;

	/**
	 * Stored lower-case, so it matches the rule map keys.
	 */
	private String tableName;  //表名
    private String whereCondition; //where条件
    private String fields;     //获取检查所需要的全部字段

    /**  该质检项检查出的数据ID */
	private ArrayList<String> matchedIds;


    /**
     * Rows inside whereCondition that do not satisfy this condition are the check errors.
     */
    private String excludeCondition;
	/**
	 * Transient, so it is lost when the rule is serialized into an intent; only matchedIds
	 * survive.
	 */
	private transient ArrayList<DataRow> matchedRows;

	public int getSeverity() {
		return severity;
	}

	private int severity;

	public CheckRule(String checkItemName, String objClassName,
                     String where, String except, String fields) {
		super();
        this.itemName = checkItemName;
        this.tableName = objClassName.toLowerCase();
        this.whereCondition = where;
        this.excludeCondition = except;
        // An empty field list becomes "*".
        this.fields = TextUtils.isEmpty(fields)?"*":fields;
	}


	/**
	 * Example: where "A>0" and exclude "B>1" give " (A>0) AND NOT (B>1)"; an empty where gives "(
	 * 1=1 )". Under SQL NULL rules, a row whose exclude condition evaluates to NULL is not
	 * selected.
	 */
	private String buildWhereClause() {
		StringBuilder builder = new StringBuilder();
		builder.append(" ");
		String where;
		if (TextUtils.isEmpty(whereCondition)) {
			where = " 1=1 ";
		} else {
			where = whereCondition;
		}
		builder.append("(").append(where).append(")");
		if (!TextUtils.isEmpty(excludeCondition)) {
			builder.append(" AND NOT (").append(excludeCondition).append(")");
		}
		return builder.toString();
	}


	/**
	 * A direct relation is tried first; otherwise it walks back from the target through
	 * findTableNameByAlias until it reaches the main table, putting each relation at the front so
	 * the list runs from main to target. Example: target c under b under a gives [a-b, b-c]. A
	 * broken chain returns null.
	 */
	private List<TableJoin> resolveJoinPath(String mainTable, String targetTable){
		DataManager dm = DataManager.getInstance();
		List<TableJoin> joinList = new ArrayList<TableJoin>();
		TableJoin join = dm.findRelation(mainTable, targetTable);
		if (join != null) {
			joinList.add(join);
		} else {
			String leftAlias = targetTable;
			while (!mainTable.equalsIgnoreCase(leftAlias)) {
				String leftTable = dm.findTableNameByAlias(leftAlias);
				if (TextUtils.isEmpty(leftTable)) {
					return null;
				}
				join = dm.findRelation(leftTable, leftAlias);
				joinList.add(0, join);
				leftAlias = leftTable;
			}
		}
		return joinList;
	}
	/**
	 * 检查质检项，结果将放到这个bean中
	 * @param db 执行sql语句的数据库，质检项中的表名必须在此db中存在
	 * @param mainTable 与质检项的表相关联的主表名
	 * @param where 输出质检结果的条件，例如 BSM='123456'
	 * @return 产生质检错误的数据，没有时返回null
	 */
	public ArrayList<DataRow> queryMatches(DataProvider db,
			String mainTable, final String where) {
		// Cleared first, so a fully ignored rule ends with null ids and getMatchedCount 0.
		matchedIds = null;
		matchedRows = null;
		ArrayList<DataRow> rows = null;

		String data_ignore = DataCheckLogic.getInstance().getIgnoreData(objectId);

		if (data_ignore == null) {
			data_ignore = "";
		} else if (data_ignore.equals("*")) {
			return rows;
		}

		String sql = buildQuerySql(mainTable, where, this.tableName, data_ignore);
		if (TextUtils.isEmpty(sql)) {
			// An empty query means no join path exists; the exception is not caught in runRules,
			// so it stops the whole check.
			throw new NullPointerException("没有获取到 " + mainTable + " ," + this.tableName + " 的关联sql语句");
		}

		StringBuilder builder = new StringBuilder();
		// Example: "SELECT * from (select * from [xb] where BSM='1') where  (A>0) AND NOT (B>1)".
		builder.append("SELECT * from (");
		builder.append(sql);
		builder.append(") where ").append(buildWhereClause());
		String query_sql = builder.toString();

		RowSet rs = null;
		try {
			// A failing query is logged and treated as no matches.
			rs = db.queryAll(query_sql);
		}catch (Exception e){
			e.printStackTrace();
			rs = null;
		}

		// After a run the list is non-null even with no matches, so hasMatches is false while
		// getMatchedIds returns an empty list.
		this.matchedIds =  new ArrayList<String>();
		if (rs != null && rs.getRowCount()>0){
			rows = rs.getRows();
			for (DataRow row : rows){
				// Rows are tagged with this rule's table, even when they come from a join.
				row.setTableName(tableName);
				matchedIds.add(row.getPrimaryKeyValue());
			}
		}

		this.matchedRows = rows;

		return rows;
	}


	/**
	 * 构建质检过程的sql
	 * @param mainTable 与质检项的表相关联的主表名
	 * @param where 输出质检结果的条件，例如 BSM='123456'
	 * @param tableName 质检项规则中的表名
	 * @param excludeIds 不参与质检的数据ID
     */
	public String buildQuerySql(String mainTable, String where, String tableName, String excludeIds){

		StringBuilder builder = new StringBuilder();
		// Same table: a plain filtered select, e.g. main xb gives "select * from [xb] where
		// <where>".
		if (mainTable.equalsIgnoreCase(tableName)) {  //不同表执行sql语句不同
			String _mTable = mainTable;
			if (_mTable.indexOf('[') < 0){
				_mTable = "[" + _mTable + "]";
			}
			builder.append("select * from ").append(_mTable).append(" where ").append(where);

			if (!TextUtils.isEmpty(excludeIds)){
				// Strips the outer commas, e.g. ",'7','9'," becomes "'7','9'" for NOT IN; the
				// empty string used for no ignores skips this block.
				excludeIds = excludeIds.trim();
				if (excludeIds.startsWith(","))
					excludeIds = excludeIds.substring(1);
				if (excludeIds.endsWith(","))
					excludeIds = excludeIds.substring(0, excludeIds.length()-1);
				builder.append(" AND ").append("MZGUID").append(" NOT IN (").append(excludeIds).append(") ");
			}
			return builder.toString();
		}

		List<TableJoin> joinList = resolveJoinPath(mainTable, tableName);

		if (ListUtils.isEmpty(joinList)) {
			return "";
		}
		// Join form: "SELECT c.* FROM a,b,c WHERE <where> AND <a-b condition> AND <b-c
		// condition>": the left alias of the first join, then the right alias of each join.
		builder.append("SELECT ");
		builder.append(tableName).append(".* FROM ");
		for (int i = 0; i < joinList.size(); i++) {
			TableJoin join = joinList.get(i);
			if (i == 0) {
				builder.append(join.getLeftAlias());
			}
			builder.append(",").append(join.getRightAlias());
		}
		builder.append(" WHERE ").append(where);
		for (int i = 0; i < joinList.size(); i++) {
			TableJoin join = joinList.get(i);
			builder.append(" AND ").append(join.buildJoinCondition());
		}

		if (!TextUtils.isEmpty(excludeIds)){
			excludeIds = excludeIds.trim();
			if (excludeIds.startsWith(","))
				excludeIds = excludeIds.substring(1);
			if (excludeIds.endsWith(","))
				excludeIds = excludeIds.substring(0, excludeIds.length()-1);
			// Qualified by the rule table so the column resolves inside the join.
			builder.append(" AND ").append(tableName).append(".").append("MZGUID").append(" NOT IN (").append(excludeIds).append(") ");
		}

		return builder.toString();
	}

	/**
	 * 该数据是否不参与该质检项的质检
	 * @param id
	 */
	public boolean isIgnored(String id){
		// Uses the same ",'id'," whole-id match as addIgnore; "*" ignores every id.
		String ignoreIds = DataCheckLogic.getInstance().getIgnoreData(objectId);
		if (TextUtils.isEmpty(ignoreIds)){
			return false;
		}
		if (ignoreIds.equals("*")){
			return true;
		}
		return ignoreIds.contains(",'" + id +"',");
	}

	/**
	 * 加入该质检项的过滤列表，不参与质检
	 * @param docId
	 */
	public void addIgnoreId(String docId){
		// The change is saved to the ignore file at once.
		DataCheckLogic.getInstance().addIgnore(objectId, docId);
	}

	public ArrayList<String> getMatchedIds() {
		return matchedIds;
	}

	public List<DataRow> getMatchedRows() {
		return matchedRows;
	}

	/**
	 * 符合条件的对象数量
	 */
	public int getMatchedCount(){
		// Zero both before the first run and after a fully ignored run.
		return matchedIds == null ? 0 : matchedIds.size();
	}

	public String getWhereCondition() {
		return whereCondition;
	}

	public String getExcludeCondition() {
		return excludeCondition;
	}

	public String getItemName() {
		return itemName;
	}

	public String getFields() {
		return fields;
	}

	public String getTableName() {
		return tableName;
	}

	public boolean hasMatches() {
		return matchedIds!=null && matchedIds.size() > 0;
	}

	/**
	 * 该质检项是否被忽略了全部的错误
	 */
	public boolean isIgnoreAll(){
		return DataCheckLogic.getInstance().isIgnoreAll(objectId);
	}

	/***
	 * 从该质检项的过滤列表中移除，重新参与质检
	 */
	public void removeIgnoreId(String id){
		DataCheckLogic.getInstance().removeIgnore(objectId, id);
	}

	/**
	 * isAllow true removes the rule's entry, clearing any single ignored ids as well.
	 */
	public void setIgnoreAll(boolean isAllow) {
		DataCheckLogic.getInstance().setIgnoreAll(objectId, isAllow);
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}
}
