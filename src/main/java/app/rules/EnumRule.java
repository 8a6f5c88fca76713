/*
 * Checks that a value is one of a comma-separated list held in the rule expression.
 */
package app.rules;

import data.DataRow;

/**
 * 枚举约束
 */
public class EnumRule extends Rule {
    private String allowedValues;
    public EnumRule(String table, String field, String expression, String message, int canSave) {
        super(table, field, expression, message, canSave);
        // Normalized once at construction so that each check is a single substring test.
        allowedValues = normalize(expression);
    }

    /**
     * 把取值列表规范成以逗号分隔、首尾都带逗号的形式
     */
    private  String normalize(String expression){
        String []values = expression.split(",");
        StringBuilder buf = new StringBuilder();
        for(String v : values){
            buf.append(",");
            buf.append(v.trim());
        }
        buf.append(",");
        return buf.toString();
    }

    @Override
    public Result2 check(DataRow row, String value) {
        // Wrapping the value in commas matches whole entries only: with list ",a,b,c," the value
        // "b" gives ",b," and passes, while "ab" fails. The value itself is not trimmed.
        String key = "," + value +",";
        boolean ok = allowedValues.contains(key);
        return new Result2(this, ok);
    }

    @Override
    protected String defaultMessage() {
        return "输入的值只能是：" + this.expression ;
    }

    @Override
    protected String getTypeName() {
        return "枚举";
    }
}
