/*
 * Declares storage for SubCompartmentPlot records: single-row writes returning a new id or a row
 * count, list updates, and removal or lookup by subcompartment id or PK_UID.
 */
package com.dradavo.accumulation.base.db.dao;

import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;

import java.util.List;

public interface SubCompartmentPlotDao {

    long insert(SubCompartmentPlot Ploting);

    int delete(SubCompartmentPlot Ploting);

    int update(SubCompartmentPlot Ploting);

    //删除数据库中的所有数据
    int deleteAll();

    //查询所有样地信息
    public List<SubCompartmentPlot> getAllPlotTreesByPlotID();

    int updateAll(List<SubCompartmentPlot> cMDPlots);

    public int deleteBySubId(String subID);

    public List<SubCompartmentPlot> getPlotTrees(String subID);

    public SubCompartmentPlot getPlotTreesByPlotID(String PK_UID);


}
