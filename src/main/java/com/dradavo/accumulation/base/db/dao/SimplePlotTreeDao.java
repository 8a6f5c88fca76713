/*
 * Declares the operations a SimplePlotTree data-access object must provide: insert returning a
 * long, delete and update returning an int, a list-wide update, deleteAll, and two lookups by a
 * String id, one returning a list and one returning a single tree.
 */
package com.dradavo.accumulation.base.db.dao;

import com.dradavo.accumulation.base.db.entity.SimplePlotTree;

import java.util.List;

/**
 * 简易样木数据表接口
 */
public interface SimplePlotTreeDao {

    public long insert(SimplePlotTree plotTree);

    /**
     * 删除样木记录
     * @param plotTree 样木记录
     * @return 影响记录的行数
     */
    public int delete(SimplePlotTree plotTree);

    /**
     * 更新样木记录
     * @param plotRecord 样木记录
     * @return 影响记录的行发数
     */
    public int update(SimplePlotTree plotRecord);

    public default void updateAll(List<SimplePlotTree> listPlotTrees) {
        for (SimplePlotTree tree : listPlotTrees) {
            update(tree);
        }
    }

    public int deleteAll();

    List<SimplePlotTree> getAllPlotTreesByID(String simplePlotID);

    public SimplePlotTree getSimplePlotTreeById(String pid);
}
