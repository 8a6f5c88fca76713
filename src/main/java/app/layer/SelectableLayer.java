/*
 * Adds selection, highlight, active, snapping and readiness state on top of Layer. Selection is
 * kept twice: selectedIds, used as a set of ids, and the parallel selection list of LayerItems
 * returned to callers. select, deselect and clearSelection change both together. Disabling or
 * deactivating the layer clears the selection.
 */
package app.layer;

import app.selection.LayerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract public class SelectableLayer extends Layer {

	private boolean active = true;

	private boolean snappable = true;
	/**
	 * Starts true. Subclass hit queries such as collectHits and selectInEnvelope return false
	 * while it is false.
	 */
	protected boolean ready = true;

	protected ArrayList<LayerItem> selection = new ArrayList<LayerItem>();
	/**
	 * Maps each id to itself; only the keys are used, as a set for fast membership checks.
	 */
	protected Map<String, String> selectedIds = new HashMap<String, String>();
	protected ArrayList<String> highlightList = new ArrayList<String>();
	protected Map<String, String> highlightedIds = new HashMap<String, String>();

	public ArrayList<LayerItem> getSelection() {
		return selection;
	}

	public void addHighlight(String key) {
		
		if (highlightedIds.containsKey(key) == false) {
			
			highlightedIds.put(key, key);
			highlightList.add(key);
		}
	}
	
	public void deselect(String Target) {

		// If the id is not in the set, the list is left untouched, even when it holds an entry
		// with that id.
		if (selectedIds.containsKey(Target)) {
			selectedIds.remove(Target);
		} else
			return;

		// remove the first selection entry with this id, if any
		int index = -1;
		for (LayerItem item : selection) {
			index++;

			if (item.getId().equals(Target)) {
				selection.remove(index);
				// Returns right after the removal, so the loop never continues over the changed
				// list.
				return;
			}
		}
	}

	public void clearHighlights() {
		highlightedIds.clear();
		highlightList.clear();
		
	}
	
	public boolean clearSelection() {

		// Reports whether anything was cleared, so callers can skip a redraw when the selection
		// was already empty.
		boolean changed = (selectedIds.size() > 0 || selection.size() > 0);
		selectedIds.clear();
		selection.clear();
		return changed;
	}


	public List<LayerItem> addSelections(List<String> list) {

		for (int i = 0; i < list.size(); i++) {
			String key = list.get(i);
			select(key);
		}
		return selection;

	}

	@Override
	public boolean isSnappable() {
		return snappable;
	}

	@Override
	public void setSnappable(boolean val) {
		snappable = val;
	}

	@Override
	public void setActive(boolean val) {
		active = val;

		if (val == false) {
			clearSelection();
		}
	}

	@Override
	public void setEnabled(boolean state) {
		super.setEnabled(state);

		if (state == false) {
			clearSelection();
		}
	}

	public void select(String key) {

		if (selectedIds.containsKey(key) == false) {
			selectedIds.put(key, key);
			selection.add(new LayerItem(this, key));
		}
	}


	
	public boolean isActive() {
		return active;
	}

	public boolean isReady() {
		return ready;
	}
}
