/*
 * Variant of the method-key listener whose onfinish also receives a params string.
 */
package com.dradavo.accumulation.base.interfaces;

public interface NewCallFinishListen {
    boolean onfinish(String methodKey,String params);
}
