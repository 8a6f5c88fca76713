/*
 * Validates a value against a regular expression compiled once from the trimmed rule expression.
 */
package app.rules;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import data.DataRow;

/**
 * 正则表达式
 */
public class PatternRule extends Rule {
    private Pattern pattern;

    public PatternRule(String table, String field, String expression, String message, int canSave) {
        super(table, field, expression, message, canSave);
        this.pattern = Pattern.compile(expression.trim());
    }


    @Override
    public Result2 check(DataRow row, String value) {
        // matches requires the whole value to fit, so the pattern \d{3} accepts "123" but rejects
        // "1234" and "a123".
        Matcher m = pattern.matcher(value);
        boolean ok = m.matches();
        return new Result2(this, ok);
    }

    @Override
    protected String defaultMessage() {
        return "输入的值不符合规则：" + this.expression ;
    }

    @Override
    protected String getTypeName() {
        return "正则";
    }
}
