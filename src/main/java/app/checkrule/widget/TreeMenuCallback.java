/*
 * Callback through which a tree view asks for a refresh and reports a selected node or a chosen
 * menu index.
 */
package app.checkrule.widget;

import java.util.ArrayList;

import app.cell.SheetCell;

public interface TreeMenuCallback {
	void onRefresh();
	void onNodeSelected(SheetCell item);
	void onMenuSelected(ArrayList<String> menuItems, int position);
}
