/*
 * Implements TabLayout.OnTabSelectedListener through its three callbacks, which hand the tab
 * to onTabSelected_try, onTabUnselected_try and onTabReselected_try. None of them is debounced; an
 * exception is printed, then given to onError and, if that returns false, to defErrorHandle.
 */
package com.calvira.dradavo.listen;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.calvira.dradavo.error.ErrorHandlingComponent;

public abstract class SafeTabListener extends ErrorHandlingComponent implements TabLayout.OnTabSelectedListener {

	@Override
	@Deprecated
	public final void onTabSelected(TabLayout.Tab tab) {
		try {
			onTabSelected_try(tab);
		} catch (Exception e) {
			e.printStackTrace();
			// Both the view reported with the error and its context come from tab.view; the other two callbacks
			// repeat the same lookup.
			View view = tab.view;
			if (!onError(e, view.getContext(), view)) {
				defErrorHandle(e, view.getContext(), view);
			}
		}
	}

	@Override
	@Deprecated
	public final void onTabUnselected(TabLayout.Tab tab) {
		try {
			onTabUnselected_try(tab);
		} catch (Exception e) {
			e.printStackTrace();
			View view = tab.view;
			if (!onError(e, view.getContext(), view)) {
				defErrorHandle(e, view.getContext(), view);
			}
		}
	}

	@Override
	@Deprecated
	public final void onTabReselected(TabLayout.Tab tab) {
		try {
			onTabReselected_try(tab);
		} catch (Exception e) {
			e.printStackTrace();
			View view = tab.view;
			if (!onError(e, view.getContext(), view)) {
				defErrorHandle(e, view.getContext(), view);
			}
		}
	}

	public abstract void onTabReselected_try(TabLayout.Tab tab) throws Exception;

	public abstract void onTabSelected_try(TabLayout.Tab tab) throws Exception;

	public abstract void onTabUnselected_try(TabLayout.Tab tab) throws Exception;

}
