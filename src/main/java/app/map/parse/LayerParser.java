/*
 * Turns a tile-service configuration in JSON into a list of TileSourceConfig2 objects wrapped in
 * an ApiResult. parseLayers reads the stream into one string, and parseLayerList chooses a path by
 * the numeric "version" field. Versions 1001–1004 hold objects keyed by layer name, handled by
 * parseLayerMap and parseTileLayer. Version 1005 holds a flat "services" array, and 1006 holds
 * "services" split into two named groups; both go through parseMapLayer. Every path builds a
 * TileMatrix from projection, origin, level range and resolution, then pairs it with a tile URL,
 * and each parse also writes the version into the static TileLayerManager.activeCount.
 */
package app.map.parse;

import app.util.ListUtils;
import app.util.Logger;

import android.text.TextUtils;
import android.util.Log;

import app.map.tile.TileLayerManager;
import app.map.tile.TileMatrix;
import app.map.tile.TileSourceConfig2;
import layer.Projection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonMap;
import result.ApiResult;

/**
 * 瓦片配置解析
 */

public class LayerParser {

    /**
     * 天地图影像和标注的地址若带有旧的tk令牌，则替换为不带令牌的地址
     */
    private static void fixTiandituUrl(String nameLayer, List<String> urls) {
        // Only the first URL is checked or replaced, because parseTileLayer uses only urls.get(0);
        // the list must be non-empty, which parseTileLayer ensures by returning early on an empty
        // one.
        if ("天地图影像".equals(nameLayer)) {
            if (urls.get(0).contains("YOUR_TIANDITU_TK"))
                urls.set(0, "http://t4.tianditu.gov.cn/DataServer?T=img_c&x={x}&y={y}&l={z}");
        } else if ("天地图标注".equals(nameLayer)) {
            // The annotation layer gets the same check, but its replacement uses T=cia_c instead
            // of T=img_c.
            if (urls.get(0).contains("YOUR_TIANDITU_TK"))
                urls.set(0, "http://t4.tianditu.gov.cn/DataServer?T=cia_c&x={x}&y={y}&l={z}");

        }
    }

    /**
     * 补全WMTS服务URL的请求参数，并追加瓦片行列号及层级占位符
     *
     * @param url 原始WMTS服务URL
     * @return 最终的WMTS服务URL
     */
    private static String toWmtsUrl(String url) {
        // 确保地址含有问号
        if (!url.contains("?")) {
            // A bare address gets a trailing question mark, so the next step knows the first key
            // needs no ampersand.
            url += "?";
        }

        // 添加服务类型
        if (!url.contains("&SERVICE") && !url.contains("?SERVICE")) {
            if (url.endsWith("?")) {
                url += "SERVICE=WMTS";
            } else {
                url += "&SERVICE=WMTS";
            }
        }

        // 添加请求类型，目前为瓦片请求
        if (!url.contains("&REQUEST") && !url.contains("?REQUEST")) {
            // By this point SERVICE is present or was just added, so the query is never empty and
            // an ampersand prefix is always correct.
            url += "&REQUEST=GetTile";
        }

        // 添加版本号
        if (!url.contains("&VERSION") && !url.contains("?VERSION")) {
            url += "&VERSION=1.0.0";
        }

        if (!url.contains("&VERSION") && !url.contains("?VERSION")) {
            url += "&VERSION=1.0.0";
        }

        url += "&TILEMATRIX={z}&TILEROW={y}&TILECOL={x}";
        return url;
    }

