/*
 * Synchronises a fixed set of local SQLite tables with a server. getUpdataTable collects every row
 * flagged IS_MODIFIED='1' into a JSON payload along with the user's last sync time. updataRun
 * posts that payload and checks the reply, then hands the returned "datas" object to
 * updataRecords. updataRecords merges the server rows into the user database inside one
 * transaction, matching rows on mzguid. The per-user last-sync timestamp in AppSettings is read
 * when the payload is built and written only after a merge with no row errors, and every exit of
 * updataRun goes through updataFinish.
 */
package com.dradavo.accumulation.base.manager;

import app.util.AppSettings;
import app.util.Logger;
import app.util.NetworkUtils2;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.network.HttpConstant;
import com.dradavo.accumulation.base.utils.OkHttpRequestUtil;
import com.dradavo.accumulation.base.utils.Utils;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class UpdataManager {
    /**
     * Eagerly created singleton handed out by getInstance.
     */
    private static UpdataManager instance = new UpdataManager();
    /**
     * Reset to false by updataFinish, which every exit path of updataRun reaches.
     */
    private AtomicBoolean isRun = new AtomicBoolean(false);
    private Thread upDatathread;
    private OkHttpClient client = OkHttpRequestUtil.getInstance().getClient();
    /**
     * When true, updataFinish blocks the calling thread for 30 seconds before clearing isRun.
     */
    private boolean isSleep = false;
    /**
     * Fixed table list, used both for the outgoing payload and to accept incoming keys;
     * resolveUpdataTable maps server keys back to these exact spellings.
     */
    private String[] upDataTables = {"tbplotrecord", "tbplotrecordgragh", "tbplottree", "tbsysconfig", "tbtreehigh", "tbvolcalmethod", "T1_SUBCOMPARTMENT", "T1_SUBCOMPARTMENT_GEOM", "T1_SUBCOMPARTMENT_PLOT", "T1_SUBCOMPARTMENT_PLOTTREE", "T1_SUBCOMPARTMENT_PLOTTREEHIGH"};
    /**
     * Shared for formatting syncDate and parsing update_time, so both sides must use the
     * "yyyy-MM-dd HH:mm:ss" pattern in the device time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private JSONObject getUpdataTable(String userID) throws JSONException {
        JSONObject params = new JSONObject();
        JSONObject syncDatas = new JSONObject();
        for (String table : upDataTables) {
            List<String> columns = new ArrayList<>();
            Cursor c = DBManager.getInstance().userDataBaseQuery("PRAGMA table_info([" + table + "]);", null);
            while (c.moveToNext()) {
                String currentColName = c.getString(c.getColumnIndex("name"));
                if ("pk_uid".equalsIgnoreCase(currentColName)) {
                    continue;
                }
                // A continue inside this switch continues the column loop, so DELETE_TIME and
                // UPLOAD_STATUS (tbplotrecord) or UPLOAD_STATUS (tbplottree, tbtreehigh) never
                // reach columns and are never sent.
                switch (table) {
                    case "tbplotrecord":
                        if ("DELETE_TIME".equalsIgnoreCase(currentColName) || "UPLOAD_STATUS".equalsIgnoreCase(currentColName)) {
                            continue;
                        }
                        break;
                    case "tbplottree":
                    case "tbtreehigh":
                        if ("UPLOAD_STATUS".equalsIgnoreCase(currentColName)) {
                            continue;
                        }
                        break;
                }
                columns.add(currentColName);
            }
            c.close();
            // This method does not clear the flag; only rows rewritten by updataRecords get
            // is_modified set to "0".
            Cursor dataCursor = DBManager.getInstance().userDataBaseQuery("SELECT * FROM " + table + " where IS_MODIFIED='1'", null);
            JSONArray dataArray = new JSONArray();
            while (dataCursor.moveToNext()) {
                JSONObject temp = new JSONObject();
                for (String col : columns) {
                    String value = dataCursor.getString(dataCursor.getColumnIndex(col));
                    // Empty or NULL cells become "0" for dbh and height; for other columns the
                    // null value makes JSONObject.put drop the key, so that field is absent from
                    // the row object.
                    if (TextUtils.isEmpty(value)) {
                        if ("dbh".equalsIgnoreCase(col) || "height".equalsIgnoreCase(col)) {
                            value = "0";
                        } else {
                            value = null;
                        }
                    }
                    // Keys are sent lowercased whatever the schema's case.
                    temp.put(col.toLowerCase(), value);
                }
                dataArray.put(temp);
            }
            dataCursor.close();
            syncDatas.put(table, dataArray);
        }
        params.put("syncDatas", syncDatas);
        // The key is per user, e.g. userID "u1" reads "LASTUPDATATIME_KEY_u1"; with no stored
        // value the default 1 ms formats to a time at the epoch.
        long lastTime = AppSettings.getInstance().getLong2(UpdataManager.LASTUPDATATIME_KEY + "_" + userID, 1L);
        params.put("syncDate", dateFormat.format(lastTime));
        params.put("userId", userID);
        return params;
    }

    /**
     * Case-insensitive lookup, e.g. "TBPLOTTREE" gives "tbplottree" and "t1_subcompartment" gives
     * "T1_SUBCOMPARTMENT"; unlisted names give null.
     */
    private String resolveUpdataTable(String name) {
        for (String table : upDataTables) {
            if (table.equalsIgnoreCase(name)) {
                return table;
            }
        }
        return null;
    }

    /**
     * An interrupted sleep is only printed, and isRun is still cleared.
     */
    private void updataFinish() {
        if (isSleep) {
            try {
                Thread.sleep(30 * 1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        isRun.set(false);
    }

    /**
     * Merges server rows keyed by table name into the user database within one transaction; on a
     * clean run it records the current device time as the user's last sync time.
     */
    private void updataRecords(JSONObject jsonObject, final String userID) {
        DBManager dbManager = DBManager.getInstance();
        boolean isUpdataSuccess = false;
        SupportSQLiteDatabase protectTurnDataBase = DBManager.getInstance().userDataBase();

        try {
            protectTurnDataBase.beginTransaction();
            Iterator<String> keys = jsonObject.keys();
            // Set true only once the transaction is open. A failing row sets it false but neither
            // stops the loop nor rolls back rows already written.
            isUpdataSuccess = true;
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                JSONArray array = jsonObject.getJSONArray(key);
                String table = resolveUpdataTable(key);
                if (table == null) {
                    Logger.debug("数据同步忽略未知数据表 " + key);
                    continue;
                }
                key = table;
                //按 pk_uid 升序排列
                array = Utils.sort(array, new Comparator() {
                    @Override
                    public int compare(Object o, Object t1) {
                        JSONObject o1JB = (JSONObject) o;
                        JSONObject o2JB = (JSONObject) t1;

                        String pkId1Str = o1JB.optString("pk_uid", "");
                        String pkId2Str = o2JB.optString("pk_uid", "");
                        long pkId1Int = Integer.parseInt(pkId1Str);
                        long pkId2Int = Integer.parseInt(pkId2Str);
                        return (int) (pkId1Int - pkId2Int);
                    }
                });
                for (int i = 0; i < array.length(); i++) {
                    Cursor cursor = null;
                    try {
                        JSONObject dataItem = array.getJSONObject(i);
                        Logger.debug(dataItem.toString());
                        // mzguid is the match key; if it is absent, getString throws JSONException
                        // and only this row is counted as failed.
                        String mzguid = dataItem.getString("mzguid");
                        cursor = dbManager.userDataBaseQuery("select update_time,mzguid FROM " + key + " where mzguid=?", new String[]{mzguid});

                        // No local row has this mzguid, so every field except pk_uid is inserted.
                        // A JSON null reads back from getString as the text "null" and is stored
                        // as an empty string.
                        if (cursor.getCount() == 0) {
                            ContentValues values = new ContentValues();
                            Iterator<String> skeys = dataItem.keys();
                            while (skeys.hasNext()) {
                                String keyColName = skeys.next();
                                if (!keyColName.equalsIgnoreCase("PK_UID")) {
                                    String keyValue = dataItem.getString(keyColName);
                                    if ("null".equals(keyValue)) {
                                        keyValue = "";
                                    }
                                    values.put(keyColName, keyValue);
                                }
                            }
                            // Marks merged rows as unmodified so getUpdataTable does not send them
                            // back.
                            values.put("is_modified", "0");
                            protectTurnDataBase.insert(key, 5, values);
                        } else if (cursor.moveToFirst()) {
                            //获取本地的修改时间
                            String updateTime = cursor.getString(cursor.getColumnIndex("UPDATE_TIME"));
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(dateFormat.parse(updateTime));
                            long localTime = cal.getTimeInMillis();
                            //获取上报的修改时间
                            String dataTime = dataItem.getString("update_time");
                            cal.setTime(dateFormat.parse(dataTime));
                            long dataLongTime = cal.getTimeInMillis();
                            //比较时间
                            if (localTime <= dataLongTime) {
                                ContentValues values = new ContentValues();
                                Iterator<String> skeys = dataItem.keys();
                                while (skeys.hasNext()) {
                                    String keyColName = skeys.next();
                                    // mzguid is excluded because it is the WHERE key, and pk_uid
                                    // because the local key stays unchanged.
                                    if (keyColName.equalsIgnoreCase("PK_UID") || keyColName.equalsIgnoreCase("mzguid")) {
                                        continue;
                                    }
                                    String keyValue = dataItem.getString(keyColName);
                                    if ("null".equals(keyValue)) {
                                        keyValue = "";
                                    }
                                    values.put(keyColName, keyValue);
                                }
                                values.put("is_modified", "0");
                                protectTurnDataBase.update(key, 5, values, "mzguid=?", new String[]{mzguid});
                            }
                        }
                    } catch (JSONException e) {
                        Logger.debug("数据同步解析返回数据错误" + e.toString());
                        e.printStackTrace();
                        isUpdataSuccess = false;
                    } catch (ParseException e) {
                        Logger.debug("数据同步解析返回数据错误" + e.toString());
                        e.printStackTrace();
                        isUpdataSuccess = false;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }

            // Reached even after row-level failures, so the rows that did succeed are committed.
            protectTurnDataBase.setTransactionSuccessful();
        } catch (JSONException e) {
            Logger.debug("数据同步解析返回数据错误" + e.toString());
            isUpdataSuccess = false;
        } finally {
            protectTurnDataBase.endTransaction();
        }
        // The stored time is the device clock at merge end; the next getUpdataTable sends it as
        // syncDate.
        if (isUpdataSuccess) {
            long time = System.currentTimeMillis();
            Logger.debug("更新最后更新时间");
            AppSettings.getInstance().setLong(UpdataManager.LASTUPDATATIME_KEY + "_" + userID, time);
        }
    }

    /**
     * Runs one synchronous sync round: build payload, POST, validate the reply, then merge.
     */
    private void updataRun() {
        String userID = LoginSet.userInfo.getUserID();
        //2、获取需要上传的数据表
        JSONObject updataTable;
        try {
            updataTable = getUpdataTable(userID);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("数据同步失败 创建同步数据错误：" + e.toString());
            updataFinish();
            return;
        }
        try {
            String updataUrl = HttpConstant.getUpdataPath();
            Logger.info("数据同步地址 updataUrl=" + updataUrl);
            //3、发送网络请求同步数据
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(updataTable.toString(), JSON);
            // Authorization carries the login token, and appCode comes from the
            // secondary_mapzone_id string resource.
            Request request = new Request.Builder().url(updataUrl).post(body).addHeader("Authorization", LoginSet.userInfo.getToken()).addHeader("appCode", AppApplication.getInstance().getResources().getString(R.string.secondary_mapzone_id)).build();

            // execute() blocks until the reply arrives, so this must run off the Android main
            // thread.
            Response response = client.newCall(request).execute();
            int code = response.code();


            // Non-200 replies end the round without touching the database or the sync time.
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.info("数据同步失败 code=" + code);
                response.close();
                updataFinish();
                return;
            }
            String resultData = response.body().string();
            JSONObject b = new JSONObject(resultData);
            // The reply must hold a boolean "success"; getBoolean throws JSONException if it is
            // missing, and the catch below handles that.
            if (!b.getBoolean("success")) {
                Logger.info("数据同步失败 msg=" + b.getString("msg") + "\n" + "errorMsg=" + b.getString("errorMsg"));
                updataFinish();
                return;
            }
            //判断一下当前用户是否登录
            if (LoginSet.userInfo.isLogin() && userID.equals(LoginSet.userInfo.getUserID())) {
                updataRecords(b.getJSONObject("datas"), userID);
            }
        } catch (Exception e) {
            Logger.info("数据同步失败：" + e.toString());
        }
        updataFinish();
    }


    /**
     * Prefix of the per-user AppSettings key holding the last successful sync time in
     * milliseconds.
     */
    public static final String LASTUPDATATIME_KEY = "LASTUPDATATIME_KEY";

    /**
     * Returns early when the network is unavailable or the user database is not open.
     */
    public void start(boolean short_sleep, boolean isCache) {

        //1、首先判断网络情况  网络可用 才做数据同步
        if (!NetworkUtils2.isNetworkAvailable()) {
            return;
        }
        //2、判断数据库能否使用
        boolean open = DBManager.getInstance().isUserBaseOpen();
        if (!open) {
            return;
        }

    }

    public static UpdataManager getInstance() {
        return instance;
    }
}
