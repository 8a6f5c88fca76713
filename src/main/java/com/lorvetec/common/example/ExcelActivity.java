/*
 * Supplies BaseExcelActivity with data: no rows for any table, records built straight from
 * name-value maps, and one fixed dictionary.
 */
package com.lorvetec.common.example;

import android.view.View;

import dictionary.ChoiceOption;
import dictionary.Dictionary2;

import com.lorvetec.common.activity.BaseExcelActivity;

import cell.CellContext;

import app.form.MapRecord;
import app.form.RecordSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExcelActivity extends BaseExcelActivity {

    @Override
    protected List<RecordSource> loadRows(CellContext cellContext, String tableName) {
        // Returns an empty list whatever the cellContext or tableName.
        List<RecordSource> ret = new ArrayList<>();

        return ret;
    }

    @Override
    public RecordSource buildCellInfo(CellContext cellContext, HashMap<String, String> nameValues) {
        MapRecord result = new MapRecord();
        for (String key : nameValues.keySet()) {
            result.setValue(key, nameValues.get(key));
        }
        return result;
    }

    @Override
    public Dictionary2 findDictionary(String itemName, String fieldName) {
        Dictionary2 dict = new Dictionary2("树种");
        dict.add(new ChoiceOption("101", "云杉"));
        dict.add(new ChoiceOption("102", "落叶松"));
        dict.add(new ChoiceOption("103", "白杨"));
        dict.add(new ChoiceOption("104", "水杉"));
        dict.add(new ChoiceOption("105", "杨柳"));
        return dict;
    }

    @Override
    public boolean onExcelCellClick(View view, int colIndex, int rowIndex, int count) {
        return false;
    }

}
