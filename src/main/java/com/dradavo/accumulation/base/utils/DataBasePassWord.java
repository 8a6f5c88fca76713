/*
 * Builds a password string from an index with the same scheme as DES3Util but its own tables.
 * getPassIndex2 scores passIndex and passIndex + 1, getPassIndex picks two rows of passwordIndex,
 * and getDBPassword joins four 8-character slices of passwordCode and passwordCode2. getInstance
 * supplies one shared object; no field is changed after construction, so equal indices give equal
 * results.
 */
package com.dradavo.accumulation.base.utils;

public class DataBasePassWord {
    private static DataBasePassWord instance;
    private int[] passwordIndex2 = new int[]{2, 2, 3, 7, 5, -4, 2, 3, 5, -6, -3, 1, -8, -2, -3};

    private int[][] passwordIndex = new int[][]{

            {13, 33},
            {13, 21},
            {23, 31},
            {22, 56},
            {2, 19},
            {23, 62},
            {34, 51},
            {21, 34},
            {25, 33},
            {1, 55},
    };

    private String passwordCode = "0fF6A6E0N97oZSZc885kk6Zpz7dXFHVo6sCU6I1g37gmOJBlB1Vd8RSPb2LCyNNPjGWp8hyASnB4V0COkpJn1glPEh";

    private String passwordCode2 = "yg6KTigrAh6AS35D0HQgT4jWa4msD2aJGG18Ef3gTFAoh3PeT73E2wzlXgIdOZss16QSo5F1TqKaNvGsIdWgCpXsvcF9W65mi";

    private DataBasePassWord() {
    }


    private String getDBPassword(int[][] indexHour) {
        String ss = "";

        ss = passwordCode.substring(indexHour[0][0], indexHour[0][0] + 8)
                + passwordCode.substring(indexHour[0][1], indexHour[0][1] + 8)

                + passwordCode2.substring(indexHour[1][0], indexHour[1][0] + 8)
                + passwordCode2.substring(indexHour[1][1], indexHour[1][1] + 8);

        return ss;

    }

    /**
     * The lock is taken only while no instance exists, and the second check stops two racing
     * threads from both constructing one.
     */
    public static DataBasePassWord getInstance() {
        if (instance == null) {
            synchronized (DataBasePassWord.class) {
                if (instance == null) {
                    instance = new DataBasePassWord();
                }
            }
        }

        return instance;
    }


    private int getPassIndex2(int n) {
        int sum = 0;
        for (int i = 0; i < passwordIndex2.length; i++) {

            if (n % 2 == 0) {

                if (i % 2 == 0) {
                    sum += passwordIndex2[i];
                }
            } else {
                if (i % 2 != 0) {
                    sum -= n;
                } else {
                    sum += passwordIndex2[i] + 1;
                }
            }
        }

        return sum;

    }


    public String getDBPassword(int passIndex) {

        int index1 = getPassIndex2(passIndex);
        int index2 = getPassIndex2(passIndex + 1);

        // Unlike DES3Util, abs comes before dividing and the divisor is 2, so -7 becomes 7 and
        // then 3; both results must be row numbers of passwordIndex.
        return getDBPassword(getPassIndex(Math.abs(index1), Math.abs(index2) / 2));
    }


    private int[][] getPassIndex(int n, int m) {
        int[][] pass = new int[2][];

        pass[0] = passwordIndex[n];
        pass[1] = passwordIndex[m];
        return pass;

    }


}
