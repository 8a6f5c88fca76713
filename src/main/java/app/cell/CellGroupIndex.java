/*
 * Maps a group name to the list of DataRows that back that group's cells, one row per cell index.
 * Names are lowercased on every access, so lookups ignore case. SheetModel registers and grows
 * these lists, reads and writes field values through them by index, and saves them either one
 * field at a time or all at once.
 */
package app.cell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.checkrule.widget.TreeMenuCallback;
import data.DataRow;

/**
 * 单元格组索引类
 * 用于管理和索引同一名称的单元格组，支持单元格的分组、访问和值的读写
 */
public class CellGroupIndex  {
	/**
	 * Keys are always lowercase; each list holds a group's rows in cell-index order.
	 */
	private Map<String, ArrayList<DataRow>> cellsByName = new HashMap<String, ArrayList<DataRow>>();
	private TreeMenuCallback listener;
	/**
	 * Only cleared by clearAll in this class.
	 */
	private Map<String,ArrayList<Object>> objectsByName=new HashMap<String, ArrayList<Object>>();
	
	public CellGroupIndex(TreeMenuCallback listener){
		this.listener=listener;
	}

	/**
	 * 注册一组同名单元格
	 * @param name 单元格组名称
	 * @param cells 属于该组的单元格列表
	 */
	public void register(String name, ArrayList<DataRow> cells) {
		// An existing list under the same case-insensitive name is replaced. The list is stored by
		// reference, so rows a caller appends later, as SheetModel.rebuildCells does, appear here.
		String key=name.toLowerCase();
		cellsByName.put(key, cells);
	}
	
	/**
	 * 清空所有单元格和对象索引
	 */
	public void clearAll() {
		cellsByName.clear();
		objectsByName.clear();
	}
	
	/**
	 * 获取指定名称的单元格组中的单元格数量
	 * @param name 单元格组名称
	 * @return 该组中的单元格数量
	 */
	public int countCells(String name) {
		ArrayList<DataRow> cells=getCells(name);
		// Relies on getCells, which returns null for a name that was never registered.
		return cells.size();
	}
	
	/**
	 * 获取指定名称的单元格组
	 * @param name 单元格组名称
	 * @return 属于该组的单元格列表
	 */
	public ArrayList<DataRow> getCells(String name) {
		String key=name.toLowerCase();
		// Returns the stored list itself, so a caller that changes it also changes the index.
		return cellsByName.get(key);
	}
	
	/**
	 * 检查是否存在指定名称的单元格组
	 * @param name 单元格组名称
	 * @return 如果存在返回true，否则返回false
	 */
	public boolean hasCells(String name) {
		String key=name.toLowerCase();
		return cellsByName.containsKey(key);
	}

	/**
	 * 保存所有单元格的数据
	 */
	public void refreshAll() {
		// Saves every row of every group by calling save on each.
		for (ArrayList<DataRow> rows: cellsByName.values()) {
			for(DataRow row:rows){
				row.save();
			}
		}
	}
	
	/**
	 * 更新指定位置的单元格值
	 * @param name 单元格组名称
	 * @param cellName 字段名称
	 * @param index 要更新的单元格索引
	 * @param value 新的单元格值
	 */
	public void updateCellAt(String name, String cellName, int index, String value) {
		// Changes the value and then persists only that field, unlike setCellValue, which changes
		// the value in memory only.
		ArrayList<DataRow> cells = getCells(name);
		DataRow row = cells.get(index);
		row.setValue(cellName, value);
		row.saveField(cellName);
	}

	/**
	 * 获取指定位置单元格的字段值
	 * @param name 单元格组名称
	 * @param cellName 字段名称
	 * @param index 单元格索引
	 * @return 单元格的字段值
	 */
	public String getCellValue(String name, String cellName, int index) {
		// The index must be within the group's list; for example, a group of 3 rows accepts 0 to
		// 2.
		return getCells(name).get(index).getValue(cellName);
	}

	/**
	 * 设置指定位置单元格的字段值
	 * @param name 单元格组名称
	 * @param cellName 字段名称
	 * @param index 单元格索引
	 * @param value 新的字段值
	 */
	public void setCellValue(String name, String cellName, int index, String value) {
		// Does not save; a later refreshAll or updateCellAt persists the change.
		getCells(name).get(index).setValue(cellName, value);
	}
}
