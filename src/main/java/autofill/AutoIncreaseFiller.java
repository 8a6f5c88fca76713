/*
 * Assigns sequential numbers to one configured field of newly created rows. applyToNewRows walks
 * the rows, and for each row in the new state applyIncrement gets the current maximum with a SQL
 * MAX query, adds the configured step and writes the result, padded to a fixed length if
 * configured. After the first non-empty maximum, queryNeeded is switched off and nextValue becomes
 * the base for later rows in the same batch, so unsaved rows still get distinct values.
 * applyToNewRows switches querying back on at the end of the batch.
 */
package autofill;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import app.dialog.Dialogs;
import app.ranking.SearchCriteria;
import app.util.AppSettings;
import app.util.Logger;
import data.DataRow;
import data.DataRowState;
import data.RowSet;
import data.TableInfo;
import data.TableQuery;

import app.data.DataProvider;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 字段自增
 */
public class AutoIncreaseFiller {

    private int mode = 0;

    /**
     * True until a query returns a non-empty maximum; while false, queryMaxValue returns nextValue
     * without touching the database.
     */
    private boolean queryNeeded = true;
    /**
     * The last value written, used as the base for the next row while queryNeeded is false.
     */
    private long nextValue = 0;

    // 对齐方式：2 不补齐，0 在值前补齐，其它在值后补齐
    private String padValue(int maxLength, String value, int autoIncreaseAlignment, String prefix) {
        // Values already at or beyond maxLength are returned unchanged and are never truncated.
        if (value.length() >= maxLength) {
            return value;
        }
        if (autoIncreaseAlignment == 2) {
            return value;
        }

        // The prefix is repeated count times. Example: maxLength 5, value "12", prefix "0" and
        // alignment 0 give "00012", while alignment 1 gives "12000". A prefix longer than one
        // character makes the result longer than maxLength.
        int count = maxLength - value.length();
        StringBuffer appendTemp = new StringBuffer();
        for (int i = 0; i < count; i++) {
            appendTemp.append(prefix);
        }

        // The empty-value branch returns just the padding; applyIncrement always passes a
        // formatted long, so its value is never empty.
        StringBuffer padded = autoIncreaseAlignment == 0 ? appendTemp.append(value) : value.length() > 0 ? (new StringBuffer(value)).append(appendTemp.toString()) : appendTemp;
        return padded.toString();
    }

    private String queryMaxValue(TableQuery tableQuery, DataRow newRow, SearchCriteria maxIncreaseField) {
        if (!this.queryNeeded) {
            return String.valueOf(this.nextValue);
        } else {
            // The cast makes MAX compare numbers, so 10 ranks above 9 even in a text column. The
            // same expression string is used later as the column name when reading the result.
            String maxValueExpr = "MAX(cast( " + maxIncreaseField.getName() + " as int ))";
            String selectClause = maxValueExpr;
            String whereClause = this.buildWhereClause(maxIncreaseField, newRow);
            DataProvider dataLayer = tableQuery.getDataLayer();
            String sql = " SELECT " + selectClause + " FROM " + tableQuery.getTableName();
            if (!TextUtils.isEmpty(whereClause)) {
                sql = sql + " WHERE " + whereClause;
            }

            Log.e("maxIncreaseField", "查询条件：" + sql);
            RowSet rs = dataLayer.queryAll(sql);
            // With no result row, the empty string becomes 0 in parseLongValue, so the first value
            // equals the step.
            if (rs.getRowCount() == 0) {
                return "";
            } else {
                String maxValue = rs.getRow(0).getValue(maxValueExpr);
                // If the maximum comes back empty, querying stays on and the next row queries
                // again.
                if (!TextUtils.isEmpty(maxValue)) {
                    this.queryNeeded = false;
                }

                return maxValue;
            }
        }
    }

