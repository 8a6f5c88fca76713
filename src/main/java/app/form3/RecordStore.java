/*
 * In-memory ItemManager that groups FileInfo items by the title of their classification entry.
 * verifyItem appends to a group. loadItems sorts a group in place and returns it. Deletion matches
 * items by UUID across every group. Groups are created on first access and exposed live through
 * getGroups.
 */
package app.form3;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import result.ApiResult;
import app.util.ListUtils;
import com.calvira.dradavo.listen.StatusCallback;
import records.Record;
import filemodel.Classification;
import filemodel.FileInfo;
import filemodel.ItemManager;
import filemodel.ListHelper;

public class RecordStore implements ItemManager {

	protected HashMap<String, List<FileInfo>> recordsByKey = new HashMap<>();

	//倒序排列
	private void sortByTimeDesc(List<FileInfo> list) {
		// Sorts the stored list itself, so the stored order stays changed for later callers.
		if (ListUtils.isEmpty(list)) {
			return;
		}
		Collections.sort(list, new Comparator<FileInfo>() {
			@Override
			public int compare(FileInfo i1, FileInfo i2) {

				// Compares the files' times with the arguments swapped, giving newest first.
				return Long.compare(new File(i2.getPath()).lastModified(), new File(i1.getPath()).lastModified());
			}
		});
	}

	@Override
	public void loadItems(Record record, Classification.Entry item, StatusCallback<List<FileInfo>> handler) {

		List<FileInfo> records = getRecordsFor(item);
		sortByTimeDesc(records);
		// Code 0 with an empty message; the callback receives the live group list, not a copy.
		handler.dispatchResult(0, "", records);
	}

	@Override
	public ApiResult<Boolean> verifyItem(Record record, Classification.Entry config, FileInfo info) {
		// No duplicate check, so adding the same info twice stores it twice.
		getRecordsFor(config).add(info);
		// Returned without any fields set.
		return new ApiResult<>();
	}

	@Override
	public void deleteItems(Context context,Record record, List<FileInfo> items, StatusCallback<Boolean> callback) {

		// Each item is removed from every group where its UUID matches.
		for (int i = items.size() - 1; i >= 0; i--) {
			removeRecord(items.get(i));
		}
		callback.dispatchResult(0, "", true);
	}

	@Override
	public boolean checkItems(Context context, Record record, List<FileInfo> list) {
		return false;
	}

	@Override
	public void addItems(Context context,Record form, List bcFormRecords, StatusCallback callback) {
		ListHelper.sendListResult(this,context,form,bcFormRecords,callback);
	}

	public List<FileInfo> getOrCreateList(String key) {
		if (key == null) {
			// Null keys share the "" group with entries that are null or have no title.
			key = "";
		}
		if (!this.recordsByKey.containsKey(key)) {
			this.recordsByKey.put(key, new ArrayList<FileInfo>());
		}
		List<FileInfo> r = this.recordsByKey.get(key);
		// Also covers a key that is present but mapped to null.
		if (r == null) {
			r = new ArrayList<FileInfo>();
			this.recordsByKey.put(key, r);
		}
		return r;
	}

	public List<FileInfo> getRecordsFor(Classification.Entry item) {

		String key = item != null ? item.getTitle() : "";
		return getOrCreateList(key);
	}

	public void removeRecord(FileInfo record) {

		if (record == null) {
			return;
		}
		String id = record.getUuid();
		Iterator<String> iterator = this.recordsByKey.keySet()
		                                             .iterator();
		while (iterator.hasNext()) {
			String category       = iterator.next();
			List<FileInfo> mediaList = this.recordsByKey.get(category);
			if (ListUtils.isEmpty(mediaList)) {
				continue;
			}

			// Iterates backwards so that removals do not skip the following element; every match
			// is removed.
			for (int index = mediaList.size() - 1; index >= 0; index--) {
				FileInfo item = mediaList.get(index);
				if (item.getUuid()
				        .equals(id)) {

					mediaList.remove(item);
				}
			}
		}

	}

	@Override
	public Map<String, List<FileInfo>> getGroups() {
		// The live map, so changes made by callers affect this store.
		return this.recordsByKey;
	}
}
