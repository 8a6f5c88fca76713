package cn.dradavo.mapzone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.label.LabelNode;
import app.label.LabelRenderer;

/**
 * 标注预览：把已排好的标注树用其文字居中画出
 */
public class LabelTestView extends View {

    private LabelNode label;
    private LabelRenderer renderer;

    public LabelTestView(Context context) {
        this(context, null);
    }

    public LabelTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabel(LabelNode label, LabelRenderer renderer) {
        this.label = label;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (label == null || renderer == null) {
            return;
        }
        label.draw(canvas, renderer, (getWidth() - label.getWidth()) / 2, (getHeight() - label.getHeight()) / 2);
    }
}
