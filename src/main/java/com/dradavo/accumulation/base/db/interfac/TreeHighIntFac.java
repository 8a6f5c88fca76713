/*
 * Callback for tree-height results: queryList takes TreeHigh records, onSuccess an rf.b_2.
 */
package com.dradavo.accumulation.base.db.interfac;

import com.dradavo.accumulation.base.db.entity.TreeHigh;

import java.util.List;

import rf.b_2;

public interface TreeHighIntFac {
    void queryList(List<TreeHigh> treeHigh);

    void onSuccess(b_2 treeHigh);
}
