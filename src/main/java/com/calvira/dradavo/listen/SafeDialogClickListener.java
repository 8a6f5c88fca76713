/*
 * Debounced, exception-guarded dialog button listener: a repeat of the same button index within
 * ClickConfig.clickInterval is ignored, and failures in onClick_try go straight to defErrorHandle
 * with the stored context and a null view.
 */
package com.calvira.dradavo.listen;

import android.content.Context;
import android.content.DialogInterface;

import com.calvira.dradavo.error.ErrorHandlingComponent;

import config.ClickConfig;

public abstract class SafeDialogClickListener extends ErrorHandlingComponent implements DialogInterface.OnClickListener {
	private Context context;
	private long click_time;
	/**
	 * Starts at -1, but because click_time is still 0 the first press always passes, even for the
	 * positive button, whose index is also -1.
	 */
	private int click_wich = -1;

	public SafeDialogClickListener(Context context) {
		this.context = context;
	}

	@Override
	@Deprecated
	public final void onClick(DialogInterface dialog, int which) {
		long time = System.currentTimeMillis();
		if (!(which == click_wich && time - click_time < ClickConfig.clickInterval)) {
			try {
				this.click_wich = which;
				click_time = time;
				onClick_try(dialog, which);
			} catch (Exception e) {
				e.printStackTrace();
				defErrorHandle(e, context, null);
			}
		}
	}

	public abstract void onClick_try(DialogInterface dialog, int which) throws Exception;


	public void setContext(Context context) {
		this.context = context;
	}
}
