/*
 * Contract for SubCompartment rows: single-row writes returning an id or a count, lookups by PK_ID
 * and vol_lgcal, a full list and a bulk delete.
 */
package com.dradavo.accumulation.base.db.dao;

import com.dradavo.accumulation.base.db.entity.SubCompartment;

import java.util.List;

public interface SubCompartmentDao {

    long insert(SubCompartment items);

    int delete(SubCompartment items);

    int update(SubCompartment items);

    SubCompartment getSubCompartmentByID(String PK_ID);

    int deleteAll();

    List<SubCompartment> getPlotTrees();

    List<SubCompartment> getSameVolModelPlotRecords(String vol_lgcal);

}
