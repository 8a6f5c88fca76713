/*
 * Implements PlotRecordGraghDao on a RoomDatabase. The constructor builds two reusable adapters
 * that bind each PlotRecordGragh field into a prepared INSERT or UPDATE. The query method maps the
 * first matching row back into an entity. Each write runs in its own transaction and is marked
 * successful only after the statement returns, so a thrown exception leaves endTransaction to roll
 * it back. The column order in both SQL strings must line up exactly with the bind indexes 1 to 11
 * in the adapters.
 */
package com.dradavo.accumulation.base.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dradavo.accumulation.base.db.entity.PlotRecordGragh;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PlotRecordGraghDao_Impl implements PlotRecordGraghDao {

  /**
   * Shared by both adapters and by the query, which all run their statements against this one
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert.
   */
  private final EntityInsertionAdapter<PlotRecordGragh> __insertionAdapterOfPlotRecordGragh;

  /**
   * Reused for every update; it binds twelve parameters, and the last one feeds the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<PlotRecordGragh> __updateAdapterOfPlotRecordGragh;

  public PlotRecordGraghDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlotRecordGragh = new EntityInsertionAdapter<PlotRecordGragh>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when PK_UID is 0 and stores any other value as given, so 0 is
        // never written as a key. OR ABORT makes a constraint conflict throw instead of
        // overwriting.
        return "INSERT OR ABORT INTO `TBPLOTRECORDGRAGH` (`PK_UID`,`MZGUID`,`PLOT_ID`,`CREATE_TIME`,`UPDATE_TIME`,`IS_DELETED`,`IS_MODIFIED`,`GEOM`,`GEOM_AREA`,`GEOM_LENGTH`,`USER_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlotRecordGragh value) {
        // Bind indexes are 1-based and follow the column list in createQuery. Each nullable string
        // goes through bindNull when absent.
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
        // GEOM_AREA and GEOM_LENGTH have no null branch and are always bound as doubles.
        stmt.bindDouble(9, value.getGEOM_AREA());
        stmt.bindDouble(10, value.getGEOM_LENGTH());
        if (value.getUSER_ID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUSER_ID());
        }
      }
    };
    this.__updateAdapterOfPlotRecordGragh = new EntityDeletionOrUpdateAdapter<PlotRecordGragh>(__db) {
      @Override
      public String createQuery() {
        // Every column, including PK_UID, is rewritten on the row chosen by the entity's PK_UID.
        // If no row has that key, nothing changes.
        return "UPDATE OR ABORT `TBPLOTRECORDGRAGH` SET `PK_UID` = ?,`MZGUID` = ?,`PLOT_ID` = ?,`CREATE_TIME` = ?,`UPDATE_TIME` = ?,`IS_DELETED` = ?,`IS_MODIFIED` = ?,`GEOM` = ?,`GEOM_AREA` = ?,`GEOM_LENGTH` = ?,`USER_ID` = ? WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlotRecordGragh value) {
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
        if (value.getUSER_ID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUSER_ID());
        }
        // The WHERE parameter receives the same PK_UID that was bound at index 1, so the key value
        // itself is never altered by an update.
        stmt.bindLong(12, value.getPK_UID());
      }
    };
  }

  @Override
  public long insert(final PlotRecordGragh plotrecordgragh) {
    // Refuses to run while a suspending transaction is active. The write then blocks the calling
    // thread until the transaction ends.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. If OR ABORT throws, setTransactionSuccessful is skipped and
      // endTransaction rolls the insert back.
      long _result = __insertionAdapterOfPlotRecordGragh.insertAndReturnId(plotrecordgragh);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PlotRecordGragh plotrecordgragh) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed, 0 when no row carries this PK_UID.
      _total +=__updateAdapterOfPlotRecordGragh.handle(plotrecordgragh);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PlotRecordGragh queryRecordGraghByPlotId(final String plotId) {
    final String _sql = "SELECT * FROM TBPLOTRECORDGRAGH WHERE PLOT_ID =?";
    // Takes a query object sized for one argument; the finally block must release it after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null plotId binds NULL, and PLOT_ID = NULL is never true in SQL, so the method then always
    // returns null.
    if (plotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plotId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfGEOM = CursorUtil.getColumnIndexOrThrow(_cursor, "GEOM");
      final int _cursorIndexOfGEOMAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "GEOM_AREA");
      final int _cursorIndexOfGEOMLENGTH = CursorUtil.getColumnIndexOrThrow(_cursor, "GEOM_LENGTH");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final PlotRecordGragh _result;
      // Only the first row is mapped; further rows with the same PLOT_ID are ignored, and an empty
      // result gives null.
      if (_cursor.moveToFirst()) {
        _result = new PlotRecordGragh();
        // PK_UID and the two double columns are read without the null checks used for the string
        // columns.
        _result.setPK_UID(_cursor.getInt(_cursorIndexOfPKUID));
        if (_cursor.isNull(_cursorIndexOfMZGUID)) {
          _result.setMZGUID(null);
        } else {
          _result.setMZGUID(_cursor.getString(_cursorIndexOfMZGUID));
        }
        if (_cursor.isNull(_cursorIndexOfPLOTID)) {
          _result.setPLOT_ID(null);
        } else {
          _result.setPLOT_ID(_cursor.getString(_cursorIndexOfPLOTID));
        }
        if (_cursor.isNull(_cursorIndexOfCREATETIME)) {
          _result.setCREATE_TIME(null);
        } else {
          _result.setCREATE_TIME(_cursor.getString(_cursorIndexOfCREATETIME));
        }
        if (_cursor.isNull(_cursorIndexOfUPDATETIME)) {
          _result.setUPDATE_TIME(null);
        } else {
          _result.setUPDATE_TIME(_cursor.getString(_cursorIndexOfUPDATETIME));
        }
        if (_cursor.isNull(_cursorIndexOfISDELETED)) {
          _result.setIS_DELETED(null);
        } else {
          _result.setIS_DELETED(_cursor.getString(_cursorIndexOfISDELETED));
        }
        if (_cursor.isNull(_cursorIndexOfISMODIFIED)) {
          _result.setIS_MODIFIED(null);
        } else {
          _result.setIS_MODIFIED(_cursor.getString(_cursorIndexOfISMODIFIED));
        }
        if (_cursor.isNull(_cursorIndexOfGEOM)) {
          _result.setGEOM(null);
        } else {
          _result.setGEOM(_cursor.getString(_cursorIndexOfGEOM));
        }
        _result.setGEOM_AREA(_cursor.getDouble(_cursorIndexOfGEOMAREA));
        _result.setGEOM_LENGTH(_cursor.getDouble(_cursorIndexOfGEOMLENGTH));
        if (_cursor.isNull(_cursorIndexOfUSERID)) {
          _result.setUSER_ID(null);
        } else {
          _result.setUSER_ID(_cursor.getString(_cursorIndexOfUSERID));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is always closed and the query object is always
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every field is bound and read directly as a string, integer or double.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