    /**
     * Builds an AND of equality tests from the fields named in values, using the new row's own
     * values, so numbering counts within each group. Example: values [A, B] with A=1 and B=x on
     * the row give "A ='1' and  B ='x'  ".
     */
    private String buildWhereClause(SearchCriteria maxIncreaseField, DataRow newRow) {
        StringBuffer whereClause = new StringBuffer();
        List<String> values = maxIncreaseField.getValues();
        if (values != null && !values.isEmpty() && newRow != null) {
            for (int n = 0; n < values.size(); ++n) {
                String field = values.get(n);
                if (!TextUtils.isEmpty(field)) {
                    String value = newRow.getValue(field);
                    // 转义单引号，避免拼接的 SQL 出错
                    if (value != null) {
                        value = value.replace("'", "''");
                    }
                    if (n == values.size() - 1) {
                        whereClause.append(field + " ='" + value + "'  ");
                    } else {
                        whereClause.append(field + " ='" + value + "' and  ");
                    }
                }
            }

            return whereClause.toString();
        } else {
            return whereClause.toString();
        }
    }

    private long parseLongValue(String maxValue) {
        if (TextUtils.isEmpty(maxValue)) {
            return 0L;
        } else {
            // Non-numeric text throws NumberFormatException, and nothing in this class catches it.
            return Long.parseLong(maxValue);
        }
    }

    // 返回空
    public String applyIncrement(TableQuery tableQuery, DataRow newRow) {
        TableInfo layerDef = tableQuery.getLayerDef();
        SearchCriteria maxIncreaseField = layerDef.getSerialRule();

        // A criteria with an empty name means the table has no increment rule, and the row is left
        // unchanged.
        if(maxIncreaseField.isNameEmpty()) {
            return "";
        }

        String maxValue = this.queryMaxValue(tableQuery, newRow, maxIncreaseField);
        Log.e("maxIncreaseField", "最大值：" + maxValue);
        // getType supplies the step and getFlags the alignment; for example, a maximum of 41 with
        // step 1 writes 42.
        int step = maxIncreaseField.getType();
        this.nextValue = this.parseLongValue(maxValue) + (long)step;
        Logger.log("maxIncreaseField自增值：" + this.nextValue);
        int autoIncreaseAlignment = maxIncreaseField.getFlags();
        if (autoIncreaseAlignment == 2) {
            newRow.setValue(maxIncreaseField.getName(), String.valueOf(this.nextValue));
        } else {
            // getTitle supplies the padding text and getCount the target length.
            String prefix = maxIncreaseField.getTitle();
            int maxLength = maxIncreaseField.getCount();
            String paddingValue = this.padValue(maxLength, String.valueOf(this.nextValue), autoIncreaseAlignment, prefix);
            newRow.setValue(maxIncreaseField.getName(), paddingValue);
        }

        return "";
    }

    /**
     * 字段编号自增，业务规则 autoIncreaseField
     */
    public void applyToNewRows(MapControl mapControl, TableQuery tableQuery, List<DataRow> rows) {
        if (rows != null&&!rows.isEmpty()) {
            Logger.log("字段编号自增业务规则 autoIncreaseField");

            String alertMessage = "";
            for (int i = 0; i < rows.size(); i++) {
                DataRow row = rows.get(i);
                // Only rows in the new state are numbered, so rows already stored keep their
                // numbers.
                if (row.getState() != DataRowState.DataRowNew) {
                    continue;
                }

                String alert = this.applyIncrement(tableQuery, row);
                if (!TextUtils.isEmpty(alert)) {
                    alertMessage = alert;
                }
            }

            if (!TextUtils.isEmpty(alertMessage)) {
                String appName = AppSettings.getInstance().getBaseMapName();
                Dialogs.showInfo(mapControl.getContext(), appName, alertMessage);
            }

            // Resetting here makes the next batch read the table again instead of continuing from
            // this batch's nextValue. The reset is skipped when rows is null or empty.
            this.queryNeeded = true;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
