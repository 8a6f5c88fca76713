/*
 * Shows a numeric form cell and edits it in a NumberDialog configured from the cell's decimals,
 * length limit, range rule and error handling. The dialog reports back through inputListener:
 * execute asks the cell listener to save the text, while executeAlt stores and shows it locally
 * and reports the change. setCell sets the precision and unit, which drive value formatting and
 * the grey unit suffix in the title.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.lorvetec.common.R;

import app.form.FormCell;
import app.panel2.BasePanelDialog;
import app.panel2.NumberDialog;
import app.rules.RangeRule;

public class MzNumberView extends MzCellView {

	private int precision;
	private String unit;
	private int numberType;
	private RangeRule rangeRule;

	public MzNumberView(Context context, int formType, int style) {
		super(context, formType, style);

		// inputListener is already set here, since field initializers run before the constructor
		// body.
		inputListener.setContext(context);
		initView();
	}

	private void initView() {
		// Number type 2 is the default until setNumberType is called, and getType returns it.
		setNumberType(2);
		findViewById(R.id.ll_content_cell_view_layout).setOnClickListener(clickListener);
		setValueIconVisible(View.INVISIBLE);
	}
	
	private String getPanelTitle() {
		String title = cell.getTitle();
		// For example, title "Height" with unit "m" gives "Height(m)".
		if (!TextUtils.isEmpty(cell.getUnit())) {
			title += "(" + cell.getUnit() + ")";
		}
		return title;
	}

	@Override
	protected String getShowTitleContent() {
		String titleShow = cell.getTitle();
		if (!TextUtils.isEmpty(unit)) {
			// HTML markup, rendered through Html.fromHtml in setUnit.
			titleShow += "<font color=\"#999999\">  (" + unit + ")</font>";
		}
		return titleShow;
	}

	@Override
	public void clear() {

		if (inputListener != null) {
			// An empty string is first offered to tryExecute, and tryExecuteAlt runs only when
			// that returns false.
			if (inputListener.tryExecute(getDataKey(), "")) {
				return;
			}
			inputListener.tryExecuteAlt(getDataKey(), "");
		}

	}

	@Override
	public void setCell(FormCell cell) {
		super.setCell(cell);

		precision = cell.getShowDecimals();
		setUnit(cell.getUnit());

	}

	public void setUnit(String unit) {
		// Null becomes an empty string so the title gets no suffix.
		this.unit = unit == null ? "" : unit;
		if (titleView != null) {
			titleView.setText(Html.fromHtml(getShowTitleContent()));
		}
	}

	@Override
	public void setValue(String value) {

		// Only when the cell type is 3 and precision is positive does the text go through
		// formatText; other values are shown as given.
		if (cell.getType() == 3 && precision > 0) {
			value = formatText(value, precision);
		}

		super.setValue(value);
	}

	@Override
	protected int getValueIconShowState() {
		return View.INVISIBLE;
	}

	@Override
	public boolean openEditor() {

		if (cellViewListener != null && cellViewListener.onCellClicked(this)) {
			return false;
		}

		// The dialog starts from the currently shown text.
		NumberDialog panel = new NumberDialog(getContext(), getPanelTitle(), getText(), null);
		int decimalAccuracy = cell.getShowDecimals();
		int maxInputLen = cell.getMaxLen();
		panel.setShowDecimals(decimalAccuracy);
		panel.setMaxLength(maxInputLen);
		panel.setRangeRule(rangeRule);
		panel.setErrorHandling(cell.getErrorHandling());
		panel.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (cellViewListener != null) {
					cellViewListener.isReadOnly();
				}
			}
		});
		panel.setDataKey(cell.getDataKey());
		panel.setNumberType(numberType);
		panel.setFocusable(cell.isFocusable());
		panel.setInputListener(inputListener);
		panel.show();
		return true;
	}

	/**
	 * execute returns whether the cell listener saved the text; executeAlt always returns false
	 * after storing and reporting it.
	 */
	private BasePanelDialog.ActionHandler inputListener = new BasePanelDialog.ActionHandler(null) {
		@Override
		public boolean execute(String dataKey, String text) {
			if (cellViewListener != null) {
				return cellViewListener.saveValue(dataKey, text);
			}
			return false;
		}

		@Override
		public boolean executeAlt(String dataKey, String text) {
			setValue(text);
			if (cellViewListener != null) {
				cellViewListener.onValueChanged(dataKey, text);
			}
			return false;
		}

		@Override
		public void onReset() {
			presenter.setChecked(true);
		}

		@Override
		public boolean isReady() {
			return presenter.isChecked();
		}
	};

	@Override
	public int getType() {
		return numberType;
	}

	@Override
	protected int getDefaultHintRes(FormCell cell) {
		return R.string.cell_hint_number;
	}

	public View clickedView;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (cell.isHidden()) {
				// Remembers which view was tapped on a hidden cell before asking for confirmation.
				clickedView = v;
				showForceEditDialog(v.getContext());
			} else {
				openEditor();
			}
		}

	};

	@Override
	protected void forceModify() {
		openEditor();
	}

	public void setNumberType(int numberType) {
		this.numberType = numberType;
	}

	public void setRangeRule(RangeRule rangeRule) {
		this.rangeRule = rangeRule;
	}
}
