/*
 * Callback for plot-tree results: queryList takes PlotTree records, onSuccess an rf.b_2.
 */
package com.dradavo.accumulation.base.db.interfac;

import com.dradavo.accumulation.base.db.entity.PlotTree;

import java.util.List;

import rf.b_2;

public interface PlotTreeIntFac {
    void queryList(List<PlotTree> plotRecords);

    void onSuccess(b_2 plotRecord);

}
