/*
 * Asks the user to confirm a chosen VolModle, with a checkbox choice stored for later, then hands
 * off to the host activity. newInstance packs the model into the arguments, and onCreate reads it
 * back and casts the host to SelectAreaModelActivity2. onCreateView inflates the layout and wires
 * the buttons and the checkbox row. Confirm stores the checkbox choice in AppSettings and calls
 * the activity's initDataAndSkipActivity; cancel closes without saving anything.
 */
package com.dradavo.accumulation.base.activity;

import app.util.AppSettings;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.calvira.dradavo.listen.SafeViewClickListener;

public class SettingRemindFragment extends DialogFragment {
    /**
     * AppSettings key under which the checkbox choice is stored. It is public, so the same name
     * can be used wherever the flag is read.
     */
    public static final String SP_KEY_IS_CHECKED_REMIND = "isCheckedRemind";
    private LinearLayout llCheckBox;
    private Button btnCancel;
    private Button btnSure;
    /**
     * Holds the checkbox state and is flipped by taps on the surrounding row. It starts false for
     * each new fragment, matching checkBox.setChecked(false) in initData.
     */
    private boolean isCheckedRemind = false;
    private VolModle selectVolModel;
    private CheckBox checkBox;
    /**
     * Set in onCreate by casting the host activity, so a host of any other type makes that cast
     * throw.
     */
    public SelectAreaModelActivity2 selectAreaModelActivity;

    private SafeViewClickListener onClickListener=new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            int i = v.getId();
            if (i == R.id.linear_checkbox) {
                isCheckedRemind = !isCheckedRemind;
                checkBox.setChecked(isCheckedRemind);

            } else if (i == R.id.btn_cancel) {
                dismiss();

            } else if (i == R.id.btn_sure) {
                // The flag is saved and the dialog dismissed before initDataAndSkipActivity runs,
                // so the stored value is already in place when the activity acts on the model.
                AppSettings.getInstance().setBoolean(SP_KEY_IS_CHECKED_REMIND, isCheckedRemind);
                dismiss();
                selectAreaModelActivity.initDataAndSkipActivity(selectVolModel);
            }
        }

    };
    private void initData() {
        btnCancel.setOnClickListener(onClickListener);
        btnSure.setOnClickListener(onClickListener);
        llCheckBox.setOnClickListener(onClickListener);

        checkBox.setChecked(false);
    }

    private void initView(View view) {
        llCheckBox = view.findViewById(R.id.linear_checkbox);
        checkBox = view.findViewById(R.id.checkbox);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnSure = view.findViewById(R.id.btn_sure);
    }

    /**
     * The model goes into the arguments bundle under "SELECT_AREA_MODEL_BEAN" rather than a field,
     * so it survives fragment recreation. onCreate reads it back from there.
     */
    public static SettingRemindFragment newInstance(VolModle selectAreaModel) {
        Bundle args = new Bundle();
        args.putSerializable("SELECT_AREA_MODEL_BEAN",selectAreaModel);
        SettingRemindFragment fragment = new SettingRemindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectVolModel = (VolModle) getArguments().getSerializable("SELECT_AREA_MODEL_BEAN");
        selectAreaModelActivity = (SelectAreaModelActivity2) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_select_area_model_warn, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindowParams();

    }

    private void initWindowParams() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setDimAmount(0.2f);

        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Same sizing as the JingJie dialog: the larger of 320dp and half the screen width.
        lp.width = Math.max((int) (320 * dm.density), dm.widthPixels / 2);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().setCanceledOnTouchOutside(false);

        window.setAttributes(lp);
        window.clearFlags(8);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
