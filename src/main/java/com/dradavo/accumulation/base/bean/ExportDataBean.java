/*
 * Gathers the parts of one export into a single holder: a BasicInfo header, lists of TreeInfo
 * grouped by integer key, lists of TreeHeightInfo grouped by name, and a StatisticalResult, plus
 * an integer index starting at 0. Every nested type keeps its values as strings and does no
 * arithmetic, so callers format numbers before storing them. The nested classes are inner, not
 * static, so they are built from an existing instance, as in bean.new TreeInfo(...). All four
 * parts stay null until their setters run.
 */
package com.dradavo.accumulation.base.bean;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

public class ExportDataBean {
    private BasicInfo basicInfo;
    /**
     * TreeMap keeps the lists ordered by ascending integer key, so iteration yields them in key
     * order no matter when they were added, and a null key is not allowed.
     */
    private TreeMap<Integer,List<TreeInfo>> ScaleSurvey;
    /**
     * LinkedHashMap keeps the lists in the order their names were first put, and putting an
     * existing name again replaces its list but keeps its position.
     */
    private LinkedHashMap<String,List<TreeHeightInfo>> treeHeightInfo;
    private StatisticalResult statisticalResult;
    /**
     * Starts at 0 and changes only through setIndex; nothing in this class reads it.
     */
    private int index = 0;



