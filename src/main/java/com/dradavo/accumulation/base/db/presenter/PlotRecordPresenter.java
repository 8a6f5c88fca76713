/*
 * Wraps the plot-record DAO obtained from DBManager. Some methods return the DAO result after
 * chaining Schedulers.io() and AndroidSchedulers.mainThread() onto it, leaving the caller to consume it. Others pass the chain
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

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class PlotRecordPresenter {
    /**
     * Only the constructor taking a PlotRecordIntFac creates this. After the no-argument
     * constructor it stays null, so addDisposable, deletePlotRecord, getAllPlotRecord and dispose
     * would throw NullPointerException.
     */
    private CompositeDisposable compositeDisposable;
    private PlotRecordIntFac plotRecordIntFac;

    public PlotRecordPresenter() {
    }

    public PlotRecordPresenter(PlotRecordIntFac plotRecordIntFac) {
        this.plotRecordIntFac = plotRecordIntFac;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Two overloads because the DAO returns two result types. Each chains Schedulers.io() and AndroidSchedulers.mainThread(),
     * attaches the callback, and hands the final value to compositeDisposable.
     */
    public <T> void addDisposable(Completable flowableList, Action successConsumer) {
        compositeDisposable.add(flowableList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successConsumer));
    }

    public <T> void addDisposable(Flowable<T> flowableList, Consumer<T> successConsumer) {
        compositeDisposable.add(flowableList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successConsumer));
    }

    public void deletePlotRecord(PlotRecord record) {
        Completable listFlowable = DBManager.getInstance().getPlotRecordDao().delete(record);
        // The callback body is empty, so the finished delete is never reported to
        // plotRecordIntFac.
        addDisposable(listFlowable, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Not handed to compositeDisposable, so dispose has no effect on it; the caller owns the
     * returned value.
     */
    public Flowable<List<PlotRecord>> getAll() {
        return DBManager.getInstance().getPlotRecordDao().queryAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void getAllPlotRecord() {
        Flowable<List<PlotRecord>> listFlowable = DBManager.getInstance().getPlotRecordDao().queryAll();
        addDisposable(listFlowable, new Consumer<List<PlotRecord>>() {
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
    public Observable<Long> insertPlotRecord(PlotRecord model) {
        // The DAO insert sits inside the lambda given to Observable.create, so it runs whenever that lambda is
        // invoked; its returned id goes to emitter.onNext before emitter.onComplete is called.
        return Observable.<Long>create(emitter -> {
            emitter.onNext(DBManager.getInstance().getPlotRecordDao().insert(model));
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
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
    public Flowable<PlotRecord> queryPlotRecordByPlotId(String plotID) {
        return DBManager.getInstance().getPlotRecordDao().queryPlotRecordByPlotId(plotID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public List<PlotRecord> queryPlotRecordsByMIDs(List<String> mids) {
        PlotRecordDao plotRecordDao = DBManager.getInstance().getPlotRecordDao();
        if (plotRecordDao == null) {
            return null;
        }
        return plotRecordDao.queryPlotRecordsByMIDs(mids);
    }

    public Observable<Integer> updatePlotRecord(PlotRecord model) {
        // Same pattern as insertPlotRecord, emitting the Integer the DAO update returns.
        return Observable.<Integer>create(emitter -> {
            emitter.onNext(DBManager.getInstance().getPlotRecordDao().update(model));
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void dispose() {
        compositeDisposable.dispose();
    }

    public PlotRecord queryRecordByPlotId(String plotId) {
        return DBManager.getInstance().getPlotRecordDao().queryRecordByPlotId(plotId);
    }
}
