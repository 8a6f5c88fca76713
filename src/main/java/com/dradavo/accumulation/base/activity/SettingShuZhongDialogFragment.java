/*
 * A bottom panel for picking a species to add to the common list. It pairs a species list with an
 * on-screen keyboard that switches between numbers and letters. Key taps build inputValue, and
 * setFilterData narrows treeList with ChineseCharList.filterDictionary and hands the result to the
 * list adapter. Tapping a species forwards it to the PanelListener. treeList is fetched as the
 * non-common species in onResume, which the activity also calls directly after each add or delete.
 * onCreateView builds the views before onResume runs, because onResume needs the list adapter to
 * exist.
 */
package com.dradavo.accumulation.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.bean.KeyBordPanelBean;
import com.dradavo.accumulation.base.db.entity.Species;
import com.dradavo.accumulation.base.manager.CommonSpeciesManager;
import com.dradavo.accumulation.base.view.ChineseCharList;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面dialog使用
 **/
public class SettingShuZhongDialogFragment extends DialogFragment {

    /**
     * 数字键盘
     */
    public static final int KEYBOARD_TYPE_NUMBER = 1;
    /**
     * 字母键盘
     */
    public static final int KEYBOARD_TYPE_LETTER = 2;
    private SettingShuZhongDialogAdapter recyViewAdapter;
    private TextView tvHintPanel;
    private FrameLayout btnClearPanel;
    private FrameLayout btnClosePanel;
    private RecyclerView rvShuZhong;
    private RecyclerView rvCode;
    /**
     * This single list holds the keys of whichever keyboard is showing. shuZhongCodeData clears
     * and refills it for each layout.
     */
    private List<KeyBordPanelBean> numberList = new ArrayList<>();
    private SettingShuZhongGridAdapter settingShuZhongGridAdapter;
    /**
     * The current filter text: each key tap appends to it, 回退 drops its last character, and the
     * clear button empties it.
     */
    private String inputValue = "";
    //树种数据
    private List<Species> treeList;
    private PanelListener panelListener;

    public interface PanelListener {
        void onSelectTree(Species species);
    }

    private void initView(View view) {
        //提示框
        tvHintPanel = (TextView) view.findViewById(R.id.tv_hint_panel_fragment);
        //清除按钮
        btnClearPanel = (FrameLayout) view.findViewById(R.id.btn_clear_panel_fragment);
        //关闭按钮
        btnClosePanel = (FrameLayout) view.findViewById(R.id.btn_close_panel_fragment);
        btnClearPanel.setOnClickListener(onClickListener);
        btnClosePanel.setOnClickListener(onClickListener);
        //树种列表
        rvShuZhong = (RecyclerView) view.findViewById(R.id.rv_shuZhong);
        //数字九宫格
        rvCode = (RecyclerView) view.findViewById(R.id.rv_code);
        rvShuZhong.setLayoutManager(new LinearLayoutManager(getContext()));

        // treeList is still null at this point, so the adapter starts with its own empty list
        // until onResume supplies data.
        recyViewAdapter = new SettingShuZhongDialogAdapter(getContext(), treeList);

        rvShuZhong.setAdapter(recyViewAdapter);
        //选中树种监听
        recyViewAdapter.setSelectListener(selectTreeListener);
        //键盘
        rvCode = (RecyclerView) view.findViewById(R.id.rv_code);
        // The number keyboard uses 3 columns. Its 12 keys make four rows: 1–3, 4–6, 7–9, then 0,
        // 回退 and ABC.
        rvCode.setLayoutManager(new GridLayoutManager(getContext(), 3));
        settingShuZhongGridAdapter = new SettingShuZhongGridAdapter(getContext(), numberList);
        settingShuZhongGridAdapter.setData(KEYBOARD_TYPE_NUMBER, shuZhongCodeData(1));
        rvCode.setAdapter(settingShuZhongGridAdapter);
        settingShuZhongGridAdapter.setSelectListener(selectListener);
    }

