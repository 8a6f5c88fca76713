/*
 * Declares storage for SubCompartmentPlotTreeHigh records: single and list writes, lookup by
 * MZGUID or by TREEGUID with an optional PLOTGUID, and updateOrInsert for callers who don't know
 * whether the row already exists.
 */
package com.dradavo.accumulation.base.db.dao;

import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh;

import java.util.List;

public interface SubCompartmentPlotTreeHighDao {

    long insert(SubCompartmentPlotTreeHigh PlotTreeHigh);

    int delete(SubCompartmentPlotTreeHigh PlotTreeHigh);

    int update(SubCompartmentPlotTreeHigh PlotTreeHigh);

    void updateAll(List<SubCompartmentPlotTreeHigh> items);

    //判断是更新还是插入
    public void updateOrInsert(SubCompartmentPlotTreeHigh PlotTreeHigh);

    SubCompartmentPlotTreeHigh getTreeHighByMZGUID(String MZGUID);

    List<SubCompartmentPlotTreeHigh> getTreeHighsBySubID(String TREEGUID);

    List<SubCompartmentPlotTreeHigh> getTreeHighsBySubAndPlotID(String TREEGUID, String PLOTGUID);

    //删除数据库中的所有数据
    int deleteAll();
}
