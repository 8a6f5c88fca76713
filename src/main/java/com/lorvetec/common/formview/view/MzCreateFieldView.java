/*
 * Form row for defining a new field: the user types a name and picks a type from a spinner, and
 * both are written straight into the bound cell's title and state. Saving checks that the name is
 * non-empty, that it is unique among the form's cell data keys, and that a type was chosen, then
 * passes the field to the TemplateProvider. After a successful save, or on delete, the row removes
 * its own cell from the form and refreshes the page. attach must be called before saving or
 * deleting, because both use the PageView.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.form.FormCell;
import app.view.PageView;

import com.lorvetec.common.R;
import com.calvira.dradavo.listen.StatusCallback;

import java.util.List;

public class MzCreateFieldView extends MzCellView {

	private EditText nameEdit;
	private Spinner typeSpinner;
	private PageView formPresenter;
	/**
	 * When null, saving does nothing and the callback never fires.
	 */
	private TemplateProvider fieldSaver;
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.im_delete_field_cell_view) {
				deleteField();
			} else if (id == R.id.im_save_field_icon_cell_view) {
				onSave();
			}
		}
	};

	private void saveField(String fieldName, int fieldType, StatusCallback callback) {

		if (fieldSaver != null) {

			fieldSaver.importTemplate(getContext(), fieldName, fieldType, callback);
		}
	}

	/**
	 * The keyboard is hidden first. The cell is then removed by its data key, and the refresh
	 * rebuilds the form without this row.
	 */
	private void deleteField() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);

		String dataKey = cell.getDataKey();
		formPresenter.getForm().removeCell(dataKey);
		formPresenter.refresh();
	}

	/**
	 * The name is compared case-insensitively against each cell's data key, skipping type-100
	 * cells; for example, "Area" matches a key "AREA".
	 */
	private boolean isNameDuplicate(String name) {
		List<FormCell> cells = formPresenter.getForm().getCells();
		for (FormCell item : cells) {
			if (100 == item.getType()) {
				continue;
			}

			if (item.getDataKey().equalsIgnoreCase(name)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The views are found here because bindViews is emptied. This must run after the super
	 * constructor has inflated the layout.
	 */
	private void initListeners() {
		nameEdit = (EditText) findViewById(R.id.et_field_name_cell_view);
		typeSpinner = (Spinner) findViewById(R.id.sp_field_type_cell_view);
		ImageView saveIcon = (ImageView) findViewById(R.id.im_save_field_icon_cell_view);
		ImageView deleteIcon = (ImageView) findViewById(R.id.im_delete_field_cell_view);
		saveIcon.setOnClickListener(clickListener);
		deleteIcon.setOnClickListener(clickListener);
		nameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				String name = editable.toString();
				// The title updates on every keystroke, so onSave reads the cell title rather than
				// the edit text.
				cell.setTitle(name);
			}
		});
		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 maps to -1 (no type), 1 to 0, 2 to 3, and 3 to 8. toSpinnerIndex is
				// the inverse, and -1 makes onSave reject the field.
				int state = -1;
				switch (position) {
					case 1:
						state = 0;
						break;
					case 2:
						state = 3;
						break;
					case 3:
						state = 8;
						break;
					case 0:
					default:
						break;
				}
				cell.setState(state);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Pressing the keyboard's next action saves the field.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					onSave();
					return true;
				}
				return false;
			}
		});
	}

	private void onSave() {
		String name = cell.getTitle();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(getContext(), "请填写字段名称", Toast.LENGTH_SHORT).show();
			return;
		}

		if (isNameDuplicate(name)) {
			Toast.makeText(getContext(), "字段名称不允许重复。", Toast.LENGTH_SHORT).show();
			return;
		}

		int type = cell.getState();
		// A negative state means the spinner was left at position 0.
		if (type < 0) {
			Toast.makeText(getContext(), "请选择字段类型", Toast.LENGTH_SHORT).show();
			return;
		}

		saveField(name, type, new StatusCallback() {

			@Override
			protected void dispatchResult_try(int retCode, String retMsg, Object tag) throws Exception {
				// A non-negative code means success and removes the row; on failure the row stays
				// for correction.
				if (retCode >= 0) {

					deleteField();
				}
			}
		});

	}

	public void attach(PageView formPresenter, TemplateProvider fieldSaver) {

		this.formPresenter = formPresenter;
		this.fieldSaver = fieldSaver;
	}

	public MzCreateFieldView(Context context, int customLayoutId) {
		// The layout is always view_create_field_cell_view_layout because getLayoutId is
		// overridden, so customLayoutId does not choose it.
		super(context, 1, customLayoutId);

		initListeners();
	}

	/**
	 * Left empty, so the base title, value, icon and content fields stay null; the base null
	 * checks skip them, and no long-click listener is attached.
	 */
	@Override
	public void bindViews(Context context) {
	}

	@Override
	public void setCell(FormCell cell) {
		super.setCell(cell);

		nameEdit.setText(cell.getTitle());
		// If the selection callback fires, a state outside 0, 3 and 8 maps to index 0 and is
		// written back as -1.
		typeSpinner.setSelection(toSpinnerIndex(cell.getState()), true);

	}

	private int toSpinnerIndex(int state) {
		int mIndex = 0;
		switch (state) {
			case 3:
				mIndex = 2;
				break;
			case 0:
				mIndex = 1;
				break;
			case 8:
				mIndex = 3;
				break;
			default:
				break;
		}
		return mIndex;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_create_field_cell_view_layout;
	}
}
