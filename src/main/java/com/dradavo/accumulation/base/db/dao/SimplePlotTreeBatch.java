/*
 * Calls dao.update once per element of the raw list; an element that is not a SimplePlotTree
 * throws ClassCastException partway through.
 */
package com.dradavo.accumulation.base.db.dao;

import com.dradavo.accumulation.base.db.entity.SimplePlotTree;

import java.util.List;

public final class SimplePlotTreeBatch {
  public static void updateAll(SimplePlotTreeDao dao, List entities) {
    for (SimplePlotTree entity : (List<SimplePlotTree>) entities) {
      dao.update(entity);
    }
  }
}
