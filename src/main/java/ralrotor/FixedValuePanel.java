/*
 * Manages the fixed-value section, showing either a text input (flag 17) or a data-dictionary
 * picker (flag 16). load resets the widgets, fills dictName and dictCode from the field's code
 * table and restores any saved value. The dictionary dialog keeps selectedCode in step with the
 * shown name. validate checks the visible text, and buildValue wraps the result in a
 * FieldValueConfig.
 */
package ralrotor;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.dialog.Dialogs;
import app.ranking.FieldValueConfig;
import app.ranking.FixedValue;
import cn.dradavo.mapzone.activity.LDTAddDataDefaultActivity;
import cn.dradavo.mapzone.databinding.ActivityLdtAddDataDefaultBinding;
import com.calvira.dradavo.listen.SafeDialogClickListener;
import constants.AppConstants;
import data.DataManager;
import data.FieldDef;
import dictionary.CodeEntry;
import dictionary.CodeTable;

import java.util.ArrayList;

// ====================== 固定值规则面板 ======================
// 管理"固定值"面板：文本输入 / 数据字典选择
public class FixedValuePanel {

	private ActivityLdtAddDataDefaultBinding mBinding;
	private LDTAddDataDefaultActivity mActivity;

	private String selectedCode; // 数据字典内部code值
	/**
	 * Parallel arrays from the code table: dictName[i] is shown and dictCode[i] is stored. They
	 * are assigned only when load runs with flag 16.
	 */
	private String[] dictName;
	private String[] dictCode;

	public FixedValuePanel(ActivityLdtAddDataDefaultBinding binding, LDTAddDataDefaultActivity activity) {
		this.mBinding = binding;
		this.mActivity = activity;
		bindListeners();

	}

	// ---- 加载固定值规则 ----
	public void load(int rankingFlag) {

		mBinding.gudingzhiTextText.setText("");
		mBinding.gudingzhiDicText.setText("");
		// Hides both inputs first, so any flag other than 16 or 17 leaves neither one visible.
		mBinding.gudingzhiDicLayout.setVisibility(View.GONE);
		mBinding.gudingzhiTextLayout.setVisibility(View.GONE);
		selectedCode = "";


		// Casts the saved value source to FixedValue when one exists.
		FixedValue temp = (FixedValue) mActivity.getDefaultBean().getAutoFillFieldValueBean().getValueSource();
		if (temp != null) {
			// For flag 16 the saved value is a dictionary code; for flag 17 it is the literal
			// text.
			selectedCode = temp.getFixedValue();
			switch (rankingFlag) {
				case 17:
					mBinding.gudingzhiTextLayout.setVisibility(View.VISIBLE); // 固定值面板
					mBinding.gudingzhiTextText.setText(selectedCode);

					break;
				case 16:
					FieldDef fieldDef = mActivity.getTableSchema().getField(mActivity.getDefaultBean().getFieldName());
					CodeTable codeTable = DataManager.getInstance().getFileSource(fieldDef);
					ArrayList<CodeEntry> codeEntries = codeTable.getEntries();
					dictName = new String[codeEntries.size()];
					dictCode = new String[codeEntries.size()];
					for (int i = 0; i < codeEntries.size(); i++) {
						CodeEntry codeEntry = codeEntries.get(i);
						dictName[i] = codeEntry.getName();
						dictCode[i] = codeEntry.code;
					}
					// When the saved code is not in the code table, the raw code is shown instead
					// of a name, and that still passes validate.
					CodeEntry selectedEntry = codeTable.getEntry(selectedCode);

					mBinding.gudingzhiDicLayout.setVisibility(View.VISIBLE); // 数据字典面板
					if (selectedEntry != null) {
						mBinding.gudingzhiDicText.setText(selectedEntry.getName());
					} else {
						mBinding.gudingzhiDicText.setText(selectedCode);
					}
					break;
			}


		} else {
			switch (rankingFlag) {
				case 17:
					mBinding.gudingzhiTextLayout.setVisibility(View.VISIBLE); // 固定值面板
					break;
				case 16:
					FieldDef fieldDef = mActivity.getTableSchema().getField(mActivity.getDefaultBean().getFieldName());
					CodeTable codeTable = DataManager.getInstance().getFileSource(fieldDef);
					ArrayList<CodeEntry> codeEntries = codeTable.getEntries();
					dictName = new String[codeEntries.size()];
					dictCode = new String[codeEntries.size()];
					for (int i = 0; i < codeEntries.size(); i++) {
						CodeEntry codeEntry = codeEntries.get(i);
						dictName[i] = codeEntry.getName();
						dictCode[i] = codeEntry.code;
					}
					mBinding.gudingzhiDicLayout.setVisibility(View.VISIBLE); // 数据字典面板
					break;
			}
		}
	}

	// ---- 校验固定值面板 ----
	public boolean validate() {
		// Branches on the default bean's type, not on the flag that was passed to load or
		// buildValue.
		int brefType = mActivity.getDefaultBean().getDefaultType();
		switch (brefType) {
			case 17: // 固定值
				if (TextUtils.isEmpty(mBinding.gudingzhiTextText.getText().toString())) {
					Toast.makeText(mActivity, "请填写固定值内容", Toast.LENGTH_LONG).show();
					return false;
				}
				break;
			case 16: // 数据字典
				if (TextUtils.isEmpty(mBinding.gudingzhiDicText.getText().toString())) {
					Toast.makeText(mActivity, "请选择字典项", Toast.LENGTH_LONG).show();
					return false;
				}
				break;
		}
		return true;
	}

	// ---- 从当前固定值面板 + 规则构建 FieldValueConfig ----
	public FieldValueConfig buildValue(int rankingFlag) {
		FixedValue fixedValue = new FixedValue();
		fixedValue.setType(0);

		switch (rankingFlag) {
			case 17:
				fixedValue.setFixedValue(mBinding.gudingzhiTextText.getText().toString());
				break;
			case 16:
				// Flag 16 stores the dictionary code, not the displayed name; flag 17 stores the
				// text as typed, and other flags leave the value unset.
				fixedValue.setFixedValue(selectedCode);
				break;
		}
		// The field name comes from the default bean; the kind argument is 2 here, whereas
		// OverlayLayerPanel passes 1.
		return new FieldValueConfig(mActivity.getDefaultBean().getFieldName(), 2, fixedValue);
	}

	// ---- 绑定监听 ----
	private void bindListeners() {
		mBinding.gudingzhiDicLayout.setOnClickListener(this::onDictClick);
	}

	private void onDictClick(View view) {
		showDictDialog();
	}

	private void showDictDialog() {
		// Lists whatever names the last flag-16 load produced.
		Dialogs.showItemsDialog(mActivity, AppConstants.appName, dictName, new SafeDialogClickListener(mActivity) {
			@Override
			public void onClick_try(DialogInterface dialog, int which) throws Exception {
				// Name and code come from the same index, which keeps the displayed text and
				// selectedCode aligned.
				mBinding.gudingzhiDicText.setText(dictName[which]);
				selectedCode = dictCode[which];

			}
		});
	}
}
