/*
 * Drives a map-analysis panel on the main activity. When shown, it wires three buttons. The submit
 * button takes the first selected map feature and checks that it is a polygon or multipolygon of
 * at most 100 hectares. It then posts the feature as JSON with a reverse-geocoded location and the
 * user's id and token. A successful reply opens a web page listing analysis results, which the
 * view button also opens directly. Showing and hiding toggle the activity's panel and notify an
 * optional callback.
 */
package cn.dradavo.mapzone.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.FenXiActivity;
import cn.dradavo.mapzone.activity.MainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.LocationDecodeResp;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.LoginUserInfo;

import codec.GeometryEncoder;
import app.backup2.FileUtils2;
import app.backup2.LogUploader;
import app.backup2.RequestSigner;
import app.backup2.ServerConfig;
import app.dialog.Dialogs;
import geocode.service.GeocodeService;
import app.selection.LayerItem;
import app.geometry.Geometry2;
import app.geometry.GeometryType;
import app.geometry.MultiPolygonGeometry;
import app.geometry.PolygonGeometry;
import net.quanerio.ApiResult;
import net.quanerio.HttpClient;
import task.ProgressTask;
import task.TaskCallback;
import layer.ZoneType;
import app.util.AppSettings;
import app.util.ListUtils;
import app.util.Logger;
import app.util.ParseUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalysisPanel implements View.OnClickListener {
    
    private MainActivity activity;
    /**
     * Last value of the "areauint" setting read by computeArea; codes 0, 1 and 2 are the ones it
     * converts.
     */
    private int areaUnit;

    public AnalysisPanel(MainActivity activity) {
        this.activity = activity;
    }

    // Returns the geometry's area in hectares; 0 when the area unit setting is unknown.
    private double computeArea(Geometry2 geometry) {
        double area = 0.0D;
        double rawArea;
        // A MultiPolygonGeometry sets rawArea in the first branch and a PolygonGeometry in the
        // second; any other type leaves it 0, so the result is 0.
        if(geometry instanceof MultiPolygonGeometry) {
            rawArea = ((MultiPolygonGeometry)geometry).getAreaAt(ZoneType.ZoneType3);
        } else {
            rawArea = 0.0D;
        }

        if(geometry instanceof PolygonGeometry) {
            rawArea = ((PolygonGeometry)geometry).getAreaAt(ZoneType.ZoneType3);
        }

        this.areaUnit = AppSettings.getInstance().getIntSetting("areauint", 0);
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        // Grouping is turned off so the formatted text has no thousands separators and can be
        // parsed back as a number.
        format.setGroupingUsed(false);
        // Each unit code reaches the same scale by its own route. A raw area of 250000 gives
        // 250000/10000 = 25 for code 0, 250000*0.0015 = 375 then 375/15 = 25 for code 1, and 25
        // again for code 2. Each value passes through formatted text before it is parsed.
        switch(this.areaUnit) {
            case 0:
                area = ParseUtils.parseDouble(FileUtils2.formatNumber(rawArea, 2, true))/10000d;
                break;
            case 1:
                area = ParseUtils.parseDouble(format.format(rawArea * 0.0015))/15d;
                break;
            case 2:
                area = Double.parseDouble(format.format(rawArea / 10000.0D));
        }
        return area;
    }

    /**
     * Android keeps one click listener per view, so binding again on every show replaces the
     * listeners rather than stacking them.
     */
    private void bindListeners() {
        this.activity.findViewById(R.id.ll_tjfx).setOnClickListener(this);
        this.activity.findViewById(R.id.ll_ckfx).setOnClickListener(this);
        this.activity.findViewById(R.id.ll_fxfanhui).setOnClickListener(this);
    }

    public void startAnalysis() {
        ArrayList<LayerItem> items = (ArrayList) MapzoneApplication.getInstance().getGeoMap().getSelectedItems();
        // Only the first selected item's geometry is checked and sent; with nothing selected, a
        // dialog asks the user to pick a polygon marker.
        if(!ListUtils.isEmpty(items) && items.size() > 0) {
            LayerItem firstItem = items.get(0);
            Geometry2 geometry = firstItem.getGeometry();
            GeometryType geometryType = geometry.getGeometryType();
            if(geometryType != GeometryType.GeometryTypeMultiPolygon && geometryType != GeometryType.GeometryTypePolygon) {
                Dialogs.showMessage(this.activity, "请选择面要素");
            } else {
                double area = this.computeArea(geometry);
                // The limit is strict: exactly 100 hectares passes, while 100.4 is rejected and
                // shown truncated to 100 in the message.
                if(area > 100.0D) {
                    Dialogs.showMessage(this.activity, "当前选择的图形面积为" + (int)area + "公顷，考虑到分析效率，分析面积不能大于100公顷");
                } else {
                    this.submitAnalysis(items, geometry);
                }
            }
        } else {
            (new AlertDialog.Builder(this.activity)).setTitle("提示").setMessage("请选择面状标记后提交分析。").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }

    }

    public void exitAnalysis() {
        this.activity.setAnalysisPanelVisible(false);
        // The callback is optional; without one, hiding only changes the panel's visibility.
        if(this.callback != null) {
            this.callback.onHidden();
        }

    }

    public void show2() {
        this.activity.setAnalysisPanelVisible(true);
        this.bindListeners();
        if(this.callback != null) {
            this.callback.onShown();
        }

    }

    public void openResultPage() {
        String userId = "";
        LoginUserInfo userInfo = LoginSet.userInfo;
        // Logged-out users get an empty userid, so the signed query still carries the key.
        if(userInfo != null && userInfo.isLogin()) {
            userId = LoginSet.userInfo.getUserID();
        }
        Intent intent = new Intent(this.activity, FenXiActivity.class);
        String query = "namespace=www.mapservice.example&userid="+userId;
        // The namespace and userid pair is signed as a whole, and the signed string becomes the
        // entire query after the list URL.
        String signedQuery = RequestSigner.sign(query);
        String url = ServerConfig.getAnalysisListUrl() + "?" + signedQuery;
        intent.putExtra("webview_type", "分析");
        intent.putExtra("webview_url", url);
        this.activity.startActivity(intent);
    }

    public void submitAnalysis(ArrayList<LayerItem> items, final Geometry2 selectedGeometry) {
        if(!ListUtils.isEmpty(items) && items.size() > 0) {
            (new ProgressTask(this.activity, "提交分析中...", new TaskCallback() {
                // Builds and posts the request. Any exception from JSON building, geocoding or the
                // POST is caught and leaves the result null, which the result step reports as a
                // failure.
                public Object doingOperate() {
                    LogUploader.logOperation("提交分析");
                    ApiResult result = null;
                    try {
                        String requestUrl = ServerConfig.getForestryQueryUrl();
                        JSONObject object = new JSONObject();
                        object.put("namespace", "www.mapservice.example");
                        String token = "";
                        String userId = "";
                        LoginUserInfo userInfo = LoginSet.userInfo;
                        // The token is sent only for a logged-in user; otherwise both the token
                        // and userid go out empty.
                        if(userInfo != null && userInfo.isLogin()) {
                            userId = LoginSet.userInfo.getUserID();
                            token = LoginSet.userInfo.getToken();
                            object.put("userid", userId);
                        } else {
                            object.put("userid", "");
                        }

                        Geometry2 geometry = selectedGeometry;
                        GeometryType geometryType = geometry.getGeometryType();
                        String location = "";
                        if(geometryType == GeometryType.GeometryTypeMultiPolygon || geometryType == GeometryType.GeometryTypePolygon) {
                            // Coordinates come from the envelope's native geometry and are
                            // reverse-geocoded. A null reply, or a geometry of any other type,
                            // leaves location as an empty string.
                            double x = geometry.getEnvelope().getCenter().getX();
                            double y = geometry.getEnvelope().getCenter().getY();
                            LocationDecodeResp maybeResult = GeocodeService.getInstance().decodeLocation(x, y);
                            if (maybeResult != null) {
                                location = maybeResult.getResult().getFormattedAddress();
                            }
                        }

                        object.put("location", location);
                        // One submission requests both analysis types listed here.
                        JSONArray types = new JSONArray();
                        types.put("TimeSequenceImage");
                        types.put("ThematicStatistics");
                        object.put("types", types);

                        object.put("geom", GeometryEncoder.encode(geometry));
                        result = HttpClient.getInstance().jsonPost(requestUrl, object, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return result;
                }

                public boolean resultOperate(Context context, Object taskResult) throws Exception {
                    final ApiResult apiResult = (ApiResult)taskResult;
                    if(AnalysisPanel.this.activity != null) {
                        // The reply is handled on the UI thread because it opens an activity and
                        // shows toasts.
                        AnalysisPanel.this.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // The server reports a successful submission with code "1000"
                                if(apiResult != null && apiResult.getCode().equals("1000")) {
                                    AnalysisPanel.this.openResultPage();
                                    Toast.makeText(AnalysisPanel.this.activity, "提交分析成功", Toast.LENGTH_LONG).show();
                                } else {
                                    // A null result from a caught exception shows the same
                                    // busy-server toast but logs nothing.
                                    if (apiResult != null) {
                                        Logger.log("提交分析失败:" + apiResult.getMessage() + "  " + apiResult.getExtra());
                                    }
                                    Toast.makeText(AnalysisPanel.this.activity, "提交分析失败，服务器繁忙，请稍后再试。", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    }

                    return false;
                }

                public void resultCancel(Context context) throws Exception {
                }
            })).execute(new Void[0]);
        } else {
            (new AlertDialog.Builder(this.activity)).setTitle("提示").setMessage("没有可提交的分析图形").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }

    }

    /**
     * Dispatches by view id to submit, view results or exit; clicks from any other view are
     * ignored.
     */
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.ll_tjfx) {
            this.startAnalysis();
        } else if(viewId == R.id.ll_ckfx) {
            this.openResultPage();
        } else if(viewId == R.id.ll_fxfanhui) {
            this.exitAnalysis();
        }

    }

    public interface AnalysisCallback {
        void onShown();

        void onHidden();
    }

    /**
     * Public and possibly null; exitAnalysis and show2 check it before each notification.
     */
    public AnalysisPanel.AnalysisCallback callback;

    /**
     * Replaces any earlier callback; passing null stops notifications.
     */
    public void setCallback(AnalysisPanel.AnalysisCallback callback) {
        this.callback = callback;
    }
}
