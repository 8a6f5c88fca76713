/*
 * The tally settings dialog: the start and end diameter class, the step, and which codes of the
 * code table make the columns (those of the current settings are ticked; without a code table
 * the current codes are offered). Confirm checks the numbers (a step above zero) and that a code
 * is ticked, hands new settings to onSettingsSaved, and, when codes were unticked, asks whether to
 * delete their trees and hands those codes to onValuesSelected.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dictionary.CodeEntry;
import dictionary.CodeTable;
import settings.JianChiSettings;

public class SettingsDialog {

    public interface SettingsListener {
        void onSettingsSaved(JianChiSettings settings);

        void onValuesSelected(List<String> values);
    }

    private final Context context;
    private final CodeTable codeTable;
    private final JianChiSettings settings;
    private SettingsListener listener;

    public SettingsDialog(Context context, CodeTable codeTable, JianChiSettings settings) {
        this.context = context;
        this.codeTable = codeTable;
        this.settings = settings;
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    private EditText numberInput(String hint, int value, boolean set) {
        EditText edit = new EditText(context);
        edit.setHint(hint);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (set) edit.setText(String.valueOf(value));
        return edit;
    }

    private static int parse(EditText edit) {
        try {
            return Integer.parseInt(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void show() {
        boolean has = settings != null && !settings.isEmpty();
        final List<String> oldCodes = has ? Arrays.asList(settings.getValueList().split(",")) : new ArrayList<String>();
        final List<String> codes = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (codeTable != null && codeTable.getEntries() != null) {
            for (CodeEntry entry : codeTable.getEntries()) {
                codes.add(entry.code);
                labels.add(entry.code + " " + (TextUtils.isEmpty(entry.label) ? entry.name : entry.label));
            }
        }
        for (String code : oldCodes) {
            if (!codes.contains(code)) {
                codes.add(code);
                labels.add(code);
            }
        }
        final boolean[] checked = new boolean[codes.size()];
        for (int i = 0; i < codes.size(); i++) checked[i] = oldCodes.contains(codes.get(i));

        final EditText startEdit = numberInput("起始径阶", has ? settings.getStartValue() : 0, has);
        final EditText endEdit = numberInput("终止径阶", has ? settings.getEndValue() : 0, has);
        final EditText stepEdit = numberInput("径阶间隔", has ? settings.getStep() : 2, true);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(startEdit);
        layout.addView(endEdit);
        layout.addView(stepEdit);

        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("检尺设置").setView(layout)
                .setMultiChoiceItems(labels.toArray(new String[0]), checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton("取消", null).setPositiveButton("确定", null).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            int start = parse(startEdit), end = parse(endEdit), step = parse(stepEdit);
            List<String> chosen = new ArrayList<>();
            final List<String> dropped = new ArrayList<>();
            for (int i = 0; i < codes.size(); i++) {
                if (checked[i]) chosen.add(codes.get(i));
                else if (oldCodes.contains(codes.get(i))) dropped.add(codes.get(i));
            }
            if (start < 0 || end < 0 || step <= 0) {
                Toast.makeText(context, "请输入起始径阶、终止径阶和大于0的间隔。", Toast.LENGTH_SHORT).show();
                return;
            }
            if (chosen.isEmpty()) {
                Toast.makeText(context, "请至少选择一项。", Toast.LENGTH_SHORT).show();
                return;
            }
            JianChiSettings saved = new JianChiSettings();
            saved.setStartValue(start);
            saved.setEndValue(end);
            saved.setStep(step);
            saved.setValueList(TextUtils.join(",", chosen));
            dialog.dismiss();
            if (listener == null) return;
            listener.onSettingsSaved(saved);
            if (!dropped.isEmpty()) {
                new AlertDialog.Builder(context).setMessage("删除未选项（" + TextUtils.join(",", dropped) + "）的检尺数据？")
                        .setNegativeButton("保留", null)
                        .setPositiveButton("删除", (d, which) -> listener.onValuesSelected(dropped)).show();
            }
        });
    }
}
