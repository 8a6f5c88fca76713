/*
 * Contract for SubCompartmentGragh rows: single-row writes, a lookup by plot id and a bulk delete.
 */
package com.dradavo.accumulation.base.db.dao;

import com.dradavo.accumulation.base.db.entity.SubCompartmentGragh;

public interface SubCompartmentGraghDao {

    long insert(SubCompartmentGragh items);

    int delete(SubCompartmentGragh items);

    int update(SubCompartmentGragh items);

    SubCompartmentGragh getSubCompartmentGeomByPlotID(String id);

    int deleteAll();

}
