/*
 * Checked exception with a fixed message, raised when no network connection is available.
 */
package com.dradavo.pay.network.exception;

public final class NetworkUnavailableException extends Exception {
  public NetworkUnavailableException() {
    super("Network is unavailable");
  }
}
