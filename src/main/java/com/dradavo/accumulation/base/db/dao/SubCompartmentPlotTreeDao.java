/*
 * Declares storage for SubCompartmentPlotTree records: lookups by plot GUID, by plot plus species,
 * by PK_UID and by MZGUID, single and list writes, and deletes over the whole table, a given list,
 * a subcompartment or a species.
 */
package com.dradavo.accumulation.base.db.dao;

import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;

import java.util.List;

import io.reactivex.Flowable;

/**
 * 小班树木数据访问接口
 */
public interface SubCompartmentPlotTreeDao {

    List<SubCompartmentPlotTree> getPlotTreesByPlotID(String plotGUID);

    List<SubCompartmentPlotTree> getPlotTreesByPlotIDAndSpecie(String plotGUID, String species_id);

    /**
     * Same plot lookup as getPlotTreesByPlotID, but the list comes back wrapped in `f` instead of
     * directly.
     */
    Flowable<List<SubCompartmentPlotTree>> getPlotTreeListByPlotID(String plotGUID);

    long insert(SubCompartmentPlotTree Plot);

    void insertList(List<SubCompartmentPlotTree> listInsert);

    default void updateAll(List<SubCompartmentPlotTree> items) {
        for (SubCompartmentPlotTree item : items) {
            update(item);
        }
    }

    int delete(SubCompartmentPlotTree Plot);

    int update(SubCompartmentPlotTree Plot);

    SubCompartmentPlotTree getPlotTreesByPkUID(int pkuid);

    //删除数据库中的所有数据
    int deleteAll();

    /**
     * Overloads deleteAll: this form removes only the given items and returns no count.
     */
    default void deleteAll(List<SubCompartmentPlotTree> items) {
        for (SubCompartmentPlotTree item : items) {
            delete(item);
        }
    }

    int deleteBySubId(String subID);

    //删除树数据库中的数据
    int deleteBySpecies(String plotGuid, String SpelsTogetherName);

    SubCompartmentPlotTree getPlotTreesByMZID(String MZGUID);
}
