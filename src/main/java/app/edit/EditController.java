/*
 * Holds the current edit operation. startDelete or startMerge replaces it. handleCommand later
 * either cancels it, or executes it and posts the result inside a TileHolder on the MessageBus.
 */
package app.edit;

import data.DataRow;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import app.tile.model.TileHolder;

public class EditController {

    private EditOperation operation;
    /**
     * 编辑动作消息处理
     */
    public EditController(MapControl mapControl) {
        this.mapControl = mapControl;
    }

    public MapControl mapControl;

    /**
     * A start method must run first, because operation is only assigned there. Unknown keys are
     * ignored, and the return value is false for every key.
     */
    public boolean handleCommand(String key) {
        switch (key) {
            case "CommandCancel":
                operation.cancel();
                break;
            case "CommandFinish":
                EventBus.getDefault().post(new TileHolder(3).setTile(operation.execute()));
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 启动执行删除命令
     */
    public boolean startDelete(List<DataRow> oldGeo) {
        operation = new DeleteOperation(mapControl, oldGeo);
        return true;
    }

    /**
     * 启动执行合并操作
     */
    public boolean startMerge(String primaryKey) {
        operation = new MergeOperation(mapControl, primaryKey);
        return true;
    }
}
