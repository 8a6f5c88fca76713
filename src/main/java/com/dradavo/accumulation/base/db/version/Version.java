/*
 * Upgrades a local database one schema version at a time. Each public upgradeVersionN first adds
 * columns or creates tables, then, where needed, rewrites existing rows. A row rewrite reads
 * primary keys through query and issues one UPDATE per row through execSQL on the same
 * SupportSQLiteDatabase, so it only works after the table step that adds the columns it writes. Several
 * steps fill the new bookkeeping columns (MZGUID, USER_ID, UPDATE_TIME, IS_MODIFIED) from the
 * logged-in user in LoginSet and the time from TimeUtil. Later versions alter tables made by
 * earlier ones (version 9 alters the table created in version 8), so upgrades must run in
 * ascending order.
 */
package com.dradavo.accumulation.base.db.version;

import app.util.Logger;
import app.util.TimeUtil;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.db.dao.SpeciesDao;
import com.dradavo.accumulation.base.db.dao.VolmodleDao;
import com.dradavo.accumulation.base.db.entity.Species;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.dradavo.accumulation.base.utils.DES3Util;
import com.dradavo.accumulation.base.utils.FileUtil;

import java.util.Map;
import java.util.UUID;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Has no fields and only static steps, so all state lives in the database handle passed to each
 * method.
 */
public class Version {

    /**
     * Table changes must come first because updateRecord5 writes MZGUID, USER_ID, IS_MODIFIED and
     * the other columns that updateTable5 adds; reversing the calls would make every UPDATE name a
     * missing column.
     */
    public static void upgradeVersion5(SupportSQLiteDatabase db) {
        updateTable5(db);
        updateRecord5(db);
    }

    public static void upgradeVersion6(SupportSQLiteDatabase db) {
        updateTable6(db);
        updateRecord6(db);
        Logger.log("升级DB库已成功");
    }

    public static void upgradeVersion7(SupportSQLiteDatabase db) {
        updateTable7(db);
        updateRecord7(db);
        Logger.log("升级DB库已成功");
    }

    /**
     * Version 8 only creates TBPLOTRECORDGRAGH and rewrites no rows.
     */
    public static void upgradeVersion8(SupportSQLiteDatabase db) {
        updateTable8(db);
    }

    public static void upgradeVersion9(SupportSQLiteDatabase db) {
        updateTable9(db);
        Logger.log("升级DB库已成功");
    }

    /**
     * Adds PLOT_AREA_UNIT to TBSYSCONFIG, then creates the five T1_SUBCOMPARTMENT tables from the
     * current helper definitions. Because each helper uses IF NOT EXISTS, a table that is already
     * present keeps its old columns.
     */
    public static void upgradeVersion10(SupportSQLiteDatabase db) {
        //系统设置添加样地单位
        db.execSQL("ALTER TABLE TBSYSCONFIG ADD COLUMN PLOT_AREA_UNIT TEXT ");
        createSubCompartmentTable(db);
        createSubCompartmentGeomTable(db);
        createSubCompartmentPlotTable(db);
        createSubCompartmentPlotTreeTable(db);
        createSubCompartmentPlotTreeHighTable(db);
        Logger.log("升级DB库已成功");
    }

