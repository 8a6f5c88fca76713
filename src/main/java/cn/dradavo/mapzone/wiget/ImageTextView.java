/*
 * Wraps an inflated layout holding an icon, a label and a background LinearLayout, and shows
 * pressed, selected and enabled states on it. By default it recolours the label and tints the
 * icon; when changeBgColor is set, press and selection change the layout background instead.
 * Colours come from resources in initViews and can be replaced through the setters. setContent
 * sets the text and icon and then reapplies the normal look.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

public class ImageTextView extends FrameLayout {

    private ImageView icon;
    private TextView label;
    private LinearLayout layout;

    /**
     * When false, the icon keeps its own colours in the normal and disabled states, but pressed
     * and selected still tint it.
     */
    private boolean tintIcon = true;

    private int selectedColor;
    private int normalColor;
    private int disabledColor;
    private int pressedBgColor;
    /**
     * Never assigned in this class, so it stays 0, which as a colour is fully transparent.
     */
    private int normalBgColor;

    /**
     * Chooses between background feedback (true) and icon/text feedback (false) for press and
     * selection. Only later calls use the new mode.
     */
    private boolean changeBgColor = false;

    public ImageTextView(Context context, int layoutId) {
        super(context, null);
        // Inflating with a null root drops the root's XML layout params, so MATCH_PARENT params
        // are supplied when the view is added.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initViews(view);
        setClickable(true);
    }

    /**
     * The layout must contain the three ids looked up here; otherwise the fields are null and
     * later state calls throw.
     */
    private void initViews(ViewGroup view) {
        selectedColor = getResources().getColor(R.color.main_btn_bg_click_color);
        normalColor = getResources().getColor(R.color.text_normal);
        disabledColor = getResources().getColor(R.color.grey_c);

        icon = (ImageView) view.findViewById(R.id.im_icon_image_text_view);
        label = (TextView) view.findViewById(R.id.tv_text_image_text_view);
        layout = (LinearLayout) view.findViewById(R.id.linear_layout);

        pressedBgColor = getResources().getColor(R.color.main_btn_bg_press_color);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup mView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_image_text_layout_v, null);
        addView(mView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initViews(mView);
        setClickable(true);
    }

    private void setIconEnabled(boolean enabled) {
        // Clears any filter set directly on the drawable before the ImageView tint is applied.
        icon.getDrawable().clearColorFilter(); // 避免被setSelected影响
        if (enabled) {
            label.setTextColor(normalColor);
            if (tintIcon)
                icon.setColorFilter(normalColor);
        } else {
            label.setTextColor(disabledColor);
            if (tintIcon)
                icon.setColorFilter(disabledColor);
        }
    }

    private void setIconPressed(boolean pressed) {
        // Press changes are skipped while selected, so the selected colours stay visible.
        if (this.isSelected()) { // solve set selected on true
            return;
        }

        if (pressed) {
            label.setTextColor(selectedColor);
            icon.setColorFilter(selectedColor);
        } else {
            label.setTextColor(normalColor);
            if (tintIcon)
                icon.setColorFilter(normalColor);
            else
                icon.clearColorFilter();
        }
    }

    private void setLayoutPressed(boolean pressed) {
        if (this.isSelected()) {
            return;
        }

        if (pressed) {
            layout.setBackgroundColor(pressedBgColor);
        } else {
            layout.setBackgroundColor(normalBgColor);
        }
    }

    public void setContent(String content, int atId, boolean colorIcon) {
        tintIcon = colorIcon;

        label.setText(content);
        icon.setImageDrawable(getResources().getDrawable(atId));
        // Applies the normal colours once and resets the background. Both calls do nothing if the
        // view is already selected.
        setIconPressed(false); // 一次刷新icon颜色状况
        setLayoutPressed(false);
    }

    public void setColors(int normal, int selected) {
        // The test looks at the current field, not the argument: if the stored colour is already
        // -1 (opaque white) it is kept. The label and icon are still painted with the new normal
        // colour right away.
        if (normalColor != -1)
            normalColor = normal;
        if (selectedColor != -1)
            this.selectedColor = selected;
        this.label.setTextColor(normal);
        this.icon.setColorFilter(normal);
    }

    public String getText() {
        String result = "";
        if (this.label != null) {
            result = this.label.getText().toString();
        }
        return result;
    }

    public void setDisableColor(int disableColor) {
        // Takes effect the next time setEnabled runs.
        if (this.disabledColor != -1)
            this.disabledColor = disableColor;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // invalidate the icon and text
        this.setIconEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setIconSelected(boolean selected) {
        if (selected) {
            label.setTextColor(selectedColor);
            icon.setColorFilter(selectedColor);
        } else {
            label.setTextColor(normalColor);
            if (tintIcon)
                icon.setColorFilter(normalColor);
            else
                icon.clearColorFilter();
        }
    }

    public void setLayoutSelected(boolean selected) {
        if (selected) {
            layout.setBackgroundColor(pressedBgColor);
        } else {
            // Deselecting removes the background entirely rather than applying normalBgColor.
            layout.setBackground(null);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        if (changeBgColor)
            setLayoutPressed(pressed);
        else
            this.setIconPressed(pressed);
        super.setPressed(pressed);
    }

    @Override
    public void setSelected(boolean selected) {
        if (changeBgColor)
            setLayoutSelected(selected);
        else
            setIconSelected(selected);
        super.setSelected(selected);
    }

    public void setText(int res) {
        if (this.label != null) {
            this.label.setText(res);
        }
    }

    public void setText(String text) {
        if (this.label != null) {
            this.label.setText(text);
        }
    }

    public void setTextAndIcon(String text, int resID) {
        // Always tints the icon, unlike setContent, which lets the caller choose.
        setContent(text, resID, true);
    }

    public void setChangeBgColor(boolean changeBgColor) {
        this.changeBgColor = changeBgColor;
    }
}
