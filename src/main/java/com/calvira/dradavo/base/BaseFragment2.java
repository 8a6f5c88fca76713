/*
 * Base Fragment whose lifecycle callbacks, onAttach through onDetach plus onActivityResult, are
 * final and run the matching *_try hook inside a try/catch, attaching any Exception to a
 * per-fragment CrashReport.CrashInfo and passing it to CrashReport.report with the
 * fragment's current context. The CrashInfo is created at the start of onAttach and onCreate and cleared at the
 * end of onDetach, and the setAction family writes a handle type and extra text into it. There is
 * no first-failure flag, so every caught failure is reported. Subclasses must supply their view
 * through onCreateView_try.
 */
package com.calvira.dradavo.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calvira.dradavo.error.CrashReport;

/**
 *
 * mzUtilsTry——
 * 生命周期方法执行异常时，会将异常捕捉并交由异常处理。
 *
 */
public abstract class BaseFragment2 extends Fragment {


	/**
	 * 报错收集容器
	 */
	private CrashReport.CrashInfo mActionInfo;

	/**
	 * Handle types (2 here, 1 in setNoAction, or the caller's value) are stored unchanged for
	 * CrashReport to interpret. The setters dereference mActionInfo, so they work only from
	 * onAttach until the end of onDetach.
	 */
	public void setAction(String action) {
		mActionInfo.setType(2);
		mActionInfo.setMessage(action);
	}
	public void setAction(int type, String action) {
		mActionInfo.setType(type);
		mActionInfo.setMessage(action);
	}
	public void setNoAction(String action) {
		mActionInfo.setType(1);
		mActionInfo.setMessage(action);
	}
	/**
	 * 直接填入相关信息，提供更具有针对性的信息。
	 * @param extraInfo
	 */
	@Deprecated
	public void setmActionInfo(String extraInfo) {
		// Same effect as setActionInfo.
		mActionInfo.setMessage(extraInfo);
	}
	public void setActionInfo(String extraInfo) {
		mActionInfo.setMessage(extraInfo);
	}
	public void setErrorHandleType(int type) {
		mActionInfo.setType(type);
	}



