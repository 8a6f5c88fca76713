/*
 * Callback contract through which a record view reports user actions on cells and records to its
 * owner, and asks the owner whether a cell may be edited, removed or checked.
 */
package app.checkrule.widget;

import android.view.View;

import app.cell.DataCell;
import app.cell.NamedCell;
import app.cell.SheetCell;
import app.form.FormChangeArg;
import app.panel.FloatingFragment;

public interface RecordActionListener {

	void onNodeExpand(DataCell cell, View view);

	void onRemarkSaved(SheetCell item, String text);

	boolean canEdit(NamedCell info);

	void onDetailOpen(FloatingFragment dialog);

	void onRecordChanged(FormChangeArg arg);

	boolean canRemove(NamedCell cell, String table);

	void onSelected(NamedCell info);

	boolean canCheck(NamedCell info);

	void onAdjunctAction(SheetCell cell, View view);

}
