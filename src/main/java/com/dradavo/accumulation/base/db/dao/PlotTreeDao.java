/*
 * Room DAO for tree rows in TBPLOTTREE that belong to a plot. Most reads come in two forms: one
 * wrapped in the f type and one returning a plain list. Lists for a plot are ordered by TREE_ID,
 * while the lists filtered on FREE_CODE are ordered by PK_UID.
 */
package com.dradavo.accumulation.base.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dradavo.accumulation.base.db.entity.PlotTree;

import java.util.List;

import io.reactivex.Flowable;

@Dao
public interface PlotTreeDao {

    /**
     * limit 1 keeps the lookup to a single row even if more than one has this PK_UID.
     */
    @Query("select * from TBPLOTTREE  where PK_UID=:PK_UID limit 1")

    Flowable<PlotTree> queryBeanById(int PK_UID);

    @Query("select * from TBPLOTTREE where PLOT_ID=:PLOT_ID order by TREE_ID")

    Flowable<List<PlotTree>> getPlotTreeListByPlotID(String PLOT_ID);

    @Query("select * from TBPLOTTREE where PLOT_ID=:PLOT_ID order by TREE_ID")

    List<PlotTree> getPlotTreesByPlotID(String PLOT_ID);

    // 拿到free_code的数不为空的 记录
    @Query("select * from TBPLOTTREE where PLOT_ID=:PLOT_ID and(FREE_CODE != '' and FREE_CODE is not null) order by PK_UID")
    Flowable<List<PlotTree>> getPlotTreeListNoEmptyField(String PLOT_ID);

    /**
     * A row passes only if FREE_CODE holds some text, since a NULL FREE_CODE already fails the !=
     * '' test. Same filter and order as getPlotTreeListNoEmptyField, but returned as a plain list.
     */
    @Query("select * from TBPLOTTREE where PLOT_ID=:PLOT_ID and(FREE_CODE != '' and FREE_CODE is not null) order by PK_UID")
    List<PlotTree> queryPlotTreeListNoEmptyField(String PLOT_ID);

    /**
     * ABORT makes a key conflict throw instead of replacing the row; the returned long is the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)

    long insert(PlotTree plotTree);

    @Update

    int update(PlotTree plotTree);

    @Delete

    int delete(PlotTree plotTree);

    /**
     * Removes the trees of every plot, not just one plot's.
     */
    @Query("delete from TBPLOTTREE")

    int deleteAll();

}
