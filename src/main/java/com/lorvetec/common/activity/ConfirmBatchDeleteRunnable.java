/*
 * Shows the batch confirmation on the UI thread, titled with the app name and counting the stored
 * items; for example, three items give "是否删除当前选择的3个附件？". Cancel only closes the dialog, and delete
 * hands off to ConfirmBatchDeleteClickListener.
 */
package com.lorvetec.common.activity;

import androidx.appcompat.app.AlertDialog;

import com.lorvetec.common.R;

class ConfirmBatchDeleteRunnable implements Runnable {
  final BatchDeleteCallback callback;

  ConfirmBatchDeleteRunnable(BatchDeleteCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    new AlertDialog.Builder(callback.owner).setTitle(callback.owner.getResources().getString(R.string.app_name)).setMessage("是否删除当前选择的" + Integer.toString(callback.items.size()) + "个附件？").setPositiveButton("删除", new ConfirmBatchDeleteClickListener(this)).setNegativeButton("取消", null).show();
  }
}
