/*
 * Builds dialogs from one inflated container layout instead of AlertDialog's own frame. The
 * constructor picks which button bar is visible, the setters fill the title, message, custom views
 * and button texts inside that container, and create() produces the AlertDialog. Buttons get their
 * behavior in one of two ways: from setPositiveButton/setNegativeButton, whose handlers read the
 * alertDialog field that create() fills, or from setButtonsListener, which a caller attaches after
 * create(). Both paths set the same views' click listeners, so whichever is called last wins.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvira.R;

public class DialogBuilder extends AlertDialog.Builder {
	private final View contentView;
	private AlertDialog alertDialog;
	/**
	 * Sentinel default: create() compares both listener fields to this instance to tell whether
	 * setPositiveButton or setNegativeButton was called, and any other value, even null, counts as
	 * set.
	 */
	private DialogInterface.OnClickListener noOpListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	};
	private DialogInterface.OnClickListener negativeListener = noOpListener;
	private DialogInterface.OnClickListener positiveListener = noOpListener;

	public DialogBuilder(Context context, String title, int type) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.mz_dialog_container_view_util, null);
		TextView tv = (TextView) contentView.findViewById(R.id.dialog_title_tv);
		// type selects the button bar: 1 shows only the single sure button, 2 hides both bars, and
		// any other value (0 in Dialogs) shows the cancel-and-sure pair.
		if (type == 1) {
			contentView.findViewById(R.id.dialog_sure_and_cancel_ll).setVisibility(View.GONE);
			contentView.findViewById(R.id.dialog_only_sure_ll).setVisibility(View.VISIBLE);
		} else if (type == 2) {
			contentView.findViewById(R.id.dialog_sure_and_cancel_ll).setVisibility(View.GONE);
			contentView.findViewById(R.id.dialog_only_sure_ll).setVisibility(View.GONE);
		} else {
			contentView.findViewById(R.id.dialog_sure_and_cancel_ll).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.dialog_only_sure_ll).setVisibility(View.GONE);
		}
		// A null or empty title hides the title view entirely rather than leaving an empty line.
		if (!TextUtils.isEmpty(title)) {
			tv.setText(title);
		} else {
			tv.setVisibility(View.GONE);
		}
		// super.setView is required here because this class's own setView only adds views into the
		// container's content area.
		super.setView(contentView);
		setCancelable(true);
	}

	@Override
	public AlertDialog create() {
		AlertDialog dialog = super.create();
		// The dialog is kept only when a button listener was registered, since the handlers from
		// setPositiveButton and setNegativeButton report and dismiss through alertDialog; create()
		// must therefore run before those buttons can be clicked.
		if (positiveListener != noOpListener || negativeListener != noOpListener) {
			alertDialog = dialog;
		}
		// Touching outside never closes the dialog by default; callers such as
		// Dialogs.showPlainView override this after create().
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * One listener covers the cancel and sure buttons of the two-button bar and the single sure
	 * button, replacing any handler set by setPositiveButton or setNegativeButton; the listener
	 * tells them apart by view id.
	 */
	public void setButtonsListener(View.OnClickListener listener) {
		contentView.findViewById(R.id.dialog_cancel).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_sure).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_sure_btn).setOnClickListener(listener);
	}

	/**
	 * Null or empty text keeps the layout's default label; setSureText works the same way on the
	 * two-button bar's sure button.
	 */
	public DialogBuilder setCancelText(String text) {
		TextView tv = (TextView) contentView.findViewById(R.id.dialog_cancel);
		if (!TextUtils.isEmpty(text)) {
			tv.setText(text);
		}
		return this;
	}

	public DialogBuilder setSureText(String text) {
		TextView tv = (TextView) contentView.findViewById(R.id.dialog_sure);
		if (!TextUtils.isEmpty(text)) {
			tv.setText(text);
		}
		return this;
	}


	@Override
	public DialogBuilder setMessage(CharSequence message) {
		// A message hides the linear content area and shows the message scroll view, so views
		// added with setView stay hidden whenever setMessage is also called, in either order.
		contentView.findViewById(R.id.dialog_content_ll).setVisibility(View.GONE);
		contentView.findViewById(R.id.dialog_message_sv).setVisibility(View.VISIBLE);
		((TextView) contentView.findViewById(R.id.dialog_message_tv)).setText(message);
		return this;
	}

	@Override
	public DialogBuilder setNegativeButton( CharSequence text,  DialogInterface.OnClickListener listener) {
		TextView tv = (TextView) contentView.findViewById(R.id.dialog_cancel);
		if (!TextUtils.isEmpty(text)) {
			tv.setText(text);
		}
		negativeListener = listener;
		// The handler reports the clicked view's id as the which argument rather than a
		// DialogInterface button constant, then always dismisses.
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (negativeListener != null) {
					negativeListener.onClick(alertDialog, v.getId());
				}
				alertDialog.dismiss();
			}
		});
		return this;
	}

	@Override
	public DialogBuilder setPositiveButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		TextView tv = (TextView) contentView.findViewById(R.id.dialog_sure);
		if (!TextUtils.isEmpty(text)) {
			tv.setText(text);
		}
		positiveListener = listener;
		// Unlike the negative button, a non-null positive listener must dismiss the dialog itself;
		// only a null listener makes this click close it.
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positiveListener != null) {
					positiveListener.onClick(alertDialog, v.getId());
				}else{
					alertDialog.dismiss();
				}
			}
		});
		return this;
	}

	/**
	 * Sets the single-button bar's text unconditionally, so null or empty text replaces the
	 * default label.
	 */
	public DialogBuilder setSureBtnText(String text){
		Button btn = (Button) contentView.findViewById(R.id.dialog_sure_btn);
		btn.setText(text);
		return this;
	}

	@Override
	public DialogBuilder setView(View view) {
		// Null is ignored; each non-null view is appended below earlier ones in the content area.
		if (view != null) {
			LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.dialog_content_ll);
			ll.addView(view);
		}
		return this;
	}

	public DialogBuilder addContent(View view, boolean scrollable){
		if (view != null) {
			if (!scrollable) {
				LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.dialog_content_ll);
				ll.addView(view);
			} else {
				// ScrollView holds only one direct child, so scrollable content should be added
				// once per builder, while non-scrollable views can be added repeatedly.
				ScrollView sv = (ScrollView) contentView.findViewById(R.id.dialog_content_sv);
				sv.setVisibility(View.VISIBLE);
				sv.addView(view);
			}
		}
		return this;
	}

	@Override
	public DialogBuilder setMessage(int messageId) {
		// Resource-id overloads resolve the text and delegate to the CharSequence versions.
		return setMessage(getContext().getResources().getText(messageId));
	}

	@Override
	public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		return setNegativeButton(getContext().getResources().getText(textId), listener);
	}

	@Override
	public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		return setPositiveButton(getContext().getResources().getText(textId), listener);
	}
}
