/*
 * Callback that PlotRecordPresenter.getAllPlotRecord feeds through queryList; onSuccess takes an
 * rf.b_2.
 */
package com.dradavo.accumulation.base.db.interfac;

import com.dradavo.accumulation.base.db.entity.PlotRecord;

import java.util.List;

import rf.b_2;

public interface PlotRecordIntFac {
    void queryList(List<PlotRecord> plotRecords);

    void onSuccess(b_2 plotRecord);
}
