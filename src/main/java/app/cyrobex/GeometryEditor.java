/*
 * Keeps an editable list of parts (points, paths or rings, each a list of vertices) for one
 * feature's geometry, and shares it with the VertexEditTool session that edits them on the map.
 * buildParts splits a shape into parts. loadPartsAsync and LoadPartsTask rebuild the parts on a
 * pool thread, then notify PartsListeners on the UI thread. getCurrentShape goes the other way,
 * flattening the parts into a point, polyline or polygon in the session shape's spatial reference.
 * Selection indices start at -1 and drive vertex deletion. A dialog exports vertex coordinates to
 * a text file.
 */
package app.cyrobex;

import app.overlay2.VertexEditTool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.backup2.SoftInputHelper;
import app.dialog.Dialogs;
import app.geometry.Geometry2;
import app.geometry.MultiPointGeometry;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import app.geomap.render.GeoMapView;
import app.layer.FeatureLayer;
import app.mainpage.MainPageState;
import app.edit.EditPart;
import app.edit.EditVertex;
import app.selection.LayerItem;
import app.util.AppSettings;
import app.util.ListUtils;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.google.android.material.textfield.TextInputEditText;
import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPoint;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;
import com.calvira.dradavo.listen.ResultCallback;

import data.DataManager;
import data.TableConfig;
import data.TableQuery;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import layer.Projection;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import sketch.SketchUtils;

public class GeometryEditor {
    /**
     * Package-private so LoadPartsTask can read the feature's geometry and layer directly.
     */
    LayerItem dataHolder;
    /**
     * Replaced as a whole by each buildParts result rather than edited in place. LoadPartsTask
     * assigns it directly from a background thread.
     */
    List<EditPart> parts;
    VertexEditTool session;
    /**
     * -1 means nothing is selected. loadPartsAsync resets both indices to -1 after rebuilding.
     */
    private int selectedPartIndex;
    private int selectedPointIndex;
    private List<PartsListener> listeners;
    private MapControl mapControl;

    /**
     * Binds the map control to its geo map before taking that map's vertex edit tool. Parts stay
     * empty until one of the load methods runs.
     */
    public GeometryEditor(MapControl mapControl, LayerItem dataHolder) {
        this.mapControl = mapControl;
        this.dataHolder = dataHolder;
        this.parts = new ArrayList<>();
        this.listeners = new ArrayList<>();

        GeoMapView geoMap = mapControl.getGeoMap();
        geoMap.addVertexTool(mapControl);
        this.session = geoMap.getVertexTool();
        this.selectedPartIndex = -1;
        this.selectedPointIndex = -1;
    }

    /**
     * Hands every listener the same live parts list. Both load paths call this on the UI thread.
     */
    final void notifyPartsChanged() {
        if (!ListUtils.isEmpty(listeners)) {
            for (PartsListener l : listeners) {
                l.onPartsChanged(parts);
            }
        }
    }

    /**
     * Appends the vertices of every non-empty part, in order, to a single path, so several parts
     * become one polyline. Returns null when there are no parts. The SRID and spatial reference
     * come from the session's current shape.
     */
    private PolylineGeometry buildPathGeometry() {
        mzPath path = new mzPath();
        if (parts.size() == 0) return null;

        for (EditPart p : parts) {
            List<EditVertex> list = p.getVertices();
            if (ListUtils.isEmpty(list)) continue;
            for (EditVertex v : list) {
                path.addPointByXY(v.getX(), v.getY());
            }
        }

        Geometry2 curShape = session.getShape();
        path.setSRID(curShape.getSpatialReference().getCode());
        return new PolylineGeometry(curShape.getSpatialReference(), path);
    }

