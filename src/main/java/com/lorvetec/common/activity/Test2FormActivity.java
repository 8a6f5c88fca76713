/*
 * Hosts a DynamicFormFragment in this screen's layout container, created with form id "0", type
 * "ZY_POINT_T", an empty record id and editing allowed. commitAllowingStateLoss lets the
 * transaction go through even after the activity state has been saved, though such a commit can be
 * lost if the activity is later restored.
 */
package com.lorvetec.common.activity;

import android.os.Bundle;

import com.lorvetec.common.R;
import com.calvira.dradavo.base.MzTitleBarActivity;

import dynamicform.DynamicFormFragment;

public class Test2FormActivity extends MzTitleBarActivity {
    private DynamicFormFragment formFragment;

    private void showDynamicForm() {
        String formId = "0";
        String vRtype = "ZY_POINT_T";
        String recordId = "";
        boolean isReadOnly = false;
        formFragment =  DynamicFormFragment.newInstance(formId,vRtype,recordId,isReadOnly);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_dynamic_form_activity, formFragment).commitAllowingStateLoss();
    }


    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setTitle("动态表单");
        setContentView(R.layout.activity_dynamic_form_test);
        // Must follow setContentView, because the replace targets a container inside that layout.
        showDynamicForm();
    }
}
