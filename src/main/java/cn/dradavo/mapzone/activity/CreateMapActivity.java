/*
 * Runs a two-stage screen: first the user enters a project name, sees the storage directory and
 * picks a coordinate system, then a background task builds the project from a shared template
 * config. On success the new project is opened and the same screen switches to a layer panel with
 * a tool grid and a layer list, which reloads from the application's map whenever the "openData"
 * broadcast arrives or the activity resumes. The chosen projection and the template config live in
 * static fields, so they are cleared after a successful creation and on destroy. The receiver is
 * registered only once creation succeeds, and projectCreated records that.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;
import app.util.AppSettings;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.wiget.ActionItem;
import cn.dradavo.mapzone.wiget.CoordinateSystemDialog;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.calvira.dradavo.listen.SafeItemClickListener;

import app.adapter.LayerListAdapter;
import app.adapter.ToolBoxAdapter2;
import app.dialog.Dialogs;
import app.backup2.ProjectOpener;
import app.layer.Layer;
import layer.Projection;
import maptemplate.LayerInfo;
import maptemplate.TemplateConfig;
import maptemplate.TemplateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import app.widget.ProgressDialog2;

import constants.AppConstants;

/**
 * 用于创建工程和管理图层
 */
public class CreateMapActivity extends MzTitleBarActivity {
    /**
     * Filled from the name field in createProject, and later joined with the outer storagePath to
     * find the created project folder.
     */
    private String mapName;
    private String storagePath;
    private Button createButton;

    private TextView coordinateText;

    /**
     * Static, so it outlives this activity instance; it is created lazily by getMapCreateParams
     * and set back to null by resetStaticState. MapTemplatesActivity sets it to the chosen template.
     */
    static TemplateConfig mapCreateParams;

    private ProgressDialog2 progressDialog = null;
    private LayerListAdapter layerAdapter;

    /**
     * Becomes true only in showLayerPanel. It controls whether exit asks for confirmation, whether
     * onResume refreshes the list and whether onDestroy unregisters the receiver.
     */
    private boolean projectCreated = false;
    /**
     * Public and static; it is set when the coordinate dialog is confirmed, checked before
     * creation and copied onto the config and its layers in the background task.
     */
    public static Projection coordinateSystem;

