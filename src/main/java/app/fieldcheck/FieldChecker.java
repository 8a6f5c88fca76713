/*
 * Finds rows in each named layer's table whose field values break a length, numeric-format,
 * decimal-place or non-empty rule, and returns one ValidationError per offending row.
 * findInvalidFields asks the application's CheckFlagProvider which checks apply to each field,
 * builds each query with one of the SQL helpers, and passes it to runQuery. runQuery gives a fresh
 * QueryCollector to the active connection, which fills it from a native cursor. Because every
 * query gets its own collector, checks never share state. All lists are appended into one result
 * in layer, then field, then check order.
 */
package app.fieldcheck;

import android.database.Cursor;

import app.data.CursorCallback;
import app.data.DataProvider;

import cn.dradavo.mapzone.application.MapzoneApplication;

import com.draderio.mapzone.data.provider.UniNativeDBCursor;

import data.DataManager;
import data.FieldDef;
import data.FieldType;
import data.TableQuery;

import java.util.ArrayList;
import java.util.List;

public class FieldChecker {

    /**
     * Returns a bit mask per layer and field. findInvalidFields reads bits 0x02, 0x04 and 0x08. A
     * mask of 0 turns on the length and type checks but not the empty check.
     */
    public interface CheckFlagProvider {
        int checkFlags(String layerName, String fieldName);
    }

    /**
     * Holds one offending row as QueryCollector fills it. source is the table's display name,
     * alias is the table name, fieldName is the field's alias, keyValue is the primary key text
     * and valueText is the stored value.
     */
    public static class ValidationError {
        private final int maxLength;
        private String source;
        private String alias;
        private String fieldName;
        private String keyValue;
        private String valueText;
        private int errorCode;

        public ValidationError(String source, String alias, String fieldName, String keyValue,
                               String valueText, int errorCode, int maxLength) {
            this.source = source;
            this.alias = alias;
            this.fieldName = fieldName;
            this.keyValue = keyValue;
            this.valueText = valueText;
            this.errorCode = errorCode;
            this.maxLength = maxLength;
        }

        /**
         * Codes 0 (too long) and 3 (too many decimals) append maxLength only when it is not
         * negative, so 50 adds "50" and -1 adds nothing. Codes 1 and 2 flag illegal characters in
         * integers and numbers, code 4 flags an empty value, and any other code gives null.
         */
        public String getErrorMessage() {
            String result;
            switch (errorCode) {
                case 0:
                    result = "输入的内容超出最大长度" + (this.maxLength >= 0 ? this.maxLength : "");
                    break;
                case 1:
                    result = "输入的整数中包含非法字符";
                    break;
                case 2:
                    result = "输入的数字包含非法字符";
                    break;
                case 3:
                    result = "输入的小数位数超出最大度" + (this.maxLength >= 0 ? this.maxLength : "");
                    break;
                case 4:
                    result = "当前字段不允许为空";
                    break;
                default:
                    result = null;
                    break;
            }
            return result;
        }

        public String getKeyValue() {
            return keyValue;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getValueText() {
            return valueText;
        }

        public String getSource() {
            return source;
        }

        public String getAlias() {
            return alias;
        }
    }

    /**
     * An empty targets list gives an empty result. Layers with no table or no field list are
     * skipped silently. When the application has no flag provider, every field gets flags 0.
     */
    public static List<ValidationError> findInvalidFields(List<String> targets) {
        CheckFlagProvider flagProvider = MapzoneApplication.getInstance().getCheckListen();
        List<ValidationError> errors = new ArrayList<>();
        DataProvider db = DataManager.getInstance().getActiveConnection();

        for (String layerName : targets) {
            TableQuery table = DataManager.getInstance().getOrFindTable(layerName);
            if (table == null) continue;
            String pk = table.getPkName();
            ArrayList<FieldDef> fields = table.getFieldDefs();
            if (fields == null) continue;

            for (FieldDef field : fields) {
                String fname = field.fieldName;
                // With flags 0 the length and type checks run, but the empty check is skipped
                // because it needs bit 0x08 set explicitly.
                int flags = (flagProvider != null) ? flagProvider.checkFlags(layerName, fname) : 0;

                // 长度检查
                if (flags == 0 || (flags & 0x02) > 0) {
                    // Length is checked only on non-numeric types. For example, a text field with
                    // maxLength 20 reports every row whose value is longer than 20 characters.
                    if (field.fieldType != FieldType.FIELD_TYPE_INTEGER
                            && field.fieldType != FieldType.FIELD_TYPE_DOUBLE) {
                        String sql = buildLengthOverflowSql(layerName, pk, fname, field.maxLength);
                        errors.addAll(runQuery(db, sql, table, field, 0, field.maxLength));
                    }
                }

                // 类型检查
                if (flags == 0 || (flags & 0x04) > 0) {
                    // Integer fields get only the non-number test, with code 1. Double fields get
                    // it with code 2, plus a decimal-place test with code 3 that carries
                    // decimalDigits as its limit. Other types get no type check.
                    if (field.fieldType == FieldType.FIELD_TYPE_INTEGER) {
                        String sql = buildNotNumberSql(layerName, pk, fname);
                        errors.addAll(runQuery(db, sql, table, field, 1, -1));
                    } else if (field.fieldType == FieldType.FIELD_TYPE_DOUBLE) {
                        String sql1 = buildNotNumberSql(layerName, pk, fname);
                        errors.addAll(runQuery(db, sql1, table, field, 2, -1));
                        String sql2 = buildDecimalOverflowSql(layerName, pk, fname, field.decimalDigits);
                        errors.addAll(runQuery(db, sql2, table, field, 3, field.decimalDigits));
                    }
                }

                // 空值检查
                if ((flags & 0x08) > 0) {
                    // Unlike the other checks, this query scans the whole table. The others only
                    // look at rows whose MZGUID also appears in the table with the _M suffix.
                    String sql = buildEmptyCheckSql(layerName, pk, fname);
                    errors.addAll(runQuery(db, sql, table, field, 4, -1));
                }
            }
        }

        return errors;
    }

