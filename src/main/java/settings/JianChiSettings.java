/*
 * The settings of a tally list: the diameter classes from startValue to endValue (either way
 * round) in steps of step, and the codes of its columns (valueList, comma-separated). They are
 * kept in the app settings under their key: setKey stores them there and fromKey reads them back.
 * Without a step or codes the settings are empty.
 */
package settings;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;

import app.util.AppSettings;

public class JianChiSettings implements Serializable {
    private static final String PREFIX = "JIANCHI_SETTINGS_";

    private String key;
    private int startValue;
    private int endValue;
    private int step;
    private String valueList = "";

    public static JianChiSettings fromKey(String key) {
        JianChiSettings settings = new JianChiSettings();
        settings.key = key;
        try {
            String text = AppSettings.getInstance().getString3(PREFIX + key);
            if (!TextUtils.isEmpty(text)) {
                JSONObject jo = new JSONObject(text);
                settings.startValue = jo.optInt("start");
                settings.endValue = jo.optInt("end");
                settings.step = jo.optInt("step");
                settings.valueList = jo.optString("values");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return settings;
    }

    public void setKey(String key) {
        this.key = key;
        try {
            JSONObject jo = new JSONObject();
            jo.put("start", startValue);
            jo.put("end", endValue);
            jo.put("step", step);
            jo.put("values", valueList);
            AppSettings.getInstance().setString(PREFIX + key, jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isEmpty() {
        return step <= 0 || TextUtils.isEmpty(valueList);
    }

    public int getStartValue() {
        return startValue;
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public int getEndValue() {
        return endValue;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getValueList() {
        return valueList;
    }

    public void setValueList(String valueList) {
        this.valueList = valueList == null ? "" : valueList;
    }
}
