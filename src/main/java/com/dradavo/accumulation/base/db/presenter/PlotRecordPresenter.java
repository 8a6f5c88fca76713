/*
 * Wraps the plot-record DAO obtained from DBManager. Some methods return the DAO result after
 * chaining lg.a_2.b() and a_2.a() onto it, leaving the caller to consume it. Others pass the chain
 * through addDisposable, which hands it to compositeDisposable, and dispose disposes that same
 * object. List results reach the screen through the PlotRecordIntFac given to the constructor;
 * queryAll, queryPlotRecordsByMIDs and queryRecordByPlotId call the DAO directly and return plain
 * values.
 */
package com.dradavo.accumulation.base.db.presenter;

import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dao.PlotRecordDao;
import com.dradavo.accumulation.base.db.entity.PlotRecord;
import com.dradavo.accumulation.base.db.interfac.PlotRecordIntFac;

import java.util.List;

import rf.f;
import rf.m_2;

import tf.a_2;

import uf.b_2;

import app.functions.d_2;

public class PlotRecordPresenter {
    /**
     * Only the constructor taking a PlotRecordIntFac creates this. After the no-argument
     * constructor it stays null, so addDisposable, deletePlotRecord, getAllPlotRecord and dispose
     * would throw NullPointerException.
     */
    private b_2 compositeDisposable;
    private PlotRecordIntFac plotRecordIntFac;

    public PlotRecordPresenter() {
    }

    public PlotRecordPresenter(PlotRecordIntFac plotRecordIntFac) {
        this.plotRecordIntFac = plotRecordIntFac;
        compositeDisposable = new b_2();
    }

    /**
     * Two overloads because the DAO returns two result types. Each chains lg.a_2.b() and a_2.a(),
     * attaches the callback, and hands the final value to compositeDisposable.
     */
    public <T> void addDisposable(rf.b_2 flowableList, wf.a_2 successConsumer) {
        compositeDisposable.a(flowableList
                .f(lg.a_2.b())
                .c(a_2.a())
                .d(successConsumer));
    }

    public <T> void addDisposable(f<T> flowableList, d_2<T> successConsumer) {
        compositeDisposable.a(flowableList
                .p(lg.a_2.b())
                .f(a_2.a())
                .l(successConsumer));
    }

    public void deletePlotRecord(PlotRecord record) {
        rf.b_2 listFlowable = DBManager.getInstance().getPlotRecordDao().delete(record);
        // The callback body is empty, so the finished delete is never reported to
        // plotRecordIntFac.
        addDisposable(listFlowable, new wf.a_2() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Not handed to compositeDisposable, so dispose has no effect on it; the caller owns the
     * returned value.
     */
    public f<List<PlotRecord>> getAll() {
        return DBManager.getInstance().getPlotRecordDao().queryAll()
                .p(lg.a_2.b())
                .f(a_2.a());
    }

    public void getAllPlotRecord() {
        f<List<PlotRecord>> listFlowable = DBManager.getInstance().getPlotRecordDao().queryAll();
        addDisposable(listFlowable, new d_2<List<PlotRecord>>() {
            @Override
            public void accept(List<PlotRecord> plotRecords) throws Exception {
                // Results are dropped when no callback was supplied.
                if (plotRecordIntFac != null) {
                    plotRecordIntFac.queryList(plotRecords);
                }
            }
        });
    }

    /**
     * 只添加样地记录（不添加树种)
     *
     * @param model
     */
    public m_2<Long> insertPlotRecord(PlotRecord model) {
        // The DAO insert sits inside the lambda given to m_2.h, so it runs whenever that lambda is
        // invoked; its returned id goes to emitter.c before emitter.a is called.
        return m_2.h(emitter -> {
            emitter.c(DBManager.getInstance().getPlotRecordDao().insert(model));
            emitter.a();
        })
                .p(lg.a_2.b())
                .k(a_2.a());
    }

    public List<PlotRecord> queryAll(String firstSubCompartmentName) {
        PlotRecordDao plotRecordDao = DBManager.getInstance().getPlotRecordDao();
        // Returns null, not an empty list, when DBManager has no DAO, so callers must check for
        // null.
        if (plotRecordDao == null) {
            return null;
        }
        return plotRecordDao.getAll(firstSubCompartmentName);
    }

    /**
     * 通过样地ID 查询样地记录
     *
     * @param plotID
     */
    public f<PlotRecord> queryPlotRecordByPlotId(String plotID) {
        return DBManager.getInstance().getPlotRecordDao().queryPlotRecordByPlotId(plotID)
                .p(lg.a_2.b())
                .f(a_2.a());
    }

    public List<PlotRecord> queryPlotRecordsByMIDs(List<String> mids) {
        PlotRecordDao plotRecordDao = DBManager.getInstance().getPlotRecordDao();
        if (plotRecordDao == null) {
            return null;
        }
        return plotRecordDao.queryPlotRecordsByMIDs(mids);
    }

    public m_2<Integer> updatePlotRecord(PlotRecord model) {
        // Same pattern as insertPlotRecord, emitting the Integer the DAO update returns.
        return m_2.h(emitter -> {
            emitter.c(DBManager.getInstance().getPlotRecordDao().update(model));
            emitter.a();
        })
                .p(lg.a_2.b())
                .k(a_2.a());
    }

    public void dispose() {
        compositeDisposable.dispose();
    }

    public PlotRecord queryRecordByPlotId(String plotId) {
        return DBManager.getInstance().getPlotRecordDao().queryRecordByPlotId(plotId);
    }
}
