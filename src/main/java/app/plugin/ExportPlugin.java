/*
 * Something that adds its own files to a data export: ExportDialog hands every registered plugin
 * (ListenerRegistry) each exported row, with the layer's name, the "测蓄积" folder of the export
 * and the context.
 */
package app.plugin;

import android.content.Context;

import data.DataRow;

public interface ExportPlugin {
    void export(DataRow row, String shapeName, String exportDirPath, Context context);
}
