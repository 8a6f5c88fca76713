/*
 * Holds a suggestion-style search reply: a count, the keyword, a result type, a suggestion key and
 * a list of SuggestsDTO entries with name, address and gbCode. Each field has a c_2 annotation
 * carrying its own name and a plain getter and setter, with no checks or conversion.
 */
package cn.dradavo.mapzone.bean;

import fa.c_2;

import java.util.List;

public class LocationSearchTResp {

    @c_2("count")
    private String count;
    @c_2("keyWord")
    private String keyWord;
    /**
     * Unlike LocationSearchResp, resultType here is a String, so values from the two classes
     * cannot be compared directly.
     */
    @c_2("resultType")
    private String resultType;
    @c_2("suggests")
    private List<SuggestsDTO> suggests;
    @c_2("suggestsKey")
    private String suggestsKey;

    public String getCount() {
        return count;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getResultType() {
        return resultType;
    }

    /**
     * Returns the stored list reference itself, so changes through it affect this object; null
     * until set.
     */
    public List<SuggestsDTO> getSuggests() {
        return suggests;
    }

    public String getSuggestsKey() {
        return suggestsKey;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setSuggests(List<SuggestsDTO> suggests) {
        this.suggests = suggests;
    }

    public void setSuggestsKey(String suggestsKey) {
        this.suggestsKey = suggestsKey;
    }

    public static class SuggestsDTO {
        @c_2("address")
        private String address;
        @c_2("gbCode")
        private String gbCode;
        @c_2("name")
        private String name;

        public String getAddress() {
            return address;
        }

        public String getGbCode() {
            return gbCode;
        }

        public String getName() {
            return name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setGbCode(String gbCode) {
            this.gbCode = gbCode;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