    /**
     * Runs the query through db.readInto, which drives the collector's cursor callback. It returns
     * the collected list, which is empty when no rows match.
     */
    private static List<ValidationError> runQuery(DataProvider db, String sql,
                                                  TableQuery table, FieldDef field,
                                                  int err, int maxLen) {
        QueryCollector collector = new QueryCollector(table, field.aliasName, err, maxLen);
        db.readInto(collector, sql);
        return collector.getResults();
    }

    /**
     * Turns each cursor row into a ValidationError. It expects the key in column 0 and the value
     * in column 1, which matches the SELECT order of every builder below.
     */
    static class QueryCollector implements CursorCallback {
        private final String tableName;
        private final String dataSource;
        private final String fieldName;
        private final int maxLength;
        int errorCode;
        private List<ValidationError> results;

        public QueryCollector(TableQuery table, String field, int err, int maxLen) {
            tableName = table.getTableName();
            dataSource = table.getDisplayName();
            fieldName = field;
            errorCode = err;
            maxLength = maxLen;
            results = new ArrayList<>();
        }

        @Override
        public void onCursor(Cursor cursor) {
            // 不使用
        }

        @Override
        public void onNativeCursor(UniNativeDBCursor cursor) {
            // A cursor that is already closed adds no errors instead of throwing.
            if (cursor.isClosed()) return;
            while (cursor.moveToNext()) {
                String key = cursor.getValue(0);
                String val = cursor.getValue(1);
                results.add(new ValidationError(dataSource, tableName, fieldName, key, val, errorCode, maxLength));
            }
        }

        public List<ValidationError> getResults() {
            return results;
        }
    }

    // ---- 工具拼 SQL 方法 ----

    private static String buildDecimalOverflowSql(String tbl, String pk, String fld, int digits) {
        // A row counts as numeric when casting it to double or to int leaves it equal to the
        // stored value. The fractional digits are then estimated as the text length without a minus
        // sign, minus the unsigned integer part's length, minus one for the point. For example, 3.14159 with digits 2 gives
        // 7 - 1 - 1 = 5 > 2, so the row is selected.
        return "SELECT  " + pk + "," + fld
                + " FROM " + tbl
                + " where  MZGUID IN(SELECT MZGUID FROM " + tbl + "_M)"
                + " AND (CAST(" + fld + " as double)==" + fld
                + " or CAST(" + fld + " as int) ==" + fld + " )"
                + " and length(ltrim(" + fld + ",'-')) - length(ltrim(CAST(" + fld + " as int),'-'))-1 > " + digits;
    }

    private static String buildEmptyCheckSql(String tbl, String pk, String fld) {
        // Selects rows whose value is null or is blank after trimming.
        return "SELECT  " + pk + "," + fld
                + " FROM " + tbl
                + " where  trim(" + fld + ")==\"\"  OR " + fld + " is null";
    }

    private static String buildLengthOverflowSql(String tbl, String pk, String fld, int maxLen) {
        // Limited to rows whose MZGUID appears in the _M table, as in the other checks. Compares
        // character length against maxLen.
        return "SELECT " + pk + "," + fld
                + " FROM " + tbl
                + " where  MZGUID IN(SELECT MZGUID FROM " + tbl + "_M)"
                + " AND length(" + fld + ") > " + maxLen;
    }

    private static String buildNotNumberSql(String tbl, String pk, String fld) {
        // Nulls, blanks and values equal to 0 or 0.0 are excluded first. A row is then reported
        // only when neither the double cast nor the int cast equals the stored value, so a value
        // that survives either cast unchanged is not reported.
        return "SELECT " + pk + "," + fld
                + " FROM " + tbl
                + " where MZGUID IN(SELECT MZGUID FROM " + tbl + "_M)"
                + " AND " + fld + " is not null and trim("
                + fld + ") !=\"\" and " + fld + " != 0 and " + fld + " != 0.0"
                + " and (CAST(" + fld + " as double)!=" + fld
                + " and CAST(" + fld + " as int)!=" + fld + ") ";
    }
}
