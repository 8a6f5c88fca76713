/*
 * Maps PlotRecord objects to and from the TBPLOTRECORD table through Room, using statement
 * adapters built once in the constructor and reused by every write. insert, update and
 * deletePlotRecord each wrap their single statement in a begin, setTransactionSuccessful and end
 * sequence, so a statement that throws leaves the table unchanged. deleteAll borrows one shared
 * DELETE statement and must hand it back after use. Every read counts a row as live only when
 * IS_DELETED is NULL, '' or '0', and copies all 31 columns into a fresh PlotRecord by column name.
 * queryAll and queryPlotRecordByPlotId return results from RxRoom.createFlowable that re-query
 * when the table changes, and they keep their bound query until the callable is finalized.
 */
package com.dradavo.accumulation.base.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.dradavo.accumulation.base.db.entity.PlotRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements PlotRecordDao over the RoomDatabase passed to the constructor. Apart from the five
 * final fields set once in the constructor, it holds no state of its own: rows live in the
 * database, and each query method acquires and releases its own RoomSQLiteQuery.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlotRecordDao_Impl implements PlotRecordDao {
  // The one database that every adapter, shared statement and query in this class runs against.
  // The write methods begin and end their transactions on it, so every adapter must be built with
  // this same instance.
  private final RoomDatabase __db;
  // Holds the INSERT text and rebinds it for each record. Only insert uses it, so the nullif
  // treatment of PK_UID applies to inserts alone and never to updates.
  private final EntityInsertionAdapter<PlotRecord> __insertionAdapterOfPlotRecord;
  // Shared by deletePlotRecord and delete. Both match rows only by PK_UID, so every other field of
  // the record passed in is ignored when choosing what to remove.
  private final EntityDeletionOrUpdateAdapter<PlotRecord> __deletionAdapterOfPlotRecord;
  // Used only by update. Matching is by PK_UID as well, so a record whose key is not in the table
  // changes nothing and yields a count of 0 rather than an error.
  private final EntityDeletionOrUpdateAdapter<PlotRecord> __updateAdapterOfPlotRecord;
  // Reusable whole-table DELETE for deleteAll. Each use must be paired as acquire, then release,
  // so the next caller can take the same statement object.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only stores the database and creates the four adapter objects. No SQL runs here; each adapter
  // supplies its query text through createQuery when it is used, so a changed table shape surfaces
  // at first use, not at construction.
  public PlotRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous insertion adapter. Its createQuery text and its bind sequence must stay in step:
    // bind fills placeholders by position, so the Nth column named in the INSERT receives the Nth
    // value bound.
    this.__insertionAdapterOfPlotRecord = new EntityInsertionAdapter<PlotRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate key, abort the statement and
        // throw, so insert rolls back instead of replacing the existing row. nullif(?, 0) turns a
        // key of 0 into NULL and passes any other value through unchanged.
        return "INSERT OR ABORT INTO `TBPLOTRECORD` (`PK_UID`,`PLOT_ID`,`TOTAL_AREA`,`SUVEY_AREA`,`AREA_UNIT`,`ADDRESS`,`GPS_X`,`GPS_Y`,`REMARKS`,`M_ID`,`CREATE_TIME`,`CALC_TIME`,`SPCIES_COMPOSE`,`AVG_DBH`,`TREES`,`VOL_UNARY`,`VOL_BINARY`,`CARBON_STORAGE`,`IS_DELETED`,`IS_MODIFIED`,`UPDATE_TIME`,`USER_ID`,`DELETE_TIME`,`UPLOAD_STATUS`,`MZGUID`,`SUVEY_LENGTH`,`SUVEY_WIDTH`,`GQ_ZS`,`GQ_XJ`,`ZQCODE`,`SUVEY_TPYE`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlotRecord value) {
        // Position 1 feeds nullif(?, 0). A record with PK_UID 0 binds 0, which the SQL turns into
        // NULL; a record with PK_UID 12 stores 12. Every later index must match the column list in
        // createQuery exactly.
        stmt.bindLong(1, value.getPK_UID());
        // Each nullable text column follows this shape: a null field is bound with bindNull so SQL
        // NULL is stored, and bindString is only ever reached with a non-null value.
        if (value.getPLOT_ID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPLOT_ID());
        }
        if (value.getTOTAL_AREA() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTOTAL_AREA());
        }
        if (value.getSUVEY_AREA() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSUVEY_AREA());
        }
        if (value.getAREA_UNIT() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAREA_UNIT());
        }
        if (value.getADDRESS() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getADDRESS());
        }
        // GPS_X and GPS_Y are read as primitive doubles, so they are bound directly with no null
        // branch. This path never writes NULL coordinates; an unset coordinate arrives as whatever
        // number the record holds.
        stmt.bindDouble(7, value.getGPS_X());
        stmt.bindDouble(8, value.getGPS_Y());
        if (value.getREMARKS() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getREMARKS());
        }
        if (value.getM_ID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getM_ID());
        }
        if (value.getCREATE_TIME() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCREATE_TIME());
        }
        if (value.getCALC_TIME() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCALC_TIME());
        }
        if (value.getSPCIES_COMPOSE() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSPCIES_COMPOSE());
        }
        // AVG_DBH, a double, and TREES, an int widened to long, are primitives too and are always
        // bound as numbers. Positions 14 and 15 sit between text columns, so a shifted index here
        // would misplace both neighbours.
        stmt.bindDouble(14, value.getAVG_DBH());
        stmt.bindLong(15, value.getTREES());
        if (value.getVOL_UNARY() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVOL_UNARY());
        }
        if (value.getVOL_BINARY() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVOL_BINARY());
        }
        if (value.getCARBON_STORAGE() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCARBON_STORAGE());
        }
        // IS_DELETED is stored as text. The read queries below compare it only with NULL, '' and
        // '0', so whatever string the record carries here decides whether later reads can see the
        // row at all.
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUPDATE_TIME());
        }
        if (value.getUSER_ID() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUSER_ID());
        }
        if (value.getDELETE_TIME() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDELETE_TIME());
        }
        // UPLOAD_STATUS, like the other status and time columns, is bound as plain text. Nothing
        // in this class interprets it; it is only copied in and out.
        if (value.getUPLOAD_STATUS() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUPLOAD_STATUS());
        }
        if (value.getMZGUID() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getMZGUID());
        }
        // Positions 26 to 29 are primitives as well: SUVEY_LENGTH, SUVEY_WIDTH and GQ_ZS are ints
        // bound as longs, and GQ_XJ is a double.
        stmt.bindLong(26, value.getSUVEY_LENGTH());
        stmt.bindLong(27, value.getSUVEY_WIDTH());
        stmt.bindLong(28, value.getGQ_ZS());
        stmt.bindDouble(29, value.getGQ_XJ());
        if (value.getZQCODE() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getZQCODE());
        }
        // Position 31 fills the last of the 31 placeholders in the VALUES list. Adding a column
        // means extending the column list, this binding sequence, the update adapter and every
        // read mapping together.
        if (value.getSUVEY_TPYE() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSUVEY_TPYE());
        }
      }
    };
    // Anonymous adapter shared by deletePlotRecord and delete. It binds a single value, so it
    // works even for a record whose other fields are all null.
    this.__deletionAdapterOfPlotRecord = new EntityDeletionOrUpdateAdapter<PlotRecord>(__db) {
      @Override
      public String createQuery() {
        // A physical delete of every row whose PK_UID equals the bound key. It differs from the
        // IS_DELETED flag the queries filter on, which keeps the row in place and only hides it.
        return "DELETE FROM `TBPLOTRECORD` WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlotRecord value) {
        // The key is bound with bindLong straight from getPK_UID. A record built without setting
        // its key asks to delete the row with PK_UID 0, if one exists.
        stmt.bindLong(1, value.getPK_UID());
      }
    };
    // Anonymous update adapter. Its bind sequence reuses the insert order for positions 1 to 31,
    // then appends the key once more at position 32 for the WHERE clause.
    this.__updateAdapterOfPlotRecord = new EntityDeletionOrUpdateAdapter<PlotRecord>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all 31 columns, PK_UID included. Because the SET value and the WHERE value come
        // from the same getter, the key never changes through this path. OR ABORT turns a
        // constraint failure into an exception.
        return "UPDATE OR ABORT `TBPLOTRECORD` SET `PK_UID` = ?,`PLOT_ID` = ?,`TOTAL_AREA` = ?,`SUVEY_AREA` = ?,`AREA_UNIT` = ?,`ADDRESS` = ?,`GPS_X` = ?,`GPS_Y` = ?,`REMARKS` = ?,`M_ID` = ?,`CREATE_TIME` = ?,`CALC_TIME` = ?,`SPCIES_COMPOSE` = ?,`AVG_DBH` = ?,`TREES` = ?,`VOL_UNARY` = ?,`VOL_BINARY` = ?,`CARBON_STORAGE` = ?,`IS_DELETED` = ?,`IS_MODIFIED` = ?,`UPDATE_TIME` = ?,`USER_ID` = ?,`DELETE_TIME` = ?,`UPLOAD_STATUS` = ?,`MZGUID` = ?,`SUVEY_LENGTH` = ?,`SUVEY_WIDTH` = ?,`GQ_ZS` = ?,`GQ_XJ` = ?,`ZQCODE` = ?,`SUVEY_TPYE` = ? WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlotRecord value) {
        // Unlike the insert, this binds PK_UID raw, without nullif. A record with key 0 therefore
        // matches and writes only a row whose key is actually 0.
        stmt.bindLong(1, value.getPK_UID());
        if (value.getPLOT_ID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPLOT_ID());
        }
        if (value.getTOTAL_AREA() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTOTAL_AREA());
        }
        if (value.getSUVEY_AREA() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSUVEY_AREA());
        }
        if (value.getAREA_UNIT() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAREA_UNIT());
        }
        if (value.getADDRESS() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getADDRESS());
        }
        // The coordinates are bound in the same positions as in the insert. A mismatch between
        // this order and the SET list would put values into the wrong columns.
        stmt.bindDouble(7, value.getGPS_X());
        stmt.bindDouble(8, value.getGPS_Y());
        if (value.getREMARKS() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getREMARKS());
        }
        if (value.getM_ID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getM_ID());
        }
        if (value.getCREATE_TIME() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCREATE_TIME());
        }
        if (value.getCALC_TIME() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCALC_TIME());
        }
        if (value.getSPCIES_COMPOSE() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSPCIES_COMPOSE());
        }
        // AVG_DBH and TREES again take positions 14 and 15. An update always overwrites them with
        // the record's current primitive values, because they have no null path.
        stmt.bindDouble(14, value.getAVG_DBH());
        stmt.bindLong(15, value.getTREES());
        if (value.getVOL_UNARY() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVOL_UNARY());
        }
        if (value.getVOL_BINARY() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVOL_BINARY());
        }
        if (value.getCARBON_STORAGE() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCARBON_STORAGE());
        }
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUPDATE_TIME());
        }
        if (value.getUSER_ID() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUSER_ID());
        }
        if (value.getDELETE_TIME() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDELETE_TIME());
        }
        if (value.getUPLOAD_STATUS() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUPLOAD_STATUS());
        }
        if (value.getMZGUID() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getMZGUID());
        }
        // As in the insert, positions 26 to 29 are primitive and always written. An update from a
        // partly filled record resets them to whatever the record holds, for example 0 for an int
        // field never set.
        stmt.bindLong(26, value.getSUVEY_LENGTH());
        stmt.bindLong(27, value.getSUVEY_WIDTH());
        stmt.bindLong(28, value.getGQ_ZS());
        stmt.bindDouble(29, value.getGQ_XJ());
        if (value.getZQCODE() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getZQCODE());
        }
        if (value.getSUVEY_TPYE() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSUVEY_TPYE());
        }
        // Primary key for the WHERE clause
        stmt.bindLong(32, value.getPK_UID());
      }
    };
    // Anonymous shared statement for deleteAll. Its SQL has no parameters, so it needs no binding
    // between acquire and execute.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause and no IS_DELETED check: live rows and flagged rows alike are removed.
        final String _query = "DELETE FROM TBPLOTRECORD";
        return _query;
      }
    };
  }

  // Inserts one record and returns the row id the adapter reports. The whole step runs in its own
  // transaction.
  @Override
  public long insert(final PlotRecord record) {
    // Runs before the transaction opens, so a call made from an illegal context fails before any
    // database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId executes the bound INSERT and returns the row id. If OR ABORT raises a
      // conflict, the exception skips setTransactionSuccessful, and the finally block ends the
      // transaction as a rollback.
      long _result = __insertionAdapterOfPlotRecord.insertAndReturnId(record);
      // Reached only after the insert succeeds. Without this call, endTransaction would undo the
      // insert even on success.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always runs, on success or exception, so the transaction begun above is never left open on
      // this thread.
      __db.endTransaction();
    }
  }

  // Deletes the row matching the record's PK_UID and returns how many rows were removed.
  @Override
  public int deletePlotRecord(final PlotRecord plot) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the DELETE changed. _total starts at 0, so a record not
      // in the table returns 0 instead of failing. A caller can test for 0 to learn that nothing
      // matched.
      _total +=__deletionAdapterOfPlotRecord.handle(plot);
      // Commits only after handle returns normally. An exception from the delete leaves the row in
      // place once the finally block ends the transaction.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row whose key equals plot's PK_UID with every field of plot, and returns
  // the count of rows changed.
  @Override
  public int update(final PlotRecord plot) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The returned count is 0 when no row has the key. The method does not fall back to
      // inserting, so a caller wanting insert-or-update must test for 0 itself.
      _total +=__updateAdapterOfPlotRecord.handle(plot);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row in TBPLOTRECORD in one transaction and returns the row count the statement
  // reports.
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens and returned only after
    // endTransaction. Because the release sits in the finally block, it runs even when the delete
    // throws, so the statement is never stranded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The int result is returned to the caller only after setTransactionSuccessful has marked
      // the work for commit.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Hands the statement back for reuse. Its position after endTransaction means the statement
      // is not released while the transaction that used it is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns every live record for one user as a new list. It returns an empty list, never null,
  // when nothing matches.
  @Override
  public List<PlotRecord> getAll(String userId) {
    // A row is live when IS_DELETED is NULL, the empty string or the text '0'. A row with
    // IS_DELETED '1', or any other value, is left out. For example, rows with values NULL, '0' and
    // '1' give two results.
    final String _sql = "SELECT * FROM TBPLOTRECORD WHERE USER_ID =? AND (IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0') ";
    // The second argument, 1, is the number of placeholders in _sql. The bind below must fill
    // exactly that position.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds SQL NULL, and USER_ID = NULL is never true in SQL. The call therefore
    // returns an empty list instead of the rows whose USER_ID is NULL.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Checked after binding but before the query runs, so no cursor is opened when the call comes
    // from a disallowed context.
    __db.assertNotSuspendingTransaction();
    // No transaction is begun around this read. The try block that follows ensures the cursor is
    // closed and the query released on every exit, including exceptions thrown while mapping rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes looked up by column name
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfTOTALAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_AREA");
      final int _cursorIndexOfSUVEYAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_AREA");
      final int _cursorIndexOfAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA_UNIT");
      final int _cursorIndexOfADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
      final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
      final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
      final int _cursorIndexOfREMARKS = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARKS");
      final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
      final int _cursorIndexOfSPCIESCOMPOSE = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE");
      final int _cursorIndexOfAVGDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "AVG_DBH");
      final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfCARBONSTORAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "CARBON_STORAGE");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfDELETETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE_TIME");
      final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfSUVEYLENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_LENGTH");
      final int _cursorIndexOfSUVEYWIDTH = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_WIDTH");
      final int _cursorIndexOfGQZS = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_ZS");
      final int _cursorIndexOfGQXJ = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_XJ");
      final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
      final int _cursorIndexOfSUVEYTPYE = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_TPYE");
      // The list is sized from the cursor's row count. An empty result yields an empty list rather
      // than null.
      final List<PlotRecord> _result = new ArrayList<PlotRecord>(_cursor.getCount());
      // moveToNext starts before the first row, so every matching row is visited once. The loop
      // ends immediately when there are none.
      while(_cursor.moveToNext()) {
        final PlotRecord _item;
        _item = new PlotRecord();
        final int _tmpPK_UID;
        // PK_UID is read with getInt, although writes bind it with bindLong. The entity's key
        // setter takes an int.
        _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
        _item.setPK_UID(_tmpPK_UID);
        final String _tmpPLOT_ID;
        // Text columns are tested with isNull first, so a SQL NULL becomes a Java null instead of
        // being passed to getString.
        if (_cursor.isNull(_cursorIndexOfPLOTID)) {
          _tmpPLOT_ID = null;
        } else {
          _tmpPLOT_ID = _cursor.getString(_cursorIndexOfPLOTID);
        }
        _item.setPLOT_ID(_tmpPLOT_ID);
        final String _tmpTOTAL_AREA;
        if (_cursor.isNull(_cursorIndexOfTOTALAREA)) {
          _tmpTOTAL_AREA = null;
        } else {
          _tmpTOTAL_AREA = _cursor.getString(_cursorIndexOfTOTALAREA);
        }
        _item.setTOTAL_AREA(_tmpTOTAL_AREA);
        final String _tmpSUVEY_AREA;
        if (_cursor.isNull(_cursorIndexOfSUVEYAREA)) {
          _tmpSUVEY_AREA = null;
        } else {
          _tmpSUVEY_AREA = _cursor.getString(_cursorIndexOfSUVEYAREA);
        }
        _item.setSUVEY_AREA(_tmpSUVEY_AREA);
        final String _tmpAREA_UNIT;
        if (_cursor.isNull(_cursorIndexOfAREAUNIT)) {
          _tmpAREA_UNIT = null;
        } else {
          _tmpAREA_UNIT = _cursor.getString(_cursorIndexOfAREAUNIT);
        }
        _item.setAREA_UNIT(_tmpAREA_UNIT);
        final String _tmpADDRESS;
        if (_cursor.isNull(_cursorIndexOfADDRESS)) {
          _tmpADDRESS = null;
        } else {
          _tmpADDRESS = _cursor.getString(_cursorIndexOfADDRESS);
        }
        _item.setADDRESS(_tmpADDRESS);
        final double _tmpGPS_X;
        // Primitive columns such as GPS_X are read with no isNull test, because their setters take
        // primitives. A NULL stored in these columns cannot come back as null.
        _tmpGPS_X = _cursor.getDouble(_cursorIndexOfGPSX);
        _item.setGPS_X(_tmpGPS_X);
        final double _tmpGPS_Y;
        _tmpGPS_Y = _cursor.getDouble(_cursorIndexOfGPSY);
        _item.setGPS_Y(_tmpGPS_Y);
        final String _tmpREMARKS;
        if (_cursor.isNull(_cursorIndexOfREMARKS)) {
          _tmpREMARKS = null;
        } else {
          _tmpREMARKS = _cursor.getString(_cursorIndexOfREMARKS);
        }
        _item.setREMARKS(_tmpREMARKS);
        final String _tmpM_ID;
        if (_cursor.isNull(_cursorIndexOfMID)) {
          _tmpM_ID = null;
        } else {
          _tmpM_ID = _cursor.getString(_cursorIndexOfMID);
        }
        _item.setM_ID(_tmpM_ID);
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
        final double _tmpAVG_DBH;
        _tmpAVG_DBH = _cursor.getDouble(_cursorIndexOfAVGDBH);
        _item.setAVG_DBH(_tmpAVG_DBH);
        final int _tmpTREES;
        // TREES is read as an int to match its setter, mirroring the int field that the insert
        // widened to long.
        _tmpTREES = _cursor.getInt(_cursorIndexOfTREES);
        _item.setTREES(_tmpTREES);
        final String _tmpVOL_UNARY;
        if (_cursor.isNull(_cursorIndexOfVOLUNARY)) {
          _tmpVOL_UNARY = null;
        } else {
          _tmpVOL_UNARY = _cursor.getString(_cursorIndexOfVOLUNARY);
        }
        _item.setVOL_UNARY(_tmpVOL_UNARY);
        final String _tmpVOL_BINARY;
        if (_cursor.isNull(_cursorIndexOfVOLBINARY)) {
          _tmpVOL_BINARY = null;
        } else {
          _tmpVOL_BINARY = _cursor.getString(_cursorIndexOfVOLBINARY);
        }
        _item.setVOL_BINARY(_tmpVOL_BINARY);
        final String _tmpCARBON_STORAGE;
        if (_cursor.isNull(_cursorIndexOfCARBONSTORAGE)) {
          _tmpCARBON_STORAGE = null;
        } else {
          _tmpCARBON_STORAGE = _cursor.getString(_cursorIndexOfCARBONSTORAGE);
        }
        _item.setCARBON_STORAGE(_tmpCARBON_STORAGE);
        final String _tmpIS_DELETED;
        if (_cursor.isNull(_cursorIndexOfISDELETED)) {
          _tmpIS_DELETED = null;
        } else {
          _tmpIS_DELETED = _cursor.getString(_cursorIndexOfISDELETED);
        }
        // The copied IS_DELETED value is always NULL, '' or '0' here, because the WHERE clause has
        // already filtered out every other value.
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
        final String _tmpUSER_ID;
        if (_cursor.isNull(_cursorIndexOfUSERID)) {
          _tmpUSER_ID = null;
        } else {
          _tmpUSER_ID = _cursor.getString(_cursorIndexOfUSERID);
        }
        // Every record returned has USER_ID equal to the userId argument, since that is the other
        // half of the filter.
        _item.setUSER_ID(_tmpUSER_ID);
        final String _tmpDELETE_TIME;
        if (_cursor.isNull(_cursorIndexOfDELETETIME)) {
          _tmpDELETE_TIME = null;
        } else {
          _tmpDELETE_TIME = _cursor.getString(_cursorIndexOfDELETETIME);
        }
        _item.setDELETE_TIME(_tmpDELETE_TIME);
        final String _tmpUPLOAD_STATUS;
        if (_cursor.isNull(_cursorIndexOfUPLOADSTATUS)) {
          _tmpUPLOAD_STATUS = null;
        } else {
          _tmpUPLOAD_STATUS = _cursor.getString(_cursorIndexOfUPLOADSTATUS);
        }
        _item.setUPLOAD_STATUS(_tmpUPLOAD_STATUS);
        final String _tmpMZGUID;
        if (_cursor.isNull(_cursorIndexOfMZGUID)) {
          _tmpMZGUID = null;
        } else {
          _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
        }
        _item.setMZGUID(_tmpMZGUID);
        final int _tmpSUVEY_LENGTH;
        _tmpSUVEY_LENGTH = _cursor.getInt(_cursorIndexOfSUVEYLENGTH);
        _item.setSUVEY_LENGTH(_tmpSUVEY_LENGTH);
        final int _tmpSUVEY_WIDTH;
        _tmpSUVEY_WIDTH = _cursor.getInt(_cursorIndexOfSUVEYWIDTH);
        _item.setSUVEY_WIDTH(_tmpSUVEY_WIDTH);
        final int _tmpGQ_ZS;
        _tmpGQ_ZS = _cursor.getInt(_cursorIndexOfGQZS);
        _item.setGQ_ZS(_tmpGQ_ZS);
        final double _tmpGQ_XJ;
        _tmpGQ_XJ = _cursor.getDouble(_cursorIndexOfGQXJ);
        _item.setGQ_XJ(_tmpGQ_XJ);
        final String _tmpZQCODE;
        if (_cursor.isNull(_cursorIndexOfZQCODE)) {
          _tmpZQCODE = null;
        } else {
          _tmpZQCODE = _cursor.getString(_cursorIndexOfZQCODE);
        }
        _item.setZQCODE(_tmpZQCODE);
        final String _tmpSUVEY_TPYE;
        if (_cursor.isNull(_cursorIndexOfSUVEYTPYE)) {
          _tmpSUVEY_TPYE = null;
        } else {
          _tmpSUVEY_TPYE = _cursor.getString(_cursorIndexOfSUVEYTPYE);
        }
        _item.setSUVEY_TPYE(_tmpSUVEY_TPYE);
        // The row is added only after all 31 fields are set, so the list never holds a partly
        // filled record.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed first, then the query is released. Once released, _statement must not be touched
      // again, since RoomSQLiteQuery objects are pooled for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the live records that share the given M_ID, using the same mapping as getAll, but
  // filtered on M_ID instead of USER_ID.
  @Override
  public List<PlotRecord> getSameVolModelPlotRecords(String mId) {
    // The same soft-delete filter as getAll, applied together with an M_ID match, so a record
    // flagged as deleted is not counted among records with the same M_ID.
    final String _sql = "SELECT * FROM TBPLOTRECORD  WHERE M_ID =?  AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in getAll, a null mId binds SQL NULL, which no row's M_ID can equal, so the result is
    // empty.
    if (mId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfTOTALAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_AREA");
      final int _cursorIndexOfSUVEYAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_AREA");
      final int _cursorIndexOfAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA_UNIT");
      final int _cursorIndexOfADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
      final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
      final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
      final int _cursorIndexOfREMARKS = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARKS");
      final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
      final int _cursorIndexOfSPCIESCOMPOSE = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE");
      final int _cursorIndexOfAVGDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "AVG_DBH");
      final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfCARBONSTORAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "CARBON_STORAGE");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfDELETETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE_TIME");
      final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfSUVEYLENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_LENGTH");
      final int _cursorIndexOfSUVEYWIDTH = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_WIDTH");
      final int _cursorIndexOfGQZS = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_ZS");
      final int _cursorIndexOfGQXJ = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_XJ");
      final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
      final int _cursorIndexOfSUVEYTPYE = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_TPYE");
      // A fresh list is built on every call. Callers may change it without affecting later
      // results.
      final List<PlotRecord> _result = new ArrayList<PlotRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlotRecord _item;
        _item = new PlotRecord();
        final int _tmpPK_UID;
        _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
        _item.setPK_UID(_tmpPK_UID);
        final String _tmpPLOT_ID;
        if (_cursor.isNull(_cursorIndexOfPLOTID)) {
          _tmpPLOT_ID = null;
        } else {
          _tmpPLOT_ID = _cursor.getString(_cursorIndexOfPLOTID);
        }
        _item.setPLOT_ID(_tmpPLOT_ID);
        final String _tmpTOTAL_AREA;
        if (_cursor.isNull(_cursorIndexOfTOTALAREA)) {
          _tmpTOTAL_AREA = null;
        } else {
          _tmpTOTAL_AREA = _cursor.getString(_cursorIndexOfTOTALAREA);
        }
        _item.setTOTAL_AREA(_tmpTOTAL_AREA);
        final String _tmpSUVEY_AREA;
        if (_cursor.isNull(_cursorIndexOfSUVEYAREA)) {
          _tmpSUVEY_AREA = null;
        } else {
          _tmpSUVEY_AREA = _cursor.getString(_cursorIndexOfSUVEYAREA);
        }
        _item.setSUVEY_AREA(_tmpSUVEY_AREA);
        final String _tmpAREA_UNIT;
        if (_cursor.isNull(_cursorIndexOfAREAUNIT)) {
          _tmpAREA_UNIT = null;
        } else {
          _tmpAREA_UNIT = _cursor.getString(_cursorIndexOfAREAUNIT);
        }
        _item.setAREA_UNIT(_tmpAREA_UNIT);
        final String _tmpADDRESS;
        if (_cursor.isNull(_cursorIndexOfADDRESS)) {
          _tmpADDRESS = null;
        } else {
          _tmpADDRESS = _cursor.getString(_cursorIndexOfADDRESS);
        }
        _item.setADDRESS(_tmpADDRESS);
        final double _tmpGPS_X;
        _tmpGPS_X = _cursor.getDouble(_cursorIndexOfGPSX);
        _item.setGPS_X(_tmpGPS_X);
        final double _tmpGPS_Y;
        _tmpGPS_Y = _cursor.getDouble(_cursorIndexOfGPSY);
        _item.setGPS_Y(_tmpGPS_Y);
        final String _tmpREMARKS;
        if (_cursor.isNull(_cursorIndexOfREMARKS)) {
          _tmpREMARKS = null;
        } else {
          _tmpREMARKS = _cursor.getString(_cursorIndexOfREMARKS);
        }
        _item.setREMARKS(_tmpREMARKS);
        final String _tmpM_ID;
        if (_cursor.isNull(_cursorIndexOfMID)) {
          _tmpM_ID = null;
        } else {
          _tmpM_ID = _cursor.getString(_cursorIndexOfMID);
        }
        // M_ID in each result equals mId, because that is the query's match column.
        _item.setM_ID(_tmpM_ID);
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
        final double _tmpAVG_DBH;
        _tmpAVG_DBH = _cursor.getDouble(_cursorIndexOfAVGDBH);
        _item.setAVG_DBH(_tmpAVG_DBH);
        final int _tmpTREES;
        _tmpTREES = _cursor.getInt(_cursorIndexOfTREES);
        _item.setTREES(_tmpTREES);
        final String _tmpVOL_UNARY;
        if (_cursor.isNull(_cursorIndexOfVOLUNARY)) {
          _tmpVOL_UNARY = null;
        } else {
          _tmpVOL_UNARY = _cursor.getString(_cursorIndexOfVOLUNARY);
        }
        _item.setVOL_UNARY(_tmpVOL_UNARY);
        final String _tmpVOL_BINARY;
        if (_cursor.isNull(_cursorIndexOfVOLBINARY)) {
          _tmpVOL_BINARY = null;
        } else {
          _tmpVOL_BINARY = _cursor.getString(_cursorIndexOfVOLBINARY);
        }
        _item.setVOL_BINARY(_tmpVOL_BINARY);
        final String _tmpCARBON_STORAGE;
        if (_cursor.isNull(_cursorIndexOfCARBONSTORAGE)) {
          _tmpCARBON_STORAGE = null;
        } else {
          _tmpCARBON_STORAGE = _cursor.getString(_cursorIndexOfCARBONSTORAGE);
        }
        _item.setCARBON_STORAGE(_tmpCARBON_STORAGE);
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
        final String _tmpUSER_ID;
        if (_cursor.isNull(_cursorIndexOfUSERID)) {
          _tmpUSER_ID = null;
        } else {
          _tmpUSER_ID = _cursor.getString(_cursorIndexOfUSERID);
        }
        _item.setUSER_ID(_tmpUSER_ID);
        final String _tmpDELETE_TIME;
        if (_cursor.isNull(_cursorIndexOfDELETETIME)) {
          _tmpDELETE_TIME = null;
        } else {
          _tmpDELETE_TIME = _cursor.getString(_cursorIndexOfDELETETIME);
        }
        _item.setDELETE_TIME(_tmpDELETE_TIME);
        final String _tmpUPLOAD_STATUS;
        if (_cursor.isNull(_cursorIndexOfUPLOADSTATUS)) {
          _tmpUPLOAD_STATUS = null;
        } else {
          _tmpUPLOAD_STATUS = _cursor.getString(_cursorIndexOfUPLOADSTATUS);
        }
        _item.setUPLOAD_STATUS(_tmpUPLOAD_STATUS);
        final String _tmpMZGUID;
        if (_cursor.isNull(_cursorIndexOfMZGUID)) {
          _tmpMZGUID = null;
        } else {
          _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
        }
        _item.setMZGUID(_tmpMZGUID);
        final int _tmpSUVEY_LENGTH;
        _tmpSUVEY_LENGTH = _cursor.getInt(_cursorIndexOfSUVEYLENGTH);
        _item.setSUVEY_LENGTH(_tmpSUVEY_LENGTH);
        final int _tmpSUVEY_WIDTH;
        _tmpSUVEY_WIDTH = _cursor.getInt(_cursorIndexOfSUVEYWIDTH);
        _item.setSUVEY_WIDTH(_tmpSUVEY_WIDTH);
        final int _tmpGQ_ZS;
        _tmpGQ_ZS = _cursor.getInt(_cursorIndexOfGQZS);
        _item.setGQ_ZS(_tmpGQ_ZS);
        final double _tmpGQ_XJ;
        _tmpGQ_XJ = _cursor.getDouble(_cursorIndexOfGQXJ);
        _item.setGQ_XJ(_tmpGQ_XJ);
        final String _tmpZQCODE;
        if (_cursor.isNull(_cursorIndexOfZQCODE)) {
          _tmpZQCODE = null;
        } else {
          _tmpZQCODE = _cursor.getString(_cursorIndexOfZQCODE);
        }
        _item.setZQCODE(_tmpZQCODE);
        final String _tmpSUVEY_TPYE;
        if (_cursor.isNull(_cursorIndexOfSUVEYTPYE)) {
          _tmpSUVEY_TPYE = null;
        } else {
          _tmpSUVEY_TPYE = _cursor.getString(_cursorIndexOfSUVEYTPYE);
        }
        _item.setSUVEY_TPYE(_tmpSUVEY_TPYE);
        _result.add(_item);
      }
      // Rows come back in whatever order SQLite yields them, since the query has no ORDER BY.
      return _result;
    } finally {
      // Cleanup runs even if reading any column throws, so neither the cursor nor the pooled query
      // is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an observable stream of all live records from RxRoom.createFlowable instead of a
  // one-time list.
  @Override
  public Flowable<List<PlotRecord>> queryAll() {
    // There is no user filter here: live rows of every user are included.
    final String _sql = "SELECT * FROM TBPLOTRECORD WHERE (IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0') ";
    // Acquired once, outside the callable, with 0 arguments. Every run of the callable reuses this
    // same query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createFlowable runs the callable and runs it again whenever Room reports a change to
    // the listed tables. Only TBPLOTRECORD is listed, so writes to other tables do not trigger a
    // re-query.
    return RxRoom.createFlowable(__db, false, new String[]{"TBPLOTRECORD"}, new Callable<List<PlotRecord>>() {
      @Override
      public List<PlotRecord> call() throws Exception {
        // Each run opens a new cursor over the shared statement. The cursor belongs to this run
        // only and is closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
          final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
          final int _cursorIndexOfTOTALAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_AREA");
          final int _cursorIndexOfSUVEYAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_AREA");
          final int _cursorIndexOfAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA_UNIT");
          final int _cursorIndexOfADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
          final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
          final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
          final int _cursorIndexOfREMARKS = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARKS");
          final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
          final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
          final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
          final int _cursorIndexOfSPCIESCOMPOSE = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE");
          final int _cursorIndexOfAVGDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "AVG_DBH");
          final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
          final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
          final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
          final int _cursorIndexOfCARBONSTORAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "CARBON_STORAGE");
          final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
          final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
          final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
          final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          final int _cursorIndexOfDELETETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE_TIME");
          final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
          final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
          final int _cursorIndexOfSUVEYLENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_LENGTH");
          final int _cursorIndexOfSUVEYWIDTH = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_WIDTH");
          final int _cursorIndexOfGQZS = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_ZS");
          final int _cursorIndexOfGQXJ = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_XJ");
          final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
          final int _cursorIndexOfSUVEYTPYE = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_TPYE");
          // Each run builds a new list. Lists already handed to subscribers are not changed by
          // later runs.
          final List<PlotRecord> _result = new ArrayList<PlotRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlotRecord _item;
            _item = new PlotRecord();
            final int _tmpPK_UID;
            _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
            _item.setPK_UID(_tmpPK_UID);
            final String _tmpPLOT_ID;
            if (_cursor.isNull(_cursorIndexOfPLOTID)) {
              _tmpPLOT_ID = null;
            } else {
              _tmpPLOT_ID = _cursor.getString(_cursorIndexOfPLOTID);
            }
            _item.setPLOT_ID(_tmpPLOT_ID);
            final String _tmpTOTAL_AREA;
            if (_cursor.isNull(_cursorIndexOfTOTALAREA)) {
              _tmpTOTAL_AREA = null;
            } else {
              _tmpTOTAL_AREA = _cursor.getString(_cursorIndexOfTOTALAREA);
            }
            _item.setTOTAL_AREA(_tmpTOTAL_AREA);
            final String _tmpSUVEY_AREA;
            if (_cursor.isNull(_cursorIndexOfSUVEYAREA)) {
              _tmpSUVEY_AREA = null;
            } else {
              _tmpSUVEY_AREA = _cursor.getString(_cursorIndexOfSUVEYAREA);
            }
            _item.setSUVEY_AREA(_tmpSUVEY_AREA);
            final String _tmpAREA_UNIT;
            if (_cursor.isNull(_cursorIndexOfAREAUNIT)) {
              _tmpAREA_UNIT = null;
            } else {
              _tmpAREA_UNIT = _cursor.getString(_cursorIndexOfAREAUNIT);
            }
            _item.setAREA_UNIT(_tmpAREA_UNIT);
            final String _tmpADDRESS;
            if (_cursor.isNull(_cursorIndexOfADDRESS)) {
              _tmpADDRESS = null;
            } else {
              _tmpADDRESS = _cursor.getString(_cursorIndexOfADDRESS);
            }
            _item.setADDRESS(_tmpADDRESS);
            final double _tmpGPS_X;
            _tmpGPS_X = _cursor.getDouble(_cursorIndexOfGPSX);
            _item.setGPS_X(_tmpGPS_X);
            final double _tmpGPS_Y;
            _tmpGPS_Y = _cursor.getDouble(_cursorIndexOfGPSY);
            _item.setGPS_Y(_tmpGPS_Y);
            final String _tmpREMARKS;
            if (_cursor.isNull(_cursorIndexOfREMARKS)) {
              _tmpREMARKS = null;
            } else {
              _tmpREMARKS = _cursor.getString(_cursorIndexOfREMARKS);
            }
            _item.setREMARKS(_tmpREMARKS);
            final String _tmpM_ID;
            if (_cursor.isNull(_cursorIndexOfMID)) {
              _tmpM_ID = null;
            } else {
              _tmpM_ID = _cursor.getString(_cursorIndexOfMID);
            }
            _item.setM_ID(_tmpM_ID);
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
            final double _tmpAVG_DBH;
            _tmpAVG_DBH = _cursor.getDouble(_cursorIndexOfAVGDBH);
            _item.setAVG_DBH(_tmpAVG_DBH);
            final int _tmpTREES;
            _tmpTREES = _cursor.getInt(_cursorIndexOfTREES);
            _item.setTREES(_tmpTREES);
            final String _tmpVOL_UNARY;
            if (_cursor.isNull(_cursorIndexOfVOLUNARY)) {
              _tmpVOL_UNARY = null;
            } else {
              _tmpVOL_UNARY = _cursor.getString(_cursorIndexOfVOLUNARY);
            }
            _item.setVOL_UNARY(_tmpVOL_UNARY);
            final String _tmpVOL_BINARY;
            if (_cursor.isNull(_cursorIndexOfVOLBINARY)) {
              _tmpVOL_BINARY = null;
            } else {
              _tmpVOL_BINARY = _cursor.getString(_cursorIndexOfVOLBINARY);
            }
            _item.setVOL_BINARY(_tmpVOL_BINARY);
            final String _tmpCARBON_STORAGE;
            if (_cursor.isNull(_cursorIndexOfCARBONSTORAGE)) {
              _tmpCARBON_STORAGE = null;
            } else {
              _tmpCARBON_STORAGE = _cursor.getString(_cursorIndexOfCARBONSTORAGE);
            }
            _item.setCARBON_STORAGE(_tmpCARBON_STORAGE);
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
            final String _tmpUSER_ID;
            if (_cursor.isNull(_cursorIndexOfUSERID)) {
              _tmpUSER_ID = null;
            } else {
              _tmpUSER_ID = _cursor.getString(_cursorIndexOfUSERID);
            }
            _item.setUSER_ID(_tmpUSER_ID);
            final String _tmpDELETE_TIME;
            if (_cursor.isNull(_cursorIndexOfDELETETIME)) {
              _tmpDELETE_TIME = null;
            } else {
              _tmpDELETE_TIME = _cursor.getString(_cursorIndexOfDELETETIME);
            }
            _item.setDELETE_TIME(_tmpDELETE_TIME);
            final String _tmpUPLOAD_STATUS;
            if (_cursor.isNull(_cursorIndexOfUPLOADSTATUS)) {
              _tmpUPLOAD_STATUS = null;
            } else {
              _tmpUPLOAD_STATUS = _cursor.getString(_cursorIndexOfUPLOADSTATUS);
            }
            _item.setUPLOAD_STATUS(_tmpUPLOAD_STATUS);
            final String _tmpMZGUID;
            if (_cursor.isNull(_cursorIndexOfMZGUID)) {
              _tmpMZGUID = null;
            } else {
              _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
            }
            _item.setMZGUID(_tmpMZGUID);
            final int _tmpSUVEY_LENGTH;
            _tmpSUVEY_LENGTH = _cursor.getInt(_cursorIndexOfSUVEYLENGTH);
            _item.setSUVEY_LENGTH(_tmpSUVEY_LENGTH);
            final int _tmpSUVEY_WIDTH;
            _tmpSUVEY_WIDTH = _cursor.getInt(_cursorIndexOfSUVEYWIDTH);
            _item.setSUVEY_WIDTH(_tmpSUVEY_WIDTH);
            final int _tmpGQ_ZS;
            _tmpGQ_ZS = _cursor.getInt(_cursorIndexOfGQZS);
            _item.setGQ_ZS(_tmpGQ_ZS);
            final double _tmpGQ_XJ;
            _tmpGQ_XJ = _cursor.getDouble(_cursorIndexOfGQXJ);
            _item.setGQ_XJ(_tmpGQ_XJ);
            final String _tmpZQCODE;
            if (_cursor.isNull(_cursorIndexOfZQCODE)) {
              _tmpZQCODE = null;
            } else {
              _tmpZQCODE = _cursor.getString(_cursorIndexOfZQCODE);
            }
            _item.setZQCODE(_tmpZQCODE);
            final String _tmpSUVEY_TPYE;
            if (_cursor.isNull(_cursorIndexOfSUVEYTPYE)) {
              _tmpSUVEY_TPYE = null;
            } else {
              _tmpSUVEY_TPYE = _cursor.getString(_cursorIndexOfSUVEYTPYE);
            }
            _item.setSUVEY_TPYE(_tmpSUVEY_TPYE);
            _result.add(_item);
          }
          // An empty table, or one where every row is flagged deleted, produces an empty list
          // rather than null.
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement must survive for later runs, so its
          // release is left to finalize.
          _cursor.close();
        }
      }

      // The statement is shared by every emission, so it is released only when the callable is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns live records whose M_ID is any of the given ids. The SQL is built at call time because
  // the number of placeholders depends on the list size.
  @Override
  public List<PlotRecord> queryPlotRecordsByMIDs(List<String> mIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The fixed prefix is added first, then the placeholders, then the closing parenthesis with
    // the soft-delete filter. This order keeps the IN list well formed.
    _stringBuilder.append("SELECT * FROM TBPLOTRECORD WHERE M_ID IN (");
    // mIds.size() is called before any null check, so a null list throws NullPointerException
    // here, before any SQL is built.
    final int _inputSize = mIds.size();
    // One "?" placeholder per id
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The soft-delete filter comes after the IN list, so it applies to every id alike.
    _stringBuilder.append(") AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0') ");
    final String _sql = _stringBuilder.toString();
    // One argument per id. For three ids, the query is acquired with room for three bindings,
    // numbered 1 to 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in iteration order from index 1. A null entry binds SQL NULL, which never
    // matches through IN. A repeated id does not repeat rows, because IN matches each row at most
    // once.
    for (String _item : mIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // Advanced after every element, null or not, so position i always corresponds to the i-th id
      // in the list.
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfTOTALAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_AREA");
      final int _cursorIndexOfSUVEYAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_AREA");
      final int _cursorIndexOfAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA_UNIT");
      final int _cursorIndexOfADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
      final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
      final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
      final int _cursorIndexOfREMARKS = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARKS");
      final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
      final int _cursorIndexOfSPCIESCOMPOSE = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE");
      final int _cursorIndexOfAVGDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "AVG_DBH");
      final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfCARBONSTORAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "CARBON_STORAGE");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfDELETETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE_TIME");
      final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfSUVEYLENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_LENGTH");
      final int _cursorIndexOfSUVEYWIDTH = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_WIDTH");
      final int _cursorIndexOfGQZS = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_ZS");
      final int _cursorIndexOfGQXJ = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_XJ");
      final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
      final int _cursorIndexOfSUVEYTPYE = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_TPYE");
      // A fresh list again, sized from the cursor.
      final List<PlotRecord> _result = new ArrayList<PlotRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlotRecord _item_1;
        _item_1 = new PlotRecord();
        final int _tmpPK_UID;
        _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
        _item_1.setPK_UID(_tmpPK_UID);
        final String _tmpPLOT_ID;
        if (_cursor.isNull(_cursorIndexOfPLOTID)) {
          _tmpPLOT_ID = null;
        } else {
          _tmpPLOT_ID = _cursor.getString(_cursorIndexOfPLOTID);
        }
        _item_1.setPLOT_ID(_tmpPLOT_ID);
        final String _tmpTOTAL_AREA;
        if (_cursor.isNull(_cursorIndexOfTOTALAREA)) {
          _tmpTOTAL_AREA = null;
        } else {
          _tmpTOTAL_AREA = _cursor.getString(_cursorIndexOfTOTALAREA);
        }
        _item_1.setTOTAL_AREA(_tmpTOTAL_AREA);
        final String _tmpSUVEY_AREA;
        if (_cursor.isNull(_cursorIndexOfSUVEYAREA)) {
          _tmpSUVEY_AREA = null;
        } else {
          _tmpSUVEY_AREA = _cursor.getString(_cursorIndexOfSUVEYAREA);
        }
        _item_1.setSUVEY_AREA(_tmpSUVEY_AREA);
        final String _tmpAREA_UNIT;
        if (_cursor.isNull(_cursorIndexOfAREAUNIT)) {
          _tmpAREA_UNIT = null;
        } else {
          _tmpAREA_UNIT = _cursor.getString(_cursorIndexOfAREAUNIT);
        }
        _item_1.setAREA_UNIT(_tmpAREA_UNIT);
        final String _tmpADDRESS;
        if (_cursor.isNull(_cursorIndexOfADDRESS)) {
          _tmpADDRESS = null;
        } else {
          _tmpADDRESS = _cursor.getString(_cursorIndexOfADDRESS);
        }
        _item_1.setADDRESS(_tmpADDRESS);
        final double _tmpGPS_X;
        _tmpGPS_X = _cursor.getDouble(_cursorIndexOfGPSX);
        _item_1.setGPS_X(_tmpGPS_X);
        final double _tmpGPS_Y;
        _tmpGPS_Y = _cursor.getDouble(_cursorIndexOfGPSY);
        _item_1.setGPS_Y(_tmpGPS_Y);
        final String _tmpREMARKS;
        if (_cursor.isNull(_cursorIndexOfREMARKS)) {
          _tmpREMARKS = null;
        } else {
          _tmpREMARKS = _cursor.getString(_cursorIndexOfREMARKS);
        }
        _item_1.setREMARKS(_tmpREMARKS);
        final String _tmpM_ID;
        if (_cursor.isNull(_cursorIndexOfMID)) {
          _tmpM_ID = null;
        } else {
          _tmpM_ID = _cursor.getString(_cursorIndexOfMID);
        }
        _item_1.setM_ID(_tmpM_ID);
        final String _tmpCREATE_TIME;
        if (_cursor.isNull(_cursorIndexOfCREATETIME)) {
          _tmpCREATE_TIME = null;
        } else {
          _tmpCREATE_TIME = _cursor.getString(_cursorIndexOfCREATETIME);
        }
        _item_1.setCREATE_TIME(_tmpCREATE_TIME);
        final String _tmpCALC_TIME;
        if (_cursor.isNull(_cursorIndexOfCALCTIME)) {
          _tmpCALC_TIME = null;
        } else {
          _tmpCALC_TIME = _cursor.getString(_cursorIndexOfCALCTIME);
        }
        _item_1.setCALC_TIME(_tmpCALC_TIME);
        final String _tmpSPCIES_COMPOSE;
        if (_cursor.isNull(_cursorIndexOfSPCIESCOMPOSE)) {
          _tmpSPCIES_COMPOSE = null;
        } else {
          _tmpSPCIES_COMPOSE = _cursor.getString(_cursorIndexOfSPCIESCOMPOSE);
        }
        _item_1.setSPCIES_COMPOSE(_tmpSPCIES_COMPOSE);
        final double _tmpAVG_DBH;
        _tmpAVG_DBH = _cursor.getDouble(_cursorIndexOfAVGDBH);
        _item_1.setAVG_DBH(_tmpAVG_DBH);
        final int _tmpTREES;
        _tmpTREES = _cursor.getInt(_cursorIndexOfTREES);
        _item_1.setTREES(_tmpTREES);
        final String _tmpVOL_UNARY;
        if (_cursor.isNull(_cursorIndexOfVOLUNARY)) {
          _tmpVOL_UNARY = null;
        } else {
          _tmpVOL_UNARY = _cursor.getString(_cursorIndexOfVOLUNARY);
        }
        _item_1.setVOL_UNARY(_tmpVOL_UNARY);
        final String _tmpVOL_BINARY;
        if (_cursor.isNull(_cursorIndexOfVOLBINARY)) {
          _tmpVOL_BINARY = null;
        } else {
          _tmpVOL_BINARY = _cursor.getString(_cursorIndexOfVOLBINARY);
        }
        _item_1.setVOL_BINARY(_tmpVOL_BINARY);
        final String _tmpCARBON_STORAGE;
        if (_cursor.isNull(_cursorIndexOfCARBONSTORAGE)) {
          _tmpCARBON_STORAGE = null;
        } else {
          _tmpCARBON_STORAGE = _cursor.getString(_cursorIndexOfCARBONSTORAGE);
        }
        _item_1.setCARBON_STORAGE(_tmpCARBON_STORAGE);
        final String _tmpIS_DELETED;
        if (_cursor.isNull(_cursorIndexOfISDELETED)) {
          _tmpIS_DELETED = null;
        } else {
          _tmpIS_DELETED = _cursor.getString(_cursorIndexOfISDELETED);
        }
        _item_1.setIS_DELETED(_tmpIS_DELETED);
        final String _tmpIS_MODIFIED;
        if (_cursor.isNull(_cursorIndexOfISMODIFIED)) {
          _tmpIS_MODIFIED = null;
        } else {
          _tmpIS_MODIFIED = _cursor.getString(_cursorIndexOfISMODIFIED);
        }
        _item_1.setIS_MODIFIED(_tmpIS_MODIFIED);
        final String _tmpUPDATE_TIME;
        if (_cursor.isNull(_cursorIndexOfUPDATETIME)) {
          _tmpUPDATE_TIME = null;
        } else {
          _tmpUPDATE_TIME = _cursor.getString(_cursorIndexOfUPDATETIME);
        }
        _item_1.setUPDATE_TIME(_tmpUPDATE_TIME);
        final String _tmpUSER_ID;
        if (_cursor.isNull(_cursorIndexOfUSERID)) {
          _tmpUSER_ID = null;
        } else {
          _tmpUSER_ID = _cursor.getString(_cursorIndexOfUSERID);
        }
        _item_1.setUSER_ID(_tmpUSER_ID);
        final String _tmpDELETE_TIME;
        if (_cursor.isNull(_cursorIndexOfDELETETIME)) {
          _tmpDELETE_TIME = null;
        } else {
          _tmpDELETE_TIME = _cursor.getString(_cursorIndexOfDELETETIME);
        }
        _item_1.setDELETE_TIME(_tmpDELETE_TIME);
        final String _tmpUPLOAD_STATUS;
        if (_cursor.isNull(_cursorIndexOfUPLOADSTATUS)) {
          _tmpUPLOAD_STATUS = null;
        } else {
          _tmpUPLOAD_STATUS = _cursor.getString(_cursorIndexOfUPLOADSTATUS);
        }
        _item_1.setUPLOAD_STATUS(_tmpUPLOAD_STATUS);
        final String _tmpMZGUID;
        if (_cursor.isNull(_cursorIndexOfMZGUID)) {
          _tmpMZGUID = null;
        } else {
          _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
        }
        _item_1.setMZGUID(_tmpMZGUID);
        final int _tmpSUVEY_LENGTH;
        _tmpSUVEY_LENGTH = _cursor.getInt(_cursorIndexOfSUVEYLENGTH);
        _item_1.setSUVEY_LENGTH(_tmpSUVEY_LENGTH);
        final int _tmpSUVEY_WIDTH;
        _tmpSUVEY_WIDTH = _cursor.getInt(_cursorIndexOfSUVEYWIDTH);
        _item_1.setSUVEY_WIDTH(_tmpSUVEY_WIDTH);
        final int _tmpGQ_ZS;
        _tmpGQ_ZS = _cursor.getInt(_cursorIndexOfGQZS);
        _item_1.setGQ_ZS(_tmpGQ_ZS);
        final double _tmpGQ_XJ;
        _tmpGQ_XJ = _cursor.getDouble(_cursorIndexOfGQXJ);
        _item_1.setGQ_XJ(_tmpGQ_XJ);
        final String _tmpZQCODE;
        if (_cursor.isNull(_cursorIndexOfZQCODE)) {
          _tmpZQCODE = null;
        } else {
          _tmpZQCODE = _cursor.getString(_cursorIndexOfZQCODE);
        }
        _item_1.setZQCODE(_tmpZQCODE);
        final String _tmpSUVEY_TPYE;
        if (_cursor.isNull(_cursorIndexOfSUVEYTPYE)) {
          _tmpSUVEY_TPYE = null;
        } else {
          _tmpSUVEY_TPYE = _cursor.getString(_cursorIndexOfSUVEYTPYE);
        }
        _item_1.setSUVEY_TPYE(_tmpSUVEY_TPYE);
        _result.add(_item_1);
      }
      // The order follows the database, not the order of mIds, because the query has no ORDER BY.
      // Ids with no live row simply add nothing.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first live record with the given PLOT_ID, or null when there is none.
  @Override
  public PlotRecord queryRecordByPlotId(String plotId) {
    // Matching is on PLOT_ID, not the PK_UID key, so several live rows may match. Only one of them
    // is returned below.
    final String _sql = "SELECT * FROM TBPLOTRECORD WHERE PLOT_ID =?  AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0') ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null plotId binds SQL NULL, which never equals PLOT_ID, so the method returns null.
    if (plotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plotId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfTOTALAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_AREA");
      final int _cursorIndexOfSUVEYAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_AREA");
      final int _cursorIndexOfAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA_UNIT");
      final int _cursorIndexOfADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
      final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
      final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
      final int _cursorIndexOfREMARKS = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARKS");
      final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
      final int _cursorIndexOfSPCIESCOMPOSE = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE");
      final int _cursorIndexOfAVGDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "AVG_DBH");
      final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfCARBONSTORAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "CARBON_STORAGE");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfDELETETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE_TIME");
      final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfSUVEYLENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_LENGTH");
      final int _cursorIndexOfSUVEYWIDTH = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_WIDTH");
      final int _cursorIndexOfGQZS = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_ZS");
      final int _cursorIndexOfGQXJ = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_XJ");
      final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
      final int _cursorIndexOfSUVEYTPYE = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_TPYE");
      // Declared final and assigned in exactly one branch: either a filled record or null.
      final PlotRecord _result;
      // moveToFirst reads only the first matching row and ignores any others. Without an ORDER BY,
      // the SQL does not fix which matching row comes first.
      if(_cursor.moveToFirst()) {
        _result = new PlotRecord();
        final int _tmpPK_UID;
        _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
        _result.setPK_UID(_tmpPK_UID);
        final String _tmpPLOT_ID;
        if (_cursor.isNull(_cursorIndexOfPLOTID)) {
          _tmpPLOT_ID = null;
        } else {
          _tmpPLOT_ID = _cursor.getString(_cursorIndexOfPLOTID);
        }
        _result.setPLOT_ID(_tmpPLOT_ID);
        final String _tmpTOTAL_AREA;
        if (_cursor.isNull(_cursorIndexOfTOTALAREA)) {
          _tmpTOTAL_AREA = null;
        } else {
          _tmpTOTAL_AREA = _cursor.getString(_cursorIndexOfTOTALAREA);
        }
        _result.setTOTAL_AREA(_tmpTOTAL_AREA);
        final String _tmpSUVEY_AREA;
        if (_cursor.isNull(_cursorIndexOfSUVEYAREA)) {
          _tmpSUVEY_AREA = null;
        } else {
          _tmpSUVEY_AREA = _cursor.getString(_cursorIndexOfSUVEYAREA);
        }
        _result.setSUVEY_AREA(_tmpSUVEY_AREA);
        final String _tmpAREA_UNIT;
        if (_cursor.isNull(_cursorIndexOfAREAUNIT)) {
          _tmpAREA_UNIT = null;
        } else {
          _tmpAREA_UNIT = _cursor.getString(_cursorIndexOfAREAUNIT);
        }
        _result.setAREA_UNIT(_tmpAREA_UNIT);
        final String _tmpADDRESS;
        if (_cursor.isNull(_cursorIndexOfADDRESS)) {
          _tmpADDRESS = null;
        } else {
          _tmpADDRESS = _cursor.getString(_cursorIndexOfADDRESS);
        }
        _result.setADDRESS(_tmpADDRESS);
        final double _tmpGPS_X;
        _tmpGPS_X = _cursor.getDouble(_cursorIndexOfGPSX);
        _result.setGPS_X(_tmpGPS_X);
        final double _tmpGPS_Y;
        _tmpGPS_Y = _cursor.getDouble(_cursorIndexOfGPSY);
        _result.setGPS_Y(_tmpGPS_Y);
        final String _tmpREMARKS;
        if (_cursor.isNull(_cursorIndexOfREMARKS)) {
          _tmpREMARKS = null;
        } else {
          _tmpREMARKS = _cursor.getString(_cursorIndexOfREMARKS);
        }
        _result.setREMARKS(_tmpREMARKS);
        final String _tmpM_ID;
        if (_cursor.isNull(_cursorIndexOfMID)) {
          _tmpM_ID = null;
        } else {
          _tmpM_ID = _cursor.getString(_cursorIndexOfMID);
        }
        _result.setM_ID(_tmpM_ID);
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
        final double _tmpAVG_DBH;
        _tmpAVG_DBH = _cursor.getDouble(_cursorIndexOfAVGDBH);
        _result.setAVG_DBH(_tmpAVG_DBH);
        final int _tmpTREES;
        _tmpTREES = _cursor.getInt(_cursorIndexOfTREES);
        _result.setTREES(_tmpTREES);
        final String _tmpVOL_UNARY;
        if (_cursor.isNull(_cursorIndexOfVOLUNARY)) {
          _tmpVOL_UNARY = null;
        } else {
          _tmpVOL_UNARY = _cursor.getString(_cursorIndexOfVOLUNARY);
        }
        _result.setVOL_UNARY(_tmpVOL_UNARY);
        final String _tmpVOL_BINARY;
        if (_cursor.isNull(_cursorIndexOfVOLBINARY)) {
          _tmpVOL_BINARY = null;
        } else {
          _tmpVOL_BINARY = _cursor.getString(_cursorIndexOfVOLBINARY);
        }
        _result.setVOL_BINARY(_tmpVOL_BINARY);
        final String _tmpCARBON_STORAGE;
        if (_cursor.isNull(_cursorIndexOfCARBONSTORAGE)) {
          _tmpCARBON_STORAGE = null;
        } else {
          _tmpCARBON_STORAGE = _cursor.getString(_cursorIndexOfCARBONSTORAGE);
        }
        _result.setCARBON_STORAGE(_tmpCARBON_STORAGE);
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
        final String _tmpUSER_ID;
        if (_cursor.isNull(_cursorIndexOfUSERID)) {
          _tmpUSER_ID = null;
        } else {
          _tmpUSER_ID = _cursor.getString(_cursorIndexOfUSERID);
        }
        _result.setUSER_ID(_tmpUSER_ID);
        final String _tmpDELETE_TIME;
        if (_cursor.isNull(_cursorIndexOfDELETETIME)) {
          _tmpDELETE_TIME = null;
        } else {
          _tmpDELETE_TIME = _cursor.getString(_cursorIndexOfDELETETIME);
        }
        _result.setDELETE_TIME(_tmpDELETE_TIME);
        final String _tmpUPLOAD_STATUS;
        if (_cursor.isNull(_cursorIndexOfUPLOADSTATUS)) {
          _tmpUPLOAD_STATUS = null;
        } else {
          _tmpUPLOAD_STATUS = _cursor.getString(_cursorIndexOfUPLOADSTATUS);
        }
        _result.setUPLOAD_STATUS(_tmpUPLOAD_STATUS);
        final String _tmpMZGUID;
        if (_cursor.isNull(_cursorIndexOfMZGUID)) {
          _tmpMZGUID = null;
        } else {
          _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
        }
        _result.setMZGUID(_tmpMZGUID);
        final int _tmpSUVEY_LENGTH;
        _tmpSUVEY_LENGTH = _cursor.getInt(_cursorIndexOfSUVEYLENGTH);
        _result.setSUVEY_LENGTH(_tmpSUVEY_LENGTH);
        final int _tmpSUVEY_WIDTH;
        _tmpSUVEY_WIDTH = _cursor.getInt(_cursorIndexOfSUVEYWIDTH);
        _result.setSUVEY_WIDTH(_tmpSUVEY_WIDTH);
        final int _tmpGQ_ZS;
        _tmpGQ_ZS = _cursor.getInt(_cursorIndexOfGQZS);
        _result.setGQ_ZS(_tmpGQ_ZS);
        final double _tmpGQ_XJ;
        _tmpGQ_XJ = _cursor.getDouble(_cursorIndexOfGQXJ);
        _result.setGQ_XJ(_tmpGQ_XJ);
        final String _tmpZQCODE;
        if (_cursor.isNull(_cursorIndexOfZQCODE)) {
          _tmpZQCODE = null;
        } else {
          _tmpZQCODE = _cursor.getString(_cursorIndexOfZQCODE);
        }
        _result.setZQCODE(_tmpZQCODE);
        final String _tmpSUVEY_TPYE;
        if (_cursor.isNull(_cursorIndexOfSUVEYTPYE)) {
          _tmpSUVEY_TPYE = null;
        } else {
          _tmpSUVEY_TPYE = _cursor.getString(_cursorIndexOfSUVEYTPYE);
        }
        _result.setSUVEY_TPYE(_tmpSUVEY_TPYE);
      } else {
        // Null here means no live row has this PLOT_ID. For example, this happens when the only
        // such row has IS_DELETED '1'.
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether a record was built or not, so an empty result also releases the cursor and
      // the query.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable counterpart of queryRecordByPlotId. It re-runs the same single-row lookup whenever
  // TBPLOTRECORD changes.
  @Override
  public Flowable<PlotRecord> queryPlotRecordByPlotId(String plotId) {
    final String _sql = "SELECT * FROM TBPLOTRECORD WHERE PLOT_ID =?  AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    // Bound once, before the observable is created. The plotId is therefore fixed for the whole
    // life of the returned stream, and every re-run looks up the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (plotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plotId);
    }
    // Watches only TBPLOTRECORD. Each change re-reads the first live row with this PLOT_ID and
    // builds a new PlotRecord.
    return RxRoom.createFlowable(__db, false, new String[]{"TBPLOTRECORD"}, new Callable<PlotRecord>() {
      @Override
      public PlotRecord call() throws Exception {
        // A new cursor for each run over the shared, already bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
          final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
          final int _cursorIndexOfTOTALAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_AREA");
          final int _cursorIndexOfSUVEYAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_AREA");
          final int _cursorIndexOfAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA_UNIT");
          final int _cursorIndexOfADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
          final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
          final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
          final int _cursorIndexOfREMARKS = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARKS");
          final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
          final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
          final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
          final int _cursorIndexOfSPCIESCOMPOSE = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE");
          final int _cursorIndexOfAVGDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "AVG_DBH");
          final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
          final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
          final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
          final int _cursorIndexOfCARBONSTORAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "CARBON_STORAGE");
          final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
          final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
          final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
          final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          final int _cursorIndexOfDELETETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETE_TIME");
          final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
          final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
          final int _cursorIndexOfSUVEYLENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_LENGTH");
          final int _cursorIndexOfSUVEYWIDTH = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_WIDTH");
          final int _cursorIndexOfGQZS = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_ZS");
          final int _cursorIndexOfGQXJ = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_XJ");
          final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
          final int _cursorIndexOfSUVEYTPYE = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_TPYE");
          final PlotRecord _result;
          // As in queryRecordByPlotId, only the first matching row is mapped.
          if(_cursor.moveToFirst()) {
            _result = new PlotRecord();
            final int _tmpPK_UID;
            _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
            _result.setPK_UID(_tmpPK_UID);
            final String _tmpPLOT_ID;
            if (_cursor.isNull(_cursorIndexOfPLOTID)) {
              _tmpPLOT_ID = null;
            } else {
              _tmpPLOT_ID = _cursor.getString(_cursorIndexOfPLOTID);
            }
            _result.setPLOT_ID(_tmpPLOT_ID);
            final String _tmpTOTAL_AREA;
            if (_cursor.isNull(_cursorIndexOfTOTALAREA)) {
              _tmpTOTAL_AREA = null;
            } else {
              _tmpTOTAL_AREA = _cursor.getString(_cursorIndexOfTOTALAREA);
            }
            _result.setTOTAL_AREA(_tmpTOTAL_AREA);
            final String _tmpSUVEY_AREA;
            if (_cursor.isNull(_cursorIndexOfSUVEYAREA)) {
              _tmpSUVEY_AREA = null;
            } else {
              _tmpSUVEY_AREA = _cursor.getString(_cursorIndexOfSUVEYAREA);
            }
            _result.setSUVEY_AREA(_tmpSUVEY_AREA);
            final String _tmpAREA_UNIT;
            if (_cursor.isNull(_cursorIndexOfAREAUNIT)) {
              _tmpAREA_UNIT = null;
            } else {
              _tmpAREA_UNIT = _cursor.getString(_cursorIndexOfAREAUNIT);
            }
            _result.setAREA_UNIT(_tmpAREA_UNIT);
            final String _tmpADDRESS;
            if (_cursor.isNull(_cursorIndexOfADDRESS)) {
              _tmpADDRESS = null;
            } else {
              _tmpADDRESS = _cursor.getString(_cursorIndexOfADDRESS);
            }
            _result.setADDRESS(_tmpADDRESS);
            final double _tmpGPS_X;
            _tmpGPS_X = _cursor.getDouble(_cursorIndexOfGPSX);
            _result.setGPS_X(_tmpGPS_X);
            final double _tmpGPS_Y;
            _tmpGPS_Y = _cursor.getDouble(_cursorIndexOfGPSY);
            _result.setGPS_Y(_tmpGPS_Y);
            final String _tmpREMARKS;
            if (_cursor.isNull(_cursorIndexOfREMARKS)) {
              _tmpREMARKS = null;
            } else {
              _tmpREMARKS = _cursor.getString(_cursorIndexOfREMARKS);
            }
            _result.setREMARKS(_tmpREMARKS);
            final String _tmpM_ID;
            if (_cursor.isNull(_cursorIndexOfMID)) {
              _tmpM_ID = null;
            } else {
              _tmpM_ID = _cursor.getString(_cursorIndexOfMID);
            }
            _result.setM_ID(_tmpM_ID);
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
            final double _tmpAVG_DBH;
            _tmpAVG_DBH = _cursor.getDouble(_cursorIndexOfAVGDBH);
            _result.setAVG_DBH(_tmpAVG_DBH);
            final int _tmpTREES;
            _tmpTREES = _cursor.getInt(_cursorIndexOfTREES);
            _result.setTREES(_tmpTREES);
            final String _tmpVOL_UNARY;
            if (_cursor.isNull(_cursorIndexOfVOLUNARY)) {
              _tmpVOL_UNARY = null;
            } else {
              _tmpVOL_UNARY = _cursor.getString(_cursorIndexOfVOLUNARY);
            }
            _result.setVOL_UNARY(_tmpVOL_UNARY);
            final String _tmpVOL_BINARY;
            if (_cursor.isNull(_cursorIndexOfVOLBINARY)) {
              _tmpVOL_BINARY = null;
            } else {
              _tmpVOL_BINARY = _cursor.getString(_cursorIndexOfVOLBINARY);
            }
            _result.setVOL_BINARY(_tmpVOL_BINARY);
            final String _tmpCARBON_STORAGE;
            if (_cursor.isNull(_cursorIndexOfCARBONSTORAGE)) {
              _tmpCARBON_STORAGE = null;
            } else {
              _tmpCARBON_STORAGE = _cursor.getString(_cursorIndexOfCARBONSTORAGE);
            }
            _result.setCARBON_STORAGE(_tmpCARBON_STORAGE);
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
            final String _tmpUSER_ID;
            if (_cursor.isNull(_cursorIndexOfUSERID)) {
              _tmpUSER_ID = null;
            } else {
              _tmpUSER_ID = _cursor.getString(_cursorIndexOfUSERID);
            }
            _result.setUSER_ID(_tmpUSER_ID);
            final String _tmpDELETE_TIME;
            if (_cursor.isNull(_cursorIndexOfDELETETIME)) {
              _tmpDELETE_TIME = null;
            } else {
              _tmpDELETE_TIME = _cursor.getString(_cursorIndexOfDELETETIME);
            }
            _result.setDELETE_TIME(_tmpDELETE_TIME);
            final String _tmpUPLOAD_STATUS;
            if (_cursor.isNull(_cursorIndexOfUPLOADSTATUS)) {
              _tmpUPLOAD_STATUS = null;
            } else {
              _tmpUPLOAD_STATUS = _cursor.getString(_cursorIndexOfUPLOADSTATUS);
            }
            _result.setUPLOAD_STATUS(_tmpUPLOAD_STATUS);
            final String _tmpMZGUID;
            if (_cursor.isNull(_cursorIndexOfMZGUID)) {
              _tmpMZGUID = null;
            } else {
              _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
            }
            _result.setMZGUID(_tmpMZGUID);
            final int _tmpSUVEY_LENGTH;
            _tmpSUVEY_LENGTH = _cursor.getInt(_cursorIndexOfSUVEYLENGTH);
            _result.setSUVEY_LENGTH(_tmpSUVEY_LENGTH);
            final int _tmpSUVEY_WIDTH;
            _tmpSUVEY_WIDTH = _cursor.getInt(_cursorIndexOfSUVEYWIDTH);
            _result.setSUVEY_WIDTH(_tmpSUVEY_WIDTH);
            final int _tmpGQ_ZS;
            _tmpGQ_ZS = _cursor.getInt(_cursorIndexOfGQZS);
            _result.setGQ_ZS(_tmpGQ_ZS);
            final double _tmpGQ_XJ;
            _tmpGQ_XJ = _cursor.getDouble(_cursorIndexOfGQXJ);
            _result.setGQ_XJ(_tmpGQ_XJ);
            final String _tmpZQCODE;
            if (_cursor.isNull(_cursorIndexOfZQCODE)) {
              _tmpZQCODE = null;
            } else {
              _tmpZQCODE = _cursor.getString(_cursorIndexOfZQCODE);
            }
            _result.setZQCODE(_tmpZQCODE);
            final String _tmpSUVEY_TPYE;
            if (_cursor.isNull(_cursorIndexOfSUVEYTPYE)) {
              _tmpSUVEY_TPYE = null;
            } else {
              _tmpSUVEY_TPYE = _cursor.getString(_cursorIndexOfSUVEYTPYE);
            }
            _result.setSUVEY_TPYE(_tmpSUVEY_TPYE);
          } else {
            // The callable yields null when no live row matches at the time of that run. For
            // example, this happens after the row's IS_DELETED is set to a value other than NULL,
            // '' or '0'.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, while the statement stays open for later runs
          // until finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Mirrors queryAll: the bound query is released only when the callable object itself is
        // finalized, not after any single run.
        _statement.release();
      }
    });
  }

  // Returns an object built around a deletion callable. This method itself does not touch the
  // database; the DELETE runs only when that callable is invoked.
  @Override
  public Completable delete(final PlotRecord plotRecord) {
    // The wrapped Callable carries the whole transaction, so each invocation begins and ends its
    // own transaction.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Unlike deletePlotRecord, this path makes no assertNotSuspendingTransaction check before
        // beginning.
        __db.beginTransaction();
        try {
          // The row count from handle is discarded, so a record with no matching PK_UID completes
          // normally, exactly like a successful delete.
          __deletionAdapterOfPlotRecord.handle(plotRecord);
          __db.setTransactionSuccessful();
          // Returns null because the declared result type is Void. Nothing about the outcome is
          // passed back.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Returns an empty list because every column maps directly to String, int or double. No type
  // converters are needed for any field of PlotRecord.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
