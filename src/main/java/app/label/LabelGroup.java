/*
 * Two label nodes joined: the second below the first (a divided label) or to its right (a united
 * label).
 */
package app.label;

import android.graphics.Canvas;

public class LabelGroup extends LabelNode {
    private final LabelNode first;
    private final LabelNode second;
    private final boolean below;

    LabelGroup(LabelNode first, LabelNode second, boolean below) {
        this.first = first;
        this.second = second;
        this.below = below;
    }

    public LabelNode getFirst() {
        return first;
    }

    public LabelNode getSecond() {
        return second;
    }

    /**
     * True when the second node stands below the first, false when it stands to its right.
     */
    public boolean isBelow() {
        return below;
    }

    public void fillCache(LabelCache cache) {
        fill(first, cache);
        fill(second, cache);
    }

    private static void fill(LabelNode node, LabelCache cache) {
        if (node instanceof LabelGroup) {
            ((LabelGroup) node).fillCache(cache);
        } else if (node instanceof LabelItem) {
            ((LabelItem) node).fillCache(cache);
        }
    }

    @Override
    void collectFieldNames(StringBuilder names, boolean brackets) {
        first.collectFieldNames(names, brackets);
        second.collectFieldNames(names, brackets);
    }

    @Override
    public void draw(Canvas canvas, LabelRenderer renderer, float x, float y) {
        first.draw(canvas, renderer, x, y);
        second.draw(canvas, renderer, x, y);
    }

    @Override
    void place(LabelRenderer renderer, float x, float y) {
        first.place(renderer, x, y);
        if (below) {
            second.place(renderer, x, y + first.height);
            width = Math.max(first.width, second.width);
            height = first.height + second.height;
        } else {
            second.place(renderer, x + first.width, y);
            width = first.width + second.width;
            height = Math.max(first.height, second.height);
        }
    }
}
