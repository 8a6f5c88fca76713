/*
 * Fujian formulas as static methods: GetXujiOfTwoVariable chooses a volume formula by the tree
 * code, and getTanChuLiang scales a single-tree volume by factors read from a map.
 */
package com.dradavo.accumulation.base.calc.tool;

import java.util.ArrayList;
import java.util.Map;

/**
 * 类描述：用于配置福建的公式
 */
public class DbToolsFuJian extends DbTools {

    public static double GetXujiOfTwoVariable(String tree, Map<String, Double> map, double H, double D) {
        double A1, A2, A3, A4, A5, A6, Value;
        Value = 0;
        // Coefficients are unboxed from the map, so every key the chosen branch reads must be
        // present or a NullPointerException is thrown; codes matching neither branch return 0.
        if ("DCB67E926F249E0CE14DEAFD54A691AF".equalsIgnoreCase(tree)) {
            A1 = map.get("A1");
            A2 = map.get("A2");
            A3 = map.get("A3");
            A4 = map.get("A4");
            A5 = map.get("A5");
            A6 = map.get("A6");

            // Zero H or D would divide by zero in A5/H and A6/(H·D), so the value stays 0.
            if (D != 0 && H != 0 && H * D != 0) {
                Value = A1 * java.lang.Math.pow(H, (A2 - A3 * H)) * java.lang.Math.pow(D, (A4 - A5 / H + A6 / (H * D)));
            } else {
                Value = 0;
            }
        } else if (getSzGroupIdList().contains(tree)) {
            A1 = map.get("A1");
            A2 = map.get("A2");
            A3 = map.get("A3");
            // Example: A1 = 0.5, A2 = 1, A3 = 2, H = 10, D = 0.2 gives 0.5·10·0.04 = 0.2.
            Value = A1 * java.lang.Math.pow(H, A2) * java.lang.Math.pow(D, A3);
        }
        return Value;
    }

    /**
     * Rebuilt on every call and matched case-sensitively, unlike the equalsIgnoreCase check above.
     */
    private static ArrayList<String> getSzGroupIdList() {
        ArrayList<String> szGroupIdList = new ArrayList<>();
        szGroupIdList.add("29F2C17E80923100DB119050D4CAACAF");
        szGroupIdList.add("CF0E1B409FA0AE129DF5EE097459FF89");
        szGroupIdList.add("8F79799B37AF04CB924809E4B421139C");
        szGroupIdList.add("35FD28F6B5F58D9DB0247D00F47BA39E");
        szGroupIdList.add("7115FAE17ADC3E1EC00144927E30AE5A");
        szGroupIdList.add("690240A02AFD7C9EBC2795857855562E");
        szGroupIdList.add("59FD2CC94958279C07E15CB74E2D5DD8");
        return szGroupIdList;
    }


    /**
     * 公式:
     * 值 = 单木材积 * SCD * (BEF * D)，非全国二类调查时再乘以 R，最后乘以 CF
     */

    public static double getTanChuLiang(Map<String, Double> DbF_BEF, double SingleVolume, double SCD, boolean isQGESLDC) {
        double BEF, R, D, CF, value;
        BEF = DbF_BEF.get("BEF");
        R = DbF_BEF.get("R");
        D = DbF_BEF.get("D");

        // Example: volume 1, SCD 0.5, BEF 1.2, D 1, R 1.25, CF 0.5, with isQGESLDC false:
        // 0.5·1.2·1.25 = 0.75, and multiplying by CF gives 0.375.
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
