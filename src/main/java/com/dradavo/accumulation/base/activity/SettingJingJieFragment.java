/*
 * Lets the user enter a minimum and a maximum JingJie value, by typing or with plus and minus
 * buttons that step by 2, and hands both strings to a JingJieScopeListener on confirm.
 * onCreateView builds the views and prefills them from SysConfigManager's stored range, text
 * watchers strip leading zeros while typing, and onStart sizes the window. Confirm accepts the
 * pair only when both are present, each lies within minJingJie to maxJingJie, and both are even.
 * Otherwise it shows a toast and keeps the dialog open.
 */
package com.dradavo.accumulation.base.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.bean.JingJieScopeBean;
import com.dradavo.accumulation.base.manager.SysConfigManager;
import com.dradavo.accumulation.base.utils.EditTextSoftInputUtils;
import com.calvira.dradavo.listen.SafeViewClickListener;

public class SettingJingJieFragment extends DialogFragment {

    private ImageView ivClose;
    private EditText edtMin;
    private EditText edtMax;
    private TextView subMinJj;
    private TextView addMinJj;
    private TextView subMaxJj;
    private TextView addMaxJj;
    private Button btnCancel;
    private Button btnSure;
    private JingJieScopeListener jingJieScopeListener;
    /**
     * Inclusive bounds. They clamp the stepping buttons and are checked again on confirm.
     */
    private int minJingJie = 6;
    private int maxJingJie = 100;
    /**
     * Created in initData, which runs inside onCreateView, so it exists before any click listener
     * can fire.
     */
    private EditTextSoftInputUtils softInputUtils;

    public void setJingJieScopeListener(JingJieScopeListener jingJieScopeListener) {
        this.jingJieScopeListener = jingJieScopeListener;
    }

    private SafeViewClickListener onClickListener=new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {

            // Every click first hides the soft keyboard, passing edtMin, before acting on the
            // button.
            softInputUtils.hideInputSoft(getActivity(), edtMin);

            int i = v.getId();
            if (i == R.id.iv_close) {
                dismiss();

            } else if (i == R.id.btn_cancel) {
                dismiss();

            } else if (i == R.id.tv_sub_min_jj) {
                subJingJie(edtMin);

            } else if (i == R.id.tv_add_min_jj) {
                addJingJie(edtMin);

            } else if (i == R.id.tv_sub_max_jj) {
                subJingJie(edtMax);

            } else if (i == R.id.tv_add_max_jj) {
                addJingJie(edtMax);

            } else if (i == R.id.btn_sure) {

                String mijingjiestr = edtMin.getText().toString();
                String majingjiestr = edtMax.getText().toString();

                if(TextUtils.isEmpty(mijingjiestr) || TextUtils.isEmpty(majingjiestr)) {
                    Toast.makeText(getContext(), "请设置径阶范围", Toast.LENGTH_LONG).show();
                    return;
                }

                if(!TextUtils.isEmpty(mijingjiestr) && !TextUtils.isEmpty(majingjiestr)) {
                    int minInput = Integer.parseInt(mijingjiestr);
                    int maxInput = Integer.parseInt(majingjiestr);

                    // Each value is checked against the bounds on its own. For example, 30 passes,
                    // while 4 or 101 shows the range toast.
                    if(minInput < minJingJie || minInput > maxJingJie) {
                        Toast.makeText(getContext(), "径阶范围是6-100", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if(maxInput < minJingJie || maxInput > maxJingJie) {
                        Toast.makeText(getContext(), "径阶范围是6-100", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Evenness is tested only after both values pass the range check. For example,
                    // "12" and "37" reach this point and fail here on 37.
                    if(minInput%2 != 0 || maxInput%2 != 0) {
                        Toast.makeText(getContext(), "请输入偶数径阶值", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The strings are passed exactly as they stand in the fields, already without
                // leading zeros. The dialog closes only when a listener is set; otherwise it stays
                // open.
                if(jingJieScopeListener != null) {
                    jingJieScopeListener.setJingJieScope(mijingjiestr, majingjiestr);
                    dismiss();
                }
            }
        }

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_setting_jingjie, container, false);
        initView(view);
        initData();
        return view;
    }


    private void initView(View view) {

        ivClose = view.findViewById(R.id.iv_close);
        edtMin = view.findViewById(R.id.edt_min_jj);
        edtMax = view.findViewById(R.id.edt_max_jj);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnSure = view.findViewById(R.id.btn_sure);
        subMinJj = view.findViewById(R.id.tv_sub_min_jj);
        addMinJj = view.findViewById(R.id.tv_add_min_jj);
        subMaxJj = view.findViewById(R.id.tv_sub_max_jj);
        addMaxJj = view.findViewById(R.id.tv_add_max_jj);

        btnCancel.setOnClickListener(onClickListener);
        btnSure.setOnClickListener(onClickListener);
        ivClose.setOnClickListener(onClickListener);
        subMinJj.setOnClickListener(onClickListener);
        addMinJj.setOnClickListener(onClickListener);
        subMaxJj.setOnClickListener(onClickListener);
        addMaxJj.setOnClickListener(onClickListener);
    }

    private void initData(){

        softInputUtils = new EditTextSoftInputUtils();
        softInputUtils.showSoftInput(getActivity(), edtMin);

        // Prefills from the stored range. When there is none, both fields stay empty and the step
        // buttons start from the bounds.
        JingJieScopeBean jingJieScopeBean = SysConfigManager.getInstance().getJingJieScopeBean();
        if(jingJieScopeBean !=null){
            edtMin.setText(jingJieScopeBean.getMinJingJie());
            edtMax.setText(jingJieScopeBean.getMaxJingJie());
        }

        edtMin.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                softInputUtils.showSoftInput(getActivity(), edtMin);
            }
        });

        edtMax.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                softInputUtils.showSoftInput(getActivity(), edtMax);
            }
        });

