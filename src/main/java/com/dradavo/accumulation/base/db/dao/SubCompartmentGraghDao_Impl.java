/*
 * Moves SubCompartmentGragh entities into and out of the `T1_SUBCOMPARTMENT_GEOM` SQLite table
 * through Room. The constructor builds an insert adapter, a delete adapter, an update adapter and
 * one shared statement, all on the same RoomDatabase. Each write method wraps one adapter call in
 * its own transaction. The single read binds one id, runs a query through DBUtil and copies the
 * first matching row into a new entity. Every method first asserts that it is not inside a
 * suspending transaction, so these blocking calls must not run inside one.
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

import com.dradavo.accumulation.base.db.entity.SubCompartmentGragh;

import java.util.Collections;
import java.util.List;

public final class SubCompartmentGraghDao_Impl implements SubCompartmentGraghDao{
  /**
   * Shared by every adapter and query below; all statements are compiled against this one
   * database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubCompartmentGragh> __insertionAdapterOfSubCompartmentGragh;

  private final EntityDeletionOrUpdateAdapter<SubCompartmentGragh> __deletionAdapterOfSubCompartmentGragh;

  private final EntityDeletionOrUpdateAdapter<SubCompartmentGragh> __updateAdapterOfSubCompartmentGragh;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubCompartmentGraghDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubCompartmentGragh = new EntityInsertionAdapter<SubCompartmentGragh>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns a PK_UID of 0 into NULL, so SQLite assigns the next rowid. An
        // entity with PK_UID 0 gets a new key, while PK_UID 7 is stored as 7 and OR ABORT fails if
        // 7 already exists.
        return "INSERT OR ABORT INTO `T1_SUBCOMPARTMENT_GEOM` (`PK_UID`,`MZGUID`,`SUBCOMPARTMENT_ID`,`CREATE_TIME`,`UPDATE_TIME`,`IS_DELETED`,`IS_MODIFIED`,`GEOM`,`GEOM_AREA`,`GEOM_LENGTH`,`USER_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCompartmentGragh value) {
        // The key is bound as a plain long and is never NULL here; the unset case is handled only
        // by the `nullif` in the SQL.
        stmt.bindLong(1, value.getPK_UID());
        // Each nullable text column gets an explicit bindNull, because the Android statement's
        // bindString rejects a null value.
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
        if (value.getCREATE_TIME() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCREATE_TIME());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUPDATE_TIME());
        }
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIS_MODIFIED());
        }
        if (value.getGEOM() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGEOM());
        }
        // Area, length and user id are bound with no null branch, unlike the text columns above.
        stmt.bindDouble(9, value.getGEOM_AREA());
        stmt.bindDouble(10, value.getGEOM_LENGTH());
        stmt.bindLong(11, value.getUSER_ID());
      }
    };
    this.__deletionAdapterOfSubCompartmentGragh = new EntityDeletionOrUpdateAdapter<SubCompartmentGragh>(__db) {
      @Override
      public String createQuery() {
        // Matches on PK_UID alone, so every other field of the passed entity is ignored when
        // deleting.
        return "DELETE FROM `T1_SUBCOMPARTMENT_GEOM` WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCompartmentGragh value) {
        stmt.bindLong(1, value.getPK_UID());
      }
    };
    this.__updateAdapterOfSubCompartmentGragh = new EntityDeletionOrUpdateAdapter<SubCompartmentGragh>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column, including PK_UID itself, on the row whose current PK_UID equals
        // the twelfth argument.
        return "UPDATE OR ABORT `T1_SUBCOMPARTMENT_GEOM` SET `PK_UID` = ?,`MZGUID` = ?,`SUBCOMPARTMENT_ID` = ?,`CREATE_TIME` = ?,`UPDATE_TIME` = ?,`IS_DELETED` = ?,`IS_MODIFIED` = ?,`GEOM` = ?,`GEOM_AREA` = ?,`GEOM_LENGTH` = ?,`USER_ID` = ? WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCompartmentGragh value) {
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
        if (value.getCREATE_TIME() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCREATE_TIME());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUPDATE_TIME());
        }
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIS_MODIFIED());
        }
        if (value.getGEOM() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGEOM());
        }
        stmt.bindDouble(9, value.getGEOM_AREA());
        stmt.bindDouble(10, value.getGEOM_LENGTH());
        stmt.bindLong(11, value.getUSER_ID());
        // The WHERE key is the same value as the SET value at index 1, so an update never moves a
        // row to a different key.
        stmt.bindLong(12, value.getPK_UID());
      }
    };
    // The statement is compiled once and lent out through acquire and release, which deleteAll
    // pairs in a try/finally.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM T1_SUBCOMPARTMENT_GEOM";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SubCompartmentGragh location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row; with the `nullif` rule this is the key SQLite
      // assigned when PK_UID was 0.
      long _result = __insertionAdapterOfSubCompartmentGragh.insertAndReturnId(location);
      // Marked successful only after the adapter returns, so if it throws, endTransaction in the
      // finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SubCompartmentGragh location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, which is 0 when no row has this PK_UID.
      int _total = __updateAdapterOfSubCompartmentGragh.handle(location);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final SubCompartmentGragh location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed; 0 means no row had this PK_UID.
      int _total = __deletionAdapterOfSubCompartmentGragh.handle(location);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released after it ends, so the pooled statement is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows the shared DELETE removed.
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public SubCompartmentGragh getSubCompartmentGeomByPlotID(final String subCompartmentGuid) {
    // A row counts as live when IS_DELETED is NULL, empty or '0'; a row marked '1' is skipped.
    final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT_GEOM WHERE SUBCOMPARTMENT_ID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and `SUBCOMPARTMENT_ID=NULL` is never true, so the method then
    // returns null.
    if (subCompartmentGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subCompartmentGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name and throw if a column is absent, so a schema
      // mismatch fails here instead of filling wrong fields.
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfSUBCOMPARTMENTID = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBCOMPARTMENT_ID");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfGEOM = CursorUtil.getColumnIndexOrThrow(_cursor, "GEOM");
      final int _cursorIndexOfGEOMAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "GEOM_AREA");
      final int _cursorIndexOfGEOMLENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "GEOM_LENGTH");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final SubCompartmentGragh _result;
      // Only the first matching row is mapped and any further matches are ignored; with no match
      // the result is null.
      if(_cursor.moveToFirst()) {
        _result = new SubCompartmentGragh();
        _result.setPK_UID(_cursor.getInt(_cursorIndexOfPKUID));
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
        final String _tmpCREATE_TIME;
        if (_cursor.isNull(_cursorIndexOfCREATETIME)) {
          _tmpCREATE_TIME = null;
        } else {
          _tmpCREATE_TIME = _cursor.getString(_cursorIndexOfCREATETIME);
        }
        _result.setCREATE_TIME(_tmpCREATE_TIME);
        final String _tmpUPDATE_TIME;
        if (_cursor.isNull(_cursorIndexOfUPDATETIME)) {
          _tmpUPDATE_TIME = null;
        } else {
          _tmpUPDATE_TIME = _cursor.getString(_cursorIndexOfUPDATETIME);
        }
        _result.setUPDATE_TIME(_tmpUPDATE_TIME);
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
        final String _tmpGEOM;
        if (_cursor.isNull(_cursorIndexOfGEOM)) {
          _tmpGEOM = null;
        } else {
          _tmpGEOM = _cursor.getString(_cursorIndexOfGEOM);
        }
        _result.setGEOM(_tmpGEOM);
        _result.setGEOM_AREA(_cursor.getDouble(_cursorIndexOfGEOMAREA));
        _result.setGEOM_LENGTH(_cursor.getDouble(_cursorIndexOfGEOMLENGTH));
        _result.setUSER_ID(_cursor.getInt(_cursorIndexOfUSERID));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so both are freed even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps straight to a string or number, so no type
   * converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
