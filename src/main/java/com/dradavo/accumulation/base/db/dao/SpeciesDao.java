/*
 * Reads and updates the TBSPECIES table in the system config database by building SQL text through
 * concatenation, with quotes in the ZQCODE, species and flag arguments doubled by escapeSql.
 * getSpecies works in two steps: it maps the stored m_id to SG_ID values in TBVOLFORMULAINDEX,
 * then selects the species in those groups. Every reader turns rows into Species through the
 * private getSpecies(Cursor). The database handle is shared and fetched lazily by getDB, which
 * each method calls first.
 */
package com.dradavo.accumulation.base.db.dao;

import app.util.Logger;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.SQLiteDatabase;
import com.dradavo.accumulation.base.db.entity.Species;
import com.dradavo.accumulation.base.utils.DES3Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeciesDao {
	/**
	 * Static, so every SpeciesDao instance shares one handle once getDB has set it.
	 */
	private static SQLiteDatabase db;

	private static void getDB() {
		if (db == null) {
			db = DBManager.getInstance().getSystemConfigDataBase();
		}
	}

	/**
	 * 去除首尾空格，空字符串原样返回
	 */
	private String removeTrim(String origin) {
		String result = origin;
		if (!TextUtils.isEmpty(origin)) {
			result = origin.trim();
		}
		return result;
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its quoted literal, e.g. a'b becomes
		// a''b; null is returned as null and then concatenates as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Values for the isCommon argument of getSpecies: only "1" (ignoring case) narrows the result
	 * to common species, and "0" or any other text returns all.
	 */
	public final static String SPECIES_ALL = "0";
	public final static String SPECIES_COMMON = "1";

	/**
	 * 按政区代码获取树种，以树种代码为键
	 */
	@SuppressLint("Range")
	public Map<String, Species> getProvinceSpeciesByZqCode(String sZQCODE) {
		Map<String, Species> mapSpecies = new HashMap<>();
		String sql = "SELECT * FROM TBSPECIES WHERE ZQCODE ='" + escapeSql(sZQCODE) + "'";
		getDB();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Species temp = getSpecies(cursor);
				// Keyed by the SPECIES column, so a later row with the same code replaces the
				// earlier one in the map.
				mapSpecies.put(cursor.getString(cursor.getColumnIndex("SPECIES")), temp);
			}
		}
		cursor.close();
		return mapSpecies;
	}

	@SuppressLint("Range")
	public List<Species> getSpecies(String isCommon) {
		ArrayList<Species> listSpecies = new ArrayList<>();
		// The stored m_id is passed through DES3Util.get3DesString with 8, and only the text
		// before the first newline of its output is matched against M_ID.
		String mId = AppApplication.getInstance().getConfigParamSharedPre().getString("m_id");
		// 查询模型下的树种组
		String sqlMID = "SELECT SG_ID FROM TBVOLFORMULAINDEX WHERE M_ID = '"
				+ DES3Util.get3DesString(mId, 8).split("\n")[0] + "';";
		getDB();
		Cursor cursor = db.rawQuery(sqlMID, null);
		String strSGID = "";
		if (cursor != null) {
			// Each SG_ID goes through DES3Util.getDe3DesString and is quoted with a trailing
			// comma, e.g. two rows give 'a','b', and the last comma is cut off before the IN list
			// is built.
			while (cursor.moveToNext()) {
				strSGID = strSGID + "'" + DES3Util.getDe3DesString(cursor.getString(cursor.getColumnIndex("SG_ID")), 8)
						+ "',";
			}
		}
		cursor.close();
		// A model with no group yields no species: the error is logged and an empty list returned
		// without a second query.
		if (TextUtils.isEmpty(strSGID)) {
			Logger.error("查询树种失败，地区模型下未找到树种组，M_ID=" + mId);
			return listSpecies;
		}
		// 查询对应的树种
		String sqlspecies = "SELECT * FROM TBSPECIES where SG_ID IN (" + strSGID.substring(0, strSGID.length() - 1)
				+ ") " + ((isCommon.equalsIgnoreCase("1")) ? " AND IS_COMMON = '1'" : "") + ";";
		getDB();
		Cursor cursorSpe = db.rawQuery(sqlspecies, null);
		if (cursorSpe == null)
			return listSpecies;
		while (cursorSpe.moveToNext()) {
			Species temp = getSpecies(cursorSpe);
			listSpecies.add(temp);
		}
		cursorSpe.close();
		return listSpecies;
	}

	/**
	 * 更新特殊树种
	 */
	public boolean updateSpecialSpecies(String sZQCODE, String sSPECIES, String sCALC_TYPE) {
		String condition = " ZQCODE ='" + escapeSql(sZQCODE) + "' AND SPECIES = '" + escapeSql(sSPECIES) + "'";
		String sql = "UPDATE " + "TBSPECIES" + " " + "SET" + " CALC_TYPE = '" + escapeSql(sCALC_TYPE) + "' " + "WHERE" + " "
				+ condition + "  ";
		getDB();
		// Returns true only when db.execSQL returns 0; any other value gives false.
		if (db.execSQL(sql) == 0)
			return true;
		return false;
	}

	/**
	 * 更新普通树种
	 */
	public boolean updateSpecies(String sZQCODE, Species species) {
		// Matches by ZQCODE and TS_ID and writes only IS_COMMON; the other fields of species are
		// not stored.
		String condition = " ZQCODE ='" + escapeSql(sZQCODE) + "' AND TS_ID = '" + escapeSql(species.getTS_ID()) + "'";

		String sql = "UPDATE " + "TBSPECIES" + " " + "SET" + " IS_COMMON = '" + escapeSql(species.getIS_COMMON()) + "' " + "WHERE"
				+ " " + condition + "  ";
		getDB();
		if (db.execSQL(sql) == 0)
			return true;
		return false;

	}

	/**
	 * 获得对象所有属性
	 */
	@SuppressLint("Range")
	private Species getSpecies(Cursor cursor) {
		int PK_UID = cursor.getInt(cursor.getColumnIndex("PK_UID"));

		// Only TS_ID, SG_ID and CALC_TYPE are trimmed; the other text columns are passed on
		// exactly as stored.
		String TS_ID = removeTrim(cursor.getString(cursor.getColumnIndex("TS_ID")));
		String SG_ID = removeTrim(cursor.getString(cursor.getColumnIndex("SG_ID")));
		String CALC_TYPE = removeTrim(cursor.getString(cursor.getColumnIndex("CALC_TYPE")));
		// Arguments must follow the Species constructor's parameter order; swapping two String
		// columns here would still compile and would mix up the fields.
		Species species = new Species(PK_UID,
				TS_ID,
				cursor.getString(cursor.getColumnIndex("TS_PID")),
				cursor.getString(cursor.getColumnIndex("SPECIES")),
				cursor.getString(cursor.getColumnIndex("NAME")),
				cursor.getString(cursor.getColumnIndex("ZQCODE")),
				SG_ID,
				cursor.getString(cursor.getColumnIndex("IS_COMMON")),
				CALC_TYPE,
				cursor.getString(cursor.getColumnIndex("SPECIES_DESC")));
		return species;
	}
}
