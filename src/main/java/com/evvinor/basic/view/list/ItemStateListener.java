/*
 * Callbacks through which an adapter reports item count and per-row selection changes to its list.
 */
package com.evvinor.basic.view.list;

public interface ItemStateListener {
  /**
   * 数量改变
   * @param count 数量
   */
  void onCountChanged(int count);

  /**
   * 选择状态改变
   * @param position 位置
   * @param isSelect 是否选择
   */
  void onItemSelectChanged(int position , boolean isSelect);

}
