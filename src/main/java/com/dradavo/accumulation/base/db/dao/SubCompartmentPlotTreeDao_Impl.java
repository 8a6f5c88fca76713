/*
 * Maps SubCompartmentPlotTree objects to rows of T1_SUBCOMPARTMENT_PLOTTREE and maps result rows
 * back into new objects, using Room's adapters, shared statements and pooled queries. Each write
 * (insert, delete by PK_UID, full-row update, and the soft deletes that set IS_DELETED to 1) runs
 * in its own transaction. That transaction is marked successful only after the statement returns,
 * so a thrown error rolls the write back. Every read skips rows whose IS_DELETED is not NULL,
 * empty or '0', so soft-deleted trees stay in the table but vanish from all lookups. The adapters
 * and statements are built once in the constructor and reused by every call. Pooled queries and
 * cursors are released in finally blocks.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Implements SubCompartmentPlotTreeDao against one RoomDatabase; all members share that database
 * and the statement objects built in the constructor, so one instance can serve many calls.
 */
public final class SubCompartmentPlotTreeDao_Impl implements SubCompartmentPlotTreeDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; it also
   * owns the transactions each write opens and closes.
   */
  private final RoomDatabase __db;

  /**
   * Inserts whole entities with INSERT OR ABORT, so a constraint conflict throws instead of
   * replacing or skipping the row.
   */
  private final EntityInsertionAdapter<SubCompartmentPlotTree> __insertionAdapterOfSubCompartmentPlotTree;

  /**
   * Deletes one row by matching only the entity's PK_UID; no other field of the passed object is
   * read.
   */
  private final EntityDeletionOrUpdateAdapter<SubCompartmentPlotTree> __deletionAdapterOfSubCompartmentPlotTree;

  /**
   * Rewrites all nineteen columns of the row whose PK_UID equals the entity's PK_UID.
   */
  private final EntityDeletionOrUpdateAdapter<SubCompartmentPlotTree> __updateAdapterOfSubCompartmentPlotTree;

  /**
   * Reusable statement behind deleteAll(); it takes no arguments, so nothing is bound between
   * acquire and execute.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable soft-delete statement behind deleteBySpecies, with two placeholders: species first,
   * then the plot id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySpecies;

  /**
   * Reusable soft-delete statement behind deleteBySubId, with one placeholder for the plot id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySubId;

  /**
   * Builds every adapter and shared statement once, up front; each keeps a reference to the same
   * database, so their SQL strings and bind orders must stay in step with the table's columns.
   */
  public SubCompartmentPlotTreeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind order below must match the column list in createQuery exactly: position n in VALUES
    // receives the nth bound value.
    this.__insertionAdapterOfSubCompartmentPlotTree = new EntityInsertionAdapter<SubCompartmentPlotTree>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a PK_UID of 0 into NULL, so a fresh entity whose key was never set
        // lets the database choose the key instead of storing 0; any nonzero PK_UID is inserted as
        // given.
        return "INSERT OR ABORT INTO `T1_SUBCOMPARTMENT_PLOTTREE` (`PK_UID`,`MZGUID`,`PLOT_ID`,`SPECIES`,`SPECIES_NAME`,`DBH`,`DBH_TYPE`,`CUT_TREES`,`SAVE_TREES`,`HEIGHT`,`VOL_UNARY_SINGLE`,`VOL_UNARY`,`VOL_BINARY_SINGLE`,`VOL_BINARY`,`DBH_HEIGHT`,`IS_DELETED`,`IS_MODIFIED`,`UPDATE_TIME`,`USER_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCompartmentPlotTree value) {
        // PK_UID is a primitive and is always bound as a number; the 0 case is handled by nullif
        // in the SQL, not here.
        stmt.bindLong(1, value.getPK_UID());
        // Each nullable String column is bound as SQL NULL when the getter returns null, because a
        // null cannot be passed as a string bind value.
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
        if (value.getSPECIES_NAME() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSPECIES_NAME());
        }
        if (value.getDBH() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDBH());
        }
        if (value.getDBH_TYPE() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDBH_TYPE());
        }
        // CUT_TREES and SAVE_TREES are primitives, so they are bound directly with no null branch
        // and are never stored as NULL through this adapter.
        stmt.bindLong(8, value.getCUT_TREES());
        stmt.bindLong(9, value.getSAVE_TREES());
        if (value.getHEIGHT() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHEIGHT());
        }
        if (value.getVOL_UNARY_SINGLE() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVOL_UNARY_SINGLE());
        }
        if (value.getVOL_UNARY() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVOL_UNARY());
        }
        if (value.getVOL_BINARY_SINGLE() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVOL_BINARY_SINGLE());
        }
        if (value.getVOL_BINARY() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVOL_BINARY());
        }
        // DBH_HEIGHT is the only floating-point column; it is bound as a double and read back with
        // getDouble.
        stmt.bindDouble(15, value.getDBH_HEIGHT());
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(16);
        } else {
          // IS_DELETED is written as whatever string the entity holds; the read queries then treat
          // only NULL, '' and '0' as live, so any other string hides the row.
          stmt.bindString(16, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUPDATE_TIME());
        }
        // USER_ID is a primitive bound as a number; it is the last of the nineteen VALUES
        // placeholders.
        stmt.bindLong(19, value.getUSER_ID());
      }
    };
    // Hard delete: the row is removed from the table, unlike deleteBySpecies and deleteBySubId,
    // which only flag IS_DELETED.
    this.__deletionAdapterOfSubCompartmentPlotTree = new EntityDeletionOrUpdateAdapter<SubCompartmentPlotTree>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `T1_SUBCOMPARTMENT_PLOTTREE` WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCompartmentPlotTree value) {
        // Only placeholder 1 exists in the DELETE, so the primary key is the sole value bound; an
        // entity whose PK_UID matches no row deletes nothing and counts 0.
        stmt.bindLong(1, value.getPK_UID());
      }
    };
    // Full-row update adapter; placeholders 1 to 19 are the SET values and placeholder 20 is the
    // WHERE key.
    this.__updateAdapterOfSubCompartmentPlotTree = new EntityDeletionOrUpdateAdapter<SubCompartmentPlotTree>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict, such as a duplicate MZGUID if that column
        // is unique, throw and roll back rather than silently skip.
        return "UPDATE OR ABORT `T1_SUBCOMPARTMENT_PLOTTREE` SET `PK_UID` = ?,`MZGUID` = ?,`PLOT_ID` = ?,`SPECIES` = ?,`SPECIES_NAME` = ?,`DBH` = ?,`DBH_TYPE` = ?,`CUT_TREES` = ?,`SAVE_TREES` = ?,`HEIGHT` = ?,`VOL_UNARY_SINGLE` = ?,`VOL_UNARY` = ?,`VOL_BINARY_SINGLE` = ?,`VOL_BINARY` = ?,`DBH_HEIGHT` = ?,`IS_DELETED` = ?,`IS_MODIFIED` = ?,`UPDATE_TIME` = ?,`USER_ID` = ? WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCompartmentPlotTree value) {
        // PK_UID is written back to itself in SET; the row is found by placeholder 20, which holds
        // the same value, so the key never changes through update.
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
        if (value.getSPECIES_NAME() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSPECIES_NAME());
        }
        if (value.getDBH() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDBH());
        }
        if (value.getDBH_TYPE() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDBH_TYPE());
        }
        // As in the insert adapter, these two counts are primitives bound without a null check.
        stmt.bindLong(8, value.getCUT_TREES());
        stmt.bindLong(9, value.getSAVE_TREES());
        if (value.getHEIGHT() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHEIGHT());
        }
        if (value.getVOL_UNARY_SINGLE() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVOL_UNARY_SINGLE());
        }
        if (value.getVOL_UNARY() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVOL_UNARY());
        }
        if (value.getVOL_BINARY_SINGLE() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVOL_BINARY_SINGLE());
        }
        if (value.getVOL_BINARY() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVOL_BINARY());
        }
        stmt.bindDouble(15, value.getDBH_HEIGHT());
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUPDATE_TIME());
        }
        stmt.bindLong(19, value.getUSER_ID());
        // Placeholder 20 feeds the WHERE clause; if no row has this PK_UID, handle() reports 0
        // changed rows and the table is left as it was.
        stmt.bindLong(20, value.getPK_UID());
      }
    };
    // Compiled once and shared; acquire hands out the compiled statement and release returns it,
    // so every caller must release it in finally.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM T1_SUBCOMPARTMENT_PLOTTREE";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySpecies = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Soft delete by species within one plot: rows are only flagged with IS_DELETED = 1, which
        // every read below then filters out. A NULL argument makes its equality test never true,
        // so it changes 0 rows.
        final String _query = "UPDATE T1_SUBCOMPARTMENT_PLOTTREE SET IS_DELETED = 1 WHERE species = ? AND PLOT_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySubId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Soft delete of every tree in one plot; calling it twice is harmless because the second
        // run just sets 1 again on the same rows and returns the same count.
        final String _query = "UPDATE T1_SUBCOMPARTMENT_PLOTTREE SET IS_DELETED = 1 WHERE PLOT_ID = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one tree and returns the row id of the new row; with PK_UID 0, this is the key the
   * database assigned.
   */
  @Override
  public long insert(final SubCompartmentPlotTree tree) {
    // Refuses to run inside a suspending transaction, because this method opens a blocking
    // transaction of its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity, executes the insert and returns the inserted row id; a
      // conflict throws here, before the transaction is marked successful.
      final long _result = __insertionAdapterOfSubCompartmentPlotTree.insertAndReturnId(tree);
      // Marking success only after the insert returns means an exception skips this line, and
      // endTransaction in finally then rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<SubCompartmentPlotTree> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement for every element, rebinding per entity.
      __insertionAdapterOfSubCompartmentPlotTree.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were removed, 0 or 1 for a single entity keyed by PK_UID.
   */
  @Override
  public int delete(final SubCompartmentPlotTree tree) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The running total starts at 0 and adds handle()'s changed-row count, so a missing row
      // yields 0 rather than an error.
      _total += __deletionAdapterOfSubCompartmentPlotTree.handle(tree);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were rewritten: 1 when a row with the entity's PK_UID exists, otherwise
   * 0.
   */
  @Override
  public int update(final SubCompartmentPlotTree tree) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle() binds all twenty placeholders through the update adapter and reports the number
      // of rows it changed.
      _total += __updateAdapterOfSubCompartmentPlotTree.handle(tree);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside a single transaction
  @Override
  public void deleteAll(final List<SubCompartmentPlotTree> list) {
    __db.beginTransaction();
    try {
      // Whatever the default body writes shares this one transaction; if it throws,
      // setTransactionSuccessful is skipped and all of it is rolled back together.
      SubCompartmentPlotTreeDao.super.deleteAll(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside a single transaction
  @Override
  public void updateAll(final List<SubCompartmentPlotTree> list) {
    __db.beginTransaction();
    try {
      // Same wrapping as the list delete above: the default body's updates all commit together or,
      // on any exception, none of them do.
      SubCompartmentPlotTreeDao.super.updateAll(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows the shared delete statement removed.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends, so
    // it is not handed to another caller while it still runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of affected rows, which becomes the method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in finally, so the shared statement goes back even when
      // the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteBySpecies(final String species, final String subID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySpecies.acquire();
    // Indexes follow the placeholder order in the SQL: 1 is species, 2 is PLOT_ID; swapping them
    // would match the wrong columns and flag nothing.
    int _argIndex = 1;
    if (species == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, species);
    }
    _argIndex = 2;
    if (subID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subID);
    }
    // Arguments are bound before the transaction opens; only the execute step runs inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySpecies.release(_stmt);
    }
  }

  @Override
  public int deleteBySubId(final String subId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySubId.acquire();
    int _argIndex = 1;
    if (subId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // The shared statement keeps earlier bindings between uses, so binding every placeholder on
      // each call keeps a previous caller's value from leaking in.
      _stmt.bindString(_argIndex, subId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction, matching acquire above.
      __preparedStmtOfDeleteBySubId.release(_stmt);
    }
  }

  @Override
  public List<SubCompartmentPlotTree> getPlotTreesByPlotID(final String plotID) {
    // Live rows are those whose IS_DELETED is NULL, the empty string or '0'; for example, a row
    // flagged with 1 by deleteBySubId is excluded.
    final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT_PLOTTREE WHERE PLOT_ID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    // Pooled query sized for one argument; it must be released once the cursor is done, as the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (plotID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plotID);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread with no cancellation signal; the cursor is closed in
    // finally whether or not mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop, so each row is read by index
      // instead of looking names up again.
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
      final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
      final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
      final int _cursorIndexOfDBHTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_TYPE");
      final int _cursorIndexOfCUTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "CUT_TREES");
      final int _cursorIndexOfSAVETREES = CursorUtil.getColumnIndexOrThrow(_cursor, "SAVE_TREES");
      final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
      final int _cursorIndexOfVOLUNARYSINGLE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY_SINGLE");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARYSINGLE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY_SINGLE");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfDBHHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_HEIGHT");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      // The list is presized to the row count so filling it never regrows the backing array.
      final List<SubCompartmentPlotTree> _result = new ArrayList<SubCompartmentPlotTree>(_cursor.getCount());
      // One new entity per row; the loop ends when moveToNext finds no further row, so zero rows
      // give an empty list.
      while(_cursor.moveToNext()) {
        final SubCompartmentPlotTree _item;
        _item = new SubCompartmentPlotTree();
        final int _tmpPK_UID;
        // PK_UID is read with getInt although it is bound with bindLong, so the stored key must
        // fit in an int to round-trip unchanged.
        _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
        _item.setPK_UID(_tmpPK_UID);
        final String _tmpMZGUID;
        // Nullable text columns map SQL NULL back to a Java null, so a value stored as NULL by the
        // insert adapter comes back as null.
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
        final String _tmpDBH_TYPE;
        if (_cursor.isNull(_cursorIndexOfDBHTYPE)) {
          _tmpDBH_TYPE = null;
        } else {
          _tmpDBH_TYPE = _cursor.getString(_cursorIndexOfDBHTYPE);
        }
        _item.setDBH_TYPE(_tmpDBH_TYPE);
        final int _tmpCUT_TREES;
        // Integer columns are read with no null check, so the entity always receives a number
        // here.
        _tmpCUT_TREES = _cursor.getInt(_cursorIndexOfCUTTREES);
        _item.setCUT_TREES(_tmpCUT_TREES);
        final int _tmpSAVE_TREES;
        _tmpSAVE_TREES = _cursor.getInt(_cursorIndexOfSAVETREES);
        _item.setSAVE_TREES(_tmpSAVE_TREES);
        final String _tmpHEIGHT;
        if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
          _tmpHEIGHT = null;
        } else {
          _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
        }
        _item.setHEIGHT(_tmpHEIGHT);
        final String _tmpVOL_UNARY_SINGLE;
        if (_cursor.isNull(_cursorIndexOfVOLUNARYSINGLE)) {
          _tmpVOL_UNARY_SINGLE = null;
        } else {
          _tmpVOL_UNARY_SINGLE = _cursor.getString(_cursorIndexOfVOLUNARYSINGLE);
        }
        _item.setVOL_UNARY_SINGLE(_tmpVOL_UNARY_SINGLE);
        final String _tmpVOL_UNARY;
        if (_cursor.isNull(_cursorIndexOfVOLUNARY)) {
          _tmpVOL_UNARY = null;
        } else {
          _tmpVOL_UNARY = _cursor.getString(_cursorIndexOfVOLUNARY);
        }
        _item.setVOL_UNARY(_tmpVOL_UNARY);
        final String _tmpVOL_BINARY_SINGLE;
        if (_cursor.isNull(_cursorIndexOfVOLBINARYSINGLE)) {
          _tmpVOL_BINARY_SINGLE = null;
        } else {
          _tmpVOL_BINARY_SINGLE = _cursor.getString(_cursorIndexOfVOLBINARYSINGLE);
        }
        _item.setVOL_BINARY_SINGLE(_tmpVOL_BINARY_SINGLE);
        final String _tmpVOL_BINARY;
        if (_cursor.isNull(_cursorIndexOfVOLBINARY)) {
          _tmpVOL_BINARY = null;
        } else {
          _tmpVOL_BINARY = _cursor.getString(_cursorIndexOfVOLBINARY);
        }
        _item.setVOL_BINARY(_tmpVOL_BINARY);
        final double _tmpDBH_HEIGHT;
        // DBH_HEIGHT is read as a double, matching the bindDouble used when writing.
        _tmpDBH_HEIGHT = _cursor.getDouble(_cursorIndexOfDBHHEIGHT);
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
        // Rows are added in cursor order; the SQL has no ORDER BY, so callers should not rely on
        // any particular order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query returns both resources, even if a read above
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SubCompartmentPlotTree> getPlotTreesByPlotIDAndSpecie(final String plotID,
      final String species) {
    final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT_PLOTTREE WHERE PLOT_ID=? AND SPECIES = ? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    // Pooled query sized for two arguments, matching the two placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (plotID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plotID);
    }
    // Index 2 is SPECIES; index 1 holds the plot id, following the placeholder order in the WHERE
    // clause.
    _argIndex = 2;
    if (species == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, species);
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
      final int _cursorIndexOfDBHTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_TYPE");
      final int _cursorIndexOfCUTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "CUT_TREES");
      final int _cursorIndexOfSAVETREES = CursorUtil.getColumnIndexOrThrow(_cursor, "SAVE_TREES");
      final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
      final int _cursorIndexOfVOLUNARYSINGLE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY_SINGLE");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARYSINGLE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY_SINGLE");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfDBHHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_HEIGHT");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      // Presized to the row count, so an empty result produces an empty list rather than null.
      final List<SubCompartmentPlotTree> _result = new ArrayList<SubCompartmentPlotTree>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubCompartmentPlotTree _item;
        _item = new SubCompartmentPlotTree();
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
        final String _tmpDBH_TYPE;
        if (_cursor.isNull(_cursorIndexOfDBHTYPE)) {
          _tmpDBH_TYPE = null;
        } else {
          _tmpDBH_TYPE = _cursor.getString(_cursorIndexOfDBHTYPE);
        }
        _item.setDBH_TYPE(_tmpDBH_TYPE);
        final int _tmpCUT_TREES;
        _tmpCUT_TREES = _cursor.getInt(_cursorIndexOfCUTTREES);
        _item.setCUT_TREES(_tmpCUT_TREES);
        final int _tmpSAVE_TREES;
        _tmpSAVE_TREES = _cursor.getInt(_cursorIndexOfSAVETREES);
        _item.setSAVE_TREES(_tmpSAVE_TREES);
        final String _tmpHEIGHT;
        if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
          _tmpHEIGHT = null;
        } else {
          _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
        }
        _item.setHEIGHT(_tmpHEIGHT);
        final String _tmpVOL_UNARY_SINGLE;
        if (_cursor.isNull(_cursorIndexOfVOLUNARYSINGLE)) {
          _tmpVOL_UNARY_SINGLE = null;
        } else {
          _tmpVOL_UNARY_SINGLE = _cursor.getString(_cursorIndexOfVOLUNARYSINGLE);
        }
        _item.setVOL_UNARY_SINGLE(_tmpVOL_UNARY_SINGLE);
        final String _tmpVOL_UNARY;
        if (_cursor.isNull(_cursorIndexOfVOLUNARY)) {
          _tmpVOL_UNARY = null;
        } else {
          _tmpVOL_UNARY = _cursor.getString(_cursorIndexOfVOLUNARY);
        }
        _item.setVOL_UNARY(_tmpVOL_UNARY);
        final String _tmpVOL_BINARY_SINGLE;
        if (_cursor.isNull(_cursorIndexOfVOLBINARYSINGLE)) {
          _tmpVOL_BINARY_SINGLE = null;
        } else {
          _tmpVOL_BINARY_SINGLE = _cursor.getString(_cursorIndexOfVOLBINARYSINGLE);
        }
        _item.setVOL_BINARY_SINGLE(_tmpVOL_BINARY_SINGLE);
        final String _tmpVOL_BINARY;
        if (_cursor.isNull(_cursorIndexOfVOLBINARY)) {
          _tmpVOL_BINARY = null;
        } else {
          _tmpVOL_BINARY = _cursor.getString(_cursorIndexOfVOLBINARY);
        }
        _item.setVOL_BINARY(_tmpVOL_BINARY);
        final double _tmpDBH_HEIGHT;
        _tmpDBH_HEIGHT = _cursor.getDouble(_cursorIndexOfDBHHEIGHT);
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<SubCompartmentPlotTree>> getPlotTreeListByPlotID(final String subID) {
    final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT_PLOTTREE WHERE PLOT_ID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding happens once, here, before the Callable exists; every later run of call() reuses
    // these bindings.
    if (subID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subID);
    }
    // The table name passed alongside the Callable lists T1_SUBCOMPARTMENT_PLOTTREE as the one
    // table this query reads.
    return RxRoom.createFlowable(__db, false, new String[]{"T1_SUBCOMPARTMENT_PLOTTREE"}, new Callable<List<SubCompartmentPlotTree>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SubCompartmentPlotTree> call() throws Exception {
        // No assertNotSuspendingTransaction here, unlike the blocking reads; this method only
        // performs the query when call() runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
          final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
          final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
          final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
          final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
          final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
          final int _cursorIndexOfDBHTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_TYPE");
          final int _cursorIndexOfCUTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "CUT_TREES");
          final int _cursorIndexOfSAVETREES = CursorUtil.getColumnIndexOrThrow(_cursor, "SAVE_TREES");
          final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
          final int _cursorIndexOfVOLUNARYSINGLE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY_SINGLE");
          final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
          final int _cursorIndexOfVOLBINARYSINGLE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY_SINGLE");
          final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
          final int _cursorIndexOfDBHHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_HEIGHT");
          final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
          final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
          final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
          final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          // Presized from the cursor's row count, as in the blocking list reads.
          final List<SubCompartmentPlotTree> _result = new ArrayList<SubCompartmentPlotTree>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubCompartmentPlotTree _item;
            _item = new SubCompartmentPlotTree();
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
            final String _tmpDBH_TYPE;
            if (_cursor.isNull(_cursorIndexOfDBHTYPE)) {
              _tmpDBH_TYPE = null;
            } else {
              _tmpDBH_TYPE = _cursor.getString(_cursorIndexOfDBHTYPE);
            }
            _item.setDBH_TYPE(_tmpDBH_TYPE);
            final int _tmpCUT_TREES;
            _tmpCUT_TREES = _cursor.getInt(_cursorIndexOfCUTTREES);
            _item.setCUT_TREES(_tmpCUT_TREES);
            final int _tmpSAVE_TREES;
            _tmpSAVE_TREES = _cursor.getInt(_cursorIndexOfSAVETREES);
            _item.setSAVE_TREES(_tmpSAVE_TREES);
            final String _tmpHEIGHT;
            if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
              _tmpHEIGHT = null;
            } else {
              _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
            }
            _item.setHEIGHT(_tmpHEIGHT);
            final String _tmpVOL_UNARY_SINGLE;
            if (_cursor.isNull(_cursorIndexOfVOLUNARYSINGLE)) {
              _tmpVOL_UNARY_SINGLE = null;
            } else {
              _tmpVOL_UNARY_SINGLE = _cursor.getString(_cursorIndexOfVOLUNARYSINGLE);
            }
            _item.setVOL_UNARY_SINGLE(_tmpVOL_UNARY_SINGLE);
            final String _tmpVOL_UNARY;
            if (_cursor.isNull(_cursorIndexOfVOLUNARY)) {
              _tmpVOL_UNARY = null;
            } else {
              _tmpVOL_UNARY = _cursor.getString(_cursorIndexOfVOLUNARY);
            }
            _item.setVOL_UNARY(_tmpVOL_UNARY);
            final String _tmpVOL_BINARY_SINGLE;
            if (_cursor.isNull(_cursorIndexOfVOLBINARYSINGLE)) {
              _tmpVOL_BINARY_SINGLE = null;
            } else {
              _tmpVOL_BINARY_SINGLE = _cursor.getString(_cursorIndexOfVOLBINARYSINGLE);
            }
            _item.setVOL_BINARY_SINGLE(_tmpVOL_BINARY_SINGLE);
            final String _tmpVOL_BINARY;
            if (_cursor.isNull(_cursorIndexOfVOLBINARY)) {
              _tmpVOL_BINARY = null;
            } else {
              _tmpVOL_BINARY = _cursor.getString(_cursorIndexOfVOLBINARY);
            }
            _item.setVOL_BINARY(_tmpVOL_BINARY);
            final double _tmpDBH_HEIGHT;
            _tmpDBH_HEIGHT = _cursor.getDouble(_cursorIndexOfDBHHEIGHT);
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
          // Only the cursor is closed per run; the query itself stays bound for the next call and
          // is released in finalize above.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public SubCompartmentPlotTree getPlotTreesByPkUID(final int PKUID) {
    final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT_PLOTTREE WHERE PK_UID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int key is bound as a long; no null branch is needed because a primitive cannot be null.
    _statement.bindLong(_argIndex, PKUID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
      final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
      final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
      final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
      final int _cursorIndexOfDBHTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_TYPE");
      final int _cursorIndexOfCUTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "CUT_TREES");
      final int _cursorIndexOfSAVETREES = CursorUtil.getColumnIndexOrThrow(_cursor, "SAVE_TREES");
      final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
      final int _cursorIndexOfVOLUNARYSINGLE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY_SINGLE");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARYSINGLE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY_SINGLE");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfDBHHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_HEIGHT");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final SubCompartmentPlotTree _result;
      // moveToFirst reads at most one row; an empty cursor skips mapping and falls to the null
      // branch.
      if (_cursor.moveToFirst()) {
        _result = new SubCompartmentPlotTree();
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
        final String _tmpDBH_TYPE;
        if (_cursor.isNull(_cursorIndexOfDBHTYPE)) {
          _tmpDBH_TYPE = null;
        } else {
          _tmpDBH_TYPE = _cursor.getString(_cursorIndexOfDBHTYPE);
        }
        _result.setDBH_TYPE(_tmpDBH_TYPE);
        final int _tmpCUT_TREES;
        _tmpCUT_TREES = _cursor.getInt(_cursorIndexOfCUTTREES);
        _result.setCUT_TREES(_tmpCUT_TREES);
        final int _tmpSAVE_TREES;
        _tmpSAVE_TREES = _cursor.getInt(_cursorIndexOfSAVETREES);
        _result.setSAVE_TREES(_tmpSAVE_TREES);
        final String _tmpHEIGHT;
        if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
          _tmpHEIGHT = null;
        } else {
          _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
        }
        _result.setHEIGHT(_tmpHEIGHT);
        final String _tmpVOL_UNARY_SINGLE;
        if (_cursor.isNull(_cursorIndexOfVOLUNARYSINGLE)) {
          _tmpVOL_UNARY_SINGLE = null;
        } else {
          _tmpVOL_UNARY_SINGLE = _cursor.getString(_cursorIndexOfVOLUNARYSINGLE);
        }
        _result.setVOL_UNARY_SINGLE(_tmpVOL_UNARY_SINGLE);
        final String _tmpVOL_UNARY;
        if (_cursor.isNull(_cursorIndexOfVOLUNARY)) {
          _tmpVOL_UNARY = null;
        } else {
          _tmpVOL_UNARY = _cursor.getString(_cursorIndexOfVOLUNARY);
        }
        _result.setVOL_UNARY(_tmpVOL_UNARY);
        final String _tmpVOL_BINARY_SINGLE;
        if (_cursor.isNull(_cursorIndexOfVOLBINARYSINGLE)) {
          _tmpVOL_BINARY_SINGLE = null;
        } else {
          _tmpVOL_BINARY_SINGLE = _cursor.getString(_cursorIndexOfVOLBINARYSINGLE);
        }
        _result.setVOL_BINARY_SINGLE(_tmpVOL_BINARY_SINGLE);
        final String _tmpVOL_BINARY;
        if (_cursor.isNull(_cursorIndexOfVOLBINARY)) {
          _tmpVOL_BINARY = null;
        } else {
          _tmpVOL_BINARY = _cursor.getString(_cursorIndexOfVOLBINARY);
        }
        _result.setVOL_BINARY(_tmpVOL_BINARY);
        final double _tmpDBH_HEIGHT;
        _tmpDBH_HEIGHT = _cursor.getDouble(_cursorIndexOfDBHHEIGHT);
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
        // null means no live row matched, either because the key is unknown or because IS_DELETED
        // holds a value other than NULL, '' or '0'.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SubCompartmentPlotTree getPlotTreesByMZID(final String MZGUID) {
    // The query has no ORDER BY, so if several live rows share an MZGUID, which one comes back
    // first is not fixed.
    final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT_PLOTTREE WHERE MZGUID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (MZGUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, MZGUID);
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
      final int _cursorIndexOfDBHTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_TYPE");
      final int _cursorIndexOfCUTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "CUT_TREES");
      final int _cursorIndexOfSAVETREES = CursorUtil.getColumnIndexOrThrow(_cursor, "SAVE_TREES");
      final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
      final int _cursorIndexOfVOLUNARYSINGLE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY_SINGLE");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARYSINGLE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY_SINGLE");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfDBHHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH_HEIGHT");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final SubCompartmentPlotTree _result;
      // Only the first row is mapped; any further matches are ignored.
      if (_cursor.moveToFirst()) {
        _result = new SubCompartmentPlotTree();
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
        final String _tmpDBH_TYPE;
        if (_cursor.isNull(_cursorIndexOfDBHTYPE)) {
          _tmpDBH_TYPE = null;
        } else {
          _tmpDBH_TYPE = _cursor.getString(_cursorIndexOfDBHTYPE);
        }
        _result.setDBH_TYPE(_tmpDBH_TYPE);
        final int _tmpCUT_TREES;
        _tmpCUT_TREES = _cursor.getInt(_cursorIndexOfCUTTREES);
        _result.setCUT_TREES(_tmpCUT_TREES);
        final int _tmpSAVE_TREES;
        _tmpSAVE_TREES = _cursor.getInt(_cursorIndexOfSAVETREES);
        _result.setSAVE_TREES(_tmpSAVE_TREES);
        final String _tmpHEIGHT;
        if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
          _tmpHEIGHT = null;
        } else {
          _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
        }
        _result.setHEIGHT(_tmpHEIGHT);
        final String _tmpVOL_UNARY_SINGLE;
        if (_cursor.isNull(_cursorIndexOfVOLUNARYSINGLE)) {
          _tmpVOL_UNARY_SINGLE = null;
        } else {
          _tmpVOL_UNARY_SINGLE = _cursor.getString(_cursorIndexOfVOLUNARYSINGLE);
        }
        _result.setVOL_UNARY_SINGLE(_tmpVOL_UNARY_SINGLE);
        final String _tmpVOL_UNARY;
        if (_cursor.isNull(_cursorIndexOfVOLUNARY)) {
          _tmpVOL_UNARY = null;
        } else {
          _tmpVOL_UNARY = _cursor.getString(_cursorIndexOfVOLUNARY);
        }
        _result.setVOL_UNARY(_tmpVOL_UNARY);
        final String _tmpVOL_BINARY_SINGLE;
        if (_cursor.isNull(_cursorIndexOfVOLBINARYSINGLE)) {
          _tmpVOL_BINARY_SINGLE = null;
        } else {
          _tmpVOL_BINARY_SINGLE = _cursor.getString(_cursorIndexOfVOLBINARYSINGLE);
        }
        _result.setVOL_BINARY_SINGLE(_tmpVOL_BINARY_SINGLE);
        final String _tmpVOL_BINARY;
        if (_cursor.isNull(_cursorIndexOfVOLBINARY)) {
          _tmpVOL_BINARY = null;
        } else {
          _tmpVOL_BINARY = _cursor.getString(_cursorIndexOfVOLBINARY);
        }
        _result.setVOL_BINARY(_tmpVOL_BINARY);
        final double _tmpDBH_HEIGHT;
        _tmpDBH_HEIGHT = _cursor.getDouble(_cursorIndexOfDBHHEIGHT);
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
        // An empty cursor leaves the result null, which callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to a String, int or double, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
