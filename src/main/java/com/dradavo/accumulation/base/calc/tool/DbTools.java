/*
 * Fits the height-diameter curve H = a·exp(b/D) + 1.3 to sample trees by least squares on ln(H −
 * 1.3) against 1/D, then evaluates it at a given average diameter. Both public entry points parse
 * heights and diameters from strings into parallel lists and call computerSumkeJJEx2 for a and b.
 * They pass these to getResultSG only when both are finite and not both zero. Any other outcome,
 * including an empty list, yields 0.0. The class holds no state, and its subclasses inherit these
 * helpers.
 */
package com.dradavo.accumulation.base.calc.tool;

import android.util.Log;

import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh;
import com.dradavo.accumulation.base.db.entity.TreeHigh;
import com.dradavo.accumulation.base.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

import static java.lang.Math.exp;
import static java.lang.Math.log;

/**
 * 类描述：base自己的公式
 */
public class DbTools {
    /**
     * 计算树高参数
     */
    public static double calcSG(List<TreeHigh> treeHighs, double averageDBH) {
        if (treeHighs.size() > 0) {
            List<Double> arrHP = new ArrayList<>();
            List<Double> arrHD = new ArrayList<>();
            for (TreeHigh treeHigh : treeHighs) {
                arrHP.add(FileUtil.convertStringToDouble(treeHigh.getHEIGHT()));
                arrHD.add(FileUtil.convertStringToDouble(treeHigh.getDBH()));
            }
            ArrayList coefficients = computerSumkeJJEx2(arrHP, arrHD, 0, 0);
            double a = (double) coefficients.get(0);
            double b = (double) coefficients.get(1);
            Log.i("tag", "计算树高参数，a: " + a + " d: " + b);
            // Either of two cases lands here and returns 0.0: a single tree, or trees of one
            // diameter, makes lxx 0 and b NaN; heights at or below 1.3 make the log NaN or −∞.
            if (!Double.isInfinite(a) && !Double.isInfinite(b) && !Double.isNaN(a) && !Double.isNaN(b) && (a != 0 || b != 0)) {
                return getResultSG(a, b, averageDBH);
            }
        }
        return 0.0;
    }

    /**
     * 根据径阶获取树高参数
     *
     * @param treeHighByPlot 最新的样木数据
     * @param averageDBH     径阶
     * @return 树高参数
     */
    public static double calcSGNew(List<SubCompartmentPlotTreeHigh> treeHighByPlot, double averageDBH) {
        if (treeHighByPlot.size() > 0) {
            List<Double> arrHP = new ArrayList<>();
            List<Double> arrHD = new ArrayList<>();
            for (SubCompartmentPlotTreeHigh treeHigh : treeHighByPlot) {
                // Same flow as calcSG, but the height goes through String.valueOf before parsing.
                arrHP.add(FileUtil.convertStringToDouble(String.valueOf(treeHigh.getHEIGHT())));
                arrHD.add(FileUtil.convertStringToDouble(treeHigh.getDBH()));
            }
            ArrayList coefficients = computerSumkeJJEx2(arrHP, arrHD, 0, 0);
            double a = (double) coefficients.get(0);
            double b = (double) coefficients.get(1);
            Log.i("tag", "计算树高参数，a: " + a + " d: " + b);
            if (!Double.isInfinite(a) && !Double.isInfinite(b) && !Double.isNaN(a) && !Double.isNaN(b) && (a != 0 || b != 0)) {
                return getResultSG(a, b, averageDBH);
            }
        }
        return 0.0;
    }

    /**
     * 最小二乘法参数
     */
    private static ArrayList computerSumkeJJEx2(List<Double> arrHP, List<Double> arrHD, double a, double d) {
        ArrayList coefficients = new ArrayList();
        double sumX = 0;
        double sumX1 = 0;
        double sumY = 0;
        double sumY1 = 0;
        double sumXY = 0;
        double maxHD = -99999;
        double minHD = 99999;
        for (int i = 0; i < arrHP.size(); i++) {
            if (arrHD.get(i) > maxHD) {
                maxHD = arrHD.get(i);
            }
            if (arrHD.get(i) < minHD) {
                minHD = arrHD.get(i);
            }
            // A diameter of 0 makes this term infinite, which propagates into a or b.
            double tempX1 = 1 / arrHD.get(i);
            double tempY1 = log((arrHP.get(i) - 1.3));
            sumX = sumX + tempX1;
            sumY = sumY + tempY1;
            sumX1 = sumX1 + tempX1 * tempX1;
            sumXY = sumXY + tempX1 * tempY1;
            sumY1 = sumY1 + tempY1 * tempY1;
        }
        double xA = sumX / arrHP.size();
        double yA = sumY / arrHP.size();
        // lxx and lxy are the centred sum of squares and sum of products; b = lxy/lxx is the slope
        // of ln(H − 1.3) on 1/D, and exp of the intercept gives a.
        double lxx = sumX1 - arrHP.size() * xA * xA;
        double lxy = sumXY - arrHP.size() * xA * yA;
        double lyy = sumY1 - arrHP.size() * yA * yA;
        double b = lxy / lxx;
        a = exp(yA - b * xA);
        coefficients.add(0, a);
        coefficients.add(1, b);

        return coefficients;

    }

    /**
     * 根据径阶算出树高
     */
    private static double getResultSG(double a, double b, double averageDBH) {
        double SG;
        // Example: a = 20, b = −10, averageDBH = 10 gives 20·exp(−1) + 1.3 ≈ 8.66; an averageDBH
        // of 0 makes b/averageDBH infinite, or NaN when b is 0.
        SG = a * exp(b / (averageDBH)) + 1.3;
        return SG;
    }
}
