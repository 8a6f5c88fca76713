package app.geo;

import android.app.Activity;

import java.util.List;

/**
 * 外部实现质检错误的处理，并提供相应的显示界面。
 */
public interface CheckErrorHandler{
	/**
	 * 检查到质检错误后的处理
	 * @param activity 显示错误的Activity
	 * @param checkRule 质检项
	 * @param tableName 发生错误的表名
	 * @param ids 发生错误的ids
	 * @return true表示已经处理完毕， 不要使用后续默认的处理
	 */
	boolean onCheckError(Activity activity, CheckRule checkRule, String tableName, List<String> ids);

	/**
	 * 默认的错误信息显示界面
	 */
	@Deprecated
	Class<?> getDefaultErrorActivity();

	/**
	 * 根据质检类型返回质检错误信息显示界面
	 * @param type 质检类型
	 */
	Class<?> getErrorActivity(int type);

	/**
	 * 是否跳过后续的处理
	 * @param rule 质检项
	 * @param where 展示的数据的查询语句
	 * @param uid 数据的主键
	 */
    @Deprecated
	boolean shouldSkipError(CheckRule rule, String where, String uid);
}
