/*
 * Stores and loads SubCompartmentPlot rows in the T1_SUBCOMPARTMENT_PLOT table through a Room
 * RoomDatabase, mapping each of the 29 entity properties to a column by fixed bind position when
 * writing and by column name when reading. Write statements are built once in the constructor and
 * reused on every call, and each write runs in its own transaction that is marked successful only
 * after the statement returns, so a thrown error rolls it back. Reads build a pooled query, copy
 * every row into new entity objects, and close the cursor before returning. The read queries skip
 * rows whose IS_DELETED is anything other than NULL, empty or '0'. deleteBySubId produces such
 * rows by setting IS_DELETED to 1, so removal by sub-compartment hides rows while delete(plot)
 * removes one row outright.
 */
package com.dradavo.accumulation.base.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SubCompartmentPlotDao against one RoomDatabase. Apart from the statement objects
 * prepared in the constructor it keeps no state of its own, so one instance serves any number of
 * calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubCompartmentPlotDao_Impl implements SubCompartmentPlotDao {
  // Database that every statement compiles against, whose transactions wrap each write, and on
  // which the read queries run.
  private final RoomDatabase __db;

  // Binds one entity to the INSERT built in createQuery and runs it. The same compiled statement
  // is reused across inserts.
  private final EntityInsertionAdapter<SubCompartmentPlot> __insertionAdapterOfSubCompartmentPlot;

  // Deletes one row matched only by PK_UID. Every other property of the entity passed in is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<SubCompartmentPlot> __deletionAdapterOfSubCompartmentPlot;

  // Rewrites every column of the row whose PK_UID equals the entity's PK_UID.
  private final EntityDeletionOrUpdateAdapter<SubCompartmentPlot> __updateAdapterOfSubCompartmentPlot;

  // Reusable statement for deleteAll. It takes no parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement for deleteBySubId, with one parameter: the sub-compartment id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySubId;

  // No SQL runs here. Each createQuery below only supplies the text that its adapter or shared
  // statement compiles when it first needs a statement.
  public SubCompartmentPlotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubCompartmentPlot = new EntityInsertionAdapter<SubCompartmentPlot>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions in bind below: position n must carry the
        // value for the n-th listed column. nullif(?, 0) turns a PK_UID of 0 into NULL, so an
        // entity whose key is still 0 is inserted without an explicit key and the database picks
        // one, while a non-zero key is stored as given. OR ABORT makes a conflicting key fail the
        // statement with an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `T1_SUBCOMPARTMENT_PLOT` (`PK_UID`,`MZGUID`,`SUBCOMPARTMENT_ID`,`PLOT_ID`,`PLOT_NAME`,`PLOT_FORM`,`PLOT_AREA`,`PLOT_LENGTH`,`PLOT_WIDTH`,`PLOT_SIDE_LENGTH`,`PLOT_RADIUS`,`GPS_X`,`GPS_Y`,`CREATE_TIME`,`CALC_TIME`,`SPCIES_COMPOSE`,`SPCIES_COMPOSE_ZS`,`AVG_DBH`,`PLOT_TREES`,`PLOT_VOL`,`CUT_TREES`,`SAVE_TREES`,`PLOT_AREA_UNIT`,`DBH_RANGE`,`IS_DELETED`,`IS_MODIFIED`,`UPDATE_TIME`,`USER_ID`,`PLOT_SET`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called for each entity just before execution. It fills positions 1 to 29 in the same order
      // as the column list in createQuery.
      @Override
      public void bind(SupportSQLiteStatement stmt, SubCompartmentPlot value) {
        // PK_UID is a primitive, so it is always bound as a number. For example, 0 reaches the
        // table as NULL through nullif, and 17 is stored as 17.
        stmt.bindLong(1, value.getPK_UID());
        // bindString does not take null, so a missing text value is bound as SQL NULL instead. The
        // same pattern repeats for every text column below.
        if (value.getMZGUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMZGUID());
        }
        if (value.getSUBCOMPARTMENT_ID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSUBCOMPARTMENT_ID());
        }
        if (value.getPLOT_ID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPLOT_ID());
        }
        if (value.getPLOT_NAME() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPLOT_NAME());
        }
        if (value.getPLOT_FORM() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPLOT_FORM());
        }
        // The plot area and dimensions are bound as text rather than numbers, so the table keeps
        // exactly the string held by the entity.
        if (value.getPLOT_AREA() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPLOT_AREA());
        }
        if (value.getPLOT_LENGTH() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPLOT_LENGTH());
        }
        if (value.getPLOT_WIDTH() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPLOT_WIDTH());
        }
        if (value.getPLOT_SIDE_LENGTH() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPLOT_SIDE_LENGTH());
        }
        if (value.getPLOT_RADIUS() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPLOT_RADIUS());
        }
        // GPS_X and GPS_Y are primitive doubles, so they are always written as numbers and never
        // as NULL.
        stmt.bindDouble(12, value.getGPS_X());
        stmt.bindDouble(13, value.getGPS_Y());
        if (value.getCREATE_TIME() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCREATE_TIME());
        }
        if (value.getCALC_TIME() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCALC_TIME());
        }
        if (value.getSPCIES_COMPOSE() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSPCIES_COMPOSE());
        }
        if (value.getSPCIES_COMPOSE_ZS() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSPCIES_COMPOSE_ZS());
        }
        // AVG_DBH, PLOT_TREES, PLOT_VOL, CUT_TREES and SAVE_TREES are primitives and are always
        // bound as values, never NULL. Counts go through bindLong and measures through bindDouble.
        stmt.bindDouble(18, value.getAVG_DBH());
        stmt.bindLong(19, value.getPLOT_TREES());
        stmt.bindDouble(20, value.getPLOT_VOL());
        stmt.bindLong(21, value.getCUT_TREES());
        stmt.bindLong(22, value.getSAVE_TREES());
        // The entity property AREA_UNIT fills column PLOT_AREA_UNIT at position 23. The names
        // differ, so searching for the column name will not find this getter.
        if (value.getAREA_UNIT() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAREA_UNIT());
        }
        if (value.getDBH_RANGE() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDBH_RANGE());
        }
        // IS_DELETED is bound as text. The read queries treat only NULL, '' and '0' as not
        // deleted, so any other string written here hides the row from them.
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUPDATE_TIME());
        }
        // USER_ID is a primitive and is always bound as a number.
        stmt.bindLong(28, value.getUSER_ID());
        // The Setting property fills column PLOT_SET, the last of the 29 positions.
        if (value.getSetting() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSetting());
        }
      }
    };
    // Deletion needs only the key. handle reports 0 when no row has the entity's PK_UID.
    this.__deletionAdapterOfSubCompartmentPlot = new EntityDeletionOrUpdateAdapter<SubCompartmentPlot>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `T1_SUBCOMPARTMENT_PLOT` WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCompartmentPlot value) {
        // An entity that was never inserted still carries whatever PK_UID it holds. Its delete
        // removes a row only if one with that exact key exists.
        stmt.bindLong(1, value.getPK_UID());
      }
    };
    // Updates write all 29 columns at once, with no partial form. Every property of the entity
    // passed in overwrites the stored value, including nulls.
    this.__updateAdapterOfSubCompartmentPlot = new EntityDeletionOrUpdateAdapter<SubCompartmentPlot>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the INSERT column order, so positions 1 to 29 bind exactly as in
        // the insert adapter and position 30 supplies the WHERE key. OR ABORT makes a constraint
        // failure throw instead of being skipped.
        return "UPDATE OR ABORT `T1_SUBCOMPARTMENT_PLOT` SET `PK_UID` = ?,`MZGUID` = ?,`SUBCOMPARTMENT_ID` = ?,`PLOT_ID` = ?,`PLOT_NAME` = ?,`PLOT_FORM` = ?,`PLOT_AREA` = ?,`PLOT_LENGTH` = ?,`PLOT_WIDTH` = ?,`PLOT_SIDE_LENGTH` = ?,`PLOT_RADIUS` = ?,`GPS_X` = ?,`GPS_Y` = ?,`CREATE_TIME` = ?,`CALC_TIME` = ?,`SPCIES_COMPOSE` = ?,`SPCIES_COMPOSE_ZS` = ?,`AVG_DBH` = ?,`PLOT_TREES` = ?,`PLOT_VOL` = ?,`CUT_TREES` = ?,`SAVE_TREES` = ?,`PLOT_AREA_UNIT` = ?,`DBH_RANGE` = ?,`IS_DELETED` = ?,`IS_MODIFIED` = ?,`UPDATE_TIME` = ?,`USER_ID` = ?,`PLOT_SET` = ? WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCompartmentPlot value) {
        // Position 1 rewrites PK_UID with its current value. Together with position 30 this keeps
        // the key unchanged: an entity with PK_UID 42 binds 42 at both positions.
        stmt.bindLong(1, value.getPK_UID());
        if (value.getMZGUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMZGUID());
        }
        if (value.getSUBCOMPARTMENT_ID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSUBCOMPARTMENT_ID());
        }
        if (value.getPLOT_ID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPLOT_ID());
        }
        if (value.getPLOT_NAME() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPLOT_NAME());
        }
        if (value.getPLOT_FORM() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPLOT_FORM());
        }
        if (value.getPLOT_AREA() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPLOT_AREA());
        }
        if (value.getPLOT_LENGTH() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPLOT_LENGTH());
        }
        if (value.getPLOT_WIDTH() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPLOT_WIDTH());
        }
        if (value.getPLOT_SIDE_LENGTH() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPLOT_SIDE_LENGTH());
        }
        if (value.getPLOT_RADIUS() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPLOT_RADIUS());
        }
        stmt.bindDouble(12, value.getGPS_X());
        stmt.bindDouble(13, value.getGPS_Y());
        if (value.getCREATE_TIME() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCREATE_TIME());
        }
        if (value.getCALC_TIME() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCALC_TIME());
        }
        if (value.getSPCIES_COMPOSE() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSPCIES_COMPOSE());
        }
        if (value.getSPCIES_COMPOSE_ZS() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSPCIES_COMPOSE_ZS());
        }
        stmt.bindDouble(18, value.getAVG_DBH());
        stmt.bindLong(19, value.getPLOT_TREES());
        stmt.bindDouble(20, value.getPLOT_VOL());
        stmt.bindLong(21, value.getCUT_TREES());
        stmt.bindLong(22, value.getSAVE_TREES());
        if (value.getAREA_UNIT() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAREA_UNIT());
        }
        if (value.getDBH_RANGE() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDBH_RANGE());
        }
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUPDATE_TIME());
        }
        stmt.bindLong(28, value.getUSER_ID());
        if (value.getSetting() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSetting());
        }
        // The WHERE key comes from the same getter as position 1, so an update always targets, and
        // keeps, the entity's own key.
        stmt.bindLong(30, value.getPK_UID());
      }
    };
    // There are no parameters, so the acquired statement runs without any binding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of T1_SUBCOMPARTMENT_PLOT outright. There is no WHERE clause and no use
        // of the IS_DELETED flag.
        final String _query = "DELETE FROM T1_SUBCOMPARTMENT_PLOT";
        return _query;
      }
    };
    // The statement text is built once and shared across all deleteBySubId calls. Only the bound
    // id changes between calls.
    this.__preparedStmtOfDeleteBySubId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A soft delete: the rows stay in the table, but IS_DELETED becomes 1, which none of the
        // read filters accept. For example, a row with SUBCOMPARTMENT_ID 'A' and IS_DELETED '0' is
        // returned by getPlotTrees("A") before deleteBySubId("A") and not after it.
        final String _query = "UPDATE T1_SUBCOMPARTMENT_PLOT SET IS_DELETED = 1 WHERE SUBCOMPARTMENT_ID = ?";
        return _query;
      }
    };
  }

  // Returns the number of rows removed: 1 when a row with the entity's PK_UID exists, 0 otherwise.
  @Override
  public int delete(SubCompartmentPlot plot) {
    int _total = 0;
    // Fails fast if the current thread is inside a suspending transaction, where this blocking
    // call must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the key to the shared DELETE and runs it once, adding the reported row count
      // to the total.
      _total +=__deletionAdapterOfSubCompartmentPlot.handle(plot);
      // The transaction commits only if this line is reached. If handle throws, endTransaction in
      // finally rolls back and the exception propagates to the caller.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // The transaction always ends, on success or failure, so no open transaction is left on the
      // database.
      __db.endTransaction();
    }
  }

  // Returns how many rows executeUpdateDelete reports as removed, which is 0 on an empty table.
  @Override
  public int deleteAll() {
    int _result;
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and release in finally must give it back.
    // While it is held, other callers get a freshly compiled statement instead of reusing this
    // one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE affected.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended, so it stays reserved until
      // the whole write is finished.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the number of rows whose IS_DELETED was set to 1. This includes rows that were already
  // marked deleted, because the WHERE clause checks only SUBCOMPARTMENT_ID.
  @Override
  public int deleteBySubId(String subID) {
    int _result;
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySubId.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL. Because SUBCOMPARTMENT_ID = NULL is never true in SQL, nothing is
    // updated and 0 is returned.
    if (subID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subID);
    }
    // Binding happens before the transaction starts; only the execution runs inside it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the UPDATE changed.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySubId.release(_stmt);
    }
  }

  // Returns every row not marked deleted, across all sub-compartments and plots, with no filter
  // other than the deletion flag. An empty table gives an empty list, never null.
  @Override
  public List<SubCompartmentPlot> getAllPlotTreesByPlotID() {
    // The three OR terms define "not deleted": NULL, empty text, or '0'. For example, rows with
    // IS_DELETED NULL, '0', '1' and 'true' return only the first two.
    final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT_PLOT WHERE ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    // The query has zero arguments, so nothing is bound. The query object comes from a pool and is
    // returned there in finally by release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal. The cursor it returns must be closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so each row is read by
      // index. A missing column throws here rather than partway through the rows.
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfSUBCOMPARTMENTID = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBCOMPARTMENT_ID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfPLOTNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_NAME");
      final int _cursorIndexOfPLOTFORM = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_FORM");
      final int _cursorIndexOfPLOTAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_AREA");
      final int _cursorIndexOfPLOTLENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_LENGTH");
      final int _cursorIndexOfPLOTWIDTH = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_WIDTH");
      final int _cursorIndexOfPLOTSIDELENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_SIDE_LENGTH");
      final int _cursorIndexOfPLOTRADIUS = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_RADIUS");
      final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
      final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
      final int _cursorIndexOfSPCIESCOMPOSE = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE");
      final int _cursorIndexOfSPCIESCOMPOSEZS = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE_ZS");
      final int _cursorIndexOfAVGDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "AVG_DBH");
      final int _cursorIndexOfPLOTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_TREES");
      final int _cursorIndexOfPLOTVOL = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_VOL");
      final int _cursorIndexOfCUTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "CUT_TREES");
      final int _cursorIndexOfSAVETREES = CursorUtil.getColumnIndexOrThrow(_cursor, "SAVE_TREES");
      final int _cursorIndexOfAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_AREA_UNIT");
      final int _cursorIndexOfDBHRANGE = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_RANGE");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfPLOTSET = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_SET");
      // The list is sized from the row count so it does not need to grow while it is filled.
      final List<SubCompartmentPlot> _result = new ArrayList<SubCompartmentPlot>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits every row exactly once and
      // stops after the last.
      while (_cursor.moveToNext()) {
        final SubCompartmentPlot _item;
        _item = new SubCompartmentPlot();
        final int _tmpPK_UID;
        // Numeric columns are read without a NULL check, so a NULL stored there comes back from
        // the cursor as 0.
        _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
        _item.setPK_UID(_tmpPK_UID);
        final String _tmpMZGUID;
        // Text columns keep NULL as a Java null instead of an empty string, matching how the
        // writers bind missing strings.
        if (_cursor.isNull(_cursorIndexOfMZGUID)) {
          _tmpMZGUID = null;
        } else {
          _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
        }
        _item.setMZGUID(_tmpMZGUID);
        final String _tmpSUBCOMPARTMENT_ID;
        if (_cursor.isNull(_cursorIndexOfSUBCOMPARTMENTID)) {
          _tmpSUBCOMPARTMENT_ID = null;
        } else {
          _tmpSUBCOMPARTMENT_ID = _cursor.getString(_cursorIndexOfSUBCOMPARTMENTID);
        }
        _item.setSUBCOMPARTMENT_ID(_tmpSUBCOMPARTMENT_ID);
        final String _tmpPLOT_ID;
        if (_cursor.isNull(_cursorIndexOfPLOTID)) {
          _tmpPLOT_ID = null;
        } else {
          _tmpPLOT_ID = _cursor.getString(_cursorIndexOfPLOTID);
        }
        _item.setPLOT_ID(_tmpPLOT_ID);
        final String _tmpPLOT_NAME;
        if (_cursor.isNull(_cursorIndexOfPLOTNAME)) {
          _tmpPLOT_NAME = null;
        } else {
          _tmpPLOT_NAME = _cursor.getString(_cursorIndexOfPLOTNAME);
        }
        _item.setPLOT_NAME(_tmpPLOT_NAME);
        final String _tmpPLOT_FORM;
        if (_cursor.isNull(_cursorIndexOfPLOTFORM)) {
          _tmpPLOT_FORM = null;
        } else {
          _tmpPLOT_FORM = _cursor.getString(_cursorIndexOfPLOTFORM);
        }
        _item.setPLOT_FORM(_tmpPLOT_FORM);
        final String _tmpPLOT_AREA;
        if (_cursor.isNull(_cursorIndexOfPLOTAREA)) {
          _tmpPLOT_AREA = null;
        } else {
          _tmpPLOT_AREA = _cursor.getString(_cursorIndexOfPLOTAREA);
        }
        _item.setPLOT_AREA(_tmpPLOT_AREA);
        final String _tmpPLOT_LENGTH;
        if (_cursor.isNull(_cursorIndexOfPLOTLENGTH)) {
          _tmpPLOT_LENGTH = null;
        } else {
          _tmpPLOT_LENGTH = _cursor.getString(_cursorIndexOfPLOTLENGTH);
        }
        _item.setPLOT_LENGTH(_tmpPLOT_LENGTH);
        final String _tmpPLOT_WIDTH;
        if (_cursor.isNull(_cursorIndexOfPLOTWIDTH)) {
          _tmpPLOT_WIDTH = null;
        } else {
          _tmpPLOT_WIDTH = _cursor.getString(_cursorIndexOfPLOTWIDTH);
        }
        _item.setPLOT_WIDTH(_tmpPLOT_WIDTH);
        final String _tmpPLOT_SIDE_LENGTH;
        if (_cursor.isNull(_cursorIndexOfPLOTSIDELENGTH)) {
          _tmpPLOT_SIDE_LENGTH = null;
        } else {
          _tmpPLOT_SIDE_LENGTH = _cursor.getString(_cursorIndexOfPLOTSIDELENGTH);
        }
        _item.setPLOT_SIDE_LENGTH(_tmpPLOT_SIDE_LENGTH);
        final String _tmpPLOT_RADIUS;
        if (_cursor.isNull(_cursorIndexOfPLOTRADIUS)) {
          _tmpPLOT_RADIUS = null;
        } else {
          _tmpPLOT_RADIUS = _cursor.getString(_cursorIndexOfPLOTRADIUS);
        }
        _item.setPLOT_RADIUS(_tmpPLOT_RADIUS);
        final double _tmpGPS_X;
        // Coordinates are read as doubles, so a value stored as text is converted by the cursor
        // rather than rejected.
        _tmpGPS_X = _cursor.getDouble(_cursorIndexOfGPSX);
        _item.setGPS_X(_tmpGPS_X);
        final double _tmpGPS_Y;
        _tmpGPS_Y = _cursor.getDouble(_cursorIndexOfGPSY);
        _item.setGPS_Y(_tmpGPS_Y);
        final String _tmpCREATE_TIME;
        if (_cursor.isNull(_cursorIndexOfCREATETIME)) {
          _tmpCREATE_TIME = null;
        } else {
          _tmpCREATE_TIME = _cursor.getString(_cursorIndexOfCREATETIME);
        }
        _item.setCREATE_TIME(_tmpCREATE_TIME);
        final String _tmpCALC_TIME;
        if (_cursor.isNull(_cursorIndexOfCALCTIME)) {
          _tmpCALC_TIME = null;
        } else {
          _tmpCALC_TIME = _cursor.getString(_cursorIndexOfCALCTIME);
        }
        _item.setCALC_TIME(_tmpCALC_TIME);
        final String _tmpSPCIES_COMPOSE;
        if (_cursor.isNull(_cursorIndexOfSPCIESCOMPOSE)) {
          _tmpSPCIES_COMPOSE = null;
        } else {
          _tmpSPCIES_COMPOSE = _cursor.getString(_cursorIndexOfSPCIESCOMPOSE);
        }
        _item.setSPCIES_COMPOSE(_tmpSPCIES_COMPOSE);
        final String _tmpSPCIES_COMPOSE_ZS;
        if (_cursor.isNull(_cursorIndexOfSPCIESCOMPOSEZS)) {
          _tmpSPCIES_COMPOSE_ZS = null;
        } else {
          _tmpSPCIES_COMPOSE_ZS = _cursor.getString(_cursorIndexOfSPCIESCOMPOSEZS);
        }
        _item.setSPCIES_COMPOSE_ZS(_tmpSPCIES_COMPOSE_ZS);
        final double _tmpAVG_DBH;
        _tmpAVG_DBH = _cursor.getDouble(_cursorIndexOfAVGDBH);
        _item.setAVG_DBH(_tmpAVG_DBH);
        final int _tmpPLOT_TREES;
        _tmpPLOT_TREES = _cursor.getInt(_cursorIndexOfPLOTTREES);
        _item.setPLOT_TREES(_tmpPLOT_TREES);
        final double _tmpPLOT_VOL;
        _tmpPLOT_VOL = _cursor.getDouble(_cursorIndexOfPLOTVOL);
        _item.setPLOT_VOL(_tmpPLOT_VOL);
        final int _tmpCUT_TREES;
        _tmpCUT_TREES = _cursor.getInt(_cursorIndexOfCUTTREES);
        _item.setCUT_TREES(_tmpCUT_TREES);
        final int _tmpSAVE_TREES;
        _tmpSAVE_TREES = _cursor.getInt(_cursorIndexOfSAVETREES);
        _item.setSAVE_TREES(_tmpSAVE_TREES);
        final String _tmpAREA_UNIT;
        if (_cursor.isNull(_cursorIndexOfAREAUNIT)) {
          _tmpAREA_UNIT = null;
        } else {
          _tmpAREA_UNIT = _cursor.getString(_cursorIndexOfAREAUNIT);
        }
        // Column PLOT_AREA_UNIT fills the AREA_UNIT property, the reverse of the mapping used when
        // writing.
        _item.setAREA_UNIT(_tmpAREA_UNIT);
        final String _tmpDBH_RANGE;
        if (_cursor.isNull(_cursorIndexOfDBHRANGE)) {
          _tmpDBH_RANGE = null;
        } else {
          _tmpDBH_RANGE = _cursor.getString(_cursorIndexOfDBHRANGE);
        }
        _item.setDBH_RANGE(_tmpDBH_RANGE);
        final String _tmpIS_DELETED;
        if (_cursor.isNull(_cursorIndexOfISDELETED)) {
          _tmpIS_DELETED = null;
        } else {
          _tmpIS_DELETED = _cursor.getString(_cursorIndexOfISDELETED);
        }
        _item.setIS_DELETED(_tmpIS_DELETED);
        final String _tmpIS_MODIFIED;
        if (_cursor.isNull(_cursorIndexOfISMODIFIED)) {
          _tmpIS_MODIFIED = null;
        } else {
          _tmpIS_MODIFIED = _cursor.getString(_cursorIndexOfISMODIFIED);
        }
        _item.setIS_MODIFIED(_tmpIS_MODIFIED);
        final String _tmpUPDATE_TIME;
        if (_cursor.isNull(_cursorIndexOfUPDATETIME)) {
          _tmpUPDATE_TIME = null;
        } else {
          _tmpUPDATE_TIME = _cursor.getString(_cursorIndexOfUPDATETIME);
        }
        _item.setUPDATE_TIME(_tmpUPDATE_TIME);
        final int _tmpUSER_ID;
        _tmpUSER_ID = _cursor.getInt(_cursorIndexOfUSERID);
        _item.setUSER_ID(_tmpUSER_ID);
        final String _tmpSetting;
        if (_cursor.isNull(_cursorIndexOfPLOTSET)) {
          _tmpSetting = null;
        } else {
          _tmpSetting = _cursor.getString(_cursorIndexOfPLOTSET);
        }
        // Column PLOT_SET fills the Setting property.
        _item.setSetting(_tmpSetting);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows of one sub-compartment that are not marked deleted. There is no ORDER BY, so
  // the order is whatever the database yields.
  @Override
  public List<SubCompartmentPlot> getPlotTrees(String subId) {
    final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT_PLOT WHERE SUBCOMPARTMENT_ID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    // One argument slot is reserved, matching the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null subId binds NULL, and SUBCOMPARTMENT_ID = NULL matches nothing. The result is then an
    // empty list, not the rows whose sub-compartment is null.
    if (subId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subId);
    }
    __db.assertNotSuspendingTransaction();
    // The thread check runs after binding but before the query, so no cursor is opened when it
    // fails.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfSUBCOMPARTMENTID = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBCOMPARTMENT_ID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfPLOTNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_NAME");
      final int _cursorIndexOfPLOTFORM = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_FORM");
      final int _cursorIndexOfPLOTAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_AREA");
      final int _cursorIndexOfPLOTLENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_LENGTH");
      final int _cursorIndexOfPLOTWIDTH = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_WIDTH");
      final int _cursorIndexOfPLOTSIDELENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_SIDE_LENGTH");
      final int _cursorIndexOfPLOTRADIUS = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_RADIUS");
      final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
      final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
      final int _cursorIndexOfSPCIESCOMPOSE = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE");
      final int _cursorIndexOfSPCIESCOMPOSEZS = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE_ZS");
      final int _cursorIndexOfAVGDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "AVG_DBH");
      final int _cursorIndexOfPLOTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_TREES");
      final int _cursorIndexOfPLOTVOL = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_VOL");
      final int _cursorIndexOfCUTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "CUT_TREES");
      final int _cursorIndexOfSAVETREES = CursorUtil.getColumnIndexOrThrow(_cursor, "SAVE_TREES");
      final int _cursorIndexOfAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_AREA_UNIT");
      final int _cursorIndexOfDBHRANGE = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_RANGE");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfPLOTSET = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_SET");
      // An empty result gives an empty list, never null.
      final List<SubCompartmentPlot> _result = new ArrayList<SubCompartmentPlot>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubCompartmentPlot _item;
        _item = new SubCompartmentPlot();
        final int _tmpPK_UID;
        _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
        _item.setPK_UID(_tmpPK_UID);
        final String _tmpMZGUID;
        if (_cursor.isNull(_cursorIndexOfMZGUID)) {
          _tmpMZGUID = null;
        } else {
          _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
        }
        _item.setMZGUID(_tmpMZGUID);
        final String _tmpSUBCOMPARTMENT_ID;
        if (_cursor.isNull(_cursorIndexOfSUBCOMPARTMENTID)) {
          _tmpSUBCOMPARTMENT_ID = null;
        } else {
          _tmpSUBCOMPARTMENT_ID = _cursor.getString(_cursorIndexOfSUBCOMPARTMENTID);
        }
        _item.setSUBCOMPARTMENT_ID(_tmpSUBCOMPARTMENT_ID);
        final String _tmpPLOT_ID;
        if (_cursor.isNull(_cursorIndexOfPLOTID)) {
          _tmpPLOT_ID = null;
        } else {
          _tmpPLOT_ID = _cursor.getString(_cursorIndexOfPLOTID);
        }
        _item.setPLOT_ID(_tmpPLOT_ID);
        final String _tmpPLOT_NAME;
        if (_cursor.isNull(_cursorIndexOfPLOTNAME)) {
          _tmpPLOT_NAME = null;
        } else {
          _tmpPLOT_NAME = _cursor.getString(_cursorIndexOfPLOTNAME);
        }
        _item.setPLOT_NAME(_tmpPLOT_NAME);
        final String _tmpPLOT_FORM;
        if (_cursor.isNull(_cursorIndexOfPLOTFORM)) {
          _tmpPLOT_FORM = null;
        } else {
          _tmpPLOT_FORM = _cursor.getString(_cursorIndexOfPLOTFORM);
        }
        _item.setPLOT_FORM(_tmpPLOT_FORM);
        final String _tmpPLOT_AREA;
        if (_cursor.isNull(_cursorIndexOfPLOTAREA)) {
          _tmpPLOT_AREA = null;
        } else {
          _tmpPLOT_AREA = _cursor.getString(_cursorIndexOfPLOTAREA);
        }
        _item.setPLOT_AREA(_tmpPLOT_AREA);
        final String _tmpPLOT_LENGTH;
        if (_cursor.isNull(_cursorIndexOfPLOTLENGTH)) {
          _tmpPLOT_LENGTH = null;
        } else {
          _tmpPLOT_LENGTH = _cursor.getString(_cursorIndexOfPLOTLENGTH);
        }
        _item.setPLOT_LENGTH(_tmpPLOT_LENGTH);
        final String _tmpPLOT_WIDTH;
        if (_cursor.isNull(_cursorIndexOfPLOTWIDTH)) {
          _tmpPLOT_WIDTH = null;
        } else {
          _tmpPLOT_WIDTH = _cursor.getString(_cursorIndexOfPLOTWIDTH);
        }
        _item.setPLOT_WIDTH(_tmpPLOT_WIDTH);
        final String _tmpPLOT_SIDE_LENGTH;
        if (_cursor.isNull(_cursorIndexOfPLOTSIDELENGTH)) {
          _tmpPLOT_SIDE_LENGTH = null;
        } else {
          _tmpPLOT_SIDE_LENGTH = _cursor.getString(_cursorIndexOfPLOTSIDELENGTH);
        }
        _item.setPLOT_SIDE_LENGTH(_tmpPLOT_SIDE_LENGTH);
        final String _tmpPLOT_RADIUS;
        if (_cursor.isNull(_cursorIndexOfPLOTRADIUS)) {
          _tmpPLOT_RADIUS = null;
        } else {
          _tmpPLOT_RADIUS = _cursor.getString(_cursorIndexOfPLOTRADIUS);
        }
        _item.setPLOT_RADIUS(_tmpPLOT_RADIUS);
        final double _tmpGPS_X;
        _tmpGPS_X = _cursor.getDouble(_cursorIndexOfGPSX);
        _item.setGPS_X(_tmpGPS_X);
        final double _tmpGPS_Y;
        _tmpGPS_Y = _cursor.getDouble(_cursorIndexOfGPSY);
        _item.setGPS_Y(_tmpGPS_Y);
        final String _tmpCREATE_TIME;
        if (_cursor.isNull(_cursorIndexOfCREATETIME)) {
          _tmpCREATE_TIME = null;
        } else {
          _tmpCREATE_TIME = _cursor.getString(_cursorIndexOfCREATETIME);
        }
        _item.setCREATE_TIME(_tmpCREATE_TIME);
        final String _tmpCALC_TIME;
        if (_cursor.isNull(_cursorIndexOfCALCTIME)) {
          _tmpCALC_TIME = null;
        } else {
          _tmpCALC_TIME = _cursor.getString(_cursorIndexOfCALCTIME);
        }
        _item.setCALC_TIME(_tmpCALC_TIME);
        final String _tmpSPCIES_COMPOSE;
        if (_cursor.isNull(_cursorIndexOfSPCIESCOMPOSE)) {
          _tmpSPCIES_COMPOSE = null;
        } else {
          _tmpSPCIES_COMPOSE = _cursor.getString(_cursorIndexOfSPCIESCOMPOSE);
        }
        _item.setSPCIES_COMPOSE(_tmpSPCIES_COMPOSE);
        final String _tmpSPCIES_COMPOSE_ZS;
        if (_cursor.isNull(_cursorIndexOfSPCIESCOMPOSEZS)) {
          _tmpSPCIES_COMPOSE_ZS = null;
        } else {
          _tmpSPCIES_COMPOSE_ZS = _cursor.getString(_cursorIndexOfSPCIESCOMPOSEZS);
        }
        _item.setSPCIES_COMPOSE_ZS(_tmpSPCIES_COMPOSE_ZS);
        final double _tmpAVG_DBH;
        _tmpAVG_DBH = _cursor.getDouble(_cursorIndexOfAVGDBH);
        _item.setAVG_DBH(_tmpAVG_DBH);
        final int _tmpPLOT_TREES;
        _tmpPLOT_TREES = _cursor.getInt(_cursorIndexOfPLOTTREES);
        _item.setPLOT_TREES(_tmpPLOT_TREES);
        final double _tmpPLOT_VOL;
        _tmpPLOT_VOL = _cursor.getDouble(_cursorIndexOfPLOTVOL);
        _item.setPLOT_VOL(_tmpPLOT_VOL);
        final int _tmpCUT_TREES;
        _tmpCUT_TREES = _cursor.getInt(_cursorIndexOfCUTTREES);
        _item.setCUT_TREES(_tmpCUT_TREES);
        final int _tmpSAVE_TREES;
        _tmpSAVE_TREES = _cursor.getInt(_cursorIndexOfSAVETREES);
        _item.setSAVE_TREES(_tmpSAVE_TREES);
        final String _tmpAREA_UNIT;
        if (_cursor.isNull(_cursorIndexOfAREAUNIT)) {
          _tmpAREA_UNIT = null;
        } else {
          _tmpAREA_UNIT = _cursor.getString(_cursorIndexOfAREAUNIT);
        }
        _item.setAREA_UNIT(_tmpAREA_UNIT);
        final String _tmpDBH_RANGE;
        if (_cursor.isNull(_cursorIndexOfDBHRANGE)) {
          _tmpDBH_RANGE = null;
        } else {
          _tmpDBH_RANGE = _cursor.getString(_cursorIndexOfDBHRANGE);
        }
        _item.setDBH_RANGE(_tmpDBH_RANGE);
        final String _tmpIS_DELETED;
        if (_cursor.isNull(_cursorIndexOfISDELETED)) {
          _tmpIS_DELETED = null;
        } else {
          _tmpIS_DELETED = _cursor.getString(_cursorIndexOfISDELETED);
        }
        _item.setIS_DELETED(_tmpIS_DELETED);
        final String _tmpIS_MODIFIED;
        if (_cursor.isNull(_cursorIndexOfISMODIFIED)) {
          _tmpIS_MODIFIED = null;
        } else {
          _tmpIS_MODIFIED = _cursor.getString(_cursorIndexOfISMODIFIED);
        }
        _item.setIS_MODIFIED(_tmpIS_MODIFIED);
        final String _tmpUPDATE_TIME;
        if (_cursor.isNull(_cursorIndexOfUPDATETIME)) {
          _tmpUPDATE_TIME = null;
        } else {
          _tmpUPDATE_TIME = _cursor.getString(_cursorIndexOfUPDATETIME);
        }
        _item.setUPDATE_TIME(_tmpUPDATE_TIME);
        final int _tmpUSER_ID;
        _tmpUSER_ID = _cursor.getInt(_cursorIndexOfUSERID);
        _item.setUSER_ID(_tmpUSER_ID);
        final String _tmpSetting;
        if (_cursor.isNull(_cursorIndexOfPLOTSET)) {
          _tmpSetting = null;
        } else {
          _tmpSetting = _cursor.getString(_cursorIndexOfPLOTSET);
        }
        _item.setSetting(_tmpSetting);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one not-deleted row for the plot id, or null when none matches. If several rows share
  // the PLOT_ID, only the first one the cursor yields is returned and the rest are ignored.
  @Override
  public SubCompartmentPlot getPlotTreesByPlotID(String plotID) {
    final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT_PLOT WHERE PLOT_ID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null plotID binds NULL, which matches no row in PLOT_ID = ?, so the method returns null.
    if (plotID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plotID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfSUBCOMPARTMENTID = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBCOMPARTMENT_ID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfPLOTNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_NAME");
      final int _cursorIndexOfPLOTFORM = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_FORM");
      final int _cursorIndexOfPLOTAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_AREA");
      final int _cursorIndexOfPLOTLENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_LENGTH");
      final int _cursorIndexOfPLOTWIDTH = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_WIDTH");
      final int _cursorIndexOfPLOTSIDELENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_SIDE_LENGTH");
      final int _cursorIndexOfPLOTRADIUS = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_RADIUS");
      final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
      final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
      final int _cursorIndexOfSPCIESCOMPOSE = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE");
      final int _cursorIndexOfSPCIESCOMPOSEZS = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE_ZS");
      final int _cursorIndexOfAVGDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "AVG_DBH");
      final int _cursorIndexOfPLOTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_TREES");
      final int _cursorIndexOfPLOTVOL = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_VOL");
      final int _cursorIndexOfCUTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "CUT_TREES");
      final int _cursorIndexOfSAVETREES = CursorUtil.getColumnIndexOrThrow(_cursor, "SAVE_TREES");
      final int _cursorIndexOfAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_AREA_UNIT");
      final int _cursorIndexOfDBHRANGE = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_RANGE");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfPLOTSET = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_SET");
      final SubCompartmentPlot _result;
      // moveToFirst returns false on an empty result, which leads to the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new SubCompartmentPlot();
        final int _tmpPK_UID;
        _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
        _result.setPK_UID(_tmpPK_UID);
        final String _tmpMZGUID;
        if (_cursor.isNull(_cursorIndexOfMZGUID)) {
          _tmpMZGUID = null;
        } else {
          _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
        }
        _result.setMZGUID(_tmpMZGUID);
        final String _tmpSUBCOMPARTMENT_ID;
        if (_cursor.isNull(_cursorIndexOfSUBCOMPARTMENTID)) {
          _tmpSUBCOMPARTMENT_ID = null;
        } else {
          _tmpSUBCOMPARTMENT_ID = _cursor.getString(_cursorIndexOfSUBCOMPARTMENTID);
        }
        _result.setSUBCOMPARTMENT_ID(_tmpSUBCOMPARTMENT_ID);
        final String _tmpPLOT_ID;
        if (_cursor.isNull(_cursorIndexOfPLOTID)) {
          _tmpPLOT_ID = null;
        } else {
          _tmpPLOT_ID = _cursor.getString(_cursorIndexOfPLOTID);
        }
        _result.setPLOT_ID(_tmpPLOT_ID);
        final String _tmpPLOT_NAME;
        if (_cursor.isNull(_cursorIndexOfPLOTNAME)) {
          _tmpPLOT_NAME = null;
        } else {
          _tmpPLOT_NAME = _cursor.getString(_cursorIndexOfPLOTNAME);
        }
        _result.setPLOT_NAME(_tmpPLOT_NAME);
        final String _tmpPLOT_FORM;
        if (_cursor.isNull(_cursorIndexOfPLOTFORM)) {
          _tmpPLOT_FORM = null;
        } else {
          _tmpPLOT_FORM = _cursor.getString(_cursorIndexOfPLOTFORM);
        }
        _result.setPLOT_FORM(_tmpPLOT_FORM);
        final String _tmpPLOT_AREA;
        if (_cursor.isNull(_cursorIndexOfPLOTAREA)) {
          _tmpPLOT_AREA = null;
        } else {
          _tmpPLOT_AREA = _cursor.getString(_cursorIndexOfPLOTAREA);
        }
        _result.setPLOT_AREA(_tmpPLOT_AREA);
        final String _tmpPLOT_LENGTH;
        if (_cursor.isNull(_cursorIndexOfPLOTLENGTH)) {
          _tmpPLOT_LENGTH = null;
        } else {
          _tmpPLOT_LENGTH = _cursor.getString(_cursorIndexOfPLOTLENGTH);
        }
        _result.setPLOT_LENGTH(_tmpPLOT_LENGTH);
        final String _tmpPLOT_WIDTH;
        if (_cursor.isNull(_cursorIndexOfPLOTWIDTH)) {
          _tmpPLOT_WIDTH = null;
        } else {
          _tmpPLOT_WIDTH = _cursor.getString(_cursorIndexOfPLOTWIDTH);
        }
        _result.setPLOT_WIDTH(_tmpPLOT_WIDTH);
        final String _tmpPLOT_SIDE_LENGTH;
        if (_cursor.isNull(_cursorIndexOfPLOTSIDELENGTH)) {
          _tmpPLOT_SIDE_LENGTH = null;
        } else {
          _tmpPLOT_SIDE_LENGTH = _cursor.getString(_cursorIndexOfPLOTSIDELENGTH);
        }
        _result.setPLOT_SIDE_LENGTH(_tmpPLOT_SIDE_LENGTH);
        final String _tmpPLOT_RADIUS;
        if (_cursor.isNull(_cursorIndexOfPLOTRADIUS)) {
          _tmpPLOT_RADIUS = null;
        } else {
          _tmpPLOT_RADIUS = _cursor.getString(_cursorIndexOfPLOTRADIUS);
        }
        _result.setPLOT_RADIUS(_tmpPLOT_RADIUS);
        final double _tmpGPS_X;
        _tmpGPS_X = _cursor.getDouble(_cursorIndexOfGPSX);
        _result.setGPS_X(_tmpGPS_X);
        final double _tmpGPS_Y;
        _tmpGPS_Y = _cursor.getDouble(_cursorIndexOfGPSY);
        _result.setGPS_Y(_tmpGPS_Y);
        final String _tmpCREATE_TIME;
        if (_cursor.isNull(_cursorIndexOfCREATETIME)) {
          _tmpCREATE_TIME = null;
        } else {
          _tmpCREATE_TIME = _cursor.getString(_cursorIndexOfCREATETIME);
        }
        _result.setCREATE_TIME(_tmpCREATE_TIME);
        final String _tmpCALC_TIME;
        if (_cursor.isNull(_cursorIndexOfCALCTIME)) {
          _tmpCALC_TIME = null;
        } else {
          _tmpCALC_TIME = _cursor.getString(_cursorIndexOfCALCTIME);
        }
        _result.setCALC_TIME(_tmpCALC_TIME);
        final String _tmpSPCIES_COMPOSE;
        if (_cursor.isNull(_cursorIndexOfSPCIESCOMPOSE)) {
          _tmpSPCIES_COMPOSE = null;
        } else {
          _tmpSPCIES_COMPOSE = _cursor.getString(_cursorIndexOfSPCIESCOMPOSE);
        }
        _result.setSPCIES_COMPOSE(_tmpSPCIES_COMPOSE);
        final String _tmpSPCIES_COMPOSE_ZS;
        if (_cursor.isNull(_cursorIndexOfSPCIESCOMPOSEZS)) {
          _tmpSPCIES_COMPOSE_ZS = null;
        } else {
          _tmpSPCIES_COMPOSE_ZS = _cursor.getString(_cursorIndexOfSPCIESCOMPOSEZS);
        }
        _result.setSPCIES_COMPOSE_ZS(_tmpSPCIES_COMPOSE_ZS);
        final double _tmpAVG_DBH;
        _tmpAVG_DBH = _cursor.getDouble(_cursorIndexOfAVGDBH);
        _result.setAVG_DBH(_tmpAVG_DBH);
        final int _tmpPLOT_TREES;
        _tmpPLOT_TREES = _cursor.getInt(_cursorIndexOfPLOTTREES);
        _result.setPLOT_TREES(_tmpPLOT_TREES);
        final double _tmpPLOT_VOL;
        _tmpPLOT_VOL = _cursor.getDouble(_cursorIndexOfPLOTVOL);
        _result.setPLOT_VOL(_tmpPLOT_VOL);
        final int _tmpCUT_TREES;
        _tmpCUT_TREES = _cursor.getInt(_cursorIndexOfCUTTREES);
        _result.setCUT_TREES(_tmpCUT_TREES);
        final int _tmpSAVE_TREES;
        _tmpSAVE_TREES = _cursor.getInt(_cursorIndexOfSAVETREES);
        _result.setSAVE_TREES(_tmpSAVE_TREES);
        final String _tmpAREA_UNIT;
        if (_cursor.isNull(_cursorIndexOfAREAUNIT)) {
          _tmpAREA_UNIT = null;
        } else {
          _tmpAREA_UNIT = _cursor.getString(_cursorIndexOfAREAUNIT);
        }
        _result.setAREA_UNIT(_tmpAREA_UNIT);
        final String _tmpDBH_RANGE;
        if (_cursor.isNull(_cursorIndexOfDBHRANGE)) {
          _tmpDBH_RANGE = null;
        } else {
          _tmpDBH_RANGE = _cursor.getString(_cursorIndexOfDBHRANGE);
        }
        _result.setDBH_RANGE(_tmpDBH_RANGE);
        final String _tmpIS_DELETED;
        if (_cursor.isNull(_cursorIndexOfISDELETED)) {
          _tmpIS_DELETED = null;
        } else {
          _tmpIS_DELETED = _cursor.getString(_cursorIndexOfISDELETED);
        }
        _result.setIS_DELETED(_tmpIS_DELETED);
        final String _tmpIS_MODIFIED;
        if (_cursor.isNull(_cursorIndexOfISMODIFIED)) {
          _tmpIS_MODIFIED = null;
        } else {
          _tmpIS_MODIFIED = _cursor.getString(_cursorIndexOfISMODIFIED);
        }
        _result.setIS_MODIFIED(_tmpIS_MODIFIED);
        final String _tmpUPDATE_TIME;
        if (_cursor.isNull(_cursorIndexOfUPDATETIME)) {
          _tmpUPDATE_TIME = null;
        } else {
          _tmpUPDATE_TIME = _cursor.getString(_cursorIndexOfUPDATETIME);
        }
        _result.setUPDATE_TIME(_tmpUPDATE_TIME);
        final int _tmpUSER_ID;
        _tmpUSER_ID = _cursor.getInt(_cursorIndexOfUSERID);
        _result.setUSER_ID(_tmpUSER_ID);
        final String _tmpSetting;
        if (_cursor.isNull(_cursorIndexOfPLOTSET)) {
          _tmpSetting = null;
        } else {
          _tmpSetting = _cursor.getString(_cursorIndexOfPLOTSET);
        }
        _result.setSetting(_tmpSetting);
      } else {
        // No match is reported as null rather than as an empty entity, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row id of the new row as reported by insertAndReturnId. With a PK_UID of 0 this is
  // the key the database chose; the entity passed in is not changed here, so a caller that needs
  // the key must copy it back.
  @Override
  public long insert(SubCompartmentPlot plot) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflicting key makes OR ABORT throw, so setTransactionSuccessful is skipped and the
      // insert is rolled back.
      long _result = __insertionAdapterOfSubCompartmentPlot.insertAndReturnId(plot);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns 1 when a row with the entity's PK_UID exists and 0 otherwise. A missing row is not
  // inserted.
  @Override
  public int update(SubCompartmentPlot plot) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all 30 positions of the shared UPDATE for this entity and runs it once.
      _total +=__updateAdapterOfSubCompartmentPlot.handle(plot);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the entities one by one in list order inside a single transaction and returns the
  // summed row counts. For example, three entities of which two keys exist return 2, and an empty
  // list returns 0. If any update throws, the whole transaction rolls back, so none of the earlier
  // updates in the list are kept.
  @Override
  public int updateAll(List<SubCompartmentPlot> list) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple reuses one compiled statement for the whole list, rebinding it for each
      // entity and adding up the affected rows.
      _total +=__updateAdapterOfSubCompartmentPlot.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Reports that this DAO needs no type converters: every property maps directly to a text,
  // integer or real column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
