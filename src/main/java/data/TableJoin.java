/*
 * Holds a comma-separated list of left=right field pairs that link two aliased tables. It turns
 * that list into text: a join condition between the aliases, a filter on the right fields built
 * from a row's left values, or comma-joined field names and values. Every method splits the pair
 * string again on each call, and nothing is cached.
 */
package data;

import android.text.TextUtils;

public class TableJoin
{
	/**
	 * Entries have the form "left=right" and are separated by commas, as in "a=b,c=d". The list is
	 * set from the constructor's value argument, and most methods trim the names.
	 */
	private String fieldPairs;
	private String label;
	private String note;
	private String leftAlias;
	private String rightAlias;
	public TableJoin(String fields,String label,String leftAlias,String rightAlias,String value,String note){
		this.leftAlias = leftAlias;
		this.rightAlias = rightAlias;
		this.fieldPairs  = value;
		this.label = label;
		this.note = note;
	}
	/**
	 * Each pair becomes right=<quoted row value of left>, and the pairs are joined by AND. For
	 * "a=b,c=d" this gives b=… AND d=…, using values.getQuotedValue for a and then for c.
	 */
	public String toWhereClause(DataRow values){
		StringBuilder whereClause = new StringBuilder();
		String[] pairArray = fieldPairs.split(",");
		for(int i=0;i < pairArray.length;i++){
			String[] pairs = pairArray[i].split("=");
			String leftFieldValue = values.getQuotedValue(trimValue(pairs[0]));
			if (whereClause.length() > 0)
				whereClause.append(" AND ");
			whereClause.append(pairs[1] + "=" + leftFieldValue);
		}
		return whereClause.toString();
	}
	public String trimValue(String value){
		// TextUtils.isEmpty is true for null as well as "", so both come back unchanged instead of
		// throwing.
		if (TextUtils.isEmpty(value)) return value;
		return value.trim();
	}
	public String getLeftFields(){
		// For "a = b, c=d" this returns "a,c", and the last pair gets no trailing comma.
		// getRightFields works the same way and returns "b,d", which needs every pair to contain
		// '='.
		String[] pairArray = fieldPairs.split(",");
		String fields = "";
		for (int i=0;i < pairArray.length;i++){
			String[] pairs = pairArray[i].split("=");
			if (i  == pairArray.length -1)
				fields += trimValue(pairs[0]);
			else
				fields += trimValue(pairs[0]) + ",";
		}
		return fields;
	}
	public String getRightFields(){
		String[] pairArray = fieldPairs.split(",");
		String fields = "";
		for (int i=0;i < pairArray.length;i++){
			String[] pairs = pairArray[i].split("=");
			if (i  == pairArray.length -1)
				fields += trimValue(pairs[1]);
			else
				fields += trimValue(pairs[1]) + ",";
		}
		return fields;
	}
	public String getLeftValues(DataRow values){
		String[] pairArray = fieldPairs.split(",");
		String joined = "";
		for (int i=0;i < pairArray.length;i++){
			String[] pairs = pairArray[i].split("=");
			// If any value is empty or missing, the whole result is "". Callers therefore get
			// every value or none, and the values are joined without quotes.
			if (TextUtils.isEmpty(values.getValue(trimValue(pairs[0]))))
				return "";
			if (i  == pairArray.length -1)
				joined += values.getValue(trimValue(pairs[0]));
			else
				joined += values.getValue(trimValue(pairs[0])) + ",";
		}
		return joined;
	}
	public String getRightValues(DataRow values){
		String[] pairArray = fieldPairs.split(",");
		String joined = "";
		for (int i=0;i < pairArray.length;i++){
			String[] pairs = pairArray[i].split("=");
			// Follows the same all-or-nothing rule as getLeftValues, but looks up the right-hand
			// names.
			if (TextUtils.isEmpty(values.getValue(trimValue(pairs[1]))))
				return "";
			if (i  == pairArray.length -1)
				joined += values.getValue(trimValue(pairs[1]));
			else
				joined += values.getValue(trimValue(pairs[1])) + ",";
		}
		return joined;
	}
	public String buildJoinCondition(){
		StringBuilder whereClause = new StringBuilder();
		String[] pairArray = fieldPairs.split(",");
		boolean isFirst = true;
		// Entries without '=' are skipped. With aliases L and R, "a=b,c=d" gives "L.a=R.b AND
		// L.c=R.d".
		for(String str:pairArray){
			String[] fields = str.split("=");
			if( fields.length > 1 ){
				if( !isFirst )
					whereClause.append(" AND ");
				whereClause.append(leftAlias);
				whereClause.append(".");
				whereClause.append(trimValue(fields[0]));
				whereClause.append("=");
				whereClause.append(rightAlias);
				whereClause.append(".");
				whereClause.append(trimValue(fields[1]));
			}
			isFirst = false;
		}		
		return whereClause.toString();
	}
	public String getLabel() {
		return label;
	}
	
	public String getLeftAlias() {
		return leftAlias;
	}
	
	public String getRightAlias() {
		return rightAlias;
	}
	

}
