/*
 * Keeps one process-wide registry of dictionaries keyed by dictionary name, created on the first
 * getInstance call. clear drops the map entirely and a later addDictionary rebuilds it, so
 * getDictionary returns null both before loading and after clearing.
 */
package com.dradavo.accumulation.base.db.dictionary;

import java.util.HashMap;

public class DictionaryManager {

    private static DictionaryManager instance ;
    private HashMap<String, Dictionary> dictionaryMap = new HashMap<String, Dictionary>();

    private DictionaryManager() {
    }

    public static DictionaryManager getInstance() {
        if (instance == null) {
            instance = new DictionaryManager();
        }
        return instance;
    }

    public void addDictionary(Dictionary dictionary) {
        if (dictionary == null) return;
        if (dictionaryMap == null || dictionaryMap.size() == 0) {
            dictionaryMap = new HashMap<>();
        }
        // A second dictionary with the same name replaces the first.
        dictionaryMap.put(dictionary.getName(), dictionary);
    }

    public void clear() {
        if (dictionaryMap != null) {
            dictionaryMap.clear();
            dictionaryMap = null;
        }
    }
    public Dictionary getDictionary(String name) {
        if (dictionaryMap == null || dictionaryMap.isEmpty()) return null;

        return dictionaryMap.get(name);
    }


}
