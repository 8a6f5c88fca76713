/*
 * Keeps a sheet's template cells as snapshot rows of SheetCells, and backs each named cell with a
 * DataRow kept in a CellGroupIndex under the cell's group key. rebuildCells sizes the groups from
 * the snapshot cells, setRows copies loaded RowSets into those DataRows and then runs the relation
 * rules and row rules, and updateRelatedCells runs only the rules that match a changed cell. The
 * listener is told when rules ran, which cell changed and when a full refresh is needed. Values
 * are read and written through groups by group key, field name and index.
 */
package app.cell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.relate.DualCondition;
import app.relate.RelateConfig;
import app.relate.RelateType;
import app.checkrule.widget.TreeMenuCallback;
import data.DataManager;
import data.DataRow;
import data.RowSet;

/**
 * 表单数据模型类，负责管理表单的数据、规则和单元格
 * 实现了CellStore接口，提供单元格值的获取和设置功能
 * 支持表单快照管理、规则应用、单元格更新等核心功能
 */
public class SheetModel implements CellStore {
	private TreeMenuCallback listener;              // 树菜单回调接口，用于通知UI更新
	private Map<NamedCell, String> cellNames = new HashMap<NamedCell, String>();  // 未使用的单元格映射表
	/**
	 * Filled by rebuildCells: for each group key, the number of rows it needs.
	 */
	Map<String,Integer> nameCounts= new HashMap<String,Integer>();  // 单元格名称出现次数统计
	
	/**
	 * Each inner list is one template row; the constructor creates t empty rows, addCell fills
	 * them, and snapshot appends copies of the last one.
	 */
	private ArrayList<ArrayList<SheetCell>> snapshots;  // 表单快照列表，用于快照管理

	/**
	 * Null until setRows; loadCellsFromRows does nothing while it is null.
	 */
	private ArrayList<RowSet> rows;                  // 行数据集列表

	private ArrayList<DualCondition> rowRules; // 行规则列表
	private ArrayList<RelateConfig> cellRules;   // 单元格关联规则列表

	private CellGroupIndex groups;                  // 单元格组索引，用于管理同名单元格
	private CellFactory cellFactory;	            // 单元格工厂
	/**
	 * Only assigned here, so isReady returns false.
	 */
	private boolean ready=false;
	private int level,rowCount;                   // 表单层级和行数
	/**
	 * 从RowSet加载单元格数据
	 * 遍历行数据集，将数据加载到对应的单元格组中
	 */
	private void loadCellsFromRows() {
		if (rows == null) {
			return;
		}
		
		// A RowSet with no rows is skipped because its group is found through the table name of
		// its first row.
		for (int i = 0; i < rows.size(); ++i) {
			RowSet rowsSet = rows.get(i);
			if (rowsSet.getRowCount() == 0) {
				continue;
			}
			
			DataRow tmp = rowsSet.getRow(0);
			String name = tmp.getTableName();
			// Table names that do not match a registered group are skipped, so only groups created
			// by rebuildCells receive data.
			ArrayList<DataRow> cells = groups.getCells(name);
			if (cells == null) {
				continue;
			}
			
			for (int j = 0; j < cells.size(); ++j) {
				DataRow row = cells.get(j);
				// Cell slot j takes row j of the set, or the factory's row for j when a factory is
				// set; a null row leaves that slot as it was.
				DataRow setter= (cellFactory == null) ? rowsSet.getRow(j) : cellFactory.create(j,rowsSet);
				if (setter != null) {
					// Values are copied first and the source is then recorded as the parent row.
					row.copyFrom(setter);
					row.setParent(setter);
				}
			}		
		}
	}	
	
	/**
	 * 统计单元格名称出现的次数
	 * @param cellNames 单元格名称映射表
	 * @param cellNameCount 单元格名称出现次数映射表
	 * @param cell 要统计的命名单元格
	 */
	private void countCellName(
			Map<String, String> cellNames,
			Map<String, Integer> cellNameCount,
			NamedCell cell) {

		// A group counts how many rows it needs by raising its count only when a cell's index
		// reaches the current count. Example: indices 0, 0, 1 give 1, then 1 (0 < 1 returns
		// early), then 2. Indices 0 and 5 give 2, not 6.
		String groupName = cell.getGroupKey();
		if (cellNames.containsKey(groupName)) {
			int count = cellNameCount.get(groupName);
			if (count > cell.getIndex()) {
				return;
			}
			cellNameCount.put(groupName, count + 1);
		} else {
			cellNames.put(groupName, groupName);
			cellNameCount.put(groupName, 1);
		}
	}

