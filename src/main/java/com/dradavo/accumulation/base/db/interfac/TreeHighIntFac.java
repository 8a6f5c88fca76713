/*
 * Callback for tree-height results: queryList takes TreeHigh records, onSuccess a Completable.
 */
package com.dradavo.accumulation.base.db.interfac;

import com.dradavo.accumulation.base.db.entity.TreeHigh;

import java.util.List;

import io.reactivex.Completable;

public interface TreeHighIntFac {
    void queryList(List<TreeHigh> treeHigh);

    void onSuccess(Completable treeHigh);
}
