/*
 * Stores and reads TreeHigh rows in the TBTREEHIGH table through a Room database. Insert, update
 * and delete run through statement adapters built once in the constructor, and each call is
 * wrapped in its own transaction that commits only when the statement finishes without throwing.
 * Reads come in two kinds: blocking methods that query once and release their statement straight
 * away, and methods that return an RxRoom stream, which re-runs the same bound query whenever
 * TBTREEHIGH changes. Every read, and the bulk delete, treats a row as live only when IS_DELETED
 * is NULL, empty or '0'. Rows with any other IS_DELETED value stay in the table but never appear
 * in these reads.
 */
package com.dradavo.accumulation.base.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.dradavo.accumulation.base.db.entity.TreeHigh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every member below works against the one database passed to the constructor, and the adapters
 * and shared statement are tied to it for the life of this object, so one instance can serve many
 * calls.
 */
@SuppressWarnings("unchecked")
public final class TreeHighDao_Impl implements TreeHighDao {
  /**
   * Source of every transaction, cursor and statement in this class; write methods and blocking
   * reads assert on it before touching the table.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for insert(); it is created once and reused for every call.
   */
  private final EntityInsertionAdapter<TreeHigh> __insertionAdapterOfTreeHigh;

  /**
   * Drives delete(); only the entity's PK_UID is used, so the other fields of the passed object
   * need not match the stored row.
   */
  private final EntityDeletionOrUpdateAdapter<TreeHigh> __deletionAdapterOfTreeHigh;

  /**
   * Drives update(); it rewrites all twelve columns of the row whose PK_UID equals the entity's
   * own key.
   */
  private final EntityDeletionOrUpdateAdapter<TreeHigh> __updateAdapterOfTreeHigh;

