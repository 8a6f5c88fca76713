/*
 * Callback of the dictionary views (GridDictionaryView, TreeDictionaryView) to the panel that
 * hosts them: an entry picked or made current, the typed filter text, keyboard changes, and
 * whether the panel may finish, close or move on to the next cell.
 */
package app.dialog3;

import dictionary.CodeEntry;

/**
 * 字典类的接口
 */
public interface ItemNavigator {

    /**
     * 选中字典项
     */
    void selectItem(CodeEntry entry);

    /**
     * 是否可以完成
     */
    boolean canFinish();

    void onKeyboardChanged();

    void close();

    void onKeyboardShown();

    /**
     * 返回当前的过滤文本
     */
    String getFilterText();

    /**
     * 设置当前项
     */
    void setCurrentItem(CodeEntry entry);

    /**
     * 设置过滤文本
     */
    boolean setFilterText(String text);

    /**
     * 调到下一项
     */
    void next();
}
