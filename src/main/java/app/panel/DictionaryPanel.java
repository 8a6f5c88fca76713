/*
 * Runs a floating panel where the user picks a code entry from a list by typing on keyboards built
 * into the panel. Number keys build a code prefix in inputField; filterEntries keeps the adapter's
 * source entries whose code starts with that prefix, and hintView shows the rest of the first
 * match. Letter keys build a query in hintView; lookupEntry passes it to DictSearch and writes the
 * first hit as "code-name" into inputField. selectedEntry, exactMatchFound, inputField and
 * hintView are shared by these paths, and list taps and the clear button report through
 * DictCallback.onConfirm. onRootViewCreated must run before any key handling, because it sets
 * rootView and filterContainer and creates the adapter.
 */
package app.panel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draderio.R;

import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import dictionary.CodeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义代码词典控件
 */
public class DictionaryPanel extends FloatingFragment {


    //数字/字母键盘
    private View numberKeyboard;
    private View letterKeyboard;
    private LayoutInflater inflater;
    private LinearLayout dictScroll;
    private String title;
    private List<CodeEntry> entries;
    private TextView titleView;
    private EditText inputField;
    private TextView hintView;
    private LinearLayout filterContainer;
    private DictionaryAdapter adapter;
    /**
     * Holds the last entry chosen by an exact digit match, the first letter-search hit or a list
     * tap; the clear button sets it back to null.
     */
    private CodeEntry selectedEntry;
    private DictCallback callback;
    private Context context;
    private String initialValue;
    /**
     * Set by filterEntries when the typed digits equal a whole code; lookupNumberSuggestion resets
     * it before each filter and uses it to suppress the suffix hint.
     */
    private boolean exactMatchFound = false;
    private Activity activity;

    /**
     * 显示范围通过字符串的startWith来判断
     *
     * @param input
     * @param sourceEntries
     * @return
     */
    private List<CodeEntry> filterEntries(String input, List<CodeEntry> sourceEntries) {
        // 定义一个新列表，只放匹配到的数据
        List<CodeEntry> matches = new ArrayList<>();
        // Keeps the order of sourceEntries and skips null entries. Example: input "12" against
        // codes "12", "123" and "21" returns "12" and "123". Because "12" equals the input, the
        // field becomes "12-name" and that entry is selected.
        for (CodeEntry entry : sourceEntries) {
            if (null == entry) {
                continue;
            }
            String code = entry.code;
            if (code.startsWith(input)) {
                matches.add(entry);
            }
            // This exact-match test is separate from the prefix test, so an exact match is also
            // kept in the returned list. With duplicate codes, the last exact match wins, because
            // each later one overwrites the field and selectedEntry.
            if (input.equals(code)) {
                inputField.setText(entry.code + "-" + entry.name);
                selectedEntry = entry;
                exactMatchFound = true;// 确定状态
            }
        }
        return matches;
    }

    // 收起键盘后的面板
    private void resetPanel() {
        // Removes whichever keyboard is attached, so the next showKeyboardView starts from an
        // empty container, then sizes the panel back to getPanelHeight.
        filterContainer.removeAllViews();
        setLayoutParam(2, getPanelHeight());
        container.invalidate();
    }

    // 展开键盘时调整面板尺寸
    private void showDefaultPanel() {
        // The height is the base panel height plus the filter container's current layout height,
        // so filterContainer must already have layout params when this runs.
        int panelHeight = keyboardHeight();
        setLayoutParam(1, getWidth());
        setLayoutParam(2, panelHeight);
        setLayoutParam(3, 80);
    }

    private void backspaceNumber(String inputValue) {

        // 处理数字键盘的退格
        if (inputValue.contains("-")) {
            // Drops the "-name" part first, so backspace on "123-Pine" trims the code itself,
            // giving "12", not the last letter of the name.
            int index = inputValue.indexOf("-");
            inputValue = inputValue.substring(0, index);
        }
        if (!inputValue.equals("")) {
            inputValue = inputValue.substring(0, inputValue.length() - 1);
            inputField.setText(inputValue);
            // Removing the last digit clears the hint and resets the adapter instead of filtering
            // on an empty prefix.
            if (inputValue.equals("")) {
                inputField.setText("");
                hintView.setText("");
                clearAdapterSelection();
            } else {
                // For a shorter but non-empty prefix, the list is filtered again and the suffix
                // hint is recomputed.
                String code = lookupNumberSuggestion(inputValue);
                hintView.setText(code);
            }
        }
    }

