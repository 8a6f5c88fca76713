package app.form3;

import app.form.BaseItem;
import app.form.FormModel;
import app.form.RecordSource;

/**
 * 动作处理器接口
 * 用于处理表单中的动作事件
 */
public interface ActionHandler {
	/**
	 * 执行动作
	 * @param formModel 表单模型
	 * @param action 基础事件项
	 * @param record 记录源
	 * @return true表示已处理
	 */
	boolean execute(FormModel formModel, BaseItem action, RecordSource record);
}
