/*
 * Room DAO for TBPLOTRECORD, whose implementation Room generates from these annotations. Most
 * reads keep only rows with IS_DELETED='0' for one user and return them newest first by PK_UID.
 * Single rows are fetched by PLOT_ID, and batches by a list of MZGUID values.
 */
package com.dradavo.accumulation.base.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dradavo.accumulation.base.db.entity.PlotRecord;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;

@Dao

/**

 * 小班问答表 "select * from TBPLOTRECORD where IS_DELETED='0' order by PK_UID desc;"

 */

public interface PlotRecordDao {

    /**
     * Unlike the other list reads, returns rows flagged as deleted and rows of every user.
     */
    @Query("select * from TBPLOTRECORD order by PK_UID desc;") // 此语句已在线程中执行，无需再添加 subscribeOn(Schedulers.io()) 来指定线程

    Flowable<List<PlotRecord>> queryAll();

    // 获取所有问答小班

    @Query("select * from TBPLOTRECORD where IS_DELETED='0' and USER_ID=:userId order by PK_UID desc;")

    List<PlotRecord> getAll(String userId);


    /**
     * Same filter and order as getAll, so for a given userId both return the same rows.
     */
    @Query("SELECT * FROM TBPLOTRECORD where IS_DELETED='0' and USER_ID=:userId ORDER BY PK_UID desc")
    List<PlotRecord> getSameVolModelPlotRecords(String userId);

    /**
     * ABORT makes a key conflict fail the insert and throw instead of replacing the existing row;
     * the returned long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)

    long insert(PlotRecord plotRecord);

    @Update

    int update(PlotRecord plotRecord);

    @Delete

    Completable delete(PlotRecord plotRecord);

    /**
     * Matches by the entity's primary key and returns how many rows were removed, 0 when none
     * matched.
     */
    @Delete

    int deletePlotRecord(PlotRecord plotRecord);

    @Query("delete from TBPLOTRECORD")
    int deleteAll();

    /**

     * 以小班号（唯一标识）为依据，查询 小班数据，保存于本地数据库的

     */

    @Query("select * from TBPLOTRECORD where PLOT_ID=:PLOT_ID limit 1")

    PlotRecord queryRecordByPlotId(String PLOT_ID);

    /**
     * Same query as queryRecordByPlotId, returned inside the f type instead of as a plain entity.
     */
    @Query("select * from TBPLOTRECORD where PLOT_ID=:PLOT_ID limit 1")

    Flowable<PlotRecord> queryPlotRecordByPlotId(String PLOT_ID);

    /**
     * Room expands the list into one bound parameter per element; an empty list matches no rows.
     */
    @Query("select * from TBPLOTRECORD where MZGUID in(:uids) ;")

    List<PlotRecord> queryPlotRecordsByMIDs(List<String> uids);

}