    // 删除文本对应的词条
    private void backspaceLetter(String inputValue) {
        // Works on the letter query held in hintView, not on inputField. Example: hint "ab"
        // becomes "a", and lookupEntry("a") then fills inputField with the first hit.
        String text = inputValue;
        if (!text.equals("")) {
            text = text.substring(0, text.length() - 1);
            hintView.setText(text);
        }
        // An empty hint on entry also ends here, so backspace on an empty query just clears both
        // views and resets the adapter.
        if (text.equals("")) {
            inputField.setText("");
            hintView.setText("");
            clearAdapterSelection();
        } else {
            String code = lookupEntry(text);
            inputField.setText(code);
        }

    }

    /**
     * Returns null when entries is null, "" when nothing matches, and otherwise the first hit as
     * "code-name". It always replaces the adapter's items with all matches. With no match,
     * selectedEntry keeps its previous value.
     */
    public String lookupEntry(String string) {
        ArrayList<CodeEntry> matches = null;
        if (entries != null) {
            matches = DictSearch.filter(entries, string);
        } else {
            return null;
        }
        if (matches.size() != 0) {
            CodeEntry entry = matches.get(0);
            selectedEntry = entry;
        }
        String text = "";
        if (matches.size() != 0) {
            CodeEntry entry = matches.get(0);
            text = entry.code + "-" + entry.name;
        }
        adapter.setItems(matches);

        return text;
    }

    /**
     * The context must be an Activity because of the cast below. initialValue must not be null,
     * since bindTitleViews calls isEmpty on it.
     */
    public DictionaryPanel(Context context, List<CodeEntry> entries,
                           TextView editView, String initialValue, String title) {
        super(context);
        this.entries = entries;
        this.context = context;
        this.title = title;
        this.initialValue = initialValue;
        activity = (Activity) context;

    }

    /**
     * The order matters: bindTitleViews needs rootView, bindDictionaryList creates the adapter
     * that the key handlers use, and setupKeyboards may attach the number keyboard at once.
     */
    private void initView() {
        // 绑定控件
        bindTitleViews();
        bindDictionaryList();
        setupKeyboards();
    }

    private int keyboardHeight() {
        int keyboardHeight = getPanelHeight() + filterContainer.getLayoutParams().height;
        return keyboardHeight;
    }

    /**
     * Delegates to the adapter; the key handlers call it whenever the query is emptied or the
     * keyboard mode switches.
     */
    public void clearAdapterSelection() {
        adapter.reset();
    }


    private void showKeyboardView(View filterKeyboard) {
        // Only one keyboard is attached at a time. Removing the views first also avoids adding a
        // keyboard that still has a parent, which Android rejects with IllegalStateException.
        filterContainer.removeAllViews();
        filterContainer.addView(filterKeyboard);
        container.invalidate();
    }


    // 输入数字响应方法
    private String lookupNumberSuggestion(String string) {
        // Returns the part of the first match that comes after the typed digits. Example: typed
        // "12" with first match "123" named "Pine" gives "123-Pine".substring(2) = "3-Pine", which
        // the hint shows next to "12". It returns "" when nothing matches or when an exact match
        // already filled the field.
        exactMatchFound = false;
        String code = "";
        List<CodeEntry> matches = new ArrayList<CodeEntry>();
        matches = filterEntries(string,
                adapter.getSourceItems());
        if (matches.size() != 0 && !exactMatchFound) {
            CodeEntry entry = matches.get(0);
            code = entry.code + "-" + entry.name;
            code = code.substring(string.length());
        }
        adapter.setItems(matches);

        return code;
    }

