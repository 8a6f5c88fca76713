/*
 * Reads a spreadsheet file into a RowStore of ColumnDef objects. In the first sheet, row 0 gives
 * each column's title and row 1 its key in the form #code-format; the key cells' formats become
 * the header and cell styles. Column widths come from the sheet and are summed across merged
 * regions. An optional second sheet maps the same keys to display modes, matched through each
 * column's hint. loadSheet is the entry point and closes the workbook on every path after opening
 * it.
 */
package app.domain;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class SheetLoader {
    private int convertColor(jxl.format.Colour colour) {
        jxl.format.RGB rgbValue = colour.getDefaultRGB();
        // Packs the colour into an opaque ARGB int, with red in bits 16 to 23, green in bits 8 to 15
        // and blue in bits 0 to 7; components 255, 0, 0 for red, green, blue give 0xFFFF0000.
        return (rgbValue.getBlue()) | (rgbValue.getRed() << 16) | 0xFF000000 | (rgbValue.getGreen() << 8);
    }

    /**
     * Returns the first merged region whose inclusive row and column bounds contain the cell, or
     * null if there is none.
     */
    private jxl.Range findMergedRegion(jxl.Sheet sheet, jxl.Cell cell) {
        jxl.Range[] mergedRegions = sheet.getMergedCells();
        int col = cell.getColumn();
        int row = cell.getRow();
        int length = mergedRegions.length;
        for (int i = 0; i < length; i++) {
            jxl.Range region = mergedRegions[i];
            int firstRow = region.getTopLeft().getRow();
            int firstCol = region.getTopLeft().getColumn();
            int lastRow = region.getBottomRight().getRow();
            int lastCol = region.getBottomRight().getColumn();
            if (col >= firstCol && col <= lastCol && row >= firstRow && row <= lastRow) {
                return region;
            }
        }
        return null;
    }

    /**
     * Scans rows from the top, and in each row the columns before the last, for the first text
     * that starts with # and contains -. Stopping before the last column leaves room for the
     * status column to its right. From that row to the end of the sheet, every row maps its key
     * text to a mode: N to 3, R to 1, Y to 2, and A, blank or anything else to 0. Fewer than two
     * columns give an empty map.
     */
    private HashMap<String, Integer> readStatusMap(jxl.Sheet sheet) {
        int columnNums = sheet.getColumns();
        HashMap<String, Integer> statusMap = new HashMap<>();
        if (columnNums < 2) {
            return statusMap;
        }
        int rowNums = sheet.getRows();
        int codeColIndex;

        int lastCol = columnNums - 1;
        int row = 0;
        // locate the first cell holding a "#code-format" key
        search:
        while (true) {
            if (row >= rowNums) {
                row = -1;
                codeColIndex = -1;
                break;
            }
            codeColIndex = 0;
            while (true) {
                if (codeColIndex >= lastCol) {
                    row++;
                    continue search;
                }
                String text = sheet.getCell(codeColIndex, row).getContents();
                if (text.startsWith("#") && text.contains("-")) {
                    break;
                }
                codeColIndex++;
            }
            break;
        }
        while (row >= 0 && row < rowNums) {
            jxl.Cell cell = sheet.getCell(codeColIndex, row);
            jxl.Cell statusCell = sheet.getCell(codeColIndex + 1, row);

            // Trimmed and upper-cased, so y and Y match alike.
            String statusStr = statusCell.getContents().trim().toUpperCase();
            int value;
            switch (statusStr) {
                case "N":
                    value = 3;
                    break;
                case "R":
                    value = 1;
                    break;
                case "Y":
                    value = 2;
                    break;
                case "A":
                default:
                    value = 0;
                    break;
            }
            statusMap.put(cell.getContents(), value);
            row++;
        }
        return statusMap;
    }

    /**
     * Returns null when the file is missing or opening fails; the exception is only printed.
     */
    private jxl.Workbook openWorkbook(String path) {
        jxl.Workbook open = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                open = jxl.Workbook.getWorkbook(file);
            }
        } catch (jxl.read.biff.BiffException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return open;
    }

    private RowStore buildColumns(jxl.Sheet sheet) {
        int columnNums = sheet.getColumns();
        int[] columnsWidth = new int[columnNums];
        int widthCol = 0;
        while (widthCol < columnNums) {
            columnsWidth[widthCol] = sheet.getColumnWidth(widthCol);
            int width = columnsWidth[widthCol];
            widthCol++;
        }
        RowStore store = new RowStore();
        for (int col = 0; col < columnNums; col++) {
            jxl.Cell cell = sheet.getCell(col, 0);
            jxl.Cell cell1 = sheet.getCell(col, 1);
            jxl.Range region = findMergedRegion(sheet, cell1);
            float width1;
            if (region != null) {
                // A column covered by a merged region but not at the region's first cell adds no
                // column. A region spanning columns 2 to 4 with widths 10, 20 and 30 gives one
                // column of width 60.
                if (!region.getTopLeft().equals(cell1)) {
                    // a merged region is read from its first column only
                    continue;
                }
                int columnSpan = region.getBottomRight().getColumn() - region.getTopLeft().getColumn() + 1;
                int spanWidth = 0;
                for (int spanCol = col; spanCol < col + columnSpan; spanCol++) {
                    spanWidth += columnsWidth[spanCol];
                }
                width1 = spanWidth;
            } else {
                width1 = columnsWidth[col];
            }

            String name = cell.getContents().trim();
            String fieldCode = cell1.getContents().trim();
            // A key without # aborts the whole sheet, and loadSheet then returns null.
            if (!fieldCode.startsWith("#")) {
                return null;
            }
            // The key must contain - so that a format part exists; #ABC-N gives code ABC and
            // format N.
            String[] fieldSplit = fieldCode.substring(1).split("-");
            if (fieldSplit.length < 2) {
                return null;
            }
            String code = fieldSplit[0];
            String format = fieldSplit[1];
            ColumnDef column = new ColumnDef(name, code, format, width1);
            // The full key, # included, is kept as the hint, which is the form readStatusMap uses
            // for its keys.
            column.setHint(fieldCode);
            CellStyle2 headerStyle = createCellStyle(cell.getCellFormat());
            CellStyle2 textStyle = createCellStyle(cell1.getCellFormat());
            column.setHeaderStyle(headerStyle);
            column.setCellStyle(textStyle);
            store.addType(column);
        }
        return store;
    }

    public CellStyle2 createCellStyle(jxl.format.CellFormat format) {
        if (format == null) {
            return null;
        }
        jxl.format.Font font = format.getFont();
        // Font size is scaled by 1.5, and a bold weight of 700 or more counts as bold.
        float fontSize = font.getPointSize() * 1.5f;
        int textColor = convertColor(font.getColour());
        boolean textBold = font.getBoldWeight() >= 700;
        int alignment = format.getAlignment().getValue();
        int textGravity = 19;
        // Alignments 2 and 3 change the gravity; 0 and every other value keep the default.
        if (alignment != 0) {
            if (alignment == 2) {
                textGravity = 17;
            } else if (alignment == 3) {
                textGravity = 21;
            }
        }
        int backgroundColor = convertColor(format.getBackgroundColour());
        int borderColor = convertColor(format.getBorderColour(jxl.format.Border.TOP));
        return new CellStyle2(fontSize, textColor, textGravity, textBold, backgroundColor, borderColor);
    }

    public RowStore loadSheet(String path) {
        jxl.Sheet[] sheets;
        jxl.Workbook open = openWorkbook(path);
        if (open == null) {
            return null;
        }
        if ((sheets = open.getSheets()).length <= 0) {
            open.close();
            return null;
        }
        jxl.Sheet sheet = sheets[0];
        // Both the title row and the key row are needed.
        if (sheet.getRows() < 2) {
            open.close();
            return null;
        }
        RowStore store;
        try {
            store = buildColumns(sheet);
            // Display modes are applied only when the columns were built and a second sheet exists;
            // keys with no entry keep mode 0.
            if (store != null && sheets.length > 1) {
                HashMap<String, Integer> readStatusMap = readStatusMap(sheets[1]);
                if (readStatusMap.size() > 0) {
                    for (ColumnDef column : store.getTypes()) {
                        Integer num = readStatusMap.get(column.getHint());
                        if (num != null) {
                            column.setDisplayMode(num);
                        }
                    }
                }
            }
        } finally {
            open.close();
        }
        return store;
    }
}
