/*
 * Represents one dictionary entry: a code and display name, plus grouping and calculation fields,
 * and a letters-only form of the name that is built lazily for search matching.
 */
package com.dradavo.accumulation.base.db.dictionary;

public class DictionaryItem {

    private String code;
    private String name;
    private String initialStr; // 中文的首个字符全拼，例如（北京市->bj）

    private String szGroupId;

    /**
     * Holds arbitrary caller data alongside the entry; no method here interprets it.
     */
    private Object tag;

    private String TS_ID;
    private String calMethod;
    private String speciesDesc;

    /**
     * initialStr is left null here and is filled on the first getInitialStr call.
     */
    public DictionaryItem(String code, String name, String szGroupId, String TS_ID, String calMethod, String speciesDesc) {
        this.code = code;
        this.name = name;
        this.szGroupId = szGroupId;
        this.TS_ID = TS_ID;
        this.calMethod = calMethod;
        this.speciesDesc = speciesDesc;
    }

    /**
     * Computes the first letters of name once, lowercases them and caches the result; name has no
     * setter, so the cached value stays in step with it.
     */
    public String getInitialStr() {
        if (initialStr == null) {
            initialStr = ChineseCharacterHelper.getAllFirstLetter(name).toLowerCase();
        }
        return initialStr;
    }

    public String getCalMethod() {
        return calMethod;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSpeciesDesc() {
        return speciesDesc;
    }

    public String getSzGroupId() {
        return szGroupId;
    }

    public String getTS_ID() {
        return TS_ID;
    }

    public Object getTag() {
        return tag;
    }

    public void setCalMethod(String calMethod) {
        this.calMethod = calMethod;
    }

    public void setSpeciesDesc(String speciesDesc) {
        this.speciesDesc = speciesDesc;
    }

    public void setTS_ID(String TS_ID) {
        this.TS_ID = TS_ID;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
