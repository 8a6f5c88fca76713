/*
 * Loads a JSON function-list configuration from assets and writes its values into the static
 * nested classes of APPConfiguration by reflection. reflectionConfig reads the asset and caches
 * the simple names of APPConfiguration's nested classes in appConfigStaticClassNameList. It then
 * lets reflectionKeyValue dispatch on the "version" value to analysis1001 or analysis1002. Both
 * walk the JSON keys: a key that names a nested class recurses into its object, and any other key
 * goes to setValue, which checks that the field is declared and then sets it. All problems collect
 * in one shared StringBuilder, and any non-empty text makes reflectionConfig show the blocking
 * dialog and return false.
 */
package cn.dradavo.mapzone.config;

import app.util.Logger;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运行APPConfiguration配置文件（功能清单）
 * 反射给变量赋值
 */

public class APPConfigReflection extends APPConfigUtils {
    /**
     * 软件功能清单（配置文件）
     */
    public static final String APP_CONFIG = "app_configuration.conf";

    public static final String APP_CONFIG_LOCAL = "app_configuration_local.conf";
    /**
     * Separator Java uses in the binary names of nested classes, so APP_CONFIG_CLASS + "$" +
     * "MainMenu" gives the name Class.forName needs for APPConfiguration.MainMenu.
     */
    public static final String CLASS_SIGN = "$";
    /**
     * Fully qualified name that every reflective lookup in this class starts from, so renaming
     * APPConfiguration means updating this string.
     */
    public static final String APP_CONFIG_CLASS = "cn.dradavo.mapzone.config.APPConfiguration";

    /**
     * Prefix placed before every message that reflectionConfig passes to showDialog.
     */
    private String errorMessage = "程序启动时功能清单加载失败，错误原因：\n";

    /**
     * Filled by reflectionConfig before parsing; while it is null the analysis methods treat every
     * key as a field key, never as a group.
     */
    public List<String> appConfigStaticClassNameList = null;

    /**
     * Stored in the inherited field, which the asset readers and showDialog depend on.
     */
    public APPConfigReflection(Context context) {
        this.context = context;
    }

    /**
     * 版本号1001的解析方法
     * 这个方法只针对APPConfiguration中的内部静态分组
     */
    private String analysis1001(StringBuilder errorMsg,
                                JSONObject rootJSONObject, Object className) {

        // Threaded through each setValue call and fed back in on the next key; errors go into the
        // shared errorMsg, which is why the recursive call's return value is ignored.
        Object valueObj = null;
        //遍历配置文件 key是注解名称  所有key 对应 APPConfiguration的静态内部类
        Iterator<String> keys = rootJSONObject.keys();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            //注释，不解析
            if (key.contains("//") || key.equals(APP_CONFIG_VERSION_KEY))
                continue;
            // A key equal to a nested class's simple name is treated as a group, and its object is
            // walked with that key as the new className.
            if (appConfigStaticClassNameList != null && appConfigStaticClassNameList.contains(key)) {
                //递归调用，因为不知道内部有多少层，只看变量名是否在内部静态类名里面
                JSONObject childJSONObject = null;
                try {
                    childJSONObject = rootJSONObject.getJSONObject(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A group key whose value is not an object is recorded in errorMsg and skipped.
                    errorMsg.append("功能清单，类名 " + className + "，" + key + " 分组值不是JSON对象\n");
                    continue;
                }
                analysis1001(errorMsg, childJSONObject, key);
            } else {
                // Any other key is looked up as a field of the class named by className.
                valueObj = setValue(errorMsg, rootJSONObject, className, key, valueObj);
            }
        }
        // Returns the whole shared builder, so the text includes errors from every level, not just
        // this one.
        return errorMsg.toString();
    }

