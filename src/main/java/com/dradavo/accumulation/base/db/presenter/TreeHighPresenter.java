/*
 * Gives TreeHigh rows the same pattern as the plot-tree presenter. Insert, update, delete and
 * deleteAll each wrap one DAO call in an m_2 whose emitter passes the return value to c and then
 * calls a. The queries return the DAO's f streams with p and f applied. None of these methods
 * subscribes, so compositeDisposable holds only what callers add through addDisposable, and
 * dispose() releases only those. Use the one-argument constructor before addDisposable or dispose,
 * since only it creates compositeDisposable.
 */
package com.dradavo.accumulation.base.db.presenter;

import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.entity.TreeHigh;
import com.dradavo.accumulation.base.db.interfac.TreeHighIntFac;

import java.util.List;

import rf.f;
import rf.m_2;

import tf.a_2;

import uf.b_2;

import app.functions.d_2;

public class TreeHighPresenter {

    private b_2 compositeDisposable;
    private TreeHighIntFac treeHighIntFac;


    public TreeHighPresenter() {
    }

    /**
     * The parameter has the same name as its type; it is stored in treeHighIntFac, and a new
     * compositeDisposable is created alongside it.
     */
    public TreeHighPresenter(TreeHighIntFac TreeHighIntFac) {
        this.treeHighIntFac = TreeHighIntFac;
        compositeDisposable = new b_2();
    }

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

    public m_2<Long> insertTreeHigh(TreeHigh obj) {
        return m_2.h(emitter -> {
                    emitter.c(DBManager.getInstance().getTreeHighDao().insert(obj));
                    emitter.a();
                })
                .p(lg.a_2.b())
                .k(a_2.a());
    }

    public m_2<Integer> updateTreeHigh(TreeHigh obj) {
        return m_2.h(emitter -> {
                    emitter.c(DBManager.getInstance().getTreeHighDao().update(obj));
                    emitter.a();
                })
                .p(lg.a_2.b())
                .k(a_2.a());
    }

    /**
     * Unlike the plot-tree delete, this emits the DAO's count unchanged as an Integer.
     */
    public m_2<Integer> deleteTreeHigh(TreeHigh obj) {
        return m_2.h(emitter -> {
                    emitter.c(DBManager.getInstance().getTreeHighDao().delete(obj));
                    emitter.a();
                })
                .p(lg.a_2.b())
                .k(a_2.a());
    }

    public m_2<Integer> deleteAll() {
        return m_2.h(emitter -> {
                    emitter.c(DBManager.getInstance().getTreeHighDao().deleteAll());
                    emitter.a();
                })
                .p(lg.a_2.b())
                .k(a_2.a());
    }


    public f<TreeHigh> getTreeHighById(int tId) {
        return DBManager.getInstance().getTreeHighDao().queryBeanById(tId)
                .p(lg.a_2.b())
                .f(a_2.a());
    }

    /**
     * The single argument, named tId here, is passed as the plot ID to the DAO's one-argument
     * overload.
     */
    public f<List<TreeHigh>> getTreeHighListByPlotID(String tId) {
        return DBManager.getInstance().getTreeHighDao().getTreeHighListByPlotID(tId)
                .p(lg.a_2.b())
                .f(a_2.a());
    }

    /**
     * Passes the sub-compartment ID and the plot ID, in that order, to the DAO's two-argument
     * overload.
     */
    public f<List<TreeHigh>> getTreeHighListByPlotID(String subcompartmentID, String plotID) {
        return DBManager.getInstance().getTreeHighDao().getTreeHighListByPlotID(subcompartmentID, plotID)
                .p(lg.a_2.b())
                .f(a_2.a());
    }

    public void dispose() {
        compositeDisposable.dispose();
    }

}
