/*
 * Sends place searches to the Tianditu v2 search service around the current map centre and shows
 * the answers. Each edit of the search box requests suggestions, while the keyboard search action,
 * Enter or the search button submits a full query. Both go through searchInArea, which checks the
 * network, builds a box around the map centre and calls sendSearchRequest. Replies arrive on an
 * OkHttp thread and go to handleSearchResponse on the UI thread. That method fills one shared
 * RecyclerView with the location or suggestion adapter, or, for a single point or an
 * administrative area, posts a MapShowGeomEvent and closes the activity.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LocationSearchAdapter;
import app.adapter.SearchResultAdapter;
import app.backup2.LogUploader;
import app.backup2.ServerConfig;
import app.dialog.Dialogs;
import app.geometry.PointGeometry;
import app.util.AppSettings;
import app.util.ListUtils;
import app.util.NetworkUtils2;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.LocationSearchResp;
import cn.dradavo.mapzone.bean.LocationSearchTResp;
import cn.dradavo.mapzone.bean.MapShowGeomEvent;
import cn.dradavo.mapzone.view.ClearEditText;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import layer.CoordTransform;
import layer.Projection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SearchActivity extends MzTitleBarActivity {
    private LocationSearchAdapter locationAdapter;
    private SearchResultAdapter suggestAdapter;
    private RecyclerView cl_location_list;

    private String currentKeyword;
    private ClearEditText tv_search;

    /**
     * 请求是否忙
     */
    private boolean busy = false;

    /**
     * 请求类型 location：地点查询，search：搜索
     */
    String search = "";


    /**
     * Keyword echoed by the most recent location reply; handleSearchResponse compares suggestion
     * replies against it.
     */
    String lastData = "";

    /**
     * Returns the map centre as {x, y}, transformed from the centre's own reference into the SRID
     * stored under SPK_CENTER_SRID, with the map's SRID as the fallback; the array is transformed
     * in place and then returned.
     */
    private double[] getMapExtent() {
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        PointGeometry center = mapControl.getGeoMap().getCurrentCenter();
        Double x = center.getX();
        Double y = center.getY();
        Projection dest = Projection.fromCode(getSearchSrid("SPK_CENTER_SRID", mapControl.getGeoMap().getProjection().getCode()));
        CoordTransform coordTransform = Projection.getTransform(center.getSpatialReference(), dest);
        double[] coordinates = {x, y};
        coordTransform.transform(coordinates);
        return coordinates;
    }


    /**
     * @param keyWord 关键字
     * @param type    查询类型 0-搜索，1-联想
     * @param option  查询方式
     * @param specify 地点名称，非空时随请求一起发送
     * @param start   起始索引
     * @param map     查询范围
     * @param level   地图级别
     */

    private void sendSearchRequest(String keyWord, int type, String option, String specify, int start, String map, int level) {
        // Each request asks for 20 results beginning at index start; both callers pass start 0, so
        // only the first 20 are fetched.
        Map<String, String> maps = new HashMap<>();
        maps.put("yingjiType", type + "");
        maps.put("sourceType", "0");
        maps.put("mapBound", map);
        maps.put("keyWord", keyWord);
        maps.put("level", level + "");
        maps.put("queryType", option);
        maps.put("start", start + "");
        maps.put("count", "20");
        maps.put("queryTerminal", "10000");

        // onKeywordChanged always passes an empty string here, so only onSearchSubmitted can add
        // specify, using its targetName.
        if (!TextUtils.isEmpty(specify)) {
            maps.put("specify", specify + "");
        }
        // The map is passed through Gson.toJson, and the resulting string becomes the postStr value,
        // followed by type=query and the tk parameter.
        Gson jsonCodec = new Gson();
        String dataMap = jsonCodec.toJson(maps);
        String tianDiTuUrl = ServerConfig.mapApiUrl + "/v2/search?postStr=" + dataMap + "&type=query&tk=YOUR_TIANDITU_KEY";
        // A new client is built for every call and requests are never cancelled, so several
        // replies can be in flight and arrive in any order; each is handled as it comes.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(600, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(600, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(600, TimeUnit.SECONDS)//设置写入超时时间
                .retryOnConnectionFailure(true)//连接失败时重试
                .build();
        Request request = new Request.Builder()
                .url(tianDiTuUrl)
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.70 Safari/537.36")
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 is handled. The body is read on the OkHttp worker thread and then
                // passed to the UI thread, because handleSearchResponse changes adapters and
                // views.
                if (response.code() == 200) {
                    String responseText = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleSearchResponse(responseText);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }

    private void searchInArea(String keyWord, int type, String option, String lonlat, int start) {
        // When offline, the user gets a message and no request is sent.
        if (!NetworkUtils2.isNetworkAvailable()) {
            Dialogs.showAppMessage(SearchActivity.this, "网络连接断开，请检查网络设置");
            return;
        }
        double[] mapExtent = getMapExtent();
        String extentMap = "73.5,3.5,135.5,53.5";
        Double x = mapExtent[0];
        Double y = mapExtent[1];
        // If either coordinate is exactly 0, the fixed default box is sent; otherwise the box
        // spans 2 units on each side of the centre, e.g. centre (110.0, 30.0) gives
        // "108.0,28.0,112.0,32.0".
        if (x.doubleValue() != 0 && y.doubleValue() != 0) {
            extentMap = (x - 2) + "," + (y - 2) + "," + (x + 2) + "," + (y + 2);//固定一个大小
        }
        // The zoom level is truncated to an int, so 12.7 is sent as 12.
        sendSearchRequest(keyWord, type, option, lonlat, start, extentMap, (int) MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getTileZoomLevel());
    }

    public void handleSearchResponse(String responseText) {
        Gson jsonCodec = new Gson();

        // The reply is classified by substring in this order: pois, then suggests, then area. A
        // reply containing more than one of these words takes the first matching branch.
        if (responseText.contains("pois")) {//地名信息查询
            search = "location";
            LocationSearchResp fromJson = jsonCodec.fromJson(responseText, LocationSearchResp.class);
            lastData = fromJson.getKeyWord();
            List<LocationSearchResp.PoisDTO> data = fromJson.getPois();
            if (fromJson.getPois() != null) {
                List<LocationSearchResp.PoisDTO> json_list = data;
                // A single hit while the location list is still empty jumps straight to the point:
                // its lonlat is split on the comma, the two parts go to JsonArray.add in order, a
                // MapShowGeomEvent is posted and the activity closes. For example, "116.4,39.9"
                // passes 116.4 and then 39.9.
                if (locationAdapter.getData().size() == 0 && !ListUtils.isEmpty(json_list) && json_list.size() == 1) {
                    LocationSearchResp.PoisDTO poisDTO = json_list.get(0);
                    if (!TextUtils.isEmpty(poisDTO.getLonlat()) && poisDTO.getLonlat().contains(",")) {
                        String[] split = poisDTO.getLonlat().split(",");
                        if (split.length < 2) {
                            return;
                        }
                        JsonArray lonlat = new JsonArray();
                        lonlat.add(Double.parseDouble(split[0]));
                        lonlat.add(Double.parseDouble(split[1]));
                        EventBus.getDefault().post(new MapShowGeomEvent("Location", lonlat));

                        finish();
                    }
                } else if (!ListUtils.isEmpty(json_list)) {
                    locationAdapter.setData(json_list);
                    cl_location_list.setAdapter(locationAdapter);
                    locationAdapter.notifyDataSetChanged();
                }

            }
        } else if (responseText.contains("suggests")) {//搜索查询
            search = "search";
            LocationSearchTResp fromJson = jsonCodec.fromJson(responseText, LocationSearchTResp.class);
            // A suggestion reply for the keyword that the last location reply answered is dropped,
            // so a late suggestion cannot replace the location results the user asked for.
            if (lastData.equals(fromJson.getKeyWord())) {
                return;
            }
            if (fromJson.getSuggests() != null) {
                suggestAdapter.setData(fromJson.getSuggests());
                cl_location_list.setAdapter(suggestAdapter);
                suggestAdapter.notifyDataSetChanged();
            }
        } else if (responseText.contains("area")) {//行政区域信息
            search = "location";
            LocationSearchResp fromJson = jsonCodec.fromJson(responseText, LocationSearchResp.class);
            // An administrative area is handled like a single point, using the area's lonlat, and
            // also closes the search. A reply holding the word only elsewhere, as in its echoed
            // keyword, has no area object and changes nothing.
            if (fromJson.getArea() == null) {
                return;
            }
            String lonlatjson = fromJson.getArea().getLonlat();
            String[] split = lonlatjson.split(",");
            if (split.length < 2) {
                return;
            }
            JsonArray constructor = new JsonArray();
            constructor.add(Double.parseDouble(split[0]));
            constructor.add(Double.parseDouble(split[1]));
            EventBus.getDefault().post(new MapShowGeomEvent("Location", constructor));
            finish();
        } else {
            // Any other reply attaches an empty suggestion list, which clears the results shown
            // earlier.
            ArrayList<LocationSearchTResp.SuggestsDTO> list = new ArrayList<>();
            suggestAdapter.setData(list);
            cl_location_list.setAdapter(suggestAdapter);
        }
    }



    /**
     * Runs after every edit, including clearing the box, so even an empty keyword sends a
     * suggestion request with type 1 and query type 4.
     */
    public void onKeywordChanged(String keyword) {
        if (TextUtils.isEmpty(keyword)) {//文本被删除清空
            tv_search.setClearIconVisible(false);
        } else {
            tv_search.setClearIconVisible(true);
        }
        currentKeyword = keyword;
        searchInArea(keyword, 1, "4", "", 0);
    }

    /**
     * A full search uses type 0 and query type 1 and passes targetName as specify.
     */
    public void onSearchSubmitted(String keyword, String targetName) {
        currentKeyword = keyword;
        searchInArea(keyword, 0, "1", targetName, 0);

    }

    public void initView() {
        tv_search = findViewById(R.id.tv_search);//关键字
        tv_search.setClearIconVisible(false);
        TextView tv_start_search = findViewById(R.id.tv_start_search);//搜索
        cl_location_list = findViewById(R.id.cl_location_list);//列表

        // Both adapters start empty and share cl_location_list; handleSearchResponse decides which
        // one is attached.
        locationAdapter = new LocationSearchAdapter(SearchActivity.this, new ArrayList<>());
        suggestAdapter = new SearchResultAdapter(SearchActivity.this, new ArrayList<>());

        cl_location_list.setLayoutManager(new LinearLayoutManager(SearchActivity.this));

        tv_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // runOnUiThread runs the Runnable at once when called on the UI thread, where text
                // watchers are invoked.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onKeywordChanged(s.toString());
                    }
                });
            }
        });

        tv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard search action or an Enter key event. It returns true and
                // consumes the event even when only the empty-text error is shown; other actions
                // return false so default handling continues.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null)
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

                    if (TextUtils.isEmpty(tv_search.getText())) {
                        tv_search.requestFocus();
                        tv_search.setError("不能为空");
                    } else {
                        onSearchSubmitted(tv_search.getText().toString(), "");
                    }

                    return true;
                }
                return false;
            }

        });

        tv_start_search.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                if (TextUtils.isEmpty(tv_search.getText())) {
                    tv_search.requestFocus();
                    tv_search.setError("不能为空");
                } else {
                    String key = tv_search.getText().toString();
                    LogUploader.uploadOperation("进行搜索", "开始搜索");
                    onSearchSubmitted(key, "");
                }

            }
        });

    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setTitle("搜索");
        setContentView(R.layout.activity_search);
        initView();

    }
    /**
     * Reads an SRID setting with a default. A stored 900913 is replaced by 4326 before use, and
     * any other value is returned unchanged, e.g. 3857 stays 3857.
     */
    private int getSearchSrid(String key, int _default) {
        int srid = AppSettings.getInstance().getIntSetting(key, _default);
        if (srid == 900913) srid = 4326;
        return srid;
    }
}
