/*
 * Wraps an optional FormModel and reads its child cells through the model's first FormDefinition.
 * addChild and addChildren do nothing when there is no model or no first definition. toString
 * prefers the display name and falls back to the title.
 */
package app.form3;

import android.text.TextUtils;

import java.util.List;

import app.form.FormDefinition;
import app.form.FormCell;
import app.form.FormModel;
import parentfield.FieldTranslator;

public class ContentNode {

	protected FormModel node;

	public ContentNode(String title, String displayName, String summary, String url) {

			this.title = title;
		   this.displayName = displayName;
		this.summary = summary;
		this.path = url;
	}
	private String title;
	private String displayName;
	private String summary;
	private String path;
	public void addChild(FormCell child) {

		List<FormCell> list = getChildren();
		if (list != null) {
			list.add(child);
		}
		
	}
	public void addChildren(List<FormCell> nodes) {

		List<FormCell> list = getChildren();
		if (list != null) {

			list.addAll(nodes);
		}
	}
	
	public FieldTranslator getInfo() {
		if (node == null) {
			return null;
		}
		return node.getRules();
	}
	
	public List<FormCell> getChildren() {

		if (node != null) {

			// Only the first definition is consulted; a null here makes both add methods no-ops.
			FormDefinition formTable = node.getChild(0);
			return formTable == null ? null: formTable.getCells();
		}
		return null;
	}
	
	@Override
	public String toString() {

		displayName = getDisplayName();
		// An empty or null display name falls back to the title, e.g. ("Plots", "") prints
		// "Plots".
		return TextUtils.isEmpty(displayName)?getTitle():displayName;
	}

	public String getTitle() {
		return title;
	}

	public String getDisplayName() {
		return displayName;
	}
	public FormModel getNode() {
		return node;
	}
}