    /**
     * Uses only the first vertex of the first part, so any other points are dropped. Returns null
     * when that vertex does not exist.
     */
    private PointGeometry buildPointGeometry() {
        mzPoint point = new mzPoint();
        if (parts.size() == 0) return null;
        List<EditVertex> vertices = parts.get(0).getVertices();
        if (ListUtils.isEmpty(vertices)) return null;
        EditVertex vertex = vertices.get(0);
        Geometry2 current = session.getShape();
        point.setX(vertex.getX());
        point.setY(vertex.getY());
        point.setSRID(current.getSpatialReference().getCode());
        return new PointGeometry(current.getSpatialReference(), point);
    }

    /**
     * Writes a file named from the typed text plus a 14-digit timestamp: typing road gives
     * road_<timestamp>.txt under the export directory and map key prefix subfolder. A header line
     * comes first, then one CRLF-terminated index,x,y row per vertex. Geographic references keep 8
     * decimals; others keep 2, so 123.456 is written as 123.46. The dialog is dismissed whether
     * the export succeeds or fails.
     */
    private void exportToFile(Dialog dialog, TextInputEditText nameInput, Context context) {
        String filename = nameInput.getText().toString();
        File dir = new File(AppSettings.getInstance().getNodeExportDir() + "/" + AppSettings.getInstance().getMapKeyPrefix());
        if (!dir.exists()) dir.mkdirs();
        long now = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(now);
        File exportFile = new File(dir.getAbsolutePath() + "/" + filename + "_" + sdf.format(date) + ".txt");

        FileWriter writer = null;
        try {
            exportFile.createNewFile();
            writer = new FileWriter(exportFile);
            writer.write("序号,x坐标,y坐标\r\n");
            writer.flush();

            DecimalFormat df = dataHolder.getGeometry().getSpatialReference().isGeographic()
                    ? new DecimalFormat("#.00000000")
                    : new DecimalFormat("#.00");

            // A single part is written without its name. With several parts, each block of
            // vertices is preceded by a line holding the part's name.
            if (parts.size() == 1) {
                List<EditVertex> vertices = parts.get(0).getVertices();
                for (int i = 0; i < vertices.size(); i++) {
                    EditVertex v = vertices.get(i);
                    writer.write(v.getIndex() + "," + df.format(v.getX()) + "," + df.format(v.getY()) + "\r\n");
                }
                writer.flush();
            } else {
                for (int i = 0; i < parts.size(); i++) {
                    EditPart part = parts.get(i);
                    writer.write(part.getName() + "\r\n");
                    List<EditVertex> v = part.getVertices();
                    for (int j = 0; j < v.size(); j++) {
                        EditVertex vertex = v.get(j);
                        writer.write(vertex.getIndex() + "," + df.format(vertex.getX()) + "," + df.format(vertex.getY()) + "\r\n");
                    }
                    writer.flush();
                }
            }

            writer.close();
            Dialogs.showAppMessage(context, "导出成功");
        } catch (IOException e) {
            e.printStackTrace();
            Dialogs.showAppMessage(context, "导出失败" + e.toString());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
        dialog.dismiss();
    }

    /**
     * Chooses a builder from the session shape's type, so multi-part types also collapse into one
     * geometry. Any other type is returned unchanged. The result is null when there are no parts.
     */
    public Geometry2 getCurrentShape() {
        Geometry2 g = session.getShape();
        if (g instanceof PointGeometry || g instanceof MultiPointGeometry) {
            return buildPointGeometry();
        } else if (g instanceof PolylineGeometry || g instanceof MultiPolylineGeometry) {
            return buildPathGeometry();
        } else if (g instanceof PolygonGeometry || g instanceof MultiPolygonGeometry) {
            return buildPolygonGeometry();
        }
        return g;
    }

    /**
     * Looks up the data holder's layer by name in the main map control. Returns false when no
     * feature layer is found; otherwise SketchUtils decides whether the geometry is valid for that
     * layer.
     */
    public boolean isInCurrentLayer(Geometry2 geom) {
        String layerName = dataHolder.getLayer().getName();
        MapControl mc = MapzoneApplication.getInstance().getMainMapControl();
        FeatureLayer fl = SketchUtils.getGeoMapFromMap(mc.getGeoMap().findFeatureLayerByName(layerName), mc);
        if (fl == null) return false;
        return SketchUtils.isNewGeometryValid(geom, fl);
    }

    /**
     * Commits the shape to the session before pushing the undo layer, so the undo entry follows
     * the committed edit.
     */
    public void saveGeometry(Geometry2 geom) {
        session.commitShape(geom);
        MainPageState.getInstance().pushUndoLayer();
    }

    /**
     * The indices are stored before listeners are called. While listeners are registered, both
     * indices must address an existing vertex, because getPoint reads the parts list directly.
     */
    public void updateSelection(int partIdx, int vertIdx) {
        setSelectedPartIndex(partIdx);
        setSelectedPointIndex(vertIdx);
        if (!ListUtils.isEmpty(listeners)) {
            for (PartsListener listener : listeners) {
                EditVertex vertex = getPoint(partIdx, vertIdx);
                listener.onPointChanged(partIdx, vertIdx, vertex);
            }
        }
    }

    public void notifyClosed() {
        if (!ListUtils.isEmpty(listeners)) {
            for (PartsListener listener : listeners) {
                listener.onClose();
            }
        }
    }

    /**
     * Puts the vertices of all non-empty parts into one ring, so islands and holes merge into a
     * single exterior ring. reCalcBound runs after addRing so the bounds include that ring.
     */
    public PolygonGeometry buildPolygonGeometry() {
        mzRing ring = new mzRing();
        mzPolygon polygon = new mzPolygon();
        if (parts.size() == 0) return null;

        for (EditPart p : parts) {
            List<EditVertex> list = p.getVertices();
            if (ListUtils.isEmpty(list)) continue;
            for (EditVertex v : list) {
                ring.addPointByXY(v.getX(), v.getY());
            }
        }

        Geometry2 curShape = session.getShape();
        ring.setSRID(curShape.getSpatialReference().getCode());
        polygon.setSRID(curShape.getSpatialReference().getCode());
        polygon.addRing(ring);
        polygon.reCalcBound();
        return new PolygonGeometry(curShape.getSpatialReference(), polygon);
    }

    /**
     * Deletes the selected vertex from the session right away, using the current selection. It
     * then re-splits the session shape on a pool thread and clears the selection, because the old
     * indices refer to the previous list. Listeners and the map refresh run back on the UI thread.
     */
    public void loadPartsAsync(Activity context) {
        session.deleteVertex(getSelectedPartIndex(), getSelectedPointIndex());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Geometry2 geom = session.getShape();
                final List<EditPart> newParts = buildParts(geom);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parts = newParts;
                        setSelectedPartIndex(-1);
                        setSelectedPointIndex(-1);
                        session.setParts(parts);
                        notifyPartsChanged();
                        MapzoneApplication.getInstance().getGeoMap().requestRedraw();
                    }
                });
            }
        });
    }

    /**
     * ctx must be an Activity, because the soft-input helper calls cast it. The window's padding,
     * background, content view and width (90% of the display) are applied only after show().
     */
    public void showExportDialog(Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        View contentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_daochu_detail_layout_, null);
        TextInputEditText tvExportName = (TextInputEditText) contentView.findViewById(R.id.daochu_name_edittext);
        tvExportName.setBackgroundResource(R.drawable.selector_local_app_edit_bg);
        tvExportName.setFocusable(true);
        tvExportName.setFocusableInTouchMode(true);
        tvExportName.requestFocus();

        Dialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setContentView(contentView);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        SoftInputHelper inputHelper = new SoftInputHelper();
        inputHelper.showSoftInputDelayed((Activity) ctx, tvExportName);

        // Finish hides the keyboard and then exports; exportToFile dismisses the dialog itself.
        contentView.findViewById(R.id.tv_name_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputHelper.disableSoftInput((Activity) ctx, tvExportName);
                exportToFile(dialog, tvExportName, ctx);
            }
        });

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputHelper.disableSoftInput((Activity) ctx, tvExportName);
                dialog.dismiss();
            }
        });
    }

    /**
     * Creates one part per point, per polyline, per exterior ring and per interior ring, numbering
     * vertices from 1 within each part. Polygon rings build vertices from mzPoint values wrapped
     * in new PointGeometry objects. A type not handled here gives an empty list.
     */
    public List<EditPart> buildParts(Geometry2 geom) {
        List<EditPart> newParts = new ArrayList<>();
        Projection sr = geom.getSpatialReference();

        if (geom instanceof PointGeometry) {
            EditPart part = new EditPart("第1个外边界", sr);
            PointGeometry pg = (PointGeometry) geom;
            EditVertex vertex = new EditVertex(1, pg.getX(), pg.getY(), pg);
            part.getVertices().add(vertex);
            newParts.add(part);
        } else if (geom instanceof MultiPointGeometry) {
            MultiPointGeometry mpg = (MultiPointGeometry) geom;
            int count = mpg.getPointCount();
            for (int i = 0; i < count; i++) {
                EditPart part = new EditPart("第" + (i + 1) + "个外边界", sr);
                PointGeometry pg = mpg.getPoint(i);
                EditVertex vertex = new EditVertex(1, pg.getX(), pg.getY(), pg);
                part.getVertices().add(vertex);
                newParts.add(part);
            }
        } else if (geom instanceof MultiPolylineGeometry) {
            MultiPolylineGeometry mpl = (MultiPolylineGeometry) geom;
            int count = mpl.getPolylineCount();
            for (int i = 0; i < count; i++) {
                EditPart part = new EditPart("第" + (i + 1) + "个外边界", sr);
                PolylineGeometry pl = mpl.getPolyline(i);
                int vPts = pl.getPointCount();
                for (int j = 0; j < vPts; j++) {
                    PointGeometry pg = pl.getPoint(j);
                    EditVertex vertex = new EditVertex(j + 1, pg.getX(), pg.getY(), pg);
                    part.getVertices().add(vertex);
                }
                newParts.add(part);
            }
        } else if (geom instanceof PolylineGeometry) {
            EditPart part = new EditPart("第1个外边界", sr);
            PolylineGeometry pl = (PolylineGeometry) geom;
            int vPts = pl.getPointCount();
            for (int j = 0; j < vPts; j++) {
                PointGeometry pg = pl.getPoint(j);
                EditVertex vertex = new EditVertex(j + 1, pg.getX(), pg.getY(), pg);
                part.getVertices().add(vertex);
            }
            newParts.add(part);
        } else if (geom instanceof PolygonGeometry) {
            PolygonGeometry pg = (PolygonGeometry) geom;
            mzPath outerRing = pg.getExteriorRing();
            int pts = outerRing.getPointCount();
            EditPart part = new EditPart("第1个外边界", sr);
            for (int i = 0; i < pts; i++) {
                mzPoint pt = outerRing.getPoint(i);
                EditVertex vertex = new EditVertex(i + 1, pt.getX(), pt.getY(), new PointGeometry(sr, pt));
                part.getVertices().add(vertex);
            }
            newParts.add(part);
            int innerRings = pg.getRingCount();
            for (int i = 0; i < innerRings; i++) {
                part = new EditPart("第1个外边界，第" + (i + 1) + "个岛洞", sr);
                mzPath ring = pg.getInteriorRing(i);
                int ptCount = ring.getPointCount();
                for (int j = 0; j < ptCount; j++) {
                    mzPoint pt = ring.getPoint(j);
                    EditVertex vertex = new EditVertex(j + 1, pt.getX(), pt.getY(), new PointGeometry(sr, pt));
                    part.getVertices().add(vertex);
                }
                newParts.add(part);
            }
        } else if (geom instanceof MultiPolygonGeometry) {
            MultiPolygonGeometry mpg = (MultiPolygonGeometry) geom;
            int pgCount = mpg.getRingCount();
            for (int i = 0; i < pgCount; i++) {
                PolygonGeometry pg = mpg.getPolygon(i);
                mzPath outer = pg.getExteriorRing();
                int ptCount = outer.getPointCount();
                EditPart part = new EditPart("第" + (i + 1) + "个外边界", sr);
                for (int j = 0; j < ptCount; j++) {
                    mzPoint pt = outer.getPoint(j);
                    EditVertex vertex = new EditVertex(j + 1, pt.getX(), pt.getY(), new PointGeometry(sr, pt));
                    part.getVertices().add(vertex);
                }
                newParts.add(part);
                int inners = pg.getRingCount();
                for (int k = 0; k < inners; k++) {
                    part = new EditPart("第" + (i + 1) + "个外边界，第" + (k + 1) + "个岛洞", sr);
                    mzPath ring = pg.getInteriorRing(k);
                    int cPts = ring.getPointCount();
                    for (int l = 0; l < cPts; l++) {
                        mzPoint pt = ring.getPoint(l);
                        EditVertex vertex = new EditVertex(l + 1, pt.getX(), pt.getY(), new PointGeometry(sr, pt));
                        part.getVertices().add(vertex);
                    }
                    newParts.add(part);
                }
            }
        }

        // Overwrites the descriptive names built above, so a polygon with two holes ends up with
        // parts named 1, 2 and 3.
        for (int i = 0; i < newParts.size(); i++) {
            EditPart p = newParts.get(i);
            p.setName(Integer.toString(i + 1));
        }

        return newParts;
    }

    /**
     * Reads the forbid-boundary table name from the current layer's table config. Returns that
     * table's display name, or null when there is no config or the name is empty.
     */
    public String getTargetLayerName() {
        String currentLayer = dataHolder.getLayer().getName();
        TableConfig td = DataManager.getInstance().getOrFindTable(currentLayer).getLayerDef();
        if (td == null) return null;
        String forbid = td.getForbidBoundary();
        if (!TextUtils.isEmpty(forbid)) {
            TableQuery t = DataManager.getInstance().getOrFindTable(forbid);
            return t.getDisplayName();
        }
        return null;
    }

    /**
     * LoadPartsTask builds from the data holder's stored geometry, not the session's shape, and
     * calls the callback on the UI thread.
     */
    public void fetchPartsAsync(Activity context, ResultCallback<List<EditPart>> callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new LoadPartsTask(this, context, callback));
    }

    public void removeListener(PartsListener l) {
        listeners.remove(l);
    }

    public void setSelectedPartIndex(int partIdx) {
        selectedPartIndex = partIdx;
    }

    public void setSelectedPointIndex(int vertIdx) {
        selectedPointIndex = vertIdx;
    }

    public void addListener(PartsListener l) {
        listeners.add(l);
    }

    /**
     * Returns whether the session allows deleting the currently selected vertex. It takes the
     * Activity as context.
     */
    public boolean submitEdit(Activity context) {
        return session.canDeleteVertex(context, getSelectedPartIndex(), getSelectedPointIndex());
    }

    public Projection getSpatialReference() {
        return dataHolder.getGeometry().getSpatialReference();
    }

    public Geometry2 getGeometry() {
        return dataHolder.getGeometry();
    }

    public MapControl getMapControl() {
        return mapControl;
    }

    public LayerItem getDataHolder() {
        return dataHolder;
    }

    public int getSelectedPartIndex() {
        return selectedPartIndex;
    }

    public List<EditPart> getParts() {
        return parts;
    }

    public int getSelectedPointIndex() {
        return selectedPointIndex;
    }

    public VertexEditTool getSession() {
        return session;
    }

    /**
     * index picks the part, and j picks the vertex within that part.
     */
    public EditVertex getPoint(int index, int j) {
        return parts.get(index).getVertex(j);
    }

    /**
     * Callbacks run on the thread of whichever notify method calls them. Part changes from the
     * load paths arrive on the UI thread.
     */
    public interface PartsListener {
        void onPartsChanged(List<EditPart> parts);

        void onPointChanged(int xIdx, int vIdx, EditVertex v);

        void onClose();
    }
}
