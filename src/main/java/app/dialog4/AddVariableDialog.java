/*
 * Builds an AlertDialog for adding a variable: a name field plus a spinner of four options, each
 * pairing a label with an integer code. The constructor inflates the content and creates the
 * dialog. show shows it and then replaces the positive button's handler with submit, so the
 * dialog closes only once the input passes validation. submit rejects an empty name, asks the
 * listener whether the name already exists, reads the code from the selected item and passes name
 * and code to onAdd.
 */
package app.dialog4;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.dradavo.mapzone.R;

import java.util.ArrayList;
import java.util.List;

public class AddVariableDialog {

    private AlertDialog dialog;
    private EditText nameInput;
    private Spinner typeSpinner;
    private AddVariableListener listener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
        }
    };

    private View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_environment_variable_add_layout, null);
        nameInput = view.findViewById(R.id.et_var_name_environment_add_dialog);
        typeSpinner = view.findViewById(R.id.spinner_select_type_environment_add_dialog);
        fillTypeSpinner(context, typeSpinner);
        return view;
    }

    /**
     * The codes go to onAdd unchanged; the labels are what the spinner displays, through
     * VariableType.toString.
     */
    private List<VariableType> buildTypeList() {
        List<VariableType> list = new ArrayList<>();
        list.add(new VariableType("文本", 0));
        list.add(new VariableType("整数", 2));
        list.add(new VariableType("小数", 3));
        list.add(new VariableType("日期", 8));
        return list;
    }

    private void fillTypeSpinner(Context context, Spinner spinner) {
        List<VariableType> listData = buildTypeList();
        // 设置Spinner
        ArrayAdapter<VariableType> adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_item,
                listData
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void submit(Context context) {
        String name = nameInput.getText().toString();
        // An empty name stops here with a toast and leaves the dialog open for correction.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "请填写变量名称", Toast.LENGTH_LONG).show();
            return;
        }
        // 判断变量是否存在，变量名在变量列表中不可重复
        if (listener != null && listener.isNameExists(name)) {
            Toast.makeText(context, "变量名\"" + name + "\"，在变量列表中已存在。", Toast.LENGTH_LONG).show();
            return;
        }

        int type;
        Object selectedItem = typeSpinner.getSelectedItem();
        // Any selection that is not a VariableType is reported by a toast instead of failing on
        // the cast.
        if (selectedItem != null && selectedItem instanceof VariableType) {
            VariableType variableType = (VariableType) selectedItem;
            type = variableType.type;
        } else {
            Toast.makeText(context, "获取变量类型出错", Toast.LENGTH_LONG).show();
            return;
        }
        // With no listener, both the duplicate check above and onAdd are skipped, yet the dialog
        // still closes.
        if (listener != null) {
            listener.onAdd(name, type);
        }
        dismissDialog();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes the instance single-use: later show or dismissDialog
            // calls do nothing.
            dialog = null;
        }
    }

    public AddVariableDialog(Activity context) {
        View contentView = createContentView(context);
        // Both buttons get null handlers here. The positive one is replaced in show, and the
        // negative one keeps the default behaviour of closing the dialog.
        dialog = new AlertDialog.Builder(context)
                .setTitle("预设值")
                .setView(contentView)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();

            // getButton returns the button only after show(). A click listener set directly on the
            // button bypasses AlertDialog's automatic dismissal, which is what lets submit keep
            // the dialog open on invalid input.
            Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (okButton != null) {
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit(v.getContext());
                    }
                });
            }
        }
    }

    public void setListener(AddVariableListener l) {
        this.listener = l;
    }

    public interface AddVariableListener {
        void onAdd(String name, int type);

        boolean isNameExists(String name);
    }

    /**
     * toString returns name, so the ArrayAdapter displays the label text.
     */
    public class VariableType {
        public String name;
        public int type;

        public VariableType(String name, int type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
