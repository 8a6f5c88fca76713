/*
 * Decides what happens when a form cell is tapped, and opens the matching value panel. A click
 * first checks the panel already present. openEditor then validates the cell's table and field,
 * applies the cell's check state and the listener's veto, and binds the cell to the field editor.
 * It builds a code table panel for dictionary and tree formats and a panel without one for other
 * formats. A cell that fails its check rule opens only when the listener allows it or the user
 * confirms a warning; both paths call openEditor again with force set.
 */
package com.draderio.mapzone.mzform.view;

import app.form.cell.CoordinateFieldEditor;
import app.form.cell.OnCellActionListener;

import app.util.AppSettings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.cell.NamedCell;
import app.cell.ValueFormat;

import com.draderio.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.checkrule.widget.RecordActionListener;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.TableQuery;

import dictionary.CodeTable;

import app.dialog.Dialogs;

import app.dialog3.PanelHost;
import app.dialog3.PanelManager;

public class CellEditDelegate{
	private OnCellActionListener dialogHelper;
	private CoordinateFieldEditor formView;
	private Context context;
	private View lastView = null;
	private boolean pending = false;
	private RecordActionListener listener;
	private int mode;
	private FrameLayout container;

	public CellEditDelegate(CoordinateFieldEditor formView,
			OnCellActionListener dialogHelper, Context context) {
		this.formView = formView;
		this.dialogHelper = dialogHelper;
		this.context = context;
	}
	
	public void setMode(int mode){
		this.mode=mode;
	}

	SafeViewClickListener clickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) throws Exception {
			// The click is recorded before the panel check, so a click dropped below stays marked
			// pending; openEditor clears the flag.
			pending = true;//点击跟踪
			lastView = v;//点击跟踪		
			PanelHost currentpanel =  PanelManager.getCurrent();
			if(currentpanel!=null){
				boolean shown = currentpanel.isShown();
				// A click is dropped while a panel exists but is not shown.
				if(!shown){
					return;
				}
			}
			openEditor(v, false);
		}
	};

	private void openEditor(View v, boolean force) {
		pending = false;
		if (!(v instanceof TextView)) {
			return;
		}
		TextView tv = (TextView) v;
		// The tag is cast to NamedCell, so a TextView with any other tag fails here.
		NamedCell cell = (NamedCell) v.getTag();

		// 先校验表和字段在数据库中是否存在
		Context context = v.getContext();
		boolean valid = validateConfig(context, cell);
		if (!valid)// 校验不合格
			return;

		// 如果需要强制编辑（“确定”按钮的OnClick调用），或检查规则通过（YNState为"A"或"Y"）
		boolean pass = true;
		// force skips only the check state; config validation and the listener's canCheck veto
		// still apply.
		if (!force) {
			pass = checkEditable(v, cell);// 检查规则是否通过 ->checkEditable
		}
		if (pass) {
			if (null != listener) {
				if (listener.canCheck(cell)) {
					return;
				}
			}

			dialogHelper.onEditorReady(tv);
			FieldDef column = findColumn(cell);
			formView.bindCell(tv, cell, column);
			DataRow rowCopy = cell.getSheet().getCell(
					cell.getGroupKey(), cell.getIndex());
			// For dictionary and tree formats the options are loaded from the row, and no panel is
			// built when showErrorTip returns true.
			if (column.getUniFormat() == ValueFormat.UniValueFormatLevelDictionary
					|| column.getUniFormat() == ValueFormat.UniValueFormatNoLevelDictionary
					|| column.getUniFormat() == ValueFormat.UniValueFormatTreeCategorg) {
				CodeTable codetab = rowCopy.loadOptions(column);
				boolean showErrorTip = PanelManager.showErrorTip(this.context, codetab);
				if (!showErrorTip) {
					PanelHost dictPanel = PanelManager.buildPanel(v.getContext(), column,
							rowCopy.getValue(column.fieldName), formView, codetab);
					dictPanel.setContainer(container);
					dictPanel.setColumns(mode);
					Context vContext = v.getContext();
					dictPanel.attachActivity((FragmentActivity) vContext);
				}
			} else {
				PanelHost numberPanel = PanelManager.buildPanel(v.getContext(), column, rowCopy.getValue(column.fieldName), formView, null);
				numberPanel.setContainer(container);
				numberPanel.setColumns(mode);
				Context vContext = v.getContext();
				numberPanel.attachActivity((FragmentActivity) vContext);
			}
		}
	}

	/**
	 * 根据检查规则判断文本框能否编辑
	 */
	private boolean checkEditable(View v, NamedCell cell) {
		// Returns true only for A, AC, Y and YC. N and NC also return false, because their editor
		// is opened separately with force, and returning false keeps the calling openEditor from
		// opening a second one.
		switch (cell.yesNoState) {
		case CellYNStateR: // 只读
		case CellYNStateRC: {
			// A read-only cell shows a toast and reports the selection to the listener, without
			// opening an editor.
			Toast.makeText(cell.view.getContext(),
					R.string.not_edit_warning_toast, Toast.LENGTH_LONG).show();
			if (null != listener) {
				listener.onSelected(cell);
			}
			return false;
		}
		case CellYNStateN: // 检查且不通过
		case CellYNStateNC: {
			if (null != listener) {
				// 监听器允许编辑时直接打开编辑器
				if (listener.canEdit(cell)) {
					openEditor(v, true);
				} else {
					showEditWarning(v);
				}
			} else {
				showEditWarning(v);
			}
			return false;
		}
		case CellYNStateA: // 检查通过
		case CellYNStateAC:
		case CellYNStateY: // 非检查字段
		case CellYNStateYC: {
			return true;
		}
		default:
		}
		return false;
	}

	/**
	 * Checks that the group's table exists and holds the named field, and otherwise shows an error
	 * dialog titled with the base map name.
	 */
	private boolean validateConfig(Context context, NamedCell cell) {
		String tableKey = cell.getGroupKey();
		TableQuery table = DataManager.getInstance().getOrFindTable(tableKey);
		if (table == null) {
			showError(context, "表单配置不正确，在数据库中没有找到“" + cell.getGroupKey()
					+ "”表。");
			return false;
		}
		String cellName = cell.getCellName();
		FieldDef column = table.findField(cellName);
		if (column == null) {
			showError(context, "表单配置不正确，在“" + table.toString() + "”表中没有找到“"
					+ cell.getCellName() + "”字段。");
			return false;
		}
		return true;
	}

	private FieldDef findColumn(NamedCell cell) {
		TableQuery table = DataManager.getInstance().getOrFindTable(
				cell.getGroupKey());
		FieldDef column = null;
		if (table != null) {
			column = table.getLayerDef().getField(cell.getCellName());
			if (column != null) {
				return column;
			}
		}
		return null;
	}

	private void showEditWarning(final View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
		builder.setMessage(R.string.not_edit_warning_dialog)
				.setTitle("提示")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						openEditor(v, true);
					}
				});
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void showError(Context context, String msg) {
		Dialogs.showInfo(context, AppSettings.getInstance().getBaseMapName(),
				msg);
	}

	public void setListener(RecordActionListener listener) {
		this.listener = listener;
		// The same listener also becomes the form view's change tracker.
		formView.setChangeTracker(listener);
	}

	public void setContainer(FrameLayout container) {
		this.container = container;
	}
}
