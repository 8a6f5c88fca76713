/*
 * Keeps a menu button's icon tint and label colour in step with its enabled, pressed and selected
 * states. Each View setter is overridden to recolour first and then hand the state to the
 * framework. Enabled, unselected icons get the normal colour-matrix filter and disabled ones get
 * the disabled filter. Pressed or selected icons are shown unfiltered, with the label in the
 * selected colour.
 */
package cn.dradavo.mapzone.wiget;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuButton extends FrameLayout {

    private ImageView icon;
    private TextView label;
    /**
     * 描述：normal,disabled,focus
     */
    private int normalTextColor, disabledTextColor, selectedTextColor;
    /**
     * Colour-matrix arrays passed to ColorMatrixColorFilter, which takes a 4 by 5 matrix of 20
     * values.
     */
    private float[] disabledFilter, normalFilter;

    private void setIconEnabled(boolean enabled) {
        Drawable drawable = icon.getDrawable();
        drawable.clearColorFilter();
        if (enabled) {
            label.setTextColor(normalTextColor);
            drawable.setColorFilter(new ColorMatrixColorFilter(normalFilter));
        } else {
            label.setTextColor(disabledTextColor);
            drawable.setColorFilter(new ColorMatrixColorFilter(disabledFilter));
        }
    }

    private void setIconPressed(boolean pressed) {
        // A selected button ignores press changes, so releasing a press does not put the normal
        // look over the selected one.
        if (isSelected()) {
            return;
        } else if (pressed) {
            label.setTextColor(selectedTextColor);
            icon.getDrawable().clearColorFilter();
        } else {
            label.setTextColor(normalTextColor);
            icon.getDrawable().setColorFilter(new ColorMatrixColorFilter(normalFilter));
        }
    }

    public String getText() {
        if (null != label) {
            return label.getText().toString();
        }
        // Returns an empty string rather than null when no label exists.
        return "";
    }

    @Override
    public void setEnabled(boolean enabled) {
        setIconEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setIconSelected(boolean selected) {
        if (selected) {
            label.setTextColor(selectedTextColor);
            icon.getDrawable().clearColorFilter();
        } else {
            label.setTextColor(normalTextColor);
            icon.getDrawable().setColorFilter(new ColorMatrixColorFilter(normalFilter));
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        setIconPressed(pressed);
        super.setPressed(pressed);
    }

    @Override
    public void setSelected(boolean selected) {
        setIconSelected(selected);
        super.setSelected(selected);
    }

    protected MenuButton() {
        super(null);
    }
}
