/*
 * Owns the app's two databases and opens them in a fixed order for a user. initDB builds the
 * per-user directory and records the path of the encrypted parameter database, then opens that
 * database through the SQLiteDatabase wrapper. Next it opens or creates the Room user database,
 * loads configuration, recalculates the sub-compartments saved as last changed, and starts the
 * update manager. Both handles live in one lazily created singleton, so every caller shares them
 * until closeDaseBase clears the dictionaries and drops both. DAO getters forward to the Room
 * database; some return null while it is closed, and others assume it is open.
 */
package com.dradavo.accumulation.base.db;

import app.util.AppSettings;
import app.util.Logger;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.config.Constants;
import com.dradavo.accumulation.base.db.dao.PlotRecordDao;
import com.dradavo.accumulation.base.db.dao.PlotRecordGraghDao;
import com.dradavo.accumulation.base.db.dao.PlotTreeDao;
import com.dradavo.accumulation.base.db.dao.SimplePlotRecordDao;
import com.dradavo.accumulation.base.db.dao.SimplePlotTreeDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentGraghDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentPlotDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentPlotTreeDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentPlotTreeHighDao;
import com.dradavo.accumulation.base.db.dao.SysConfigDao;
import com.dradavo.accumulation.base.db.dao.TreeHighDao;
import com.dradavo.accumulation.base.db.dao.VolCalMethodDao;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.manager.ConfigManager;
import com.dradavo.accumulation.base.manager.UpdataManager;
import com.dradavo.accumulation.base.utils.DataBasePassWord;
import com.dradavo.accumulation.base.utils.FileUtil;

import app.panel2.HistoryStore;

import java.io.File;
import java.util.Iterator;

public class DBManager {

    /**
     * Single shared manager created by getInstance and never reset, so after closeDaseBase the
     * same object is reopened by calling initDB again.
     */
    private static DBManager databaseHelper = null;
    /**
     * Room user database; null before initDB and after closeDaseBase, which is the state
     * isUserBaseOpen and the null-checking DAO getters test.
     */
    private UserDataBase userDataBase;
    /**
     * Wrapper for the encrypted parameter database, opened from the path that initUserDir stores
     * on the application.
     */
    private SQLiteDatabase systemConfigDataBase;

