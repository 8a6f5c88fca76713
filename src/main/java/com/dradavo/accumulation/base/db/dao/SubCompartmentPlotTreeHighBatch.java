/*
 * Batch update and insert-or-update helpers over SubCompartmentPlotTreeHighDao, each calling the
 * dao once per entity.
 */
package com.dradavo.accumulation.base.db.dao;

import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh;

import java.util.List;

public final class SubCompartmentPlotTreeHighBatch {
  public static void updateAll(SubCompartmentPlotTreeHighDao dao, List entities) {
    for (SubCompartmentPlotTreeHigh entity : (List<SubCompartmentPlotTreeHigh>) entities) {
      dao.update(entity);
    }
  }

  public static void saveOrUpdate(SubCompartmentPlotTreeHighDao dao,
      SubCompartmentPlotTreeHigh subCompartmentPlotTreeHigh) {
    // Looks up a stored row by the entity's MZGUID: if none is found the entity is inserted,
    // otherwise dao.update is called with it.
    final SubCompartmentPlotTreeHigh _tmpDataBase = dao.getTreeHighByMZGUID(subCompartmentPlotTreeHigh.getMZGUID());
    if(_tmpDataBase == null) {
      dao.insert(subCompartmentPlotTreeHigh);
    } else {
      dao.update(subCompartmentPlotTreeHigh);
    }
  }
}
