/*
 * Shows a dictionary as an expandable tree of entries, with a number or letter keypad always
 * present for filtering. An empty filter shows the root nodes with expansion. Any other text
 * replaces the tree with the flat list of matching nodes from all nodes, and the first selectable
 * match becomes the navigator's current item. Each keypad is inflated once, but every time it is
 * fetched its next key may be rebound as a done key. After a switch, the remembered next-button
 * visibility is reapplied, because each keypad has its own button.
 */
package com.draderio.mapzone.mzform.panel;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog3.ChoiceList;
import app.dialog3.ItemNavigator;
import app.panel.DictSearch;

import com.draderio.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import dictionary.CodeEntry;
import dictionary.CodeTable;

public class TreeDictionaryView extends FrameLayout implements ChoiceList {
    private int fieldShowType; // 数据显示方式；
    private ItemNavigator callback;
    private TreeDicListAdapter treeAdapter;
    private Vibrator vibrator;
    private View contentView;        // 主内容视图
    // 以下几个变量是用于显示键盘的
    private FrameLayout keyboardContainer;    // 键盘容器
    /**
     * Next or done key of the keypad fetched most recently; setShowNextButton acts only on this
     * button.
     */
    private View doneButton;    //完成按钮
    private View numberPanel;
    private View letterPanel;
    private int inputMode = 1; // 1 数值模式；2 字母模式；
    /**
     * Set by the panel getters, so it reflects the keypad fetched last, which in this class is
     * always the one then shown.
     */
    public boolean isNumberMode;//数字模式

    /**
     * Remembered so that a keypad swapped in later gets the same next-button visibility as the one
     * it replaces.
     */
    private boolean showNextButtonFlag = true;
    private CodeTable dictionary;

