/*
 * The attachments of one form record, kept as files in the record's photo, video and recording
 * folders (the same folders that MediaCaptureHandler writes to). loadItems lists those folders into
 * the group of the asked classification entry: the default entry takes every file, any other entry
 * the files whose names carry its code. The check before a deletion is left to the table's
 * FormAdapter; deleteItems removes the files from disk and their attachment rows (through
 * AdjunctManager) and tells the adapter.
 */
package adjunct;

import android.content.Context;

import com.calvira.dradavo.listen.StatusCallback;

import java.io.File;
import java.util.List;

import app.form2.FormAdapter;
import app.form3.RecordStore;
import app.util.AppSettings;
import filemodel.Classification;
import filemodel.FileInfo;
import filemodel.FileItem;
import filemodel.FileType;
import records.Record;

public class FormAdjunctImpl extends RecordStore {

    private final FormAdapter adapter;

    public FormAdjunctImpl(FormAdapter adapter) {
        this.adapter = adapter;
    }

    private String directoryOf(Record record, FileType type) {
        AppSettings settings = AppSettings.getInstance();
        if (type == FileType.PICTURE) {
            return settings.getPhotoDir(record.getId(), record.getTableId());
        } else if (type == FileType.VIDEO) {
            return settings.getVideoDir(record.getId(), record.getTableId());
        }
        return settings.getRecordingDir(record.getId(), record.getTableId());
    }

    private boolean belongsTo(String fileName, Classification.Entry entry) {
        if (entry == null || entry.getTitle() == null || entry.getTitle().isEmpty()
                || Classification.defaultClassifyId.equals(entry.getTitle())
                || entry.getCode() == null || entry.getCode().isEmpty()) {
            return true;
        }
        return fileName.contains(entry.getCode());
    }

    @Override
    public void loadItems(Record record, Classification.Entry entry, StatusCallback<List<FileInfo>> callback) {
        List<FileInfo> group = getRecordsFor(entry);
        group.clear();
        for (FileType type : new FileType[]{FileType.PICTURE, FileType.VIDEO, FileType.AUDIO}) {
            File[] files = new File(directoryOf(record, type)).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isFile() && belongsTo(file.getName(), entry)) {
                    FileItem item = new FileItem(type, file.getName(), file.getPath(), file.length(), null, file.getPath());
                    item.setClassifyEntry(entry);
                    group.add(item);
                }
            }
        }
        super.loadItems(record, entry, callback);
    }

    @Override
    public void addItems(Context context, Record form, List items, StatusCallback callback) {
        if (adapter != null) {
            adapter.validate(context, form, (List<FileInfo>) items, callback);
        } else {
            super.addItems(context, form, items, callback);
        }
    }

    @Override
    public void deleteItems(Context context, Record record, List<FileInfo> items, StatusCallback<Boolean> callback) {
        for (FileInfo item : items) {
            File file = new File(item.getPath());
            if (file.isFile()) {
                file.delete();
            }
            AdjunctManager.getInstance().execute(new AdjunctOperation.AdjunctOperationBuilder()
                    .setFileName(file.getName()).build());
        }
        if (adapter != null) {
            adapter.onRefresh(context, record, items);
        }
        super.deleteItems(context, record, items, callback);
    }
}
