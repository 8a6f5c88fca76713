/*
 * Carries a set of device descriptor strings, derives a uuid from the android id and the first two
 * colon-separated parts of the mac, and serializes every field into a JSONObject. The constructor
 * never sets uuid, so it stays null until buildUuid or setUuid runs. Call buildUuid again after
 * setAndroidId or setMac, because uuid is never recomputed on its own.
 */
package device;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2
{
    private String androidId;
    private String serial;
    private String mac;
    private String board;
    private String brand;
    private String device;
    private String display;
    private String hardware;
    private String manufacturer;
    private String density;
    private String densityDpi;
    private String uuid;
    private String processorsCount;

    public DeviceInfo2(String android,
                       String serial,
                       String mac,
                       String board,
                       String brand,
                       String device,
                       String display,
                       String hardware,
                       String manufacturer,
                       String density,
                       String densityDpi,
                       String processorsCount)
    {
        this.androidId = android;
        this.serial = serial;
        this.mac = mac;
        this.board = board;
        this.brand = brand;
        this.device = device;
        this.display = display;
        this.hardware = hardware;
        this.manufacturer = manufacturer;
        this.density = density;
        this.densityDpi = densityDpi;
        this.processorsCount = processorsCount;
    }

    public JSONObject toJson(){
        JSONObject jo = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so any field that is still null
            // is absent from the output, and that includes uuid before buildUuid runs.
            jo.put("androidId",androidId);
            jo.put("serial",serial);
            jo.put("mac",mac);
            jo.put("board",board);
            jo.put("brand",brand);
            jo.put("device",device);
            jo.put("display",display);
            jo.put("hardware",hardware);
            jo.put("manufacturer",manufacturer);
            jo.put("density",density);
            jo.put("densityDpi",densityDpi);
            // Unlike every other key, this one is snake_case.
            jo.put("processors_count",processorsCount);
            jo.put("uuid",uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public void buildUuid(){
        StringBuilder deviceUuid = new StringBuilder();
        //设备标识
        deviceUuid.append(androidId);
        try {
            // Example: androidId "abc" and mac "AA:BB:CC:DD:EE:FF" give "abcAABB". A null mac
            // throws before anything is appended, which leaves "abc". A mac with no colon appends
            // the whole string before allid[1] throws.
            String[] allid = mac.split(":");
            deviceUuid.append(allid[0]);
            deviceUuid.append(allid[1]);
        } catch (Exception e) {
            // missing or malformed mac: the uuid keeps only the android id
        }
        uuid =deviceUuid.toString();
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getMac() {
        return mac;
    }

    public String getSerial() {
        return serial;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
