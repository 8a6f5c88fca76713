/*
 * The key and label of one choice in a cell. FormCell.setOptions stamps each option with that
 * cell's dataKey.
 */
package app.form;

public class CellOption {
    private String key;
    private String label;

    /**
     * 保存的字段
     */
    private String dataKey;

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    public CellOption(String key) {
        this.key = key;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }
}
