/*
 * Callback that PlotRecordPresenter.getAllPlotRecord feeds through queryList; onSuccess takes an
 * Completable.
 */
package com.dradavo.accumulation.base.db.interfac;

import com.dradavo.accumulation.base.db.entity.PlotRecord;

import java.util.List;

import io.reactivex.Completable;

public interface PlotRecordIntFac {
    void queryList(List<PlotRecord> plotRecords);

    void onSuccess(Completable plotRecord);
}
