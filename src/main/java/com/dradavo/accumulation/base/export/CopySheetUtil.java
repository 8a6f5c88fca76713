/*
 * Sheet and row copying for the xls export templates (POI). copySheets copies a whole sheet, also
 * from another workbook: column widths, rows with their heights, cell values and styles, and the
 * merged regions. insertRow opens an empty row styled like the one above it, mergeColumn repeats
 * the one-row merges of the row above, and copyRuleTitle starts a further tally table below a
 * given row, moving the rows under it down: a caption row, a copy of the nearest table title
 * above, and one row styled like the row under that title. A plot sheet ends in a footer of FOOTER_ROWS
 * rows (the model row, then the six rows the picture takes, which NewExportUtil places from the
 * sheet's last row); getLastRowIndex is the last row of the tally tables above it.
 */
package com.dradavo.accumulation.base.export;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class CopySheetUtil {

    public static void copySheets(Sheet newSheet, Sheet sheet) {
        Map<Short, CellStyle> styles = new HashMap<>();
        int maxColumn = 0;
        for (int i = sheet.getFirstRowNum(); i <= sheet.getLastRowNum(); i++) {
            Row srcRow = sheet.getRow(i);
            if (srcRow == null) {
                continue;
            }
            Row destRow = newSheet.createRow(i);
            copyRow(srcRow, destRow, styles);
            maxColumn = Math.max(maxColumn, srcRow.getLastCellNum());
        }
        for (int i = 0; i <= maxColumn; i++) {
            newSheet.setColumnWidth(i, sheet.getColumnWidth(i));
        }
        TreeSet<CellRangeAddressWrapper> regions = new TreeSet<>();
        for (int i = 0; i < sheet.getNumMergedRegions(); i++) {
            regions.add(new CellRangeAddressWrapper(sheet.getMergedRegion(i)));
        }
        for (CellRangeAddressWrapper wrapper : regions) {
            newSheet.addMergedRegion(wrapper.range.copy());
        }
    }

    private static final int FOOTER_ROWS = 7;

    public static int getLastRowIndex(Sheet sheet) {
        return sheet.getLastRowNum() - FOOTER_ROWS;
    }

    /**
     * Moves the rows from rowIndex on down by one and makes rowIndex an empty row styled like the
     * row above it, over the first columnCount columns.
     */
    public static void insertRow(Sheet sheet, int rowIndex, int columnCount) {
        if (rowIndex <= sheet.getLastRowNum()) {
            sheet.shiftRows(rowIndex, sheet.getLastRowNum(), 1, true, false);
        }
        Row above = rowIndex > 0 ? sheet.getRow(rowIndex - 1) : null;
        Row row = sheet.createRow(rowIndex);
        styleLike(above, row, columnCount);
    }

    /**
     * Repeats on rowIndex each merge of the row above that spans that row alone.
     */
    public static void mergeColumn(Sheet sheet, int rowIndex) {
        if (rowIndex <= 0) {
            return;
        }
        List<CellRangeAddress> add = new ArrayList<>();
        for (int i = 0; i < sheet.getNumMergedRegions(); i++) {
            CellRangeAddress range = sheet.getMergedRegion(i);
            if (range.getFirstRow() == rowIndex - 1 && range.getLastRow() == rowIndex - 1) {
                add.add(new CellRangeAddress(rowIndex, rowIndex, range.getFirstColumn(), range.getLastColumn()));
            }
        }
        for (CellRangeAddress range : add) {
            sheet.addMergedRegion(range);
        }
    }

    /**
     * Below lastRowIndex, with the rows under it moved down: a caption row styled like the row
     * above the nearest title row (NewExportUtil writes the next table's caption there), a copy of
     * that title row (the nearest row with text at or above lastRowIndex; the table rows under it
     * are still empty), and one row styled like the row under that title.
     */
    public static void copyRuleTitle(Sheet sheet, int lastRowIndex, int columnCount) {
        int titleIndex = lastRowIndex;
        while (titleIndex >= 0 && !hasText(sheet.getRow(titleIndex))) {
            titleIndex--;
        }
        if (titleIndex < 0) {
            return;
        }
        Row title = sheet.getRow(titleIndex);
        Row firstData = sheet.getRow(titleIndex + 1);
        Map<Short, CellStyle> styles = new HashMap<>();
        if (lastRowIndex < sheet.getLastRowNum()) {
            sheet.shiftRows(lastRowIndex + 1, sheet.getLastRowNum(), 3, true, false);
        }
        styleLike(sheet.getRow(titleIndex - 1), sheet.createRow(lastRowIndex + 1), columnCount);
        Row newTitle = sheet.createRow(lastRowIndex + 2);
        copyRow(title, newTitle, styles);
        Row newData = sheet.createRow(lastRowIndex + 3);
        styleLike(firstData != null ? firstData : title, newData, columnCount);
        List<CellRangeAddress> add = new ArrayList<>();
        for (int i = 0; i < sheet.getNumMergedRegions(); i++) {
            CellRangeAddress range = sheet.getMergedRegion(i);
            if (range.getFirstRow() == titleIndex && range.getLastRow() == titleIndex) {
                add.add(new CellRangeAddress(lastRowIndex + 2, lastRowIndex + 2, range.getFirstColumn(), range.getLastColumn()));
            } else if (range.getFirstRow() == titleIndex + 1 && range.getLastRow() == titleIndex + 1) {
                add.add(new CellRangeAddress(lastRowIndex + 3, lastRowIndex + 3, range.getFirstColumn(), range.getLastColumn()));
            }
        }
        for (CellRangeAddress range : add) {
            sheet.addMergedRegion(range);
        }
    }

    private static boolean hasText(Row row) {
        if (row == null) {
            return false;
        }
        for (Cell cell : row) {
            if (cell.getCellTypeEnum() == CellType.STRING && !cell.getStringCellValue().trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static void styleLike(Row model, Row row, int columnCount) {
        if (model == null) {
            return;
        }
        row.setHeight(model.getHeight());
        for (int i = 0; i < columnCount; i++) {
            Cell modelCell = model.getCell(i);
            Cell cell = row.createCell(i);
            if (modelCell != null) {
                cell.setCellStyle(modelCell.getCellStyle());
            }
        }
    }

    private static void copyRow(Row srcRow, Row destRow, Map<Short, CellStyle> styles) {
        destRow.setHeight(srcRow.getHeight());
        Workbook destBook = destRow.getSheet().getWorkbook();
        boolean sameBook = destBook == srcRow.getSheet().getWorkbook();
        for (Cell oldCell : srcRow) {
            Cell newCell = destRow.createCell(oldCell.getColumnIndex());
            CellStyle oldStyle = oldCell.getCellStyle();
            if (sameBook) {
                newCell.setCellStyle(oldStyle);
            } else {
                CellStyle newStyle = styles.get(oldStyle.getIndex());
                if (newStyle == null) {
                    newStyle = destBook.createCellStyle();
                    newStyle.cloneStyleFrom(oldStyle);
                    styles.put(oldStyle.getIndex(), newStyle);
                }
                newCell.setCellStyle(newStyle);
            }
            switch (oldCell.getCellTypeEnum()) {
                case STRING:
                    newCell.setCellValue(oldCell.getStringCellValue());
                    break;
                case NUMERIC:
                    newCell.setCellValue(oldCell.getNumericCellValue());
                    break;
                case BOOLEAN:
                    newCell.setCellValue(oldCell.getBooleanCellValue());
                    break;
                case FORMULA:
                    newCell.setCellFormula(oldCell.getCellFormula());
                    break;
                case ERROR:
                    newCell.setCellErrorValue(oldCell.getErrorCellValue());
                    break;
                default:
                    break;
            }
        }
    }
}
