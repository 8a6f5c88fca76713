/*
 * Stateless helpers for tree measurement: a list deep copy, reading and writing the calculation
 * mode in the app's config preferences, and building lists of even diameter classes from a
 * configured or supplied range. The remaining helpers map a diameter to its class, decode
 * plot-form codes and column-visibility flags, convert an area by unit and sort a JSONArray. The
 * range helpers read DBH_RANGE from the config preferences into SysConfigManager's
 * JingJieScopeBean, so that bean is reparsed on every call.
 */
package com.dradavo.accumulation.base.utils;

import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.bean.JingJieScopeBean;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.manager.SysConfigManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class Utils {
    /**
     * @Description: 对象的深拷贝
     */
    public static <E extends Object> List<E> deepCopy(List<E> theList) {
        // Copies by serialising the whole list to bytes and reading it back, so the list and every
        // element must be Serializable; any failure prints the stack trace and yields an empty
        // list instead of null.
        List<E> dest = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(theList);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (List<E>) in.readObject();
        } catch (Exception exception) {
            exception.printStackTrace();
            dest = new ArrayList<>();
        }

        return dest;
    }

    public static String getCalMode() {
        String modestr;
        // Falls back to "0" when calMode has never been stored by setCalMode.
        modestr = AppApplication.getInstance().getConfigParamSharedPre().getString("calMode", "0");
        return modestr;
    }

    /**
     * 获取胸径边界
     */
    public static List<Double> getJJRange() {
        List<Double> scopeBeanList = new ArrayList<Double>();
        // The defaults of 6 and 60 apply only when the config preferences object is null.
        int min = FileUtil.convertStringToInt("6");
        int max = FileUtil.convertStringToInt("60");
        ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
        if (configParamSharedPre != null) {
            JingJieScopeBean bean = SysConfigManager.getInstance().getJingJieScopeBean();
            bean.parseJingJieScope(configParamSharedPre.getString("DBH_RANGE"));
            min = FileUtil.convertStringToInt(bean.getMinJingJie());
            max = FileUtil.convertStringToInt(bean.getMaxJingJie());
        }
        // Keeps only even values in the inclusive range: 6..60 gives 6, 8, ..., 60, which is 28
        // entries, and an odd min such as 5 starts the list at 6.
        for (int i = min; i <= max; i++) {
            if (i % 2 == 0) {
                scopeBeanList.add((double) i);
            }
        }
        return scopeBeanList;
    }

    /**
     * 获取胸径边界
     */
    public static List<Integer> getJJRangeBySelf(String sbhDisplayRange) {
        List<Integer> scopeBeanList = new ArrayList<>();
        // A null or malformed sbhDisplayRange makes parseJingJieScope return null and sends this
        // down the first branch.
        String[] strings = parseJingJieScope(sbhDisplayRange);
        if (strings == null || strings.length == 0) {
            int min = FileUtil.convertStringToInt("6");
            int max = FileUtil.convertStringToInt("60");
            ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
            if (configParamSharedPre != null) {
                JingJieScopeBean bean = SysConfigManager.getInstance().getJingJieScopeBean();
                bean.parseJingJieScope(configParamSharedPre.getString("DBH_RANGE"));
                min = FileUtil.convertStringToInt(bean.getMinJingJie());
                max = FileUtil.convertStringToInt(bean.getMaxJingJie());
            }
            for (int i = min; i <= max; i++) {
                if (i % 2 == 0) {
                    scopeBeanList.add(i);
                }
            }
        } else {
            int min = FileUtil.convertStringToInt(strings[0]);
            int max = FileUtil.convertStringToInt(strings[1]);
            ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
            if (configParamSharedPre != null) {
                JingJieScopeBean bean = SysConfigManager.getInstance().getJingJieScopeBean();
                bean.parseJingJieScope(configParamSharedPre.getString("DBH_RANGE"));
            }
            for (int i = min; i <= max; i++) {
                if (i % 2 == 0) {
                    scopeBeanList.add(i);
                }
            }
        }
        // Class 4 is always dropped from the result, whichever branch built it.
        scopeBeanList.removeIf(integer -> integer == 4);

        return scopeBeanList;
    }

    /**
     * @param dbh 具体胸径大小
     * @return 该胸径的径阶，按2划分等级。如dbh=2,径阶为2；3<=dbh<5径阶被划为4
     */
    public static int getJingJie(double dbh) {
        // Tries even classes 2..1000 in order; class i covers dbh from i-1 up to i+0.9999999, so
        // dbh 3.5 lands in class 4 and dbh 5.2 in class 6.
        for (int i = 2; i <= 1000; i++) {
            if (0 == i % 2) {
                if ((dbh >= i - 1) && (dbh <= i + 0.9999999)) {
                    return i;
                }
            }
        }
        //默认返回dbh向上取整
        return (int) Math.ceil(dbh);
    }

    public static String getDescByPlotForm(String plotForm) {
        String desc;
        // Any code other than "1", "2" or "3" maps to the whole-stand description, and a null
        // plotForm throws from the switch.
        switch (plotForm) {
            case "1":
                desc = "长方形";
                break;
            case "2":
                desc = "正方形";
                break;
            case "3":
                desc = "圆形";
                break;
            default:
                desc = "全林检尺";
        }
        return desc;
    }

    public static boolean getSaveTreeColumnIsShow(SubCompartmentPlot plot) {
        boolean isShow = true;
        try {
            String setting = plot.getSetting();//"show_lz":"0","show_sg":"1"
            // Looks for a fragment such as "show_lz":"0", where index+10 skips the 7-letter key
            // and the three characters ":" to reach the value. With "show_lz" at index 1, the
            // digit sits at 11. Only "0" hides the column; an absent key, a null plot or setting,
            // or a string too short to slice leaves it shown.
            if (null != setting && setting.contains("show_lz")) {
                int index = setting.indexOf("show_lz");
                String s = setting.substring(index + 10, index + 11);
                isShow = !s.equals("0");
            }
        } catch (Exception e) {

        }
        return isShow;
    }

    public static boolean getTreeHeightColumnIsShow(SubCompartmentPlot plot) {
        Boolean isShow = true;
        try {
            String setting = plot.getSetting();//"show_lz":"0","show_sg":"1"
            // Uses the same scheme as getSaveTreeColumnIsShow, but for the show_sg key.
            if (null != setting && setting.contains("show_sg")) {
                int index = setting.indexOf("show_sg");
                String s = setting.substring(index + 10, index + 11);
                isShow = !s.equals("0");
            }
        } catch (Exception e) {

        }
        return isShow;
    }

    /**
     * 地理面积单位处理
     */
    public static String parseGeoArea(String selectedLayerUnitName, String layerDefaultGeographicArea) {

        // The hectare case multiplies by 0.0001, so "20000" becomes about 2.0. Any other unit name
        // returns the input string unchanged, and a null unit name throws from the switch.
        switch (selectedLayerUnitName) {
            case "公顷":
                double parseDouble = FileUtil.convertStringToDouble(layerDefaultGeographicArea) * 0.0001;
                layerDefaultGeographicArea = parseDouble + "";
                break;
            case "亩":
                double parseDouble1 = FileUtil.convertStringToDouble(layerDefaultGeographicArea) * 0.0015;
                layerDefaultGeographicArea = parseDouble1 + "";
                break;
            default:
                break;
        }
        return layerDefaultGeographicArea;
    }


    public static String[] parseJingJieScope(String range) {
        if (null == range) {
            return null;
        }
        // Only a braced form like "{6,60}" yields a result, here ["6","60"]. "6,60" without
        // braces, or a string that does not split into exactly two comma-separated parts, returns
        // null.
        if (range.contains("{") || range.contains("}")) {
            range = range.replace("{", "");
            range = range.replace("}", "");
            if (range.contains(",")) {
                String[] split = range.split(",");
                if (split.length == 2) {
                    return split;
                }
            }
        }
        return null;
    }

    public static void setCalMode(String mode) {
        AppApplication.getInstance().getConfigParamSharedPre().setString("calMode", mode);
    }

    public static JSONArray sort(JSONArray unsorted, Comparator comparator) {
        // Copies the JSONArray into a list so Collections.sort can order it with the raw
        // comparator, then rebuilds a new JSONArray; the input array is left unchanged.
        List<Object> jsons = new ArrayList<Object>(unsorted.length());
        for (int i = 0; i < unsorted.length(); i++) {
            jsons.add(unsorted.opt(i));
        }
        Collections.sort(jsons, comparator);
        JSONArray sorted = new JSONArray();
        for (Object object : jsons) {
            sorted.put(object);
        }
        return sorted;
    }
}
