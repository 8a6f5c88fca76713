/*
 * Shows a dictionary's entries in a grid. The user can tap an entry, which is reported to the
 * ItemNavigator, or narrow the grid by typing on an on-screen number or letter keypad. The filter
 * text itself is kept by the navigator: each key press reads it with getFilterText, builds the new
 * text and passes it to applyFilter. applyFilter stores the text back, filters the full item list
 * and makes the first match the current item. The keypads are inflated once, cached and swapped
 * inside one container, and switching between them clears the filter.
 */
package com.draderio.mapzone.mzform.panel;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import app.dialog3.ChoiceList;
import app.dialog3.DictionaryAdapter;
import app.dialog3.ItemNavigator;
import app.panel.DictSearch;

import com.draderio.R;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import dictionary.CodeEntry;
import dictionary.CodeTable;

/**
 * 网格形式的字典面板
 *
 */
public class GridDictionaryView extends FrameLayout implements ChoiceList {
    private CodeTable dictionary;
    private ItemNavigator callback;
    private DictionaryAdapter listAdapter;
    private View contentView;        // 主内容视图
    // 以下几个变量是用于显示键盘的
    private ViewGroup keyboardContainer;    // 键盘容器
    private View nextPanelButton;    // 点击进入下个界面
    private View numberPanel;
    private View letterPanel;
    private Vibrator vibrator;
    private int keyboardState = 0;
    /**
     * Handed to the adapter as its selected-items list in setupGrid; setItems later gives the
     * adapter a different list instead.
     */
    private ArrayList<CodeEntry> dictionaryItems = new ArrayList<>();  // 已经点击选中的Item
    private int fieldShowType; // 数据显示方式；
    /**
     * Full, unfiltered entry list from the dictionary; every filter runs over this list, not over
     * the subset currently shown.
     */
    private ArrayList<CodeEntry> allItems;

