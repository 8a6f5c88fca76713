/*
 * Uses the same gating as SingleDeleteCallback, but for the batch path started by deleteSelected:
 * a false result on a live activity posts a ConfirmBatchDeleteRunnable. It keeps the ItemManager
 * it was given, so the final delete uses that same instance.
 */
package com.lorvetec.common.activity;

import com.calvira.dradavo.listen.StatusCallback;

import filemodel.FileInfo;
import filemodel.ItemManager;

import java.util.List;

class BatchDeleteCallback extends StatusCallback<Boolean> {
  final ShowAdjunctListActivity owner;
  final List<FileInfo> items;
  final ItemManager itemManager;

  BatchDeleteCallback(ShowAdjunctListActivity owner, List<FileInfo> items, ItemManager im) {
    this.owner = owner;
    this.items = items;
    itemManager = im;
  }

  @Override
  protected void dispatchResult_try(int code, String msg, Boolean result) throws Exception {
    if (result == null || result) {
      return;
    }
    // Stops a late result from building a dialog on an activity that has already been destroyed.
    if (owner.isDestroyed()) {
      return;
    }
    owner.runOnUiThread(new ConfirmBatchDeleteRunnable(this));
  }
}
