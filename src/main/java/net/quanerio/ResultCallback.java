/*
 * Single-method callback that hands one value of type T to the caller.
 */
package net.quanerio;

public interface ResultCallback<T> {
    void onSuccess(T data);
}
