/*
 * Callback that takes one string and returns a string in reply.
 */
package com.dradavo.accumulation.base.interfaces;

public interface CalculateResultCallBack {
    String onResult(String s);
}
