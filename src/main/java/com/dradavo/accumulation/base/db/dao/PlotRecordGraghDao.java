/*
 * Room DAO that stores and looks up TBPLOTRECORDGRAGH geometry records by PLOT_ID.
 * PlotRecordGraghDao_Impl implements it, giving each insert and update its own transaction.
 */
package com.dradavo.accumulation.base.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dradavo.accumulation.base.db.entity.PlotRecordGragh;

@Dao
public interface PlotRecordGraghDao {

    // 根据小班id保存小班面对象数据
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(PlotRecordGragh plotrecordgragh);

    // 根据小班id更新小班面对象数据
    @Update
    public int  update(PlotRecordGragh plotrecordgragh);


    // 根据小班唯一标识plotID查询面积对象记录
    @Query("SELECT * FROM TBPLOTRECORDGRAGH WHERE PLOT_ID =:plotId")
    public PlotRecordGragh  queryRecordGraghByPlotId(String plotId);

}
