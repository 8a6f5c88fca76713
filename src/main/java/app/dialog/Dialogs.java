/*
 * Static helpers that each build one DialogBuilder, choose its button bar, fill it, call create()
 * and only then call setButtonsListener with a DialogClickListener holding the created dialog,
 * because that listener reports and dismisses through the dialog it is given. Titles default to
 * the base map name from AppSettings. Whether a button closes the dialog depends on
 * DialogClickListener: a dialog with no listener closes on any button, while a sure click with a
 * listener leaves closing to that listener. showDoubleButtonDialog instead uses DialogBuilder's
 * setPositiveButton and setNegativeButton handlers, and showItemsDialog uses the plain platform
 * builder.
 */
package app.dialog;

import app.util.AppSettings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.calvira.R;
import com.calvira.dradavo.error.ErrorHandlingComponent;
import com.calvira.dradavo.listen.SafeDialogClickListener;

public class Dialogs {
	/**
	 * Held only for the deprecated getInstance(), which callers need in order to reach the few
	 * non-static methods.
	 */
	private static Dialogs instance = new Dialogs();

	private Dialogs() {
	}

	/**
	 * Default title for the helpers that take none.
	 */
	private static String getAppTitle(){
		return AppSettings.getInstance().getBaseMapName();
	}

	@Deprecated
	public static Dialogs getInstance() {
		return instance;
	}
	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Single-button dialog titled with the app title; with no listener, pressing the button only
	 * dismisses it.
	 */
	public static void showResMessage(Context context, int resId) {
		String text = context.getResources().getString(resId);
		showInfo(context, getAppTitle(), text);
	}

	public static void showMessage(Context context, String text) {
		showInfo(context, getAppTitle(), text);
	}


	/**
	 * 显示确认框样式的提示框
	 */
	public static void showSureDialog(Context context, String message, String btnText,
			final SafeDialogClickListener clickListener) {
		// Type 1 shows only the sure button, whose label btnText sets; setCancelable(false) blocks
		// the back key, and create() already blocks outside touches.
		final DialogBuilder builder = new DialogBuilder(context, getAppTitle(), 1);
		builder.setMessage(message).setSureBtnText(btnText).setCancelable(false);
		AlertDialog alertDialog = builder.create();
		// setButtonsListener must follow create(), since the DialogClickListener needs the created
		// dialog; it also replaces any handler already on those button views.
		builder.setButtonsListener(new DialogClickListener(clickListener, alertDialog));
		alertDialog.show();
	}

	public static AlertDialog showMessageDialog(Context context, String message,
			final SafeClickListener clickListener) {
		final DialogBuilder builder = new DialogBuilder(context, getAppTitle(), 1);
		builder.setMessage(message).setCancelable(false);
		AlertDialog alertDialog = builder.create();
		builder.setButtonsListener(new DialogClickListener(clickListener, alertDialog));
		alertDialog.show();
		return alertDialog;
	}

	public static AlertDialog showAppMessage(Context context, String text) {
		return showTitledText(context, getAppTitle(), text);
	}


	public static AlertDialog showInfo(Context context, String title, String content) {
		final DialogBuilder builder = new DialogBuilder(context, title, 1);
		builder.setMessage(content).setCancelable(false);
		AlertDialog alertDialog = builder.create();
		// Built without a listener, so DialogClickListener dismisses on every button click.
		builder.setButtonsListener(new DialogClickListener(alertDialog));
		alertDialog.show();
		return alertDialog;
	}

	/**
	 *
	 * @param title 标题
	 * @param content 内容
	 * @param clickListener 确定按钮的监听
	 */
	public static AlertDialog showTitledMessage(Context context, String title, String content,
			final SafeClickListener clickListener) {
		final DialogBuilder builder = new DialogBuilder(context, title, 1);
		builder.setMessage(content).setCancelable(false);
		AlertDialog alertDialog = builder.create();
		builder.setButtonsListener(new DialogClickListener(clickListener, alertDialog));
		alertDialog.show();
		return alertDialog;
	}

	/**
	 * Null button texts keep the layout's default cancel and sure labels.
	 */
	public static AlertDialog showViewDialog(Context context, View view, String title, final SafeClickListener clickListener){
		return showCustomView(context, view, title, null, null, clickListener);
	}