    /**
     * Recomputes plot-record results for each sub-compartment id saved as a JSON array under
     * LAST_CHANGE_SUBCOMPARTMENT, then clears that setting. It looks ids up through
     * getSubCompartmentDao, so the user database must already be open, which initDB ensures by
     * calling this after initUserDataBase.
     */
    private void calcLastChangeData() {
        // 上次操作的小班 id
        String resultString =
                AppSettings.getInstance().getString3(Constants.LAST_CHANGE_SUBCOMPARTMENT);
        JSONArray jArray = JSON.parseArray(resultString);
        // A list that parses to null or to an empty array returns here and leaves the saved
        // setting untouched.
        if (null == jArray || jArray.isEmpty()) {
            return;
        }
        // 获取数据库 小班数据
        Iterator<Object> it = jArray.iterator();
        while (it.hasNext()) {
            // Each element's toString is the id passed to the lookup; for example ["12","15"]
            // looks up "12" and then "15".
            Object id = it.next();
            SubCompartment subCompartment =
                    DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID(id.toString());
            // An id with no matching row is skipped, and the ids after it are still processed.
            if (null == subCompartment) {
                continue;
            }
            Logger.log("calcLastChangeData: subCompartment id = " + (subCompartment.getSUBCOMPARTMENT_ID()));
            Log.i("TEST123", "calcLastChangeData: subCompartment id = " + (subCompartment.getSUBCOMPARTMENT_ID()));
            AreaUtils.calPlotRecordFinal(subCompartment);
        }
        Log.i("TEST123", "calcLastChangeData: finish");
        Logger.log("calcLastChangeData: finish ");
        // Reached only after the loop, so an exception thrown inside calPlotRecordFinal leaves the
        // list stored for the next initDB.
        AppSettings.getInstance().setString(Constants.LAST_CHANGE_SUBCOMPARTMENT, "");
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both
     * passed the first test from creating two managers.
     */
    public static DBManager getInstance() {
        if (databaseHelper == null) {
            synchronized (DBManager.class) {
                if (databaseHelper == null) {
                    databaseHelper = new DBManager();
                }
            }
        }
        return databaseHelper;
    }

    private DBManager() {}

    /**
     * 获取本地基础参数数据库路径
     */
    private String getLocalParamDBPath(String userDir, String dbName) {
        // Joins directory and file name by plain concatenation; no separator is inserted between
        // them.
        return userDir + dbName;
    }

    private String getUserFileDir(String userName) {
        return AppApplication.getInstance().getPhoneDir();
    }

    /**
     * Makes sure the per-user directory exists, stores the parameter database path on the
     * application and points HistoryStore at the config subfolder. It must run before
     * initSystemDataBase, which reads that stored path.
     */
    private String initUserDir(Context context, String userName, String cfgParam) {
        // 系统文件字典的跟目录
        String userDir = getUserFileDir(userName);
        FileUtil.notExistMkdirs(userDir);
        String dbPath = getLocalParamDBPath(userDir, cfgParam);
        AppApplication.getInstance().setAssetsDataBasePath(dbPath);

        // For a directory D this gives D/config/ with a trailing separator.
        String parentFile = userDir + File.separator + "config" + File.separator;
        HistoryStore.getInstance().setDirectory(parentFile);
        return userDir;
    }


    /**
     * 初始化用户数据
     */
    private void initUserDataBase(String userDir, String dbName) {
        // For example, userDir /x and name demo_test give /x/demo_test.db.
        String file = userDir + File.separator + dbName + ".db";
        File file1 = new File(file);

        // A missing file means a fresh database, so the last-update time for this user is set to 1
        // before the file is created. The key is LASTUPDATATIME_KEY_ followed by the user id, so
        // LoginSet.userInfo must already be set.
        if (!file1.exists()) {
            AppSettings.getInstance().setLong("LASTUPDATATIME_KEY_" + LoginSet.userInfo.getUserID(), 1L);

        }
        FileUtil.createFile(file);
        // UserDataBase keeps its own singleton, so once a database is open, this returns that one
        // even for another file until closeDaseBase closes it.
        userDataBase = UserDataBase.getInstance(file);
    }

    /**
     * 初始化系统数据
     */
    private void initSystemDataBase(String userDir, String dbName) {
        // Reads the path stored by initUserDir, which is why initDB calls that first. A failed
        // open leaves the wrapper with no handle, and its methods then do nothing.
        String parameterDatabasePath = AppApplication.getInstance().getAssetsDataBasePath();
        systemConfigDataBase = SQLiteDatabase.getInstance();
        systemConfigDataBase.openExternalDB(parameterDatabasePath, DataBasePassWord.getInstance().getDBPassword(
                2), null, 1);
    }


    /**
     * 初始化本地底数据库
     *
     * @param context
     * @param name
     */
    public void initDB(Context context, String name) {
        String app_model = AppSettings.getInstance().getString2("SWITCHMODEL", "official");
        // Test mode appends _test to the name, so test data goes to a separate user database file;
        // for example, demo becomes demo_test.db.
        if (app_model.equals("test")) {
            //测试模式
            name += "_test";
        }
        // 本地数据库路径
        String userDir = initUserDir(context, name,
                AppSettings.getInstance().getString3("CAL_PARAM_CFG_FILE_NAME"));
        // 初始化系统配置表数据
        initSystemDataBase(userDir, name);
        // 用户的上线下文数据
        initUserDataBase(userDir, name);
        // 加载本地配置表数据
        ConfigManager.getInstance().loadSystemConfig(context);
        ConfigManager.getInstance().loadConfig(context);
        // 重新计算上次修改的小班
        calcLastChangeData();
        UpdataManager.getInstance().start(false, false);
    }


    /**
     * Clears the dictionary cache and closes both databases, nulling the fields so the checking
     * getters return null and isUserBaseOpen reports false. Getters without a null check must not
     * be called after this.
     */
    public void closeDaseBase() {
        DictionaryManager.getInstance().clear();

        if (userDataBase != null) {
            userDataBase.closeDB();
            userDataBase = null;
        }
        if (systemConfigDataBase != null) {
            systemConfigDataBase.closeDb();
            systemConfigDataBase = null;
        }

    }



    /**
     * 游标操作
     *
     * @param sql
     * @param objArry
     * @return
     */
    public Cursor userDataBaseQuery(String sql, Object[] objArry) {
        // Needs an open user database; the SQL and bind arguments go straight to Room's query.
        return userDataBase.query(sql, objArry);
    }

    public SupportSQLiteDatabase userDataBase() {
        // Writable handle from Room's open helper, for SQL run outside the DAOs.
        return userDataBase.getOpenHelper().getWritableDatabase();
    }


    public SysConfigDao getSysConfigDao() {
        // Unlike most getters here, this has no null check, so it needs the user database open;
        // the same holds for getTreeHighDao, getVolCalMethodDao and getPlotTreeDao.
        return userDataBase.getSysConfigDao();
    }

    public PlotRecordDao getPlotRecordDao() {
        // Returns null instead of throwing while the user database is closed, so callers must
        // check the result.
        return userDataBase == null ? null : userDataBase.getPlotRecordDao();
    }

    public SubCompartmentGraghDao getSubCompartmentGraghDao() {
        return userDataBase == null ? null : userDataBase.getSubCompartmentGraghDao();
    }

    public PlotRecordGraghDao getPlotRecordGraghDao() {
        return userDataBase == null ? null : userDataBase.getPlotRecordGraghDao();
    }

    /**
     * 获取SimplePlotRecord
     *
     * @return
     */
    public SimplePlotRecordDao getSimplePlotRecordDao() {
        return userDataBase == null ? null : userDataBase.getSimplePlotRecordDao();
    }

    /**
     * 获取SimplePlotTree
     *
     * @return
     */
    public SimplePlotTreeDao getSimplePlotTreeDao() {
        return userDataBase == null ? null : userDataBase.getSimplePlotTreeDao();
    }


    public SubCompartmentDao getSubCompartmentDao() {
        return userDataBase == null ? null : userDataBase.getSubCompartmentDao();
    }

    public TreeHighDao getTreeHighDao() {
        return userDataBase.getTreeHighDao();
    }

    public VolCalMethodDao getVolCalMethodDao() {
        return userDataBase.getVolCalMethodDao();
    }

    public PlotTreeDao getPlotTreeDao() {
        return userDataBase.getPlotTreeDao();
    }

    public SubCompartmentPlotDao getSubCompartmentPlotDao() {
        return userDataBase == null ? null : userDataBase.getSubCompartmentPlotDao();
    }

    public SubCompartmentPlotTreeDao getSubCompartmentPlotTreeDao() {
        return userDataBase == null ? null : userDataBase.getSubCompartmentPlotTreeDao();
    }

    public SubCompartmentPlotTreeHighDao getSubCompartmentPlotTreeHighDao() {
        return userDataBase == null ? null : userDataBase.getSubCompartmentPlotTreeHighDao();
    }

    public SQLiteDatabase getSystemConfigDataBase() {
        // The wrapper can exist even when its open failed, so callers should test isOpen before
        // querying.
        return systemConfigDataBase;
    }

    public boolean isUserBaseOpen() {
        // True means only that the field is set, between initDB and closeDaseBase, not that Room
        // has opened the file yet.
        if (userDataBase != null) {
            return true;
        }
        return false;
    }
}
