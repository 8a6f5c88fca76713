/*
 * Receives the tapped manager action together with the rows selected at tap time.
 */
package com.evvinor.basic.view.list;

import java.util.List;

public interface ManagerActionListener<E> {
  /**
   * 管理操作
   * @param action 操作
   * @param beans  选择的数据
   */
  void onManagerAction(ManagerAction action , List<E> beans);
}
