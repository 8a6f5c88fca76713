/*
 * Stores and loads SubCompartment entities in the T1_SUBCOMPARTMENT table through Room. Insert,
 * update and delete go through adapters built once in the constructor, and each runs in its own
 * transaction on the shared RoomDatabase. The three queries turn cursor rows back into new
 * SubCompartment objects, one column at a time. Every read keeps only rows whose IS_DELETED is
 * NULL, empty or '0', so rows flagged any other way stay in the table but never come back from
 * these queries. The class keeps no row data between calls; its only state is the database and the
 * statement holders.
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

import com.dradavo.accumulation.base.db.entity.SubCompartment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SubCompartmentDao against one RoomDatabase. The column list appears in several
 * places: the INSERT and UPDATE strings, both bind methods, and the three cursor readers. All of
 * them must change together when a column is added, dropped or reordered, or values will land in
 * the wrong columns or fields.
 */
public final class SubCompartmentDao_Impl implements SubCompartmentDao {
  /**
   * Database that every statement runs against. It also owns the transactions that insert, update,
   * delete and deleteAll open and close.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and the binding for one entity. insert relies on it to get back the new
   * row id.
   */
  private final EntityInsertionAdapter<SubCompartment> __insertionAdapterOfSubCompartment;

  /**
   * Deletes by primary key alone, so every field except PK_UID of the entity passed to delete is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<SubCompartment> __deletionAdapterOfSubCompartment;

  /**
   * Rewrites every column of the row whose PK_UID matches the entity's. It binds 35 values: the 34
   * columns, then the key again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<SubCompartment> __updateAdapterOfSubCompartment;

  /**
   * Parameterless DELETE statement. It is acquired and released around each deleteAll call so the
   * prepared statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the adapters and the shared statement once, so no SQL text is rebuilt on later calls.
   * The database passed in must be the one whose schema has the columns these statements name.
   */
  public SubCompartmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter. Its query and bind method must agree on placeholder count and order, which
    // is 34 positions here.
    this.__insertionAdapterOfSubCompartment = new EntityInsertionAdapter<SubCompartment>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a PK_UID of 0 as NULL and any other value as given. For example, 0
        // is inserted as NULL while 17 is inserted as 17. OR ABORT makes a constraint violation
        // throw instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `T1_SUBCOMPARTMENT` (`PK_UID`,`MZGUID`,`SUBCOMPARTMENT_ID`,`NAME`,`TOTAL_AREA`,`ADDRESS`,`GPS_X`,`GPS_Y`,`REMARKS`,`ZQCODE`,`M_ID`,`SUVEY_TPYE`,`HEIGHT_TPYE`,`CREATE_TIME`,`CALC_TIME`,`SPCIES_COMPOSE`,`SPCIES_COMPOSE_ZS`,`AVG_DBH`,`GQ_ZS`,`GQ_XJ`,`TREES`,`CUT_TREES`,`SAVE_TREES`,`VOL`,`VOL_UNARY`,`VOL_BINARY`,`CARBON_STORAGE`,`AREA_UNIT`,`IS_DELETED`,`IS_MODIFIED`,`UPDATE_TIME`,`USER_ID`,`INVESTIGATOR`,`INVESTIGATION_DATA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds fields in the exact column order of the INSERT string. Position n here fills the nth
      // question mark, so inserting a column in the middle means renumbering every later bind.
      @Override
      public void bind(SupportSQLiteStatement stmt, SubCompartment value) {
        // Position 1 is PK_UID. Because of the nullif in the query, binding 0 here leaves the key
        // column NULL for the database to handle.
        stmt.bindLong(1, value.getPK_UID());
        // Nullable String fields are bound as SQL NULL when null. A null field therefore reads
        // back as null, while an empty string is stored and read back as an empty string.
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
        if (value.getNAME() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNAME());
        }
        if (value.getTOTAL_AREA() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTOTAL_AREA());
        }
        if (value.getADDRESS() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getADDRESS());
        }
        // Coordinates are bound as numbers with no null branch, so these columns are always
        // written with a numeric value taken from the entity.
        stmt.bindDouble(7, value.getGPS_X());
        stmt.bindDouble(8, value.getGPS_Y());
        if (value.getREMARKS() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getREMARKS());
        }
        if (value.getZQCODE() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getZQCODE());
        }
        if (value.getM_ID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getM_ID());
        }
        if (value.getSUVEY_TPYE() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSUVEY_TPYE());
        }
        if (value.getHEIGHT_TPYE() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHEIGHT_TPYE());
        }
        if (value.getCREATE_TIME() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCREATE_TIME());
        }
        if (value.getCALC_TIME() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCALC_TIME());
        }
        if (value.getSPCIES_COMPOSE() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSPCIES_COMPOSE());
        }
        if (value.getSPCIES_COMPOSE_ZS() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSPCIES_COMPOSE_ZS());
        }
        // AVG_DBH and GQ_XJ go through bindDouble, and GQ_ZS and the three tree counts through
        // bindLong. None of them has a null case, and integer values are widened to long for
        // binding.
        stmt.bindDouble(18, value.getAVG_DBH());
        stmt.bindLong(19, value.getGQ_ZS());
        stmt.bindDouble(20, value.getGQ_XJ());
        stmt.bindLong(21, value.getTREES());
        stmt.bindLong(22, value.getCUT_TREES());
        stmt.bindLong(23, value.getSAVE_TREES());
        // VOL through AREA_UNIT are String fields, bound as text or NULL like the other nullable
        // columns.
        if (value.getVOL() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVOL());
        }
        if (value.getVOL_UNARY() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getVOL_UNARY());
        }
        if (value.getVOL_BINARY() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getVOL_BINARY());
        }
        if (value.getCARBON_STORAGE() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCARBON_STORAGE());
        }
        if (value.getAREA_UNIT() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAREA_UNIT());
        }
        // IS_DELETED is written exactly as given. The read queries count NULL, '' and '0' as live,
        // so an entity inserted with '1' is stored but never returned by them.
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getUPDATE_TIME());
        }
        // USER_ID is bound as a number with no null case, unlike the two String columns that
        // follow.
        stmt.bindLong(32, value.getUSER_ID());
        if (value.getINVESTIGATOR() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getINVESTIGATOR());
        }
        // Position 34 is the last placeholder, so the INSERT string must contain exactly 34
        // question marks to match these binds.
        if (value.getINVESTIGATION_DATA() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getINVESTIGATION_DATA());
        }
      }
    };
    // Delete adapter. Its handle call returns the number of rows removed for the entity's key, or
    // 0 when no row has that PK_UID.
    this.__deletionAdapterOfSubCompartment = new EntityDeletionOrUpdateAdapter<SubCompartment>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `T1_SUBCOMPARTMENT` WHERE `PK_UID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCompartment value) {
        // PK_UID is the only value bound, so the entity must hold the key actually stored in the
        // table. insert returns that id but does not write it into the entity.
        stmt.bindLong(1, value.getPK_UID());
      }
    };
    // Update adapter. Its bind method fills all 34 SET positions and then repeats the key for the
    // WHERE clause.
    this.__updateAdapterOfSubCompartment = new EntityDeletionOrUpdateAdapter<SubCompartment>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation caused by the new values throw, instead of
        // replacing rows or skipping the change.
        return "UPDATE OR ABORT `T1_SUBCOMPARTMENT` SET `PK_UID` = ?,`MZGUID` = ?,`SUBCOMPARTMENT_ID` = ?,`NAME` = ?,`TOTAL_AREA` = ?,`ADDRESS` = ?,`GPS_X` = ?,`GPS_Y` = ?,`REMARKS` = ?,`ZQCODE` = ?,`M_ID` = ?,`SUVEY_TPYE` = ?,`HEIGHT_TPYE` = ?,`CREATE_TIME` = ?,`CALC_TIME` = ?,`SPCIES_COMPOSE` = ?,`SPCIES_COMPOSE_ZS` = ?,`AVG_DBH` = ?,`GQ_ZS` = ?,`GQ_XJ` = ?,`TREES` = ?,`CUT_TREES` = ?,`SAVE_TREES` = ?,`VOL` = ?,`VOL_UNARY` = ?,`VOL_BINARY` = ?,`CARBON_STORAGE` = ?,`AREA_UNIT` = ?,`IS_DELETED` = ?,`IS_MODIFIED` = ?,`UPDATE_TIME` = ?,`USER_ID` = ?,`INVESTIGATOR` = ?,`INVESTIGATION_DATA` = ? WHERE `PK_UID` = ?";
      }

      // The bind order mirrors the insert binding, so a column change must be made in both bind
      // methods.
      @Override
      public void bind(SupportSQLiteStatement stmt, SubCompartment value) {
        // PK_UID comes first because the SET list starts with it. There is no nullif here, so an
        // entity holding 0 both sets and matches PK_UID 0.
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
        if (value.getNAME() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNAME());
        }
        if (value.getTOTAL_AREA() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTOTAL_AREA());
        }
        if (value.getADDRESS() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getADDRESS());
        }
        stmt.bindDouble(7, value.getGPS_X());
        stmt.bindDouble(8, value.getGPS_Y());
        if (value.getREMARKS() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getREMARKS());
        }
        if (value.getZQCODE() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getZQCODE());
        }
        if (value.getM_ID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getM_ID());
        }
        if (value.getSUVEY_TPYE() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSUVEY_TPYE());
        }
        if (value.getHEIGHT_TPYE() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHEIGHT_TPYE());
        }
        if (value.getCREATE_TIME() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCREATE_TIME());
        }
        if (value.getCALC_TIME() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCALC_TIME());
        }
        if (value.getSPCIES_COMPOSE() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSPCIES_COMPOSE());
        }
        if (value.getSPCIES_COMPOSE_ZS() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSPCIES_COMPOSE_ZS());
        }
        // The numeric columns are bound from the entity with no null case, exactly as for insert.
        stmt.bindDouble(18, value.getAVG_DBH());
        stmt.bindLong(19, value.getGQ_ZS());
        stmt.bindDouble(20, value.getGQ_XJ());
        stmt.bindLong(21, value.getTREES());
        stmt.bindLong(22, value.getCUT_TREES());
        stmt.bindLong(23, value.getSAVE_TREES());
        if (value.getVOL() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVOL());
        }
        if (value.getVOL_UNARY() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getVOL_UNARY());
        }
        if (value.getVOL_BINARY() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getVOL_BINARY());
        }
        if (value.getCARBON_STORAGE() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCARBON_STORAGE());
        }
        if (value.getAREA_UNIT() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAREA_UNIT());
        }
        if (value.getIS_DELETED() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getIS_DELETED());
        }
        if (value.getIS_MODIFIED() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getIS_MODIFIED());
        }
        if (value.getUPDATE_TIME() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getUPDATE_TIME());
        }
        // USER_ID again has no null branch and always overwrites the stored value with the
        // entity's.
        stmt.bindLong(32, value.getUSER_ID());
        if (value.getINVESTIGATOR() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getINVESTIGATOR());
        }
        if (value.getINVESTIGATION_DATA() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getINVESTIGATION_DATA());
        }
        // Position 35 feeds the WHERE clause. With PK_UID 12, the statement sets PK_UID = 12 where
        // PK_UID = 12, so update never moves a row to a different key.
        stmt.bindLong(35, value.getPK_UID());
      }
    };
    // The query takes no arguments, so each deleteAll call can reuse the same prepared statement
    // without binding anything.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM T1_SUBCOMPARTMENT";
        return _query;
      }
    };
  }

  /**
   * Deletes the entity's row in its own transaction and returns the count of rows removed for its
   * key.
   */
  @Override
  public int delete(final SubCompartment t) {
    // Room's guard against calling this blocking method from inside a suspending transaction. It
    // runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // _total starts at 0 and takes handle's count, so a key with no row returns 0 and nothing is
      // changed.
      int _total = 0;
      _total += __deletionAdapterOfSubCompartment.handle(t);
      // Marking success before the finally block lets the delete commit. If handle throws, this
      // line is skipped and endTransaction discards the change.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Runs on both paths. It commits only when setTransactionSuccessful was reached and rolls
      // back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Runs the shared parameterless DELETE in its own transaction and returns how many rows it
   * removed. The result is 0 when nothing matched.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from its holder before the transaction begins and handed back in
    // finally, whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the statement changed, which becomes the
      // method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and still runs when the delete throws, so the holder
      // can give the statement to the next call.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every live row of T1_SUBCOMPARTMENT as new entities. With no ORDER BY, the order is
   * whatever SQLite yields. An empty table gives an empty list, never null.
   */
  @Override
  public List<SubCompartment> getPlotTrees() {
    // Soft-delete filter: a row with IS_DELETED NULL, '' or '0' is returned, and one holding '1'
    // or any other text is left out.
    final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT WHERE ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    // Pooled query object sized for zero arguments. It goes back to the pool in the finally block,
    // so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask Room for no cursor copy and pass no cancellation signal.
    // The cursor is read in place and closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are computed once before the loop, and the same index is reused for every
      // row.
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfSUBCOMPARTMENTID = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBCOMPARTMENT_ID");
      final int _cursorIndexOfNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfTOTALAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_AREA");
      final int _cursorIndexOfADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
      final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
      final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
      final int _cursorIndexOfREMARKS = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARKS");
      final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
      final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
      final int _cursorIndexOfSUVEYTPYE = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_TPYE");
      final int _cursorIndexOfHEIGHTTPYE = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT_TPYE");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
      final int _cursorIndexOfSPCIESCOMPOSE = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE");
      final int _cursorIndexOfSPCIESCOMPOSEZS = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE_ZS");
      final int _cursorIndexOfAVGDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "AVG_DBH");
      final int _cursorIndexOfGQZS = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_ZS");
      final int _cursorIndexOfGQXJ = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_XJ");
      final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
      final int _cursorIndexOfCUTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "CUT_TREES");
      final int _cursorIndexOfSAVETREES = CursorUtil.getColumnIndexOrThrow(_cursor, "SAVE_TREES");
      final int _cursorIndexOfVOL = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfCARBONSTORAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "CARBON_STORAGE");
      final int _cursorIndexOfAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA_UNIT");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfINVESTIGATOR = CursorUtil.getColumnIndexOrThrow(_cursor, "INVESTIGATOR");
      final int _cursorIndexOfINVESTIGATIONDATA = CursorUtil.getColumnIndexOrThrow(_cursor, "INVESTIGATION_DATA");
      // The list is pre-sized to the cursor's row count, so adding every row needs no regrowth.
      final List<SubCompartment> _result = new ArrayList<SubCompartment>(_cursor.getCount());
      // The cursor starts before the first row. The loop therefore visits each row once and is
      // skipped entirely for an empty result.
      while (_cursor.moveToNext()) {
        final SubCompartment _item;
        _item = new SubCompartment();
        final int _tmpPK_UID;
        // Primitive columns such as PK_UID, GPS_X, GPS_Y and the tree counts are read without an
        // isNull check. A NULL stored in them cannot reach the entity as null.
        _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
        _item.setPK_UID(_tmpPK_UID);
        final String _tmpMZGUID;
        // String columns check isNull first, so a stored NULL becomes a null field. Each field is
        // set from its own column before the next one is read.
        if (_cursor.isNull(_cursorIndexOfMZGUID)) {
          _tmpMZGUID = null;
        } else {
          _tmpMZGUID = _cursor.getString(_cursorIndexOfMZGUID);
        }
        _item.setMZGUID(_tmpMZGUID);
        final String _tmpSUBCOMPARTMENT_ID;
        if (_cursor.isNull(_cursorIndexOfSUBCOMPARTMENTID)) {
          _tmpSUBCOMPARTMENT_ID = null;
        } else {
          _tmpSUBCOMPARTMENT_ID = _cursor.getString(_cursorIndexOfSUBCOMPARTMENTID);
        }
        _item.setSUBCOMPARTMENT_ID(_tmpSUBCOMPARTMENT_ID);
        final String _tmpNAME;
        if (_cursor.isNull(_cursorIndexOfNAME)) {
          _tmpNAME = null;
        } else {
          _tmpNAME = _cursor.getString(_cursorIndexOfNAME);
        }
        _item.setNAME(_tmpNAME);
        final String _tmpTOTAL_AREA;
        if (_cursor.isNull(_cursorIndexOfTOTALAREA)) {
          _tmpTOTAL_AREA = null;
        } else {
          _tmpTOTAL_AREA = _cursor.getString(_cursorIndexOfTOTALAREA);
        }
        _item.setTOTAL_AREA(_tmpTOTAL_AREA);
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
        final String _tmpSUVEY_TPYE;
        if (_cursor.isNull(_cursorIndexOfSUVEYTPYE)) {
          _tmpSUVEY_TPYE = null;
        } else {
          _tmpSUVEY_TPYE = _cursor.getString(_cursorIndexOfSUVEYTPYE);
        }
        _item.setSUVEY_TPYE(_tmpSUVEY_TPYE);
        final String _tmpHEIGHT_TPYE;
        if (_cursor.isNull(_cursorIndexOfHEIGHTTPYE)) {
          _tmpHEIGHT_TPYE = null;
        } else {
          _tmpHEIGHT_TPYE = _cursor.getString(_cursorIndexOfHEIGHTTPYE);
        }
        _item.setHEIGHT_TPYE(_tmpHEIGHT_TPYE);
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
        final String _tmpSPCIES_COMPOSE_ZS;
        if (_cursor.isNull(_cursorIndexOfSPCIESCOMPOSEZS)) {
          _tmpSPCIES_COMPOSE_ZS = null;
        } else {
          _tmpSPCIES_COMPOSE_ZS = _cursor.getString(_cursorIndexOfSPCIESCOMPOSEZS);
        }
        _item.setSPCIES_COMPOSE_ZS(_tmpSPCIES_COMPOSE_ZS);
        final double _tmpAVG_DBH;
        _tmpAVG_DBH = _cursor.getDouble(_cursorIndexOfAVGDBH);
        _item.setAVG_DBH(_tmpAVG_DBH);
        final int _tmpGQ_ZS;
        _tmpGQ_ZS = _cursor.getInt(_cursorIndexOfGQZS);
        _item.setGQ_ZS(_tmpGQ_ZS);
        final double _tmpGQ_XJ;
        _tmpGQ_XJ = _cursor.getDouble(_cursorIndexOfGQXJ);
        _item.setGQ_XJ(_tmpGQ_XJ);
        final int _tmpTREES;
        _tmpTREES = _cursor.getInt(_cursorIndexOfTREES);
        _item.setTREES(_tmpTREES);
        final int _tmpCUT_TREES;
        _tmpCUT_TREES = _cursor.getInt(_cursorIndexOfCUTTREES);
        _item.setCUT_TREES(_tmpCUT_TREES);
        final int _tmpSAVE_TREES;
        _tmpSAVE_TREES = _cursor.getInt(_cursorIndexOfSAVETREES);
        _item.setSAVE_TREES(_tmpSAVE_TREES);
        final String _tmpVOL;
        if (_cursor.isNull(_cursorIndexOfVOL)) {
          _tmpVOL = null;
        } else {
          _tmpVOL = _cursor.getString(_cursorIndexOfVOL);
        }
        _item.setVOL(_tmpVOL);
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
        final String _tmpAREA_UNIT;
        if (_cursor.isNull(_cursorIndexOfAREAUNIT)) {
          _tmpAREA_UNIT = null;
        } else {
          _tmpAREA_UNIT = _cursor.getString(_cursorIndexOfAREAUNIT);
        }
        _item.setAREA_UNIT(_tmpAREA_UNIT);
        // IS_DELETED is copied into the entity as well. After the WHERE filter it can only be
        // null, '' or '0' here.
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
        final String _tmpINVESTIGATOR;
        if (_cursor.isNull(_cursorIndexOfINVESTIGATOR)) {
          _tmpINVESTIGATOR = null;
        } else {
          _tmpINVESTIGATOR = _cursor.getString(_cursorIndexOfINVESTIGATOR);
        }
        _item.setINVESTIGATOR(_tmpINVESTIGATOR);
        final String _tmpINVESTIGATION_DATA;
        if (_cursor.isNull(_cursorIndexOfINVESTIGATIONDATA)) {
          _tmpINVESTIGATION_DATA = null;
        } else {
          _tmpINVESTIGATION_DATA = _cursor.getString(_cursorIndexOfINVESTIGATIONDATA);
        }
        _item.setINVESTIGATION_DATA(_tmpINVESTIGATION_DATA);
        // Each row gets its own new SubCompartment. The caller owns these objects, and changing
        // them alters nothing in the table until update is called.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released. Both steps run even when mapping
      // a row throws part way through the list.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the live rows whose M_ID equals m_id, mapped field by field in the same way as the
   * unfiltered query.
   */
  @Override
  public List<SubCompartment> getSameVolModelPlotRecords(final String m_id) {
    // Same soft-delete filter as the unfiltered query, with an equality test on M_ID added in
    // front.
    final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT  WHERE M_ID =?  AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    // One placeholder, so the pooled query is sized 1. _argIndex starts at 1 because SQLite
    // numbers its parameters from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null m_id is bound as SQL NULL. Since M_ID = NULL is never true in SQL, the result is an
    // empty list, not the rows whose M_ID is NULL.
    if (m_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, m_id);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is opened only after the argument is bound and the suspending-transaction check
    // has passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfSUBCOMPARTMENTID = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBCOMPARTMENT_ID");
      final int _cursorIndexOfNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfTOTALAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_AREA");
      final int _cursorIndexOfADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
      final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
      final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
      final int _cursorIndexOfREMARKS = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARKS");
      final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
      final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
      final int _cursorIndexOfSUVEYTPYE = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_TPYE");
      final int _cursorIndexOfHEIGHTTPYE = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT_TPYE");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
      final int _cursorIndexOfSPCIESCOMPOSE = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE");
      final int _cursorIndexOfSPCIESCOMPOSEZS = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE_ZS");
      final int _cursorIndexOfAVGDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "AVG_DBH");
      final int _cursorIndexOfGQZS = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_ZS");
      final int _cursorIndexOfGQXJ = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_XJ");
      final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
      final int _cursorIndexOfCUTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "CUT_TREES");
      final int _cursorIndexOfSAVETREES = CursorUtil.getColumnIndexOrThrow(_cursor, "SAVE_TREES");
      final int _cursorIndexOfVOL = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfCARBONSTORAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "CARBON_STORAGE");
      final int _cursorIndexOfAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA_UNIT");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfINVESTIGATOR = CursorUtil.getColumnIndexOrThrow(_cursor, "INVESTIGATOR");
      final int _cursorIndexOfINVESTIGATIONDATA = CursorUtil.getColumnIndexOrThrow(_cursor, "INVESTIGATION_DATA");
      // Pre-sized to the number of matching rows. An m_id with no live match leaves the list
      // empty.
      final List<SubCompartment> _result = new ArrayList<SubCompartment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubCompartment _item;
        _item = new SubCompartment();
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
        final String _tmpSUBCOMPARTMENT_ID;
        if (_cursor.isNull(_cursorIndexOfSUBCOMPARTMENTID)) {
          _tmpSUBCOMPARTMENT_ID = null;
        } else {
          _tmpSUBCOMPARTMENT_ID = _cursor.getString(_cursorIndexOfSUBCOMPARTMENTID);
        }
        _item.setSUBCOMPARTMENT_ID(_tmpSUBCOMPARTMENT_ID);
        final String _tmpNAME;
        if (_cursor.isNull(_cursorIndexOfNAME)) {
          _tmpNAME = null;
        } else {
          _tmpNAME = _cursor.getString(_cursorIndexOfNAME);
        }
        _item.setNAME(_tmpNAME);
        final String _tmpTOTAL_AREA;
        if (_cursor.isNull(_cursorIndexOfTOTALAREA)) {
          _tmpTOTAL_AREA = null;
        } else {
          _tmpTOTAL_AREA = _cursor.getString(_cursorIndexOfTOTALAREA);
        }
        _item.setTOTAL_AREA(_tmpTOTAL_AREA);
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
        // M_ID is read back for each row, so every item carries the value that the WHERE clause
        // matched against m_id.
        _item.setM_ID(_tmpM_ID);
        final String _tmpSUVEY_TPYE;
        if (_cursor.isNull(_cursorIndexOfSUVEYTPYE)) {
          _tmpSUVEY_TPYE = null;
        } else {
          _tmpSUVEY_TPYE = _cursor.getString(_cursorIndexOfSUVEYTPYE);
        }
        _item.setSUVEY_TPYE(_tmpSUVEY_TPYE);
        final String _tmpHEIGHT_TPYE;
        if (_cursor.isNull(_cursorIndexOfHEIGHTTPYE)) {
          _tmpHEIGHT_TPYE = null;
        } else {
          _tmpHEIGHT_TPYE = _cursor.getString(_cursorIndexOfHEIGHTTPYE);
        }
        _item.setHEIGHT_TPYE(_tmpHEIGHT_TPYE);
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
        final String _tmpSPCIES_COMPOSE_ZS;
        if (_cursor.isNull(_cursorIndexOfSPCIESCOMPOSEZS)) {
          _tmpSPCIES_COMPOSE_ZS = null;
        } else {
          _tmpSPCIES_COMPOSE_ZS = _cursor.getString(_cursorIndexOfSPCIESCOMPOSEZS);
        }
        _item.setSPCIES_COMPOSE_ZS(_tmpSPCIES_COMPOSE_ZS);
        final double _tmpAVG_DBH;
        _tmpAVG_DBH = _cursor.getDouble(_cursorIndexOfAVGDBH);
        _item.setAVG_DBH(_tmpAVG_DBH);
        final int _tmpGQ_ZS;
        _tmpGQ_ZS = _cursor.getInt(_cursorIndexOfGQZS);
        _item.setGQ_ZS(_tmpGQ_ZS);
        final double _tmpGQ_XJ;
        _tmpGQ_XJ = _cursor.getDouble(_cursorIndexOfGQXJ);
        _item.setGQ_XJ(_tmpGQ_XJ);
        final int _tmpTREES;
        _tmpTREES = _cursor.getInt(_cursorIndexOfTREES);
        _item.setTREES(_tmpTREES);
        final int _tmpCUT_TREES;
        _tmpCUT_TREES = _cursor.getInt(_cursorIndexOfCUTTREES);
        _item.setCUT_TREES(_tmpCUT_TREES);
        final int _tmpSAVE_TREES;
        _tmpSAVE_TREES = _cursor.getInt(_cursorIndexOfSAVETREES);
        _item.setSAVE_TREES(_tmpSAVE_TREES);
        final String _tmpVOL;
        if (_cursor.isNull(_cursorIndexOfVOL)) {
          _tmpVOL = null;
        } else {
          _tmpVOL = _cursor.getString(_cursorIndexOfVOL);
        }
        _item.setVOL(_tmpVOL);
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
        final String _tmpAREA_UNIT;
        if (_cursor.isNull(_cursorIndexOfAREAUNIT)) {
          _tmpAREA_UNIT = null;
        } else {
          _tmpAREA_UNIT = _cursor.getString(_cursorIndexOfAREAUNIT);
        }
        _item.setAREA_UNIT(_tmpAREA_UNIT);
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
        final String _tmpINVESTIGATOR;
        if (_cursor.isNull(_cursorIndexOfINVESTIGATOR)) {
          _tmpINVESTIGATOR = null;
        } else {
          _tmpINVESTIGATOR = _cursor.getString(_cursorIndexOfINVESTIGATOR);
        }
        _item.setINVESTIGATOR(_tmpINVESTIGATOR);
        final String _tmpINVESTIGATION_DATA;
        if (_cursor.isNull(_cursorIndexOfINVESTIGATIONDATA)) {
          _tmpINVESTIGATION_DATA = null;
        } else {
          _tmpINVESTIGATION_DATA = _cursor.getString(_cursorIndexOfINVESTIGATIONDATA);
        }
        _item.setINVESTIGATION_DATA(_tmpINVESTIGATION_DATA);
        _result.add(_item);
      }
      // The list is never null. Callers test isEmpty to find out whether any live row used this
      // m_id.
      return _result;
    } finally {
      // Cleanup runs in finally, in the same order as in the unfiltered query, so neither the
      // cursor nor the pooled query outlives the call.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one live row by SUBCOMPARTMENT_ID and returns it as a new entity, or null when there
   * is none.
   */
  @Override
  public SubCompartment getSubCompartmentByID(final String subCompartmentId) {
    // The id match is combined with the soft-delete filter, so a row flagged '1' with the right id
    // still counts as not found.
    final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT WHERE SUBCOMPARTMENT_ID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. SUBCOMPARTMENT_ID = NULL never matches, so the method
    // returns null.
    if (subCompartmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subCompartmentId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
      final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
      final int _cursorIndexOfSUBCOMPARTMENTID = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBCOMPARTMENT_ID");
      final int _cursorIndexOfNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfTOTALAREA = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_AREA");
      final int _cursorIndexOfADDRESS = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
      final int _cursorIndexOfGPSX = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_X");
      final int _cursorIndexOfGPSY = CursorUtil.getColumnIndexOrThrow(_cursor, "GPS_Y");
      final int _cursorIndexOfREMARKS = CursorUtil.getColumnIndexOrThrow(_cursor, "REMARKS");
      final int _cursorIndexOfZQCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "ZQCODE");
      final int _cursorIndexOfMID = CursorUtil.getColumnIndexOrThrow(_cursor, "M_ID");
      final int _cursorIndexOfSUVEYTPYE = CursorUtil.getColumnIndexOrThrow(_cursor, "SUVEY_TPYE");
      final int _cursorIndexOfHEIGHTTPYE = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT_TPYE");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_TIME");
      final int _cursorIndexOfCALCTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CALC_TIME");
      final int _cursorIndexOfSPCIESCOMPOSE = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE");
      final int _cursorIndexOfSPCIESCOMPOSEZS = CursorUtil.getColumnIndexOrThrow(_cursor, "SPCIES_COMPOSE_ZS");
      final int _cursorIndexOfAVGDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "AVG_DBH");
      final int _cursorIndexOfGQZS = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_ZS");
      final int _cursorIndexOfGQXJ = CursorUtil.getColumnIndexOrThrow(_cursor, "GQ_XJ");
      final int _cursorIndexOfTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "TREES");
      final int _cursorIndexOfCUTTREES = CursorUtil.getColumnIndexOrThrow(_cursor, "CUT_TREES");
      final int _cursorIndexOfSAVETREES = CursorUtil.getColumnIndexOrThrow(_cursor, "SAVE_TREES");
      final int _cursorIndexOfVOL = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL");
      final int _cursorIndexOfVOLUNARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_UNARY");
      final int _cursorIndexOfVOLBINARY = CursorUtil.getColumnIndexOrThrow(_cursor, "VOL_BINARY");
      final int _cursorIndexOfCARBONSTORAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "CARBON_STORAGE");
      final int _cursorIndexOfAREAUNIT = CursorUtil.getColumnIndexOrThrow(_cursor, "AREA_UNIT");
      final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
      final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
      final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfINVESTIGATOR = CursorUtil.getColumnIndexOrThrow(_cursor, "INVESTIGATOR");
      final int _cursorIndexOfINVESTIGATIONDATA = CursorUtil.getColumnIndexOrThrow(_cursor, "INVESTIGATION_DATA");
      // _result is final and is assigned on exactly one branch: either a filled entity or null.
      final SubCompartment _result;
      // moveToFirst reads only the first matching row. If several live rows share the id, the
      // others are ignored, and with no ORDER BY which one comes first is up to SQLite.
      if (_cursor.moveToFirst()) {
        _result = new SubCompartment();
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
        final String _tmpSUBCOMPARTMENT_ID;
        if (_cursor.isNull(_cursorIndexOfSUBCOMPARTMENTID)) {
          _tmpSUBCOMPARTMENT_ID = null;
        } else {
          _tmpSUBCOMPARTMENT_ID = _cursor.getString(_cursorIndexOfSUBCOMPARTMENTID);
        }
        // For a found row this equals the id argument, because the WHERE clause matched on it.
        _result.setSUBCOMPARTMENT_ID(_tmpSUBCOMPARTMENT_ID);
        final String _tmpNAME;
        if (_cursor.isNull(_cursorIndexOfNAME)) {
          _tmpNAME = null;
        } else {
          _tmpNAME = _cursor.getString(_cursorIndexOfNAME);
        }
        _result.setNAME(_tmpNAME);
        final String _tmpTOTAL_AREA;
        if (_cursor.isNull(_cursorIndexOfTOTALAREA)) {
          _tmpTOTAL_AREA = null;
        } else {
          _tmpTOTAL_AREA = _cursor.getString(_cursorIndexOfTOTALAREA);
        }
        _result.setTOTAL_AREA(_tmpTOTAL_AREA);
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
        final String _tmpSUVEY_TPYE;
        if (_cursor.isNull(_cursorIndexOfSUVEYTPYE)) {
          _tmpSUVEY_TPYE = null;
        } else {
          _tmpSUVEY_TPYE = _cursor.getString(_cursorIndexOfSUVEYTPYE);
        }
        _result.setSUVEY_TPYE(_tmpSUVEY_TPYE);
        final String _tmpHEIGHT_TPYE;
        if (_cursor.isNull(_cursorIndexOfHEIGHTTPYE)) {
          _tmpHEIGHT_TPYE = null;
        } else {
          _tmpHEIGHT_TPYE = _cursor.getString(_cursorIndexOfHEIGHTTPYE);
        }
        _result.setHEIGHT_TPYE(_tmpHEIGHT_TPYE);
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
        final String _tmpSPCIES_COMPOSE_ZS;
        if (_cursor.isNull(_cursorIndexOfSPCIESCOMPOSEZS)) {
          _tmpSPCIES_COMPOSE_ZS = null;
        } else {
          _tmpSPCIES_COMPOSE_ZS = _cursor.getString(_cursorIndexOfSPCIESCOMPOSEZS);
        }
        _result.setSPCIES_COMPOSE_ZS(_tmpSPCIES_COMPOSE_ZS);
        final double _tmpAVG_DBH;
        _tmpAVG_DBH = _cursor.getDouble(_cursorIndexOfAVGDBH);
        _result.setAVG_DBH(_tmpAVG_DBH);
        final int _tmpGQ_ZS;
        _tmpGQ_ZS = _cursor.getInt(_cursorIndexOfGQZS);
        _result.setGQ_ZS(_tmpGQ_ZS);
        final double _tmpGQ_XJ;
        _tmpGQ_XJ = _cursor.getDouble(_cursorIndexOfGQXJ);
        _result.setGQ_XJ(_tmpGQ_XJ);
        final int _tmpTREES;
        _tmpTREES = _cursor.getInt(_cursorIndexOfTREES);
        _result.setTREES(_tmpTREES);
        final int _tmpCUT_TREES;
        _tmpCUT_TREES = _cursor.getInt(_cursorIndexOfCUTTREES);
        _result.setCUT_TREES(_tmpCUT_TREES);
        final int _tmpSAVE_TREES;
        _tmpSAVE_TREES = _cursor.getInt(_cursorIndexOfSAVETREES);
        _result.setSAVE_TREES(_tmpSAVE_TREES);
        final String _tmpVOL;
        if (_cursor.isNull(_cursorIndexOfVOL)) {
          _tmpVOL = null;
        } else {
          _tmpVOL = _cursor.getString(_cursorIndexOfVOL);
        }
        _result.setVOL(_tmpVOL);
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
        final String _tmpAREA_UNIT;
        if (_cursor.isNull(_cursorIndexOfAREAUNIT)) {
          _tmpAREA_UNIT = null;
        } else {
          _tmpAREA_UNIT = _cursor.getString(_cursorIndexOfAREAUNIT);
        }
        _result.setAREA_UNIT(_tmpAREA_UNIT);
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
        final String _tmpINVESTIGATOR;
        if (_cursor.isNull(_cursorIndexOfINVESTIGATOR)) {
          _tmpINVESTIGATOR = null;
        } else {
          _tmpINVESTIGATOR = _cursor.getString(_cursorIndexOfINVESTIGATOR);
        }
        _result.setINVESTIGATOR(_tmpINVESTIGATOR);
        final String _tmpINVESTIGATION_DATA;
        if (_cursor.isNull(_cursorIndexOfINVESTIGATIONDATA)) {
          _tmpINVESTIGATION_DATA = null;
        } else {
          _tmpINVESTIGATION_DATA = _cursor.getString(_cursorIndexOfINVESTIGATIONDATA);
        }
        _result.setINVESTIGATION_DATA(_tmpINVESTIGATION_DATA);
      } else {
        // No live match gives null rather than an empty entity. Callers must null-check before
        // using the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released on both the found and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one entity in its own transaction and returns the SQLite row id of the new row. The
   * entity is not given that id, so callers must copy it in themselves before calling update or
   * delete.
   */
  @Override
  public long insert(final SubCompartment t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If OR ABORT raises a constraint failure, it throws out of this line.
      // setTransactionSuccessful is then skipped and nothing is committed.
      final long _result = __insertionAdapterOfSubCompartment.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction on both paths. Only a successful insert has been marked, so only that
      // case commits.
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row keyed by the entity's PK_UID in one transaction. It returns
   * how many rows changed, and 0 means no row had that key, so nothing was written.
   */
  @Override
  public int update(final SubCompartment t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // _total starts at 0 and receives handle's count. A stale or unset key therefore shows up as
      // a 0 result rather than an exception.
      _total += __updateAdapterOfSubCompartment.handle(t);
      // Reached only when handle returned normally. A constraint failure under OR ABORT skips it,
      // and the change is rolled back in finally.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because every column maps straight to a String or numeric field, so this
   * DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