	// --------------------生命周期----------------
	@Override
	@Deprecated
	public final void onCreate(Bundle savedInstanceState) {
		//收集信息容器
		mActionInfo = new CrashReport.CrashInfo();

		// The CrashInfo is created before the try so the catch can attach the exception even when
		// super.onCreate itself fails.
		try {
			super.onCreate(savedInstanceState);
			onCreate_try(savedInstanceState);
		}catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			// getContext() gives the host's context while the fragment is attached, and
			// CrashReport receives it as is.
			CrashReport.report(mActionInfo, this.getContext());
		}
	}

	/*
	* 代替onCreate()方法，将原有的逻辑放在这个方法里执行
	* 他可以为所有的继承此类的Fragment提供精确的异常捕捉
	*/
	public void onCreate_try(Bundle savedInstanceState){};


	@Override
	@Deprecated
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	                               Bundle savedInstanceState) {
		// super.onCreateView is asked first and inflates a view only when a layout id was given to
		// the Fragment constructor; onCreateView_try supplies the view only when that result is
		// null. If the hook throws, whatever view was obtained so far, possibly null, is returned.
		View view = null;
		try {
			view = super.onCreateView(inflater, container, savedInstanceState);
			if(view == null) view = onCreateView_try(inflater, container, savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this.getContext());
		}
		return view;
	}

	/*
	* 代替onCreateView()方法，将原有的逻辑放在这个方法里执行
	* 他可以为所有的继承此类的Fragment提供精确的异常捕捉(抽象方法，因为继承此方法的Fragment必须使用)
	*/
	public abstract View onCreateView_try(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);



	@Override
	@Deprecated
	public final void onActivityCreated(Bundle savedInstanceState) {
		try {
			super.onActivityCreated(savedInstanceState);
			onActivityCreated_try(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this.getContext());
		}
	}

	/*
	* 代替onActivityCreated()方法，将原有的逻辑放在这个方法里执行
	* 他可以为所有的继承此类的Fragment提供精确的异常捕捉
	*/
	public void onActivityCreated_try(Bundle savedInstanceState){};

	@Override
	@Deprecated
	public final void onStart() {
		try {
			super.onStart();
			onStart_try();
		} catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this.getContext());
		}
	}

	/*
	* 代替onStart()方法，将原有的逻辑放在这个方法里执行
	* 他可以为所有的继承此类的Fragment提供精确的异常捕捉
	*
	* @throws Exception
	*/
	public void onStart_try() throws Exception {}

	@Override
	@Deprecated
	public final void onResume() {
		try {
			super.onResume();
			onResume_try();
		} catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this.getContext());
		}
	}

	/*
	* 代替onResume()方法，将原有的逻辑放在这个方法里执行
	* 他可以为所有的继承此类的Fragment提供精确的异常捕捉
	*
	* @throws Exception
	*/
	public void onResume_try() throws Exception {}

	@Override
	@Deprecated
	public final void onPause() {
		try {
			super.onPause();
			onPause_try();
		} catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this.getContext());
		}
	}

	/*
	* 代替onPause()方法，将原有的逻辑放在这个方法里执行
	* 他可以为所有的继承此类的Fragment提供精确的异常捕捉
	*
	* @throws Exception
	*/
	public void onPause_try() throws Exception {}

	@Override
	@Deprecated
	public final void onStop() {
		try {
			super.onStop();
			onStop_try();
		} catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this.getContext());
		}
	}

	/*
	* 代替onStop()方法，将原有的逻辑放在这个方法里执行
	* 他可以为所有的继承此类的Fragment提供精确的异常捕捉
	*
	* @throws Exception
	*/
	public void onStop_try() throws Exception {}

	@Override
	@Deprecated
	public final void onDestroyView() {
		try {
			super.onDestroyView();
			onDestroyView_try();
		} catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this.getContext());
		}
	}

	/*
	* 代替onDestroyView()方法，将原有的逻辑放在这个方法里执行
	* 他可以为所有的继承此类的Fragment提供精确的异常捕捉
	*
	* @throws Exception
	*/
	public void onDestroyView_try() throws Exception {}

	@Override
	@Deprecated
	public final void onDestroy() {
		try {
			super.onDestroy();
			onDestroy_try();
		} catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this.getContext());
		}
	}

	/*
	* 代替onDestroy()方法，将原有的逻辑放在这个方法里执行
	* 他可以为所有的继承此类的Fragment提供精确的异常捕捉
	*
	* @throws Exception
	*/
	public void onDestroy_try() throws Exception {}

	@Override
	@Deprecated
	public final void onDetach() {
		try {
			super.onDetach();
			onDetach_try();
		} catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this.getContext());
		}
		// Cleared whether or not onDetach_try threw; a fresh CrashInfo exists again only after
		// onAttach runs anew.
		if (null!=mActionInfo)mActionInfo = null;
	}

	/*
	* 代替onDetach()方法，将原有的逻辑放在这个方法里执行
	* 他可以为所有的继承此类的Fragment提供精确的异常捕捉
	*
	* @throws Exception
	*/
	public void onDetach_try() throws Exception {

	}

	@Override
	@Deprecated
	public final void onAttach(Context context) {
		if (mActionInfo == null) mActionInfo = new CrashReport.CrashInfo();
		try {
			super.onAttach(context);
			onAttach_try(context);
		} catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this.getContext());
		}
	}

	/*
	* 代替onAttach()方法，将原有的逻辑放在这个方法里执行
	* 他可以为所有的继承此类的Fragment提供精确的异常捕捉
	*/
	public void onAttach_try(Context context) {}

	@Override
	@Deprecated
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			onActivityResult_try(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this.getContext());
		}
	}

	/*
	* 代替onActivityResult()方法，将原有的逻辑放在这个方法里执行
	* 他可以为所有的继承此类的Fragment提供精确的异常捕捉
	*
	* @throws Exception
	*/
	public void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {

	}

}
