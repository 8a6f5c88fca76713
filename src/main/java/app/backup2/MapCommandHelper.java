/*
 * Static entry points that run map editing and navigation commands against the shared
 * MainPageState singleton and the application's map control. The edit commands take the first
 * selected item and store a layer name on MainPageState. They then run the matching sketch tool
 * operation and push an undo layer only when that operation reports success. The remaining methods
 * zoom to the selected feature, or open a detail screen or sidebar form for one selection and a
 * picker popup for several. They also switch the page to numbered tool states.
 */
package app.backup2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.dialog.Dialogs;
import app.edit.EditController;
import app.fieldcheck.ComponentRegistry;
import app.geometry.Geometry2;
import app.geometry.PointGeometry;
import app.layer.FeatureLayer;
import app.mainpage.MainPageState;
import app.paths.ScreenOrientation;
import app.selection.LayerItem;
import app.util.AppUtils;
import app.util.Logger;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.application.ApplicationDelegate;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.view.EditPopup;
import data.DataRow;

import java.util.ArrayList;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * Each command method reads the map's selected items and uses only the first one.
 */
public class MapCommandHelper {
    public static boolean createBuffer(Context context,FeatureLayer sketchLayer,MapControl mapControl,double bufferSize, int direction) {
        Logger.log("执行缓冲区创建...");

        ArrayList<LayerItem> layerItemArrayList = (ArrayList) mapControl.getGeoMap().getSelectedItems();

        // Only the first selected item is used. Its row's table name is stored on MainPageState
        // before the sketch tool's startBufferSketch is called.
        LayerItem layerItem = layerItemArrayList.get(0);
        DataRow row = layerItem.getDataRow();
        //图层名称
        String layerName = row.getTableName();

        MainPageState.getInstance().setLayerName(layerName);
        if(MainPageState.getInstance().getSketchTool().startBufferSketch(context,sketchLayer,mapControl,bufferSize,direction)){
            Logger.log("执行缓冲区创建已完成");
            // The undo layer is pushed only on success, so a failed buffer adds nothing to undo
            // and returns false.
            MainPageState.getInstance().pushUndoLayer();
            return true;
        }
        else {
            Logger.log("缓冲区创建出错");
        }
        return false;
    }

    public static boolean copyToTarget(Context context,FeatureLayer sketchLayer ,MapControl mapControl){
        Logger.log("执行复制到...");

        ArrayList<LayerItem> layerItemArrayList = (ArrayList) mapControl.getGeoMap().getSelectedItems();
        LayerItem layerItem = layerItemArrayList.get(0);
        DataRow row = layerItem.getDataRow();
        String layerName = row.getTableName();

        MainPageState.getInstance().setLayerName(layerName);

        // This follows the same pattern as createBuffer: startCopySketch runs after the name is stored, and
        // undo is pushed only on success. A failure returns false without a log line.
        if(MainPageState.getInstance().getSketchTool().startCopySketch(sketchLayer, mapControl)) {
            Logger.log("执行复制到已完成");
            MainPageState.getInstance().pushUndoLayer();
            return true;
        }
        return false;
    }

    public static void mergeObject(LayerItem layerItem,MapControl mapControl) {
        final String OID = layerItem.getId();
        Logger.log("开始执行合并操作，合并对象ID["+OID+"]");

        // A new EditController is built on every call. The merge is started with the object id and
        // finished with CommandFinish in the same call.
        EditController editController = new EditController(mapControl);
        editController.startMerge(OID);
        editController.handleCommand("CommandFinish");
    }

    public static void runLayerCommand(FeatureLayer layer, MapControl mapControl) {
        Logger.log("");

        ArrayList<LayerItem> layerItemArrayList = (ArrayList) mapControl.getGeoMap().getSelectedItems();

        LayerItem layerItem = layerItemArrayList.get(0);
        DataRow row = layerItem.getDataRow();

        // Unlike the other commands, the stored name comes from the passed layer's data layer, not
        // from the selection's table.
        MainPageState.getInstance().setLayerName(layer.getDataLayer().getName());

        // Undo is pushed only when the layer command reports success.
        if(MainPageState.getInstance().getSketchTool().startSelectSplitSketch(layer,mapControl))
            MainPageState.getInstance().pushUndoLayer();
    }

    //打开要素属性编辑
    private static void openElementDetail(LayerItem layerItem, Activity context){
        // A null item is ignored.
        if(layerItem == null){ return; }

        DataRow dataRow = layerItem.getDataRow();
        String tableName = dataRow.getTableName();
        String primaryKey = dataRow.getPrimaryKeyValue();

        // In landscape on the main activity, a detail activity configured for the table takes
        // priority. Without one, the record opens in the main activity's sidebar form. In
        // portrait, or on any other activity, the detail activity opens only for items whose layer
        // is a FeatureLayer.
        if (ScreenOrientation.isLandscape() && context instanceof BaseMainActivity){
            Class<?> detailActivity = APPConfiguration.DetailSettings.getActivityClass(tableName);
            if(detailActivity != null){
                startDetailActivity(layerItem, context,tableName,primaryKey);
                return;
            }
            BaseMainActivity mainActivity = (BaseMainActivity) context;
            mainActivity.switchSidebarForm(tableName,primaryKey, "2");
        } else {
            if(layerItem.getLayer() instanceof FeatureLayer){
                startDetailActivity(layerItem, context,tableName,primaryKey);
            }
        }
    }

