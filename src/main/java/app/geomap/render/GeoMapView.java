/*
 * Keeps a map's layer lists, viewport and off-screen buffers, and turns view changes into rendered
 * frames. Pan, zoom, center and projection calls change the viewport under its syncLock and notify
 * render listeners. requestRedraw then queues this object on a one-slot executor. Its run_try
 * starts tile loads and queues one query per visible feature layer, or goes straight to
 * submitTileRender when there is no such layer. TileCacheTask, on a second one-slot executor,
 * paints each tile or data layer into its own buffer through drawLayers, composites the buffers
 * into mainBuffer under bufferLock, and then calls the map listener. Selection and hit tests walk
 * the overlay layers from last to first and then the data layers, and the two merge methods
 * reorder data and tile layers by one shared priority.
 */
package app.geomap.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.calvira.dradavo.error.ContextTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import app.overlay2.BearingOverlay;
import app.overlay2.CoordinateOverlay;
import app.overlay2.ImageOverlayLayer;
import app.overlay2.ItemOverlay;
import app.overlay2.PhotoOverlayLayer;
import app.overlay2.PointerOverlay;
import app.overlay2.SegmentMarkerOverlay;
import app.overlay2.SimplifiedPathOverlay;
import app.overlay2.TrackOverlay;
import app.overlay2.TrailLayer;
import app.overlay2.VertexEditTool;

import app.layer.FeatureHit;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.layer.SelectMode;
import app.layer.SelectableLayer;

import layer.Projection;

import app.map.tile.AbstractTileLayer;
import app.map.tile.LocalTileLayer;
import app.map.tile.ServiceTileLayer;
import app.map.tile.TileKey;
import app.map.tile.TileLayerManager;
import app.map.tile.TileOverlay;
import app.map.tile.TileSourceConfig2;

import app.map.view.MapListener;
import app.map.view.MapViewport;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.GeometryType;
import app.geometry.PointGeometry;

import data.DataRow;
import data.TableQuery;

import app.location.GpsLocationManager;
import app.render.geometry.HatchedGeometryRenderer;
import app.render.geometry.SymbolStyleFactory;
import app.util.AppSettings;
import threading.NamedThreadFactory;
import app.log.Logger;
import undo.ListenerSet;
import feature.LayerListener;
import app.selection.LayerItem;

/**
 * Runs as a ContextTask. requestRedraw hands this instance itself to renderExecutor, so run_try is
 * where every full redraw starts.
 */
public class GeoMapView extends ContextTask {

	/**
	 * Static, so every instance shares it. Each constructor call overwrites the default with a
	 * converted size. drawCrosshair uses it as the outer length of each crosshair arm, and a sixth
	 * of it as the inner gap.
	 */
	private static float labelPadding = 50.0F;
	/**
	 * Static and overwritten by each constructor, like labelPadding. It is the stroke width of the
	 * crosshair lines.
	 */
	private static float strokeWidth = 6.0F;
	/**
	 * 在线影像流量
	 */
	public static double onlineTraffic;
	/**
	 * One shared sentinel with a null target and an empty key. hitTestItem and selectAtTouch
	 * return it when the photo overlay takes the touch, so callers can tell "photo hit" apart from
	 * null, which means nothing was hit.
	 */
	private static final LayerItem EMPTY_ITEM = new LayerItem(null, "");
	/**
	 * Only read through isReadOnly, which returns its negation; false until setEditable is called.
	 */
	private boolean editable;
	private TrackOverlay trackOverlay;
	/**
	 * textMarginX, lineSpacing and textTop are set once in initTextMetrics as multiples of the
	 * display density, and fix where drawInfoOverlay places its text block.
	 */
	private int textMarginX;
	private int lineSpacing;
	private Paint textPaint;
	private MapListener mapListener;
	private GpsLocationManager gpsManager;
	private CoordinateOverlay coordinateOverlay;
	/**
	 * Stored by setBaseProjection and returned by getProjection. It is separate from the viewport
	 * projection that getGeoMapProjection reads and that drawing uses.
	 */
	private Projection projection;
	private int textTop;
	private TrailLayer trailLayer;
	private BearingOverlay bearingOverlay;
	private PointerOverlay pointerOverlay;
	private VertexEditTool vertexTool;
	/**
	 * Only recorded by setSelectedLayer; nothing in this class reads it back except
	 * getSelectedLayerName.
	 */
	private String selectedLayerName;
	private PhotoOverlayLayer photoLayer;
	/**
	 * While true, run_try returns at once, so requestRedraw still queues work but no layer query
	 * or tile load starts.
	 */
	private boolean paused;
	/**
	 * True while a tool takes the drags (a selection rectangle, freehand sketching): the map then
	 * neither pans nor zooms under them.
	 */
	private boolean animation;
	/**
	 * 全局切片图层
	 */
	private TileLayerManager tileLayerManager;
	private TileOverlay tileOverlay;
	/**
	 * The four extra lines are drawn as the sixth to ninth rows of the info overlay.
	 * drawInfoOverlay measures each one with line.length(), so none may be null. Whether
	 * extraLine1 is empty decides whether the background box is four or five line spacings tall.
	 */
	public String extraLine1 = "";
	public String extraLine2 = "";
	public String extraLine3 = "";
	public String extraLine4 = "";
	/**
	 * Scratch arrays reused by every updateDirtyRect call instead of being allocated per call.
	 * Each holds the four edges of two rectangles on one axis, and is sorted in place.
	 */
	int[] xEdges = new int[4];
	int[] yEdges = new int[4];
	/**
	 * Filled by updateDirtyRect, inside TileCacheTask, and passed to every tile layer's loadTiles
	 * in drawLayers. It is empty when the buffered view and the current view match exactly or do
	 * not overlap.
	 */
	Rect dirtyRect = new Rect();
	private final ListenerSet listenerSet = new ListenerSet();
	/**
	 * Order matters. drawOverlays paints from first to last, so later entries lie on top, and hit
	 * tests walk from last to first, so the topmost overlay answers first. The add methods guard
	 * against duplicates with contains.
	 */
	private final List<Layer> overlayLayers = new ArrayList<Layer>();
	/**
	 * 业务图层
	 */
	private List<Layer> mainLayers = new ArrayList<Layer>();
	/**
	 * Keyed by track id, so each track gets one overlay at most. removeSimplifiedPath uses the
	 * same key to find the overlay to take out of overlayLayers.
	 */
	private final HashMap<String, SimplifiedPathOverlay> simplifiedPaths = new HashMap<>();
	/**
	 * Each listener is both key and value, so adding the same listener twice keeps a single entry.
	 * The notify methods call every value.
	 */
	private final Map<RenderListener, RenderListener> renderListeners = new HashMap<>();
	private int refreshCount;
	/**
	 * 为 0 时才允许重绘
	 */
	private int suspendState;
	/**
	 * Both pools have one thread, a one-slot queue and DiscardOldestPolicy. At most one task runs
	 * and one waits, and a new submission replaces the waiting one, so a burst of redraw requests
	 * collapses into the latest.
	 */
	ThreadPoolExecutor renderExecutor;
	ThreadPoolExecutor tileExecutor;
	private Context context;
	/**
	 * Horizontal display dpi captured once in the constructor; it is passed to each BearingOverlay
	 * through setScale.
	 */
	private float dpi;
	private String mapTitle;
	/**
	 * 地图投影坐标窗口
	 */
	protected MapViewport viewport;
	/**
	 * Takes the per-layer query requests queued by run_try. Its nextId gives each redraw pass the
	 * id that goes into every request and tile load of that pass.
	 */
	private LayerRenderExecutor layerRenderExecutor;
	/**
	 * Takes the requests built in submitTileRender, each with its own id from nextId.
	 */
	private MapDataExecutor dataExecutor;
	/**
	 * 主图层、业务图层缓存图像
	 */
	private MapBuffer mainBuffer;
	/**
	 * Only its offsets are read here. When its X offset is nonzero, TileCacheTask copies both
	 * offsets onto a ready tile buffer before compositing.
	 */
	private MapBuffer cacheBuffer;
	/**
	 * One buffer per drawn layer. drawLayers paints the layer at sorted index i into buffer i, and
	 * TileCacheTask composites buffers 0 to layerCount-1 into mainBuffer.
	 */
	private List<MapBuffer> tileBuffers;
	private ImageOverlayLayer imageOverlay;
	private ItemOverlay itemOverlay;
	private SegmentMarkerOverlay segmentMarkerOverlay;
	/**
	 * Geometries drawn over the overlays, such as a feature that its layer no longer holds;
	 * highlightGeometry sets them and clearTempGraphics removes them.
	 */
	private final List<Geometry2> tempGraphics = new ArrayList<>();
	private HatchedGeometryRenderer tempStyle;
	/**
	 * Set while a long map task (image download, image clearing, registration) runs on the map.
	 */
	private boolean busy;
	/**
	 * Whether the split-screen comparison of two imagery layers is on; its side and split
	 * position are held by the cache buffer's edge mode and scale.
	 */
	private boolean rollingShutter;
	private int touchMode;
	/**
	 * The layer that the last locate put a filter on, and that filter.
	 */
	private String locateLayerName;
	private String locateFilter;

	/**
	 * The whole setup sits in one try block. A failure partway is only logged, so every field
	 * after the failing step stays null and later calls on it will throw.
	 */
	public GeoMapView(Context contextWrapper) {
		super(contextWrapper);
		this.refreshCount = 0;
		this.suspendState = 0;
		try {
			// Both executors have one thread, a queue of capacity one, and DiscardOldestPolicy.
			// Two quick submissions while a task runs leave only the second one waiting.
			this.renderExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
					new ArrayBlockingQueue<Runnable>(1),
					new NamedThreadFactory(Thread.NORM_PRIORITY, "refreshAsync GeoMap Render Thread Pool."),
					new ThreadPoolExecutor.DiscardOldestPolicy());
			this.tileExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
					new ArrayBlockingQueue<Runnable>(1),
					new NamedThreadFactory(Thread.NORM_PRIORITY, "drawTileCacheExecutor GeoMap Render Thread Pool."),
					new ThreadPoolExecutor.DiscardOldestPolicy());
			this.context = contextWrapper;
			this.dpi = contextWrapper.getResources().getDisplayMetrics().xdpi;
			mapTitle = "";
			// The starting viewport uses a WGS84 projection centered at 0,0. The real center and
			// scale arrive later through setMapCenter, setScaleAndRefresh or
			// setProjectionAndRedraw.
			this.viewport = new MapViewport(Projection.newWgs84(), 0.0, 0.0, 10000.0, new PointF(0.0F, 0.0F), 480);
			this.layerRenderExecutor = new LayerRenderExecutor(this);
			this.dataExecutor = new MapDataExecutor(this);

