/*
 * Told which row of a pay list (products, prices, functions) was tapped, and its item.
 */
package com.dradavo.pay.listener;

public interface OnItemClickListener<T> {
    void itemClick(int position, T item);
}
