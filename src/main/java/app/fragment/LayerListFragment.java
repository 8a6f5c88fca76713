/*
 * Lists the main map's tile layers, with raster tile layers first and service tile layers after,
 * and marks the first enabled layer as selected. The hosting activity must be a
 * LayerManagerActivity, because it is cast in onCreate_try. That activity is handed to the adapter
 * when the view is built and is told on stop whether the adapter holds a selection, so it can mark
 * the map dirty.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LayerManagerActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.base.BaseFragment2;

import app.adapter.TileLayerAdapter;
import app.layer.Layer;
import app.map.tile.AbstractTileLayer;
import app.map.tile.ServiceTileLayer;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class LayerListFragment extends BaseFragment2 {
   private LayerManagerActivity activity;
   private List<Layer> layers;
   private TileLayerAdapter adapter;

   /**
    * Takes the name of the first enabled layer in the tile layer manager and returns the index of
    * the entry in v with the same name, compared in upper case. It returns -1 when nothing
    * matches. Example: an enabled layer named Road matches an entry ROAD at position 3, giving 3.
    */
   private int findSelectedLayerIndex(List<Layer> v) {
      String name = "";
      Logger.log("");
      MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
      List<Layer> layers = mapControl.getTileLayerManager().getLayers();
      for (Layer layer : layers) {
         if (layer.isEnabled()) {
            name = layer.getName().toUpperCase();
            break;
         }
      }
      for (int i=0; i<v.size(); i++) {
         Layer  layer = v.get(i);
         if (name.equals(layer.getName().toUpperCase())) {
            return i;
         }
      }
      return -1;
   }

   private void setupList(ListView listView) {
      Logger.log("");
      this.layers = loadLayers();
      int selected = findSelectedLayerIndex(this.layers);
      this.adapter = new TileLayerAdapter(this.activity, this.layers, selected);
      listView.setAdapter(this.adapter);
   }

   /**
    * Splits the layers by type. ServiceTileLayer is tested first, so a layer that is both goes to
    * vectors; any other AbstractTileLayer goes to rasters; layers of neither type are left out.
    * The result holds the rasters, then the vectors, each in manager order.
    */
   public static List<Layer> loadLayers() {
      Logger.log("");
      MapControl mainMapControl = MapzoneApplication.getInstance().getMainMapControl();
      List<Layer> layers = mainMapControl.getTileLayerManager().getLayers();
      List<Layer> vectors = new ArrayList();
      List<Layer> bases = new ArrayList();
      List<Layer> rasters = new ArrayList();

      for (Layer layer : layers) {
         if (layer instanceof ServiceTileLayer) {
            vectors.add(layer);
         } else if (layer instanceof AbstractTileLayer) {
            rasters.add(layer);
         }
      }
      bases.addAll(rasters);
      bases.addAll(vectors);
      return bases;
   }

   @Override
   public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      LayoutInflater inflater2 = inflater;

      ListView listView = (ListView) inflater2.inflate(R.layout.fragment_webtile, null);

      this.setupList(listView);

      Logger.log("矢量数据");
      return listView;
   }

   @Override
   public void onCreate_try(Bundle savedInstanceState) {
      super.onCreate_try(savedInstanceState);
       // The cast fails with a ClassCastException if the fragment is hosted by any other activity.
       this.activity = (LayerManagerActivity)this.getActivity();
   }

   @Override
   public void onStop_try() throws Exception {
      super.onStop_try();
      // adapter is created in onCreateView_try, so this relies on the view having been built
      // before the fragment stops.
      this.activity.setMapDirty(this.adapter.hasSelection());
   }
}