			this.mainBuffer = new MapBuffer();
			this.cacheBuffer = new MapBuffer();
			this.tileBuffers = new ArrayList<MapBuffer>();
			// Thirty buffers set how many layers drawLayers can paint. With more tile and data
			// layers than that, tileBuffers.get throws, and drawLayers logs the error and returns
			// 0.
			for (int i = 0; i < 30; i++) {
				MapBuffer buffer = new MapBuffer();
				this.tileBuffers.add(buffer);
			}
			initTextMetrics(contextWrapper);
			imageOverlay = new ImageOverlayLayer(contextWrapper);
			itemOverlay = new ItemOverlay(contextWrapper);
			// The item overlay and then the segment marker overlay become the first overlay
			// entries. Overlays added later draw above them and are hit-tested before them.
			addLayerOnce(itemOverlay);
			SymbolStyleFactory.setDisplayMetrics(contextWrapper.getResources().getDisplayMetrics());
			// Display metrics must reach SymbolStyleFactory first, because the two static sizes
			// are converted from the units it now knows.
			labelPadding = SymbolStyleFactory.convertUnits(5, 3.0F);
			strokeWidth = SymbolStyleFactory.convertUnits(5, 0.2F);
			this.segmentMarkerOverlay = new SegmentMarkerOverlay();
			addLayerOnce(segmentMarkerOverlay);
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Builds one render request for a feature layer in the current pass. Unlike queryLayer, it
	 * also sets the request's viewport explicitly. Layers of other types are ignored and enqueue
	 * nothing.
	 */
	private void queryTrackLayer(int rendererId, Layer layer, LayerListener listener, AtomicInteger counter,
			MapViewport viewportMap) {
		try {
			if (layer instanceof FeatureLayer) {
				Logger.log("", "Refresh Track GeoMap-rendererQueryOnLayer. layerName = " + layer.getName());
				FeatureLayer featureLayer = (FeatureLayer) layer;
				LayerRenderRequest request = new LayerRenderRequest(rendererId, featureLayer, listener,
						getGeoMapProjection(), counter);
				request.extent = viewportMap;
				layerRenderExecutor.enqueue(request);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Counts feature layers that pass the same drawable-or-visible test run_try uses, across the
	 * tile manager list, the data layers and the overlays. run_try seeds the shared AtomicInteger
	 * of a pass with this count.
	 */
	private int countVisibleLayers() {
		int count = 0;
		try {
			List<Layer> layerList = getLayerList();
			for (int i = 0; i < layerList.size(); i++) {
				Layer layer = layerList.get(i);
				if ((layer.isDrawable(this.viewport) || layer.isVisibleAt(this.viewport))
						&& (layer instanceof FeatureLayer)) {
					count++;
				}
			}
			for (int i = 0; i < this.mainLayers.size(); i++) {
				Layer layer = this.mainLayers.get(i);
				if ((layer.isDrawable(this.viewport) || layer.isVisibleAt(this.viewport))
						&& (layer instanceof FeatureLayer)) {
					count++;
				}
			}
			for (int i = 0; i < this.overlayLayers.size(); i++) {
				Layer layer = this.overlayLayers.get(i);
				if ((layer.isDrawable(this.viewport) || layer.isVisibleAt(this.viewport))
						&& (layer instanceof FeatureLayer)) {
					count++;
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return count;
	}

	/**
	 * Draws only the selection highlight of a feature layer. drawLayers calls it after the layer
	 * body and before its labels, so highlights lie over features and under labels.
	 */
	private void drawSelectionLayer(Canvas canvas, MapViewport viewportMap, Layer layer) {
		try {
			if (layer instanceof FeatureLayer) {
				((FeatureLayer) layer).drawSelection(canvas, viewportMap);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Builds a square geographic envelope of twice getSmallHitRadius around a screen point. Both
	 * corners go through screenToGeoPoint, so the box follows the current scale. collectHits uses
	 * it, and on error it gets an empty envelope instead.
	 */
	private Envelope envelopeAt(PointF screenPoint) {
		try {
			float x = screenPoint.x;
			float y = screenPoint.y;
			float hitPixel = getSmallHitRadius();
			PointF anchorPoint = new PointF(x - hitPixel, y - hitPixel);
			PointGeometry anchorGeo = getViewport().screenToGeoPoint(anchorPoint);
			PointF cornerPoint = new PointF(x + hitPixel, y + hitPixel);
			PointGeometry cornerGeo = getViewport().screenToGeoPoint(cornerPoint);
			Envelope hitEnvelope = new Envelope(getGeoMapProjection());
			hitEnvelope.addPoint(anchorGeo.getX(), anchorGeo.getY());
			hitEnvelope.addPoint(cornerGeo.getX(), cornerGeo.getY());
			return hitEnvelope;
		} catch (Exception e) {
			MapControl.logException(e);
			return new Envelope(getGeoMapProjection());
		}
	}

	/**
	 * Every metric is a fixed multiple of the display density. For example, a margin factor of 10
	 * on a display with a density of 2 gives a 20-pixel left margin. The yellow anti-aliased textPaint is shared
	 * by all nine info lines.
	 */
	private void initTextMetrics(Context contextWrapper) {
		try {
			float xdpi = contextWrapper.getResources().getDisplayMetrics().density;
			this.textMarginX = (int) (10.0F * xdpi);
			this.lineSpacing = (int) (18.0F * xdpi);
			this.textTop = (int) (60.0F * xdpi);
			this.textPaint = new Paint();
			this.textPaint.setTextSize(xdpi * 14.0F);
			this.textPaint.setAntiAlias(true);
			this.textPaint.setColor(Color.YELLOW);
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Draws only the labels of a feature layer; drawLayers calls it last for each data layer, so
	 * labels end up above both features and selection.
	 */
	private void drawLabelLayer(Canvas canvas, MapViewport viewportMap, Layer layer) {
		try {
			if (layer instanceof FeatureLayer) {
				((FeatureLayer) layer).drawLabels(canvas, viewportMap);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Matches by name with equals, not by identity. mergeDataLayers relies on this so a freshly
	 * built layer object can replace an older one of the same name. Returns -1 when no name
	 * matches.
	 */
	private int indexOfName(Layer layer, List<Layer> layers) {
		for (int i = 0; i < layers.size(); i++) {
			if (layers.get(i).getName().equals(layer.getName())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * With no manager set, returns a fresh empty list, so loops over it do nothing. Otherwise it
	 * returns the manager's own list.
	 */
	private List<Layer> getLayerList() {
		TileLayerManager manager = this.tileLayerManager;
		if (manager == null) {
			return new ArrayList<Layer>();
		}
		return manager.getLayers();
	}

	/**
	 * Feature, track and simplified-path layers draw against the viewport passed in. Any other
	 * layer is drawn against the view's own viewport field. Exceptions are logged per layer, so
	 * one failing layer does not stop the rest.
	 */
	private void drawLayer(Canvas canvas, MapViewport viewportCache, Layer layer) {
		try {
			if (layer instanceof FeatureLayer) {
				((FeatureLayer) layer).draw(canvas, viewportCache, null);
			} else if (layer instanceof TrackOverlay) {
				((TrackOverlay) layer).draw(canvas, viewportCache, null);
			} else if (layer instanceof SimplifiedPathOverlay) {
				((SimplifiedPathOverlay) layer).draw(canvas, viewportCache, null);
			} else {
				layer.draw(canvas, viewport, null);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	private DataRow findDataRow(Layer layer, String rowKey) {
		try {
			if (!(layer instanceof FeatureLayer)) {
				return null;
			}
			TableQuery dataTable = ((FeatureLayer) layer).getDataTable();
			if (dataTable == null) {
				return null;
			}
			// Single quotes in the key are doubled before it goes inside the quoted PK_UID filter,
			// so a key like a'b becomes a''b. Only the first matching row is returned, and an
			// empty result gives null.
			String safeKey = rowKey == null ? null : rowKey.replace("'", "''");
			ArrayList<DataRow> rows = dataTable.queryRows("*", "PK_UID = '" + safeKey + "'").getRows();
			if (rows != null && rows.size() != 0) {
				return rows.get(0);
			}
			return null;
		} catch (Exception e) {
			MapControl.logException(e);
			return null;
		}
	}

	/**
	 * Compares where the tile buffers last rendered with the current main buffer view, and leaves
	 * the part both share in dirtyRect.
	 */
	private void updateDirtyRect() {
		Rect rendingRect = this.mainBuffer.getViewport().getViewRect();
		Rect rect = this.tileBuffers.get(0).getViewport().getRectOf(mainBuffer.getViewport());
		for (MapBuffer b : this.tileBuffers) {
			b.getViewport().getRectOf(mainBuffer.getViewport());
		}
		// Identical rectangles, or rectangles that do not intersect, leave dirtyRect empty.
		// Rect.intersect also narrows rendingRect to the overlap when it returns true.
		if (rect.left == rendingRect.left && rect.right == rendingRect.right && rect.top == rendingRect.top
				&& rect.bottom == rendingRect.bottom || !rendingRect.intersect(rect)) {
			dirtyRect.setEmpty();
		} else {
			// Taking the second and third sorted edges per axis gives the overlap of the two
			// rectangles. For example, x edges 0,100 and 20,120 sort to 0,20,100,120, so the dirty
			// span is 20 to 100.
			xEdges[0] = rendingRect.left;
			xEdges[1] = rendingRect.right;
			xEdges[2] = rect.left;
			xEdges[3] = rect.right;
			yEdges[0] = rendingRect.top;
			yEdges[1] = rendingRect.bottom;
			yEdges[2] = rect.top;
			yEdges[3] = rect.bottom;
			Arrays.sort(xEdges);
			Arrays.sort(yEdges);
			dirtyRect.set(xEdges[1], yEdges[1], xEdges[2], yEdges[2]);
		}
	}

	/**
	 * Applies the outcome of a hit to the layer's selection, then notifies listeners and redraws
	 * from cache. With a target, SelectOne first clears every selection, so only the new entry
	 * remains.
	 */
	private void applySelection(FeatureLayer featureLayer, SelectMode selectMode, LayerItem itemToSelect) {
		try {
			if (itemToSelect.getLayer() != null) {
				if (selectMode == SelectMode.SelectOne) {
					// hasSelection calls checkSelection(false), which clears the selection of
					// every layer instead of only testing it.
					hasSelection();
				}
				featureLayer.addSelectionEntry(itemToSelect);
			} else if (selectMode == SelectMode.SelectOne && getSelectionItems(0).size() > 0) {
				hasSelection();
				featureLayer.select(itemToSelect.getId());
			}
			notifyFinish();
			redrawUsingCache();
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	private void queryLayer(int rendererId, Layer layer, LayerListener listener, AtomicInteger counter) {
		try {
			if (layer instanceof FeatureLayer) {
				Logger.log("", "Refresh Track GeoMap-rendererQueryOnLayer. layerName = " + layer.getName());
				FeatureLayer featureLayer = (FeatureLayer) layer;
				LayerRenderRequest request = new LayerRenderRequest(rendererId, featureLayer, listener,
						getGeoMapProjection(), counter);
				layerRenderExecutor.enqueue(request);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Puts the trail layer in the overlay list at most once. A null argument is replaced by a new
	 * TrailLayer built on the map control, which is what gets added.
	 */
	public void addTrailLayer(TrailLayer trailLayer, MapControl mapControl) {
		if (trailLayer == null) {
			trailLayer = new TrailLayer(mapControl);
		}
		this.trailLayer = trailLayer;
		if (!this.overlayLayers.contains(trailLayer)) {
			this.overlayLayers.add(trailLayer);
		}
	}

	/**
	 * 按类型合并切片图层与业务图层，重新排列优先级
	 */
	public void mergeTileLayers(List<Layer> layers, List<Layer> currentLayers, TileSourceConfig2.ServiceType sourceType) {
		// Walking backwards lets remove(i) run without skipping entries. Only service tile layers
		// of the given source type that are not in the incoming list are dropped; local tile
		// layers and other source types stay.
		for (int i = currentLayers.size() - 1; i >= 0; i--) {
			Layer layer = currentLayers.get(i);
			boolean isService = layer instanceof ServiceTileLayer;
			if ((isService || layer instanceof LocalTileLayer) && isService
					&& ((ServiceTileLayer) layer).getConfig().getServiceType() == sourceType && !layers.contains(layer)) {
				currentLayers.remove(i);
			}
		}
		// Incoming layers not already present keep their incoming order, because each one is
		// inserted at the front while the loop runs backwards.
		List<Layer> newLayers = new ArrayList<>();
		for (int i = layers.size() - 1; i >= 0; i--) {
			if (!currentLayers.contains(layers.get(i))) {
				newLayers.add(0, layers.get(i));
			}
		}
		List<Layer> allLayers = new ArrayList<>(this.mainLayers);
		allLayers.addAll(currentLayers);
		// Data layers and the remaining current layers are sorted by their old priority,
		// and only then are the new layers appended. New tile layers therefore always land at the
		// end of the order.
		Collections.sort(allLayers, (layerOne, layerTwo) -> compareBuildPriority(layerOne, layerTwo));
		allLayers.addAll(newLayers);
		List<Layer> dataLayers = new ArrayList<>();
		List<Layer> tileLayers = new ArrayList<>();
		// Priorities are renumbered to list positions 0,1,2…, so the next sort reproduces this
		// order. Layers are then split by type into the data list and the manager's active tile
		// list.
		for (int i = 0; i < allLayers.size(); i++) {
			allLayers.get(i).setPriority(i);
			if (allLayers.get(i) instanceof AbstractTileLayer) {
				tileLayers.add(allLayers.get(i));
			} else {
				dataLayers.add(allLayers.get(i));
			}
		}
		mainLayers = dataLayers;
		tileLayerManager.setActiveLayers(tileLayers);
		List<Layer> managerLayers = tileLayerManager.getLayers();
		// Each active tile layer is written back into the manager's full list at its own index. A
		// tile layer missing from that list makes indexOf return -1, and set then throws.
		for (int i = 0; i < tileLayers.size(); i++) {
			managerLayers.set(managerLayers.indexOf(tileLayers.get(i)), tileLayers.get(i));
		}
	}

	/**
	 * 保存地图位置属性
	 */
	public void storeMapView() {
		try {
			double scale = getScale();
			double xCenter = getCenterX();
			double yCenter = getCenterY();
			// Saving is skipped when the scale is NaN or zero, or when both center coordinates are
			// NaN or zero, so an uninitialised view at 0,0 never overwrites the stored position. A
			// center with one zero coordinate is still saved.
			if (Double.isNaN(scale) || scale == 0.0
					|| (Double.isNaN(xCenter) || xCenter == 0.0) && (Double.isNaN(yCenter) || yCenter == 0.0)) {
				return;
			}
			AppSettings settings = AppSettings.getInstance();
			settings.setMapCenter(xCenter, yCenter, getGeoMapProjection().getCode());
			settings.setMapScale(scale);
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Clears the points and takes the overlay out of the list but keeps the object, so a later
	 * addCoordinateOverlay re-adds the same instance.
	 */
	public void clearCoordinateOverlay() {
		CoordinateOverlay overlay = this.coordinateOverlay;
		if (overlay != null) {
			overlay.clearPoints();
			this.overlayLayers.remove(this.coordinateOverlay);
		}
	}

	/**
	 * Queries one row per selected feature item, using pk_uid equal to the item key, from that
	 * layer's data table. Items from non-feature targets or layers with no table are skipped. An
	 * exception stops the loop and returns the rows gathered so far.
	 */
	public List<DataRow> collectSelectedRows() {
		List<DataRow> rows = new ArrayList<>();
		try {
			for (LayerItem layerItem : getSelectionItems(0)) {
				if (!(layerItem.getLayer() instanceof FeatureLayer)) {
					continue;
				}
				TableQuery dataTable = ((FeatureLayer) layerItem.getLayer()).getDataTable();
				if (dataTable == null) {
					continue;
				}
				rows.add(dataTable.queryRows("*", "pk_uid=" + layerItem.getId()).getRow(0));
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return rows;
	}

	/**
	 * Empties the data layer list in place, so any caller holding the same list, for example one
	 * given to setMainLayers, sees it emptied too.
	 */
	public void clearDataLayers() {
		try {
			if (this.mainLayers == null) {
				this.mainLayers = new ArrayList<Layer>();
			}
			this.mainLayers.clear();
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Type 0 gathers selections from active feature layers, overlays last to first and then data
	 * layers last to first. Type 1 gathers items from enabled service tile layers in priority
	 * order. Any other type gives an empty list.
	 */
	public ArrayList<LayerItem> getSelectionItems(int layerType) {
		ArrayList<LayerItem> listLayer = new ArrayList<>();
		switch (layerType) {
		case 0:
			try {
				for (int i = this.overlayLayers.size() - 1; i >= 0; i--) {
					Layer layer = this.overlayLayers.get(i);
					if (layer.isActive() && layer instanceof FeatureLayer) {// 判断图层实现类
						listLayer.addAll(((FeatureLayer) layer).getSelection());
					}
				}
				for (int i = this.mainLayers.size() - 1; i >= 0; i--) {
					Layer layer = this.mainLayers.get(i);
					if (layer.isActive() && layer instanceof FeatureLayer) {
						listLayer.addAll(((FeatureLayer) layer).getSelection());
					}
				}
			} catch (Exception e) {
				MapControl.logException(e);
			}
			break;
		case 1:
			// This branch has no try block and needs a tile manager; it sorts the list returned by
			// getActiveLayers in place before reading it.
			List<Layer> list = this.tileLayerManager.getActiveLayers();
			sortByPriority(list);
			for (Layer layer : list) {
				if (layer instanceof ServiceTileLayer && layer.isEnabled()) {
					listLayer.addAll(((ServiceTileLayer) layer).getItems());
				}
			}
			break;
		default:
			break;
		}
		return listLayer;
	}

	public void setCoordinateStyle(int style) {
		CoordinateOverlay overlay = this.coordinateOverlay;
		if (overlay != null) {
			overlay.setMode(style);
		}
	}

	/**
	 * Clears selections in order: data layers, overlays, then the items of service tile layers.
	 * Returns true if any clear call reported true. With notify set, listeners get onFinish even
	 * when nothing was cleared.
	 */
	public boolean checkSelection(boolean notify) {
		boolean flag = false;
		try {
			// 先处理地图图层
			for (int index = 0; index < this.mainLayers.size(); index++) {
				Layer layer = this.mainLayers.get(index);
				if (layer instanceof SelectableLayer && ((SelectableLayer) layer).clearSelection()) {
					flag = true;
				}
			}
			// 再处理覆盖图层
			for (int index = 0; index < this.overlayLayers.size(); index++) {
				Layer layer = this.overlayLayers.get(index);
				if (layer instanceof SelectableLayer && ((SelectableLayer) layer).clearSelection()) {
					flag = true;
				}
			}
			// 再处理切片图层
			for (Layer layer : getLayerList()) {
				if (layer instanceof ServiceTileLayer && ((ServiceTileLayer) layer).clearItems()) {
					flag = true;
				}
			}
			if (notify) {
				notifyFinish();
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return flag;
	}

	public void removeTrailLayer() {
		TrailLayer layer = this.trailLayer;
		if (layer != null) {
			this.overlayLayers.remove(layer);
		}
	}

	/**
	 * The center and scale are read before the projection is switched and written back afterwards
	 * under the same lock, so the view keeps its position and scale across the switch. The redraw
	 * is queued only after the lock is released.
	 */
	public void setProjectionAndRedraw(Projection data, boolean refresh) {
		try {
			synchronized (this.viewport.syncLock) {
				PointGeometry center = getCurrentCenter();
				double scale = getScale();
				this.viewport.setGeoMap(data);
				getViewport().setCenterPoint(center);
				setScaleAndRefresh(scale);
			}
			if (refresh) {
				requestRedraw();
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Disposes every feature layer but leaves them in the list; clearDataLayers or setMainLayers
	 * must still remove them.
	 */
	public void disposeDataLayers() {
		List<Layer> layers = this.mainLayers;
		if (layers != null) {
			for (Layer layer : layers) {
				if (layer instanceof FeatureLayer) {
					((FeatureLayer) layer).dispose();
				}
			}
		}
	}

	/**
	 * Same construction as envelopeAt but with the larger getHitRadius, so touch selection
	 * tolerates a wider miss than collectHits.
	 */
	public Envelope envelopeAroundTouch(PointF screenPoint) {
		try {
			float x = screenPoint.x;
			float y = screenPoint.y;
			float hitRadius = getHitRadius();
			PointF anchorPoint = new PointF(x - hitRadius, y - hitRadius);
			PointGeometry anchorGeo = getViewport().screenToGeoPoint(anchorPoint);
			PointF cornerPoint = new PointF(x + hitRadius, y + hitRadius);
			PointGeometry cornerGeo = getViewport().screenToGeoPoint(cornerPoint);
			Envelope hitEnvelope = new Envelope(getGeoMapProjection());
			hitEnvelope.addPoint(anchorGeo.getX(), anchorGeo.getY());
			hitEnvelope.addPoint(cornerGeo.getX(), cornerGeo.getY());
			return hitEnvelope;
		} catch (Exception e) {
			MapControl.logException(e);
			return new Envelope(getGeoMapProjection());
		}
	}

	public Envelope getViewGeoBounds() {
		// Reads the bounds under syncLock so a pan or zoom on another thread cannot change the
		// viewport halfway through the read.
		synchronized (viewport.syncLock) {
			return viewport.getGeoBounds();
		}
	}

	/**
	 * 用给定图层更新业务图层，新图层插入到第一个可选择图层之前
	 */
	public void mergeDataLayers(List<Layer> layers) {
		// Keeps only the visible data layers that also appear in the incoming list, adds every
		// active tile layer, and sorts all of them by priority. The first SelectableLayer in that
		// order marks where new layers go.
		List<Layer> allLayers = getVisibleDataLayers();
		for (int i = allLayers.size() - 1; i >= 0; i--) {
			if (!layers.contains(allLayers.get(i))) {
				allLayers.remove(i);
			}
		}
		allLayers.addAll(tileLayerManager.getActiveLayers());
		Collections.sort(allLayers, (layerOne, layerTwo) -> compareVisiblePriority(layerOne, layerTwo));
		int insertIndex = -1;
		for (int i = 0; i < allLayers.size(); i++) {
			if (allLayers.get(i) instanceof SelectableLayer) {
				insertIndex = i;
				break;
			}
		}
		List<Layer> newLayers = new ArrayList<>();
		// A layer whose name already exists replaces the older object in the same slot. Only names
		// not present become new layers, for example an incoming [A,B] over an existing [A]
		// replaces A and adds B.
		for (int i = 0; i < layers.size(); i++) {
			if (indexOfName(layers.get(i), allLayers) == -1) {
				newLayers.add(layers.get(i));
			} else {
				allLayers.set(indexOfName(layers.get(i), allLayers), layers.get(i));
			}
		}
		// New layers go just before the first selectable layer, or at the very front when there is
		// none.
		if (insertIndex != -1) {
			allLayers.addAll(insertIndex, newLayers);
		} else {
			allLayers.addAll(0, newLayers);
		}
		List<Layer> dataLayers = new ArrayList<>();
		List<Layer> tileLayers = new ArrayList<>();
		// Renumbering priorities to list positions fixes the merged order for later sorts. The
		// data and tile split then replaces mainLayers and the manager's active layers, with the
		// same write-back rule as mergeTileLayers.
		for (int i = 0; i < allLayers.size(); i++) {
			allLayers.get(i).setPriority(i);
			if (!(allLayers.get(i) instanceof AbstractTileLayer)) {
				dataLayers.add(allLayers.get(i));
			} else {
				tileLayers.add(allLayers.get(i));
			}
		}
		mainLayers = dataLayers;
		tileLayerManager.setActiveLayers(tileLayers);
		List<Layer> managerLayers = tileLayerManager.getLayers();
		for (int i = 0; i < tileLayers.size(); i++) {
			managerLayers.set(managerLayers.indexOf(tileLayers.get(i)), tileLayers.get(i));
		}
	}

	public List<ServiceTileLayer> getTileLayers() {
		List<ServiceTileLayer> tileLayers = new ArrayList<>();
		try {
			List<Layer> layerList = getLayerList();
			for (int i = 0; i < layerList.size(); i++) {
				Layer layer = layerList.get(i);
				if (layer instanceof ServiceTileLayer) {
					tileLayers.add((ServiceTileLayer) layer);
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return tileLayers;
	}

	/**
	 * A layer with this name must exist in the tile manager list, the data layers or the overlays.
	 * findLayerByName returns null otherwise, and setActive then throws out of this method.
	 */
	public void setSelectedLayer(String layerName) {
		this.selectedLayerName = layerName;
		findLayerByName(layerName).setActive(true);
	}

	/**
	 * Draws four arms around the viewport origin with the configured cross color, leaving the
	 * center open.
	 */
	public void drawCrosshair(Canvas canvas) {
		try {
			Paint paint = new Paint();
			float centerX = (float) viewport.getOriginX();
			float centerY = (float) viewport.getOriginY();
			paint.setColor(AppSettings.getInstance().getCrossShowColor());
			paint.setStrokeWidth(strokeWidth);
			// 准星
			canvas.drawLine(centerX, centerY - labelPadding, centerX, centerY - labelPadding / 6.0F, paint);
			canvas.drawLine(centerX, centerY + labelPadding, centerX, centerY + labelPadding / 6.0F, paint);
			canvas.drawLine(centerX - labelPadding, centerY, centerX - labelPadding / 6.0F, centerY, paint);
			canvas.drawLine(centerX + labelPadding, centerY, centerX + labelPadding / 6.0F, centerY, paint);
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Checks the same layers, in the same order, as getSelectionItems(0). It returns true at the
	 * first active feature layer with a non-empty selection and never builds the item list.
	 */
	public boolean hasPendingSelection() {
		try {
			for (int index = this.overlayLayers.size() - 1; index >= 0; index--) {
				Layer layer = this.overlayLayers.get(index);
				if (layer.isActive() && layer instanceof FeatureLayer
						&& ((FeatureLayer) layer).getSelection().size() > 0) {
					return true;
				}
			}
			for (int index = this.mainLayers.size() - 1; index >= 0; index--) {
				Layer layer = this.mainLayers.get(index);
				if (layer.isActive() && layer instanceof FeatureLayer
						&& ((FeatureLayer) layer).getSelection().size() > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return false;
	}

	/**
	 * Draws a translucent black box with nine text rows at fixed line spacing: scale, GPS
	 * position, map center, online traffic, projection name, then the four extra lines.
	 */
	public void drawInfoOverlay(Canvas canvas, MapViewport viewportMap) {
		try {
			int textTop = this.textTop;
			int k = this.lineSpacing;
			Paint paint = new Paint();
			paint.setAntiAlias(true);// 抗锯齿
			paint.setStyle(Paint.Style.FILL);// 实心填充
			paint.setColor(Color.BLACK);// 设置颜色
			// Alpha 0x4c is 76 out of 255, so the box is about 30% opaque.
			paint.setAlpha(0x4c);// 透明度 0-255
			String scaleStr = "比例尺 1:" + (int) getViewport().getScale();
			DecimalFormat df = new DecimalFormat();
			df.applyPattern("#####.######");
			PointGeometry pointGps = null;
			GpsLocationManager manager = this.gpsManager;
			if (manager != null) {
				pointGps = manager.getLastPoint();
			}
			// With no GPS manager, or no last point yet, the second row shows the fallback text
			// instead of coordinates.
			String gpsStr = pointGps != null
					? "gps  经度:" + df.format(pointGps.getX()) + ", 纬度:" + df.format(pointGps.getY())
					: "gps : 未定位成功 ";
			PointGeometry pointCenter = getViewport().getCenterPoint();
			// The viewport center is converted into a WGS84 point, so the center row shows
			// longitude and latitude whatever projection the map uses.
			PointGeometry center = new PointGeometry(Projection.newWgs84(), 0.0, 0.0);
			Projection.transformPoint(pointCenter, center);
			String centerStr = "中心 经度:" + df.format(center.getX()) + ", 纬度:" + df.format(center.getY());
			String trafficStr = "在线影像流量:";
			// Values above 1024 are divided by 1024 and given the mb suffix; 2048 prints as 2.0mb,
			// while 900 prints as 900.0kb.
			if (onlineTraffic > 1024.0) {
				trafficStr += onlineTraffic / 1024.0 + "mb";
			} else {
				trafficStr += onlineTraffic + "kb";
			}
			String geoStr = "当前地图文档坐标系:" + viewportMap.getGeoMap().getName();
			String[] lines = new String[] { scaleStr, gpsStr, centerStr, trafficStr, geoStr, extraLine1, extraLine2, extraLine3,
					extraLine4 };
			int razmer = 0;
			// The box width grows only when a line is wider than the current width, and it then
			// becomes that width plus twice the line height. With widths 100 then 130 at height
			// 20, the first gives 140 and the second, at 130, leaves it at 140.
			for (int index = 0; index < 9; index++) {
				String line = lines[index];
				Rect rect = new Rect(0, 0, 0, 0);
				// 获取文本的宽，高
				textPaint.getTextBounds(line, 0, line.length(), rect);
				if (razmer < rect.width()) {
					razmer = rect.width() + rect.height() * 2;
				}
			}

			Rect rect = new Rect(0, 0, 0, 0);
			textPaint.getTextBounds(scaleStr, 0, scaleStr.length(), rect);
			if (TextUtils.isEmpty(extraLine1)) {
				canvas.drawRect(textMarginX, this.textTop - rect.height(), razmer,
						k * 4 + textTop + rect.height() / 2.0F, paint);
			} else {
				canvas.drawRect(textMarginX, this.textTop - rect.height(), razmer,
						k * 5 + textTop + rect.height() / 2.0F, paint);
			}
			canvas.drawText(scaleStr, textMarginX, textTop, textPaint);
			int j = textTop;
			j += k;
			canvas.drawText(gpsStr, textMarginX, j, textPaint);
			j += k;
			canvas.drawText(centerStr, textMarginX, j, textPaint);
			j += k;
			canvas.drawText(trafficStr, textMarginX, j, textPaint);
			j += k;
			canvas.drawText(geoStr, textMarginX, j, textPaint);
			j += k;
			canvas.drawText(extraLine1, textMarginX, j, textPaint);
			j += k;
			canvas.drawText(extraLine2, textMarginX, j, textPaint);
			j += k;
			canvas.drawText(extraLine3, textMarginX, j, textPaint);
			j += k;
			canvas.drawText(extraLine4, textMarginX, j, textPaint);
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	public void setPathColor(int colorType) {
		for (Layer layer : this.overlayLayers) {
			if (layer instanceof SimplifiedPathOverlay) {
				((SimplifiedPathOverlay) layer).setColor(colorType);
			}
		}
	}

	/**
	 * Paints every enabled active tile layer and every data layer into its own tile buffer, in
	 * descending priority, and returns how many buffers were used. TileCacheTask composites
	 * exactly that many, so the return value must match what was drawn.
	 */
	public int drawLayers() {
		try {
			List<Layer> tileLayers = new ArrayList<>(tileLayerManager.getActiveLayers());
			for (int i = tileLayers.size() - 1; i >= 0; i--) {
				if (!tileLayers.get(i).isEnabled()) {
					tileLayers.remove(i);
				}
			}
			List<Layer> allLayers = new ArrayList<>();
			allLayers.addAll(tileLayers);
			allLayers.addAll(this.mainLayers);
			// Highest priority comes first, so it fills buffer 0 and is composited first, which
			// puts it underneath the rest.
			Collections.sort(allLayers, (layerOne, layerTwo) -> comparePriorityDescending(layerOne, layerTwo));
			Collections.sort(new ArrayList<>(tileLayers),
					(layerOne, layerTwo) -> comparePriorityAscending(layerOne, layerTwo));
			for (int bufferIndex = 0; bufferIndex < allLayers.size(); bufferIndex++) {
				Layer layer = allLayers.get(bufferIndex);
				MapBuffer buffer = this.tileBuffers.get(bufferIndex);
				if (layer instanceof AbstractTileLayer) {
					// Draw modes: 1 for a data layer, 2 for a plain tile layer, 3 for a service
					// tile layer whose config has a label, and 4 for a service tile layer whose
					// name contains one of the listed markers.
					buffer.setIndex(2);
					if (layer instanceof ServiceTileLayer) {
						if (!TextUtils.isEmpty(((ServiceTileLayer) layer).getConfig().label)) {
							buffer.setIndex(3);
						} else if (layer.getName().contains("注记") || layer.getName().contains("标注")
								|| layer.getName().contains("记") || layer.getName().contains("公共等高线")) {
							buffer.setIndex(4);
						}
					}
					// Tiles load only when the layer's projection equals the map's. A layer in
					// another projection keeps its buffer's draw mode but gets no tiles in this
					// pass.
					if (layer.getProjection().equals(getGeoMapProjection())) {
						((AbstractTileLayer) layer).loadTiles(buffer, this.dirtyRect);
					}
				} else {
					buffer.setIndex(1);
					long start = System.currentTimeMillis();
					// A data layer is drawn in three passes into one buffer, features then
					// selection then labels, and each pass is timed and logged separately.
					drawLayer(buffer.getCanvas(), buffer.getViewport(), layer);
					long layerTime = System.currentTimeMillis();
					Logger.log("", "Refresh Track GeoMap-drawDataLayers. layerRenderer time = " + (layerTime - start)
							+ ".");
					drawSelectionLayer(buffer.getCanvas(), buffer.getViewport(), layer);
					long selectionTime = System.currentTimeMillis();
					Logger.log("", "Refresh Track GeoMap-drawDataLayers. SelectionRenderer time = "
							+ (selectionTime - layerTime) + ".");
					drawLabelLayer(buffer.getCanvas(), buffer.getViewport(), layer);
					Logger.log("", "Refresh Track GeoMap-drawDataLayers. labelRender time = "
							+ (System.currentTimeMillis() - selectionTime) + ".");
				}
			}
			return allLayers.size();
		} catch (Exception e) {
			MapControl.logException(e);
			return 0;
		}
	}

	/**
	 * Creates the image overlay on first use or after clearImageOverlay, and rebinds it to the
	 * given map control on every call.
	 */
	public ImageOverlayLayer getImageOverlay(MapControl mapControl) {
		if (this.imageOverlay == null) {
			this.imageOverlay = new ImageOverlayLayer(context);
		}
		this.imageOverlay.setMapControl(mapControl);
		return this.imageOverlay;
	}

	public void setPathOffset(float offset) {
		for (Layer layer : this.overlayLayers) {
			if (layer instanceof SimplifiedPathOverlay) {
				((SimplifiedPathOverlay) layer).setOffset(offset);
			}
		}
	}

	/**
	 * Draws overlays in list order against the given viewport. Any exception outside drawLayer's
	 * own handling stops the remaining overlays for that frame.
	 */
	public void drawOverlays(Canvas canvas, MapViewport viewportCache) {
		try {
			for (int i = 0; i < this.overlayLayers.size(); i++) {
				drawLayer(canvas, viewportCache, this.overlayLayers.get(i));
			}
			synchronized (this.tempGraphics) {
				if (this.tempStyle == null && !this.tempGraphics.isEmpty()) {
					this.tempStyle = new HatchedGeometryRenderer();
				}
				for (Geometry2 geometry : this.tempGraphics) {
					// Drawn from a copy moved into the map's projection, as feature layers draw.
					Geometry2 shown = geometry.copy();
					Projection.getTransform(shown.getSpatialReference(), viewportCache.getGeoMap()).transform(shown);
					this.tempStyle.drawGeometry(shown, canvas, viewportCache);
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * The photo overlay is checked first and answers with EMPTY_ITEM. After that, the first hit
	 * from an active, visible feature layer wins, overlays from top to bottom and then data layers
	 * in list order. Null means nothing was hit.
	 */
	public LayerItem hitTestItem(PointF screenPoint) {
		try {
			PhotoOverlayLayer photoOverlay = this.photoLayer;
			if (photoOverlay != null && photoOverlay.findItemAt(screenPoint.x, screenPoint.y) != null) {
				return EMPTY_ITEM;
			}
			for (int index = this.overlayLayers.size() - 1; index >= 0; index--) {
				Layer layer = this.overlayLayers.get(index);
				if (layer instanceof FeatureLayer && layer.isActive() && layer.isVisibleAt(this.viewport)) {
					LayerItem hitItem = ((FeatureLayer) layer).hitTest(screenPoint);
					if (hitItem != null) {
						return hitItem;
					}
				}
			}
			for (int i = 0; i < this.mainLayers.size(); i++) {
				Layer layer = this.mainLayers.get(i);
				if (layer instanceof FeatureLayer && layer.isActive() && layer.isVisibleAt(this.viewport)) {
					LayerItem hitItem = ((FeatureLayer) layer).hitTest(screenPoint);
					if (hitItem != null) {
						return hitItem;
					}
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return null;
	}

	public void drawImageOverlay(Canvas canvas, MapViewport viewportMap) {
		ImageOverlayLayer overlay = this.imageOverlay;
		if (overlay != null) {
			overlay.draw(canvas, viewportMap, null);
		}
	}

	/**
	 * Sets the center and notifies start under the lock. The redraw is queued only after the lock
	 * is released, and only when refresh is set.
	 */
	public void setCenterAndRefresh(double centerX, double centerY, boolean refresh) {
		synchronized (viewport.syncLock) {
			viewport.setCenter(centerX, centerY);
			notifyStart();
		}
		if (refresh) {
			requestRedraw();
		}
	}

	public List<FeatureLayer> getFeatureLayers() {
		List<FeatureLayer> featureLayers = new ArrayList<>();
		try {
			for (Layer layer : this.mainLayers) {
				if (layer instanceof FeatureLayer) {
					featureLayers.add((FeatureLayer) layer);
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return featureLayers;
	}

	/**
	 * Always queues a redraw, after listeners get onProgress and then onStart2 while the lock is
	 * still held.
	 */
	public void setMapCenter(PointGeometry centerPoint) {
		synchronized (this.viewport.syncLock) {
			Logger.log("", "Refresh Track GeoMap-SetMapCenter.");
			this.viewport.setCenterPoint(centerPoint);
			notifyProgress();
			notifyStart();
		}
		requestRedraw();
	}

	/**
	 * Only changes the scale and notifies start. It queues no redraw, so callers such as
	 * setProjectionAndRedraw queue one themselves.
	 */
	public void setScaleAndRefresh(double scaleRate) {
		synchronized (viewport.syncLock) {
			viewport.setScaleDistance(scaleRate);
			notifyStart();
			return;
		}
	}

	public Projection getGeoMapProjection() {
		synchronized (this.viewport.syncLock) {
			return this.viewport.getGeoMap();
		}
	}

	public List<Layer> getVisibleDataLayers() {
		List<Layer> list = new ArrayList<>();
		try {
			for (Layer layer : mainLayers) {
				if (layer.isVisible()) {
					list.add(layer);
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return list;
	}

	/**
	 * Same order as hitTestItem, but asks each layer to hit-test and select. The first hit goes
	 * through applySelection, so SelectOne clears other selections before the result is returned.
	 */
	public LayerItem selectAtPoint(PointF screenPoint, SelectMode selectMode) {
		try {
			for (int i = this.overlayLayers.size() - 1; i >= 0; i--) {
				Layer layer = this.overlayLayers.get(i);
				if (layer instanceof FeatureLayer && layer.isActive() && layer.isVisibleAt(this.viewport)) {
					FeatureLayer featureLayer = (FeatureLayer) layer;
					LayerItem layerItem = featureLayer.hitTestAndSelect(screenPoint);
					if (layerItem != null) {
						applySelection(featureLayer, selectMode, layerItem);
						return layerItem;
					}
				}
			}
			for (int i = 0; i < this.mainLayers.size(); i++) {
				Layer layer = this.mainLayers.get(i);
				if (layer instanceof FeatureLayer && layer.isActive() && layer.isVisibleAt(this.viewport)) {
					FeatureLayer featureLayer = (FeatureLayer) layer;
					LayerItem layerItem = featureLayer.hitTestAndSelect(screenPoint);
					if (layerItem != null) {
						applySelection(featureLayer, selectMode, layerItem);
						return layerItem;
					}
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return null;
	}

	/**
	 * Unions the envelopes of every row's geometry. The projection comes from the feature layer
	 * that matches the first row's table name. Rows are assumed to hold Geometry2 values, and any
	 * failure, including no matching layer, returns null.
	 */
	public Envelope envelopeOfRows(ArrayList<DataRow> rowSet) {
		try {
			int rowCount = rowSet.size();
			if (rowCount > 0) {
				Projection layerProjection = findFeatureLayer(rowSet.get(0).getTableName()).getProjection();
				double minLon = 0.0;
				double maxLon = 0.0;
				double minLat = 0.0;
				double maxLat = 0.0;
				for (int index = 0; index < rowCount; index++) {
					Envelope rowEnvelope = ((Geometry2) rowSet.get(index).getFieldValue()).getEnvelope();
					double currentLon = rowEnvelope.getMaxX();
					// 0.0 doubles as "not set yet", so an edge exactly at 0 is replaced by the
					// next row's edge. Row extents x 1 to 3 and then 2 to 5 give minLon 1 and
					// maxLon 5.
					if (maxLon == 0.0 || currentLon > maxLon) {
						maxLon = currentLon;
					}
					currentLon = rowEnvelope.getMinX();
					if (minLon == 0.0 || currentLon < minLon) {
						minLon = currentLon;
					}
					double currentLat = rowEnvelope.getMaxY();
					if (maxLat == 0.0 || currentLat > maxLat) {
						maxLat = currentLat;
					}
					currentLat = rowEnvelope.getMinY();
					if (minLat == 0.0 || currentLat < minLat) {
						minLat = currentLat;
					}
				}
				return new Envelope(layerProjection, minLon, maxLon, minLat, maxLat);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return null;
	}

	/**
	 * Replaces the photo overlay. The old one loses its render listener, leaves the overlay list
	 * and has its provider stopped before the new one is installed and started. Passing null only
	 * removes the current one.
	 */
	public void setPhotoOverlay(PhotoOverlayLayer photoOverlayLayer) {
		try {
			PhotoOverlayLayer oldLayer = this.photoLayer;
			if (oldLayer != null) {
				removeRenderListener(oldLayer);
				removeOverlayLayer(this.photoLayer);
				this.photoLayer.stopProvider();
				this.photoLayer = null;
			}
			if (photoOverlayLayer != null) {
				this.photoLayer = photoOverlayLayer;
				TileOverlay overlay = this.tileOverlay;
				if (overlay != null) {
					photoOverlayLayer.setIconProvider(overlay);
				}
				boolean hadLoad = false;
				for (int i = 0; i < this.overlayLayers.size(); i++) {
					if (this.overlayLayers.get(i) instanceof PhotoOverlayLayer) {
						hadLoad = true;
						break;
					}
				}
				if (!hadLoad) {
					// Index 0 makes the photo overlay the bottom overlay when drawn and the last
					// one hit-tested by the reverse loops, though hitTestItem and selectAtTouch
					// check it first by name.
					this.overlayLayers.add(0, photoOverlayLayer);
				}
				photoOverlayLayer.startProvider();
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Adds the given row keys to the selection of every active, visible feature layer whose data
	 * layer name equals the table name, case-sensitively. It then redraws from cache and notifies
	 * listeners even when nothing matched.
	 */
	public ArrayList<LayerItem> selectByTable(TableQuery dataTable, List<String> rowKeys) {
		ArrayList<LayerItem> listLayerItem = new ArrayList<>();
		try {
			String dataLayerName = dataTable.getTableName();
			for (int i = this.overlayLayers.size() - 1; i >= 0; i--) {
				Layer layer = this.overlayLayers.get(i);
				if (layer.isActive() && layer.isVisibleAt(this.viewport) && layer instanceof FeatureLayer) {
					FeatureLayer featureLayer = (FeatureLayer) layer;
					if (featureLayer.getDataLayer().getName().equals(dataLayerName)) {
						listLayerItem.addAll(featureLayer.addSelections(rowKeys));
					}
				}
			}
			for (int i = this.mainLayers.size() - 1; i >= 0; i--) {
				Layer layer = this.mainLayers.get(i);
				if (layer.isActive() && layer.isVisibleAt(this.viewport) && layer instanceof FeatureLayer) {
					FeatureLayer featureLayer = (FeatureLayer) layer;
					if (featureLayer.getDataLayer().getName().equals(dataLayerName)) {
						listLayerItem.addAll(featureLayer.addSelections(rowKeys));
					}
				}
			}
			redrawUsingCache();
			notifyFinish();
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return listLayerItem;
	}

	/**
	 * Despite the name, collects the names of snappable feature layers, overlays first and then
	 * data layers, whatever their active state.
	 */
	public ArrayList<String> getActiveLayerNames() {
		ArrayList<String> names = new ArrayList<>();
		try {
			for (int i = 0; i < this.overlayLayers.size(); i++) {
				Layer layer = this.overlayLayers.get(i);
				if (layer instanceof FeatureLayer) {
					FeatureLayer featureLayer = (FeatureLayer) layer;
					if (featureLayer.isSnappable()) {
						names.add(featureLayer.getName());
					}
				}
			}
			for (int i = 0; i < this.mainLayers.size(); i++) {
				Layer layer = this.mainLayers.get(i);
				if (layer instanceof FeatureLayer) {
					FeatureLayer featureLayer = (FeatureLayer) layer;
					if (featureLayer.isSnappable()) {
						names.add(featureLayer.getName());
					}
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return names;
	}

	public void setTrackInterval(int interval) {
		if (getTrackOverlay() != null) {
			trackOverlay.setInterval(interval);
		}
	}

	public void setTrackLineColor(int color) {
		if (getTrackOverlay() != null) {
			trackOverlay.setLineColor(color);
		}
	}

	public void setTrackLineWidth(float width) {
		if (getTrackOverlay() != null) {
			trackOverlay.setLineWidth(width);
		}
	}

	/**
	 * Matches the layer's own name ignoring case, and searches data layers only. findFeatureLayer
	 * instead matches the data layer's name.
	 */
	public FeatureLayer findFeatureLayerByName(String layerName) {
		try {
			for (Layer layer : this.mainLayers) {
				if (layer instanceof FeatureLayer) {
					FeatureLayer featureLayer = (FeatureLayer) layer;
					if (featureLayer.getName().equalsIgnoreCase(layerName)) {
						return featureLayer;
					}
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return null;
	}

	/**
	 * With stopAtFirst, returns as soon as one layer adds any items. Otherwise every active,
	 * visible feature layer selects within the envelope and all results are returned. Listeners
	 * get onFinish on every normal exit.
	 */
	public ArrayList<LayerItem> selectInView(Envelope envelope, SelectMode selectMode, boolean stopAtFirst) {
		ArrayList<LayerItem> selected = new ArrayList<>();
		try {
			for (int index = this.overlayLayers.size() - 1; index >= 0; index--) {
				Layer layer = this.overlayLayers.get(index);
				if (layer instanceof FeatureLayer && layer.isActive() && layer.isVisibleAt(this.viewport)) {
					selected.addAll(((FeatureLayer) layer).selectByMode(envelope, selectMode));
					if (stopAtFirst && selected.size() > 0) {
						redrawUsingCache();
						notifyFinish();
						return selected;
					}
				}
			}
			for (int index = 0; index < this.mainLayers.size(); index++) {
				Layer layer = this.mainLayers.get(index);
				if (layer instanceof FeatureLayer && layer.isActive() && layer.isVisibleAt(this.viewport)) {
					selected.addAll(((FeatureLayer) layer).selectByMode(envelope, selectMode));
					if (stopAtFirst && selected.size() > 0) {
						notifyFinish();
						return selected;
					}
				}
			}
			notifyFinish();
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return selected;
	}

	public void setTrackMode(int mode) {
		if (getTrackOverlay() != null) {
			trackOverlay.setMode(mode);
		}
	}

	public FeatureLayer findFeatureLayer(String tableName) {
		try {
			for (Layer layer : mainLayers) {
				if (layer instanceof FeatureLayer) {
					FeatureLayer featureLayer = (FeatureLayer) layer;
					if (featureLayer.getDataLayer().getName().equalsIgnoreCase(tableName)) {
						return featureLayer;
					}
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return null;
	}

	/**
	 * A photo overlay selection takes precedence and returns EMPTY_ITEM. Otherwise the touch
	 * becomes a getHitRadius envelope and goes to selectAt.
	 */
	public LayerItem selectAtTouch(PointF screenPoint, SelectMode selectMode) {
		try {
			PhotoOverlayLayer photoOverlay = this.photoLayer;
			if (photoOverlay != null && photoOverlay.selectItemsAt(screenPoint) != null) {
				return EMPTY_ITEM;
			}
			return selectAt(envelopeAroundTouch(screenPoint), selectMode);
		} catch (Exception e) {
			MapControl.logException(e);
			return null;
		}
	}

	public void setTrackMinDistance(float distance) {
		if (getTrackOverlay() != null) {
			trackOverlay.setMinDistance(distance);
		}
	}

	public List<FeatureLayer> getVisibleFeatureLayers() {
		List<FeatureLayer> featureLayers = new ArrayList<>();
		try {
			for (Layer layer : this.mainLayers) {
				if (layer instanceof FeatureLayer && layer.isVisible()) {
					featureLayers.add((FeatureLayer) layer);
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return featureLayers;
	}

	/**
	 * Overlays are searched top to bottom. The first layer whose selectHit returns an item gets it
	 * applied and returned. Null means no layer hit anything.
	 */
	public LayerItem selectAt(Envelope envelope, SelectMode selectMode) {
		for (int i = overlayLayers.size() - 1; i >= 0; i--) {
			Layer layer = overlayLayers.get(i);
			if (layer instanceof FeatureLayer && layer.isActive() && layer.isVisibleAt(this.viewport)) {
				FeatureLayer featureLayer = (FeatureLayer) layer;
				LayerItem item = featureLayer.selectHit(envelope);
				if (item != null) {
					applySelection(featureLayer, selectMode, item);
					return item;
				}
			}
		}
		// Sorts the shared data layer list in place by ascending priority, so this call also
		// changes the order other methods see afterwards.
		Collections.sort(mainLayers, (layerOne, layerTwo) -> compareSelectPriority(layerOne, layerTwo));
		for (int index = 0; index < mainLayers.size(); index++) {
			Layer layer = mainLayers.get(index);
			if (layer instanceof FeatureLayer && layer.isActive() && layer.isVisibleAt(viewport)) {
				FeatureLayer featureLayer = (FeatureLayer) layer;
				LayerItem item = featureLayer.selectHit(envelope);
				if (item != null) {
					applySelection(featureLayer, selectMode, item);
					return item;
				}
			}
		}
		return null;
	}

	public void setTrackMinTime(int minTime) {
		if (getTrackOverlay() != null) {
			trackOverlay.setMinTime(minTime);
		}
	}

	/**
	 * Pans the viewport by a pixel offset and notifies start, but queues no redraw; the caller
	 * decides when to render.
	 */
	public void moveMap(float xPixel, float yPixel) {
		try {
			Logger.log("", "Refresh Track GeoMap-move.");
			synchronized (this.viewport.syncLock) {
				this.viewport.panBy(xPixel, yPixel);
				notifyStart();
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Unions the extents of data layers and, unless dataLayersOnly is set, of enabled feature and
	 * local tile layers from the tile manager. The result is in the projection of the first layer
	 * with a non-null extent. With no usable extent it returns the fixed default envelope.
	 */
	public Envelope computeDataExtent(boolean dataLayersOnly) {
		// 没有有效图层范围时返回的默认范围
		Envelope extent = new Envelope(Projection.newXian80(), 115.7, 117.4, 39.4, 41.6);
		try {
			List<Layer> list = new ArrayList<>();
			for (int i = 0; i < this.mainLayers.size(); i++) {
				Layer layer = this.mainLayers.get(i);
				if (layer instanceof FeatureLayer) {
					list.add(layer);
				}
				if (layer instanceof AbstractTileLayer) {
					list.add(layer);
				}
			}
			if (!dataLayersOnly) {
				List<Layer> layerList = getLayerList();
				for (int i = 0; i < layerList.size(); i++) {
					Layer layer = layerList.get(i);
					if (layer.isEnabled()) {
						if (layer instanceof FeatureLayer) {
							list.add(layer);
						}
						if (layer instanceof LocalTileLayer) {
							list.add(layer);
						}
					}
				}
			}
			Projection previousProjection = null;
			double minX = 0.0;
			double maxX = 0.0;
			double minY = 0.0;
			double maxY = 0.0;
			for (int i = 0; i < list.size(); i++) {
				Envelope layerExtent = list.get(i).getExtent();
				if (layerExtent != null) {
					double layerMinX = layerExtent.getMinX();
					double layerMinY = layerExtent.getMinY();
					double layerMaxX = layerExtent.getMaxX();
					double layerMaxY = layerExtent.getMaxY();
					// The first non-null extent fixes the result projection even when all its
					// edges are 0, and each nonzero edge seeds the running bounds.
					if (previousProjection == null) {
						previousProjection = layerExtent.getSpatialReference();
						if (layerMinX != 0.0) {
							minX = layerMinX;
						}
						if (layerMaxX != 0.0) {
							maxX = layerMaxX;
						}
						if (layerMinY != 0.0) {
							minY = layerMinY;
						}
						if (layerMaxY != 0.0) {
							maxY = layerMaxY;
						}
					} else if (layerMinX != 0.0 || layerMinY != 0.0 || layerMaxX != 0.0 || layerMaxY != 0.0) {
						// Later extents in another projection are transformed into the first one's
						// projection before being compared.
						if (!previousProjection.equals(layerExtent.getSpatialReference())) {
							Envelope transformed = Projection.transformEnvelope(layerExtent.getSpatialReference(),
									previousProjection, layerExtent);
							layerMinX = transformed.getMinX();
							layerMinY = transformed.getMinY();
							layerMaxX = transformed.getMaxX();
							layerMaxY = transformed.getMaxY();
						}
						// Zero edges are skipped as unset. Bounds 10 to 20 followed by 5 to 30
						// widen to 5 to 30, while an extent of 0 to 25 only moves max to 25.
						if ((minX == 0.0 || minX > layerMinX) && layerMinX != 0.0) {
							minX = layerMinX;
						}
						if ((minY == 0.0 || minY > layerMinY) && layerMinY != 0.0) {
							minY = layerMinY;
						}
						if (maxX < layerMaxX && layerMaxX != 0.0) {
							maxX = layerMaxX;
						}
						if (maxY < layerMaxY && layerMaxY != 0.0) {
							maxY = layerMaxY;
						}
					}
				}
			}
			// Every bound still 0 means nothing usable was found, so the default envelope is
			// returned.
			if (minX == 0.0 && maxX == 0.0 && minY == 0.0 && maxY == 0.0) {
				return extent;
			}
			extent = new Envelope(previousProjection, minX, maxX, minY, maxY);
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return extent;
	}

	public void moveMapFast(float moveXPixels, float moveYPixels) {
		try {
			Logger.log("",
					"Refresh Track GeoMap-moveFast.moveXPixels = " + moveXPixels + "   moveYPixels = " + moveYPixels);
			synchronized (this.viewport.syncLock) {
				this.viewport.panBy(moveXPixels, moveYPixels);
				notifyStart();
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * The viewport size is updated first, because every buffer is resized against it. Each buffer
	 * is then cleared to transparent, so stale pixels never show at the new size.
	 */
	public void resizeBuffers(int width, int height) {
		try {
			this.getViewport().setViewSize(width, height);
			mainBuffer.init(this.getViewport(), width, height);
			mainBuffer.getCanvas().drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			mainBuffer.setHeight(height);
			mainBuffer.setWidth(width);
			for (MapBuffer b : this.tileBuffers) {
				b.init(this.getViewport(), width, height);
				b.getCanvas().drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				b.setHeight(height);
				b.setWidth(width);
				b.setPixelX(width);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * setMapCenter already notifies start and queues a redraw; the extra notifyStart here makes
	 * listeners see onStart2 twice.
	 */
	public void centerOnGeometry(Geometry2 geometry) {
		try {
			setMapCenter(geometry.getEnvelope().getCenter());
			notifyStart();
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Refills hitList with features of visible feature layers inside a small envelope around the
	 * point, using data layers only. The list is cleared even when no layer adds anything.
	 */
	public void collectHits(PointF screenPoint, List<FeatureHit> hitList) {
		try {
			hitList.clear();
			Envelope testEnvelope = envelopeAt(screenPoint);
			for (Layer layer : this.mainLayers) {
				if (!layer.isVisibleAt(getViewport()) || !(layer instanceof FeatureLayer)) {
					continue;
				}
				((FeatureLayer) layer).collectHits(testEnvelope, hitList);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Calls onFinish on every registered listener. A listener that throws stops the rest, and the
	 * exception is only logged.
	 */
	public void notifyFinish() {
		try {
			for (Map.Entry<RenderListener, RenderListener> entry : this.renderListeners.entrySet()) {
				entry.getValue().onFinish();
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	public void notifyStart() {
		try {
			for (Map.Entry<RenderListener, RenderListener> entry : this.renderListeners.entrySet()) {
				entry.getValue().onStart2();
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	public void notifyProgress() {
		try {
			for (Map.Entry<RenderListener, RenderListener> entry : this.renderListeners.entrySet()) {
				entry.getValue().onProgress();
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * setMapListener must have been called first, because there is no null check here; zooms and
	 * every TileCacheTask end by calling this.
	 */
	public void notifyMapChanged() {
		Logger.log("", "Refresh Track GeoMap-postMapControlInvalidate.");
		this.mapListener.requestRefresh();
	}

	/**
	 * Matches by data layer name ignoring case and sets both names on every match, so several
	 * layers over one table are all renamed.
	 */
	public void renameLayer(String layerName, String newLayerName) {
		try {
			for (Layer layer : this.mainLayers) {
				if (layer instanceof FeatureLayer) {
					FeatureLayer featureLayer = (FeatureLayer) layer;
					if (featureLayer.getDataLayer().getName().equalsIgnoreCase(layerName)) {
						layer.setName(newLayerName);
						featureLayer.setDisplayName(newLayerName);
					}
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Does not query layers again. It goes through submitRedraw to submitTileRender, which
	 * rebuilds from the buffers only once the first tile buffer is ready.
	 */
	public void redrawUsingCache() {
		try {
			Logger.log("", "Refresh Track GeoMap-reRedrawUseCache.");
			submitRedraw();
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	public void setPointerPosition(PointGeometry position) {
		PointerOverlay overlay = this.pointerOverlay;
		if (overlay != null) {
			overlay.setPoint(position);
		}
	}

	/**
	 * Searches tile manager layers, then data layers, then overlays, and returns the first exact
	 * name match, so a tile layer shadows a data layer of the same name.
	 */
	public Layer findLayerByName(String layerName) {
		try {
			List<Layer> layerList = getLayerList();
			for (int i = 0; i < layerList.size(); i++) {
				Layer layer = layerList.get(i);
				if (layer.getName().equals(layerName)) {
					return layer;
				}
			}
			for (int i = 0; i < this.mainLayers.size(); i++) {
				Layer layer = this.mainLayers.get(i);
				if (layer.getName().equals(layerName)) {
					return layer;
				}
			}
			for (int j = 0; j < this.overlayLayers.size(); j++) {
				Layer layer = this.overlayLayers.get(j);
				if (layer.getName().equals(layerName)) {
					return layer;
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return null;
	}

	/**
	 * Ignored unless suspendState is 0. Otherwise this view itself goes to the single-slot
	 * renderExecutor, and a newer request replaces one still waiting.
	 */
	public void requestRedraw() {
		try {
			if (this.suspendState == 0) {
				renderExecutor.execute(this);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Clears all selections before adding the features, so the service tile layer ends up holding
	 * only the new ones.
	 */
	public void addFeatures(ServiceTileLayer serviceTileLayer, String[] features) {
		try {
			hasSelection();
			serviceTileLayer.addFeature(features);
			notifyFinish();
			redrawUsingCache();
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Like collectHits, but each visible feature layer tests a geographic point given in the map
	 * projection instead of a screen envelope.
	 */
	public void selectInRect(PointGeometry geoPoint, List<FeatureHit> hitList) {
		try {
			hitList.clear();
			for (Layer layer : this.mainLayers) {
				if (!layer.isVisibleAt(getViewport()) || !(layer instanceof FeatureLayer)) {
					continue;
				}
				((FeatureLayer) layer).selectInEnvelope(geoPoint, hitList, getGeoMapProjection());
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	public double getCenterX() {
		synchronized (this.viewport.syncLock) {
			return this.viewport.getCenterX();
		}
	}

	/**
	 * A null tile key marks a full refresh, so the task saves the map position when it finishes.
	 * Nothing is queued while suspended.
	 */
	public void startTileCacheTask() {
		try {
			if (suspendState == 0) {
				TileCacheTask cacheTask = new TileCacheTask(null);
				this.tileExecutor.execute(cacheTask);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Centers the viewport on the touched geographic point, zooms there, then pans by the offset
	 * from the new screen center to the touch point. moveMapFast takes syncLock again, which Java
	 * monitors allow on the same thread. No redraw is queued.
	 */
	public void zoomAtPoint(PointF screenPoint, double zoomFactor) {
		try {
			synchronized (this.viewport.syncLock) {
				PointGeometry clickedGeo = this.viewport.screenToGeoPoint(screenPoint);
				viewport.setCenterPoint(clickedGeo);
				viewport.zoomBy(zoomFactor);
				PointF currentScreenCenter = viewport.getCenterScreen();
				moveMapFast(screenPoint.x - currentScreenCenter.x, screenPoint.y - currentScreenCenter.y);
				notifyStart();
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Creates the coordinate overlay on first call and adds it only if absent, so repeated calls
	 * keep a single instance at its first list position.
	 */
	public void addCoordinateOverlay(MapControl mapControl) {
		if (this.coordinateOverlay == null) {
			this.coordinateOverlay = new CoordinateOverlay(mapControl);
		}
		if (!this.overlayLayers.contains(this.coordinateOverlay)) {
			this.overlayLayers.add(this.coordinateOverlay);
		}
	}

	public double getCenterY() {
		synchronized (this.viewport.syncLock) {
			return this.viewport.getCenterY();
		}
	}

	/**
	 * Same as startTileCacheTask but with a tile key, so the finished task skips storeMapView.
	 */
	public void drawTile(TileKey tileKey) {
		try {
			if (suspendState == 0) {
				TileCacheTask cacheTask = new TileCacheTask(tileKey);
				this.tileExecutor.execute(cacheTask);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Zooms in one step, then tells the map listener and render listeners while holding the lock,
	 * and queues a redraw once the lock is released.
	 */
	public void zoomIn() {
		try {
			synchronized (this.viewport.syncLock) {
				Logger.log("", "Refresh Track GeoMap-ZoomIn.");
				this.viewport.zoomIn();
				notifyMapChanged();
				notifyStart();
			}
			requestRedraw();
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Created once per instance until removeTrackOverlay clears the field; the track interval,
	 * mode, distance and time setters do nothing before this is called.
	 */
	public void addTrackOverlay(MapControl mapControl) {
		if (trackOverlay == null) {
			trackOverlay = new TrackOverlay(this.context, mapControl);
			this.overlayLayers.add(trackOverlay);
		}
	}

	/**
	 * 第一个切片图层在当前分辨率下的级别
	 */
	public float getTileZoomLevel() {
		// Uses only the first tile layer in the manager's list and maps the current viewport
		// resolution to its zoom level. With no manager or no tile layer the result is 0.
		try {
			TileLayerManager manager = this.tileLayerManager;
			if (manager == null) {
				return 0.0F;
			}
			for (Layer layer : manager.getLayers()) {
				if (layer instanceof AbstractTileLayer) {
					return ((AbstractTileLayer) layer).getSource().nearestLevel(getViewport().getResolution());
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
		return 0.0F;
	}

	/**
	 * Disables the overlay, removes TrackOverlay entries from the overlay list and clears the
	 * field, so addTrackOverlay builds a new one next time.
	 */
	public void removeTrackOverlay() {
		try {
			TrackOverlay overlay = trackOverlay;
			if (overlay != null) {
				overlay.disable();
				for (int i = 0; i < this.overlayLayers.size(); i++) {
					if (this.overlayLayers.get(i) instanceof TrackOverlay) {
						this.overlayLayers.remove(i);
					}
				}
				trackOverlay = null;
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Zooms out around a screen point and queues a redraw after releasing the lock.
	 */
	public void zoomOutAt(PointF screenPoint) {
		try {
			synchronized (this.viewport.syncLock) {
				this.viewport.zoomOutAt(screenPoint);
				notifyStart();
			}
			requestRedraw();
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Entry point of each redraw pass on renderExecutor. Tile layers start loading, and each
	 * visible feature layer gets a query request tagged with one renderer id and sharing one
	 * counter.
	 */
	@Override
	public void run_try(Context contextWrapper) throws Exception {
		if (paused) {
			return;
		}
		// The counter starts at the number of feature layers the same visibility test accepts, and
		// every request of the pass gets this same instance.
		int visibleLayerCount = countVisibleLayers();
		AtomicInteger counter = new AtomicInteger();
		counter.set(visibleLayerCount);
		int rendererId = layerRenderExecutor.nextId();
		LayerListener listener = viewport.createSnapshot();
		List<Layer> layerList = getLayerList();
		// Pending tile work from earlier passes is dropped before the new tile loads start, so
		// only this pass's viewport is fetched.
		tileLayerManager.clearQueue();
		for (int i = 0; i < layerList.size(); i++) {
			Layer layer = layerList.get(i);
			if ((layer.isDrawable(viewport) || layer.isVisibleAt(viewport)) && layer instanceof AbstractTileLayer) {
				AbstractTileLayer tileLayer = (AbstractTileLayer) layer;
				if (i == layerList.size() - 1) {
					tileLayer.startLoad(viewport, rendererId, null);
				} else {
					tileLayer.startLoad(viewport, rendererId, null);
				}
			}
		}
		boolean hadLoad = false;
		for (int i = 0; i < mainLayers.size(); i++) {
			Layer layer = mainLayers.get(i);
			if (layer.isDrawable(viewport) || layer.isVisibleAt(viewport)) {
				// Every feature layer gets its own clone of the viewport snapshot with an empty
				// label, so requests do not share listener state.
				LayerListener clonedListener = listener.clone();
				if (layer instanceof FeatureLayer) {
					clonedListener.setLabel("");
					queryTrackLayer(rendererId, mainLayers.get(i), clonedListener, counter, viewport);
					hadLoad = true;
				}
			}
		}
		for (int i = 0; i < overlayLayers.size(); i++) {
			Layer overlayLayer = overlayLayers.get(i);
			if (overlayLayer.isDrawable(viewport) || overlayLayer.isVisibleAt(viewport)) {
				LayerListener clonedListener = listener.clone();
				if (overlayLayer instanceof FeatureLayer) {
					clonedListener.setLabel("");
					queryLayer(rendererId, overlayLayers.get(i), clonedListener, counter);
					hadLoad = true;
				}
			}
		}
		// With no feature layer to query, nothing else would trigger compositing, so the tile
		// render is submitted directly.
		if (!hadLoad) {
			submitTileRender(viewport);
		}
	}

	/**
	 * Loads a track into a new path overlay only once per id and centers the map on the track's
	 * first point, which queues a redraw. A track with no points is still added, but the map does
	 * not move.
	 */
	public void addSimplifiedPath(String trackId, MapControl mapControl) {
		try {
			if (!this.simplifiedPaths.containsKey(trackId)) {
				SimplifiedPathOverlay pathOverlay = new SimplifiedPathOverlay(mapControl);
				pathOverlay.loadTrack(trackId);
				this.overlayLayers.add(pathOverlay);
				ArrayList<PointGeometry> points = pathOverlay.getPoints();
				if (points != null && points.size() > 0) {
					PointGeometry firstPoint = points.get(0);
					Projection pointProjection = firstPoint.getSpatialReference();
					Projection mapProjection = getGeoMapProjection();
					// Projections are compared by code. A different code means the first point is
					// transformed into the map projection before centering.
					if (pointProjection.getCode() == mapProjection.getCode()) {
						setCenterAndRedraw(firstPoint.getX(), firstPoint.getY());
					} else {
						PointGeometry transformedPoint = new PointGeometry(mapProjection, 0.0, 0.0);
						Projection.transformPoint(firstPoint, transformedPoint);
						setCenterAndRedraw(transformedPoint.getX(), transformedPoint.getY());
					}
				}
				this.simplifiedPaths.put(trackId, pathOverlay);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	public double getScale() {
		synchronized (this.viewport.syncLock) {
			return this.viewport.getScale();
		}
	}

	/**
	 * Removes the overlay and its map entry together, so the same id can be added again later.
	 */
	public void removeSimplifiedPath(String trackId) {
		try {
			if (this.simplifiedPaths.containsKey(trackId)) {
				this.overlayLayers.remove(this.simplifiedPaths.get(trackId));
				this.simplifiedPaths.remove(trackId);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Mirror of zoomIn with one step out.
	 */
	public void zoomOut() {
		try {
			synchronized (this.viewport.syncLock) {
				Logger.log("", "Refresh Track GeoMap-ZoomOut.");
				this.viewport.zoomOut();
				notifyMapChanged();
				notifyStart();
			}
			requestRedraw();
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Clears the point, removes the overlay and drops the field, so addPointerOverlay creates a
	 * fresh one.
	 */
	public void removePointer() {
		PointerOverlay overlay = this.pointerOverlay;
		if (overlay != null) {
			overlay.clearPoint();
			overlayLayers.remove(this.pointerOverlay);
			this.pointerOverlay = null;
		}
	}

	/**
	 * Looks the layer up by data layer name ignoring case. An unknown name does nothing.
	 */
	public void zoomToLayerFeature(String layerName, String rowKey) {
		try {
			FeatureLayer layer = findFeatureLayer(layerName);
			if (layer != null) {
				zoomToRowFeature(layer, rowKey);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Hides the overlay, then removes it and drops the field, so the next addBearingOverlay starts
	 * clean.
	 */
	public void removeBearingOverlay() {
		try {
			BearingOverlay overlay = this.bearingOverlay;
			if (overlay != null) {
				overlay.hide();
				overlayLayers.remove(this.bearingOverlay);
				this.bearingOverlay = null;
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Recenters on the geometry's envelope center and queues a redraw. Only non-point geometries
	 * also change the scale; points and multipoints keep the current one.
	 */
	public void zoomToGeometry(Geometry2 geometry) {
		try {
			Envelope geometryEnvelope = geometry.getEnvelope();
			PointGeometry centerPoint = geometryEnvelope.getCenter();
			// 非点数据按范围缩放
			if (geometry.getGeometryType() != GeometryType.GeometryTypePoint
					&& geometry.getGeometryType() != GeometryType.GeometryTypeMultiPoint) {
				Envelope transformedEnvelope = Projection.transformEnvelope(geometryEnvelope.getSpatialReference(),
						getGeoMapProjection(), geometryEnvelope);// 投影转换到地图坐标系
				Envelope currentExtent = getViewport().getGeoBounds();
				// The factor is the larger of the geometry's width and height ratios to the
				// current view, times 1.334. A geometry 200 wide and 50 high in a 1000 by 800 view
				// gives max(0.2, 0.0625) × 1.334 = 0.2668, which is passed to zoomBy.
				double scaleFactor = Math.max(
						(transformedEnvelope.getMaxX() - transformedEnvelope.getMinX())
								/ (currentExtent.getMaxX() - currentExtent.getMinX()),
						(transformedEnvelope.getMaxY() - transformedEnvelope.getMinY())
								/ (currentExtent.getMaxY() - currentExtent.getMinY()))
						* 1.334;
				viewport.zoomBy(scaleFactor);
			}
			synchronized (viewport.syncLock) {
				viewport.setCenterPoint(centerPoint);
			}
			requestRedraw();
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Does nothing until tile buffer 0 reports ready, so calls made before the first tiles arrive
	 * are dropped rather than queued.
	 */
	public void submitTileRender(MapViewport viewportGeo) {
		try {
			if (!isFirstTileReady()) {
				return;
			}
			int renderId = this.dataExecutor.nextId();
			MapRenderRequest request = new MapRenderRequest(renderId, viewportGeo);
			this.dataExecutor.enqueue(request);
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Type 1 returns the service tile items unchanged. Type 0 keeps only feature items whose row
	 * query returns a row. Any other type returns an empty list.
	 */
	public List<LayerItem> getRowsWithKey(int itemType) {
		List<LayerItem> list = new ArrayList<>();
		switch (itemType) {
		case 1:
			list.addAll(getSelectionItems(itemType));
			break;
		case 0:
			try {
				for (LayerItem layerItem : getSelectionItems(itemType)) {
					if (!(layerItem.getLayer() instanceof FeatureLayer)) {
						continue;
					}
					TableQuery dataTable = ((FeatureLayer) layerItem.getLayer()).getDataTable();
					if (dataTable == null || dataTable.queryRows("*", "pk_uid=" + layerItem.getId()).getRow(0) == null) {
						continue;
					}
					list.add(layerItem);
				}
			} catch (Exception e) {
				MapControl.logException(e);
			}
			break;
		default:
			break;
		}
		return list;
	}

	public void removeVertexTool() {
		VertexEditTool tool = this.vertexTool;
		if (tool != null) {
			this.overlayLayers.remove(tool);
			this.vertexTool = null;
		}
	}

	/**
	 * Zooms to the geometry of the row whose PK_UID equals the key. A missing row or an empty
	 * geometry leaves the view unchanged.
	 */
	public void zoomToRowFeature(Layer layer, String rowKey) {
		try {
			DataRow dataRow = findDataRow(layer, rowKey);
			if (dataRow == null) {
				return;
			}
			Object geometryValue = dataRow.getFieldValue();
			if (geometryValue == null) {
				return;
			}
			zoomToGeometry((Geometry2) geometryValue);
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	public void addPointerOverlay() {
		if (pointerOverlay == null) {
			pointerOverlay = new PointerOverlay(context, this);
			overlayLayers.add(pointerOverlay);
		}
	}

	public void selectLayerFeature(String layerName, String rowKey) {
		try {
			FeatureLayer layer = findFeatureLayer(layerName);
			if (layer != null) {
				selectRowFeature(layer, rowKey);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Always builds a new overlay and adds it. A previous one stays in the list, only the field
	 * moves on, until removeBearingOverlay runs.
	 */
	public void addBearingOverlay(PointGeometry clickPoint, PointGeometry centerPoint, long id) {
		try {
			bearingOverlay = new BearingOverlay(clickPoint, centerPoint, id);
			bearingOverlay.setScale(dpi);
			overlayLayers.add(bearingOverlay);
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Zooms first, then, for selectable layers only, clears every selection, selects the key and
	 * notifies onFinish. A missing row or geometry stops before either step.
	 */
	public void selectRowFeature(Layer layer, String rowKey) {
		try {
			DataRow dataRow = findDataRow(layer, rowKey);
			if (dataRow == null) {
				return;
			}
			Object geometryValue = dataRow.getFieldValue();
			if (geometryValue == null) {
				return;
			}
			zoomToGeometry((Geometry2) geometryValue);
			if (layer instanceof SelectableLayer) {
				hasSelection();
				((SelectableLayer) layer).select(rowKey);
				notifyFinish();
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	public void addVertexTool(MapControl mapControl) {
		if (vertexTool == null) {
			vertexTool = new VertexEditTool(this, mapControl);
			overlayLayers.add(vertexTool);
		}
	}

	public void clearImageOverlay() {
		if (this.imageOverlay != null) {
			this.imageOverlay = null;
		}
	}

	/**
	 * Appends only when the same object is not already listed, so repeated calls keep one entry at
	 * its first position.
	 */
	public void addLayerOnce(Layer layer) {
		try {
			if (layer != null && !this.overlayLayers.contains(layer)) {
				this.overlayLayers.add(layer);
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Ready state of buffer 0 gates submitTileRender; the other tile buffers are not consulted.
	 */
	private boolean isFirstTileReady() {
		return this.tileBuffers.get(0).isInitialized();
	}

	/**
	 * Subtraction gives the order. It stays exact while priorities are small, as the list
	 * positions set by the merge methods are. This one sorts highest priority first.
	 */
	private static int comparePriorityDescending(Layer layerOne, Layer layerTwo) {
		return layerTwo.getPriority() - layerOne.getPriority();
	}

	private static int comparePriorityAscending(Layer layerOne, Layer layerTwo) {
		return layerOne.getPriority() - layerTwo.getPriority();
	}

	private static int compareSelectPriority(Layer layerOne, Layer layerTwo) {
		return layerOne.getPriority() - layerTwo.getPriority();
	}

	private static int compareBuildPriority(Layer layerOne, Layer layerTwo) {
		return layerOne.getPriority() - layerTwo.getPriority();
	}

	private static int compareVisiblePriority(Layer layerOne, Layer layerTwo) {
		return layerOne.getPriority() - layerTwo.getPriority();
	}

	private static int compareSortPriority(Layer layerOne, Layer layerTwo) {
		return layerOne.getPriority() - layerTwo.getPriority();
	}

	private void sortByPriority(List<Layer> layers) {
		Collections.sort(layers, (layerOne, layerTwo) -> compareSortPriority(layerOne, layerTwo));
	}

	/**
	 * Both radii are converted to pixels on every call. Touch selection uses 2.0, and collectHits
	 * uses the smaller 1.2.
	 */
	private float getHitRadius() {
		return SymbolStyleFactory.convertToPixels(5, 2.0F);
	}

	private float getSmallHitRadius() {
		return SymbolStyleFactory.convertToPixels(5, 1.2F);
	}

	public void addRenderListener(RenderListener listener) {
		this.renderListeners.put(listener, listener);
	}

	/**
	 * Returns the live list, so a caller's additions or removals change what draws and what is
	 * hit-tested.
	 */
	public List<Layer> getOverlayLayers() {
		return this.overlayLayers;
	}

	public int getSuspendState() {
		return suspendState;
	}

	public PhotoOverlayLayer getPhotoOverlay() {
		return this.photoLayer;
	}

	public MapBuffer getMainBuffer() {
		return mainBuffer;
	}

	public PointGeometry screenToGeo(float screenX, float screenY) {
		return viewport.screenToGeo(screenX, screenY);
	}

	public PointGeometry screenToGeoPoint(PointF screenPoint) {
		return viewport.screenToGeoPoint(screenPoint);
	}

	/**
	 * Calls checkSelection(false), so it clears every selection and returns whether anything was
	 * cleared, without notifying listeners.
	 */
	public boolean hasSelection() {
		return checkSelection(false);
	}

	public MapBuffer getCacheBuffer() {
		return cacheBuffer;
	}

	public MapViewport getViewport() {
		return viewport;
	}

	public void setProjection(Projection data) {
		setProjectionAndRedraw(data, true);
	}

	public ImageOverlayLayer getImageOverlay() {
		return imageOverlay;
	}

	public ListenerSet getListenerSet() {
		return listenerSet;
	}

	/**
	 * Shares the caller's list instead of copying it. addMainLayer, clearDataLayers and the
	 * in-place sort in selectAt all change that same list until a merge method replaces it.
	 */
	public void setMainLayers(List<Layer> layers) {
		this.mainLayers = layers;
	}

	public void setGpsManager(GpsLocationManager gpsManager) {
		this.gpsManager = gpsManager;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setAnimation(boolean animation) {
		this.animation = animation;
	}

	public boolean isTouchEnabled() {
		return !animation;
	}

	public void setCenterAndRedraw(double centerX, double centerY) {
		setCenterAndRefresh(centerX, centerY, true);
	}

	public void setMapListener(MapListener mapListener) {
		this.mapListener = mapListener;
	}

	public Bitmap getMainBitmap() {
		return mainBuffer.getBitmap();
	}

	public void setMapTitle(String title) {
		mapTitle = title;
	}

	public boolean isReadOnly() {
		return !editable;
	}

	public void setBaseProjection(Projection projection) {
		this.projection = projection;
	}

	public void setSuspendState(int state) {
		suspendState = state;
	}

	public void setTileOverlay(TileOverlay tileOverlay) {
		this.tileOverlay = tileOverlay;
	}

	public PointF geoToScreen(PointGeometry geoPoint) {
		return viewport.geoToScreen(geoPoint);
	}

	public String getSelectedLayerName() {
		return selectedLayerName;
	}

	/**
	 * 设置切片管理器
	 */
	public void setTileLayerManager(TileLayerManager tileLayerManager) {
		this.tileLayerManager = tileLayerManager;
	}

	public ArrayList<LayerItem> selectAllInView(Envelope envelope, SelectMode selectMode) {
		return selectInView(envelope, selectMode, false);
	}

	public Envelope getDataExtent() {
		return computeDataExtent(false);
	}

	public void setViewport(MapViewport viewport) {
		this.viewport = viewport;
	}

	public GpsLocationManager getGpsManager() {
		return gpsManager;
	}

	public SegmentMarkerOverlay getSegmentOverlay() {
		return segmentMarkerOverlay;
	}

	public TrackOverlay getTrackOverlay() {
		return trackOverlay;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public HashMap<String, SimplifiedPathOverlay> getSimplifiedPaths() {
		return simplifiedPaths;
	}

	/**
	 * addCoordinateOverlay must be called first, since this dereferences the overlay without a
	 * null check.
	 */
	public void addCoordinatePoint(PointGeometry adjPoint) {
		coordinateOverlay.addPoint(adjPoint);
	}

	public ItemOverlay getItemOverlay() {
		return itemOverlay;
	}

	public PointGeometry getCurrentCenter() {
		return new PointGeometry(viewport.getGeoMap(), viewport.getCenterX(), viewport.getCenterY());
	}

	public void advanceRenderId() {
		layerRenderExecutor.nextId();
	}

	public void addMainLayer(Layer layer) {
		mainLayers.add(layer);
	}

	public void submitRedraw() {
		submitTileRender(viewport);
	}

	public List<LayerItem> getSelectedItems() {
		return getRowsWithKey(0);
	}

	public void removeOverlayLayer(Layer layer) {
		overlayLayers.remove(layer);
	}

	public BearingOverlay getBearingOverlay() {
		return bearingOverlay;
	}

	public void removeRenderListener(RenderListener listener) {
		renderListeners.remove(listener);
	}

	public VertexEditTool getVertexTool() {
		return vertexTool;
	}

	public Projection getProjection() {
		return projection;
	}

	/**
	 * The list itself, not a copy, so callers may change it and hand it back through setMainLayers.
	 */
	public List<Layer> getMainLayers() {
		return mainLayers;
	}

	/**
	 * Draws the geometry over the map until clearTempGraphics, replacing an earlier one.
	 */
	public void highlightGeometry(Geometry2 geometry) {
		synchronized (this.tempGraphics) {
			this.tempGraphics.clear();
			if (geometry != null) {
				this.tempGraphics.add(geometry);
			}
		}
		requestRedraw();
	}

	public void clearTempGraphics() {
		synchronized (this.tempGraphics) {
			this.tempGraphics.clear();
		}
		requestRedraw();
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public void setRollingShutterEnabled(boolean enabled) {
		this.rollingShutter = enabled;
	}

	/**
	 * Ends the split-screen comparison: no tile buffer keeps a cleared edge.
	 */
	public void resetRolling() {
		this.rollingShutter = false;
		for (MapBuffer buffer : this.tileBuffers) {
			buffer.setMode(0);
		}
	}

	public void setTouchMode(int touchMode) {
		this.touchMode = touchMode;
	}

	/**
	 * Records the filter that a locate puts on a layer.
	 */
	public void setLocateFilter(String layerName, String filter) {
		this.locateLayerName = layerName;
		this.locateFilter = filter;
	}

	/**
	 * Sets the scale at which the first tile layer shows the given level; without a tile layer
	 * nothing changes.
	 */
	public void setZoomLevel(int level) {
		try {
			TileLayerManager manager = this.tileLayerManager;
			if (manager == null) {
				return;
			}
			for (Layer layer : manager.getLayers()) {
				if (layer instanceof AbstractTileLayer) {
					double resolution = ((AbstractTileLayer) layer).getSource().getResolution(level);
					double current = getViewport().getResolution();
					if (resolution > 0 && current > 0) {
						setScaleAndRefresh(getScale() * resolution / current);
					}
					return;
				}
			}
		} catch (Exception e) {
			MapControl.logException(e);
		}
	}

	/**
	 * Rebuilds the composite image off the render thread: refreshes the tile buffers, paints
	 * layers through drawLayers, then composites them into mainBuffer and tells the map listener.
	 */
	class TileCacheTask extends ContextTask {
		private final TileKey tileKey;
		private boolean clearOnly; // 只Clear不Draw

		TileCacheTask(TileKey key) {
			super(null);
			clearOnly = false;
			tileKey = key;
		}

		@Override
		public void run_try(Context contextWrapper) throws Exception {
			long startTime = System.currentTimeMillis();
			if (clearOnly) {
				// In the clearOnly path mainBuffer is only cleared, without taking bufferLock or
				// updating the tile buffers.
				GeoMapView.this.mainBuffer.clear();
			} else {
				long clearTime = System.currentTimeMillis();
				Logger.log("",
						"Refresh Track GeoMap-drawTileCacheRun . before tileRenderedCanvas.lockObject-1 clear time =  "
								+ (clearTime - startTime));
				long lockTime = System.currentTimeMillis();
				Logger.log("",
						"Refresh Track GeoMap-drawTileCacheRun . before tileRenderingCanvas.lockObject-1 lock 1time =  "
								+ (lockTime - clearTime));
				// The tile buffers take the current viewport and the dirty rectangle is recomputed
				// under bufferLock, so a concurrent composite never sees half-updated buffers.
				// Returning here with no manager releases the lock and skips the whole frame.
				synchronized (GeoMapView.this.mainBuffer.lock) {
					Logger.log("",
							"Refresh Track GeoMap-drawTileCacheRun . before tileRenderingCanvas.lockObject-1 lock 1time =  "
									+ (System.currentTimeMillis() - lockTime));
					for (MapBuffer buffer : GeoMapView.this.tileBuffers) {
						buffer.setViewport(GeoMapView.this.getViewport());
					}
					if (GeoMapView.this.tileLayerManager == null) {
						return;
					}
					List<Layer> layerList = new ArrayList<>(GeoMapView.this.tileLayerManager.getActiveLayers());
					for (int i = layerList.size() - 1; i >= 0; i--) {
						if (!layerList.get(i).isEnabled()) {
							layerList.remove(i);
						}
					}
					GeoMapView.this.updateDirtyRect();
				}
			}
			long renderedTime = System.currentTimeMillis();
			Logger.log("", "Refresh Track GeoMap-drawTileCacheRun . Draw rendered to rendering run time = "
					+ (renderedTime - startTime) + ".");
			// A buffer not in state 2 is cleared before reuse. Each buffer in state 2 is redrawn
			// against the main buffer's viewport, keeping its old pixels aligned until new tiles
			// arrive.
			for (MapBuffer buffer : GeoMapView.this.tileBuffers) {
				if (buffer.getIndex() != 2) {
					buffer.clear();
					continue;
				}
				buffer.draw(GeoMapView.this.mainBuffer.getViewport());
			}
			// Runs outside bufferLock, so layer drawing does not block readers of mainBuffer; the
			// returned count limits how many buffers are composited.
			int layerCount = GeoMapView.this.drawLayers();
			long backgroundTime = System.currentTimeMillis();
			Logger.log("", "Refresh Track GeoMap-drawTileCacheRun . Draw backgroud to rendering run time = "
					+ (backgroundTime - renderedTime) + ".");
			Logger.log("", "Refresh Track GeoMap-drawTileCacheRun . before tileRenderedCanvas.lockObject-2 ");
			synchronized (GeoMapView.this.mainBuffer.lock) {
				System.currentTimeMillis();
				// When the cache buffer is offset horizontally, the highest-index ready buffer,
				// starting just below layerCount, takes over both offsets and applies them.
				if (GeoMapView.this.cacheBuffer.getMode() != 0) {
					for (int i = layerCount - 1; i >= 0; i--) {
						MapBuffer buffer = GeoMapView.this.tileBuffers.get(i);
						if (buffer.getIndex() == 2) {
							buffer.setMode(GeoMapView.this.cacheBuffer.getMode());
							buffer.setScale(GeoMapView.this.cacheBuffer.getScale());
							buffer.clearEdge();
							break;
						}
					}
				}
				// mainBuffer is cleared and rebuilt from buffers 0 to layerCount-1 in order. That
				// is descending priority, so higher-priority layers lie underneath.
				GeoMapView.this.mainBuffer.clear();
				for (int i = 0; i < layerCount; i++) {
					MapBuffer buffer = GeoMapView.this.tileBuffers.get(i);
					GeoMapView.this.mainBuffer.drawFrom(buffer);
				}
			}
			long compositeTime = System.currentTimeMillis();
			// Only a full refresh, with no tile key, saves the map position, so single-tile
			// updates never write settings.
			if (tileKey == null && !clearOnly) {
				GeoMapView.this.storeMapView();
			}
			Logger.log("", "Refresh Track GeoMap-drawTileCacheRun. Draw rendering to tileRendered = "
					+ (compositeTime - backgroundTime) + ".");
			// Runs on every path that reaches the end, so a map listener must be set before any
			// tile task is queued.
			GeoMapView.this.notifyMapChanged();
		}

		public TileCacheTask() {
			super(null);
			tileKey = null;
		}

		/**
		 * Returns true for every exception raised during run_try.
		 */
		@Override
		public boolean onError(Exception exception, Context contextWrapper, View originView) {
			return true;
		}
	}
}
