/*
 * Holds the reply of a location search as nested plain objects. The top-level record has an area,
 * a count, the keyword, lists of points and prompts, a result type and a status, and each nested
 * record is its own static class. Every field carries a SerializedName annotation whose string equals the
 * field's own name, and each field is reached only through a matching getter and setter. No method
 * checks or converts anything, so every field stays null until it is set, and lists are stored and
 * returned as the same reference the caller passed in.
 */
package cn.dradavo.mapzone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationSearchResp {

    @SerializedName("area")
    private AreaDTO area;
    @SerializedName("count")
    private String count;
    @SerializedName("keyWord")
    private String keyWord;
    @SerializedName("pois")
    private List<PoisDTO> pois;
    @SerializedName("prompt")
    private List<PromptDTO> prompt;
    @SerializedName("resultType")
    private Integer resultType;
    @SerializedName("status")
    private StatusDTO status;

    public AreaDTO getArea() {
        return area;
    }

    public String getCount() {
        return count;
    }

    public String getKeyWord() {
        return keyWord;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object; null when no list was set.
     */
    public List<PoisDTO> getPois() {
        return pois;
    }

    public List<PromptDTO> getPrompt() {
        return prompt;
    }

    public Integer getResultType() {
        return resultType;
    }

    public StatusDTO getStatus() {
        return status;
    }

    public void setArea(AreaDTO area) {
        this.area = area;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setPois(List<PoisDTO> pois) {
        this.pois = pois;
    }

    public void setPrompt(List<PromptDTO> prompt) {
        this.prompt = prompt;
    }

    public void setResultType(Integer resultType) {
        this.resultType = resultType;
    }

    public void setStatus(StatusDTO status) {
        this.status = status;
    }

    /**
     * All area fields are strings, including adminCode, while PromptDTO.AdminsDTO keeps its
     * adminCode as an Integer, so comparing the two needs a conversion.
     */
    public static class AreaDTO {
        @SerializedName("adminCode")
        private String adminCode;
        @SerializedName("bound")
        private String bound;
        @SerializedName("level")
        private String level;
        @SerializedName("lonlat")
        private String lonlat;
        @SerializedName("name")
        private String name;

        public String getAdminCode() {
            return adminCode;
        }

        public String getBound() {
            return bound;
        }

        public String getLevel() {
            return level;
        }

        public String getLonlat() {
            return lonlat;
        }

        public String getName() {
            return name;
        }

        public void setAdminCode(String adminCode) {
            this.adminCode = adminCode;
        }

        public void setBound(String bound) {
            this.bound = bound;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLonlat(String lonlat) {
            this.lonlat = lonlat;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Groups a list of admin entries under one Integer type; both stay null until set.
     */
    public static class PromptDTO {
        @SerializedName("admins")
        private List<AdminsDTO> admins;
        @SerializedName("type")
        private Integer type;

        public List<AdminsDTO> getAdmins() {
            return admins;
        }

        public Integer getType() {
            return type;
        }

        public void setAdmins(List<AdminsDTO> admins) {
            this.admins = admins;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public static class AdminsDTO {
            @SerializedName("adminCode")
            private Integer adminCode;
            @SerializedName("adminName")
            private String adminName;

            public Integer getAdminCode() {
                return adminCode;
            }

            public String getAdminName() {
                return adminName;
            }

            public void setAdminCode(Integer adminCode) {
                this.adminCode = adminCode;
            }

            public void setAdminName(String adminName) {
                this.adminName = adminName;
            }
        }
    }

    /**
     * Carries a text description and an Integer code; no method here interprets the code.
     */
    public static class StatusDTO {
        @SerializedName("cndesc")
        private String cndesc;
        @SerializedName("infocode")
        private Integer infocode;

        public String getCndesc() {
            return cndesc;
        }

        public Integer getInfocode() {
            return infocode;
        }

        public void setCndesc(String cndesc) {
            this.cndesc = cndesc;
        }

        public void setInfocode(Integer infocode) {
            this.infocode = infocode;
        }
    }

    /**
     * Every point field, including lonlat and phone, is a plain string stored unchanged by its
     * setter.
     */
    public static class PoisDTO {
        @SerializedName("address")
        private String address;
        @SerializedName("elemid")
        private String elemid;
        @SerializedName("hotPointID")
        private String hotPointID;
        @SerializedName("lonlat")
        private String lonlat;
        @SerializedName("name")
        private String name;
        @SerializedName("nid")
        private String nid;
        @SerializedName("phone")
        private String phone;
        @SerializedName("poiType")
        private String poiType;
        @SerializedName("source")
        private String source;

        public String getAddress() {
            return address;
        }

        public String getElemid() {
            return elemid;
        }

        public String getHotPointID() {
            return hotPointID;
        }

        public String getLonlat() {
            return lonlat;
        }

        public String getName() {
            return name;
        }

        public String getNid() {
            return nid;
        }

        public String getPhone() {
            return phone;
        }

        public String getPoiType() {
            return poiType;
        }

        public String getSource() {
            return source;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setElemid(String elemid) {
            this.elemid = elemid;
        }

        public void setHotPointID(String hotPointID) {
            this.hotPointID = hotPointID;
        }

        public void setLonlat(String lonlat) {
            this.lonlat = lonlat;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPoiType(String poiType) {
            this.poiType = poiType;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
