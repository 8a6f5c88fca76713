package cn.dradavo.mapzone.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 照片全屏查看的图片视图（缩放和旋转由调用者通过 setImageMatrix 设置）
 */
public class MyDetailsImgView extends AppCompatImageView {

    public MyDetailsImgView(Context context) {
        this(context, null);
    }

    public MyDetailsImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }
}
