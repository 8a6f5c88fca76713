/*
 * Generic listener given a Context and an item of type E, returning a boolean to its caller.
 */
package com.dradavo.accumulation.base.interfaces;

import android.content.Context;

public interface ISelectListen<E> {
    /***
     * 当选择条目
     */
    boolean onSelectItem(Context context, E t);
}
