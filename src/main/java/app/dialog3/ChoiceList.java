/*
 * Declares a list of CodeEntry choices that can be replaced, cleared, or given a selection mode.
 */
package app.dialog3;

import java.util.ArrayList;

import dictionary.CodeEntry;

public interface ChoiceList {
	void setItems(ArrayList<CodeEntry> items);
	void clear();
	void setChoiceMode(int mode);
}