	/**
	 * 显示自定义布局的提示框
	 * @param view 需要在对话框之间显示的布局
	 * @param title 指定对话框标题
	 * @param clickListener 确定取消按钮的监听
	 */
	public AlertDialog showViewWithDefaultButtons(Context context, View view, String title, final SafeClickListener clickListener){
		return showCustomView(context, view, title, null, null, clickListener);
	}


	/**
	 * 显示自定义布局的提示框
	 * @param view 需要在对话框之间显示的布局
	 * @param cancelText 取消按钮的文本
	 * @param sureText 确定按钮的文本
	 * @param title 指定对话框标题
	 * @param clickListener 确定取消按钮的监听
	 */
	public static AlertDialog showCustomView(Context context, View view, String title, String cancelText, String sureText,
			final SafeClickListener clickListener) {
		// Two-button dialog. The listener is built with handleOnCancel false, so cancel only
		// dismisses and never reaches clickListener, while sure reaches clickListener and leaves
		// the dialog open until that listener dismisses it.
		final DialogBuilder builder = new DialogBuilder(context, title, 0);
		builder.setView(view).setCancelText(cancelText).setSureText(sureText).setCancelable(false);
		AlertDialog alertDialog = builder.create();
		builder.setButtonsListener(new DialogClickListener(clickListener, alertDialog));
		alertDialog.show();
		return alertDialog;
	}


	/**
	 * 显示普通布局，只带一个确定按钮
	 * @param view 需要展示的视图
	 * @param cancelable 是否允许取消
	 */
	public static AlertDialog showPlainView(Context context, View view, boolean cancelable){
		final DialogBuilder builder = new DialogBuilder(context, getAppTitle(), 1);
		builder.setView(view).setCancelable(cancelable);
		AlertDialog alertDialog = builder.create();
		builder.setButtonsListener(new DialogClickListener(alertDialog));
		// Set after create(), this replaces the outside-touch default that create() fixed to
		// false, so cancelable governs both the back key and outside touches.
		alertDialog.setCanceledOnTouchOutside(cancelable);
		alertDialog.show();
		return alertDialog;
	}
	public static AlertDialog showTitledText(Context context, String title, String message) {
		// A null listener yields a dialog whose single button just dismisses.
		return showMessageWithListener(context, title, message, null);
	}

	/**
	 *
	 * @param title 标题
	 * @param message 内容
	 * @param clickListener 确定按钮的监听
	 */
	public static AlertDialog showMessageWithListener(Context context, String title,
			String message, final SafeDialogClickListener clickListener) {
		final DialogBuilder builder = new DialogBuilder(context, title, 1);
		builder.setMessage(message).setCancelable(false);
		AlertDialog alertDialog = builder.create();
		builder.setButtonsListener(new DialogClickListener(clickListener, alertDialog));
		alertDialog.show();
		return alertDialog;
	}

	public static AlertDialog showChoiceMessage(Context context, String title, String message, boolean sure,
			final SafeClickListener clickListener) {
		// sure true gives one button and false gives cancel plus sure. handleOnCancel true
		// forwards cancel clicks to clickListener before dismissing. setCancelable is not called,
		// so the builder's default lets the back key close the dialog.
		final DialogBuilder builder = new DialogBuilder(context, title, sure ? 1 : 0);
		builder.setMessage(message);
		AlertDialog alertDialog = builder.create();
		builder.setButtonsListener(new DialogClickListener(clickListener, alertDialog, true));
		alertDialog.show();
		return alertDialog;
	}

	public static AlertDialog showViewWithTitle(Context context, String title, View view){
		// With a null listener, every button dismisses.
		return showViewWithListener(context, title, true, null, view);
	}
	public static AlertDialog showViewWithListener(Context context, String title, boolean sure, final SafeClickListener clickListener
			, View view) {
		final DialogBuilder builder = new DialogBuilder(context, title, sure ? 1 : 0);
		builder.setView(view);
		AlertDialog alertDialog = builder.create();
		builder.setButtonsListener(new DialogClickListener(clickListener, alertDialog, true));
		alertDialog.show();
		return alertDialog;
	}

	public static AlertDialog showScrollableViewWithTitle(Context context, String title, View view, boolean scrollable){
		return showScrollableView(context, title, true, null, view, scrollable);
	}
	public static AlertDialog showScrollableView(Context context, String title, boolean sure, final SafeClickListener clickListener
			, View view, boolean scrollable) {
		final DialogBuilder builder = new DialogBuilder(context, title, sure ? 1 : 0);
		// addContent places the view in the scroll view when scrollable is true, otherwise in the
		// plain content area.
		builder.addContent(view, scrollable);
		AlertDialog alertDialog = builder.create();
		builder.setButtonsListener(new DialogClickListener(clickListener, alertDialog, true));
		alertDialog.show();
		return alertDialog;
	}

