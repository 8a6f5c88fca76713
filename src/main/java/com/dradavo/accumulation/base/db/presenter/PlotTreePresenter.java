/*
 * Wraps the plot-tree DAO from DBManager in reactive streams. Each write method builds an m_2
 * whose emitter passes the DAO's return value to c and then calls a. Each read method returns the
 * DAO's f stream with p and f applied. Only getAllPlotTree subscribes by itself: it goes through
 * addDisposable, which hands the result to compositeDisposable, and the list reaches
 * plotTreeIntFac. Every other stream is returned unsubscribed, so its caller owns it and dispose()
 * does not reach it.
 */
package com.dradavo.accumulation.base.db.presenter;

import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.entity.PlotTree;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.base.db.interfac.PlotTreeIntFac;

import java.util.List;

import rf.f;
import rf.m_2;

import tf.a_2;

import uf.b_2;

import app.functions.d_2;

public class PlotTreePresenter {

    private b_2 compositeDisposable;
    private PlotTreeIntFac plotTreeIntFac;

    /**
     * Leaves compositeDisposable and plotTreeIntFac null, so addDisposable, getAllPlotTree and
     * dispose need the one-argument constructor; only the stream-returning methods work on an
     * instance built this way.
     */
    public PlotTreePresenter() {
    }

    public PlotTreePresenter(PlotTreeIntFac plotTreeIntFac) {
        this.plotTreeIntFac = plotTreeIntFac;
        compositeDisposable = new b_2();
    }

    /**
     * Applies p and f, subscribes consumer with l, and passes what l returns to
     * compositeDisposable.a, so a later dispose() call reaches this subscription.
     */
    public <T> void addDisposable(f<T> observable, d_2<T> consumer) {
        compositeDisposable.a(observable
                .p(lg.a_2.b())
                .f(a_2.a())
                .l(consumer));
    }

    public <T> void addDisposable(rf.b_2 completable, wf.a_2 action) {
        compositeDisposable.a(completable
                .f(lg.a_2.b())
                .c(a_2.a())
                .d(action));
    }

    public void addPlotTree(PlotTree obj) {
    }

    public m_2<Long> insertPlotTree(PlotTree obj) {
        return m_2.h(emitter -> {
                    emitter.c(DBManager.getInstance().getPlotTreeDao().insert(obj));
                    emitter.a();
                })
                .p(lg.a_2.b())
                .k(a_2.a());
    }

    public m_2<Integer> updatePlotTree(PlotTree obj) {
        return m_2.h(emitter -> {
                    emitter.c(DBManager.getInstance().getPlotTreeDao().update(obj));
                    emitter.a();
                })
                .p(lg.a_2.b())
                .k(a_2.a());
    }

    public m_2<Long> deletePlotTree(PlotTree obj) {
        return m_2.h(emitter -> {
                    // The DAO's delete result is cast to long because this stream is typed
                    // m_2<Long>, like insertPlotTree and unlike updatePlotTree.
                    emitter.c((long) DBManager.getInstance().getPlotTreeDao().delete(obj));
                    emitter.a();
                })
                .p(lg.a_2.b())
                .k(a_2.a());
    }

    public m_2<Integer> deleteAll() {
        return m_2.h(emitter -> {
                    emitter.c(DBManager.getInstance().getPlotTreeDao().deleteAll());
                    emitter.a();
                })
                .p(lg.a_2.b())
                .k(a_2.a());
    }

    public void getAllPlotTree(String plotID) {
        addDisposable(DBManager.getInstance().getPlotTreeDao().getPlotTreeListByPlotID(plotID), new d_2<List<PlotTree>>() {
            @Override
            public void accept(List<PlotTree> plotTrees) throws Exception {
                // The list is delivered only through plotTreeIntFac; when that was passed as null,
                // the result is dropped instead of throwing.
                if (plotTreeIntFac != null) {
                    plotTreeIntFac.queryList(plotTrees);
                }
            }
        });
    }

    public f<PlotTree> getPlotTreeById(int tId) {
        return DBManager.getInstance().getPlotTreeDao().queryBeanById(tId)
                .p(lg.a_2.b())
                .f(a_2.a());
    }

    public f<List<PlotTree>> getPlotTreeListByPlotID(String plotId) {
        return DBManager.getInstance().getPlotTreeDao().getPlotTreeListByPlotID(plotId)
                .p(lg.a_2.b())
                .f(a_2.a());
    }

    public f<List<PlotTree>> getPlotTreeListNoEmptyField(String plotId) {
        return DBManager.getInstance().getPlotTreeDao().getPlotTreeListNoEmptyField(plotId)
                .p(lg.a_2.b())
                .f(a_2.a());
    }

    /**
     * 根据样地ID获取样木数据
     */
    public f<List<SubCompartmentPlotTree>> getTreeListByPlotID(String plotId) {
        // Reads from the sub-compartment plot-tree DAO, not the plot-tree DAO used by
        // getPlotTreeListByPlotID, so it yields SubCompartmentPlotTree rows for the same plotId.
        return DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreeListByPlotID(plotId)
                .p(lg.a_2.b())
                .f(a_2.a());
    }

    public void dispose() {
        compositeDisposable.dispose();
    }

}
