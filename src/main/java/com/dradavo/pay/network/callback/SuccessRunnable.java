/*
 * Packages a callback and its result as a Runnable so delivery can run later on another thread; a
 * null callback is skipped.
 */
package com.dradavo.pay.network.callback;

public class SuccessRunnable<T> implements Runnable {
  private final Callback<T> mRequestCallback;
  private final T mData;

  public SuccessRunnable(final Callback<T> requestCallback, final T data) {
    mRequestCallback = requestCallback;
    mData = data;
  }

  @Override
  public void run() {
    if (mRequestCallback == null) {
      return;
    }
    mRequestCallback.onSuccess(mData);
  }
}
