/*
 * Declares the record side a panel calls into: counting, stepping, limiting a range and saving
 * chosen values.
 */
package app.dialog3;

public interface RecordHost {
    int getRecordCount();
    boolean hasRecords();
    void next();

    void setRange(int min, int max);

    boolean showRecord(PanelHost widget, String key);

    boolean saveRecord(String value, String text);
    boolean saveAndShow(PanelHost widget, String attr, String text);
}
