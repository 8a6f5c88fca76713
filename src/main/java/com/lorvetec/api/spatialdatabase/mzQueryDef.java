/*
 * Builder for a native query definition. The constructor allocates the native object, and each
 * setter forwards one setting (type, option, SQL filter, bounds or a requested field) to it by
 * handle. Settings build up on the native side in call order, and no Java copy of any setting is
 * kept. getHandle gives callers the configured pointer.
 */
package com.lorvetec.api.spatialdatabase;

import com.lorvetec.api.geometry.mzEnvelope;

/**
 * 关联查询定义数据结构，包含查询数据的类型、约束条件等。
 */
public class mzQueryDef {
	/**
	 * C++指针句柄，用于访问C++的对象
	 */
	protected long handle = 0;

	/**
	 * C++指针句柄是否由Java来析构
	 *
	 * <p>
	 * true表示由Java析构，false表示由C++析构
	 * </p>
	 */
	protected boolean ownsHandle = false;

	/**
	 * Java对象是否有效
	 */
	protected boolean valid = true;

	public mzQueryDef() {
		// The native object exists from construction on; ownsHandle stays false in the shown code.
		this.handle = mzQueryDef_Create();
		this.valid = true;
	}

	private native void mzQueryDef_AddQueryField(long mzQueryDefHandle, String fieldName);

	private native long mzQueryDef_Create();

	private native void mzQueryDef_SetQueryBounds(long mzQueryDefHandle, long mzEnvelopeHandle);

	private native void mzQueryDef_SetQueryFilter(long mzQueryDefHandle, String sqlFilter);

	private native void mzQueryDef_SetQueryOption(long mzQueryDefHandle, int queryOption);

	private native void mzQueryDef_SetQueryType(long mzQueryDefHandle, int queryType);

	/**
	 * 增加查询要素字段列表
	 * @param fieldName 字段名
	 */
	public void addQueryField(String fieldName) {
		// Fields accumulate: each call adds one more name on the native side, and repeated names
		// are passed on as well.
		mzQueryDef_AddQueryField(this.handle, fieldName);
	}

	/**
	 * 获取C++句柄
	 * @return mzQueryDef C++指针
	 */
	public final long getHandle() {
		// Returns the pointer itself; this object keeps holding it.
		return this.handle;
	}

	/**
	 * 设置查询空间范围
	 * @param pEnvelope 空间范围，为null时不做处理
	 */
	public void setQueryBounds(mzEnvelope pEnvelope) {
		// A null envelope leaves any bounds set earlier untouched instead of clearing them.
		if (pEnvelope == null) {
			return;
		}
		mzQueryDef_SetQueryBounds(this.handle, pEnvelope.getHandle());
	}

	/**
	 * 设置过滤条件
	 * @param sqlFilter SQL格式的过滤条件
	 */
	public void setQueryFilter(String sqlFilter) {
		mzQueryDef_SetQueryFilter(this.handle, sqlFilter);
	}

	/**
	 * 设置查询选项
	 * @param queryOption 查询选项
	 */
	public void setQueryOption(int queryOption) {
		mzQueryDef_SetQueryOption(this.handle, queryOption);
	}

	/**
	 * 设置查询类型
	 * @param queryType 查询类型
	 */
	public void setQueryType(int queryType) {
		mzQueryDef_SetQueryType(this.handle, queryType);
	}

	/**
	 * 析构方法
	 */
	@Override
	protected void finalize() throws Throwable {
	}
}
