/*
 * Describes one export as public fields that are read and written directly: totals for the whole
 * export, a list of PlotDataBean entries each with its ruler records and tree-height records, a
 * list of Location points, and a flat list of tree-height records. String fields start as "" and
 * lists start empty, so readers need no null checks unless a caller assigns null. The nested
 * classes are inner, so a PlotDataBean is created from a NewExportDataBean instance and its
 * records are created from a PlotDataBean instance.
 */
package com.dradavo.accumulation.base.bean;

import java.util.ArrayList;
import java.util.List;

public class NewExportDataBean {

    public String name = "";
    public String area = "";
    public String areaUnit = "";
    public String mode = "";
    public String locationDesc = "";      //location description
    public String remark = "";            //remark
    public String szzcXuji = "";
    public String szzcZhuShu = "";
    public String xuJi = "";
    public String tanChuLiang = "";
    public String pjXiongJing = "";
    public String zhuShu = "";
    public String cutTreeCount = "";
    public String saveTreeCount = "";

    public String gqXuJi = "";
    public String gqZhuShu = "";
    public String gqCutTreeCount = "";
    public String gqSaveTreeCount = "";

    public String investigator = "";
    public String investigateDate = "";
    public String computationalModel = "";
    public boolean quanlin = false;                      //判断是否是全林操作

    public List<PlotDataBean> plotDataBeanList = new ArrayList<>();
    public List<Location> locations = new ArrayList<>();    // 经纬度数据
    /**
     * Holds records of PlotDataBean's inner type, so each entry still needs a PlotDataBean
     * instance to be created.
     */
    public List<PlotDataBean.TreeHeightRecord> treeHeightRecords = new ArrayList<>();

    public class PlotDataBean {
        public String name = "";                //图斑名称
        public String plotName = "";
        public String area = "";
        public String areaUnit = "";
        public String shape = "";
        public String specification = "";
        public String gps = "";
        public String szzcXuji = "";
        public String szzcZhuShu = "";
        public String xuJi = "";
        public String pjXiongJing = "";
        public String pjShuGao = "";
        public String treeCount = "";
        public String cutTreeCount = "";
        public String saveTreeCount = "";
        public String computationalModel = "";

        public List<RulerRecord> rulerRecords = new ArrayList<>();
        public List<TreeHeightRecord> treeHighRecords = new ArrayList<>();

        public class RulerRecord {
            public String treeName = "";
            public String dbh = "";
            public String cutTreeCount = "";
            public String saveTreeCount = "";
            public String singleXuji = "";
            public String totalXuji = "";
            public String treeHeight = "";
        }

        public class TreeHeightRecord {
            public String plotName;
            public String treeName;
            public String dbh;
            public String treeHeight;

            /**
             * Unlike the other fields in this file, these take the arguments as given, so they can
             * be null.
             */
            public TreeHeightRecord(String plotName, String treeName, String dbh, String treeHeight) {
                this.plotName = plotName;
                this.treeName = treeName;
                this.dbh = dbh;
                this.treeHeight = treeHeight;
            }

            /**
             * The default plotName is "-" rather than empty, while the other three fields start as
             * "".
             */
            public TreeHeightRecord() {
                this.plotName = "-";
                this.treeName = "";
                this.dbh = "";
                this.treeHeight = "";
            }
        }
    }

    /**
     * Both values are set by the constructor but stay public, so callers may overwrite x and y
     * later. Like the other nested types, a Location needs an enclosing instance to be
     * constructed.
     */
    public class Location {
        public double x;
        public double y;

        public Location(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

}
