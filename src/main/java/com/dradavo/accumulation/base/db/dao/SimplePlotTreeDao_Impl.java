/*
 * Maps SimplePlotTree objects to rows of the SIMPLE_TBPLOTTREE table through Room. The constructor
 * prepares one adapter for each kind of write (insert, delete by key, update by key) and a
 * reusable statement that empties the table. Each write method wraps its call in a transaction on
 * the shared RoomDatabase, so the write commits whole or not at all. The two queries bind one
 * string argument and skip rows whose IS_DELETED is anything other than NULL, '' or '0'. They copy
 * every column back into a new SimplePlotTree, and all methods except updateAll assert they are
 * not inside a suspending transaction before touching the database.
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

import com.dradavo.accumulation.base.db.entity.SimplePlotTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SimplePlotTreeDao_Impl implements SimplePlotTreeDao {
  /**
   * The database that every adapter and statement below is bound to; all transactions in this
   * class begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one entity per call; its SQL text and bind order are fixed in the constructor.
   */
  private final EntityInsertionAdapter<SimplePlotTree> __insertionAdapterOfSimplePlotTree;

  /**
   * Deletes by PK_UID alone, so the other fields of the passed entity play no part.
   */
  private final EntityDeletionOrUpdateAdapter<SimplePlotTree> __deletionAdapterOfSimplePlotTree;

  /**
   * Rewrites every column of the row whose PK_UID equals the entity's PK_UID.
   */
  private final EntityDeletionOrUpdateAdapter<SimplePlotTree> __updateAdapterOfSimplePlotTree;

  /**
   * Compiled once and lent out per call through acquire/release, so deleteAll reuses one statement
   * instead of compiling its DELETE each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SimplePlotTreeDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSimplePlotTree = new EntityInsertionAdapter<SimplePlotTree>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a PK_UID of 0 into NULL, so the table picks the key; an entity built
        // with PK_UID 0 gets a fresh id, while a non-zero PK_UID is written as given and OR ABORT
        // fails the insert on a key clash.
        return "INSERT OR ABORT INTO `SIMPLE_TBPLOTTREE` (`PK_UID`,`MZGUID`,`PLOT_ID`,`SPECIES`,`SPECIES_NAME`,`DBH`,`TREES`,`VOL_UNARY`,`VOL_BINARY`,`DBH_HEIGHT`,`IS_DELETED`,`IS_MODIFIED`,`UPDATE_TIME`,`USER_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SimplePlotTree entity) {
        // Parameter positions follow the column list in the INSERT text, so 1 is PK_UID and 14 is
        // USER_ID; reordering one side without the other writes values into the wrong columns.
        statement.bindLong(1, entity.getPK_UID());
        // Each String field binds SQL NULL when its getter returns null and the text otherwise;
        // the same pattern repeats for every nullable text column below.
        if (entity.getMZGUID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMZGUID());
        }
        if (entity.getPLOT_ID() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPLOT_ID());
        }
        if (entity.getSPECIES() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSPECIES());
        }
        if (entity.getSPECIES_NAME() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSPECIES_NAME());
        }
        if (entity.getDBH() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDBH());
        }
        // TREES goes in as a number with no null check, unlike the text columns around it.
        statement.bindLong(7, entity.getTREES());
        if (entity.getVOL_UNARY() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVOL_UNARY());
        }
        if (entity.getVOL_BINARY() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getVOL_BINARY());
        }
        if (entity.getDBH_HEIGHT() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDBH_HEIGHT());
        }
        if (entity.getIS_DELETED() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getIS_DELETED());
        }
        if (entity.getIS_MODIFIED() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getIS_MODIFIED());
        }
        if (entity.getUPDATE_TIME() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getUPDATE_TIME());
        }
        // USER_ID is also bound as a number with no null check.
        statement.bindLong(14, entity.getUSER_ID());
      }
    };
    this.__deletionAdapterOfSimplePlotTree = new EntityDeletionOrUpdateAdapter<SimplePlotTree>(__db) {
      @Override
      public String createQuery() {
        // Only the key decides which row goes; a PK_UID that matches no row deletes nothing, and
        // handle then returns 0.
        return "DELETE FROM `SIMPLE_TBPLOTTREE` WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SimplePlotTree entity) {
        statement.bindLong(1, entity.getPK_UID());
      }
    };
    this.__updateAdapterOfSimplePlotTree = new EntityDeletionOrUpdateAdapter<SimplePlotTree>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT ends the statement with an error on a constraint failure; the WHERE key is the
        // entity's own PK_UID, so the found row keeps the same key.
        return "UPDATE OR ABORT `SIMPLE_TBPLOTTREE` SET `PK_UID` = ?,`MZGUID` = ?,`PLOT_ID` = ?,`SPECIES` = ?,`SPECIES_NAME` = ?,`DBH` = ?,`TREES` = ?,`VOL_UNARY` = ?,`VOL_BINARY` = ?,`DBH_HEIGHT` = ?,`IS_DELETED` = ?,`IS_MODIFIED` = ?,`UPDATE_TIME` = ?,`USER_ID` = ? WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SimplePlotTree entity) {
        // Positions 1 to 14 mirror the SET list in order, the same as the insert binding.
        statement.bindLong(1, entity.getPK_UID());
        if (entity.getMZGUID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMZGUID());
        }
        if (entity.getPLOT_ID() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPLOT_ID());
        }
        if (entity.getSPECIES() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSPECIES());
        }
        if (entity.getSPECIES_NAME() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSPECIES_NAME());
        }
        if (entity.getDBH() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDBH());
        }
        statement.bindLong(7, entity.getTREES());
        if (entity.getVOL_UNARY() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVOL_UNARY());
        }
        if (entity.getVOL_BINARY() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getVOL_BINARY());
        }
        if (entity.getDBH_HEIGHT() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDBH_HEIGHT());
        }
        if (entity.getIS_DELETED() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getIS_DELETED());
        }
        if (entity.getIS_MODIFIED() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getIS_MODIFIED());
        }
        if (entity.getUPDATE_TIME() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getUPDATE_TIME());
        }
        statement.bindLong(14, entity.getUSER_ID());
        // Position 15 is the WHERE key; because PK_UID is bound here and at 1, the key never
        // changes, and an entity whose PK_UID matches no row updates nothing.
        statement.bindLong(15, entity.getPK_UID());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row goes, soft-deleted or not.
        final String _query = "DELETE FROM SIMPLE_TBPLOTTREE";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SimplePlotTree item) {
    // Throws if called inside a suspending transaction, before any work is done.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction is marked successful only after this returns; if it throws, endTransaction
      // in finally rolls back and the exception reaches the caller.
      final long _result = __insertionAdapterOfSimplePlotTree.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final SimplePlotTree item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, 1 when a row had this PK_UID and 0 otherwise;
      // _total only ever holds this single count.
      _total +=__deletionAdapterOfSimplePlotTree.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SimplePlotTree item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Same shape as delete: 1 when a row with this PK_UID was rewritten, 0 when none matched.
      _total +=__updateAdapterOfSimplePlotTree.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<SimplePlotTree> items) {
    // Runs the interface's default updateAll inside one transaction, so all the per-item updates
    // it makes commit together or are rolled back together if one throws.
    __db.beginTransaction();
    try {
      // Calls the default body declared on SimplePlotTreeDao; this class only supplies the
      // transaction around it.
      SimplePlotTreeDao.super.updateAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and returned in finally after it ends,
    // so it is freed even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SimplePlotTree> getAllPlotTreesByID(final String plotID) {
    // Soft-delete filter: a row counts as live when IS_DELETED is NULL, empty or '0'; for example,
    // a row with '1' is left out.
    final String _sql = "SELECT * FROM SIMPLE_TBPLOTTREE WHERE PLOT_ID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null plotID binds NULL, and PLOT_ID = NULL is never true in SQL, so the result is then an
    // empty list.
    if (plotID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plotID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // if any of the fourteen columns is missing from the result.
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
      final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
      final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
      final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfDBHHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_HEIGHT");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      // Sized from the cursor's row count; an empty cursor gives an empty, non-null list.
      final List<SimplePlotTree> _result = new ArrayList<SimplePlotTree>(_cursor.getCount());
      // Builds one SimplePlotTree per row, column by column; a nullable text column stays null
      // when its cell is NULL rather than becoming an empty string.
      while (_cursor.moveToNext()) {
        final SimplePlotTree _item;
        _item = new SimplePlotTree();
        final int _tmpPK_UID;
        // PK_UID, TREES and USER_ID are read as int with no null check, matching the int values
        // set into the entity.
        _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
        _item.setPK_UID(_tmpPK_UID);
        final String _tmpMZGUID;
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
        final String _tmpSPECIES;
        if (_cursor.isNull(_cursorIndexOfSPECIES)) {
          _tmpSPECIES = null;
        } else {
          _tmpSPECIES = _cursor.getString(_cursorIndexOfSPECIES);
        }
        _item.setSPECIES(_tmpSPECIES);
        final String _tmpSPECIES_NAME;
        if (_cursor.isNull(_cursorIndexOfSPECIESNAME)) {
          _tmpSPECIES_NAME = null;
        } else {
          _tmpSPECIES_NAME = _cursor.getString(_cursorIndexOfSPECIESNAME);
        }
        _item.setSPECIES_NAME(_tmpSPECIES_NAME);
        final String _tmpDBH;
        if (_cursor.isNull(_cursorIndexOfDBH)) {
          _tmpDBH = null;
        } else {
          _tmpDBH = _cursor.getString(_cursorIndexOfDBH);
        }
        _item.setDBH(_tmpDBH);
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
        final String _tmpDBH_HEIGHT;
        if (_cursor.isNull(_cursorIndexOfDBHHEIGHT)) {
          _tmpDBH_HEIGHT = null;
        } else {
          _tmpDBH_HEIGHT = _cursor.getString(_cursorIndexOfDBHHEIGHT);
        }
        _item.setDBH_HEIGHT(_tmpDBH_HEIGHT);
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
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SimplePlotTree getSimplePlotTreeById(final String id) {
    // Looks up by MZGUID rather than the PK_UID key, with the same soft-delete filter as
    // getAllPlotTreesByID.
    final String _sql = "SELECT * FROM SIMPLE_TBPLOTTREE WHERE MZGUID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which never equals MZGUID, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
      final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
      final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
      final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfDBHHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_HEIGHT");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final SimplePlotTree _result;
      // Only the first row is read; if several live rows share an MZGUID, the others are ignored,
      // and which one comes first is left to the database.
      if (_cursor.moveToFirst()) {
        _result = new SimplePlotTree();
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
        final String _tmpSPECIES;
        if (_cursor.isNull(_cursorIndexOfSPECIES)) {
          _tmpSPECIES = null;
        } else {
          _tmpSPECIES = _cursor.getString(_cursorIndexOfSPECIES);
        }
        _result.setSPECIES(_tmpSPECIES);
        final String _tmpSPECIES_NAME;
        if (_cursor.isNull(_cursorIndexOfSPECIESNAME)) {
          _tmpSPECIES_NAME = null;
        } else {
          _tmpSPECIES_NAME = _cursor.getString(_cursorIndexOfSPECIESNAME);
        }
        _result.setSPECIES_NAME(_tmpSPECIES_NAME);
        final String _tmpDBH;
        if (_cursor.isNull(_cursorIndexOfDBH)) {
          _tmpDBH = null;
        } else {
          _tmpDBH = _cursor.getString(_cursorIndexOfDBH);
        }
        _result.setDBH(_tmpDBH);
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
        final String _tmpDBH_HEIGHT;
        if (_cursor.isNull(_cursorIndexOfDBHHEIGHT)) {
          _tmpDBH_HEIGHT = null;
        } else {
          _tmpDBH_HEIGHT = _cursor.getString(_cursorIndexOfDBHHEIGHT);
        }
        _result.setDBH_HEIGHT(_tmpDBH_HEIGHT);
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
        // When no live row has this MZGUID, callers get null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
