/*
 * One field of a grouped cell: its title and the data keys it saves to. DatabaseToJson builds one
 * per field of a relation group and links the grouped cells by the data keys.
 */
package app.form;

public class FormSubItem {

    private String title;

    private String dataKey;

    private String dataKey2;

    public FormSubItem(String title, String dataKey, String dataKey2) {
        this.title = title;
        this.dataKey = dataKey;
        this.dataKey2 = dataKey2;
    }

    public String getDataKey() {
        return dataKey;
    }
}