	/**
	 * 应用规则到单元格
	 * 依次应用关联规则和行规则，更新单元格状态和内容
	 */
	private void applyRules() {
		// 应用关联规则

		for (int i = 0; i < cellRules.size(); ++i) {
			// Every relation rule runs regardless of its result.
			RelateConfig rc = cellRules.get(i);
			rc.run(this);
		}

		// Becomes true as soon as any row rule exists, since row rules always run; with none, the
		// listener is not refreshed.
		boolean isChanged = false;  // 是否执行过行规则，决定是否更新UI
		for (int i = 0; i < rowRules.size(); ++i) {
			DualCondition r = rowRules.get(i);
			r.applyValues(this,r.evaluate(this));
			isChanged = true;
		}

		if (isChanged && listener != null) {
			listener.onRefresh();
		}
	}
	
	/**
	 * Returns count new rows named after the group with no parent; a count of 0 gives an empty
	 * list.
	 */
	private ArrayList<DataRow> createCells(String cellName, int count) {
		ArrayList<DataRow> cells = new ArrayList<DataRow>();
		for (int i = 0; i < count; ++i) {
			cells.add(new DataRow(cellName, null));
		}
		
		return cells;
	}

	/**
	 * t is the number of empty snapshot rows to create and levels becomes the row count. The group
	 * index gets no listener, and this model's listener stays null until setListener is called.
	 */
	public SheetModel(int t, int levels) {
		rows = null;
		cellRules = new ArrayList<RelateConfig>();
		rowRules = new ArrayList<DualCondition>();

		groups=new CellGroupIndex(null);
		snapshots = new ArrayList<ArrayList<SheetCell>>();
		for (int j = 0; j < t; ++j) {
			snapshots.add(new ArrayList<SheetCell>());
		}

		int rowCount=levels;
		setRowCount(rowCount);
	}

	/**
	 * 创建表单单元格
	 * 扫描快照中的单元格，统计名称出现次数，并创建对应的单元格对象
	 */
	public void rebuildCells() {
		// Counts are recomputed from the current snapshots on every call.
		nameCounts.clear();
		
		// Keyed by group key as written in the cells (case-sensitive), while groups lowercases
		// keys, so two keys that differ only in case share one group.
		Map<String, String> cellNames = new HashMap<String, String>();
		
		for (int i = 0; i < snapshots.size(); ++i) {
			ArrayList<SheetCell> group = snapshots.get(i);
			for (int j = 0; j < group.size(); ++j) {
				if (group.get(j) instanceof NamedCell) {
					NamedCell cell = (NamedCell) group.get(j);
					countCellName(cellNames, nameCounts, cell);
				}
			}
		}
		
		for (Map.Entry<String, String> entry : cellNames.entrySet()) {
			String cellName = entry.getKey();
			int count = nameCounts.get(entry.getKey());
			if (!groups.hasCells(cellName)) {
				ArrayList<DataRow> cells = createCells(cellName, count);
				groups.register(cellName, cells);
			}
			
			ArrayList<DataRow> cells = groups.getCells(cellName);
			// Groups only grow: a group that already has more rows than needed keeps them, and
			// existing rows keep their data.
			if (count == cells.size()) {
				continue;
			} else if (count > cells.size()) {
				int more = count - cells.size();
				ArrayList<DataRow> addCells = createCells(cellName, more);
				cells.addAll(addCells);
			}
		}
	}
	
	/**
	 * 按最后一行快照复制出指定数量的新行
	 * @param addedRowCount 要追加的行数
	 * @return 没有快照时返回false
	 */
	public boolean snapshot(int addedRowCount) {
		// Each pass copies the most recent last row, which from the second pass on is the row just
		// added, so indices keep rising. Example: a last row at index 2 with addedRowCount 2 gains
		// rows at indices 3 and 4. Cells that are not NamedCell are left out of the copies.
		if (snapshots.size() <= 0) {
			return false;
		}
		
		for (int i = 0; i < addedRowCount; ++i) {
			ArrayList<SheetCell> lastRows = snapshots.get(snapshots.size() - 1);
			ArrayList<SheetCell> newRows = new ArrayList<SheetCell>();
			
			// 只复制命名单元格
			for (int j = 0; j < lastRows.size(); ++j) {
				if (lastRows.get(j) instanceof NamedCell) {
					NamedCell cell = (NamedCell) lastRows.get(j);
					newRows.add(new NamedCell(cell));
				}
			}
			snapshots.add(newRows);
		} 
		return true;
	}
	
