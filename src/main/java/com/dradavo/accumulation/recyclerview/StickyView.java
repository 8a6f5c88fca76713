package com.dradavo.accumulation.recyclerview;

import android.view.View;

/**
 * 判断是否为吸附在顶部的Item
 */
public interface StickyView {
    /**
     * 判断是否为Sticky View
     *
     * @param view
     * @return
     */
    boolean isStickyView(View view);

    /**
     * 返回Sticky View的Type
     *
     * @return
     */
    int getStickViewType();
}
