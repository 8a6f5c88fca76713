/*
 * Implements SimplePlotRecordDao on Room's RoomDatabase, mapping SimplePlotRecord objects to rows
 * of SIMPLE_TBPLOTRECORD. The constructor builds an insert, a delete and an update adapter plus
 * one shared statement. Each adapter holds fixed SQL and a bind routine that copies entity getters
 * into numbered placeholders in column order. Each write method wraps its adapter call in its own
 * transaction and commits only if the call returns normally, so a thrown SQLite error rolls the
 * change back. The two read methods run a SELECT that skips rows whose IS_DELETED flag is set,
 * then copy each cursor row back into a new SimplePlotRecord through its setters.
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

import com.dradavo.accumulation.base.db.entity.SimplePlotRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each instance is tied to one RoomDatabase for its lifetime; the adapters and the shared
 * statement are created once in the constructor and reused by every call.
 */
public final class SimplePlotRecordDao_Impl implements SimplePlotRecordDao {
  /**
   * Database that every adapter, statement and query here runs against; it also supplies the
   * begin, mark-successful and end calls that bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insert; it binds all eighteen columns of one record per call.
   */
  private final EntityInsertionAdapter<SimplePlotRecord> __insertionAdapterOfSimplePlotRecord;

  /**
   * Binds only PK_UID, so deletion finds the row by key and ignores every other field of the
   * passed record.
   */
  private final EntityDeletionOrUpdateAdapter<SimplePlotRecord> __deletionAdapterOfSimplePlotRecord;

