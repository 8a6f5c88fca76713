/*
 * Callbacks from runRules: onRulesLoaded before any rule query runs, and onRulesChecked afterwards
 * with only the matching rules and their rows, deduplicated by primary key.
 */
package app.geo;

import java.util.List;

import data.DataRow;

public interface CheckRuleListener {

    /**
     * 加载质检规则后的回调
     * @param tableName 表名
     * @param rules 规则
     */
   public void onRulesLoaded(String tableName, List<CheckRule> rules);

    /**
     * 加载检验质检结果后的回调
     * @param tableName 表名
     * @param where 数据范围
     * @param rules 结果
     * @param params 结果对应的数据行
     */
    public void onRulesChecked(String tableName, String where, List<CheckRule> rules, List<DataRow> params);

}