    /**
     * initViews must run before applyInputMode, which needs the container and adapter it creates.
     * The first keypad is shown without clearing the filter text.
     */
    public TreeDictionaryView(Context context, CodeTable dictionary, ItemNavigator callback1, int fieldShowType1) {
        super(context);
        this.dictionary = dictionary;
        this.fieldShowType = fieldShowType1;
        setBackgroundColor(Color.WHITE);
        callback = callback1;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        initViews();
        applyInputMode();
    }


    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tree_dictionary, null);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentView, contentParams);
        ListView view_dictionary_items_listview = (ListView) contentView.findViewById(R.id.lv_dic_items_tree_dictionary);
        treeAdapter = new TreeDicListAdapter(getContext(), itemListener);
        treeAdapter.setValueType(fieldShowType);
        // Starts from the root nodes with the same call applyFilter uses to restore the tree when
        // the filter becomes empty.
        treeAdapter.setItemsOptionalExpand(dictionary.getRootNodes(), true);
        view_dictionary_items_listview.setAdapter(treeAdapter);
        // 保存引用
        keyboardContainer = contentView.findViewById(R.id.fl_dic_items_tree_dictionary);

    }

    private void goNext() {
        if (callback != null) {
            callback.next();
        }
    }

    /**
     * Clicks on entries that are not selectable return false and are not reported. Selectable ones
     * go to selectItem when a navigator exists and return true either way.
     */
    private TreeDicListAdapter.TreeDicListener itemListener = new TreeDicListAdapter.TreeDicListener() {
        @Override
        public boolean onItemClick(CodeEntry item) {
            if (item.isSelectable()) {
                if (callback != null) {
                    callback.selectItem(item);
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onMenuClick(View view, CodeEntry item) {
            // Menu clicks are never handled here.
            return false;
        }
    };


    /**
     * 获取数字键盘样式的字典面板
     */
    private View getNumberPanel() {
        if (numberPanel == null) {
            numberPanel = LayoutInflater.from(getContext()).inflate(R.layout.tree_dictionary_number_keyboard, keyboardContainer, false);
            int[] ids = new int[]{R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9, R.id.change_to_letter, R.id.backspace, R.id.btn_double_zero_dictionary_number_panel, R.id.btn_clear_dictionary_number_panel, R.id.btn_next_dictionary_number_panel};
            bindKeyClicks(numberPanel, ids, numberKeyListener);

        }
        // Runs on every fetch, not just after the first inflation. doneButton therefore always
        // points at this panel's key, and the done binding follows the navigator's canFinish
        // answer at that moment.
        setupDoneButton(numberPanel, R.id.btn_next_dictionary_number_panel);
        isNumberMode = true;
        return numberPanel;
    }

    /**
     * For the text "12", backspace gives "1", clear gives "" and the 7 key gives "127". Backspace
     * and clear on empty text return without refiltering.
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
                    if (currentText == null) currentText = "";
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
        // Replaces the container's current panel with the given one and notifies the navigator.
        // Only when clearText is true is the filter reset, which the constructor's first call
        // skips.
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
            letterPanel = LayoutInflater.from(getContext()).inflate(R.layout.tree_dictionary_letter_keyboard, keyboardContainer, false);
            int[] ids = new int[]{R.id.letter_q, R.id.letter_w, R.id.letter_e, R.id.letter_r, R.id.letter_t, R.id.letter_y, R.id.letter_u, R.id.letter_i, R.id.letter_o, R.id.letter_p, R.id.letter_a, R.id.letter_s, R.id.letter_d, R.id.letter_f, R.id.letter_g, R.id.letter_h, R.id.letter_j, R.id.letter_k, R.id.letter_l, R.id.letter_z, R.id.letter_x, R.id.letter_c, R.id.letter_v, R.id.letter_b, R.id.letter_n, R.id.letter_m, R.id.change_to_num, R.id.backspace_letter, R.id.btn_next_dictionary_letter_panel,};
            bindKeyClicks(letterPanel, ids, letterKeyListener);

        }
        setupDoneButton(letterPanel, R.id.btn_next_dictionary_letter_panel);
        isNumberMode = false;
        return letterPanel;
    }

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
     * 绑定键盘的点击事件
     */
    public void bindKeyClicks(View parent, int[] resIds, SafeViewClickListener clickListener) {
        for (int resId : resIds) {
            View key = parent.findViewById(resId);
            if (key != null) {
                key.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 切换键盘面板，清空已输入的字符并恢复下一步按钮的显示状态
     */
    private void switchPanel(final View newPanel) {
        // The panel getter has already run as the argument, so doneButton refers to the new
        // panel's key when the remembered visibility is reapplied.
        showKeyboard(newPanel, true);

        setShowNextButton(showNextButtonFlag);
    }

    /**
     * The text is saved to the navigator before filtering so the next key press builds on it. For
     * null or "", the tree of root nodes is restored and the current item is not touched.
     */
    public void applyFilter(String filterText) {

        // 过滤
        if (callback != null) {
            callback.setFilterText(filterText);
        }
        if (TextUtils.isEmpty(filterText)) {
            treeAdapter.setItemsOptionalExpand(dictionary.getRootNodes(), true);
        } else {
            List<CodeEntry> filtered = DictSearch.filter(dictionary.getEntries(), filterText);

            // Null when no match is selectable, and that null is still passed on as the current
            // item.
            CodeEntry selected = findSelectedItem(filtered);
            callback.setCurrentItem(selected);
            treeAdapter.setVisibleItems(filtered);
            treeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first selectable entry in list order, or null for a null list, an empty list or
     * one with no selectable entry.
     */
    private CodeEntry findSelectedItem(List<CodeEntry> items) {
        if (items == null) return null;
        for (CodeEntry item : items) {
            if (item.isSelectable()) {
                return item;
            }
        }
        return null;
    }

    public void vibrate() {
        vibrator.vibrate(40);
    }

    @Override
    public void clear() {
        applyFilter("");
    }

    @Override
    public void setItems(ArrayList<CodeEntry> items) {
        treeAdapter.setCheckedItems(items);
    }

    // ChoiceList接口实现
    @Override
    public void setChoiceMode(int choiceMode) {

        // Choice mode 1 maps to adapter display mode 3; every other value, such as 0 or 2, maps to
        // 0.
        this.treeAdapter.setDisplayMode(1 == choiceMode ? 3 : 0);
    }


    public int getKeyboardHeight() {
        // This view always reports a keypad height of 0.
        return 0;
    }

    private void applyInputMode() {

        // inputMode starts at 1, so the number keypad is the one shown first.
        if (1 == inputMode) {
            showKeyboard(getNumberPanel(), false);
        } else if (2 == inputMode) {
            showKeyboard(getLetterPanel(), false);
        }
    }

    public void setFieldShowType(int fieldShowType) {
        this.fieldShowType = fieldShowType;
        // Besides storing the value, pushes it to the adapter and redraws the list once the
        // adapter exists.
        if (treeAdapter != null) {
            treeAdapter.setValueType(fieldShowType);
            treeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When the navigator can finish, the key is relabelled "完成" and its listener is replaced, so a
     * tap closes the navigator instead of going to the next step. Otherwise the key gets back its
     * original label and the next-step listener bound at inflation.
     */
    private void setupDoneButton(View numberPanel, int id) {
        TextView btnDone = (TextView) numberPanel.findViewById(id);
        doneButton = btnDone;
        if (callback != null && btnDone != null) {
            boolean canFinish = callback.canFinish();
            if (btnDone.getTag() == null) {
                btnDone.setTag(btnDone.getText());
            }
            if (canFinish) {
                btnDone.setText("完成");
                btnDone.setOnClickListener(new SafeViewClickListener() {
                    @Override
                    public void onClick_try(View view) {
                        vibrate();
                        callback.close();
                    }
                });

            } else {
                btnDone.setText((CharSequence) btnDone.getTag());
                btnDone.setOnClickListener(id == R.id.btn_next_dictionary_number_panel ? numberKeyListener : letterKeyListener);
            }
        }

    }

    public void setShowNextButton(boolean hasNext) {
        // Stored even when no button exists yet, so switchPanel can apply it to the next keypad
        // shown.
        this.showNextButtonFlag = hasNext;
        if (doneButton != null) {
            doneButton.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        }
    }
}
