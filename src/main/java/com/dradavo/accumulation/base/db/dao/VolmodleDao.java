/*
 * Reads volume-model, formula-index and species-group rows from the database that DBManager
 * returns as its system config database, using raw SQL and cursors. All methods share one static
 * db handle, which getDB fills on first use and never replaces afterward. getVolFormulaIndexMap
 * also decodes each column with DES3Util, keys the rows by species group and calculation type, and
 * writes the IS_SUPPORT_BINARY_CAL setting as a side effect. In the returned LinkedHashMaps, a
 * later row with a duplicate key replaces the earlier value but keeps the position where that key
 * first appeared.
 */
package com.dradavo.accumulation.base.db.dao;

import app.util.AppSettings;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.SQLiteDatabase;
import com.dradavo.accumulation.base.db.entity.SpeciesGroup;
import com.dradavo.accumulation.base.db.entity.VolFormulaIndex;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.dradavo.accumulation.base.utils.DES3Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VolmodleDao {

    /**
     * Static, so one handle is shared by every VolmodleDao instance and is kept for the life of
     * the process once set.
     */
    private static SQLiteDatabase db = null;

    /**
     * Fetches the handle only while db is null. A handle that is later closed is not replaced
     * here, which is why getVolModelByMID checks isOpen itself.
     */
    private static void getDB() {
        if (db == null) {
            db = DBManager.getInstance().getSystemConfigDataBase();
        }
    }

    @SuppressLint("Range")
    private VolModle getVolModelByCursor(Cursor cursor) {
        int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));
        String M_ID = cursor.getString(cursor.getColumnIndex("M_ID"));
        String NAME = cursor.getString(cursor.getColumnIndex("NAME"));
        String ZQCODE = cursor.getString(cursor.getColumnIndex("ZQCODE"));
        String COVER_ZQCODE = cursor.getString(cursor.getColumnIndex("COVER_ZQCODE"));
        return new VolModle(PK_UID, M_ID, NAME, ZQCODE, COVER_ZQCODE);
    }

    @SuppressLint("Range")
    public List<VolModle> getVolModelByZQCode(String zQCode) {
        List<VolModle> volModleList = new ArrayList<>();

        ProvinceDao provinceDao = new ProvinceDao();
        if (provinceDao.queryAreaByZQCode(zQCode) == null) {
            return volModleList;
        }
        String orHql = " ZQCODE =?";
        String strSql = "SELECT * FROM TBVOLMODLE WHERE " + orHql + ";";
        getDB();
        Cursor cursor = db.rawQuery(strSql, new String[]{String.valueOf(zQCode)});
        while (cursor.moveToNext()) {
            int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));
            String M_ID = cursor.getString(cursor.getColumnIndex("M_ID"));
            String NAME = cursor.getString(cursor.getColumnIndex("NAME"));
            String ZQCODE = cursor.getString(cursor.getColumnIndex("ZQCODE"));
            String COVER_ZQCODE = cursor.getString(cursor.getColumnIndex("COVER_ZQCODE"));
            VolModle volmodleData = new VolModle(PK_UID, M_ID, NAME, ZQCODE, COVER_ZQCODE);
            volModleList.add(volmodleData);
        }
        cursor.close();

        return volModleList;
    }


    /**
     * 按加密后的模型 ID 查询材积公式索引，各字段解密后以 "树种组_计算类型" 为键；同时保存是否支持二元计算
     */
    @SuppressLint("Range")
    public LinkedHashMap<String, VolFormulaIndex> getVolFormulaIndexMap(String modelID) {

        // The model ID is passed through DES3Util.get3DesString, and only the text before the
        // first line break is used as the M_ID to match. A result spanning two lines therefore
        // queries with its first line alone.
        String str = DES3Util.get3DesString(modelID, 8);

        String[] bots = str.split("\n");

        String orHql = " M_ID = ?";
        String strSql = "SELECT * FROM TBVOLFORMULAINDEX WHERE " + orHql + ";";
        getDB();
        Cursor cursor = db.rawQuery(strSql, new String[]{bots[0]});
        LinkedHashMap<String, VolFormulaIndex> treeSpeciesGroups = new LinkedHashMap<>();

        int binValume = 0;
        // Each stored column is decoded with DES3Util.getDe3DesString before the VolFormulaIndex
        // is built; the en-prefixed locals hold those decoded values.
        while (cursor.moveToNext()) {
            int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));
            String M_ID = cursor.getString(cursor.getColumnIndex("M_ID"));
            String enM_ID = DES3Util.getDe3DesString(M_ID, 8);

            String ZQCODE = cursor.getString(cursor.getColumnIndex("ZQCODE"));
            String enZQCODE = DES3Util.getDe3DesString(ZQCODE, 8);

            String SG_ID = cursor.getString(cursor.getColumnIndex("SG_ID"));
            String enSG_ID = DES3Util.getDe3DesString(SG_ID, 8);

            String PARS = cursor.getString(cursor.getColumnIndex("PARS"));
            String enPARS = DES3Util.getDe3DesString(PARS, 8);

            String CALC_TYPE = cursor.getString(cursor.getColumnIndex("CALC_TYPE"));
            String enCALC_TYPE = DES3Util.getDe3DesString(CALC_TYPE, 8);

            String JS_UNARY = cursor.getString(cursor.getColumnIndex("JS_UNARY"));
            String enJS_UNARY = DES3Util.getDe3DesString(JS_UNARY, 8);

            String JS_BINARY = cursor.getString(cursor.getColumnIndex("JS_BINARY"));
            String enJS_BINARY = DES3Util.getDe3DesString(JS_BINARY, 8);

            String VOLUMETABLE = cursor.getString(cursor.getColumnIndex("VOLUMETABLE"));
            String enVOLUMETABLE = DES3Util.getDe3DesString(VOLUMETABLE, 8);

            VolFormulaIndex volFormulaIndex = new VolFormulaIndex(PK_UID, enM_ID, enZQCODE, enSG_ID, enPARS, enCALC_TYPE, enJS_UNARY, enJS_BINARY, enVOLUMETABLE);

            String sgID = volFormulaIndex.getSG_ID();
            String calcType = volFormulaIndex.getCALC_TYPE();
            // Rows whose decoded SG_ID or CALC_TYPE is null or empty are skipped entirely, so they
            // neither enter the map nor raise binValume.
            if (TextUtils.isEmpty(sgID) || TextUtils.isEmpty(calcType)) {
                continue;
            }
            sgID = sgID.trim();
            calcType = calcType.trim();
            // Keys join the trimmed values with an underscore: SG_ID " 12 " and CALC_TYPE "B" give
            // "12_B".
            treeSpeciesGroups.put(sgID + "_" + calcType, volFormulaIndex);

            // binValume gains one for a calculation type equal to this escaped literal and one
            // more for a non-empty JS_BINARY, so a single row can add 2. Only whether the total
            // exceeds 0 is used.
            if (calcType.equals("\u67e5\u84c4\u79ef\u8868")) {
                binValume++;
            }

            if (!TextUtils.isEmpty(volFormulaIndex.getJS_BINARY())) {
                binValume++;
            }
        }
        cursor.close();

        // The setting is rewritten on every call. It is always true when
        // AreaUtils.isLiaoNingOrFuJian() holds, and otherwise true only if some kept row raised
        // binValume.
        if (AreaUtils.isLiaoNingOrFuJian()) {
            AppSettings.getInstance().setBoolean("IS_SUPPORT_BINARY_CAL", true);
        } else {
            AppSettings.getInstance().setBoolean("IS_SUPPORT_BINARY_CAL", binValume > 0);
        }

        return treeSpeciesGroups;
    }


    /**
     * Returns null when the handle is missing or closed, or when the cursor is null.
     * String.valueOf turns a null rule into the text "null" before binding.
     */
    public VolModle getVolModelByMID(String rule) {
        String orHql = " M_ID =?";
        String strSql = "SELECT * FROM TBVOLMODLE WHERE " + orHql;
        getDB();
        if (db == null || !db.isOpen()) {
            return null;
        }
        Cursor cursor = db.rawQuery(strSql, new String[]{String.valueOf(rule)});
        if (cursor == null) {
            return null;
        }

        VolModle volModle = null;
        if (cursor.getCount() > 0) {
            // Walks every matching row and overwrites volModle each time, so with several matches
            // the last row is returned.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                volModle = getVolModelByCursor(cursor);
            }
        }
        cursor.close();
        return volModle;
    }


    public VolModle getVolModelByXianCode(String code, String xianCode) {
        // COVER_ZQCODE is matched as a substring: xianCode "0102" matches any value containing
        // 0102. Any % or _ inside xianCode also acts as a LIKE wildcard.
        String orHql = " ZQCODE=? AND COVER_ZQCODE LIKE ?";
        String strSql = "SELECT * FROM TBVOLMODLE WHERE " + orHql + ";";
        getDB();
        Cursor cursor = db.rawQuery(strSql, new String[]{String.valueOf(code), "%" + xianCode + "%"});
        VolModle volModle = null;
        if (cursor != null && cursor.getCount() > 0) {
            // As in getVolModelByMID, the last matching row wins, and null means no row matched.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                volModle = getVolModelByCursor(cursor);
            }
        }
        cursor.close();
        return volModle;
    }

    /**
     * 按政区代码查询材积模型，以大写的 M_ID 为键
     */
    @SuppressLint("Range")
    public LinkedHashMap<String, VolModle> getVolModels(String zqCode) {
        LinkedHashMap<String, VolModle> treeSpeciesGroups = new LinkedHashMap<>();
        String SQL = "SELECT * FROM TBVOLMODLE WHERE ZQCODE=?;";
        getDB();
        Cursor cursor = db.rawQuery(SQL, new String[]{String.valueOf(zqCode)});
        while (cursor.moveToNext()) {
            VolModle volModle = getVolModelByCursor(cursor);
            String m_ID = volModle.getM_ID();
            // A null M_ID is stored under the key "". M_IDs that differ only in letter case
            // collapse to one entry holding the last such row.
            if (m_ID == null) {
                m_ID = "";
            }
            treeSpeciesGroups.put(m_ID.toUpperCase(), volModle);
        }
        cursor.close();
        return treeSpeciesGroups;
    }

    /**
     * 按政区代码查询树种组，以大写的树种组名称为键
     */
    @SuppressLint("Range")
    public LinkedHashMap<String, SpeciesGroup> getSpeciesGroup(String zqCode) {
        String SQL = "SELECT * FROM TBSPECIESGROUP WHERE ZQCODE=?;";
        getDB();
        Cursor cursor = db.rawQuery(SQL, new String[]{String.valueOf(zqCode)});
        LinkedHashMap<String, SpeciesGroup> speciesGroupMaps = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));
            String SG_ID = cursor.getString(cursor.getColumnIndex("SG_ID"));
            String C_SGNAME = cursor.getString(cursor.getColumnIndex("C_SGNAME"));
            String ZQCODE = cursor.getString(cursor.getColumnIndex("ZQCODE"));
            SpeciesGroup speciesGroup = new SpeciesGroup(PK_UID, SG_ID, C_SGNAME, ZQCODE);
            // Uses the same keying as getVolModels: a null name becomes "", and names equal after
            // upper-casing keep only the last row.
            String sgName = speciesGroup.getC_SGNAME();
            if (sgName == null) {
                sgName = "";
            }
            speciesGroupMaps.put(sgName.toUpperCase(), speciesGroup);
        }
        cursor.close();
        return speciesGroupMaps;
    }

    /**
     * Runs query as-is with no arguments. It does not call getDB, so db must already have been set
     * by an earlier query on this class.
     */
    public void updateSql(String query) {
        db.execSQL(query);
    }

}
