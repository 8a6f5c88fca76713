/*
 * Deletes or updates each element of a raw list through dao, one call per element in list order.
 * Elements are cast to SubCompartmentPlotTree, so a wrong type throws ClassCastException after
 * earlier elements have already been handled.
 */
package com.dradavo.accumulation.base.db.dao;

import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;

import java.util.List;

public final class SubCompartmentPlotTreeBatch {
  public static void deleteAll(SubCompartmentPlotTreeDao dao, List entities) {
    for (SubCompartmentPlotTree entity : (List<SubCompartmentPlotTree>) entities) {
      dao.delete(entity);
    }
  }

  public static void updateAll(SubCompartmentPlotTreeDao dao, List entities) {
    for (SubCompartmentPlotTree entity : (List<SubCompartmentPlotTree>) entities) {
      dao.update(entity);
    }
  }
}
