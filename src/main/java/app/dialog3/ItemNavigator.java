/*
 * Declares a cursor over dictionary entries: entries can be added, removed and tested by key, and
 * the position can be moved forward or back while the current key is read.
 */
package app.dialog3;

import dict.CodeEntry;

/**
 * 字典类的接口
 */
public interface ItemNavigator {

    /**
     * 添加字典项
     */
    void addEntry(CodeEntry entry);

    /**
     * 判断是否含有下一项
     */
    boolean hasNext();

    void reset();

    void close();

    /**
     * 返回前一项
     */
    void previous();

    /**
     * 返回当前项的Key
     */
    String getCurrentKey();

    /**
     * 移除字典项
     */
    void removeEntry(CodeEntry entry);

    /**
     * 是否包含某项
     */
    boolean contains(String key);

    /**
     * 调到下一项
     */
    void next();
}
