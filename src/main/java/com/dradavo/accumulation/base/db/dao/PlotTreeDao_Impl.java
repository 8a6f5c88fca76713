/*
 * Maps PlotTree objects to and from rows of the TBPLOTTREE table through a Room database, offering
 * insert, update, delete, a full-table clear, and several lookups by PLOT_ID or PK_UID. Every
 * write runs inside a database transaction that commits only if the statement finishes without
 * throwing. Reads come in two forms: plain methods that run the query at once and return a list,
 * and methods built on RxRoom.createFlowable that run the query again whenever TBPLOTTREE is
 * invalidated, which includes commits made by this class's own write methods. All lookups hide
 * rows whose IS_DELETED is anything other than NULL, '' or '0', but delete and deleteAll
 * physically remove rows. Every column maps to a String, int, long or double, so no type
 * converters are needed.
 */
package com.dradavo.accumulation.base.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dradavo.accumulation.base.db.entity.PlotTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Holds one adapter or statement per kind of write, all built once in the constructor and bound to
 * the same database, so every call on one instance shares them.
 */
public final class PlotTreeDao_Impl implements PlotTreeDao {
  /**
   * The database every adapter, statement and query in this class runs against. It also owns the
   * transactions and the invalidation tracking that the stream-returning queries depend on.
   */
  private final RoomDatabase __db;

  /**
   * Binds all fifteen columns of a PlotTree into the INSERT statement; insert uses it.
   */
  private final EntityInsertionAdapter<PlotTree> __insertionAdapterOfPlotTree;

  /**
   * Binds only PK_UID, so deletion matches on the primary key alone and ignores every other field
   * of the passed object.
   */
  private final EntityDeletionOrUpdateAdapter<PlotTree> __deletionAdapterOfPlotTree;

