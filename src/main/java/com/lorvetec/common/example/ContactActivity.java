/*
 * Test screen that lists contacts from the code table "contacts" and lets a side letter bar jump
 * to each section. initView loads and refreshes the dictionary and hands its options to the
 * adapter and IndexHelper. From the same options it derives the sidebar letters and a
 * letter-to-position map. Touch callbacks look the letter up in letterPositions, scroll that row
 * to the top, and show or hide a centered popup with the letter. The popup and its view are
 * created once and reused for every touch.
 */
package com.lorvetec.common.example;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dictionary.ChoiceOption;
import dictionary.CodeTableManager;
import dictionary.Dictionary2;

import contacts.ContactAdapter;
import contacts.IndexHelper;

import com.lorvetec.common.R;
import com.lorvetec.common.view.contacts.SideBar;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.ContextTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录测试类
 */
public class ContactActivity extends MzTitleBarActivity {

    private IndexHelper indexHelper;
    private ContactAdapter adapter;
    private LinearLayoutManager layoutManager;
    // 字母栏提示框
    private PopupWindow hintPopup;
    private View hintView;
    private List<ChoiceOption> contacts;
    /**
     * Maps each uppercase section letter, or #, to the adapter position of its first contact. It
     * is rebuilt by collectSectionLetters.
     */
    private HashMap<String, Integer> letterPositions;
    // 延迟隐藏提示框的任务
    private Runnable hideHintTask;

    @Override
    protected boolean keycodeBack() {
        return false;
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        setTitle("选择人员");

        setContentView(R.layout.activity_test);

        initView();
    }

    /**
     * Walks contacts in order and opens a section whenever the first character differs from the
     * previous one, so contacts sharing an initial must be adjacent. Digits collapse to #.
     * Example: Anna, Alex, Bob, 3d gives letters A, B, # and positions A→0, B→2, #→3. Starting old
     * at char 0 makes the first contact open a section.
     */
    private List<String> collectSectionLetters(List<ChoiceOption> contacts) {
        letterPositions = new HashMap<>();
        List<String> letters = new ArrayList<>();
        char old = (char) 0;
        int position = 0;
        for (ChoiceOption item : contacts) {
            char letter = Character.toUpperCase(item.getLabel().charAt(0));
            if (letter >= '0' && letter <= '9') {
                letter = '#';
            }
            if (letter != old) {
                letterPositions.put(String.valueOf(letter).toUpperCase(), position);
                letters.add(String.valueOf(letter).toUpperCase());
            }
            old = letter;
            position++;
        }
        return letters;
    }

    /**
     * Keeps the field, the adapter and IndexHelper on the same list. The adapter and indexHelper
     * must exist before this is called.
     */
    private void updateContacts(List<ChoiceOption> contacts) {
        this.contacts = contacts;
        adapter.setData(contacts);
        indexHelper.setData(contacts);
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view_test_activity);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ContactAdapter(this);
        Dictionary2 dictionary2 = CodeTableManager.getInstance().load("contacts");
        dictionary2.refresh();

        indexHelper = new IndexHelper(this);
        updateContacts(dictionary2.getOptions());
        recyclerView.setAdapter(adapter);


        SideBar sideBar = (SideBar) findViewById(R.id.side_bar_test_activity);
        sideBar.setNavigators(collectSectionLetters(dictionary2.getOptions()));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.LetterTouchListener() {
            @Override
            public void onLetterChanged(String s) {
                showLetterHint(s);
                Integer position = letterPositions.get(s);

                //顶部显示
                layoutManager.scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void onLetterReleased(String s) {
                Integer position = letterPositions.get(s);
                //顶部显示
                layoutManager.scrollToPositionWithOffset(position, 0);
                hideLetterHint();
            }

            @Override
            public void onLetterPressed(String s) {
                showLetterHint(s);
            }
        });

    }

    private void showLetterHint(String letter) {
        if (hintPopup == null) {
            hintView = getLayoutInflater().inflate(R.layout.dialog_letter_hint, null);
            hintPopup = new PopupWindow(hintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            hintPopup.setOutsideTouchable(true);
        }
        ((TextView) hintView.findViewById(R.id.dialog_letter_hint_textview)).setText(letter);
        getWindow().getDecorView().removeCallbacks(hideHintTask);
        // post queues the show on the decor view's message queue instead of calling showAtLocation
        // inline.
        getWindow().getDecorView().post(new ContextTask(this) {
            @Override
            public void execute2() {
                hintPopup.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
            }
        });
    }

    private void hideLetterHint() {
        // Dismissal is delayed 1000 ms, so the letter stays visible for a second after release.
        getWindow().getDecorView().removeCallbacks(hideHintTask);
        hideHintTask = new ContextTask(this) {
            @Override
            public void execute2() {
                hintPopup.dismiss();
            }
        };
        getWindow().getDecorView().postDelayed(hideHintTask, 1000);
    }
}