    /**
     * 解析1002版本的配置参数
     */
    private String analysis1002(StringBuilder errorMsg,
                                JSONObject rootJSONObject, Object className) {
        Object valueObj = null;
        //遍历配置文件 key是注解名称  所有key 对应 APPConfiguration的静态内部类
        Iterator<String> keys = rootJSONObject.keys();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            //注释，不解析
            if (key.contains("//") || key.equals(APP_CONFIG_VERSION_KEY))
                continue;
            //解析菜单
            if (key.equalsIgnoreCase("MainMenu")) {
                // MainMenu bypasses reflection: parseMainMenu turns the array into ConfigMenu
                // objects and assigns APPConfiguration.MainMenu.list itself, and its return value
                // is unused here.
                parseMainMenu(rootJSONObject);
            } else {
                //只有MainMenu不在筛选之列
                if (appConfigStaticClassNameList != null && appConfigStaticClassNameList.contains(key)) {
                    JSONObject childJSONObject = null;
                    try {
                        childJSONObject = rootJSONObject.getJSONObject(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorMsg.append("功能清单，类名 " + className + "，" + key + " 分组值不是JSON对象\n");
                        continue;
                    }
                    // Groups in a 1002 file are walked by analysis1001, so any deeper level
                    // follows the 1001 rules and a MainMenu key there is not parsed as a menu.
                    analysis1001(errorMsg, childJSONObject, key);
                } else {
                    valueObj = setValue(errorMsg, rootJSONObject, className, key, valueObj);
                }
            }
        }
        return errorMsg.toString();
    }

