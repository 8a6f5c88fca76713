/*
 * Checks that a numeric value lies in at least one of several intervals parsed once from the
 * expression. Sections are separated by |, and each holds a lower and an upper bound separated by
 * a comma. A square bracket makes that end inclusive, any other first or last character makes it
 * exclusive, and an empty bound leaves that side unbounded.
 */
package app.rules;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import data.DataRow;

/**
 * 范围约束
 * 有多个取值区间，它的格式是每个范围用|分隔，范围内用逗号分隔，最多只能有2个元素
 * 如[19,]表示由19开始以上的数，含19
 */
public class RangeRule extends Rule {
    public RangeRule(String table, String field, String expression, String message, int canSave) {
        super(table, field, expression, message, canSave);
        this.parseIntervals(expression);
    }

    private List<Interval> intervals = new ArrayList<>();

    /**
     * Returns null for a blank bound, which Interval treats as no limit; unparsable text also
     * yields null.
     */
    private Double parseValue(String value) {
        try{
            if(value==null || value.trim().isEmpty()) return null;
            return Double.parseDouble(value);
        }catch (Exception e){e.printStackTrace();}

        return null;
    }

    // 解析输入值，为空时按0处理，无法解析时返回NaN
    private double parseNumber(String value) {
        if(!TextUtils.isEmpty(value)){
            try{
                return Double.parseDouble(value);
            }catch (NumberFormatException e){e.printStackTrace(); return Double.NaN;}
        }
        return 0.0;
    }

    /**
     * 解析出所有区间
     */
    private void parseIntervals(String expression) {
        this.intervals.clear();

        String [] sections = expression.split("\\|");//按照符号|分解出局部区间
        for(String section : sections){
            String [] items = section.trim().split(",");//按符号,分解
            String a = items[0].trim();
            // The first character of the left part is the bracket, as is the last character of the
            // right part. For "(5,8]" left is 5 exclusive and right is 8 inclusive; for "[19,]"
            // the right part is empty, so the interval is x >= 19.
            Double left = parseValue( a.substring(1) );
            String b = items[1].trim();
            // 去掉右侧方括号
            Double right = parseValue( b.substring(0, b.length()-1) );
            Interval ival = new Interval(left, right,
                    a.startsWith("["), b.endsWith("]"));
            this.intervals.add(ival);
        }
    }

    @Override
    public Result2 check(DataRow row, String value) {
        //按照符号|把内容分成多段
        //如原数据[5,8]为方括号意味着是闭区间
        double v = parseNumber(value);
        if(Double.isNaN(v)) return new Result2(this, false);
        // 结果是或的关系
        boolean ok = false;
        for(Interval ival : intervals){
            if(ival.contains(v)){
                ok = true;
                break;
            }
        }
        return new Result2(this, ok);
    }

    @Override
    protected String defaultMessage() {
        return "输入的值不在范围内：" + this.expression.replace("|","或") ;
    }

    @Override
    protected String getTypeName() {
        return "值域";
    }

    public class Interval{
        public Interval(Double lower, Double upper, boolean includeLeft, boolean includeRight){
            this.upperBound = upper;
            this.lowerBound = lower;
            this.upperInclusive = includeRight;
            this.lowerInclusive = includeLeft;
        }
        private Double upperBound;
        private Double lowerBound;
        private boolean upperInclusive;
        private boolean lowerInclusive;

        /**
         * A null bound always satisfies its side; e.g. (5,8] contains 8 but not 5.
         */
        public boolean contains(double v){
            boolean leftOk = lowerBound==null? true  : ( lowerInclusive ? v>=lowerBound : v>lowerBound);
            boolean rightOk = upperBound==null? true : ( upperInclusive ? upperBound>=v :upperBound>v);
            return leftOk && rightOk;
        }
    }
}
