/*
 * Runs SketchUtils.applyLabels on each row that is neither null nor deleted, bracketed by start
 * and end log lines. It does this only when the table's layer config enables area or length. A
 * null or empty list, a missing config, or neither setting enabled returns before any logging.
 * setState only stores a value.
 */
package autofill;

import java.util.List;

import app.util.Logger;
import data.DataRow;
import data.DataRowState;
import data.TableConfig;
import data.TableQuery;
import sketch.SketchUtils;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class AreaFieldFiller {

    private int state = 0;

    public void fillAreaFields(MapControl mapControl, TableQuery table, List<DataRow> features) {
        if (features == null || features.isEmpty()) {
            return;
        }
        TableConfig layerDef = table.getLayerDef();
        boolean bGetAL = layerDef != null && (layerDef.getAreaConfig().isComplete() || layerDef.getLengthConfig().isComplete());
        if (!bGetAL) {
            return;
        }
        Logger.info("获取面积长度字段开始");
        for (DataRow feature : features) {
            if (feature == null || feature.getState() == DataRowState.DataRowDeleted) {
                continue;
            }
            SketchUtils.applyLabels(table, feature);
        }
        Logger.info("获取面积长度字段结束");
    }

    public void setState(int i) {
        state = i;
    }

}
