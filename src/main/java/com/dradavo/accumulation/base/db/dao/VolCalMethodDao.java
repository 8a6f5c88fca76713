/*
 * Declares the Room queries and writes for VolCalMethod rows in TBVOLCALMETHOD. Only
 * getVolCalMethodList applies the IS_DELETED filter (NULL, empty or '0' counts as live), so the
 * M_ID and PK_UID lookups also return flagged rows.
 */
package com.dradavo.accumulation.base.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dradavo.accumulation.base.db.entity.VolCalMethod;

import java.util.List;

import io.reactivex.Flowable;

@Dao
public interface VolCalMethodDao {
    /**
     * 根据 M_ID 查询
     */
    @Query("SELECT * FROM TBVOLCALMETHOD WHERE M_ID =:mid")
    VolCalMethod getVolCalMethodByM_ID(String mid);

    /**
     * 根据PK_UID 查询
     */
    @Query("SELECT * FROM TBVOLCALMETHOD WHERE PK_UID =:pkUid")
    Flowable<VolCalMethod> queryBeanById(int pkUid);

    /**
     * A null mid binds NULL, and M_ID = NULL never matches, so the list comes back empty.
     */
    @Query("SELECT * FROM TBVOLCALMETHOD WHERE M_ID =:mid and ( IS_DELETED IS NULL " +
            " or IS_DELETED = ''  or IS_DELETED = '0')")
    List<VolCalMethod> getVolCalMethodList(String mid);

    /**
     * 添加
     */
    @Insert
    long insert(VolCalMethod bean);

    /**
     * 删除
     */
    @Delete
    int delete(VolCalMethod bean);

    /**
     * 更新
     */
    @Update
    int update(VolCalMethod bean);

}
