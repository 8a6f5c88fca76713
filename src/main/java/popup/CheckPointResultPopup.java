/*
 * The bottom popup of a point query's result: the form's title, then one "caption: value" row per
 * cell of the form, the values read from the queried feature. A tap on the title bar closes it.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import app.form.FormCell;
import app.form.FormDefinition;
import app.form.RecordSource;
import formfield.DefaultFormItem;

public class CheckPointResultPopup extends PopupWindow {
    private final Activity activity;
    private final TextView titleView;
    private final LinearLayout rows;

    public CheckPointResultPopup(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        titleView.setPadding(24, 20, 24, 20);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(titleView);
        ScrollView scroll = new ScrollView(activity);
        rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        content.addView(scroll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(content);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(false);
    }

    /** Shows the feature's values for every cell of the item's form. */
    public void setData(DefaultFormItem item) {
        titleView.setText(item.getTitle());
        rows.removeAllViews();
        RecordSource data = item.getData();
        for (FormDefinition definition : item.getForm().getChildren()) {
            for (FormCell cell : definition.getCells()) {
                String value = data == null ? "" : data.getValue(cell.getDataKey());
                TextView row = new TextView(activity);
                row.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                row.setPadding(24, 12, 24, 12);
                row.setText(cell.getCaption() + "：" + (value == null ? "" : value));
                rows.addView(row);
            }
        }
    }
}
