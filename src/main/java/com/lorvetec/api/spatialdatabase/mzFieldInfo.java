/*
 * Builds one native field definition. The constructor creates it, and the setters write its name,
 * alias, size, type, precision and editable flag onto that handle before it is added to a
 * mzFieldInfos through addFieldInfo. None of the setters report failure. No release method is
 * defined, so the owned and disposed flags are not read here.
 */
package com.lorvetec.api.spatialdatabase;

public class mzFieldInfo {
	protected long nativeHandle = 0;
	protected boolean disposed = false;
	protected boolean owned = true;

	public mzFieldInfo() {
		// The created handle is stored without a zero check, and every setter forwards it to
		// native code as is.
		nativeHandle = mzFieldInfo_Create();
		owned = true;
	}

	// 2.设置字段别名信息
	/*
	 * fieldAliasName:字段别名
	 */
	public void setFieldAliasName(String fieldAliasName) {
		 mzFieldInfo_SetFieldAliasName(nativeHandle, fieldAliasName);
	}

	// 3.设置字段名称
	public void setFieldName(String fieldName) {
		 mzFieldInfo_SetFieldName(nativeHandle, fieldName);
	}

	// 4.字段大小
	public void setFieldSize(int fieldSize) {
	    mzFieldInfo_SetFieldSize(nativeHandle, fieldSize);
	}

	// 5.字段类型
	public void setFieldType(int fieldType) {
		 mzFieldInfo_SetFieldType(nativeHandle, fieldType);
	}

	// 6.是否可编辑
	public void setIsEditable(boolean isEditable) {
		// The native setter takes an int, so true is sent as 1 and false as 0.
		if (isEditable) {
			mzFieldInfo_SetIsEditable(nativeHandle, 1);
		} else {
			mzFieldInfo_SetIsEditable(nativeHandle, 0);
		}
	}

	// 7.精确度
	public void setPrecision(int precision) {
		 mzFieldInfo_SetPrecision(nativeHandle, precision);
	}
		
	public final long getNativeHandle() {
		return nativeHandle;
	}
	
	protected void finalize() throws Throwable {
	}
	
	//////////////////////////////////////////////////////////////////////////
	// JNI exported functions
    private native long mzFieldInfo_Create();
    private native void mzFieldInfo_SetFieldAliasName(long handle,String fieldAliasName);
    private native void mzFieldInfo_SetFieldName(long handle,String fieldName);
    private native void mzFieldInfo_SetFieldSize( long handle,int fieldSize);
    private native void mzFieldInfo_SetFieldType(long handle,int fieldType);
    private native void mzFieldInfo_SetIsEditable(long handle,int isEditable);
    private native void mzFieldInfo_SetPrecision(long handle,int precision);

}
