/*
 * Optional hook for building the sidebar list and form fragments that ComponentRegistry creates; a
 * null return from any method makes the registry fall back to the default fragment's newInstance.
 */
package app.fieldcheck;

import app.fragment.SidebarChildListFragment;
import app.fragment.SidebarFormFragment;
import app.fragment.SidebarChildListFragment2;
import app.fragment.SidebarFormFragment2;

/**
 * 面板工厂接口
 * 负责创建侧边栏列表和表单面板
 */
public interface LayerFactory {

    SidebarChildListFragment createLayerDef(String tableName, String parentLayerName, String pkName, int index);

    SidebarChildListFragment2 createFeatureLayer(String tableName, String parentLayerName, String pkName, String unitName, int index);

    SidebarFormFragment2 createTableLayer(String tableName, String parentLayerName, String pkName, String unitName, int index);

    SidebarFormFragment createFormView(String tableName, String parentLayerName, int index);

    /**
     * layerId receives the parent layer name and featureId the record ID passed to createView.
     */
    SidebarFormFragment createRecordView(String tableName, String layerId, String featureId, int index);
}