	/**
	 * 更新关联单元格
	 * 当一个单元格发生变化时，应用相关规则并更新其他关联单元格
	 */
	public void updateRelatedCells(NamedCell changedCell) {
		// Names from the rules that fired, passed to the listener after sorting and removing
		// duplicates.
		ArrayList<String> names = new ArrayList<String>();
		boolean needCascade = false;
		boolean needCellRules = false;

		for (int i = 0; i < cellRules.size(); ++i) {
			RelateConfig rule = cellRules.get(i);
			if (rule.matches(changedCell)) {
				// A relation rule only adds its names when run reports true; a rule of type
				// UniRelateInputYN that reports true also triggers a full refresh at the end.
				boolean cellNeedCascade = rule.run(this);
				needCellRules = needCellRules || cellNeedCascade;
				if (cellNeedCascade) {
					names.addAll(rule.getNames());
					if(rule.type==RelateType.UniRelateInputYN){
						needCascade = true;
					}
				}						
			}
		}
		
		for (int i = 0; i < rowRules.size(); ++i) {
			DualCondition rule = rowRules.get(i);
			// A matching row rule always counts as a change, whatever evaluate returns.
			if (rule.matches(changedCell)) {
				rule.applyValues(this,rule.evaluate(this));
				names.addAll(rule.getNames());
				needCellRules = true;
			}
		}

		// 排序后去重
		Collections.sort(names, new StringComparator());
		ArrayList<String> selected = new ArrayList<String>();
		String last = "";
		for (int j = 0; j < names.size(); ++j) {
			if (names.get(j).equals(last)) {
				continue;
			}
			selected.add(names.get(j));
			last = names.get(j);
		}

		// The menu callback gets the changed cell's index along with the selected names.
		if (needCellRules && listener != null) {
			listener.onMenuSelected(selected, changedCell.getIndex());
		}
		if (listener != null) {
			listener.onNodeSelected(changedCell);
		}

		if (needCascade && listener != null) {
			listener.onRefresh();
		}
	}

	/**
	 * True only when the last snapshot row has two or more cells, all NamedCell, all sharing one
	 * group key; each cell is compared with the one before it.
	 */
	public boolean hasSameNames() {
		if (snapshots.size() <= 0) {
			return false;
		} else {
			ArrayList<SheetCell> group = snapshots.get(snapshots.size() - 1);
			if (group.size() <= 1) {
				return false;
			} else {
				SheetCell first = group.get(0);
				for (int i = 1; i < group.size(); ++i) {
					SheetCell next = group.get(i);
					if ((first instanceof NamedCell) && (next instanceof NamedCell)) {
						NamedCell ctCell=(NamedCell) first;
						NamedCell ntCell=(NamedCell) next;
						if (ctCell.getGroupKey().equals(ntCell.getGroupKey())) {
							first = next;
						} else {
							return false;
						}
					} else {
						return false;
					}
				}
				
				return true;					
			}
		}
	}
	
	/**
	 * 查找指定名称和索引的单元格
	 * @param name 单元格名称
	 * @param index 单元格索引
	 * @return 找到的单元格，如果不存在则返回null
	 */
	public NamedCell findCell(String name, int index) {
		// Cell names have the form "#group-field" followed by "-index", so for name "#orders-qty"
		// and index 2 the key is "#orders-qty-2". Matching ignores case and returns the first hit
		// in snapshot order.
		String key =name + "-" + index;
		key = key.toLowerCase();

		for (int i = 0; i < snapshots.size(); ++i) {
			ArrayList<SheetCell> group = snapshots.get(i);
			for (int j = 0; j < group.size(); ++j) {
				SheetCell item = group.get(j);
				if (item instanceof NamedCell) {
					if (key.equals(item.name.toLowerCase())) {
						return (NamedCell) item;
					}
				}
			}			
		}
		
		return null;
	}
	
	/**
	 * 根据名称数组查找单元格
	 * @param names 名称数组
	 * @return 找到的单元格列表
	 */
	public ArrayList<NamedCell> findCellsByNames(String[] names) {
		ArrayList<NamedCell> cells=new ArrayList<NamedCell>();
		for (int i = 0; i < snapshots.size(); ++i) {
			ArrayList<SheetCell> group = snapshots.get(i);
			for (int j = 0; j < group.size(); ++j) {
				SheetCell item = group.get(j);
				if (item instanceof NamedCell) {
					// Case-insensitive; break adds each cell at most once even if several names
					// match it. The result follows snapshot order, not the order of names.
					for(String name:names){
						if(name.equalsIgnoreCase(item.name)){
							cells.add((NamedCell)item);
							break;
						}
					}
				}
			}			
		}
		
		return cells;
	}

	/**
	 * First tries the cell found for field and row. Otherwise it strips the first character of
	 * field and splits the rest on '-', so "#orders-qty" reads field qty from group orders. A row
	 * past the end of the group gives an empty string.
	 */
	public String lookupValue(String field, int row) {
		NamedCell tmp = findCell(field, row);
		if (tmp != null) {
			ArrayList<DataRow> group = groups.getCells(tmp.getGroupKey());
			if (group.size() - 1 >= row) {
				return group.get(row).getQuotedValue(tmp.getCellName());
			}
		}
		String[] temp = field.substring(1).split("-");   // 截取#号
		ArrayList<DataRow> group = groups.getCells(temp[0]);
		if (group.size() - 1 >= row) {
			return group.get(row).getQuotedValue(temp[1]);
		}
		return "";
	}
	
