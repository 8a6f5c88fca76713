/*
 * Stand-in for the maker's native engine: the spatial database of a project (a .zdb file), the
 * natives of com.lorvetec.api.spatialdatabase as Robolectric shadows. A zdb is a plain SQLite
 * file: its vector datasets are the rows of FL_SYS_GEODATASET (S_TABLE_NAME, S_GEOMETRY_COLUMN,
 * L_TYPE as POINT, MULTIPOINT, POLYLINE, MULTILINESTRING, POLYGON or MULTIPOLYGON, L_SRID and
 * the bounds L_XMin..L_YMax), each a table keyed by PK_UID whose geometry column holds WKB; their
 * names and fields are registered in FL_SYS_DATAREG, FL_SYS_TABLE and FL_SYS_TABLEMETADATA.
 */
package nativeengine;

import android.content.ContentValues;
import android.database.Cursor;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.WKBReader;
import org.locationtech.jts.io.WKBWriter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SpatialDbShadows {
    private SpatialDbShadows() {
    }

    static final String[] TYPE_NAMES = {"", "POINT", "MULTIPOINT", "POLYLINE", "", "MULTILINESTRING", "POLYGON", "MULTIPOLYGON"};
    /** Field type codes of mzFieldInfo: the order of the app's data.DbFieldType. */
    static final String[] FIELD_TYPES = {"STRING", "INT32", "DOUBLE", "DATE", "TIME", "DATETIME", "BLOB"};
    static final String[] SQL_TYPES = {"VARCHAR", "INTEGER", "DOUBLE", "VARCHAR", "VARCHAR", "VARCHAR", "BLOB"};

    /** The index into FIELD_TYPES of the field-type code the app passes (TemplateUtils.toFieldTypeCode:
     *  4 integer, 7 double, 8 date, 22 date-time, 9 blob, 10 and the rest text). */
    static int kind(int code) {
        switch (code) {
            case 4: return 1;
            case 7: return 2;
            case 8: return 3;
            case 22: return 5;
            case 9: return 6;
            default: return 0;
        }
    }

    /** The system tables of a new zdb, in their plainest form. */
    static final String SYSTEM_TABLES =
            "CREATE TABLE IF NOT EXISTS FL_SYS_GEODATASET (OBJECTID INTEGER, I_VERSION INTEGER, S_TABLE_NAME VARCHAR(254),"
            + " S_GEOMETRY_COLUMN VARCHAR(254), L_TYPE VARCHAR(254), L_COORD_DIMENSION INTEGER, L_SRID INTEGER,"
            + " L_INDEXTYPE INTEGER, L_XMin DOUBLE, L_YMin DOUBLE, L_XMax DOUBLE, L_YMax DOUBLE, EXTBLOB BLOB);"
            + "CREATE TABLE IF NOT EXISTS FL_SYS_DATAREG (OBJECTID INT64, I_GROUPNAME VARCHAR(50), I_VERSION INT64,"
            + " S_TABLEID VARCHAR(50), S_TABLENAME VARCHAR(50), S_SERVICEID VARCHAR(50), S_CONNECTIONID VARCHAR(50),"
            + " S_TABLEALIASNAME VARCHAR(50));"
            + "CREATE TABLE IF NOT EXISTS FL_SYS_TABLE (OBJECTID INTEGER, I_VERSION INTEGER, S_TABLEID VARCHAR(50),"
            + " S_TABLEALIASNAME VARCHAR(50), S_TREETABLEFIELD VARCHAR(50), S_CODETABLEFIELD VARCHAR(50), I_TABLETYPE INTEGER,"
            + " S_TABLEGROUP VARCHAR(50));"
            + "CREATE TABLE IF NOT EXISTS FL_SYS_TABLEMETADATA (OBJECTID INTEGER, I_VERSION INTEGER, S_TABLEID VARCHAR(50),"
            + " S_FIELDNAME VARCHAR(50), I_FIELDID INTEGER, S_FIELDALIASNAME VARCHAR(50), S_DATATYPE VARCHAR(20), S_ISAUTO VARCHAR(2),"
            + " S_ISKEY VARCHAR(2), I_MAXLEN INTEGER, I_DECIMALDIGITS INTEGER, S_ALLOWNULL VARCHAR(2), S_READONLY VARCHAR(2),"
            + " S_CANSHOW VARCHAR(2), S_CODETABLEPK VARCHAR(50), S_CODETABLEWHERE VARCHAR(254), S_RELATIONGROUP VARCHAR(50),"
            + " I_RELATIONINDEX INTEGER, S_CONTROLTYPE VARCHAR(50));";

    /**
     * Makes the table of a new vector dataset (PK_UID, the engine's row key MZGUID unless the fields
     * bring it, the fields, a WKB GEOMETRY column), registers it with its alias and fields in the
     * system tables and logs its changes (EngineShadows.track).
     */
    static boolean createLayer(Db db, String dsName, String alias, int type, int srid, List<FieldInfo> fields) {
        if (type <= 0 || type >= TYPE_NAMES.length || TYPE_NAMES[type].isEmpty()) return false;
        fields = new ArrayList<>(fields);
        if (fields.stream().noneMatch(f -> "MZGUID".equalsIgnoreCase(f.name))) {
            FieldInfo guid = new FieldInfo();
            guid.name = guid.alias = "MZGUID";
            guid.size = 50;
            guid.editable = false;
            fields.add(0, guid);
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE " + Db.quote(dsName) + " (PK_UID INTEGER PRIMARY KEY AUTOINCREMENT");
        for (FieldInfo f : fields) {
            int t = kind(f.type);
            sql.append(", ").append(Db.quote(f.name)).append(' ').append(SQL_TYPES[t]);
            if (t == 0 && f.size > 0) sql.append('(').append(f.size).append(')');
        }
        sql.append(", GEOMETRY BLOB)");
        db.db.beginTransaction();
        try {
            if (db.exec(SYSTEM_TABLES) != Db.OK || db.exec(sql.toString()) != Db.OK) return false;
            db.exec("INSERT INTO FL_SYS_GEODATASET (OBJECTID, I_VERSION, S_TABLE_NAME, S_GEOMETRY_COLUMN, L_TYPE,"
                            + " L_COORD_DIMENSION, L_SRID, L_INDEXTYPE, L_XMin, L_YMin, L_XMax, L_YMax)"
                            + " VALUES ((SELECT ifnull(max(OBJECTID), 0) + 1 FROM FL_SYS_GEODATASET), 1, ?, 'GEOMETRY', ?, 2, ?, 1, 0, 0, 0, 0)",
                    dsName, TYPE_NAMES[type], srid);
            register(db, dsName, alias, fields);
            EngineShadows.track(db);
            db.db.setTransactionSuccessful();
            return true;
        } finally {
            db.db.endTransaction();
        }
    }

    /**
     * Registers a dataset's table with its alias and fields in FL_SYS_DATAREG, FL_SYS_TABLE and
     * FL_SYS_TABLEMETADATA.
     */
    static void register(Db db, String dsName, String alias, List<FieldInfo> fields) {
        db.exec("INSERT INTO FL_SYS_DATAREG (OBJECTID, I_VERSION, S_TABLEID, S_TABLENAME, S_TABLEALIASNAME)"
                + " VALUES ((SELECT ifnull(max(OBJECTID), 0) + 1 FROM FL_SYS_DATAREG), 1, ?, ?, ?)", dsName, dsName, alias);
        db.exec("INSERT INTO FL_SYS_TABLE (OBJECTID, I_VERSION, S_TABLEID, S_TABLEALIASNAME, I_TABLETYPE)"
                + " VALUES ((SELECT ifnull(max(OBJECTID), 0) + 1 FROM FL_SYS_TABLE), 1, ?, ?, 0)", dsName, alias);
        int id = 0;
        for (FieldInfo f : fields) {
            int t = kind(f.type);
            db.exec("INSERT INTO FL_SYS_TABLEMETADATA (OBJECTID, I_VERSION, S_TABLEID, S_FIELDNAME, I_FIELDID,"
                            + " S_FIELDALIASNAME, S_DATATYPE, S_ISAUTO, S_ISKEY, I_MAXLEN, I_DECIMALDIGITS, S_ALLOWNULL,"
                            + " S_READONLY, S_CANSHOW) VALUES ((SELECT ifnull(max(OBJECTID), 0) + 1 FROM FL_SYS_TABLEMETADATA),"
                            + " 1, ?, ?, ?, ?, ?, '否', '否', ?, ?, '是', ?, ?)",
                    dsName, f.name, ++id, f.alias == null ? f.name : f.alias, FIELD_TYPES[t], f.size, f.precision,
                    f.editable ? "否" : "是", "MZGUID".equalsIgnoreCase(f.name) ? "否" : "是");
        }
    }

    /** The connection behind a handle: a connection itself, or the one of a data source. */
    static Db db(long handle) {
        Object o = Handles.get(handle);
        if (o instanceof DataSource) return ((DataSource) o).db;
        return o instanceof Db ? (Db) o : null;
    }

    static final class DataSource {
        final String path;
        Db db;
        final List<Dataset> datasets = new ArrayList<>();

        DataSource(String path) {
            this.path = path;
        }

        void load() {
            datasets.clear();
            Cursor c = db.query("SELECT S_TABLE_NAME, S_GEOMETRY_COLUMN, L_TYPE, L_SRID FROM FL_SYS_GEODATASET"
                    + " WHERE L_TYPE IS NOT NULL AND L_TYPE <> '' ORDER BY OBJECTID");
            if (c == null) return;
            while (c.moveToNext()) {
                Dataset d = new Dataset(this, c.getString(0));
                d.geometryColumn = c.isNull(1) || c.getString(1).isEmpty() ? "GEOMETRY" : c.getString(1);
                d.type = typeCode(c.getString(2));
                d.srid = c.getInt(3);
                datasets.add(d);
            }
            c.close();
        }
    }

    static int typeCode(String name) {
        if ("LINE".equalsIgnoreCase(name) || "LINESTRING".equalsIgnoreCase(name)) return Geom.PATH;
        for (int i = 0; i < TYPE_NAMES.length; i++) if (!TYPE_NAMES[i].isEmpty() && TYPE_NAMES[i].equalsIgnoreCase(name)) return i;
        return 0;
    }

    static final class Dataset {
        final DataSource source;
        final String name;
        String geometryColumn = "GEOMETRY";
        int type, srid;
        boolean open;
        final Geom bounds = Geom.envelope(0, 0, 0, 0);
        FieldInfos fields;

        Dataset(DataSource source, String name) {
            this.source = source;
            this.name = name;
        }

        Db db() {
            return source.db;
        }

        String table() {
            return Db.quote(name);
        }

        String key() {
            Cursor c = db().query("SELECT count(*) FROM pragma_table_info(?) WHERE upper(name) = 'PK_UID'", name);
            if (c == null) return "rowid";
            try {
                return c.moveToFirst() && c.getInt(0) > 0 ? "PK_UID" : "rowid";
            } finally {
                c.close();
            }
        }

        Feature read(Cursor c, int idColumn) {
            Feature f = new Feature();
            f.id = c.getInt(idColumn);
            for (int i = 0; i < c.getColumnCount(); i++) {
                if (i == idColumn) continue;
                String column = c.getColumnName(i);
                if (column.equalsIgnoreCase(geometryColumn)) {
                    f.geometry = decode(c.isNull(i) || c.getType(i) != Cursor.FIELD_TYPE_BLOB ? null : c.getBlob(i));
                } else {
                    f.values.put(column, c.getType(i) == Cursor.FIELD_TYPE_BLOB ? null : c.getString(i));
                }
            }
            return f;
        }

        Feature feature(int id) {
            Cursor c = db().query("SELECT " + key() + " AS PK_UID_, * FROM " + table() + " WHERE " + key() + " = ?", String.valueOf(id));
            if (c == null) return null;
            try {
                return c.moveToFirst() ? read(c, 0) : null;
            } finally {
                c.close();
            }
        }

        ContentValues values(Feature f) {
            ContentValues v = new ContentValues();
            for (Map.Entry<String, String> e : f.values.entrySet()) v.put(Db.quote(e.getKey()), e.getValue());
            if (f.geometry != null) v.put(Db.quote(geometryColumn), new WKBWriter(2, 2).write(f.geometry.toJts()));
            return v;
        }

        Envelope computeBounds() {
            Envelope e = new Envelope();
            Cursor c = db().query("SELECT " + Db.quote(geometryColumn) + " FROM " + table());
            if (c == null) return e;
            while (c.moveToNext()) {
                Geom g = c.getType(0) == Cursor.FIELD_TYPE_BLOB ? decode(c.getBlob(0)) : null;
                if (g != null) e.expandToInclude(g.toJts().getEnvelopeInternal());
            }
            c.close();
            return e;
        }
    }

    static Geom decode(byte[] wkb) {
        if (wkb == null) return null;
        try {
            return Geom.fromJts(new WKBReader().read(wkb));
        } catch (Exception e) {
            return null;
        }
    }

    static final class Feature {
        int id;
        Geom geometry;
        final Map<String, String> values = new LinkedHashMap<>();
    }

    static final class FeatureCursor {
        final Dataset dataset;
        final List<Integer> ids = new ArrayList<>();
        final List<Geom> geometries = new ArrayList<>();
        int position;

        FeatureCursor(Dataset dataset) {
            this.dataset = dataset;
        }
    }

    static final class QueryDef {
        int type, option;
        String filter;
        Geom bounds;
        final List<String> fields = new ArrayList<>();
    }

    static final class FieldInfo {
        String name, alias;
        int size, type, precision;
        boolean editable = true;
    }

    static final class FieldInfos {
        final List<FieldInfo> fields = new ArrayList<>();
    }

    static final class ConnInfo {
        String server;
        int type;
    }

    @Implements(className = "com.lorvetec.api.spatialdatabase.mzProviderManager")
    public static class ShadowMzProviderManager {
        @Implementation
        protected static long mzprovidermanager_CreateMZDataSourceBySqlLite(int dsType, String filePath) {
            return filePath == null ? 0 : Handles.of(new DataSource(filePath));
        }

        @Implementation
        protected static long mzprovidermanager_CreateMZDataSource(int dsType, long dsConnInfoHandle) {
            ConnInfo info = Handles.get(dsConnInfoHandle);
            return info == null || info.server == null ? 0 : Handles.of(new DataSource(info.server));
        }
    }

    @Implements(className = "com.lorvetec.api.spatialdatabase.mzDsConnInfo")
    public static class ShadowMzDsConnInfo {
        @Implementation
        protected long mzDsConnInfo_Create() {
            return Handles.of(new ConnInfo());
        }

        @Implementation
        protected void mzDsConnInfo_SetServer(long handle, String server) {
            ConnInfo info = Handles.get(handle);
            if (info != null) info.server = server;
        }

        @Implementation
        protected void mzDsConnInfo_SetType(long handle, int type) {
            ConnInfo info = Handles.get(handle);
            if (info != null) info.type = type;
        }
    }

    @Implements(className = "com.lorvetec.api.spatialdatabase.mzDataSource")
    public static class ShadowMzDataSource {
        @Implementation
        protected long mzDataSource_CreateDatasetVector(long handle, long info, String dsName, int type, int cs, int flag, int nBuful) {
            DataSource s = Handles.get(handle);
            FieldInfos infos = Handles.get(info);
            if (s == null || s.db == null || infos == null || dsName == null) return 0;
            if (!createLayer(s.db, dsName, dsName, type, cs, infos.fields)) return 0;
            Dataset d = new Dataset(s, dsName);
            d.type = type;
            d.srid = cs;
            d.open = true;
            s.datasets.add(d);
            return Handles.of(d);
        }

        @Implementation
        protected long mzDataSource_DeleteDataset(long handle, String name) {
            DataSource s = Handles.get(handle);
            if (s == null || s.db == null || name == null) return 0;
            if (s.db.exec("DROP TABLE " + Db.quote(name)) != Db.OK) return 0;
            s.db.exec("DELETE FROM FL_SYS_GEODATASET WHERE S_TABLE_NAME = ?", name);
            s.db.exec("DELETE FROM FL_SYS_DATAREG WHERE S_TABLEID = ?", name);
            s.db.exec("DELETE FROM FL_SYS_TABLE WHERE S_TABLEID = ?", name);
            s.db.exec("DELETE FROM FL_SYS_TABLEMETADATA WHERE S_TABLEID = ?", name);
            s.datasets.removeIf(d -> d.name.equalsIgnoreCase(name));
            return 1;
        }

        /** The connection of the source, usable by UniNativeDB(long) and the shape-file calls. */
        @Implementation
        protected long mzDataSource_GetDataSourceInnerPtr(long handle) {
            DataSource s = Handles.get(handle);
            return s == null || s.db == null ? 0 : Handles.of(s.db);
        }

        @Implementation
        protected long mzDataSource_GetDatasetByIndex(long handle, int idx) {
            DataSource s = Handles.get(handle);
            return s == null || idx < 0 || idx >= s.datasets.size() ? 0 : Handles.of(s.datasets.get(idx));
        }

        @Implementation
        protected int mzDataSource_GetDatasetCount(long handle) {
            DataSource s = Handles.get(handle);
            return s == null ? 0 : s.datasets.size();
        }

        /**
         * Opens the dataset; a table named in FL_SYS_GEODATASET alone (as a received package makes
         * it) is registered with its columns as fields, in the types they are declared with.
         */
        @Implementation
        protected int mzDataSource_InitialDatasetVector(long handle, long dsv) {
            DataSource s = Handles.get(handle);
            Dataset d = Handles.get(dsv);
            if (s == null || d == null || d.source != s) return 0;
            if ("0".equals(s.db.scalar("SELECT count(*) FROM FL_SYS_DATAREG WHERE S_TABLEID = ?", d.name))) {
                List<FieldInfo> fields = new ArrayList<>();
                Cursor c = s.db.query("SELECT name, upper(type) FROM pragma_table_info(?) WHERE upper(name) NOT IN ('PK_UID', upper(?))",
                        d.name, d.geometryColumn);
                while (c != null && c.moveToNext()) {
                    FieldInfo f = new FieldInfo();
                    f.name = f.alias = c.getString(0);
                    String type = c.getString(1);
                    f.type = type.startsWith("INT") ? 4 : type.matches("REAL|DOUBLE.*|FLOA.*") ? 7 : type.startsWith("BLOB") ? 9 : 10;
                    f.editable = !"MZGUID".equalsIgnoreCase(f.name);
                    fields.add(f);
                }
                if (c != null) c.close();
                register(s.db, d.name, d.name, fields);
            }
            d.open = true;
            return 1;
        }

        @Implementation
        protected int mzDataSource_Open(long handle) {
            DataSource s = Handles.get(handle);
            if (s == null || !new File(s.path).isFile()) return 0;
            if (s.db == null) {
                try {
                    s.db = new Db(s.path);
                } catch (RuntimeException e) {
                    return 0;
                }
            }
            if (s.db.scalar("SELECT count(*) FROM sqlite_master") == null || s.db.exec(SYSTEM_TABLES) != Db.OK) return 0;
            s.load();
            EngineShadows.track(s.db);
            return 1;
        }

        @Implementation
        protected void mzDataSource_ReloadDatasets(long handle) {
            DataSource s = Handles.get(handle);
            if (s != null && s.db != null) s.load();
        }

        @Implementation
        protected void mzDataSource_RollbackTrans(long handle) {
            DataSource s = Handles.get(handle);
            if (s != null && s.db != null && s.db.db.inTransaction()) s.db.db.endTransaction();
        }

        @Implementation
        protected int mzDataSource_Create(long handle) {
            DataSource s = Handles.get(handle);
            if (s == null) return 0;
            try {
                if (s.db == null) s.db = new Db(s.path);
            } catch (RuntimeException e) {
                return 0;
            }
            return s.db.exec(SYSTEM_TABLES) == Db.OK ? 1 : 0;
        }

        @Implementation
        protected void mzDataSource_Destory(long handle) {
            DataSource s = Handles.get(handle);
            if (s == null) return;
            for (Dataset d : s.datasets) Handles.free(Handles.of(d));
            if (s.db != null) {
                s.db.close();
                Handles.free(Handles.of(s.db));
            }
            Handles.free(handle);
        }
    }

    @Implements(className = "com.lorvetec.api.spatialdatabase.mzDatasetVector")
    public static class ShadowMzDatasetVector {
        /**
         * Inserts the feature; its id becomes the new PK_UID, which is returned (-1 on failure). Like
         * PK_UID, the system field MZGUID of a table that has one gets a new GUID unless the
         * feature brings a value.
         */
        @Implementation
        protected int mzDatasetVector_AddFeature(long handle, long feature) {
            Dataset d = Handles.get(handle);
            Feature f = Handles.get(feature);
            if (d == null || f == null) return -1;
            try {
                ContentValues v = d.values(f);
                String guid = d.db().scalar("SELECT name FROM pragma_table_info(?) WHERE upper(name) = 'MZGUID'", d.name);
                if (guid != null) {
                    String given = null;
                    for (Map.Entry<String, String> e : f.values.entrySet()) {
                        if (!e.getKey().equalsIgnoreCase(guid)) continue;
                        given = e.getValue();
                        v.remove(Db.quote(e.getKey()));
                    }
                    v.put(Db.quote(guid), given != null ? given : UUID.randomUUID().toString());
                }
                long id = d.db().db.insertOrThrow(d.table(), null, v);
                f.id = (int) id;
                return f.id;
            } catch (RuntimeException e) {
                d.db().error = String.valueOf(e.getMessage());
                return -1;
            }
        }

        @Implementation
        protected int mzDatasetVector_DeleteFeature(long handle, int id) {
            Dataset d = Handles.get(handle);
            if (d == null) return 0;
            try {
                return d.db().db.delete(d.table(), d.key() + " = ?", new String[]{String.valueOf(id)}) > 0 ? 1 : 0;
            } catch (RuntimeException e) {
                d.db().error = String.valueOf(e.getMessage());
                return 0;
            }
        }

        /**
         * The features that pass the query's SQL filter and whose geometry meets its bounds; the
         * zoom level, query type and option do not narrow the result in this stand-in.
         */
        @Implementation
        protected long mzDatasetVector_DisplayQuery(long handle, long queryDef, double minZoomLevel) {
            Dataset d = Handles.get(handle);
            QueryDef q = Handles.get(queryDef);
            if (d == null || q == null) return 0;
            String where = q.filter == null || q.filter.trim().isEmpty() ? "" : " WHERE " + q.filter;
            Cursor c = d.db().query("SELECT " + d.key() + ", " + Db.quote(d.geometryColumn) + " FROM " + d.table() + where);
            if (c == null) return 0;
            Geometry bounds = q.bounds == null ? null : q.bounds.toJts();
            FeatureCursor fc = new FeatureCursor(d);
            while (c.moveToNext()) {
                Geom g = c.getType(1) == Cursor.FIELD_TYPE_BLOB ? decode(c.getBlob(1)) : null;
                if (bounds != null && (g == null || !bounds.getEnvelopeInternal().intersects(g.toJts().getEnvelopeInternal()))) continue;
                fc.ids.add(c.getInt(0));
                fc.geometries.add(g);
            }
            c.close();
            return Handles.of(fc);
        }

        @Implementation
        protected String mzDatasetVector_GetAlias(long handle) {
            Dataset d = Handles.get(handle);
            if (d == null) return null;
            String alias = d.db().scalar("SELECT S_TABLEALIASNAME FROM FL_SYS_DATAREG WHERE S_TABLEID = ?", d.name);
            if (alias == null || alias.isEmpty()) alias = d.db().scalar("SELECT S_TABLEALIASNAME FROM FL_SYS_TABLE WHERE S_TABLEID = ?", d.name);
            return alias == null || alias.isEmpty() ? d.name : alias;
        }

        @Implementation
        protected long mzDatasetVector_GetBounds(long handle) {
            Dataset d = Handles.get(handle);
            if (d == null) return 0;
            Envelope e = d.computeBounds();
            if (!e.isNull()) {
                d.bounds.left = e.getMinX();
                d.bounds.right = e.getMaxX();
                d.bounds.top = e.getMaxY();
                d.bounds.bottom = e.getMinY();
            }
            return Handles.of(d.bounds);
        }

        @Implementation
        protected long mzDatasetVector_GetFeature(long handle, int id) {
            Dataset d = Handles.get(handle);
            Feature f = d == null ? null : d.feature(id);
            return f == null ? 0 : Handles.of(f);
        }

        /** The fields of the table with their aliases, types and sizes from FL_SYS_TABLEMETADATA. */
        @Implementation
        protected long mzDatasetVector_GetFieldInfos(long handle) {
            Dataset d = Handles.get(handle);
            if (d == null) return 0;
            FieldInfos infos = d.fields == null ? new FieldInfos() : d.fields;
            infos.fields.clear();
            Cursor c = d.db().query("SELECT p.name, m.S_FIELDALIASNAME, ifnull(m.S_DATATYPE, p.type), m.I_MAXLEN, m.I_DECIMALDIGITS,"
                    + " m.S_READONLY FROM pragma_table_info(?) p LEFT JOIN FL_SYS_TABLEMETADATA m"
                    + " ON m.S_TABLEID = ? AND upper(m.S_FIELDNAME) = upper(p.name) ORDER BY p.cid", d.name, d.name);
            if (c == null) c = d.db().query("SELECT name, NULL, type, NULL, NULL, NULL FROM pragma_table_info(?)", d.name);
            if (c == null) return 0;
            while (c.moveToNext()) {
                if (c.getString(0).equalsIgnoreCase(d.geometryColumn)) continue;
                FieldInfo f = new FieldInfo();
                f.name = c.getString(0);
                f.alias = c.isNull(1) ? f.name : c.getString(1);
                String type = c.isNull(2) ? "" : c.getString(2).toUpperCase();
                f.type = 0;
                for (int i = 0; i < FIELD_TYPES.length; i++) if (type.startsWith(FIELD_TYPES[i])) f.type = i;
                if (type.startsWith("INT")) f.type = 1;
                if (type.startsWith("DOUBLE") || type.startsWith("REAL") || type.startsWith("FLOAT")) f.type = 2;
                f.size = c.isNull(3) ? 0 : c.getInt(3);
                f.precision = c.isNull(4) ? 0 : c.getInt(4);
                f.editable = !"是".equals(c.getString(5));
                infos.fields.add(f);
            }
            c.close();
            d.fields = infos;
            return Handles.of(infos);
        }

        @Implementation
        protected String mzDatasetVector_GetGeometryFieldName(long handle) {
            Dataset d = Handles.get(handle);
            return d == null ? null : d.geometryColumn;
        }

        @Implementation
        protected String mzDatasetVector_GetName(long handle) {
            Dataset d = Handles.get(handle);
            return d == null ? null : d.name;
        }

        @Implementation
        protected int mzDatasetVector_GetSrid(long handle) {
            Dataset d = Handles.get(handle);
            return d == null ? 0 : d.srid;
        }

        @Implementation
        protected int mzDatasetVector_GetType(long handle) {
            Dataset d = Handles.get(handle);
            return d == null ? 0 : d.type;
        }

        @Implementation
        protected int mzDatasetVector_IsOpen(long handle) {
            Dataset d = Handles.get(handle);
            return d != null && d.open ? 1 : 0;
        }

        @Implementation
        protected int mzDatasetVector_Open(long handle) {
            Dataset d = Handles.get(handle);
            if (d == null || d.db() == null) return 0;
            d.open = d.db().scalar("SELECT count(*) FROM " + d.table() + " WHERE 0") != null;
            return d.open ? 1 : 0;
        }

        @Implementation
        protected void mzDatasetVector_ReCalcBounds(long handle) {
            Dataset d = Handles.get(handle);
            if (d == null) return;
            Envelope e = d.computeBounds();
            if (e.isNull()) return;
            d.db().exec("UPDATE FL_SYS_GEODATASET SET L_XMin = ?, L_YMin = ?, L_XMax = ?, L_YMax = ? WHERE S_TABLE_NAME = ?",
                    e.getMinX(), e.getMinY(), e.getMaxX(), e.getMaxY(), d.name);
        }

        @Implementation
        protected void mzDatasetVector_SetAlias(long handle, String alias) {
            Dataset d = Handles.get(handle);
            if (d == null || alias == null) return;
            d.db().exec("UPDATE FL_SYS_DATAREG SET S_TABLEALIASNAME = ? WHERE S_TABLEID = ?", alias, d.name);
            d.db().exec("UPDATE FL_SYS_TABLE SET S_TABLEALIASNAME = ? WHERE S_TABLEID = ?", alias, d.name);
        }

        @Implementation
        protected int mzDatasetVector_UpdateFeature(long handle, long feature) {
            Dataset d = Handles.get(handle);
            Feature f = Handles.get(feature);
            if (d == null || f == null) return 0;
            ContentValues v = d.values(f);
            if (f.geometry == null) v.putNull(Db.quote(d.geometryColumn));
            try {
                return d.db().db.update(d.table(), v, d.key() + " = ?", new String[]{String.valueOf(f.id)}) > 0 ? 1 : 0;
            } catch (RuntimeException e) {
                d.db().error = String.valueOf(e.getMessage());
                return 0;
            }
        }
    }

    @Implements(className = "com.lorvetec.api.spatialdatabase.mzFeature")
    public static class ShadowMzFeature {
        @Implementation
        protected long mzFeature_Create() {
            return Handles.of(new Feature());
        }

        @Implementation
        protected void mzFeature_SetID(long handle, int nID) {
            Feature f = Handles.get(handle);
            if (f != null) f.id = nID;
        }

        /** The feature keeps its own copy of the geometry. */
        @Implementation
        protected void mzFeature_SetGeometry(long handle, long geometry) {
            Feature f = Handles.get(handle);
            Geom g = Handles.get(geometry);
            if (f != null) f.geometry = g == null ? null : g.copy();
        }

        @Implementation
        protected int mzFeature_SetValueString(long handle, String fieldName, String value) {
            Feature f = Handles.get(handle);
            if (f == null || fieldName == null || fieldName.isEmpty()) return 0;
            f.values.put(fieldName, value);
            return 1;
        }

        @Implementation
        protected int mzFeature_GetID(long handle) {
            Feature f = Handles.get(handle);
            return f == null ? 0 : f.id;
        }

        @Implementation
        protected long mzFeature_GetGeometry(long handle) {
            Feature f = Handles.get(handle);
            return f == null || f.geometry == null ? 0 : Handles.of(f.geometry);
        }
    }

    @Implements(className = "com.lorvetec.api.spatialdatabase.mzFeatureCursor")
    public static class ShadowMzFeatureCursor {
        @Implementation
        protected void mzFeatureCursor_Close(long handle) {
            FeatureCursor c = Handles.get(handle);
            if (c != null) c.position = c.ids.size();
        }

        @Implementation
        protected void mzFeatureCursor_Destroy(long handle) {
            Handles.free(handle);
        }

        @Implementation
        protected long mzFeatureCursor_GetFeature(long handle) {
            FeatureCursor c = Handles.get(handle);
            if (c == null || c.position >= c.ids.size()) return 0;
            Feature f = c.dataset.feature(c.ids.get(c.position));
            return f == null ? 0 : Handles.of(f);
        }

        @Implementation
        protected long mzFeatureCursor_GetGeometry(long handle) {
            FeatureCursor c = Handles.get(handle);
            if (c == null || c.position >= c.ids.size() || c.geometries.get(c.position) == null) return 0;
            return Handles.of(c.geometries.get(c.position).copy());
        }

        @Implementation
        protected int mzFeatureCursor_GetID(long handle) {
            FeatureCursor c = Handles.get(handle);
            return c == null || c.position >= c.ids.size() ? -1 : c.ids.get(c.position);
        }

        @Implementation
        protected int mzFeatureCursor_IsEOF(long handle) {
            FeatureCursor c = Handles.get(handle);
            return c == null || c.position >= c.ids.size() ? 1 : 0;
        }

        @Implementation
        protected int mzFeatureCursor_Move(long handle, int pos, int count) {
            FeatureCursor c = Handles.get(handle);
            if (c == null || c.position >= c.ids.size()) return 0;
            c.position = Math.max(0, Math.min(c.ids.size(), c.position + pos + count));
            return 1;
        }
    }

    @Implements(className = "com.lorvetec.api.spatialdatabase.mzQueryDef")
    public static class ShadowMzQueryDef {
        @Implementation
        protected void mzQueryDef_AddQueryField(long handle, String fieldName) {
            QueryDef q = Handles.get(handle);
            if (q != null) q.fields.add(fieldName);
        }

        @Implementation
        protected long mzQueryDef_Create() {
            return Handles.of(new QueryDef());
        }

        @Implementation
        protected void mzQueryDef_SetQueryBounds(long handle, long envelope) {
            QueryDef q = Handles.get(handle);
            Geom e = Handles.get(envelope);
            if (q != null && e != null) q.bounds = e.copy();
        }

        @Implementation
        protected void mzQueryDef_SetQueryFilter(long handle, String sqlFilter) {
            QueryDef q = Handles.get(handle);
            if (q != null) q.filter = sqlFilter;
        }

        @Implementation
        protected void mzQueryDef_SetQueryOption(long handle, int queryOption) {
            QueryDef q = Handles.get(handle);
            if (q != null) q.option = queryOption;
        }

        @Implementation
        protected void mzQueryDef_SetQueryType(long handle, int queryType) {
            QueryDef q = Handles.get(handle);
            if (q != null) q.type = queryType;
        }
    }

    @Implements(className = "com.lorvetec.api.spatialdatabase.mzFieldInfo")
    public static class ShadowMzFieldInfo {
        @Implementation
        protected long mzFieldInfo_Create() {
            return Handles.of(new FieldInfo());
        }

        @Implementation
        protected void mzFieldInfo_SetFieldAliasName(long handle, String fieldAliasName) {
            FieldInfo f = Handles.get(handle);
            if (f != null) f.alias = fieldAliasName;
        }

        @Implementation
        protected void mzFieldInfo_SetFieldName(long handle, String fieldName) {
            FieldInfo f = Handles.get(handle);
            if (f != null) f.name = fieldName;
        }

        @Implementation
        protected void mzFieldInfo_SetFieldSize(long handle, int fieldSize) {
            FieldInfo f = Handles.get(handle);
            if (f != null) f.size = fieldSize;
        }

        @Implementation
        protected void mzFieldInfo_SetFieldType(long handle, int fieldType) {
            FieldInfo f = Handles.get(handle);
            if (f != null) f.type = fieldType;
        }

        @Implementation
        protected void mzFieldInfo_SetIsEditable(long handle, int isEditable) {
            FieldInfo f = Handles.get(handle);
            if (f != null) f.editable = isEditable != 0;
        }

        @Implementation
        protected void mzFieldInfo_SetPrecision(long handle, int precision) {
            FieldInfo f = Handles.get(handle);
            if (f != null) f.precision = precision;
        }
    }

    @Implements(className = "com.lorvetec.api.spatialdatabase.mzFieldInfos")
    public static class ShadowMzFieldInfos {
        @Implementation
        protected long mzFieldInfos_Create() {
            return Handles.of(new FieldInfos());
        }

        @Implementation
        protected int mzFieldInfos_AddFieldInfo(long handle, long fieldInfo) {
            FieldInfos infos = Handles.get(handle);
            FieldInfo f = Handles.get(fieldInfo);
            if (infos == null || f == null || f.name == null || f.name.isEmpty()) return 0;
            for (FieldInfo other : infos.fields) if (other.name.equalsIgnoreCase(f.name)) return 0;
            infos.fields.add(f);
            return 1;
        }
    }
}
