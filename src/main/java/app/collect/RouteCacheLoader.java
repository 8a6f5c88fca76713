/*
 * Builds route code-table dictionaries for form fields, either from the options of a current row
 * or straight from the field's table file. Both paths share one cache in CodeTableManager under a
 * key made from the field's code table key and filter. They read and write that cache only when
 * the field has no relation group. A dictionary cached by one path is therefore what the other
 * path returns for the same field.
 */
package app.collect;

import android.text.TextUtils;

import dictionary.ChoiceOption;
import dictionary.CodeTableManager;
import dictionary.Dictionary2;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import dictionary.CodeEntry;

import java.util.ArrayList;

/**
 * 码表字典缓存加载器。
 * <p>优先查缓存（{@code CodeTableManager}），无缓存时加载码表项。</p>
 */
public class RouteCacheLoader {

    /**
     * 加载线路码表（优先读缓存）。
     *
     * @param rowData   当前行数据，为 {@code null} 时直接按字段加载
     * @param routeField 线路码表字段定义
     */
    public static Dictionary2 loadRoute(DataRow rowData, FieldDef routeField) {
        // A null field yields null rather than an empty dictionary, so callers must check.
        if (routeField == null) return null;

        // Without a row there are no row options to load, so this defers to the table-file path,
        // which uses the same cache key.
        if (rowData == null) {
            return loadRouteDirect(routeField);
        }

        String cacheKey = buildCacheKey(routeField);
        Dictionary2 dictionary = null;
        if (TextUtils.isEmpty(routeField.getRelationGroup())) {
            // 无关联分组时读取缓存
            dictionary = CodeTableManager.getInstance().getDictionary(cacheKey);
        }
        // Reached on a cache miss, or every time the field has a relation group, since grouped
        // fields never read the cache.
        if (dictionary == null) {
            final ArrayList<CodeEntry> items = rowData.loadOptions(routeField).getEntries();
            dictionary = new Dictionary2(cacheKey);
            for (CodeEntry entry : items) {
                // An entry whose extra object is null or prints as empty gets "" as its extra
                // value, so every option receives a non-null fourth argument.
                if (entry.getExtra()!=null&&!TextUtils.isEmpty(entry.getExtra().toString())) {
                    dictionary.add(new ChoiceOption(entry.getKey(), entry.code, entry.label, entry.getExtra().getExtraValue()));
                } else {
                    dictionary.add(new ChoiceOption(entry.getKey(), entry.code, entry.label, ""));
                }
            }

            // Only ungrouped dictionaries are saved, matching the condition under which the cache
            // was read above.
            if (TextUtils.isEmpty(routeField.getRelationGroup())) {
                CodeTableManager.getInstance().saveDictionary(dictionary);
            }
        }
        return dictionary;
    }

    /** 直接加载路线码表（不依赖当前行记录）。 */
    public static Dictionary2 loadRouteDirect(FieldDef routeField) {
        if (routeField == null) return null;

        String cacheKey = buildCacheKey(routeField);
        Dictionary2 dictionary = null;
        if (TextUtils.isEmpty(routeField.getRelationGroup())) {
            dictionary = CodeTableManager.getInstance().getDictionary(cacheKey);
        }

        if (dictionary == null) {
            // Options come from the field's table file, resolved with a null row, so nothing here
            // depends on a current record.
            final ArrayList<CodeEntry> items = DataManager.getInstance().getFileSourceFor(routeField,
                    DataManager.getInstance().getTableFile(routeField.tableName).describe(null, routeField)).getEntries();

            dictionary = new Dictionary2(cacheKey);
            for (CodeEntry entry : items) {
                String key = entry.code;
                // Entries with an empty value or a value containing "*" are dropped; for example
                // "01*" is skipped while "01" is kept. Unlike loadRoute, only value and label are
                // stored, with no extra value.
                if (!TextUtils.isEmpty(key) && !key.contains("*")) {
                    dictionary.add(new ChoiceOption(entry.code,entry.label));
                }
            }

            if (TextUtils.isEmpty(routeField.getRelationGroup())) {
                CodeTableManager.getInstance().saveDictionary(dictionary);
            }
        }
        return dictionary;
    }

    /** 以 codeTablePk + codeTableWhere 组合为缓存键。 */
    private static String buildCacheKey(FieldDef field) {
        // Plain string concatenation, e.g. pk "ROUTE" with where "A=1" gives "ROUTEA=1"; a null
        // part appears as "null" in the key.
        return field.codeTablePk + field.codeTableWhere;
    }
}