  /**
   * Reusable statement for deleteAll(); it has no parameters, so the same compiled statement can
   * be acquired and released on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TreeHighDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTreeHigh = new EntityInsertionAdapter<TreeHigh>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a PK_UID of 0 into NULL, so a new TreeHigh that still holds key 0
        // lets the table choose its key instead of writing 0. OR ABORT makes a constraint clash
        // throw, which rolls back the surrounding transaction in insert().
        return "INSERT OR ABORT INTO `TBTREEHIGH` (`PK_UID`,`MZGUID`,`PLOT_ID`,`SPECIES`,`DBH`,`HEIGHT`,`UPLOAD_STATUS`,`IS_DELETED`,`IS_MODIFIED`,`UPDATE_TIME`,`USER_ID`,`SPECIES_NAME`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TreeHigh value) {
        // Parameter positions follow the column list above in order, 1 for PK_UID through 12 for
        // SPECIES_NAME, so adding or reordering a column needs both lists changed together. The
        // key is always bound as a number, and each string field that is null is stored as SQL
        // NULL.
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
        if (value.getSPECIES() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSPECIES());
        }
        if (value.getDBH() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDBH());
        }
        if (value.getHEIGHT() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHEIGHT());
        }
        if (value.getUPLOAD_STATUS() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUPLOAD_STATUS());
        }
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUPDATE_TIME());
        }
        if (value.getUSER_ID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUSER_ID());
        }
        if (value.getSPECIES_NAME() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSPECIES_NAME());
        }
      }
    };
    this.__deletionAdapterOfTreeHigh = new EntityDeletionOrUpdateAdapter<TreeHigh>(__db) {
      @Override
      public String createQuery() {
        // A hard delete of one row by key, unlike the IS_DELETED flag that the reads filter on.
        return "DELETE FROM `TBTREEHIGH` WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TreeHigh value) {
        // An entity whose PK_UID matches no row deletes nothing, and delete() then returns 0.
        stmt.bindLong(1, value.getPK_UID());
      }
    };
    this.__updateAdapterOfTreeHigh = new EntityDeletionOrUpdateAdapter<TreeHigh>(__db) {
      @Override
      public String createQuery() {
        // PK_UID appears both in SET and in WHERE. The row is found by the entity's current key,
        // and the key is then written back unchanged.
        return "UPDATE OR ABORT `TBTREEHIGH` SET `PK_UID` = ?,`MZGUID` = ?,`PLOT_ID` = ?,`SPECIES` = ?,`DBH` = ?,`HEIGHT` = ?,`UPLOAD_STATUS` = ?,`IS_DELETED` = ?,`IS_MODIFIED` = ?,`UPDATE_TIME` = ?,`USER_ID` = ?,`SPECIES_NAME` = ? WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TreeHigh value) {
        // Positions 1 to 12 mirror the insert binding exactly, so the two binders must stay in
        // step with their column lists.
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
        if (value.getSPECIES() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSPECIES());
        }
        if (value.getDBH() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDBH());
        }
        if (value.getHEIGHT() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHEIGHT());
        }
        if (value.getUPLOAD_STATUS() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUPLOAD_STATUS());
        }
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUPDATE_TIME());
        }
        if (value.getUSER_ID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUSER_ID());
        }
        if (value.getSPECIES_NAME() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSPECIES_NAME());
        }
        // The thirteenth parameter fills the WHERE clause. For example, an entity with PK_UID 7
        // runs SET PK_UID = 7 … WHERE PK_UID = 7. If no row has key 7, nothing changes and
        // update() returns 0.
        stmt.bindLong(13, value.getPK_UID());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows whose IS_DELETED is NULL, empty or '0', which are the same rows the
        // reads treat as live. A row flagged with any other value, such as '1', survives this
        // call.
        final String _query = "DELETE FROM TBTREEHIGH WHERE ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
        return _query;
      }
    };
  }

  @Override
  public long insert(final TreeHigh obj) {
    // Room throws here if a coroutine-based transaction is in progress, so that a blocking write
    // is not run inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned to the new row. A failed insert throws before
      // setTransactionSuccessful, and the finally block then rolls the insert back.
      long _result = __insertionAdapterOfTreeHigh.insertAndReturnId(obj);
      // Marked successful only after the insert returns. endTransaction in the finally block
      // commits when this flag is set and discards the work otherwise.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final TreeHigh entity) {
    __db.assertNotSuspendingTransaction();
    // Starts at zero and receives the number of rows the adapter reports removed, so a caller can
    // tell a missing key (0) from a real delete (1).
    int _total = 0;
    __db.beginTransaction();
    try {
      // The adapter binds the key, runs the DELETE and returns its affected-row count.
      _total +=__deletionAdapterOfTreeHigh.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final TreeHigh entity) {
    __db.assertNotSuspendingTransaction();
    // Holds the number of rows changed, which is 0 when the entity's PK_UID is not in the table.
    int _total = 0;
    __db.beginTransaction();
    try {
      // Runs the UPDATE once for this entity and adds its affected-row count.
      _total +=__updateAdapterOfTreeHigh.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends.
    // Releasing it in the finally block returns it for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many live rows were removed; an empty table, or a table with only flagged
      // rows, gives 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Must come after endTransaction and on every path; otherwise the shared statement stays
      // held and later calls cannot reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<TreeHigh>> getTreeHighListByPlotID(final String plotId) {
    // With a null plotId the parameter is bound as NULL, and PLOT_ID = NULL is never true in SQL,
    // so the stream then always emits an empty list.
    final String _sql = "SELECT * FROM TBTREEHIGH WHERE PLOT_ID =? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    // The 1 is the number of placeholders in _sql, and it must match the bind calls below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (plotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plotId);
    }
    // The query is bound once here and re-run by the callable each time RxRoom sees TBTREEHIGH
    // invalidated. Because of this, the statement outlives any single call and is released only in
    // finalize. The false argument means each run is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"TBTREEHIGH"}, new Callable<List<TreeHigh>>() {
      @Override
      public List<TreeHigh> call() throws Exception {
        // Each re-run opens a fresh cursor over the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These twelve column positions are found once per run and reused for every row in the
          // loop. This keeps the mapping correct even if SELECT * returns the columns in a
          // different order.
          final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
          final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
          final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
          final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
          final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
          final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
          final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
          final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
          final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
          final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
          final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
          // Sized to the row count up front, so the list does not grow while it is filled; with no
          // matching rows it stays empty rather than null.
          final List<TreeHigh> _result = new ArrayList<TreeHigh>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TreeHigh _item;
            _item = new TreeHigh();
            final int _tmpPK_UID;
            // PK_UID is read as an int, matching the type that setPK_UID takes, even though the
            // adapters bind it as a long.
            _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
            _item.setPK_UID(_tmpPK_UID);
            final String _tmpMZGUID;
            // Each string column is checked for SQL NULL first, so that a NULL cell becomes a null
            // field.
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
            final String _tmpDBH;
            if (_cursor.isNull(_cursorIndexOfDBH)) {
              _tmpDBH = null;
            } else {
              _tmpDBH = _cursor.getString(_cursorIndexOfDBH);
            }
            _item.setDBH(_tmpDBH);
            final String _tmpHEIGHT;
            if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
              _tmpHEIGHT = null;
            } else {
              _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
            }
            _item.setHEIGHT(_tmpHEIGHT);
            final String _tmpUPLOAD_STATUS;
            if (_cursor.isNull(_cursorIndexOfUPLOADSTATUS)) {
              _tmpUPLOAD_STATUS = null;
            } else {
              _tmpUPLOAD_STATUS = _cursor.getString(_cursorIndexOfUPLOADSTATUS);
            }
            _item.setUPLOAD_STATUS(_tmpUPLOAD_STATUS);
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
            final String _tmpSPECIES_NAME;
            if (_cursor.isNull(_cursorIndexOfSPECIESNAME)) {
              _tmpSPECIES_NAME = null;
            } else {
              _tmpSPECIES_NAME = _cursor.getString(_cursorIndexOfSPECIESNAME);
            }
            _item.setSPECIES_NAME(_tmpSPECIES_NAME);
            _result.add(_item);
          }
          // A new list is built on every run, so an emitted list is never changed by a later
          // emission.
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay open for the next re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing the statement in finalize ties its lifetime to the callable, which lives as
        // long as the stream holds it.
        _statement.release();
      }
    });
  }

  @Override
  public List<TreeHigh> getTreeHighsByPlotID(final String plotId) {
    // Same filter as the stream version, run once on the calling thread. A null plotId returns an
    // empty list for the same SQL NULL reason.
    final String _sql = "SELECT * FROM TBTREEHIGH WHERE PLOT_ID =? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0') ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (plotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plotId);
    }
    // Checked after binding but before the cursor opens, so a call inside a coroutine-based
    // transaction fails before any query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
      final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
      final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
      final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
      // Each row becomes a new TreeHigh filled column by column, and no rows give an empty list.
      final List<TreeHigh> _result = new ArrayList<TreeHigh>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TreeHigh _item;
        _item = new TreeHigh();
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
        final String _tmpDBH;
        if (_cursor.isNull(_cursorIndexOfDBH)) {
          _tmpDBH = null;
        } else {
          _tmpDBH = _cursor.getString(_cursorIndexOfDBH);
        }
        _item.setDBH(_tmpDBH);
        final String _tmpHEIGHT;
        if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
          _tmpHEIGHT = null;
        } else {
          _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
        }
        _item.setHEIGHT(_tmpHEIGHT);
        final String _tmpUPLOAD_STATUS;
        if (_cursor.isNull(_cursorIndexOfUPLOADSTATUS)) {
          _tmpUPLOAD_STATUS = null;
        } else {
          _tmpUPLOAD_STATUS = _cursor.getString(_cursorIndexOfUPLOADSTATUS);
        }
        _item.setUPLOAD_STATUS(_tmpUPLOAD_STATUS);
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
        final String _tmpSPECIES_NAME;
        if (_cursor.isNull(_cursorIndexOfSPECIESNAME)) {
          _tmpSPECIES_NAME = null;
        } else {
          _tmpSPECIES_NAME = _cursor.getString(_cursorIndexOfSPECIESNAME);
        }
        _item.setSPECIES_NAME(_tmpSPECIES_NAME);
        _result.add(_item);
      }
      // The statement is released in finally on every path, including when mapping a row throws.
      return _result;
    } finally {
      _cursor.close();
      // Safe to release here because, unlike the stream methods, nothing reuses this statement
      // after the method returns.
      _statement.release();
    }
  }

  @Override
  public Flowable<TreeHigh> queryBeanById(final int UID) {
    // Looks up one live row by key. A row whose IS_DELETED is set to another value is not
    // returned, even when its PK_UID matches.
    final String _sql = "SELECT * FROM TBTREEHIGH WHERE PK_UID =? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int key is widened to a long for binding, so every int value keeps its exact number.
    _statement.bindLong(_argIndex, UID);
    return RxRoom.createFlowable(__db, false, new String[]{"TBTREEHIGH"}, new Callable<TreeHigh>() {
      @Override
      public TreeHigh call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
          final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
          final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
          final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
          final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
          final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
          final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
          final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
          final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
          final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
          final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
          final TreeHigh _result;
          // Only the first matching row is read, and any further rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new TreeHigh();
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
            final String _tmpDBH;
            if (_cursor.isNull(_cursorIndexOfDBH)) {
              _tmpDBH = null;
            } else {
              _tmpDBH = _cursor.getString(_cursorIndexOfDBH);
            }
            _result.setDBH(_tmpDBH);
            final String _tmpHEIGHT;
            if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
              _tmpHEIGHT = null;
            } else {
              _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
            }
            _result.setHEIGHT(_tmpHEIGHT);
            final String _tmpUPLOAD_STATUS;
            if (_cursor.isNull(_cursorIndexOfUPLOADSTATUS)) {
              _tmpUPLOAD_STATUS = null;
            } else {
              _tmpUPLOAD_STATUS = _cursor.getString(_cursorIndexOfUPLOADSTATUS);
            }
            _result.setUPLOAD_STATUS(_tmpUPLOAD_STATUS);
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
            final String _tmpSPECIES_NAME;
            if (_cursor.isNull(_cursorIndexOfSPECIESNAME)) {
              _tmpSPECIES_NAME = null;
            } else {
              _tmpSPECIES_NAME = _cursor.getString(_cursorIndexOfSPECIESNAME);
            }
            _result.setSPECIES_NAME(_tmpSPECIES_NAME);
          } else {
            // When no live row has this key, the callable returns null rather than an empty
            // TreeHigh.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same ownership rule as the list stream: the single bound statement lives until the
        // callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<TreeHigh>> getTreeHighListByPlotID(final String plotId,
      final String species) {
    // Both plot and species must match exactly, and a null in either argument binds NULL, so no
    // row can match.
    final String _sql = "SELECT * FROM TBTREEHIGH WHERE PLOT_ID =? AND SPECIES =? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    // Two placeholders, which is why the statement is acquired with a count of 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (plotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plotId);
    }
    // The second placeholder takes species; the argument order must follow the ? order in _sql.
    _argIndex = 2;
    if (species == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, species);
    }
    // Re-emits the filtered list whenever TBTREEHIGH changes, including when the write touched a
    // different plot or species.
    return RxRoom.createFlowable(__db, false, new String[]{"TBTREEHIGH"}, new Callable<List<TreeHigh>>() {
      @Override
      public List<TreeHigh> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
          final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
          final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
          final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
          final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
          final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
          final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
          final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
          final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
          final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
          final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
          final List<TreeHigh> _result = new ArrayList<TreeHigh>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TreeHigh _item;
            _item = new TreeHigh();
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
            final String _tmpDBH;
            if (_cursor.isNull(_cursorIndexOfDBH)) {
              _tmpDBH = null;
            } else {
              _tmpDBH = _cursor.getString(_cursorIndexOfDBH);
            }
            _item.setDBH(_tmpDBH);
            final String _tmpHEIGHT;
            if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
              _tmpHEIGHT = null;
            } else {
              _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
            }
            _item.setHEIGHT(_tmpHEIGHT);
            final String _tmpUPLOAD_STATUS;
            if (_cursor.isNull(_cursorIndexOfUPLOADSTATUS)) {
              _tmpUPLOAD_STATUS = null;
            } else {
              _tmpUPLOAD_STATUS = _cursor.getString(_cursorIndexOfUPLOADSTATUS);
            }
            _item.setUPLOAD_STATUS(_tmpUPLOAD_STATUS);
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
            final String _tmpSPECIES_NAME;
            if (_cursor.isNull(_cursorIndexOfSPECIESNAME)) {
              _tmpSPECIES_NAME = null;
            } else {
              _tmpSPECIES_NAME = _cursor.getString(_cursorIndexOfSPECIESNAME);
            }
            _item.setSPECIES_NAME(_tmpSPECIES_NAME);
            _result.add(_item);
          }
          // Rows are returned in the order SQLite produces them, because the query has no ORDER
          // BY.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the two-argument statement once the stream no longer references the callable.
        _statement.release();
      }
    });
  }

  @Override
  public List<TreeHigh> getTreeHighsByPlotID(final String plotId, final String species) {
    // Blocking form of the plot-and-species query; same filter and the same empty result on null
    // arguments.
    final String _sql = "SELECT * FROM TBTREEHIGH WHERE PLOT_ID =? AND SPECIES =? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (plotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plotId);
    }
    _argIndex = 2;
    if (species == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, species);
    }
    // The statement is already bound at this point, and the check still runs before any cursor is
    // opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
      final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
      final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
      final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
      final List<TreeHigh> _result = new ArrayList<TreeHigh>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TreeHigh _item;
        _item = new TreeHigh();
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
        final String _tmpDBH;
        if (_cursor.isNull(_cursorIndexOfDBH)) {
          _tmpDBH = null;
        } else {
          _tmpDBH = _cursor.getString(_cursorIndexOfDBH);
        }
        _item.setDBH(_tmpDBH);
        final String _tmpHEIGHT;
        if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
          _tmpHEIGHT = null;
        } else {
          _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
        }
        _item.setHEIGHT(_tmpHEIGHT);
        final String _tmpUPLOAD_STATUS;
        if (_cursor.isNull(_cursorIndexOfUPLOADSTATUS)) {
          _tmpUPLOAD_STATUS = null;
        } else {
          _tmpUPLOAD_STATUS = _cursor.getString(_cursorIndexOfUPLOADSTATUS);
        }
        _item.setUPLOAD_STATUS(_tmpUPLOAD_STATUS);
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
        final String _tmpSPECIES_NAME;
        if (_cursor.isNull(_cursorIndexOfSPECIESNAME)) {
          _tmpSPECIES_NAME = null;
        } else {
          _tmpSPECIES_NAME = _cursor.getString(_cursorIndexOfSPECIESNAME);
        }
        _item.setSPECIES_NAME(_tmpSPECIES_NAME);
        _result.add(_item);
      }
      // The caller owns this list; the cursor and statement are both gone by the time it is used.
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, so the statement is never freed while a cursor over it
      // is still open.
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps directly to a String or int and needs no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
