/*
 * Callbacks for excel grid hosts: handling a cell click, and building a RecordSource from a cell
 * context and field map.
 */
package com.lorvetec.common.excel.view;

import android.view.View;

import java.util.HashMap;

import cell.CellContext;
import app.form.RecordSource;

public interface ExcelListener {

    boolean onExcelCellClick(View view, int index, int subIndex, int value);

    RecordSource buildCellInfo(CellContext context, HashMap<String, String> map);
}
