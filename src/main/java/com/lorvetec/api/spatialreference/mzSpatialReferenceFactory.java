/*
 * Instance wrapper that asks native code for the SRID matching a PROJ.4 string and returns it
 * unchanged.
 */
package com.lorvetec.api.spatialreference;

/**
 * 空间参考帮助类
 *
 */
public class mzSpatialReferenceFactory {
	/**
	 * JNI本地方法，根据PROJ.4命令获得SRID
	 *
	 * @param sProj4String PROJ.4命令
	 */
	private native int mzSpatialReferenceFactory_GetSridByProj4String(String sProj4String);

	/**
	 * 根据PROJ.4命令，获得SRID
	 * @param sProj4String PROJ.4命令
	 * @return SRID
	 */
	public final int getSridByProj4String(String sProj4String) {
		// Nothing is cached; every call goes to native code.
		return mzSpatialReferenceFactory_GetSridByProj4String(sProj4String);
	}
}
