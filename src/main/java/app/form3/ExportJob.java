/*
 * Export selection that is either a list of chosen options or a date range, depending on its type.
 * isEmpty checks whichever part applies.
 */
package app.form3;

import java.util.Date;
import java.util.List;

import dictionary.ChoiceOption;

public class ExportJob {
	private String title;
	private String summary;
	private int type;
	private List<ChoiceOption> items;

	public ToggleOption getOwner() {
		return owner;
	}

	public int getType() {
		return type;
	}

	public List<ChoiceOption> getItems() {
		return items;
	}

	private ToggleOption owner;
	private Date startDate;
	private Date endDate;
	private int count;

	public void reset() {
		// Clears the selection and the range; title, summary, type, owner and count are kept.
		this.items = null;
		this.startDate = null;
		this.endDate = null;
	}

	public boolean isEmpty() {
		// When the type is 2, only startDate decides emptiness, so an endDate alone still counts
		// as empty.
		if (this.type == 2) {
			return this.startDate == null ? true : false;
		}
		// Any other type counts as empty when the list is null or has no elements.
		return this.items == null || this.items.isEmpty() ? true : false;
	}

	public void setRange(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public int getCount() {
		return count;
	}

	public void setOwner(ToggleOption owner) {
		this.owner = owner;
	}

	public void setItems(List<ChoiceOption> items) {
		this.items = items;
	}
}
