/*
 * Base class of all field constraints. It holds the table group, field, expression, optional
 * custom message and save mode, and leaves check, defaultMessage and getTypeName to subclasses.
 * toString writes the same #-separated layout that RuleParser.parseRule reads. Result2 carries a
 * check's outcome together with the rule that produced it.
 */
package app.rules;

import android.text.TextUtils;

import data.DataRow;

/**
 * 约束
 */
public abstract class Rule {
    private String group;
    private String field;
    // 表达式
    protected String expression;
    // 自定义错误提示信息
    private String customMessage;//若设置了该信息，错误提示会直接显示这个

    /**
     * 0 is 不可保存, 1 is 强制保存 and 2 is 正常保存, matching RuleParser.parseSaveMode; any other value
     * prints as an empty save-mode text.
     */
    private int saveMode;

    public Rule(String group, String field, String expression, String customMessage, int canSave) {
        this.group = group;
        this.field = field;
        this.expression = expression;
        this.customMessage = customMessage;
        this.saveMode = canSave;
    }

    /**
     * 返回当前实例对象的字符串表示
     *
     * @return 当前实例的字符串表示
     */
    public String toString() {
        StringBuilder buf = new StringBuilder();
        // 如果分组信息不为空，则将其加入字符串中
        if(!TextUtils.isEmpty(group))
        {
            buf.append(group).append("-");
        }

        // 获取规则类型名称
        String className = getTypeName();
        // 获取表达式值
        String expr = this.expression;
        // 将字段和保存模式转换为字符串
        String g = field;
        String s = saveModeText(saveMode);

        // 将获取到的参数拼接成一个字符串
        String guiStr = "#" + s + "#" + customMessage ;
        // Gives e.g. T-code#唯一#region,code#正常保存#msg, the
        // group-field#type#expression#saveMode#message layout that RuleParser parses back; a null
        // custom message prints as null.
        buf.append(g).append("#").append(className).append("#").append(expr).append(guiStr);
        // 返回拼接好的字符串
        return buf.toString();
    }

    private String saveModeText(int mode) {
        switch(mode)
        {
            case 0:
                return "不可保存";
            case 1:
                return "强制保存";
            case 2:
                return "正常保存";
            default:
                return "";
        }
    }


    protected abstract String defaultMessage();

    /**
     * An empty custom message falls back to the subclass default, so customMessage only needs
     * setting to override it.
     */
    public String getMessage() {
        String msg = customMessage;
        if(TextUtils.isEmpty(msg)){
            msg = defaultMessage();
        }
        return msg;
    }

    public String getField() {
        return field;
    }

    public int getSaveMode() {
        return saveMode;
    }

    public String getGroup() {
        return group;
    }

    protected abstract String getTypeName();

    public void setGroup(String tableName) {
        this.group = tableName;
    }


    // 对数据进行约束
    public abstract Result2 check(DataRow row, String value);

    /**
     * 便于显示自定义的错误信息
     */
    public static class Result2{
        private int code = -1; // 0 表示无错误
        private Rule rule = null;

        /**
         * A passed result has no message; a failed one without a rule reports its numeric code.
         */
        public String getMessage(){
            if(isPassed()) return "";

            if(rule!=null) return rule.getMessage();

            return "error : code = " + code + " 没有在规则中配置错误提示";
        }

        public Rule getRule(){
            return this.rule;
        }

        public boolean isFailed(){
            return !isPassed();
        }

        public boolean isPassed(){
            return code==0;
        }


        public Result2(int errorCode){
            this(null, errorCode);
        }

        /**
         * Maps ok to code 0 and failure to -1.
         */
        public Result2(Rule rule, boolean ok){
            this(rule, ok ? 0 : -1);
        }

        public Result2(Rule rule, int errorCode){
            this.code = errorCode;
            this.rule = rule;
        }
    }
}
