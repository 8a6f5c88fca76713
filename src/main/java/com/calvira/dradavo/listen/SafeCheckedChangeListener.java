/*
 * Wraps a CompoundButton check-change listener so that changes on the same button within
 * ClickConfig.clickInterval milliseconds are dropped. Any exception from the subclass's
 * onCheckedChanged_try is printed and given to onError, and if onError returns false it then goes
 * to defErrorHandle.
 */
package com.calvira.dradavo.listen;

import android.widget.CompoundButton;

import com.calvira.dradavo.error.ErrorHandlingComponent;

import config.ClickConfig;

public abstract class SafeCheckedChangeListener extends ErrorHandlingComponent implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Time of the last change that was passed on; because it starts at 0, the difference for the
	 * first change is the whole epoch time, so that change always gets through.
	 */
	private long cc_time = 0;
	private CompoundButton compoundButton;

	public SafeCheckedChangeListener() {
	}

	@Override
	@Deprecated
	public final void onCheckedChanged(CompoundButton compoundButton,
			boolean isChecked) {
		long time = System.currentTimeMillis();
		if (!(this.compoundButton == compoundButton
				&& time - cc_time < ClickConfig.clickInterval)) {
			try {
				this.compoundButton = compoundButton;
				cc_time = time;
				onCheckedChanged_try(compoundButton, isChecked);
			} catch (Exception e) {
				e.printStackTrace();
				if (!onError(e, compoundButton.getContext(), compoundButton)) {
					defErrorHandle(e, compoundButton.getContext(),
							compoundButton);
				}
			}
		}
	}

	public abstract void onCheckedChanged_try(CompoundButton compoundButton,
			boolean isChecked) throws Exception;

}
