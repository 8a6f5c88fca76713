/*
 * Carries one template statistics setting: a name, the indicator table, a show-total flag kept as
 * a string, a buffer radius, an icon, and lists of analysis conditions and fields. Field names are
 * lower-cased whenever the list is set. The list getters never return null, and clone makes a
 * shallow copy.
 */
package cn.dradavo.mapzone.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板统计bean
 */
public class TemplateAnalyzeBean implements Cloneable{
    private String analyzeName; //分析名称
    private String targetTable;//指标表
    private String isShowTotal;//是否显示总和
    private double cacheDistance;//缓冲半径
    private String templateIcon;//模板统计图标
    private List<String> analyzeConditions;//分析条件
    private List<String> analyzeFields;//分析字段

    public TemplateAnalyzeBean() {
    }

    public TemplateAnalyzeBean(String analyzeName, String targetTable, String isShowTotal, double cacheDistance, String templateIcon, List<String> analyzeConditions, List<String> analyzeFields) {
        this.analyzeName = analyzeName;
        this.targetTable = targetTable;
        this.isShowTotal = isShowTotal;
        this.cacheDistance = cacheDistance;
        this.templateIcon = templateIcon;
        this.analyzeConditions = analyzeConditions;
        // Lower-cases the caller's list in place, so the list passed in is changed too; for
        // example, ["XMJ","Ldmc"] becomes ["xmj","ldmc"].
        if (analyzeFields != null){
            for (int i = 0;i<analyzeFields.size();i++){
                analyzeFields.set(i,analyzeFields.get(i).toLowerCase());
            }
        }
        this.analyzeFields = analyzeFields;

    }

    public String getAnalyzeName() {
        return analyzeName;
    }

    public String getTargetTable() {
        return targetTable;
    }

    public String getIsShowTotal() {
        return isShowTotal;
    }

    public double getCacheDistance() {
        return cacheDistance;
    }

    public String getTemplateIcon() {
        return templateIcon;
    }

    public List<String> getAnalyzeConditions() {
        // A null list yields a fresh empty list that is not stored, so adding to the returned list
        // does not change the bean until a list is set.
        if (analyzeConditions==null){
            return new ArrayList<>();
        }
        return analyzeConditions;
    }

    /**
     * 表中字段 小写
     * @param analyzeFields
     */
    public void setAnalyzeFields(List<String> analyzeFields) {
        // Same in-place lower-casing as the constructor; null is stored as null and later read
        // back as an empty list.
        if (analyzeFields!=null){
            for (int i = 0; i < analyzeFields.size(); i++) {
                analyzeFields.set(i,analyzeFields.get(i).toLowerCase());
            }
        }
        this.analyzeFields = analyzeFields;
    }

    /**
     * 小写
     * @return
     */
    public List<String> getAnalyzeFields() {
        // Same null rule as getAnalyzeConditions; otherwise the stored, lower-cased list itself is
        // returned.
        if (analyzeFields==null){
            return new ArrayList<>();
        }
        return analyzeFields;
    }

    public void setAnalyzeName(String analyzeName) {
        this.analyzeName = analyzeName;
    }

    public void setTargetTable(String targetTable) {
        this.targetTable = targetTable;
    }

    public void setIsShowTotal(String isShowTotal) {
        this.isShowTotal = isShowTotal;
    }

    public void setCacheDistance(double cacheDistance) {
        this.cacheDistance = cacheDistance;
    }

    public void setTemplateIcon(String templateIcon) {
        this.templateIcon = templateIcon;
    }

    public void setAnalyzeConditions(List<String> analyzeConditions) {
        this.analyzeConditions = analyzeConditions;
    }

    @Override
    public Object clone() {
        TemplateAnalyzeBean analyzeBean = null;

        try {
            // Object.clone copies fields one by one, so the clone shares the same condition and
            // field lists with this bean. Because the class implements Cloneable, the catch is not
            // reached and null is not returned.
            analyzeBean = (TemplateAnalyzeBean)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return analyzeBean;
    }
}
