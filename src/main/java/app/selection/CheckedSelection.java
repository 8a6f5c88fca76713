/*
 * Tracks which files are checked by keeping their UUIDs in a list, and resolves those UUIDs
 * against the groups map of the loaded record's adjunct model. loadFromString must run first,
 * because it creates the empty UUID list and sets the record and entry list that every other
 * method reads. The selection queries walk all groups on each call. setSelected also notifies an
 * optional listener.
 */
package app.selection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import filemodel.Classification;
import filemodel.FileHandler;
import filemodel.FileInfo;
import filemodel.HandlerRegistry;

import records.Record;

public class CheckedSelection {

	private List<String> selectedNames;

	private Record model;

	private List<Classification.Entry> items;

	private boolean multiple;

	private SelectionListener listener;

	public interface SelectionListener {
		void onSelectionChanged(final FileInfo file, final boolean selected);
	}

	public List<FileInfo> getSelectedItems() {

		final Map<String, List<FileInfo>> fileMap = model.getAdjunctModel().getGroups();

		if (fileMap == null) {
			return new ArrayList<>();
		}

		final List<FileInfo> selectedItems = new ArrayList<>();

		for (final List<FileInfo> files : fileMap.values()) {
			for (final FileInfo file : files) {
				// Membership is by UUID, so a file is returned from every group it appears in, and
				// UUIDs that no group contains are ignored.
				if (!selectedNames.contains(file.getUuid())) {
					continue;
				}

				selectedItems.add(file);
			}
		}

		return selectedItems;
	}

	public void loadFromString(final String name) {

		// The selection is reset whenever a new handler is loaded, so earlier UUIDs never carry
		// over.
		selectedNames = new ArrayList<>();

		final FileHandler handler = HandlerRegistry.getInstance().getHandler(name);

		items = handler.getConfig().getEntries();
		model = handler.getType();
	}

	public boolean isAllSelected() {

		final Map<String, List<FileInfo>> fileMap = model.getAdjunctModel().getGroups();

		if (fileMap == null) {
			return false;
		}

		int n = 0;

		for (final List<FileInfo> files : fileMap.values()) {
			n += files.size();
		}

		// Only the counts are compared: with 2 groups of 3 and 4 files, 7 selected UUIDs report
		// true.
		return selectedNames.size() == n;
	}

	public void selectAll() {

		selectedNames.clear();

		final Map<String, List<FileInfo>> fileMap = model.getAdjunctModel().getGroups();

		if (fileMap == null) {
			return;
		}

		for (final List<FileInfo> files : fileMap.values()) {
			for (final FileInfo file : files) {
				selectedNames.add(file.getUuid());
			}
		}
	}

	public void setSelected(final FileInfo file, final boolean selected) {

		if (selected) {
			// The guard keeps the UUIDs unique, so the count comparison in isAllSelected stays
			// meaningful. The listener fires even when nothing changed.
			if (!isSelected(file)) {
				selectedNames.add(file.getUuid());
			}
		} else {
			selectedNames.remove(file.getUuid());
		}

		if (listener != null) {
			listener.onSelectionChanged(file, selected);
		}
	}

	public void clearSelection() {
		selectedNames.clear();
	}

	public Classification.Entry getItem(final int index) {
		return items.get(index);
	}

	public Record getModel() {
		return model;
	}

	public boolean isSelected(final FileInfo file) {
		return selectedNames.contains(file.getUuid());
	}

	public boolean isMultiple() {
		return multiple;
	}

	public void setListener(final SelectionListener listener) {
		this.listener = listener;
	}

	public void setMultiple(final boolean multiple) {
		this.multiple = multiple;
	}

	public int getCount() {
		return items.size();
	}

}
