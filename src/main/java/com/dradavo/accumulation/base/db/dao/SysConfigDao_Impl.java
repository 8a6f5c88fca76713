/*
 * Maps SysConfig objects to and from rows of TBSYSCONFIG through Room, and deletes VolCalMethod
 * rows from TBVOLCALMETHOD by key. The constructor builds three statement adapters over one shared
 * RoomDatabase. Insert, update and delete each wrap a single adapter call in a transaction that
 * commits only if that call returns without throwing. getSysConfigList runs a SELECT with no
 * parameters, finds each column's position once, and copies every row into a new SysConfig.
 */
package com.dradavo.accumulation.base.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavo.accumulation.base.db.entity.SysConfig;
import com.dradavo.accumulation.base.db.entity.VolCalMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SysConfigDao_Impl implements SysConfigDao {
  /**
   * Shared by every method and handed to each adapter, so all transactions and queries in this
   * class run on this one database.
   */
  private final RoomDatabase __db;

  /**
   * Turns one SysConfig into an INSERT on TBSYSCONFIG; it is built once in the constructor and
   * reused for every insert call.
   */
  private final EntityInsertionAdapter<SysConfig> __insertionAdapterOfSysConfig;

  private final EntityDeletionOrUpdateAdapter<VolCalMethod> __deletionAdapterOfVolCalMethod;

  private final EntityDeletionOrUpdateAdapter<SysConfig> __updateAdapterOfSysConfig;

  public SysConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSysConfig = new EntityInsertionAdapter<SysConfig>(__db) {
      @Override
      public String createQuery() {
        // nullif sends a bound PK_UID of 0 as NULL, so an object whose key was never set is not
        // stored under key 0 and the database picks the key, while a PK_UID of 17 is stored as 17.
        // OR ABORT makes a conflict, such as a duplicate key, throw instead of replacing the row.
        return "INSERT OR ABORT INTO `TBSYSCONFIG` (`PK_UID`,`MZGUID`,`AREA_UNIT`,`PLOT_AREA_UNIT`,`AREA_DIGITS`,`VOL_DIGITS`,`CAR_DIGITS`,`DBH_RANGE`,`IS_VOICED`,`IS_MODIFIED`,`UPDATE_TIME`,`USER_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SysConfig value) {
        // Positions 1 to 12 follow the column list in createQuery, so changing the order on one
        // side only writes values into the wrong columns. The three digit counts are bound as
        // numbers, and each text field is sent as NULL when its getter returns null.
        stmt.bindLong(1, value.getPK_UID());
        if (value.getMZGUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMZGUID());
        }
        if (value.getAREA_UNIT() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAREA_UNIT());
        }
        if (value.getPLOT_AREA_UNIT() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPLOT_AREA_UNIT());
        }
        stmt.bindLong(5, value.getAREA_DIGITS());
        stmt.bindLong(6, value.getVOL_DIGITS());
        stmt.bindLong(7, value.getCAR_DIGITS());
        if (value.getDBH_RANGE() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDBH_RANGE());
        }
        if (value.getIS_VOICED() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIS_VOICED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUPDATE_TIME());
        }
        if (value.getUSER_ID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUSER_ID());
        }
      }
    };
    this.__deletionAdapterOfVolCalMethod = new EntityDeletionOrUpdateAdapter<VolCalMethod>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so the other fields of the VolCalMethod passed in play no part in
        // choosing the row.
        return "DELETE FROM `TBVOLCALMETHOD` WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VolCalMethod value) {
        stmt.bindLong(1, value.getPK_UID());
      }
    };
    this.__updateAdapterOfSysConfig = new EntityDeletionOrUpdateAdapter<SysConfig>(__db) {
      @Override
      public String createQuery() {
        // The object's own PK_UID picks the row. It fills both the SET list and the WHERE clause,
        // so the key column is rewritten with the same value and never changes through this
        // statement.
        return "UPDATE OR ABORT `TBSYSCONFIG` SET `PK_UID` = ?,`MZGUID` = ?,`AREA_UNIT` = ?,`PLOT_AREA_UNIT` = ?,`AREA_DIGITS` = ?,`VOL_DIGITS` = ?,`CAR_DIGITS` = ?,`DBH_RANGE` = ?,`IS_VOICED` = ?,`IS_MODIFIED` = ?,`UPDATE_TIME` = ?,`USER_ID` = ? WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SysConfig value) {
        stmt.bindLong(1, value.getPK_UID());
        if (value.getMZGUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMZGUID());
        }
        if (value.getAREA_UNIT() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAREA_UNIT());
        }
        if (value.getPLOT_AREA_UNIT() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPLOT_AREA_UNIT());
        }
        stmt.bindLong(5, value.getAREA_DIGITS());
        stmt.bindLong(6, value.getVOL_DIGITS());
        stmt.bindLong(7, value.getCAR_DIGITS());
        if (value.getDBH_RANGE() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDBH_RANGE());
        }
        if (value.getIS_VOICED() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIS_VOICED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUPDATE_TIME());
        }
        if (value.getUSER_ID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUSER_ID());
        }
        stmt.bindLong(13, value.getPK_UID());
      }
    };
  }

  @Override
  public long insert(final SysConfig sysConfig) {
    // Room rejects the call if this thread is inside a suspending transaction, so this blocking
    // method must not be called from one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row ID of the new row. If the insert throws, setTransactionSuccessful is
      // skipped and endTransaction in finally rolls the transaction back.
      long _result = __insertionAdapterOfSysConfig.insertAndReturnId(sysConfig);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final VolCalMethod bean) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed: 0 when no TBVOLCALMETHOD row has the given
      // PK_UID, 1 when one does.
      _total +=__deletionAdapterOfVolCalMethod.handle(bean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SysConfig sysConfig) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The count of changed rows goes back to the caller. A result of 0 means the key matched no
      // row, and no row is inserted in that case.
      _total +=__updateAdapterOfSysConfig.handle(sysConfig);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SysConfig> getSysConfigList() {
    final String _sql = "SELECT * FROM TBSYSCONFIG";
    // Taken from Room's shared pool with zero arguments because the SQL has no placeholders. It
    // must be released afterwards, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up once by name, before the loop, rather than once per row. A missing
      // column throws here, before any object is built.
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA_UNIT");
      final int _cursorIndexOfPLOTAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_AREA_UNIT");
      final int _cursorIndexOfAREADIGITS = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA_DIGITS");
      final int _cursorIndexOfVOLDIGITS = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_DIGITS");
      final int _cursorIndexOfCARDIGITS = CursorUtil.getColumnIndexOrThrow(_cursor, "CAR_DIGITS");
      final int _cursorIndexOfDBHRANGE = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_RANGE");
      final int _cursorIndexOfISVOICED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_VOICED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      // Sized to the row count, so an empty table gives an empty list, never null.
      final List<SysConfig> _result = new ArrayList<SysConfig>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SysConfig _item;
        _item = new SysConfig();
        // The key and the three digit counts are read as ints with no null check, while the text
        // columns keep SQL NULL as Java null.
        _item.setPK_UID(_cursor.getInt(_cursorIndexOfPKUID));
        _item.setMZGUID(_cursor.isNull(_cursorIndexOfMZGUID) ? null : _cursor.getString(_cursorIndexOfMZGUID));
        _item.setAREA_UNIT(_cursor.isNull(_cursorIndexOfAREAUNIT) ? null : _cursor.getString(_cursorIndexOfAREAUNIT));
        _item.setPLOT_AREA_UNIT(_cursor.isNull(_cursorIndexOfPLOTAREAUNIT) ? null : _cursor.getString(_cursorIndexOfPLOTAREAUNIT));
        _item.setAREA_DIGITS(_cursor.getInt(_cursorIndexOfAREADIGITS));
        _item.setVOL_DIGITS(_cursor.getInt(_cursorIndexOfVOLDIGITS));
        _item.setCAR_DIGITS(_cursor.getInt(_cursorIndexOfCARDIGITS));
        _item.setDBH_RANGE(_cursor.isNull(_cursorIndexOfDBHRANGE) ? null : _cursor.getString(_cursorIndexOfDBHRANGE));
        _item.setIS_VOICED(_cursor.isNull(_cursorIndexOfISVOICED) ? null : _cursor.getString(_cursorIndexOfISVOICED));
        _item.setIS_MODIFIED(_cursor.isNull(_cursorIndexOfISMODIFIED) ? null : _cursor.getString(_cursorIndexOfISMODIFIED));
        _item.setUPDATE_TIME(_cursor.isNull(_cursorIndexOfUPDATETIME) ? null : _cursor.getString(_cursorIndexOfUPDATETIME));
        _item.setUSER_ID(_cursor.isNull(_cursorIndexOfUSERID) ? null : _cursor.getString(_cursorIndexOfUSERID));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading a row throws. The statement goes back to the pool and must not be
      // used after this.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps directly to an int or a String, so no type converter is
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
