/*
 * A .zdb opened through the engine as a SQLite data source (mzProviderManager type 12). Its
 * vector datasets become FeatureClass layers, kept in the data source's order and read again
 * when the source holds another number of datasets than the list. Its data provider works on the
 * source's own connection.
 */
package geodb;

import android.content.Context;

import app.data.DataLayer;
import app.data.DataProvider;
import app.data.SQLiteDataProvider;

import com.lorvetec.api.spatialdatabase.mzDataSource;
import com.lorvetec.api.spatialdatabase.mzDatasetVector;
import com.lorvetec.api.spatialdatabase.mzFieldInfo;
import com.lorvetec.api.spatialdatabase.mzFieldInfos;
import com.lorvetec.api.spatialdatabase.mzProviderManager;

import feature.FeatureClass;

import geodatabase.GeoDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SqliteGeoDatabase implements GeoDatabase {
    private static final int SQLITE_SOURCE = 12;

    private String path;
    private mzDataSource dataSource;
    private DataProvider dataProvider;
    private final List<FeatureClass> layers = new ArrayList<>();

    /**
     * Opening the path that is open already reads its datasets again, so that tables made since
     * then become layers.
     */
    @Override
    public boolean open(String path) {
        if (dataSource != null && path.equals(this.path)) {
            dataSource.reloadDatasets();
            loadLayers();
            return true;
        }
        close();
        if (!new File(path).isFile())
            return false;
        mzDataSource source = mzProviderManager.createDataSourceBySqlite(SQLITE_SOURCE, path);
        if (source == null)
            return false;
        if (!source.open()) {
            source.dispose();
            return false;
        }
        return attach(source, path);
    }

    @Override
    public boolean open(Context context, String path) {
        if (new File(path).exists())
            return open(path);
        close();
        mzDataSource source = mzProviderManager.createDataSourceBySqlite(SQLITE_SOURCE, path);
        if (source == null)
            return false;
        if (!source.create() || !source.open()) {
            source.dispose();
            return false;
        }
        return attach(source, path);
    }

    private boolean attach(mzDataSource source, String path) {
        this.dataSource = source;
        this.path = path;
        this.dataProvider = new SQLiteDataProvider(source.getInnerPointer(), path, true);
        loadLayers();
        return true;
    }

    private void loadLayers() {
        layers.clear();
        int count = dataSource.getDatasetCount();
        for (int i = 0; i < count; i++) {
            mzDatasetVector dataset = dataSource.getDatasetByIndex(i);
            if (dataset != null && (dataset.isOpen() || dataSource.initDatasetVector(dataset)))
                layers.add(new FeatureClass(this, dataset, null));
        }
    }

    private List<FeatureClass> layers() {
        if (dataSource != null && dataSource.getDatasetCount() != layers.size())
            loadLayers();
        return layers;
    }

    @Override
    public void close() {
        layers.clear();
        if (dataSource != null)
            dataSource.dispose();
        dataSource = null;
        dataProvider = null;
    }

    public mzDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getKey() {
        return path;
    }

    @Override
    public String describe() {
        return getClass().getSimpleName() + "[" + path + "]";
    }

    @Override
    public DataProvider getDataProvider() {
        return dataProvider;
    }

    @Override
    public long getNativeHandle() {
        return dataSource == null ? 0 : dataSource.getInnerPointer();
    }

    @Override
    public int getLayerCount() {
        return layers().size();
    }

    @Override
    public DataLayer getLayerAt(int index) {
        return layers().get(index);
    }

    @Override
    public DataLayer getLayer(String name) {
        if (name == null)
            return null;
        for (FeatureClass layer : layers()) {
            if (name.equalsIgnoreCase(layer.getName()))
                return layer;
        }
        return null;
    }

    @Override
    public DataLayer createDataLayer(FieldSet fields, String name, String alias, int shapeType, int srid,
                                     int compressGeometry, int compressLevel) {
        if (dataSource == null || fields == null)
            return null;
        mzFieldInfos infos = new mzFieldInfos();
        for (GeoField field : fields.getFields()) {
            mzFieldInfo info = new mzFieldInfo();
            info.setFieldName(field.getName());
            info.setFieldAliasName(field.getAlias());
            info.setFieldType(field.getType());
            info.setFieldSize(field.getLength());
            info.setPrecision(field.getDecimal());
            info.setIsEditable(field.isEnabled());
            infos.addFieldInfo(info);
        }
        mzDatasetVector dataset = dataSource.createDatasetVector(infos, name, alias, shapeType, srid,
                compressGeometry, compressLevel);
        if (dataset == null)
            return null;
        // The list is brought up to date first; the new layer, which keeps the given fields,
        // takes the place of the one read for its dataset.
        FeatureClass layer = new FeatureClass(this, dataset, fields);
        List<FeatureClass> current = layers();
        for (int i = 0; i < current.size(); i++) {
            if (name.equalsIgnoreCase(current.get(i).getName())) {
                current.set(i, layer);
                return layer;
            }
        }
        current.add(layer);
        return layer;
    }
}
