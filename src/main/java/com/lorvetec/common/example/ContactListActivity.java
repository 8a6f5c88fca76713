/*
 * Lists the phone's contacts with section headers and a letter index bar. onCreate_try first calls
 * prepareContacts, which reads contacts only when READ_CONTACTS is held and records where each
 * section key starts. initView then builds the list, the decoration and the index bar from that
 * data. sectionLetters is the one map shared by the decoration, the index bar letters and the
 * scroll lookup. When the permission result arrives granted, contacts are reread and the adapter
 * and the index bar letters are rebuilt from them; otherwise a snackbar reports it.
 */
package com.lorvetec.common.example;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import contacts.ContactDecoration;
import contacts.ContactItem;
import contacts.ContactListAdapter;
import contacts.ContactReader;
import contacts.PermissionHelper;

import com.google.android.material.snackbar.Snackbar;
import com.lorvetec.common.R;
import com.lorvetec.common.view.contacts.IndexBar;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.ContextTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ContactListActivity extends MzTitleBarActivity {

    /**
     * Request code checked in onRequestPermissionsResult; results for any other code are ignored.
     */
    private final int permissionRequestCode = 0x47;

    private ContactListAdapter contactAdapter;

    private RecyclerView recyclerView;
    private PopupWindow hintPopup;
    private View hintView;
    private LinearLayoutManager layoutManager;

    private ArrayList<ContactItem> contactItems;
    /**
     * Maps an adapter position to the section key of the contact starting there. LinkedHashMap
     * keeps insertion order, so values() yields keys in list order.
     */
    private LinkedHashMap<Integer, String> sectionLetters;

    @Override
    protected boolean keycodeBack() {
        return false;
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_contact_list);

        // Must come before initView, which reads contactItems and sectionLetters.
        prepareContacts();
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // Only the first grant result is checked, and an empty result array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, reload contacts.
                prepareContacts();
                initAdapter();
                recyclerView.setAdapter(contactAdapter);
                IndexBar sidebar = (IndexBar) findViewById(R.id.share_add_contact_sidebar);
                sidebar.setNavigators(new ArrayList<>(sectionLetters.values()));
                sidebar.invalidate();
            } else {
                // Permission denied, show a message.
                Snackbar.make(recyclerView, "Do not have enough permission", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    private void prepareContacts() {
        // Created once. Later reloads refill this instance in place, and it is the same one passed
        // to ContactDecoration in initView.
        if (sectionLetters == null) {
            sectionLetters = new LinkedHashMap<>();
        }
        loadContacts();
    }

    protected void loadContacts() {
        if (PermissionHelper.hasPermission(this, Manifest.permission.READ_CONTACTS, permissionRequestCode)) {
            // 读取手机通信录内联系人信息
            contactItems = ContactReader.readContacts(this);
        } else {
            // Without permission, an empty list keeps contactItems non-null and leaves
            // sectionLetters empty.
            contactItems = new ArrayList<>(0);
        }
        buildSections();
    }

    /**
     * Records index 0 and every index whose section key differs, ignoring case, from the previous
     * one. Example: keys A, a, B, B, C give {0:A, 2:B, 4:C}. The spelling of each run's first item
     * is kept.
     */
    private void buildSections() {
        sectionLetters.clear();
        if (contactItems.size() == 0)
            return;
        String key = contactItems.get(0).getSectionKey();
        addSection(0, key);
        for (int i = 1; i < contactItems.size(); i++) {
            if (!contactItems.get(i - 1).getSectionKey().equalsIgnoreCase(contactItems.get(i).getSectionKey())) {
                addSection(i, contactItems.get(i).getSectionKey());
            }
        }
    }

    private void addSection(int index, String letter) {
        sectionLetters.put(index, letter);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.share_add_contact_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ContactDecoration(this, sectionLetters));
        initAdapter();
        recyclerView.setAdapter(contactAdapter);

        IndexBar sidebar = (IndexBar) findViewById(R.id.share_add_contact_sidebar);
        sidebar.setNavigators(new ArrayList<>(sectionLetters.values()));
        sidebar.setOnTouchingLetterChangedListener(new IndexBar.LetterTouchListener() {
            @Override
            public void onLetterChanged(String s) {
                showLetterHint(s);
                // Scans sections in list order and scrolls the first one whose key equals s
                // exactly to the top. If nothing matches, the list does not move.
                Iterator<Integer> iterator = sectionLetters.keySet().iterator();
                int position;
                while (iterator.hasNext()) {
                    position = iterator.next();
                    if (sectionLetters.get(position).equals(s)) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                        return;
                    }
                }
            }

            @Override
            public void onLetterPressed(String s) {
                showLetterHint(s);
            }

            @Override
            public void onLetterReleased(String s) {
                // Unlike showLetterHint, dismissal happens at once.
                hideLetterHint();
            }
        });
    }

    private void initAdapter() {
        contactAdapter = new ContactListAdapter(LayoutInflater.from(this), contactItems);
        contactAdapter.setOnItemClickListener(new ContactListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ContactItem contactItem) {
                Snackbar.make(recyclerView, "Clicked " + contactItem.getDisplayName(), Snackbar.LENGTH_SHORT).show();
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
        // The show is queued on the decor view rather than run inline. The text is set beforehand,
        // so it is ready when the popup appears.
        getWindow().getDecorView().post(new ContextTask(this) {
            @Override
            public void execute2() {
                hintPopup.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
            }
        });
    }

    private void hideLetterHint() {
        hintPopup.dismiss();
    }
}
