/*
 * Room DAO that stores and reads SimplePlotRecord rows in TBSIMPLEPLOTRECORD, with an
 * implementation Room generates. Reads come back newest first by PK_UID, or as a single row
 * matched on PLOT_ID.
 */
package com.dradavo.accumulation.base.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dradavo.accumulation.base.db.entity.SimplePlotRecord;

import java.util.List;

@Dao
public interface SimplePlotRecordDao {
    
    /**
     * ABORT makes a key conflict throw instead of replacing the row; the returned long is the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(SimplePlotRecord simplePlotRecord);
    
    @Update
    int update(SimplePlotRecord simplePlotRecord);
    
    @Delete
    int delete(SimplePlotRecord simplePlotRecord);
    
    /**
     * Unlike delete, clears the whole table regardless of any entity.
     */
    @Query("delete from TBSIMPLEPLOTRECORD")
    int deleteAll();
    
    @Query("select * from TBSIMPLEPLOTRECORD order by PK_UID desc;")
    List<SimplePlotRecord> getRecords();

    //根据PLOT_ID获取建模样地信息
    @Query("select * from TBSIMPLEPLOTRECORD where PLOT_ID=:PLOT_ID limit 1")

    SimplePlotRecord getSimplePlotRecordByID(String PLOT_ID);
}
