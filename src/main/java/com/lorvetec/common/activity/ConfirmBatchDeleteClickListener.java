/*
 * On confirm, deletes the stored items through the ItemManager kept by BatchDeleteCallback, using
 * the activity's shared deleteCallback, which leaves manage mode on success or shows the returned
 * message.
 */
package com.lorvetec.common.activity;

import android.content.DialogInterface;

import records.Record;

class ConfirmBatchDeleteClickListener implements DialogInterface.OnClickListener {
  final ConfirmBatchDeleteRunnable runnable;

  ConfirmBatchDeleteClickListener(ConfirmBatchDeleteRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The record is read from adjunctSelector at click time, not captured when the batch started.
    Record r = runnable.callback.owner.adjunctSelector.getModel();

    runnable.callback.itemManager.deleteItems(runnable.callback.owner, r, runnable.callback.items, runnable.callback.owner.deleteCallback);


  }
}
