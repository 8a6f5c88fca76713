/*
 * Opens a workbook file and converts its first sheet into a `SheetModel` grid. Cells covered by a
 * merge become spacers, `#`-prefixed keys with three or more dash parts become named cells, and
 * everything else becomes data cells, with spans, widths and heights taken from the sheet.
 * Optional second, third and fourth sheets supply input rules, filter/calculation rules and row
 * bindings. `parse` reads the file, and `buildSheetTable` does the conversion and closes the
 * workbook.
 */
package app.importer;

import android.text.TextUtils;

import app.relate.DualCondition;
import app.relate.RelateConfig;
import app.relate.RelateType;
import app.cell.DataCell;
import app.cell.SheetCell;
import app.cell.NamedCell;
import app.cell.SheetModel;
import app.cell.SpacerCell;
import jxl.read.biff.BiffException;
import jxl.Range;
import jxl.Sheet;
import jxl.Cell;
import jxl.Workbook;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SheetParser implements TableParser {

  /**
   * Classifies a cell as the top-left cell of a merged region, a cell covered by a merge, or a
   * cell outside any merge.
   */
  private enum CellKind {

    CellMerged_First,
    CellMerged_Sub, 
    CellUnMerged
  }

  public SheetParser() {
  }

  private String buildOffsetKey(Cell cell, Cell cell2) {
    int i_offset;
    int rn_new = cell.getRow();
    int rn_start = cell2.getRow();
    i_offset = rn_new - rn_start;
    String i_key = cell2.getContents().trim();
    return i_key + "-" + i_offset;
  }

  /**
   * A key with three or more dash parts is kept as is; any other key gets "-0" appended, so "#T-F"
   * becomes "#T-F-0".
   */
  private String buildKey(Cell cell) {
    String key = cell.getContents().trim();
    if (key.split("-").length >= 3)
      return key;

    return cell.getContents().trim() + "-0";
  }

  private Cell findNearestKeyCell(Sheet sheet, Cell cell) {
    int cn_new = cell.getColumn();
    int rn_new = cell.getRow();
    Cell nearest;
    for (int rn = rn_new - 1; rn > 0; rn--) {
      nearest = sheet.getCell(cn_new, rn);
      if (isBlank(nearest))
        continue;

      if (isKeyCell(nearest))
        return nearest;
    }
    return null;
  }

  /**
   * Text that is not a key is returned trimmed and unchanged; a key goes through `buildKey`, so
   * every key leaving here has at least three parts.
   */
  private String resolveCellKey(Sheet sheet, Cell cell) {
    String i_new = cell.getContents().trim();
    if (!isKey(i_new))
      return i_new;

    if (isBlank(cell)) {
      Cell near = findNearestKeyCell(sheet, cell);
      if (near == null)
        return "";

      return buildOffsetKey(cell, near);
    }

    return buildKey(cell);
  }

  /**
   * Uses the first merged region that contains the cell. It returns [rowSpan, columnSpan] only
   * when the region's top-left equals the cell, and null otherwise or when the cell is unmerged; a
   * region from (2,1) to (3,4) gives [2, 4].
   */
  private ArrayList<Integer> getMergeSpan(Sheet sheet, Cell cell) {
    Range mergeCellRegions[] = sheet.getMergedCells();
    Range mergeCell = null;
    int ref_row_s = 0, ref_col_s = 0, ref_row_e = 0, ref_col_e = 0;
    int cn_new = cell.getColumn();
    int rn_new = cell.getRow();
    for (Range mrc : mergeCellRegions) {
      ref_row_s = mrc.getTopLeft().getRow();
      ref_col_s = mrc.getTopLeft().getColumn();
      ref_row_e = mrc.getBottomRight().getRow();
      ref_col_e = mrc.getBottomRight().getColumn();

      if (cn_new >= ref_col_s && cn_new <= ref_col_e) {
        if (rn_new >= ref_row_s && rn_new <= ref_row_e) {
          mergeCell = mrc;
          break;
        }
      }
    }
    if (mergeCell == null)
      return null;

    if (mergeCell.getTopLeft().equals(cell)) {
      ArrayList<Integer> ret = new ArrayList<Integer>();
      int rowSpan = ref_row_e - ref_row_s + 1;
      int columnSpan = ref_col_e - ref_col_s + 1;
      ret.add(rowSpan);
      ret.add(columnSpan);
      return ret;
    }
    return null;
  }

  /**
   * Runs the same containment scan as `getMergeSpan`, once per cell, so the cost grows with cells
   * times merged regions.
   */
  private CellKind getMergeState(Sheet sheet, Cell cell) {
    Range mergeCellRegions[] = sheet.getMergedCells();
    Range mergeCell = null;
    int ref_row_s, ref_col_s, ref_row_e, ref_col_e;
    int cn_new = cell.getColumn();
    int rn_new = cell.getRow();
    for (Range mrc : mergeCellRegions) {
      ref_row_s = mrc.getTopLeft().getRow();
      ref_col_s = mrc.getTopLeft().getColumn();
      ref_row_e = mrc.getBottomRight().getRow();
      ref_col_e = mrc.getBottomRight().getColumn();

      if (cn_new >= ref_col_s && cn_new <= ref_col_e) {
        if (rn_new >= ref_row_s && rn_new <= ref_row_e) {
          mergeCell = mrc;
          break;
        }
      }
    }
    if (mergeCell == null)
      return CellKind.CellUnMerged;

    if (mergeCell.getTopLeft().equals(cell)) {
      return CellKind.CellMerged_First;
    }
    return CellKind.CellMerged_Sub;
  }

  /**
   * Checks the trimmed contents, so surrounding spaces do not stop a key from matching.
   */
  public boolean isKeyCell(Cell cell) {
    String i_new = cell.getContents().trim();
    return isKey(i_new);
  }

  private boolean isBlank(Cell cell) {
    return cell.getContents().trim().isEmpty();
  }

  /**
   * Returns null for a null workbook or for a workbook with no sheets; the empty case also closes
   * it.
   */
  public SheetModel buildSheetTable(Workbook workbook) {
    if (workbook == null)
      return null;

    SheetModel table;
    if (workbook.getSheets().length == 0) {
      workbook.close();
      return null;
    } else {
      Sheet gridsheet = workbook.getSheet(0);
      table = buildTable(gridsheet);
    }
    if (workbook.getSheets().length >= 2) {
      Sheet rowsheet = workbook.getSheet(1);
      // Rules from the third sheet are appended to this list, so they are only read when a second
      // sheet exists.
      ArrayList<RelateConfig> rowlist = parseInputRows(rowsheet);
      if (workbook.getSheets().length >= 3) {
        Sheet filtersheet = workbook.getSheet(2);
        ArrayList<RelateConfig> formulalist = parseFilters(filtersheet);
        rowlist.addAll(formulalist);
      }

      table.addCellRules(rowlist);
    }

    if (workbook.getSheets().length >= 4) {
      Sheet querysheet = workbook.getSheet(3);
      ArrayList<DualCondition> querylist = parseBindings(querysheet);
      table.setRowRules(querylist);
    }
    // Closed only after every sheet has been read, because the sheets come from the open workbook.
    workbook.close();
    return table;
  }

  /**
   * A missing file or a read failure gives null, which `buildSheetTable` passes on as a null
   * model.
   */
  private Workbook readWorkbook(String path) {
    Workbook workbook = null;
    try {
      File file = new File(path);
      if (file.exists()) {
        workbook = Workbook.getWorkbook(file);
      }
    } catch (BiffException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return workbook;
  }

  private SheetModel buildTable(Sheet gridsheet) {
    int columnCount = gridsheet.getColumns();
    int rowCount = gridsheet.getRows();
    int tableMaxWidth = 0;
    SheetModel model = new SheetModel(rowCount, columnCount);
    int[] widthSet = new int[columnCount];
    for (int i = 0; i < columnCount; i++) {
      widthSet[i] = gridsheet.getColumnWidth(i);
    }
    for (int i = 0; i < rowCount; i++) {
      int line_width = 0;
      for (int j = 0; j < columnCount; j++) {
        // `getCell` takes the column first and the row second.
        Cell cell_at = gridsheet.getCell(j, i);
        CellKind state = getMergeState(gridsheet, cell_at);
        if (state == CellKind.CellMerged_Sub) {
          // Covered cells still fill their grid slot, named by position, e.g. "N_2_5" for row 2,
          // column 5.
          model.addCell(i, j, new SpacerCell(model, "N_" + String.valueOf(i) + "_" + String.valueOf(j)));
          continue;
        }

        String i_new = resolveCellKey(gridsheet, cell_at);
        SheetCell model_cell = null;
        // Because `resolveCellKey` extends two-part keys, "#T-F" arrives as "#T-F-0" and becomes a
        // `NamedCell`, while "#T" stays a single part and becomes a `DataCell`.
        boolean is_title = hasKeyParts(i_new, 3);
        if (is_title)
          model_cell = new NamedCell(model, i_new);
        else
          model_cell = new DataCell(model, i_new);
        model_cell.setKey(i_new);
        model_cell.column = cell_at.getColumn();
        model_cell.row = cell_at.getRow();

        int width = 0;
        if (state == CellKind.CellUnMerged) {
          model_cell.rowSpan = 1;
          model_cell.columnSpan = 1;
          width = widthSet[j];
        }
        if (state == CellKind.CellMerged_First) {
          ArrayList<Integer> span = getMergeSpan(gridsheet, cell_at);
          model_cell.rowSpan = span.get(0);
          model_cell.columnSpan = span.get(1);
          for (int k = 0, m = j; k < model_cell.columnSpan; k++, m++) {
            width += widthSet[m];
          }
        }
        // Height is always taken from the cell's own row, including for merged cells.
        int height = gridsheet.getRowHeight(cell_at.getRow());
        model_cell.applyStyle(cell_at.getCellFormat(), cell_at.getCellFeatures(), width, height);
        // Reads the width after `applyStyle` sets it; the widest row's total is then passed to
        // `setLevel`.
        line_width += model_cell.style.getWidth();
        model.addCell(i, j, model_cell);
      }
      tableMaxWidth = Math.max(tableMaxWidth, line_width);
    }
    model.setLevel(tableMaxWidth);
    // Runs once, after every slot of the grid has been filled.
    model.rebuildCells();
    return model;
  }

  /**
   * Every row, starting at row 0 with no header skipped, produces one condition from columns 0 to
   * 3. The constructor takes them in the order row number, and/or, left table, right table; blank
   * rows also produce conditions.
   */
  private ArrayList<DualCondition> parseBindings(Sheet sheet) {
    int columnCount = sheet.getColumns(), rowCount = sheet.getRows();
    ArrayList<DualCondition> list = new ArrayList<DualCondition>();
    if (rowCount < 1 || columnCount < 1)
      return list;

    for (int i = 0; i < rowCount; i++) {
      Cell cell00 = sheet.getCell(0, i);
      String rownum = cell00.getContents().trim();
      cell00 = sheet.getCell(1, i);
      String leftTablename = cell00.getContents().trim();
      cell00 = sheet.getCell(2, i);
      String andor = cell00.getContents().trim();
      cell00 = sheet.getCell(3, i);
      String rightTablename = cell00.getContents().trim();
      cell00 = sheet.getCell(4, i);
      String queryString = cell00.getContents().trim();
      cell00 = sheet.getCell(5, i);
      String query_and = cell00.getContents().trim();
      cell00 = sheet.getCell(6, i);
      String query_or = cell00.getContents().trim();
      DualCondition mys = new DualCondition(rownum, andor, leftTablename, rightTablename);
      list.add(mys);
    }
    return list;
  }

  /**
   * Row 0 is a header and is skipped, and column 0 is not read. Column 2 holds the rule type:
   * "字典过滤" gives a dictionary-subset rule, "字段计算" gives a calculated-value rule, and rows with any
   * other type are dropped.
   */
  private ArrayList<RelateConfig> parseFilters(Sheet sheet) {
    ArrayList<RelateConfig> list = new ArrayList<RelateConfig>();
    int rowCount = sheet.getRows();
    int columnCount = sheet.getColumns();
    if (rowCount < 1 || columnCount < 1)
      return list;

    for (int i = 1; i < rowCount; i++) {
      Cell cell = sheet.getCell(1, i);
      String columnsFrom = cell.getContents().trim();
      cell = sheet.getCell(2, i);
      String type = cell.getContents().trim();
      cell = sheet.getCell(3, i);
      String columnsTo = cell.getContents().trim();
      cell = sheet.getCell(4, i);
      String dictionaryNameFrom = cell.getContents().trim();
      cell = sheet.getCell(5, i);
      String valueFrom = cell.getContents().trim();
      RelateType relateType = RelateType.UniRelateDictioarySubset;
      switch (type) {
        case "字典过滤":
          {
            relateType = RelateType.UniRelateDictioarySubset;
            RelateConfig formular = new RelateConfig(relateType, columnsFrom, dictionaryNameFrom,
              columnsTo.toString(), valueFrom);
            list.add(formular);
          }
          break;

        case "字段计算":
          {
            relateType = RelateType.UniRelateCalcValue;
            RelateConfig formular = new RelateConfig(relateType, columnsFrom, dictionaryNameFrom,
              columnsTo.toString(), valueFrom);
            list.add(formular);
          }
      }

    }
    return list;
  }

  /**
   * Row 0 holds table names and row 1 holds column names for each column from 2 on; column 1 holds
   * row keys from row 2 down. For row keys "A" and "B" with values "1" and "", a column yields
   * "A-1,B-". Rows where both key and value are empty are skipped, and so are columns whose two
   * header cells are both empty.
   */
  private ArrayList<RelateConfig> parseInputRows(Sheet sheet) {
    int rowCount = sheet.getRows();
    int columnCount = sheet.getColumns();
    ArrayList<RelateConfig> list = new ArrayList<RelateConfig>();
    if (rowCount < 2 || columnCount < 2)
      return list;

    for (int col = 2; col < columnCount; col++) {
      String columneName = sheet.getCell(col, 1).getContents().trim();
      String tableName = sheet.getCell(col, 0).getContents().trim();
      if (TextUtils.isEmpty(columneName) && TextUtils.isEmpty(tableName))
        continue;

      StringBuilder sb_value = new StringBuilder();
      for (int row = 2; row < rowCount; row++) {
        Cell left = sheet.getCell(1, row);
        Cell right = sheet.getCell(col, row);
        String leftKey = left.getContents().trim();
        String right_i = right.getContents().trim();
        if (TextUtils.isEmpty(leftKey) && TextUtils.isEmpty(right_i))
          continue;

        // A separator goes before every pair except the first.
        sb_value.append((sb_value.length() > 0) ? "," : "");
        sb_value.append(leftKey);
        sb_value.append("-");
        sb_value.append(right_i);
      }
      RelateConfig config = new RelateConfig(RelateType.UniRelateInputYN, columneName, tableName,
        sb_value.toString(), "");
      list.add(config);
    }
    return list;
  }

  /**
   * `name` is treated as a file path.
   */
  @Override
  public SheetModel parse(String name) {
    Workbook workbook = readWorkbook(name);
    return buildSheetTable(workbook);
  }

  /**
   * Null, empty or non-`#` input is rejected. `split` drops trailing empty strings, so "#T-F-"
   * counts only 2 parts and does not satisfy a count of 3.
   */
  public boolean hasKeyParts(String key, int count) {
    if (TextUtils.isEmpty(key))
      return false;

    key = key.trim();
    if (!key.startsWith("#"))
      return false;

    String parts[] = key.split("-");
    if (parts.length < count)
      return false;

    return true;
  }

  public boolean isKey(String key) {
    return hasKeyParts(key, 2);
  }

}
