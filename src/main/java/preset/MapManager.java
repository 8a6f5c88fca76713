/*
 * The app's preset values (environment variables) that forms can fill fields from: an ordered list
 * of named, typed values. init loads them from environment_variables.json in the settings' config
 * folder; a value set through setFieldValue is written back at once, other changes stay in memory
 * until save writes the whole list back.
 */
package preset;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.util.AppSettings;
import app.util.Logger;

public class MapManager {
    private static MapManager instance;
    private final ArrayList<FieldInfo> fields = new ArrayList<>();

    public static synchronized MapManager getInstance() {
        if (instance == null) {
            instance = new MapManager();
        }
        return instance;
    }

    private File getFile() {
        return new File(AppSettings.getInstance().getConfigDir(), "environment_variables.json");
    }

    /** Replaces the list with the saved one; a missing or unreadable file leaves it empty. */
    public synchronized void init() {
        fields.clear();
        File file = getFile();
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JSONArray array = new JSONArray(new String(bytes, 0, read, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                fields.add(new FieldInfo(item.optInt("type"), item.getString("name"), item.optString("value")));
            }
        } catch (Exception e) {
            Logger.log("读取预设值失败：" + e);
        }
    }

    public synchronized boolean save() {
        try {
            JSONArray array = new JSONArray();
            for (FieldInfo field : fields) {
                JSONObject item = new JSONObject();
                item.put("type", field.getType());
                item.put("name", field.getName());
                item.put("value", field.getValue());
                array.put(item);
            }
            File file = getFile();
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (Exception e) {
            Logger.log("保存预设值失败：" + e);
            return false;
        }
    }

    private FieldInfo find(String name) {
        for (FieldInfo field : fields) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    public synchronized String getFieldValue(String name) {
        FieldInfo field = find(name);
        return field == null ? null : field.getValue();
    }

    /** False when no value of that name exists. */
    public synchronized boolean setFieldValue(String name, String value) {
        FieldInfo field = find(name);
        if (field == null) {
            return false;
        }
        field.setValue(value);
        save();
        return true;
    }

    public synchronized boolean hasField(String name) {
        return find(name) != null;
    }

    public synchronized void addField(FieldInfo field) {
        fields.add(field);
    }

    public synchronized void removeField(String name) {
        FieldInfo field = find(name);
        if (field != null) {
            fields.remove(field);
        }
    }

    public synchronized List<FieldInfo> getFields() {
        return new ArrayList<>(fields);
    }

    public synchronized ArrayList<FieldInfo> getFieldInfos() {
        return new ArrayList<>(fields);
    }
}
