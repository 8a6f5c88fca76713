/*
 * Shows a multi-choice AlertDialog listing fields by their toString text and collects the names
 * the user ticks. After show(), the positive button is rewired to open a second confirmation
 * dialog. Only that dialog's confirm button passes the collected names to the listener and closes
 * the list. The selection is built up from tick and untick events rather than read from the dialog
 * at confirm time.
 */
package app.dialog4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import cn.dradavo.mapzone.R;

import app.dialog.Dialogs;
import preset.FieldInfo;

import java.util.ArrayList;
import java.util.List;

public class DeleteFieldDialog {

    private AlertDialog dialog;
    private String[] fieldNames;
    /**
     * Holds display names in the order they were ticked; this same list instance is handed to the
     * listener.
     */
    private List<String> selectedFields = new ArrayList<>();
    private List<FieldInfo> fields;
    private DeleteFieldListener listener;

    private String[] toNameArray(List<FieldInfo> list) {
        int size = list.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            // Display names come from FieldInfo.toString, and the listener receives these strings,
            // not FieldInfo objects.
            items[i] = list.get(i).toString();
        }
        return items;
    }

    private boolean[] newCheckedArray(int size) {
        boolean[] items = new boolean[size];
        for (int i = 0; i < size; i++) {
            items[i] = false;
        }
        return items;
    }

    private void confirmDelete(Context context) {
        if (listener != null) {
            // The listener is called even when nothing is ticked, in which case it gets an empty
            // list.
            listener.onFieldsSelected(selectedFields);
        }
        dismissDialog();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public DeleteFieldDialog(Activity context, List<FieldInfo> fields) {
        this.fields = fields;
        this.fieldNames = toNameArray(fields);
        boolean[] checkedItems = newCheckedArray(this.fieldNames.length);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择删除的字段")
                .setMultiChoiceItems(this.fieldNames, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Ticks append the name and unticks remove it, so the list follows the
                        // current checked state.
                        if (isChecked) {
                            selectedFields.add(fieldNames[which]);
                        } else {
                            selectedFields.remove(fieldNames[which]);
                        }
                    }
                })
                .setPositiveButton("删除", null)
                .setNegativeButton("取消", null);
        dialog = builder.create();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();

            // The positive handler is replaced after show() so that pressing Delete opens a
            // confirmation instead of closing the list at once.
            Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (okButton != null) {
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Dialogs.showConfirmWithDefaults(v.getContext(), "删除提示", "是否删除当前选择的字段？", new Dialogs.SafeClickListener() {
                            @Override
                            public void onClickListener_try(View view, Dialog dialog) throws Exception {
                                // Only the confirm button deletes. Either button closes the
                                // confirmation, and cancelling leaves the field list open with its
                                // ticks intact.
                                if (view.getId() == R.id.dialog_sure) {
                                    confirmDelete(v.getContext());
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }
    }

    public void setListener(DeleteFieldListener l) {
        this.listener = l;
    }

    public interface DeleteFieldListener {
        void onFieldsSelected(List<String> fields);
    }
}
