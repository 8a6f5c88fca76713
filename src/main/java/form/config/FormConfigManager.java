/*
 * Keeps one shared registry of parsed form models, keyed by upper-cased name, plus table infos
 * keyed by upper-cased name with "-BM" appended. Directory forms come from JSON files on disk and
 * asset forms from the app assets or from raw JSON. findForm checks directory forms first, so they
 * win over asset forms with the same name. A table info is applied as a style to a matching form
 * when the info is added, and to a directory form when that form is put. The launch helpers start
 * FormActivity with the form id and JSON data as intent extras.
 */
package form.config;

import support.FormParser;
import util.DensityUtils;

import app.form.ActionHandler;
import app.form.JsonRecord;
import app.form.FormModel;
import app.form3.TaskRegistry;
import app.util.ListUtils;

import formfield.FieldInfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lorvetec.common.activity.FormActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormConfigManager {
    /**
     * Created eagerly and returned by getInstance.
     */
    private static final FormConfigManager instance = new FormConfigManager();
    /**
     * Directory forms, consulted first by findForm; emptied by every loadDirForms call.
     */
    private HashMap<String, FormModel> dirForms = new HashMap<String, FormModel>();
    /**
     * Forms from assets and from loadFormFromJson, keyed by the parsed form's upper-cased name.
     */
    private HashMap<String, FormModel> assetForms = new HashMap<String, FormModel>();
    /**
     * Keys are upper-cased and end in "-BM", as built by toBmKey.
     */
    private HashMap<String, FieldInfo> tableInfos = new HashMap<String, FieldInfo>();
    /**
     * Returned as the live list by getFormList; nothing in this class adds to it.
     */
    private List<ActionHandler> formList = new ArrayList<>();

    /**
     * Decodes the file as UTF-8 and appends "\n" after every line, so line endings are unified and
     * the text always ends in a newline. If an IOException occurs, whatever was read so far is
     * returned, possibly an empty string.
     */
    private String readFileText(File file) {
        StringBuffer sb = new StringBuffer();
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader buffLeader = new BufferedReader(isr);
            for (String line = buffLeader.readLine(); line != null; line = buffLeader.readLine()) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Starts nothing and returns false when the context is null or formId is empty; a null
     * jsonData is still passed as an extra.
     */
    public static boolean startFormActivity(Context context, String formId, String jsonData, boolean jsonDataIsReadOnly) {
        if (context != null && !TextUtils.isEmpty(formId)) {
            Intent intent = new Intent(context, FormActivity.class);
            intent.putExtra("formId", formId);
            intent.putExtra("jsonData", jsonData);
            intent.putExtra("jsonDataIsReadOnly", jsonDataIsReadOnly);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean startForm(Context context, String formId, String jsonData) {
        return startFormActivity(context, formId, jsonData, false);
    }

    /**
     * Example: "PARCEL" becomes "PARCEL-BM".
     */
    public static String toBmKey(String key) {
        return key + "-BM";
    }

    public void putForm(String name, FormModel form) {
        if (dirForms.containsKey(name)) {
            dirForms.remove(name);
        }
        // A later form with the same key replaces the earlier one.
        dirForms.put(name, form);
        // The table info is looked up under the form's own key, not under a "-BM" key.
        FieldInfo tableInfo = findTableInfo(name);
        if (tableInfo != null) {
            form.setStyle(tableInfo);
        }
    }

    public void addForm(FormModel form) {
        String name = form.getName();
        // Upper-casing makes lookups case-insensitive; a form with a null name throws
        // NullPointerException here.
        putForm(name.toUpperCase(), form);
    }

    public void addTableInfo(FieldInfo tableInfo) {
        String name = tableInfo.getName();
        // Table infos with an empty name are skipped.
        if (!TextUtils.isEmpty(name)) {
            String key = name.toUpperCase();
            // Example: "parcel" becomes "PARCEL-BM"; the second toUpperCase on the next line
            // changes nothing, because the suffix is already upper case.
            key = toBmKey(key);

            tableInfos.put(key.toUpperCase(), tableInfo);
            // A form already loaded under the "-BM" key, directory or asset, is styled at once.
            FormModel form = findForm(key);
            if (form != null) {
                form.setStyle(tableInfo);
            }
        }
    }

    /**
     * A null name is looked up as is, so the result is null unless a map holds a null key.
     */
    public FormModel findForm(String name) {
        if (name != null) {
            name = name.toUpperCase();
        }
        FormModel form = null;
        if (dirForms.containsKey(name)) {
            form = dirForms.get(name);
        } else if (assetForms.containsKey(name)) {
            form = assetForms.get(name);
        }
        return form;
    }

    public FieldInfo findTableInfo(String name) {
        if (!TextUtils.isEmpty(name)) {
            return tableInfos.get(name.toUpperCase());
        }
        return null;
    }

    /**
     * Malformed JSON still yields the entries parsed before the error.
     */
    public void loadTableInfos(Context context, String assetPath) {
        String json = DensityUtils.readAssetText(context, assetPath);
        List<FieldInfo> list = parseTableInfos(json);
        if (list != null) {
            for (FieldInfo tableInfo : list) {
                addTableInfo(tableInfo);
            }
        }
    }

    public void loadAssetForms(Context context, String dir) {
        // Cleared first, so a failed listing leaves no asset forms at all.
        assetForms.clear();
        String files[] = null;
        try {
            files = context.getAssets().list(dir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (files == null) {
            return;
        }
        for (String file : files) {
            String name = file.toUpperCase();
            // The extension match ignores case.
            if (name.endsWith(".JSON")) {
                String path = dir + File.separator + file;
                String json = DensityUtils.readAssetText(context, path);
                // Asset forms are parsed without a TaskRegistry and with an empty base path, and
                // are stored under the parsed form's name, not the file name.
                FormModel form = FormParser.parse(context, file, json, null, "");
                if (form != null) {
                    assetForms.put(form.getName().toUpperCase(), form);
                } else {
                    Log.e("TAG", "表单配置解析失败：" + path);
                }
            }
        }
    }

    public void loadDefaultAssetForms(Context context) {
        loadAssetForms(context, "form");
    }

    public void clearDirForms() {
        dirForms.clear();
    }

    public void loadDirForms(Context context, String dir, TaskRegistry taskRegistry) {
        // Cleared before the directory is checked, so an empty or missing directory unloads all
        // directory forms.
        dirForms.clear();
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File groupPath = new File(dir);
        if (!groupPath.isDirectory()) {
            return;
        }
        // File.list gives null on an I/O error, which is handled below.
        String files[] = groupPath.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                String name = filename.toUpperCase();
                if (name.endsWith(".JSON")) {
                    return true;
                }
                return false;
            }
        });

        if (files == null) {
            return;
        }

        for (String file : files) {
            File formFile = new File(dir, file);
            String json = readFileText(formFile);
            // The form's parent directory is passed to the parser as its base path.
            FormModel form = FormParser.parse(context, file, json, taskRegistry,
                    formFile.getParentFile().getAbsolutePath());
            if (form != null) {
                // Goes through addForm, so the key is upper-cased and a matching table info is
                // applied.
                addForm(form);
            } else {
                Log.e("TAG", "表单配置解析失败：" + formFile.getAbsolutePath());
            }
        }
    }

    public List<ActionHandler> getFormList() {
        return formList;
    }

    /**
     * A fresh TaskRegistry is used for each call. On success the form joins the asset forms, so
     * the next loadAssetForms call removes it. On failure the key and every task the parser
     * recorded are logged.
     */
    public boolean loadFormFromJson(Context context, String key, String json) {
        TaskRegistry taskRegistry = new TaskRegistry();
        FormModel form = FormParser.parse(context, key, json, taskRegistry, "");
        if (form != null) {
            assetForms.put(form.getName().toUpperCase(), form);
            return true;
        } else {
            Log.e("TAG", "表单配置解析失败1：" + key);
            List<TaskRegistry.TaskInfo> infos = taskRegistry.getAll();
            if (infos != null) {
                for (int i = 0; i < infos.size(); i++) {
                    Log.e("TAG", "表单配置解析失败2：" + infos.get(i).toString());
                }
            }
        }
        return false;
    }

    /**
     * Each array element is read through a JsonRecord of its own. The political and
     * priority field strings are split on commas. A JSONException ends parsing and returns the
     * entries built so far, so the list is never null.
     */
    public List<FieldInfo> parseTableInfos(String json) {
        List<FieldInfo> list = new ArrayList<FieldInfo>();
        JsonRecord record;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject obj = array.getJSONObject(i);
                record = new JsonRecord(obj);
                String name = record.getValue("tableId");
                String title = record.getValue("table_name");
                String yh = record.getValue("political_fields");
                String prioritys = record.getValue("priority_shown_fields");
                List<String> yhFields = ListUtils.split(yh, ",");
                List<String> priorityFields = ListUtils.split(prioritys, ",");
                FieldInfo tableInfo = new FieldInfo(name, title, yhFields, priorityFields);
                list.add(tableInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    public static FormConfigManager getInstance() {
        return instance;
    }

}
