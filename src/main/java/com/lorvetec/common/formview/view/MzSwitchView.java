/*
 * Shows a two-state form cell as a tappable switch. Its on and off values come from the cell, or
 * are worked out from its dictionary. loadDictionary gets the dictionary through a
 * FieldTranslator. setDictionary fills in missing on/off values, and setSelectedValue then maps a
 * stored value to the selected state and the display text. A tap flips valueView and sends the new
 * raw value to cellViewListener. Values that match neither the on nor the off value are reported
 * through showError.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Checkable;

import com.lorvetec.common.R;

import app.form.FormCell;
import dictionary.ChoiceOption;
import dictionary.Dictionary2;
import parentfield.DictionaryCallback;
import parentfield.FieldTranslator;

import java.util.List;

/**
 * 自定义view，switch类型显示值的view
 */
public class MzSwitchView extends MzCellView {
	private Checkable switchCheckBox;
	/**
	 * Null until setDictionary runs. While it is null, toDisplayText returns values unchanged and
	 * checks nothing.
	 */
	private Dictionary2 dictionary;

	public MzSwitchView(Context context, int formId, int style) {
		super(context, formId, style);
		switchCheckBox = findViewById(R.id.sc_switch_cell_view_switch);
		View contentView = findViewById(R.id.ll_content_cell_view_layout);
		contentView.setOnClickListener(contentClickListener);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_swtich_cell_view_layout;
	}

	@Override
	protected int getValueIconShowState() {
		return View.INVISIBLE;
	}

	@Override
	public void setValueIcon(int state) {

	}

	@Override
	protected void forceModify() {
		toggleSwitch();
	}

	@Override
	public void setCell(FormCell cell) {
		super.setCell(cell);
	}

	@Override
	public void setValue(String value) {
		setSelectedValue(value);
	}

	@Override
	public String getText() {
		return "";
	}

	/**
	 * Maps a raw value to its choice's toString text. An unknown value is reported as an error and
	 * returned raw, so the cell still shows something.
	 */
	private String toDisplayText(String value) {
		if (dictionary != null) {
			ChoiceOption choiceOption = dictionary.getOption(value);
			if (choiceOption != null) {
				value = choiceOption.toString();
			} else {
				showError("【" + cell.getTitle() + "】出现异常值：" + value);
			}
		}
		return value;
	}

	/**
	 * Fills a missing on or off value from the first two dictionary choices. Example: with choices
	 * "0" and "1" and onValue "1", offValue becomes "0". With neither value set, the choice whose
	 * text contains 否, 未 or 不 becomes off; otherwise the first choice does. If the one given value
	 * matches neither choice, nothing is filled, yet true is still returned.
	 */
	private boolean fillCellValues(FormCell cell, Dictionary2 dictionary) {
		String onValue = cell.getOnValue();
		String offValue = cell.getOffValue();
		if (!TextUtils.isEmpty(onValue) && !TextUtils.isEmpty(offValue)) {
			return true;
		}

		List<ChoiceOption> choices = dictionary.getOptions();
		// With fewer than two choices no pairing is possible, so the cell is left unchanged.
		if (choices.size() < 2) {
			return false;
		}

		ChoiceOption option1 = choices.get(0);
		ChoiceOption option2 = choices.get(1);
		if (!TextUtils.isEmpty(onValue)) {
			if (onValue.equalsIgnoreCase(option1.getValue())) {
				cell.setOffValue(option2.getValue());
			} else if (onValue.equalsIgnoreCase(option2.getValue())) {
				cell.setOffValue(option1.getValue());
			}
		} else if (!TextUtils.isEmpty(offValue)) {
			if (offValue.equalsIgnoreCase(option1.getValue())) {
				cell.setOnValue(option2.getValue());
			} else if (offValue.equalsIgnoreCase(option2.getValue())) {
				cell.setOnValue(option1.getValue());
			}
		} else {
			if (option1.toString().contains("否")
					|| option1.toString().contains("未")
					|| option1.toString().contains("不")) {
				cell.setOffValue(option1.getValue());
				cell.setOnValue(option2.getValue());
			} else if (option2.toString().contains("否")
					|| option2.toString().contains("未")
					|| option2.toString().contains("不")) {
				cell.setOffValue(option2.getValue());
				cell.setOnValue(option1.getValue());
			} else {
				cell.setOffValue(option1.getValue());
				cell.setOnValue(option2.getValue());
			}
		}

		return true;
	}

