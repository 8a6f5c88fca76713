/*
 * Manages the map project document: a singleton holds the current MapProject, builds it from a
 * geodatabase or reads it from a .mzmap XML file, pushes its settings onto the live map, and saves
 * it back. Saving first copies the view's centre, scale, feature layers and tile layers into
 * currentProject under the lock object, then clones it so a background AsyncTask can write the
 * clone. Writes go to a "_temp" file that then replaces the document, and the previous document is
 * kept as "_backup". getInstance must run before applyLayerSettings, because that static method
 * builds styles with the Context that the constructor stores.
 */
package app.project;

import app.util.AppSettings;
import app.backup2.FileUtils2;
import app.util.Logger;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import cn.dradavo.mapzone.login.bean.LoginSet;

import result.OperationResult;

import app.dialog.Dialogs;
import app.render.geometry.SymbolStyleFactory;
import app.map.tile.AbstractTileLayer;
import app.map.tile.TileLayerManager;
import app.util2.IndexedLabel;
import app.util2.ResultCode;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.geomap.render.GeoMapView;
import app.data.DataProvider;
import app.geometry.Envelope;
import app.geometry.GeometryType;
import app.geometry.PointGeometry;
import layer.Projection;
import app.project.layer.LayerConfig;

import data.DataManager;
import data.TableQuery;
import app.data.DataLayer;
import geodatabase.GeoDatabase;
import feature.FeatureClass;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MapDocumentManager {

    /**
     * Created lazily by getInstance and returned on every later call, whatever Context is passed
     * then.
     */
    private static MapDocumentManager instance;
    /**
     * Guarded by lock whenever it is rebuilt from the map or cloned, so a background save never
     * reads a project that is still being changed.
     */
    private MapProject currentProject;
    private final Object lock = new Object();
    private String savedPath = "";
    /**
     * Filled by loadProjects under the keys of the map the caller passed, and cleared at the start
     * of each call.
     */
    private Map<String, MapProject> loadedProjects = new HashMap<String, MapProject>();

    /**
     * Set only by openMapFile when the reader returns no project; it holds the reader's status.
     */
    private ResultCode lastError;
    /**
     * Static so that the static applyLayerSettings can reach it; it stays null until the
     * constructor has run once.
     */
    private static Context appContext;

    /**
     * Candidate scale bands, each written as {lower, upper}, with a 0 in the last band meaning no
     * upper limit. Neighbouring bands overlap so that pickScaleRange can choose between two bands.
     * Callers store element 1 as the layer's min scale and element 0 as its max scale.
     */
    private static int[][] scaleRanges = new int[][] {
            { 0, 50000 },
            { 25000, 250000 },
            { 100000, 500000 },
            { 250000, 1000000 },
            { 500000, 0 }
    };

    private MapDocumentManager(Context context) {
        appContext = context;
    }

    /**
     * Rebuilds the project layer list so it matches the map's feature layers in the map's order;
     * project layers with no matching map layer are dropped. Each map layer is matched first by
     * layer name, then by data-layer name against the title ignoring case, and otherwise gets a
     * new definition, before bind copies the runtime state into it.
     */
    private void syncLayersFromMap(GeoMapView geoMap) {
        List<FeatureLayer> runtimeLayers = geoMap.getFeatureLayers();
        List<app.project.layer.Layer> updatedLayers = new ArrayList<app.project.layer.Layer>();
        for (FeatureLayer fl : runtimeLayers) {
            app.project.layer.Layer pl = currentProject.findLayerByName(fl.getName());
            if (pl == null) {
                pl = currentProject.findLayerByTitleIgnoreCase(fl.getDataLayer().getName());
                if (pl == null)
                    pl = new app.project.layer.Layer();
            }
            app.project.layer.Layer.LayerFactory.bind(fl, pl);
            updatedLayers.add(pl);
        }
        // The list is cleared and refilled only after every match is done, because the lookups
        // above search the old list.
        currentProject.clearLayers();
        currentProject.getLayers().addAll(updatedLayers);
    }

    /**
     * Copies each tile layer's state into the project's background-layer configs: priority to
     * sort, enabled to visible and active to selectable. A config is created when none has the
     * layer's name. Non-tile layers are skipped, and configs for tile layers that are no longer
     * active are kept.
     */
    public void syncTileLayerInfo(MapControl control) {
        TileLayerManager tileMgr = control.getTileLayerManager();
        List<Layer> tileLayers = tileMgr.getActiveLayers();
        for (Layer tl : tileLayers) {
            if (tl instanceof AbstractTileLayer) {
                LayerConfig bgl = getCurrentProject().findBackgroundLayer(tl.getName());
                if (bgl == null) {
                    bgl = new LayerConfig();
                    currentProject.backgroundLayers.add(bgl);
                }
                bgl.setName(tl.getName());
                bgl.sort = tl.getPriority();
                bgl.visible = tl.isEnabled();
                bgl.selectable = tl.isActive();
            }
        }
    }

    /**
     * Captures the current view in currentProject. Callers hold lock around this call and around
     * the clone that follows it.
     */
    private void updateProjectFromControl(MapControl control) {
        GeoMapView geoMap = control.getGeoMap();
        PointGeometry centerPoint = geoMap.getCurrentCenter();
        // The target point is created in the map's projection so that transformPoint writes the
        // centre in the same system as the srid stored next.
        PointGeometry projectedCenter = new PointGeometry(geoMap.getProjection(), 0, 0);
        Projection.transformPoint(centerPoint, projectedCenter);
        currentProject.setSrid(geoMap.getProjection().getCode());
        currentProject.setCenterX(projectedCenter.getX());
        currentProject.setCenterY(projectedCenter.getY());
        currentProject.setMapScale(geoMap.getScale());
        AppSettings settings = AppSettings.getInstance();
        currentProject.setTransparent(settings.isMapTransparent());
        syncLayersFromMap(geoMap);
        syncTileLayerInfo(control);
    }

    /**
     * Parses the file that was just written only to check that it is well-formed XML. A parse or
     * IO error is printed and logged and nothing more happens, so the result of a save does not
     * change.
     */
    private void checkMapDocument(String mzmapPath) {
        File file = new File(mzmapPath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        try {
            builder = factory.newDocumentBuilder();
            InputStream inputStream = null;//文件流
            inputStream = new FileInputStream(file);
            try {
                builder.parse(inputStream);
            } finally {
                inputStream.close();
            }
        }  catch (ParserConfigurationException e) {
            e.printStackTrace();
            Logger.log("检查地图文档错误：" + e.toString());
        }catch (SAXException e) {
            e.printStackTrace();
            Logger.log("检查地图文档错误：" + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log("检查地图文档错误：" + e.toString());
        }

    }

    /**
     * Applies the project's background settings to the map. The symbol style layer is enabled only
     * when the project is not transparent. All tile layers are hidden, then each saved config is
     * applied, so tiles absent from the project stay hidden. The service layers are hidden as well
     * while tile login is not logged in.
     */
    public static void applyTileLayers(MapControl control, MapProject project) {
        SymbolStyleFactory.setLayerEnabled(control.getGeoMap(), !project.isTransparent());
        TileLayerManager tileMgr = control.getTileLayerManager();
        if (tileMgr != null) {
            tileMgr.setAllVisible(false);
            for (LayerConfig bgl : project.getBackgroundLayers()) {
                tileMgr.applyState(bgl);
            }
            if (!LoginSet.tileLogin.isLogin())
                tileMgr.setServiceVisible(false);
        }
    }

    /**
     * Chooses the first band that the estimated scales {small, large} reach. Bands whose upper
     * bound is below the small scale are skipped. If the large scale stops before the next band
     * begins, the current band is chosen; otherwise the two offsets are compared. For example
     * {60000, 300000}: band 0 is skipped because 60000 > 50000. At band 1, 300000 is not below
     * 100000, and 25000-60000 = -35000 < 300000-100000, so {25000, 250000} is returned.
     */
    private static int[] pickScaleRange(int[] scales) {
        // 为以下范围中的一个
        // [0, 50k], [25k, 250k], [100k, 500k], [250k, 1000k], [500k, 0]
        for (int i = 0, n = scaleRanges.length - 1; i < n; i++) {
            if (scales[0] > scaleRanges[i][1])
                continue;
            if (scales[1] < scaleRanges[i + 1][0]) {
                return scaleRanges[i];
            }

            if (scaleRanges[i][0] - scales[0] < scales[1]
                    - scaleRanges[i + 1][0]) {
                return scaleRanges[i];
            }
            return scaleRanges[i + 1];
        }
        // Reached only when the small scale exceeds every upper bound up to 1000000, so the
        // open-ended last band is returned.
        return scaleRanges[scaleRanges.length - 1];
    }

    /**
     * Creates the instance without synchronization; the Context given on the first call is the one
     * kept.
     */
    public static MapDocumentManager getInstance(Context context) {
        if (instance == null) {
            instance = new MapDocumentManager(context);
        }
        return instance;
    }

    /**
     * Builds the sibling .mzmap path from the text before the first dot of the file name, e.g.
     * "/data/a.b.zdb" gives "/data/a.mzmap". The name must contain a dot, or substring throws.
     */
    private String getMzmapPath(String zdbPath) {
        File zdbFile = new File(zdbPath);
        String zdbFileName = zdbFile.getName();
        String baseName = zdbFileName.substring(0, zdbFileName.indexOf("."));
        String mdocFileName = baseName + ".mzmap";
        String parentDir = zdbFile.getParent();
        return parentDir + File.separator + mdocFileName;
    }


    /**
     * Returns the document's root element, or null after logging on a missing file, parser setup
     * failure, IO error or malformed XML. The stream is closed in every case.
     */
    private Element parseXmlRoot(String xmlPath) {
        File xmlFile = new File(xmlPath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        InputStream inputStream = null;//文件流
        try {
            inputStream = new FileInputStream(xmlFile);
            builder = factory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            Element root = document.getDocumentElement();//获得根节点
            return root;
        } catch (FileNotFoundException e) {
            MapControl.logException(e);
        }catch (ParserConfigurationException e) {
            MapControl.logException(e);
        }catch (IOException e) {
            MapControl.logException(e);
        }catch (SAXException e) {
            MapControl.logException(e);
        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    MapControl.logException(e);
                }
            }
        }
        return null;
    }

    /**
     * Grows ext0 in place to cover ext1 and returns it. A null ext0 returns ext1 itself, so the
     * first layer's envelope object becomes the accumulator. Coordinates equal to 0 count as
     * unset: an all-zero ext1 leaves ext0 unchanged, and a zero in either envelope never wins as a
     * minimum.
     */
    private Envelope mergeExtents(Envelope ext0, Envelope ext1) {
        if(ext0 == null)
            return ext1;
        double ext1MinX = ext1.getMinX(), ext1MinY = ext1.getMinY(),
                ext1MaxX = ext1.getMaxX(), ext1MaxY = ext1.getMaxY();
        double ext0MinX = ext0.getMinX(), ext0MinY = ext0.getMinY(),
                ext0MaxX = ext0.getMaxX(), ext0MaxY = ext0.getMaxY();

        if (ext1MinX == 0 && ext1MinY == 0 && ext1MaxX == 0 && ext1MaxY == 0) {
            return ext0;
        }
        Projection ext1Prj = ext1.getSpatialReference();
        Projection prjx0 = ext0.getSpatialReference();
        // ext1 is brought into ext0's spatial reference before comparing, so the merged bounds are
        // in the first envelope's system.
        if (!(ext1Prj.equals(prjx0))) {
            ext1 = Projection.transformEnvelope(ext1Prj, prjx0, ext1);
            ext1MinX = ext1.getMinX();
            ext1MinY = ext1.getMinY();
            ext1MaxX = ext1.getMaxX();
            ext1MaxY = ext1.getMaxY();
        }

        // Example: ext0 (10,20)-(30,40) with ext1 (5,0)-(35,38) gives minX 5 and maxX 35. minY
        // stays 20 because ext1MinY is 0, and maxY stays 40 because 38 < 40.
        ext1MinX = (ext0MinX == 0 || ext0MinX > ext1MinX) && ext1MinX != 0 ? ext1MinX : ext0MinX;
        ext1MinY = (ext0MinY == 0 || ext0MinY > ext1MinY) && ext1MinY != 0 ? ext1MinY : ext0MinY;
        ext1MaxX = ext0MaxX < ext1MaxX && ext1MaxX != 0 ? ext1MaxX : ext0MaxX;
        ext1MaxY = ext0MaxY < ext1MaxY && ext1MaxY != 0 ? ext1MaxY : ext0MaxY;

        ext0.setMinX(ext1MinX);
        ext0.setMinY(ext1MinY);
        ext0.setMaxX(ext1MaxX);
        ext0.setMaxY(ext1MaxY);
        return ext0;
    }

    /**
     * Takes the file name up to its last dot, so "a.b.zdb" gives "a.b". A name without a dot makes
     * substring throw.
     */
    private String getFileBaseName(String fullPath) {
        String baseName = new File(fullPath).getName();
        return baseName.substring(0, baseName.lastIndexOf('.'));
    }

    /**
     * Returns the text of a Parameter element, under a DataSource element, that has an attribute
     * whose value is "file". The result is null when the file is missing, no such element exists,
     * or parsing fails.
     */
    public static String readParameterFile(String xmlPath){
        File configFile = new File(xmlPath);
        if (!configFile.exists()) {
            return null;
        }

        String filePath = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(configFile);

            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(is, "UTF-8");// 设置解析的数据源
            boolean isSource = false;
            int event = xmlParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlParser.getName();
                        if (isSource && nodeName.equals("Parameter")) {
                            int attrNumb = xmlParser.getAttributeCount();
                            boolean isValue = false;
                            for (int i = 0; i < attrNumb; i++) {
                                String attrValue = xmlParser.getAttributeValue(i);
                                if (attrValue.equals("file")) {
                                    isValue = true;
                                }
                            }
                            if (isValue) {
                                filePath = xmlParser.nextText();
                                return filePath;
                            }
                        }

                        // Reset on every start tag, so a Parameter is examined only when it is the
                        // very next start tag after DataSource.
                        isSource = nodeName.equals("DataSource");
                        break;

                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                event = xmlParser.next();

            }
            return filePath;
        } catch (FileNotFoundException e) {
            MapControl.logException(e);
        } catch (XmlPullParserException e) {
            MapControl.logException(e);
        } catch (IOException e) {
            MapControl.logException(e);
        }finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    MapControl.logException(e);
                }
            }
        }
        return null;
    }

    /**
     * Gives large polygon layers an automatic scale band estimated from the average size of their
     * features. The method leaves a layer unchanged when any of these holds: it already has a
     * nonzero min or max scale, it is marked dirty, it is not a polygon or multipolygon, or its
     * table holds fewer than 20 rows.
     */
    public static void updateLayerIndexSizes(FeatureLayer layer,
                                             GeoDatabase geoDb) {
        if (layer.getMinScale() != 0 || layer.getMaxScale() != 0 || layer.isDirty())
            return;
        if (layer.getGeometryType() != GeometryType.GeometryTypeMultiPolygon
                && layer.getGeometryType() != GeometryType.GeometryTypePolygon) {
            return;
        }
        String tableName = layer.getDataLayer().getName();
        // Feature bounds are read from a spatial index table named "idx_" plus the table name plus
        // a geometry suffix. The suffix follows the name of the geometry table.
        String idxTableName = "idx_" + tableName;
        DataProvider provider = geoDb.getDataProvider();

        if (provider.queryAll("select count(pk_uid) from ["
                + tableName + "]").getRows().get(0).getIntLength(0) < 20) {
            return;
        }
        String suffix;
        if (((FeatureClass) layer.getDataLayer()).getGeometryTableName()
                .contains("Geometry_c"))
            suffix = "_Geometry_c";
        else
            suffix = "_Geometry";

        int[] scales = { 0, 0 };
        try {
            double area;
            // For geographic layers the average width and height in degrees are converted with
            // toMercator before they are multiplied. Projected layers average the product of width
            // and height directly in SQL.
            if (layer.getProjection().isGeographic()) {
                double w = provider
                        .queryAll("select avg(xmax-xmin) from " + idxTableName + suffix)
                        .getRow(0).getDouble(0);
                double h = provider
                        .queryAll("select avg(ymax-ymin) from " + idxTableName + suffix)
                        .getRow(0).getDouble(0);
                double merc[] = new double[2];
                Projection.toMercator(w, h, merc);
                area = merc[0] * merc[1];
            } else {
                area = Double.valueOf(provider
                        .queryAll("select avg((xmax-xmin)*(ymax-ymin)) from " + idxTableName + suffix)
                        .getRow(0).getValueAt(0));
            }

            // The scales are sqrt(area/0.005) and sqrt(area/0.0002), so the second is always five
            // times the first. For example, an area of 8,000,000 gives 40000 and 200000, and
            // pickScaleRange then returns {0, 50000}.
            scales[0] = Double.valueOf(Math.sqrt(area / 0.005))
                    .intValue();
            scales[1] = Double.valueOf(Math.sqrt(area / 0.0002))
                    .intValue();

            int range[] = pickScaleRange(scales);
            layer.setMinScale(range[1]);
            layer.setMaxScale(range[0]);
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }

    /**
     * Adds a feature layer to the map for each project layer whose title names a layer in the
     * geodatabase; project layers without one are skipped. When the table's display name is set
     * and differs ignoring case, it replaces the project layer's name before that name is given to
     * the map layer.
     */
    public static void addLayersToGeoMap(MapProject project,
                                         GeoDatabase geoDb, GeoMapView map) {
        for (app.project.layer.Layer projectLayer : project.getLayers()) {
            DataLayer dataLayer = geoDb.getLayer(projectLayer
                    .getTitle());
            if (dataLayer != null) {
                TableQuery tableQuery =DataManager.getInstance().getTableByName(projectLayer.getTitle());
                if(tableQuery != null){
                    String temp = tableQuery.getDisplayName();
                    if (!TextUtils.isEmpty(temp)&&!projectLayer.getName().equalsIgnoreCase(temp)) {
                        projectLayer.setName(temp);
                    }
                }
                Layer layer = new FeatureLayer(dataLayer,
                        projectLayer.getName());
                layer.setPriority(projectLayer.getPriority());
                map.addMainLayer(layer);
            }
        }
    }

    /**
     * Applies the saved settings to each map feature layer and then estimates scales.
     * applyLayerSettings reads the config it is given directly, so each map layer is expected to
     * have a project layer with the same name ignoring case.
     */
    public static void refreshLayers(MapControl control, MapProject project, GeoDatabase geoDb) {
        List<FeatureLayer> objList = control.getGeoMap().getFeatureLayers();

        for (Layer layer : objList) {
            FeatureLayer fLayer = (FeatureLayer) layer;
            app.project.layer.Layer pLayer = project.findLayerByNameIgnoreCase(fLayer.getName());
            applyLayerSettings(fLayer, pLayer);
            updateLayerIndexSizes(fLayer, geoDb);
        }
    }

    /**
     * A min scale of -1 in the config clears both scales and marks the layer dirty.
     * updateLayerIndexSizes then skips that layer, so it gets no automatic band either. The same
     * -1 on the style config's max scale clears both label distances.
     */
    public static void applyLayerSettings(FeatureLayer featureLayer, app.project.layer.Layer layerConfig) {
        featureLayer.setSymbology(layerConfig.createStyle(appContext));
        if (layerConfig.getMinScale() == -1) {
            featureLayer.setMinScale(0);
            featureLayer.setMaxScale(0);
            featureLayer.setDirty(true);
        } else {
            featureLayer.setMinScale(layerConfig.getMinScale());
            featureLayer.setMaxScale(layerConfig.getMaxScale());
            featureLayer.setDirty(false);
        }
        featureLayer.setEnabled(layerConfig.isEnabled());
        featureLayer.setFilter(layerConfig.getFilter());
        featureLayer.setSnappable(layerConfig.isSnappable());
        featureLayer.setActive(layerConfig.isActive());
        featureLayer.setOpacity(layerConfig.opacity);

        if (layerConfig.getStyleConfig() != null) {
            featureLayer.setLabeler(layerConfig.getStyleConfig().getFilter());
            featureLayer.setSelectable(layerConfig.getStyleConfig().isShow());
            if(layerConfig.getStyleConfig().getMaxScale() == -1){
                featureLayer.setMaxDistance(0);
                featureLayer.setMinDistance(0);
            }else{
                featureLayer.setMaxDistance(layerConfig.getStyleConfig().getMaxScale());
                featureLayer.setMinDistance(layerConfig.getStyleConfig().getMinScale());
            }
        }
    }

    /**
     * Builds a fresh project from the database and makes it current under the lock, with the zdb
     * path as its description and the .mzmap path as its title. The clone is written outside the
     * lock. The .mzmap path is returned, or null if the save fails.
     */
    private String buildAndSaveProject(String zdbPath, GeoDatabase geoDatabase, Projection projection) {
        String mapPath = getMzmapPath(zdbPath);
        MapProject snapshot;

        synchronized (lock) {
            currentProject = buildProject(geoDatabase, zdbPath, projection);
            currentProject.setDescription(zdbPath);
            currentProject.setTitle(mapPath);
            snapshot = currentProject.clone();
        }

        if (!saveProjectTo(snapshot, mapPath)) {
            return null;
        }

        return mapPath;
    }

    /**
     * Writes the project to "<path>_temp", keeps the old document as "<path>_backup", then renames
     * the temp file onto the document path. The outcome is posted as an IndexedLabel with code 1
     * for success or 2 for failure.
     */
    public boolean saveMapFile(MapProject project, String mzmapPath, List<OperationResult> errors) {
        Logger.log("mzmapPath = " + mzmapPath);

        String msg;
        File tempFile = new File(mzmapPath + "_temp");
        if (tempFile.exists())
            tempFile.delete();
        if (!writeMapXml(project, tempFile.getAbsolutePath(), errors)) {
            // writeMapXml adds an entry to errors each time it catches a failure, so the first
            // entry describes this one.
            msg = "保存地图文档失败：" + errors.get(0).getMessage();
            Logger.log(msg);
            org.greenrobot.eventbus.EventBus.getDefault().post(new IndexedLabel(2, msg));
            return false;
        }
        File backFile = new File(mzmapPath + "_backup");
        File srcFile = new File(mzmapPath);
        // When there is no previous document, the new content itself is copied as the backup, so a
        // backup file exists after every successful write.
        if (srcFile.exists()) {
            if (backFile.exists()) {
                backFile.delete();
            }
            srcFile.renameTo(backFile);
        } else {
            FileUtils2.copyFile(tempFile.getAbsolutePath(), backFile.getAbsolutePath());
        }
        if (srcFile.exists())
            srcFile.delete();
        boolean success = tempFile.renameTo(srcFile);
        if (!success) {
            errors.add(new OperationResult("saveXmlmap", "将临时文件修改为地图文档失败", -300));
        }
        if (success) {
            msg = "保存地图文档成功";
        } else {
            msg = "保存地图文档失败：将临时文件修改为地图文档失败";
        }
        Logger.log(msg);
        org.greenrobot.eventbus.EventBus.getDefault().post(new IndexedLabel(success ? 1 : 2, msg));
        return success;
    }

    /**
     * Refreshes the project from the map and saves it to its title path, or to the data source
     * name when the title is empty. With async set, the method returns true as soon as the task
     * starts; the real outcome reaches the user through a dialog, and errors is filled later on
     * the worker thread. The synchronous branch writes currentProject itself rather than the
     * snapshot.
     */
    public boolean saveMapWithErrors(final MapControl control, boolean async, final List<OperationResult> errors) {
        Logger.log("isAsync = " + async);
        Log.i("TAG", "保存地图文档");
        // Posts the "no project open" notice with code 2 and returns without saving.
        if (currentProject == null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new IndexedLabel(2, "当前没有打开工程"));
            return false;
        }
        final MapProject snapshot;
        synchronized (lock) {
            updateProjectFromControl(control);
            snapshot = currentProject.clone();
        }
        final Context context = control.getContext();
        if(!async){
            String path = TextUtils.isEmpty(currentProject.getTitle()) ? AppSettings.getInstance().getDataSourceName() : currentProject.getTitle();
            return saveMapFile(currentProject, path, errors);
        }
        final List<OperationResult> callerErrors = errors;
        AsyncTask<MapProject, Integer, Boolean> asyncTask = new AsyncTask<MapProject, Integer, Boolean>() {
            private List<OperationResult> errors = callerErrors;

            @Override
            protected Boolean doInBackground(MapProject... projects) {
                Log.i("TAG", "保存地图文档-开始");
                MapProject project = projects[0];
                String path = TextUtils.isEmpty(project.getTitle()) ? AppSettings.getInstance().getDataSourceName() : project.getTitle();
                return saveMapFile(project, path, errors);
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                Log.i("TAG", "保存地图文档-onPost");
                if (!ok) {
                    String title = AppSettings.getInstance().getBaseMapName();
                    String text = "保存地图文档失败：" + (errors.size() > 0 ? errors.get(0).getMessage() : "");
                    Logger.log("保存地图文档失败" + (errors.size() > 0 ? errors.get(0).getMessage() : ""));
                    Dialogs.showTitledText(context, title, text);
                }
                Log.i("TAG", "保存地图文档-结束");
            }
        };

        asyncTask.execute(snapshot);
        return true;
    }

    public boolean saveMapAsync(MapControl control) {

        return saveMap(control, true);
    }

    public boolean saveMap(MapControl control, boolean async) {
        List<OperationResult> result = new ArrayList<OperationResult>();
        return saveMapWithErrors(control, async, result);
    }

    public boolean saveMapToDefaultPathAsync(MapControl control) {
        return saveMapToDefaultPath(control, true, new ArrayList<OperationResult>());
    }

    /**
     * Works like saveMapWithErrors but writes to the given path, and in both branches it writes
     * the snapshot taken under the lock.
     */
    public boolean saveMapTo(MapControl control2, String mzmapPath, boolean async, List<OperationResult> errors) {
        Logger.log("isAsync = " + async);
        Log.i("TAG", "保存地图文档");
        if (currentProject  == null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new IndexedLabel(2, "当前没有打开工程"));
            return false;
        }
        final MapControl control = control2;
        final Context context = control.getContext();
        MapProject snapshot;
        synchronized (lock) {
            updateProjectFromControl(control);
            snapshot = currentProject.clone();
        }

        if(!async){
            return saveMapFile(snapshot, mzmapPath, errors);
        }
        final List<OperationResult> callerErrors = errors;
        AsyncTask<MapProject, Integer, Boolean> asyncTask = new AsyncTask<MapProject, Integer, Boolean>() {
            private List<OperationResult> errors = callerErrors;

            @Override
            protected Boolean doInBackground(MapProject... projects) {
                Log.i("TAG", "保存地图文档-开始");
                MapProject project = projects[0];
                return saveMapFile(project, mzmapPath, errors);
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                Log.i("TAG", "保存地图文档-onPost");
                if (!ok) {
                    String title = AppSettings.getInstance().getBaseMapName();
                    String text = "保存地图文档失败：" + (errors.size() > 0 ? errors.get(0).getMessage() : "");
                    Logger.log("保存地图文档失败" + (errors.size() > 0 ? errors.get(0).getMessage() : ""));
                    Dialogs.showTitledText(context, title, text);
                }
                Log.i("TAG", "保存地图文档-结束");
            }
        };

        asyncTask.execute(snapshot);
        return true;


    }
    /**
     * Reads currentProject's title before saveMapTo checks for null, so an open project is
     * required here.
     */
    public boolean saveMapToDefaultPath(MapControl control2, boolean async, List<OperationResult> errors) {
        String path = TextUtils.isEmpty(currentProject.getTitle()) ? AppSettings.getInstance().getDataSourceName() : currentProject.getTitle();
        return saveMapTo(control2, path, async, errors);
    }
    /**
     * Serialises the project into a new DOM whose root element is "Map", then writes it to xmlPath
     * as indented UTF-8 XML with a declaration. Returns false and adds a -300 result if any step
     * fails. The written file is then checked by re-parsing, and this check runs even after a
     * failure.
     */
    public boolean writeMapXml(MapProject project,
                                      String xmlPath, List<OperationResult> errors) {
        boolean result = false;
        FileOutputStream fos = null;
        StreamResult streamResult;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder;
            builder = factory.newDocumentBuilder();
            Document xmlDoc = builder.newDocument();
            Element mapEle = xmlDoc.createElement("Map");
            xmlDoc.appendChild(mapEle);
            new MapProject.ProjectWriter(project).write(xmlDoc);
            fos = new FileOutputStream(new File(xmlPath));
            streamResult = new StreamResult(fos);
            TransformerFactory tff = TransformerFactory.newInstance();
            Transformer tf = tff.newTransformer();
            tf.setOutputProperty(OutputKeys.VERSION, "1.0");
            tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            tf.setOutputProperty(OutputKeys.INDENT, "yes");
            tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            tf.setOutputProperty(OutputKeys.STANDALONE, "yes");
            tf.transform(new DOMSource(xmlDoc), streamResult);
            result = true;
        } catch (ParserConfigurationException e) {
            Logger.log("保存地图文档错误");
            MapControl.logException(e);
            errors.add(new OperationResult("saveXmlmap", e.getMessage(), -300));
        } catch (TransformerConfigurationException e) {
            Logger.log("保存地图文档错误");
            MapControl.logException(e);
            errors.add(new OperationResult("saveXmlmap", e.getMessage(), -300));
        } catch (TransformerException e) {
            Logger.log("保存地图文档错误");
            MapControl.logException(e);
            errors.add(new OperationResult("saveXmlmap", e.getMessage(), -300));
        } catch (FileNotFoundException e) {
            Logger.log("保存地图文档错误");
            MapControl.logException(e);
            errors.add(new OperationResult("saveXmlmap", e.getMessage(), -300));
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    MapControl.logException(e);
                }
            }
        }
        checkMapDocument(xmlPath);
        return result;
    }

    /**
     * Copies the document to "_temp" and renames that file to "_backup", leaving the document
     * itself untouched. Returns false if the copy or the rename fails.
     */
    public boolean backupMapFile(String mzmapPath) {
        Logger.log("mzmapPath = " + mzmapPath);
        Log.i("TAG", "备份地图文档");
        String tempPath = mzmapPath + "_temp";
        File tempFile = new File(tempPath);
        if (tempFile.exists())
            tempFile.delete();
        Log.i("TAG", "删除文件");
        Log.i("TAG", "mzmapPath  = " + mzmapPath);
        Log.i("TAG", "tempPath  = " + tempPath);
        boolean result = false;
        if (FileUtils2.copyFile(mzmapPath, tempPath)) {
            Log.i("TAG", "复制文件");
            String backPath = mzmapPath + "_backup";
            File backFile = new File(backPath);
            result = tempFile.renameTo(backFile);
            Log.i("TAG", "修改名称");
        }

        return result;
    }

    /**
     * Reads the document and makes the result the current project, titled with its own path. On a
     * parse failure or a reader failure it adds a -300 result and returns null; in that case
     * currentProject is left as it was, and lastError is set only for the reader failure.
     */
    public MapProject openMapFile(String xmlPath, List<OperationResult> errors) {
        Logger.log("xmlPath = " + xmlPath);
        Element mapEle = parseXmlRoot(xmlPath);
        if (mapEle == null) {
            String message = "地图文档解析错误";
            errors.add(new OperationResult("openMzmap", message, -300));
            return null;
        } else {

            MapProject.ProjectReader reader = new MapProject.ProjectReader(mapEle);
            MapProject project = reader.read();
            if (project  == null){
                lastError = reader.getStatus();
                String message = lastError.getMessage();
                errors.add(new OperationResult("openMzmap", message, -300));
                return null;
            }
            currentProject = project;
            currentProject.setTitle(xmlPath);
            return currentProject;
        }
    }

    /**
     * Reads a document without changing currentProject. Returns null for an empty path, a missing
     * file, malformed XML or a reader failure, and records no error.
     */
    public MapProject loadMapFile(String xmlPath) {
        Logger.log("xmlPath = " + xmlPath);
        if (TextUtils.isEmpty(xmlPath))
            return null;

        File file = new File(xmlPath);
        if (!file.exists())
            return null;

        Element mapEle = parseXmlRoot(xmlPath);
        if (mapEle == null) {
            return null;
        }

        MapProject.ProjectReader viewer = new MapProject.ProjectReader(mapEle);
        MapProject tmpMap = viewer.read();
        if (tmpMap == null)
            return null;
        tmpMap.setTitle(xmlPath);
        return tmpMap;
    }

    public String createProject(GeoDatabase geoDatabase, String zdbPath,
                                  Projection projection) {
        return buildAndSaveProject( zdbPath, geoDatabase, projection);
    }

    /**
     * Opens the zdb through DataManager on the database's provider, then links each table query to
     * the geodatabase layer of the same table name.
     */
    public void loadProjectData(Context context, String zdbPath,
                                       GeoDatabase geoDatabase) {
        DataManager.getInstance().setActiveConnection(geoDatabase.getDataProvider());
        DataManager.getInstance().openZdb(context, geoDatabase.getPath(), zdbPath,
                geoDatabase.getTimestamp());
        for (TableQuery tq : DataManager.getInstance().getAllTables()) {
            tq.setLayer(geoDatabase.getLayer(tq.getTableName()));
        }
    }
    /**
     * Starts an empty current project named after the zdb file, using srid 4326 and scale 50000.
     */
    public MapProject createDefaultProject(String zdbPath) {
        Logger.log("initDefaultXmlMapByMzmap = " + zdbPath);
        MapProject mapProject = new MapProject();
        mapProject.setName(getFileBaseName(zdbPath));
        mapProject.setSrid(4326); // 使用默认坐标系
        mapProject.setMapScale(50000);
        currentProject = mapProject;
        return mapProject;
    }


    /**
     * Builds a project from the database without making it current. Passing no projection means
     * the srid is taken from the first layer.
     */
    public MapProject openProjectFromZdb(GeoDatabase geoDatabase, String zdbPath) {
        Logger.log("zdbPath = " + zdbPath);
        return buildProject(geoDatabase, zdbPath, null);
    }

    /**
     * Creates one project layer per database layer, in database order, and merges all layer
     * extents into one envelope. With no projection, the first layer's srid is used, or 4326 when
     * the database has no layers. The centre is the midpoint of the merged extent transformed into
     * that projection; for example, x from 100 to 120 gives a centre x of 110. With no layers, the
     * centre is not set.
     */
    public MapProject buildProject(GeoDatabase geoDatabase, String zdbPath,
                                 Projection projection) {
        Logger.log("zdbPath = " + zdbPath);
        MapProject mapProject = new MapProject();
        mapProject.setName(getFileBaseName(zdbPath));
        int layerCount = geoDatabase.getLayerCount();
        Envelope fullEnvelope = null;
        String zdbName = mapProject.getName() + ".zdb";
        for (int i = 0; i < layerCount; i++) {
            DataLayer layer = geoDatabase.getLayerAt(i);
            Envelope layerExtent = layer.getEnvelope();
            fullEnvelope = mergeExtents(fullEnvelope, layerExtent);
            app.project.layer.Layer layerDefinition = app.project.layer.Layer.LayerFactory
                    .create(layer, zdbName);
            mapProject.getLayers().add(layerDefinition);
        }

        // 使用获取的第一个图层的坐标系统
        if (projection == null && layerCount > 0) {
            if (mapProject.getLayers().size() > 0) {
                mapProject.setSrid(mapProject.getLayers().get(0)
                        .getSrid());
            } else {
                mapProject.setSrid(4326);
            }
            projection = Projection.fromCode(mapProject.getSrid());
        } else if (projection != null) {
            mapProject.setSrid(projection.getCode());
        } else {
            mapProject.setSrid(4326); // 使用默认坐标系
        }
        mapProject.setMapScale(50000);
        if (layerCount > 0) {
            Envelope projectedExtent = Projection.transformEnvelope(
                    fullEnvelope.getSpatialReference(), projection, fullEnvelope);
            double centerX = (projectedExtent.getMinX() + projectedExtent
                    .getMaxX()) / 2;
            double centerY = (projectedExtent.getMinY() + projectedExtent
                    .getMaxY()) / 2;

            mapProject.setCenterX(centerX);
            mapProject.setCenterY(centerY);
        }
        return mapProject;
    }

    /**
     * Registers the definition both as a map layer and as an annotation layer, then starts an
     * asynchronous save.
     */
    public void addLayer(final MapControl control, app.project.layer.Layer layerDefinition) {
        currentProject.getLayers().add(layerDefinition);
        currentProject.getAnnotationLayers().add(layerDefinition);
        saveMapAsync(control);
    }

    /**
     * Appends a definition created from the layer's data layer, with zdbPath passed where
     * buildProject passes the zdb file name, then saves asynchronously.
     */
    public void addLayerFromItem(final MapControl mapControl, FeatureLayer layer,
                                 int planAttr, String zdbPath) {
        currentProject.getLayers().add(
                app.project.layer.Layer.LayerFactory.create(
                        layer.getDataLayer(), zdbPath));
        saveMapAsync(mapControl);
    }

    /**
     * Replaces the loaded projects with those read from each path in proMap, reading layers
     * against geoDatabase. A project that fails to read adds a -10 result and is skipped. The
     * returned list is the errList that was passed in.
     */
    public   List<OperationResult> loadProjects(Map<String, String> proMap,
                                                                  GeoDatabase geoDatabase, List<OperationResult> errList) {
        Logger.log("");
        loadedProjects.clear();
        if (proMap != null && proMap.size() > 0) {
            for (Map.Entry<String, String> entry : proMap.entrySet()) {
                Element element = parseXmlRoot(entry.getValue());
                MapProject.ProjectReader reader = new MapProject.ProjectReader(
                        element, geoDatabase);
                MapProject project = reader.read();
                if (project == null) {
                    ResultCode errCode = reader.getStatus();
                    errList.add(new OperationResult("loadProjectPlan",
                            errCode.getMessage(),
                            -10));
                    continue;
                }
                loadedProjects.put(entry.getKey(), project);
            }
        }
        return errList;
    }

    public MapProject getCurrentProject() {
        return currentProject;
    }

    /**
     * Saves through the temp-and-backup path and discards the error details, keeping only the
     * success flag.
     */
    public  boolean saveProjectTo(MapProject mapProject, String mzmapPath) {
        return saveMapFile(mapProject, mzmapPath, new ArrayList<OperationResult>());
    }

}
