package com.calvira.dradavo.listen;

import android.widget.RadioGroup;

import com.calvira.dradavo.error.ErrorHandlingComponent;

import config.ClickConfig;

/**
 * Radio group check-change listener that forwards to onCheckedChanged_try at most once per
 * ClickConfig.clickInterval for the same checked id and routes exceptions to onError, then to defErrorHandle.
 */
public abstract class SafeRadioGroupListener extends ErrorHandlingComponent implements RadioGroup.OnCheckedChangeListener {

	private long cc_time = 0;
	private int cc_id = 0;


	public SafeRadioGroupListener() {
	}

	@Override
	@Deprecated
	public final void onCheckedChanged(RadioGroup radioGroup,int checkedId) {
		final long time = System.currentTimeMillis();
		// A change within the interval is dropped only when it repeats the last forwarded id;
		// a change to a different button is always forwarded.
		if (checkedId != cc_id || !(time - cc_time < ClickConfig.clickInterval)) {
			try {
				cc_time = time;
				cc_id = checkedId;
				onCheckedChanged_try(radioGroup, checkedId);
			} catch (Exception e) {
				e.printStackTrace();
				if (!onError(e, radioGroup.getContext(), radioGroup)) {
                    defErrorHandle(e, radioGroup.getContext(), radioGroup);
                }
			}
		}
	}

	public abstract void onCheckedChanged_try(RadioGroup radioGroup, int checkedId) throws Exception;

}
