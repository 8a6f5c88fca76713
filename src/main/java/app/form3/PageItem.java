/*
 * Holds a page entry's id, text, row height and size. Fields are set only in the constructors; the
 * shorter constructor fills in a row height of 60.
 */
package app.form3;

public class PageItem {
	private int id;
	private String text;
	private int rowHeight;
	private int width;
	private int height;
	

	public PageItem(int id, int rowHeight, String text,int height, int width) {
		super();
		this.id = id;
		this.rowHeight = rowHeight;
		this.text = text;
		this.width = width;
		this.height = height;
	}

	public PageItem(int id, String text, int height, int width) {
		// Argument order differs between the constructors: new PageItem(1, "a", 40, 100) gives id
		// 1, row height 60, height 40 and width 100.
		this(id, 60, text, height, width);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getText() {
		return text;
	}

	public int getRowHeight() {
		return rowHeight;
	}

}
