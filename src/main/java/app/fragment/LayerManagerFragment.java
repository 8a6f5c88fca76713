/*
 * Lists the layers of the application's main map in a drag-and-drop list. The static loadLayerList
 * turns each layer into a SavedItemState. setupAdapter wraps those states in a
 * ShortcutLayerAdapter and a StatusLayerSetting that share the title row. The fragment expects to
 * be hosted by LayerManagerActivity, and the view must be inflated before setupAdapter runs.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LayerManagerActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.StatusLayerSetting;
import cn.dradavo.mapzone.wiget.DragDropListView;
import cn.dradavo.mapzone.wiget.SavedItemState;

import app.adapter.ShortcutLayerAdapter;
import app.geomap.render.GeoMapView;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.util.Logger;

import com.calvira.dradavo.base.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

public class LayerManagerFragment extends BaseFragment2 {
	private View titleView;
	private LayerManagerActivity activity;
	private DragDropListView listView;
	private ShortcutLayerAdapter adapter;

	/**
	 * Returns null when no map exists yet, and an empty list when the map has no main layers;
	 * otherwise it returns one state per layer, in the map's order.
	 */
	public static ArrayList<SavedItemState> loadLayerList() {

		GeoMapView map = MapzoneApplication.getInstance().getGeoMap();
		if (map == null) {
			return null;
		}
		ArrayList<SavedItemState> dataArrayList = new ArrayList<>();
		List<Layer> layer = map.getMainLayers();
		if (layer == null) {
			return dataArrayList;
		}

		int count = layer.size();
		if (count == 0) {
			return dataArrayList;
		}

		for (int i = 0; i < count; i++) {

			SavedItemState state = new SavedItemState();
			Layer l = layer.get(i) ;
			// Only feature layers carry the data-layer name, geometry type and projection code;
			// other layers leave those fields unset.
			if(l instanceof  FeatureLayer){
				FeatureLayer fl  = (FeatureLayer) l;
				state.setPosition(0);
				state.setSubtitle(fl.getDataLayer().getName());
				state.setTarget(fl.getGeometryType());
				// The projection code is stored as text in the summary slot, for example code 4326
				// becomes "4326".
				state.setSummary(String.valueOf(fl.getProjection().getCode()));
			}
			// Layer flags are carried over into state fields whose names differ: enabled becomes
			// checkable, active becomes enabled, selectable becomes checked, and snappable becomes
			// expanded.
			state.setLevel(l.getPriority());
			state.setExpanded(l.isSnappable());
			state.setName(l.getName());
			state.setCheckable(l.isEnabled());
			state.setEnabled(l.isActive());
			state.setExpanded(l.isSnappable());
			state.setChecked(l.isSelectable());
			dataArrayList.add(state);

		}
		return dataArrayList;
	}

	public void setupAdapter() {
		ArrayList<SavedItemState> layerList = loadLayerList();
		// A missing map and an empty layer list are treated alike: no adapter is attached and the
		// list stays blank.
		if (layerList == null || layerList.size() == 0) {
			return;
		}
		adapter = new ShortcutLayerAdapter(this.getContext(), layerList);
		listView.setDragDropAdapter(adapter);

		StatusLayerSetting setting = new StatusLayerSetting(titleView,
				layerList, adapter);
		adapter.setStatusLayerSetting(setting);
	};

	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		// Inflating without a parent means the root's layout parameters from the XML are not
		// applied against a container.
		View rootView = inflater.inflate(R.layout.fragment_layermanager, null);

		titleView = rootView.findViewById(R.id.title_item_shortcut_layer_setting);
		// Hides the more button in the title row, which is used here only as a header.
		titleView.findViewById(R.id.mlist_item_more).setVisibility(View.INVISIBLE);
		listView = (DragDropListView) rootView.findViewById(R.id.layer_drag_listview);
		setupAdapter();
		Logger.log("LayerManagerFragment，图层管理列表");

		return rootView;


	}

	@Override
	public void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);

		// The cast fails if the fragment is hosted by any other activity.
		this.activity = (LayerManagerActivity) this.getActivity();

	}
}
