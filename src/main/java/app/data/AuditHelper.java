/*
 * Stamps audit columns on rows and turns a changed DataRow into one SQL statement. fillAuditFields
 * reads the saved login JSON, decrypts the user id and name, and writes the create_* or update_*
 * columns that the table's metadata declares. SqlBuilder.buildSql first calls fillAuditFields,
 * then picks INSERT, DELETE or UPDATE from the row state. It builds the column list from the row's
 * JSON and the WHERE clause from the row itself, and returns an empty string when there is nothing
 * to write.
 */
package app.data;

import app.paths.LoginCipher;
import app.util.AppSettings;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import data.DataManager;
import data.DataRow;
import data.DataRowState;
import data.FieldDef;
import data.TableQuery;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditHelper {
    /**
     * When the setting is missing or its JSON is malformed, userMZGuid and username stay empty;
     * those columns are then skipped, but the date column is still written.
     */
    public static void fillAuditFields(DataRow row) {
        String key = "USER_LOGININFO_ENCRYPT_JSON";
        String userMZGuid = "";
        String username = "";
        String str = app.util.AppSettings.getInstance().getString2(key,null);
        if (!TextUtils.isEmpty(str)){
            try {
                JSONObject json = new JSONObject(str);
                if(json.has("userID")){
                    userMZGuid = app.paths.LoginCipher.decryptString(json.getString("userID"));
                }
                if(json.has("userName")){
                    username = app.paths.LoginCipher.decryptString(json.getString("userName"));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = sdf.format(new java.util.Date());
        // tableInfo is used below without a null check, so the row's table must be known to
        // DataManager.
        TableQuery tableInfo = DataManager.getInstance().getTableByName(row.getTableName());
        String auditdate_fn,auditmzguid_fn,auditname_fn;
        // Only a brand-new row gets create_* columns; every other state, deleted included, stamps
        // update_*.
        if (row.getState() == data.DataRowState.DataRowNew){
            auditdate_fn = "create_date";
            auditmzguid_fn = "create_userid";
            auditname_fn = "create_username";
        }else {
            auditdate_fn = "update_date";
            auditmzguid_fn = "update_userid";
            auditname_fn = "update_username";
        }
        FieldDef field_auditdate = tableInfo.findField(auditdate_fn);
        FieldDef field_auditmzguid = tableInfo.findField(auditmzguid_fn);
        FieldDef field_auditname = tableInfo.findField(auditname_fn);
        // Each column is written only when the table has it, so tables without audit fields are
        // left untouched.
        if (field_auditdate != null){
            row.setValue(auditdate_fn,currentTime);
        }
        if (field_auditmzguid != null && !TextUtils.isEmpty(userMZGuid)){
            row.setValue(auditmzguid_fn,userMZGuid);
        }
        if (field_auditname != null && !TextUtils.isEmpty(username)){
            row.setValue(auditname_fn,username);
        }
    }

    public static class SqlBuilder {

        /**
         * Returns "" for rows with no unsaved changes and for states other than new, deleted or
         * in-editing; callers treat an empty string as nothing to run.
         */
        public static String buildSql(String tablename, DataRow row, String field) {
            if(!row.isUnsaved())
                return "";
            AuditHelper.fillAuditFields(row);
            switch (row.getState()) {
                case DataRowNew:
                    return buildInsert(tablename, row, row.getJson());
                case DataRowDeleted:
                    return buildDelete(tablename, row, row.getJson());
                case DataRowInEditing:
                    // A null field updates every column in the row's JSON; a field name updates
                    // only that one column.
                    return field==null ? buildUpdate(tablename, row, row.getJson()) :
                            buildUpdateByKey(tablename, row, row.getJson(),field);
                default:
                    return "";
            }
        }

        /**
         * Returns "" when the JSON has no keys, so an empty row produces no INSERT.
         */
        private static String buildInsert(String tablename,DataRow row, JSONObject json){
            List<String> lst = buildInsertParts(json);
            String fields = lst.get(0);
            String values = lst.get(1);
            if (fields.isEmpty())
                return "";
            // Table names not already bracketed are wrapped, so t_plot becomes [t_plot]; a name
            // that already contains '[' is used as it is.
            if (tablename.indexOf('[')<0)
                tablename = "[" + tablename + "]";
            return "INSERT INTO " + tablename + "(" + fields + ")VALUES(" + values +")";
        }

        public static String buildDelete(String tablename,DataRow row, JSONObject json){
            if (tablename.indexOf('[')<0)
                tablename = "[" + tablename + "]";
            return "DELETE FROM " + tablename + " WHERE " + row.getKeyCondition();
        }

        private static String buildUpdate(String tablename,DataRow row, JSONObject json){
            if (tablename.indexOf('[')<0)
                tablename = "[" + tablename + "]";
            String setClause = buildSetClause(tablename, row, json);
            if (setClause.isEmpty())
                return "";
            return "UPDATE " + tablename + " SET " + setClause;
        }

        private static String buildUpdateByKey(String tablename,DataRow row, JSONObject json,String field){
            if (tablename.indexOf('[')<0)
                tablename = "[" + tablename + "]";
            String setClause = buildSetClauseByKey(row, json,field);
            if (setClause.isEmpty())
                return "";
            return "UPDATE " + tablename + " SET " + setClause;
        }

        /**
         * Emits [key]=value pairs for each JSON key except mzguid, writing null for empty strings
         * and the row's own quoted value otherwise, then appends the row's WHERE clause.
         */
        private static String buildSetClause(String tablename,DataRow row, JSONObject json){
            if (json.length() == 0)
                return "";
            int count = 0;
            StringBuilder sb = new StringBuilder();
            try {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()){
                    String key = keys.next();
                    if("mzguid".equalsIgnoreCase(key)) // 不处理mzguid
                        continue;
                    sb.append(sb.length() == 0 ? "" : ",");
                    String value = json.getString(key);
                    String qValue = row.getQuotedValue(key);
                    if(value.isEmpty()){
                        sb.append("["+key+"]=null");
                    }else
                        sb.append("["+key+"]="+qValue);
                    count++;
                }
                sb.append(" WHERE " + row.getKeyCondition());
            }catch (JSONException e){
                e.printStackTrace();
            }
            // When the JSON holds only mzguid, count stays 0 and the result is empty.
            return count == 0 ? "" : sb.toString();
        }

        /**
         * Updates a single column. The field name is lower-cased before lookup, so the JSON key
         * must be lower case; a missing key logs the JSONException and returns an empty clause.
         */
        private static String buildSetClauseByKey(DataRow row, JSONObject json, String field){
            if (json.length() == 0)
                return "";
            StringBuilder sb = new StringBuilder();
            String key = field.toLowerCase();
            try {
                String value = json.getString(key);
                String qValue = row.getQuotedValue(key);
                if(value.isEmpty()){
                    sb.append("["+key+"]=null");
                }else
                    sb.append("["+key+"]="+qValue);
                sb.append(" WHERE " + row.getKeyCondition());
            }catch (JSONException e){
                e.printStackTrace();
            }
            return sb.toString();
        }

        /**
         * Returns a two-element list, the column list and then the value list, in the JSON's key
         * order: {a:"x", b:""} gives "[a],[b]" and "'x',null". Values are escaped with
         * sqlEscapeString.
         */
        private static List<String> buildInsertParts(JSONObject json) {
            StringBuilder s1 = new StringBuilder();
            StringBuilder s2 = new StringBuilder();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                s1.append(s1.length() == 0 ? "" : ",");
                s1.append("[" + key + "]");
                String value = "";
                try {
                    value = json.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String sepr = s2.length() == 0 ? "" : ",";
                s2.append(sepr);
                if (value.isEmpty())
                    s2.append("null");
                else {
                    s2.append(DatabaseUtils.sqlEscapeString(value));
                }
            }
            List<String> lst = new ArrayList<>();
            lst.add(s1.toString());
            lst.add(s2.toString());
            return lst;
        }
    }
}
