/*
 * Reads a layer template from an Excel workbook (.xls or .xlsx). The first sheet describes the
 * table: its name is the table's name, the first row is a header, and each further row holds a
 * field's name, alias, type (文本型, 整型, 双精度型, 日期型, 时间型, 日期时间 or 二进制; anything else is
 * text), length, decimal digits and, optionally, the name of the code dictionary it uses. Every
 * other sheet is a code dictionary in the form DictionaryManager reads; domainCodeMap, codeMap
 * and maxHierarchy give its entries as DictionaryManager's dictionaries, codeMap and maxType do.
 * parse returns false and leaves errorMessage set when the workbook can't be read or names no
 * field.
 */
package excel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.DbFieldType;
import data.FieldDef;
import dictimport.DictionaryManager;
import dictionary.CodeEntry;
import dictionary.Dictionary2;

public class ExcelTemplateParser {
    public String tableName = "";
    public List<FieldDef> fields = new ArrayList<>();
    public Map<String, List<CodeEntry>> domainCodeMap = new HashMap<>();
    public Map<String, String> codeMap = new HashMap<>();
    public int maxHierarchy;
    public String errorMessage = "";

    public boolean parse(String path) {
        fields = new ArrayList<>();
        errorMessage = "";
        File file = new File(path == null ? "" : path);
        if (!file.isFile()) {
            errorMessage = "文件不存在：" + path;
            return false;
        }
        DictionaryManager dictionaries = new DictionaryManager();
        try (Workbook workbook = WorkbookFactory.create(file, null, true)) {
            if (workbook.getNumberOfSheets() == 0) {
                errorMessage = "模板文件中没有工作表";
                return false;
            }
            readFields(workbook.getSheetAt(0));
            for (int i = 1; i < workbook.getNumberOfSheets(); i++) {
                dictionaries.readSheet(workbook.getSheetAt(i));
            }
        } catch (Exception e) {
            errorMessage = "读取模板文件失败：" + e.getMessage();
            return false;
        }
        domainCodeMap = dictionaries.dictionaries;
        codeMap = dictionaries.codeMap;
        maxHierarchy = dictionaries.maxType;
        if (fields.isEmpty()) {
            errorMessage = "模板文件中没有字段";
            return false;
        }
        return true;
    }

    private void readFields(Sheet sheet) {
        DataFormatter formatter = new DataFormatter();
        tableName = sheet.getSheetName().trim();
        for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            if (row == null) {
                continue;
            }
            String name = text(formatter, row.getCell(0));
            if (name.isEmpty()) {
                continue;
            }
            String alias = text(formatter, row.getCell(1));
            FieldDef field = new FieldDef(name, alias.isEmpty() ? name : alias,
                    toType(text(formatter, row.getCell(2))));
            field.maxLength = parseInt(text(formatter, row.getCell(3)));
            field.decimalDigits = parseInt(text(formatter, row.getCell(4)));
            String dictionary = text(formatter, row.getCell(5));
            if (!dictionary.isEmpty()) {
                // bound as StructFieldActivity binds a dictionary: its table, where its domain is the name
                field.codeTablePk = new Dictionary2(dictionary).getPrimaryKey();
                field.codeTableWhere = "[C_DOMAINNAME]=''" + dictionary + "''";
            }
            field.tableName = tableName;
            fields.add(field);
        }
    }

    private static DbFieldType toType(String label) {
        for (DbFieldType type : DbFieldType.values()) {
            if (FieldDef.getTypeLabel(type).equals(label) || type.name().equalsIgnoreCase(label)) {
                return type;
            }
        }
        return DbFieldType.DB_FIELDTYPE_STRING;
    }

    private static String text(DataFormatter formatter, Cell cell) {
        return cell == null ? "" : formatter.formatCellValue(cell).trim();
    }

    private static int parseInt(String value) {
        try {
            return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
