package app.ranking;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Value source that gets an administrative district from a network geolocation service, holding a
 * level and a service id.
 */
public class GeoDistrictValue implements JsonEntity, Serializable {
    private int level;
    private String serviceId;

    public GeoDistrictValue(int level, String serviceId) {
        this.level = level;
        this.serviceId = serviceId;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("字段级别", level);
        obj.put("GeoLocationServiceID", serviceId);
        return obj;
    }

    public int getLevel() {
        return level;
    }

    public String getServiceId() {
        return serviceId;
    }

    @Override
    public String getTypeName() {
        return "从网络GeoLocation中获取政区";
    }

    @Override
    public boolean isEmpty() {
        // Empty only when both parts are unset: level 2 with no service id, or level -1 with an
        // id, is not empty.
        return level == -1 && TextUtils.isEmpty(serviceId);
    }
}
