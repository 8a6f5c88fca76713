/*
 * Shows geotagged photo records as icons on a map, fetches them for the current view, and lets the
 * user pick one by tapping near its icon. Queries go through AdjunctManager and land in
 * queryCallback, which refills the static photoItems list, tells selectionListener and asks the
 * map to redraw. draw() projects each item to the screen and caches that point in the item;
 * selectItemsAt and findItemAt hit-test against those cached points, so a hit test sees the
 * positions from the last draw. attachTo must run before any query, data event or redraw, since
 * those paths use mapControl. An optional TileOverlay can replace the icons, their size and the
 * drawing, and a loaded provider stops the photo queries entirely.
 */
package app.overlay2;

import app.util.AppSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.mz_map_controlas.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.json.JSONException;
import org.json.JSONObject;

import adjunct.AdjunctItem;
import adjunct.AdjunctManager;
import adjunct.AdjunctOperation;
import adjunct.DataListener;
import app.geometry.Envelope;
import app.geometry.PointGeometry;
import app.geomap.render.Cancelable;
import app.geomap.render.RenderListener;
import app.layer.SelectableLayer;
import app.map.tile.TileOverlay;
import app.map.view.MapViewport;
import app.gesture.event.MapEvent;
import exif.ExifParser;
import exif.ExifReader;
import app.selection.LayerItem;
import layer.CoordTransform;
import layer.Projection;
import map.touch.MapTouchListener;
import map.touch.QueryResultListener;
import media.drone.DroneMetadataReader;
import transform.TransformException;
import prefs.PrefKeys;

