/*
 * Handles the upgrade button of the upgrade prompt by running DataOpener.upgradeData with the path
 * and callback held by the UpgradeTask that built the dialog.
 */
package app.business;

import android.content.Context;
import android.content.DialogInterface;

import com.calvira.dradavo.listen.SafeDialogClickListener;

class UpgradeConfirmListener extends SafeDialogClickListener {

	final UpgradeTask upgradeTask;

	UpgradeConfirmListener(UpgradeTask upgradeTask, Context context)
	{
		super(context);
		this.upgradeTask = upgradeTask;
	}

	@Override
	public void onClick_try(DialogInterface dialog, int which) throws Exception
	{
		DataOpener.upgradeData(upgradeTask.context, upgradeTask.path, upgradeTask.callback);

	}

}