    //初始化Window窗口
    private void initWindowParams() {
        Window window = getDialog().getWindow();
        // 设置对话框的大小
        window.setGravity(Gravity.BOTTOM);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(colorDrawable);
        window.setDimAmount(0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Together with the transparent background and zero dim, FLAG_NOT_TOUCH_MODAL lets touches
        // outside the panel reach the activity behind it. This keeps the common list usable while
        // the keyboard is open.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);

    }

    //键盘按键监听
    private SettingShuZhongGridAdapter.UniSelectListener selectListener = new SettingShuZhongGridAdapter.UniSelectListener() {
        @Override
        public boolean onSelectListen(Context context, String value) {
            // ABC switches to a 5-column letter grid. It needs a new layout manager as well as new
            // data, because the column count changes.
            if (value.equalsIgnoreCase("ABC")) {
                if (settingShuZhongGridAdapter != null) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // The letter keyboard has 28 keys. Positions 0–24 fill five full rows,
                            // Z at position 25 starts row six, and 回退 (26) and 123 (27) each span
                            // two columns to finish that row.
                            return (position > 25) ? 2 : 1;
                        }
                    });
                    rvCode.setLayoutManager(gridLayoutManager);
                    settingShuZhongGridAdapter.setData(KEYBOARD_TYPE_LETTER, shuZhongCodeData(2));
                    settingShuZhongGridAdapter.notifyDataSetChanged();
                }

            } else if (value.equals("123")) {
                if (settingShuZhongGridAdapter != null) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                    rvCode.setLayoutManager(gridLayoutManager);
                    settingShuZhongGridAdapter.setData(KEYBOARD_TYPE_NUMBER, shuZhongCodeData(1));
                    settingShuZhongGridAdapter.notifyDataSetChanged();
                }
            } else if (value.equals("回退")) {
                if (inputValue.length() != 0) {
                    // For example, "AB" becomes "A". With empty input the key does nothing, so
                    // substring never sees a negative length.
                    setFilterData(inputValue.substring(0, inputValue.length() - 1));
                }

            } else {
                // Every other key, digit or letter, is appended and the list is filtered again.
                // For example, "A" followed by "3" filters with "A3".
                setFilterData(inputValue + value);
            }
            return false;
        }

        @Override
        public boolean onSelectDelListen(Context context, String value) {
            return false;
        }
    };

    //选中树种监听
    private SettingShuZhongDialogAdapter.UniSelectListener selectTreeListener = new SettingShuZhongDialogAdapter.UniSelectListener() {
        @Override
        public boolean onSelectListen(Context context, Species value) {
            if (panelListener != null) {
                // The activity adds the species and calls this fragment's onResume, which fetches
                // the list again without the added species.
                panelListener.onSelectTree(value);
            }

            return false;
        }

    };


    //清除与关闭监听
    private SafeViewClickListener onClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {

            if (v.getId() == R.id.btn_clear_panel_fragment) {
                // Clearing runs the filter with an empty string and blanks the hint text.
                setFilterData("");
            } else if (v.getId() == R.id.btn_close_panel_fragment) {

                dismiss();
            }
        }
    };

    //过滤数据
    private void setFilterData(String filterStr) {
        // The stored text, the hint view and the shown list are updated together, so they always
        // match after a key tap.
        inputValue = filterStr;
        tvHintPanel.setText(inputValue);
        //筛选树种
        List<Species> filterSpecies = ChineseCharList.filterDictionary(treeList, filterStr);
        //设置新的数据
        recyViewAdapter.setShowList(filterSpecies);
        recyViewAdapter.notifyDataSetChanged();
    }

    // 填充键盘
    private List<KeyBordPanelBean> shuZhongCodeData(int keyboardType) {
        // Refills and returns the same list each call, so the grid adapter built with numberList
        // and the list passed to setData are one object.
        numberList.clear();
        if (keyboardType == KEYBOARD_TYPE_NUMBER) {
            // i runs from 1 to 12. Values 1–9 become digit keys, 10 becomes "0", 11 becomes 回退 and
            // 12 becomes ABC.
            for (int i = 1; i < 13; i++) {
                if (i == 10) {
                    numberList.add(new KeyBordPanelBean("0"));
                } else if (i == 11) {
                    numberList.add(new KeyBordPanelBean("回退"));
                } else if (i == 12) {
                    numberList.add(new KeyBordPanelBean("ABC"));
                } else {
                    numberList.add(new KeyBordPanelBean(Integer.toString(i)));
                }
            }
        } else {
            // The 26 keys A–Z come first, then 回退 and 123, the layout that the span lookup in
            // selectListener expects.
            for (int i = 'A'; i <= 'Z'; i++) {
                char alpha = (char) i;
                numberList.add(new KeyBordPanelBean(Character.toString(alpha)));
            }
            numberList.add(new KeyBordPanelBean("回退"));
            numberList.add(new KeyBordPanelBean("123"));
        }
        return numberList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shuzhong_layout, container, false);
        // The views and adapters are built here, before onResume runs, because onResume skips
        // loading when recyViewAdapter is null.
        initView(view);
        // 初始化数据
        initData();
        return view;
    }

    private void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (recyViewAdapter != null) {
            //获取树种
            treeList = CommonSpeciesManager.getInstance().getNotCommonSpeciesList();
            setFilterData(inputValue);
        }
    }

    // onStart中布局
    @Override
    public void onStart() {
        super.onStart();
        // 初始化窗口
        initWindowParams();
    }

    //注册监听
    public void setPanelListener(PanelListener panelListener) {
        // Callers register this right after show(). While it is null, species taps are ignored.
        this.panelListener = panelListener;
    }

}
