/*
 * Maps a reverse-geocoding JSON reply through @JsonField annotations: status, msg and result at
 * the top level, with result holding the location point, a formatted address and an address
 * breakdown. from has no annotation and is set only through setFrom. ResultDTO's getShowText
 * overloads pick the longest address form that fits: the formatted address first, then address
 * plus POI, then the POI alone. Fit is measured in pixels with a TextPaint or by character count.
 */
package cn.dradavo.mapzone.bean;

import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import json.JsonField;

public class LocationDecodeResp {

    @JsonField("status")
    private String status;
    @JsonField("result")
    private ResultDTO result;
    @JsonField("msg")
    private String msg;
    private String from;


    public String getFrom() {
        return from;
    }

    public String getMsg() {
        return msg;
    }

    public ResultDTO getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResultDTO {

        @JsonField("location")
        private LocationDTO location;
        @JsonField("formatted_address")
        private String formattedAddress;
        @JsonField("addressComponent")
        private AddressComponentDTO addressComponent;

        public String getShowText(TextView textView, String localPre, int a) {
            // Usable width is the view width minus 16dp, multiplied by a. Example: width 500px at
            // density 2 gives 500 - 32 = 468, and a = 2 gives 936.
            int textWidth = (int) (textView.getWidth() - 16 * textView.getResources().getDisplayMetrics().density);
            textWidth = textWidth * a;
            float textSize = textView.getTextSize();
            return getShowText(textSize, textWidth, localPre);
        }

        public String getShowText(float textSize, int textWidth, String localPre) {
            // Only the text size is copied from the view; the paint keeps its default typeface
            // when measuring.
            TextPaint paint = new TextPaint();
            paint.setTextSize(textSize);
            String text = localPre.concat(TextUtils.isEmpty(getFormattedAddress()) ? "" : getFormattedAddress());
            // When the formatted address is empty and info carries exactly this message, the text
            // becomes nation plus POI, with each null or empty part turned into "".
            if (TextUtils.isEmpty(getFormattedAddress()) && !TextUtils.isEmpty(getAddressComponent().getInfo()) && getAddressComponent().getInfo().equals("未找到最近的道路或距离太远")) {
                text = localPre.concat((TextUtils.isEmpty(getAddressComponent().getNation()) ? "" : getAddressComponent().getNation()) + (TextUtils.isEmpty(getAddressComponent().getPoi()) ? "" : getAddressComponent().getPoi()));

            }
            //如果文字显示不下
            if ((int) paint.measureText(text) > textWidth) {
                // First fallback: address plus POI, with each null or empty part turned into "".
                text = localPre.concat((TextUtils.isEmpty(getAddressComponent().getAddress()) ? "" : getAddressComponent().getAddress()) + (TextUtils.isEmpty(getAddressComponent().getPoi()) ? "" : getAddressComponent().getPoi()));
            }

            if ((int) paint.measureText(text) > textWidth) {
                // Last fallback, POI alone; it is returned even if it is still wider than
                // textWidth.
                text = localPre.concat(TextUtils.isEmpty(getAddressComponent().getPoi()) ? "" : getAddressComponent().getPoi());
            }

            return text;
        }

        /**
         * Counts characters instead of pixels. Example: addressWord 10 with a 15-character
         * formatted address switches to address plus POI, and to the POI alone if that is still
         * over 10.
         */
        public String getShowText(int addressWord) {
            String address = TextUtils.isEmpty(getFormattedAddress()) ? "" : getFormattedAddress();
            if (address.length() > addressWord) {
                address = (TextUtils.isEmpty(getAddressComponent().getAddress()) ? "" : getAddressComponent().getAddress()) + (TextUtils.isEmpty(getAddressComponent().getPoi()) ? "" : getAddressComponent().getPoi());
            }
            if (address.length() > addressWord) {
                address = TextUtils.isEmpty(getAddressComponent().getPoi()) ? "" : getAddressComponent().getPoi();
            }
            return address;
        }

        public AddressComponentDTO getAddressComponent() {
            return addressComponent;
        }

        public String getFormattedAddress() {
            return formattedAddress;
        }

        public LocationDTO getLocation() {
            return location;
        }

        public void setAddressComponent(AddressComponentDTO addressComponent) {
            this.addressComponent = addressComponent;
        }

        public void setFormattedAddress(String formattedAddress) {
            this.formattedAddress = formattedAddress;
        }

        public void setLocation(LocationDTO location) {
            this.location = location;
        }

        /**
         * Boxed Doubles, so a reply without lat or lon leaves them null.
         */
        public static class LocationDTO {

            @JsonField("lat")
            private Double lat;
            @JsonField("lon")
            private Double lon;

            public Double getLat() {
                return lat;
            }

            public Double getLon() {
                return lon;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public void setLon(Double lon) {
                this.lon = lon;
            }
        }

        /**
         * address_distance and road_distance map to Integer, but poi_distance maps to String.
         */
        public static class AddressComponentDTO {

            @JsonField("address")
            private String address;
            @JsonField("poi")
            private String poi;
            @JsonField("address_position")
            private String addressPosition;
            @JsonField("address_distance")
            private Integer addressDistance;
            @JsonField("road")
            private String road;
            @JsonField("road_distance")
            private Integer roadDistance;
            @JsonField("poi_position")
            private String poiPosition;
            @JsonField("poi_distance")
            private String poiDistance;
            @JsonField("city")
            private String city;
            @JsonField("county")
            private String county;
            @JsonField("info")
            private String info;
            @JsonField("nation")
            private String nation;

            public String getNation() {
                return nation;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getAddress() {
                return address;
            }

            public Integer getAddressDistance() {
                return addressDistance;
            }

            public String getAddressPosition() {
                return addressPosition;
            }

            public String getCity() {
                return city;
            }

            public String getMarkerName() {
                // Example: a 4-character county plus a 20-character POI is 24 characters, over 21,
                // so only the POI is returned; a null county adds nothing.
                if (((TextUtils.isEmpty(county) ? "" : county) + poi).length() > 21) {
                    return poi;
                } else {
                    return (TextUtils.isEmpty(county) ? "" : county) + poi;
                }
            }

            public String getPoi() {
                return poi;
            }

            public String getPoiDistance() {
                return poiDistance;
            }

            public String getPoiPosition() {
                return poiPosition;
            }

            public String getRoad() {
                return road;
            }

            public Integer getRoadDistance() {
                return roadDistance;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAddressDistance(Integer addressDistance) {
                this.addressDistance = addressDistance;
            }

            public void setAddressPosition(String addressPosition) {
                this.addressPosition = addressPosition;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setPoi(String poi) {
                this.poi = poi;
            }

            public void setPoiDistance(String poiDistance) {
                this.poiDistance = poiDistance;
            }

            public void setPoiPosition(String poiPosition) {
                this.poiPosition = poiPosition;
            }

            public void setRoad(String road) {
                this.road = road;
            }

            public void setRoadDistance(Integer roadDistance) {
                this.roadDistance = roadDistance;
            }
        }
    }
}
