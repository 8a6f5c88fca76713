/*
 * Wraps the plot-tree DAO from DBManager in reactive streams. Each write method builds an Observable
 * whose emitter passes the DAO's return value to onNext and then calls onComplete. Each read method returns the
 * DAO's Flowable with subscribeOn and observeOn applied. Only getAllPlotTree subscribes by itself: it goes through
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

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class PlotTreePresenter {

    private CompositeDisposable compositeDisposable;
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
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Applies subscribeOn and observeOn, subscribes consumer, and passes what subscribe returns to
     * compositeDisposable.add, so a later dispose() call reaches this subscription.
     */
    public <T> void addDisposable(Flowable<T> observable, Consumer<T> consumer) {
        compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer));
    }

    public <T> void addDisposable(Completable completable, Action action) {
        compositeDisposable.add(completable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action));
    }

    public void addPlotTree(PlotTree obj) {
    }

    public Observable<Long> insertPlotTree(PlotTree obj) {
        return Observable.<Long>create(emitter -> {
                    emitter.onNext(DBManager.getInstance().getPlotTreeDao().insert(obj));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> updatePlotTree(PlotTree obj) {
        return Observable.<Integer>create(emitter -> {
                    emitter.onNext(DBManager.getInstance().getPlotTreeDao().update(obj));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Long> deletePlotTree(PlotTree obj) {
        return Observable.<Long>create(emitter -> {
                    // The DAO's delete result is cast to long because this stream is typed
                    // Observable<Long>, like insertPlotTree and unlike updatePlotTree.
                    emitter.onNext((long) DBManager.getInstance().getPlotTreeDao().delete(obj));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> deleteAll() {
        return Observable.<Integer>create(emitter -> {
                    emitter.onNext(DBManager.getInstance().getPlotTreeDao().deleteAll());
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void getAllPlotTree(String plotID) {
        addDisposable(DBManager.getInstance().getPlotTreeDao().getPlotTreeListByPlotID(plotID), new Consumer<List<PlotTree>>() {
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

    public Flowable<PlotTree> getPlotTreeById(int tId) {
        return DBManager.getInstance().getPlotTreeDao().queryBeanById(tId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<List<PlotTree>> getPlotTreeListByPlotID(String plotId) {
        return DBManager.getInstance().getPlotTreeDao().getPlotTreeListByPlotID(plotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<List<PlotTree>> getPlotTreeListNoEmptyField(String plotId) {
        return DBManager.getInstance().getPlotTreeDao().getPlotTreeListNoEmptyField(plotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据样地ID获取样木数据
     */
    public Flowable<List<SubCompartmentPlotTree>> getTreeListByPlotID(String plotId) {
        // Reads from the sub-compartment plot-tree DAO, not the plot-tree DAO used by
        // getPlotTreeListByPlotID, so it yields SubCompartmentPlotTree rows for the same plotId.
        return DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreeListByPlotID(plotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void dispose() {
        compositeDisposable.dispose();
    }

}
