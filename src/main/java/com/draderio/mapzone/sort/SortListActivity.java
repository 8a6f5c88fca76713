/*
 * Shows a sort-field picker. The intent supplies all fields and the ones in use, a fragment edits
 * them, and doClick broadcasts the used fields with action "sort_list" and the caller's
 * requestCode before closing.
 */
package com.draderio.mapzone.sort;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draderio.R;
import com.calvira.dradavo.base.MzTryActivity;

import app.sort.SortItem;
import app.sort.SortListFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class SortListActivity extends MzTryActivity {
    private SortListFragment sortFragment;
    private ArrayList<SortItem> allFields = new ArrayList<>();
    private ArrayList<SortItem> usedFields = new ArrayList<SortItem>();
    private int requestCode;
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sort_list);
        initData();
    }

    private void initData() {
        // Defaults to -1 when absent; it is only echoed back in the broadcast.
        requestCode = getIntent().getIntExtra("requestCode", -1);
        Serializable allfieldsSer = getIntent().getSerializableExtra("allFields");
        if (allfieldsSer != null) {
            allFields = (ArrayList<SortItem>) allfieldsSer;
        } else {
            allFields = new ArrayList<>();
        }
        // A "空" entry with an empty value is placed first as the blank choice.
        allFields.add(0, new SortItem("空", ""));
        Serializable usedFieldsSer = getIntent().getSerializableExtra("usedFields");
        if (usedFieldsSer != null) {
            usedFields = (ArrayList<SortItem>) usedFieldsSer;
        }

        // The list is padded with blank items to at least four slots; a longer list is left as is.
        while (usedFields.size() < 4) {
            usedFields.add(new SortItem("", ""));
        }

        sortFragment = new SortListFragment().newInstance(allFields, usedFields);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_sort_list, sortFragment).commit();
    }

    public void doClick(View view) {
        Intent intent = new Intent();
        // Blank entries are removed walking backward, so a removal never shifts an index that is
        // still to be checked.
        for (int i = usedFields.size() - 1; i >= 0; i--) {
            if (usedFields.get(i).isFieldEmpty()) {
                usedFields.remove(i);
            }
        }
        intent.setAction("sort_list");
        intent.putExtra("usedFields", usedFields);
        intent.putExtra("requestCode", requestCode);
        sendBroadcast(intent);
        finish();
    }

}