    /**
     * 获取APPConfiguration 静态内部类的类名
     */
    private List<String> getAPPConfigurationStaticClassName() {
        // Only directly declared nested classes are collected, by simple name; if APPConfiguration
        // cannot be loaded the list stays empty, which reflectionConfig reports as a failure.
        List<String> classNameArray = new ArrayList<String>();
        try {
            Class<?> clazz = Class.forName(APP_CONFIG_CLASS);
            //获取以下内部类的方法名称
            Class[] classList = clazz.getDeclaredClasses();
            if (classList != null && classList.length != 0) {
                for (Class classItem : classList) {
                    if (classItem != null) {
                        String className = classItem.getSimpleName();
                        classNameArray.add(className);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return classNameArray;
    }

    private boolean getBoolean(JSONObject jsonObject, String name) {
        // A missing key and a value that is not a boolean both give false, so a menu entry without
        // isShow gets isShow false.
        boolean value = false;
        if (jsonObject.has(name)) {
            try {
                value = jsonObject.getBoolean(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 获取JSONObject key对应的值，不存在不操作
     *
     * @param jsonObject json对象
     * @param name       key
     */
    private String getString(JSONObject jsonObject, String name) {
        // A missing key gives the empty string, which lets parseMenu fall back from title to
        // action.
        String value = "";
        if (jsonObject.has(name)) {
            try {
                value = jsonObject.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 判断这个变量是不是属于这个内部静态类  因为变量名全局变量唯一  所以可以一一对应赋值
     *
     * @param fieldName json中取到的key
     * @param className 静态内部类名
     */
    private boolean isContainsKey(Object fieldName, Object className) {

        // Loads the class and scans its nested classes on every call; the match is by declared
        // field name only, whatever the field's type or modifiers. Example: fieldName "list" with
        // className "MainMenu" is true because APPConfiguration.MainMenu declares list.
        try {
            Class<?> clazz = Class.forName(APP_CONFIG_CLASS);
            Class[] classList = clazz.getDeclaredClasses();
            if (classList == null || classList.length == 0)
                return false;
            for (Class classItem : classList) {
                if (classItem != null) {
                    String name = classItem.getSimpleName();
                    if (name.equals(className)) {
                        Field[] fields = classItem.getDeclaredFields();
                        for (Field field : fields) {
                            if (field.getName().equals(fieldName))
                                return true;
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 解析主页菜单
     *
     * @param jsonObject 主页菜单配置项
     */
    private List<ConfigMenu> parseMainMenu(JSONObject jsonObject) {
        // If an element cannot be read, the exception ends the loop, but the entries parsed before
        // it stay in the list and are still assigned.
        List<ConfigMenu> configMenuList = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("MainMenu");
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                ConfigMenu configMenu = parseMenu(jsonArray.getJSONObject(i));
                if (configMenu != null) {
                    configMenuList.add(configMenu);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assigned even when "MainMenu" is missing or not an array, in which case MainMenu.list
        // becomes an empty list rather than keeping its earlier value.
        APPConfiguration.MainMenu.list = configMenuList;
        return configMenuList;
    }

    /**
     * Returns null only for a null object, and parseMainMenu drops nulls.
     */
    private ConfigMenu parseMenu(JSONObject jsonObject) {
        ConfigMenu configMenu = null;
        if (jsonObject != null) {
            String action = getString(jsonObject, "action");
            String title = getString(jsonObject, "title");
            // Example: {"action":"open"} gives action "open", title "open" and isShow false.
            if (TextUtils.isEmpty(title)) title = action;
            boolean isShow = getBoolean(jsonObject, "isShow");
            configMenu = new ConfigMenu(action, title, isShow);
        }
        return configMenu;
    }

    /**
     * 通过反射为变量赋值
     */
    private String reflectionKeyValue(String configJson) {
        StringBuilder errorMsg = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            String versionJsonKey = "";
            // getString throws when "version" is absent, so control lands in the catch and the
            // version error is recorded.
            versionJsonKey = jsonObject.getString(APP_CONFIG_VERSION_KEY);
            switch (versionJsonKey) {
                case "1001":
                    // The root level is passed the full class name as className, not a nested
                    // class's simple name.
                    analysis1001(errorMsg, jsonObject, APP_CONFIG_CLASS);
                    break;
                case "1002":
                    analysis1002(errorMsg, jsonObject, APP_CONFIG_CLASS);
                    break;
                // An unrecognised version adds nothing to errorMsg, so reflectionConfig reports
                // success without assigning any field.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorMsg.append("解析功能清单JSON版本号失败\n");
        }
        return errorMsg.toString();
    }

    /**
     * 通过反射为APPConfiguration静态内部类的变量赋值
     */
    private Object setValue(StringBuilder errorMsg, JSONObject rootJSONObject,
                            Object className, Object key, Object valueObj) {
        // Keys not declared in the named nested class are skipped silently, and the incoming
        // valueObj is returned unchanged.
        if (isContainsKey(key, className)) {
            try {
                valueObj = rootJSONObject.get((String) key);
            } catch (JSONException e) {
                e.printStackTrace();
                errorMsg.append("功能清单，类名 " + className + "，" + key + "获取值出错" + "\n");
            }
            //针对APPConfiguration中的变量是数组集合的  就不直接获取了  用这种方法
            if (valueObj instanceof JSONArray) {
                boolean error = false;
                List<Object> valueArray = new ArrayList<>();
                JSONArray jsonArray = (JSONArray) valueObj;
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        valueArray.add(jsonArray.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        error = true;
                    }
                }
                if (error)
                    errorMsg.append("功能清单，类名 " + className + "，" + key + "  获取值出错" + "\n");
                valueObj = valueArray;
            }
            try {
                //通过类名反射出来的 一定能找到 没有的话不会加入到多层集合中
                Class<?> cla = Class.forName(APP_CONFIG_CLASS + CLASS_SIGN + className);
                Field field = cla.getDeclaredField((String) key);
                if (field != null) {
                    // Lifts the access check so private fields can be assigned too.
                    field.setAccessible(true);
                    // For a static field, Field.set ignores its first argument, so the key string
                    // only fills the receiver slot there.
                    field.set(key, valueObj);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                errorMsg.append("功能清单，类名" + className + "，" + key + " 根据类名反射查找静态内部类名失败\n");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                errorMsg.append("功能清单，类名 " + className + "，" + key + "属性赋值失败\n");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                errorMsg.append("功能清单，类名 " + className + "，" + key + "属性赋值失败\n");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                errorMsg.append("功能清单，类名 " + className + "，" + key + "从静态内部类获取属性失败\n");
            }
        }
        // The caller passes this value back in with the next key.
        return valueObj;
    }

    /**
     * 从assets读取功能清单内容并反射赋值
     */
    public boolean reflectionConfig(String appConfigFileName) {
        Logger.log("APPConfigReflection，执行功能清单配置文件");
        // Empty means the asset is absent, could not be read, or holds only blank and "//" lines.
        String appConfigJson = getAssetsJson(appConfigFileName);//自动关闭流
        if (TextUtils.isEmpty(appConfigJson)) {
            showDialog(errorMessage + "从assets中读取功能清单文件" + APP_CONFIG + "失败");
            return false;
        }

        // Must run before reflectionKeyValue, because the analysis methods read this list to tell
        // groups from fields.
        appConfigStaticClassNameList = getAPPConfigurationStaticClassName();
        if (appConfigStaticClassNameList == null || appConfigStaticClassNameList.size() == 0) {
            showDialog(errorMessage + "功能清单静态内部类名获取失败！");
            return false;
        }

        //错误信息记录变量
        String errorMsg = reflectionKeyValue(appConfigJson);
        // A single collected error fails the whole load, even though every other assignment has
        // already been made.
        if (!TextUtils.isEmpty(errorMsg)) {
            showDialog(errorMessage + errorMsg);
            return false;
        }

        return true;
    }
}
