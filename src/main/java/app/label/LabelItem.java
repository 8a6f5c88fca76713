/*
 * One label text: an expression in which each field name stands in brackets ("[NAME]"), drawn
 * with an ArrowStyle. layout gives it the position of its text's top left corner within the label.
 */
package app.label;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.style.ArrowStyle;

public class LabelItem extends LabelNode {
    static final Pattern FIELD = Pattern.compile("\\[([^\\]]*)\\]");

    private ArrowStyle style;
    private String text;
    private final PointF position = new PointF();

    public LabelItem(ArrowStyle style, String text) {
        this.style = style;
        this.text = text;
    }

    public ArrowStyle getStyle() {
        return style;
    }

    public void setStyle(ArrowStyle style) {
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void fillCache(LabelCache cache) {
        cache.add(this);
    }

    @Override
    void collectFieldNames(StringBuilder names, boolean brackets) {
        if (text == null) {
            return;
        }
        Matcher m = FIELD.matcher(text);
        while (m.find()) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(brackets ? m.group() : m.group(1));
        }
    }

    @Override
    public void draw(Canvas canvas, LabelRenderer renderer, float x, float y) {
        CharSequence value = renderer.getText(this);
        if (value != null) {
            Paint paint = new Paint();
            paint.setTextSize(style.getSize() * Resources.getSystem().getDisplayMetrics().scaledDensity);
            style.drawText(canvas, new PointF(x + position.x, y + position.y - paint.ascent()), value.toString());
        }
    }

    @Override
    void place(LabelRenderer renderer, float x, float y) {
        Paint paint = new Paint();
        paint.setTextSize(style.getSize() * Resources.getSystem().getDisplayMetrics().scaledDensity);
        CharSequence value = renderer.getText(this);
        width = value == null ? 0 : paint.measureText(value.toString());
        height = paint.getFontSpacing();
        position.set(x, y);
    }
}
