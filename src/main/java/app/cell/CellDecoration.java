/*
 * Stateless decoration: copy returns a new default instance and applyTo leaves the outline
 * untouched, so all instances behave the same.
 */
package app.cell;

/**
 * 单元格装饰类，定义单元格的装饰属性和操作
 */
public class CellDecoration {
	
	/**
	 * 复制当前装饰对象
	 * @return 复制后的装饰对象
	 */
	public CellDecoration copy() {
		return new CellDecoration(); // 返回默认装饰对象
	}
	
	/**
	 * 应用装饰到单元格外观
	 * @param outline 单元格边框对象
	 */
	public void applyTo(jxl.CellFeatures outline) {
		// 不应用任何装饰
	}
}
