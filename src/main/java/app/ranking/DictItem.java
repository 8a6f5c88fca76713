/*
 * One entry of a layer's time-format settings ("时间格式化字段配置"): the field, its type (date, time or
 * date and time) and the pattern that formats its values.
 */
package app.ranking;

public class DictItem {
    private final String fieldName;
    private final String fieldType;
    private final String formatRule;

    public DictItem(String fieldName, String fieldType, String formatRule) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.formatRule = formatRule;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getFormatRule() {
        return formatRule;
    }
}
