/*
 * Declares insert, update, delete and deleteAll for TreeHigh records, plus lookups by plot ID,
 * optionally also by species code, each offered both as an f result and as a plain List.
 */
package com.dradavo.accumulation.base.db.dao;

import com.dradavo.accumulation.base.db.entity.TreeHigh;

import java.util.List;

import io.reactivex.Flowable;

public interface TreeHighDao {

    long insert(TreeHigh treeHigh);

    int delete(TreeHigh treeHigh);

    int update(TreeHigh treeHigh);

    int deleteAll();

    Flowable<List<TreeHigh>> getTreeHighListByPlotID(String plotID);

    List<TreeHigh> getTreeHighsByPlotID(String plotID);

    Flowable<List<TreeHigh>> getTreeHighListByPlotID(String plotID, String treeSpeciesCode);

    List<TreeHigh> getTreeHighsByPlotID(String plotID, String treeSpeciesCode);

    Flowable<TreeHigh> queryBeanById(int id);

}
