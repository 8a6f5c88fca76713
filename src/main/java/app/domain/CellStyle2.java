/*
 * Holds the text size, colours, gravity and boldness for a table cell; CellViewFactory.applyStyle
 * copies these onto a TextView.
 */
package app.domain;

public class CellStyle2 {
    /**
     * The header and cell defaults hold the same values but are separate instances.
     */
    public static final CellStyle2 DEFAULT_HEADER_STYLE = new CellStyle2(16, -16777216, 19, false);
    public static final CellStyle2 DEFAULT_CELL_STYLE = new CellStyle2(16, -16777216, 19, false);
    private int backgroundColor;
    private int borderColor;
    private float textSize;
    private int gravity;
    private int textColor;
    private boolean bold;

    /**
     * Sets both the background and the border colour to -1; applyStyle passes the background value
     * to setBackgroundColor unchanged.
     */
    public CellStyle2(int textSize, int textColor, int gravity, boolean bold) {
        this(textSize, textColor, gravity, bold, -1, -1);
    }

    public CellStyle2(float textSize, int textColor, int gravity, boolean bold, int backgroundColor, int borderColor) {
        this.textSize = textSize;
        this.gravity = gravity;
        this.textColor = textColor;
        this.bold = bold;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public int getGravity() {
        return this.gravity;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public float getTextSize() {
        return this.textSize;
    }

    public boolean getBold() {
        return bold;
    }
}
