/*
 * Maps VolCalMethod objects to rows of the TBVOLCALMETHOD table and back. Three statement
 * adapters, built once in the constructor, hold the insert, delete and update SQL and bind an
 * entity's eight fields to it. The insert, delete and update methods each run their adapter inside
 * a transaction on the shared __db. The three readers build a parameterised SELECT, look up each
 * column's index by name, and copy every column into a new VolCalMethod, turning SQL NULL into a
 * null string. getVolCalMethodByM_ID and getVolCalMethodList read at once, while queryBeanById
 * hands a Callable to x0_2.a, so its read runs only when that Callable is invoked.
 */
package com.dradavo.accumulation.base.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dradavo.accumulation.base.db.entity.VolCalMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class VolCalMethodDao_Impl implements VolCalMethodDao {
  /**
   * Shared by all three adapters and every query, so every read and write in this class goes
   * through the same handle.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VolCalMethod> __insertionAdapterOfVolCalMethod;

  private final EntityDeletionOrUpdateAdapter<VolCalMethod> __deletionAdapterOfVolCalMethod;

  private final EntityDeletionOrUpdateAdapter<VolCalMethod> __updateAdapterOfVolCalMethod;

  public VolCalMethodDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind slots must follow the column list in the INSERT text: PK_UID is slot 1, then M_ID
    // through USER_ID fill slots 2 to 8 in that order.
    this.__insertionAdapterOfVolCalMethod = new EntityInsertionAdapter<VolCalMethod>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of a PK_UID of 0: an entity with PK_UID 0 inserts NULL
        // there, while one with PK_UID 7 inserts 7. OR ABORT makes a constraint conflict fail the
        // statement.
        return "INSERT OR ABORT INTO `TBVOLCALMETHOD` (`PK_UID`,`M_ID`,`SPECIES_CAL_METHOD`,`ZQCODE`,`MZGUID`,`IS_MODIFIED`,`UPDATE_TIME`,`USER_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VolCalMethod entity) {
        statement.bindLong(1, entity.getPK_UID());
        // Each string field is bound as NULL when it is null, so bindString is never handed a null
        // value; the same check repeats for slots 3 to 8 and in the update adapter.
        if (entity.getM_ID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getM_ID());
        }
        if (entity.getSPECIES_CAL_METHOD() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSPECIES_CAL_METHOD());
        }
        if (entity.getZQCODE() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getZQCODE());
        }
        if (entity.getMZGUID() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMZGUID());
        }
        if (entity.getIS_MODIFIED() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getIS_MODIFIED());
        }
        if (entity.getUPDATE_TIME() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getUPDATE_TIME());
        }
        if (entity.getUSER_ID() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUSER_ID());
        }
      }
    };
    // The DELETE matches on PK_UID alone, so only the key of the passed entity matters and its
    // other fields are ignored.
    this.__deletionAdapterOfVolCalMethod = new EntityDeletionOrUpdateAdapter<VolCalMethod>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TBVOLCALMETHOD` WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VolCalMethod entity) {
        statement.bindLong(1, entity.getPK_UID());
      }
    };
    // Rewrites every column of the row whose key equals the entity's PK_UID.
    this.__updateAdapterOfVolCalMethod = new EntityDeletionOrUpdateAdapter<VolCalMethod>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `TBVOLCALMETHOD` SET `PK_UID` = ?,`M_ID` = ?,`SPECIES_CAL_METHOD` = ?,`ZQCODE` = ?,`MZGUID` = ?,`IS_MODIFIED` = ?,`UPDATE_TIME` = ?,`USER_ID` = ? WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VolCalMethod entity) {
        statement.bindLong(1, entity.getPK_UID());
        if (entity.getM_ID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getM_ID());
        }
        if (entity.getSPECIES_CAL_METHOD() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSPECIES_CAL_METHOD());
        }
        if (entity.getZQCODE() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getZQCODE());
        }
        if (entity.getMZGUID() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMZGUID());
        }
        if (entity.getIS_MODIFIED() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getIS_MODIFIED());
        }
        if (entity.getUPDATE_TIME() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getUPDATE_TIME());
        }
        if (entity.getUSER_ID() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUSER_ID());
        }
        // Slot 9 feeds the WHERE clause with the same PK_UID as slot 1, so the key column is set
        // to its own value. An entity whose PK_UID has no row changes nothing.
        statement.bindLong(9, entity.getPK_UID());
      }
    };
  }

  @Override
  public long insert(final VolCalMethod volCalMethod) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfVolCalMethod.insertAndReturnId(volCalMethod);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final VolCalMethod volCalMethod) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfVolCalMethod.handle(volCalMethod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public int update(final VolCalMethod volCalMethod) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfVolCalMethod.handle(volCalMethod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public VolCalMethod getVolCalMethodByM_ID(final String m_id) {
    final String _sql = "SELECT * FROM TBVOLCALMETHOD WHERE M_ID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (m_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, m_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the mapping below
      // does not depend on the column order that SELECT * produces.
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
      final int _cursorIndexOfSPECIESCALMETHOD = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_CAL_METHOD");
      final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final VolCalMethod _result;
      // Only the first row is read. Any further matches stay in the cursor and are dropped when it
      // closes.
      if (_cursor.moveToFirst()) {
        _result = new VolCalMethod();
        // PK_UID is read with getInt. The other columns are read as strings behind an isNull
        // check, so a SQL NULL becomes a Java null.
        _result.setPK_UID(_cursor.getInt(_cursorIndexOfPKUID));
        final String _tmpM_ID;
        if (_cursor.isNull(_cursorIndexOfMID)) {
          _tmpM_ID = null;
        } else {
          _tmpM_ID = _cursor.getString(_cursorIndexOfMID);
        }
        _result.setM_ID(_tmpM_ID);
        final String _tmpSPECIES_CAL_METHOD;
        if (_cursor.isNull(_cursorIndexOfSPECIESCALMETHOD)) {
          _tmpSPECIES_CAL_METHOD = null;
        } else {
          _tmpSPECIES_CAL_METHOD = _cursor.getString(_cursorIndexOfSPECIESCALMETHOD);
        }
        _result.setSPECIES_CAL_METHOD(_tmpSPECIES_CAL_METHOD);
        final String _tmpZQCODE;
        if (_cursor.isNull(_cursorIndexOfZQCODE)) {
          _tmpZQCODE = null;
        } else {
          _tmpZQCODE = _cursor.getString(_cursorIndexOfZQCODE);
        }
        _result.setZQCODE(_tmpZQCODE);
        final String _tmpMZGUID;
        if (_cursor.isNull(_cursorIndexOfMZGUID)) {
          _tmpMZGUID = null;
        } else {
          _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
        }
        _result.setMZGUID(_tmpMZGUID);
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
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<VolCalMethod> queryBeanById(final int id) {
    final String _sql = "SELECT * FROM TBVOLCALMETHOD WHERE PK_UID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, false, new String[]{"TBVOLCALMETHOD"}, new Callable<VolCalMethod>() {
      @Override
      public VolCalMethod call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
          final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
          final int _cursorIndexOfSPECIESCALMETHOD = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_CAL_METHOD");
          final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
          final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
          final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
          final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
          final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          final VolCalMethod _result;
          if (_cursor.moveToFirst()) {
            _result = new VolCalMethod();
            _result.setPK_UID(_cursor.getInt(_cursorIndexOfPKUID));
            final String _tmpM_ID;
            if (_cursor.isNull(_cursorIndexOfMID)) {
              _tmpM_ID = null;
            } else {
              _tmpM_ID = _cursor.getString(_cursorIndexOfMID);
            }
            _result.setM_ID(_tmpM_ID);
            final String _tmpSPECIES_CAL_METHOD;
            if (_cursor.isNull(_cursorIndexOfSPECIESCALMETHOD)) {
              _tmpSPECIES_CAL_METHOD = null;
            } else {
              _tmpSPECIES_CAL_METHOD = _cursor.getString(_cursorIndexOfSPECIESCALMETHOD);
            }
            _result.setSPECIES_CAL_METHOD(_tmpSPECIES_CAL_METHOD);
            final String _tmpZQCODE;
            if (_cursor.isNull(_cursorIndexOfZQCODE)) {
              _tmpZQCODE = null;
            } else {
              _tmpZQCODE = _cursor.getString(_cursorIndexOfZQCODE);
            }
            _result.setZQCODE(_tmpZQCODE);
            final String _tmpMZGUID;
            if (_cursor.isNull(_cursorIndexOfMZGUID)) {
              _tmpMZGUID = null;
            } else {
              _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
            }
            _result.setMZGUID(_tmpMZGUID);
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
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<VolCalMethod> getVolCalMethodList(final String zqCode) {
    final String _sql = "SELECT * FROM TBVOLCALMETHOD WHERE ZQCODE =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (zqCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zqCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
      final int _cursorIndexOfSPECIESCALMETHOD = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_CAL_METHOD");
      final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      // The list is sized from the cursor's row count up front, so adding the rows never has to
      // grow it.
      final List<VolCalMethod> _result = new ArrayList<VolCalMethod>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits each row exactly once and does
      // nothing when the cursor is empty.
      while(_cursor.moveToNext()) {
        final VolCalMethod _item;
        _item = new VolCalMethod();
        _item.setPK_UID(_cursor.getInt(_cursorIndexOfPKUID));
        final String _tmpM_ID;
        if (_cursor.isNull(_cursorIndexOfMID)) {
          _tmpM_ID = null;
        } else {
          _tmpM_ID = _cursor.getString(_cursorIndexOfMID);
        }
        _item.setM_ID(_tmpM_ID);
        final String _tmpSPECIES_CAL_METHOD;
        if (_cursor.isNull(_cursorIndexOfSPECIESCALMETHOD)) {
          _tmpSPECIES_CAL_METHOD = null;
        } else {
          _tmpSPECIES_CAL_METHOD = _cursor.getString(_cursorIndexOfSPECIESCALMETHOD);
        }
        _item.setSPECIES_CAL_METHOD(_tmpSPECIES_CAL_METHOD);
        final String _tmpZQCODE;
        if (_cursor.isNull(_cursorIndexOfZQCODE)) {
          _tmpZQCODE = null;
        } else {
          _tmpZQCODE = _cursor.getString(_cursorIndexOfZQCODE);
        }
        _item.setZQCODE(_tmpZQCODE);
        final String _tmpMZGUID;
        if (_cursor.isNull(_cursorIndexOfMZGUID)) {
          _tmpMZGUID = null;
        } else {
          _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
        }
        _item.setMZGUID(_tmpMZGUID);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every VolCalMethod column is read and written here as a plain
   * integer or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
