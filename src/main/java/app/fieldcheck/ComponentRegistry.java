/*
 * Holds process-wide app components in one instance: the application delegate, controllers, map
 * panel, an optional LayerFactory and a name-to-class map. The create methods build sidebar
 * fragments by asking the factory first, and use each fragment type's own newInstance when there
 * is no factory or it returns null. Each getter returns null until the matching field has been
 * set.
 */
package app.fieldcheck;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.ApplicationDelegate;

import java.util.HashMap;
import java.util.Map;

import constants.AppConstants;
import mapui.FragmentFactory;
import mapui.MapPanel;
import app.action.ItemListener;
import app.action.ToggleListener;
import app.fragment.SidebarChildListFragment;
import app.fragment.SidebarChildListFragment2;
import app.fragment.SidebarFormFragment;
import app.fragment.SidebarFormFragment2;

/**
 * 组件注册表
 * 职责：注册和管理面板类映射、应用服务、控制器等组件
 */
public class ComponentRegistry {


    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static ComponentRegistry instance = new ComponentRegistry();

    private Map<String, Class<?>> classes = new HashMap<>();
    private ApplicationDelegate application;
    private ToggleListener controller;
    private ItemListener toolManager;
    private MapPanel mapManager;
    private FragmentFactory layerManager;
    /**
     * When null, every create method uses the default fragment.
     */
    private LayerFactory factory;

    private Map<String, Object> services = new HashMap<String, Object>();

    private ComponentRegistry() {
    }

    /**
     * 判断是否为测绘云图层表名
     */
    public static boolean isSurveyCloudTable(String tableName) {
        // 检查全局开关
        if (!AppConstants.surveyCloudEnabled) {
            return false;
        }
        // Names are compared upper-cased, so surveycloud_point_t matches the first name.
        String upperName = tableName.toUpperCase();
        if ("SURVEYCLOUD_POINT_T".equals(upperName) ||
            "SURVEYCLOUD_POLYLINE_T".equals(upperName) ||
            "SURVEYCLOUD_POLYGON_T".equals(upperName)) {
            return true;
        }
        return false;
    }

    public ToggleListener getController() {
        return controller;
    }

    public static ComponentRegistry getInstance() {
        return instance;
    }

    public void setController(ToggleListener controller) {
        this.controller = controller;
    }

    public SidebarFormFragment createForm(String tableName, String parentLayerName, int index) {
        SidebarFormFragment result = null;
        // The factory receives the index, but the fallback ignores it and uses the sidebar form
        // layout ID instead.
        if (factory != null) {
            result = factory.createFormView(tableName, parentLayerName, index);
        }
        if (result == null) {
            result = SidebarFormFragment.newInstance(tableName, parentLayerName, R.id.fl_layout_sidebar_form);
        }
        return result;
    }

    public SidebarFormFragment createView(String tableName, String parentLayerName, String recordId, int index) {
        SidebarFormFragment result = null;
        if (factory != null) {
            result = factory.createRecordView(tableName, parentLayerName, recordId, index);
        }
        if (result == null) {
            // The fallback passes the record ID through newInstanceWithPrimaryName along with the
            // index.
            result = SidebarFormFragment.newInstanceWithPrimaryName(tableName, parentLayerName, recordId, index);
        }
        return result;
    }

    public SidebarChildListFragment createLayer(String tableName, String parentLayerName, String pkName, int index) {
        SidebarChildListFragment result = null;
        if (factory != null) {
            result = factory.createLayerDef(tableName, parentLayerName, pkName, index);
        }
        if (result == null) {
            result = SidebarChildListFragment.newInstance(tableName, parentLayerName, pkName, index);
        }
        return result;
    }

    public SidebarFormFragment2 createTableRecord(String tableName, String parentLayerName, String mode, String pkName, int index) {
        SidebarFormFragment2 result = null;
        if (factory != null) {
            result = factory.createTableLayer(tableName, parentLayerName, mode, pkName, index);
        }
        if (result == null) {
            result = SidebarFormFragment2.newInstance(tableName, parentLayerName, mode, pkName, index);
        }
        return result;
    }

    public SidebarChildListFragment2 createFeature(String tableName, String parentLayerName, String mode, String pkName, int index) {
        SidebarChildListFragment2 result = null;
        if (factory != null) {
            result = factory.createFeatureLayer(tableName, parentLayerName, mode, pkName, index);
        }
        if (result == null) {
            result = SidebarChildListFragment2.newInstance(tableName, parentLayerName, mode, pkName, index);
        }
        return result;
    }

    public Class<?> getRegisteredClass(String name) {
        // Lookup normalizes the name the same way registerClass stores it: null becomes the empty
        // key and case is ignored, so "form" finds a class registered as "FORM".
        String key = name == null ? "" : name;
        return classes.get(key.toUpperCase());
    }

    public ApplicationDelegate getApplication() {
        return application;
    }

    public ItemListener getToolManager() {
        return toolManager;
    }

    public MapPanel getMapManager() {
        return mapManager;
    }

    public FragmentFactory getLayerManager() {
        return layerManager;
    }

    public void registerClass(String name, Class<?> cls) {
        String key = name == null ? "" : name;
        // Registering a name that differs only in case replaces the earlier class.
        classes.put(key.toUpperCase(), cls);
    }

    public void setApplication(ApplicationDelegate application) {
        this.application = application;
    }

    public void setMapManager(MapPanel mapManager) {
        this.mapManager = mapManager;
    }
}
