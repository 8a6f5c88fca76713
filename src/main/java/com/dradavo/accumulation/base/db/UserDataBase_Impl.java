/*
 * Declares a Room SQLite database of thirteen tables holding survey plots, the trees and heights
 * recorded in them, subcompartments with their plots and geometry, volume-method rows and
 * settings, and hands out one lazily built DAO per table. The open helper's delegate creates every
 * table on a new file and drops them all on a destructive migration. After creation or migration
 * it compares the live schema, column by column, with the expected one. The invalidation tracker
 * watches the same thirteen names. createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables must therefore always list the same tables, and
 * every DAO shares this object's open helper and tracker.
 */
package com.dradavo.accumulation.base.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dradavo.accumulation.base.db.dao.PlotRecordDao;
import com.dradavo.accumulation.base.db.dao.PlotRecordDao_Impl;
import com.dradavo.accumulation.base.db.dao.PlotRecordGraghDao;
import com.dradavo.accumulation.base.db.dao.PlotRecordGraghDao_Impl;
import com.dradavo.accumulation.base.db.dao.PlotTreeDao;
import com.dradavo.accumulation.base.db.dao.PlotTreeDao_Impl;
import com.dradavo.accumulation.base.db.dao.SimplePlotRecordDao;
import com.dradavo.accumulation.base.db.dao.SimplePlotRecordDao_Impl;
import com.dradavo.accumulation.base.db.dao.SimplePlotTreeDao;
import com.dradavo.accumulation.base.db.dao.SimplePlotTreeDao_Impl;
import com.dradavo.accumulation.base.db.dao.SubCompartmentDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentDao_Impl;
import com.dradavo.accumulation.base.db.dao.SubCompartmentGraghDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentGraghDao_Impl;
import com.dradavo.accumulation.base.db.dao.SubCompartmentPlotDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentPlotDao_Impl;
import com.dradavo.accumulation.base.db.dao.SubCompartmentPlotTreeDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentPlotTreeDao_Impl;
import com.dradavo.accumulation.base.db.dao.SubCompartmentPlotTreeHighDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentPlotTreeHighDao_Impl;
import com.dradavo.accumulation.base.db.dao.SysConfigDao;
import com.dradavo.accumulation.base.db.dao.SysConfigDao_Impl;
import com.dradavo.accumulation.base.db.dao.TreeHighDao;
import com.dradavo.accumulation.base.db.dao.TreeHighDao_Impl;
import com.dradavo.accumulation.base.db.dao.VolCalMethodDao;
import com.dradavo.accumulation.base.db.dao.VolCalMethodDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass of UserDataBase that supplies the abstract pieces RoomDatabase needs: the open
 * helper with its schema delegate, the invalidation tracker, table clearing, converter and
 * migration metadata, and one getter per DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDataBase_Impl extends UserDataBase {
  // DAO cache filled by getPlotRecordDao. Every DAO field starts null and is assigned at most once
  // per database instance. volatile lets the unlocked first read in a getter see a fully
  // constructed object that another thread published inside the synchronized block.
  private volatile PlotRecordDao _plotRecordDao;

  // Cache for getPlotRecordGraghDao, null until that getter first runs.
  private volatile PlotRecordGraghDao _plotRecordGraghDao;

  // Cache for getPlotTreeDao, null until that getter first runs.
  private volatile PlotTreeDao _plotTreeDao;

  // Cache for getSimplePlotRecordDao, null until that getter first runs.
  private volatile SimplePlotRecordDao _simplePlotRecordDao;

  // Cache for getSimplePlotTreeDao, null until that getter first runs.
  private volatile SimplePlotTreeDao _simplePlotTreeDao;

  // Cache for getSubCompartmentDao, null until that getter first runs.
  private volatile SubCompartmentDao _subCompartmentDao;

  // Cache for getSubCompartmentGraghDao, null until that getter first runs.
  private volatile SubCompartmentGraghDao _subCompartmentGraghDao;

  // Cache for getSubCompartmentPlotDao, null until that getter first runs.
  private volatile SubCompartmentPlotDao _subCompartmentPlotDao;

  // Cache for getSubCompartmentPlotTreeDao, null until that getter first runs.
  private volatile SubCompartmentPlotTreeDao _subCompartmentPlotTreeDao;

  // Cache for getSubCompartmentPlotTreeHighDao, null until that getter first runs.
  private volatile SubCompartmentPlotTreeHighDao _subCompartmentPlotTreeHighDao;

  // Cache for getSysConfigDao, null until that getter first runs.
  private volatile SysConfigDao _sysConfigDao;

  // Cache for getTreeHighDao, null until that getter first runs.
  private volatile TreeHighDao _treeHighDao;

  // Cache for getVolCalMethodDao, null until that getter first runs.
  private volatile VolCalMethodDao _volCalMethodDao;

  // Wraps the schema delegate in a RoomOpenHelper, then asks the factory from the database
  // configuration to build the low-level helper with that RoomOpenHelper as its callback. Create,
  // upgrade and open events from SQLite therefore all pass through the delegate methods below. The
  // two strings at the end are the identity values RoomOpenHelper checks against the row stored in
  // room_master_table.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 13 passed to Delegate is the schema version. RoomOpenHelper compares it with the version
    // stored in the file. It then either runs createAllTables on a new file, runs a migration
    // path, or calls dropAllTables and createAllTables when destructive fallback is allowed.
    // Raising this number without a matching migration or fallback makes opening an older file
    // fail.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      // Runs on a brand-new file and again right after dropAllTables. IF NOT EXISTS makes each
      // statement harmless when its table is already there. Every column type, NOT NULL flag and
      // DEFAULT written here must match the matching entry in onValidateSchema, or validation
      // rejects the freshly created file.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // TBPLOTRECORD has 31 columns. Only SUVEY_LENGTH, SUVEY_WIDTH, GQ_ZS and GQ_XJ carry
        // DEFAULT 0, matching the "0" defaults in validation. The other NOT NULL numeric columns,
        // such as GPS_X, AVG_DBH and TREES, have no default, so an insert that omits them violates
        // the constraint. USER_ID is TEXT in this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TBPLOTRECORD` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PLOT_ID` TEXT, `TOTAL_AREA` TEXT, `SUVEY_AREA` TEXT, `AREA_UNIT` TEXT, `ADDRESS` TEXT, `GPS_X` REAL NOT NULL, `GPS_Y` REAL NOT NULL, `REMARKS` TEXT, `M_ID` TEXT, `CREATE_TIME` TEXT, `CALC_TIME` TEXT, `SPCIES_COMPOSE` TEXT, `AVG_DBH` REAL NOT NULL, `TREES` INTEGER NOT NULL, `VOL_UNARY` TEXT, `VOL_BINARY` TEXT, `CARBON_STORAGE` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` TEXT, `DELETE_TIME` TEXT, `UPLOAD_STATUS` TEXT, `MZGUID` TEXT, `SUVEY_LENGTH` INTEGER NOT NULL DEFAULT 0, `SUVEY_WIDTH` INTEGER NOT NULL DEFAULT 0, `GQ_ZS` INTEGER NOT NULL DEFAULT 0, `GQ_XJ` REAL NOT NULL DEFAULT 0, `ZQCODE` TEXT, `SUVEY_TPYE` TEXT)");
        // In TBPLOTTREE, DBH is INTEGER NOT NULL, while every other table stores DBH as nullable
        // TEXT. DBH_HEIGHT is REAL NOT NULL DEFAULT 0, so rows written without it read back as 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TBPLOTTREE` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `SPECIES` TEXT, `DBH` INTEGER NOT NULL, `TREES` INTEGER NOT NULL, `VOL_UNARY` TEXT, `VOL_BINARY` TEXT, `UPLOAD_STATUS` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` TEXT, `SPECIES_NAME` TEXT, `DBH_HEIGHT` REAL NOT NULL DEFAULT 0)");
        // In TBTREEHIGH every column except the key is nullable TEXT. DBH and HEIGHT values are
        // therefore stored and compared as strings here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TBTREEHIGH` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `SPECIES` TEXT, `DBH` TEXT, `HEIGHT` TEXT, `UPLOAD_STATUS` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` TEXT, `SPECIES_NAME` TEXT)");
        // TBVOLCALMETHOD has no NOT NULL column besides PK_UID, so any of its fields may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TBVOLCALMETHOD` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `M_ID` TEXT, `SPECIES_CAL_METHOD` TEXT, `ZQCODE` TEXT, `MZGUID` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` TEXT)");
        // In TBSYSCONFIG the three digit-count columns AREA_DIGITS, VOL_DIGITS and CAR_DIGITS are
        // INTEGER NOT NULL with no default, so an insert must always supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TBSYSCONFIG` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `AREA_UNIT` TEXT, `PLOT_AREA_UNIT` TEXT, `AREA_DIGITS` INTEGER NOT NULL, `VOL_DIGITS` INTEGER NOT NULL, `CAR_DIGITS` INTEGER NOT NULL, `DBH_RANGE` TEXT, `IS_VOICED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` TEXT)");
        // TBPLOTRECORDGRAGH keeps GEOM as TEXT beside REAL NOT NULL GEOM_AREA and GEOM_LENGTH,
        // linked to plots only through the PLOT_ID text. No foreign key exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TBPLOTRECORDGRAGH` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `CREATE_TIME` TEXT, `UPDATE_TIME` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `GEOM` TEXT, `GEOM_AREA` REAL NOT NULL, `GEOM_LENGTH` REAL NOT NULL, `USER_ID` TEXT)");
        // T1_SUBCOMPARTMENT has 34 columns. Here, and in all later T1_ and SIMPLE_ tables, USER_ID
        // is INTEGER NOT NULL, whereas the TB tables above store it as nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T1_SUBCOMPARTMENT` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `SUBCOMPARTMENT_ID` TEXT, `NAME` TEXT, `TOTAL_AREA` TEXT, `ADDRESS` TEXT, `GPS_X` REAL NOT NULL, `GPS_Y` REAL NOT NULL, `REMARKS` TEXT, `ZQCODE` TEXT, `M_ID` TEXT, `SUVEY_TPYE` TEXT, `HEIGHT_TPYE` TEXT, `CREATE_TIME` TEXT, `CALC_TIME` TEXT, `SPCIES_COMPOSE` TEXT, `SPCIES_COMPOSE_ZS` TEXT, `AVG_DBH` REAL NOT NULL, `GQ_ZS` INTEGER NOT NULL DEFAULT 0, `GQ_XJ` REAL NOT NULL DEFAULT 0, `TREES` INTEGER NOT NULL, `CUT_TREES` INTEGER NOT NULL, `SAVE_TREES` INTEGER NOT NULL, `VOL` TEXT, `VOL_UNARY` TEXT, `VOL_BINARY` TEXT, `CARBON_STORAGE` TEXT, `AREA_UNIT` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL, `INVESTIGATOR` TEXT, `INVESTIGATION_DATA` TEXT)");
        // T1_SUBCOMPARTMENT_GEOM has the same shape as TBPLOTRECORDGRAGH, but it is keyed by
        // SUBCOMPARTMENT_ID text and uses an integer USER_ID. Validation links this table to the
        // SubCompartmentGragh entity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T1_SUBCOMPARTMENT_GEOM` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `SUBCOMPARTMENT_ID` TEXT, `CREATE_TIME` TEXT, `UPDATE_TIME` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `GEOM` TEXT, `GEOM_AREA` REAL NOT NULL, `GEOM_LENGTH` REAL NOT NULL, `USER_ID` INTEGER NOT NULL)");
        // T1_SUBCOMPARTMENT_PLOT has 29 columns. The plot dimensions PLOT_AREA, PLOT_LENGTH,
        // PLOT_WIDTH, PLOT_SIDE_LENGTH and PLOT_RADIUS are nullable TEXT. PLOT_VOL, PLOT_TREES and
        // AVG_DBH are NOT NULL numbers without defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T1_SUBCOMPARTMENT_PLOT` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `SUBCOMPARTMENT_ID` TEXT, `PLOT_ID` TEXT, `PLOT_NAME` TEXT, `PLOT_FORM` TEXT, `PLOT_AREA` TEXT, `PLOT_LENGTH` TEXT, `PLOT_WIDTH` TEXT, `PLOT_SIDE_LENGTH` TEXT, `PLOT_RADIUS` TEXT, `GPS_X` REAL NOT NULL, `GPS_Y` REAL NOT NULL, `CREATE_TIME` TEXT, `CALC_TIME` TEXT, `SPCIES_COMPOSE` TEXT, `SPCIES_COMPOSE_ZS` TEXT, `AVG_DBH` REAL NOT NULL, `PLOT_TREES` INTEGER NOT NULL, `PLOT_VOL` REAL NOT NULL, `CUT_TREES` INTEGER NOT NULL, `SAVE_TREES` INTEGER NOT NULL, `PLOT_AREA_UNIT` TEXT, `DBH_RANGE` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL, `PLOT_SET` TEXT)");
        // In T1_SUBCOMPARTMENT_PLOTTREE, DBH_HEIGHT is REAL NOT NULL with no default, unlike
        // TBPLOTTREE, so every insert must provide it. CUT_TREES and SAVE_TREES are NOT NULL
        // integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T1_SUBCOMPARTMENT_PLOTTREE` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `SPECIES` TEXT, `SPECIES_NAME` TEXT, `DBH` TEXT, `DBH_TYPE` TEXT, `CUT_TREES` INTEGER NOT NULL, `SAVE_TREES` INTEGER NOT NULL, `HEIGHT` TEXT, `VOL_UNARY_SINGLE` TEXT, `VOL_UNARY` TEXT, `VOL_BINARY_SINGLE` TEXT, `VOL_BINARY` TEXT, `DBH_HEIGHT` REAL NOT NULL, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL)");
        // T1_SUBCOMPARTMENT_PLOTTREEHIGH has 12 columns. It carries both SUBCOMPARTMENT_ID and
        // PLOT_ID as text links, with DBH and HEIGHT stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T1_SUBCOMPARTMENT_PLOTTREEHIGH` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `SUBCOMPARTMENT_ID` TEXT, `PLOT_ID` TEXT, `SPECIES` TEXT, `SPECIES_NAME` TEXT, `DBH` TEXT, `HEIGHT` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL)");
        // SIMPLE_TBPLOTRECORD has 18 columns, a reduced set compared with TBPLOTRECORD, and uses
        // an integer NOT NULL USER_ID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SIMPLE_TBPLOTRECORD` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `ADDRESS` TEXT, `GPS_X` REAL NOT NULL, `GPS_Y` REAL NOT NULL, `ZQCODE` TEXT, `M_ID` TEXT, `CREATE_TIME` TEXT, `CALC_TIME` TEXT, `TREES` INTEGER NOT NULL, `VOL_UNARY` TEXT, `VOL_BINARY` TEXT, `CARBON_STORAGE` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL)");
        // In SIMPLE_TBPLOTTREE, DBH_HEIGHT is nullable TEXT. It is REAL in the two other tree
        // tables, so values cannot be copied between them without conversion.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SIMPLE_TBPLOTTREE` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `SPECIES` TEXT, `SPECIES_NAME` TEXT, `DBH` TEXT, `TREES` INTEGER NOT NULL, `VOL_UNARY` TEXT, `VOL_BINARY` TEXT, `DBH_HEIGHT` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL)");
        // room_master_table holds the identity row that RoomOpenHelper reads on every open. It is
        // deliberately absent from dropAllTables, clearAllTables and the tracker list, so it
        // survives a destructive migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps the table at exactly one row. A rerun after
        // dropAllTables overwrites that row instead of adding a second one. The literal must equal
        // the first identity string passed to RoomOpenHelper below, or the next open is refused.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c688c64430db9334ad76088b452cae57')");
      }

      // RoomOpenHelper calls this for a destructive migration and follows it with createAllTables.
      // All thirteen data tables and their rows are lost. Callbacks are told only after the drops
      // have run.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // DROP IF EXISTS keeps a file that lacks some tables from aborting the sequence. The drop
        // order does not matter, because validation expects no foreign keys on any table.
        _db.execSQL("DROP TABLE IF EXISTS `TBPLOTRECORD`");
        _db.execSQL("DROP TABLE IF EXISTS `TBPLOTTREE`");
        _db.execSQL("DROP TABLE IF EXISTS `TBTREEHIGH`");
        _db.execSQL("DROP TABLE IF EXISTS `TBVOLCALMETHOD`");
        _db.execSQL("DROP TABLE IF EXISTS `TBSYSCONFIG`");
        _db.execSQL("DROP TABLE IF EXISTS `TBPLOTRECORDGRAGH`");
        _db.execSQL("DROP TABLE IF EXISTS `T1_SUBCOMPARTMENT`");
        _db.execSQL("DROP TABLE IF EXISTS `T1_SUBCOMPARTMENT_GEOM`");
        _db.execSQL("DROP TABLE IF EXISTS `T1_SUBCOMPARTMENT_PLOT`");
        _db.execSQL("DROP TABLE IF EXISTS `T1_SUBCOMPARTMENT_PLOTTREE`");
        _db.execSQL("DROP TABLE IF EXISTS `T1_SUBCOMPARTMENT_PLOTTREEHIGH`");
        _db.execSQL("DROP TABLE IF EXISTS `SIMPLE_TBPLOTRECORD`");
        _db.execSQL("DROP TABLE IF EXISTS `SIMPLE_TBPLOTTREE`");
        // mCallbacks is null when the builder registered no callbacks. The indexed loop reads the
        // size once and calls each callback in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // At this point the tables are already gone and not yet recreated. A callback
            // therefore must not query them here.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called by RoomOpenHelper after createAllTables on a new file. Because the tables already
      // exist, callbacks may seed initial rows here.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The same null guard and in-order loop as in dropAllTables. Callbacks fire once per file
        // creation, not on every open.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create, migration or validation step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first, so that RoomDatabase calls made by the tracker or by
        // callbacks use this connection.
        mDatabase = _db;
        // The invalidation tracker is prepared on this connection before the callbacks run.
        // Tracking is therefore in place before any callback touches the tables.
        internalInitInvalidationTracker(_db);
        // Callbacks see a fully opened database with a ready tracker. They run in registration
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables or after migrations. For each table it
      // builds the expected TableInfo and compares it with TableInfo.read on the live file. The
      // first mismatch returns false with a message, and RoomOpenHelper then throws, so later
      // tables are never checked. Only when all thirteen match does it return true.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 31 equals the number of puts that follow. Each Column takes the name,
        // type, NOT NULL flag, primary-key position (1 only for PK_UID, 0 otherwise), default
        // value, and origin.
        final HashMap<String, TableInfo.Column> _columnsTBPLOTRECORD = new HashMap<String, TableInfo.Column>(31);
        // Primary-key position 1 marks PK_UID as the sole key. AUTOINCREMENT is not part of this
        // description, so it is neither checked nor enforced by validation.
        _columnsTBPLOTRECORD.put("PK_UID", new TableInfo.Column("PK_UID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("PLOT_ID", new TableInfo.Column("PLOT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("TOTAL_AREA", new TableInfo.Column("TOTAL_AREA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("SUVEY_AREA", new TableInfo.Column("SUVEY_AREA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("AREA_UNIT", new TableInfo.Column("AREA_UNIT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("ADDRESS", new TableInfo.Column("ADDRESS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // GPS_X and GPS_Y are expected NOT NULL with a null default, matching the create
        // statement, which gives them no DEFAULT clause.
        _columnsTBPLOTRECORD.put("GPS_X", new TableInfo.Column("GPS_X", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("GPS_Y", new TableInfo.Column("GPS_Y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("REMARKS", new TableInfo.Column("REMARKS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("M_ID", new TableInfo.Column("M_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("CREATE_TIME", new TableInfo.Column("CREATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("CALC_TIME", new TableInfo.Column("CALC_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("SPCIES_COMPOSE", new TableInfo.Column("SPCIES_COMPOSE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("AVG_DBH", new TableInfo.Column("AVG_DBH", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("TREES", new TableInfo.Column("TREES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("VOL_UNARY", new TableInfo.Column("VOL_UNARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("VOL_BINARY", new TableInfo.Column("VOL_BINARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("CARBON_STORAGE", new TableInfo.Column("CARBON_STORAGE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("IS_DELETED", new TableInfo.Column("IS_DELETED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("IS_MODIFIED", new TableInfo.Column("IS_MODIFIED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // USER_ID is expected as nullable TEXT for this table. A migration that makes it INTEGER,
        // as in the T1_ tables, fails validation here.
        _columnsTBPLOTRECORD.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("DELETE_TIME", new TableInfo.Column("DELETE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("UPLOAD_STATUS", new TableInfo.Column("UPLOAD_STATUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("MZGUID", new TableInfo.Column("MZGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "0" on SUVEY_LENGTH, SUVEY_WIDTH, GQ_ZS and GQ_XJ mirrors DEFAULT 0 in
        // createAllTables. A migration that adds any of these columns must declare the same
        // default to pass.
        _columnsTBPLOTRECORD.put("SUVEY_LENGTH", new TableInfo.Column("SUVEY_LENGTH", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("SUVEY_WIDTH", new TableInfo.Column("SUVEY_WIDTH", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("GQ_ZS", new TableInfo.Column("GQ_ZS", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("GQ_XJ", new TableInfo.Column("GQ_XJ", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("ZQCODE", new TableInfo.Column("ZQCODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORD.put("SUVEY_TPYE", new TableInfo.Column("SUVEY_TPYE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty foreign-key and index sets are part of the expectation. A foreign key or
        // created index found on the live table would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBPLOTRECORD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBPLOTRECORD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBPLOTRECORD = new TableInfo("TBPLOTRECORD", _columnsTBPLOTRECORD, _foreignKeysTBPLOTRECORD, _indicesTBPLOTRECORD);
        // The live shape of the table is read from the open file. If the table is missing, the
        // result has no columns and can never equal the expected description.
        final TableInfo _existingTBPLOTRECORD = TableInfo.read(_db, "TBPLOTRECORD");
        // Equality covers the name, every column description, the foreign keys and the indices,
        // all at once.
        if (!_infoTBPLOTRECORD.equals(_existingTBPLOTRECORD)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions, so a mismatched column can be spotted by comparing the two dumps.
          return new RoomOpenHelper.ValidationResult(false, "TBPLOTRECORD(com.dradavo.accumulation.base.db.entity.PlotRecord).\n"
                  + " Expected:\n" + _infoTBPLOTRECORD + "\n"
                  + " Found:\n" + _existingTBPLOTRECORD);
        }
        // Fifteen TBPLOTTREE columns are expected. DBH must read back as INTEGER NOT NULL, and
        // DBH_HEIGHT as REAL NOT NULL with default "0".
        final HashMap<String, TableInfo.Column> _columnsTBPLOTTREE = new HashMap<String, TableInfo.Column>(15);
        _columnsTBPLOTTREE.put("PK_UID", new TableInfo.Column("PK_UID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTTREE.put("MZGUID", new TableInfo.Column("MZGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTTREE.put("PLOT_ID", new TableInfo.Column("PLOT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTTREE.put("SPECIES", new TableInfo.Column("SPECIES", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This is the only DBH expected as INTEGER. Every other table's DBH entry below is TEXT.
        _columnsTBPLOTTREE.put("DBH", new TableInfo.Column("DBH", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTTREE.put("TREES", new TableInfo.Column("TREES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTTREE.put("VOL_UNARY", new TableInfo.Column("VOL_UNARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTTREE.put("VOL_BINARY", new TableInfo.Column("VOL_BINARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTTREE.put("UPLOAD_STATUS", new TableInfo.Column("UPLOAD_STATUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTTREE.put("IS_DELETED", new TableInfo.Column("IS_DELETED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTTREE.put("IS_MODIFIED", new TableInfo.Column("IS_MODIFIED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTTREE.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTTREE.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTTREE.put("SPECIES_NAME", new TableInfo.Column("SPECIES_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The "0" default matches DEFAULT 0 on TBPLOTTREE.DBH_HEIGHT in createAllTables.
        // T1_SUBCOMPARTMENT_PLOTTREE's DBH_HEIGHT below has no default.
        _columnsTBPLOTTREE.put("DBH_HEIGHT", new TableInfo.Column("DBH_HEIGHT", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBPLOTTREE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBPLOTTREE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBPLOTTREE = new TableInfo("TBPLOTTREE", _columnsTBPLOTTREE, _foreignKeysTBPLOTTREE, _indicesTBPLOTTREE);
        // This is only checked once TBPLOTRECORD has passed, because the earlier check returns on
        // mismatch.
        final TableInfo _existingTBPLOTTREE = TableInfo.read(_db, "TBPLOTTREE");
        if (!_infoTBPLOTTREE.equals(_existingTBPLOTTREE)) {
          return new RoomOpenHelper.ValidationResult(false, "TBPLOTTREE(com.dradavo.accumulation.base.db.entity.PlotTree).\n"
                  + " Expected:\n" + _infoTBPLOTTREE + "\n"
                  + " Found:\n" + _existingTBPLOTTREE);
        }
        // Twelve TBTREEHIGH columns are expected, all nullable TEXT except the integer key.
        final HashMap<String, TableInfo.Column> _columnsTBTREEHIGH = new HashMap<String, TableInfo.Column>(12);
        _columnsTBTREEHIGH.put("PK_UID", new TableInfo.Column("PK_UID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBTREEHIGH.put("MZGUID", new TableInfo.Column("MZGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBTREEHIGH.put("PLOT_ID", new TableInfo.Column("PLOT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBTREEHIGH.put("SPECIES", new TableInfo.Column("SPECIES", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBTREEHIGH.put("DBH", new TableInfo.Column("DBH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBTREEHIGH.put("HEIGHT", new TableInfo.Column("HEIGHT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBTREEHIGH.put("UPLOAD_STATUS", new TableInfo.Column("UPLOAD_STATUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBTREEHIGH.put("IS_DELETED", new TableInfo.Column("IS_DELETED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBTREEHIGH.put("IS_MODIFIED", new TableInfo.Column("IS_MODIFIED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBTREEHIGH.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBTREEHIGH.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBTREEHIGH.put("SPECIES_NAME", new TableInfo.Column("SPECIES_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBTREEHIGH = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBTREEHIGH = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBTREEHIGH = new TableInfo("TBTREEHIGH", _columnsTBTREEHIGH, _foreignKeysTBTREEHIGH, _indicesTBTREEHIGH);
        // If the table is absent or has extra columns, this check returns false before
        // TBVOLCALMETHOD is examined.
        final TableInfo _existingTBTREEHIGH = TableInfo.read(_db, "TBTREEHIGH");
        if (!_infoTBTREEHIGH.equals(_existingTBTREEHIGH)) {
          return new RoomOpenHelper.ValidationResult(false, "TBTREEHIGH(com.dradavo.accumulation.base.db.entity.TreeHigh).\n"
                  + " Expected:\n" + _infoTBTREEHIGH + "\n"
                  + " Found:\n" + _existingTBTREEHIGH);
        }
        // Eight TBVOLCALMETHOD columns are expected, none NOT NULL apart from PK_UID.
        final HashMap<String, TableInfo.Column> _columnsTBVOLCALMETHOD = new HashMap<String, TableInfo.Column>(8);
        _columnsTBVOLCALMETHOD.put("PK_UID", new TableInfo.Column("PK_UID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBVOLCALMETHOD.put("M_ID", new TableInfo.Column("M_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBVOLCALMETHOD.put("SPECIES_CAL_METHOD", new TableInfo.Column("SPECIES_CAL_METHOD", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBVOLCALMETHOD.put("ZQCODE", new TableInfo.Column("ZQCODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBVOLCALMETHOD.put("MZGUID", new TableInfo.Column("MZGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBVOLCALMETHOD.put("IS_MODIFIED", new TableInfo.Column("IS_MODIFIED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBVOLCALMETHOD.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBVOLCALMETHOD.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBVOLCALMETHOD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBVOLCALMETHOD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBVOLCALMETHOD = new TableInfo("TBVOLCALMETHOD", _columnsTBVOLCALMETHOD, _foreignKeysTBVOLCALMETHOD, _indicesTBVOLCALMETHOD);
        final TableInfo _existingTBVOLCALMETHOD = TableInfo.read(_db, "TBVOLCALMETHOD");
        if (!_infoTBVOLCALMETHOD.equals(_existingTBVOLCALMETHOD)) {
          return new RoomOpenHelper.ValidationResult(false, "TBVOLCALMETHOD(com.dradavo.accumulation.base.db.entity.VolCalMethod).\n"
                  + " Expected:\n" + _infoTBVOLCALMETHOD + "\n"
                  + " Found:\n" + _existingTBVOLCALMETHOD);
        }
        // Twelve TBSYSCONFIG columns are expected. The three digit counts must be INTEGER NOT NULL
        // with no default.
        final HashMap<String, TableInfo.Column> _columnsTBSYSCONFIG = new HashMap<String, TableInfo.Column>(12);
        _columnsTBSYSCONFIG.put("PK_UID", new TableInfo.Column("PK_UID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBSYSCONFIG.put("MZGUID", new TableInfo.Column("MZGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBSYSCONFIG.put("AREA_UNIT", new TableInfo.Column("AREA_UNIT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBSYSCONFIG.put("PLOT_AREA_UNIT", new TableInfo.Column("PLOT_AREA_UNIT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // AREA_DIGITS, VOL_DIGITS and CAR_DIGITS have a null default value, matching the bare NOT
        // NULL in createAllTables. Adding a default in a migration would break equality.
        _columnsTBSYSCONFIG.put("AREA_DIGITS", new TableInfo.Column("AREA_DIGITS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBSYSCONFIG.put("VOL_DIGITS", new TableInfo.Column("VOL_DIGITS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBSYSCONFIG.put("CAR_DIGITS", new TableInfo.Column("CAR_DIGITS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBSYSCONFIG.put("DBH_RANGE", new TableInfo.Column("DBH_RANGE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBSYSCONFIG.put("IS_VOICED", new TableInfo.Column("IS_VOICED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBSYSCONFIG.put("IS_MODIFIED", new TableInfo.Column("IS_MODIFIED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBSYSCONFIG.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBSYSCONFIG.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBSYSCONFIG = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBSYSCONFIG = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBSYSCONFIG = new TableInfo("TBSYSCONFIG", _columnsTBSYSCONFIG, _foreignKeysTBSYSCONFIG, _indicesTBSYSCONFIG);
        final TableInfo _existingTBSYSCONFIG = TableInfo.read(_db, "TBSYSCONFIG");
        if (!_infoTBSYSCONFIG.equals(_existingTBSYSCONFIG)) {
          return new RoomOpenHelper.ValidationResult(false, "TBSYSCONFIG(com.dradavo.accumulation.base.db.entity.SysConfig).\n"
                  + " Expected:\n" + _infoTBSYSCONFIG + "\n"
                  + " Found:\n" + _existingTBSYSCONFIG);
        }
        // Eleven TBPLOTRECORDGRAGH columns are expected. GEOM is TEXT, and GEOM_AREA and
        // GEOM_LENGTH are REAL NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTBPLOTRECORDGRAGH = new HashMap<String, TableInfo.Column>(11);
        _columnsTBPLOTRECORDGRAGH.put("PK_UID", new TableInfo.Column("PK_UID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORDGRAGH.put("MZGUID", new TableInfo.Column("MZGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORDGRAGH.put("PLOT_ID", new TableInfo.Column("PLOT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORDGRAGH.put("CREATE_TIME", new TableInfo.Column("CREATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORDGRAGH.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORDGRAGH.put("IS_DELETED", new TableInfo.Column("IS_DELETED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORDGRAGH.put("IS_MODIFIED", new TableInfo.Column("IS_MODIFIED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORDGRAGH.put("GEOM", new TableInfo.Column("GEOM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORDGRAGH.put("GEOM_AREA", new TableInfo.Column("GEOM_AREA", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORDGRAGH.put("GEOM_LENGTH", new TableInfo.Column("GEOM_LENGTH", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBPLOTRECORDGRAGH.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBPLOTRECORDGRAGH = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBPLOTRECORDGRAGH = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBPLOTRECORDGRAGH = new TableInfo("TBPLOTRECORDGRAGH", _columnsTBPLOTRECORDGRAGH, _foreignKeysTBPLOTRECORDGRAGH, _indicesTBPLOTRECORDGRAGH);
        final TableInfo _existingTBPLOTRECORDGRAGH = TableInfo.read(_db, "TBPLOTRECORDGRAGH");
        if (!_infoTBPLOTRECORDGRAGH.equals(_existingTBPLOTRECORDGRAGH)) {
          return new RoomOpenHelper.ValidationResult(false, "TBPLOTRECORDGRAGH(com.dradavo.accumulation.base.db.entity.PlotRecordGragh).\n"
                  + " Expected:\n" + _infoTBPLOTRECORDGRAGH + "\n"
                  + " Found:\n" + _existingTBPLOTRECORDGRAGH);
        }
        // Thirty-four T1_SUBCOMPARTMENT columns are expected. This table is reported as the
        // SubCompartment entity when it mismatches.
        final HashMap<String, TableInfo.Column> _columnsT1SUBCOMPARTMENT = new HashMap<String, TableInfo.Column>(34);
        _columnsT1SUBCOMPARTMENT.put("PK_UID", new TableInfo.Column("PK_UID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("MZGUID", new TableInfo.Column("MZGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("SUBCOMPARTMENT_ID", new TableInfo.Column("SUBCOMPARTMENT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("TOTAL_AREA", new TableInfo.Column("TOTAL_AREA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("ADDRESS", new TableInfo.Column("ADDRESS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("GPS_X", new TableInfo.Column("GPS_X", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("GPS_Y", new TableInfo.Column("GPS_Y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("REMARKS", new TableInfo.Column("REMARKS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("ZQCODE", new TableInfo.Column("ZQCODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("M_ID", new TableInfo.Column("M_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("SUVEY_TPYE", new TableInfo.Column("SUVEY_TPYE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("HEIGHT_TPYE", new TableInfo.Column("HEIGHT_TPYE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("CREATE_TIME", new TableInfo.Column("CREATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("CALC_TIME", new TableInfo.Column("CALC_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("SPCIES_COMPOSE", new TableInfo.Column("SPCIES_COMPOSE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("SPCIES_COMPOSE_ZS", new TableInfo.Column("SPCIES_COMPOSE_ZS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("AVG_DBH", new TableInfo.Column("AVG_DBH", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // GQ_ZS and GQ_XJ carry default "0" in this table as well, matching DEFAULT 0 in its
        // create statement.
        _columnsT1SUBCOMPARTMENT.put("GQ_ZS", new TableInfo.Column("GQ_ZS", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("GQ_XJ", new TableInfo.Column("GQ_XJ", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("TREES", new TableInfo.Column("TREES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("CUT_TREES", new TableInfo.Column("CUT_TREES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("SAVE_TREES", new TableInfo.Column("SAVE_TREES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("VOL", new TableInfo.Column("VOL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("VOL_UNARY", new TableInfo.Column("VOL_UNARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("VOL_BINARY", new TableInfo.Column("VOL_BINARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("CARBON_STORAGE", new TableInfo.Column("CARBON_STORAGE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("AREA_UNIT", new TableInfo.Column("AREA_UNIT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("IS_DELETED", new TableInfo.Column("IS_DELETED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("IS_MODIFIED", new TableInfo.Column("IS_MODIFIED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // USER_ID is expected INTEGER NOT NULL for T1_SUBCOMPARTMENT and for all later tables,
        // unlike the TEXT USER_ID of the TB tables checked above.
        _columnsT1SUBCOMPARTMENT.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("INVESTIGATOR", new TableInfo.Column("INVESTIGATOR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENT.put("INVESTIGATION_DATA", new TableInfo.Column("INVESTIGATION_DATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT1SUBCOMPARTMENT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT1SUBCOMPARTMENT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT1SUBCOMPARTMENT = new TableInfo("T1_SUBCOMPARTMENT", _columnsT1SUBCOMPARTMENT, _foreignKeysT1SUBCOMPARTMENT, _indicesT1SUBCOMPARTMENT);
        final TableInfo _existingT1SUBCOMPARTMENT = TableInfo.read(_db, "T1_SUBCOMPARTMENT");
        if (!_infoT1SUBCOMPARTMENT.equals(_existingT1SUBCOMPARTMENT)) {
          return new RoomOpenHelper.ValidationResult(false, "T1_SUBCOMPARTMENT(com.dradavo.accumulation.base.db.entity.SubCompartment).\n"
                  + " Expected:\n" + _infoT1SUBCOMPARTMENT + "\n"
                  + " Found:\n" + _existingT1SUBCOMPARTMENT);
        }
        // Eleven T1_SUBCOMPARTMENT_GEOM columns are expected, mirroring TBPLOTRECORDGRAGH apart
        // from SUBCOMPARTMENT_ID and the integer USER_ID.
        final HashMap<String, TableInfo.Column> _columnsT1SUBCOMPARTMENTGEOM = new HashMap<String, TableInfo.Column>(11);
        _columnsT1SUBCOMPARTMENTGEOM.put("PK_UID", new TableInfo.Column("PK_UID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTGEOM.put("MZGUID", new TableInfo.Column("MZGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTGEOM.put("SUBCOMPARTMENT_ID", new TableInfo.Column("SUBCOMPARTMENT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTGEOM.put("CREATE_TIME", new TableInfo.Column("CREATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTGEOM.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTGEOM.put("IS_DELETED", new TableInfo.Column("IS_DELETED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTGEOM.put("IS_MODIFIED", new TableInfo.Column("IS_MODIFIED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTGEOM.put("GEOM", new TableInfo.Column("GEOM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTGEOM.put("GEOM_AREA", new TableInfo.Column("GEOM_AREA", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTGEOM.put("GEOM_LENGTH", new TableInfo.Column("GEOM_LENGTH", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTGEOM.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT1SUBCOMPARTMENTGEOM = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT1SUBCOMPARTMENTGEOM = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT1SUBCOMPARTMENTGEOM = new TableInfo("T1_SUBCOMPARTMENT_GEOM", _columnsT1SUBCOMPARTMENTGEOM, _foreignKeysT1SUBCOMPARTMENTGEOM, _indicesT1SUBCOMPARTMENTGEOM);
        final TableInfo _existingT1SUBCOMPARTMENTGEOM = TableInfo.read(_db, "T1_SUBCOMPARTMENT_GEOM");
        if (!_infoT1SUBCOMPARTMENTGEOM.equals(_existingT1SUBCOMPARTMENTGEOM)) {
          return new RoomOpenHelper.ValidationResult(false, "T1_SUBCOMPARTMENT_GEOM(com.dradavo.accumulation.base.db.entity.SubCompartmentGragh).\n"
                  + " Expected:\n" + _infoT1SUBCOMPARTMENTGEOM + "\n"
                  + " Found:\n" + _existingT1SUBCOMPARTMENTGEOM);
        }
        // Twenty-nine T1_SUBCOMPARTMENT_PLOT columns are expected. The dimension fields are TEXT,
        // while PLOT_VOL is REAL NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsT1SUBCOMPARTMENTPLOT = new HashMap<String, TableInfo.Column>(29);
        _columnsT1SUBCOMPARTMENTPLOT.put("PK_UID", new TableInfo.Column("PK_UID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("MZGUID", new TableInfo.Column("MZGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("SUBCOMPARTMENT_ID", new TableInfo.Column("SUBCOMPARTMENT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("PLOT_ID", new TableInfo.Column("PLOT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("PLOT_NAME", new TableInfo.Column("PLOT_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("PLOT_FORM", new TableInfo.Column("PLOT_FORM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("PLOT_AREA", new TableInfo.Column("PLOT_AREA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("PLOT_LENGTH", new TableInfo.Column("PLOT_LENGTH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("PLOT_WIDTH", new TableInfo.Column("PLOT_WIDTH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("PLOT_SIDE_LENGTH", new TableInfo.Column("PLOT_SIDE_LENGTH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("PLOT_RADIUS", new TableInfo.Column("PLOT_RADIUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("GPS_X", new TableInfo.Column("GPS_X", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("GPS_Y", new TableInfo.Column("GPS_Y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("CREATE_TIME", new TableInfo.Column("CREATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("CALC_TIME", new TableInfo.Column("CALC_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("SPCIES_COMPOSE", new TableInfo.Column("SPCIES_COMPOSE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("SPCIES_COMPOSE_ZS", new TableInfo.Column("SPCIES_COMPOSE_ZS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("AVG_DBH", new TableInfo.Column("AVG_DBH", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("PLOT_TREES", new TableInfo.Column("PLOT_TREES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // PLOT_VOL is REAL here, while volume fields in other tables, such as VOL_UNARY, are TEXT.
        // Values read from different tables therefore need different parsing.
        _columnsT1SUBCOMPARTMENTPLOT.put("PLOT_VOL", new TableInfo.Column("PLOT_VOL", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("CUT_TREES", new TableInfo.Column("CUT_TREES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("SAVE_TREES", new TableInfo.Column("SAVE_TREES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("PLOT_AREA_UNIT", new TableInfo.Column("PLOT_AREA_UNIT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("DBH_RANGE", new TableInfo.Column("DBH_RANGE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("IS_DELETED", new TableInfo.Column("IS_DELETED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("IS_MODIFIED", new TableInfo.Column("IS_MODIFIED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOT.put("PLOT_SET", new TableInfo.Column("PLOT_SET", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT1SUBCOMPARTMENTPLOT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT1SUBCOMPARTMENTPLOT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT1SUBCOMPARTMENTPLOT = new TableInfo("T1_SUBCOMPARTMENT_PLOT", _columnsT1SUBCOMPARTMENTPLOT, _foreignKeysT1SUBCOMPARTMENTPLOT, _indicesT1SUBCOMPARTMENTPLOT);
        final TableInfo _existingT1SUBCOMPARTMENTPLOT = TableInfo.read(_db, "T1_SUBCOMPARTMENT_PLOT");
        if (!_infoT1SUBCOMPARTMENTPLOT.equals(_existingT1SUBCOMPARTMENTPLOT)) {
          return new RoomOpenHelper.ValidationResult(false, "T1_SUBCOMPARTMENT_PLOT(com.dradavo.accumulation.base.db.entity.SubCompartmentPlot).\n"
                  + " Expected:\n" + _infoT1SUBCOMPARTMENTPLOT + "\n"
                  + " Found:\n" + _existingT1SUBCOMPARTMENTPLOT);
        }
        // Nineteen T1_SUBCOMPARTMENT_PLOTTREE columns are expected, including the per-tree
        // VOL_UNARY_SINGLE and VOL_BINARY_SINGLE TEXT fields.
        final HashMap<String, TableInfo.Column> _columnsT1SUBCOMPARTMENTPLOTTREE = new HashMap<String, TableInfo.Column>(19);
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("PK_UID", new TableInfo.Column("PK_UID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("MZGUID", new TableInfo.Column("MZGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("PLOT_ID", new TableInfo.Column("PLOT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("SPECIES", new TableInfo.Column("SPECIES", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("SPECIES_NAME", new TableInfo.Column("SPECIES_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("DBH", new TableInfo.Column("DBH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("DBH_TYPE", new TableInfo.Column("DBH_TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("CUT_TREES", new TableInfo.Column("CUT_TREES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("SAVE_TREES", new TableInfo.Column("SAVE_TREES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("HEIGHT", new TableInfo.Column("HEIGHT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("VOL_UNARY_SINGLE", new TableInfo.Column("VOL_UNARY_SINGLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("VOL_UNARY", new TableInfo.Column("VOL_UNARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("VOL_BINARY_SINGLE", new TableInfo.Column("VOL_BINARY_SINGLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("VOL_BINARY", new TableInfo.Column("VOL_BINARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // DBH_HEIGHT is expected REAL NOT NULL with a null default. A migration that copies
        // TBPLOTTREE's DEFAULT 0 onto this column would not match.
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("DBH_HEIGHT", new TableInfo.Column("DBH_HEIGHT", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("IS_DELETED", new TableInfo.Column("IS_DELETED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("IS_MODIFIED", new TableInfo.Column("IS_MODIFIED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREE.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT1SUBCOMPARTMENTPLOTTREE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT1SUBCOMPARTMENTPLOTTREE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT1SUBCOMPARTMENTPLOTTREE = new TableInfo("T1_SUBCOMPARTMENT_PLOTTREE", _columnsT1SUBCOMPARTMENTPLOTTREE, _foreignKeysT1SUBCOMPARTMENTPLOTTREE, _indicesT1SUBCOMPARTMENTPLOTTREE);
        final TableInfo _existingT1SUBCOMPARTMENTPLOTTREE = TableInfo.read(_db, "T1_SUBCOMPARTMENT_PLOTTREE");
        if (!_infoT1SUBCOMPARTMENTPLOTTREE.equals(_existingT1SUBCOMPARTMENTPLOTTREE)) {
          return new RoomOpenHelper.ValidationResult(false, "T1_SUBCOMPARTMENT_PLOTTREE(com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree).\n"
                  + " Expected:\n" + _infoT1SUBCOMPARTMENTPLOTTREE + "\n"
                  + " Found:\n" + _existingT1SUBCOMPARTMENTPLOTTREE);
        }
        // Twelve T1_SUBCOMPARTMENT_PLOTTREEHIGH columns are expected, with DBH and HEIGHT as TEXT
        // and USER_ID as INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsT1SUBCOMPARTMENTPLOTTREEHIGH = new HashMap<String, TableInfo.Column>(12);
        _columnsT1SUBCOMPARTMENTPLOTTREEHIGH.put("PK_UID", new TableInfo.Column("PK_UID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREEHIGH.put("MZGUID", new TableInfo.Column("MZGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREEHIGH.put("SUBCOMPARTMENT_ID", new TableInfo.Column("SUBCOMPARTMENT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREEHIGH.put("PLOT_ID", new TableInfo.Column("PLOT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREEHIGH.put("SPECIES", new TableInfo.Column("SPECIES", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREEHIGH.put("SPECIES_NAME", new TableInfo.Column("SPECIES_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREEHIGH.put("DBH", new TableInfo.Column("DBH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREEHIGH.put("HEIGHT", new TableInfo.Column("HEIGHT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREEHIGH.put("IS_DELETED", new TableInfo.Column("IS_DELETED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREEHIGH.put("IS_MODIFIED", new TableInfo.Column("IS_MODIFIED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREEHIGH.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT1SUBCOMPARTMENTPLOTTREEHIGH.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT1SUBCOMPARTMENTPLOTTREEHIGH = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT1SUBCOMPARTMENTPLOTTREEHIGH = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT1SUBCOMPARTMENTPLOTTREEHIGH = new TableInfo("T1_SUBCOMPARTMENT_PLOTTREEHIGH", _columnsT1SUBCOMPARTMENTPLOTTREEHIGH, _foreignKeysT1SUBCOMPARTMENTPLOTTREEHIGH, _indicesT1SUBCOMPARTMENTPLOTTREEHIGH);
        final TableInfo _existingT1SUBCOMPARTMENTPLOTTREEHIGH = TableInfo.read(_db, "T1_SUBCOMPARTMENT_PLOTTREEHIGH");
        if (!_infoT1SUBCOMPARTMENTPLOTTREEHIGH.equals(_existingT1SUBCOMPARTMENTPLOTTREEHIGH)) {
          return new RoomOpenHelper.ValidationResult(false, "T1_SUBCOMPARTMENT_PLOTTREEHIGH(com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh).\n"
                  + " Expected:\n" + _infoT1SUBCOMPARTMENTPLOTTREEHIGH + "\n"
                  + " Found:\n" + _existingT1SUBCOMPARTMENTPLOTTREEHIGH);
        }
        // Eighteen SIMPLE_TBPLOTRECORD columns are expected. TREES, GPS_X, GPS_Y and USER_ID are
        // the NOT NULL ones.
        final HashMap<String, TableInfo.Column> _columnsSIMPLETBPLOTRECORD = new HashMap<String, TableInfo.Column>(18);
        _columnsSIMPLETBPLOTRECORD.put("PK_UID", new TableInfo.Column("PK_UID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("MZGUID", new TableInfo.Column("MZGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("PLOT_ID", new TableInfo.Column("PLOT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("ADDRESS", new TableInfo.Column("ADDRESS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("GPS_X", new TableInfo.Column("GPS_X", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("GPS_Y", new TableInfo.Column("GPS_Y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("ZQCODE", new TableInfo.Column("ZQCODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("M_ID", new TableInfo.Column("M_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("CREATE_TIME", new TableInfo.Column("CREATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("CALC_TIME", new TableInfo.Column("CALC_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("TREES", new TableInfo.Column("TREES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("VOL_UNARY", new TableInfo.Column("VOL_UNARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("VOL_BINARY", new TableInfo.Column("VOL_BINARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("CARBON_STORAGE", new TableInfo.Column("CARBON_STORAGE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("IS_DELETED", new TableInfo.Column("IS_DELETED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("IS_MODIFIED", new TableInfo.Column("IS_MODIFIED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTRECORD.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSIMPLETBPLOTRECORD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSIMPLETBPLOTRECORD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSIMPLETBPLOTRECORD = new TableInfo("SIMPLE_TBPLOTRECORD", _columnsSIMPLETBPLOTRECORD, _foreignKeysSIMPLETBPLOTRECORD, _indicesSIMPLETBPLOTRECORD);
        final TableInfo _existingSIMPLETBPLOTRECORD = TableInfo.read(_db, "SIMPLE_TBPLOTRECORD");
        if (!_infoSIMPLETBPLOTRECORD.equals(_existingSIMPLETBPLOTRECORD)) {
          return new RoomOpenHelper.ValidationResult(false, "SIMPLE_TBPLOTRECORD(com.dradavo.accumulation.base.db.entity.SimplePlotRecord).\n"
                  + " Expected:\n" + _infoSIMPLETBPLOTRECORD + "\n"
                  + " Found:\n" + _existingSIMPLETBPLOTRECORD);
        }
        // Fourteen SIMPLE_TBPLOTTREE columns are expected. This is the last table checked.
        final HashMap<String, TableInfo.Column> _columnsSIMPLETBPLOTTREE = new HashMap<String, TableInfo.Column>(14);
        _columnsSIMPLETBPLOTTREE.put("PK_UID", new TableInfo.Column("PK_UID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTTREE.put("MZGUID", new TableInfo.Column("MZGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTTREE.put("PLOT_ID", new TableInfo.Column("PLOT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTTREE.put("SPECIES", new TableInfo.Column("SPECIES", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTTREE.put("SPECIES_NAME", new TableInfo.Column("SPECIES_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTTREE.put("DBH", new TableInfo.Column("DBH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTTREE.put("TREES", new TableInfo.Column("TREES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTTREE.put("VOL_UNARY", new TableInfo.Column("VOL_UNARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTTREE.put("VOL_BINARY", new TableInfo.Column("VOL_BINARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // DBH_HEIGHT is expected as nullable TEXT for this table. The REAL form used by the other
        // tree tables would fail here.
        _columnsSIMPLETBPLOTTREE.put("DBH_HEIGHT", new TableInfo.Column("DBH_HEIGHT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTTREE.put("IS_DELETED", new TableInfo.Column("IS_DELETED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTTREE.put("IS_MODIFIED", new TableInfo.Column("IS_MODIFIED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTTREE.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIMPLETBPLOTTREE.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSIMPLETBPLOTTREE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSIMPLETBPLOTTREE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSIMPLETBPLOTTREE = new TableInfo("SIMPLE_TBPLOTTREE", _columnsSIMPLETBPLOTTREE, _foreignKeysSIMPLETBPLOTTREE, _indicesSIMPLETBPLOTTREE);
        final TableInfo _existingSIMPLETBPLOTTREE = TableInfo.read(_db, "SIMPLE_TBPLOTTREE");
        if (!_infoSIMPLETBPLOTTREE.equals(_existingSIMPLETBPLOTTREE)) {
          return new RoomOpenHelper.ValidationResult(false, "SIMPLE_TBPLOTTREE(com.dradavo.accumulation.base.db.entity.SimplePlotTree).\n"
                  + " Expected:\n" + _infoSIMPLETBPLOTTREE + "\n"
                  + " Found:\n" + _existingSIMPLETBPLOTTREE);
        }
        // Reached only when all thirteen tables match. The null message signals success to
        // RoomOpenHelper.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Runs before any migration step. It removes full-text-search sync triggers from the file so
      // that migrations can alter tables without leftover triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is restored after migration. The tracker declares no shadow tables, so no
      // full-text triggers need to be recreated.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "c688c64430db9334ad76088b452cae57", "f75ca6fb6d248bbcf3b19019d8b91a77");
    // The SQLite helper configuration takes the app context and file name from the database
    // configuration. The RoomOpenHelper is registered as its callback, which routes create,
    // upgrade and open through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The builder-supplied factory chooses the SQLite implementation. The helper it returns is
    // what RoomDatabase later uses for getWritableDatabase.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that RoomDatabase uses to tell observers when any of the listed tables
  // changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The map is empty because no table has full-text shadow tables to redirect invalidations
    // through.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // The map is empty because the schema declares no views, so no view-to-table expansion is
    // needed.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The thirteen names match the tables in createAllTables. A table created there but left out
    // of this list would never notify observers when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TBPLOTRECORD","TBPLOTTREE","TBTREEHIGH","TBVOLCALMETHOD","TBSYSCONFIG","TBPLOTRECORDGRAGH","T1_SUBCOMPARTMENT","T1_SUBCOMPARTMENT_GEOM","T1_SUBCOMPARTMENT_PLOT","T1_SUBCOMPARTMENT_PLOTTREE","T1_SUBCOMPARTMENT_PLOTTREEHIGH","SIMPLE_TBPLOTRECORD","SIMPLE_TBPLOTTREE");
  }

  // Deletes every row from all thirteen tables in one transaction while keeping the tables
  // themselves, then checkpoints and compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, the checkpoint and the VACUUM
    // all block.
    super.assertNotMainThread();
    // Gets the writable database through the open helper, which opens the file first if that has
    // not happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase rather than through _db directly, so the
      // invalidation tracker is synchronized at the start and observers are notified when it ends.
      super.beginTransaction();
      // DELETE FROM clears rows but leaves the AUTOINCREMENT counters in place. If the highest
      // PK_UID in TBPLOTRECORD was 57, the next insert after clearing gets 58, not 1.
      _db.execSQL("DELETE FROM `TBPLOTRECORD`");
      _db.execSQL("DELETE FROM `TBPLOTTREE`");
      _db.execSQL("DELETE FROM `TBTREEHIGH`");
      _db.execSQL("DELETE FROM `TBVOLCALMETHOD`");
      _db.execSQL("DELETE FROM `TBSYSCONFIG`");
      _db.execSQL("DELETE FROM `TBPLOTRECORDGRAGH`");
      // The order of the deletes does not matter, since no table has foreign keys pointing at
      // another.
      _db.execSQL("DELETE FROM `T1_SUBCOMPARTMENT`");
      _db.execSQL("DELETE FROM `T1_SUBCOMPARTMENT_GEOM`");
      _db.execSQL("DELETE FROM `T1_SUBCOMPARTMENT_PLOT`");
      _db.execSQL("DELETE FROM `T1_SUBCOMPARTMENT_PLOTTREE`");
      _db.execSQL("DELETE FROM `T1_SUBCOMPARTMENT_PLOTTREEHIGH`");
      _db.execSQL("DELETE FROM `SIMPLE_TBPLOTRECORD`");
      _db.execSQL("DELETE FROM `SIMPLE_TBPLOTTREE`");
      // Reached only when all thirteen deletes succeed. If any one throws, this is skipped and
      // endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction. Commit or rollback happens only if this is the outermost
      // transaction, and the tracker then notifies observers of the cleared tables.
      super.endTransaction();
      // A FULL checkpoint moves write-ahead-log content into the main file before compaction. The
      // returned cursor is closed at once because only the side effect matters. This runs even
      // when the deletes were rolled back.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called within an outer
      // transaction, the file is therefore left uncompacted.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the pages freed by the deletes are released, shrinking it on disk.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares. RoomDatabase
  // uses this map to check that the converters given to the builder cover every DAO.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry pairs a DAO interface with the list from its own _Impl. A DAO added to the schema
    // needs its own entry here, or its converters go unchecked.
    _typeConvertersMap.put(PlotRecordDao.class, PlotRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlotTreeDao.class, PlotTreeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TreeHighDao.class, TreeHighDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VolCalMethodDao.class, VolCalMethodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SysConfigDao.class, SysConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlotRecordGraghDao.class, PlotRecordGraghDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubCompartmentDao.class, SubCompartmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubCompartmentGraghDao.class, SubCompartmentGraghDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubCompartmentPlotDao.class, SubCompartmentPlotDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubCompartmentPlotTreeDao.class, SubCompartmentPlotTreeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubCompartmentPlotTreeHighDao.class, SubCompartmentPlotTreeHighDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SimplePlotRecordDao.class, SimplePlotRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SimplePlotTreeDao.class, SimplePlotTreeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, because no auto-migration here needs a spec class from the builder.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is new and mutable on each call, though it is always empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations are declared. Moving a file from an older version therefore depends on
  // migrations added to the builder or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList over an empty array gives a fixed-size list, so a caller that tries to add to
    // it gets an exception.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Lazily creates the PlotRecordDao with double-checked locking and always returns the same
  // instance for this database.
  @Override
  public PlotRecordDao getPlotRecordDao() {
    // Fast path without a lock. The volatile field guarantees a non-null value is fully built.
    if (_plotRecordDao != null) {
      return _plotRecordDao;
    } else {
      // Locks on the database object itself. This one monitor is shared by every DAO getter, so
      // first-time creation of different DAOs is serialized.
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the unlocked read and acquiring the lock.
        if(_plotRecordDao == null) {
          // The DAO receives this database, so its queries go through this open helper and
          // transaction handling.
          _plotRecordDao = new PlotRecordDao_Impl(this);
        }
        // Returns from inside the lock, which covers both the thread that created the instance and
        // one that found it already created.
        return _plotRecordDao;
      }
    }
  }

  // Same double-checked lazy creation as getPlotRecordDao, for PlotRecordGraghDao.
  @Override
  public PlotRecordGraghDao getPlotRecordGraghDao() {
    // Unlocked volatile read. It returns immediately once the DAO exists.
    if (_plotRecordGraghDao != null) {
      return _plotRecordGraghDao;
    } else {
      synchronized(this) {
        // A second check under the shared database lock keeps two racing threads from building two
        // instances.
        if(_plotRecordGraghDao == null) {
          _plotRecordGraghDao = new PlotRecordGraghDao_Impl(this);
        }
        return _plotRecordGraghDao;
      }
    }
  }

  // Same double-checked lazy creation for PlotTreeDao.
  @Override
  public PlotTreeDao getPlotTreeDao() {
    if (_plotTreeDao != null) {
      return _plotTreeDao;
    } else {
      synchronized(this) {
        // The recheck under the lock ensures exactly one PlotTreeDao_Impl per database instance.
        if(_plotTreeDao == null) {
          _plotTreeDao = new PlotTreeDao_Impl(this);
        }
        return _plotTreeDao;
      }
    }
  }

  // Same double-checked lazy creation for SimplePlotRecordDao.
  @Override
  public SimplePlotRecordDao getSimplePlotRecordDao() {
    if (_simplePlotRecordDao != null) {
      return _simplePlotRecordDao;
    } else {
      synchronized(this) {
        // The recheck under the lock means a thread that lost the race returns the instance the
        // winner stored.
        if(_simplePlotRecordDao == null) {
          _simplePlotRecordDao = new SimplePlotRecordDao_Impl(this);
        }
        return _simplePlotRecordDao;
      }
    }
  }

  // Same double-checked lazy creation for SimplePlotTreeDao.
  @Override
  public SimplePlotTreeDao getSimplePlotTreeDao() {
    if (_simplePlotTreeDao != null) {
      return _simplePlotTreeDao;
    } else {
      synchronized(this) {
        // Created at most once, bound to this database.
        if(_simplePlotTreeDao == null) {
          _simplePlotTreeDao = new SimplePlotTreeDao_Impl(this);
        }
        return _simplePlotTreeDao;
      }
    }
  }

  // Same double-checked lazy creation for SubCompartmentDao.
  @Override
  public SubCompartmentDao getSubCompartmentDao() {
    if (_subCompartmentDao != null) {
      return _subCompartmentDao;
    } else {
      synchronized(this) {
        // The recheck under the shared lock prevents a duplicate SubCompartmentDao_Impl.
        if(_subCompartmentDao == null) {
          _subCompartmentDao = new SubCompartmentDao_Impl(this);
        }
        return _subCompartmentDao;
      }
    }
  }

  // Same double-checked lazy creation for SubCompartmentGraghDao.
  @Override
  public SubCompartmentGraghDao getSubCompartmentGraghDao() {
    if (_subCompartmentGraghDao != null) {
      return _subCompartmentGraghDao;
    } else {
      synchronized(this) {
        // Created at most once per database, under the shared lock.
        if(_subCompartmentGraghDao == null) {
          _subCompartmentGraghDao = new SubCompartmentGraghDao_Impl(this);
        }
        return _subCompartmentGraghDao;
      }
    }
  }

  // Same double-checked lazy creation for SubCompartmentPlotDao.
  @Override
  public SubCompartmentPlotDao getSubCompartmentPlotDao() {
    if (_subCompartmentPlotDao != null) {
      return _subCompartmentPlotDao;
    } else {
      synchronized(this) {
        // The recheck under the lock guards against a concurrent first call.
        if(_subCompartmentPlotDao == null) {
          _subCompartmentPlotDao = new SubCompartmentPlotDao_Impl(this);
        }
        return _subCompartmentPlotDao;
      }
    }
  }

  // Same double-checked lazy creation for SubCompartmentPlotTreeDao.
  @Override
  public SubCompartmentPlotTreeDao getSubCompartmentPlotTreeDao() {
    if (_subCompartmentPlotTreeDao != null) {
      return _subCompartmentPlotTreeDao;
    } else {
      synchronized(this) {
        // Created at most once, with this database passed in.
        if(_subCompartmentPlotTreeDao == null) {
          _subCompartmentPlotTreeDao = new SubCompartmentPlotTreeDao_Impl(this);
        }
        return _subCompartmentPlotTreeDao;
      }
    }
  }

  // Same double-checked lazy creation for SubCompartmentPlotTreeHighDao.
  @Override
  public SubCompartmentPlotTreeHighDao getSubCompartmentPlotTreeHighDao() {
    if (_subCompartmentPlotTreeHighDao != null) {
      return _subCompartmentPlotTreeHighDao;
    } else {
      synchronized(this) {
        // The recheck under the shared lock prevents two instances.
        if(_subCompartmentPlotTreeHighDao == null) {
          _subCompartmentPlotTreeHighDao = new SubCompartmentPlotTreeHighDao_Impl(this);
        }
        return _subCompartmentPlotTreeHighDao;
      }
    }
  }

  // Same double-checked lazy creation for SysConfigDao.
  @Override
  public SysConfigDao getSysConfigDao() {
    if (_sysConfigDao != null) {
      return _sysConfigDao;
    } else {
      synchronized(this) {
        // Created at most once per database, under the shared lock.
        if(_sysConfigDao == null) {
          _sysConfigDao = new SysConfigDao_Impl(this);
        }
        return _sysConfigDao;
      }
    }
  }

  // Same double-checked lazy creation for TreeHighDao.
  @Override
  public TreeHighDao getTreeHighDao() {
    if (_treeHighDao != null) {
      return _treeHighDao;
    } else {
      synchronized(this) {
        // The recheck under the lock covers a thread that waited while another created the DAO.
        if(_treeHighDao == null) {
          _treeHighDao = new TreeHighDao_Impl(this);
        }
        return _treeHighDao;
      }
    }
  }

  // Same double-checked lazy creation for VolCalMethodDao, the last of the thirteen getters.
  @Override
  public VolCalMethodDao getVolCalMethodDao() {
    if (_volCalMethodDao != null) {
      return _volCalMethodDao;
    } else {
      synchronized(this) {
        // Created at most once, bound to this database, and returned from inside the lock.
        if(_volCalMethodDao == null) {
          _volCalMethodDao = new VolCalMethodDao_Impl(this);
        }
        return _volCalMethodDao;
      }
    }
  }
}
