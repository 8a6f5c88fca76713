/*
 * Sets up track storage in a system.db file under the configured data directory, with all access
 * going through one static SqliteHelper. initTables opens that file and then creates the track,
 * trackPoint and navigation tables, each only when a probe query on it fails. Callers then reach
 * the open helper through getDatabase. Everything is static, so the lazily built instance carries
 * no state of its own.
 */
package app.db;

import app.util.AppSettings;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.File;

public class TrackDatabase {

    private static TrackDatabase instance;

    /**
     * The helper is created when the class loads but is not opened until initTables runs; before
     * then, rawQuery throws IllegalStateException.
     */
    private static SqliteHelper database = SqliteHelper.create();

    public static TrackDatabase getInstance() {
        if (instance == null) {
            instance = new TrackDatabase();
        }
        return instance;
    }

    public static void createTable(final String tableName, final String sql) {

        // Checking first makes repeated initTables calls harmless, because CREATE TABLE on an
        // existing table fails; execSql would only print that error and return -1.
        if (tableExists(tableName)) {
            return;
        }
        database.execSql(sql);
    }

    public static void initTables() {
        openDatabase();
        createTable("track", trackTableSql());
        createTable("trackPoint", trackPointTableSql());
        createTable("navigation", navigationTableSql());
    }

    public static boolean tableExists(final String tableName) {
        try {
            // Selecting all rows serves only as a probe: success means the table exists, and an
            // SQLiteException, such as one from a missing table, falls through to false.
            Cursor cursor = database.rawQuery("select * from " + tableName, null);
            if (cursor == null || cursor.getCount() < 0) {
                return false;
            }
            cursor.close();
            return true;
        } catch (SQLiteException e) {
            // a missing table makes the query fail
        }
        return false;
    }

    public static void openDatabase() {
        File file = new File(AppSettings.getInstance().getDataDir() + "/system.db");
        database.open(file);
    }

    /**
     * 轨迹表
     */
    private static String trackTableSql() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE track")
                .append("(")
                .append("id INTEGER PRIMARY KEY autoincrement,")
                .append("track_create_time timestamp,")
                .append("trackName TEXT,")
                .append("startTime timestamp,")
                .append("endTime timestamp,")
                .append("distance DOUBLE")
                .append(");");
        return sb.toString();

    }

    /**
     * 轨迹点表
     */
    private static String trackPointTableSql() {
        final StringBuilder sb = new StringBuilder();
        // Shares the track_create_time column with the track table. point_gpstime is filled with
        // the local time at insert when no value is given.
        sb.append("CREATE TABLE trackPoint")
                .append("(")
                .append("id INTEGER PRIMARY KEY autoincrement,")
                .append("track_create_time timestamp,")
                .append("point_id INTEGER,")
                .append("point_lon DOUBLE,")
                .append("point_lat DOUBLE,")
                .append("point_gpstime timestamp not null default (datetime('now','localtime'))")
                .append(");");
        return sb.toString();
    }

    /**
     * 导航点表
     */
    private static String navigationTableSql() {
        final StringBuilder sb = new StringBuilder();
        // nav_time likewise defaults to the local time at insert.
        sb.append("CREATE TABLE navigation")
                .append("(")
                .append("id INTEGER PRIMARY KEY autoincrement,")
                .append("nav_lon DOUBLE,")
                .append("nav_lat DOUBLE,")
                .append("nav_time timestamp not null default (datetime('now','localtime'))")
                .append(");");
        return sb.toString();
    }

    public static SqliteHelper getDatabase() {
        return database;
    }
}
