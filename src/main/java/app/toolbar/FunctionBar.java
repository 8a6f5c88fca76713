/*
 * The main screen's right tool bar in selection mode and the selection settings behind it: the
 * draw type (1 picks features one tap at a time, 2 selects by box), the append flag that adds new
 * picks to the selection instead of replacing it, and clearing both. setButtons takes the bar's
 * buttons keyed by label and shows the current settings on them. A single picked feature opens
 * its form at once only in tap mode without append.
 */
package app.toolbar;

import android.app.Activity;

import java.util.HashMap;

import cn.dradavo.mapzone.wiget.ImageTextView;
import draw.PanelCallback;

public class FunctionBar implements PanelCallback {
    private HashMap<String, ImageTextView> buttons = new HashMap<>();
    private int drawType = 1;
    private boolean append;

    public FunctionBar(Activity activity) {
    }

    public void setButtons(HashMap<String, ImageTextView> buttons) {
        this.buttons = buttons != null ? buttons : new HashMap<String, ImageTextView>();
        updateButtons();
    }

    private void updateButtons() {
        ImageTextView boxButton = buttons.get("框选");
        if (boxButton != null) {
            boxButton.setSelected(drawType == 2);
        }
        ImageTextView appendButton = buttons.get("追加");
        if (appendButton != null) {
            appendButton.setSelected(append);
        }
    }

    @Override
    public int getDrawType() {
        return drawType;
    }

    @Override
    public void setDrawType(int drawType) {
        this.drawType = drawType;
        updateButtons();
    }

    @Override
    public boolean isAppend() {
        return append;
    }

    @Override
    public void setAppend(int drawType, boolean append) {
        this.drawType = drawType;
        this.append = append;
        updateButtons();
    }

    @Override
    public void clear() {
        drawType = 1;
        append = false;
        updateButtons();
    }

    @Override
    public boolean isAutoShowForm() {
        return drawType != 2 && !append;
    }
}
