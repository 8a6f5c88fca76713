/*
 * Fills a new child record from its table's inherit rule (a FormSpec): the row holding the
 * largest number in the rule's form column, among the rows that share the new record's value in
 * the rule's form-id field when one is named, gives its values for the rule's fields.
 */
package offline2;

import android.text.TextUtils;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;
import app.ranking.FormSpec;

public class RecordDefaults {

    public static void apply(DataRow record, FormSpec rule) {
        String tableName = record.getTableName();
        String maxField = "max(CAST(" + rule.getFormName() + " AS INTEGER))";
        String sql = "SELECT " + maxField + ", *  FROM " + tableName;
        String idField = rule.getFormId();
        if (!TextUtils.isEmpty(idField)) {
            String value = record.getValue(idField);
            sql += " WHERE " + idField + "='" + (value == null ? null : value.replace("'", "''")) + "'";
        }

        TableQuery table = DataManager.getInstance().getTableByName(tableName);
        RowSet res = table.getDataLayer().queryAll(sql);
        if (res.getRowCount() != 1) return;
        DataRow row = res.getRow(0);
        // An empty max means no row matched, so nothing is copied.
        if (TextUtils.isEmpty(row.getValue(maxField))) return;

        for (String fieldName : rule.getFields()) {
            if (table.findField(fieldName) == null) continue;
            record.setValue(fieldName, row.getValue(fieldName));
        }
    }
}