    /**
     * 把流转换成字符串
     */
    private static ApiResult<String> readAll(InputStream in) {
        // body is assigned only after the whole stream is read, so on any read error it stays
        // empty.
        String body = "";
        ApiResult<String> result = new ApiResult<>();
        BufferedReader bufferedReader = null;
        try {
            StringBuilder stringBuilder = new StringBuilder("");
            // 构造一个BufferedReader类来读取文件
            bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String str;
            // 使用readLine方法，一次读一行
            while ((str = bufferedReader.readLine()) != null) {
                // Blank lines are dropped and line breaks are not kept, so lines are joined
                // directly; JSON still parses, since line breaks between tokens are only
                // whitespace.
                if (!TextUtils.isEmpty(str)) {
                    stringBuilder.append(str);
                }
            }
            body = stringBuilder.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result.fail(-1, "读取文件失败：" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            result.fail(-1, "读取文件失败：" + e.getMessage());
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and the caller's stream,
            // so the stream cannot be reused afterwards.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Data is set even after an error and is then the empty string, so callers must check
        // isFailed first.
        result.succeed(body);
        return result;

    }

    /**
     * 解析服务列表
     */
    public static ApiResult<List<TileSourceConfig2>> parseLayers(InputStream in) {
        ApiResult<List<TileSourceConfig2>> result = new ApiResult<>();
        ApiResult<String> stringResult = readAll(in);
        // A read failure is copied into a result of the list type so its code and message reach
        // the caller; otherwise parseLayerList's result is returned as it is.
        if (stringResult.hasError()) {
            result.fail(stringResult.getCode(), stringResult.getMessage());
            return result;
        }
        return parseLayerList(stringResult.getData());

    }

    /**
     * 解析单个服务图层，解析失败时返回null
     */
    private static TileSourceConfig2 parseLayer(boolean isActive, List<TileSourceConfig2> list, JSONObject layer) {
        // name is declared outside the try so the catch can log it; it stays null when layerName
        // itself is missing.
        String name = null;
        try {
            name = layer.getString("layerName");
            // Active services get a prefix on their display name, so one layerName yields
            // different names for active and inactive entries.
            if (isActive) {
                name = "(服务)" + name;
            }
            TileSourceConfig2 sourceConfig2 = parseMapLayer(name, layer, isActive);
            if (sourceConfig2 != null) {
                sourceConfig2.setActive(isActive);
                return sourceConfig2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("在线获取影像" + name + "解析出错 json：" + layer);
            Log.i("cry", "在线获取影像" + name + "解析出错 json：" + layer);
        }
        return null;
    }

    /**
     * 解析tileLayerParameter 或 backgroundDataParameter，该结构为以图层名为键的JSONObject
     */
    public static List<TileSourceConfig2> parseLayerMap(String version, JSONObject layers) {

        // Entries follow the JSONObject's key order, and each key becomes the layer name passed to
        // parseTileLayer.
        Iterator<String> names = layers.keys();
        List<TileSourceConfig2> list = new ArrayList<>();
        while (names.hasNext()) {
            String name = names.next();
            try {
                JSONObject layer = layers.getJSONObject(name);
                TileSourceConfig2 item = parseTileLayer(version, name, layer);
                if (item != null) {
                    list.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 解析JSONArray结构的services服务列表
     */
    public static List<TileSourceConfig2> parseLayerArray(JSONArray array, boolean isActive) {
        List<TileSourceConfig2> list = new ArrayList<>();
        TileSourceConfig2 sourceConfig2;
        // Each element is handled inline like parseLayer does: a failing element is logged with
        // its name and raw JSON and skipped, so the list may be shorter than the array, or empty.
        for (int i = 0; i < array.length(); i++) {
            String name = null;
            JSONObject layer = null;
            try {
                layer = array.getJSONObject(i);
                name = layer.getString("layerName");
                if (isActive) {
                    name = "(服务)" + name;
                }
                sourceConfig2 = parseMapLayer(name, layer, isActive);
                if (sourceConfig2 != null) {
                    sourceConfig2.setActive(isActive);
                    list.add(sourceConfig2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("在线获取影像" + name + "解析出错 json：" + layer);
                Log.i("cry", "在线获取影像" + name + "解析出错 json：" + layer);
            }
        }
        return list;

    }

    private static List<TileSourceConfig2> parseServiceGroups(JSONObject json, boolean isActive) throws
            JSONException {
        List<TileSourceConfig2> list = new ArrayList<>();
        // The forest-platform group is read before the internet-map group, so its layers come
        // first; either group may be absent.
        if (json.has("林草地图")) {
            // A group that is not an array, or an element that is not an object, throws
            // JSONException out of this method and fails the whole parse in parseLayerList, unlike
            // errors inside an element, which parseLayer absorbs.
            JSONArray lcdt = json.getJSONArray("林草地图");
            if (null != lcdt) {
                JSONObject _tmp = null;
                TileSourceConfig2 layer = null;
                for (int idx = 0, length = lcdt.length(); idx < length; idx++) {
                    _tmp = lcdt.getJSONObject(idx);
                    layer = parseLayer(isActive, list, _tmp);
                    if (layer != null) {
                        // This runs after parseMapLayer already called parseServiceType with the
                        // entry's own tileServiceGroup, so the group's fixed type string is
                        // applied last.
                        layer.parseServiceType("TieServiceForestIntelligentPlatform");
                        list.add(layer);
                    }
                }
            }
        }

        if (json.has("互联网地图")) {
            JSONArray lcdt = json.getJSONArray("互联网地图");
            if (null != lcdt) {
                JSONObject _tmp = null;
                TileSourceConfig2 layer = null;
                for (int idx = 0, length = lcdt.length(); idx < length; idx++) {
                    _tmp = lcdt.getJSONObject(idx);
                    layer = parseLayer(isActive, list, _tmp);
                    if (layer != null) {
                        layer.parseServiceType("TieServiceInternetMap");
                        list.add(layer);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 解析服务列表
     */
    public static ApiResult<List<TileSourceConfig2>> parseLayerList(String body) {
        ApiResult<List<TileSourceConfig2>> result = new ApiResult<>();
        try {
            JSONObject map = new JSONObject(body);
            List<TileSourceConfig2> list = null;
            // version is required; without it the result fails at once with no data.
            if (map.has("version")) {
                list = new ArrayList<>();
                String version = map.getString("version");
                // A version that is not a decimal integer makes Integer.parseInt throw
                // NumberFormatException, which is caught below and becomes a failed result.
                TileLayerManager.activeCount = Integer.parseInt(version);
                // An unlisted version matches no case and succeeds with the empty list made above;
                // version "1004" with both parameter objects yields tile layers followed by
                // background layers.
                switch (version) {
                    case "1001":
                    case "1002":
                    case "1003":
                        list = parseLayerMap(version, map.getJSONObject("tileLayerParameter"));
                        break;
                    case "1004":
                        list = parseLayerMap(version, map.getJSONObject("tileLayerParameter"));
                        if (map.has("backgroundDataParameter")) {
                            list.addAll(parseLayerMap(version, map.getJSONObject("backgroundDataParameter")));
                        }
                        break;
                    case "1005":
                        // Versions 1005 and 1006 parse entries as inactive, so their names carry
                        // no prefix.
                        list = parseLayerArray(map.getJSONArray("services"), false);
                        break;
                    case "1006":
                        list = parseServiceGroups(map.getJSONObject("services"), false);
                        break;
                }
                result.succeed(list);

            } else {
                result.fail(-1, "影像列表配置缺少关键属性： version");
                return result;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException, such as a missing tileLayerParameter or services key, fails the
            // whole parse, and layers parsed before it are discarded.
            result.fail(-1, "解析影像列表失败：请检查影像列表配置的JSON格式是否正确。");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result.fail(-1, "解析影像列表失败：影像列表配置的 version 不是整数。");
        }
        return result;
    }

    /**
     * Used only for versions 1001 to 1004; the version decides how the y-axis direction is read
     * and whether the Tianditu check runs.
     */
    private static TileSourceConfig2 parseTileLayer(String version, String name, JSONObject layer) {
        JsonMap json = new JsonMap(layer);
        String key = json.getString("key");
        int bitmapSize = json.getInt("size");
        List<String> urls = parseUrls(json);
        // Returning null here drops the layer and guarantees that urls.get(0) below has an
        // element.
        if (ListUtils.isEmpty(urls)) {
            return null;
        }
        int srid = json.getInt("srid");
        double originX = json.getDouble("origin_x");
        double originY = json.getDouble("origin_y");
        int minLevel = json.getInt("min_level");
        int maxLevel = json.getInt("max_level");
        double firstDpi = json.getDouble("minLevelResolution");
        double tileWidth = json.getDouble("width");
        double tileHeight = json.getDouble("height");
        double left = json.getDouble("left");
        double right = json.getDouble("right");
        double top = json.getDouble("top");
        double bottom = json.getDouble("bottom");
        boolean yaxisToNorth = false;
        String group = "";

        // 1001 has no y-axis flag and keeps false, 1002 reads originIsEarthCenter, and 1003/1004
        // read IsYAxisToNorth; only 1003/1004 can set the label from tableName.
        switch (version) {
            case "1001":
                fixTiandituUrl(name, urls);
                break;

            case "1002":
                yaxisToNorth = json.getBoolean("originIsEarthCenter");
                fixTiandituUrl(name, urls);
                break;

            case "1003":
            case "1004":
                yaxisToNorth = json.getBoolean("IsYAxisToNorth");
                if (json.has("tableName")) {
                    group = json.getString("tableName");
                }
                break;

        }

        Projection project = Projection.fromCode(srid);
        TileMatrix matrix = new TileMatrix(project, originX, originY, minLevel, maxLevel, firstDpi, tileWidth,
                tileHeight, yaxisToNorth);
        // Only the first URL is used even when the array holds several.
        TileSourceConfig2 tileSource = new TileSourceConfig2(name, key, matrix, urls.get(0), bitmapSize);
        // Bounds apply only when both tile sizes are zero; for example width 0 and height 0 with
        // left 70 and right 140 sets those bounds, while width 256 leaves the edges unused.
        if (tileWidth == 0 && tileHeight == 0) {
            matrix.setBounds(left, right, top, bottom);
        }

        tileSource.setLabel(group);

        return tileSource;
    }

    private static TileSourceConfig2 parseMapLayer(String layerName, JSONObject layerMap, boolean isActive)
            throws JSONException {
        JsonMap json = new JsonMap(layerMap);
        // layerId, minLevel, maxLevel and size are read unconditionally; the other fields are
        // checked with has and default to firstDpi 0, srid -1, zindex 0, and empty strategy and
        // group.
        String key = json.getString("layerId");
        int minLevel = json.getInt("minLevel");
        int maxLevel = json.getInt("maxLevel");
        int bitmapSize = json.getInt("size");
        double firstDpi = 0;

        if (json.has("firstDpi"))
            firstDpi = json.getDouble("firstDpi");

        int srid = -1;
        if (json.has("srid")) {
            srid = json.getInt("srid");
        }

        int zindex = 0;
        if (json.has("zindex")) {
            zindex = json.getInt("zindex");
        }

        String strategy = "";

        if (json.has("serviceType")) {
            strategy = json.getString("serviceType");
        }

        String group = "";

        if (json.has("tileServiceGroup")) {
            group = json.getString("tileServiceGroup");
        }

        // These flags are integers in the JSON, so any non-zero number means true.
        boolean yaxisToNorth = json.has("isYAxisToNorth") ? json.getInt("isYAxisToNorth") != 0 : false;
        boolean downloadable = json.has("downloadable") ? json.getInt("downloadable") != 0 : false;

        double originX = 0, originY = 0;
        JSONArray origin = null;
        // origin is a two-element array [x, y]; without it both coordinates stay 0.
        if (json.has("origin")) {
            origin = json.getArray("origin");
            if (null != origin) {
                originX = origin.getDouble(0);
                originY = origin.getDouble(1);
            }
        }

        JSONArray extent = null;

        extent = json.getArray("extent");

        if (json.has("extent")) {
            extent = json.getArray("extent");
        }

        String url = json.getString("mapServiceUrl");
        if (json.has("mapServiceParameter")) {//追加地图服务查询参数
            JSONObject parameter = json.getJSONObject("mapServiceParameter");
            Iterator<String> names = parameter.keys();
            while (names.hasNext()) {
                String name = names.next();
                String value = parameter.getString(name);
                if (url.contains("?")) {
                    url += "&" + name + "=" + value;
                } else {
                    url += "?" + name + "=" + value;
                }
            }
        }

        // Parameters are added before WMTS completion, so toWmtsUrl sees any SERVICE, REQUEST or
        // VERSION given there and skips adding them.
        if (strategy.equals("WMTS")) {
            url = toWmtsUrl(url);
        }

        double left = 0, right = 0, top = 0, bottom = 0;
        // extent is ordered [left, top, right, bottom], unlike the left, right, top, bottom
        // argument order of setBounds in parseTileLayer.
        if (null != extent) {
            left = extent.getDouble(0);
            top = extent.getDouble(1);
            right = extent.getDouble(2);
            bottom = extent.getDouble(3);
        }
        Projection proj = Projection.fromCode(srid);
        TileMatrix matrix = new TileMatrix(proj, originX, originY, minLevel, maxLevel, firstDpi, left, top, right, bottom, yaxisToNorth, bitmapSize);
        TileSourceConfig2 tileSource = new TileSourceConfig2(layerName, key, matrix, url, bitmapSize, downloadable);
        tileSource.setSignature(strategy);
        tileSource.parseServiceType(group);
        tileSource.setScale(zindex);

        if (json.has("vectorInfo")) {
            String vectorInfo = json.getString("vectorInfo");

            // vectorInfo is a JSON object stored as a string, so an empty value or the text "null"
            // is skipped before parsing; invalid JSON throws JSONException to the caller.
            if (!TextUtils.isEmpty(vectorInfo) && !"null".equals(vectorInfo)) {

                JSONObject json_vector = new JSONObject(vectorInfo);

                if (json_vector.has("dataTableName")) {
                    String tableName2 = json_vector.getString("dataTableName");
                    tileSource.setLabel(tableName2);
                }

                if (json_vector.has("dataServiceUrl")) {
                    String queryLinkUrl = json_vector.getString("dataServiceUrl");
                    tileSource.setAccessKey(queryLinkUrl + "/data/get_data_details.do");
                    tileSource.setSecretKey(queryLinkUrl + "/geodata/queryByPoint.do");
                }

            }
        }
        return tileSource;
    }

    /**
     * 解析urls
     */
    private static List<String> parseUrls(JsonMap json) {
        // The result is never null: it is empty when getArray gives null, and elements that
        // getString rejects are skipped.
        List<String> list = new ArrayList<>();
        JSONArray urls = json.getArray("url");
        if (urls != null) {
            for (int i = 0; i < urls.length(); i++) {
                try {
                    list.add(urls.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }
}
