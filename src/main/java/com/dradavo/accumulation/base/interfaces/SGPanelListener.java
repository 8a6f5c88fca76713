/*
 * Panel callbacks: create and destroy, tree selection by number, the jiSuan, delectNum and
 * delectLine actions, expand state, next, and key-value append.
 */
package com.dradavo.accumulation.base.interfaces;

public interface SGPanelListener {

    void  onCreate();

    void onDestroy();

    void onSelectTree(String TreeNumber);
    void jiSuan();
    void delectNum();
    void delectLine();

    void isExpandPanel(boolean isExpand);

    void onSelectNext();
    void onAppend(String key, String value);

}