    /**
     * Looks up views in rootView, so it must run after onRootViewCreated sets it. A non-empty
     * initialValue is shown as the starting input.
     */
    private void bindTitleViews() {
        titleView = (TextView) rootView
                .findViewById(R.id.uni_common_title_tv);
        inputField = (EditText) rootView.findViewById(R.id.new_word_value);
        hintView = (TextView) rootView.findViewById(R.id.new_value_hint);
        titleView.setText(title);
        if (!initialValue.isEmpty()) {
            inputField.setText(initialValue);
        }
        // 配置左侧过滤按钮
        ImageView filterImageView = (ImageView) rootView.findViewById(R.id.btn_common);
        // The left button toggles the keyboard area. The right image, despite its id, shows a
        // clear icon and empties the input. The third button cancels the panel.
        filterImageView.setImageResource(R.drawable.panelfilter);
        filterImageView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ll_btn_common).setOnClickListener(
                clickListener);
        // 配置右侧按钮
        ImageView sureImageView = (ImageView) rootView.findViewById(R.id.btn_common_sure);
        sureImageView.setImageResource(R.drawable.ic_panel_clear);
        sureImageView.setOnClickListener(clickListener);
        ImageView clearImageView = (ImageView) rootView.findViewById(R.id.btn_common_clear);
        clearImageView.setImageResource(R.drawable.panelcancel);
        rootView.findViewById(R.id.ll_btn_common_clear).setOnClickListener(
                clickListener);
        //确定隐藏
        rootView.findViewById(R.id.ll_btn_common2).setVisibility(View.GONE);
    }

    private void bindDictionaryList() {
        dictScroll = (LinearLayout) rootView
                .findViewById(R.id.dictionary_sv);
        ListView listView = (ListView) rootView.findViewById(R.id.listview_dic);
        adapter = new DictionaryAdapter(context, entries);
        listView.setAdapter(adapter);
        // A row tap selects that entry, writes "code-name" into the field, clears any letter query
        // in the hint and reports with exitPanel false. callback must already be set, because it
        // is called without a null check.
        listView.setOnItemClickListener(new SafeItemClickListener() {

            @Override
            public void onItemClick_try(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                selectedEntry = (CodeEntry) adapter.getItem(position);
                inputField.setText(selectedEntry.code + "-"
                        + selectedEntry.name);
                if (!hintView.getText().equals("")) {
                    hintView.setText("");
                }
                callback.onConfirm(DictionaryPanel.this, false, selectedEntry,
                        inputField.getText().toString());
            }
        });
    }

    private void inflateLetterKeyboard() {
        // Inflated against filterContainer for its layout params but not attached;
        // showKeyboardView attaches it on demand. Every key shares clickListener, which dispatches
        // by view id.
        letterKeyboard = inflater.inflate(R.layout.panel_dic_letter_keyboard,
                filterContainer, false);
        Button keyQ = (Button) letterKeyboard.findViewById(R.id.letter_q);
        keyQ.setOnClickListener(clickListener);
        Button keyW = (Button) letterKeyboard.findViewById(R.id.letter_w);
        keyW.setOnClickListener(clickListener);
        Button keyE = (Button) letterKeyboard.findViewById(R.id.letter_e);
        keyE.setOnClickListener(clickListener);
        Button keyR = (Button) letterKeyboard.findViewById(R.id.letter_r);
        keyR.setOnClickListener(clickListener);
        Button keyT = (Button) letterKeyboard.findViewById(R.id.letter_t);
        keyT.setOnClickListener(clickListener);
        Button keyY = (Button) letterKeyboard.findViewById(R.id.letter_y);
        keyY.setOnClickListener(clickListener);
        Button keyU = (Button) letterKeyboard.findViewById(R.id.letter_u);
        keyU.setOnClickListener(clickListener);
        Button keyI = (Button) letterKeyboard.findViewById(R.id.letter_i);
        keyI.setOnClickListener(clickListener);
        Button keyO = (Button) letterKeyboard.findViewById(R.id.letter_o);
        keyO.setOnClickListener(clickListener);
        Button keyP = (Button) letterKeyboard.findViewById(R.id.letter_p);
        keyP.setOnClickListener(clickListener);
        Button keyA = (Button) letterKeyboard.findViewById(R.id.letter_a);
        keyA.setOnClickListener(clickListener);
        Button keyS = (Button) letterKeyboard.findViewById(R.id.letter_s);
        keyS.setOnClickListener(clickListener);
        Button keyD = (Button) letterKeyboard.findViewById(R.id.letter_d);
        keyD.setOnClickListener(clickListener);
        Button keyF = (Button) letterKeyboard.findViewById(R.id.letter_f);
        keyF.setOnClickListener(clickListener);
        Button keyG = (Button) letterKeyboard.findViewById(R.id.letter_g);
        keyG.setOnClickListener(clickListener);
        Button keyH = (Button) letterKeyboard.findViewById(R.id.letter_h);
        keyH.setOnClickListener(clickListener);
        Button keyJ = (Button) letterKeyboard.findViewById(R.id.letter_j);
        keyJ.setOnClickListener(clickListener);
        Button keyK = (Button) letterKeyboard.findViewById(R.id.letter_k);
        keyK.setOnClickListener(clickListener);
        Button keyL = (Button) letterKeyboard.findViewById(R.id.letter_l);
        keyL.setOnClickListener(clickListener);
        Button keyZ = (Button) letterKeyboard.findViewById(R.id.letter_z);
        keyZ.setOnClickListener(clickListener);
        Button keyX = (Button) letterKeyboard.findViewById(R.id.letter_x);
        keyX.setOnClickListener(clickListener);
        Button keyC = (Button) letterKeyboard.findViewById(R.id.letter_c);
        keyC.setOnClickListener(clickListener);
        Button keyV = (Button) letterKeyboard.findViewById(R.id.letter_v);
        keyV.setOnClickListener(clickListener);
        Button keyB = (Button) letterKeyboard.findViewById(R.id.letter_b);
        keyB.setOnClickListener(clickListener);
        Button keyN = (Button) letterKeyboard.findViewById(R.id.letter_n);
        keyN.setOnClickListener(clickListener);
        Button keyM = (Button) letterKeyboard.findViewById(R.id.letter_m);
        keyM.setOnClickListener(clickListener);
        Button toNumbersKey = (Button) letterKeyboard.findViewById(R.id.change_to_num);
        toNumbersKey.setOnClickListener(clickListener);
        ImageButton backspaceKey = (ImageButton) letterKeyboard.findViewById(R.id.backspace_letter);
        backspaceKey.setOnClickListener(clickListener);
    }

    private void inflateNumberKeyboard() {
        // Same pattern as the letter keyboard: digit keys 0 to 9, a switch-to-letters key and
        // backspace, all routed to clickListener.
        numberKeyboard = inflater.inflate(R.layout.panel_dict_number_keyboard,
                filterContainer, false);
        Button key0 = (Button) numberKeyboard.findViewById(R.id.num0);
        key0.setOnClickListener(clickListener);
        Button key1 = (Button) numberKeyboard.findViewById(R.id.num1);
        key1.setOnClickListener(clickListener);
        Button key2 = (Button) numberKeyboard.findViewById(R.id.num2);
        key2.setOnClickListener(clickListener);
        Button key3 = (Button) numberKeyboard.findViewById(R.id.num3);
        key3.setOnClickListener(clickListener);
        Button key4 = (Button) numberKeyboard.findViewById(R.id.num4);
        key4.setOnClickListener(clickListener);
        Button key5 = (Button) numberKeyboard.findViewById(R.id.num5);
        key5.setOnClickListener(clickListener);
        Button key6 = (Button) numberKeyboard.findViewById(R.id.num6);
        key6.setOnClickListener(clickListener);
        Button key7 = (Button) numberKeyboard.findViewById(R.id.num7);
        key7.setOnClickListener(clickListener);
        Button key8 = (Button) numberKeyboard.findViewById(R.id.num8);
        key8.setOnClickListener(clickListener);
        Button key9 = (Button) numberKeyboard.findViewById(R.id.num9);
        key9.setOnClickListener(clickListener);
        Button toLettersKey = (Button) numberKeyboard.findViewById(R.id.change_to_letter);
        toLettersKey.setOnClickListener(clickListener);
        ImageButton backspaceKey = (ImageButton) numberKeyboard.findViewById(R.id.backspace);
        backspaceKey.setOnClickListener(clickListener);

    }

    /**
     * Both keyboards are inflated once here and reused when the user switches modes. In floating
     * mode the filter toggle is hidden and the number keyboard stays shown from the start.
     */
    private void setupKeyboards() {
        inflater = LayoutInflater.from(context);
        inflateNumberKeyboard();
        inflateLetterKeyboard();
        if (isLandscape()) {
            rootView.findViewById(R.id.btn_common).setClickable(
                    false);
            rootView.findViewById(R.id.ll_btn_common).setVisibility(
                    View.GONE);
            filterContainer.setVisibility(View.VISIBLE);
            showKeyboardView(numberKeyboard);

        }
    }

    /**
     * A single handler serves the keyboards and the title buttons through three separate if
     * chains. An id matches at most one branch. inputValue and hint are read before any branch
     * changes the views.
     */
    public SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {
            int vId = v.getId();
            String inputValue = inputField.getText().toString();
            String hint = hintView.getText().toString();

            if (vId == R.id.num0 || vId == R.id.num1
                    || vId == R.id.num2 || vId == R.id.num3
                    || vId == R.id.num4 || vId == R.id.num5
                    || vId == R.id.num6 || vId == R.id.num7
                    || vId == R.id.num8 || vId == R.id.num9) {

                String x = ((Button) v).getText().toString();

                // Removes the "-name" shown after a match so the next digit extends the code.
                // Example: "12-Pine" plus "4" becomes "124".
                if (inputValue.contains("-")) {
                    int index = inputValue.indexOf("-");
                    inputValue = inputValue.substring(0, index);
                    inputField.setText(inputValue);
                }

                // Limits the code to 10 characters. At the limit the digit is dropped, but the
                // list is still filtered again with the unchanged prefix.
                if (inputValue.length() < 10) {
                    inputField.append(x);
                    inputValue = inputValue + x;
                }
                String code = lookupNumberSuggestion(inputValue);
                hintView.setText(code);

            } else if (vId == R.id.backspace) {
                backspaceNumber(inputValue);
            } else if (vId == R.id.change_to_letter) {

                // Switching keyboards clears the input, the hint and the adapter, so a digit
                // prefix and a letter query are never combined.
                showKeyboardView(letterKeyboard);
                inputField.setText("");
                if (!hint.equals("")) {
                    hintView.setText("");
                }

                clearAdapterSelection();
            }

            if (vId == R.id.letter_a || vId == R.id.letter_b
                    || vId == R.id.letter_c || vId == R.id.letter_d
                    || vId == R.id.letter_e || vId == R.id.letter_f
                    || vId == R.id.letter_g || vId == R.id.letter_h
                    || vId == R.id.letter_i || vId == R.id.letter_j
                    || vId == R.id.letter_k || vId == R.id.letter_l
                    || vId == R.id.letter_m || vId == R.id.letter_n
                    || vId == R.id.letter_o || vId == R.id.letter_p
                    || vId == R.id.letter_q || vId == R.id.letter_r
                    || vId == R.id.letter_s || vId == R.id.letter_t
                    || vId == R.id.letter_u || vId == R.id.letter_v
                    || vId == R.id.letter_w || vId == R.id.letter_x
                    || vId == R.id.letter_y || vId == R.id.letter_z) {
                // The letter query builds up in hintView. Because hint was read before the append,
                // the lookup uses hint + x; for example, "p" then "i" searches "pi".
                String x = ((Button) v).getText().toString();
                hintView.append(x);
                String code = lookupEntry(hint + x);
                inputField.setText(code);
            } else if (vId == R.id.backspace_letter) {
                backspaceLetter(hint);
            } else if (vId == R.id.change_to_num) {
                showKeyboardView(numberKeyboard);
                inputField.setText("");
                if (!hint.equals("")) {
                    hintView.setText("");
                }

                clearAdapterSelection();

            }

            // Hiding the keyboard area also hides the hint and shrinks the panel. Showing it
            // always starts on the number keyboard and resizes the panel only outside floating
            // mode.
            if (vId == R.id.ll_btn_common) {// 显示左侧过滤器
                if (filterContainer.getVisibility() == View.VISIBLE) {
                    filterContainer.setVisibility(View.GONE);
                    hintView.setVisibility(View.GONE);
                    resetPanel();
                } else {
                    filterContainer.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.VISIBLE);
                    showKeyboardView(numberKeyboard);
                    if (!isLandscape()) {
                        showDefaultPanel();
                    }
                }
            } else if (vId == R.id.btn_common_sure) {// 清除面板输入内容
                // The clear button empties the input, drops the selection and reports a null entry
                // with exitPanel false.
                inputField.setText("");
                selectedEntry = null;
                callback.onConfirm(DictionaryPanel.this, false,
                        selectedEntry, inputField.getText().toString());
            } else if (vId == R.id.ll_btn_common_clear) {// 取消面板
                cancelPanel();
            } else if (vId == R.id.ll_btn_common_sure) {// 确定面板
                if (!inputField.getText()
                        .toString().equals("")) {
                    inputField.setText("");
                }
            } else if (vId == R.id.ll_btn_common2) {
                if (inputField.getText()
                        .toString().equals("")) {
                    inputField.setText("");
                }
                // This is the only path that reports with exitPanel true; it passes the current
                // selectedEntry together with the field text.
                callback.onConfirm(DictionaryPanel.this, true,
                        selectedEntry, inputField.getText().toString());
            }
        }
    };

    @Override
    protected void refreshLayout() {
        // While the keyboard area is visible outside floating mode, the keyboard-sized layout is
        // kept instead of the base layout. The null check on container applies only in this
        // branch.
        if (filterContainer.getVisibility() == View.VISIBLE) {
            if (container == null)
                return;
            if (isLandscape()) {
                super.refreshLayout();
            } else {
                showDefaultPanel();
            }
        } else {
            super.refreshLayout();
        }
    }

    @Override
    public void onRootViewCreated(View rootView) {
        // Stores the root before any view lookup; initView and every later handler depend on it.
        if (rootView == null) {
            throw new IllegalStateException(
                    "setContentView was not called with a view to display.");
        }

        this.rootView = rootView;


        ((EditText) rootView.findViewById(R.id.new_word_value)).setFocusable(false);
        ((EditText) rootView.findViewById(R.id.new_word_value)).setClickable(false);

        View contentView = LayoutInflater.from(context).inflate(
                R.layout.uni_panel_dictionary_fragment_sv,
                (ViewGroup) rootView, false);

        LinearLayout contentContainer = (LinearLayout) rootView
                .findViewById(R.id.uni_panel_common_content);

        contentContainer.addView(contentView);

        // filterContainer must be set before initView, because inflating and showing the keyboards
        // use it as their parent.
        filterContainer = (LinearLayout) contentView
                .findViewById(R.id.ll_dictionary_filter_keyboard);

        initView();
    }

    @Override
    public void onResume_try() {
        // Forwards resume to the callback only if one is set.
        if (callback != null) {
            callback.onResume(DictionaryPanel.this);
        }
    }

    /**
     * 取消面板
     */
    public void cancelPanel() {
        // Closes first, then notifies onCancel only if a callback is set.
        close();
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(DictCallback callback) {
        this.callback = callback;
    }

    public void open() {
        showPanel();
    }


    /**
     * onConfirm is the one required hook; onResume and onCancel do nothing by default. exitPanel
     * is false for list taps and the clear button.
     */
    public static abstract class DictCallback {

        public abstract void onConfirm(DictionaryPanel panel, boolean exitPanel, CodeEntry entry, String inputText);

        public void onResume(DictionaryPanel panel) {

        }

        public void onCancel() {

        }

    }
}