        // Both fields share inputText, so leading zeros are stripped no matter how the text was
        // entered, including by the step buttons.
        edtMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                inputText(edtMin, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtMax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputText(edtMax, s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Removes one leading '0' per call by replacing the whole text. Because setText fires the
     * watcher again, repeated zeros go one pass at a time: "006" becomes "06", then "6". A lone
     * "0" becomes empty.
     */
    private void inputText(EditText editText, CharSequence s) {
        String string = s.toString();
        if(string.startsWith("0")) {
            if(string.length() > 0) {
                editText.setText(string.substring(1));
            }else {
                editText.setText("");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here because the dialog's window exists by onStart. They are
        // reapplied each time the dialog starts.
        initWindowParams();
    }

    /**
     * Steps up by 2. An empty field starts at minJingJie + 2, which is 8. A sum above maxJingJie
     * is capped, so "99" gives 101 and then 100. A sum below minJingJie jumps to 8, so "3" gives 5
     * and then 8, while "4" gives exactly 6.
     */
    private void addJingJie(EditText editText) {
        String mijingjiestr = editText.getText().toString();
        int jingJie = TextUtils.isEmpty(mijingjiestr) ? minJingJie + 2 : Integer.parseInt(mijingjiestr) + 2;
        if(TextUtils.isEmpty(mijingjiestr)) {
            jingJie = minJingJie + 2;

        } else if(jingJie < minJingJie) {
            jingJie = minJingJie + 2;

        } else if(jingJie > maxJingJie) {
            jingJie = maxJingJie;
        }

        editText.setText(Integer.toString(jingJie));
    }

    /**
     * Steps down by 2 with only a lower floor. An empty field, or any result below minJingJie,
     * becomes 6; for example "7" gives 5 and then 6. Values above maxJingJie are not capped here
     * and are caught by the confirm check.
     */
    private void subJingJie(EditText editText) {
        String mijingjiestr = editText.getText().toString();
        int jingJie = TextUtils.isEmpty(mijingjiestr) ? minJingJie : Integer.parseInt(mijingjiestr) - 2;

        if(TextUtils.isEmpty(mijingjiestr)) {
            jingJie = minJingJie;

        } else if(jingJie < minJingJie) {
            jingJie = minJingJie;

        }

        editText.setText(Integer.toString(jingJie));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initWindowParams() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setDimAmount(0.2f);

        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The width is the larger of 320dp and half the screen. For example, density 2 on a
        // 1080px-wide screen gives max(640, 540) = 640px.
        lp.width = Math.max((int) (320 * dm.density), dm.widthPixels / 2);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Touching outside does not close the dialog, so only the close, cancel and confirm paths
        // dismiss it.
        getDialog().setCanceledOnTouchOutside(false);

        window.setAttributes(lp);
        window.clearFlags(8);
        // Clearing FLAG_ALT_FOCUSABLE_IM and requesting SOFT_INPUT_STATE_VISIBLE lets the keyboard
        // appear for the fields when the window shows.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Receives the min and max exactly as entered in the fields, as strings, once they pass the
     * confirm checks.
     */
    public interface JingJieScopeListener{
        void setJingJieScope(String minJingJie, String maxJingJie);
    }
}
