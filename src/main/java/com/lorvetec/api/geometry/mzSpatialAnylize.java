/*
 * Static JNI wrappers that run spatial operations on native geometry handles. Each method takes
 * the handles from its Java arguments, calls one native function, and wraps any non-zero returned
 * handle in a new mzGeometrySet or mzGeometry with owned set to true. A null argument or a zero
 * handle gives null, and the two predicates give false, so callers must check every result. The
 * class keeps no state, and ownership of each result passes to the caller.
 */
package com.lorvetec.api.geometry;

/**
 * 几何分析类，提供空间分析的静态接口。
 */
public class mzSpatialAnylize {
	//////////////////////////////////////////////////////////////////////////
	// Spatial analysis

	/**
	 * 获取分割后的图形集合。
	 * @arg input: 输入矢量对象。
	 * @arg blade: 分割线。
	 * @arg tolerance: 分割容限。
	 * @return 返回分割后的几何对象集合；任一参数为空或分割失败时返回 null。
	 */
	public static mzGeometrySet cut(mzGeometry input, mzGeometry blade, double tolerance) {
		// Both arguments are checked before getHandle is called. A null argument therefore gives
		// null instead of a NullPointerException.
		if (input == null || blade == null) return null;
		long handle = mzSpatialAnylize_Cut(input.getHandle(), blade.getHandle(), tolerance);
		// A zero handle means the native call produced nothing. Any other handle is wrapped with
		// owned true, so the new set is responsible for the native result.
		return 0 != handle ? new mzGeometrySet(handle, true) : null;
	}
	 
	/**
	 * 获取两者的交集的图形集合。
	 * @arg geometry: 输入矢量对象。
	 * @arg intersector: 交集对象。
	 * @arg tolerance: 容限。
	 * @return 返回两者的交集的图形集合；任一参数为空或计算失败时返回 null。
	 */
	public static mzGeometrySet intersect(mzGeometry geometry, mzGeometry intersector, double tolerance) {
		if (geometry == null || intersector == null) return null;
		long handle = mzSpatialAnylize_Intersect(geometry.getHandle(), intersector.getHandle(), tolerance);
		return 0 != handle ? new mzGeometrySet(handle, true) : null;
	}
	
	/** 获取两个面要素集合的差集。 */
	public static mzGeometry difference(mzGeometrySet _set1, mzGeometrySet _set2, double tolerance) {		
		if (_set1 == null || _set2 == null) return null;		
		long handle = mzSpatialAnylize_PolygonTopoDifference(_set1.getHandle(), _set2.getHandle(), tolerance);
		// The topological set operations return one geometry, whereas cut and intersect return a
		// set. The handle goes to mzGeometry.fromHandle with owned true.
		return 0 != handle ? mzGeometry.fromHandle(handle, true) : null;
	}
	
	/** 获取一个面要素集合的拓扑合集。 */
	public static mzGeometry polygonUnion(mzGeometrySet _set, double tolerance) {
		if (_set == null) return null;
		
		long handle = mzSpatialAnylize_PolygonTopoUnion(_set.getHandle(), tolerance);
		return  0 != handle ?  mzGeometry.fromHandle(handle, true) : null;
	}
	
	/** 对几何图形进行简化。 */
	public static mzGeometry simplify(mzGeometry geometry) {
		if(geometry==null) return null;
		long handle = mzSpatialAnylize_Simplify(geometry.getHandle());		
		return 0 != handle ?  mzGeometry.fromHandle(handle, true) : null;
	}
	
	/** 获取两者的并集。 */
	public static mzGeometry union(mzGeometry geometry, mzGeometry unioner, double tolerance) {
		if(geometry == null || unioner == null) return null;
		
		long handle = mzSpatialAnylize_Union(geometry.getHandle(), unioner.getHandle(), tolerance);
		return  0 != handle ? mzGeometry.fromHandle(handle, true) : null;
	}
	
	/** 将面对象与面集合进行拼接。 */
	public static int[] concatenatePolygon(mzGeometry geometry, mzGeometrySet geometrySet, int[] order) {
		if(geometry == null || geometrySet == null) return null;
		
		// No zero-handle check applies here. The int array from native code is returned as is, so
		// its length and contents are whatever the native call produced.
		return mzSpatialAnylize_ConcatenatePolygon(geometry.getHandle(), geometrySet.getHandle(), order);
	}
	
	/** 判断是否包含。 */
	public static boolean contains(mzGeometry geometry, mzGeometry contained, double bufferSize) {
		// Short-circuit evaluation gives false for a null argument without reaching native code.
		// Any native value other than exactly 1 also reads as false.
		return null != geometry && null != contained && 1 == mzSpatialAnylize_IsContains(geometry.getHandle(), contained.getHandle(), bufferSize);
	}
	
	/** 判断是否相交。 */
	public static boolean intersects(mzGeometry geometry, mzGeometry intersector, double bufferSize) {
		return null != geometry && null != intersector && 1 == mzSpatialAnylize_IsIntersect(geometry.getHandle(), intersector.getHandle(), bufferSize);
	}
	
	//////////////////////////////////////////////////////////////////////////
	// JNI exported functions
	
	private static native long mzSpatialAnylize_Cut(long input, long blade, double tolerance);
	private static native long mzSpatialAnylize_Intersect(long geometry, long intersector, double tolerance);
	private static native long mzSpatialAnylize_PolygonTopoDifference(long geometrySet1, long geometrySet2, double tolerance);
	private static native long mzSpatialAnylize_PolygonTopoUnion(long geometrySet, double tolerance);
	private static native long mzSpatialAnylize_Simplify(long geometry);
	private static native long mzSpatialAnylize_Union(long geometry, long unioner, double tolerance);
	private static native int[] mzSpatialAnylize_ConcatenatePolygon(long geometry, long geometrySet, int[] order);
	private static native int mzSpatialAnylize_IsContains(long geometry, long contained, double tolerance);
	private static native int mzSpatialAnylize_IsIntersect(long geometry, long intersector, double tolerance);
}
