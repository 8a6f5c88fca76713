/*
 * Holds the rows of one top-level group in query order and derives, for each column level, the
 * vertical spans used to merge cells. getSpans caches per level. Level 0 is a single span over all
 * rows, and the last two keys give one span per row. Each level in between splits the parent
 * level's spans wherever its own column value changes. All rows must be added before the first
 * getSpans call, because cached spans do not see rows added later.
 */
package groupstat;

import android.util.SparseArray;

import java.util.ArrayList;

import data.DataRow;

/**
 * 每个分组保存它自己的跨度信息，<br/>
 * 也就是开始再结束一下行合并起来<br/>
 * <br/>
 *
 */
public class GroupTable {
    /**
     * Shared instance returned for tables with no rows, so callers must not add to it.
     */
    public static final ArrayList<GroupSpan> EMPTY_SPANS = new ArrayList<>();

    private ArrayList<DataRow> sources = new ArrayList<>();// 数据源
    private ArrayList<String> groupKeys = new ArrayList<>();// 分组键
    private SparseArray<ArrayList<GroupSpan>> spanCache = new SparseArray<>();// 每一层的信息纵向展开层级结构
    
    public GroupTable(ArrayList<String> groupKeys){
        this.groupKeys = groupKeys;
    }
    
    /**
     * 把指定源区间，安指定字段进行合并
     * @param field
     * @param start
     * @param end
     * @return
     */
    private ArrayList<GroupSpan> splitSpans(String field, int start, int end){
        ArrayList<GroupSpan> result = new ArrayList<GroupSpan>();
        String lastValue = null;
        GroupSpan span = null;
        for(int i=start; i<end; i++){
            String value = sources.get(i).getValue(field);
            // 第一个或者跟上一个不一样的，算一个新的分组
            if(lastValue == null || lastValue.equals(value) == false){
                span = new GroupSpan(value, i);
                result.add(span);
                lastValue = value;
            }
            else{
                // 累加计数
                span.increaseCount();
            }
        }
        return result;
    }
    
    /**
     * 获取显示上的格式值，如果有关联的话显示第一个属性值
     * @param field 字段名
     * @param value 字段值
     * @return 显示的值
     */
    public String formatValue(String field, String value){
        // The first row acts as the formatter for any value in the table. With no rows the raw
        // value comes back unchanged.
        if(sources.size() > 0){
            return sources.get(0).getDisplayValue(value, field);
        }
        return value;
    }

    /**
     * 获取指定层级的信息
     * @param level
     * @return
     */
    public ArrayList<GroupSpan> getSpans(int level) {
        ArrayList<GroupSpan> spans = spanCache.get(level);
        if(spans != null){
            return spans;
        }
        if (sources.size() <= 0) {
            return EMPTY_SPANS;
        }
        String field = groupKeys.get(level);
        spans = new ArrayList<GroupSpan>();
        // 第一层、合计层，特殊处理
        if (level == 0) {
            // 樯向、竖向合并单元格
            spans.add(new GroupSpan(sources.get(0).getValue(field), 0, sources.size()));
        }
        else {
            // 最后几层每行一个跨度
            if(level + 2 >= groupKeys.size()){
                for (int i=0; i<sources.size(); i++) {
                    DataRow data = sources.get(i);
                    GroupSpan span = new GroupSpan(data.getValue(field), i);
                    spans.add(span);
                }
            }
            else{
                // 按当前列值拆分为多块
                ArrayList<GroupSpan> parts = getSpans(level -1);
                for(GroupSpan part:parts){
                    ArrayList<GroupSpan> subParts = splitSpans(field, part.getStart(), part.getEnd());
                    spans.addAll(subParts);
                }
            }
        }
        spans.trimToSize();
        spanCache.put(level, spans);
        return spans;
    }

    public void addSource(DataRow data) {
        sources.add(data);
    }

    public String getSourceValue(int row, String field) {
        return sources.get(row).getValue(field);
    }

    public String getSourceDisplay(int row, String field) {
        return sources.get(row).getFormattedValue(field);
    }
    
    public int getSourceCount() {
        return sources.size();
    }
    

}
