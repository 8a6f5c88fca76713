/*
 * FileHandler that creates new media file entries with random names under a base directory. The
 * remaining lifecycle calls are forwarded to HandlerUtils. Subclasses can override the protected
 * hooks for extras, location metadata, file name, subdirectory and path. Incoming bytes are
 * registered through the record's adjunct model.
 */
package app.form3;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import records.MapDataStore;
import records.Record;
import filemodel.Classification;
import filemodel.FileHandler;
import filemodel.FileInfo;
import filemodel.FileItem;
import filemodel.FileType;
import filemodel.GeoPoint;
import filemodel.HandlerUtils;

public class MediaRecordFactory implements FileHandler {

	protected String           baseDir;
	private   Record target;
	private   Classification callback;

	public MediaRecordFactory(String dir) {
		this.baseDir = dir;
	}

	protected HashMap<String, String> createExtras() {
		return new HashMap<>();
	}

	protected GeoPoint createMeta() {
		return new GeoPoint();
	}

	protected String createFileName(FileType type) {
		// A random UUID plus a type extension, e.g. a VIDEO gets "<uuid>.mp4".
		return UUID.randomUUID()
		           .toString() + getExtension(type);
	}

	@Override
	public FileInfo createItem(Record form, Classification.Entry entry, FileType type) {
		String fileName = createFileName(type);
		String iPath    = buildFilePath(fileName);
		GeoPoint    meta = createMeta();
		String          subDir   = getSubDirectory();
		// The creation time is stamped with the current epoch milliseconds.
		FileInfo item     = new FileItem(type, fileName, iPath, System.currentTimeMillis(), meta, subDir);
		item.setExtras(createExtras());
		item.setClassifyEntry(entry);
		return item;
	}

	protected String getSubDirectory() {
		return "";
	}

	protected String buildFilePath(String fileName) {

		File file = new File(this.baseDir, fileName);
		// The path is absolute, joining baseDir and the file name.
		return file.getAbsolutePath();
	}

	public String getExtension(FileType type) {
		String ext;
		switch (type) {
			case AUDIO:
				ext = ".wav";
				break;
			case VIDEO:
				ext = ".mp4";
				break;
			case OTHER:
				ext = "";
				break;
			// Every type except AUDIO, VIDEO and OTHER is saved as .jpg.
			default:
				ext = ".jpg";
				break;
		}
		return ext;
	}

	@Override
	public Classification getConfig() {
		return this.callback;
	}

	@Override
	public Record getType() {
		return this.target;
	}

	@Override
	public void setType(Record type) {
		this.target = type;
	}

	@Override
	public void reset() {
		HandlerUtils.onDetach(this);

	}

	@Override
	public boolean canHandle(Record form, Classification classifyItem, FileInfo fileInfo) {
		// Always declines, so it never claims an item through this check.
		return false;
	}

	@Override
	public boolean checkItem(Context context, Record record, Classification classify, FileInfo item) {
		return HandlerUtils.tryHandle(this, context, record, classify, item);
	}

	@Override
	public void onActivityChanged(Activity activity, boolean changed) {


		HandlerUtils.onActivityStateChanged(this, activity, changed);
	}

	@Override
	public void setConfig(Classification callback) {
		this.callback = callback;
	}

	@Override
	public boolean handleBytes(Context context, byte[] bytes, Classification classifyItem, FileInfo info, Record record) {

		if (record != null) {
			// Registers the file under its own classification entry in the record's item manager;
			// the method returns false whether or not a record is given.
			record.getAdjunctModel().verifyItem(record,info.getClassifyEntry(),info);
		}

		return false;
	}

	@Override
	public void handleResult(MapDataStore zDB) {

		HandlerUtils.dispatchResult(this,zDB);

	}

}
