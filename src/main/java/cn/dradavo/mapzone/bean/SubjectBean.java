/*
 * Holds one thematic map entry: a display name, the saved mzmap file name, an icon name, a data
 * map string and a graphic symbol string, all read back through getters. Only the graphic symbol
 * can be changed after construction.
 */
package cn.dradavo.mapzone.bean;

/**
 * 专题图解析实体
 * */
public class SubjectBean {
    private String subjectName; //专题图名称

    private String subjectMzmapName;    //保存的mzmap文件名

    private String subjectIconName;     //专题图图标名

    private String dataMap;

    private String graphicSymbol;

    public String getDataMap() {
        return dataMap;
    }

    public void setGraphicSymbol(String graphicSymbol) {
        this.graphicSymbol = graphicSymbol;
    }

    /**
     * The no-argument form starts every field as an empty string, so its getters never return
     * null; the full constructor stores values as given.
     */
    public SubjectBean() {
        this.subjectName="";
        this.subjectMzmapName="";
        this.subjectIconName="";
        this.dataMap="";
        this.graphicSymbol="";
    }

    public SubjectBean(String subjectName, String subjectMzmapName,String subjectIconName, String dataMap, String graphicSymbol) {
        this.subjectName = subjectName;
        this.subjectMzmapName = subjectMzmapName;
        this.subjectIconName = subjectIconName;
        this.dataMap = dataMap;
        this.graphicSymbol = graphicSymbol;
    }

    public String getGraphicSymbol() {
        return graphicSymbol;
    }



    public String getSubjectIconName() {
        return subjectIconName;
    }

    public String getSubjectMzmapName() {
        return subjectMzmapName;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
