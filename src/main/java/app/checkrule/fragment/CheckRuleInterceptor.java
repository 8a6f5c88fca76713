/*
 * Lets the host application take over a rule action before the fragments run their default;
 * returning true means the action is handled and the default is skipped.
 */
package app.checkrule.fragment;

import android.content.Context;

import app.geo.CheckRule;

public interface CheckRuleInterceptor {

    /**
     * 当用户点击或选择部分功能事，提供接口给应用层拦截处理
     *
     * @param action  1，通过的数据规则项点击后-查看详情；2，忽略的数据规则项全部-忽略此规则点击后；3，忽略的数据规则项当期-忽略此规则点击后。
     * @param context 上下文
     * @param checkRule 数据检查规则项
     * @return 是否已处理完成
     */
    boolean interceptAction(int action, Context context, CheckRule checkRule);
}
