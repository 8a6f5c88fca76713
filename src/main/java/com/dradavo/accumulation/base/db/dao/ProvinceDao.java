/*
 * Reads the region dictionary table TBPROVINCEDIC from the system config database through a static
 * handle that all instances share and getDB creates on first use. Both queries keep only rows with
 * I_ISUSED = '1' and turn each row into an AreaBean through getAreaBean. When the handle is null
 * or closed, no query runs: the list query returns an empty list and the single lookup returns
 * null.
 */
package com.dradavo.accumulation.base.db.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;

import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.SQLiteDatabase;
import com.dradavo.accumulation.base.db.entity.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceDao {

    private static SQLiteDatabase db;

    @SuppressLint("Range")

    private AreaBean getAreaBean(Cursor cursor) {

        // Columns are looked up by name on every row. getColumnIndex gives -1 for a missing
        // column, which is why the Range lint warning is suppressed.
        int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));

        AreaBean areaBean = new AreaBean(PK_UID, cursor.getString(cursor.getColumnIndex("ZQCODE")), cursor.getString(cursor.getColumnIndex("ZQNAME")), cursor.getInt(cursor.getColumnIndex("I_ORDER")), cursor.getString(cursor.getColumnIndex("I_ISUSED")));

        return areaBean;

    }

    private static void getDB() {

        if (db == null) {

            db = DBManager.getInstance().getSystemConfigDataBase();

        }

    }

    // 获取视图区划

    @SuppressLint("Range")

    public List<AreaBean> queryArea() {

        getDB();

        List<AreaBean> areaBeans = new ArrayList<>();

        if (db != null && db.isOpen()) {

            Cursor cursor = db.rawQuery("SELECT * FROM TBPROVINCEDIC where I_ISUSED = '1' ORDER BY ZQCODE ASC;", null);

            // A null cursor returns the still-empty list.
            if (cursor == null) {

                return areaBeans;

            }

            while (cursor.moveToNext()) {

                // The list keeps the query order, ascending by ZQCODE.
                areaBeans.add(getAreaBean(cursor));

            }

            cursor.close();

        }

        return areaBeans;

    }


    @SuppressLint("Range")

    public AreaBean queryAreaByZQCode(String zqCode) {

        String sqlSeqCode = "SELECT * FROM TBPROVINCEDIC where I_ISUSED  = '1' and ZQCODE = ?  ORDER BY I_ORDER desc ;";

        getDB();

        List<AreaBean> areaBeans = new ArrayList<>();

        if (db != null && db.isOpen()) {

            // The code is bound as an argument. String.valueOf turns a null zqCode into the text
            // "null", which is then matched literally.
            Cursor cursor = db.rawQuery(sqlSeqCode, new String[]{String.valueOf(zqCode)});

            while (cursor.moveToNext()) {

                areaBeans.add(getAreaBean(cursor));

            }

            cursor.close();

            // When several in-use rows share the code, the descending I_ORDER sort makes the
            // highest I_ORDER win. No match falls through to null.
            if(areaBeans.size() > 0){

                return areaBeans.get(0);

            }

        }

        return null;

    }

}