    /**
     * Adds PLOT_SET if missing, then changes HEIGHT in T1_SUBCOMPARTMENT_PLOTTREE from REAL NOT NULL to TEXT
     * by copying. ALTER TABLE here is only used to add or rename, not to retype a column, so the
     * steps are: build a temp table with the new types, copy the rows, drop the old table, and
     * rename the temp one.
     */
    public static void upgradeVersion11(SupportSQLiteDatabase db) {
        if (!hasColumn(db, "T1_SUBCOMPARTMENT_PLOT", "PLOT_SET")) {
            db.execSQL("ALTER TABLE T1_SUBCOMPARTMENT_PLOT ADD COLUMN PLOT_SET TEXT ");
        }

        //T1_SUBCOMPARTMENT_PLOTTREE 修改树高为字符串格式
        db.execSQL("CREATE TABLE IF NOT EXISTS `T1_SUBCOMPARTMENT_PLOTTREE_TEMP` " +
                "(`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT,`PLOT_ID` TEXT," +
                "`SPECIES` TEXT,`SPECIES_NAME` TEXT,`DBH` TEXT, `DBH_TYPE` TEXT," +
                "`CUT_TREES` INTEGER NOT NULL DEFAULT 0, `SAVE_TREES` INTEGER NOT NULL DEFAULT 0, " +
                "`HEIGHT` TEXT, `VOL_UNARY_SINGLE` TEXT, `VOL_UNARY` TEXT, `VOL_BINARY_SINGLE` TEXT," +
                "`VOL_BINARY` TEXT,`DBH_HEIGHT` REAL NOT NULL,`IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT,`USER_ID` INTEGER NOT NULL DEFAULT 0)");

        // PK_UID is left out of both column lists, so copied rows get new autoincrement keys in
        // insertion order while MZGUID and PLOT_ID carry over as they were. A numeric HEIGHT such
        // as 12.5 lands in the TEXT column as the text '12.5' through column affinity.
        // SPECIES_NAME is copied when the old table has it; a table without it leaves the new
        // column empty.
        String speciesName = hasColumn(db, "T1_SUBCOMPARTMENT_PLOTTREE", "SPECIES_NAME") ? "SPECIES_NAME," : "";
        String step7 = "INSERT INTO T1_SUBCOMPARTMENT_PLOTTREE_TEMP (MZGUID, PLOT_ID, SPECIES," + speciesName + "DBH," +
                "DBH_TYPE,CUT_TREES,SAVE_TREES,HEIGHT,VOL_UNARY_SINGLE,VOL_UNARY,VOL_BINARY_SINGLE,VOL_BINARY," +
                "DBH_HEIGHT,IS_DELETED,IS_MODIFIED,UPDATE_TIME,USER_ID)" +
                "SELECT MZGUID, PLOT_ID, SPECIES," + speciesName + "DBH,DBH_TYPE,CUT_TREES,SAVE_TREES,HEIGHT,VOL_UNARY_SINGLE," +
                "VOL_UNARY,VOL_BINARY_SINGLE,VOL_BINARY,DBH_HEIGHT,IS_DELETED,IS_MODIFIED," +
                "UPDATE_TIME,USER_ID FROM T1_SUBCOMPARTMENT_PLOTTREE";
        db.execSQL(step7);

        // The drop must come after the copy; at this point the temp table holds the only other
        // copy of the rows.
        db.execSQL("DROP TABLE T1_SUBCOMPARTMENT_PLOTTREE");

        // After the rename, later code finds the table under its usual name with HEIGHT as TEXT.
        db.execSQL("ALTER TABLE T1_SUBCOMPARTMENT_PLOTTREE_TEMP RENAME TO T1_SUBCOMPARTMENT_PLOTTREE");
    }

    /**
     * Creates the two SIMPLE_ tables through the helpers, which give TREES and USER_ID a default
     * of 0.
     */
    public static void upgradeVersion12(SupportSQLiteDatabase db) {
        createSimplePlotRecordTable(db);
        createSimplePlotTreeTable(db);
        // The helpers have already created these tables, so these IF NOT EXISTS statements leave
        // them as they are; the column defaults that apply are the helpers' ones.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SIMPLE_TBPLOTRECORD` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `ADDRESS` TEXT, `GPS_X` REAL NOT NULL, `GPS_Y` REAL NOT NULL, `ZQCODE` TEXT, `M_ID` TEXT, `CREATE_TIME` TEXT, `CALC_TIME` TEXT, `TREES` INTEGER NOT NULL, `VOL_UNARY` TEXT, `VOL_BINARY` TEXT, `CARBON_STORAGE` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SIMPLE_TBPLOTTREE` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `SPECIES` TEXT, `SPECIES_NAME` TEXT, `DBH` TEXT, `TREES` INTEGER NOT NULL, `VOL_UNARY` TEXT, `VOL_BINARY` TEXT, `DBH_HEIGHT` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL)");
        Logger.log("升级DB库已成功");
    }

    /**
     * Dropping discards every stored row in the tree-height and subcompartment-geometry tables.
     * The helpers then recreate both tables empty with their current column lists.
     */
    public static void upgradeVersion13(SupportSQLiteDatabase db) {
        //重建树高表和小班图形表
        db.execSQL("DROP TABLE T1_SUBCOMPARTMENT_PLOTTREEHIGH");
        createSubCompartmentPlotTreeHighTable(db);
        db.execSQL("DROP TABLE T1_SUBCOMPARTMENT_GEOM");
        createSubCompartmentGeomTable(db);
        Logger.log("升级DB库已成功");
    }