	public static AlertDialog showMessageWithCancel(Context context, String message,
			final SafeClickListener handler) {
		// Two-button prompt under the app title; cancel is forwarded to handler, and the dialog is
		// then dismissed if still showing.
		final DialogBuilder builder = new DialogBuilder(context, getAppTitle(), 0);
		builder.setMessage(message).setCancelable(false);
		AlertDialog alertDialog = builder.create();
		builder.setButtonsListener(new DialogClickListener(handler, alertDialog, true));
		alertDialog.show();
		return alertDialog;
	}

	public static AlertDialog showTwoButtons(Context context, String title, String message,String cancelText, String sureText,
			final SafeClickListener clickListener) {
		final DialogBuilder builder = new DialogBuilder(context, title, 0);
		builder.setMessage(message).setCancelText(cancelText).setSureText(sureText).setCancelable(false);
		AlertDialog alertDialog = builder.create();
		builder.setButtonsListener(new DialogClickListener(clickListener, alertDialog, true));
		alertDialog.show();
		return alertDialog;
	}

	public static AlertDialog showConfirmWithDefaults(Context context, String title, String message, SafeClickListener clickListener){
		// Empty strings keep both default labels, as DialogBuilder ignores empty button text.
		return showTwoButtons(context, title, message, "", "", clickListener);
	}
	/**
	 * 显示带确定和取消按钮的提示框
	 * @param sureText 确定按钮的文本
	 * @param cancelText 取消按钮的文本
	 */
	public void showDoubleButtonDialog(Context context, String title,
											  String message, String sureText,
											  final SafeDialogClickListener clickListener,
											  String cancelText,
											  final SafeDialogClickListener cancelListener,
											  boolean cancelable){
		final DialogBuilder builder = new DialogBuilder(context, title, 0);
		// These setters install DialogBuilder's own handlers, so create() keeps the dialog for
		// them: cancel calls cancelListener and then always dismisses, while sure leaves dismissal
		// to clickListener unless it is null.
		builder.setMessage(message).setPositiveButton(sureText, clickListener).setNegativeButton(cancelText, cancelListener).setCancelable(cancelable);
		AlertDialog alertDialog = builder.create();
		// Overrides create()'s fixed false so that outside touches follow cancelable like the back
		// key.
		alertDialog.setCanceledOnTouchOutside(cancelable);
		alertDialog.show();
	}

	/**
	 * Button handler used with DialogClickListener. It tells buttons apart by comparing
	 * view.getId() with these constants, which are the two-button bar's view ids; the single sure
	 * button has a different id and matches neither.
	 */
	public abstract static class SafeClickListener extends ErrorHandlingComponent{
		public static int BUTTON_POSITIVE = R.id.dialog_sure;
		public static int BUTTON_NEGATIVE = R.id.dialog_cancel;
		@Deprecated
		public final void onClickListener(View view, Dialog dialog) throws Exception{
			// Any exception from onClickListener_try is printed and then offered to onError;
			// defErrorHandle runs only when onError returns false, with the clicked view and its
			// context.
			try {
				onClickListener_try(view, dialog);
			} catch (Exception e) {
				e.printStackTrace();
				if (!onError(e, view.getContext(), view)){
					defErrorHandle(e, view.getContext(), view);
				}
			}
		}

		public abstract void onClickListener_try(View view, Dialog dialog) throws Exception;
	}

	public static void showItemsDialog(Context context, String title, CharSequence[] items,
			final SafeDialogClickListener clickListener){
		// Uses the plain platform builder, so the standard title and item list apply and
		// clickListener receives the tapped item's index; both the back key and outside touches
		// close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setCancelable(true).setItems(items, clickListener);

		AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}


	public AlertDialog showMessageWithSure(Context context, String title, String message,String sureText,
			final boolean cancelable, final SafeClickListener clickListener) {
		// cancelable controls only the back key; outside touches stay disabled by create().
		final DialogBuilder builder = new DialogBuilder(context, title, 1);
		builder.setMessage(message).setSureText(sureText).setCancelable(cancelable);
		AlertDialog alertDialog = builder.create();
		builder.setButtonsListener(new DialogClickListener(clickListener, alertDialog, true));
		alertDialog.show();
		return alertDialog;
	}
}
