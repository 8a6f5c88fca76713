/*
 * Builds a form-style `SheetModel` from table metadata instead of from a file. Fields come from a
 * pluggable `FieldLoader` and are laid out as label/value pairs, `columnCount` pairs per row, with
 * the value cell keyed in the `#table-field-0` form that `SheetParser` also treats as named.
 */
package app.importer;

import app.cell.CellStyle2;
import app.cell.DataCell;
import app.cell.NamedCell;
import app.cell.SheetModel;

import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import java.util.ArrayList;

public class ParserFacade implements TableParser {

  public interface FieldLoader {

    ArrayList<FieldDef> loadFields(String name);
  }

  /**
   * Returns null for an unknown table; otherwise copies only fields with `canShow` set whose
   * upper-cased name is not one of the listed system columns.
   */
  public static class DefaultFieldLoader implements FieldLoader {

    @Override
    public ArrayList<FieldDef> loadFields(String name) {
      TableQuery def = DataManager.getInstance().getTableByName(name);
      if (def == null)
        return null;

      ArrayList<FieldDef> src = def.getFieldDefs();
      ArrayList<FieldDef> dst = new ArrayList<FieldDef>();
      for (int i = 0; i < src.size(); i++) {
        FieldDef item = src.get(i);
        FieldDef def2 = src.get(i);
        if (!def2.canShow)
          continue;

        // The commas around both strings force whole-name matches, so a field named "UID" is not
        // excluded by "PK_UID".
        if (",PK_UID,JOINID,MZGUID,EXTBLOB,GEOMETRY,".contains("," + item.fieldName.toUpperCase() + ",")) {
          continue;
        }
        dst.add(def2);
      }
      return dst;
    }

  }

  /**
   * By default there are 3 pairs per row and every cell is 350 wide and 50 high.
   */
  private int columnCount = 3;
  private int rowWidth = 350;
  private int rowHeight = 50;
  private FieldLoader parser = null;

  public ParserFacade() {
    parser = new DefaultFieldLoader();
  }

  /**
   * Must be positive; 0 makes `parse` throw `ArithmeticException` in the row-count division.
   */
  public void setColumnCount(int columnCount_) {
    columnCount = columnCount_;
  }

  /**
   * Null is ignored and the current loader is kept.
   */
  public void setParser(FieldLoader parser) {
    if (parser != null)
      this.parser = parser;
  }

  @Override
  public SheetModel parse(String name) {
    // Looked up here as well, because the table name is needed for the value keys.
    TableQuery defx = DataManager.getInstance().getTableByName(name);
    if (defx == null)
      return null;

    ArrayList<FieldDef> fields = parser.loadFields(name);
    if (fields == null || fields.isEmpty())
      return null;

    int x_count = columnCount;
    int y_count = fields.size();
    // Rounds up: 7 fields with 3 per row gives 2 + 1 = 3 rows, and the last row holds only one
    // pair.
    y_count = (y_count / x_count) + ((y_count % x_count == 0) ? 0 : 1);
    SheetModel sheetModel = new SheetModel(y_count, x_count * 2);
    for (int ry = 0, i = 0; ry < y_count; ry++) {
      for (int rx = 0; rx < x_count; rx++) {
        // `i` runs across all rows; once every field is placed, each remaining inner loop stops
        // immediately.
        if (i == fields.size())
          break;

        String text = fields.get(i).toString();
        // Field k sits in row k / columnCount with its label at column (k % columnCount) * 2; with
        // 3 per row, field 4 is in row 1 with the label at column 2 and the value at column 3.
        int cn = rx * 2;
        int rn = ry;
        DataCell cell = new DataCell(sheetModel, text, rn, cn, 1, 1, rowHeight, rowWidth,
          CellStyle2.createCenteredStyle());
        sheetModel.addCell(rn, cn, cell);

        String key = "#" + defx.getTableName() + "-" + fields.get(i).fieldName + "-0";
        NamedCell cell2 = new NamedCell(sheetModel, key, rn, cn + 1, 1, 1, rowHeight, rowWidth,
          defx.getTableName(), fields.get(i).fieldName, 0, CellStyle2.createDefaultStyle());
        sheetModel.addCell(rn, cn + 1, cell2);
        i++;
      }
    }
    // Runs once, after all label and value cells are added.
    sheetModel.rebuildCells();
    return sheetModel;
  }

}