    /**
     * Leaves at once when a project already exists, or when no name, projection or config has been
     * entered. Otherwise it asks before discarding the input; pressing the dialog's cancel button
     * keeps the activity open.
     */
    private void confirmExit() {
        TextView mapName = (TextView) findViewById(R.id.createmap_mapname_value);
        String name = mapName.getText().toString();

        if (projectCreated) {
            finish();
            return;
        }

        if (coordinateSystem == null && TextUtils.isEmpty(name) && mapCreateParams == null) {
            finish();
        } else {
            Dialogs.getInstance();
            Dialogs.showChoiceMessage(context, AppConstants.appName, "工程还没创建，确认要取消吗？", false,
                    new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View v, Dialog dialog) {
                            dialog.dismiss();
                            if (v.getId() == R.id.dialog_cancel) {
                                return;
                            }
                            finish();
                        }
                    });

        }

    }

    /**
     * The inner storagePath hides the outer field of the same name. onPostExecute therefore uses
     * CreateMapActivity.this.storagePath when it looks for the created map file.
     */
    private class CreateProjectTask extends AsyncTask<Void, Void, Integer> {
        private String projectName;
        private String storagePath;

        public CreateProjectTask(String projectName, String storagePath) {
            this.projectName = projectName;
            this.storagePath = storagePath;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Stamps the projection on every template layer before the config itself gets its name
            // and spatial reference, so the layers and the project share one projection.
            applyCoordinateSystem();

            getMapCreateParams().setName(projectName);
            getMapCreateParams().setSpatialRef(coordinateSystem);

            MapControl mapcontrol = MapzoneApplication.getInstance().getMainMapControl();
            // The template is written into storagePath through the application's main map control.
            // The returned code decides which branch onPostExecute takes.
            return TemplateUtils.createTemplate(context, getMapCreateParams(), storagePath, mapcontrol);
        }

        @Override
        protected void onPostExecute(Integer ret) {
            super.onPostExecute(ret);

            // Closes the loading dialog that createProject opened before starting this task.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            if (ret == 0) {
                Logger.log("创建成功,打开数据");
                Dialogs.getInstance();
                Dialogs.showShortToast(CreateMapActivity.this, "创建成功");

                // 创建成功后重置静态变量。
                resetStaticState();

                // 打开新创建的工程
                String mz_mapPath = findMzmapFile(CreateMapActivity.this.storagePath + File.separator + mapName);
                // For example, storagePath "root" and mapName "demo" search "root/demo" for a file
                // such as "demo.mzmap". If none is found, an empty path is sent.
                ProjectOpener.sendOpenIntent(CreateMapActivity.this, mz_mapPath, true);
                showLayerPanel();

            } else {
                String info = "创建工程失败：";
                // Maps the known failure codes to messages. Any other nonzero code shows only the
                // "creation failed" prefix.
                switch (ret) {
                    case -1:
                        info += "创建工程文件目录失败";
                        break;

                    case -3:
                        info += "创建数据库文件失败";
                        break;

                    case -4:
                        info += "创建默认地图文档失败";
                        break;

                    case -2:
                        info += "工程名已存在，请修改工程名";
                        break;
                }

                Logger.log(info);
                Dialogs.getInstance();
                Dialogs.showInfo(CreateMapActivity.this, getResources().getString(R.string.app_name), info);
            }
        }
    }

    /**
     * Registered in showLayerPanel for the "openData" action. It reloads the layer list once the
     * newly created data has been opened.
     */
    public BroadcastReceiver openDataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "已打开新建的数据", Toast.LENGTH_SHORT).show();
            refreshLayerList();
        }

    };

    private void resetStaticState() {
        mapCreateParams = null;
        coordinateSystem = null;
    }

    /**
     * Creates the shared config on first use, so callers never get null even after
     * resetStaticState.
     */
    private TemplateConfig getMapCreateParams() {
        if (mapCreateParams == null) {
            mapCreateParams = new TemplateConfig();
        }

        return mapCreateParams;
    }

    private ArrayList<ActionItem> buildToolItems() {
        ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();

        actionItems.add(new ActionItem(R.drawable.ic_import_data_normal, "导入模板"));
        actionItems.add(new ActionItem(R.drawable.ic_increment_normal, "新建图层"));
        actionItems.add(new ActionItem(R.drawable.ic_import_data_normal, "导入shp"));
        actionItems.add(new ActionItem(R.drawable.ic_dictionary_manager_normal, "字典管理"));

        return actionItems;
    }

    /**
     * The new-layer screen receives the current map's projection code and the stored ZDBPATH
     * setting. If the map has no spatial reference, a toast is shown and nothing is started.
     */
    private void openCreateLayer() {
        Logger.log("");

        Intent intent = new Intent(this, CreateLayerActivity.class);
        Projection sr = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getProjection();


        if (sr == null) {
            Toast.makeText(this, "获取当前工程系统坐标系失败，无法新建图层", Toast.LENGTH_LONG).show();
            return;
        }

        intent.putExtra("coorsric", sr.getCode());
        intent.putExtra("zdbpath", AppSettings.getInstance().getString3("ZDBPATH"));
        startActivity(intent);
    }

    /**
     * 创建完成后继续显示图层管理页面
     */
    private void showLayerPanel() {
        Logger.log("");
        // Set before the receiver is registered, so onDestroy's unregister call matches this
        // registration.
        projectCreated = true;

        IntentFilter openDataIntent = new IntentFilter("openData");
        registerReceiver(openDataReceiver, openDataIntent);

        findViewById(R.id.ll_create_map_start_pager).setVisibility(View.GONE);
        findViewById(R.id.ll_create_layer_create_map).setVisibility(View.VISIBLE);

        initToolGrid();
        ListView listView = (ListView) findViewById(R.id.ditushuxing_layer_drag_listview);
        // layerAdapter exists only from here on, which is why refreshLayerList may run only after
        // projectCreated is true.
        layerAdapter = new LayerListAdapter(this);
        listView.setAdapter(layerAdapter);
    }

    private void refreshLayerList() {
        // A null layer list from the map is replaced by an empty one, so the adapter always gets a
        // list.
        List<Layer> layers = MapzoneApplication.getInstance().getGeoMap().getMainLayers();
        if (layers == null) {
            layers = new ArrayList<Layer>();
        }

        layerAdapter.setItems(layers);

    }

    private void initToolGrid() {
        GridView toolBox = (GridView) findViewById(R.id.gv_tool_box_project_property_activity);

        ArrayList<ActionItem> actionItems = buildToolItems();

        ToolBoxAdapter2 adapter = new ToolBoxAdapter2(this, actionItems);
        toolBox.setAdapter(adapter);
        toolBox.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                ActionItem item = (ActionItem) parent.getAdapter().getItem(position);
                // Chooses the action by the item's display label, so these case strings must match
                // the labels built in buildToolItems.
                switch (item.getName()) {
                    case "导入模板": {
                        Intent intent = new Intent(CreateMapActivity.this, MapTemplatesActivity.class);
                        startActivityForResult(intent, 12);
                        break;
                    }
                    case "新建图层": {
                        setActionInfo(item.getName());
                        openCreateLayer();
                        break;
                    }
                    case "字典管理": {
                        startActivity(DictionaryManagerActivity.class);
                        break;
                    }
                    case "导入shp": {
                        Intent intent = new Intent(context, ImportShapeAcvity.class);
                        startActivity(intent);
                        break;
                    }
                }

            }
        });
    }

    private void initViews() {
        Logger.log("");
        coordinateText = (TextView) findViewById(R.id.createmap_coordinatesystem_value);
        createButton = (Button) findViewById(R.id.btn_create_project_create_map_activity);


        // Fixes the storage root once, when the screen is set up. The same value is shown in the
        // storage field and later passed to the creation task.
        storagePath = AppSettings.getInstanceWithContext(this).getUserAppDirByType(0);
        TextView storageText = (TextView) findViewById(R.id.createmap_mapstorage_value);
        storageText.setText(storagePath);


        createButton.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                setActionInfo("创建工程");
                createProject();
            }
        });

        //禁用Title按钮
        findViewById(R.id.btn_title_base_activity).setClickable(false);
        findViewById(R.id.tv_title_base_activity).setClickable(false);

        setCloseListen(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                confirmExit();
            }
        });
    }

    private void applyCoordinateSystem() {
        List<LayerInfo> layers = getMapCreateParams().getLayers();
        int len = layers == null ? 0 : layers.size();

        if (len > 0) {


            for (int i = 0; i < len; i++) {


                layers.get(i).setSpatialRef(coordinateSystem);
            }
        }
    }

    /**
     * 1.工程名称不能为空
     * 2.检测坐标系是否已经选择
     * 3.启动异步任务创建工程
     */
    public void createProject() {
        Logger.log("");

        TextView mapName = (TextView) findViewById(R.id.createmap_mapname_value);
        this.mapName = mapName.getText().toString();

        if (TextUtils.isEmpty(this.mapName)) {
            Dialogs.getInstance();
            Dialogs.showInfo(this, getResources().getString(R.string.app_name), "工程名不能为空");
            return;
        }

        if (coordinateSystem == null) {
            Dialogs.getInstance();
            Dialogs.showInfo(this, getResources().getString(R.string.app_name), "请选择一个坐标系统");
            return;
        }

        progressDialog = new ProgressDialog2(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new CreateProjectTask(this.mapName, this.storagePath).execute();
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_createmap_main);
        setActionInfo("创建工程");
        setTitle("创建工程");
        initViews();
    }

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();
        // Clears the static config and projection, so a later visit to this screen starts empty
        // even if creation never completed.
        resetStaticState();

        if (projectCreated) {
            unregisterReceiver(openDataReceiver);
        }
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        if (projectCreated) {
            refreshLayerList();
        }
    }

    /**
     * 导入模板 answers 12 with "maptemplate": the chosen template's layers are made in the project
     * just created, as a new layer is (its database under ZDBPATH).
     */
    @Override
    protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
        super.onActivityResult_try(requestCode, resultCode, data);
        if (resultCode == 12 && data.getBooleanExtra("maptemplate", false)) {
            MapControl mapcontrol = MapzoneApplication.getInstance().getMainMapControl();
            for (LayerInfo layer : getMapCreateParams().getLayers()) {
                TemplateUtils.addLayer(this, layer, AppSettings.getInstance().getString3("ZDBPATH"), mapcontrol);
            }
            refreshLayerList();
        }
    }

    @Override
    protected boolean keycodeBack() {
        confirmExit();
        return false;
    }

    /**
     * 编辑栏的坐标系统值初始值为默认坐标系统
     */
    public void showCoordinateSystem(View v) {
        CoordinateSystemDialog dialog = new CoordinateSystemDialog(this);
        dialog.show();
        // When the user confirms, the projection's name is shown in the field and the projection
        // is stored in the static coordinateSystem that createProject checks.
        dialog.setListener(new CoordinateSystemDialog.OnCoordinateConfirmListener() {
            @Override
            public void onConfirm(Projection projection) {
                coordinateText.setText(projection.getName());
                coordinateSystem = projection;
            }
        });
    }

    /**
     * 根据工程名和存储路径找到对应的mz_map文件路径
     */
    private String findMzmapFile(String projectPath) {
        Logger.log("");

        String ret = "";

        File dir = new File(projectPath);

        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isFile() && file.getName().toUpperCase().endsWith(".MZMAP")) {
                    ret = file.getAbsolutePath();
                    break;
                }
            }
        }

        return ret;
    }

}
