/*
 * Shows a species‑composition panel: a ten‑row list backed by TreeDictionaryAdapter and a number
 * keypad that fills the selected row's share. Confirming asks the adapter for a validated
 * "count_code" string, then reports it together with a readable form built from the dictionary
 * names. setDictionarySource must run before the content is built, because the adapter is created
 * with the current dictionary.
 */
package app.dialog3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draderio.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import dictionary.CodeEntry;
import dictionary.CodeTable;

/**
 * 树种组成选择面板
 */
public class TreePanel extends PanelFragment {

    private TreeDictionaryAdapter treeAdapter;
    private int mode;

    /**
     * Turns "6_A,4_B" into the share followed by the entry name for each pair, run together with
     * no separator. Every code must exist in the dictionary.
     */
    private String formatValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String[] pattern = value.split(",");
        StringBuilder sb = new StringBuilder();
        for (String str : pattern) {
            String[] patterns = str.split("_");
            CodeEntry entry = dictionarySource.getEntry(patterns[1]);
            sb.append(patterns[0]).append(entry.name);
        }
        return sb.toString();
    }

    /**
     * 监听数字键盘
     */
    private SafeViewClickListener numberClickListener = new SafeViewClickListener() {
        // Digit keys send their label's number to the selected row, and the clear key empties that
        // row.
        public void onClick_try(View view) {
            String s = "";
            int i = view.getId();
            if (i == R.id.num0 || i == R.id.num1 || i == R.id.num2 || i == R.id.num3
                    || i == R.id.num4 || i == R.id.num5 || i == R.id.num6 || i == R.id.num7
                    || i == R.id.num8 || i == R.id.num9 || i == R.id.num10) {
                TextView tvNum = (TextView) view;
                s = tvNum.getText().toString();
                treeAdapter.applyCount(Integer.valueOf(s));
            } else if (i == R.id.clear_input) {
                treeAdapter.clearSelected();
            }
        }
    };

    private void initView() {
        //底部的完成按钮
        contentGroup.findViewById(R.id.btn_save_base_panel_fragment).setVisibility(View.VISIBLE);

        ListView lv = (ListView) contentGroup.findViewById(R.id.treecateg_lv);
        // The adapter is created from the panel's initial value, so existing compositions show up
        // as filled rows.
        treeAdapter = new TreeDictionaryAdapter(getActivity(), this.initialValue, this.dictionarySource);
        lv.setAdapter(treeAdapter);
        // 监听数字键盘
        int[] ids = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5,
                R.id.num6, R.id.num7, R.id.num8, R.id.num9, R.id.num10, R.id.backspace,
                R.id.clear_input};
        bindClickListeners(contentGroup, ids, numberClickListener);
    }

    @Override
    protected void onClear() {
        // The adapter is absent until the content has been built.
        if (treeAdapter != null) {
            treeAdapter.clearAll();
        }
        updateValue("");
    }

    @Override
    public void confirmAndDismiss() {
        String value = null;
        // A null result means validation failed and the adapter already showed a toast. The panel
        // stays open.
        value = treeAdapter.validateAndGet();
        if (value == null) {
            return;
        }
        super.confirmAndDismiss();
        // The stored value is the encoded pairs, and the display text is the same pairs with names
        // in place of codes.
        notifyChoice(value, formatValue(value));
        PanelManager.close();
    }

    @Override
    public void initContent(ViewGroup content) {
        inflateContent(R.layout.fragment_treecategorg_panel);
        initView();
        setClearVisibility(View.VISIBLE);
    }

    private CodeTable dictionarySource;

    public void setDictionarySource(CodeTable dictionarySource) {
        this.dictionarySource = dictionarySource;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