  /**
   * Used only by update; it binds all columns plus the key again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<SimplePlotRecord> __updateAdapterOfSimplePlotRecord;

  /**
   * Reusable statement behind deleteAll; it must be acquired and released around each use so it
   * can be shared between calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SimplePlotRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSimplePlotRecord = new EntityInsertionAdapter<SimplePlotRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a PK_UID of 0 into NULL, so a new record whose key is still 0 is
        // inserted with a NULL key for the database to fill in, while any other value, say 7, is
        // stored as given. OR ABORT makes a constraint conflict, such as a second row with key 7,
        // throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `SIMPLE_TBPLOTRECORD` (`PK_UID`,`MZGUID`,`PLOT_ID`,`ADDRESS`,`GPS_X`,`GPS_Y`,`ZQCODE`,`M_ID`,`CREATE_TIME`,`CALC_TIME`,`TREES`,`VOL_UNARY`,`VOL_BINARY`,`CARBON_STORAGE`,`IS_DELETED`,`IS_MODIFIED`,`UPDATE_TIME`,`USER_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimplePlotRecord value) {
        stmt.bindLong(1, value.getPK_UID());
        if (value.getMZGUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMZGUID());
        }
        if (value.getPLOT_ID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPLOT_ID());
        }
        if (value.getADDRESS() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getADDRESS());
        }
        stmt.bindDouble(5, value.getGPS_X());
        stmt.bindDouble(6, value.getGPS_Y());
        if (value.getZQCODE() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getZQCODE());
        }
        if (value.getM_ID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getM_ID());
        }
        if (value.getCREATE_TIME() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCREATE_TIME());
        }
        if (value.getCALC_TIME() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCALC_TIME());
        }
        stmt.bindLong(11, value.getTREES());
        if (value.getVOL_UNARY() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVOL_UNARY());
        }
        if (value.getVOL_BINARY() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVOL_BINARY());
        }
        if (value.getCARBON_STORAGE() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCARBON_STORAGE());
        }
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUPDATE_TIME());
        }
        stmt.bindLong(18, value.getUSER_ID());
      }
    };
    this.__deletionAdapterOfSimplePlotRecord = new EntityDeletionOrUpdateAdapter<SimplePlotRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SIMPLE_TBPLOTRECORD` WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimplePlotRecord value) {
        // Only the key is read, so a record with nothing but PK_UID set deletes the same row as a
        // fully loaded one.
        stmt.bindLong(1, value.getPK_UID());
      }
    };
    this.__updateAdapterOfSimplePlotRecord = new EntityDeletionOrUpdateAdapter<SimplePlotRecord>(__db) {
      @Override
      public String createQuery() {
        // The WHERE key is placeholder 19, filled from the same PK_UID as placeholder 1, so the
        // row is found by its current key and PK_UID is rewritten to that same value. A record
        // whose PK_UID matches no row changes nothing and handle returns 0. OR ABORT makes a
        // constraint violation throw.
        return "UPDATE OR ABORT `SIMPLE_TBPLOTRECORD` SET `PK_UID` = ?,`MZGUID` = ?,`PLOT_ID` = ?,`ADDRESS` = ?,`GPS_X` = ?,`GPS_Y` = ?,`ZQCODE` = ?,`M_ID` = ?,`CREATE_TIME` = ?,`CALC_TIME` = ?,`TREES` = ?,`VOL_UNARY` = ?,`VOL_BINARY` = ?,`CARBON_STORAGE` = ?,`IS_DELETED` = ?,`IS_MODIFIED` = ?,`UPDATE_TIME` = ?,`USER_ID` = ? WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimplePlotRecord value) {
        stmt.bindLong(1, value.getPK_UID());
        if (value.getMZGUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMZGUID());
        }
        if (value.getPLOT_ID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPLOT_ID());
        }
        if (value.getADDRESS() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getADDRESS());
        }
        stmt.bindDouble(5, value.getGPS_X());
        stmt.bindDouble(6, value.getGPS_Y());
        if (value.getZQCODE() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getZQCODE());
        }
        if (value.getM_ID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getM_ID());
        }
        if (value.getCREATE_TIME() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCREATE_TIME());
        }
        if (value.getCALC_TIME() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCALC_TIME());
        }
        stmt.bindLong(11, value.getTREES());
        if (value.getVOL_UNARY() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVOL_UNARY());
        }
        if (value.getVOL_BINARY() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVOL_BINARY());
        }
        if (value.getCARBON_STORAGE() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCARBON_STORAGE());
        }
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUPDATE_TIME());
        }
        stmt.bindLong(18, value.getUSER_ID());
        // Must stay the last binding, because the WHERE placeholder comes after the eighteen SET
        // placeholders.
        stmt.bindLong(19, value.getPK_UID());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM SIMPLE_TBPLOTRECORD";
        return query;
      }
    };
  }

  /**
   * Returns the row id reported for the new row. If the insert throws, the transaction is never
   * marked successful and the finally block ends it without committing.
   */
  @Override
  public long insert(SimplePlotRecord simplePlotRecord) {
    // Fails fast when called inside a suspending transaction, where a blocking call like this one
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSimplePlotRecord.insertAndReturnId(simplePlotRecord);
      // Marking success before endTransaction is what makes endTransaction commit; any exception
      // skips this line and the change is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed, 0 when no row has the record's PK_UID; the passed record
   * itself is left unchanged.
   */
  @Override
  public int delete(SimplePlotRecord simplePlotRecord) {
    // Starts at 0 and adds the count from handle; with a single record the total is just that
    // count.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfSimplePlotRecord.handle(simplePlotRecord);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every field of the passed record over the row with the same PK_UID and returns the
   * number of rows changed, 0 when none matches. A null text field in the record overwrites the
   * stored value with NULL.
   */
  @Override
  public int update(SimplePlotRecord simplePlotRecord) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfSimplePlotRecord.handle(simplePlotRecord);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows the shared DELETE statement removed, 0 when it found none.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally after it ends, so the
    // statement is handed back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every row not flagged as deleted, as a new list in cursor order. An empty table, or
   * one where every row is flagged, gives an empty list, never null. The SQL has no ORDER BY, so
   * the order is whatever SQLite yields.
   */
  @Override
  public List<SimplePlotRecord> getRecords() {
    // A row counts as live only when IS_DELETED is NULL, '' or '0'. For example, three rows
    // holding NULL, '0' and '1' return just the first two, and any other text, such as 'false',
    // also excludes the row.
    final String _sql = "SELECT * FROM SIMPLE_TBPLOTRECORD WHERE ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied first, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here,
      // before any row is mapped.
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
      final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
      final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
      final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
      final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
      final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfCARBONSTORAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "CARBON_STORAGE");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      // Sized from the cursor's row count, so the list does not need to grow while it fills.
      final List<SimplePlotRecord> _result = new ArrayList<SimplePlotRecord>(_cursor.getCount());
      // Each pass builds one fresh SimplePlotRecord, so no object is shared between list entries.
      while(_cursor.moveToNext()) {
        final SimplePlotRecord _item;
        _item = new SimplePlotRecord();
        final int _tmpPK_UID;
        _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
        _item.setPK_UID(_tmpPK_UID);
        final String _tmpMZGUID;
        // Nullable text columns are tested with isNull first, so a SQL NULL comes back as a Java
        // null, matching how nulls are bound on write.
        if (_cursor.isNull(_cursorIndexOfMZGUID)) {
          _tmpMZGUID = null;
        } else {
          _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
        }
        _item.setMZGUID(_tmpMZGUID);
        final String _tmpPLOT_ID;
        if (_cursor.isNull(_cursorIndexOfPLOTID)) {
          _tmpPLOT_ID = null;
        } else {
          _tmpPLOT_ID = _cursor.getString(_cursorIndexOfPLOTID);
        }
        _item.setPLOT_ID(_tmpPLOT_ID);
        final String _tmpADDRESS;
        if (_cursor.isNull(_cursorIndexOfADDRESS)) {
          _tmpADDRESS = null;
        } else {
          _tmpADDRESS = _cursor.getString(_cursorIndexOfADDRESS);
        }
        _item.setADDRESS(_tmpADDRESS);
        final double _tmpGPS_X;
        // Numeric columns are read without a null check, matching their unconditional numeric
        // binding on write.
        _tmpGPS_X = _cursor.getDouble(_cursorIndexOfGPSX);
        _item.setGPS_X(_tmpGPS_X);
        final double _tmpGPS_Y;
        _tmpGPS_Y = _cursor.getDouble(_cursorIndexOfGPSY);
        _item.setGPS_Y(_tmpGPS_Y);
        final String _tmpZQCODE;
        if (_cursor.isNull(_cursorIndexOfZQCODE)) {
          _tmpZQCODE = null;
        } else {
          _tmpZQCODE = _cursor.getString(_cursorIndexOfZQCODE);
        }
        _item.setZQCODE(_tmpZQCODE);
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
        final int _tmpUSER_ID;
        _tmpUSER_ID = _cursor.getInt(_cursorIndexOfUSERID);
        _item.setUSER_ID(_tmpUSER_ID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if mapping a row throws, so
      // neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a live record by PLOT_ID, not by PK_UID, and returns null when none matches. If
   * several live rows share the PLOT_ID, only the first one the cursor yields is returned, and the
   * SQL has no ORDER BY to decide which.
   */
  @Override
  public SimplePlotRecord getSimplePlotRecordByID(String simpleplotid) {
    final String _sql = "SELECT * FROM SIMPLE_TBPLOTRECORD WHERE PLOT_ID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Since PLOT_ID = NULL is never true in SQL, a null argument
    // always yields null.
    if (simpleplotid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, simpleplotid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
      final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
      final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
      final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
      final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
      final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfCARBONSTORAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "CARBON_STORAGE");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final SimplePlotRecord _result;
      // Only the first row is read; a false result means no live row matched, and the method
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new SimplePlotRecord();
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
        final String _tmpPLOT_ID;
        if (_cursor.isNull(_cursorIndexOfPLOTID)) {
          _tmpPLOT_ID = null;
        } else {
          _tmpPLOT_ID = _cursor.getString(_cursorIndexOfPLOTID);
        }
        _result.setPLOT_ID(_tmpPLOT_ID);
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
        final String _tmpZQCODE;
        if (_cursor.isNull(_cursorIndexOfZQCODE)) {
          _tmpZQCODE = null;
        } else {
          _tmpZQCODE = _cursor.getString(_cursorIndexOfZQCODE);
        }
        _result.setZQCODE(_tmpZQCODE);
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
        final int _tmpUSER_ID;
        _tmpUSER_ID = _cursor.getInt(_cursorIndexOfUSERID);
        _result.setUSER_ID(_tmpUSER_ID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the type converters this class depends on. The list is empty because every field binds
   * directly as an SQLite integer, real or text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
