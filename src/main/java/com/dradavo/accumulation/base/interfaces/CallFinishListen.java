/*
 * Single-method listener that takes a method key string and returns a boolean to its caller.
 */
package com.dradavo.accumulation.base.interfaces;

public interface CallFinishListen {

    boolean onfinish(String methodKey);
}
