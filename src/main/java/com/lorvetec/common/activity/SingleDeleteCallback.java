/*
 * Receives the outcome of the ItemManager call made in AdjunctItemListener.onPreview. Only when
 * the result is false and the activity still exists does it post a ShowDeleteDialogRunnable to the
 * UI thread.
 */
package com.lorvetec.common.activity;

import com.calvira.dradavo.listen.StatusCallback;

import filemodel.FileInfo;

import java.util.List;

class SingleDeleteCallback extends StatusCallback<Boolean> {
  final AdjunctItemListener listener;
  final List<FileInfo> items;

  SingleDeleteCallback(AdjunctItemListener listener, List<FileInfo> items) {
    this.listener = listener;
    this.items = items;
  }

  @Override
  protected void dispatchResult_try(int code, String msg, Boolean result) throws Exception {
    // A true or null result ends here with no dialog.
    if (result == null || result) {
      return;
    }
    if (listener.owner.isDestroyed()) {
      return;
    }
    listener.owner.runOnUiThread(new ShowDeleteDialogRunnable(this));
  }
}
