/*
 * Receives cumulative byte counts, bytes done so far against the expected total, during transfers.
 */
package com.dradavo.pay.network.callback;

public interface OnProgressListener {
  void onProgress(long current, long total);
}
