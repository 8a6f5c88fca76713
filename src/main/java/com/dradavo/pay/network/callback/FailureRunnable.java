/*
 * Packages a failure callback and its exception as a Runnable, so the report can be posted to a
 * handler or executor and delivered later on that thread.
 */
package com.dradavo.pay.network.callback;

public class FailureRunnable<T> implements Runnable {
  private final Callback<T> mRequestCallback;
  private final Exception mException;

  public FailureRunnable(final Callback<T> requestCallback, final Exception e) {
    mRequestCallback = requestCallback;
    mException = e;
  }

  @Override
  public void run() {
    // A null callback turns the task into a no-op.
    if (mRequestCallback == null) {
      return;
    }
    mRequestCallback.onFailure(mException);
  }
}