	/**
	 * onCellClicked fires before the change. The listener then gets the raw on/off value, not the
	 * display text.
	 */
	private void toggleSwitch() {
		if (cellViewListener != null) {
			cellViewListener.onCellClicked(this);
		}
		boolean selected = !valueView.isSelected();
		valueView.setSelected(selected);
		String value = selected ? cell.getOnValue() : cell.getOffValue();
		setText(toDisplayText(value));
		if (cellViewListener != null) {
			cellViewListener.onValueChanged(cell.getDataKey(), value);
		}
	}

	private void setCheckBoxValue(String value) {
		if (TextUtils.isEmpty(value)) {
			value = cell.getCurrentValue();
			if (cellViewListener != null) {
				cellViewListener.onValueChanged(cell.getDataKey(), value);
			}
		}
		if (value.equals(cell.getOnValue())) {
			switchCheckBox.setChecked(true);
		} else if (value.equals(cell.getOffValue())) {
			switchCheckBox.setChecked(false);
		} else {
			showError("【" + cell.getTitle() + "】出现异常值：" + value);
			switchCheckBox.setChecked(false);
		}
	}

	/**
	 * Shows the raw value at once, then replaces it with the mapped text once the dictionary
	 * arrives. On success, setDictionary runs inside the callback itself, and only
	 * setSelectedValue is posted to the view's queue.
	 */
	public void loadDictionary(FieldTranslator translator, final String value) {
		setText(value);
		translator.resolveParent(cell, null, new DictionaryCallback<Dictionary2>() {
			@Override
			public void onSuccess(Dictionary2 dictionary) {
				setDictionary(dictionary);
				post(new Runnable() {
					@Override
					public void run() {
						setSelectedValue(value);
					}
				});
			}

			@Override
			public void onError(final String message) {
				post(new Runnable() {
					@Override
					public void run() {
						showError("【" + cell.getTitle() + "】获取字典失败：" + message);
					}
				});
			}
		});
	}

	public void setDictionary(Dictionary2 dictionary) {
		this.dictionary = dictionary;
		fillCellValues(cell, dictionary);
	}

	/**
	 * An empty value falls back to the cell's current value. That value is also passed to the
	 * listener, so the record matches what is shown.
	 */
	public void setSelectedValue(String value) {
		if (TextUtils.isEmpty(value)) {
			value = cell.getCurrentValue();
			if (cellViewListener != null) {
				cellViewListener.onValueChanged(cell.getDataKey(), value);
			}
		}
		setText(toDisplayText(value));
		// Hides an earlier abnormal-value error before the new value is checked, so a corrected
		// value does not keep the old message.
		if (errorView.getText().toString().contains("异常值")) {
			errorView.setVisibility(View.GONE);
		}
		if (value.equals(cell.getOnValue())) {
			valueView.setSelected(true);
		} else if (value.equals(cell.getOffValue())) {
			valueView.setSelected(false);
		} else {
			// For a value outside the on/off pair, the selected state is left as it was.
			showError("【" + cell.getTitle() + "】出现异常值：" + value);
		}
	}

	private final View.OnClickListener contentClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A hidden cell is not toggled here; the force-edit dialog is shown instead, and
			// forceModify, overridden above, does the toggle.
			if (cell.isHidden()) {
				showForceEditDialog(getContext());
                return;
			}

			toggleSwitch();
		}
	};

	@Override
	public int getType() {
		// Matches type 4 in CellViewFactory.
		return 4;
	}
}
