/*
 * Holds one named code list. Items keep insertion order in a list for display, and a map keyed by
 * each item's code serves lookups. Adding an item writes to both, so a repeated code appears twice
 * in the list, but the map returns only the last item added.
 */
package com.dradavo.accumulation.base.db.dictionary;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Dictionary {

    private String name;

    private List<DictionaryItem> items = new ArrayList();

    private HashMap<String, DictionaryItem> dicItemMap = new HashMap();

    public Dictionary(String name) {
        this.name = name;
    }

    public void addDictionaryItem(DictionaryItem item) {
        if (item == null) return;
        if (items != null) {
            items.add(item);
        }
        if (dicItemMap != null) {
            dicItemMap.put(item.getCode(), item);
        }
    }

    /*
    通过代码查找显示字段
     */
    public DictionaryItem find(String code) {
        if (TextUtils.isEmpty(code) || dicItemMap == null) return null;
        return dicItemMap.get(code);
    }

    public List<DictionaryItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }
}
