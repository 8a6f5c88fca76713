/*
 * Closes the message dialog shown for an existing-mission or error result, with no further action.
 */
package app.fragment;

import android.app.Dialog;
import android.view.View;

import app.dialog.Dialogs;

class DismissDialogListener extends Dialogs.SafeClickListener {
	final MissionCheckTask task;

	@Override
	public void onClickListener_try(View v, Dialog dialog) {
		dialog.dismiss();
	}

	DismissDialogListener(MissionCheckTask task) {
		this.task = task;
	}
}
