/*
 * Shows a full-screen dialog with a message text that by default cannot be cancelled by the back
 * key or by outside touches. The overridden `setCanceledOnTouchOutside` is the single switch that
 * sets both cancelability and back-key blocking.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvetec.common.R;

public class ProgressDialog2 extends Dialog {

	private final TextView messageView;
	/**
	 * Consumes the first back-key event, whose repeat count is 0, so the back press never reaches
	 * the dialog's default handling.
	 */
	private OnKeyListener keyListener = new OnKeyListener() {
		/*拦截返回键*/
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};

	/**
	 * Without a message the text stays empty.
	 */
	public ProgressDialog2(Context context) {
		this(context, null);
	}

	/**
	 * 构造
	 */
	public ProgressDialog2(Context context, String message) {
		super(context, R.style.ProgressDialog);
		setContentView(R.layout.dialog_progress_common_dialog_layout);
		// Must be looked up before the `setMessage` call at the end of the constructor.
		messageView  = findViewById(R.id.tv_message_progress_dialog);

		//初始化window属性
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(layoutParams);

		// Goes through the override below, which installs `keyListener` and makes the dialog
		// non-cancelable.
		setCanceledOnTouchOutside(false);
		setMessage(message);

	}

	/**
	 * Does nothing when the dialog is not showing.
	 */
	public void dismissIfShowing(){
		if(isShowing()){
			dismiss();
		}
	}

	/**
	 * True removes the back-key interception and allows cancelling; false installs `keyListener`
	 * and forbids cancelling.
	 */
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		if (cancel) {
			setOnKeyListener(null);
			this.setCancelable(true);
		} else {
			setOnKeyListener(keyListener);
			this.setCancelable(false);
		}
		super.setCanceledOnTouchOutside(cancel);
	}

	public void setMessage(String msg){
		messageView.setText(msg);
	}
}
