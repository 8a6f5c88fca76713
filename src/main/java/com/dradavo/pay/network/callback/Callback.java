/*
 * Generic two-way result contract: a call either delivers a typed payload or the exception that
 * ended it.
 */
package com.dradavo.pay.network.callback;

public interface Callback<T> {
  void onSuccess(T data);

  void onFailure(Exception e);
}
