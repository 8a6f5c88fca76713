/*
 * Shows enabled, pressed and selected states on an ImageView by filtering its drawable with colour
 * matrices. activeMatrix gives the normal look, disabledMatrix the disabled look, and clearing the
 * filter shows the drawable's own colours when pressed or selected. Each overridden setter changes
 * the filter before passing the state to ImageView, and a drawable must be set before any of these
 * calls.
 */
package cn.dradavo.mapzone.wiget;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class IconView extends ImageView {
    /**
     * ColorMatrixColorFilter expects 20 values (a 4 × 5 matrix) in each of these arrays.
     */
    private float[] activeMatrix;
    private float[] disabledMatrix;

    /* 切换背景色 修改icon颜色 */
    private void setIconEnabled(boolean enabled) {
        if (enabled) {
            ColorMatrixColorFilter cmcf_ok = new ColorMatrixColorFilter(activeMatrix);
            this.getDrawable().setColorFilter(cmcf_ok);
        } else {
            ColorMatrixColorFilter cmcf_ok = new ColorMatrixColorFilter(disabledMatrix);
            this.getDrawable().setColorFilter(cmcf_ok);
        }
    }

    /* 切换背景色 修改icon颜色 */
    private void setIconPressed(boolean pressed) {
        // While selected, press changes are ignored, so releasing a press does not put the active
        // filter back over the selected look.
        if (this.isSelected()) {// solve set selected on true
            return;
        }
        if (pressed) {
            // Pressed shows the drawable without any filter.
            this.getDrawable().clearColorFilter();
        } else {
            ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(activeMatrix);
            this.getDrawable().setColorFilter(cmcf);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.setIconEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * Selection sets the filter directly and ignores the pressed state, so it always wins over a
     * press that is under way.
     */
    public void setIconSelected(boolean selected) {
        if (selected) {
            this.getDrawable().clearColorFilter();
        } else {
            ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(activeMatrix);
            this.getDrawable().setColorFilter(cmcf);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        this.setIconPressed(pressed);
        super.setPressed(pressed);
    }

    @Override
    public void setSelected(boolean selected) {
        setIconSelected(selected);
        super.setSelected(selected);
    }

    protected IconView() {
        super(null);
    }
}
