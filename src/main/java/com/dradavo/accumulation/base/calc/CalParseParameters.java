/*
 * Turns comma-separated configuration strings into calculation inputs: a map of coefficients keyed
 * by position, a map of the four biomass coefficients, and a list of volume check table rows. Each
 * parser splits on a fixed separator and assigns fields by index, so the order of values in the
 * string must match the order of the key arrays.
 */
package com.dradavo.accumulation.base.calc;

import android.text.TextUtils;

import com.dradavo.accumulation.base.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalParseParameters {

    /**
     * 大头小尾 标准木断面积求蓄积 A1
     * 大头小尾 单木材积求蓄积 A2
     * 大头小尾 标准木断面积和标准木材积求蓄积 A3
     * 平头小尾 上下断面积平均值求蓄积 A4
     * 平头小尾 上下断面积形数法求蓄积 A5
     * 平头小尾 区分段表法和原木率求蓄积 A6
     * 树流 树流式 B1
     * 树流 根径式 B2
     * 全理 直接测全理料长求蓄积 C1
     * 全理 标准木断面积求材积 C2
     * 全理 原木出材率求理材积 K
     * 原条 标准木断面积求蓄积 D1
     * 原条 原木出材率求原条蓄积 D2
     */
    public static final String CPK_A1 = "A1";
    public static final String CPK_A2 = "A2";
    public static final String CPK_A3 = "A3";
    public static final String CPK_A4 = "A4";
    public static final String CPK_A5 = "A5";
    public static final String CPK_A6 = "A6";
    public static final String CPK_B1 = "B1";
    public static final String CPK_B2 = "B2";
    public static final String CPK_C1 = "C1";
    public static final String CPK_C2 = "C2";
    public static final String CPK_K = "K";
    public static final String CPK_D1 = "D1";
    public static final String CPK_D2 = "D2";


    //倍尺  截距  密度  出材率
    public static final String BEF = "BEF";
    public static final String D = "D";
    public static final String R = "R";
    public static final String CF = "CF";

    //CPK计算 系数
    public static String[] paramKeys = {CPK_A1, CPK_A2, CPK_A3, CPK_A4, CPK_A5, CPK_A6,
            CPK_B1, CPK_B2, CPK_C1, CPK_C2, CPK_K, CPK_D1, CPK_D2};

    //探储量  系数
    public static String[] tanChuLiangParamKeys = {BEF, R, D, CF};

    /**
     * 解析以逗号分隔的系数字符串，按 paramKeys 的顺序依次对应
     *
     * @param paramsString
     */
    public static Map<String, Double> parseParam(String paramsString) {
        Map<String, Double> params = new HashMap<>();
        // A string with no comma, even one holding a single value, gives an empty map; a null
        // string throws on contains.
        if (paramsString.contains(",")) {
            String[] nvs = paramsString.split(",");
            for (int i = 0; i < nvs.length; i++) {
                String nv = nvs[i].trim();
                double value = convertStringToDoubleForParamParse(nv);
                // Fields are paired with keys by index, so more than 13 values run past the end of
                // paramKeys and throw, while fewer simply leave the later keys absent.
                params.put(paramKeys[i], value);
            }
        }
        return params;
    }

    /**
     * 探储量  bef,r,d,cf
     *
     * @param paramsString
     * @return
     */
    public static Map<String, Double> parseTanChuLiangParam(String paramsString) {
        Map<String, Double> params = new HashMap<>();
        if (paramsString.contains(",")) {
            String[] nvs = paramsString.split(",");
            for (int i = 0; i < nvs.length; i++) {
                String nv = nvs[i].trim();
                // Only four keys exist here, so a fifth field indexes past tanChuLiangParamKeys.
                double value = FileUtil.convertStringToDouble(nv);
                params.put(tanChuLiangParamKeys[i], value);
            }
        }
        return params;
    }

    private static double convertStringToDoubleForParamParse(String value) {
        // Blank fields, such as the empty text between two adjacent commas, become 0.0; any other
        // non-numeric text makes Double.parseDouble throw NumberFormatException.
        if (TextUtils.isEmpty(value)) {
            return 0.0;
        }
        return Double.parseDouble(value);
    }

    /**
     * 解析 蓄积比率　{径阶,树高:一元,二元},...
     *
     * @param accumulationRatioTable
     */
    public static List<CalCheckTableParam> parseCalCheckTableParam(String accumulationRatioTable) {
        List<CalCheckTableParam> calCheckTableParams = new ArrayList<>();
        // Only input containing "}," is parsed, so a table with a single entry yields an empty
        // list. Example: "{10,8:0.05,0.06},{12,10:0.08,0.09}" splits into two pieces, the braces
        // are stripped, and the first becomes diameter class 10, height 8, one-variable 0.05,
        // two-variable 0.06.
        if (accumulationRatioTable.contains("},")) {
            String[] lines = accumulationRatioTable.split("\\},");
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                if (line.contains("{")) {
                    line = line.replace("{", "");
                }
                if (line.contains("}")) {
                    line = line.replace("}", "");
                }
                // Pieces without a colon are skipped; pieces with one need two comma fields on
                // each side, or indexing rows[1] or ands[1] throws.
                if (line.contains(":")) {
                    String[] rowAnds = line.split(":");
                    String row = rowAnds[0];
                    String and = rowAnds[1];
                    String[] rows = row.split(",");
                    String[] ands = and.split(",");
                    CalCheckTableParam calCheckTableParam = new CalCheckTableParam();
                    calCheckTableParam.setJingJie(FileUtil.convertStringToDouble(rows[0]));
                    calCheckTableParam.setShuGao(FileUtil.convertStringToDouble(rows[1]));
                    calCheckTableParam.setYiYuan(FileUtil.convertStringToDouble(ands[0]));
                    calCheckTableParam.setErYuan(FileUtil.convertStringToDouble(ands[1]));
                    calCheckTableParams.add(calCheckTableParam);
                }
            }
        }
        return calCheckTableParams;
    }
}
