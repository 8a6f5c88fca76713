/*
 * Creates and holds a native connection-info object whose server name and type are set through
 * setters, and getNativeHandle hands it to other native calls. No release or destroy method is
 * defined, so the owned and disposed flags are not read here.
 */
package com.lorvetec.api.spatialdatabase;

	public class mzDsConnInfo {
		protected long nativeHandle = 0;
		protected boolean disposed = false;	
		protected boolean owned = true;
		
		public mzDsConnInfo() {
			super();
			// The created handle is stored without a check. Setters called after a failed create
			// pass 0 to native code.
			nativeHandle = mzDsConnInfo_Create();
			owned = true;
		}
		
		/**
		 * 设置链接的数据库名字
		 */
		public void setServer(String server) {
		   mzDsConnInfo_SetServer(nativeHandle, server);
		}
		
		/**
		 * 设置链接的类型
		 */
		public void setType(int type) {
			mzDsConnInfo_SetType(nativeHandle, type);
		}
		
		protected void finalize() throws Throwable {
		}

		public final long getNativeHandle() {
			return nativeHandle;
		}
		
		//////////////////////////////////////////////////////////////////////////
		// JNI exported functions
		private native long mzDsConnInfo_Create();
		private native void mzDsConnInfo_SetServer(long handle, String server);
		private native void mzDsConnInfo_SetType(long handle, int type);		
	}
