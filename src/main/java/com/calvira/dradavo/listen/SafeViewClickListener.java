/*
 * Debounces and guards View clicks: a second click on the same view within
 * ClickConfig.clickInterval is skipped, and exceptions from onClick_try go to onError, then to
 * defErrorHandle when onError returns false.
 */
package com.calvira.dradavo.listen;

import android.view.View;

import com.calvira.dradavo.error.ErrorHandlingComponent;

import config.ClickConfig;

public abstract class SafeViewClickListener extends ErrorHandlingComponent implements View.OnClickListener {

	private long click_time = 0;
	private View click_view = null;


	public SafeViewClickListener() {
	}

	@Override
	@Deprecated
	public final void onClick(View view) {
		long time = System.currentTimeMillis();
		if (!(view == click_view && time - click_time < ClickConfig.clickInterval)) {
			try {
				// The view and time are stored before onClick_try runs, so a click that throws
				// still starts the interval.
				click_view = view;
				click_time = time;
				onClick_try(view);
			} catch (Exception e) {
				e.printStackTrace();
                if (!onError(e, view.getContext(), view)) {
                    defErrorHandle(e, view.getContext(), view);
                }
			}
		}
	}

	public abstract void onClick_try(View view) throws Exception;


}
