package cn.dradavo.mapzone.view;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 颜色设置项：行尾显示当前颜色，点击打开 ColorPickerDialog，选定后把颜色（Integer）交给
 * OnPreferenceChangeListener，监听同意时保存并显示
 */
public class ColorPickerPreference extends Preference implements ColorPickerDialog.ColorPickerListener {

    private int color = Color.BLACK;
    private View swatch;

    public ColorPickerPreference(Context context) {
        this(context, null);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColor(int color) {
        this.color = color;
        if (swatch != null) {
            swatch.setBackgroundColor(color);
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup widgetFrame = view.findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            widgetFrame.removeAllViews();
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getContext().getResources().getDisplayMetrics());
            swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            widgetFrame.addView(swatch, new LinearLayout.LayoutParams(size, size));
            widgetFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClick() {
        new ColorPickerDialog(getContext(), color, String.valueOf(getTitle()), "确定", "取消", this).show();
    }

    @Override
    public void onColorSelected(ColorPickerDialog dialog, int newColor) {
        if (callChangeListener(newColor)) {
            setColor(newColor);
            persistInt(newColor);
        }
    }

    @Override
    public void onCancelled(ColorPickerDialog dialog) {
    }

    /**
     * 颜色写成 #AARRGGBB
     */
    public static String formatColor(int color) {
        return String.format("#%08X", color);
    }

    /**
     * 解析 #RRGGBB 或 #AARRGGBB
     */
    public static int parseColor(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