    /**
     * The Context is used only for the location check and the toasts.
     */
    public static PointGeometry getCurrentLocation(Context mapControl){
        Logger.log("");

        if (!AppUtils.isLocationEnabled(mapControl)) {
            Dialogs.showLongToast(mapControl, "GNSS没有打开，请开启GNSS");
            return null;
        }
        // There are three checks in order: location services are on, a main map control exists
        // with a known own-location point, and at least one item is selected. Each failure shows a
        // toast and returns null.
        if (MapzoneApplication.getInstance().getMainMapControl() != null
                && MapzoneApplication.getInstance().getMainMapControl().getMyLocationGeoPoint() != null){

            ArrayList<LayerItem> layerItemArrayList = (ArrayList) MapzoneApplication.getInstance().getGeoMap().getSelectedItems();

            if(layerItemArrayList==null||layerItemArrayList.size()<=0){
                Dialogs.showLongToast(mapControl,"请先选择需要定位的要素");
                return null;
            }

            //取第一个选中的要素
            LayerItem layerItem = layerItemArrayList.get(0);
            DataRow row = layerItem.getDataRow();

            // The row's field value is cast to Geometry2. The map zooms to it, and the centre of
            // its envelope is returned.
            Geometry2 geometry= (Geometry2) row.getFieldValue();
            MapzoneApplication.getInstance().getMainMapControl().getGeoMap().zoomToGeometry(geometry);
            return geometry.getEnvelope().getCenter();
        }else{
            Dialogs.showLongToast(mapControl, "无法定位当前位置");
            return null;
        }

    }

    public static void openSelectedElements(Activity context) {
        Logger.log("");
        final ArrayList<LayerItem> selectResults = (ArrayList) MapzoneApplication.getInstance().getGeoMap().getSelectedItems();

        if (selectResults == null || selectResults.size() == 0){
            // The toast is posted through runOnUiThread, so it is shown on the UI thread whichever
            // thread calls this method.
            context.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, "请先选择要素", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        // A single selection opens directly. Several selections show an EditPopup anchored on the
        // window's decor view, and the chosen item opens through the same openElementDetail path.
        if (selectResults.size() == 1) {
            openElementDetail(selectResults.get(0), context);
            return;
        }

        EditPopup popupWindow = new EditPopup(context, context.getWindow().getDecorView(), selectResults);
        popupWindow.setSelectListener(new EditPopup.OnLayerSelectListener() {
            @Override
            public void onSelect(LayerItem layerItem) {
                openElementDetail(layerItem, context);
            }
        });
        popupWindow.show();
    }

    private static void startDetailActivity(LayerItem layerItem, Activity context, String tableName, String primaryKey) {
        // The target class comes from the same table-to-activity lookup that openElementDetail
        // consults.
        Intent intent = new Intent(context, APPConfiguration.DetailSettings.getActivityClass(tableName));

        Bundle dataBundle = new Bundle();
        dataBundle.putString("tableName", tableName);
        dataBundle.putString("PRIMARY_KEY", primaryKey);

        // A registered ApplicationDelegate, if there is one, gets the bundle before it is attached
        // to the intent. Anything it adds therefore ends up in the extras.
        ApplicationDelegate delegate = ComponentRegistry.getInstance().getApplication();
        if (delegate != null){
            delegate.onSetup(layerItem,context, dataBundle);
        }
        intent.putExtras(dataBundle);
        // The activity starts for a result with request code 117, and that code comes back to this
        // activity's onActivityResult.
        context.startActivityForResult(intent, 117);
    }

    public static void setLocationState(PointGeometry envelope){
        // Changes state to 4 first, then hands the point to showSketchInfo.
        MainPageState.getInstance().changeState(4);
        MainPageState.getInstance().showSketchInfo(envelope);
    }

    /**
     * Each set...Mode method below only forwards its state number to changeState, with no other
     * checks or side effects here.
     */
    public static void setBufferMode(){
        MainPageState.getInstance().changeState(38);
    }

    public static void setCopyToMode(){
        MainPageState.getInstance().changeState(36);
    }

    public static void setCreateFromSelectionMode(){
        MainPageState.getInstance().changeState(37);
    }

    public static void setMergeMode(){
        MainPageState.getInstance().changeState(33);
    }
    public static void setTrimMode(){
        MainPageState.getInstance().changeState(31);
    }
    public static void setSplitBySelectionMode(){
        MainPageState.getInstance().changeState(35);
    }
    public static void setSplitMode(){
        MainPageState.getInstance().changeState(32);
    }
}
