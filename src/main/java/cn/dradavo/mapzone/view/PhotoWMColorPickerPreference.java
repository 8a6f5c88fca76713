package cn.dradavo.mapzone.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 照片水印文字颜色的设置项（与 ColorPickerPreference 相同）
 */
public class PhotoWMColorPickerPreference extends ColorPickerPreference {

    public PhotoWMColorPickerPreference(Context context) {
        super(context);
    }

    public PhotoWMColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoWMColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
