/*
 * Maps SubCompartmentPlotTreeHigh objects to rows of T1_SUBCOMPARTMENT_PLOTTREEHIGH and back for
 * Room, implementing SubCompartmentPlotTreeHighDao. The constructor builds the insert, update and
 * delete adapters and the shared delete-all statement once, and the write methods reuse them, each
 * inside its own transaction on the one RoomDatabase they all share. The three read methods bind
 * their arguments into a pooled query and keep only rows whose IS_DELETED is NULL, empty or '0'.
 * They copy every column into a new entity and always close the cursor and release the query
 * afterwards. updateOrInsert and updateAll hand their work to SubCompartmentPlotTreeHighBatch and
 * pass this DAO in.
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

import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SubCompartmentPlotTreeHighDao_Impl implements SubCompartmentPlotTreeHighDao {
    /**
     * Every method runs its statements and transactions on this one database, so a write here and
     * a read elsewhere on the same instance see the same data.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insert call; it binds all twelve columns
     * of the bean per call.
     */
    private final EntityInsertionAdapter<SubCompartmentPlotTreeHigh> __insertionAdapterOfSubCompartmentPlotTreeHigh;

    /**
     * Reused by every delete call; only the bean's PK_UID reaches the statement.
     */
    private final EntityDeletionOrUpdateAdapter<SubCompartmentPlotTreeHigh> __deletionAdapterOfSubCompartmentPlotTreeHigh;

    /**
     * Reused by every update call; it binds thirteen parameters, the twelve columns plus the key
     * again for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<SubCompartmentPlotTreeHigh> __updateAdapterOfSubCompartmentPlotTreeHigh;

    /**
     * One compiled statement shared across deleteAll calls; each call must acquire it and hand it
     * back with release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SubCompartmentPlotTreeHighDao_Impl(RoomDatabase database) {
        this.__db = database;
        __insertionAdapterOfSubCompartmentPlotTreeHigh = new EntityInsertionAdapter<SubCompartmentPlotTreeHigh>(database) {
            @Override
            public String createQuery() {
                // The first placeholder is wrapped in nullif, so a PK_UID of 0 is stored as NULL
                // and the database can choose the key. OR ABORT makes a constraint conflict throw
                // instead of silently replacing or skipping the row.
                return "INSERT OR ABORT INTO `T1_SUBCOMPARTMENT_PLOTTREEHIGH` (`PK_UID`,`MZGUID`,`SUBCOMPARTMENT_ID`,`PLOT_ID`,`SPECIES`,`SPECIES_NAME`,`DBH`,`HEIGHT`,`IS_DELETED`,`IS_MODIFIED`,`UPDATE_TIME`,`USER_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SubCompartmentPlotTreeHigh value) {
                // Bound as a long with no null check because the getter's value is never null
                // here; a value of 0 turns into NULL in the SQL through nullif.
                stmt.bindLong(1, value.getPK_UID());
                // Each nullable String column follows the same pattern: a null field is bound as
                // SQL NULL, anything else as text. The parameter numbers 2 to 11 must keep the
                // order of the column list in the INSERT, or values land in the wrong columns.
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
                if (value.getPLOT_ID() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPLOT_ID());
                }
                if (value.getSPECIES() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSPECIES());
                }
                if (value.getSPECIES_NAME() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSPECIES_NAME());
                }
                if (value.getDBH() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDBH());
                }
                if (value.getHEIGHT() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getHEIGHT());
                }
                if (value.getIS_DELETED() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getIS_DELETED());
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
                // USER_ID is bound as a number with no null check, and its position 12 matches the
                // last column in the INSERT list.
                stmt.bindLong(12, value.getUSER_ID());
            }
        };
        __deletionAdapterOfSubCompartmentPlotTreeHigh = new EntityDeletionOrUpdateAdapter<SubCompartmentPlotTreeHigh>(database) {
            @Override
            public String createQuery() {
                // Matches on the key alone, so at most the row with this PK_UID is removed.
                return "DELETE FROM `T1_SUBCOMPARTMENT_PLOTTREEHIGH` WHERE `PK_UID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SubCompartmentPlotTreeHigh value) {
                // Only the key is bound, so the bean's other fields never affect what is deleted;
                // a bean with PK_UID 7 removes row 7 whatever its other values are.
                stmt.bindLong(1, value.getPK_UID());
            }
        };
        __updateAdapterOfSubCompartmentPlotTreeHigh = new EntityDeletionOrUpdateAdapter<SubCompartmentPlotTreeHigh>(database) {
            @Override
            public String createQuery() {
                // Every column, the key included, is overwritten from the bean, and the thirteenth
                // placeholder in the WHERE clause picks the row to change.
                return "UPDATE OR ABORT `T1_SUBCOMPARTMENT_PLOTTREEHIGH` SET `PK_UID` = ?,`MZGUID` = ?,`SUBCOMPARTMENT_ID` = ?,`PLOT_ID` = ?,`SPECIES` = ?,`SPECIES_NAME` = ?,`DBH` = ?,`HEIGHT` = ?,`IS_DELETED` = ?,`IS_MODIFIED` = ?,`UPDATE_TIME` = ?,`USER_ID` = ? WHERE `PK_UID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SubCompartmentPlotTreeHigh value) {
                // Position 1 writes the key back to itself, because the same PK_UID is bound again
                // at position 13 for the WHERE clause.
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
                if (value.getPLOT_ID() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPLOT_ID());
                }
                if (value.getSPECIES() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSPECIES());
                }
                if (value.getSPECIES_NAME() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSPECIES_NAME());
                }
                if (value.getDBH() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDBH());
                }
                if (value.getHEIGHT() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getHEIGHT());
                }
                if (value.getIS_DELETED() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getIS_DELETED());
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
                // Positions 1 to 12 follow the SET list in order; keep them aligned with the query
                // when a column is added.
                stmt.bindLong(12, value.getUSER_ID());
                // The WHERE key comes from the same bean, so a bean whose PK_UID matches no row
                // changes nothing and the update reports 0 rows.
                stmt.bindLong(13, value.getPK_UID());
            }
        };
        // Takes no parameters, so one acquired statement can be run as is without binding
        // anything.
        __preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM T1_SUBCOMPARTMENT_PLOTTREEHIGH";
            }
        };
    }

    @Override
    public void updateOrInsert(SubCompartmentPlotTreeHigh bean) {
        // Passes this DAO to the batch helper; no transaction is opened here, unlike updateAll.
        SubCompartmentPlotTreeHighBatch.saveOrUpdate(this, bean);
    }

    @Override
    public List<SubCompartmentPlotTreeHigh> getTreeHighsBySubAndPlotID(String subCompartmentID,
                                                                       String plotID) {
        // Both IDs must match exactly. Rows whose IS_DELETED is NULL, '' or '0' count as present,
        // and any other value such as '1' hides the row from every read in this class.
        final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT_PLOTTREEHIGH WHERE SUBCOMPARTMENT_ID=? AND PLOT_ID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
        // Acquires a pooled query sized for two arguments; it must be released in the finally
        // block so it can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null ID is bound as SQL NULL, and because NULL = NULL is not true in SQL, a null
        // subCompartmentID or plotID returns an empty list rather than every row.
        if (subCompartmentID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subCompartmentID);
        }
        _argIndex = 2;
        if (plotID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, plotID);
        }
        // Guards against running this blocking read while a suspending Room transaction is active.
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal, so the rows
        // are read straight from the returned cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // These twelve values are computed once, before the loop, and the same values are used
            // to read every row.
            final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
            final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
            final int _cursorIndexOfSUBCOMPARTMENTID = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBCOMPARTMENT_ID");
            final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
            final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
            final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
            final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
            final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
            final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
            final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
            final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
            final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
            // Pre-sized to the row count; when nothing matches, the loop never runs and an empty
            // list, not null, is returned.
            final List<SubCompartmentPlotTreeHigh> _result = new ArrayList<SubCompartmentPlotTreeHigh>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SubCompartmentPlotTreeHigh _item;
                _item = new SubCompartmentPlotTreeHigh();
                final int _tmpPK_UID;
                // The key is read as an int even though it is bound as a long when written.
                _tmpPK_UID = _cursor.getInt(_cursorIndexOfPKUID);
                _item.setPK_UID(_tmpPK_UID);
                final String _tmpMZGUID;
                // Every String column is checked for NULL first, so a SQL NULL comes back as a
                // Java null on the entity.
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
                final String _tmpHEIGHT;
                if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
                    _tmpHEIGHT = null;
                } else {
                    _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
                }
                _item.setHEIGHT(_tmpHEIGHT);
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
                // USER_ID is read straight into an int with no NULL check, unlike the String
                // columns above.
                _tmpUSER_ID = _cursor.getInt(_cursorIndexOfUSERID);
                _item.setUSER_ID(_tmpUSER_ID);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally means both happen even
            // when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteAll() {
        // Opens its own transaction, so the delete commits on its own once the statement succeeds.
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction starts and given back only after
        // the transaction has ended.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Returns how many rows were removed; an empty table gives 0.
            final int _result = _stmt.executeUpdateDelete();
            // Marks the transaction as committed only after the delete succeeds, so an exception
            // leaves it unmarked and endTransaction rolls it back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public SubCompartmentPlotTreeHigh getTreeHighByMZGUID(String mzglui) {
        // Same soft-delete filter as the other reads. There is no ORDER BY, so when several live
        // rows share an MZGUID, which one comes first is not fixed.
        final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT_PLOTTREEHIGH WHERE MZGUID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null MZGUID never matches under SQL equality, so the method then returns null.
        if (mzglui == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mzglui);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
            final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
            final int _cursorIndexOfSUBCOMPARTMENTID = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBCOMPARTMENT_ID");
            final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
            final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
            final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
            final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
            final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
            final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
            final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
            final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
            final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
            final SubCompartmentPlotTreeHigh _result;
            // Only the first row is mapped; any further matching rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new SubCompartmentPlotTreeHigh();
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
                _result.setSUBCOMPARTMENT_ID(_tmpSUBCOMPARTMENT_ID);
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
                final String _tmpHEIGHT;
                if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
                    _tmpHEIGHT = null;
                } else {
                    _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
                }
                _result.setHEIGHT(_tmpHEIGHT);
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
                // No live row with this MZGUID, so callers must handle a null result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SubCompartmentPlotTreeHigh> getTreeHighsBySubID(String subCompartmentID) {
        // Filters on the subcompartment alone. For example, if ID 'A' has three rows with
        // IS_DELETED NULL, '0' and '1', the first two are returned.
        final String _sql = "SELECT * FROM T1_SUBCOMPARTMENT_PLOTTREEHIGH WHERE SUBCOMPARTMENT_ID=? AND ( IS_DELETED IS NULL  or IS_DELETED = ''  or IS_DELETED = '0')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (subCompartmentID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subCompartmentID);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPKUID = CursorUtil.getColumnIndexOrThrow(_cursor, "PK_UID");
            final int _cursorIndexOfMZGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "MZGUID");
            final int _cursorIndexOfSUBCOMPARTMENTID = CursorUtil.getColumnIndexOrThrow(_cursor, "SUBCOMPARTMENT_ID");
            final int _cursorIndexOfPLOTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PLOT_ID");
            final int _cursorIndexOfSPECIES = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES");
            final int _cursorIndexOfSPECIESNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "SPECIES_NAME");
            final int _cursorIndexOfDBH = CursorUtil.getColumnIndexOrThrow(_cursor, "DBH");
            final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
            final int _cursorIndexOfISDELETED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETED");
            final int _cursorIndexOfISMODIFIED = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_MODIFIED");
            final int _cursorIndexOfUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATE_TIME");
            final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
            final List<SubCompartmentPlotTreeHigh> _result = new ArrayList<SubCompartmentPlotTreeHigh>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SubCompartmentPlotTreeHigh _item;
                _item = new SubCompartmentPlotTreeHigh();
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
                final String _tmpHEIGHT;
                if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
                    _tmpHEIGHT = null;
                } else {
                    _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
                }
                _item.setHEIGHT(_tmpHEIGHT);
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
    public long insert(SubCompartmentPlotTreeHigh bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id of the new row; for a bean with PK_UID 0, that is the key the
            // database chose. An OR ABORT conflict throws here before setTransactionSuccessful, so
            // the transaction rolls back.
            final long _result = __insertionAdapterOfSubCompartmentPlotTreeHigh.insertAndReturnId(bean);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(SubCompartmentPlotTreeHigh bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the number of rows deleted, 0 when no row has the bean's PK_UID.
            final int _total = __deletionAdapterOfSubCompartmentPlotTreeHigh.handle(bean);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(SubCompartmentPlotTreeHigh bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the number of rows changed, 0 when the bean's PK_UID is not in the table.
            final int _total = __updateAdapterOfSubCompartmentPlotTreeHigh.handle(bean);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(List<SubCompartmentPlotTreeHigh> beans) {
        // Whatever the batch helper writes through this database commits together; if it throws,
        // setTransactionSuccessful is skipped and endTransaction rolls everything back.
        __db.beginTransaction();
        try {
            SubCompartmentPlotTreeHighBatch.updateAll(this, beans);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // Empty because every column maps straight to a String or int, so no type converters are
        // needed.
        return Collections.emptyList();
    }
}
