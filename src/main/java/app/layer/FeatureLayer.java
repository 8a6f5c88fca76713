/*
 * Loads the features of a DataLayer that fall in the current view, keeps them as drawable map
 * items and labels, and answers drawing, hit-testing and selection requests over them.
 * queryFeatures does the loading. It searches the data source, then offsets, transforms and clips
 * each geometry, and builds fresh item and label lists. fillFeatureData then attaches attribute
 * rows and renderers to those lists, and the finished lists are swapped in under lock. The draw,
 * label, selection and hit methods read the current lists, most of them while holding that same
 * lock. Selection state comes from SelectableLayer and is drawn with a separate selection symbol
 * and a hatched highlight symbol.
 */
package app.layer;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.lorvetec.api.geometry.mzGeometry;
import com.lorvetec.api.geometry.mzLabelPosition;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.GeometryType;
import app.geometry.PointGeometry;

import app.geomap.render.Cancelable;

import app.map.view.MapViewport;

import app.map.render.MapGeometryUtils;

import app.overlay.PathOverlay;
import app.render.geometry.GeometryRenderer;
import app.render.geometry.HatchedGeometryRenderer;
import app.render.geometry.SymbolStyleFactory;
import map.render.PolylineRenderer;
import marker.ShapeMarker;

import app.store.ObjectStore;

import data.DataRow;
import data.TableQuery;

import app.data.DataProvider;

import data.source.LayerSourceFactory;

import map.query.ItemList;
import map.query.LabelItem;
import map.query.LabelList;
import map.query.MapItem;

import app.selection.LayerItem;

import app.data.DataLayer;
import feature.FeatureCursor;
import feature.FeatureRecord;
import geodatabase.GeoDatabase;
import feature.LayerListener;
import app.dataset.TableLayer;

import layer.CoordTransform;
import layer.Projection;

import app.label.LabelCache;
import app.label.LabelNode;

import app.renderer.ClassRenderer;
import render.LayerRenderer;
import app.renderer.Renderer;
import app.renderer.ValueRenderer;

import app.log.Logger;

