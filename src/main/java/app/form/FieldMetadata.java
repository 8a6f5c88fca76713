/*
 * The label description that FormCell.setLabel keeps for a cell: its text and the colour that
 * MzCellView shows it in before the title.
 */
package app.form;

public class FieldMetadata {
    private String text;
    private String color;

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}