    /**
     * TBPLOTTREE and TBTREEHIGH share one helper because updateTable5 gives both the same new
     * columns; each SELECT passed in only has to return PK_UID from the table named beside it.
     */
    private static void updateRecord5(SupportSQLiteDatabase db) {
        updateTBPLOTRECORD5(db);
        String step =
                "SELECT PK_UID FROM TBPLOTTREE";
        updateTBPLOTTREEOrTBPLOTTREE5(db, "TBPLOTTREE", step);

        String step2 =
                "SELECT PK_UID FROM TBTREEHIGH";
        updateTBPLOTTREEOrTBPLOTTREE5(db, "TBTREEHIGH", step2);
        updateTBVOLCALMETHOD5(db);
        updateTBSYSCONFIG5(db);
    }

    /**
     * Version 6 row work is one pass over plot records that also fills in their child tree rows.
     */
    private static void updateRecord6(SupportSQLiteDatabase db) {
        updateTBPLOTRECORDAndChildTableInfo6(db);
    }

    /**
     * Lint flags getColumnIndex because it can return -1. Every column read here is named in the
     * SELECT, so each index resolves.
     */
    @SuppressLint("Range")
    private static void updateRecord7(SupportSQLiteDatabase db) {
        String step =
                "SELECT PK_UID,TOTAL_AREA,SUVEY_AREA FROM TBPLOTRECORD";
        Cursor cursor = db.query(step, null);
        if (cursor == null) {
            return;
        }

        while (cursor.moveToNext()) {
            int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));
            String totalArea =
                    cursor.getString(cursor.getColumnIndex("TOTAL_AREA"));
            String surveyArea =
                    cursor.getString(cursor.getColumnIndex("SUVEY_AREA"));

