/*
 * Runs on the UI thread and passes the callback's stored items to the owner's confirmDelete.
 */
package com.lorvetec.common.activity;

class ShowDeleteDialogRunnable implements Runnable {
  final SingleDeleteCallback callback;

  ShowDeleteDialogRunnable(SingleDeleteCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.listener.owner.confirmDelete(callback.items);
  }
}
