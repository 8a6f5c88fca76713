/*
 * Reads code dictionaries from an Excel workbook (.xls or .xlsx), one dictionary per sheet: the
 * sheet's name is the dictionary's name, the first row is a header, and each further row holds an
 * entry's id, its parent's id (empty or 0 at the top), its code, its name and, optionally, its
 * sort order. An entry's level is its depth below the top (1 at the top). The entries are grouped
 * under "name&&&type", type being the level less one, so that a table of dictionaries can be
 * filled one level at a time and parents are in place before their children; maxType is the
 * highest type found. codeMap gives each entry's code by its id as text. load returns false and
 * leaves errorMessage set when the workbook can't be read or holds no entries.
 */
package dictimport;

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

import dictionary.CodeEntry;

public class DictionaryManager {
    public Map<String, List<CodeEntry>> dictionaries = new HashMap<>();
    public Map<String, String> codeMap = new HashMap<>();
    public int maxType;
    public String errorMessage = "";

    public boolean load(String path) {
        dictionaries = new HashMap<>();
        codeMap = new HashMap<>();
        maxType = 0;
        errorMessage = "";
        File file = new File(path == null ? "" : path);
        if (!file.isFile()) {
            errorMessage = "文件不存在：" + path;
            return false;
        }
        try (Workbook workbook = WorkbookFactory.create(file, null, true)) {
            for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
                readSheet(workbook.getSheetAt(i));
            }
        } catch (Exception e) {
            errorMessage = "读取字典文件失败：" + e.getMessage();
            return false;
        }
        if (dictionaries.isEmpty()) {
            errorMessage = "文件中没有字典数据";
            return false;
        }
        return true;
    }

    /**
     * Adds the entries of one dictionary sheet. Rows without an id or a code are skipped.
     */
    public void readSheet(Sheet sheet) {
        DataFormatter formatter = new DataFormatter();
        String name = sheet.getSheetName().trim();
        List<CodeEntry> entries = new ArrayList<>();
        Map<Long, Long> parents = new HashMap<>();
        for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            if (row == null) {
                continue;
            }
            String id = text(formatter, row.getCell(0));
            String code = text(formatter, row.getCell(2));
            if (id.isEmpty() || code.isEmpty()) {
                continue;
            }
            CodeEntry entry = new CodeEntry(text(formatter, row.getCell(3)), code, text(formatter, row.getCell(3)));
            entry.id = parseLong(id);
            entry.parentId = parseLong(text(formatter, row.getCell(1)));
            String sort = text(formatter, row.getCell(4));
            entry.sortIndex = sort.isEmpty() ? entries.size() + 1 : (int) parseLong(sort);
            entries.add(entry);
            parents.put(entry.id, entry.parentId);
            codeMap.put(entry.id + "", code);
        }
        for (CodeEntry entry : entries) {
            int level = 1;
            Long parent = entry.parentId;
            while (parent != null && parent != 0 && level <= entries.size()) {
                level++;
                parent = parents.get(parent);
            }
            entry.level = level;
            int type = level - 1;
            maxType = Math.max(maxType, type);
            String key = name + "&&&" + type;
            List<CodeEntry> list = dictionaries.get(key);
            if (list == null) {
                list = new ArrayList<>();
                dictionaries.put(key, list);
            }
            list.add(entry);
        }
    }

    private static String text(DataFormatter formatter, Cell cell) {
        return cell == null ? "" : formatter.formatCellValue(cell).trim();
    }

    private static long parseLong(String value) {
        try {
            return value.isEmpty() ? 0 : (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
