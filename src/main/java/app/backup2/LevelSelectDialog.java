/*
 * Shows a list dialog of fixed map-scale levels and reports the tapped level to a listener. show
 * builds the level list, turns each entry into display text with toString, and gives those strings
 * to an adapter, so a list position equals the index in the same level list. The click handler
 * closes the dialog and then passes the level at that position to the listener set with
 * setListener, if one is set.
 */
package app.backup2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.dialog.Dialogs;
import app.util.Logger;
import com.calvira.dradavo.listen.SafeItemClickListener;

import cn.dradavo.mapzone.R;

import java.util.ArrayList;

/**
 * 比例尺级别选择对话框
 */
public class LevelSelectDialog {

    /**
     * One selectable level: a name and two scale denominators, where 0 means there is no limit on
     * that side.
     */
    public class LevelItem {
        public int minValue;
        public int maxValue;
        public String name;
        public LevelItem(String name, int min, int max) {
            this.minValue = min;
            this.maxValue = max;
            this.name = name;
        }
        
        // 格式化数字，一万及以上以“万”为单位
        public String formatThreshold(int value) {
            // Values below 10000 print as plain integers; larger ones are divided by 10000 and
            // shown with one decimal and the 万 suffix, so 25000 gives "2.5万" and 250000 gives
            // "25.0万".
            if (value < 10_000) return String.valueOf(value);  // 小于10000不计算为万
            else return String.format("%.1f万", value / 10000.0);
        }
        
        @Override
        public String toString()
        {
            String min = minValue==0 ? "不限" : "1:" + formatThreshold(minValue);
            String max = maxValue==0 ? "不限" : "1:" + formatThreshold(maxValue);
            // The max value prints before the min value, so the village entry (min 250000, max
            // 25000) reads "村级[1:2.5万-1:25.0万]" and the first entry reads "保持显示[不限-不限]".
            return name + "[" + max + "-" + min + "]";
        }
    }

    public interface LevelSelectListener {
        void onLevelSelected(LevelItem item);
    }

    /**
     * Read at click time, so a listener set after show still receives the selection; when it is
     * null a tap only closes the dialog.
     */
    public LevelSelectListener scopeSelector;
    public Context context;

    /**
     * 构建可选的比例尺级别列表
     */
    private ArrayList<LevelItem> buildLevelItems() {
        ArrayList<LevelItem> items = new ArrayList<LevelItem>();

        // The order here is both the display order and the index the click handler reads back.
        items.add(new LevelItem("保持显示", 0, 0));
        items.add(new LevelItem("地块", 50000,0));
        items.add(new LevelItem("村级", 250000, 25000));
        items.add(new LevelItem("乡级", 500000, 100000));
        items.add(new LevelItem("县级", 1000000, 250000));
        items.add(new LevelItem("市级", 0, 500000));

        return items;
    }

    public LevelSelectDialog(Context context) {
        this.context = context;
    }

    public void show() {
        Logger.log("");
        ArrayList<LevelItem> levels = buildLevelItems();
        String[] scopeArray = toStringArray(levels);
        View viewList =
                LayoutInflater.from(context).inflate(R.layout.dialog_content_listview, null);
        ListView soureList =
                (ListView) viewList
                        .findViewById(R.id.listview_dialog_content);
        soureList.setDivider(null);
        soureList.setPadding(64, 0, 64, 0);
        soureList.setAdapter(
                new ArrayAdapter<>(
                        context,
                        R.layout.dialog_tv_item,
                        scopeArray));
        AlertDialog dialog = Dialogs.getInstance().showPlainView(context, viewList, true);
        soureList.setOnItemClickListener(
                new SafeItemClickListener() {
                    @Override
                    public void onItemClick_try(
                            AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
                        // The dialog is dismissed before the listener runs, so the listener works
                        // after the list is gone.
                        dialog.dismiss(); // 关闭提示Dialog
                        if (scopeSelector != null) {
                            scopeSelector.onLevelSelected(levels.get(position));
                        }
                    }
                });
    }

    public String[] toStringArray(ArrayList<LevelItem> levels) {
        Logger.log("");
        int n = levels.size();
        String[] ret = new String[n];
        int i = 0;
        for (i = 0; i < n; ++i) {
            ret[i] = levels.get(i).toString();
        }
        return ret;
    }

    public void setListener(LevelSelectListener listener) {
        this.scopeSelector = listener;
    }
}
