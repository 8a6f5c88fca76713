/*
 * Holds two ChoiceOption values and a flag that picks between them. current returns the option
 * that matches the flag, and toggle flips the flag, so two toggles restore the start.
 */
package app.form3;

import dictionary.ChoiceOption;

/**
 * 切换选项类
 * 用于管理二选一的切换选项
 */
public class ToggleOption {
	/** 当前是否为开启状态 */
	private boolean on;
	/** 开启选项 */
	private ChoiceOption onOption;
	/** 关闭选项 */
	private ChoiceOption offOption;

	/**
	 * 构造函数
	 * @param on 初始状态
	 * @param onData 开启状态数据
	 * @param offData 关闭状态数据
	 */
	public ToggleOption(boolean on, ChoiceOption onData, ChoiceOption offData) {
		super();
		this.on = on;
		onOption = onData;
		offOption = offData;
	}

	/**
	 * 获取当前选项
	 * @return 当前选项对象
	 */
	public ChoiceOption current() {
		return on ? onOption : offOption;
	}

	/**
	 * 切换状态
	 */
	public void toggle() {
		on = !on;
	}
}
