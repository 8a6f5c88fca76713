/*
 * Holds the state every sheet cell shares: its owning CellStore, grid position and spans, view,
 * style, decoration, and the yes/no, calculation and error modes that SheetModel updates.
 * Subclasses fill position and spans directly through the public fields. applyStyle turns a
 * CellFormat and outline into the cell's style and decoration. The key starts out equal to the
 * name and only setKey can make it differ, while the name stays fixed once constructed.
 */
package app.cell;

import android.view.View;

import jxl.CellFeatures;
import jxl.format.CellFormat;

/**
 * 表单单元格基类，定义单元格的基本属性和操作
 * 包括单元格的样式、装饰、状态管理等通用功能
 * 作为所有具体单元格类型的父类
 */
public abstract class SheetCell {
	protected CellStore owner;           // 单元格所属的数据存储对象
	protected boolean enabled;           // 单元格是否启用
	protected Object data;               // 存储单元格关联的数据对象
	/**
	 * Set to the name in both constructors; setKey is the only other writer, so lookups that match
	 * on name are not affected by it.
	 */
	private String key;                  // 单元格的键
	protected String name;               // 单元格的名称
	/**
	 * row and column place the cell in the grid and the spans give how many rows and columns it
	 * covers; NamedCell copies add one to row for each new row.
	 */
	public int row,column, rowSpan,columnSpan;  // 单元格的位置和合并单元格信息

	public View view;                    // 单元格对应的视图对象
	/**
	 * Every cell starts with its own default style; the DataCell and NamedCell positioning
	 * constructors replace it with the style object passed in.
	 */
	public CellStyle2 style = new CellStyle2();           // 单元格的样式信息
	public CellDecoration decoration = new CellDecoration();  // 单元格的装饰信息

	/**
	 * Constants ending in C make SheetModel.setYesNoState clear the cell's stored value.
	 */
	public YesNoState yesNoState=YesNoState.CellYNStateA;  // 单元格的是/否状态
	public CalcMode calcMode=CalcMode.CellCalcN;           // 单元格的计算模式
	public ErrorMode errorMode=ErrorMode.CellErrorN;       // 单元格的错误模式

	/**
	 * 单元格错误模式枚举
	 */
	public enum ErrorMode {
		CellErrorY,    // 有错误
		CellErrorN     // 无错误
	}

	/**
	 * 单元格计算模式枚举
	 */
	public enum CalcMode {
		CellCalcY,     // 需要计算
		CellCalcN      // 不需要计算
	}

	/**
	 * 单元格的是/否状态枚举
	 */
	public enum YesNoState {
		CellYNStateA,
		CellYNStateY,
		CellYNStateN,
		CellYNStateR,
		CellYNStateAC,
		CellYNStateYC,
		CellYNStateNC,
		CellYNStateRC
	}

	/**
	 * 应用样式到单元格，将格式和边框信息应用到单元格样式和装饰上
	 * @param format 单元格格式
	 * @param outline 单元格的边框信息
	 * @param width 单元格的宽度
	 * @param height 单元格的高度
	 */
	public void applyStyle(CellFormat format,CellFeatures outline, float width, float height) {
		// A null format returns early inside applyFrom and leaves the style unchanged, but the
		// decoration step still runs.
		style.applyFrom(format,width, height);   // 应用样式到单元格
		decoration.applyTo(outline);             // 应用装饰到单元格
	}

	/**
	 * 构造函数，初始化单元格所属的SheetModel和名称
	 * @param owner 单元格所属的SheetModel对象
	 * @param name 单元格的名称
	 */
	public SheetCell(SheetModel owner, String name) {
		this.owner = owner;
		this.name = name;
		this.key=name;
	}

	/**
	 * 构造函数，初始化单元格所属的CellStore和名称
	 * @param owner 单元格所属的CellStore对象
	 * @param name 单元格的名称
	 */
	public SheetCell(CellStore owner, String name) {
		this.owner = owner;
		this.name = name;
		this.key=name;
	}

	/**
	 * 获取单元格的键
	 * @return 单元格的键
	 */
	public String getKey() {
		return key;
	}

	/**
	 * 获取单元格的名称
	 * @return 单元格的名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取单元格关联的数据对象
	 * @return 单元格关联的数据对象
	 */
	public Object getData() {
		return data;
	}

	/**
	 * 设置单元格的键
	 * @param key 单元格的键
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * 设置单元格关联的数据对象
	 * @param data 单元格关联的数据对象
	 */
	public void setData(Object data) {
		this.data = data;
	}
}
