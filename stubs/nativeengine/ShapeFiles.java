/*
 * Stand-in for the maker's native engine: its shape-file reader and writer (the natives of
 * com.lorvetec.api.spatialdatabase.mzShapeIO, as a Robolectric shadow). A .shp/.shx/.dbf set is
 * read into a new vector dataset of a zdb, and a dataset's rows are written out as one, with a
 * .prj from the spatial reference file when it knows the SRID and a .cpg naming UTF-8. Codes: 0
 * done, 1 bad path, 2 the shape file does not open, 3 its type is not supported, 4 the dataset
 * cannot be made or read, 5 the files cannot be written.
 */
package nativeengine;

import android.database.Cursor;

import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.WKBReader;
import org.locationtech.jts.io.WKBWriter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class ShapeFiles {
    private ShapeFiles() {
    }

    static String lastError = "";
    static String progress = "";

    static final class Field {
        String name;
        char type;
        int length, decimals;
    }

    static final class Table {
        int shapeType;
        final List<Field> fields = new ArrayList<>();
        final List<Geometry> shapes = new ArrayList<>();
        final List<String[]> rows = new ArrayList<>();
    }

    private static String base(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
    }

    /** A dbf text: UTF-8 when it decodes as such, else GBK (the usual code page of these files). */
    private static String text(byte[] b, int off, int len, Charset cpg) {
        int end = off + len;
        while (end > off && (b[end - 1] == ' ' || b[end - 1] == 0)) end--;
        while (off < end && b[off] == ' ') off++;
        if (cpg != null) return new String(b, off, end - off, cpg);
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(b, off, end - off)).toString();
        } catch (CharacterCodingException e) {
            return new String(b, off, end - off, Charset.forName("GBK"));
        }
    }

    static Table read(String shpPath) throws IOException {
        String base = base(shpPath);
        ByteBuffer shp = ByteBuffer.wrap(Files.readAllBytes(new File(base + ".shp").toPath()));
        Table t = new Table();
        t.shapeType = shp.order(ByteOrder.LITTLE_ENDIAN).getInt(32) % 10;
        int pos = 100;
        while (pos + 8 <= shp.limit()) {
            int length = shp.order(ByteOrder.BIG_ENDIAN).getInt(pos + 4) * 2;
            shp.order(ByteOrder.LITTLE_ENDIAN);
            t.shapes.add(shape(shp, pos + 8));
            pos += 8 + length;
        }
        File cpgFile = new File(base + ".cpg");
        Charset cpg = null;
        if (cpgFile.isFile()) {
            try {
                String name = new String(Files.readAllBytes(cpgFile.toPath()), StandardCharsets.US_ASCII).trim();
                cpg = Charset.forName(name.matches("\\d+") ? "cp" + name : name);
            } catch (RuntimeException e) {
                cpg = null;
            }
        }
        File dbfFile = new File(base + ".dbf");
        if (!dbfFile.isFile()) return t;
        byte[] dbf = Files.readAllBytes(dbfFile.toPath());
        ByteBuffer h = ByteBuffer.wrap(dbf).order(ByteOrder.LITTLE_ENDIAN);
        int count = h.getInt(4), headerLength = h.getShort(8) & 0xffff, recordLength = h.getShort(10) & 0xffff;
        for (int p = 32; p + 32 <= headerLength && dbf[p] != 0x0d; p += 32) {
            Field f = new Field();
            int n = 0;
            while (n < 11 && dbf[p + n] != 0) n++;
            f.name = text(dbf, p, n, cpg);
            f.type = (char) dbf[p + 11];
            f.length = dbf[p + 16] & 0xff;
            f.decimals = dbf[p + 17] & 0xff;
            t.fields.add(f);
        }
        for (int r = 0; r < count; r++) {
            int p = headerLength + r * recordLength + 1;
            if (p + recordLength - 1 > dbf.length) break;
            String[] row = new String[t.fields.size()];
            for (int i = 0; i < row.length; i++) {
                Field f = t.fields.get(i);
                row[i] = text(dbf, p, f.length, cpg);
                if (row[i].isEmpty() && f.type != 'C') row[i] = null;
                p += f.length;
            }
            t.rows.add(row);
        }
        return t;
    }

    private static Coordinate[] points(ByteBuffer b, int at, int from, int to) {
        Coordinate[] c = new Coordinate[to - from];
        for (int i = from; i < to; i++) c[i - from] = new Coordinate(b.getDouble(at + 16 * i), b.getDouble(at + 16 * i + 8));
        return c;
    }

    private static Geometry shape(ByteBuffer b, int at) {
        int type = b.getInt(at) % 10;
        if (type == 1) return Geom.JTS.createPoint(new Coordinate(b.getDouble(at + 4), b.getDouble(at + 12)));
        if (type == 8) return Geom.JTS.createMultiPointFromCoords(points(b, at + 40, 0, b.getInt(at + 36)));
        if (type != 3 && type != 5) return null;
        int parts = b.getInt(at + 36), count = b.getInt(at + 40), pts = at + 44 + 4 * parts;
        List<Coordinate[]> lines = new ArrayList<>();
        for (int i = 0; i < parts; i++) {
            int end = i + 1 < parts ? b.getInt(at + 44 + 4 * (i + 1)) : count;
            lines.add(points(b, pts, b.getInt(at + 44 + 4 * i), end));
        }
        if (type == 3) {
            LineString[] ls = new LineString[lines.size()];
            for (int i = 0; i < ls.length; i++) ls[i] = Geom.JTS.createLineString(lines.get(i));
            return ls.length == 1 ? ls[0] : Geom.JTS.createMultiLineString(ls);
        }
        // Clockwise rings are shells; each other ring is a hole of the shell that holds it.
        List<LinearRing> shells = new ArrayList<>();
        List<List<LinearRing>> holes = new ArrayList<>();
        List<LinearRing> orphans = new ArrayList<>();
        for (Coordinate[] c : lines) {
            if (c.length < 4) continue;
            LinearRing ring = Geom.JTS.createLinearRing(c);
            if (!Orientation.isCCW(c)) {
                shells.add(ring);
                holes.add(new ArrayList<>());
            } else {
                orphans.add(ring);
            }
        }
        for (LinearRing hole : orphans) {
            int owner = -1;
            for (int i = 0; i < shells.size() && owner < 0; i++) {
                if (Geom.JTS.createPolygon(shells.get(i)).contains(hole.getInteriorPoint())) owner = i;
            }
            if (owner < 0) {
                shells.add(hole);
                holes.add(new ArrayList<>());
            } else {
                holes.get(owner).add(hole);
            }
        }
        Polygon[] polygons = new Polygon[shells.size()];
        for (int i = 0; i < polygons.length; i++) polygons[i] = Geom.JTS.createPolygon(shells.get(i), holes.get(i).toArray(new LinearRing[0]));
        return polygons.length == 1 ? polygons[0] : Geom.JTS.createMultiPolygon(polygons);
    }

    /** Imports a shape file as the dataset tableName (alias shown as alias) of the database. */
    static int importShape(String shpPath, Db db, String tableName, String alias, int srid) {
        progress = "";
        if (shpPath == null || !new File(base(shpPath) + ".shp").isFile()) {
            lastError = "shp文件路径错误";
            return 1;
        }
        Table t;
        try {
            t = read(shpPath);
        } catch (IOException | RuntimeException e) {
            lastError = "打开Shp文件失败: " + e.getMessage();
            return 2;
        }
        boolean multi = false;
        for (Geometry g : t.shapes) multi |= g != null && g.getNumGeometries() > 1;
        int type = t.shapeType == 1 ? Geom.POINT : t.shapeType == 8 ? Geom.MULTIPOINT
                : t.shapeType == 3 ? (multi ? Geom.MULTILINE : Geom.PATH)
                : t.shapeType == 5 ? (multi ? Geom.MULTIPOLYGON : Geom.POLYGON) : 0;
        if (type == 0) {
            lastError = "不支持的shp类型: " + t.shapeType;
            return 3;
        }
        List<SpatialDbShadows.FieldInfo> fields = new ArrayList<>();
        for (Field f : t.fields) {
            SpatialDbShadows.FieldInfo info = new SpatialDbShadows.FieldInfo();
            info.name = f.name;
            info.alias = f.name;
            info.size = f.length;
            info.precision = f.decimals;
            info.type = f.type == 'N' || f.type == 'F' ? (f.decimals == 0 && f.length < 10 ? 1 : 2) : f.type == 'D' ? 3 : 0;
            fields.add(info);
        }
        if (db == null || !SpatialDbShadows.createLayer(db, tableName, alias, type, srid, fields)) {
            lastError = db == null ? "数据库未打开" : db.error;
            return 4;
        }
        StringBuilder sql = new StringBuilder("INSERT INTO " + Db.quote(tableName) + " (");
        for (Field f : t.fields) sql.append(Db.quote(f.name)).append(", ");
        sql.append("GEOMETRY) VALUES (");
        for (int i = 0; i < t.fields.size(); i++) sql.append("?, ");
        sql.append("?)");
        WKBWriter wkb = new WKBWriter(2, 2);
        db.db.beginTransaction();
        try {
            for (int r = 0; r < t.shapes.size(); r++) {
                Object[] args = new Object[t.fields.size() + 1];
                String[] row = r < t.rows.size() ? t.rows.get(r) : new String[t.fields.size()];
                System.arraycopy(row, 0, args, 0, row.length);
                Geometry g = t.shapes.get(r);
                args[row.length] = g == null || g.isEmpty() ? null : wkb.write(g);
                db.db.execSQL(sql.toString(), args);
                progress = (r + 1) + "/" + t.shapes.size();
            }
            db.db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            lastError = String.valueOf(e.getMessage());
            return 4;
        } finally {
            db.db.endTransaction();
        }
        lastError = "";
        return 0;
    }

    /** Writes the rows of tableName (narrowed by where, which may begin with "where") to dir/name.shp. */
    static int exportShape(Db db, String tableName, String dir, String name, String where) {
        progress = "";
        if (db == null || tableName == null || dir == null || name == null) {
            lastError = "参数错误";
            return 1;
        }
        String type = db.scalar("SELECT L_TYPE FROM FL_SYS_GEODATASET WHERE S_TABLE_NAME = ?", tableName);
        String geometryColumn = db.scalar("SELECT S_GEOMETRY_COLUMN FROM FL_SYS_GEODATASET WHERE S_TABLE_NAME = ?", tableName);
        String sridText = db.scalar("SELECT L_SRID FROM FL_SYS_GEODATASET WHERE S_TABLE_NAME = ?", tableName);
        int shapeType = type == null ? 0 : type.toUpperCase().contains("POLYGON") ? 5 : type.toUpperCase().contains("LINE") ? 3
                : "MULTIPOINT".equalsIgnoreCase(type) ? 8 : 1;
        if (type == null) {
            lastError = "图层不存在: " + tableName;
            return 4;
        }
        if (geometryColumn == null || geometryColumn.isEmpty()) geometryColumn = "GEOMETRY";
        String filter = where == null ? "" : where.trim();
        if (!filter.isEmpty() && !filter.toLowerCase().startsWith("where")) filter = "WHERE " + filter;
        Cursor c = db.query("SELECT * FROM " + Db.quote(tableName) + " " + filter);
        if (c == null) {
            lastError = db.error;
            return 4;
        }
        List<Field> fields = new ArrayList<>();
        List<Integer> columns = new ArrayList<>();
        int geometryIndex = -1;
        for (int i = 0; i < c.getColumnCount(); i++) {
            String column = c.getColumnName(i);
            if (column.equalsIgnoreCase(geometryColumn)) {
                geometryIndex = i;
                continue;
            }
            if (column.equalsIgnoreCase("PK_UID")) continue;
            Field f = new Field();
            f.name = column;
            String declared = db.scalar("SELECT type FROM pragma_table_info(?) WHERE name = ?", tableName, column);
            declared = declared == null ? "" : declared.toUpperCase();
            f.type = declared.startsWith("INT") ? 'N' : declared.startsWith("DOUBLE") || declared.startsWith("REAL")
                    || declared.startsWith("FLOAT") || declared.startsWith("NUMERIC") ? 'F' : 'C';
            f.length = f.type == 'N' ? 18 : f.type == 'F' ? 24 : 254;
            f.decimals = f.type == 'F' ? 8 : 0;
            fields.add(f);
            columns.add(i);
        }
        List<Geometry> shapes = new ArrayList<>();
        List<String[]> rows = new ArrayList<>();
        WKBReader reader = new WKBReader();
        while (c.moveToNext()) {
            Geometry g = null;
            if (geometryIndex >= 0 && c.getType(geometryIndex) == Cursor.FIELD_TYPE_BLOB) {
                try {
                    g = reader.read(c.getBlob(geometryIndex));
                } catch (Exception e) {
                    g = null;
                }
            }
            String[] row = new String[fields.size()];
            for (int i = 0; i < row.length; i++) {
                int col = columns.get(i);
                row[i] = c.getType(col) == Cursor.FIELD_TYPE_FLOAT ? Double.toString(c.getDouble(col))
                        : c.getType(col) == Cursor.FIELD_TYPE_BLOB ? null : c.getString(col);
            }
            shapes.add(g);
            rows.add(row);
        }
        c.close();
        try {
            new File(dir).mkdirs();
            String base = new File(dir, name).getPath();
            write(base, shapeType, shapes, fields, rows);
            String wkt = sridText == null || !sridText.matches("\\d+") ? null : SpatialReference.wktOf(Integer.parseInt(sridText));
            if (wkt != null) Files.write(new File(base + ".prj").toPath(), wkt.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            lastError = String.valueOf(e.getMessage());
            return 5;
        }
        progress = rows.size() + "/" + rows.size();
        lastError = "";
        return 0;
    }

    private static void header(ByteBuffer b, int shapeType, int fileLength, Envelope e) {
        b.order(ByteOrder.BIG_ENDIAN).putInt(0, 9994).putInt(24, fileLength / 2);
        b.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, shapeType);
        b.putDouble(36, e.isNull() ? 0 : e.getMinX()).putDouble(44, e.isNull() ? 0 : e.getMinY())
                .putDouble(52, e.isNull() ? 0 : e.getMaxX()).putDouble(60, e.isNull() ? 0 : e.getMaxY());
    }

    private static byte[] content(int shapeType, Geometry g) {
        if (g == null || g.isEmpty()) return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(0).array();
        Envelope e = g.getEnvelopeInternal();
        if (shapeType == 1) {
            Coordinate c = g.getCoordinate();
            return ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putDouble(c.x).putDouble(c.y).array();
        }
        List<Coordinate[]> parts = new ArrayList<>();
        if (shapeType == 8) {
            Coordinate[] all = g.getCoordinates();
            ByteBuffer b = ByteBuffer.allocate(40 + 16 * all.length).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(8).putDouble(e.getMinX()).putDouble(e.getMinY()).putDouble(e.getMaxX()).putDouble(e.getMaxY()).putInt(all.length);
            for (Coordinate c : all) b.putDouble(c.x).putDouble(c.y);
            return b.array();
        }
        for (int i = 0; i < g.getNumGeometries(); i++) {
            Geometry part = g.getGeometryN(i);
            if (part instanceof Polygon) {
                Polygon p = (Polygon) part;
                Coordinate[] shell = p.getExteriorRing().getCoordinates();
                parts.add(Orientation.isCCW(shell) ? reverse(shell) : shell);
                for (int h = 0; h < p.getNumInteriorRing(); h++) {
                    Coordinate[] hole = p.getInteriorRingN(h).getCoordinates();
                    parts.add(Orientation.isCCW(hole) ? hole : reverse(hole));
                }
            } else {
                parts.add(part.getCoordinates());
            }
        }
        int count = 0;
        for (Coordinate[] p : parts) count += p.length;
        ByteBuffer b = ByteBuffer.allocate(44 + 4 * parts.size() + 16 * count).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(shapeType).putDouble(e.getMinX()).putDouble(e.getMinY()).putDouble(e.getMaxX()).putDouble(e.getMaxY());
        b.putInt(parts.size()).putInt(count);
        int start = 0;
        for (Coordinate[] p : parts) {
            b.putInt(start);
            start += p.length;
        }
        for (Coordinate[] p : parts) for (Coordinate c : p) b.putDouble(c.x).putDouble(c.y);
        return b.array();
    }

    private static Coordinate[] reverse(Coordinate[] c) {
        Coordinate[] r = new Coordinate[c.length];
        for (int i = 0; i < c.length; i++) r[i] = c[c.length - 1 - i];
        return r;
    }

    static void write(String base, int shapeType, List<Geometry> shapes, List<Field> fields, List<String[]> rows) throws IOException {
        Envelope all = new Envelope();
        List<byte[]> contents = new ArrayList<>();
        for (Geometry g : shapes) {
            if (g != null) all.expandToInclude(g.getEnvelopeInternal());
            contents.add(content(shapeType, g));
        }
        int length = 100;
        for (byte[] c : contents) length += 8 + c.length;
        ByteBuffer shp = ByteBuffer.allocate(length), shx = ByteBuffer.allocate(100 + 8 * contents.size());
        header(shp, shapeType, length, all);
        header(shx, shapeType, shx.capacity(), all);
        int pos = 100;
        for (int i = 0; i < contents.size(); i++) {
            byte[] c = contents.get(i);
            shp.order(ByteOrder.BIG_ENDIAN).putInt(pos, i + 1).putInt(pos + 4, c.length / 2);
            shx.order(ByteOrder.BIG_ENDIAN).putInt(100 + 8 * i, pos / 2).putInt(104 + 8 * i, c.length / 2);
            System.arraycopy(c, 0, shp.array(), pos + 8, c.length);
            pos += 8 + c.length;
        }
        Files.write(new File(base + ".shp").toPath(), shp.array());
        Files.write(new File(base + ".shx").toPath(), shx.array());
        int recordLength = 1;
        for (Field f : fields) recordLength += f.length;
        int headerLength = 32 + 32 * fields.size() + 1;
        ByteArrayOutputStream dbf = new ByteArrayOutputStream();
        ByteBuffer h = ByteBuffer.allocate(headerLength).order(ByteOrder.LITTLE_ENDIAN);
        java.util.Calendar now = java.util.Calendar.getInstance();
        h.put((byte) 3).put((byte) (now.get(java.util.Calendar.YEAR) - 1900)).put((byte) (now.get(java.util.Calendar.MONTH) + 1))
                .put((byte) now.get(java.util.Calendar.DAY_OF_MONTH)).putInt(rows.size()).putShort((short) headerLength)
                .putShort((short) recordLength);
        List<String> used = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            byte[] name = f.name.getBytes(StandardCharsets.UTF_8);
            int n = Math.min(10, name.length);
            String shortName = new String(name, 0, n, StandardCharsets.UTF_8);
            for (int k = 1; used.contains(shortName.toUpperCase()); k++) {
                String suffix = "_" + k;
                n = Math.min(10 - suffix.length(), name.length);
                shortName = new String(name, 0, n, StandardCharsets.UTF_8) + suffix;
            }
            used.add(shortName.toUpperCase());
            byte[] written = shortName.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(written, 0, h.array(), 32 + 32 * i, Math.min(10, written.length));
            h.put(32 + 32 * i + 11, (byte) f.type).put(32 + 32 * i + 16, (byte) f.length).put(32 + 32 * i + 17, (byte) f.decimals);
        }
        h.put(headerLength - 1, (byte) 0x0d);
        dbf.write(h.array());
        for (String[] row : rows) {
            dbf.write(' ');
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                byte[] cell = new byte[f.length];
                java.util.Arrays.fill(cell, (byte) ' ');
                byte[] v = row[i] == null ? new byte[0] : row[i].getBytes(StandardCharsets.UTF_8);
                if (f.type == 'C') {
                    int n = Math.min(v.length, f.length);
                    while (n > 0 && n < v.length && (v[n] & 0xc0) == 0x80) n--;
                    System.arraycopy(v, 0, cell, 0, n);
                } else {
                    int n = Math.min(v.length, f.length);
                    System.arraycopy(v, 0, cell, f.length - n, n);
                }
                dbf.write(cell);
            }
        }
        dbf.write(0x1a);
        Files.write(new File(base + ".dbf").toPath(), dbf.toByteArray());
        Files.write(new File(base + ".cpg").toPath(), "UTF-8".getBytes(StandardCharsets.US_ASCII));
    }

    @Implements(className = "com.lorvetec.api.spatialdatabase.mzShapeIO")
    public static class ShadowMzShapeIO {
        @Implementation
        protected static String mzShapeIO_GetLastError() {
            return lastError;
        }

        @Implementation
        protected static String mzShapeIO_GetProgressInfo() {
            return progress;
        }

        /** The text encoding is found from the .cpg or the bytes, so shapeEncode is not needed. */
        @Implementation
        protected static int mzShapeIO_ShapeToZdbPointer(String shapeFilePath, long zdbPointer, String mapLayerName,
                String mapLayerFilter, int srid, int shapeEncode, String condition) {
            return importShape(shapeFilePath, SpatialDbShadows.db(zdbPointer), mapLayerName, mapLayerFilter, srid);
        }

        /** Its callers pass the table, the folder, the file name and a "where" clause, in this order. */
        @Implementation
        protected static int mzShapeIO_ZdbPointerToShape(long zdbPointer, String tableName, String dir, String name,
                String where, boolean isAsync) {
            return exportShape(SpatialDbShadows.db(zdbPointer), tableName, dir, name, where);
        }
    }
}
