/*
 * A node of a layer's label tree: a LabelItem (one text with its style) or a LabelGroup that
 * places two nodes one below the other (divide) or side by side (union). layout measures the
 * texts that a LabelRenderer holds for one feature and places every item relative to the node's
 * top left corner.
 */
package app.label;

import android.graphics.Canvas;

public abstract class LabelNode {
    float width;
    float height;

    public LabelNode divide(LabelNode other) {
        return new LabelGroup(this, other, true);
    }

    public LabelNode union(LabelNode other) {
        return new LabelGroup(this, other, false);
    }

    /**
     * The field names that the texts read, joined by commas; with brackets true each keeps its
     * brackets ("[NAME],[CODE]"), else they are dropped ("NAME,CODE").
     */
    public String getFieldNames(boolean brackets) {
        StringBuilder names = new StringBuilder();
        collectFieldNames(names, brackets);
        return names.toString();
    }

    abstract void collectFieldNames(StringBuilder names, boolean brackets);

    public void layout(LabelRenderer renderer) {
        place(renderer, 0, 0);
    }

    abstract void place(LabelRenderer renderer, float x, float y);

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Draws the renderer's texts where the last layout placed them, the node's top left corner at
     * (x, y).
     */
    public abstract void draw(Canvas canvas, LabelRenderer renderer, float x, float y);
}
