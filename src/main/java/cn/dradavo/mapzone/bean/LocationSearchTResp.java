/*
 * Holds a suggestion-style search reply: a count, the keyword, a result type, a suggestion key and
 * a list of SuggestsDTO entries with name, address and gbCode. Each field has a SerializedName annotation
 * carrying its own name and a plain getter and setter, with no checks or conversion.
 */
package cn.dradavo.mapzone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationSearchTResp {

    @SerializedName("count")
    private String count;
    @SerializedName("keyWord")
    private String keyWord;
    /**
     * Unlike LocationSearchResp, resultType here is a String, so values from the two classes
     * cannot be compared directly.
     */
    @SerializedName("resultType")
    private String resultType;
    @SerializedName("suggests")
    private List<SuggestsDTO> suggests;
    @SerializedName("suggestsKey")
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
        @SerializedName("address")
        private String address;
        @SerializedName("gbCode")
        private String gbCode;
        @SerializedName("name")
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
