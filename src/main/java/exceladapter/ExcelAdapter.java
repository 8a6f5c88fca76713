/*
 * Base of the grids that an ExcelView shows: the rows (setData), the host that is told of cell
 * taps and builds new rows (setExcelListener), and where the code fields' dictionaries come from
 * (setDictionarySource). A grid makes its header row (createTitleView) and binds its body to the
 * view's RecyclerView (bindRecyclerView); header and body cells share one width.
 */
package exceladapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.common.excel.view.ExcelListener;

import java.util.ArrayList;
import java.util.List;

import app.form.RecordSource;
import dictionary.ChoiceOption;
import dictionary.Dictionary2;
import parentfield.DictionarySource;

public abstract class ExcelAdapter {
    protected ExcelListener excelListener;
    protected DictionarySource dictionarySource;
    protected List<RecordSource> data = new ArrayList<>();

    public void setExcelListener(ExcelListener excelListener) {
        this.excelListener = excelListener;
    }

    public void setDictionarySource(DictionarySource dictionarySource) {
        this.dictionarySource = dictionarySource;
    }

    public void setData(List<RecordSource> data) {
        this.data = data;
    }

    public abstract View createTitleView(Context context);

    public abstract void bindRecyclerView(Context context, RecyclerView recyclerView);

    protected static int cellWidth(Context context) {
        return (int) (72 * context.getResources().getDisplayMetrics().density);
    }

    protected static int cellHeight(Context context) {
        return (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    protected static TextView createCell(Context context, String text, boolean head) {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(cellWidth(context), cellHeight(context)));
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(head ? Color.WHITE : Color.BLACK);
        view.setBackgroundColor(head ? 0xFF3F7F5F : Color.WHITE);
        return view;
    }

    /**
     * The label of a code in the dictionary of the field's key, the code itself when there is
     * none.
     */
    protected String labelOf(String key, String code) {
        Dictionary2 dictionary = dictionarySource == null ? null : dictionarySource.findDictionary(key, "");
        ChoiceOption option = dictionary == null ? null : dictionary.getOption(code);
        return option == null ? code : option.getLabel();
    }

    protected static class CellHolder extends RecyclerView.ViewHolder {
        final TextView text;

        CellHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