            // The type is "2" only when both areas parse above zero, otherwise "1". For example,
            // TOTAL_AREA "10.5" with SUVEY_AREA "3" gives "2", while "10.5" with "0" gives "1".
            String surveyType = "1";
            if (FileUtil.convertStringToDouble(totalArea) > 0 &&
                    FileUtil.convertStringToDouble(surveyArea) > 0) {
                surveyType = "2";
            }
            String step2 = "UPDATE TBPLOTRECORD SET SUVEY_TPYE='" +
                    surveyType + "'  WHERE PK_UID=" + PK_UID;
            Log.i("sql", step2);
            db.execSQL(step2);
        }
        cursor.close();
    }

    /**
     * Same Range suppression as above; the three read columns come from the SELECT list.
     */
    @SuppressLint("Range")
    private static void updateTBPLOTRECORD5(SupportSQLiteDatabase db) {
        // Read once for all rows; LoginSet.userInfo must already be set before the upgrade, or
        // this dereference throws.
        String userId = LoginSet.userInfo.getUserID();
        String step =
                "SELECT PK_UID,PLOT_ID,UPLOAD_STATUS FROM TBPLOTRECORD";
        Cursor cursor = db.query(step, null);
        // With no rows, nothing is updated and the cursor is still closed below.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));
                String plotid = cursor.getString(cursor.getColumnIndex("PLOT_ID"));
                String note =
                        cursor.getString(cursor.getColumnIndex("UPLOAD_STATUS"));
                // Unlike the other tables, a plot record's MZGUID is copied from its PLOT_ID
                // rather than drawn from a UUID. UPDATE_TIME takes the old UPLOAD_STATUS value,
                // which was read into note before this same statement clears UPLOAD_STATUS to an
                // empty string.
                String step2 = "UPDATE TBPLOTRECORD SET MZGUID='" + plotid +
                        "',  USER_ID='" + userId + "',  UPDATE_TIME='" + note + "',  IS_DELETED='0',  IS_MODIFIED='1',  UPLOAD_STATUS =''   " +
                        "WHERE PK_UID=" + PK_UID;
                Log.i("sql", step2);
                db.execSQL(step2);
            }
        }
        cursor.close();
    }

    @SuppressLint("Range")
    private static void updateTBVOLCALMETHOD5(SupportSQLiteDatabase db) {
        String userId = LoginSet.userInfo.getUserID();
        // One timestamp is taken before the loop, so every row updated in this pass gets the same
        // UPDATE_TIME.
        String updateTime = TimeUtil.getCurrentTime();
        String step = "SELECT PK_UID,M_ID,ZQCODE FROM TBVOLCALMETHOD";
        Cursor cursor = db.query(step, null);
        if (cursor.getCount() > 0) {
            // Only looked up when at least one row exists, and then reused for every row with an
            // empty ZQCODE.
            String zqCode = AreaUtils.getZQCode();
            while (cursor.moveToNext()) {
                int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));
                String mId = cursor.getString(cursor.getColumnIndex("M_ID"));
                String zq_code = cursor.getString(cursor.getColumnIndex("ZQCODE"));
                // Each row gets its own random UUID as MZGUID.
                String step2 = "UPDATE TBVOLCALMETHOD SET MZGUID='" + UUID.randomUUID().toString() +
                        "',  USER_ID='" + userId + "',  UPDATE_TIME='" + updateTime + "', ";

                // An empty or null M_ID is left untouched; any other value is replaced by the
                // getDe3DesString result.
                if (!TextUtils.isEmpty(mId)) {
                    step2 = step2 + " M_ID='" + getDe3DesString(mId) + "', ";
                }

                // An empty ZQCODE is filled with the value from AreaUtils, while a present one is
                // passed through getDe3DesString like M_ID.
                if (TextUtils.isEmpty(zq_code)) {
                    step2 = step2 + " ZQCODE='" + zqCode + "', ";
                } else {
                    step2 = step2 + " ZQCODE='" + getDe3DesString(zq_code) + "', ";
                }
                // Every optional clause above ends in ", ", so IS_MODIFIED must stay the last
                // assignment, without a trailing comma, for the SET list to parse. For example:
                // SET MZGUID='…', USER_ID='…', UPDATE_TIME='…', ZQCODE='…', IS_MODIFIED='1' WHERE
                // PK_UID=5.
                step2 = step2 + " IS_MODIFIED='1' ";

                step2 = step2 + " WHERE PK_UID=" + PK_UID;
                Log.i("sql", step2);
                db.execSQL(step2);
            }
        }
        cursor.close();
    }

    @SuppressLint("Range")
    private static boolean hasColumn(SupportSQLiteDatabase db, String table, String column) {
        Cursor cursor = db.query("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    private static String desValue(String value) {
        return DES3Util.get3DesString(value, 8).split("\n")[0];
    }

    /**
     * Passes the value to DES3Util.getDe3DesString with the fixed second argument 8, which both
     * TBVOLCALMETHOD column rewrites rely on.
     */
    private static String getDe3DesString(String value) {
        return DES3Util.getDe3DesString(value, 8);
    }

    @SuppressLint("Range")
    private static void updateTBSYSCONFIG5(SupportSQLiteDatabase db) {
        String userId = LoginSet.userInfo.getUserID();
        String step =
                "SELECT PK_UID FROM TBSYSCONFIG";
        Cursor cursor = db.query(step, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));
            String step2 = "UPDATE TBSYSCONFIG SET MZGUID='" + UUID.randomUUID().toString() +
                    "',  USER_ID='" + userId + "',  IS_MODIFIED='1'  " +
                    "WHERE PK_UID=" + PK_UID;
            Log.i("sql", step2);
            db.execSQL(step2);
        }
        cursor.close();
    }

    @SuppressLint("Range")
    private static void updateTBPLOTTREEOrTBPLOTTREE5(SupportSQLiteDatabase db, String tableName, String step) {

        String userId = LoginSet.userInfo.getUserID();
        String updateTime = TimeUtil.getCurrentTime();
        Cursor cursor = db.query(step, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));
                // Each row gets a fresh UUID but shares the one timestamp taken above. IS_DELETED
                // starts at '0' and UPLOAD_STATUS is emptied.
                String step2 = "UPDATE " + tableName + " SET MZGUID='" + UUID.randomUUID().toString() +
                        "',  USER_ID='" + userId + "',  UPDATE_TIME='" + updateTime + "',  IS_DELETED='0',  IS_MODIFIED='1',  UPLOAD_STATUS =''   " +
                        "WHERE PK_UID=" + PK_UID;
                Log.i("sql", step2);
                db.execSQL(step2);
            }
        }
        cursor.close();
    }

    @SuppressLint("Range")
    private static void updateTBPLOTRECORDAndChildTableInfo6(SupportSQLiteDatabase db) {
        String step = "SELECT PK_UID,M_ID,PLOT_ID FROM TBPLOTRECORD";
        Cursor cursor = db.query(step, null);
        if (cursor == null) {
            return;
        }
        // One DAO instance serves every lookup in the loop.
        VolmodleDao volmodleDao = new VolmodleDao();
        while (cursor.moveToNext()) {
            int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));
            String mIDDes = cursor.getString(cursor.getColumnIndex("M_ID"));
            String plodIDDes = cursor.getString(cursor.getColumnIndex("PLOT_ID"));

            VolModle volModle = volmodleDao.getVolModelByMID(mIDDes);
            // A record whose M_ID matches no model keeps ZQCODE unset, and its child tree rows are
            // not touched.
            if (volModle == null) {
                continue;
            }
            String ZQCODE = volModle.getZQCODE();

            String step2 = "UPDATE TBPLOTRECORD SET ZQCODE='" + ZQCODE + "'  " +
                    "WHERE PK_UID=" + PK_UID;
            Log.i("sql", step2);
            db.execSQL(step2);
            // Child rows are matched by the record's PLOT_ID value exactly as stored.
            String step7 = "SELECT PK_UID,SPECIES FROM TBPLOTTREE WHERE PLOT_ID = '" + plodIDDes + "'  ";
            updateTBPLOTTREEOrTBPLOTTREE6(db, "TBPLOTTREE", ZQCODE, step7);
            String step8 = "SELECT PK_UID,SPECIES FROM TBTREEHIGH WHERE PLOT_ID = '" + plodIDDes + "'  ";
            updateTBPLOTTREEOrTBPLOTTREE6(db, "TBTREEHIGH", ZQCODE, step8);
        }
        cursor.close();
    }

    @SuppressLint("Range")
    private static void updateTBPLOTTREEOrTBPLOTTREE6(SupportSQLiteDatabase db, String tableName, String ZQCODE, String step) {
        SpeciesDao speciesDao = new SpeciesDao();
        // The map is fetched on each call, which means twice per plot record: once for TBPLOTTREE
        // and once for TBTREEHIGH.
        Map<String, Species> allMap = speciesDao.getProvinceSpeciesByZqCode(ZQCODE);
        // With no species for this ZQCODE, the method returns before running the query, so those
        // rows keep SPECIES_NAME unset.
        if (allMap == null || allMap.size() == 0) {
            return;
        }

        String updateTime = TimeUtil.getCurrentTime();
        Cursor cursor = db.query(step, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));
                String speciesDes = cursor.getString(cursor.getColumnIndex("SPECIES"));
                // Rows with an empty code, or a code missing from the map, are skipped rather than
                // given an empty name.
                if (TextUtils.isEmpty(speciesDes)) {
                    continue;
                }
                if (!allMap.containsKey(speciesDes)) {
                    continue;
                }
                String speciesName = allMap.get(speciesDes).getNAME();
                // Only matched rows are marked modified and stamped with this call's time.
                String step2 = "UPDATE " + tableName + " SET SPECIES_NAME='" + speciesName + "',  " +
                        "UPDATE_TIME='" + updateTime + "',  IS_MODIFIED='1'  WHERE PK_UID=" + PK_UID;
                Log.i("sql", step2);
                db.execSQL(step2);
            }
        }
        cursor.close();
    }

    /**
     * Adding a NOT NULL column requires a default, so existing rows get 0 in SUVEY_LENGTH,
     * SUVEY_WIDTH, GQ_ZS and GQ_XJ, for example GQ_XJ = 0.0. The TEXT columns start as null until
     * updateRecord5 fills them.
     */
    private static void updateTable5(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE TBSYSCONFIG ADD COLUMN MZGUID TEXT ");
        db.execSQL("ALTER TABLE TBSYSCONFIG ADD COLUMN IS_MODIFIED TEXT ");
        db.execSQL("ALTER TABLE TBSYSCONFIG ADD COLUMN USER_ID TEXT ");

        db.execSQL("ALTER TABLE TBPLOTRECORD ADD COLUMN MZGUID TEXT ");
        db.execSQL("ALTER TABLE TBPLOTRECORD ADD COLUMN IS_MODIFIED TEXT ");
        db.execSQL("ALTER TABLE TBPLOTRECORD ADD COLUMN USER_ID TEXT  ");
        db.execSQL("ALTER TABLE TBPLOTRECORD ADD COLUMN SUVEY_LENGTH INTEGER NOT NULL DEFAULT(0) ");
        db.execSQL("ALTER TABLE TBPLOTRECORD ADD COLUMN SUVEY_WIDTH INTEGER NOT NULL DEFAULT(0) ");
        db.execSQL("ALTER TABLE TBPLOTRECORD ADD COLUMN GQ_ZS INTEGER NOT NULL DEFAULT(0) ");
        db.execSQL("ALTER TABLE TBPLOTRECORD ADD COLUMN GQ_XJ REAL NOT NULL DEFAULT(0) ");

        db.execSQL("ALTER TABLE TBPLOTTREE ADD COLUMN MZGUID TEXT ");
        db.execSQL("ALTER TABLE TBPLOTTREE ADD COLUMN IS_DELETED TEXT ");
        db.execSQL("ALTER TABLE TBPLOTTREE ADD COLUMN IS_MODIFIED TEXT ");
        db.execSQL("ALTER TABLE TBPLOTTREE ADD COLUMN UPDATE_TIME TEXT");
        db.execSQL("ALTER TABLE TBPLOTTREE ADD COLUMN USER_ID TEXT  ");

        db.execSQL("ALTER TABLE TBTREEHIGH ADD COLUMN MZGUID TEXT ");
        db.execSQL("ALTER TABLE TBTREEHIGH ADD COLUMN IS_DELETED TEXT ");
        db.execSQL("ALTER TABLE TBTREEHIGH ADD COLUMN IS_MODIFIED TEXT ");
        db.execSQL("ALTER TABLE TBTREEHIGH ADD COLUMN UPDATE_TIME TEXT");
        db.execSQL("ALTER TABLE TBTREEHIGH ADD COLUMN USER_ID TEXT ");

        db.execSQL("ALTER TABLE TBVOLCALMETHOD ADD COLUMN MZGUID TEXT ");
        db.execSQL("ALTER TABLE TBVOLCALMETHOD ADD COLUMN IS_MODIFIED TEXT ");
        db.execSQL("ALTER TABLE TBVOLCALMETHOD ADD COLUMN UPDATE_TIME TEXT ");
        db.execSQL("ALTER TABLE TBVOLCALMETHOD ADD COLUMN USER_ID TEXT ");
    }

    /**
     * These are the columns that updateTBPLOTRECORDAndChildTableInfo6 then writes: ZQCODE on
     * records, and SPECIES_NAME on both tree tables.
     */
    private static void updateTable6(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE TBPLOTRECORD ADD COLUMN ZQCODE TEXT ");
        db.execSQL("ALTER TABLE TBPLOTTREE ADD COLUMN SPECIES_NAME TEXT ");
        db.execSQL("ALTER TABLE TBTREEHIGH ADD COLUMN SPECIES_NAME TEXT ");
    }

    /**
     * The column name is spelled SUVEY_TPYE, and updateRecord7 and createSubCompartmentTable use
     * that same spelling.
     */
    private static void updateTable7(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE TBPLOTRECORD ADD COLUMN SUVEY_TPYE TEXT ");
    }

    // 扩展DB表
    private static void updateTable8(SupportSQLiteDatabase db) {
        // A plain CREATE TABLE with no IF NOT EXISTS, so it throws if TBPLOTRECORDGRAGH already
        // exists; this step can succeed only once per database.
        db.execSQL("CREATE TABLE TBPLOTRECORDGRAGH " +
                "(PK_UID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, MZGUID TEXT, PLOT_ID TEXT," +
                "CREATE_TIME TEXT, UPDATE_TIME TEXT, IS_DELETED TEXT, IS_MODIFIED TEXT, GEOM TEXT," +
                " GEOM_AREA REAL NOT NULL DEFAULT(0) , GEOM_LENGTH REAL NOT NULL DEFAULT(0) )");
    }

    /**
     * 扩展字段 TBPLOTTREE的DBH_HEIGHT、TBPLOTRECORDGRAGH的用户id
     */
    private static void updateTable9(SupportSQLiteDatabase db) {
        // Existing tree rows get DBH_HEIGHT 0 from the default. The second ALTER needs
        // TBPLOTRECORDGRAGH from updateTable8, so version 8 must already have run.
        db.execSQL("ALTER TABLE TBPLOTTREE ADD COLUMN DBH_HEIGHT REAL  NOT NULL DEFAULT(0)");
        db.execSQL("ALTER TABLE TBPLOTRECORDGRAGH ADD COLUMN USER_ID TEXT  ");
    }

    /**
     * Defines the SIMPLE_TBPLOTRECORD columns; IF NOT EXISTS makes a second call leave the table
     * unchanged.
     */
    private static void createSimplePlotRecordTable(SupportSQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS `SIMPLE_TBPLOTRECORD` "
                + "(`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`MZGUID` TEXT,"
                + "`PLOT_ID` TEXT,"
                + "`ADDRESS` TEXT, "
                + "`GPS_X` REAL NOT NULL,"
                + "`GPS_Y` REAL NOT NULL,"
                + "`ZQCODE` TEXT, "
                + "`M_ID` TEXT, "
                + "`CREATE_TIME` TEXT, "
                + "`CALC_TIME` TEXT, "
                + "`TREES` INTEGER NOT NULL DEFAULT 0, "
                + "`VOL_UNARY` TEXT, "
                + "`VOL_BINARY` TEXT,"
                + "`CARBON_STORAGE` TEXT,"
                + "`IS_DELETED` TEXT, "
                + "`IS_MODIFIED` TEXT, "
                + "`UPDATE_TIME` TEXT,"
                + "`USER_ID` INTEGER NOT NULL DEFAULT 0)";
        db.execSQL(sql);
    }

    /**
     * Unlike the tree tables in version 5, DBH_HEIGHT is TEXT here, and TREES defaults to 0.
     */
    private static void createSimplePlotTreeTable(SupportSQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS `SIMPLE_TBPLOTTREE`"
                + " (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT"
                + " NOT NULL, "
                + "`MZGUID` TEXT,"
                + "`PLOT_ID` TEXT,"
                + "`SPECIES` TEXT,"
                + "`SPECIES_NAME` TEXT,"
                + "`DBH` TEXT, "
                + "`TREES` INTEGER NOT NULL DEFAULT 0, "
                + "`VOL_UNARY` TEXT, "
                + "`VOL_BINARY` TEXT,"
                + "`DBH_HEIGHT` TEXT ,"
                + "`IS_DELETED` TEXT, "
                + "`IS_MODIFIED` TEXT, "
                + "`UPDATE_TIME` TEXT,"
                + "`USER_ID` INTEGER NOT NULL DEFAULT 0)";
        db.execSQL(sql);
    }

    /**
     * Also used by upgradeVersion13 to rebuild the table after dropping it, so changes here apply
     * to both new and rebuilt tables.
     */
    private static void createSubCompartmentPlotTreeHighTable(SupportSQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS `T1_SUBCOMPARTMENT_PLOTTREEHIGH` (" +
                "`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`MZGUID` TEXT," +
                "`PLOT_ID` TEXT," +
                "`SUBCOMPARTMENT_ID` TEXT," +
                "`SPECIES` TEXT," +
                "`SPECIES_NAME` TEXT," +
                "`DBH` TEXT," +
                "`HEIGHT` TEXT," +
                "`IS_DELETED` TEXT, " +
                "`IS_MODIFIED` TEXT, " +
                "`UPDATE_TIME` TEXT," +
                "`USER_ID` INTEGER NOT NULL DEFAULT 0)";
        db.execSQL(sql);
    }

    /**
     * HEIGHT is REAL NOT NULL in this definition; on databases that run upgradeVersion11
     * afterwards, it becomes TEXT.
     */
    private static void createSubCompartmentPlotTreeTable(SupportSQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS `T1_SUBCOMPARTMENT_PLOTTREE` " +
                "(`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT,`PLOT_ID` TEXT," +
                "`SPECIES` TEXT,`SPECIES_NAME` TEXT,`DBH` TEXT, `DBH_TYPE` TEXT," +
                "`CUT_TREES` INTEGER NOT NULL DEFAULT 0, `SAVE_TREES` INTEGER NOT NULL DEFAULT 0, " +
                "`HEIGHT` REAL NOT NULL, `VOL_UNARY_SINGLE` TEXT, `VOL_UNARY` TEXT, " +
                "`VOL_BINARY_SINGLE` TEXT,`VOL_BINARY` TEXT,`DBH_HEIGHT` REAL NOT NULL," +
                "`IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT,`USER_ID` INTEGER NOT NULL DEFAULT 0)";
        db.execSQL(sql);
    }

    /**
     * AREA_UNIT and PLOT_SET are text columns, while GPS_X, GPS_Y and AVG_DBH must be supplied on
     * insert because they are NOT NULL without a default.
     */
    private static void createSubCompartmentPlotTable(SupportSQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS `T1_SUBCOMPARTMENT_PLOT` (" +
                "`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`MZGUID` TEXT," +
                "`SUBCOMPARTMENT_ID` TEXT," +
                "`PLOT_ID` TEXT," +
                "`PLOT_NAME` TEXT," +
                "`PLOT_FORM` TEXT," +
                "`PLOT_AREA` TEXT," +
                "`PLOT_LENGTH` TEXT, " +
                "`PLOT_WIDTH` TEXT, " +
                "`PLOT_SIDE_LENGTH` TEXT, " +
                "`PLOT_RADIUS` TEXT, " +
                "`GPS_X` REAL NOT NULL," +
                "`GPS_Y` REAL NOT NULL," +
                "`CREATE_TIME` TEXT, " +
                "`CALC_TIME` TEXT, " +
                "`SPCIES_COMPOSE` TEXT, " +
                "`SPCIES_COMPOSE_ZS` TEXT, " +
                "`AVG_DBH` REAL NOT NULL," +
                "`PLOT_TREES` INTEGER NOT NULL DEFAULT 0, " +
                "`PLOT_VOL` REAL, " +
                "`CUT_TREES` INTEGER NOT NULL DEFAULT 0," +
                "`SAVE_TREES` INTEGER NOT NULL DEFAULT 0, " +
                "`AREA_UNIT` TEXT, " +
                "`DBH_RANGE` TEXT, " +
                "`IS_DELETED` TEXT, " +
                "`IS_MODIFIED` TEXT, " +
                "`UPDATE_TIME` TEXT," +
                "`PLOT_SET` TEXT," +
                "`USER_ID` INTEGER NOT NULL DEFAULT 0)";
        db.execSQL(sql);
    }

    /**
     * Also used by upgradeVersion13 to recreate the geometry table empty; GEOM_AREA and
     * GEOM_LENGTH default to 0.
     */
    private static void createSubCompartmentGeomTable(SupportSQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS `T1_SUBCOMPARTMENT_GEOM` (" +
                "`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`MZGUID` TEXT," +
                "`SUBCOMPARTMENT_ID` TEXT," +
                "`CREATE_TIME` TEXT," +
                "`UPDATE_TIME` TEXT," +
                "`IS_DELETED` TEXT, " +
                "`IS_MODIFIED` TEXT, " +
                "`GEOM` TEXT," +
                "`GEOM_AREA` REAL NOT NULL DEFAULT 0," +
                "`GEOM_LENGTH` REAL NOT NULL DEFAULT 0," +
                "`USER_ID` INTEGER NOT NULL DEFAULT 0)";
        db.execSQL(sql);
    }

    /**
     * GPS_X, GPS_Y and AVG_DBH are NOT NULL with no default, so inserts must supply them. The
     * count and GQ columns default to 0.
     */
    private static void createSubCompartmentTable(SupportSQLiteDatabase db) {

        String sql = "CREATE TABLE IF NOT EXISTS `T1_SUBCOMPARTMENT` (" +
                "`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`MZGUID` TEXT," +
                "`SUBCOMPARTMENT_ID` TEXT," +
                "`NAME` TEXT," +
                "`TOTAL_AREA` TEXT," +
                "`ADDRESS` TEXT, " +
                "`GPS_X` REAL NOT NULL," +
                "`GPS_Y` REAL NOT NULL," +
                "`REMARKS` TEXT," +
                "`ZQCODE` TEXT, " +
                "`M_ID` TEXT, " +
                "`SUVEY_TPYE` TEXT," +
                "`HEIGHT_TPYE` TEXT," +
                "`CREATE_TIME` TEXT, " +
                "`CALC_TIME` TEXT, " +
                "`SPCIES_COMPOSE` TEXT, " +
                "`AVG_DBH` REAL NOT NULL," +
                "`GQ_ZS` INTEGER NOT NULL DEFAULT 0, " +
                "`GQ_XJ` REAL NOT NULL DEFAULT 0, " +
                "`TREES` INTEGER NOT NULL DEFAULT 0, " +
                "`CUT_TREES` INTEGER NOT NULL DEFAULT 0, " +
                "`SAVE_TREES` INTEGER NOT NULL DEFAULT 0, " +
                "`VOL` TEXT, " +
                "`VOL_UNARY` TEXT, " +
                "`VOL_BINARY` TEXT,`CARBON_STORAGE` TEXT,`AREA_UNIT` TEXT," +
                " `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT,`USER_ID` INTEGER NOT NULL DEFAULT 0)";
        db.execSQL(sql);
    }
}
