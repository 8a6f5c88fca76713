/*
 * Validates a value by substituting it into the rule expression and asking the metadata connection
 * from DataManager to evaluate the resulting condition as true or false.
 */
package app.rules;

import java.util.regex.Pattern;

import data.DataManager;
import data.DataRow;

/**
 * 合法性约束
 */
public class ExpressionRule extends Rule {
    private static final String PLACEHOLDER = "value";
    /**
     * Accepts signed decimals with an optional fraction and exponent, e.g. "-1.5e3", "7." or
     * ".25".
     */
    private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][+-]?\\d+)?");

    // 把表达式中的value替换为输入值：引号内按字符串转义，引号外数字原样代入，其他按字符串字面量代入
    private static String bind(String expression, String value) {
        String quoted = value.replace("'", "''");
        String literal;
        // Numbers go in unquoted and signed ones in parentheses. With expression "value > 10", the
        // value "-3" yields "(-3) > 10" and "abc" yields "'abc' > 10".
        if (NUMBER.matcher(value).matches()) {
            literal = (value.startsWith("-") || value.startsWith("+")) ? "(" + value + ")" : value;
        } else {
            literal = "'" + quoted + "'";
        }
        StringBuilder buf = new StringBuilder();
        boolean inQuote = false;
        int i = 0;
        while (i < expression.length()) {
            if (expression.startsWith(PLACEHOLDER, i)) {
                buf.append(inQuote ? quoted : literal);
                i += PLACEHOLDER.length();
            } else {
                char c = expression.charAt(i);
                // Each single quote toggles inQuote, and a doubled quote toggles twice, so the
                // state survives escaped quotes. Thus "name LIKE '%value%'" with O'k becomes "name
                // LIKE '%O''k%'".
                if (c == '\'') inQuote = !inQuote;
                buf.append(c);
                i++;
            }
        }
        return buf.toString();
    }

    @Override
    public Result2 check(DataRow row, String value) {
        String condition = bind(this.expression, value);
        boolean ok = DataManager.getInstance().getMetaConnection().checkTable(condition);
        return new Result2(this, ok);
    }

    public ExpressionRule(String table, String field, String expression, String message, int canSave) {
        super(table, field, expression, message, canSave);
    }

    @Override
    protected String defaultMessage() {
        return "输入的值不满足条件：" + this.expression ;
    }

    @Override
    protected String getTypeName() {
        return "表达式";
    }
}
