/*
 * Holds a mutable pair of double coordinates. setLocation moves the point in place, while clone
 * returns a separate copy that later moves don't affect.
 */
package app.form3;

/**
 * 二维点坐标类
 * 用于表示坐标系中的点位置
 */
public class PointD {
	/** X坐标 */
	private double x;
	/** Y坐标 */
	private double y;

	/**
	 * 构造函数
	 * @param x X坐标
	 * @param y Y坐标
	 */
	public PointD(double x, double y) {
		super();
		this.x = x;
		this.y = y;
	}

	/**
	 * 设置坐标
	 */
	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * 复制点
	 */
	@Override
	public PointD clone() {
		return new PointD(x, y);
	}

	/**
	 * 获取X坐标
	 */
	public double getX() {
		return x;
	}

	/**
	 * 获取Y坐标
	 */
	public double getY() {
		return y;
	}

}