    /**
     * The dictionary and callback are stored before initViews, which reads allItems and may notify
     * the navigator when the keypad is shown.
     */
    public GridDictionaryView(Context context, CodeTable dictionary, ItemNavigator callback1, int fieldShowType1) {
        super(context);
        this.dictionary = dictionary;
        this.fieldShowType = fieldShowType1;
        allItems = dictionary.getEntries();
        callback = callback1;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_grid_dictionary, null);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentView, contentParams);
        // 保存引用
        keyboardContainer = contentView.findViewById(R.id.fl_dictionary_filter_keyboard);

        nextPanelButton = contentView.findViewById(R.id.btn_next_dictionary_panel);
        // The grid's own next button only advances the navigator; showPanel hides it once a keypad
        // appears.
        nextPanelButton.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) {
                if (callback != null) {
                    callback.next();
                }
            }
        });

        setupGrid();
        showNumberPanelIfLarge();

    }

    private void setupGrid() {
        GridView view_gridview = (GridView) contentView.findViewById(R.id.gv_dic);
        listAdapter = new DictionaryAdapter(getContext(), allItems);
        listAdapter.setDisplayMode(fieldShowType);
        listAdapter.setSelectedItems(dictionaryItems);
        view_gridview.setAdapter(listAdapter);
        // The position indexes the adapter's current items, which after filtering are the filtered
        // list, and that entry goes to the navigator's selectItem.
        view_gridview.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> arg0, View arg1, int position, long arg3) {
                vibrate();
                CodeEntry item = listAdapter.getItem(position);
                callback.selectItem(item);
            }
        });
    }

    /**
     * 当条目大于16个时，显示数字字典面板
     */
    private void showNumberPanelIfLarge() {
        // Only more than 16 entries bring up the keypad. With 16, the plain grid and next button
        // stay; with 17, the number panel replaces the next button.
        if (allItems.size() > 16) {
            showPanel(getNumberPanel());
        }

    }

    /**
     * Hides the next button, makes the keypad container visible and puts the panel in as its only
     * child. The navigator is told through onKeyboardShown, whereas later panel swaps report
     * onKeyboardChanged.
     */
    private void showPanel(View panel) {
        nextPanelButton.setVisibility(View.GONE);
        keyboardContainer.setVisibility(View.VISIBLE);
        keyboardContainer.removeAllViews();
        keyboardContainer.addView(panel);
        if (callback != null) {
            callback.onKeyboardShown();
        }
    }

    private void goNext() {
        if (callback != null) {
            callback.next();
        }
    }

    /**
     * 获取数字键盘样式的字典面板
     */
    public View getNumberPanel() {
        if (numberPanel == null) {
            // Inflated against the container without attaching, so it gets the container's layout
            // params, then cached so the key listeners are bound only once.
            numberPanel = LayoutInflater.from(getContext()).inflate(R.layout.panel_dictionary_number_keyboard, keyboardContainer, false);
            int[] ids = new int[]{R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9, R.id.change_to_letter, R.id.backspace, R.id.btn_double_zero_dictionary_number_panel, R.id.btn_clear_dictionary_number_panel, R.id.btn_next_dictionary_number_panel};
            bindKeyClicks(numberPanel, ids, numberKeyListener);
        }

        return numberPanel;
    }

    /**
     * 绑定键盘的点击事件
     */
    public void bindKeyClicks(View parent, int[] resIds, SafeViewClickListener clickListener) {
        // Ids not present in the panel's layout are skipped, so a missing key does not stop the
        // binding.
        for (int resId : resIds) {
            View key = parent.findViewById(resId);
            if (key != null) {
                key.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Number keys edit the navigator's filter text. For "12", backspace gives "1", clear gives ""
     * and the 7 key appends its label to give "127". The double-zero key takes the same append
     * path with its own label. Backspace and clear on empty text return without refiltering.
     */
    private SafeViewClickListener numberKeyListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            vibrate();
            if (callback == null) {
                return;
            }
            String currentText = callback.getFilterText();
            int btnReId = v.getId();
            if (btnReId == R.id.change_to_letter) {
                // 切换到字母键盘
                switchPanel(getLetterPanel());
                // Returns before any filtering here because switchPanel already resets the filter.
                return;
            } else if (btnReId == R.id.btn_next_dictionary_number_panel) {
                // 进入下一步
                goNext();
            } else {
                String newText = "";
                if (btnReId == R.id.backspace) {
                    if (TextUtils.isEmpty(currentText)) {
                        return;
                    }
                    // 删除一个字符
                    int length = currentText.length();
                    newText = currentText.substring(0, length - 1);
                } else if (btnReId == R.id.btn_clear_dictionary_number_panel) {
                    if (TextUtils.isEmpty(currentText)) {
                        return;
                    }
                    // 清空已经输入的字符
                    newText = "";
                } else {
                    TextView tvKey = (TextView) v;
                    String key = tvKey.getText().toString();
                    // 继续输入
                    newText = currentText + key;
                }
                applyFilter(newText);
            }
        }
    };


    /**
     * 显示键盘，并且设置键盘的隐藏或者显示
     */
    private void showKeyboard(View keyboard, boolean clearText) {
        // Replaces whatever panel is in the container with the given one at full size. It leaves
        // the container's visibility as it is.
        FrameLayout.LayoutParams keyboardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        keyboardContainer.removeAllViews();
        keyboardContainer.addView(keyboard, keyboardParams);
        if (callback != null) {
            callback.onKeyboardChanged();
        }
        if (clearText) {
            applyFilter("");
        }

    }

    /**
     * 获取字母键盘样式的字典面板
     */
    public View getLetterPanel() {
        if (letterPanel == null) {
            letterPanel = LayoutInflater.from(getContext()).inflate(R.layout.panel_dictionary_letter_keyboard, keyboardContainer, false);
            int[] ids = new int[]{R.id.letter_q, R.id.letter_w, R.id.letter_e, R.id.letter_r, R.id.letter_t, R.id.letter_y, R.id.letter_u, R.id.letter_i, R.id.letter_o, R.id.letter_p, R.id.letter_a, R.id.letter_s, R.id.letter_d, R.id.letter_f, R.id.letter_g, R.id.letter_h, R.id.letter_j, R.id.letter_k, R.id.letter_l, R.id.letter_z, R.id.letter_x, R.id.letter_c, R.id.letter_v, R.id.letter_b, R.id.letter_n, R.id.letter_m, R.id.change_to_num, R.id.backspace_letter, R.id.btn_next_dictionary_letter_panel,};
            bindKeyClicks(letterPanel, ids, letterKeyListener);

        }
        return letterPanel;
    }

    /**
     * The text is written back to the navigator first, so the next key press builds on it. Then
     * the full list is filtered with DictSearch. With at least one match, the first becomes the
     * current item; otherwise the current item is left as it was. The grid then shows the filtered
     * list.
     */
    public void applyFilter(String filterText) {
        // 过滤
        callback.setFilterText(filterText);
        List<CodeEntry> filtered = DictSearch.filter(allItems, filterText);

        // 模拟点击第一条
        if (filtered != null && filtered.size() > 0) {
            CodeEntry currentItem = filtered.get(0);
            callback.setCurrentItem(currentItem);
        }
        listAdapter.setItems(filtered);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Letter keys follow the number-key rules but have no clear key: for "ab", backspace gives
     * "a", and a letter key appends its label.
     */
    private SafeViewClickListener letterKeyListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            vibrate();
            if (callback == null) return;
            String currentText = callback.getFilterText();
            int btnReId = v.getId();
            if (btnReId == R.id.btn_next_dictionary_letter_panel) {
                // 进入下一步
                goNext();
            } else if (btnReId == R.id.change_to_num) {
                // 切换到数字键盘
                switchPanel(getNumberPanel());
            } else {
                String newText = "";
                if (btnReId == R.id.backspace_letter) {
                    if (TextUtils.isEmpty(currentText)) {
                        return;
                    }
                    // 删除一个字符
                    int len = currentText.length();
                    newText = currentText.substring(0, len - 1);
                } else {
                    TextView tvKey = (TextView) v;
                    String key = tvKey.getText().toString();
                    // 继续输入
                    newText = currentText + key;
                }
                applyFilter(newText);
            }
        }
    };

    /**
     * 切换键盘面板，并清空已输入的字符
     */
    private void switchPanel(final View newPanel) {
        // Passing true resets the filter to empty text, so the search restarts after every keypad
        // switch.
        showKeyboard(newPanel, true);
    }

    /**
     * With a screen density of 2.0, a visible keypad reports 300 pixels; a hidden container
     * reports 0.
     */
    public int getKeyboardHeight() {
        if (isKeyboardVisible()) {
            // 假设键盘高度为150dp（根据实际布局调整）
            float density = getContext().getResources().getDisplayMetrics().density;
            return (int) (150 * density);
        }
        return 0;
    }

    public boolean isKeyboardVisible() {
        return keyboardContainer.getVisibility() == VISIBLE;
    }

    public void vibrate() {
        vibrator.vibrate(40);
    }

    @Override
    public void clear() {
        // Refilters with empty text, which already refreshes the grid, then refreshes it once
        // more.
        applyFilter("");
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the adapter's selected-item list with the given one, so the dictionaryItems list
     * given at setup is no longer the one the adapter uses.
     */
    @Override
    public void setItems(ArrayList<CodeEntry> items) {
        // 记录原来选中的值
        listAdapter.setSelectedItems(items);

    }

    // ChoiceList接口实现
    @Override
    public void setChoiceMode(int choiceMode) {
        listAdapter.setMultiChoice(choiceMode);
    }

    public void setFieldShowType(int fieldShowType) {
        // Only stores the value; the adapter took its display mode from this field once, in
        // setupGrid during construction.
        this.fieldShowType = fieldShowType;
    }
}