    public TreeMap<Integer, List<TreeInfo>> getScaleSurvey() {
        return ScaleSurvey;
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public LinkedHashMap<String, List<TreeHeightInfo>> getTreeHeightInfo() {
        return treeHeightInfo;
    }

    public StatisticalResult getStatisticalResult() {
        return statisticalResult;
    }

    /**
     * Header of the export; every field is a plain string set by the constructor or the setters.
     */
    public class BasicInfo{
        private String totalDesc;
        private String unitDesc;
        private String totalMeasure;
        private String rulerMeasure;
        private String longitude;
        private String latitude;
        private String locationInfo;
        private String desc;

        /**
         * The argument named plottageDesc is stored in unitDesc, and toString prints that field
         * under the label plottageDesc.
         */
        public BasicInfo(String totalDesc, String plottageDesc, String totalMeasure, String rulerMeasure, String longitude, String latitude, String locationInfo, String desc) {
            this.totalDesc = totalDesc;
            this.unitDesc = plottageDesc;
            this.totalMeasure = totalMeasure;
            this.rulerMeasure = rulerMeasure;
            this.longitude = longitude;
            this.latitude = latitude;
            this.locationInfo = locationInfo;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLocationInfo() {
            return locationInfo;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getRulerMeasure() {
            return rulerMeasure;
        }

        public String getTotalDesc() {
            return totalDesc;
        }



        /**
         * Null and empty both read back as "0", so callers never get an empty measure. Other
         * strings, including blank ones such as " ", are returned unchanged.
         */
        public String getTotalMeasure() {
            String measure = "0";
            if(TextUtils.isEmpty(totalMeasure)){
                return measure;
            }else {
                return totalMeasure;
            }

        }

        public String getUnitDesc() {
            return unitDesc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLocationInfo(String locationInfo) {
            this.locationInfo = locationInfo;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setRulerMeasure(String rulerMeasure) {
            this.rulerMeasure = rulerMeasure;
        }

        public void setTotalDesc(String totalDesc) {
            this.totalDesc = totalDesc;
        }

        /**
         * Any value is accepted here; null or empty is mapped to "0" only when getTotalMeasure
         * reads it.
         */
        public void setTotalMeasure(String totalMeasure) {
            this.totalMeasure = totalMeasure;
        }

        public void setUnitDesc(String plottageDesc) {
            this.unitDesc = plottageDesc;
        }

        @Override
        public String toString() {
            return "BasicInfo{" +
                    "totalDesc='" + totalDesc + '\'' +
                    ", plottageDesc='" + unitDesc + '\'' +
                    ", totalMeasure='" + totalMeasure + '\'' +
                    ", rulerMeasure='" + rulerMeasure + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", locationInfo='" + locationInfo + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }
    /**
     * One line of the grouped survey lists: a tree name with its count and accumulation, all as
     * text. The no-argument constructor leaves every field null.
     */
    public class TreeInfo{
        private String treeName;
        private String treeCount;
        private String accumulation;

        public TreeInfo(String treeName, String treeCount, String accumulation) {
            this.treeName = treeName;
            this.treeCount = treeCount;
            this.accumulation = accumulation;
        }

        public TreeInfo() {

        }

        public String getAccumulation() {
            return accumulation;
        }

        public String getTreeCount() {
            return treeCount;
        }

        public String getTreeName() {
            return treeName;
        }

        public void setAccumulation(String accumulation) {
            this.accumulation = accumulation;
        }

        public void setTreeCount(String treeCount) {
            this.treeCount = treeCount;
        }

        public void setTreeName(String treeName) {
            this.treeName = treeName;
        }

        @Override
        public String toString() {
            return "TreeInfo{" +
                    "treeName='" + treeName + '\'' +
                    ", treeCount='" + treeCount + '\'' +
                    ", accumulation='" + accumulation + '\'' +
                    '}';
        }
    }

    public class TreeHeightInfo{
        private String treeName;
        private String treeHeight;
        private String treeDBH;

        /**
         * The constructor takes treeDBH before treeHeight, the reverse of the field order, so
         * arguments go in as name, treeDBH, treeHeight.
         */
        public TreeHeightInfo(String treeName, String treeDBH, String treeHeight) {
            this.treeName = treeName;
            this.treeDBH = treeDBH;
            this.treeHeight = treeHeight;
        }

        public TreeHeightInfo() {

        }

        public String getTreeDBH() {
            return treeDBH;
        }

        public String getTreeHeight() {
            return treeHeight;
        }

        public String getTreeName() {
            return treeName;
        }

        public void setTreeDBH(String treeDBH) {
            this.treeDBH = treeDBH;
        }

        public void setTreeHeight(String treeHeight) {
            this.treeHeight = treeHeight;
        }

        public void setTreeName(String treeName) {
            this.treeName = treeName;
        }

        @Override
        public String toString() {
            return "TreeHeightInfo{" +
                    "treeName='" + treeName + '\'' +
                    ", treeHeight='" + treeHeight + '\'' +
                    ", treeDBH='" + treeDBH + '\'' +
                    '}';
        }
    }

    /**
     * Summary figures of the export held as text. The no-argument constructor leaves all six
     * fields null for the setters to fill.
     */
    public class StatisticalResult{
        private String treeDesc;
        private String hectaresNum;
        private String hectaresAccumulate;
        private String measureNum;
        private String areaTreeNum;
        private String carbonStorage;

        public StatisticalResult(String treeDesc, String hectaresNum, String hectaresAccumulate, String measureNum, String areaTreeNum, String carbonStorage) {
            this.treeDesc = treeDesc;
            this.hectaresNum = hectaresNum;
            this.hectaresAccumulate = hectaresAccumulate;
            this.measureNum = measureNum;
            this.areaTreeNum = areaTreeNum;
            this.carbonStorage = carbonStorage;
        }
        public StatisticalResult(){}

        public String getAreaTreeNum() {
            return areaTreeNum;
        }

        public String getCarbonStorage() {
            return carbonStorage;
        }

        public String getHectaresAccumulate() {
            return hectaresAccumulate;
        }

        public String getHectaresNum() {
            return hectaresNum;
        }

        public String getMeasureNum() {
            return measureNum;
        }

        public String getTreeDesc() {
            return treeDesc;
        }

        public void setAreaTreeNum(String areaTreeNum) {
            this.areaTreeNum = areaTreeNum;
        }

        public void setCarbonStorage(String carbonStorage) {
            this.carbonStorage = carbonStorage;
        }

        public void setHectaresAccumulate(String hectaresAccumulate) {
            this.hectaresAccumulate = hectaresAccumulate;
        }

        public void setHectaresNum(String hectaresNum) {
            this.hectaresNum = hectaresNum;
        }

        public void setMeasureNum(String measureNum) {
            this.measureNum = measureNum;
        }

        public void setTreeDesc(String treeDesc) {
            this.treeDesc = treeDesc;
        }

        @Override
        public String toString() {
            return "StatisticalResult{" +
                    "treeDesc='" + treeDesc + '\'' +
                    ", hectaresNum='" + hectaresNum + '\'' +
                    ", hectaresAccumulate='" + hectaresAccumulate + '\'' +
                    ", measureNum='" + measureNum + '\'' +
                    ", areaTreeNum='" + areaTreeNum + '\'' +
                    ", carbonStorage='" + carbonStorage + '\'' +
                    '}';
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * Replaces the header. Because BasicInfo is an inner class, the value passed has to be created
     * from an ExportDataBean instance.
     */
    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to it show through
     * getScaleSurvey.
     */
    public void setScaleSurvey(TreeMap<Integer, List<TreeInfo>> scaleSurvey) {
        ScaleSurvey = scaleSurvey;
    }

    public void setStatisticalResult(StatisticalResult statisticalResult) {
        this.statisticalResult = statisticalResult;
    }

    /**
     * Like setScaleSurvey, this keeps the caller's map, so later edits to it show through
     * getTreeHeightInfo.
     */
    public void setTreeHeightInfo(LinkedHashMap<String, List<TreeHeightInfo>> treeHeightInfo) {
        this.treeHeightInfo = treeHeightInfo;
    }
}
