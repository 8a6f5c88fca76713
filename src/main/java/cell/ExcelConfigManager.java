/*
 * Holds the grid configurations by id. init reads every .json file of the folder that it is given,
 * or of the assets' "excel" folder when none is given; a file holds one configuration object or
 * an array of them.
 */
package cell;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.util.Logger;

public class ExcelConfigManager {
    private static final ExcelConfigManager instance = new ExcelConfigManager();
    private final HashMap<String, CellContext> contexts = new HashMap<>();

    public static ExcelConfigManager getInstance() {
        return instance;
    }

    public void init(Context context, String dir) {
        contexts.clear();
        try {
            if (dir == null) {
                String[] names = context.getAssets().list("excel");
                for (String name : names == null ? new String[0] : names) {
                    if (name.endsWith(".json")) {
                        try (InputStream in = context.getAssets().open("excel/" + name)) {
                            addConfigs(in);
                        } catch (Exception e) {
                            Logger.log("表格配置读取失败:" + name + " " + e);
                        }
                    }
                }
            } else {
                File[] files = new File(dir).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (file.getName().endsWith(".json")) {
                        try (InputStream in = new FileInputStream(file)) {
                            addConfigs(in);
                        } catch (Exception e) {
                            Logger.log("表格配置读取失败:" + file.getName() + " " + e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("表格配置读取失败:" + e);
        }
    }

    private void addConfigs(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n = in.read(buf); n > 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
        for (int i = 0; i < array.length(); i++) {
            CellContext cellContext = CellContext.fromJson(array.getJSONObject(i));
            contexts.put(cellContext.getId(), cellContext);
        }
    }

    public CellContext getCellContext(String id) {
        return id == null ? null : contexts.get(id);
    }
}
