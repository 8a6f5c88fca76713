/*
 * What the attachment preview shows: the attachments, the one to start at, the manager that
 * deletes them (or a deleter), the record they belong to, and whether they may be changed.
 */
package adjunct;

import java.util.List;

import filemodel.FileInfo;
import filemodel.ItemManager;
import preview.AdjunctDeleter;
import records.Record;

public class AdjunctPreviewArgs {
    private final List<FileInfo> adjuncts;
    private final int startIndex;
    private final ItemManager itemManager;
    private AdjunctDeleter fileDeleter;
    private Record record;
    private boolean readOnly;

    public AdjunctPreviewArgs(List<FileInfo> adjuncts, int startIndex, ItemManager itemManager) {
        this.adjuncts = adjuncts;
        this.startIndex = startIndex;
        this.itemManager = itemManager;
    }

    public List<FileInfo> getAdjuncts() {
        return adjuncts;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    public AdjunctDeleter getFileDeleter() {
        return fileDeleter;
    }

    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