public class PhotoOverlayLayer extends SelectableLayer
        implements MapTouchListener, RenderListener {
    /**
     * Static and volatile, so every instance shares one list; queryCallback clears and refills it
     * in place rather than replacing it.
     */
    private static volatile ArrayList<PhotoItem> photoItems;
    // Non-null marker returned when a photo was hit
    private static LayerItem selectionResult = new LayerItem(null, "");
    private MapControl mapControl;
    /**
     * Reused by projectToScreen for every item to avoid one allocation per icon; each call
     * overwrites its coordinates before projecting.
     */
    private static PointGeometry scratchPoint = new PointGeometry(Projection.newWgs84()
            , 0,
            0);
    public PhotoItem selectedItem;
    private Bitmap frontIcon;
    private QueryResultListener selectionListener;
    /**
     * Sent as the mode argument of onQueryResult when a tap selects photos, while queryCallback
     * sends queryMode instead.
     */
    private int selectMode = 101;
    private int queryMode = -1;
    private double lastX;
    private double lastY;
    private double lastZoom;
    /**
     * Half the icon bitmap width in pixels, subtracted from a screen point so the icon is centred
     * on the photo location.
     */
    private int iconHalfSize;

    /**
     * Base icon size in pixels, 14 dp scaled by screen density; with density 2.0 this is 28 px, so
     * icons are 56 px wide and hitRadius is 56 px.
     */
    private float iconSizePx;
    private double hitRadius;
    private Context context;
    private Bitmap mapIcon;
    private Bitmap directionIcon;
    private Paint bluePaint;
    private Display display;
    private TileOverlay iconProvider;
    private Paint redPaint;
    private Projection projection = Projection.newWgs84();
    private int defaultMode = -2;
    /**
     * Receives data events from AdjunctManager; it is registered in the constructor (and dropped
     * by detach), so loaded items append to the shared list and changes trigger a fresh viewport
     * query.
     */
    private DataListener dataListener = new DataListener() {
        @Override
        public void onDataLoaded(ArrayList<AdjunctItem> adjunctItems) {
            if (photoItems == null) {
                photoItems = new ArrayList<>();
            }
            for (int i = 0; i < adjunctItems.size(); i++) {
                photoItems.add(new PhotoItem(adjunctItems.get(i)));
            }

            redrawMap();

        }

        @Override
        public void onDataChanged() {
            queryPhotos(mapControl.getMapTransform());
        }
    };
    private static volatile boolean touching;
    /**
     * Called with the query result; a null result leaves the list empty, and the listener always
     * sees the shared list with queryMode.
     */
    private AdjunctManager.QueryCallback queryCallback = new AdjunctManager.QueryCallback() {
        @Override
        public void onQueryFinished(ArrayList<AdjunctItem> result, Object tag) {
            if (photoItems == null) {
                photoItems = new ArrayList<>();
            } else {
                photoItems.clear();
            }
            if (result != null) {
                for (AdjunctItem item : result) {
                    photoItems.add(new PhotoItem(item));
                }
            }
            if (selectionListener != null) {
                selectionListener.onQueryResult(photoItems, queryMode);
            }

            redrawMap();
            if (!touching) {
            }
        }
    };

    /**
     * Paints and icon sizes must exist before reloadIcons runs, because the icon dimensions come
     * from iconSizePx.
     */
    public PhotoOverlayLayer(Context context) {

        this.context = context;
        iconSizePx = 14 * getDensity(context);
        hitRadius = iconSizePx * 2;
        bluePaint = new Paint();
        bluePaint.setColor(Color.BLUE);
        bluePaint.setStyle(Paint.Style.FILL);
        bluePaint.setAntiAlias(true);
        redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setAntiAlias(true);
        // Registration happens here, so data events can arrive before attachTo; their handlers
        // then need mapControl already set.
        AdjunctManager.getInstance().addListener(dataListener);
        reloadIcons();
    }

    /**
     * Icons default to a square twice iconSizePx, and a provider that reports an icon size
     * overrides both dimensions; iconHalfSize follows the width only.
     */
    private void reloadIcons() {
        int iconWidth = (int) (iconSizePx * 2);
        int iconHeight = iconWidth;
        if (iconProvider != null) {
            Point iconSize = iconProvider.getIconSize();
            if (iconSize != null) {
                iconWidth = iconSize.x;
                iconHeight = iconSize.y;
            }
        }
        mapIcon = loadScaledBitmap(mapIconRes(), iconWidth, iconHeight);
        directionIcon = loadScaledBitmap(directionIconRes(), iconWidth, iconHeight);
        frontIcon = loadScaledBitmap(frontIconRes(), iconWidth, iconHeight);
        iconHalfSize = iconWidth / 2;
    }

    /**
     * Compares centre and resolution exactly with the values stored by the previous call and
     * stores the new ones, so two calls on an unchanged view return true then false.
     */
    private boolean viewChanged(MapViewport viewport) {
        double x = viewport.getCenterX();
        double y = viewport.getCenterY();
        double zoom = viewport.getResolution();
        if (lastX == x && lastY == y && lastZoom == zoom) {
            return false;
        }
        lastX = x;
        lastY = y;
        lastZoom = zoom;
        return true;
    }

    /**
     * A provider that has finished loading takes over, so no database query is issued while it is
     * loaded.
     */
    private void queryPhotos(MapViewport viewport) {
        if (iconProvider != null && iconProvider.isShown()) {
            return;
        }
        runQuery(viewport);
    }

    /**
     * Only the min and max corners are transformed, and the passed envelope is changed in place
     * and returned; when the projection codes already match it comes back untouched.
     */
    private Envelope reprojectToMap(Envelope src) {
        Projection srcProj = src.getSpatialReference();
        Projection mapProj = this.projection;

        if (srcProj.getCode() == mapProj.getCode()) {
            return src;
        }

        CoordTransform transform = Projection.getTransform(srcProj, mapProj);

        double[] xy = new double[2];
        xy[0] = src.getMinX();
        xy[1] = src.getMinY();
        transform.transform(xy);
        src.setMinX(xy[0]);
        src.setMinY(xy[1]);

        xy[0] = src.getMaxX();
        xy[1] = src.getMaxY();
        transform.transform(xy);
        src.setMaxX(xy[0]);
        src.setMaxY(xy[1]);

        src.setSpatialReference(mapProj);
        return src;
    }

    // Doubles single quotes so the value stays inside an SQL string literal
    private static String escapeSqlLiteral(String value) {
        // Null stays null; for example a'b becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds a query for the visible area reprojected to WGS84, limited to the current project,
     * and hands it to AdjunctManager with queryCallback as the receiver of results.
     */
    private void runQuery(MapViewport viewport) {
        long starttime = System.currentTimeMillis();
        Envelope envelope = viewport.getGeoBounds();
        final String projectId = AppSettings.getInstance().getMapKeyPrefix();
        envelope = reprojectToMap(envelope);
        AdjunctOperation.AdjunctOperationBuilder builder =
                new AdjunctOperation.AdjunctOperationBuilder();
        builder.setEnvelope(envelope.getMinX(), envelope.getMinY(), envelope.getMaxX(), envelope.getMaxY());
        try {
            // In ONLY mode the photos are narrowed to the first selected map feature through its
            // MZGUID; with no selected feature the listener gets an empty list and no query is
            // sent.
            if (AppSettings.getInstance().getString2("PHOTOWALLTYPE", "")
                    .equalsIgnoreCase("ONLY")) {

                List<LayerItem> layerItems = mapControl.getGeoMap().getSelectedItems();
                if (layerItems.size() > 0) {
                    LayerItem layerItem = layerItems.get(0);

                    String mzguid = layerItem.getDataRow().getValue("MZGUID");
                    if (!TextUtils.isEmpty(mzguid)) {

                        builder.build().getWhereClause().append(" and MAIN_BODY_GUID " +
                                "like  " + "'%" + escapeSqlLiteral(mzguid) + "%'");

                    }

                } else {
                    // Reports an empty result directly, so the listener clears its view even
                    // though the shared list is left as it was.
                    ArrayList<PhotoItem> photoItemArrayList = new ArrayList<PhotoItem>();
                    if (selectionListener != null) {
                        selectionListener.onQueryResult(photoItemArrayList, this.queryMode);
                    }

                    return;
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The project id is escaped before being placed inside the quoted SQL literal.
        builder.setFilter("PROJECT_ID = '" + escapeSqlLiteral(projectId) + "'");
        final AdjunctOperation operation = builder.build();

        AdjunctManager.getInstance().query(operation, queryCallback, null);
        long endtime = System.currentTimeMillis();
        Log.e("querytime", (endtime - starttime) + "");
    }

    /**
     * Rotates the direction icon about its own centre by the photo heading in degrees, then moves
     * its top-left corner so the icon centre lands on c.
     */
    private void drawSelected(Canvas canvas, PointF c) throws JSONException, IOException {
        try {
            if (selectedItem != null) {
                float heading = selectedItem.getHeading(context);
                Matrix matrix = new Matrix();
                matrix.postRotate(heading, directionIcon.getWidth() / 2.0F, directionIcon.getHeight() / 2.0F);
                matrix.postTranslate(c.x - iconHalfSize, c.y - iconHalfSize);
                canvas.drawBitmap(directionIcon, matrix, bluePaint);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Reads the photo folder setting from the MAPZONE_3_SETTING preferences, giving an empty
     * string when the key or the preferences are absent.
     */
    private static String readPrefString(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MAPZONE_3_SETTING", Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getString(PrefKeys.PHOTO_FOLDER_KEY, "");
        }
        return "";
    }

    /**
     * Uses the real display metrics, which include system bars, and keeps the display in a field
     * as a side effect.
     */
    private float getDensity(final Context context) {
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = systemService.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        return displayMetrics.density;
    }


    /**
     * Resolves the folder holding an item's image in three cases: with a configured photo folder
     * and project dir /p it gives /p/<folder>/<item folder>; with no map key prefix it gives the
     * shared attachment dir plus 照片, ignoring the item; otherwise it gives /p/附件/<item folder>.
     */
    public static String buildPhotoPath(AdjunctItem item, Context context) {
        AppSettings appSettings = AppSettings.getInstance();
        String photoPath = readPrefString(context);
        if (!TextUtils.isEmpty(photoPath)) {
            String projectDir = appSettings.getProjectDir();
            return projectDir + File.separator + photoPath + File.separator + item.getFolderName();
        }
        if (TextUtils.isEmpty(appSettings.getMapKeyPrefix())) {
            return appSettings.getAttachmentDir() + "/照片/";
        }
        String projectDir = appSettings.getProjectDir();
        return projectDir + File.separator + "附件" + File.separator + item.getFolderName();
    }

    /**
     * A nonzero resource id from the provider replaces the built-in drawable; frontIconRes and
     * directionIconRes follow the same rule.
     */
    private int mapIconRes() {
        int resId = R.drawable.ic_photo_wall_map;
        TileOverlay provider = iconProvider;
        if (provider != null) {
            int provRes = provider.getIcon();
            if (provRes != 0) {
                resId = provRes;
            }
        }
        return resId;
    }

    private int frontIconRes() {
        int resId = R.drawable.ic_photo_wall_map_zhengshe;
        TileOverlay provider = iconProvider;
        if (provider != null) {
            int provRes = provider.getType();
            if (provRes != 0) {
                resId = provRes;
            }
        }
        return resId;
    }

    private int directionIconRes() {
        int resId = R.drawable.ic_photo_wall_fxj;
        TileOverlay provider = iconProvider;
        if (provider != null) {
            int provRes = provider.getOrder();
            if (provRes != 0) {
                resId = provRes;
            }
        }
        return resId;
    }

    /**
     * Collects every item whose cached screen point lies inside a square of side 2·hitRadius
     * around the tap, then selects the nearest one by straight-line distance. With hitRadius 56
     * and a tap at (100,100), items at (120,100) and (90,130) both fall in the square, at
     * distances 20 and about 31.6, so the first is chosen. Returns the shared marker on a hit and
     * null when nothing is near or the list is empty.
     */
    public LayerItem selectItemsAt(PointF queryPoint) {

        if (photoItems != null && photoItems.size() > 0) {
            double minX = queryPoint.x - hitRadius;
            double maxX = queryPoint.x + hitRadius;
            double minY = queryPoint.y - hitRadius;
            double maxY = queryPoint.y + hitRadius;
            int size = this.photoItems.size();
            List<PhotoItem> selectedItemListt = new ArrayList<>();
            // Scans from the end of the list, the order in which icons were painted last and so
            // appear on top.
            for (int i = size - 1; i >= 0; i--) {
                PhotoItem photoItem = photoItems.get(i);
                PointF c = photoItem.screenPoint;
                double cx = c.x;
                double cy = c.y;
                if (cx >= minX
                        && cx <= maxX
                        && cy >= minY
                        && cy <= maxY
                ) {
                    selectedItemListt.add(photoItems.get(i));
                }
            }
            size = selectedItemListt.size();
            if (size == 0) {

                return null;

            }
            // With one candidate no distance is computed; the listener gets the single-item list.
            if (size == 1) {
                selectItem(selectedItemListt.get(0));
                if (selectionListener != null) {

                    selectionListener.onQueryResult(selectedItemListt, selectMode);

                }
                {

                    return selectionResult;

                }
            }
            double minDistance = Double.MAX_VALUE;
            PhotoItem nearestItem = null;
            for (PhotoItem item : selectedItemListt) {
                PointF photoSelectItem = item.screenPoint;
                float dx = Math.abs(photoSelectItem.x - queryPoint.x);
                float dy = Math.abs(photoSelectItem.y - queryPoint.y);
                double distance = Math.sqrt(dx * dx + dy * dy);
                if (distance < minDistance) {
                    minDistance = distance;
                    nearestItem = item;
                }
            }
            selectItem(nearestItem);
            if (selectionListener != null) {

                // The candidate list is reused to pass only the nearest item to the listener.
                selectedItemListt.clear();
                selectedItemListt.add(nearestItem);
                selectionListener.onQueryResult(selectedItemListt, selectMode);

            }
            {
                return selectionResult;
            }
        }

        return null;

    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void onStart2() {

    }

    /**
     * Release and start are forwarded only when a provider is set; without one both are no-ops.
     */
    public void stopProvider() {
        if (this.iconProvider != null) this.iconProvider.reset();
    }

    public void startProvider() {
        if (this.iconProvider != null) iconProvider.onStart();
    }

    /**
     * Registers this layer for drawing and for touch callbacks; it must be called before anything
     * that queries or redraws.
     */
    public void attachTo(MapControl mapControl) {
        this.mapControl = mapControl;
        mapControl.addTrackLayer(this);
        mapControl.addGestureListener(this);
    }

    /**
     * Drops the data listener that the constructor registered, once the map lets go of this layer.
     */
    public void detach() {
        AdjunctManager.getInstance().removeListener(dataListener);
    }

    /**
     * Icons are reloaded at once, because the provider can change both their resources and their
     * size.
     */
    public void setIconProvider(TileOverlay provider) {
        this.iconProvider = provider;
        reloadIcons();
    }

    public void setSelectedItem(PhotoItem item) {
        selectItem(item);
    }

    public void setSelectionListener(QueryResultListener l) {
        this.selectionListener = l;
    }

    /**
     * Every selection change, including clearing with null, forces a map redraw so the direction
     * icon moves.
     */
    public void selectItem(PhotoItem item) {
        this.selectedItem = item;
        redrawMap();
    }

    /**
     * Render-finished hook: in ONLY mode the selected feature may have changed, so photos are
     * queried again before the redraw.
     */
    @Override
    public void onFinish() {
        Log.e("PhotoOverlayLayer", "onSelectionChanged: ");
        if (AppSettings.getInstance().getString2("PHOTOWALLTYPE", "ALL").equalsIgnoreCase("ONLY")) {

            queryPhotos(mapControl.getMapTransform());
        }


        redrawMap();

    }

    /**
     * Refreshes photos only while at least one map feature is selected.
     */
    @Override
    public void onProgress() {
        Log.e("PhotoOverlayLayer", "onTransformFinish: ");
        if (mapControl.getGeoMap().getSelectedItems().size() > 0) {

            refreshPhotos();
        }

    }

    /**
     * Draws nothing for an empty list; a provider whose drawItems returns true draws all items
     * itself, so none of the default icons are painted.
     */
    @Override
    public void draw(Canvas canvas, MapViewport viewport,
                     Cancelable cancelable) {
        if (photoItems == null || photoItems.size() <= 0) return;
        if (iconProvider != null) {
            if (iconProvider.drawItems(canvas, viewport, photoItems, selectedItem)) {

                return;

            }
        }
        PhotoItem photoItem;
        PhotoItem selectedItem = null;
        try {
            for (Iterator<PhotoItem> iter = photoItems.iterator(); iter.hasNext(); ) {
                photoItem = iter.next();
                // With a selection, every other item gets the plain icon and the selected one is
                // held back so its direction icon is drawn last, above the others.
                if (this.selectedItem != null) {

                    if (!photoItem.photo.getId().equals(this.selectedItem.photo.getId())) {

                        PointF c = photoItem.projectToScreen(viewport);

                        canvas.drawBitmap(frontIcon, c.x - iconHalfSize, c.y - iconHalfSize, bluePaint);

                    } else {

                        selectedItem = photoItem;

                    }
                    continue;
                }

                PointF c = photoItem.projectToScreen(viewport);

                canvas.drawBitmap(frontIcon, c.x - iconHalfSize, c.y - iconHalfSize, bluePaint);

            }

            // The local selectedItem is set only if the selected photo is in the current list, so
            // a selection from an earlier query draws no direction icon.
            if (selectedItem != null) {
                PointF c = selectedItem.projectToScreen(viewport);
                drawSelected(canvas, c);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Clears the touching flag, then in ONLY mode always queries, and otherwise queries only when
     * the viewport moved or zoomed since the last check.
     */
    public void refreshPhotos() {
        touching = false;
        String photoWallType = AppSettings.getInstance().getString2("PHOTOWALLTYPE", "");
        MapViewport viewport = mapControl.getMapTransform();
        if (photoWallType.equalsIgnoreCase("ONLY")) {
            queryPhotos(viewport);
        } else {
            if (viewChanged(viewport)) {
                queryPhotos(viewport);
            }
        }
    }

    @Override
    public Projection getProjection() {
        return this.projection;
    }

    @Override
    public Envelope getExtent() {
        return null;
    }

    @Override
    public boolean onFeatureClick(MapEvent ev, MapControl mapControl) {
        return false;
    }

    @Override
    public boolean onFeatureLongPress(MapEvent ev, MapControl mapControl) {
        return false;
    }

    /**
     * Reloads photos once a map gesture ends; returning false reports the event as not handled, as
     * every gesture callback in this layer does.
     */
    @Override
    public boolean onFeatureTouchEnd(MapEvent ev, MapControl mapControl) {
        Log.e("PhotoOverlayLayer", "onMoveEnd: ");
        refreshPhotos();

        return false;
    }

    @Override
    public boolean onDownEvent(MotionEvent e, MapControl mapControl) {
        return false;
    }

    /**
     * Marks a touch as cancelled; refreshPhotos clears the flag again.
     */
    @Override
    public boolean onTouchCancel(MotionEvent event, MapControl mapControl) {
        touching = true;
        return false;
    }

    @Override
    public boolean onUpEvent(MotionEvent e, MapControl mapControl) {
        return false;
    }

    @Override
    public boolean onSingleTap(MotionEvent e, MapControl mapControl) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY,
                            MapControl mapControl) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e, MapControl mapControl) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e, MapControl mapControl) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY,
                           MapControl mapControl) {
        return false;
    }

    /**
     * Decodes the drawable at its native size with default options and returns a copy filtered to
     * w by h pixels.
     */
    public Bitmap loadScaledBitmap(int resId, int w, int h) {
        Resources res = context.getResources();
        BitmapFactory.Options opts = null;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, opts);
        Bitmap bitmapPose = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (!bitmap.isRecycled()) bitmap.recycle();
        return bitmapPose;
    }

    /**
     * Selects the topmost item whose cached screen point is strictly within hitRadius on both axes
     * of the given point; unlike selectItemsAt it does not look for the nearest and passes the
     * whole list to the listener.
     */
    public PhotoItem findItemAt(float screenX, float screenY) {

        if (photoItems != null && photoItems.size() > 0) {

            // Only the first item is checked, as a sign that no draw has yet cached screen points.
            if (photoItems.get(0).screenPoint == null) return null;

            for (int i = photoItems.size() - 1; i >= 0; i--) {

                PointF aPoint = photoItems.get(i).screenPoint;

                if ((Math.abs(aPoint.x - screenX) < hitRadius) && (Math.abs(aPoint.y - screenY) <
                        hitRadius)) {
                    PhotoItem photoItem = photoItems.get(i);

                    selectItem(photoItem);
                    if (selectionListener != null) {

                        selectionListener.onQueryResult(photoItems, selectMode);

                    }
                    return photoItem;
                }
            }
        }

        return null;
    }

    /**
     * Needs mapControl, so it fails before attachTo has been called.
     */
    private void redrawMap() {
        mapControl.refreshCache();
    }

    public PhotoItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * Wraps one photo record with its parsed map coordinates, its last screen position and a
     * lazily read heading.
     */
    public static class PhotoItem {
        /**
         * The value -1 means not yet read; readHeading returns an int that is zero or more, so
         * after the first call the value stays cached.
         */
        private float heading = -1;
        public AdjunctItem photo;
        public double[] mapCoord;
        public PointF screenPoint;
        public long timeMillis;

        public PhotoItem(AdjunctItem photo) {

            // A null record gives a placeholder at coordinates 0,0 with timeMillis 1 and a null
            // photo.
            if (photo == null) {

                this.timeMillis = 1;
                this.mapCoord = new double[]{0, 0};

            } else {

                this.timeMillis = photo.getTimeMillis();
                this.mapCoord = new double[]{parseValue(photo.getX()),
                        parseValue(photo.getY())};
                this.photo = photo;

            }

        }

        /**
         * Looks for a heading in three sources, stopping at the first that yields text: the JSON
         * keys 方位角 then YawDegree in the record's extra info, then the same tag names in the
         * JPEG's EXIF, then the gimbal yaw from drone metadata. The first run of digits is parsed
         * as an int, so 123.5 becomes 123; nothing found gives 0.
         */
        private int readHeading(Context context) throws JSONException, IOException,
                TransformException {
            String headingValue = "";
            String jpegPath = buildPhotoPath(this.photo, context);
            jpegPath = jpegPath + "/" + photo.getFileName();
            String extraInfo = photo.getInfo();
            // JSON values are stripped to digits and dots first, so 123.5° becomes 123.5.
            if (!TextUtils.isEmpty(extraInfo)) {

                JSONObject jsonObject = new JSONObject(extraInfo);
                if (jsonObject.has("方位角")) {

                    headingValue = jsonObject.get("方位角").toString();
                    headingValue = digitsOnly(headingValue);

                } else if (jsonObject.has("YawDegree")) {

                    headingValue = jsonObject.get("YawDegree").toString();
                    headingValue = digitsOnly(headingValue);

                }
            }
            if (TextUtils.isEmpty(headingValue) && !TextUtils.isEmpty
                    (jpegPath)) {

                byte[] bytes = ExifParser.readBytes(jpegPath);
                // Files shorter than 54 bytes are not parsed for EXIF.
                if (bytes != null && bytes.length >= 54) {
                    ExifReader ifdReader = ExifReader.read(bytes);
                    HashMap tags = ExifParser.toMap(ifdReader.getTags());
                    Iterator<String> iterator = tags.keySet().iterator();
                    String tag;
                    while (iterator.hasNext()) {

                        tag = iterator.next();
                        if (tag.equals("方位角")) {

                            headingValue = (String) tags.get(tag);
                            break;

                        } else if (tag.equals("YawDegree")) {

                            headingValue = (String) tags.get(tag);
                            break;
                        }

                    }


                }

            }
            if (TextUtils.isEmpty(headingValue)) {
                String path = jpegPath;
                DroneMetadataReader.DroneMetadata droneMetadata =
                        DroneMetadataReader.readDroneMetadata(path);
                if (droneMetadata != null) {
                    headingValue = droneMetadata.getGimbalYaw() + "";
                }
            }
            if (!TextUtils.isEmpty(headingValue)) {

                Pattern pattern = Pattern.compile("\\d+");

                Matcher matcher = pattern.matcher(headingValue);
                if (matcher.find()) {
                    return Integer.parseInt(matcher.group());
                }

            }
            return 0;
        }

        /**
         * Keeps only the characters 0-9 and the dot, in order; a string without them gives an
         * empty string.
         */
        private String digitsOnly(String headingValue) {
            String becompositorString = "";
            char[] c = headingValue.toCharArray();
            String index = "0123456789.";
            for (char cc : c) {
                if (index.indexOf(cc) != -1) {

                    Character character = cc;
                    becompositorString += character.toString();

                }
            }
            return becompositorString;
        }

        /**
         * Reads the heading once per item; readHeading may open the image file, so later calls
         * reuse the cached value.
         */
        public float getHeading(Context context) throws JSONException, IOException, TransformException {
            if (this.heading == -1) {

                this.heading = readHeading(context);

            }
            return this.heading;
        }

        /**
         * Empty text gives 0, and text that does not parse is logged and also gives 0.
         */
        public double parseValue(String value) {
            double result = 0;
            if (TextUtils.isEmpty(value)) {
                return 0;
            }
            try {

                result = Double.parseDouble(value);

            } catch (Exception exception) {

                MapControl.logException(exception);

            }
            return result;
        }

        /**
         * Stores the projected point in screenPoint, the value that the hit tests read later.
         */
        public PointF projectToScreen(MapViewport viewport) {
            scratchPoint.setCoordinates(mapCoord[0], mapCoord[1]);
            screenPoint = viewport.geoToScreen(scratchPoint);
            return screenPoint;
        }
    }


}
