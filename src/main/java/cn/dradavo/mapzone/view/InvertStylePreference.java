/*
 * Dialog preference for picking a fill-line style. The stored value is the index into the name
 * list, and the style code at the same index is what the 32dp preview beside the summary draws.
 * The dialog shows the styles in a single-choice grid. A confirmed pick goes through the change
 * listener and is then stored and shown.
 */
package cn.dradavo.mapzone.view;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;

import app.adapter.InvertStyleAdapter;

public class InvertStylePreference extends DialogPreference {
    private String[] styleNames = {"横线", "正斜线", "网格", "竖线", "反斜线", "斜网格"};
    /**
     * Matches styleNames by index: display index 1 gives style code 2, and index 3 gives code 1.
     */
    private int[] styleValues = {0, 2, 4, 1, 3, 5};

    private int selectedIndex = 0;
    private int color = 0xFF000000;
    private InvertStyleView previewView;
    private GridView gridView;
    private InvertStyleChooser styleChooser;

    public InvertStylePreference(Context context) {
        this(context, null, 0);
    }

    public InvertStylePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvertStylePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDialogTitle("");
    }

    private void checkItem(GridView gridView, int index) {
        gridView.setItemChecked(index, true);
        gridView.setSelected(true);
        gridView.setSelection(index);
    }

    private void applyStyleIndex(int index) {
        // Indexes outside 0..5 are ignored and leave the stored value unchanged.
        if (!(index >= 0 && index < styleNames.length)) {
            return;
        }

        selectedIndex = index;
        // Stores the index, not the style code.
        persistInt(index);

        setSummary(styleNames[selectedIndex]);
        previewView.setColor(color);
        previewView.setValue(styleValues[selectedIndex]);
    }

    public void setColor(int color) {
        this.color = color;
        // Until the row is bound there is no preview, so only the field changes.
        if (previewView != null) previewView.setColor(color);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        gridView = (GridView) view.findViewById(R.id.gv_invert_style);
        // The grid is rebuilt each time the dialog opens, and the current index is checked and
        // scrolled to.
        gridView.setAdapter(new InvertStyleAdapter(getContext(), styleNames, styleValues, color));
        styleChooser = new InvertStyleChooser();
        styleChooser.selectedIndex = selectedIndex;
        gridView.setOnItemClickListener(styleChooser);
        gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        checkItem(gridView, selectedIndex);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        LinearLayout widgetFrame = (LinearLayout) view.findViewById(android.R.id.widget_frame);
        widgetFrame.setVisibility(View.VISIBLE);

        // The widget frame is cleared and a new preview is added on each bind, which then takes the
        // current style and colour.
        widgetFrame.removeAllViews();
        previewView = new InvertStyleView(getContext());
        float d = getContext().getResources().getDisplayMetrics().density;
        int  size =  (int) (d * 32);
        widgetFrame.addView(previewView, new LinearLayout.LayoutParams(size,size));

        applyStyleIndex(selectedIndex);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (!positiveResult) return;

        // Takes the index last tapped in the grid, or the current one if none was tapped; the
        // preference changes only if callChangeListener agrees.
        selectedIndex = styleChooser.getSelectedIndex();
        if (callChangeListener(selectedIndex)) {
            applyStyleIndex(selectedIndex);
        }
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // Reads the persisted index, or 0 when none is stored, and ignores the default value.
        selectedIndex = getPersistedInt(0);
        setSummary(styleNames[selectedIndex]);
    }

    /**
     * Remembers the position of the last grid item tapped.
     */
    private class InvertStyleChooser implements AdapterView.OnItemClickListener {
        public int selectedIndex;

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            view.setSelected(true);
            selectedIndex = i;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }
    }

}
