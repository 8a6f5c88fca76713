/*
 * Liaoning formulas as static methods: a one-variable volume from average diameter and a
 * two-variable volume from diameter and height. A third method applies the same factor scaling of
 * a single-tree volume as DbToolsFuJian.getTanChuLiang.
 */
package com.dradavo.accumulation.base.calc.tool;

import java.util.Map;

/**
 * 类描述：配置辽宁省的公式
 */
public class DbToolsLiaoNing extends DbTools {
    /**
     * 辽宁的公式
     */
    public static double GetXujiOfOneVariable(Map<String, Double> stringDoubleMap, double averageDBH) {
        double A1, A2, A3, B1, B2, C1, C2, K, X, value;

        // Missing coefficients default to 0 here, unlike getTanChuLiang, which requires every key.
        A1 = stringDoubleMap.get("A1") == null ? 0 : stringDoubleMap.get("A1");
        A2 = stringDoubleMap.get("A2") == null ? 0 : stringDoubleMap.get("A2");
        A3 = stringDoubleMap.get("A3") == null ? 0 : stringDoubleMap.get("A3");
        B1 = stringDoubleMap.get("B1") == null ? 0 : stringDoubleMap.get("B1");
        B2 = stringDoubleMap.get("B2") == null ? 0 : stringDoubleMap.get("B2");
        C1 = stringDoubleMap.get("C1") == null ? 0 : stringDoubleMap.get("C1");
        C2 = stringDoubleMap.get("C2") == null ? 0 : stringDoubleMap.get("C2");
        K = stringDoubleMap.get("K") == null ? 0 : stringDoubleMap.get("K");
        X = C1 + C2 * averageDBH;
        value = K + X;
        // A K + X of 0 would divide B2 by zero, so the method returns 0 instead.
        if (value == 0) {
            value = 0;
            return value;
        } else {
            value = B1 + B2 / value;
        }

        // The result is A1·X^A2·(B1 + B2/(K + X))^A3. For example, C1 0, C2 1, diameter 10, K 0,
        // B1 1, B2 10, A1 0.1, A2 2 and A3 1 give X = 10, then 1 + 1 = 2, and 0.1·100·2 = 20.
        value = (A1 * java.lang.Math.pow(X, A2)) * java.lang.Math.pow((value), A3);
        return value;
    }

    public static double GetXujiOfTwoVariable(Map<String, Double> stringDoubleMap, double D, double H) {
        double A4, A5, A6, D1, D2, value;
        A4 = stringDoubleMap.get("A4") == null ? 0 : stringDoubleMap.get("A4");
        A5 = stringDoubleMap.get("A5") == null ? 0 : stringDoubleMap.get("A5");
        A6 = stringDoubleMap.get("A6") == null ? 0 : stringDoubleMap.get("A6");
        D1 = stringDoubleMap.get("D1") == null ? 0 : stringDoubleMap.get("D1");
        D2 = stringDoubleMap.get("D2") == null ? 0 : stringDoubleMap.get("D2");
        // The diameter is first mapped linearly by D1 + D2·D; with D1 and D2 both missing it
        // becomes 0.
        D = D1 + D2 * D;
        value = A4 * java.lang.Math.pow(D, A5) * java.lang.Math.pow(H, A6);
        return value;
    }


    /**
     * 辽宁的公式
     */

    public static double getTanChuLiang(Map<String, Double> DbF_BEF, double SingleVolume, double SCD, boolean isQGESLDC) {
        double BEF, R, D, CF, value;
        BEF = DbF_BEF.get("BEF");
        R = DbF_BEF.get("R");
        D = DbF_BEF.get("D");

        if (isQGESLDC) {
            value = SingleVolume * SCD * (BEF * D);
        } else {
            value = SingleVolume * SCD * (BEF * D) * R;
        }
        CF = DbF_BEF.get("CF");
        value = value * CF;
        return value;
    }

}