  /**
   * Binds all fifteen columns for SET plus PK_UID again for WHERE; update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<PlotTree> __updateAdapterOfPlotTree;

  /**
   * One reusable statement for clearing the table. deleteAll must pair each acquire with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only stores the database and builds the adapters here. No SQL runs until a DAO method is
   * called.
   */
  public PlotTreeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The INSERT uses OR ABORT, so a constraint violation such as a duplicate PK_UID raises an
    // error instead of replacing the existing row; insert then rolls back its transaction.
    this.__insertionAdapterOfPlotTree = new EntityInsertionAdapter<PlotTree>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a PK_UID of 0 into SQL NULL. A new PlotTree whose key is still 0 is
        // therefore inserted with NULL in that column rather than with the literal 0. The fifteen
        // placeholders must stay in the same order as the bind indexes below.
        return "INSERT OR ABORT INTO `TBPLOTTREE` (`PK_UID`,`MZGUID`,`PLOT_ID`,`SPECIES`,`DBH`,`TREES`,`VOL_UNARY`,`VOL_BINARY`,`UPLOAD_STATUS`,`IS_DELETED`,`IS_MODIFIED`,`UPDATE_TIME`,`USER_ID`,`SPECIES_NAME`,`DBH_HEIGHT`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PlotTree entity) {
        // PK_UID is bound as a long without a null check, so its getter yields a primitive and
        // never NULL; index 1 feeds the nullif above.
        statement.bindLong(1, entity.getPK_UID());
        // Each String column is checked first and bound as SQL NULL when the getter returns null,
        // so a missing value is stored as NULL rather than as the text "null".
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
        // DBH and TREES are bound as integers with no null branch. A field left unset in the
        // entity is stored as 0, which the NoEmptyField queries then filter out.
        statement.bindLong(5, entity.getDBH());
        statement.bindLong(6, entity.getTREES());
        if (entity.getVOL_UNARY() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getVOL_UNARY());
        }
        if (entity.getVOL_BINARY() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVOL_BINARY());
        }
        if (entity.getUPLOAD_STATUS() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUPLOAD_STATUS());
        }
        if (entity.getIS_DELETED() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getIS_DELETED());
        }
        if (entity.getIS_MODIFIED() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getIS_MODIFIED());
        }
        if (entity.getUPDATE_TIME() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getUPDATE_TIME());
        }
        if (entity.getUSER_ID() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getUSER_ID());
        }
        if (entity.getSPECIES_NAME() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSPECIES_NAME());
        }
        // DBH_HEIGHT is stored as a real number at index 15, the last placeholder of the INSERT.
        statement.bindDouble(15, entity.getDBH_HEIGHT());
      }
    };
    // The same PlotTree instance can be deleted twice: the second call matches no row and handle
    // returns 0.
    this.__deletionAdapterOfPlotTree = new EntityDeletionOrUpdateAdapter<PlotTree>(__db) {
      @Override
      public String createQuery() {
        // Removes the row outright. The IS_DELETED flag is not consulted or set here.
        return "DELETE FROM `TBPLOTTREE` WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PlotTree entity) {
        statement.bindLong(1, entity.getPK_UID());
      }
    };
    // Uses OR ABORT like the insert, so an update that breaks a constraint raises an error and the
    // caller's transaction in update is rolled back.
    this.__updateAdapterOfPlotTree = new EntityDeletionOrUpdateAdapter<PlotTree>(__db) {
      @Override
      public String createQuery() {
        // The WHERE placeholder is the sixteenth parameter. Because it is bound from the same
        // PK_UID as the first SET value, the key never changes. For example, an entity with PK_UID
        // 7 rewrites row 7 in place, and if no row 7 exists nothing changes and update returns 0.
        return "UPDATE OR ABORT `TBPLOTTREE` SET `PK_UID` = ?,`MZGUID` = ?,`PLOT_ID` = ?,`SPECIES` = ?,`DBH` = ?,`TREES` = ?,`VOL_UNARY` = ?,`VOL_BINARY` = ?,`UPLOAD_STATUS` = ?,`IS_DELETED` = ?,`IS_MODIFIED` = ?,`UPDATE_TIME` = ?,`USER_ID` = ?,`SPECIES_NAME` = ?,`DBH_HEIGHT` = ? WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PlotTree entity) {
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
        statement.bindLong(5, entity.getDBH());
        statement.bindLong(6, entity.getTREES());
        if (entity.getVOL_UNARY() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getVOL_UNARY());
        }
        if (entity.getVOL_BINARY() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVOL_BINARY());
        }
        if (entity.getUPLOAD_STATUS() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUPLOAD_STATUS());
        }
        if (entity.getIS_DELETED() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getIS_DELETED());
        }
        if (entity.getIS_MODIFIED() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getIS_MODIFIED());
        }
        if (entity.getUPDATE_TIME() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getUPDATE_TIME());
        }
        if (entity.getUSER_ID() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getUSER_ID());
        }
        if (entity.getSPECIES_NAME() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSPECIES_NAME());
        }
        statement.bindDouble(15, entity.getDBH_HEIGHT());
        // Binds the key a second time for the WHERE clause. Both key bindings must come from the
        // same getter or the update would hit one row while writing another key into it.
        statement.bindLong(16, entity.getPK_UID());
      }
    };
    // Clears every row, including those already flagged in IS_DELETED, and unlike the adapters it
    // takes no entity.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Plain table name without backticks; the statement takes no parameters, so nothing is
        // bound before execution.
        final String _query = "DELETE FROM TBPLOTTREE";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PlotTree entities) {
    // Room's guard that this blocking call is not made from inside a suspending transaction; it
    // runs before the transaction opens.
    __db.assertNotSuspendingTransaction();
    // Opening the transaction before the insert means a throw inside the adapter skips
    // setTransactionSuccessful, and endTransaction in finally then rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the new row. With nullif above, a PlotTree passed
      // with PK_UID 0 comes back with whatever id the database assigned, and the caller's object
      // is not updated with it.
      final long _result = __insertionAdapterOfPlotTree.insertAndReturnId(entities);
      // Marked successful only after the insert returns, so the commit happens in endTransaction
      // only on this path.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure; without it a thrown exception would leave the
      // transaction open on this connection.
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PlotTree entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a row with the entity's PK_UID exists
      // and 0 when none does, and it never inserts a missing row.
      final int _result = __updateAdapterOfPlotTree.handle(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final PlotTree entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed: 1 for an existing PK_UID and 0 otherwise. Only the key
      // of the passed object matters.
      final int _result = __deletionAdapterOfPlotTree.handle(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released after it ends, so it
    // stays held for the whole write.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the number of rows the DELETE affected, which becomes the
      // return value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction, so the shared statement is handed back even when
      // the delete throws and later calls can acquire it again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PlotTree> getPlotTreesByPlotID(final String id) {
    // Returns every live tree of one plot. A row is live when IS_DELETED is NULL, the empty string
    // or '0'; a row with IS_DELETED '1' is left out. Rows are not sorted, so their order is
    // whatever SQLite yields.
    final String _sql = "SELECT * FROM TBPLOTTREE WHERE PLOT_ID=? AND ( IS_DELETED IS NULL  or IS_DELETED = \'\'  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Since PLOT_ID=NULL is never true in SQL, the call then
    // returns an empty list rather than throwing.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // This read runs immediately on the calling thread, unlike the stream-returning queries below.
    __db.assertNotSuspendingTransaction();
    // The cursor obtained here is closed, and the query object released, in the finally block,
    // whether mapping the rows succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All fifteen column positions are computed once before the row loop and reused for every
      // row instead of being looked up per row.
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
      final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
      final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
      final int _cursorIndexOfDBHHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_HEIGHT");
      // The list is presized from the cursor's row count. An empty result yields an empty list,
      // never null.
      final List<PlotTree> _result = new ArrayList<PlotTree>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlotTree _item;
        _item = new PlotTree();
        // PK_UID is read with getInt, and a NULL stored there would come back as 0 under the
        // standard Cursor contract.
        _item.setPK_UID(_cursor.getInt(_cursorIndexOfPKUID));
        final String _tmpMZGUID;
        // String columns go through isNull first, so a SQL NULL reaches the entity as Java null,
        // matching how the adapters write null fields back out as NULL.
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
        // DBH and TREES are read as ints; they have no null branch, in step with how the adapters
        // bind them.
        _item.setDBH(_cursor.getInt(_cursorIndexOfDBH));
        _item.setTREES(_cursor.getInt(_cursorIndexOfTREES));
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
        // DBH_HEIGHT is read as a double; it is the last column mapped before the item is added.
        _item.setDBH_HEIGHT(_cursor.getDouble(_cursorIndexOfDBHHEIGHT));
        _result.add(_item);
      }
      // The returned list is built fresh on each call and is not tied to the cursor, so it stays
      // valid after the cursor closes.
      return _result;
    } finally {
      // Closing the cursor first and then releasing the query object returns both to their owners;
      // the query object must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<PlotTree>> getPlotTreeListByPlotID(final String id) {
    // Same filter as getPlotTreesByPlotID, but here the id is bound once at call time and reused
    // for every later run of the query.
    final String _sql = "SELECT * FROM TBPLOTTREE WHERE PLOT_ID=? AND ( IS_DELETED IS NULL  or IS_DELETED = \'\'  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The query does not run now. RxRoom.createFlowable runs the callable when subscribed and
    // again each time TBPLOTTREE is invalidated, for example after insert, update, delete or
    // deleteAll on this class commit. The false argument means the query runs without wrapping it
    // in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"TBPLOTTREE"}, new Callable<List<PlotTree>>() {
      @Override
      public List<PlotTree> call() throws Exception {
        // Each run opens a fresh cursor from the same bound query object and closes it in finally;
        // the query object itself stays open for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
          final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
          final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
          final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
          final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
          final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
          final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
          final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
          final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
          final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
          final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
          final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
          final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
          final int _cursorIndexOfDBHHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_HEIGHT");
          // Each emission gets a new list, so a subscriber holding an earlier list does not see it
          // change when the table changes.
          final List<PlotTree> _result = new ArrayList<PlotTree>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlotTree _item;
            _item = new PlotTree();
            _item.setPK_UID(_cursor.getInt(_cursorIndexOfPKUID));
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
            _item.setDBH(_cursor.getInt(_cursorIndexOfDBH));
            _item.setTREES(_cursor.getInt(_cursorIndexOfTREES));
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
            _item.setDBH_HEIGHT(_cursor.getDouble(_cursorIndexOfDBHHEIGHT));
            _result.add(_item);
          }
          // An empty result emits an empty list rather than no value.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query object is released only when the callable itself is finalized, because
        // every run reuses it and the stream may run it many times.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<PlotTree> queryBeanById(final int id) {
    // Looks up one tree by primary key and applies the same IS_DELETED filter, so a row flagged
    // with IS_DELETED '1' is treated as absent even when the key matches.
    final String _sql = "SELECT * FROM TBPLOTTREE WHERE PK_UID =? AND ( IS_DELETED IS NULL  or IS_DELETED = \'\'  or IS_DELETED = '0') ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long; unlike the String lookups, there is no null case to handle.
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, false, new String[]{"TBPLOTTREE"}, new Callable<PlotTree>() {
      @Override
      public PlotTree call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
          final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
          final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
          final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
          final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
          final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
          final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
          final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
          final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
          final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
          final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
          final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
          final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
          final int _cursorIndexOfDBHHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_HEIGHT");
          final PlotTree _result;
          // Only the first row is mapped. With PK_UID as the lookup key at most one row is
          // expected, but any further rows would be ignored.
          if (_cursor.moveToFirst()) {
            _result = new PlotTree();
            _result.setPK_UID(_cursor.getInt(_cursorIndexOfPKUID));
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
            _result.setDBH(_cursor.getInt(_cursorIndexOfDBH));
            _result.setTREES(_cursor.getInt(_cursorIndexOfTREES));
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
            _result.setDBH_HEIGHT(_cursor.getDouble(_cursorIndexOfDBHHEIGHT));
          } else {
            // When no live row matches, the callable returns null instead of a PlotTree, and
            // callers of the stream have to deal with that result.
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
  public List<PlotTree> queryPlotTreeListNoEmptyField(final String id) {
    // Adds two conditions to the plot filter: SPECIES must compare unequal to '' and DBH must be
    // non-zero. A row with SPECIES 'x' and DBH 12 is kept; one with SPECIES '' or DBH 0 is
    // dropped, and a NULL SPECIES makes the comparison NULL so that row is dropped too. TREES is
    // not checked, so a row with TREES 0 still appears.
    final String _sql = "SELECT * FROM TBPLOTTREE WHERE PLOT_ID=? AND (( SPECIES!=\'\' OR SPECIES != null) and (DBH !=0)) AND ( IS_DELETED IS NULL  or IS_DELETED = \'\'  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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
      final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
      final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
      final int _cursorIndexOfDBHHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_HEIGHT");
      // Runs synchronously and maps rows exactly as getPlotTreesByPlotID does; only the WHERE
      // clause differs.
      final List<PlotTree> _result = new ArrayList<PlotTree>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlotTree _item;
        _item = new PlotTree();
        _item.setPK_UID(_cursor.getInt(_cursorIndexOfPKUID));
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
        _item.setDBH(_cursor.getInt(_cursorIndexOfDBH));
        _item.setTREES(_cursor.getInt(_cursorIndexOfTREES));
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
        _item.setDBH_HEIGHT(_cursor.getDouble(_cursorIndexOfDBHHEIGHT));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<PlotTree>> getPlotTreeListNoEmptyField(final String id) {
    // Stricter than queryPlotTreeListNoEmptyField: TREES must also be non-zero. A row with SPECIES
    // 'x', DBH 12 and TREES 0 appears in the synchronous query but not here, so the two methods
    // can disagree on the same plot.
    final String _sql = "SELECT * FROM TBPLOTTREE WHERE PLOT_ID=? AND (( SPECIES!=\'\' OR SPECIES != null) and (DBH !=0)  and (TREES !=0)) AND ( IS_DELETED IS NULL  or IS_DELETED = \'\'  or IS_DELETED = '0') ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Built the same way as getPlotTreeListByPlotID, so this filtered list is also recomputed and
    // emitted again whenever TBPLOTTREE is invalidated.
    return RxRoom.createFlowable(__db, false, new String[]{"TBPLOTTREE"}, new Callable<List<PlotTree>>() {
      @Override
      public List<PlotTree> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
          final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
          final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
          final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
          final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
          final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
          final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
          final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
          final int _cursorIndexOfUPLOADSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "UPLOAD_STATUS");
          final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
          final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
          final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
          final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
          final int _cursorIndexOfDBHHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_HEIGHT");
          final List<PlotTree> _result = new ArrayList<PlotTree>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlotTree _item;
            _item = new PlotTree();
            _item.setPK_UID(_cursor.getInt(_cursorIndexOfPKUID));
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
            _item.setDBH(_cursor.getInt(_cursorIndexOfDBH));
            _item.setTREES(_cursor.getInt(_cursorIndexOfTREES));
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
            _item.setDBH_HEIGHT(_cursor.getDouble(_cursorIndexOfDBHHEIGHT));
            _result.add(_item);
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

  /**
   * Returns an empty list because every column maps directly to a String, int, long or double, so
   * this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
