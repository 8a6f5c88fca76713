/*
 * Wraps a native coordinate transformer. The constructor allocates it, setCoordinateSystem sets
 * source and target EPSG codes plus a seven-value parameter array, and the transform methods pass
 * a geometry or a coordinate array to the same handle. Configure before transforming, because both
 * transforms use whatever the native object was last given.
 */
package com.lorvetec.api.spatialreference;

import com.lorvetec.api.geometry.mzGeometry;

/**
 * 坐标转换类
 */
public class mzCoordinateTransform {
	/**
	 * C++指针句柄，用于访问C++的对象
	 */
	private long handle = 0;

	/**
	 * C++指针句柄是否由Java来析构
	 *
	 * <p>
	 * true表示由Java析构，false表示由C++析构
	 * </p>
	 */
	private boolean ready = false;

	/**
	 * Java对象是否有效
	 */
	private boolean valid = true;

	/**
	 * 坐标转换参数个数
	 */
	private static int coordLength = 7;

	public mzCoordinateTransform() {
		this.handle = mzCoordinateTransformation_Create();
	}

	private native long mzCoordinateTransformation_Create();

	private native boolean mzCoordinateTransformation_SetCoordinateSystem(long mzCoordinateTransformHandle,
																		  int sourceEPSG, int objectEPSG, double[] doubleParam);

	private native boolean mzCoordinateTransformation_transformByGeo(long mzCoordinateTransformHandle,
																	 long geometryHandle);

	private native boolean mzCoordinateTransformation_transformByPt(long mzCoordinateTransformHandle,
																	double[] doublePt);


	public final boolean transformGeometry(mzGeometry geometry) {
		// A null geometry returns false without reaching native code.
		if (geometry == null) {
			return false;
		}

		return mzCoordinateTransformation_transformByGeo(handle, geometry.getHandle());
	}

	/**
	 * 坐标点集合转换
	 *
	 * @param mzPointArray 坐标点集合
	 */
	public final boolean transformPoint(double[] mzPointArray) {
		// The array is passed as is; how its values group into points is decided natively.
		return mzCoordinateTransformation_transformByPt(handle, mzPointArray);
	}

	public final boolean setCoordinateSystem(int nSouceEPSGCode, int nDestEPSGCode, double[] dParam) {
		// A fresh seven-element array is built on every call, so the native call always sees
		// exactly coordLength values.
		double params[] = new double[coordLength];
		for (int i = 0; i < coordLength; i++) {
			params[i] = 0;
		}
		if (null != dParam) {
			// Copies dParam over the front, e.g. three values fill params[0..2] and params[3..6]
			// stay 0; a null dParam sends seven zeros.
			for (int i = 0; i < dParam.length; i++) {
				params[i] = dParam[i];
			}
		}
		return mzCoordinateTransformation_SetCoordinateSystem(handle, nSouceEPSGCode, nDestEPSGCode, params);
	}

	@Override
	protected void finalize() throws Throwable {
	}
}
