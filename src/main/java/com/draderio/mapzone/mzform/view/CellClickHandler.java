/*
 * Routes a click on a form cell to a history popup. The click first asks the current panel to
 * close and stops if it refuses. The action listener can then veto; if it does not, the cell is
 * bound to the coordinate field editor and a popup built for the cell's field is opened. The last
 * clicked cell is kept so that clearing its history can refresh its icon.
 */
package com.draderio.mapzone.mzform.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.cell.NamedCell;

import com.calvira.dradavo.listen.SafeViewClickListener;

import app.checkrule.widget.RecordActionListener;

import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import app.dialog3.HistoryPopup;
import app.dialog3.PanelHost;
import app.dialog3.PanelManager;

import app.form.cell.CoordinateFieldEditor;
import app.form.cell.OnCellActionListener;

public class CellClickHandler {

    private OnCellActionListener dialogManager;
    private CoordinateFieldEditor formView;
    private CellEditText editingCell;
    private FrameLayout container;
    private int formMode;
    private RecordActionListener actionListener;

    public CellClickHandler(OnCellActionListener dialogManager, CoordinateFieldEditor formView) {
        this.dialogManager = dialogManager;
        this.formView = formView;
    }

    private HistoryPopup.HistoryClearListener cellTouchListener = new HistoryPopup.HistoryClearListener() {
        @Override
        public void onCleared() {
            // editingCell is set only after a popup has been attached, so this refreshes the most
            // recently opened cell.
            editingCell.refreshHistoryIcon();
        }
    };

    SafeViewClickListener cellClickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View arg0) {
            PanelHost currentPanel =  PanelManager.getCurrent();
            if(currentPanel!=null){
                boolean close = currentPanel.close();
                if(!close) return;
            }
            Object tag = arg0.getTag();
            // The clicked view must be a CellEditText whose tag is a NamedCell; clicks with any
            // other tag are ignored.
            if (tag != null && tag instanceof NamedCell) {
                TextView tv = (TextView) arg0;
                NamedCell cell = (NamedCell) tag;
                if (actionListener != null) {
                    if (actionListener.canCheck(cell)) return;
                }

                FieldDef column = findColumn(cell);
                dialogManager.onEditorReady(tv);
                formView.bindCell(tv, cell, column);
                // The id is the text between the first character and the last '-', so a name such
                // as "C12-3" gives "12". A name with no '-' after its first character throws here.
                String cellId = cell.getName().substring(1,
                        cell.getName().lastIndexOf('-'));
                HistoryPopup historyPopup = PanelManager.createDictPanel(column,
                        cellId);
                historyPopup.setRecordHost(formView);
                historyPopup.setClearListener(cellTouchListener);
                historyPopup.setContainer(container);
                historyPopup.setColumns(formMode);
                Context context = arg0.getContext();
                historyPopup.attachActivity((FragmentActivity) context);
                editingCell = (CellEditText) tv;
            }
        }
    };

    public void setMode(int mode){
        this.formMode=mode;
    }

    /**
     * Returns null when the group's table or the named field is not found.
     */
    private FieldDef findColumn(NamedCell cell) {
        TableQuery table = DataManager.getInstance().getOrFindTable(
                cell.getGroupKey());
        if (table != null) {
            FieldDef field = table.getLayerDef().getField(cell.getCellName());
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    public void setActionListener(RecordActionListener actionListener) {
        this.actionListener = actionListener;
    }
    public void setContainer(FrameLayout container) {
        this.container = container;
    }
}
