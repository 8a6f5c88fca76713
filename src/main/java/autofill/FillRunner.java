/*
 * Runs the automatic fill rules for a batch of rows in a fixed order: district values, fixed
 * values, auto-increment, area fields, then computed values. A later rule can overwrite a field
 * set by an earlier one, so this order decides which rule wins on a shared field.
 */
package autofill;

import java.util.List;

import data.DataRow;
import data.TableQuery;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 依次执行新增行的各项自动填写规则
 */
public class FillRunner {

    public static void applyAllFillRules(MapControl mapControl, TableQuery tableQuery, List<DataRow> rows, int mode) {
          //属性自动填写—>>从网络获取的政区
          ZoneAttributeFiller zoneAttributeFiller = new ZoneAttributeFiller();
          zoneAttributeFiller.setMode(mode);
          zoneAttributeFiller.fillZoneValues(mapControl, tableQuery, rows);

          //自动填写—>>固定值
          AutoFillFixed autoFillFixed = new AutoFillFixed();
          autoFillFixed.setAutoFillMode(mode);
          autoFillFixed.applyAutoFill(mapControl,tableQuery,rows);

          //字段编号自增业务规则
          if(mode != 1) {
              // A new instance is created per call, so the maximum lookup always starts from the
              // database.
              AutoIncreaseFiller autoIncreaseFiller = new AutoIncreaseFiller();
              autoIncreaseFiller.setMode(mode);
              autoIncreaseFiller.applyToNewRows(mapControl, tableQuery, rows);
          }

          //面积属性计算与获取 areaField
          AreaFieldFiller areaFieldFiller = new AreaFieldFiller();
          areaFieldFiller.setState(mode);
          areaFieldFiller.fillAreaFields(mapControl, tableQuery, rows);

          //属性自动填写->计算面积、地块类别
          AutoFillCalc autoFillCalc = new AutoFillCalc();
          autoFillCalc.setAutoFillMode(mode);
          autoFillCalc.runComputedFill(mapControl,tableQuery,rows);
    }

}
