/*
 * Click handler shared by a dialog's buttons: it forwards a click to whichever listener it holds
 * and decides whether the dialog closes, using the view id to tell cancel from the sure buttons.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.calvira.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

public class DialogClickListener extends SafeViewClickListener{
	private AlertDialog dialog;
	private Dialogs.SafeClickListener safeHandler;
	private View.OnClickListener viewListener;
	private DialogInterface.OnClickListener dialogListener;
	private boolean handleOnCancel = false;//点击取消按钮时是否向safeHandler发送点击事件

	public DialogClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public DialogClickListener(DialogInterface.OnClickListener listener, AlertDialog dialog) {
		this.dialogListener = listener;
		this.dialog = dialog;
	}

	public DialogClickListener(Dialogs.SafeClickListener handler, AlertDialog dialog) {
		this(handler, dialog, false);
	}

	public DialogClickListener(Dialogs.SafeClickListener handler, AlertDialog dialog,boolean handleOnCancel) {
		this.safeHandler = handler;
		this.dialog = dialog;
		this.handleOnCancel = handleOnCancel;
	}

	/**
	 * Calls each held listener in turn; dialogListener gets the view id as its which argument.
	 */
	private void dispatchClick(View v) throws Exception{
		if (safeHandler != null) {
			safeHandler.onClickListener(v, dialog);
		}
		if (viewListener != null) {
			viewListener.onClick(v);
		}
		if (dialogListener != null) {
			dialogListener.onClick(dialog, v.getId());
		}
	}

	@Override
	public void onClick_try(View v) throws Exception {
		// With no listener at all, any button just closes the dialog.
		if (viewListener == null && safeHandler == null && dialogListener == null) {
			dialog.dismiss();
			return;
		}
		if (v.getId() == R.id.dialog_cancel) {
			if (handleOnCancel) {
				dispatchClick(v);
			}
			// The handler may already have dismissed the dialog, so it is closed only if still
			// showing.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} else {
			// Sure buttons are only forwarded, and the dialog stays open until a listener
			// dismisses it.
			dispatchClick(v);
		}
	}
}
