/*
 * Draws a section header (the section's letter on a grey band) above each list position where a
 * section starts, as the sections map gives them (position -> letter), and leaves room for it.
 * The map is read on every draw, so refilling it changes the headers.
 */
package contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

public class ContactDecoration extends RecyclerView.ItemDecoration {

    private final LinkedHashMap<Integer, String> sections;
    private final int headerHeight;
    private final int textPadding;
    private final Paint bandPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ContactDecoration(Context context, LinkedHashMap<Integer, String> sections) {
        this.sections = sections;
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (24 * density);
        textPadding = (int) (16 * density);
        bandPaint.setColor(Color.parseColor("#EEEEEE"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(14 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, sections.containsKey(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String letter = sections.get(parent.getChildAdapterPosition(child));
            if (letter == null) {
                continue;
            }
            int bottom = child.getTop();
            int top = bottom - headerHeight;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, bandPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = top + (headerHeight - fm.bottom - fm.top) / 2;
            c.drawText(letter, parent.getPaddingLeft() + textPadding, baseline, textPaint);
        }
    }
}