	/**
	 * Empties every group and rebuilds them with fresh DataRows, so loaded values are dropped
	 * until setRows runs again.
	 */
	public void reset() {
		groups.clearAll();
		rebuildCells();
	}
	
	public void refreshAll(){
		groups.refreshAll();
	}
	
	/**
	 * 设置单元格值
	 * 更新指定单元格的值并保存该字段
	 */
	public void setCellValue(NamedCell cell, String value) {
		// Writes the value and saves that field at once, unlike setValue below, which only changes
		// it in memory.
		groups.updateCellAt(cell.getGroupKey(), cell.getCellName(), cell.getIndex(), value);
	}
	
	/**
	 * 设置行数
	 * @param rowCount 要设置的行数
	 */
	public void setRowCount(int rowCount){
		this.rowCount=rowCount;
	}

	public void setListener(TreeMenuCallback listener){
		this.listener=listener;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Data must be loaded before the rules run so that the rules see the new values.
	 */
	public void setRows(ArrayList<RowSet> rows){
		this.rows = rows;
		loadCellsFromRows();
		applyRules();
	}

	public void setRowRules(ArrayList<DualCondition> rules) {
		// Appends to the rules already added; calling it twice keeps both sets.
		this.rowRules.addAll(rules);
	}
	
	public void setErrorMode(SheetCell cell, boolean noError){
		// noError true gives CellErrorN and false gives CellErrorY.
		SheetCell.ErrorMode mode=noError?SheetCell.ErrorMode.CellErrorN:SheetCell.ErrorMode.CellErrorY;
		if(cell.errorMode!=mode){
			cell.errorMode=mode;
		}
	}
	
	@Override
	public void setValue(NamedCell cell, String value) {
		groups.setCellValue(cell.getGroupKey(), cell.getCellName(), cell.getIndex(), value);
	}

	@Override
	public String getValue(NamedCell cell) {
		return groups.getCellValue(cell.getGroupKey(), cell.getCellName(), cell.getIndex());
	}

	@Override
	public DataRow getCell(String cellName, int rowIndex) {
		// Group lookup ignores case, and rowIndex must be within the group.
		return groups.getCells(cellName).get(rowIndex);
	}

	public void setYesNoState(SheetCell cell,SheetCell.YesNoState state){
		if(cell.yesNoState!=state){
			cell.yesNoState=state;
		}
		// For the four states ending in C the cell's value is cleared, which requires the cell to
		// be a NamedCell for the cast.
		if(cell.yesNoState==SheetCell.YesNoState.CellYNStateAC
				|| cell.yesNoState==SheetCell.YesNoState.CellYNStateYC
				|| cell.yesNoState==SheetCell.YesNoState.CellYNStateNC
				|| cell.yesNoState==SheetCell.YesNoState.CellYNStateRC){
			setValue((NamedCell)cell, "");  // 清空值
		}
	}

	public void addCellRules(ArrayList<RelateConfig> rules) {
		this.cellRules.addAll(rules);
	}

	/**
	 * 添加单元格到快照列表
	 * @param listK 要添加到的快照索引
	 * @param listV 未使用
	 * @param item 要添加的单元格
	 */
	public void addCell(int listK, int listV, SheetCell item) {
		// listK must be an existing snapshot row index, i.e. below the t passed to the constructor
		// unless snapshot added more; listV is ignored.
		snapshots.get(listK).add(item);
	}

	/**
	 * 翻译表单文本
	 * 通过元数据连接转换文本
	 * @param raw 原始表单文本
	 * @return 翻译后的表单文本
	 */
	public String translate(String raw) {
		// Goes through the DataManager singleton's metadata connection, as does isKnownName.
		return DataManager.getInstance().getMetaConnection().getValue(raw);
	}
	
	public ArrayList<ArrayList<SheetCell>> getSnapshots() {
		return snapshots;
	}

	/**
	 * @return 返回行数
	 */
	public int getRowCount() {
		return rowCount;
	}

	/**
	 * @return 返回单元格组索引
	 */
	public CellGroupIndex getGroups() {
		return groups;
	}
	
	public int getLevel() {
		return level;
	}

	public String lookupFirstValue(String name){
		return lookupValue(name,0);
	}

	/**
	 * 检查表单单元格和规则是否已准备就绪
	 * @return 如果准备就绪返回true，否则返回false
	 */
	public boolean isReady(){
		return ready;
	}

	public boolean isKnownName(String cellName){
		return DataManager.getInstance().getMetaConnection().checkTable(cellName);
	}

}
