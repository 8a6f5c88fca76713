/*
 * Callback for plot-tree results: queryList takes PlotTree records, onSuccess a Completable.
 */
package com.dradavo.accumulation.base.db.interfac;

import com.dradavo.accumulation.base.db.entity.PlotTree;

import java.util.List;

import io.reactivex.Completable;

public interface PlotTreeIntFac {
    void queryList(List<PlotTree> plotRecords);

    void onSuccess(Completable plotRecord);

}
