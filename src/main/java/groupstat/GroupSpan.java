/*
 * A run of consecutive result rows that share one group value. start is the index of the first row
 * and count is the number of rows.
 */
package groupstat;

/**
 * 分组跨度，主要是加开始、结束、数量
 */
public class GroupSpan {
    private String value;
    private int start;// 它前面有2条，这个值是2
    private int count;
    
    public GroupSpan(String value, int start){
        this.value = value;
        this.start = start;
        count = 1;
    }
    
    public GroupSpan(String value, int start, int count){
        this.value = value;
        this.start = start;
        this.count = count;
    }
    
    public void increaseCount(){
        count++;
    }

    /**
     * Exclusive end. For example, start 2 with count 3 covers rows 2, 3 and 4 and returns 5.
     */
    public int getEnd() {
        return start + count;
    }

    public int getCount() {
        return count;
    }

    public int getStart() {
        return start;
    }

    public String getValue() {
        return value;
    }

}
