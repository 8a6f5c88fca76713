/*
 * Reads biomass parameter rows for one region code from the system config database. The region
 * code is passed through DES3Util.get3DesString so it can be compared with the ZQCODE column as
 * stored. Each column read back is passed through DES3Util.getDe3DesString before it becomes a
 * BioParameter keyed by its TS_ID. All instances share one static database handle, which getDB
 * fills in the first time it is needed.
 */
package com.dradavo.accumulation.base.db.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.SQLiteDatabase;
import com.dradavo.accumulation.base.db.entity.BioParameter;
import com.dradavo.accumulation.base.utils.DES3Util;

import java.util.LinkedHashMap;

public class BioParameterDao {

    private static SQLiteDatabase db;

    private static void getDB() {

        if (db == null) {

            db = DBManager.getInstance().getSystemConfigDataBase();

        }

    }

    // 获取当前区划的生物量参数列表

    @SuppressLint("Range")

    public LinkedHashMap<String, BioParameter> getBioParameterMap(String zqCode) {

        // Only the text before the first line break of the converted code is kept, so any trailing
        // lines from the conversion never reach the WHERE clause.
        String encodeSql = "SELECT * FROM TBBIOPARAMETER WHERE ZQCODE = '" + DES3Util.get3DesString(zqCode, 8).split("\n")[0] + "';";

        getDB();

        Cursor cursor = db.rawQuery(encodeSql, null);

        LinkedHashMap<String, BioParameter> bioParameterMap = new LinkedHashMap<>();

        while (cursor.moveToNext()) {

            int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));

            String PARS = cursor.getString(cursor.getColumnIndex("PARS"));

            BioParameter bioParameter = new BioParameter(PK_UID, DES3Util.getDe3DesString(cursor.getString(cursor.getColumnIndex("BP_ID")), 8), DES3Util.getDe3DesString(cursor.getString(cursor.getColumnIndex("ZQCODE")), 8), DES3Util.getDe3DesString(cursor.getString(cursor.getColumnIndex("TS_ID")), 8), DES3Util.getDe3DesString(PARS, 8));

            String TS_ID = bioParameter.getTS_ID();

            // Rows whose converted TS_ID is empty or null are dropped. A later row with the same
            // TS_ID replaces the earlier value, but the key keeps its first-insertion position.
            if (TextUtils.isEmpty(TS_ID)) {

                continue;

            }

            bioParameterMap.put(TS_ID, bioParameter);

        }

        cursor.close();

        return bioParameterMap;

    }

    // 执行单个的sql语句字符串
    public void updateSql(String sql) {
        // Runs on the shared static handle, which getDB fills in if it is not yet set.
        getDB();
        db.execSQL(sql);
    }

}
