/*
 * Shows a text cell that is filled by scanning a QR code. Tapping the icon, or the value when
 * formType is 1, sends the cell through the FormSender with request code 23423, and resultListener
 * reads the "codedContent" extra from that result. Scanned and typed text both go through
 * applyScannedValue, which reports and shows a value only when the cell listener's checkValue
 * returns false.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lorvetec.common.R;

import app.form.FormCell;
import hint.CellHint;
import formsend.FormSendCell;
import formsend.FormSender;

/**
 * 二维码
 */
public class MzQRCodeView extends MzCellView {

	private FormSender formSender;

	public MzQRCodeView(Context context, int formType, int style) {
		super(context, formType, style);
		setValueIcon(R.drawable.ic_qr_icon);
		// clickListener is a field initializer, so it is already set before this constructor body
		// runs.
		valueIcon.setOnClickListener(clickListener);
		if (valueView instanceof EditText) {
			valueView.addTextChangedListener(textWatcher);
		}
		if (formType == 1) {
			valueView.setOnClickListener(clickListener);
		} else {
			valueView.setOnClickListener(null);
		}
	}

	/**
	 * 更新二维码
	 *
	 * @param value
	 */
	private void applyScannedValue(String value) {
		String dataKey = cell.getDataKey();
		// A true from checkValue leaves the text and the listener untouched.
		if (!cellViewListener.checkValue(dataKey, value, formListener)) {
			cellViewListener.onValueChanged(dataKey, value);
			setText(value);
			((EditText) valueView).setSelection(value.length());
		}
	}

	@Override
	protected int getLayoutId() {
		// Styles 1 and 2 use horizontal layouts, the second with an edit text; any other style
		// uses the base layout.
		if (style == 1) {
			return R.layout.view_base_cell_view_layout_h;
		} else if (style == 2) {
			return R.layout.view_edit_cell_view_layout_h_edit_text;
		} else {
			return super.getLayoutId();
		}
	}

	public FormSendCell getFormSendCell() {
		return resultListener;
	}

	private FormSendCell resultListener = new FormSendCell() {

		/**
		 * start a form could call this method for receiving the return value of
		 * the form
		 *
		 * @param requestCode
		 *            requestCode which specified for starting the form
		 * @param resultCode
		 *            inherit from activity method onActivityResult
		 * @param data
		 *            inherit from activity method onActivityResult
		 */
		@Override
		public void onResult(int requestCode, int resultCode, Intent data) {
			// Only results for the request code used when sending are handled; a null intent is
			// ignored.
			switch (requestCode) {
			case 23423: {
				if (data != null) {
					String scanResult = data.getStringExtra("codedContent");
					applyScannedValue(scanResult);
				}

			}
				break;
			}
		}

		/**
		 * get the FormCell object for constructing a new form
		 *
		 * @return a instance of FormCell
		 */
		@Override
		public FormCell getFormCell() {
			return cell;
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		private String previousText = "";

		@Override
		public void afterTextChanged(Editable s) {
			String current = s.toString();
			// setText in applyScannedValue fires this watcher again. Because previousText is
			// updated before the value is applied, that nested call sees equal text and returns.
			if (current.equals(previousText)) {
				return;
			}
			FormCell cell = MzQRCodeView.this.cell;
			// With cell style 1 the text from this edit is applied, as with any other style.
			if (cell != null && cell.getStyle() == 1) {
				previousText = current;
				applyScannedValue(current);
			} else {
				previousText = current;
				applyScannedValue(current);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};

	/**
	 * Empty hint passed to checkValue.
	 */
	private CellHint formListener = new CellHint() {

	};

	// -------------启动表单代码-------------------//
	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Without a sender set through setCellSendForm, taps do nothing.
			if (formSender != null) {
				formSender.startCapture(cell, 1, 23423);
			}
		}
	};
	// -------------结束表单代码-------------------//

	/**
	 * set the sender used for starting the scan form
	 *
	 * @param sender
	 */
	public void setCellSendForm(FormSender sender) {
		this.formSender = sender;
	}

	@Override
	protected int getDefaultHintRes(FormCell cell) {
		return R.string.cell_hint_qr_code;
	}
}