import app.mapping.FieldMapperRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureLayer extends SelectableLayer {

	/**
	 * Display name returned by getName. It starts as the data layer's alias and can be replaced by
	 * the two-argument constructor or setDisplayName.
	 */
	private String displayName;

	private DataLayer dataSource;
	private Renderer symbology;

	/**
	 * Guards the swap of featureItems and labelItems in queryFeatures. It also guards the drawing
	 * and hit loops that read those lists, so a reader never sees a half-released list.
	 */
	private final Object lock = new Object();
	private LabelCache labelCache = new LabelCache();
	/**
	 * Drawn over selected features in drawSelectionItems. setSymbology resizes and recolours it
	 * from the renderer's symbol.
	 */
	private GeometryRenderer symbol;
	private GeometryRenderer selectedSymbol;
	/**
	 * Drawn over every feature whose id is in highlightedIds, after the selection symbol.
	 */
	private HatchedGeometryRenderer highlightSymbol = new HatchedGeometryRenderer();
	private LabelNode labeler;
	private mzLabelPosition labelPosition;
	private String filter = "";
	private boolean labelsEnabled;
	private int opacity = 255;
	private boolean disposed = false;


	/**
	 * Items and labels of the last completed query. queryFeatures replaces them wholesale and
	 * never edits them in place.
	 */
	private ItemList featureItems = new ItemList();
	private LabelList labelItems = new LabelList();


	public FeatureLayer(DataLayer data) {

		displayName = data.getAlias();
		dataSource = data;
		symbol = SymbolStyleFactory.createSelectedSymbol(data);
		selectedSymbol = SymbolStyleFactory.createPolylineOrPolygon(data);
		labelPosition = new mzLabelPosition();

	}

	public FeatureLayer(DataLayer data, String name) {
		this(data);
		displayName = name;
	}

	public boolean isLabelsEnabled() {
		return labelsEnabled;
	}

	@Override
	public String getName() {
		return displayName;
	}

	@Override
	public boolean isProjectionIndependent() {
		return true;
	}

	public void setOpacity(int val) {
		opacity = val;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setLabelsEnabled(boolean state) {
		labelsEnabled = state;
	}

	public void setFilter(String string) {
		filter = string;

	}

	private void unlockObject(GeoDatabase obj) {
		ObjectStore store = ObjectStore.getInstance();

		store.lookupList(obj.getKey(), obj);

	}

	private GeoDatabase lockObject(String key) {

		Logger.log("GISLog", this, "[" + getName() + "]", "lockObject Begin");

		ObjectStore objStore = ObjectStore.getInstance();

		GeoDatabase obj = (GeoDatabase) objStore.getObject(key);

		Logger.log("GISLog", this, "[" + getName() + "]", "lockObject sucess:"
				+ obj.describe());

		return obj;
	}


	@Override
	public Projection getProjection() {
		return dataSource.getProjection();
	}

	@Override
	public Envelope getExtent() {
		if (dataSource == null)
			return null;

		return dataSource.getEnvelope();
	}

	public int getOpacity() {
		return opacity;
	}

	public DataLayer getDataLayer() {
		return dataSource;
	}

	/**
	 * Synchronizes on this object, not on lock, so it does not wait for a swap in progress.
	 */
	public synchronized ItemList getItems() {
		return featureItems;
	}

	public GeometryType getGeometryType() {
		return dataSource.getGeometryType();
	}

	@Override
	public List<LayerItem> addSelections(List<String> idlist) {
		return super.addSelections(idlist);
	}

	public LabelNode getLabeler() {
		return labeler;
	}

	public void setLabeler(LabelNode labeler) {
		this.labeler = labeler;
		// Cached label output belongs to the previous labeler, so it is discarded.
		labelCache.clear();
	}

	public mzLabelPosition getLabelPosition() {
		return labelPosition;
	}

	public String getFilter() {
		return filter;
	}

	public void dispose() {
		// After this, queryFeatures returns at once. Already loaded items stay in place.
		disposed = true;
	}

	/**
	 * Builds a default renderer on first use when none was set. For any geometry type other than
	 * point, polyline or polygon (single or multi), style stays null and null is returned.
	 */
	public Renderer getSymbology() {
		Renderer current = symbology;
		if (current != null)
			return current;

		GeometryRenderer style = null;

		switch (dataSource.getGeometryType()) {

		case GeometryTypePoint:
		case GeometryTypeMultiPoint:
			style = SymbolStyleFactory.createDefaultPointSymbol();
			break;
		case GeometryTypePolyline:
		case GeometryTypeMultiPolyline:
			style = SymbolStyleFactory.createDefaultPolylineSymbol();
			break;
		case GeometryTypePolygon:
		case GeometryTypeMultiPolygon:
			style = SymbolStyleFactory.createDefaultPolygonSymbol();
			break;
		default:
			break;
		}

		// Fall back to a single-symbol renderer for the layer's geometry type
		if (style != null) {
			// A single symbol under the empty key, so every feature is drawn alike.
			LayerRenderer renderer = new LayerRenderer("");
			symbology = renderer;
			renderer.addSymbol("", style);
		}
		return symbology;
	}

	/**
	 * Stores the renderer, then adjusts the selection symbol to match it. The adjustment happens
	 * only when the renderer is a LayerRenderer; for any other renderer the selection symbol is
	 * left unchanged.
	 */
	public void setSymbology(Renderer renderer) {
		symbology = renderer;

		// The selection symbol is derived from the renderer's symbol
		if (!dataSource.getGeometryType().equals(GeometryType.GeometryTypePoint)
				&& !dataSource.getGeometryType().equals(GeometryType.GeometryTypeMultiPoint)) {

			if (!dataSource.getGeometryType().equals(GeometryType.GeometryTypePolygon)
					&& !dataSource.getGeometryType().equals(GeometryType.GeometryTypeMultiPolygon)) {

				if (dataSource.getGeometryType().equals(GeometryType.GeometryTypeMultiPolyline)
						|| dataSource.getGeometryType().equals(GeometryType.GeometryTypePolyline)) {

					PolylineRenderer lineSymbol = (PolylineRenderer) symbol;

					if (renderer instanceof LayerRenderer) {
						GeometryRenderer source = ((LayerRenderer) renderer).getDefaultRenderItem()
								.getSymbol();
						PolylineRenderer template;
						if (source instanceof PolylineRenderer)
							template = (PolylineRenderer) source;
						else
							template = (PolylineRenderer) SymbolStyleFactory.createDefaultPolylineSymbol();

						// The selection line is four times as wide as the rendered line, with a
						// slightly thicker outline. For example, a width of 2.0 becomes 8.0 and an
						// outline of 1.0 becomes 1.2.
						lineSymbol.setOffset(template.getOffset() * 4.0F);
						lineSymbol.setWidth(template.getWidth() + 0.2F);
					}
				}
			} else {
				PathOverlay fillSymbol = (PathOverlay) symbol;

				if (renderer instanceof LayerRenderer) {
					GeometryRenderer source = ((LayerRenderer) renderer).getDefaultRenderItem()
							.getSymbol();
					fillSymbol.setWidthDp((source instanceof PathOverlay ? (PathOverlay) source
							: (PathOverlay) SymbolStyleFactory.createDefaultPolygonSymbol()).getWidthDp() + 0.2F);
					// The selection fill is made fully opaque, whatever alpha the rendered symbol
					// has.
					fillSymbol.setZoomLevel(255);
				}
			}
		} else {
			ShapeMarker marker = (ShapeMarker) symbol;

			if (renderer instanceof LayerRenderer) {
				GeometryRenderer source = ((LayerRenderer) renderer).getDefaultRenderItem()
						.getSymbol();
				ShapeMarker template;
				if (source instanceof ShapeMarker)
					template = (ShapeMarker) source;
				else
					template = (ShapeMarker) SymbolStyleFactory.createDefaultPointSymbol();

				marker.setColor(template.getColor());
				// SVG markers are enlarged more than other marker types: a size of 10 becomes 16
				// for SVG and 11 otherwise.
				if (template.getShape().equals("SVG"))
					marker.setBaseSize(template.getBaseSize() * 1.6F);
				else
					marker.setBaseSize(template.getBaseSize() * 1.1F);
				// Offsets are cleared so the selection marker sits exactly on the point.
				marker.setOffsetX(0.0F);
				marker.setOffsetY(0.0F);
				marker.setShape(template.getShape());
				marker.setHighlighted(true);
			}
		}
	}

	/**
	 * Only point, polyline and polygon tables are edited on the map.
	 */
	@Override
	public boolean isEditableType() {
		TableQuery table = getDataTable();
		return table != null && table.isGeometry();
	}

	/**
	 * Only a TableLayer source has a queryable table; any other source gives null.
	 */
	public TableQuery getDataTable() {
		DataLayer data = dataSource;
		if (data == null)
			return null;

		if (data instanceof TableLayer)
			return ((TableLayer) data).getTable();

		return null;
	}

	/**
	 * Runs one attribute query for all ids collected by queryFeatures. It keys the returned rows
	 * by pk_uid, binds those rows to the labels, and assigns a renderer to each map item. idList
	 * must end with a comma, as queryFeatures builds it.
	 */
	private void fillFeatureData(StringBuilder idList, ItemList items,
                                 LabelList labels, final DataProvider provider) {

		if (idList.length() == 0)
			return;

		// Fetch the fields that the renderer and the labeler depend on.
		List<String> data = (symbology == null) ? getSymbology()
				.getValues() : symbology.getValues();

		String valueList = "";

		if (data != null) {
			// Each renderer field is followed by a comma, so the label fields and pk_uid can be
			// appended directly.
			for (int k = 0; k < data.size(); k++)
				valueList = valueList + data.get(k) + ",";
		}

		TableQuery table = getDataTable();

		String tableName      = table.getTableName();
		String labelFields = "";
		if (labeler != null && idList.length() > 0 )
			labelFields = labeler.getFieldNames(true);

		String[] labelFieldArray = labelFields.split(",");

		String filedNameStr = "";
		for (String field : labelFieldArray) {
			// Brackets are stripped only to check that the field exists; the bracketed name is
			// what goes into the query.
			if (table.findField(field.replace("[", "").replace("]", "")) != null) {
				filedNameStr += field + ",";
			}
		}
		// pk_uid is always requested last, because rows are matched back to items by it. For
		// example, renderer field TYPE and label field [NAME] give "TYPE,[NAME],pk_uid".
		valueList = valueList + filedNameStr + "pk_uid";
		LayerSourceFactory sourceFactory = FieldMapperRegistry
				.getInstance().getSourceFactory(tableName);
		if (sourceFactory != null)
			valueList = sourceFactory.resolveName(tableName,
					valueList);

		String where;
		if (idList.length() > 0)
			where = "pk_uid in (" + idList.substring(0, idList.length() - 1) + ")";
		else
			where = "pk_uid in ()";

		List<DataRow> rows;
		if (provider != null)
			rows = table.queryRowsFrom(provider, valueList, where)
					.getRows();
		else
			rows = table.queryRows(valueList, where).getRows();

		Map<Object, DataRow> rowmap = new HashMap<Object, DataRow>();

		for (int i = 0; i < rows.size(); i++) {

			DataRow row = rows.get(i);
			Object key = row.getValue("pk_uid");
			rowmap.put(key, row);
		}

		// Walks backwards so that removeAt does not shift labels that have not been visited yet.
		for (int i = labels.size() - 1; i >= 0; i--) {

			LabelItem item = labels.getItem(i);
			Object key = item.getKey();
			DataRow row = rowmap.get(key);

			// Labels with no returned row keep their current state and are not removed.
			if (row == null)
				continue;

			// Labels whose row the source factory rejects are dropped
			if (sourceFactory != null
					&& !sourceFactory.isAvailable(tableName, row)) {

				labels.removeAt(i);

			} else
				item.bindRow(row);

		}

		int size = items.size();
		Renderer sym = symbology;

		// A ValueRenderer and a default LayerRenderer give every item one shared symbol. A
		// ClassRenderer and a non-default LayerRenderer let each item pick its symbol from its own
		// row, and that row may be null. Any other renderer leaves the items untouched.
		if (sym instanceof ValueRenderer) {
			ValueRenderer forms = (ValueRenderer) sym;
			GeometryRenderer style = forms.getRenderer();

			for (int k = 0; k < size; k++) {

				MapItem item = items.getItem(k);
				item.setRenderer(style);
			}
		} else if (sym instanceof ClassRenderer) {
			for (int k = 0; k < size; k++) {
				MapItem nativeItem = items.getItem(k);
				DataRow row = rowmap.get(nativeItem.getId());
				nativeItem.updateRenderer(row);
			}
		} else if (sym instanceof LayerRenderer) {
			LayerRenderer forms = (LayerRenderer) sym;

			if (!forms.isDefault()) {

				for (int k = 0; k < size; k++) {
					MapItem nativeItem = items.getItem(k);
					DataRow row = rowmap.get(nativeItem.getId());
					nativeItem.updateRenderer(row);
				}

			} else {
				GeometryRenderer style = forms.getDefaultRenderItem()
						.getSymbol();

				for (int k = 0; k < size; k++) {

					MapItem item = items.getItem(k);
					item.setRenderer(style);

				}
			}
		}
	}


	/**
	 * Builds new item and label lists for the features matched by params, then replaces the
	 * current lists with them. Every return after lockObject first calls unlockObject with the
	 * same database object.
	 */
	public void queryFeatures(LayerListener params, Cancelable check,
                              Projection displaySystem, MapViewport view, int renderOffset) {

		if (disposed)
			return;

		GeoDatabase obj = lockObject(dataSource.getDatabase().getKey());

		FeatureCursor search = obj.getTableLayer(dataSource.getName()).search(params, check);

		if (search == null) {
			unlockObject(obj);
			return ;
		}

		int count = 0;

		// The new lists are built outside the lock, so drawing can keep using the previous lists
		// until the swap.
		ItemList items = new ItemList();
		LabelList labels = new LabelList();
		StringBuilder idList = new StringBuilder();

		Envelope searchExtent = params.getExtent();
		items.setExtent(view.clone());

		// Geometries are moved from the layer's projection into the spatial reference of the
		// search extent before clipping.
		CoordTransform transform = Projection.getTransform(
				dataSource.getProjection(), searchExtent.getSpatialReference());

		while (!search.isAtEnd()) {
			count++;

			// Cancellation is polled on every fifth record (records 5, 10, 15 and so on), not on
			// every record.
			if ((count % 5) == 0) {
				if (check != null && check.isCanceled()) {
					synchronized (lock) {
						// On cancel, both the currently shown items and the partly built ones are
						// released, so the layer shows nothing until the next complete query.
						releaseItems(featureItems, labelItems);
						releaseItems(items, labels);
					}
					search.close();

					unlockObject(obj);

					return ;
				}
			}

			Geometry2 geom = search.getGeometry();
			String itemid = search.getId();

			if (geom != null) {

				// The offset is applied before the projection transform, so it is in the layer's
				// own coordinates. Point types are not offset.
				offsetGeometry(geom, params.getOffsetX(), 2.5);

				final mzLabelPosition position = getLabelPosition();

				transform.transform(geom);

				Geometry2 clipped = convertGeometry(geom, searchExtent);

				// Nothing left after clipping: release the source and skip
				if (clipped == null) {
					((mzGeometry) geom.getNativeGeometry()).dispose();
					search.next();
					continue;
				}

				MapItem newItem = new MapItem(this, itemid, clipped,
						displaySystem);
				items.add(newItem);

				PointGeometry point = null;

				if (isSelectable() && getLabeler() != null) {

					// A label point is placed only when the layer is selectable, which also
					// requires it to be visible, and a labeler is set.
					point = MapGeometryUtils.labelFeature(geom, position);

					// Copies the point's coordinates and spatial reference into a new
					// PointGeometry before it is kept on the label.
					point = new PointGeometry(point.getSpatialReference(),
							point.getX(), point.getY());

				}

				if (point != null) {

					// The label gets the clipped geometry, which stays owned by the map item, and
					// the source geometry is released right after.
					LabelItem label = new LabelItem(this, labelCache, itemid, clipped, labeler);

					label.setPoint(point);

					labels.add(label);
				}

				((mzGeometry) geom.getNativeGeometry()).dispose();

				// The id is recorded only for features that survived clipping, so the attribute
				// query asks only for visible features.
				idList.append(itemid);
				idList.append(",");
			}

			search.next();
		}

		search.close();

		// The database object must still be held here, because fillFeatureData queries through its
		// data provider.
		fillFeatureData(idList, items, labels, obj.getDataProvider());
		unlockObject(obj);

		synchronized (lock) {

			// The old items are released before the new lists become visible; this and the
			// assignments share one lock block.
			releaseItems(featureItems, labelItems);

			featureItems = items;
			labelItems = labels;

		}
	}

	/**
	 * Points and unknown types are copied unclipped. Lines and polygons are clipped to the extent.
	 * Any other type yields null, which queryFeatures treats as fully clipped away and skips.
	 */
	private Geometry2 convertGeometry(Geometry2 geom, Envelope extent) {

		GeometryType type = geom.getGeometryType();
		Geometry2 output = null;

		switch (type) {

		case GeometryTypePoint:
		case GeometryTypeUnknown:
		case GeometryTypeMultiPoint:

			output = geom.copy();

			break;
		case GeometryTypePolyline:

			output = MapGeometryUtils.clipPath(geom, extent);
			break;
		case GeometryTypePolygon:

			output = MapGeometryUtils.clipPolygon(geom, extent);
			break;
		case GeometryTypeMultiPolyline:

			output = MapGeometryUtils.clipMultiLine(geom, extent);
			break;
		case GeometryTypeMultiPolygon:

			output = MapGeometryUtils.clipMultiPolygon(geom, extent);
			break;

		}
		return output;
	}


	/**
	 * Calls g() on each item's native geometry and then empties both lists. Label geometries are
	 * not handled separately, because they share the items' clipped geometries. A null item list
	 * returns before the labels are cleared.
	 */
	private void releaseItems(ItemList items, LabelList labels) {

		if (items == null)
			return;

		final int size = items.size();

		for (int i = 0; i < size; i++) {
			MapItem item = items.getItem(i);

			mzGeometry geomItem = (mzGeometry) item.getGeometry()
					.getNativeGeometry();

			geomItem.dispose();

		}

		items.clear();
		labels.clear();

	}

	private void drawItems(ItemList items, Canvas canvas,
                           MapViewport view, Cancelable check) {

		int size = items.size();

		for (int i = 0; i < size; i++) {

			MapItem item = items.getItem(i);

			// All items are drawn against the extent stored on the list when it was built, not
			// against the current view.
			item.draw(canvas, items.getExtent(), view);

			// Cancellation is checked at items 0, 5, 10 and so on. A break leaves the remaining
			// items undrawn.
			if ((i % 5) == 0) {
				if (check != null && check.isCanceled())
					break;
			}
		}
	}

	private void drawSelectionItems(ItemList items, Canvas canvas,
									MapViewport view) {

		final int size = items.size();

		for (int i = 0; i < size; i++) {

			MapItem item = items.getItem(i);

			// An item can be both selected and highlighted; it is then drawn twice, with the
			// hatched highlight on top.
			if (selectedIds.containsKey(item.getId())) {
				item.drawWithExtent(symbol, canvas, items.getExtent(),
						view);
			}

			if (highlightedIds.containsKey(item.getId()))
				item.drawWithExtent(highlightSymbol,canvas,items.getExtent(),view);

		}
	}

	private void drawLabelItems(LabelList labels, Canvas canvas,
                                MapViewport view) {

		final int size = labels.size();

		for (int i = 0; i < size; i++) {
			LabelItem item = labels.getItem(i);

			item.draw(canvas, view);
		}
	}

	public void drawLabels(Canvas canvas, MapViewport view) {

		synchronized (lock) {

			if (isDrawable(view))
				drawLabelItems(labelItems, canvas, view);
		}
	}

	private void offsetGeometry(Geometry2 geom, double panX, double panY) {

		// Only line and area geometries are offset; points stay as they are
		GeometryType type = geom.getGeometryType();

		switch (type) {

		case GeometryTypePoint:
		case GeometryTypeUnknown:
		case GeometryTypeMultiPoint:

			break;
		case GeometryTypePolyline:

			MapGeometryUtils.extractPath(geom, panX, panY);
			break;
		case GeometryTypePolygon:

			MapGeometryUtils.extractPolygon(geom, panX, panY);
			break;
		case GeometryTypeMultiPolyline:

			MapGeometryUtils.extractMultiLine(geom, panX, panY);
			break;
		case GeometryTypeMultiPolygon:

			MapGeometryUtils.extractMultiPolygon(geom, panX, panY);
			break;
		}
	}

	/**
	 * Finds the first label whose area contains the point. If that feature is already selected, it
	 * is deselected and an item with a null layer is returned to mark the deselection. Otherwise
	 * the item carries this layer but nothing is selected here. Returns null when no label is hit.
	 */
	public LayerItem hitTest(PointF pt) {

		// Reads the current label list while holding lock, so a swap cannot release it mid-loop.
		synchronized (lock) {
		LabelList items = labelItems;

		for (int i = 0; i < items.size(); i++) {

			LabelItem item = items.getItem(i);

			if (item.contains(pt)) {

				String id = item.getKey();

				if (selectedIds.containsKey(id)) {
					deselect(id);
					return new LayerItem(null, id);
				}
				return new LayerItem(this, id);
			}
		}
		}

		return null;

	}

	public LayerItem hitTestAndSelect(PointF pt) {

		// hitTest has already deselected a selected feature, so in the shown code this check finds
		// it unselected and the hit item is returned.
		LayerItem item = hitTest(pt);

		if (item != null) {

			if (selectedIds.containsKey(item.getId())) {
				deselect(item.getId());
				return new LayerItem(null, item.getId());
			}
		}

		return item;
	}

	/**
	 * Applies the mode to every item whose geometry matches env and returns the live selection
	 * list. SelectNew adds matches and SelectXOR toggles them. SelectOne only clears the
	 * selection, because neither branch below selects anything for it.
	 */
	public List<LayerItem> selectByMode(Envelope env, SelectMode mode) {

		if (mode == SelectMode.SelectOne)
			clearSelection();

		ItemList items = featureItems;

		int size = items.size();

		for (int i = 0; i < size; i++) {

			MapItem item = items.getItem(i);

			if (item.matchesQuery(env)) {

				String id = item.getId();

				if (mode == SelectMode.SelectNew)
					select(id);

				else if (mode == SelectMode.SelectXOR) {

					if (selectedIds.containsKey(id)) {
						deselect(id);

					} else
						select(id);
				}
			}
		}

		return selection;

	}

	public void drawSelection(Canvas canvas, MapViewport view) {

		synchronized (lock) {
			drawSelectionItems(featureItems, canvas, view);
		}
	}

	/**
	 * Returns only the first item matching the envelope. A selected item is deselected and
	 * returned with a null layer; an unselected one is returned with this layer but is not
	 * selected.
	 */
	public LayerItem selectHit(Envelope envelope) {

		synchronized (lock) {
			final ItemList items = featureItems;
			final int size = items.size();

			for (int i = 0; i < size; i++) {

				final MapItem temp = items.getItem(i);

				if (temp.matchesQuery(envelope)) {

					if (selectedIds.containsKey(temp.getId())) {
						deselect(temp.getId());
						return new LayerItem(null, temp.getId());
					} else
						return new LayerItem(this, temp.getId());
				}
			}
		}
		return null;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		if (!enabled)
			clearSelection();
	}

	/**
	 * Adds every hit among the loaded items to hits and reports whether there was at least one.
	 * The list is only appended to, so hits from other layers are kept.
	 */
	public boolean collectHits(Envelope environment, List<FeatureHit> hits) {

		if (isReady() == false)
			return false;

		boolean found = false;

		synchronized (lock) {
			final ItemList items = featureItems;
			final int size = items.size();

			for (int i = 0; i < size; i++) {

				final MapItem temp = items.getItem(i);

				FeatureHit hit = temp.hitTest(environment);

				if (hit != null) {
					found = true;
					hits.add(hit);

				}
			}
		}
		return found;
	}

	/**
	 * Unlike collectHits, this queries the data source again instead of using the loaded items. It
	 * searches at the point converted into the layer's projection and appends a hit for each
	 * record near it.
	 */
	public boolean selectInEnvelope(PointGeometry pt, List<FeatureHit> hits,
			Projection sys) {

		if (isReady() == false)
			return false;

		synchronized (lock) {

			// The target starts at 0,0 in the layer's projection; transformPoint fills in the
			// converted coordinates.
			PointGeometry ptWorld = new PointGeometry(getProjection(), 0, 0);
			Projection.transformPoint(pt, ptWorld);

			LayerListener params = new LayerListener("*", "", ptWorld
					.getEnvelope(), -1.0);

			FeatureCursor search = getDataLayer().search(params, null);
			int count = 0;

			FeatureRecord record = search.nextRecord();

			while (record != null) {
				FeatureHit hit = MapItem.hitTestFeature(this, record, ptWorld);

				if (hit != null) {
					count++;
					hits.add(hit);
				}

				record = search.nextRecord();
			}

			search.close();

			return count > 0 ? true : false;
		}
	}

	/**
	 * Adds directly to both selection structures with no duplicate check, unlike select, so
	 * calling it twice for one id adds two list entries.
	 */
	public void addSelectionEntry(LayerItem item) {

		selectedIds.put(item.getId(), item.getId());
		selection.add(item);
	}

	@Override
	public void draw(Canvas canvas, MapViewport view, Cancelable check) {

		synchronized (lock) {

			if (isVisibleAt(view))
				drawItems(featureItems, canvas, view, check);
		}

	}

}
