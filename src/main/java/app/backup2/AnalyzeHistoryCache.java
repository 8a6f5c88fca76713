/*
 * Keeps saved statistics schemes in app settings as one string under a per-map key. Records are
 * joined by "#", and each is written as table*conditions;fields;withTotal;name, with
 * comma-separated conditions and fields. loadHistory parses that string into TemplateAnalyzeBean
 * objects, refresh replaces the public analyzeHistory list with a fresh parse, and addToHistory
 * edits the stored string and then refreshes. A single instance comes from getInstance.
 */
package app.backup2;

import android.text.TextUtils;

import app.util.AppSettings;
import cn.dradavo.mapzone.bean.TemplateAnalyzeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnalyzeHistoryCache {

    /**
     * Snapshot of the stored history. refresh clears this list object before swapping in a new
     * one, so a reference kept by a caller ends up empty.
     */
    public List<TemplateAnalyzeBean> analyzeHistory = new ArrayList<>();

    /**
     * @Function : 功   能：加载数据统计历史
     * @return 		 : List
     */
    private List<TemplateAnalyzeBean> loadHistory() {
        String keyname = getHistoryKey();
        List<TemplateAnalyzeBean> historyList = new ArrayList<TemplateAnalyzeBean>();
        String history = AppSettings.getInstance().getString2(keyname, "");
        if(TextUtils.isEmpty(history))
            return historyList;

        // Entries that parseAnalyzeBean rejects, being empty or without "*", are dropped.
        String[] array = history.split("#");     // Table*condition;fields;iswithtotal;name
        for(String str : array){
            TemplateAnalyzeBean bean = parseAnalyzeBean(str);
            if(bean != null)
                historyList.add(bean);
        }

        return historyList;
    }

    /**
     * @function:功能：获取键值
     * @return
     */
    public String getHistoryKey() {
        // The key prefix comes from settings, so each map keeps its own history.
        return AppSettings.getInstance().getMapKeyPrefix() + "_ANALYZE_HISTORY";
    }

    /**
     * @function:功能：刷新analyzeHistory
     * @return
     */
    public List<TemplateAnalyzeBean> refresh() {
        analyzeHistory.clear();
        return analyzeHistory = loadHistory();
    }

    /**
     * 功   能：目标表查找特定的分析方案
     * @param statable
     * @return TemplateAnalyzeBean
     */
    public TemplateAnalyzeBean findByTargetTable(String statable) {
        // Reloads from settings on every call and returns a clone, so changing the result does not
        // alter analyzeHistory; the first table match, ignoring case, wins.
        refresh();
        for(TemplateAnalyzeBean bean : analyzeHistory){
            String table = bean.getTargetTable();
            if(TextUtils.isEmpty(table))
                continue;

            if(statable.equalsIgnoreCase(table))
                return (TemplateAnalyzeBean) bean.clone();
        }
        return null;
    }

    /**
     * 功   能：解析数据统计信息
     * @param history
     * @return  TemplateAnalyzeBean
     */
    public TemplateAnalyzeBean parseAnalyzeBean(String history) {
        if(TextUtils.isEmpty(history) || !history.contains("*"))
            return null;

        // Example: "T*a=1;f1,f2;1;S" gives table T, conditions [a=1], fields [f1,f2], total flag
        // "1" and name S.
        String[] array = history.split("\\*");
        String targetTable = array[0];                   // 目标表名称

        String[] arr = array[1].split(";", -1);
        String[] strcons  =arr[0].split(","); // 选择条件
        ArrayList<String> statConditions = new ArrayList<String>(Arrays.asList(strcons));

        String[] strFields  =arr[1].split(","); // 统计字段
        ArrayList<String> statFields = new ArrayList<String>(Arrays.asList(strFields));

        String showTotal = arr[2];
        String statName = arr[3];

        TemplateAnalyzeBean bean = new TemplateAnalyzeBean();
        bean.setAnalyzeName(statName);
        bean.setTargetTable(targetTable);
        bean.setAnalyzeConditions(statConditions);
        bean.setAnalyzeFields(statFields);
        bean.setIsShowTotal(showTotal);

        return bean;
    }

    /**
     * 功   能：添加数据统计历史记录
     * @param newRecord
     */
    public void addToHistory(String newRecord) {

        // 查找重复
        String keyName = getHistoryKey();
        String history = AppSettings.getInstance().getString2(keyName, "");

        // With no stored history the record is saved as it is, and analyzeHistory is
        // refreshed.
        if(TextUtils.isEmpty(history)){
            AppSettings.getInstance().setString(keyName, newRecord);
            refresh();
            return;
        }


        String[] guide_Mid = newRecord.split("\\*");                                // * 号分开
        String dstTable = guide_Mid[0];                                                             // 要进行统计的表名称
        String[] guide = guide_Mid[1].split(";");
        String statCon = guide[0];
        String fields = guide[1];
        String iswithtotal = guide[2];

        String[] list = history.split("#");
        int repeatIndex = -1;                                                               // 默认不存在

        // 检查重复逻辑：若历史中有完全相同的语句则不处理；若某条历史记录查询同一张表、同样的条件、同一组字段，但小计属性不同，则用新的语句替换它

        for(int i=0; i<list.length;i++){
            // repeatIndex ends as -2 for an exact duplicate ignoring case, or as the index of a
            // record with the same table, conditions and fields but another total flag, or else
            // stays -1; the first hit stops the scan.
            String str = list[i];
            if(str.equalsIgnoreCase(newRecord)){
                repeatIndex = -2;
                break;
            }

            String[] olmid =str.split("\\*");                                                 // * 号分开
            String olddstTable = olmid[0];                                                              // 要进行统计的表名称
            String[] old_guide = olmid[1].split(";");
            String oldCon = old_guide[0];
            String oldfields = old_guide[1];
            String oldwithtotal = old_guide[2];

            if(olddstTable.equalsIgnoreCase(dstTable) && oldCon.equalsIgnoreCase(statCon) && oldfields.equalsIgnoreCase(fields))
            { // 同一个表同一个筛选条件同一组字段：
                if(!oldwithtotal.equalsIgnoreCase(iswithtotal)){  // 含小计属性不一样，替换为新的语句
                    repeatIndex = i;
                    break;
                }
            }
        }

        if(repeatIndex == -2)       // 存在重复
            return;

        if(repeatIndex == -1){      // 不存在
            // New records are appended after a "#" separator.
            history = history + "#" + newRecord;
            AppSettings.getInstance().setString(keyName, history);
            refresh();
            return;
        }

        String oldRecord = list[repeatIndex];                                                       // 旧的语句
        // Only the record at repeatIndex is swapped, and the records are joined again with "#".
        list[repeatIndex] = newRecord;
        history = TextUtils.join("#", list);                               // 替换成新的语句


        AppSettings.getInstance().setString(keyName, history);                         // 存储更新后的语句
        refresh();
    }

    public static AnalyzeHistoryCache getInstance(){
        if(instance == null)
            instance = new AnalyzeHistoryCache();

        return instance;
    }

    private static AnalyzeHistoryCache instance = null;
    private AnalyzeHistoryCache(){}
}
