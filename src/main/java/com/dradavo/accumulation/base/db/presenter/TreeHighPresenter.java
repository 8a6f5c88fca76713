/*
 * Gives TreeHigh rows the same pattern as the plot-tree presenter. Insert, update, delete and
 * deleteAll each wrap one DAO call in an Observable whose emitter passes the return value to onNext and then
 * calls onComplete. The queries return the DAO's Flowables with subscribeOn and observeOn applied. None of these methods
 * subscribes, so compositeDisposable holds only what callers add through addDisposable, and
 * dispose() releases only those. Use the one-argument constructor before addDisposable or dispose,
 * since only it creates compositeDisposable.
 */
package com.dradavo.accumulation.base.db.presenter;

import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.entity.TreeHigh;
import com.dradavo.accumulation.base.db.interfac.TreeHighIntFac;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class TreeHighPresenter {

    private CompositeDisposable compositeDisposable;
    private TreeHighIntFac treeHighIntFac;


    public TreeHighPresenter() {
    }

    /**
     * The parameter has the same name as its type; it is stored in treeHighIntFac, and a new
     * compositeDisposable is created alongside it.
     */
    public TreeHighPresenter(TreeHighIntFac TreeHighIntFac) {
        this.treeHighIntFac = TreeHighIntFac;
        compositeDisposable = new CompositeDisposable();
    }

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

    public Observable<Long> insertTreeHigh(TreeHigh obj) {
        return Observable.<Long>create(emitter -> {
                    emitter.onNext(DBManager.getInstance().getTreeHighDao().insert(obj));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> updateTreeHigh(TreeHigh obj) {
        return Observable.<Integer>create(emitter -> {
                    emitter.onNext(DBManager.getInstance().getTreeHighDao().update(obj));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the plot-tree delete, this emits the DAO's count unchanged as an Integer.
     */
    public Observable<Integer> deleteTreeHigh(TreeHigh obj) {
        return Observable.<Integer>create(emitter -> {
                    emitter.onNext(DBManager.getInstance().getTreeHighDao().delete(obj));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> deleteAll() {
        return Observable.<Integer>create(emitter -> {
                    emitter.onNext(DBManager.getInstance().getTreeHighDao().deleteAll());
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Flowable<TreeHigh> getTreeHighById(int tId) {
        return DBManager.getInstance().getTreeHighDao().queryBeanById(tId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The single argument, named tId here, is passed as the plot ID to the DAO's one-argument
     * overload.
     */
    public Flowable<List<TreeHigh>> getTreeHighListByPlotID(String tId) {
        return DBManager.getInstance().getTreeHighDao().getTreeHighListByPlotID(tId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the sub-compartment ID and the plot ID, in that order, to the DAO's two-argument
     * overload.
     */
    public Flowable<List<TreeHigh>> getTreeHighListByPlotID(String subcompartmentID, String plotID) {
        return DBManager.getInstance().getTreeHighDao().getTreeHighListByPlotID(subcompartmentID, plotID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void dispose() {
        compositeDisposable.dispose();
    }

}
