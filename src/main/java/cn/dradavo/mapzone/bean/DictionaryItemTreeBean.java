/*
 * Wraps a dictionary CodeEntry as a TreeNode. It copies the entry's name, parent id and level onto
 * the node and keeps the entry itself. transform makes one node per entry of a CodeTable, in table
 * order.
 */
package cn.dradavo.mapzone.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import dictionary.CodeEntry;
import dictionary.CodeTable;

import tree.TreeNode;

public class DictionaryItemTreeBean extends TreeNode {

	public int itemIndex;

	private CodeEntry dictionaryItem;

	public void setDictionaryItem(CodeEntry entry) {
		this.name = entry.name;
		this.pId = entry.parentId;
		this.dictionaryItem = entry;
		// The node id comes from the entry id only when that id is all digits. For example, "12"
		// gives 12, while "A1" leaves the id as it was.
		if (TextUtils.isDigitsOnly(entry.getId())) {

			try {
				this.id = Integer.parseInt(entry.getId());
			} catch (NumberFormatException e) {
				// An empty or out-of-range id leaves the node id as it was.
			}
		}
		setLevel(entry.level);
	}

	public DictionaryItemTreeBean(int id, int pId, String name, String iconName, int itemIndex, String iconId) {
		super(id, pId, name, iconName, itemIndex);
		CodeEntry dictionaryItem = this.dictionaryItem = new CodeEntry(name, iconId, null, id, pId, itemIndex);
		dictionaryItem.name = name;
		dictionaryItem.shortName = iconName;
		dictionaryItem.code = iconId;
	}


	/**
	 * These setters change the wrapped CodeEntry, not the node's own name, so the node keeps the
	 * label copied by setDictionaryItem.
	 */
	public void setDictionaryItemName(String name) {
		dictionaryItem.name = name;
	}

	public void setDictionaryItemShortName(String shortName) {
		dictionaryItem.shortName = shortName;
	}

	public void setDictionaryItemCode(String code) {
		dictionaryItem.code = code;
	}

	public CodeEntry getDictionaryItem() {
		return dictionaryItem;
	}

	//转换为树形数据结构
	public List<DictionaryItemTreeBean> transform(CodeTable codeTable) {

		List<CodeEntry> items = codeTable.getEntries();
		List<DictionaryItemTreeBean> nodes=new ArrayList<>();
		int size = items.size();
		for (int i = 0; i < size; i++) {
			CodeEntry item=items.get(i);
			// transform ignores this node's own state and builds fresh nodes with the no-argument
			// constructor.
			DictionaryItemTreeBean node=new DictionaryItemTreeBean();
			node.setDictionaryItem(item);
			nodes.add(node);
		}

		for (int i = 0; i < size; i++) {

		}



		return nodes;
	}

	/**
	 * Starts with id, parent id and index 0 and no name; setDictionaryItem fills in the rest.
	 */
	public DictionaryItemTreeBean() {
		super(0, 0, null, null, 0);

	}



}
