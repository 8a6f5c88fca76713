/*
 * A project's own rules for its data forms, consulted through ConfigHolder when one is held:
 * the values a new record starts with, the form that shows a row, and whether a row is read-only.
 */
package config;

import data.DataRow;

public interface ConfigProvider {
    /** Fills a new record's starting values before it is shown or saved. */
    void initRecord(DataRow record);

    /** The name of the form that shows row of tableName; empty for defaultName. */
    String getFormName(DataRow row, String tableName, String defaultName);

    boolean isReadOnly(DataRow record);
}
